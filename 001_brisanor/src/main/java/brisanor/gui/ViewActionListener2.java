package brisanor.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards every action event to onForceConfiguration.
 */
class ViewActionListener2 implements ActionListener {

    final BrisaNorView view;

    ViewActionListener2(BrisaNorView brisaNorView) {
        this.view = brisaNorView;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        view.onForceConfiguration(evt);
    }
}
