package com.quabevel.amp.platformplugin.model.entities.base.function;

import com.quabevel.amp.platformplugin.model.entities.api.ModelEntity;
import com.quabevel.amp.platformplugin.model.info.base.EntityWithIdHeader;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;

/**
 * This class represents the scalar functions in the core database of the connected environment.
 */
public abstract class AbstractSystemScalarFunction extends AbstractScalarFunction {
    /**
     * Create a model system scalar function.
     * @param header entity header.
     * @param specificName specific name (used by database to identify function overloads).
     * @param parent parent of this function (currently should be a scalar function library).
     */
    protected AbstractSystemScalarFunction(
            final EntityWithIdHeader header,
            final String specificName,
            final ModelEntity parent) {
        // The category is always SYSTEM_SCALAR_FUNCTIONS, and the child categories are the scalar
        // ones.
        super(
                EntityCategory.SYSTEM_SCALAR_FUNCTIONS,
                header,
                specificName,
                parent);
    }
}
