/*
 * Holds SQL text for a key/value properties table: a SELECT of every row, and a create script that
 * makes the table and seeds one row per known parameter. Column names and types come from
 * DBCommon$Property$DD. Each seeded id and default value comes from DBCommon$Property$Parameters.
 * The create script is several statements joined by semicolons in one string, so it must be run
 * through an API that accepts multiple statements in a single call.
 */
package brisanor.db;

/////////////
// Property //
////////////
public class DBCommon$Property
{
    /**
     * Selects the id and value of every property row. It has no WHERE or ORDER BY, so rows come
     * back in whatever order the database returns.
     */
    public final static String SQLGetAll =
        "SELECT " + DBCommon$Property$DD.id.dbName + ", " + DBCommon$Property$DD.value.dbName + " FROM " + "properties";

    /**
     * Creates the table first and then inserts seven rows in this order: DatabaseVersion,
     * FinishLineLocation, ScanAreaTopLocation, ScanAreaBottomLocation, CrossingTime, Mirror and
     * UUID. Each id is written unquoted, so it must be numeric or otherwise valid bare SQL. Each
     * default value is written inside single quotes, so it must not itself contain a single quote.
     * Every parameter needs both an id and a defaultValue for this string to compile. A new
     * parameter gets no seeded row unless another INSERT block is added here. The string ends with
     * a semicolon after the last INSERT.
     */
    public static final String SQLCreateTable =
            "CREATE TABLE " +
                    "properties" +
                    " (" +

                    DBCommon$Property$DD.id.dbName +
                    " " +
                    DBCommon$Property$DD.id.dbType +
                    ", " +

                    DBCommon$Property$DD.value.dbName +
                    " " +
                    DBCommon$Property$DD.value.dbType +

                    ")" +

                    ";" +
                    "INSERT INTO " +
                    "properties" +
                    "(" +
                    DBCommon$Property$DD.id.dbName + ", " + DBCommon$Property$DD.value.dbName +
                    ") VALUES(" +
                    DBCommon$Property$Parameters.DatabaseVersion.id + ", '" +
                    DBCommon$Property$Parameters.DatabaseVersion.defaultValue +
                    "')" +

                    ";" +
                    "INSERT INTO " +
                    "properties" +
                    "(" +
                    DBCommon$Property$DD.id.dbName + ", " + DBCommon$Property$DD.value.dbName +
                    ") VALUES(" +
                    DBCommon$Property$Parameters.FinishLineLocation.id + ", '" +
                    DBCommon$Property$Parameters.FinishLineLocation.defaultValue +
                    "')" +

                    ";" +
                    "INSERT INTO " +
                    "properties" +
                    "(" +
                    DBCommon$Property$DD.id.dbName + ", " + DBCommon$Property$DD.value.dbName +
                    ") VALUES(" +
                    DBCommon$Property$Parameters.ScanAreaTopLocation.id + ", '" +
                    DBCommon$Property$Parameters.ScanAreaTopLocation.defaultValue +
                    "')" +

                    ";" +
                    "INSERT INTO " +
                    "properties" +
                    "(" +
                    DBCommon$Property$DD.id.dbName + ", " + DBCommon$Property$DD.value.dbName +
                    ") VALUES(" +
                    DBCommon$Property$Parameters.ScanAreaBottomLocation.id + ", '" +
                    DBCommon$Property$Parameters.ScanAreaBottomLocation.defaultValue +
                    "')" +

                    ";" +
                    "INSERT INTO " +
                    "properties" +
                    "(" +
                    DBCommon$Property$DD.id.dbName + ", " + DBCommon$Property$DD.value.dbName +
                    ") VALUES(" +
                    DBCommon$Property$Parameters.CrossingTime.id + ", '" +
                    DBCommon$Property$Parameters.CrossingTime.defaultValue +
                    "')" +

                    ";" +
                    "INSERT INTO " +
                    "properties" +
                    "(" +
                    DBCommon$Property$DD.id.dbName + ", " + DBCommon$Property$DD.value.dbName +
                    ") VALUES(" +
                    DBCommon$Property$Parameters.Mirror.id + ", '" +
                    DBCommon$Property$Parameters.Mirror.defaultValue +
                    "')" +

                    ";" +
                    "INSERT INTO " +
                    "properties" +
                    "(" +
                    DBCommon$Property$DD.id.dbName + ", " + DBCommon$Property$DD.value.dbName +
                    ") VALUES(" +
                    DBCommon$Property$Parameters.UUID.id + ", '" +
                    DBCommon$Property$Parameters.UUID.defaultValue +
                    "')" +

                    ";";
}
