/*
 * Status images loaded once, at class initialisation, from the view's resource map;
 * Zone4StatusPanel draws one of them according to the connection state.
 */
package brisanor.zone4;

import java.awt.Image;

import brisanor.gui.GUICommon$Resource;

public class Zone4Common$StatusPanel
{
  public static final Image Zone4DisconnectedImage = GUICommon$Resource.BrisaNorViewMap.getImageIcon("Zone4StatusPanel.Zone4DisconnectedImage").getImage();
  public static final Image Zone4ConnectedImage = GUICommon$Resource.BrisaNorViewMap.getImageIcon("Zone4StatusPanel.Zone4ConnectedImage").getImage();
}
