/*
 * Same forwarding as ConfigureButtonForwarder: one view, set at construction, receives each action
 * event without change.
 */
package brisanor.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Every action event goes to BrisaNorView.onForceConfiguration.
 */
class ConfigureButtonListener implements ActionListener {
  final BrisaNorView brisaNorView;

  ConfigureButtonListener(BrisaNorView view) {
    this.brisaNorView = view;
  }

  @Override
  public void actionPerformed(ActionEvent event) {
    // Runs on Swing's event dispatch thread.
    this.brisaNorView.onForceConfiguration(event);
  }
}
