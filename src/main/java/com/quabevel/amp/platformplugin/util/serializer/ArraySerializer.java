/*
 * Jackson serializer that writes a JDBC Array as one JSON string taken from the array's toString,
 * shared through a single instance.
 */
package com.quabevel.amp.platformplugin.util.serializer;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.ser.std.StdSerializer;

import java.io.IOException;
import java.sql.Array;

public final class ArraySerializer extends StdSerializer<Array> {
    private static final long serialVersionUID = 1L;

    public static final ArraySerializer INSTANCE = new ArraySerializer();

    private ArraySerializer() {
        super(Array.class);
    }

    @Override
    public void serialize(Array array, JsonGenerator jgen, SerializerProvider serializerProvider) throws IOException {
        // The elements are not written one by one; the output is whatever text the driver's
        // toString returns for the array.
        jgen.writeString(array.toString());
    }
}
