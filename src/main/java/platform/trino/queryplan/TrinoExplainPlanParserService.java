/*
 * Turns raw query-plan execution messages into a QueryPlan by pulling out the explain text and
 * handing it to a Trino plan parser.
 */
package platform.trino.queryplan;

import com.quabevel.pro.platform.commonapi.query.execution.DataProviderMessage;
import com.quabevel.pro.platform.commonapi.queryplan.QueryPlan;
import com.quabevel.pro.platform.commonapi.queryplan.QueryPlanParserService;

import java.util.Collection;

public class TrinoExplainPlanParserService implements QueryPlanParserService {
    @Override
    public QueryPlan parse(Collection<DataProviderMessage> queryPlanExecutionResult) {
        String explainPlanString = getExplainPlanString(queryPlanExecutionResult);

        // A fresh parser is made per call, because the parser keeps per-plan state between its
        // steps.
        TrinoQueryPlanParser parser = new TrinoQueryPlanParser(explainPlanString);
        return parser.parsePlan();
    }

}
