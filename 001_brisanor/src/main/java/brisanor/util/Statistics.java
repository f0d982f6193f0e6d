package brisanor.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Statistics utility class.</p>
 */
public abstract class Statistics {

    public static long average(Collection<Long> values) throws NotEnoughValuesException {
        if (values.size() < 1) {
            throw new NotEnoughValuesException();
        }
        long sum = 0;
        for (long value : values) {
            sum += value;
        }
        return Math.round((double) sum / values.size());
    }

    /**
     * Returns the median of the values contained in a collection
     *
     * @param values values from which the median value must be estimated
     * @return the estimated median value for the given values
     */
    public static long median(Collection<Long> values)
            throws NotEnoughValuesException {

        if (values.size() < 1) {
            throw new NotEnoughValuesException();
        }
        final List<Long> sortedValues = new ArrayList<>(values);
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

    public static double standardDeviation(Collection<Long> values) throws NotEnoughValuesException {

        final double average = values.stream().mapToLong(Long::longValue).average()
                .orElseThrow(NotEnoughValuesException::new);
        double sumOfSquares = 0;
        for (long value : values) {
            sumOfSquares += Math.pow(value - average, 2);
        }
        return Math.sqrt(sumOfSquares / values.size());

    }

    /**
     * Custom exception to be raised when the number of values provided for
     * calculating a statistical value is too low.
     */
    public static class NotEnoughValuesException extends Exception {
    }

}
