/*
 * Builds and runs the main window of a race-timing program: tabs for race files, camera setup,
 * captured images, results and settings, plus a status bar for recording and jumping to a time.
 * The constructor loads preferences, builds every component, then creates the database, camera,
 * push, Zone4 and update helpers, each given this view. start() parses arguments, starts the
 * helpers and may open a race. Opening or closing a race sets db.raceOpen, which updateGUIState
 * reads with the camera mode from c.pfc to enable tabs and controls. Tab positions are fixed
 * integers shared by setEnabledTabs, getActiveTab and setActiveTab, tied to the order
 * initComponents adds tabs.
 */
package brisanor.gui;

import static brisanor.gui.GUICommon$ImageViewer$ZoomPanel.ZoomPanelSize;
import static brisanor.gui.GUICommon$ImageViewerElement$TimeMarker.BibBoxSize;

import java.awt.Color;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Scrollbar;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.io.File;
import java.io.IOException;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.List;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.text.BadLocationException;

import org.jdesktop.application.Application;
import org.jdesktop.application.FrameView;
import org.jdesktop.application.ResourceMap;
import org.jdesktop.application.SingleFrameApplication;

import brisanor.BrisaNorCommon$Java;
import brisanor.BrisaNorCommon$Options;
import brisanor.cam.CamCommon;
import brisanor.cam.CamCommon.Parameter;
import brisanor.cam.CamCommon.Status;
import brisanor.cam.Cameras;
import brisanor.db.DBCommon$Time;
import brisanor.db.DBCommon$Property$Parameters;
import brisanor.db.Database;
import brisanor.db.property.Property;
import brisanor.db.racer.Racer;
import brisanor.db.tablemodel.ExecuteSQLTableModel;
import brisanor.db.tablemodel.RacerTableModel;
import brisanor.db.tablemodel.ResultsTableModel;
import brisanor.db.time.TimeCommon$Conversion;
import brisanor.gui.lib.AboutFeatureLayoutPanel;
import brisanor.gui.lib.AsynchronousFocus;
import brisanor.gui.lib.CheckList;
import brisanor.gui.lib.advancedclicker.AdvancedClickHandler;
import brisanor.gui.lib.imageviewer.PreviewPanel;
import brisanor.gui.lib.imageviewer.ZoomPanel;
import brisanor.prefs.Prefs;
import brisanor.prefs.PrefsCommon$Keys;
import brisanor.push.Push;
import brisanor.push.PushCommon$JSON;
import brisanor.push.PushStatusPanel;
import brisanor.update.UpdateChecker;
import brisanor.update.UpdateCommon.Updating.UpdateType;
import brisanor.util.SyncedClock;
import brisanor.zone4.Zone4;
import brisanor.zone4.Zone4Common$DD$SummitType;
import brisanor.zone4.Zone4Common$Sync;
import brisanor.zone4.Zone4StatusPanel;

/**
 * The application's main frame.
 */
public class BrisaNorView extends FrameView {

    // objects
    public Database db;
    /**
     * Camera object. The mode of its pfc member decides what updateGUIState, setEnabledTabs,
     * closeRace and the record, pause and force handlers do. It is assigned only after
     * initComponents, so no handler that reads it may run while the components are still being
     * built.
     */
    public Cameras c;
    /**
     * Push helper. The push setting handlers and the status-bar push button all end by calling its
     * requestPush.
     */
    public Push push;
    /**
     * Zone4 helper. Its connected flag sets the approve-button text in updateGUIState, decides
     * whether Import Racers is enabled, and decides whether onZone4ConnectClicked connects or
     * disconnects.
     */
    public Zone4 z4;
    /**
     * Preference store. initComponents reads it to fill fields and radio buttons, so it is the one
     * helper built before the components. Most setting handlers write back to it on every key
     * release.
     */
    public Prefs p;
    /**
     * ct, itt and izt point at cameraTab, imagesThumbsTab and imagesZoomTab, cast to their own
     * classes. They are set in start(), not in the constructor, so they are null for any tab
     * change fired before then, and onTabChanged tests them before use.
     */
    public CameraTab ct;
    public ImagesThumbsTab itt;
    public ImagesZoomTab izt;
    /**
     * Update checker. It is started in start(), and the Update Now, Roll Forward, Roll Back,
     * What's New and internal-build buttons call it with the matching UpdateType or whatsNew.
     */
    public UpdateChecker uc;

    // variables
    private ResultsTableModel resultsModel;
    /**
     * resultsModel and racerModel are created fresh by onRaceOpened for each race and are null
     * before the first one, which refreshResults and refreshRacers test for. Closing a race does
     * not clear them.
     */
    private RacerTableModel racerModel;
    /**
     * Replaced by a new model for every SELECT run from the advanced SQL field. The previous model
     * is dropped.
     */
    private ExecuteSQLTableModel sqlModel;
    /**
     * Position in the word "rabbitcam" of the last letter matched by onKonamiKeyTyped. -1 means no
     * letter is matched yet, so the next expected letter is always at rabbitCamIndex + 1.
     */
    private int rabbitCamIndex = -1;

    // components
    private JPanel aboutCameraPanel;
    private JLabel aboutCameraBrisaNorIPLabel;
    private JTextField aboutCameraBrisaNorIPTextField;
    /**
     * Public field. This view only wires its click to onRebootCameraClicked, which restarts the
     * camera at c.pfc.ipAddress.
     */
    public JButton aboutCameraBrisaNorRemoteRebootCameraButton;
    private JLabel aboutCameraTipLabel;
    private JPanel aboutHelpFeatureLayoutImagePanel;
    private JButton aboutHelpOpenDocumentationButton;
    private JLabel aboutLicensingLicenseCodeLabel;
    public JTextField aboutLicensingLicenseCodeTextField;
    private JPanel aboutLicensingPanel;
    private JLabel aboutLicensingTipLabel;
    private JPanel aboutTab;
    /**
     * These six version labels are final and created in their declarations rather than in
     * initComponents. initComponents only sets their fonts, texts and names, and fills the value
     * labels from the BrisaNorApp resource bundle.
     */
    final JLabel aboutVersionInfoBuildKeyLabel = new JLabel();
    final JLabel aboutVersionInfoBuildValueLabel = new JLabel();
    final JLabel aboutVersionInfoDBEngineKeyLabel = new JLabel();
    final JLabel aboutVersionInfoDBEngineValueLabel = new JLabel();
    final JLabel aboutVersionInfoDBStructureKeyLabel = new JLabel();
    final JLabel aboutVersionInfoDBStructureValueLabel = new JLabel();
    private JLabel aboutVersionInfoDateKeyLabel;
    private JLabel aboutVersionInfoDateValueLabel;
    private JLabel aboutVersionInfoJavaKeyLabel;
    private JLabel aboutVersionInfoJavaValueLabel;
    /**
     * The new-version label and the updater build label are public, like the four update buttons
     * that follow. The buttons start hidden, and this view only sets their initial state and click
     * handlers.
     */
    public JLabel aboutVersionInfoNewVersionLabel;
    private JPanel aboutVersionInfoPanel;
    public JButton aboutVersionInfoRollBackButton;
    public JButton aboutVersionInfoRollForwardButton;
    public JButton aboutVersionInfoUpdateNowButton;
    private JLabel aboutVersionInfoUpdaterKeyLabel;
    public JLabel aboutVersionInfoUpdaterValueLabel;
    final JLabel aboutVersionInfoVersionKeyLabel = new JLabel();
    final JLabel aboutVersionInfoVersionValueLabel = new JLabel();
    public JButton aboutVersionInfoWhatsNewButton;
    private JLabel advancedDatabaseExecuteSQLLabel;
    private JScrollPane advancedDatabaseScrollPane;
    private JTextField advancedDatabaseExecuteSQLTextField;
    private JPanel advancedDatabasePanel;
    private JTable advancedDatabaseTable;
    private JPanel advancedTab;
    private JCheckBox advancedVersionAlwaysOpenCheckBox;
    public JButton advancedVersionGetLatestInternalBuildButton;
    private JPanel advancedVersionPanel;
    /**
     * Read by onExposureChanged and onAutoExposureToggled. It starts selected, and updateGUIState
     * enables it only while a race is open and the camera is in Configuration mode.
     */
    public JCheckBox cameraAutoExposureCheckBox;
    private final JLabel cameraConfigurationLabel = new JLabel();
    private JButton cameraConfigureButton;
    private JCheckBox cameraFocusGraphCheckBox;
    private JButton cameraFocusHelperButton;
    private JCheckBox cameraGuidelinesCheckBox;
    /**
     * Declared as JPanel but created in initComponents as PreviewPanel and ZoomPanel instances, as
     * are the image preview and zoom panels further down.
     */
    public JPanel cameraPreviewPanel;
    private JButton cameraSetTimeButton;
    public JPanel cameraTab;
    public JPanel cameraZoom1Panel;
    public JPanel cameraZoom2Panel;
    private JPanel fileCloseRaceTab;
    private JPanel fileExitTab;
    /**
     * Embedded file chooser. JFileChooser fires an ActionEvent carrying APPROVE_SELECTION or
     * CANCEL_SELECTION from its own buttons, and onNewRaceFileChosen acts only on approval.
     */
    private JFileChooser fileNewRaceFileChooser;
    private JPanel fileNewRaceTab;
    private JLabel fileNewRaceTitle;
    private JFileChooser fileOpenRaceFileChooser;
    private JPanel fileOpenRaceTab;
    private JLabel fileOpenRaceTitle;
    public JCheckBox filePushSettingsAutoPushTimesCheckBox;
    private JLabel filePushSettingsClubPinCodeLabel;
    private JTextField filePushSettingsClubPinCodeTextField;
    private JLabel filePushSettingsDeviceNameLabel;
    private JTextField filePushSettingsDeviceNameTextField;
    private JPanel filePushSettingsPanel;
    private JButton filePushSettingsRePushButton;
    private ButtonGroup filePushTimingServerHostGroup;
    private JRadioButton filePushSettingsCustomRadioButton;
    private JTextField filePushSettingsCustomHostTextField;
    private JLabel filePushSettingsTimingServerHostLabel;
    private JRadioButton filePushSettingsServerBoxRadioButton;
    private JRadioButton filePushSettingsWebServerRadioButton;
    public JLabel filePushStatusLine1;
    public JTextArea filePushStatusLine2;
    private JScrollPane filePushStatusLine2ScrollPane;
    public JTextArea filePushStatusLine3;
    private JScrollPane filePushStatusLine3ScrollPane;
    private JPanel filePushStatusPanel;
    private JPanel filePushTab;
    public JLabel filePushTitle;
    private JPanel fileTab;
    private JTabbedPane fileTabPanel;
    /**
     * updateGUIState rewrites its approve-button text to Connect or Disconnect on every call, and
     * onZone4ConnectClicked connects with its selected file.
     */
    public JFileChooser fileZone4FileChooser;
    private JButton fileZone4ImportRacersButton;
    private JLabel fileZone4ImportRacersLabel;
    /**
     * Built as a CheckList in initComponents. The declared type is JList, so a cast is needed
     * where the list is registered as its own mouse listener.
     */
    public JList fileZone4ImportRacersDescriptorsList;
    private JScrollPane fileZone4ImportRacersDescriptorsScrollPane;
    public JPanel fileZone4ImportRacersPanel;
    public JPanel fileZone4SettingsPanel;
    private JLabel fileZone4SettingsSummitDeviceNumberLabel;
    private JTextField fileZone4SummitDeviceNumberTextField;
    private JRadioButton fileZone4BibTimeRadioButton;
    private ButtonGroup fileZone4TimeTypeGroup;
    private JRadioButton fileZone4PostPlungeRadioButton;
    private JPanel fileZone4Tab;
    public JLabel fileZone4Title;
    /**
     * AWT scrollbars whose events go to onThumbsScrolled and onZoomScrolled. Both start with
     * maximum 1 and block increment 1.
     */
    public Scrollbar imageThumbsScroll;
    public Scrollbar imageZoomScroll;
    private JPanel imagesTab;
    private JTabbedPane imagesTabPanel;
    /**
     * Built as ImagesThumbsTab and ImagesZoomTab. start() casts these two fields into itt and izt.
     */
    public JPanel imagesThumbsTab;
    public JCheckBox imagesZoomEnhanceCheckBox;
    public JCheckBox imagesZoomMirrorCheckBox;
    /**
     * Bib entry fields placed with absolute bounds inside the zoom preview panel and the second
     * zoom panel. onZoomPreviewBibKeyed and onZoomZoom2BibKeyed copy each typed key from one field
     * into the other, keeping the two in step.
     */
    public JTextField imagesZoomPreviewBibTextField;
    public JPanel imagesZoomPreviewPanel;
    public JPanel imagesZoomTab;
    public JPanel imagesZoomZoom1Panel;
    public JTextField imagesZoomZoom2BibTextField;
    public JPanel imagesZoomZoom2Panel;
    private JPanel mainPanel;
    private JTabbedPane mainTabPanel;
    private JFileChooser resultsExportFileChooser;
    private JPanel resultsExportTab;
    private JLabel resultsExportTitle;
    private JButton resultsRacersAddButton;
    private JButton resultsRacersDeleteAllButton;
    private JButton resultsRacersDeleteButton;
    private JScrollPane resultsRacersScrollPane;
    private JPanel resultsRacersTab;
    private JTable resultsRacersTable;
    private JPanel resultsTab;
    private JTabbedPane resultsTabPanel;
    private JScrollPane resultsViewScrollPane;
    private JPanel resultsViewTab;
    private JTable resultsViewTable;
    private JButton statusAutoRecordButton;
    public JLabel statusCameraLabel;
    private JButton statusForceButton;
    /**
     * Exposure choice, filled from CamCommon.Parameter.Exposure.DisplayValues. The selected index
     * is also the index into ActualValues used when the exposure is sent to the camera.
     */
    public JComboBox statusFrameRateExposureComboBox;
    private final JLabel statusFrameRateExposureLabel = new JLabel();
    public JLabel statusLoadLabel;
    public JLabel statusMotionDetectionLabel;
    private JPanel statusPanel;
    private JButton statusPauseButton;
    public JPanel statusPush;
    private JButton statusPushTimesButton;
    private JLabel statusTimeComma1Label;
    private JLabel statusTimeComma2Label;
    private JButton statusTimeGoButton;
    /**
     * Hours, minutes and seconds fields of the go-to-time control. The key handlers below limit
     * each to two digits and move focus between them, and Enter in any of them runs
     * onGoToTimeClicked.
     */
    public JTextField statusTimeHoursTextField;
    public JTextField statusTimeMinutesTextField;
    public JTextField statusTimeSecondsTextField;
    public JPanel statusZone4;

    /**
     * Creates the main view and its helper objects.
     */
    public BrisaNorView(SingleFrameApplication app) {
        super(app);

        // variables
        p = new Prefs(); // first
        // initComponents runs before db, c, push, z4 and uc are assigned. CameraTab,
        // ImagesThumbsTab, ImagesZoomTab and both status panels receive this while those fields
        // are still null, so no listener fired during construction may reach them.
        initComponents(); /* inits tabs */

        // objects
        db = new Database();
        // Each helper gets this view so it can reach the public components and fields above. Their
        // start methods are called later, in start().
        c = new Cameras(this);
        push = new Push(this);
        z4 = new Zone4(this);
        uc = new UpdateChecker(this);
    }

    /**
     * Called on application launch.
     * Startup procedure for program.
     *
     * @param args command line arguments
     */
    public void start(String[] args) {
        // variable initialization code
        int idx = -1;
        // idx stays -1 unless a non-option argument appears. Each such argument overwrites it, so
        // only the last file name is opened. Example: {"-n", "a", "b"} leaves noCam true and idx
        // 2, so "b" is opened without the camera.
        boolean noCam = false;

        // parse command line arguments
        for (int i = 0; i < args.length; i++) {
            // Only the second character of an option is read, so "-n" and "-nothing" both select
            // no-camera mode. An empty argument or a lone "-" makes charAt throw
            // StringIndexOutOfBoundsException.
            if (args[i].charAt(0) == '-') // command argument
            {
                switch (args[i].charAt(1)) {
                    case 'n': // no-camera mode
                        noCam = true;
                        break;

                    default: // show usage information
                        // Any option letter other than n goes to BrisaNorCommon$Options.Usage. The
                        // loop itself does not stop there and goes on to the next argument.
                        BrisaNorCommon$Options.Usage();
                        break;
                }
            } else {
                idx = i; /* file name */
            }
        }

        // view initialization code
        itt = (ImagesThumbsTab) imagesThumbsTab;
        izt = (ImagesZoomTab) imagesZoomTab;
        ct = (CameraTab) cameraTab;
        // In no-camera mode c.start() is skipped, and only the Camera tab icon and the status text
        // are set here.
        if (noCam) {
            mainTabPanel.setIconAt(1, GUICommon$Icons.NoCameraIcon);
            statusCameraLabel.setText("No Camera Mode");
        } else {
            // c is started before the other helpers and before any race is opened.
            c.start();
        }
        // The helpers and the three tab panels are started after the casts above, since itt, izt
        // and ct are dereferenced here.
        push.start();
        z4.start();
        itt.start();
        izt.start();
        ct.start();
        uc.start();
        // initComponents adds six file tabs: New Race 0, Open Race 1, Push 2, Zone4 3, Close Race
        // 4, Exit 5. Removing index 3 leaves Close Race at 3 and Exit at 4, which is the numbering
        // setEnabledTabs and getActiveTab use. Removing any other index would break that mapping.
        fileTabPanel.removeTabAt(3); /* remove fourth file tab */
        // The advanced tab is the sixth main tab, index 5, added in initComponents. It is removed
        // here unless the preference parses as true; Boolean.parseBoolean treats empty or any
        // other text as false. onKonamiKeyTyped can add it back through showAdvancedTab.
        if (Boolean.parseBoolean(p.getPreference(PrefsCommon$Keys.AdvancedTabAlwaysOpen)) == false) {
            mainTabPanel.removeTabAt(5); /* remove advanced tab */
        }

        // specific view initialization code
        imagesZoomPreviewBibTextField.setBounds(0, 0, BibBoxSize.width + 1, BibBoxSize.height + 1);
        imagesZoomZoom2BibTextField.setBounds(0, 0, BibBoxSize.width + 1, BibBoxSize.height + 1);

        // initialize race
        if (idx > -1) {
            // On failure the database's error message is shown and the window falls back to the
            // closed-race state. On success onRaceOpened has already updated the GUI and chosen
            // the open-race tab, so nothing more is done here.
            if (!openRace(new File(args[idx]))) { // failed to open race
                JOptionPane.showMessageDialog(this.getComponent(), db.errorMessage,
                        GUICommon$Message.Title, JOptionPane.ERROR_MESSAGE);
                updateGUIState();
                setActiveTab(GUICommon$Tab.DefaultRaceClosedTab);
            }
        } else {
            // Without a file argument the GUI starts in the closed-race state. This first
            // updateGUIState call also sets the Camera tab's enabled state and icon from the
            // camera mode.
            updateGUIState();
            setActiveTab(GUICommon$Tab.DefaultRaceClosedTab);
        }
    }

    /**
     * Create a new race, and opens it.
     *
     * @param file a File object pointing to the race folder on the hard drive
     * @return boolean representing the success of the race opening
     */
    private boolean createRace(File file) {
        // new race
        if (db.raceOpen) {
            // An open race is closed first. A failed db.newRace therefore leaves no race open at
            // all, not the previous one.
            closeRace();
        }
        // db.newRace reports failure by returning false. The callers then show db.errorMessage.
        if (db.newRace(file)) {
            // update
            onRaceOpened();
            return true;
        }        // failed to be created
        else {
            return false;
        }
    }

    /**
     * Opens an existing race.
     *
     * @param file a File object pointing to the race folder on the hard drive
     * @return boolean representing the success of the race opening
     */
    private boolean openRace(File file) {
        // open race
        if (db.raceOpen) {
            // Same order as createRace. Closing first means a failed open still ends with the old
            // race closed and the GUI in its closed-race state.
            closeRace();
        }
        // db.openRace returns false on failure and leaves its reason in db.errorMessage.
        if (db.openRace(file)) {
            // update
            onRaceOpened();
            return true;
        }        // failed to be opened
        else {
            return false;
        }
    }

    /**
     * Updates the view on race opening so that this is reflected on the GUI.
     */
    private void onRaceOpened() {
        // update variables
        db.raceOpen = true;

        // The title becomes the resource's Application.title, a colon and the race folder's
        // absolute path. closeRace restores the bare title.
        this.getFrame().setTitle(GUICommon$Resource.BrisaNorAppMap.getString("Application.title") + ": " + db.storeDirectory.getAbsolutePath());
        // Fresh table models are built from db for each race, so both tables show only the race
        // just opened. resultsRacersTable has autoCreateRowSorter on, so setModel also gives it a
        // new row sorter.
        resultsModel = new ResultsTableModel(db);
        resultsViewTable.setModel(resultsModel);
        racerModel = new RacerTableModel(db);
        resultsRacersTable.setModel(racerModel);
        // Both image tabs are reset before the camera tab is configured from the race's stored
        // properties.
        itt.reset();
        izt.reset();
        // Each stored property is text parsed here: three integer positions for the finish line
        // and the scan area, a float crossing time and a boolean mirror flag. A value that does
        // not parse makes Integer.parseInt or Float.parseFloat throw NumberFormatException, and
        // the later steps, including updateGUIState, are not reached.
        ct.setFinishLineLocation(Integer.parseInt(db.properties.read(DBCommon$Property$Parameters.FinishLineLocation).value));
        ct.setScanAreaTopLocation(Integer.parseInt(db.properties.read(DBCommon$Property$Parameters.ScanAreaTopLocation).value));
        ct.setScanAreaBottomLocation(Integer.parseInt(db.properties.read(DBCommon$Property$Parameters.ScanAreaBottomLocation).value));
        ct.setCrossingTime(Float.parseFloat(db.properties.read(DBCommon$Property$Parameters.CrossingTime).value));
        izt.setMirror(Boolean.parseBoolean(db.properties.read(DBCommon$Property$Parameters.Mirror).value));
        // The GUI is updated only after raceOpen, the models and the tab settings are in place,
        // because updateGUIState and setEnabledTabs read db.raceOpen and db.images.
        updateGUIState();
        setActiveTab(GUICommon$Tab.DefaultRaceOpenTab);
    }

    /**
     * Closes the race currently open.
     */
    private void closeRace() {
        // update variables - first need to stop recording if we are
        switch (c.pfc.getMode()) {
            case AutoRecord:
            case Paused:
            case ForcedFromRecord:
            case ForcedFromPaused:
                c.pfc.setMode(Status.CameraModes.Configuration);
        }
        // db.closeRace runs even when no race is open, as when exit() is called with nothing open.
        // raceOpen is cleared after it.
        db.closeRace();
        db.raceOpen = false;

        // get ready for new race
        this.getFrame().setTitle(GUICommon$Resource.BrisaNorAppMap.getString("Application.title"));
        // updateGUIState then sees raceOpen false and disables the race-only controls before the
        // closed-race default tab is selected.
        updateGUIState();
        setActiveTab(GUICommon$Tab.DefaultRaceClosedTab);
    }

    /**
     * Refreshes the results table after a change has been made to the timing data.
     */
    private void refreshResults() {
        // refresh results
        if (resultsModel != null) {
            // update reloads the model's data. JTable treats a tableChanged call with a null event
            // as a full structure change, so columns and rows are rebuilt.
            resultsModel.update();
            resultsViewTable.tableChanged(null);
        }
    }

    /**
     * Refreshes the list of racers after a change has been made to the racers.
     */
    private void refreshRacers() {
        // repopulate racers table
        if (racerModel != null) {
            // The racer model is not reloaded here. The table is only told that everything
            // changed.
            resultsRacersTable.tableChanged(null);
            // The table was created with autoCreateRowSorter, so a sorter exists here.
            // toggleSortOrder makes column 0 ascending, or reverses it if column 0 is already the
            // primary sort key, so each refresh after the first flips the direction.
            resultsRacersTable.getRowSorter().toggleSortOrder(0);
        }
    }

    /**
     * Deletes the racers selected in the racer's list from the database.
     */
    private void deleteSelectedRacers() {
        // Delete the selected racers
        if (JOptionPane.showConfirmDialog(this.getComponent(), GUICommon$Message.DeleteRacersConfirmation,
                GUICommon$Message.Title, JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION)
        {
            // No, or closing the dialog, deletes nothing.
            int[] selected = resultsRacersTable.getSelectedRows();
            // getSelectedRows returns positions in the view. Because the row sorter can reorder
            // rows, each one is converted to its model index before db.racers.modelDelete; view
            // row 0 may be model row 2, for example.
            for (int i = 0; i < selected.length; i++) {
                selected[i] = resultsRacersTable.convertRowIndexToModel(selected[i]);
            }
            // The array is converted in place and passed whole. An empty selection passes an empty
            // array.
            db.racers.modelDelete(selected);
            refreshRacers();
        }
    }

    /**
     * Deletes all racers in the database.
     */
    private void deleteAllRacers() {
        // Delete all racers
        if (JOptionPane.showConfirmDialog(this.getComponent(), GUICommon$Message.DeleteAllRacersConfirmation,
                GUICommon$Message.Title, JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION)
        {
            // Racers are removed only on Yes. No, or closing the dialog, leaves them untouched,
            // and the table is refreshed only after a delete.
            db.racers.deleteAll();
            refreshRacers();
        }
    }

    /**
     * Updates the state of the GUI elements
     */
    public void updateGUIState() {
        // Sets enabled states from db.raceOpen and, with a race open, from whether any image
        // exists and from the camera mode in c.pfc. Call it after any change to the race, the
        // images, the camera mode or the Zone4 connection.
        if (!db.raceOpen) // race is not open
        {
            // set tab enabled state
            setEnabledTabs(GUICommon$Tab.initialEnabledTabs);
            // camera tab
            cameraConfigureButton.setEnabled(false);
            // camera status bar
            statusPushTimesButton.setEnabled(false);
            // With no race open the time fields are also cleared, so no time is left over from the
            // closed race. This branch does not touch the camera checkboxes, focus helper or
            // set-time button, which keep their last state.
            statusTimeGoButton.setEnabled(false);
            statusTimeHoursTextField.setEnabled(false);
            statusTimeMinutesTextField.setEnabled(false);
            statusTimeSecondsTextField.setEnabled(false);
            statusTimeHoursTextField.setText("");
            statusTimeMinutesTextField.setText("");
            statusTimeSecondsTextField.setText("");
            statusFrameRateExposureComboBox.setEnabled(false);
            statusAutoRecordButton.setEnabled(false);
            statusPauseButton.setEnabled(false);
            statusForceButton.setEnabled(false);
            // zone 4
            fileZone4ImportRacersButton.setEnabled(false);
        } else // if raceOpen
        {
            // set tab enabled state
            setEnabledTabs(GUICommon$Tab.raceOpenEnabledTabs);

            // status bar items
            statusPushTimesButton.setEnabled(true);

            // set time select enabled state
            if (!db.images.imageIDs.isEmpty()) {
                // The go-to-time controls need at least one image, since onGoToTimeClicked jumps
                // to the nearest image index.
                statusTimeGoButton.setEnabled(true);
                statusTimeHoursTextField.setEnabled(true);
                statusTimeMinutesTextField.setEnabled(true);
                statusTimeSecondsTextField.setEnabled(true);
            } else {
                // With no images yet, the time fields are disabled and cleared.
                statusTimeHoursTextField.setEnabled(false);
                statusTimeMinutesTextField.setEnabled(false);
                statusTimeSecondsTextField.setEnabled(false);
                statusTimeHoursTextField.setText("");
                statusTimeMinutesTextField.setText("");
                statusTimeSecondsTextField.setText("");
            }

            // switch camera mode
            switch (c.pfc.getMode()) {
                // In the recording modes, AutoRecord and ForcedFromRecord, Record is off and Pause
                // is on. In the paused modes, Paused and ForcedFromPaused, it is the reverse. All
                // four keep Configure, exposure and Force enabled and lock the camera setup
                // controls.
                case AutoRecord:
                    cameraConfigureButton.setEnabled(true);
                    statusFrameRateExposureComboBox.setEnabled(true);
                    statusAutoRecordButton.setEnabled(false);
                    statusPauseButton.setEnabled(true);
                    statusForceButton.setEnabled(true);
                    cameraAutoExposureCheckBox.setEnabled(false);
                    cameraGuidelinesCheckBox.setEnabled(false);
                    cameraFocusHelperButton.setEnabled(false);
                    cameraSetTimeButton.setEnabled(false);
                    break;
                case Paused:
                    cameraConfigureButton.setEnabled(true);
                    statusFrameRateExposureComboBox.setEnabled(true);
                    statusAutoRecordButton.setEnabled(true);
                    statusPauseButton.setEnabled(false);
                    statusForceButton.setEnabled(true);
                    cameraAutoExposureCheckBox.setEnabled(false);
                    cameraGuidelinesCheckBox.setEnabled(false);
                    cameraFocusHelperButton.setEnabled(false);
                    cameraSetTimeButton.setEnabled(false);
                    break;
                case ForcedFromRecord:
                    cameraConfigureButton.setEnabled(true);
                    statusFrameRateExposureComboBox.setEnabled(true);
                    statusAutoRecordButton.setEnabled(false);
                    statusPauseButton.setEnabled(true);
                    statusForceButton.setEnabled(true);
                    cameraAutoExposureCheckBox.setEnabled(false);
                    cameraGuidelinesCheckBox.setEnabled(false);
                    cameraFocusHelperButton.setEnabled(false);
                    cameraSetTimeButton.setEnabled(false);
                    break;
                case ForcedFromPaused:
                    cameraConfigureButton.setEnabled(true);
                    statusFrameRateExposureComboBox.setEnabled(true);
                    statusAutoRecordButton.setEnabled(true);
                    statusPauseButton.setEnabled(false);
                    statusForceButton.setEnabled(true);
                    cameraAutoExposureCheckBox.setEnabled(false);
                    cameraGuidelinesCheckBox.setEnabled(false);
                    cameraFocusHelperButton.setEnabled(false);
                    cameraSetTimeButton.setEnabled(false);
                    break;
                // Configuration is the only mode that enables auto-exposure, guidelines, focus
                // helper and set time. It disables Configure, since the camera is already in that
                // mode, and Force, which onForceRecordPressed maps only from AutoRecord or Paused.
                case Configuration:
                    cameraConfigureButton.setEnabled(false);
                    statusFrameRateExposureComboBox.setEnabled(true);
                    statusAutoRecordButton.setEnabled(true);
                    statusPauseButton.setEnabled(false);
                    statusForceButton.setEnabled(false);
                    cameraAutoExposureCheckBox.setEnabled(true);
                    cameraGuidelinesCheckBox.setEnabled(true);
                    cameraFocusHelperButton.setEnabled(true);
                    cameraSetTimeButton.setEnabled(true);
                    break;
                // Any mode not listed above disables every camera and recording control.
                default:
                    cameraConfigureButton.setEnabled(false);
                    statusFrameRateExposureComboBox.setEnabled(false);
                    statusAutoRecordButton.setEnabled(false);
                    statusPauseButton.setEnabled(false);
                    statusForceButton.setEnabled(false);
                    cameraAutoExposureCheckBox.setEnabled(false);
                    cameraGuidelinesCheckBox.setEnabled(false);
                    cameraFocusHelperButton.setEnabled(false);
                    cameraSetTimeButton.setEnabled(false);
                    break;
            }

            // zone4
            if (z4.connected) {
                fileZone4ImportRacersButton.setEnabled(true);
            } else {
                fileZone4ImportRacersButton.setEnabled(false);
            }
        }

        // zone4
        if (z4.connected) {
            // The approve button shows what its next press will do. onZone4ConnectClicked decides
            // from z4.connected, not from this text.
            fileZone4FileChooser.setApproveButtonText("Disconnect");
        } else {
            fileZone4FileChooser.setApproveButtonText("  Connect  ");
        }
    }

    /**
     * Gives access to changing the enabled state of the tabs without rewriting this a lot.
     *
     * @param tabs The set of tabs that should be enabled.
     */
    public void setEnabledTabs(GUICommon$Tab$Tabs[] tabs) {
        // cam icon
        switch (c.pfc.getMode()) {
            // The Camera tab follows only the camera mode. GUICommon$Tab$Tabs.Camera in the passed array has
            // no effect. Any mode other than these five disables the tab and shows the pending
            // icon.
            case AutoRecord:
            case Paused:
            case ForcedFromRecord:
            case ForcedFromPaused:
            case Configuration:
                // Index 1 is the Camera tab, the second main tab added in initComponents.
                mainTabPanel.setEnabledAt(1, true);
                mainTabPanel.setIconAt(1, GUICommon$Icons.CameraIcon);
                break;
            default:
                mainTabPanel.setEnabledAt(1, false);
                mainTabPanel.setIconAt(1, GUICommon$Icons.PendingCameraIcon);
                break;
        }


        // convert array to list
        List<GUICommon$Tab$Tabs> tabList = Arrays.asList(tabs);
        // main tabs
        mainTabPanel.setEnabledAt(0, tabList.contains(GUICommon$Tab$Tabs.File));
        // Main tab indexes follow initComponents: File 0, Camera 1, Images 2, Results 3, About 4.
        // The Images tab also needs at least one image, so passing Images in tabs is not enough on
        // its own. The advanced tab at index 5 is never changed here.
        mainTabPanel.setEnabledAt(2, (tabList.contains(GUICommon$Tab$Tabs.Images)) && (!db.images.imageIDs.isEmpty()));
        mainTabPanel.setEnabledAt(3, tabList.contains(GUICommon$Tab$Tabs.Results));
        mainTabPanel.setEnabledAt(4, tabList.contains(GUICommon$Tab$Tabs.About));

        // file tabs
        fileTabPanel.setEnabledAt(0, tabList.contains(GUICommon$Tab$Tabs.File_NewRace));
        // File tab indexes assume start() has already removed the Zone4 tab: New Race 0, Open Race
        // 1, Push 2, Close Race 3, Exit 4. Before that removal, index 3 would be the Zone4 tab.
        fileTabPanel.setEnabledAt(1, tabList.contains(GUICommon$Tab$Tabs.File_OpenRace));
        fileTabPanel.setEnabledAt(2, tabList.contains(GUICommon$Tab$Tabs.File_Push));
        fileTabPanel.setEnabledAt(3, tabList.contains(GUICommon$Tab$Tabs.File_CloseRace));
        fileTabPanel.setEnabledAt(4, tabList.contains(GUICommon$Tab$Tabs.File_Exit));

        // image tabs
        imagesTabPanel.setEnabledAt(0, tabList.contains(GUICommon$Tab$Tabs.Images_Thumbs));
        // Image sub-tabs are Thumbs 0 and Zoom 1. The results sub-tabs below are View 0, Export 1
        // and Racers 2, matching the order in which they are added.
        imagesTabPanel.setEnabledAt(1, tabList.contains(GUICommon$Tab$Tabs.Images_Zoom));

        // results tabs
        resultsTabPanel.setEnabledAt(0, tabList.contains(GUICommon$Tab$Tabs.Results_View));
        resultsTabPanel.setEnabledAt(1, tabList.contains(GUICommon$Tab$Tabs.Results_Export));
        resultsTabPanel.setEnabledAt(2, tabList.contains(GUICommon$Tab$Tabs.Results_Racers));
    }

    /**
     * Changes the active/visible tab for the program.
     *
     * @param e the tab event that called this function.
     */
    void onTabChanged(ChangeEvent e) {
        // get selected tab
        GUICommon$Tab$Tabs selection = getActiveTab();

        // no matching tab (ignore)
        if (selection == null) {
            // getActiveTab returns null when the main pane has no selection, as while
            // initComponents adds its first tabs, so those early change events stop here.
            return;
        }
        // call tab specific actions
        switch (selection) {
            // All four tab panes share this handler, and getActiveTab always reads the main pane
            // first. The action therefore follows the visible tab, not the pane that fired.
            case Camera:
                if (ct != null) {
                    ct.requestFocus();
                }
                break;
            case Images_Thumbs:
                if (itt != null) {
                    itt.requestFocus();
                }
                break;
            case Images_Zoom:
                if (izt != null) {
                    izt.requestFocus();
                }
                break;
            case Results_View:
                refreshResults();
                break;
            case Results_Racers:
                refreshRacers();
                // The racers tab panel takes focus so that onRacersKeyPressed can catch Delete.
                resultsRacersTab.requestFocus();
                break;
            case File_CloseRace:
                // Selecting the Close Race tab is the close action itself. closeRace then moves
                // the selection to GUICommon$Tab.DefaultRaceClosedTab.
                closeRace();
                break;
            // Selecting Exit runs exit(), which disconnects z4 and closes the race, and then ends
            // the JVM, so the empty tab is never really used.
            case File_Exit:
                exit();
                System.exit(0);
                break;
            default: // silence warning
                break;
        }
    }

    /**
     * Determines which tab is active.
     *
     * @return The Tabs enum representing the tab currently selected.
     */
    public GUICommon$Tab$Tabs getActiveTab() {
        // determine active tab
        switch (mainTabPanel.getSelectedIndex()) {
            // Maps the selected main tab, then the selected sub-tab, to a Tabs value. Any unmapped
            // index, including -1 when nothing is selected, returns null. Example: main 3 with
            // results sub-tab 2 gives Results_Racers. The advanced tab at main index 5 has no
            // mapping and also returns null.
            case 0:
                switch (fileTabPanel.getSelectedIndex()) {
                    case 0:
                        return GUICommon$Tab$Tabs.File_NewRace;
                    case 1:
                        return GUICommon$Tab$Tabs.File_OpenRace;
                    case 2:
                        return GUICommon$Tab$Tabs.File_Push;
                    case 3:
                        return GUICommon$Tab$Tabs.File_CloseRace;
                    case 4:
                        return GUICommon$Tab$Tabs.File_Exit;
                    default:
                        return null;
                }

            case 1:
                return GUICommon$Tab$Tabs.Camera;

            case 2:
                switch (imagesTabPanel.getSelectedIndex()) {
                    case 0:
                        return GUICommon$Tab$Tabs.Images_Thumbs;
                    case 1:
                        return GUICommon$Tab$Tabs.Images_Zoom;
                    default:
                        return null;
                }

            case 3:
                switch (resultsTabPanel.getSelectedIndex()) {
                    case 0:
                        return GUICommon$Tab$Tabs.Results_View;
                    case 1:
                        return GUICommon$Tab$Tabs.Results_Export;
                    case 2:
                        return GUICommon$Tab$Tabs.Results_Racers;
                    default:
                        return null;
                }

            case 4:
                return GUICommon$Tab$Tabs.About;

            default:
                return null;
        }
    }

    /**
     * Moves to the desired tab.
     *
     * @param tab The desired tab that the view should be moved to.
     */
    public void setActiveTab(GUICommon$Tab$Tabs tab) {
        // show desired tab
        switch (tab) {
            // Inverse of getActiveTab for the tabs that code selects directly. File_CloseRace,
            // File_Exit and any other unlisted value fall to default and leave the selection
            // unchanged, so this method never closes the race or exits. Each setSelectedIndex that
            // changes a selection fires onTabChanged, so the handler can run once for the main
            // pane and again for the sub-pane.
            case Camera:
                mainTabPanel.setSelectedIndex(1);
                break;
            case Images_Thumbs:
                mainTabPanel.setSelectedIndex(2);
                imagesTabPanel.setSelectedIndex(0);
                break;
            case Images_Zoom:
                mainTabPanel.setSelectedIndex(2);
                imagesTabPanel.setSelectedIndex(1);
                break;
            case Results_View:
                mainTabPanel.setSelectedIndex(3);
                resultsTabPanel.setSelectedIndex(0);
                break;
            case Results_Racers:
                mainTabPanel.setSelectedIndex(3);
                resultsTabPanel.setSelectedIndex(2);
                break;
            case File_NewRace:
                mainTabPanel.setSelectedIndex(0);
                fileTabPanel.setSelectedIndex(0);
                break;
            case File_OpenRace:
                mainTabPanel.setSelectedIndex(0);
                fileTabPanel.setSelectedIndex(1);
                break;
            case File_Push:
                mainTabPanel.setSelectedIndex(0);
                fileTabPanel.setSelectedIndex(2);
                break;
            case Results_Export:
                mainTabPanel.setSelectedIndex(3);
                resultsTabPanel.setSelectedIndex(1);
                break;
            // About falls through to the default break, which has the same effect as a break here.
            case About:
                mainTabPanel.setSelectedIndex(4);
            default: // silence warning
                break;
        }
    }

    /**
     * Shows the advanced tab (SQL front end).
     */
    private void showAdvancedTab() {
        // Appends the advanced tab after the existing main tabs, index 5 when the first five are
        // present, with the title and icon from GUICommon$Resource.BrisaNorViewMap.
        mainTabPanel.addTab(GUICommon$Resource.BrisaNorViewMap.getString("advancedTab.TabConstraints.tabTitle"),
                GUICommon$Resource.BrisaNorViewMap.getIcon("advancedTab.TabConstraints.tabIcon"), advancedTab);
    }

    /**
     * Cleans up the program
     * (Closes the open races, disconnects Zone4).
     */
    public void exit() {
        // cleanup
        z4.disconnect();
        // Called from the Exit tab just before System.exit. closeRace stops recording and closes
        // the database even when no race is open.
        closeRace();
    }

    /**
     * Builds the GUI components.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        // All components are created first and configured afterwards, so the listeners and layouts
        // added below can refer to any of them. The tab panes receive their tabs in a fixed order
        // that the index-based tab methods depend on.
        mainPanel = new JPanel();
        mainTabPanel = new JTabbedPane();
        fileTab = new JPanel();
        fileTabPanel = new JTabbedPane();
        fileNewRaceTab = new JPanel();
        fileNewRaceTitle = new JLabel();
        fileNewRaceFileChooser = new JFileChooser();
        fileOpenRaceTab = new JPanel();
        fileOpenRaceTitle = new JLabel();
        fileOpenRaceFileChooser = new JFileChooser();
        filePushTab = new JPanel();
        filePushTitle = new JLabel();
        filePushSettingsPanel = new JPanel();
        filePushSettingsDeviceNameLabel = new JLabel();
        filePushSettingsDeviceNameTextField = new JTextField();
        filePushSettingsClubPinCodeLabel = new JLabel();
        filePushSettingsClubPinCodeTextField = new JTextField();
        filePushSettingsTimingServerHostLabel = new JLabel();
        filePushSettingsWebServerRadioButton = new JRadioButton();
        filePushSettingsServerBoxRadioButton = new JRadioButton();
        filePushSettingsCustomRadioButton = new JRadioButton();
        filePushSettingsCustomHostTextField = new JTextField();
        filePushSettingsRePushButton = new JButton();
        filePushSettingsAutoPushTimesCheckBox = new JCheckBox();
        filePushStatusPanel = new JPanel();
        filePushStatusLine1 = new JLabel();
        filePushStatusLine2ScrollPane = new JScrollPane();
        filePushStatusLine2 = new JTextArea();
        filePushStatusLine3ScrollPane = new JScrollPane();
        filePushStatusLine3 = new JTextArea();
        fileZone4Tab = new JPanel();
        fileZone4Title = new JLabel();
        fileZone4FileChooser = new JFileChooser();
        fileZone4ImportRacersPanel = new JPanel();
        fileZone4ImportRacersLabel = new JLabel();
        fileZone4ImportRacersDescriptorsScrollPane = new JScrollPane();
        // CheckList is a JList subclass that is also registered below as its own mouse listener.
        fileZone4ImportRacersDescriptorsList = new CheckList();
        fileZone4ImportRacersButton = new JButton();
        fileZone4SettingsPanel = new JPanel();
        fileZone4SettingsSummitDeviceNumberLabel = new JLabel();
        fileZone4SummitDeviceNumberTextField = new JTextField();
        fileZone4BibTimeRadioButton = new JRadioButton();
        fileZone4PostPlungeRadioButton = new JRadioButton();
        fileCloseRaceTab = new JPanel();
        fileExitTab = new JPanel();
        // The tab and status panels receive this view during construction, while db, c, push, z4
        // and uc are still null.
        cameraTab = new CameraTab(this);
        cameraConfigureButton = new JButton();
        cameraAutoExposureCheckBox = new JCheckBox();
        cameraGuidelinesCheckBox = new JCheckBox();
        cameraFocusGraphCheckBox = new JCheckBox();
        cameraFocusHelperButton = new JButton();
        cameraSetTimeButton = new JButton();
        cameraPreviewPanel = new PreviewPanel();
        cameraZoom1Panel = new ZoomPanel(true);
        cameraZoom2Panel = new ZoomPanel(true);
        imagesTab = new JPanel();
        imagesTabPanel = new JTabbedPane();
        imagesThumbsTab = new ImagesThumbsTab(this);
        imageThumbsScroll = new Scrollbar();
        imagesZoomTab = new ImagesZoomTab(this);
        imagesZoomPreviewPanel = new PreviewPanel();
        imagesZoomPreviewBibTextField = new JTextField();
        imagesZoomEnhanceCheckBox = new JCheckBox();
        imagesZoomZoom1Panel = new ZoomPanel(false);
        imagesZoomMirrorCheckBox = new JCheckBox();
        imagesZoomZoom2Panel = new ZoomPanel(true);
        imagesZoomZoom2BibTextField = new JTextField();
        imageZoomScroll = new Scrollbar();
        resultsTab = new JPanel();
        resultsTabPanel = new JTabbedPane();
        resultsViewTab = new JPanel();
        resultsViewScrollPane = new JScrollPane();
        resultsViewTable = new JTable();
        resultsExportTab = new JPanel();
        resultsExportTitle = new JLabel();
        resultsExportFileChooser = new JFileChooser();
        resultsRacersTab = new JPanel();
        resultsRacersAddButton = new JButton();
        resultsRacersDeleteButton = new JButton();
        resultsRacersDeleteAllButton = new JButton();
        resultsRacersScrollPane = new JScrollPane();
        resultsRacersTable = new JTable();
        aboutTab = new JPanel();
        aboutVersionInfoPanel = new JPanel();
        aboutVersionInfoUpdaterKeyLabel = new JLabel();
        aboutVersionInfoUpdaterValueLabel = new JLabel();
        aboutVersionInfoDateKeyLabel = new JLabel();
        aboutVersionInfoDateValueLabel = new JLabel();
        aboutVersionInfoJavaKeyLabel = new JLabel();
        aboutVersionInfoJavaValueLabel = new JLabel();
        aboutVersionInfoNewVersionLabel = new JLabel();
        aboutVersionInfoUpdateNowButton = new JButton();
        aboutVersionInfoWhatsNewButton = new JButton();
        aboutVersionInfoRollForwardButton = new JButton();
        aboutVersionInfoRollBackButton = new JButton();
        aboutLicensingPanel = new JPanel();
        aboutLicensingLicenseCodeLabel = new JLabel();
        aboutLicensingLicenseCodeTextField = new JTextField();
        aboutLicensingTipLabel = new JLabel();
        // The help panel is a local variable. Only its button and image panel are kept as fields.
        JPanel aboutHelpPanel = new JPanel();
        aboutHelpOpenDocumentationButton = new JButton();
        aboutHelpFeatureLayoutImagePanel = new AboutFeatureLayoutPanel();
        aboutCameraPanel = new JPanel();
        aboutCameraBrisaNorIPLabel = new JLabel();
        aboutCameraBrisaNorIPTextField = new JTextField();
        aboutCameraTipLabel = new JLabel();
        aboutCameraBrisaNorRemoteRebootCameraButton = new JButton();
        advancedTab = new JPanel();
        advancedVersionPanel = new JPanel();
        advancedVersionAlwaysOpenCheckBox = new JCheckBox();
        advancedVersionGetLatestInternalBuildButton = new JButton();
        advancedDatabasePanel = new JPanel();
        advancedDatabaseExecuteSQLLabel = new JLabel();
        advancedDatabaseExecuteSQLTextField = new JTextField();
        advancedDatabaseScrollPane = new JScrollPane();
        advancedDatabaseTable = new JTable();
        statusPanel = new JPanel();
        statusPush = new PushStatusPanel(this);
        statusPushTimesButton = new JButton();
        statusZone4 = new Zone4StatusPanel(this);
        statusCameraLabel = new JLabel();
        statusLoadLabel = new JLabel();
        statusMotionDetectionLabel = new JLabel();
        statusTimeHoursTextField = new JTextField();
        statusTimeComma1Label = new JLabel();
        statusTimeMinutesTextField = new JTextField();
        statusTimeComma2Label = new JLabel();
        statusTimeSecondsTextField = new JTextField();
        statusTimeGoButton = new JButton();
        statusFrameRateExposureComboBox = new JComboBox();
        statusAutoRecordButton = new JButton();
        statusPauseButton = new JButton();
        statusForceButton = new JButton();
        fileZone4TimeTypeGroup = new ButtonGroup();
        filePushTimingServerHostGroup = new ButtonGroup();

        mainPanel.setName("mainPanel"); // NOI18N

        mainTabPanel.setFocusable(false);
        // Fonts, icons and texts below come from the resource map for BrisaNorView, looked up by
        // the "component.property" keys given.
        ResourceMap resourceMap = Application.getInstance().getContext().getResourceMap(BrisaNorView.class);
        mainTabPanel.setFont(resourceMap.getFont("mainTabPanel.font")); // NOI18N
        mainTabPanel.setName("mainTabPanel"); // NOI18N
        // Selection changes fired while tabs are still being added also reach onTabChanged. While
        // the main pane is empty, getActiveTab returns null and they are ignored. After that the
        // first file tab, New Race, is reported, and it has no action.
        mainTabPanel.addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent evt) {
                onTabChanged(evt);
            }
        });

        fileTab.setName("fileTab"); // NOI18N

        // The file, image and results sub-tabs sit on the left. setFocusable(false) on the tab
        // panes means clicking a tab title does not take keyboard focus.
        fileTabPanel.setTabPlacement(JTabbedPane.LEFT);
        fileTabPanel.setFocusable(false);
        fileTabPanel.setFont(resourceMap.getFont("fileTabPanel.font")); // NOI18N
        fileTabPanel.setName("fileTabPanel"); // NOI18N
        fileTabPanel.addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent evt) {
                onTabChanged(evt);
            }
        });

        fileNewRaceTab.setName("fileNewRaceTab"); // NOI18N

        fileNewRaceTitle.setFont(resourceMap.getFont("fileNewRaceTitle.font")); // NOI18N
        fileNewRaceTitle.setIcon(resourceMap.getIcon("fileNewRaceTitle.icon")); // NOI18N
        fileNewRaceTitle.setText(resourceMap.getString("fileNewRaceTitle.text")); // NOI18N
        fileNewRaceTitle.setName("fileNewRaceTitle"); // NOI18N

        // The new-race chooser hides the accept-all filter and uses the custom dialog type, so its
        // approve button shows the resource text. BrisaNorFileFilter limits what the chooser
        // lists.
        fileNewRaceFileChooser.setAcceptAllFileFilterUsed(false);
        fileNewRaceFileChooser.setDialogType(JFileChooser.CUSTOM_DIALOG);
        fileNewRaceFileChooser.setApproveButtonText(resourceMap.getString("fileNewRaceFileChooser.approveButtonText")); // NOI18N
        fileNewRaceFileChooser.setFileFilter(new brisanor.file.BrisaNorFileFilter(true, false, false));
        fileNewRaceFileChooser.setName("fileNewRaceFileChooser"); // NOI18N
        // Every chooser button fires this listener. onNewRaceFileChosen filters for approval.
        fileNewRaceFileChooser.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                onNewRaceFileChosen(evt);
            }
        });

        GroupLayout fileNewRaceTabLayout = new GroupLayout(fileNewRaceTab);
        fileNewRaceTab.setLayout(fileNewRaceTabLayout);
        fileNewRaceTabLayout.setHorizontalGroup(
                fileNewRaceTabLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(fileNewRaceTabLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(fileNewRaceTabLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(fileNewRaceTitle)
                .addComponent(fileNewRaceFileChooser, GroupLayout.PREFERRED_SIZE, 602, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        fileNewRaceTabLayout.setVerticalGroup(
                fileNewRaceTabLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(fileNewRaceTabLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(fileNewRaceTitle)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(fileNewRaceFileChooser, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // First file tab, index 0.
        fileTabPanel.addTab(resourceMap.getString("fileNewRaceTab.TabConstraints.tabTitle"),
                resourceMap.getIcon("fileNewRaceTab.TabConstraints.tabIcon"), fileNewRaceTab); // NOI18N

        fileOpenRaceTab.setName("fileOpenRaceTab"); // NOI18N

        fileOpenRaceTitle.setFont(resourceMap.getFont("fileOpenRaceTitle.font")); // NOI18N
        fileOpenRaceTitle.setIcon(resourceMap.getIcon("fileOpenRaceTitle.icon")); // NOI18N
        fileOpenRaceTitle.setText(resourceMap.getString("fileOpenRaceTitle.text")); // NOI18N
        fileOpenRaceTitle.setName("fileOpenRaceTitle"); // NOI18N

        // The open-race chooser keeps the default dialog type, so its approve button keeps the
        // standard text. It uses the same filter arguments as the new-race chooser.
        fileOpenRaceFileChooser.setAcceptAllFileFilterUsed(false);
        fileOpenRaceFileChooser.setFileFilter(new brisanor.file.BrisaNorFileFilter(true, false, false));
        fileOpenRaceFileChooser.setName("fileOpenRaceFileChooser"); // NOI18N
        fileOpenRaceFileChooser.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                onOpenRaceFileChosen(evt);
            }
        });

        GroupLayout fileOpenRaceTabLayout = new GroupLayout(fileOpenRaceTab);
        fileOpenRaceTab.setLayout(fileOpenRaceTabLayout);
        fileOpenRaceTabLayout.setHorizontalGroup(
                fileOpenRaceTabLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(fileOpenRaceTabLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(fileOpenRaceTabLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(fileOpenRaceTitle)
                .addComponent(fileOpenRaceFileChooser, GroupLayout.PREFERRED_SIZE, 602, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        fileOpenRaceTabLayout.setVerticalGroup(
                fileOpenRaceTabLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(fileOpenRaceTabLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(fileOpenRaceTitle)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(fileOpenRaceFileChooser, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Second file tab, index 1.
        fileTabPanel.addTab(resourceMap.getString("fileOpenRaceTab.TabConstraints.tabTitle"),
                resourceMap.getIcon("fileOpenRaceTab.TabConstraints.tabIcon"), fileOpenRaceTab); // NOI18N

        filePushTab.setName("filePushTab"); // NOI18N

        filePushTitle.setFont(resourceMap.getFont("fileZone4Title.font")); // NOI18N
        filePushTitle.setIcon(resourceMap.getIcon("filePushTitle.icon")); // NOI18N
        filePushTitle.setText(resourceMap.getString("filePushTitle.text")); // NOI18N
        filePushTitle.setName("filePushTitle"); // NOI18N

        filePushSettingsPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)), resourceMap.getString("filePushSettingsPanel.border.title"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, resourceMap.getFont("filePushSettingsPanel.border.titleFont"))); // NOI18N
        filePushSettingsPanel.setName("filePushSettingsPanel"); // NOI18N

        filePushSettingsDeviceNameLabel.setText(resourceMap.getString("filePushSettingsDeviceNameLabel.text")); // NOI18N
        filePushSettingsDeviceNameLabel.setName("filePushSettingsDeviceNameLabel"); // NOI18N

        filePushSettingsDeviceNameTextField.setName("filePushSettingsDeviceNameTextField"); // NOI18N

        // An empty stored device name is first replaced with
        // PushCommon$JSON.DefaultTimingServerDeviceName and saved, so the field starts with that
        // default.
        if (p.getPreference(PrefsCommon$Keys.TimingServerDeviceName).isEmpty()) {
            p.setPreference(PrefsCommon$Keys.TimingServerDeviceName, PushCommon$JSON.DefaultTimingServerDeviceName);
        }
        filePushSettingsDeviceNameTextField.setText(p.getPreference(PrefsCommon$Keys.TimingServerDeviceName));
        // Every key release stores the whole field and requests a push, not only finished edits.
        filePushSettingsDeviceNameTextField.addKeyListener(new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent evt) {
                onPushDeviceNameChanged(evt);
            }
        });
        filePushSettingsClubPinCodeLabel.setText(resourceMap.getString("filePushSettingsClubPinCodeLabel.text")); // NOI18N
        filePushSettingsClubPinCodeLabel.setName("filePushSettingsClubPinCodeLabel"); // NOI18N

        filePushSettingsClubPinCodeTextField.setName("filePushSettingsClubPinCodeTextField"); // NOI18N

        // Same defaulting as the device name, using
        // PushCommon$JSON.DefaultTimingServerClubPinCode.
        if (p.getPreference(PrefsCommon$Keys.TimingServerClubPinCode).isEmpty()) {
            p.setPreference(PrefsCommon$Keys.TimingServerClubPinCode, PushCommon$JSON.DefaultTimingServerClubPinCode);
        }
        filePushSettingsClubPinCodeTextField.setText(p.getPreference(PrefsCommon$Keys.TimingServerClubPinCode));
        filePushSettingsClubPinCodeTextField.addKeyListener(new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent evt) {
                onPushPinCodeChanged(evt);
            }
        });
        filePushSettingsTimingServerHostLabel.setText(resourceMap.getString("filePushSettingsTimingServerHostLabel.text")); // NOI18N
        filePushSettingsTimingServerHostLabel.setName("filePushSettingsTimingServerHostLabel"); // NOI18N

        // The three host radio buttons share one group and one handler,
        // onTimingServerHostSelected, which reads which button is selected rather than the event
        // source.
        filePushTimingServerHostGroup.add(filePushSettingsWebServerRadioButton);
        filePushSettingsWebServerRadioButton.setText(resourceMap.getString("filePushSettingsTimingServerHostWebServerRadioButton.text")); // NOI18N
        filePushSettingsWebServerRadioButton.setName("filePushSettingsTimingServerHostWebServerRadioButton"); // NOI18N
        filePushSettingsWebServerRadioButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                onTimingServerHostSelected(evt);
            }
        });

        filePushTimingServerHostGroup.add(filePushSettingsServerBoxRadioButton);
        filePushSettingsServerBoxRadioButton.setText(resourceMap.getString("filePushSettingsTimingServerHostServerBoxRadioButton.text")); // NOI18N
        filePushSettingsServerBoxRadioButton.setName("filePushSettingsTimingServerHostServerBoxRadioButton"); // NOI18N
        filePushSettingsServerBoxRadioButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                onTimingServerHostSelected(evt);
            }
        });

        filePushTimingServerHostGroup.add(filePushSettingsCustomRadioButton);
        filePushSettingsCustomRadioButton.setText(resourceMap.getString("filePushSettingsTimingServerHostCustomRadioButton.text")); // NOI18N
        filePushSettingsCustomRadioButton.setToolTipText(resourceMap.getString("filePushSettingsTimingServerHostCustomRadioButton.toolTipText")); // NOI18N
        filePushSettingsCustomRadioButton.setName("filePushSettingsTimingServerHostCustomRadioButton"); // NOI18N
        filePushSettingsCustomRadioButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                onTimingServerHostSelected(evt);
            }
        });

        // The custom host field starts disabled. The end of initComponents enables it when the
        // stored host matches neither fixed choice.
        filePushSettingsCustomHostTextField.setEnabled(false);
        filePushSettingsCustomHostTextField.setName("filePushSettingsTimingServerHostCustomTextField"); // NOI18N
        filePushSettingsCustomHostTextField.addKeyListener(new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent evt) {
                onCustomHostChanged(evt);
            }
        });
        // Re-push only marks the stored times as unpushed; see onRePushRequested.
        filePushSettingsRePushButton.setText(resourceMap.getString("filePushSettingsRePushBrisaNorTimesButton.text")); // NOI18N
        filePushSettingsRePushButton.setName("filePushSettingsRePushBrisaNorTimesButton"); // NOI18N
        filePushSettingsRePushButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                onRePushRequested(evt);
            }
        });

        filePushSettingsAutoPushTimesCheckBox.setText(resourceMap.getString("filePushSettingsAutoPushTimesCheckBox.text")); // NOI18N
        filePushSettingsAutoPushTimesCheckBox.setActionCommand(resourceMap.getString("filePushSettingsAutoPushTimesCheckBox.actionCommand")); // NOI18N
        filePushSettingsAutoPushTimesCheckBox.setName("filePushSettingsAutoPushTimesCheckBox"); // NOI18N
        // Restored from the AutoPushTimes preference. setSelected fires no ActionEvent, so
        // onAutoPushToggled does not run or ask for confirmation at startup.
        filePushSettingsAutoPushTimesCheckBox.setSelected(Boolean.parseBoolean(p.getPreference(PrefsCommon$Keys.AutoPushTimes)));
        filePushSettingsAutoPushTimesCheckBox.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                onAutoPushToggled(evt);
            }
        });

        GroupLayout filePushSettingsPanelLayout = new GroupLayout(filePushSettingsPanel);
        filePushSettingsPanel.setLayout(filePushSettingsPanelLayout);
        filePushSettingsPanelLayout.setHorizontalGroup(
                filePushSettingsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(filePushSettingsPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(filePushSettingsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(filePushSettingsPanelLayout.createSequentialGroup()
                .addGroup(filePushSettingsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(filePushSettingsWebServerRadioButton)
                .addComponent(filePushSettingsCustomRadioButton))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addGroup(GroupLayout.Alignment.TRAILING, filePushSettingsPanelLayout.createSequentialGroup()
                .addGroup(filePushSettingsPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                .addComponent(filePushSettingsRePushButton, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(filePushSettingsCustomHostTextField, GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.LEADING, filePushSettingsPanelLayout.createSequentialGroup()
                .addGroup(filePushSettingsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(filePushSettingsClubPinCodeLabel)
                .addComponent(filePushSettingsDeviceNameLabel))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(filePushSettingsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(filePushSettingsClubPinCodeTextField)
                .addComponent(filePushSettingsDeviceNameTextField)))
                .addGroup(GroupLayout.Alignment.LEADING, filePushSettingsPanelLayout.createSequentialGroup()
                .addGroup(filePushSettingsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(filePushSettingsTimingServerHostLabel)
                .addComponent(filePushSettingsServerBoxRadioButton))
                .addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
                .addGroup(filePushSettingsPanelLayout.createSequentialGroup()
                .addComponent(filePushSettingsAutoPushTimesCheckBox)
                .addGap(0, 0, Short.MAX_VALUE))))
        );
        filePushSettingsPanelLayout.setVerticalGroup(
                filePushSettingsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(filePushSettingsPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(filePushSettingsPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(filePushSettingsDeviceNameTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(filePushSettingsDeviceNameLabel))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(filePushSettingsPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(filePushSettingsClubPinCodeTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(filePushSettingsClubPinCodeLabel))
                .addGap(18, 18, 18)
                .addComponent(filePushSettingsTimingServerHostLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(filePushSettingsWebServerRadioButton)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(filePushSettingsServerBoxRadioButton)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(filePushSettingsCustomRadioButton)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(filePushSettingsCustomHostTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(filePushSettingsAutoPushTimesCheckBox)
                .addGap(18, 18, 18)
                .addComponent(filePushSettingsRePushButton)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        filePushStatusPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)), resourceMap.getString("filePushStatusPanel.border.title"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, resourceMap.getFont("filePushStatusPanel.border.titleFont"))); // NOI18N
        filePushStatusPanel.setName("filePushStatusPanel"); // NOI18N

        filePushStatusLine1.setFont(resourceMap.getFont("filePushStatusLine1.font")); // NOI18N
        filePushStatusLine1.setName("filePushStatusLine1"); // NOI18N

        filePushStatusLine2ScrollPane.setName("filePushStatusLine2ScollPanel"); // NOI18N

        filePushStatusLine2.setEditable(false);
        filePushStatusLine2.setLineWrap(true);
        filePushStatusLine2.setRows(2);
        filePushStatusLine2.setWrapStyleWord(true);
        filePushStatusLine2.setName("filePushStatusLine2"); // NOI18N
        filePushStatusLine2ScrollPane.setViewportView(filePushStatusLine2);

        filePushStatusLine3ScrollPane.setName("filePushStatusLine3ScollPanel"); // NOI18N

        filePushStatusLine3.setEditable(false);
        filePushStatusLine3.setLineWrap(true);
        filePushStatusLine3.setWrapStyleWord(true);
        filePushStatusLine3.setName("filePushStatusLine3"); // NOI18N
        filePushStatusLine3ScrollPane.setViewportView(filePushStatusLine3);

        GroupLayout filePushStatusPanelLayout = new GroupLayout(filePushStatusPanel);
        filePushStatusPanel.setLayout(filePushStatusPanelLayout);
        filePushStatusPanelLayout.setHorizontalGroup(
                filePushStatusPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(filePushStatusPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(filePushStatusPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(filePushStatusLine1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(filePushStatusLine2ScrollPane)
                .addComponent(filePushStatusLine3ScrollPane))
                .addContainerGap())
        );
        filePushStatusPanelLayout.setVerticalGroup(
                filePushStatusPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(filePushStatusPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(filePushStatusLine1)
                .addGap(18, 18, 18)
                .addComponent(filePushStatusLine2ScrollPane, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(filePushStatusLine3ScrollPane, GroupLayout.DEFAULT_SIZE, 235, Short.MAX_VALUE)
                .addContainerGap())
        );

        GroupLayout filePushTabLayout = new GroupLayout(filePushTab);
        filePushTab.setLayout(filePushTabLayout);
        filePushTabLayout.setHorizontalGroup(
                filePushTabLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(filePushTabLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(filePushTabLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(filePushTabLayout.createSequentialGroup()
                .addComponent(filePushTitle)
                .addGap(0, 0, Short.MAX_VALUE))
                .addGroup(filePushTabLayout.createSequentialGroup()
                .addComponent(filePushSettingsPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(filePushStatusPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                .addContainerGap())
        );
        filePushTabLayout.setVerticalGroup(
                filePushTabLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(filePushTabLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(filePushTitle)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(filePushTabLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(filePushStatusPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(filePushSettingsPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(1192, Short.MAX_VALUE))
        );

        // Push tab, file index 2.
        fileTabPanel.addTab(resourceMap.getString("filePushTab.TabConstraints.tabTitle"), resourceMap.getIcon("filePushTab.TabConstraints.tabIcon"), filePushTab); // NOI18N

        fileZone4Tab.setName("fileZone4Tab"); // NOI18N

        fileZone4Title.setFont(resourceMap.getFont("fileZone4Title.font")); // NOI18N
        fileZone4Title.setIcon(resourceMap.getIcon("fileZone4Title.icon")); // NOI18N
        fileZone4Title.setText(resourceMap.getString("fileZone4Title.text")); // NOI18N
        fileZone4Title.setName("fileZone4Title"); // NOI18N

        // Zone4 chooser. It starts disabled, and updateGUIState replaces the resource approve text
        // on every call.
        fileZone4FileChooser.setAcceptAllFileFilterUsed(false);
        fileZone4FileChooser.setDialogType(JFileChooser.CUSTOM_DIALOG);
        fileZone4FileChooser.setApproveButtonText(resourceMap.getString("fileZone4FileChooser.approveButtonText")); // NOI18N
        fileZone4FileChooser.setFileFilter(new brisanor.file.BrisaNorFileFilter(false, true, false));
        fileZone4FileChooser.setEnabled(false);
        fileZone4FileChooser.setName("fileZone4FileChooser"); // NOI18N
        fileZone4FileChooser.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                onZone4ConnectClicked(evt);
            }
        });

        fileZone4ImportRacersPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)), resourceMap.getString("fileZone4ImportRacersPanel.border.title"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, resourceMap.getFont("fileZone4ImportRacersPanel.border.titleFont"))); // NOI18N
        fileZone4ImportRacersPanel.setName("fileZone4ImportRacersPanel"); // NOI18N

        fileZone4ImportRacersLabel.setText(resourceMap.getString("fileZone4ImportRacersChooseDescriptorsLabel.text")); // NOI18N
        fileZone4ImportRacersLabel.setName("fileZone4ImportRacersChooseDescriptorsLabel"); // NOI18N

        fileZone4ImportRacersDescriptorsScrollPane.setName("fileZone4ImportRacersDescriptorsPanel"); // NOI18N

        fileZone4ImportRacersDescriptorsList.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        fileZone4ImportRacersDescriptorsList.setName("fileZone4ImportRacersDescriptorsList"); // NOI18N
        fileZone4ImportRacersDescriptorsList.setVisibleRowCount(5);
        // The list acts as its own mouse listener. The cast is needed because the field is
        // declared as JList.
        fileZone4ImportRacersDescriptorsList.addMouseListener((CheckList) fileZone4ImportRacersDescriptorsList);
        fileZone4ImportRacersDescriptorsScrollPane.setViewportView(fileZone4ImportRacersDescriptorsList);

        fileZone4ImportRacersButton.setText(resourceMap.getString("fileZone4ImportRacersButton.text")); // NOI18N
        fileZone4ImportRacersButton.setName("fileZone4ImportRacersButton"); // NOI18N
        fileZone4ImportRacersButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                onImportRacersClicked(evt);
            }
        });

        GroupLayout fileZone4ImportRacersPanelLayout = new GroupLayout(fileZone4ImportRacersPanel);
        fileZone4ImportRacersPanel.setLayout(fileZone4ImportRacersPanelLayout);
        fileZone4ImportRacersPanelLayout.setHorizontalGroup(
                fileZone4ImportRacersPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(fileZone4ImportRacersPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(fileZone4ImportRacersPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(fileZone4ImportRacersDescriptorsScrollPane, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                .addGroup(fileZone4ImportRacersPanelLayout.createSequentialGroup()
                .addComponent(fileZone4ImportRacersLabel)
                .addGap(0, 0, Short.MAX_VALUE))
                .addComponent(fileZone4ImportRacersButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        fileZone4ImportRacersPanelLayout.setVerticalGroup(
                fileZone4ImportRacersPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(fileZone4ImportRacersPanelLayout.createSequentialGroup()
                .addComponent(fileZone4ImportRacersLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(fileZone4ImportRacersDescriptorsScrollPane, GroupLayout.DEFAULT_SIZE, 117, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(fileZone4ImportRacersButton)
                .addContainerGap())
        );

        fileZone4SettingsPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)), resourceMap.getString("fileZone4SettingsPanel.border.title"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, resourceMap.getFont("fileZone4SettingsPanel.border.titleFont"))); // NOI18N
        fileZone4SettingsPanel.setName("fileZone4SettingsPanel"); // NOI18N

        fileZone4SettingsSummitDeviceNumberLabel.setText(resourceMap.getString("fileZone4SettingsSummitDeviceNumberLabel.text")); // NOI18N
        fileZone4SettingsSummitDeviceNumberLabel.setName("fileZone4SettingsSummitDeviceNumberLabel"); // NOI18N

        // The resource text is set first and then replaced by the SummitDevice preference, which
        // is set to Zone4Common$Sync.DefaultSummitDeviceNumber as text when it is empty.
        fileZone4SummitDeviceNumberTextField.setText(resourceMap.getString("fileZone4SettingsSummitDeviceNumberTextField.text")); // NOI18N
        fileZone4SummitDeviceNumberTextField.setName("fileZone4SettingsSummitDeviceNumberTextField"); // NOI18N
        if (p.getPreference(PrefsCommon$Keys.SummitDevice).isEmpty()) {
            p.setPreference(PrefsCommon$Keys.SummitDevice, Integer.toString(Zone4Common$Sync.DefaultSummitDeviceNumber));
        }
        fileZone4SummitDeviceNumberTextField.setText(p.getPreference(PrefsCommon$Keys.SummitDevice));
        fileZone4SummitDeviceNumberTextField.addKeyListener(new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent evt) {
                onSummitDeviceChanged(evt);
            }
        });

        // The bib-time and post-plunge buttons share a group and onTimeTypeSelected. Which one
        // starts selected is set at the end of initComponents from the TimeType preference.
        fileZone4TimeTypeGroup.add(fileZone4BibTimeRadioButton);
        fileZone4BibTimeRadioButton.setText(resourceMap.getString("fileZone4SettingsTimeTypeBibTimeRadioButton.text")); // NOI18N
        fileZone4BibTimeRadioButton.setName("fileZone4SettingsTimeTypeBibTimeRadioButton"); // NOI18N
        fileZone4BibTimeRadioButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                onTimeTypeSelected(evt);
            }
        });

        fileZone4TimeTypeGroup.add(fileZone4PostPlungeRadioButton);
        fileZone4PostPlungeRadioButton.setText(resourceMap.getString("fileZone4SettingsTimeTypePostPlungeRadioButton.text")); // NOI18N
        fileZone4PostPlungeRadioButton.setName("fileZone4SettingsTimeTypePostPlungeRadioButton"); // NOI18N
        fileZone4PostPlungeRadioButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                onTimeTypeSelected(evt);
            }
        });

        GroupLayout fileZone4SettingsPanelLayout = new GroupLayout(fileZone4SettingsPanel);
        fileZone4SettingsPanel.setLayout(fileZone4SettingsPanelLayout);
        fileZone4SettingsPanelLayout.setHorizontalGroup(
                fileZone4SettingsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(fileZone4SettingsPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(fileZone4SettingsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(fileZone4SettingsPanelLayout.createSequentialGroup()
                .addComponent(fileZone4SettingsSummitDeviceNumberLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(fileZone4SummitDeviceNumberTextField, GroupLayout.DEFAULT_SIZE, 75, Short.MAX_VALUE))
                .addComponent(fileZone4BibTimeRadioButton)
                .addComponent(fileZone4PostPlungeRadioButton))
                .addContainerGap())
        );
        fileZone4SettingsPanelLayout.setVerticalGroup(
                fileZone4SettingsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(fileZone4SettingsPanelLayout.createSequentialGroup()
                .addGroup(fileZone4SettingsPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(fileZone4SummitDeviceNumberTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(fileZone4SettingsSummitDeviceNumberLabel))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(fileZone4BibTimeRadioButton)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(fileZone4PostPlungeRadioButton))
        );

        GroupLayout fileZone4TabLayout = new GroupLayout(fileZone4Tab);
        fileZone4Tab.setLayout(fileZone4TabLayout);
        fileZone4TabLayout.setHorizontalGroup(
                fileZone4TabLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(fileZone4TabLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(fileZone4TabLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(fileZone4Title)
                .addGroup(fileZone4TabLayout.createSequentialGroup()
                .addComponent(fileZone4FileChooser, GroupLayout.PREFERRED_SIZE, 602, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addGroup(fileZone4TabLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                .addComponent(fileZone4SettingsPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(fileZone4ImportRacersPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))))
                .addContainerGap(330, Short.MAX_VALUE))
        );
        fileZone4TabLayout.setVerticalGroup(
                fileZone4TabLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(fileZone4TabLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(fileZone4Title)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(fileZone4TabLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(fileZone4FileChooser, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGroup(fileZone4TabLayout.createSequentialGroup()
                .addComponent(fileZone4ImportRacersPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(fileZone4SettingsPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap(1194, Short.MAX_VALUE))
        );

        // Zone4 tab, file index 3 here. start() removes this tab, which moves Close Race and Exit
        // down by one.
        fileTabPanel.addTab(resourceMap.getString("fileZone4Tab.TabConstraints.tabTitle"),
                resourceMap.getIcon("fileZone4Tab.TabConstraints.tabIcon"), fileZone4Tab); // NOI18N

        fileCloseRaceTab.setName("fileCloseRaceTab"); // NOI18N

        GroupLayout fileCloseRaceTabLayout = new GroupLayout(fileCloseRaceTab);
        fileCloseRaceTab.setLayout(fileCloseRaceTabLayout);
        fileCloseRaceTabLayout.setHorizontalGroup(
                fileCloseRaceTabLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 0, Short.MAX_VALUE)
        );
        fileCloseRaceTabLayout.setVerticalGroup(
                fileCloseRaceTabLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 0, Short.MAX_VALUE)
        );

        // Close Race and Exit are empty panels. Selecting either tab is the action itself, handled
        // in onTabChanged.
        fileTabPanel.addTab(resourceMap.getString("fileCloseRaceTab.TabConstraints.tabTitle"),
                resourceMap.getIcon("fileCloseRaceTab.TabConstraints.tabIcon"), fileCloseRaceTab); // NOI18N

        fileExitTab.setName("fileExitTab"); // NOI18N

        GroupLayout fileExitTabLayout = new GroupLayout(fileExitTab);
        fileExitTab.setLayout(fileExitTabLayout);
        fileExitTabLayout.setHorizontalGroup(
                fileExitTabLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 0, Short.MAX_VALUE)
        );
        fileExitTabLayout.setVerticalGroup(
                fileExitTabLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 0, Short.MAX_VALUE)
        );

        fileTabPanel.addTab(resourceMap.getString("fileExitTab.TabConstraints.tabTitle"),
                resourceMap.getIcon("fileExitTab.TabConstraints.tabIcon"), fileExitTab); // NOI18N

        GroupLayout fileTabLayout = new GroupLayout(fileTab);
        fileTab.setLayout(fileTabLayout);
        fileTabLayout.setHorizontalGroup(
                fileTabLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(fileTabPanel)
        );
        fileTabLayout.setVerticalGroup(
                fileTabLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(fileTabPanel)
        );

        // The file tab becomes main index 0.
        mainTabPanel.addTab(resourceMap.getString("fileTab.TabConstraints.tabTitle"),
                resourceMap.getIcon("fileTab.TabConstraints.tabIcon"), fileTab); // NOI18N

        cameraTab.setName("cameraTab"); // NOI18N

        cameraConfigurationLabel.setText(resourceMap.getString("cameraConfigurationLabel.text")); // NOI18N
        cameraConfigurationLabel.setVerticalAlignment(SwingConstants.TOP);
        cameraConfigurationLabel.setName("cameraConfigurationLabel"); // NOI18N

        cameraConfigureButton.setText(resourceMap.getString("cameraConfigureButton.text")); // NOI18N
        // setFocusable(false) means clicking this button, like several others below, does not take
        // keyboard focus from the panel that had it.
        cameraConfigureButton.setFocusable(false);
        cameraConfigureButton.setName("cameraConfigureButton"); // NOI18N
        cameraConfigureButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                onForceConfiguration(evt);
            }
        });

        // Auto-exposure starts selected. No ActionEvent is fired, so onAutoExposureToggled does
        // not run and nothing is sent to the camera here.
        cameraAutoExposureCheckBox.setSelected(true);
        cameraAutoExposureCheckBox.setText(resourceMap.getString("cameraAutoExposureCheckBox.text")); // NOI18N
        cameraAutoExposureCheckBox.setName("cameraAutoExposureCheckBox"); // NOI18N
        cameraAutoExposureCheckBox.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                onAutoExposureToggled(evt);
            }
        });

        cameraGuidelinesCheckBox.setText(resourceMap.getString("cameraGuidelinesCheckBox.text")); // NOI18N
        cameraGuidelinesCheckBox.setName("cameraGuidelinesCheckBox"); // NOI18N
        cameraGuidelinesCheckBox.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                onGuidelinesToggled(evt);
            }
        });

        cameraFocusGraphCheckBox.setText(resourceMap.getString("cameraFocusGraphCheckBox.text")); // NOI18N
        cameraFocusGraphCheckBox.setName("cameraFocusGraphCheckBox"); // NOI18N
        cameraFocusGraphCheckBox.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                onFocusGraphToggled(evt);
            }
        });

        cameraFocusHelperButton.setText(resourceMap.getString("cameraFocusHelperButton.text")); // NOI18N
        cameraFocusHelperButton.setName("cameraFocusHelperButton"); // NOI18N
        cameraFocusHelperButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                onFocusHelperClicked(evt);
            }
        });

        cameraSetTimeButton.setText(resourceMap.getString("cameraSetTimeButton.text")); // NOI18N
        cameraSetTimeButton.setFocusable(false);
        cameraSetTimeButton.setName("cameraSetTimeButton"); // NOI18N
        cameraSetTimeButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                onSetCameraTimeClicked(evt);
            }
        });

        cameraPreviewPanel.setName("cameraPreviewPanel"); // NOI18N
        // Preview mouse events go to ct with the Preview source. Clicks go through
        // AdvancedClickHandler in onCameraPreviewClicked.
        cameraPreviewPanel.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                onCameraPreviewClicked(evt);
            }

            @Override
            public void mouseExited(MouseEvent evt) {
                onCameraPreviewExited(evt);
            }

            @Override
            public void mousePressed(MouseEvent evt) {
                onCameraPreviewPressed(evt);
            }

            @Override
            public void mouseReleased(MouseEvent evt) {
                onCameraPreviewReleased(evt);
            }
        });
        cameraPreviewPanel.addMouseMotionListener(new MouseMotionAdapter() {
            @Override
            public void mouseDragged(MouseEvent evt) {
                onCameraPreviewDragged(evt);
            }

            @Override
            public void mouseMoved(MouseEvent evt) {
                onCameraPreviewMoved(evt);
            }
        });

        GroupLayout cameraPreviewPanelLayout = new GroupLayout(cameraPreviewPanel);
        cameraPreviewPanel.setLayout(cameraPreviewPanelLayout);
        cameraPreviewPanelLayout.setHorizontalGroup(
                cameraPreviewPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 0, Short.MAX_VALUE)
        );
        cameraPreviewPanelLayout.setVerticalGroup(
                cameraPreviewPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 1543, Short.MAX_VALUE)
        );

        cameraZoom1Panel.setName("cameraZoom1Panel"); // NOI18N
        // Both camera zoom panels use the shared ZoomPanelSize as their preferred size, and the
        // layout groups below keep them at that size.
        cameraZoom1Panel.setPreferredSize(ZoomPanelSize);
        cameraZoom1Panel.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                onCameraZoom1Clicked(evt);
            }

            @Override
            public void mousePressed(MouseEvent evt) {
                onCameraZoom1Pressed(evt);
            }

            @Override
            public void mouseReleased(MouseEvent evt) {
                onCameraZoom1Released(evt);
            }
        });
        cameraZoom1Panel.addMouseMotionListener(new MouseMotionAdapter() {
            @Override
            public void mouseDragged(MouseEvent evt) {
                onCameraZoom1Dragged(evt);
            }

            @Override
            public void mouseMoved(MouseEvent evt) {
                onCameraZoom1Moved(evt);
            }
        });

        GroupLayout cameraZoom1PanelLayout = new GroupLayout(cameraZoom1Panel);
        cameraZoom1Panel.setLayout(cameraZoom1PanelLayout);
        cameraZoom1PanelLayout.setHorizontalGroup(
                cameraZoom1PanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 10, Short.MAX_VALUE)
        );
        cameraZoom1PanelLayout.setVerticalGroup(
                cameraZoom1PanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 10, Short.MAX_VALUE)
        );

        cameraZoom2Panel.setName("cameraZoom2Panel"); // NOI18N
        cameraZoom2Panel.setPreferredSize(ZoomPanelSize);
        cameraZoom2Panel.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                onCameraZoom2Clicked(evt);
            }

            @Override
            public void mousePressed(MouseEvent evt) {
                onCameraZoom2Pressed(evt);
            }

            @Override
            public void mouseReleased(MouseEvent evt) {
                onCameraZoom2Released(evt);
            }
        });
        cameraZoom2Panel.addMouseMotionListener(new MouseMotionAdapter() {
            @Override
            public void mouseDragged(MouseEvent evt) {
                onCameraZoom2Dragged(evt);
            }

            @Override
            public void mouseMoved(MouseEvent evt) {
                onCameraZoom2Moved(evt);
            }
        });

        GroupLayout cameraZoom2PanelLayout = new GroupLayout(cameraZoom2Panel);
        cameraZoom2Panel.setLayout(cameraZoom2PanelLayout);
        cameraZoom2PanelLayout.setHorizontalGroup(
                cameraZoom2PanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 10, Short.MAX_VALUE)
        );
        cameraZoom2PanelLayout.setVerticalGroup(
                cameraZoom2PanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 10, Short.MAX_VALUE)
        );

        GroupLayout cameraTabLayout = new GroupLayout(cameraTab);
        cameraTab.setLayout(cameraTabLayout);
        cameraTabLayout.setHorizontalGroup(
                cameraTabLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, cameraTabLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(cameraConfigurationLabel, GroupLayout.PREFERRED_SIZE, 272, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(cameraTabLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, cameraTabLayout.createSequentialGroup()
                .addComponent(cameraPreviewPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(cameraTabLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                .addComponent(cameraZoom1Panel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(cameraZoom2Panel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addGroup(cameraTabLayout.createSequentialGroup()
                .addComponent(cameraConfigureButton)
                .addGap(18, 18, 18)
                .addComponent(cameraAutoExposureCheckBox)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(cameraGuidelinesCheckBox)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(cameraFocusGraphCheckBox)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(cameraFocusHelperButton)
                .addGap(18, 18, 18)
                .addComponent(cameraSetTimeButton)))
                .addContainerGap())
        );
        cameraTabLayout.setVerticalGroup(
                cameraTabLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(cameraTabLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(cameraTabLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(cameraTabLayout.createSequentialGroup()
                .addGroup(cameraTabLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(cameraConfigureButton)
                .addComponent(cameraAutoExposureCheckBox)
                .addComponent(cameraGuidelinesCheckBox)
                .addComponent(cameraFocusHelperButton)
                .addComponent(cameraSetTimeButton)
                .addComponent(cameraFocusGraphCheckBox))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(cameraTabLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(cameraTabLayout.createSequentialGroup()
                .addComponent(cameraZoom1Panel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(cameraZoom2Panel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addComponent(cameraPreviewPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                .addComponent(cameraConfigurationLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        // Camera tab, main index 1.
        mainTabPanel.addTab(resourceMap.getString("cameraTab.TabConstraints.tabTitle"),
                resourceMap.getIcon("cameraTab.TabConstraints.tabIcon"), cameraTab); // NOI18N

        imagesTab.setName("imagesTab"); // NOI18N

        imagesTabPanel.setTabPlacement(JTabbedPane.LEFT);
        imagesTabPanel.setFocusable(false);
        imagesTabPanel.setFont(resourceMap.getFont("imagesTabPanel.font")); // NOI18N
        imagesTabPanel.setName("imagesTabPanel"); // NOI18N
        imagesTabPanel.addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent evt) {
                onTabChanged(evt);
            }
        });

        imagesThumbsTab.setName("imagesThumbsTab"); // NOI18N
        // A click on the thumbnails zooms in at the clicked point through itt.zoomIn.
        imagesThumbsTab.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                onThumbsClicked(evt);
            }
        });
        // The thumbs and zoom tab panels are their own mouse-wheel and key listeners, so those
        // events are handled inside ImagesThumbsTab and ImagesZoomTab, not in this class.
        imagesThumbsTab.addMouseWheelListener((ImagesThumbsTab) imagesThumbsTab);
        imagesThumbsTab.addKeyListener((ImagesThumbsTab) imagesThumbsTab);

        // The range starts at maximum 1. onThumbsScrolled calls itt.scroll on every adjustment.
        imageThumbsScroll.setBlockIncrement(1);
        imageThumbsScroll.setMaximum(1);
        imageThumbsScroll.setName("imageThumbsScroll"); // NOI18N
        imageThumbsScroll.addAdjustmentListener(new AdjustmentListener() {
            @Override
            public void adjustmentValueChanged(AdjustmentEvent evt) {
                onThumbsScrolled(evt);
            }
        });

        GroupLayout imagesThumbsTabLayout = new GroupLayout(imagesThumbsTab);
        imagesThumbsTab.setLayout(imagesThumbsTabLayout);
        imagesThumbsTabLayout.setHorizontalGroup(
                imagesThumbsTabLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(imagesThumbsTabLayout.createSequentialGroup()
                .addContainerGap(1179, Short.MAX_VALUE)
                .addComponent(imageThumbsScroll, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );
        imagesThumbsTabLayout.setVerticalGroup(
                imagesThumbsTabLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(imageThumbsScroll, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
        );

        // Thumbs sub-tab, index 0.
        imagesTabPanel.addTab(resourceMap.getString("imagesThumbsTab.TabConstraints.tabTitle"),
                resourceMap.getIcon("imagesThumbsTab.TabConstraints.tabIcon"), imagesThumbsTab); // NOI18N

        imagesZoomTab.setName("imagesZoomTab"); // NOI18N
        imagesZoomTab.addMouseWheelListener((ImagesZoomTab) imagesZoomTab);
        imagesZoomTab.addKeyListener((ImagesZoomTab) imagesZoomTab);

        imagesZoomPreviewPanel.setName("imagesZoomPreviewPanel"); // NOI18N
        imagesZoomPreviewPanel.setPreferredSize(new Dimension(500, 579));
        imagesZoomPreviewPanel.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                onZoomPreviewClicked(evt);
            }

            @Override
            public void mouseExited(MouseEvent evt) {
                // Leaving the zoom preview uses onZoomZoom2Exited, which only resets the frame
                // cursor.
                onZoomZoom2Exited(evt);
            }

            @Override
            public void mousePressed(MouseEvent evt) {
                onZoomPreviewPressed(evt);
            }

            @Override
            public void mouseReleased(MouseEvent evt) {
                onZoomPreviewReleased(evt);
            }
        });
        imagesZoomPreviewPanel.addMouseMotionListener(new MouseMotionAdapter() {
            @Override
            public void mouseDragged(MouseEvent evt) {
                onZoomPreviewDragged(evt);
            }

            @Override
            public void mouseMoved(MouseEvent evt) {
                onZoomPreviewMoved(evt);
            }
        });
        // Null layout, so the bib field inside is placed only by its absolute bounds.
        imagesZoomPreviewPanel.setLayout(null);

        // The field gets a border in the time-marker foreground colour plus 3 pixels of padding,
        // and stays hidden until it is shown.
        imagesZoomPreviewBibTextField.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(GUICommon$ImageViewerElement$TimeMarker.ForegroundColor), BorderFactory.createEmptyBorder(3, 3, 3, 3)));
        imagesZoomPreviewBibTextField.setName("imagesZoomPreviewBibTextField"); // NOI18N
        imagesZoomPreviewBibTextField.setVisible(false);
        imagesZoomPreviewBibTextField.setSize(BibBoxSize.width + 1, BibBoxSize.height + 1);
        imagesZoomPreviewBibTextField.addKeyListener(new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent evt) {
                onZoomPreviewBibKeyed(evt);
            }
        });
        imagesZoomPreviewPanel.add(imagesZoomPreviewBibTextField);
        // These 64 by 24 bounds replace the setSize above. start() later sets them again to
        // BibBoxSize plus one pixel each way.
        imagesZoomPreviewBibTextField.setBounds(0, 0, 64, 24);

        imagesZoomEnhanceCheckBox.setText(resourceMap.getString("imagesZoomEnhanceCheckBox.text")); // NOI18N
        imagesZoomEnhanceCheckBox.setFocusable(false);
        imagesZoomEnhanceCheckBox.setName("imagesZoomEnhanceCheckBox"); // NOI18N
        imagesZoomEnhanceCheckBox.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                onZoomEnhanceToggled(evt);
            }
        });

        // Unlike the second zoom panel and the camera zoom panels, the first image zoom panel gets
        // no mouse listeners.
        imagesZoomZoom1Panel.setName("imagesZoomZoom1Panel"); // NOI18N
        imagesZoomZoom1Panel.setPreferredSize(ZoomPanelSize);
        imagesZoomZoom1Panel.setLayout(null);

        imagesZoomMirrorCheckBox.setText(resourceMap.getString("imagesZoomMirrorCheckBox.text")); // NOI18N
        imagesZoomMirrorCheckBox.setFocusable(false);
        imagesZoomMirrorCheckBox.setName("imagesZoomMirrorCheckBox"); // NOI18N
        imagesZoomMirrorCheckBox.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                onZoomMirrorToggled(evt);
            }
        });

        imagesZoomZoom2Panel.setName("imagesZoomZoom2Panel"); // NOI18N
        imagesZoomZoom2Panel.setPreferredSize(ZoomPanelSize);
        imagesZoomZoom2Panel.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                onZoomZoom2Clicked(evt);
            }

            @Override
            public void mousePressed(MouseEvent evt) {
                onZoomZoom2Pressed(evt);
            }

            @Override
            public void mouseReleased(MouseEvent evt) {
                onZoomZoom2Released(evt);
            }
        });
        imagesZoomZoom2Panel.addMouseMotionListener(new MouseMotionAdapter() {
            @Override
            public void mouseDragged(MouseEvent evt) {
                onZoomZoom2Dragged(evt);
            }

            @Override
            public void mouseMoved(MouseEvent evt) {
                onZoomZoom2Moved(evt);
            }
        });
        imagesZoomZoom2Panel.setLayout(null);

        // The second bib field is set up like the preview one: same border, hidden at first,
        // absolute bounds in a null-layout panel.
        imagesZoomZoom2BibTextField.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(GUICommon$ImageViewerElement$TimeMarker.ForegroundColor), BorderFactory.createEmptyBorder(3, 3, 3, 3)));
        imagesZoomZoom2BibTextField.setName("imagesZoomZoom2BibTextField"); // NOI18N
        imagesZoomZoom2BibTextField.setVisible(false);
        imagesZoomZoom2BibTextField.setSize(BibBoxSize.width + 1, BibBoxSize.height + 1);
        imagesZoomZoom2BibTextField.addKeyListener(new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent evt) {
                onZoomZoom2BibKeyed(evt);
            }
        });
        imagesZoomZoom2Panel.add(imagesZoomZoom2BibTextField);
        imagesZoomZoom2BibTextField.setBounds(0, 0, 64, 24);

        // Horizontal scrollbar. onZoomScrolled ignores its events while the value is still
        // adjusting.
        imageZoomScroll.setBlockIncrement(1);
        imageZoomScroll.setMaximum(1);
        imageZoomScroll.setName("imageZoomScroll"); // NOI18N
        imageZoomScroll.setOrientation(Scrollbar.HORIZONTAL);
        imageZoomScroll.addAdjustmentListener(new AdjustmentListener() {
            @Override
            public void adjustmentValueChanged(AdjustmentEvent evt) {
                onZoomScrolled(evt);
            }
        });

        GroupLayout imagesZoomTabLayout = new GroupLayout(imagesZoomTab);
        imagesZoomTab.setLayout(imagesZoomTabLayout);
        imagesZoomTabLayout.setHorizontalGroup(
                imagesZoomTabLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, imagesZoomTabLayout.createSequentialGroup()
                .addComponent(imagesZoomPreviewPanel, GroupLayout.DEFAULT_SIZE, 999, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(imagesZoomTabLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(imagesZoomMirrorCheckBox)
                .addComponent(imagesZoomZoom2Panel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(imagesZoomZoom1Panel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(imagesZoomEnhanceCheckBox))
                .addGap(25, 25, 25))
                .addComponent(imageZoomScroll, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
        );
        imagesZoomTabLayout.setVerticalGroup(
                imagesZoomTabLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(imagesZoomTabLayout.createSequentialGroup()
                .addGroup(imagesZoomTabLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(imagesZoomTabLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(imagesZoomEnhanceCheckBox)
                .addGap(18, 18, 18)
                .addComponent(imagesZoomZoom1Panel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(imagesZoomMirrorCheckBox)
                .addGap(18, 18, 18)
                .addComponent(imagesZoomZoom2Panel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, Short.MAX_VALUE))
                .addComponent(imagesZoomPreviewPanel, GroupLayout.DEFAULT_SIZE, 1562, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(imageZoomScroll, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );

        // Zoom sub-tab, index 1.
        imagesTabPanel.addTab(resourceMap.getString("imagesZoomTab.TabConstraints.tabTitle"),
                resourceMap.getIcon("imagesZoomTab.TabConstraints.tabIcon"), imagesZoomTab); // NOI18N

        GroupLayout imagesTabLayout = new GroupLayout(imagesTab);
        imagesTab.setLayout(imagesTabLayout);
        imagesTabLayout.setHorizontalGroup(
                imagesTabLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(imagesTabPanel)
        );
        imagesTabLayout.setVerticalGroup(
                imagesTabLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(imagesTabPanel)
        );

        // Images tab, main index 2.
        mainTabPanel.addTab(resourceMap.getString("imagesTab.TabConstraints.tabTitle"),
                resourceMap.getIcon("imagesTab.TabConstraints.tabIcon"), imagesTab); // NOI18N

        resultsTab.setName("resultsTab"); // NOI18N
        resultsTab.setPreferredSize(new Dimension(939, 712));

        resultsTabPanel.setTabPlacement(JTabbedPane.LEFT);
        resultsTabPanel.setFocusable(false);
        resultsTabPanel.setFont(resourceMap.getFont("resultsTabPanel.font")); // NOI18N
        resultsTabPanel.setName("resultsTabPanel"); // NOI18N
        resultsTabPanel.addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent evt) {
                onTabChanged(evt);
            }
        });

        resultsViewTab.setName("resultsViewTab"); // NOI18N

        resultsViewScrollPane.setName("resultsViewScrollPane"); // NOI18N

        // When the table forwards a keystroke that starts a cell editor, the editor gets keyboard
        // focus.
        resultsViewTable.setSurrendersFocusOnKeystroke(true);
        // A double left click on a results row jumps to that row's image; see onResultsRowClicked.
        resultsViewTable.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                onResultsRowClicked(evt);
            }
        });
        resultsViewScrollPane.setViewportView(resultsViewTable);

        GroupLayout resultsViewTabLayout = new GroupLayout(resultsViewTab);
        resultsViewTab.setLayout(resultsViewTabLayout);
        resultsViewTabLayout.setHorizontalGroup(
                resultsViewTabLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(resultsViewScrollPane, GroupLayout.DEFAULT_SIZE, 1205, Short.MAX_VALUE)
        );
        resultsViewTabLayout.setVerticalGroup(
                resultsViewTabLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(resultsViewScrollPane, GroupLayout.DEFAULT_SIZE, 1588, Short.MAX_VALUE)
        );

        resultsTabPanel.addTab(resourceMap.getString("resultsViewTab.TabConstraints.tabTitle"),
                resourceMap.getIcon("resultsViewTab.TabConstraints.tabIcon"), resultsViewTab); // NOI18N

        resultsExportTab.setName("resultsExportTab"); // NOI18N

        resultsExportTitle.setFont(resourceMap.getFont("resultsExportTitle.font")); // NOI18N
        resultsExportTitle.setIcon(resourceMap.getIcon("resultsExportTitle.icon")); // NOI18N
        resultsExportTitle.setText(resourceMap.getString("resultsExportTitle.text")); // NOI18N
        resultsExportTitle.setName("resultsExportTitle"); // NOI18N

        // The export chooser hides the accept-all filter and shows the resource approve text.
        // Approving calls resultsModel.export with the selected file.
        resultsExportFileChooser.setAcceptAllFileFilterUsed(false);
        resultsExportFileChooser.setDialogType(JFileChooser.CUSTOM_DIALOG);
        resultsExportFileChooser.setApproveButtonText(resourceMap.getString("resultsExportFileChooser.approveButtonText")); // NOI18N
        resultsExportFileChooser.setFileFilter(new brisanor.file.BrisaNorFileFilter(false, false, true));
        resultsExportFileChooser.setName("resultsExportFileChooser"); // NOI18N
        resultsExportFileChooser.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                onExportFileChosen(evt);
            }
        });

        GroupLayout resultsExportTabLayout = new GroupLayout(resultsExportTab);
        resultsExportTab.setLayout(resultsExportTabLayout);
        resultsExportTabLayout.setHorizontalGroup(
                resultsExportTabLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(resultsExportTabLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(resultsExportTabLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(resultsExportTitle)
                .addComponent(resultsExportFileChooser, GroupLayout.PREFERRED_SIZE, 602, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(597, Short.MAX_VALUE))
        );
        resultsExportTabLayout.setVerticalGroup(
                resultsExportTabLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(resultsExportTabLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(resultsExportTitle)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(resultsExportFileChooser, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        resultsTabPanel.addTab(resourceMap.getString("resultsExportTab.TabConstraints.tabTitle"),
                resourceMap.getIcon("resultsExportTab.TabConstraints.tabIcon"), resultsExportTab); // NOI18N

        resultsRacersTab.setName("resultsRacersTab"); // NOI18N
        // Both the racers tab panel and the table send key presses to onRacersKeyPressed, so
        // Delete works whichever of them has focus.
        resultsRacersTab.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                onRacersKeyPressed(evt);
            }
        });

        resultsRacersAddButton.setText(resourceMap.getString("resultsRacersAddRacerButton.text")); // NOI18N
        resultsRacersAddButton.setFocusable(false);
        resultsRacersAddButton.setName("resultsRacersAddRacerButton"); // NOI18N
        resultsRacersAddButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                onAddRacerClicked(evt);
            }
        });

        resultsRacersDeleteButton.setText(resourceMap.getString("resultsRacersDeleteRacersButton.text")); // NOI18N
        resultsRacersDeleteButton.setFocusable(false);
        resultsRacersDeleteButton.setName("resultsRacersDeleteRacersButton"); // NOI18N
        resultsRacersDeleteButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                onDeleteRacersClicked(evt);
            }
        });

        resultsRacersDeleteAllButton.setText(resourceMap.getString("resultsRacersDeleteAllRacersButton.text")); // NOI18N
        resultsRacersDeleteAllButton.setFocusable(false);
        resultsRacersDeleteAllButton.setName("resultsRacersDeleteAllRacersButton"); // NOI18N
        resultsRacersDeleteAllButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                onDeleteAllRacersClicked(evt);
            }
        });

        resultsRacersScrollPane.setName("resultsRacersScrollPane"); // NOI18N

        // refreshRacers toggles this auto-created row sorter, and deleteSelectedRacers converts
        // view rows through it.
        resultsRacersTable.setAutoCreateRowSorter(true);
        resultsRacersTable.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                onRacersKeyPressed(evt);
            }
        });
        resultsRacersScrollPane.setViewportView(resultsRacersTable);

        GroupLayout resultsRacersTabLayout = new GroupLayout(resultsRacersTab);
        resultsRacersTab.setLayout(resultsRacersTabLayout);
        resultsRacersTabLayout.setHorizontalGroup(
                resultsRacersTabLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(resultsRacersTabLayout.createSequentialGroup()
                .addComponent(resultsRacersAddButton)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(resultsRacersDeleteButton)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(resultsRacersDeleteAllButton)
                .addGap(537, 537, 537))
                .addComponent(resultsRacersScrollPane)
        );
        resultsRacersTabLayout.setVerticalGroup(
                resultsRacersTabLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(resultsRacersTabLayout.createSequentialGroup()
                .addGroup(resultsRacersTabLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(resultsRacersAddButton)
                .addComponent(resultsRacersDeleteButton)
                .addComponent(resultsRacersDeleteAllButton))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(resultsRacersScrollPane, GroupLayout.DEFAULT_SIZE, 1555, Short.MAX_VALUE))
        );

        resultsTabPanel.addTab(resourceMap.getString("resultsRacersTab.TabConstraints.tabTitle"),
                resourceMap.getIcon("resultsRacersTab.TabConstraints.tabIcon"), resultsRacersTab); // NOI18N

        GroupLayout resultsTabLayout = new GroupLayout(resultsTab);
        resultsTab.setLayout(resultsTabLayout);
        resultsTabLayout.setHorizontalGroup(
                resultsTabLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(resultsTabPanel)
        );
        resultsTabLayout.setVerticalGroup(
                resultsTabLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(resultsTabPanel)
        );

        // Results tab, main index 3.
        mainTabPanel.addTab(resourceMap.getString("resultsTab.TabConstraints.tabTitle"),
                resourceMap.getIcon("resultsTab.TabConstraints.tabIcon"), resultsTab); // NOI18N

        aboutTab.setName("aboutTab"); // NOI18N
        // keyTyped reaches aboutTab only while it has focus. onAboutPanelClicked gives it focus
        // when the feature image is clicked.
        aboutTab.addKeyListener(new KeyAdapter() {
            @Override
            public void keyTyped(KeyEvent evt) {
                onKonamiKeyTyped(evt);
            }
        });

        aboutVersionInfoPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)), resourceMap.getString("aboutVersionInfoPanel.border.title"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, resourceMap.getFont("aboutVersionInfoPanel.border.titleFont"))); // NOI18N
        aboutVersionInfoPanel.setName("aboutVersionInfoPanel"); // NOI18N

        aboutVersionInfoVersionKeyLabel.setFont(resourceMap.getFont("aboutVersionInfoDBStructureKeyLabel.font")); // NOI18N
        aboutVersionInfoVersionKeyLabel.setText(resourceMap.getString("aboutVersionInfoVersionKeyLabel.text")); // NOI18N
        aboutVersionInfoVersionKeyLabel.setName("aboutVersionInfoVersionKeyLabel"); // NOI18N

        aboutVersionInfoVersionValueLabel.setFont(resourceMap.getFont("aboutVersionInfoDBStructureKeyLabel.font")); // NOI18N
        // Version, build, database structure, database engine and date come from the BrisaNorApp
        // bundle. ResourceBundle throws MissingResourceException if the bundle or any of these
        // keys is absent.
        final ResourceBundle buildInfo = ResourceBundle.getBundle("brisanor/resources/BrisaNorApp");
        aboutVersionInfoVersionValueLabel.setText(buildInfo.getString("Application.version.program"));
        aboutVersionInfoVersionValueLabel.setName("aboutVersionInfoVersionValueLabel"); // NOI18N

        aboutVersionInfoBuildKeyLabel.setFont(resourceMap.getFont("aboutVersionInfoDBStructureKeyLabel.font")); // NOI18N
        aboutVersionInfoBuildKeyLabel.setText(resourceMap.getString("aboutVersionInfoBuildKeyLabel.text")); // NOI18N
        aboutVersionInfoBuildKeyLabel.setName("aboutVersionInfoBuildKeyLabel"); // NOI18N

        aboutVersionInfoBuildValueLabel.setFont(resourceMap.getFont("aboutVersionInfoDBStructureKeyLabel.font")); // NOI18N
        aboutVersionInfoBuildValueLabel.setText(buildInfo.getString("Application.version.build"));
        aboutVersionInfoBuildValueLabel.setName("aboutVersionInfoBuildValueLabel"); // NOI18N

        aboutVersionInfoDBStructureKeyLabel.setFont(resourceMap.getFont("aboutVersionInfoDBStructureKeyLabel.font")); // NOI18N
        aboutVersionInfoDBStructureKeyLabel.setText(resourceMap.getString("aboutVersionInfoDBStructureKeyLabel.text")); // NOI18N
        aboutVersionInfoDBStructureKeyLabel.setName("aboutVersionInfoDBStructureKeyLabel"); // NOI18N

        aboutVersionInfoDBStructureValueLabel.setFont(resourceMap.getFont("aboutVersionInfoDBStructureKeyLabel.font")); // NOI18N
        aboutVersionInfoDBStructureValueLabel.setText(buildInfo.getString("Application.version.db.structure"));
        aboutVersionInfoDBStructureValueLabel.setName("aboutVersionInfoDBStructureValueLabel"); // NOI18N

        aboutVersionInfoDBEngineKeyLabel.setFont(resourceMap.getFont("aboutVersionInfoDBStructureKeyLabel.font")); // NOI18N
        aboutVersionInfoDBEngineKeyLabel.setText(resourceMap.getString("aboutVersionInfoDBEngineKeyLabel.text")); // NOI18N
        aboutVersionInfoDBEngineKeyLabel.setName("aboutVersionInfoDBEngineKeyLabel"); // NOI18N

        aboutVersionInfoDBEngineValueLabel.setFont(resourceMap.getFont("aboutVersionInfoDBStructureKeyLabel.font")); // NOI18N
        aboutVersionInfoDBEngineValueLabel.setText(buildInfo.getString("Application.version.db.engine"));
        aboutVersionInfoDBEngineValueLabel.setName("aboutVersionInfoDBEngineValueLabel"); // NOI18N

        aboutVersionInfoUpdaterKeyLabel.setFont(resourceMap.getFont("aboutVersionInfoUpdaterKeyLabel.font")); // NOI18N
        aboutVersionInfoUpdaterKeyLabel.setText(resourceMap.getString("aboutVersionInfoUpdaterKeyLabel.text")); // NOI18N
        aboutVersionInfoUpdaterKeyLabel.setName("aboutVersionInfoUpdaterKeyLabel"); // NOI18N

        aboutVersionInfoUpdaterValueLabel.setFont(resourceMap.getFont("aboutVersionInfoUpdaterValueLabel.font")); // NOI18N
        aboutVersionInfoUpdaterValueLabel.setName("aboutVersionInfoUpdaterValueLabel"); // NOI18N
        // The updater build is read from preferences, not from the bundle.
        aboutVersionInfoUpdaterValueLabel.setText(p.getPreference(PrefsCommon$Keys.UpdaterBuild));

        aboutVersionInfoDateKeyLabel.setFont(resourceMap.getFont("aboutVersionInfoDBStructureKeyLabel.font")); // NOI18N
        aboutVersionInfoDateKeyLabel.setText(resourceMap.getString("aboutVersionInfoDateKeyLabel.text")); // NOI18N
        aboutVersionInfoDateKeyLabel.setName("aboutVersionInfoDateKeyLabel");

        aboutVersionInfoDateValueLabel.setFont(resourceMap.getFont("aboutVersionInfoDBStructureKeyLabel.font")); // NOI18N
        aboutVersionInfoDateValueLabel.setText(buildInfo.getString("Application.version.date"));
        aboutVersionInfoDateValueLabel.setName("aboutVersionInfoDateValueLabel");

        aboutVersionInfoJavaKeyLabel.setFont(resourceMap.getFont("aboutVersionInfoJavaKeyLabel.font")); // NOI18N
        aboutVersionInfoJavaKeyLabel.setText(resourceMap.getString("aboutVersionInfoJavaKeyLabel.text")); // NOI18N
        aboutVersionInfoJavaKeyLabel.setName("aboutVersionInfoJavaKeyLabel"); // NOI18N

        aboutVersionInfoJavaValueLabel.setFont(resourceMap.getFont("aboutVersionInfoJavaValueLabel.font")); // NOI18N
        // The Java version text comes from BrisaNorCommon$Java.fullVersion.
        aboutVersionInfoJavaValueLabel.setText(BrisaNorCommon$Java.fullVersion());
        aboutVersionInfoJavaValueLabel.setName("aboutVersionInfoJavaValueLabel"); // NOI18N

        aboutVersionInfoNewVersionLabel.setFont(resourceMap.getFont("aboutVersionInfoNewVersionLabel.font")); // NOI18N
        aboutVersionInfoNewVersionLabel.setText(resourceMap.getString("aboutVersionInfoNewVersionLabel.text")); // NOI18N
        aboutVersionInfoNewVersionLabel.setName("aboutVersionInfoNewVersionLabel"); // NOI18N

        aboutVersionInfoUpdateNowButton.setText(resourceMap.getString("aboutVersionInfoUpdateNowButton.text")); // NOI18N
        aboutVersionInfoUpdateNowButton.setName("aboutVersionInfoUpdateNowButton"); // NOI18N
        // Update Now, What's New, Roll Forward and Roll Back all start hidden. This view only
        // wires their clicks to uc.
        aboutVersionInfoUpdateNowButton.setVisible(false);
        aboutVersionInfoUpdateNowButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                onUpdateNowClicked(evt);
            }
        });

        aboutVersionInfoWhatsNewButton.setText(resourceMap.getString("aboutVersionInfoWhatsNewButton.text")); // NOI18N
        aboutVersionInfoWhatsNewButton.setName("aboutVersionInfoWhatsNewButton"); // NOI18N
        aboutVersionInfoWhatsNewButton.setVisible(false);
        aboutVersionInfoWhatsNewButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                onWhatsNewClicked(evt);
            }
        });

        aboutVersionInfoRollForwardButton.setText(resourceMap.getString("aboutVersionInfoRollForwardButton.text")); // NOI18N
        aboutVersionInfoRollForwardButton.setName("aboutVersionInfoRollForwardButton"); // NOI18N
        aboutVersionInfoRollForwardButton.setVisible(false);
        aboutVersionInfoRollForwardButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                onRollForwardClicked(evt);
            }
        });

        aboutVersionInfoRollBackButton.setText(resourceMap.getString("aboutVersionInfoRollBackButton.text")); // NOI18N
        aboutVersionInfoRollBackButton.setName("aboutVersionInfoRollBackButton"); // NOI18N
        aboutVersionInfoRollBackButton.setVisible(false);
        aboutVersionInfoRollBackButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                onRollBackClicked(evt);
            }
        });

        GroupLayout aboutVersionInfoPanelLayout = new GroupLayout(aboutVersionInfoPanel);
        aboutVersionInfoPanel.setLayout(aboutVersionInfoPanelLayout);
        aboutVersionInfoPanelLayout.setHorizontalGroup(
                aboutVersionInfoPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(aboutVersionInfoPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(aboutVersionInfoPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(aboutVersionInfoPanelLayout.createSequentialGroup()
                .addComponent(aboutVersionInfoUpdateNowButton, GroupLayout.PREFERRED_SIZE, 93, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(aboutVersionInfoRollForwardButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addGroup(aboutVersionInfoPanelLayout.createSequentialGroup()
                .addGroup(aboutVersionInfoPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(aboutVersionInfoPanelLayout.createSequentialGroup()
                .addGroup(aboutVersionInfoPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                .addComponent(aboutVersionInfoDBStructureKeyLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(aboutVersionInfoDateKeyLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(aboutVersionInfoUpdaterKeyLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(aboutVersionInfoDBEngineKeyLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(aboutVersionInfoBuildKeyLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(aboutVersionInfoVersionKeyLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(aboutVersionInfoPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(aboutVersionInfoUpdaterValueLabel)
                .addComponent(aboutVersionInfoDateValueLabel)
                .addComponent(aboutVersionInfoDBEngineValueLabel)
                .addComponent(aboutVersionInfoVersionValueLabel)
                .addComponent(aboutVersionInfoBuildValueLabel)
                .addComponent(aboutVersionInfoDBStructureValueLabel)
                .addComponent(aboutVersionInfoJavaValueLabel)))
                .addComponent(aboutVersionInfoJavaKeyLabel, GroupLayout.PREFERRED_SIZE, 85, GroupLayout.PREFERRED_SIZE)
                .addComponent(aboutVersionInfoNewVersionLabel))
                .addGap(0, 0, Short.MAX_VALUE))
                .addGroup(aboutVersionInfoPanelLayout.createSequentialGroup()
                .addComponent(aboutVersionInfoWhatsNewButton, GroupLayout.PREFERRED_SIZE, 93, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(aboutVersionInfoRollBackButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                .addContainerGap())
        );
        aboutVersionInfoPanelLayout.setVerticalGroup(
                aboutVersionInfoPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(aboutVersionInfoPanelLayout.createSequentialGroup()
                .addGroup(aboutVersionInfoPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(aboutVersionInfoVersionKeyLabel)
                .addComponent(aboutVersionInfoVersionValueLabel))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(aboutVersionInfoPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(aboutVersionInfoBuildKeyLabel)
                .addComponent(aboutVersionInfoBuildValueLabel))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(aboutVersionInfoPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(aboutVersionInfoDBStructureKeyLabel)
                .addComponent(aboutVersionInfoDBStructureValueLabel))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(aboutVersionInfoPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(aboutVersionInfoDBEngineKeyLabel)
                .addComponent(aboutVersionInfoDBEngineValueLabel))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(aboutVersionInfoPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(aboutVersionInfoUpdaterKeyLabel)
                .addComponent(aboutVersionInfoUpdaterValueLabel))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(aboutVersionInfoPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(aboutVersionInfoDateKeyLabel)
                .addComponent(aboutVersionInfoDateValueLabel))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(aboutVersionInfoPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(aboutVersionInfoJavaValueLabel)
                .addComponent(aboutVersionInfoJavaKeyLabel))
                .addGap(18, 18, 18)
                .addComponent(aboutVersionInfoNewVersionLabel)
                .addGap(18, 18, 18)
                .addGroup(aboutVersionInfoPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(aboutVersionInfoUpdateNowButton)
                .addComponent(aboutVersionInfoRollForwardButton))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(aboutVersionInfoPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(aboutVersionInfoWhatsNewButton)
                .addComponent(aboutVersionInfoRollBackButton))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        aboutLicensingPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)), resourceMap.getString("aboutLicensingPanel.border.title"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, resourceMap.getFont("aboutLicensingPanel.border.titleFont"))); // NOI18N
        aboutLicensingPanel.setName("aboutLicensingPanel"); // NOI18N

        aboutLicensingLicenseCodeLabel.setText(resourceMap.getString("aboutLicensingLicenseCodeLabel.text")); // NOI18N

        aboutLicensingLicenseCodeTextField.setColumns(11);
        aboutLicensingLicenseCodeTextField.setName("aboutLicensingLicenseCodeTextField"); // NOI18N
        // The license code is shown from preferences, and onLicenseCodeChanged writes it back on
        // each key release.
        aboutLicensingLicenseCodeTextField.setText(p.getPreference(PrefsCommon$Keys.LicenseCode));
        aboutLicensingLicenseCodeTextField.addKeyListener(new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent evt) {
                onLicenseCodeChanged(evt);
            }
        });

        aboutLicensingTipLabel.setFont(resourceMap.getFont("aboutLicensingTipLabel.font")); // NOI18N
        aboutLicensingTipLabel.setText(resourceMap.getString("aboutLicensingTipLabel.text")); // NOI18N
        aboutLicensingTipLabel.setName("aboutLicensingTipLabel"); // NOI18N

        GroupLayout aboutLicensingPanelLayout = new GroupLayout(aboutLicensingPanel);
        aboutLicensingPanel.setLayout(aboutLicensingPanelLayout);
        aboutLicensingPanelLayout.setHorizontalGroup(
                aboutLicensingPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(aboutLicensingPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(aboutLicensingPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(aboutLicensingTipLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(aboutLicensingPanelLayout.createSequentialGroup()
                .addComponent(aboutLicensingLicenseCodeLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(aboutLicensingLicenseCodeTextField)))
                .addContainerGap())
        );
        aboutLicensingPanelLayout.setVerticalGroup(
                aboutLicensingPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(aboutLicensingPanelLayout.createSequentialGroup()
                .addGroup(aboutLicensingPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(aboutLicensingLicenseCodeLabel)
                .addComponent(aboutLicensingLicenseCodeTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(aboutLicensingTipLabel)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        aboutHelpPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)), resourceMap.getString("aboutHelpPanel.border.title"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, resourceMap.getFont("aboutHelpPanel.border.titleFont"))); // NOI18N
        aboutHelpPanel.setName("aboutHelpPanel"); // NOI18N

        aboutHelpOpenDocumentationButton.setFont(resourceMap.getFont("aboutHelpOpenDocumentationButton.font")); // NOI18N
        aboutHelpOpenDocumentationButton.setIcon(resourceMap.getIcon("aboutHelpOpenDocumentationButton.icon")); // NOI18N
        aboutHelpOpenDocumentationButton.setText(resourceMap.getString("aboutHelpOpenDocumentationButton.text")); // NOI18N
        aboutHelpOpenDocumentationButton.setFocusable(false);
        aboutHelpOpenDocumentationButton.setName("aboutHelpOpenDocumentationButton"); // NOI18N
        aboutHelpOpenDocumentationButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                onHelpClicked(evt);
            }
        });

        aboutHelpFeatureLayoutImagePanel.setName("aboutHelpFeatureLayoutImagePanel"); // NOI18N
        aboutHelpFeatureLayoutImagePanel.setPreferredSize(new Dimension(624, 492));
        aboutHelpFeatureLayoutImagePanel.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                onAboutPanelClicked(evt);
            }
        });

        GroupLayout aboutHelpFeatureLayoutImagePanelLayout = new GroupLayout(aboutHelpFeatureLayoutImagePanel);
        aboutHelpFeatureLayoutImagePanel.setLayout(aboutHelpFeatureLayoutImagePanelLayout);
        aboutHelpFeatureLayoutImagePanelLayout.setHorizontalGroup(
                aboutHelpFeatureLayoutImagePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 624, Short.MAX_VALUE)
        );
        aboutHelpFeatureLayoutImagePanelLayout.setVerticalGroup(
                aboutHelpFeatureLayoutImagePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 492, Short.MAX_VALUE)
        );

        GroupLayout aboutHelpPanelLayout = new GroupLayout(aboutHelpPanel);
        aboutHelpPanel.setLayout(aboutHelpPanelLayout);
        aboutHelpPanelLayout.setHorizontalGroup(
                aboutHelpPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(aboutHelpPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(aboutHelpPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(aboutHelpOpenDocumentationButton, GroupLayout.PREFERRED_SIZE, 626, GroupLayout.PREFERRED_SIZE)
                .addComponent(aboutHelpFeatureLayoutImagePanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        aboutHelpPanelLayout.setVerticalGroup(
                aboutHelpPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, aboutHelpPanelLayout.createSequentialGroup()
                .addComponent(aboutHelpOpenDocumentationButton)
                .addGap(18, 18, 18)
                .addComponent(aboutHelpFeatureLayoutImagePanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        aboutCameraPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)), resourceMap.getString("aboutCameraPanel.border.title"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, resourceMap.getFont("aboutCameraPanel.border.titleFont"))); // NOI18N
        aboutCameraPanel.setName("aboutCameraPanel"); // NOI18N

        aboutCameraBrisaNorIPLabel.setText(resourceMap.getString("aboutCameraBrisaNorIPLabel.text")); // NOI18N
        aboutCameraBrisaNorIPLabel.setName("aboutCameraBrisaNorIPLabel"); // NOI18N

        // The field's resource text is overwritten by the BrisaNorIP preference, which is first
        // set to a fixed default address when empty. onBrisaNorIpChanged stores edits, while the
        // reboot and focus-helper buttons use c.pfc.ipAddress, not this field.
        aboutCameraBrisaNorIPTextField.setColumns(15);
        aboutCameraBrisaNorIPTextField.setText(resourceMap.getString("aboutCameraBrisaNorIPTextField.text")); // NOI18N
        aboutCameraBrisaNorIPTextField.setName("aboutCameraBrisaNorIPTextField"); // NOI18N
        if (p.getPreference(PrefsCommon$Keys.BrisaNorIP).isEmpty()) {
            p.setPreference(PrefsCommon$Keys.BrisaNorIP, "192.168.0.9");
        }
        aboutCameraBrisaNorIPTextField.setText(p.getPreference(PrefsCommon$Keys.BrisaNorIP));
        aboutCameraBrisaNorIPTextField.addKeyListener(new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent evt) {
                onBrisaNorIpChanged(evt);
            }
        });

        aboutCameraTipLabel.setFont(resourceMap.getFont("aboutCameraTipLabel.font")); // NOI18N
        aboutCameraTipLabel.setText(resourceMap.getString("aboutCameraTipLabel.text")); // NOI18N
        aboutCameraTipLabel.setName("aboutCameraTipLabel"); // NOI18N

        aboutCameraBrisaNorRemoteRebootCameraButton.setText(resourceMap.getString("aboutCameraBrisaNorRemoteRebootCameraButton.text")); // NOI18N
        aboutCameraBrisaNorRemoteRebootCameraButton.setName("aboutCameraBrisaNorRemoteRebootCameraButton"); // NOI18N
        aboutCameraBrisaNorRemoteRebootCameraButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                onRebootCameraClicked(evt);
            }
        });

        GroupLayout aboutCameraPanelLayout = new GroupLayout(aboutCameraPanel);
        aboutCameraPanel.setLayout(aboutCameraPanelLayout);
        aboutCameraPanelLayout.setHorizontalGroup(
                aboutCameraPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(aboutCameraPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(aboutCameraPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(aboutCameraPanelLayout.createSequentialGroup()
                .addComponent(aboutCameraBrisaNorIPLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(aboutCameraBrisaNorIPTextField))
                .addComponent(aboutCameraTipLabel)
                .addComponent(aboutCameraBrisaNorRemoteRebootCameraButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        aboutCameraPanelLayout.setVerticalGroup(
                aboutCameraPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(aboutCameraPanelLayout.createSequentialGroup()
                .addGroup(aboutCameraPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(aboutCameraBrisaNorIPLabel)
                .addComponent(aboutCameraBrisaNorIPTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(aboutCameraTipLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(aboutCameraBrisaNorRemoteRebootCameraButton)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        GroupLayout aboutTabLayout = new GroupLayout(aboutTab);
        aboutTab.setLayout(aboutTabLayout);
        aboutTabLayout.setHorizontalGroup(
                aboutTabLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(aboutTabLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(aboutTabLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                .addComponent(aboutCameraPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(aboutVersionInfoPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(aboutLicensingPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addGap(18, 18, 18)
                .addComponent(aboutHelpPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(106, Short.MAX_VALUE))
        );
        aboutTabLayout.setVerticalGroup(
                aboutTabLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(aboutTabLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(aboutTabLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(aboutHelpPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGroup(aboutTabLayout.createSequentialGroup()
                .addComponent(aboutVersionInfoPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(aboutLicensingPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(aboutCameraPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addGap(0, 1001, Short.MAX_VALUE))
        );

        // About tab, main index 4.
        mainTabPanel.addTab(resourceMap.getString("aboutTab.TabConstraints.tabTitle"),
                resourceMap.getIcon("aboutTab.TabConstraints.tabIcon"), aboutTab); // NOI18N

        advancedTab.setName("advancedTab"); // NOI18N

        advancedVersionPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)), resourceMap.getString("advancedVersionPanel.border.title"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, resourceMap.getFont("advancedVersionPanel.border.titleFont"))); // NOI18N
        advancedVersionPanel.setName("advancedVersionPanel"); // NOI18N

        advancedVersionAlwaysOpenCheckBox.setText(resourceMap.getString("advancedVersionAdvancedTabAlwaysOpenCheckBox.text")); // NOI18N
        advancedVersionAlwaysOpenCheckBox.setName("advancedVersionAdvancedTabAlwaysOpenCheckBox"); // NOI18N
        // Shows the AdvancedTabAlwaysOpen preference that start() checks before removing the
        // advanced tab.
        advancedVersionAlwaysOpenCheckBox.setSelected(Boolean.parseBoolean(p.getPreference(PrefsCommon$Keys.AdvancedTabAlwaysOpen)));
        advancedVersionAlwaysOpenCheckBox.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                onAlwaysOpenToggled(evt);
            }
        });

        advancedVersionGetLatestInternalBuildButton.setText(resourceMap.getString("advancedVersionGetLatestInternalBuildButton.text")); // NOI18N
        // Starts disabled, and nothing in this view enables it.
        advancedVersionGetLatestInternalBuildButton.setEnabled(false);
        advancedVersionGetLatestInternalBuildButton.setName("advancedVersionGetLatestInternalBuildButton"); // NOI18N
        advancedVersionGetLatestInternalBuildButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                onInternalBuildClicked(evt);
            }
        });

        GroupLayout advancedVersionPanelLayout = new GroupLayout(advancedVersionPanel);
        advancedVersionPanel.setLayout(advancedVersionPanelLayout);
        advancedVersionPanelLayout.setHorizontalGroup(
                advancedVersionPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(advancedVersionPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(advancedVersionPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(advancedVersionAlwaysOpenCheckBox)
                .addComponent(advancedVersionGetLatestInternalBuildButton))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        advancedVersionPanelLayout.setVerticalGroup(
                advancedVersionPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(advancedVersionPanelLayout.createSequentialGroup()
                .addComponent(advancedVersionAlwaysOpenCheckBox)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(advancedVersionGetLatestInternalBuildButton)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        advancedDatabasePanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)), resourceMap.getString("advancedDatabasePanel.border.title"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, resourceMap.getFont("advancedDatabasePanel.border.titleFont"))); // NOI18N
        advancedDatabasePanel.setName("advancedDatabasePanel"); // NOI18N

        advancedDatabaseExecuteSQLLabel.setText(resourceMap.getString("advancedDatabaseExecuteSQLLabel.text")); // NOI18N
        advancedDatabaseExecuteSQLLabel.setName("advancedDatabaseExecuteSQLLabel"); // NOI18N

        advancedDatabaseExecuteSQLTextField.setName("advancedDatabaseExecuteSQLTextField"); // NOI18N
        // Enter in the SQL field runs onExecuteSql.
        advancedDatabaseExecuteSQLTextField.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                onExecuteSql(evt);
            }
        });

        advancedDatabaseTable.setAutoCreateRowSorter(true);
        advancedDatabaseScrollPane.setViewportView(advancedDatabaseTable);

        GroupLayout advancedDatabasePanelLayout = new GroupLayout(advancedDatabasePanel);
        advancedDatabasePanel.setLayout(advancedDatabasePanelLayout);
        advancedDatabasePanelLayout.setHorizontalGroup(
                advancedDatabasePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(advancedDatabasePanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(advancedDatabasePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(advancedDatabaseScrollPane, GroupLayout.DEFAULT_SIZE, 1019, Short.MAX_VALUE)
                .addGroup(advancedDatabasePanelLayout.createSequentialGroup()
                .addComponent(advancedDatabaseExecuteSQLLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(advancedDatabaseExecuteSQLTextField)))
                .addContainerGap())
        );
        advancedDatabasePanelLayout.setVerticalGroup(
                advancedDatabasePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(advancedDatabasePanelLayout.createSequentialGroup()
                .addGroup(advancedDatabasePanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(advancedDatabaseExecuteSQLLabel)
                .addComponent(advancedDatabaseExecuteSQLTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(advancedDatabaseScrollPane, GroupLayout.DEFAULT_SIZE, 1510, Short.MAX_VALUE)
                .addContainerGap())
        );

        GroupLayout advancedTabLayout = new GroupLayout(advancedTab);
        advancedTab.setLayout(advancedTabLayout);
        advancedTabLayout.setHorizontalGroup(
                advancedTabLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(advancedTabLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(advancedVersionPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(advancedDatabasePanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        advancedTabLayout.setVerticalGroup(
                advancedTabLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(advancedTabLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(advancedTabLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(advancedDatabasePanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(advancedTabLayout.createSequentialGroup()
                .addComponent(advancedVersionPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );

        // Advanced tab, main index 5. start() removes it unless the preference asks to keep it.
        mainTabPanel.addTab(resourceMap.getString("advancedTab.TabConstraints.tabTitle"),
                resourceMap.getIcon("advancedTab.TabConstraints.tabIcon"), advancedTab); // NOI18N

        GroupLayout mainPanelLayout = new GroupLayout(mainPanel);
        mainPanel.setLayout(mainPanelLayout);
        mainPanelLayout.setHorizontalGroup(
                mainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(mainPanelLayout.createSequentialGroup()
                .addComponent(mainTabPanel)
                .addContainerGap())
        );
        mainPanelLayout.setVerticalGroup(
                mainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(mainTabPanel)
        );

        statusPanel.setName("statusPanel"); // NOI18N
        statusPanel.setPreferredSize(new Dimension(984, 36));

        statusPush.setName("statusPush"); // NOI18N
        statusPush.setPreferredSize(new Dimension(30, 30));
        // Clicking the push status icon opens the Push settings tab.
        statusPush.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                onPushStatusClicked(evt);
            }
        });

        GroupLayout statusPushLayout = new GroupLayout(statusPush);
        statusPush.setLayout(statusPushLayout);
        statusPushLayout.setHorizontalGroup(
                statusPushLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 30, Short.MAX_VALUE)
        );
        statusPushLayout.setVerticalGroup(
                statusPushLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 30, Short.MAX_VALUE)
        );

        statusPushTimesButton.setIcon(resourceMap.getIcon("statusPushTimesButton.icon")); // NOI18N
        statusPushTimesButton.setText(resourceMap.getString("statusPushTimesButton.text")); // NOI18N
        statusPushTimesButton.setName("statusPushTimesButton"); // NOI18N
        statusPushTimesButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                onPushClicked(evt);
            }
        });

        statusZone4.setName("statusZone4"); // NOI18N
        statusZone4.setPreferredSize(new Dimension(30, 30));

        GroupLayout statusZone4Layout = new GroupLayout(statusZone4);
        statusZone4.setLayout(statusZone4Layout);
        statusZone4Layout.setHorizontalGroup(
                statusZone4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 30, Short.MAX_VALUE)
        );
        statusZone4Layout.setVerticalGroup(
                statusZone4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 30, Short.MAX_VALUE)
        );

        statusCameraLabel.setFont(resourceMap.getFont("statusCameraLabel.font")); // NOI18N
        statusCameraLabel.setToolTipText(resourceMap.getString("statusCameraLabel.toolTipText")); // NOI18N
        statusCameraLabel.setName("statusCameraLabel"); // NOI18N

        statusLoadLabel.setFont(resourceMap.getFont("statusLoadLabel.font")); // NOI18N
        statusLoadLabel.setForeground(resourceMap.getColor("statusLoadLabel.foreground")); // NOI18N
        statusLoadLabel.setToolTipText(resourceMap.getString("statusLoadLabel.toolTipText")); // NOI18N
        statusLoadLabel.setName("statusLoadLabel"); // NOI18N

        statusMotionDetectionLabel.setFont(resourceMap.getFont("statusLoadLabel.font")); // NOI18N
        statusMotionDetectionLabel.setToolTipText(resourceMap.getString("statusMotionDetectionLabel.toolTipText")); // NOI18N
        statusMotionDetectionLabel.setName("statusMotionDetectionLabel"); // NOI18N

        statusTimeHoursTextField.setColumns(2);
        statusTimeHoursTextField.setHorizontalAlignment(JTextField.CENTER);
        statusTimeHoursTextField.setText(resourceMap.getString("statusTimeHoursTextField.text")); // NOI18N
        statusTimeHoursTextField.setMargin(new Insets(2, 2, 2, 0));
        statusTimeHoursTextField.setName("statusTimeHoursTextField"); // NOI18N
        // Enter in any of the three time fields and the Go button all run onGoToTimeClicked.
        statusTimeHoursTextField.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                onGoToTimeClicked(evt);
            }
        });
        // Gaining focus selects the whole field, so the next digit replaces it. The key-typed
        // handlers need a selection to accept a digit in a full field.
        statusTimeHoursTextField.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent evt) {
                onHoursFocused(evt);
            }
        });
        statusTimeHoursTextField.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                onHoursKeyPressed(evt);
            }

            @Override
            public void keyTyped(KeyEvent evt) {
                onHoursKeyTyped(evt);
            }
        });

        statusTimeComma1Label.setFont(resourceMap.getFont("statusTimeComma1Label.font")); // NOI18N
        statusTimeComma1Label.setText(resourceMap.getString("statusTimeComma1Label.text")); // NOI18N
        statusTimeComma1Label.setName("statusTimeComma1Label"); // NOI18N

        statusTimeMinutesTextField.setColumns(2);
        statusTimeMinutesTextField.setHorizontalAlignment(JTextField.CENTER);
        statusTimeMinutesTextField.setText(resourceMap.getString("statusTimeMinutesTextField.text")); // NOI18N
        statusTimeMinutesTextField.setMargin(new Insets(2, 2, 2, 0));
        statusTimeMinutesTextField.setName("statusTimeMinutesTextField"); // NOI18N
        statusTimeMinutesTextField.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                onGoToTimeClicked(evt);
            }
        });
        statusTimeMinutesTextField.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent evt) {
                onMinutesFocused(evt);
            }
        });
        statusTimeMinutesTextField.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                onMinutesKeyPressed(evt);
            }

            @Override
            public void keyTyped(KeyEvent evt) {
                onMinutesKeyTyped(evt);
            }
        });

        statusTimeComma2Label.setFont(resourceMap.getFont("statusTimeComma2Label.font")); // NOI18N
        statusTimeComma2Label.setText(resourceMap.getString("statusTimeComma2Label.text")); // NOI18N
        statusTimeComma2Label.setName("statusTimeComma2Label"); // NOI18N

        statusTimeSecondsTextField.setColumns(2);
        statusTimeSecondsTextField.setHorizontalAlignment(JTextField.CENTER);
        statusTimeSecondsTextField.setText(resourceMap.getString("statusTimeSecondsTextField.text")); // NOI18N
        statusTimeSecondsTextField.setMargin(new Insets(2, 2, 2, 0));
        statusTimeSecondsTextField.setName("statusTimeSecondsTextField"); // NOI18N
        statusTimeSecondsTextField.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                onGoToTimeClicked(evt);
            }
        });
        statusTimeSecondsTextField.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent evt) {
                onSecondsFocused(evt);
            }
        });
        statusTimeSecondsTextField.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                onSecondsKeyPressed(evt);
            }

            @Override
            public void keyTyped(KeyEvent evt) {
                onSecondsKeyTyped(evt);
            }
        });

        statusTimeGoButton.setText(resourceMap.getString("statusTimeGoButton.text")); // NOI18N
        statusTimeGoButton.setFocusable(false);
        statusTimeGoButton.setName("statusTimeGoButton"); // NOI18N
        statusTimeGoButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                onGoToTimeClicked(evt);
            }
        });

        statusFrameRateExposureLabel.setFont(resourceMap.getFont("statusFrameRateExposureLabel.font")); // NOI18N
        statusFrameRateExposureLabel.setText(resourceMap.getString("statusFrameRateExposureLabel.text")); // NOI18N
        statusFrameRateExposureLabel.setName("statusFrameRateExposureLabel"); // NOI18N

        statusFrameRateExposureComboBox.setFocusable(false);
        statusFrameRateExposureComboBox.setName("statusFrameRateExposureComboBox"); // NOI18N
        // DisplayValues fills the list, and onExposureChanged and onAutoExposureToggled send
        // ActualValues at the same index. The two arrays must keep the same length and order.
        // setSelectedIndex(DefaultValueIndex) needs more entries than that index, otherwise it throws
        // IllegalArgumentException.
        for (final String value : CamCommon.Parameter.Exposure.DisplayValues) {
            statusFrameRateExposureComboBox.addItem(value);
        }
        statusFrameRateExposureComboBox.setSelectedIndex(CamCommon.Parameter.Exposure.DefaultValueIndex);
        statusFrameRateExposureComboBox.setMaximumRowCount(CamCommon.Parameter.Exposure.DisplayValues.length);
        // Added only after the initial selection. JComboBox fires an ActionEvent when the
        // selection changes, and onExposureChanged would then read c, which is still null inside
        // initComponents.
        statusFrameRateExposureComboBox.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                onExposureChanged(evt);
            }
        });

        statusAutoRecordButton.setIcon(resourceMap.getIcon("statusAutoRecordButton.icon")); // NOI18N
        statusAutoRecordButton.setText(resourceMap.getString("statusAutoRecordButton.text")); // NOI18N
        statusAutoRecordButton.setFocusable(false);
        statusAutoRecordButton.setName("statusAutoRecordButton"); // NOI18N
        statusAutoRecordButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                onStartRecordingClicked(evt);
            }
        });

        statusPauseButton.setIcon(resourceMap.getIcon("statusPauseButton.icon")); // NOI18N
        statusPauseButton.setText(resourceMap.getString("statusPauseButton.text")); // NOI18N
        statusPauseButton.setFocusable(false);
        statusPauseButton.setName("statusPauseButton"); // NOI18N
        statusPauseButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                onPauseClicked(evt);
            }
        });

        statusForceButton.setIcon(resourceMap.getIcon("statusForceButton.icon")); // NOI18N
        statusForceButton.setText(resourceMap.getString("statusForceButton.text")); // NOI18N
        statusForceButton.setFocusable(false);
        statusForceButton.setName("statusForceButton"); // NOI18N
        // Force is a mouse listener, not an action listener. Press enters a forced mode, release
        // returns to the previous one, and keyboard activation does nothing.
        statusForceButton.addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent evt) {
                onForceRecordPressed(evt);
            }

            @Override
            public void mouseReleased(MouseEvent evt) {
                onForceRecordReleased(evt);
            }
        });

        GroupLayout statusPanelLayout = new GroupLayout(statusPanel);
        statusPanel.setLayout(statusPanelLayout);
        statusPanelLayout.setHorizontalGroup(
                statusPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, statusPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(statusPush, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(statusPushTimesButton)
                .addGap(18, 18, 18)
                .addComponent(statusZone4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(statusCameraLabel, GroupLayout.PREFERRED_SIZE, 169, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(statusLoadLabel, GroupLayout.PREFERRED_SIZE, 95, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(statusMotionDetectionLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 25, Short.MAX_VALUE)
                .addComponent(statusTimeHoursTextField, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(statusTimeComma1Label)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(statusTimeMinutesTextField, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(statusTimeComma2Label)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(statusTimeSecondsTextField, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(statusTimeGoButton)
                .addGap(18, 18, 18)
                .addComponent(statusFrameRateExposureLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(statusFrameRateExposureComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(statusAutoRecordButton)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(statusPauseButton)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(statusForceButton)
                .addContainerGap())
        );
        statusPanelLayout.setVerticalGroup(
                statusPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(statusPanelLayout.createSequentialGroup()
                .addGroup(statusPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                .addComponent(statusPush, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGroup(statusPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(statusPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(statusForceButton)
                .addComponent(statusPauseButton)
                .addComponent(statusAutoRecordButton)
                .addComponent(statusFrameRateExposureComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(statusFrameRateExposureLabel)
                .addComponent(statusTimeGoButton)
                .addComponent(statusTimeSecondsTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(statusTimeComma2Label)
                .addComponent(statusTimeMinutesTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(statusTimeComma1Label)
                .addComponent(statusTimeHoursTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(statusLoadLabel)
                .addComponent(statusMotionDetectionLabel)
                .addComponent(statusCameraLabel))
                .addComponent(statusPushTimesButton)
                .addComponent(statusZone4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );

        // initialize radio buttons & variables
        if (p.getPreference(PrefsCommon$Keys.TimeType).isEmpty()) {
            // An empty TimeType preference is set to Zone4Common$Sync.DefaultTimeType.
            p.setPreference(PrefsCommon$Keys.TimeType, Zone4Common$Sync.DefaultTimeType);
        }
        // Only the post-plunge code selects the post-plunge button. Any other stored value,
        // including the bib-time code, selects bib time.
        if (p.getPreference(PrefsCommon$Keys.TimeType).equals(Zone4Common$DD$SummitType.Post.code)) {
            fileZone4PostPlungeRadioButton.setSelected(true);
        } else {
            fileZone4BibTimeRadioButton.setSelected(true);
        }
        // default the timing server host, then start the synced clock with it
        if (p.getPreference(PrefsCommon$Keys.TimingServerHost).isEmpty()) {
            // An empty host preference is set to the web-server URL, the same value the web-server
            // radio button stores.
            p.setPreference(PrefsCommon$Keys.TimingServerHost, "https://zone4.ca");
        }
        // The stored host picks the radio button by exact string match. The web-server URL or the
        // server-box URL selects its button, anything else selects Custom and enables the custom
        // field, and the field shows the stored host in every case.
        String timeHost = p.getPreference(PrefsCommon$Keys.TimingServerHost);
        // The SyncedClock instance is not kept. Later host changes go through the static
        // SyncedClock.setTimeSyncHostURL.
        new SyncedClock(timeHost, false, null);
        switch (timeHost) {
            case "https://zone4.ca": // web server
                filePushSettingsWebServerRadioButton.setSelected(true);
                break;
            case "http://10.23.33.254": // server box
                filePushSettingsServerBoxRadioButton.setSelected(true);
                break;
            default:
                filePushSettingsCustomRadioButton.setSelected(true);
                filePushSettingsCustomHostTextField.setEnabled(true);
                break;
        }
        filePushSettingsCustomHostTextField.setText(timeHost);

        // The frame view shows mainPanel as its content and statusPanel as its status bar.
        setComponent(mainPanel);
        setStatusBar(statusPanel);
    }

    /**
     * GUI Events
     * (Custom event handlers for components)
     */
    void onNewRaceFileChosen(ActionEvent e) {
        // Cancel fires CANCEL_SELECTION and is ignored. Approval creates the race in the chosen
        // folder, closing any open race first.
        if (e.getActionCommand().equals(JFileChooser.APPROVE_SELECTION)) // create was requested
        {
            if (!createRace(fileNewRaceFileChooser.getSelectedFile())) {
                JOptionPane.showMessageDialog(this.getComponent(), db.errorMessage,
                        GUICommon$Message.Title, JOptionPane.ERROR_MESSAGE);
            }
        }
    }

    private void onOpenRaceFileChosen(ActionEvent e) {
        // Same flow as onNewRaceFileChosen, but opens an existing race through openRace.
        if (e.getActionCommand().equals(JFileChooser.APPROVE_SELECTION)) // open was requested
        {
            if (!openRace(fileOpenRaceFileChooser.getSelectedFile())) {
                JOptionPane.showMessageDialog(this.getComponent(), db.errorMessage,
                        GUICommon$Message.Title, JOptionPane.ERROR_MESSAGE);
            }
        }
    }

    /**
     * Runs on each key release, so typing a name stores it and requests a push once per key.
     */
    private void onPushDeviceNameChanged(KeyEvent e) {
        p.setPreference(PrefsCommon$Keys.TimingServerDeviceName, filePushSettingsDeviceNameTextField.getText());
        push.requestPush();
    }

    /**
     * Stores the PIN as typed, on each key release, and requests a push.
     */
    void onPushPinCodeChanged(KeyEvent e) {
        p.setPreference(PrefsCommon$Keys.TimingServerClubPinCode, filePushSettingsClubPinCodeTextField.getText());
        push.requestPush();
    }

    void onTimingServerHostSelected(ActionEvent e) {
        // The web-server and server-box choices store and apply their fixed host and show it
        // read-only in the custom field. Custom only enables the field. The stored host and
        // SyncedClock keep their previous value until a key is released in that field.
        if (filePushSettingsWebServerRadioButton.isSelected()) {
            p.setPreference(PrefsCommon$Keys.TimingServerHost, "https://zone4.ca");
            SyncedClock.setTimeSyncHostURL("https://zone4.ca");
            filePushSettingsCustomHostTextField.setEnabled(false);
            filePushSettingsCustomHostTextField.setText("https://zone4.ca");
        } else if (filePushSettingsServerBoxRadioButton.isSelected()) {
            p.setPreference(PrefsCommon$Keys.TimingServerHost, "http://10.23.33.254");
            SyncedClock.setTimeSyncHostURL("http://10.23.33.254");
            filePushSettingsCustomHostTextField.setEnabled(false);
            filePushSettingsCustomHostTextField.setText("http://10.23.33.254");
        } else {
            filePushSettingsCustomHostTextField.setEnabled(true);
        }
        // A push is requested for every button, including Custom before any host is typed.
        push.requestPush();
    }

    void onCustomHostChanged(KeyEvent e) {
        // Each key release stores and applies the text so far, so while the user types, the host
        // is an incomplete string.
        p.setPreference(PrefsCommon$Keys.TimingServerHost, filePushSettingsCustomHostTextField.getText());
        SyncedClock.setTimeSyncHostURL(filePushSettingsCustomHostTextField.getText());
        push.requestPush();
    }

    /**
     * Only turning the option on asks for confirmation. Closing the dialog returns CLOSED_OPTION,
     * which is not NO_OPTION, so the box stays selected and "true" is stored.
     */
    void onAutoPushToggled(ActionEvent e) {
        if (filePushSettingsAutoPushTimesCheckBox.isSelected()) {
            if (JOptionPane.showConfirmDialog(this.getComponent(),
                    GUICommon$Message.ConfirmTurnOnAutoPushTimes,
                    GUICommon$Message.Title, JOptionPane.YES_NO_OPTION,
                    JOptionPane.WARNING_MESSAGE)
                    == JOptionPane.NO_OPTION)
            {
                filePushSettingsAutoPushTimesCheckBox.setSelected(false);
                return;
            }
        }
        // Reached when the box is cleared, or when it was set and the answer was not No. The
        // checkbox state is stored as the text true or false.
        p.setPreference(PrefsCommon$Keys.AutoPushTimes, Boolean.toString(filePushSettingsAutoPushTimesCheckBox.isSelected()));
        push.requestPush();
    }

    /**
     * Does nothing while no race is open or the answer is not Yes. It only marks every time unpushed
     * through DBCommon$Time.SQLSetAllTimesUnpushed and requests no push itself. An SQLException is
     * logged and shown in an error dialog.
     */
    void onRePushRequested(ActionEvent e) {
        // Are you sure you want to re-push?
        if (db.raceOpen && (JOptionPane.showConfirmDialog(this.getComponent(),
                GUICommon$Message.RePushBrisaNorTimesConfirmation,
                GUICommon$Message.Title, JOptionPane.YES_NO_OPTION,
                JOptionPane.QUESTION_MESSAGE)
                == JOptionPane.YES_OPTION))
        {
            // re-push all times
            try {
                db.nonQuery(DBCommon$Time.SQLSetAllTimesUnpushed);
            } catch (SQLException ex) {
                Logger.getLogger(BrisaNorView.class.getName()).log(Level.SEVERE, null, ex);
                JOptionPane.showMessageDialog(this.getComponent(), "An SQL error occurred:\n" + ex.getMessage(),
                        GUICommon$Message.Title, JOptionPane.ERROR_MESSAGE);
            }
        }
    }

    void onZone4ConnectClicked(ActionEvent e) {
        // z4.connected is tested first, so while connected any chooser action, Cancel included,
        // disconnects. While disconnected, only APPROVE_SELECTION tries to connect, and a failure
        // shows db.errorMessage.
        if (z4.connected) /* disconnect from Zone4 server */ {
            z4.disconnect();
        } else // aka we are disconnected, we should connect now
        {
            if ((e.getActionCommand().equals(JFileChooser.APPROVE_SELECTION)) && // user wishes to connect
                    (!z4.connect(fileZone4FileChooser.getSelectedFile()))) {
                JOptionPane.showMessageDialog(this.getComponent(), db.errorMessage,
                        GUICommon$Message.Title, JOptionPane.ERROR_MESSAGE);
            }
        } // update gui elements
        // Runs on every path, so the approve text and the Import Racers button follow the new
        // connection state.
        updateGUIState();
    }

    void onImportRacersClicked(ActionEvent e) {
        // The Racers tab is selected whether or not the import succeeded. If that changes the
        // selection, onTabChanged refreshes the racer table.
        if (!z4.importRacers()) {
            JOptionPane.showMessageDialog(this.getComponent(), db.errorMessage,
                    GUICommon$Message.Title, JOptionPane.ERROR_MESSAGE);
        }
        setActiveTab(GUICommon$Tab$Tabs.Results_Racers);
    }

    void onSummitDeviceChanged(KeyEvent e) {
        // Stored as typed text on every key release. No number check is made here.
        p.setPreference(PrefsCommon$Keys.SummitDevice, fileZone4SummitDeviceNumberTextField.getText());
    }

    void onTimeTypeSelected(ActionEvent e) {
        // Stores the BibNumberEnter or Post code of Zone4Common$DD$SummitType. The startup code
        // reads the same key to choose the selected button.
        if (fileZone4BibTimeRadioButton.isSelected()) {
            p.setPreference(PrefsCommon$Keys.TimeType, Zone4Common$DD$SummitType.BibNumberEnter.code);
        } else {
            p.setPreference(PrefsCommon$Keys.TimeType, Zone4Common$DD$SummitType.Post.code);
        }
    }

    void onForceConfiguration(ActionEvent e) {
        // Forces Configuration from any mode. updateGUIState then swaps the recording controls for
        // the setup controls.
        c.pfc.setMode(Status.CameraModes.Configuration);
        updateGUIState(); /* visual feedback */
    }

    void onAutoExposureToggled(ActionEvent e) {
        // Sends the auto-exposure flag as 1 or 0. When it is turned off, the exposure chosen in
        // the combo box is sent right after, through the selected index into ActualValues.
        c.pfc.setParameter(CamCommon.Parameter.AutoExposureKey, cameraAutoExposureCheckBox.isSelected() ? 1 : 0, true);
        if (cameraAutoExposureCheckBox.isSelected() == false) {
            c.pfc.setParameter(CamCommon.Parameter.ExposureKey,
                    CamCommon.Parameter.Exposure.ActualValues[statusFrameRateExposureComboBox.getSelectedIndex()], true);
        }
    }

    void onGuidelinesToggled(ActionEvent e) {
        ct.setGuidelinesVisible(cameraGuidelinesCheckBox.isSelected());
    }

    void onFocusGraphToggled(ActionEvent e) {
        // enableFocusData is called on every toggle, on or off. Only the graph visibility follows
        // the checkbox.
        c.pfc.enableFocusData();
        ct.setFocusGraphVisible(cameraFocusGraphCheckBox.isSelected());
    }

    void onFocusHelperClicked(ActionEvent e) {
        // Opens the focus helper for the camera's current pfc address, not the address typed in
        // the About tab.
        CamCommon.URLs.openFocusHelper(c.pfc.ipAddress);
    }

    /**
     * Option order matters: GUICommon$Message.SetCameraTimeOptions[0] maps to YES_OPTION (synced clock) and
     * [1] to NO_OPTION (typed time). Cancel, or closing the dialog, leaves the camera time as it
     * is.
     */
    void onSetCameraTimeClicked(ActionEvent e) {
        // confirm time source
        switch (JOptionPane.showOptionDialog(this.getComponent(), GUICommon$Message.SetCameraTime, GUICommon$Message.Title,
                JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE, null, GUICommon$Message.SetCameraTimeOptions, GUICommon$Message.SetCameraTimeOptions[0])) {
            case JOptionPane.YES_OPTION: // synced clock time
                c.pfc.setTimeToSyncedClockTime(false);
                break;
            case JOptionPane.NO_OPTION: // set time
                // showInputDialog returns null on Cancel. The result is passed straight to
                // setTimeToSetTime, and any false return shows the format error.
                String time = JOptionPane.showInputDialog(this.getComponent(), GUICommon$Message.SetCameraToSetTime, GUICommon$Message.Title, JOptionPane.QUESTION_MESSAGE);
                if (!c.pfc.setTimeToSetTime(time)) {
                    JOptionPane.showMessageDialog(this.getComponent(), GUICommon$Message.SetCameraToSetTimeIncorrectlyFormatted, GUICommon$Message.Title, JOptionPane.ERROR_MESSAGE);
                }
                break;
            case JOptionPane.CANCEL_OPTION:
            case JOptionPane.CLOSED_OPTION:
            default:
                break; // nothing more to do
        }
    }

    /**
     * ct picks the cursor for the whole frame from the point and the Preview source, so the hover
     * hints cover the preview.
     */
    void onCameraPreviewMoved(MouseEvent e) {
        // show cursor
        this.getComponent().setCursor(ct.getCursor(e.getPoint(), GUICommon$ImageViewer$UISources.Preview));
    }

    void onCameraPreviewPressed(MouseEvent e) {
        ct.mousePressed(e.getPoint(), GUICommon$ImageViewer$UISources.Preview);
    }

    void onCameraPreviewDragged(MouseEvent e) {
        ct.mouseDragged(e.getPoint());
    }

    void onCameraPreviewReleased(MouseEvent e) {
        ct.mouseReleased();
    }

    /**
     * A first click zeroes the count on the previous AdvancedClickHandler and starts a new one for
     * this event. Later clicks in the same burst only raise the count on the current handler.
     * Example: a double click arrives as click 1 then click 2, leaving the new handler's
     * clickCount at 2.
     */
    void onCameraPreviewClicked(MouseEvent e) {
        if (e.getClickCount() == 1) {
            ct.ach.clickCount = 0;
            ct.ach = new AdvancedClickHandler(ct, e);
            ct.ach.start();
        } else {
            ct.ach.clickCount = e.getClickCount();
        }
    }

    void onCameraZoom1Moved(MouseEvent e) {
        // show cursor
        this.getComponent().setCursor(ct.getCursor(e.getPoint(), GUICommon$ImageViewer$UISources.Zoom1));
    }

    void onCameraZoom1Pressed(MouseEvent e) {
        // send control to the canvas
        ct.mousePressed(e.getPoint(), GUICommon$ImageViewer$UISources.Zoom1);
    }

    void onCameraZoom1Dragged(MouseEvent e) {
        ct.mouseDragged(e.getPoint());
    }

    void onCameraZoom1Released(MouseEvent e) {
        ct.mouseReleased();
    }

    void onCameraZoom1Clicked(MouseEvent e) {
        // Only double clicks act. Left, middle and right map to ct.doubleLeftClick,
        // doubleMiddleClick and doubleRightClick at the Zoom1 source, and single or triple clicks
        // do nothing.
        switch (e.getClickCount()) {
            case 1:
                break;
            case 2: {
                // double clicks give zoom behavior
                switch (e.getButton()) {
                    case MouseEvent.BUTTON1:
                        ct.doubleLeftClick(e.getPoint(), GUICommon$ImageViewer$UISources.Zoom1);
                        break;
                    case MouseEvent.BUTTON2:
                        ct.doubleMiddleClick(e.getPoint(), GUICommon$ImageViewer$UISources.Zoom1);
                        break;
                    case MouseEvent.BUTTON3:
                        ct.doubleRightClick(e.getPoint(), GUICommon$ImageViewer$UISources.Zoom1);
                        break;
                    default: // silence warning
                        break;
                }
            }
            break;
            default: // other click counts are ignored
                break;
        }
    }

    /**
     * The Zoom2 handlers match the Zoom1 ones except for the source passed to ct.
     */
    private void onCameraZoom2Moved(MouseEvent e) {
        // show cursor
        this.getComponent().setCursor(ct.getCursor(e.getPoint(), GUICommon$ImageViewer$UISources.Zoom2));
    }

    private void onCameraZoom2Pressed(MouseEvent e) {
        // send control to the canvas
        ct.mousePressed(e.getPoint(), GUICommon$ImageViewer$UISources.Zoom2);
    }

    private void onCameraZoom2Dragged(MouseEvent e) {
        ct.mouseDragged(e.getPoint());
    }

    private void onCameraZoom2Released(MouseEvent e) {
        ct.mouseReleased();
    }

    /**
     * Same double-click mapping as onCameraZoom1Clicked, using the Zoom2 source.
     */
    private void onCameraZoom2Clicked(MouseEvent e) {
        switch (e.getClickCount()) {
            case 1:
                break;
            case 2: {
                // double clicks give zoom behavior
                switch (e.getButton()) {
                    case MouseEvent.BUTTON1:
                        ct.doubleLeftClick(e.getPoint(), GUICommon$ImageViewer$UISources.Zoom2);
                        break;
                    case MouseEvent.BUTTON2:
                        ct.doubleMiddleClick(e.getPoint(), GUICommon$ImageViewer$UISources.Zoom2);
                        break;
                    case MouseEvent.BUTTON3:
                        ct.doubleRightClick(e.getPoint(), GUICommon$ImageViewer$UISources.Zoom2);
                        break;
                    default: // silence warning
                        break;
                }
            }
            break;
            default: // other click counts are ignored
                break;
        }
    }

    /**
     * Leaving the camera preview resets the frame cursor that onCameraPreviewMoved set.
     */
    void onCameraPreviewExited(MouseEvent e) {
        // reset cursor to default
        this.getComponent().setCursor(GUICommon$Mouse.DefaultCursor);
    }

    private void onThumbsScrolled(AdjustmentEvent e) {
        // Every adjustment, including those during a drag, scrolls the thumbnails. Focus goes back
        // to itt so its key and wheel handling keep working.
        itt.scroll();
        itt.requestFocus();
    }

    private void onThumbsClicked(MouseEvent e) {
        // The click point is passed unchanged to itt.zoomIn.
        itt.zoomIn(e.getPoint());
    }

    private void onZoomScrolled(AdjustmentEvent e) {
        // adjusting events keep coming
        if (e.getValueIsAdjusting() == false) {
            izt.loadCurrentIndex();
            izt.requestFocus();
        }
    }

    private void onZoomEnhanceToggled(ActionEvent e) {
        // Toggling enhance reloads the current image through loadCurrentIndex.
        izt.loadCurrentIndex();
    }

    /**
     * Stores izt.getMirror(), not the checkbox state, under DBCommon$Property$Parameters.Mirror. onRaceOpened reads
     * the same key back with Boolean.parseBoolean.
     */
    private void onZoomMirrorToggled(ActionEvent e) {
        // force mirror updated to database
        db.properties.update(new Property(DBCommon$Property$Parameters.Mirror.id, String.valueOf(izt.getMirror())));
        izt.repaint();
    }

    private void onZoomPreviewMoved(MouseEvent e) {
        // show cursor
        this.getComponent().setCursor(izt.getCursor(e.getPoint(), GUICommon$ImageViewer$UISources.Preview));
    }

    /**
     * Only the left button starts a drag on the preview, but the bib box is saved on every press,
     * whichever button is used.
     */
    private void onZoomPreviewPressed(MouseEvent e) {
        // send control to canvas (left click only)
        if (e.getButton() == MouseEvent.BUTTON1) {
            izt.mousePressed(e.getPoint(), GUICommon$ImageViewer$UISources.Preview);
        }
        izt.saveBibBox();
    }

    void onZoomPreviewDragged(MouseEvent e) {
        izt.mouseDragged(e.getPoint());
    }

    private void onZoomPreviewReleased(MouseEvent e) {
        izt.mouseReleased();
    }

    private void onZoomPreviewClicked(MouseEvent e) {
        // Same click counting as onCameraPreviewClicked, using izt's handler.
        if (e.getClickCount() == 1) {
            izt.ach.clickCount = 0;
            izt.ach = new AdvancedClickHandler(izt, e);
            izt.ach.start();
        } else {
            // inform click handler of extra clicks
            izt.ach.clickCount = e.getClickCount();
        }
    }

    private void onZoomPreviewBibKeyed(KeyEvent e) {
        // Enter and Escape go to izt.keyPressed. Any other released key copies the preview field's
        // text into the Zoom2 bib field.
        if ((e.getKeyCode() == KeyEvent.VK_ENTER) || (e.getKeyCode() == KeyEvent.VK_ESCAPE)) {
            izt.keyPressed(e);
        } else // any other key update text field
        {
            imagesZoomZoom2BibTextField.setText(imagesZoomPreviewBibTextField.getText());
        }
    }

    void onZoomZoom2Moved(MouseEvent e) {
        // show cursor
        this.getComponent().setCursor(izt.getCursor(e.getPoint(), GUICommon$ImageViewer$UISources.Zoom2));
    }

    void onZoomZoom2Pressed(MouseEvent e) {
        // send control to canvas (left click only)
        if (e.getButton() == MouseEvent.BUTTON1) {
            izt.mousePressed(e.getPoint(), GUICommon$ImageViewer$UISources.Zoom2);
        }
        izt.saveBibBox();
    }

    void onZoomZoom2Dragged(MouseEvent e) {
        izt.mouseDragged(e.getPoint());
    }

    void onZoomZoom2Released(MouseEvent e) {
        izt.mouseReleased();
    }

    private void onZoomZoom2Clicked(MouseEvent e) {
        // Only a left double click acts here, and the whole event is passed to
        // izt.doubleLeftClick.
        switch (e.getClickCount()) {
            case 1:
                break;
            case 2: {
                // double clicks give zoom behavior
                switch (e.getButton()) {
                    case MouseEvent.BUTTON1:
                        izt.doubleLeftClick(e, GUICommon$ImageViewer$UISources.Zoom2);
                        break;
                    default: // silence warning
                        break;
                }
            }
            break;
            default: // other click counts are ignored
                break;
        }
    }

    private void onZoomZoom2BibKeyed(KeyEvent e) {
        // Mirror of onZoomPreviewBibKeyed: other keys copy this field into the preview bib field.
        if ((e.getKeyCode() == KeyEvent.VK_ENTER) || (e.getKeyCode() == KeyEvent.VK_ESCAPE)) {
            izt.keyPressed(e);
        } else // any other key update text field
        {
            imagesZoomPreviewBibTextField.setText(imagesZoomZoom2BibTextField.getText());
        }
    }

    private void onZoomZoom2Exited(MouseEvent e) {
        // reset cursor to default
        this.getComponent().setCursor(GUICommon$Mouse.DefaultCursor);
    }

    private void onResultsRowClicked(MouseEvent e) {
        // Handle double click
        if ((e.getClickCount() == 2) && (e.getButton() == MouseEvent.BUTTON1)) {
            // The clicked row's image ID is looked up in db.images.imageIDs to get the index that
            // izt.loadImage expects. indexOf returns -1 when the ID is not in the list. The zoom
            // tab is selected afterwards, and focus is requested through AsynchronousFocus.
            izt.loadImage(db.images.imageIDs.indexOf(resultsModel.getImageID(resultsViewTable.getSelectedRow())));
            setActiveTab(GUICommon$Tab$Tabs.Images_Zoom);
            new AsynchronousFocus(izt).start();
        }
    }

    private void onExportFileChosen(ActionEvent e) {
        if (e.getActionCommand().equals(JFileChooser.APPROVE_SELECTION)) // export request
        {
            // Only approval exports, writing to the selected file through resultsModel.
            resultsModel.export(resultsExportFileChooser.getSelectedFile());
        }
    }

    void onAddRacerClicked(ActionEvent e) {
        // add and refresh
        db.racers.insert(new Racer());
        // A blank Racer is inserted, then refreshRacers redraws the table and re-sorts column 0.
        refreshRacers();
    }

    private void onDeleteRacersClicked(ActionEvent e) {
        deleteSelectedRacers();
    }

    private void onDeleteAllRacersClicked(ActionEvent e) {
        deleteAllRacers();
    }

    private void onRacersKeyPressed(KeyEvent e) {
        // capture del key
        switch (e.getKeyCode()) {
            // Delete asks for confirmation through deleteSelectedRacers. Other keys are passed
            // over.
            case KeyEvent.VK_DELETE:
                deleteSelectedRacers();
                break;
            default: // silence warning
                break;
        }
    }

    /**
     * Roll forward, roll back, update now and internal build all go through uc.updateNow, each
     * with a different UpdateType.
     */
    private void onRollForwardClicked(ActionEvent e) {
        uc.updateNow(UpdateType.RollForward);
    }

    private void onRollBackClicked(ActionEvent e) {
        uc.updateNow(UpdateType.RollBack);
    }

    private void onWhatsNewClicked(ActionEvent e) {
        uc.whatsNew();
    }

    private void onUpdateNowClicked(ActionEvent e) {
        uc.updateNow(UpdateType.Update);
    }

    private void onLicenseCodeChanged(KeyEvent e) {
        // Stored as typed on each key release. The code is not checked here.
        p.setPreference(PrefsCommon$Keys.LicenseCode, aboutLicensingLicenseCodeTextField.getText());
    }

    void onBrisaNorIpChanged(KeyEvent e) {
        // Stores only the typed address. The camera actions in this view use c.pfc.ipAddress.
        p.setPreference(PrefsCommon$Keys.BrisaNorIP, aboutCameraBrisaNorIPTextField.getText());
    }

    void onRebootCameraClicked(ActionEvent e) {
        CamCommon.URLs.rebootCamera(c.pfc.ipAddress);
    }

    void onHelpClicked(ActionEvent e) {
        // A working folder named "bin" moves up one level, so "<install>/bin" and "<install>" both
        // resolve to "<install>/docs/BrisaNor Documentation.htm". Without desktop support nothing
        // happens and no message is shown. An IOException from open() is only logged.
        File dir = new File(System.getProperty("user.dir"));
        if (dir.getName().equals("bin")) {
            dir = dir.getParentFile();
        }
        if (Desktop.isDesktopSupported()) {
            try {
                Desktop.getDesktop().open(new File(dir.getPath() + File.separator + "docs" + File.separator + "BrisaNor Documentation.htm"));
            } catch (IOException ex) {
                Logger.getLogger(BrisaNorView.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }

    void onAboutPanelClicked(MouseEvent e) {
        // give focus to the panel, for the advanced keylistener
        aboutTab.requestFocus();
    }

    private void onKonamiKeyTyped(KeyEvent e) {
        // match the secret word
        if (e.getKeyChar() == "rabbitcam".charAt(rabbitCamIndex + 1)) {
            rabbitCamIndex++;
            // secret word entered completely
            if ("rabbitcam".length() == (rabbitCamIndex + 1)) {
                // After the ninth letter the index is 8, and the length 9 equals 8 + 1, so the
                // index resets before the tab is shown.
                rabbitCamIndex = -1; // reset
                // show Advanced tab
                showAdvancedTab();
            }
        } else {
            // reset
            rabbitCamIndex = -1;
        }
    }

    void onAlwaysOpenToggled(ActionEvent e) {
        // Takes effect at the next start(), which removes the advanced tab unless this is true.
        // The tab is not added or removed now.
        p.setPreference(PrefsCommon$Keys.AdvancedTabAlwaysOpen, Boolean.toString(advancedVersionAlwaysOpenCheckBox.isSelected()));
    }

    void onInternalBuildClicked(ActionEvent e) {
        uc.updateNow(UpdateType.Internal);
    }

    /**
     * Text that starts with "select" after trimming and lowercasing is shown as a table through a
     * new ExecuteSQLTableModel. Any other text runs through db.nonQuery and shows no result.
     * Example: "  Select * from x" becomes a table, while an update statement only runs. With no
     * race open, only an error dialog appears.
     */
    void onExecuteSql(ActionEvent e) {
        // race open?
        if (db.raceOpen) {
            // Select statement or other SQL?
            if (advancedDatabaseExecuteSQLTextField.getText().trim().toLowerCase().startsWith("select")) {
                // select statement
                try {
                    // display as a table
                    sqlModel = new ExecuteSQLTableModel(db, advancedDatabaseExecuteSQLTextField.getText());
                    // removeAll removes the table's child components, not rows. The rows come from
                    // the new model set next.
                    advancedDatabaseTable.removeAll();
                    advancedDatabaseTable.setModel(sqlModel);
                } catch (SQLException ex) {
                    JOptionPane.showMessageDialog(this.getComponent(), "An SQL error occued:\n" + ex.getMessage(),
                            GUICommon$Message.Title, JOptionPane.ERROR_MESSAGE);
                }
            } else {
                // don't display any results
                try {
                    // Statements not starting with select are sent as given. An SQLException from
                    // either path is shown in a dialog.
                    db.nonQuery(advancedDatabaseExecuteSQLTextField.getText());
                } catch (SQLException ex) {
                    JOptionPane.showMessageDialog(this.getComponent(), "An SQL error occued:\n" + ex.getMessage(),
                            GUICommon$Message.Title, JOptionPane.ERROR_MESSAGE);
                }
            }
        } else {
            JOptionPane.showMessageDialog(this.getComponent(), "A BrisaNor race file is not open.",
                    GUICommon$Message.Title, JOptionPane.ERROR_MESSAGE);
        }
    }

    void onPushClicked(ActionEvent e) {
        push.requestPush();
    }

    void onHoursFocused(FocusEvent e) {
        statusTimeHoursTextField.selectAll();
    }

    void onMinutesFocused(FocusEvent e) {
        statusTimeMinutesTextField.selectAll();
    }

    void onSecondsFocused(FocusEvent e) {
        statusTimeSecondsTextField.selectAll();
    }

    /**
     * Runs before the typed character is inserted, so consuming the event drops it. Non-digits are
     * consumed, and a full field with no selection also consumes the digit, which caps hours at
     * two digits. With one digit and no selection, the digit goes in and focus is requested for
     * minutes. Example: field "1", typing 2 gives "12" and moves to minutes.
     */
    void onHoursKeyTyped(KeyEvent e) {
        // force numeric
        if (Character.isDigit(e.getKeyChar()) == false) {
            // consume not numeric digits
            e.consume();
        } // check for too large of a time
        else if ((statusTimeHoursTextField.getText().length() >= 2) && (statusTimeHoursTextField.getSelectedText() == null)) {
            e.consume();
        } // check for auto forward
        else if ((statusTimeHoursTextField.getText().length() == 1) && (statusTimeHoursTextField.getSelectedText() == null)) {
            statusTimeMinutesTextField.requestFocus();
        } // check for auto forward, replace selected text
        else if (statusTimeHoursTextField.getSelectionStart() == 1) {
            // If a selection starts after the first digit, as with "12" and the 2 selected, the
            // typed digit replaces it and focus moves to minutes.
            statusTimeMinutesTextField.requestFocus();
        }
    }

    /**
     * Same rules as for hours, moving on to the seconds field.
     */
    void onMinutesKeyTyped(KeyEvent e) {
        // force numeric
        if (Character.isDigit(e.getKeyChar()) == false) {
            // consume not numeric digits
            e.consume();
        } // check for too large of a time
        else if ((statusTimeMinutesTextField.getText().length() >= 2) && (statusTimeMinutesTextField.getSelectedText() == null)) {
            e.consume();
        } // check for auto forward
        else if ((statusTimeMinutesTextField.getText().length() == 1) && (statusTimeMinutesTextField.getSelectedText() == null)) {
            statusTimeSecondsTextField.requestFocus();
        } // check for auto forward, replace selected text
        else if (statusTimeMinutesTextField.getSelectionStart() == 1) {
            statusTimeSecondsTextField.requestFocus();
        }
    }

    /**
     * Seconds is the last field, so it does not advance. Only the digit filter and the two-digit
     * cap apply.
     */
    private void onSecondsKeyTyped(KeyEvent e) {
        // force numeric
        if (Character.isDigit(e.getKeyChar()) == false) {
            // consume not numeric digits
            e.consume();
        } // check for too large of a time
        else if ((statusTimeSecondsTextField.getText().length() >= 2) && (statusTimeSecondsTextField.getSelectedText() == null)) {
            e.consume();
        }
    }

    /**
     * With no selection, Right at the end moves to minutes, and Delete at the end removes the
     * first minutes digit and moves there. Example: minutes "45" becomes "5", and a one-digit
     * minutes field becomes empty.
     */
    void onHoursKeyPressed(KeyEvent e) {
        // only when no text is selected
        if (statusTimeHoursTextField.getSelectedText() == null) {
            // check for forward arrow at the end of the field
            if ((e.getKeyCode() == KeyEvent.VK_RIGHT)
                    && (statusTimeHoursTextField.getCaretPosition() == statusTimeHoursTextField.getText().length())) {
                statusTimeMinutesTextField.requestFocus();
            } // check for delete at the end of the field
            else if ((e.getKeyCode() == KeyEvent.VK_DELETE)
                    && (statusTimeHoursTextField.getCaretPosition() == statusTimeHoursTextField.getText().length())) {
                // drop the first digit of the next field
                if (statusTimeMinutesTextField.getText().length() == 2) {
                    try {
                        // getText(1, 1) is the second character, so a two-digit field keeps only
                        // its last digit.
                        statusTimeMinutesTextField.setText(statusTimeMinutesTextField.getText(1, 1));
                    } catch (BadLocationException ex) {
                        Logger.getLogger(BrisaNorView.class.getName()).log(Level.SEVERE, null, ex);
                    }
                } else if (statusTimeMinutesTextField.getText().length() == 1) {
                    statusTimeMinutesTextField.setText("");
                }
                statusTimeMinutesTextField.requestFocus();
            }
        }
    }

    /**
     * Minutes links both ways. Left at the start goes to hours, and Backspace there drops the last
     * hours digit ("12" becomes "1"). Right at the end goes to seconds, and Delete there drops the
     * first seconds digit ("30" becomes "0").
     */
    void onMinutesKeyPressed(KeyEvent e) {
        // only when no text is selected
        if (statusTimeMinutesTextField.getSelectedText() == null) {
            // check for back arrow at the start of the field
            if ((e.getKeyCode() == KeyEvent.VK_LEFT)
                    && (statusTimeMinutesTextField.getCaretPosition() == 0)) {
                statusTimeHoursTextField.requestFocus();
            } // check for forward arrow at the end of the field
            else if ((e.getKeyCode() == KeyEvent.VK_RIGHT)
                    && (statusTimeMinutesTextField.getCaretPosition() == statusTimeMinutesTextField.getText().length())) {
                statusTimeSecondsTextField.requestFocus();
            } // check for backspace at the beginning of the field
            else if ((e.getKeyCode() == KeyEvent.VK_BACK_SPACE)
                    && (statusTimeMinutesTextField.getCaretPosition() == 0)) {
                // drop the last digit of the previous field
                if (statusTimeHoursTextField.getText().length() == 2) {
                    try {
                        // getText(0, 1) keeps only the first digit.
                        statusTimeHoursTextField.setText(statusTimeHoursTextField.getText(0, 1));
                    } catch (BadLocationException ex) {
                        Logger.getLogger(BrisaNorView.class.getName()).log(Level.SEVERE, null, ex);
                    }
                } else if (statusTimeHoursTextField.getText().length() == 1) {
                    statusTimeHoursTextField.setText("");
                }
                statusTimeHoursTextField.requestFocus();
            } // check for delete at the end of the field
            else if ((e.getKeyCode() == KeyEvent.VK_DELETE)
                    && (statusTimeMinutesTextField.getCaretPosition() == statusTimeMinutesTextField.getText().length())) {
                // drop the first digit of the next field
                if (statusTimeSecondsTextField.getText().length() == 2) {
                    try {
                        statusTimeSecondsTextField.setText(statusTimeSecondsTextField.getText(1, 1));
                    } catch (BadLocationException ex) {
                        Logger.getLogger(BrisaNorView.class.getName()).log(Level.SEVERE, null, ex);
                    }
                } else if (statusTimeSecondsTextField.getText().length() == 1) {
                    statusTimeSecondsTextField.setText("");
                }
                statusTimeSecondsTextField.requestFocus();
            }
        }
    }

    /**
     * Seconds has no selection check, so Left or Backspace at the start always act. Backspace
     * drops the last minutes digit and moves there.
     */
    private void onSecondsKeyPressed(KeyEvent e) {
        // check for back arrow at the start of the field
        if ((e.getKeyCode() == KeyEvent.VK_LEFT)
                && (statusTimeSecondsTextField.getCaretPosition() == 0)) {
            statusTimeMinutesTextField.requestFocus();
        } // check for backspace at the beginning of the field
        else if ((e.getKeyCode() == KeyEvent.VK_BACK_SPACE)
                && (statusTimeSecondsTextField.getCaretPosition() == 0)) {
            // drop the last digit of the previous field
            if (statusTimeMinutesTextField.getText().length() == 2) {
                try {
                    statusTimeMinutesTextField.setText(statusTimeMinutesTextField.getText(0, 1));
                } catch (BadLocationException ex) {
                    Logger.getLogger(BrisaNorView.class.getName()).log(Level.SEVERE, null, ex);
                }
            } else if (statusTimeMinutesTextField.getText().length() == 1) {
                statusTimeMinutesTextField.setText("");
            }
            statusTimeMinutesTextField.requestFocus();
        }
    }

    void onGoToTimeClicked(ActionEvent e) {
        // get time
        double time = TimeCommon$Conversion.timeFromStrings(statusTimeHoursTextField.getText(),
                statusTimeMinutesTextField.getText(), statusTimeSecondsTextField.getText());
        // timeFromStrings reports a time it cannot use with -1, which is tested exactly. Any other
        // value is a time used to pick the nearest image.
        if (time == -1) // invalid time
        {
            JOptionPane.showMessageDialog(this.getComponent(), GUICommon$Message.SetCameraToSetTimeIncorrectlyFormatted,
                    GUICommon$Message.Title, JOptionPane.ERROR_MESSAGE);
        } else // jump to nearest image
        {
            // getNearestImageIndex maps the time to an image index. The zoom tab then loads that
            // image and takes focus.
            izt.loadImage(db.images.getNearestImageIndex(time));
            setActiveTab(GUICommon$Tab$Tabs.Images_Zoom);
            izt.requestFocus();
        }
    }

    private void onExposureChanged(ActionEvent e) {
        // skip the exposure update in configuration mode while auto-exposure is on
        if ((cameraAutoExposureCheckBox.isSelected() == false)
                || (c.pfc.getMode() != Status.CameraModes.Configuration)) {
            // Sent in every mode while auto-exposure is off, and while it is on in every mode
            // except Configuration. Example: AutoRecord with auto-exposure on still sends the
            // chosen value.
            c.pfc.setParameter(CamCommon.Parameter.ExposureKey,
                    CamCommon.Parameter.Exposure.ActualValues[statusFrameRateExposureComboBox.getSelectedIndex()], true);
        }
    }

    /**
     * The finish-line warning shows only when the slider is exactly at its default. The scan-area
     * warning shows only when top and bottom are both at their defaults. Only No cancels.
     * Closing a dialog returns CLOSED_OPTION and continues to recording.
     */
    private void onStartRecordingClicked(ActionEvent e) {
        // ensure finish line and scan area has been updated
        if ((ct.getFinishLineLocation() == Parameter.DefaultFinishLineLocation)
                && (JOptionPane.showConfirmDialog(this.getComponent(), GUICommon$Message.ConfirmDefaultFinishLineLocation, GUICommon$Message.Title,
                JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE)
                == JOptionPane.NO_OPTION))
        {
            return; // allow user to update
        }
        if ((ct.getScanAreaTopLocation() == Parameter.DefaultScanAreaTopLocation)
                && (ct.getScanAreaBottomLocation() == Parameter.DefaultScanAreaBottomLocation)
                && (JOptionPane.showConfirmDialog(this.getComponent(), GUICommon$Message.ConfirmDefaultScanArea, GUICommon$Message.Title,
                JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE)
                == JOptionPane.NO_OPTION))
        {
            return; // allow user to update
        }

        // switch to recording and update gui
        c.pfc.setMode(Status.CameraModes.AutoRecord);
        // updateGUIState follows the mode change, so Record turns off and Pause turns on.
        updateGUIState();
    }

    final void onPauseClicked(ActionEvent e) {
        // switch to paused and update gui
        c.pfc.setMode(Status.CameraModes.Paused);
        // In Paused mode, updateGUIState enables Record and disables Pause.
        updateGUIState();
    }

    private void onForceRecordPressed(MouseEvent e) {
        // force recording from the current mode
        if (c.pfc.getMode() == Status.CameraModes.AutoRecord) {
            // Only AutoRecord and Paused have forced versions. A press in any other mode changes
            // nothing but still refreshes the GUI.
            c.pfc.setMode(Status.CameraModes.ForcedFromRecord);
        } else if (c.pfc.getMode() == Status.CameraModes.Paused) {
            c.pfc.setMode(Status.CameraModes.ForcedFromPaused);
        }
        // update button state
        updateGUIState();
    }

    private void onForceRecordReleased(MouseEvent e) {
        // return to the mode before forcing
        if (c.pfc.getMode() == Status.CameraModes.ForcedFromRecord) {
            // Release reverses the press mapping. If the mode changed in between to one that is
            // not forced, release leaves it as it is.
            c.pfc.setMode(Status.CameraModes.AutoRecord);
        } else if (c.pfc.getMode() == Status.CameraModes.ForcedFromPaused) {
            c.pfc.setMode(Status.CameraModes.Paused);
        }
        // update button state
        updateGUIState();
    }

    void onPushStatusClicked(MouseEvent e) {
        // setActiveTab selects main index 0 and then file index 2, the Push tab.
        setActiveTab(GUICommon$Tab$Tabs.File_Push);
    }
}
