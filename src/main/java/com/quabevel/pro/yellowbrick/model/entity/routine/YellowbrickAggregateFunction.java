/*
 * Represents an aggregate function in a Yellowbrick schema, built on the generic aggregate base
 * and carrying Postgres aggregate properties. The parent schema decides at construction whether it
 * is filed as a system or user aggregate, and arguments are rendered by their data type alone.
 */
package com.quabevel.pro.yellowbrick.model.entity.routine;

import com.quabevel.amp.platformplugin.model.entities.api.Argument;
import com.quabevel.amp.platformplugin.model.entities.base.function.AbstractAggregateFunction;
import com.quabevel.amp.platformplugin.model.info.base.EntityWithIdHeader;
import com.quabevel.pro.platform.commonapi.datatype.DataTypeUtils;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.postgres.base.old.model.entity.routine.PostgresPlatformAggregateFunctionProperties;
import com.quabevel.pro.yellowbrick.model.entity.YellowbrickSchema;
import com.quabevel.pro.yellowbrick.model.entity.api.YellowbrickEntityWithArguments;

public class YellowbrickAggregateFunction extends AbstractAggregateFunction implements YellowbrickEntityWithArguments {

    private final PostgresPlatformAggregateFunctionProperties routineProperties;

    public YellowbrickAggregateFunction(final EntityWithIdHeader header,
                                        final PostgresPlatformAggregateFunctionProperties routineProperties,
                                        final YellowbrickSchema parent) {
        // A system schema puts the function under system aggregate functions and any other schema
        // under plain aggregate functions; the base receives null as its third argument.
        super(parent.isSystemSchema() ? EntityCategory.SYSTEM_AGGREGATE_FUNCTIONS : EntityCategory.AGGREGATE_FUNCTIONS,
                header, null, parent);
        this.routineProperties = routineProperties;
    }

    @Override
    public String argumentToString(final Argument arg) {
        // Only the data type is formatted, so an argument's name plays no part in the text.
        return DataTypeUtils.defaultFormatDataType(arg.getDataType());
    }

    @Override
    public PostgresPlatformAggregateFunctionProperties getRoutineProperties() {
        return routineProperties;
    }
}
