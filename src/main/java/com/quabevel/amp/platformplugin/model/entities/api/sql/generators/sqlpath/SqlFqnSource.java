/*
 * Builds an entity's SQL fully qualified name by passing the prefix and name that implementers
 * supply, with "." as the separator, to joinIfNotBlank. canGetSqlFqn defaults to true.
 */
package com.quabevel.amp.platformplugin.model.entities.api.sql.generators.sqlpath;

import com.quabevel.amp.platformplugin.model.entities.api.ModelEntity;
import com.quabevel.pro.common.utils.CommonStringUtils;

/**
 * SqlFqnSource interface.
 */
public interface SqlFqnSource extends ModelEntity {
    default boolean canGetSqlFqn() {
        return true;
    }

    default String getSqlFqn() {
        return CommonStringUtils.joinIfNotBlank(".", new String[]{getSqlFqnPrefix(), getSqlFqnName()});
    }

    String getSqlFqnPrefix();

    String getSqlFqnName();
}
