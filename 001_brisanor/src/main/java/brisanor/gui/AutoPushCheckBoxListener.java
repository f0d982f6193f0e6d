/*
 * Adapter that keeps one view and hands it every action event it receives, with no filtering or
 * state of its own.
 */
package brisanor.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Every action event goes to BrisaNorView.onAutoPushToggled.
 */
class AutoPushCheckBoxListener implements ActionListener {
  final BrisaNorView brisaNorView;

  AutoPushCheckBoxListener(BrisaNorView view) {
    this.brisaNorView = view;
  }

  @Override
  public void actionPerformed(ActionEvent event) {
    this.brisaNorView.onAutoPushToggled(event);
  }
}
