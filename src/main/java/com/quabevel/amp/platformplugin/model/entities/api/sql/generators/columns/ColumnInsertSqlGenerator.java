/*
 * Makes a column an insert generator that never builds SQL itself, so whether an insert is
 * possible depends on the entity that owns it.
 */
package com.quabevel.amp.platformplugin.model.entities.api.sql.generators.columns;

import com.quabevel.amp.platformplugin.model.Messages;
import com.quabevel.amp.platformplugin.model.entities.api.ModelEntity;
import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.InsertSqlGenerator;
import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;

import java.util.List;

public interface ColumnInsertSqlGenerator extends InsertSqlGenerator, ModelEntity {
    @Override
    default String generateInsert(final List<ModelEntity> modelEntities) {
        throw new QuabevelRuntimeException(Messages.getOperationNotAllowedErrorMessage());
    }

    @Override
    default boolean canGenerateInsert() {
        // This is false when the parent is not an InsertSqlGenerator, including a null parent,
        // because instanceof rejects null.
        return getParent() instanceof InsertSqlGenerator parentGenerator && parentGenerator.canGenerateInsert();
    }
}
