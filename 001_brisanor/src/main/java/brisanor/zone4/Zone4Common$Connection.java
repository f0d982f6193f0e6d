/*
 * User-facing messages for Zone4 connection problems. The Java version message is HTML for a Swing
 * label and embeds the running Java's architecture and major version, computed once when the class
 * loads; the cannot-connect text ends in a newline because connect appends the exception after it.
 */
package brisanor.zone4;

import brisanor.BrisaNorCommon$Java;

public class Zone4Common$Connection
{
  public static final String JavaVersionErrorMessage = "<html>Use a 32-bit version of Java 7 (or 6) to connect to a Zone4 race (.rac) file.<br>Currently using a " +
          BrisaNorCommon$Java.javaArch() + "-bit version of Java " + BrisaNorCommon$Java.javaMajorVersion() + ".<br>Times can still be pushed to a timing server in the Push tab.</html>";
  public static final String NoDriverUnknownErrorMessage = "The Java run-time being used does not contain a database driver for Microsoft Access.";
  public static final String FileDoesntExistErrorMessage = "This Zone4 race file doesn't exist.";
  public static final String CantConnectErrorMessage = "Can't connect to this Zone4 race file:\n";
  public static final String Zone4FileDisconnected = "The Zone4 race file was disconnected.";
}
