/*
 * Exposes a recordset to scripts as a collection of rows that can be iterated and indexed by
 * number. The map from position to column name and the lookup from name to position are built once
 * in the constructor. Every RuntimeRow produced while iterating or indexing shares them. Rows are
 * wrapped on each access rather than stored, and the object has no origin node.
 */
package com.quabevel.script.core.lang.runtime;

import com.quabevel.script.api.execution.Recordset;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Function;

@TypeInfo(name = "recordset")
public class RuntimeRecordsetResult extends AbstractRuntimeObject implements IterableObject, IndexableObject {
    private final Recordset recordset;
    private final List<Recordset.Row> rows;
    private final Map<Integer, java.lang.String> columnNameByIndex;
    private final Function<java.lang.String, Optional<Integer>> columnIndexByName;

    public RuntimeRecordsetResult(final Recordset recordset) {
        super(null);
        this.recordset = recordset;
        this.rows = recordset.rows();
        this.columnNameByIndex = buildColumnIndexNameMap(recordset.columns());
        this.columnIndexByName = Recordset.columnIndexByName(recordset.columns());
    }

    @Override
    public ObjectIterator iterator() {
        // Each step wraps the current row through getRuntimeRow, so iterating twice creates new
        // RuntimeRow objects.
        return new ListBasedObjectIterator<>(rows, this::getRuntimeRow);
    }

    @Override
    public RuntimeObject getByIndex(Evaluator evaluator, RuntimeObject index) {
        return IndexableObject.getByIndexNumber(evaluator, index, rows::size, i -> getRuntimeRow(rows.get(i)));
    }

    @Override
    public long getSize() {
        return rows.size();
    }

    private RuntimeRow getRuntimeRow(Recordset.Row row) {
        // The column count passed to the row is the size of the name map, which is one entry per
        // column.
        return new RuntimeRow(row, columnNameByIndex.size(), columnNameByIndex, columnIndexByName);
    }

    /**
     * Maps each position to its column name, e.g. columns id and name give {0=id, 1=name}.
     * Duplicate names still keep separate positions.
     */
    private static Map<Integer, java.lang.String> buildColumnIndexNameMap(List<Recordset.Column> columns) {
        Map<Integer, java.lang.String> columnNameToIndex = new HashMap<>();
        for (int i = 0, bound = columns.size(); i < bound; i++) {
            columnNameToIndex.put(i, columns.get(i).name());
        }
        return columnNameToIndex;
    }

    public Recordset getRecordset() {
        return recordset;
    }
}
