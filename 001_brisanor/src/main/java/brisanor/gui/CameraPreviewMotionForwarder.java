/*
 * Sends mouse motion to the view. Drags with a button held go to onCameraPreviewDragged, and plain
 * moves go to onCameraPreviewMoved.
 */
package brisanor.gui;

import java.awt.event.MouseMotionAdapter;

class CameraPreviewMotionForwarder extends MouseMotionAdapter {

    final BrisaNorView view;

    CameraPreviewMotionForwarder(BrisaNorView view_) {
        view = view_;
    }

    @Override
    public void mouseDragged(java.awt.event.MouseEvent evt) {
        view.onCameraPreviewDragged(evt);
    }

    @Override
    public void mouseMoved(java.awt.event.MouseEvent evt) {
        view.onCameraPreviewMoved(evt);
    }

}
