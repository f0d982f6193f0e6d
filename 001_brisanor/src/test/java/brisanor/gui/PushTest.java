package brisanor.gui;

import static brisanor.ViewTestSupport.answer;
import static brisanor.ViewTestSupport.edt;
import static brisanor.ViewTestSupport.find;
import static brisanor.ViewTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.ResultSet;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.List;
import java.util.Map;
import java.util.prefs.Preferences;
import java.util.stream.Collectors;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import brisanor.ViewTestSupport;
import brisanor.db.DBCommon$Time;
import brisanor.db.time.Time;
import brisanor.prefs.Prefs;
import brisanor.prefs.PrefsCommon$Keys;
import brisanor.push.PushCommon$Status;
import brisanor.push.PushStatusPanel;
import brisanor.push.PushStatusPanel$STATES;
import brisanor.util.SyncedClock;
import stubs.TimingServerStandIn;

import com.sun.net.httpserver.HttpServer;

/**
 * Pushing marked times and the synced clock, with a race open and the timing-server stand-in as
 * the host: BrisaNor's own Push thread and SyncedClock, as the view starts them.
 */
public class PushTest {
    static final String NAME = "filePushSettingsDeviceNameTextField";
    static final String PIN = "filePushSettingsClubPinCodeTextField";
    static final String HOST = "filePushSettingsTimingServerHostCustomTextField";
    static final long SERVER_OFFSET = 4000;

    static TimingServerStandIn server, farServer;
    static Path records;
    static BrisaNorView view;
    static int marked, flushBib = 900;

    @BeforeClass
    public static void openRace() throws Exception {
        records = new File(ViewTestSupport.folder("push-server"), "records.txt").toPath();
        server = new TimingServerStandIn(0, records, Map.of("4321", "North Ridge Club", "8765", "East Club"), SERVER_OFFSET);
        server.start();
        // its clock ten minutes behind this machine's, which Push sends
        farServer = new TimingServerStandIn(0, records, Map.of("4321", "North Ridge Club"), -600000);
        farServer.start();
        ViewTestSupport.pref("Club Pin Code", "4321");
        ViewTestSupport.pref("Push Offset", "1.5");
        ViewTestSupport.pref("Time Type", "P");
        view = ViewTestSupport.launchWith(ViewTestSupport.NoCameraAddress, host(server), "-n");
        JFileChooser newRace = find("fileNewRaceFileChooser");
        File race = new File(ViewTestSupport.folder("push"), "race");
        edt(() -> {
            newRace.setSelectedFile(race);
            newRace.approveSelection();
        });
        assertTrue(view.db.raceOpen);
    }

    @AfterClass
    public static void stopServers() throws Exception {
        server.stop();
        farServer.stop();
        Preferences node = Preferences.userRoot().node(Prefs.class.getName());
        for (String key : new String[] {"Club Pin Code", "Push Offset", "Time Type", "Auto-Push Times", "Timing Server Name"}) {
            node.remove(key);
        }
        node.flush();
    }

    @Test
    public void pushTimesSendsTheUnpushedTimesAndShowsTheClub() throws Exception {
        flush();
        mark(7, 36000250);
        mark(12, 36001500);
        click("statusPushTimesButton");
        awaitSent(7);
        awaitSent(12);
        // time of day today plus the 1.5 s push offset, in epoch seconds; the record type pref
        String[] seven = sent(7).get(0).split("\t");
        double expected = (LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli() + 36001750) / 1000d;
        assertEquals(expected, Double.parseDouble(seven[2]), 0.0005);
        assertEquals("P", seven[3]);
        assertEquals(0, unpushed());
        assertEquals("Connected to North Ridge Club", view.filePushStatusLine1.getText());
        assertTrue(icon(PushStatusPanel$STATES.SUCCESSFUL));
    }

    @Test
    public void settingsAreStoredAndEachChangeAsksForAPush() throws Exception {
        flush();
        // each time waits unpushed until typing in a field asks for a push
        mark(21, 37000000);
        type(NAME, "Finish Line 2");
        awaitSent(21);
        assertTrue(sent(21).get(0).startsWith("Finish Line 2\t"));
        mark(22, 37001000);
        type(PIN, "8765");
        awaitSent(22);
        assertEquals("Connected to East Club", view.filePushStatusLine1.getText());
        mark(23, 37002000);
        type(HOST, "http://localhost:" + server.getPort());
        awaitSent(23);
        assertEquals("Finish Line 2", stored("Timing Server Name"));
        assertEquals("8765", stored("Club Pin Code"));
        assertEquals("http://localhost:" + server.getPort(), stored("Timing Server Host"));
        type(PIN, "4321");
    }

    @Test
    public void autoPushSendsLaterTimesWithoutPushTimes() throws Exception {
        flush();
        AbstractButton auto = find("filePushSettingsAutoPushTimesCheckBox");
        mark(41, 38000000);
        SwingUtilities.invokeLater(auto::doClick);
        assertTrue(answer("Yes").contains("auto-push"));
        assertEquals("true", stored("Auto-Push Times"));
        awaitSent(41);
        // the toggle's own push request is spent: this one goes out on auto-push alone
        mark(42, 38001000);
        awaitSent(42);
        edt(auto::doClick);
        assertEquals("false", stored("Auto-Push Times"));
    }

    @Test
    public void serverRefusalsAndNetworkProblemsShowAndKeepTheTimes() throws Exception {
        flush();
        mark(31, 39000000);
        type(PIN, "0000");
        awaitProblem(PushCommon$Status.PinCodeProblem, "PUSH_ERROR_PIN");
        assertTrue(icon(PushStatusPanel$STATES.FAILED));
        type(PIN, "4321");
        type(HOST, host(farServer));
        wake();
        awaitProblem(PushCommon$Status.ComputerTimeProblem, "PUSH_ERROR_TIME");
        int deadPort;
        try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            deadPort = s.getLocalPort();
        }
        type(HOST, "http://127.0.0.1:" + deadPort);
        wake();
        awaitProblem(PushCommon$Status.NetworkProblem, "ConnectException");
        assertEquals(1, unpushed());
        assertEquals(0, sent(31).size());
        type(HOST, host(server));
        wake();
        awaitSent(31);
        assertEquals("Connected to North Ridge Club", view.filePushStatusLine1.getText());
        assertTrue(icon(PushStatusPanel$STATES.SUCCESSFUL));
        assertEquals(0, unpushed());
    }

    @Test
    public void rePushMarksEveryTimeUnpushedAndTheNextPushSendsThemAll() throws Exception {
        flush();
        int before = Files.readAllLines(records).size();
        click("filePushSettingsRePushBrisaNorTimesButton");
        assertTrue(answer("Yes").contains("re-push all"));
        assertEquals(marked, unpushed());
        click("statusPushTimesButton");
        waitFor(20, () -> Files.readAllLines(records).size() == before + marked, "every time pushed again");
        assertEquals(0, unpushed());
    }

    @Test
    public void keepAliveGoesOutEveryThirtySecondsWithNothingToSend() throws Exception {
        flush();
        long pushed = System.currentTimeMillis();
        int lines = Files.readAllLines(records).size();
        // the pin's push request finds nothing to send, so its club shows at the keep-alive
        type(PIN, "8765");
        waitFor(35, () -> view.filePushStatusLine1.getText().equals("Connected to East Club"), "the keep-alive");
        assertTrue("keep-alive before 30 s", System.currentTimeMillis() - pushed >= 28000);
        assertEquals(lines, Files.readAllLines(records).size());
        type(PIN, "4321");
    }

    @Test
    public void clickingThePushStatusIconOpensThePushTab() throws Exception {
        JComponent icon = find("statusPush");
        edt(() -> view.setActiveTab(GUICommon$Tab$Tabs.Results_View));
        edt(() -> icon.dispatchEvent(new MouseEvent(icon, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 5, 5, 1, false)));
        assertEquals(GUICommon$Tab$Tabs.File_Push, view.getActiveTab());
    }

    @Test
    public void syncedClockTakesTheServersTime() throws Exception {
        waitFor(20, SyncedClock::isSyncedClockReady, "the synced clock");
        assertEquals(SERVER_OFFSET, SyncedClock.getTime().getTime() - System.currentTimeMillis(), 50);
    }

    @Test
    public void pushTimesWhileAPushIsInFlightSendsTheLaterTimeToo() throws Exception {
        flush();
        try (ServerSocket gate = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            // a timing host that holds bib 51's push until bib 52 is marked and pushed
            view.p.setPreference(PrefsCommon$Keys.TimingServerHost, "http://127.0.0.1:" + gate.getLocalPort());
            mark(51, 40000000);
            click("statusPushTimesButton");
            gate.setSoTimeout(20000);
            try (Socket held = gate.accept()) {
                held.setSoTimeout(20000);
                mark(52, 40001000);
                edt(((AbstractButton) find("statusPushTimesButton"))::doClick);
                view.p.setPreference(PrefsCommon$Keys.TimingServerHost, host(server));
                held.getOutputStream().write("HTTP/1.1 200 OK\r\nConnection: close\r\nContent-Length: 2\r\n\r\n{}".getBytes());
                held.getInputStream().readAllBytes();
            }
        }
        awaitSent(52);
        assertEquals(0, unpushed());
    }

    @Test
    public void syncedClockAveragesEveryCloseSampleAndWakesEveryWaiter() throws Exception {
        // a time host on this machine: most answers come at once, answers 3, 8 and 13 read its
        // clock 120, 320, 520 ms ahead, and answers 5, 10 and 15 come 0.5, 1, 1.5 s after it is read
        // (with no delayed-ack wait: the stand-ins started first set sun.net.httpserver.nodelay)
        HttpServer timeHost = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        int[] answers = {0};
        timeHost.createContext("/api/v1/time", x -> {
            int n = ++answers[0];
            long time = System.currentTimeMillis() + SERVER_OFFSET + (n % 5 == 3 ? n * 40 : 0);
            try {
                Thread.sleep(n % 5 == 0 ? n * 100 : 0);
            } catch (InterruptedException e) {
            }
            byte[] body = ("{\"time\":" + time + "}").getBytes();
            x.sendResponseHeaders(200, body.length);
            x.getResponseBody().write(body);
            x.close();
        });
        timeHost.start();
        try {
            // the clock as the view starts it, and two cameras waiting for its first sync
            new SyncedClock("http://127.0.0.1:" + timeHost.getAddress().getPort(), false, null);
            Thread[] waiters = {new Thread(SyncedClock::waitForTime), new Thread(SyncedClock::waitForTime)};
            for (Thread t : waiters) {
                t.setDaemon(true);
                t.start();
            }
            for (Thread t : waiters) {
                t.join(15000);
                assertFalse("a waiter still waits", t.isAlive());
            }
            // the three late answers are left out; the other twelve count each, (120 + 320 + 520) / 12 = 80
            assertEquals(SERVER_OFFSET + 80, SyncedClock.getTime().getTime() - System.currentTimeMillis(), 3);
        } finally {
            timeHost.stop(0);
            new SyncedClock(host(server), false, null);
        }
    }

    static String host(TimingServerStandIn s) {
        return "http://127.0.0.1:" + s.getPort();
    }

    /** Marks a time in the race as the zoom tab's time marker stores it. */
    static void mark(int bib, double timeOfDay) throws Exception {
        edt(() -> view.db.times.insert(new Time(-1, 0, timeOfDay, (short) bib, "")));
        marked++;
    }

    /** Pushes a time with Push Times: no push request is left pending and the last push succeeded. */
    static void flush() throws Exception {
        int bib = flushBib++;
        mark(bib, 36000000 + bib);
        click("statusPushTimesButton");
        awaitSent(bib);
    }

    static void click(String button) throws Exception {
        AbstractButton b = find(button);
        SwingUtilities.invokeLater(b::doClick);
    }

    /** Types over the field's text, key by key, so its key listener runs as for a user. */
    static void type(String field, String text) throws Exception {
        JTextField f = find(field);
        edt(() -> {
            f.selectAll();
            for (char c : text.toCharArray()) {
                int code = KeyEvent.getExtendedKeyCodeForChar(c);
                long now = System.currentTimeMillis();
                f.dispatchEvent(new KeyEvent(f, KeyEvent.KEY_PRESSED, now, 0, code, c));
                f.dispatchEvent(new KeyEvent(f, KeyEvent.KEY_TYPED, now, 0, KeyEvent.VK_UNDEFINED, c));
                f.dispatchEvent(new KeyEvent(f, KeyEvent.KEY_RELEASED, now, 0, code, c));
            }
        });
        assertEquals(text, f.getText());
    }

    /**
     * Ends Push's wait of 15 s after a failed push, so its next try comes now: the thread logs
     * the interrupt and goes on. Only interrupted in its sleep, never while it reads the race.
     */
    static void wake() throws Exception {
        asleep();
        view.push.interrupt();
    }

    /** Waits for the Push thread to sleep between two passes. */
    static void asleep() throws Exception {
        waitFor(20, () -> {
            StackTraceElement[] s = view.push.getStackTrace();
            return s.length > 0 && s[0].getMethodName().startsWith("sleep");
        }, "the Push thread to sleep");
    }

    /** Waits for the stand-in to get this bib once, and for the push that sent it to end. */
    static void awaitSent(int bib) throws Exception {
        waitFor(20, () -> sent(bib).size() == 1, "bib " + bib + " at the stand-in");
        asleep();
    }

    /** Waits for the status lines to show this problem, the third line with the error. */
    static void awaitProblem(String[] problem, String error) throws Exception {
        waitFor(20, () -> view.filePushStatusLine1.getText().equals(problem[0]), problem[0]);
        asleep();
        assertEquals(problem[1], view.filePushStatusLine2.getText());
        assertTrue(view.filePushStatusLine3.getText().contains(error));
    }

    /** The stand-in's record lines for this bib. */
    static List<String> sent(int bib) throws Exception {
        return Files.exists(records) ? Files.readAllLines(records).stream()
            .filter(l -> l.split("\t")[1].equals(String.valueOf(bib))).collect(Collectors.toList()) : List.of();
    }

    /** Unpushed times in the race, read between two passes of Push (they share one Statement). */
    static int unpushed() throws Exception {
        asleep();
        ResultSet rs = view.db.query(DBCommon$Time.SQLGetUnpushedTimes);
        int n = 0;
        while (rs.next()) {
            n++;
        }
        return n;
    }

    static String stored(String key) {
        return Preferences.userRoot().node(Prefs.class.getName()).get(key, null);
    }

    /**
     * The status bar icon's state. Its three images are alike blank placeholders (gui map), so the
     * state it paints is read from the panel.
     */
    static boolean icon(PushStatusPanel$STATES state) throws Exception {
        Field f = PushStatusPanel.class.getDeclaredField("state");
        f.setAccessible(true);
        return f.get(view.statusPush) == state;
    }
}
