package brisanor.gui;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/**
 * Only focus gain is handled, via onHoursFocused; losing focus does nothing here.
 */
class BrisaNorViewFocusGainedAdapter extends FocusAdapter {
  final BrisaNorView brisaNorView;

  BrisaNorViewFocusGainedAdapter(BrisaNorView view) {
    this.brisaNorView = view;
  }

  @Override
  public void focusGained(FocusEvent event) {
    this.brisaNorView.onHoursFocused(event);
  }
}
