/*
 * Holds one racer's fields, built empty, from an id, names, bib and category, or from the current
 * row of a result set.
 */
package brisanor.db.racer;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

import brisanor.db.DBCommon$Racer$DD;

/**
 * One row of the racers table. The text fields are never null, since Racers.update calls
 * replaceAll on each of them.
 */
public class Racer {

    public int id;
    public String firstName;
    public String lastName;
    public short bib;
    public String category;
    public String club;
    public String team;
    public String descriptors;

    /**
     * Every text field starts as "", while id and bib stay 0.
     */
    public Racer() {
        firstName = "";
        lastName = "";
        category = "";
        club = "";
        team = "";
        descriptors = "";
    }

    /**
     * club, team and descriptors start as ""; the other values are kept as given, so a null name
     * or category passed in stays null.
     */
    public Racer(int id, String firstName, String lastName, short bib, String category) {
        this.id = id;
        this.firstName = firstName;
        this.lastName = lastName;
        this.bib = bib;
        this.category = category;
        this.club = "";
        this.team = "";
        this.descriptors = "";
    }

    /**
     * Reads the current row of DBCommon$Racer.SQLGetAll. NULL text is read as "".
     */
    public Racer(ResultSet rs) {
        try {
            id = rs.getInt(DBCommon$Racer$DD.id.dbName);
            firstName = rs.getString(DBCommon$Racer$DD.firstName.dbName);
            lastName = rs.getString(DBCommon$Racer$DD.lastName.dbName);
            // getShort reads a NULL bib as 0.
            bib = rs.getShort(DBCommon$Racer$DD.bib.dbName);
            category = rs.getString(DBCommon$Racer$DD.category.dbName);
            club = rs.getString(DBCommon$Racer$DD.club.dbName);
            team = rs.getString(DBCommon$Racer$DD.team.dbName);
            descriptors = rs.getString(DBCommon$Racer$DD.descriptors.dbName);
        } catch (SQLException ex) {
            // The null checks below still run after a failed read, so text fields not yet read
            // become "" while id and bib keep what was read, or 0.
            Logger.getLogger(Racer.class.getName()).log(Level.SEVERE, null, ex);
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
        if (descriptors == null) {
            descriptors = "";
        }
    }
}
