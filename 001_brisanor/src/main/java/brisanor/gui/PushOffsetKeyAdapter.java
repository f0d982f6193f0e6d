package brisanor.gui;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Press and release of one key go to different targets, first access$000 and then access$100.
 */
class PushOffsetKeyAdapter extends KeyAdapter {
  final PushOffsetHelperDialog pushOffsetHelperDialog;

  PushOffsetKeyAdapter(PushOffsetHelperDialog dialog) {
    this.pushOffsetHelperDialog = dialog;
  }

  @Override
  public void keyPressed(KeyEvent event) {
    PushOffsetHelperDialog.access$000(this.pushOffsetHelperDialog, event);
  }

  @Override
  public void keyReleased(KeyEvent event) {
    PushOffsetHelperDialog.access$100(this.pushOffsetHelperDialog, event);
  }
}
