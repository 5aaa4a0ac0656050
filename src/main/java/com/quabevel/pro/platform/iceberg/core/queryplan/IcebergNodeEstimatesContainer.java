/*
 * Wraps a node's estimate list with costliest and largest flags, handing all three unchanged to
 * the shared base container.
 */
package com.quabevel.pro.platform.iceberg.core.queryplan;

import com.quabevel.pro.platform.commonapi.queryplan.QueryPlanNodeEstimate;
import com.quabevel.pro.platform.commonapi.queryplan.QueryPlanNodeEstimatesContainer;

import java.util.List;

public class IcebergNodeEstimatesContainer extends QueryPlanNodeEstimatesContainer {

	public IcebergNodeEstimatesContainer(List<QueryPlanNodeEstimate> estimates, boolean costliest, boolean largest) {
		super(estimates, costliest, largest);
	}

}
