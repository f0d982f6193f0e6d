/*
 * Converts between times held as milliseconds, their hour, minute, second and millisecond fields,
 * and seconds, and parses time text into milliseconds. splitTime is the shared step: getUTCSeconds
 * builds on its four fields, and so does the formatting class. BrisaNor times are milliseconds and
 * Zone4 times are seconds, so moving between them is a single divide or multiply by 1000.
 * Differences between Dates are taken in milliseconds and handed to TimeUnit.convert.
 */
package brisanor.db.time;

import java.util.Date;
import java.util.GregorianCalendar;
import java.util.concurrent.TimeUnit;

/**
 * Conversions between BrisaNor times in milliseconds, clock fields and Zone4 times in seconds.
 */
public class TimeCommon$Conversion {
    public static final int MillisecondsPerSecond = 1000;
    public static final int SecondsPerMinute = 60;
    public static final int MinutesPerHour = 60;
    /**
     * Derived sizes: 1000 * 60 = 60000 ms per minute, and 60000 * 60 = 3600000 ms per hour.
     */
    public static final int MillisecondsPerMinute = MillisecondsPerSecond *
            SecondsPerMinute;
    public static final int MillisecondsPerHour = MillisecondsPerMinute *
            MinutesPerHour;

    /**
     * Floors the value by the largest unit and keeps the remainder for the next unit. For example,
     * 3723456.0 gives 1 hour, remainder 123456; then 2 minutes, remainder 3456; then 3 seconds;
     * then 456 ms, so {1, 2, 3, 456}. Hours are not wrapped at 24, and the last floor drops any
     * fraction of a millisecond.
     */
    public static int[] splitTime(double time) {
        double timeLeft = time;
        int[] retVar = new int[4];
        retVar[0] = (int)Math.floor( timeLeft / MillisecondsPerHour);
        timeLeft = timeLeft % MillisecondsPerHour;
        retVar[1] = (int)Math.floor(timeLeft / MillisecondsPerMinute);
        timeLeft = timeLeft % MillisecondsPerMinute;
        retVar[2] = (int)Math.floor(timeLeft / MillisecondsPerSecond);
        retVar[3] = (int)Math.floor(timeLeft % MillisecondsPerSecond);
        return (retVar);
    }

    public static double getUTCSeconds(double brisaNorTime)
    {
        // A new GregorianCalendar holds the current date and time in the default zone. Only the
        // clock fields are overwritten, so the result is today's date at the given clock time, in
        // epoch seconds. The calendar is lenient by default, so an hour of 24 or more rolls over
        // into later days.
        GregorianCalendar gc = new GregorianCalendar();
        int[] parts = splitTime(brisaNorTime);

        gc.set(GregorianCalendar.HOUR_OF_DAY, 	parts[0]);
        gc.set(GregorianCalendar.MINUTE, 		parts[1]);
        gc.set(GregorianCalendar.SECOND, 		parts[2]);
        gc.set(GregorianCalendar.MILLISECOND, 	parts[3]);

        double ret = gc.getTimeInMillis();
        // Dividing as a double keeps the milliseconds as a fraction of a second.
        ret = ret / MillisecondsPerSecond;

        return (ret);
    }

    /**
     * The input must split into exactly three fields, and only the seconds may be fractional. For
     * example, "01:02:03.5" gives 3600000 + 120000 + 3500 = 3723500. A wrong field count or a
     * non-numeric field throws NumberFormatException. trim removes only the outer whitespace.
     */
    public static double timeFromString(String time) {
        String[] parts = time.trim().split(TimeCommon$Formatting.TimeSeperator);
        if (parts.length != 3) throw new NumberFormatException();
        int hours = Integer.parseInt(parts[0]);
        int minutes = Integer.parseInt(parts[1]);
        double seconds = Double.parseDouble(parts[2]);
        return (hours * MillisecondsPerHour + minutes * MillisecondsPerMinute +
                seconds * MillisecondsPerSecond);
    }

    /**
     * Unlike timeFromString, this accepts whole seconds only and returns -1 instead of throwing on
     * bad input. For example, "1", "2", "3" gives ((60 + 2) * 60 + 3) * 1000 = 3723000.
     */
    public static double timeFromStrings(String hoursString,
                                         String minutesString,
                                         String secondsString)  {
        try {
            int hours = Integer.parseInt(hoursString);
            int minutes = Integer.parseInt(minutesString);
            int seconds = Integer.parseInt(secondsString);
            return (((hours * MinutesPerHour + minutes) * SecondsPerMinute + seconds) *
                    MillisecondsPerSecond);
        }
        catch (NumberFormatException e) { return (-1); }
    }

    /**
     * Converts from BrisaNor time (milliseconds) to Zone4 time (seconds).
     */
    public static double getZone4Time(double brisaNorTime) {
        return (brisaNorTime / MillisecondsPerSecond);
    }

    /**
     * Converts from Zone4 time (seconds) to BrisaNor time (milliseconds).
     */
    public static double getBrisaNorTime(double zone4Time) {
        return (zone4Time * MillisecondsPerSecond);
    }

    /**
     * Returns the unit difference between two Dates.
     */
    public static long dateDifference(Date first, Date last, TimeUnit unit) {
        // The result is negative when last comes before first. TimeUnit.convert truncates toward
        // zero, so 1999 ms becomes 1 in SECONDS.
        long diff = last.getTime() - first.getTime();
        return (unit.convert(diff, TimeUnit.MILLISECONDS));
    }

    /**
     * Returns the unit difference between a Date and now.
     */
    public static long dateDifferenceNow(Date first, TimeUnit unit) {
        // "Now" is read at the moment of the call.
        return (dateDifference(first, new Date(), unit));
    }

}
