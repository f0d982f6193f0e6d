package brisanor.gui;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

/**
 * While a button is held, motion goes to mouseDragged (onCameraPreviewDragged) and never to
 * mouseMoved (onCameraPreviewMoved).
 */
class CameraPreviewMotionListener extends MouseMotionAdapter {
  final BrisaNorView brisaNorView;

  CameraPreviewMotionListener(BrisaNorView view) {
    this.brisaNorView = view;
  }

  @Override
  public void mouseDragged(MouseEvent event) {
    this.brisaNorView.onCameraPreviewDragged(event);
  }

  @Override
  public void mouseMoved(MouseEvent event) {
    this.brisaNorView.onCameraPreviewMoved(event);
  }
}
