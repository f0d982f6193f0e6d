package brisanor.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Every action event goes, with the owning view, to BrisaNorView.onPushClicked.
 */
class BrisaNorViewActionListenerSix implements ActionListener {
  final BrisaNorView brisaNorView;

  BrisaNorViewActionListenerSix(BrisaNorView view) {
    this.brisaNorView = view;
  }

  @Override
  public void actionPerformed(ActionEvent event) {
    this.brisaNorView.onPushClicked(event);
  }
}
