/*
 * Produces, by file type, a CSV or Parquet observer provider whose stream holders write files on
 * the local disk at the path from the file options. The inner creators open each file with the
 * modes from writeModes and wrap it in a FileBoundedStreamHolder, so an error can delete that
 * file. The CSV creator also takes a wrapper for the raw file stream, and it numbers its files so
 * that repeated calls do not reuse one name.
 */
package com.quabevel.pro.scriptexecutor.infrastructure.transformers.stream.file.observers;

import com.quabevel.pro.execution.common.api.ExecutionException;
import com.quabevel.pro.execution.common.api.representations.FileOptions;
import com.quabevel.pro.scriptexecutor.infrastructure.transformers.stream.file.FileExtensionProvider;
import com.quabevel.pro.scriptexecutor.infrastructure.transformers.stream.file.csv.CsvStreamObserverProvider;
import com.quabevel.pro.scriptexecutor.infrastructure.transformers.stream.file.parquet.ParquetStreamObserverProvider;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.function.UnaryOperator;

import javax.annotation.Nonnull;

public record LocalStreamObserverProviderProvider(FileOptions fileOptions)
    implements Supplier<Supplier<OutputStreamObserver>> {
  @Override
  public Supplier<OutputStreamObserver> get() {
    return switch (fileOptions.getType()) {
      case CSV -> new CsvStreamObserverProvider(fileOptions, new CsvLocalStreamHolderCreator());
      case PARQUET -> new ParquetStreamObserverProvider(fileOptions, new ParquetLocalStreamHolderCreator());
    };
  }

  private class ParquetLocalStreamHolderCreator implements Supplier<ResourceBoundedStreamHolder> {

    @Override
    public ResourceBoundedStreamHolder get() {
      try {
        // Parquet always uses the unnumbered path. With CREATE_NEW, opening a path that already
        // exists throws an IOException, which is rethrown as ExecutionException.
        Path path = Paths.get(FileExtensionProvider.parquetExtension(fileOptions.getPath(),
            fileOptions));
        OutputStream os = Files.newOutputStream(path, writeModes());
        return new FileBoundedStreamHolder(os, path);
      } catch (IOException ex) {
        throw ExecutionException.buildFromThrowable(ex);
      }
    }
  }

  private class CsvLocalStreamHolderCreator
      implements Function<UnaryOperator<OutputStream>, ResourceBoundedStreamHolder> {

    /**
     * The counter belongs to the creator instance. Each get of the outer supplier makes a new
     * creator, so numbering starts again from the first file.
     */
    private final AtomicInteger number = new AtomicInteger();

    @Override
    public ResourceBoundedStreamHolder apply(UnaryOperator<OutputStream> wrapper) {
      try {
        Path path = Paths.get(
            FileExtensionProvider.csvExtension(getPath(), fileOptions));
        OutputStream os = Files.newOutputStream(path, writeModes());
        // The wrapper applies only to the stream; the holder keeps the path, so cleanup deletes
        // the file however the stream was wrapped.
        return new FileBoundedStreamHolder(wrapper.apply(os), path);
      } catch (IOException ex) {
        throw ExecutionException.buildFromThrowable(ex);
      }
    }

    // Every file after the first gets its sequence number appended to the path.
    private String getPath() {
      var originalPath = fileOptions.getPath();
      // Example: with path out, successive calls yield out, out_2 and out_3, and the extension is
      // added afterwards.
      var n = number.incrementAndGet();
      return n > 1 ? "%s_%s".formatted(originalPath, n) : originalPath;
    }
  }

  @Nonnull
  private StandardOpenOption[] writeModes() {
    // With forceOverwrite, an existing file is truncated and a missing one is created. Otherwise
    // CREATE_NEW makes the open fail if the file already exists.
    return fileOptions.isForceOverwrite()
        ? new StandardOpenOption[] {StandardOpenOption.TRUNCATE_EXISTING, StandardOpenOption.CREATE}
        : new StandardOpenOption[] {StandardOpenOption.CREATE_NEW};
  }
}
