package brisanor.gui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Only clicks reach onPushStatusClicked; the other mouse callbacks keep MouseAdapter's empty
 * bodies.
 */
class PushStatusClickListener extends MouseAdapter {
  final BrisaNorView brisaNorView;

  PushStatusClickListener(BrisaNorView view) {
    this.brisaNorView = view;
  }

  @Override
  public void mouseClicked(MouseEvent event) {
    this.brisaNorView.onPushStatusClicked(event);
  }
}
