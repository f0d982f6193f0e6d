package brisanor.gui;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Pressed and typed events go to two different handlers; releases are ignored.
 */
class ViewKeyPressAdapter extends KeyAdapter {

    final BrisaNorView view;

    ViewKeyPressAdapter(BrisaNorView view) {
        this.view = view;
    }

    @Override
    public void keyPressed(KeyEvent evt) {
        this.view.onExposureFormatFieldKeyChange(evt);
    }

    @Override
    public void keyTyped(KeyEvent evt) {
        this.view.onExposureFormatFieldKeyTyped(evt);
    }
}
