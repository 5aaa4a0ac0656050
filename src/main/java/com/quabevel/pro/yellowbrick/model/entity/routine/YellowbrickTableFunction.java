/*
 * Represents a function in a Yellowbrick schema on the generic table function base, keeping the
 * Postgres function properties in its own field for getRoutineProperties.
 */
package com.quabevel.pro.yellowbrick.model.entity.routine;

import com.quabevel.amp.platformplugin.model.entities.base.function.AbstractTableFunction;
import com.quabevel.amp.platformplugin.model.info.base.EntityWithIdHeader;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.postgres.base.old.model.entity.routine.PostgresPlatformFunctionProperties;
import com.quabevel.pro.yellowbrick.model.entity.YellowbrickSchema;
import com.quabevel.pro.yellowbrick.model.entity.api.YellowbrickEntityWithArguments;

/**
 * A Table function is an object in schema that returns a table.
 */
public class YellowbrickTableFunction extends AbstractTableFunction implements YellowbrickEntityWithArguments {

    private final PostgresPlatformFunctionProperties routineProperties;

    public YellowbrickTableFunction(final EntityWithIdHeader header,
                                    final PostgresPlatformFunctionProperties routineProperties,
                                    final YellowbrickSchema parent) {
        // The parent schema chooses the category: a system schema gives system table functions and
        // any other gives table functions; the base receives null as its third argument while the
        // properties live in this class's field.
        super(parent.isSystemSchema() ? EntityCategory.SYSTEM_TABLE_FUNCTIONS : EntityCategory.TABLE_FUNCTIONS,
                header, null, parent);
        this.routineProperties = routineProperties;
    }

    @Override
    public PostgresPlatformFunctionProperties getRoutineProperties() {
        return routineProperties;
    }
}
