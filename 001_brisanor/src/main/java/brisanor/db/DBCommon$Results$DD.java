package brisanor.db;

/**
 * Columns of the results. tableName and dbName name the selected column; they are null for the
 * columns worked out in ResultRow. The displayName and javaType are the header and class of the
 * column in the results table and the CSV export.
 */
public enum DBCommon$Results$DD
{
    timeImageID("times", DBCommon$Time$DD.imageID.dbName, "Image ID", Integer.class),
    place(null, null, "Place", Short.class),
    bib("times", DBCommon$Time$DD.bib.dbName, "Bib", Short.class),
    description("times", DBCommon$Time$DD.description.dbName, "Description", String.class),
    firstName("racers", DBCommon$Racer$DD.firstName.dbName, "First Name", String.class),
    lastName("racers", DBCommon$Racer$DD.lastName.dbName, "Last Name", String.class),
    category("racers", DBCommon$Racer$DD.category.dbName, "Category", String.class),
    club("racers", DBCommon$Racer$DD.club.dbName, "Club", String.class),
    team("racers", DBCommon$Racer$DD.team.dbName, "Team", String.class),
    finishTime("times", DBCommon$Time$DD.time.dbName, "Finish Time (s)", Double.class),
    finishTimeFormatted(null, null, "Finish Time", String.class),
    timeBehind(null, null, "Time Behind (s)", Double.class),
    timeBehindFormatted(null, null, "Time Behind", String.class),
    gap(null, null, "Gap (s)", Double.class),
    gapFormatted(null, null, "Gap", String.class);

    public final String tableName, dbName, displayName;
    public final Class javaType;

    private DBCommon$Results$DD(String tableName, String dbName, String displayName, Class javaType)
    {
        this.tableName = tableName;
        this.dbName = dbName;
        this.displayName = displayName;
        this.javaType = javaType;
    }
}
