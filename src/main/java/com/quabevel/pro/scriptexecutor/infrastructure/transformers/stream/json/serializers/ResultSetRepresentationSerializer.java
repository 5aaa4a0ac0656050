/*
 * Writes a result set as four fields, columns, data, row_count and limit_reached, into whatever
 * JSON object is already open, streaming the rows from the iterator instead of buffering them.
 */
package com.quabevel.pro.scriptexecutor.infrastructure.transformers.stream.json.serializers;

import com.quabevel.pro.scriptexecutor.infrastructure.transformers.stream.json.result.ResultSetRepresentation;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.ser.std.StdSerializer;

import java.io.IOException;

public final class ResultSetRepresentationSerializer extends StdSerializer<ResultSetRepresentation> {

    private static final long serialVersionUID = 1794125537157608082L;

    private ResultSetRepresentationSerializer() {
        super(ResultSetRepresentation.class);
    }

    @Override
    public void serialize(ResultSetRepresentation value, JsonGenerator gen, SerializerProvider provider) throws IOException {
        // There is no writeStartObject here, so these fields land in the enclosing statement
        // result object.
        gen.writeFieldName("columns");
        gen.writeObject(value.getColumns());

        gen.writeArrayFieldStart("data");
        while (value.hasNext()) {
            gen.writeObject(value.next());
        }
        gen.writeEndArray();

        // Read after the data loop, so both values reflect the iterator once it has been fully
        // consumed.
        gen.writeNumberField("row_count", value.getRowCount());
        gen.writeBooleanField("limit_reached", value.isLimitReached());
    }
}
