package brisanor.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Same onTimeTypeSelected target as the Fifteen listener.
 */
class BrisaNorViewActionListenerSixteen implements ActionListener {
  final BrisaNorView brisaNorView;

  BrisaNorViewActionListenerSixteen(BrisaNorView view) {
    this.brisaNorView = view;
  }

  @Override
  public void actionPerformed(ActionEvent event) {
    this.brisaNorView.onTimeTypeSelected(event);
  }
}
