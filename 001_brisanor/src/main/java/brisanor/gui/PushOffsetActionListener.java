package brisanor.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Every action event goes, with the owning dialog, to PushOffsetHelperDialog.access$400.
 */
class PushOffsetActionListener implements ActionListener {
  final PushOffsetHelperDialog pushOffsetHelperDialog;

  PushOffsetActionListener(PushOffsetHelperDialog dialog) {
    this.pushOffsetHelperDialog = dialog;
  }

  @Override
  public void actionPerformed(ActionEvent event) {
    PushOffsetHelperDialog.access$400(this.pushOffsetHelperDialog, event);
  }
}
