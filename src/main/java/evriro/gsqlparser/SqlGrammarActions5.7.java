/*
 * Turns each matched grammar rule in this range into parse-tree nodes: alias clauses, object
 * names, WHERE clauses, INSERT and bulk-insert statements, target tables, value sources,
 * sort-ordered column lists, view alias lists, update-text statements, MERGE statements with their
 * WHEN clauses, and UPDATE statements with assignment columns. reduce2 reads the rule's right-hand
 * symbols from the value stack, where stack[top] is the last symbol and stack[top-k] lies k
 * symbols to its left. It builds nodes through the factory nf and leaves the result in runner's
 * node, list or token slot. Lists are started by one rule and grown by another that appends to the
 * list found further down the stack. Nearly every case also records start and end tokens so the
 * node knows its source span, and tmpNode serves as scratch for nodes built before the final
 * result.
 */
package evriro.gsqlparser;

import evriro.gsqlparser.nodes.ENodeType;
import evriro.gsqlparser.nodes.TAliasClause;
import evriro.gsqlparser.nodes.TColumnWithSortOrder;
import evriro.gsqlparser.nodes.TDummy;
import evriro.gsqlparser.nodes.TExpression;
import evriro.gsqlparser.nodes.TFromTable;
import evriro.gsqlparser.nodes.TFromTableList;
import evriro.gsqlparser.nodes.TFunctionCall;
import evriro.gsqlparser.nodes.TInsertSqlNode;
import evriro.gsqlparser.nodes.TMergeSqlNode;
import evriro.gsqlparser.nodes.TMergeWhenClause;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TObjectNameList;
import evriro.gsqlparser.nodes.TOpenDatasource;
import evriro.gsqlparser.nodes.TOutputClause;
import evriro.gsqlparser.nodes.TPTNodeList;
import evriro.gsqlparser.nodes.TResultColumn;
import evriro.gsqlparser.nodes.TResultColumnList;
import evriro.gsqlparser.nodes.TReturningClause;
import evriro.gsqlparser.nodes.TTopClause;
import evriro.gsqlparser.nodes.TUpdateSqlNode;
import evriro.gsqlparser.nodes.TViewAliasItem;
import evriro.gsqlparser.nodes.TViewAliasItemList;
import evriro.gsqlparser.nodes.TWhereClause;

/**
 * Holds no state of its own; runner, stack, top, nf and tmpNode are not declared here and come
 * from TCustomParser, so every case reads and writes that shared parser state.
 */
class SqlGrammarActions5 extends TCustomParser {

    // Semantic actions for grammar rules 831 to 941.
    private void reduce2( int ruleNumber ) {
        switch (ruleNumber) {
            // One-symbol alias: the alias node wraps the single node on the stack, and that same
            // node marks both ends of the span.
            case 831: {

                runner.node = nf.createNode(ENodeType.T_AliasClause.getId( ),stack[top].node);
                runner.node.setStartToken(stack[top].node);
                runner.node.setEndToken(stack[top].node);

            }
            break;
            case 832: {

                runner.node = nf.createNode(ENodeType.T_AliasClause.getId( ),stack[top].node);
                runner.node.setStartToken(stack[top].node);
                runner.node.setEndToken(stack[top].node);

            }
            break;
            // Two-symbol alias form: the token just left of the name is kept via setAsToken, but
            // the span covers only the name node, not that token.
            case 833: {

                runner.node = nf.createNode(ENodeType.T_AliasClause.getId( ),stack[top].node);
                ((TAliasClause)runner.node).setAsToken(stack[top-1].token);
                runner.node.setStartToken(stack[top].node);
                runner.node.setEndToken(stack[top].node);

            }
            break;
            // Same two-symbol shape as the previous form, except that the name is a raw token, so
            // the token slot is used for the alias and for both span ends.
            case 834: {

                runner.node = nf.createNode(ENodeType.T_AliasClause.getId( ),stack[top].token);
                ((TAliasClause)runner.node).setAsToken(stack[top-1].token);
                runner.node.setStartToken(stack[top].token);
                runner.node.setEndToken(stack[top].token);

            }
            break;
            case 835: {

                runner.node = nf.createNode(ENodeType.T_AliasClause.getId( ),stack[top].node);
                ((TAliasClause)runner.node).setAsToken(stack[top-1].token);
                runner.node.setStartToken(stack[top].node);
                runner.node.setEndToken(stack[top].node);

            }
            break;
            case 836: {

                runner.node = nf.createNode(ENodeType.T_AliasClause.getId( ),stack[top].token);
                runner.node.setStartToken(stack[top].token);
                runner.node.setEndToken(stack[top].token);

            }
            break;
            case 837: {

                runner.node = nf.createNode(ENodeType.T_AliasClause.getId( ),stack[top].node);
                ((TAliasClause)runner.node).setAsToken(stack[top-1].token);
                runner.node.setStartToken(stack[top].node);
                runner.node.setEndToken(stack[top].node);

            }
            break;
            case 838: {

                runner.node = nf.createNode(ENodeType.T_AliasClause.getId( ),stack[top].node);
                ((TAliasClause)runner.node).setAsToken(stack[top-1].token);
                runner.node.setStartToken(stack[top].node);
                runner.node.setEndToken(stack[top].node);

            }
            break;
            case 839: {

                runner.node = nf.createNode(ENodeType.T_AliasClause.getId( ),stack[top].node);
                runner.node.setStartToken(stack[top].node);
                runner.node.setEndToken(stack[top].node);

            }
            break;
            case 840: {

                runner.node = nf.createNode(ENodeType.T_AliasClause.getId( ),stack[top].node);
                runner.node.setStartToken(stack[top].node);
                runner.node.setEndToken(stack[top].node);

            }
            break;
            case 841: {

                runner.node = nf.createNode(ENodeType.T_AliasClause.getId( ),stack[top].node);
                runner.node.setStartToken(stack[top].node);
                runner.node.setEndToken(stack[top].node);

            }
            break;
            case 842: {

                runner.node = nf.createNode(ENodeType.T_AliasClause.getId( ),stack[top-1].token);
                ((TAliasClause)runner.node).setAsToken(stack[top-1].token);
                runner.node.setStartToken(stack[top].node);
                runner.node.setEndToken(stack[top].node);

            }
            break;
            case 843: {
                // A one-part object name: only the last of the three name parts is filled from the
                // token, and the other two stay null.
                runner.node = nf.createObjectName(null,null,stack[top].token);
            }
            break;
            case 844: {
                // Three-symbol rule: the first and third tokens become the second and third name
                // parts, and the middle symbol is not stored.
                runner.node = nf.createObjectName(null,stack[top-2].token,stack[top].token);
            }
            break;
            case 845: {

                // The condition node is the last symbol; the span starts one symbol earlier, at
                // the keyword token before it.
                runner.node = nf.createNode(ENodeType.T_WhereClause.getId(),stack[top].node);
                runner.node.setStartToken(stack[top-1].token);
                runner.node.setEndToken(stack[top].node);

            }
            break;
            case 846: {
                // Four-symbol form: the condition is still the last symbol, the span starts three
                // symbols to the left, and the node is flagged through setCurerntOf.
                runner.node = nf.createNode(ENodeType.T_WhereClause.getId(),stack[top].node);
                ((TWhereClause)runner.node).setCurerntOf(true);
                runner.node.setStartToken(stack[top-3].token);
                runner.node.setEndToken(stack[top].node);
            }
            break;
            case 847: {

                // An empty alternative yields a null node; rules that consume this symbol then
                // pass null to the setter for that optional part.
                runner.node = null;

            }
            break;
            case 848: {

                // Three-symbol rule: the node wraps the last symbol, and the span starts two
                // symbols to the left.
                runner.node = nf.createNode(ENodeType.T_InsertBulkSqlNode.getId(),stack[top].node);
                runner.node.setStartToken(stack[top-2].token);
                runner.node.setEndToken(stack[top].node);
            }
            break;
            case 849: {
                // Five-symbol rule: the node wraps the middle symbol at top-2, while the span runs
                // from the first token to the closing token at top.
                runner.node = nf.createNode(ENodeType.T_InsertBulkSqlNode.getId(),stack[top-2].node);
                runner.node.setStartToken(stack[top-4].token);
                runner.node.setEndToken(stack[top].token);

            }
            break;
            case 850: {
                // Six-symbol INSERT form, traced by offset: insert token at top-5, top clause at
                // top-4, target table at top-2, values at top-1 and returning clause at top. The
                // symbol at top-3 is not stored.
                runner.node = nf.createNode(ENodeType.T_InsertSqlNode.getId());
                ((TInsertSqlNode)runner.node).setInsertToken(stack[top-5].token);
                ((TInsertSqlNode)runner.node).setTopClause((TTopClause)stack[top-4].node);
                ((TInsertSqlNode)runner.node).setTargetTable((TFromTable)stack[top-2].node);
                ((TInsertSqlNode)runner.node).setValues((TDummy)stack[top-1].node);
                ((TInsertSqlNode)runner.node).setReturningClause((TReturningClause)stack[top].node);
                runner.node.setStartToken(stack[top-5].token);
                // The end-token calls run left to right, so the call for the rightmost symbol is
                // always the last to run.
                runner.node.setEndToken(stack[top-1].node);
                runner.node.setEndToken(stack[top].node);
            }
            break;
            case 851: {
                // Seven symbols: the output clause adds one symbol at top-2, which pushes the
                // insert token, top clause and target table each one slot further down than in the
                // six-symbol form.
                runner.node = nf.createNode(ENodeType.T_InsertSqlNode.getId());
                ((TInsertSqlNode)runner.node).setInsertToken(stack[top-6].token);
                ((TInsertSqlNode)runner.node).setTopClause((TTopClause)stack[top-5].node);
                ((TInsertSqlNode)runner.node).setTargetTable((TFromTable)stack[top-3].node);
                ((TInsertSqlNode)runner.node).setOutputClause((TOutputClause)stack[top-2].node);
                ((TInsertSqlNode)runner.node).setValues((TDummy)stack[top-1].node);
                ((TInsertSqlNode)runner.node).setReturningClause((TReturningClause)stack[top].node);
                runner.node.setStartToken(stack[top-6].token);
                runner.node.setEndToken(stack[top-1].node);
                runner.node.setEndToken(stack[top].node);
            }
            break;
            case 852: {
                // Eight symbols: the target table sits at top-4, and the two symbols at top-3 and
                // top-2 are not stored.
                runner.node = nf.createNode(ENodeType.T_InsertSqlNode.getId());
                ((TInsertSqlNode)runner.node).setInsertToken(stack[top-7].token);
                ((TInsertSqlNode)runner.node).setTopClause((TTopClause)stack[top-6].node);
                ((TInsertSqlNode)runner.node).setTargetTable((TFromTable)stack[top-4].node);
                ((TInsertSqlNode)runner.node).setValues((TDummy)stack[top-1].node);
                ((TInsertSqlNode)runner.node).setReturningClause((TReturningClause)stack[top].node);
                runner.node.setStartToken(stack[top-7].token);
                runner.node.setEndToken(stack[top-1].node);
                runner.node.setEndToken(stack[top].node);
            }
            break;
            case 853: {
                // Nine symbols: the output clause is at top-2 and the target table at top-5; the
                // three symbols between them are not stored.
                runner.node = nf.createNode(ENodeType.T_InsertSqlNode.getId());
                ((TInsertSqlNode)runner.node).setInsertToken(stack[top-8].token);
                ((TInsertSqlNode)runner.node).setTopClause((TTopClause)stack[top-7].node);
                ((TInsertSqlNode)runner.node).setTargetTable((TFromTable)stack[top-5].node);
                ((TInsertSqlNode)runner.node).setOutputClause((TOutputClause)stack[top-2].node);
                ((TInsertSqlNode)runner.node).setValues((TDummy)stack[top-1].node);
                ((TInsertSqlNode)runner.node).setReturningClause((TReturningClause)stack[top].node);
                runner.node.setStartToken(stack[top-8].token);
                runner.node.setEndToken(stack[top-1].node);
                runner.node.setEndToken(stack[top].node);
            }
            break;
            case 854: {
                // The column list is read from the list slot of its stack entry, not the node
                // slot, because list-building rules leave their result in runner.list.
                runner.node = nf.createNode(ENodeType.T_InsertSqlNode.getId());
                ((TInsertSqlNode)runner.node).setInsertToken(stack[top-8].token);
                ((TInsertSqlNode)runner.node).setTopClause((TTopClause)stack[top-7].node);
                ((TInsertSqlNode)runner.node).setTargetTable((TFromTable)stack[top-5].node);
                ((TInsertSqlNode)runner.node).setColumnList((TObjectNameList)stack[top-3].list);
                ((TInsertSqlNode)runner.node).setValues((TDummy)stack[top-1].node);
                ((TInsertSqlNode)runner.node).setReturningClause((TReturningClause)stack[top].node);
                runner.node.setStartToken(stack[top-8].token);
                runner.node.setEndToken(stack[top-1].node);
                runner.node.setEndToken(stack[top].node);
            }
            break;
            case 855: {
                // Ten symbols, the longest INSERT form here: column list at top-4 and output
                // clause at top-2, with the insert token ten symbols back at top-9.
                runner.node = nf.createNode(ENodeType.T_InsertSqlNode.getId());
                ((TInsertSqlNode)runner.node).setInsertToken(stack[top-9].token);
                ((TInsertSqlNode)runner.node).setTopClause((TTopClause)stack[top-8].node);
                ((TInsertSqlNode)runner.node).setTargetTable((TFromTable)stack[top-6].node);
                ((TInsertSqlNode)runner.node).setColumnList((TObjectNameList)stack[top-4].list);
                ((TInsertSqlNode)runner.node).setOutputClause((TOutputClause)stack[top-2].node);
                ((TInsertSqlNode)runner.node).setValues((TDummy)stack[top-1].node);
                ((TInsertSqlNode)runner.node).setReturningClause((TReturningClause)stack[top].node);
                runner.node.setStartToken(stack[top-9].token);
                runner.node.setEndToken(stack[top-1].node);
                runner.node.setEndToken(stack[top].node);
            }
            break;

            case 856: {
                // Five-symbol form: nothing lies between the top clause and the target table, so
                // these five offsets are contiguous.
                runner.node = nf.createNode(ENodeType.T_InsertSqlNode.getId());
                ((TInsertSqlNode)runner.node).setInsertToken(stack[top-4].token);
                ((TInsertSqlNode)runner.node).setTopClause((TTopClause)stack[top-3].node);
                ((TInsertSqlNode)runner.node).setTargetTable((TFromTable)stack[top-2].node);
                ((TInsertSqlNode)runner.node).setValues((TDummy)stack[top-1].node);
                ((TInsertSqlNode)runner.node).setReturningClause((TReturningClause)stack[top].node);
                runner.node.setStartToken(stack[top-4].token);
                runner.node.setEndToken(stack[top-1].node);
                runner.node.setEndToken(stack[top].node);
            }
            break;
            case 857: {
                // Like the five-symbol form, plus an output clause at top-2; the target table
                // moves to top-3.
                runner.node = nf.createNode(ENodeType.T_InsertSqlNode.getId());
                ((TInsertSqlNode)runner.node).setInsertToken(stack[top-5].token);
                ((TInsertSqlNode)runner.node).setTopClause((TTopClause)stack[top-4].node);
                ((TInsertSqlNode)runner.node).setTargetTable((TFromTable)stack[top-3].node);
                ((TInsertSqlNode)runner.node).setOutputClause((TOutputClause)stack[top-2].node);
                ((TInsertSqlNode)runner.node).setValues((TDummy)stack[top-1].node);
                ((TInsertSqlNode)runner.node).setReturningClause((TReturningClause)stack[top].node);
                runner.node.setStartToken(stack[top-5].token);
                runner.node.setEndToken(stack[top-1].node);
                runner.node.setEndToken(stack[top].node);
            }
            break;
            case 858: {
                // Seven symbols with a target at top-4; the two symbols after the target are not
                // stored.
                runner.node = nf.createNode(ENodeType.T_InsertSqlNode.getId());
                ((TInsertSqlNode)runner.node).setInsertToken(stack[top-6].token);
                ((TInsertSqlNode)runner.node).setTopClause((TTopClause)stack[top-5].node);
                ((TInsertSqlNode)runner.node).setTargetTable((TFromTable)stack[top-4].node);
                ((TInsertSqlNode)runner.node).setValues((TDummy)stack[top-1].node);
                ((TInsertSqlNode)runner.node).setReturningClause((TReturningClause)stack[top].node);
                runner.node.setStartToken(stack[top-6].token);
                runner.node.setEndToken(stack[top-1].node);
                runner.node.setEndToken(stack[top].node);
            }
            break;
            case 859: {
                // Eight symbols: the target is at top-5 and the output clause at top-2; top-4 and
                // top-3 are not stored.
                runner.node = nf.createNode(ENodeType.T_InsertSqlNode.getId());
                ((TInsertSqlNode)runner.node).setInsertToken(stack[top-7].token);
                ((TInsertSqlNode)runner.node).setTopClause((TTopClause)stack[top-6].node);
                ((TInsertSqlNode)runner.node).setTargetTable((TFromTable)stack[top-5].node);
                ((TInsertSqlNode)runner.node).setOutputClause((TOutputClause)stack[top-2].node);
                ((TInsertSqlNode)runner.node).setValues((TDummy)stack[top-1].node);
                ((TInsertSqlNode)runner.node).setReturningClause((TReturningClause)stack[top].node);
                runner.node.setStartToken(stack[top-7].token);
                runner.node.setEndToken(stack[top-1].node);
                runner.node.setEndToken(stack[top].node);
            }
            break;
            case 860: {
                // Column-list form without an output clause: the list is at top-3 and the target
                // at top-5, with the single symbol between them skipped.
                runner.node = nf.createNode(ENodeType.T_InsertSqlNode.getId());
                ((TInsertSqlNode)runner.node).setInsertToken(stack[top-7].token);
                ((TInsertSqlNode)runner.node).setTopClause((TTopClause)stack[top-6].node);
                ((TInsertSqlNode)runner.node).setTargetTable((TFromTable)stack[top-5].node);
                ((TInsertSqlNode)runner.node).setColumnList((TObjectNameList)stack[top-3].list);
                ((TInsertSqlNode)runner.node).setValues((TDummy)stack[top-1].node);
                ((TInsertSqlNode)runner.node).setReturningClause((TReturningClause)stack[top].node);
                runner.node.setStartToken(stack[top-7].token);
                runner.node.setEndToken(stack[top-1].node);
                runner.node.setEndToken(stack[top].node);
            }
            break;
            case 861: {
                // Column list plus output clause: the list is at top-4, the output clause at
                // top-2, and the insert token is nine symbols back at top-8.
                runner.node = nf.createNode(ENodeType.T_InsertSqlNode.getId());
                ((TInsertSqlNode)runner.node).setInsertToken(stack[top-8].token);
                ((TInsertSqlNode)runner.node).setTopClause((TTopClause)stack[top-7].node);
                ((TInsertSqlNode)runner.node).setTargetTable((TFromTable)stack[top-6].node);
                ((TInsertSqlNode)runner.node).setColumnList((TObjectNameList)stack[top-4].list);
                ((TInsertSqlNode)runner.node).setOutputClause((TOutputClause)stack[top-2].node);
                ((TInsertSqlNode)runner.node).setValues((TDummy)stack[top-1].node);
                ((TInsertSqlNode)runner.node).setReturningClause((TReturningClause)stack[top].node);
                runner.node.setStartToken(stack[top-8].token);
                runner.node.setEndToken(stack[top-1].node);
                runner.node.setEndToken(stack[top].node);
            }
            break;

            case 862: {
                // Here the target symbol on the stack is not yet a from-table, so it is wrapped in
                // a new T_FromTable node first. That wrapper gets no start or end token in this
                // case.
                runner.node = nf.createNode(ENodeType.T_InsertSqlNode.getId());
                ((TInsertSqlNode)runner.node).setInsertToken(stack[top-5].token);
                ((TInsertSqlNode)runner.node).setTopClause((TTopClause)stack[top-4].node);
                ((TInsertSqlNode)runner.node).setTargetTable((TFromTable)nf.createNode(ENodeType.T_FromTable.getId(), stack[top-2].node));
                ((TInsertSqlNode)runner.node).setValues((TDummy)stack[top-1].node);
                ((TInsertSqlNode)runner.node).setReturningClause((TReturningClause)stack[top].node);
                runner.node.setStartToken(stack[top-5].token);
                runner.node.setEndToken(stack[top-1].node);
                runner.node.setEndToken(stack[top].node);
            }
            break;
            case 863: {
                // Five-symbol variant of the wrapping form; the symbol to wrap is still at top-2,
                // and the insert token moves to top-4.
                runner.node = nf.createNode(ENodeType.T_InsertSqlNode.getId());
                ((TInsertSqlNode)runner.node).setInsertToken(stack[top-4].token);
                ((TInsertSqlNode)runner.node).setTopClause((TTopClause)stack[top-3].node);
                ((TInsertSqlNode)runner.node).setTargetTable((TFromTable)nf.createNode(ENodeType.T_FromTable.getId(), stack[top-2].node));
                ((TInsertSqlNode)runner.node).setValues((TDummy)stack[top-1].node);
                ((TInsertSqlNode)runner.node).setReturningClause((TReturningClause)stack[top].node);
                runner.node.setStartToken(stack[top-4].token);
                runner.node.setEndToken(stack[top-1].node);
                runner.node.setEndToken(stack[top].node);
            }
            break;
            case 864: {
                // The new from-table wrapper is built from two adjacent nodes, top-3 and top-2,
                // instead of one.
                runner.node = nf.createNode(ENodeType.T_InsertSqlNode.getId());
                ((TInsertSqlNode)runner.node).setInsertToken(stack[top-6].token);
                ((TInsertSqlNode)runner.node).setTopClause((TTopClause)stack[top-5].node);
                ((TInsertSqlNode)runner.node).setTargetTable((TFromTable)nf.createNode(ENodeType.T_FromTable.getId(), stack[top-3].node,stack[top-2].node));
                ((TInsertSqlNode)runner.node).setValues((TDummy)stack[top-1].node);
                ((TInsertSqlNode)runner.node).setReturningClause((TReturningClause)stack[top].node);
                runner.node.setStartToken(stack[top-6].token);
                runner.node.setEndToken(stack[top-1].node);
                runner.node.setEndToken(stack[top].node);
            }
            break;
            case 865: {
                // A from-table built from a single node whose span equals that node's span.
                runner.node = nf.createNode(ENodeType.T_FromTable.getId(), stack[top].node);
                runner.node.setStartToken(stack[top].node);
                runner.node.setEndToken(stack[top].node);
            }
            break;
            case 866: {
                // Two-node from-table: the span runs from the first node to the second.
                runner.node = nf.createNode(ENodeType.T_FromTable.getId(), stack[top-1].node,stack[top].node);
                runner.node.setStartToken(stack[top-1].node);
                runner.node.setEndToken(stack[top].node);
            }
            break;
            case 867: {
                // Five symbols: the table node at top-4 and the hint list at top-1, with the span
                // ending on the token after the hints.
                runner.node = nf.createNode(ENodeType.T_FromTable.getId(), stack[top-4].node);
                ((TFromTable)runner.node).setTableHintList((TPTNodeList)stack[top-1].node);
                runner.node.setStartToken(stack[top-4].node);
                runner.node.setEndToken(stack[top].token);

            }
            break;
            case 868: {
                // Six-symbol hint form: the table node is at top-5, and the extra symbol at top-4
                // is not stored.
                runner.node = nf.createNode(ENodeType.T_FromTable.getId(), stack[top-5].node);
                ((TFromTable)runner.node).setTableHintList((TPTNodeList)stack[top-1].node);
                runner.node.setStartToken(stack[top-5].node);
                runner.node.setEndToken(stack[top].token);

            }
            break;
            case 869: {
                // The T_OpenQuery node is created with no arguments, so none of this rule's
                // symbols are stored in it. Only the span from top-3 to top keeps the source
                // position.
                tmpNode = nf.createNode(ENodeType.T_OpenQuery.getId());
                runner.node = nf.createNode(ENodeType.T_FromTable.getId(), tmpNode);
                runner.node.setStartToken(stack[top-3].token);
                runner.node.setEndToken(stack[top].token);

            }
            break;
            case 870: {
                tmpNode = nf.createNode(ENodeType.T_OpenQuery.getId());
                // Same as the previous form plus a trailing node at top, which becomes the second
                // argument of the from-table and ends the span.
                runner.node = nf.createNode(ENodeType.T_FromTable.getId(), tmpNode,stack[top].node);
                runner.node.setStartToken(stack[top-4].token);
                runner.node.setEndToken(stack[top].node);

            }
            break;
            case 871: {
                ((TOpenDatasource)stack[top-4].node).setTableToken(stack[top].token);
                runner.node = nf.createNode(ENodeType.T_FromTable.getId(), stack[top-4].node);
                runner.node.setStartToken(stack[top-4].node);
                runner.node.setEndToken(stack[top].token);

            }
            break;
            case 872: {
                ((TOpenDatasource)stack[top-6].node).setTableToken(stack[top-2].token);
                runner.node = nf.createNode(ENodeType.T_FromTable.getId(), stack[top-6].node);
                runner.node.setStartToken(stack[top-6].node);
                runner.node.setEndToken(stack[top].token);

            }
            break;
            case 873: {
                ((TOpenDatasource)stack[top-7].node).setTableToken(stack[top-3].token);
                runner.node = nf.createNode(ENodeType.T_FromTable.getId(), stack[top-7].node);
                runner.node.setStartToken(stack[top-7].node);
                runner.node.setEndToken(stack[top].token);

            }
            break;
            case 874: {

                // Pass-through rule: copying the whole stack entry carries its node, list and
                // token up unchanged. The other copyFrom cases in this switch do the same.
                runner.copyFrom(stack[top]);

            }
            break;
            case 875: {

                // The value wrapper holds the list from top; int1 records which alternative built
                // it (1 here, 2, 3 or 6 in the cases that follow), and later code can branch on
                // that code.
                runner.node = nf.createNode(ENodeType.T_Dummy.getId(),stack[top].list);
                ((TDummy)runner.node).int1 = 1;
                ((TDummy)runner.node).setStartToken(stack[top-1].token);
                ((TDummy)runner.node).setEndToken(stack[top].list);

            }
            break;
            case 876: {

                // One-node value form with code 2; the span is the node's own.
                runner.node = nf.createNode(ENodeType.T_Dummy.getId(),stack[top].node);
                ((TDummy)runner.node).int1 = 2;
                ((TDummy)runner.node).setStartToken(stack[top].node);
                ((TDummy)runner.node).setEndToken(stack[top].node);

            }
            break;
            case 877: {

                // Four-symbol form with code 2: the wrapped node is at top-1, and the span runs
                // from top-3 to the closing token.
                runner.node = nf.createNode(ENodeType.T_Dummy.getId(),stack[top-1].node);
                ((TDummy)runner.node).int1 = 2;
                ((TDummy)runner.node).setStartToken(stack[top-3].node);
                ((TDummy)runner.node).setEndToken(stack[top].token);

            }
            break;
            case 878: {

                // Code 6: the wrapper holds a token rather than a node, and its span starts at the
                // node just left of that token.
                runner.node = nf.createNode(ENodeType.T_Dummy.getId(),stack[top].token);
                ((TDummy)runner.node).int1 = 6;
                ((TDummy)runner.node).setStartToken(stack[top-1].node);
                ((TDummy)runner.node).setEndToken(stack[top].token);

            }
            break;
            case 879: {

                // Code 3 with no payload; only the two-token span records what was matched.
                runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                ((TDummy)runner.node).int1 = 3;
                ((TDummy)runner.node).setStartToken(stack[top-1].token);
                ((TDummy)runner.node).setEndToken(stack[top].token);

            }
            break;
            case 880: {

                // No payload and no int1 code; both ends of the span are the token at top-1, so
                // the last symbol falls outside the span.
                runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                ((TDummy)runner.node).setStartToken(stack[top-1].token);
                ((TDummy)runner.node).setEndToken(stack[top-1].token);

            }
            break;
            case 881: {

                // No payload and no int1 code; the node only records a span from four symbols back
                // to the last token.
                runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                ((TDummy)runner.node).setStartToken(stack[top-3].token);
                ((TDummy)runner.node).setEndToken(stack[top].token);

            }
            break;
            case 882: {

                // Span-only node for a six-symbol rule that ends on a node.
                runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                ((TDummy)runner.node).setStartToken(stack[top-5].token);
                ((TDummy)runner.node).setEndToken(stack[top].node);

            }
            break;
            case 883: {

                // Span-only node for a four-symbol rule that ends on a node.
                runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                ((TDummy)runner.node).setStartToken(stack[top-3].token);
                ((TDummy)runner.node).setEndToken(stack[top].node);

            }
            break;
            case 884: {
                // Starts a fresh list holding one sorted column; the next case appends to it. For
                // "a, b, c" this runs once for a, then the append case runs for b and again for c,
                // leaving one list of three.
                runner.node = nf.createPTNodeList((TColumnWithSortOrder)stack[top].node);
            }
            break;
            case 885: {
                ((TPTNodeList<TColumnWithSortOrder>)stack[top-2].node).addNode((TColumnWithSortOrder)stack[top].node);
                runner.node = stack[top-2].node;
            }
            break;
            case 886: {

                // No sort direction is passed here, unlike the next two cases.
                runner.node = nf.createNode(ENodeType.T_ColumnWithSortOrder.getId(),stack[top].node);
                runner.node.setStartToken(stack[top].node);
                runner.node.setEndToken(stack[top].node);

            }
            break;
            case 887: {

                // The sort direction comes from the rule, not from reading the token; the keyword
                // token at top only ends the span.
                runner.node = nf.createNode(ENodeType.T_ColumnWithSortOrder.getId(),stack[top-1].node, ESortType.asc);
                runner.node.setStartToken(stack[top-1].node);
                runner.node.setEndToken(stack[top].token);

            }
            break;
            case 888: {

                runner.node = nf.createNode(ENodeType.T_ColumnWithSortOrder.getId(),stack[top-1].node, ESortType.desc);
                runner.node.setStartToken(stack[top-1].node);
                runner.node.setEndToken(stack[top].token);

            }
            break;
            case 889: {

                runner.copyFrom(stack[top]);

            }
            break;
            case 890: {

                // The list from top-1 itself becomes the result node with no wrapper, and its span
                // is overwritten to include the enclosing tokens at top-2 and top.
                runner.node = stack[top-1].list;
                runner.node.setStartToken(stack[top-2].token);
                runner.node.setEndToken(stack[top].token);

            }
            break;
            case 891: {

                // Unlike the previous case, the list is wrapped in a new node; the two enclosing
                // tokens set its span.
                runner.node = nf.createNode(ENodeType.T_ViewAliasClause.getId( ),stack[top-1].list);
                runner.node.setStartToken(stack[top-2].token);
                runner.node.setEndToken(stack[top].token);

            }
            break;
            case 892: {

                runner.node = null;

            }
            break;
            case 893: {
                // Starts a view alias list with one item; this result goes in the list slot, so
                // consumers read .list.
                runner.list = (TViewAliasItemList)nf.createNode(ENodeType.T_ViewAliasItemList.getId( ),(TViewAliasItem)stack[top].node);
            }
            break;
            case 894: {
                ((TViewAliasItemList)stack[top-2].list).addViewAliasItem((TViewAliasItem)stack[top].node);
                runner.list = stack[top-2].list;

            }
            break;
            case 895: {

                // The item's name is a one-part object name made from the token; the second
                // argument is null.
                runner.node = nf.createNode(ENodeType.T_ViewAliasItem.getId( ),nf.createObjectName(null,null,stack[top].token),null);
                runner.node.setStartToken(stack[top].token);
                runner.node.setEndToken(stack[top].token);

            }
            break;
            case 896: {

                // Five symbols: the two adjacent nodes at top-3 and top-2 are the node's
                // arguments, and the span runs from the first token to the last.
                runner.node = nf.createNode(ENodeType.T_MssqlUpdateTextSqlNode.getId( ),stack[top-3].node,stack[top-2].node);
                runner.node.setStartToken(stack[top-4].token);
                runner.node.setEndToken(stack[top].token);

            }
            break;
            case 897: {
                // Six symbols ending on a node: the arguments move to top-4 and top-3, and the
                // span end is the final node.
                runner.node = nf.createNode(ENodeType.T_MssqlUpdateTextSqlNode.getId( ),stack[top-4].node,stack[top-3].node);
                runner.node.setStartToken(stack[top-5].token);
                runner.node.setEndToken(stack[top].node);

            }
            break;
            case 898: {
                // Six symbols ending on a token, with the same argument offsets as the previous
                // case.
                runner.node = nf.createNode(ENodeType.T_MssqlUpdateTextSqlNode.getId( ),stack[top-4].node,stack[top-3].node);
                runner.node.setStartToken(stack[top-5].token);
                runner.node.setEndToken(stack[top].token);

            }
            break;
            case 899: {
                // Seven symbols: the arguments are at top-5 and top-4, and the starting token is
                // at top-6.
                runner.node = nf.createNode(ENodeType.T_MssqlUpdateTextSqlNode.getId( ),stack[top-5].node,stack[top-4].node);
                runner.node.setStartToken(stack[top-6].token);
                runner.node.setEndToken(stack[top].token);

            }
            break;
            case 900: {

                // Unlike the one-part name built from a token elsewhere, the token here fills the
                // middle name part, with the first and last parts left null.
                runner.node = nf.createObjectName(null,stack[top].token,null);

            }
            break;
            case 901: {

                runner.copyFrom(stack[top]);

            }
            break;
            case 902: {

                runner.copyFrom(stack[top]);

            }
            break;
            case 903: {

                runner.copyFrom(stack[top]);

            }
            break;
            case 904: {

                runner.copyFrom(stack[top]);

            }
            break;
            case 905: {

                runner.copyFrom(stack[top]);

            }
            break;
            case 906: {

                runner.copyFrom(stack[top]);

            }
            break;
            case 907: {

                // The target name at top-7 is first wrapped in a from-table with its own span, so
                // the merge node receives a table rather than a bare name.
                tmpNode = nf.createNode(ENodeType.T_FromTable.getId(), (TObjectName)stack[top-7].node);
                tmpNode.setStartToken(stack[top-7].node);
                tmpNode.setEndToken(stack[top-7].node);

                // The merge node gets the wrapped target and the nodes at top-5 and top-3, which
                // makes this an eleven-symbol rule starting at top-10; the when-clause list is at
                // top-2.
                runner.node = nf.createNode(ENodeType.T_MergeSqlNode.getId(), tmpNode, stack[top-5].node, stack[top-3].node);
                ((TMergeSqlNode)runner.node).setWhenClauses((TPTNodeList<TMergeWhenClause>)stack[top-2].node);
                runner.node.setStartToken(stack[top-10].token);
                // The end is set from the last three symbols in left-to-right order, so the call
                // for top runs last.
                runner.node.setEndToken(stack[top-2].node);
                runner.node.setEndToken(stack[top-1].node);
                runner.node.setEndToken(stack[top].node);

            }
            break;
            case 908: {

                // Twelve-symbol form: the target wrapper also takes the node right after the name,
                // at top-7, and its span covers both.
                tmpNode = nf.createNode(ENodeType.T_FromTable.getId(), (TObjectName)stack[top-8].node, stack[top-7].node);
                tmpNode.setStartToken(stack[top-8].node);
                tmpNode.setEndToken(stack[top-7].node);

                runner.node = nf.createNode(ENodeType.T_MergeSqlNode.getId(), tmpNode, stack[top-5].node, stack[top-3].node);
                ((TMergeSqlNode)runner.node).setWhenClauses((TPTNodeList<TMergeWhenClause>)stack[top-2].node);
                runner.node.setStartToken(stack[top-11].token);
                runner.node.setEndToken(stack[top-2].node);
                runner.node.setEndToken(stack[top-1].node);
                runner.node.setEndToken(stack[top].node);

            }
            break;
            case 909: {

                // Fourteen-symbol form with a column list: the target name is at top-10, and the
                // list taken from top-8's list slot goes on the merge node.
                tmpNode = nf.createNode(ENodeType.T_FromTable.getId(), (TObjectName)stack[top-10].node);
                tmpNode.setStartToken(stack[top-10].node);
                tmpNode.setEndToken(stack[top-10].node);

                runner.node = nf.createNode(ENodeType.T_MergeSqlNode.getId(), tmpNode, stack[top-5].node, stack[top-3].node);
                ((TMergeSqlNode)runner.node).setColumnList((TObjectNameList)stack[top-8].list);
                ((TMergeSqlNode)runner.node).setWhenClauses((TPTNodeList<TMergeWhenClause>)stack[top-2].node);
                runner.node.setStartToken(stack[top-13].token);
                runner.node.setEndToken(stack[top-2].node);
                runner.node.setEndToken(stack[top-1].node);
                runner.node.setEndToken(stack[top].node);

            }
            break;
            case 910: {

                // Fifteen symbols: the column list is at top-9, and the from-table wrapper pairs
                // the name at top-11 with the node at top-7, spanning everything from one to the
                // other.
                tmpNode = nf.createNode(ENodeType.T_FromTable.getId(), (TObjectName)stack[top-11].node,stack[top-7].node);
                tmpNode.setStartToken(stack[top-11].node);
                tmpNode.setEndToken(stack[top-7].node);

                runner.node = nf.createNode(ENodeType.T_MergeSqlNode.getId(), tmpNode, stack[top-5].node, stack[top-3].node);
                ((TMergeSqlNode)runner.node).setColumnList((TObjectNameList)stack[top-9].list);
                ((TMergeSqlNode)runner.node).setWhenClauses((TPTNodeList<TMergeWhenClause>)stack[top-2].node);
                runner.node.setStartToken(stack[top-14].token);
                runner.node.setEndToken(stack[top-2].node);
                runner.node.setEndToken(stack[top-1].node);
                runner.node.setEndToken(stack[top].node);

            }
            break;
            case 911: {
                // Starts the when-clause list with one clause; two alternatives build it the same
                // way.
                runner.node = nf.createPTNodeList((TMergeWhenClause)stack[top].node);
            }
            break;
            case 912: {
                runner.node = nf.createPTNodeList((TMergeWhenClause)stack[top].node);
            }
            break;
            case 913: {
                ((TPTNodeList<TMergeWhenClause>)stack[top-1].node).addNode((TMergeWhenClause)stack[top].node);
                runner.node = stack[top-1].node;

            }
            break;
            case 914: {
                ((TPTNodeList<TMergeWhenClause>)stack[top-1].node).addNode((TMergeWhenClause)stack[top].node);
                runner.node = stack[top-1].node;

            }
            break;
            case 915: {

                // Merge when clause with no condition: the action is the last symbol, and the type
                // code is 1. The four-symbol rule starts at top-3.
                runner.node = nf.createNode(ENodeType.T_MergeWhenClause.getId(), null, stack[top].node);
                ((TMergeWhenClause)runner.node).setType(1);
                runner.node.setStartToken(stack[top-3].token);
                runner.node.setEndToken(stack[top].node);

            }
            break;
            case 916: {

                // Conditioned counterpart of type 1: the condition at top-2 adds two symbols, so
                // the start moves from top-3 to top-5. Types 3, 4, 6 and 8 carry a condition; 1,
                // 2, 5 and 7 do not.
                runner.node = nf.createNode(ENodeType.T_MergeWhenClause.getId(), null, stack[top].node);
                ((TMergeWhenClause)runner.node).setType(3);
                ((TMergeWhenClause)runner.node).setCondition((TExpression)stack[top-2].node);
                runner.node.setStartToken(stack[top-5].token);
                runner.node.setEndToken(stack[top].node);

            }
            break;
            case 917: {

                // Type 2, unconditioned, five symbols.
                runner.node = nf.createNode(ENodeType.T_MergeWhenClause.getId(), null, stack[top].node);
                ((TMergeWhenClause)runner.node).setType(2);
                runner.node.setStartToken(stack[top-4].token);
                runner.node.setEndToken(stack[top].node);

            }
            break;
            case 918: {

                // Type 4 adds a condition to type 2's shape, starting at top-6 instead of top-4.
                runner.node = nf.createNode(ENodeType.T_MergeWhenClause.getId(), null, stack[top].node);
                ((TMergeWhenClause)runner.node).setType(4);
                ((TMergeWhenClause)runner.node).setCondition((TExpression)stack[top-2].node);
                runner.node.setStartToken(stack[top-6].token);
                runner.node.setEndToken(stack[top].node);

            }
            break;
            case 919: {

                // Type 5, unconditioned, seven symbols.
                runner.node = nf.createNode(ENodeType.T_MergeWhenClause.getId(), null, stack[top].node);
                ((TMergeWhenClause)runner.node).setType(5);
                runner.node.setStartToken(stack[top-6].token);
                runner.node.setEndToken(stack[top].node);

            }
            break;
            case 920: {

                // Type 6 is type 5 plus a condition, so the start moves from top-6 to top-8.
                runner.node = nf.createNode(ENodeType.T_MergeWhenClause.getId(), null, stack[top].node);
                ((TMergeWhenClause)runner.node).setType(6);
                ((TMergeWhenClause)runner.node).setCondition((TExpression)stack[top-2].node);
                runner.node.setStartToken(stack[top-8].token);
                runner.node.setEndToken(stack[top].node);

            }
            break;
            case 921: {

                // Type 7, unconditioned, seven symbols.
                runner.node = nf.createNode(ENodeType.T_MergeWhenClause.getId(), null, stack[top].node);
                ((TMergeWhenClause)runner.node).setType(7);
                runner.node.setStartToken(stack[top-6].token);
                runner.node.setEndToken(stack[top].node);

            }
            break;
            case 922: {

                // Type 8 adds a condition to type 7, starting at top-8.
                runner.node = nf.createNode(ENodeType.T_MergeWhenClause.getId(), null, stack[top].node);
                ((TMergeWhenClause)runner.node).setType(8);
                ((TMergeWhenClause)runner.node).setCondition((TExpression)stack[top-2].node);
                runner.node.setStartToken(stack[top-8].token);
                runner.node.setEndToken(stack[top].node);

            }
            break;
            case 923: {

                runner.copyFrom(stack[top]);

            }
            break;
            case 924: {

                // Only the token slot is cleared; the node and list slots of runner are not
                // touched in this case.
                runner.token = null;

            }
            break;
            case 925: {

                runner.copyFrom(stack[top]);

            }
            break;
            case 926: {

                // Delete-action node with no children; its span is just the single token.
                runner.node = nf.createNode(ENodeType.T_MergeDeleteClause.getId());
                runner.node.setStartToken(stack[top].token);
                runner.node.setEndToken(stack[top].token);

            }
            break;
            case 927: {

                runner.copyFrom(stack[top]);

            }
            break;
            case 928: {

                runner.node = nf.createNode(ENodeType.T_MergeDeleteClause.getId());
                runner.node.setStartToken(stack[top].token);
                runner.node.setEndToken(stack[top].token);

            }
            break;
            case 929: {

                // Update action built from the list at top; the span starts two symbols earlier
                // and ends with that list.
                runner.node = nf.createNode(ENodeType.T_MergeUpdateClause.getId(),stack[top].list, null,null);
                runner.node.setStartToken(stack[top-2].token);
                runner.node.setEndToken(stack[top].list);

            }
            break;
            case 930: {

                // Eight symbols: the column list is at top-5 and the value list at top-1, and the
                // span runs from top-7 to the closing token.
                runner.node = nf.createNode(ENodeType.T_MergeInsertClause.getId(),stack[top-5].list, stack[top-1].list,null);
                runner.node.setStartToken(stack[top-7].token);
                runner.node.setEndToken(stack[top].token);

            }
            break;
            case 931: {

                // Same shape without a column list: five symbols, values at top-1, and null passed
                // where the column list would go.
                runner.node = nf.createNode(ENodeType.T_MergeInsertClause.getId(),null,stack[top-1].list,null);
                runner.node.setStartToken(stack[top-4].token);
                runner.node.setEndToken(stack[top].token);

            }
            break;
            case 932: {

                // Nine-symbol UPDATE: update token at top-8, top clause top-7, target table top-6,
                // assignment list top-4 (a list slot), output clause top-3, source tables top-2,
                // where clause top-1. The symbols at top-5 and top are not stored.
                runner.node = nf.createNode(ENodeType.T_UpdateSqlNode.getId());
                ((TUpdateSqlNode)runner.node).setUpdateToken(stack[top-8].token);
                ((TUpdateSqlNode)runner.node).setTopClause((TTopClause)stack[top-7].node);
                ((TUpdateSqlNode)runner.node).setTargetTable((TFromTable)stack[top-6].node);
                ((TUpdateSqlNode)runner.node).setResultColumnList((TResultColumnList)stack[top-4].list);
                ((TUpdateSqlNode)runner.node).setOutputClause((TOutputClause)stack[top-3].node);
                ((TUpdateSqlNode)runner.node).setSourceTableList((TFromTableList)stack[top-2].node);
                ((TUpdateSqlNode)runner.node).setWhereCondition((TWhereClause)stack[top-1].node);
                runner.node.setStartToken(stack[top-8].token);
                // End-token calls go left to right through the trailing optional parts, so the
                // call for the last symbol always runs last.
                runner.node.setEndToken(stack[top-4].list);
                runner.node.setEndToken(stack[top-3].node);
                runner.node.setEndToken(stack[top-2].node);
                runner.node.setEndToken(stack[top-1].node);
                runner.node.setEndToken(stack[top].node);

            }
            break;
            case 933: {

                runner.copyFrom(stack[top]);

            }
            break;
            case 934: {

                // Empty alternative: the optional part becomes null.
                runner.node = null;

            }
            break;
            case 935: {

                ((TResultColumnList)stack[top-2].list).addResultColumn((TResultColumn)stack[top].node);
                runner.list = stack[top-2].list;

            }
            break;
            case 936: {

                // Starts a result column list with one item, placed in the list slot.
                runner.list = (TResultColumnList)nf.createNode(ENodeType.T_ResultColumnList.getId( ),(TResultColumn)stack[top].node);

            }
            break;
            case 937: {

                // Builds an assignment expression from three symbols, for example a = 1: the name
                // at top-2 becomes the left operand, the operator token at top-1 is kept, and the
                // expression at top becomes the right operand.
                tmpNode = nf.createNode(ENodeType.T_Expression.getId(),
                        EExpressionType.assignment_t,
                        stack[top-1].token,
                        nf.createSimpleExpression((TObjectName)stack[top-2].node),
                        (TExpression)stack[top].node);
                tmpNode.setStartToken(stack[top-2].node);
                tmpNode.setEndToken(stack[top].node);

                // The assignment is then wrapped as a result column, so assignment lists reuse the
                // result column list type; the column gets the same span as the expression.
                runner.node = nf.createNode(ENodeType.T_ResultColumn.getId(),tmpNode);


                runner.node.setStartToken(stack[top-2].node);
                runner.node.setEndToken(stack[top].node);
            }
            break;
            case 938: {

                // Same assignment shape, except the left side is a raw token first turned into a
                // one-part object name.
                tmpNode = nf.createNode(ENodeType.T_Expression.getId(),
                        EExpressionType.assignment_t,
                        stack[top-1].token,
                        nf.createSimpleExpression(nf.createObjectName(null, null, stack[top-2].token)),
                        (TExpression)stack[top].node);
                tmpNode.setStartToken(stack[top-2].token);
                tmpNode.setEndToken(stack[top].node);

                runner.node = nf.createNode(ENodeType.T_ResultColumn.getId(),tmpNode);


                runner.node.setStartToken(stack[top-2].token);
                runner.node.setEndToken(stack[top].node);
            }
            break;
            case 939: {

                // The same construction for another alternative whose left side is also a bare
                // token.
                tmpNode = nf.createNode(ENodeType.T_Expression.getId(),
                        EExpressionType.assignment_t,
                        stack[top-1].token,
                        nf.createSimpleExpression(nf.createObjectName(null, null, stack[top-2].token)),
                        (TExpression)stack[top].node);
                tmpNode.setStartToken(stack[top-2].token);
                tmpNode.setEndToken(stack[top].node);

                runner.node = nf.createNode(ENodeType.T_ResultColumn.getId(),tmpNode);


                runner.node.setStartToken(stack[top-2].token);
                runner.node.setEndToken(stack[top].node);
            }
            break;
            case 940: {

                // A function call becomes a result column by first wrapping it in a function-type
                // expression that has the call's span.
                tmpNode = nf.createExpression(EExpressionType.function_t);
                ((TExpression)tmpNode).setFunctionCall((TFunctionCall)stack[top].node);
                tmpNode.setStartToken(stack[top].node);
                tmpNode.setEndToken(stack[top].node);

                runner.node = nf.createNode(ENodeType.T_ResultColumn.getId(),tmpNode);

                runner.node.setStartToken(stack[top].node);
                runner.node.setEndToken(stack[top].node);
            }
            break;
            case 941: {
                runner.copyFrom(stack[top]);
            }
            break;
        } }
}
