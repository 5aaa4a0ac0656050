/*
 * Immutable holder that pairs a nullable result of type T with a byte range and a flag saying
 * whether a new range was requested.
 */
package com.quabevel.pro.processor.api;

import com.quabevel.pro.processor.api.representation.ByteInputRangeRepresentation;

import java.beans.ConstructorProperties;

import javax.annotation.Nullable;

public class FileProcessingResult<T> {

    @Nullable
    private final T result;
    /**
     * This class ties neither the range nor the flag to the other, and it stores newRange without
     * a null check.
     */
    private final ByteInputRangeRepresentation newRange;
    private final boolean newRangeRequested;

    @ConstructorProperties({"result", "newRange", "newRangeRequested"})
    public FileProcessingResult(final @Nullable T result, final ByteInputRangeRepresentation newRange,
            final boolean newRangeRequested) {
        this.result = result;
        this.newRange = newRange;
        this.newRangeRequested = newRangeRequested;
    }

    @Nullable
    public T getResult() {
        return result;
    }

    public ByteInputRangeRepresentation getNewRange() {
        return newRange;
    }

    public boolean isNewRangeRequested() {
        return newRangeRequested;
    }
}
