package brisanor.cam;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.GregorianCalendar;
import java.util.logging.Level;
import java.util.logging.Logger;

import brisanor.BrisaNorCommon$Utilities;
import brisanor.db.Database;
import brisanor.gui.BrisaNorView;
import brisanor.util.SyncedClock;

/**
 * Elphel NC353L camera controlled by BrisaNor over HTTP. This is the base class of the cameras BrisaNor
 * controls.
 * 
 */
public class ElphelNC353L extends Thread
{
    protected final BrisaNorView v;

    protected Database db;

    public String ipAddress;
    public int id;

    /**
     * Creates a new instance of the base camera object to serve as the parent of all cameras.
     *
     * @param view       The instance of the UI to which this camera belongs
     * @param address    The IP address of the camera
     * @param identifier The identifier of the camera
     */
    public ElphelNC353L(BrisaNorView view, String address, int identifier)
    {
        super("Camera " + identifier + ": " + address);
        this.v = view;
        ipAddress = address;
        id = identifier;
    }

    /**
     * Parses a string containing the camera date and time to extract the milliseconds of the time of day.
     *
     * @param metaData a String containing the camera date and time to be parsed for milliseconds
     * @return the milliseconds extracted from the provided string, or 0 if it could not be parsed
     */
    public double parseMetaTime(String metaData)
    {
        try
        {
            String Stime = metaData.substring(
                    metaData.indexOf("<DateTimeOriginal>\"") + "<DateTimeOriginal>\"".length(), metaData.indexOf(
                            "\"</DateTimeOriginal>")).substring(MetaTimeOffset.value);
            int loc = Stime.indexOf(":");
            int loc2 = Stime.lastIndexOf(":");
            double metaMillis = 3600000.0 * Double.parseDouble(Stime.substring(0, loc))
                    + 60000.0 * Double.parseDouble(Stime.substring(loc + 1, loc2))
                    + 1000.0 * Double.parseDouble(Stime.substring(loc2 + 1));
            return metaMillis;
        }
        catch (Exception e)
        {
            return 0;
        }
    }

    /**
     * Sets the camera time to the synced clock time, unless the metadata time is to be used and is available, in
     * which case the camera time is left as it is.
     *
     * @param useMeta whether the metadata time stamp should be used
     */
    public void setTimeToSyncedClockTime(boolean useMeta)
    {
        URL metaTime = null;

        if (useMeta)
        {
            try
            {
                metaTime = new URL("http://" + ipAddress + CamCommon.URLs.CameraPort + CamCommon.URLs.Meta);
            }
            catch (MalformedURLException e)
            {
                Logger.getLogger(AcquisitionStage.class.getName()).log(Level.SEVERE, null, e);
            }

            double metaMillis = parseMetaTime(BrisaNorCommon$Utilities.StringFromURL(metaTime));
            if (metaMillis != 0)
            {
                return;
            }
        }
        GregorianCalendar syncTime = new GregorianCalendar();
        syncTime.setTime(SyncedClock.waitForTime());
        setTime(syncTime.getTimeInMillis() + syncTime.getTimeZone().getOffset(syncTime.getTimeInMillis()));
    }

    /**
     * Sets the camera time to a time provided by the user in a String in the form HH:mm:ss.
     *
     * @param setTime The time of day in the form HH:mm:ss to set the camera to
     * @return false if the time could not be parsed, otherwise true
     */
    public boolean setTimeToSetTime(String setTime)
    {
        if (setTime == null)
        {
            return true;
        }

        GregorianCalendar setCal = new GregorianCalendar();
        try
        {
            int loc = setTime.indexOf(":");
            int loc2 = setTime.lastIndexOf(":");
            setCal.set(GregorianCalendar.HOUR_OF_DAY, Integer.parseInt(setTime.substring(0, loc)));
            setCal.set(GregorianCalendar.MINUTE, Integer.parseInt(setTime.substring(loc + 1, loc2)));
            setCal.set(GregorianCalendar.SECOND, Integer.parseInt(setTime.substring(loc2 + 1)));
        }
        catch (NumberFormatException | StringIndexOutOfBoundsException e)
        {
            return false;
        }
        setCal.set(GregorianCalendar.MILLISECOND, 0);

        setTime(setCal.getTimeInMillis() + setCal.getTimeZone().getOffset(setCal.getTimeInMillis()));

        return true;
    }

    /**
     * Sets the camera time to the time provided in milliseconds.
     *
     * @param milliUTC the time in milliseconds to which to set the camera
     */
    protected void setTime(long milliUTC)
    {
        URL setTimeURL = null;
        try
        {
            setTimeURL = new URL("http://" + ipAddress + CamCommon.URLs.SetTime + milliUTC);
            InputStream is = setTimeURL.openStream();
            is.close();
        }
        catch (MalformedURLException e)
        {
            Logger.getLogger(ElphelNC353L.class.getName()).log(Level.SEVERE, null, e);
        }
        catch (IOException e)
        {
            Logger.getLogger(ElphelNC353L.class.getName()).log(Level.SEVERE, null, e);
        }
    }

    /**
     * Turns on focus data collection on the camera.
     */
    public void enableFocusData()
    {
        URL enableFocusTableURL = null;
        try
        {
            enableFocusTableURL =
                    new URL("http://" + ipAddress + CamCommon.URLs.EnableFocusData);
            InputStream is = enableFocusTableURL.openStream();
            is.close();
        }
        catch (MalformedURLException e)
        {
            Logger.getLogger(ElphelNC353L.class.getName()).log(Level.SEVERE, null, e);
        }
        catch (IOException e)
        {
            Logger.getLogger(ElphelNC353L.class.getName()).log(Level.SEVERE, null, e);
        }
    }

}
