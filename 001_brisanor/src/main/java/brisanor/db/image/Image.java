/*
 * Holds one image record, its ID and the left and right times it spans, built from the current row
 * of a query result or from given values.
 */
package brisanor.db.image;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

import brisanor.db.DBCommon$Image$DD;

public class Image {

  public int id;

  public double leftTime;
  public double rightTime;

  public Image(ResultSet rs) {
    try {
      this.id = rs.getInt(DBCommon$Image$DD.id.dbName);
      this.leftTime = rs.getDouble(DBCommon$Image$DD.leftTime.dbName);
      this.rightTime = rs.getDouble(DBCommon$Image$DD.rightTime.dbName);
    } catch (SQLException ex) {
      Logger.getLogger(Image.class.getName()).log(Level.SEVERE, null, ex);
    }
  }

  // for db-unrelated use
  public Image(int id, double leftTime, double rightTime) {
    this.id = id;
    this.leftTime = leftTime;
    this.rightTime = rightTime;
  }
}
