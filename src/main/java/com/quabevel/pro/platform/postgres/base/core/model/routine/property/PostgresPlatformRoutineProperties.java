package com.quabevel.pro.platform.postgres.base.core.model.routine.property;

import java.util.List;

import lombok.Getter;
import lombok.experimental.SuperBuilder;

/**
 * Properties shared by every Postgres routine kind.
 */
@Getter
@SuperBuilder
public class PostgresPlatformRoutineProperties {
    private final String owner;
    private final String source;
    private final String prosrc;
    private final String language;
    private final Boolean executeAsOwner;
    /**
     * The SET clauses of the routine definition, for example {@code SET search_path = public}.
     */
    private final List<String> sets;
}
