package com.quabevel.pro.dataio.api;

import com.quabevel.pro.common.exceptions.QuabevelAbortedException;

import javax.annotation.Nullable;

/**
 * A RecordReader wrapper that limits the total number of records that can be read.
 * <p>
 * This reader tracks the total number of records read across all batches and throws
 * a DataIOException if the limit is exceeded AFTER successfully reading all records
 * up to the limit. This means if you set maxRecords=100 and the file contains exactly
 * 100 records, you will be able to read all 100 records successfully.
 * <p>
 * The exception is thrown when a read operation returns records that would exceed
 * the limit, or when a read is attempted after the limit has been reached.
 *
 */
public final class LimitedRecordReader implements RecordReader {
    private final RecordReader delegate;
    private final long maxRecords;
    private final AbortChecker abortChecker;
    private long recordsRead;

    /**
     * Constructs a limited record reader.
     *
     * @param delegate the underlying record reader to wrap
     * @param maxRecords maximum number of records to read (must be positive)
     * @param abortChecker checker for abort conditions to handle cancellation
     * @throws IllegalArgumentException if maxRecords is not positive
     */
    public LimitedRecordReader(
            final RecordReader delegate,
            final long maxRecords,
            final AbortChecker abortChecker) {
        if (maxRecords <= 0) {
            throw new IllegalArgumentException(Messages.getInvalidMaxRecordsMessage(maxRecords));
        }
        this.delegate = delegate;
        this.maxRecords = maxRecords;
        this.abortChecker = abortChecker;
        this.recordsRead = 0L;
    }

    @Override
    @Nullable
    public RecordBatch read() {
        // Check for abort condition
        if (abortChecker.isAborted()) {
            throw new QuabevelAbortedException("Record Reader aborted");
        }

        // If we've already reached the limit, throw exception
        if (recordsRead >= maxRecords) {
            throw new DataIOException(Messages.getRecordLimitExceededMessage(maxRecords));
        }

        final RecordBatch batch = delegate.read();

        // If no records were read, return the batch as is
        if (batch == null || batch.getRecordCount() <= 0) {
            return batch;
        }

        // Check if adding these records would exceed the limit
        final long newTotal = recordsRead + batch.getRecordCount();
        // The whole batch is rejected, not trimmed. For example, with 90 records read, a limit of
        // 100 and a batch of 20, the total is 110 and the call throws.
        if (newTotal > maxRecords) {
            throw new DataIOException(Messages.getRecordLimitExceededMessage(maxRecords));
        }

        // Update the count and return the batch
        recordsRead = newTotal;
        return batch;
    }

    @Override
    public void close() {
        delegate.close();
    }

    /**
     * Messages for LimitedRecordReader.
     */
    private static final class Messages {
        static String getInvalidMaxRecordsMessage(final long maxRecords) {
            return "maxRecords must be positive, got: %d".formatted(maxRecords);
        }

        static String getRecordLimitExceededMessage(final long maxRecords) {
            return "Record limit exceeded: maximum %d records allowed".formatted(maxRecords);
        }
    }
}
