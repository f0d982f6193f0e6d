package brisanor.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Every action event goes, with the owning view, to BrisaNorView.onAutoPushToggled.
 */
class BrisaNorViewActionListenerTwelve implements ActionListener {
  final BrisaNorView brisaNorView;

  BrisaNorViewActionListenerTwelve(BrisaNorView view) {
    this.brisaNorView = view;
  }

  @Override
  public void actionPerformed(ActionEvent event) {
    this.brisaNorView.onAutoPushToggled(event);
  }
}
