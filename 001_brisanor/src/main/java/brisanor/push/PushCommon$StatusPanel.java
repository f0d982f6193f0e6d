/*
 * Loads the three images that PushStatusPanel draws at (1,1) for its pending, successful and
 * failed states.
 */
package brisanor.push;

import java.awt.Image;

import brisanor.gui.GUICommon$Resource;

public class PushCommon$StatusPanel {
    /**
     * Each image is fetched by key from the BrisaNorView resource map when this class is first
     * initialized.
     */
    public static final Image PushPendingImage = GUICommon$Resource.BrisaNorViewMap.getImageIcon("PushStatusPanel.PushPendingImage").getImage();
    public static final Image PushSuccessfulImage = GUICommon$Resource.BrisaNorViewMap.getImageIcon("PushStatusPanel.PushSuccessfulImage").getImage();
    public static final Image PushFailedImage = GUICommon$Resource.BrisaNorViewMap.getImageIcon("PushStatusPanel.PushFailedImage").getImage();

}
