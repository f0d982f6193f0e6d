package brisanor.gui;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * A character key calls onMinutesKeyPressed on press, then onMinutesKeyTyped when typed, in that
 * order.
 */
class BrisaNorViewKeyPressTypeHandler extends KeyAdapter {
  final BrisaNorView brisaNorView;

  BrisaNorViewKeyPressTypeHandler(BrisaNorView view) {
    this.brisaNorView = view;
  }

  @Override
  public void keyPressed(KeyEvent event) {
    this.brisaNorView.onMinutesKeyPressed(event);
  }

  @Override
  public void keyTyped(KeyEvent event) {
    this.brisaNorView.onMinutesKeyTyped(event);
  }
}
