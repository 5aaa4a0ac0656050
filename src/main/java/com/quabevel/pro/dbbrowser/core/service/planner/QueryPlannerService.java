/*
 * Turns a session's list of id-tagged queries into plan nodes.
 */
package com.quabevel.pro.dbbrowser.core.service.planner;

import java.util.Collection;
import java.util.List;

public interface QueryPlannerService {

    Collection<QueryNode> plan(String sessionId, List<QueryWithId> queries);
}
