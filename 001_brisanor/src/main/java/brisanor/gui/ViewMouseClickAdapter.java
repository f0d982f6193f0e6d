package brisanor.gui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forwards only clicks; presses and releases are ignored.
 */
class ViewMouseClickAdapter extends MouseAdapter {

    final BrisaNorView view;

    ViewMouseClickAdapter(BrisaNorView view) {
        this.view = view;
    }

    @Override
    public void mouseClicked(MouseEvent evt) {
        this.view.onBibPanelMouseClicked(evt);
    }
}
