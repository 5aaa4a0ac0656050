/*
 * Supplies output stream observers for Parquet results: each get call asks holderProvider for a
 * new stream holder and wraps it in an UncompressedStreamObserver, so no compression is added at
 * the stream level.
 */
package com.quabevel.pro.scriptexecutor.infrastructure.transformers.stream.file.parquet;

import com.quabevel.pro.execution.common.api.representations.FileOptions;
import com.quabevel.pro.scriptexecutor.infrastructure.transformers.stream.file.observers.OutputStreamObserver;
import com.quabevel.pro.scriptexecutor.infrastructure.transformers.stream.file.observers.ResourceBoundedStreamHolder;
import com.quabevel.pro.scriptexecutor.infrastructure.transformers.stream.file.observers.UncompressedStreamObserver;

import java.util.function.Supplier;

public record ParquetStreamObserverProvider(FileOptions fileOptions,
                                            Supplier<ResourceBoundedStreamHolder> holderProvider)
        implements Supplier<OutputStreamObserver> {

    /**
     * Makes a new holder and a new observer on every call; the record caches neither.
     */
    @Override
    public OutputStreamObserver get() {
        return new UncompressedStreamObserver(holderProvider.get());
    }


}
