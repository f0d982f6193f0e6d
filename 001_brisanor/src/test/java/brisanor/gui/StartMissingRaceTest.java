package brisanor.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.File;

import org.junit.Test;

import brisanor.ViewTestSupport;

/** A race file that isn't there is reported, and the window stays on New Race. */
public class StartMissingRaceTest {

    @Test
    public void reportsTheMissingRace() throws Exception {
        File missing = new File(ViewTestSupport.folder("start-missing"), "Gone/BrisaNor.rcr");
        BrisaNorView view = ViewTestSupport.launch(missing.getPath());
        assertEquals("This race doesn't exist.", ViewTestSupport.answer("OK"));
        assertFalse(view.db.raceOpen);
        assertEquals("BrisaNor", view.getFrame().getTitle());
        assertEquals(GUICommon$Tab$Tabs.File_NewRace, view.getActiveTab());
    }
}
