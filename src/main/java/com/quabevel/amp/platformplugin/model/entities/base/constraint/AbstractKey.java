/*
 * Base for constraints defined over a column set, such as check and foreign keys. The owning
 * entity is never passed separately: it is taken from the column set's parent, both for the model
 * parent and for getEntity, so the two always agree. Overrides come from that entity.
 * isNameGenerated stays null until set.
 */
package com.quabevel.amp.platformplugin.model.entities.base.constraint;

import com.quabevel.amp.platformplugin.model.entities.api.EntityWithColumnsItem;
import com.quabevel.amp.platformplugin.model.entities.api.baseentities.EntityWithColumns;
import com.quabevel.amp.platformplugin.model.entities.api.baseentities.Key;
import com.quabevel.amp.platformplugin.model.entities.base.AbstractModelEntity;
import com.quabevel.amp.platformplugin.model.entities.base.column.BaseColumnSet;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;

import java.util.List;
import java.util.Map;

public abstract class AbstractKey<EntityType extends EntityWithColumns,
        ColumnType extends EntityWithColumnsItem<EntityType>>
        extends AbstractModelEntity
        implements Key<EntityType, ColumnType> {

    /**
     * Boxed so that "not set" (null) can be told apart from false.
     */
    protected Boolean isNameGenerated;
    protected BaseColumnSet<EntityType, ColumnType> columns;

    public AbstractKey(final EntityCategory category,
                       final EntityHeader header,
                       final BaseColumnSet<EntityType, ColumnType> columns) {
        // A null column set throws NullPointerException here. A set made by the public
        // BaseColumnSet constructor provides its first column's entity as parent, while the empty
        // protected one provides null.
        super(category, header, columns.getParent(), null);
        this.columns = columns;
    }

    public AbstractKey(final EntityCategory category,
                       final String name,
                       final String unquotedName,
                       final String description,
                       final BaseColumnSet<EntityType, ColumnType> columns) {
        this(category, new EntityHeader(name, unquotedName, description), columns);
    }

    /**
     * Final, and it takes a primitive, so once called the value can never return to null.
     */
    public final void setIsNameGenerated(boolean isNameGenerated) {
        this.isNameGenerated = isNameGenerated;
    }

    @Override
    public List<ColumnType> getColumns() {
        return columns.getColumns();
    }

    @Override
    public EntityType getEntity() {
        // The same object that was handed to the super constructor as parent.
        return columns.getParent();
    }

    @Override
    public Map<String, Object> getOverrides() {
        // The key reports the overrides of its owning entity, so an entity without them fails
        // here.
        return getEntity().getOverrides();
    }

    @Override
    public Boolean getIsNameGenerated() {
        return isNameGenerated;
    }
}
