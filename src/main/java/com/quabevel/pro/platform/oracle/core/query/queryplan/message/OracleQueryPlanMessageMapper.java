/*
 * Turns a parsed Oracle plan tree into three explain messages: a simplified text tree, a verbose
 * text tree and the DBMS_XPLAN text from a supplier. Each tree is rendered by a depth-first walk
 * that appends into the builder of a fresh context. The context's levelLines list holds one
 * connector kind per depth and acts as a stack: it is pushed before a node's children and popped
 * after them. Every node starts its own line with the current connectors. Its detail lines, such
 * as predicates, estimates and partitions, reuse that prefix, with the node's own connector turned
 * into a vertical bar or blank.
 */
package com.quabevel.pro.platform.oracle.core.query.queryplan.message;

import com.quabevel.pro.platform.commonapi.query.execution.DataProviderMessage;
import com.quabevel.pro.platform.commonapi.query.execution.MessageKind;
import com.quabevel.pro.platform.oracle.core.query.queryplan.OracleExplainPlanUtil;
import com.quabevel.pro.platform.oracle.core.query.queryplan.OracleQueryPlanEstimate;
import com.quabevel.pro.platform.oracle.core.query.queryplan.QueryPlanEstimateStats;
import com.quabevel.pro.platform.oracle.core.query.queryplan.reader.OracleQueryPlanNode;

import io.vavr.control.Try;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import javax.annotation.Nullable;

import lombok.extern.slf4j.Slf4j;

import static com.quabevel.pro.common.exceptions.QuabevelRuntimeException.enforceNonEmptyMessage;
import static com.quabevel.pro.common.utils.CommonStringUtils.isBlank;
import static com.quabevel.pro.platform.commonapi.util.FormatUtil.formatWithThousandSeparators;
import static com.quabevel.pro.platform.oracle.core.query.queryplan.OracleExplainPlanUtil.estimateToUi;
import static com.quabevel.pro.platform.oracle.core.query.queryplan.OracleExplainPlanUtil.formatPercentage;
import static com.quabevel.pro.platform.oracle.core.query.queryplan.OracleExplainPlanUtil.stripAlias;
import static com.quabevel.pro.platform.oracle.core.query.queryplan.message.OracleQueryPlanMessageTreeLines.TOP_BOTTOM;
import static com.quabevel.pro.platform.oracle.core.query.queryplan.message.OracleQueryPlanMessageTreeLines.TOP_RIGHT;
import static com.quabevel.pro.platform.oracle.core.query.queryplan.message.OracleQueryPlanMessageTreeLines.TOP_RIGHT_BOTTOM;
import static com.quabevel.pro.platform.oracle.core.query.queryplan.message.QueryPlanMessageTreeMode.SIMPLIFIED;
import static com.quabevel.pro.platform.oracle.core.query.queryplan.message.QueryPlanMessageTreeMode.VERBOSE;

@Slf4j
public final class OracleQueryPlanMessageMapper {

    private OracleQueryPlanMessageMapper() {
    }

    public static List<DataProviderMessage> toExplainPlanMessages(final OracleQueryPlanNode queryPlanRoot,
                                                                  final Supplier<String> dbmsXPlanProvider,
                                                                  final Map<OracleQueryPlanEstimate, QueryPlanEstimateStats> estimateStats) {
        // Java evaluates the arguments left to right, so both trees are rendered before the
        // supplier runs. Only a supplier failure is caught: it is logged and turned into an ERROR
        // message under the same header, so the list still holds three entries. A failure while
        // rendering a tree is not caught here.
        return List.of(
                // 1. Simplified tree
                getPlanMessage(
                        MessageKind.EXPLAIN,
                        "Simplified tree",
                        treeToString(
                                queryPlanRoot,
                                new OracleQueryPlanMessageTreeContext(SIMPLIFIED, new ArrayList<>(), estimateStats))),
                // 2. Verbose tree
                getPlanMessage(
                        MessageKind.EXPLAIN,
                        "Verbose tree",
                        treeToString(
                                queryPlanRoot,
                                new OracleQueryPlanMessageTreeContext(VERBOSE, new ArrayList<>(), estimateStats))),
                // 3. DBMS_XPLAN.DISPLAY
                Try.of(dbmsXPlanProvider::get)
                        .map(xmlPlan -> getPlanMessage(
                                MessageKind.EXPLAIN,
                                "DBMS_XPLAN.DISPLAY",
                                xmlPlan))
                        .getOrElseGet(t -> {
                            log.error(t.getMessage(), t);
                            return getPlanMessage(
                                    MessageKind.ERROR,
                                    "DBMS_XPLAN.DISPLAY",
                                    enforceNonEmptyMessage(t.getMessage(), t));
                        })
        );
    }

    private static DataProviderMessage getPlanMessage(final MessageKind kind, final String header, final String plan) {
        // The underline repeats a box-drawing dash once per header character, so "Verbose tree"
        // (12 chars) gets 12 dashes.
        return new DataProviderMessage(kind, "%s\n%s\n%s".formatted(header, "─".repeat(header.length()), plan));
    }

    private static String treeToString(final OracleQueryPlanNode node, final OracleQueryPlanMessageTreeContext context) {
         nodeToString(node, context);
         // The builder accumulates across calls, so each tree needs its own new context, as
         // toExplainPlanMessages provides.
         return context.getSb().toString();
    }

    private static void nodeToString(final OracleQueryPlanNode node, final OracleQueryPlanMessageTreeContext context) {
        // A newline goes before every node except the very first, so the output has no leading or
        // trailing blank line.
        if (!context.getSb().isEmpty()) {
            context.getSb().append("\n");
        }

        final List<OracleQueryPlanMessageTreeLines> levelLines = context.getLevelLines();

        if (!levelLines.isEmpty()) {
            drawTree(context);
            final OracleQueryPlanMessageTreeLines lastLines = levelLines.get(levelLines.size() - 1);
            // After this node's own line is drawn, its depth slot changes. A last child (└───)
            // becomes null, drawn as blanks, because no sibling line continues below it. Any other
            // child becomes a vertical bar that runs on to the next sibling.
            final OracleQueryPlanMessageTreeLines nextLines =
                    (lastLines == TOP_RIGHT) ? null : TOP_BOTTOM;
            levelLines.set(levelLines.size() - 1, nextLines);
        }

        appendNode(node, context);

        if (!node.getChildren().isEmpty()) {
            // Pushes a slot for the children's depth. Each child overwrites it with ├─── or, for
            // the last child, └───. The slot is removed after the loop, so the stack depth returns
            // to what it was on entry.
            levelLines.add(null);
            for (int i = 0; i < node.getChildren().size(); i++) {
                final OracleQueryPlanNode child = node.getChildren().get(i);
                final OracleQueryPlanMessageTreeLines lines = ((i == node.getChildren().size() - 1)
                        ? TOP_RIGHT
                        : TOP_RIGHT_BOTTOM);
                levelLines.set(levelLines.size() - 1, lines);
                nodeToString(child, context);
            }
            levelLines.remove(levelLines.size() - 1);
        }
    }

    /**
     * Builds the first line as the verbose-only "id." prefix, the operation, then options and
     * optimizer joined by a separator glyph. Detail lines follow in a fixed order: query block
     * (verbose), access/filter, estimates, partition, distribution, then projection and other
     * fields (verbose only).
     */
    private static void appendNode(final OracleQueryPlanNode node, final OracleQueryPlanMessageTreeContext context) {
        final StringBuilder sb = context.getSb();

        if (context.isVerbose()) {
            sb.append(node.getId()).append(".");
        }

        sb.append(node.getOperation());

        if (!isBlank(node.getOptions())) {
            sb.append(" \u26ac ").append(node.getOptions());
        }

        if (!isBlank(node.getOptimizer())) {
            sb.append(" \u26ac ").append(node.getOptimizer());
        }

        appendObject(node, context);

        if (context.isVerbose()) {
            appendNewLineValueIfPresent("Query block", node.getQueryBlockName(), context);
        }

        appendPredicates(node, context);

        appendEstimates(node, context);
        appendPartition(node, context);
        appendNewLineValueIfPresent("Distribution", node.getDistribution(), context);

        if (context.isVerbose()) {
            appendProjection(node, context);
            appendOther(node, context);
        }
    }

    private static void appendObject(final OracleQueryPlanNode node, final OracleQueryPlanMessageTreeContext context) {
        final StringBuilder sb = context.getSb();

        // Without an object name, only a bare "OBJECT_NODE:" value is added. With one, the text is
        // shaped like " ● OWNER.NAME@node(type) AS alias", where each part after the name appears
        // only when its value is present.
        if (node.getObjectName() == null) {
            if (!isBlank(node.getObjectNode())) {
                sb.append("OBJECT_NODE:").append(node.getObjectNode());
            }
            return;
        }
        sb.append(" ● ");
        if (node.getObjectOwner() != null) {
            sb.append(node.getObjectOwner().getName()).append(".");
        }
        sb.append(node.getObjectName().getName());
        if (!isBlank(node.getObjectNode())) {
            sb.append("@").append(node.getObjectNode());
        }
        if (!isBlank(node.getObjectType())) {
            sb.append("(").append(node.getObjectType()).append(")");
        }
        // The alias is shown only for object types that isTableObjectType accepts. The simplified
        // tree passes it through stripAlias, while the verbose tree shows it unchanged.
        if (!isBlank(node.getObjectAlias()) && OracleExplainPlanUtil.isTableObjectType(node.getObjectType())) {
            sb.append(" AS ").append(context.isVerbose()
                    ?  node.getObjectAlias()
                    :  stripAlias(node.getObjectAlias()));
        }
        if (context.isVerbose()) {
            if (node.getObjectInstance() != null) {
                sb.append("  ").append("Object instance").append(":").append(node.getObjectInstance());
            }
        }
    }

    private static void appendPredicates(final OracleQueryPlanNode node, final OracleQueryPlanMessageTreeContext context) {
        appendNewLineValueIfPresent("Access", node.getAccessPredicates(), context);
        appendNewLineValueIfPresent("Filter", node.getFilterPredicates(), context);
    }

    private static void appendPartition(final OracleQueryPlanNode node, final OracleQueryPlanMessageTreeContext context) {
        // Writes nothing unless at least one partition value is present; otherwise all present
        // values share one detail line.
        if (node.getPartitionId() == null && isBlank(node.getPartitionStart()) && isBlank(node.getPartitionStop())) {
            return;
        }
        newTreeLine(context);
        // The flag tells each later value whether a two-space separator is needed. Example: no ID,
        // start "1", stop "4" gives "Partition start:1  Partition stop:4".
        boolean thereWasValue = appendInlineValue("Partition ID", node.getPartitionId(), false, context);
        thereWasValue = appendInlineValue("Partition start", node.getPartitionStart(), thereWasValue, context);
        appendInlineValue("Partition stop", node.getPartitionStop(), thereWasValue, context);
    }

    private static boolean appendInlineValue(final String name,
                                             @Nullable final BigDecimal value,
                                             final boolean thereWasValue,
                                             final OracleQueryPlanMessageTreeContext context) {
        // A missing number leaves the separator flag as it was, so the next present value is not
        // preceded by a separator.
        if (value == null) {
            return thereWasValue;
        }
        return appendInlineValue(name, formatWithThousandSeparators(value), thereWasValue, context);
    }

    private static boolean appendInlineValue(final String name,
                                             @Nullable final String value,
                                             final boolean thereWasValue,
                                             final OracleQueryPlanMessageTreeContext context) {
        // Returns true once something has been written, so any later value on this line gets a
        // separator.
        if (isBlank(value)) {
            return thereWasValue;
        }
        final StringBuilder sb = context.getSb();

        if (thereWasValue) {
            sb.append("  ");
        }
        sb.append(name).append(":").append(value);
        return true;
    }

    private static void appendOther(final OracleQueryPlanNode node, final OracleQueryPlanMessageTreeContext context) {

        appendNewLineValueIfPresent("Other tag", node.getOtherTag(), context);
        appendNewLineValueIfPresent("Other", node.getOther(), context);
        appendNewLineValueIfPresent("Other(XML)", node.getOtherXml(), context);

    }

    /**
     * Blank or null values add no line at all. Present values get their own tree-prefixed line
     * formatted as "label: value".
     */
    private static void appendNewLineValueIfPresent(final String label,@Nullable final String value, final OracleQueryPlanMessageTreeContext context) {
        if (!isBlank(value)) {
            newTreeLine(context);
            context.getSb().append(label + ": " + value);
        }
    }

    private static void appendProjection(final OracleQueryPlanNode node, final OracleQueryPlanMessageTreeContext context) {
        if (isBlank(node.getProjection())) {
            return;
        }
        newTreeLine(context);
        context.getSb().append("Projection").append(":").append(node.getProjection());
    }

    private static void appendEstimates(final OracleQueryPlanNode node, final OracleQueryPlanMessageTreeContext context) {
        final StringBuilder sb = context.getSb();
        boolean firstValue = true;
        // Estimates are visited in enum declaration order. The first present one opens a new
        // detail line and later ones are separated by two spaces. A node with no estimates gets no
        // estimates line.
        for (final OracleQueryPlanEstimate estimate : OracleQueryPlanEstimate.values()) {
            final BigDecimal value = node.getRawEstimate(estimate);

            if (value != null) {
                if (firstValue) {
                    newTreeLine(context);
                    firstValue = false;
                } else {
                    sb.append("  ");
                }
                sb.append(estimateToUi(estimate))
                        .append(":")
                        .append(formatWithThousandSeparators(value));

                if (context.isVerbose()) {
                    // Cumulative estimates include the children, so the verbose tree adds the
                    // node's isolated value and the isolated total from the context.
                    // Non-cumulative estimates show only the total.
                    if (estimate.isCumulative()) {
                        final BigDecimal isolatedEstimate = node.getIsolatedEstimate(estimate);
                        if (isolatedEstimate != null) {
                            sb.append("[Isolated:").append(formatWithThousandSeparators(isolatedEstimate)).append(" Total isolated:").append(formatWithThousandSeparators(context.getEstimateTotal(estimate))).append("]");
                        }
                    } else {
                        sb.append("[Total:").append(formatWithThousandSeparators(context.getEstimateTotal(estimate))).append("]");
                    }
                }

                // For cumulative estimates the percentage is based on the isolated value, not on
                // the raw cumulative one, so a parent is not credited with its children's share. A
                // blank percentage is left out.
                final String formattedPercentage = formatPercentage(estimate.isCumulative() ? node.getIsolatedEstimate(estimate) : value,
                        context.getEstimateTotal(estimate));
                if (!isBlank(formattedPercentage)) {
                    sb.append("->").append(formattedPercentage);
                }
            }
        }
    }

    /**
     * Starts a detail line with the same connector prefix as the node's line, after nodeToString
     * has already replaced the node's branch glyph, so details line up under the node.
     */
    private static void newTreeLine(final OracleQueryPlanMessageTreeContext context) {
        context.getSb().append("\n");
        drawTree(context);
    }

    private static void drawTree(final OracleQueryPlanMessageTreeContext context) {
        // Each depth adds four characters: null adds blanks, and each connector kind adds its
        // box-drawing glyph padded to the same width.
        for (final OracleQueryPlanMessageTreeLines lines : context.getLevelLines()) {
            if (lines == null) {
                context.getSb().append("    ");
                continue;
            }
            context.getSb().append(
                    switch (lines) {
                        case TOP_RIGHT_BOTTOM -> "├───";
                        case TOP_RIGHT -> "└───";
                        case TOP_BOTTOM -> "│   ";
                    }
            );
        }
    }
}
