/*
 * Looks up the groupings of one image through the shared Database and returns its ResultSet. If
 * the query throws SQLException, the error is logged and null is returned.
 */
package brisanor.db.grouping;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

import brisanor.db.DBCommon$Grouping;
import brisanor.db.Database;

/**
 * Reads the groupings table.
 */
public class Groupings {

    private final Database database;

    public Groupings(Database database_) {
        database = database_;
    }

    public ResultSet getImageGroupings(int imageID) {

        ResultSet retVar = null;

        try {
            // The image id is appended straight onto the SQL text, so SQLGetImageGroupings must
            // end where that id belongs.
            retVar = database.query(DBCommon$Grouping.SQLGetImageGroupings + imageID);
        } catch (SQLException ex) {
            Logger.getLogger(Groupings.class.getName()).log(Level.SEVERE, null, ex);
        }

        return retVar;
    }
}
