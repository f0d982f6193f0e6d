/*
 * Caches property rows from the database by ID, loading them once at construction. read looks a
 * row up by the parameter's ID. update replaces the cached entry and writes its value back,
 * doubling single quotes so the value stays a single SQL string literal.
 */
package brisanor.db.property;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import brisanor.db.DBCommon$Property;
import brisanor.db.DBCommon$Property$DD;
import brisanor.db.DBCommon$Property$Parameters;
import brisanor.db.Database;

public class Properties {

  private final Database database;

  private final Map<Integer, Property> propertiesById;

  public Properties(Database database) {
    this.database = database;

    this.propertiesById = new HashMap<>();

    loadProperties();
  }

  /**
   * Returns null when no loaded row has that parameter's ID.
   */
  public Property read(DBCommon$Property$Parameters parameter) {
    return propertiesById.get(parameter.id);
  }

  public void update(Property property) {
    // The cache is changed first and keeps the new value even if the SQL fails, which is only
    // logged.
    propertiesById.put(property.id, property);

    try {
      database.nonQuery(("UPDATE properties" + " SET " +
          DBCommon$Property$DD.value.dbName + "='" +
          property.value.replaceAll("'", "''") + "'" +
          " WHERE " + DBCommon$Property$DD.id.dbName + "=" + property.id));
    } catch (SQLException ex) {
      Logger.getLogger(Property.class.getName()).log(Level.SEVERE, null, ex);
    }
  }

  /**
   * On an SQL error, rows read so far stay cached and the rest are missing.
   */
  private void loadProperties() {
    try {
      final ResultSet rs = database.query(DBCommon$Property.SQLGetAll);

      while (rs.next()) {
        Property property = new Property(rs);
        propertiesById.put(property.id, property);
      }
    } catch (SQLException ex) {
      Logger.getLogger(Properties.class.getName()).log(Level.SEVERE, null, ex);
    }
  }

}
