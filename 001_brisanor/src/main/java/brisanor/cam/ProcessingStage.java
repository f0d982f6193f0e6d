package brisanor.cam;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;

import brisanor.gui.CameraTab;
import brisanor.gui.BrisaNorView;

/**
 * Third stage: rotates each decoded frame into record orientation and makes a thumbnail. It
 * replaces jpeg with the re-encoded full image and sets thumbnail.
 */
class ProcessingStage extends Thread {
    private final BrisaNorView view;
    private CameraTab cameraTab;
    
    private final LinkedBlockingQueue<Frame> inputQueue;
    private final LinkedBlockingQueue<Frame> outputQueue;
    
    ProcessingStage(BrisaNorView view, LinkedBlockingQueue<Frame> inputQueue, LinkedBlockingQueue<Frame> outputQueue) {
        super("Stage 3: Processing");
        this.view = view;
        this.inputQueue = inputQueue;
        this.outputQueue = outputQueue;
    }
    
    @Override
    public void run() {
        this.cameraTab = view.ct;
        
        //Temporary objects which will be reused for each frame;
        //  initialized here as null to comply with Java semantics.
        Frame tempFrame = null;
        BufferedImage rotatedImage = null;
        BufferedImage thumbImage = null;
        
        for(;;) { //never terminate
            //Pull next frame from the queue; wait if needed.
            try {
                tempFrame = inputQueue.take(); //This is an object from a recently added frame.
            }
            catch (InterruptedException ex) {
                Logger.getLogger(ProcessingStage.class.getName()).log(Level.SEVERE, null, ex);
            }
            //Construct the images to be used for the frame:
            boolean memOK = false;
            // Allocation retries after a GC until it succeeds; there is no retry limit.
            while(!memOK) {
                try {
                    rotatedImage = new BufferedImage(CamCommon.Image.RecordSize.width, CamCommon.Image.RecordSize.height, tempFrame.image.getType());
                    memOK = true;
                }
                catch(OutOfMemoryError e){ System.gc();}
            }
            memOK = false;
            while(!memOK) {
                try {
                    thumbImage = new BufferedImage(CamCommon.Image.ThumbSize.width, CamCommon.Image.ThumbSize.height, tempFrame.image.getType());
                    memOK = true;
                }
                catch(OutOfMemoryError e){ System.gc();}
            }
            
            //Rotate the frame:
            Graphics2D rotatedImageGraphics = (Graphics2D) rotatedImage.getGraphics();
            // Same transform as the configuration preview. Drawing at x = -RecordSize.height fills
            // rows 0 to height when the source width equals that height.
            rotatedImageGraphics.rotate(Angle270.radians);
            rotatedImageGraphics.drawImage(tempFrame.image, -CamCommon.Image.RecordSize.height, 0, null);
            rotatedImageGraphics.dispose();

            //Generate a thumb for the frame:
            thumbImage.getGraphics().drawImage(rotatedImage, 0, 0, CamCommon.Image.ThumbSize.width, CamCommon.Image.ThumbSize.height, null);

            //Store the rotated JPEG in the Frame object now.
            try { //Rewrite the record frame and generate a thumbnail:
                //Full frame image:
                ByteArrayOutputStream rotatedImageOutputStream = new ByteArrayOutputStream();
                // ImageIO.write returns false without throwing if no writer accepts the image
                // type, leaving the byte array empty.
                ImageIO.write(rotatedImage, "jpg", rotatedImageOutputStream);
                tempFrame.jpeg = rotatedImageOutputStream.toByteArray();
                rotatedImageOutputStream.close();

                //Thumb image:
                ByteArrayOutputStream thumbnailJPEGByteStream = new ByteArrayOutputStream();
                ImageIO.write(thumbImage, "jpg", thumbnailJPEGByteStream);
                tempFrame.thumbnail = thumbnailJPEGByteStream.toByteArray();
                thumbnailJPEGByteStream.close();
            }
            catch (IOException ex) {
                Logger.getLogger(ProcessingStage.class.getName()).log(Level.SEVERE, null, ex);
            }
            // New buffers are allocated per frame; clearing these lets the old ones be collected.
            rotatedImage = null;
            thumbImage = null;
            try {
                outputQueue.put(tempFrame);
            }
            catch (InterruptedException ex) {
                Logger.getLogger(ProcessingStage.class.getName()).log(Level.SEVERE, null, ex);
            }
            tempFrame = null;
            System.gc();
	}
    }
}
