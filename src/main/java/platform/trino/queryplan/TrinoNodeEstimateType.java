/*
 * Kinds of per-node estimate shown for a Trino plan, each with a display title, an icon key and
 * whether an indicator is included; only COST sets that flag.
 */
package platform.trino.queryplan;

import com.quabevel.pro.platform.commonapi.queryplan.QueryPlanNodeEstimateType;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

@RequiredArgsConstructor
@Getter
public enum TrinoNodeEstimateType implements QueryPlanNodeEstimateType {
    COST("Cost", "cost", true),
    ROWS("Rows", "rows", false),
    OUTPUT_SIZE("Output Size", "bytesAssigned", false),
    MEMORY("Memory", "memory", false),
    NETWORK("Network", "network", false);

    private final String title;

    private final String icon;

    private final boolean indicatorIncluded;

}
