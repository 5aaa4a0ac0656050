/*
 * Base for indexes of the INDEXES category. Holds an IndexType and a BaseIndexColumnSet that
 * supplies both the columns and each column's sort order. The owning entity is passed in
 * explicitly, and getEntity casts it back from the stored parent; overrides are read from that
 * entity. indexText renders the columns and orders into one comma-separated list.
 */
package com.quabevel.amp.platformplugin.model.entities.base.constraint;

import com.quabevel.amp.platformplugin.model.entities.api.EntityWithColumnsItem;
import com.quabevel.amp.platformplugin.model.entities.api.Index;
import com.quabevel.amp.platformplugin.model.entities.api.baseentities.EntityWithColumns;
import com.quabevel.amp.platformplugin.model.entities.base.AbstractModelEntity;
import com.quabevel.amp.platformplugin.model.entities.base.column.BaseIndexColumnSet;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.model.IndexType;
import com.quabevel.pro.platform.commonapi.model.OrderType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class AbstractIndex<EntityType extends EntityWithColumns,
        ColumnType extends EntityWithColumnsItem<EntityType>>
        extends AbstractModelEntity implements Index<EntityType, ColumnType> {
    /**
     * Boxed, so it stays null until setIsNameGenerated is called.
     */
    private Boolean isNameGenerated;

    private final IndexType type;
    protected BaseIndexColumnSet<EntityType, ColumnType> columnSet;

    public AbstractIndex(final String name,
                         final String unquotedName,
                         final String description,
                         final IndexType indexType,
                         final BaseIndexColumnSet<EntityType, ColumnType> columnSet,
                         EntityType parent) {
        // Bundles the name parts into an EntityHeader and delegates.
        this(new EntityHeader(name, unquotedName, description), indexType, columnSet, parent);
    }

    public AbstractIndex(final EntityHeader header,
                         final IndexType indexType,
                         final BaseIndexColumnSet<EntityType, ColumnType> columnSet,
                         EntityType parent) {
        // Unlike keys, the parent comes from the argument rather than from the column set, so
        // nothing here ties the two together.
        super(EntityCategory.INDEXES, header, parent, null);
        this.type = indexType;
        this.columnSet = columnSet;
    }

    @Override
    public String indexText() {
        // Builds "name" or "name ORDER" per column and joins them with a comma and space: columns
        // a ASC and b DESC give "a, b DESC". ASC is left implicit, and index i of the orders must
        // exist for every column.
        List<String> columnsWithColumnType = new ArrayList<>();
        List<OrderType> indexColumnTypes = columnSet.getIndexColumnTypes();
        for (int i = 0; i < getColumns().size(); i++) {
            columnsWithColumnType.add(String.format("%s%s",
                    getColumns().get(i).getName(),
                    indexColumnTypes.get(i) == OrderType.ASC ? "" : " " + indexColumnTypes.get(i).name()));
        }

        return String.join(", ", columnsWithColumnType);
    }

    @Override
    public OrderType getExistingColumnOrderType(int positionInKey) {
        // Zero-based position into the column set's order list.
        return columnSet.getExistingColumnOrderType(positionInKey);
    }

    @Override
    public List<ColumnType> getColumns() {
        return columnSet.getColumns();
    }

    @Override
    public EntityType getEntity() {
        // Unchecked cast of the stored parent; it matches the parent given at construction.
        return (EntityType) getParent();
    }

    @Override
    public Map<String, Object> getOverrides() {
        // The index has no overrides of its own and reports those of the owning entity, which must
        // be set.
        return getEntity().getOverrides();
    }

    @Override
    public IndexType getType() {
        return this.type;
    }

    public BaseIndexColumnSet<EntityType, ColumnType> getColumnSet() {
        return this.columnSet;
    }

    @Override
    public Boolean getIsNameGenerated() {
        return this.isNameGenerated;
    }

    public void setIsNameGenerated(final Boolean isNameGenerated) {
        this.isNameGenerated = isNameGenerated;
    }
}
