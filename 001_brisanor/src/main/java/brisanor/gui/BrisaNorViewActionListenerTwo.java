package brisanor.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Every action event goes, with the owning view, to BrisaNorView.onRebootCameraClicked.
 */
class BrisaNorViewActionListenerTwo implements ActionListener {
  final BrisaNorView brisaNorView;

  BrisaNorViewActionListenerTwo(BrisaNorView view) {
    this.brisaNorView = view;
  }

  @Override
  public void actionPerformed(ActionEvent event) {
    this.brisaNorView.onRebootCameraClicked(event);
  }
}
