package brisanor.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Shares onTimeTypeSelected with PostPlungeRadioListener; retarget both if they must differ.
 */
class BibTimeRadioListener implements ActionListener {
  final BrisaNorView brisaNorView;

  BibTimeRadioListener(BrisaNorView view) {
    this.brisaNorView = view;
  }

  @Override
  public void actionPerformed(ActionEvent event) {
    this.brisaNorView.onTimeTypeSelected(event);
  }
}
