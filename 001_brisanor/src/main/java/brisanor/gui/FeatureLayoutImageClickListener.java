package brisanor.gui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Only clicks are forwarded, to onAboutPanelClicked; press, release and hover do nothing.
 */
class FeatureLayoutImageClickListener extends MouseAdapter {
  final BrisaNorView brisaNorView;

  FeatureLayoutImageClickListener(BrisaNorView view) {
    this.brisaNorView = view;
  }

  @Override
  public void mouseClicked(MouseEvent event) {
    this.brisaNorView.onAboutPanelClicked(event);
  }
}
