package brisanor.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Shares onGoToTimeClicked with the Eight and Ten listeners, so changing that target changes all
 * three.
 */
class BrisaNorViewActionListenerSeven implements ActionListener {
  final BrisaNorView brisaNorView;

  BrisaNorViewActionListenerSeven(BrisaNorView view) {
    this.brisaNorView = view;
  }

  @Override
  public void actionPerformed(ActionEvent event) {
    this.brisaNorView.onGoToTimeClicked(event);
  }
}
