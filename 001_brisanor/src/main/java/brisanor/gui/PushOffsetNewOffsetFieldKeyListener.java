package brisanor.gui;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Press and release of one key go to different targets, first onOffsetFieldEscape and then
 * onOffsetFieldKey.
 */
class PushOffsetNewOffsetFieldKeyListener extends KeyAdapter {
  final PushOffsetHelperDialog pushOffsetHelperDialog;

  PushOffsetNewOffsetFieldKeyListener(PushOffsetHelperDialog dialog) {
    this.pushOffsetHelperDialog = dialog;
  }

  @Override
  public void keyPressed(KeyEvent event) {
    this.pushOffsetHelperDialog.onOffsetFieldEscape(event);
  }

  @Override
  public void keyReleased(KeyEvent event) {
    this.pushOffsetHelperDialog.onOffsetFieldKey(event);
  }
}
