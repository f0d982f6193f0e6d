package brisanor.zone4;

/**
 * Columns of the Times table in a Zone4 race file.
 */
public enum Zone4Common$DD$Times
{
  Bib("Bib"),
  Time("Time"),
  Device("Device"),
  Channel("Channel"),
  New("New"),
  SummitType("SummitType");

  public final String dbName;

  private Zone4Common$DD$Times(String dbName)
  {
    this.dbName = dbName;
  }
}
