/*
 * Turns the messages from running EXPLAIN into a QueryPlan by reducing them to one plan string and
 * handing it to a new SnowflakeQueryPlanParser.
 */
package platforms.snowflake.queryplan;

import com.quabevel.pro.platform.commonapi.query.execution.DataProviderMessage;
import com.quabevel.pro.platform.commonapi.queryplan.QueryPlan;
import com.quabevel.pro.platform.commonapi.queryplan.QueryPlanParserService;

import java.util.Collection;

public class SnowflakeExplainPlanParserService implements QueryPlanParserService {
    @Override
    public QueryPlan parse(Collection<DataProviderMessage> explainPlanExecutionResult) {
        String explainPlanString = getExplainPlanString(explainPlanExecutionResult);
        // A fresh parser per call, since it keeps the sections of this one output.
        SnowflakeQueryPlanParser parser = new SnowflakeQueryPlanParser(explainPlanString);
        return parser.parsePlan();
    }
}
