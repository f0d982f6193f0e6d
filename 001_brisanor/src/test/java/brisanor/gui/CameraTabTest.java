/*
 * Drives the Camera tab and the camera settings in Configuration mode, against the camera from
 * CameraTestSupport. Tests click and drag on the preview and zoom panels and read back slider and
 * zoom-box positions. They count pixels of set colours in screenshots, and query camera parameters
 * over HTTP. Every preview coordinate goes through pv and img, which map between image and preview
 * pixels with the same scale and 16-pixel border the tab uses. The tests share one view and one
 * race, so each test that turns a setting on turns it off again before it ends.
 */
package brisanor.gui;

import static brisanor.ViewTestSupport.answer;
import static brisanor.ViewTestSupport.edt;
import static brisanor.ViewTestSupport.find;
import static brisanor.ViewTestSupport.waitFor;
import static brisanor.gui.CameraTestSupport.camera;
import static brisanor.gui.CameraTestSupport.click;
import static brisanor.gui.CameraTestSupport.frameTime;
import static brisanor.gui.CameraTestSupport.param;
import static brisanor.gui.CameraTestSupport.shot;
import static brisanor.gui.CameraTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.time.Duration;
import java.time.LocalTime;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import brisanor.cam.CamCommon;
import brisanor.gui.lib.imageviewer.ZoomPanel;

/** The Camera tab and the camera settings in Configuration mode, against the camera stand-in. */
public class CameraTabTest {
    private static BrisaNorView view;
    private static JComponent preview;
    private static ZoomPanel zoom1, zoom2;

    @BeforeClass
    public static void launch() throws Exception {
        // One launch serves every test, so the slider and zoom-box positions left by one test
        // carry over into the next.
        view = CameraTestSupport.launchConfigured();
        CameraTestSupport.newRace();
        preview = view.cameraPreviewPanel;
        zoom1 = (ZoomPanel) view.cameraZoom1Panel;
        zoom2 = (ZoomPanel) view.cameraZoom2Panel;
    }

    @AfterClass
    public static void stop() {
        camera.stop();
    }

    @Test
    public void previewShowsFrames() throws Exception {
        showFrames();
        BufferedImage shot = shot(preview);
        // w and h are the frame's size in preview pixels at the current scale.
        int w = Math.round(1936 / scale()), h = Math.round(2592 / scale());
        // The test passes when fewer than a tenth of the fitted frame's pixels show the clear
        // colour, meaning the frame has been drawn. The zoom panels use the same test: 6250 is a
        // tenth of 250 × 250.
        assertTrue(count(shot.getSubimage(16, 16, w, h), GUICommon$ImageViewer$PreviewPanel.ClearColor) < w * h / 10);
        assertTrue(count(shot(zoom1).getSubimage(16, 16, 250, 250), GUICommon$ImageViewer.Zoom1Color) < 6250);
        assertTrue(count(shot(zoom2).getSubimage(16, 16, 250, 250), GUICommon$ImageViewer.Zoom2Color) < 6250);
    }

    @Test
    public void slidersAndZoomBoxesMove() throws Exception {
        showFrames();
        CameraTab ct = view.ct;
        // preview: single left and right clicks place the zoom boxes, double clicks the sliders
        clicks(preview, pv(470), pv(700), MouseEvent.BUTTON1, 1);
        // The box's location is its corner, 125 pixels above and to the left of the click, which
        // puts the 250-pixel box centred on the click.
        waitFor(30, () -> zoom1.location.equals(new Point(img(pv(470)) - 125, img(pv(700)) - 125)), "zoom box 1 at the click");
        clicks(preview, pv(1400), pv(1850), MouseEvent.BUTTON3, 1);
        waitFor(30, () -> zoom2.location.equals(new Point(img(pv(1400)) - 125, img(pv(1850)) - 125)), "zoom box 2 at the click");
        // A double click dispatches a single click first, so it also moves zoom box 1 before it
        // sets the scan-area top.
        clicks(preview, pv(900), pv(200), MouseEvent.BUTTON1, 2);
        waitFor(30, () -> ct.getScanAreaTopLocation() == img(pv(200)), "scan area top at the double click");
        clicks(preview, pv(900), pv(2300), MouseEvent.BUTTON3, 2);
        waitFor(30, () -> ct.getScanAreaBottomLocation() == img(pv(2300)), "scan area bottom at the double click");
        assertEquals(img(pv(200)), ct.getScanAreaTopLocation());
        // The middle button's double click sets the finish line from the x coordinate.
        clicks(preview, pv(1600), pv(1200), MouseEvent.BUTTON2, 2);
        waitFor(30, () -> ct.getFinishLineLocation() == img(pv(1600)), "finish line at the double click");
        // zoom panels (1:1 from the box corner, 16 px border): double clicks
        clicks(zoom1, 56, 66, MouseEvent.BUTTON1, 2);
        // Zoom panels map one to one from the box corner after the 16-pixel border, so y 66 sets
        // the top at location.y + 50.
        assertEquals(zoom1.location.y + 50, ct.getScanAreaTopLocation());
        // x 86 minus the border is 70, so the finish line moves to zoom2.location.x + 70.
        clicks(zoom2, 86, 46, MouseEvent.BUTTON2, 2);
        assertEquals(zoom2.location.x + 70, ct.getFinishLineLocation());
        // dragging: a slider in a zoom panel, the finish line and a zoom box in the preview
        drag(zoom1, 100, 66, 100, 86);
        assertEquals(zoom1.location.y + 70, ct.getScanAreaTopLocation());
        int finish = ct.getFinishLineLocation(), x = pv(finish), y = pv(1500);
        drag(preview, x, y, x + 30, y);
        // Dragging in the preview moves the finish line by the image distance the preview drag
        // covers, after mapping both ends.
        assertEquals(finish + img(x + 30) - img(x), ct.getFinishLineLocation());
        Point box = new Point(zoom1.location);
        // The drag starts at the box centre in preview pixels, so it grabs zoom box 1 rather than
        // a slider.
        x = pv(box.x + 125);
        y = pv(box.y + 125);
        drag(preview, x, y, x + 20, y + 30);
        assertEquals(new Point(box.x + img(x + 20) - img(x), box.y + img(y + 30) - img(y)), zoom1.location);
    }

    @Test
    public void guidelinesDrawGrid() throws Exception {
        showFrames();
        Color grid = GUICommon$ImageViewer.GuidelineColour;
        // Counts are taken with the guidelines off and on, and the checkbox is clicked again so
        // later tests start without the grid.
        int off = count(shot(preview), grid);
        click("cameraGuidelinesCheckBox");
        int on = count(shot(preview), grid);
        click("cameraGuidelinesCheckBox");
        // The margin of 500 pixels keeps grid-coloured pixels in the frame from passing the test
        // by chance.
        assertTrue(on + " against " + off, on > off + 500);
    }

    @Test
    public void focusGraphShowsFocusFigures() throws Exception {
        showFrames();
        Color line = GUICommon$ImageViewer.FocusGraphForegroundColour;
        assertEquals(0, count(shot(preview), line));
        click("cameraFocusGraphCheckBox");
        // The figures arrive after later frames are processed, so the test waits rather than
        // checking a single screenshot.
        waitFor(30, () -> count(shot(preview), line) > 100, "focus graph lines in the preview");
        click("cameraFocusGraphCheckBox");
    }

    @Test
    public void parameterChangesReachCamera() throws Exception {
        JComboBox<?> exposure = find("statusFrameRateExposureComboBox");
        // The click switches auto exposure off, and the camera then holds the exposure for the
        // list's current entry.
        click("cameraAutoExposureCheckBox");
        assertEquals(0, param("AUTOEXP_ON"));
        assertEquals(CamCommon.Parameter.Exposure.ActualValues[exposure.getSelectedIndex()], param("EXPOS"));
        edt(() -> exposure.setSelectedIndex(20));
        // Entry 20 of the exposure list sends 1147 to the camera.
        assertEquals(1147, param("EXPOS"));
        click("cameraAutoExposureCheckBox");
        assertEquals(1, param("AUTOEXP_ON"));
        // with auto exposure on in Configuration mode the list sends nothing
        edt(() -> exposure.setSelectedIndex(8));
        // The camera still holds 1147, so the change to entry 8 was not sent.
        assertEquals(1147, param("EXPOS"));
    }

    @Test
    public void setCameraTime() throws Exception {
        AbstractButton button = find("cameraSetTimeButton");
        // The click is queued with invokeLater because the dialogs it opens would block a direct
        // call until answered.
        SwingUtilities.invokeLater(button::doClick);
        answer("Set to Custom Time");
        type("01:02:03");
        answer("OK");
        LocalTime set = frameTime();
        // The camera's frame time must fall from one second before the set time to ten seconds
        // after it, which allows for the time taken to set it and read a frame.
        assertTrue(set.toString(), !set.isBefore(LocalTime.of(1, 2, 2)) && set.isBefore(LocalTime.of(1, 2, 13)));

        // a time that does not parse, and one with no ':'
        for (String badTime : new String[] {"aa:bb:cc", ""}) {
            SwingUtilities.invokeLater(button::doClick);
            answer("Set to Custom Time");
            type(badTime);
            answer("OK");
            // After OK on a bad time, an error dialog appears; answer returns its text and closes
            // it with OK.
            assertEquals("The time entered was incorrectly formatted.", answer("OK"));
        }

        SwingUtilities.invokeLater(button::doClick);
        answer("Set to Synced Clock Time");
        // The synced time must be within two seconds of this machine's clock.
        assertTrue(Math.abs(Duration.between(LocalTime.now(), frameTime()).toMillis()) < 2000);
    }

    @Test
    public void rebootReachesCamera() throws Exception {
        // Waiting for a count of at least 8 means a count that restarts after the reboot will be
        // lower than before.
        waitFor(30, () -> frame() >= 8, "camera frame 8");
        int before = frame();
        click("aboutCameraBrisaNorRemoteRebootCameraButton");
        waitFor(30, () -> frame() < before, "camera frames counted anew after the reboot");
    }

    @Test
    public void recordRefusedWithoutLicence() throws Exception {
        CameraTab ct = view.ct;
        edt(() -> {
            // With all three sliders at their defaults, recording asks two questions before it
            // asks for the licence.
            ct.setFinishLineLocation(CamCommon.Parameter.DefaultFinishLineLocation);
            ct.setScanAreaTopLocation(CamCommon.Parameter.DefaultScanAreaTopLocation);
            ct.setScanAreaBottomLocation(CamCommon.Parameter.DefaultScanAreaBottomLocation);
        });
        AbstractButton record = find("statusAutoRecordButton");
        SwingUtilities.invokeLater(record::doClick);
        answer("Yes"); // finish line slider not moved
        answer("Yes"); // scan area sliders not moved
        type("not a number");
        answer("OK");
        // A code that is not a number is refused, the licence dialog appears again and is
        // cancelled, so recording never starts.
        assertTrue(answer("Cancel").contains("License Code")); // asked again, then cancelled
        assertEquals(CamCommon.Status.CameraModes.Configuration, view.c.pfc.getMode());
        assertEquals("Configuration Mode", ((JLabel) find("statusCameraLabel")).getText());
        // PF_HEIGHT is still 0, so no recording setting reached the camera.
        assertEquals(0, param("PF_HEIGHT"));
    }

    /** Shows the Camera tab and waits for a frame in it. */
    private static void showFrames() throws Exception {
        edt(() -> view.setActiveTab(GUICommon$Tab$Tabs.Camera));
        // The wait ends when the probed pixel of ct.image is no longer 0, and the immediate paint
        // puts that frame into the tab before any screenshot.
        waitFor(30, () -> view.ct.image != null && view.ct.image.getRGB(968, 300) != 0, "a frame in the Camera tab");
        edt(() -> view.cameraTab.paintImmediately(view.cameraTab.getVisibleRect()));
    }

    /** Image pixels per preview pixel, as the Camera tab fits the frame into the preview. */
    private static float scale() {
        // The frame is fitted inside the preview after a 16-pixel border on each side, so the
        // larger of the two ratios sets the scale for both axes.
        return Math.max(1936f / (preview.getWidth() - 32), 2592f / (preview.getHeight() - 32));
    }

    /** Preview coordinate of an image coordinate, and back. */
    private static int pv(int image) {
        // Image to preview divides by the scale and adds the border; img reverses this, and both
        // round, so img(pv(n)) can differ from n.
        return Math.round(image / scale()) + 16;
    }

    private static int img(int preview) {
        return Math.round((preview - 16) * scale());
    }

    /** Clicks with the button, as the first clicks of a multi-click up to count. */
    private static void clicks(JComponent c, int x, int y, int button, int count) throws Exception {
        edt(() -> {
            // Events carry click counts 1 to count, as the platform delivers the clicks that make
            // up a multiple click.
            for (int n = 1; n <= count; n++) {
                c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, x, y, n, false, button));
            }
        });
    }

    private static void drag(JComponent c, int x, int y, int toX, int toY) throws Exception {
        shot(c); // lays out the handles where they are now
        // One timestamp serves all three events, and the press and drag carry the button-1 mask,
        // so the drag is a single move from press to release.
        long t = System.currentTimeMillis();
        edt(() -> {
            c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_PRESSED, t, MouseEvent.BUTTON1_DOWN_MASK, x, y, 1, false, MouseEvent.BUTTON1));
            c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_DRAGGED, t, MouseEvent.BUTTON1_DOWN_MASK, toX, toY, 0, false, MouseEvent.NOBUTTON));
            c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_RELEASED, t, 0, toX, toY, 1, false, MouseEvent.BUTTON1));
        });
    }

    private static int frame() throws Exception {
        // The camera reports its frame counter as text at port 8081; trim drops any line ending
        // before it is parsed.
        return Integer.parseInt(CameraTestSupport.get(":8081/frame").trim());
    }

    private static int count(BufferedImage image, Color color) {
        int n = 0;
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                // Only the red, green and blue bits are compared, so alpha does not affect the
                // count.
                n += (image.getRGB(x, y) & 0xFFFFFF) == (color.getRGB() & 0xFFFFFF) ? 1 : 0;
            }
        }
        return n;
    }
}
