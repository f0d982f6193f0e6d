package brisanor.gui.lib.imageviewer;

import static brisanor.gui.GUICommon$ImageViewerElement$TimeMarker.*;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.Polygon;

import brisanor.db.grouping.Grouping;
import brisanor.gui.GUICommon$ImageViewer$UISources;
import brisanor.gui.GUICommon$ImageViewerElement$GroupingMarker$GroupingTypes;

// ----------------------------------------------------------------------------
// Represents a grouping marker on the image viewer: a line with the grouping's
// name in a box, drawn in the row and colour of its grouping type
// ----------------------------------------------------------------------------
public class GroupingMarker extends ImageViewerElement {

    public Grouping grouping;
    private GUICommon$ImageViewerElement$GroupingMarker$GroupingTypes type;
    private Polygon previewBox;
    private Polygon previewBorder;
    private Polygon zoom1Box;
    private Polygon zoom1Border;
    private Polygon zoom2Box;
    private Polygon zoom2Border;

    public GroupingMarker(ImageViewer viewer, int location, Grouping grouping, GUICommon$ImageViewerElement$GroupingMarker$GroupingTypes type) {
        super(viewer, true, location);
        this.grouping = grouping;
        this.type = type;

        // Empty polygons until the first paint, so intersects returns false for every source.
        previewBox = new Polygon();
        previewBorder = new Polygon();
        zoom1Box = new Polygon();
        zoom1Border = new Polygon();
        zoom2Box = new Polygon();
        zoom2Border = new Polygon();
    }

    // ------------------------------------------------------------------------
    // Draws a box holding the name in the type's row, and a line from the box
    // to the bottom of the observable image
    // ------------------------------------------------------------------------
    @Override
    public void paintComponent(Graphics g, GUICommon$ImageViewer$UISources source) {
        int locationPx = 0;
        int boxTop = 19 + type.row * (BibBoxSize.height + BibBoxSpacingY);
        int boxBottom = 0;

        // The box is as wide as the name, and never narrower than a bib box.
        g.setFont(BibBoxFont);
        int boxWidth = Math.max(BibBoxSize.width, g.getFontMetrics().stringWidth(grouping.name) + 2 * BibBoxPaddingX);
        int[] bx = new int[] { 0, boxWidth, boxWidth, 0 };

        Polygon box = new Polygon(bx, BibBoxYPoints, bx.length);
        switch (source) {
        case Preview:
            locationPx = iv.imageToPreviewCoords(location);
            boxBottom = iv.imageToPreviewCoords(iv.imageSize.height) - 1;
            break;
        case Zoom1:
            locationPx = iv.imageToZoom1CoordsX(location);
            boxBottom = iv.z1p.getHeight() - 16 - 1;
            break;
        case Zoom2:
            locationPx = iv.imageToZoom2CoordsX(location);
            boxBottom = iv.z2p.getHeight() - 16 - 1;
            break;
        }
        box.translate(locationPx, boxTop);

        int[] px = new int[] { locationPx - 1, locationPx + 2, locationPx + 2, locationPx - 1 };
        int[] py = new int[] { boxTop, boxTop, boxBottom, boxBottom };
        Polygon border = new Polygon(px, py, px.length);

        switch (source) {
        case Preview:
            previewBox = box;
            previewBorder = border;
            break;
        case Zoom1:
            zoom1Box = box;
            zoom1Border = border;
            break;
        case Zoom2:
            zoom2Box = box;
            zoom2Border = border;
            break;
        }

        g.setColor(BackgroundColor);
        g.fillPolygon(box);

        g.setColor(type.color);
        g.drawPolygon(box);
        g.drawLine(locationPx, boxTop, locationPx, boxBottom);
        g.drawString(grouping.name, locationPx + BibBoxPaddingX, boxTop + BibBoxSize.height - BibBoxPaddingY);
    }

    // ------------------------------------------------------------------------
    // Tests whether the selected point falls inside the box or the line drawn
    // last for that source
    // ------------------------------------------------------------------------
    @Override
    public boolean intersects(Point point, GUICommon$ImageViewer$UISources source) {
        switch (source) {
        case Preview:
            return (previewBox.contains(point) || previewBorder.contains(point));
        case Zoom1:
            return (zoom1Box.contains(point) || zoom1Border.contains(point));
        case Zoom2:
            return (zoom2Box.contains(point) || zoom2Border.contains(point));
        }
        return false;
    }
}
