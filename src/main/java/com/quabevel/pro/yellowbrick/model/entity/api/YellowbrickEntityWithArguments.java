/*
 * Supplies defaults for schema-level entities that take arguments: the qualified name gets the
 * argument signature appended, data types use the shared default formatting, and the SQL prefix is
 * the owning schema's SQL name.
 */
package com.quabevel.pro.yellowbrick.model.entity.api;

import com.quabevel.amp.platformplugin.model.entities.api.baseentities.EntityWithArguments;
import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;
import com.quabevel.pro.platform.commonapi.datatype.DataTypeUtils;
import com.quabevel.pro.postgres.base.old.model.entity.routine.PostgresPlatformRoutinePropertySource;

public interface YellowbrickEntityWithArguments extends EntityWithArguments, YellowbrickEntityWithSchema,
        PostgresPlatformRoutinePropertySource {

    @Override
    default String getFqn() {
        // The database.schema.name form from the schema interface is followed directly by the
        // signature; no separator is added here.
        return YellowbrickEntityWithSchema.super.getFqn() + getSignature();
    }

    @Override
    default String formatDataType(BaseDataType dataType) {
        return DataTypeUtils.defaultFormatDataType(dataType);
    }

    @Override
    default String getSqlFqnPrefix() {
        return getSchema().getSqlFqn();
    }

}
