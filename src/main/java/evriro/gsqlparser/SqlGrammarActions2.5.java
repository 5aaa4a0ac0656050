/*
 * Builds the parse-tree value for each grammar rule from 476 to 611 when the parser reduces it.
 * These cover window frame boundaries and exclusions, row-item lists, INTO, DISTINCT, ORDER BY,
 * GROUP BY/HAVING, grouping sets, limit/offset/fetch, FROM lists, relation expressions, joins,
 * join conditions and alias clauses. Each case reads the values of the rule's symbols from frames,
 * where frames[top] is the last symbol and frames[top-n] is the symbol n places before it. It
 * writes the result into runner as a node, a list or a token, building new nodes through the nf
 * factory and usually giving them start and end tokens that span the symbols they cover. List
 * rules either create a one-element list or append to the list at frames[top-2] and hand that same
 * object up, so a list grows in place across successive reductions.
 */
package evriro.gsqlparser;

import evriro.gsqlparser.nodes.ENodeType;
import evriro.gsqlparser.nodes.TAliasClause;
import evriro.gsqlparser.nodes.TConstant;
import evriro.gsqlparser.nodes.TDummy;
import evriro.gsqlparser.nodes.TExpression;
import evriro.gsqlparser.nodes.TExpressionList;
import evriro.gsqlparser.nodes.TFrameExclusionClause;
import evriro.gsqlparser.nodes.TFromTable;
import evriro.gsqlparser.nodes.TFromTableList;
import evriro.gsqlparser.nodes.TGroupBy;
import evriro.gsqlparser.nodes.TGroupByItem;
import evriro.gsqlparser.nodes.TGroupByItemList;
import evriro.gsqlparser.nodes.TGroupingSetItem;
import evriro.gsqlparser.nodes.TGroupingSetItemList;
import evriro.gsqlparser.nodes.TJoinExpr;
import evriro.gsqlparser.nodes.TLimitClause;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TOffsetClause;
import evriro.gsqlparser.nodes.TOrderByItem;
import evriro.gsqlparser.nodes.TOrderByItemList;
import evriro.gsqlparser.nodes.TRelationExpr;
import evriro.gsqlparser.nodes.TRelationExprList;
import evriro.gsqlparser.nodes.TSelectDistinct;
import evriro.gsqlparser.nodes.TValueRowItem;
import evriro.gsqlparser.nodes.TValueRowItemList;
import evriro.gsqlparser.nodes.TWindowFrameBoundary;

/**
 * SqlGrammarActions2 - semantic actions run when the parser reduces a grammar rule.
 */
final class SqlGrammarActions2 extends TCustomParser {

    private static int[] actionTable;

    // Builds the parse tree value of the rule that was just reduced
    private void applyReduction2(int rule) {
        // Dispatches on the rule number, and each case leaves its value in runner. The method only
        // reads top and never changes it. Rule numbers without a case fall to default and do
        // nothing here. In the cases, runner.node, runner.list or runner.token is assigned on its
        // own, while copyFrame hands the child's whole frame up as this rule's value.
        switch (rule) {
          case 476:
            {
              // The current-row boundary node takes the exclusion clause from the last symbol. The
              // cast accepts a null node, which is what the rules that yield nothing below (such
              // as 478) leave in runner.node.
              runner.node = nf.createNode(ENodeType.T_WindowFrameBoundary.getId(),EBoundaryType.ebtCurrentRow);
              ((TWindowFrameBoundary)runner.node).setExclusionClause((TFrameExclusionClause)(frames[top].node));
              // The span starts two symbols back. The end is first set to the token just before
              // the exclusion clause, then setEndToken is called again with the exclusion clause
              // node itself.
              runner.node.setStartToken(frames[top-2].token);
              runner.node.setEndToken(frames[top-1].token);
              runner.node.setEndToken(frames[top].node);
            }
            break;
          case 477:
            {
              // Pass-through rule: the single child's frame becomes this rule's value.
              runner.copyFrame(frames[top]);
            }
            break;
          case 478:
            {
              // Alternative that yields nothing: the value is a null node.
              runner.node = null;
            }
            break;
          case 479:
            {
              // This exclusion form spans three symbols (top-2 to top), while the ties and group
              // forms below span two (top-1 to top). The middle symbol is read only for its
              // position.
              runner.node = nf.createNode(ENodeType.T_FrameExclusionClause.getId(),EWindowExcludeType.currentRow);
              runner.node.setStartToken(frames[top-2].token);
              runner.node.setEndToken(frames[top].token);
            }
            break;
          case 480:
            {
              runner.node = nf.createNode(ENodeType.T_FrameExclusionClause.getId(),EWindowExcludeType.ties);
              runner.node.setStartToken(frames[top-1].token);
              runner.node.setEndToken(frames[top].token);
            }
            break;
          case 481:
            {
              runner.node = nf.createNode(ENodeType.T_FrameExclusionClause.getId(),EWindowExcludeType.group);
              runner.node.setStartToken(frames[top-1].token);
              runner.node.setEndToken(frames[top].token);
            }
            break;
          case 482:
            {
              // Like rule 479, this is a three-symbol exclusion, spanning from frames[top-2] to
              // frames[top].
              runner.node = nf.createNode(ENodeType.T_FrameExclusionClause.getId(),EWindowExcludeType.noOthers);
              runner.node.setStartToken(frames[top-2].token);
              runner.node.setEndToken(frames[top].token);
            }
            break;
          case 483:
            {
              // Keeps the frame of the symbol at top-3 and drops the three symbols after it.
              runner.copyFrame(frames[top-3]);
            }
            break;
          case 484:
            {
              // Same as rule 483 but one symbol longer: the frame at top-4 is kept and the four
              // after it are dropped.
              runner.copyFrame(frames[top-4]);
            }
            break;
          case 485:
            {
              // Starts a row-item list holding one element. Rule 486 then appends each further
              // item to this same object.
              runner.list = (TValueRowItemList)nf.createNode(ENodeType.T_ValueRowItemList.getId(),(TValueRowItem)(frames[top].node));
            }
            break;
          case 486:
            {
              ((TValueRowItemList)(frames[top-2].list)).addValueRowItem((TValueRowItem)(frames[top].node));
              // Appends to the list built so far at frames[top-2] and hands that same object up,
              // so no new list is made per element. frames[top-1] is not read. For a three-item
              // input, rule 485 creates the list once and rule 486 runs twice, each time on the
              // same object.
              runner.list = (frames[top-2].list);
            }
            break;
          case 487:
            {
              // Wraps the child node in a row item whose start and end both come from that one
              // child.
              runner.node = nf.createNode(ENodeType.T_ValueRowItem.getId(),frames[top].node);
              runner.node.setStartToken(frames[top].node);
              runner.node.setEndToken(frames[top].node);
            }
            break;
          case 488:
            {
              // The object name at frames[top] is wrapped three times: in a simple expression,
              // then in a one-element expression list, then in the INTO clause node. The span runs
              // from the token at top-1 to the name.
              runner.node = nf.createNode(ENodeType.T_IntoClause.getId(),(TExpressionList)nf.createNode(ENodeType.T_ExpressionList.getId(),nf.createSimpleExpression((TObjectName)frames[top].node)));
              runner.node.setStartToken(frames[top-1].token);
              runner.node.setEndToken(frames[top].node);
            }
            break;
          case 489:
            {
              // Optional INTO part that yields nothing: null node.
              runner.node = null;
            }
            break;
          case 490:
            {
              // Rules 490 to 497 each forward only the last symbol's node. Unlike copyFrame,
              // runner's list and token are not assigned by these cases.
              runner.node = frames[top].node;
            }
            break;
          case 491:
            {
              runner.node = frames[top].node;
            }
            break;
          case 492:
            {
              runner.node = frames[top].node;
            }
            break;
          case 493:
            {
              runner.node = frames[top].node;
            }
            break;
          case 494:
            {
              runner.node = frames[top].node;
            }
            break;
          case 495:
            {
              runner.node = frames[top].node;
            }
            break;
          case 496:
            {
              runner.node = frames[top].node;
            }
            break;
          case 497:
            {
              runner.node = frames[top].node;
            }
            break;
          case 498:
            {
              // Rules 498, 500 and 501 pass the child frame up whole.
              runner.copyFrame(frames[top]);
            }
            break;
          case 499:
            {
              runner.node = null;
            }
            break;
          case 500:
            {
              runner.copyFrame(frames[top]);
            }
            break;
          case 501:
            {
              runner.copyFrame(frames[top]);
            }
            break;
          case 502:
            {
              // Optional token rule that yields nothing: the token is set to null, not the node.
              runner.token = null;
            }
            break;
          case 503:
            {
              // Single-token form: distinct type 1 with filter urfDistinct. The same token is both
              // start and end.
              runner.node = nf.createNode(ENodeType.T_SelectDistinct.getId());
              ((TSelectDistinct)runner.node).setDistinctType(1);
              ((TSelectDistinct)runner.node).setUniqueRowFilter(EUniqueRowFilterType.urfDistinct);
              runner.node.setStartToken(frames[top].token);
              runner.node.setEndToken(frames[top].token);
            }
            break;
          case 504:
            {
              // Type-2 form with filter urfDistinctOn. The expression list sits at top-1, and the
              // span covers five symbols from top-4 to top. frames[top-3] and frames[top-2] are
              // not read.
              runner.node = nf.createNode(ENodeType.T_SelectDistinct.getId(),frames[top-1].list);
              ((TSelectDistinct)runner.node).setDistinctType(2);
              ((TSelectDistinct)runner.node).setUniqueRowFilter(EUniqueRowFilterType.urfDistinctOn);
              runner.node.setStartToken(frames[top-4].token);
              runner.node.setEndToken(frames[top].token);
            }
            break;
          case 505:
            {
              // Single-token form: type 3 with filter urfAll. Types 1 to 3 are the only values
              // this file passes to setDistinctType.
              runner.node = nf.createNode(ENodeType.T_SelectDistinct.getId());
              ((TSelectDistinct)runner.node).setDistinctType(3);
              ((TSelectDistinct)runner.node).setUniqueRowFilter(EUniqueRowFilterType.urfAll);
              runner.node.setStartToken(frames[top].token);
              runner.node.setEndToken(frames[top].token);
            }
            break;
          case 506:
            {
              runner.node = null;
            }
            break;
          case 507:
            {
              runner.copyFrame(frames[top]);
            }
            break;
          case 508:
            {
              runner.node = null;
            }
            break;
          case 509:
            {
              // ORDER BY node built from the item list at frames[top]. Its span starts at the
              // token two places back and ends at the list, so frames[top-1] adds nothing but
              // position.
              runner.node = nf.createNode(ENodeType.T_OrderBy.getId(),frames[top].list);
              runner.node.setStartToken(frames[top-2].token);
              runner.node.setEndToken(frames[top].list);
            }
            break;
          case 510:
            {
              // Starts an order-by item list with a single item. Rule 511 appends to it in place.
              runner.list = (TOrderByItemList)nf.createNode(ENodeType.T_OrderByItemList.getId(),(TOrderByItem)(frames[top].node));
            }
            break;
          case 511:
            {
              ((TOrderByItemList)(frames[top-2].list)).addOrderByItem((TOrderByItem)(frames[top].node));
              runner.list = (frames[top-2].list);
            }
            break;
          case 512:
            {
              // Four-symbol item: the sort expression at top-3 is stored. The end token is set to
              // the token at top-1, then reset with the node at top. frames[top-2] is not read.
              runner.node = nf.createNode(ENodeType.T_OrderByItem.getId(),frames[top-3].node);
              runner.node.setStartToken(frames[top-3].node);
              runner.node.setEndToken(frames[top-1].token);
              runner.node.setEndToken(frames[top].node);
            }
            break;
          case 513:
            {
              // Three-symbol item: the expression at top-2 is stored, and the end is set three
              // times in turn, from the expression, the token at top-1 and the node at top.
              runner.node = nf.createNode(ENodeType.T_OrderByItem.getId(),frames[top-2].node);
              runner.node.setStartToken(frames[top-2].node);
              runner.node.setEndToken(frames[top-2].node);
              runner.node.setEndToken(frames[top-1].token);
              runner.node.setEndToken(frames[top].node);
            }
            break;
          case 514:
            {
              runner.copyFrame(frames[top]);
            }
            break;
          case 515:
            {
              runner.copyFrame(frames[top]);
            }
            break;
          case 516:
            {
              // Optional token that yields nothing: null token.
              runner.token = null;
            }
            break;
          case 517:
            {
              // Rules 517 and 518 run the same code: a dummy node holding the token at top-1 and
              // spanning it and the token at top.
              runner.node = nf.createNode(ENodeType.T_Dummy.getId(),frames[top-1].token);
              runner.node.setStartToken(frames[top-1].token);
              runner.node.setEndToken(frames[top].token);
            }
            break;
          case 518:
            {
              runner.node = nf.createNode(ENodeType.T_Dummy.getId(),frames[top-1].token);
              runner.node.setStartToken(frames[top-1].token);
              runner.node.setEndToken(frames[top].token);
            }
            break;
          case 519:
            {
              runner.node = null;
            }
            break;
          case 520:
            {
              // GROUP BY without a condition: the having argument is passed as an explicit null.
              // GROUP and BY are the two tokens before the item list, and the span ends at that
              // list.
              runner.node = nf.createNode(ENodeType.T_GruopBy.getId(),frames[top].list,(TExpression)null);
              ((TGroupBy)runner.node).setGROUP(frames[top-2].token);
              ((TGroupBy)runner.node).setBY(frames[top-1].token);
              runner.node.setStartToken(frames[top-2].token);
              runner.node.setEndToken(frames[top].list);
            }
            break;
          case 521:
            {
              // Condition after the list, five symbols: GROUP at top-4, BY at top-3, list at
              // top-2, HAVING at top-1, condition at top. The span runs from GROUP to the
              // condition.
              runner.node = nf.createNode(ENodeType.T_GruopBy.getId(),frames[top-2].list,frames[top].node);
              ((TGroupBy)runner.node).setGROUP(frames[top-4].token);
              ((TGroupBy)runner.node).setBY(frames[top-3].token);
              ((TGroupBy)runner.node).setHAVING(frames[top-1].token);
              runner.node.setStartToken(frames[top-4].token);
              runner.node.setEndToken(frames[top].node);
            }
            break;
          case 522:
            {
              // Condition before the list: HAVING at top-4, condition at top-3, GROUP at top-2, BY
              // at top-1, list at top. For this reversed order the span starts at HAVING and ends
              // at the list, so the whole clause is still covered.
              runner.node = nf.createNode(ENodeType.T_GruopBy.getId(),frames[top].list,frames[top-3].node);
              ((TGroupBy)runner.node).setGROUP(frames[top-2].token);
              ((TGroupBy)runner.node).setBY(frames[top-1].token);
              ((TGroupBy)runner.node).setHAVING(frames[top-4].token);
              runner.node.setStartToken(frames[top-4].token);
              runner.node.setEndToken(frames[top].list);
            }
            break;
          case 523:
            {
              // Condition only: the item list is an explicit null and only the HAVING token is
              // set. The span goes from that token to the condition.
              runner.node = nf.createNode(ENodeType.T_GruopBy.getId(),(TExpressionList)null,frames[top].node);
              ((TGroupBy)runner.node).setHAVING(frames[top-1].token);
              runner.node.setStartToken(frames[top-1].token);
              runner.node.setEndToken(frames[top].node);
            }
            break;
          case 524:
            {
              // No GROUP BY clause: null node.
              runner.node = null;
            }
            break;
          case 525:
            {
              // Starts a group-by item list with one element. Rule 526 appends to it in place.
              runner.list = (TGroupByItemList)nf.createNode(ENodeType.T_GruopByItemList.getId(),(TGroupByItem)frames[top].node);
            }
            break;
          case 526:
            {
              ((TGroupByItemList)(frames[top-2].list)).addGroupByItem((TGroupByItem)(frames[top].node));
              runner.list = (frames[top-2].list);
            }
            break;
          case 527:
            {
              // Wraps the child in a group-by item spanning just that child.
              runner.node = nf.createNode(ENodeType.T_GruopByItem.getId(),frames[top].node);
              runner.node.setStartToken(frames[top].node);
              runner.node.setEndToken(frames[top].node);
            }
            break;
          case 528:
            {
              ((TGroupingSetItemList)(frames[top-2].list)).addGroupingSetItem((TGroupingSetItem)(frames[top].node));
              runner.list = (frames[top-2].list);
            }
            break;
          case 529:
            {
              runner.list =
                      (TGroupingSetItemList)nf.createNode(ENodeType.T_GroupingSetItemList.getId(),(TGroupingSetItem)frames[top].node);
            }
            break;
          case 530:
            {
              // Copies the child's own start and end tokens, rather than passing the child node to
              // setStartToken and setEndToken as most cases do.
              runner.node = nf.createNode(ENodeType.T_GroupingSetItem.getId(),frames[top].node);
              runner.node.setStartToken(frames[top].node.getStartToken());
              runner.node.setEndToken(frames[top].node.getEndToken());
            }
            break;
          case 531:
            {
              // Starts an expression list with one expression. Rule 532 appends to it in place.
              runner.list = (TExpressionList)nf.createNode(ENodeType.T_ExpressionList.getId(),(TExpression)(frames[top].node));
            }
            break;
          case 532:
            {
              ((TExpressionList)(frames[top-2].list)).addExpression((TExpression)(frames[top].node));
              runner.list = (frames[top-2].list);
            }
            break;
          case 533:
            {
              runner.copyFrame(frames[top]);
            }
            break;
          case 534:
            {
              // Builds a list_t expression with null left and right operands and the expression
              // list at top-1. The span runs from the token at top-2 to the token at top.
              runner.node = nf.createNode(ENodeType.T_Expression.getId(),EExpressionType.list_t,(TExpression)null,frames[top-1].list,(TExpression)null);
              runner.node.setStartToken(frames[top-2].token);
              runner.node.setEndToken(frames[top].token);
            }
            break;
          case 535:
            {
              // Empty form: a list_t expression whose list is also null, spanning just the two
              // tokens.
              runner.node = nf.createNode(ENodeType.T_Expression.getId(),EExpressionType.list_t,(TExpression)null,(TExpressionList)null,( TExpression )null);
              runner.node.setStartToken(frames[top-1].token);
              runner.node.setEndToken(frames[top].token);
            }
            break;
          case 536:
            {
              // Limit followed by offset: the limit node at top-1 is reused rather than copied.
              // The offset is attached to it and its end is moved forward to the offset, so the
              // child node itself is changed.
              runner.node = frames[top-1].node;

              ((TLimitClause)runner.node).setOffsetClause((TOffsetClause)frames[top].node);
              runner.node.setEndToken(frames[top].node);
            }
            break;
          case 537:
            {
              // Offset followed by limit: the limit node at top is reused, the offset at top-1 is
              // attached, and its start is moved back to the offset. Both orders yield one limit
              // node holding the offset.
              runner.node = frames[top].node;

              ((TLimitClause)runner.node).setOffsetClause((TOffsetClause)frames[top-1].node);
              runner.node.setStartToken(frames[top-1].node);
            }
            break;
          case 538:
            {
              // Limit alone passes through unchanged.
              runner.node = frames[top].node;
            }
            break;
          case 539:
            {
              // Offset alone: a limit clause is created with no other value set, so it holds just
              // the offset, and its span equals the offset's span.
              runner.node = nf.createNode(ENodeType.T_LimitClause.getId());

              ((TLimitClause)runner.node).setOffsetClause((TOffsetClause)frames[top].node);
              runner.node.setStartToken(frames[top].node);
              runner.node.setEndToken(frames[top].node);
            }
            break;
          case 540:
            {
              runner.copyFrame(frames[top]);
            }
            break;
          case 541:
            {
              // No limit/offset part: null node.
              runner.node = null;
            }
            break;
          case 542:
            {
              // The first argument passed is null and the expression goes second. The span starts
              // at the keyword token at top-1.
              runner.node = nf.createNode(ENodeType.T_LimitClause.getId(),(TExpression)null,frames[top].node);
              runner.node.setStartToken(frames[top-1].token);
              runner.node.setEndToken(frames[top].node);
            }
            break;
          case 543:
            {
              // Five-symbol fetch form: only the value at top-2 is stored. The tokens at top-4 and
              // top bound the span, and top-3 and top-1 are not read.
              runner.node = nf.createNode(ENodeType.T_LimitClause.getId());
              ((TLimitClause)runner.node).setSelectFetchFirstValue((TExpression)(frames[top-2].node));
              runner.node.setStartToken(frames[top-4].token);
              runner.node.setEndToken(frames[top].token);
            }
            break;
          case 544:
            {
              runner.copyFrame(frames[top]);
            }
            break;
          case 545:
            {
              runner.copyFrame(frames[top]);
            }
            break;
          case 546:
            {
              runner.copyFrame(frames[top]);
            }
            break;
          case 547:
            {
              runner.copyFrame(frames[top]);
            }
            break;
          case 548:
            {
              // Turns a constant into a simple expression with the same span as the constant.
              runner.node = nf.createSimpleExpression((TConstant)frames[top].node);
              runner.node.setStartToken(frames[top].node);
              runner.node.setEndToken(frames[top].node);
            }
            break;
          case 549:
            {
              // Takes the node one place before the last symbol and drops the symbol after it.
              runner.node = frames[top-1].node;
            }
            break;
          case 550:
            {
              // Absent value: null node.
              runner.node = null;
            }
            break;
          case 551:
            {
              // Two-symbol offset: keyword token at top-1 and value at top.
              runner.node = nf.createNode(ENodeType.T_OffsetClause.getId(),frames[top].node);
              runner.node.setStartToken(frames[top-1].token);
              runner.node.setEndToken(frames[top].node);
            }
            break;
          case 552:
            {
              // Three-symbol offset: value at top-1, with the span running from the token at top-2
              // to the token at top.
              runner.node = nf.createNode(ENodeType.T_OffsetClause.getId(),frames[top-1].node);
              runner.node.setStartToken(frames[top-2].token);
              runner.node.setEndToken(frames[top].token);
            }
            break;
          case 553:
            {
              runner.copyFrame(frames[top]);
            }
            break;
          case 554:
            {
              // Builds a simple expression straight from a token, with that token as start and
              // end.
              runner.node = nf.createSimpleExpression(frames[top].token);
              runner.node.setStartToken(frames[top].token);
              runner.node.setEndToken(frames[top].token);
            }
            break;
          case 555:
            {
              runner.copyFrame(frames[top]);
            }
            break;
          case 556:
            {
              runner.copyFrame(frames[top]);
            }
            break;
          case 557:
            {
              runner.copyFrame(frames[top]);
            }
            break;
          case 558:
            {
              // Optional token that yields nothing: null token.
              runner.token = null;
            }
            break;
          case 559:
            {
              runner.copyFrame(frames[top]);
            }
            break;
          case 560:
            // No value is built for rule 560 here.
            break;
          case 561:
            {
              // The from-table list is stored in runner.node rather than runner.list, so the list
              // object reaches the next rule through the node field.
              runner.node = frames[top].list;
            }
            break;
          case 562:
            {
              ((TFromTableList)(frames[top-2].list)).addFromTable((TFromTable)(frames[top].node));
              // Appends a from-table to the list at frames[top-2] and hands that same list up.
              runner.list = (frames[top-2].list);
            }
            break;
          case 563:
            {
              // Starts a from-table list with a single entry.
              runner.list = (TFromTableList)nf.createNode(ENodeType.T_FromTableList.getId(),(TFromTable)(frames[top].node));
            }
            break;
          case 564:
            {
              // Relation expression over a single name, spanning just that name.
              runner.node = nf.createNode(ENodeType.T_RelationExpr.getId(),frames[top].node);
              runner.node.setStartToken(frames[top].node);
              runner.node.setEndToken(frames[top].node);
            }
            break;
          case 565:
            {
              // The name at top-1 is stored, and the trailing token at top extends the end of the
              // span.
              runner.node = nf.createNode(ENodeType.T_RelationExpr.getId(),frames[top-1].node);
              runner.node.setStartToken(frames[top-1].node);
              runner.node.setEndToken(frames[top].token);
            }
            break;
          case 566:
            {
              // The token before the name is recorded through setOnly and starts the span.
              runner.node = nf.createNode(ENodeType.T_RelationExpr.getId(),frames[top].node);
              ((TRelationExpr)runner.node).setOnly(frames[top-1].token);
              runner.node.setStartToken(frames[top-1].token);
              runner.node.setEndToken(frames[top].node);
            }
            break;
          case 567:
            {
              // Four symbols: the token at top-3 is recorded through setOnly, the name is at
              // top-1, and the span ends at the token at top. frames[top-2] is not read.
              runner.node = nf.createNode(ENodeType.T_RelationExpr.getId(),frames[top-1].node);
              ((TRelationExpr)runner.node).setOnly(frames[top-3].token);
              runner.node.setStartToken(frames[top-3].token);
              runner.node.setEndToken(frames[top].token);
            }
            break;
          case 568:
            {
              ((TRelationExprList)(frames[top-2].list)).addRelationExpr((TRelationExpr)(frames[top].node));
              runner.list = (frames[top-2].list);
            }
            break;
          case 569:
            {
              runner.list = (TRelationExprList)nf.createNode(ENodeType.T_RelationExprList.getId(),(TRelationExpr)(frames[top].node));
            }
            break;
          case 570:
            {
              // Dummy nodes from rules 570 and 571 end at currentToken(true), not at a frame
              // value. The start is the token at top or top-1 respectively.
              runner.node = nf.createNode(ENodeType.T_Dummy.getId());
              runner.node.setStartToken(frames[top].token);
              runner.node.setEndToken(currentToken(true));
            }
            break;
          case 571:
            {
              runner.node = nf.createNode(ENodeType.T_Dummy.getId());
              runner.node.setStartToken(frames[top-1].token);
              runner.node.setEndToken(currentToken(true));
            }
            break;
          case 572:
            {
              // From-table built from a single child, spanning just that child.
              runner.node = nf.createNode(ENodeType.T_FromTable.getId(),frames[top].node);
              runner.node.setStartToken(frames[top].node);
              runner.node.setEndToken(frames[top].node);
            }
            break;
          case 573:
            {
              // Two-part from-table: the node at top-1 and the node at top are both passed to the
              // factory, and the span covers both.
              runner.node = nf.createNode(ENodeType.T_FromTable.getId(),frames[top-1].node,frames[top].node);
              runner.node.setStartToken(frames[top-1].node);
              runner.node.setEndToken(frames[top].node);
            }
            break;
          case 574:
            {
              // Four symbols: an object name is made from the token at top-2. The span runs from
              // top-3 to top-2, so frames[top-1] and frames[top] are neither stored nor in the
              // span.
              runner.node = nf.createNode(ENodeType.T_FromTable.getId(),nf.createObjectName(null,null,frames[top-2].token));
              runner.node.setStartToken(frames[top-3].token);
              runner.node.setEndToken(frames[top-2].token);
            }
            break;
          case 575:
            {
              // Three-symbol version of rule 574: the name token is at top-1, the span starts at
              // top-2, and frames[top] is not used.
              runner.node = nf.createNode(ENodeType.T_FromTable.getId(),nf.createObjectName(null,null,frames[top-1].token));
              runner.node.setStartToken(frames[top-2].token);
              runner.node.setEndToken(frames[top-1].token);
            }
            break;
          case 576:
            {
              runner.node = nf.createNode(ENodeType.T_FromTable.getId(),frames[top].node);
              runner.node.setStartToken(frames[top].node);
              runner.node.setEndToken(frames[top].node);
            }
            break;
          case 577:
            {
              runner.node = nf.createNode(ENodeType.T_FromTable.getId(),frames[top-1].node,frames[top].node);
              runner.node.setStartToken(frames[top-1].node);
              runner.node.setEndToken(frames[top].node);
            }
            break;
          case 578:
            {
              // Five symbols: only the first node is stored, and the tokens after it only extend
              // the end to frames[top].
              runner.node = nf.createNode(ENodeType.T_FromTable.getId(),frames[top-4].node);
              runner.node.setStartToken(frames[top-4].node);
              runner.node.setEndToken(frames[top].token);
            }
            break;
          case 579:
            {
              // Six-symbol form: only the node at top-5 is stored, and the span reaches the token
              // at top.
              runner.node = nf.createNode(ENodeType.T_FromTable.getId(),frames[top-5].node);
              runner.node.setStartToken(frames[top-5].node);
              runner.node.setEndToken(frames[top].token);
            }
            break;
          case 580:
            {
              runner.node = nf.createNode(ENodeType.T_FromTable.getId(),frames[top-4].node);
              runner.node.setStartToken(frames[top-4].node);
              runner.node.setEndToken(frames[top].token);
            }
            break;
          case 581:
            {
              runner.node = nf.createNode(ENodeType.T_FromTable.getId(),frames[top].node);
              runner.node.setStartToken(frames[top].node);
              runner.node.setEndToken(frames[top].node);
            }
            break;
          case 582:
            {
              runner.node = nf.createNode(ENodeType.T_FromTable.getId(),frames[top-1].node,frames[top].node);
              runner.node.setStartToken(frames[top-1].node);
              runner.node.setEndToken(frames[top].node);
            }
            break;
          case 583:
            {
              runner.node = nf.createNode(ENodeType.T_FromTable.getId(),frames[top].node);
              runner.node.setStartToken(frames[top].node);
              runner.node.setEndToken(frames[top].node);
            }
            break;
          case 584:
            {
              // Marks the join at top-2 as nested. Its prior join type is saved in
              // original_jontype only when it is not already nested, so a join wrapped twice keeps
              // its first real type. Example: a left join is saved as left and becomes nested;
              // wrapped again, the check fails and left stays saved.
              if (((TJoinExpr)(frames[top-2].node)).getJointype( ) != EJoinType.nested)
              {
                ((TJoinExpr)(frames[top-2].node)).original_jontype =
                        ( ((TJoinExpr)(frames[top-2].node)).getJointype( ));
              }

              ((TJoinExpr)(frames[top-2].node)).setJointype(EJoinType.nested);
              // The join's own span is widened to the tokens at top-3 and top-1 before the alias
              // at top is attached to it.
              frames[top-2].node.setStartToken(frames[top-3].token);
              frames[top-2].node.setEndToken(frames[top-1].token);
              ((TJoinExpr)(frames[top-2].node)).setAliasClause((TAliasClause)(frames[top].node));


              // The from-table wraps the join. Its end comes from the alias node's end token, so
              // the alias is the last part of the span.
              runner.node = nf.createNode(ENodeType.T_FromTable.getId(),frames[top-2].node);
              runner.node.setStartToken(frames[top-3].token);
              runner.node.setEndToken(frames[top].node.getEndToken( ));
            }
            break;
          case 585:
            {
              runner.copyFrame(frames[top]);
            }
            break;
          case 586:
            {
              // Same nesting as rule 584 but without an alias, and the join node itself becomes
              // the value, spanning from the token at top-2 to the token at top.
              if (((TJoinExpr)(frames[top-1].node)).getJointype( ) != EJoinType.nested)
              {
                ((TJoinExpr)(frames[top-1].node)).original_jontype =
                        ( ((TJoinExpr)(frames[top-1].node)).getJointype( ));
              }

              ((TJoinExpr)(frames[top-1].node)).setJointype(EJoinType.nested);
              runner.node = frames[top-1].node;
              runner.node.setStartToken(frames[top-2].token);
              runner.node.setEndToken(frames[top].token);
            }
            break;
          case 587:
            {
              // Cross join of four symbols: left at top-3, right at top. The two symbols between
              // them are not read.
              runner.node = nf.createNode(ENodeType.T_JoinExpr.getId(),frames[top-3].node,frames[top].node);
              ((TJoinExpr)runner.node).setJointype(EJoinType.cross);
              runner.node.setStartToken(frames[top-3].node);
              runner.node.setEndToken(frames[top].node);
            }
            break;
          case 588:
            {
              // The right side is at top-1, and the condition at top is cast to TDummy, the type
              // produced by rules 604 and 605.
              runner.node = nf.createNode(ENodeType.T_JoinExpr.getId(),frames[top-3].node,frames[top-1].node);
              ((TJoinExpr)runner.node).setJointype(EJoinType.join);

              ((TJoinExpr)runner.node).setJoinCondition((TDummy)(frames[top].node));

              runner.node.setStartToken(frames[top-3].node);
              runner.node.setEndToken(frames[top].node);
            }
            break;
          case 589:
            {
              // Four-symbol natural join: left at top-3, right at top, with no condition.
              runner.node = nf.createNode(ENodeType.T_JoinExpr.getId(),frames[top-3].node,frames[top].node);
              ((TJoinExpr)runner.node).setJointype(EJoinType.natural);
              runner.node.setStartToken(frames[top-3].node);
              runner.node.setEndToken(frames[top].node);
            }
            break;
          case 590:
            {
              // Rules 590 to 593 are five-symbol natural joins with one extra token, so the left
              // side moves to top-4. Only the join type differs between them.
              runner.node = nf.createNode(ENodeType.T_JoinExpr.getId(),frames[top-4].node,frames[top].node);
              ((TJoinExpr)runner.node).setJointype(EJoinType.natural_full);
              runner.node.setStartToken(frames[top-4].node);
              runner.node.setEndToken(frames[top].node);
            }
            break;
          case 591:
            {
              runner.node = nf.createNode(ENodeType.T_JoinExpr.getId(),frames[top-4].node,frames[top].node);
              ((TJoinExpr)runner.node).setJointype(EJoinType.natural_left);
              runner.node.setStartToken(frames[top-4].node);
              runner.node.setEndToken(frames[top].node);
            }
            break;
          case 592:
            {
              runner.node = nf.createNode(ENodeType.T_JoinExpr.getId(),frames[top-4].node,frames[top].node);
              ((TJoinExpr)runner.node).setJointype(EJoinType.natural_right);
              runner.node.setStartToken(frames[top-4].node);
              runner.node.setEndToken(frames[top].node);
            }
            break;
          case 593:
            {
              runner.node = nf.createNode(ENodeType.T_JoinExpr.getId(),frames[top-4].node,frames[top].node);
              ((TJoinExpr)runner.node).setJointype(EJoinType.natural_inner);
              runner.node.setStartToken(frames[top-4].node);
              runner.node.setEndToken(frames[top].node);
            }
            break;
          case 594:
            {
              // Rules 594 to 596 add a further token, so the left side sits at top-5 in a
              // six-symbol rule.
              runner.node = nf.createNode(ENodeType.T_JoinExpr.getId(),frames[top-5].node,frames[top].node);
              ((TJoinExpr)runner.node).setJointype(EJoinType.natural_fullouter);
              runner.node.setStartToken(frames[top-5].node);
              runner.node.setEndToken(frames[top].node);
            }
            break;
          case 595:
            {
              runner.node = nf.createNode(ENodeType.T_JoinExpr.getId(),frames[top-5].node,frames[top].node);
              ((TJoinExpr)runner.node).setJointype(EJoinType.natural_leftouter);
              runner.node.setStartToken(frames[top-5].node);
              runner.node.setEndToken(frames[top].node);
            }
            break;
          case 596:
            {
              runner.node = nf.createNode(ENodeType.T_JoinExpr.getId(),frames[top-5].node,frames[top].node);
              ((TJoinExpr)runner.node).setJointype(EJoinType.natural_rightouter);
              runner.node.setStartToken(frames[top-5].node);
              runner.node.setEndToken(frames[top].node);
            }
            break;
          case 597:
            {
              // Rules 597 to 600 take five symbols: left at top-4, right at top-1, condition at
              // top. The span ends at the condition.
              runner.node = nf.createNode(ENodeType.T_JoinExpr.getId(),frames[top-4].node,frames[top-1].node);
              ((TJoinExpr)runner.node).setJointype(EJoinType.inner);
              ((TJoinExpr)runner.node).setJoinCondition((TDummy)(frames[top].node));
              runner.node.setStartToken(frames[top-4].node);
              runner.node.setEndToken(frames[top].node);
            }
            break;
          case 598:
            {
              runner.node = nf.createNode(ENodeType.T_JoinExpr.getId(),frames[top-4].node,frames[top-1].node);
              ((TJoinExpr)runner.node).setJointype(EJoinType.full);
              ((TJoinExpr)runner.node).setJoinCondition((TDummy)(frames[top].node));
              runner.node.setStartToken(frames[top-4].node);
              runner.node.setEndToken(frames[top].node);
            }
            break;
          case 599:
            {
              runner.node = nf.createNode(ENodeType.T_JoinExpr.getId(),frames[top-4].node,frames[top-1].node);
              ((TJoinExpr)runner.node).setJointype(EJoinType.left);
              ((TJoinExpr)runner.node).setJoinCondition((TDummy)(frames[top].node));
              runner.node.setStartToken(frames[top-4].node);
              runner.node.setEndToken(frames[top].node);
            }
            break;
          case 600:
            {
              runner.node = nf.createNode(ENodeType.T_JoinExpr.getId(),frames[top-4].node,frames[top-1].node);
              ((TJoinExpr)runner.node).setJointype(EJoinType.right);
              ((TJoinExpr)runner.node).setJoinCondition((TDummy)(frames[top].node));
              runner.node.setStartToken(frames[top-4].node);
              runner.node.setEndToken(frames[top].node);
            }
            break;
          case 601:
            {
              // Rules 601 to 603 take six symbols: left at top-5, right at top-1, condition at
              // top.
              runner.node = nf.createNode(ENodeType.T_JoinExpr.getId(),frames[top-5].node,frames[top-1].node);
              ((TJoinExpr)runner.node).setJointype(EJoinType.fullouter);
              ((TJoinExpr)runner.node).setJoinCondition((TDummy)(frames[top].node));
              runner.node.setStartToken(frames[top-5].node);
              runner.node.setEndToken(frames[top].node);
            }
            break;
          case 602:
            {
              runner.node = nf.createNode(ENodeType.T_JoinExpr.getId(),frames[top-5].node,frames[top-1].node);
              ((TJoinExpr)runner.node).setJointype(EJoinType.leftouter);
              ((TJoinExpr)runner.node).setJoinCondition((TDummy)(frames[top].node));
              runner.node.setStartToken(frames[top-5].node);
              runner.node.setEndToken(frames[top].node);
            }
            break;
          case 603:
            {
              runner.node = nf.createNode(ENodeType.T_JoinExpr.getId(),frames[top-5].node,frames[top-1].node);
              ((TJoinExpr)runner.node).setJointype(EJoinType.rightouter);
              ((TJoinExpr)runner.node).setJoinCondition((TDummy)(frames[top].node));
              runner.node.setStartToken(frames[top-5].node);
              runner.node.setEndToken(frames[top].node);
            }
            break;
          case 604:
            {
              // Dummy condition holding the list at top-1, spanning four symbols from the token at
              // top-3 to the token at top.
              runner.node = nf.createNode(ENodeType.T_Dummy.getId(),frames[top-1].list);
              runner.node.setStartToken(frames[top-3].token);
              runner.node.setEndToken(frames[top].token);
            }
            break;
          case 605:
            {
              // Dummy condition holding the node at top. The token at top-1 starts the span.
              runner.node = nf.createNode(ENodeType.T_Dummy.getId(),frames[top].node);
              runner.node.setStartToken(frames[top-1].token);
              runner.node.setEndToken(frames[top].node);
            }
            break;
          case 606:
            {
              // The name is at top-3, and the token at top-4 is stored as the AS token. The span
              // starts at the name, not at that token, and ends at the token at top.
              runner.node = nf.createNode(ENodeType.T_AliasClause.getId(),frames[top-3].node);
              ((TAliasClause)runner.node).setAsToken(frames[top-4].token);
              runner.node.setStartToken(frames[top-3].node);
              runner.node.setEndToken(frames[top].token);
            }
            break;
          case 607:
            {
              // The token at top-1 is stored as the AS token, but the span covers only the name.
              runner.node = nf.createNode(ENodeType.T_AliasClause.getId(),frames[top].node);
              ((TAliasClause)runner.node).setAsToken(frames[top-1].token);
              runner.node.setStartToken(frames[top].node);
              runner.node.setEndToken(frames[top].node);
            }
            break;
          case 608:
            {
              // Four-symbol alias without an AS token: name at top-3, span to the token at top.
              runner.node = nf.createNode(ENodeType.T_AliasClause.getId(),frames[top-3].node);
              runner.node.setStartToken(frames[top-3].node);
              runner.node.setEndToken(frames[top].token);
            }
            break;
          case 609:
            {
              runner.node = nf.createNode(ENodeType.T_AliasClause.getId(),frames[top].node);
              runner.node.setStartToken(frames[top].node);
              runner.node.setEndToken(frames[top].node);
            }
            break;
          case 610:
            {
              // Object name from a single token. Unlike rule 611, no start or end token is set
              // here.
              runner.node = nf.createObjectName(null,null,frames[top].token);
            }
            break;
          case 611:
            {
              // Same object name as rule 610, but with start and end tokens both set to the source
              // token.
              runner.node = nf.createObjectName(null,null,frames[top].token);
              runner.node.setStartToken(frames[top].token);
              runner.node.setEndToken( frames[top].token);
            }
            break;
          // Rule numbers outside 476 to 611 leave runner untouched.
          default:
            break;
        }
    }

}
