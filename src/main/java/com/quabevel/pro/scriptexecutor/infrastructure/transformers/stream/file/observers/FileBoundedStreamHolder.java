/*
 * Holds an output stream opened on a local file together with that file's path. The stream can
 * then be closed and, on error, the partly written file deleted. The local CSV and Parquet holder
 * creators build it, and both close and cleanup turn IOException into ExecutionException.
 */
package com.quabevel.pro.scriptexecutor.infrastructure.transformers.stream.file.observers;

import com.quabevel.pro.execution.common.api.ExecutionException;

import java.beans.ConstructorProperties;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.annotation.Nonnull;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FileBoundedStreamHolder implements ResourceBoundedStreamHolder {
  private static final Logger log = LoggerFactory.getLogger(FileBoundedStreamHolder.class);

  @Nonnull
  private final OutputStream outputStream;

  @Nonnull
  private final Path filePath;

  @ConstructorProperties({"outputStream", "filePath"})
  public FileBoundedStreamHolder(@Nonnull final OutputStream outputStream, @Nonnull final Path filePath) {
    // These explicit checks back up the @Nonnull annotations, so a null argument fails at
    // construction rather than at first use.
    if (outputStream == null) {
      throw new NullPointerException("outputStream is marked non-null but is null");
    }
    if (filePath == null) {
      throw new NullPointerException("filePath is marked non-null but is null");
    }
    this.outputStream = outputStream;
    this.filePath = filePath;
  }

  @Override
  @Nonnull
  public OutputStream getOutputStream() {
    return outputStream;
  }

  @Override
  public void cleanup() {
    try {
      // cleanup only deletes the file and leaves the stream as it is. Files.delete throws if the
      // file no longer exists, and that failure surfaces as ExecutionException.
      Files.delete(filePath);
      log.error("File '{}' has been removed", filePath);
    } catch (IOException ex) {
      throw ExecutionException.buildFromThrowable(ex);
    }
  }

  @Override
  public void close() {
    try {
      outputStream.close();
    } catch (IOException ex) {
      throw ExecutionException.buildFromThrowable(ex);
    }
  }
}
