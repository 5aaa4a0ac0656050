package com.quabevel.pro.postgres.base.old.model.entity.routine;

import com.quabevel.pro.platform.postgres.base.core.model.routine.property.PostgresPlatformVolatileType;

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
