package brisanor.zone4;

import java.util.logging.Level;
import java.util.logging.Logger;

import brisanor.gui.BrisaNorView;

/**
 * Watches the connected Zone4 race file once a second. When the file is gone while connected, it
 * disconnects and refreshes the view's state.
 */
public class Zone4Monitor extends Thread
{
  private final BrisaNorView view;
  
  public Zone4Monitor(BrisaNorView view)
  {
    super("Zone4Monitor");
    this.view = view;
  }
  
  @Override
  public void run()
  {
    while (true)
    {
      if (view.z4.connected && !view.z4.file.exists())
      {
        view.z4.disconnect();
        view.updateGUIState();
      }
      
      try
      {
        sleep(1000);
      }
      catch (InterruptedException ex)
      {
        Logger.getLogger(Zone4Monitor.class.getName()).log(Level.SEVERE, null, ex);
      }
    }
  }
}
