/*
 * Tests the Images tabs end to end. A class-level setup builds a race of 60 synthetic pictures
 * with one marked time and launches the view on it. Each test drives the view with key and mouse
 * events dispatched on the event thread: the thumbnail grid, the zoom viewer, time marking,
 * export, go-to-time, the push offset helper and lap groupings. Results are read back by painting
 * components into images and sampling pixels, by SQL on the race's own database, and from files
 * the view writes. All tests share the one view and database, so what one test stores stays for
 * the others.
 */
package brisanor.gui;

import static brisanor.ViewTestSupport.*;
import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Scrollbar;
import java.awt.event.AdjustmentEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.sql.ResultSet;

import javax.imageio.ImageIO;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import brisanor.cam.CamCommon;
import brisanor.db.DBCommon$Property$Parameters;
import brisanor.db.Database;
import brisanor.db.image.Image;
import brisanor.db.time.Time;
import brisanor.db.time.TimeCommon$Formatting;
import brisanor.prefs.PrefsCommon$Keys;

/**
 * Images > Thumbnails and Images > Zoom, driven by events sent to the window's own components, on
 * a race of pictures written the way cam/WriteStage writes them.
 */
public class ImagesTest {
    /** 10:00:00; each picture spans 4080 ms, one millisecond per pixel. */
    static final double T0 = 36000000, SPAN = CamCommon.Image.RecordSize.width;
    /** Left of this x a picture is dark grey, right of it in its own colour. */
    static final int SPLIT = 1346;
    /**
     * Fills each picture left of SPLIT. The two clearly different colours let a test tell the left
     * and right parts of a picture apart by sampling, and so tell whether it is mirrored.
     */
    static final Color DARK = new Color(50, 50, 50);
    /**
     * Picture i takes colour i % 6, so thumbAt and assertTop can map a sampled colour back to a
     * picture index modulo 6.
     */
    static final Color[] COLOURS = { new Color(200, 90, 90), new Color(90, 200, 120), new Color(110, 110, 220),
        new Color(210, 210, 100), new Color(200, 100, 210), new Color(100, 210, 210) };
    /**
     * Number of pictures; at 4080 ms each they cover 10:00:00 to 10:04:04.8.
     */
    static final int N = 60;
    /**
     * Launched once in start and shared by every test, together with its database and window.
     */
    static BrisaNorView view;
    /**
     * Race folder; tests read times.txt and the export folder from it and move image files inside
     * it.
     */
    static File race;

    /**
     * Builds the race with Database before the view starts, so the view opens it as an existing
     * race. The push offset of 1.5 s set here is the value pushOffsetHelper expects first.
     */
    @BeforeClass
    public static void start() throws Exception {
        race = new File(folder("images"), "race");
        Database db = new Database();
        assertTrue(db.newRace(race));
        writePictures(db);
        // bib 7 marked 2400 ms into the first picture
        db.times.insert(new Time(-1, 1, T0 + 2400, (short) 7, ""));
        db.raceOpen = true;
        db.closeRace();
        pref("Push Offset", "1.5");
        // The -n option with the race file opens that race at launch; the assertion checks that
        // all 60 image rows were loaded.
        view = launch("-n", new File(race, "BrisaNor.rcr").getPath());
        assertEquals(N, view.db.images.imageIDs.size());
    }

    /**
     * As WriteStage: an images row through db.images.insert, then images/<id>.jpg and
     * images/thumbs/<id>.jpg. Picture i has the i % 6 colour (six are encoded, then reused).
     */
    static void writePictures(Database db) throws Exception {
        Dimension size = CamCommon.Image.RecordSize, thumbSize = CamCommon.Image.ThumbSize;
        byte[][] fulls = new byte[COLOURS.length][], thumbs = new byte[COLOURS.length][];
        // Only six full pictures and six thumbnails are drawn and JPEG-encoded; the 60 files reuse
        // those bytes.
        for (int i = 0; i < COLOURS.length; i++) {
            BufferedImage full = new BufferedImage(size.width, size.height, BufferedImage.TYPE_INT_RGB);
            Graphics g = full.getGraphics();
            g.setColor(COLOURS[i]);
            g.fillRect(0, 0, size.width, size.height);
            g.setColor(DARK);
            g.fillRect(0, 0, SPLIT, size.height);
            BufferedImage thumb = new BufferedImage(thumbSize.width, thumbSize.height, BufferedImage.TYPE_INT_RGB);
            // The thumbnail is the full picture scaled down, so it keeps the dark left part in
            // proportion.
            thumb.getGraphics().drawImage(full, 0, 0, thumbSize.width, thumbSize.height, null);
            fulls[i] = jpeg(full);
            thumbs[i] = jpeg(thumb);
        }
        for (int i = 0; i < N; i++) {
            // Picture i spans T0 + i·SPAN to T0 + (i+1)·SPAN, so the pictures abut: picture 2 runs
            // from 8160 to 12240 ms after 10:00. The id that insert returns names both files, and
            // later tests depend on these ids running from 1 to 60.
            int id = db.images.insert(new Image(-1, T0 + i * SPAN, T0 + (i + 1) * SPAN));
            Files.write(new File(db.imagesDirectory, id + ".jpg").toPath(), fulls[i % COLOURS.length]);
            Files.write(new File(db.imagesThumbsDirectory, id + ".jpg").toPath(), thumbs[i % COLOURS.length]);
        }
    }

    static byte[] jpeg(BufferedImage image) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // JPEG is lossy, which is why colour checks go through near rather than exact equality.
        ImageIO.write(image, "jpg", out);
        return out.toByteArray();
    }

    @Test
    public void thumbnailsScrollAndOpenAPicture() throws Exception {
        JFrame frame = view.getFrame();
        Dimension old = frame.getSize();
        ImagesThumbsTab thumbs = view.itt;
        Scrollbar bar = view.imageThumbsScroll;
        tab(0);
        // as small as the window goes, so that the grid shows fewer than all pictures
        edt(() -> {
            frame.setSize(300, 300);
            frame.validate();
        });
        try {
            // Grid geometry as the tab lays it out: a 16 px margin on each side, 170 px per column
            // after the scrollbar, and 124 px per row. The next assertion needs more than rows + 2
            // rows of pictures, so that End, Page Down and the wheel all have room to move.
            int columns = (thumbs.getWidth() - bar.getWidth() - 32) / 170, rows = (thumbs.getHeight() - 32) / 124;
            assertTrue(N / columns > rows + 2);
            BufferedImage shot = shot(thumbs);
            // The second cell of the first row shows picture 1, colour 1; the first cell of the
            // second row shows picture number columns, colour columns % 6.
            assertEquals(1, thumbAt(shot, 1, 0));
            assertEquals(columns % 6, thumbAt(shot, 0, 1));
            // bib 7 at 2400 ms: 100 of the thumbnail's 170 px, with its black label box
            assertEquals(GUICommon$ImageViewerElement$TimeMarker.ForegroundColor.getRGB(), shot.getRGB(16 + 100, 16 + 80));
            assertEquals(Color.BLACK.getRGB(), shot.getRGB(16 + 103, 16 + 5));
            assertTop(0, columns);

            key(thumbs, KeyEvent.VK_DOWN, 0);
            assertTop(1, columns);
            // One wheel notch (rotation 1, scroll amount 3) moves the grid one row, from row 1 to
            // row 2.
            edt(() -> thumbs.dispatchEvent(new MouseWheelEvent(thumbs, MouseEvent.MOUSE_WHEEL, 0, 0, 50, 50, 0, false,
                    MouseWheelEvent.WHEEL_UNIT_SCROLL, 3, 1)));
            assertTop(2, columns);
            key(thumbs, KeyEvent.VK_UP, 0);
            assertTop(1, columns);
            // Page Down from row 1 puts row number rows on top; Page Up then returns to row 1.
            key(thumbs, KeyEvent.VK_PAGE_DOWN, 0);
            assertTop(rows, columns);
            key(thumbs, KeyEvent.VK_PAGE_UP, 0);
            assertTop(1, columns);
            // End puts the last full screen on top: with, say, 2 columns and 3 rows, that is 60 /
            // 2 − 3 + 1 = 28.
            key(thumbs, KeyEvent.VK_END, 0);
            assertTop(N / columns - rows + 1, columns);
            key(thumbs, KeyEvent.VK_HOME, 0);
            assertTop(0, columns);
            edt(() -> {
                // Setting an AWT Scrollbar's value in code fires no adjustment listener, so the
                // event is dispatched by hand with the TRACK type.
                bar.setValue(2);
                bar.dispatchEvent(new AdjustmentEvent(bar, AdjustmentEvent.ADJUSTMENT_VALUE_CHANGED, AdjustmentEvent.TRACK, 2));
            });
            assertTop(2, columns);

            // a click on the first thumbnail of the second row shown opens that picture in Zoom
            edt(() -> thumbs.dispatchEvent(new MouseEvent(thumbs, MouseEvent.MOUSE_CLICKED, 0, 0, 60, 16 + 124 + 50, 1, false, MouseEvent.BUTTON1)));
            assertEquals(GUICommon$Tab$Tabs.Images_Zoom, view.getActiveTab());
            // With row 2 on top, the second row shown is row 3, so the clicked picture is index 3
            // × columns, which becomes the zoom scroll value.
            assertEquals(3 * columns, view.imageZoomScroll.getValue());
        } finally {
            // The window size is restored even when an assertion fails, because the other tests
            // share this window.
            edt(() -> {
                frame.setSize(old);
                frame.validate();
            });
        }
    }

    /** The bar is at this row and the grid's first thumbnail is painted from that row on. */
    static void assertTop(int row, int columns) throws Exception {
        assertEquals(row, view.imageThumbsScroll.getValue());
        // The picture that starts row r has index r × columns, so the grid's top-left cell must
        // show colour r × columns % 6.
        assertEquals(row * columns % 6, thumbAt(shot(view.itt), 0, 0));
    }

    @Test
    public void zoomMovesEnhancesMirrorsAndGoesBack() throws Exception {
        ImagesZoomTab zoom = view.izt;
        tab(1);
        key(zoom, KeyEvent.VK_HOME, 0);
        // The status time is the middle of the current picture, T0 + k·4080 + 2040 ms. Home gives
        // 10:00:02.04 and Right 10:00:06.12. Page Down from picture 1 jumps ten pictures to
        // picture 11 at 10:00:46.92. End reaches picture 59 at 10:04:02.76. Fractions of a second
        // are not shown.
        assertTime("10:00:02");
        key(zoom, KeyEvent.VK_RIGHT, 0);
        assertTime("10:00:06");
        key(zoom, KeyEvent.VK_PAGE_DOWN, 0);
        assertTime("10:00:46");
        key(zoom, KeyEvent.VK_LEFT, 0);
        assertTime("10:00:42");
        key(zoom, KeyEvent.VK_PAGE_UP, 0);
        assertTime("10:00:02");
        key(zoom, KeyEvent.VK_END, 0);
        assertTime("10:04:02");
        key(zoom, KeyEvent.VK_HOME, 0);

        // the first picture with the time marker of bib 7 at 2400 of 4080 px
        BufferedImage shot = shot(zoom);
        // Converting the preview's origin into Zoom-tab coordinates lets one screenshot of the
        // whole tab be sampled at preview positions.
        Point preview = SwingUtilities.convertPoint(view.imagesZoomPreviewPanel, 0, 0, zoom);
        // Samples along the row at image y 2200, mapped into preview pixels.
        int y = preview.y + toPreview(2200);
        // Bib 7 was stored 2400 ms into the first picture, which at one millisecond per pixel is
        // image x 2400.
        assertEquals(toPreview(2400), firstX(shot, y, GUICommon$ImageViewerElement$TimeMarker.ForegroundColor) - preview.x);
        assertEquals(Color.BLACK.getRGB(), shot.getRGB(preview.x + toPreview(2400) + 2, preview.y + 21));
        assertTrue(near(shot.getRGB(preview.x + toPreview(3000), y), COLOURS[0]));

        JCheckBox enhance = view.imagesZoomEnhanceCheckBox, mirror = view.imagesZoomMirrorCheckBox;
        // zoom.image is sampled in image pixels: x 100 lies in the dark part and x 3000 in the
        // coloured part.
        assertTrue(near(zoom.image.getRGB(100, 100), DARK));
        edt(enhance::doClick);
        // dark grey and the picture's colour are stretched apart to 0 and 255
        assertTrue(near(zoom.image.getRGB(100, 100), Color.BLACK));
        assertTrue(near(zoom.image.getRGB(3000, 100), Color.WHITE));
        edt(enhance::doClick);
        assertTrue(near(zoom.image.getRGB(100, 100), DARK));

        // Zoom 1 shows x 1221..1471: dark on its left, the colour on its right, until mirrored
        Point zoom1 = SwingUtilities.convertPoint(view.imagesZoomZoom1Panel, 26, 141, zoom);
        // The point (26, 141) in the Zoom 1 panel shows dark before mirroring and the picture's
        // colour after it.
        assertTrue(near(shot(zoom).getRGB(zoom1.x, zoom1.y), DARK));
        edt(mirror::doClick);
        assertTrue(near(shot(zoom).getRGB(zoom1.x, zoom1.y), COLOURS[0]));
        // guidelines are drawn over the mirrored picture too
        edt(() -> zoom.setGuidelinesVisible(true));
        // A guideline is expected 40 px to the right of the sampled point, in exactly
        // GuidelineColour.
        assertEquals(GUICommon$ImageViewer.GuidelineColour.getRGB(), shot(zoom).getRGB(zoom1.x + 40, zoom1.y));
        edt(() -> zoom.setGuidelinesVisible(false));
        // The mirror state is stored as a race property and rewritten as "true" or "false" on each
        // toggle.
        assertEquals("true", query("SELECT value FROM properties WHERE id=" + DBCommon$Property$Parameters.Mirror.id));
        edt(mirror::doClick);
        assertEquals("false", query("SELECT value FROM properties WHERE id=" + DBCommon$Property$Parameters.Mirror.id));

        // Backspace and Escape each leave Zoom for the thumbnail grid.
        key(zoom, KeyEvent.VK_BACK_SPACE, 0);
        assertEquals(GUICommon$Tab$Tabs.Images_Thumbs, view.getActiveTab());
        tab(1);
        key(zoom, KeyEvent.VK_ESCAPE, 0);
        assertEquals(GUICommon$Tab$Tabs.Images_Thumbs, view.getActiveTab());
    }

    @Test
    public void markingATime() throws Exception {
        ImagesZoomTab zoom = view.izt;
        Component preview = view.imagesZoomPreviewPanel;
        JTextField bib = view.imagesZoomPreviewBibTextField;
        tab(1);
        key(zoom, KeyEvent.VK_HOME, 0);
        key(zoom, KeyEvent.VK_RIGHT, 0);
        key(zoom, KeyEvent.VK_RIGHT, 0);
        // Home, then Right twice, shows picture index 2, whose left edge is T0 + 8160 ms.
        double left = T0 + 2 * SPAN;
        // x is image x 2000 and y is image y 2200, both mapped into preview pixels.
        int x = toPreview(2000), y = toPreview(2200);

        // A plain double-click on the preview opens the bib box. Enter with a number stores a time
        // at the clicked image x, one millisecond per pixel. Here that is about 10:00:10.16, hence
        // the "12,10:00:" line in times.txt.
        doubleClick(preview, x, y, 0);
        waitFor(5, bib::isVisible, "bib box");
        type(bib, "12");
        key(bib, KeyEvent.VK_ENTER, 0);
        assertFalse(bib.isVisible());
        double time = Double.parseDouble(query("SELECT time FROM times WHERE bib=12"));
        assertEquals(left + toImage(x), time, 0.01);
        assertTrue(new String(Files.readAllBytes(new File(race, "times.txt").toPath())).contains("12,10:00:"));
        edt(() -> {
            ((JTabbedPane) find("mainTabPanel")).setSelectedIndex(3);
            ((JTabbedPane) find("resultsTabPanel")).setSelectedIndex(0);
        });
        // The results now show bib 7 and bib 12, with 12 in column 1 of the second row.
        JTable results = (JTable) ((JScrollPane) find("resultsViewScrollPane")).getViewport().getView();
        assertEquals(2, results.getRowCount());
        assertEquals("12", String.valueOf(results.getValueAt(1, 1)));
        tab(1);

        // a non-number, and Esc, store nothing
        doubleClick(preview, x + 100, y, 0);
        waitFor(5, bib::isVisible, "bib box");
        type(bib, "ab");
        key(bib, KeyEvent.VK_ENTER, 0);
        assertFalse(bib.isVisible());
        doubleClick(preview, x + 100, y, 0);
        waitFor(5, bib::isVisible, "bib box");
        type(bib, "77");
        key(bib, KeyEvent.VK_ESCAPE, 0);
        assertFalse(bib.isVisible());
        // Only the times of bib 7 and bib 12 remain: "ab" and Esc each closed the box without
        // adding a row.
        assertEquals("2", query("SELECT COUNT(*) FROM times"));

        // dragging the marker 40 px moves its time by 40 preview pixels
        int marker = firstX(shot(preview), y, GUICommon$ImageViewerElement$TimeMarker.ForegroundColor);
        // The marker is found by its exact foreground colour and must lie within one pixel of the
        // double-click, which the rounding in toPreview allows.
        assertEquals(x, marker, 1);
        edt(() -> {
            // Press, drag and release go in one event-thread task so the marker sees a complete
            // drag. Its time shifts by the difference in image pixels between the two preview
            // positions.
            preview.dispatchEvent(mouse(preview, MouseEvent.MOUSE_PRESSED, marker, y, 1, 0));
            preview.dispatchEvent(mouse(preview, MouseEvent.MOUSE_DRAGGED, marker + 40, y, 0, 0));
            preview.dispatchEvent(mouse(preview, MouseEvent.MOUSE_RELEASED, marker + 40, y, 1, 0));
        });
        double moved = Double.parseDouble(query("SELECT time FROM times WHERE bib=12"));
        assertEquals(time + toImage(marker + 40) - toImage(marker), moved, 0.01);

        // emptying the stored bib asks, then deletes the time
        shot(preview);
        // A double-click on the moved marker reopens the bib box holding its stored bib.
        doubleClick(preview, marker + 40, y, 0);
        waitFor(5, bib::isVisible, "bib box");
        assertEquals("12", bib.getText());
        // One Backspace leaves the box empty; Enter on an empty bib for a stored time asks whether
        // to delete it.
        key(bib, KeyEvent.VK_BACK_SPACE, 0);
        assertEquals("", bib.getText());
        // Enter is posted with invokeLater rather than edt because it shows a modal confirmation,
        // which holds that event-thread call until answered. answer then presses Yes and returns
        // the dialog's message.
        SwingUtilities.invokeLater(() -> bib.dispatchEvent(new KeyEvent(bib, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_ENTER, '\n')));
        assertEquals(GUICommon$ImageViewerElement$TimeMarker.DeleteBibMessage, answer("Yes"));
        // The deletion may land after the dialog closes, so the count is polled until only bib 7's
        // time is left.
        waitFor(5, () -> query("SELECT COUNT(*) FROM times").equals("1"), "time deleted");
    }

    @Test
    public void exportingPictures() throws Exception {
        ImagesZoomTab zoom = view.izt;
        File export = new File(race, "export");
        tab(1);
        key(zoom, KeyEvent.VK_HOME, 0);
        // Ctrl+1, Ctrl+2 and Ctrl+3 export into race/export. At picture 1, Ctrl+1 gives 1.jpg and
        // Ctrl+3 joins it with the next picture as 1_2.jpg. At picture 3, Ctrl+1 joins the
        // previous picture as 2_3.jpg and Ctrl+2 gives 3.jpg alone. At the last picture, Ctrl+3
        // has no next picture and gives 60.jpg.
        key(zoom, KeyEvent.VK_1, InputEvent.CTRL_DOWN_MASK);
        assertTrue(new File(export, "1.jpg").exists());
        key(zoom, KeyEvent.VK_3, InputEvent.CTRL_DOWN_MASK);
        BufferedImage joined = ImageIO.read(new File(export, "1_2.jpg"));
        // A joined export is one picture wide, less CropPixelsRight. It holds the right part of
        // the first picture followed by the left part of the second, meeting near x 2030.
        assertEquals(SPAN - GUICommon$ImagesZoomTab$Export.CropPixelsRight, joined.getWidth(), 0);
        // the right half of picture 1, then the left half of picture 2
        assertTrue(near(joined.getRGB(1000, 100), COLOURS[0]));
        assertTrue(near(joined.getRGB(2030 + 100, 100), DARK));
        assertTrue(near(joined.getRGB(2030 + 1900, 100), COLOURS[1]));
        key(zoom, KeyEvent.VK_RIGHT, 0);
        key(zoom, KeyEvent.VK_RIGHT, 0);
        key(zoom, KeyEvent.VK_1, InputEvent.CTRL_DOWN_MASK);
        assertTrue(new File(export, "2_3.jpg").exists());
        key(zoom, KeyEvent.VK_2, InputEvent.CTRL_DOWN_MASK);
        assertTrue(new File(export, "3.jpg").exists());
        key(zoom, KeyEvent.VK_END, 0);
        key(zoom, KeyEvent.VK_3, InputEvent.CTRL_DOWN_MASK);
        assertTrue(new File(export, N + ".jpg").exists());

        // the next picture's file is missing: nothing is joined, and nothing throws
        File next = new File(race, "images/5.jpg"), aside = new File(race, "5.jpg");
        // Moving images/5.jpg aside removes the file of picture id 5. loadImage(3) shows picture
        // id 4, whose Ctrl+3 join would need that file.
        assertTrue(next.renameTo(aside));
        try {
            edt(() -> zoom.loadImage(3));
            key(zoom, KeyEvent.VK_3, InputEvent.CTRL_DOWN_MASK);
            assertFalse(new File(export, "4_5.jpg").exists());
        } finally {
            // The file is put back even on failure, since the other tests read the same pictures.
            assertTrue(aside.renameTo(next));
        }
    }

    @Test
    public void goToTime() throws Exception {
        JTextField hours = view.statusTimeHoursTextField, minutes = view.statusTimeMinutesTextField,
                seconds = view.statusTimeSecondsTextField;
        tab(0);
        edt(() -> {
            hours.setText("");
            minutes.setText("");
            seconds.setText("");
        });
        // The fields keep digits only and at most two of them: "1x0" becomes "10" and "153"
        // becomes "15". Two digits move the focus to the next field.
        type(hours, "1x0");
        assertEquals("10", hours.getText());
        waitFor(5, minutes::isFocusOwner, "focus in minutes");
        type(minutes, "00");
        waitFor(5, seconds::isFocusOwner, "focus in seconds");
        type(seconds, "153");
        assertEquals("15", seconds.getText());
        // 10:00:15 lies in the fourth picture
        key(seconds, KeyEvent.VK_ENTER, 0);
        assertEquals(GUICommon$Tab$Tabs.Images_Zoom, view.getActiveTab());
        // 15000 ms at 4080 ms per picture is 3.68, so picture index 3 opens.
        assertEquals(3, view.imageZoomScroll.getValue());
        tab(0);
        // 11:00:00 is after the last picture ends at 10:04:04.8, and Go lands on the last index, N
        // − 1.
        edt(() -> hours.setText("11"));
        edt(((JButton) find("statusTimeGoButton"))::doClick);
        assertEquals(GUICommon$Tab$Tabs.Images_Zoom, view.getActiveTab());
        assertEquals(N - 1, view.imageZoomScroll.getValue());
    }

    @Test
    public void pushOffsetHelper() throws Exception {
        ImagesZoomTab zoom = view.izt;
        Component preview = view.imagesZoomPreviewPanel;
        tab(1);
        key(zoom, KeyEvent.VK_HOME, 0);
        int x = toPreview(3500);
        // Holding Shift during the double-click opens the push offset helper instead of the bib
        // box.
        doubleClick(preview, x, toPreview(2200), InputEvent.SHIFT_DOWN_MASK);
        JDialog dialog = (JDialog) inDialog(5, PushOffsetHelperDialog.class::isInstance, "push offset helper");
        // The camera time is the clicked image x, in milliseconds after the first picture's start.
        double camera = T0 + toImage(x);
        JTextField offset = find(dialog, "newPushOffsetSecondsTextField");
        JTextField push = find(dialog, "newPushTimeTextField");
        assertEquals(TimeCommon$Formatting.formatTime(camera, true), ((JTextField) find(dialog, "cameraTimeTextField")).getText());
        // The push time is the camera time plus the offset set in start, 1.5 s.
        assertEquals(TimeCommon$Formatting.formatTime(camera + 1500, true), push.getText());
        edt(offset::selectAll);
        type(offset, "2.5");
        // Editing either field recomputes the other: offset 2.5 gives camera + 2500 ms, and a push
        // time of camera + 4000 ms gives offset "04.000".
        assertEquals(TimeCommon$Formatting.formatTime(camera + 2500, true), push.getText());
        edt(push::selectAll);
        type(push, TimeCommon$Formatting.formatTime(camera + 4000, true));
        assertEquals("04.000", offset.getText());
        JButton save = find(dialog, "saveButton");
        edt(save::doClick);
        assertFalse(dialog.isShowing());
        // Save stores the new offset, 4 s, in the preferences.
        assertEquals("4.0", view.p.getPreference(PrefsCommon$Keys.PushOffset));
    }

    @Test
    public void lapGroupingShowsOnItsPicture() throws Exception {
        ImagesZoomTab zoom = view.izt;
        // A grouping 1000 ms into picture id 11 (index 10), inserted straight into the race
        // database.
        query("INSERT INTO groupings(imageID, time, name) VALUES(11, " + (T0 + 10 * SPAN + 1000) + ", 'Lap 2')");
        tab(1);
        key(zoom, KeyEvent.VK_HOME, 0);
        // Home, then Page Down, shows index 10, ten pictures on.
        key(zoom, KeyEvent.VK_PAGE_DOWN, 0);
        BufferedImage shot = shot(view.imagesZoomPreviewPanel);
        // The grouping is drawn as a pure green line at image x 1000.
        int x = firstX(shot, toPreview(2200), Color.GREEN);
        assertEquals(toPreview(1000), x);
        // its name, in green inside the box of row 4
        int top = 19 + 4 * 20, glyphs = 0;
        for (int i = x + 3; i < x + 36; i++) {
            for (int j = top + 2; j < top + 15; j++) {
                glyphs += shot.getRGB(i, j) == Color.GREEN.getRGB() ? 1 : 0;
            }
        }
        assertTrue(glyphs > 10);
    }

    /** Selects Images > Thumbnails (0) or Zoom (1) through the tab panes. */
    static void tab(int index) throws Exception {
        // Main tab 2 is Images; its inner tabs are Thumbnails at 0 and Zoom at 1.
        edt(() -> {
            ((JTabbedPane) find("mainTabPanel")).setSelectedIndex(2);
            ((JTabbedPane) find("imagesTabPanel")).setSelectedIndex(index);
        });
        shot(view.izt);
    }

    /** Image pixels per preview pixel, as ImageViewer computes it. */
    static float scale() {
        Component p = view.imagesZoomPreviewPanel;
        Dimension size = CamCommon.Image.RecordSize;
        // The picture fits the preview's inner area, a 16 px margin on each side, keeping its
        // aspect ratio. If the picture is relatively wider than the area, width sets the scale;
        // otherwise height does. For example, an inner width of 1020 px that limits gives 4080 /
        // 1020 = 4 image pixels per preview pixel.
        if ((float) size.width / size.height > (float) (p.getWidth() - 32) / (p.getHeight() - 32)) {
            return (float) size.width / (p.getWidth() - 32);
        }
        return (float) size.height / (p.getHeight() - 32);
    }

    static int toImage(int previewX) {
        // Removes the margin, then scales: with scale 4, preview x 616 is image x 2400.
        return Math.round((previewX - 16) * scale());
    }

    static int toPreview(int imageX) {
        // The rounded inverse of toImage: with scale 4, image x 2400 is preview x 616. A round
        // trip may be off by one pixel.
        return Math.round(imageX / scale()) + 16;
    }

    /** The status bar shows the middle of the picture. */
    static void assertTime(String time) {
        assertEquals(time, view.statusTimeHoursTextField.getText() + ":"
                + view.statusTimeMinutesTextField.getText() + ":" + view.statusTimeSecondsTextField.getText());
    }

    /** Runs SQL on the event thread, which shares the race's one Statement; gives a SELECT's first value. */
    static String query(String sql) throws Exception {
        // A one-element array carries the result out of the lambda.
        String[] value = new String[1];
        edt(() -> {
            try {
                // INSERT goes through nonQuery and returns null. Anything else is read as a result
                // set, giving the first column of the first row, or null when there is no row.
                if (sql.startsWith("INSERT")) {
                    view.db.nonQuery(sql);
                    return;
                }
                ResultSet rs = view.db.query(sql);
                value[0] = rs.next() ? rs.getString(1) : null;
            } catch (java.sql.SQLException e) {
                // SQLException is checked, so it is wrapped to leave the Runnable.
                throw new RuntimeException(e);
            }
        });
        return value[0];
    }

    /** Paints the component as the screen would. */
    static BufferedImage shot(Component c) throws Exception {
        // Painted on the event thread into an RGB image of the component's size; the Graphics is
        // disposed afterwards.
        BufferedImage image = new BufferedImage(c.getWidth(), c.getHeight(), BufferedImage.TYPE_INT_RGB);
        edt(() -> {
            Graphics g = image.getGraphics();
            c.paint(g);
            g.dispose();
        });
        return image;
    }

    /** The colour of the thumbnail painted at this column and row of the grid, or -1. */
    static int thumbAt(BufferedImage shot, int column, int row) {
        for (int i = 0; i < COLOURS.length; i++) {
            // Samples 150 px into the cell and 80 px down. That point lies right of SPLIT in the
            // scaled thumbnail, where the picture's own colour shows; -1 means no listed colour
            // matched.
            if (near(shot.getRGB(16 + column * 170 + 150, 16 + row * 124 + 80), COLOURS[i])) {
                return i;
            }
        }
        return -1;
    }

    /** The first x of this row with exactly this colour, or -1. */
    static int firstX(BufferedImage shot, int y, Color colour) {
        for (int x = 0; x < shot.getWidth(); x++) {
            // Compares exact RGB values, so only pixels in exactly that colour count.
            if (shot.getRGB(x, y) == colour.getRGB()) {
                return x;
            }
        }
        return -1;
    }

    static boolean near(int rgb, Color c) {
        Color p = new Color(rgb);
        // Allowing each channel to differ by up to 24 covers JPEG's lossy encoding and scaling.
        return Math.abs(p.getRed() - c.getRed()) < 25 && Math.abs(p.getGreen() - c.getGreen()) < 25
                && Math.abs(p.getBlue() - c.getBlue()) < 25;
    }

    /** Gives the component the focus, as a user does before keys go to it. */
    static void focus(Component c) throws Exception {
        // Focus moves asynchronously, so the request is followed by a wait until this component
        // owns the focus.
        if (!c.isFocusOwner()) {
            edt(c::requestFocus);
            waitFor(5, c::isFocusOwner, "focus in " + c.getName());
        }
    }

    /** Presses and releases a key on the focused component. */
    static void key(Component c, int code, int modifiers) throws Exception {
        focus(c);
        edt(() -> {
            // With no KEY_TYPED event and CHAR_UNDEFINED as the character, only pressed and
            // released handlers see the key.
            c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_PRESSED, 0, modifiers, code, KeyEvent.CHAR_UNDEFINED));
            c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_RELEASED, 0, modifiers, code, KeyEvent.CHAR_UNDEFINED));
        });
    }

    /** Types the text into the focused component key by key: pressed, typed, released. */
    static void type(Component c, String text) throws Exception {
        focus(c);
        for (char ch : text.toCharArray()) {
            // Typed events carry VK_UNDEFINED and the character; pressed and released events carry
            // the key code for that character.
            int code = KeyEvent.getExtendedKeyCodeForChar(ch);
            edt(() -> {
                c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_PRESSED, 0, 0, code, ch));
                c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, ch));
                c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_RELEASED, 0, 0, code, ch));
            });
        }
    }

    static MouseEvent mouse(Component c, int id, int x, int y, int count, int modifiers) {
        // Button 1 down is always added to the modifiers, so presses, drags and releases all read
        // as the left button.
        return new MouseEvent(c, id, 0, modifiers | InputEvent.BUTTON1_DOWN_MASK, x, y, count, false, MouseEvent.BUTTON1);
    }

    /** Two left clicks as the toolkit sends them: pressed, released and clicked, counting 1 then 2. */
    static void doubleClick(Component c, int x, int y, int modifiers) throws Exception {
        for (int count = 1; count <= 2; count++) {
            // n copies count because the lambda needs an effectively final value.
            int n = count;
            edt(() -> {
                // The second round carries click count 2, which is what makes listeners see a
                // double-click.
                c.dispatchEvent(mouse(c, MouseEvent.MOUSE_PRESSED, x, y, n, modifiers));
                c.dispatchEvent(mouse(c, MouseEvent.MOUSE_RELEASED, x, y, n, modifiers));
                c.dispatchEvent(mouse(c, MouseEvent.MOUSE_CLICKED, x, y, n, modifiers));
            });
        }
    }
}
