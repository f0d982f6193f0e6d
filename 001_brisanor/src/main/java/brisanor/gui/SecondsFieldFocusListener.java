package brisanor.gui;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/**
 * Only focus gain is handled, forwarded to onSecondsFocused; focus loss is ignored.
 */
class SecondsFieldFocusListener extends FocusAdapter {
  final BrisaNorView brisaNorView;

  SecondsFieldFocusListener(BrisaNorView view) {
    this.brisaNorView = view;
  }

  @Override
  public void focusGained(FocusEvent event) {
    this.brisaNorView.onSecondsFocused(event);
  }
}
