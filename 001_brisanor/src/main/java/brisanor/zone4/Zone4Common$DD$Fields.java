package brisanor.zone4;

/**
 * Columns of the Fields table in a Zone4 race file.
 */
public enum Zone4Common$DD$Fields
{
  Name("Name"),
  Include("Include"),
  FldType("FldType");

  public final String dbName;

  private Zone4Common$DD$Fields(String dbName)
  {
    this.dbName = dbName;
  }
}
