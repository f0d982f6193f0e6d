package brisanor.gui;

import javax.swing.event.ChangeListener;

/**
 * Sends every change event to view.onTabChanged.
 */
class ViewChangeListener implements ChangeListener {

    final BrisaNorView view;

    ViewChangeListener(BrisaNorView view_) {
        view = view_;
    }

    @Override
    public void stateChanged(javax.swing.event.ChangeEvent evt) {
        view.onTabChanged(evt);
    }

}
