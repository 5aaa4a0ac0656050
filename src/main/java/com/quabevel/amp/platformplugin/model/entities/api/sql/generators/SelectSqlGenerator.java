package com.quabevel.amp.platformplugin.model.entities.api.sql.generators;

import com.quabevel.amp.platformplugin.model.entities.api.ModelEntity;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.ExecutableSqlScript;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.SqlKind;

import java.util.List;

/**
 * Produces an executable select for an entity from its children, with the SqlKind chosen by the
 * caller to steer column rendering.
 */
public interface SelectSqlGenerator extends SqlGenerator {
    ExecutableSqlScript generateSelect(List<ModelEntity> children, SqlKind sqlKind);
}
