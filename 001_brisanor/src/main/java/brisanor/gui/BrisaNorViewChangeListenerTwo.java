package brisanor.gui;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Runs the same access$000 handler as BrisaNorViewChangeListener.
 */
class BrisaNorViewChangeListenerTwo implements ChangeListener {
  final BrisaNorView brisaNorView;

  BrisaNorViewChangeListenerTwo(BrisaNorView view) {
    this.brisaNorView = view;
  }

  @Override
  public void stateChanged(ChangeEvent event) {
    BrisaNorView.access$000(this.brisaNorView, event);
  }
}
