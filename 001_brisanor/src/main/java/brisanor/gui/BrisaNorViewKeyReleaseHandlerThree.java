package brisanor.gui;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Key releases only, forwarded to access$1100; presses and typed keys are ignored.
 */
class BrisaNorViewKeyReleaseHandlerThree extends KeyAdapter {
  final BrisaNorView brisaNorView;

  BrisaNorViewKeyReleaseHandlerThree(BrisaNorView view) {
    this.brisaNorView = view;
  }

  @Override
  public void keyReleased(KeyEvent event) {
    BrisaNorView.access$1100(this.brisaNorView, event);
  }
}
