/*
 * Delays a mouse click by 300 ms on its own thread, then turns it into one AdvancedClicker
 * callback chosen by click count and mouse button. The callbacks run on this handler thread, not
 * on the Swing event thread.
 */
package brisanor.gui.lib.advancedclicker;

import java.awt.event.MouseEvent;
import java.util.logging.Level;
import java.util.logging.Logger;

public class AdvancedClickHandler extends Thread
{
    private final AdvancedClicker clicker;
    private final MouseEvent event;
    /**
     * This field is public and is read only after the sleep ends, so raising it to 2 before then
     * selects the double-click callbacks instead of the single ones.
     */
    public int clickCount;
    
    public AdvancedClickHandler(AdvancedClicker clicker, MouseEvent event)
    {
        super("AdvancedClickHandler");
        this.clicker = clicker;
        this.event = event;
        clickCount = 1;
    }

    @Override
    public void run()
    {
        try
        {
            // The 300 ms pause is the window in which a second click can still change clickCount.
            sleep(300);
        }
        catch (InterruptedException ex)
        {
            // When interrupted, the handler logs the exception and dispatches straight away using
            // whatever clickCount holds at that moment.
            Logger.getLogger(AdvancedClickHandler.class.getName()).log(Level.SEVERE, null, ex);
        }

        // Counts other than 1 or 2, and buttons other than BUTTON1 to BUTTON3, produce no callback
        // at all.
        switch (clickCount)
        {
            case 1:
                switch (event.getButton())
                {
                    case MouseEvent.BUTTON1:
                        clicker.singleLeftClick(event);
                        break;
                    case MouseEvent.BUTTON2:
                        clicker.singleMiddleClick(event);
                        break;
                    case MouseEvent.BUTTON3:
                        clicker.singleRightClick(event);
                        break;
                }
                break;
            
            case 2:
                switch (event.getButton())
                {
                    case MouseEvent.BUTTON1:
                        clicker.doubleLeftClick(event);
                        break;
                    case MouseEvent.BUTTON2:
                        clicker.doubleMiddleClick(event);
                        break;
                    case MouseEvent.BUTTON3:
                        clicker.doubleRightClick(event);
                        break;
                }
                break;
        }
    }
}
