/*
 * Format-specific writer that drains a result set iterator into a stream, returns a count and is
 * closed through Closeable.
 */
package com.quabevel.pro.scriptexecutor.infrastructure.transformers.stream.file.observers;

import com.quabevel.pro.platform.commonapi.query.execution.reader.ResultSetRowIterator;

import java.io.Closeable;
import java.io.IOException;

public interface FileResultSetWriter extends Closeable {
  Long write(ResultSetRowIterator iterator) throws IOException;
}
