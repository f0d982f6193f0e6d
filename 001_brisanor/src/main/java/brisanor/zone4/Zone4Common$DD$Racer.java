package brisanor.zone4;

/**
 * Columns of the Racer table in a Zone4 race file.
 */
public enum Zone4Common$DD$Racer
{
  FirstName("FirstName"),
  Surname("Surname"),
  Bib("Bib"),
  Category("Category"),
  Club("Club"),
  Team("Team");

  public final String dbName;

  private Zone4Common$DD$Racer(String dbName)
  {
    this.dbName = dbName;
  }
}
