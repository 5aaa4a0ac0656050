/*
 * Lists the three estimates read from a scan line, each with a display title, an icon value equal
 * to its field name, and no indicator.
 */
package com.quabevel.pro.platform.iceberg.core.queryplan;

import com.quabevel.pro.platform.commonapi.queryplan.QueryPlanNodeEstimateType;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public enum IcebergNodeEstimateType implements QueryPlanNodeEstimateType {

	PARTITIONS_ASSIGNED("Partitions Assigned", "partitionsAssigned", false),

	PARTITIONS_TOTAL("Partitions Total", "partitionsTotal", false),

	BYTES_ASSIGNED("Bytes Assigned", "bytesAssigned", false);

	private final String title;

	private final String icon;

	private final boolean indicatorIncluded;

}
