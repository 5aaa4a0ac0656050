/*
 * Fixed type provider that always returns an immutable list of three types in this order: JOB,
 * LICENSE and OBJECT_STORE.
 */
package com.quabevel.pro.activity.core;

import com.quabevel.pro.activity.api.ActivityType;

import java.util.Collection;
import java.util.List;

public class ProActivityTypeProvider implements ActivityTypeProvider {

    @Override
    public Collection<ActivityType> provideAvailableTypes() {
        return List.of(ActivityType.JOB, ActivityType.LICENSE,
                ActivityType.OBJECT_STORE);
    }
}
