package brisanor.db.time;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.UUID;
import java.util.logging.Level;
import java.util.logging.Logger;

import brisanor.db.DBCommon$Time$DD;

/**
 * One row of the times table. An id of -1 means the time is not stored yet.
 */
public class Time {

    public int id;
    public int imageID;
    public double time;
    public short bib;
    public String description;
    public UUID uuid;
    public boolean pushed;

    /**
     * Reads the current row of DBCommon$Time.SQLGetImageTimes1. A NULL description is read as "".
     */
    public Time(ResultSet rs) {
        try {
            id = rs.getInt(DBCommon$Time$DD.id.dbName);
            imageID = rs.getInt(DBCommon$Time$DD.imageID.dbName);
            time = rs.getDouble(DBCommon$Time$DD.time.dbName);
            bib = rs.getShort(DBCommon$Time$DD.bib.dbName);
            description = rs.getString(DBCommon$Time$DD.description.dbName);
            uuid = rs.getObject(DBCommon$Time$DD.uuid.dbName, UUID.class);
            pushed = rs.getBoolean(DBCommon$Time$DD.pushed.dbName);
        } catch (SQLException ex) {
            Logger.getLogger(Time.class.getName()).log(Level.SEVERE, null, ex);
        }
        if (description == null) {
            description = "";
        }
    }

    /**
     * A new time, with a new random uuid, not yet pushed.
     */
    public Time(int id, int imageID, double time, short bib, String description) {
        this.id = id;
        this.imageID = imageID;
        this.time = time;
        this.bib = bib;
        this.description = description;
        this.uuid = UUID.randomUUID();
        this.pushed = false;
    }
}
