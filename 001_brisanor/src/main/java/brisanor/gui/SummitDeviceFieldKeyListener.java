package brisanor.gui;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Key releases only, forwarded to onSummitDeviceChanged; presses and typed keys are ignored.
 */
class SummitDeviceFieldKeyListener extends KeyAdapter {
  final BrisaNorView brisaNorView;

  SummitDeviceFieldKeyListener(BrisaNorView view) {
    this.brisaNorView = view;
  }

  @Override
  public void keyReleased(KeyEvent event) {
    this.brisaNorView.onSummitDeviceChanged(event);
  }
}
