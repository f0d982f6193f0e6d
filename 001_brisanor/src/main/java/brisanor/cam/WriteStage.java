/*
 * Last pipeline stage: takes processed frames and inserts an image record spanning frameTime to
 * frameTime plus the camera tab's image time width. It then writes the full JPEG and the thumbnail
 * into the database's image and thumbnail folders, both named by the returned id. Finally it
 * registers the thumbnail with the database and refreshes the thumbnail and zoom tabs.
 */
package brisanor.cam;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.logging.Level;
import java.util.logging.Logger;

import brisanor.db.Database;
import brisanor.db.image.Image;
import brisanor.gui.CameraTab;
import brisanor.gui.ImagesThumbsTab;
import brisanor.gui.ImagesZoomTab;
import brisanor.gui.BrisaNorView;

class WriteStage extends Thread {
    private final BrisaNorView view;
    private CameraTab cameraTab;
    private Database database;
    private ImagesThumbsTab thumbsTab;
    private ImagesZoomTab zoomTab;
    
    private final LinkedBlockingQueue<Frame> frameQueue;
    
    WriteStage(BrisaNorView view, LinkedBlockingQueue<Frame> frameQueue) {
        super("Stage 4: Write");
        this.view = view;
        this.frameQueue = frameQueue;
    }
    
    @Override
    public void run() {
        // Database and tab references are taken from the view when the thread starts.
        this.database = view.db;
        this.cameraTab = view.ct;
        this.thumbsTab = view.itt;
        this.zoomTab = view.izt;
        
        Frame tempFrame = null;
        for(;;) { //never terminate
            //Pull next frame from the queue; wait if needed.
            try {
                tempFrame = frameQueue.take(); //This is an object from a recently added frame.
            }
            catch (InterruptedException ex) {
                Logger.getLogger(WriteStage.class.getName()).log(Level.SEVERE, null, ex);
            }
            
            //Add the new record frame to the database and the GUI and save the files:
            tempFrame.imageId = database.images.insert(new Image(-1, tempFrame.frameTime, tempFrame.frameTime + cameraTab.getImageTimeWidth()));
            //Store the JPEG to the images database folder:
            FileOutputStream recordFrameOutputStream = null;
            try {
                // If the file cannot be opened the error is logged and the write is skipped, but
                // the database record stays and the thumbnail is still written.
                recordFrameOutputStream = new FileOutputStream(database.imagesDirectory.getPath() + File.separator + tempFrame.imageId + ".jpg");
            }
            catch (FileNotFoundException ex) {
                Logger.getLogger(WriteStage.class.getName()).log(Level.SEVERE, null, ex);
            }
            if(recordFrameOutputStream != null) {
                try { //Record the rotated JPEG:
                    recordFrameOutputStream.write(tempFrame.jpeg);
                    recordFrameOutputStream.close();
                }
                catch (IOException ex) {
                    Logger.getLogger(WriteStage.class.getName()).log(Level.SEVERE, null, ex);
                    // Closes the stream after a failed write; a further close error is ignored.
                    try { recordFrameOutputStream.close(); } catch (IOException e) { }
                }
            }
            FileOutputStream thumbOutputStream = null;
            try {
                thumbOutputStream = new FileOutputStream(database.imagesThumbsDirectory.getPath() + File.separator + tempFrame.imageId + ".jpg");
            }
            catch (FileNotFoundException ex) {
               Logger.getLogger(WriteStage.class.getName()).log(Level.SEVERE, null, ex);
            }
            if(thumbOutputStream != null) {
                try {
                    thumbOutputStream.write(tempFrame.thumbnail);
                    thumbOutputStream.close();
                }
                catch (IOException ex) {
                    Logger.getLogger(WriteStage.class.getName()).log(Level.SEVERE, null, ex);
                    try { thumbOutputStream.close(); } catch (IOException e) { }
                }
            }
            // The thumbnail is registered from memory even if its file could not be written.
            database.images.addThumb(tempFrame.imageId, tempFrame.thumbnail);
            tempFrame = null;
            thumbsTab.repaint();
            zoomTab.updateScrollBar();
            // The GUI state is refreshed only when the image ID list holds exactly one entry.
            if(database.images.imageIDs.size() == 1) {
                view.updateGUIState();
            }
        }
    }
}
