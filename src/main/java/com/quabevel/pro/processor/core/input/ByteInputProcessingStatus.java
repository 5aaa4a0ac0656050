/*
 * Records the outcome of one processing pass over a byte slice: rows handled, processor fit,
 * whether more bytes are wanted, the estimator for the next range, and an optional payload.
 */
package com.quabevel.pro.processor.core.input;

import java.util.Optional;

import javax.annotation.Nullable;

import lombok.Builder;

@Builder
public class ByteInputProcessingStatus<P> {
    public final int rowsProcessed;
    public final boolean isSuitableProcessor;
    public final boolean needMoreInput;
    public final InputRangeEstimator inputRangeEstimator;
    @Nullable
    public final P payload;

    public Optional<P> getPayload() {
        return Optional.ofNullable(payload);
    }

    /**
     * Keeps every status field and swaps in a payload of another type, which lets a pass convert
     * its result without rebuilding the status.
     */
    public <R> ByteInputProcessingStatus<R> copy(R payload) {
        return new ByteInputProcessingStatus<>(rowsProcessed, isSuitableProcessor, needMoreInput, inputRangeEstimator, payload);
    }
}
