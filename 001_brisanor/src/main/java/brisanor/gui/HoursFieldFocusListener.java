package brisanor.gui;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/**
 * Only focus gain is handled, via onHoursFocused; losing focus does nothing here.
 */
class HoursFieldFocusListener extends FocusAdapter {
  final BrisaNorView brisaNorView;

  HoursFieldFocusListener(BrisaNorView view) {
    this.brisaNorView = view;
  }

  @Override
  public void focusGained(FocusEvent event) {
    this.brisaNorView.onHoursFocused(event);
  }
}
