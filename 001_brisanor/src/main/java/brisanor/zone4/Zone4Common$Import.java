package brisanor.zone4;

public class Zone4Common$Import
{
  /**
   * Returns a row only when the Fields table has an included entry named Club; importRacers treats
   * any row as the column being present. The Team query works the same way.
   */
  public static final String SQLClubColumnExists = "SELECT " + Zone4Common$DD$Fields.Include.dbName + " FROM " + "Fields" + " WHERE " + Zone4Common$DD$Fields.Name.dbName + "='" + "Club" + "' AND " + Zone4Common$DD$Fields.Include.dbName + "=true";
  public static final String SQLTeamColumnExists = "SELECT " + Zone4Common$DD$Fields.Include.dbName + " FROM " + "Fields" + " WHERE " + Zone4Common$DD$Fields.Name.dbName + "='" + "Team" + "' AND " + Zone4Common$DD$Fields.Include.dbName + "=true";
  /**
   * Lists included fields of type 10, leaving out the address, phone and licence fields as well as
   * Club and Team, which importRacers adds through their own columns, so ticking them would select
   * them twice.
   */
  public static final String SQLAvailableDescriptors = "SELECT " + Zone4Common$DD$Fields.Name.dbName + " FROM " + "Fields"
          + " WHERE " + Zone4Common$DD$Fields.Include.dbName + "=true AND " + Zone4Common$DD$Fields.FldType.dbName + "=10"
          + " AND " + Zone4Common$DD$Fields.Name.dbName + "<>'MailAddress'"
          + " AND " + Zone4Common$DD$Fields.Name.dbName + "<>'City'"
          + " AND " + Zone4Common$DD$Fields.Name.dbName + "<>'PostalCode'"
          + " AND " + Zone4Common$DD$Fields.Name.dbName + "<>'Phone'"
          + " AND " + Zone4Common$DD$Fields.Name.dbName + "<>'ProvLicence'"
          + " AND " + Zone4Common$DD$Fields.Name.dbName + "<>'Club'"
          + " AND " + Zone4Common$DD$Fields.Name.dbName + "<>'Team'";
  /**
   * importRacers joins these in order: prefix, optional club, optional team, selected descriptors,
   * suffix. Each optional piece starts with a comma so that it extends the column list.
   */
  public static final String SQLImportRacersPrefix = "SELECT " + Zone4Common$DD$Racer.FirstName.dbName + ", " + Zone4Common$DD$Racer.Surname.dbName + ", " + Zone4Common$DD$Racer.Bib.dbName + ", " + Zone4Common$DD$Racer.Category.dbName;
  public static final String SQLImportRacersClub = ", " + Zone4Common$DD$Racer.Club.dbName;
  public static final String SQLImportRacersTeam = ", " + Zone4Common$DD$Racer.Team.dbName;
  public static final String SQLImportRacersSuffix = " FROM Racer";
  public static final String RacerInsertionErrorMessage = "Error inserting racer into BrisaNor race file.";
}
