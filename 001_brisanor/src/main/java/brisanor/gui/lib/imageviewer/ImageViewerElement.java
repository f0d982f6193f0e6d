package brisanor.gui.lib.imageviewer;

import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Point;

import brisanor.gui.GUICommon$Mouse;
import brisanor.gui.GUICommon$ImageViewer$UISources;

/***
 * Image element inside an ImageViewer component.
 */
public abstract class ImageViewerElement
{
    /**
     * Parent viewer, used for coordinate conversion and for the image size bounds.
     */
    protected ImageViewer iv;
    
    /**
     * Position in image pixels along one axis: x when horizontalMovement is set, otherwise y.
     */
    public int location;
    protected boolean horizontalMovement;
    
    /**
     * Image-pixel distance between the element and the point where it was grabbed. It keeps the
     * element from jumping to the cursor when a drag starts.
     */
    private int dragOffset;
    
    public ImageViewerElement(ImageViewer parent, boolean horizontalMovement, int location)
    {
        iv = parent;
        this.horizontalMovement = horizontalMovement;
        this.location = location;
    }
    
    /***
     * Called to draw the element on a Graphics object.
     * @param g Graphics object to draw on.
     */
    abstract public void paintComponent(Graphics g, GUICommon$ImageViewer$UISources sourcePanel);
    
    /***
     * Tests where a point intersects with the element.
     * @param p Point
     * @return True if the point intersects the element, false otherwise.
     */
    abstract public boolean intersects(Point p, GUICommon$ImageViewer$UISources sourcePanel);
    
    /***
     * 
     * @return Cursor to use for hovering over the element
     */
    public Cursor getHoverCursor()
    {
        return horizontalMovement ? GUICommon$Mouse.EWCursor : GUICommon$Mouse.NSCursor;
    }
    
    public int getLocation()
    {
        return location;
    }
    
    /**
     * Clamps to the image. Example: width 640, point 700 with offset -10 gives 690, stored as 639.
     * Results below 0 become 0.
     */
    private void applyOffset(int location)
    {
        location = Math.max(0, location + dragOffset);
        
        if (horizontalMovement)
            this.location = Math.min(location, iv.imageSize.width - 1);
        else
            this.location = Math.min(location, iv.imageSize.height - 1);
    }
    
    /***
     * Set an element's location based on a point relative to a parent component.
     * @param point Point
     * @param sourcePanel The source of the point, to convert coordinates accordingly to ImageViewer space.
     */
    public void setLocation(Point point, GUICommon$ImageViewer$UISources sourcePanel)
    {
        // The point must be converted with the same panel that setDragOffset used, or the offset
        // is measured in a different space.
        switch (sourcePanel)
        {
            case Preview:
            {
                if (horizontalMovement)
                    applyOffset(iv.previewToImageCoords(point.x));
                else
                    applyOffset(iv.previewToImageCoords(point.y));
                break;
            }
            
            case Zoom1:
            {
                if (horizontalMovement)
                    applyOffset(iv.zoom1ToImageCoordsX(point.x));
                else
                    applyOffset(iv.zoom1ToImageCoordsY(point.y));
                break;
            }
            case Zoom2:
            {
                if (horizontalMovement)
                    applyOffset(iv.zoom2ToImageCoordsX(point.x));
                else
                    applyOffset(iv.zoom2ToImageCoordsY(point.y));
                break;
            }
        }
    }
    
    /***
     * Set the drag offset by taking the location of the drag and subtracting the current element location.
     * @param p
     * @param sourcePanel
     */
    public void setDragOffset(Point p, GUICommon$ImageViewer$UISources sourcePanel)
    {
        // Stored in image pixels, so a press in one panel and a drag converted through the same
        // panel stay consistent.
        switch (sourcePanel)
        {
            case Preview:
            {
                if (horizontalMovement)
                    dragOffset = location - iv.previewToImageCoords(p.x);
                else
                    dragOffset = location - iv.previewToImageCoords(p.y);
                break;
            }
            
            case Zoom1:
            {
                if (horizontalMovement)
                    dragOffset = location - iv.zoom1ToImageCoordsX(p.x);
                else
                    dragOffset = location - iv.zoom1ToImageCoordsY(p.y);
                break;
            }
            case Zoom2:
            {
                if (horizontalMovement)
                    dragOffset = location - iv.zoom2ToImageCoordsX(p.x);
                else
                    dragOffset = location - iv.zoom2ToImageCoordsY(p.y);
                break;
            }
        }
    }
    
    /**
     * With a zero offset, the next setLocation puts the element exactly under the point.
     */
    public void centerDragOffset()
    {
        dragOffset = 0;
    }
}
