/*
 * Turns id-tagged queries into logical plan nodes. The built-in no-op planner wraps each query as
 * a platform node with the same id and text, keeps the input order, and returns the nodes in a new
 * ArrayList.
 */
package com.quabevel.pro.platform.api.planner;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public interface QueryPlanner {

    QueryPlanner NOOP_QUERY_PLANNER = queries -> {
        var nodes = queries
                .stream()
                .map(q -> new PlatformQueryNode(q.id(), q.query()))
                .toList();
        Collection<LogicalPlanNode> collection = new ArrayList<LogicalPlanNode>(nodes);
        return collection;
    };

    Collection<LogicalPlanNode> plan(List<PlannerQueryWithId> query);
}
