/*
 * Converts an Oracle explain-plan node tree into a graph QueryPlan with a two-part summary.
 * toGraphNode walks the tree depth-first from the root and builds one graph node per plan node.
 * Each graph node gets a name, a condition text, an operator, an estimates container and an
 * ordered details map, and its children keep their original order. Estimate percentages use the
 * per-estimate totals from the estimateStats map supplied at construction. Once the tree is built,
 * listAllNodes flattens it in pre-order, and createSummary ranks the nodes flagged for the
 * costliest and largest summaries.
 */
package com.quabevel.pro.platform.oracle.core.query.queryplan.graph;

import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.platform.commonapi.queryplan.QueryPlan;
import com.quabevel.pro.platform.commonapi.queryplan.QueryPlanNode;
import com.quabevel.pro.platform.commonapi.queryplan.parsing.QueryPlanCalculationProcessor;
import com.quabevel.pro.platform.commonapi.queryplan.summary.QueryPlanSummary;
import com.quabevel.pro.platform.commonapi.queryplan.summary.QueryPlanSummaryElement;
import com.quabevel.pro.platform.commonapi.util.FormatUtil;
import com.quabevel.pro.platform.oracle.core.query.queryplan.OracleExplainPlanUtil;
import com.quabevel.pro.platform.oracle.core.query.queryplan.OracleQueryPlanEstimate;
import com.quabevel.pro.platform.oracle.core.query.queryplan.QueryPlanEstimateStats;
import com.quabevel.pro.platform.oracle.core.query.queryplan.reader.OracleQueryPlanNode;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Collectors;

public class OracleExplainPlanGraphMapper {

    /**
     * Placed between operation and option in names and operator names, and added only when the
     * option is not blank.
     */
    private static final String SEPARATOR_OPERATION_OPTION = " \u26ac ";
    /**
     * Starts a new bullet line inside the condition text, between the object name, the object
     * type, the access predicate and the filter predicate.
     */
    private static final String SEPARATOR_CONDITION_ITEMS = "\n● ";

    private final OracleQueryPlanNode planRootNode;
    /**
     * Plan-wide totals per estimate; toEstimateContainer calls get(...).getTotal() for each
     * estimate a node carries, so every such estimate needs an entry here.
     */
    private final Map<OracleQueryPlanEstimate, QueryPlanEstimateStats> estimateStats;

    // reusable buffer
    private final StringBuilder sb = new StringBuilder();

    /**
     * Turns the ranked node lists from createSummary into the costliest and largest summary
     * elements.
     */
    private final QueryPlanCalculationProcessor<OracleQueryPlanSuccessNode, OracleNodeEstimatesContainer> calculationProcessor = new QueryPlanCalculationProcessor<>();

    public OracleExplainPlanGraphMapper(
            final OracleQueryPlanNode planRootNode,
            final Map<OracleQueryPlanEstimate, QueryPlanEstimateStats> estimateStats
    ) {
        this.planRootNode = planRootNode;
        this.estimateStats = estimateStats;
    }

    /**
     * The summary is built only after the whole graph exists, because it reads the estimates
     * containers of every node.
     */
    public QueryPlan mapToGraph() {
        final OracleQueryPlanSuccessNode graphRoot = toGraphNode(planRootNode);
        return new QueryPlan(
                graphRoot,
                createSummary(listAllNodes(graphRoot)),
                ""
        );
    }

    /**
     * For operation "INDEX" and option "RANGE SCAN" the result is "INDEX", the separator, then
     * "RANGE SCAN"; with a blank option it is just "INDEX".
     */
    public static String toOperatorName(String operation, String option) {
        return CommonStringUtils.isBlank(option) ? operation : operation + SEPARATOR_OPERATION_OPTION + option;
    }

    /**
     * The name and condition arguments are evaluated before the children are mapped, and each has
     * already become a String by then, so the recursion's reuse of the shared buffer cannot
     * overwrite them.
     */
    private OracleQueryPlanSuccessNode toGraphNode(final OracleQueryPlanNode node) {
        return new OracleQueryPlanSuccessNode(
                Integer.toString(node.getId()),
                toName(node),
                toCondition(node),
                new OracleExplainPlanOperator(
                        toOperatorName(node.getOperation(), node.getOptions()),
                        node.getOperation(),
                        toOperatorSubtype(node)
                ),
                toEstimateContainer(node),
                node.getChildren().stream()
                        .map(this::toGraphNode)
                        .toList(),
                toDetails(node),
                ""
        );
    }

    /**
     * Builds the same text as toOperatorName, but through the shared buffer.
     */
    private String toName(final OracleQueryPlanNode node) {
        sb.setLength(0);
        sb.append(node.getOperation());
        if (!CommonStringUtils.isBlank(node.getOptions())) {
            sb.append(SEPARATOR_OPERATION_OPTION).append(node.getOptions());
        }
        return sb.toString();
    }

    /**
     * The object part comes first and the predicates follow, so for owner HR, object EMP, type
     * TABLE and a filter the text is "HR.EMP", separator, the capitalized type, separator,
     * "Filter:" and the predicate.
     */
    private String toCondition(final OracleQueryPlanNode node) {
        sb.setLength(0);
        appendObjectName(node, sb);
        appendPredicates(node, sb);
        return sb.toString();
    }

    private static void appendObjectName(final OracleQueryPlanNode node, final StringBuilder sb) {
        // Without an object name the owner, node, alias and type are all skipped too, and only
        // predicates can appear.
        if (node.getObjectName() == null) {
            return;
        }
        if (node.getObjectOwner() != null) {
            sb.append(node.getObjectOwner().getName()).append(".");
        }
        sb.append(node.getObjectName().getName());

        if (!CommonStringUtils.isBlank(node.getObjectNode())) {
            sb.append("@").append(node.getObjectNode());
        }

        // The alias appears only for object types that OracleExplainPlanUtil.isTableObjectType
        // accepts, and it passes through stripAlias first.
        if (!CommonStringUtils.isBlank(node.getObjectAlias())
                && OracleExplainPlanUtil.isTableObjectType(node.getObjectType())
        ) {
            sb.append(" AS ").append(OracleExplainPlanUtil.stripAlias(node.getObjectAlias()));
        }

        if (!CommonStringUtils.isBlank(node.getObjectType())) {
            // Lowercasing with Locale.ENGLISH keeps the result the same under locales with special
            // case rules, such as Turkish with its dotless i; the lowercased type is then
            // capitalized.
            sb.append(SEPARATOR_CONDITION_ITEMS).append(CommonStringUtils.capitalize(node.getObjectType().toLowerCase(Locale.ENGLISH)));
        }
    }

    private static void appendPredicates(final OracleQueryPlanNode node, final StringBuilder sb) {
        if (!CommonStringUtils.isBlank(node.getAccessPredicates())) {
            // The separator goes in only when text already precedes it, so the condition never
            // begins with a separator, even when there is no object name.
            if (!sb.isEmpty()) {
                sb.append(SEPARATOR_CONDITION_ITEMS);
            }
            sb.append("Access").append(":").append(node.getAccessPredicates());
        }
        if (!CommonStringUtils.isBlank(node.getFilterPredicates())) {
            if (!sb.isEmpty()) {
                sb.append(SEPARATOR_CONDITION_ITEMS);
            }
            sb.append("Filter").append(":").append(node.getFilterPredicates());
        }
    }

    /**
     * Uses the option when there is one, and otherwise falls back to the operation, so the subtype
     * is never taken from a blank option.
     */
    private static String toOperatorSubtype(final OracleQueryPlanNode node) {
        return CommonStringUtils.isBlank(node.getOptions()) ? node.getOperation() : node.getOptions();
    }

    /**
     * Each estimate the node carries becomes one entry. The isolated value is filled in only for
     * cumulative estimates and is null otherwise. toMap cannot meet a duplicate key here, because
     * toGraphEstimateType maps every estimate to a different graph type. The four flags follow the
     * constructor's order: cost for summary, cost to indicate, cardinality for summary,
     * cardinality to indicate.
     */
    private OracleNodeEstimatesContainer toEstimateContainer(final OracleQueryPlanNode node) {
        return new OracleNodeEstimatesContainer(
                node.getEstimates().entrySet().stream()
                        .collect(Collectors.toMap(
                                entry -> toGraphEstimateType(entry.getKey()),
                                entry -> new OracleQueryPlanEstimateValue(
                                        node.getRawEstimate(entry.getKey()),
                                        entry.getKey().isCumulative() ? node.getIsolatedEstimate(entry.getKey()) : null,
                                        estimateStats.get(entry.getKey()).getTotal()
                                )
                        )),
                node.isMaxIsolatedCostForSummary(),
                node.isMaxIsolatedCostToIndicate(),
                node.isMaxCardinalityForSummary(),
                node.isMaxCardinalityToIndicate()
        );
    }

    private static OracleNodeEstimateType toGraphEstimateType(final OracleQueryPlanEstimate estimate) {
        // A switch expression over an enum with no default compiles only while every constant is
        // covered, so adding an estimate forces a new case here. CARDINALITY is the only one that
        // changes its name, becoming ROWS.
        return switch (estimate) {
            case COST -> OracleNodeEstimateType.COST;
            case CARDINALITY -> OracleNodeEstimateType.ROWS;
            case BYTES -> OracleNodeEstimateType.BYTES;
            case CPU_COST -> OracleNodeEstimateType.CPU_COST;
            case IO_COST -> OracleNodeEstimateType.IO_COST;
            case TEMP_SPACE -> OracleNodeEstimateType.TEMP_SPACE;
            case TIME_SEC -> OracleNodeEstimateType.TIME_SEC;
        };
    }

    /**
     * Collects the nodes in pre-order: a parent is added before its children, and siblings stay in
     * order.
     */
    private static List<OracleQueryPlanSuccessNode> listAllNodes(final OracleQueryPlanSuccessNode rootNode) {
        var result = new java.util.ArrayList<OracleQueryPlanSuccessNode>();
        listAllNodes(rootNode, result);
        return result;
    }

    private static void listAllNodes(final OracleQueryPlanSuccessNode rootNode, final List<OracleQueryPlanSuccessNode> result) {
        result.add(rootNode);
        for (QueryPlanNode child : rootNode.getChildren()) {
            // The cast holds because every child was built by toGraphNode as an
            // OracleQueryPlanSuccessNode.
            listAllNodes((OracleQueryPlanSuccessNode) child, result);
        }
    }

    private static Map<String, String> toDetails(final OracleQueryPlanNode node) {
        // A LinkedHashMap keeps the details in the order they are put below, and blank values are
        // left out entirely.
        var result = new LinkedHashMap<String, String>();

        putIfNotBlank(result, "Operation", node.getOperation());
        putIfNotBlank(result, "Options", node.getOptions());
        putIfNotBlank(result, "Optimizer mode", node.getOptimizer());
        putIfNotBlank(result, "Distribution", node.getDistribution());

        if (node.getObjectName() != null) {
            // The owner prefix is added only when an owner exists, so a node without one shows
            // just the object name.
            var objectName = node.getObjectOwner() == null ? "" : node.getObjectOwner().getName() + ".";
            objectName += (node.getObjectName().getName());
            putIfNotBlank(result, "Object", objectName);
        }

        putIfNotBlank(result, "Object alias", node.getObjectAlias());
        putIfNotBlank(result, "Object type", node.getObjectType());
        putIfNotBlank(result, "Object node", node.getObjectNode());
        putIfNotBlank(result, "Object instance", node.getObjectInstance());

        putIfNotBlank(result, "Access", node.getAccessPredicates());
        putIfNotBlank(result, "Filter", node.getFilterPredicates());

        putIfNotBlank(result, "Cost", FormatUtil.formatWithThousandSeparators(node.getRawEstimate(OracleQueryPlanEstimate.COST)));
        putIfNotBlank(result, "CPU cost", FormatUtil.formatWithThousandSeparators(node.getRawEstimate(OracleQueryPlanEstimate.CPU_COST)));
        putIfNotBlank(result, "IO cost", FormatUtil.formatWithThousandSeparators(node.getRawEstimate(OracleQueryPlanEstimate.IO_COST)));
        putIfNotBlank(result, "Time(sec)", FormatUtil.formatWithThousandSeparators(node.getRawEstimate(OracleQueryPlanEstimate.TIME_SEC)));
        putIfNotBlank(result, "Rows", FormatUtil.formatWithThousandSeparators(node.getRawEstimate(OracleQueryPlanEstimate.CARDINALITY)));
        putIfNotBlank(result, "Bytes", FormatUtil.formatWithThousandSeparators(node.getRawEstimate(OracleQueryPlanEstimate.BYTES)));
        putIfNotBlank(result, "Temp space bytes", FormatUtil.formatWithThousandSeparators(node.getRawEstimate(OracleQueryPlanEstimate.TEMP_SPACE)));

        putIfNotBlank(result, "Query block name", node.getQueryBlockName());
        putIfNotBlank(result, "Projection", node.getProjection());
        putIfNotBlank(result, "Partition start", node.getPartitionStart());
        putIfNotBlank(result, "Partition stop", node.getPartitionStop());
        putIfNotBlank(result, "Partition ID", node.getPartitionId());
        putIfNotBlank(result, "Other tag", node.getOtherTag());
        putIfNotBlank(result, "Other", node.getOther());
        putIfNotBlank(result, "Other(XML)", node.getOtherXml());

        return result;
    }

    /**
     * Keys with blank values are left out, so the details map holds only populated rows.
     */
    private static void putIfNotBlank(final LinkedHashMap<String, String> map, final String key, final String value) {
        if (!CommonStringUtils.isBlank(value)) {
            map.put(key, value);
        }
    }

    private static void putIfNotBlank(final LinkedHashMap<String, String> map, final String key, final BigDecimal value) {
        // A null number is skipped. toPlainString avoids exponent notation, so 1E+3 is stored as
        // "1000".
        if (value != null) {
            putIfNotBlank(map, key, value.toPlainString());
        }
    }

    /**
     * Always adds two elements, costliest first and then largest, even when no node is flagged and
     * the list is empty. Each list holds only the nodes flagged for that summary, sorted by
     * descending isolated-cost or rows percentage.
     */
    private QueryPlanSummary createSummary(final List<OracleQueryPlanSuccessNode> allNodes) {
        var elements = new ArrayList<QueryPlanSummaryElement>();
        var costliestNodes = allNodes.stream()
                .filter(n -> n.getEstimatesContainer().isCostliestForSummary())
                .sorted((n1, n2) -> n2.getEstimatesContainer().getCostPercentage().compareTo(n1.getEstimatesContainer().getCostPercentage()))
                .collect(Collectors.toList());
        elements.add(calculationProcessor.createCostliestNodeElement(costliestNodes));

        var largestNodes = allNodes.stream()
                .filter(n -> n.getEstimatesContainer().isLargestForSummary())
                .sorted((n1, n2) -> n2.getEstimatesContainer().getRowsPercentage().compareTo(n1.getEstimatesContainer().getRowsPercentage()))
                .collect(Collectors.toList());
        elements.add(calculationProcessor.createLargestNodeElement(largestNodes));

        return new QueryPlanSummary(elements);
    }
}
