/*
 * Pixel sizes, colours and the focus value queue length shared by the image viewer's drawing.
 */
package brisanor.gui;

import java.awt.Color;

public class GUICommon$ImageViewer
        {
        final static public int BorderSize = 16;

        final static public int ZoomSize = 250;
        final static public int GuidelineSpacing = 50;

        final static public int FocusValueQueueSize = 100;

        final static public Color Zoom1Color = new Color ( 0x2E7D32 );
        final static public Color Zoom2Color = new Color ( 0x1565C0 );

        final static public Color GuidelineColour = new Color ( 0x424242 );

        /**
         * With a 7 px black width and a 3 px white width, a white line drawn centred over a black
         * one keeps 2 px of black on each side.
         */
        final static public int FocusGraphBackgroundWidth = 7;
        final static public Color FocusGraphBackgroundColour = new Color ( 0x000000 );

        final static public int FocusGraphForegroundWidth = 3;
        final static public Color FocusGraphForegroundColour = new Color ( 0xFFFFFF );

        }
