package brisanor.gui;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Shares onTabChanged with BrisaNorViewChangeListenerTwo, so both change sources run one handler.
 */
class BrisaNorViewChangeListener implements ChangeListener {
  final BrisaNorView brisaNorView;

  BrisaNorViewChangeListener(BrisaNorView view) {
    this.brisaNorView = view;
  }

  @Override
  public void stateChanged(ChangeEvent event) {
    this.brisaNorView.onTabChanged(event);
  }
}
