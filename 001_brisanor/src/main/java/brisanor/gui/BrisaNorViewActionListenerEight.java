package brisanor.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Same target as the Seven and Ten listeners: onGoToTimeClicked.
 */
class BrisaNorViewActionListenerEight implements ActionListener {
  final BrisaNorView brisaNorView;

  BrisaNorViewActionListenerEight(BrisaNorView view) {
    this.brisaNorView = view;
  }

  @Override
  public void actionPerformed(ActionEvent event) {
    this.brisaNorView.onGoToTimeClicked(event);
  }
}
