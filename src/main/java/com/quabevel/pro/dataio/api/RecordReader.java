package com.quabevel.pro.dataio.api;

import javax.annotation.Nullable;

/**
 * Interface for reading batches of records from a data source.
 *
 */
public interface RecordReader extends AutoCloseable {
    /**
     * Reads a batch of records.
     *
     * @return the record batch, or null if no more records
     */
    @Nullable
    RecordBatch read();

    /**
     * Closing does nothing by default, so readers without resources need not override it.
     */
    @Override
    default void close() {
    }
}
