package brisanor.db;

/**
 * Columns of the images table: each dbName is the column name, each dbType its SQL type.
 */
public enum DBCommon$Image$DD
{
    id("id", "INT NOT NULL PRIMARY KEY AUTO_INCREMENT"),
    leftTime("leftTime", "DOUBLE"),
    rightTime("rightTime", "DOUBLE");

    public final String dbName, dbType;

    private DBCommon$Image$DD(String dbName, String dbType)
    {
        this.dbName = dbName;
        this.dbType = dbType;
    }
}
