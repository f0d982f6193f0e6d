package brisanor.gui;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Acts on key release only, forwarding to onBrisaNorIpChanged; key presses are ignored.
 */
class BrisaNorIpFieldKeyListener extends KeyAdapter {
  final BrisaNorView brisaNorView;

  BrisaNorIpFieldKeyListener(BrisaNorView view) {
    this.brisaNorView = view;
  }

  @Override
  public void keyReleased(KeyEvent event) {
    this.brisaNorView.onBrisaNorIpChanged(event);
  }
}
