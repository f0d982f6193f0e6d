package brisanor.gui;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/**
 * Only focus gain is handled, forwarded to access$8100; focus loss is ignored.
 */
class BrisaNorViewFocusGainedListener extends FocusAdapter {
  final BrisaNorView brisaNorView;

  BrisaNorViewFocusGainedListener(BrisaNorView view) {
    this.brisaNorView = view;
  }

  @Override
  public void focusGained(FocusEvent event) {
    BrisaNorView.access$8100(this.brisaNorView, event);
  }
}
