package com.quabevel.amp.platformplugin.model.entities.api.sql.generators;

import com.quabevel.amp.platformplugin.model.entities.api.ModelEntity;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.ExecutableSqlScript;

import java.util.List;

/**
 * Produces an executable select that returns duplicated rows for an entity, with columns taken
 * from the given child entities.
 */
public interface SelectDuplicatedNRowsSqlGenerator extends SqlGenerator {
    ExecutableSqlScript generateSelectDuplicatedNRows(List<ModelEntity> children);
}
