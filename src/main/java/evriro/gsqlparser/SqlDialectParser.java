/*
 * Builds syntax-tree nodes for one band of grammar rules in a table-driven SQL parser, covering
 * CTE lists attached to statements, parenthesized and set-operator selects, query hints, distinct,
 * top, into, order by, compute and group by/having clauses. applyReduction2 takes a rule number,
 * reads the values of that rule's symbols from stack relative to top, builds or reuses nodes
 * through the factory nf, and leaves the result in yyval. Child values come from earlier
 * reductions already built, so each case only wires them together and records start and end tokens
 * for source spans. Empty optional rules put null into yyval, and larger rules hand those nulls on
 * to their setters.
 */
package evriro.gsqlparser;

import evriro.gsqlparser.nodes.ENodeType;
import evriro.gsqlparser.nodes.TCTE;
import evriro.gsqlparser.nodes.TCTEList;
import evriro.gsqlparser.nodes.TComputeClauseItem;
import evriro.gsqlparser.nodes.TComputeExpr;
import evriro.gsqlparser.nodes.TConstant;
import evriro.gsqlparser.nodes.TDeleteSqlNode;
import evriro.gsqlparser.nodes.TExpression;
import evriro.gsqlparser.nodes.TForUpdate;
import evriro.gsqlparser.nodes.TFromTableList;
import evriro.gsqlparser.nodes.TGroupBy;
import evriro.gsqlparser.nodes.TGroupByItem;
import evriro.gsqlparser.nodes.TGroupByItemList;
import evriro.gsqlparser.nodes.TGroupingSetItem;
import evriro.gsqlparser.nodes.TGroupingSetItemList;
import evriro.gsqlparser.nodes.TInsertSqlNode;
import evriro.gsqlparser.nodes.TIntoClause;
import evriro.gsqlparser.nodes.TMergeSqlNode;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TObjectNameList;
import evriro.gsqlparser.nodes.TOrderBy;
import evriro.gsqlparser.nodes.TOrderByItem;
import evriro.gsqlparser.nodes.TOrderByItemList;
import evriro.gsqlparser.nodes.TPTNodeList;
import evriro.gsqlparser.nodes.TQueryHint;
import evriro.gsqlparser.nodes.TResultColumnList;
import evriro.gsqlparser.nodes.TRollupCube;
import evriro.gsqlparser.nodes.TSelectDistinct;
import evriro.gsqlparser.nodes.TSelectSqlNode;
import evriro.gsqlparser.nodes.TTopClause;
import evriro.gsqlparser.nodes.TUpdateSqlNode;
import evriro.gsqlparser.nodes.TWhereClause;
import evriro.gsqlparser.nodes.TWithTableLock;

/**
 * None of stack, top, yyval, nf or subquery is declared in this class, so each comes from
 * TCustomParser or one of its ancestors; the switch reads and writes them directly and relies on
 * them being set for the reduction in progress.
 */
class SqlDialectParser extends TCustomParser {
// runs the semantic action of grammar rules 605 to 729 on the value stack
private void applyReduction2(int rule) {
// Offsets follow the value stack: stack[top] holds the last symbol of the rule being reduced and
// stack[top-k] the symbol k places to its left, so a rule of n symbols uses top-(n-1) through top.
// Every case except default writes its result into yyval.
switch (rule) {
// The statement at top takes the CTE list from top-1, and its start token is moved back to the
// token at top-3, the first symbol of this four-symbol rule, so the span covers the whole rule.
case 605 :
((TSelectSqlNode)stack[top].node).cteList = (TCTEList)stack[top-1].list;
yyval.node = stack[top].node;yyval.node.setStartToken(stack[top-3].token);
break;
case 606 :
yyval.node = stack[top].node;
break;
case 607 :
// yyval takes the single child's value through copyFrom instead of building a node.
yyval.copyFrom(stack[top]);
break;
case 608 :
// The kept value sits at top-2, so the two trailing symbols of the rule are not carried into the
// result.
yyval.copyFrom(stack[top-2]);
break;
case 609 :
yyval.copyFrom(stack[top-2]);
break;
case 610 :
yyval.copyFrom(stack[top]);
break;
case 611 :
yyval.copyFrom(stack[top]);
break;
// Same attachment as rule 605 for an insert node; this rule is one symbol shorter, so the start
// token comes from top-2 rather than top-3.
case 612 :
((TInsertSqlNode)stack[top].node).cteList = (TCTEList)stack[top-1].list;
yyval.node = stack[top].node;yyval.node.setStartToken(stack[top-2].token);
break;
case 613 :
((TInsertSqlNode)stack[top].node).cteList = (TCTEList)stack[top-1].list;
yyval.node = stack[top].node;yyval.node.setStartToken(stack[top-3].token);
break;
// Delete, merge and update repeat the insert pattern: the even rule starts at top-2, the odd rule
// at top-3, and the cast must match the node at top or a ClassCastException is thrown.
case 614 :
((TDeleteSqlNode)stack[top].node).cteList = (TCTEList)stack[top-1].list;
yyval.node = stack[top].node;yyval.node.setStartToken(stack[top-2].token);
break;
case 615 :
((TDeleteSqlNode)stack[top].node).cteList = (TCTEList)stack[top-1].list;
yyval.node = stack[top].node;yyval.node.setStartToken(stack[top-3].token);
break;
case 616 :
((TMergeSqlNode)stack[top].node).cteList = (TCTEList)stack[top-1].list;
yyval.node = stack[top].node;yyval.node.setStartToken(stack[top-2].token);
break;
case 617 :
((TMergeSqlNode)stack[top].node).cteList = (TCTEList)stack[top-1].list;
yyval.node = stack[top].node;yyval.node.setStartToken(stack[top-3].token);
break;
case 618 :
((TUpdateSqlNode)stack[top].node).cteList = (TCTEList)stack[top-1].list;
yyval.node = stack[top].node;yyval.node.setStartToken(stack[top-2].token);
break;
case 619 :
((TUpdateSqlNode)stack[top].node).cteList = (TCTEList)stack[top-1].list;
yyval.node = stack[top].node;yyval.node.setStartToken(stack[top-3].token);
break;
case 620 :
((TCTEList)stack[top-2].list).addCTE((TCTE)stack[top].node);yyval.list = stack[top-2].list;
break;
case 621 :
yyval.list = (TCTEList)nf.createNode(ENodeType.T_CTEList.getId(),(TCTE)stack[top].node);
break;
case 622 :
// CTE without a column list: name node at top-2, body at top, and the span runs from the first to
// the second.
yyval.node = nf.createNode(ENodeType.T_CTE.getId(),stack[top-2].node,stack[top].node);yyval.node.setStartToken(stack[top-2].node);yyval.node.setEndToken(stack[top].node);
break;
case 623 :
// With a column list the name moves to top-5 and the list sits at top-3; the symbols at top-4 and
// top-2 around it are not stored, and the span still runs from name to body.
yyval.node = nf.createNode(ENodeType.T_CTE.getId(),stack[top-5].node,stack[top].node);((TCTE)yyval.node).setColumnList((TObjectNameList)stack[top-3].list);yyval.node.setStartToken(stack[top-5].node);yyval.node.setEndToken(stack[top].node);
break;
case 624 :
yyval.copyFrom(stack[top]);
break;
case 625 :
// Object name from one token; rule 626 builds a name from the tokens at top-2 and top instead,
// passing null as the first part.
yyval.node = nf.createObjectNameWithPart(stack[top].token);
break;
case 626 :
yyval.node = nf.createObjectName(null,stack[top-2].token,stack[top].token);
break;
case 627 :
// Rules 627 and 630 start a name list from one name, while 628 and 629 append the name at top to
// the list at top-2 and return that same list.
yyval.list = (TObjectNameList)nf.createNode(ENodeType.T_ObjectNameList.getId(),(TObjectName)stack[top].node);
break;
case 628 :
((TObjectNameList)stack[top-2].list).addObjectName((TObjectName)stack[top].node);yyval.list = stack[top-2].list;
break;
case 629 :
((TObjectNameList)stack[top-2].list).addObjectName((TObjectName)stack[top].node);yyval.list = stack[top-2].list;
break;
case 630 :
yyval.list = (TObjectNameList)nf.createNode(ENodeType.T_ObjectNameList.getId(),(TObjectName)stack[top].node);
break;
case 631 :
yyval.node = nf.createObjectNameWithPart(stack[top].token);
break;
case 632 :
// Parenthesized select: top-2 and top are the opening and closing tokens, the opening one is
// linked to the closing one, and the parenthesis count on the select is raised, so a select
// wrapped twice and reduced twice ends with a count of 2. Rules 633 and 634 do the same; a node at
// top-1 that is not a select fails the cast.
yyval.node = stack[top-1].node;yyval.node.setStartToken(stack[top-2].token);yyval.node.setEndToken(stack[top].token);
stack[top-2].token.setLinkToken(stack[top].token);
((TSelectSqlNode)yyval.node).incParenthesisCount();
break;
case 633 :
yyval.node = stack[top-1].node;yyval.node.setStartToken(stack[top-2].token);yyval.node.setEndToken(stack[top].token);
stack[top-2].token.setLinkToken(stack[top].token);
((TSelectSqlNode)yyval.node).incParenthesisCount();
break;
case 634 :
yyval.node = stack[top-1].node;yyval.node.setStartToken(stack[top-2].token);yyval.node.setEndToken(stack[top].token);
stack[top-2].token.setLinkToken(stack[top].token);
((TSelectSqlNode)yyval.node).incParenthesisCount();
break;
case 635 :
// Attaches the table lock clause at top to the select at top-1 and extends the select's end token
// to that clause.
yyval.node = stack[top-1].node;((TSelectSqlNode)yyval.node).setWithTableLock((TWithTableLock)stack[top].node);yyval.node.setEndToken(stack[top].node);
break;
case 636 :
// The select at top-3 receives the order by, for update and lock clauses, and setEndToken is
// called for each in left-to-right order, ending with the lock clause at top.
yyval.node = stack[top-3].node;((TSelectSqlNode)yyval.node).setOrderbyClause((TOrderBy)stack[top-2].node);((TSelectSqlNode)yyval.node).setForupdateClause((TForUpdate)stack[top-1].node);((TSelectSqlNode)yyval.node).setWithTableLock((TWithTableLock)stack[top].node);yyval.node.setEndToken(stack[top-2].node);yyval.node.setEndToken(stack[top-1].node);yyval.node.setEndToken(stack[top].node);
break;
case 637 :
yyval.node = stack[top-2].node;((TSelectSqlNode)yyval.node).setForupdateClause((TForUpdate)stack[top-1].node);((TSelectSqlNode)yyval.node).setWithTableLock((TWithTableLock)stack[top].node);yyval.node.setEndToken(stack[top-1].node);yyval.node.setEndToken(stack[top].node);
break;
case 638 :
// Builds a lock node that records only a five-symbol span, from the token at top-4 to the token at
// top; none of the inner tokens is stored. Rule 639 is identical.
yyval.node = nf.createNode(ENodeType.T_WithTableLock.getId());yyval.node.setStartToken(stack[top-4].token);yyval.node.setEndToken(stack[top].token);
break;
case 639 :
yyval.node = nf.createNode(ENodeType.T_WithTableLock.getId());yyval.node.setStartToken(stack[top-4].token);yyval.node.setEndToken(stack[top].token);
break;
case 640 :
// Empty optional rule: null in yyval.node stands for a clause that was not written.
yyval.node = null;
break;
case 641 :
// Hint lists use PTNodeList: 641 starts one from a single hint, and 642 appends the hint at top to
// the list at top-2 and returns that same list.
yyval.node = nf.createPTNodeList((TQueryHint)stack[top].node);
break;
case 642 :
((TPTNodeList)stack[top-2].node).addNode((TQueryHint)stack[top].node); yyval.node = stack[top-2].node;
break;
case 643 :
// Two-token hint: the hint kind is fixed by the rule, and the span runs from the token at top-1 to
// the token at top; rules 644 to 649 and 653 to 656 have the same shape.
yyval.node = nf.createNode(ENodeType.T_QueryHint.getId(), EQueryHint.E_QUERY_HINT_HASH_GROUP);yyval.node.setStartToken(stack[top-1].token);yyval.node.setEndToken(stack[top].token);
break;
case 644 :
yyval.node = nf.createNode(ENodeType.T_QueryHint.getId(), EQueryHint.E_QUERY_HINT_CONCAT_UNION);yyval.node.setStartToken(stack[top-1].token);yyval.node.setEndToken(stack[top].token);
break;
case 645 :
yyval.node = nf.createNode(ENodeType.T_QueryHint.getId(), EQueryHint.E_QUERY_HINT_HASH_UNION);yyval.node.setStartToken(stack[top-1].token);yyval.node.setEndToken(stack[top].token);
break;
case 646 :
yyval.node = nf.createNode(ENodeType.T_QueryHint.getId(), EQueryHint.E_QUERY_HINT_MERGE_UNION);yyval.node.setStartToken(stack[top-1].token);yyval.node.setEndToken(stack[top].token);
break;
case 647 :
yyval.node = nf.createNode(ENodeType.T_QueryHint.getId(), EQueryHint.E_QUERY_HINT_LOOP_JOIN);yyval.node.setStartToken(stack[top-1].token);yyval.node.setEndToken(stack[top].token);
break;
case 648 :
yyval.node = nf.createNode(ENodeType.T_QueryHint.getId(), EQueryHint.E_QUERY_HINT_HASH_JOIN);yyval.node.setStartToken(stack[top-1].token);yyval.node.setEndToken(stack[top].token);
break;
case 649 :
yyval.node = nf.createNode(ENodeType.T_QueryHint.getId(), EQueryHint.E_QUERY_HINT_MERGE_JOIN);yyval.node.setStartToken(stack[top-1].token);yyval.node.setEndToken(stack[top].token);
break;
case 650 :
// Hints with an argument keep the node at top as a child and end the span at that node rather than
// at a token; 651 and 652 match this.
yyval.node = nf.createNode(ENodeType.T_QueryHint.getId(), EQueryHint.E_QUERY_HINT_FAST, stack[top].node);yyval.node.setStartToken(stack[top-1].token);yyval.node.setEndToken(stack[top].node);
break;
case 651 :
yyval.node = nf.createNode(ENodeType.T_QueryHint.getId(), EQueryHint.E_QUERY_HINT_MAXDOP, stack[top].node);yyval.node.setStartToken(stack[top-1].token);yyval.node.setEndToken(stack[top].node);
break;
case 652 :
yyval.node = nf.createNode(ENodeType.T_QueryHint.getId(), EQueryHint.E_QUERY_HINT_MAXRECURSION, stack[top].node);yyval.node.setStartToken(stack[top-1].token);yyval.node.setEndToken(stack[top].node);
break;
case 653 :
yyval.node = nf.createNode(ENodeType.T_QueryHint.getId(), EQueryHint.E_QUERY_HINT_ROBUST_PLAN);yyval.node.setStartToken(stack[top-1].token);yyval.node.setEndToken(stack[top].token);
break;
case 654 :
yyval.node = nf.createNode(ENodeType.T_QueryHint.getId(), EQueryHint.E_QUERY_HINT_KEEP_PLAN);yyval.node.setStartToken(stack[top-1].token);yyval.node.setEndToken(stack[top].token);
break;
case 655 :
yyval.node = nf.createNode(ENodeType.T_QueryHint.getId(), EQueryHint.E_QUERY_HINT_KEEPFIXED_PLAN);yyval.node.setStartToken(stack[top-1].token);yyval.node.setEndToken(stack[top].token);
break;
case 656 :
yyval.node = nf.createNode(ENodeType.T_QueryHint.getId(), EQueryHint.E_QUERY_HINT_EXPAND_VIEWS);yyval.node.setStartToken(stack[top-1].token);yyval.node.setEndToken(stack[top].token);
break;
case 657 :
// A one-token hint, so start and end are both the token at top.
yyval.node = nf.createNode(ENodeType.T_QueryHint.getId(), EQueryHint.E_QUERY_HINT_RECOMPILE);yyval.node.setStartToken(stack[top].token);yyval.node.setEndToken(stack[top].token);
break;
case 658 :
// Table hint whose argument node sits at top-1, spanning five symbols from top-4; rule 659 takes
// two argument nodes, at top-3 and top-1, and spans seven symbols from top-6.
yyval.node = nf.createNode(ENodeType.T_QueryHint.getId(), EQueryHint.E_QUERY_HINT_TABLE_HINT, stack[top-1].node);yyval.node.setStartToken(stack[top-4].token);yyval.node.setEndToken(stack[top].token);
break;
case 659 :
yyval.node = nf.createNode(ENodeType.T_QueryHint.getId(), EQueryHint.E_QUERY_HINT_TABLE_HINT, stack[top-3].node, stack[top-1].node);yyval.node.setStartToken(stack[top-6].token);yyval.node.setEndToken(stack[top].token);
break;
case 660 :
// Only the three-symbol span is recorded for this hint; no child value is passed to the factory.
yyval.node = nf.createNode(ENodeType.T_QueryHint.getId(), EQueryHint.E_QUERY_HINT_OPTIMIZE_FOR);yyval.node.setStartToken(stack[top-2].token);yyval.node.setEndToken(stack[top].token);
break;
case 661 :
yyval.copyFrom(stack[top]);
break;
case 662 :
yyval.copyFrom(stack[top]);
break;
case 663 :
// Query specification of eight symbols: the select token at top-7, then distinct, top, result
// columns, into, from, where and group by in that order, where optional parts may arrive as null
// from empty rules. The end token is set repeatedly from the result columns onward, so the last
// call is made with the group-by value at top.
yyval.node = nf.createNode(ENodeType.T_SelectSqlNode.getId());((TSelectSqlNode)yyval.node).setSelectToken(stack[top-7].token);((TSelectSqlNode)yyval.node).setSelectDistinct((TSelectDistinct)stack[top-6].node);((TSelectSqlNode)yyval.node).setTopClause((TTopClause)stack[top-5].node);((TSelectSqlNode)yyval.node).setResultColumnList((TResultColumnList)stack[top-4].list);((TSelectSqlNode)yyval.node).setIntoClause((TIntoClause)stack[top-3].node);((TSelectSqlNode)yyval.node).setFromTableList((TFromTableList)stack[top-2].node);((TSelectSqlNode)yyval.node).setWhereCondition((TWhereClause)stack[top-1].node);((TSelectSqlNode)yyval.node).setGroupByClause((TGroupBy)stack[top].node);yyval.node.setStartToken(stack[top-7].token);yyval.node.setEndToken(stack[top-4].list);yyval.node.setEndToken(stack[top-3].node);yyval.node.setEndToken(stack[top-2].node);yyval.node.setEndToken(stack[top-1].node);yyval.node.setEndToken(stack[top].node);
break;
case 664 :
// Binary set operation with the left select at top-3 and the right at top; the optional token at
// top-1 selects operator code 1 when it is null because it was omitted, and 2 when it is present.
yyval.node = nf.createNode(ENodeType.T_SelectSqlNode.getId(), stack[top-3].node,stack[top].node);if ( stack[top-1].token == null)((TSelectSqlNode)yyval.node).setSetOperator(1);else ((TSelectSqlNode)yyval.node).setSetOperator(2);yyval.node.setStartToken(stack[top-3].node);yyval.node.setEndToken(stack[top].node);
break;
case 665 :
// Two-operand set operations with no optional token, operands at top-2 and top; rule 665 stores
// operator code 3 and rule 666 stores 5.
yyval.node = nf.createNode(ENodeType.T_SelectSqlNode.getId(), stack[top-2].node,stack[top].node);((TSelectSqlNode)yyval.node).setSetOperator(3);yyval.node.setStartToken(stack[top-2].node);yyval.node.setEndToken(stack[top].node);
break;
case 666 :
yyval.node = nf.createNode(ENodeType.T_SelectSqlNode.getId(), stack[top-2].node,stack[top].node);((TSelectSqlNode)yyval.node).setSetOperator(5);yyval.node.setStartToken(stack[top-2].node);yyval.node.setEndToken(stack[top].node);
break;
case 667 :
// Into clause holding the list at top, spanning from the token at top-1 to the end of that list.
yyval.node = nf.createNode(ENodeType.T_IntoClause.getId(),stack[top].list);yyval.node.setStartToken(stack[top-1].token);yyval.node.setEndToken(stack[top].list);
break;
case 668 :
yyval.node = null;
break;
case 669 :
yyval.copyFrom(stack[top]);
break;
case 670 :
// An omitted optional token is represented as null, which is the value case 664 tests at top-1.
yyval.token = null;
break;
case 671 :
// Each distinct variant sets both the numeric distinct type and the row-filter enum; rule 672 also
// keeps the expression list at top-1 and spans five symbols from top-4.
yyval.node = nf.createNode(ENodeType.T_SelectDistinct.getId());((TSelectDistinct)yyval.node).setDistinctType(1); /*distinct*/((TSelectDistinct)yyval.node).setUniqueRowFilter(EUniqueRowFilterType.urfDistinct);yyval.node.setStartToken(stack[top].token);yyval.node.setEndToken(stack[top].token);
break;
case 672 :
yyval.node = nf.createNode(ENodeType.T_SelectDistinct.getId(), stack[top-1].list);((TSelectDistinct)yyval.node).setDistinctType(2); /*distinct on*/((TSelectDistinct)yyval.node).setUniqueRowFilter(EUniqueRowFilterType.urfDistinctOn);yyval.node.setStartToken(stack[top-4].token);yyval.node.setEndToken(stack[top].token);
break;
case 673 :
yyval.node = nf.createNode(ENodeType.T_SelectDistinct.getId());((TSelectDistinct)yyval.node).setDistinctType(3);  /*all*/((TSelectDistinct)yyval.node).setUniqueRowFilter(EUniqueRowFilterType.urfAll);yyval.node.setStartToken(stack[top].token);yyval.node.setEndToken(stack[top].token);
break;
case 674 :
yyval.node = null;
break;
case 675 :
// Top clause wraps the expression at top and starts at the token at top-1.
yyval.node = nf.createNode(ENodeType.T_TopClause.getId(),stack[top].node);yyval.node.setStartToken(stack[top-1].token);yyval.node.setEndToken(stack[top].node);
break;
case 676 :
yyval.node = null;
break;
case 677 :
// A constant becomes a simple expression whose span is that constant node itself.
yyval.node = nf.createSimpleExpression((TConstant)stack[top].node);yyval.node.setStartToken(stack[top].node);yyval.node.setEndToken(stack[top].node);
break;
case 678 :
// Parenthesized expression: the inner node at top-1 is reused and only widened to cover the
// brackets at top-2 and top; no new node is made.
yyval.node = stack[top-1].node;yyval.node.setStartToken(stack[top-2].token);yyval.node.setEndToken(stack[top].token);
break;
case 679 :
// A subquery inside an expression: the select at top-1 is widened, linked and counted like rules
// 632 to 634, kept in the inherited subquery field, then wrapped in a new subquery_t expression
// with the same span.
subquery = stack[top-1].node;
subquery.setStartToken(stack[top-2].token);
subquery.setEndToken(stack[top].token);
stack[top-2].token.setLinkToken(stack[top].token);
((TSelectSqlNode)subquery).incParenthesisCount();

yyval.node = nf.createExpression(EExpressionType.subquery_t);
((TExpression)yyval.node).setSubQueryNode((TSelectSqlNode)subquery);
yyval.node.setStartToken(stack[top-2].token);
yyval.node.setEndToken(stack[top].token);

break;
case 680 :
// Order by node over the item list at top, starting at the token at top-2; the token at top-1
// between them is not stored.
yyval.node = nf.createNode(ENodeType.T_OrderBy.getId(),stack[top].list);yyval.node.setStartToken(stack[top-2].token);yyval.node.setEndToken(stack[top].list);
break;
case 681 :
// Compute clause holding the item list at top; no span is set here.
yyval.node = nf.createNode(ENodeType.T_ComputeClause.getId(),stack[top].node);
break;
case 682 :
yyval.node = nf.createPTNodeList((TComputeClauseItem)stack[top].node);
break;
case 683 :
((TPTNodeList)stack[top-1].node).addNode((TComputeClauseItem)stack[top].node); yyval.node = stack[top-1].node;
break;
case 684 :
// Compute item forms: 684 has expressions only and passes null for the list, 685 has only the list
// at top, and 686 has both, with expressions at top-2 and the list at top, spanning from top-3.
yyval.node = nf.createNode(ENodeType.T_ComputeClauseItem.getId(),stack[top].node,null);yyval.node.setStartToken(stack[top-1].token);yyval.node.setEndToken(stack[top].node);
break;
case 685 :
yyval.node = nf.createNode(ENodeType.T_ComputeClauseItem.getId(),null,stack[top].list);yyval.node.setStartToken(stack[top-2].token);yyval.node.setEndToken(stack[top].list);
break;
case 686 :
yyval.node = nf.createNode(ENodeType.T_ComputeClauseItem.getId(),stack[top-2].node,stack[top].list);yyval.node.setStartToken(stack[top-3].token);yyval.node.setEndToken(stack[top].list);
break;
case 687 :
yyval.node = nf.createPTNodeList((TComputeExpr)stack[top].node);
break;
case 688 :
((TPTNodeList)stack[top-2].node).addNode((TComputeExpr)stack[top].node); yyval.node = stack[top-2].node;
break;
case 689 :
// Compute expression of kind cftNone spans three symbols with its argument at top-1; the named
// functions in rules 690 to 698 span four symbols from top-3, with the argument still at top-1.
yyval.node = nf.createNode(ENodeType.T_ComputeExpr.getId(), EComputeFunctionType.cftNone,stack[top-1].node);yyval.node.setStartToken(stack[top-2].token);yyval.node.setEndToken(stack[top].token);
break;
case 690 :
yyval.node = nf.createNode(ENodeType.T_ComputeExpr.getId(), EComputeFunctionType.cftCount,stack[top-1].node);yyval.node.setStartToken(stack[top-3].token);yyval.node.setEndToken(stack[top].token);
break;
case 691 :
yyval.node = nf.createNode(ENodeType.T_ComputeExpr.getId(), EComputeFunctionType.cftMax,stack[top-1].node);yyval.node.setStartToken(stack[top-3].token);yyval.node.setEndToken(stack[top].token);
break;
case 692 :
yyval.node = nf.createNode(ENodeType.T_ComputeExpr.getId(), EComputeFunctionType.cftMin,stack[top-1].node);yyval.node.setStartToken(stack[top-3].token);yyval.node.setEndToken(stack[top].token);
break;
case 693 :
yyval.node = nf.createNode(ENodeType.T_ComputeExpr.getId(), EComputeFunctionType.cftSum,stack[top-1].node);yyval.node.setStartToken(stack[top-3].token);yyval.node.setEndToken(stack[top].token);
break;
case 694 :
yyval.node = nf.createNode(ENodeType.T_ComputeExpr.getId(), EComputeFunctionType.cftAvg,stack[top-1].node);yyval.node.setStartToken(stack[top-3].token);yyval.node.setEndToken(stack[top].token);
break;
case 695 :
yyval.node = nf.createNode(ENodeType.T_ComputeExpr.getId(), EComputeFunctionType.cftStdev,stack[top-1].node);yyval.node.setStartToken(stack[top-3].token);yyval.node.setEndToken(stack[top].token);
break;
case 696 :
yyval.node = nf.createNode(ENodeType.T_ComputeExpr.getId(), EComputeFunctionType.cftStdevp,stack[top-1].node);yyval.node.setStartToken(stack[top-3].token);yyval.node.setEndToken(stack[top].token);
break;
case 697 :
yyval.node = nf.createNode(ENodeType.T_ComputeExpr.getId(), EComputeFunctionType.cftVar,stack[top-1].node);yyval.node.setStartToken(stack[top-3].token);yyval.node.setEndToken(stack[top].token);
break;
case 698 :
yyval.node = nf.createNode(ENodeType.T_ComputeExpr.getId(), EComputeFunctionType.cftVarp,stack[top-1].node);yyval.node.setStartToken(stack[top-3].token);yyval.node.setEndToken(stack[top].token);
break;
case 699 :
// Order by items follow the usual list pattern: 699 starts the list from one item, and 700 appends
// the item at top to the list at top-2.
yyval.list = (TOrderByItemList)nf.createNode(ENodeType.T_OrderByItemList.getId(), (TOrderByItem)stack[top].node);
break;
case 700 :
((TOrderByItemList)stack[top-2].list).addOrderByItem((TOrderByItem)stack[top].node);yyval.list = stack[top-2].list;
break;
case 701 :
// Order by item: the expression at top-1, with the sort type read from the optional token at top,
// which may be null when omitted; the end token is set first to the expression and then to that
// token.
yyval.node = nf.createNode(ENodeType.T_OrderByItem.getId(),stack[top-1].node);((TOrderByItem)yyval.node).setSortTypeByToken(stack[top].token);yyval.node.setStartToken(stack[top-1].node);yyval.node.setEndToken(stack[top-1].node);yyval.node.setEndToken(stack[top].token);
break;
case 702 :
yyval.copyFrom(stack[top]);
break;
case 703 :
yyval.copyFrom(stack[top]);
break;
case 704 :
yyval.token = null;
break;
case 705 :
// Dummy node carrying the token at top-1 and spanning two symbols; rule 706 is identical.
yyval.node = nf.createNode(ENodeType.T_Dummy.getId(), stack[top-1].token);yyval.node.setStartToken(stack[top-1].token);yyval.node.setEndToken(stack[top].token);
break;
case 706 :
yyval.node = nf.createNode(ENodeType.T_Dummy.getId(), stack[top-1].token);yyval.node.setStartToken(stack[top-1].token);yyval.node.setEndToken(stack[top].token);
break;
case 707 :
yyval.node = null;
break;
case 708 :
// Group by items: 708 takes its span from the child node, while 709 and 710 copy the child's start
// and end tokens explicitly.
yyval.node = nf.createNode(ENodeType.T_GruopByItem.getId(),stack[top].node);yyval.node.setStartToken(stack[top].node);yyval.node.setEndToken(stack[top].node);
break;
case 709 :
yyval.node = nf.createNode(ENodeType.T_GruopByItem.getId(),stack[top].node);yyval.node.setStartToken(stack[top].node.getStartToken());yyval.node.setEndToken(stack[top].node.getEndToken());
break;
case 710 :
yyval.node = nf.createNode(ENodeType.T_GruopByItem.getId(),stack[top].node);yyval.node.setStartToken(stack[top].node.getStartToken());yyval.node.setEndToken(stack[top].node.getEndToken());
break;
case 711 :
// Rollup and cube share one node type, told apart by operation code 1 or 2; the list at top-1 is
// closed by the token at top, and the span starts at top-3.
yyval.node = nf.createNode(ENodeType.T_RollupCube.getId(), stack[top-1].list);((TRollupCube)yyval.node).setOperation(1);yyval.node.setStartToken(stack[top-3].token);yyval.node.setEndToken(stack[top].token);
break;
case 712 :
yyval.node = nf.createNode(ENodeType.T_RollupCube.getId(), stack[top-1].list);((TRollupCube)yyval.node).setOperation(2);yyval.node.setStartToken(stack[top-3].token);yyval.node.setEndToken(stack[top].token);
break;
case 713 :
// Grouping set holding its item list at top-1, spanning five symbols from top-4.
yyval.node = nf.createNode(ENodeType.T_GroupingSet.getId(), stack[top-1].list);yyval.node.setStartToken(stack[top-4].token);yyval.node.setEndToken(stack[top].token);
break;
case 714 :
((TGroupingSetItemList)stack[top-2].list).addGroupingSetItem((TGroupingSetItem)stack[top].node); yyval.list = stack[top-2].list;
break;
case 715 :
yyval.list = (TGroupingSetItemList)nf.createNode(ENodeType.T_GroupingSetItemList.getId(), (TGroupingSetItem)stack[top].node);
break;
case 716 :
yyval.node = nf.createNode(ENodeType.T_GroupingSetItem.getId(),stack[top].node);yyval.node.setStartToken(stack[top].node.getStartToken());yyval.node.setEndToken(stack[top].node.getEndToken());
break;
case 717 :
yyval.node = nf.createNode(ENodeType.T_GroupingSetItem.getId(),stack[top].node);yyval.node.setStartToken(stack[top].node.getStartToken());yyval.node.setEndToken(stack[top].node.getEndToken());
break;
case 718 :
yyval.list = (TGroupByItemList)nf.createNode(ENodeType.T_GruopByItemList.getId(), (TGroupByItem)stack[top].node);
break;
case 719 :
((TGroupByItemList)stack[top-2].list).addGroupByItem((TGroupByItem)stack[top].node);yyval.list = stack[top-2].list;
break;
case 720 :
// Group by with the list at top and the GROUP and BY tokens at top-2 and top-1, with null for the
// having part; rule 721 has one more leading symbol, so the tokens shift to top-3 and top-2.
yyval.node = nf.createNode(ENodeType.T_GruopBy.getId(), stack[top].list, null);((TGroupBy)yyval.node).setGROUP(stack[top-2].token);((TGroupBy)yyval.node).setBY(stack[top-1].token);yyval.node.setStartToken(stack[top-2].token);yyval.node.setEndToken(stack[top].list);
break;
case 721 :
yyval.node = nf.createNode(ENodeType.T_GruopBy.getId(), stack[top].list, null);((TGroupBy)yyval.node).setGROUP(stack[top-3].token);((TGroupBy)yyval.node).setBY(stack[top-2].token);yyval.node.setStartToken(stack[top-3].token);yyval.node.setEndToken(stack[top].list);
break;
case 722 :
// Here the list sits at top-1, and the node at top ends the span but is not passed to the factory;
// 723 adds a symbol so GROUP moves to top-4.
yyval.node = nf.createNode(ENodeType.T_GruopBy.getId(), stack[top-1].list, null);((TGroupBy)yyval.node).setGROUP(stack[top-3].token);((TGroupBy)yyval.node).setBY(stack[top-2].token);yyval.node.setStartToken(stack[top-3].token);yyval.node.setEndToken(stack[top].node);
break;
case 723 :
yyval.node = nf.createNode(ENodeType.T_GruopBy.getId(), stack[top-1].list, null);((TGroupBy)yyval.node).setGROUP(stack[top-4].token);((TGroupBy)yyval.node).setBY(stack[top-3].token);yyval.node.setStartToken(stack[top-4].token);yyval.node.setEndToken(stack[top].node);
break;
case 724 :
// Group by then having: list at top-2, the HAVING token at top-1 and the condition at top, which
// ends the span.
yyval.node = nf.createNode(ENodeType.T_GruopBy.getId(), stack[top-2].list, stack[top].node);((TGroupBy)yyval.node).setGROUP(stack[top-4].token);((TGroupBy)yyval.node).setBY(stack[top-3].token);((TGroupBy)yyval.node).setHAVING(stack[top-1].token);yyval.node.setStartToken(stack[top-4].token);yyval.node.setEndToken(stack[top].node);
break;
case 725 :
// Having written before group by: the HAVING token at top-4, the condition at top-3, GROUP at
// top-2, BY at top-1 and the list at top, so for HAVING x GROUP BY y the span starts at HAVING and
// ends at the list.
yyval.node = nf.createNode(ENodeType.T_GruopBy.getId(), stack[top].list, stack[top-3].node);((TGroupBy)yyval.node).setGROUP(stack[top-2].token);((TGroupBy)yyval.node).setBY(stack[top-1].token);((TGroupBy)yyval.node).setHAVING(stack[top-4].token);yyval.node.setStartToken(stack[top-4].token);yyval.node.setEndToken(stack[top].list);
break;
case 726 :
// Having without group by: the group list is null and no GROUP or BY token is stored.
yyval.node = nf.createNode(ENodeType.T_GruopBy.getId(), null, stack[top].node);((TGroupBy)yyval.node).setHAVING(stack[top-1].token);yyval.node.setStartToken(stack[top-1].token);yyval.node.setEndToken(stack[top].node);
break;
case 727 :
// Six-symbol form where the symbol at top-3, between BY and the list, is not stored.
yyval.node = nf.createNode(ENodeType.T_GruopBy.getId(), stack[top-2].list, stack[top].node);((TGroupBy)yyval.node).setGROUP(stack[top-5].token);((TGroupBy)yyval.node).setBY(stack[top-4].token);((TGroupBy)yyval.node).setHAVING(stack[top-1].token);yyval.node.setStartToken(stack[top-5].token);yyval.node.setEndToken(stack[top].node);
break;
case 728 :
// Here the list sits at top-3, and the symbol at top-2 after it is not stored.
yyval.node = nf.createNode(ENodeType.T_GruopBy.getId(), stack[top-3].list, stack[top].node);((TGroupBy)yyval.node).setGROUP(stack[top-5].token);((TGroupBy)yyval.node).setBY(stack[top-4].token);((TGroupBy)yyval.node).setHAVING(stack[top-1].token);yyval.node.setStartToken(stack[top-5].token);yyval.node.setEndToken(stack[top].node);
break;
case 729 :
// Seven-symbol form: GROUP at top-6, BY at top-5, the symbol at top-4 before the list and the one
// at top-2 after it not stored.
yyval.node = nf.createNode(ENodeType.T_GruopBy.getId(), stack[top-3].list, stack[top].node);((TGroupBy)yyval.node).setGROUP(stack[top-6].token);((TGroupBy)yyval.node).setBY(stack[top-5].token);((TGroupBy)yyval.node).setHAVING(stack[top-1].token);yyval.node.setStartToken(stack[top-6].token);yyval.node.setEndToken(stack[top].node);
break;
// Rules outside 605 to 729 fall through without touching yyval.
default :
break;
}
}
}
