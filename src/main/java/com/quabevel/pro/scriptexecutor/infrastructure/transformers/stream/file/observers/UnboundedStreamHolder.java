/*
 * Holds a stream that is not tied to a local file and hands cleanup and close to optional
 * callbacks instead of acting on the stream itself. A null callback makes the matching call do
 * nothing. Any exception a callback throws is rethrown as ExecutionException.
 */
package com.quabevel.pro.scriptexecutor.infrastructure.transformers.stream.file.observers;

import com.quabevel.pro.common.function.ThrowingRunnable;
import com.quabevel.pro.execution.common.api.ExecutionException;

import java.io.OutputStream;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UnboundedStreamHolder implements ResourceBoundedStreamHolder {
  private static final Logger log = LoggerFactory.getLogger(UnboundedStreamHolder.class);

  @Nonnull
  private final OutputStream outputStream;

  @Nullable
  private final ThrowingRunnable errorCallback;

  @Nullable
  private final ThrowingRunnable closeCallback;

  public UnboundedStreamHolder(@Nonnull final OutputStream outputStream,
                               @Nullable final ThrowingRunnable errorCallback,
                               @Nullable final ThrowingRunnable closeCallback) {

    this.outputStream = outputStream;
    this.errorCallback = errorCallback;
    this.closeCallback = closeCallback;
  }

  @Override
  @Nonnull
  public OutputStream getOutputStream() {
    return this.outputStream;
  }

  @Override
  public void cleanup() {
    try {
      if (errorCallback != null) {
        // Both providers here pass null for this callback, so cleanup does nothing for their
        // streams.
        errorCallback.run();
      }
    } catch (Exception ex) {
      throw ExecutionException.buildFromThrowable(ex);
    }
  }

  @Override
  public void close() {
    try {
      if (closeCallback != null) {
        // The stream is closed only if this callback closes it; the providers here arrange that by
        // passing outputStream::close.
        closeCallback.run();
      }
    } catch (Exception ex) {
      throw ExecutionException.buildFromThrowable(ex);
    }
  }
}
