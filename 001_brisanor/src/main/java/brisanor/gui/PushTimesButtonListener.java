/*
 * Relays each action event to the view as it is, keeping only the view reference it was built
 * with.
 */
package brisanor.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Every action event goes to BrisaNorView.onPushClicked.
 */
class PushTimesButtonListener implements ActionListener {
  final BrisaNorView brisaNorView;

  PushTimesButtonListener(BrisaNorView view) {
    this.brisaNorView = view;
  }

  @Override
  public void actionPerformed(ActionEvent event) {
    this.brisaNorView.onPushClicked(event);
  }
}
