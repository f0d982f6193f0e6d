/*
 * Makes a race folder with a fresh Database and closes it, then launches the view with that
 * folder's BrisaNor.rcr path. The race must be open, the frame title must carry the folder path,
 * and the Push tab must be active.
 */
package brisanor.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;

import brisanor.ViewTestSupport;
import brisanor.db.Database;

/** A race file given as the argument is open when the window shows. */
public class StartRaceTest {

    @Test
    public void opensTheRaceGiven() throws Exception {
        File race = new File(ViewTestSupport.folder("start-race"), "Spring");
        Database made = new Database();
        assertTrue(made.newRace(race));
        made.raceOpen = true;
        made.closeRace();

        BrisaNorView view = ViewTestSupport.launch(new File(race, "BrisaNor.rcr").getPath());
        assertTrue(view.db.raceOpen);
        assertEquals("BrisaNor: " + race.getPath(), view.getFrame().getTitle());
        assertEquals(GUICommon$Tab$Tabs.File_Push, view.getActiveTab());
    }
}
