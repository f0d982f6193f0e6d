/*
 * Builds SQL text for a groupings table. The CREATE TABLE statement has four columns whose names
 * and types come from DBCommon$Grouping$DD. The SELECT string is a prefix that callers complete by
 * appending an image ID.
 */
package brisanor.db;

//////////////
// Grouping //
//////////////
public class DBCommon$Grouping
{
    public final static String SQLCreateTable = "CREATE TABLE groupings (" +
        DBCommon$Grouping$DD.id.dbName + " " + DBCommon$Grouping$DD.id.dbType + ", " +
        DBCommon$Grouping$DD.imageID.dbName + " " + DBCommon$Grouping$DD.imageID.dbType + ", " +
        DBCommon$Grouping$DD.time.dbName + " " + DBCommon$Grouping$DD.time.dbType + ", " +
        DBCommon$Grouping$DD.name.dbName + " " + DBCommon$Grouping$DD.name.dbType +
        ")";

    /**
     * Ends at the equals sign with no value, so the caller must append the image ID. Unlike
     * SQLCreateTable, this string is not final.
     */
    public static String SQLGetImageGroupings =
        "SELECT " + DBCommon$Grouping$DD.id.dbName + ", " + DBCommon$Grouping$DD.imageID.dbName + ", " +
        DBCommon$Grouping$DD.time.dbName + ", " + DBCommon$Grouping$DD.name.dbName + " FROM " + "groupings" +
        " WHERE " + DBCommon$Grouping$DD.imageID.dbName + "=";
}
