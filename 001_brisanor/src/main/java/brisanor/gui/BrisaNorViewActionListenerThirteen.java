package brisanor.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Every action event goes, with the owning view, to BrisaNorView.onZone4ConnectClicked.
 */
class BrisaNorViewActionListenerThirteen implements ActionListener {
  final BrisaNorView brisaNorView;

  BrisaNorViewActionListenerThirteen(BrisaNorView view) {
    this.brisaNorView = view;
  }

  @Override
  public void actionPerformed(ActionEvent event) {
    this.brisaNorView.onZone4ConnectClicked(event);
  }
}
