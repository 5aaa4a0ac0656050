/*
 * Adapts an Arrow result-set writer to the ResultWriter callbacks that an output-stream observer
 * drives. onData notifies the observer and then streams the rows. onError only forwards the
 * failure to the observer. close shuts the Arrow writer first and then the observer.
 */
package com.quabevel.pro.scriptexecutor.infrastructure.transformers.stream.arrow;

import com.quabevel.pro.execution.common.api.ExecutionException;
import com.quabevel.pro.platform.commonapi.query.execution.reader.ResultSetRowIterator;
import com.quabevel.pro.scriptexecutor.infrastructure.transformers.stream.file.observers.OutputStreamObserver;
import com.quabevel.pro.scriptexecutor.infrastructure.transformers.stream.file.observers.ResultWriter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ArrowStreamObserverWriter implements ResultWriter {
    private static final Logger log = LoggerFactory.getLogger(ArrowStreamObserverWriter.class);

    private final OutputStreamObserver outputStreamObserver;
    private final ArrowStreamResultSetWriter arrowStreamResultSetWriter;

    public ArrowStreamObserverWriter(
            final OutputStreamObserver outputStreamObserver,
            final ArrowStreamResultSetWriter arrowStreamResultSetWriter) {
        this.outputStreamObserver = outputStreamObserver;
        this.arrowStreamResultSetWriter = arrowStreamResultSetWriter;
    }

    @Override
    public long onData(final ResultSetRowIterator rs) {
        try {
            // The observer is notified before any bytes are written, so it is told even when
            // writing the rows fails.
            outputStreamObserver.onNext();

            // The returned count is whatever the Arrow writer reports for this row iterator.
            return arrowStreamResultSetWriter.write(rs);
        } catch (Exception ex) {
            throw ExecutionException.buildFromThrowable(ex);
        }
    }

    @Override
    public void onError(final Throwable throwable) {
        outputStreamObserver.onError();
    }

    @Override
    public void close() {
        // A failure closing the Arrow writer is only logged, so the observer below is still
        // closed; only an observer close failure propagates.
        try {
            arrowStreamResultSetWriter.close();
        } catch (Exception ex) {
            log.error(ex.toString(), ex);
        }

        try {
            outputStreamObserver.close();
        } catch (Exception ex) {
            throw ExecutionException.buildFromThrowable(ex);
        }
    }
}
