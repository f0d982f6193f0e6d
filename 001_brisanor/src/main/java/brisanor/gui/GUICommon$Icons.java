/*
 * Gathers the program's icon images from the shared resource map
 * GUICommon$Resource.BrisaNorViewMap once, while the class initializes: nine sized images under
 * the BrisaNorView.imageIcon keys and three tab icons. All loading sits in the static block, so
 * any exception thrown there makes the class fail to initialize, and that shows at the first use
 * of any field here.
 */
package brisanor.gui;

import java.util.ArrayList;
import java.util.List;

import javax.swing.Icon;

public class GUICommon$Icons
        {
        /**
         * Raw list holding the getImage() result for each key rather than the icon objects; the
         * capacity of 9 matches the nine adds below.
         */
        final static public List BrisaNorIcons = new ArrayList ( 9 );

        final static public Icon CameraIcon;
        final static public Icon PendingCameraIcon;
        final static public Icon NoCameraIcon;

        static
            {
            // Added in ascending key size from 16 to 256, so list index 0 holds the 16 key and
            // index 8 the 256 key.
            BrisaNorIcons.add ( GUICommon$Resource.BrisaNorViewMap.getImageIcon ( "BrisaNorView.imageIcon16" ).getImage () );
            BrisaNorIcons.add ( GUICommon$Resource.BrisaNorViewMap.getImageIcon ( "BrisaNorView.imageIcon24" ).getImage () );
            BrisaNorIcons.add ( GUICommon$Resource.BrisaNorViewMap.getImageIcon ( "BrisaNorView.imageIcon32" ).getImage () );
            BrisaNorIcons.add ( GUICommon$Resource.BrisaNorViewMap.getImageIcon ( "BrisaNorView.imageIcon48" ).getImage () );
            BrisaNorIcons.add ( GUICommon$Resource.BrisaNorViewMap.getImageIcon ( "BrisaNorView.imageIcon64" ).getImage () );
            BrisaNorIcons.add ( GUICommon$Resource.BrisaNorViewMap.getImageIcon ( "BrisaNorView.imageIcon96" ).getImage () );
            BrisaNorIcons.add ( GUICommon$Resource.BrisaNorViewMap.getImageIcon ( "BrisaNorView.imageIcon128" ).getImage () );
            BrisaNorIcons.add ( GUICommon$Resource.BrisaNorViewMap.getImageIcon ( "BrisaNorView.imageIcon192" ).getImage () );
            BrisaNorIcons.add ( GUICommon$Resource.BrisaNorViewMap.getImageIcon ( "BrisaNorView.imageIcon256" ).getImage () );

            CameraIcon = GUICommon$Resource.BrisaNorViewMap.getIcon ( "cameraTab.TabConstraints.tabIcon" );
            PendingCameraIcon = GUICommon$Resource.BrisaNorViewMap.getIcon ( "pendingCameraTab.tabIcon" );
            NoCameraIcon = GUICommon$Resource.BrisaNorViewMap.getIcon ( "noCameraTab.tabIcon" );
            }

        }
