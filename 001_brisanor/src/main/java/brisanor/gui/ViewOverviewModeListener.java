package brisanor.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards every action to the view's overview mode handler.
 */
class ViewOverviewModeListener implements ActionListener {

    final BrisaNorView view;

    ViewOverviewModeListener(BrisaNorView aThis) {
        view = aThis;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        view.onOverviewModeActionListener(e);
    }
}
