package brisanor.gui;

/**
 * Fixed user-facing text: the title, confirmation questions, error messages and the three choices
 * offered when setting the camera time.
 */
public class GUICommon$Message
        {
        public final static String Title = "BrisaNor";

        public final static String DeleteRacersConfirmation = "Are you sure you want to delete the selected racer(s)?";
        public final static String DeleteAllRacersConfirmation = "Are you sure you want to delete all racers in this race file?";
        public final static String RePushBrisaNorTimesConfirmation = "Are you sure you want to re-push all BrisaNor times to the timing server?";
        public final static String InvalidDeviceNumber = "The Summit Device number is invalid, set it in the File->Zone4 Tab.";
        public final static String SetCameraTime = "How should the camera time be set?";
        /**
         * Ordered as synced clock, custom time, cancel, so a caller working by choice index gets
         * 0, 1 and 2 for them in that order.
         */
        public final static Object[] SetCameraTimeOptions = new Object[]{ "Set to Synced Clock Time" , "Set to Custom Time" , "Cancel" };
        /**
         * Asks for hh:mm:ss; SetCameraToSetTimeIncorrectlyFormatted is the text for entries not in
         * that form.
         */
        public final static String SetCameraToSetTime = "Enter the time the camera should be set to (hh:mm:ss):";
        public final static String SetCameraToSetTimeIncorrectlyFormatted = "The time entered was incorrectly formatted.";
        public final static String NetworkTooSlow = "The network connection to the camera is too slow to support recording.";
        /**
         * Each two-part message separates its advice from its question with a \n, and the halves
         * are joined at compile time.
         */
        public final static String ConfirmTurnOnAutoPushTimes = "Using auto-push times is not recommended, instead click the Push Times button to push new times.\n" +
                "Do you still want to turn on auto-push times?";
        public final static String ConfirmDefaultFinishLineLocation = "The finish line slider has not been moved from it's default location.\n" +
                "Continue to recording mode?";
        public final static String ConfirmDefaultScanArea = "The motion detection scan area sliders have not been moved from their default location.\n" +
                "Continue to recording mode?";

        }
