/*
 * Adapts a Swing button action into a call on the view; the listener holds no state beyond the
 * view given at construction.
 */
package brisanor.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Every action event goes to BrisaNorView.onImportRacersClicked.
 */
class ImportRacersButtonListener implements ActionListener {
  final BrisaNorView brisaNorView;

  ImportRacersButtonListener(BrisaNorView view) {
    this.brisaNorView = view;
  }

  @Override
  public void actionPerformed(ActionEvent event) {
    this.brisaNorView.onImportRacersClicked(event);
  }
}
