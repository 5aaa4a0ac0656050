/*
 * Suggests a range that keeps the start and doubles the clamped end; ByteInputRange reads any end
 * past the total as the total. Example: end 40, total 100 gives 80; end 60 gives 120, read as 100.
 */
package com.quabevel.pro.processor.core.input;

public class TextInputRangeEstimator implements InputRangeEstimator {
    private static final int LENGTH_MULTIPLIER = 2;

    @Override
    public ByteInputRange estimate(final ByteInputRange oldRange) {
        long newEnd = oldRange.getEnd() * LENGTH_MULTIPLIER;
        return new ByteInputRange(oldRange.getStart(), newEnd, oldRange.getTotal());
    }
}
