package com.quabevel.pro.platform.postgres.base.core.model.routine.property;

import lombok.Getter;
import lombok.experimental.SuperBuilder;

/**
 * Properties of Postgres functions: strictness and volatility come on top of the routine ones.
 */
@Getter
@SuperBuilder
public class PostgresPlatformFunctionProperties extends PostgresPlatformRoutineProperties {
    private final Boolean isStrict;
    private final PostgresPlatformVolatileType volatileType;
}
