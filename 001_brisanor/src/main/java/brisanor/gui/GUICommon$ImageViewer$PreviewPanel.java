package brisanor.gui;

import java.awt.Color;

public class GUICommon$ImageViewer$PreviewPanel
            {
            /**
             * Fills the whole preview, border included, before the image is drawn.
             */
            final static public Color ClearColor = new Color ( 0x212121 );
            }
