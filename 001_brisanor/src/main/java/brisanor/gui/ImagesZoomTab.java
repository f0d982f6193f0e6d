/*
 * Shows one stored race image at a time, chosen by a scroll bar whose value indexes the image id
 * list, and lets the user attach bib numbers to time markers drawn over it. loadCurrentIndex is
 * the central path: it commits any open bib box, reads the image record and its JPEG, derives
 * seconds per pixel from the image's time span, and rebuilds the time and grouping markers from
 * SQL result sets. Mouse, wheel and key handlers move the index or open, save and cancel the bib
 * box, whose open flag, marker id and list position are shared fields that painting reads again.
 * Ctrl+1 to Ctrl+3 export the current image, or a composite of two neighbouring images, into an
 * export folder.
 */
package brisanor.gui;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Scrollbar;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;
import javax.swing.JTextField;

import brisanor.cam.CamCommon;
import brisanor.db.grouping.Grouping;
import brisanor.db.image.Enhance;
import brisanor.db.image.Image;
import brisanor.db.time.Time;
import brisanor.db.time.TimeCommon$Formatting;
import brisanor.file.FileCommon.Utilities;
import brisanor.gui.lib.imageviewer.GroupingMarker;
import brisanor.gui.lib.imageviewer.ImageViewer;
import brisanor.gui.lib.imageviewer.PreviewPanel;
import brisanor.gui.lib.imageviewer.TimeMarker;
import brisanor.gui.lib.imageviewer.ZoomPanel;

public class ImagesZoomTab extends ImageViewer implements KeyListener, MouseWheelListener{
    /**
     * Its value is the index into the image id list and its maximum is the list size, so the last
     * image sits at maximum - 1.
     */
    private Scrollbar imageScroll;
    private JTextField previewBibField;
    private JTextField zoom2BibField;
    private Image currentImage;
    /**
     * Set in loadCurrentIndex; both pixel-time conversions divide or multiply by it, so it must be
     * set before any marker is built.
     */
    private double secondsPerPixel;
    private boolean bibBoxOpen;
    /**
     * Key of the marker being edited; -1 means an unsaved marker that createBibBox added for an
     * empty spot.
     */
    private int bibBoxMarkerId;
    /**
     * Position of that marker in the marker map's iteration order; paintComponent uses it to lower
     * the bib fields so boxes for different markers do not overlap.
     */
    private int bibBoxIndex;
    
    public ImagesZoomTab(BrisaNorView viewParam){
        super(viewParam, CamCommon.Image.RecordSize);
    }
    
    /**
     * Clearing image makes the next paint call loadCurrentIndex, so the view reloads lazily. An
     * empty id list still gets a maximum of 1 so the scroll bar keeps a valid range.
     */
    public void reset(){
        imageScroll.setValue(0);
        if(db.images.imageIDs.isEmpty()){
            imageScroll.setMaximum(1);
        } else{
            updateScrollBar();
        }
        image = null;
        currentImage = null;
        
        bibBoxOpen = false;
    }
    
    /**
     * Must run before reset, painting or key handling, since those use the scroll bar and bib
     * fields it assigns here.
     */
    public void start(){
        super.start((PreviewPanel)v.imagesZoomPreviewPanel, (ZoomPanel)v.imagesZoomZoom1Panel, (ZoomPanel)v.imagesZoomZoom2Panel);
        imageScroll = v.imageZoomScroll;
        previewBibField = v.imagesZoomPreviewBibTextField;
        zoom2BibField = v.imagesZoomZoom2BibTextField;
    }
    
    @Override
    public void paintComponent(Graphics g){
        // Nothing is drawn unless a race is open and this tab is active, so hidden tabs never
        // trigger image loading.
        if(db.raceOpen && v.getActiveTab() == GUICommon$Tab$Tabs.Images_Zoom){
            super.paintComponent(g);
            
            if(image == null){loadCurrentIndex();}
            
            // Bib fields follow their marker. Each one sits lower by its bib box index. With the 17 px
            // box and 3 px spacing, index 2 sits at 19 + 2 * 20 = 59.
            if(bibBoxOpen){
                previewBibField.setLocation(imageToPreviewCoords(timeMarkers.get(bibBoxMarkerId).getLocation()), 19 + bibBoxIndex * (GUICommon$ImageViewerElement$TimeMarker.BibBoxSize.height + GUICommon$ImageViewerElement$TimeMarker.BibBoxSpacingY));
                zoom2BibField.setLocation(imageToZoom2CoordsX(timeMarkers.get(bibBoxMarkerId).getLocation()), 19 + bibBoxIndex * (GUICommon$ImageViewerElement$TimeMarker.BibBoxSize.height + GUICommon$ImageViewerElement$TimeMarker.BibBoxSpacingY));
            }
            
            z1p.mirrored = getMirror();
        }
    }
    
    public void updateScrollBar(){
        imageScroll.setMaximum(db.images.imageIDs.size());
    }
    
    public void loadCurrentIndex(){
        // Commits a pending bib edit against the old image's markers before reloadMarkers replaces
        // them.
        saveBibBox();
        currentImage = db.images.read(db.images.imageIDs.get(imageScroll.getValue()));
        
        // The status fields show the midpoint of the image's time span; for example leftTime 10.0
        // and rightTime 12.0 give 11.0, split into three parts for hours, minutes and seconds.
        String[] time = TimeCommon$Formatting.formatTime((currentImage.leftTime + currentImage.rightTime) / 2.0);
        v.statusTimeHoursTextField.setText(String.valueOf(time[0]));
        v.statusTimeMinutesTextField.setText(String.valueOf(time[1]));
        v.statusTimeSecondsTextField.setText(String.valueOf(time[2]));
        
        try {
            File storeFile = new File(db.imagesDirectory.getPath() + File.separator + currentImage.id + ".jpg");
            if(storeFile.exists()){
                // Dropping the old decoded image and asking for a collection lets its memory be
                // reclaimed before the new JPEG is decoded, so two full images need not be held at
                // once.
                image = null;
                System.gc();
                image = ImageIO.read(storeFile);
                if(v.imagesZoomEnhanceCheckBox.isSelected()){
                    image = Enhance.getEnhancedImage(image);
                    System.gc();
                }
            }
        } catch (IOException ex) {
            Logger.getLogger(ImagesZoomTab.class.getName()).log(Level.SEVERE, null, ex);
        }
        
        // Example: a span of 2.0 s over a 1000 px wide image gives 0.002 s per pixel. This must
        // come before reloadMarkers, whose timeToPixel divides by it.
        secondsPerPixel = (currentImage.rightTime - currentImage.leftTime) / imageSize.width;
        reloadMarkers();
        repaint();
    }
    
    public void loadImage(int index){
        imageScroll.setValue(index);
        loadCurrentIndex();
    }
    
    /**
     * Both maps are rebuilt from scratch, so markers not returned by the two queries, such as the
     * temporary -1 entry, disappear. A SQL error is logged and leaves the maps filled only up to
     * the failing row.
     */
    private void reloadMarkers(){
        timeMarkers.clear();
        groupingMarkers.clear();
        ResultSet r = db.times.getImageTimes(currentImage.id);
        try {
            while(r.next()){
                Time t = new Time(r);
                timeMarkers.put(t.id, new TimeMarker(this, timeToPixel(t.time), t));
            }
        } catch (SQLException ex) {
            Logger.getLogger(ImagesZoomTab.class.getName()).log(Level.SEVERE, null, ex);
        }
        
        r = db.groupings.getImageGroupings(currentImage.id);
        try {
            while(r.next()){
                Grouping g = new Grouping(r);
                groupingMarkers.put(g.id, new GroupingMarker(this, timeToPixel(g.time), g, GUICommon$ImageViewerElement$GroupingMarker$GroupingTypes.Lap));
            }
        } catch (SQLException ex) {
            Logger.getLogger(ImagesZoomTab.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
    
    /**
     * Inverse of timeToPixel. With leftTime 100.0 and 0.002 s per pixel, x = 250 gives 100.5, and
     * timeToPixel(100.5) rounds 0.5 / 0.002 back to 250.
     */
    private double pixelToTime(int x){
        return x * secondsPerPixel + currentImage.leftTime;
    }
    
    private int timeToPixel(double time){
        return (int)Math.round((time - currentImage.leftTime) / secondsPerPixel);
    }
    
    /**
     * Returns true only when no existing marker was hit and a new -1 marker was added. Throws when
     * the click maps outside the image width; callers rely on that to do nothing.
     */
    public boolean createBibBox(Point p, GUICommon$ImageViewer$UISources source) throws Exception{
        // Besides committing any open box, this leaves bibBoxOpen false, which the check after the
        // marker loop depends on.
        saveBibBox();
        int imageX = 0;
        switch(source){
            case Preview:
                imageX = previewToImageCoords(p.x);
                break;
            case Zoom1:
                imageX = zoom1ToImageCoordsX(p.x);
                break;
            case Zoom2:
                imageX = zoom2ToImageCoordsX(p.x);
                break;
        }
        
        if(imageX < 0 || imageX > imageSize.width){
            throw new Exception();
        }
        // Counts markers until one is hit; example: a hit on the third marker in iteration order
        // leaves bibBoxIndex at 2.
        bibBoxIndex = 0;
        for(TimeMarker m: timeMarkers.values()){
            if(m.intersects(p, source)){
                bibBoxMarkerId = m.t.id;
                bibBoxOpen = true;
                previewBibField.setText(String.valueOf(m.t.bib));
                zoom2BibField.setText(String.valueOf(m.t.bib));
                break;
            }
            bibBoxIndex++;
        }
        if(!bibBoxOpen){
            bibBoxMarkerId = -1;
            bibBoxOpen = true;
            // With no hit, the new box takes the next position: three existing markers give index
            // 3, and the new marker is then added under key -1.
            bibBoxIndex = timeMarkers.size();
            timeMarkers.put(-1, new TimeMarker(this, imageX, new Time(-1, currentImage.id, pixelToTime(imageX), (short)-1, "")));
            previewBibField.setText("");
            zoom2BibField.setText("");
        }
        
        //Set the position of the bib box
        timeMarkers.get(bibBoxMarkerId).getLocation();
        // The fields start at the base height 19; the next paint moves them down by bibBoxIndex.
        previewBibField.setLocation(imageToPreviewCoords(timeMarkers.get(bibBoxMarkerId).getLocation()), 19);
        zoom2BibField.setLocation(imageToZoom2CoordsX(timeMarkers.get(bibBoxMarkerId).getLocation()), 19);
        
        //Show and focus the bib box
        previewBibField.setVisible(true);
        zoom2BibField.setVisible(true);
        previewBibField.selectAll();
        zoom2BibField.selectAll();
        // Only the field in the view that was clicked takes focus; a Zoom1 click focuses neither.
        switch(source){
            case Preview:
                previewBibField.requestFocus();break;
            case Zoom2:
                zoom2BibField.requestFocus();break;
        }
        repaint();
        return bibBoxMarkerId == -1;
    }
    
    /**
     * Only the preview field's text is passed to setBib, so that is the value that gets stored.
     * Focus returns to this panel so the key handlers work again.
     */
    public void saveBibBox(){
        if(bibBoxOpen){
            timeMarkers.get(bibBoxMarkerId).setBib(previewBibField.getText());
            reloadMarkers();
            bibBoxOpen = false;
            previewBibField.setVisible(false);
            zoom2BibField.setVisible(false);
            requestFocus();
            repaint();
        }
    }
    
    /**
     * Discards the edit; only the temporary -1 marker is removed, while an existing marker keeps
     * its old bib because nothing is written.
     */
    public void cancelBibBox(){
        if(bibBoxOpen){
            if(bibBoxMarkerId == -1){
                timeMarkers.remove(-1);
            }
            
            bibBoxOpen = false;
            previewBibField.setVisible(false);
            zoom2BibField.setVisible(false);
            requestFocus();
            repaint();
        }
    }
    
    /**
     * The mirror state lives in the checkbox; paintComponent copies it on every paint.
     */
    public boolean getMirror(){
        return v.imagesZoomMirrorCheckBox.isSelected();
    }
    
    public void setMirror(boolean mirror){
        v.imagesZoomMirrorCheckBox.setSelected(mirror);
    }
    
    /**
     * At either end, a two-image export falls back to the current image alone. The check compares
     * the id with the first and with the last image id.
     */
    private void exportImages(GUICommon$ImagesZoomTab$Export.ExportTypes exportType){
        if(exportType == GUICommon$ImagesZoomTab$Export.ExportTypes.Previous_Current && currentImage.id == db.images.imageIDs.get(0)){
            exportType =  GUICommon$ImagesZoomTab$Export.ExportTypes.Current;
        } else if(exportType == GUICommon$ImagesZoomTab$Export.ExportTypes.Current_Next && currentImage.id == db.images.imageIDs.get(db.images.imageIDs.size() - 1)){
            exportType =  GUICommon$ImagesZoomTab$Export.ExportTypes.Current;
        }
        
        //If the export directory does not exist, create it
        File exportDirectory = new File(db.storeDirectory + File.separator + "export");
        // mkdir creates only the last level, so this relies on the store directory already
        // existing.
        if(!exportDirectory.exists()){
            exportDirectory.mkdir();
        }
        
        File exportFile;
        switch(exportType){
            // The neighbour is taken as id - 1, and the file is named like 41_42.jpg for id 42. An
            // existing file is not rebuilt.
            case Previous_Current:
                exportFile = new File(db.storeDirectory + File.separator + "export" + File.separator + (currentImage.id - 1) + "_" + currentImage.id + ".jpg");
                if(!exportFile.exists()){
                    writeCompositeImage(currentImage.id - 1, currentImage.id, exportFile);
                }
                break;
            case Current:
                try {
                    Utilities.copyFile(new File(db.imagesDirectory + File.separator + currentImage.id + ".jpg"), new File(exportDirectory + File.separator + currentImage.id + ".jpg"));
                } catch (IOException ex) {
                    Logger.getLogger(ImagesZoomTab.class.getName()).log(Level.SEVERE, null, ex);
                }
                break;
            case Current_Next:
                exportFile = new File(db.storeDirectory + File.separator + "export" + File.separator + currentImage.id + "_" + (currentImage.id + 1) + ".jpg");
                if(!exportFile.exists()){
                    writeCompositeImage(currentImage.id, currentImage.id + 1, exportFile);
                }
                break;
        }
    }
    
    /**
     * Joins the right half of prevID's image with the left half of nextID's image. Example with
     * width 2000 for both: the container is 2000 - CropPixelsRight wide, the cropped right half is
     * 1000 - CropPixelsRight wide and drawn at x 0, and the next image's left 1000 px start at x
     * 1000 - CropPixelsRight, ending exactly at the container's edge.
     */
    private void writeCompositeImage(int prevID, int nextID, File exportFile){
        //Target image
        BufferedImage container = null;
        
        //Source images
        File prevImageStoreFile = new File(db.imagesDirectory + File.separator + prevID + ".jpg");
        File nextImageStoreFile = new File(db.imagesDirectory + File.separator + nextID + ".jpg");
        
        //Used to copy out portions of the source images
        Graphics2D g2d = null;
        BufferedImage prevSubImage = null;
        BufferedImage nextSubImage = null;
        try{
            prevSubImage = ImageIO.read(prevImageStoreFile);
        } catch (IOException ex) {
            Logger.getLogger(ImagesZoomTab.class.getName()).log(Level.SEVERE, null, ex);
        }
        // A missing or unreadable source leaves nothing to join, so nothing is exported.
        if(prevSubImage == null){
            return;
        }
        
        boolean validImage = false;
        boolean collected = false;
        // Retries the allocation once after a collection; a second failure is thrown on.
        while(!validImage){
            try{
                // The container takes the previous image's pixel type, so both halves draw into
                // the same format.
                container = new BufferedImage(prevSubImage.getWidth() - GUICommon$ImagesZoomTab$Export.CropPixelsRight, prevSubImage.getHeight(), prevSubImage.getType());
                validImage = true;
            } catch (OutOfMemoryError err){
                if(collected){
                    throw err;
                }
                collected = true;
                System.gc();
            }
        }
        
        //Prepare the container image with the collective size of the two subimages
        g2d = (Graphics2D)container.getGraphics();
        
        
        //Grab the right end of the previous image
        prevSubImage = prevSubImage.getSubimage(prevSubImage.getWidth()/2, 0, prevSubImage.getWidth() / 2 - GUICommon$ImagesZoomTab$Export.CropPixelsRight, prevSubImage.getHeight());
        g2d.drawImage(prevSubImage, 0, 0, null);
        //Free the memory used by the previous subimage
        int rightx = prevSubImage.getWidth();
        prevSubImage = null;
        System.gc();
        
        //Read in the next image and grab the left end of the next image
        try {
            nextSubImage = ImageIO.read(nextImageStoreFile);
        } catch (IOException ex) {
            Logger.getLogger(ImagesZoomTab.class.getName()).log(Level.SEVERE, null, ex);
        }
        // If the second image cannot be read, the half-built container is dropped and no file is
        // written.
        if(nextSubImage == null){
            return;
        }
        nextSubImage = nextSubImage.getSubimage(0, 0, nextSubImage.getWidth() / 2, nextSubImage.getHeight());
        g2d.drawImage(nextSubImage, rightx, 0, null);
        nextSubImage = null;
        g2d = null;
        System.gc();
        
        //Write the composite image to file
        try {
            ImageIO.write(container, "jpg", exportFile);
        } catch (IOException ex) {
            Logger.getLogger(ImagesZoomTab.class.getName()).log(Level.SEVERE, null, ex);
        }
        container = null;
        System.gc();
    }
    
    @Override
    public void doubleLeftClick(MouseEvent e){
        doubleLeftClick(e, GUICommon$ImageViewer$UISources.Preview);
    }
    
    /**
     * Any exception from createBibBox, such as a click outside the image, is swallowed, so the
     * click does nothing.
     */
    public void doubleLeftClick(MouseEvent e, GUICommon$ImageViewer$UISources source){
        if(source == GUICommon$ImageViewer$UISources.Preview){
            z2p.centerPreviewDragOffset();
            z2p.setPreviewLocation(e.getPoint());
        }
        
        boolean newBox;
        try{
            newBox = createBibBox(e.getPoint(), source);
            // Shift+double-click on an empty spot opens the offset helper with that pixel's time,
            // then cancels the box so the temporary marker does not stay. For a Zoom1 source
            // pixelTime stays 0.
            if(newBox && e.isShiftDown()){
                double pixelTime = 0;
                if(source == GUICommon$ImageViewer$UISources.Preview){
                    int offset = previewToImageCoords(e.getPoint().x);
                    pixelTime = pixelToTime(offset);
                } else if(source == GUICommon$ImageViewer$UISources.Zoom2){
                    int offset = zoom2ToImageCoordsX(e.getPoint().x);
                    pixelTime = pixelToTime(offset);
                }
                PushOffsetHelperDialog helper = new PushOffsetHelperDialog(v, pixelTime);
                helper.setLocationRelativeTo(v.getComponent());
                helper.setVisible(true);
                cancelBibBox();
            }
        }catch(Exception ex){
        }
    }
    
    @Override
    public void singleMiddleClick(MouseEvent e){
    }
    
    @Override
    public void doubleMiddleClick(MouseEvent e){}
    
    @Override
    public void doubleRightClick(MouseEvent e){}
    
    @Override
    public void mouseReleased(){
        // After a time marker drag, its final pixel position is turned back into seconds with
        // pixelToTime before the superclass finishes the release.
        if(currentDraggingElementType == GUICommon$ImageViewer$ElementTypes.TimeMarker){
            timeMarkers.get(currentDraggingElement).setTime(pixelToTime(timeMarkers.get(currentDraggingElement).getLocation()));
        }
        super.mouseReleased();
    }
    
    @Override
    public void mouseWheelMoved(MouseWheelEvent e){
        // For unit scrolling, units to scroll equal scroll amount times wheel rotation, so this
        // moves by notches: scroll amount 3 and two notches down give 6 / 3 = 2 images forward.
        // AWT's Scrollbar.setValue clamps values out of range.
        imageScroll.setValue(imageScroll.getValue() + e.getUnitsToScroll() / e.getScrollAmount());
        loadCurrentIndex();
    }
    
    @Override
    public void keyPressed(KeyEvent e){
        switch(e.getKeyCode()){
            // Arrow keys step one image, up/down and page keys step ten; going past either end is
            // clamped by the scroll bar.
            case KeyEvent.VK_LEFT:
                imageScroll.setValue(imageScroll.getValue() - 1);
                loadCurrentIndex();
                break;
            case KeyEvent.VK_RIGHT:
                imageScroll.setValue(imageScroll.getValue() + 1);
                loadCurrentIndex();
                break;
            case KeyEvent.VK_PAGE_DOWN:
            case KeyEvent.VK_DOWN:
                imageScroll.setValue(imageScroll.getValue() + 10);
                loadCurrentIndex();
                break;
            case KeyEvent.VK_PAGE_UP:
            case KeyEvent.VK_UP:
                imageScroll.setValue(imageScroll.getValue() - 10);
                loadCurrentIndex();
                break;
            case KeyEvent.VK_HOME:
                imageScroll.setValue(imageScroll.getMinimum());
                loadCurrentIndex();
                break;
            case KeyEvent.VK_END:
                // The maximum equals the list size, so maximum - 1 is the last index.
                imageScroll.setValue(imageScroll.getMaximum() - 1);
                loadCurrentIndex();
                break;
            case KeyEvent.VK_ENTER:
                saveBibBox();
                break;
            case KeyEvent.VK_BACK_SPACE:
                // Backspace always leaves for the thumbnail tab; Escape does so only when no bib
                // box is open.
                v.setActiveTab(GUICommon$Tab$Tabs.Images_Thumbs);
                break;
            case KeyEvent.VK_ESCAPE:
                if(bibBoxOpen){
                    cancelBibBox();
                } else {
                    v.setActiveTab(GUICommon$Tab$Tabs.Images_Thumbs);
                }
                break;
            case KeyEvent.VK_E:
                // The reload is needed because enhancement is applied only when the JPEG is read.
                v.imagesZoomEnhanceCheckBox.setSelected(!v.imagesZoomEnhanceCheckBox.isSelected());
                loadCurrentIndex();
                break;
            case KeyEvent.VK_1:
                if(e.isControlDown()){
                    exportImages(GUICommon$ImagesZoomTab$Export.ExportTypes.Previous_Current);
                }
                break;
            case KeyEvent.VK_2:
                if(e.isControlDown()){
                    exportImages(GUICommon$ImagesZoomTab$Export.ExportTypes.Current);
                }
                break;
            case KeyEvent.VK_3:
                if(e.isControlDown()){
                    exportImages(GUICommon$ImagesZoomTab$Export.ExportTypes.Current_Next);
                }
                break;
        }
    }
    
    @Override
    public void keyReleased(KeyEvent e){}
    
    @Override
    public void keyTyped(KeyEvent e){}
}
