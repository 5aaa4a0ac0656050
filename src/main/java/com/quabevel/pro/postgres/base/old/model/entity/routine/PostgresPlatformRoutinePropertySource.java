package com.quabevel.pro.postgres.base.old.model.entity.routine;

/**
 * A routine that shows its description and Postgres routine properties.
 */
public interface PostgresPlatformRoutinePropertySource {
    String getDescription();

    PostgresPlatformRoutineProperties getRoutineProperties();
}
