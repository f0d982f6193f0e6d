package brisanor.gui;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Shares access$000 with BrisaNorViewChangeListenerTwo, so both change sources run one handler.
 */
class BrisaNorViewChangeListener implements ChangeListener {
  final BrisaNorView brisaNorView;

  BrisaNorViewChangeListener(BrisaNorView view) {
    this.brisaNorView = view;
  }

  @Override
  public void stateChanged(ChangeEvent event) {
    BrisaNorView.access$000(this.brisaNorView, event);
  }
}
