package brisanor.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Every action event goes, with the owning dialog, to PushOffsetHelperDialog.onCancelAction.
 */
class PushOffsetActionListener implements ActionListener {
  final PushOffsetHelperDialog pushOffsetHelperDialog;

  PushOffsetActionListener(PushOffsetHelperDialog dialog) {
    this.pushOffsetHelperDialog = dialog;
  }

  @Override
  public void actionPerformed(ActionEvent event) {
    this.pushOffsetHelperDialog.onCancelAction(event);
  }
}
