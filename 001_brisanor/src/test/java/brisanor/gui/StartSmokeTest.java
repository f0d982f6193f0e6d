package brisanor.gui;

import static org.junit.Assert.assertEquals;

import javax.swing.JLabel;

import org.junit.Test;

import brisanor.ViewTestSupport;

public class StartSmokeTest {
    @Test
    public void opens() throws Exception {
        BrisaNorView view = ViewTestSupport.launch("-n");
        assertEquals("BrisaNor", view.getFrame().getTitle());
        JLabel camera = ViewTestSupport.find("statusCameraLabel");
        assertEquals("No Camera Mode", camera.getText());
    }
}
