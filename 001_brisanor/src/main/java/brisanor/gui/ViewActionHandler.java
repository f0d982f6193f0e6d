package brisanor.gui;

import java.awt.event.ActionListener;

/**
 * Forwards every action event to onNewRaceFileChosen.
 */
class ViewActionHandler implements ActionListener {

    final BrisaNorView view;

    ViewActionHandler(BrisaNorView brisaNorView) {
        this.view = brisaNorView;
    }

    @Override
    public void actionPerformed(java.awt.event.ActionEvent e) {
        view.onNewRaceFileChosen(e);
    }
}
