/*
 * Sends press and release to the view's onZoomZoom2Pressed and onZoomZoom2Released, while clicks
 * and exits reuse camera preview handlers.
 */
package brisanor.gui;

import java.awt.event.MouseAdapter;

class ZoomZoom2MouseListener extends MouseAdapter {

    final BrisaNorView view;

    ZoomZoom2MouseListener(BrisaNorView brisaNorView) {
        this.view = brisaNorView;
    }

    @Override
    public void mouseClicked(java.awt.event.MouseEvent e) {
        view.onCameraPreviewClicked(e);
    }

    @Override
    public void mouseExited(java.awt.event.MouseEvent e) {
        // Exit goes to the release handler onCameraPreviewReleased, not to an exit handler.
        view.onCameraPreviewReleased(e);
    }
    
    @Override
    public void mousePressed(java.awt.event.MouseEvent e) {
        view.onZoomZoom2Pressed(e);
    }

    @Override
    public void mouseReleased(java.awt.event.MouseEvent e) {
        view.onZoomZoom2Released(e);
    }
}
