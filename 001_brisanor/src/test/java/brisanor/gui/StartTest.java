/*
 * Launches the view in no-camera mode while capturing two streams: every log record at WARNING or
 * above or with a throwable, and everything written to System.err, which still reaches the real
 * stream too. It checks the tab titles of the four tabbed panes and the status bar texts and
 * widgets, and that only two labels are blank. It also checks that painting the frame and pressing
 * in the empty Zone4 descriptors list throw nothing. Finally neither the log nor stderr may hold a
 * problem. titles and blank are helpers for those checks.
 */
package brisanor.gui;

import static brisanor.ViewTestSupport.all;
import static brisanor.ViewTestSupport.edt;
import static brisanor.ViewTestSupport.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.TreeSet;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import org.junit.Test;

import brisanor.ViewTestSupport;
import brisanor.cam.CamCommon;

/** `-n`: the main window with every tab, the status bar and all texts, and nothing logged. */
public class StartTest {

    @Test
    public void opensTheWholeWindowInNoCameraMode() throws Exception {
        // Synchronized because records can be published from any thread, not only the test thread.
        List<String> log = Collections.synchronizedList(new ArrayList<>());
        // Attached to the root logger so records from every logger that propagates to it are seen.
        Logger.getLogger("").addHandler(new Handler() {
            @Override
            public void publish(LogRecord r) {
                // A record below WARNING still counts when it carries a throwable, e.g. an INFO
                // record with an exception.
                if (r.getLevel().intValue() >= Level.WARNING.intValue() || r.getThrown() != null) {
                    log.add(r.getLevel() + " " + r.getLoggerName() + ": " + r.getMessage() + " " + r.getThrown());
                }
            }
            @Override
            public void flush() { }
            @Override
            public void close() { }
        });
        ByteArrayOutputStream err = new ByteArrayOutputStream();
        PrintStream stderr = System.err;
        // Autoflushing, and each write is copied to the previous stderr, so output stays visible
        // while it is captured.
        System.setErr(new PrintStream(err, true) {
            @Override
            public void write(byte[] b, int off, int len) {
                super.write(b, off, len);
                stderr.write(b, off, len);
            }
        });

        BrisaNorView view = ViewTestSupport.launch("-n");
        JFrame frame = view.getFrame();
        assertTrue(frame.isShowing());
        assertEquals("BrisaNor", frame.getTitle());
        assertEquals(Arrays.asList("File", "Camera", "Images", "Results", "About"), titles("mainTabPanel"));
        assertEquals(Arrays.asList("New Race", "Open Race", "Push", "Close Race", "Exit"), titles("fileTabPanel"));
        assertEquals(Arrays.asList("Thumbnails", "Zoom"), titles("imagesTabPanel"));
        assertEquals(Arrays.asList("View", "Export", "Racers"), titles("resultsTabPanel"));

        assertEquals("No Camera Mode", ((JLabel) find("statusCameraLabel")).getText());
        assertEquals("Record", ((AbstractButton) find("statusAutoRecordButton")).getText());
        assertEquals("Pause", ((AbstractButton) find("statusPauseButton")).getText());
        assertEquals("Force", ((AbstractButton) find("statusForceButton")).getText());
        JComboBox<?> exposure = find("statusFrameRateExposureComboBox");
        assertEquals(CamCommon.Parameter.Exposure.DisplayValues.length, exposure.getItemCount());
        for (String name : new String[] { "statusPush", "statusZone4", "statusTimeHoursTextField",
                "statusTimeMinutesTextField", "statusTimeSecondsTextField" }) {
            assertTrue(name, find(name).isShowing());
        }
        // Every label and button of the window has its text, but the two that the camera fills.
        TreeSet<String> blank = new TreeSet<>();
        // String.valueOf turns an unnamed component into "null", because TreeSet's natural
        // ordering rejects a null element.
        edt(() -> all(frame, StartTest::blank).forEach(c -> blank.add(String.valueOf(c.getName()))));
        // TreeSet sorts the names, so the expected string is alphabetical whatever the order of
        // the component tree.
        assertEquals("[statusLoadLabel, statusMotionDetectionLabel]", blank.toString());

        // Painting every panel, the status icons among them, throws nothing.
        edt(() -> frame.paint(new BufferedImage(frame.getWidth(), frame.getHeight(), BufferedImage.TYPE_INT_RGB).getGraphics()));
        // A press in the Zone4 descriptors list, empty with no Zone4 connected, throws nothing.
        JList<?> descriptors = view.fileZone4ImportRacersDescriptorsList;
        edt(() -> descriptors.dispatchEvent(new MouseEvent(descriptors, MouseEvent.MOUSE_PRESSED, 0, 0, 5, 5, 1, false, MouseEvent.BUTTON1)));
        ViewTestSupport.idle();
        // Restored only after idle returns, so output from work it lets finish still lands in the
        // captured buffer.
        System.setErr(stderr);
        assertEquals("[]", log.toString());
        assertTrue(err.toString(), !err.toString().contains("Exception") && !err.toString().contains("Error"));
    }

    /**
     * Collects a pane's tab titles in index order; find locates the pane by its component name.
     */
    private static List<String> titles(String tabPanel) {
        JTabbedPane pane = find(tabPanel);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < pane.getTabCount(); i++) {
            titles.add(pane.getTitleAt(i));
        }
        return titles;
    }

    /** One of the program's own labels and buttons (not the look and feel's, nor a file chooser's) with no text. */
    private static boolean blank(Component c) {
        // Only exact javax.swing classes count: javax.swing.plaf.basic parts and the program's own
        // subclasses have other package names and are skipped, as is anything inside a file
        // chooser.
        if (!c.getClass().getPackage().getName().equals("javax.swing")
                || SwingUtilities.getAncestorOfClass(JFileChooser.class, c) != null) {
            return false;
        }
        // Any other component type gets the non-blank "-", so only labels and buttons can be
        // reported; null or whitespace-only text counts as blank.
        String text = c instanceof JLabel ? ((JLabel) c).getText()
                : c instanceof AbstractButton ? ((AbstractButton) c).getText() : "-";
        return text == null || text.trim().isEmpty();
    }
}
