/*
 * Polls a network camera over HTTP and feeds captured JPEG frames into the first queue of a frame
 * pipeline, on its own thread that never ends. run builds the camera URLs once from the view's
 * camera address, then loops on the camera mode. Recording and forced modes call
 * captureRecordFrame, and Paused captures only while forceFrame is set. Configuration refreshes
 * the preview image and focus graph on the camera tab, but only while that tab is active. The
 * volatile forceFrame lets another thread request a capture that this loop then sees.
 */
package brisanor.cam;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;
import javax.swing.JOptionPane;

import brisanor.BrisaNorCommon$Utilities;
import brisanor.gui.CameraTab;
import brisanor.gui.GUICommon$Message;
import brisanor.gui.GUICommon$Tab$Tabs;
import brisanor.gui.BrisaNorView;

class AcquisitionStage extends Thread {
    private final BrisaNorView view;
    private Cameras camera;
    private CameraTab cameraTab;
    private URL imageUrl = null;
    private URL focusUrl = null;
    private URL waitImageUrl = null;
    private URL metaUrl = null;
    
    private final LinkedBlockingQueue<Frame> frameQueue;
    
    /**
     * Requests one capture while Paused; captureRecordFrame clears it right after folding it into
     * the frame's motion flag, so each request gives at most one capture attempt.
     */
    public volatile boolean forceFrame;
    
    AcquisitionStage(BrisaNorView view, LinkedBlockingQueue<Frame> frameQueue) {
        super("Stage 1: Acquisition");
        this.view = view;
        this.frameQueue = frameQueue;
        this.forceFrame = false;
    }
    
    @Override
    public void run() {
        // The camera and tab are read from the view when the thread starts, not when the stage is
        // constructed.
        this.camera = view.c;
        this.cameraTab = view.ct;
        
        //Construct URLs for connecting to the camera:
        try {
            // The plain image URL feeds the configuration preview, while waitImageUrl and metaUrl
            // go through the read pointer path used for recording; a malformed address is only
            // logged and the loop still starts.
            imageUrl = new URL("http://" + camera.pfc.ipAddress + CamCommon.URLs.CameraPort + CamCommon.URLs.Image);
            focusUrl = new URL("http://" + camera.pfc.ipAddress + CamCommon.URLs.Focus);
            waitImageUrl = new URL("http://" + camera.pfc.ipAddress + CamCommon.URLs.CameraPort + CamCommon.URLs.ReadPointer + CamCommon.URLs.Wait + CamCommon.URLs.Image);
            metaUrl = new URL("http://" + camera.pfc.ipAddress + CamCommon.URLs.CameraPort + CamCommon.URLs.ReadPointer + CamCommon.URLs.Meta + CamCommon.URLs.Next + CamCommon.URLs.SavePointer);
        }
        catch (MalformedURLException ex) {
            Logger.getLogger(AcquisitionStage.class.getName()).log(Level.SEVERE, null, ex);
        }
        
        // Each continue skips the sleep at the bottom, so capture and preview passes run back to
        // back; only the break paths reach the 33 ms pause.
        for(;;) { //never terminate
            switch(camera.pfc.getMode()) {
                case AutoRecord: case ForcedFromRecord: case ForcedFromPaused:
                    captureRecordFrame();
                    continue; //because now idle
                case Paused:
                    if(this.forceFrame) {
                        captureRecordFrame();
                        continue; //because now paused again
                    }
                    else {
                        break; //case
                    }
                case Configuration:
                    // The preview is refreshed only while the camera tab is shown; otherwise this
                    // pass sleeps 33 ms and checks the mode again.
                    if(view.getActiveTab() == GUICommon$Tab$Tabs.Camera) {
                        updateConfigurationView();
                    }
                    else { //wait for camera tab to update
                        try {
                            sleep(33L);
                        }
                        catch (InterruptedException ex) {
                            Logger.getLogger(AcquisitionStage.class.getName()).log(Level.SEVERE, null, ex);
                        }
                    }
                    continue; //because now idle
                default:
                    break; //case
            }
            //Prevent wasting CPU when unused:
            try {
                sleep(33L);
            }
            catch (InterruptedException ex) {
                Logger.getLogger(AcquisitionStage.class.getName()).log(Level.SEVERE, null, ex);
            }
       }
    }
    
    private void updateConfigurationView() {
        //Refresh the camera image:
        try {
            // The preview buffer is created on first use at configuration size and then redrawn in
            // place on later passes.
            if(cameraTab.image == null) {
                cameraTab.image = new BufferedImage(CamCommon.Image.ConfigurationSize.width, CamCommon.Image.ConfigurationSize.height, BufferedImage.TYPE_4BYTE_ABGR);
            }
            Graphics2D cameraImageGraphics = (Graphics2D) cameraTab.image.getGraphics();
            // After rotating by Angle270.radians the axes are turned, so the snapshot is drawn at
            // x = -height to land inside the buffer.
            cameraImageGraphics.rotate(Angle270.radians);
            cameraImageGraphics.drawImage(ImageIO.read(imageUrl), -CamCommon.Image.ConfigurationSize.height, 0, null);
            cameraImageGraphics.dispose();
	}
        catch (IOException ex) {
            Logger.getLogger(AcquisitionStage.class.getName()).log(Level.SEVERE, null, ex);
        }
        
        //Refresh focus value:
        String focusHTML = BrisaNorCommon$Utilities.StringFromURL(focusUrl);
        // The focus value is the text between the GFOCUS_VALUE tags. A page without them, as when
        // the camera is away, is passed over.
        int focusStart = focusHTML.indexOf("<GFOCUS_VALUE>") + "<GFOCUS_VALUE>".length();
	int focusEnd   = focusHTML.indexOf("</GFOCUS_VALUE>");
        // The contains check covers a missing tag: indexOf gives -1, so focusStart would be -1 +
        // 14 = 13 and point into unrelated text.
        if(focusHTML.contains("<GFOCUS_VALUE>") && focusEnd >= focusStart) {
            cameraTab.addFocusValue(Integer.parseInt(focusHTML.substring(focusStart, focusEnd)));
        }
        
        // Repainting once at the end shows the new image and the new focus value together.
        cameraTab.repaint();
    }
    
    private void captureRecordFrame() {
        // Frames taken in a forced mode or on a forceFrame request are marked as motion, so
        // MotionDetectionStage forwards them without testing them.
        Frame recordFrame = new Frame(//Forced frames are kept regardless of motion:
                 camera.pfc.getMode() == CamCommon.Status.CameraModes.ForcedFromPaused || 
                 camera.pfc.getMode() == CamCommon.Status.CameraModes.ForcedFromRecord || 
                 this.forceFrame);
        // Cleared right after being read, so a request set during the download below applies to
        // the next capture.
        this.forceFrame = false; //Reset.
        
        //Capture record frame:
        InputStream inputStream = null;
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            inputStream = waitImageUrl.openStream();
            byte[] byteChunk = new byte[8192];
            // Copies the response in 8 KB chunks until read returns 0 or -1, so the whole JPEG is
            // held in memory.
            for ( int n; (n = inputStream.read(byteChunk)) > 0; ) {
                bos.write(byteChunk, 0, n);
            }
            inputStream.close();
            byte[] rawJPEG = bos.toByteArray();
            recordFrame.jpeg = rawJPEG;
        }
        catch (IOException ex) {
            Logger.getLogger(AcquisitionStage.class.getName()).log(Level.SEVERE, null, ex);
            if(inputStream != null) {
                try { inputStream.close(); } catch (IOException e) { }
            }
        }
        // No bytes, or fewer than 100, are taken as the network not keeping up: the mode drops to
        // Configuration, the GUI is updated, and the frame is discarded after a modal dialog that
        // holds this thread until it is dismissed.
        if(recordFrame.jpeg == null || recordFrame.jpeg.length < 100) {
            camera.pfc.setMode(CamCommon.Status.CameraModes.Configuration);
            view.updateGUIState();
            JOptionPane.showMessageDialog(null, GUICommon$Message.NetworkTooSlow);
            return;
        }
        
        //Capture record metadata:
        String metaString = BrisaNorCommon$Utilities.StringFromURL(metaUrl);
        recordFrame.frameTime = camera.pfc.parseMetaTime(metaString);
        
        //Record current frame number:
        int frameStart = metaString.indexOf("<FrameNumber>\"") + "<FrameNumber>\"".length();
	int frameEnd   = metaString.indexOf("\"</FrameNumber>");
        // A failed metadata request gives no frame number. The frame is not queued; the camera's
        // read pointer moves only when the request reaches it, so the next capture asks again.
        if(!metaString.contains("<FrameNumber>\"") || frameEnd < frameStart) {
            return;
        }
        // lastFrame moves only once a frame number has been parsed, before the frame is queued.
        camera.pfc.lastFrame = Long.parseLong(metaString.substring(frameStart, frameEnd));
        
        //Queue the frame:
        try {
            frameQueue.put(recordFrame);
        }
        catch (InterruptedException ex) {
            Logger.getLogger(AcquisitionStage.class.getName()).log(Level.SEVERE, null, ex);
        }
        
        recordFrame = null;
    }
}
