/*
 * Makes the zoom panel square, with a border on both sides of the zoom area: 16 + 250 + 16 = 282
 * px each way.
 */
package brisanor.gui;

import java.awt.Dimension;

public class GUICommon$ImageViewer$ZoomPanel
            {
            final static public Dimension ZoomPanelSize = new Dimension ( GUICommon$ImageViewer.BorderSize + GUICommon$ImageViewer.ZoomSize + GUICommon$ImageViewer.BorderSize ,
                    GUICommon$ImageViewer.BorderSize + GUICommon$ImageViewer.ZoomSize + GUICommon$ImageViewer.BorderSize );
            }
