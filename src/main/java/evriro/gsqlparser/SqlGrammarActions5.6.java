/*
 * Turns each reduction of a shift-reduce SQL grammar into parse-tree values by switching on the
 * rule number. Each case reads the reduced symbols from frames, counting back from top, so
 * frames[top] is the last symbol of the rule and frames[top - n] lies n symbols to its left. A
 * case builds a node through the nf factory, or extends a list already on the stack, records the
 * start and end of the node's source span, and leaves the result in runner.node, runner.nodeList
 * or runner.token. Lists grow left-recursively: one case creates the list from its first element,
 * and another appends to the list found deeper on the stack and passes that same list on. The
 * caller must fill frames for the rule before calling, because every case reads frames at fixed
 * offsets from top.
 */
package evriro.gsqlparser;

import evriro.gsqlparser.nodes.ENodeType;
import evriro.gsqlparser.nodes.TComputeClauseItem;
import evriro.gsqlparser.nodes.TComputeExpr;
import evriro.gsqlparser.nodes.TConstant;
import evriro.gsqlparser.nodes.TDummy;
import evriro.gsqlparser.nodes.TDummyList;
import evriro.gsqlparser.nodes.TFromTable;
import evriro.gsqlparser.nodes.TFromTableList;
import evriro.gsqlparser.nodes.TGroupBy;
import evriro.gsqlparser.nodes.TGroupByItem;
import evriro.gsqlparser.nodes.TGroupByItemList;
import evriro.gsqlparser.nodes.TGroupingSetItem;
import evriro.gsqlparser.nodes.TGroupingSetItemList;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TObjectNameList;
import evriro.gsqlparser.nodes.TOrderByItem;
import evriro.gsqlparser.nodes.TOrderByItemList;
import evriro.gsqlparser.nodes.TPTNodeList;
import evriro.gsqlparser.nodes.TRollupCube;
import evriro.gsqlparser.nodes.TSelectDistinct;
import evriro.gsqlparser.nodes.TSelectSqlNode;
import evriro.gsqlparser.nodes.TTopClause;

/**
 * Holds the semantic actions for one band of grammar rules; it declares no fields of its own and
 * works only on the runner, frames, top and nf state it inherits from TCustomParser.
 */
class SqlGrammarActions5 extends TCustomParser {
  // Semantic actions for grammar rules 576..709: builds the value of the reduced rule
  // into runner from the value stack frames, whose topmost entry is frames[top].
  private void performRuleAction(int ruleNo) {
    // There is no default branch, so a rule number without a case leaves runner exactly as it was.
    switch(ruleNo) {
      case 576:
        // Combines two query operands, the left one three symbols down and the right one on top,
        // into one select node; the span runs from the start of the left operand to the end of the
        // right one.
        runner.node = (nf.createNode(ENodeType.T_SelectSqlNode.getId(),frames[top - 2].node, frames[top].node));
        ((TSelectSqlNode)runner.node).setSetOperator(5);
        runner.node.setStartToken(frames[top - 2].node);
        runner.node.setEndToken(frames[top].node);
        break;

      case 577:
      { runner.copyFrom(frames[top]); }
        break;

      case 578:
      { runner.node = null; }
        break;

      case 579:
        // Two-symbol form with no named level, so the clause is built with EIsolationLevel.unknown
        // and spans both tokens.
        runner.node = (nf.createNode(ENodeType.T_IsolationClause.getId(),EIsolationLevel.unknown));
        runner.node.setStartToken(frames[top - 1].token);
        runner.node.setEndToken(frames[top].token);
        break;

      case 580:
        // The level comes as a parsed node on top rather than as a keyword, and the span opens two
        // symbols further left, at top - 2.
        runner.node = (nf.createNode(ENodeType.T_IsolationClause.getId(),frames[top].node));
        runner.node.setStartToken(frames[top - 2].token);
        runner.node.setEndToken(frames[top].node);
        break;

      case 581:
        // Four-symbol forms (581 to 583) differ only in the level constant they store; in each,
        // the span runs from frames[top - 3] to the closing token.
        runner.node = (nf.createNode(ENodeType.T_IsolationClause.getId(),EIsolationLevel.readUncommitted));
        runner.node.setStartToken(frames[top - 3].token);
        runner.node.setEndToken(frames[top].token);
        break;

      case 582:
        runner.node = (nf.createNode(ENodeType.T_IsolationClause.getId(),EIsolationLevel.readCommitted));
        runner.node.setStartToken(frames[top - 3].token);
        runner.node.setEndToken(frames[top].token);
        break;

      case 583:
        runner.node = (nf.createNode(ENodeType.T_IsolationClause.getId(),EIsolationLevel.repeatableRead));
        runner.node.setStartToken(frames[top - 3].token);
        runner.node.setEndToken(frames[top].token);
        break;

      case 584:
        // Unlike 581 to 583, this form has only three symbols, so its start token is at top - 2.
        runner.node = (nf.createNode(ENodeType.T_IsolationClause.getId(),EIsolationLevel.serializable));
        runner.node.setStartToken(frames[top - 2].token);
        runner.node.setEndToken(frames[top].token);
        break;

      case 585:
        // The target list sits right after the opening token, so the clause ends where the list
        // ends.
        runner.node = (nf.createNode(ENodeType.T_IntoClause.getId(),frames[top].nodeList));
        runner.node.setStartToken(frames[top - 1].token);
        runner.node.setEndToken(frames[top].nodeList);
        break;

      case 586:
        // The list is two symbols below the top, with one more list on top that only extends the
        // span; only frames[top - 2].nodeList is kept in the clause.
        runner.node = (nf.createNode(ENodeType.T_IntoClause.getId(),frames[top - 2].nodeList));
        runner.node.setStartToken(frames[top - 3].token);
        runner.node.setEndToken(frames[top].nodeList);
        break;

      case 587:
        // Same layout as 586, but the last symbol is a token, so the end comes from
        // frames[top].token.
        runner.node = (nf.createNode(ENodeType.T_IntoClause.getId(),frames[top - 2].nodeList));
        runner.node.setStartToken(frames[top - 3].token);
        runner.node.setEndToken(frames[top].token);
        break;

      case 588:
        // Six-symbol form: start token at top - 5, kept list at top - 4, and the span closed by
        // the list on top, which is not stored in the clause.
        runner.node = (nf.createNode(ENodeType.T_IntoClause.getId(),frames[top - 4].nodeList));
        runner.node.setStartToken(frames[top - 5].token);
        runner.node.setEndToken(frames[top].nodeList);
        break;

      case 589:
      { runner.node = null; }
        break;

      case 590:
      { runner.copyFrom(frames[top]); }
        break;

      case 591:
      { runner.token = null; }
        break;

      case 592:
        // One-token form: the node gets distinct type 1 paired with urfDistinct, and the span is
        // that single token.
        runner.node = (nf.createNode(ENodeType.T_SelectDistinct.getId()));
        ((TSelectDistinct)runner.node).setDistinctType(1);
        ((TSelectDistinct)runner.node).setUniqueRowFilter(EUniqueRowFilterType.urfDistinct);
        runner.node.setStartToken(frames[top].token);
        runner.node.setEndToken(frames[top].token);
        break;

      case 593:
        // Five-symbol form with the column list second from the end: start at top - 4, list at top
        // - 1, end at the closing token; type 2 is paired with urfDistinctOn.
        runner.node = (nf.createNode(ENodeType.T_SelectDistinct.getId(),frames[top - 1].nodeList));
        ((TSelectDistinct)runner.node).setDistinctType(2);
        ((TSelectDistinct)runner.node).setUniqueRowFilter(EUniqueRowFilterType.urfDistinctOn);
        runner.node.setStartToken(frames[top - 4].token);
        runner.node.setEndToken(frames[top].token);
        break;

      case 594:
        // One-token form like 592, but with type 3 paired with urfAll.
        runner.node = (nf.createNode(ENodeType.T_SelectDistinct.getId()));
        ((TSelectDistinct)runner.node).setDistinctType(3);
        ((TSelectDistinct)runner.node).setUniqueRowFilter(EUniqueRowFilterType.urfAll);
        runner.node.setStartToken(frames[top].token);
        runner.node.setEndToken(frames[top].token);
        break;

      case 595:
      { runner.node = null; }
        break;

      case 596:
        // The count value arrives wrapped in a T_Dummy built by rules 601 to 603, so node1 is
        // taken out of it; any other node type in that frame would throw ClassCastException.
        runner.node = (nf.createNode(ENodeType.T_TopClause.getId(),((TDummy)frames[top].node).node1));
        runner.node.setStartToken(frames[top - 1].token);
        runner.node.setEndToken(frames[top].node);
        break;

      case 597:
        // Three symbols: keyword, wrapped count, then a trailing token that sets the percent flag
        // and closes the span.
        runner.node = (nf.createNode(ENodeType.T_TopClause.getId(),((TDummy)frames[top - 1].node).node1));
        ((TTopClause)runner.node).setPercent(true);
        runner.node.setStartToken(frames[top - 2].token);
        runner.node.setEndToken(frames[top].token);
        break;

      case 598:
        // Four symbols: the count is at top - 2 and the two trailing tokens set the with-ties
        // flag, so the span starts at top - 3.
        runner.node = (nf.createNode(ENodeType.T_TopClause.getId(),((TDummy)frames[top - 2].node).node1));
        ((TTopClause)runner.node).setWithties(true);
        runner.node.setStartToken(frames[top - 3].token);
        runner.node.setEndToken(frames[top].token);
        break;

      case 599:
        // Five symbols with both trailing options: count at top - 3, percent and with-ties both
        // set, and the span starting at top - 4.
        runner.node = (nf.createNode(ENodeType.T_TopClause.getId(),((TDummy)frames[top - 3].node).node1));
        ((TTopClause)runner.node).setPercent(true);
        ((TTopClause)runner.node).setWithties(true);
        runner.node.setStartToken(frames[top - 4].token);
        runner.node.setEndToken(frames[top].token);
        break;

      case 600:
      { runner.node = null; }
        break;

      case 601:
        // Wraps a bare constant as a simple expression inside a T_Dummy, so rules 596 to 599 can
        // read it back as node1; the cast requires frames[top] to hold a TConstant.
        runner.node = (nf.createNode(ENodeType.T_Dummy.getId(),nf.createSimpleExpression((TConstant)frames[top].node)));
        runner.node.setStartToken(frames[top].node);
        runner.node.setEndToken(frames[top].node);
        break;

      case 602:
        // Wraps the expression between two enclosing tokens, keeping the expression in the dummy
        // and both tokens in the span; 603 has the same layout.
        runner.node = (nf.createNode(ENodeType.T_Dummy.getId(),frames[top - 1].node));
        runner.node.setStartToken(frames[top - 2].token);
        runner.node.setEndToken(frames[top].token);
        break;

      case 603:
        runner.node = (nf.createNode(ENodeType.T_Dummy.getId(),frames[top - 1].node));
        runner.node.setStartToken(frames[top - 2].token);
        runner.node.setEndToken(frames[top].token);
        break;

      case 604:
        // The ordering list is on top and the span starts two symbols earlier, so the rule has
        // three symbols and the middle one is not kept.
        runner.node = (nf.createNode(ENodeType.T_OrderBy.getId(),frames[top].nodeList));
        runner.node.setStartToken(frames[top - 2].token);
        runner.node.setEndToken(frames[top].nodeList);
        break;

      case 605:
        // The clause wraps the item list from frames[top] and gets no start or end token here,
        // unlike most nodes in this method.
        runner.node = (nf.createNode(ENodeType.T_ComputeClause.getId(),frames[top].node));
        break;

      case 606:
        // Creates the list of compute items from its first item; rule 607 then appends each later
        // item to it.
        runner.node = (nf.createPTNodeList((TComputeClauseItem)frames[top].node));
        break;

      case 607:
        ((TPTNodeList)frames[top - 1].node).addNode((TComputeClauseItem)frames[top].node);
        runner.node = frames[top - 1].node;
        break;

      case 608:
        // Item built from an expression list only: the second slot is null, and the span starts at
        // the keyword at top - 1.
        runner.node = (nf.createNode(ENodeType.T_ComputeClauseItem.getId(),frames[top].node,null));
        runner.node.setStartToken(frames[top - 1].token);
        runner.node.setEndToken(frames[top].node);
        break;

      case 609:
        // Item with only a trailing name list: the first slot is null, and the list two symbols up
        // both fills the second slot and closes the span.
        runner.node = (nf.createNode(ENodeType.T_ComputeClauseItem.getId(),null,frames[top].nodeList));
        runner.node.setStartToken(frames[top - 2].token);
        runner.node.setEndToken(frames[top].nodeList);
        break;

      case 610:
        // Four symbols: expression list at top - 2, name list on top, so both slots are filled and
        // the span covers all four.
        runner.node = (nf.createNode(ENodeType.T_ComputeClauseItem.getId(),frames[top - 2].node,frames[top].nodeList));
        runner.node.setStartToken(frames[top - 3].token);
        runner.node.setEndToken(frames[top].nodeList);
        break;

      case 611:
        // Starts the list of compute expressions; rule 612 appends the rest.
        runner.node = (nf.createPTNodeList((TComputeExpr)frames[top].node));
        break;

      case 612:
        ((TPTNodeList)frames[top - 2].node).addNode((TComputeExpr)frames[top].node);
        runner.node = frames[top - 2].node;
        break;

      case 613:
        // Three-symbol form with no function, so cftNone is stored and the argument is the middle
        // symbol at top - 1.
        runner.node = (nf.createNode(ENodeType.T_ComputeExpr.getId(),EComputeFunctionType.cftNone,frames[top - 1].node));
        runner.node.setStartToken(frames[top - 2].token);
        runner.node.setEndToken(frames[top].token);
        break;

      case 614:
        // Four symbols: function keyword at top - 3, argument at top - 1, closing token on top;
        // rules 614 to 622 share this layout and differ only in the function constant.
        runner.node = (nf.createNode(ENodeType.T_ComputeExpr.getId(),EComputeFunctionType.cftCount,frames[top - 1].node));
        runner.node.setStartToken(frames[top - 3].token);
        runner.node.setEndToken(frames[top].token);
        break;

      case 615:
        runner.node = (nf.createNode(ENodeType.T_ComputeExpr.getId(),EComputeFunctionType.cftMax,frames[top - 1].node));
        runner.node.setStartToken(frames[top - 3].token);
        runner.node.setEndToken(frames[top].token);
        break;

      case 616:
        runner.node = (nf.createNode(ENodeType.T_ComputeExpr.getId(),EComputeFunctionType.cftMin,frames[top - 1].node));
        runner.node.setStartToken(frames[top - 3].token);
        runner.node.setEndToken(frames[top].token);
        break;

      case 617:
        runner.node = (nf.createNode(ENodeType.T_ComputeExpr.getId(),EComputeFunctionType.cftSum,frames[top - 1].node));
        runner.node.setStartToken(frames[top - 3].token);
        runner.node.setEndToken(frames[top].token);
        break;

      case 618:
        runner.node = (nf.createNode(ENodeType.T_ComputeExpr.getId(),EComputeFunctionType.cftAvg,frames[top - 1].node));
        runner.node.setStartToken(frames[top - 3].token);
        runner.node.setEndToken(frames[top].token);
        break;

      case 619:
        runner.node = (nf.createNode(ENodeType.T_ComputeExpr.getId(),EComputeFunctionType.cftStdev,frames[top - 1].node));
        runner.node.setStartToken(frames[top - 3].token);
        runner.node.setEndToken(frames[top].token);
        break;

      case 620:
        runner.node = (nf.createNode(ENodeType.T_ComputeExpr.getId(),EComputeFunctionType.cftStdevp,frames[top - 1].node));
        runner.node.setStartToken(frames[top - 3].token);
        runner.node.setEndToken(frames[top].token);
        break;

      case 621:
        runner.node = (nf.createNode(ENodeType.T_ComputeExpr.getId(),EComputeFunctionType.cftVar,frames[top - 1].node));
        runner.node.setStartToken(frames[top - 3].token);
        runner.node.setEndToken(frames[top].token);
        break;

      case 622:
        runner.node = (nf.createNode(ENodeType.T_ComputeExpr.getId(),EComputeFunctionType.cftVarp,frames[top - 1].node));
        runner.node.setStartToken(frames[top - 3].token);
        runner.node.setEndToken(frames[top].token);
        break;

      case 623:
        // Starts an order-by list from its first item; rule 624 adds later ones across a separator
        // at top - 1.
        runner.nodeList = ((TOrderByItemList)nf.createNode(ENodeType.T_OrderByItemList.getId(),(TOrderByItem)frames[top].node));
        break;

      case 624:
        ((TOrderByItemList)frames[top - 2].nodeList).addOrderByItem((TOrderByItem)frames[top].node);
        runner.nodeList = frames[top - 2].nodeList;
        break;

      case 625:
        // The sort expression is at top - 2, the sort direction token at top - 1, and an optional
        // trailing part on top.
        runner.node = (nf.createNode(ENodeType.T_OrderByItem.getId(),frames[top - 2].node));
        ((TOrderByItem)runner.node).setSortTypeByToken(frames[top - 1].token);
        runner.node.setStartToken(frames[top - 2].node);
        runner.node.setEndToken(frames[top - 2].node);
        // The end token is set again from the direction token and then from the last symbol, in
        // source order, so a present trailing part can widen the span past the expression.
        runner.node.setEndToken(frames[top - 1].token);
        runner.node.setEndToken(frames[top].node);
        break;

      case 626:
        // Passes the direction keyword up as a token, so rule 625 can read it from frames[top -
        // 1].token.
        runner.token = (frames[top].token);
        break;

      case 627:
      { runner.copyFrom(frames[top]); }
        break;

      case 628:
      { runner.copyFrom(frames[top]); }
        break;

      case 629:
      { runner.token = null; }
        break;

      case 630:
        // Keeps the token at top - 1 inside the dummy and spans it through the token on top; 631
        // builds the same shape for another rule.
        runner.node = (nf.createNode(ENodeType.T_Dummy.getId(),frames[top - 1].token));
        runner.node.setStartToken(frames[top - 1].token);
        runner.node.setEndToken(frames[top].token);
        break;

      case 631:
        runner.node = (nf.createNode(ENodeType.T_Dummy.getId(),frames[top - 1].token));
        runner.node.setStartToken(frames[top - 1].token);
        runner.node.setEndToken(frames[top].token);
        break;

      case 632:
      { runner.node = null; }
        break;

      case 633:
        // Wraps one grouping element in a group-by item whose span is given by the element node
        // itself.
        runner.node = (nf.createNode(ENodeType.T_GruopByItem.getId(),frames[top].node));
        runner.node.setStartToken(frames[top].node);
        runner.node.setEndToken(frames[top].node);
        break;

      case 634:
        runner.node = (nf.createNode(ENodeType.T_GruopByItem.getId(),frames[top].node));
        // Here the span is copied from the child's own start and end tokens through its getters
        // instead of passing the node.
        runner.node.setStartToken(frames[top].node.getStartToken());
        runner.node.setEndToken(frames[top].node.getEndToken());
        break;

      case 635:
        runner.node = (nf.createNode(ENodeType.T_GruopByItem.getId(),frames[top].node));
        runner.node.setStartToken(frames[top].node.getStartToken());
        runner.node.setEndToken(frames[top].node.getEndToken());
        break;

      case 636:
        runner.node = (nf.createNode(ENodeType.T_RollupCube.getId(),frames[top - 1].nodeList));
        ((TRollupCube)runner.node).setOperation(1);
        runner.node.setStartToken(frames[top - 3].token);
        runner.node.setEndToken(frames[top].token);
        break;

      case 637:
        runner.node = (nf.createNode(ENodeType.T_RollupCube.getId(),frames[top - 1].nodeList));
        ((TRollupCube)runner.node).setOperation(2);
        runner.node.setStartToken(frames[top - 3].token);
        runner.node.setEndToken(frames[top].token);
        break;

      case 638:
        // Five symbols: the span starts at top - 4 and the list of set items is the second symbol
        // from the end.
        runner.node = (nf.createNode(ENodeType.T_GroupingSet.getId(),frames[top - 1].nodeList));
        runner.node.setStartToken(frames[top - 4].token);
        runner.node.setEndToken(frames[top].token);
        break;

      case 639:
        ((TGroupingSetItemList)frames[top - 2].nodeList).addGroupingSetItem((TGroupingSetItem)frames[top].node);
        runner.nodeList = frames[top - 2].nodeList;
        break;

      case 640:
        runner.nodeList = ((TGroupingSetItemList)nf.createNode(ENodeType.T_GroupingSetItemList.getId(),(TGroupingSetItem)frames[top].node));
        break;

      case 641:
        // Each grouping-set item inherits its span from the wrapped element, as in 642.
        runner.node = (nf.createNode(ENodeType.T_GroupingSetItem.getId(),frames[top].node));
        runner.node.setStartToken(frames[top].node.getStartToken());
        runner.node.setEndToken(frames[top].node.getEndToken());
        break;

      case 642:
        runner.node = (nf.createNode(ENodeType.T_GroupingSetItem.getId(),frames[top].node));
        runner.node.setStartToken(frames[top].node.getStartToken());
        runner.node.setEndToken(frames[top].node.getEndToken());
        break;

      case 643:
        // Starts the group-by item list; rule 644 appends later items across a separator.
        runner.nodeList = ((TGroupByItemList)nf.createNode(ENodeType.T_GruopByItemList.getId(),(TGroupByItem)frames[top].node));
        break;

      case 644:
        ((TGroupByItemList)frames[top - 2].nodeList).addGroupByItem((TGroupByItem)frames[top].node);
        runner.nodeList = frames[top - 2].nodeList;
        break;

      case 645:
        // Three symbols: GROUP at top - 2, BY at top - 1, list on top; both keyword tokens are
        // stored on the node and there is no having condition.
        runner.node = (nf.createNode(ENodeType.T_GruopBy.getId(),frames[top].nodeList,null));
        ((TGroupBy)runner.node).setGROUP(frames[top - 2].token);
        ((TGroupBy)runner.node).setBY(frames[top - 1].token);
        runner.node.setStartToken(frames[top - 2].token);
        runner.node.setEndToken(frames[top].nodeList);
        break;

      case 646:
        // Like 645, but one more symbol between BY and the list is read for nothing, so GROUP
        // moves to top - 3.
        runner.node = (nf.createNode(ENodeType.T_GruopBy.getId(),frames[top].nodeList,null));
        ((TGroupBy)runner.node).setGROUP(frames[top - 3].token);
        ((TGroupBy)runner.node).setBY(frames[top - 2].token);
        runner.node.setStartToken(frames[top - 3].token);
        runner.node.setEndToken(frames[top].nodeList);
        break;

      case 647:
        // The list is at top - 1 and a trailing node on top only extends the span.
        runner.node = (nf.createNode(ENodeType.T_GruopBy.getId(),frames[top - 1].nodeList,null));
        ((TGroupBy)runner.node).setGROUP(frames[top - 3].token);
        ((TGroupBy)runner.node).setBY(frames[top - 2].token);
        runner.node.setStartToken(frames[top - 3].token);
        runner.node.setEndToken(frames[top].node);
        break;

      case 648:
        // Combines 646 and 647: one unused symbol after BY and a trailing node, so GROUP is at top
        // - 4.
        runner.node = (nf.createNode(ENodeType.T_GruopBy.getId(),frames[top - 1].nodeList,null));
        ((TGroupBy)runner.node).setGROUP(frames[top - 4].token);
        ((TGroupBy)runner.node).setBY(frames[top - 3].token);
        runner.node.setStartToken(frames[top - 4].token);
        runner.node.setEndToken(frames[top].node);
        break;

      case 649:
        // Five symbols: GROUP, BY, list, HAVING, condition; the condition on top is the second
        // argument and also ends the span.
        runner.node = (nf.createNode(ENodeType.T_GruopBy.getId(),frames[top - 2].nodeList,frames[top].node));
        ((TGroupBy)runner.node).setGROUP(frames[top - 4].token);
        ((TGroupBy)runner.node).setBY(frames[top - 3].token);
        ((TGroupBy)runner.node).setHAVING(frames[top - 1].token);
        runner.node.setStartToken(frames[top - 4].token);
        runner.node.setEndToken(frames[top].node);
        break;

      case 650:
        // The having part comes first: HAVING at top - 4, condition at top - 3, then GROUP, BY and
        // the list on top, so the span runs from HAVING to the end of the list.
        runner.node = (nf.createNode(ENodeType.T_GruopBy.getId(),frames[top].nodeList,frames[top - 3].node));
        ((TGroupBy)runner.node).setGROUP(frames[top - 2].token);
        ((TGroupBy)runner.node).setBY(frames[top - 1].token);
        ((TGroupBy)runner.node).setHAVING(frames[top - 4].token);
        runner.node.setStartToken(frames[top - 4].token);
        runner.node.setEndToken(frames[top].nodeList);
        break;

      case 651:
        // HAVING with no grouping list, so the list slot is null and only the HAVING token is
        // stored.
        runner.node = (nf.createNode(ENodeType.T_GruopBy.getId(),null,frames[top].node));
        ((TGroupBy)runner.node).setHAVING(frames[top - 1].token);
        runner.node.setStartToken(frames[top - 1].token);
        runner.node.setEndToken(frames[top].node);
        break;

      case 652:
        // Six symbols: an unused symbol at top - 3 sits between BY and the list, which is at top -
        // 2.
        runner.node = (nf.createNode(ENodeType.T_GruopBy.getId(),frames[top - 2].nodeList,frames[top].node));
        ((TGroupBy)runner.node).setGROUP(frames[top - 5].token);
        ((TGroupBy)runner.node).setBY(frames[top - 4].token);
        ((TGroupBy)runner.node).setHAVING(frames[top - 1].token);
        runner.node.setStartToken(frames[top - 5].token);
        runner.node.setEndToken(frames[top].node);
        break;

      case 653:
        // Six symbols: the list is at top - 3 and an unused symbol at top - 2 comes before HAVING.
        runner.node = (nf.createNode(ENodeType.T_GruopBy.getId(),frames[top - 3].nodeList,frames[top].node));
        ((TGroupBy)runner.node).setGROUP(frames[top - 5].token);
        ((TGroupBy)runner.node).setBY(frames[top - 4].token);
        ((TGroupBy)runner.node).setHAVING(frames[top - 1].token);
        runner.node.setStartToken(frames[top - 5].token);
        runner.node.setEndToken(frames[top].node);
        break;

      case 654:
        // Seven symbols: unused symbols at top - 4 and top - 2 surround the list at top - 3, so
        // GROUP is at top - 6.
        runner.node = (nf.createNode(ENodeType.T_GruopBy.getId(),frames[top - 3].nodeList,frames[top].node));
        ((TGroupBy)runner.node).setGROUP(frames[top - 6].token);
        ((TGroupBy)runner.node).setBY(frames[top - 5].token);
        ((TGroupBy)runner.node).setHAVING(frames[top - 1].token);
        runner.node.setStartToken(frames[top - 6].token);
        runner.node.setEndToken(frames[top].node);
        break;

      case 655:
      { runner.node = null; }
        break;

      case 656:
        // Records only a two-token span for a clause whose contents are not kept; 657 builds the
        // same shape for another rule.
        runner.node = (nf.createNode(ENodeType.T_Dummy.getId()));
        runner.node.setStartToken(frames[top - 1].token);
        runner.node.setEndToken(frames[top].token);
        break;

      case 657:
        runner.node = (nf.createNode(ENodeType.T_Dummy.getId()));
        runner.node.setStartToken(frames[top - 1].token);
        runner.node.setEndToken(frames[top].token);
        break;

      case 658:
      { runner.copyFrom(frames[top]); }
        break;

      case 659:
      { runner.node = null; }
        break;

      case 660:
        // Five symbols with the locked-object list at top - 1; the end is set from that list and
        // then again from the trailing node on top.
        runner.node = (nf.createNode(ENodeType.T_ForUpdate.getId(),frames[top - 1].nodeList));
        runner.node.setStartToken(frames[top - 4].token);
        runner.node.setEndToken(frames[top - 1].nodeList);
        runner.node.setEndToken(frames[top].node);
        break;

      case 661:
        // Locking forms 661 to 664 keep no list and record only their span; 662 sets the end first
        // from top - 1 and then from the node on top.
        runner.node = (nf.createNode(ENodeType.T_ForUpdate.getId()));
        runner.node.setStartToken(frames[top - 2].token);
        runner.node.setEndToken(frames[top].token);
        break;

      case 662:
        runner.node = (nf.createNode(ENodeType.T_ForUpdate.getId()));
        runner.node.setStartToken(frames[top - 2].token);
        runner.node.setEndToken(frames[top - 1].token);
        runner.node.setEndToken(frames[top].node);
        break;

      case 663:
        runner.node = (nf.createNode(ENodeType.T_ForUpdate.getId()));
        runner.node.setStartToken(frames[top - 1].token);
        runner.node.setEndToken(frames[top].token);
        break;

      case 664:
        runner.node = (nf.createNode(ENodeType.T_ForUpdate.getId()));
        runner.node.setStartToken(frames[top - 2].token);
        runner.node.setEndToken(frames[top].node);
        break;

      case 665:
        // Rules 665 to 676 build empty dummies that keep only the source span; the forms ending in
        // a list take their end from frames[top].nodeList.
        runner.node = (nf.createNode(ENodeType.T_Dummy.getId()));
        runner.node.setStartToken(frames[top].token);
        runner.node.setEndToken(frames[top].token);
        break;

      case 666:
        runner.node = (nf.createNode(ENodeType.T_Dummy.getId()));
        runner.node.setStartToken(frames[top - 1].token);
        runner.node.setEndToken(frames[top].nodeList);
        break;

      case 667:
        runner.node = (nf.createNode(ENodeType.T_Dummy.getId()));
        runner.node.setStartToken(frames[top - 3].token);
        runner.node.setEndToken(frames[top].token);
        break;

      case 668:
        runner.node = (nf.createNode(ENodeType.T_Dummy.getId()));
        runner.node.setStartToken(frames[top - 4].token);
        runner.node.setEndToken(frames[top].nodeList);
        break;

      case 669:
        runner.node = (nf.createNode(ENodeType.T_Dummy.getId()));
        runner.node.setStartToken(frames[top].token);
        runner.node.setEndToken(frames[top].token);
        break;

      case 670:
        runner.node = (nf.createNode(ENodeType.T_Dummy.getId()));
        runner.node.setStartToken(frames[top - 1].token);
        runner.node.setEndToken(frames[top].nodeList);
        break;

      case 671:
        runner.node = (nf.createNode(ENodeType.T_Dummy.getId()));
        runner.node.setStartToken(frames[top].token);
        runner.node.setEndToken(frames[top].token);
        break;

      case 672:
        runner.node = (nf.createNode(ENodeType.T_Dummy.getId()));
        runner.node.setStartToken(frames[top - 1].token);
        runner.node.setEndToken(frames[top].nodeList);
        break;

      case 673:
        runner.node = (nf.createNode(ENodeType.T_Dummy.getId()));
        runner.node.setStartToken(frames[top].token);
        runner.node.setEndToken(frames[top].token);
        break;

      case 674:
        runner.node = (nf.createNode(ENodeType.T_Dummy.getId()));
        runner.node.setStartToken(frames[top - 3].token);
        runner.node.setEndToken(frames[top].token);
        break;

      case 675:
        runner.node = (nf.createNode(ENodeType.T_Dummy.getId()));
        runner.node.setStartToken(frames[top - 1].token);
        runner.node.setEndToken(frames[top].nodeList);
        break;

      case 676:
        runner.node = (nf.createNode(ENodeType.T_Dummy.getId()));
        runner.node.setStartToken(frames[top - 4].token);
        runner.node.setEndToken(frames[top].nodeList);
        break;

      case 677:
        // Starts a dummy list from one dummy; 678 appends to it with no separator, since the list
        // is at top - 1.
        runner.nodeList = ((TDummyList)nf.createNode(ENodeType.T_DummyList.getId(),(TDummy)frames[top].node));
        break;

      case 678:
        ((TDummyList)frames[top - 1].nodeList).addDummyItem((TDummy)frames[top].node);
        runner.nodeList = frames[top - 1].nodeList;
        break;

      case 679:
      { runner.copyFrom(frames[top]); }
        break;

      case 680:
      { runner.copyFrom(frames[top]); }
        break;

      case 681:
      { runner.copyFrom(frames[top]); }
        break;

      case 682:
        // Same create-and-append pair as 677 and 678, used by 682 and 683 and again by 686 and
        // 687.
        runner.nodeList = ((TDummyList)nf.createNode(ENodeType.T_DummyList.getId(),(TDummy)frames[top].node));
        break;

      case 683:
        ((TDummyList)frames[top - 1].nodeList).addDummyItem((TDummy)frames[top].node);
        runner.nodeList = frames[top - 1].nodeList;
        break;

      case 684:
      { runner.copyFrom(frames[top]); }
        break;

      case 685:
      { runner.copyFrom(frames[top]); }
        break;

      case 686:
        runner.nodeList = ((TDummyList)nf.createNode(ENodeType.T_DummyList.getId(),(TDummy)frames[top].node));
        break;

      case 687:
        ((TDummyList)frames[top - 1].nodeList).addDummyItem((TDummy)frames[top].node);
        runner.nodeList = frames[top - 1].nodeList;
        break;

      case 688:
      { runner.copyFrom(frames[top]); }
        break;

      case 689:
      { runner.copyFrom(frames[top]); }
        break;

      case 690:
        // Rules 690 to 702 build empty dummies that record only their span, with the start taken
        // as far back as each rule's first symbol.
        runner.node = (nf.createNode(ENodeType.T_Dummy.getId()));
        runner.node.setStartToken(frames[top - 2].token);
        runner.node.setEndToken(frames[top].token);
        break;

      case 691:
        runner.node = (nf.createNode(ENodeType.T_Dummy.getId()));
        runner.node.setStartToken(frames[top - 1].token);
        runner.node.setEndToken(frames[top].token);
        break;

      case 692:
        runner.node = (nf.createNode(ENodeType.T_Dummy.getId()));
        runner.node.setStartToken(frames[top - 1].token);
        runner.node.setEndToken(frames[top].token);
        break;

      case 693:
        runner.node = (nf.createNode(ENodeType.T_Dummy.getId()));
        runner.node.setStartToken(frames[top - 4].token);
        runner.node.setEndToken(frames[top].token);
        break;

      case 694:
        runner.node = (nf.createNode(ENodeType.T_Dummy.getId()));
        runner.node.setStartToken(frames[top - 1].token);
        runner.node.setEndToken(frames[top].token);
        break;

      case 695:
      { runner.copyFrom(frames[top]); }
        break;

      case 696:
        runner.node = (nf.createNode(ENodeType.T_Dummy.getId()));
        runner.node.setStartToken(frames[top - 1].token);
        runner.node.setEndToken(frames[top].token);
        break;

      case 697:
        runner.node = (nf.createNode(ENodeType.T_Dummy.getId()));
        runner.node.setStartToken(frames[top - 4].token);
        runner.node.setEndToken(frames[top].token);
        break;

      case 698:
        runner.node = (nf.createNode(ENodeType.T_Dummy.getId()));
        runner.node.setStartToken(frames[top - 1].token);
        runner.node.setEndToken(frames[top].token);
        break;

      case 699:
        runner.node = (nf.createNode(ENodeType.T_Dummy.getId()));
        runner.node.setStartToken(frames[top - 2].token);
        runner.node.setEndToken(frames[top].token);
        break;

      case 700:
        runner.node = (nf.createNode(ENodeType.T_Dummy.getId()));
        runner.node.setStartToken(frames[top - 2].token);
        runner.node.setEndToken(frames[top].token);
        break;

      case 701:
        runner.node = (nf.createNode(ENodeType.T_Dummy.getId()));
        runner.node.setStartToken(frames[top].token);
        runner.node.setEndToken(frames[top].token);
        break;

      case 702:
        runner.node = (nf.createNode(ENodeType.T_Dummy.getId()));
        runner.node.setStartToken(frames[top - 1].token);
        runner.node.setEndToken(frames[top].node);
        break;

      case 703:
      { runner.node = null; }
        break;

      case 704:
        // Starts an object-name list; rule 705 appends across a separator at top - 1.
        runner.nodeList = ((TObjectNameList)nf.createNode(ENodeType.T_ObjectNameList.getId(),(TObjectName)frames[top].node));
        break;

      case 705:
        ((TObjectNameList)frames[top - 2].nodeList).addObjectName((TObjectName)frames[top].node);
        runner.nodeList = frames[top - 2].nodeList;
        break;

      case 706:
        // Moves a list into the node slot, so a parent rule that reads frames[...].node gets the
        // list.
        runner.node = frames[top].nodeList;
        break;

      case 707:
      { runner.node = null; }
        break;

      case 708:
        ((TFromTableList)frames[top - 2].nodeList).addFromTable((TFromTable)frames[top].node);
        runner.nodeList = frames[top - 2].nodeList;
        break;

      case 709:
        runner.nodeList = ((TFromTableList)nf.createNode(ENodeType.T_FromTableList.getId(),(TFromTable)frames[top].node));
        break;

    }
  }

}
