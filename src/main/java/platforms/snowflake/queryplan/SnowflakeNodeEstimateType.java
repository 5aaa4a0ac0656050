/*
 * Names the three per-node estimates, each with a display title, an icon value spelled like its
 * key in the plan text, and an indicator flag that is false for all three.
 */
package platforms.snowflake.queryplan;

import com.quabevel.pro.platform.commonapi.queryplan.QueryPlanNodeEstimateType;

import java.beans.ConstructorProperties;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

@RequiredArgsConstructor(onConstructor = @__(@ConstructorProperties({"title", "icon", "indicatorIncluded"})))
@Getter
public enum SnowflakeNodeEstimateType implements QueryPlanNodeEstimateType {
    PARTITIONS_ASSIGNED("Partitions Assigned", "partitionsAssigned", false),
    PARTITIONS_TOTAL("Partitions Total", "partitionsTotal", false),
    BYTES_ASSIGNED("Bytes Assigned", "bytesAssigned", false);

    private final String title;
    private final String icon;
    private final boolean indicatorIncluded;
}
