/*
 * Forwards key presses to the view's onHoursKeyPressed and typed characters to onHoursKeyTyped.
 * Releases are not overridden and do nothing; for a character key, the press handler runs first.
 */
package brisanor.gui;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class HoursFieldKeyListener extends KeyAdapter {
  final BrisaNorView brisaNorView;

  HoursFieldKeyListener(BrisaNorView view) {
    this.brisaNorView = view;
  }

  @Override
  public void keyPressed(KeyEvent event) {
    this.brisaNorView.onHoursKeyPressed(event);
  }

  /**
   * Typed characters go to onHoursKeyTyped, a different target from presses.
   */
  @Override
  public void keyTyped(KeyEvent event) {
    this.brisaNorView.onHoursKeyTyped(event);
  }
}
