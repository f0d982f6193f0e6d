/*
 * Connects an action source to the view, passing each event through untouched; the view reference
 * is final and set once in the constructor.
 */
package brisanor.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Every action event goes to BrisaNorView.onSetCameraTimeClicked.
 */
class SetCameraTimeButtonListener implements ActionListener {
  final BrisaNorView brisaNorView;

  SetCameraTimeButtonListener(BrisaNorView view) {
    this.brisaNorView = view;
  }

  @Override
  public void actionPerformed(ActionEvent event) {
    this.brisaNorView.onSetCameraTimeClicked(event);
  }
}
