/*
 * Holds one line of the results table, built from the current cursor row of the results query and
 * measured against the rows the owning ResultsTableModel has already collected. Each row must be
 * built before it is added to model.rows and in finishing order: place comes from the list size,
 * time behind from the first row and gap from the last row added. getValue maps column indexes 0
 * to 10 onto place, bib, the racer's text fields and the three formatted times.
 */
package brisanor.db.tablemodel;

import static brisanor.db.DBCommon$Time$DD.imageID;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

import brisanor.db.DBCommon$Results;
import brisanor.db.DBCommon$Results$DD;
import brisanor.db.time.TimeCommon$Formatting;

class ResultRow {

    public int imageId;
    public short place;
    public short bib;
    public String description;
    public String firstName;
    public String lastName;
    public String category;
    public String club;
    public String team;
    public double finishTime;
    public String finishTimeFormatted;
    public double timeBehind;
    public String timeBehindFormatted;
    public double gap;
    public String gapFormatted;
    final ResultsTableModel model;

    ResultRow(ResultsTableModel model, ResultSet rs) throws SQLException {
        this.model = model;

        try {
            // The image id is read under the time table's column name; the other fields use
            // RacersResultsColumns entries 1 to 7, while entry 0 is skipped because place is
            // computed rather than read.
            imageId = rs.getInt(imageID.dbName);
            // Place counts the rows already collected, so with two rows in the model this row gets
            // place 3.
            place = (short) (model.rows.size() + 1);
            bib = rs.getShort(DBCommon$Results.RacersResultsColumns[1].dbName);
            description = rs.getString(DBCommon$Results.RacersResultsColumns[2].dbName);
            firstName = rs.getString(DBCommon$Results.RacersResultsColumns[3].dbName);
            lastName = rs.getString(DBCommon$Results.RacersResultsColumns[4].dbName);
            category = rs.getString(DBCommon$Results.RacersResultsColumns[5].dbName);
            club = rs.getString(DBCommon$Results.RacersResultsColumns[6].dbName);
            team = rs.getString(DBCommon$Results.RacersResultsColumns[7].dbName);
            finishTime = rs.getDouble(DBCommon$Results$DD.finishTime.dbName);
        } catch (SQLException ex) {
            Logger.getLogger(ResultsTableModel.class.getName()).log(Level.SEVERE, null, ex);
            // The error is logged and rethrown, so the caller's loop stops without adding a partly
            // filled row.
            throw ex;
        }

        finishTimeFormatted = TimeCommon$Formatting.formatTime(finishTime, true);

        // The first row is the leader, so its time behind and gap are zero and shown as blank
        // text.
        if (model.rows.isEmpty()) {
            timeBehind = 0;
            timeBehindFormatted = "";
            gap = 0;
            gapFormatted = "";
        } else {
            // With the leader at 60000, the previous row at 61500 and this row at 62000,
            // timeBehind is 2000 and gap is 500.
            timeBehind = finishTime - model.rows.get(0).finishTime;
            timeBehindFormatted = "+" + TimeCommon$Formatting.formatTime(timeBehind, false);
            gap = finishTime - model.rows.get(model.rows.size() - 1).finishTime;
            gapFormatted = "+" + TimeCommon$Formatting.formatTime(gap, false);
        }

        // Runs after the values are read, so the table shows empty text for null columns and
        // export can pass these fields to csv without a null check.
        blankNulls();
    }

    private void blankNulls() {
        if (description == null) {
            description = "";
        }
        if (firstName == null) {
            firstName = "";
        }
        if (lastName == null) {
            lastName = "";
        }
        if (category == null) {
            category = "";
        }
        if (club == null) {
            club = "";
        }
        if (team == null) {
            team = "";
        }
    }

    public Object getValue(int columnIndex) {
        switch (columnIndex) {
            case 0:
                return place;

            case 1:
                return bib;

            case 2:
                return description;

            case 3:
                return firstName;

            case 4:
                return lastName;

            case 5:
                return category;

            case 6:
                return club;

            case 7:
                return team;

            case 8:
                return finishTimeFormatted;

            case 9:
                return timeBehindFormatted;

            case 10:
                return gapFormatted;
        }

        // invalid value
        return null;
    }
}
