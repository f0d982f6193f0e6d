package brisanor.gui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Only clicks are forwarded, to access$6600; press, release and hover do nothing.
 */
class BrisaNorViewMouseClickAdapter extends MouseAdapter {
  final BrisaNorView brisaNorView;

  BrisaNorViewMouseClickAdapter(BrisaNorView view) {
    this.brisaNorView = view;
  }

  @Override
  public void mouseClicked(MouseEvent event) {
    BrisaNorView.access$6600(this.brisaNorView, event);
  }
}
