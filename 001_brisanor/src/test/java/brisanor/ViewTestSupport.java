package brisanor;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.Predicate;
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

    /** A loopback timing host where nothing listens. */
    public static final String NoTimingHost = "http://127.0.0.1:9";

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
    public static BrisaNorView launchWith(String cameraAddress, String timingHost, String... args) throws Exception {
        pref("BrisaNor 1 IP", cameraAddress);
        pref("Timing Server Host", timingHost);
        BrisaNorApp.main(args);
        waitFor(30, () -> BrisaNorApp.mainView != null && BrisaNorApp.mainView.getFrame().isShowing(), "the main window");
        return BrisaNorApp.mainView;
    }

    /** Launches BrisaNor with no camera and a timing host where nothing listens. */
    public static BrisaNorView launch(String... args) throws Exception {
        return launchWith(NoCameraAddress, NoTimingHost, args);
    }

    /** Runs on the event thread and waits for it. */
    public static void edt(Runnable r) throws Exception {
        SwingUtilities.invokeAndWait(r);
    }

    /** Waits until the events queued so far have run. */
    public static void idle() throws Exception {
        edt(() -> { });
    }

    /**
     * Polls the condition until it holds, failing with what was waited for once the seconds are
     * up; then waits until the events queued so far have run.
     */
    public static void waitFor(int seconds, Callable<Boolean> condition, String what) throws Exception {
        for (long end = System.currentTimeMillis() + seconds * 1000L; !condition.call(); Thread.sleep(50)) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("waited " + seconds + " s for " + what);
            }
        }
        idle();
    }

    /** Every component at or below root that matches, in the order of the component tree. */
    public static List<Component> all(Component root, Predicate<Component> match) {
        List<Component> found = new ArrayList<>();
        if (match.test(root)) {
            found.add(root);
        }
        if (root instanceof Container) {
            for (Component child : ((Container) root).getComponents()) {
                found.addAll(all(child, match));
            }
        }
        return found;
    }

    /** The first component at or below root that matches, or null. */
    public static Component first(Component root, Predicate<Component> match) {
        List<Component> found = all(root, match);
        return found.isEmpty() ? null : found.get(0);
    }

    /** The component of the main window with this name. */
    public static <T extends Component> T find(String name) {
        return find(BrisaNorApp.mainView.getFrame(), name);
    }

    /** The component at or below root with this name. */
    @SuppressWarnings("unchecked")
    public static <T extends Component> T find(Component root, String name) {
        T found = (T) first(root, c -> name.equals(c.getName()));
        if (found == null) {
            throw new AssertionError("no component named " + name);
        }
        return found;
    }

    /**
     * Waits for a dialog to show with a component that matches, and gives back the first such
     * component of the first such dialog.
     */
    public static Component inDialog(int seconds, Predicate<Component> match, String what) throws Exception {
        Component[] found = new Component[1];
        waitFor(seconds, () -> {
            for (Window w : Window.getWindows()) {
                found[0] = w instanceof JDialog && w.isShowing() ? first(w, match) : null;
                if (found[0] != null) {
                    return true;
                }
            }
            return false;
        }, what);
        return found[0];
    }

    /**
     * Waits for a dialog to show, presses its button with this text, and gives back the dialog's
     * message (the JOptionPane's, where it has one).
     */
    public static String answer(String button) throws Exception {
        AbstractButton b = (AbstractButton) inDialog(10, c -> c instanceof AbstractButton
                && button.equals(((AbstractButton) c).getText()), "a dialog with a button " + button);
        JOptionPane pane = (JOptionPane) first(SwingUtilities.getWindowAncestor(b), JOptionPane.class::isInstance);
        String message = pane == null ? null : String.valueOf(pane.getMessage());
        SwingUtilities.invokeLater(b::doClick);
        idle();
        return message;
    }

    /** A fresh folder under target/ for one test's races and files. */
    public static File folder(String name) {
        File dir = new File("target/test-races/" + name + "-" + System.nanoTime()).getAbsoluteFile();
        dir.mkdirs();
        return dir;
    }
}
