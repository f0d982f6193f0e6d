package brisanor.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Shares access$1200 with the Sixteen listener; retarget both if they must differ.
 */
class BrisaNorViewActionListenerFifteen implements ActionListener {
  final BrisaNorView brisaNorView;

  BrisaNorViewActionListenerFifteen(BrisaNorView view) {
    this.brisaNorView = view;
  }

  @Override
  public void actionPerformed(ActionEvent event) {
    BrisaNorView.access$1200(this.brisaNorView, event);
  }
}
