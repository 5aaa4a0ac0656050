/*
 * Writes each result set it receives as CSV text to one output stream, encoded in the charset from
 * CsvFileOptions. The OutputStreamWriter is created once and shared by every write call, while
 * each call builds a fresh CsvFileAppender over it for that result set's columns. Several result
 * sets are therefore appended one after another into the same text.
 */
package com.quabevel.pro.scriptexecutor.infrastructure.transformers.stream.file.csv;

import com.quabevel.pro.execution.common.api.representations.CsvFileOptions;
import com.quabevel.pro.platform.commonapi.query.execution.reader.ResultSetColumn;
import com.quabevel.pro.platform.commonapi.query.execution.reader.ResultSetRowIterator;
import com.quabevel.pro.platform.commonapi.query.execution.reader.Row;
import com.quabevel.pro.scriptexecutor.infrastructure.transformers.stream.file.observers.FileResultSetWriter;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CsvFileResultSetWriter implements FileResultSetWriter {

    private static final Logger log = LoggerFactory.getLogger(CsvFileResultSetWriter.class);

    private final CsvFileOptions fileOptions;
    private final OutputStreamWriter writer;

    public CsvFileResultSetWriter(final OutputStream out, final CsvFileOptions fileOptions) {
        this.fileOptions = fileOptions;
        this.writer = new OutputStreamWriter(out, fileOptions.getCharset());
    }

    @Override
    public Long write(final ResultSetRowIterator resultSetRowIterator) throws IOException {
        final List<ResultSetColumn> columns = resultSetRowIterator.getColumns();
        // The appender is flushed but never closed here, since closing it would close the shared
        // writer and the output stream beneath it.
        final CsvFileAppender appender = appender(columns);
        long rowCount = 0;

        if (fileOptions.isIncludeHeader()) {
            appender.appendHeader();
        }

        while (resultSetRowIterator.hasNext()) {
            final Row row = resultSetRowIterator.next();
            appender.appendRow(row);
            rowCount++;
        }

        // Needed because the appender buffers characters and is discarded after this call. The
        // returned count excludes the header, so a result set with only a header gives 0.
        appender.flush();
        return rowCount;
    }

    private CsvFileAppender appender(final List<ResultSetColumn> columns) {
        return new CsvFileAppender(writer, fileOptions, columns);
    }

    @Override
    public void close() throws IOException {
        // A failure while closing is logged and not rethrown, so callers see close succeed.
        try {
            writer.close();
        } catch (IOException ex) {
            log.error(ex.toString(), ex);
        }
    }

}
