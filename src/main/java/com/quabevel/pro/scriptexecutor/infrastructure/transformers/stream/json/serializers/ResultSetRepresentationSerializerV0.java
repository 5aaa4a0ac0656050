/*
 * Writes a result set's fields into an object the caller has already opened: columns, then data
 * rows, then row_count and limit_reached. It neither starts nor ends an object itself, relying on
 * StatementResultRepresentationSerializerV0 to open one around it.
 */
package com.quabevel.pro.scriptexecutor.infrastructure.transformers.stream.json.serializers;

import com.quabevel.pro.scriptexecutor.infrastructure.transformers.stream.json.result.ResultSetRepresentationV0;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.ser.std.StdSerializer;

import java.io.IOException;

/**
 * JSON serializer for {@link ResultSetRepresentationV0}.
 * Serializes list of column definition {@link com.quabevel.pro.platform.commonapi.query.execution.reader.ResultSetColumn},
 * the actual data as rows, row count and whether the limit was reached.
 */
public final class ResultSetRepresentationSerializerV0 extends StdSerializer<ResultSetRepresentationV0> {

    private static final long serialVersionUID = 1794125537157608082L;

    private ResultSetRepresentationSerializerV0() {
        super(ResultSetRepresentationV0.class);
    }

    @Override
    public void serialize(final ResultSetRepresentationV0 value,
                          final JsonGenerator gen,
                          final SerializerProvider provider) throws IOException {
        gen.writeFieldName("columns");
        gen.writeObject(value.getColumns());

        // Rows are streamed from the iterator one at a time rather than collected first.
        gen.writeArrayFieldStart("data");
        while (value.hasNext()) {
            gen.writeObject(value.next());
        }
        gen.writeEndArray();

        // Written after the data loop so the fetched count and limit flag reflect every row read.
        gen.writeNumberField("row_count", value.getRowCount());
        gen.writeBooleanField("limit_reached", value.isLimitReached());
    }
}
