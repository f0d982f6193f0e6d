package brisanor.update;

/**
 * Constants shared by the update check and the launch of <strong>SelriRa</strong>.
 */
public abstract class UpdateCommon {

    public static class Updating {

        /**
         * The kinds of update <strong>UpdateChecker.updateNow</strong> can perform.
         */
        public static enum UpdateType {
            Update,
            Internal,
            RollBack,
            RollForward
        }
    }

    /**
     * The command that launches <strong>SelriRa</strong> is this prefix, the path of the updater JAR and a closing
     * quote mark, then optionally " i" for an internal build or " " and the build number to roll back or forward to.
     */
    public static class CommandLine {

        public static final String LaunchUpdaterPrefix = "java -jar \"";
    }

    public static class Message {

        /**
         * Button texts of the update prompt, in YES, NO, CANCEL order: update now, later, what's new.
         */
        public static final String[] UpdateNowOptions = new String[]{"Update Now", "Later", "What's New"};
    }
}
