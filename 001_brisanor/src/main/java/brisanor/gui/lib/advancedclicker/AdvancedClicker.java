package brisanor.gui.lib.advancedclicker;

import java.awt.event.MouseEvent;

/**
 * When AdvancedClickHandler runs as a thread, these callbacks are called from that thread after
 * its delay, not from the Swing event thread.
 */
public interface AdvancedClicker
{
    /***
     * Called on a single left click on the object.
     */
    public void singleLeftClick(MouseEvent e);
    
    /***
     * Called on a single middle click on the object.
     */
    public void singleMiddleClick(MouseEvent e);
    
    /***
     * Called on a single right click on the object.
     */
    public void singleRightClick(MouseEvent e);
    
    /***
     * Called on a double left click on the object.
     */
    public void doubleLeftClick(MouseEvent e);
    
    /***
     * Called on a double middle click on the object.
     */
    public void doubleMiddleClick(MouseEvent e);
    
    /***
     * Called on a double right click on the object.
     */
    public void doubleRightClick(MouseEvent e);
}
