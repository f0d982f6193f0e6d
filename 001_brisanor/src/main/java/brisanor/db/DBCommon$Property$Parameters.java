package brisanor.db;

import brisanor.cam.CamCommon;

/**
 * The rows of the properties table. The ids are fixed by the upgrade steps in Database; each
 * defaultValue is written into a new race inside single quotes, so none may hold one.
 */
public enum DBCommon$Property$Parameters
{
    DatabaseVersion(1, "2.2.0"),
    FinishLineLocation(2, String.valueOf(CamCommon.Parameter.DefaultFinishLineLocation)),
    ScanAreaTopLocation(3, String.valueOf(CamCommon.Parameter.DefaultScanAreaTopLocation)),
    ScanAreaBottomLocation(4, String.valueOf(CamCommon.Parameter.DefaultScanAreaBottomLocation)),
    CrossingTime(5, "10f"),
    Mirror(6, "false"),
    UUID(7, java.util.UUID.randomUUID().toString());

    public final int id;
    public final String defaultValue;

    private DBCommon$Property$Parameters(int id, String defaultValue)
    {
        this.id = id;
        this.defaultValue = defaultValue;
    }
}
