/*
 * Represents a scalar function in a Yellowbrick schema on the generic scalar function base,
 * holding the Postgres function properties that getRoutineProperties returns as given.
 */
package com.quabevel.pro.yellowbrick.model.entity.routine;

import com.quabevel.amp.platformplugin.model.entities.base.function.AbstractScalarFunction;
import com.quabevel.amp.platformplugin.model.info.base.EntityWithIdHeader;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.postgres.base.old.model.entity.routine.PostgresPlatformFunctionProperties;
import com.quabevel.pro.yellowbrick.model.entity.YellowbrickSchema;
import com.quabevel.pro.yellowbrick.model.entity.api.YellowbrickEntityWithArguments;

public class YellowbrickScalarFunction extends AbstractScalarFunction implements YellowbrickEntityWithArguments {

    /**
     * Set once by the constructor and never replaced, since the field is final.
     */
    private final PostgresPlatformFunctionProperties routineProperties;

    public YellowbrickScalarFunction(final EntityWithIdHeader header,
                                     final PostgresPlatformFunctionProperties routineProperties,
                                     final YellowbrickSchema parent) {
        // The category follows the parent schema: system schemas yield system scalar functions and
        // others ordinary scalar functions, so one class serves both kinds.
        super(parent.isSystemSchema() ? EntityCategory.SYSTEM_SCALAR_FUNCTIONS : EntityCategory.SCALAR_FUNCTIONS,
                header, null, parent);
        this.routineProperties = routineProperties;
    }

    @Override
    public PostgresPlatformFunctionProperties getRoutineProperties() {
        return routineProperties;
    }
}
