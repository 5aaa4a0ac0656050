package com.quabevel.pro.dataio.api;

/**
 * Contains a batch of records.
 */
public final class RecordBatch {
    /**
     * Default number of record slots per batch.
     */
    public static final int DEFAULT_BATCH_SIZE = 1_000;
    private final DataRecord[] records;
    private final RecordSchema schema;

    /**
     * Starts at 0 and is set by the producer, so it may be smaller than records.length. Only the
     * first recordCount entries are meaningful.
     */
    private int recordCount;

    /**
     * Constructor.
     *
     * @param records the array of data records
     * @param schema the record schema
     */
    public RecordBatch(final DataRecord[] records, final RecordSchema schema) {
        this.records = records;
        this.schema = schema;
    }

    /**
     * Creates a new RecordBatch with the specified configuration.
     *
     * @param batchSize the number of records in the batch
     * @param columnCount the number of columns
     * @param schema the record schema
     * @return a new RecordBatch instance
     */
    public static RecordBatch createBatch(
            final int batchSize,
            final int columnCount,
            final RecordSchema schema) {
        // Every slot is filled in advance with an empty column array, so writers can set values
        // without allocating. batchSize must not be negative.
        final DataRecord[] records = new DataRecord[batchSize];
        for (int i = 0; i < batchSize; i++) {
            records[i] = new DataRecord(new Object[columnCount]);
        }
        return new RecordBatch(records, schema);
    }

    /**
     * Gets the array of data records.
     *
     * @return the records array
     */
    public DataRecord[] getRecords() {
        return records;
    }

    /**
     * Gets the record schema.
     *
     * @return the schema
     */
    public RecordSchema getSchema() {
        return schema;
    }

    /**
     * Gets the number of records in this batch.
     *
     * @return the record count
     */
    public int getRecordCount() {
        return recordCount;
    }

    /**
     * Sets the number of records in this batch.
     *
     * @param recordCount the record count to set
     */
    public void setRecordCount(final int recordCount) {
        this.recordCount = recordCount;
    }
}
