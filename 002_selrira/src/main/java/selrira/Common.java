/*
 * Holds SelriRaView's Swing Application Framework resource map, looked up when Resource is first
 * initialised.
 */
package selrira;

import org.jdesktop.application.Application;
import org.jdesktop.application.ResourceMap;

/**
 * Common values of the updater.
 */

public class Common {

    public static class Resource {
        public static final ResourceMap Map = Application.getInstance(SelriRaApp.class).getContext().getResourceMap(SelriRaView.class);
    }
}
