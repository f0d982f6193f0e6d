package brisanor.gui;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Runs the same onTabChanged handler as BrisaNorViewChangeListener.
 */
class BrisaNorViewChangeListenerTwo implements ChangeListener {
  final BrisaNorView brisaNorView;

  BrisaNorViewChangeListenerTwo(BrisaNorView view) {
    this.brisaNorView = view;
  }

  @Override
  public void stateChanged(ChangeEvent event) {
    this.brisaNorView.onTabChanged(event);
  }
}
