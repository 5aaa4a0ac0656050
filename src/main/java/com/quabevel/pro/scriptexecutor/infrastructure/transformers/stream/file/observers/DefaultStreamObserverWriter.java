/*
 * Adapts an OutputStreamObserver to the ResultWriter contract. The constructor picks a CSV or
 * Parquet FileResultSetWriter over the observer's stream, chosen by the file options type. Each
 * onData call signals the observer first and then writes the row iterator, returning the writer's
 * count. close shuts the format writer before the observer, so the writer can finish its output
 * while the stream beneath it is still open.
 */
package com.quabevel.pro.scriptexecutor.infrastructure.transformers.stream.file.observers;

import com.quabevel.pro.execution.common.api.ExecutionException;
import com.quabevel.pro.execution.common.api.representations.CsvFileOptions;
import com.quabevel.pro.execution.common.api.representations.FileOptions;
import com.quabevel.pro.execution.common.api.representations.ParquetFileOptions;
import com.quabevel.pro.platform.commonapi.query.execution.reader.ResultSetRowIterator;
import com.quabevel.pro.scriptexecutor.infrastructure.transformers.stream.file.csv.CsvFileResultSetWriter;
import com.quabevel.pro.scriptexecutor.infrastructure.transformers.stream.file.parquet.ParquetFileResultSetWriter;

import java.io.IOException;
import java.io.OutputStream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DefaultStreamObserverWriter implements ResultWriter {
  private static final Logger log = LoggerFactory.getLogger(DefaultStreamObserverWriter.class);

  private final OutputStreamObserver outputStreamObserver;
  private final FileResultSetWriter resultSetWriter;

  public DefaultStreamObserverWriter(OutputStreamObserver outputStreamObserver, FileOptions fileOptions) {
    this.outputStreamObserver = outputStreamObserver;
    this.resultSetWriter = getResultSetWriter(outputStreamObserver.getOutputStream(), fileOptions);
  }

  @Override
  public long onData(ResultSetRowIterator rs) {
    try {
      // onNext has to run before the write, so that an observer such as the zip one can open a new
      // entry for this batch.
      outputStreamObserver.onNext();
      return resultSetWriter.write(rs);
    } catch (IOException ex) {
      // An IOException from either step reaches the caller as an unchecked ExecutionException.
      throw ExecutionException.buildFromThrowable(ex);
    }
  }

  @Override
  public void onError(Throwable t) {
    outputStreamObserver.onError();
  }

  @Override
  public void close() {
    // A failure while closing the format writer is only logged, so the observer is still closed
    // afterwards; a failure closing the observer is rethrown.
    try {
      resultSetWriter.close();
    } catch (Exception ex) {
      log.error(ex.toString(), ex);
    }
    try {
      outputStreamObserver.close();
    } catch (Exception ex) {
      throw ExecutionException.buildFromThrowable(ex);
    }
  }

  private static FileResultSetWriter getResultSetWriter(OutputStream out, FileOptions fileOptions) {
    // The options object is cast to the subtype that matches its declared type. A type that
    // disagrees with its options class fails here with ClassCastException.
    return switch (fileOptions.getType()) {
      case CSV -> new CsvFileResultSetWriter(out, (CsvFileOptions) fileOptions);
      case PARQUET -> new ParquetFileResultSetWriter(out, (ParquetFileOptions) fileOptions);
    };
  }
}
