/*
 * Adapter that hands each action event, unchanged, to the view it was built with.
 */
package brisanor.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Every action event goes to BrisaNorView.onAlwaysOpenToggled.
 */
class AlwaysOpenCheckBoxListener implements ActionListener {
  final BrisaNorView brisaNorView;

  AlwaysOpenCheckBoxListener(BrisaNorView view) {
    this.brisaNorView = view;
  }

  @Override
  public void actionPerformed(ActionEvent event) {
    // Swing calls this on the event dispatch thread.
    this.brisaNorView.onAlwaysOpenToggled(event);
  }
}
