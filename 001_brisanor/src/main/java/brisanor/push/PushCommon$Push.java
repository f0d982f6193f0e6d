package brisanor.push;

/**
 * The connect and read timeouts apply separately, so one push can wait about 10 s. The keep-alive
 * period is measured from the last successful push.
 */
public class PushCommon$Push {
    /**
     * Given in seconds; the value is added to every pushed time.
     */
    public static final double DefaultPushOffset = 0;

    /**
     * Milliseconds delay before reporting a failed connection
     */
    public static final int TimeoutMilliseconds = 5000;
    /**
     * Time in milliseconds to wait before re-attempting web push after success
     */
    public static final int ThrottleSuccessful = 1000;

    /**
     * Time in milliseconds to wait before re-attempting web push after failure
     */
    public static final int ThrottleFailed = 15000;

    /**
     * Time in seconds at which push will keep the connection alive
     */
    public static final int KeepAlivePeriodSeconds = 30;
}
