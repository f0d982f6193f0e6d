/*
 * Passes every change event to the view's onTabChanged. MainTabPanelChangeListener uses the same
 * handler, so one method runs for both change sources.
 */
package brisanor.gui;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

@SuppressWarnings("FinalClass")
class ResultsTabPanelChangeListener implements ChangeListener {

    final BrisaNorView view;

    ResultsTabPanelChangeListener(BrisaNorView aThis) {
        view = aThis;
    }

    @Override
    public void stateChanged(ChangeEvent e) {
        view.onTabChanged(e);
    }
}
