/*
 * Passes each action event, unchanged, to the view held since construction; the listener itself
 * keeps no other state.
 */
package brisanor.gui;

import java.awt.event.ActionListener;

/**
 * Forwards every action event to onNewRaceFileChosen.
 */
class NewRaceFileChooserListener implements ActionListener {

    final BrisaNorView view;

    NewRaceFileChooserListener(BrisaNorView brisaNorView) {
        this.view = brisaNorView;
    }

    @Override
    public void actionPerformed(java.awt.event.ActionEvent e) {
        view.onNewRaceFileChosen(e);
    }
}
