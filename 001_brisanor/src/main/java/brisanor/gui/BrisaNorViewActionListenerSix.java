package brisanor.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Every action event goes, with the owning view, to BrisaNorView.access$7300.
 */
class BrisaNorViewActionListenerSix implements ActionListener {
  final BrisaNorView brisaNorView;

  BrisaNorViewActionListenerSix(BrisaNorView view) {
    this.brisaNorView = view;
  }

  @Override
  public void actionPerformed(ActionEvent event) {
    BrisaNorView.access$7300(this.brisaNorView, event);
  }
}
