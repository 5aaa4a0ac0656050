package com.quabevel.pro.savedataset.core.application.datapipe;

import com.quabevel.pro.dataio.api.DataRecord;
import com.quabevel.pro.dataio.api.RecordBatch;
import com.quabevel.pro.dataio.api.RecordSchema;
import com.quabevel.pro.dataio.api.RecordWriter;
import com.quabevel.pro.platform.api.dataimport.datainsert.DataInsertRecordConverter;

import java.util.Arrays;
import java.util.function.Function;

/**
 * <p>Implements the final conversion for the
 * {@link SavaDatasetRecordReader SavaDatasetRecordReader} output
 * in order to represent data according to the downstream Data Insert
 * engines needs.
 * </p>
 *
 * <p>Usage looks like:</p>
 * <ul>
 *     <li>Instantiate an instance of {@code SaveDatasetRecordWriter}</li>
 *     <li>{@link #write(RecordBatch) write} a {@link RecordBatch} into it</li>
 *     <li>{@link #getOutput() obtain result}</li>
 *     <li>repeat.</li>
 * </ul>
 */
public class SaveDatasetRecordWriter implements RecordWriter {
    private final Object[][] currentRowBatch;
    private final DataInsertRecordConverter recordConverter;
    private int currentBatchSize;

    public SaveDatasetRecordWriter(final RecordSchema recordSchema,
                                   final Function<RecordSchema, DataInsertRecordConverter> recordConverterProvider,
                                   final int batchSize) {
        if (batchSize <= 0) {
            throw new IllegalArgumentException("batchSize must be greater than 0");
        }

        if (recordSchema.columns().isEmpty()) {
            throw new IllegalArgumentException("schema must not be empty");
        }

        // Row slots are replaced with the record value arrays on write, so the preallocated inner
        // arrays only matter before the first write.
        currentRowBatch = new Object[batchSize][recordSchema.columns().size()];
        recordConverter = recordConverterProvider.apply(recordSchema);
    }

    @Override
    public void write(final RecordBatch recordBatch) {
        // Only the first recordCount records are valid; the rest of a reused batch can hold stale
        // data.
        final int recordCount = recordBatch.getRecordCount();
        final DataRecord[] rows = recordBatch.getRecords();
        for (var i = 0; i < recordCount; i++) {
            final var currentRecord = rows[i];
            // The converter changes the record values in place before they are taken.
            recordConverter.convert(currentRecord);
            currentRowBatch[i] = currentRecord.values();
        }
        currentBatchSize = recordCount;
    }

    public Object[][] getOutput() {
        // Copies each row so callers keep their data after the next write replaces the buffered
        // rows.
        final var copy = new Object[currentBatchSize][];

        for (int i = 0; i < copy.length; i++) {
            copy[i] = currentRowBatch[i] == null ? null : Arrays.copyOf(currentRowBatch[i], currentRowBatch[i].length);
        }

        return copy;
    }
}
