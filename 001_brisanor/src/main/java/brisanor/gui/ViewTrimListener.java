package brisanor.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards every action to the view's trim handler.
 */
class ViewTrimListener implements ActionListener {

    final BrisaNorView view;

    ViewTrimListener(BrisaNorView aThis) {
        view = aThis;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        view.onTrim(e);
    }
}
