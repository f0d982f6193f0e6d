package brisanor.gui;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Same handler as ViewBibFilterKeyAdapter, also on key release.
 */
class ViewBibFilterKeyAdapter2 extends KeyAdapter {

    final BrisaNorView view;

    ViewBibFilterKeyAdapter2(BrisaNorView view) {
        this.view = view;
    }

    @Override
    public void keyReleased(KeyEvent evt) {
        this.view.onBibFilterKeyPressed(evt);
    }
}
