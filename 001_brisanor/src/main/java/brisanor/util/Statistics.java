package brisanor.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Statistics utility class.</p>
 */
public abstract class Statistics {

    public static long average(Collection<Long> valuesSet) throws NotEnoughValuesException {
        if (valuesSet.size() < 1) {
            throw new NotEnoughValuesException();
        }
        long sum = 0;
        for (long sampleLatency : valuesSet) {
            sum += sampleLatency;
        }
        return Math.round((double) sum / valuesSet.size());
    }

    /**
     * Returns the median of the values contained in a set
     *
     * @param valuesSet set of values from which the median value must be estimated
     * @return the estimated median value for the given set of values
     */
    public static long median(Collection<Long> valuesSet)
            throws NotEnoughValuesException {

        if (valuesSet.size() < 1) {
            throw new NotEnoughValuesException();
        }
        final List<Long> sortedValues = new ArrayList<>(valuesSet);
        if (sortedValues.size() == 1) {
            return sortedValues.get(0);
        }
        Collections.sort(sortedValues);
        int medianPosition = (int) Math.round(sortedValues.size() * 0.5);
        return ((sortedValues.size() % 2) == 0)
                ? Math.round((sortedValues.get(medianPosition - 1)
                + sortedValues.get(medianPosition)) * 0.5)
                : sortedValues.get(medianPosition - 1);
    }

    public static double standardDeviation(Collection<Long> valuesSet) throws NotEnoughValuesException {

        final double average = valuesSet.stream().mapToLong(Long::longValue).average()
                .orElseThrow(NotEnoughValuesException::new);
        double sumOfSquares = 0;
        for (long sampleLatency : valuesSet) {
            sumOfSquares += Math.pow(sampleLatency - average, 2);
        }
        return Math.sqrt(sumOfSquares / valuesSet.size());

    }

    /**
     * Custom exception to be raised when the number of values provided for
     * calculating a statistical value is too low.
     */
    public static class NotEnoughValuesException extends Exception {
    }

}
