/*
 * Routes four mouse callbacks from one component to four separate view handlers, one each for
 * click, exit, press and release.
 */
package brisanor.gui;

import java.awt.event.MouseAdapter;

/**
 * Sends preview-panel mouse events to the view. mouseEntered is not forwarded.
 */
class CameraPreviewMouseForwarder extends MouseAdapter {

    final BrisaNorView view;

    CameraPreviewMouseForwarder(BrisaNorView view_) {
        view = view_;
    }

    @Override
    public void mouseClicked(java.awt.event.MouseEvent evt) {
        // Swing sends the click only after the press and release, so this handler runs after both
        // of theirs.
        view.onCameraPreviewClicked(evt);
    }

    @Override
    public void mouseExited(java.awt.event.MouseEvent evt) {
        view.onCameraPreviewExited(evt);
    }

    @Override
    public void mousePressed(java.awt.event.MouseEvent evt) {
        view.onCameraPreviewPressed(evt);
    }

    @Override
    public void mouseReleased(java.awt.event.MouseEvent evt) {
        view.onCameraPreviewReleased(evt);
    }

}
