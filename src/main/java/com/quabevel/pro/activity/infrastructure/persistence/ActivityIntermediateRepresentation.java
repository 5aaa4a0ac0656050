/*
 * Pairs one mapped Activity with the total row count reported on the same result row, so a paged
 * query can return both the page items and the overall count.
 */
package com.quabevel.pro.activity.infrastructure.persistence;

import com.quabevel.pro.activity.core.model.Activity;

import java.beans.ConstructorProperties;

public class ActivityIntermediateRepresentation {
    private Activity activity;
    private int totalCount;

    public Activity getActivity() {
        return activity;
    }

    public int getTotalCount() {
        return totalCount;
    }

    /**
     * Names the constructor parameters so that bean-style reflection can match them by property
     * name.
     */
    @ConstructorProperties({"activity", "totalCount"})
    public ActivityIntermediateRepresentation(final Activity activity, final int totalCount) {
        this.activity = activity;
        this.totalCount = totalCount;
    }
}
