package brisanor.gui;

import static brisanor.ViewTestSupport.answer;
import static brisanor.ViewTestSupport.edt;
import static brisanor.ViewTestSupport.find;
import static brisanor.gui.CameraTestSupport.camera;
import static brisanor.gui.CameraTestSupport.waitFor;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;

import javax.swing.JLabel;
import javax.swing.JTabbedPane;

import org.junit.BeforeClass;
import org.junit.Test;

import brisanor.ViewTestSupport;

/** Camera found at the camera address (licence dialog cancelled), then lost when it goes away. */
public class CameraFoundTest {
    private static BrisaNorView view;

    @BeforeClass
    public static void launch() throws Exception {
        camera.start();
        view = ViewTestSupport.launch(CameraTestSupport.Address, "http://127.0.0.1:9", new String[0]);
    }

    @Test
    public void foundThenLost() throws Exception {
        JLabel label = find("statusCameraLabel");
        JTabbedPane tabs = find("mainTabPanel");
        assertFalse(tabs.isEnabledAt(1));
        answer("Cancel");
        waitFor(() -> "Configuration Mode".equals(label.getText()) && tabs.isEnabledAt(1));
        assertSame(GUICommon$Icons.CameraIcon, tabs.getIconAt(1));
        edt(() -> view.setActiveTab(GUICommon$Tab$Tabs.Camera));

        camera.stop();
        waitFor(() -> "Searching for camera...".equals(label.getText()) && !tabs.isEnabledAt(1));
        assertSame(GUICommon$Icons.PendingCameraIcon, tabs.getIconAt(1));
        assertNotEquals(GUICommon$Tab$Tabs.Camera, view.getActiveTab());
    }
}
