/*
 * Builds Hive SQL parse-tree nodes as grammar reductions are applied. Each numbered case reads the
 * matched symbols from stack, where stack[top] is the last symbol and stack[top - k] lies k places
 * before it, and leaves the node to pass upward in actionRunner.result. The cases cover INSERT
 * targets, SELECT heads with hints, DISTINCT/ALL and TRANSFORM/MAP/REDUCE clauses, aliases, result
 * columns, window definitions and frames, dotted names, FROM lists and joins. Lists are built in
 * two steps: one case makes a one-element list, and a second appends to the list left by an
 * earlier reduction. Token spans are copied onto each new node through setStartToken and
 * setEndToken, and the inherited field tmpNode serves as scratch space when a table is wrapped
 * before a join.
 */
package evriro.gsqlparser;

import evriro.gsqlparser.nodes.ENodeType;
import evriro.gsqlparser.nodes.TAliasClause;
import evriro.gsqlparser.nodes.TExpression;
import evriro.gsqlparser.nodes.TExpressionList;
import evriro.gsqlparser.nodes.TFromTable;
import evriro.gsqlparser.nodes.TFromTableList;
import evriro.gsqlparser.nodes.TInsertSqlNode;
import evriro.gsqlparser.nodes.TJoinExpr;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TObjectNameList;
import evriro.gsqlparser.nodes.TPTNodeList;
import evriro.gsqlparser.nodes.TResultColumn;
import evriro.gsqlparser.nodes.TResultColumnList;
import evriro.gsqlparser.nodes.TSelectDistinct;
import evriro.gsqlparser.nodes.TSelectSqlNode;
import evriro.gsqlparser.nodes.TWindowDef;
import evriro.gsqlparser.nodes.TWindowFrame;
import evriro.gsqlparser.nodes.TWindowPartitioningSpec;
import evriro.gsqlparser.nodes.hive.EHiveInsertType;
import evriro.gsqlparser.nodes.hive.THiveHintClause;
import evriro.gsqlparser.nodes.hive.THiveHintItem;
import evriro.gsqlparser.nodes.hive.THiveTransformClause;

/**
 * Holds the reduction actions for one range of case numbers. applyReduction works only through
 * state inherited from TCustomParser (stack, top, actionRunner, tmpNode), so that state must be
 * current for the reduction being applied before each call.
 */
class HiveGrammarActions extends TCustomParser {
    private static int[] ruleLengths;

    /**
     * Runs the action for case i. Case 600 and any number without a case leave actionRunner.result
     * untouched. Every read is an offset below top, so the stack must already hold the whole
     * right-hand side that the case expects. For example, case 504 reads stack[top - 6], so it
     * needs seven entries above the rule's start.
     */
    private void applyReduction(int i) {
        switch (i) {
            case 503:
                // Shortest INSERT form: the insert token is two places below the table node at
                // top, so the span runs from that keyword to the end of the table node.
                actionRunner.result = nf.createNode(ENodeType.T_InsertSqlNode.getId());
                ((TInsertSqlNode) actionRunner.result).setInsertToken(stack[top - 2].token);
                ((TInsertSqlNode) actionRunner.result).setHiveInsertType(EHiveInsertType.intoTable);
                ((TInsertSqlNode) actionRunner.result).setTargetTable((TFromTable) stack[top].node);
                // The start comes from a token but the end from a node, so the span ends wherever
                // the target table's own span ends.
                actionRunner.result.setStartToken(stack[top - 2].token);
                actionRunner.result.setEndToken((stack[top].node));

                break;
            case 504:
                // Insert with a column list: the insert token is at top - 6, the table at top - 3,
                // the name list at top - 1, and a closing token at top ends the span. The symbols
                // between these are not read.
                actionRunner.result = nf.createNode(ENodeType.T_InsertSqlNode.getId());
                ((TInsertSqlNode) actionRunner.result).setInsertToken(stack[top - 6].token);
                ((TInsertSqlNode) actionRunner.result).setHiveInsertType(EHiveInsertType.intoTable);
                ((TInsertSqlNode) actionRunner.result).setTargetTable((TFromTable) stack[top - 3].node);
                ((TInsertSqlNode) actionRunner.result).setColumnList((TObjectNameList) stack[top - 1].node);
                actionRunner.result.setStartToken(stack[top - 6].token);
                actionRunner.result.setEndToken(stack[top].token);

                break;
            case 505:
                // Same as case 504 with one fewer leading symbol, so the insert token sits at top
                // - 5 instead of top - 6.
                actionRunner.result = nf.createNode(ENodeType.T_InsertSqlNode.getId());
                ((TInsertSqlNode) actionRunner.result).setInsertToken(stack[top - 5].token);
                ((TInsertSqlNode) actionRunner.result).setHiveInsertType(EHiveInsertType.intoTable);
                ((TInsertSqlNode) actionRunner.result).setTargetTable((TFromTable) stack[top - 3].node);
                ((TInsertSqlNode) actionRunner.result).setColumnList((TObjectNameList) stack[top - 1].node);
                actionRunner.result.setStartToken(stack[top - 5].token);
                actionRunner.result.setEndToken(stack[top].token);

                break;
            case 506:
                // passThrough hands the single symbol at top upward, so no new node is made.
                actionRunner.passThrough(stack[top]);

                break;
            case 507:
                // Starts a name list holding only the name at top. Case 508 then extends the list
                // for each further element.
                actionRunner.result = (TObjectNameList)nf.createNode(ENodeType.T_ObjectNameList.getId(), (TObjectName)stack[top].node);

                break;
            case 508:
                ((TObjectNameList)stack[top - 2].node).addObjectName((TObjectName)stack[top].node);
                actionRunner.result = stack[top - 2].node;

                break;
            case 509:
                // Wraps the single token at top as a simple expression over an unqualified object
                // name and makes it the first argument of the limit node. The second argument is
                // null. The span covers the keyword at top - 1 and the value token.
                actionRunner.result = nf.createNode(ENodeType.T_LimitClause.getId(), nf.createSimpleExpression(nf.createObjectName(null, null, stack[top].token)), null);
                actionRunner.result.setStartToken(stack[top - 1].token);
                actionRunner.result.setEndToken(stack[top].token);

                break;
            case 510:
                // Builds exactly the same node and span as case 509.
                actionRunner.result = nf.createNode(ENodeType.T_LimitClause.getId(), nf.createSimpleExpression(nf.createObjectName(null, null, stack[top].token)), null);
                actionRunner.result.setStartToken(stack[top - 1].token);
                actionRunner.result.setEndToken(stack[top].token);

                break;
            case 511:
                // Select head with four symbols: select token at top - 3, hint clause at top - 2,
                // distinct marker at top - 1, result columns at top. The hint and distinct slots
                // may hold null when the optional parts reduced to nothing (cases 516 and 518 give
                // null).
                actionRunner.result = nf.createNode(ENodeType.T_SelectSqlNode.getId());
                ((TSelectSqlNode) actionRunner.result).setSelectToken(stack[top - 3].token);
                ((TSelectSqlNode) actionRunner.result).setHiveHintClause((THiveHintClause) stack[top - 2].node);
                ((TSelectSqlNode) actionRunner.result).setSelectDistinct((TSelectDistinct) stack[top - 1].node);
                ((TSelectSqlNode) actionRunner.result).setResultColumnList((TResultColumnList) stack[top].node);
                actionRunner.result.setStartToken(stack[top - 3].token);
                actionRunner.result.setEndToken(stack[top].node);

                break;
            case 512:
                // Like case 511, but the last symbol is a transform clause in place of a
                // result-column list, and the symbol at top - 1 is not read.
                actionRunner.result = nf.createNode(ENodeType.T_SelectSqlNode.getId());
                ((TSelectSqlNode) actionRunner.result).setSelectToken(stack[top - 3].token);
                ((TSelectSqlNode) actionRunner.result).setHiveHintClause((THiveHintClause) stack[top - 2].node);
                ((TSelectSqlNode) actionRunner.result).setTransformClause((THiveTransformClause) stack[top].node);
                actionRunner.result.setStartToken(stack[top - 3].token);
                actionRunner.result.setEndToken((stack[top].node));

                break;
            case 513:
                // A bare transform clause with no select token, so the node's span is exactly the
                // transform clause's span.
                actionRunner.result = nf.createNode(ENodeType.T_SelectSqlNode.getId());
                ((TSelectSqlNode) actionRunner.result).setTransformClause((THiveTransformClause) stack[top].node);
                actionRunner.result.setStartToken((stack[top].node));
                actionRunner.result.setEndToken((stack[top].node));

                break;
            case 514:
                // DISTINCT marker: distinct type 1 paired with urfDistinct, spanning the single
                // keyword token at top.
                actionRunner.result = nf.createNode(ENodeType.T_SelectDistinct.getId());
                ((TSelectDistinct) actionRunner.result).setDistinctType(1);
                ((TSelectDistinct) actionRunner.result).setUniqueRowFilter(EUniqueRowFilterType.urfDistinct);
                actionRunner.result.setStartToken(stack[top].token);
                actionRunner.result.setEndToken(stack[top].token);

                break;
            case 515:
                // ALL marker: distinct type 3 paired with urfAll, spanning the single keyword
                // token at top.
                actionRunner.result = nf.createNode(ENodeType.T_SelectDistinct.getId());
                ((TSelectDistinct) actionRunner.result).setDistinctType(3);
                ((TSelectDistinct) actionRunner.result).setUniqueRowFilter(EUniqueRowFilterType.urfAll);
                actionRunner.result.setStartToken(stack[top].token);
                actionRunner.result.setEndToken(stack[top].token);

                break;
            case 516:
                // Empty optional part: null is passed upward, and parent cases store it as is (for
                // example the distinct slot in case 511).
                actionRunner.result = null;

                break;
            case 517:
                actionRunner.passThrough(stack[top]);

                break;
            case 518:
                actionRunner.result = null;

                break;
            case 519:
                // Starts a result-column list from the column at top. Case 520 appends later
                // columns.
                actionRunner.result = (TResultColumnList)nf.createNode(ENodeType.T_ResultColumnList.getId(), (TResultColumn)stack[top].node);

                break;
            case 520:
                ((TResultColumnList)stack[top - 2].node).addResultColumn((TResultColumn)stack[top].node);
                actionRunner.result = stack[top - 2].node;

                break;
            case 521:
                // SELECT-style transform over ten symbols (top - 9 to top). The node gets the
                // nodes at top - 8, top - 6 and top - 5, the token at top - 3, and the nodes at
                // top - 1 and top. The alias at top - 2 is attached only when it is not null.
                actionRunner.result = nf.createNode(ENodeType.T_HiveTransformClause.getId(), stack[top - 8].node, stack[top - 6].node, stack[top - 5].node, stack[top - 3].token, stack[top - 1].node, stack[top].node);
                if (stack[top - 2].node != null) {
                    ((THiveTransformClause) actionRunner.result).setAliasClause((TAliasClause) stack[top - 2].node);

                }
                ((THiveTransformClause) actionRunner.result).setTransformType(THiveTransformClause.ETransformType.ettSelect);
                // The start is the leading token at top - 9. The end is then set four times in
                // left-to-right order, the last call using the node at top.
                actionRunner.result.setStartToken(stack[top - 9].token);
                actionRunner.result.setEndToken(stack[top - 3].token);
                actionRunner.result.setEndToken(stack[top - 2].node);
                actionRunner.result.setEndToken(stack[top - 1].node);
                actionRunner.result.setEndToken((stack[top].node));

                break;
            case 522:
                // Hint clause: the item list at top - 2 becomes the node's content. The span runs
                // from the token five places down to the closing token at top.
                actionRunner.result = nf.createNode(ENodeType.T_HiveHintClause.getId(), stack[top - 2].node);
                actionRunner.result.setStartToken(stack[top - 5].token);
                actionRunner.result.setEndToken(stack[top].token);

                break;
            case 523:
                // Starts a hint-item list from the single item at top. Case 524 appends to it.
                actionRunner.result = nf.createPTNodeList((THiveHintItem)stack[top].node);

                break;
            case 524:
                ((TPTNodeList)stack[top - 2].node).addNode((THiveHintItem)stack[top].node);
                actionRunner.result = stack[top - 2].node;

                break;
            case 525:
                // Hint item with only a name and a null second argument, spanning the name node.
                actionRunner.result = nf.createNode(ENodeType.T_HiveHintItem.getId(), stack[top].node, null);
                actionRunner.result.setStartToken((stack[top].node));
                actionRunner.result.setEndToken((stack[top].node));

                break;
            case 526:
                // Hint item with a name at top - 3 and arguments at top - 1. The span ends on the
                // closing token at top, not on the argument node.
                actionRunner.result = nf.createNode(ENodeType.T_HiveHintItem.getId(), stack[top - 3].node, stack[top - 1].node);
                actionRunner.result.setStartToken((stack[top - 3].node));
                actionRunner.result.setEndToken(stack[top].token);

                break;
            case 527:
                // Turns the token at top into an unqualified object name, with both leading
                // qualifier arguments null. Cases 528, 529 and 585 do exactly the same.
                actionRunner.result = nf.createObjectName(null, null, stack[top].token);

                break;
            case 528:
                actionRunner.result = nf.createObjectName(null, null, stack[top].token);

                break;
            case 529:
                actionRunner.result = nf.createObjectName(null, null, stack[top].token);

                break;
            case 530:
                // Starts another name list from the name at top. Case 531 appends later names with
                // the separator skipped.
                actionRunner.result = (TObjectNameList)nf.createNode(ENodeType.T_ObjectNameList.getId(), (TObjectName)stack[top].node);

                break;
            case 531:
                ((TObjectNameList)stack[top - 2].node).addObjectName((TObjectName)stack[top].node);
                actionRunner.result = stack[top - 2].node;

                break;
            case 532:
                actionRunner.passThrough(stack[top]);

                break;
            case 533:
                // Alias written with a separate token at top - 1, which is stored as the as-token.
                // The span covers only the alias name, not that token.
                actionRunner.result = nf.createNode(ENodeType.T_AliasClause.getId(), stack[top].node);
                ((TAliasClause) actionRunner.result).setAsToken(stack[top - 1].token);
                actionRunner.result.setStartToken((stack[top].node));
                actionRunner.result.setEndToken((stack[top].node));

                break;
            case 534:
                // Alias with no leading token: same node as case 533, and the as-token is never
                // set.
                actionRunner.result = nf.createNode(ENodeType.T_AliasClause.getId(), stack[top].node);
                actionRunner.result.setStartToken((stack[top].node));
                actionRunner.result.setEndToken((stack[top].node));

                break;
            case 535:
                // Alias whose content at top - 1 goes in the second factory argument with the
                // first null. The as-token is at top - 3, and the span runs from the token at top
                // - 2 to the token at top.
                actionRunner.result = nf.createNode(ENodeType.T_AliasClause.getId(), null, stack[top - 1].node);
                ((TAliasClause) actionRunner.result).setAsToken(stack[top - 3].token);
                actionRunner.result.setStartToken(stack[top - 2].token);
                actionRunner.result.setEndToken(stack[top].token);

                break;
            case 536:
                // Result column from an expression alone, spanning that expression.
                actionRunner.result = nf.createNode(ENodeType.T_ResultColumn.getId(), stack[top].node);
                actionRunner.result.setStartToken((stack[top].node));
                actionRunner.result.setEndToken((stack[top].node));

                break;
            case 537:
                // Result column from an expression at top - 1 and an alias at top, spanning both.
                actionRunner.result = nf.createNode(ENodeType.T_ResultColumn.getId(), stack[top - 1].node, stack[top].node);
                actionRunner.result.setStartToken((stack[top - 1].node));
                actionRunner.result.setEndToken((stack[top].node));

                break;
            case 538:
                ((TExpression) stack[top - 1].node).setWindowSpecification((TWindowDef) stack[top].node);
                actionRunner.result = nf.createNode(ENodeType.T_ResultColumn.getId(), stack[top - 1].node);
                actionRunner.result.setStartToken((stack[top - 1].node));
                actionRunner.result.setEndToken((stack[top].node));

                break;
            case 539:
                ((TExpression) stack[top - 2].node).setWindowSpecification((TWindowDef) stack[top - 1].node);
                actionRunner.result = nf.createNode(ENodeType.T_ResultColumn.getId(), stack[top - 2].node, stack[top].node);
                actionRunner.result.setStartToken((stack[top - 2].node));
                actionRunner.result.setEndToken((stack[top].node));

                break;
            case 540:
                // Reuses the node at top and only moves its start back to the token just before
                // it, so the same object is returned with a wider span.
                actionRunner.result = stack[top].node;
                actionRunner.result.setStartToken(stack[top - 1].token);

                break;
            case 541:
                // MAP form of the transform clause. It has the same argument pattern as case 521
                // but is shifted one place shorter: the first node is at top - 7 and the start
                // token at top - 8.
                actionRunner.result = nf.createNode(ENodeType.T_HiveTransformClause.getId(), stack[top - 7].node, stack[top - 6].node, stack[top - 5].node, stack[top - 3].token, stack[top - 1].node, stack[top].node);
                if (stack[top - 2].node != null) {
                    ((THiveTransformClause) actionRunner.result).setAliasClause((TAliasClause) stack[top - 2].node);

                }
                ((THiveTransformClause) actionRunner.result).setTransformType(THiveTransformClause.ETransformType.ettMap);
                actionRunner.result.setStartToken(stack[top - 8].token);
                actionRunner.result.setEndToken(stack[top - 3].token);
                actionRunner.result.setEndToken(stack[top - 2].node);
                actionRunner.result.setEndToken(stack[top - 1].node);
                actionRunner.result.setEndToken((stack[top].node));

                break;
            case 542:
                // REDUCE form with the same layout as case 541. Only the transform type differs.
                actionRunner.result = nf.createNode(ENodeType.T_HiveTransformClause.getId(), stack[top - 7].node, stack[top - 6].node, stack[top - 5].node, stack[top - 3].token, stack[top - 1].node, stack[top].node);
                if (stack[top - 2].node != null) {
                    ((THiveTransformClause) actionRunner.result).setAliasClause((TAliasClause) stack[top - 2].node);

                }
                ((THiveTransformClause) actionRunner.result).setTransformType(THiveTransformClause.ETransformType.ettReduce);
                actionRunner.result.setStartToken(stack[top - 8].token);
                actionRunner.result.setEndToken(stack[top - 3].token);
                actionRunner.result.setEndToken(stack[top - 2].node);
                actionRunner.result.setEndToken(stack[top - 1].node);
                actionRunner.result.setEndToken((stack[top].node));

                break;
            case 543:
                // MAP form with two more leading symbols than case 541. The arguments are read as
                // in case 521 (first at top - 8), and the start token is at top - 10.
                actionRunner.result = nf.createNode(ENodeType.T_HiveTransformClause.getId(), stack[top - 8].node, stack[top - 6].node, stack[top - 5].node, stack[top - 3].token, stack[top - 1].node, stack[top].node);
                if (stack[top - 2].node != null) {
                    ((THiveTransformClause) actionRunner.result).setAliasClause((TAliasClause) stack[top - 2].node);

                }
                ((THiveTransformClause) actionRunner.result).setTransformType(THiveTransformClause.ETransformType.ettMap);
                actionRunner.result.setStartToken(stack[top - 10].token);
                actionRunner.result.setEndToken(stack[top - 3].token);
                actionRunner.result.setEndToken(stack[top - 2].node);
                actionRunner.result.setEndToken(stack[top - 1].node);
                actionRunner.result.setEndToken((stack[top].node));

                break;
            case 544:
                // REDUCE counterpart of case 543, with the same offsets and the start token at top
                // - 10.
                actionRunner.result = nf.createNode(ENodeType.T_HiveTransformClause.getId(), stack[top - 8].node, stack[top - 6].node, stack[top - 5].node, stack[top - 3].token, stack[top - 1].node, stack[top].node);
                if (stack[top - 2].node != null) {
                    ((THiveTransformClause) actionRunner.result).setAliasClause((TAliasClause) stack[top - 2].node);

                }
                ((THiveTransformClause) actionRunner.result).setTransformType(THiveTransformClause.ETransformType.ettReduce);
                actionRunner.result.setStartToken(stack[top - 10].token);
                actionRunner.result.setEndToken(stack[top - 3].token);
                actionRunner.result.setEndToken(stack[top - 2].node);
                actionRunner.result.setEndToken(stack[top - 1].node);
                actionRunner.result.setEndToken((stack[top].node));

                break;
            case 545:
                // Same shape and offsets as case 535: the content goes in the second slot, the
                // as-token is at top - 3 and the span runs from top - 2 to top.
                actionRunner.result = nf.createNode(ENodeType.T_AliasClause.getId(), null, stack[top - 1].node);
                ((TAliasClause) actionRunner.result).setAsToken(stack[top - 3].token);
                actionRunner.result.setStartToken(stack[top - 2].token);
                actionRunner.result.setEndToken(stack[top].token);

                break;
            case 546:
                // Like case 545, but the content at top - 1 is passed as the third factory
                // argument, with the first two null.
                actionRunner.result = nf.createNode(ENodeType.T_AliasClause.getId(), null, null, stack[top - 1].node);
                ((TAliasClause) actionRunner.result).setAsToken(stack[top - 3].token);
                actionRunner.result.setStartToken(stack[top - 2].token);
                actionRunner.result.setEndToken(stack[top].token);

                break;
            case 547:
                // Short form: the as-token is at top - 1 and the content at top goes in the second
                // slot. The span is the content node only.
                actionRunner.result = nf.createNode(ENodeType.T_AliasClause.getId(), null, stack[top].node);
                ((TAliasClause) actionRunner.result).setAsToken(stack[top - 1].token);
                actionRunner.result.setStartToken((stack[top].node));
                actionRunner.result.setEndToken((stack[top].node));

                break;
            case 548:
                // Short form with the content at top in the third slot, as in case 546.
                actionRunner.result = nf.createNode(ENodeType.T_AliasClause.getId(), null, null, stack[top].node);
                ((TAliasClause) actionRunner.result).setAsToken(stack[top - 1].token);
                actionRunner.result.setStartToken((stack[top].node));
                actionRunner.result.setEndToken((stack[top].node));

                break;
            case 549:
                actionRunner.result = null;

                break;
            case 550:
                actionRunner.passThrough(stack[top]);

                break;
            case 551:
                // Starts an expression list from the expression at top. Case 552 appends to it.
                actionRunner.result = (TExpressionList)nf.createNode(ENodeType.T_ExpressionList.getId(), (TExpression)stack[top].node);

                break;
            case 552:
                ((TExpressionList)stack[top - 2].node).addExpression((TExpression)stack[top].node);
                actionRunner.result = stack[top - 2].node;

                break;
            case 553:
                // Window clause around the definition list at top, spanning from the keyword token
                // at top - 1 to the list's end.
                actionRunner.result = nf.createNode(ENodeType.T_WindowClause.getId(), stack[top].node);
                actionRunner.result.setStartToken(stack[top - 1].token);
                actionRunner.result.setEndToken((stack[top].node));

                break;
            case 554:
                // Starts a list of window definitions. Case 555 adds more through the list two
                // places down.
                actionRunner.result = nf.createPTNodeList((TWindowDef)stack[top].node);

                break;
            case 555:
                ((TPTNodeList)stack[top - 2].node).addNode((TWindowDef)stack[top].node);
                actionRunner.result = stack[top - 2].node;

                break;
            case 556:
                // Named window: the definition node at top is reused, given the name from top - 2,
                // and its span widened to start at that name.
                actionRunner.result = stack[top].node;
                ((TWindowDef) actionRunner.result).setName((TObjectName) stack[top - 2].node);
                actionRunner.result.setStartToken((stack[top - 2].node));
                actionRunner.result.setEndToken((stack[top].node));

                break;
            case 557:
                // Window definition built from one inner node at top, taking that node's span.
                actionRunner.result = nf.createNode(ENodeType.T_WindowDef.getId(), stack[top].node);
                actionRunner.result.setStartToken((stack[top].node));
                actionRunner.result.setEndToken((stack[top].node));

                break;
            case 558:
                // Empty window definition with no parts set, spanning just the two tokens at top -
                // 1 and top.
                actionRunner.result = nf.createNode(ENodeType.T_WindowDef.getId());
                actionRunner.result.setStartToken(stack[top - 1].token);
                actionRunner.result.setEndToken(stack[top].token);

                break;
            case 559:
                // Definition with only a frame at top - 1, enclosed by the tokens at top - 2 and
                // top.
                actionRunner.result = nf.createNode(ENodeType.T_WindowDef.getId());
                ((TWindowDef) actionRunner.result).setWindowFrame((TWindowFrame) stack[top - 1].node);
                actionRunner.result.setStartToken(stack[top - 2].token);
                actionRunner.result.setEndToken(stack[top].token);

                break;
            case 560:
                // Definition with a partitioning spec at top - 2 and a frame at top - 1, enclosed
                // by the tokens at top - 3 and top. Either part may be null if its optional rule
                // reduced to nothing.
                actionRunner.result = nf.createNode(ENodeType.T_WindowDef.getId());
                ((TWindowDef) actionRunner.result).setBySpec((TWindowPartitioningSpec) stack[top - 2].node);
                ((TWindowDef) actionRunner.result).setWindowFrame((TWindowFrame) stack[top - 1].node);
                actionRunner.result.setStartToken(stack[top - 3].token);
                actionRunner.result.setEndToken(stack[top].token);

                break;
            case 561:
                // Full definition: name at top - 3, spec at top - 2, frame at top - 1, with the
                // opening token at top - 4.
                actionRunner.result = nf.createNode(ENodeType.T_WindowDef.getId());
                ((TWindowDef) actionRunner.result).setName((TObjectName) stack[top - 3].node);
                ((TWindowDef) actionRunner.result).setBySpec((TWindowPartitioningSpec) stack[top - 2].node);
                ((TWindowDef) actionRunner.result).setWindowFrame((TWindowFrame) stack[top - 1].node);
                actionRunner.result.setStartToken(stack[top - 4].token);
                actionRunner.result.setEndToken(stack[top].token);

                break;
            case 562:
                actionRunner.passThrough(stack[top]);

                break;
            case 563:
                actionRunner.result = null;

                break;
            case 564:
                actionRunner.passThrough(stack[top]);

                break;
            case 565:
                actionRunner.passThrough(stack[top]);

                break;
            case 566:
                // ROWS frame with a single boundary at top. The span starts at the keyword token
                // just before it.
                actionRunner.result = nf.createNode(ENodeType.T_WindowFrame.getId(), ELimitRowType.Rows, stack[top].node);
                actionRunner.result.setStartToken(stack[top - 1].token);
                actionRunner.result.setEndToken((stack[top].node));

                break;
            case 567:
                // ROWS frame with two boundaries, the first at top - 2 and the second at top. The
                // leading token is at top - 4, and the tokens at top - 3 and top - 1 are not read.
                actionRunner.result = nf.createNode(ENodeType.T_WindowFrame.getId(), ELimitRowType.Rows, stack[top - 2].node, stack[top].node);
                actionRunner.result.setStartToken(stack[top - 4].token);
                actionRunner.result.setEndToken((stack[top].node));

                break;
            case 568:
                // RANGE version of case 566.
                actionRunner.result = nf.createNode(ENodeType.T_WindowFrame.getId(), ELimitRowType.Range, stack[top].node);
                actionRunner.result.setStartToken(stack[top - 1].token);
                actionRunner.result.setEndToken((stack[top].node));

                break;
            case 569:
                // RANGE version of case 567, with the same offsets.
                actionRunner.result = nf.createNode(ENodeType.T_WindowFrame.getId(), ELimitRowType.Range, stack[top - 2].node, stack[top].node);
                actionRunner.result.setStartToken(stack[top - 4].token);
                actionRunner.result.setEndToken((stack[top].node));

                break;
            case 570:
                // Boundary with no offset value, built from two tokens. Only the boundary type is
                // passed.
                actionRunner.result = nf.createNode(ENodeType.T_WindowFrameBoundary.getId(), EBoundaryType.ebtUnboundedPreceding);
                actionRunner.result.setStartToken(stack[top - 1].token);
                actionRunner.result.setEndToken(stack[top].token);

                break;
            case 571:
                actionRunner.result = nf.createNode(ENodeType.T_WindowFrameBoundary.getId(), EBoundaryType.ebtCurrentRow);
                actionRunner.result.setStartToken(stack[top - 1].token);
                actionRunner.result.setEndToken(stack[top].token);

                break;
            case 572:
                // Boundary with a value: the token at top - 1 becomes a simple expression, and the
                // span starts at that value token.
                actionRunner.result = nf.createNode(ENodeType.T_WindowFrameBoundary.getId(), EBoundaryType.ebtPreceding, nf.createSimpleExpression(stack[top - 1].token));
                actionRunner.result.setStartToken(stack[top - 1].token);
                actionRunner.result.setEndToken(stack[top].token);

                break;
            case 573:
                // Builds the same boundary type and span as case 570.
                actionRunner.result = nf.createNode(ENodeType.T_WindowFrameBoundary.getId(), EBoundaryType.ebtUnboundedPreceding);
                actionRunner.result.setStartToken(stack[top - 1].token);
                actionRunner.result.setEndToken(stack[top].token);

                break;
            case 574:
                actionRunner.result = nf.createNode(ENodeType.T_WindowFrameBoundary.getId(), EBoundaryType.ebtUnboundedFollowing);
                actionRunner.result.setStartToken(stack[top - 1].token);
                actionRunner.result.setEndToken(stack[top].token);

                break;
            case 575:
                actionRunner.result = nf.createNode(ENodeType.T_WindowFrameBoundary.getId(), EBoundaryType.ebtCurrentRow);
                actionRunner.result.setStartToken(stack[top - 1].token);
                actionRunner.result.setEndToken(stack[top].token);

                break;
            case 576:
                actionRunner.result = nf.createNode(ENodeType.T_WindowFrameBoundary.getId(), EBoundaryType.ebtPreceding, nf.createSimpleExpression(stack[top - 1].token));
                actionRunner.result.setStartToken(stack[top - 1].token);
                actionRunner.result.setEndToken(stack[top].token);

                break;
            case 577:
                // Following-offset boundary: the value token at top - 1 is wrapped as an
                // expression, as in case 572.
                actionRunner.result = nf.createNode(ENodeType.T_WindowFrameBoundary.getId(), EBoundaryType.ebtFollowing, nf.createSimpleExpression(stack[top - 1].token));
                actionRunner.result.setStartToken(stack[top - 1].token);
                actionRunner.result.setEndToken(stack[top].token);

                break;
            case 578:
                actionRunner.passThrough(stack[top]);

                break;
            case 579:
                // Passes on the symbol two places below top, so the symbols above it are dropped.
                actionRunner.passThrough(stack[top - 2]);

                break;
            case 580:
                actionRunner.passThrough(stack[top]);

                break;
            case 581:
                ((TObjectName)stack[top - 2].node).mergeObjectName((TObjectName)stack[top].node);
                actionRunner.result = stack[top - 2].node;

                break;
            case 582:
                ((TObjectName)stack[top - 4].node).mergeObjectName((TObjectName)stack[top - 2].node, (TObjectName)stack[top].node);
                actionRunner.result = stack[top - 4].node;

                break;
            case 583:
                ((TObjectName)stack[top - 4].node).mergeObjectName((TObjectName)stack[top - 2].node, nf.createObjectName(null, null, stack[top].token));
                actionRunner.result = stack[top - 4].node;

                break;
            case 584:
                ((TObjectName)stack[top - 2].node).mergeObjectName(nf.createObjectName(null, null, stack[top].token));
                actionRunner.result = stack[top - 2].node;

                break;
            case 585:
                actionRunner.result = nf.createObjectName(null, null, stack[top].token);

                break;
            case 586:
                actionRunner.passThrough(stack[top]);

                break;
            case 587:
                // Returns the node at top directly. This has the same effect as a pass-through but
                // leaves the span unchanged.
                actionRunner.result = stack[top].node;
                break;
            case 588:
                // Starts a FROM list holding the single table at top.
                actionRunner.result = (TFromTableList)nf.createNode(ENodeType.T_FromTableList.getId(), (TFromTable)stack[top].node);

                break;
            case 589:
                ((TJoinExpr) stack[top].node).getLeftMostJoinExpr().setLeftOperand((TFromTable) stack[top - 1].node);
                ((TJoinExpr) stack[top].node).setStartToken(stack[top - 1].node);

                // The join chain is wrapped in a table node through the shared tmpNode field, so
                // that the list can hold it like any other table.
                tmpNode = nf.createNode(ENodeType.T_FromTable.getId(), stack[top].node);
                tmpNode.setStartToken(stack[top - 1].node);
                tmpNode.setEndToken(stack[top].node);

                // The returned list holds that one wrapped table and spans from the first table to
                // the end of the join chain.
                actionRunner.result = (TFromTableList) nf.createNode(ENodeType.T_FromTableList.getId(), (TFromTable) tmpNode);
                actionRunner.result.setStartToken(stack[top - 1].node);
                actionRunner.result.setEndToken(stack[top].node);

                break;
            case 590:
                actionRunner.result = stack[top].node;

                break;
            case 591:
                // Builds a list from exactly two tables at top - 2 and top. Cases 592 to 594 do
                // the same for three, four and five tables, at every second slot.
                actionRunner.result = (TFromTableList)nf.createNode(ENodeType.T_FromTableList.getId(), (TFromTable)stack[top - 2].node);
                ((TFromTableList)actionRunner.result).addFromTable((TFromTable)stack[top].node);

                break;
            case 592:
                // Three tables: top - 4, top - 2 and top, each separated by one unread symbol.
                actionRunner.result = (TFromTableList)nf.createNode(ENodeType.T_FromTableList.getId(), (TFromTable)stack[top - 4].node);
                ((TFromTableList)actionRunner.result).addFromTable((TFromTable)stack[top - 2].node);
                ((TFromTableList)actionRunner.result).addFromTable((TFromTable)stack[top].node);

                break;
            case 593:
                // Four tables: top - 6, top - 4, top - 2 and top.
                actionRunner.result = (TFromTableList)nf.createNode(ENodeType.T_FromTableList.getId(), (TFromTable)stack[top - 6].node);
                ((TFromTableList)actionRunner.result).addFromTable((TFromTable)stack[top - 4].node);
                ((TFromTableList)actionRunner.result).addFromTable((TFromTable)stack[top - 2].node);
                ((TFromTableList)actionRunner.result).addFromTable((TFromTable)stack[top].node);

                break;
            case 594:
                // Five tables: top - 8, top - 6, top - 4, top - 2 and top.
                actionRunner.result = (TFromTableList)nf.createNode(ENodeType.T_FromTableList.getId(), (TFromTable)stack[top - 8].node);
                ((TFromTableList)actionRunner.result).addFromTable((TFromTable)stack[top - 6].node);
                ((TFromTableList)actionRunner.result).addFromTable((TFromTable)stack[top - 4].node);
                ((TFromTableList)actionRunner.result).addFromTable((TFromTable)stack[top - 2].node);
                ((TFromTableList)actionRunner.result).addFromTable((TFromTable)stack[top].node);

                break;
            case 595:
                // Starts a FROM list from the single table at top. Case 596 extends it.
                actionRunner.result = (TFromTableList)nf.createNode(ENodeType.T_FromTableList.getId(), (TFromTable)stack[top].node);

                break;
            case 596:
                ((TFromTableList)stack[top - 2].node).addFromTable((TFromTable)stack[top].node);
                actionRunner.result = stack[top - 2].node;

                break;
            case 597:
                ((TFromTable)stack[top - 3].node).setJoinExprList((TExpressionList)stack[top - 1].node);
                actionRunner.result = stack[top - 3].node;
                actionRunner.result.setEndToken(stack[top].token);

                break;
            case 598:
                ((TFromTable)stack[top - 3].node).setJoinExprList((TExpressionList)stack[top - 1].node);
                actionRunner.result = stack[top - 3].node;
                actionRunner.result.setStartToken(stack[top - 4].token);
                actionRunner.result.setEndToken(stack[top].token);

                break;
            case 599:
                actionRunner.passThrough(stack[top]);

                break;
            case 600:
                break;
            case 601:
                // Join with no condition and a null left operand. The right table is at top, and
                // the left side is filled in later (see case 589). The start token moves further
                // down as the join keywords get longer: one token here, two for inner and cross,
                // three for the outer and semi joins.
                actionRunner.result = nf.createNode(ENodeType.T_JoinExpr.getId(), null, stack[top].node);
                ((TJoinExpr) actionRunner.result).setJointype(EJoinType.join);
                actionRunner.result.setStartToken(stack[top - 1].token);
                actionRunner.result.setEndToken((stack[top].node));

                break;
            case 602:
                actionRunner.result = nf.createNode(ENodeType.T_JoinExpr.getId(), null, stack[top].node);
                ((TJoinExpr) actionRunner.result).setJointype(EJoinType.inner);
                actionRunner.result.setStartToken(stack[top - 2].token);
                actionRunner.result.setEndToken((stack[top].node));

                break;
            case 603:
                actionRunner.result = nf.createNode(ENodeType.T_JoinExpr.getId(), null, stack[top].node);
                ((TJoinExpr) actionRunner.result).setJointype(EJoinType.cross);
                actionRunner.result.setStartToken(stack[top - 2].token);
                actionRunner.result.setEndToken((stack[top].node));

                break;
            case 604:
                actionRunner.result = nf.createNode(ENodeType.T_JoinExpr.getId(), null, stack[top].node);
                ((TJoinExpr) actionRunner.result).setJointype(EJoinType.leftouter);
                actionRunner.result.setStartToken(stack[top - 3].token);
                actionRunner.result.setEndToken((stack[top].node));

                break;
            case 605:
                actionRunner.result = nf.createNode(ENodeType.T_JoinExpr.getId(), null, stack[top].node);
                ((TJoinExpr) actionRunner.result).setJointype(EJoinType.rightouter);
                actionRunner.result.setStartToken(stack[top - 3].token);
                actionRunner.result.setEndToken((stack[top].node));

                break;
            case 606:
                actionRunner.result = nf.createNode(ENodeType.T_JoinExpr.getId(), null, stack[top].node);
                ((TJoinExpr) actionRunner.result).setJointype(EJoinType.fullouter);
                actionRunner.result.setStartToken(stack[top - 3].token);
                actionRunner.result.setEndToken((stack[top].node));

                break;
            case 607:
                actionRunner.result = nf.createNode(ENodeType.T_JoinExpr.getId(), null, stack[top].node);
                ((TJoinExpr) actionRunner.result).setJointype(EJoinType.leftsemi);
                actionRunner.result.setStartToken(stack[top - 3].token);
                actionRunner.result.setEndToken((stack[top].node));

                break;
            case 608:
                // Join with a condition: the right table is at top - 2 and the condition at top,
                // with the keyword at top - 1 unread. The start offset is one deeper than in the
                // matching case without a condition: top - 3 here, top - 4 for inner and cross,
                // top - 5 for the outer and semi joins.
                actionRunner.result = nf.createNode(ENodeType.T_JoinExpr.getId(), null, stack[top - 2].node);
                ((TJoinExpr) actionRunner.result).setJointype(EJoinType.join);
                ((TJoinExpr) actionRunner.result).setJoinCondition((TExpression)stack[top].node);
                actionRunner.result.setStartToken(stack[top - 3].token);
                actionRunner.result.setEndToken((stack[top].node));

                break;
            case 609:
                actionRunner.result = nf.createNode(ENodeType.T_JoinExpr.getId(), null, stack[top - 2].node);
                ((TJoinExpr) actionRunner.result).setJointype(EJoinType.inner);
                ((TJoinExpr) actionRunner.result).setJoinCondition((TExpression)stack[top].node);
                actionRunner.result.setStartToken(stack[top - 4].token);
                actionRunner.result.setEndToken((stack[top].node));

                break;
            case 610:
                actionRunner.result = nf.createNode(ENodeType.T_JoinExpr.getId(), null, stack[top - 2].node);
                ((TJoinExpr) actionRunner.result).setJointype(EJoinType.cross);
                ((TJoinExpr) actionRunner.result).setJoinCondition((TExpression)stack[top].node);
                actionRunner.result.setStartToken(stack[top - 4].token);
                actionRunner.result.setEndToken((stack[top].node));

                break;
            case 611:
                actionRunner.result = nf.createNode(ENodeType.T_JoinExpr.getId(), null, stack[top - 2].node);
                ((TJoinExpr) actionRunner.result).setJointype(EJoinType.leftouter);
                ((TJoinExpr) actionRunner.result).setJoinCondition((TExpression)stack[top].node);
                actionRunner.result.setStartToken(stack[top - 5].token);
                actionRunner.result.setEndToken((stack[top].node));

                break;
            case 612:
                actionRunner.result = nf.createNode(ENodeType.T_JoinExpr.getId(), null, stack[top - 2].node);
                ((TJoinExpr) actionRunner.result).setJointype(EJoinType.rightouter);
                ((TJoinExpr) actionRunner.result).setJoinCondition((TExpression)stack[top].node);
                actionRunner.result.setStartToken(stack[top - 5].token);
                actionRunner.result.setEndToken((stack[top].node));

                break;
            case 613:
                actionRunner.result = nf.createNode(ENodeType.T_JoinExpr.getId(), null, stack[top - 2].node);
                ((TJoinExpr) actionRunner.result).setJointype(EJoinType.fullouter);
                ((TJoinExpr) actionRunner.result).setJoinCondition((TExpression)stack[top].node);
                actionRunner.result.setStartToken(stack[top - 5].token);
                actionRunner.result.setEndToken((stack[top].node));

                break;
            case 614:
                actionRunner.result = nf.createNode(ENodeType.T_JoinExpr.getId(), null, stack[top - 2].node);
                ((TJoinExpr) actionRunner.result).setJointype(EJoinType.leftsemi);
                ((TJoinExpr) actionRunner.result).setJoinCondition((TExpression)stack[top].node);
                actionRunner.result.setStartToken(stack[top - 5].token);
                actionRunner.result.setEndToken((stack[top].node));

                break;
            case 615:
                // Left-side table at top - 2 wrapped as a FROM table in tmpNode. The field is
                // overwritten by every case that uses it, so it only holds the table until it is
                // passed into the join below.
                tmpNode = nf.createNode(ENodeType.T_FromTable.getId(), stack[top - 2].node);
                tmpNode.setStartToken(stack[top - 2].node);
                tmpNode.setEndToken(stack[top - 2].node);

                // Join whose left operand is the wrapped table and whose right operand is at top.
                // Its span runs from the left table to the end of the right one.
                actionRunner.result = nf.createNode(ENodeType.T_JoinExpr.getId(), tmpNode, stack[top].node);
                ((TJoinExpr) actionRunner.result).setJointype(EJoinType.join);
                actionRunner.result.setStartToken(stack[top - 2].node);
                actionRunner.result.setEndToken((stack[top].node));

                break;
            case 616:
                // Inner join: two keyword tokens sit between the tables, so the left table is at
                // top - 3.
                tmpNode = nf.createNode(ENodeType.T_FromTable.getId(), stack[top - 3].node);
                tmpNode.setStartToken(stack[top - 3].node);
                tmpNode.setEndToken(stack[top - 3].node);

                actionRunner.result = nf.createNode(ENodeType.T_JoinExpr.getId(), tmpNode, stack[top].node);
                ((TJoinExpr) actionRunner.result).setJointype(EJoinType.inner);
                actionRunner.result.setStartToken(stack[top - 3].node);
                actionRunner.result.setEndToken((stack[top].node));

                break;
            case 617:
                // Cross join with the same layout as case 616.
                tmpNode = nf.createNode(ENodeType.T_FromTable.getId(), stack[top - 3].node);
                tmpNode.setStartToken(stack[top - 3].node);
                tmpNode.setEndToken(stack[top - 3].node);

                actionRunner.result = nf.createNode(ENodeType.T_JoinExpr.getId(), tmpNode, stack[top].node);
                ((TJoinExpr) actionRunner.result).setJointype(EJoinType.cross);
                actionRunner.result.setStartToken(stack[top - 3].node);
                actionRunner.result.setEndToken((stack[top].node));

                break;
            case 618:
                // Left outer join: three keyword tokens, so the left table is at top - 4.
                tmpNode = nf.createNode(ENodeType.T_FromTable.getId(), stack[top - 4].node);
                tmpNode.setStartToken(stack[top - 4].node);
                tmpNode.setEndToken(stack[top - 4].node);

                actionRunner.result = nf.createNode(ENodeType.T_JoinExpr.getId(), tmpNode, stack[top].node);
                ((TJoinExpr) actionRunner.result).setJointype(EJoinType.leftouter);
                actionRunner.result.setStartToken(stack[top - 4].node);
                actionRunner.result.setEndToken((stack[top].node));

                break;
            case 619:
                // Right outer join with the same offsets as case 618.
                tmpNode = nf.createNode(ENodeType.T_FromTable.getId(), stack[top - 4].node);
                tmpNode.setStartToken(stack[top - 4].node);
                tmpNode.setEndToken(stack[top - 4].node);

                actionRunner.result = nf.createNode(ENodeType.T_JoinExpr.getId(), tmpNode, stack[top].node);
                ((TJoinExpr) actionRunner.result).setJointype(EJoinType.rightouter);
                actionRunner.result.setStartToken(stack[top - 4].node);
                actionRunner.result.setEndToken((stack[top].node));

                break;
            case 620:
                // Full outer join with the same offsets as case 618.
                tmpNode = nf.createNode(ENodeType.T_FromTable.getId(), stack[top - 4].node);
                tmpNode.setStartToken(stack[top - 4].node);
                tmpNode.setEndToken(stack[top - 4].node);

                actionRunner.result = nf.createNode(ENodeType.T_JoinExpr.getId(), tmpNode, stack[top].node);
                ((TJoinExpr) actionRunner.result).setJointype(EJoinType.fullouter);
                actionRunner.result.setStartToken(stack[top - 4].node);
                actionRunner.result.setEndToken((stack[top].node));

                break;
            case 621:
                // Left semi join with the same offsets as case 618.
                tmpNode = nf.createNode(ENodeType.T_FromTable.getId(), stack[top - 4].node);
                tmpNode.setStartToken(stack[top - 4].node);
                tmpNode.setEndToken(stack[top - 4].node);

                actionRunner.result = nf.createNode(ENodeType.T_JoinExpr.getId(), tmpNode, stack[top].node);
                ((TJoinExpr) actionRunner.result).setJointype(EJoinType.leftsemi);
                actionRunner.result.setStartToken(stack[top - 4].node);
                actionRunner.result.setEndToken((stack[top].node));

                break;
            // Case numbers without an action fall here and leave the stored result untouched.
            default:
                break;
        }
    }

}
