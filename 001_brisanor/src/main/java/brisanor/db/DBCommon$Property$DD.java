package brisanor.db;

/**
 * Columns of the properties table: each dbName is the column name, each dbType its SQL type. The
 * id is not generated; each row takes the id of its DBCommon$Property$Parameters constant.
 */
public enum DBCommon$Property$DD
{
    id("id", "INT NOT NULL PRIMARY KEY"),
    value("value", "VARCHAR(128)");

    public final String dbName, dbType;

    private DBCommon$Property$DD(String dbName, String dbType)
    {
        this.dbName = dbName;
        this.dbType = dbType;
    }
}
