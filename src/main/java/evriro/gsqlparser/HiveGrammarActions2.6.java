/*
 * Builds parse-tree nodes for one block of grammar reductions: insert targets, limit clauses,
 * select heads, Hive transform and hint clauses, aliases, result columns, window definitions and
 * frames, dotted names, from-table lists and joins. applyRule receives a rule number and reads
 * that rule's right-hand-side symbols from valueStack, where valueStack[top] is the last symbol
 * and valueStack[top - k] lies k symbols before it. Each case leaves its result in yyval in one of
 * four ways: a new node, a node from the stack changed in place, a copy of one stack entry, or
 * null for an empty form. Most cases then set start and end tokens so the node covers the symbols
 * its rule matched. List rules start a list from the first item, and later rules append to that
 * same list object and pass it on.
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

// reduce actions for grammar rules 504 to 624
class HiveGrammarActions2 extends TCustomParser {
	private static int[] reduceTable;

	/**
	 * Dispatches on pRuleNumber, and a number outside 504 to 624 falls to the default branch and
	 * leaves yyval untouched. Every case relies on the stack holding exactly the symbols of its
	 * rule, so the offsets are tied to the rule's length: a rule of n symbols reads valueStack[top
	 * - n + 1] through valueStack[top].
	 */
	private void applyRule(int pRuleNumber) {
		switch (pRuleNumber) {
			// Insert overwrite of five symbols: the insert token is first (top - 4) and the target
			// table is fourth (top - 1). The final symbol at top only feeds the end token.
			case 504:
				yyval.node = nf.createNode(ENodeType.T_InsertSqlNode.getId());
				((TInsertSqlNode) yyval.node).setInsertToken(valueStack[top - 4].token);
				((TInsertSqlNode) yyval.node).setHiveInsertType(EHiveInsertType.overwriteTable);
				((TInsertSqlNode) yyval.node).setTargetTable((TFromTable) valueStack[top - 1].node);
				yyval.node.setStartToken(valueStack[top - 4].token);
				// The end-token calls name symbols in stack order, each one nearer the top than
				// the last.
				yyval.node.setEndToken(valueStack[top - 1].node);
				yyval.node.setEndToken(valueStack[top].node);
				return;
			// Same as 504 with one symbol fewer before the table, so the insert token moves from
			// top - 4 to top - 3.
			case 505:
				yyval.node = nf.createNode(ENodeType.T_InsertSqlNode.getId());
				((TInsertSqlNode) yyval.node).setInsertToken(valueStack[top - 3].token);
				((TInsertSqlNode) yyval.node).setHiveInsertType(EHiveInsertType.overwriteTable);
				((TInsertSqlNode) yyval.node).setTargetTable((TFromTable) valueStack[top - 1].node);
				yyval.node.setStartToken(valueStack[top - 3].token);
				yyval.node.setEndToken(valueStack[top - 1].node);
				yyval.node.setEndToken(valueStack[top].node);
				return;
			// Insert into, with the target table as the last symbol and the insert token three
			// symbols earlier.
			case 506:
				yyval.node = nf.createNode(ENodeType.T_InsertSqlNode.getId());
				((TInsertSqlNode) yyval.node).setInsertToken(valueStack[top - 3].token);
				((TInsertSqlNode) yyval.node).setHiveInsertType(EHiveInsertType.intoTable);
				((TInsertSqlNode) yyval.node).setTargetTable((TFromTable) valueStack[top].node);
				yyval.node.setStartToken(valueStack[top - 3].token);
				yyval.node.setEndToken(valueStack[top].node);
				return;
			// Shorter insert into form of three symbols: the insert token is at top - 2 and the
			// table at top.
			case 507:
				yyval.node = nf.createNode(ENodeType.T_InsertSqlNode.getId());
				((TInsertSqlNode) yyval.node).setInsertToken(valueStack[top - 2].token);
				((TInsertSqlNode) yyval.node).setHiveInsertType(EHiveInsertType.intoTable);
				((TInsertSqlNode) yyval.node).setTargetTable((TFromTable) valueStack[top].node);
				yyval.node.setStartToken(valueStack[top - 2].token);
				yyval.node.setEndToken(valueStack[top].node);
				return;
			// Single-value limit: the token at top becomes a simple expression over an object name
			// built from that token, and the second value slot passed to createNode is null.
			case 508:
				yyval.node = nf.createNode(ENodeType.T_LimitClause.getId(),
						nf.createSimpleExpression(nf.createObjectName(null, null, valueStack[top].token)), null);
				yyval.node.setStartToken(valueStack[top - 1].token);
				yyval.node.setEndToken(valueStack[top].token);
				return;
			// Two-value limit spanning four symbols. The tokens at top - 2 and top each become an
			// expression, in that order. The symbol at top - 1 only separates them and is not
			// read.
			case 509:
				yyval.node = nf.createNode(ENodeType.T_LimitClause.getId(),
						nf.createSimpleExpression(nf.createObjectName(null, null, valueStack[top - 2].token)),
						nf.createSimpleExpression(nf.createObjectName(null, null, valueStack[top].token)));
				yyval.node.setStartToken(valueStack[top - 3].token);
				yyval.node.setEndToken(valueStack[top].token);
				return;
			// Select head of five symbols: the select token at top - 4, the hint clause at top -
			// 3, the distinct node at top - 2 and the result column list at top. The symbol at top
			// - 1 is not read.
			case 510:
				yyval.node = nf.createNode(ENodeType.T_SelectSqlNode.getId());
				((TSelectSqlNode) yyval.node).setSelectToken(valueStack[top - 4].token);
				((TSelectSqlNode) yyval.node).setHiveHintClause((THiveHintClause) valueStack[top - 3].node);
				((TSelectSqlNode) yyval.node).setSelectDistinct((TSelectDistinct) valueStack[top - 2].node);
				((TSelectSqlNode) yyval.node).setResultColumnList((TResultColumnList) valueStack[top].node);
				yyval.node.setStartToken(valueStack[top - 4].token);
				yyval.node.setEndToken(valueStack[top].node);
				return;
			// Select head whose body is a transform clause rather than a column list; the symbol
			// at top - 1 is not read.
			case 511:
				yyval.node = nf.createNode(ENodeType.T_SelectSqlNode.getId());
				((TSelectSqlNode) yyval.node).setSelectToken(valueStack[top - 3].token);
				((TSelectSqlNode) yyval.node).setHiveHintClause((THiveHintClause) valueStack[top - 2].node);
				((TSelectSqlNode) yyval.node).setTransformClause((THiveTransformClause) valueStack[top].node);
				yyval.node.setStartToken(valueStack[top - 3].token);
				yyval.node.setEndToken(valueStack[top].node);
				return;
			// A bare transform clause forms the whole select, so both start and end tokens come
			// from that clause node.
			case 512:
				yyval.node = nf.createNode(ENodeType.T_SelectSqlNode.getId());
				((TSelectSqlNode) yyval.node).setTransformClause((THiveTransformClause) valueStack[top].node);
				yyval.node.setStartToken(valueStack[top].node);
				yyval.node.setEndToken(valueStack[top].node);
				return;
			case 513:
				// The two setters are set in fixed pairs: 1 with urfDistinct here, and 3 with
				// urfAll in 514.
				yyval.node = nf.createNode(ENodeType.T_SelectDistinct.getId());
				((TSelectDistinct) yyval.node).setDistinctType(1);
				((TSelectDistinct) yyval.node).setUniqueRowFilter(EUniqueRowFilterType.urfDistinct);
				yyval.node.setStartToken(valueStack[top].token);
				yyval.node.setEndToken(valueStack[top].token);
				return;
			case 514:
				yyval.node = nf.createNode(ENodeType.T_SelectDistinct.getId());
				((TSelectDistinct) yyval.node).setDistinctType(3);
				((TSelectDistinct) yyval.node).setUniqueRowFilter(EUniqueRowFilterType.urfAll);
				yyval.node.setStartToken(valueStack[top].token);
				yyval.node.setEndToken(valueStack[top].token);
				return;
			// Empty alternatives give a null node, while 516 and 518 pass the single stack entry
			// through with copyFrom.
			case 515:
				yyval.node = null;
				return;
			case 516:
				yyval.copyFrom(valueStack[top]);
				return;
			// Only the token field is cleared here; this case does not reset the node field of
			// yyval.
			case 517:
				yyval.token = null;
				return;
			case 518:
				yyval.copyFrom(valueStack[top]);
				return;
			case 519:
				yyval.node = null;
				return;
			// Starts a result column list from its first column. Case 521 then appends each
			// further column from top to the same list at top - 2, skips the separator at top - 1,
			// and passes that list on as the result.
			case 520:
				yyval.node = (TResultColumnList) nf.createNode(ENodeType.T_ResultColumnList.getId(), (TResultColumn) valueStack[top].node);
				return;
			case 521:
				((TResultColumnList) valueStack[top - 2].node).addResultColumn((TResultColumn) valueStack[top].node);
				yyval.node = valueStack[top - 2].node;
				return;
			// Transform clause of ten symbols. The createNode arguments are the entries at top -
			// 8, top - 6 and top - 5, the token at top - 3, and the nodes at top - 1 and top.
			// Offsets top - 7 and top - 4 are not read. The alias at top - 2 is optional and is
			// attached only when it is non-null.
			case 522:
				yyval.node = nf.createNode(ENodeType.T_HiveTransformClause.getId(), valueStack[top - 8].node, valueStack[top - 6].node, valueStack[top - 5].node,
						valueStack[top - 3].token, valueStack[top - 1].node, valueStack[top].node);
				if (valueStack[top - 2].node != null) {
					((THiveTransformClause) yyval.node).setAliasClause((TAliasClause) valueStack[top - 2].node);
				}
				((THiveTransformClause) yyval.node).setTransformType(THiveTransformClause.ETransformType.ettSelect);
				// The start comes from the first symbol (top - 9), and the end is then set from
				// each later symbol in turn, ending with the one at top.
				yyval.node.setStartToken(valueStack[top - 9].token);
				yyval.node.setEndToken(valueStack[top - 3].token);
				yyval.node.setEndToken(valueStack[top - 2].node);
				yyval.node.setEndToken(valueStack[top - 1].node);
				yyval.node.setEndToken(valueStack[top].node);
				return;
			// Hint clause spanning six symbols from top - 5 to top. Only the item list at top - 2
			// becomes content; the outer tokens just set the span.
			case 523:
				yyval.node = nf.createNode(ENodeType.T_HiveHintClause.getId(), valueStack[top - 2].node);
				yyval.node.setStartToken(valueStack[top - 5].token);
				yyval.node.setEndToken(valueStack[top].token);
				return;
			// Starts the hint item list with one item; case 525 appends the item at top to the
			// list at top - 2 and returns that list.
			case 524:
				yyval.node = nf.createPTNodeList((THiveHintItem) valueStack[top].node);
				return;
			case 525:
				((TPTNodeList) valueStack[top - 2].node).addNode((THiveHintItem) valueStack[top].node);
				yyval.node = valueStack[top - 2].node;
				return;
			// Hint item with a name and no arguments, so the second createNode argument is null.
			case 526:
				yyval.node = nf.createNode(ENodeType.T_HiveHintItem.getId(), valueStack[top].node, null);
				yyval.node.setStartToken(valueStack[top].node);
				yyval.node.setEndToken(valueStack[top].node);
				return;
			// Hint item with arguments: the name is at top - 3, the argument list at top - 1, and
			// the token at top ends the span.
			case 527:
				yyval.node = nf.createNode(ENodeType.T_HiveHintItem.getId(), valueStack[top - 3].node, valueStack[top - 1].node);
				yyval.node.setStartToken(valueStack[top - 3].node);
				yyval.node.setEndToken(valueStack[top].token);
				return;
			// Cases 528 to 530 each turn a single token into an object name with no qualifying
			// parts, passing null as the first two createObjectName arguments.
			case 528:
				yyval.node = nf.createObjectName(null, null, valueStack[top].token);
				return;
			case 529:
				yyval.node = nf.createObjectName(null, null, valueStack[top].token);
				return;
			case 530:
				yyval.node = nf.createObjectName(null, null, valueStack[top].token);
				return;
			// Starts an object name list with one name; case 532 appends the name at top to the
			// list at top - 2 and returns the same list.
			case 531:
				yyval.node = (TObjectNameList) nf.createNode(ENodeType.T_ObjectNameList.getId(), (TObjectName) valueStack[top].node);
				return;
			case 532:
				((TObjectNameList) valueStack[top - 2].node).addObjectName((TObjectName) valueStack[top].node);
				yyval.node = valueStack[top - 2].node;
				return;
			case 533:
				yyval.copyFrom(valueStack[top]);
				return;
			// Alias after an as token. The name node at top gives both ends of the span, and the
			// as token at top - 1 is stored but does not widen the span.
			case 534:
				yyval.node = nf.createNode(ENodeType.T_AliasClause.getId(), valueStack[top].node);
				((TAliasClause) yyval.node).setAsToken(valueStack[top - 1].token);
				yyval.node.setStartToken(valueStack[top].node);
				yyval.node.setEndToken(valueStack[top].node);
				return;
			// Alias without an as token, so the name node alone sets the span.
			case 535:
				yyval.node = nf.createNode(ENodeType.T_AliasClause.getId(), valueStack[top].node);
				yyval.node.setStartToken(valueStack[top].node);
				yyval.node.setEndToken(valueStack[top].node);
				return;
			// Alias with a list: the node at top - 1 fills the second createNode slot and the
			// first slot stays null. The as token sits three symbols back, but the span starts at
			// top - 2, not at the as token.
			case 536:
				yyval.node = nf.createNode(ENodeType.T_AliasClause.getId(), null, valueStack[top - 1].node);
				((TAliasClause) yyval.node).setAsToken(valueStack[top - 3].token);
				yyval.node.setStartToken(valueStack[top - 2].token);
				yyval.node.setEndToken(valueStack[top].token);
				return;
			// Alias whose name is a bare token rather than a node, so createNode receives the
			// token itself.
			case 537:
				yyval.node = nf.createNode(ENodeType.T_AliasClause.getId(), valueStack[top].token);
				((TAliasClause) yyval.node).setAsToken(valueStack[top - 1].token);
				yyval.node.setStartToken(valueStack[top].token);
				yyval.node.setEndToken(valueStack[top].token);
				return;
			// Result column built from an expression alone.
			case 538:
				yyval.node = nf.createNode(ENodeType.T_ResultColumn.getId(), valueStack[top].node);
				yyval.node.setStartToken(valueStack[top].node);
				yyval.node.setEndToken(valueStack[top].node);
				return;
			// Result column with the expression at top - 1 and the alias at top.
			case 539:
				yyval.node = nf.createNode(ENodeType.T_ResultColumn.getId(), valueStack[top - 1].node, valueStack[top].node);
				yyval.node.setStartToken(valueStack[top - 1].node);
				yyval.node.setEndToken(valueStack[top].node);
				return;
			// Expression followed by a window definition. The window is attached to the expression
			// before it is wrapped, so the result column holds one expression that carries its
			// window, and the span ends at the window.
			case 540:
				((TExpression) valueStack[top - 1].node).setWindowSpecification((TWindowDef) valueStack[top].node);
				yyval.node = nf.createNode(ENodeType.T_ResultColumn.getId(), valueStack[top - 1].node);
				yyval.node.setStartToken(valueStack[top - 1].node);
				yyval.node.setEndToken(valueStack[top].node);
				return;
			// Same as 540 with an alias after the window: the window at top - 1 goes onto the
			// expression at top - 2, and the alias at top goes to the result column.
			case 541:
				((TExpression) valueStack[top - 2].node).setWindowSpecification((TWindowDef) valueStack[top - 1].node);
				yyval.node = nf.createNode(ENodeType.T_ResultColumn.getId(), valueStack[top - 2].node, valueStack[top].node);
				yyval.node.setStartToken(valueStack[top - 2].node);
				yyval.node.setEndToken(valueStack[top].node);
				return;
			// Reuses the node at top and only moves its start back to the token before it,
			// widening its span by one symbol.
			case 542:
				yyval.node = valueStack[top].node;
				yyval.node.setStartToken(valueStack[top - 1].token);
				return;
			// Map transform of nine symbols, with the same argument layout as 522 except that the
			// first argument comes from top - 7 instead of top - 8. The clause therefore starts at
			// top - 8. Case 544 is the same apart from the reduce type.
			case 543:
				yyval.node = nf.createNode(ENodeType.T_HiveTransformClause.getId(), valueStack[top - 7].node, valueStack[top - 6].node, valueStack[top - 5].node,
						valueStack[top - 3].token, valueStack[top - 1].node, valueStack[top].node);
				if (valueStack[top - 2].node != null) {
					((THiveTransformClause) yyval.node).setAliasClause((TAliasClause) valueStack[top - 2].node);
				}
				((THiveTransformClause) yyval.node).setTransformType(THiveTransformClause.ETransformType.ettMap);
				yyval.node.setStartToken(valueStack[top - 8].token);
				yyval.node.setEndToken(valueStack[top - 3].token);
				yyval.node.setEndToken(valueStack[top - 2].node);
				yyval.node.setEndToken(valueStack[top - 1].node);
				yyval.node.setEndToken(valueStack[top].node);
				return;
			case 544:
				yyval.node = nf.createNode(ENodeType.T_HiveTransformClause.getId(), valueStack[top - 7].node, valueStack[top - 6].node, valueStack[top - 5].node,
						valueStack[top - 3].token, valueStack[top - 1].node, valueStack[top].node);
				if (valueStack[top - 2].node != null) {
					((THiveTransformClause) yyval.node).setAliasClause((TAliasClause) valueStack[top - 2].node);
				}
				((THiveTransformClause) yyval.node).setTransformType(THiveTransformClause.ETransformType.ettReduce);
				yyval.node.setStartToken(valueStack[top - 8].token);
				yyval.node.setEndToken(valueStack[top - 3].token);
				yyval.node.setEndToken(valueStack[top - 2].node);
				yyval.node.setEndToken(valueStack[top - 1].node);
				yyval.node.setEndToken(valueStack[top].node);
				return;
			// Eleven-symbol map form. The arguments are read as in 522, starting from top - 8, but
			// the span starts two symbols earlier at top - 10, and top - 9 and top - 7 are not
			// read. Case 546 differs only in the reduce type.
			case 545:
				yyval.node = nf.createNode(ENodeType.T_HiveTransformClause.getId(), valueStack[top - 8].node, valueStack[top - 6].node, valueStack[top - 5].node,
						valueStack[top - 3].token, valueStack[top - 1].node, valueStack[top].node);
				if (valueStack[top - 2].node != null) {
					((THiveTransformClause) yyval.node).setAliasClause((TAliasClause) valueStack[top - 2].node);
				}
				((THiveTransformClause) yyval.node).setTransformType(THiveTransformClause.ETransformType.ettMap);
				yyval.node.setStartToken(valueStack[top - 10].token);
				yyval.node.setEndToken(valueStack[top - 3].token);
				yyval.node.setEndToken(valueStack[top - 2].node);
				yyval.node.setEndToken(valueStack[top - 1].node);
				yyval.node.setEndToken(valueStack[top].node);
				return;
			case 546:
				yyval.node = nf.createNode(ENodeType.T_HiveTransformClause.getId(), valueStack[top - 8].node, valueStack[top - 6].node, valueStack[top - 5].node,
						valueStack[top - 3].token, valueStack[top - 1].node, valueStack[top].node);
				if (valueStack[top - 2].node != null) {
					((THiveTransformClause) yyval.node).setAliasClause((TAliasClause) valueStack[top - 2].node);
				}
				((THiveTransformClause) yyval.node).setTransformType(THiveTransformClause.ETransformType.ettReduce);
				yyval.node.setStartToken(valueStack[top - 10].token);
				yyval.node.setEndToken(valueStack[top - 3].token);
				yyval.node.setEndToken(valueStack[top - 2].node);
				yyval.node.setEndToken(valueStack[top - 1].node);
				yyval.node.setEndToken(valueStack[top].node);
				return;
			// Same construction as 536, with the list in the second slot and the as token three
			// symbols back.
			case 547:
				yyval.node = nf.createNode(ENodeType.T_AliasClause.getId(), null, valueStack[top - 1].node);
				((TAliasClause) yyval.node).setAsToken(valueStack[top - 3].token);
				yyval.node.setStartToken(valueStack[top - 2].token);
				yyval.node.setEndToken(valueStack[top].token);
				return;
			// Like 547, but the list at top - 1 goes into the third createNode slot and the first
			// two slots are null.
			case 548:
				yyval.node = nf.createNode(ENodeType.T_AliasClause.getId(), null, null, valueStack[top - 1].node);
				((TAliasClause) yyval.node).setAsToken(valueStack[top - 3].token);
				yyval.node.setStartToken(valueStack[top - 2].token);
				yyval.node.setEndToken(valueStack[top].token);
				return;
			// Forms of 547 and 548 without the surrounding tokens: the list at top fills the
			// second slot here and the third slot in 550, and alone sets the span.
			case 549:
				yyval.node = nf.createNode(ENodeType.T_AliasClause.getId(), null, valueStack[top].node);
				((TAliasClause) yyval.node).setAsToken(valueStack[top - 1].token);
				yyval.node.setStartToken(valueStack[top].node);
				yyval.node.setEndToken(valueStack[top].node);
				return;
			case 550:
				yyval.node = nf.createNode(ENodeType.T_AliasClause.getId(), null, null, valueStack[top].node);
				((TAliasClause) yyval.node).setAsToken(valueStack[top - 1].token);
				yyval.node.setStartToken(valueStack[top].node);
				yyval.node.setEndToken(valueStack[top].node);
				return;
			case 551:
				yyval.node = null;
				return;
			case 552:
				yyval.copyFrom(valueStack[top]);
				return;
			// Starts an expression list with one expression; case 554 appends the expression at
			// top to the list at top - 2 in place.
			case 553:
				yyval.node = (TExpressionList) nf.createNode(ENodeType.T_ExpressionList.getId(), (TExpression) valueStack[top].node);
				return;
			case 554:
				((TExpressionList) valueStack[top - 2].node).addExpression((TExpression) valueStack[top].node);
				yyval.node = valueStack[top - 2].node;
				return;
			// Window clause: the definition list comes from top, and the span starts at the token
			// before it.
			case 555:
				yyval.node = nf.createNode(ENodeType.T_WindowClause.getId(), valueStack[top].node);
				yyval.node.setStartToken(valueStack[top - 1].token);
				yyval.node.setEndToken(valueStack[top].node);
				return;
			// Starts a window definition list with one definition; case 557 appends to it in
			// place.
			case 556:
				yyval.node = nf.createPTNodeList((TWindowDef) valueStack[top].node);
				return;
			case 557:
				((TPTNodeList) valueStack[top - 2].node).addNode((TWindowDef) valueStack[top].node);
				yyval.node = valueStack[top - 2].node;
				return;
			// Named window: the definition at top is reused, given the name from top - 2, and its
			// span is widened to start at that name.
			case 558:
				yyval.node = valueStack[top].node;
				((TWindowDef) yyval.node).setName((TObjectName) valueStack[top - 2].node);
				yyval.node.setStartToken(valueStack[top - 2].node);
				yyval.node.setEndToken(valueStack[top].node);
				return;
			// Window definition wrapping the single node at top.
			case 559:
				yyval.node = nf.createNode(ENodeType.T_WindowDef.getId(), valueStack[top].node);
				yyval.node.setStartToken(valueStack[top].node);
				yyval.node.setEndToken(valueStack[top].node);
				return;
			// Window definition with no content, spanning only its two tokens.
			case 560:
				yyval.node = nf.createNode(ENodeType.T_WindowDef.getId());
				yyval.node.setStartToken(valueStack[top - 1].token);
				yyval.node.setEndToken(valueStack[top].token);
				return;
			// Definition with only a frame: three symbols, with the frame in the middle at top -
			// 1.
			case 561:
				yyval.node = nf.createNode(ENodeType.T_WindowDef.getId());
				((TWindowDef) yyval.node).setWindowFrame((TWindowFrame) valueStack[top - 1].node);
				yyval.node.setStartToken(valueStack[top - 2].token);
				yyval.node.setEndToken(valueStack[top].token);
				return;
			// Definition with a by spec and a frame over four symbols: the spec is at top - 2 and
			// the frame at top - 1, set in that order.
			case 562:
				yyval.node = nf.createNode(ENodeType.T_WindowDef.getId());
				((TWindowDef) yyval.node).setBySpec((TWindowPartitioningSpec) valueStack[top - 2].node);
				((TWindowDef) yyval.node).setWindowFrame((TWindowFrame) valueStack[top - 1].node);
				yyval.node.setStartToken(valueStack[top - 3].token);
				yyval.node.setEndToken(valueStack[top].token);
				return;
			// Five symbols: the name, by spec and frame at top - 3 through top - 1, with the
			// tokens at top - 4 and top giving the span.
			case 563:
				yyval.node = nf.createNode(ENodeType.T_WindowDef.getId());
				((TWindowDef) yyval.node).setName((TObjectName) valueStack[top - 3].node);
				((TWindowDef) yyval.node).setBySpec((TWindowPartitioningSpec) valueStack[top - 2].node);
				((TWindowDef) yyval.node).setWindowFrame((TWindowFrame) valueStack[top - 1].node);
				yyval.node.setStartToken(valueStack[top - 4].token);
				yyval.node.setEndToken(valueStack[top].token);
				return;
			case 564:
				yyval.copyFrom(valueStack[top]);
				return;
			case 565:
				yyval.node = null;
				return;
			case 566:
				yyval.copyFrom(valueStack[top]);
				return;
			case 567:
				yyval.copyFrom(valueStack[top]);
				return;
			// Rows frame with a single boundary at top; the token at top - 1 starts it.
			case 568:
				yyval.node = nf.createNode(ENodeType.T_WindowFrame.getId(), ELimitRowType.Rows, valueStack[top].node);
				yyval.node.setStartToken(valueStack[top - 1].token);
				yyval.node.setEndToken(valueStack[top].node);
				return;
			// Rows frame between two boundaries over five symbols. For a rule occupying stack
			// positions 10 to 14, top is 14, the bounds are read from 12 and 14, and the span
			// starts at 10.
			case 569:
				yyval.node = nf.createNode(ENodeType.T_WindowFrame.getId(), ELimitRowType.Rows, valueStack[top - 2].node, valueStack[top].node);
				yyval.node.setStartToken(valueStack[top - 4].token);
				yyval.node.setEndToken(valueStack[top].node);
				return;
			// Range counterparts of 568 and 569, built the same way with ELimitRowType.Range.
			case 570:
				yyval.node = nf.createNode(ENodeType.T_WindowFrame.getId(), ELimitRowType.Range, valueStack[top].node);
				yyval.node.setStartToken(valueStack[top - 1].token);
				yyval.node.setEndToken(valueStack[top].node);
				return;
			case 571:
				yyval.node = nf.createNode(ENodeType.T_WindowFrame.getId(), ELimitRowType.Range, valueStack[top - 2].node, valueStack[top].node);
				yyval.node.setStartToken(valueStack[top - 4].token);
				yyval.node.setEndToken(valueStack[top].node);
				return;
			// Boundary nodes for two-symbol forms start at top - 1 and end at top. Cases 572 to
			// 574 and 575 to 579 repeat the same shapes, and 575 and 577 build the same nodes as
			// 572 and 573.
			case 572:
				yyval.node = nf.createNode(ENodeType.T_WindowFrameBoundary.getId(), EBoundaryType.ebtUnboundedPreceding);
				yyval.node.setStartToken(valueStack[top - 1].token);
				yyval.node.setEndToken(valueStack[top].token);
				return;
			case 573:
				yyval.node = nf.createNode(ENodeType.T_WindowFrameBoundary.getId(), EBoundaryType.ebtCurrentRow);
				yyval.node.setStartToken(valueStack[top - 1].token);
				yyval.node.setEndToken(valueStack[top].token);
				return;
			// Numeric preceding boundary: the token at top - 1 becomes a simple expression, and
			// that same token also starts the span.
			case 574:
				yyval.node = nf.createNode(ENodeType.T_WindowFrameBoundary.getId(), EBoundaryType.ebtPreceding,
						nf.createSimpleExpression(valueStack[top - 1].token));
				yyval.node.setStartToken(valueStack[top - 1].token);
				yyval.node.setEndToken(valueStack[top].token);
				return;
			case 575:
				yyval.node = nf.createNode(ENodeType.T_WindowFrameBoundary.getId(), EBoundaryType.ebtUnboundedPreceding);
				yyval.node.setStartToken(valueStack[top - 1].token);
				yyval.node.setEndToken(valueStack[top].token);
				return;
			case 576:
				yyval.node = nf.createNode(ENodeType.T_WindowFrameBoundary.getId(), EBoundaryType.ebtUnboundedFollowing);
				yyval.node.setStartToken(valueStack[top - 1].token);
				yyval.node.setEndToken(valueStack[top].token);
				return;
			case 577:
				yyval.node = nf.createNode(ENodeType.T_WindowFrameBoundary.getId(), EBoundaryType.ebtCurrentRow);
				yyval.node.setStartToken(valueStack[top - 1].token);
				yyval.node.setEndToken(valueStack[top].token);
				return;
			case 578:
				yyval.node = nf.createNode(ENodeType.T_WindowFrameBoundary.getId(), EBoundaryType.ebtPreceding,
						nf.createSimpleExpression(valueStack[top - 1].token));
				yyval.node.setStartToken(valueStack[top - 1].token);
				yyval.node.setEndToken(valueStack[top].token);
				return;
			// Following counterpart of 578, with the count taken from the token at top - 1.
			case 579:
				yyval.node = nf.createNode(ENodeType.T_WindowFrameBoundary.getId(), EBoundaryType.ebtFollowing,
						nf.createSimpleExpression(valueStack[top - 1].token));
				yyval.node.setStartToken(valueStack[top - 1].token);
				yyval.node.setEndToken(valueStack[top].token);
				return;
			case 580:
				yyval.copyFrom(valueStack[top]);
				return;
			// Passes through the entry two symbols below top, so the symbols after it never reach
			// yyval.
			case 581:
				yyval.copyFrom(valueStack[top - 2]);
				return;
			case 582:
				yyval.copyFrom(valueStack[top]);
				return;
			// Qualified name: the part at top is merged into the name at top - 2, which is reused
			// as the result. No new name node is created, so anything holding that left node sees
			// it extended.
			case 583:
				((TObjectName) valueStack[top - 2].node).mergeObjectName((TObjectName) valueStack[top].node);
				yyval.node = valueStack[top - 2].node;
				return;
			// Three-part form: the parts at top - 2 and top are merged into the name at top - 4 in
			// one call.
			case 584:
				((TObjectName) valueStack[top - 4].node).mergeObjectName((TObjectName) valueStack[top - 2].node, (TObjectName) valueStack[top].node);
				yyval.node = valueStack[top - 4].node;
				return;
			// Like 584, but the last part arrives as a bare token and is first wrapped in an
			// object name.
			case 585:
				((TObjectName) valueStack[top - 4].node)
						.mergeObjectName((TObjectName) valueStack[top - 2].node, nf.createObjectName(null, null, valueStack[top].token));
				yyval.node = valueStack[top - 4].node;
				return;
			// Two-part form whose second part is a token, wrapped before the merge.
			case 586:
				((TObjectName) valueStack[top - 2].node).mergeObjectName(nf.createObjectName(null, null, valueStack[top].token));
				yyval.node = valueStack[top - 2].node;
				return;
			case 587:
				yyval.node = nf.createObjectName(null, null, valueStack[top].token);
				return;
			case 588:
				yyval.copyFrom(valueStack[top]);
				return;
			// Passes only the node at top, whereas copyFrom in 588 passes the whole entry.
			case 589:
				yyval.node = valueStack[top].node;
				return;
			// From-table list holding one table.
			case 590:
				yyval.node = (TFromTableList) nf.createNode(ENodeType.T_FromTableList.getId(), (TFromTable) valueStack[top].node);
				return;
			// Join chain after a first table. The table at top - 1 becomes the left operand of the
			// leftmost join in the chain at top. The whole chain is then wrapped as a single
			// from-table, and that one table starts a new list. Joins from 606 to 619 are created
			// with a null left operand, and getLeftMostJoinExpr finds the join that receives the
			// table.
			case 591:
				((TJoinExpr) valueStack[top].node).getLeftMostJoinExpr().setLeftOperand((TFromTable) valueStack[top - 1].node);
				tmpNode = nf.createNode(ENodeType.T_FromTable.getId(), valueStack[top].node);
				tmpNode.setStartToken(valueStack[top].node);
				tmpNode.setEndToken(valueStack[top].node);
				yyval.node = (TFromTableList) nf.createNode(ENodeType.T_FromTableList.getId(), (TFromTable) tmpNode);
				return;
			case 592:
				yyval.node = valueStack[top].node;
				return;
			// Fixed-length table lists 593 to 596 hold two to five tables, with separators at
			// every odd offset. For 596 the tables come from top - 8, top - 6, top - 4, top - 2
			// and top, and are added in source order.
			case 593:
				yyval.node = (TFromTableList) nf.createNode(ENodeType.T_FromTableList.getId(), (TFromTable) valueStack[top - 2].node);
				((TFromTableList) yyval.node).addFromTable((TFromTable) valueStack[top].node);
				return;
			case 594:
				yyval.node = (TFromTableList) nf.createNode(ENodeType.T_FromTableList.getId(), (TFromTable) valueStack[top - 4].node);
				((TFromTableList) yyval.node).addFromTable((TFromTable) valueStack[top - 2].node);
				((TFromTableList) yyval.node).addFromTable((TFromTable) valueStack[top].node);
				return;
			case 595:
				yyval.node = (TFromTableList) nf.createNode(ENodeType.T_FromTableList.getId(), (TFromTable) valueStack[top - 6].node);
				((TFromTableList) yyval.node).addFromTable((TFromTable) valueStack[top - 4].node);
				((TFromTableList) yyval.node).addFromTable((TFromTable) valueStack[top - 2].node);
				((TFromTableList) yyval.node).addFromTable((TFromTable) valueStack[top].node);
				return;
			case 596:
				yyval.node = (TFromTableList) nf.createNode(ENodeType.T_FromTableList.getId(), (TFromTable) valueStack[top - 8].node);
				((TFromTableList) yyval.node).addFromTable((TFromTable) valueStack[top - 6].node);
				((TFromTableList) yyval.node).addFromTable((TFromTable) valueStack[top - 4].node);
				((TFromTableList) yyval.node).addFromTable((TFromTable) valueStack[top - 2].node);
				((TFromTableList) yyval.node).addFromTable((TFromTable) valueStack[top].node);
				return;
			// Open-ended list: case 597 starts it, and case 598 appends the table at top to the
			// list at top - 2 in place.
			case 597:
				yyval.node = (TFromTableList) nf.createNode(ENodeType.T_FromTableList.getId(), (TFromTable) valueStack[top].node);
				return;
			case 598:
				((TFromTableList) valueStack[top - 2].node).addFromTable((TFromTable) valueStack[top].node);
				yyval.node = valueStack[top - 2].node;
				return;
			// Table followed by an expression list and a closing token. The list at top - 1
			// becomes the table's join expression list, and the table at top - 3 is returned with
			// its end moved to the token at top.
			case 599:
				((TFromTable) valueStack[top - 3].node).setJoinExprList((TExpressionList) valueStack[top - 1].node);
				yyval.node = valueStack[top - 3].node;
				yyval.node.setEndToken(valueStack[top].token);
				return;
			// Same as 599, plus a leading token at top - 4 that moves the start earlier.
			case 600:
				((TFromTable) valueStack[top - 3].node).setJoinExprList((TExpressionList) valueStack[top - 1].node);
				yyval.node = valueStack[top - 3].node;
				yyval.node.setStartToken(valueStack[top - 4].token);
				yyval.node.setEndToken(valueStack[top].token);
				return;
			case 601:
				yyval.copyFrom(valueStack[top]);
				return;
			// Cases 602 and 605 do not assign yyval, so it keeps whatever value it held when
			// applyRule was entered.
			case 602:
				return;
			// Cases 603 and 604 pass through the entry two symbols below top and drop the later
			// symbols.
			case 603:
				yyval.copyFrom(valueStack[top - 2]);
				return;
			case 604:
				yyval.copyFrom(valueStack[top - 2]);
				return;
			case 605:
				return;
			// Joins 606 to 612 differ only in type and in how many keyword symbols come first: 606
			// starts at top - 2, 607 and 608 at top - 3, and 609 to 612 at top - 4. The right
			// table at top is the only operand given, and the left one is null.
			case 606:
				yyval.node = nf.createNode(ENodeType.T_JoinExpr.getId(), null, valueStack[top].node);
				((TJoinExpr) yyval.node).setJointype(EJoinType.join);
				yyval.node.setStartToken(valueStack[top - 2].token);
				yyval.node.setEndToken(valueStack[top].node);
				return;
			case 607:
				yyval.node = nf.createNode(ENodeType.T_JoinExpr.getId(), null, valueStack[top].node);
				((TJoinExpr) yyval.node).setJointype(EJoinType.inner);
				yyval.node.setStartToken(valueStack[top - 3].token);
				yyval.node.setEndToken(valueStack[top].node);
				return;
			case 608:
				yyval.node = nf.createNode(ENodeType.T_JoinExpr.getId(), null, valueStack[top].node);
				((TJoinExpr) yyval.node).setJointype(EJoinType.cross);
				yyval.node.setStartToken(valueStack[top - 3].token);
				yyval.node.setEndToken(valueStack[top].node);
				return;
			case 609:
				yyval.node = nf.createNode(ENodeType.T_JoinExpr.getId(), null, valueStack[top].node);
				((TJoinExpr) yyval.node).setJointype(EJoinType.leftouter);
				yyval.node.setStartToken(valueStack[top - 4].token);
				yyval.node.setEndToken(valueStack[top].node);
				return;
			case 610:
				yyval.node = nf.createNode(ENodeType.T_JoinExpr.getId(), null, valueStack[top].node);
				((TJoinExpr) yyval.node).setJointype(EJoinType.rightouter);
				yyval.node.setStartToken(valueStack[top - 4].token);
				yyval.node.setEndToken(valueStack[top].node);
				return;
			case 611:
				yyval.node = nf.createNode(ENodeType.T_JoinExpr.getId(), null, valueStack[top].node);
				((TJoinExpr) yyval.node).setJointype(EJoinType.fullouter);
				yyval.node.setStartToken(valueStack[top - 4].token);
				yyval.node.setEndToken(valueStack[top].node);
				return;
			case 612:
				yyval.node = nf.createNode(ENodeType.T_JoinExpr.getId(), null, valueStack[top].node);
				((TJoinExpr) yyval.node).setJointype(EJoinType.leftsemi);
				yyval.node.setStartToken(valueStack[top - 4].token);
				yyval.node.setEndToken(valueStack[top].node);
				return;
			// Joins with a condition: the right table is at top - 2 and the condition at top is
			// set after the type. Each keyword span is two symbols longer than in 606 to 612, so
			// 613 starts at top - 4, 614 and 615 at top - 5, and 616 to 619 at top - 6.
			case 613:
				yyval.node = nf.createNode(ENodeType.T_JoinExpr.getId(), null, valueStack[top - 2].node);
				((TJoinExpr) yyval.node).setJointype(EJoinType.join);
				((TJoinExpr) yyval.node).setJoinCondition((TExpression) valueStack[top].node);
				yyval.node.setStartToken(valueStack[top - 4].token);
				yyval.node.setEndToken(valueStack[top].node);
				return;
			case 614:
				yyval.node = nf.createNode(ENodeType.T_JoinExpr.getId(), null, valueStack[top - 2].node);
				((TJoinExpr) yyval.node).setJointype(EJoinType.inner);
				((TJoinExpr) yyval.node).setJoinCondition((TExpression) valueStack[top].node);
				yyval.node.setStartToken(valueStack[top - 5].token);
				yyval.node.setEndToken(valueStack[top].node);
				return;
			case 615:
				yyval.node = nf.createNode(ENodeType.T_JoinExpr.getId(), null, valueStack[top - 2].node);
				((TJoinExpr) yyval.node).setJointype(EJoinType.cross);
				((TJoinExpr) yyval.node).setJoinCondition((TExpression) valueStack[top].node);
				yyval.node.setStartToken(valueStack[top - 5].token);
				yyval.node.setEndToken(valueStack[top].node);
				return;
			case 616:
				yyval.node = nf.createNode(ENodeType.T_JoinExpr.getId(), null, valueStack[top - 2].node);
				((TJoinExpr) yyval.node).setJointype(EJoinType.leftouter);
				((TJoinExpr) yyval.node).setJoinCondition((TExpression) valueStack[top].node);
				yyval.node.setStartToken(valueStack[top - 6].token);
				yyval.node.setEndToken(valueStack[top].node);
				return;
			case 617:
				yyval.node = nf.createNode(ENodeType.T_JoinExpr.getId(), null, valueStack[top - 2].node);
				((TJoinExpr) yyval.node).setJointype(EJoinType.rightouter);
				((TJoinExpr) yyval.node).setJoinCondition((TExpression) valueStack[top].node);
				yyval.node.setStartToken(valueStack[top - 6].token);
				yyval.node.setEndToken(valueStack[top].node);
				return;
			case 618:
				yyval.node = nf.createNode(ENodeType.T_JoinExpr.getId(), null, valueStack[top - 2].node);
				((TJoinExpr) yyval.node).setJointype(EJoinType.fullouter);
				((TJoinExpr) yyval.node).setJoinCondition((TExpression) valueStack[top].node);
				yyval.node.setStartToken(valueStack[top - 6].token);
				yyval.node.setEndToken(valueStack[top].node);
				return;
			case 619:
				yyval.node = nf.createNode(ENodeType.T_JoinExpr.getId(), null, valueStack[top - 2].node);
				((TJoinExpr) yyval.node).setJointype(EJoinType.leftsemi);
				((TJoinExpr) yyval.node).setJoinCondition((TExpression) valueStack[top].node);
				yyval.node.setStartToken(valueStack[top - 6].token);
				yyval.node.setEndToken(valueStack[top].node);
				return;
			// Joins whose left side is a node on the stack. The node at top - 3 is wrapped in a
			// new from-table spanning only itself, then used as the left operand with the right
			// side at top. Cases 621 and 622 read the left node from top - 4, and 623 and 624 from
			// top - 5, because their keywords take more symbols.
			case 620:
				tmpNode = nf.createNode(ENodeType.T_FromTable.getId(), valueStack[top - 3].node);
				tmpNode.setStartToken(valueStack[top - 3].node);
				tmpNode.setEndToken(valueStack[top - 3].node);
				yyval.node = nf.createNode(ENodeType.T_JoinExpr.getId(), tmpNode, valueStack[top].node);
				((TJoinExpr) yyval.node).setJointype(EJoinType.join);
				yyval.node.setStartToken(valueStack[top - 3].node);
				yyval.node.setEndToken(valueStack[top].node);
				return;
			case 621:
				tmpNode = nf.createNode(ENodeType.T_FromTable.getId(), valueStack[top - 4].node);
				tmpNode.setStartToken(valueStack[top - 4].node);
				tmpNode.setEndToken(valueStack[top - 4].node);
				yyval.node = nf.createNode(ENodeType.T_JoinExpr.getId(), tmpNode, valueStack[top].node);
				((TJoinExpr) yyval.node).setJointype(EJoinType.inner);
				yyval.node.setStartToken(valueStack[top - 4].node);
				yyval.node.setEndToken(valueStack[top].node);
				return;
			case 622:
				tmpNode = nf.createNode(ENodeType.T_FromTable.getId(), valueStack[top - 4].node);
				tmpNode.setStartToken(valueStack[top - 4].node);
				tmpNode.setEndToken(valueStack[top - 4].node);
				yyval.node = nf.createNode(ENodeType.T_JoinExpr.getId(), tmpNode, valueStack[top].node);
				((TJoinExpr) yyval.node).setJointype(EJoinType.cross);
				yyval.node.setStartToken(valueStack[top - 4].node);
				yyval.node.setEndToken(valueStack[top].node);
				return;
			case 623:
				tmpNode = nf.createNode(ENodeType.T_FromTable.getId(), valueStack[top - 5].node);
				tmpNode.setStartToken(valueStack[top - 5].node);
				tmpNode.setEndToken(valueStack[top - 5].node);
				yyval.node = nf.createNode(ENodeType.T_JoinExpr.getId(), tmpNode, valueStack[top].node);
				((TJoinExpr) yyval.node).setJointype(EJoinType.leftouter);
				yyval.node.setStartToken(valueStack[top - 5].node);
				yyval.node.setEndToken(valueStack[top].node);
				return;
			case 624:
				tmpNode = nf.createNode(ENodeType.T_FromTable.getId(), valueStack[top - 5].node);
				tmpNode.setStartToken(valueStack[top - 5].node);
				tmpNode.setEndToken(valueStack[top - 5].node);
				yyval.node = nf.createNode(ENodeType.T_JoinExpr.getId(), tmpNode, valueStack[top].node);
				((TJoinExpr) yyval.node).setJointype(EJoinType.rightouter);
				yyval.node.setStartToken(valueStack[top - 5].node);
				yyval.node.setEndToken(valueStack[top].node);
				// The last case ends with break instead of return; nothing follows the switch, so
				// both leave the method the same way.
				break;
			default:
				break;
		}
	}
}
