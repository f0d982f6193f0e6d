package brisanor.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Shares onGoToTimeClicked with MinutesFieldActionListener and SecondsFieldActionListener, so
 * changing that target changes all three.
 */
class HoursFieldActionListener implements ActionListener {
  final BrisaNorView brisaNorView;

  HoursFieldActionListener(BrisaNorView view) {
    this.brisaNorView = view;
  }

  @Override
  public void actionPerformed(ActionEvent event) {
    this.brisaNorView.onGoToTimeClicked(event);
  }
}
