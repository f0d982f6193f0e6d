package brisanor.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Calls the same handler as ViewMarkModeListener for every action.
 */
class ViewMarkModeListener2 implements ActionListener {

    final BrisaNorView view;

    ViewMarkModeListener2(BrisaNorView aThis) {
        view = aThis;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        view.onMarkModeClicked(e);
    }
}
