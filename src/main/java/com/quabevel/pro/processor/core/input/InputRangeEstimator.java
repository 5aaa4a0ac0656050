/*
 * Strategy that proposes the next byte range from the range just requested.
 */
package com.quabevel.pro.processor.core.input;

public interface InputRangeEstimator {
    ByteInputRange estimate(ByteInputRange range);
}
