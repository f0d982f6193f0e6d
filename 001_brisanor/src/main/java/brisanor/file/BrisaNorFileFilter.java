/*
 * A Swing file-chooser filter that always shows directories and shows files ending in rcr, rac or
 * csv, depending on which of the three constructor flags are set.
 */
package brisanor.file;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public class BrisaNorFileFilter extends FileFilter {

    private final boolean allowRcr;
    private final boolean allowRac;
    private final boolean allowCsv;

    public BrisaNorFileFilter(boolean allowRcr_, boolean allowRac_, boolean allowCsv_) {
        allowRcr = allowRcr_;
        allowRac = allowRac_;
        allowCsv = allowCsv_;
    }

    @Override
    public boolean accept(File file) {
        // The comparison uses compareTo, so it is case-sensitive: "RCR" does not match. A file
        // with no extension is rejected.
        String extension = FileCommon.Path.getExtension(file);
        boolean retVar = false;

        // Directories are always accepted so the user can still browse into folders.
        if (file.isDirectory())
            retVar = true;
        else {
            if (extension != null) {
                if ( (extension.compareTo("rcr") == 0 && allowRcr) ||
                     (extension.compareTo("rac") == 0 && allowRac) ||
                     (extension.compareTo("csv") == 0 && allowCsv))
                    retVar = true;
                else
                    retVar = false;
            }
        }
        return retVar;
    }

    @Override
    public String getDescription() {
        // Only the first enabled type, checked in the order rcr, rac, csv, is described, even when
        // several are accepted. With no flag set, the description is null.
        String retVar = null;
        if      (allowRcr) retVar = "BrisaNor Race file (*.rcr)";
        else if (allowRac) retVar = "Zone4 Race file (*.rac)";
        else if (allowCsv) retVar = "Comma Separated Value (CSV) File (*.csv)";

        return retVar;
    }
}
