package selrira;

import java.awt.Window;

import org.jdesktop.application.Application;
import org.jdesktop.application.SingleFrameApplication;

/**
 * The application launches an undecorated frame.
 *  
 * This frame is used to launch Downloader, Extractor to manage the 
 * download and extraction of BrisaNor installation packages.
 */

public class SelriRaApp extends SingleFrameApplication {
    
    private static String[] args;
    
    @Override 
    protected void startup() {
        SelriRaView view = new SelriRaView(this);
        view.getFrame().setIconImages(Icons.SelriRaIcons);
        show(view);
        view.start(args);
    }

    @Override 
    protected void configureWindow(Window root) {
    }

    public static SelriRaApp getApplication() {
        return Application.getInstance(SelriRaApp.class);
    }

    public static void main(String[] args) {
        SelriRaApp.args = args;
        launch(SelriRaApp.class, args);
    }
}
