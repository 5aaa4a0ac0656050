/*
 * Appends a "Statements:" section listing each explained statement. Each entry has a header with
 * the explain level, the statement type and inline values for total cost, updatable, deletable and
 * query degree, followed by the statement text. showStatements writes the heading once and calls
 * showStatement for each entry in list order.
 */
package com.quabevel.pro.db2.explainplan.view.table;

import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.db2.explainplan.entity.Db2PlanStatement;
import com.quabevel.pro.db2.explainplan.enums.Db2PlanCost;
import com.quabevel.pro.db2.explainplan.enums.Db2PlanUnit;
import com.quabevel.pro.db2.explainplan.view.auxiliary.Db2PlanInlineValueViewContext;
import com.quabevel.pro.db2.explainplan.view.auxiliary.Db2PlanValueViewBuilder;

import java.util.List;

public final class Db2PlanStatementViewBuilder {
    private static final String UI_STATEMENTS = "Statements";

    private static final String UI_UPDATABLE = "Updatable";
    private static final String UI_DELETABLE = "Deletable";
    private static final String UI_INTRAPARTITION_PARALLELISM = "Intrapartition parallelism degree";

    private Db2PlanStatementViewBuilder() {
    }

    public static void showStatements(final List<Db2PlanStatement> statements, final StringBuilder sb) {
        // No statements means no heading either.
        if (statements.isEmpty()) {
            return;
        }

        // A blank line comes before the heading, and each statement then opens with another blank
        // line.
        sb
                .append("\n").append("\n")
                .append(UI_STATEMENTS).append(":");

        for (final Db2PlanStatement statement : statements) {
            showStatement(statement, sb);
        }
    }

    private static void showStatement(final Db2PlanStatement statement, final StringBuilder sb) {
        sb.append("\n").append("\n");
        // The same code point as Db2PlanObjectViewBuilder.OBJECT_MARKER, followed by the explain
        // level in angle brackets and the statement type in parentheses.
        sb
                .append("\u25cf")
                .append(" <")
                .append(statement.getExplainLevel())
                .append("> (").append(statement.getStatementType()).append(")");

        // The context is built on sb with no indent, so the total cost in timerons and the three
        // flags continue the header line.
        final Db2PlanInlineValueViewContext context = new Db2PlanInlineValueViewContext(sb);

        Db2PlanValueViewBuilder.showValue(Db2PlanCost.TOTAL.toString(), statement.getTotalCost(),
                Db2PlanUnit.TIMERONS, context);

        Db2PlanValueViewBuilder.showValue(UI_UPDATABLE, statement.getUpdatable(), context);
        Db2PlanValueViewBuilder.showValue(UI_DELETABLE, statement.getDeletable(), context);
        Db2PlanValueViewBuilder.showValue(UI_INTRAPARTITION_PARALLELISM, statement.getQueryDegree(), context);

        // The statement text comes last, after a blank line, trimmed by trimIfNotNull.
        sb.append("\n").append("\n")
                .append(CommonStringUtils.trimIfNotNull(statement.getText()));
    }
}
