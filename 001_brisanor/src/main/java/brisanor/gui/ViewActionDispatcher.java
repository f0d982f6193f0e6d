package brisanor.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards every action it receives to onPauseClicked, whatever its source.
 */
@SuppressWarnings("FinalClass")
class ViewActionDispatcher implements ActionListener {

    final BrisaNorView view;

    ViewActionDispatcher(BrisaNorView aThis) {
        view = aThis;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        view.onPauseClicked(e);
    }
}
