package brisanor.util;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * Statistics utility class.</p>
 */
public abstract class Statistics {

    public static long average(Set<Long> valuesSet) throws NotEnoughValuesException {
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
    public static long median(Set<Long> valuesSet)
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

    public static double standardDeviation(Set<Long> valuesSet) throws NotEnoughValuesException {

        final long average = average(valuesSet);
        BigInteger sumOfSquares = BigInteger.valueOf(0);
        for (long sampleLatency : valuesSet) {
            final BigInteger squaredDifference = BigInteger.valueOf(sampleLatency)
                    .subtract(BigInteger.valueOf(average))
                    .pow(2);
            sumOfSquares = sumOfSquares.add(squaredDifference);
        }
        return Math.sqrt(new BigDecimal(sumOfSquares.divide(BigInteger.valueOf(valuesSet.size()))).doubleValue());

    }

    /**
     * Custom exception to be raised when the number of values provided for
     * calculating a statistical value is too low.
     */
    public static class NotEnoughValuesException extends Exception {
    }

}
