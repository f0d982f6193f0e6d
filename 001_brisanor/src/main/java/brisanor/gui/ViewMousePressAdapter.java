package brisanor.gui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Press and release go to separate handlers; clicks and moves are ignored.
 */
class ViewMousePressAdapter extends MouseAdapter {

    final BrisaNorView view;

    ViewMousePressAdapter(BrisaNorView view) {
        this.view = view;
    }

    @Override
    public void mousePressed(MouseEvent evt) {
        this.view.onDetailImageMousePressed(evt);
    }

    @Override
    public void mouseReleased(MouseEvent evt) {
        this.view.onDetailImageMouseReleased(evt);
    }
}
