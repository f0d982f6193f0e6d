package brisanor.gui;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/**
 * Only focus gain is handled, forwarded to onMinutesFocused; focus loss is ignored.
 */
class MinutesFieldFocusListener extends FocusAdapter {
  final BrisaNorView brisaNorView;

  MinutesFieldFocusListener(BrisaNorView view) {
    this.brisaNorView = view;
  }

  @Override
  public void focusGained(FocusEvent event) {
    this.brisaNorView.onMinutesFocused(event);
  }
}
