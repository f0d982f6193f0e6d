/*
 * Relays action events to the view unchanged; the only state is the final view reference set in
 * the constructor.
 */
package brisanor.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Every action event goes to BrisaNorView.onRePushRequested.
 */
class RePushButtonListener implements ActionListener {
  final BrisaNorView brisaNorView;

  RePushButtonListener(BrisaNorView view) {
    this.brisaNorView = view;
  }

  @Override
  public void actionPerformed(ActionEvent event) {
    this.brisaNorView.onRePushRequested(event);
  }
}
