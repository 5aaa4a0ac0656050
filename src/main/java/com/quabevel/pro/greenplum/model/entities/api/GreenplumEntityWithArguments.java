/*
 * Routine entities inside a schema share this interface, which fixes how arguments and data types
 * become text. Arguments and standalone data types are formatted by the same DataTypeUtils default
 * formatter. The signature is added to the fully qualified name so that routines with the same
 * name get different FQNs.
 */
package com.quabevel.pro.greenplum.model.entities.api;

import com.quabevel.amp.platformplugin.model.entities.api.Argument;
import com.quabevel.amp.platformplugin.model.entities.api.baseentities.EntityWithArguments;
import com.quabevel.amp.platformplugin.util.ModelEntityUtils;
import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;
import com.quabevel.pro.platform.commonapi.datatype.DataTypeUtils;
import com.quabevel.pro.postgres.base.old.model.entity.routine.PostgresPlatformRoutinePropertySource;

public interface GreenplumEntityWithArguments extends EntityWithArguments, GreenplumEntityWithSchema, PostgresPlatformRoutinePropertySource {
    @Override
    default String argumentToString(Argument arg) {
        // The argument's mode is included, and its type goes through the same formatter that
        // formatDataType uses.
        return ModelEntityUtils.argumentWithModesToString(arg, DataTypeUtils::defaultFormatDataType);
    }

    @Override
    default String getFqn() {
        // Appends getSignature() directly to the database.schema.name form with no separator. For
        // example, database "sales", schema "public" and routine "f" give "sales.public.f"
        // followed by the signature text.
        return GreenplumEntityWithSchema.super.getFqn() + getSignature();
    }

    @Override
    default String formatDataType(BaseDataType dataType) {
        return DataTypeUtils.defaultFormatDataType(dataType);
    }
}
