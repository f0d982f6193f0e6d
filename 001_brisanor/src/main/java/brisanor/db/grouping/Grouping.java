/*
 * Fills one grouping from the current row of a result set, reading each column by the name its
 * DBCommon$Grouping$DD constant gives.
 */
package brisanor.db.grouping;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

import brisanor.db.DBCommon$Grouping$DD;

/**
 * One row of the groupings table.
 */
public class Grouping {

    public int id;
    public int imageID;
    public double time;
    public String name;

    /**
     * Reads the current row of DBCommon$Grouping.SQLGetImageGroupings.
     */
    public Grouping(ResultSet rs) {
        try {
            id = rs.getInt(DBCommon$Grouping$DD.id.dbName);
            imageID = rs.getInt(DBCommon$Grouping$DD.imageID.dbName);
            time = rs.getDouble(DBCommon$Grouping$DD.time.dbName);
            name = rs.getString(DBCommon$Grouping$DD.name.dbName);
        } catch (SQLException ex) {
            // A failed read is only logged, so fields read before the failure keep their values
            // and the rest stay 0 or null.
            Logger.getLogger(Grouping.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
}
