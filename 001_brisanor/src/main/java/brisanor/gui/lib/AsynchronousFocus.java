package brisanor.gui.lib;

import java.awt.Component;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.SwingUtilities;

/**
 * Requests focus for a component once a tab switch has settled. Focus asked for straight after
 * the switch can be taken back by the tabbed pane.
 */
public class AsynchronousFocus extends Thread
{
    private final Component component;
    
    public AsynchronousFocus(Component component)
    {
        this.component = component;
    }
    
    @Override
    public void run()
    {
        try
        {
            Thread.sleep(100);
        }
        catch (InterruptedException ex)
        {
            Logger.getLogger(AsynchronousFocus.class.getName()).log(Level.SEVERE, null, ex);
        }
        
        SwingUtilities.invokeLater(new Runnable()
        {
            @Override
            public void run()
            {
                component.requestFocus();
            }
        });
    }
}
