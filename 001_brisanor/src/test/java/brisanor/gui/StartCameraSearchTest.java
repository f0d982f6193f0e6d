package brisanor.gui;

import static brisanor.ViewTestSupport.find;
import static brisanor.ViewTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import javax.swing.JLabel;
import javax.swing.JTabbedPane;

import org.junit.Test;

import brisanor.ViewTestSupport;

/** Without `-n` and with no camera at the camera address, the view keeps searching. */
public class StartCameraSearchTest {

    @Test
    public void searchesForTheCameraWithTheCameraTabDisabled() throws Exception {
        ViewTestSupport.launch();
        JLabel camera = find("statusCameraLabel");
        waitFor(5, () -> "Searching for camera...".equals(camera.getText()), "Searching for camera...");
        // One poll of the camera address fails and is answered a second later by the next one.
        Thread.sleep(1100);
        ViewTestSupport.idle();
        assertEquals("Searching for camera...", camera.getText());
        assertFalse(((JTabbedPane) find("mainTabPanel")).isEnabledAt(1));
    }
}
