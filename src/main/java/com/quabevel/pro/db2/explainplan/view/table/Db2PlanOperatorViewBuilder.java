/*
 * Renders one plan operator into the builder held by Db2PlanViewBuilderContext. The first line
 * holds the indent, the operator type in angle brackets and its total cost, and indented lines
 * below hold cost details, buffers, arguments and actuals. showOperator reads the first-line
 * indent, the next-operators indent and the inside-operator prefix from the context. It computes
 * the indent for nested lines from the label width and stores it with setInsideOperatorIndent
 * before the nested sections read it back. Zero or null costs and buffers are left out, except a
 * zero total cost.
 */
package com.quabevel.pro.db2.explainplan.view.table;

import com.quabevel.pro.db2.explainplan.entity.Db2PlanActual;
import com.quabevel.pro.db2.explainplan.entity.Db2PlanArgument;
import com.quabevel.pro.db2.explainplan.entity.Db2PlanOperator;
import com.quabevel.pro.db2.explainplan.enums.Db2PlanCost;
import com.quabevel.pro.db2.explainplan.info.auxiliary.Db2PlanOperatorCosts;
import com.quabevel.pro.db2.explainplan.view.auxiliary.Db2PlanNewLineValueViewContext;
import com.quabevel.pro.db2.explainplan.view.auxiliary.Db2PlanValueViewBuilder;
import com.quabevel.pro.db2.explainplan.view.auxiliary.Db2PlanViewBuilderContext;
import com.quabevel.pro.db2.explainplan.view.auxiliary.DbPlanViewBuilderUtils;

import java.util.List;
import java.util.Map;

public final class Db2PlanOperatorViewBuilder {
    private static final String UI_BUFFERS = "Buffers";

    /**
     * These brackets wrap the operator type on its first line; the resulting label width drives
     * the nested indent.
     */
    private static final String OPERATOR_PREFIX = "<";
    private static final String OPERATOR_SUFFIX = ">";

    private Db2PlanOperatorViewBuilder() {
    }

    public static void showOperator(
            final Db2PlanOperator operator,
            final List<Db2PlanArgument> arguments,
            final List<Db2PlanActual> actuals,
            final Db2PlanViewBuilderContext context) {

        final StringBuilder sb = context.getSb();
        DbPlanViewBuilderUtils.newLineIfNotEmpty(sb);

        StringBuilder insideOpIndentSb = new StringBuilder();

        sb.append(context.getFirstLineIndent());
        insideOpIndentSb.append(context.getNextOperatorsIndent());

        // The length after the first-line indent is saved so that the label width can be measured
        // once the label is appended.
        final int prevSbSize = sb.length();

        // The label must be at least as long as getInsideOperatorPrefix(), since String.repeat
        // throws IllegalArgumentException for a negative count.
        sb
                .append(OPERATOR_PREFIX)
                .append(operator.getType())
                .append(OPERATOR_SUFFIX);

        // Indent nested lines so they line up just past the operator label
        insideOpIndentSb
                .append(context.getInsideOperatorPrefix())
                .append(" ".repeat(sb.length() - prevSbSize - context.getInsideOperatorPrefix().length()));

        // Total cost is written here, while sb still ends on the label line, so it stays beside
        // the type.
        showInlineProperties(operator, sb);

        // Two more spaces follow the label width. For example, type TBSCAN gives an 8-char label;
        // with a one-char inside prefix, the indent is nextOperatorsIndent, the prefix, seven
        // spaces and two spaces, which starts nested lines two columns past the label.
        insideOpIndentSb.append("  ");
        // The indent is stored in the shared context and read back just below, so the value the
        // context holds is the one the nested sections use.
        context.setInsideOperatorIndent(insideOpIndentSb.toString());

        final String indent = context.getInsideOperatorIndent();
        showOperatorCostDetails(operator.getCost(), indent, sb);
        showBuffers(operator.getBuffers(), indent, sb);
        Db2PlanArgumentViewBuilder.showArguments(arguments, indent, sb);
        Db2PlanActualViewBuilder.showActuals(actuals, indent, sb);
    }

    private static void showInlineProperties(
            final Db2PlanOperator operator,
            final StringBuilder sb) {
        // Total cost is forced, so a zero total still prints after two spaces; a null total prints
        // nothing.
        showCost(Db2PlanCost.TOTAL, operator.getCost().getTotalCost(), true, "  ", sb);
    }

    private static void showOperatorCostDetails(
            final Db2PlanOperatorCosts cost,
            final String insideOperatorIndent,
            final StringBuilder sb) {

        // All details go on one new line at the operator indent; an empty map adds no line.
        if (!cost.getDetails().isEmpty()) {
            sb.append("\n")
                    .append(insideOperatorIndent);

            boolean isFirst = true;
            for (Map.Entry<Db2PlanCost, Double> detail : cost.getDetails().entrySet()) {
                // The separator is empty for the first map entry and ", " for later entries, in
                // the map's iteration order; showCost drops zero or null details because they are
                // not forced.
                showCost(detail.getKey(), detail.getValue(), false, isFirst ? "" : ", ", sb);
                isFirst = false;
            }
        }
    }

    private static void showBuffers(
            final Double value,
            final String insideOperatorIndent,
            final StringBuilder sb) {

        // Null or zero buffers produce no output.
        if (value == null || value == 0) {
            return;
        }

        final Db2PlanNewLineValueViewContext context = new Db2PlanNewLineValueViewContext(insideOperatorIndent, sb);

        Db2PlanValueViewBuilder.showValue(UI_BUFFERS, value, context);
    }

    private static void showCost(
            final Db2PlanCost cost,
            final Double value,
            final boolean forceShowZero,
            final String indent,
            final StringBuilder sb) {

        // Because && binds tighter than ||, null is always skipped and zero is skipped only when
        // forceShowZero is false. So 0.0 prints for the total but not for a detail.
        if (value == null || value == 0 && !forceShowZero) {
            return;
        }

        // This "indent" is whatever precedes the value: two spaces for the total, or an empty
        // string or ", " between details.
        sb.append(indent);

        Db2PlanValueViewBuilder.showValue(
                cost.toString(),
                DbPlanViewBuilderUtils.formatDoubleValue(value),
                cost.getUnit(),
                sb);
    }
}
