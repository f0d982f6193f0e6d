package brisanor.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Every action event goes, with the owning view, to BrisaNorView.access$900.
 */
class BrisaNorViewActionListenerThirteen implements ActionListener {
  final BrisaNorView brisaNorView;

  BrisaNorViewActionListenerThirteen(BrisaNorView view) {
    this.brisaNorView = view;
  }

  @Override
  public void actionPerformed(ActionEvent event) {
    BrisaNorView.access$900(this.brisaNorView, event);
  }
}
