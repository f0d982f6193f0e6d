package brisanor.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Calls the same handler as ViewMarkModeListener2 for every action.
 */
class ViewMarkModeListener implements ActionListener {

    final BrisaNorView view;

    ViewMarkModeListener(BrisaNorView aThis) {
        view = aThis;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        view.onMarkModeClicked(e);
    }
}
