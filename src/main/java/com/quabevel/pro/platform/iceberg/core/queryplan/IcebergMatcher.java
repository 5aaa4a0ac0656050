/*
 * Holds the regex group numbers used to read an operator line's matched pattern: the node type,
 * its info text and, for scans only, the partition and byte estimates.
 */
package com.quabevel.pro.platform.iceberg.core.queryplan;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public class IcebergMatcher {

	private static final Integer NODE_INFO_GROUP_ID = 2;
	private static final Integer NODE_PARTITION_TOTAL_GROUP_ID = 4;
	private static final Integer NODE_PARTITION_ASSIGNED_GROUP_ID = 5;
	private static final Integer NODE_BYTES_ASSIGNED_GROUP_ID = 6;

	private Integer nodeTypeGroupId;
	private Integer nodeInfoGroupId;
	private Integer partitionTotalGroupId;
	private Integer partitionsAssignedGroupId;
	private Integer bytesAssignedGroupId;

	public IcebergMatcher(boolean includeEstimates) {
		nodeTypeGroupId = 1;
		nodeInfoGroupId = NODE_INFO_GROUP_ID;

		// Only TABLE_SCAN passes true, because only its pattern has groups 4 to 6 (group 3 is the
		// whole brace block); otherwise the estimate ids stay null.
		if (includeEstimates) {
			partitionTotalGroupId = NODE_PARTITION_TOTAL_GROUP_ID;
			partitionsAssignedGroupId = NODE_PARTITION_ASSIGNED_GROUP_ID;
			bytesAssignedGroupId = NODE_BYTES_ASSIGNED_GROUP_ID;
		}
	}

}
