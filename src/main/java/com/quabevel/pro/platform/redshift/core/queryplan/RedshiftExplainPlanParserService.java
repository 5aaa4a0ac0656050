/*
 * Turns the raw messages returned by an EXPLAIN run into a QueryPlan. It joins them into one
 * string through the inherited getExplainPlanString and hands that to a new
 * RedshiftQueryPlanParser on each call.
 */
package com.quabevel.pro.platform.redshift.core.queryplan;

import com.quabevel.pro.platform.commonapi.query.execution.DataProviderMessage;
import com.quabevel.pro.platform.commonapi.queryplan.QueryPlan;
import com.quabevel.pro.platform.commonapi.queryplan.QueryPlanParserService;

import java.util.Collection;

import lombok.extern.slf4j.Slf4j;

@Slf4j
public class RedshiftExplainPlanParserService implements QueryPlanParserService {

    @Override
    public QueryPlan parse(final Collection<DataProviderMessage> explainPlanExecutionResult) {
        final String explainPlanString = getExplainPlanString(explainPlanExecutionResult);
        final RedshiftQueryPlanParser parser = new RedshiftQueryPlanParser(explainPlanString);
        return parser.parsePlan();
    }
}
