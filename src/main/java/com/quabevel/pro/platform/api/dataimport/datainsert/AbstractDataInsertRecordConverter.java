/*
 * Converts the values of a data record, one function per schema column. The constructor builds a
 * function for each column through the subclass's createConverter, passing the column index.
 * convert checks that the value count matches, skips null values, and writes each converted value
 * back into the array returned by values().
 */
package com.quabevel.pro.platform.api.dataimport.datainsert;

import com.quabevel.pro.dataio.api.DataRecord;
import com.quabevel.pro.dataio.api.RecordSchema;
import com.quabevel.pro.dataio.api.RecordValueType;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

public abstract class AbstractDataInsertRecordConverter implements DataInsertRecordConverter {
    protected final List<Function<DataRecord, Object>> converters = new ArrayList<>();

    /**
     * createConverter runs inside this constructor, before the subclass's own field initializers
     * have run.
     */
    protected AbstractDataInsertRecordConverter(RecordSchema recordSchema) {
        List<RecordValueType> columns = recordSchema.valueTypes();
        for (int i = 0; i < columns.size(); i++) {
            RecordValueType column = columns.get(i);
            converters.add(createConverter(column, i));
        }
    }

    protected abstract Function<DataRecord, Object> createConverter(RecordValueType valueType, int columnIndex);

    protected Function<DataRecord, Object> createIdentityConverter(int columnIndex) {
        var valueConverter = new IdentityDataInsertValueConverter();
        return record -> valueConverter.convert(record.getObject(columnIndex));
    }

    @Override
    public void convert(DataRecord record) {
        // For example, three converters and a record with four values throw an
        // IllegalArgumentException before any value is changed.
        if (record.values().length != converters.size()) {
            throw new IllegalArgumentException("Provided data record has %s values instead of %s"
                                                       .formatted(record.values().length, converters.size()));
        }
        Object[] values = record.values();
        for (int i = 0; i < converters.size(); i++) {
            if (values[i] == null) {
                continue;
            }
            var converter = converters.get(i);
            values[i] = converter.apply(record);
        }
    }
}
