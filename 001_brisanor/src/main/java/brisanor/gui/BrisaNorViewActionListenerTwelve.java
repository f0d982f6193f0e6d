package brisanor.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Every action event goes, with the owning view, to BrisaNorView.access$800.
 */
class BrisaNorViewActionListenerTwelve implements ActionListener {
  final BrisaNorView brisaNorView;

  BrisaNorViewActionListenerTwelve(BrisaNorView view) {
    this.brisaNorView = view;
  }

  @Override
  public void actionPerformed(ActionEvent event) {
    BrisaNorView.access$800(this.brisaNorView, event);
  }
}
