package brisanor.db;

/**
 * Columns of the groupings table: each dbName is the column name, each dbType its SQL type.
 */
public enum DBCommon$Grouping$DD
{
    id("id", "INT NOT NULL PRIMARY KEY AUTO_INCREMENT"),
    imageID("imageID", "INT"),
    time("time", "DOUBLE"),
    name("name", "VARCHAR(128)");

    public final String dbName, dbType;

    private DBCommon$Grouping$DD(String dbName, String dbType)
    {
        this.dbName = dbName;
        this.dbType = dbType;
    }
}
