package com.quabevel.pro.platform.commonapi.queryplan.parsing;

import com.quabevel.pro.platform.commonapi.queryplan.Calculable;
import com.quabevel.pro.platform.commonapi.queryplan.QueryPlanNodeEstimatesContainer;
import com.quabevel.pro.platform.commonapi.queryplan.QueryPlanSuccessNode;
import com.quabevel.pro.platform.commonapi.queryplan.summary.NodeElement;
import com.quabevel.pro.platform.commonapi.queryplan.summary.QueryPlanSummary;
import com.quabevel.pro.platform.commonapi.queryplan.summary.QueryPlanSummaryElement;
import com.quabevel.pro.platform.commonapi.queryplan.summary.QueryPlanSummaryMultipleNodeElement;
import com.quabevel.pro.platform.commonapi.queryplan.summary.QueryPlanSummaryNodeElement;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

/**
 * Derives cost and row totals, percentages and the "costliest"/"largest" summary entries from a
 * flat list of plan nodes.
 */
public class QueryPlanCalculationProcessor<K extends QueryPlanSuccessNode<T>, T extends QueryPlanNodeEstimatesContainer & Calculable> {

    private static final int DEFAULT_DIVIDE_SCALE = 4;
    private static final BigDecimal MAX_PERCENTAGE = BigDecimal.valueOf(100L);

    public static final String COSTLIEST_SUMMARY_ELEMENT_ID = "EXPLAIN_PLAN_COSTLIEST_NODE";
    public static final String COSTLIEST_SUMMARY_ELEMENT_TITLE = "Costliest Node";
    public static final String COSTLIEST_SUMMARY_ELEMENTS_TITLE = "Costliest Nodes";
    public static final String LARGEST_SUMMARY_ELEMENT_ID = "EXPLAIN_PLAN_LARGEST_NODE";
    public static final String LARGEST_SUMMARY_ELEMENT_TITLE = "Largest Node (rows)";
    public static final String LARGEST_SUMMARY_ELEMENTS_TITLE = "Largest Nodes (rows)";

    /**
     * Nodes at or above 20 percent are listed in the summary; when none reach it, the nodes tied
     * at the maximum are used instead.
     */
    private static final BigDecimal COSTLIEST_PERCENTAGE_THRESHOLD = BigDecimal.valueOf(20L);
    private static final BigDecimal LARGEST_PERCENTAGE_THRESHOLD = BigDecimal.valueOf(20L);

    /**
     *
     * @param successNodes success node list.
     * @return all nodes with the maximum rows percentage value, otherwise empty list
     */
    public List<K> getLargestTaggedNodes(List<K> successNodes) {
        // Nulls are skipped when finding the maximum. The match below uses BigDecimal.equals,
        // which also compares scale, so 50.0 and 50.00 are not treated as a tie.
        BigDecimal maxRowsPercentageValue = successNodes.stream()
                .filter(node -> Objects.nonNull(node.getEstimatesContainer().getRowsPercentage()))
                .max(Comparator.comparingDouble(node -> node.getEstimatesContainer().getRowsPercentage().doubleValue()))
                .map(node -> node.getEstimatesContainer().getRowsPercentage())
                .orElse(null);

        // When no node has a rows percentage, the result is empty.
        if (Objects.nonNull(maxRowsPercentageValue)) {
            return successNodes.stream()
                    .filter(node -> Objects.nonNull(node.getEstimatesContainer().getRowsPercentage()))
                    .filter(node -> node.getEstimatesContainer().getRowsPercentage().equals(maxRowsPercentageValue))
                    .toList();
        }

        return List.of();
    }

    /**
     *
     * @param successNodes success node list.
     * @return all nodes with the maximum cost percentage value, otherwise empty list
     */
    public List<K> getCostliestTaggedNodes(List<K> successNodes) {
        // Same as the rows case: nulls skipped, and ties are matched by equals, so scale must
        // agree.
        BigDecimal maxCostPercentageValue = successNodes.stream()
                .filter(node -> Objects.nonNull(node.getEstimatesContainer().getCostPercentage()))
                .max(Comparator.comparingDouble(node -> node.getEstimatesContainer().getCostPercentage().doubleValue()))
                .map(node -> node.getEstimatesContainer().getCostPercentage())
                .orElse(null);

        if (Objects.nonNull(maxCostPercentageValue)) {
            return successNodes.stream()
                    .filter(node -> Objects.nonNull(node.getEstimatesContainer().getCostPercentage()))
                    .filter(node -> node.getEstimatesContainer().getCostPercentage().equals(maxCostPercentageValue))
                    .toList();
        }

        return List.of();
    }

    /**
     * Returns a summary generated from the success nodes list.
     *
     * @param successNodes success node list. T - type of the estimates
     * @return summary for successNodes where summary element can by node element or multiple node element if there are
     * more than one max(default) value
     * @see QueryPlanSummaryNodeElement
     * @see QueryPlanSummaryMultipleNodeElement
     */
    public QueryPlanSummary createSummary(List<K> successNodes){
        final List<QueryPlanSummaryElement> elements = new ArrayList<>();

        // "> -1" means at least the threshold, so exactly 20 is included. Sorting is ascending, so
        // the largest node ends up last.
        ArrayList<K> largestNodes = successNodes.stream()
                .filter(node -> Objects.nonNull(node.getEstimatesContainer().getRowsPercentage()))
                .filter(node -> node.getEstimatesContainer().getRowsPercentage().compareTo(LARGEST_PERCENTAGE_THRESHOLD) > -1)
                .sorted(Comparator.comparingDouble(node -> node.getEstimatesContainer().getRowsPercentage().doubleValue()))
                .collect(Collectors.toCollection(ArrayList::new));

        ArrayList<K> costliestNodes = successNodes.stream()
                .filter(node -> Objects.nonNull(node.getEstimatesContainer().getCostPercentage()))
                .filter(node -> node.getEstimatesContainer().getCostPercentage().compareTo(COSTLIEST_PERCENTAGE_THRESHOLD) > -1)
                .sorted(Comparator.comparingDouble(node -> node.getEstimatesContainer().getCostPercentage().doubleValue()))
                .collect(Collectors.toCollection(ArrayList::new));

        if (costliestNodes.isEmpty()) {
            costliestNodes.addAll(getCostliestTaggedNodes(successNodes));
        }

        if (largestNodes.isEmpty()) {
            largestNodes.addAll(getLargestTaggedNodes(successNodes));
        }

        // Costliest is always the first element and largest the second. An empty list still
        // produces a multiple-node element with no entries.
        elements.add(createCostliestNodeElement(costliestNodes));

        elements.add(createLargestNodeElement(largestNodes));

        return new QueryPlanSummary(elements);
    }

    /**
     * Creates a summary element for the costliest nodes in an explain plan.
     *
     * @param costliest the list of success nodes representing the costliest nodes in the explain plan
     * @return the summary element for the costliest nodes
     * @throws NullPointerException if any of the parameters or estimates container is null
     */
    public QueryPlanSummaryElement createCostliestNodeElement(List<K> costliest){
        // A single node yields a single-node element; zero or several yield a multiple-node
        // element.
        if (costliest.size() == 1) {
            K node = costliest.get(0);
            return new QueryPlanSummaryNodeElement(
                    COSTLIEST_SUMMARY_ELEMENT_ID,
                    COSTLIEST_SUMMARY_ELEMENT_TITLE,
                    node.getEstimatesContainer().getCostPercentageWithPercentageSign(),
                    node.getId());
        } else {
            return new QueryPlanSummaryMultipleNodeElement(
                    COSTLIEST_SUMMARY_ELEMENT_ID,
                    COSTLIEST_SUMMARY_ELEMENTS_TITLE,
                    costliest
                            .stream()
                            .map(node -> new NodeElement(node.getName(), node.getEstimatesContainer().getCostPercentageWithPercentageSign(), node.getId()))
                            .toList()
            );
        }
    }

    /**
     * Creates a summary element for the largest nodes in an explain plan.
     *
     * @param largest the list of success nodes representing the largest nodes in the explain plan
     * @return the summary element for the largest nodes
     * @throws NullPointerException if any of the parameters or estimates container is null
     */
    public QueryPlanSummaryElement createLargestNodeElement(List<K> largest){
        // A lone largest node shows its row count, but each node in a multiple element shows its
        // rows percentage.
        if (largest.size() == 1) {
            K node = largest.get(0);
            return new QueryPlanSummaryNodeElement(
                    LARGEST_SUMMARY_ELEMENT_ID,
                    LARGEST_SUMMARY_ELEMENT_TITLE,
                    node.getEstimatesContainer().getRowsAsString(),
                    node.getId());
        } else {
            return new QueryPlanSummaryMultipleNodeElement(
                    LARGEST_SUMMARY_ELEMENT_ID,
                    LARGEST_SUMMARY_ELEMENTS_TITLE,
                    largest
                            .stream()
                            .map(node -> new NodeElement(node.getName(), node.getEstimatesContainer().getRowsPercentageWithPercentageSign(), node.getId()))
                            .toList()
            );
        }
    }

    /**
     * Calculates max cost of success nodes available in explain plan.
     *
     * @param successNodes success node list. T - type of the estimates
     * @return max node cost from node estimates container, otherwise BigDecimal.ZERO
     */
    public BigDecimal getMaxCost(List<K> successNodes) {
        // Throws if any node's cost is null, since compareTo is called on each value; an empty
        // list gives zero.
        return successNodes.stream()
                .map(QueryPlanSuccessNode::getEstimatesContainer)
                .map(Calculable::getCost)
                .max(BigDecimal::compareTo)
                .orElse(BigDecimal.ZERO);
    }

    /**
     * @param successNodes success node list. T - type of the estimates
     * @return total explain plan rows, otherwise BigDecimal.ZERO
     */
    public BigDecimal getTotalRows(List<K> successNodes) {
        // Every node's rows must be non-null; an empty list sums to zero.
        return successNodes.stream()
                .map(QueryPlanSuccessNode::getEstimatesContainer)
                .map(Calculable::getRows)
                .reduce(BigDecimal.ZERO, BigDecimal::add);
    }

    /**
     * @param successNodes success node list. T - type of the estimates
     * @return node total plan cost.
     */
    public BigDecimal getTotalCost(List<K> successNodes) {
        return successNodes.stream()
                .map(QueryPlanSuccessNode::getEstimatesContainer)
                .map(Calculable::getCost)
                .reduce(BigDecimal.ZERO, BigDecimal::add);
    }

    /**
     * The quotient is rounded to 4 places before scaling by 100, so results carry two decimals,
     * e.g. 1/3 gives 0.3333 and then 33.3300. A zero total throws ArithmeticException.
     */
    public BigDecimal getPercentage(BigDecimal value, BigDecimal total) {
        return value.divide(total, DEFAULT_DIVIDE_SCALE, RoundingMode.HALF_UP).multiply(MAX_PERCENTAGE);
    }

    public BigDecimal getPercentage(BigDecimal value, BigDecimal total, BigDecimal totalNodes) {
        // With a zero total the share is split evenly: 100 / totalNodes, e.g. 4 nodes give
        // 25.0000. A zero node count still throws.
        if (total.compareTo(BigDecimal.ZERO) == 0) {
            return MAX_PERCENTAGE.divide(totalNodes, DEFAULT_DIVIDE_SCALE, RoundingMode.HALF_UP);
        } else {
            return getPercentage(value, total);
        }
    }

}
