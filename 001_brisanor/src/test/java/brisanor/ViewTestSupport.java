package brisanor;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.util.prefs.Preferences;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import brisanor.gui.BrisaNorView;
import brisanor.prefs.Prefs;

/**
 * Starts BrisaNor in the test JVM the way its main does, with its prefs pointed at loopback, and
 * reaches into the window by the component names that initComponents gives.
 */
public class ViewTestSupport {

    /** A loopback address where no camera listens. */
    public static final String NoCameraAddress = "127.0.0.3";

    /** Sets a stored pref before the program reads it. */
    public static void pref(String key, String value) throws Exception {
        Preferences node = Preferences.userRoot().node(Prefs.class.getName());
        node.put(key, value);
        node.flush();
    }

    /**
     * Points the camera address and the timing host at loopback (the defaults name outside
     * addresses), then launches BrisaNor with these arguments and waits for its window.
     */
    public static BrisaNorView launch(String cameraAddress, String timingHost, String... args) throws Exception {
        pref("BrisaNor 1 IP", cameraAddress);
        pref("Timing Server Host", timingHost);
        BrisaNorApp.main(args);
        for (int i = 0; i < 300 && (BrisaNorApp.mainView == null || !BrisaNorApp.mainView.getFrame().isShowing()); i++) {
            Thread.sleep(100);
        }
        idle();
        return BrisaNorApp.mainView;
    }

    /** Launches BrisaNor with no camera and a timing host where nothing listens. */
    public static BrisaNorView launch(String... args) throws Exception {
        return launch(NoCameraAddress, "http://127.0.0.1:9", args);
    }

    /** Runs on the event thread and waits for it. */
    public static void edt(Runnable r) throws Exception {
        SwingUtilities.invokeAndWait(r);
    }

    /** Waits until the events queued so far have run. */
    public static void idle() throws Exception {
        edt(() -> { });
    }

    /** The component of the main window with this name. */
    @SuppressWarnings("unchecked")
    public static <T extends Component> T find(String name) {
        T found = (T) find(BrisaNorApp.mainView.getFrame(), name);
        if (found == null) {
            throw new AssertionError("no component named " + name);
        }
        return found;
    }

    private static Component find(Component c, String name) {
        if (name.equals(c.getName())) {
            return c;
        }
        if (c instanceof Container) {
            for (Component child : ((Container) c).getComponents()) {
                Component found = find(child, name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Waits for a dialog to show, presses its button with this text, and gives back the dialog's
     * message (the JOptionPane's, where it has one).
     */
    public static String answer(String button) throws Exception {
        for (int i = 0; i < 200; i++) {
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing()) {
                    AbstractButton b = button(w, button);
                    if (b != null) {
                        JOptionPane pane = optionPane(w);
                        String message = pane == null ? null : String.valueOf(pane.getMessage());
                        SwingUtilities.invokeLater(b::doClick);
                        idle();
                        return message;
                    }
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no dialog with a button " + button);
    }

    private static AbstractButton button(Component c, String text) {
        if (c instanceof AbstractButton && text.equals(((AbstractButton) c).getText())) {
            return (AbstractButton) c;
        }
        if (c instanceof Container) {
            for (Component child : ((Container) c).getComponents()) {
                AbstractButton found = button(child, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static JOptionPane optionPane(Component c) {
        if (c instanceof JOptionPane) {
            return (JOptionPane) c;
        }
        if (c instanceof Container) {
            for (Component child : ((Container) c).getComponents()) {
                JOptionPane found = optionPane(child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A fresh folder under target/ for one test's races and files. */
    public static File folder(String name) {
        File dir = new File("target/test-races/" + name + "-" + System.nanoTime()).getAbsoluteFile();
        dir.mkdirs();
        return dir;
    }
}
