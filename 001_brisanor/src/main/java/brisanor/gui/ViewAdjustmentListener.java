package brisanor.gui;

import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

/**
 * Forwards every scrollbar adjustment to the view's detail scroll handler.
 */
@SuppressWarnings("FinalClass")
class ViewAdjustmentListener implements AdjustmentListener {

    final BrisaNorView view;

    ViewAdjustmentListener(BrisaNorView aThis) {
        view = aThis;
    }

    @Override
    public void adjustmentValueChanged(AdjustmentEvent e) {
        view.onDetailScroll(e);
    }
}
