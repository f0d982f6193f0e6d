/*
 * Second pipeline stage: decodes each captured frame and measures colour differences between pairs
 * of pixel columns inside the scan rows set on the camera tab. Only frames judged to show motion
 * are forwarded. Each column average is added to a rolling history of at most 1000 samples, binned
 * by the ExposureTable.values ranges, and the motion threshold is the bucket where the count
 * reaches 500 plus two. A still frame is held as pendingFrame and forwarded if column 0 of the
 * next frame shows motion. The last column sets pendingMotion, which marks the next frame taken as
 * motion.
 */
package brisanor.cam;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.logging.Level;
import java.util.logging.Logger;

import brisanor.gui.CameraTab;
import brisanor.gui.BrisaNorView;

class MotionDetectionStage extends Thread {
    private final BrisaNorView view;
    private CameraTab cameraTab;
        
    //Motion history buckets:
    private final List<LinkedList<Float>> motionHistoryBuckets;
    private final LinkedList<Integer> recentBuckets;
    
    //A pending frame - the frame stored at the top of the action, waiting for motion to confirm it:
    private Frame pendingFrame;
    /**
     * Set from the last column of the current frame, applied to the next frame taken, then
     * cleared.
     */
    private boolean pendingMotion;
    
    private final LinkedBlockingQueue<Frame> inputQueue;
    private final LinkedBlockingQueue<Frame> outputQueue;

    MotionDetectionStage(BrisaNorView view, LinkedBlockingQueue<Frame> inputQueue, LinkedBlockingQueue<Frame> outputQueue) {
        super("Stage 2: Motion Detection");
        this.view = view;
        this.inputQueue = inputQueue;
        this.outputQueue = outputQueue;
        // n exposure values bound n - 1 buckets, so 5 values give buckets 0 to 3.
        this.motionHistoryBuckets = new ArrayList<>(ExposureTable.values.length - 1);
        for(int i = 0; i < (ExposureTable.values.length - 1); ++i) {
            motionHistoryBuckets.add(i, new LinkedList<>());
        }
        this.recentBuckets = new LinkedList<>();
        
        this.pendingMotion = false;
    }
        
    @Override
    public void run() {
        this.cameraTab = view.ct;
        
        Frame tempFrame = null;
        for(;;) {
            try {
                tempFrame = inputQueue.take();
            }
            catch (InterruptedException ex) {
                Logger.getLogger(MotionDetectionStage.class.getName()).log(Level.SEVERE, null, ex);
            }
            
            if(pendingMotion) {
                tempFrame.motion = true;
            }
            
            pendingMotion = false; //reset to check next pending frame
            
            boolean memOK = false;
            while(!memOK) {
                try {
                    tempFrame.image = CamCommon.Image.byteArrayToBufferedImage(tempFrame.jpeg);
                    memOK = true;
                }
                catch(OutOfMemoryError e){ System.gc();}
                catch (IOException ex) {
                    Logger.getLogger(ProcessingStage.class.getName()).log(Level.SEVERE, null, ex);
                    break; //The same bytes will not decode on a retry.
                }
            }
            // The compressed bytes are dropped once decoded; ProcessingStage encodes a fresh JPEG
            // from image, and a frame whose decode failed is skipped.
            tempFrame.jpeg = null; //Be sure to let JVM GC this if possible.
            if(tempFrame.image == null) {
                continue; //A frame that does not decode is dropped.
            }
            
            //Motion detection:
            float frameMaxRowMSDPix = 0.0f;
            // The tab's rows are mirrored: with height 480, top 100 and bottom 300, rows 179 up to
            // but not including 380 are scanned.
            int scanAreaMinRow = CamCommon.Image.RecordSize.height - cameraTab.getScanAreaBottomLocation() - 1;
            int scanAreaMaxRow = CamCommon.Image.RecordSize.height - cameraTab.getScanAreaTopLocation(); //But shouldn't access the GUI.
            int scanAreaLength = cameraTab.getScanAreaBottomLocation() - cameraTab.getScanAreaTopLocation();
            int xDelta = cameraTab.getDelta();
            int maxColumn = CamCommon.Image.RecordSize.width - 16 - 1; //Last pixel column compared against.
            // With width 640 and delta 10, maxColumn is 623 and lastColumn is ceil(62.3) - 1 = 62;
            // column c compares x = c*10 with (c+1)*10, and column 62 compares 620 with 623.
            int lastColumn = (int) Math.ceil((maxColumn)/(float) xDelta) - 1;
            int columnPair;
            try{
                for(int column = 0; column<=lastColumn; ++column) { //For each of the regular columns:
                    if(column == lastColumn) columnPair = maxColumn;
                    else columnPair = (column+1) * xDelta;

                    //Evaluate the motion metric for this column:
                    int columnRGBVolatilitySum = 0;
                    for(int row = scanAreaMinRow; row < scanAreaMaxRow; ++row) {
                        int currentPixelRGB = tempFrame.image.getRGB(row, column * xDelta);
                        int nextPixelRGB = tempFrame.image.getRGB(row, columnPair);
                        // Adds the absolute blue, green and red differences, ignoring alpha, so
                        // each pixel pair adds 0 to 765.
                        columnRGBVolatilitySum += java.lang.Math.abs((currentPixelRGB & 0x000000FF)      -  (nextPixelRGB & 0x000000FF)) + //Blue
                                                  java.lang.Math.abs(((currentPixelRGB & 0x0000FF00)>>>8) - ((nextPixelRGB & 0x0000FF00)>>>8)) + //Green
                                                  java.lang.Math.abs(((currentPixelRGB & 0x00FF0000)>>>16)- ((nextPixelRGB & 0x00FF0000)>>>16)); //Red
                    }
                    float columnRGBVolatilityAvg = (float) columnRGBVolatilitySum / scanAreaLength;
                    // Every column average enters the history, including those of frames later
                    // judged still.
                    addBucketSample(columnRGBVolatilityAvg);
                    frameMaxRowMSDPix = Math.max(frameMaxRowMSDPix, columnRGBVolatilityAvg);

                    //Store the current frame if there is motion (almost certainly from the previous frame):
                    if(pendingFrame != null && column == 0) {
                        pendingFrame.motion = isMotionDetected(columnRGBVolatilityAvg, false);
                        if(pendingFrame.motion) {
                            try {
                                outputQueue.put(pendingFrame);
                            }
                            catch (InterruptedException ex) {
                                Logger.getLogger(MotionDetectionStage.class.getName()).log(Level.SEVERE, null, ex);
                            }
                        }
                        pendingFrame = null;
                        System.gc();
                    }

                    else if(column == lastColumn) { //If we're on the last volatility metric:
                        pendingMotion = isMotionDetected(columnRGBVolatilityAvg, false); //Determine if the pending frame qualifies.
                    }
                }
            }
            catch(Exception ex){
                Logger.getLogger(MotionDetectionStage.class.getName()).log(Level.SEVERE, null, ex);
            }
            // Frames already marked as motion skip the test, so the status label changes only when
            // a frame is actually tested.
            if(!tempFrame.motion) {
                tempFrame.motion = isMotionDetected(frameMaxRowMSDPix, true);
            }
            //Store the current frame if there is motion:
            if(tempFrame.motion) {
                try {
                    outputQueue.put(tempFrame);
                }
                catch (InterruptedException ex) {
                    Logger.getLogger(MotionDetectionStage.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
            else {
                //Can't be stored yet. It gets stored next frame if there is motion right away.
                pendingFrame = tempFrame;
            }
            tempFrame = null;
            System.gc();
        }
    }
    
    private void addBucketSample(float sample) {
        // Samples at or above the last exposure value are not stored; isMotionDetected counts them
        // as motion regardless.
        if(sample < ExposureTable.values[ExposureTable.values.length - 1]) {
            int sampleBucket = bucketIndex(sample);
            motionHistoryBuckets.get(sampleBucket).addLast(sample);
            recentBuckets.addLast(sampleBucket);
            // Removing the first entry of the oldest sample's bucket drops exactly that sample,
            // because each bucket list keeps arrival order.
            if(recentBuckets.size() > 1000) {
                int oldestBucket = recentBuckets.removeFirst();
                motionHistoryBuckets.get(oldestBucket).removeFirst();
            }
        }
    }
    
    private boolean isMotionDetected(float sample, boolean updateLabel) {
        int sampleBucket = bucketIndex(sample);
        int thresholdRank = thresholdBucket();
        if(updateLabel) {
            view.statusMotionDetectionLabel.setText((sampleBucket==-1 ? "K" : sampleBucket) + " | " + thresholdRank);
        }
        if(sample < ExposureTable.values[ExposureTable.values.length-1]) {
            // Motion needs a bucket strictly above the threshold; a sample below values[0] gets -1
            // and never counts.
            return sampleBucket > thresholdRank;
        }
        else return true;
    }
    
    private int bucketIndex(float sample) {
        for(int i = 0; i < (ExposureTable.values.length - 1); ++i) {   
            if(sample >= ExposureTable.values[i] && sample < ExposureTable.values[i+1]) return i;
        }
        return -1;
    }
    
    private int thresholdBucket() {
        // Subtracts bucket sizes from 500, lowest bucket first, and returns two above the bucket
        // where the count reaches zero: sizes 300, 150 and 100 give 200, then 50, then -50 at i =
        // 2, so 4 is returned. With under 500 stored samples it returns the top bucket index,
        // which no in-range sample can exceed.
        int countdown = 500;
        for(int i = 0; i < (ExposureTable.values.length - 1); ++i) {
            countdown -= motionHistoryBuckets.get(i).size();
            if(countdown <= 0) {
                return i+2;
            }
        }
        return ExposureTable.values.length - 2;
    }
    
}
