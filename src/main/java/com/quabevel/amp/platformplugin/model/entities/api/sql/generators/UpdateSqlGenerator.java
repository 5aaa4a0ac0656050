/*
 * Emits update SQL from child entities; canGenerateUpdate defaults to true, so implementers opt
 * out by overriding it.
 */
package com.quabevel.amp.platformplugin.model.entities.api.sql.generators;

import com.quabevel.amp.platformplugin.model.entities.api.ModelEntity;

import java.util.List;

public interface UpdateSqlGenerator extends SqlGenerator {

    String generateUpdate(List<ModelEntity> children);

    default boolean canGenerateUpdate() {
        return true;
    }
}
