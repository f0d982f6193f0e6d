package brisanor.gui;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Only typed events are forwarded; presses and releases are ignored.
 */
class ViewKeyTypedAdapter extends KeyAdapter {

    final BrisaNorView view;

    ViewKeyTypedAdapter(BrisaNorView view) {
        this.view = view;
    }

    @Override
    public void keyTyped(KeyEvent evt) {
        this.view.onExportBibTextFieldKeyChange(evt);
    }
}
