/*
 * Builds hover text for column names in SQL select queries. getHoverInfo classifies the cursor's
 * simple_identifier as either an alias after AS in a select-list element or part of an
 * object_identifier. It then takes the column name and its nearest dotted prefix and tries the
 * query's selected columns before asking AcslQuerySemantics.gatherColumns. genColumnInfo renders
 * one column, following alias and base-column links recursively. The text uses ** bold markers and
 * a backslash followed by a newline between lines.
 */
package com.cynerix.treesitter.lab.hover;

import com.cynerix.treesitter.csl.CslNode;
import com.cynerix.treesitter.lab.SemanticUtils;
import com.cynerix.treesitter.lab.autocomplete.AcslContext;
import com.cynerix.treesitter.lab.autocomplete.AcslDboColumn;
import com.cynerix.treesitter.lab.autocomplete.AcslQuerySemantics;
import com.cynerix.treesitter.lab.autocomplete.TreeNavigator;

import java.util.List;
import java.util.stream.Collectors;

public class TsHoverRuleColumn implements TsHoverRule {
    @Override
    public String getHoverInfo(AcslContext context, CslNode node) {
        // Matches only an alias, a simple_identifier under as_alias under select_list_element; a
        // null result means the path did not match.
        CslNode selectExpressionNode =
                TreeNavigator.navigate(node,
                        TreeNavigator.Words.assertType("simple_identifier"),
                        TreeNavigator.Words.UP,
                        TreeNavigator.Words.assertType("as_alias"),
                        TreeNavigator.Words.UP,
                        TreeNavigator.Words.assertType("select_list_element"));

        String alias = null;
        CslNode identifierNode;
        if (selectExpressionNode != null) {
            // case: <id> AS alias
            alias = node.getText(context.src);
            if (alias == null) {
                return null;
            }
            // The aliased element's column is its single object_identifier child; without one,
            // columnName stays null and only the alias branch below can match.
            identifierNode =
                    TreeNavigator.navigate(selectExpressionNode, TreeNavigator.Words.theOnlyChildOfType("object_identifier"));
        } else {
            // case: <id>
            identifierNode =
                    TreeNavigator.navigate(node,
                            TreeNavigator.Words.assertType("simple_identifier"),
                            TreeNavigator.Words.UP,
                            TreeNavigator.Words.assertType("object_identifier"));
            // Set only when the object_identifier is itself a select-list element, so that such a
            // column skips the selected-columns lookup; references anywhere else leave it null.
            selectExpressionNode =
                    TreeNavigator.navigate(node,
                            TreeNavigator.Words.assertType("simple_identifier"),
                            TreeNavigator.Words.UP,
                            TreeNavigator.Words.assertType("object_identifier"),
                            TreeNavigator.Words.UP,
                            TreeNavigator.Words.assertType("select_list_element"));
            if (identifierNode == null) {
                return null;
            }
        }
        // Taken from the object_identifier's own simple_identifier child, so for a.b.col this is
        // col; getPrefix reads the qualifiers.
        String columnName = CslNode.getText(TreeNavigator.navigate(identifierNode, TreeNavigator.Words.theOnlyChildOfType("simple_identifier")), context.src);

        String prefix = getPrefix(context, identifierNode);

        // A bare name outside a select-list element first resolves against the query's own output
        // columns, using the first sameIdentifier match, before gatherColumns is tried.
        if (selectExpressionNode == null && prefix == null) {
            // case: col or field where col is in the select list
            for (AcslDboColumn column : context.semantics.selectedColumns) {
                if(SemanticUtils.sameIdentifier(columnName, column.name())) {
                    return genColumnInfo(column);
                }
            }
        }
        // Reached when the aliased element yielded no column name; the alias itself is then
        // matched against the selected columns.
        if(columnName == null && alias != null) {
            // case: SELECT <expresion> AS <alias>
            // as simple_identifier
            for (AcslDboColumn column : context.semantics.selectedColumns) {
                if(SemanticUtils.sameIdentifier(alias, column.name())) {
                    return genColumnInfo(column);
                }
            }
        }

        if("from".equalsIgnoreCase(columnName)) {
            // hilite 'from the column' should not be shown
            return null;
        }

        // For an alias the result is wrapped with the alias name: SELECT id AS k, with id found as
        // **id** int (users), gives **k** column alias to, a line break, then that text.
        String info = genSimpleFormInfo(context, prefix, columnName);
        if(alias == null) {
            return info;
        } else {
            if(info != null) {
                // SELECT col as alias
                // alias column in sub select
                return  "**%s** column alias to\\\n%s".formatted(SemanticUtils.escapeBackQuotes(alias), info);
            } else {
                // SELECT col as alias
                // alias on expression in select list
                return  "**%s** column alias to\\\n**%s**".formatted(SemanticUtils.escapeBackQuotes(alias), SemanticUtils.escapeBackQuotes(columnName));
            }

        }
    }

    /**
     * Returns the identifier of the last dotted_prefix child, the qualifier nearest the column:
     * for s.t.col it is t, and with no prefix it is null.
     */
    private static String getPrefix(AcslContext context, CslNode identifierNode) {
        if (identifierNode == null) {
            return null;
        }
        List<CslNode> dots = identifierNode.getChildrenByType("dotted_prefix");
        String prefix = null;
        if (dots != null && !dots.isEmpty()) {
            prefix = dots.get(dots.size() - 1).getFirstChildByType("simple_identifier").getText(context.src);
        }
        return prefix;
    }

    /**
     * No match gives null and one match gives its full text. Several matches give one line each,
     * the first line of its text after a question mark, joined by backslash-newline, for example ?
     * **id** int (a) then ? **id** int (b).
     */
    private static String genSimpleFormInfo(AcslContext context, String prefix, String columnName) {
        AcslDboColumn column = null;
        List<AcslDboColumn> found = AcslQuerySemantics.gatherColumns(context, context.semantics, prefix, columnName);
        if (found.size() > 1) {
            return found.stream().
                    map(TsHoverRuleColumn::genColumnInfo).
                    filter(info -> info != null && info.length() > 0).
                    map(info -> "? " + info.split("\n")[0]).
                    collect(Collectors.joining("\\\n"));
        }
        if (!found.isEmpty()) {
            column = found.get(0);
        }
        return genColumnInfo(column);
    }

    /**
     * Uses the first case that applies: alias chain, table column, column declared in a typed
     * declaration, base column, bare name, function summary, type alone; otherwise null.
     */
    private static String genColumnInfo(AcslDboColumn column) {
        if (column == null) {
            return null;
        }
        if(column.aliasTo() != null) {
            return  "**%s** column alias to\\\n%s".formatted(SemanticUtils.escapeBackQuotes(column.name()), genColumnInfo(column.aliasTo()));
        }
        // Example: column id of type int in table users renders as **id** int (users); a null type
        // leaves the slot empty.
        if (column.table() != null) {
            return String.format("**%s** %s (%s)",
                    SemanticUtils.escapeBackQuotes(column.name()),
                    column.type() == null ? "" : column.type(),
                    column.table().name()
            );
        }
        // The type comes from resolveAlias() rather than from the column itself, and a function
        // summary, when present, replaces the bold name.
        if (column.declaredIn() != null && column.declaredIn().getType() != null) {
            if (column.functionSummary() != null) {
                return String.format("%s%s (%s)",
                        column.functionSummary(),
                        column.resolveAlias().type() == null ? "" : " " + column.resolveAlias().type(),
                        column.declaredIn().getHoverInfo()
                );
            }
            return String.format("**%s**%s (%s)",
                    SemanticUtils.escapeBackQuotes(column.name()),
                    column.resolveAlias().type() == null ? "" : " " + column.resolveAlias().type(),
                    column.declaredIn().getHoverInfo()
            );
        }
        if (column.baseColumn() != null) {
            return genColumnInfo(column.baseColumn());
        }
        if (column.name() != null) {
            return String.format("**%s** %s",
                    SemanticUtils.escapeBackQuotes(column.name()),
                    column.type() == null ? "" : column.type()
            );
        }
        if (column.functionSummary() != null) {
            return String.format("%s%s",
                    column.functionSummary(),
                    column.type() == null ? "" : " " + column.type()
            );
        }
        if (column.type() != null) {
            return column.type();
        }
        return null;
    }
}
