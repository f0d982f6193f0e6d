package brisanor.gui;

import java.awt.event.ActionListener;

/**
 * Sends every action event to view.formActionPerformed.
 */
class ViewActionListener implements ActionListener {

    final BrisaNorView view;

    ViewActionListener(BrisaNorView view_) {
        view = view_;
    }

    @Override
    public void actionPerformed(java.awt.event.ActionEvent evt) {
        view.formActionPerformed(evt);
    }

}
