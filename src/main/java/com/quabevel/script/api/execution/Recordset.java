/*
 * Tabular result exposed as columns, rows and optional query metadata, plus a helper that resolves
 * column names to indices.
 */
package com.quabevel.script.api.execution;

import com.quabevel.pro.dataio.api.RecordValueType;
import com.quabevel.pro.dataio.api.SourceDataType;

import java.time.Instant;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.function.Function;

import javax.annotation.Nullable;

public interface Recordset {

    record Column(
            String name,
            @Nullable SourceDataType sourceDataType,
            RecordValueType valueType
    ) {
        public String type() {
            // Prefers the source type's name and falls back to the value type's name when the
            // source type is absent.
            return sourceDataType != null ? sourceDataType.name() : valueType.type().name();
        }
    }

    interface Row {
        List<Object> values();

        Optional<Object> getByIndex(int index);

        Optional<Object> getByName(String name);
    }

    List<Column> columns();

    List<Row> rows();

    record RecordsetMeta(
            String query,
            Instant executedAt,
            long duration,
            boolean limitReached
    ) {
    }

    @Nullable RecordsetMeta metadata();

    static Function<String, Optional<Integer>> columnIndexByName(List<Column> columns) {
        final var columnNameIndexMap = new HashMap<String, Integer>();

        // Iterating backwards lets the earliest column win on duplicate names: for columns [a, b,
        // a], a ends up mapped to 0.
        for (var i = columns.size() - 1; i >= 0; i--) {
            columnNameIndexMap.put(columns.get(i).name(), i);
        }

        // Tries the exact name, then lowercase, then uppercase in the default locale: with a
        // column ID, looking up id misses twice, then finds ID at index 0.
        return columnName -> Optional.ofNullable(columnNameIndexMap.get(columnName))
                .or(() -> Optional.ofNullable(columnNameIndexMap.get(columnName.toLowerCase(Locale.getDefault()))))
                .or(() -> Optional.ofNullable(columnNameIndexMap.get(columnName.toUpperCase(Locale.getDefault()))));
    }
}
