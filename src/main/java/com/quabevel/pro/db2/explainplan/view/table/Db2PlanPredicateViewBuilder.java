/*
 * Renders a predicate node. It writes a line with the "(?)" prefix and the predicate text, the
 * predicate's properties on lines below, then the node's actuals and its in and out objects.
 * showPredicate writes the text and properties and returns the indent it computed.
 * showPredicateNode passes that indent to Db2PlanActualViewBuilder and Db2PlanObjectViewBuilder,
 * so every nested line lines up under the predicate text.
 */
package com.quabevel.pro.db2.explainplan.view.table;

import com.quabevel.pro.db2.explainplan.builder.Db2PlanPredicateNode;
import com.quabevel.pro.db2.explainplan.entity.Db2PlanPredicate;
import com.quabevel.pro.db2.explainplan.view.auxiliary.Db2PlanNewLineValueViewContext;
import com.quabevel.pro.db2.explainplan.view.auxiliary.Db2PlanValueViewBuilder;

public final class Db2PlanPredicateViewBuilder {
    /**
     * Public width source: its three chars plus one space decide where nested predicate lines
     * start.
     */
    public static final String PREDICATE_PREFIX = "(?)";

    private static final String UI_HOW_APPLIED = "Applied";
    private static final String UI_EVALUATED = "Evaluated";
    private static final String UI_RELATIONAL_OPERATOR = "Operator";
    private static final String UI_SUQUERY = "Subquery required";
    private static final String UI_FILTER_FACTOR = "Filter factor";
    private static final String UI_PARTITION_ELIMINATION_PREDICATE_GROUPING_RANGE =
            "Partition elimination grouping range";

    private static final String UI_INDEX_COLUMN = "Index column";

    private Db2PlanPredicateViewBuilder() {
    }

    public static void showPredicateNode(
            final Db2PlanPredicateNode predicateNode,
            final String insideParentIndent,
            final StringBuilder sb) {

        // The returned indent is reused for the actuals and the objects, so all of them align
        // under the predicate text.
        final String insidePredicateIndent = showPredicate(
                predicateNode.getPredicate(),
                insideParentIndent,
                sb);

        Db2PlanActualViewBuilder.showActuals(
                predicateNode.getActuals(),
                insidePredicateIndent,
                sb);

        // The node itself is passed as the object source, so its out and in objects print after
        // its actuals.
        Db2PlanObjectViewBuilder.showObjects(
                predicateNode,
                insidePredicateIndent,
                sb);
    }

    private static String showPredicate(
            final Db2PlanPredicate predicate,
            final String insideParentIndent,
            final StringBuilder sb) {

        sb.append("\n")
                .append(insideParentIndent)
                .append(PREDICATE_PREFIX)
                .append(" ")
                .append(predicate.getText());

        // The parent indent plus three spaces for the prefix and one for the space after it; a
        // four-space parent gives eight spaces, the column where the predicate text begins.
        final String insidePredicateIndent = String.format("%s%s ",
                insideParentIndent,
                " ".repeat(PREDICATE_PREFIX.length()));

        showValues(
                predicate,
                insidePredicateIndent,
                sb);

        return insidePredicateIndent;
    }

    private static void showValues(
            final Db2PlanPredicate predicate,
            final String insidePredicateIndent,
            final StringBuilder sb) {

        // The seven properties share one context at the predicate indent and print in this fixed
        // order.
        final Db2PlanNewLineValueViewContext context = new Db2PlanNewLineValueViewContext(insidePredicateIndent, sb);

        Db2PlanValueViewBuilder.showValue(UI_HOW_APPLIED, predicate.getHowApplied(), context);
        Db2PlanValueViewBuilder.showValue(UI_EVALUATED, predicate.getEvaluated(), context);
        Db2PlanValueViewBuilder.showValue(UI_RELATIONAL_OPERATOR, predicate.getRelationalOperatorType(), context);
        Db2PlanValueViewBuilder.showValue(UI_SUQUERY, predicate.getSubquery(), context);
        Db2PlanValueViewBuilder.showValue(UI_FILTER_FACTOR, predicate.getFilterFactor(), context);
        Db2PlanValueViewBuilder.showValue(UI_PARTITION_ELIMINATION_PREDICATE_GROUPING_RANGE, predicate.getPartitionEliminationPredicateRange(), context);
        Db2PlanValueViewBuilder.showValue(UI_INDEX_COLUMN, predicate.getKeyPredicateIndexColumn(), context);
    }
}
