/*
 * Column set for indexes that adds a sort order to each column. Orders are kept in a second list
 * parallel to the columns, where entry i belongs to column i. The constructors keep both lists the
 * same length. Equality and hashing cover both lists, so the same columns with a different order
 * on any of them form a different set.
 */
package com.quabevel.amp.platformplugin.model.entities.base.column;

import com.quabevel.amp.platformplugin.model.entities.api.Column;
import com.quabevel.amp.platformplugin.model.entities.api.EntityWithColumnsItem;
import com.quabevel.amp.platformplugin.model.entities.api.baseentities.EntityWithColumns;
import com.quabevel.amp.platformplugin.util.OrderedItem;
import com.quabevel.pro.platform.commonapi.model.OrderType;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class BaseIndexColumnSet<EntityType extends EntityWithColumns, ColumnType extends EntityWithColumnsItem<EntityType>>
        extends BaseColumnSet<EntityType, ColumnType> {
    private final List<OrderType> indexColumnTypes;

    protected BaseIndexColumnSet() {
        // Pairs with the empty protected parent constructor, giving empty columns, empty orders
        // and a null parent.
        this.indexColumnTypes = List.of();
    }

    public BaseIndexColumnSet(final Collection<OrderedItem<ColumnType>> columns) {
        // Splits the ordered items into items and orders with two passes over the same collection,
        // so both lists keep the same iteration order and stay aligned.
        this(columns.stream().map(OrderedItem::getItem).toList(), columns.stream()
                .map(OrderedItem::getOrder)
                .toList());
    }

    public BaseIndexColumnSet(final List<ColumnType> columns, final List<OrderType> indexColumnTypes) {
        // The parent check runs first, so null or empty columns fail with the column message
        // before the order list is looked at.
        super(columns);

        // Demands one order per column: 3 columns with 2 orders, or a null order list, throw
        // IllegalArgumentException.
        if (indexColumnTypes == null || indexColumnTypes.size() != getSize()) {
            throw new IllegalArgumentException("All index columns should have type");
        }
        this.indexColumnTypes = Collections.unmodifiableList(indexColumnTypes);
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        final BaseIndexColumnSet indexColumnSet = (BaseIndexColumnSet) o;

        if (indexColumnSet.getSize() != getSize()) {
            return false;
        }

        List<Column> thatColumns = indexColumnSet.getColumns();
        List<OrderType> thatTypes = indexColumnSet.getIndexColumnTypes();
        for (int i = 0; i < thatColumns.size(); i++) {
            // Columns and orders are compared position by position: (a ASC, b DESC) and (a ASC, b
            // ASC) differ at position 1 and are not equal.
            if (!Objects.equals(thatColumns.get(i), getColumns().get(i))
                    || !Objects.equals(thatTypes.get(i), this.indexColumnTypes.get(i))) {
                return false;
            }
        }

        return true;
    }

    public OrderType getExistingColumnOrderType(final int positionInKey) {
        // positionInKey is zero-based; a position at or past the column count throws
        // IndexOutOfBoundsException.
        return getIndexColumnTypes().get(positionInKey);
    }

    @Override
    public int hashCode() {
        // Hash covers both columns and orders, in line with equals.
        return Objects.hash(getColumns(), getIndexColumnTypes());
    }

    public List<OrderType> getIndexColumnTypes() {
        return indexColumnTypes;
    }
}
