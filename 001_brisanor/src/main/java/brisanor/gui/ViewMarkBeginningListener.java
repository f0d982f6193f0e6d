package brisanor.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards every action to the view's mark beginning handler.
 */
class ViewMarkBeginningListener implements ActionListener {

    final BrisaNorView view;

    ViewMarkBeginningListener(BrisaNorView aThis) {
        view = aThis;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        view.onMarkSelectedBeginning(e);
    }
}
