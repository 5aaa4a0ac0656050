/*
 * Receives result batches through onData, returning a count, and is told of errors and close.
 */
package com.quabevel.pro.scriptexecutor.infrastructure.transformers.stream.file.observers;

import com.quabevel.pro.platform.commonapi.query.execution.reader.ResultSetRowIterator;

public interface ResultWriter {
  long onData(ResultSetRowIterator iterator);

  void onError(Throwable t);

  void close();
}
