package brisanor.gui;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Shares onTabChanged with FileTabPanelChangeListener, so both change sources run one handler.
 */
class MainTabPanelChangeListener implements ChangeListener {
  final BrisaNorView brisaNorView;

  MainTabPanelChangeListener(BrisaNorView view) {
    this.brisaNorView = view;
  }

  @Override
  public void stateChanged(ChangeEvent event) {
    this.brisaNorView.onTabChanged(event);
  }
}
