/*
 * Starts ExitDriver in a child JVM for each exit path and judges it from outside: it must end
 * within 60 seconds with status 0, print "race closed", and leave a race that reopens.
 */
package brisanor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

import brisanor.db.Database;

/** Closing the window, and File > Exit, close the open race and end the program. */
public class ExitIT {

    @Test
    public void closingTheWindowClosesTheRaceAndEnds() throws Exception {
        endWith("close");
    }

    @Test
    public void fileExitClosesTheRaceAndEnds() throws Exception {
        endWith("exit");
    }

    private static void endWith(String how) throws Exception {
        File dir = ViewTestSupport.folder("exit-" + how);
        File race = new File(dir, "Race");
        // The race is made and closed here first, so the child opens a race this JVM no longer has
        // open.
        Database made = new Database();
        assertTrue(made.newRace(race));
        made.raceOpen = true;
        made.closeRace();
        File rcr = new File(race, "BrisaNor.rcr");
        File out = new File(dir, "out.txt");
        // Giving the child its own prefs root and home under the test folder keeps the prefs it
        // writes out of the user's settings.
        Process p = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                "-cp", System.getProperty("java.class.path"),
                "-Djava.util.prefs.userRoot=" + new File(dir, "prefs"), "-Duser.home=" + new File(dir, "home"),
                "-Djdk.net.hosts.file=" + System.getProperty("jdk.net.hosts.file"),
                // H2 would close the database at exit itself; the driver checks that BrisaNor did.
                "-Dh2.dbCloseOnExit=false",
                ExitDriver.class.getName(), how, rcr.getPath())
                .redirectErrorStream(true).redirectOutput(out).start();
        try {
            assertTrue("still running", p.waitFor(60, TimeUnit.SECONDS));
        } finally {
            // This runs even after a timed-out wait, so a hung child never outlives the test.
            p.destroyForcibly();
        }
        String output = new String(Files.readAllBytes(out.toPath()));
        assertEquals(output, 0, p.exitValue());
        assertTrue(output, output.contains("race closed"));
        // Reopening the race proves the child left it in a state that still opens.
        Database again = new Database();
        assertTrue(again.openRace(rcr));
        again.raceOpen = true;
        again.closeRace();
    }
}
