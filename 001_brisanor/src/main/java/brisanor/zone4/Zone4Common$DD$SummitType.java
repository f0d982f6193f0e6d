package brisanor.zone4;

/**
 * Time types: bib time or post plunge. The code is stored in the "Time Type" preference, written to
 * the SummitType column of the Zone4 Times table and pushed as the record type.
 */
public enum Zone4Common$DD$SummitType
{
  BibNumberEnter("B"),
  Post("P");

  public final String code;

  private Zone4Common$DD$SummitType(String code)
  {
    this.code = code;
  }
}
