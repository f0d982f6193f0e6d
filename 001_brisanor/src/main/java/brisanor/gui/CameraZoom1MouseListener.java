/*
 * Forwards click, press and release to the view's onCameraZoom1Clicked, onCameraZoom1Pressed and
 * onCameraZoom1Released, while exit uses a camera preview handler.
 */
package brisanor.gui;

import java.awt.event.MouseAdapter;

class CameraZoom1MouseListener extends MouseAdapter {

    final BrisaNorView view;

    CameraZoom1MouseListener(BrisaNorView view_) {
        view = view_;
    }

    @Override
    public void mouseClicked(java.awt.event.MouseEvent evt) {
        view.onCameraZoom1Clicked(evt);
    }

    @Override
    public void mouseExited(java.awt.event.MouseEvent evt) {
        // Shares onCameraPreviewExited with CameraPreviewMouseListener, so editing that handler
        // changes both.
        view.onCameraPreviewExited(evt);
    }

    @Override
    public void mousePressed(java.awt.event.MouseEvent evt) {
        view.onCameraZoom1Pressed(evt);
    }

    @Override
    public void mouseReleased(java.awt.event.MouseEvent evt) {
        view.onCameraZoom1Released(evt);
    }

}
