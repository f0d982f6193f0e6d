package brisanor.gui;

import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

/**
 * Forwards every scrollbar adjustment to the view and keeps no state of its own.
 */
class ViewScrollListener implements AdjustmentListener
    {
    final BrisaNorView view;

    ViewScrollListener ( final BrisaNorView brisaNorView )
        {
        view = brisaNorView;
        }

    @Override
    public void adjustmentValueChanged ( final AdjustmentEvent evt )
        {
        view.handleScroll ( evt );
        }

    }
