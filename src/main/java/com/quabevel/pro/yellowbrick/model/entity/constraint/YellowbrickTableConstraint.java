/*
 * Shared behaviour for Yellowbrick primary, unique, foreign and referenced-by keys. The schema is
 * reached through the constrained entity, and rename support is read from the server's Postgres
 * properties.
 */
package com.quabevel.pro.yellowbrick.model.entity.constraint;

import com.quabevel.amp.platformplugin.model.entities.api.baseentities.Key;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.postgres.base.old.model.entity.constraint.PostgresPlatformConstraint;
import com.quabevel.pro.platform.postgres.base.core.model.server.feature.PostgresPlatformDdlFeature;
import com.quabevel.pro.yellowbrick.model.entity.YellowbrickColumn;
import com.quabevel.pro.yellowbrick.model.entity.YellowbrickSchema;
import com.quabevel.pro.yellowbrick.model.entity.api.YellowbrickEntityWithColumns;

public interface YellowbrickTableConstraint
    extends Key<YellowbrickEntityWithColumns, YellowbrickColumn>, PostgresPlatformConstraint {

    default YellowbrickSchema getSchema() {
        return getEntity().getSchema();
    }

    default DbObjectName getSchemaName() {
        return getSchema().getDbObjectName();
    }

    /**
     * True only when the server, reached through schema and then database, reports
     * RENAME_TABLE_CONSTRAINT as supported.
     */
    @Override
    default boolean canGenerateRename() {
        return getSchema().getDatabase().getServer().getPostgresProps().isSupported(PostgresPlatformDdlFeature.RENAME_TABLE_CONSTRAINT);
    }
}
