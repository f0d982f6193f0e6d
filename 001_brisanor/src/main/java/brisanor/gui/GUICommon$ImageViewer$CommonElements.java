/*
 * Three viewer elements, each with a fixed id from 0 to 2 that equals its ordinal.
 */
package brisanor.gui;

public enum GUICommon$ImageViewer$CommonElements
            {
            Nothing ( 0 ),
            Zoom1Box ( 1 ),
            Zoom2Box ( 2 );

            final public int id;

            GUICommon$ImageViewer$CommonElements ( final int id )
                {
                this.id = id;
                }

            }
