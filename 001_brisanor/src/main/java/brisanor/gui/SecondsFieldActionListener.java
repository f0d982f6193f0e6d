package brisanor.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * This is the third listener bound to onGoToTimeClicked, alongside HoursFieldActionListener and
 * MinutesFieldActionListener.
 */
class SecondsFieldActionListener implements ActionListener {
  final BrisaNorView brisaNorView;

  SecondsFieldActionListener(BrisaNorView view) {
    this.brisaNorView = view;
  }

  @Override
  public void actionPerformed(ActionEvent event) {
    this.brisaNorView.onGoToTimeClicked(event);
  }
}
