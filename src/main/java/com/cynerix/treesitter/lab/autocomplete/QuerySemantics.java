/*
 * Holds what is known about one query: its type and tree node, an optional name and alias, a link
 * to an enclosing query, and public lists of CTEs, FROM tables, sub-queries and columns. The
 * completion rules read these lists and follow getParentQuery to reach outer scopes. Parent links
 * must therefore be set before names from enclosing queries can be found.
 */
package com.cynerix.treesitter.lab.autocomplete;

import com.cynerix.treesitter.csl.CslNode;
import com.cynerix.treesitter.lab.SemanticUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Semantic information of a SQL query.
 */
public class QuerySemantics {
    private String name;
    private String alias;
    private QuerySemantics parentQuery;
    private final String type;
    private final CslNode node;
    /**
     * previousCte is read by AcslRuleTableNameAnywhere and localCte by AcslRuleTableNameInFrom, at
     * each level of the parent chain.
     */
    public final List<QuerySemantics> previousCte = new ArrayList<>();
    public final List<QuerySemantics> localCte = new ArrayList<>();
    public final List<AcslDboTable> fromTables = new ArrayList<>();
    public final List<QuerySemantics> fromSubQueries = new ArrayList<>();
    public final List<AcslDboColumn> availableColumns = new ArrayList<>();
    public final List<AcslDboColumn> selectedColumns = new ArrayList<>();

    public QuerySemantics(final String type,
                          final CslNode node
    ) {
        this.type = type;
        this.node = node;
    }

    /**
     * Linear search with an exact, case-sensitive name match. The first match wins, and null means
     * no such table.
     */
    public AcslDboTable findTable(final String tableName) {
        for (final AcslDboTable table : this.fromTables) {
            if (table.name().equals(tableName)) {
                return table;
            }
        }
        return null;
    }

    /**
     * Joins type, name and alias with spaces and skips null or blank parts. For example, type
     * SELECT with alias t gives SELECT t before back quotes are escaped.
     */
    public String getHoverInfo() {
        var result = this.type;
        if (this.name != null && !this.name.isBlank()) {
            result += " " + this.name;
        }
        if (this.alias != null && !this.alias.isBlank()) {
            result += " " + this.alias;
        }

        return SemanticUtils.escapeBackQuotes(result);
    }

    public String getName() {
        return this.name;
    }

    public void setName(final String name) {
        this.name = name;
    }


    public String getAlias() {
        return this.alias;
    }

    public void setAlias(final String alias) {
        this.alias = alias;
    }

    public QuerySemantics getParentQuery() {
        return this.parentQuery;
    }

    public void setParentQuery(final QuerySemantics parentQuery) {
        this.parentQuery = parentQuery;
    }

    public String getType() {
        return this.type;
    }

    public CslNode getNode() {
        return this.node;
    }
}
