/*
 * Keeps race times in the "times" table through Database, building each SQL statement as text. It
 * also rewrites times.txt in the store directory at construction and after every update or delete.
 * insert ends by calling update, so it also rewrites the file. Every SQL failure is logged rather
 * than thrown, so callers get no signal that a call failed.
 */
package brisanor.db.time;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

import brisanor.db.DBCommon$Time;
import brisanor.db.DBCommon$Time$DD;
import brisanor.db.Database;

public class Times {

    private final Database database;

    public Times(Database database_) {
        database = database_;
        // Writing the file here makes it match the table before any change is made.
        exportCsv();
    }

    /**
     * imageID is placed between two fixed SQL fragments. The method returns null if the query
     * fails.
     */
    public ResultSet getImageTimes(int imageID) {

        ResultSet retVar = null;

        try {
            retVar = database.query(
                    DBCommon$Time.SQLGetImageTimes1 +
                    imageID +
                    DBCommon$Time.SQLGetImageTimes2
            );

        } catch (SQLException ex) {
            Logger.getLogger(Times.class.getName()).log(Level.SEVERE, null, ex);
        }

        return retVar;
    }

    /**
     * Adds a placeholder row, takes the largest id as its id, then writes the real fields through
     * update. This expects no other insert to happen between the two statements. If either
     * statement fails, time.id is left as it was and nothing is written.
     */
    public void insert(Time time) {
        /* Insert the time into the database with no fields filled */
        try {
            // Only the time column is given a value, as 0.0, so the other columns start with
            // whatever the table supplies.
            database.nonQuery(
                    "INSERT INTO "       + "times"            + "(" +
                        DBCommon$Time$DD.time.dbName +
                    ") VALUES(0.0)"
            );
        } catch (SQLException ex) {
            Logger.getLogger(Times.class.getName()).log(Level.SEVERE, null, ex);
            return;
        }

        /* Retrieve the ID of the inserted time */
        try {
            ResultSet result = database.query("SELECT MAX(" + DBCommon$Time$DD.id.dbName +
                    ") FROM " + "times");
            result.next();
            time.id = result.getInt(1);
        } catch (SQLException ex) {
            Logger.getLogger(Times.class.getName()).log(Level.SEVERE, null, ex);
            return;
        }

        /* Store the real data */
        update(time);

    }

    public void update(Time time) {
        try {
            // Only description has its single quotes doubled before it is placed inside quotes.
            // The time and uuid values are also quoted, while imageID, bib and pushed are written
            // bare. If no row has this id, nothing changes.
            database.nonQuery("UPDATE " + "times" + " SET " +
                                DBCommon$Time$DD.imageID.dbName     + "=" + time.imageID + ", " +
                                DBCommon$Time$DD.time.dbName        + "='" + time.time + "', " +
                                DBCommon$Time$DD.bib.dbName         + "=" + time.bib + ", " +
                                DBCommon$Time$DD.description.dbName + "='" +
                                     time.description.replaceAll("'","''") + "', " +
                                DBCommon$Time$DD.uuid.dbName        + "='" + time.uuid + "', " +
                                DBCommon$Time$DD.pushed.dbName      + "=" + time.pushed +
                              " WHERE " +
                                DBCommon$Time$DD.id.dbName + "=" + time.id);
        } catch (SQLException ex) {
            Logger.getLogger(Times.class.getName()).log(Level.SEVERE, null, ex);
        }
        // The file is rewritten even when the update failed, so it always follows the table's
        // current contents.
        exportCsv();
    }

    public void delete(Time time) {
        try {
            database.nonQuery("DELETE FROM " + "times" + " WHERE " +
                                                   DBCommon$Time$DD.id.dbName + "=" + time.id);
        } catch (SQLException ex) {
            Logger.getLogger(Times.class.getName()).log(Level.SEVERE, null, ex);
        }
        exportCsv();
    }

    /**
     * FileWriter is opened without append, so every call replaces the file with one row per
     * result. For example, bib 12 with time 3723456 gives "12,01:02:03.456,3723.456". The bib is
     * read as a short.
     */
    private void exportCsv() {
        try {
            ResultSet rset = database.query(DBCommon$Time.SQLGetCSVTimes);

            // try-with-resources closes the writer even when a row fails, so partial output is
            // still flushed.
            try (BufferedWriter out = new BufferedWriter(
                    new FileWriter(database.storeDirectory + File.separator + "times.txt"))) {

                while (rset.next()) {
                    double time = rset.getDouble(DBCommon$Time$DD.time.dbName);
                    String row = rset.getShort(DBCommon$Time$DD.bib.dbName) + "," +
                            TimeCommon$Formatting.formatTime(time, true) + "," +
                            String.format("%1$.3f", time / TimeCommon$Conversion.MillisecondsPerSecond);
                    out.write(row, 0, row.length());
                    out.newLine();
                }
            }
        } catch (SQLException | IOException ex) {
            Logger.getLogger(Times.class.getName()).log(Level.SEVERE, null, ex);
        }
    }



}
