/*
 * Reads JVM system properties to report the Java major version, update number, processor bitness
 * and a combined version string, alongside fixed limits for the supported version and
 * architecture.
 */
package brisanor;

public class BrisaNorCommon$Java
{

    public static final int MaxSupportedJavaVersion = 7;
    public static final int SupportedJavaArch = 32;

    public static int javaMajorVersion()
    {
        String strVer = System.getProperty("java.version");

        if (strVer.startsWith("1."))
        {
            // Old-style versions keep the major digit after "1.", so "1.7.0_80" gives 7; only one
            // digit is read.
            return Integer.parseInt(strVer.substring(2, 3));
        }
        else
        {
            // "17.0.2", "17" and "17-ea" all give 17
            return Integer.parseInt(strVer.split("[^0-9]")[0]);
        }
    }

    public static int javaUpdateVersion()
    {
        int updateVersion = 0;

        try
        {
            // For "1.7.0_80" the part after the underscore is 80; a version with no underscore or
            // a non-numeric suffix gives 0.
            updateVersion = Integer.parseInt(System.getProperty("java.version").split("_")[1]);
        }
        catch (NumberFormatException | ArrayIndexOutOfBoundsException e)
        {
            updateVersion = 0;
        }

        return updateVersion;
    }

    public static int javaArch()
    {
        String strArch = System.getProperty("os.arch");
        switch (strArch)
        {
            case "x86":
                return 32;

            case "amd64":
                return 64;

            default:
                // Any architecture name other than these two gives 0.
                return 0;
        }
    }

    public static String fullVersion()
    {
        return System.getProperty("java.version") + " (" + javaArch() + "-bit)";
    }

}
