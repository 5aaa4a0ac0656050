/*
 * Wraps a caller-supplied stream as one shared, uncompressed observer, so every get returns the
 * same instance. onError removes nothing because the error callback is null, and closing the
 * observer closes the given stream.
 */
package com.quabevel.pro.scriptexecutor.infrastructure.transformers.stream.file.observers;

import java.io.OutputStream;
import java.util.function.Supplier;

public class ExternalStreamObserverProvider implements Supplier<OutputStreamObserver> {

  private final OutputStreamObserver outputStreamObserver;

  public ExternalStreamObserverProvider(OutputStream outputStream) {
    ResourceBoundedStreamHolder streamHolder = new UnboundedStreamHolder(outputStream, null, outputStream::close);
    this.outputStreamObserver = new UncompressedStreamObserver(streamHolder);
  }

  @Override
  public OutputStreamObserver get() {
    return outputStreamObserver;
  }
}
