/*
 * Makes an install folder whose archive may hold a zip for a build number, then runs SelriRa's
 * packaged jar from bin in a child JVM through Answering. The tests check what was extracted,
 * which messages were shown and that bin/BrisaNor.jar was started. Answering starts a daemon
 * thread that every 200 ms prints each showing dialog's message and closes it with OK, then calls
 * SelriRaApp.main, so no modal dialog blocks the run. The BrisaNor.jar used here holds Started,
 * which writes started.txt into its working directory.
 */
package selrira;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * SelriRa's own jar, run as a separate process from {@code <root>/bin} with a build number (its messages closed), extracts
 * that build's archive into {@code <root>} and starts {@code <root>/bin/BrisaNor.jar}.
 */
public class SelriRaLocalUpdateIT {

    /** The "BrisaNor.jar" of the test archive: it leaves a file behind when started. */
    public static class Started {
        public static void main(String[] args) throws Exception {
            Files.writeString(new File(System.getProperty("user.dir"), "started.txt").toPath(), "started");
        }
    }

    /** Runs SelriRa as its jar does, printing and closing each message it shows. */
    public static class Answering {
        public static void main(String[] args) throws Exception {
            Thread answering = new Thread(() -> {
                while (true) {
                    // The window scan is queued on the event thread, where Swing components are
                    // read and changed.
                    SwingUtilities.invokeLater(() -> {
                        for (Window w : Window.getWindows()) {
                            if (w instanceof JDialog && w.isShowing()) {
                                // Each showing JDialog is taken to be an option dialog whose
                                // content pane holds the JOptionPane as its first component.
                                JOptionPane pane = (JOptionPane) ((JDialog) w).getContentPane().getComponent(0);
                                // Newlines become spaces so each message stays on one "shown: "
                                // line, the prefix selriRa() filters on.
                                System.out.println("shown: " + String.valueOf(pane.getMessage()).replace('\n', ' '));
                                // Setting the value closes the option dialog and hands OK back to
                                // the code that showed it.
                                pane.setValue(JOptionPane.OK_OPTION);
                            }
                        }
                    });
                    try {
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            });
            // Daemon, so this endless loop doesn't keep the JVM alive after SelriRa is done.
            answering.setDaemon(true);
            answering.start();
            SelriRaApp.main(args);
        }
    }

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void extractsTheArchivedBuildAndStartsBrisaNor() throws Exception {
        File root = folder.newFolder("install root");
        File bin = new File(root, "bin");
        File archive = new File(bin, "updater" + File.separator + "archive");
        assertTrue(archive.mkdirs());

        // Named 42.zip to match the build number passed to SelriRa below.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(archive, "42.zip")))) {
            zip.putNextEntry(new ZipEntry("bin/BrisaNor.jar"));
            zip.write(startedJar());
            // An explicit directory entry ahead of its file.
            zip.putNextEntry(new ZipEntry("docs/"));
            zip.putNextEntry(new ZipEntry("docs/notes.txt"));
            zip.write("build 42".getBytes());
            // no entries of its own for these folders
            zip.putNextEntry(new ZipEntry("docs/a/b/c.txt"));
            zip.write("nested".getBytes());
            // A trailing-slash entry with no data is a directory; it is checked below as an empty
            // nested folder.
            zip.putNextEntry(new ZipEntry("docs/d/e/"));
        }

        // An empty string means no dialog was shown on the successful path.
        assertEquals("", selriRa(bin, "42"));
        assertEquals("build 42", Files.readString(new File(root, "docs/notes.txt").toPath()));
        assertEquals("nested", Files.readString(new File(root, "docs/a/b/c.txt").toPath()));
        assertTrue(new File(root, "docs/d/e").isDirectory());
        assertStarted(bin);
    }

    /** A build with no archive: SelriRa tells so and ends as on its other errors, starting BrisaNor again. */
    @Test
    public void missingArchiveIsReportedAndBrisaNorStarted() throws Exception {
        File bin = new File(folder.newFolder("install root"), "bin");
        assertTrue(new File(bin, "updater" + File.separator + "archive").mkdirs());
        // Placed directly in bin, since there is no archive to supply it, so the restart after the
        // error can be seen.
        Files.write(new File(bin, "BrisaNor.jar").toPath(), startedJar());

        // No 43.zip exists in the archive.
        String shown = selriRa(bin, "43");
        assertTrue(shown, shown.contains("The update couldn't be found or opened."));
        assertStarted(bin);
    }

    /** Runs SelriRa from bin with this argument; gives back the messages it showed. */
    private static String selriRa(File bin, String arg) throws Exception {
        File output = new File(bin.getParentFile(), "selrira.txt");
        // The test classes' location joins SelriRa's jar on the classpath so Answering and Started
        // load in the child.
        String classes = new File(Answering.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
        // target/SelriRa.jar is relative to the module directory, so the jar must be packaged
        // before this test runs.
        Process selriRa = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                "-cp", new File("target/SelriRa.jar").getAbsolutePath() + File.pathSeparator + classes,
                Answering.class.getName(), arg)
                .directory(bin).redirectErrorStream(true).redirectOutput(output).start();
        boolean ended = selriRa.waitFor(60, TimeUnit.SECONDS);
        selriRa.destroy();
        String out = Files.readString(output.toPath());
        // && skips exitValue when the 60-second wait ran out, and the message shows the child's
        // output.
        assertTrue(out, ended && selriRa.exitValue() == 0);
        // Keeps only the lines Answering printed, joined by newlines, so "" means no dialog
        // appeared.
        return String.join("\n", out.lines().filter(l -> l.startsWith("shown: ")).toArray(String[]::new));
    }

    private static void assertStarted(File bin) throws Exception {
        File started = new File(bin, "started.txt");
        // Polls up to 100 times at 100 ms, about 10 seconds, for the file the started jar writes.
        for (int i = 0; i < 100 && !started.exists(); i++) {
            Thread.sleep(100);
        }
        assertTrue("BrisaNor.jar was not started", started.exists());
    }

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
