package brisanor.file;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * File name and file copy helpers.
 */
public class FileCommon {

    public static class Path {

        /**
         * Returns the text after the last '.' of the file name, or null if the name has no '.'.
         * For example, BrisaNor.rcr gives "rcr".
         */
        public static String getExtension(File file) {
            String name = file.getName();
            int dot = name.lastIndexOf('.');
            if (dot == -1)
                return null;
            return name.substring(dot + 1);
        }

        /**
         * Returns the file with the given extension: the file itself if it already has it, else
         * the file with "." and the extension added. For example, results gives results.csv.
         */
        public static File setExtension(File file, String extension) {
            if (extension.equals(getExtension(file)))
                return file;
            return new File(file.getPath() + "." + extension);
        }
    }

    public static class Utilities {

        /**
         * Copies source to destination, replacing any file already there.
         */
        public static void copyFile(File source, File destination) throws IOException {
            Files.copy(source.toPath(), destination.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
    }
}
