/*
 * Suggests column names when the node is a simple identifier inside an object identifier, but
 * offers nothing when the identifier names a FROM table or an alias. With a dotted prefix, only
 * columns of FROM tables or sub-queries matching the last prefix are offered; otherwise every
 * column available to the query is offered. Both searches continue through enclosing queries via
 * getParentQuery, so outer columns are offered inside sub-queries. Finally, the list is re-scored
 * when the identifier is one side of an equality in a join condition.
 */
package com.cynerix.treesitter.lab.autocomplete;

import com.cynerix.treesitter.csl.CslNode;
import com.cynerix.treesitter.lab.autocomplete.TreeNavigator.Words;
import com.cynerix.treesitter.lab.format.CslPrinter;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import static com.cynerix.treesitter.lab.autocomplete.TreeNavigator.navigate;

/**
 * Provides options for columns:
 *  <li>Tables involved on FROM clause. If these have aliases, they are used.
 *  <li>Table of columns at a given position. Position x.y indicates table (or alias) x and column y.
 *  <li>Columns of CTE
 */
public class AcslRuleColumnName implements AcslRule {

    /**
     * Score added for each direction of name overlap, so an item ends with priority 0, 10 or 20.
     */
    public static final int SOME_PRIORITY = 10;

    @Override
    public List<AcslCompletionItem> getOptions(AcslContext context, CslNode node, int pos) {
        CslNode identifierNode = navigate( node
                , Words.assertType( "simple_identifier" )
                , Words.UP, Words.assertType( "object_identifier" )
        );
        if ( identifierNode == null ) {
            return Collections.emptyList();
        }
        // An identifier in the table_name field of a FROM table gets no column suggestions.
        if ( navigate( node
                , Words.assertType( "simple_identifier" )
                , Words.UP, Words.assertType( "object_identifier" )
                , Words.isField( "table_name" )
                , Words.UP, Words.assertType( "from_item_table" )
                , Words.UP, Words.assertType( "from_item" )
        ) != null ) {
            return Collections.emptyList();
        }
        // An identifier inside an AS alias gets no suggestions either.
        if ( navigate( node
                , Words.assertType( "simple_identifier" )
                , Words.UP, Words.assertType( "object_identifier" )
                , Words.UP, Words.assertType( "as_alias" )
        ) != null ) {
            return Collections.emptyList();
        }
        List<CslNode> dots = identifierNode.getChildrenByType( "dotted_prefix" );
        List<AcslCompletionItem> result = CslPrinter.al( new AcslCompletionItem[0] );
        if ( dots != null && ! dots.isEmpty() ) {
            // Only the last prefix is used, so for s.t.col the columns come from sources matching
            // t.
            String lastDotText = dots.get( dots.size()-1 ).getFirstChildByType( "simple_identifier" ).getText( context.src );
            collectFrom( context, lastDotText, result, context.semantics );
        } else {
            collectFrom( context, result, context.semantics );
        }
        return prioritization(identifierNode, context.src, result);
    }

    /**
     * Searches the current query first, then each enclosing query in turn.
     */
    private static void collectFrom(AcslContext context, List<AcslCompletionItem> result, QuerySemantics semantics) {
        result.addAll( AcslQuerySemantics.toCompletionItem( AcslQuerySemantics.gatherColumns( context, semantics, null ) ) );
        if ( semantics.getParentQuery() != null ) {
            collectFrom( context, result, semantics.getParentQuery() );
        }
    }

    private static void collectFrom(AcslContext context, String lastDotText, List<AcslCompletionItem> result, QuerySemantics semantics) {
        for( AcslDboTable table: semantics.fromTables ) {
            // Matches when the written prefix ends with the table's own name or its resolved name,
            // so a prefix my_orders matches table orders. Sub-queries below need an exact alias.
            if ( lastDotText.endsWith( table.name() ) || lastDotText.endsWith( table.resolveAlias().name() ) ) {
                result.addAll( AcslQuerySemantics.toCompletionItem( AcslQuerySemantics.gatherColumns( context, semantics, table.resolveAlias().name(), null ) ) );
            }
        }
        for( QuerySemantics subQuery: semantics.fromSubQueries ) {
            if ( lastDotText.equals( subQuery.getAlias() ) ) {
                result.addAll( AcslQuerySemantics.toCompletionItem( subQuery.selectedColumns ) );
            }
        }
        if ( semantics.getParentQuery() != null ) {
            collectFrom( context, lastDotText, result, semantics.getParentQuery() );
        }
    }

    /**
     * Gives higher priority to columns that have similar name to the column on the other side of an equality in a join condition.
     */
    private static List<AcslCompletionItem> prioritization(CslNode identifierNode, String src, List<AcslCompletionItem> result) {
        // The out steps store the matched left and right operands in these holders, which are read
        // after navigate succeeds.
        TreeNavigator.Output leftOutput = new TreeNavigator.Output();
        TreeNavigator.Output rightOutput = new TreeNavigator.Output();
        // Succeeds only when the identifier is a direct operand of an = expression whose two sides
        // are identifiers and whose parent is a join_condition, as in ON a.cust_id = b.id.
        if (TreeNavigator.navigate( identifierNode
                , TreeNavigator.Words.assertType( "object_identifier" )
                , TreeNavigator.Words.UP
                , TreeNavigator.Words.assertType( "binary_expression" )
                , TreeNavigator.Words.branch( TreeNavigator.Words.childAtField( "operator" )
                        , TreeNavigator.Words.assertType( "=" )
                )
                , TreeNavigator.Words.branch( TreeNavigator.Words.childAtField( "left" )
                        , TreeNavigator.Words.assertType( "object_identifier" )
                        , TreeNavigator.Words.out( leftOutput )
                )
                , TreeNavigator.Words.branch( TreeNavigator.Words.childAtField( "right" )
                        , TreeNavigator.Words.assertType( "object_identifier" )
                        , TreeNavigator.Words.out( rightOutput )
                )
                , TreeNavigator.Words.UP
                , TreeNavigator.Words.assertType( "join_condition" )
        ) != null) {
            // Whichever side is not the identifier being completed supplies the name to compare
            // against, lowercased.
            CslNode otherArg = leftOutput.t==identifierNode? rightOutput.t: leftOutput.t;
            String other = otherArg.getFirstChildByType( "simple_identifier" ).getText( src ).toLowerCase(Locale.ENGLISH);
            return result.stream().map(
                            item -> {
                                int priority = 0;
                                String suggested = item.insertText().toLowerCase(Locale.ENGLISH);
                                // Example: with other cust_id, suggestion id scores 10 because
                                // cust_id ends with id, while suggestion cust_id scores 20 because
                                // both checks pass.
                                if ( suggested.startsWith( other ) || suggested.endsWith( other ) ) {
                                    priority += SOME_PRIORITY;
                                }
                                if ( other.startsWith( suggested ) || other.endsWith( suggested ) ) {
                                    priority += SOME_PRIORITY;
                                }
                                // Items with no overlap are kept as they are; the others are
                                // rebuilt carrying the priority.
                                return priority == 0? item: new AcslCompletionItem( item.insertText(), item.label(), item.kind(), item.details(), priority  );
                            }
                    )
                    .toList();
        }
        return result;
    }
}
