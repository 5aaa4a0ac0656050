/*
 * Turns one processing pass into a FileProcessingResult for a caller that asked for a given number
 * of rows and a byte range. The constructor converts the requested range once through the mapper,
 * and that stored range is used for every later call. getResult passes the payload through
 * unchanged, asks the pass's own estimator for a suggested next range, and sets a flag from
 * whether the input read so far already satisfies the request.
 */
package com.quabevel.pro.processor.core.input;

import com.quabevel.pro.processor.api.FileProcessingResult;
import com.quabevel.pro.processor.api.representation.ByteInputRangeRepresentation;
import com.quabevel.pro.processor.core.mapper.ByteInputRangeMapper;

import javax.annotation.Nonnull;

public class ProcessingStatusHandler<T> {
    @Nonnull
    private final ByteInputRangeMapper inputRangeMapper;
    @Nonnull
    private final Integer rowsRequested;
    @Nonnull
    private final ByteInputRange requestedByteInputRange;

    public ProcessingStatusHandler(
            @Nonnull final ByteInputRangeMapper inputRangeMapper,
            @Nonnull final Integer rowsRequested,
            @Nonnull final ByteInputRangeRepresentation requestedByteInputRange) {
        this.inputRangeMapper = inputRangeMapper;
        this.rowsRequested = rowsRequested;
        this.requestedByteInputRange = inputRangeMapper.fromRepresentation(requestedByteInputRange);
    }

    /**
     * The third argument is the negated isInputEnough value, so it is true only when the request
     * covered part of the input and fewer rows than requested came back.
     */
    public FileProcessingResult<T> getResult(ByteInputProcessingStatus<T> processingResult, long bytesProcessed) {
        return new FileProcessingResult<>(
                processingResult.payload,
                getSuggestedInputRange(processingResult.inputRangeEstimator),
                !isInputEnough(bytesProcessed, processingResult.rowsProcessed));

    }

    /**
     * Example: start 0, end 50, total 100, rowsRequested 10 and 8 rows read gives false: the
     * window is partial, isLimitReached is false for partial windows, and 8 is below 10. With end
     * 100 the result is true regardless of counts.
     */
    private boolean isInputEnough(long bytesProcessed, int rowsProcessed) {
        boolean isBytesLimitReached = this.requestedByteInputRange.isLimitReached(bytesProcessed);
        boolean isLinesLimitReached = rowsProcessed >= this.rowsRequested;
        return this.requestedByteInputRange.isFullInput() || isBytesLimitReached || isLinesLimitReached;
    }

    /**
     * The estimate always starts from the original request, not from a range suggested earlier.
     */
    @Nonnull
    private ByteInputRangeRepresentation getSuggestedInputRange(InputRangeEstimator inputRangeEstimator) {
        ByteInputRange suggestedInputRange = inputRangeEstimator.estimate(requestedByteInputRange);
        return inputRangeMapper.toRepresentation(suggestedInputRange);
    }

}
