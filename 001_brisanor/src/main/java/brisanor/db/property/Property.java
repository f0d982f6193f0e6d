package brisanor.db.property;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

import brisanor.db.DBCommon$Property$DD;

/**
 * One row of the properties table; id is the id of a DBCommon$Property$Parameters constant.
 */
public class Property {

  public int id;
  public String value;

  public Property(int id, String value) {
    this.id = id;
    this.value = value;
  }

  /**
   * Reads the current row of DBCommon$Property.SQLGetAll.
   */
  public Property(ResultSet rs) {
    try {
      this.id = rs.getInt(DBCommon$Property$DD.id.dbName);
      this.value = rs.getString(DBCommon$Property$DD.value.dbName);
    } catch (SQLException ex) {
      Logger.getLogger(Property.class.getName()).log(Level.SEVERE, null, ex);
    }
  }
}
