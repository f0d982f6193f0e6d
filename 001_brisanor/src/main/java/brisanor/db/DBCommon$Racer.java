/*
 * Holds SQL text for a racers table and an ordered column list for managing racers. The CREATE
 * TABLE and the SELECT name the same eight columns in the same order, all taken from
 * DBCommon$Racer$DD. As a result, rows read with SQLGetAll come back in table-definition order,
 * with id first and descriptors last.
 */
package brisanor.db;

////////////
// Racer //
////////////
public class DBCommon$Racer
{
    public final static String SQLCreateTable = "CREATE TABLE racers (" +
            DBCommon$Racer$DD.id.dbName + " " + DBCommon$Racer$DD.id.dbType + ", " +
            DBCommon$Racer$DD.firstName.dbName + " " + DBCommon$Racer$DD.firstName.dbType + ", " +
            DBCommon$Racer$DD.lastName.dbName + " " + DBCommon$Racer$DD.lastName.dbType + ", " +
            DBCommon$Racer$DD.bib.dbName + " " + DBCommon$Racer$DD.bib.dbType + ", " +
            DBCommon$Racer$DD.category.dbName + " " + DBCommon$Racer$DD.category.dbType + ", " +
            DBCommon$Racer$DD.club.dbName + " " + DBCommon$Racer$DD.club.dbType + ", " +
            DBCommon$Racer$DD.team.dbName + " " + DBCommon$Racer$DD.team.dbType + ", " +
            DBCommon$Racer$DD.descriptors.dbName + " " + DBCommon$Racer$DD.descriptors.dbType +
            ")";

    public final static String SQLGetAll =
            "SELECT " + DBCommon$Racer$DD.id.dbName + ", " + DBCommon$Racer$DD.firstName.dbName + ", " +
                    DBCommon$Racer$DD.lastName.dbName + ", " + DBCommon$Racer$DD.bib.dbName + ", " +
                    DBCommon$Racer$DD.category.dbName + ", " + DBCommon$Racer$DD.club.dbName + ", " +
                    DBCommon$Racer$DD.team.dbName + ", " + DBCommon$Racer$DD.descriptors.dbName +
                    " FROM " + "racers";

    /**
     * Lists seven of the eight columns and leaves out id. Bib comes first here even though it is
     * fourth in the table. So an index into this array does not equal the position of that column
     * in a SQLGetAll row; for example, index 0 is bib, while position 0 there is id.
     */
    public static final DBCommon$Racer$DD[] RacersManageColumns = {
            DBCommon$Racer$DD.bib,
            DBCommon$Racer$DD.firstName,
            DBCommon$Racer$DD.lastName,
            DBCommon$Racer$DD.category,
            DBCommon$Racer$DD.club,
            DBCommon$Racer$DD.team,
            DBCommon$Racer$DD.descriptors
    };
}
