package brisanor.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Every action event goes, with the owning view, to BrisaNorView.onForceConfiguration.
 */
class BrisaNorViewActionListenerSeventeen implements ActionListener {
  final BrisaNorView brisaNorView;

  BrisaNorViewActionListenerSeventeen(BrisaNorView view) {
    this.brisaNorView = view;
  }

  @Override
  public void actionPerformed(ActionEvent event) {
    this.brisaNorView.onForceConfiguration(event);
  }
}
