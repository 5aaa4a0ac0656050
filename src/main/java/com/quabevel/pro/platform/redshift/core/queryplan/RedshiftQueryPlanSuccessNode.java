/*
 * Adds traversal and cost arithmetic for Redshift on top of QueryPlanSuccessNode.
 * getSubtreeSuccessNodes flattens a subtree, getNodeIsolatedCost subtracts the children's costs
 * from the node's own cost, and addEstimate appends to the container's estimate list. Error
 * children are skipped both when traversing and when summing costs.
 */
package com.quabevel.pro.platform.redshift.core.queryplan;

import com.quabevel.pro.platform.commonapi.queryplan.QueryPlanNodeEstimate;
import com.quabevel.pro.platform.commonapi.queryplan.QueryPlanNode;
import com.quabevel.pro.platform.commonapi.queryplan.QueryPlanSuccessNode;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.annotation.Nonnull;

import lombok.EqualsAndHashCode;

/**
 * The class declares no fields, so equality comes from the parent class.
 */
@EqualsAndHashCode(callSuper = true)
public class RedshiftQueryPlanSuccessNode extends QueryPlanSuccessNode<RedshiftNodeEstimatesContainer> {

    public RedshiftQueryPlanSuccessNode(@Nonnull final String id, @Nonnull final String name,
            @Nonnull final String condition, @Nonnull final RedshiftExplainPlanOperator operator,
            @Nonnull final RedshiftNodeEstimatesContainer estimatesContainer,
            @Nonnull final List<QueryPlanNode> children, @Nonnull final Map<String, String> details,
            @Nonnull final String raw) {

        super(id, name, condition, operator, estimatesContainer, children, details, raw);
    }

    @Override
    public List<RedshiftQueryPlanSuccessNode> getSubtreeSuccessNodes() {
        // Recursion skips error children together with their whole subtree; for example, root A
        // with children B (which has success child C) and error E yields [C, B, A].
        final Stream<RedshiftQueryPlanSuccessNode> subTreeAsListStream = getChildren().stream()
                .filter(RedshiftQueryPlanSuccessNode.class::isInstance).map(
                        node -> ((RedshiftQueryPlanSuccessNode) node).getSubtreeSuccessNodes()).flatMap(
                        Collection::stream);
        return Stream.concat(subTreeAsListStream, Stream.of(this)).collect(Collectors.toList());
    }

    /**
     * Adds an estimate to those shown for this node, after the ones added before.
     */
    public void addEstimate(final QueryPlanNodeEstimate estimate) {
        getEstimatesContainer().getEstimates().add(estimate);
    }

    public BigDecimal getChildrenTotalCost() {
        // Sums the total cost of direct success children only, not of deeper descendants; the
        // result is zero when there are none.
        return getChildren().stream().filter(RedshiftQueryPlanSuccessNode.class::isInstance).map(
                        node -> ((RedshiftQueryPlanSuccessNode) node).getEstimatesContainer())
                .map(RedshiftNodeEstimatesContainer::getCost).reduce(BigDecimal.ZERO, BigDecimal::add);
    }

    public BigDecimal getNodeIsolatedCost() {
        final BigDecimal isolatedCost = getEstimatesContainer().getCost().subtract(getChildrenTotalCost());

        // A negative difference falls back to the node's full cost; for example, cost 50 with
        // children costing 80 gives 50, while cost 100 with children costing 60 gives 40.
        return isolatedCost.signum() == -1 ? getEstimatesContainer().getCost() : isolatedCost;
    }
}
