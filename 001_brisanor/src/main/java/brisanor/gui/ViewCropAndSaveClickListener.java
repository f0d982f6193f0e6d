package brisanor.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards every action to the view's crop and save click handler.
 */
class ViewCropAndSaveClickListener implements ActionListener {

    final BrisaNorView view;

    ViewCropAndSaveClickListener(BrisaNorView aThis) {
        view = aThis;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        view.onCropAndSaveClick(e);
    }
}
