package brisanor.gui;

import java.awt.event.MouseAdapter;

/**
 * Forwards only mouse presses to the finish-line handler.
 */
class PressMouseAdapter extends MouseAdapter {

    final BrisaNorView view;

    PressMouseAdapter(BrisaNorView view_) {
        view = view_;
    }

    @Override
    public void mousePressed(java.awt.event.MouseEvent evt) {
        view.finishLinePanelMousePressed(evt);
    }

}
