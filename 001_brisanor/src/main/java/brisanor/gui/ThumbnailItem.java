/*
 * Draws one thumbnail from the database at its stored position, then marks it with every time
 * recorded against that image. Each mark is a vertical line at the time's horizontal position plus
 * the time's bib number on a filled label.
 */
package brisanor.gui;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.geom.Rectangle2D;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

import brisanor.cam.CamCommon;
import brisanor.db.image.Image;
import brisanor.db.time.Time;

/**
 * One thumbnail in the images tab: the image id and the pixel position where its thumbnail is
 * drawn.
 */
class ThumbnailItem {

    public int imageID;
    public int thumbX;
    public int thumbY;
    /**
     * Owning tab; its db gives access to the image and time tables.
     */
    final ImagesThumbsTab tab;

    ThumbnailItem(ImagesThumbsTab aTab, int imageID, int tx, int ty) {
        tab = aTab;
        this.imageID = imageID;
        this.thumbX = tx;
        this.thumbY = ty;
    }

    public void drawThumb(Graphics g) {
        g.drawImage(tab.db.images.getThumb(imageID), thumbX, thumbY, null);
    }

    final void drawTimeMarkers(Graphics g) {
        Image thisImage = tab.db.images.read(imageID);

        // The image's time span divided by the thumbnail width; for example, leftTime 10.0 and
        // rightTime 12.0 over a 200-pixel width give 0.01 per pixel.
        double secondsPerPixel = (thisImage.rightTime - thisImage.leftTime) / CamCommon.Image.ThumbSize.width;

        FontMetrics fm = g.getFontMetrics();

        ResultSet thisImageTimes = tab.db.times.getImageTimes(thisImage.id);
        try {
            while (thisImageTimes.next()) {
                Time thisTime = new Time(thisImageTimes);
                // Distance of the time from the image's left edge in pixels, rounded; with the
                // numbers above, a time of 10.5 lands 50 pixels in. Times outside the image span
                // fall outside the thumbnail.
                int pixelsFromImageEdge = (int) Math.round((thisTime.time - thisImage.leftTime) / secondsPerPixel);
                String drawThisString = String.valueOf(thisTime.bib);
                Rectangle2D boundsForThisString = fm.getStringBounds(drawThisString, g);
                g.setColor(GUICommon$ImageViewerElement$TimeMarker.BackgroundColor);
                // The label box starts 3 pixels right of the line and the text starts 4 pixels
                // right, so the text sits just inside the box.
                g.fillRect(pixelsFromImageEdge + thumbX + 3,
                        12 + thumbY - fm.getAscent(),
                        3 + (int) boundsForThisString.getWidth() - 2,
                        (int) boundsForThisString.getHeight() - 3);
                g.setColor(GUICommon$ImageViewerElement$TimeMarker.ForegroundColor);
                g.drawLine(pixelsFromImageEdge + thumbX, thumbY, pixelsFromImageEdge + thumbX, CamCommon.Image.ThumbSize.height + thumbY);
                g.drawString(drawThisString, pixelsFromImageEdge + thumbX + 4, 10 + thumbY);
            }
        } catch (SQLException ex) {
            Logger.getLogger(ImagesThumbsTab.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
}
