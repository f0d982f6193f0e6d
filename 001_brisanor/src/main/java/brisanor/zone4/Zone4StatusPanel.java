/*
 * Draws the connected or disconnected image at (1, 1) according to view.z4.connected; Zone4
 * repaints this panel each time it connects or disconnects.
 */
package brisanor.zone4;

import java.awt.Graphics;

import javax.swing.JPanel;

import brisanor.gui.BrisaNorView;

public class Zone4StatusPanel extends JPanel
{
  private final BrisaNorView view;
  
  public Zone4StatusPanel(BrisaNorView view)
  {
    this.view = view;
  }
  
  @Override
  public void paintComponent(Graphics g)
  {
    if (view.z4.connected)
    {
      g.drawImage(Zone4Common$StatusPanel.Zone4ConnectedImage, 1, 1, null);
    }
    else
    {
      g.drawImage(Zone4Common$StatusPanel.Zone4DisconnectedImage, 1, 1, null);
    }
  }
}
