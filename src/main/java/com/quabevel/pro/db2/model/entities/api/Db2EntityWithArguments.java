/*
 * Gives Db2 entities that take arguments Db2-specific rendering: argument text is built by
 * ModelEntityUtils with Db2DataTypes.formatDataType as its type formatter, the same formatter
 * renders bare data types, and the qualified name gets the signature appended.
 */
package com.quabevel.pro.db2.model.entities.api;

import com.quabevel.amp.platformplugin.model.entities.api.Argument;
import com.quabevel.amp.platformplugin.model.entities.api.baseentities.EntityWithVarArgs;
import com.quabevel.amp.platformplugin.util.ModelEntityUtils;
import com.quabevel.pro.db2.model.datatype.Db2DataTypes;
import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;

public interface Db2EntityWithArguments extends EntityWithVarArgs, Db2EntityWithSchema {

    @Override
    default String argumentToString(final Argument argument) {
        return ModelEntityUtils.argumentWithModesToString(argument, Db2DataTypes::formatDataType);
    }

    @Override
    default String getFqn() {
        // Uses Db2EntityWithSchema's getFqn explicitly, then appends getSignature() with no
        // separator.
        return Db2EntityWithSchema.super.getFqn() + getSignature();
    }

    @Override
    default String formatDataType(BaseDataType dataType) {
        return Db2DataTypes.formatDataType(dataType);
    }
}
