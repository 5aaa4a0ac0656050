/*
 * Emits insert SQL for an entity from its child model entities; canGenerateInsert defaults to
 * true, so implementers opt out by overriding it.
 */
package com.quabevel.amp.platformplugin.model.entities.api.sql.generators;

import com.quabevel.amp.platformplugin.model.entities.api.ModelEntity;

import java.util.List;

public interface InsertSqlGenerator extends SqlGenerator {
    String generateInsert(List<ModelEntity> children);

    default boolean canGenerateInsert() {
        return true;
    }
}
