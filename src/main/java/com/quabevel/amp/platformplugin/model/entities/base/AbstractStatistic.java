/*
 * Represents a statistic in the STATISTICS category whose parent is the entity owning the columns.
 * The column list comes from the given column set. statisticText joins the column names with ", ",
 * e.g. columns A and B give "A, B". getEntity casts the parent back to the owning type, and
 * getOverrides delegates to that entity, so both need the parent to be set.
 */
package com.quabevel.amp.platformplugin.model.entities.base;

import com.quabevel.amp.platformplugin.model.entities.api.Column;
import com.quabevel.amp.platformplugin.model.entities.api.Statistic;
import com.quabevel.amp.platformplugin.model.entities.api.baseentities.EntityWithColumns;
import com.quabevel.amp.platformplugin.model.entities.base.column.BaseColumnSet;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.sql.NameSource;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public abstract class AbstractStatistic<EntityType extends EntityWithColumns, ColumnType extends Column<EntityType>>
        extends AbstractModelEntity
        implements Statistic<EntityType, ColumnType> {
    private final BaseColumnSet<EntityType, ColumnType> columns;

    protected AbstractStatistic(EntityHeader header,
                                BaseColumnSet<EntityType, ColumnType> columns,
                                EntityType parent) {
        // Passes null as the supported child categories, so a statistic has no child categories.
        super(EntityCategory.STATISTICS, header, parent, null);
        this.columns = columns;
    }

    @Override
    public List<ColumnType> getColumns() {
        return this.columns.getColumns();
    }

    @Override
    public String statisticText() {
        return getColumns().stream().map(NameSource::getName).collect(Collectors.joining(", "));
    }

    @Override
    @SuppressWarnings("unchecked")
    public EntityType getEntity() {
        // Unchecked cast of the parent. It returns null after clearParent, and getOverrides then
        // throws.
        return (EntityType) getParent();
    }

    @Override
    public Map<String, Object> getOverrides() {
        return getEntity().getOverrides();
    }

}
