/*
 * Turns an action event into a call on the view, passing the event through unchanged; the view
 * reference is fixed at construction.
 */
package brisanor.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Every action event goes to BrisaNorView.onInternalBuildClicked.
 */
class InternalBuildButtonListener implements ActionListener {
  final BrisaNorView brisaNorView;

  InternalBuildButtonListener(BrisaNorView view) {
    this.brisaNorView = view;
  }

  @Override
  public void actionPerformed(ActionEvent event) {
    this.brisaNorView.onInternalBuildClicked(event);
  }
}
