package brisanor.gui;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/**
 * Only focus gain is handled, via access$7500; losing focus does nothing here.
 */
class BrisaNorViewFocusGainedAdapter extends FocusAdapter {
  final BrisaNorView brisaNorView;

  BrisaNorViewFocusGainedAdapter(BrisaNorView view) {
    this.brisaNorView = view;
  }

  @Override
  public void focusGained(FocusEvent event) {
    BrisaNorView.access$7500(this.brisaNorView, event);
  }
}
