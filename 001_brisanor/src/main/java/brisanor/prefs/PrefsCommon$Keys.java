/*
 * Names each setting that Prefs reads or writes, and pairs it with the literal key used in the
 * preferences store.
 */
package brisanor.prefs;

public enum PrefsCommon$Keys {
    LicenseCode("License Codes"),
    AdvancedTabAlwaysOpen("Advanced Tab Always Open"),
    BrisaNorIP("BrisaNor 1 IP"),
    RapidID1IP("RapidID 1 IP"),
    RapidID2IP("RapidID 2 IP"),
    EnableRapidID("Enable RapidID"),
    UpdaterBuild("Updater Build"),
    SummitDevice("Summit Device"),
    AutoPushTimes("Auto-Push Times"),
    TimingServerHost("Timing Server Host"),
    TimingServerDeviceName("Timing Server Name"),
    TimingServerClubPinCode("Club Pin Code"),
    TimingServerClubName("Club Name"),
    UserUUID("UserUUID"),
    PushOffset("Push Offset"),
    TimeType("Time Type");

    /**
     * Prefs caches and stores values under this string, not the constant name, so changing a
     * string leaves values saved under the old one unread.
     */
    public final String key;

    private PrefsCommon$Keys(String key) {
      this.key = key;
    }
}
