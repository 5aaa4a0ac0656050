/*
 * Builds an explain-plan result for a query: reads the Oracle plan tree, derives each node's
 * isolated share of cumulative estimates, sums per-estimate totals over the tree, flags the nodes
 * with the highest isolated cost and row counts, and hands all of this to the message and graph
 * mappers. The steps share the mutable plan nodes, so isolated estimates must be set before totals
 * and flags are computed. Static helpers format values and percentages, strip aliases and check
 * object and estimate kinds for other plan code.
 */
package com.quabevel.pro.platform.oracle.core.query.queryplan;

import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.platform.commonapi.abort.AbortedSource;
import com.quabevel.pro.platform.commonapi.query.plan.representation.QueryPlanDataProviderResultRepresentation;
import com.quabevel.pro.platform.commonapi.queryplan.QueryPlanMapper;
import com.quabevel.pro.platform.commonapi.util.FormatUtil;
import com.quabevel.pro.platform.oracle.core.Messages;
import com.quabevel.pro.platform.oracle.core.query.execution.OracleDataProvider;
import com.quabevel.pro.platform.oracle.core.query.queryplan.graph.OracleExplainPlanGraphMapper;
import com.quabevel.pro.platform.oracle.core.query.queryplan.message.OracleQueryPlanMessageMapper;
import com.quabevel.pro.platform.oracle.core.query.queryplan.reader.OracleQueryPlanNode;
import com.quabevel.pro.platform.oracle.core.query.queryplan.reader.OracleQueryPlanReader;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Consumer;
import java.util.function.Function;

public final class OracleExplainPlanUtil {
    private static final BigDecimal HUNDRED = BigDecimal.valueOf(100);
    /**
     * Cap on how many nodes get the summary flag, and the upper bound on indicator flags.
     */
    private static final int TOP_NODE_COUNT = 10;
    /**
     * One indicator node is allowed per this many plan nodes, counting nodes that have no value.
     */
    private static final int INDICATOR_NODE_SHARE = 5;
    /**
     * Four decimal places of the fraction give at most two decimal places in the percentage.
     */
    private static final int PERCENTAGE_DIVIDE_SCALE = 4;

    private OracleExplainPlanUtil() {
    }

    public static QueryPlanDataProviderResultRepresentation getExplainPlan(OracleDataProvider provider, String query,
            AbortedSource abortedSource) {
        var queryPlanRoot = OracleQueryPlanReader.readQueryPlanTree(provider, query, abortedSource);

        // Must run first: collectEstimateStats and the cost flags read isolated estimates, which
        // stay unset until here.
        setIsolatedEstimates(queryPlanRoot);
        var estimateStats = collectEstimateStats(queryPlanRoot);
        setNodeStatProps(queryPlanRoot);

        // The DBMS_XPLAN text is passed as a supplier, so that second read happens only if the
        // message mapper calls it.
        return new QueryPlanDataProviderResultRepresentation(OracleQueryPlanMessageMapper.toExplainPlanMessages(
                queryPlanRoot, () -> OracleQueryPlanReader.readDbmsXPlan(provider, abortedSource), estimateStats),
                QueryPlanMapper.map(new OracleExplainPlanGraphMapper(queryPlanRoot, estimateStats).mapToGraph()));
    }

    public static String estimateToUi(OracleQueryPlanEstimate estimate) {
        // A switch expression over the enum with no default, so adding a constant fails to compile
        // until it gets a label here.
        return switch (estimate) {
            case COST -> "Cost";
            case CPU_COST -> "CPU cost";
            case IO_COST -> "IO cost";
            case CARDINALITY -> "Rows";
            case BYTES -> "Bytes";
            case TEMP_SPACE -> "Temp space bytes";
            case TIME_SEC -> "Time(sec)";
        };
    }

    public static String formatValue(BigDecimal value) {
        // Null passes through as null rather than being formatted.
        return value == null ? null : FormatUtil.formatWithThousandSeparators(value);
    }

    public static String formatPercentage(BigDecimal value, BigDecimal total) {
        var result = formatPercentageValue(value, total);

        // A null or blank value gives null instead of a bare percent sign.
        return CommonStringUtils.isBlank(result) ? null : result + "%";
    }

    public static String formatPercentageValue(BigDecimal value, BigDecimal total) {
        var result = calcPercentage(value, total);

        // toPlainString keeps a stripped value out of exponent form, e.g. 50 rather than 5E+1.
        return result == null ? null : result.toPlainString();
    }

    public static BigDecimal calcPercentage(BigDecimal value, BigDecimal total) {
        if (value == null) {
            return null;
        }

        // Example: 1 of 3 gives 0.3333, times 100 is 33.3300, stripped to 33.33; 1 of 2 gives
        // 50.0000, stripped to 5E+1. A zero total makes divide throw ArithmeticException.
        return value.divide(total, PERCENTAGE_DIVIDE_SCALE, RoundingMode.HALF_UP).multiply(HUNDRED)
                .stripTrailingZeros();
    }

    public static String stripAlias(String alias) {
        // Cuts at the first @" sequence, e.g. T1@"Q" becomes T1; an alias without it is returned
        // unchanged.
        var closingQuoteIndex = alias.indexOf("@\"");

        if (closingQuoteIndex != -1) {
            return alias.substring(0, closingQuoteIndex);
        }

        return alias;
    }

    public static boolean isTableObjectType(String objectType) {
        // Prefix match, so any object type starting with TABLE or VIEW counts; a blank type gives
        // false.
        return !CommonStringUtils.isBlank(objectType)
                && (objectType.startsWith("TABLE") || objectType.startsWith("VIEW"));
    }

    public static void enforceCumulativeEstimateOn(OracleQueryPlanEstimate estimate, String on) {
        // Rejects singular estimates; on is used only in the exception message.
        if (!estimate.isCumulative()) {
            throw new QuabevelRuntimeException(Messages.getNonCumulativeEstimateOnMessage(estimate, on));
        }
    }

    /**
     * Walks the tree pre-order and stores, for each cumulative estimate, the node's raw value
     * minus its direct children's raw values.
     */
    private static void setIsolatedEstimates(OracleQueryPlanNode node) {
        for (var estimate : OracleQueryPlanEstimate.values()) {
            if (estimate.isCumulative()) {
                node.setIsolatedEstimate(estimate, calculateIsolatedEstimate(node, estimate));
            }
        }

        node.getChildren().forEach(OracleExplainPlanUtil::setIsolatedEstimates);
    }

    /**
     * Holds an entry only for estimates that have a value somewhere in the tree, so lookups of
     * absent estimates return null.
     */
    private static Map<OracleQueryPlanEstimate, QueryPlanEstimateStats> collectEstimateStats(
            OracleQueryPlanNode queryPlanRoot) {
        var result = new HashMap<OracleQueryPlanEstimate, QueryPlanEstimateStats>();

        for (var estimate : OracleQueryPlanEstimate.values()) {
            var stats = getEstimateStats(queryPlanRoot, estimate);

            if (stats != null) {
                result.put(estimate, stats);
            }
        }

        return result;
    }

    private static BigDecimal getDirectChildrenTotal(OracleQueryPlanNode node, OracleQueryPlanEstimate estimate) {
        // Children with no value for the estimate are skipped and the sum starts at zero, so a
        // leaf gives zero and the result is never null.
        return node.getChildren().stream().map(n -> n.getRawEstimate(estimate)).filter(Objects::nonNull)
                .reduce(BigDecimal.ZERO, BigDecimal::add);
    }

    /**
     * Sums the estimate over the subtree, using isolated values for cumulative estimates and raw
     * ones for singular, and returns null when no node in the subtree has a value.
     */
    private static QueryPlanEstimateStats getEstimateStats(OracleQueryPlanNode node, OracleQueryPlanEstimate estimate) {
        QueryPlanEstimateStats result = null;
        var value = estimate.isCumulative() ? node.getIsolatedEstimate(estimate) : node.getRawEstimate(estimate);

        if (value != null) {
            result = new QueryPlanEstimateStats(value);
        }

        for (var child : node.getChildren()) {
            var childStats = getEstimateStats(child, estimate);

            if (childStats != null) {
                if (result == null) {
                    // When this node has no value itself, the first child stats object found
                    // becomes the accumulator for later siblings.
                    result = childStats;
                } else {
                    result.setTotal(result.getTotal().add(childStats.getTotal()));
                }
            }
        }

        return result;
    }

    /**
     * Flags nodes twice over the same list: by isolated cost and by raw row count.
     */
    private static void setNodeStatProps(OracleQueryPlanNode node) {
        var allNodes = listAllNodes(node);

        setNodeStatProps(allNodes, n -> n.getIsolatedEstimate(OracleQueryPlanEstimate.COST),
                n -> n.setMaxIsolatedCostForSummary(true), n -> n.setMaxIsolatedCostToIndicate(true));
        setNodeStatProps(allNodes, n -> n.getRawEstimate(OracleQueryPlanEstimate.CARDINALITY),
                n -> n.setMaxCardinalityForSummary(true), n -> n.setMaxCardinalityToIndicate(true));
    }

    private static void setNodeStatProps(List<OracleQueryPlanNode> allNodes,
            Function<OracleQueryPlanNode, BigDecimal> valueProvider, Consumer<OracleQueryPlanNode> summaryPropSetter,
            Consumer<OracleQueryPlanNode> indicatorPropSetter) {
        // Filter only nodes with the value
        var valueNodes = allNodes.stream().filter(n -> valueProvider.apply(n) != null).toList();

        if (valueNodes.isEmpty()) {
            return;
        }

        // Determine top values
        var topValues = valueNodes.stream().map(valueProvider).sorted(Comparator.reverseOrder()).limit(TOP_NODE_COUNT)
                .distinct().toList();
        // Keeps every node at or above the smallest of the top values, which is the tenth-largest
        // value counting duplicates, so ties at that threshold can push the list past ten; sorting
        // is descending with id breaking ties.
        var topValueNodes = new ArrayList<>(valueNodes.stream()
                .filter(n -> valueProvider.apply(n).compareTo(topValues.getLast()) >= 0).sorted((n1, n2) -> {
                    var result = valueProvider.apply(n2).compareTo(valueProvider.apply(n1));

                    if (result == 0) {
                        result = Integer.compare(n1.getId(), n2.getId()); // Force stable output
                    }

                    return result;
                }).toList());

        // Trims the list to ten where ties allow; the remaining nodes get the summary flag.
        shrinkTopValueNodes(topValueNodes, TOP_NODE_COUNT, valueProvider);
        topValueNodes.forEach(summaryPropSetter);

        // Example: 23 nodes give min(4, 10) = 4 indicators; 3 nodes give 0, raised to 1; 60 nodes
        // are capped at 10.
        var targetIndicatorCount = Math.max(1, Math.min(allNodes.size() / INDICATOR_NODE_SHARE, TOP_NODE_COUNT));

        // Shrinks the already trimmed summary list from its tail, so the indicator nodes are
        // always a prefix of the summary nodes.
        shrinkTopValueNodes(topValueNodes, targetIndicatorCount, valueProvider);

        // Display node indicators if there's incomplete distribution only
        if (topValueNodes.size() < allNodes.size()) {
            topValueNodes.forEach(indicatorPropSetter);
        }
    }

    /**
     * Drops whole runs of equal values from the tail until the list fits, so the result can be
     * smaller than targetSize, e.g. values 9, 8, 5, 5, 5 with target 3 become 9, 8.
     */
    private static void shrinkTopValueNodes(List<OracleQueryPlanNode> topValueNodes, int targetSize,
            Function<OracleQueryPlanNode, BigDecimal> valueProvider) {
        while (topValueNodes.size() > targetSize) {
            var lastValue = valueProvider.apply(topValueNodes.getLast());
            var firstValue = valueProvider.apply(topValueNodes.getFirst());

            // The list is sorted descending, so equal first and last values mean all values are
            // equal; such a list is cut to the larger of targetSize and ten when longer than ten,
            // and otherwise kept whole even above targetSize.
            if (lastValue.equals(firstValue)) {
                if (topValueNodes.size() > TOP_NODE_COUNT) {
                    shrinkList(topValueNodes, Math.max(targetSize, TOP_NODE_COUNT));
                } else {
                    break;
                }
            } else {
                // Finds the last node whose value differs from the tail value; one exists because
                // the first value differs.
                for (var i = topValueNodes.size() - 1; i >= 0; i--) {
                    var currentValue = valueProvider.apply(topValueNodes.get(i));

                    if (!currentValue.equals(lastValue)) {
                        shrinkList(topValueNodes, i + 1);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Removes from the tail, which drops the lowest values of a descending list.
     */
    private static void shrinkList(List topValueNodes, int size) {
        while (topValueNodes.size() > size) {
            topValueNodes.removeLast();
        }
    }

    /**
     * Returns the node and all descendants in pre-order.
     */
    private static List<OracleQueryPlanNode> listAllNodes(OracleQueryPlanNode node) {
        return listAllNodes(node, new ArrayList<>());
    }

    private static List<OracleQueryPlanNode> listAllNodes(OracleQueryPlanNode node,
            List<OracleQueryPlanNode> result) {
        result.add(node);

        for (var child : node.getChildren()) {
            listAllNodes(child, result);
        }

        return result;
    }

    /**
     * Example: raw 10 with children 4 and 3 gives 3; raw 5 with children summing to 5, or a leaf
     * with raw 0, gives null because the difference must be strictly positive; a leaf with raw 7
     * gives 7.
     */
    private static BigDecimal calculateIsolatedEstimate(OracleQueryPlanNode node, OracleQueryPlanEstimate estimate) {
        var result = node.getRawEstimate(estimate);

        if (result != null) {
            var childrenTotal = getDirectChildrenTotal(node, estimate);

            if (childrenTotal != null) {
                if (result.compareTo(childrenTotal) > 0) {
                    result = result.subtract(childrenTotal);
                } else {
                    result = null;
                }
            }
        }

        return result;
    }
}
