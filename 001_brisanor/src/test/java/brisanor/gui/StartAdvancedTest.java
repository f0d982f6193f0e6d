/*
 * Launches the view in -n mode, selects the About tab and clicks its feature-layout picture, then
 * types a word into the About tab as KEY_TYPED events. A sixth tab titled Advanced must then
 * appear, and ticking its always-open box must write "true" under AlwaysOpen in the preference
 * node named after Prefs. The class teardown sets that key back to "false" so tests launched later
 * in the same JVM start with five tabs.
 */
package brisanor.gui;

import static brisanor.ViewTestSupport.edt;
import static brisanor.ViewTestSupport.find;
import static brisanor.ViewTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.prefs.Preferences;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JTabbedPane;

import org.junit.AfterClass;
import org.junit.Test;

import brisanor.ViewTestSupport;
import brisanor.prefs.Prefs;

/** Typing the About tab's word shows the Advanced tab; its box stores "always open". */
public class StartAdvancedTest {

    /**
     * Key read by the assertion and reset by the teardown; it has to be the key the always-open
     * checkbox writes.
     */
    private static final String AlwaysOpen = "Advanced Tab Always Open";

    @Test
    public void theWordRevealsTheAdvancedTabAndTheBoxKeepsIt() throws Exception {
        ViewTestSupport.launch("-n");
        JTabbedPane main = find("mainTabPanel");
        assertEquals(5, main.getTabCount());
        JComponent about = find("aboutTab");
        JComponent picture = find("aboutHelpFeatureLayoutImagePanel");
        edt(() -> {
            main.setSelectedIndex(4);
            picture.dispatchEvent(new MouseEvent(picture, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 5, 5, 1, false, MouseEvent.BUTTON1));
        });
        waitFor(2, about::isFocusOwner, "focus in the About tab");
        edt(() -> {
            for (char c : "rabbitcam".toCharArray()) {
                about.dispatchEvent(new KeyEvent(about, KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0, KeyEvent.VK_UNDEFINED, c));
            }
        });
        // The new tab is appended after the five seen at launch, so it sits at index 5.
        assertEquals(6, main.getTabCount());
        assertEquals("Advanced", main.getTitleAt(5));

        JCheckBox alwaysOpen = find("advancedVersionAdvancedTabAlwaysOpenCheckBox");
        edt(() -> {
            main.setSelectedIndex(5);
            alwaysOpen.doClick();
        });
        assertEquals("true", Preferences.userRoot().node(Prefs.class.getName()).get(AlwaysOpen, null));
    }

    @AfterClass
    public static void closeTheTabForTheNextTests() throws Exception {
        ViewTestSupport.pref(AlwaysOpen, "false");
    }
}
