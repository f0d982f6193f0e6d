/*
 * Takes one archive path from the view's queue and unpacks every zip entry into the program
 * directory. It first sleeps a second, then blocks on take until the Downloader or
 * SelriRaView.start supplies a path. The status text changes and the progress bar becomes
 * indeterminate, since no byte count is tracked here. Each entry's target is resolved by
 * entryFile, which refuses names that lead outside programDirectory. Whether extraction finishes
 * or fails with an IOException, the thread ends with view.exit(), which relaunches BrisaNor.
 */
package selrira;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.swing.JOptionPane;

/**
 * This class manages extracting BrisaNor intallation packages.
 * 
 * Installation package paths are provided on a LinkedBlockingQueue.
 * 
 * The packges are extracted into the BrisaNor installation directory. 
 * 
 */

public class Extractor extends Thread {
    private SelriRaView view;
    
    public Extractor(SelriRaView view) {
        super("Extractor");
        this.view = view;
    }
    
    @Override
    public void run() {
        try {
            // Waits one second before reading the queue; an interrupt here is only logged and the
            // run carries on.
            Thread.sleep(1000);
        } catch (InterruptedException ex) {
            Logger.getLogger(Extractor.class.getName()).log(Level.SEVERE, null, ex);
        }
        
        ZipFile zipFile = null;
        int bufferSize = 2048;
        try {
            // take() blocks until a path is queued, and the ZipFile constructor throws IOException
            // when that file is absent or not a readable zip.
            zipFile = new ZipFile(view.q.take());
        } catch (InterruptedException | IOException ex) {
            Logger.getLogger(Extractor.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(view.getComponent(), "There was an error updating the BrisaNor software:\n" +
                                                               "The update couldn't be found or opened.",
                                                               "BrisaNor Updater", JOptionPane.ERROR_MESSAGE);
            view.exit();
        }
        view.statusLabel.setText("Applying update...");
        view.statusProgressBar.setIndeterminate(true);
        try {
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while(entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                int size;
                // A fresh buffer is allocated for every entry, bufferSize (2048) bytes each.
                byte[] buffer = new byte[bufferSize];

                if(entry.isDirectory()) {
                    File dir = entryFile(entry.getName());
                    dir.mkdirs();
                } else {
                    File outFile = entryFile(entry.getName());
                    // Parent directories are created here too, because a zip may list files
                    // without separate directory entries before them.
                    outFile.getParentFile().mkdirs();
                    BufferedInputStream bis = new BufferedInputStream(zipFile.getInputStream(entry));
                    FileOutputStream fileoutputstream = new FileOutputStream(outFile);
                    BufferedOutputStream bos = new BufferedOutputStream(fileoutputstream, bufferSize);

                    while ((size = bis.read(buffer, 0, bufferSize)) != -1) {
                        bos.write(buffer, 0, size);
                    }
                    // Flushing before closing pushes the last partial buffer of the
                    // BufferedOutputStream to disk.
                    bos.flush();
                    bos.close();
                    bis.close();
                }
            }
        } catch (IOException ex) {
            JOptionPane.showMessageDialog(view.getComponent(), "There was an error updating the BrisaNor software:\n" +
                                                               "The update couldn't be extracted.\n\n" +
                                                               "Ensure the BrisaNor application is closed and try again.",
                                                               "BrisaNor Updater", JOptionPane.ERROR_MESSAGE);
            view.exit();
        }
        view.exit();
    }

    /**
     * The entry name is appended to programDirectory, which ends with a separator, and both paths
     * are canonicalised so ".." and links are resolved. For example, "/opt/app/" with "../etc/x"
     * becomes "/opt/etc/x", which is not under "/opt/app", so an IOException is thrown and the
     * outer catch shows the dialog. Path.startsWith compares whole name elements, so "/opt/app2"
     * does not count as inside "/opt/app".
     */
    private File entryFile(String name) throws IOException {
        File base = new File(view.programDirectory).getCanonicalFile();
        File target = new File(view.programDirectory + name).getCanonicalFile();
        if (!target.toPath().startsWith(base.toPath())) {
            throw new IOException("Archive entry is outside the program directory: " + name);
        }
        return target;
    }
}
