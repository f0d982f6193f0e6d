/*
 * Checks the results view: ResultsTableModel joins racers to times by bib, sorts rows by finish
 * time, and works out place, time behind the leader and gap to the row above. It also checks the
 * CSV export. Each test makes a new race through the race helper, fills it through the Database
 * managers, calls update and reads the shown cells back through row. The single db field is closed
 * after each test.
 */
package brisanor.db.tablemodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;

import brisanor.ViewTestSupport;
import brisanor.db.Database;
import brisanor.db.racer.Racer;
import brisanor.db.time.Time;

/**
 * Results: racers joined with times by bib, in time order, with place, time behind and gap, and
 * the CSV export.
 */
public class ResultsTest {

    static {
        // export opens the written file through Desktop when it can; a headless JVM has no
        // Desktop, so no outside program starts.
        System.setProperty("java.awt.headless", "true");
    }

    /**
     * Set by race and closed in closeRace, so each test must call race before it uses db.
     */
    private Database db;

    @After
    public void closeRace() {
        db.closeRace();
    }

    /**
     * The model is built over an open race, with raceOpen set by hand as BrisaNorView sets it.
     */
    private ResultsTableModel race(String name) {
        db = new Database();
        assertTrue(db.errorMessage, db.newRace(new File(ViewTestSupport.folder(name), "Race")));
        db.raceOpen = true;
        return new ResultsTableModel(db);
    }

    /** The shown cells of a row, joined with '|'. */
    private static String row(ResultsTableModel model, int row) {
        List<String> cells = new ArrayList<>();
        for (int col = 0; col < model.getColumnCount(); col++) {
            // String.valueOf turns a null cell into "null", so a blank cell must hold an empty
            // string for the joined rows below to match.
            cells.add(String.valueOf(model.getValueAt(row, col)));
        }
        return String.join("|", cells);
    }

    @Test
    public void resultsJoinRacersAndTimesInTimeOrderAndExport() throws Exception {
        ResultsTableModel model = race("results");
        db.racers.insert(new Racer(0, "Ana", "Lind", (short) 1, "U16"));
        db.racers.insert(new Racer(0, "Bo", "Berg", (short) 2, "U16"));
        // The last name has a comma and quotes, which the CSV line below must quote.
        db.racers.insert(new Racer(0, "Cy", "Dahl, \"Jr\"", (short) 3, "U18"));
        db.times.insert(new Time(-1, 10, 61500, (short) 1, ""));
        db.times.insert(new Time(-1, 11, 60000, (short) 2, ""));
        db.times.insert(new Time(-1, 12, 125000, (short) 3, "photo"));

        int[] changes = new int[1];
        // The array lets the lambda count the change events fired by update.
        model.addTableModelListener(e -> changes[0]++);
        model.update();
        assertEquals(1, changes[0]);
        assertEquals(3, model.getRowCount());
        // Cells are place, bib, description, first and last name, category, club, team, finish
        // time, time behind and gap. The leader, Bo at 60000 ms, has no time behind and no gap.
        assertEquals("1|2||Bo|Berg|U16|||00:01:00.000||", row(model, 0));
        // Ana at 61500 ms is 1500 ms behind the leader and 1500 ms behind the row above, shown as
        // +01.500 in both columns.
        assertEquals("2|1||Ana|Lind|U16|||00:01:01.500|+01.500|+01.500", row(model, 1));
        // Cy at 125000 ms is 65000 ms behind the leader (+01:05.000) and 63500 ms behind Ana
        // (+01:03.500).
        assertEquals("3|3|photo|Cy|Dahl, \"Jr\"|U18|||00:02:05.000|+01:05.000|+01:03.500", row(model, 2));
        // Row 0 is Bo's time, which was filed under image 11.
        assertEquals(11, model.getImageID(0));

        // as just after the race opened: export reads the results itself
        new ResultsTableModel(db).export(new File(db.storeDirectory, "results"));
        // export adds the .csv suffix to the name it is given.
        List<String> lines = Files.readAllLines(new File(db.storeDirectory, "results.csv").toPath());
        // Each formatted time starts with an apostrophe and is followed by its seconds; the
        // leader's time behind and gap show only the apostrophe, with 0.000 seconds. A field with
        // a comma is put in quotes, with its own quotes doubled.
        assertEquals(Arrays.asList(
                "Place,Bib,Description,First Name,Last Name,Category,Club,Team,Finish Time,Finish Time (s),"
                        + "Time Behind,Time Behind (s),Gap,Gap (s)",
                "1,2,,Bo,Berg,U16,,,'00:01:00.000,60.000,',0.000,',0.000",
                "2,1,,Ana,Lind,U16,,,'00:01:01.500,61.500,'+01.500,1.500,'+01.500,1.500",
                "3,3,photo,Cy,\"Dahl, \"\"Jr\"\"\",U18,,,'00:02:05.000,125.000,'+01:05.000,65.000,'+01:03.500,63.500"), lines);
    }

    @Test
    public void aTimeWithoutARacerIsListedAndARacerWithoutATimeIsNot() throws Exception {
        ResultsTableModel model = race("unmatched");
        db.racers.insert(new Racer(0, "Ana", "Lind", (short) 5, "U16"));
        db.times.insert(new Time(-1, 1, 30000, (short) 9, "Unknown"));

        model.update();
        assertEquals(1, model.getRowCount());
        // A time with bib 9 and no racer is still listed, with blank racer fields, while the racer
        // with bib 5 and no time is left out.
        assertEquals("1|9|Unknown||||||00:00:30.000||", row(model, 0));
    }
}
