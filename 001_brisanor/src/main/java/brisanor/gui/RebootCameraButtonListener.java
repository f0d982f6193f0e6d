/*
 * Forwards action events, source and modifiers included, to the view; the listener holds nothing
 * but the view reference given when built.
 */
package brisanor.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Every action event goes to BrisaNorView.onRebootCameraClicked.
 */
class RebootCameraButtonListener implements ActionListener {
  final BrisaNorView brisaNorView;

  RebootCameraButtonListener(BrisaNorView view) {
    this.brisaNorView = view;
  }

  @Override
  public void actionPerformed(ActionEvent event) {
    this.brisaNorView.onRebootCameraClicked(event);
  }
}
