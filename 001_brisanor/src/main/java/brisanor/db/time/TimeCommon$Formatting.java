/*
 * Turns millisecond times into zero-padded text built from splitTime's fields. The output is
 * either the full hours:minutes:seconds.millis form or a shortened form that drops leading zero
 * units. Times.exportCsv uses the full form.
 */
package brisanor.db.time;

public class TimeCommon$Formatting {
    public static final String TimeSeperator = ":";

    /**
     * The "%02d" pattern only sets a minimum width, so hours of 100 or more print in full.
     */
    public static String[] formatTime(double time) {
        int[] parts = TimeCommon$Conversion.splitTime(time);
        String[] retVar = new String[4];
        retVar[0] = String.format("%02d",parts[0]);
        retVar[1] = String.format("%02d",parts[1]);
        retVar[2] = String.format("%02d",parts[2]);
        retVar[3] = String.format("%03d",parts[3]);
        return (retVar);
    }

    public static String formatTime(double time, boolean colonDelimited) {
        boolean negative = false;
        // The value is made positive before splitting, and the sign is added back to the text
        // afterwards.
        if (time < 0) {
            negative = true;
            time = -time;
        }
        String[] parts = formatTime(time);
        String retVar;
        if (colonDelimited) {
            retVar = (negative ? "-" : "") + parts[0] + TimeSeperator +
                    parts[1] + TimeSeperator + parts[2] + "." + parts[3];
        } else {
            // Shortened form examples: 123456 ms gives "02:03.456", and 3456 ms gives "03.456".
            if (Integer.parseInt(parts[0]) != 0)
                retVar = parts[0] + TimeSeperator + parts[1] + TimeSeperator +
                        parts[2] + "." + parts[3];
            else if (Integer.parseInt(parts[1]) != 0)
                retVar = parts[1] + TimeSeperator + parts[2] + "." + parts[3];
            else
                retVar = parts[2] + "." + parts[3];
            retVar = (negative ? "-" : "") + retVar;
        }
        return (retVar);
    }

}
