/*
 * Streams record batches to an output stream in the Arrow IPC stream format, keeping only the
 * first schema it sees. The first write creates a write channel, one value transformer per column,
 * an Arrow schema and a VectorSchemaRoot, then writes the stream header. Rows are copied into the
 * root's vectors at batchPosition and emitted as an IPC record batch every 1,000 rows. Batches
 * with another schema id are dropped with a warning. close writes any partial batch and the
 * end-of-stream marker, then releases the root, allocator, channel and stream.
 */
package com.quabevel.pro.scriptexecutor.infrastructure.writer;

import com.quabevel.pro.dataio.api.DataRecord;
import com.quabevel.pro.dataio.api.RecordBatch;
import com.quabevel.pro.dataio.api.RecordSchema;
import com.quabevel.pro.dataio.api.RecordWriter;
import com.quabevel.pro.scriptexecutor.infrastructure.transformers.stream.arrow.value.AbstractArrowValueTransformer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.nio.channels.Channels;
import java.util.List;
import java.util.stream.IntStream;

import org.apache.arrow.memory.RootAllocator;
import org.apache.arrow.vector.VectorSchemaRoot;
import org.apache.arrow.vector.ipc.ArrowStreamWriter;
import org.apache.arrow.vector.ipc.WriteChannel;
import org.apache.arrow.vector.ipc.message.IpcOption;
import org.apache.arrow.vector.types.pojo.Field;
import org.apache.arrow.vector.types.pojo.FieldType;
import org.apache.arrow.vector.types.pojo.Schema;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class ExternalArrowRecordWriter implements RecordWriter {

    private static final Logger log = LoggerFactory.getLogger(ExternalArrowRecordWriter.class);

    /**
     * Rows per emitted Arrow record batch; the root is sized to this count when the segment
     * starts.
     */
    private static final int DATA_RECORD_BATCH_SIZE = 1_000;

    private final OutputStream outputStream;
    private final RootAllocator allocator;

    private WriteChannel writeChannel;
    private VectorSchemaRoot currentRoot;
    private List<AbstractArrowValueTransformer> valueTransformers;
    private String currentSchemaId;
    /**
     * Next row slot to fill in the vectors, from 0 up to DATA_RECORD_BATCH_SIZE; it is reset to 0
     * each time a batch is written.
     */
    private int batchPosition;
    private boolean initialized;
    private boolean completed;

    public ExternalArrowRecordWriter(OutputStream outputStream) {
        this.outputStream = outputStream;
        this.allocator = new RootAllocator();
    }

    @Override
    public void write(RecordBatch recordBatch) {
        RecordSchema schema = recordBatch.getSchema();
        String schemaId = schema.id();

        // Only the first schema opens a segment, and its id is stored after startNewSegment
        // returns.
        if (currentSchemaId == null) {
            startNewSegment(schema);
            currentSchemaId = schemaId;
        } else if (!schemaId.equals(currentSchemaId)) {
            log.warn("Dropping additional result set {} — external Arrow format only supports a single result", schemaId);
            return;
        }

        if (recordBatch.getRecordCount() == 0) {
            return;
        }

        try {
            var records = recordBatch.getRecords();
            var recordCount = recordBatch.getRecordCount();
            for (int i = 0; i < recordCount; i++) {
                DataRecord record = records[i];
                var values = record.values();
                // Columns are iterated by transformer count, so record values beyond the schema's
                // columns are ignored.
                for (int colIndex = 0; colIndex < valueTransformers.size(); colIndex++) {
                    valueTransformers.get(colIndex).setValue(batchPosition, values[colIndex]);
                }
                batchPosition++;
                // A full batch is written with the row count of 1,000 preset in startNewSegment.
                // For example, 2,500 rows give two batches here and leave 500 rows for
                // flushRemainingBatch.
                if (batchPosition == DATA_RECORD_BATCH_SIZE) {
                    ArrowIpcSupport.writeBatch(writeChannel, currentRoot);
                    batchPosition = 0;
                }
            }
        } catch (IOException ex) {
            throw new UncheckedIOException("Failed to write record batch", ex);
        }
    }

    @Override
    public void close() throws IOException {
        if (completed) {
            return;
        }

        // completed is set before any cleanup, so a close that throws is not retried.
        completed = true;
        try {
            // Each resource is closed in its own finally, so a failure at one step still lets the
            // later ones run. The root is closed before the allocator because its buffers come
            // from it.
            flushRemainingBatch();
        } finally {
            try {
                if (currentRoot != null) {
                    currentRoot.close();
                }
            } finally {
                try {
                    allocator.close();
                } finally {
                    try {
                        if (writeChannel != null) {
                            writeChannel.close();
                        }
                    } finally {
                        outputStream.close();
                    }
                }
            }
        }
    }

    private void flushRemainingBatch() {
        // Nothing was ever written, so there is no header, and no end-of-stream marker is written
        // either.
        if (currentRoot == null) {
            return;
        }
        try {
            if (batchPosition > 0) {
                // The partial batch is shrunk to the rows actually filled before it is written.
                currentRoot.setRowCount(batchPosition);
                ArrowIpcSupport.writeBatch(writeChannel, currentRoot);
            }
            // The end-of-stream marker follows the last batch even when that batch was full.
            ArrowStreamWriter.writeEndOfStream(writeChannel, IpcOption.DEFAULT);
        } catch (IOException ex) {
            throw new UncheckedIOException("Failed to finalize external Arrow stream", ex);
        }
    }

    private void initialize() {
        if (initialized) {
            return;
        }
        this.writeChannel = new WriteChannel(Channels.newChannel(outputStream));
        initialized = true;
    }

    private void startNewSegment(RecordSchema schema) {
        try {
            if (!initialized) {
                initialize();
            }
            this.batchPosition = 0;
            // Transformers follow schema column order, and transformer i is bound to vector i
            // below, so the positions must line up.
            this.valueTransformers = ArrowIpcSupport.createValueTransformers(schema);
            Schema arrowSchema = createArrowSchema(schema, valueTransformers);
            this.currentRoot = VectorSchemaRoot.create(arrowSchema, allocator);
            // The row count is preset to the full batch size, so each full batch can be written
            // without further setup.
            this.currentRoot.setRowCount(DATA_RECORD_BATCH_SIZE);

            for (int i = 0; i < valueTransformers.size(); i++) {
                valueTransformers.get(i).setArrowVector(currentRoot.getVector(i));
            }

            ArrowIpcSupport.writeHeader(writeChannel, currentRoot.getSchema());
        } catch (IOException ex) {
            throw new UncheckedIOException("Failed to start segment in external Arrow writer", ex);
        }
    }

    private static Schema createArrowSchema(RecordSchema schema, List<AbstractArrowValueTransformer> transformers) {
        List<String> columnNames = schema.columnNames();
        List<Field> arrowFields = IntStream.range(0, columnNames.size())
                .mapToObj(i -> new Field(
                        columnNames.get(i),
                        new FieldType(true, transformers.get(i).getArrowType(), null, null),
                        List.of()))
                .toList();
        return new Schema(arrowFields);
    }
}
