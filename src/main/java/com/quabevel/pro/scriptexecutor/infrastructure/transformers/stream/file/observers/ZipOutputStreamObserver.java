/*
 * Wraps the holder's stream in a ZipOutputStream and starts a new entry on each onNext, so each
 * batch the result writer writes becomes a separate file in the archive. Entry names come from a
 * running counter plus the file type's extension. Errors go to the holder's cleanup.
 */
package com.quabevel.pro.scriptexecutor.infrastructure.transformers.stream.file.observers;

import com.quabevel.pro.execution.common.api.ExecutionException;
import com.quabevel.pro.execution.common.api.representations.FileOptions;

import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ZipOutputStreamObserver implements OutputStreamObserver {
  private final ZipOutputStream zipOutputStream;
  private final ResourceBoundedStreamHolder streamHolder;
  private final FileOptions fileOptions;
  private final AtomicInteger count = new AtomicInteger();

  public ZipOutputStreamObserver(ResourceBoundedStreamHolder streamHolder, FileOptions fileOptions) {
    this.streamHolder = streamHolder;
    // The zip stream is built once, over the holder's stream. Callers write through
    // getOutputStream, so data goes into the current entry and not into the raw stream.
    this.zipOutputStream = new ZipOutputStream(streamHolder.getOutputStream());
    this.fileOptions = fileOptions;
  }

  @Override
  public OutputStream getOutputStream() {
    return zipOutputStream;
  }

  @Override
  public void onNext() throws IOException {
    zipOutputStream.putNextEntry(new ZipEntry(entryName()));
  }

  @Override
  public void onError() {
    streamHolder.cleanup();
  }

  @Override
  public void close() {
    try {
      // Closing the zip stream writes the end of the archive and closes the holder's stream. The
      // holder's own close is not called.
      zipOutputStream.close();
    } catch (Exception ex) {
      throw ExecutionException.buildFromThrowable(ex);
    }
  }

  private String entryName() {
    // Example: the third onNext names its entry 3, then a dot, then the type's ext value.
    return String.format("%s.%s", count.incrementAndGet(), fileOptions.getType().ext);
  }
}
