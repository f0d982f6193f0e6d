/*
 * Captures what Options.Usage prints on its own, then launches the view with an unknown option
 * while stdout is captured again. The window must show with its plain title, and the launch output
 * must contain the whole usage text. stdout is restored in finally so a failing assertion doesn't
 * leave it redirected.
 */
package brisanor.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

import brisanor.BrisaNorCommon$Options;
import brisanor.ViewTestSupport;

/** An unknown option prints the usage, and the window opens all the same. */
public class StartUsageTest {

    @Test
    public void printsTheUsageAndOpensTheWindow() throws Exception {
        PrintStream stdout = System.out;
        ByteArrayOutputStream usage = new ByteArrayOutputStream();
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        try {
            System.setOut(new PrintStream(usage, true));
            BrisaNorCommon$Options.Usage();
            System.setOut(new PrintStream(printed, true));
            BrisaNorView view = ViewTestSupport.launch("-x");
            assertTrue(view.getFrame().isShowing());
            assertEquals("BrisaNor", view.getFrame().getTitle());
        } finally {
            System.setOut(stdout);
        }
        // Rules out an empty usage text, which contains() would match trivially.
        assertTrue(usage.size() > 0);
        assertTrue(printed.toString(), printed.toString().contains(usage.toString()));
    }
}
