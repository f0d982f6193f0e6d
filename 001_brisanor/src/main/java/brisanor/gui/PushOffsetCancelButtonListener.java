/*
 * Binds an action source to the push offset dialog rather than the main view, handing each event
 * on unchanged; the dialog reference is fixed at construction.
 */
package brisanor.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Every action event goes to PushOffsetHelperDialog.onCancelAction.
 */
class PushOffsetCancelButtonListener implements ActionListener {
  final PushOffsetHelperDialog pushOffsetHelperDialog;

  PushOffsetCancelButtonListener(PushOffsetHelperDialog dialog) {
    this.pushOffsetHelperDialog = dialog;
  }

  @Override
  public void actionPerformed(ActionEvent event) {
    this.pushOffsetHelperDialog.onCancelAction(event);
  }
}
