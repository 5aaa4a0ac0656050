package com.quabevel.pro.dataio.api;

import java.io.IOException;

/**
 * Interface for writing batches of records.
 *
 */
public interface RecordWriter extends AutoCloseable {
    /**
     * Writes a batch of records.
     *
     * @param batch the batch of records to write
     */
    void write(RecordBatch batch);

    /**
     * Does nothing by default, but still declares IOException, so callers must handle it.
     */
    @Override
    default void close() throws IOException {
    }
}
