/*
 * Paints the preview in layers: a clear background, the scaled image inside a 16-pixel border,
 * then optional guidelines and an optional focus graph. On top come the zoom frames, sliders,
 * grouping markers and numbered time markers, with each later layer drawn over the earlier ones.
 * All data comes from the ImageViewer passed to start, which must be called before the first
 * paint.
 */
package brisanor.gui.lib.imageviewer;

import java.awt.BasicStroke;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JPanel;

import brisanor.gui.GUICommon$ImageViewer;
import brisanor.gui.GUICommon$ImageViewer$PreviewPanel;
import brisanor.gui.GUICommon$ImageViewer$UISources;

public class PreviewPanel extends JPanel
{
    private ImageViewer viewer;
    
    public PreviewPanel()
    {
        
    }
    
    public void start(ImageViewer viewer)
    {
        this.viewer = viewer;
    }
    
    @Override
    public void paintComponent(Graphics g)
    {
        super.paintComponent(g);
        
        g.setColor(GUICommon$ImageViewer$PreviewPanel.ClearColor);
        g.fillRect(0, 0, getWidth(), getHeight());

        // Don't draw when image has not been calculated
        if (viewer.image == null)
            return;

        // Image
        g.drawImage(viewer.image, 16, 16, Math.round(viewer.imageSize.width / viewer.scale), Math.round(viewer.imageSize.height / viewer.scale), null);

        if (viewer.guidelinesVisible)
        {
            // Guidelines
            g.setColor(GUICommon$ImageViewer.GuidelineColour);

            // Lines fall every 50 pixels from 66, which is the border plus 50. For a drawn height
            // of 500, the lines run at y = 66, 116 … 466, stopping below 484.
            for (int y = 66; y < viewer.imageSize.height / viewer.scale - 16; y += 50)
                g.drawLine(16, y, Math.round(viewer.imageSize.width / viewer.scale) + 16 - 1, y);
            for (int x = 66; x < viewer.imageSize.width / viewer.scale - 16; x += 50)
                g.drawLine(x, 16, x, Math.round(viewer.imageSize.height / viewer.scale) + 16 - 1);
        }

        // An empty queue has a minimum of MAX_VALUE and a maximum of 0, and a single value or
        // all-equal values give a difference of 0, so none of these draws a graph.
        if (viewer.focusGraphVisible)
        {
            // Focus graph
            double scale = viewer.focusQueueMaxValue - viewer.focusQueueMinValue;

            // The graph will not be drawn when in the difference between highest and
            // lowest values is so small that the scale would become zero.
            if (scale > 0)
            {
                // Point 99 lands 16 pixels inside the image's right edge. With a drawn width of
                // 500, the step is 468 / 99, and point 99 reaches x = 32 + 468 = 500.
                float xIncrement = (float)(viewer.imageSize.width / viewer.scale - 32) / 99.0f;
                float yIncrement = Math.round(viewer.imageSize.height / viewer.scale) - 32;
                int xPoints[] = new int[viewer.focusValueQueue.size()];
                int yPoints[] = new int[viewer.focusValueQueue.size()];
                
                int index = 0;
                for (int focusValue : viewer.focusValueQueue)
                {
                    double value = focusValue;
                    xPoints[index] = 32 + Math.round(index * xIncrement);
                    // The highest value maps to y 32 and the lowest to y 32 + drawn height - 32,
                    // so the graph is inverted, with larger values drawn higher.
                    yPoints[index] = 32 + (int) Math.round((1.0 - ((value - viewer.focusQueueMinValue) / scale)) * yIncrement);
                    index++;
                }
                
                Graphics2D g2d = (Graphics2D) g;
                g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
                
                // The same line is drawn twice, first wide in the background colour and then
                // narrower in the foreground colour, so it appears outlined.
                g2d.setStroke(new BasicStroke(GUICommon$ImageViewer.FocusGraphBackgroundWidth));
                g2d.setColor(GUICommon$ImageViewer.FocusGraphBackgroundColour);
                g2d.drawPolyline(xPoints, yPoints, viewer.focusValueQueue.size());
                
                g2d.setStroke(new BasicStroke(GUICommon$ImageViewer.FocusGraphForegroundWidth));
                g2d.setColor(GUICommon$ImageViewer.FocusGraphForegroundColour);
                g2d.drawPolyline(xPoints, yPoints, viewer.focusValueQueue.size());
                
                // The stroke is reset to width 1 so that the frames and markers drawn next are not
                // drawn with the graph's width.
                g2d.setStroke(new BasicStroke(1));
            }
        }

        // Draw zoom window frames
        viewer.z2p.paintPreviewComponent(g);
        // The first zoom frame is drawn after the second, so it lies on top where the two overlap.
        viewer.z1p.paintPreviewComponent(g);
        
        // Slider markers and time markers
        for (Slider slider : viewer.sliders.values())
        {
            slider.paintComponent(g, GUICommon$ImageViewer$UISources.Preview);
        }

        for (GroupingMarker groupingMarker : viewer.groupingMarkers.values())
            groupingMarker.paintComponent(g, GUICommon$ImageViewer$UISources.Preview);

        // Each time marker receives its insertion-order position, counting from 0.
        int timeMarkerNumber = 0;

        for (TimeMarker marker : viewer.timeMarkers.values())
        {
            marker.paintComponent(g, GUICommon$ImageViewer$UISources.Preview, timeMarkerNumber++);
        }
    }
}
