/*
 * Drives the BrisaNor window through its named Swing components to create, close and reopen races,
 * read and export results, edit racers and run SQL. One view is launched for the whole class, and
 * each test opens a race of its own in a fresh folder, replacing whatever race the last test left
 * open. Choosers and buttons that open modal dialogs are posted to the event thread, and the
 * dialog is then answered with answer() so the test thread is never blocked. Checks read the Swing
 * tables and the race's own database back through view.db.query.
 */
package brisanor.gui;

import static brisanor.ViewTestSupport.answer;
import static brisanor.ViewTestSupport.edt;
import static brisanor.ViewTestSupport.find;
import static brisanor.ViewTestSupport.first;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import brisanor.ViewTestSupport;
import brisanor.cam.CamCommon;
import brisanor.db.image.Image;
import brisanor.db.racer.Racer;
import brisanor.db.time.Time;

/** File > New/Open/Close Race, Results > View/Export/Racers and Advanced > Execute SQL, from the window. */
public class RaceResultsTest {
    /**
     * Shared by every test; only the race open in it changes from test to test.
     */
    static BrisaNorView view;
    /**
     * Tabs are selected by index: main tab 3 is enabled only while a race is open, file tab 3
     * closes the race, and results tabs 0, 1 and 2 are view, export and racers.
     */
    static JTabbedPane main, file, results;

    @BeforeClass
    public static void start() throws Exception {
        // Stored before the launch, since executeSqlRunsAStatementAndShowsASelect selects main tab
        // 5.
        ViewTestSupport.pref("Advanced Tab Always Open", "true");
        view = ViewTestSupport.launch("-n");
        main = find("mainTabPanel");
        file = find("fileTabPanel");
        results = find("resultsTabPanel");
    }

    @Test
    public void newRaceOpensItAndRefusesAPlaceWithARace() throws Exception {
        File race = newRace("new");
        assertTrue(new File(race, "BrisaNor.rcr").exists());
        assertOpen(race);
        // Both a folder inside an existing race and the race folder itself are refused, each with
        // its own message.
        assertEquals("This race already exists, try opening it instead.", refusal(new File(race, "Inner")));
        assertEquals("This race already exists.", refusal(race));
    }

    @Test
    public void closeRaceTabClosesItAndOpenRaceReopensIt() throws Exception {
        File race = newRace("reopen");
        // Selecting this tab closes the race: the title loses its path, the database flag drops,
        // both tab 3s are disabled and New Race becomes active.
        edt(() -> file.setSelectedIndex(3));
        assertEquals("BrisaNor", view.getFrame().getTitle());
        assertFalse(view.db.raceOpen || main.isEnabledAt(3) || file.isEnabledAt(3));
        assertEquals(GUICommon$Tab$Tabs.File_NewRace, view.getActiveTab());
        // Reopening picks the BrisaNor.rcr file inside the race folder, not the folder itself.
        choose("fileOpenRaceFileChooser", new File(race, "BrisaNor.rcr"));
        assertOpen(race);
    }

    @Test
    public void viewShowsPlacesAndTimesAndDoubleClickZoomsThePicture() throws Exception {
        timedRace("view");
        JTable table = table("resultsViewScrollPane");
        edt(() -> {
            main.setSelectedIndex(3);
            results.setSelectedIndex(0);
        });
        assertEquals(3, table.getRowCount());
        // Columns 0, 1, 3, 4, 8, 9 and 10 are place, bib, first name, last name, finish time, time
        // behind and gap, and the leader has no behind or gap.
        assertEquals(Arrays.asList((short) 1, (short) 7, "Ann", "Lee", "00:01:00.000", "", ""), row(table, 0, 0, 1, 3, 4, 8, 9, 10));
        // Bib 9 at 62.0 s is 2.000 s behind the leader's 60.0 s and 0.500 s behind bib 8's 61.5 s.
        assertEquals(Arrays.asList((short) 3, (short) 9, "00:01:02.000", "+02.000", "+00.500"), row(table, 2, 0, 1, 8, 9, 10));
        edt(() -> {
            table.setRowSelectionInterval(1, 1);
            Rectangle r = table.getCellRect(1, 0, true);
            // Click count 2 makes this a double-click on row 1 (bib 8), which switches to the zoom
            // tab with a picture loaded.
            table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_CLICKED, 0, 0, r.x + 2, r.y + 2, 2, false, MouseEvent.BUTTON1));
        });
        assertEquals(GUICommon$Tab$Tabs.Images_Zoom, view.getActiveTab());
        assertEquals(1, view.imageZoomScroll.getValue());
        assertTrue(view.izt.image != null);
        assertEquals("02", view.statusTimeSecondsTextField.getText());
    }

    @Test
    public void exportWritesTheTableAsCsv() throws Exception {
        File race = timedRace("export");
        edt(() -> {
            main.setSelectedIndex(3);
            results.setSelectedIndex(1);
        });
        // Only the base name is given; the export adds the .csv extension.
        choose("resultsExportFileChooser", new File(race, "results"));
        List<String> lines = Files.readAllLines(new File(race, "results.csv").toPath());
        // Time columns are written with a leading apostrophe and followed by a plain seconds
        // column, and the leader's behind and gap fields are a lone apostrophe with 0.000 seconds.
        assertEquals(Arrays.asList("Place,Bib,Description,First Name,Last Name,Category,Club,Team,Finish Time,Finish Time (s),"
                + "Time Behind,Time Behind (s),Gap,Gap (s)",
                "1,7,,Ann,Lee,,,,'00:01:00.000,60.000,',0.000,',0.000",
                "2,8,,,,,,,'00:01:01.500,61.500,'+01.500,1.500,'+01.500,1.500",
                "3,9,,,,,,,'00:01:02.000,62.000,'+02.000,2.000,'+00.500,0.500"), lines);
    }

    @Test
    public void racersAddEditDeleteAndDeleteAll() throws Exception {
        newRace("racers");
        edt(() -> {
            main.setSelectedIndex(3);
            results.setSelectedIndex(2);
        });
        JTable table = table("resultsRacersScrollPane");
        for (int i = 0; i < 3; i++) {
            // Each click adds a blank racer, bib 0 and five empty text columns.
            edt(((AbstractButton) find("resultsRacersAddRacerButton"))::doClick);
        }
        assertEquals(3, table.getRowCount());
        assertEquals(Arrays.asList((short) 0, "", "", "", "", ""), row(table, 0, 0, 1, 2, 3, 4, 5));
        for (int i = 0; i < 3; i++) {
            // Rows 0, 1 and 2 get bibs 3, 2 and 1.
            edit(table, i, 0, String.valueOf(3 - i));
        }
        for (int c = 1; c <= 5; c++) {
            // The row is looked up by its bib rather than by index, so the edits land on racer 1
            // wherever its row now sits.
            edit(table, bibRow(table, 1), c, "v" + c);
        }
        // stored() flattens the rows: six values per racer in bib order, each read back as text.
        assertEquals(Arrays.asList("1", "v1", "v2", "v3", "v4", "v5", "2", "", "", "", "", "", "3", "", "", "", "", ""),
                stored("SELECT bib, firstName, lastName, category, club, team FROM racers ORDER BY bib"));

        edt(() -> {
            results.setSelectedIndex(0);
            results.setSelectedIndex(2); // sorts the rows by bib: the view's order is no longer the model's
            // Selection is in view coordinates, so deleting bib 3 here checks that the view row is
            // mapped to the right racer.
            table.setRowSelectionInterval(bibRow(table, 3), bibRow(table, 3));
        });
        // Posted rather than run with edt(), because the confirmation is modal and would block
        // until answered.
        SwingUtilities.invokeLater(((AbstractButton) find("resultsRacersDeleteRacersButton"))::doClick);
        answer("Yes");
        assertEquals(Arrays.asList("1", "2"), stored("SELECT bib FROM racers ORDER BY bib"));

        edt(() -> table.setRowSelectionInterval(bibRow(table, 1), bibRow(table, 1)));
        // The Delete key on the table deletes the selected racers after the same confirmation.
        SwingUtilities.invokeLater(() -> table.dispatchEvent(
                new KeyEvent(table, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_DELETE, KeyEvent.CHAR_UNDEFINED)));
        answer("Yes");
        assertEquals(Arrays.asList("2"), stored("SELECT bib FROM racers"));
        assertEquals(1, table.getRowCount());

        SwingUtilities.invokeLater(((AbstractButton) find("resultsRacersDeleteAllRacersButton"))::doClick);
        // Delete All asks its own question, whose text answer() returns.
        assertEquals("Are you sure you want to delete all racers in this race file?", answer("Yes"));
        assertEquals(Arrays.asList(), stored("SELECT bib FROM racers"));
        assertEquals(0, table.getRowCount());
    }

    @Test
    public void executeSqlRunsAStatementAndShowsASelect() throws Exception {
        newRace("sql");
        edt(() -> main.setSelectedIndex(5));
        JTextField sql = find("advancedDatabaseExecuteSQLTextField");
        // Both statements go in one event-thread task: the INSERT runs first, then the Select,
        // with a leading space and mixed case, is shown in the table.
        later(() -> {
            sql.setText("INSERT INTO racers(bib, firstName) VALUES(4, 'Ann')");
            sql.postActionEvent();
            sql.setText(" Select bib, firstName FROM racers");
            sql.postActionEvent();
        });
        JTable table = table("advancedDatabasePanel");
        // Only the Select's result reaches the table: one row, bib 4 as a short.
        assertEquals(1, table.getRowCount());
        assertEquals(Arrays.asList((short) 4, "Ann"), row(table, 0, 0, 1));
    }

    /** Creates a race in a fresh folder through the New Race chooser. */
    private static File newRace(String name) throws Exception {
        // A fresh folder per call, so New Race never meets an existing race unless a test asks for
        // it.
        File race = new File(ViewTestSupport.folder(name), "Race");
        choose("fileNewRaceFileChooser", race);
        return race;
    }

    /** Picks a file in a named chooser and presses its approve button. */
    private static void choose(String chooser, File f) throws Exception {
        JFileChooser c = find(chooser);
        // Posted, so the chooser's approval and any dialog it opens run on the event thread while
        // this thread waits in later().
        later(() -> {
            c.setSelectedFile(f);
            c.approveSelection();
        });
    }

    private static String refusal(File f) throws Exception {
        choose("fileNewRaceFileChooser", f);
        // Returns the text of the refusal dialog after pressing its OK button.
        return answer("OK");
    }

    /** Runs on the event thread and waits for it, or for the dialog it opens, so a test fails rather than hangs. */
    private static void later(Runnable r) throws Exception {
        SwingUtilities.invokeLater(r);
        ViewTestSupport.idle();
    }

    private static void assertOpen(File race) {
        // The title carries the race folder's absolute path.
        assertEquals("BrisaNor: " + race.getAbsolutePath(), view.getFrame().getTitle());
        assertTrue(main.isEnabledAt(3) && file.isEnabledAt(3));
        // Opening or creating a race leaves the Push tab active.
        assertEquals(GUICommon$Tab$Tabs.File_Push, view.getActiveTab());
    }

    /** A race with racer 7 and times 60.0 s (bib 7, picture 1), 61.5 s and 62.0 s (bibs 8, 9, picture 2). */
    private static File timedRace(String name) throws Exception {
        File race = newRace(name);
        // Only bib 7 has a racer row, so bibs 8 and 9 show empty names in the table and the CSV.
        view.db.racers.insert(new Racer(0, "Ann", "Lee", (short) 7, ""));
        // Times are milliseconds of the day: 60000 is 00:01:00.000, which falls in the first
        // picture's 59000 to 61000 span.
        int first = picture(59000, 61000);
        int second = picture(61000, 63000);
        view.db.times.insert(new Time(-1, first, 60000, (short) 7, ""));
        view.db.times.insert(new Time(-1, second, 61500, (short) 8, ""));
        view.db.times.insert(new Time(-1, second, 62000, (short) 9, ""));
        return race;
    }

    /** Stores a picture the way cam/WriteStage does: an images row, then images/<id>.jpg and its thumb. */
    private static int picture(double left, double right) throws Exception {
        // The id the insert returns names both JPEG files.
        int id = view.db.images.insert(new Image(-1, left, right));
        // Blank images at the record and thumb sizes, so that files exist for the zoom and thumbs
        // views to read.
        ImageIO.write(new BufferedImage(CamCommon.Image.RecordSize.width, CamCommon.Image.RecordSize.height,
                BufferedImage.TYPE_3BYTE_BGR), "jpg", new File(view.db.imagesDirectory, id + ".jpg"));
        ImageIO.write(new BufferedImage(CamCommon.Image.ThumbSize.width, CamCommon.Image.ThumbSize.height,
                BufferedImage.TYPE_3BYTE_BGR), "jpg", new File(view.db.imagesThumbsDirectory, id + ".jpg"));
        // The picture was added behind the view's back, so its zoom scroll bar and GUI state are
        // refreshed on the event thread.
        edt(() -> {
            view.izt.updateScrollBar();
            view.updateGUIState();
        });
        return id;
    }

    private static JTable table(String name) {
        // The named component is a container; the first JTable found under it is the one returned.
        return (JTable) first(find(name), JTable.class::isInstance);
    }

    private static List<Object> row(JTable table, int row, int... cols) {
        List<Object> values = new ArrayList<>();
        for (int col : cols) {
            // Values are read in view coordinates, so they follow any sorting the table applies.
            values.add(table.getValueAt(row, col));
        }
        return values;
    }

    private static int bibRow(JTable table, int bib) {
        for (int r = 0; r < table.getRowCount(); r++) {
            // The bib column holds Short values, so the bib is boxed as a short; an Integer would
            // never be equal.
            if (table.getValueAt(r, 0).equals((short) bib)) {
                return r;
            }
        }
        // Fails the test instead of returning an index that would point at another row.
        throw new AssertionError("no racer " + bib);
    }

    /** Types text into a cell's editor and commits it, as a user editing the table does. */
    private static void edit(JTable table, int row, int col, String text) throws Exception {
        edt(() -> {
            table.editCellAt(row, col);
            ((JTextField) table.getEditorComponent()).setText(text);
            // stopCellEditing commits the text to the table model, as leaving the cell does for a
            // user.
            table.getCellEditor().stopCellEditing();
        });
    }

    /** Every value the query returns, read back from the race's database, row by row. */
    private static List<String> stored(String sql) throws Exception {
        List<String> values = new ArrayList<>();
        ResultSet rs = view.db.query(sql);
        while (rs.next()) {
            for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) {
                // Every column of every row is read as text, so a numeric bib comes back as "1".
                values.add(rs.getString(i));
            }
        }
        return values;
    }
}
