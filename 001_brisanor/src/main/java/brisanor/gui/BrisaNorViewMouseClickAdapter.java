package brisanor.gui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Only clicks are forwarded, to onAboutPanelClicked; press, release and hover do nothing.
 */
class BrisaNorViewMouseClickAdapter extends MouseAdapter {
  final BrisaNorView brisaNorView;

  BrisaNorViewMouseClickAdapter(BrisaNorView view) {
    this.brisaNorView = view;
  }

  @Override
  public void mouseClicked(MouseEvent event) {
    this.brisaNorView.onAboutPanelClicked(event);
  }
}
