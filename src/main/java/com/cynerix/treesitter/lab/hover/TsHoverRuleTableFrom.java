/*
 * Builds Markdown hover text for a table name written in a FROM clause. getHoverInfo accepts a
 * node only when the tree path from it up to a from_clause matches. It then passes the identifier
 * text to getTableInfo. That method tries the query's FROM tables, then its CTEs, then its FROM
 * subqueries, and finally the database catalog, returning the first non-null answer. Every source
 * turns its columns into the same Markdown layout through generateInfo, and a miss at every stage
 * leaves the result null.
 */
package com.cynerix.treesitter.lab.hover;

import com.cynerix.treesitter.csl.CslNode;
import com.cynerix.treesitter.lab.SemanticUtils;
import com.cynerix.treesitter.lab.autocomplete.AcslContext;
import com.cynerix.treesitter.lab.autocomplete.AcslDboColumn;
import com.cynerix.treesitter.lab.autocomplete.AcslDboTable;
import com.cynerix.treesitter.lab.autocomplete.QuerySemantics;
import com.cynerix.treesitter.lab.autocomplete.TreeNavigator;
import com.cynerix.treesitter.lab.autocomplete.TreeNavigator.Words;

import java.util.List;
import java.util.stream.Collectors;

public class TsHoverRuleTableFrom implements TsHoverRule {

    @Override
    public String getHoverInfo(AcslContext context, CslNode node) {
        // Walks upward, asserting each step. The node must be a simple_identifier whose parent is
        // an object_identifier holding it in the table_name field. Above that must come
        // from_item_table, from_item and from_clause in turn; any mismatch yields null.
        CslNode fromClause =
            TreeNavigator.navigate(
                node,
                Words.assertType("simple_identifier"),
                Words.UP,
                Words.assertType("object_identifier"),
                Words.isField("table_name"),
                Words.UP,
                Words.assertType("from_item_table"),
                Words.UP,
                Words.assertType("from_item"),
                Words.UP,
                Words.assertType("from_clause"));

        if (fromClause == null) {
            return null;
        }
        // Only the hovered identifier's own text is used as the lookup key, not the enclosing
        // object_identifier.
        String tableName = node.getText(context.src);
        return getTableInfo(context, tableName);
    }

    /**
     * The lookup order decides which definition wins when one name fits several: a FROM-clause
     * entry beats a CTE of the same name, which beats a subquery alias, which beats a plain
     * catalog table. It needs only a name, no tree node.
     */
    public static String getTableInfo(AcslContext context, String tableName) {
        String result = getFromTableInfo(context, tableName);
        if (result == null) {
            result = getCteTableInfo(context, tableName);
        }
        if (result == null) {
            result = getSubqueryInfo(context, tableName);
        }
        if (result == null) {
            result = getDbTableInfo(context, tableName);
        }
        return result;
    }

    /**
     * Matches by subquery alias; the header reads "sub-query " plus that alias, and the rows come
     * from the subquery's selected columns.
     */
    private static String getSubqueryInfo(AcslContext context, String tableName) {
        for (QuerySemantics subQuery : context.semantics.fromSubQueries) {
            if (SemanticUtils.sameIdentifier(tableName, subQuery.getAlias())) {
                return generateInfo(
                                "sub-query " + subQuery.getAlias(),
                                subQuery.selectedColumns);
            }
        }
        return null;
    }

    /**
     * Matches on the CTE name and lists the columns the CTE selects. It is used directly and also
     * as the fallback when a FROM entry is not a catalog table.
     */
    private static String getCteTableInfo(AcslContext context, String name) {
        for (QuerySemantics cte : context.semantics.localCte) {
            if (SemanticUtils.sameIdentifier(cte.getName(), name)) {
                return generateInfo("CTE " + cte.getName(), cte.selectedColumns);
            }
        }
        return null;
    }

    private static String getFromTableInfo(AcslContext context, String tableName) {
        for (AcslDboTable fromTable : context.semantics.fromTables) {
            // An entry matches when its resolved name equals the key under table-identifier rules,
            // or when it has an alias target and its own name equals the key. Either way the
            // resolved name is looked up, first in the catalog and then among the CTEs. The first
            // matching entry ends the loop even if both lookups return null.
            if (SemanticUtils.sameTableIdentifier(fromTable.resolveAlias().name(), tableName)
                    || (fromTable.aliasTo() != null
                            && SemanticUtils.sameIdentifier(fromTable.name(), tableName))) {
                String dbInfo = getDbTableInfo(context, fromTable.resolveAlias().name());
                if (dbInfo != null) {
                    return dbInfo;
                }
                return getCteTableInfo(context, fromTable.resolveAlias().name());
            }
        }
        return null;
    }

    /**
     * The header shows the table's fully qualified name, while columns are fetched by its plain
     * name from the object provider.
     */
    public static String getDbTableInfo(AcslContext context, String tableName) {
        AcslDboTable dbTable = context.findDbTable(tableName);
        if (dbTable != null) {
            return generateInfo(
                            dbTable.getFqn(), context.dbObjectProvider.getColumnsForTable(dbTable.name()));
        } else {
            return null;
        }
    }

    /**
     * Produces a fenced block tagged none that holds the name, then a two-column Markdown table
     * with blank header cells. For a column named id of type INT the row is "| **id** | INT |". A
     * function summary replaces the type, a missing type gives an empty cell, and a null name
     * gives an empty name cell. With no columns the text ends right after the separator row.
     */
    private static String generateInfo(String tableName, List<AcslDboColumn> columns) {
        return "```none\n"
                + tableName
                + "\n"
                + "```\n|     |     |\n|"
                + " --- | --- |\n"
                + columns.stream()
                        .map(
                                column -> {
                                    // Type or summary comes from the resolved column, but the
                                    // displayed name stays the one used in this query.
                                    AcslDboColumn resolved = column.resolveAlias();
                                    String columnInfo;
                                    if (resolved.functionSummary() != null) {
                                        columnInfo = resolved.functionSummary();
                                    } else {
                                        columnInfo = resolved.type() == null ? "" : resolved.type();
                                    }
                                    String columnName =
                                            column.name() == null
                                                    ? ""
                                                    : "**"
                                                            + SemanticUtils.escapeBackQuotes(column.name())
                                                            + "**";
                                    return String.format("| %s | %s |", columnName, columnInfo);
                                })
                        .collect(Collectors.joining("\n"));
    }
}
