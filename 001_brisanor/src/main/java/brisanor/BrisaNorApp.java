package brisanor;

import java.awt.Window;

import javax.swing.ToolTipManager;

import org.jdesktop.application.Application;
import org.jdesktop.application.SingleFrameApplication;

import brisanor.gui.GUICommon$Icons;
import brisanor.gui.BrisaNorView;

/**
 * Application entry point.
 * 
 */
public class BrisaNorApp extends SingleFrameApplication
{

    private static String[] launchArgs;
    // application-wide Views:
    static BrisaNorView mainView;

    @Override
    protected void startup()
    {
        ToolTipManager.sharedInstance().setDismissDelay(15000);

        // Create all global views:
        mainView = new BrisaNorView(this);

        mainView.getFrame().setIconImages(GUICommon$Icons.BrisaNorIcons);

        // finally, show global windows:
        show(mainView);

        mainView.start(launchArgs);
    }

    @Override
    protected void configureWindow(Window root)
    {
        // get window notification i.e. listener support
        root.addWindowListener(new WindowCloseListener(this));
    }

    /**
     * Returns the application instance.
     */
    public static BrisaNorApp getApplication()
    {
        return Application.getInstance(BrisaNorApp.class);
    }

    /**
     * Main entry point.
     */
    public static void main(String[] args)
    {
        launchArgs = args;
        launch(BrisaNorApp.class, args);
    }
}
