/*
 * Turns grammar reductions for rule indexes 1379 through 1517 into parse-tree results: table
 * elements, column definitions, constraint lists, CREATE INDEX, CREATE VIEW, float constants, and
 * ALTER TABLE and ALTER INDEX with their options. reduceRule4 switches on the rule index and reads
 * the rule's right-hand symbols from frames. frames[top] is the rightmost symbol and frames[top-n]
 * lies n symbols to its left. It leaves its result in runner.node, runner.value or runner.token,
 * or hands a whole frame on with runner.pushFrame. Lists are grown in place: a one-element rule
 * creates the list, and later rules append to it and pass the same object on.
 */
package evriro.gsqlparser;

import evriro.gsqlparser.nodes.ENodeType;
import evriro.gsqlparser.nodes.TAlterTableOption;
import evriro.gsqlparser.nodes.TAlterTableOptionList;
import evriro.gsqlparser.nodes.TColumnDefinition;
import evriro.gsqlparser.nodes.TColumnDefinitionList;
import evriro.gsqlparser.nodes.TConstant;
import evriro.gsqlparser.nodes.TConstantList;
import evriro.gsqlparser.nodes.TConstraint;
import evriro.gsqlparser.nodes.TConstraintList;
import evriro.gsqlparser.nodes.TCreateIndexSqlNode;
import evriro.gsqlparser.nodes.TCreateViewSqlNode;
import evriro.gsqlparser.nodes.TDummy;
import evriro.gsqlparser.nodes.TExpression;
import evriro.gsqlparser.nodes.TFunctionCall;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TObjectNameList;
import evriro.gsqlparser.nodes.TOrderByItem;
import evriro.gsqlparser.nodes.TOrderByItemList;
import evriro.gsqlparser.nodes.TPTNodeList;
import evriro.gsqlparser.nodes.TTableElement;
import evriro.gsqlparser.nodes.TTableElementList;
import evriro.gsqlparser.nodes.TTypeName;
import evriro.gsqlparser.nodes.TViewAliasClause;
import evriro.gsqlparser.nodes.TViewAliasItem;
import evriro.gsqlparser.nodes.TViewAliasItemList;

/**
 * Declares no state in this file. The actions below use frames, top, runner, nf and temp as parser
 * state that they share.
 */
final class SqlGrammarActions4 extends TCustomParser {

    /**
     * Runs the action for one reduced rule. An index outside 1379 to 1517 matches no case and does
     * nothing. Results are left on runner for the caller. frames is only read, except that the
     * list rules change list objects already held in earlier frames.
     */
    private void reduceRule4(int ruleIndex) {
        switch (ruleIndex) {
                case 1379:
                    {
                        // Wraps the single token in a T_Dummy node. The token is passed to
                        // createNode and also used as both ends of the span.
                        runner.node = nf.createNode( ENodeType.T_Dummy.getId( ), frames[top].token );
                            runner.node.setStartToken(frames[top].token);
                            runner.node.setEndToken(frames[top].token);
                    }
                    break;
    
                case 1380:
                    {
                        // Same action as rule 1379: a T_Dummy over the one token, with a one-token
                        // span.
                        runner.node = nf.createNode( ENodeType.T_Dummy.getId( ), frames[top].token );
                            runner.node.setStartToken(frames[top].token);
                            runner.node.setEndToken(frames[top].token);
                    }
                    break;
    
                case 1381:
                    {
                        // Empty alternative: the result node is null. Any rule that reads this
                        // symbol has to allow for a null node.
                        runner.node = null;
                    }
                    break;
    
                case 1382:
                    {
                        // Single-symbol rule whose result is that symbol's frame, handed on whole
                        // through pushFrame, so its node, value and token travel together.
                        runner.pushFrame( frames[top] );
                    }
                    break;
    
                case 1383:
                    // No action: runner keeps whatever it held when this method was called.
                    break;
    
                case 1384:
                    // tableElementList
                    
                    {
                        ((TTableElementList)(frames[top-2].value)).addTableElement((TTableElement)(frames[top].node));
                            // The list at frames[top-2] is the one built by earlier reductions.
                            // The new element is appended to it and the same object becomes the
                            // result. Three elements therefore give one list, made by one create
                            // (rule 1385) and two appends. The middle symbol at frames[top-1] is
                            // not read.
                            runner.value = frames[top-2].value;
                    }
                    break;
    
                case 1385:
                    // tableElementList
                    
                    {
                        // First element: creates the TTableElementList holding it. Rule 1384 later
                        // extends this same object instead of copying it.
                        runner.value = (TTableElementList)nf.createNode( ENodeType.T_TableElementList.getId( ), (TTableElement)(frames[top].node) );
                    }
                    break;
    
                case 1386:
                    // constraintList
                    
                    {
                        ((TConstraintList)(frames[top-2].value)).addConstraint((TConstraint)(frames[top].node));
                            // Same in-place append, for constraints. The list object from
                            // frames[top-2] is returned unchanged apart from the new entry, and
                            // the middle symbol is ignored.
                            runner.value = frames[top-2].value;
                    }
                    break;
    
                case 1387:
                    // constraintList
                    
                    {
                        // Starts the constraint list that rule 1386 extends, from its first
                        // constraint.
                        runner.value = (TConstraintList)nf.createNode( ENodeType.T_ConstraintList.getId( ), (TConstraint)(frames[top].node) );
                    }
                    break;
    
                case 1388:
                    // tableElement
                    
                    {
                        // Wraps the child node in a T_TableElement whose span is exactly the
                        // child's span.
                        runner.node = nf.createNode( ENodeType.T_TableElement.getId( ), frames[top].node );
                            runner.node.setStartToken(frames[top].node);
                            runner.node.setEndToken(frames[top].node);
                    }
                    break;
    
                case 1389:
                    // tableElement
                    
                    {
                        // Identical action for another one-symbol alternative. Whatever node
                        // frames[top] carries becomes the element's child.
                        runner.node = nf.createNode( ENodeType.T_TableElement.getId( ), frames[top].node );
                            runner.node.setStartToken(frames[top].node);
                            runner.node.setEndToken(frames[top].node);
                    }
                    break;
    
                case 1390:
                    // tableElement
                    
                    {
                        // Passes the lone symbol's frame through without wrapping it in a
                        // T_TableElement.
                        runner.pushFrame( frames[top] );
                    }
                    break;
    
                case 1391:
                    // tableElement
                    
                    {
                        // Three-symbol form. The element is built from the leftmost node and its
                        // span runs on to the token at the right end. The middle symbol is not
                        // read.
                        runner.node = nf.createNode( ENodeType.T_TableElement.getId( ), frames[top-2].node );
                            runner.node.setStartToken(frames[top-2].node);
                            runner.node.setEndToken((TSourceToken) frames[top].token);
                    }
                    break;
    
                case 1392:
                    // columnDefinition
                    
                    {
                        // Five symbols. createNode gets the nodes at top-4 and top-3 and the value
                        // at top. setNull records only whether the token at top-1 is present, so a
                        // null token gives false. The node at top-2 becomes the default
                        // expression, and the span ends at the trailing value.
                        runner.node = nf.createNode( ENodeType.T_ColumnDefinition.getId( ), frames[top-4].node, frames[top-3].node, frames[top].value );
                            ((TColumnDefinition) runner.node).setNull(frames[top-1].token != null);
                            ((TColumnDefinition)runner.node).setDefaultExpression((TExpression)frames[top-2].node);
                            runner.node.setStartToken(frames[top-4].node);
                            runner.node.setEndToken(frames[top].value);
                    }
                    break;
    
                case 1393:
                    // columnDefinition
                    
                    {
                        // Four-symbol form with no trailing value, so createNode gets null in its
                        // place. The token whose presence drives setNull is now the rightmost
                        // symbol, and the default expression is at top-1.
                        runner.node = nf.createNode( ENodeType.T_ColumnDefinition.getId( ), frames[top-3].node, frames[top-2].node, null );
                            ((TColumnDefinition) runner.node).setNull(frames[top].token != null);
                            ((TColumnDefinition)runner.node).setDefaultExpression((TExpression)frames[top-1].node);
                            runner.node.setStartToken(frames[top-3].node);
                            // End is set first from the node at top-2 and then from the final
                            // token. The call on the rightmost symbol must stay last.
                            runner.node.setEndToken(frames[top-2].node);
                            runner.node.setEndToken((TSourceToken) frames[top].token);
                    }
                    break;
    
                case 1394:
                    // columnDefinition
                    
                    {
                        // Seven-symbol form where the value comes before the default expression.
                        // The value is at top-2, the token tested for setNull at top-3, and the
                        // default expression at top, which also ends the span. The symbols at
                        // top-4 and top-1 are not read.
                        runner.node = nf.createNode( ENodeType.T_ColumnDefinition.getId( ), frames[top-6].node, frames[top-5].node, frames[top-2].value );
                            ((TColumnDefinition) runner.node).setNull(frames[top-3].token != null);
                            ((TColumnDefinition)runner.node).setDefaultExpression((TExpression)frames[top].node);
                            runner.node.setStartToken(frames[top-6].node);
                            runner.node.setEndToken(frames[top].node);
                    }
                    break;
    
                case 1395:
                    // columnDefinition
                    
                    {
                        // Eleven-symbol form. createNode takes the nodes at top-10 and top-9 and
                        // the value at top-6, and setNull tests the token at top-7. No default
                        // expression is set, nothing from top-5 to top-1 is read, and the span
                        // ends at the last token.
                        runner.node = nf.createNode( ENodeType.T_ColumnDefinition.getId( ), frames[top-10].node, frames[top-9].node, frames[top-6].value );
                            ((TColumnDefinition) runner.node).setNull(frames[top-7].token != null);
                            runner.node.setStartToken(frames[top-10].node);
                            runner.node.setEndToken((TSourceToken) frames[top].token);
                    }
                    break;
    
                case 1396:
                    // columnDefinition
                    
                    {
                        // Twelve-symbol counterpart of rule 1395 with each index one further left:
                        // nodes at top-11 and top-10, value at top-7, token for setNull at top-8.
                        runner.node = nf.createNode( ENodeType.T_ColumnDefinition.getId( ), frames[top-11].node, frames[top-10].node, frames[top-7].value );
                            ((TColumnDefinition) runner.node).setNull(frames[top-8].token != null);
                            runner.node.setStartToken(frames[top-11].node);
                            runner.node.setEndToken((TSourceToken) frames[top].token);
                    }
                    break;
    
                case 1397:
                    // columnDefinition
                    
                    {
                        // Same indexes and action as rule 1395; only the rule number differs.
                        runner.node = nf.createNode( ENodeType.T_ColumnDefinition.getId( ), frames[top-10].node, frames[top-9].node, frames[top-6].value );
                            ((TColumnDefinition) runner.node).setNull(frames[top-7].token != null);
                            runner.node.setStartToken(frames[top-10].node);
                            runner.node.setEndToken((TSourceToken) frames[top].token);
                    }
                    break;
    
                case 1398:
                    // columnDefinition
                    
                    {
                        // Same indexes and action as rule 1396.
                        runner.node = nf.createNode( ENodeType.T_ColumnDefinition.getId( ), frames[top-11].node, frames[top-10].node, frames[top-7].value );
                            ((TColumnDefinition) runner.node).setNull(frames[top-8].token != null);
                            runner.node.setStartToken(frames[top-11].node);
                            runner.node.setEndToken((TSourceToken) frames[top].token);
                    }
                    break;
    
                case 1399:
                    // columnDefinition
                    
                    {
                        // Eleven-symbol form whose value is the rightmost symbol. The nodes are at
                        // top-10 and top-9, the token for setNull at top-7, and the value at top,
                        // which also ends the span.
                        runner.node = nf.createNode( ENodeType.T_ColumnDefinition.getId( ), frames[top-10].node, frames[top-9].node, frames[top].value );
                            ((TColumnDefinition) runner.node).setNull(frames[top-7].token != null);
                            runner.node.setStartToken(frames[top-10].node);
                            runner.node.setEndToken(frames[top].value);    
                    }
                    break;
    
                case 1400:
                    // columnDefinition
                    
                    {
                        // Twelve-symbol counterpart of rule 1399, shifted by one: nodes at top-11
                        // and top-10, token for setNull at top-8, value at top.
                        runner.node = nf.createNode( ENodeType.T_ColumnDefinition.getId( ), frames[top-11].node, frames[top-10].node, frames[top].value );
                            ((TColumnDefinition) runner.node).setNull(frames[top-8].token != null);
                            runner.node.setStartToken(frames[top-11].node);
                            runner.node.setEndToken(frames[top].value);    
                    }
                    break;
    
                case 1401:
                    // columnDefinition
                    
                    {
                        // Five-symbol form with no value (null is passed) but a closing token. The
                        // default expression is at top-2, the token for setNull at top-1, and the
                        // span ends at the token at top.
                        runner.node = nf.createNode( ENodeType.T_ColumnDefinition.getId( ), frames[top-4].node, frames[top-3].node, null );
                            ((TColumnDefinition) runner.node).setNull(frames[top-1].token != null);
                            ((TColumnDefinition)runner.node).setDefaultExpression((TExpression)frames[top-2].node);
                            runner.node.setStartToken(frames[top-4].node);
                            runner.node.setEndToken((TSourceToken) frames[top].token);
                    }
                    break;
    
                case 1402:
                    {
                        // Hands on the frame two positions below the top as this rule's result.
                        // The two frames above it are not used.
                        runner.pushFrame( frames[top-2] );
                    }
                    break;
    
                case 1403:
                    {
                        // Same pass-through of the frame at top-2.
                        runner.pushFrame( frames[top-2] );
                    }
                    break;
    
                case 1404:
                    {
                        // Same pass-through of the frame at top-2.
                        runner.pushFrame( frames[top-2] );
                    }
                    break;
    
                case 1405:
                    // No action; runner is left as it was.
                    break;
    
                case 1406:
                    {
                        // Single-symbol pass-through of the top frame.
                        runner.pushFrame( frames[top] );
                    }
                    break;
    
                case 1407:
                    {
                        runner.pushFrame( frames[top] );
                    }
                    break;
    
                case 1408:
                    {
                        runner.pushFrame( frames[top] );
                    }
                    break;
    
                case 1409:
                    {
                        runner.pushFrame( frames[top] );
                    }
                    break;
    
                case 1410:
                    {
                        runner.pushFrame( frames[top] );
                    }
                    break;
    
                case 1411:
                    {
                        runner.pushFrame( frames[top] );
                    }
                    break;
    
                case 1412:
                    {
                        // Takes only the node of the top frame, unlike pushFrame, which hands on
                        // the whole frame. runner.value and runner.token are not touched here.
                        runner.node = frames[top].node;
                    }
                    break;
    
                case 1413:
                    {
                        // Empty alternative: a null node marks the part as absent.
                        runner.node = null;
                    }
                    break;
    
                case 1414:
                    {
                        // Pass-through of the top frame.
                        runner.pushFrame( frames[top]);
                    }
                    break;
    
                case 1415:
                    // No action.
                    break;
    
                case 1416:
                    {
                        // Builds a one-part object name from the single token. Both qualifier
                        // arguments to createObjectName are null.
                        runner.node = nf.createObjectName( null, null, (TSourceToken)frames[top].token);
                    }
                    break;
    
                case 1417:
                    {
                        // Same one-token object name for another token alternative.
                        runner.node = nf.createObjectName( null, null, (TSourceToken)frames[top].token);
                    }
                    break;
    
                case 1418:
                    {
                        ((TConstraintList)(frames[top-1].value)).addConstraint((TConstraint)(frames[top].node));
                                   // Appends a constraint with no symbol between the list and the
                                   // element. That is why the list is read from frames[top-1], not
                                   // frames[top-2] as in rule 1386. The same list object is
                                   // returned.
                                   runner.value = frames[top-1].value;
                    }
                    break;
    
                case 1419:
                    {
                        // Starts the constraint list that rule 1418 extends.
                        runner.value =  (TConstraintList)nf.createNode( ENodeType.T_ConstraintList.getId( ), (TConstraint)(frames[top].node) );
                    }
                    break;
    
                case 1420:
                    // createIndexStatement
                    
                    {
                        // Fourteen symbols, from top-13 to top. The node at top-9 goes to
                        // createNode, and the token at top-12 sets the index type. The node at
                        // top-7 becomes the table name, and the value at top-4, a TOrderByItemList
                        // built by rules 1430 and 1431, becomes the column list. The span starts
                        // at the token at top-13.
                        runner.node = nf.createNode( ENodeType.T_CreateIndexSqlNode.getId( ), frames[top-9].node );
                            ((TCreateIndexSqlNode)(runner.node)).setIndexTypeViaToken(frames[top-12].token);
                            ((TCreateIndexSqlNode)(runner.node)).setTableName((TObjectName)frames[top-7].node);
                            ((TCreateIndexSqlNode)(runner.node)).setColumnNameList((TOrderByItemList)frames[top-4].value);
                                runner.node.setStartToken((TSourceToken) frames[top-13].token);
                            // End is set left to right across the four trailing symbols, so the
                            // call on frames[top] runs last. Keep that order if trailing symbols
                            // change.
                            runner.node.setEndToken((TSourceToken) frames[top-3].token);
                            runner.node.setEndToken(frames[top-2].node);
                            runner.node.setEndToken(frames[top-1].node);
                            runner.node.setEndToken(frames[top].node);
                    }
                    break;
    
                case 1421:
                    {
                        // Pass-through of the top frame.
                        runner.pushFrame( frames[top] );
                    }
                    break;
    
                case 1422:
                    {
                        // Empty alternative of an optional token: the result token is null.
                        runner.token = null;
                    }
                    break;
    
                case 1423:
                    {
                        // Pass-through of the top frame.
                        runner.pushFrame( frames[top] );
                    }
                    break;
    
                case 1424:
                    {
                        // Empty alternative: the result token is null.
                        runner.token = null;
                    }
                    break;
    
                case 1425:
                    {
                        // Pass-through of the top frame.
                        runner.pushFrame( frames[top] );
                    }
                    break;
    
                case 1426:
                    {
                        // Empty alternative: the result node is null.
                        runner.node = null;
                    }
                    break;
    
                case 1427:
                    {
                        // Pass-through of the top frame.
                        runner.pushFrame( frames[top] );
                    }
                    break;
    
                case 1428:
                    {
                        // Empty alternative: the result node is null.
                        runner.node = null;
                    }
                    break;
    
                case 1429:
                    {
                        // Builds a T_Dummy with no child, used only to record a span from the
                        // token at top-1 to the node at top.
                        runner.node = nf.createNode( ENodeType.T_Dummy.getId( ) );
                            runner.node.setStartToken((TSourceToken) frames[top-1].token);
                            runner.node.setEndToken(frames[top].node);
                    }
                    break;
    
                case 1430:
                    // orderByList
                    
                    {
                                // First order-by item: creates the TOrderByItemList that rule 1431
                                // extends in place.
                                runner.value = (TOrderByItemList)nf.createNode( ENodeType.T_OrderByItemList.getId( ), (TOrderByItem)(frames[top].node) );
                     }
                    break;
    
                case 1431:
                    // orderByList
                    
                    {
                        ((TOrderByItemList)(frames[top-2].value)).addOrderByItem((TOrderByItem)(frames[top].node));
                               // Appends the item at top to the list at top-2 and returns the same
                               // list. The middle symbol is not read.
                               runner.value = frames[top-2].value;
                    }
                    break;
    
                case 1432:
                    // orderByItem
                    
                    {
                        // Five symbols. The token at top-4 becomes a simple expression held by the
                        // item, and the token at top-1 sets the sort type. The nodes at top-3,
                        // top-2 and top only extend the span.
                        runner.node = nf.createNode( ENodeType.T_OrderByItem.getId( ), (TExpression)nf.createSimpleExpression( (TSourceToken)frames[top-4].token ) );
                            ((TOrderByItem)(runner.node)).setSortTypeByToken(frames[top-1].token);
                            runner.node.setStartToken((TSourceToken) frames[top-4].token);
                            // End is advanced left to right through every symbol after the first,
                            // and the call on frames[top] runs last.
                            runner.node.setEndToken((TSourceToken) frames[top-4].token);
                            runner.node.setEndToken(frames[top-3].node);
                            runner.node.setEndToken(frames[top-2].node);
                            runner.node.setEndToken((TSourceToken) frames[top-1].token);
                            runner.node.setEndToken(frames[top].node);
                    }
                    break;
    
                case 1433:
                    // orderByItem
                    
                    {
                        // Function-call form: a function_t expression is built in the shared temp
                        // field around the call node at top-4. Its span is exactly that node, and
                        // it is then handed to the order-by item. temp is assigned and read within
                        // this one case.
                        temp = (TExpression)nf.createExpression( EExpressionType.function_t );
                                ((TExpression)temp).setFunctionCall( (TFunctionCall)frames[top-4].node );
                                temp.setStartToken(frames[top-4].node);
                                temp.setEndToken(frames[top-4].node);
                            runner.node = nf.createNode( ENodeType.T_OrderByItem.getId( ), (TExpression)(temp));
                            ((TOrderByItem)(runner.node)).setSortTypeByToken(frames[top-1].token);
                            runner.node.setStartToken(frames[top-4].node);
                            runner.node.setEndToken(frames[top-4].node);
                            runner.node.setEndToken(frames[top-3].node);
                            runner.node.setEndToken(frames[top-2].node);
                            runner.node.setEndToken((TSourceToken) frames[top-1].token);
                            runner.node.setEndToken(frames[top].node);
                    }
                    break;
    
                case 1434:
                    // orderByItem
                    
                    {
                        // Seven-symbol form. The item holds the node at top-5, while the span
                        // starts one symbol earlier at the token at top-6. The token at top-4 and
                        // the nodes at top-3 and top-2 only extend the span, and the token at
                        // top-1 sets the sort type.
                        runner.node = nf.createNode( ENodeType.T_OrderByItem.getId( ), frames[top-5].node );
                            ((TOrderByItem)(runner.node)).setSortTypeByToken(frames[top-1].token);
                            runner.node.setStartToken((TSourceToken) frames[top-6].token);
                            runner.node.setEndToken((TSourceToken) frames[top-6].token);
                            runner.node.setEndToken(frames[top-5].node);
                            runner.node.setEndToken((TSourceToken) frames[top-4].token);
                            runner.node.setEndToken(frames[top-3].node);
                            runner.node.setEndToken(frames[top-2].node);
                            runner.node.setEndToken((TSourceToken) frames[top-1].token);
                            runner.node.setEndToken(frames[top].node);
                    }
                    break;
    
                case 1435:
                    {
                        // Span-only T_Dummy from the token at top-1 to the node at top, as in rule
                        // 1429.
                        runner.node = nf.createNode( ENodeType.T_Dummy.getId( ) );
                            runner.node.setStartToken((TSourceToken) frames[top-1].token);
                            runner.node.setEndToken(frames[top].node);
                    }
                    break;
    
                case 1436:
                    {
                        // Empty alternative: the result node is null.
                        runner.node = null;
                    }
                    break;
    
                case 1437:
                    {
                        // Span-only T_Dummy covering exactly the node at top. The node is not
                        // passed as a child.
                        runner.node = nf.createNode( ENodeType.T_Dummy.getId( ) );
                            runner.node.setStartToken(frames[top].node);
                            runner.node.setEndToken(frames[top].node);
                    }
                    break;
    
                case 1438:
                    {
                        // Span-only T_Dummy from the token at top-1 to the node at top.
                        runner.node = nf.createNode( ENodeType.T_Dummy.getId( ) );
                            runner.node.setStartToken((TSourceToken) frames[top-1].token);
                            runner.node.setEndToken(frames[top].node);
                    }
                    break;
    
                case 1439:
                    {
                        // Empty alternative: the result node is null.
                        runner.node = null;
                    }
                    break;
    
                case 1440:
                    // createViewStatement
                    
                    {
                        // Nine symbols, from top-8. The nodes at top-4 and top go to createNode.
                        // The node at top-3 is cast to TViewAliasClause, so it must be such a node
                        // or null. The span runs from the token at top-8 to the node at top.
                        runner.node = nf.createNode( ENodeType.T_CreateViewSqlNode.getId( ), frames[top-4].node, frames[top].node );
                            ((TCreateViewSqlNode)(runner.node)).setViewAliasClause((TViewAliasClause)frames[top-3].node);
                            runner.node.setStartToken((TSourceToken) frames[top-8].token);
                            runner.node.setEndToken(frames[top].node);
                    }
                    break;
    
                case 1441:
                    // createViewStatement
                    
                    {
                        // Eleven-symbol variant with two more leading symbols. Only the start
                        // token moves, to top-10; the other indexes match rule 1440.
                        runner.node = nf.createNode( ENodeType.T_CreateViewSqlNode.getId( ), frames[top-4].node, frames[top].node );
                            ((TCreateViewSqlNode)(runner.node)).setViewAliasClause((TViewAliasClause)frames[top-3].node);
                            runner.node.setStartToken((TSourceToken) frames[top-10].token);
                            runner.node.setEndToken(frames[top].node);
                    }
                    break;
    
                case 1442:
                    {
                        // Pass-through of the top frame.
                        runner.pushFrame( frames[top]);
                    }
                    break;
    
                case 1443:
                    // No action.
                    break;
    
                case 1444:
                    {
                        // Pass-through of the frame at top-2; the two frames above it are not
                        // used.
                        runner.pushFrame( frames[top-2]);
                    }
                    break;
    
                case 1445:
                    // No action.
                    break;
    
                case 1446:
                    {
                        // Three symbols. The list value in the middle goes into the alias clause,
                        // and the tokens on either side bound its span.
                        runner.node = nf.createNode( ENodeType.T_ViewAliasClause.getId( ), frames[top-1].value );
                            runner.node.setStartToken((TSourceToken) frames[top-2].token);
                            runner.node.setEndToken((TSourceToken) frames[top].token);
                    }
                    break;
    
                case 1447:
                    {
                        // Empty alternative: no alias clause, so the node is null.
                        runner.node = null;
                    }
                    break;
    
                case 1448:
                    // viewAliasItemList
                    
                    {
                                // First alias item: creates the TViewAliasItemList that rule 1449
                                // extends in place.
                                runner.value = (TViewAliasItemList)nf.createNode( ENodeType.T_ViewAliasItemList.getId( ), (TViewAliasItem)(frames[top].node) );
                       }
                    break;
    
                case 1449:
                    // viewAliasItemList
                    
                    {
                        ((TViewAliasItemList)(frames[top-2].value)).addViewAliasItem((TViewAliasItem)(frames[top].node));
                                 // Appends the item at top to the list at top-2 and returns the
                                 // same list object.
                                 runner.value = frames[top-2].value;
                    }
                    break;
    
                case 1450:
                    // viewAliasItem
                    
                    {
                        // Builds an alias item from the single node. createNode gets null for its
                        // second argument, and the span is the node's own.
                        runner.node = nf.createNode( ENodeType.T_ViewAliasItem.getId( ), frames[top].node, null );
                            runner.node.setStartToken(frames[top].node);
                            runner.node.setEndToken(frames[top].node);
                    }
                    break;
    
                case 1451:
                    {
                        // Pass-through of the top frame.
                        runner.pushFrame( frames[top] );
                    }
                    break;
    
                case 1452:
                    // No action.
                    break;
    
                case 1453:
                    {
                        runner.pushFrame( frames[top]);
                    }
                    break;
    
                case 1454:
                    {
                        // Hands on the frame at top-1, the symbol just left of the rightmost. The
                        // rightmost frame is not used.
                        runner.pushFrame( frames[top-1] );
                    }
                    break;
    
                case 1455:
                    {
                        runner.pushFrame( frames[top-1] );
                    }
                    break;
    
                case 1456:
                    {
                        // Pass-through of the top frame.
                        runner.pushFrame( frames[top]);
                    }
                    break;
    
                case 1457:
                    {
                        // Pass-through of the frame at top-1.
                        runner.pushFrame( frames[top-1]);
                    }
                    break;
    
                case 1458:
                    {
                        // Pass-through of the frame at top-2.
                        runner.pushFrame( frames[top-2]);
                    }
                    break;
    
                case 1459:
                    {
                        runner.pushFrame( frames[top-1] );
                    }
                    break;
    
                case 1460:
                    {
                        runner.pushFrame( frames[top-1] );
                    }
                    break;
    
                case 1461:
                    {
                        runner.pushFrame( frames[top-1] );
                    }
                    break;
    
                case 1462:
                    {
                        runner.pushFrame( frames[top-1] );
                    }
                    break;
    
                case 1463:
                    {
                        // Pass-through of the frame at top-2.
                        runner.pushFrame( frames[top-2]);
                    }
                    break;
    
                case 1464:
                    {
                        runner.pushFrame( frames[top-2]);
                    }
                    break;
    
                case 1465:
                    {
                        runner.pushFrame( frames[top] );
                    }
                    break;
    
                case 1466:
                    {
                        // Pass-through of the frame at top-2.
                        runner.pushFrame( frames[top-2]);
                    }
                    break;
    
                case 1467:
                    {
                        runner.pushFrame( frames[top] );
                    }
                    break;
    
                case 1468:
                    // No action.
                    break;
    
                case 1469:
                    {
                            // Builds a T_Constant_Float constant from the single token; its span
                            // is that token.
                            runner.node = nf.createConstant( (TSourceToken)frames[top].token, ENodeType.T_Constant_Float );
                            runner.node.setStartToken((TSourceToken) frames[top].token);
                            runner.node.setEndToken((TSourceToken) frames[top].token);
                    }
                    break;
    
                case 1470:
                    {
                            // Two-symbol form. The constant is built from the token at top only,
                            // but its span starts at the token at top-1. So the leading token is
                            // covered by the span without being part of the constant's own token.
                            runner.node = nf.createConstant( (TSourceToken)frames[top].token, ENodeType.T_Constant_Float );
                            runner.node.setStartToken((TSourceToken) frames[top-1].token);
                            runner.node.setEndToken((TSourceToken) frames[top].token);
                    }
                    break;
    
                case 1471:
                    {
                        // Pass-through of the top frame.
                        runner.pushFrame( frames[top]);
                    }
                    break;
    
                case 1472:
                    {
                                // First constant: creates the TConstantList that rule 1473 extends
                                // in place.
                                runner.value = (TConstantList)nf.createNode( ENodeType.T_ConstantList.getId( ), (TConstant)(frames[top].node) );
                     }
                    break;
    
                case 1473:
                    {
                        ((TConstantList)(frames[top-2].value)).addConstant((TConstant)(frames[top].node));
                               // Appends the constant at top to the list at top-2 and returns the
                               // same list object.
                               runner.value = frames[top-2].value;
                    }
                    break;
    
                case 1474:
                    // alterTableStatement
                    
                    {
                        // Six symbols, from top-5. The node at top-1 and the option list value at
                        // top go to createNode. The span ends at that list value, so its end
                        // follows the last option.
                        runner.node = nf.createNode( ENodeType.T_AlterTableSqlNode.getId( ), frames[top-1].node, frames[top].value );
                            runner.node.setStartToken((TSourceToken) frames[top-5].token);
                            runner.node.setEndToken(frames[top].value);
                    }
                    break;
    
                case 1475:
                    {
                        // Four symbols, from top-3. Builds an alter-index node with option
                        // EAlterIndexOption.unknown and the node at top-1. The symbol at top-2 is
                        // not read, and the span ends at the value at top.
                        runner.node = nf.createNode( ENodeType.T_AlterIndexSqlNode.getId( ), EAlterIndexOption.unknown, frames[top-1].node );
                            runner.node.setStartToken((TSourceToken) frames[top-3].token);
                            runner.node.setEndToken(frames[top].value);
                    }
                    break;
    
                case 1476:
                    {
                      // Span-only T_Dummy from the token at top-2 to the node at top. The symbol
                      // at top-1 is not read.
                      runner.node = nf.createNode( ENodeType.T_Dummy.getId( )  );
                        runner.node.setStartToken((TSourceToken) frames[top-2].token);
                        runner.node.setEndToken(frames[top].node);
                    }
                    break;
    
                case 1477:
                    {
                      // Span-only T_Dummy covering the two tokens at top-1 and top.
                      runner.node = nf.createNode( ENodeType.T_Dummy.getId( )  );
                       runner.node.setStartToken((TSourceToken) frames[top-1].token);
                        runner.node.setEndToken((TSourceToken) frames[top].token);
                    }
                    break;
    
                case 1478:
                    {
                        // Pass-through of the top frame.
                        runner.pushFrame( frames[top] );
                    }
                    break;
    
                case 1479:
                    {
                        runner.pushFrame( frames[top] );
                    }
                    break;
    
                case 1480:
                    {
                        // Empty alternative: the result token is null.
                        runner.token = null;
                    }
                    break;
    
                case 1481:
                    {
                       // Span-only T_Dummy covering the two tokens.
                       runner.node = nf.createNode( ENodeType.T_Dummy.getId( ) );
                       runner.node.setStartToken((TSourceToken) frames[top-1].token);
                            runner.node.setEndToken((TSourceToken) frames[top].token);
                    }
                    break;
    
                case 1482:
                    {
                        // Empty alternative: the result node is null.
                        runner.node = null;
                    }
                    break;
    
                case 1483:
                    {
                        // Unlike the span-only dummies above, this one also passes the node at top
                        // to createNode as its child. Its span starts at the token before that
                        // node.
                        runner.node = nf.createNode( ENodeType.T_Dummy.getId( ), frames[top].node );
                        runner.node.setStartToken((TSourceToken) frames[top-1].token);
                        runner.node.setEndToken(frames[top].node);
                    }
                    break;
    
                case 1484:
                    {
                        // Empty alternative: the result node is null.
                        runner.node = null;
                    }
                    break;
    
                case 1485:
                    // alterTableOptionList
                    
                    {
                                // First alter option: creates the TAlterTableOptionList that rule
                                // 1486 extends in place.
                                runner.value = (TAlterTableOptionList)nf.createNode( ENodeType.T_AlterTableOptionList.getId( ), (TAlterTableOption)(frames[top].node) );
                     }
                    break;
    
                case 1486:
                    // alterTableOptionList
                    
                    {
                        ((TAlterTableOptionList)(frames[top-2].value)).addAlterTableOption((TAlterTableOption)(frames[top].node));
                               // Appends the option at top to the list at top-2 and returns the
                               // same list, so one ALTER TABLE holds every option in one object.
                               runner.value = frames[top-2].value;
                    }
                    break;
    
                case 1487:
                    // alterTableOption
                    
                    {
                        //ADD column tableElement
                                     temp =  (TColumnDefinitionList)nf.createNode( ENodeType.T_ColumnDefinitionList.getId( ), (TColumnDefinition)(frames[top].node) );
                            // The column definition at top is first wrapped in a one-element
                            // TColumnDefinitionList in temp, and that list is what the AddColumn
                            // option holds. The span runs from the token at top-1 to the
                            // definition.
                            runner.node = nf.createNode( ENodeType.T_AlterTableOption.getId( ), EAlterTableOptionType.AddColumn, temp);
                            runner.node.setStartToken((TSourceToken) frames[top-1].token);
                            runner.node.setEndToken(frames[top].node);
                    }
                    break;
    
                case 1488:
                    // alterTableOption
                    
                    {
                        //ADD COLUMN column tableElement
                                     temp =  (TColumnDefinitionList)nf.createNode( ENodeType.T_ColumnDefinitionList.getId( ), (TColumnDefinition)(frames[top].node) );
                            // Same as rule 1487 with one more leading symbol, so the span starts
                            // at top-2.
                            runner.node = nf.createNode( ENodeType.T_AlterTableOption.getId( ), EAlterTableOptionType.AddColumn, temp);
                            runner.node.setStartToken((TSourceToken) frames[top-2].token);
                            runner.node.setEndToken(frames[top].node);
                    }
                    break;
    
                case 1489:
                    // alterTableOption
                    
                    {
                        // ALTER [ COLUMN ] column SET DEFAULT expression
                        runner.node = nf.createNode( ENodeType.T_AlterTableOption.getId( ), EAlterTableOptionType.AlterColumn,(TObjectName)frames[top- 3].node, EAlterColumnSubType.SetDefault);
                        ((TAlterTableOption)runner.node).setDefaultExpr((TExpression)frames[top].node);
                        // Six symbols. The span starts with the token at top-5, the column name
                        // node is at top-3 and goes in with SetDefault, and the default expression
                        // is at top. The symbols at top-4, top-2 and top-1 are not read.
                        runner.node.setStartToken((TSourceToken) frames[top-5].token);
                        runner.node.setEndToken(frames[top].node);
                    }
                    break;
    
                case 1490:
                    // alterTableOption
                    
                    {
                        // ALTER [ COLUMN ] column DROP DEFAULT
                        runner.node = nf.createNode( ENodeType.T_AlterTableOption.getId( ), EAlterTableOptionType.AlterColumn,(TObjectName)frames[top- 2].node, EAlterColumnSubType.DropDefault);
                        
                        // Five symbols, so the column name sits at top-2 and the span runs from
                        // the token at top-4 to the last token. DropDefault attaches no further
                        // value.
                        runner.node.setStartToken((TSourceToken) frames[top-4].token);
                        runner.node.setEndToken((TSourceToken) frames[top].token);
                    }
                    break;
    
                case 1491:
                    // alterTableOption
                    
                    {
                        // ALTER [ COLUMN ] column DROP NOT NULL
                        runner.node = nf.createNode( ENodeType.T_AlterTableOption.getId( ), EAlterTableOptionType.AlterColumn,(TObjectName)frames[top- 3].node, EAlterColumnSubType.DropNotNull);
                        
                        // Six symbols with the name at top-3. DropNotNull carries no extra value,
                        // and the span covers the tokens from top-5 to top.
                        runner.node.setStartToken((TSourceToken) frames[top-5].token);
                        runner.node.setEndToken((TSourceToken) frames[top].token);
                    }
                    break;
    
                case 1492:
                    // alterTableOption
                    
                    {
                        // ALTER [ COLUMN ] column SET NOT NULL
                        runner.node = nf.createNode( ENodeType.T_AlterTableOption.getId( ), EAlterTableOptionType.AlterColumn,(TObjectName)frames[top- 3].node, EAlterColumnSubType.SetNotNull);
                        
                        // Same layout as rule 1491 with SetNotNull.
                        runner.node.setStartToken((TSourceToken) frames[top-5].token);
                        runner.node.setEndToken((TSourceToken) frames[top].token);
                    }
                    break;
    
                case 1493:
                    // alterTableOption
                    
                    {
                        // ALTER [ COLUMN ] column SET STATISTICS integer
                        runner.node = nf.createNode( ENodeType.T_AlterTableOption.getId( ), EAlterTableOptionType.AlterColumn,(TObjectName)frames[top- 3].node, EAlterColumnSubType.SetStatistics);
                        ((TAlterTableOption)runner.node).setStatisticsValue((TConstant)frames[top].node);
                        // The node at top, cast to TConstant, supplies the statistics value and
                        // ends the span. The name is at top-3 as in the other six-symbol forms.
                        runner.node.setStartToken((TSourceToken) frames[top-5].token);
                        runner.node.setEndToken(frames[top].node);
                    }
                    break;
    
                case 1494:
                    // alterTableOption
                    
                    {
                        // ALTER [ COLUMN ] column SET ( attribute_option = value [, ... ] )
                        runner.node = nf.createNode( ENodeType.T_AlterTableOption.getId( ), EAlterTableOptionType.AlterColumn,(TObjectName)frames[top- 2].node, EAlterColumnSubType.SetOptions);
                        ((TAlterTableOption)runner.node).setAttributeOptions((TPTNodeList)frames[top].node);
                        // Five symbols with the name at top-2. The node at top must be a
                        // TPTNodeList of attribute options, which is stored with
                        // setAttributeOptions.
                        runner.node.setStartToken((TSourceToken) frames[top-4].token);
                        runner.node.setEndToken(frames[top].node);
                    }
                    break;
    
                case 1495:
                    // alterTableOption
                    
                    {
                        // ALTER [ COLUMN ] column RESET ( attribute_option [, ... ] )
                        runner.node = nf.createNode( ENodeType.T_AlterTableOption.getId( ), EAlterTableOptionType.AlterColumn,(TObjectName)frames[top- 2].node, EAlterColumnSubType.ResetOptions);
                        ((TAlterTableOption)runner.node).setAttributeOptions((TPTNodeList)frames[top].node);
                        // Same layout as rule 1494. ResetOptions stores its list through the same
                        // setAttributeOptions call, so only the subtype tells a set from a reset.
                        runner.node.setStartToken((TSourceToken) frames[top-4].token);
                        runner.node.setEndToken(frames[top].node);
                    }
                    break;
    
                case 1496:
                    // alterTableOption
                    
                    {
                        // ALTER [ COLUMN ] column SET STORAGE storage_name
                        runner.node = nf.createNode( ENodeType.T_AlterTableOption.getId( ), EAlterTableOptionType.AlterColumn,(TObjectName)frames[top- 3].node, EAlterColumnSubType.SetStorage);
                        ((TAlterTableOption)runner.node).setStorageName((TObjectName)frames[top].node);
                        // The node at top becomes the storage name, cast to TObjectName. The name
                        // being altered is at top-3.
                        runner.node.setStartToken((TSourceToken) frames[top-5].token);
                        runner.node.setEndToken(frames[top].node);
                    }
                    break;
    
                case 1497:
                    // alterTableOption
                    
                    {
                        // DROP [ COLUMN ] [ IF EXISTS ] column [ RESTRICT | CASCADE ]
                                     temp =  (TObjectNameList)nf.createNode( ENodeType.T_ObjectNameList.getId( ), (TObjectName)(frames[top-1].node) );
                            // Six symbols, from top-5. The column name at top-1 is kept twice:
                            // inside a one-element TObjectNameList built in temp, and through
                            // setColumnName. The token at top sets the drop restrict type.
                            runner.node = nf.createNode( ENodeType.T_AlterTableOption.getId( ), EAlterTableOptionType.DropColumn, temp);
                            ((TAlterTableOption)runner.node).setColumnName((TObjectName)(frames[top-1].node));
                            ((TAlterTableOption) runner.node).setDropRestrictType(frames[top].token);
                            runner.node.setStartToken((TSourceToken) frames[top-5].token);
                            // End is set to the name and then to the last token, so the token call
                            // runs last.
                            runner.node.setEndToken(frames[top-1].node);
                            runner.node.setEndToken((TSourceToken) frames[top].token);
                    }
                    break;
    
                case 1498:
                    // alterTableOption
                    
                    {
                        // DROP COLUMN column [ RESTRICT | CASCADE ] 
                                     temp =  (TObjectNameList)nf.createNode( ENodeType.T_ObjectNameList.getId( ), (TObjectName)(frames[top-1].node) );
                            // Four-symbol variant with the same nodes as rule 1497; only the span
                            // start differs, at top-3.
                            runner.node = nf.createNode( ENodeType.T_AlterTableOption.getId( ), EAlterTableOptionType.DropColumn, temp);
                            ((TAlterTableOption)runner.node).setColumnName((TObjectName)(frames[top-1].node));
                            ((TAlterTableOption) runner.node).setDropRestrictType(frames[top].token);
                            runner.node.setStartToken((TSourceToken) frames[top-3].token);
                            runner.node.setEndToken(frames[top-1].node);
                            runner.node.setEndToken((TSourceToken) frames[top].token);
                    }
                    break;
    
                case 1499:
                    // alterTableOption
                    
                    {
                        //ALTER [ COLUMN ] column [ SET DATA ] TYPE data_type [ COLLATE collation ] [ USING expression ]
                        runner.node = nf.createNode( ENodeType.T_AlterTableOption.getId( ), EAlterTableOptionType.AlterColumn,(TObjectName)frames[top- 5].node, EAlterColumnSubType.SetDataType);
                        ((TAlterTableOption)runner.node).setNewDataType((TTypeName)frames[top-2].node);
                        // Eight symbols, from top-7. The column name is at top-5, the new type at
                        // top-2, the collation part at top-1 and the USING part at top. A null
                        // node there means the part is absent. Otherwise it is a TDummy whose
                        // node1 holds the collation name or the expression.
                        if (frames[top-1].node != null){
                            ((TAlterTableOption)runner.node).setNewCollation( (TObjectName) ((TDummy)frames[top-1].node).node1);
                        }
                        if (frames[top].node != null){
                            ((TAlterTableOption)runner.node).setUsingExpr( (TExpression) ((TDummy)frames[top].node).node1);
                        }
                        runner.node.setStartToken((TSourceToken) frames[top-7].token);
                        // The span ends at the rightmost of the type, collation and USING nodes.
                        // The three calls run left to right, so the one on frames[top] runs last.
                        runner.node.setEndToken(frames[top-2].node);
                        runner.node.setEndToken(frames[top-1].node);
                        runner.node.setEndToken(frames[top].node);
                    }
                    break;
    
                case 1500:
                    // alterTableOption
                    
                    {
                        //ADD tableConstraintDef
                
                                     temp =  (TConstraintList)nf.createNode( ENodeType.T_ConstraintList.getId( ), (TConstraint)(frames[top].node) );
                            // The constraint at top is kept twice: in a one-element
                            // TConstraintList built in temp for the option, and directly through
                            // setTableConstraint.
                            runner.node = nf.createNode( ENodeType.T_AlterTableOption.getId( ), EAlterTableOptionType.AddConstraint, temp);
                            ((TAlterTableOption)runner.node).setTableConstraint((TConstraint)(frames[top].node));
                            runner.node.setStartToken((TSourceToken) frames[top-1].token);
                            runner.node.setEndToken(frames[top].node);
                    }
                    break;
    
                case 1501:
                    // alterTableOption
                    
                    {//VALIDATE CONSTRAINT constraint_name
                          // Three symbols. The constraint name at top is the only content, and the
                          // span starts at the token at top-2.
                          runner.node = nf.createNode( ENodeType.T_AlterTableOption.getId( ), EAlterTableOptionType.ValidateConstraint);
                            ((TAlterTableOption)runner.node).setConstraintName((TObjectName)(frames[top].node));
                            runner.node.setStartToken((TSourceToken) frames[top-2].token);
                            runner.node.setEndToken(frames[top].node);
                    }
                    break;
    
                case 1502:
                    // alterTableOption
                    
                    {//DROP CONSTRAINT [ IF EXISTS ]  constraint_name [ restrict | CASCADE ]
                                     // Six symbols, from top-5. The constraint name at top-1 is
                                     // stored both in a one-element TObjectNameList and through
                                     // setConstraintName. The token at top sets the drop restrict
                                     // type.
                                     temp =  (TObjectNameList)nf.createNode( ENodeType.T_ObjectNameList.getId( ), (TObjectName)(frames[top-1].node) );
                            runner.node = nf.createNode( ENodeType.T_AlterTableOption.getId( ), EAlterTableOptionType.dropConstraint, temp);
                            ((TAlterTableOption)runner.node).setConstraintName((TObjectName)(frames[top-1].node));
                            ((TAlterTableOption) runner.node).setDropRestrictType(frames[top].token);
                            
                            runner.node.setStartToken((TSourceToken) frames[top-5].token);
                            // End goes to the name first and then to the final token, which must
                            // stay last.
                            runner.node.setEndToken(frames[top-1].node);
                            runner.node.setEndToken((TSourceToken) frames[top].token);
                    }
                    break;
    
                case 1503:
                    // alterTableOption
                    
                    {//DROP CONSTRAINT  constraint_name [ restrict | CASCADE ]
                                     // Four-symbol variant of rule 1502 with the same nodes; the
                                     // span starts at top-3.
                                     temp =  (TObjectNameList)nf.createNode( ENodeType.T_ObjectNameList.getId( ), (TObjectName)(frames[top-1].node) );
                            runner.node = nf.createNode( ENodeType.T_AlterTableOption.getId( ), EAlterTableOptionType.dropConstraint, temp);
                            ((TAlterTableOption)runner.node).setConstraintName((TObjectName)(frames[top-1].node));
                             ((TAlterTableOption) runner.node).setDropRestrictType(frames[top].token);
                            
                            runner.node.setStartToken((TSourceToken) frames[top-3].token);
                            runner.node.setEndToken(frames[top-1].node);
                            runner.node.setEndToken((TSourceToken) frames[top].token);
                    }
                    break;
    
                case 1504:
                    // alterTableOption
                    
                    {   //set with oids
                            // Three tokens and no content beyond the option type. The span runs
                            // from the token at top-2 to the one at top.
                            runner.node = nf.createNode( ENodeType.T_AlterTableOption.getId( ), EAlterTableOptionType.setWithOIDS);
                            runner.node.setStartToken((TSourceToken) frames[top-2].token);
                            runner.node.setEndToken((TSourceToken) frames[top].token);
                    }
                    break;
    
                case 1505:
                    // alterTableOption
                    
                    {   //set without oids
                            // Same three-token layout with setWithoutOIDS.
                            runner.node = nf.createNode( ENodeType.T_AlterTableOption.getId( ), EAlterTableOptionType.setWithoutOIDS);
                            runner.node.setStartToken((TSourceToken) frames[top-2].token);
                            runner.node.setEndToken((TSourceToken) frames[top].token);
                    }
                    break;
    
                case 1506:
                    // alterTableOption
                    
                    {//cluster on
                         // Three symbols. The index name node at top is stored with setIndexName
                         // and ends the span.
                         runner.node = nf.createNode( ENodeType.T_AlterTableOption.getId( ), EAlterTableOptionType.clusterOn);
                            ((TAlterTableOption)runner.node).setIndexName((TObjectName)(frames[top].node));
                            runner.node.setStartToken((TSourceToken) frames[top-2].token);
                            runner.node.setEndToken(frames[top].node);
                    }
                    break;
    
                case 1507:
                    // alterTableOption
                    
                    {//setWithoutCluster
                         // Same three-token layout with setWithoutCluster and no name.
                         runner.node = nf.createNode( ENodeType.T_AlterTableOption.getId( ), EAlterTableOptionType.setWithoutCluster);
                            runner.node.setStartToken((TSourceToken) frames[top-2].token);
                            runner.node.setEndToken((TSourceToken) frames[top].token);
                    }
                    break;
    
                case 1508:
                    // alterTableOption
                    
                    {//enable trigger
                         // Three symbols. The trigger name node at top is stored and ends the
                         // span.
                         runner.node = nf.createNode( ENodeType.T_AlterTableOption.getId( ), EAlterTableOptionType.enableTrigger);
                            ((TAlterTableOption)runner.node).setTriggerName((TObjectName)(frames[top].node));
                             runner.node.setStartToken((TSourceToken) frames[top-2].token);
                            runner.node.setEndToken(frames[top].node);
                    }
                    break;
    
                case 1509:
                    // alterTableOption
                    
                    {//enable Always trigger
                         // Four symbols, so the span starts at top-3. The trigger name is still at
                         // top.
                         runner.node = nf.createNode( ENodeType.T_AlterTableOption.getId( ), EAlterTableOptionType.enableAlwaysTrigger);
                            ((TAlterTableOption)runner.node).setTriggerName((TObjectName)(frames[top].node));
                            runner.node.setStartToken((TSourceToken) frames[top-3].token);
                            runner.node.setEndToken(frames[top].node);
                    }
                    break;
    
                case 1510:
                    // alterTableOption
                    
                    {//enable replica trigger
                         // Same four-symbol layout as rule 1509 with enableReplicaTrigger.
                         runner.node = nf.createNode( ENodeType.T_AlterTableOption.getId( ), EAlterTableOptionType.enableReplicaTrigger);
                            ((TAlterTableOption)runner.node).setTriggerName((TObjectName)(frames[top].node));
                            runner.node.setStartToken((TSourceToken) frames[top-3].token);
                            runner.node.setEndToken(frames[top].node);
                    }
                    break;
    
                case 1511:
                    // alterTableOption
                    
                    {//enable trigger all
                         // Three tokens with no trigger name; the option type alone records the
                         // choice.
                         runner.node = nf.createNode( ENodeType.T_AlterTableOption.getId( ), EAlterTableOptionType.enableTriggerAll);
                            runner.node.setStartToken((TSourceToken) frames[top-2].token);
                            runner.node.setEndToken((TSourceToken) frames[top].token);
                    }
                    break;
    
                case 1512:
                    // alterTableOption
                    
                    {//enable trigger user
                         // Same three-token layout with enableTriggerUser.
                         runner.node = nf.createNode( ENodeType.T_AlterTableOption.getId( ), EAlterTableOptionType.enableTriggerUser);
                            runner.node.setStartToken((TSourceToken) frames[top-2].token);
                            runner.node.setEndToken((TSourceToken) frames[top].token);
                    }
                    break;
    
                case 1513:
                    // alterTableOption
                    
                    {//disable trigger 
                         // Three symbols with the trigger name node at top.
                         runner.node = nf.createNode( ENodeType.T_AlterTableOption.getId( ), EAlterTableOptionType.disableTrigger);
                            ((TAlterTableOption)runner.node).setTriggerName((TObjectName)(frames[top].node));
                            runner.node.setStartToken((TSourceToken) frames[top-2].token);
                            runner.node.setEndToken(frames[top].node);
                    }
                    break;
    
                case 1514:
                    // alterTableOption
                    
                    {//disable trigger all
                         // Three tokens and no name, with disableTriggerAll.
                         runner.node = nf.createNode( ENodeType.T_AlterTableOption.getId( ), EAlterTableOptionType.disableTriggerAll);
                            runner.node.setStartToken((TSourceToken) frames[top-2].token);
                            runner.node.setEndToken((TSourceToken) frames[top].token);
                    }
                    break;
    
                case 1515:
                    // alterTableOption
                    
                    {//disable trigger user
                         // Three tokens and no name, with disableTriggerUser.
                         runner.node = nf.createNode( ENodeType.T_AlterTableOption.getId( ), EAlterTableOptionType.disableTriggerUser);
                            runner.node.setStartToken((TSourceToken) frames[top-2].token);
                            runner.node.setEndToken((TSourceToken) frames[top].token);
                    }
                    break;
    
                case 1516:
                    // alterTableOption
                    
                    {//enable rule
                         // Three symbols. The rule name node at top is stored with setRuleName.
                         runner.node = nf.createNode( ENodeType.T_AlterTableOption.getId( ), EAlterTableOptionType.enableRule);
                            ((TAlterTableOption)runner.node).setRuleName((TObjectName)(frames[top].node));
                            runner.node.setStartToken((TSourceToken) frames[top-2].token);
                            runner.node.setEndToken(frames[top].node);
                    }
                    break;
    
                case 1517:
                    // alterTableOption
                    
                    {//enable alwaysRule
                         // Four symbols, so the span starts at top-3. The rule name is at top.
                         runner.node = nf.createNode( ENodeType.T_AlterTableOption.getId( ), EAlterTableOptionType.enableAlwaysRule);
                            ((TAlterTableOption)runner.node).setRuleName((TObjectName)(frames[top].node));
                            runner.node.setStartToken((TSourceToken) frames[top-3].token);
                            runner.node.setEndToken(frames[top].node);
                    }
                    break;
                }
    }
}
