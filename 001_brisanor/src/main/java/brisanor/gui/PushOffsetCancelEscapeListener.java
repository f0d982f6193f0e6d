/*
 * Sends only key releases to the dialog's onCancelButtonEscape. Presses and typed keys keep
 * KeyAdapter's empty bodies, so each keystroke reaches the handler once.
 */
package brisanor.gui;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class PushOffsetCancelEscapeListener extends KeyAdapter {
  final PushOffsetHelperDialog pushOffsetHelperDialog;

  PushOffsetCancelEscapeListener(PushOffsetHelperDialog dialog) {
    this.pushOffsetHelperDialog = dialog;
  }

  @Override
  public void keyReleased(KeyEvent event) {
    this.pushOffsetHelperDialog.onCancelButtonEscape(event);
  }
}
