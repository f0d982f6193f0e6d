/*
 * Sends every key event, whether pressed, released or typed, to the view's onBrisaNorIpChanged.
 * One character keystroke therefore calls it three times, so the handler must tolerate repeats.
 */
package brisanor.gui;

import java.awt.event.KeyAdapter;

class BrisaNorIpFieldAllKeysListener extends KeyAdapter {

    final BrisaNorView view;

    BrisaNorIpFieldAllKeysListener(BrisaNorView brisaNorView) {
        this.view = brisaNorView;
    }

    @Override
    public void keyPressed(java.awt.event.KeyEvent evt) {
        view.onBrisaNorIpChanged(evt);
    }

    @Override
    public void keyReleased(java.awt.event.KeyEvent e) {
        view.onBrisaNorIpChanged(e);
    }
    
    @Override
    public void keyTyped(java.awt.event.KeyEvent e) {
        view.onBrisaNorIpChanged(e);
    }
}
