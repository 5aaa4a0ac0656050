/*
 * Jackson serializer that renders an ExternalStatementOutputRepresentation inside an envelope from
 * ExternalScriptOutputWriter, filling it with a columns array and a data array taken from the
 * first statement result. The start instant is captured before writing and passed to the envelope
 * writer together with writeResult as the callback that emits the body. Rows are consumed from the
 * result set's iterator as they are written, so the arrays reflect whatever the iterators still
 * hold at that point.
 */
package com.quabevel.pro.scriptexecutor.infrastructure.transformers.stream.json.external.serializers;

import com.quabevel.pro.execution.common.api.ExternalScriptOutputWriter;
import com.quabevel.pro.platform.commonapi.query.execution.reader.ResultSetColumn;
import com.quabevel.pro.scriptexecutor.infrastructure.transformers.stream.json.external.result.ExternalStatementOutputRepresentation;
import com.quabevel.pro.scriptexecutor.infrastructure.transformers.stream.json.result.ResultSetRepresentationV0;
import com.quabevel.pro.scriptexecutor.infrastructure.transformers.stream.json.result.StatementResultRepresentationV0;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.ser.std.StdSerializer;

import java.io.IOException;
import java.time.Instant;

public class ExternalStatementOutputSerializer extends StdSerializer<ExternalStatementOutputRepresentation> {

    private static final long serialVersionUID = 7840767556303947736L;

    protected ExternalStatementOutputSerializer() {
        super(ExternalStatementOutputRepresentation.class);
    }

    @Override
    public void serialize(final ExternalStatementOutputRepresentation value,
                          final JsonGenerator gen,
                          final SerializerProvider provider) throws IOException {
        Instant start = Instant.now();
        ExternalScriptOutputWriter.writeEnvelope(gen, start, g -> writeResult(g, value));
    }

    private static void writeResult(JsonGenerator gen, ExternalStatementOutputRepresentation value) throws IOException {
        // Only the first statement result is read and any later results are left unconsumed; when
        // there is no result or it carries no result set, nothing is written inside the envelope.
        if (value.hasNext()) {
            StatementResultRepresentationV0 next = value.next();
            if (next.getResultSet().isPresent()) {
                writeColumns(gen, next.getResultSet().get());
                writeData(gen, next.getResultSet().get());
            }
        }
    }

    private static void writeColumns(JsonGenerator gen, ResultSetRepresentationV0 rs) throws IOException {
        // Each column becomes an object with name and type strings, in the order the result set
        // lists them.
        gen.writeArrayFieldStart("columns");
        for (ResultSetColumn col : rs.getColumns()) {
            gen.writeStartObject();
            gen.writeStringField("name", col.name());
            gen.writeStringField("type", col.type());
            gen.writeEndObject();
        }
        gen.writeEndArray();
    }

    private static void writeData(JsonGenerator gen, ResultSetRepresentationV0 rs) throws IOException {
        gen.writeArrayFieldStart("data");
        // Each row is an Object[] handed to the generator, so its values use whatever serializers
        // the mapper has for their types.
        while (rs.hasNext()) {
            gen.writeObject(rs.next());
        }
        gen.writeEndArray();
    }
}
