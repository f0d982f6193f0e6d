/*
 * Passes action events unchanged to the view; OpenDocumentationButtonListener targets the same
 * handler, so either one registered on a source runs onHelpClicked.
 */
package brisanor.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards every action event to onHelpClicked.
 */
class OpenDocumentationButtonForwarder implements ActionListener {

    final BrisaNorView view;

    OpenDocumentationButtonForwarder(BrisaNorView brisaNorView) {
        this.view = brisaNorView;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        view.onHelpClicked(e);
    }
}
