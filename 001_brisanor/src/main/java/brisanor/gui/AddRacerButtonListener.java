/*
 * Passes each action event, unchanged, to the view's onAddRacerClicked and holds no state beyond
 * the view.
 */
package brisanor.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AddRacerButtonListener implements ActionListener {

    final BrisaNorView view;

    AddRacerButtonListener(BrisaNorView aThis) {
        view = aThis;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        view.onAddRacerClicked(e);
    }
}
