/*
 * Plan node that holds an id, the query text and the data sources it reads.
 */
package com.quabevel.pro.platform.api.planner;

import java.util.Collection;

public record ExternalQueryNode(String id, String query,
                                Collection<DataSourceQualifier> dataSources)
        implements LogicalPlanNode {
}
