/*
 * Relays an action to the view unchanged, so an action in any of the hours, minutes or seconds
 * fields runs one handler.
 */
package brisanor.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Same target as HoursFieldActionListener and SecondsFieldActionListener: onGoToTimeClicked.
 */
class MinutesFieldActionListener implements ActionListener {
  final BrisaNorView brisaNorView;

  MinutesFieldActionListener(BrisaNorView view) {
    this.brisaNorView = view;
  }

  @Override
  public void actionPerformed(ActionEvent event) {
    this.brisaNorView.onGoToTimeClicked(event);
  }
}
