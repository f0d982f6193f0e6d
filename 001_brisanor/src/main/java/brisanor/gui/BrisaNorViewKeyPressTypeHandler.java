package brisanor.gui;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * A character key calls access$7900 on press, then access$8000 when typed, in that order.
 */
class BrisaNorViewKeyPressTypeHandler extends KeyAdapter {
  final BrisaNorView brisaNorView;

  BrisaNorViewKeyPressTypeHandler(BrisaNorView view) {
    this.brisaNorView = view;
  }

  @Override
  public void keyPressed(KeyEvent event) {
    BrisaNorView.access$7900(this.brisaNorView, event);
  }

  @Override
  public void keyTyped(KeyEvent event) {
    BrisaNorView.access$8000(this.brisaNorView, event);
  }
}
