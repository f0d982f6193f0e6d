package brisanor.util;

import java.util.Date;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * SyncedClock, singleton time class. </p>
 * The clock syncs with a time host (can be on localhost) on initialization and
 * should be referenced with SyncedClock.getTime() every time time needs to be
 * obtained. </p>
 * Time will be kept with a permanent offset with the time host. Every 15 minutes
 * the clock will attempt to resync with the time host, but it failed that, it
 * will keep the offset until the next resync attempt. </p>
 * Only 1 instance of the clock should be initialized at any given time
 */
public class SyncedClock {

    final static Object lock = new Object();
    private static SyncedClock instance;

    final ScheduledThreadPoolExecutor executor = new ScheduledThreadPoolExecutor(1);
    String timeSyncUrl;
    /**
     * Whether this clock is designated as the host clock
     */
    private final boolean isHost;
    final SyncedClockReadyListener readyListener;
    volatile long offset;

    volatile boolean ready = false;
    volatile boolean synced = false;

    final Runnable syncTask = new TimeSyncTask(this);

    /**
     * SyncedClock constructor.
     *
     * @param timeHostURL base URL to the BrisaNorServer instance that will be
     * used as time host e.g. "timehost.example:8080"
     * @param isHost whether this device is the host itself
     * @param readyListener a listener that will be notified when the clock is
     * ready with its first sync attempt
     */
    public SyncedClock(String timeHostURL, boolean isHost, SyncedClockReadyListener readyListener) {
        instance = this;
        setTimeSyncHostURL(timeHostURL);
        this.isHost = isHost;
        this.readyListener = readyListener;
        executor.execute(syncTask);

    }

    /**
     * Returns the current time, offset with the time host (the server)
     *
     * @return the synced current time, or the local time if not synced yet
     */
    public static Date getTime() {
        if (instance == null || !instance.synced) {
            return new Date();
        }
        return new Date(instance.currentMillis() - instance.offset);
    }

    public static Date waitForTime() {
        synchronized (lock) {
            while (!instance.ready) {
                try {
                    lock.wait();
                } catch (InterruptedException ex) {
                    return getTime();
                }
            }
        }
        return getTime();
    }

    public static Date getTimeFromMonotonicMilliseconds(long timeValue) {
        if (instance.synced) {
            return new Date(timeValue - instance.offset);
        }
        return new Date(System.currentTimeMillis() - instance.currentMillis() + timeValue);
    }

    final long currentMillis() {
        return new Date().getTime();
    }

    /**
     * Method called by the time update task when the sync fails
     */
    final void retrySync() {
        if (!synced) {
            if (!isHost) {
                ready = true;
                if (readyListener != null) {
                    readyListener.syncedClockReady();
                }
                synchronized (lock) {
                    lock.notifyAll();
                }
            }
            executor.schedule(syncTask, 15, TimeUnit.SECONDS);
        }
    }

    /**
     * Sets the time host URL
     *
     * @param timeHostURL base URL to the BrisaNorServer instance that will be
     * used as time host e.g. "timehost.example:8080"
     */
    public static void setTimeSyncHostURL(String timeHostURL) {
        if (!timeHostURL.isEmpty()) {
            instance.timeSyncUrl = timeHostURL + "/api/v1/time";
        } else {
            instance.timeSyncUrl = "";
        }
    }

    public static boolean isSyncedClockReady() {
        return instance.ready;
    }

    /**
     * Listener interface to be notified when the clock is ready
     */
    public interface SyncedClockReadyListener {

        public void syncedClockReady();
    }
}
