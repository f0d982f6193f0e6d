/*
 * Exercises race storage from start to finish. Each test makes or opens a race folder through
 * Database.newRace or openRace. It then works through the managers (racers, times, images,
 * properties, groupings) or through raw SQL, and checks the files on disk and the rows read back.
 * The helpers newRace and openRace record every Database they open in opened, and closeRaces
 * closes each one after the test. Folders come from ViewTestSupport.folder, with a different name
 * in each test.
 */
package brisanor.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Transparency;
import java.awt.color.ColorSpace;
import java.awt.image.BufferedImage;
import java.awt.image.ComponentColorModel;
import java.awt.image.DataBuffer;
import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.After;
import org.junit.Test;

import brisanor.ViewTestSupport;
import brisanor.db.image.Enhance;
import brisanor.db.image.Image;
import brisanor.db.property.Property;
import brisanor.db.racer.Racer;
import brisanor.db.tablemodel.ExecuteSQLTableModel;
import brisanor.db.tablemodel.RacerTableModel;
import brisanor.db.time.Time;

/**
 * Races, racers, times, push bookkeeping and Execute SQL through Database and its managers, the
 * way BrisaNorView joins them (it sets raceOpen after a race opens, and closes through closeRace).
 */
public class DatabaseTest {

    /**
     * Every Database that newRace or openRace hands out is kept here, so closeRaces can close it
     * even when an assertion fails part way through a test.
     */
    private final List<Database> opened = new ArrayList<>();

    @After
    public void closeRaces() {
        // This also covers a Database the test already closed itself, such as the first race in
        // openRaceGivesBackRacersTimesAndProperties.
        for (Database db : opened) {
            db.closeRace();
        }
    }

    private Database newRace(File dir) {
        Database db = new Database();
        // The error message becomes the failure text, so a refused race reports its reason rather
        // than a bare false.
        assertTrue(db.errorMessage, db.newRace(dir));
        // The flag is set by hand, as BrisaNorView sets it after a race opens; Database itself
        // leaves it alone in newRace and openRace.
        db.raceOpen = true;
        opened.add(db);
        return db;
    }

    private Database openRace(File dir) {
        Database db = new Database();
        // A race is opened through its BrisaNor.rcr marker file, not through its folder.
        assertTrue(db.errorMessage, db.openRace(new File(dir, "BrisaNor.rcr")));
        db.raceOpen = true;
        opened.add(db);
        return db;
    }

    /** The first column of every row, as text. */
    static List<String> column(Database db, String sql) throws Exception {
        // Each value is read with getString, so numbers and counts come back as text, for example
        // COUNT(*) as "0".
        List<String> values = new ArrayList<>();
        ResultSet rs = db.query(sql);
        while (rs.next()) {
            values.add(rs.getString(1));
        }
        return values;
    }

    @Test
    public void newRaceMakesItsFilesFoldersAndFiveTables() throws Exception {
        File dir = new File(ViewTestSupport.folder("new"), "Spring");
        Database db = newRace(dir);
        // A new race holds the marker file, the H2 store rcdb.mv.db and the images/thumbs folder;
        // the later states test shows that all three are needed.
        assertTrue(new File(dir, "BrisaNor.rcr").isFile());
        assertTrue(new File(dir, "rcdb.mv.db").isFile());
        assertTrue(new File(dir, "images/thumbs").isDirectory());
        // The names are upper case because H2 keeps unquoted identifiers in upper case, and ORDER
        // BY fixes the order the list is compared in.
        assertEquals(Arrays.asList("GROUPINGS", "IMAGES", "PROPERTIES", "RACERS", "TIMES"), column(db,
                "SELECT TABLE_NAME FROM INFORMATION_SCHEMA.TABLES WHERE TABLE_SCHEMA='PUBLIC' ORDER BY TABLE_NAME"));
        // A new race records the newest structure version, the same one an upgraded race reaches
        // in openUpgradesARaceOfStructure145To220.
        assertEquals("2.2.0", db.properties.read(DBCommon$Property$Parameters.DatabaseVersion).value);

        db.closeRace();
        Database again = new Database();
        // A second new race in the same folder is refused once the first race has been closed, so
        // the refusal comes from the files on disk, not from a race still held open.
        assertFalse(again.newRace(dir));
        assertEquals("This race already exists.", again.errorMessage);
    }

    @Test
    public void openRaceGivesBackRacersTimesAndProperties() throws Exception {
        File dir = new File(ViewTestSupport.folder("open"), "Race");
        Database db = newRace(dir);
        db.racers.insert(new Racer(0, "Ana", "Lind", (short) 7, "U16"));
        // The time 3723500 ms is 1 h 2 min 3.5 s; it is filed under image 3, and getImageTimes(3)
        // finds it after the race is reopened.
        db.times.insert(new Time(-1, 3, 3723500, (short) 7, "photo"));
        db.properties.update(new Property(DBCommon$Property$Parameters.Mirror.id, "true"));
        db.closeRace();
        try {
            // A query after closeRace must throw SQLException, which shows the connection itself
            // was closed.
            db.query("SELECT 1");
            fail("a closed race still answers");
        } catch (SQLException expected) {
        }

        Database back = openRace(dir);
        assertEquals(1, back.racers.size());
        // Row 0 of the racer model is the only racer; modelGet reads a field by its DD column.
        assertEquals("Lind", back.racers.modelGet(0, DBCommon$Racer$DD.lastName));
        ResultSet rs = back.times.getImageTimes(3);
        assertTrue(rs.next());
        Time time = new Time(rs);
        // The third argument of assertEquals is the tolerance, because time is a double.
        assertEquals(3723500, time.time, 0);
        assertEquals(7, time.bib);
        assertEquals("photo", time.description);
        assertEquals("true", back.properties.read(DBCommon$Property$Parameters.Mirror).value);

        Database missing = new Database();
        // The folder None was never made, which gives the "doesn't exist" message rather than the
        // "partially exists" one.
        assertFalse(missing.openRace(new File(dir.getParentFile(), "None/BrisaNor.rcr")));
        assertEquals("This race doesn't exist.", missing.errorMessage);
    }

    @Test
    public void openUpgradesARaceOfStructure145To220() throws Exception {
        File dir = new File(ViewTestSupport.folder("upgrade"), "Old");
        new File(dir, "images/thumbs").mkdirs();
        // An empty marker file and the thumbs folder are enough; only the database inside is old.
        new File(dir, "BrisaNor.rcr").createNewFile();
        // the older H2 file format, and the table shapes before the upgrade steps
        try (Connection c = DriverManager.getConnection("jdbc:h2:" + dir + "/rcdb;MV_STORE=FALSE")) {
            // These tables lack the club, description, uuid and pushed columns and the groupings
            // table; properties carries version 1.4.5 in row 1 and an extra row 9.
            c.createStatement().execute(
                    "CREATE TABLE racers (id INT NOT NULL PRIMARY KEY AUTO_INCREMENT, firstName VARCHAR(128),"
                    + " lastName VARCHAR(128), bib SMALLINT, category VARCHAR(128));"
                    + "CREATE TABLE images (id INT NOT NULL PRIMARY KEY AUTO_INCREMENT, leftTime DOUBLE, rightTime DOUBLE);"
                    + "CREATE TABLE times (id INT NOT NULL PRIMARY KEY AUTO_INCREMENT, imageID INT, time DOUBLE, bib SMALLINT);"
                    + "CREATE TABLE properties (id INT NOT NULL PRIMARY KEY, key VARCHAR(64), parameter VARCHAR(64), value VARCHAR(128));"
                    + "INSERT INTO racers (firstName, lastName, bib, category) VALUES ('Ana', 'Lind', 7, 'U16');"
                    + "INSERT INTO times (imageID, time, bib) VALUES (1, 3723500, 7);"
                    + "INSERT INTO properties VALUES (1, 'k', 'p', '1.4.5'), (2, 'k', 'p', '968'), (3, 'k', 'p', '855'),"
                    + " (4, 'k', 'p', '1711'), (5, 'k', 'p', '12f'), (6, 'k', 'p', 'false'), (9, 'k', 'p', 'gone')");
        }
        assertTrue(new File(dir, "rcdb.h2.db").isFile());

        Database db = openRace(dir);
        // Opening the race runs every upgrade step from 1.4.5 up to 2.2.0 in turn.
        assertEquals("2.2.0", db.properties.read(DBCommon$Property$Parameters.DatabaseVersion).value);
        // One upgrade step rewrites a stored value, so the crossing time reads 10f after the
        // upgrade.
        assertEquals("10f", db.properties.read(DBCommon$Property$Parameters.CrossingTime).value);
        // The upgrade leaves properties with rows 1 to 7: row 9 is removed and row 7 is added.
        assertEquals(Arrays.asList("1", "2", "3", "4", "5", "6", "7"), column(db, "SELECT id FROM properties ORDER BY id"));
        // Columns added by the upgrade give older rows an empty club and description, a uuid and
        // pushed set to false.
        assertEquals("", db.racers.modelGet(0, DBCommon$Racer$DD.club));
        assertEquals("Lind", db.racers.modelGet(0, DBCommon$Racer$DD.lastName));
        ResultSet rs = db.times.getImageTimes(1);
        assertTrue(rs.next());
        Time time = new Time(rs);
        assertEquals("", time.description);
        assertNotNull(time.uuid);
        assertFalse(time.pushed);
        // The groupings table exists after the upgrade, so groupings for image 1 can be read
        // without an error.
        assertNotNull(db.groupings.getImageGroupings(1));
    }

    /**
     * The timeout keeps a hanging open from stalling the test run, since db still holds the race
     * open while the other Database objects try to open it.
     */
    @Test(timeout = 60000)
    public void openRefusesStructuresItCannotUpgrade() throws Exception {
        File dir = new File(ViewTestSupport.folder("versions"), "Race");
        Database db = newRace(dir);
        // Row 1 of properties holds the structure version, which openRace compares before it
        // upgrades.
        db.nonQuery("UPDATE properties SET value='3.0.0' WHERE id=1");
        Database newer = new Database();
        assertFalse(newer.openRace(new File(dir, "BrisaNor.rcr")));
        assertTrue(newer.errorMessage, newer.errorMessage.contains("made by a newer version"));

        // A version below 1.4.5, the oldest structure the upgrade test starts from, is refused as
        // too old.
        db.nonQuery("UPDATE properties SET value='1.4.0' WHERE id=1");
        Database older = new Database();
        assertFalse(older.openRace(new File(dir, "BrisaNor.rcr")));
        assertTrue(older.errorMessage, older.errorMessage.contains("very old version"));

        // a 2.1.2 race that already has the pushed column its 2.2.0 step adds: the step fails
        db.nonQuery("UPDATE properties SET value='2.1.2' WHERE id=1");
        Database failing = new Database();
        assertFalse(failing.openRace(new File(dir, "BrisaNor.rcr")));
        assertTrue(failing.errorMessage, failing.errorMessage.contains("an upgrade step failed"));
    }

    /**
     * Every insert into a race that opened read-only must fail without leaving a partial row or a
     * changed id list behind.
     */
    @Test
    public void insertsIntoARaceThatCannotBeWrittenChangeNoOtherRow() throws Exception {
        File dir = new File(ViewTestSupport.folder("readonly"), "Race");
        Database db = newRace(dir);
        db.racers.insert(new Racer(0, "Ana", "Lind", (short) 7, "U16"));
        db.times.insert(new Time(-1, 1, 1000, (short) 7, ""));
        // images.insert returns the new image's id, which is compared with imageIDs after the
        // reopen.
        int image = db.images.insert(new Image(-1, 1000, 2000));
        db.closeRace();
        // the race's database is already open read-only, so the race opens read-only too
        try (Connection readOnly = DriverManager.getConnection("jdbc:h2:" + dir + "/rcdb;ACCESS_MODE_DATA=r")) {
            // Because the race opens read-only, the inserts below report their failures through
            // their results instead of throwing.
            Database back = openRace(dir);
            back.racers.insert(new Racer(0, "Bo", "Berg", (short) 8, "U16"));
            assertEquals(1, back.racers.size());
            assertEquals("Lind", back.racers.modelGet(0, DBCommon$Racer$DD.lastName));
            Time time = new Time(-1, 1, 1500, (short) 8, "");
            back.times.insert(time);
            // A failed time insert leaves id at -1, the value a Time starts with before it is
            // stored.
            assertEquals(-1, time.id);
            // images.insert returns -1 on failure, and imageIDs keeps only the one image stored
            // earlier.
            assertEquals(-1, back.images.insert(new Image(-1, 3000, 4000)));
            assertEquals(Arrays.asList(image), back.images.imageIDs);
            assertEquals(1000, back.images.read(image).leftTime, 0);
            back.closeRace();
        }
    }

    @Test
    public void aPictureWhoseThumbnailFileIsMissingHasNoThumbnail() throws Exception {
        Database db = newRace(new File(ViewTestSupport.folder("thumbs"), "Race"));
        // Inserting the image row writes no thumbnail file into images/thumbs, so getThumb finds
        // nothing and returns null.
        assertNull(db.images.getThumb(db.images.insert(new Image(-1, 1000, 2000))));
    }

    @Test
    public void enhanceKeepsASingleValuedChannelAndTakesACustomTypeImage() throws Exception {
        BufferedImage solid = new BufferedImage(100, 100, BufferedImage.TYPE_INT_RGB);
        Graphics g = solid.createGraphics();
        g.setColor(new Color(40, 120, 200));
        g.fillRect(0, 0, 100, 100);
        // An image of one solid colour has no spread to stretch, so the enhanced pixel keeps its
        // colour.
        assertEquals(solid.getRGB(50, 50), Enhance.getEnhancedImage(solid).getRGB(50, 50));

        // 16 bits a channel, as a decoder may give: black on the left, grey 100 on the right
        ComponentColorModel model = new ComponentColorModel(ColorSpace.getInstance(ColorSpace.CS_sRGB), false, false,
                Transparency.OPAQUE, DataBuffer.TYPE_USHORT);
        // This builds a raster with 16 bits for each channel, which is not one of the predefined
        // BufferedImage types, so Enhance has to handle a custom-type image.
        BufferedImage custom = new BufferedImage(model, model.createCompatibleWritableRaster(100, 100), false, null);
        g = custom.createGraphics();
        g.setColor(new Color(100, 100, 100));
        // The left half stays at the raster's starting value, black, and the right half becomes
        // grey 100.
        g.fillRect(50, 0, 50, 100);
        BufferedImage enhanced = Enhance.getEnhancedImage(custom);
        // The enhancement stretches the range from 0 to 100 over the full range, so black stays
        // black and grey 100 becomes white.
        assertEquals(Color.BLACK.getRGB(), enhanced.getRGB(10, 10));
        assertEquals(Color.WHITE.getRGB(), enhanced.getRGB(90, 10));
    }

    @Test
    public void raceFileStatesRefuseNewAndOpen() throws Exception {
        File dir = new File(ViewTestSupport.folder("states"), "Race");
        // The race is created and closed at once, so later refusals come from the files on disk
        // alone.
        newRace(dir).closeRace();
        Database db = new Database();
        // A new race next to the existing race folder is refused, and so is one inside it.
        assertFalse(db.newRace(new File(dir.getParentFile(), "Other.rcr")));
        assertEquals("This race already exists, try opening it instead.", db.errorMessage);
        // The message is cleared between calls so that each assertion checks the message from that
        // call and not an earlier one.
        db.errorMessage = null;
        assertFalse(db.newRace(new File(dir, "Inner")));
        assertEquals("This race already exists, try opening it instead.", db.errorMessage);

        // Removing the thumbs folder leaves a race with some of its parts but not all.
        assertTrue(new File(dir, "images/thumbs").delete());
        assertFalse(db.newRace(dir));
        assertEquals("This race partially exists.", db.errorMessage);
        // A refused newRace does not make the missing folder again.
        assertFalse(new File(dir, "images/thumbs").exists());
        db.errorMessage = null;
        // openRace refuses the incomplete race with the same message that newRace gives.
        assertFalse(db.openRace(new File(dir, "BrisaNor.rcr")));
        assertEquals("This race partially exists.", db.errorMessage);
    }

    @Test
    public void racersAreAddedEditedAndDeletedThroughTheTableModel() throws Exception {
        Database db = newRace(new File(ViewTestSupport.folder("racers"), "Race"));
        RacerTableModel model = new RacerTableModel(db);
        for (int i = 0; i < 3; i++) {
            // Three blank racers are inserted, and the table model sees them through the race,
            // with no call on the model itself.
            db.racers.insert(new Racer());
        }
        assertEquals(3, model.getRowCount());
        for (int row = 0; row < 3; row++) {
            // Column 0 is the bib and takes a short, and column 1 is the first name; each
            // setValueAt writes through to the racers table.
            model.setValueAt((short) (row + 10), row, 0);
            model.setValueAt("R" + row, row, 1);
        }
        assertEquals((short) 11, model.getValueAt(1, 0));
        assertEquals(Arrays.asList("10 R0", "11 R1", "12 R2"),
                column(db, "SELECT bib || ' ' || firstName FROM racers ORDER BY bib"));

        Object kept = model.getValueAt(1, 1);
        // modelDelete takes model row indexes; deleting rows 0 and 2 leaves the racer that was in
        // row 1.
        db.racers.modelDelete(new int[] {0, 2});
        assertEquals(Arrays.asList(kept), column(db, "SELECT firstName FROM racers"));
        assertEquals(1, model.getRowCount());

        // deleteAll empties both the table and the model.
        db.racers.deleteAll();
        assertEquals(0, model.getRowCount());
        assertEquals(Arrays.asList("0"), column(db, "SELECT COUNT(*) FROM racers"));
    }

    @Test
    public void timesAreInsertedUpdatedDeletedAndTimesTxtFollows() throws Exception {
        File dir = new File(ViewTestSupport.folder("times"), "Race");
        Database db = newRace(dir);
        File txt = new File(dir, "times.txt");
        // 3723456 ms is 1 h 2 min 3.456 s; the description has an apostrophe, and the check below
        // shows it is stored intact.
        Time time = new Time(-1, 1, 3723456, (short) 12, "it's");
        db.times.insert(time);
        // times.txt holds one line for each time, as bib, HH:MM:SS.mmm and seconds: 12,
        // 01:02:03.456 and 3723.456.
        assertEquals(Arrays.asList("12,01:02:03.456,3723.456"), Files.readAllLines(txt.toPath()));
        assertEquals(Arrays.asList("it's"), column(db, "SELECT description FROM times"));

        time.bib = 13;
        time.time = 1500;
        // After update the file is rewritten, so it shows only the new bib and the new 1500 ms,
        // not both versions of the time.
        db.times.update(time);
        assertEquals(Arrays.asList("13,00:00:01.500,1.500"), Files.readAllLines(txt.toPath()));

        db.times.delete(time);
        // Deleting the last time leaves times.txt empty, not deleted.
        assertEquals(Arrays.asList(), Files.readAllLines(txt.toPath()));
        assertEquals(Arrays.asList("0"), column(db, "SELECT COUNT(*) FROM times"));
    }

    @Test
    public void pushBookkeepingMarksAndResetsTimes() throws Exception {
        Database db = newRace(new File(ViewTestSupport.folder("push"), "Race"));
        // The times are inserted as late, early, middle, so the id order differs from the time
        // order.
        Time late = new Time(-1, 1, 3000, (short) 1, "");
        Time early = new Time(-1, 1, 1000, (short) 2, "");
        Time middle = new Time(-1, 1, 2000, (short) 3, "");
        db.times.insert(late);
        db.times.insert(early);
        db.times.insert(middle);
        // Each insert sets the Time's id, and the ids are listed in time order: 1000, 2000, 3000
        // ms.
        List<String> ids = Arrays.asList("" + early.id, "" + middle.id, "" + late.id);
        // The unpushed query returns ids in time order, not in the order the times were inserted.
        assertEquals(ids, column(db, DBCommon$Time.SQLGetUnpushedTimes));

        // Marking early and late as pushed leaves only the middle time unpushed.
        db.nonQuery(DBCommon$Time.SQLSetTimesPushed(new HashSet<>(Arrays.asList(early.id, late.id))));
        assertEquals(Arrays.asList("" + middle.id), column(db, DBCommon$Time.SQLGetUnpushedTimes));

        // The reset marks every time unpushed again, so the full list returns.
        db.nonQuery(DBCommon$Time.SQLSetAllTimesUnpushed);
        assertEquals(ids, column(db, DBCommon$Time.SQLGetUnpushedTimes));
    }

    @Test
    public void executeSqlShowsASelectAndRunsANonQuery() throws Exception {
        Database db = newRace(new File(ViewTestSupport.folder("sql"), "Race"));
        db.racers.insert(new Racer(0, "Ana", "Lind", (short) 7, "U16"));
        db.racers.insert(new Racer(0, "Bo", "Berg", (short) 8, "U16"));
        // The club is set through raw SQL, since the Racer constructor used here takes no club.
        db.nonQuery("UPDATE racers SET club='Nor' WHERE bib=8");

        ExecuteSQLTableModel model = new ExecuteSQLTableModel(db, "SELECT firstName, club FROM racers ORDER BY bib");
        assertEquals(2, model.getRowCount());
        // Column names come back as H2 reports them, in upper case.
        assertEquals("CLUB", model.getColumnName(1));
        // Row 1 is Bo because the query orders by bib (7, then 8).
        assertEquals("Bo", model.getValueAt(1, 0));
        assertEquals("Nor", model.getValueAt(1, 1));
    }
}
