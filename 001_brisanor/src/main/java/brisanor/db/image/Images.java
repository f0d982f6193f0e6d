/*
 * Keeps an in-memory copy of the image records from a database, keyed by ID, along with a list of
 * IDs and a cache of thumbnail JPEG bytes. The constructor loads both from the database and then
 * rewrites an images.txt CSV in the store directory. Each insert or update writes to the database
 * and rewrites that CSV again. insert obtains an ID by adding a row and reading back the largest
 * ID, then fills the row in through update. getNearestImageIndex finds the position, in time
 * order, of the record closest to a given time.
 */
package brisanor.db.image;

import java.awt.image.BufferedImage;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import brisanor.cam.CamCommon;
import brisanor.db.DBCommon$Image;
import brisanor.db.DBCommon$Image$DD;
import brisanor.db.Database;
import brisanor.db.time.TimeCommon$Conversion;

public class Images {

  private final Database database;

  /**
   * Raw JPEG bytes per image ID, filled on the first getThumb or through addThumb; nothing here
   * ever removes entries.
   */
  private final Map<Integer, byte[]> thumbs;
  /**
   * IDs in the order the ID query returns them, with each inserted ID appended at the end.
   */
  public List<Integer> imageIDs;
  private final Map<Integer, Image> imagesById;

  public Images(Database database) {
    this.database = database;

    this.thumbs = new HashMap<>();
    this.imageIDs = new ArrayList<>();
    this.imagesById = new HashMap<>();

    loadImages();
    loadImageIDs();

    // create a list of images and
    // overwrite the file with updated version
    saveCsv();
  }

  private void loadImages() {
    try {
      ResultSet rs = database.query(DBCommon$Image.SQLGetAll);

      while (rs.next()) {
        Image image = new Image(rs);
        imagesById.put(image.id, image);
      }
    } catch (SQLException ex) {
      Logger.getLogger(Images.class.getName()).log(Level.SEVERE, null, ex);
    }
  }

  private void loadImageIDs() {
    try {
      ResultSet rs = database.query(DBCommon$Image.SQLGetImageIDs);

      while (rs.next()) {
        imageIDs.add(rs.getInt(DBCommon$Image$DD.id.dbName));
      }

    } catch (SQLException ex) {
      Logger.getLogger(Images.class.getName()).log(Level.SEVERE, null, ex);
    }

  }

  public Image read(int id) {
    return imagesById.get(id);
  }

  public int insert(Image image) {
    // insert a placeholder row so the database generates a new ID

    try {
      database.nonQuery("INSERT INTO images(" + DBCommon$Image$DD.leftTime.dbName + ") VALUES(0.0)");
    } catch (SQLException ex1) {
      Logger.getLogger(Images.class.getName()).log(Level.SEVERE, null, ex1);
      // On failure -1 is returned and image.id is left unchanged.
      return -1;
    }

    // read back the generated ID

    try {
      // Taking MAX(id) as the new ID assumes IDs only grow and that no other row was added between
      // the two statements.
      ResultSet rs = database.query("SELECT MAX("
          + DBCommon$Image$DD.id.dbName
          + ") FROM "
          + "images");

      rs.next();

      image.id = rs.getInt(1);
    } catch (SQLException ex) {
      Logger.getLogger(Images.class.getName()).log(Level.SEVERE, null, ex);
      return -1;
    }

    imageIDs.add(image.id);

    // update stores the image in the map, writes both times to the new row and rewrites the CSV.
    update(image);
    return image.id;
  }

  public void update(Image image) {
    // The map is updated before the database, so it holds the image even when the SQL fails, which
    // is only logged.
    imagesById.put(image.id, image);

    try {
      database.nonQuery("UPDATE images" + " SET " +
          DBCommon$Image$DD.leftTime.dbName + "='" + image.leftTime + "', " +
          DBCommon$Image$DD.rightTime.dbName + "='" + image.rightTime + "'" +
          " WHERE " + DBCommon$Image$DD.id.dbName + "=" + image.id);
    } catch (SQLException ex) {
      Logger.getLogger(Images.class.getName()).log(Level.SEVERE, null, ex);
    }

    saveCsv();
  }

  /**
   * The result indexes the records sorted by left time, not by ID. For images at left times 10 and
   * 20 (right times 12 and 22) and time 15, the sorted list is [10, dummy, 20]; 15-12=3 is less
   * than 20-15=5, so 0 is returned. For time 19, 7 is not less than 1, so 1 is returned. With no
   * images loaded, 0 is returned.
   */
  public int getNearestImageIndex(double time) {
    // insert a dummy image for time point in the images array

    final List<Image> list = new ArrayList<>(imagesById.values());

    final Image dummy = new Image(
        -1,
        time,
        time);

    // The dummy is added last and the sort is stable, so on equal left times it lands after the
    // real images.
    list.add(dummy);

    // sort by left time
    Collections.sort(list, new Images$TimeComparator(this));

    // find index of the dummy image
    final int sampleIndex = list.indexOf(dummy);

    // case 0: dummy is at beginning
    if (sampleIndex == 0) {
      return 0;
    }

    // case 1: dummy is at end
    if (sampleIndex == (list.size() - 1)) {
      // size-2 is the last real image once the dummy is left out.
      return list.size() - 2;
    }

    // case 2: dummy is within list
    if ((time - list.get(sampleIndex - 1).rightTime)
        < (list.get(sampleIndex + 1).leftTime - time)) {
      return sampleIndex - 1;
    } else {
      return sampleIndex;
    }

  }

  /**
   * Checks only whether the file exists on disk, not whether it is cached.
   */
  public boolean thumbReady(int id) {
    final File file = new File(database.imagesThumbsDirectory + File.separator
        + id + ".jpg");

    return file.exists();
  }

  public BufferedImage getThumb(int id) {
    if (!thumbs.containsKey(id)) {
      final File file = new File(database.imagesThumbsDirectory + File.separator
          + id + ".jpg");

      FileInputStream fis = null;

      try {
        fis = new FileInputStream(file);
      } catch (FileNotFoundException ex) {
        Logger.getLogger(Images.class.getName()).log(Level.SEVERE, null, ex);
        return null;
      }

      // The buffer is sized to the file length, so a thumbnail of 2 GB or more does not fit in an
      // int.
      byte[] buffer = new byte[(int) file.length()];

      try {
        fis.read(buffer);
        fis.close();
      } catch (IOException ex) {
        Logger.getLogger(Images.class.getName()).log(Level.SEVERE, null, ex);
      }

      addThumb(id, buffer);
    }

    try {
      // Only the bytes are cached; every call decodes them into a new image.
      return CamCommon.Image.byteArrayToBufferedImage(thumbs.get(id));
    } catch (IOException ex) {
      Logger.getLogger(Images.class.getName()).log(Level.SEVERE, null, ex);
      return null;
    }

  }

  public void addThumb(int id, byte[] thumb) {
    thumbs.put(id, thumb);
  }

  /**
   * Rewrites images.txt on every call, one line per row as id,left,right, with both times passed
   * through getUTCSeconds.
   */
  private void saveCsv() {
    try {
      ResultSet rs = database.query(DBCommon$Image.SQLGetCSVImages);

      try (BufferedWriter out =
          new BufferedWriter(
              new FileWriter(database.storeDirectory + File.separator + "images.txt"))) {

        while (rs.next()) {
          String line = "";

          line += rs.getInt(DBCommon$Image$DD.id.dbName) + ",";
          line += TimeCommon$Conversion.getUTCSeconds(rs.getDouble(DBCommon$Image$DD.leftTime.dbName)) + ",";
          line += TimeCommon$Conversion.getUTCSeconds(rs.getDouble(DBCommon$Image$DD.rightTime.dbName));

          out.write(line, 0, line.length());

          out.newLine();
        }
      }

    } catch (SQLException | IOException ex) {
      Logger.getLogger(Images.class.getName()).log(Level.SEVERE, null, ex);
    }
  }
}
