package brisanor.gui;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import brisanor.ViewTestSupport;

/** Java 17's first release names itself "17", with no dot: the window opens and Zone4 names it. */
public class StartJavaVersionTest {

    @Test
    public void opensOnAJavaVersionWithNoDot() throws Exception {
        System.setProperty("java.version", "17");
        BrisaNorView view = ViewTestSupport.launch("-n");
        assertTrue(view.fileZone4Title.getText().contains("version of Java 17."));
    }
}
