package brisanor.gui.lib;

import java.awt.Graphics;
import java.awt.Image;

import javax.swing.JPanel;

import brisanor.gui.GUICommon$Resource;

/**
 * Paints the feature-layout picture of the About tab at the panel's top left corner.
 */
public class AboutFeatureLayoutPanel extends JPanel
{
    private final Image featureLayout;
    
    public AboutFeatureLayoutPanel()
    {
        featureLayout = GUICommon$Resource.BrisaNorViewMap.getImageIcon("aboutHelpFeatureLayoutImagePanel.image").getImage();
    }
    
    @Override
    protected void paintComponent(Graphics g)
    {
        super.paintComponent(g);
        
        g.drawImage(featureLayout, 0, 0, this);
    }
}
