/*
 * Wraps one result row so that scripts can iterate its values, with column names as keys, and read
 * a cell by position or by column name. The column data comes from the recordset wrapper and is
 * shared between rows. Cell values are turned into runtime objects each time they are read, and
 * the row has no origin node.
 */
package com.quabevel.script.core.lang.runtime;

import com.quabevel.script.api.QuabevelScriptException;
import com.quabevel.script.api.execution.Recordset;

import java.util.Map;
import java.util.Optional;
import java.util.function.Function;

@TypeInfo(name = "row")
public class RuntimeRow extends AbstractRuntimeObject implements IterableObject, IndexableObject {
    private final Recordset.Row row;
    private final int columnCount;
    private final Map<Integer, java.lang.String> columnNameByIndex;
    private final Function<java.lang.String, Optional<Integer>> columnIndexByName;

    public RuntimeRow(final Recordset.Row row,
                      final int columnCount,
                      final Map<Integer, java.lang.String> columnNameByIndex,
                      final Function<java.lang.String, Optional<Integer>> columnIndexByName) {
        super(null);
        this.row = row;
        this.columnCount = columnCount;
        this.columnNameByIndex = columnNameByIndex;
        this.columnIndexByName = columnIndexByName;
    }

    @Override
    public ObjectIterator iterator() {
        // Values are converted to runtime objects. The key for position i is the column name at i,
        // converted the same way.
        return new ListBasedObjectIterator<>(row.values(), RuntimeTypes::toRuntimeObject,
                i -> RuntimeTypes.toRuntimeObject(columnNameByIndex.get(i)));
    }

    @Override
    public RuntimeObject getByIndex(Evaluator evaluator, RuntimeObject index) {
        // The size passed to getByIndexNumber is columnCount rather than the length of the row's
        // value list.
        if (index instanceof RuntimeNumber number) {
            return IndexableObject.getByIndexNumber(evaluator, number, () -> columnCount,
                    idx -> RuntimeTypes.toRuntimeObject(row.values().get(idx)));
        }
        // The name is taken from the string's hash key, which is its text. An unknown name throws
        // rowUnknownColumnName, located at the index node.
        if (index instanceof RuntimeString string) {
            return columnIndexByName.apply(java.lang.String.valueOf(string.hashKey())).map(idx ->
                            RuntimeTypes.toRuntimeObject(row.values().get(idx)))
                    .orElseThrow(
                            () -> QuabevelScriptException.rowUnknownColumnName(string.getValue(),
                                    evaluator.errorPositionFactory().forNode(index.getOrigin())));
        }
        // Any other index type is a type mismatch that names number and string as the accepted
        // types.
        throw QuabevelScriptException.typeMismatch(evaluator.errorPositionFactory().forNode(
                        index.getOrigin()), index.typeName(),
                RuntimeTypes.typeName(RuntimeNumber.class),
                RuntimeTypes.typeName(RuntimeString.class));
    }

    @Override
    public long getSize() {
        return columnCount;
    }
}
