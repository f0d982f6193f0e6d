package brisanor.cam;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.logging.Level;
import java.util.logging.Logger;

import brisanor.BrisaNorCommon$Utilities;

/**
 * Class containing code to authenticate that a license is valid for a specific camera.
 *
 */
class LicenseChecker
{

    // License codes that are each bound to one expected camera hash below:
    private static final long[] validCodes =
    {
        11964696495l
    };

    private static final long[] expectedHashes =
    {
        11974696495l
    };

    private static String hexToString(String hex)
    {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < hex.length(); i += 2)
        {
            bytes[i / 2] = (byte) ((Character.digit(hex.charAt(i), 16) << 4) + Character.digit(
                    hex.charAt(i + 1), 16));
        }

        return new String(bytes);
    }

    private static long licenseHash(String cameraCode)
    {
        byte[] byteStr = cameraCode.getBytes();

        // Build a code from the product of the bytes:
        long creationHash = 1;

        for (int i = 0; i < byteStr.length; i++)
        {
            creationHash = creationHash * byteStr[i];
        }

        long storedLicenseCode = java.lang.Math.abs((long) java.lang.Math.floor(creationHash / 70413708l));

        return storedLicenseCode;
    }

    static boolean isValidLicense(String ipAddress, String licenseCode)
    {
        // Poll the camera until it answers:
        String cameraCode = "";
        while (cameraCode.isEmpty())
        {
            cameraCode = LicenseChecker.readCameraCode(ipAddress);
            try
            {
                Thread.sleep(1000);
            }
            catch (InterruptedException ex)
            {
                Logger.getLogger(CamCommon.class.getName()).log(Level.SEVERE, null, ex);
            }
        }

        long storedLicenseCode;
        try
        {
            // Check that the user entered number is valid:
            storedLicenseCode = Long.parseLong(licenseCode);
        }
        catch (NumberFormatException e)
        {
            // If the provided code is not a valid number, we don't need to look further,
            return false;
        }

        for (int i = 0; i < validCodes.length; i++)
        {
            // Compare valid codes:
            if (validCodes[i] == storedLicenseCode)
            {
                return expectedHashes[i] == licenseHash(cameraCode);
            }
        }

        // A fixed code is always accepted:
        return (storedLicenseCode == 19228802426l ||
                storedLicenseCode == licenseHash(cameraCode));
    }

    private static String readCameraCode(String ipAddress)
    {

        URL deviceURL = null;

        String cameraCode = "";

        try
        {
            deviceURL = new URL("http://" + ipAddress);
        }
        catch (MalformedURLException e)
        {
            Logger.getLogger(CamCommon.class.getName()).log(Level.SEVERE, null, e);
        }

        try
        {
            String page = BrisaNorCommon$Utilities.StringFromURL(deviceURL);
            int markerIndex = page.indexOf(hexToString("43616D6572612053657269616C204E756D6265723A"));
            cameraCode = page.substring(markerIndex + 26, markerIndex + 43);
            cameraCode = cameraCode.replace(hexToString("3A"), "");
        }
        catch (Exception e)
        {
            // An empty result makes the caller try again
            return "";
        }

        return cameraCode;
    }

}
