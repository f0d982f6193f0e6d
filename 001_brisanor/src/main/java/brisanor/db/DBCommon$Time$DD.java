package brisanor.db;

/**
 * Columns of the times table: each dbName is the column name, each dbType its SQL type.
 */
public enum DBCommon$Time$DD
{
    id("id", "INT NOT NULL PRIMARY KEY AUTO_INCREMENT"),
    imageID("imageID", "INT"),
    time("time", "DOUBLE"),
    bib("bib", "SMALLINT"),
    description("description", "VARCHAR(128)"),
    uuid("uuid", "UUID"),
    pushed("pushed", "BOOLEAN");

    public final String dbName, dbType;

    private DBCommon$Time$DD(String dbName, String dbType)
    {
        this.dbName = dbName;
        this.dbType = dbType;
    }
}
