/*
 * Models one successfully explained Oracle plan step as a node in the shared plan-node tree, with
 * Oracle estimates attached. The constructor takes Oracle-typed children and hands them to the
 * base class as generic nodes. The subtree method flattens the tree bottom-up. The cost methods
 * treat each node's cost as cumulative over its children, so a node's own share is its cost minus
 * the sum of its direct children's costs.
 */
package com.quabevel.pro.platform.oracle.core.query.queryplan.graph;

import com.quabevel.pro.platform.commonapi.queryplan.QueryPlanNode;
import com.quabevel.pro.platform.commonapi.queryplan.QueryPlanSuccessNode;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.annotation.Nonnull;

public class OracleQueryPlanSuccessNode extends QueryPlanSuccessNode<OracleNodeEstimatesContainer> {

    public OracleQueryPlanSuccessNode(@Nonnull final String id,
                                      @Nonnull final String name,
                                      @Nonnull final String condition,
                                      @Nonnull final OracleExplainPlanOperator operator,
                                      @Nonnull final OracleNodeEstimatesContainer estimatesContainer,
                                      @Nonnull final List<OracleQueryPlanSuccessNode> children,
                                      @Nonnull final Map<String, String> details,
                                      @Nonnull final String raw) {
        // The base constructor expects a list of generic plan nodes, so the Oracle-typed children
        // are cast up element by element into a new list.
        super(id,
                name,
                condition,
                operator,
                estimatesContainer,
                children.stream().map(QueryPlanNode.class::cast).toList(),
                details,
                raw);
    }

    @Override
    public List<OracleQueryPlanSuccessNode> getSubtreeSuccessNodes() {

        // Recurses depth-first. Children that are not Oracle success nodes are skipped together
        // with their whole subtrees.
        final Stream<OracleQueryPlanSuccessNode> subTreeAsListStream = getChildren().stream()
                .filter(OracleQueryPlanSuccessNode.class::isInstance)
                .map(node -> (OracleQueryPlanSuccessNode) node)
                .map(OracleQueryPlanSuccessNode::getSubtreeSuccessNodes)
                .flatMap(Collection::stream);

        // Post-order result: every descendant comes before its ancestor, and this node is always
        // last, so a leaf yields a one-element list.
        return Stream.concat(subTreeAsListStream, Stream.of(this)).collect(Collectors.toList());
    }

    public BigDecimal getChildrenTotalCost() {
        // Sums only direct children, because each child's cost already includes its own
        // descendants. No children gives BigDecimal.ZERO, so a leaf's isolated cost is its full
        // cost.
        return getChildren().stream()
                .filter(OracleQueryPlanSuccessNode.class::isInstance)
                .map(node -> (OracleQueryPlanSuccessNode) node)
                .map(QueryPlanSuccessNode::getEstimatesContainer)
                .map(OracleNodeEstimatesContainer::getCost)
                .reduce(BigDecimal.ZERO, BigDecimal::add);

    }

    /**
     * The cost of the node is the total cost (as maintained by Oracle) for the node as well as its children. To determine
     * the cost of the node alone, we extract the total costs of the node's children.
     */
    public BigDecimal getNodeIsolatedCost() {
        final BigDecimal isolatedCost = this.getEstimatesContainer().getCost().subtract(getChildrenTotalCost());
        // Example: cost 10 with children 4 and 3 gives 3. Cost 5 with children 4 and 3 gives -2,
        // so the node's full cost 5 is returned instead of a negative value.
        return (isolatedCost.signum() == -1) ? this.getEstimatesContainer().getCost() : isolatedCost;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) {return true;}
        if (!(o instanceof OracleQueryPlanSuccessNode)) {
            return false;
        }
        final OracleQueryPlanSuccessNode other = (OracleQueryPlanSuccessNode) o;
        // The reverse canEqual check keeps equality symmetric when a subclass overrides canEqual.
        if (!other.canEqual(this)) {
            return false;
        }
        return super.equals(o);
    }

    @Override
    protected boolean canEqual(final Object other) {
        return other instanceof OracleQueryPlanSuccessNode;
    }

    @Override
    public int hashCode() {
        // Adds nothing to the base hash, which stays consistent with equals deferring to the base
        // class for field comparison.
        int result = super.hashCode();
        return result;
    }
}
