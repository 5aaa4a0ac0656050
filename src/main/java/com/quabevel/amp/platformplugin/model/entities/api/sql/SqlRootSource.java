package com.quabevel.amp.platformplugin.model.entities.api.sql;

import com.quabevel.amp.platformplugin.model.entities.api.ModelEntity;
import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.SqlGenerator;

/**
 * Model entities that implements this interface must return a SqlGenerator to be used as a source for model
 * generated SQL
 */
public interface SqlRootSource extends ModelEntity {
    /**
     * @return SqlGenerator to be used as root in model generated SQL
     */
    SqlGenerator getSqlRoot();
}
