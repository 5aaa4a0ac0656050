package platform.trino.queryplan;

import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.quabevel.pro.platform.commonapi.queryplan.QuabevelExplainPlanParserException;
import com.quabevel.pro.platform.commonapi.queryplan.QueryPlan;
import com.quabevel.pro.platform.commonapi.queryplan.QueryPlanErrorNode;

import org.junit.jupiter.api.Test;

/**
 * Trino's JSON EXPLAIN output, as the explain-plan service hands it to the parser.
 */
class TrinoQueryPlanParserTest {

    private static String node(String id, String name, String rows, String children) {
        return """
                {"id":"%s","name":"%s","descriptor":{"table":"hive:s.t"},"outputs":[],"details":[],
                 "estimates":[{"outputRowCount":"%s","outputSizeInBytes":"80","cpuCost":"40","memoryCost":"0","networkCost":"0"}],
                 "children":[%s]}""".formatted(id, name, rows, children);
    }

    @Test
    void unparsableEstimateBecomesAnErrorNodeAndBadJsonFailsTheWholePlan() {
        String json = "{\"0\":" + node("1", "Output", "many", "") + "}";

        QueryPlan plan = new TrinoQueryPlanParser(json).parsePlan();

        assertInstanceOf(QueryPlanErrorNode.class, plan.getTree().getChildren().get(0));
        assertThrows(QuabevelExplainPlanParserException.class, () -> new TrinoQueryPlanParser("{not json").parsePlan());
    }
}
