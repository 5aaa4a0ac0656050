/*
 * Flags `*` items in a query statement's outermost select list whose columns come from a table not
 * defined inside the query itself. getReports takes the statement's single select_expr and calls
 * analyzeSelectExpr. That method follows the set operation's select and checks each star against
 * each from item, which froms flattens through joins. Subqueries and CTE bodies are analysed
 * recursively, and each call returns true when some star reached a table with unknown columns.
 * Only the outermost call adds reports; nested calls only pass the boolean up. CTE lists are
 * handed down so inner selects can resolve names from enclosing WITH clauses.
 */
package com.cynerix.treesitter.lab.linter;

import com.cynerix.treesitter.csl.CslNode;
import com.cynerix.treesitter.csl.CslUtils;
import com.cynerix.treesitter.jni.TSRange;
import com.cynerix.treesitter.lab.autocomplete.TreeNavigator;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.experimental.SuperBuilder;

import java.util.ArrayList;
import java.util.List;

import static com.cynerix.treesitter.lab.autocomplete.TreeNavigator.Words.assertType;
import static com.cynerix.treesitter.lab.autocomplete.TreeNavigator.Words.childAtField;
import static com.cynerix.treesitter.lab.autocomplete.TreeNavigator.Words.childOfType;
import static com.cynerix.treesitter.lab.autocomplete.TreeNavigator.Words.theOnlyChildOfType;

@SuperBuilder(toBuilder = true)
@NoArgsConstructor
@Getter
public class TsLinterRule_AmbiguousAvoidSelectStarInFinalProjection extends TsLinterRule {

    @Override
    public List<TsLinterReport> getReports(CslNode node, String src) {
        var topLevelSelect = TreeNavigator.navigate(node,
                assertType("query_statement"),
                theOnlyChildOfType("select_expr"));

        if(topLevelSelect == null) {
            // A node that is not a query_statement with exactly one select_expr child gives no
            // result at all rather than an empty list.
            return null;
        }

        var result = new ArrayList<TsLinterReport>();
        // topLevel is true only here, and there are no enclosing CTEs yet.
        analyzeSelectExpr(true, src, topLevelSelect, List.of(), result);
        return result;
    }
    /**
     * Overload for nested selects: with topLevel false it never adds reports itself, and neither
     * do the calls it makes.
     */
    public boolean analyzeSelectExpr(String src, CslNode selectExpr, List<CslNode> previousCtes, List<TsLinterReport> reports) {
        return analyzeSelectExpr(false, src, selectExpr, previousCtes, reports);
    }

    public boolean analyzeSelectExpr(boolean topLevel, String src, CslNode selectExpr, List<CslNode> previousCtes, List<TsLinterReport> reports) {
        boolean wasStar = false;

        // forward to the select of the set operation
        var setSelect = TreeNavigator.navigate(selectExpr, theOnlyChildOfType("set_operation"), theOnlyChildOfType("select_expr"));
        if(setSelect != null) {
            // The set operation's select is analysed as nested, so its stars only add to the
            // returned flag.
            wasStar |= analyzeSelectExpr(src, setSelect, previousCtes, reports);
        }

        var stars = new ArrayList<CslNode>();
        // Collects stars that are a select list element's only expression.
        stars.addAll(TreeNavigator.collect(selectExpr,
            assertType("select_expr"),
            theOnlyChildOfType("select_list"),
            childOfType("select_list_element"),
            theOnlyChildOfType("asterisk_expression")
        ));
        // Also collects stars found under a like_expression child of an element.
        stars.addAll(TreeNavigator.collect(selectExpr,
            assertType("select_expr"),
            theOnlyChildOfType("select_list"),
            childOfType("select_list_element"),
            childOfType("like_expression"),
            theOnlyChildOfType("asterisk_expression")
        ));

        // CTEs from this select's own WITH clause.
        var ctes = TreeNavigator.collect(selectExpr,
            childOfType("with_clause"),
            childOfType("cte_entry")
        );

        for(var star : stars) {
            // A bare `*` keeps a null prefix and so matches every from item; a qualified star
            // takes its prefix from CslUtils.unquoteDots over the star node.
            String starPrefix = TreeNavigator.navigate(star, theOnlyChildOfType("dotted_prefix")) == null ? null : CslUtils.unquoteDots(src, star);

            var thisStar = false;

            // check each from item the star can expand to
            for(var fromTable :froms(selectExpr)) {


                // Subqueries are matched by alias; other items are table references that may name
                // a CTE.
                if(fromTable.isType("subquery_expression")) {
                    thisStar |= analyzeSubquery(src, reports, fromTable, starPrefix, ctes);
                }else {
                    thisStar |= analyzeCtes(src, previousCtes, reports, fromTable, starPrefix, ctes);
                }
            }

            // the star expands to a table whose columns are not known from the query
            if(topLevel && thisStar) {
                // The reported range runs from the start of the star node to its `*` token.
                var range = TSRange.startEnd(star, star.getFirstChildByType("*"));
                reports.add(new TsLinterReport(this, "Unreliable column count", range, null));
            }
            wasStar |= thisStar;
        }

        return wasStar;
    }

    /**
     * Returns true when the item is a table that no CTE defines, or a CTE whose own stars reach
     * one. With a prefix, the item's alias, or its name when there is no alias, must end with it:
     * for example a star `orders.*` matches table `db.orders` and returns false for `db.items`.
     */
    private boolean analyzeCtes(String src, List<CslNode> previousCtes, List<TsLinterReport> reports, CslNode fromTable, String starPrefix, List<CslNode> ctes) {

        var tableAlias = TreeNavigator.navigateTextAndUnqote(src, fromTable, childOfType("as_alias"), childOfType("simple_identifier"));
        var tableName = TreeNavigator.navigateTextAndUnqote(src, fromTable, childOfType("object_identifier"));

        if(starPrefix != null && !(tableAlias != null ? tableAlias : tableName).endsWith(starPrefix) ) {
            return false;
        }
        // This select's CTEs are searched before the enclosing ones, so a local name shadows an
        // outer one.
        for(var cte : ctes) {
            var cteName = cte.getFirstChildByType("simple_identifier").getText(src);
            if(cteName.equals(tableName)) {
                // The CTE body gets the sibling CTEs as its enclosing list, so it can resolve
                // names from the same WITH clause.
                return analyzeSelectExpr(src, cte.getFirstChildByType("select_expr"), ctes, reports);
            }
        }
        for(var cte : previousCtes) {
            var cteName = cte.getFirstChildByType("simple_identifier").getText(src);
            if(cteName.equals(tableName)) {
                return analyzeSelectExpr(src, cte.getFirstChildByType("select_expr"), ctes, reports);
            }
        }
        // No CTE has this name, so it is treated as a real table whose columns the query does not
        // show.
        return true;
    }

    private boolean analyzeSubquery(String src, List<TsLinterReport> reports, CslNode fromTable, String starPrefix, List<CslNode> ctes) {
        // The alias sits on the parent from_item, so navigation goes up one level and reads the
        // alias_name field.
        var sqAlias = TreeNavigator.navigateTextAndUnqote(src, fromTable,
            assertType("subquery_expression"),
            TreeNavigator.Words.UP,
            assertType("from_item"),
            childOfType("as_alias"),
            childAtField("alias_name")
        );

        // Unlike table items, a qualified star must equal the subquery alias exactly; a subquery
        // without an alias gives null and never matches one.
        if(starPrefix != null && !starPrefix.equals(sqAlias) ) {
            return false;
        }

        var subSelect = fromTable.getFirstChildByType("select_expr");


        return analyzeSelectExpr(src, subSelect, ctes, reports);
    }

    /**
     * Returns the from clause's table and subquery items in left-to-right order. It is empty when
     * there is no FROM, so stars in such a select return false.
     */
    private static List<CslNode> froms(CslNode selectExpr) {
        var froms = new ArrayList<CslNode>();
        var fromClause = selectExpr.getFirstChildByType("from_clause");
        if (fromClause == null) return froms;

        for (var fromItem : fromClause.getChildrenByType("from_item")) {
            froms(fromItem, froms);
        }
        return froms;
    }

    /**
     * A from_item is unwrapped to its first child, a join recurses into its left then right field,
     * and other node types add nothing.
     */
    private static void froms(CslNode node, List<CslNode> result) {
        if(node.isType("from_item")) {
            froms((CslNode) node.getAllChildren().get(0), result);
        }
        if(node.isType("from_item_table")) {
            result.add(node);
        }
        if(node.isType("subquery_expression")) {
            result.add(node);
        }
        if(node.isType("from_item_join")) {
            froms(node.getField("left"), result);
            froms(node.getField("right"), result);
        }
    }
}
