/*
 * Turns grammar reductions into parse-tree nodes for compute lists, order-by, group-by and having,
 * for-update, connect-by, from lists, joins and aliases. Each call to reduceRule3 takes a rule id
 * and reads the values of the matched symbols from valueStack, counting back from stackTop. It
 * then stores the result in the node, list or token slot of reducedValue. Lists grow
 * left-recursively: one case makes a list from its first element, and a companion case appends to
 * the list already on the stack and hands that same object up. Most cases set start and end tokens
 * so a node covers the source span of the symbols it replaces. Parenthesised joins are changed in
 * place on the stack, and tempNode, a field rather than a local, holds an intermediate
 * outer-clause node within a single case.
 */
package evriro.gsqlparser;

import evriro.gsqlparser.nodes.ENodeType;
import evriro.gsqlparser.nodes.TAliasClause;
import evriro.gsqlparser.nodes.TComputeExpr;
import evriro.gsqlparser.nodes.TConnectByClause;
import evriro.gsqlparser.nodes.TDummy;
import evriro.gsqlparser.nodes.TDummyList;
import evriro.gsqlparser.nodes.TFromTable;
import evriro.gsqlparser.nodes.TFromTableList;
import evriro.gsqlparser.nodes.TGroupBy;
import evriro.gsqlparser.nodes.TGroupByItem;
import evriro.gsqlparser.nodes.TGroupByItemList;
import evriro.gsqlparser.nodes.TGroupingSetItem;
import evriro.gsqlparser.nodes.TGroupingSetItemList;
import evriro.gsqlparser.nodes.TJoinExpr;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TObjectNameList;
import evriro.gsqlparser.nodes.TOrderByItem;
import evriro.gsqlparser.nodes.TOrderByItemList;
import evriro.gsqlparser.nodes.TPTNodeList;

// Reduction actions for grammar rules 435 to 559: compute expressions, order-by,
// group-by, for-update, hierarchical and from/join/alias clauses.
class DdlReductionActions extends TCustomParser {
    /**
     * The switch has no default branch, so an id outside 435 to 559 leaves reducedValue untouched.
     * In every case, offset 0 (valueStack[stackTop]) is the last symbol of the matched rule and
     * stackTop-k is the symbol k places to its left. Each case either fills the node, list or
     * token slot of reducedValue or passes the last symbol through with copyFrom. Symbols a case
     * never reads, such as keywords or separators, change only the offsets of the ones it does
     * read.
     */
    private void reduceRule3(int ruleId){
        switch (ruleId){
            // Starts a compute-expression list from its only element. Case 436 then grows this
            // same list object one element at a time.
            case 435:
                reducedValue.node = nf.createPTNodeList((TComputeExpr)valueStack[stackTop].node);
                break;
            // Appends the element at stackTop to the list two places to its left; the symbol
            // between them is never read. The same list object is handed up. Example: for three
            // items, case 435 builds [x], then two reductions of 436 make it [x, y] and then [x,
            // y, z], still one object.
            case 436:
                ((TPTNodeList)valueStack[stackTop-2].node).addNode((TComputeExpr)valueStack[stackTop].node);
                reducedValue.node = valueStack[stackTop-2].node;
                break;
            // Three symbols: the operand at stackTop-1 is wrapped with cftNone, and the first and
            // last tokens bound the span.
            case 437:
                reducedValue.node = nf.createNode(ENodeType.T_ComputeExpr.getId(),EComputeFunctionType.cftNone,valueStack[stackTop-1].node);
                reducedValue.node.setStartToken(valueStack[stackTop-2].token);
                reducedValue.node.setEndToken(valueStack[stackTop].token);
                break;
            // Cases 438 to 444 share one four-symbol shape and differ only in the
            // EComputeFunctionType: cftCount, cftMax, cftMin, cftSum, cftAvg, cftStdev and cftVar.
            // The token at stackTop-3 starts the span, stackTop-2 is not read, the operand is at
            // stackTop-1, and the closing token at stackTop ends the span.
            case 438:
                reducedValue.node = nf.createNode(ENodeType.T_ComputeExpr.getId(),EComputeFunctionType.cftCount,valueStack[stackTop-1].node);
                reducedValue.node.setStartToken(valueStack[stackTop-3].token);
                reducedValue.node.setEndToken(valueStack[stackTop].token);
                break;
            case 439:
                reducedValue.node = nf.createNode(ENodeType.T_ComputeExpr.getId(),EComputeFunctionType.cftMax,valueStack[stackTop-1].node);
                reducedValue.node.setStartToken(valueStack[stackTop-3].token);
                reducedValue.node.setEndToken(valueStack[stackTop].token);
                break;
            case 440:
                reducedValue.node = nf.createNode(ENodeType.T_ComputeExpr.getId(),EComputeFunctionType.cftMin,valueStack[stackTop-1].node);
                reducedValue.node.setStartToken(valueStack[stackTop-3].token);
                reducedValue.node.setEndToken(valueStack[stackTop].token);
                break;
            case 441:
                reducedValue.node = nf.createNode(ENodeType.T_ComputeExpr.getId(),EComputeFunctionType.cftSum,valueStack[stackTop-1].node);
                reducedValue.node.setStartToken(valueStack[stackTop-3].token);
                reducedValue.node.setEndToken(valueStack[stackTop].token);
                break;
            case 442:
                reducedValue.node = nf.createNode(ENodeType.T_ComputeExpr.getId(),EComputeFunctionType.cftAvg,valueStack[stackTop-1].node);
                reducedValue.node.setStartToken(valueStack[stackTop-3].token);
                reducedValue.node.setEndToken(valueStack[stackTop].token);
                break;
            case 443:
                reducedValue.node = nf.createNode(ENodeType.T_ComputeExpr.getId(),EComputeFunctionType.cftStdev,valueStack[stackTop-1].node);
                reducedValue.node.setStartToken(valueStack[stackTop-3].token);
                reducedValue.node.setEndToken(valueStack[stackTop].token);
                break;
            case 444:
                reducedValue.node = nf.createNode(ENodeType.T_ComputeExpr.getId(),EComputeFunctionType.cftVar,valueStack[stackTop-1].node);
                reducedValue.node.setStartToken(valueStack[stackTop-3].token);
                reducedValue.node.setEndToken(valueStack[stackTop].token);
                break;
            // Starts an order-by list from its first item. Case 446 appends later items to the
            // same object.
            case 445:
                reducedValue.list = (TOrderByItemList)nf.createNode(ENodeType.T_OrderByItemList.getId(),(TOrderByItem)valueStack[stackTop].node);
                break;
            // Appends the order item at stackTop to the list at stackTop-2 and passes that same
            // list up; the middle symbol is not read.
            case 446:
                ((TOrderByItemList)valueStack[stackTop-2].list).addOrderByItem((TOrderByItem)valueStack[stackTop].node);
                reducedValue.list = valueStack[stackTop-2].list;
                break;
            // The expression two places left becomes the order item's child and the start of its
            // span. setSortTypeByToken reads whatever token the symbol at stackTop-1 carries.
            case 447:
                reducedValue.node = nf.createNode(ENodeType.T_OrderByItem.getId(),valueStack[stackTop-2].node);
                ((TOrderByItem)reducedValue.node).setSortTypeByToken(valueStack[stackTop-1].token);
                reducedValue.node.setStartToken(valueStack[stackTop-2].node);
                reducedValue.node.setEndToken(valueStack[stackTop-2].node);
                reducedValue.node.setEndToken(valueStack[stackTop-1].token);
                reducedValue.node.setEndToken(valueStack[stackTop].node);
                break;
            // Passes up only the token, not a node or list.
            case 448:
                reducedValue.token = valueStack[stackTop].token;
                break;
            // Passes the single symbol's value up unchanged through copyFrom.
            case 449:
                reducedValue.copyFrom(valueStack[stackTop]);
                break;
            case 450:
                reducedValue.copyFrom(valueStack[stackTop]);
                break;
            // Empty alternative: the token slot is set to null, so a rule that uses it can test
            // for absence with a null check, as case 479 does with its own optional token.
            case 451:
                reducedValue.token = null;
                break;
            // Keeps the token at stackTop-1 as the T_Dummy payload and spans from it to the token
            // at stackTop. Case 453 has the same shape.
            case 452:
                reducedValue.node = nf.createNode(ENodeType.T_Dummy.getId(),valueStack[stackTop-1].token);
                reducedValue.node.setStartToken(valueStack[stackTop-1].token);
                reducedValue.node.setEndToken(valueStack[stackTop].token);
                break;
            case 453:
                reducedValue.node = nf.createNode(ENodeType.T_Dummy.getId(),valueStack[stackTop-1].token);
                reducedValue.node.setStartToken(valueStack[stackTop-1].token);
                reducedValue.node.setEndToken(valueStack[stackTop].token);
                break;
            // Empty alternative: the node slot is null, so no node is built for the missing part.
            case 454:
                reducedValue.node = null;
                break;
            // Wraps one grouping element as a T_GruopByItem whose span is exactly that element's
            // span.
            case 455:
                reducedValue.node = nf.createNode(ENodeType.T_GruopByItem.getId(),valueStack[stackTop].node);
                reducedValue.node.setStartToken(valueStack[stackTop].node);
                reducedValue.node.setEndToken(valueStack[stackTop].node);
                break;
            // Appends the grouping-set item at stackTop to the list two places left and hands that
            // same list up. Case 457 creates the list from its first item.
            case 456:
                ((TGroupingSetItemList)valueStack[stackTop-2].list).addGroupingSetItem((TGroupingSetItem)valueStack[stackTop].node);
                reducedValue.list = valueStack[stackTop-2].list;
                break;
            case 457:
                reducedValue.list = (TGroupingSetItemList)nf.createNode(ENodeType.T_GroupingSetItemList.getId(),(TGroupingSetItem)valueStack[stackTop].node);
                break;
            // Copies the span from the child's own start and end tokens through getStartToken and
            // getEndToken, rather than passing the child node to the setters.
            case 458:
                reducedValue.node = nf.createNode(ENodeType.T_GroupingSetItem.getId(),valueStack[stackTop].node);
                reducedValue.node.setStartToken(valueStack[stackTop].node.getStartToken());
                reducedValue.node.setEndToken(valueStack[stackTop].node.getEndToken());
                break;
            // Starts the group-by item list from its first item. Case 460 appends later items to
            // the same list object.
            case 459:
                reducedValue.list = (TGroupByItemList)nf.createNode(ENodeType.T_GruopByItemList.getId(),(TGroupByItem)valueStack[stackTop].node);
                break;
            case 460:
                ((TGroupByItemList)valueStack[stackTop-2].list).addGroupByItem((TGroupByItem)valueStack[stackTop].node);
                reducedValue.list = valueStack[stackTop-2].list;
                break;
            // GROUP BY with no having part. The list is at stackTop, the GROUP and BY tokens are
            // at the two places before it, and the having child is passed as null. The span ends
            // on the list because nothing follows it.
            case 461:
                reducedValue.node = nf.createNode(ENodeType.T_GruopBy.getId(),valueStack[stackTop].list,null);
                ((TGroupBy)reducedValue.node).setGROUP(valueStack[stackTop-2].token);
                ((TGroupBy)reducedValue.node).setBY(valueStack[stackTop-1].token);
                reducedValue.node.setStartToken(valueStack[stackTop-2].token);
                reducedValue.node.setEndToken(valueStack[stackTop].list);
                break;
            // Same as case 461 with one more symbol, at stackTop-1, between BY and the list. That
            // symbol is not read, so GROUP moves to stackTop-3 and BY to stackTop-2.
            case 462:
                reducedValue.node = nf.createNode(ENodeType.T_GruopBy.getId(),valueStack[stackTop].list,null);
                ((TGroupBy)reducedValue.node).setGROUP(valueStack[stackTop-3].token);
                ((TGroupBy)reducedValue.node).setBY(valueStack[stackTop-2].token);
                reducedValue.node.setStartToken(valueStack[stackTop-3].token);
                reducedValue.node.setEndToken(valueStack[stackTop].list);
                break;
            // Group list followed by a having part, five symbols: GROUP at stackTop-4, BY at
            // stackTop-3, the list at stackTop-2, HAVING at stackTop-1 and the condition at
            // stackTop. The span ends on the condition because it comes last.
            case 463:
                reducedValue.node = nf.createNode(ENodeType.T_GruopBy.getId(),valueStack[stackTop-2].list,valueStack[stackTop].node);
                ((TGroupBy)reducedValue.node).setGROUP(valueStack[stackTop-4].token);
                ((TGroupBy)reducedValue.node).setBY(valueStack[stackTop-3].token);
                ((TGroupBy)reducedValue.node).setHAVING(valueStack[stackTop-1].token);
                reducedValue.node.setStartToken(valueStack[stackTop-4].token);
                reducedValue.node.setEndToken(valueStack[stackTop].node);
                break;
            // Having part written before the group list: HAVING is at stackTop-4 and its condition
            // at stackTop-3, followed by GROUP, BY and the list. The children are still passed
            // list first and condition second, so the node has the same shape in either source
            // order. Its span runs from the HAVING token to the list.
            case 464:
                reducedValue.node = nf.createNode(ENodeType.T_GruopBy.getId(),valueStack[stackTop].list,valueStack[stackTop-3].node);
                ((TGroupBy)reducedValue.node).setGROUP(valueStack[stackTop-2].token);
                ((TGroupBy)reducedValue.node).setBY(valueStack[stackTop-1].token);
                ((TGroupBy)reducedValue.node).setHAVING(valueStack[stackTop-4].token);
                reducedValue.node.setStartToken(valueStack[stackTop-4].token);
                reducedValue.node.setEndToken(valueStack[stackTop].list);
                break;
            // Having part with no group list. The list argument is null and setGROUP and setBY are
            // never called, so only the HAVING token is recorded.
            case 465:
                reducedValue.node = nf.createNode(ENodeType.T_GruopBy.getId(),null,valueStack[stackTop].node);
                ((TGroupBy)reducedValue.node).setHAVING(valueStack[stackTop-1].token);
                reducedValue.node.setStartToken(valueStack[stackTop-1].token);
                reducedValue.node.setEndToken(valueStack[stackTop].node);
                break;
            // Same as case 463 with one unread symbol, at stackTop-3, between BY and the list.
            // GROUP moves to stackTop-5 and BY to stackTop-4, while the list, HAVING and condition
            // keep their offsets.
            case 466:
                reducedValue.node = nf.createNode(ENodeType.T_GruopBy.getId(),valueStack[stackTop-2].list,valueStack[stackTop].node);
                ((TGroupBy)reducedValue.node).setGROUP(valueStack[stackTop-5].token);
                ((TGroupBy)reducedValue.node).setBY(valueStack[stackTop-4].token);
                ((TGroupBy)reducedValue.node).setHAVING(valueStack[stackTop-1].token);
                reducedValue.node.setStartToken(valueStack[stackTop-5].token);
                reducedValue.node.setEndToken(valueStack[stackTop].node);
                break;
            // Empty alternative: a null node stands for the missing clause.
            case 467:
                reducedValue.node = null;
                break;
            // Passes the single symbol's value up through copyFrom.
            case 468:
                reducedValue.copyFrom(valueStack[stackTop]);
                break;
            // Empty alternative yielding a null node.
            case 469:
                reducedValue.node = null;
                break;
            // The list at stackTop becomes the for-update node's only child, and its span starts
            // three symbols earlier. The two symbols in between are not read.
            case 470:
                reducedValue.node = nf.createNode(ENodeType.T_ForUpdate.getId(),valueStack[stackTop].list);
                reducedValue.node.setStartToken(valueStack[stackTop-3].token);
                reducedValue.node.setEndToken(valueStack[stackTop].list);
                break;
            // Cases 471 and 472 build a for-update node with no child. They differ only in how
            // many tokens the span covers: three here and two in case 472.
            case 471:
                reducedValue.node = nf.createNode(ENodeType.T_ForUpdate.getId());
                reducedValue.node.setStartToken(valueStack[stackTop-2].token);
                reducedValue.node.setEndToken(valueStack[stackTop].token);
                break;
            case 472:
                reducedValue.node = nf.createNode(ENodeType.T_ForUpdate.getId());
                reducedValue.node.setStartToken(valueStack[stackTop-1].token);
                reducedValue.node.setEndToken(valueStack[stackTop].token);
                break;
            // Wraps a single clause node; the new node's span is that clause's span.
            case 473:
                reducedValue.node = nf.createNode(ENodeType.T_Hierarchical.getId(),valueStack[stackTop].node);
                reducedValue.node.setStartToken(valueStack[stackTop].node);
                reducedValue.node.setEndToken(valueStack[stackTop].node);
                break;
            // Two clause nodes, at stackTop-3 and stackTop, become the children, with two unread
            // symbols between them. The span runs from the first node to the second.
            case 474:
                reducedValue.node = nf.createNode(ENodeType.T_Hierarchical.getId(),valueStack[stackTop-3].node,valueStack[stackTop].node);
                reducedValue.node.setStartToken(valueStack[stackTop-3].node);
                reducedValue.node.setEndToken(valueStack[stackTop].node);
                break;
            // The node at stackTop is passed as the first argument and the node at stackTop-1 as
            // the second, the reverse of their source order. The span starts at the token at
            // stackTop-3, and stackTop-2 is not read.
            case 475:
                reducedValue.node = nf.createNode(ENodeType.T_Hierarchical.getId(),valueStack[stackTop].node,valueStack[stackTop-1].node);
                reducedValue.node.setStartToken(valueStack[stackTop-3].token);
                reducedValue.node.setEndToken(valueStack[stackTop].node);
                break;
            // Empty alternative yielding a null node.
            case 476:
                reducedValue.node = null;
                break;
            // Starts a list of connect-by clauses from its first clause. Case 478 grows the same
            // list.
            case 477:
                reducedValue.node = nf.createPTNodeList((TConnectByClause)valueStack[stackTop].node);
                break;
            // Appends with nothing in between: the existing list sits directly left of the new
            // clause, at stackTop-1, and that same list object is handed up.
            case 478:
                ((TPTNodeList)valueStack[stackTop-1].node).addNode((TConnectByClause)valueStack[stackTop].node);
                reducedValue.node = valueStack[stackTop-1].node;
                break;
            // noCycle is true only when the optional symbol at stackTop-1 carried a non-null
            // token. An empty alternative that sets the token to null, as case 481 does, makes it
            // false. The condition at stackTop is the only child, and the span starts at the token
            // at stackTop-3.
            case 479:
                reducedValue.node = nf.createNode(ENodeType.T_ConnectByClause.getId(),valueStack[stackTop].node);
                ((TConnectByClause)reducedValue.node).setNoCycle(valueStack[stackTop-1].token != null);
                reducedValue.node.setStartToken(valueStack[stackTop-3].token);
                reducedValue.node.setEndToken(valueStack[stackTop].node);
                break;
            // Passes the present optional symbol through unchanged.
            case 480:
                reducedValue.copyFrom(valueStack[stackTop]);
                break;
            // Empty alternative: the token is set to null.
            case 481:
                reducedValue.token = null;
                break;
            // Builds a T_Dummy with no child, used only to mark the span from the token at
            // stackTop-1 to the node at stackTop.
            case 482:
                reducedValue.node = nf.createNode(ENodeType.T_Dummy.getId());
                reducedValue.node.setStartToken(valueStack[stackTop-1].token);
                reducedValue.node.setEndToken(valueStack[stackTop].node);
                break;
            // Empty alternative yielding a null node.
            case 483:
                reducedValue.node = null;
                break;
            // Starts an object-name list from one name. Case 485 appends later names to the same
            // list.
            case 484:
                reducedValue.list = (TObjectNameList)nf.createNode(ENodeType.T_ObjectNameList.getId(),(TObjectName)valueStack[stackTop].node);
                break;
            // Appends the name at stackTop to the list at stackTop-2 and passes that same list up;
            // the middle symbol is not read.
            case 485:
                ((TObjectNameList)valueStack[stackTop-2].list).addObjectName((TObjectName)valueStack[stackTop].node);
                reducedValue.list = valueStack[stackTop-2].list;
                break;
            // Moves the list built below into the node slot, so the rule that consumes this symbol
            // reads it through .node instead of .list.
            case 486:
                reducedValue.node = valueStack[stackTop].list;
                break;
            // Appends one table to the from-table list two places left and keeps the same list
            // object.
            case 487:
                ((TFromTableList)valueStack[stackTop-2].list).addFromTable((TFromTable)valueStack[stackTop].node);
                reducedValue.list = valueStack[stackTop-2].list;
                break;
            // Starts a from-table list from its first table.
            case 488:
                reducedValue.list = (TFromTableList)nf.createNode(ENodeType.T_FromTableList.getId(),(TFromTable)valueStack[stackTop].node);
                break;
            // Passes the single symbol's value up unchanged.
            case 489:
                reducedValue.copyFrom(valueStack[stackTop]);
                break;
            // Builds a childless T_Dummy spanning four symbols. Only the first and last tokens are
            // read.
            case 490:
                reducedValue.node = nf.createNode(ENodeType.T_Dummy.getId());
                reducedValue.node.setStartToken(valueStack[stackTop-3].token);
                reducedValue.node.setEndToken(valueStack[stackTop].token);
                break;
            // Empty alternative yielding a null node.
            case 491:
                reducedValue.node = null;
                break;
            // Passes the single symbol's value up unchanged. Case 282 does the same.
            case 492:
                reducedValue.copyFrom(valueStack[stackTop]);
                break;
            case 493:
                reducedValue.copyFrom(valueStack[stackTop]);
                break;
            // Starts a dummy list from its first item. Case 495 appends further items to the same
            // list.
            case 494:
                reducedValue.list = (TDummyList)nf.createNode(ENodeType.T_DummyList.getId(),(TDummy)valueStack[stackTop].node);
                break;
            // Appends the item at stackTop to the list two places left and hands that same list
            // up.
            case 495:
                ((TDummyList)valueStack[stackTop-2].list).addDummyItem((TDummy)valueStack[stackTop].node);
                reducedValue.list = valueStack[stackTop-2].list;
                break;
            // The token at stackTop-1 is the T_Dummy payload, and the span runs from it to the
            // node at stackTop. Case 497 is the same with one unread symbol between, which moves
            // the token to stackTop-2.
            case 496:
                reducedValue.node = nf.createNode(ENodeType.T_Dummy.getId(),valueStack[stackTop-1].token);
                reducedValue.node.setStartToken(valueStack[stackTop-1].token);
                reducedValue.node.setEndToken(valueStack[stackTop].node);
                break;
            case 497:
                reducedValue.node = nf.createNode(ENodeType.T_Dummy.getId(),valueStack[stackTop-2].token);
                reducedValue.node.setStartToken(valueStack[stackTop-2].token);
                reducedValue.node.setEndToken(valueStack[stackTop].node);
                break;
            // Passes the single symbol's value up through copyFrom. Case 307 is identical.
            case 498:
                reducedValue.copyFrom(valueStack[stackTop]);
                break;
            case 499:
                reducedValue.copyFrom(valueStack[stackTop]);
                break;
            // Cases 500 to 505 store the first token of the rule with setTableonly and use it as
            // the start of the span. Cases 500, 502 and 504 take the table expression from
            // stackTop-1 and end on the closing token. Cases 501, 503 and 505 take it from
            // stackTop-2, add the alias at stackTop as the second argument, and end on the alias.
            case 500:
                reducedValue.node = nf.createNode(ENodeType.T_FromTable.getId(),valueStack[stackTop-1].node);
                ((TFromTable)reducedValue.node).setTableonly(valueStack[stackTop-3].token);
                reducedValue.node.setStartToken(valueStack[stackTop-3].token);
                reducedValue.node.setEndToken(valueStack[stackTop].token);
                break;
            case 501:
                reducedValue.node = nf.createNode(ENodeType.T_FromTable.getId(),valueStack[stackTop-2].node,valueStack[stackTop].node);
                ((TFromTable)reducedValue.node).setTableonly(valueStack[stackTop-4].token);
                reducedValue.node.setStartToken(valueStack[stackTop-4].token);
                reducedValue.node.setEndToken(valueStack[stackTop].node);
                break;
            case 502:
                reducedValue.node = nf.createNode(ENodeType.T_FromTable.getId(),valueStack[stackTop-1].node);
                ((TFromTable)reducedValue.node).setTableonly(valueStack[stackTop-3].token);
                reducedValue.node.setStartToken(valueStack[stackTop-3].token);
                reducedValue.node.setEndToken(valueStack[stackTop].token);
                break;
            case 503:
                reducedValue.node = nf.createNode(ENodeType.T_FromTable.getId(),valueStack[stackTop-2].node,valueStack[stackTop].node);
                ((TFromTable)reducedValue.node).setTableonly(valueStack[stackTop-4].token);
                reducedValue.node.setStartToken(valueStack[stackTop-4].token);
                reducedValue.node.setEndToken(valueStack[stackTop].node);
                break;
            // Has one more unread symbol after the leading token than case 502, so that token
            // moves to stackTop-4. Case 505 does the same relative to case 503, moving it to
            // stackTop-5.
            case 504:
                reducedValue.node = nf.createNode(ENodeType.T_FromTable.getId(),valueStack[stackTop-1].node);
                ((TFromTable)reducedValue.node).setTableonly(valueStack[stackTop-4].token);
                reducedValue.node.setStartToken(valueStack[stackTop-4].token);
                reducedValue.node.setEndToken(valueStack[stackTop].token);
                break;
            case 505:
                reducedValue.node = nf.createNode(ENodeType.T_FromTable.getId(),valueStack[stackTop-2].node,valueStack[stackTop].node);
                ((TFromTable)reducedValue.node).setTableonly(valueStack[stackTop-5].token);
                reducedValue.node.setStartToken(valueStack[stackTop-5].token);
                reducedValue.node.setEndToken(valueStack[stackTop].node);
                break;
            // An object name alone used as a table: the name node is both the only child and the
            // whole span.
            case 506:
                reducedValue.node = nf.createNode(ENodeType.T_FromTable.getId(),(TObjectName)valueStack[stackTop].node);
                reducedValue.node.setStartToken(valueStack[stackTop].node);
                reducedValue.node.setEndToken(valueStack[stackTop].node);
                break;
            // The object name at stackTop-1 is the first argument and the alias node at stackTop
            // the second. The span covers both.
            case 507:
                reducedValue.node = nf.createNode(ENodeType.T_FromTable.getId(),(TObjectName)valueStack[stackTop-1].node,valueStack[stackTop].node);
                reducedValue.node.setStartToken(valueStack[stackTop-1].node);
                reducedValue.node.setEndToken(valueStack[stackTop].node);
                break;
            // Wraps a node other than a bare object name as a from-table, with the same span as
            // that node.
            case 508:
                reducedValue.node = nf.createNode(ENodeType.T_FromTable.getId(),valueStack[stackTop].node);
                reducedValue.node.setStartToken(valueStack[stackTop].node);
                reducedValue.node.setEndToken(valueStack[stackTop].node);
                break;
            // Same as case 508 with an alias node at stackTop passed as the second argument, so
            // the span stretches to the alias.
            case 509:
                reducedValue.node = nf.createNode(ENodeType.T_FromTable.getId(),valueStack[stackTop-1].node,valueStack[stackTop].node);
                reducedValue.node.setStartToken(valueStack[stackTop-1].node);
                reducedValue.node.setEndToken(valueStack[stackTop].node);
                break;
            // Another single-node form, with the same handling as case 508.
            case 510:
                reducedValue.node = nf.createNode(ENodeType.T_FromTable.getId(),valueStack[stackTop].node);
                reducedValue.node.setStartToken(valueStack[stackTop].node);
                reducedValue.node.setEndToken(valueStack[stackTop].node);
                break;
            // Wraps a join that sits between two tokens and has an alias. The guard means only the
            // first wrapping stores a type. Example: for a left join inside two pairs of brackets,
            // the inner reduction (511 or 524) stores left and sets nested; the outer one sees
            // nested and skips the copy. So original_jontype stays left rather than becoming
            // nested.
            case 511:
                // keep the original join type before marking the join as nested
                if (((TJoinExpr)valueStack[stackTop-2].node).getJointype() != EJoinType.nested)
                {
                    ((TJoinExpr)valueStack[stackTop-2].node).original_jontype = ((TJoinExpr)valueStack[stackTop-2].node).getJointype();
                }
                ((TJoinExpr)valueStack[stackTop-2].node).setJointype(EJoinType.nested);
                // The join node on the stack is changed in place: its span is set to the
                // bracketing tokens at stackTop-3 and stackTop-1, and the alias at stackTop is
                // attached to the join itself. The new from-table wraps that join and also spans
                // the alias.
                valueStack[stackTop-2].node.setStartToken(valueStack[stackTop-3].token);
                valueStack[stackTop-2].node.setEndToken(valueStack[stackTop-1].token);
                ((TJoinExpr)valueStack[stackTop-2].node).setAliasClause((TAliasClause)valueStack[stackTop].node);

                reducedValue.node = nf.createNode(ENodeType.T_FromTable.getId(),valueStack[stackTop-2].node);
                reducedValue.node.setStartToken(valueStack[stackTop-3].token);
                reducedValue.node.setEndToken(valueStack[stackTop].node);
                break;
            // Wraps the node at stackTop-2, with the node at stackTop-1 as the second argument,
            // between the tokens at stackTop-3 and stackTop.
            case 512:
                reducedValue.node = nf.createNode(ENodeType.T_FromTable.getId(),valueStack[stackTop-2].node,valueStack[stackTop-1].node);
                reducedValue.node.setStartToken(valueStack[stackTop-3].token);
                reducedValue.node.setEndToken(valueStack[stackTop].token);
                break;
            // Like case 512 moved one place left: the nodes are at stackTop-3 and stackTop-2 and
            // the symbol at stackTop-1 is not read. The span runs from the token at stackTop-4 to
            // the node at stackTop, which is not itself a child.
            case 513:
                reducedValue.node = nf.createNode(ENodeType.T_FromTable.getId(),valueStack[stackTop-3].node,valueStack[stackTop-2].node);
                reducedValue.node.setStartToken(valueStack[stackTop-4].token);
                reducedValue.node.setEndToken(valueStack[stackTop].node);
                break;
            // Builds the T_InformixOuterClause in tempNode first so it can carry its own span,
            // then wraps it in a from-table with the same span. tempNode is reassigned by each of
            // cases 514, 515, 518 and 519, so its value is only meaningful within the case that
            // set it.
            case 514:
                tempNode = nf.createNode(ENodeType.T_InformixOuterClause.getId(),valueStack[stackTop].node);
                tempNode.setStartToken(valueStack[stackTop-1].token);
                tempNode.setEndToken(valueStack[stackTop].node);

                reducedValue.node = nf.createNode(ENodeType.T_FromTable.getId(),tempNode);
                reducedValue.node.setStartToken(valueStack[stackTop-1].token);
                reducedValue.node.setEndToken(valueStack[stackTop].node);
                break;
            // List form: the list at stackTop-1 sits between tokens at stackTop-3 and stackTop.
            // The outer clause and the from-table both take that span; stackTop-2 is not read.
            case 515:
                tempNode = nf.createNode(ENodeType.T_InformixOuterClause.getId(),valueStack[stackTop-1].list);
                tempNode.setStartToken(valueStack[stackTop-3].token);
                tempNode.setEndToken(valueStack[stackTop].token);

                reducedValue.node = nf.createNode(ENodeType.T_FromTable.getId(),tempNode);
                reducedValue.node.setStartToken(valueStack[stackTop-3].token);
                reducedValue.node.setEndToken(valueStack[stackTop].token);
                break;
            // Cases 516 and 517 repeat cases 506 and 507: an object name alone, or with an alias
            // node at stackTop.
            case 516:
                reducedValue.node = nf.createNode(ENodeType.T_FromTable.getId(),(TObjectName)valueStack[stackTop].node);
                reducedValue.node.setStartToken(valueStack[stackTop].node);
                reducedValue.node.setEndToken(valueStack[stackTop].node);
                break;
            case 517:
                reducedValue.node = nf.createNode(ENodeType.T_FromTable.getId(),(TObjectName)valueStack[stackTop-1].node,valueStack[stackTop].node);
                reducedValue.node.setStartToken(valueStack[stackTop-1].node);
                reducedValue.node.setEndToken(valueStack[stackTop].node);
                break;
            // Cases 518 and 519 repeat cases 514 and 515, with tempNode set afresh before it is
            // wrapped.
            case 518:
                tempNode = nf.createNode(ENodeType.T_InformixOuterClause.getId(),valueStack[stackTop].node);
                tempNode.setStartToken(valueStack[stackTop-1].token);
                tempNode.setEndToken(valueStack[stackTop].node);

                reducedValue.node = nf.createNode(ENodeType.T_FromTable.getId(),tempNode);
                reducedValue.node.setStartToken(valueStack[stackTop-1].token);
                reducedValue.node.setEndToken(valueStack[stackTop].node);
                break;
            case 519:
                tempNode = nf.createNode(ENodeType.T_InformixOuterClause.getId(),valueStack[stackTop-1].list);
                tempNode.setStartToken(valueStack[stackTop-3].token);
                tempNode.setEndToken(valueStack[stackTop].token);

                reducedValue.node = nf.createNode(ENodeType.T_FromTable.getId(),tempNode);
                reducedValue.node.setStartToken(valueStack[stackTop-3].token);
                reducedValue.node.setEndToken(valueStack[stackTop].token);
                break;
            // Appends to the from-table list two places left and hands the same object up. Case
            // 521 creates the list from its first table.
            case 520:
                ((TFromTableList)valueStack[stackTop-2].list).addFromTable((TFromTable)valueStack[stackTop].node);
                reducedValue.list = valueStack[stackTop-2].list;
                break;
            case 521:
                reducedValue.list = (TFromTableList)nf.createNode(ENodeType.T_FromTableList.getId(),(TFromTable)valueStack[stackTop].node);
                break;
            // Passes the single symbol's value up through copyFrom, as case 452 also does.
            case 522:
                reducedValue.copyFrom(valueStack[stackTop]);
                break;
            case 523:
                reducedValue.copyFrom(valueStack[stackTop]);
                break;
            // A bracketed join is returned as itself rather than wrapped in a new node. The same
            // object moves up, marked nested, with its span set to the tokens at stackTop-2 and
            // stackTop. Because the object is reused, a later case 511 or 524 on it finds nested
            // and keeps the join type stored the first time.
            case 524:
                // keep the original join type before marking the join as nested
                if (((TJoinExpr)valueStack[stackTop-1].node).getJointype() != EJoinType.nested)
                {
                    ((TJoinExpr)valueStack[stackTop-1].node).original_jontype = ((TJoinExpr)valueStack[stackTop-1].node).getJointype();
                }
                ((TJoinExpr)valueStack[stackTop-1].node).setJointype(EJoinType.nested);
                reducedValue.node = valueStack[stackTop-1].node;
                reducedValue.node.setStartToken(valueStack[stackTop-2].token);
                reducedValue.node.setEndToken(valueStack[stackTop].token);
                break;
            // Cross join: the left operand is at stackTop-3 and the right at stackTop, with two
            // unread symbols between. No join condition is set.
            case 525:
                reducedValue.node = nf.createNode(ENodeType.T_JoinExpr.getId(),valueStack[stackTop-3].node,valueStack[stackTop].node);
                ((TJoinExpr)reducedValue.node).setJointype(EJoinType.cross);
                reducedValue.node.setStartToken(valueStack[stackTop-3].node);
                reducedValue.node.setEndToken(valueStack[stackTop].node);
                break;
            // The join cases from here share one layout. The left operand is at the earliest
            // offset, the right at stackTop-1, and the condition at stackTop, cast to TDummy. The
            // tokens between left and right are not read, so only their count decides the left
            // offset. Example: case 526 matches four symbols, so left is at stackTop-3; case 531
            // matches six, so left is at stackTop-5.
            case 526:
                reducedValue.node = nf.createNode(ENodeType.T_JoinExpr.getId(),valueStack[stackTop-3].node,valueStack[stackTop-1].node);
                ((TJoinExpr)reducedValue.node).setJointype(EJoinType.join);
                ((TJoinExpr)reducedValue.node).setJoinCondition((TDummy)valueStack[stackTop].node);
                reducedValue.node.setStartToken(valueStack[stackTop-3].node);
                reducedValue.node.setEndToken(valueStack[stackTop].node);
                break;
            // Cases 527 to 530 and 534 have two unread symbols between the operands, which places
            // the left operand at stackTop-4.
            case 527:
                reducedValue.node = nf.createNode(ENodeType.T_JoinExpr.getId(),valueStack[stackTop-4].node,valueStack[stackTop-1].node);
                ((TJoinExpr)reducedValue.node).setJointype(EJoinType.join);
                ((TJoinExpr)reducedValue.node).setJoinCondition((TDummy)valueStack[stackTop].node);
                reducedValue.node.setStartToken(valueStack[stackTop-4].node);
                reducedValue.node.setEndToken(valueStack[stackTop].node);
                break;
            case 528:
                reducedValue.node = nf.createNode(ENodeType.T_JoinExpr.getId(),valueStack[stackTop-4].node,valueStack[stackTop-1].node);
                ((TJoinExpr)reducedValue.node).setJointype(EJoinType.full);
                ((TJoinExpr)reducedValue.node).setJoinCondition((TDummy)valueStack[stackTop].node);
                reducedValue.node.setStartToken(valueStack[stackTop-4].node);
                reducedValue.node.setEndToken(valueStack[stackTop].node);
                break;
            case 529:
                reducedValue.node = nf.createNode(ENodeType.T_JoinExpr.getId(),valueStack[stackTop-4].node,valueStack[stackTop-1].node);
                ((TJoinExpr)reducedValue.node).setJointype(EJoinType.left);
                ((TJoinExpr)reducedValue.node).setJoinCondition((TDummy)valueStack[stackTop].node);
                reducedValue.node.setStartToken(valueStack[stackTop-4].node);
                reducedValue.node.setEndToken(valueStack[stackTop].node);
                break;
            case 530:
                reducedValue.node = nf.createNode(ENodeType.T_JoinExpr.getId(),valueStack[stackTop-4].node,valueStack[stackTop-1].node);
                ((TJoinExpr)reducedValue.node).setJointype(EJoinType.right);
                ((TJoinExpr)reducedValue.node).setJoinCondition((TDummy)valueStack[stackTop].node);
                reducedValue.node.setStartToken(valueStack[stackTop-4].node);
                reducedValue.node.setEndToken(valueStack[stackTop].node);
                break;
            // Cases 531 to 533, 535 to 537 and 541 have three unread symbols between the operands,
            // which places the left operand at stackTop-5. Cases 535 to 537 give the same types as
            // cases 528 to 530, and case 541 the same as case 534.
            case 531:
                reducedValue.node = nf.createNode(ENodeType.T_JoinExpr.getId(),valueStack[stackTop-5].node,valueStack[stackTop-1].node);
                ((TJoinExpr)reducedValue.node).setJointype(EJoinType.fullouter);
                ((TJoinExpr)reducedValue.node).setJoinCondition((TDummy)valueStack[stackTop].node);
                reducedValue.node.setStartToken(valueStack[stackTop-5].node);
                reducedValue.node.setEndToken(valueStack[stackTop].node);
                break;
            case 532:
                reducedValue.node = nf.createNode(ENodeType.T_JoinExpr.getId(),valueStack[stackTop-5].node,valueStack[stackTop-1].node);
                ((TJoinExpr)reducedValue.node).setJointype(EJoinType.leftouter);
                ((TJoinExpr)reducedValue.node).setJoinCondition((TDummy)valueStack[stackTop].node);
                reducedValue.node.setStartToken(valueStack[stackTop-5].node);
                reducedValue.node.setEndToken(valueStack[stackTop].node);
                break;
            case 533:
                reducedValue.node = nf.createNode(ENodeType.T_JoinExpr.getId(),valueStack[stackTop-5].node,valueStack[stackTop-1].node);
                ((TJoinExpr)reducedValue.node).setJointype(EJoinType.rightouter);
                ((TJoinExpr)reducedValue.node).setJoinCondition((TDummy)valueStack[stackTop].node);
                reducedValue.node.setStartToken(valueStack[stackTop-5].node);
                reducedValue.node.setEndToken(valueStack[stackTop].node);
                break;
            case 534:
                reducedValue.node = nf.createNode(ENodeType.T_JoinExpr.getId(),valueStack[stackTop-4].node,valueStack[stackTop-1].node);
                ((TJoinExpr)reducedValue.node).setJointype(EJoinType.inner);
                ((TJoinExpr)reducedValue.node).setJoinCondition((TDummy)valueStack[stackTop].node);
                reducedValue.node.setStartToken(valueStack[stackTop-4].node);
                reducedValue.node.setEndToken(valueStack[stackTop].node);
                break;
            case 535:
                reducedValue.node = nf.createNode(ENodeType.T_JoinExpr.getId(),valueStack[stackTop-5].node,valueStack[stackTop-1].node);
                ((TJoinExpr)reducedValue.node).setJointype(EJoinType.full);
                ((TJoinExpr)reducedValue.node).setJoinCondition((TDummy)valueStack[stackTop].node);
                reducedValue.node.setStartToken(valueStack[stackTop-5].node);
                reducedValue.node.setEndToken(valueStack[stackTop].node);
                break;
            case 536:
                reducedValue.node = nf.createNode(ENodeType.T_JoinExpr.getId(),valueStack[stackTop-5].node,valueStack[stackTop-1].node);
                ((TJoinExpr)reducedValue.node).setJointype(EJoinType.left);
                ((TJoinExpr)reducedValue.node).setJoinCondition((TDummy)valueStack[stackTop].node);
                reducedValue.node.setStartToken(valueStack[stackTop-5].node);
                reducedValue.node.setEndToken(valueStack[stackTop].node);
                break;
            case 537:
                reducedValue.node = nf.createNode(ENodeType.T_JoinExpr.getId(),valueStack[stackTop-5].node,valueStack[stackTop-1].node);
                ((TJoinExpr)reducedValue.node).setJointype(EJoinType.right);
                ((TJoinExpr)reducedValue.node).setJoinCondition((TDummy)valueStack[stackTop].node);
                reducedValue.node.setStartToken(valueStack[stackTop-5].node);
                reducedValue.node.setEndToken(valueStack[stackTop].node);
                break;
            // Cases 538 to 540 have four unread symbols between the operands, which places the
            // left operand at stackTop-6. Their types match cases 531 to 533.
            case 538:
                reducedValue.node = nf.createNode(ENodeType.T_JoinExpr.getId(),valueStack[stackTop-6].node,valueStack[stackTop-1].node);
                ((TJoinExpr)reducedValue.node).setJointype(EJoinType.fullouter);
                ((TJoinExpr)reducedValue.node).setJoinCondition((TDummy)valueStack[stackTop].node);
                reducedValue.node.setStartToken(valueStack[stackTop-6].node);
                reducedValue.node.setEndToken(valueStack[stackTop].node);
                break;
            case 539:
                reducedValue.node = nf.createNode(ENodeType.T_JoinExpr.getId(),valueStack[stackTop-6].node,valueStack[stackTop-1].node);
                ((TJoinExpr)reducedValue.node).setJointype(EJoinType.leftouter);
                ((TJoinExpr)reducedValue.node).setJoinCondition((TDummy)valueStack[stackTop].node);
                reducedValue.node.setStartToken(valueStack[stackTop-6].node);
                reducedValue.node.setEndToken(valueStack[stackTop].node);
                break;
            case 540:
                reducedValue.node = nf.createNode(ENodeType.T_JoinExpr.getId(),valueStack[stackTop-6].node,valueStack[stackTop-1].node);
                ((TJoinExpr)reducedValue.node).setJointype(EJoinType.rightouter);
                ((TJoinExpr)reducedValue.node).setJoinCondition((TDummy)valueStack[stackTop].node);
                reducedValue.node.setStartToken(valueStack[stackTop-6].node);
                reducedValue.node.setEndToken(valueStack[stackTop].node);
                break;
            case 541:
                reducedValue.node = nf.createNode(ENodeType.T_JoinExpr.getId(),valueStack[stackTop-5].node,valueStack[stackTop-1].node);
                ((TJoinExpr)reducedValue.node).setJointype(EJoinType.inner);
                ((TJoinExpr)reducedValue.node).setJoinCondition((TDummy)valueStack[stackTop].node);
                reducedValue.node.setStartToken(valueStack[stackTop-5].node);
                reducedValue.node.setEndToken(valueStack[stackTop].node);
                break;
            // Passes the single symbol's value up through copyFrom, as case 587 also does.
            case 542:
                reducedValue.copyFrom(valueStack[stackTop]);
                break;
            case 543:
                reducedValue.copyFrom(valueStack[stackTop]);
                break;
            // Wraps the list at stackTop-1 in a T_Dummy that spans from the token at stackTop-3 to
            // the token at stackTop. The symbol at stackTop-2 is not read.
            case 544:
                reducedValue.node = nf.createNode(ENodeType.T_Dummy.getId(),valueStack[stackTop-1].list);
                reducedValue.node.setStartToken(valueStack[stackTop-3].token);
                reducedValue.node.setEndToken(valueStack[stackTop].token);
                break;
            // Wraps the node at stackTop in a T_Dummy whose span starts at the token just before
            // it.
            case 545:
                reducedValue.node = nf.createNode(ENodeType.T_Dummy.getId(),valueStack[stackTop].node);
                reducedValue.node.setStartToken(valueStack[stackTop-1].token);
                reducedValue.node.setEndToken(valueStack[stackTop].node);
                break;
            // Passes the single symbol's value up unchanged.
            case 546:
                reducedValue.copyFrom(valueStack[stackTop]);
                break;
            // Alias with a column list: the name node at stackTop-3 and the list at stackTop-1 are
            // the children. The token at stackTop-4 is kept as the AS token but lies outside the
            // span, which starts at the name and ends on the token at stackTop.
            case 547:
                reducedValue.node = nf.createNode(ENodeType.T_AliasClause.getId(),valueStack[stackTop-3].node,valueStack[stackTop-1].list);
                ((TAliasClause)reducedValue.node).setAsToken(valueStack[stackTop-4].token);
                reducedValue.node.setStartToken(valueStack[stackTop-3].node);
                reducedValue.node.setEndToken(valueStack[stackTop].token);
                break;
            // Same shape as case 547, but with no AS token and with the alias name given as a
            // token rather than a node.
            case 548:
                reducedValue.node = nf.createNode(ENodeType.T_AliasClause.getId(),valueStack[stackTop-3].token,valueStack[stackTop-1].list);
                reducedValue.node.setStartToken(valueStack[stackTop-3].token);
                reducedValue.node.setEndToken(valueStack[stackTop].token);
                break;
            // Cases 549 to 559 each build a single-name alias. Where a token precedes the name, it
            // is stored with setAsToken, yet the span still covers only the name at stackTop.
            case 549:
                reducedValue.node = nf.createNode(ENodeType.T_AliasClause.getId(),valueStack[stackTop].node);
                ((TAliasClause)reducedValue.node).setAsToken(valueStack[stackTop-1].token);
                reducedValue.node.setStartToken(valueStack[stackTop].node);
                reducedValue.node.setEndToken(valueStack[stackTop].node);
                break;
            // No preceding token is read, so the alias holds only the name node. Cases 551, 558
            // and 559 do the same.
            case 550:
                reducedValue.node = nf.createNode(ENodeType.T_AliasClause.getId(),valueStack[stackTop].node);
                reducedValue.node.setStartToken(valueStack[stackTop].node);
                reducedValue.node.setEndToken(valueStack[stackTop].node);
                break;
            case 551:
                reducedValue.node = nf.createNode(ENodeType.T_AliasClause.getId(),valueStack[stackTop].node);
                reducedValue.node.setStartToken(valueStack[stackTop].node);
                reducedValue.node.setEndToken(valueStack[stackTop].node);
                break;
            case 552:
                reducedValue.node = nf.createNode(ENodeType.T_AliasClause.getId(),valueStack[stackTop].node);
                ((TAliasClause)reducedValue.node).setAsToken(valueStack[stackTop-1].token);
                reducedValue.node.setStartToken(valueStack[stackTop].node);
                reducedValue.node.setEndToken(valueStack[stackTop].node);
                break;
            // The name is passed as a token rather than a node, with the preceding token stored as
            // the AS token. Case 555 is the same without an AS token.
            case 553:
                reducedValue.node = nf.createNode(ENodeType.T_AliasClause.getId(),valueStack[stackTop].token);
                ((TAliasClause)reducedValue.node).setAsToken(valueStack[stackTop-1].token);
                reducedValue.node.setStartToken(valueStack[stackTop].token);
                reducedValue.node.setEndToken(valueStack[stackTop].token);
                break;
            // Same as case 552: the name node is at stackTop and the token before it is stored as
            // the AS token. Cases 556 and 557 repeat this form.
            case 554:
                reducedValue.node = nf.createNode(ENodeType.T_AliasClause.getId(),valueStack[stackTop].node);
                ((TAliasClause)reducedValue.node).setAsToken(valueStack[stackTop-1].token);
                reducedValue.node.setStartToken(valueStack[stackTop].node);
                reducedValue.node.setEndToken(valueStack[stackTop].node);
                break;
            case 555:
                reducedValue.node = nf.createNode(ENodeType.T_AliasClause.getId(),valueStack[stackTop].token);
                reducedValue.node.setStartToken(valueStack[stackTop].token);
                reducedValue.node.setEndToken(valueStack[stackTop].token);
                break;
            case 556:
                reducedValue.node = nf.createNode(ENodeType.T_AliasClause.getId(),valueStack[stackTop].node);
                ((TAliasClause)reducedValue.node).setAsToken(valueStack[stackTop-1].token);
                reducedValue.node.setStartToken(valueStack[stackTop].node);
                reducedValue.node.setEndToken(valueStack[stackTop].node);
                break;
            case 557:
                reducedValue.node = nf.createNode(ENodeType.T_AliasClause.getId(),valueStack[stackTop].node);
                ((TAliasClause)reducedValue.node).setAsToken(valueStack[stackTop-1].token);
                reducedValue.node.setStartToken(valueStack[stackTop].node);
                reducedValue.node.setEndToken(valueStack[stackTop].node);
                break;
            case 558:
                reducedValue.node = nf.createNode(ENodeType.T_AliasClause.getId(),valueStack[stackTop].node);
                reducedValue.node.setStartToken(valueStack[stackTop].node);
                reducedValue.node.setEndToken(valueStack[stackTop].node);
                break;
            case 559:
                reducedValue.node = nf.createNode(ENodeType.T_AliasClause.getId(),valueStack[stackTop].node);
                reducedValue.node.setStartToken(valueStack[stackTop].node);
                reducedValue.node.setEndToken(valueStack[stackTop].node);
                break;
        }

    }
}
