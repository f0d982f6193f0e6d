package brisanor.util;

/**
 * Simple data transfer object (DTO) to hold a single time sample
 */
class TimeSample {

    final long offset;
    final long latency;

    final TimeSyncTask owner;

    TimeSample(TimeSyncTask owner, long startTime, long endTime, long timeInHost) {
        this.owner = owner;
        this.latency = Math.round((double) (endTime - startTime) * 0.5);
        this.offset = endTime - timeInHost - latency;
    }
}
