package brisanor.gui;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/**
 * Only focus gain is handled, forwarded to access$7800; focus loss is ignored.
 */
class BrisaNorViewFocusGainedHandler extends FocusAdapter {
  final BrisaNorView brisaNorView;

  BrisaNorViewFocusGainedHandler(BrisaNorView view) {
    this.brisaNorView = view;
  }

  @Override
  public void focusGained(FocusEvent event) {
    BrisaNorView.access$7800(this.brisaNorView, event);
  }
}
