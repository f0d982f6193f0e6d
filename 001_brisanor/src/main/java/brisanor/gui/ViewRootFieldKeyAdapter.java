package brisanor.gui;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Reacts on key release, after the field text has changed.
 */
class ViewRootFieldKeyAdapter extends KeyAdapter {

    final BrisaNorView view;

    ViewRootFieldKeyAdapter(BrisaNorView view) {
        this.view = view;
    }

    @Override
    public void keyReleased(KeyEvent evt) {
        this.view.onRootFieldKeyChange(evt);
    }
}
