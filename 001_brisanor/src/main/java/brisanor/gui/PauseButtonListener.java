/*
 * Passes each action event, unchanged, to the view's onPauseClicked; the listener holds no other
 * state.
 */
package brisanor.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

@SuppressWarnings("FinalClass")
class PauseButtonListener implements ActionListener {

    final BrisaNorView view;

    PauseButtonListener(BrisaNorView aThis) {
        view = aThis;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        view.onPauseClicked(e);
    }
}
