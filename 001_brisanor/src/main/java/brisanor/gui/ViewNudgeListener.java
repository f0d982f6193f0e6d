package brisanor.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards every action to the view's nudge handler.
 */
class ViewNudgeListener implements ActionListener {

    final BrisaNorView view;

    ViewNudgeListener(BrisaNorView aThis) {
        view = aThis;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        view.onNudge(e);
    }
}
