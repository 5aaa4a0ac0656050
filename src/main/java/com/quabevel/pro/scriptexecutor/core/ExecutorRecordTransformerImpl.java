/*
 * Copies each batch from a reader to a writer in read order and returns the sum of their record
 * counts. An optional abort checker is polled once per batch, and any failure other than
 * DataIOException is wrapped in one, so callers catch a single exception type.
 */
package com.quabevel.pro.scriptexecutor.core;

import com.quabevel.pro.dataio.api.AbortChecker;
import com.quabevel.pro.dataio.api.DataIOException;
import com.quabevel.pro.dataio.api.RecordBatch;
import com.quabevel.pro.dataio.api.RecordReader;
import com.quabevel.pro.dataio.api.RecordWriter;
import com.quabevel.pro.execution.common.api.ExecutorRecordTransformer;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class ExecutorRecordTransformerImpl implements ExecutorRecordTransformer {
    private static final Logger log = LoggerFactory.getLogger(ExecutorRecordTransformerImpl.class);

    @Override
    public long transform(@Nonnull RecordReader reader,
                          @Nonnull RecordWriter writer,
                          @Nullable AbortChecker abortChecker) throws DataIOException {
        try {
            return transformInternal(reader, writer, abortChecker);
        } catch (DataIOException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new DataIOException("Data transformation failed: " + ex.getMessage(), ex);
        }
    }

    private long transformInternal(RecordReader reader, RecordWriter writer, @Nullable AbortChecker abortChecker) throws Exception {
        long totalRowCount = 0;

        // Process data batches as they come
        RecordBatch batch;
        // A null batch ends the loop; a reader that yields null at once gives a total of 0.
        while ((batch = reader.read()) != null) {
            // Checked after a batch is read but before it is written, so a batch read after
            // cancellation is never written.
            if (abortChecker != null && abortChecker.isAborted()) {
                log.debug("Execution aborted, stopping batch processing");
                throw new DataIOException("Execution was cancelled");
            }
            writer.write(batch);
            totalRowCount += batch.getRecordCount();
        }

        log.debug("Batch transformation completed. Total rows: {}", totalRowCount);
        return totalRowCount;
    }
}
