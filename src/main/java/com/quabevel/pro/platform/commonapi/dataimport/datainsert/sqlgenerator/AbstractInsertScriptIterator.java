/*
 * Turns an iterator of source rows into script chunks, each collected in a shared buffer until the
 * next row would break a limit that the subclass defines. Each row is mapped to text, checked, and
 * then appended by the subclass hooks in that order.
 */
package com.quabevel.pro.platform.commonapi.dataimport.datainsert.sqlgenerator;

import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;

import java.util.Iterator;

public abstract class AbstractInsertScriptIterator<S> implements Iterator<String> {

    private final Iterator<S> rows;
    protected final StringBuilder buffer = new StringBuilder();

    public AbstractInsertScriptIterator(Iterator<S> rows) {
        this.rows = rows;
    }

    @Override
    public boolean hasNext() {
        // Leftover text still counts: after the last row is consumed, the row carried into the
        // buffer by the previous overflow is returned by one more call.
        return rows.hasNext() || !buffer.isEmpty();
    }

    @Override
    public String next() {
        String result = "";
        if (rows.hasNext()) {
            boolean isFirstRow = true;
            while (rows.hasNext()) {
                var sourceRow = rows.next();
                var mappedRow = mapRow(sourceRow, isFirstRow);
                boolean outOfLimit = ifItemExceedsLimits(mappedRow, sourceRow);
                if (outOfLimit) {
                    // The finished chunk becomes the result; the overflowing row is then appended
                    // to the emptied buffer and opens the next chunk.
                    result = useAndEmptyBuffer(mappedRow, sourceRow);
                }
                processMappedRow(mappedRow, buffer);
                if (outOfLimit) {
                    break;
                }
                isFirstRow = false;
            }
            if ("".equals(result)) {
                result = buffer.toString();
                buffer.setLength(0);
            }
        } else {
            result = buffer.toString();
            buffer.setLength(0);
        }

        return endScript(result);
    }

    protected String endScript(String query) {
        return query;
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException();
    }

    protected abstract String mapRow(S sourceRow, boolean isFirstRow);
    protected abstract boolean ifItemExceedsLimits(String mappedRow, S sourceRow);
    protected abstract void processMappedRow(String mappedRow, StringBuilder buffer);
    protected abstract void resetBuffer();

    protected int measureSize(String text) {
        return InsertWithRowsScriptGeneratorUtils.stringSize(text.codePoints());
    }

    private String useAndEmptyBuffer(String mappedRow, S sourceRow) {
        // An overflow with an empty buffer means one row alone is too large, so splitting cannot
        // help.
        if (buffer.length() == 0) {
            throw new QuabevelRuntimeException("Query exceeds query size limit");
        }
        String result = buffer.toString();
        buffer.setLength(0);
        resetBuffer();
        // The check is repeated after the subclass has reset its counters; if the row still does
        // not fit in an empty chunk, it is rejected.
        if (ifItemExceedsLimits(mappedRow, sourceRow)) {
            throw new QuabevelRuntimeException("Query exceeds query size limit"); // NOSONAR
        }
        return result;
    }
}
