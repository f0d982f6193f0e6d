package brisanor.gui;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Sends pressed, released and typed events all to the same handler, so it sees each keystroke up
 * to three times.
 */
class ViewKeyListener extends KeyAdapter {

    final BrisaNorView view;

    ViewKeyListener(BrisaNorView view) {
        this.view = view;
    }

    @Override
    public void keyPressed(KeyEvent evt) {
        this.view.onKeyPressInOverview(evt);
    }

    @Override
    public void keyReleased(KeyEvent evt) {
        this.view.onKeyPressInOverview(evt);
    }

    @Override
    public void keyTyped(KeyEvent evt) {
        this.view.onKeyPressInOverview(evt);
    }
}
