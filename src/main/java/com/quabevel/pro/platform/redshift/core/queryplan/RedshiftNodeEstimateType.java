/*
 * Lists the two estimate kinds a plan node shows, each with a display title and an icon key. Only
 * COST has its indicator flag set, and ROWS does not.
 */
package com.quabevel.pro.platform.redshift.core.queryplan;

import com.quabevel.pro.platform.commonapi.queryplan.QueryPlanNodeEstimateType;

import lombok.AccessLevel;
import lombok.Getter;
import lombok.RequiredArgsConstructor;
import lombok.experimental.FieldDefaults;

@Getter
@RequiredArgsConstructor
@FieldDefaults(level = AccessLevel.PRIVATE, makeFinal = true)
public enum RedshiftNodeEstimateType implements QueryPlanNodeEstimateType {

    COST("Cost", "cost", true),
    ROWS("Rows", "rows", false);

    String title;
    String icon;
    boolean indicatorIncluded;
}
