package com.quabevel.pro.activity.core;

import com.quabevel.pro.activity.api.ActivityType;

import java.util.Collection;

/**
 * Serves to provide all activity sub types that are currently used in the system.
 */
public interface ActivityTypeProvider {

    /**
     * Provide all known activity types.
     *
     * @return a non-null collection of all known activity types.
     */
    Collection<ActivityType> provideAvailableTypes();
}
