package brisanor.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Every action event goes, with the owning dialog, to PushOffsetHelperDialog.onSaveAction.
 */
class PushOffsetActionListenerTwo implements ActionListener {
  final PushOffsetHelperDialog pushOffsetHelperDialog;

  PushOffsetActionListenerTwo(PushOffsetHelperDialog dialog) {
    this.pushOffsetHelperDialog = dialog;
  }

  @Override
  public void actionPerformed(ActionEvent event) {
    this.pushOffsetHelperDialog.onSaveAction(event);
  }
}
