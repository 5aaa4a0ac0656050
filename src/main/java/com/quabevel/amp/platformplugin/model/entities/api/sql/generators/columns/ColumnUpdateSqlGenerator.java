/*
 * Makes a column an update generator that never builds SQL itself, so whether an update is
 * possible depends on the entity that owns it.
 */
package com.quabevel.amp.platformplugin.model.entities.api.sql.generators.columns;

import com.quabevel.amp.platformplugin.model.Messages;
import com.quabevel.amp.platformplugin.model.entities.api.ModelEntity;
import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.UpdateSqlGenerator;
import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;

import java.util.List;

public interface ColumnUpdateSqlGenerator extends UpdateSqlGenerator, ModelEntity {
    @Override
    default String generateUpdate(final List<ModelEntity> modelEntities) {
        throw new QuabevelRuntimeException(Messages.getOperationNotAllowedErrorMessage());
    }

    @Override
    default boolean canGenerateUpdate() {
        // This is false when the parent is not an UpdateSqlGenerator, including a null parent,
        // because instanceof rejects null.
        return getParent() instanceof UpdateSqlGenerator parentGenerator && parentGenerator.canGenerateUpdate();
    }
}
