package brisanor.gui;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Key releases go to access$400, not to access$6700 like BrisaNorViewKeyReleaseAdapter.
 */
class BrisaNorViewKeyReleaseHandler extends KeyAdapter {
  final BrisaNorView brisaNorView;

  BrisaNorViewKeyReleaseHandler(BrisaNorView view) {
    this.brisaNorView = view;
  }

  @Override
  public void keyReleased(KeyEvent event) {
    BrisaNorView.access$400(this.brisaNorView, event);
  }
}
