package brisanor.gui;

import java.awt.Cursor;

public class GUICommon$Mouse
        {
        final static public Cursor DefaultCursor = Cursor.getDefaultCursor ();

        /**
         * For elements moved in x.
         */
        final static public Cursor EWCursor = Cursor.getPredefinedCursor ( Cursor.E_RESIZE_CURSOR );
        /**
         * For elements moved in y.
         */
        final static public Cursor NSCursor = Cursor.getPredefinedCursor ( Cursor.N_RESIZE_CURSOR );
        /**
         * For the zoom boxes, which move in both directions.
         */
        final static public Cursor NESWCursor = Cursor.getPredefinedCursor ( Cursor.NE_RESIZE_CURSOR );

        }
