/*
 * An image viewer tab for setting up the camera, with three sliders: the finish line and the two
 * edges of the scan area. start passes the view's preview and zoom panels to the base viewer and
 * registers the sliders by id. The getters and setters look these sliders up, so they rely on
 * start having run first. Double left, middle and right clicks move scan-area slider 1, the finish
 * line and scan-area slider 2. A crossing time together with the selected exposure gives a frame
 * count through getDelta.
 */
package brisanor.gui;

import java.awt.Graphics;
import java.awt.Point;

import brisanor.cam.CamCommon;
import brisanor.gui.lib.imageviewer.ImageViewer;
import brisanor.gui.lib.imageviewer.PreviewPanel;
import brisanor.gui.lib.imageviewer.Slider;
import brisanor.gui.lib.imageviewer.ZoomPanel;

public class CameraTab extends ImageViewer {
    /**
     * This is set only by setCrossingTime, so getDelta returns 0 until then.
     */
    private float crossingTime;

    public CameraTab(BrisaNorView view_) {
        super(view_, CamCommon.Image.ConfigurationSize);
    }

    public void start() {
        super.start(
                (PreviewPanel)v.cameraPreviewPanel,
                (ZoomPanel)v.cameraZoom1Panel,
                (ZoomPanel)v.cameraZoom2Panel
        );
        // Both scan-area sliders share Slider2Color, while the finish-line slider uses
        // Slider1Color.
        sliders.put(GUICommon$CameraTab$Elements.FinishLineSlider.id,
                new Slider(this, true,
                        CamCommon.Parameter.DefaultFinishLineLocation,
                        GUICommon$ImageViewerElement$Slider.Slider1Color));
        sliders.put(GUICommon$CameraTab$Elements.ScanArea1Slider.id,
                new Slider(this, false,
                        CamCommon.Parameter.DefaultScanAreaTopLocation,
                        GUICommon$ImageViewerElement$Slider.Slider2Color));
        sliders.put(GUICommon$CameraTab$Elements.ScanArea2Slider.id,
                new Slider(this, false,
                        CamCommon.Parameter.DefaultScanAreaBottomLocation,
                        GUICommon$ImageViewerElement$Slider.Slider2Color));
    }

    @Override
    public void paintComponent(Graphics g) {
        // Painting is skipped unless the Camera tab is the active one.
        if (v.getActiveTab() == GUICommon$Tab$Tabs.Camera)
            super.paintComponent(g);
    }

    public int getFinishLineLocation() {
        return (sliders.get(
                GUICommon$CameraTab$Elements.FinishLineSlider.id).getLocation()
                );
    }

    /**
     * The two scan sliders can be dragged past each other, so top and bottom are taken as the min
     * and max of their locations. For example, locations 300 and 120 give top 120 and bottom 300.
     */
    public int getScanAreaTopLocation() {
        return (Math.min(sliders.get(
                GUICommon$CameraTab$Elements.ScanArea1Slider.id).getLocation(),
                sliders.get(
                        GUICommon$CameraTab$Elements.ScanArea2Slider.id).getLocation()
                ));
    }

    public int getScanAreaBottomLocation() {
        return (Math.max(sliders.get(
                GUICommon$CameraTab$Elements.ScanArea1Slider.id).getLocation(),
                sliders.get(
                        GUICommon$CameraTab$Elements.ScanArea2Slider.id).getLocation()
                ));
    }

    /**
     * This is the frame time of the selected frame-rate/exposure entry multiplied by half the
     * record width.
     */
    public float getImageTimeWidth() {
        return (CamCommon.Parameter.Exposure.FrameTimeValues
                [v.statusFrameRateExposureComboBox.getSelectedIndex()] *
                CamCommon.Image.RecordSize.width / 2f);
    }

    public void setFinishLineLocation(int location) {
        sliders.get(GUICommon$CameraTab$Elements.FinishLineSlider.id).location = location;
    }

    public void setScanAreaTopLocation(int location) {
        // This writes slider 1 directly, even if it is currently the lower one, so
        // getScanAreaTopLocation may then report slider 2. None of the setters repaint.
        sliders.get(GUICommon$CameraTab$Elements.ScanArea1Slider.id).location = location;
    }

    public void setScanAreaBottomLocation(int location) {
        sliders.get(GUICommon$CameraTab$Elements.ScanArea2Slider.id).location = location;
    }

    public void setCrossingTime(float time) {
        crossingTime = time;
    }

    /**
     * This is twice the crossing time divided by the selected frame time, floored. For example, a
     * crossing time of 1.25 with a frame time of 1 gives floor(2.5) = 2.
     */
    public int getDelta() {
        return (int) Math.floor(2 * crossingTime /
                CamCommon.Parameter.Exposure.FrameTimeValues
                [v.statusFrameRateExposureComboBox.getSelectedIndex()]);
    }

    @Override
    public void doubleLeftClick(java.awt.event.MouseEvent evt) {
        // The mouse-event form always passes Preview as the source, while the point form can be
        // called with other sources.
        doubleLeftClick(evt.getPoint(), GUICommon$ImageViewer$UISources.Preview);
    }

    public void doubleLeftClick(Point point, GUICommon$ImageViewer$UISources source) {
        // The drag offset is centred before setLocation runs, so the move from the clicked point
        // uses the centred offset.
        sliders.get(GUICommon$CameraTab$Elements.ScanArea1Slider.id).
                centerDragOffset();
        sliders.get(GUICommon$CameraTab$Elements.ScanArea1Slider.id).
                setLocation(point, source);
        repaint();
    }

    /**
     * Overridden as empty, so a single middle click has no effect on this tab.
     */
    @Override
    public void singleMiddleClick(java.awt.event.MouseEvent evt) {
        // Do nothing
    }

    @Override
    public void doubleMiddleClick(java.awt.event.MouseEvent evt) {
        doubleMiddleClick(evt.getPoint(), GUICommon$ImageViewer$UISources.Preview);
    }

    public void doubleMiddleClick(Point point, GUICommon$ImageViewer$UISources source) {
        sliders.get(GUICommon$CameraTab$Elements.FinishLineSlider.id).
                centerDragOffset();
        sliders.get(GUICommon$CameraTab$Elements.FinishLineSlider.id).
                setLocation(point, source);
        repaint();
    }

    @Override
    public void doubleRightClick(java.awt.event.MouseEvent evt) {
        doubleRightClick(evt.getPoint(), GUICommon$ImageViewer$UISources.Preview);
    }

    public void doubleRightClick(Point point, GUICommon$ImageViewer$UISources source) {
        sliders.get(GUICommon$CameraTab$Elements.ScanArea2Slider.id).
                centerDragOffset();
        sliders.get(GUICommon$CameraTab$Elements.ScanArea2Slider.id).
                setLocation(point, source);
        repaint();
    }

}
