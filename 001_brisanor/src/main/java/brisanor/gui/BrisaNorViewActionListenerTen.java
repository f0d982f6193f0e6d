package brisanor.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * This is the third listener bound to onGoToTimeClicked, alongside the Seven and Eight listeners.
 */
class BrisaNorViewActionListenerTen implements ActionListener {
  final BrisaNorView brisaNorView;

  BrisaNorViewActionListenerTen(BrisaNorView view) {
    this.brisaNorView = view;
  }

  @Override
  public void actionPerformed(ActionEvent event) {
    this.brisaNorView.onGoToTimeClicked(event);
  }
}
