/*
 * Parses an input stream into a Recordset, optionally guided by a schema, a name and a source
 * format.
 */
package com.quabevel.script.api.execution;

import java.io.InputStream;

import javax.annotation.Nullable;

public interface RecordsetReader {

    enum SourceFormat {
        JSON,
        CSV
    }

    default Recordset read(InputStream inputStream) {
        // Defaults to JSON, with no schema and no name.
        return read(inputStream, null, null, SourceFormat.JSON);
    }

    Recordset read(InputStream inputStream, @Nullable RecordsetSchema recordsetSchema, @Nullable String name, @Nullable SourceFormat sourceFormat);
}
