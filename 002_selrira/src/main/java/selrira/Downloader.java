/*
 * Downloads one update archive on its own thread and hands its path to the Extractor through the
 * view's one-slot queue. The build number comes from one of two remote text files, chosen by
 * view.internalBuild, and names both the zip to fetch and the local file under
 * bin/updater/archive. While copying, the progress bar grows by the bytes written. If the download
 * fails, an error dialog is shown and view.exit() relaunches BrisaNor and ends the JVM. For a
 * non-internal build, the what's-new page is then opened in the default browser.
 */
package selrira;

import java.awt.Desktop;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;

/**
 * This class manages downloading BrisaNor update archives.
 * 
 * Places files in the updater's archive directory, and puts the path of 
 * the downloaded file into a LinkedBlockingQueue to be extracted in an 
 * Extractor class.
 * 
 */

public class Downloader extends Thread {
    private SelriRaView view;
    
    public Downloader(SelriRaView view) {
        super("Downloader");
        this.view = view;
    }
    
    @Override
    public void run() {
        view.statusLabel.setText("Downloading update...");
        
        int buildNumber;
        if(view.internalBuild) {
            buildNumber = VersionFiles.getBuildNumber("https://updates.example/download/brisanor/internalBuild.txt");
        } else {
            buildNumber = VersionFiles.getBuildNumber("https://updates.example/download/brisanor/currentBuild.txt");
        }

        URL url = null;
        try {
            url = new URL("https://updates.example/download/brisanor/" + buildNumber + ".zip");
        } catch (MalformedURLException e) {
            Logger.getLogger(Downloader.class.getName()).log(Level.SEVERE, null, e);
        }
        // The path is built by plain concatenation, because programDirectory already ends with a
        // separator; for example, "/opt/BrisaNor/" and build 57 give
        // "/opt/BrisaNor/bin/updater/archive/57.zip".
        String fileName = view.programDirectory + "bin" + File.separator + "updater" + File.separator + "archive" + File.separator + buildNumber + ".zip";
        
        //Download the update archive.
        HttpURLConnection httpConnection;
        try {
            httpConnection = (HttpURLConnection) (url.openConnection());
            // The length only sets the bar's range, and getContentLength() returns -1 when the
            // server sends no length; httpConnection is used for nothing else.
            view.statusProgressBar.setMaximum(httpConnection.getContentLength());

            // url.openStream() opens a connection of its own, separate from httpConnection, and
            // that is where the bytes are read from.
            BufferedInputStream in = new BufferedInputStream(url.openStream());
            FileOutputStream fout = new FileOutputStream(fileName);

            final byte data[] = new byte[VersionFiles.BufferSize];
            int count;

            while ((count = in.read(data, 0, VersionFiles.BufferSize)) != -1) { 
                fout.write(data, 0, count);
                // The bar's value is a running total of bytes written, so it reaches its maximum
                // when the archive is fully on disk.
                view.statusProgressBar.setValue(view.statusProgressBar.getValue()+count);
            }

            in.close();
            fout.close();
        } catch (IOException e) {
            JOptionPane.showMessageDialog(view.getComponent(), "There was an error updating the BrisaNor software:\n" +
                                                               "The update couldn't be downloaded.\n\n" +
                                                               "Ensure there is an internet connection and try again.",
                                                               "BrisaNor Updater", JOptionPane.ERROR_MESSAGE);
            // exit() ends with System.exit(0), so after this the path is never queued.
            view.exit();
        }
        
        try {
            // Capacity is one, so put blocks until the slot is free; Extractor.run takes this path
            // to open the zip.
            view.q.put(fileName);
        } catch (InterruptedException e) {
            Logger.getLogger(Downloader.class.getName()).log(Level.SEVERE, null, e);
        }
        if(view.internalBuild == false) {
            if (Desktop.isDesktopSupported()) {
                try {
                    URI uri = new URI("https://updates.example/download/brisanor/whatsNew.htm");
                    Desktop.getDesktop().browse(uri);
                } catch (URISyntaxException ex) {
                    Logger.getLogger(Downloader.class.getName()).log(Level.SEVERE, null, ex);
                } catch (IOException ex) {
                    Logger.getLogger(Downloader.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        }
    }
}
