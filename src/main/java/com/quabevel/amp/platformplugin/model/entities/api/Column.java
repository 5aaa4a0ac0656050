/*
 * Describes a column with data type, nullability, default value and position; its owner and
 * qualified name come from the parent entity.
 */
package com.quabevel.amp.platformplugin.model.entities.api;

import com.quabevel.amp.platformplugin.model.entities.api.baseentities.EntityWithColumns;
import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;

public interface Column<EntityType extends EntityWithColumns> extends EntityWithColumnsItem<EntityType>, EntityWithPosition {
    @Override
    @SuppressWarnings("unchecked")
    default EntityType getEntity() {
        // Unchecked cast, so the parent must really be an EntityType.
        return (EntityType) getParent();
    }

    BaseDataType getDataType();

    boolean isNullable();

    String getDefaultValue();

    @Override
    default String getFqn() {
        // For example, parent "s.t" and name "c" give "s.t.c".
        return String.format("%s.%s", getParent().getFqn(), getName());
    }
}
