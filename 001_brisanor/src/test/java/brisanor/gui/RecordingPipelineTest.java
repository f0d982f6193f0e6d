package brisanor.gui;

import static brisanor.ViewTestSupport.edt;
import static brisanor.ViewTestSupport.find;
import static brisanor.ViewTestSupport.waitFor;
import static brisanor.gui.CameraTestSupport.camera;
import static brisanor.gui.CameraTestSupport.click;
import static brisanor.gui.CameraTestSupport.frameTime;
import static brisanor.gui.CameraTestSupport.param;
import static brisanor.gui.CameraTestSupport.shot;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.event.MouseEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.sql.ResultSet;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import brisanor.cam.CamCommon.Status.CameraModes;
import brisanor.cam.PFCamera;
import brisanor.db.Database;

/**
 * Recording, from behind the licence check (no code is entered anywhere): the camera is switched
 * to recording by the steps setMode(AutoRecord) takes once its check has passed.
 */
public class RecordingPipelineTest {
    private static BrisaNorView view;

    @BeforeClass
    public static void launch() throws Exception {
        // The camera is configured and a race opened once for the class, so recorded pictures have
        // somewhere to be stored.
        view = CameraTestSupport.launchConfigured();
        CameraTestSupport.newRace();
    }

    @AfterClass
    public static void stop() {
        camera.stop();
    }

    @Test
    public void framesWithMotionAreKept() throws Exception {
        PFCamera pfc = view.c.pfc;
        Database db = view.db;
        // what setMode(AutoRecord) does after checkLicense(true): record settings, save pointer, mode
        set(pfc, "mode", CameraModes.Changing);
        // Same order as setMode: the mode is Changing while the record settings and save pointer
        // are applied, and becomes AutoRecord only afterwards.
        call(pfc, "applyRecordSettings");
        call(pfc, "triggerSave");
        set(pfc, "mode", CameraModes.AutoRecord);
        // The mode was changed by reflection, so the view is refreshed to show it.
        edt(view::updateGUIState);
        assertEquals(2, param("PF_HEIGHT"));
        assertEquals(4080, param("WOI_HEIGHT"));
        // a failed metadata request and a picture that does not decode: recording goes on
        answerOnce(get(pfc, "fetcher"), "metaUrl", "500 Server Error", new byte[0]);
        byte[] corrupt = new byte[200];
        corrupt[0] = corrupt[2] = (byte) 0xFF;
        corrupt[1] = (byte) 0xD8;
        answerOnce(get(pfc, "fetcher"), "waitImageUrl", "200 OK", corrupt);
        // Baseline for the frame counter; every later frame count is measured from here.
        long first = pfc.lastFrame;
        // a shape crosses the finish line once in 20 frames
        waitFor(60, () -> jpgs(db.imagesDirectory) >= 2 && pfc.lastFrame - first >= 20, "2 pictures kept and 20 frames taken");

        // Pause: no more frames are taken
        click("statusPauseButton");
        assertEquals(CameraModes.Paused, pfc.getMode());
        settle(pfc, db);
        int kept = jpgs(db.imagesDirectory);
        // At most one picture is kept per three frames taken: with 21 frames, up to 7 may be kept.
        assertTrue(kept + " kept of " + (pfc.lastFrame - first), kept <= (pfc.lastFrame - first) / 3);
        List<double[]> rows = rows(db, 0);
        // Every kept JPEG has one images row and one thumbnail.
        assertEquals(kept, rows.size());
        assertEquals(kept, jpgs(db.imagesThumbsDirectory));
        for (double[] row : rows) {
            assertTrue(new File(db.imagesDirectory, (int) row[0] + ".jpg").length() > 0);
            assertTrue(new File(db.imagesThumbsDirectory, (int) row[0] + ".jpg").length() > 0);
            // Each picture's right time is its left time plus the image time width, within 0.01
            // ms.
            assertEquals(row[1] + view.ct.getImageTimeWidth(), row[2], 0.01);
            // Left times are milliseconds of the day, so they must lie within a minute of now.
            assertEquals(LocalTime.now().toNanoOfDay() / 1e6, row[1], 60000);
        }
        edt(() -> view.setActiveTab(GUICommon$Tab$Tabs.Images_Thumbs));
        int id = db.images.imageIDs.get(0);
        // The thumbs view draws the first thumbnail offset by 16 pixels on each axis, so pixel
        // (85, 54) of the thumb should appear at (101, 70).
        assertEquals(db.images.getThumb(id).getRGB(85, 54), shot(view.itt).getRGB(16 + 85, 16 + 54));

        // Force, held while 4 frames are taken: every frame from the press on is kept
        double pressed = frameTime().toNanoOfDay() / 1e6;
        JComponent force = find("statusForceButton");
        // Pressing Force while paused switches to ForcedFromPaused, and releasing returns to
        // Paused.
        mouse(force, MouseEvent.MOUSE_PRESSED);
        assertEquals(CameraModes.ForcedFromPaused, pfc.getMode());
        long held = pfc.lastFrame;
        waitFor(30, () -> pfc.lastFrame - held >= 4, "4 frames taken with Force held");
        mouse(force, MouseEvent.MOUSE_RELEASED);
        assertEquals(CameraModes.Paused, pfc.getMode());
        settle(pfc, db);
        // Only rows from the press onward, so pictures kept before the pause are not counted.
        rows = rows(db, pressed);
        assertTrue(rows.size() + " forced", rows.size() >= 4);
        assertEquals(pressed, rows.get(0)[1], 500);
        for (int i = 1; i < rows.size(); i++) {
            // Forced pictures are consecutive frames, 250 ms apart within 0.5 ms, which shows that
            // no frame was skipped.
            assertEquals(250, rows.get(i)[1] - rows.get(i - 1)[1], 0.5);
        }

        // recording sends the exposure even with auto exposure on; Configure goes back
        JComboBox<?> exposure = find("statusFrameRateExposureComboBox");
        edt(() -> exposure.setSelectedIndex(27));
        assertEquals(9887, param("EXPOS"));
        // Configure puts the camera back to its configuration values.
        click("cameraConfigureButton");
        assertEquals("Configuration Mode", ((JLabel) find("statusCameraLabel")).getText());
        assertEquals(0, param("PF_HEIGHT"));
        assertEquals(1936, param("WOI_HEIGHT"));
    }

    private static void set(Object target, String field, Object value) throws Exception {
        // getDeclaredField searches only the runtime class, so the field must be declared on that
        // class itself.
        Field f = target.getClass().getDeclaredField(field);
        f.setAccessible(true);
        f.set(target, value);
    }

    private static Object get(Object target, String field) throws Exception {
        Field f = target.getClass().getDeclaredField(field);
        f.setAccessible(true);
        return f.get(target);
    }

    /**
     * Points a URL field of the stage at a server here for one request, set back before the
     * answer (this status and body) goes.
     */
    private static void answerOnce(Object stage, String field, String status, byte[] body) throws Exception {
        // The original URL is kept so it can be put back once this one request has arrived.
        Object url = get(stage, field);
        // Loopback only, with a backlog of one, and accept gives up after 30 s.
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            server.setSoTimeout(30000);
            set(stage, field, new URL("http://127.0.0.1:" + server.getLocalPort() + "/"));
            try (Socket s = server.accept()) {
                set(stage, field, url);
                BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream()));
                // Reads the request headers up to the blank line that ends them; the body is not
                // read.
                while (!in.readLine().isEmpty()) {
                }
                // An HTTP/1.0 answer with an exact Content-Length; closing the socket ends it.
                s.getOutputStream().write(("HTTP/1.0 " + status + "\r\nContent-Length: " + body.length + "\r\n\r\n").getBytes());
                s.getOutputStream().write(body);
            }
        }
    }

    private static void call(Object target, String method) throws Exception {
        // Finds a no-argument method declared on the runtime class itself.
        Method m = target.getClass().getDeclaredMethod(method);
        m.setAccessible(true);
        m.invoke(target);
    }

    private static void mouse(JComponent c, int id) throws Exception {
        // A single left-button event at (5, 5), dispatched on the event thread.
        edt(() -> c.dispatchEvent(new MouseEvent(c, id, System.currentTimeMillis(), 0, 5, 5, 1, false, MouseEvent.BUTTON1)));
    }

    private static int jpgs(File folder) {
        // Counts only names ending in .jpg in the folder.
        return folder.list((dir, name) -> name.endsWith(".jpg")).length;
    }

    /** Waits (up to 30 s) until no frame is taken and no image written for 1.5 s. */
    private static void settle(PFCamera pfc, Database db) throws Exception {
        waitFor(30, () -> {
            long frame = pfc.lastFrame;
            int images = jpgs(db.imagesDirectory);
            // Each check samples the frame counter and picture count, waits 1.5 s and compares,
            // and waitFor repeats this until both stay the same or 30 s pass.
            Thread.sleep(1500);
            return frame == pfc.lastFrame && images == jpgs(db.imagesDirectory);
        }, "frames and pictures to stop");
    }

    /** The images rows (id, leftTime, rightTime) from this time of day (ms) on, by time. */
    private static List<double[]> rows(Database db, double from) throws Exception {
        List<double[]> rows = new ArrayList<>();
        ResultSet rs = db.query("SELECT id, leftTime, rightTime FROM images ORDER BY leftTime");
        while (rs.next()) {
            // The time filter runs in Java, and the query already orders the rows by left time.
            if (rs.getDouble(2) >= from) {
                rows.add(new double[] {rs.getInt(1), rs.getDouble(2), rs.getDouble(3)});
            }
        }
        return rows;
    }
}
