package brisanor.gui;

import java.awt.Color;

/**
 * Kinds of grouping marker, each fixing a row number and a colour; Lap, the only constant, uses
 * row 4 and green.
 */
public enum GUICommon$ImageViewerElement$GroupingMarker$GroupingTypes
                {
                Lap ( 4 , Color.GREEN );

                final public int row;

                final public Color color;

                GUICommon$ImageViewerElement$GroupingMarker$GroupingTypes ( final int row , final Color color )
                    {
                    this.row = row;
                    this.color = color;
                    }

                }
