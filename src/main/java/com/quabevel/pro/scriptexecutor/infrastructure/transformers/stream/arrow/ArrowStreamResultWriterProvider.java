/*
 * Supplies a new Arrow result writer on each request. It pairs a stream observer taken from the
 * supplier with an ArrowStreamResultSetWriter over that observer's output stream.
 */
package com.quabevel.pro.scriptexecutor.infrastructure.transformers.stream.arrow;

import com.quabevel.pro.scriptexecutor.infrastructure.transformers.stream.file.observers.OutputStreamObserver;
import com.quabevel.pro.scriptexecutor.infrastructure.transformers.stream.file.observers.ResultWriter;
import com.quabevel.pro.scriptexecutor.infrastructure.transformers.stream.file.observers.ResultWriterProvider;

import java.util.function.Supplier;

/**
 * Class is responsible for to initialize writters and outputs streams in order to write the results for one SQL statement.
 */
public class ArrowStreamResultWriterProvider implements ResultWriterProvider {
    private final Supplier<OutputStreamObserver> streamObserverProvider;

    public ArrowStreamResultWriterProvider(final Supplier<OutputStreamObserver> streamObserverProvider) {
        this.streamObserverProvider = streamObserverProvider;
    }

    @Override
    public ResultWriter get() {
        // The supplier is called once per get, and that one observer serves both the wrapping
        // writer and the inner writer's stream.
        final var streamObserver = streamObserverProvider.get();
        return new ArrowStreamObserverWriter(
                streamObserver,
                new ArrowStreamResultSetWriter(streamObserver.getOutputStream()));
    }
}
