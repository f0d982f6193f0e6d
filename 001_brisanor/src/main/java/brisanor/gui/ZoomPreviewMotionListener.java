/*
 * Drags go to the view's onZoomPreviewDragged, but plain moves go to onCameraPreviewMoved, the
 * handler the camera preview motion listeners also use.
 */
package brisanor.gui;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

class ZoomPreviewMotionListener extends MouseMotionAdapter {

    final BrisaNorView view;

    ZoomPreviewMotionListener(BrisaNorView brisaNorView) {
        this.view = brisaNorView;
    }

    @Override
    public void mouseDragged(java.awt.event.MouseEvent e) {
        view.onZoomPreviewDragged(e);
    }

    @Override
    public void mouseMoved(MouseEvent e) {
        view.onCameraPreviewMoved(e);
    }
}
