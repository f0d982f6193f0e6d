package brisanor.gui;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

/**
 * While a button is held, motion goes to mouseDragged (access$2300) and never to mouseMoved
 * (access$2400).
 */
class BrisaNorViewMouseMotionAdapter extends MouseMotionAdapter {
  final BrisaNorView brisaNorView;

  BrisaNorViewMouseMotionAdapter(BrisaNorView view) {
    this.brisaNorView = view;
  }

  @Override
  public void mouseDragged(MouseEvent event) {
    BrisaNorView.access$2300(this.brisaNorView, event);
  }

  @Override
  public void mouseMoved(MouseEvent event) {
    BrisaNorView.access$2400(this.brisaNorView, event);
  }
}
