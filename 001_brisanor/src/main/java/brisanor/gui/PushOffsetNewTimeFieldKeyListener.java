package brisanor.gui;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Calls the dialog's named methods directly, so they must stay visible within brisanor.gui.
 */
class PushOffsetNewTimeFieldKeyListener extends KeyAdapter {
  final PushOffsetHelperDialog pushOffsetHelperDialog;

  PushOffsetNewTimeFieldKeyListener(PushOffsetHelperDialog dialog) {
    this.pushOffsetHelperDialog = dialog;
  }

  /**
   * A press and the later release of the same key take separate paths.
   */
  @Override
  public void keyPressed(KeyEvent event) {
    this.pushOffsetHelperDialog.onOffsetFieldEscape(event);
  }

  @Override
  public void keyReleased(KeyEvent event) {
    this.pushOffsetHelperDialog.onPushTimeFieldKey(event);
  }
}
