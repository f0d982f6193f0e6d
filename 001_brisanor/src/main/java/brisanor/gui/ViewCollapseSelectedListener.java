package brisanor.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards every action to the view's collapse selected handler.
 */
class ViewCollapseSelectedListener implements ActionListener {

    final BrisaNorView view;

    ViewCollapseSelectedListener(BrisaNorView aThis) {
        view = aThis;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        view.onCollapseSelected(e);
    }
}
