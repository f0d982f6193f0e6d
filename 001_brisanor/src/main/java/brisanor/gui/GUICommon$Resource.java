/*
 * Holds two resource maps fetched once, when the class is first loaded, from the running
 * application's context.
 */
package brisanor.gui;

import org.jdesktop.application.Application;
import org.jdesktop.application.ResourceMap;

import brisanor.BrisaNorApp;

public class GUICommon$Resource
        {
        /**
         * The same map initComponents builds for the view's resources.
         */
        final static public ResourceMap BrisaNorViewMap = Application.getInstance ().getContext ().getResourceMap ( BrisaNorView.class );

        /**
         * Built for the application class, so it reads that class's resources, not the view's.
         */
        final static public ResourceMap BrisaNorAppMap = Application.getInstance ().getContext ().getResourceMap ( BrisaNorApp.class );

        }
