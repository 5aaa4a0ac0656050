package com.quabevel.pro.dataio.api;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.WillNotClose;

/**
 * Interface for transforming batches of records.
 *
 */
@ParametersAreNonnullByDefault
public interface RecordTransformer {
    /**
     * Transforms records and returns the total number transformed.
     * Allows abort checking
     *
     * @param reader Reader to read record batches from
     * @param writer Writer to write records too
     * @param abortChecker Checker to check abort status
     * @return Number of records transformed.
     * @throws DataIOException Thrown if the internal transformation process causes an exception.
     */
    long transform(
        @WillNotClose RecordReader reader,
        @WillNotClose RecordWriter writer,
        @Nullable AbortChecker abortChecker)
        throws DataIOException;

    /**
     * Transforms records and returns the total number transformed.
     *
     * @param reader Reader to read record batches from
     * @param writer Writer to write records too
     * @return Number of records transformed.
     * @throws DataIOException Thrown if the internal transformation process causes an exception.
     */
    default long transform(
        @WillNotClose RecordReader reader,
        @WillNotClose RecordWriter writer)
        throws DataIOException {
        // Passing a null checker means no abort checks are made.
        return transform(reader, writer, null);
    }
}
