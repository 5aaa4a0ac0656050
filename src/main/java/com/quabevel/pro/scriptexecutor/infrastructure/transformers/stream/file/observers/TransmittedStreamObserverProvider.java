/*
 * Wraps a caller-supplied stream in one shared zip observer, so every get returns the same
 * instance and each batch lands in its own numbered entry. The error callback is null, so onError
 * removes nothing. Closing the observer finishes the archive and closes the given stream through
 * ZipOutputStream.
 */
package com.quabevel.pro.scriptexecutor.infrastructure.transformers.stream.file.observers;

import com.quabevel.pro.execution.common.api.representations.FileOptions;

import java.io.OutputStream;
import java.util.function.Supplier;

public class TransmittedStreamObserverProvider implements Supplier<OutputStreamObserver> {
  private final OutputStreamObserver outputStreamObserver;

  public TransmittedStreamObserverProvider(OutputStream outputStream, FileOptions fileOptions) {
    ResourceBoundedStreamHolder streamHolder = new UnboundedStreamHolder(outputStream, null, outputStream::close);
    this.outputStreamObserver = new ZipOutputStreamObserver(streamHolder, fileOptions);
  }

  @Override
  public OutputStreamObserver get() {
    return outputStreamObserver;
  }
}
