package brisanor.util;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import brisanor.network.NetworkCommon;

/**
 * Runnable task that on execution will attempt to update the SyncedClock time
 * with respect to the time host.
 */
class TimeSyncTask implements Runnable {

    final SyncedClock clock;

    TimeSyncTask(SyncedClock clock) {
        this.clock = clock;
    }

    @Override
    public void run() {

        if (clock.timeSyncUrl.isEmpty()) {
            clock.retrySync();
            return;
        }

        // Obtain 3 rounds of 5 time samples each
        final List<TimeSample> samples = new LinkedList<>();
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 5; j++) {
                try {
                    final long startTime = clock.currentMillis();
                    final long hostTime = NetworkCommon.httpGetJSONObject(
                            clock.timeSyncUrl, 2000, 2000).getLong("time");
                    final long endTime = clock.currentMillis();
                    samples.add(new TimeSample(this, startTime, endTime, hostTime));
                    try {
                        Thread.sleep(20);
                    } catch (InterruptedException ex) {
                    }
                } catch (Exception ex) {
                    // timed out or something went wrong in
                    // getting a sample, try again
                }
            }
            if (samples.isEmpty()) {
                clock.retrySync();
                return;
            }
            if (i == 3 - 1) {
                try {
                    // pause a second after the last round of samples
                    Thread.sleep(1000);
                } catch (InterruptedException ex) {
                }
            }
        }
        // Calculate the median of the samples latency.
        // This is later going to be used to discard samples with high latency,
        // which usually go together with lower accuracy
        final List<Long> driftValues;
        try {
            final List<Long> sampleLatencies = new ArrayList<>(samples.size());
            for (TimeSample sample : samples) {
                sampleLatencies.add(sample.latency);
            }

            final long medianLatency = Statistics.median(sampleLatencies);

            final long stdDeviation = Math.round(Statistics.standardDeviation(sampleLatencies));

            // only samples with a latency equal or lower than the median
            // latency plus one standard deviation will be used for
            // calculating time offset with time host
            driftValues = new ArrayList<>(samples.size());
            for (TimeSample sample : samples) {
                if (sample.latency <= (medianLatency + stdDeviation)) {
                    driftValues.add(sample.offset);
                }
            }
        } catch (Statistics.NotEnoughValuesException ex) {
            clock.retrySync();
            return;
        }
        // Calculating time drift with at least 3 samples from the host
        if (driftValues.size() < 3) {
            clock.retrySync();
            return;
        }

        try {
            clock.offset = Statistics.average(driftValues);
        } catch (Statistics.NotEnoughValuesException ex) {
            // this should not happen
        }

        if (!clock.synced) {
            clock.ready = true;
            clock.synced = true;
            clock.executor.scheduleWithFixedDelay(
                    clock.syncTask,
                    15,
                    15,
                    TimeUnit.MINUTES);
            if (clock.readyListener != null) {
                clock.readyListener.syncedClockReady();
            }
            synchronized (SyncedClock.lock) {
                SyncedClock.lock.notifyAll();
            }
        }
    }
}
