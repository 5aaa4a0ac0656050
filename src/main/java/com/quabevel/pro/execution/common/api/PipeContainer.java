/*
 * Creates a connected piped pair at construction and hands out both ends; bytes written to the
 * output can be read from the input. If the pair cannot be set up, the input is closed and the
 * failure is rethrown as an ExecutionException.
 */
package com.quabevel.pro.execution.common.api;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class PipeContainer {

    private static final Logger log = LoggerFactory.getLogger(PipeContainer.class);

    private final OutputStream output;
    private final PipedInputStream input;

    public PipeContainer() {
        try {
            this.input = new PipedInputStream();
            this.output = new PipedOutputStream(input);
        } catch (IOException ex) {
            closeInputStream();
            throw ExecutionException.buildFromThrowable(ex);
        }
    }

    private void closeInputStream() {
        try {
            // Guards against the case where input was never assigned before the failure.
            if (input != null) {
                input.close();
            }
        } catch (IOException ex) {
            // A close error is only logged, so the failure that gets thrown is the one from setup.
            log.error(ex.getMessage(), ex);
        }
    }

    public OutputStream getOutput() {
        return output;
    }

    public PipedInputStream getInput() {
        return input;
    }
}
