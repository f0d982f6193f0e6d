package brisanor.gui;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Reacts on key release, so the field already holds the new text.
 */
class ViewBibFilterKeyAdapter extends KeyAdapter {

    final BrisaNorView view;

    ViewBibFilterKeyAdapter(BrisaNorView view) {
        this.view = view;
    }

    @Override
    public void keyReleased(KeyEvent evt) {
        this.view.onBibFilterKeyPressed(evt);
    }
}
