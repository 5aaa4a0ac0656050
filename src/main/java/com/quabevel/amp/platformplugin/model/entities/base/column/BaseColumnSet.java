/*
 * Ordered, immutable list of columns together with the entity that owns them, used as the column
 * part of keys. The public constructor demands at least one column and takes the owner from the
 * first column's entity. The protected constructors take the owner explicitly and allow an empty
 * set, and the no-argument one leaves the owner null. Equality and hashing look only at the
 * columns, in order, so the same columns in a different order form a different set and the owner
 * is ignored.
 */
package com.quabevel.amp.platformplugin.model.entities.base.column;

import com.quabevel.amp.platformplugin.model.entities.api.Column;
import com.quabevel.amp.platformplugin.model.entities.api.EntityWithColumnsItem;
import com.quabevel.amp.platformplugin.model.entities.api.baseentities.EntityWithColumns;

import java.util.Collection;
import java.util.List;
import java.util.Objects;

public class BaseColumnSet<EntityType extends EntityWithColumns,
        ColumnType extends EntityWithColumnsItem<EntityType>> {

    private static final String COULD_NOT_CREATE_COLUMNS_SET_WITHOUT_COLUMNS =
            "Could not create columns set without columns";

    private final List<ColumnType> columns;
    private EntityType parent;

    /**
     * Empty set with a null parent; no emptiness check applies on this path.
     */
    protected BaseColumnSet() {
        this.columns = List.of();
    }

    public BaseColumnSet(final List<ColumnType> columns) {
        // Rejects null and empty input so that the first column below can always supply the
        // parent.
        if (columns == null || columns.isEmpty()) {
            throw new IllegalArgumentException(COULD_NOT_CREATE_COLUMNS_SET_WITHOUT_COLUMNS);
        }

        // List.copyOf takes a snapshot, so later changes to the caller's list do not show here,
        // and a null element throws NullPointerException.
        this.columns = List.copyOf(columns);
        // Only the first column is consulted for the parent; the others are not checked to share
        // it.
        this.parent = columns.get(0).getEntity();
    }

    protected BaseColumnSet(final Collection<String> columnNames, EntityType parent) {
        // Resolves each name through parent.getColumn in the collection's iteration order, with an
        // unchecked cast. A null returned for a name makes List.copyOf in the delegate throw
        // NullPointerException.
        this(columnNames.stream().map(n -> (ColumnType) parent.getColumn(n)).toList(), parent);
    }

    /**
     * Explicit parent and no emptiness check, unlike the public constructor.
     */
    protected BaseColumnSet(final List<ColumnType> columns, EntityType parent) {
        this.columns = List.copyOf(columns);
        this.parent = parent;
    }

    public int getSize() {
        return columns.size();
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // The exact class must match, then the size, then each position in turn: columns (a, b)
        // and (b, a) are not equal. Parents are never compared.
        final BaseColumnSet columnSet = (BaseColumnSet) o;

        if (columnSet.getSize() != getSize()) {
            return false;
        }

        List<Column> thatColumns = columnSet.getColumns();
        for (int i = 0; i < thatColumns.size(); i++) {
            if (!Objects.equals(thatColumns.get(i), columns.get(i))) {
                return false;
            }
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Hash uses only the column list, matching equals, which also ignores the parent.
        return Objects.hash(this.columns);
    }

    public List<ColumnType> getColumns() {
        return this.columns;
    }

    public EntityType getParent() {
        return parent;
    }
}
