package com.quabevel.amp.platformplugin.model.entities.api.sql.generators;

import com.quabevel.amp.platformplugin.model.entities.api.ModelEntity;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.ExecutableSqlScript;

import java.util.List;

/**
 * Produces an executable select returning a limited number of rows, with columns derived from the
 * given child entities.
 */
public interface SelectNRowsSqlGenerator extends SqlGenerator {
    ExecutableSqlScript generateSelectNRows(List<ModelEntity> children);
}
