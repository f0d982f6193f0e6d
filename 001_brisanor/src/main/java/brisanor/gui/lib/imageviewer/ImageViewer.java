/*
 * Holds the shared state behind an image preview and two zoom views: the image, the scale between
 * image and preview pixels, the sliders and markers laid over the image, the current drag, and a
 * sliding window of focus values. After construction, start must be called to take db and z4 from
 * the view and attach the preview and zoom panels, which read this state when they paint. A press
 * picks one element to drag, drags move it in image coordinates through the conversion methods,
 * and a release clears it. Subclasses supply the middle-click and double-click actions.
 */
package brisanor.gui.lib.imageviewer;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import brisanor.db.Database;
import brisanor.gui.GUICommon$ImageViewer;
import brisanor.gui.GUICommon$Mouse;
import brisanor.gui.GUICommon$ImageViewer$CommonElements;
import brisanor.gui.GUICommon$ImageViewer$ElementTypes;
import brisanor.gui.GUICommon$ImageViewer$UISources;
import brisanor.gui.BrisaNorView;
import brisanor.gui.lib.advancedclicker.AdvancedClickHandler;
import brisanor.gui.lib.advancedclicker.AdvancedClicker;
import brisanor.zone4.Zone4;

public abstract class ImageViewer extends JPanel implements AdvancedClicker
{
    protected BrisaNorView v;
    protected Database db;
    protected Zone4 z4;
    
    private PreviewPanel previewPanel;
    protected ZoomPanel z1p;
    protected ZoomPanel z2p;
    
    public BufferedImage image;
    public AdvancedClickHandler ach;
    
    /**
     * Size of the full image in image pixels; the scale, the conversions and element clamping all
     * use it.
     */
    protected Dimension imageSize;
    protected boolean guidelinesVisible;
    protected boolean focusGraphVisible;
    /**
     * Holds the most recent positive focus values, at most FocusValueQueueSize of them, with
     * focusQueueMinValue and focusQueueMaxValue tracking their extremes.
     */
    protected final Queue<Integer> focusValueQueue;
    /**
     * This starts at Integer.MAX_VALUE and the maximum starts at 0, so the first value added
     * becomes both extremes.
     */
    protected int focusQueueMinValue;
    protected int focusQueueMaxValue;
    
    /**
     * Image pixels per preview pixel, refreshed on every paint of this panel; PreviewPanel reads
     * it when it draws.
     */
    protected float scale;
    
    protected Map<Integer, Slider> sliders;
    /**
     * Time markers and grouping markers use insertion-ordered maps, so hit testing and the time
     * marker numbers follow the order in which markers were added. The iteration order of sliders
     * is unspecified.
     */
    protected Map<Integer, TimeMarker> timeMarkers;
    protected Map<Integer, GroupingMarker> groupingMarkers;
    
    /**
     * Holds the id of the element being dragged, or the Nothing id when no drag is active.
     */
    protected int currentDraggingElement;
    protected GUICommon$ImageViewer$ElementTypes currentDraggingElementType;
    private GUICommon$ImageViewer$UISources dragSource;
    
    public ImageViewer(BrisaNorView v, Dimension imageSize)
    {
        this.v = v;
        this.imageSize = imageSize;
        
        guidelinesVisible = false;
        focusGraphVisible = false;
        
        ach = new AdvancedClickHandler(this, null);
        
        sliders = new HashMap<>();
        timeMarkers = new LinkedHashMap<>();
        groupingMarkers = new LinkedHashMap<>();
        
        currentDraggingElement = GUICommon$ImageViewer$CommonElements.Nothing.id;
        currentDraggingElementType = GUICommon$ImageViewer$ElementTypes.Nothing;
        
        focusValueQueue = new LinkedList<>();
        focusQueueMinValue = Integer.MAX_VALUE;
    }
    
    /**
     * Must run before any painting or mouse handling, since updateScale and the hit tests use
     * previewPanel, z1p and z2p, which stay null until this call.
     */
    protected void start(PreviewPanel previewPanel, ZoomPanel z1p, ZoomPanel z2p)
    {
        this.db = v.db;
        this.z4 = v.z4;
        
        this.previewPanel = previewPanel;
        this.z1p = z1p;
        this.z2p = z2p;
        
        previewPanel.start(this);
        z1p.start(this, GUICommon$ImageViewer$UISources.Zoom1);
        z2p.start(this, GUICommon$ImageViewer$UISources.Zoom2);
    }
    
    @Override
    protected void paintComponent(Graphics g)
    {
        super.paintComponent(g);
        
        updateScale();
    }
    
    /**
     * Fits the image into the preview minus a 16-pixel border on each side, scaling by whichever
     * axis limits the fit. For example, a 1000x500 image in a 532x532 panel gives a 500x500 area;
     * the ratio 2 > 1, so scale = 1000 / 500 = 2 and the image is drawn at 500x250.
     */
    private void updateScale()
    {
        float previewRatio = (float)(imageSize.width) / (float)(imageSize.height);
        float displayRatio = (float)(previewPanel.getWidth() - 32) / (float)(previewPanel.getHeight() - 32);
        
        if (previewRatio > displayRatio)
            scale = (float) imageSize.width / (previewPanel.getWidth() - 32);
        else
            scale = (float) imageSize.height / (previewPanel.getHeight() - 32);
    }
    
    /**
     * Maps a preview pixel to an image pixel. With scale 2, preview 116 becomes (116 - 16) * 2 =
     * 200, and imageToPreviewCoords maps 200 back to 200 / 2 + 16 = 116.
     */
    protected int previewToImageCoords(int value)
    {
        // Subtract border size.
        return Math.round((value - 16) * scale);
    }
    
    protected int imageToPreviewCoords(int value)
    {
        // Add border size.
        return Math.round(value / scale) + 16;
    }
    
    /**
     * Zoom views show the image at one image pixel per screen pixel, so conversion only shifts by
     * the 16-pixel border and the zoom box location. For example, location x 300 and panel x 20
     * give image x 304.
     */
    protected int zoom1ToImageCoordsX(int value)
    {
        return value - 16 + z1p.location.x;
    }
    
    protected int zoom1ToImageCoordsY(int value)
    {
        return value - 16 + z1p.location.y;
    }
    
    protected int imageToZoom1CoordsX(int value)
    {
        return value - z1p.location.x + 16;
    }
    
    protected int imageToZoom1CoordsY(int value)
    {
        return value - z1p.location.y + 16;
    }
    
    protected int zoom2ToImageCoordsX(int value)
    {
        return value - 16 + z2p.location.x;
    }
    
    protected int zoom2ToImageCoordsY(int value)
    {
        return value - 16 + z2p.location.y;
    }
    
    protected int imageToZoom2CoordsX(int value)
    {
        return value - z2p.location.x + 16;
    }
    
    protected int imageToZoom2CoordsY(int value)
    {
        return value - z2p.location.y + 16;
    }
    
    // <editor-fold defaultstate="collapsed" desc="AdvancedClicker implementation.">
    /***
     * Called on a single left click on the preview window.
     */
    @Override
    public void singleLeftClick(MouseEvent e)
    {
        // The click handler thread calls this; the box moves on the event thread, where painting
        // reads its location.
        SwingUtilities.invokeLater(() ->
        {
            z1p.centerPreviewDragOffset();
            z1p.setPreviewLocation(e.getPoint());
            repaint();
        });
    }
    
    /***
     * Called on a single middle click on the preview window.
     */
    @Override
    abstract public void singleMiddleClick(MouseEvent e);
    
    /***
     * Called on a single right click on the preview window.
     */
    @Override
    public void singleRightClick(MouseEvent e)
    {
        // Same as singleLeftClick, but moves the second zoom box, z2p, instead of the first.
        SwingUtilities.invokeLater(() ->
        {
            z2p.centerPreviewDragOffset();
            z2p.setPreviewLocation(e.getPoint());
            repaint();
        });
    }
    
    /***
     * Called on a double left click on the preview window.
     */
    @Override
    abstract public void doubleLeftClick(MouseEvent e);
    
    /***
     * Called on a double middle click on the preview window.
     */
    @Override
    abstract public void doubleMiddleClick(MouseEvent e);
    
    /***
     * Called on a double right click on the preview window.
     */
    @Override
    abstract public void doubleRightClick(MouseEvent e);
    
    // </editor-fold>
    
    // <editor-fold defaultstate="collapsed" desc="Mouse events.">
    /***
     * Called when the preview window is pressed with the mouse.
     * @param point The pressed mouse position.
     * @param sender The panel that this is in response to.
     */
    public void mousePressed(Point point, GUICommon$ImageViewer$UISources sender)
    {
        // The sender is saved here because mouseDragged receives none; drag points are then
        // converted for the panel where the press began.
        dragSource = sender;
        
        // Time markers are tested first, then sliders, then the zoom boxes on the preview only.
        // The first hit wins and returns, and grouping markers are never drag targets.
        for (int id : timeMarkers.keySet())
        {
            if (timeMarkers.get(id).intersects(point, sender))
            {
                currentDraggingElement = id;
                currentDraggingElementType = GUICommon$ImageViewer$ElementTypes.TimeMarker;
                // Storing the offset between the element and the pointer lets the element keep
                // that offset during the drag instead of jumping to the pointer.
                timeMarkers.get(id).setDragOffset(point, sender);
                return;
            }
        }
        
        for (int id : sliders.keySet())
        {
            if (sliders.get(id).intersects(point, sender))
            {
                currentDraggingElement = id;
                currentDraggingElementType = GUICommon$ImageViewer$ElementTypes.Slider;
                sliders.get(id).setDragOffset(point, sender);
                return;
            }
        }
        
        if (sender == GUICommon$ImageViewer$UISources.Preview)
        {
            // When both zoom boxes lie under the point, the first zoom box is chosen.
            if (z1p.intersects(point))
            {
                currentDraggingElement = GUICommon$ImageViewer$CommonElements.Zoom1Box.id;
                currentDraggingElementType = GUICommon$ImageViewer$ElementTypes.ZoomBox;
                z1p.setPreviewDragOffset(point);
            }
            else if (z2p.intersects(point))
            {
                currentDraggingElement = GUICommon$ImageViewer$CommonElements.Zoom2Box.id;
                currentDraggingElementType = GUICommon$ImageViewer$ElementTypes.ZoomBox;
                z2p.setPreviewDragOffset(point);
            }
        }
    }
    
    /***
     * Called when the mouse is dragged inside the preview window.
     * @param point The dragged mouse position.
     */
    public void mouseDragged(Point point)
    {
        // When nothing is being dragged, no case matches and the drag is ignored.
        switch (currentDraggingElementType)
        {
            case ZoomBox:
                // Any zoom-box id other than Zoom1Box moves the second zoom box.
                if (currentDraggingElement == GUICommon$ImageViewer$CommonElements.Zoom1Box.id)
                    z1p.setPreviewLocation(point);
                else
                    z2p.setPreviewLocation(point);
                
                this.repaint();
                break;
            case Slider:
                sliders.get(currentDraggingElement).setLocation(point, dragSource);
                this.repaint();
                break;
            case TimeMarker:
                timeMarkers.get(currentDraggingElement).setLocation(point, dragSource);
                this.repaint();
                break;
        }
    }
    
    public void mouseReleased()
    {
        currentDraggingElement = GUICommon$ImageViewer$CommonElements.Nothing.id;
        currentDraggingElementType = GUICommon$ImageViewer$ElementTypes.Nothing;
    }
    
    /***
     * Used when the cursor needs to be changed when it hovers over buttons and such.
     * @param point
     * @param sender
     */
    public Cursor getCursor(Point point, GUICommon$ImageViewer$UISources sender)
    {
        // Tests in the same order as mousePressed, so the cursor shows what a press at this point
        // would grab.
        for (TimeMarker marker : timeMarkers.values())
        {
            if (marker.intersects(point, sender))
                return marker.getHoverCursor();
        }
        
        for (Slider slider : sliders.values())
        {
            if (slider.intersects(point, sender))
                return slider.getHoverCursor();
        }
        
        // Both zoom boxes use the first zoom box's hover cursor.
        if (sender == GUICommon$ImageViewer$UISources.Preview)
            if (z1p.intersects(point) || z2p.intersects(point))
                return z1p.getHoverCursor();
        
        return GUICommon$Mouse.DefaultCursor;
    }
    // </editor-fold>

    public void setGuidelinesVisible(boolean visible)
    {
        guidelinesVisible = visible;
        repaint();
    }
    
    public void setFocusGraphVisible(boolean visible)
    {
        focusGraphVisible = visible;
        repaint();
    }
    
    /**
     * Keeps a sliding window of positive values, rescanning for the minimum or maximum only when
     * the removed value was that extreme. For example, a full window [5,3,8] of size 3 plus 6
     * removes 5 with no rescan, giving [3,8,6]. Adding 4 then removes 3, so the minimum is
     * rescanned over [8,6] to 6, and the new value then lowers it to 4.
     */
    public void addFocusValue(int value)
    {
        // Values of 0 or below are dropped, which also lets 0 serve as the starting maximum.
        if (value <= 0)
            return;
        
        if (focusValueQueue.size() >= GUICommon$ImageViewer.FocusValueQueueSize)
        {
            int removedValue = focusValueQueue.remove();
            
            if (removedValue <= focusQueueMinValue)
            {
                // Removed value was the lowest value in the queue. Recalculate the lowest value.
                
                focusQueueMinValue = Integer.MAX_VALUE;
                
                for (int queuedValue : focusValueQueue)
                    focusQueueMinValue = Math.min(focusQueueMinValue, queuedValue);
            }
            
            if (removedValue >= focusQueueMaxValue)
            {
                // Removed value was the highest value in the queue. Recalculate the highest value.
                
                focusQueueMaxValue = 0;
                
                for (int queuedValue : focusValueQueue)
                    focusQueueMaxValue = Math.max(focusQueueMaxValue, queuedValue);
            }
        }
        
        focusValueQueue.add(value);
        
        // Apply the new added value to the queue minimum and maximum values.
        focusQueueMinValue = Math.min(focusQueueMinValue, value);
        focusQueueMaxValue = Math.max(focusQueueMaxValue, value);
    }
}
