package brisanor.db;

/**
 * Columns of the racers table: each dbName is the column name, each dbType its SQL type. The
 * displayName and javaType are the header and class of the column in the racer table.
 */
public enum DBCommon$Racer$DD
{
    id("id", "INT NOT NULL PRIMARY KEY AUTO_INCREMENT", "ID", Integer.class),
    firstName("firstName", "VARCHAR(128)", "First Name", String.class),
    lastName("lastName", "VARCHAR(128)", "Last Name", String.class),
    bib("bib", "SMALLINT", "Bib", Short.class),
    category("category", "VARCHAR(128)", "Category", String.class),
    club("club", "VARCHAR(128)", "Club", String.class),
    team("team", "VARCHAR(128)", "Team", String.class),
    descriptors("descriptors", "VARCHAR(128)", "Descriptors", String.class);

    public final String dbName, dbType, displayName;
    public final Class javaType;

    private DBCommon$Racer$DD(String dbName, String dbType, String displayName, Class javaType)
    {
        this.dbName = dbName;
        this.dbType = dbType;
        this.displayName = displayName;
        this.javaType = javaType;
    }
}
