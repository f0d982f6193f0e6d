/*
 * Draws one guide line with a handle at each end over an image shown in three views: a preview and
 * two zoom panels. The line's image-space position is converted to each view's coordinates. Each
 * view has its own set of polygon fields. paintComponent rebuilds that view's set and fills the
 * visible handle parts, and intersects later hit-tests a point against the same set. The sets
 * start empty, so intersects returns false for a view until that view has been painted once. When
 * horizontalMovement is true the line is vertical at an x taken from location; otherwise it is
 * horizontal at a y taken from location.
 */
package brisanor.gui.lib.imageviewer;

import static brisanor.gui.GUICommon$ImageViewerElement$Slider.*;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.RenderingHints;

import brisanor.gui.GUICommon$ImageViewer$UISources;

/**
 * Holds three parallel groups of seven shapes, one group per view. Each group has two visible
 * pieces for each end handle, a draggable hit area for each end, and a track along the line.
 */
public class Slider extends ImageViewerElement {
    /**
     * The A and B pieces are the visible parts of the start handle (top or left end) and the end
     * handle (bottom or right end). They are the only shapes that get filled.
     */
    private Polygon previewStartVisibleA;
    private Polygon previewStartVisibleB;
    private Polygon previewEndVisibleA;
    private Polygon previewEndVisibleB;
    /**
     * Hit areas only: intersects tests them, but paintComponent never draws them.
     */
    private Polygon previewStartDraggable;
    private Polygon previewEndDraggable;
    /**
     * Thin band around the line itself, used only for hit-testing, so the line can be grabbed
     * between its handles.
     */
    private Polygon previewTrack;

    /**
     * Same roles as the preview group, but placed using the first zoom panel's coordinate
     * conversion and size.
     */
    private Polygon zoom1StartVisibleA;
    private Polygon zoom1StartVisibleB;
    private Polygon zoom1EndVisibleA;
    private Polygon zoom1EndVisibleB;
    private Polygon zoom1StartDraggable;
    private Polygon zoom1EndDraggable;
    private Polygon zoom1Track;

    /**
     * Same roles again for the second zoom panel and its size.
     */
    private Polygon zoom2StartVisibleA;
    private Polygon zoom2StartVisibleB;
    private Polygon zoom2EndVisibleA;
    private Polygon zoom2EndVisibleB;
    private Polygon zoom2StartDraggable;
    private Polygon zoom2EndDraggable;
    private Polygon zoom2Track;

    /**
     * One color shared by the line and all filled handle pieces.
     */
    private final Color lineColor;

    public Slider(ImageViewer iv, boolean horizontal, int location, Color lineColor)
    {
        super(iv, horizontal, location);

        // Empty polygons instead of null let intersects call contains safely before the first
        // paint; every test just returns false.
        previewStartVisibleA = new Polygon();
        previewStartVisibleB = new Polygon();
        previewEndVisibleA = new Polygon();
        previewEndVisibleB = new Polygon();
        previewStartDraggable = new Polygon();
        previewEndDraggable = new Polygon();
        previewTrack = new Polygon();

        zoom1StartVisibleA = new Polygon();
        zoom1StartVisibleB = new Polygon();
        zoom1EndVisibleA = new Polygon();
        zoom1EndVisibleB = new Polygon();
        zoom1StartDraggable = new Polygon();
        zoom1EndDraggable = new Polygon();
        zoom1Track = new Polygon();

        zoom2StartVisibleA = new Polygon();
        zoom2StartVisibleB = new Polygon();
        zoom2EndVisibleA = new Polygon();
        zoom2EndVisibleB = new Polygon();
        zoom2StartDraggable = new Polygon();
        zoom2EndDraggable = new Polygon();
        zoom2Track = new Polygon();

        this.lineColor = lineColor;
    }

    /**
     * Rebuilds the shapes for the view named by source from location and that view's current
     * scale or panel size, then draws the line and the visible handle parts. This is the only
     * place the shapes for a view are refreshed, so intersects for that view sees the geometry of
     * its last paint. The cast below requires g to be a Graphics2D. The anti-aliasing hint stays
     * set on g for whatever is painted with it afterwards.
     */
    @Override
    public void paintComponent(Graphics g, GUICommon$ImageViewer$UISources source)
    {
        // (lx, ly) is the line's start and (mx, my) its end. The same values feed the drawLine
        // call after this switch. They stay 0 only if source matches none of the cases, which
        // gives a zero-length line at the origin.
        int lx = 0;
        int ly = 0;
        int mx = 0;
        int my = 0;
        // Switching on a null source throws NullPointerException.
        switch (source)
        {
            case Preview:
                if (horizontalMovement)
                {
                    // location is in image coordinates. It is scaled into preview pixels to give
                    // the x of the vertical line.
                    lx = iv.imageToPreviewCoords(location);
                    ly = 0;
                    mx = lx;
                    // The line runs 16 pixels past the bottom of the scaled image. For example, if
                    // the image height scales to 200, my is 216, and the end handle is later moved
                    // to y 200, just under the image.
                    my = iv.imageToPreviewCoords(iv.imageSize.height) + 16;

                    // New polygons are built from the shared point tables on every paint. Reusing
                    // the previous ones would stack a new translate on top of the old offset each
                    // time.
                    previewStartVisibleA = new Polygon(
                            HorizontalHandleVisibleA_XPoints, HorizontalHandleVisibleA_YPoints,
                            HorizontalHandleVisibleA_XPoints.length);
                    previewStartVisibleB = new Polygon(
                            HorizontalHandleVisibleB_XPoints, HorizontalHandleVisibleB_YPoints,
                            HorizontalHandleVisibleB_XPoints.length);
                    previewEndVisibleA = new Polygon(
                            HorizontalHandleVisibleA_XPoints, HorizontalHandleVisibleA_YPoints,
                            HorizontalHandleVisibleA_XPoints.length);
                    previewEndVisibleB = new Polygon(
                            HorizontalHandleVisibleB_XPoints, HorizontalHandleVisibleB_YPoints,
                            HorizontalHandleVisibleB_XPoints.length);

                    previewStartDraggable = new Polygon(
                            HorizontalHandleDraggable_XPoints, HorizontalHandleDraggable_YPoints,
                            HorizontalHandleDraggable_XPoints.length);
                    previewEndDraggable = new Polygon(
                            HorizontalHandleDraggable_XPoints, HorizontalHandleDraggable_YPoints,
                            HorizontalHandleDraggable_XPoints.length);

                    // The start handle goes to the top of the line at y 0. The end handle goes to
                    // my - 16, so it sits in the 16-pixel strip added below the image.
                    previewStartVisibleA.translate(lx, 0);
                    previewStartVisibleB.translate(lx, 0);
                    previewStartDraggable.translate(lx, 0);
                    previewEndVisibleA.translate(lx, my - 16);
                    previewEndVisibleB.translate(lx, my - 16);
                    previewEndDraggable.translate(lx, my - 16);

                    // In the preview only, the end is pulled in by one pixel. This changes both
                    // the track and the line drawn after the switch: with my 216 they both stop at
                    // 215.
                    my = my - 1;
                    // The track is a band from lx - 1 to lx + 2 around the line. With lx 50 it
                    // covers x 49 to 52 over the line's whole length.
                    int[] xPoints = { lx - 1, lx + 2, mx + 2, mx - 1 };
                    int[] yPoints = { ly, ly, my, my };
                    previewTrack = new Polygon(xPoints, yPoints, xPoints.length);
                }
                else
                {
                    // Horizontal case: the line's y comes from location, and it spans from x 0 to
                    // 16 pixels past the scaled image width.
                    lx = 0;
                    ly = iv.imageToPreviewCoords(location);
                    mx = iv.imageToPreviewCoords(iv.imageSize.width) + 16;
                    my = ly;

                    previewStartVisibleA = new Polygon(VerticalHandleVisibleA_XPoints, VerticalHandleVisibleA_YPoints,
                            VerticalHandleVisibleA_XPoints.length);
                    previewStartVisibleB = new Polygon(VerticalHandleVisibleB_XPoints, VerticalHandleVisibleB_YPoints,
                            VerticalHandleVisibleB_XPoints.length);
                    previewEndVisibleA = new Polygon(VerticalHandleVisibleA_XPoints, VerticalHandleVisibleA_YPoints,
                            VerticalHandleVisibleA_XPoints.length);
                    previewEndVisibleB = new Polygon(VerticalHandleVisibleB_XPoints, VerticalHandleVisibleB_YPoints,
                            VerticalHandleVisibleB_XPoints.length);

                    previewStartDraggable = new Polygon(
                            VerticalHandleDraggable_XPoints, VerticalHandleDraggable_YPoints,
                            VerticalHandleDraggable_XPoints.length);
                    previewEndDraggable = new Polygon(VerticalHandleDraggable_XPoints, VerticalHandleDraggable_YPoints,
                            VerticalHandleDraggable_XPoints.length);

                    previewStartVisibleA.translate(0, ly);
                    previewStartVisibleB.translate(0, ly);
                    previewStartDraggable.translate(0, ly);
                    // The end handle is moved to mx - 16, the start of the extra 16-pixel strip to
                    // the right of the image.
                    previewEndVisibleA.translate(mx - 16, ly);
                    previewEndVisibleB.translate(mx - 16, ly);
                    previewEndDraggable.translate(mx - 16, ly);

                    // As in the vertical case, the preview line and track end one pixel short of
                    // mx.
                    mx = mx - 1;
                    // The band here runs from ly - 1 to ly + 2, a 3-pixel-high strip around the
                    // horizontal line.
                    int[] xPoints = { lx, lx, mx, mx };
                    int[] yPoints = { ly - 1, ly + 2, my + 2, my - 1 };
                    previewTrack = new Polygon(xPoints, yPoints, xPoints.length);
                }
                break;
            case Zoom1:
                if (horizontalMovement)
                {
                    // Zoom1 has separate X and Y conversions, chosen by the line's direction.
                    lx = iv.imageToZoom1CoordsX(location);
                    ly = 0;
                    mx = lx;
                    // The line spans the full panel height with no extra strip. That places the
                    // end handle at my - 16, 16 pixels above the panel's bottom edge and still
                    // inside the panel.
                    my = iv.z1p.getHeight();

                    zoom1StartVisibleA = new Polygon(HorizontalHandleVisibleA_XPoints, HorizontalHandleVisibleA_YPoints,
                            HorizontalHandleVisibleA_XPoints.length);
                    zoom1StartVisibleB = new Polygon(HorizontalHandleVisibleB_XPoints, HorizontalHandleVisibleB_YPoints,
                            HorizontalHandleVisibleB_XPoints.length);
                    zoom1EndVisibleA = new Polygon(HorizontalHandleVisibleA_XPoints, HorizontalHandleVisibleA_YPoints,
                            HorizontalHandleVisibleA_XPoints.length);
                    zoom1EndVisibleB = new Polygon(HorizontalHandleVisibleB_XPoints, HorizontalHandleVisibleB_YPoints,
                            HorizontalHandleVisibleB_XPoints.length);

                    zoom1StartDraggable = new Polygon(
                            HorizontalHandleDraggable_XPoints, HorizontalHandleDraggable_YPoints,
                            HorizontalHandleDraggable_XPoints.length);
                    zoom1EndDraggable = new Polygon(
                            HorizontalHandleDraggable_XPoints, HorizontalHandleDraggable_YPoints,
                            HorizontalHandleDraggable_XPoints.length);

                    zoom1StartVisibleA.translate(lx, 0);
                    zoom1StartVisibleB.translate(lx, 0);
                    zoom1StartDraggable.translate(lx, 0);
                    zoom1EndVisibleA.translate(lx, my - 16);
                    zoom1EndVisibleB.translate(lx, my - 16);
                    zoom1EndDraggable.translate(lx, my - 16);

                    // Unlike the preview branch, my is not decreased here, so the track and the
                    // line reach the panel's full height.
                    int[] xPoints = { lx - 1, lx + 2, mx + 2, mx - 1 };
                    int[] yPoints = { ly, ly, my, my };
                    zoom1Track = new Polygon(xPoints, yPoints, xPoints.length);
                }
                else
                {
                    lx = 0;
                    // Horizontal line in Zoom1: y comes from location through the Y conversion,
                    // and the line spans the panel width.
                    ly = iv.imageToZoom1CoordsY(location);
                    mx = iv.z1p.getWidth();
                    my = ly;

                    zoom1StartVisibleA = new Polygon(VerticalHandleVisibleA_XPoints, VerticalHandleVisibleA_YPoints,
                            VerticalHandleVisibleA_XPoints.length);
                    zoom1StartVisibleB = new Polygon(VerticalHandleVisibleB_XPoints, VerticalHandleVisibleB_YPoints,
                            VerticalHandleVisibleB_XPoints.length);
                    zoom1EndVisibleA = new Polygon(VerticalHandleVisibleA_XPoints, VerticalHandleVisibleA_YPoints,
                            VerticalHandleVisibleA_XPoints.length);
                    zoom1EndVisibleB = new Polygon(VerticalHandleVisibleB_XPoints, VerticalHandleVisibleB_YPoints,
                            VerticalHandleVisibleB_XPoints.length);

                    zoom1StartDraggable = new Polygon(
                            VerticalHandleDraggable_XPoints, VerticalHandleDraggable_YPoints,
                            VerticalHandleDraggable_XPoints.length);
                    zoom1EndDraggable = new Polygon(
                            VerticalHandleDraggable_XPoints, VerticalHandleDraggable_YPoints,
                            VerticalHandleDraggable_XPoints.length);

                    zoom1StartVisibleA.translate(0, ly);
                    zoom1StartVisibleB.translate(0, ly);
                    zoom1StartDraggable.translate(0, ly);
                    // The end handle sits 16 pixels in from the panel's right edge, at mx - 16.
                    zoom1EndVisibleA.translate(mx - 16, ly);
                    zoom1EndVisibleB.translate(mx - 16, ly);
                    zoom1EndDraggable.translate(mx - 16, ly);

                    // The track reaches mx with no one-pixel pull-in, as in the Zoom1 vertical
                    // case.
                    int[] xPoints = { lx, lx, mx, mx };
                    int[] yPoints = { ly - 1, ly + 2, my + 2, my - 1 };
                    zoom1Track = new Polygon(xPoints, yPoints, xPoints.length);
                }
                break;
            case Zoom2:
                if (horizontalMovement)
                {
                    // Zoom2 follows the Zoom1 steps exactly, using the second panel's conversions
                    // and size.
                    lx = iv.imageToZoom2CoordsX(location);
                    ly = 0;
                    mx = lx;
                    // Full panel height again, so the end handle lands 16 pixels above the bottom
                    // of the second panel.
                    my = iv.z2p.getHeight();

                    zoom2StartVisibleA = new Polygon(HorizontalHandleVisibleA_XPoints, HorizontalHandleVisibleA_YPoints,
                            HorizontalHandleVisibleA_XPoints.length);
                    zoom2StartVisibleB = new Polygon(HorizontalHandleVisibleB_XPoints, HorizontalHandleVisibleB_YPoints,
                            HorizontalHandleVisibleB_XPoints.length);
                    zoom2EndVisibleA = new Polygon(HorizontalHandleVisibleA_XPoints, HorizontalHandleVisibleA_YPoints,
                            HorizontalHandleVisibleA_XPoints.length);
                    zoom2EndVisibleB = new Polygon(HorizontalHandleVisibleB_XPoints, HorizontalHandleVisibleB_YPoints,
                            HorizontalHandleVisibleB_XPoints.length);

                    zoom2StartDraggable = new Polygon(
                            HorizontalHandleDraggable_XPoints, HorizontalHandleDraggable_YPoints,
                            HorizontalHandleDraggable_XPoints.length);
                    zoom2EndDraggable = new Polygon(
                            HorizontalHandleDraggable_XPoints, HorizontalHandleDraggable_YPoints,
                            HorizontalHandleDraggable_XPoints.length);

                    zoom2StartVisibleA.translate(lx, 0);
                    zoom2StartVisibleB.translate(lx, 0);
                    zoom2StartDraggable.translate(lx, 0);
                    zoom2EndVisibleA.translate(lx, my - 16);
                    zoom2EndVisibleB.translate(lx, my - 16);
                    zoom2EndDraggable.translate(lx, my - 16);

                    int[] xPoints = { lx - 1, lx + 2, mx + 2, mx - 1 };
                    int[] yPoints = { ly, ly, my, my };
                    zoom2Track = new Polygon(xPoints, yPoints, xPoints.length);
                }
                else
                {
                    lx = 0;
                    // Horizontal line in Zoom2: y from location through the second panel's Y
                    // conversion.
                    ly = iv.imageToZoom2CoordsY(location);
                    mx = iv.z2p.getWidth();
                    my = ly;

                    zoom2StartVisibleA = new Polygon(VerticalHandleVisibleA_XPoints, VerticalHandleVisibleA_YPoints,
                            VerticalHandleVisibleA_XPoints.length);
                    zoom2StartVisibleB = new Polygon(VerticalHandleVisibleB_XPoints, VerticalHandleVisibleB_YPoints,
                            VerticalHandleVisibleB_XPoints.length);
                    zoom2EndVisibleA = new Polygon(VerticalHandleVisibleA_XPoints, VerticalHandleVisibleA_YPoints,
                            VerticalHandleVisibleA_XPoints.length);
                    zoom2EndVisibleB = new Polygon(VerticalHandleVisibleB_XPoints, VerticalHandleVisibleB_YPoints,
                            VerticalHandleVisibleB_XPoints.length);

                    zoom2StartDraggable = new Polygon(
                            VerticalHandleDraggable_XPoints, VerticalHandleDraggable_YPoints,
                            VerticalHandleDraggable_XPoints.length);
                    zoom2EndDraggable = new Polygon(
                            VerticalHandleDraggable_XPoints, VerticalHandleDraggable_YPoints,
                            VerticalHandleDraggable_XPoints.length);

                    zoom2StartVisibleA.translate(0, ly);
                    zoom2StartVisibleB.translate(0, ly);
                    zoom2StartDraggable.translate(0, ly);
                    // End handle 16 pixels in from the second panel's right edge.
                    zoom2EndVisibleA.translate(mx - 16, ly);
                    zoom2EndVisibleB.translate(mx - 16, ly);
                    zoom2EndDraggable.translate(mx - 16, ly);

                    // The track covers the whole panel width, with the same 3-pixel band around
                    // ly.
                    int[] xPoints = { lx, lx, mx, mx };
                    int[] yPoints = { ly - 1, ly + 2, my + 2, my - 1 };
                    zoom2Track = new Polygon(xPoints, yPoints, xPoints.length);
                }
                break;
        }

        ((Graphics2D) g).setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(lineColor);
        // The line is a single-pixel stroke, while the track polygon is wider. So the area a click
        // can hit is larger than the line that is drawn.
        g.drawLine(lx, ly, mx, my);
        // Only the A and B pieces of each handle are filled. The draggable polygons and the track
        // stay invisible and only decide hits.
        switch (source)
        {
            case Preview:
                g.fillPolygon(previewStartVisibleA);
                g.fillPolygon(previewStartVisibleB);
                g.fillPolygon(previewEndVisibleA);
                g.fillPolygon(previewEndVisibleB);
                break;
            case Zoom1:
                g.fillPolygon(zoom1StartVisibleA);
                g.fillPolygon(zoom1StartVisibleB);
                g.fillPolygon(zoom1EndVisibleA);
                g.fillPolygon(zoom1EndVisibleB);
                break;
            case Zoom2:
                g.fillPolygon(zoom2StartVisibleA);
                g.fillPolygon(zoom2StartVisibleB);
                g.fillPolygon(zoom2EndVisibleA);
                g.fillPolygon(zoom2EndVisibleB);
                break;
        }
    }

    /**
     * Hit-tests p against the handles and track recorded by the last paint of view source. p must be
     * in that view's own coordinates. A hit anywhere along the track counts, not only on the
     * handles.
     */
    @Override
    public boolean intersects(Point p, GUICommon$ImageViewer$UISources source)
    {
        // Each case checks the start hit area first, then the end, then the track, and returns
        // true on the first match. Switching on a null source throws NullPointerException.
        switch (source)
        {
            case Preview:
                return previewStartDraggable.contains(p) || previewEndDraggable.contains(p)
                        || previewTrack.contains(p);
            case Zoom1:
                return zoom1StartDraggable.contains(p) || zoom1EndDraggable.contains(p)
                        || zoom1Track.contains(p);
            case Zoom2:
                return zoom2StartDraggable.contains(p) || zoom2EndDraggable.contains(p)
                        || zoom2Track.contains(p);
        }
        // Reached only when source is none of the three handled views; such a point never hits.
        return false;
    }
}
