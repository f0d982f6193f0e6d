package brisanor.gui;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * A character key calls onMinutesKeyPressed on press, then onMinutesKeyTyped when typed, in that
 * order.
 */
class MinutesFieldKeyListener extends KeyAdapter {
  final BrisaNorView brisaNorView;

  MinutesFieldKeyListener(BrisaNorView view) {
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
