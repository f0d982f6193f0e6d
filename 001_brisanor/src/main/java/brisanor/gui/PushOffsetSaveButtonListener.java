/*
 * Binds an action source to the push offset dialog instead of the main view; the dialog reference
 * never changes after construction and each event passes through unchanged.
 */
package brisanor.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Every action event goes to PushOffsetHelperDialog.onSaveAction.
 */
class PushOffsetSaveButtonListener implements ActionListener {
  final PushOffsetHelperDialog pushOffsetHelperDialog;

  PushOffsetSaveButtonListener(PushOffsetHelperDialog dialog) {
    this.pushOffsetHelperDialog = dialog;
  }

  @Override
  public void actionPerformed(ActionEvent event) {
    this.pushOffsetHelperDialog.onSaveAction(event);
  }
}
