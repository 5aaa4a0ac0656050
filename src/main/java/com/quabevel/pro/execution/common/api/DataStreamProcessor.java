/*
 * Connects a writer function to a pipe. get() runs onData with the pipe's output end and closes
 * that end afterwards, while a reader consumes getDataStream(). Because Java pipes block, the
 * writer and the reader need separate threads.
 */
package com.quabevel.pro.execution.common.api;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.function.Function;
import java.util.function.Supplier;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DataStreamProcessor<T> implements Supplier<T> {

    private static final Logger log = LoggerFactory.getLogger(DataStreamProcessor.class);

    private final Function<OutputStream, T> onData;

    private final PipeContainer pipeContainer;

    public DataStreamProcessor(Function<OutputStream, T> onData) {
        this.onData = onData;
        this.pipeContainer = new PipeContainer();
    }

    public InputStream getDataStream() {
        return pipeContainer.getInput();
    }

    @Override
    public T get() {
        // Closing the output ends the stream for the reader; any failure, including one on close,
        // becomes an ExecutionException.
        try (var output = pipeContainer.getOutput()) {
            return onData.apply(output);
        } catch (Exception ex) {
            throw ExecutionException.buildFromThrowable(ex);
        }
    }

}
