package brisanor.gui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Each callback has its own target; mouseEntered and wheel events keep MouseAdapter's empty
 * bodies.
 */
class BrisaNorViewMouseAdapter extends MouseAdapter {
  final BrisaNorView brisaNorView;

  BrisaNorViewMouseAdapter(BrisaNorView view) {
    this.brisaNorView = view;
  }

  /**
   * A click is delivered after press and release, so access$1900 runs after access$2100 and
   * access$2200.
   */
  @Override
  public void mouseClicked(MouseEvent event) {
    BrisaNorView.access$1900(this.brisaNorView, event);
  }

  @Override
  public void mouseExited(MouseEvent event) {
    BrisaNorView.access$2000(this.brisaNorView, event);
  }

  @Override
  public void mousePressed(MouseEvent event) {
    BrisaNorView.access$2100(this.brisaNorView, event);
  }

  @Override
  public void mouseReleased(MouseEvent event) {
    BrisaNorView.access$2200(this.brisaNorView, event);
  }
}
