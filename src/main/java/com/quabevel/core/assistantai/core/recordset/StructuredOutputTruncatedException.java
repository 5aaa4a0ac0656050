package com.quabevel.core.assistantai.core.recordset;

import com.quabevel.pro.dataio.api.DataIOException;

/**
 * Generation finished only because the model ran out of output tokens. The response is cut mid-object,
 * so it cannot be parsed, and since truncation is deterministic for a given prompt a retry would fail
 * the same way — we fail fast instead of burning further calls.
 */
public class StructuredOutputTruncatedException extends DataIOException {
    /**
     * As a DataIOException subtype, this passes through generic DataIOException handlers unless
     * they catch it first.
     */
    public StructuredOutputTruncatedException(String message) {
        super(message);
    }
}
