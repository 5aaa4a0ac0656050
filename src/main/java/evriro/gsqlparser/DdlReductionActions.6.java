/*
 * Builds parse-tree nodes for grammar rules 560 through 685 during a bottom-up parse. Each
 * reduction reads the symbols just matched from the inherited stack, indexed back from top, and
 * leaves one result in runner. The results cover alias and where clauses, insert, update, delete
 * and merge statements, alter table options, column and constraint lists, and placeholder TDummy
 * nodes. Nodes come from the factory nf, and most are stamped with start and end tokens taken from
 * the first and last matched symbols. List rules extend a list built by an earlier reduction in
 * place, so one case's result becomes another case's operand.
 */
package evriro.gsqlparser;

import evriro.gsqlparser.nodes.ENodeType;
import evriro.gsqlparser.nodes.TAliasClause;
import evriro.gsqlparser.nodes.TAlterTableOption;
import evriro.gsqlparser.nodes.TAlterTableOptionList;
import evriro.gsqlparser.nodes.TColumnDefinition;
import evriro.gsqlparser.nodes.TColumnDefinitionList;
import evriro.gsqlparser.nodes.TColumnWithSortOrder;
import evriro.gsqlparser.nodes.TConstraint;
import evriro.gsqlparser.nodes.TConstraintList;
import evriro.gsqlparser.nodes.TDeleteSqlNode;
import evriro.gsqlparser.nodes.TDummy;
import evriro.gsqlparser.nodes.TDummyList;
import evriro.gsqlparser.nodes.TExpression;
import evriro.gsqlparser.nodes.TExpressionList;
import evriro.gsqlparser.nodes.TFromTable;
import evriro.gsqlparser.nodes.TFromTableList;
import evriro.gsqlparser.nodes.TInsertSqlNode;
import evriro.gsqlparser.nodes.TMergeSqlNode;
import evriro.gsqlparser.nodes.TMergeWhenClause;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TObjectNameList;
import evriro.gsqlparser.nodes.TPTNodeList;
import evriro.gsqlparser.nodes.TResultColumn;
import evriro.gsqlparser.nodes.TResultColumnList;
import evriro.gsqlparser.nodes.TUpdateSqlNode;
import evriro.gsqlparser.nodes.TViewAliasItem;
import evriro.gsqlparser.nodes.TViewAliasItemList;
import evriro.gsqlparser.nodes.TWhereClause;

/**
 * Declares no fields of its own: the stack, the top index, the runner slot, the factory nf and the
 * scratch fields tmpNode, tmpNode2 and tmpNode3 are all inherited and shared with the code that
 * drives the parse.
 */
class DdlReductionActions extends TCustomParser {

	// Reduce actions for grammar rules 560 to 685: operands are read from stack[top - n],
	// the result is stored in runner.
	private void reduceStatementRules(int rule) {
                   // Every case assumes top indexes the last right-hand-side symbol of its rule,
                   // so a rule with k symbols has its first symbol at top - (k - 1). Rule numbers
                   // outside the listed cases reach the default branch, which does not write
                   // runner.
                   switch (rule) {
                                        case 560:
// One-symbol alias: the matched node is both the alias content and the whole span.
TAliasClause alias = (TAliasClause) nf.createNode(ENodeType.T_AliasClause.getId(),stack[top].node);
alias.setStartToken(stack[top].node);
alias.setEndToken(stack[top].node);
runner.node = alias;
                              break;
                                        case 561:
 // Two-symbol alias: the keyword token one place below the top is stored as the AS token, and the
 // span is taken from the node at top.
 alias= (TAliasClause) nf.createNode(ENodeType.T_AliasClause.getId(),stack[top - 1].token);
alias.setAsToken(stack[top - 1].token);
alias.setStartToken(stack[top].node);
alias.setEndToken(stack[top].node);
runner.node = alias;
                              break;
                                        case 562:
 // A lone identifier token becomes an object name with both leading arguments null. Rule 563
 // passes the token two places down as the second argument, for a three-symbol form whose middle
 // symbol is not read.
 runner.node = nf.createObjectName(null, null, stack[top].token);
                              break;
                                        case 563:
 runner.node = nf.createObjectName(null, stack[top - 2].token, stack[top].token);
                              break;
                                        case 564:
// The keyword token at top-1 opens the span and the condition node at top is both the clause
// content and its end.
TWhereClause where_clause = (TWhereClause) nf.createNode(ENodeType.T_WhereClause.getId(),stack[top].node);
where_clause.setStartToken(stack[top - 1].token);
where_clause.setEndToken(stack[top].node);
runner.node = where_clause;
                              break;
                                        case 565:
// Four-symbol form, flagged with setCurerntOf(true). The start comes from top-3, and the node at
// top supplies both the clause content and the end; the two symbols between them are not read.
where_clause = (TWhereClause) nf.createNode(ENodeType.T_WhereClause.getId(),stack[top].node);
where_clause.setCurerntOf(true);
where_clause.setStartToken(stack[top - 3].token);
where_clause.setEndToken(stack[top].node);
runner.node = where_clause;
                              break;
                                        case 566:
// Empty alternative: the result node is null, so later rules that cast this symbol to a clause
// type receive null.
runner.node = null;
                              break;
                                        case 567:
// Four-symbol insert: the insert token at top-3 opens the span, the target TFromTable is at top-1
// and the values TDummy at top. The symbol at top-2 is matched but not stored.
runner.node = nf.createNode(ENodeType.T_InsertSqlNode.getId());
((TInsertSqlNode)runner.node).setInsertToken(stack[top - 3].token);
((TInsertSqlNode)runner.node).setTargetTable((TFromTable)stack[top - 1].node);
((TInsertSqlNode)runner.node).setValues((TDummy)stack[top].node);
  runner.node.setStartToken(stack[top - 3].token);
  runner.node.setEndToken(stack[top].node);
                              break;
                                        case 568:
// Six-symbol insert with the same pieces spread wider: insert token at top-5, table at top-3,
// values at top; the symbols at top-4, top-2 and top-1 are not read.
runner.node = nf.createNode(ENodeType.T_InsertSqlNode.getId());
((TInsertSqlNode)runner.node).setInsertToken(stack[top - 5].token);
((TInsertSqlNode)runner.node).setTargetTable((TFromTable)stack[top - 3].node);
((TInsertSqlNode)runner.node).setValues((TDummy)stack[top].node);
  runner.node.setStartToken(stack[top - 5].token);
  runner.node.setEndToken(stack[top].node);
                              break;
                                        case 569:
// Seven-symbol insert that adds a column list. Example positions: insert token at top-6, table at
// top-4, column list at top-2 and values at top. The column list is read from nodeList, not node,
// because list rules such as 586 or 612 leave their result there.
runner.node = nf.createNode(ENodeType.T_InsertSqlNode.getId());
((TInsertSqlNode)runner.node).setInsertToken(stack[top - 6].token);
((TInsertSqlNode)runner.node).setTargetTable((TFromTable)stack[top - 4].node);
((TInsertSqlNode)runner.node).setColumnList((TObjectNameList)stack[top - 2].nodeList);
((TInsertSqlNode)runner.node).setValues((TDummy)stack[top].node);
  runner.node.setStartToken(stack[top - 6].token);
  runner.node.setEndToken(stack[top].node);
                              break;
                                        case 570:
// Unlike 567, the target arrives as a raw node at top-1 and is wrapped into a TFromTable here.
// Rule 571 passes both a name node and a second node, top-2 and top-1, so the wrapper also carries
// what follows the name.
runner.node = nf.createNode(ENodeType.T_InsertSqlNode.getId());
((TInsertSqlNode)runner.node).setInsertToken(stack[top - 3].token);
((TInsertSqlNode)runner.node).setTargetTable(  (TFromTable)nf.createNode(ENodeType.T_FromTable.getId(), stack[top-1].node));
((TInsertSqlNode)runner.node).setValues((TDummy)stack[top].node);
  runner.node.setStartToken(stack[top - 3].token);
  runner.node.setEndToken(stack[top].node);
                              break;
                                        case 571:
runner.node = nf.createNode(ENodeType.T_InsertSqlNode.getId());
((TInsertSqlNode)runner.node).setInsertToken(stack[top - 4].token);
((TInsertSqlNode)runner.node).setTargetTable( (TFromTable)nf.createNode(ENodeType.T_FromTable.getId(), stack[top-2].node,stack[top-1].node) );
((TInsertSqlNode)runner.node).setValues((TDummy)stack[top].node);
  runner.node.setStartToken(stack[top - 4].token);
  runner.node.setEndToken(stack[top].node);
                              break;
                                        case 572:
 // Builds the TFromTable that rules 567 to 569 cast directly: a single node here, or in 573 a name
 // node plus the node after it, with the span covering both.
 TFromTable ft = (TFromTable)nf.createNode(ENodeType.T_FromTable.getId(), stack[top].node);
 ft.setStartToken(stack[top].node);
 ft.setEndToken(stack[top].node);
 runner.node = ft;
                              break;
                                        case 573:
 ft = (TFromTable)nf.createNode(ENodeType.T_FromTable.getId(), stack[top-1].node, stack[top].node);
 ft.setStartToken(stack[top-1].node);
 ft.setEndToken(stack[top].node);
 runner.node = ft;
                              break;
                                        case 574:
  // The list at top is the dummy's content and the token before it opens the span. The int1 values
  // 1, 2 and 4 set in 574, 575 and 576 are the only thing telling these three forms apart once the
  // node is built.
  TDummy d = (TDummy) nf.createNode(ENodeType.T_Dummy.getId(), stack[top].nodeList);
d.int1 = 1;
  d.setStartToken(stack[top - 1].token);
  d.setEndToken(stack[top].nodeList);
  runner.node = d;
                              break;
                                        case 575:
 d = (TDummy) nf.createNode(ENodeType.T_Dummy.getId(), stack[top].node);
 d.int1 = 2;
  d.setStartToken(stack[top].node);
  d.setEndToken(stack[top].node);
  runner.node = d;
                              break;
                                        case 576:
 // Created with no child; the span still comes from the node at top, so the placeholder keeps the
 // source range.
 d = (TDummy) nf.createNode(ENodeType.T_Dummy.getId());
 d.int1 = 4;
  d.setStartToken(stack[top].node);
  d.setEndToken(stack[top].node);
  runner.node = d;
                              break;
                                        case 577:
 // First sort-order column starts a new node list; rule 578 extends it.
 runner.node = nf.createPTNodeList((TColumnWithSortOrder) stack[top].node);
                              break;
                                        case 578:
((TPTNodeList)stack[top - 2].node).addNode((TColumnWithSortOrder) stack[top].node);
  runner.node = stack[top - 2].node;
                              break;
                                        case 579:
 // No explicit order, so no ESortType is passed. Rules 580 and 581 pass asc or desc and end the
 // span at the order keyword token rather than the column node.
 TColumnWithSortOrder col = (TColumnWithSortOrder)nf.createNode(ENodeType.T_ColumnWithSortOrder.getId(), stack[top].node);
col.setStartToken(stack[top].node);
col.setEndToken(stack[top].node);
runner.node = col;
                              break;
                                        case 580:
 col = (TColumnWithSortOrder)nf.createNode(ENodeType.T_ColumnWithSortOrder.getId(), stack[top-1].node, ESortType.asc);
col.setStartToken(stack[top-1].node);
col.setEndToken(stack[top].token);
runner.node = col;
                              break;
                                        case 581:
 col = (TColumnWithSortOrder)nf.createNode(ENodeType.T_ColumnWithSortOrder.getId(), stack[top-1].node, ESortType.desc);
col.setStartToken(stack[top-1].node);
col.setEndToken(stack[top].token);
runner.node = col;
                              break;
                                        case 582:
 // Single-symbol rule: the matched entry is forwarded to runner unchanged.
 runner.copy(stack[top]);
                              break;
                                        case 583:
 // The list between two tokens becomes runner.node itself, and its span is widened to take in the
 // tokens at top-2 and top, so the list node carries that wider span.
 runner.node =  stack[top-1].nodeList;
runner.node.setStartToken(stack[top - 2].token);
runner.node.setEndToken(stack[top].token);
                              break;
                                        case 584:
 // Same three-symbol shape as 583, but the list at top-1 is wrapped in a new view alias clause
 // node instead of being reused.
 runner.node = nf.createNode(ENodeType.T_ViewAliasClause.getId(), stack[top - 1].nodeList);
runner.node.setStartToken(stack[top - 2].token);
runner.node.setEndToken(stack[top].token);
                              break;
                                        case 585:
// Empty alternative: no alias clause, null node.
runner.node = null;
                              break;
                                        case 586:
// Stores the new list in runner.nodeList rather than node, which is where rule 584 looks for it
// and where rule 587 expects the list it appends to.
runner.nodeList = (TViewAliasItemList)nf.createNode(ENodeType.T_ViewAliasItemList.getId(), (TViewAliasItem) stack[top].node);
                              break;
                                        case 587:
((TViewAliasItemList)stack[top - 2].nodeList).addViewAliasItem((TViewAliasItem) stack[top].node);
  runner.nodeList = stack[top - 2].nodeList;
                              break;
                                        case 588:
 // A view alias item made from one identifier token; the factory's second argument is left null.
 runner.node = nf.createNode(ENodeType.T_ViewAliasItem.getId(), nf.createObjectName(null, null, stack[top].token), null);
runner.node.setStartToken(stack[top].token);
runner.node.setEndToken(stack[top].token);
                              break;
                                        case 589:
 // Eight-symbol merge: the nodes at top-5, top-3 and top-1 are passed to the factory in that
 // order, the when-clause list at top is attached separately, and the keyword at top-7 opens the
 // span.
 runner.node = nf.createNode(ENodeType.T_MergeSqlNode.getId(),stack[top-5].node,stack[top-3].node,stack[top-1].node);
((TMergeSqlNode)runner.node).setWhenClauses((TPTNodeList)stack[top].node);
runner.node.setStartToken(stack[top-7].token);
runner.node.setEndToken(stack[top].node);
                              break;
                                        case 590:
 TFromTable table = (TFromTable)nf.createNode(ENodeType.T_FromTable.getId(), (TObjectName) stack[top].node);
 table.setStartToken(stack[top].node);
 table.setEndToken(stack[top].node);
 runner.node = table;
                              break;
                                        case 591:
 table = (TFromTable)nf.createNode(ENodeType.T_FromTable.getId(), (TObjectName)stack[top-1].node, stack[top].node);
 table.setStartToken(stack[top-1].node);
 table.setEndToken(stack[top].node);
 runner.node = table;
                              break;
                                        case 592:
// Rules 592 and 593 both start a one-element node list from a when clause. Rules 594 and 595
// append, with the list at top-1 and the new clause at top: two symbols and no separator.
runner.node = nf.createPTNodeList(((TMergeWhenClause)stack[top].node));
                              break;
                                        case 593:
runner.node = nf.createPTNodeList(((TMergeWhenClause)stack[top].node));
                              break;
                                        case 594:
((TPTNodeList)stack[top-1].node).addNode((TMergeWhenClause)stack[top].node);
runner.node = stack[top-1].node;
                              break;
                                        case 595:
((TPTNodeList)stack[top-1].node).addNode((TMergeWhenClause)stack[top].node);
runner.node = stack[top-1].node;
                              break;
                                        case 596:
 // Each when-clause form is built with a null first child and the action node at top, then tagged
 // with its own setType number, 1 to 4, 7 or 8. The forms differ only in that number, where the
 // span starts, and whether a condition is read.
 TMergeWhenClause when = (TMergeWhenClause)nf.createNode(ENodeType.T_MergeWhenClause.getId(), null, stack[top].node);
when.setType(1);
when.setStartToken(stack[top-3].token);
when.setEndToken(stack[top].node);
runner.node = when;
                              break;
                                        case 597:
 when = (TMergeWhenClause)nf.createNode(ENodeType.T_MergeWhenClause.getId(), null, stack[top].node);
when.setType(3);
// The condition sits two symbols below the action. In this six-symbol rule the span starts at
// top-5 and the symbol between condition and action, at top-1, is not read.
when.setCondition((TExpression) stack[top - 2].node);
when.setStartToken(stack[top - 5].token);
when.setEndToken(stack[top].node);
runner.node = when;
                              break;
                                        case 598:
 when = (TMergeWhenClause)nf.createNode(ENodeType.T_MergeWhenClause.getId(), null, stack[top].node);
when.setType(2);
when.setStartToken(stack[top - 4].token);
when.setEndToken(stack[top].node);
runner.node = when;
                              break;
                                        case 599:
 when = (TMergeWhenClause)nf.createNode(ENodeType.T_MergeWhenClause.getId(), null, stack[top].node);
when.setType(4);
when.setCondition((TExpression) stack[top - 2].node);
when.setStartToken(stack[top - 6].token);
when.setEndToken(stack[top].node);
runner.node = when;
                              break;
                                        case 600:
 when = (TMergeWhenClause)nf.createNode(ENodeType.T_MergeWhenClause.getId(), null, stack[top].node);
// Seven-symbol form with no condition; its span starts at top-6.
when.setType(7);
when.setStartToken(stack[top - 6].token);
when.setEndToken(stack[top].node);
runner.node = when;
                              break;
                                        case 601:
 when = (TMergeWhenClause)nf.createNode(ENodeType.T_MergeWhenClause.getId(), null, stack[top].node);
when.setType(8);
// Longest form, nine symbols: condition at top-2, span starting at top-8.
when.setCondition((TExpression) stack[top - 2].node);
when.setStartToken(stack[top - 8].token);
when.setEndToken(stack[top].node);
runner.node = when;
                              break;
                                        case 602:
 // Single-symbol rule: the action produced by a lower rule is forwarded as it is.
 runner.copy(stack[top]);
                              break;
                                        case 603:
// A merge delete action is built from a single keyword token; it has no children, only the token
// as its span.
runner.node = nf.createNode(ENodeType.T_MergeDeleteClause.getId());
runner.node.setStartToken(stack[top].token);
runner.node.setEndToken(stack[top].token);
                              break;
                                        case 604:
 runner.copy(stack[top]);
                              break;
                                        case 605:
runner.node = nf.createNode(ENodeType.T_MergeDeleteClause.getId());
runner.node.setStartToken(stack[top].token);
runner.node.setEndToken(stack[top].token);
                              break;
                                        case 606:
// The merge update holds only the assignment list at top, read from nodeList; the span starts two
// symbols earlier.
runner.node = nf.createNode(ENodeType.T_MergeUpdateClause.getId(),stack[top].nodeList, null,null);
runner.node.setStartToken(stack[top-2].token);
runner.node.setEndToken(stack[top].nodeList);
                              break;
                                        case 607:
// Eight-symbol merge insert: the column list at top-5 and the value list at top-1 are both read
// from nodeList. Rule 608 is the five-symbol form without a column list and passes null in that
// slot.
runner.node = nf.createNode(ENodeType.T_MergeInsertClause.getId(),stack[top - 5].nodeList, stack[top-1].nodeList,null);
runner.node.setStartToken(stack[top - 7].token);
runner.node.setEndToken(stack[top].token);
                              break;
                                        case 608:
runner.node = nf.createNode(ENodeType.T_MergeInsertClause.getId(),null, stack[top-1].nodeList,null);
runner.node.setStartToken(stack[top - 4].token);
runner.node.setEndToken(stack[top].token);
                              break;
                                        case 609:
  // Five-symbol update: update token at top-4, target table at top-3, assignment list at top-1 and
  // where clause at top, which may be null when the empty where rule produced it.
  TUpdateSqlNode update = (TUpdateSqlNode)nf.createNode(ENodeType.T_UpdateSqlNode.getId());
update.setUpdateToken(stack[top-4].token);
update.setTargetTable((TFromTable)stack[top-3].node);
update.setResultColumnList((TResultColumnList)stack[top-1].nodeList);
update.setWhereCondition((TWhereClause)stack[top].node);
update.setStartToken(stack[top-4].token);
// The end is set twice, first from the assignment list and then from the where clause; how a null
// where clause affects the second call depends on setEndToken.
update.setEndToken(stack[top-1].nodeList);
update.setEndToken(stack[top].node);
runner.node = update;
                              break;
                                        case 610:
 // Six-symbol update with a source table list at top-1, read from node rather than nodeList and
 // cast to TFromTableList. The end is then set three times, in source order.
 update = (TUpdateSqlNode)nf.createNode(ENodeType.T_UpdateSqlNode.getId());
update.setUpdateToken(stack[top-5].token);
update.setTargetTable((TFromTable)stack[top-4].node);
update.setResultColumnList((TResultColumnList)stack[top-2].nodeList);
update.setSourceTableList((TFromTableList)stack[top-1].node);
update.setWhereCondition((TWhereClause)stack[top].node);
update.setStartToken(stack[top-5].token);
update.setEndToken(stack[top-2].nodeList);
update.setEndToken(stack[top-1].node);
update.setEndToken(stack[top].node);
runner.node = update;
                              break;
                                        case 611:
// Appends a result column to the list at top-2, which must already sit in nodeList; the same list
// is forwarded.
runner.nodeList = stack[top-2].nodeList;
((TResultColumnList)runner.nodeList).addResultColumn((TResultColumn)stack[top].node);
                              break;
                                        case 612:
runner.nodeList = (TResultColumnList)nf.createNode(ENodeType.T_ResultColumnList.getId(), (TResultColumn)stack[top].node);
                              break;
                                        case 613:
 // Turns a column name at top-2, an operator token at top-1 and a value at top into an assignment
 // expression, wrapping the name as a simple expression. The expression is then wrapped in a
 // result column spanning all three symbols. Rule 614 does exactly the same.
 tmpNode = nf.createNode(ENodeType.T_Expression.getId(),EExpressionType.assignment_t, stack[top - 1].token,nf.createSimpleExpression((TObjectName) stack[top - 2].node),(TExpression)stack[top].node);
tmpNode.setStartToken(stack[top - 2].node);
tmpNode.setEndToken(stack[top].node);
runner.node =  nf.createNode(ENodeType.T_ResultColumn.getId(),tmpNode);
runner.node.setStartToken(stack[top - 2].node);
runner.node.setEndToken(stack[top].node);
                              break;
                                        case 614:
tmpNode = nf.createNode(ENodeType.T_Expression.getId(),EExpressionType.assignment_t, stack[top - 1].token,nf.createSimpleExpression((TObjectName) stack[top - 2].node),(TExpression)stack[top].node);
tmpNode.setStartToken(stack[top - 2].node);
tmpNode.setEndToken(stack[top].node);
runner.node =  nf.createNode(ENodeType.T_ResultColumn.getId(),tmpNode);
runner.node.setStartToken(stack[top - 2].node);
runner.node.setEndToken(stack[top].node);
                              break;
                                        case 615:
// Seven-symbol tuple assignment. Example positions: opening token at top-6, left list at top-5,
// closing token at top-4, operator at top-3, then the right side's opening token at top-2, list at
// top-1 and closing token at top. Each list becomes a list_t expression spanning its own brackets
// before the two are joined by an assignment_t expression.
tmpNode = nf.createExpression(EExpressionType.list_t);
((TExpression)tmpNode).setExprList( (TExpressionList) stack[top - 5].nodeList);
tmpNode.setStartToken(stack[top - 6].token);
tmpNode.setEndToken(stack[top - 4].token);
  tmpNode3 = nf.createExpression(EExpressionType.list_t);
((TExpression)tmpNode3).setExprList( (TExpressionList) stack[top - 1].nodeList);
tmpNode3.setStartToken(stack[top - 2].token);
tmpNode3.setEndToken(stack[top].token);
tmpNode2 =nf.createNode(ENodeType.T_Expression.getId(),EExpressionType.assignment_t,stack[top - 3].token,  (TExpression)tmpNode, (TExpression)tmpNode3);
tmpNode2.setStartToken(stack[top - 6].token);
tmpNode2.setEndToken(stack[top - 2].token);
runner.node = nf.createNode(ENodeType.T_ResultColumn.getId(),tmpNode2);
runner.node.setStartToken(stack[top - 6].token);
runner.node.setEndToken(stack[top - 4].token);
                              break;
                                        case 616:
 // Five-symbol form where a single column token at top-4 is assigned a bracketed list: the right
 // side becomes a list_t expression over top-2 to top, and the column token is turned into an
 // object name and then a simple expression.
 tmpNode2 = nf.createExpression(EExpressionType.list_t);
((TExpression)tmpNode2).setExprList( (TExpressionList) stack[top - 1].nodeList);
tmpNode2.setStartToken(stack[top - 2].token);
tmpNode2.setEndToken(stack[top].token);
tmpNode = nf.createNode(ENodeType.T_Expression.getId(),EExpressionType.assignment_t,stack[top - 3].token,   nf.createSimpleExpression(nf.createObjectName(null, null, stack[top - 4].token)), (TExpression)tmpNode2);
tmpNode.setStartToken(stack[top - 4].token);
tmpNode.setEndToken(stack[top - 2].token);
runner.node = nf.createNode(ENodeType.T_ResultColumn.getId(),tmpNode);
runner.node.setStartToken(stack[top - 4].token);
runner.node.setEndToken(stack[top - 2].token);
                              break;
                                        case 617:
   // Five-symbol delete: delete token at top-4, target at top-2, source list at top-1 read from
   // nodeList, where clause at top. The symbol at top-3 is not read, and the end is set from the
   // target and then from the where clause.
   TDeleteSqlNode delete = (TDeleteSqlNode)nf.createNode(ENodeType.T_DeleteSqlNode.getId());
delete.setDeleteToken(stack[top-4].token);
delete.setTargetTable((TFromTable)stack[top-2].node);
delete.setSourceTableList((TFromTableList)stack[top-1].nodeList);
delete.setWhereCondition((TWhereClause)stack[top].node);
delete.setStartToken(stack[top-4].token);
delete.setEndToken(stack[top-2].node);
delete.setEndToken(stack[top].node);
runner.node = delete;
                              break;
                                        case 618:
// Optional source list: forwards the nodeList here, and rule 619 yields null for the empty form.
runner.nodeList = stack[top].nodeList;
                              break;
                                        case 619:
 runner.nodeList = null;
                              break;
                                        case 620:
runner.copy(stack[top]);
                              break;
                                        case 621:
// Empty alternative that clears the token, for rules that read this symbol through token.
runner.token =  null;
                              break;
                                        case 622:
// Four-symbol alter table: the table node at top-1 and the option list at top go to the factory,
// and the keyword at top-3 opens the span.
runner.node = nf.createNode(ENodeType.T_AlterTableSqlNode.getId(), stack[top-1].node,stack[top].node);
runner.node.setStartToken(stack[top - 3].token);
runner.node.setEndToken(stack[top].node);
                              break;
                                        case 623:
  // A single option at top is wrapped in a new option list, so the statement node gets a list as
  // in rule 622. Rules 624 and 626 to 629 repeat this shape.
  tmpNode = (TAlterTableOptionList) nf.createNode(ENodeType.T_AlterTableOptionList.getId(), (TAlterTableOption)stack[top].node);
runner.node = nf.createNode(ENodeType.T_AlterTableSqlNode.getId(), stack[top - 1].node, tmpNode);
runner.node.setStartToken(stack[top - 3].token);
runner.node.setEndToken(stack[top].node);
                              break;
                                        case 624:
  tmpNode = (TAlterTableOptionList) nf.createNode(ENodeType.T_AlterTableOptionList.getId(), (TAlterTableOption)stack[top].node);
runner.node = nf.createNode(ENodeType.T_AlterTableSqlNode.getId(), stack[top - 1].node, tmpNode);
runner.node.setStartToken(stack[top - 3].token);
runner.node.setEndToken(stack[top].node);
                              break;
                                        case 625:
// Seven-symbol form whose table node sits at top-4; the option argument is null and the span runs
// to the token at top.
runner.node = nf.createNode(ENodeType.T_AlterTableSqlNode.getId(), stack[top-4].node,null);
runner.node.setStartToken(stack[top - 6].token);
runner.node.setEndToken(stack[top].token);
                              break;
                                        case 626:
 tmpNode = (TAlterTableOptionList) nf.createNode(ENodeType.T_AlterTableOptionList.getId(), (TAlterTableOption)stack[top].node);
runner.node = nf.createNode(ENodeType.T_AlterTableSqlNode.getId(), stack[top - 1].node, tmpNode);
runner.node.setStartToken(stack[top - 3].token);
runner.node.setEndToken(stack[top].node);
                              break;
                                        case 627:
 tmpNode = (TAlterTableOptionList) nf.createNode(ENodeType.T_AlterTableOptionList.getId(), (TAlterTableOption)stack[top].node);
runner.node = nf.createNode(ENodeType.T_AlterTableSqlNode.getId(), stack[top - 1].node, tmpNode);
runner.node.setStartToken(stack[top - 3].token);
runner.node.setEndToken(stack[top].node);
                              break;
                                        case 628:
 tmpNode = (TAlterTableOptionList) nf.createNode(ENodeType.T_AlterTableOptionList.getId(), (TAlterTableOption)stack[top].node);
runner.node = nf.createNode(ENodeType.T_AlterTableSqlNode.getId(), stack[top - 1].node, tmpNode);
runner.node.setStartToken(stack[top - 3].token);
runner.node.setEndToken(stack[top].node);
                              break;
                                        case 629:
 tmpNode = (TAlterTableOptionList) nf.createNode(ENodeType.T_AlterTableOptionList.getId(), (TAlterTableOption)stack[top].node);
runner.node = nf.createNode(ENodeType.T_AlterTableSqlNode.getId(), stack[top - 1].node, tmpNode);
runner.node.setStartToken(stack[top - 3].token);
runner.node.setEndToken(stack[top].node);
                              break;
                                        case 630:
// Security policy option. Rule 630 spans four symbols ending at a node, and rule 631 spans three
// ending at a token; neither stores any operand.
runner.node = nf.createNode(ENodeType.T_AlterTableOption.getId(),EAlterTableOptionType.SecurityPolicy);
runner.node.setStartToken(stack[top - 3].token);
runner.node.setEndToken(stack[top].node);
                              break;
                                        case 631:
 runner.node = nf.createNode(ENodeType.T_AlterTableOption.getId(),EAlterTableOptionType.SecurityPolicy);
runner.node.setStartToken(stack[top - 2].token);
runner.node.setEndToken(stack[top].token);
                              break;
                                        case 632:
// Seven-symbol option whose end is set from the token at top-1 and then from the node at top.
runner.node = nf.createNode(ENodeType.T_AlterTableOption.getId(),EAlterTableOptionType.PutClause);
runner.node.setStartToken(stack[top - 6].token);
runner.node.setEndToken(stack[top - 1].token);
runner.node.setEndToken(stack[top].node);
                              break;
                                        case 633:
 // Bracketed form: the inner node at top-1 is reused and its span is widened to include the tokens
 // on both sides.
 runner.node = stack[top-1].node;
runner.node.setStartToken(stack[top - 2].token);
runner.node.setEndToken(stack[top].token);
                              break;
                                        case 634:
// Empty alternative: null node.
runner.node = null;
                              break;
                                        case 635:
((TDummyList)stack[top-2].node).addDummyItem((TDummy) stack[top].node);
runner.node = stack[top-2].node;
                              break;
                                        case 636:
 runner.node = (TDummyList) nf.createNode(ENodeType.T_DummyList.getId(), (TDummy) stack[top].node);
                              break;
                                        case 637:
 // Rules 637 to 643 build childless placeholder dummies whose only content is the span from the
 // first matched token to the last, so the source range is kept even though its parts are not
 // modelled.
 d = (TDummy)nf.createNode(ENodeType.T_Dummy.getId());
 d .setStartToken(stack[top-2].token);
 d .setEndToken(stack[top].node);
 runner.node = d;
                              break;
                                        case 638:
 d = (TDummy)nf.createNode(ENodeType.T_Dummy.getId());
 d.setStartToken(stack[top-1].token);
 d.setEndToken(stack[top].token);
 runner.node = d;
                              break;
                                        case 639:
 d = (TDummy)nf.createNode(ENodeType.T_Dummy.getId());
 d.setStartToken(stack[top].token);
 d.setEndToken(stack[top].token);
 runner.node = d;
                              break;
                                        case 640:
 d = (TDummy)nf.createNode(ENodeType.T_Dummy.getId());
 d.setStartToken(stack[top-1].token);
 d.setEndToken(stack[top].token);
 runner.node = d;
                              break;
                                        case 641:
 d = (TDummy)nf.createNode(ENodeType.T_Dummy.getId());
 d.setStartToken(stack[top-1].token);
 d.setEndToken(stack[top].token);
 runner.node = d;
                              break;
                                        case 642:
 d = (TDummy)nf.createNode(ENodeType.T_Dummy.getId());
 d.setStartToken(stack[top-3].token);
 d.setEndToken(stack[top].token);
 runner.node = d;
                              break;
                                        case 643:
 d = (TDummy)nf.createNode(ENodeType.T_Dummy.getId());
 d.setStartToken(stack[top-2].token);
 d.setEndToken(stack[top].token);
 runner.node = d;
                              break;
                                        case 644:
 // Lock mode option over five symbols ending at a token; rule 645 is identical.
 runner.node = nf.createNode(ENodeType.T_AlterTableOption.getId(),EAlterTableOptionType.LockMode);
runner.node.setStartToken(stack[top - 4].token);
runner.node.setEndToken(stack[top].token);
                              break;
                                        case 645:
runner.node = nf.createNode(ENodeType.T_AlterTableOption.getId(),EAlterTableOptionType.LockMode);
runner.node.setStartToken(stack[top - 4].token);
runner.node.setEndToken(stack[top].token);
                              break;
                                        case 646:
// Modify extent size option over four symbols ending at a node; rule 647 is identical.
runner.node = nf.createNode(ENodeType.T_AlterTableOption.getId(),EAlterTableOptionType.ModifyExtentSize);
runner.node.setStartToken(stack[top - 3].token);
runner.node.setEndToken(stack[top].node);
                              break;
                                        case 647:
 runner.node = nf.createNode(ENodeType.T_AlterTableOption.getId(),EAlterTableOptionType.ModifyExtentSize);
runner.node.setStartToken(stack[top - 3].token);
runner.node.setEndToken(stack[top].node);
                              break;
                                        case 648:
 // One constraint name at top is wrapped in an object-name list, so the drop constraint option
 // carries a list. Rule 649 instead passes the bare token at top-2 and spans five symbols.
 tmpNode = (TObjectNameList)nf.createNode(ENodeType.T_ObjectNameList.getId(), (TObjectName)stack[top].node);
runner.node = nf.createNode(ENodeType.T_AlterTableOption.getId(), EAlterTableOptionType.DropConstraint, tmpNode);
runner.node.setStartToken(stack[top-2].token);
runner.node.setEndToken(stack[top].node);
                              break;
                                        case 649:
runner.node = nf.createNode(ENodeType.T_AlterTableOption.getId(), EAlterTableOptionType.DropConstraint, stack[top-2].token);
runner.node.setStartToken(stack[top-4].token);
runner.node.setEndToken(stack[top].token);
                              break;
                                        case 650:
// Add constraint with a bracketed constraint list at top-1, ending at the closing token. Rule 651
// wraps a single constraint at top in a new list.
runner.node = nf.createNode(ENodeType.T_AlterTableOption.getId(), EAlterTableOptionType.AddConstraint, stack[top-1].node);
runner.node.setStartToken(stack[top-4].token);
runner.node.setEndToken(stack[top].token);
                              break;
                                        case 651:
 tmpNode = (TConstraintList)nf.createNode(ENodeType.T_ConstraintList.getId(), (TConstraint)stack[top].node);
runner.node = nf.createNode(ENodeType.T_AlterTableOption.getId(), EAlterTableOptionType.AddConstraint, tmpNode);
runner.node.setStartToken(stack[top-2].token);
runner.node.setEndToken(stack[top].node);
                              break;
                                        case 652:
((TConstraintList)stack[top-1].node).addConstraint((TConstraint)stack[top].node);
runner.node = stack[top-1].node;
                              break;
                                        case 653:
 runner.node = (TConstraintList)nf.createNode(ENodeType.T_ConstraintList.getId(), (TConstraint) stack[top].node);
                              break;
                                        case 654:
// Starts an option list; rule 655 appends across a separator at top-1 and forwards the same list
// object.
runner.node = (TAlterTableOptionList) nf.createNode(ENodeType.T_AlterTableOptionList.getId(), (TAlterTableOption)stack[top].node);
                              break;
                                        case 655:
((TAlterTableOptionList)stack[top - 2].node).addAlterTableOption((TAlterTableOption)stack[top].node);
runner.node = stack[top - 2].node;
                              break;
                                        case 656:
 // Rules 656 to 659 forward their single symbol unchanged.
 runner.copy(stack[top]);
                              break;
                                        case 657:
runner.copy(stack[top]);
                              break;
                                        case 658:
runner.copy(stack[top]);
                              break;
                                        case 659:
 runner.copy(stack[top]);
                              break;
                                        case 660:
 // Modify column with a bracketed definition list at top-1; rule 661 wraps a single definition at
 // top and starts its span one symbol earlier.
 runner.node = nf.createNode(ENodeType.T_AlterTableOption.getId(), EAlterTableOptionType.ModifyColumn, stack[top - 1].node );
runner.node.setStartToken(stack[top-3].token);
runner.node.setEndToken(stack[top].token);
                              break;
                                        case 661:
 tmpNode = (TColumnDefinitionList)nf.createNode(ENodeType.T_ColumnDefinitionList.getId(),(TColumnDefinition) stack[top].node);
 runner.node = nf.createNode(ENodeType.T_AlterTableOption.getId(), EAlterTableOptionType.ModifyColumn, tmpNode);
runner.node.setStartToken(stack[top-1].token);
runner.node.setEndToken(stack[top].node);
                              break;
                                        case 662:
 // Drop column for one name, wrapped in an object-name list; rule 663 takes a bracketed list from
 // nodeList at top-1.
 tmpNode = (TObjectNameList)nf.createNode(ENodeType.T_ObjectNameList.getId(), (TObjectName)stack[top].node);
runner.node = nf.createNode(ENodeType.T_AlterTableOption.getId(), EAlterTableOptionType.DropColumn, tmpNode);
runner.node.setStartToken(stack[top-1].token);
runner.node.setEndToken(stack[top].node);
                              break;
                                        case 663:
runner.node = nf.createNode(ENodeType.T_AlterTableOption.getId(), EAlterTableOptionType.DropColumn, stack[top-1].nodeList);
runner.node.setStartToken(stack[top-3].token);
runner.node.setEndToken(stack[top].token);
                              break;
                                        case 664:
// Add column follows the same pattern as 660 and 661: a bracketed list here, a single wrapped
// definition in rule 665.
runner.node = nf.createNode(ENodeType.T_AlterTableOption.getId(), EAlterTableOptionType.AddColumn, stack[top - 1].node );
runner.node.setStartToken(stack[top-3].token);
runner.node.setEndToken(stack[top].token);
                              break;
                                        case 665:
 tmpNode = (TColumnDefinitionList)nf.createNode(ENodeType.T_ColumnDefinitionList.getId(), (TColumnDefinition)stack[top].node);
runner.node = nf.createNode(ENodeType.T_AlterTableOption.getId(), EAlterTableOptionType.AddColumn, tmpNode);
runner.node.setStartToken(stack[top-1].token);
runner.node.setEndToken(stack[top].node);
                              break;
                                        case 666:
((TColumnDefinitionList)stack[top - 2].node).addColumn((TColumnDefinition)stack[top].node);
runner.node = stack[top - 2].node;
                              break;
                                        case 667:
 runner.node = (TColumnDefinitionList) nf.createNode(ENodeType.T_ColumnDefinitionList.getId(),(TColumnDefinition) stack[top].node);
                              break;
                                        case 668:
 // Five-symbol definition: name token at top-4, type node at top-3 and constraint list at top-2
 // read from nodeList; the span ends at that list, and top-1 and top are not read. Rule 669 is the
 // four-symbol form without a list and passes null.
 runner.node = nf.createNode(ENodeType.T_ColumnDefinition.getId(),
nf.createObjectName(null, null, stack[top-4].token), stack[top-3].node, stack[top-2].nodeList);
runner.node.setStartToken(stack[top-4].token);
runner.node.setEndToken(stack[top-2].nodeList);
                              break;
                                        case 669:
runner.node = nf.createNode(ENodeType.T_ColumnDefinition.getId(), nf.createObjectName(null, null, stack[top-3].token), stack[top-2].node, null);
runner.node.setStartToken(stack[top-3].token);
runner.node.setEndToken(stack[top-2].node);
                              break;
                                        case 670:
 // Rules 670 to 674 build childless placeholder dummies over the matched token range, with rules
 // 671 and 675 as the empty alternatives yielding null.
 d = (TDummy)nf.createNode(ENodeType.T_Dummy.getId());
 d.setStartToken(stack[top-1].token);
 d.setEndToken(stack[top].token);
 runner.node = d;
                              break;
                                        case 671:
 runner.node = null;
                              break;
                                        case 672:
 d = (TDummy)nf.createNode(ENodeType.T_Dummy.getId());
 d.setStartToken(stack[top-2].token);
 d.setEndToken(stack[top].token);
 runner.node = d;
                              break;
                                        case 673:
d = (TDummy)nf.createNode(ENodeType.T_Dummy.getId());
 d.setStartToken(stack[top-3].token);
 d.setEndToken(stack[top].token);
 runner.node = d;
                              break;
                                        case 674:
 d = (TDummy)nf.createNode(ENodeType.T_Dummy.getId());
 d.setStartToken(stack[top-2].token);
 d.setEndToken(stack[top].token);
 runner.node = d;
                              break;
                                        case 675:
runner.node = null;
                              break;
                                        case 676:
// Rules 676 to 679 forward their single symbol unchanged.
runner.copy(stack[top]);
                              break;
                                        case 677:
 runner.copy(stack[top]);
                              break;
                                        case 678:
 runner.copy(stack[top]);
                              break;
                                        case 679:
 runner.copy(stack[top]);
                              break;
                                        case 680:
// Rules 680 to 684 produce the same two-token shadow-columns option; the matched tokens only set
// the span.
runner.node = nf.createNode(ENodeType.T_AlterTableOption.getId(), EAlterTableOptionType.ERShadowColumns);
runner.node.setStartToken(stack[top-1].token);
runner.node.setEndToken(stack[top].token);
                              break;
                                        case 681:
 runner.node = nf.createNode(ENodeType.T_AlterTableOption.getId(), EAlterTableOptionType.ERShadowColumns);
runner.node.setStartToken(stack[top-1].token);
runner.node.setEndToken(stack[top].token);
                              break;
                                        case 682:
 runner.node = nf.createNode(ENodeType.T_AlterTableOption.getId(), EAlterTableOptionType.ERShadowColumns);
runner.node.setStartToken(stack[top-1].token);
runner.node.setEndToken(stack[top].token);
                              break;
                                        case 683:
 runner.node = nf.createNode(ENodeType.T_AlterTableOption.getId(), EAlterTableOptionType.ERShadowColumns);
runner.node.setStartToken(stack[top-1].token);
runner.node.setEndToken(stack[top].token);
                              break;
                                        case 684:
 runner.node = nf.createNode(ENodeType.T_AlterTableOption.getId(), EAlterTableOptionType.ERShadowColumns);
runner.node.setStartToken(stack[top-1].token);
runner.node.setEndToken(stack[top].token);
                              break;
                                        case 685:
 // Single-token placeholder dummy spanning just that token.
 d = (TDummy)nf.createNode(ENodeType.T_Dummy.getId());
 d.setStartToken(stack[top].token);
 d.setEndToken(stack[top].token);
 runner.node = d;
                              break;
// Rules outside 560 to 685 are not handled here and leave runner as it was.
default:
break;
}
}
}
