/*
 * Adapter from an action source to the view's forced-configuration handler; it keeps no state
 * beyond the view.
 */
package brisanor.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards every action event to onForceConfiguration.
 */
class ConfigureButtonForwarder implements ActionListener {

    final BrisaNorView view;

    ConfigureButtonForwarder(BrisaNorView brisaNorView) {
        this.view = brisaNorView;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        // The event is passed on as received.
        view.onForceConfiguration(evt);
    }
}
