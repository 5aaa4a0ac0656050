/*
 * Builds a QuerySemantics model of a parsed query tree: which CTEs, tables and sub-queries feed
 * the query, which columns are available and which it selects, and which query encloses it. The
 * understand method is the entry point. It caches the model on the node, then runs the visitors in
 * a fixed order: preceding CTE siblings, the WITH clause, FROM, the select list, and the enclosing
 * query. Each visitor fills shared lists on the same result. Column lookups through gatherColumns
 * and findColumn resolve table aliases first, then merge matches from the database object
 * provider, local CTEs and FROM sub-queries.
 */
package com.cynerix.treesitter.lab.autocomplete;

import com.cynerix.treesitter.csl.CslNode;
import com.cynerix.treesitter.lab.autocomplete.TreeNavigator.Words;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static com.cynerix.treesitter.lab.SemanticUtils.sameIdentifier;
import static com.cynerix.treesitter.lab.autocomplete.TreeNavigator.Words.theOnlyChildOfType;
import static com.cynerix.treesitter.lab.autocomplete.TreeNavigator.findParentOfType;
import static com.cynerix.treesitter.lab.autocomplete.TreeNavigator.navigate;

/**
 * Tries to understand a query and builds a semantic structure of how items relate to each other
 *
 */
public final class AcslQuerySemantics {
    /**
     * Type given to the models built for sub-queries that appear in a FROM clause.
     */
    public static final String SUB_QUERY="sub-query";

    private AcslQuerySemantics() {
    }

    /**
     * Same as the three-argument form with a null type; visitParentQuery uses it for the enclosing
     * query.
     */
    public static QuerySemantics understand(CslNode query, AcslContext context) {
        return understand( null, query, context );
    }

    /**
     * If the node already carries a model, that model is returned. Otherwise the new result is
     * stored on the node before any visiting. A recursive call that reaches the same node, such as
     * the enclosing query revisiting this sub-query in its FROM clause, then gets the in-progress
     * object instead of looping.
     */
    public static QuerySemantics understand(String type, CslNode query, AcslContext context) {
        QuerySemantics result = new QuerySemantics(type,query);
        // A null node yields an empty model that is not cached.
        if (query == null) {
            return result;
        }
        if ( query.getData("semantics") != null ) {
            return (QuerySemantics) query.getData("semantics");
        } else {
            query.putData("semantics", result);
        }
        // Order matters: CTEs must be registered before FROM so table names can match them, and
        // FROM must be filled before the select list so star expansion and column references can
        // resolve.
        visitAllPreviousCte(query, context,result);
        visitCteClause(query, context, result);
        visitFromClause(query, context, result);
        visitSelectClause(query, context, result);
        visitParentQuery(query, context, result);
        return result;
    }

    private static void visitParentQuery(CslNode query, AcslContext context, QuerySemantics result) {
        // Only sub-query expressions get a parent. The search starts above this node and stops at
        // the nearest query statement or sub-query expression.
        if( "subquery_expression".equals(query.getType()) ) {
            CslNode parentExpr = findParentOfType(query.getParent()
                    , "query_statement", "subquery_expression" );
            if ( parentExpr == null ) {
                return;
            }
            result.setParentQuery(
                    understand( parentExpr, context )
            );
        }
    }

    private static void visitCteClause(CslNode query, AcslContext context, QuerySemantics result) {
        // A failed navigation step gives null, which the check below treats as no WITH clause.
        CslNode cteClause = navigate( query
                , Words.theOnlyChildOfType( "select_expr" )
                , Words.theOnlyChildOfType( "with_clause" )
        );
        if (cteClause == null) {
            return;
        }
        // there are ctes
        for( CslNode cte: cteClause.getChildrenByType("cte_entry") ) {
            visitCte(context, result, cte);
        }
    }

    private static void visitCte(AcslContext context, QuerySemantics result, CslNode cte) {
        // The CTE name is the text of the entry's single simple_identifier child, and the whole
        // entry node is handed to understand as the CTE's query.
        visitCteQueryExpr( context, result, extractText(navigate( cte, Words.theOnlyChildOfType( "simple_identifier" )
                ), context.src), cte );
    }

    private static void visitCteQueryExpr(AcslContext context, QuerySemantics result, String name, CslNode queryExpr) {
        // The CTEs registered so far are copied before this one is added. For WITH a AS (...), b
        // AS (...), the model for b lists a in previousCte, and the model for a lists none.
        QuerySemantics cteSemantics = understand( "CTE", queryExpr, context );
        cteSemantics.previousCte.addAll(result.localCte);
        cteSemantics.setName(name);
        result.localCte.add( cteSemantics );
    }

    private static void visitFromClause(CslNode query, AcslContext context, QuerySemantics result) {
        CslNode fromClause = navigate( query
                , Words.theOnlyChildOfType( "select_expr" )
                , Words.theOnlyChildOfType( "from_clause" )
        );
        if ( fromClause == null ) {
            return;
        }
        // Only from_item children are visited; children of other types are skipped.
        for( CslNode fromItem: fromClause.getAllChildren() ) {
            if (fromItem.isType("from_item")) {
                visitFromItem(context, result, fromItem);
            }
        }
        // With a null column name, gatherColumns returns every column of every FROM table and
        // sub-query, and that whole set is recorded as available.
        result.availableColumns.addAll(gatherColumns(context, result, null));
    }

    /**
     * Runs only when the query's parent is a with_clause or an ERROR node. It walks the siblings
     * before the query, registering each cte_entry as a local CTE and remembering the latest
     * object_identifier text. The remembered text becomes this query's name.
     */
    private static void visitAllPreviousCte(CslNode query, AcslContext context, QuerySemantics semantics) {
        if ( query == null ) {
            return;
        }
        if ( ! (query.getParent().isType("ERROR") || query.getParent().isType("with_clause")) ) {
            return;
        }

        List<CslNode> siblingQueries = query.getParent().getAllChildren();
        // If the query is not found, indexOf gives -1 and the loop does not run.
        int thisQueryIndex = siblingQueries.indexOf(query);
        String lastIdentifier = null;
        for ( int i=0; i<thisQueryIndex; i++ ) {
            CslNode sibling = siblingQueries.get(i);
            if ( sibling.isType("object_identifier") ) {
                lastIdentifier = extractText(sibling, context.src);
            } else if ( sibling.isType("cte_entry") ) {
                visitCte( context, semantics, sibling );
                // A complete entry clears any pending identifier, so only an identifier after the
                // last entry names this query. Example: siblings [cte_entry x, object_identifier
                // y, query] name the query y, while [object_identifier y, cte_entry x, query]
                // leave the name null.
                lastIdentifier = null;
            }
        }
        semantics.setName(lastIdentifier);
    }

    /**
     * All three visitors are tried on the same item, and each returns early when its shape is
     * absent.
     */
    private static void visitFromItem(AcslContext context, QuerySemantics result, CslNode fromItem) {
        if (fromItem == null) {
            return;
        }
        visitFromTableName(context, result, fromItem);
        visitFromSubQuery(context, result, fromItem);
        visitFromJoin(context, result, fromItem);
    }

    private static void visitSelectClause(CslNode query, AcslContext context, QuerySemantics semantics) {
        // For a set operation, the columns come from the query_statement under set_operation, and
        // this query's own select list is not read.
        CslNode setQuery = navigate( query
                , Words.theOnlyChildOfType( "set_operation" )
                , Words.theOnlyChildOfType( "query_statement" )
        );
        if ( setQuery != null ) {
            visitSelectClause(setQuery, context, semantics);
            return ;
        }
        CslNode selectList = navigate( query
                , Words.theOnlyChildOfType( "select_expr" )
                , Words.theOnlyChildOfType( "select_list" )
        );
        if ( selectList == null ) {
            return;
        }
        // there are column selections
        CslNode selectAll = navigate( selectList, Words.childOfType( "select_list_element" )
                , Words.theOnlyChildOfType( "asterisk_expression" )
        );
        if ( selectAll != null ) {
            CslNode selectAllExcept = navigate( selectAll, Words.theOnlyChildOfType( "select_all_except" )
                    , Words.theOnlyChildOfType( "objects" )
            );
            if ( selectAllExcept != null ) {
                // Each excluded identifier keeps only its last dotted prefix. So t.id excludes id
                // only from a source called t, while a bare id excludes it from every source.
                List<PrefixedName> exceptions = new ArrayList<>();
                for( CslNode exceptNode: selectAllExcept.getChildrenByType("object_identifier") ) {
                    exceptions.add( toPrefixedName(context.src, exceptNode) );
                }
                List<AcslDboColumn> columns = new ArrayList<>();
                // Tables are matched against exceptions by their written name (the alias, if any),
                // but their columns are fetched by the resolved name; sub-queries are matched by
                // their alias.
                for( AcslDboTable table: semantics.fromTables ) {
                    columns.addAll(
                            gatherColumns(context, semantics, table.resolveAlias().name(),null)
                            .stream().filter( c -> !matches(exceptions, table.name(), c ) ).toList()
                    );
                }
                columns.addAll(
                        semantics.fromSubQueries.stream().flatMap( sq -> sq.selectedColumns.stream().filter( c -> !matches( exceptions, sq.getAlias(), c ) ) ).toList()
                );
                // Each column is re-wrapped with semanticColumn so it belongs to this query's
                // model.
                semantics.selectedColumns.addAll( columns.stream().map( c -> AcslDboColumn.semanticColumn(semantics, c) ).toList() );
            } else {
                // A plain star adds every available column without filtering.
                semantics.selectedColumns.addAll(
                        gatherColumns(context, semantics, null)
                                .stream().map( c -> AcslDboColumn.semanticColumn(semantics, c) ).toList()
                );
            }
        }
        // Each element is tried as a column reference, then as a function call, then as a struct
        // literal; the first non-null result is used.
        for( CslNode selectExpression: selectList.getChildrenByType( "select_list_element" ) ) {
            AcslDboColumn column = visitSelectColumnName(context, semantics, selectExpression);
            if ( column == null ) {
                column = visitSelectFunction(context, semantics, selectExpression);
            }
            if ( column == null ) {
                column = visitSelectStruct(semantics, selectExpression);
            }
            // A column named from, in any case, ends the scan. That element and all later ones are
            // not added, while columns added earlier by a star stay.
            if ( column != null && "from".equalsIgnoreCase(column.name()) ) {
                return;
            }
            // An AS alias wraps the column, even a null one, under the alias name. An alias whose
            // text comes back empty from extractText is ignored.
            CslNode alias = selectExpression.getFirstChildByType( "as_alias" );
            if ( alias != null ) {
                String aliasText = extractText(alias.getField("alias_name"), context.src);
                if ( ! aliasText.isEmpty() ) {
                    column = AcslDboColumn.alias( aliasText, column, semantics );
                }
            }
            if ( column != null ) {
                semantics.selectedColumns.add( column );
            }
        }
    }

    /**
     * The last dotted prefix is used as the table name, so a.b.c looks up column c in table b.
     * When nothing matches, a bare column with the written name is still returned, so unknown
     * columns still appear in the select list.
     */
    private static AcslDboColumn visitSelectColumnName(AcslContext context, QuerySemantics semantics, CslNode selectExpression) {
        CslNode simpleIdentifier = navigate( selectExpression, theOnlyChildOfType( "object_identifier" )
                , Words.theOnlyChildOfType( "simple_identifier" ) );
        if ( simpleIdentifier == null ) {
            return null;
        }
        String tableName = null;
        String columnName = extractText(simpleIdentifier , context.src);
        List<CslNode> dots = TreeNavigator.childrenByType("dotted_prefix", navigate( selectExpression, theOnlyChildOfType( "object_identifier" ) ) );
        if ( dots != null && ! dots.isEmpty() ) {
            tableName = dots.get( dots.size()-1 ).getFirstChildByType( "simple_identifier" ).getText(context.src);
        }
        // An empty name becomes null, which makes gatherColumns match every column, so the first
        // available column is taken.
        AcslDboColumn column = findColumn( context, semantics, tableName, "".equals(columnName)? null:columnName );
        if ( column == null ) {
            column = AcslDboColumn.semanticColumn( semantics, columnName );
        } else {
            column = AcslDboColumn.semanticColumn( semantics, column );
        }
        return column;
    }

    /**
     * Renders the call as name() when the call has no argument field and as name(...) otherwise.
     * For example, coalesce(a, b) becomes coalesce(...).
     */
    private static AcslDboColumn visitSelectFunction(AcslContext context, QuerySemantics semantics, CslNode selectNode) {
        CslNode functionName = selectNode.navigate( Words.theOnlyChildOfType( "function_call_expression" )
                , Words.theOnlyChildOfType( "function_call" )
                , Words.childAtField( "function" )
                , Words.assertType( "object_identifier" ) );
        CslNode functionCall = selectNode.navigate( Words.theOnlyChildOfType( "function_call_expression" )
                , Words.theOnlyChildOfType( "function_call" ) );
        if ( functionCall == null || functionName == null ) {
            return null;
        }
        boolean noArgs = ! functionCall.containsField( "argument" );
        return AcslDboColumn.function(semantics, ( noArgs? "%s()":"%s(...)" ).formatted( functionName.getText(context.src) ) );
    }

    private static AcslDboColumn visitSelectStruct(QuerySemantics semantics, CslNode selectExpressionNode) {
        // Any struct literal is reported as a nameless column labelled STRUCT.
        if ( selectExpressionNode.getFirstChildByType( "struct_literal" ) != null ) {
            return AcslDboColumn.struct( semantics, null, "STRUCT" );
        }
        return null;
    }

    /**
     * Returns the first match in the order gatherColumns produces, or null when there is none.
     */
    public static AcslDboColumn findColumn(AcslContext context, QuerySemantics semantics, String columnName) {
        List<AcslDboColumn> found = gatherColumns(context, semantics, columnName );
        if ( ! found.isEmpty() ) {
            return found.get(0);
        }
        return null;
    }

    public static AcslDboColumn findColumn(AcslContext context, QuerySemantics semantics, String tableName, String columnName) {
        List<AcslDboColumn> found = gatherColumns(context, semantics, tableName, columnName );
        if ( ! found.isEmpty() ) {
            return found.get(0);
        }
        return null;
    }

    /**
     * Each column becomes a COLUMN completion item carrying its name and details.
     */
    public static List<AcslCompletionItem> toCompletionItem( List<AcslDboColumn> dboColumns ) {
        return dboColumns.stream().map( dbo -> new AcslCompletionItem( dbo.name(), AcslCompletionItem.Kind.COLUMN, dbo.getDetails() )
        ).toList();
    }

    /**
     * Collects the columns of every FROM table under its resolved name, then those of every FROM
     * sub-query; a null columnName keeps all of them.
     */
    public static List<AcslDboColumn> gatherColumns(AcslContext context, QuerySemantics semantics, String columnName) {
        List<AcslDboColumn> columns = new ArrayList<>();
        for ( AcslDboTable table: semantics.fromTables ) {
            columns.addAll( gatherColumns( context, semantics, table.resolveAlias().name(), columnName ) );
        }
        columns.addAll( gatherColumnsFromSubQueries( semantics, null, columnName ) );
        return columns;
    }

    public static List<AcslDboColumn> gatherColumns(AcslContext context, QuerySemantics semantics, String tableName, String columnName) {
        // With no table given, every source of this query is searched.
        if ( tableName == null ) {
            return gatherColumns(context, semantics, columnName);
        }
        // table alias
        for ( AcslDboTable fromTable: semantics.fromTables ) {
            if ( fromTable.aliasTo() != null && sameIdentifier( fromTable.name(), tableName ) ) {
                tableName = fromTable.resolveAlias().name();
            }
        }

        // db
        List<AcslDboColumn> columns = new ArrayList<>();
        // The resolved name is tried against the database, local CTEs and aliased sub-queries, and
        // all matches are concatenated in that order.
        columns.addAll(
                gatherColumnsFromDb( context, tableName, columnName)
        );
        columns.addAll(
                gatherColumnsFromCte( semantics, tableName, columnName )
        );
        columns.addAll( gatherColumnsFromSubQueries( semantics, tableName, columnName ) );

        return columns;
    }

    /**
     * A null alias selects every sub-query, and a null column name keeps every column.
     */
    private static List<AcslDboColumn> gatherColumnsFromSubQueries(QuerySemantics semantics, String alias, String columnName) {
        return semantics.fromSubQueries.stream()
                .filter( sq -> alias == null || sameIdentifier(alias, sq.getAlias()) )
                .flatMap( sq -> sq.selectedColumns.stream().filter( c -> columnName == null || sameIdentifier( c.name(), columnName ) ) )
                .toList();
    }

    /**
     * Only this query's own localCte list is searched, not previousCte.
     */
    private static List<AcslDboColumn> gatherColumnsFromCte(QuerySemantics semantics, String tableName, String columnName) {
        return semantics.localCte.stream()
                .filter( cte -> sameIdentifier( cte.getName(), tableName ) )
                .flatMap( cte -> cte.selectedColumns.stream()
                        .filter( c -> columnName == null || sameIdentifier( c.name(), columnName ) )
                )
                .toList();
    }

    /**
     * Database columns are sorted by position before filtering, so star expansion follows that
     * order.
     */
    private static List<AcslDboColumn> gatherColumnsFromDb(AcslContext context, String tableName, String columnName) {
        return context.dbObjectProvider.getColumnsForTable( tableName ).stream().sorted( Comparator.comparingInt( AcslDboColumn::position ) )
                .filter( c -> columnName == null || sameIdentifier( c.name(), columnName ) ).toList();
    }

    /**
     * Finds table or CTE if on from.
     */
    private static void visitFromTableName(AcslContext context, QuerySemantics result, CslNode fromItem) {
        CslNode tableNameNode = navigate( fromItem
                , Words.theOnlyChildOfType( "from_item_table" )
                , Words.theOnlyChildOfType( "object_identifier" )
                , Words.theOnlyChildOfType( "simple_identifier" )
        );
        if ( tableNameNode == null ) {
            return;
        }
        String tableName = extractText(tableNameNode, context.src);
        CslNode aliasNode = navigate( fromItem
                , Words.theOnlyChildOfType( "from_item_table" )
                , Words.theOnlyChildOfType( "as_alias" )
                , Words.childAtField( "alias_name" )
                , Words.assertType( "simple_identifier" )
        );

        // The name is looked up in the database first, then in the latest previous CTE and the
        // FROM sub-queries. If it is still unknown, a local CTE with the same name produces a
        // table entry of kind CTE, which gatherColumnsFromCte can later match by name.
        AcslDboTable table = findTables(context, result, tableName);
        if ( table == null ) {
            for( QuerySemantics cte: result.localCte ) {
                if ( sameIdentifier( tableName, cte.getName() ) ) {
                    table = new AcslDboTable( tableName, "CTE", null,null );
                }
            }
        }
        // With an alias, only an alias entry pointing at the table is added, and the table may be
        // null when unknown; this keeps the written alias resolvable. Without an alias, an unknown
        // table is dropped.
        if ( aliasNode != null ) {
            String alias = extractText(aliasNode, context.src);
            if ( ! alias.isEmpty() ) {
                result.fromTables.add( new AcslDboTable( alias, null, null, table ) );
                return ;
            }
        }
        if ( table != null ) {
            result.fromTables.add( table );
        }
    }

    private static AcslDboTable findTables(AcslContext context, QuerySemantics semantics, String tableName) {
        AcslDboTable table = context.findDbTable(tableName);
        if ( table == null ) {
            table = findTablesLocally(semantics, tableName);
        }
        return table;
    }

    private static AcslDboTable findTablesLocally(QuerySemantics semantics, String tableName) {
        AcslDboTable table = null;
        // Only the most recently declared previous CTE is asked, then each FROM sub-query in
        // order; the first hit wins.
        if ( ! semantics.previousCte.isEmpty() ) {
            table = semantics.previousCte.get( semantics.previousCte.size()-1 ).findTable( tableName );
        }
        if ( table != null ) {
            return table;
        }
        for (QuerySemantics subQuery: semantics.fromSubQueries ) {
            table = subQuery.findTable( tableName );
            if ( table != null ) {
                return table;
            }
        }
        return table;
    }

    private static String extractText(CslNode node, String src) {
        String text = node.getText( src);
        // Text containing the marker CGNT_CRSR is returned as empty. Callers then treat it as no
        // name, either by testing for emptiness or by turning it into null.
        if (text.contains("CGNT_CRSR")) {
            return "";
        }
        return text;
    }

    private static void visitFromSubQuery(AcslContext context, QuerySemantics result, CslNode fromItem) {
        CslNode subQuery = navigate( fromItem, Words.theOnlyChildOfType("subquery_expression") );
        if ( subQuery == null ) {
            return;
        }
        // The sub-query is added whether or not it has an alias; blank alias text leaves the alias
        // unset.
        QuerySemantics subSemantics = understand( SUB_QUERY, subQuery, context );
        CslNode aliasNode = navigate( fromItem, Words.theOnlyChildOfType("as_alias"), Words.childAtField("alias_name") );
        if ( aliasNode != null ) {
            String txt = extractText(aliasNode, context.src);
            if (txt.isBlank()) {
                // do nothing
            } else {
                subSemantics.setAlias(txt);
            }
        }
        result.fromSubQueries.add( subSemantics );
    }

    /**
     * Recurses into both sides of a join, so nested joins flatten into the same fromTables and
     * fromSubQueries lists. A missing side navigates to null, which visitFromItem ignores.
     */
    private static void visitFromJoin(AcslContext context, QuerySemantics result, CslNode fromItem) {
        visitFromItem( context, result, navigate( fromItem
                , Words.theOnlyChildOfType( "from_item_join" )
                , Words.childAtField( "left")
        ) );
        visitFromItem( context, result, navigate( fromItem
                , Words.theOnlyChildOfType( "from_item_join" )
                , Words.childAtField( "right")
        ) );
    }

    /**
     * An identifier split into its last dotted prefix (null if none) and its final name.
     */
    public record PrefixedName( String prefix, String name ) {}

    public static PrefixedName toPrefixedName( String src, CslNode identifierNode ) {
        String prefix = null;
        String name = extractText(identifierNode.getFirstChildByType("simple_identifier"), src);
        List<CslNode> dots = TreeNavigator.childrenByType("dotted_prefix", identifierNode );
        if ( dots != null && ! dots.isEmpty() ) {
            prefix = dots.get( dots.size()-1 ).getFirstChildByType("simple_identifier").getText(src);
        }
        return new PrefixedName( prefix, name );
    }
    /**
     * True when any exception names this column and the tables agree, where a null table on either
     * side counts as agreement. For example, exception (null, id) removes id from every table,
     * while (t, id) removes it only for table t. A column with a null name never matches.
     */
    public static boolean matches(List<PrefixedName> exceptions, String tableName, AcslDboColumn column) {
        return exceptions.stream().anyMatch(
                e -> {
                    boolean sameTable = tableName == null ||  e.prefix() == null || sameIdentifier(tableName, e.prefix());
                    boolean sameColumn = column.name() != null && sameIdentifier( column.name(), e.name );
                    return sameTable && sameColumn;
                }
        );
    }
}
