package brisanor;

public class BrisaNorCommon$Options
{

    /**
     * Prints the command line arguments that BrisaNor accepts.
     */
    public static void Usage()
    {
        System.out.println("Usage: BrisaNor [-n] [BrisaNor.rcr]");
        System.out.println("  -n            no-camera mode: start without connecting to the camera");
        System.out.println("  BrisaNor.rcr  the race file to open at start");
    }

}
