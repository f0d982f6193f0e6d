/*
 * Splits mouse motion into the view's two Zoom2 handlers; Swing calls mouseDragged while a button
 * is held and mouseMoved otherwise, never both for one event.
 */
package brisanor.gui;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

/**
 * Forwards drags and moves to the Zoom2 handlers.
 */
class ZoomZoom2MotionListener extends MouseMotionAdapter {

    final BrisaNorView view;

    ZoomZoom2MotionListener(BrisaNorView brisaNorView) {
        this.view = brisaNorView;
    }

    @Override
    public void mouseDragged(java.awt.event.MouseEvent e) {
        view.onZoomZoom2Dragged(e);
    }

    @Override
    public void mouseMoved(MouseEvent e) {
        view.onZoomZoom2Moved(e);
    }
}
