/*
 * Connects to a Zone4 race file (a Microsoft Access database reached through the JDBC-ODBC
 * bridge), imports its racers into the application's database and writes recorded times into its
 * Times table. The constructor shows the Zone4 controls only when the bridge driver loads. start()
 * must run before connect, importRacers or saveTime, because they use the database and status
 * panel that start() takes from the view. connect and disconnect flip the public connected flag,
 * which the status panel paints from and which ends the retry loops in executeQuery and
 * executeUpdate. Failures are reported as a false return with the text left in
 * database.errorMessage.
 */
package brisanor.zone4;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;

import brisanor.BrisaNorCommon$Java;
import brisanor.db.Database;
import brisanor.db.racer.Racer;
import brisanor.db.time.Time;
import brisanor.gui.BrisaNorView;
import brisanor.gui.GUICommon$Message;
import brisanor.gui.lib.CheckList;
import brisanor.prefs.Prefs;
import brisanor.prefs.PrefsCommon$Keys;

/**
 * Links BrisaNor to a Zone4 race file through the JDBC-ODBC bridge. The file chooser, racer import
 * and settings panels stay hidden unless that driver loads.
 */
public class Zone4
{
  private final BrisaNorView view;
  
  private Database database;
  
  private Zone4StatusPanel statusPanel;
  
  private Prefs prefs;
  
  /**
   * Read by Zone4StatusPanel when painting and by both retry loops; set true only after
   * getConnection succeeds and false only in disconnect.
   */
  public boolean connected;
  
  /**
   * Holds the last path passed to connect that exists on disk, even if opening the connection then
   * failed.
   */
  public File file;
  
  private final Zone4Monitor monitor;
  
  private Connection connection;
  
  public Zone4(BrisaNorView view)
  {
    this.view = view;
    
    view.fileZone4FileChooser.setVisible(false);
    view.fileZone4ImportRacersPanel.setVisible(false);
    view.fileZone4SettingsPanel.setVisible(false);
    // The bridge driver is tried only on 32-bit Java 7 or earlier; on any other runtime the title
    // shows the version message and the three Zone4 panels stay hidden.
    if ((BrisaNorCommon$Java.javaMajorVersion() <= 7) && (BrisaNorCommon$Java.javaArch() == 32))
    {
      try
      {
        Class.forName("sun.jdbc.odbc.JdbcOdbcDriver");
        view.fileZone4FileChooser.setVisible(true);
        view.fileZone4ImportRacersPanel.setVisible(true);
        view.fileZone4SettingsPanel.setVisible(true);
      }
      catch (ClassNotFoundException e)
      {
        Logger.getLogger(Zone4.class.getName()).log(Level.SEVERE, null, e);
        view.fileZone4Title.setText(Zone4Common$Connection.NoDriverUnknownErrorMessage);
      }
    }
    else
    {
      view.fileZone4Title.setText(Zone4Common$Connection.JavaVersionErrorMessage);
    }
    
    monitor = new Zone4Monitor(view);
    
    connected = false;
  }
  
  /**
   * Takes the database, preferences and status panel from the view; connect, importRacers and
   * saveTime dereference these, so this must run first.
   */
  public void start()
  {
    monitor.start();
    database = view.db;
    prefs = view.p;
    statusPanel = (Zone4StatusPanel) view.statusZone4;
  }

  public boolean connect(File file)
  {
    // Closes any connection already open before opening the new one.
    disconnect();
    
    if (file.exists() == false)
    {
      database.errorMessage = Zone4Common$Connection.FileDoesntExistErrorMessage;
      return false;
    }
    this.file = file;
    
    try
    {
      connection = DriverManager.getConnection("jdbc:odbc:Driver={Microsoft Access Driver (*.mdb)};DBQ=" + file.getPath());
    }
    catch (SQLException e)
    {
      database.errorMessage = Zone4Common$Connection.CantConnectErrorMessage + e;
      return false;
    }
    
    // The flag is set before updateDescriptors because that method queries only while connected;
    // the repaint switches the panel to the connected image.
    connected = true;
    statusPanel.repaint();
    updateDescriptors();
    return true;
  }
  
  public void disconnect()
  {
    if (connected)
    {
      // Cleared first so the repaint shows the disconnected image and updateDescriptors empties
      // the descriptor list before the connection closes.
      connected = false;
      statusPanel.repaint();
      updateDescriptors();
      try
      {
        connection.close();
      }
      catch (SQLException e)
      {
        Logger.getLogger(Zone4.class.getName()).log(Level.SEVERE, null, e);
      }
    }
  }
  
  /**
   * Fills the descriptor check list with the field names from the Fields query; when disconnected,
   * or when the query yields no result set, the list is set to empty.
   */
  public void updateDescriptors()
  {
    List<String> availableDescriptors = new ArrayList<>();
    ResultSet results;
    
    if (connected)
    {
      results = executeQuery(Zone4Common$Import.SQLAvailableDescriptors);

      try
      {
        while (results != null && results.next())
        {
          availableDescriptors.add(results.getString(Zone4Common$DD$Fields.Name.dbName));
        }
      }
      catch (SQLException e)
      {
        Logger.getLogger(Zone4.class.getName()).log(Level.SEVERE, null, e);
      }
    }

    ((CheckList) view.fileZone4ImportRacersDescriptorsList).setItems(availableDescriptors);
  }

  /**
   * Builds a SELECT on the Racer table and inserts one racer per row. Club and team columns are
   * added only when the Fields table marks them included, followed by every descriptor ticked in
   * the check list.
   */
  public boolean importRacers()
  {
    boolean hasClub = false;
    boolean hasTeam = false;
    List<String> selected;
    String query = Zone4Common$Import.SQLImportRacersPrefix;
    
    ResultSet result = executeQuery(Zone4Common$Import.SQLClubColumnExists);
    try
    {
      if (result != null && result.next())
      {
        hasClub = true;
        query += Zone4Common$Import.SQLImportRacersClub;
      }
    }
    catch (SQLException e)
    {
      Logger.getLogger(Zone4.class.getName()).log(Level.SEVERE, null, e);
    }

    result = executeQuery(Zone4Common$Import.SQLTeamColumnExists);
    try
    {
      if (result != null && result.next())
      {
        hasTeam = true;
        query += Zone4Common$Import.SQLImportRacersTeam;
      }
    }
    catch (SQLException e)
    {
      Logger.getLogger(Zone4.class.getName()).log(Level.SEVERE, null, e);
    }
    
    selected = ((CheckList) view.fileZone4ImportRacersDescriptorsList).getSelectedItems();
    // With club included and descriptors A and B ticked, the query becomes the prefix, the club
    // column, ", A", ", B" and " FROM Racer".
    for (String s: selected)
    {
      query += ", " + s;
    }
    query += Zone4Common$Import.SQLImportRacersSuffix;
    
    result = executeQuery(query);

    // Only this final query is treated as a disconnection when it returns null; the club and team
    // checks just fall back to leaving those columns out.
    if (result == null)
    {
      database.errorMessage = Zone4Common$Connection.Zone4FileDisconnected;
      return false;
    }
    
    try
    {
      while (result.next())
      {
        Racer r = new Racer(-1, result.getString(Zone4Common$DD$Racer.FirstName.dbName), result.getString(Zone4Common$DD$Racer.Surname.dbName),
          result.getShort(Zone4Common$DD$Racer.Bib.dbName), result.getString(Zone4Common$DD$Racer.Category.dbName));
        // A null club or team becomes an empty string.
        if (hasClub)
        {
          r.club = result.getString(Zone4Common$DD$Racer.Club.dbName);
          if (r.club == null)
          {
            r.club = "";
          }
        }
        if (hasTeam)
        {
          r.team = result.getString(Zone4Common$DD$Racer.Team.dbName);
          if (r.team == null)
          {
            r.team = "";
          }
        }
        // Each descriptor value is appended with a trailing space, so values "x" and null add "x "
        // and " " to the racer's descriptors.
        for (String s: selected)
        {
          String value = result.getString(s);
          if (value == null)
          {
            value = "";
          }
          r.descriptors += (value + " ");
        }
        // Racers are inserted as they are read, so an SQLException part-way through leaves the
        // earlier racers inserted and returns false.
        database.racers.insert(r);
      }
    }
    catch (SQLException e)
    {
      database.errorMessage = Zone4Common$Import.RacerInsertionErrorMessage;
      return false;
    }
    
    return true;
  }

  /**
   * Does nothing while disconnected. The device number is parsed from the SummitDevice preference;
   * a non-numeric value shows a dialog and no row is inserted.
   */
  public void saveTime(Time t)
  {
    if (connected)
    {
      try
      {
        executeUpdate(Zone4Common$Sync.SQLInsertToTimesTable(t, Integer.parseInt(view.p.getPreference(PrefsCommon$Keys.SummitDevice)),
                                                             prefs.getPreference(PrefsCommon$Keys.TimeType)));
      }
      catch (NumberFormatException e)
      {
        JOptionPane.showMessageDialog(view.getComponent(), GUICommon$Message.InvalidDeviceNumber,
                                      GUICommon$Message.Title, JOptionPane.INFORMATION_MESSAGE);
      }
    }
  }
  
  /**
   * Runs a query up to 10 times and returns the statement's result set, or null when no statement
   * can be created or no result set can be read.
   */
  private ResultSet executeQuery(String query)
  {
    Statement s;
    int attempts = 0;

    try
    {
      s = connection.createStatement();
    }
    catch (SQLException e)
    {
      // TBD should report an error.
      return null;
    }
    
    // Retry a failed query up to 10 times, 100 ms apart, while still connected.
    while (attempts != -1 && attempts < 10 && connected)
    {
      try
      {
        s.execute(query);
        // -1 marks success and ends the loop.
        attempts = -1;
      }
      catch (SQLException e)
      {
        attempts += 1;
        try
        {
          Thread.sleep(100);
        }
        catch (InterruptedException ex)
        {
          Logger.getLogger(Zone4.class.getName()).log(Level.SEVERE, null, ex);
        }
      }
    }
    
    try
    {
      return s.getResultSet();
    }
    catch (SQLException ex)
    {
      return null;
    }
  }
  
  /**
   * Blocks until the insert succeeds or the file is disconnected. Errors other than S1000 are
   * logged and end the attempts.
   */
  private void executeUpdate(String query)
  {
    // 0 means not yet run, 1 means inserted and -1 means a non-S1000 error ended the attempts.
    int executed = 0;
    Statement s = null;
    
    try
    {
      s = connection.createStatement();
    }
    catch (SQLException e)
    {
      Logger.getLogger(Zone4.class.getName()).log(Level.SEVERE, null, e);
      return;
    }
    
    // Retry while connected; a general error (SQL state S1000) waits 100 ms before the next attempt.
    while (executed == 0 && connected)
    {
      try
      {
        s.execute(query);
        executed = 1;
      }
      catch (SQLException ex)
      {
        if (ex.getSQLState().equals("S1000"))
        {
          try
          {
            Thread.sleep(100);
          }
          catch (InterruptedException e)
          {
            Logger.getLogger(Zone4.class.getName()).log(Level.SEVERE, null, e);
          }
        }
        else
        {
          Logger.getLogger(Zone4.class.getName()).log(Level.SEVERE, null, ex);
          // only a general error (Zone4 using the file) is worth another attempt
          executed = -1;
        }
      }
    }
    // The statement is closed whether the insert succeeded, gave up or stopped because the file
    // was disconnected.
    try
    {
      s.close();
    }
    catch (SQLException e)
    {
      Logger.getLogger(Zone4.class.getName()).log(Level.SEVERE, null, e);
    }
  }
}
