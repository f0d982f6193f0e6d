/*
 * Checks the TimeCommon conversions between text and milliseconds. 1:02:03.5 reads as 3723500 ms
 * and formats back to 01:02:03.500; the short format drops leading zero units but keeps a minus
 * sign. Three separate fields give whole seconds, and text that does not parse gives -1 or a
 * NumberFormatException.
 */
package brisanor.db.time;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The time conversions and formats that the go-to-time fields, times.txt and results rest on.
 */
public class TimeCommonTest {

    @Test
    public void aColonTimeConvertsToMillisecondsAndBack() {
        assertEquals(3723500, TimeCommon$Conversion.timeFromString("1:02:03.5"), 0);
        assertEquals("01:02:03.500", TimeCommon$Formatting.formatTime(3723500, true));
        // A long-format string converts back to the same number of milliseconds.
        assertEquals(3723500, TimeCommon$Conversion.timeFromString(TimeCommon$Formatting.formatTime(3723500, true)), 0);
    }

    @Test
    public void shortFormatsDropLeadingZeroUnitsAndKeepTheSign() {
        assertEquals("01:02:03.500", TimeCommon$Formatting.formatTime(3723500, false));
        // 63456 ms has no hours, so the short format starts at minutes.
        assertEquals("01:03.456", TimeCommon$Formatting.formatTime(63456, false));
        // -3045 ms has neither hours nor minutes, so only seconds remain, after the sign.
        assertEquals("-03.045", TimeCommon$Formatting.formatTime(-3045, false));
        assertEquals("-00:00:03.045", TimeCommon$Formatting.formatTime(-3045, true));
    }

    @Test
    public void fieldTimesAreWholeSecondsAndBadInputIsRefused() {
        // The hour, minute and second fields give 3600000 + 120000 + 3000 = 3723000 ms, with no
        // fraction.
        assertEquals(3723000, TimeCommon$Conversion.timeFromStrings("1", "02", "03"), 0);
        // A field that is not a number gives -1 instead of throwing.
        assertEquals(-1, TimeCommon$Conversion.timeFromStrings("1", "x", "03"), 0);
        try {
            // timeFromString needs three parts separated by colons; two parts throw.
            TimeCommon$Conversion.timeFromString("1:02");
            throw new AssertionError("two parts accepted");
        } catch (NumberFormatException expected) {
        }
    }
}
