/*
 * Relays each action event to the view unchanged; the listener stores nothing but the final view
 * reference set in its constructor.
 */
package brisanor.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Every action event goes to BrisaNorView.onTimingServerHostSelected.
 */
class TimingServerHostRadioListener implements ActionListener {
  final BrisaNorView brisaNorView;

  TimingServerHostRadioListener(BrisaNorView view) {
    this.brisaNorView = view;
  }

  @Override
  public void actionPerformed(ActionEvent event) {
    this.brisaNorView.onTimingServerHostSelected(event);
  }
}
