package com.quabevel.core.assistantai.core.recordset;

import com.quabevel.pro.dataio.api.DataIOException;

/**
 * {@link DataIOException} for failures reported through the recordset AI
 * error channel.
 */
public class RecordsetAiErrorChannelException extends DataIOException {

    /**
     * The message is passed unchanged to DataIOException.
     */
    public RecordsetAiErrorChannelException(String message) {
        super(message);
    }
}
