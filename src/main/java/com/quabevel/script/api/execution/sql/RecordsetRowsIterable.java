/*
 * Exposes a recordset's rows as object arrays, optionally passing each row through a record
 * converter first; each iterator() call walks the rows from the start.
 */
package com.quabevel.script.api.execution.sql;

import com.quabevel.pro.dataio.api.DataRecord;
import com.quabevel.pro.platform.api.dataimport.datainsert.DataInsertRecordConverter;
import com.quabevel.script.api.execution.Recordset;

import java.util.Iterator;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Rows iterable over recordset rows.
 */
record RecordsetRowsIterable(Recordset recordset, @Nullable DataInsertRecordConverter recordConverter)
    implements Iterable<Object[]> {
    @Override
    @Nonnull
    public Iterator<Object[]> iterator() {
        final var rowsIterator = recordset.rows().iterator();
        return new Iterator<>() {
            @Override
            public boolean hasNext() {
                return rowsIterator.hasNext();
            }

            @Override
            public Object[] next() {
                // toArray yields a fresh array per row, so changes to its slots do not alter the
                // recordset's row list.
                var values = rowsIterator.next().values().toArray();
                if (recordConverter == null) {
                    return values;
                }

                var dataRecord = new DataRecord(values);
                // The converted values are read back through dataRecord.values() rather than from
                // a return value.
                recordConverter.convert(dataRecord);
                return dataRecord.values();
            }
        };
    }
}
