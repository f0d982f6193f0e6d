package brisanor.gui;

import static brisanor.ViewTestSupport.edt;
import static brisanor.ViewTestSupport.find;
import static brisanor.ViewTestSupport.waitFor;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.LocalTime;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JTextField;

import brisanor.ViewTestSupport;
import stubs.CameraStandIn;

/**
 * The camera tests' stand-in at 127.0.0.2, asked over the camera's own HTTP interface, and the
 * steps they share.
 */
class CameraTestSupport {
    static final String Address = "127.0.0.2";
    static final CameraStandIn camera = new CameraStandIn(Address);

    /**
     * Starts the stand-in, launches BrisaNor at it, cancels the licence dialog of the first contact
     * and waits for Configuration Mode.
     */
    static BrisaNorView launchConfigured() throws Exception {
        camera.start();
        BrisaNorView view = ViewTestSupport.launchWith(Address, ViewTestSupport.NoTimingHost);
        ViewTestSupport.answer("Cancel");
        JLabel label = find("statusCameraLabel");
        waitFor(30, () -> "Configuration Mode".equals(label.getText()), "Configuration Mode");
        return view;
    }

    /** Creates a race through File > New Race. */
    static void newRace() throws Exception {
        JFileChooser chooser = find("fileNewRaceFileChooser");
        edt(() -> {
            chooser.setSelectedFile(new File(ViewTestSupport.folder("camera"), "race"));
            chooser.approveSelection();
        });
    }

    static void click(String name) throws Exception {
        AbstractButton button = find(name);
        edt(button::doClick);
    }

    /**
     * The component as it paints now. A paint that fails is tried again: the camera thread adds
     * focus figures while the preview draws them.
     */
    static BufferedImage shot(JComponent c) {
        BufferedImage shot = new BufferedImage(c.getWidth(), c.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int i = 0;; i++) {
            try {
                edt(() -> c.paint(shot.getGraphics()));
                return shot;
            } catch (Exception e) {
                if (i == 2) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    /** A page of the stand-in, e.g. "/parsedit.php?&EXPOS" or ":8081/meta". */
    static String get(String path) throws Exception {
        try (InputStream in = new URL("http://" + Address + path).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static String between(String text, String start, String end) {
        int from = text.indexOf(start) + start.length();
        return text.substring(from, text.indexOf(end, from));
    }

    /** A camera parameter as the camera holds it. */
    static int param(String name) throws Exception {
        return Integer.parseInt(between(get("/parsedit.php?&" + name), "<" + name + ">", "</" + name + ">"));
    }

    /** The time of day of the camera's newest frame. */
    static LocalTime frameTime() throws Exception {
        return LocalTime.parse(between(get(":8081/meta"), "<DateTimeOriginal>\"", "\"</DateTimeOriginal>").substring(11));
    }

    /** Types into the text field of the input dialog showing now. */
    static void type(String text) throws Exception {
        JTextField field = (JTextField) ViewTestSupport.inDialog(5, JTextField.class::isInstance, "an input dialog");
        edt(() -> field.setText(text));
    }
}
