/*
 * Parses Trino's JSON EXPLAIN output, a map from fragment id to that fragment's root node, into a
 * QueryPlan. parsePlan reads the JSON, turns each fragment tree into plan nodes through the
 * recursive parseNode, labels each fragment root with its id, and wraps all fragments under one
 * root node. It then collects the successful nodes into the successNodes field, which the
 * percentage step reads. Next it fills each node's percentages and estimates, tags the costliest
 * and largest nodes, and builds the summary and raw details. Since parsePlan fills successNodes as
 * instance state, each instance serves one plan.
 */
package platform.trino.queryplan;

import com.quabevel.pro.platform.commonapi.queryplan.QuabevelExplainPlanParserException;
import com.quabevel.pro.platform.commonapi.queryplan.QueryPlan;
import com.quabevel.pro.platform.commonapi.queryplan.QueryPlanErrorNode;
import com.quabevel.pro.platform.commonapi.queryplan.QueryPlanNode;
import com.quabevel.pro.platform.commonapi.queryplan.QueryPlanNodeError;
import com.quabevel.pro.platform.commonapi.queryplan.QueryPlanNodeEstimate;
import com.quabevel.pro.platform.commonapi.queryplan.parsing.QueryPlanCalculationProcessor;
import com.quabevel.pro.platform.commonapi.queryplan.summary.QueryPlanSummary;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import platform.trino.queryplan.extractor.TrinoDetailsExtractor;
import platform.trino.queryplan.json.TrinoNodeRepresentation;

public class TrinoQueryPlanParser {
    private static final Logger log = LoggerFactory.getLogger(TrinoQueryPlanParser.class);

    /**
     * Turns a fragment root's name and fragment id into a label; for example, Output and 0 become
     * Output (Fragment 0).
     */
    private static final String PARENT_NODE_NAME_FORMAT = "%s (Fragment %s)";

    /**
     * Captures the generic map type so Jackson builds TrinoNodeRepresentation values instead of
     * plain maps.
     */
    private static final TypeReference<Map<String, TrinoNodeRepresentation>> TRINO_TYPE_REFERENCE =
            new TypeReference<>() {
            };

    private final String explainOutput;

    private final ObjectMapper objectMapper;

    private final QueryPlanCalculationProcessor<TrinoQueryPlanSuccessNode, TrinoNodeEstimatesContainer> calculationProcessor;

    private List<TrinoQueryPlanSuccessNode> successNodes;


    public TrinoQueryPlanParser(String explainOutput) {
        this.explainOutput = explainOutput;
        objectMapper = new ObjectMapper();
        calculationProcessor = new QueryPlanCalculationProcessor<>();
    }

    @SuppressWarnings("unchecked")
    public QueryPlan parsePlan() {
        var fragments = parseJson();

        var nodes = fragments.entrySet()
                .stream()
                .map(entry -> {
                    var node = parseNode(entry.getValue());

                    // Only successful fragment roots get the fragment suffix, while error nodes
                    // and all children keep their own names.
                    if (node instanceof TrinoQueryPlanSuccessNode successNode) {
                        successNode.setName(getNameWithFragmentId(successNode.getName(), entry.getKey()));
                    }

                    return node;
                })
                .toList();

        var rootNode = new QueryPlanNode(nodes);

        // The raw double cast re-types the subtree's success nodes. It holds because parseNode
        // creates success nodes only as TrinoQueryPlanSuccessNode.
        successNodes = (List<TrinoQueryPlanSuccessNode>) (List) rootNode.getSubtreeSuccessNodes();

        // Needs successNodes assigned just above, as it reads that field.
        calculateAndPopulatePercentages();

        var summary = calculationProcessor.createSummary(successNodes);

        var raw = TrinoDetailsExtractor.createRaw(fragments, explainOutput);

        return new QueryPlan(rootNode, summary, raw);

    }

    private void calculateAndPopulatePercentages() {
        // Populate estimate percentages
        var totalRows = calculationProcessor.getTotalRows(successNodes);
        var totalCost = calculationProcessor.getTotalCost(successNodes);

        successNodes.forEach(node -> {
            var estimatesContainer = node.getEstimatesContainer();

            // The shared processor works out each percentage from the node's value, the total over
            // all success nodes and the node count.
            var rowsPercentage
                    = calculationProcessor.getPercentage(estimatesContainer.getRows(), totalRows, BigDecimal.valueOf(successNodes.size()));
            var costPercentage
                    = calculationProcessor.getPercentage(estimatesContainer.getCost(), totalCost, BigDecimal.valueOf(successNodes.size()));

            estimatesContainer.setRowsPercentage(rowsPercentage);
            estimatesContainer.setCostPercentage(costPercentage);

            // Runs after both setters because the cost and rows estimates read the percentage
            // strings, which fail on a null percentage.
            addEstimates(node);
        });

        // Tagging follows the loop, once every node has its percentages.
        calculationProcessor.getCostliestTaggedNodes(successNodes).forEach(node -> node.getEstimatesContainer().setCostliest(true)
        );
        calculationProcessor.getLargestTaggedNodes(successNodes).forEach(node -> node.getEstimatesContainer().setLargest(true)
        );

    }

    private static void addEstimates(TrinoQueryPlanSuccessNode node) {
        var estimatesContainer = node.getEstimatesContainer();

        // Node statistics
        QueryPlanNodeEstimate costProperty =
                new QueryPlanNodeEstimate(
                        TrinoNodeEstimateType.COST,
                        estimatesContainer.getCostPercentageWithPercentageSign(),
                        estimatesContainer.getCostPercentageAsString());

        // The cost estimate's value is the percentage with its sign. The rows estimate instead
        // shows the rounded row count and passes the rows percentage as a separate argument.
        QueryPlanNodeEstimate rowsProperty =
                new QueryPlanNodeEstimate(
                        TrinoNodeEstimateType.ROWS,
                        estimatesContainer.getRowsAsString(),
                        null,
                        estimatesContainer.getRowsPercentageWithPercentageSign()
                );

        node.addEstimate(rowsProperty);
        node.addEstimate(costProperty);

        addEstimate(node, TrinoNodeEstimateType.OUTPUT_SIZE, estimatesContainer.getOutputSize(), estimatesContainer.getOutputSizeAsString());

        addEstimate(node, TrinoNodeEstimateType.MEMORY, estimatesContainer.getMemory(), estimatesContainer.getMemoryAsString());

        addEstimate(node, TrinoNodeEstimateType.NETWORK, estimatesContainer.getNetwork(), estimatesContainer.getNetworkAsString());

    }

    /**
     * Adds the estimate only when the value differs from zero by BigDecimal.equals, which also
     * compares scale. So 0 is skipped, but 0.00 is not equal to ZERO and is still added.
     */
    private static void addEstimate(TrinoQueryPlanSuccessNode node, TrinoNodeEstimateType type, BigDecimal value, String stringValue) {
        if (!value.equals(BigDecimal.ZERO)) {
            QueryPlanNodeEstimate property =
                    new QueryPlanNodeEstimate(
                            type,
                            stringValue);

            node.addEstimate(property);
        }
    }

    private QueryPlanNode parseNode(TrinoNodeRepresentation node) {
        // Children are parsed first, so a failure in this node still keeps its parsed subtree, and
        // a failing child becomes an error node without stopping its parent.
        List<QueryPlanNode> children = node.children().stream()
                .map(this::parseNode)
                .toList();

        // A QuabevelExplainPlanParserException while extracting details or building the node turns
        // it into an error node. That node carries the id, the raw JSON, the exception message and
        // the children; other exceptions are not caught.
        try {
            TrinoDetailsExtractor extractor = new TrinoDetailsExtractor(node, objectMapper);

            return new TrinoQueryPlanSuccessNode(
                    extractor.getIdDetail(),
                    extractor.getTypeDetail(),
                    extractor.getInfoDetail(),
                    extractor.getOperator(),
                    extractor.getEstimatesContainer(),
                    children,
                    extractor.getDetails(),
                    extractor.getRawDetail());

        } catch (QuabevelExplainPlanParserException e) {
            log.error("[parseNode] could not parse node for the line '%s'.".formatted(node.name()), e);

            return new QueryPlanErrorNode(
                    node.id(),
                    TrinoDetailsExtractor.createRaw(node, objectMapper),
                    new QueryPlanNodeError(e.getMessage()),
                    children);
        }
    }

    private static String getNameWithFragmentId(String name, String fragmentId) {
        return PARENT_NODE_NAME_FORMAT.formatted(name, fragmentId);
    }

    /**
     * Malformed JSON is rethrown as a QuabevelExplainPlanParserException, which parsePlan does not
     * catch, so no plan is built.
     */
    private Map<String, TrinoNodeRepresentation> parseJson() {
        try {
            return objectMapper.readValue(explainOutput, TRINO_TYPE_REFERENCE);
        } catch (JsonProcessingException e) {
            throw new QuabevelExplainPlanParserException(e);
        }

    }
}
