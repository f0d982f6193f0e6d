/*
 * Holds SQL to read and write the value of the DatabaseVersion property row. The update is split
 * around the new value: a caller writes the prefix, then the version, then the suffix, which
 * leaves the value inside single quotes.
 */
package brisanor.db;

////////////////////////////
// Upgrade support queries //
////////////////////////////
public class DBCommon$Upgrade
{
    public static final String SQLFileDBStructureVersion =
        "SELECT " + DBCommon$Property$DD.value.dbName + " FROM " + "properties" +
        " WHERE " + DBCommon$Property$DD.id.dbName + "=" + DBCommon$Property$Parameters.DatabaseVersion.id;

    public static final String SQLUpdateFileDBStructureVersionPrefix =
        "UPDATE properties SET " + DBCommon$Property$DD.value.dbName + "='";

    public static final String SQLUpdateFileDBStructureVersionSufix =
        "' WHERE " + DBCommon$Property$DD.id.dbName + "=" + DBCommon$Property$Parameters.DatabaseVersion.id;
}
