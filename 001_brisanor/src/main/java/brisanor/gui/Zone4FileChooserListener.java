/*
 * Action events reach the view's Zone4 connect handler unchanged; the listener holds only the view
 * reference set in the constructor.
 */
package brisanor.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Every action event goes to BrisaNorView.onZone4ConnectClicked.
 */
class Zone4FileChooserListener implements ActionListener {
  final BrisaNorView brisaNorView;

  Zone4FileChooserListener(BrisaNorView view) {
    this.brisaNorView = view;
  }

  @Override
  public void actionPerformed(ActionEvent event) {
    this.brisaNorView.onZone4ConnectClicked(event);
  }
}
