/*
 * Passes the holder's stream through unchanged, so successive batches are written back to back
 * into one stream. onNext does nothing, onError delegates to the holder's cleanup, and close
 * delegates to the holder's close, rethrowing any failure as ExecutionException.
 */
package com.quabevel.pro.scriptexecutor.infrastructure.transformers.stream.file.observers;

import com.quabevel.pro.execution.common.api.ExecutionException;

import java.io.OutputStream;

public class UncompressedStreamObserver implements OutputStreamObserver {
  private final ResourceBoundedStreamHolder streamHolder;

  public UncompressedStreamObserver(ResourceBoundedStreamHolder streamHolder) {
    this.streamHolder = streamHolder;
  }

  @Override
  public OutputStream getOutputStream() {
    return streamHolder.getOutputStream();
  }

  @Override
  public void onNext() {
  }

  @Override
  public void onError() {
    streamHolder.cleanup();
  }

  @Override
  public void close() {
    try {
      streamHolder.close();
    } catch (Exception ex) {
      throw ExecutionException.buildFromThrowable(ex);
    }
  }
}
