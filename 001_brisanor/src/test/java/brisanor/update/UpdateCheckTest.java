/*
 * Starts a local update server that serves files from a folder, points this JVM at it through
 * system properties, and launches the view once, joining its startup UpdateChecker. Each test
 * rewrites currentBuild.txt or internalBuild.txt in the served folder, then runs a new
 * UpdateChecker and reads the About tab's new-version label and buttons. The checker is run with
 * run, or as a thread when a prompt must be answered. The view and server are shared by the class,
 * so a file served by one test stays for the next.
 */
package brisanor.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import brisanor.ViewTestSupport;
import brisanor.gui.BrisaNorView;
import stubs.UpdateServerStandIn;

/**
 * The update check BrisaNor (build 300) runs at start, against the update-server stand-in; later
 * checks run a new UpdateChecker as the view's start does.
 */
public class UpdateCheckTest {

    private static File served;
    private static UpdateServerStandIn server;
    private static BrisaNorView view;

    @BeforeClass
    public static void launch() throws Exception {
        served = ViewTestSupport.folder("update-served");
        server = new UpdateServerStandIn(served.toPath(), ViewTestSupport.folder("update-state").toPath(), 443);
        serve("currentBuild.txt", "300");
        server.start();
        // this JVM trusts the stand-in's certificate (its hosts file already maps the names)
        for (String option : server.javaToolOptions().split(" ")) {
            // Each option is taken as -Dname=value: substring(2) drops "-D", and the limit of 2
            // keeps any '=' inside the value, e.g. "-Da=b=c" gives name "a" and value "b=c".
            String[] property = option.substring(2).split("=", 2);
            System.setProperty(property[0], property[1]);
        }
        // with the Advanced tab always open, a higher internal build would prompt at each check
        ViewTestSupport.pref("Advanced Tab Always Open", "false");
        view = ViewTestSupport.launch();
        // Joining the startup check means the label already holds its result when the first test
        // reads it.
        view.uc.join();
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    private static void serve(String file, String text) throws Exception {
        Files.writeString(new File(served, file).toPath(), text);
    }

    private static String check() {
        // run executes on the calling thread, so the label is read only after this check has
        // finished.
        new UpdateChecker(view).run();
        return view.aboutVersionInfoNewVersionLabel.getText();
    }

    @Test
    public void sameBuildAtStartIsCurrent() {
        assertEquals("This is the current version.", view.aboutVersionInfoNewVersionLabel.getText());
    }

    @Test
    public void lowerServerBuildMeansInternalBuild() throws Exception {
        serve("currentBuild.txt", "299");
        assertEquals("This is an internal build.", check());
    }

    @Test
    public void higherServerBuildOffersTheUpdate() throws Exception {
        serve("currentBuild.txt", "301");
        UpdateChecker checker = new UpdateChecker(view);
        checker.start();
        String prompt = ViewTestSupport.answer("Later");
        checker.join();
        assertTrue(prompt, prompt.startsWith("A new version of the BrisaNor software is available!"));
        assertEquals("A new version is available!", view.aboutVersionInfoNewVersionLabel.getText());
        assertTrue(view.aboutVersionInfoUpdateNowButton.isVisible());
        assertTrue(view.aboutVersionInfoWhatsNewButton.isVisible());
    }

    @Test
    public void higherInternalBuildEnablesGetLatestInternalBuild() throws Exception {
        serve("currentBuild.txt", "300");
        serve("internalBuild.txt", "301");
        check();
        assertTrue(view.advancedVersionGetLatestInternalBuildButton.isEnabled());
    }

    @Test
    public void noServerCantConnect() throws Exception {
        // Restarted in finally so later tests in the class still reach the server.
        server.stop();
        try {
            assertEquals("Can't connect to update server.", check());
        } finally {
            server.start();
        }
    }
}
