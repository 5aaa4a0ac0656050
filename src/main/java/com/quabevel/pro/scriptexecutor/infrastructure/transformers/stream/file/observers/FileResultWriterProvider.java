/*
 * Builds a new DefaultStreamObserverWriter on each get, pairing whatever observer the supplier
 * returns with the fixed file options.
 */
package com.quabevel.pro.scriptexecutor.infrastructure.transformers.stream.file.observers;

import com.quabevel.pro.execution.common.api.representations.FileOptions;

import java.beans.ConstructorProperties;
import java.util.function.Supplier;

public class FileResultWriterProvider implements ResultWriterProvider {

  private final Supplier<OutputStreamObserver> streamObserverProvider;

  private final FileOptions fileOptions;

  @ConstructorProperties({"streamObserverProvider", "fileOptions"})
  public FileResultWriterProvider(final Supplier<OutputStreamObserver> streamObserverProvider,
                                  final FileOptions fileOptions) {
    this.streamObserverProvider = streamObserverProvider;
    this.fileOptions = fileOptions;
  }

  @Override
  public ResultWriter get() {
    // Whether writers share an observer depends on the supplier. The external and transmitted
    // providers return one instance every time, so all writers built from them write into the same
    // stream.
    OutputStreamObserver streamObserver = streamObserverProvider.get();
    return new DefaultStreamObserverWriter(streamObserver, fileOptions);
  }
}
