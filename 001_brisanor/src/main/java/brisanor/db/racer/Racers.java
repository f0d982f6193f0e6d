/*
 * Keeps every racer record in memory, keyed by id, and mirrors each insert, update and delete into
 * the racers table as SQL statements; SQL errors are logged and never thrown. The constructor
 * loads all rows, so the map matches the table from the start. insert adds a placeholder row,
 * learns its id, then hands the racer to update, which writes every field. The model methods
 * address racers by row index, taking the key found at that position in the map's key set, and
 * send any change back through update.
 */
package brisanor.db.racer;

import static brisanor.db.DBCommon$Racer$DD.bib;
import static brisanor.db.DBCommon$Racer$DD.category;
import static brisanor.db.DBCommon$Racer$DD.club;
import static brisanor.db.DBCommon$Racer$DD.descriptors;
import static brisanor.db.DBCommon$Racer$DD.firstName;
import static brisanor.db.DBCommon$Racer$DD.id;
import static brisanor.db.DBCommon$Racer$DD.lastName;
import static brisanor.db.DBCommon$Racer$DD.team;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import brisanor.db.DBCommon$Racer;
import brisanor.db.Database;

public class Racers {
    private final Database database;
    private final Map<Integer, Racer> racers;

    public Racers(Database database) {
        this.database = database;
        racers = new ConcurrentHashMap<>();
        // Load runs during construction; a failed query is only logged, leaving the map empty or
        // holding just the rows read before the failure.
        load();
    }
    
    private void load()
    {
        try {
            // Each cursor row becomes one Racer, stored under its id; if an id appeared twice, the
            // last row read would win.
            ResultSet resultSet = database.query(DBCommon$Racer.SQLGetAll);
            while (resultSet.next()) {
                Racer racer = new Racer(resultSet);
                racers.put(racer.id, racer);
            }
        } catch (SQLException ex) {
            Logger.getLogger(Racers.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    public void insert(Racer racer)
    {
        // create an entry in the database
        try {
            // Only the bib is set, to -1, and the other columns take their table defaults; on
            // failure the method returns before the racer gets an id or enters the map.
            database.nonQuery("INSERT INTO racers("+bib.dbName+") VALUES(-1)");
        } catch (SQLException ex) {
            Logger.getLogger(Racers.class.getName()).log(Level.SEVERE, null, ex);
            return;
        }

        // get the id of the entry
        try {
            // The new row's id is taken as the largest id in the table.
            ResultSet resultSet = database.query("SELECT MAX("+id.dbName+") FROM racers");

            resultSet.next();
            // The id must be set before update, which uses it both as the map key and in the WHERE
            // clause.
            racer.id = resultSet.getInt(1);
        } catch (SQLException ex) {
            Logger.getLogger(Racers.class.getName()).log(Level.SEVERE, null, ex);
            return;
        }

        // record all the subsequent details
        update(racer);
    }

    public void update(Racer racer)
    {
        // The map is changed first, so the cached racer holds the new values even if the UPDATE
        // then fails.
        racers.put(racer.id, racer);
 
        try {
            // Single quotes in each text field are doubled to stay inside the SQL literal, so A'B
            // is written as 'A''B'. replaceAll is called on every text field, so none may be null.
            // The bib is numeric and goes in unquoted.
            database.nonQuery("UPDATE racers" + 
                    " SET " + 
                    firstName.dbName + "='" + racer.firstName.replaceAll("'", "''") + "'"
                    + ", " + lastName.dbName + "='" + racer.lastName.replaceAll("'", "''") + "'"
                    + ", " + bib.dbName + "=" + racer.bib
                    + ", " + category.dbName + "='" + racer.category.replaceAll("'", "''") + "'"
                    + ", " + club.dbName + "='" + racer.club.replaceAll("'", "''") + "'"
                    + ", " + team.dbName + "='" + racer.team.replaceAll("'", "''") + "'"
                    + ", " + descriptors.dbName + "='" + racer.descriptors.replaceAll("'", "''") + "'"
                    + " WHERE " + id.dbName + "=" + racer.id);
        } catch (SQLException ex) {
            Logger.getLogger(Racers.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    public void delete(Racer racer)
    {
        // The entry leaves the map before the DELETE runs, so it is gone from memory even if the
        // statement fails.
        racers.remove(racer.id);
        try {
            database.nonQuery("DELETE FROM racers WHERE "+id.dbName+"="+racer.id);
        } catch (SQLException ex) {
            Logger.getLogger(Racers.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    public void delete(int racerId)
    {
        // The racer is looked up by id and passed on; delete(Racer) reads the id back from it, so
        // racerId must be a key in the map.
        delete(racers.get(racerId));
    }

    public void deleteAll() {
        // keySet is a live view of the ConcurrentHashMap, whose iterator tolerates removals, so
        // deleting keys during the loop does not throw ConcurrentModificationException.
        Set<Integer> keys = racers.keySet();
        for (Integer key : keys) {
            delete(key);
        }
    }
    
    public int size()
    {
        return racers.size();
    }
    
    public Object modelGet(int rowIndex, brisanor.db.DBCommon$Racer$DD column) {
        // The row index picks the key at that position in the key set's array, e.g. with keys
        // iterated as 3, 7, 9, rowIndex 1 reads racer 7; rowIndex must be from 0 to size()-1.
        Object key = racers.keySet().toArray()[rowIndex];
        Racer value = racers.get(key);

        switch (column) {
            case id:
                return value.id;

            case firstName:
                return value.firstName;

            case lastName:
                return value.lastName;

            case bib:
                return value.bib;

            case category:
                return value.category;

            case club:
                return value.club;

            case team:
                return value.team;

            case descriptors:
                return value.descriptors;
        }

        // Reached only for a column that none of the cases above handles.
        return null;
    }

    public void modelUpdate(int rowIndex, brisanor.db.DBCommon$Racer$DD column, Object aValue) {
        Object key = racers.keySet().toArray()[rowIndex];
        Racer value = racers.get(key);

        switch (column) {
            case id:
                value.id = (Integer)aValue;
                break;

            case firstName:
                value.firstName = (String)aValue;
                break;

            case lastName:
                value.lastName = (String) aValue;
                break;

            case bib:
                // A null bib is stored as 0; any other value must be a Short, or the cast throws
                // ClassCastException.
                if (aValue == null) {
                    value.bib = 0;
                } else {
                    value.bib = (Short) aValue;
                }
                break;

            case category:
                value.category = (String) aValue;
                break;

            case club:
                value.club = (String) aValue;
                break;

            case team:
                value.team = (String) aValue;
                break;

            case descriptors:
                value.descriptors = (String) aValue;
                break;
        }

        // Writes every field back to the map and the table, not just the column that changed.
        update(value);
    }

    public void modelDelete(int[] rows) {
        // first compose a list of IDs identifying the racers
        int[] ids = new int[rows.length];
        // All ids are collected before any delete, because each removal changes which key sits at
        // a given position. Rows 0 and 1 over keys 3, 7, 9 give ids 3 and 7, and both are deleted.
        for (int row = 0; row < rows.length; row++) {
            ids[row] = (Integer) racers.keySet().toArray()[rows[row]];
        }

        // now delete each one in order
        for (int id = 0; id < ids.length; id++) {
            delete(ids[id]);
        }
    }
}
