/*
 * Extends the schema-scoped entity contract for entities that have argument lists.
 */
package platforms.netezza.model.entities.api;

import com.quabevel.amp.platformplugin.model.entities.api.baseentities.EntityWithVarArgs;
import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;

import platforms.netezza.model.info.datatype.NetezzaDataTypes;

public interface NetezzaEntityWithArguments extends EntityWithVarArgs, NetezzaEntityWithSchema {

    @Override
    default String getFqn() {
        // The signature is appended with no separator, so D.S.F is followed directly by whatever
        // getSignature returns.
        return NetezzaEntityWithSchema.super.getFqn() + getSignature();
    }

    @Override
    default String formatDataType(BaseDataType dataType) {
        return NetezzaDataTypes.formatDataType(dataType);
    }
}
