package brisanor.gui.lib.imageviewer;

import static brisanor.gui.GUICommon$ImageViewerElement$TimeMarker.*;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.Polygon;

import javax.swing.JOptionPane;

import brisanor.db.time.Time;
import brisanor.gui.GUICommon$Message;
import brisanor.gui.GUICommon$ImageViewerElement$TimeMarker;
import brisanor.gui.GUICommon$ImageViewer$UISources;

// ----------------------------------------------------------------------------
// Represents a time marker on the image viewer and allows modifications
// ----------------------------------------------------------------------------
public class TimeMarker extends ImageViewerElement {

    public Time t;
    private Polygon previewBox;
    private Polygon previewBorder;
    private Polygon zoom1Box;
    private Polygon zoom1Border;
    private Polygon zoom2Box;
    private Polygon zoom2Border;
    private char[] bibChars;
    
    // ------------------------------------------------------------------------
    // Constructs the time marker and applies the bib number of its time
    // ------------------------------------------------------------------------
    public TimeMarker(ImageViewer imageViewer, int location, Time t) {
        // Time markers move horizontally; location is their x position in image pixels.
        super(imageViewer, true, location);
        this.t = t;
        
        // Empty polygons until the first paint, so intersects returns false for every source
        // instead of failing on null.
        previewBox = new Polygon();
        previewBorder = new Polygon();
        zoom1Box = new Polygon();
        zoom1Border = new Polygon();
        zoom2Box = new Polygon();
        zoom2Border = new Polygon();
        // A bib of -1 means the time has no bib yet and is drawn with no text.
        if (t.bib != -1)
            applyBib(t.bib);
        else
            applyBib((short) -1);
    }
    
    // ------------------------------------------------------------------------
    // Whenever the bib number of this marker is modified, persist to the
    // database and update the drawn appearance of the marker
    // ------------------------------------------------------------------------
    public void setBib(String text) {
        // Valid text sets the bib and empty text clears it to -1. Any other text is ignored and
        // nothing is persisted.
        if (GUICommon$ImageViewerElement$TimeMarker.validBib(text))
            applyBib(Short.valueOf(text));
        else if (text.length() == 0)
            applyBib((short) -1);
        else
            return;
        persist();
    }
    
    // ------------------------------------------------------------------------
    // Whenever the time of this marker is modified, update the database copy
    // of this object and persist
    // ------------------------------------------------------------------------
    public void setTime(double time) {
        // Writes only when the value really changes, so repeated drags to the same position cause
        // no database or z4 traffic.
        if (t.time != time) {
            t.time = time;
            persist();  
        }
    }
    
    // ------------------------------------------------------------------------
    // Updates the appearance of the bib text in the time marker
    // ------------------------------------------------------------------------
    private void applyBib(short bib) {
        // The database copy is updated here, before persist reads t.bib to choose insert, update
        // or delete.
        t.bib = bib;
        if (bib == -1)
            bibChars = "".toCharArray();
        else
            bibChars = String.valueOf(bib).toCharArray();
    }
    
    // ------------------------------------------------------------------------
    // Updates the database with the updated entry on the marker while dealing
    // with special cases.
    // ------------------------------------------------------------------------
    private void persist() {
        // create a new database entry
        if (t.id == -1 && t.bib != -1) { 
            // An id of -1 means the time is not yet in the database. It is stored once it gets a
            // bib. With no id and no bib, nothing is done.
            iv.db.times.insert(t);
            iv.z4.saveTime(t);
            
        // delete an existing database entry
        } else if (t.id != -1 && t.bib == -1) { 
            // The modal dialog blocks painting and input until answered. The entry is deleted only
            // on Yes.
            int response = JOptionPane.showConfirmDialog(
                    iv, DeleteBibMessage, 
                    GUICommon$Message.Title, 
                    JOptionPane.YES_NO_OPTION, 
                    JOptionPane.QUESTION_MESSAGE);
            if (response == JOptionPane.YES_OPTION)
                iv.db.times.delete(t);
            
        // update an existing database entry
        } else if (t.id != -1 && t.bib != -1) {
            // Only insert and update also go through z4.saveTime. Delete does not.
            iv.db.times.update(t);
            iv.z4.saveTime(t);
        }
    }

    // simple pass-through to the below method when non-overlapping marker bibs
    @Override
    public void paintComponent(Graphics g, GUICommon$ImageViewer$UISources source) {
        // Indent 0 puts the bib box in the top row.
        paintComponent(g, source, 0);
    }
    
    // ------------------------------------------------------------------------
    // Draws a box of corresponding dimensions. Also draws a line from the
    // bottom of the box to the bottom of the observable image.
    // ------------------------------------------------------------------------
    public void paintComponent(Graphics g, GUICommon$ImageViewer$UISources source, int indent) {
        int locationPx = 0;
        int boxTop = 0;
        int boxBottom = 0;
        
        // translate the drawn vertical line to a point on the polygon at the
        // appropriate zoom level
        switch (source) {
        case Preview:
            locationPx = iv.imageToPreviewCoords(location);
            // Overlapping boxes are stacked in rows with a 3 px gap. For example, with the 17 px
            // box, indent 2 gives 19 + 2 * 20 = 59.
            boxTop = 19 + indent * (BibBoxSize.height + BibBoxSpacingY);
            boxBottom = iv.imageToPreviewCoords(iv.imageSize.height) - 1;
            // Rebuilt on every paint and kept per source, so intersects always tests the geometry
            // last drawn for that view.
            previewBox = new Polygon(BibBoxXPoints, BibBoxYPoints, BibBoxXPoints.length);
            previewBox.translate(locationPx, boxTop);
            
            // A 3 px wide strip around the one-pixel line, so the line can be clicked down to
            // boxBottom.
            int[] px = new int[] { locationPx - 1, locationPx + 2, locationPx + 2, locationPx - 1 };
            int[] py = new int[] { boxTop, boxTop, boxBottom, boxBottom };
            previewBorder = new Polygon(px, py, px.length);
            break;
        case Zoom1:
            locationPx = iv.imageToZoom1CoordsX(location);
            boxTop = 19 + indent * (BibBoxSize.height + BibBoxSpacingY);
            // Stops above the 16 px bottom frame of the zoom panel, where the image ends.
            boxBottom = iv.z1p.getHeight() - 16 - 1;
            zoom1Box = new Polygon(BibBoxXPoints, BibBoxYPoints, BibBoxXPoints.length);
            zoom1Box.translate(locationPx, boxTop);
            
            px = new int[] { locationPx - 1, locationPx + 2, locationPx + 2, locationPx - 1 };
            py = new int[] { boxTop, boxTop, boxBottom, boxBottom };
            zoom1Border = new Polygon(px, py, px.length);
            break;
        case Zoom2:
            locationPx = iv.imageToZoom2CoordsX(location);
            boxTop = 19 + indent * (BibBoxSize.height + BibBoxSpacingY);
            boxBottom = iv.z2p.getHeight() - 16 - 1;
            zoom2Box = new Polygon(BibBoxXPoints, BibBoxYPoints, BibBoxXPoints.length);
            zoom2Box.translate(locationPx, boxTop);
            
            px = new int[] { locationPx - 1, locationPx + 2, locationPx + 2, locationPx - 1 };
            py = new int[] { boxTop, boxTop, boxBottom, boxBottom };
            zoom2Border = new Polygon(px, py, px.length);
            break;
        }
        
        // The fill comes before the outline so the outline stays visible on top of it.
        g.setColor(BackgroundColor);
        switch (source) {
        case Preview:
            g.fillPolygon(previewBox);
            break;
        case Zoom1:
            g.fillPolygon(zoom1Box);
            break;
        case Zoom2:
            g.fillPolygon(zoom2Box);
            break;
        }
        
        g.setColor(ForegroundColor);
        switch (source) {
        case Preview:
            g.drawPolygon(previewBox);
            break;
        case Zoom1:
            g.drawPolygon(zoom1Box);
            break;
        case Zoom2:
            g.drawPolygon(zoom2Box);
            break;
        }
        g.drawLine(locationPx, boxTop, locationPx, boxBottom);
        
        g.setFont(BibBoxFont);
        // The text sits 4 px in from the line, with its baseline 4 px above the box bottom.
        g.drawChars(bibChars, 0, bibChars.length, 
                locationPx + BibBoxPaddingX, boxTop + BibBoxSize.height - BibBoxPaddingY);
    }
    
    // ------------------------------------------------------------------------
    // Tests whether the selected point falls inside a polygon approximating
    // the position and bounds of the drawn element
    // ------------------------------------------------------------------------
    @Override
    public boolean intersects(Point point, GUICommon$ImageViewer$UISources source) {
        // Before the first paint for a source, both polygons are empty and never contain the
        // point.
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
