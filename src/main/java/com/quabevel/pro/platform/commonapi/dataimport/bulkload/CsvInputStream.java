/*
 * Turns an iterator of row arrays into a CSV byte stream, one row at a time. Each read refills a
 * private buffer once all its bytes are consumed: it pulls the next row, writes it through a
 * univocity CsvWriter into the buffer, and then hands out one byte. When the rows run out, the
 * writer is closed and a single -1 byte marks the end. The abort source is checked before each row
 * is fetched and after it is written, and synchronization keeps the shared buffer and read index
 * consistent.
 */
package com.quabevel.pro.platform.commonapi.dataimport.bulkload;

import com.quabevel.pro.platform.commonapi.abort.AbortedSource;
import com.quabevel.pro.processor.api.FileProcessorException;
import com.univocity.parsers.csv.CsvWriter;
import com.univocity.parsers.csv.CsvWriterSettings;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.ThreadSafe;

@ThreadSafe
public class CsvInputStream extends InputStream {

    /**
     * Written as the last byte, and read returns it as -1, the InputStream end signal.
     */
    private static final byte END_OF_STREAM = (byte) -1;
    private static final String NULL_VALUE = "\\000";
    private static final String EMPTY_VALUE = "\"\"";
    @Nonnull
    private final Iterator<Object[]> data;
    @Nonnull
    private final AbortedSource as;
    private final InternalByteArrayOutputStream bos = new InternalByteArrayOutputStream();
    private final CsvWriter csvWriter = new CsvWriter(bos, getCsvWriterSettings());

    public CsvInputStream(
            @Nonnull final Iterator<Object[]> data,
            @Nonnull final AbortedSource as
    ) {
        this.data = data;
        this.as = as;
    }

    @Override
    public synchronized int read() {
        readNextRowIfNeeded();
        return bos.read();
    }

    @Override
    public synchronized int available() {
        return bos.available();
    }

    private synchronized void readNextRowIfNeeded() {
        // Refills only after every buffered byte has been read, so no bytes of a row are lost.
        if (!bos.isFullyRead()) {
            return;
        }
        as.checkAborted();
        bos.reset();
        final Object[] row;
        try {
            row = data.hasNext() ? data.next() : null;
        } catch (final IllegalStateException e) {
            throw new FileProcessorException("Cannot fetch next row", e);
        }
        if (row == null) {
            csvWriter.close();
            bos.write(END_OF_STREAM);
        } else {
            csvWriter.writeRow(row);
            csvWriter.flush();
            as.checkAborted();
            // A row that produced no bytes gets a line separator, so read still has a byte to
            // return.
            final boolean isEmptyRow = bos.isFullyRead();
            if (isEmptyRow) {
                bos.writeBytes(System.lineSeparator().getBytes(StandardCharsets.UTF_8));
            }
        }
    }

    private static class InternalByteArrayOutputStream extends ByteArrayOutputStream {
        private int readIndex;

        @Override
        public void reset() {
            super.reset();
            readIndex = 0;
        }

        private int available() {
            return isFullyRead() ? 0 : size() - readIndex;
        }

        private boolean isFullyRead() {
            return readIndex == size();
        }

        private int read() {
            return buf[readIndex++];
        }
    }

    /**
     * Nulls are written unquoted as \000 and empty strings as a quoted pair, while all other
     * fields are quoted and untrimmed, so null and empty stay distinct.
     */
    private static CsvWriterSettings getCsvWriterSettings() {
        final CsvWriterSettings setting = new CsvWriterSettings();
        setting.setEmptyValue(EMPTY_VALUE);
        setting.setNullValue(NULL_VALUE);
        setting.trimValues(false);
        setting.setQuoteAllFields(true);
        setting.setQuoteNulls(false);
        return setting;
    }
}
