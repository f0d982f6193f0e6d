package selrira;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * SelriRa's own jar, run as a separate process from {@code <root>/bin} with a build number, extracts
 * that build's archive into {@code <root>} and starts {@code <root>/bin/BrisaNor.jar}.
 */
public class SelriRaLocalUpdateIT {

    /** The "BrisaNor.jar" of the test archive: it leaves a file behind when started. */
    public static class Started {
        public static void main(String[] args) throws Exception {
            Files.writeString(new File(System.getProperty("user.dir"), "started.txt").toPath(), "started");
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

        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(archive, "42.zip")))) {
            zip.putNextEntry(new ZipEntry("bin/BrisaNor.jar"));
            zip.write(startedJar());
            zip.putNextEntry(new ZipEntry("docs/"));
            zip.putNextEntry(new ZipEntry("docs/notes.txt"));
            zip.write("build 42".getBytes());
        }

        Process selriRa = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                "-jar", new File("target/SelriRa.jar").getAbsolutePath(), "42")
                .directory(bin).inheritIO().start();
        assertTrue(selriRa.waitFor(60, TimeUnit.SECONDS));
        assertEquals(0, selriRa.exitValue());

        assertEquals("build 42", Files.readString(new File(root, "docs/notes.txt").toPath()));
        File started = new File(bin, "started.txt");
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
