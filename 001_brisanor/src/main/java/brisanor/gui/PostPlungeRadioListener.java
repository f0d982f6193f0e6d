/*
 * Hands each action event, with its source, to the view; the listener adds no state of its own
 * beyond the view reference.
 */
package brisanor.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Same onTimeTypeSelected target as BibTimeRadioListener.
 */
class PostPlungeRadioListener implements ActionListener {
  final BrisaNorView brisaNorView;

  PostPlungeRadioListener(BrisaNorView view) {
    this.brisaNorView = view;
  }

  @Override
  public void actionPerformed(ActionEvent event) {
    this.brisaNorView.onTimeTypeSelected(event);
  }
}
