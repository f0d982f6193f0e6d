package brisanor.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Shares access$7400 with the Eight and Ten listeners, so changing that target changes all three.
 */
class BrisaNorViewActionListenerSeven implements ActionListener {
  final BrisaNorView brisaNorView;

  BrisaNorViewActionListenerSeven(BrisaNorView view) {
    this.brisaNorView = view;
  }

  @Override
  public void actionPerformed(ActionEvent event) {
    BrisaNorView.access$7400(this.brisaNorView, event);
  }
}
