/*
 * Turns a record schema and filled Arrow vectors into Arrow IPC stream messages.
 * createValueTransformers yields one value transformer per column in schema order, so a caller can
 * bind transformer i to vector i. writeHeader emits the schema message that must open a stream,
 * and writeBatch then emits one record batch holding the root's current contents.
 */
package com.quabevel.pro.scriptexecutor.infrastructure.writer;

import com.quabevel.pro.dataio.api.RecordSchema;
import com.quabevel.pro.scriptexecutor.infrastructure.transformers.stream.arrow.value.AbstractArrowValueTransformer;
import com.quabevel.pro.scriptexecutor.infrastructure.transformers.stream.arrow.value.BoolValueTransformer;
import com.quabevel.pro.scriptexecutor.infrastructure.transformers.stream.arrow.value.DecimalValueTransformer;
import com.quabevel.pro.scriptexecutor.infrastructure.transformers.stream.arrow.value.FloatValueTransformer;
import com.quabevel.pro.scriptexecutor.infrastructure.transformers.stream.arrow.value.IntPrecision;
import com.quabevel.pro.scriptexecutor.infrastructure.transformers.stream.arrow.value.IntValueTransformer;
import com.quabevel.pro.scriptexecutor.infrastructure.transformers.stream.arrow.value.StringValueTransformer;

import java.io.IOException;
import java.util.List;

import org.apache.arrow.vector.VectorSchemaRoot;
import org.apache.arrow.vector.VectorUnloader;
import org.apache.arrow.vector.ipc.WriteChannel;
import org.apache.arrow.vector.ipc.message.IpcOption;
import org.apache.arrow.vector.ipc.message.MessageSerializer;
import org.apache.arrow.vector.types.FloatingPointPrecision;
import org.apache.arrow.vector.types.pojo.Schema;

/**
 * Static helpers only; the private constructor prevents instances.
 */
final class ArrowIpcSupport {
    private ArrowIpcSupport() {
    }

    /**
     * A value type without its own case falls through to a string transformer, so every column
     * gets a transformer and the list has as many entries as there are value types.
     */
    static List<AbstractArrowValueTransformer> createValueTransformers(RecordSchema schema) {
        return schema.valueTypes()
                .stream()
                .map(it -> {
                    return switch (it.type()) {
                        case BOOL -> new BoolValueTransformer();
                        case INT8 -> new IntValueTransformer(IntPrecision.SIGNED_BYTE);
                        case UINT8 -> new IntValueTransformer(IntPrecision.UNSIGNED_BYTE);
                        case INT16 -> new IntValueTransformer(IntPrecision.SIGNED_SMALLINT);
                        case UINT16 -> new IntValueTransformer(IntPrecision.UNSIGNED_SMALLINT);
                        case INT32 -> new IntValueTransformer(IntPrecision.SIGNED_INT);
                        case UINT32 -> new IntValueTransformer(IntPrecision.UNSIGNED_INT);
                        case INT64 -> new IntValueTransformer(IntPrecision.SIGNED_LONG);
                        case UINT64 -> new IntValueTransformer(IntPrecision.UNSIGNED_LONG);
                        case FLOAT16 -> new FloatValueTransformer(FloatingPointPrecision.HALF);
                        case FLOAT32 -> new FloatValueTransformer(FloatingPointPrecision.SINGLE);
                        case FLOAT64 -> new FloatValueTransformer(FloatingPointPrecision.DOUBLE);
                        // Only the decimal case reads precision and scale from the value type;
                        // every other case depends on the type tag alone.
                        case DECIMAL -> new DecimalValueTransformer(it.precision(), it.scale());
                        default -> new StringValueTransformer();
                    };
                })
                .<AbstractArrowValueTransformer>map(transformer -> transformer)
                .toList();
    }

    static void writeHeader(WriteChannel writeChannel, Schema schema) throws IOException {
        MessageSerializer.serialize(writeChannel, schema, IpcOption.DEFAULT);
    }

    /**
     * VectorUnloader takes the root's current row count, so callers set it before this call. The
     * unloaded batch is closed after serializing, which releases its buffer references.
     */
    static void writeBatch(WriteChannel writeChannel, VectorSchemaRoot schemaRoot) throws IOException {
        var vectorUnloader = new VectorUnloader(schemaRoot);
        try (var batch = vectorUnloader.getRecordBatch()) {
            MessageSerializer.serialize(writeChannel, batch, IpcOption.DEFAULT);
        }
    }
}
