package brisanor.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Every action event goes, with the owning view, to BrisaNorView.access$6900.
 */
class BrisaNorViewActionListenerThree implements ActionListener {
  final BrisaNorView brisaNorView;

  BrisaNorViewActionListenerThree(BrisaNorView view) {
    this.brisaNorView = view;
  }

  @Override
  public void actionPerformed(ActionEvent event) {
    BrisaNorView.access$6900(this.brisaNorView, event);
  }
}
