/*
 * Records which capture group of an operator's regex holds the operator word, the info text and
 * the three estimate numbers, matching the group layout built in SnowflakeExplainPlanOperator.
 */
package platforms.snowflake.queryplan;

import java.beans.ConstructorProperties;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor(onConstructor = @__(@ConstructorProperties({"nodeTypeGroupId", "nodeInfoGroupId",
    "partitionTotalGroupId", "partitionsAssignedGroupId", "bytesAssignedGroupId"
})))
public class SnowflakeMatcher {
    private static final Integer NODE_INFO_GROUP_ID = 2;
    private static final Integer NODE_PARTITION_TOTAL_GROUP_ID = 4;
    private static final Integer NODE_PARTITION_ASSIGNED_GROUP_ID = 5;
    private static final Integer NODE_BYTES_ASSIGNED_GROUP_ID = 6;
    private Integer nodeTypeGroupId;
    private Integer nodeInfoGroupId;
    private Integer partitionTotalGroupId;
    private Integer partitionsAssignedGroupId;
    private Integer bytesAssignedGroupId;

    // Groups 1 and 2 are the same for every operator; with includeEstimates false the three
    // estimate ids stay null, marking a pattern that has no estimates block.
    public SnowflakeMatcher(boolean includeEstimates) {
        this.nodeTypeGroupId = 1;
        this.nodeInfoGroupId = NODE_INFO_GROUP_ID;

        if(includeEstimates) {
            this.partitionTotalGroupId = NODE_PARTITION_TOTAL_GROUP_ID;
            this.partitionsAssignedGroupId = NODE_PARTITION_ASSIGNED_GROUP_ID;
            this.bytesAssignedGroupId = NODE_BYTES_ASSIGNED_GROUP_ID;
        }
    }
}
