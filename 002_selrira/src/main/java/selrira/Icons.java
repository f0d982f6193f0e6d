/*
 * Builds nine application icon images once, in a static initialiser, from resource keys for sizes
 * 16 to 256 pixels. SelriRaApp passes the list to setIconImages, which lets the window system
 * choose the size that best fits each place it draws an icon.
 */
package selrira;

import java.util.ArrayList;
import java.util.List;

/**
 * Contains apps various icons.  
 * 
 * Used to get images and set them as the program's icons in SelriRaApp.
 */

public class Icons {

    /**
     * A raw List whose elements are java.awt.Image objects, in ascending size; the initial
     * capacity of nine matches the number of adds.
     */
    public static final List SelriRaIcons = new ArrayList(9);
    static {
        SelriRaIcons.add(Common.Resource.Map.getImageIcon("SelriRaView.imageIcon16").getImage());
        SelriRaIcons.add(Common.Resource.Map.getImageIcon("SelriRaView.imageIcon24").getImage());
        SelriRaIcons.add(Common.Resource.Map.getImageIcon("SelriRaView.imageIcon32").getImage());
        SelriRaIcons.add(Common.Resource.Map.getImageIcon("SelriRaView.imageIcon48").getImage());
        SelriRaIcons.add(Common.Resource.Map.getImageIcon("SelriRaView.imageIcon64").getImage());
        SelriRaIcons.add(Common.Resource.Map.getImageIcon("SelriRaView.imageIcon96").getImage());
        SelriRaIcons.add(Common.Resource.Map.getImageIcon("SelriRaView.imageIcon128").getImage());
        SelriRaIcons.add(Common.Resource.Map.getImageIcon("SelriRaView.imageIcon192").getImage());
        SelriRaIcons.add(Common.Resource.Map.getImageIcon("SelriRaView.imageIcon256").getImage());
  }
}
