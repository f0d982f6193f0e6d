/*
 * Runs the whole view against a camera at CameraTestSupport.Address. It checks the status label,
 * the Camera tab's enabled state and icon, and the preview through three stages: found, lost and
 * found again. The camera starts before the view launches, and each time it is found a licence
 * dialog appears, which the test answers with Cancel before the view reaches Configuration Mode.
 */
package brisanor.gui;

import static brisanor.ViewTestSupport.answer;
import static brisanor.ViewTestSupport.edt;
import static brisanor.ViewTestSupport.find;
import static brisanor.ViewTestSupport.waitFor;
import static brisanor.gui.CameraTestSupport.camera;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;

import javax.swing.JLabel;
import javax.swing.JTabbedPane;

import org.junit.BeforeClass;
import org.junit.Test;

import brisanor.ViewTestSupport;

/**
 * Camera found at the camera address (licence dialog cancelled), lost when it goes away, and found
 * again, with the preview fetching pictures once more.
 */
public class CameraFoundTest {
    /**
     * Shared with the test, so the view must be launched before foundLostAndFoundAgain runs.
     */
    private static BrisaNorView view;

    @BeforeClass
    public static void launch() throws Exception {
        camera.start();
        view = ViewTestSupport.launchWith(CameraTestSupport.Address, ViewTestSupport.NoTimingHost);
    }

    @Test
    public void foundLostAndFoundAgain() throws Exception {
        JLabel label = find("statusCameraLabel");
        JTabbedPane tabs = find("mainTabPanel");
        // Tab 1, the Camera tab, stays disabled until the licence dialog is dismissed.
        assertFalse(tabs.isEnabledAt(1));
        answer("Cancel");
        waitFor(30, () -> "Configuration Mode".equals(label.getText()) && tabs.isEnabledAt(1), "Configuration Mode, Camera tab enabled");
        assertSame(GUICommon$Icons.CameraIcon, tabs.getIconAt(1));
        edt(() -> view.setActiveTab(GUICommon$Tab$Tabs.Camera));
        // The preview fetches pictures only while the Camera tab is active, so the tab is selected
        // first.
        waitFor(30, () -> view.ct.image != null, "a preview");

        camera.stop();
        waitFor(30, () -> "Searching for camera...".equals(label.getText()) && !tabs.isEnabledAt(1), "Searching for camera..., Camera tab disabled");
        assertSame(GUICommon$Icons.PendingCameraIcon, tabs.getIconAt(1));
        // The view leaves the Camera tab when it disables it.
        assertNotEquals(GUICommon$Tab$Tabs.Camera, view.getActiveTab());

        camera.start();
        answer("Cancel");
        waitFor(30, () -> "Configuration Mode".equals(label.getText()) && tabs.isEnabledAt(1), "Configuration Mode again");
        edt(() -> {
            // Clearing the image first means the wait can only pass once the preview has fetched a
            // new frame.
            view.ct.image = null;
            view.setActiveTab(GUICommon$Tab$Tabs.Camera);
        });
        waitFor(30, () -> view.ct.image != null && view.ct.image.getRGB(968, 300) != 0, "a new frame in the preview");
    }
}
