/*
 * Turns the explain-plan result messages into a QueryPlan: the messages are joined into one text,
 * then an IcebergQueryPlanParser splits it at "Operations:" into the node tree and the GlobalStats
 * summary.
 */
package com.quabevel.pro.platform.iceberg.core.queryplan;

import com.quabevel.pro.platform.commonapi.query.execution.DataProviderMessage;
import com.quabevel.pro.platform.commonapi.queryplan.QueryPlan;
import com.quabevel.pro.platform.commonapi.queryplan.QueryPlanParserService;

import java.util.Collection;

public class IcebergExplainPlanParserService implements QueryPlanParserService {

    @Override
    public QueryPlan parse(Collection<DataProviderMessage> explainPlanExecutionResult) {
        String explainPlanString = getExplainPlanString(explainPlanExecutionResult);
        // The text must contain "Operations:", because the parser reads the part after it.
        IcebergQueryPlanParser parser = new IcebergQueryPlanParser(explainPlanString);
        return parser.parsePlan();
    }

}
