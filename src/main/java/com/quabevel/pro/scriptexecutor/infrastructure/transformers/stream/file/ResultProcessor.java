/*
 * Consumes a statement-result iterator using writers from the provider and returns a count, which
 * callers report as rows written.
 */
package com.quabevel.pro.scriptexecutor.infrastructure.transformers.stream.file;

import com.quabevel.pro.platform.commonapi.query.execution.reader.SqlResultIterator;
import com.quabevel.pro.scriptexecutor.infrastructure.transformers.stream.file.observers.ResultWriterProvider;

public interface ResultProcessor {
    long process(SqlResultIterator stmtIterator, ResultWriterProvider writerProvider);
}
