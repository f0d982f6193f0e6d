/*
 * Sends mouse motion to the view. Drags with a button held go to onCameraZoom1Dragged, and plain
 * moves go to onCameraZoom1Moved.
 */
package brisanor.gui;

import java.awt.event.MouseMotionAdapter;

class CameraZoom1MotionListener extends MouseMotionAdapter {

    final BrisaNorView view;

    CameraZoom1MotionListener(BrisaNorView view_) {
        view = view_;
    }

    @Override
    public void mouseDragged(java.awt.event.MouseEvent evt) {
        view.onCameraZoom1Dragged(evt);
    }

    @Override
    public void mouseMoved(java.awt.event.MouseEvent evt) {
        view.onCameraZoom1Moved(evt);
    }

}
