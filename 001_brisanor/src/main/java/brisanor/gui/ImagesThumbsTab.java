/*
 * Paints the open race's image thumbnails as a grid and scrolls it by whole rows, driven by a
 * shared scrollbar, the mouse wheel and keys. start must run before reset or any paint, since it
 * takes the database, zoom tab and scrollbar from BrisaNorView. Each paint reruns updateLayout,
 * which fits the grid to the panel and keeps firstIndex a multiple of columns; scrolling sets it
 * to scrollbar row times columns. zoomIn turns a click point back into a list index and shows that
 * image in the zoom tab.
 */
package brisanor.gui;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Scrollbar;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;

import brisanor.cam.CamCommon;
import brisanor.db.Database;

public class ImagesThumbsTab   extends JPanel
        implements KeyListener, MouseWheelListener
{

    private final  BrisaNorView brisaNorView;
    Database db;

    private ImagesZoomTab zoomTab;

    private Scrollbar thumbsScrollbar;

    private int columns;
    private int rows;
    private int visibleCount;
    private int totalRows;
    private int scrollMax;

    /**
     * Index into db.images.imageIDs of the top-left cell; it is -1 after reset until the next
     * layout.
     */
    private int firstIndex;

    public ImagesThumbsTab(BrisaNorView rcv) {
        this.brisaNorView = rcv;
    }

    public void start ()
    {
        db =  brisaNorView.db;
        zoomTab = brisaNorView.izt;
        thumbsScrollbar = brisaNorView.imageThumbsScroll;

    }

    public void reset ()
        {
        firstIndex = -1;
        thumbsScrollbar.setValue ( 0 );
        thumbsScrollbar.setMaximum ( 1 );
        }

    @Override
    public void paintComponent ( final Graphics g )
        {
        // Outside the thumbs tab or with no race open, nothing is painted at all, not even the
        // background.
        if ( db.raceOpen && brisaNorView.getActiveTab ()== GUICommon$Tab$Tabs.Images_Thumbs )
            {
            super.paintComponent ( g );

            g.setColor ( Color.white );
            g.fillRect ( 0 , 0 , getWidth () , getHeight () );

            if ( db.images.imageIDs.isEmpty () == false )
                {
                final List<ThumbnailItem> thumbnails = new ArrayList<> ( db.images.imageIDs.size () );

                // Must come before the loop, which reads the columns, visibleCount and firstIndex
                // that updateLayout sets.
                updateLayout ();

                for ( int i = firstIndex ; i < Math.min ( db.images.imageIDs.size () , firstIndex + visibleCount ) ; i += 1 )
                    {
                    final int imageID = db.images.imageIDs.get ( i );

                    // A thumb that is not ready is skipped but keeps its cell, leaving a gap.
                    if ( db.images.thumbReady ( imageID ) )
                        {
                        // x is column times thumb width plus a 16 px margin, with no gap between
                        // columns; y is the row below firstIndex times (height + 16), plus 16.
                        // E.g. with columns 4, firstIndex 8 and i 10: x = 2 widths + 16 and y =
                        // 16. i % columns matches the visible column only because firstIndex is a
                        // multiple of columns.
                        thumbnails.add ( new ThumbnailItem ( this , imageID , ( i % columns * CamCommon.Image.ThumbSize.width ) + 16 , (int) Math.floor ( ( i - firstIndex ) / columns ) * ( CamCommon.Image.ThumbSize.height + 16 ) + 16 ) );
                        }

                    }

                // two passes so everything drawn in the second lies above all thumbnails
                for ( ThumbnailItem thumbnail : thumbnails )
                    thumbnail.drawThumb ( g );
                for ( ThumbnailItem thumbnail : thumbnails )
                    thumbnail.drawTimeMarkers ( g );

                }

            }

        }

    private void updateLayout ()
        {
        // 32 is a 16 px margin on each side. columns is later used as a divisor, so it is kept at
        // least one even when the panel is narrower than one thumbnail.
        columns = Math.max ( 1 , (int) Math.floor ( ( getWidth () - brisaNorView.imageThumbsScroll.getWidth () - 32 ) / ( CamCommon.Image.ThumbSize.width ) ) );
        rows = (int) Math.floor ( ( getHeight () - 32 ) / ( CamCommon.Image.ThumbSize.height + 16 ) );
        visibleCount = columns * rows;

        totalRows = (int) Math.ceil ( db.images.imageIDs.size () / columns );
        // E.g. 10 total rows with 3 visible give 9, while 1 total row with 3 visible gives 0,
        // which is raised to 1.
        scrollMax = Math.max ( totalRows - rows + 2 , 1 );

        thumbsScrollbar.setMaximum ( scrollMax );

        // After reset the grid starts at 0; reset already set the scrollbar to 0.
        if ( firstIndex == -1 )
            firstIndex = 0;
        else
            {
            // Keeps the top row after a column change: firstIndex 10 with 4 columns becomes 8, row
            // 2. Writing the row and reading it back lets Scrollbar clamp it to its range, so
            // firstIndex follows if the grid shrank.
            firstIndex = (int) Math.floor ( firstIndex / columns ) * columns;

            thumbsScrollbar.setValue ( firstIndex / columns );

            firstIndex = thumbsScrollbar.getValue () * columns;
            }

        }

    public void scroll ()
        {
        firstIndex = thumbsScrollbar.getValue () * columns;

        repaint ();
        }

    public void zoomIn ( final Point point )
        {
        // Reverses the paint geometry: the row comes from (y - 16) over (height + 16) and the
        // column from (x - 16) over width. Integer division rounds toward zero, so clicks in the
        // 16 px top or left margin count as row or column 0.
        final int index = ( (int) Math.floor ( ( point.y - 16 ) / ( CamCommon.Image.ThumbSize.height + 16 ) ) ) * columns + ( (int) Math.floor ( ( point.x - 16 ) / CamCommon.Image.ThumbSize.width ) ) + firstIndex;

        if ( index >= 0 && index < db.images.imageIDs.size () )
            zoomTab.loadImage ( index );

        // Switches to the zoom tab even when the index is out of range and nothing was loaded.
        brisaNorView.setActiveTab ( GUICommon$Tab$Tabs.Images_Zoom );
        }

    //
    // Handle wheel/keys events
    //

    @Override
    public void mouseWheelMoved ( final MouseWheelEvent evt )
        {
        // Units to scroll equal scroll amount times wheel rotation, so the quotient is the notch
        // count: 3 units at an amount of 3 move 1 row.
        thumbsScrollbar.setValue ( thumbsScrollbar.getValue () + ( evt.getUnitsToScroll () / evt.getScrollAmount () ) );
        scroll ();
        }

    @Override
    public void keyPressed ( final KeyEvent evt )
        {
        switch ( evt.getKeyCode () )
            {
            case KeyEvent.VK_UP:
                thumbsScrollbar.setValue ( thumbsScrollbar.getValue () - 1 );
                scroll ();
                break;

            case KeyEvent.VK_DOWN:
                thumbsScrollbar.setValue ( thumbsScrollbar.getValue () + 1 );
                scroll ();
                break;

            case KeyEvent.VK_HOME:
                thumbsScrollbar.setValue ( thumbsScrollbar.getMinimum () );
                scroll ();
                break;

            case KeyEvent.VK_END:
                thumbsScrollbar.setValue ( thumbsScrollbar.getMaximum () - 1 );
                scroll ();
                break;

            case KeyEvent.VK_PAGE_UP:
                // Pages by rows - 1, so one row stays on screen across a page step.
                thumbsScrollbar.setValue ( thumbsScrollbar.getValue () - ( rows - 1 ) );
                scroll ();
                break;

            case KeyEvent.VK_PAGE_DOWN:
                thumbsScrollbar.setValue ( thumbsScrollbar.getValue () + ( rows - 1 ) );
                scroll ();
                break;
            }

        }

    /**
     * Needed to implement KeyListener; only keyPressed acts.
     */
    @Override
    public void keyTyped ( final KeyEvent evt )
        {
        ;
        }

    @Override
    public void keyReleased ( final KeyEvent evt )
        {
        ;
        }

}
