/*
 * Carries what is read for an aggregate on top of the function properties; every field is an
 * object or boxed type, so a builder call that skips one leaves it null.
 */
package com.quabevel.pro.platform.postgres.base.core.model.routine.property;

import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;
import com.quabevel.pro.platform.postgres.base.core.model.PostgresPlatformObjectAndSchema;

import java.util.Map;

import lombok.Getter;
import lombok.experimental.SuperBuilder;

/**
 * Properties of Postgres aggregate functions, read from pg_aggregate.
 */
@Getter
@SuperBuilder
public class PostgresPlatformAggregateFunctionProperties extends PostgresPlatformFunctionProperties {
    /**
     * Keyed by PostgresPlatformAggregateFunctionReference; each value names an object together
     * with its schema.
     */
    private final Map<PostgresPlatformAggregateFunctionReference, PostgresPlatformObjectAndSchema> references;
    private final String initialStateValue;
    private final BaseDataType internalDataType;
    private final PostgresPlatformAggregateKind aggregateKind;
    private final Integer directArgumentNumber;
    private final Boolean passExtraDummyArgumentsToFinalFunction;
    private final Boolean passExtraDummyArgumentsToMovingFinalFunction;
    private final Integer aproximateTransitionStateSize;
    private final Integer aproximateMovingTransitionStateSize;
    /**
     * The moving fields pair with internalDataType, initialStateValue and
     * aproximateTransitionStateSize above.
     */
    private final BaseDataType movingInternalDataType;
    private final String movingInitialStateValue;
}
