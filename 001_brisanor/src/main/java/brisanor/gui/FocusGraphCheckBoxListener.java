/*
 * Adapter that keeps one view and passes it each action event as received.
 */
package brisanor.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Every action event goes to BrisaNorView.onFocusGraphToggled.
 */
class FocusGraphCheckBoxListener implements ActionListener {
  final BrisaNorView brisaNorView;

  FocusGraphCheckBoxListener(BrisaNorView view) {
    this.brisaNorView = view;
  }

  @Override
  public void actionPerformed(ActionEvent event) {
    // Swing calls this on the event dispatch thread.
    this.brisaNorView.onFocusGraphToggled(event);
  }
}
