package brisanor.gui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;

/**
 * Drawing constants for time markers, whose foreground reuses the first slider colour, and a check
 * on bib text; the bib box polygon traces the 38 by 17 rectangle corner by corner from (0,0).
 */
public class GUICommon$ImageViewerElement$TimeMarker
        {
        final static public Color ForegroundColor = GUICommon$ImageViewerElement$Slider.Slider1Color;
        final static public Color BackgroundColor = Color.BLACK;

        final static public Dimension BibBoxSize = new Dimension ( 38 , 17 );
        final static public int BibBoxPaddingX = 4;
        final static public int BibBoxPaddingY = 4;
        final static public int BibBoxSpacingY = 3;
        final static public int[] BibBoxXPoints = new int[]{ 0 , BibBoxSize.width , BibBoxSize.width , 0 };
        final static public int[] BibBoxYPoints = new int[]{ 0 , 0 , BibBoxSize.height , BibBoxSize.height };

        /**
         * Not final, and read from the resource map during class initialization.
         */
        static public Font BibBoxFont = GUICommon$Resource.BrisaNorViewMap.getFont ( "imagesZoomBibTextField.font" );

        final static public String DeleteBibMessage = "Are you sure you want to delete this time?";

        static public boolean validBib ( String bib )
            {
            try
                {
                // Accepts text that parseShort reads as 0 to 32767, e.g. "12". "-3" fails the
                // test, while "40000", "ab" and null throw NumberFormatException and so give
                // false.
                return ( Short.parseShort ( bib ) >= 0 );
                }
            catch ( NumberFormatException e )
                {
                return false;
                }
            }

        }
