/*
 * Defaults for the Summit device and time type, and the INSERT that Zone4.saveTime runs to add one
 * time to the race file's Times table.
 */
package brisanor.zone4;

import brisanor.db.time.Time;
import brisanor.db.time.TimeCommon$Conversion;

public class Zone4Common$Sync
{
  public static final int DefaultSummitDeviceNumber = 1;
  public static final String DefaultTimeType = Zone4Common$DD$SummitType.BibNumberEnter.code;
  public static String SQLInsertToTimesTable(Time t, int device, String type)
  {
    // The time column name is bracketed as an Access quoted identifier. Channel is always 1, New
    // is always TRUE, and the type is written as a quoted string literal.
    return "INSERT INTO Times (" +
      Zone4Common$DD$Times.Bib.dbName + ", " +
      "[" + Zone4Common$DD$Times.Time.dbName + "], " +
      Zone4Common$DD$Times.Device.dbName + ", " +
      Zone4Common$DD$Times.Channel.dbName + ", " +
      Zone4Common$DD$Times.New.dbName + ", " +
      Zone4Common$DD$Times.SummitType.dbName +
      ") VALUES (" + t.bib + ", " + TimeCommon$Conversion.getZone4Time(t.time) + ", " + device + ", 1, TRUE, '" + type + "')";
  }
}
