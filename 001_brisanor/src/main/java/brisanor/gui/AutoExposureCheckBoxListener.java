/*
 * Adapter passing each action event unchanged to the view given at construction.
 */
package brisanor.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Every action event goes to BrisaNorView.onAutoExposureToggled.
 */
class AutoExposureCheckBoxListener implements ActionListener {
  /**
   * Final, so one listener keeps serving the same view for its whole life.
   */
  final BrisaNorView brisaNorView;

  AutoExposureCheckBoxListener(BrisaNorView view) {
    this.brisaNorView = view;
  }

  @Override
  public void actionPerformed(ActionEvent event) {
    this.brisaNorView.onAutoExposureToggled(event);
  }
}
