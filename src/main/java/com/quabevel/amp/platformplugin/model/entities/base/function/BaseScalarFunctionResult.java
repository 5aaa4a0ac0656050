/*
 * Holds the return data type of a scalar or aggregate function as a child entity. The
 * getReturnType methods of those functions find this child and map it through getType.
 */
package com.quabevel.amp.platformplugin.model.entities.base.function;

import com.quabevel.amp.platformplugin.model.entities.api.ModelEntity;
import com.quabevel.amp.platformplugin.model.entities.api.function.ScalarFunctionResult;
import com.quabevel.amp.platformplugin.model.entities.base.AbstractModelEntity;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;

public class BaseScalarFunctionResult extends AbstractModelEntity implements ScalarFunctionResult {
    /**
     * Not final, so setType can replace it after the entity is built.
     */
    private BaseDataType type;

    public BaseScalarFunctionResult(
            final BaseDataType type,
            final String name,
            final ModelEntity parent) {
        // The header is built from the name alone, and null is passed for the child categories.
        super(EntityCategory.SCALAR_FUNCTION_RESULT, new EntityHeader(name), parent, null);
        this.type = type;
    }

    /**
     * Get the data type of the function result.
     */
    public BaseDataType getType() {
        return type;
    }

    /**
     * The owning function's getReturnType reads the type on each call, so a new value shows up
     * there at once.
     */
    public void setType(final BaseDataType type) {
        this.type = type;
    }
}
