/*
 * Serializes one JDBC result set as an Arrow IPC stream on the given output stream. The write
 * method converts the result set batch by batch into vector roots. It emits the schema message
 * before the first batch only, then each record batch, then an end-of-stream marker if any rows
 * were written. The close method handles the output stream apart from write.
 */
package com.quabevel.pro.scriptexecutor.infrastructure.transformers.stream.arrow;

import com.quabevel.pro.platform.commonapi.arrow.jdbc.JdbcToArrowSupport;
import com.quabevel.pro.platform.commonapi.query.execution.reader.ResultSetRowIterator;

import java.io.Closeable;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.channels.Channels;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.arrow.adapter.jdbc.ArrowVectorIterator;
import org.apache.arrow.adapter.jdbc.JdbcToArrow;
import org.apache.arrow.memory.BufferAllocator;
import org.apache.arrow.memory.RootAllocator;
import org.apache.arrow.vector.VectorSchemaRoot;
import org.apache.arrow.vector.VectorUnloader;
import org.apache.arrow.vector.ipc.ArrowStreamWriter;
import org.apache.arrow.vector.ipc.WriteChannel;
import org.apache.arrow.vector.ipc.message.ArrowRecordBatch;
import org.apache.arrow.vector.ipc.message.IpcOption;
import org.apache.arrow.vector.ipc.message.MessageSerializer;
import org.apache.arrow.vector.types.pojo.Schema;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Writer that processes the {@link ResultSet} and writes the contents to {@link OutputStream} using Arrow
 */
public class ArrowStreamResultSetWriter implements Closeable {

    private static final Logger log = LoggerFactory.getLogger(ArrowStreamResultSetWriter.class);
    private final OutputStream out;

    public ArrowStreamResultSetWriter(final OutputStream out) {
        this.out = out;
    }

    Long write(ResultSetRowIterator resultSetRowIterator) throws IOException, SQLException {
        long rows = 0L;

        // The result set is wrapped so the Arrow conversion treats its columns as nullable. The
        // allocator, the vector iterator and the channel are released in reverse order when the
        // block ends.
        final ResultSet rs = JdbcToArrowSupport.resultSetNullableColumns(resultSetRowIterator.getRs());
        try (BufferAllocator allocator = new RootAllocator();
             ArrowVectorIterator iterator = JdbcToArrow.sqlToArrowVectorIterator(rs, JdbcToArrowSupport.jdbcToArrowConfig(allocator));
             WriteChannel writeChannel = new WriteChannel(Channels.newChannel(out))) {
            // The first batch is handled on its own because the schema message must come before
            // any record batch in the stream.
            if (iterator.hasNext()) {
                try (VectorSchemaRoot schemaRoot = iterator.next()) {
                    writeHeader(writeChannel, schemaRoot.getSchema());
                    writeBatch(writeChannel, schemaRoot);
                    rows += schemaRoot.getRowCount();
                }
            }
            // The remaining batches reuse the schema already written, and each root is closed
            // after it is serialized. For example, batches of 1000 and 250 rows give a total of
            // 1250.
            while (iterator.hasNext()) {
                try (VectorSchemaRoot schemaRoot = iterator.next()) {
                    writeBatch(writeChannel, schemaRoot);
                    rows += schemaRoot.getRowCount();
                }
            }
            // The end-of-stream marker is written only when the row total is positive.
            if (rows > 0L) {
                ArrowStreamWriter.writeEndOfStream(writeChannel, IpcOption.DEFAULT);
            }
        }
        return rows;
    }

    private static void writeHeader(WriteChannel writeChannel, Schema schema) throws IOException {
        MessageSerializer.serialize(writeChannel, schema, IpcOption.DEFAULT);
    }

    private static void writeBatch(WriteChannel writeChannel, VectorSchemaRoot schemaRoot) throws IOException {
        final var vectorUnloader = new VectorUnloader(schemaRoot);
        // The record batch refers to the root's buffers and is closed right after it is
        // serialized.
        try (ArrowRecordBatch batch = vectorUnloader.getRecordBatch()) {
            MessageSerializer.serialize(writeChannel, batch, IpcOption.DEFAULT);
        }
    }

    @Override
    public void close() throws IOException {
        // An IOException from closing is logged and not rethrown, so a caller that closes this
        // writer never sees it.
        try {
            out.close();
        } catch (IOException ex) {
            log.error(ex.toString(), ex);
        }
    }
}
