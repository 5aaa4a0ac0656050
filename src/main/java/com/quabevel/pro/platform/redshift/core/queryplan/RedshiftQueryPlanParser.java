/*
 * Turns Redshift EXPLAIN text into a QueryPlan. parsePlan builds an indented tree with the
 * inherited createTree and converts its first top-level child, recursively, into success or error
 * nodes. It then fills in cost and row percentages and estimates, and finally builds the summary.
 * The overridden hooks classify each text line for tree building, using the "->  " prefix and the
 * shift of the inherited current node. rootNode is shared state: parsePlan sets it, and the
 * percentage and summary steps read it afterwards, so both of those steps throw when the root
 * failed to parse.
 */
package com.quabevel.pro.platform.redshift.core.queryplan;

import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.platform.commonapi.queryplan.QuabevelExplainPlanParserException;
import com.quabevel.pro.platform.commonapi.queryplan.QueryPlan;
import com.quabevel.pro.platform.commonapi.queryplan.QueryPlanErrorNode;
import com.quabevel.pro.platform.commonapi.queryplan.QueryPlanNode;
import com.quabevel.pro.platform.commonapi.queryplan.QueryPlanNodeError;
import com.quabevel.pro.platform.commonapi.queryplan.QueryPlanNodeEstimate;
import com.quabevel.pro.platform.commonapi.queryplan.QueryPlanNodeModel;
import com.quabevel.pro.platform.commonapi.queryplan.parsing.AbstractQueryPlanTextParser;
import com.quabevel.pro.platform.commonapi.queryplan.parsing.QueryPlanCalculationProcessor;
import com.quabevel.pro.platform.commonapi.queryplan.summary.QueryPlanSummary;
import com.quabevel.pro.platform.redshift.core.queryplan.extractor.RedshiftDetailsExtractor;

import java.math.BigDecimal;
import java.util.List;
import java.util.Objects;
import java.util.regex.Pattern;
import java.util.stream.IntStream;

import javax.annotation.Nonnull;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RedshiftQueryPlanParser extends AbstractQueryPlanTextParser {

    private static final Logger log = LoggerFactory.getLogger(RedshiftQueryPlanParser.class);

    // Example: ‘----- [something] -----’
    public static final Pattern EXCLUDED_PATTERN = Pattern.compile("----- (.*) -----", Pattern.DOTALL);

    /**
     * Stays null until parsePlan runs, so one instance holds the state of one parse.
     */
    private QueryPlanNode rootNode;

    private final String explainOutput;

    private final QueryPlanCalculationProcessor<RedshiftQueryPlanSuccessNode, RedshiftNodeEstimatesContainer> calculationProcessor;

    public RedshiftQueryPlanParser(final String explainOutput) {
        this.explainOutput = explainOutput;
        this.calculationProcessor = new QueryPlanCalculationProcessor<>();
    }

    public QueryPlan parsePlan() {
        final QueryPlanNodeModel tree = createTree(explainOutput);

        // Only the first child of the tree model becomes the root; if createTree yields no
        // children, get(0) fails.
        rootNode = parseNode(tree.getChildren().get(0));
        // Must run after rootNode is assigned, because it reads the root and walks its success
        // subtree.
        calculateAndPopulatePercentages();

        final QueryPlanSummary summary = createSummary();

        return new QueryPlan(rootNode, summary, explainOutput);
    }

    private void calculateAndPopulatePercentages() {
        // Any root that is not a success node is cast to QueryPlanErrorNode to report its error,
        // so the percentages are never computed for a broken root.
        if (!(rootNode instanceof final RedshiftQueryPlanSuccessNode successRoot)) {
            throw new QuabevelExplainPlanParserException(
                    String.format("Could not find percentages due to root parsing error '%s'.",
                            ((QueryPlanErrorNode) rootNode).getError()));
        }

        // The list is post-order: each child's subtree comes before the node itself, and the root
        // is last.
        final List<RedshiftQueryPlanSuccessNode> successNodes = successRoot.getSubtreeSuccessNodes();

        final BigDecimal totalQueryPlanCost = calculationProcessor.getMaxCost(successNodes);
        final BigDecimal totalRows = calculationProcessor.getTotalRows(successNodes);

        successNodes.forEach(node -> {
            final var estimatesContainer = node.getEstimatesContainer();

            final var rowsPercentage = calculationProcessor.getPercentage(estimatesContainer.getRows(), totalRows);
            // Cost share uses the node's isolated cost rather than its total; for example, a node
            // costing 100 whose children cost 60 contributes 40, measured against
            // totalQueryPlanCost.
            final var costPercentage = calculationProcessor.getPercentage(node.getNodeIsolatedCost(), totalQueryPlanCost);

            estimatesContainer.setRowsPercentage(rowsPercentage);
            estimatesContainer.setCostPercentage(costPercentage);

            // Runs after both percentages are set, because addEstimates reads them from the
            // container.
            addEstimates(node);
        });

        // The costliest and largest flags are set only after every node has its percentages.
        calculationProcessor.getCostliestTaggedNodes(successNodes)
                .forEach(node -> node.getEstimatesContainer().setCostliest(true));
        calculationProcessor.getLargestTaggedNodes(successNodes)
                .forEach(node -> node.getEstimatesContainer().setLargest(true));
    }

    private static void addEstimates(final RedshiftQueryPlanSuccessNode node) {
        final RedshiftNodeEstimatesContainer estimatesContainer = node.getEstimatesContainer();

        final QueryPlanNodeEstimate costProperty = new QueryPlanNodeEstimate(RedshiftNodeEstimateType.COST,
                estimatesContainer.getCostPercentageWithPercentageSign(),
                estimatesContainer.getCostPercentageAsString());
        // The rows estimate carries the raw "Plan Rows" text from the detail map plus the rows
        // percentage; the cost estimate carries only the cost percentage forms.
        final QueryPlanNodeEstimate rowsProperty = new QueryPlanNodeEstimate(RedshiftNodeEstimateType.ROWS,
                node.getDetails().get(RedshiftDetailsExtractor.NODE_PLAN_ROWS), null,
                node.getEstimatesContainer().getRowsPercentageWithPercentageSign());

        // Rows is added before cost, so it is listed first among the node's estimates.
        node.addEstimate(rowsProperty);
        node.addEstimate(costProperty);
    }

    private QueryPlanSummary createSummary() {
        if (!(rootNode instanceof final RedshiftQueryPlanSuccessNode successRoot)) {
            throw new QuabevelExplainPlanParserException(
                    "[findLargest] could not find costliest and largest nodes due to root parsing error '{}'.",
                    ((QueryPlanErrorNode) rootNode).getError().toString());
        }

        List<RedshiftQueryPlanSuccessNode> successNodes = successRoot.getSubtreeSuccessNodes();
        return calculationProcessor.createSummary(successNodes);
    }

    private QueryPlanNode parseNode(@Nonnull final QueryPlanNodeModel node) {
        // Children are parsed before their parent, so a child's failure becomes an error node
        // inside a parent that can still succeed.
        final List<QueryPlanNode> children = node.getChildren().stream().map(this::parseNode).toList();

        try {
            final RedshiftDetailsExtractor extractor = new RedshiftDetailsExtractor(node.getLine(),
                    node.getProperties());
            return new RedshiftQueryPlanSuccessNode(node.getId(), extractor.getTypeDetail(), extractor.getInfoDetail(),
                    extractor.getOperator(), extractor.getEstimatesContainer(), children, extractor.getDetails(),
                    node.getRaw());
        } catch (QuabevelExplainPlanParserException e) {
            // Only QuabevelExplainPlanParserException is caught; the node becomes an error node
            // that keeps its id, raw text and parsed children, so one bad line does not abort the
            // plan.
            log.error(String.format("[parseNode] could not parse node for the line '%s' due to '%s'", node.getLine(),
                    e.getMessage()), e);
            return new QueryPlanErrorNode(node.getId(), node.getRaw(), new QueryPlanNodeError(e.getMessage()), children);
        }
    }

    @Override
    public int getIndent(final String line) {
        // The indent is the index of the first non-space character; for example, "   ->  XN Seq
        // Scan" gives 3. An empty or all-space line throws QuabevelRuntimeException.
        return IntStream.range(0, line.length()).filter(i -> line.charAt(i) != ' ').findFirst()
                .orElseThrow(QuabevelRuntimeException::new);
    }

    @Override
    public boolean isProperty(final String line, final int indent) {
        // Any line whose text after the indent does not start with the node prefix counts as a
        // property.
        return !line.substring(indent).startsWith(getNodePrefix());
    }

    @Override
    public boolean isChildNode(final String line, final int indent, final int shift) {
        // A node line whose shift exceeds the current node's shift is its child; isNode takes the
        // same or smaller shift. Both require a current node.
        return Objects.nonNull(current) && shift > current.getShift() && line.substring(indent)
                .startsWith(getNodePrefix());
    }

    @Override
    public boolean isNode(final String line, final int indent, final int shift) {
        return Objects.nonNull(current) && shift <= current.getShift() && line.substring(indent)
                .startsWith(getNodePrefix());
    }

    @Override
    public boolean isRootNode(final String line, final int indent, final int shift) {
        // Only the first line, before any current node exists, can be the root, and only at indent
        // 0; shift is ignored.
        return Objects.isNull(current) && indent == 0;
    }

    @Override
    public String getNodePrefix() {
        // The prefix is "->" followed by two spaces.
        return "->" + "  ";
    }

    @Override
    protected List<Pattern> excludedPropertyPatterns() {
        return List.of(EXCLUDED_PATTERN);
    }

}
