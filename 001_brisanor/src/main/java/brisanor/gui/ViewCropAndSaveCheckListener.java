package brisanor.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards every action to the view's crop and save checked handler.
 */
class ViewCropAndSaveCheckListener implements ActionListener {

    final BrisaNorView view;

    ViewCropAndSaveCheckListener(BrisaNorView aThis) {
        view = aThis;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        view.onCropAndSaveChecked(e);
    }
}
