/*
 * Reads a remote version file and returns its trimmed text as an int build number, or -1 when the
 * stream cannot be opened or read. The whole body is collected in memory before parsing, and
 * Downloader uses this both to choose an archive and to size its copy buffer.
 */
package selrira;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Reads build numbers from remote version files.
 * 
 * Returns -1 when the version file can't be read.
 * 
 */

public class VersionFiles { 

    /**
     * The chunk size for this read loop and for Downloader's archive copy loop.
     */
    public static final int BufferSize = 8192;

    public static int getBuildNumber(String urlString) {
        URL url = null;

        try {
            url = new URL(urlString);
        } catch (MalformedURLException e) {
            Logger.getLogger(Common.class.getName()).log(Level.SEVERE, null, e);
        }

        byte[] data;
        try (InputStream is = url.openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[BufferSize];
            int count;
            while ((count = is.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            data = out.toByteArray();
        } catch (IOException e) {
            // Downloader does not check for -1, so it goes on to build the name -1.zip.
            return -1;
        }

        // new String uses the platform charset, and trim removes the line end, so a body of "57\n"
        // gives 57; text that is not an integer throws NumberFormatException.
        return Integer.parseInt(new String(data).trim());
    }
}
