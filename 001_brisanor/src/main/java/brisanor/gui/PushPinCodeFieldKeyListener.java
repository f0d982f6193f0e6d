package brisanor.gui;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Key releases go to onPushPinCodeChanged, not to onBrisaNorIpChanged like
 * BrisaNorIpFieldKeyListener.
 */
class PushPinCodeFieldKeyListener extends KeyAdapter {
  final BrisaNorView brisaNorView;

  PushPinCodeFieldKeyListener(BrisaNorView view) {
    this.brisaNorView = view;
  }

  @Override
  public void keyReleased(KeyEvent event) {
    this.brisaNorView.onPushPinCodeChanged(event);
  }
}
