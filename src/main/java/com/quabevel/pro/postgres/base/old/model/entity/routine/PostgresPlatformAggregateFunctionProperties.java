package com.quabevel.pro.postgres.base.old.model.entity.routine;

import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;
import com.quabevel.pro.platform.postgres.base.core.model.routine.property.PostgresPlatformAggregateFunctionReference;
import com.quabevel.pro.platform.postgres.base.core.model.routine.property.PostgresPlatformAggregateKind;
import com.quabevel.pro.postgres.base.old.model.info.PostgresPlatformEntityWithSchema;

import java.util.Map;

import lombok.Getter;
import lombok.experimental.SuperBuilder;

/**
 * Properties of Postgres aggregate functions, read from pg_aggregate.
 */
@Getter
@SuperBuilder
public class PostgresPlatformAggregateFunctionProperties extends PostgresPlatformFunctionProperties {
    private final Map<PostgresPlatformAggregateFunctionReference, PostgresPlatformEntityWithSchema> references;
    private final String initialStateValue;
    private final BaseDataType internalDataType;
    private final PostgresPlatformAggregateKind aggregateKind;
    private final Integer directArgumentNumber;
    private final Boolean passExtraDummyArgumentsToFinalFunction;
    private final Boolean passExtraDummyArgumentsToMovingFinalFunction;
    private final Integer aproximateTransitionStateSize;
    private final Integer aproximateMovingTransitionStateSize;
    private final BaseDataType movingInternalDataType;
    private final String movingInitialStateValue;
}
