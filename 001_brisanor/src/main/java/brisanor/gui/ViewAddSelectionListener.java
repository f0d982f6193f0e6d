package brisanor.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards every action to the view's add selection handler.
 */
class ViewAddSelectionListener implements ActionListener {

    final BrisaNorView view;

    ViewAddSelectionListener(BrisaNorView aThis) {
        view = aThis;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        view.onAddSelectionClick(e);
    }
}
