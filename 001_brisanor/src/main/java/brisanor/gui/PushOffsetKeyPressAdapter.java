package brisanor.gui;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Acts on key presses only, calling onPushTimeFieldEscape, which must stay package-visible.
 */
class PushOffsetKeyPressAdapter extends KeyAdapter {
  final PushOffsetHelperDialog pushOffsetHelperDialog;

  PushOffsetKeyPressAdapter(PushOffsetHelperDialog dialog) {
    this.pushOffsetHelperDialog = dialog;
  }

  @Override
  public void keyPressed(KeyEvent event) {
    this.pushOffsetHelperDialog.onPushTimeFieldEscape(event);
  }
}
