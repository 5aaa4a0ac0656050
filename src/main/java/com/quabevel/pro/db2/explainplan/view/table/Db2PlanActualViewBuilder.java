/*
 * Renders the actual values attached to a plan element as one comma-separated line at the given
 * indent. showActuals opens the line and loops over the list, and showActual adds the separator
 * and writes one type/value pair, with the value formatted as a double.
 */
package com.quabevel.pro.db2.explainplan.view.table;

import com.quabevel.pro.db2.explainplan.entity.Db2PlanActual;
import com.quabevel.pro.db2.explainplan.view.auxiliary.Db2PlanValueViewBuilder;
import com.quabevel.pro.db2.explainplan.view.auxiliary.DbPlanViewBuilderUtils;

import java.util.List;

public final class Db2PlanActualViewBuilder {

    private Db2PlanActualViewBuilder() {
    }

    public static void showActuals(
            final List<Db2PlanActual> actuals,
            final String insideParentIndent,
            final StringBuilder sb) {

        // An empty list writes nothing at all, not even the line break, so elements without
        // actuals add no stray line.
        if (actuals.isEmpty()) {
            return;
        }

        sb.append("\n")
                .append(insideParentIndent);

        for (int i = 0; i < actuals.size(); i++) {
            showActual(
                    actuals.get(i),
                    i == 0,
                    sb);
        }
    }

    private static void showActual(
            final Db2PlanActual actual,
            final boolean isFirst,
            final StringBuilder sb) {

        // Only index 0 is flagged as first, so three actuals come out as "A, B, C".
        if (!isFirst) {
            sb.append(", ");
        }

        Db2PlanValueViewBuilder.showValue(
                actual.getType(),
                DbPlanViewBuilderUtils.formatDoubleValue(actual.getValue()),
                sb);
    }
}
