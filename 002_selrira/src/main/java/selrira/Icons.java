package selrira;

import java.util.ArrayList;
import java.util.List;

/**
 * Contains apps various icons.  
 * 
 * Used to get images and set them as the program's icons in SelriRaApp.
 */

public class Icons {

    public static final List BrisaNorIcons = new ArrayList(9);
    static {
        BrisaNorIcons.add(Common.Resource.Map.getImageIcon("SelriRaView.imageIcon16").getImage());
        BrisaNorIcons.add(Common.Resource.Map.getImageIcon("SelriRaView.imageIcon24").getImage());
        BrisaNorIcons.add(Common.Resource.Map.getImageIcon("SelriRaView.imageIcon32").getImage());
        BrisaNorIcons.add(Common.Resource.Map.getImageIcon("SelriRaView.imageIcon48").getImage());
        BrisaNorIcons.add(Common.Resource.Map.getImageIcon("SelriRaView.imageIcon64").getImage());
        BrisaNorIcons.add(Common.Resource.Map.getImageIcon("SelriRaView.imageIcon96").getImage());
        BrisaNorIcons.add(Common.Resource.Map.getImageIcon("SelriRaView.imageIcon128").getImage());
        BrisaNorIcons.add(Common.Resource.Map.getImageIcon("SelriRaView.imageIcon192").getImage());
        BrisaNorIcons.add(Common.Resource.Map.getImageIcon("SelriRaView.imageIcon256").getImage());
  }
}
