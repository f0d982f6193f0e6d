/*
 * Holds the field names of the JSON that Push posts to the timing server and reads back from it.
 */
package brisanor.push;

public class PushCommon$JSON {
    public static final String DefaultTimingServerDeviceName = "Photo Finish Camera";
    public static final String DefaultTimingServerClubPinCode = "";

    /**
     * Top-level body keys; Push sets each one once per request and nests the collected time
     * objects under records.
     */
    public static final String BodyKeyUUID = "uuid";
    public static final String BodyKeyClassname = "classname";
    public static final String BodyValueClassname = "ElphelCamera";
    public static final String BodyKeyDeviceName = "name";
    public static final String BodyKeyClubPinCode = "pin";
    public static final String BodyKeyTime = "time";
    public static final String BodyKeyDeviceNumber = "device_num";
    public static final String BodyKeyRecords = "records";

    /**
     * Keys inside each record; time holds UTC seconds after the push offset is added, and bib
     * comes from a short column.
     */
    public static final String TimeKeyTime = "time";
    public static final String TimeKeyBib = "bib";
    public static final String TimeKeyRecordType = "record_type";

    /**
     * Push saves this response field as the club name preference, and a missing field is ignored.
     */
    public static final String ResponseKeyClubName = "club_name";
}
