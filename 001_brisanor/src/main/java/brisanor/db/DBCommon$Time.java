/*
 * Holds SQL text for a times table that carries a pushed flag, plus one method that builds an
 * update from a set of IDs. Unpushed rows are read with SQLGetUnpushedTimes, marked with
 * SQLSetTimesPushed, and all reset with SQLSetAllTimesUnpushed. The per-image query is split into
 * two strings so the caller can put the image ID between them.
 */
package brisanor.db;

import java.util.Set;

///////////
// Time //
///////////
public class DBCommon$Time
{
    public final static String SQLCreateTable =
        "CREATE TABLE times (" +
        DBCommon$Time$DD.id.dbName + " " + DBCommon$Time$DD.id.dbType + ", " +
        DBCommon$Time$DD.imageID.dbName + " " + DBCommon$Time$DD.imageID.dbType + ", " +
        DBCommon$Time$DD.time.dbName + " " + DBCommon$Time$DD.time.dbType + ", " +
        DBCommon$Time$DD.bib.dbName + " " + DBCommon$Time$DD.bib.dbType + ", " +
        DBCommon$Time$DD.description.dbName + " " + DBCommon$Time$DD.description.dbType + ", " +
        DBCommon$Time$DD.uuid.dbName + " " + DBCommon$Time$DD.uuid.dbType + ", " +
        DBCommon$Time$DD.pushed.dbName + " " + DBCommon$Time$DD.pushed.dbType +
        ")";

    /**
     * Ends at the equals sign. The caller appends an image ID and then SQLGetImageTimes2.
     */
    public static String SQLGetImageTimes1 =
        "SELECT " + DBCommon$Time$DD.id.dbName + ", " + DBCommon$Time$DD.imageID.dbName + ", " +
            DBCommon$Time$DD.time.dbName + ", " + DBCommon$Time$DD.bib.dbName + ", " +
            DBCommon$Time$DD.description.dbName + ", " +
            DBCommon$Time$DD.uuid.dbName + ", " + DBCommon$Time$DD.pushed.dbName +
        " FROM " + "times" +
        " WHERE " + DBCommon$Time$DD.imageID.dbName + "=";

    /**
     * The leading newline keeps ORDER BY apart from the appended ID. For ID 7 the text reads "=7",
     * then a new line starting with ORDER BY.
     */
    public static String SQLGetImageTimes2 =
        "\nORDER BY " + DBCommon$Time$DD.time.dbName;

    public static String SQLGetCSVTimes =
        "SELECT " + DBCommon$Time$DD.time.dbName + ", " + DBCommon$Time$DD.bib.dbName +
        " FROM " + "times" +
        " ORDER BY " + DBCommon$Time$DD.time.dbName;

    public static String SQLGetUnpushedTimes =
        "SELECT " + DBCommon$Time$DD.id.dbName + ", " + DBCommon$Time$DD.time.dbName + ", " + DBCommon$Time$DD.bib.dbName +
        " FROM " + "times" + " WHERE " + DBCommon$Time$DD.pushed.dbName + "=false" +
        " ORDER BY " + DBCommon$Time$DD.time.dbName;

    public static String SQLSetAllTimesUnpushed =
        "UPDATE times SET " + DBCommon$Time$DD.pushed.dbName + "=false";

    /**
     * Builds one UPDATE that sets pushed to true for the given IDs. For the set {3, 5} the text
     * ends "IN (3,5)", with the IDs in the set's iteration order. An empty set yields "IN ()".
     */
    public static String  SQLSetTimesPushed (Set<Integer> setIDs) {
        Boolean first = true;
        String timeList = "UPDATE times SET " + DBCommon$Time$DD.pushed.dbName + "=true WHERE " +
                DBCommon$Time$DD.id.dbName + " IN (";

        for (int id : setIDs) {
            // Each element must be non-null, or unboxing throws.
            // A comma goes only between IDs, never before the first one.
            if (first) {
                first = false;
            } else {
                timeList += ",";
            }
            timeList += id;
        }
        timeList += ")";
        return timeList;
    }
}
