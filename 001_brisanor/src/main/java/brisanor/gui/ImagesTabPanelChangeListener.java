/*
 * Adapts a Swing change notification into a call on the view, keeping only the view reference
 * given at construction.
 */
package brisanor.gui;

import javax.swing.event.ChangeListener;

/**
 * Sends every change event to view.onTabChanged.
 */
class ImagesTabPanelChangeListener implements ChangeListener {

    final BrisaNorView view;

    ImagesTabPanelChangeListener(BrisaNorView view_) {
        view = view_;
    }

    @Override
    public void stateChanged(javax.swing.event.ChangeEvent evt) {
        view.onTabChanged(evt);
    }

}
