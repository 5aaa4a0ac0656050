/*
 * Suggests a range with the same start and the end moved to the total, so the next pass reads the
 * whole input.
 */
package com.quabevel.pro.processor.core.input;

public class FullInputRangeEstimator implements InputRangeEstimator {
    @Override
    public ByteInputRange estimate(final ByteInputRange oldRange) {
        return new ByteInputRange(oldRange.getStart(), oldRange.getTotal(), oldRange.getTotal());
    }
}
