package brisanor.push;

import java.awt.Graphics;

import javax.swing.JPanel;

/**
 * PushStatusPanel updates the status with a panel
 */
public class PushStatusPanel extends JPanel {
  /**
   * Starts as PENDING. Push only ever sets SUCCESSFUL or FAILED, so PENDING shows until the first
   * outcome.
   */
  private PushStatusPanel$STATES state = PushStatusPanel$STATES.PENDING;

  public PushStatusPanel(
    brisanor.gui.BrisaNorView view
  ) {
  }
  
  /**
   * Set the state, if there is a state change we'll repaint
   * @param state
   */
  public void setState(
    PushStatusPanel$STATES state
  ) {
    // Repaints only on a change, so repeated calls with the same state cost nothing.
    if (this.state != state) {
      this.state = state;
      this.repaint();
    }
  }
  
  /**
   * Paint the component based on the push state
   * @param g 
   */
  @Override
  public void paintComponent(
    Graphics g
  ) {
    // The background is painted first so the previous state's image is cleared.
    super.paintComponent(g);
    switch (state) {
      case PENDING: {
        // Drawn at (1,1) at its natural size, with no image observer.
        g.drawImage(
          PushCommon$StatusPanel.PushPendingImage,
          1,
          1,
          null
        );
        break;
      }
      case SUCCESSFUL: {
        g.drawImage(
          PushCommon$StatusPanel.PushSuccessfulImage,
          1,
          1,
          null
        );
        break;
      }
      case FAILED: {
        g.drawImage(
          PushCommon$StatusPanel.PushFailedImage,
          1,
          1,
          null
        );
        break;
      }
    }
  }
  
}
