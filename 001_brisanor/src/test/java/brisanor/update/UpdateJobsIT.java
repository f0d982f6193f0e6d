/*
 * Builds a fresh install for each test and copies SelriRa's packaged jar into it. Each test runs
 * BrisaNor's jar with Driver in a child JVM whose prefs root and user.home sit beside the install.
 * Driver presses a view button once the startup update check is done, then answers the resulting
 * prompt. A finished update shows as build.txt in the root and started.txt in bin, written when
 * the new bin/BrisaNor.jar runs Started. After each test, processes whose command line mentions
 * the root are ended.
 */
package brisanor.update;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.TimeUnit;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.swing.JButton;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import brisanor.ViewTestSupport;
import brisanor.gui.BrisaNorView;
import stubs.UpdateServerStandIn;

/**
 * The update jobs on an install made here ({@code <root>/bin/BrisaNor.jar}, {@code <root>/bin/updater/SelriRa.jar},
 * {@code <root>/bin/updater/archive/}, the root's name holding a space), BrisaNor (build 300) and SelriRa running
 * from {@code <root>/bin} as processes of their own, pointed at the update-server stand-in through JAVA_TOOL_OPTIONS.
 * A build's zip holds {@code build.txt} and a {@code bin/BrisaNor.jar} that leaves {@code bin/started.txt} behind.
 */
public class UpdateJobsIT {

    /**
     * Runs BrisaNor from the install: presses the view's button named by args[0] once the update check is done
     * ("-": none), then gives the prompt the answer args[1] ("-": none).
     */
    public static class Driver {
        public static void main(String[] args) throws Exception {
            BrisaNorView view = ViewTestSupport.launch();
            if (!args[0].equals("-")) {
                // Waits for the startup update check, which sets button state; the internal-build
                // button, for one, is enabled by it.
                view.uc.join();
                // Looked up by reflection on a public field of BrisaNorView, so args[0] must be an
                // exact field name; an unknown name throws and the child exits non-zero.
                JButton button = (JButton) BrisaNorView.class.getField(args[0]).get(view);
                System.out.println("pressed: " + button.getText());
                // Queued on the event thread rather than clicked here, so this thread goes on to
                // answer the prompt the click may open.
                SwingUtilities.invokeLater(button::doClick);
            }
            if (!args[1].equals("-")) {
                ViewTestSupport.answer(args[1]);
            }
        }
    }

    /** The bin/BrisaNor.jar of the builds' zips. */
    public static class Started {
        public static void main(String[] args) throws Exception {
            // Written to the process's working directory; the tests look for it in bin.
            Files.writeString(new File(System.getProperty("user.dir"), "started.txt").toPath(), "started");
        }
    }

    private static File served;
    private static UpdateServerStandIn server;
    private File root;
    private File bin;
    private File archive;

    @BeforeClass
    public static void startServer() throws Exception {
        served = ViewTestSupport.folder("update-it-served");
        server = new UpdateServerStandIn(served.toPath(), ViewTestSupport.folder("update-it-state").toPath(), 443);
        server.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void install() throws Exception {
        // Served files are cleared so one left by an earlier test, such as internalBuild.txt,
        // can't change this test's outcome.
        for (File file : served.listFiles()) {
            file.delete();
        }
        root = new File(ViewTestSupport.folder("update-it"), "install root");
        bin = new File(root, "bin");
        archive = new File(bin, "updater/archive");
        // mkdirs returns false when the folder already exists, so this also requires a fresh
        // folder.
        assertTrue(archive.mkdirs());
        // Relative to the working directory, so the test runs from 001_brisanor with SelriRa
        // already packaged in its module's target.
        Files.copy(new File("../002_selrira/target/SelriRa.jar").toPath(), new File(bin, "updater/SelriRa.jar").toPath());
        // Build 300 is served as current, the same as the launched BrisaNor, so no update is
        // offered unless a test serves another.
        serve("currentBuild.txt", "300".getBytes());
    }

    /** Ends what a failed job leaves running from this install (e.g. SelriRa showing an error). */
    @After
    public void endLeftovers() {
        // Any process whose command line contains the root path is destroyed; one with no readable
        // command line becomes "" and never matches.
        ProcessHandle.allProcesses().filter(p -> p.info().commandLine().orElse("").contains(root.getPath()))
                .forEach(ProcessHandle::destroy);
    }

    private static void serve(String file, byte[] content) throws Exception {
        Files.write(new File(served, file).toPath(), content);
    }

    /** Starts BrisaNor (the driver) from the install's bin folder, its output going to that file. */
    private Process brisaNor(String button, String answer, File output) throws Exception {
        // REPLACE_EXISTING lets updates() run twice in one test: the first update replaces
        // bin/BrisaNor.jar with a build's jar, and this puts build 300 back.
        Files.copy(new File("target/BrisaNor.jar").toPath(), new File(bin, "BrisaNor.jar").toPath(),
                StandardCopyOption.REPLACE_EXISTING);
        // The test classes' location joins the classpath so Driver and ViewTestSupport load in the
        // child.
        String classes = new File(UpdateJobsIT.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
        // Prefs root and user.home point at folders beside the root, so the child uses neither the
        // running user's preferences nor home.
        ProcessBuilder builder = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                "-Djava.util.prefs.userRoot=" + new File(root.getParentFile(), "prefs"),
                "-Duser.home=" + new File(root.getParentFile(), "home"),
                "-cp", new File(bin, "BrisaNor.jar") + File.pathSeparator + classes, Driver.class.getName(), button, answer)
                .directory(bin).redirectErrorStream(true).redirectOutput(output);
        // The child JVM reads JAVA_TOOL_OPTIONS at start, so it picks up the server's settings
        // without extra arguments.
        builder.environment().put("JAVA_TOOL_OPTIONS", server.javaToolOptions());
        return builder.start();
    }

    /** BrisaNor, told to update (to a build), ends and SelriRa installs that build into the root and starts it. */
    private String updates(String button, String answer, String build) throws Exception {
        // Named after the button, so the two runs of the roll test write separate files ("-" gives
        // "-.txt").
        File output = new File(root.getParentFile(), button + ".txt");
        Process brisaNor = brisaNor(button, answer, output);
        boolean ended = brisaNor.waitFor(60, TimeUnit.SECONDS);
        // Destroyed in any case; when waitFor timed out, ended is false and && skips exitValue,
        // which would throw on a running process.
        brisaNor.destroy();
        assertTrue(Files.readString(output.toPath()), ended && brisaNor.exitValue() == 0);
        File started = new File(bin, "started.txt");
        // SelriRa starts the new build after BrisaNor has ended, so the file is polled for, up to
        // 30.
        ViewTestSupport.waitFor(30, started::exists, "BrisaNor to start again");
        // Deleting it lets a second update in the same test wait for a fresh file.
        assertTrue("BrisaNor was not started again", started.delete());
        // Zip entries are placed relative to the root, so the zip's build.txt lands here.
        assertEquals(build, Files.readString(new File(root, "build.txt").toPath()));
        return Files.readString(output.toPath());
    }

    @Test
    public void newerUpdaterIsDownloaded() throws Exception {
        byte[] updater = "the newer SelriRa".getBytes();
        serve("updaterBuild.txt", "16".getBytes());
        serve("SelriRa.jar", updater);
        Process brisaNor = brisaNor("-", "-", new File(root.getParentFile(), "output.txt"));
        File jar = new File(bin, "updater/SelriRa.jar");
        try {
            // Polled by length first, so the bytes are compared only once the file has reached its
            // full size.
            ViewTestSupport.waitFor(30, () -> jar.length() == updater.length, "the newer SelriRa.jar");
            assertArrayEquals(updater, Files.readAllBytes(jar.toPath()));
        } finally {
            // With "-" twice the driver neither presses nor answers, so it is destroyed and reaped
            // here.
            brisaNor.destroy();
            brisaNor.waitFor();
        }
    }

    @Test
    public void updateNowInstallsTheCurrentBuild() throws Exception {
        serve("currentBuild.txt", "301".getBytes());
        serve("301.zip", zip("301"));
        updates("-", "Update Now", "301");
        // The downloaded zip is expected to be kept in the archive after installing.
        assertTrue(new File(archive, "301.zip").exists());
    }

    @Test
    public void getLatestInternalBuildInstallsIt() throws Exception {
        serve("internalBuild.txt", "302".getBytes());
        serve("302.zip", zip("302"));
        updates("advancedVersionGetLatestInternalBuildButton", "Yes", "302");
        assertTrue(new File(archive, "302.zip").exists());
    }

    @Test
    public void rollBackAndForwardInstallTheNeighbouringArchivedBuilds() throws Exception {
        // Every run starts from build 300's jar, so Roll Back picks 299 and Roll Forward picks
        // 301, the nearest archived builds on each side, passing over 298 and 302.
        for (String build : new String[]{"298", "299", "301", "302"}) {
            Files.write(new File(archive, build + ".zip").toPath(), zip(build));
        }
        String output = updates("aboutVersionInfoRollBackButton", "Yes", "299");
        assertTrue(output, output.contains("pressed: Roll Back to Build 299"));
        output = updates("aboutVersionInfoRollForwardButton", "Yes", "301");
        assertTrue(output, output.contains("pressed: Roll Forward to Build 301"));
    }

    /**
     * Entries are relative to the install root: bin/BrisaNor.jar and build.txt.
     */
    private static byte[] zip(String build) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("bin/BrisaNor.jar"));
            zip.write(startedJar());
            zip.putNextEntry(new ZipEntry("build.txt"));
            zip.write(build.getBytes());
        }
        return bytes.toByteArray();
    }

    /**
     * Packs only Started's class file, read from the test classpath, into a jar whose manifest
     * Main-Class names it, so running the jar runs Started.
     */
    private static byte[] startedJar() throws Exception {
        Manifest manifest = new Manifest();
        manifest.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
        manifest.getMainAttributes().put(Attributes.Name.MAIN_CLASS, Started.class.getName());
        ByteArrayOutputStream jar = new ByteArrayOutputStream();
        String entry = Started.class.getName().replace('.', '/') + ".class";
        try (JarOutputStream out = new JarOutputStream(jar, manifest);
             InputStream in = Started.class.getClassLoader().getResourceAsStream(entry)) {
            out.putNextEntry(new JarEntry(entry));
            in.transferTo(out);
        }
        return jar.toByteArray();
    }
}
