/*
 * Writes each argument of an operator as a labelled value under the given indent, using the
 * argument type's toString as the label and passing the value unformatted.
 */
package com.quabevel.pro.db2.explainplan.view.table;

import com.quabevel.pro.db2.explainplan.entity.Db2PlanArgument;
import com.quabevel.pro.db2.explainplan.view.auxiliary.Db2PlanNewLineValueViewContext;
import com.quabevel.pro.db2.explainplan.view.auxiliary.Db2PlanValueViewBuilder;

import java.util.List;

public final class Db2PlanArgumentViewBuilder {

    private Db2PlanArgumentViewBuilder() {
    }

    public static void showArguments(
            final List<Db2PlanArgument> arguments,
            final String insideParentIndent,
            final StringBuilder sb) {

        // One context is built for the whole list and shared by every argument, so all of them are
        // written at the same indent, in list order.
        final Db2PlanNewLineValueViewContext context = new Db2PlanNewLineValueViewContext(
                insideParentIndent,
                sb);

        for (final Db2PlanArgument arg : arguments) {
            Db2PlanValueViewBuilder.showValue(
                    arg.getType().toString(),
                    arg.getValue(),
                    context);
        }
    }
}
