package brisanor.gui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Passes clicks, presses, releases and exits to the view. Entered, moved, dragged and wheel events
 * keep the empty MouseAdapter defaults.
 */
class ViewMouseListener extends MouseAdapter
    {
    final BrisaNorView view;

    ViewMouseListener ( final BrisaNorView brisaNorView )
        {
        view = brisaNorView;
        }

    @Override
    public void mouseClicked ( final MouseEvent evt )
        {
        view.handleMouseClicked ( evt );
        }

    @Override
    public void mouseExited ( final MouseEvent evt )
        {
        view.handleMouseExited ( evt );
        }

    @Override
    public void mousePressed ( final MouseEvent evt )
        {
        view.handleMousePressed ( evt );
        }

    @Override
    public void mouseReleased ( final MouseEvent evt )
        {
        view.handleMouseReleased ( evt );
        }

    }
