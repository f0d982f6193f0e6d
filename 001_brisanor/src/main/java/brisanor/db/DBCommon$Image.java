/*
 * Holds complete SQL statements for an images table with id, leftTime and rightTime columns, built
 * from names and types in DBCommon$Image$DD. None of them needs text appended.
 */
package brisanor.db;

///////////
// Image //
///////////
public class DBCommon$Image
{
    public final static String SQLCreateTable = "CREATE TABLE images (" +
        DBCommon$Image$DD.id.dbName + " " + DBCommon$Image$DD.id.dbType + ", " +
        DBCommon$Image$DD.leftTime.dbName + " " + DBCommon$Image$DD.leftTime.dbType + ", " +
        DBCommon$Image$DD.rightTime.dbName + " " + DBCommon$Image$DD.rightTime.dbType +
        ")";

    public final static String SQLGetAll =
        "SELECT " + DBCommon$Image$DD.id.dbName + ", " + DBCommon$Image$DD.leftTime.dbName + ", " + DBCommon$Image$DD.rightTime.dbName +
        " FROM " + "images";

    /**
     * Returns only the id column, sorted ascending by id.
     */
    public final static String SQLGetImageIDs =
        "SELECT " + DBCommon$Image$DD.id.dbName + " FROM " + "images" +
        " ORDER BY " + DBCommon$Image$DD.id.dbName;

    /**
     * Selects the same columns as SQLGetAll but adds ORDER BY id. SQLGetAll has no ORDER BY, so
     * its row order is left to the database.
     */
    public static String SQLGetCSVImages =
        "SELECT " + DBCommon$Image$DD.id.dbName + ", " + DBCommon$Image$DD.leftTime.dbName + ", " +
        DBCommon$Image$DD.rightTime.dbName + " FROM " + "images" +
        " ORDER BY " + DBCommon$Image$DD.id.dbName;
}
