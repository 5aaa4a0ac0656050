package platform.trino.queryplan;

import com.quabevel.pro.platform.commonapi.queryplan.QueryPlanNode;
import com.quabevel.pro.platform.commonapi.queryplan.QueryPlanNodeEstimate;
import com.quabevel.pro.platform.commonapi.queryplan.QueryPlanSuccessNode;

import java.util.List;
import java.util.Map;

import javax.annotation.Nonnull;

/**
 * A parsed node of Trino's JSON plan; its estimates are added after the percentages are known.
 */
public class TrinoQueryPlanSuccessNode extends QueryPlanSuccessNode<TrinoNodeEstimatesContainer> {

    public TrinoQueryPlanSuccessNode(@Nonnull final String id, @Nonnull final String name,
                                     final String condition, final TrinoExplainPlanOperator operator,
                                     @Nonnull final TrinoNodeEstimatesContainer estimatesContainer,
                                     @Nonnull final List<QueryPlanNode> children,
                                     @Nonnull final Map<String, String> details,
                                     final String raw) {
        super(id, name, condition, operator, estimatesContainer, children, details, raw);
    }

    /**
     * Estimates are shown in the order they are added.
     */
    public void addEstimate(final QueryPlanNodeEstimate estimate) {
        getEstimatesContainer().getEstimates().add(estimate);
    }
}
