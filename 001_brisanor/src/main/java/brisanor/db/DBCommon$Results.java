/*
 * Builds the results query and an ordered array of result columns. The query joins racers onto
 * times by bib. It keeps every time row even when no racer has that bib. It orders rows ascending
 * by finish time, so the first row is the earliest time. Each selected column is qualified with
 * the table name stored in its DBCommon$Results$DD entry.
 */
package brisanor.db;

//////////////////
// Racer Result //
//////////////////
public class DBCommon$Results
{
    /**
     * Because of the RIGHT JOIN, a time whose bib matches no racer still appears, with the racer
     * columns such as firstName returned as NULL. A bib shared by two racers yields one row per
     * racer for each matching time.
     */
    public final static String SQLGetResults =
            "SELECT " +
                    DBCommon$Results$DD.timeImageID.tableName + "." + DBCommon$Results$DD.timeImageID.dbName + ", " +
                    DBCommon$Results$DD.bib.tableName + "." + DBCommon$Results$DD.bib.dbName + ", " +
                    DBCommon$Results$DD.description.tableName + "." + DBCommon$Results$DD.description.dbName + ", " +
                    DBCommon$Results$DD.firstName.tableName + "." + DBCommon$Results$DD.firstName.dbName + ", " +
                    DBCommon$Results$DD.lastName.tableName + "." + DBCommon$Results$DD.lastName.dbName + ", " +
                    DBCommon$Results$DD.category.tableName + "." + DBCommon$Results$DD.category.dbName + ", " +
                    DBCommon$Results$DD.club.tableName + "." + DBCommon$Results$DD.club.dbName + ", " +
                    DBCommon$Results$DD.team.tableName + "." + DBCommon$Results$DD.team.dbName + ", " +
                    DBCommon$Results$DD.finishTime.tableName + "." + DBCommon$Results$DD.finishTime.dbName +

                    " FROM " + "racers" + " RIGHT JOIN " + "times" +
                    " ON " +
                    "racers" + "." + DBCommon$Racer$DD.bib.dbName + "=" +
                    "times" + "." + DBCommon$Time$DD.bib.dbName +
                    " ORDER BY " + DBCommon$Results$DD.finishTime.tableName + "." +
                    DBCommon$Results$DD.finishTime.dbName;

    /**
     * Has eleven entries. Of these, place, finishTimeFormatted, timeBehindFormatted and
     * gapFormatted are not among the nine columns SQLGetResults selects, so their values come from
     * outside that query.
     */
    public final static DBCommon$Results$DD[] RacersResultsColumns = {
            DBCommon$Results$DD.place,
            DBCommon$Results$DD.bib,
            DBCommon$Results$DD.description,
            DBCommon$Results$DD.firstName,
            DBCommon$Results$DD.lastName,
            DBCommon$Results$DD.category,
            DBCommon$Results$DD.club,
            DBCommon$Results$DD.team,
            DBCommon$Results$DD.finishTimeFormatted,
            DBCommon$Results$DD.timeBehindFormatted,
            DBCommon$Results$DD.gapFormatted
    };
}
