/*
 * Sends only key presses to the dialog's onPushTimeFieldEscape, so auto-repeat on a held key can
 * reach it several times. Releases are ignored.
 */
package brisanor.gui;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class PushOffsetNewTimeFieldEscapeListener extends KeyAdapter {
  final PushOffsetHelperDialog pushOffsetHelperDialog;

  PushOffsetNewTimeFieldEscapeListener(PushOffsetHelperDialog dialog) {
    this.pushOffsetHelperDialog = dialog;
  }

  @Override
  public void keyPressed(KeyEvent event) {
    this.pushOffsetHelperDialog.onPushTimeFieldEscape(event);
  }
}
