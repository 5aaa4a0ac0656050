/*
 * Key base with an id header, used by the foreign key with id. It passes the column set's parent
 * up as the model parent, but getEntity instead asks the first column for its entity.
 * isNameGenerated can be set only from subclasses and stays null until then.
 */
package com.quabevel.amp.platformplugin.model.entities.base.constraint;

import com.quabevel.amp.platformplugin.model.entities.api.EntityWithColumnsItem;
import com.quabevel.amp.platformplugin.model.entities.api.baseentities.EntityWithColumns;
import com.quabevel.amp.platformplugin.model.entities.api.baseentities.Key;
import com.quabevel.amp.platformplugin.model.entities.base.AbstractModelEntityWithId;
import com.quabevel.amp.platformplugin.model.entities.base.column.BaseColumnSet;
import com.quabevel.amp.platformplugin.model.info.base.EntityWithIdHeader;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;

import java.util.List;
import java.util.Map;

public abstract class AbstractKeyWithId<EntityType extends EntityWithColumns, ColumnType extends EntityWithColumnsItem<EntityType>>
        extends AbstractModelEntityWithId implements Key<EntityType, ColumnType> {
    protected BaseColumnSet<EntityType, ColumnType> columns;
    private Boolean isNameGenerated;

    public AbstractKeyWithId(final EntityCategory category, final EntityWithIdHeader header,
            final BaseColumnSet<EntityType, ColumnType> columns) {
        // A null column set throws NullPointerException before any field is set.
        super(category, header, columns.getParent(), null);
        this.columns = columns;
    }

    @Override
    public EntityType getEntity() {
        // Reads the first column's entity with an unchecked cast; an empty column set throws
        // IndexOutOfBoundsException here.
        return (EntityType) getColumns().get(0).getEntity();
    }

    @Override
    public List<ColumnType> getColumns() {
        return columns.getColumns();
    }

    @Override
    public Map<String, Object> getOverrides() {
        // Overrides belong to the entity found through the first column.
        return getEntity().getOverrides();
    }

    /**
     * Protected and final, so only subclasses set it and cannot change how it is stored.
     */
    protected final void setIsNameGenerated(boolean value) {
        this.isNameGenerated = value;
    }

    @Override
    public Boolean getIsNameGenerated() {
        return isNameGenerated;
    }
}
