package brisanor.gui;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Key releases only, forwarded to onCustomHostChanged; presses and typed keys are ignored.
 */
class CustomHostFieldKeyListener extends KeyAdapter {
  final BrisaNorView brisaNorView;

  CustomHostFieldKeyListener(BrisaNorView view) {
    this.brisaNorView = view;
  }

  @Override
  public void keyReleased(KeyEvent event) {
    this.brisaNorView.onCustomHostChanged(event);
  }
}
