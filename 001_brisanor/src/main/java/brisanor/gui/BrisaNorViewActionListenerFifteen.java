package brisanor.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Shares onTimeTypeSelected with the Sixteen listener; retarget both if they must differ.
 */
class BrisaNorViewActionListenerFifteen implements ActionListener {
  final BrisaNorView brisaNorView;

  BrisaNorViewActionListenerFifteen(BrisaNorView view) {
    this.brisaNorView = view;
  }

  @Override
  public void actionPerformed(ActionEvent event) {
    this.brisaNorView.onTimeTypeSelected(event);
  }
}
