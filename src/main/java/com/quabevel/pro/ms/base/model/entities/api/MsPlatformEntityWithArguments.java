package com.quabevel.pro.ms.base.model.entities.api;

import com.quabevel.amp.platformplugin.model.entities.api.Argument;
import com.quabevel.amp.platformplugin.model.entities.api.baseentities.EntityWithArguments;
import com.quabevel.amp.platformplugin.util.ModelEntityUtils;
import com.quabevel.pro.ms.base.model.info.datatype.MsPlatformDataTypes;
import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;

/**
 * Indicates that entity has arguments and signature.
 */
public interface MsPlatformEntityWithArguments extends EntityWithArguments, MsPlatformEntityWithSchema {

    /**
     * Whether the function returns NULL without running when an argument is NULL
     * (RETURNS NULL ON NULL INPUT).
     */
    boolean isReturnNullIfArgNull();

    @Override
    default String argumentToString(Argument argument) {
        // Arguments are rendered with their modes, and data types are formatted with the same
        // formatter that formatDataType uses.
        return ModelEntityUtils.argumentWithModesToString(argument, MsPlatformDataTypes::formatDataType);
    }

    @Override
    default String getFqn() {
        // The FQN is the schema-qualified name followed by the signature, so overloads with the
        // same name get distinct FQNs.
        return MsPlatformEntityWithSchema.super.getFqn() + getSignature();
    }

    @Override
    default String formatDataType(final BaseDataType dataType) {
        return MsPlatformDataTypes.formatDataType(dataType);
    }
}
