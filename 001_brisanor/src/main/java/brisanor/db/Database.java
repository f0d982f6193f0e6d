package brisanor.db;

import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import brisanor.db.grouping.Groupings;
import brisanor.db.image.Images;
import brisanor.db.property.Properties;
import brisanor.db.racer.Racers;
import brisanor.db.time.Times;
import brisanor.file.FileCommon;

public class Database {
    /** is a race open? */
    public boolean raceOpen;
    /** the name of the race */
    public String raceName;
    /** top level directory for race data */
    public File storeDirectory;
    /** directory where photos are saved */
    public File imagesDirectory;
    /** directory where photo thumbnails are saved */
    public File imagesThumbsDirectory;
    /** handles racer data access */
    public Racers racers;
    /** handles image data access */
    public Images images;
    /** handles time data access */
    public Times times;
    /** handles property data access */
    public Properties properties;
    /** handles grouping data access */
    public Groupings groupings;
    /** error message*/
    public String errorMessage;

    /** parent directory (containing all races) */
    private File parentDirectory;
    /** the rcr race control file */
    private File raceFile;
    /** the format of the database file */
    private DBCommon$RaceFile$DBFileType fileType;
    /** the database file */
    private File dbFile;
    /** database connection */
    private Connection connection;
    /** database statement for queries */
    private Statement statement;

    /**
     * Constructs a new Database object, with H2 database driver.
     */
    public Database() {
        raceOpen = false;
        try {
            // Loads the H2 driver so DriverManager can resolve jdbc:h2 URLs. A failure is only
            // logged, and later connections will then fail.
            Class.forName("org.h2.Driver");
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(Database.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    // public methods

    /**
     * Start a new race.
     * Create the top level directory, the images directories, the rcr race
     * control file, the database and necessary tables, and the various
     * register managers.
     *
     * @param pathName the race top level directory path (to be created)
     * @return  true if the new race was started successfully,
     *          false if it encounters an error
     */
    public boolean newRace(File pathName) {
        String ext = FileCommon.Path.getExtension(pathName);

        if (ext != null) {
            // A path ending in .rcr is an existing race control file, not a new race directory.
            if (ext.equals("rcr")) {
                errorMessage = "This race already exists, try opening it instead.";
                return false;
            }
        }

        // Looks for a BrisaNor.rcr in the chosen path's parent, so a new race is never created
        // inside the directory of an existing race.
        File rcrfile = FileCommon.Path.setExtension(new File(pathName.getParentFile().getPath() + File.separator + "BrisaNor"), "rcr");
        if (rcrfile.exists()) {
            errorMessage = "This race already exists, try opening it instead.";
            return false;
        }

        initPaths(pathName);

        // check for existing race
        DBCommon$RaceFile$RaceFileStates raceFileState = getRaceFileState();
        // A new race needs all five race paths to be absent. Any mix of present and absent paths
        // counts as Partial and is refused.
        if (raceFileState == DBCommon$RaceFile$RaceFileStates.Exists) {
            errorMessage = "This race already exists.";
            return false;
        } else if (raceFileState == DBCommon$RaceFile$RaceFileStates.Partial) {
            errorMessage = "This race partially exists.";
            return false;
        }

        // The store directory and rcr file are created before the connection is opened, because
        // the database file is placed inside the store directory.
        storeDirectory.mkdir();
        try {
            raceFile.createNewFile();
        } catch (IOException ex) {
            errorMessage = "This race can't be created: the race file can't be created.";
            return false;
        }
        imagesDirectory.mkdir();
        imagesThumbsDirectory.mkdir();
        if (!openConnection()) {
            errorMessage = "This race can't be created: the database can't be created.";
            return false;
        }

        try {
            // The tables are created only for a new race. An opened race gets its schema through
            // upgradeStructure instead.
            statement.execute(DBCommon$Racer.SQLCreateTable);
            statement.execute(DBCommon$Image.SQLCreateTable);
            statement.execute(DBCommon$Time.SQLCreateTable);
            statement.execute(DBCommon$Property.SQLCreateTable);
            statement.execute(DBCommon$Grouping.SQLCreateTable);
        } catch (SQLException e) {
            errorMessage = "This race can't be created: the database tables can't be created.";
            try {
                connection.close();
            } catch (SQLException ex) {
                Logger.getLogger(Database.class.getName()).log(Level.SEVERE, null, ex);
            }
            return false;
        }

        initManagers();
        return true;
    }

    /**
     * Open an existing race.
     * Create the various register managers.
     *
     * @param fileName the path to the rcr race control file, which should be
     * in that race's top level directory
     * @return true for a successful start, false when it encounters an error.
     */
    public boolean openRace(File fileName) {
        // The rcr file sits in the race's top level directory, so its parent is the race
        // directory.
        initPaths(fileName.getAbsoluteFile().getParentFile());

        // check for existing race
        DBCommon$RaceFile$RaceFileStates raceFileState = getRaceFileState();
        if (raceFileState == DBCommon$RaceFile$RaceFileStates.NotExists) {
            errorMessage = "This race doesn't exist.";
            return false;
        } else if (raceFileState == DBCommon$RaceFile$RaceFileStates.Partial) {
            errorMessage = "This race partially exists.";
            return false;
        }

        if (!openConnection()) {
            errorMessage = "This race is already open.";
            return false;
        }
        
        // The upgrade runs before the managers are created, so they always see the latest schema.
        if (!upgradeStructure()) {
            try {
                connection.close();
            } catch (SQLException ex) {
                Logger.getLogger(Database.class.getName()).log(Level.SEVERE, null, ex);
            }
            return false;
        }
        
        initManagers();
        
        return true;
    }
    
    private void initManagers() {
        // Every manager receives this Database, so the connection must already be open.
        racers = new Racers(this);
        images = new Images(this);
        times = new Times(this);
        properties = new Properties(this);
        groupings = new Groupings(this);        
    }

    /**
     * Closes the database connection.
     */
    public void closeRace() {
        // Does nothing unless raceOpen is true.
        if (raceOpen) {
            try {
                connection.close();
            } catch (SQLException ex) {
                Logger.getLogger(Database.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }

    // private methods   

    /**
     * Create path and file objects necessary fo database management
     *
     * @param pathName the race top level directory
     */
    private void initPaths(File pathName) {
        raceName = pathName.getName();
        parentDirectory = pathName.getParentFile();
        storeDirectory = new File(parentDirectory.getPath() + File.separator
                + pathName.getName());
        raceFile = FileCommon.Path.setExtension(
                new File(storeDirectory.getPath()
                + File.separator + "BrisaNor"), "rcr");
        imagesDirectory = new File(storeDirectory.getPath()
                + File.separator + "images");
        imagesThumbsDirectory = new File(imagesDirectory.getPath()
                + File.separator + "thumbs");

        // determining the type of db file, mv is newer, h2 is older
        fileType = DBCommon$RaceFile$DBFileType.MV;
        // The newer .mv.db file is preferred. For a new race neither file exists, so the H2 name
        // is chosen.
        dbFile =
                new File(storeDirectory.getPath()
                + File.separator + "rcdb.mv.db");
        if (!dbFile.exists()) {
            fileType = DBCommon$RaceFile$DBFileType.H2;
            dbFile =
                    new File(storeDirectory.getPath()
                    + File.separator + "rcdb.h2.db");
        }
    }

    /**
     * Determine whether the race files exist, don't exist, or partially
     * exist.
     *
     * @return an enum indicating the state of the race file set - complete,
     * partial or nonexistent
     */
    private DBCommon$RaceFile$RaceFileStates getRaceFileState() {
        boolean rcrFileExists = raceFile.exists();
        boolean storeDirectoryExists = storeDirectory.exists();
        boolean imageDirectoryExists = imagesDirectory.exists();
        boolean imageThumbsDirectoryExists = imagesThumbsDirectory.exists();
        boolean databaseFileExists = dbFile.exists();

        boolean raceFilesExist = rcrFileExists
                && storeDirectoryExists
                && imageDirectoryExists
                && imageThumbsDirectoryExists
                && databaseFileExists;

        boolean raceFilesDontExist = (!rcrFileExists)
                && (!storeDirectoryExists)
                && (!imageDirectoryExists)
                && (!imageThumbsDirectoryExists)
                && (!databaseFileExists);

        // Exists needs every path present. NotExists needs every path absent. Everything else is
        // Partial.
        if (raceFilesExist) {
            return DBCommon$RaceFile$RaceFileStates.Exists;
        } else if (raceFilesDontExist) {
            return DBCommon$RaceFile$RaceFileStates.NotExists;
        } else {
            return DBCommon$RaceFile$RaceFileStates.Partial;
        }
    }

    /**
     * Open a connection to the database
     *
     * @return false if a connection object cannot be created
     */
    private boolean openConnection() {
        try {
            // Both branches strip the file suffix, giving the same base URL. For example, store
            // /races/Spring gives jdbc:h2:/races/Spring/rcdb.
            switch (fileType) {
                case MV:
                    connection = DriverManager.getConnection("jdbc:h2:"
                            + dbFile.getPath().replaceAll("\\.mv\\.db$", ""));
                    break;
                case H2:
                    connection = DriverManager.getConnection("jdbc:h2:"
                            + dbFile.getPath().replaceAll("\\.h2\\.db$", ""));
                    break;
                default:
                    break;
            }

            // One Statement is shared by every query and nonQuery call made through this object.
            statement = connection.createStatement();
        } catch (SQLException ex) {
            // Any SQL failure while connecting, or while creating the statement, is reported only
            // through the false return.
            return false;
        }
        return true;
    }
    
    /**
     * Upgrades the file db structure if necessary.
     * 
     * @return true if success, false if error
     */
    private boolean upgradeStructure() {
        // The stored and latest versions are compared as plain strings, character by character, so
        // "2.1.2" sorts below "2.2.0". A stored version above the latest one means the file came
        // from a newer build and is refused untouched.
        String latestStructure = ResourceBundle.getBundle("brisanor/resources/BrisaNorApp").getString("Application.version.db.structure");
        latestStructure = latestStructure.replaceAll("'", "''");
        String currentStructure = readStructureVersion();
        if (latestStructure.compareTo(currentStructure) < 0) {
            errorMessage = "This race was made by a newer version of this software. Please updgrade to the latest version before opening this race.";
            return false;
        }
        // Each step writes the next version into the file, and the loop re-reads it, so the steps
        // chain in order: 1.4.5 to 1.5.0 and so on up to 2.2.0. A new step must end by storing its
        // target version, or the upgrade stops there.
        while (!currentStructure.equals(latestStructure)) {
            switch (currentStructure) {
                case "1.4.5":
                    upgradeFrom145();
                    break;
                case "1.5.0":
                    upgradeFrom150();
                    break;
                case "1.6.0":
                    upgradeFrom160();
                    break;
                case "2.0.0":
                    upgradeFrom200();
                    break;
                case "2.0.1":
                    upgradeFrom201();
                    break;
                case "2.1.0":
                    upgradeFrom210();
                    break;
                case "2.1.1":
                    upgradeFrom211();
                    break;
                case "2.1.2":
                    upgradeFrom212();
                    break;
                default:
                    errorMessage = "This race was made by very old version of this software and can't be upgraded.";
                    return false;
            }
            // A failed step is only logged and leaves the version as it was, so an unchanged version
            // read back here ends the upgrade instead of repeating the step.
            String upgradedStructure = readStructureVersion();
            if (currentStructure.equals(upgradedStructure)) {
                errorMessage = "This race can't be upgraded: an upgrade step failed.";
                return false;
            }
            currentStructure = upgradedStructure;
        }
        return true;
    }
    
    /**
     * Reads the structure version from the file db.
     * 
     * @return the structure version, or null if it can't be read
     */
    private String readStructureVersion() {
        try {
            ResultSet results = query(DBCommon$Upgrade.SQLFileDBStructureVersion);
            results.next();
            return results.getString(1);
        } catch (SQLException ex) {
            Logger.getLogger(Database.class.getName()).log(Level.SEVERE, null, ex);
        }
        return null;
    }
    
    /**
     * Upgrade structure from 1.4.5 to 1.5.0.
     */
    private void upgradeFrom145() {
        try {
            // changes for 1.5.0                         
            nonQuery("ALTER TABLE properties DROP COLUMN key;"
                    + "ALTER TABLE properties DROP COLUMN parameter;"
                    + "DELETE FROM properties WHERE id<>1 AND id<>2 AND id<>3 AND id<>4 AND id<>5 AND id<>6;"
                    + DBCommon$Upgrade.SQLUpdateFileDBStructureVersionPrefix + "1.5.0" + DBCommon$Upgrade.SQLUpdateFileDBStructureVersionSufix);
            // end of changes for 1.5.0
        } catch (SQLException ex) {
            Logger.getLogger(Database.class.getName()).log(Level.SEVERE, null, ex);
        }        
    }
    
    /**
     * Upgrade structure from 1.5.0 to 1.6.0.
     */
    private void upgradeFrom150() {
        try {
            // changes for 1.6.0
            nonQuery("ALTER TABLE racers ADD club VARCHAR(128);"
                    + "ALTER TABLE racers ADD team VARCHAR(128);"
                    + DBCommon$Upgrade.SQLUpdateFileDBStructureVersionPrefix + "1.6.0" + DBCommon$Upgrade.SQLUpdateFileDBStructureVersionSufix);
            // end of changes for 1.6.0
        } catch (SQLException ex) {
            Logger.getLogger(Database.class.getName()).log(Level.SEVERE, null, ex);
        }        
    }
    
    /**
     * Upgrade structure from 1.6.0 to 2.0.0.
     */
    private void upgradeFrom160() {
        try {
            // changes for 2.0.0            
            nonQuery("CREATE TABLE groupings (id INT NOT NULL PRIMARY KEY AUTO_INCREMENT, imageID INT, time DOUBLE, name VARCHAR(128));"
                    + "ALTER TABLE times ADD description VARCHAR(128);"
                    + DBCommon$Upgrade.SQLUpdateFileDBStructureVersionPrefix + "2.0.0" + DBCommon$Upgrade.SQLUpdateFileDBStructureVersionSufix);
            // end of changes for 2.0.0
        } catch (SQLException ex) {
            Logger.getLogger(Database.class.getName()).log(Level.SEVERE, null, ex);
        }        
    }
    
    /**
     * Upgrade structure from 2.0.0 to 2.0.1.
     */
    private void upgradeFrom200() {
        try {
            // changes for 2.0.1            
            nonQuery("ALTER TABLE racers ADD descriptors VARCHAR(128);"
                    + DBCommon$Upgrade.SQLUpdateFileDBStructureVersionPrefix + "2.0.1" + DBCommon$Upgrade.SQLUpdateFileDBStructureVersionSufix);
            // end of changes for 2.0.1
        } catch (SQLException ex) {
            Logger.getLogger(Database.class.getName()).log(Level.SEVERE, null, ex);
        }        
    }
    
    /**
     * Upgrade structure from 2.0.1 to 2.1.0.
     */
    private void upgradeFrom201() {
        try {
            // changes for 2.1.0            
            nonQuery("ALTER TABLE times ADD uuid UUID;"
                    + "UPDATE times SET uuid=RANDOM_UUID();"
                    + DBCommon$Upgrade.SQLUpdateFileDBStructureVersionPrefix + "2.1.0" + DBCommon$Upgrade.SQLUpdateFileDBStructureVersionSufix);
            // end of changes for 2.1.0
        } catch (SQLException ex) {
            Logger.getLogger(Database.class.getName()).log(Level.SEVERE, null, ex);
        }        
    }
    
    /**
     * Upgrade structure from 2.1.0 to 2.1.1.
     */
    private void upgradeFrom210() {
        try {
            // changes for 2.1.1            
            nonQuery("INSERT INTO properties(id, value) VALUES(7, RANDOM_UUID());"
                    + DBCommon$Upgrade.SQLUpdateFileDBStructureVersionPrefix + "2.1.1" + DBCommon$Upgrade.SQLUpdateFileDBStructureVersionSufix);
            // end of changes for 2.1.1
        } catch (SQLException ex) {
            Logger.getLogger(Database.class.getName()).log(Level.SEVERE, null, ex);
        }        
    }
    
    /**
     * Upgrade structure from 2.1.1 to 2.1.2.
     */
    private void upgradeFrom211() {
        try {
            // changes for 2.1.2            
            nonQuery("UPDATE properties SET value='10.8f' WHERE id=5;"
                    + DBCommon$Upgrade.SQLUpdateFileDBStructureVersionPrefix + "2.1.2" + DBCommon$Upgrade.SQLUpdateFileDBStructureVersionSufix);
            // end of changes for 2.1.2
        } catch (SQLException ex) {
            Logger.getLogger(Database.class.getName()).log(Level.SEVERE, null, ex);
        }        
    }
    
    /**
     * Upgrade structure from 2.1.2 to 2.2.0.
     */
    private void upgradeFrom212() {
        try {
            // changes for 2.2.0            
            nonQuery("UPDATE properties SET value='10f' WHERE id=5;"
                    + "ALTER TABLE times ADD pushed BOOLEAN;"
                    + "UPDATE times SET pushed=false;"
                    + DBCommon$Upgrade.SQLUpdateFileDBStructureVersionPrefix + "2.2.0" + DBCommon$Upgrade.SQLUpdateFileDBStructureVersionSufix);
            // end of changes for 2.2.0
        } catch (SQLException ex) {
            Logger.getLogger(Database.class.getName()).log(Level.SEVERE, null, ex);
        }        
    }
    
    /**
     * Queries the race database.
     * @param SQLString the SQL to execute
     * @return query results
     * @throws SQLException 
     */
    public ResultSet query(String SQLString) throws SQLException {
        // Under JDBC, executing on the shared Statement closes any ResultSet it returned before.
        // Results must be read before the next query or nonQuery call.
        statement.execute(SQLString);
        return statement.getResultSet();        
    }
    
    /**
     * Nonqueries the race database.
     * @param SQLString the SQL to execute
     * @throws SQLException 
     */
    public void nonQuery(String SQLString) throws SQLException {
        statement.execute(SQLString);
    }

}
