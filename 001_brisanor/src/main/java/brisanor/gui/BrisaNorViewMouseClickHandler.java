package brisanor.gui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Only clicks reach access$7200; the other mouse callbacks keep MouseAdapter's empty bodies.
 */
class BrisaNorViewMouseClickHandler extends MouseAdapter {
  final BrisaNorView brisaNorView;

  BrisaNorViewMouseClickHandler(BrisaNorView view) {
    this.brisaNorView = view;
  }

  @Override
  public void mouseClicked(MouseEvent event) {
    BrisaNorView.access$7200(this.brisaNorView, event);
  }
}
