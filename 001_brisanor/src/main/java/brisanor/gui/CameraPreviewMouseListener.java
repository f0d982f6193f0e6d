/*
 * Forwards press, release, click and exit events to the view's matching onCameraPreview handlers.
 * Enter, motion and wheel events keep MouseAdapter's empty bodies, and the only state kept is the
 * view reference.
 */
package brisanor.gui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class CameraPreviewMouseListener extends MouseAdapter {
  final BrisaNorView brisaNorView;

  CameraPreviewMouseListener(BrisaNorView view) {
    this.brisaNorView = view;
  }

  /**
   * A click is delivered after press and release, so onCameraPreviewClicked runs after
   * onCameraPreviewPressed and onCameraPreviewReleased.
   */
  @Override
  public void mouseClicked(MouseEvent event) {
    this.brisaNorView.onCameraPreviewClicked(event);
  }

  @Override
  public void mouseExited(MouseEvent event) {
    this.brisaNorView.onCameraPreviewExited(event);
  }

  @Override
  public void mousePressed(MouseEvent event) {
    this.brisaNorView.onCameraPreviewPressed(event);
  }

  @Override
  public void mouseReleased(MouseEvent event) {
    this.brisaNorView.onCameraPreviewReleased(event);
  }
}
