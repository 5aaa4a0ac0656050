package com.quabevel.pro.postgres.base.old.model.entity.routine;

import com.quabevel.pro.platform.commonapi.model.EntityCategory;

/**
 * A routine that shows its description and Postgres routine properties.
 */
public interface PostgresPlatformRoutinePropertySource {
    String getDescription();

    EntityCategory getCategory();

    PostgresPlatformRoutineProperties getRoutineProperties();
}
