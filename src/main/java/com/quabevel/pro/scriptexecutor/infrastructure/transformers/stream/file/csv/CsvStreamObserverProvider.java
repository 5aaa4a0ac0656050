/*
 * Chooses the OutputStreamObserver for CSV output according to the configured compression.
 * holderProvider turns a stream-wrapping operator into a ResourceBoundedStreamHolder, and that
 * operator decides what sits over the raw stream: nothing for NONE and ZIP, and a GZIPOutputStream
 * for GZIP. NONE gets an UncompressedStreamObserver, while ZIP and GZIP both get a
 * ZipOutputStreamObserver built with the file options.
 */
package com.quabevel.pro.scriptexecutor.infrastructure.transformers.stream.file.csv;

import com.quabevel.pro.execution.common.api.ExecutionException;
import com.quabevel.pro.execution.common.api.representations.FileOptions;
import com.quabevel.pro.scriptexecutor.infrastructure.transformers.stream.file.observers.OutputStreamObserver;
import com.quabevel.pro.scriptexecutor.infrastructure.transformers.stream.file.observers.ResourceBoundedStreamHolder;
import com.quabevel.pro.scriptexecutor.infrastructure.transformers.stream.file.observers.UncompressedStreamObserver;
import com.quabevel.pro.scriptexecutor.infrastructure.transformers.stream.file.observers.ZipOutputStreamObserver;
import com.pivovarit.function.ThrowingUnaryOperator;

import java.io.OutputStream;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.function.UnaryOperator;
import java.util.zip.GZIPOutputStream;

import lombok.AllArgsConstructor;

@AllArgsConstructor
public class CsvStreamObserverProvider implements Supplier<OutputStreamObserver> {

    private final FileOptions fileOptions;

    private final Function<UnaryOperator<OutputStream>, ResourceBoundedStreamHolder> holderProvider;

    @Override
    public OutputStreamObserver get() {
        return switch (fileOptions.getCompression()) {
            case NONE -> new UncompressedStreamObserver(holderProvider.apply(UnaryOperator.identity()));
            case ZIP -> createZipStreamObserver(UnaryOperator.identity());
            // unchecked lets the GZIPOutputStream constructor, which declares IOException, serve
            // as a plain UnaryOperator.
            case GZIP -> createZipStreamObserver(ThrowingUnaryOperator.unchecked(GZIPOutputStream::new));
            // SNAPPY is rejected with an ExecutionException at the moment an observer is
            // requested.
            case SNAPPY -> {
                throw new ExecutionException("SNAPPY compression is not supported");
            }
        };
    }

    private OutputStreamObserver createZipStreamObserver(UnaryOperator<OutputStream> wrapper) {
        return new ZipOutputStreamObserver(holderProvider.apply(wrapper), fileOptions);
    }
}
