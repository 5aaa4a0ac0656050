/*
 * Reports a GROUP BY or ORDER BY body whose items mix column names with integer positions. The
 * style is fixed to consistent, so the report covers the whole body and uses that constant's
 * message.
 */
package com.cynerix.treesitter.lab.linter;

import com.cynerix.treesitter.csl.CslNode;
import com.cynerix.treesitter.jni.TSRange;
import com.cynerix.treesitter.lab.autocomplete.TreeNavigator;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.experimental.SuperBuilder;

import java.util.List;

import static com.cynerix.treesitter.lab.autocomplete.TreeNavigator.Words.assertType;
import static com.cynerix.treesitter.lab.autocomplete.TreeNavigator.Words.childOfType;
import static com.cynerix.treesitter.lab.autocomplete.TreeNavigator.Words.theOnlyChildOfType;

@SuperBuilder(toBuilder = true)
@NoArgsConstructor
@Getter
public class TsLinterRule_AmbiguousColumnReferences extends TsLinterRule {

    /**
     * Each style constant carries the message text used for its reports.
     */
    public enum OrderByStyle {
        consistent("Inconsistent column references"),
        implicit("Should use order by index"),
        explicit("Should use order by name");
        public final String message;

        OrderByStyle(String message) {
            this.message = message;
        }

    }

    @Override
    public List<TsLinterReport> getReports(CslNode node, String src) {
        // Each navigation returns null unless the node has that clause type, so at most one of
        // groupBy and orderBy is set.
        CslNode groupBy = TreeNavigator.navigate(node, assertType("group_by_clause"), theOnlyChildOfType("group_by_clause_body"));
        CslNode orderBy = TreeNavigator.navigate(node, assertType("order_by_clause"), theOnlyChildOfType("order_by_clause_body"));
        if (groupBy == null && orderBy == null)
            return null;
        CslNode body;
        String exprName;
        if (groupBy != null) {
            body = groupBy;
            exprName = "group_by_expression";
        } else {
            body = orderBy;
            exprName = "order_by_item";
        }

        // Only identifiers and integer literals that are direct children of an item count. For
        // `ORDER BY name, 2` both lists hold one node, so a single report covers the body.
        List<CslNode> ids = TreeNavigator.collect(body, childOfType(exprName), childOfType("object_identifier"));
        List<CslNode> ints = TreeNavigator.collect(body, childOfType(exprName), childOfType("integer_literal"));
        OrderByStyle style = OrderByStyle.consistent;
        if (style == OrderByStyle.consistent && !ids.isEmpty() && !ints.isEmpty()) {
            return List.of(new TsLinterReport(this, style.message, TSRange.startEnd(body), null));
        }
        if (style == OrderByStyle.explicit) {
            return ints.stream().map(i -> new TsLinterReport(this, style.message, i, null)).toList();
        }
        if (style == OrderByStyle.implicit) {
            return ids.stream().map(i -> new TsLinterReport(this, style.message, i, null)).toList();
        }
        return null;
    }

}
