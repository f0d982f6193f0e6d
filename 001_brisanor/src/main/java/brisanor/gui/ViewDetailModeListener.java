package brisanor.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards every action to the view's detail mode handler.
 */
class ViewDetailModeListener implements ActionListener {

    final BrisaNorView view;

    ViewDetailModeListener(BrisaNorView aThis) {
        view = aThis;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        view.onDetailModeActionListener(e);
    }
}
