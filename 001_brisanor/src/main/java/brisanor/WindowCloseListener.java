/*
 * Sends a window's closing event to the main view's exit routine, so the main view must exist
 * before any window closes.
 */
package brisanor;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class WindowCloseListener extends WindowAdapter
{

    final BrisaNorApp application;

    WindowCloseListener(BrisaNorApp application)
    {
        this.application = application;
    }

    @Override
    public void windowClosing(WindowEvent e)
    {
        BrisaNorApp.mainView.exit();
    }
}
