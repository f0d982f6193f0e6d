package brisanor;

import static brisanor.ViewTestSupport.edt;

import java.awt.event.WindowEvent;
import java.sql.SQLException;

import javax.swing.JFrame;
import javax.swing.JTabbedPane;

import brisanor.gui.BrisaNorView;

/**
 * Run by ExitIT as a process of its own: starts BrisaNor on the race file args[1], then ends it by
 * closing the window ("close") or by selecting File > Exit ("exit"). At exit it prints whether the
 * race was closed.
 */
public class ExitDriver {

    public static void main(String[] args) throws Exception {
        BrisaNorView view = ViewTestSupport.launch("-n", args[1]);
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            boolean connectionClosed = false;
            try {
                view.db.query("SELECT 1");
            } catch (SQLException e) {
                connectionClosed = true;
            }
            System.out.println(connectionClosed && !view.db.raceOpen ? "race closed" : "race open");
        }));
        JFrame frame = view.getFrame();
        if (args[0].equals("close")) {
            edt(() -> frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING)));
        } else {
            edt(() -> ((JTabbedPane) ViewTestSupport.find("fileTabPanel")).setSelectedIndex(4));
        }
    }
}
