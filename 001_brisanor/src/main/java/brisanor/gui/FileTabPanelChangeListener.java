/*
 * Forwards each change event, unchanged, to the view given at construction.
 */
package brisanor.gui;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Runs the same onTabChanged handler as MainTabPanelChangeListener.
 */
class FileTabPanelChangeListener implements ChangeListener {
  final BrisaNorView brisaNorView;

  FileTabPanelChangeListener(BrisaNorView view) {
    this.brisaNorView = view;
  }

  @Override
  public void stateChanged(ChangeEvent event) {
    // No filtering happens here; every change event reaches the handler.
    this.brisaNorView.onTabChanged(event);
  }
}
