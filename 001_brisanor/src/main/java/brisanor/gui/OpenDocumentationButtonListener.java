/*
 * Passes action events to the view; OpenDocumentationButtonForwarder calls the same handler, so
 * registering both on one source would run it twice per action.
 */
package brisanor.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Every action event goes to BrisaNorView.onHelpClicked.
 */
class OpenDocumentationButtonListener implements ActionListener {
  final BrisaNorView brisaNorView;

  OpenDocumentationButtonListener(BrisaNorView view) {
    this.brisaNorView = view;
  }

  @Override
  public void actionPerformed(ActionEvent event) {
    this.brisaNorView.onHelpClicked(event);
  }
}
