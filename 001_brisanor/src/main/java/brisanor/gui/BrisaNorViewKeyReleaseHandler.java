package brisanor.gui;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Key releases go to onPushPinCodeChanged, not to onBrisaNorIpChanged like
 * BrisaNorViewKeyReleaseAdapter.
 */
class BrisaNorViewKeyReleaseHandler extends KeyAdapter {
  final BrisaNorView brisaNorView;

  BrisaNorViewKeyReleaseHandler(BrisaNorView view) {
    this.brisaNorView = view;
  }

  @Override
  public void keyReleased(KeyEvent event) {
    this.brisaNorView.onPushPinCodeChanged(event);
  }
}
