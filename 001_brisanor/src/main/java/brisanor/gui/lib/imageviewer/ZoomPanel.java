package brisanor.gui.lib.imageviewer;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Polygon;

import javax.swing.JPanel;

import brisanor.gui.GUICommon$ImageViewer;
import brisanor.gui.GUICommon$Mouse;
import brisanor.gui.GUICommon$ImageViewer$UISources;

/**
 * Shows a 250x250 image region at 1:1, drawn at panel pixels 16 to 266 inside a 16 px coloured
 * frame. The region's position is shown as a box on the preview.
 */
public class ZoomPanel extends JPanel
{
    private ImageViewer viewer;
    public Point location;
    public boolean mirrored;
    private final boolean showElements;
    
    // Zoom1 or Zoom2
    private GUICommon$ImageViewer$UISources source; 
    private Color color;
    
    private Polygon previewBox;
    /**
     * Offset in image pixels from the grab point to the region's top-left corner, kept for the
     * length of a drag.
     */
    private final Dimension dragOffset;
    
    // ------------------------------------------------------------------------
    // Constructs the movable panel and notes whether it should show elements
    // such as the sliders and time markers.
    // ------------------------------------------------------------------------
    public ZoomPanel(boolean showElements) {
        this.showElements = showElements;
        dragOffset = new Dimension();
        
        previewBox = new Polygon();
        mirrored = false;
    }

    // ------------------------------------------------------------------------
    // Sets up the initial data on construction, basically acts as external
    // constructor
    // ------------------------------------------------------------------------
    public void start(ImageViewer imageViewer, GUICommon$ImageViewer$UISources source) {
        this.viewer = imageViewer;
        this.source = source;
        
        switch (source)
        {
        case Zoom1:
            color = GUICommon$ImageViewer.Zoom1Color;
            // Centres the 250 px region at a third of the width. For example, a 1200 px wide image
            // gives 396 - 125 = 271.
            location = new Point(
                    Math.round(imageViewer.imageSize.width * 0.33f) - 125,
                    Math.round(imageViewer.imageSize.height * 0.5f) - 125);
            break;
            
        case Zoom2:
            color = GUICommon$ImageViewer.Zoom2Color;
            location = new Point(
                    Math.round(imageViewer.imageSize.width * 0.66f) - 125,
                    Math.round(imageViewer.imageSize.height * 0.5f) - 125);
            break;
        }
    }
    
    // ------------------------------------------------------------------------
    // Paints the zoomed section of the image, the guidelines and, if enabled,
    // the sliders and time markers within it.
    // ------------------------------------------------------------------------
    @Override
    public void paintComponent(Graphics g)
    {
        super.paintComponent(g);
        g.setColor(color);
        // Filling the whole panel produces the coloured frame around the image area.
        g.fillRect(0, 0, this.getWidth(), this.getHeight());
        
        if (viewer.image == null)
            return;            
        if (mirrored) {
            // A copy is flipped and disposed, so g stays unflipped and usable for what follows.
            Graphics2D g2 = (Graphics2D) g.create();
            // Flips x, so the destination -266 to -16 lands on panel pixels 16 to 266.
            g2.scale(-1, 1);
            g2.drawImage(viewer.image, -266, 16, -16, 266, 
                    location.x, location.y, location.x + 250, location.y + 250, null);
            g2.dispose();
        } else
            g.drawImage(viewer.image, 16, 16, 266, 266, 
                    location.x, location.y, location.x + 250, location.y + 250, null);

        // draw guidelines
        if (viewer.guidelinesVisible) {
            g.setColor(GUICommon$ImageViewer.GuidelineColour);
            // Lines at 66, 116, 166 and 216 split the 250 px area into five 50 px bands.
            for (int i = 66; i < 266; i += 50)
                g.drawLine(16, i, 265, i);
            for (int i = 66; i < 266; i += 50)
                g.drawLine(i, 16, i, 265);
        }
        
        // update the appearance of shared UI elements with the provided
        // GUI element source for this instance 
        if (!mirrored && showElements) {
            for (Slider slider : viewer.sliders.values())
                slider.paintComponent(g, source);
            for (GroupingMarker groupingMarker : viewer.groupingMarkers.values())
                if (groupingMarker.location >= location.x &&
                    groupingMarker.location <= location.x + 250)
                    groupingMarker.paintComponent(g, source);
            int indent = 0;
            for (TimeMarker timeMarker : viewer.timeMarkers.values()) {
                // Only markers inside the visible 250 columns are painted. The indent still grows
                // for hidden ones, so each marker keeps the same row in every panel.
                if (timeMarker.location >= location.x && 
                    timeMarker.location <= location.x + 250)
                    timeMarker.paintComponent(g, source, indent);
                indent++;
            }
        }
    }

    // ------------------------------------------------------------------------
    // This location cannot jump off image bounds, and must reflect the
    // preview drag offset whenever set directly from the preview listener
    // ------------------------------------------------------------------------
    public void setPreviewLocation(Point location) {
        // Max then min keeps the whole region on the image. Because min comes last, an image under
        // 250 px gives a negative position.
        this.location.x = Math.max(0, viewer.previewToImageCoords(location.x) + dragOffset.width);
        this.location.y = Math.max(0, viewer.previewToImageCoords(location.y) + dragOffset.height);
        this.location.x = Math.min(this.location.x, viewer.imageSize.width - 250);
        this.location.y = Math.min(this.location.y, viewer.imageSize.height - 250);
    }
    
    // ------------------------------------------------------------------------
    // Tests whether the click originated from within this element
    // ------------------------------------------------------------------------
    public boolean intersects(Point p) {
        // Uses the box from the last paintPreviewComponent. Until then the box is empty and no
        // click matches.
        return previewBox.contains(p);
    }
    
    // ------------------------------------------------------------------------
    // Queried by the preview panel to change the cursor to indicate that the
    // selected element can be moved by dragging.
    // ------------------------------------------------------------------------
    public Cursor getHoverCursor() {
        return GUICommon$Mouse.NESWCursor;
    }
    
    // ------------------------------------------------------------------------
    // Draws the visual rectangle that indicates the position of the zoom
    // level on the preview.
    // ------------------------------------------------------------------------
    public void paintPreviewComponent(Graphics g) {
        // Preview pixels covered by 250 image pixels. For example, a scale of 2.5 gives 100.
        int size = Math.round(250.0f / viewer.scale);
        int x = viewer.imageToPreviewCoords(location.x);
        int y = viewer.imageToPreviewCoords(location.y);
        int[] px = new int[] { x, x, x + size, x + size };
        int[] py = new int[] { y, y + size, y + size, y };
        previewBox = new Polygon(px, py, 4);
        
        g.setColor(color);
        g.drawPolygon(previewBox);
    }
    
    // ------------------------------------------------------------------------
    // Stores the drag offset of the user when clicking on a box from that box,
    // so that the cursor always grabs the border at the same location
    // ------------------------------------------------------------------------
    public void setPreviewDragOffset(Point click) {
        // Stored in image pixels and added back in setPreviewLocation. Grabbing 30 px right of the
        // left edge stores -30, so that spot stays under the cursor.
        this.dragOffset.width = location.x - viewer.previewToImageCoords(click.x);
        this.dragOffset.height = location.y - viewer.previewToImageCoords(click.y);
    }
    
    // ------------------------------------------------------------------------
    // Resets the drag offset so that the box is centred on the drag point.
    // ------------------------------------------------------------------------
    public void centerPreviewDragOffset() {
        // -125 is half of 250, which puts the cursor at the region's centre.
        this.dragOffset.width = -250 / 2;
        this.dragOffset.height = -250 / 2;
    }
}
