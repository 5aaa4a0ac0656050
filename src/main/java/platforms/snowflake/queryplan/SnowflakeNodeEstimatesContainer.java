/*
 * Snowflake subtype of the shared estimates container that passes a node's estimates and its
 * costliest and largest flags unchanged to the base constructor.
 */
package platforms.snowflake.queryplan;

import com.quabevel.pro.platform.commonapi.queryplan.QueryPlanNodeEstimate;
import com.quabevel.pro.platform.commonapi.queryplan.QueryPlanNodeEstimatesContainer;

import java.util.List;

public class SnowflakeNodeEstimatesContainer extends QueryPlanNodeEstimatesContainer {

    public SnowflakeNodeEstimatesContainer(List<QueryPlanNodeEstimate> estimates, boolean costliest, boolean largest) {
        super(estimates, costliest, largest);
    }
}
