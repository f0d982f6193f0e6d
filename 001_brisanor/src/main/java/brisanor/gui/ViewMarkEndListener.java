package brisanor.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards every action to the view's mark end handler.
 */
class ViewMarkEndListener implements ActionListener {

    final BrisaNorView view;

    ViewMarkEndListener(BrisaNorView aThis) {
        view = aThis;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        view.onMarkSelectedEnd(e);
    }
}
