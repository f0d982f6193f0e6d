package brisanor.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Every action event goes, with the owning view, to BrisaNorView.onRePushRequested.
 */
class BrisaNorViewActionListenerEleven implements ActionListener {
  final BrisaNorView brisaNorView;

  BrisaNorViewActionListenerEleven(BrisaNorView view) {
    this.brisaNorView = view;
  }

  @Override
  public void actionPerformed(ActionEvent event) {
    this.brisaNorView.onRePushRequested(event);
  }
}
