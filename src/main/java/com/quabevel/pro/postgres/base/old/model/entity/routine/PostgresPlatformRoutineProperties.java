package com.quabevel.pro.postgres.base.old.model.entity.routine;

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
    private final String language;
    private final Boolean executeAsOwner;
}
