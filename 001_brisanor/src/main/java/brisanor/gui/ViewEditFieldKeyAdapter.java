package brisanor.gui;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Reacts on key release, after the field text has changed.
 */
class ViewEditFieldKeyAdapter extends KeyAdapter {

    final BrisaNorView view;

    ViewEditFieldKeyAdapter(BrisaNorView view) {
        this.view = view;
    }

    @Override
    public void keyReleased(KeyEvent evt) {
        this.view.onEditFieldKeyReleased(evt);
    }
}
