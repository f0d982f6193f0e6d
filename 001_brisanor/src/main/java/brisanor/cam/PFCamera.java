package brisanor.cam;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;

import brisanor.BrisaNorCommon$Utilities;
import brisanor.db.DBCommon$Property$Parameters;
import brisanor.db.property.Property;
import brisanor.gui.CameraTab;
import brisanor.gui.GUICommon$Tab;
import brisanor.gui.GUICommon$Tab$Tabs;
import brisanor.gui.BrisaNorView;
import brisanor.prefs.Prefs;
import brisanor.prefs.PrefsCommon$Keys;

/**
 * Elphel NC353L camera with configuration and recording modes as used by BrisaNor.
 *
 */
public class PFCamera extends ElphelNC353L
{

    private Prefs prefs;
    private CameraTab cameraTab;

    private final LinkedBlockingQueue<Frame> frameQueue = new LinkedBlockingQueue<>();
    private final LinkedBlockingQueue<Frame> analysisQueue = new LinkedBlockingQueue<>(2);
    /**
     * Last processed frame index, used to compute the frame backlog.
     */
    public long lastFrame;

    private URL frameUrl;
    private URL saveUrl;
    private volatile CamCommon.Status.CameraModes mode;

    private int parameterCount;
    private String parameterBody;
    private String parameterUrl;

    private final AcquisitionStage fetcher;
    private final MotionDetectionStage analyzer;
    private final ProcessingStage recorder;
    private final WriteStage writer;

    private final LinkedBlockingQueue<Frame> recordQueue = new LinkedBlockingQueue<>();

    /**
     * Creates a new instance of a camera object representing an Elphel camera. This constructor passes the needed
     * information to the base class constructor and creates the stages that handle the camera frames on their own
     * threads.
     *
     * @param view The instance of the BrisaNorView UI to which this camera is associated
     * @param ipAddress The IP address of the camera
     * @param id The id used to identify the camera in the application
     */
    public PFCamera(BrisaNorView view, String ipAddress, int id)
    {
        super(view, ipAddress, id);

        // Monitor the camera being active and make requests for frames:
        fetcher = new AcquisitionStage(view, frameQueue);

        // Analyze each requested frame:
        analyzer = new MotionDetectionStage(view, frameQueue, analysisQueue);

        recorder = new ProcessingStage(view, analysisQueue, recordQueue);

        // Store the results (if any):
        writer = new WriteStage(view, recordQueue);

        mode = CamCommon.Status.CameraModes.Absent;
        parameterCount = 0;
    }

    /**
     * Starts the frame stages, then polls the camera's frame index once a second to show the backlog and to track
     * whether the camera is present.
     */
    @Override
    public void run()
    {
        // Initialize frame and view frame locations:
        db = v.db;
        cameraTab = v.ct;
        prefs = v.p;

        try
        {
            frameUrl = new URL("http://" + ipAddress + CamCommon.URLs.CameraPort + CamCommon.URLs.Frame);
            saveUrl = new URL("http://" + ipAddress + CamCommon.URLs.CameraPort + CamCommon.URLs.WritePointer + CamCommon.URLs.SavePointer);

        }
        catch (MalformedURLException e)
        {
            Logger.getLogger(PFCamera.class.getName()).log(Level.SEVERE, null, e);
        }

        // Start feeding and then analyzing frames:
        fetcher.start();
        analyzer.start();
        recorder.start();

        writer.start();

        v.statusCameraLabel.setText("Searching for camera...");

        while (true)
        {
            long liveFrame = BrisaNorCommon$Utilities.IntegerFromURL(frameUrl);

            // The frame backlog only counts while recording:
            long loadFrames;
            if (getMode() == CamCommon.Status.CameraModes.AutoRecord
                    || getMode() == CamCommon.Status.CameraModes.ForcedFromPaused
                    || getMode() == CamCommon.Status.CameraModes.ForcedFromRecord)
            {
                loadFrames = liveFrame - lastFrame - 1;
            }
            else
            {
                loadFrames = 0;
            }
            updateLoadLabel(loadFrames);

            if (liveFrame > -1)
            {
                // Live feed acquired, done initializing:
                if (getMode() == CamCommon.Status.CameraModes.Absent)
                {
                    setMode(CamCommon.Status.CameraModes.Configuration);
                    v.updateGUIState();
                }
            }
            else if (getMode() != CamCommon.Status.CameraModes.Absent)
            {
                setMode(CamCommon.Status.CameraModes.Absent);
                v.updateGUIState();
                if (v.getActiveTab() == GUICommon$Tab$Tabs.Camera)
                {
                    if (!db.raceOpen)
                    {
                        v.setActiveTab(GUICommon$Tab.DefaultRaceClosedTab);
                    }
                    else
                    {
                        v.setActiveTab(GUICommon$Tab.DefaultRaceOpenTab);
                    }
                }
            }

            try
            {
                sleep(CamCommon.Monitor.CheckThrottle);
            }
            catch (InterruptedException ex)
            {
                Logger.getLogger(PFCamera.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }

    /**
     * Updates the frame number and backup of the different acquisition threads monitoring the camera. The purpose of
     * this update is to show the user if the application is having trouble keeping up with the camera.
     *
     * @param fetchBacklog the number of frame intervals behind the application is in receiving images
     */
    private void updateLoadLabel(long fetchBacklog)
    {
        int fetchWaitSize = frameQueue.size();
        int analyzeWaitSize = analysisQueue.size();
        int writeWaitSize = recordQueue.size();

        // Only display load if even one thread has a 2 or more frame backup:
        if (fetchBacklog <= 1 && fetchWaitSize <= 1 && analyzeWaitSize <= 1 && writeWaitSize <= 1)
        {
            v.statusLoadLabel.setText("");
        }
        else
        {
            v.statusLoadLabel.setText(fetchBacklog + " | " + fetchWaitSize + " | " + analyzeWaitSize + " | "
                    + writeWaitSize);
        }
    }

    public CamCommon.Status.CameraModes getMode()
    {
        return mode;
    }

    /**
     * Sets the mode of the camera based on user requests provided to the
     * <code>BrisaNorView</code> UI and requirements based on the state of the camera.
     *
     * @param requestedState the mode requested
     */
    public void setMode(CamCommon.Status.CameraModes requestedState)
    {
        switch (requestedState)
        {
            case Configuration:
                switch (mode)
                {
                    case AutoRecord:
                    case Paused:
                        break;
                    case Absent:
                        v.statusCameraLabel.setText("Initializing camera...");
                        try
                        {
                            Thread.sleep(CamCommon.Monitor.AbsentToConfigurationDelay);
                        }
                        catch (InterruptedException ex)
                        {
                            Logger.getLogger(PFCamera.class.getName()).log(Level.SEVERE, null, ex);
                        }
                        v.statusCameraLabel.setText("Checking License...");
                        checkLicense(false);
                        v.statusCameraLabel.setText("Setting Time...");
                        setTimeToSyncedClockTime(true);
                        break;
                    default:
                        return;
                }
                mode = CamCommon.Status.CameraModes.Changing;
                v.statusCameraLabel.setText("Entering Configuration Mode...");
                // Set configuration parameters:
                applyConfiguration();
                mode = CamCommon.Status.CameraModes.Configuration;
                v.statusCameraLabel.setText("Configuration Mode");
                v.statusMotionDetectionLabel.setVisible(false);
                break;
            case Absent:
                mode = CamCommon.Status.CameraModes.Absent;
                v.statusCameraLabel.setText("Searching for camera...");
                v.statusMotionDetectionLabel.setVisible(false);
                break;
            case AutoRecord:
                switch (mode)
                {
                    case Configuration:
                    {
                        if (!checkLicense(true))
                        {
                            return;
                        }

                        mode = CamCommon.Status.CameraModes.Changing;
                        v.statusCameraLabel.setText("Entering Record Mode...");

                        if (cameraTab.image != null)
                        {
                            cameraTab.image = null;
                            System.gc();
                        }

                        applyRecordSettings();

                        triggerSave();
                        mode = CamCommon.Status.CameraModes.AutoRecord;
                        v.statusCameraLabel.setText("Auto Recording");
                        break;
                    }
                    case Paused:
                        triggerSave();
                        mode = CamCommon.Status.CameraModes.AutoRecord;
                        v.statusCameraLabel.setText("Auto Recording");
                        break;
                    case ForcedFromRecord:
                        // The camera is already recording, only the software state changes:
                        mode = CamCommon.Status.CameraModes.AutoRecord;

                        // Flag a forced frame for the acquisition stage:
                        fetcher.forceFrame = true;

                        v.statusCameraLabel.setText("Auto Recording");
                        break;
                    default:
                        break;
                }
                v.statusMotionDetectionLabel.setVisible(true);
                break;
            case Paused:
                switch (mode)
                {
                    case AutoRecord:
                        mode = CamCommon.Status.CameraModes.Paused;
                        v.statusCameraLabel.setText("Manual Recording");
                        v.statusMotionDetectionLabel.setVisible(false);
                        break;
                    case ForcedFromPaused:
                        mode = CamCommon.Status.CameraModes.Paused;

                        // Flag a forced frame for the acquisition stage:
                        fetcher.forceFrame = true;

                        v.statusCameraLabel.setText("Manual Recording");
                        break;
                    default:
                        break;
                }
                break;
            case ForcedFromRecord:
                switch (mode)
                {
                    case AutoRecord:
                        mode = CamCommon.Status.CameraModes.ForcedFromRecord;
                        v.statusCameraLabel.setText("Recording Forced");
                        v.statusMotionDetectionLabel.setVisible(false);
                        break;
                    default:
                        break;
                }
                break;
            case ForcedFromPaused:
                switch (mode)
                {
                    case Paused:
                        triggerSave();
                        mode = CamCommon.Status.CameraModes.ForcedFromPaused;
                        v.statusCameraLabel.setText("Recording Forced");
                        break;
                    default:
                        break;
                }
                break;
        }
    }

    private boolean checkLicense(boolean forceNew)
    {
        while (!LicenseChecker.isValidLicense(ipAddress, prefs.getPreference(PrefsCommon$Keys.LicenseCode)))
        {
            String dialogText;
            String enteredLicenseCode;
            dialogText = "The License Code has not been entered or does not" + "\n";
            dialogText += "match the License Code for the connected camera." + "\n";
            dialogText += "\n";
            dialogText += "Enter the License Code for the connected camera" + "\n";
            dialogText += "(the number on the side of the camera labeled Bottom):";

            if (forceNew)
            {
                enteredLicenseCode = (String) JOptionPane.showInputDialog(
                        v.getComponent(), dialogText, "BrisaNor", JOptionPane.ERROR_MESSAGE, null, null, prefs
                        .getPreference(PrefsCommon$Keys.LicenseCode));
            }
            else
            {
                enteredLicenseCode = (String) JOptionPane.showInputDialog(
                        v.getComponent(), dialogText, "BrisaNor", JOptionPane.INFORMATION_MESSAGE, null, null, prefs
                        .getPreference(PrefsCommon$Keys.LicenseCode));
            }

            // Quit workflow if security license UI is not responded to:
            if (enteredLicenseCode == null)
            {
                return false;
            }

            // Provide the new code to test to see if it should keep looping or exit:
            prefs.setPreference(PrefsCommon$Keys.LicenseCode, enteredLicenseCode);
            v.aboutLicensingLicenseCodeTextField.setText(prefs.getPreference(PrefsCommon$Keys.LicenseCode));

        }

        return true;
    }

    private void applyConfiguration()
    {
        // Turn off streamer:
        setParameter(CamCommon.Parameter.StreamerDaemonEnableKey, 0, false);

        // Auto-exposure as selected:
        setParameter(CamCommon.Parameter.AutoExposureKey, ((v.cameraAutoExposureCheckBox.isSelected()) ? 1 : 0), false);

        // Turn on white balance:
        setParameter(CamCommon.Parameter.WhiteBalanceEnableKey, 1, false);

        setParameter(CamCommon.Parameter.PhotoFinishHeightKey, 0, false);

        // Use full picture:
        setParameter(CamCommon.Parameter.WindowOfIntrestTopKey, 0, false);
        setParameter(CamCommon.Parameter.WindowOfIntrestHeightKey, CamCommon.Image.ConfigurationSize.width, true);
    }

    private void applyRecordSettings()
    {
        // Turn on manual exposure with selected frame rate:
        setParameter(CamCommon.Parameter.AutoExposureKey, 0, false);
        setParameter(
                CamCommon.Parameter.ExposureKey, CamCommon.Parameter.Exposure.ActualValues[v.statusFrameRateExposureComboBox.getSelectedIndex()],
                false);

        // Turn off white balance:
        setParameter(CamCommon.Parameter.WhiteBalanceEnableKey, 0, true);

        setParameter(CamCommon.Parameter.PhotoFinishHeightKey, CamCommon.Parameter.DefaultPhotoFinishHeight, false);

        // Use pre-checked scan area:
        setParameter(CamCommon.Parameter.WindowOfIntrestTopKey, cameraTab.getFinishLineLocation(), false);
        setParameter(CamCommon.Parameter.WindowOfIntrestHeightKey, CamCommon.Image.RecordSize.width, true);

        // Update DB with new locations:
        db.properties.update(new Property(DBCommon$Property$Parameters.FinishLineLocation.id, String
                .valueOf(cameraTab.getFinishLineLocation())));
        db.properties.update(new Property(DBCommon$Property$Parameters.ScanAreaTopLocation.id, String
                .valueOf(cameraTab
                        .getScanAreaTopLocation())));
        db.properties.update(new Property(DBCommon$Property$Parameters.ScanAreaBottomLocation.id, String
                .valueOf(
                        cameraTab.getScanAreaBottomLocation())));
    }

    private void triggerSave()
    {
        try
        {
            InputStream is = saveUrl.openStream();
            is.close();
            lastFrame = BrisaNorCommon$Utilities.IntegerFromURL(frameUrl) - 1;
        }
        catch (IOException e)
        {
            Logger.getLogger(PFCamera.class.getName()).log(Level.SEVERE, null, e);
        }
    }

    /**
     * Queues a camera parameter for parsedit.php (applied with a delay of 3). When apply is set, all queued
     * parameters are posted to the camera.
     */
    public void setParameter(String parameter, int value, boolean apply)
    {
        if (parameterCount == 0)
        {
            parameterBody = "";
            parameterUrl = "http://" + ipAddress + CamCommon.URLs.SetParameter;
        }

        try
        {
            parameterBody +=
                    "&" + URLEncoder.encode(CamCommon.Parameter.ApplyKey + parameterCount, "UTF-8") + "=" + URLEncoder.encode(CamCommon.Parameter.ApplyValue, "UTF-8");
            parameterBody +=
                    "&" + URLEncoder.encode(CamCommon.Parameter.DelayKey + parameterCount, "UTF-8") + "=" + URLEncoder.encode(CamCommon.Parameter.DelayValue, "UTF-8");
            parameterBody +=
                    "&" + URLEncoder.encode(CamCommon.Parameter.NameKey + parameterCount, "UTF-8") + "=" + URLEncoder.encode(parameter,
                            "UTF-8");
            parameterBody +=
                    "&" + URLEncoder.encode(CamCommon.Parameter.ParameterDecimalKey + parameterCount, "UTF-8") + "=" + URLEncoder.encode(String
                            .valueOf(value), "UTF-8");

            parameterBody +=
                    "&" + URLEncoder.encode(CamCommon.Parameter.ParameterHexKey + parameterCount, "UTF-8") + "=" + URLEncoder.encode(Integer
                            .toHexString(value), "UTF-8");
        }
        catch (UnsupportedEncodingException e)
        {
            Logger.getLogger(PFCamera.class.getName()).log(Level.SEVERE, null, e);
        }

        parameterUrl += "&" + parameter;

        // Increment parameter count:
        parameterCount++;

        if (apply)
        {

            URL url = null;
            URLConnection connection = null;
            try
            {
                url = new URL(parameterUrl);
            }
            catch (MalformedURLException e)
            {
                Logger.getLogger(PFCamera.class.getName()).log(Level.SEVERE, null, e);
            }
            try
            {
                connection = url.openConnection();
            }
            catch (IOException e)
            {
                Logger.getLogger(PFCamera.class.getName()).log(Level.SEVERE, null, e);
            }

            connection.setDoOutput(true);

            OutputStreamWriter wr;
            try
            {
                wr = new OutputStreamWriter(connection.getOutputStream());
                wr.write(parameterBody);
                wr.flush();

                // Get the response
                BufferedReader rd = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                rd.close();
                wr.close();
            }
            catch (IOException e)
            {
                Logger.getLogger(PFCamera.class.getName()).log(Level.SEVERE, null, e);
            }

            // Reset parameter count:
            parameterCount = 0;
        }
    }
}
