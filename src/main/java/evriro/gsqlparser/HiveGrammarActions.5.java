/*
 * Builds parse-tree nodes for Hive SQL as grammar rules are reduced. reduceAction switches on the
 * rule number, reads that rule's symbols from valueStack counting back from stackTop, and leaves
 * the rule's value in ruleValue. Column, name, expression, order-by, alias, type and CTE lists are
 * built left-recursively: one case starts a list, and another appends to it and returns the same
 * object. Type names, column definitions and file formats are made from tokens and child nodes.
 * Select and insert statements are assembled by attaching clause nodes, or null for empty
 * alternatives, to a select already on the stack; for inserts, that select then becomes the
 * insert's subquery. Each case also sets start and end tokens so that a node's span covers its
 * symbols.
 */
package evriro.gsqlparser;

import evriro.gsqlparser.nodes.ENodeType;
import evriro.gsqlparser.nodes.TCTE;
import evriro.gsqlparser.nodes.TCTEList;
import evriro.gsqlparser.nodes.TColumnDefinition;
import evriro.gsqlparser.nodes.TColumnDefinitionList;
import evriro.gsqlparser.nodes.TConstant;
import evriro.gsqlparser.nodes.TExpression;
import evriro.gsqlparser.nodes.TExpressionList;
import evriro.gsqlparser.nodes.TFromTable;
import evriro.gsqlparser.nodes.TFromTableList;
import evriro.gsqlparser.nodes.TGroupBy;
import evriro.gsqlparser.nodes.TInsertSqlNode;
import evriro.gsqlparser.nodes.TLimitClause;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TObjectNameList;
import evriro.gsqlparser.nodes.TOrderBy;
import evriro.gsqlparser.nodes.TOrderByItem;
import evriro.gsqlparser.nodes.TOrderByItemList;
import evriro.gsqlparser.nodes.TPTNodeList;
import evriro.gsqlparser.nodes.TSelectSqlNode;
import evriro.gsqlparser.nodes.TTypeName;
import evriro.gsqlparser.nodes.TViewAliasItem;
import evriro.gsqlparser.nodes.TViewAliasItemList;
import evriro.gsqlparser.nodes.TWhereClause;
import evriro.gsqlparser.nodes.TWindowClause;
import evriro.gsqlparser.nodes.hive.EHiveInsertType;
import evriro.gsqlparser.nodes.hive.EHiveStoredFileFormat;
import evriro.gsqlparser.nodes.hive.THiveClusterBy;
import evriro.gsqlparser.nodes.hive.THiveDistributeBy;
import evriro.gsqlparser.nodes.hive.THiveFromQuerySqlNode;
import evriro.gsqlparser.nodes.hive.THiveLateralView;
import evriro.gsqlparser.nodes.hive.THiveSortBy;

/*
 * Reduce actions of the Hive grammar: each case builds the parse tree node
 * for one grammar rule from the values on the parser's value stack.
 */
class HiveGrammarActions extends TCustomParser {
   private static int[] ruleLengths;

    
    /**
     * Takes the number of the rule being reduced and stores that rule's value in ruleValue. The
     * value is one of four things: a newly built node, a node taken from the stack and updated in
     * place, a value passed up through copyFrom, or null for an empty alternative.
     */
    private void reduceAction(int i) {
      
        
        // valueStack[stackTop] holds the value of the rule's last symbol, and
        // valueStack[stackTop-k] holds the symbol k places before it, so a rule of n symbols
        // reaches back to stackTop-(n-1). The offsets below therefore encode each rule's length
        // and symbol order, and any change to a grammar rule means changing them here.
        switch(i){

            // table storage formats
            case 378: 
                // A three-symbol rule whose file format is a fixed value, so only the first token
                // at stackTop-2 and the last at stackTop are read, and only for the node's span.
                ruleValue.node = nf.createNode(ENodeType.T_HiveTableFileFormat.getId(),EHiveStoredFileFormat.sffTBLORCFILE);
                ruleValue.node.setStartToken(valueStack[stackTop-2].token);
                ruleValue.node.setEndToken(valueStack[stackTop].token);
                break;
            // Six symbols: the tokens at stackTop-2 and stackTop become two object names in that
            // order, and the span runs from stackTop-5 to stackTop. The symbols at stackTop-4,
            // stackTop-3 and stackTop-1 are not read.
            case 379: 
                ruleValue.node = nf.createNode(ENodeType.T_HiveTableFileFormat.getId(),EHiveStoredFileFormat.sffTABLEFILEFORMAT,
                        nf.createObjectName(null,null,valueStack[stackTop-2].token),nf.createObjectName(null,null,valueStack[stackTop].token));
                ruleValue.node.setStartToken(valueStack[stackTop-5].token);
                ruleValue.node.setEndToken(valueStack[stackTop].token);
                break;
            // Ten symbols, extending the case above with two more names. The tokens at stackTop-6,
            // stackTop-4, stackTop-2 and stackTop become four object names in that order, every
            // slot between them is left unread, and the span starts at stackTop-9.
            case 380: 
                ruleValue.node = nf.createNode(ENodeType.T_HiveTableFileFormat.getId(),EHiveStoredFileFormat.sffTABLEFILEFORMAT,
                        nf.createObjectName(null,null,valueStack[stackTop-6].token),
                        nf.createObjectName(null,null,valueStack[stackTop-4].token),
                        nf.createObjectName(null,null,valueStack[stackTop-2].token),
                        nf.createObjectName(null,null,valueStack[stackTop].token)
                        );
                ruleValue.node.setStartToken(valueStack[stackTop-9].token);
                ruleValue.node.setEndToken(valueStack[stackTop].token);
                break;
            // A storage handler given by one name: the token at stackTop becomes the object name,
            // and the three-symbol span starts at stackTop-2.
            case 381: 
                ruleValue.node = nf.createNode(ENodeType.T_HiveTableFileFormat.getId(),
                        EHiveStoredFileFormat.sffSTORAGEHANDLER,nf.createObjectName(null,null,valueStack[stackTop].token));
                ruleValue.node.setStartToken(valueStack[stackTop-2].token);
                ruleValue.node.setEndToken(valueStack[stackTop].token);
                break;
            // Six symbols: the handler name comes from the token at stackTop-3, and the node at
            // stackTop is passed as an extra child. The end of the span is taken from that node
            // rather than from a token, because the rule's last symbol is a nonterminal.
            case 382: 
                ruleValue.node = nf.createNode(ENodeType.T_HiveTableFileFormat.getId(),
                        EHiveStoredFileFormat.sffSTORAGEHANDLER,nf.createObjectName(null,null,valueStack[stackTop-3].token),valueStack[stackTop].node);
                ruleValue.node.setStartToken(valueStack[stackTop-5].token);
                ruleValue.node.setEndToken(valueStack[stackTop].node);
                break;
            // The node at stackTop is the only child; since the last symbol is again a
            // nonterminal, the end is set through setEndToken with a node.
            case 383: 
                ruleValue.node = nf.createNode(ENodeType.T_HiveTableFileFormat.getId(),
                        EHiveStoredFileFormat.sffFILEFORMAT_GENERIC,valueStack[stackTop].node);
                ruleValue.node.setStartToken(valueStack[stackTop-2].token);
                ruleValue.node.setEndToken(valueStack[stackTop].node);
                break;

            // Passes up only the token of the single symbol; ruleValue.node is not assigned here,
            // so a rule that uses this value has to read its token field.
            case 384: 
                ruleValue.token = valueStack[stackTop].token;
                break;

            // column definition lists
            case 385: 
                // Base case of a left-recursive column list: a new list holding the one definition
                // at stackTop.
                ruleValue.node = (TColumnDefinitionList)nf.createNode(ENodeType.T_ColumnDefinitionList.getId(),(TColumnDefinition)valueStack[stackTop].node);
                break;
            // Three symbols (list, separator, definition): the definition at stackTop is appended
            // to the list at stackTop-2, and that same list object is returned, so one list grows
            // across reductions instead of being rebuilt. For three columns, the first starts a
            // one-item list in the case above, and two passes through this case bring it to three
            // items in source order.
            case 386: 
                ((TColumnDefinitionList)valueStack[stackTop-2].node).addColumn((TColumnDefinition)valueStack[stackTop].node);
                ruleValue.node = valueStack[stackTop-2].node;
                break;
            // The same list building as the pair above, kept as separate grammar rules: one
            // definition starts a new list, and the next case appends to it.
            case 387: 
                ruleValue.node = (TColumnDefinitionList)nf.createNode(ENodeType.T_ColumnDefinitionList.getId(),(TColumnDefinition)valueStack[stackTop].node);
                break;
            case 388: 
                ((TColumnDefinitionList)valueStack[stackTop-2].node).addColumn((TColumnDefinition)valueStack[stackTop].node);
                ruleValue.node = valueStack[stackTop-2].node;
                break;

            // object name list
            case 389: 
                // A left-recursive name list. For a, b, c, the first name starts a one-item list
                // here; the next case then appends b and then c to that same list, giving [a, b,
                // c] in source order.
                ruleValue.node = (TObjectNameList)nf.createNode(ENodeType.T_ObjectNameList.getId(),(TObjectName)valueStack[stackTop].node);
                break;
            case 390: 
                ((TObjectNameList)valueStack[stackTop-2].node).addObjectName((TObjectName)valueStack[stackTop].node);
                ruleValue.node = valueStack[stackTop-2].node;
                break;
            // A single-symbol rule: no node is built, and the symbol's value is handed up through
            // copyFrom.
            case 391: 
                ruleValue.copyFrom(valueStack[stackTop]);
                break;

            // order by item lists
            case 392: 
                // Order-by item lists follow the same pattern: one item starts a list, and each
                // append case adds the item at stackTop to the list at stackTop-2 and returns that
                // list. The two start cases and the two append cases differ only in rule number.
                ruleValue.node = (TOrderByItemList)nf.createNode(ENodeType.T_OrderByItemList.getId(),(TOrderByItem)valueStack[stackTop].node);
                break;
            case 393: 
                ((TOrderByItemList)valueStack[stackTop-2].node).addOrderByItem((TOrderByItem)valueStack[stackTop].node);
                ruleValue.node = valueStack[stackTop-2].node;
                break;
            case 394: 
                ruleValue.copyFrom(valueStack[stackTop]);
                break;
            case 395: 
                ((TOrderByItemList)valueStack[stackTop-2].node).addOrderByItem((TOrderByItem)valueStack[stackTop].node);
                ruleValue.node = valueStack[stackTop-2].node;
                break;
            case 396: 
                ruleValue.node = (TOrderByItemList)nf.createNode(ENodeType.T_OrderByItemList.getId(),(TOrderByItem)valueStack[stackTop].node);
                break;

            // A bare column name as an order-by item. The name is first wrapped in a simple
            // expression whose span is copied from the name, and that expression becomes the item,
            // which gets the same one-symbol span. tmpNode is not declared in this method, so it
            // is a field shared by all cases; its value only matters within a case.
            case 397: 
                tmpNode = nf.createSimpleExpression((TObjectName)valueStack[stackTop].node);
                tmpNode.setStartToken(valueStack[stackTop].node);
                tmpNode.setEndToken(valueStack[stackTop].node);
                ruleValue.node = nf.createNode(ENodeType.T_OrderByItem.getId(),tmpNode);
                ruleValue.node.setStartToken(valueStack[stackTop].node);
                ruleValue.node.setEndToken(valueStack[stackTop].node);
                break;
            case 398: 
                ruleValue.copyFrom(valueStack[stackTop]);
                break;
            case 399: 
                ruleValue.copyFrom(valueStack[stackTop]);
                break;

            // expression lists
            case 400: 
                // An expression list starts with the expression at stackTop; the next case appends
                // the expression at stackTop to the list at stackTop-2, skipping the separator at
                // stackTop-1.
                ruleValue.node = (TExpressionList)nf.createNode(ENodeType.T_ExpressionList.getId(),(TExpression) valueStack[stackTop].node);
                break;
            case 401: 
                ((TExpressionList)valueStack[stackTop-2].node).addExpression((TExpression) valueStack[stackTop].node);
                ruleValue.node = valueStack[stackTop-2].node;
                break;

            // Three symbols around an expression list at stackTop-1: the list becomes the middle
            // operand of a list_t expression whose other two operands are null. The span is taken
            // from the enclosing tokens at stackTop-2 and stackTop, so it covers them as well as
            // the list.
            case 402: 
                ruleValue.node = nf.createNode(ENodeType.T_Expression.getId(),EExpressionType.list_t,
                                    null,valueStack[stackTop-1].node,null);
                ruleValue.node.setStartToken(valueStack[stackTop-2].token);
                ruleValue.node.setEndToken(valueStack[stackTop].token);
                break;
            // A second, separate pair of rules that builds expression lists the same way as the
            // pair above.
            case 403: 
                ruleValue.node = (TExpressionList)nf.createNode(ENodeType.T_ExpressionList.getId(),(TExpression) valueStack[stackTop].node);
                break;
            case 404: 
                ((TExpressionList)valueStack[stackTop-2].node).addExpression((TExpression) valueStack[stackTop].node);
                ruleValue.node = valueStack[stackTop-2].node;
                break;

            // A constant becomes a simple expression whose start and end tokens are both taken
            // from the constant node.
            case 405: 
                ruleValue.node = nf.createSimpleExpression((TConstant)valueStack[stackTop].node);
                ruleValue.node.setStartToken(valueStack[stackTop].node);
                ruleValue.node.setEndToken(valueStack[stackTop].node);
                break;
            case 406: 
                ruleValue.copyFrom(valueStack[stackTop]);
                break;
            case 407: 
                ruleValue.copyFrom(valueStack[stackTop]);
                break;

            // order by items on a column name, with optional sort direction
            case 408: 
                // Unlike the bare-name case earlier, the simple expression made here gets no span
                // of its own; only the order-by item's start and end are set, both from the name.
                ruleValue.node = nf.createNode(ENodeType.T_OrderByItem.getId(),nf.createSimpleExpression((TObjectName)valueStack[stackTop].node));
                ruleValue.node.setStartToken(valueStack[stackTop].node);
                ruleValue.node.setEndToken(valueStack[stackTop].node);
                break;
            // Two symbols: the name is at stackTop-1 and a sort-direction token at stackTop, which
            // setSortTypeByToken reads; the item's span runs from the name to that token.
            case 409: 
                ruleValue.node = nf.createNode(ENodeType.T_OrderByItem.getId(),nf.createSimpleExpression((TObjectName)valueStack[stackTop-1].node));
                ((TOrderByItem)ruleValue.node).setSortTypeByToken(valueStack[stackTop].token);
                ruleValue.node.setStartToken(valueStack[stackTop-1].node);
                ruleValue.node.setEndToken(valueStack[stackTop].token);
                break;
            // The same code as the case above, under a separate rule; the direction token is again
            // the last symbol.
            case 410: 
                ruleValue.node = nf.createNode(ENodeType.T_OrderByItem.getId(),nf.createSimpleExpression((TObjectName)valueStack[stackTop-1].node));
                ((TOrderByItem)ruleValue.node).setSortTypeByToken(valueStack[stackTop].token);
                ruleValue.node.setStartToken(valueStack[stackTop-1].node);
                ruleValue.node.setEndToken(valueStack[stackTop].token);
                break;

            // view alias clause
            case 411: 
                // Three symbols: the alias item list is at stackTop-1, and the tokens on either
                // side give the clause's span.
                ruleValue.node = nf.createNode(ENodeType.T_ViewAliasClause.getId(),valueStack[stackTop-1].node);
                ruleValue.node.setStartToken(valueStack[stackTop-2].token);
                ruleValue.node.setEndToken(valueStack[stackTop].token);
                break;

            // The empty alternative of the alias clause: the value is null, so whatever takes this
            // value receives null for the clause.
            case 412: 
                ruleValue.node = null;
                break;
            case 413: 
                // Alias items form a left-recursive list like the others: the next case appends
                // the item at stackTop to the list at stackTop-2 and returns that list.
                ruleValue.node = (TViewAliasItemList)nf.createNode(ENodeType.T_ViewAliasItemList.getId(),(TViewAliasItem)valueStack[stackTop].node);
                break;
            case 414: 
                ((TViewAliasItemList)valueStack[stackTop-2].node).addViewAliasItem((TViewAliasItem) valueStack[stackTop].node);
                ruleValue.node = valueStack[stackTop-2].node;
                break;

            case 415: 
                // A name alone becomes an alias item with null as its second child, spanning just
                // that name.
                ruleValue.node = nf.createNode(ENodeType.T_ViewAliasItem.getId(),valueStack[stackTop].node,null);
                ruleValue.node.setStartToken(valueStack[stackTop].node);
                ruleValue.node.setEndToken(valueStack[stackTop].node);
                break;
            // Three symbols: before the item is made, the token at stackTop is stored on the name
            // at stackTop-2 as its comment string. The item's span then ends at that token rather
            // than at the name.
            case 416: 
                tmpNode = valueStack[stackTop-2].node;
                ((TObjectName)tmpNode).setCommentString(valueStack[stackTop].token);
                ruleValue.node = nf.createNode(ENodeType.T_ViewAliasItem.getId(),tmpNode,null);
                ruleValue.node.setStartToken(valueStack[stackTop-2].node);
                ruleValue.node.setEndToken(valueStack[stackTop].token);
                break;

            // order by items on an expression, with optional sort direction
            case 417: 
                // An order-by item on a full expression; with one symbol, the span is just that
                // expression.
                ruleValue.node = nf.createNode(ENodeType.T_OrderByItem.getId(),valueStack[stackTop].node);
                ruleValue.node.setStartToken(valueStack[stackTop].node);
                ruleValue.node.setEndToken(valueStack[stackTop].node);
                break;
            // The expression is at stackTop-1 and a sort-direction token at stackTop, read by
            // setSortTypeByToken. The next case repeats this code for a separate rule.
            case 418: 
                ruleValue.node = nf.createNode(ENodeType.T_OrderByItem.getId(),valueStack[stackTop-1].node);
                ((TOrderByItem)ruleValue.node).setSortTypeByToken(valueStack[stackTop].token);
                ruleValue.node.setStartToken(valueStack[stackTop-1].node);
                ruleValue.node.setEndToken(valueStack[stackTop].token);
                break;
            case 419: 
                ruleValue.node = nf.createNode(ENodeType.T_OrderByItem.getId(),valueStack[stackTop-1].node);
                ((TOrderByItem)ruleValue.node).setSortTypeByToken(valueStack[stackTop].token);
                ruleValue.node.setStartToken(valueStack[stackTop-1].node);
                ruleValue.node.setEndToken(valueStack[stackTop].token);
                break;

            // column definitions
            case 420: 
                // Two symbols: the column name is at stackTop-1 and its type at stackTop; the
                // third child is null, and the span covers both symbols.
                ruleValue.node = nf.createNode(ENodeType.T_ColumnDefinition.getId(),valueStack[stackTop-1].node,valueStack[stackTop].node,null);
                ruleValue.node.setStartToken(valueStack[stackTop-1].node);
                ruleValue.node.setEndToken(valueStack[stackTop].node);
                break;
            // Four symbols: the name is at stackTop-3 and the type at stackTop-2. The token at
            // stackTop is wrapped as an object name and set as the column's comment, and the span
            // ends at that token so it takes in the comment.
            case 421: 
                ruleValue.node = nf.createNode(ENodeType.T_ColumnDefinition.getId(),valueStack[stackTop-3].node,valueStack[stackTop-2].node,null);
                ((TColumnDefinition)ruleValue.node).setComment(
                        nf.createObjectName(null,null,valueStack[stackTop].token)
                        );
                ruleValue.node.setStartToken(valueStack[stackTop-3].node);
                ruleValue.node.setEndToken(valueStack[stackTop].token);
                break;

            // Three symbols, with one separator between the name at stackTop-2 and the type at
            // stackTop.
            case 422: 
                ruleValue.node = nf.createNode(ENodeType.T_ColumnDefinition.getId(),valueStack[stackTop-2].node,valueStack[stackTop].node,null);
                ruleValue.node.setStartToken(valueStack[stackTop-2].node);
                ruleValue.node.setEndToken(valueStack[stackTop].node);
                break;

            // Five symbols: the name is at stackTop-4 and the type at stackTop-2, with one symbol
            // between them. The token at stackTop ends the span but is not stored on the column.
            case 423:
                ruleValue.node = nf.createNode(ENodeType.T_ColumnDefinition.getId(),valueStack[stackTop-4].node,valueStack[stackTop-2].node,null);
                ruleValue.node.setStartToken(valueStack[stackTop-4].node);
                ruleValue.node.setEndToken(valueStack[stackTop].token);
                break;
            case 424: 
                ruleValue.copyFrom(valueStack[stackTop]);
                break;

            // type name list
            case 425: 
                // A type name list, which the union type case below reads: one type starts a list,
                // and the next case appends the type at stackTop to the list at stackTop-2.
                ruleValue.node = nf.createPTNodeList((TTypeName)valueStack[stackTop].node);
                break;
            case 426: 
                ((TPTNodeList)valueStack[stackTop-2].node).addNode((TTypeName)valueStack[stackTop].node);
                ruleValue.node = valueStack[stackTop-2].node;
                break;

            case 427: 
                ruleValue.copyFrom(valueStack[stackTop]);
                break;
            case 428: 
                ruleValue.copyFrom(valueStack[stackTop]);
                break;
            case 429: 
                ruleValue.copyFrom(valueStack[stackTop]);
                break;
            case 430: 
                ruleValue.copyFrom(valueStack[stackTop]);
                break;
            case 431: 
                ruleValue.copyFrom(valueStack[stackTop]);
                break;

            // scalar types
            case 432: 
                // Scalar types: each rule is one keyword token, which gives both the start and the
                // end of the type node. Only the EDataType value differs between these cases.
                ruleValue.node = nf.createNode(ENodeType.T_Typename.getId(),EDataType.tinyint_t);
                ruleValue.node.setStartToken(valueStack[stackTop].token);
                ruleValue.node.setEndToken(valueStack[stackTop].token);
                break;
            case 433: 
                ruleValue.node = nf.createNode(ENodeType.T_Typename.getId(),EDataType.smallint_t);
                ruleValue.node.setStartToken(valueStack[stackTop].token);
                ruleValue.node.setEndToken(valueStack[stackTop].token);
                break;
            case 434: 
                ruleValue.node = nf.createNode(ENodeType.T_Typename.getId(),EDataType.int_t);
                ruleValue.node.setStartToken(valueStack[stackTop].token);
                ruleValue.node.setEndToken(valueStack[stackTop].token);
                break;
            case 435: 
                ruleValue.node = nf.createNode(ENodeType.T_Typename.getId(),EDataType.bigint_t);
                ruleValue.node.setStartToken(valueStack[stackTop].token);
                ruleValue.node.setEndToken(valueStack[stackTop].token);
                break;
            case 436: 
                ruleValue.node = nf.createNode(ENodeType.T_Typename.getId(),EDataType.boolean_t);
                ruleValue.node.setStartToken(valueStack[stackTop].token);
                ruleValue.node.setEndToken(valueStack[stackTop].token);
                break;
            case 437: 
                ruleValue.node = nf.createNode(ENodeType.T_Typename.getId(),EDataType.float_t);
                ruleValue.node.setStartToken(valueStack[stackTop].token);
                ruleValue.node.setEndToken(valueStack[stackTop].token);
                break;
            case 438: 
                ruleValue.node = nf.createNode(ENodeType.T_Typename.getId(),EDataType.double_t);
                ruleValue.node.setStartToken(valueStack[stackTop].token);
                ruleValue.node.setEndToken(valueStack[stackTop].token);
                break;
            case 439: 
                ruleValue.node = nf.createNode(ENodeType.T_Typename.getId(),EDataType.date_t);
                ruleValue.node.setStartToken(valueStack[stackTop].token);
                ruleValue.node.setEndToken(valueStack[stackTop].token);
                break;
            case 440: 
                ruleValue.node = nf.createNode(ENodeType.T_Typename.getId(),EDataType.datetime_t);
                ruleValue.node.setStartToken(valueStack[stackTop].token);
                ruleValue.node.setEndToken(valueStack[stackTop].token);
                break;
            case 441: 
                ruleValue.node = nf.createNode(ENodeType.T_Typename.getId(),EDataType.timestamp_t);
                ruleValue.node.setStartToken(valueStack[stackTop].token);
                ruleValue.node.setEndToken(valueStack[stackTop].token);
                break;
            case 442: 
                ruleValue.node = nf.createNode(ENodeType.T_Typename.getId(),EDataType.string_t);
                ruleValue.node.setStartToken(valueStack[stackTop].token);
                ruleValue.node.setEndToken(valueStack[stackTop].token);
                break;
            case 443: 
                ruleValue.node = nf.createNode(ENodeType.T_Typename.getId(),EDataType.binary_t);
                ruleValue.node.setStartToken(valueStack[stackTop].token);
                ruleValue.node.setEndToken(valueStack[stackTop].token);
                break;
            // Two symbols: the keyword is at stackTop-1, and the precision and scale node at
            // stackTop is passed as the type's child. The end token is set to the keyword first
            // and then again from the node at stackTop.
            case 444: 
                ruleValue.node = nf.createNode(ENodeType.T_Typename.getId(),EDataType.dec_t,valueStack[stackTop].node);
                ruleValue.node.setStartToken(valueStack[stackTop-1].token);
                ruleValue.node.setEndToken(valueStack[stackTop-1].token);
                ruleValue.node.setEndToken(valueStack[stackTop].node);
                break;
            // Another one-token rule that maps to int_t, giving the same kind of node as the int
            // case above.
            case 445: 
                ruleValue.node = nf.createNode(ENodeType.T_Typename.getId(),EDataType.int_t);
                ruleValue.node.setStartToken(valueStack[stackTop].token);
                ruleValue.node.setEndToken(valueStack[stackTop].token);
                break;
            // Four symbols: the length token at stackTop-1 becomes an integer constant child, so a
            // length of 20 is stored as the constant 20. The span runs from stackTop-3 to
            // stackTop.
            case 446: 
                ruleValue.node = nf.createNode(ENodeType.T_Typename.getId(),EDataType.varchar_t,
                        nf.createConstant(valueStack[stackTop-1].token,ENodeType.T_Constant_Integer));
                ruleValue.node.setStartToken(valueStack[stackTop-3].token);
                ruleValue.node.setEndToken(valueStack[stackTop].token);
                break;
            // The same construction as the case above under a separate rule, also yielding
            // varchar_t.
            case 447: 
                ruleValue.node = nf.createNode(ENodeType.T_Typename.getId(),EDataType.varchar_t,
                        nf.createConstant(valueStack[stackTop-1].token,ENodeType.T_Constant_Integer));
                ruleValue.node.setStartToken(valueStack[stackTop-3].token);
                ruleValue.node.setEndToken(valueStack[stackTop].token);
                break;

            // precision and scale
            case 448: 
                // Five symbols: the precision token at stackTop-3 and the scale token at
                // stackTop-1 become integer constants in that order. A precision of 10 with a
                // scale of 2 therefore gives the children 10 and 2, and the span runs from
                // stackTop-4 to stackTop.
                ruleValue.node = nf.createNode(ENodeType.T_PrecisionScale.getId(),
                                        nf.createConstant(valueStack[stackTop-3].token,ENodeType.T_Constant_Integer),
                                        nf.createConstant(valueStack[stackTop-1].token,ENodeType.T_Constant_Integer));
                ruleValue.node.setStartToken(valueStack[stackTop-4].token);
                ruleValue.node.setEndToken(valueStack[stackTop].token);
                break;
            // Three symbols with a precision only: the token at stackTop-1 becomes the first
            // constant, and the scale child is null.
            case 449: 
                ruleValue.node = nf.createNode(ENodeType.T_PrecisionScale.getId(),
                                        nf.createConstant(valueStack[stackTop-1].token,ENodeType.T_Constant_Integer),
                                        null);
                ruleValue.node.setStartToken(valueStack[stackTop-2].token);
                ruleValue.node.setEndToken(valueStack[stackTop].token);
                break;

            // An empty alternative, whose value is null.
            case 450: 
                ruleValue.node = null;
                break;
             // complex types: array, struct, map, union
            case 451: 
                // Four symbols: the element type at stackTop-1 is set on a listType_t node through
                // setTypeOfList, and the outer tokens at stackTop-3 and stackTop give the span.
                ruleValue.node = nf.createNode(ENodeType.T_Typename.getId(),EDataType.listType_t);
                ((TTypeName)ruleValue.node).setTypeOfList((TTypeName)valueStack[stackTop-1].node);
                ruleValue.node.setStartToken(valueStack[stackTop-3].token);
                ruleValue.node.setEndToken(valueStack[stackTop].token);
                break;
            // Four symbols: the field list at stackTop-1 is cast to a column definition list, so
            // each struct field is stored as a column definition with a name and a type.
            case 452: 
                ruleValue.node = nf.createNode(ENodeType.T_Typename.getId(),EDataType.structType_t);
                ((TTypeName)ruleValue.node).setColumnDefList((TColumnDefinitionList) valueStack[stackTop-1].node);
                ruleValue.node.setStartToken(valueStack[stackTop-3].token);
                ruleValue.node.setEndToken(valueStack[stackTop].token);
                break;
            // Six symbols: the key type at stackTop-3 goes to setPrimitiveTypeOfMap and the value
            // type at stackTop-1 to setTypeOfMap; the span runs from stackTop-5 to stackTop.
            case 453: 
                ruleValue.node = nf.createNode(ENodeType.T_Typename.getId(),EDataType.mapType_t);
                ((TTypeName)ruleValue.node).setPrimitiveTypeOfMap((TTypeName)valueStack[stackTop-3].node);
                ((TTypeName)ruleValue.node).setTypeOfMap((TTypeName)valueStack[stackTop-1].node);
                ruleValue.node.setStartToken(valueStack[stackTop-5].token);
                ruleValue.node.setEndToken(valueStack[stackTop].token);
                break;
            // Four symbols: the member types at stackTop-1 are cast to the node list type that the
            // type name list cases build.
            case 454: 
                ruleValue.node = nf.createNode(ENodeType.T_Typename.getId(),EDataType.unionType_t);
                ((TTypeName)ruleValue.node).setColTypeList((TPTNodeList)valueStack[stackTop-1].node);
                ruleValue.node.setStartToken(valueStack[stackTop-3].token);
                ruleValue.node.setEndToken(valueStack[stackTop].token);
                break;
                
                

            case 455: 
                ruleValue.copyFrom(valueStack[stackTop]);
                break;

            // set operation of two queries; set operator 1 without the optional token, 2 with it
            case 456: 
     
                // The left operand is at stackTop-3, the right operand at stackTop, and the
                // optional token at stackTop-1. A Hive FROM query operand is converted to a select
                // first, and the converted node is written back into valueStack. This has to
                // happen before createNode and the span calls, because they read those two stack
                // slots and so see the select.
                if (valueStack[stackTop-3].node instanceof THiveFromQuerySqlNode){
                    valueStack[stackTop-3].node = ((THiveFromQuerySqlNode) valueStack[stackTop-3].node).convertToSelect();
                }
                
                if (valueStack[stackTop].node instanceof THiveFromQuerySqlNode){
                    valueStack[stackTop].node = ((THiveFromQuerySqlNode) valueStack[stackTop].node).convertToSelect();
                }
                
                ruleValue.node = nf.createNode(ENodeType.T_SelectSqlNode.getId(),valueStack[stackTop-3].node,valueStack[stackTop].node);
                if (valueStack[stackTop-1].token == null){
                    ((TSelectSqlNode)ruleValue.node).setSetOperator(1);
                }else{
                    ((TSelectSqlNode)ruleValue.node).setSetOperator(2);
                }
                ruleValue.node.setStartToken(valueStack[stackTop-3].node);
                ruleValue.node.setEndToken(valueStack[stackTop].node);
                break;

            case 457: 
                ruleValue.copyFrom(valueStack[stackTop]);
                break;
            case 458: 
                ruleValue.copyFrom(valueStack[stackTop]);
                break;

            // parenthesized node
            case 459: 
                // Parentheses add no node here: the inner node at stackTop-1 is returned itself,
                // and its own span is widened to the tokens at stackTop-2 and stackTop. Every
                // holder of that node object therefore sees the wider span.
                ruleValue.node = valueStack[stackTop-1].node;
                ruleValue.node.setStartToken(valueStack[stackTop-2].token);
                ruleValue.node.setEndToken(valueStack[stackTop].token);
                break;

            // The same code as the case above, under a separate rule.
            case 460: 
                ruleValue.node = valueStack[stackTop-1].node;
                ruleValue.node.setStartToken(valueStack[stackTop-2].token);
                ruleValue.node.setEndToken(valueStack[stackTop].token);
                break;

            // Hive FROM ... query, with or without a CTE list
            case 461: 
                // The nodes at stackTop-1 and stackTop become the FROM query's two children and
                // give its span.
                ruleValue.node = nf.createNode(ENodeType.T_HiveFromQuerySqlNode.getId(),valueStack[stackTop-1].node,valueStack[stackTop].node);
                ruleValue.node.setStartToken(valueStack[stackTop-1].node);
                ruleValue.node.setEndToken(valueStack[stackTop].node);
                break;
            // A single node at stackTop is the only child and the whole span.
            case 462: 
                ruleValue.node = nf.createNode(ENodeType.T_HiveFromQuerySqlNode.getId(),valueStack[stackTop].node);
                ruleValue.node.setStartToken(valueStack[stackTop].node);
                ruleValue.node.setEndToken(valueStack[stackTop].node);
                break;

            // Four symbols: the CTE list at stackTop-2 is attached through setCteList after the
            // node is built, and the span starts at the token at stackTop-3, before the list.
            case 463: 
                ruleValue.node = nf.createNode(ENodeType.T_HiveFromQuerySqlNode.getId(),valueStack[stackTop-1].node,valueStack[stackTop].node);
                ((THiveFromQuerySqlNode)ruleValue.node).setCteList(((TCTEList)valueStack[stackTop-2].node));
                ruleValue.node.setStartToken(valueStack[stackTop-3].token);
                ruleValue.node.setEndToken(valueStack[stackTop].node);
                break;
            // Three symbols: the one-child form with a CTE list at stackTop-1 and the start token
            // at stackTop-2.
            case 464: 
                ruleValue.node = nf.createNode(ENodeType.T_HiveFromQuerySqlNode.getId(),valueStack[stackTop].node);
                ((THiveFromQuerySqlNode)ruleValue.node).setCteList(((TCTEList)valueStack[stackTop-1].node));
                ruleValue.node.setStartToken(valueStack[stackTop-2].token);
                ruleValue.node.setEndToken(valueStack[stackTop].node);
                break;

            case 465: 
                ruleValue.copyFrom(valueStack[stackTop]);
                break;

            // The insert node at stackTop-1 takes the select at stackTop as its subquery. Only its
            // end moves out to the select; its start stays as it was already set.
            case 466: 
                ruleValue.node = valueStack[stackTop-1].node;
                ((TInsertSqlNode)ruleValue.node).setSubQueryNode((TSelectSqlNode)valueStack[stackTop].node);
                ruleValue.node.setEndToken(valueStack[stackTop].node);
                break;

            // A list with no separator: one node starts it, and the next case appends the node at
            // stackTop to the list at stackTop-1, the symbol just before it.
            case 467:
                ruleValue.node = nf.createPTNodeList(valueStack[stackTop].node);
                break;
            case 468:
                ((TPTNodeList)valueStack[stackTop-1].node).addNode(valueStack[stackTop].node);
                ruleValue.node = valueStack[stackTop-1].node;
                break;

            // optional clauses: pass the clause on, or null when absent
            case 469: 
                // Each pair below is an optional clause: the first case passes the clause's value
                // up through copyFrom, and the second is the empty alternative and sets the node
                // to null. The select cases further down pass these values straight to their
                // setters, so an absent clause reaches its setter as null.
                ruleValue.copyFrom(valueStack[stackTop]);
                break;
            case 470: 
                ruleValue.node = null;
                break;

            case 471: 
                ruleValue.copyFrom(valueStack[stackTop]);
                break;
            case 472: 
                ruleValue.node = null;
                break;

            case 473: 
                ruleValue.copyFrom(valueStack[stackTop]);
                break;
            case 474: 
                ruleValue.node = null;
                break;
            case 475: 
                ruleValue.copyFrom(valueStack[stackTop]);
                break;
            case 476: 
                ruleValue.node = null;
                break;

            case 477: 
                ruleValue.copyFrom(valueStack[stackTop]);
                break;
            case 478: 
                ruleValue.node = null;
                break;

            case 479: 
                ruleValue.copyFrom(valueStack[stackTop]);
                break;
            case 480: 
                ruleValue.node = null;
                break;

            case 481: 
                ruleValue.copyFrom(valueStack[stackTop]);
                break;
            case 482: 
                ruleValue.node = null;
                break;

            case 483: 
                ruleValue.copyFrom(valueStack[stackTop]);
                break;
            case 484: 
                ruleValue.node = null;
                break;

            // insert whose query takes its clauses from the following rule values
            case 485:
                // Eleven symbols, and the insert node at stackTop-10 is the result. The select
                // node at stackTop-9 takes the from list at stackTop-8, then the values at
                // stackTop-7 through stackTop in this order: where, group by, order by, cluster
                // by, distribute by, sort by, window and limit. The select is then set as the
                // insert's subquery.
                ruleValue.node = valueStack[stackTop-10].node;
                ((TSelectSqlNode)valueStack[stackTop-9].node).setFromTableList( (TFromTableList) (valueStack[stackTop-8].node));
                ((TSelectSqlNode)valueStack[stackTop-9].node).setWhereCondition( (TWhereClause) (valueStack[stackTop-7].node));
                ((TSelectSqlNode)valueStack[stackTop-9].node).setGroupByClause( (TGroupBy) (valueStack[stackTop-6].node));
                ((TSelectSqlNode)valueStack[stackTop-9].node).setOrderbyClause( (TOrderBy) (valueStack[stackTop-5].node));
                ((TSelectSqlNode)valueStack[stackTop-9].node).setHiveClusterBy( (THiveClusterBy) (valueStack[stackTop-4].node));
                ((TSelectSqlNode)valueStack[stackTop-9].node).setDistributeBy( (THiveDistributeBy) (valueStack[stackTop-3].node));
                ((TSelectSqlNode)valueStack[stackTop-9].node).setSortBy( (THiveSortBy) (valueStack[stackTop-2].node));
                ((TSelectSqlNode)valueStack[stackTop-9].node).setWindowClause( (TWindowClause) (valueStack[stackTop-1].node));
                ((TSelectSqlNode)valueStack[stackTop-9].node).setLimitClause( (TLimitClause) (valueStack[stackTop].node));

                ((TInsertSqlNode)ruleValue.node).setSubQueryNode((TSelectSqlNode)valueStack[stackTop-9].node);

                // End tokens are extended clause by clause in source order, from the from list to
                // the limit value at stackTop, so the last call made for the select is the one for
                // stackTop.
                valueStack[stackTop-9].node.setEndToken(valueStack[stackTop-8].node);
                valueStack[stackTop-9].node.setEndToken(valueStack[stackTop-7].node);
                valueStack[stackTop-9].node.setEndToken(valueStack[stackTop-6].node);
                valueStack[stackTop-9].node.setEndToken(valueStack[stackTop-5].node);
                valueStack[stackTop-9].node.setEndToken(valueStack[stackTop-4].node);
                valueStack[stackTop-9].node.setEndToken(valueStack[stackTop-3].node);
                valueStack[stackTop-9].node.setEndToken(valueStack[stackTop-2].node);
                valueStack[stackTop-9].node.setEndToken(valueStack[stackTop-1].node);
                valueStack[stackTop-9].node.setEndToken(valueStack[stackTop].node);

                // The insert gets the same sequence of end updates as its subquery; its start
                // token is not touched here.
                ruleValue.node.setEndToken(valueStack[stackTop-8].node);
                ruleValue.node.setEndToken(valueStack[stackTop-7].node);
                ruleValue.node.setEndToken(valueStack[stackTop-6].node);
                ruleValue.node.setEndToken(valueStack[stackTop-5].node);
                ruleValue.node.setEndToken(valueStack[stackTop-4].node);
                ruleValue.node.setEndToken(valueStack[stackTop-3].node);
                ruleValue.node.setEndToken(valueStack[stackTop-2].node);
                ruleValue.node.setEndToken(valueStack[stackTop-1].node);
                ruleValue.node.setEndToken(valueStack[stackTop].node);
                break;
            // The same steps as the earlier insert-with-subquery case: the insert at stackTop-1
            // takes the select at stackTop, and its end moves out to it.
            case 486: 
                ruleValue.node = valueStack[stackTop-1].node;
                ((TInsertSqlNode)ruleValue.node).setSubQueryNode((TSelectSqlNode)valueStack[stackTop].node);
                ruleValue.node.setEndToken(valueStack[stackTop].node);
                break;

            // CTE lists
            case 487: 
                // A CTE list may be passed up whole; the next case appends the CTE at stackTop to
                // the list at stackTop-2 and returns that list.
                ruleValue.copyFrom(valueStack[stackTop]);
                break;
            case 488: 
                ((TCTEList)valueStack[stackTop-2].node).addCTE((TCTE)valueStack[stackTop].node);
                ruleValue.node = valueStack[stackTop-2].node;
                break;
            
            // One CTE starts a new list.
            case 489: 
                ruleValue.node = (TCTEList)nf.createNode(ENodeType.T_CTEList.getId(),(TCTE)valueStack[stackTop].node);
                break;
            // Three symbols: the nodes at stackTop-2 and stackTop become the CTE's two children
            // and give its span.
            case 490: 
                ruleValue.node = nf.createNode(ENodeType.T_CTE.getId(),valueStack[stackTop-2].node,valueStack[stackTop].node);
                ruleValue.node.setStartToken(valueStack[stackTop-2].node);
                ruleValue.node.setEndToken(valueStack[stackTop].node);
                break;
            // Six symbols: the same two children come from stackTop-5 and stackTop, and the column
            // name list at stackTop-3 is set through setColumnList. The symbols in between are not
            // read.
            case 491: 
                ruleValue.node = nf.createNode(ENodeType.T_CTE.getId(),valueStack[stackTop-5].node,valueStack[stackTop].node);
                ((TCTE)ruleValue.node).setColumnList( (TObjectNameList) (valueStack[stackTop-3].node));
                ruleValue.node.setStartToken(valueStack[stackTop-5].node);
                ruleValue.node.setEndToken(valueStack[stackTop].node);
                break;

            // select preceded by a WITH clause
            case 492:
                ((TSelectSqlNode)valueStack[stackTop].node).cteList =  (TCTEList) (valueStack[stackTop-1].node);
                // Three symbols: the CTE list at stackTop-1 has been stored directly in the
                // select's cteList field, and the select at stackTop is returned as it is. Its
                // start moves back to the token at stackTop-2, so the span covers the leading
                // clause, while its end is left as it was.
                ruleValue.node = valueStack[stackTop].node;
                ruleValue.node.setStartToken( valueStack[stackTop-2].token);
                break;

            case 493: 
                ruleValue.copyFrom(valueStack[stackTop]);
                break;
            case 494: 
                ruleValue.copyFrom(valueStack[stackTop]);
                break;

            // select with its from list and following clauses
            case 495:
                // Ten symbols, and unlike the insert form, the select at stackTop-9 is itself the
                // result. It takes the from list at stackTop-8 and the values at stackTop-7
                // through stackTop through the same setters, in the same order.
                ruleValue.node = valueStack[stackTop-9].node;
                ((TSelectSqlNode)ruleValue.node).setFromTableList( (TFromTableList) (valueStack[stackTop-8].node));
                ((TSelectSqlNode)ruleValue.node).setWhereCondition( (TWhereClause) (valueStack[stackTop-7].node));
                ((TSelectSqlNode)ruleValue.node).setGroupByClause( (TGroupBy) (valueStack[stackTop-6].node));
                ((TSelectSqlNode)ruleValue.node).setOrderbyClause( (TOrderBy) (valueStack[stackTop-5].node));
                ((TSelectSqlNode)ruleValue.node).setHiveClusterBy( (THiveClusterBy) (valueStack[stackTop-4].node));
                ((TSelectSqlNode)ruleValue.node).setDistributeBy( (THiveDistributeBy) (valueStack[stackTop-3].node));
                ((TSelectSqlNode)ruleValue.node).setSortBy( (THiveSortBy) (valueStack[stackTop-2].node));
                ((TSelectSqlNode)ruleValue.node).setWindowClause( (TWindowClause) (valueStack[stackTop-1].node));
                ((TSelectSqlNode)ruleValue.node).setLimitClause( (TLimitClause) (valueStack[stackTop].node));

                // Ends are extended in source order, so the final call uses the limit value at
                // stackTop.
                ruleValue.node.setEndToken(valueStack[stackTop-8].node);
                ruleValue.node.setEndToken(valueStack[stackTop-7].node);
                ruleValue.node.setEndToken(valueStack[stackTop-6].node);
                ruleValue.node.setEndToken(valueStack[stackTop-5].node);
                ruleValue.node.setEndToken(valueStack[stackTop-4].node);
                ruleValue.node.setEndToken(valueStack[stackTop-3].node);
                ruleValue.node.setEndToken(valueStack[stackTop-2].node);
                ruleValue.node.setEndToken(valueStack[stackTop-1].node);
                ruleValue.node.setEndToken(valueStack[stackTop].node);

                break;
            // Assigns only the node of the one symbol, whereas the copyFrom cases hand up the
            // whole value.
            case 496:
                ruleValue.node = valueStack[stackTop].node;
                break;
            // insert whose query takes a lateral view and the following clauses
            case 497:
                // The same layout as the eleven-symbol insert case, except that stackTop-8 holds a
                // lateral view, set through setLateralView in place of the from list. The
                // remaining values fill the same setters, and the select again becomes the
                // insert's subquery.
                ruleValue.node = valueStack[stackTop-10].node;
                ((TSelectSqlNode)valueStack[stackTop-9].node).setLateralView((THiveLateralView)valueStack[stackTop-8].node);

                ((TSelectSqlNode)valueStack[stackTop-9].node).setWhereCondition( (TWhereClause) (valueStack[stackTop-7].node));
                ((TSelectSqlNode)valueStack[stackTop-9].node).setGroupByClause( (TGroupBy) (valueStack[stackTop-6].node));
                ((TSelectSqlNode)valueStack[stackTop-9].node).setOrderbyClause( (TOrderBy) (valueStack[stackTop-5].node));
                ((TSelectSqlNode)valueStack[stackTop-9].node).setHiveClusterBy( (THiveClusterBy) (valueStack[stackTop-4].node));
                ((TSelectSqlNode)valueStack[stackTop-9].node).setDistributeBy( (THiveDistributeBy) (valueStack[stackTop-3].node));
                ((TSelectSqlNode)valueStack[stackTop-9].node).setSortBy( (THiveSortBy) (valueStack[stackTop-2].node));
                ((TSelectSqlNode)valueStack[stackTop-9].node).setWindowClause( (TWindowClause) (valueStack[stackTop-1].node));
                ((TSelectSqlNode)valueStack[stackTop-9].node).setLimitClause( (TLimitClause) (valueStack[stackTop].node));

                ((TInsertSqlNode)ruleValue.node).setSubQueryNode((TSelectSqlNode)valueStack[stackTop-9].node);

                // The select's end is extended from the lateral view through the limit value, in
                // source order.
                valueStack[stackTop-9].node.setEndToken(valueStack[stackTop-8].node);
                valueStack[stackTop-9].node.setEndToken(valueStack[stackTop-7].node);
                valueStack[stackTop-9].node.setEndToken(valueStack[stackTop-6].node);
                valueStack[stackTop-9].node.setEndToken(valueStack[stackTop-5].node);
                valueStack[stackTop-9].node.setEndToken(valueStack[stackTop-4].node);
                valueStack[stackTop-9].node.setEndToken(valueStack[stackTop-3].node);
                valueStack[stackTop-9].node.setEndToken(valueStack[stackTop-2].node);
                valueStack[stackTop-9].node.setEndToken(valueStack[stackTop-1].node);
                valueStack[stackTop-9].node.setEndToken(valueStack[stackTop].node);

                // The insert's end updates start one slot earlier, at the select node at
                // stackTop-9, and then follow the same order through stackTop.
                ruleValue.node.setEndToken(valueStack[stackTop-9].node);
                ruleValue.node.setEndToken(valueStack[stackTop-8].node);
                ruleValue.node.setEndToken(valueStack[stackTop-7].node);
                ruleValue.node.setEndToken(valueStack[stackTop-6].node);
                ruleValue.node.setEndToken(valueStack[stackTop-5].node);
                ruleValue.node.setEndToken(valueStack[stackTop-4].node);
                ruleValue.node.setEndToken(valueStack[stackTop-3].node);
                ruleValue.node.setEndToken(valueStack[stackTop-2].node);
                ruleValue.node.setEndToken(valueStack[stackTop-1].node);
                ruleValue.node.setEndToken(valueStack[stackTop].node);
                break;
            // select with a lateral view and the following clauses
            case 498:
                // A ten-symbol select with a lateral view at stackTop-8 in place of the from list;
                // the select at stackTop-9 is the result and takes the other values through the
                // same setters.
                ruleValue.node = valueStack[stackTop-9].node;
                ((TSelectSqlNode)ruleValue.node).setLateralView((THiveLateralView)valueStack[stackTop-8].node);

                ((TSelectSqlNode)ruleValue.node).setWhereCondition( (TWhereClause) (valueStack[stackTop-7].node));
                ((TSelectSqlNode)ruleValue.node).setGroupByClause( (TGroupBy) (valueStack[stackTop-6].node));
                ((TSelectSqlNode)ruleValue.node).setOrderbyClause( (TOrderBy) (valueStack[stackTop-5].node));
                ((TSelectSqlNode)ruleValue.node).setHiveClusterBy( (THiveClusterBy) (valueStack[stackTop-4].node));
                ((TSelectSqlNode)ruleValue.node).setDistributeBy( (THiveDistributeBy) (valueStack[stackTop-3].node));
                ((TSelectSqlNode)ruleValue.node).setSortBy( (THiveSortBy) (valueStack[stackTop-2].node));
                ((TSelectSqlNode)ruleValue.node).setWindowClause( (TWindowClause) (valueStack[stackTop-1].node));
                ((TSelectSqlNode)ruleValue.node).setLimitClause( (TLimitClause) (valueStack[stackTop].node));

                // As in the other select cases, the end moves clause by clause until the value at
                // stackTop.
                ruleValue.node.setEndToken(valueStack[stackTop-8].node);
                ruleValue.node.setEndToken(valueStack[stackTop-7].node);
                ruleValue.node.setEndToken(valueStack[stackTop-6].node);
                ruleValue.node.setEndToken(valueStack[stackTop-5].node);
                ruleValue.node.setEndToken(valueStack[stackTop-4].node);
                ruleValue.node.setEndToken(valueStack[stackTop-3].node);
                ruleValue.node.setEndToken(valueStack[stackTop-2].node);
                ruleValue.node.setEndToken(valueStack[stackTop-1].node);
                ruleValue.node.setEndToken(valueStack[stackTop].node);
                break;
            // insert overwrite local directory / directory
            case 499:
                // Eight symbols: the insert token at stackTop-7 starts the node and is also stored
                // through setInsertToken. The directory name is built from the token at stackTop-3
                // by createObjectNameWithPart, and the end then moves on through the nodes at
                // stackTop-2, stackTop-1 and stackTop, in that order.
                ruleValue.node = nf.createNode(ENodeType.T_InsertSqlNode.getId(),
                        nf.createObjectNameWithPart(valueStack[stackTop-3].token));
                ((TInsertSqlNode)ruleValue.node).setInsertToken(valueStack[stackTop-7].token);
                ((TInsertSqlNode)ruleValue.node).setHiveInsertType(EHiveInsertType.overwriteLocalDirectory);
                ruleValue.node.setStartToken(valueStack[stackTop-7].token);
                ruleValue.node.setEndToken(valueStack[stackTop-3].token);
                ruleValue.node.setEndToken(valueStack[stackTop-2].node);
                ruleValue.node.setEndToken(valueStack[stackTop-1].node);
                ruleValue.node.setEndToken(valueStack[stackTop].node);
                break;
            // Five symbols: the insert token is at stackTop-4, and the directory name comes from
            // the token at stackTop-1. The end moves out to the node at stackTop.
            case 500:
                ruleValue.node = nf.createNode(ENodeType.T_InsertSqlNode.getId(),
                        nf.createObjectNameWithPart(valueStack[stackTop-1].token));
                ((TInsertSqlNode)ruleValue.node).setInsertToken(valueStack[stackTop-4].token);
                ((TInsertSqlNode)ruleValue.node).setHiveInsertType(EHiveInsertType.overwriteDirectory);
                ruleValue.node.setStartToken(valueStack[stackTop-4].token);
                ruleValue.node.setEndToken(valueStack[stackTop-1].token);
                ruleValue.node.setEndToken(valueStack[stackTop].node);
                break;
            // insert overwrite table / insert into table
            case 501:
                // Five symbols, with no child given when the node is made. The target table at
                // stackTop-1 is set afterwards, the insert token at stackTop-4 starts the span,
                // and the node at stackTop ends it.
                ruleValue.node = nf.createNode(ENodeType.T_InsertSqlNode.getId());
                ((TInsertSqlNode)ruleValue.node).setInsertToken(valueStack[stackTop-4].token);
                ((TInsertSqlNode)ruleValue.node).setHiveInsertType(EHiveInsertType.overwriteTable);
                ((TInsertSqlNode)ruleValue.node).setTargetTable( (TFromTable) (valueStack[stackTop-1].node));
                ruleValue.node.setStartToken(valueStack[stackTop-4].token);
                ruleValue.node.setEndToken(valueStack[stackTop-1].node);
                ruleValue.node.setEndToken(valueStack[stackTop].node);
                break;
            // Four symbols: the insert token is at stackTop-3, and the target table at stackTop,
            // which also ends the span.
            case 502:
                ruleValue.node = nf.createNode(ENodeType.T_InsertSqlNode.getId());
                ((TInsertSqlNode)ruleValue.node).setInsertToken(valueStack[stackTop-3].token);
                ((TInsertSqlNode)ruleValue.node).setHiveInsertType(EHiveInsertType.intoTable);
                ((TInsertSqlNode)ruleValue.node).setTargetTable( (TFromTable) (valueStack[stackTop].node));
                ruleValue.node.setStartToken(valueStack[stackTop-3].token);
                ruleValue.node.setEndToken(valueStack[stackTop].node);
                break;
            

                
            // A rule number without a case leaves ruleValue as it was.
            default:
                break;
        }        
    }
}
