/*
 * Builds syntax-tree nodes for UPDATE, DELETE, CREATE TABLE, table references, RETURNING clauses
 * and physical storage properties as the parser reduces grammar rules. The single method reads the
 * symbols of the rule being reduced from valueStack, counting back from top, which holds the
 * rule's last symbol. It asks the node factory nf for new nodes and stores the outcome in
 * result.node or result.nodeList. Lists made by earlier reductions are extended in place and
 * passed up, so each stack entry must hold the value an earlier matching action produced. The
 * shared scratch fields tmpnode, tmpnode2 and tmpnode3 carry intermediate nodes only within a
 * single case.
 */
package evriro.gsqlparser;

import evriro.gsqlparser.nodes.ENodeType;
import evriro.gsqlparser.nodes.TCreateTableSqlNode;
import evriro.gsqlparser.nodes.TDeleteSqlNode;
import evriro.gsqlparser.nodes.TDummy;
import evriro.gsqlparser.nodes.TDummyList;
import evriro.gsqlparser.nodes.TExpression;
import evriro.gsqlparser.nodes.TExpressionList;
import evriro.gsqlparser.nodes.TFromTable;
import evriro.gsqlparser.nodes.TMultiTarget;
import evriro.gsqlparser.nodes.TMultiTargetList;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TObjectNameList;
import evriro.gsqlparser.nodes.TPartitionExtensionClause;
import evriro.gsqlparser.nodes.TResultColumn;
import evriro.gsqlparser.nodes.TResultColumnList;
import evriro.gsqlparser.nodes.TReturningClause;
import evriro.gsqlparser.nodes.TSelectSqlNode;
import evriro.gsqlparser.nodes.TTableElementList;
import evriro.gsqlparser.nodes.TUpdateSqlNode;
import evriro.gsqlparser.nodes.TWhereClause;
import evriro.gsqlparser.nodes.oracle.EOrganizationType;
import evriro.gsqlparser.nodes.oracle.EPhysicalPropertyType;
import evriro.gsqlparser.nodes.oracle.TErrorLoggingClause;
import evriro.gsqlparser.nodes.oracle.TPhysicalProperties;

class GrammarActions extends TCustomParser {

	// Semantic actions for grammar rules 381..505: builds the reduced value from the value stack.
	private void runActions381To505(int i) {
		// The case number selects the rule being reduced, and each offset counts back from that
		// rule's last symbol. For example, case 395 reads from top - 6 to top, so its rule has
		// seven symbols. Every case ends the method, so control never falls from one case into the
		// next. A number outside 381..505 reaches default and leaves result exactly as it was.
		switch (i) {
			case 381:
				// Wraps a table name and its partition extension clause in a TFromTable. The
				// TFromTable is then placed inside a T_Dummy, so the rule's consumer gets the same
				// wrapper shape from each of cases 381 to 384.
				tmpnode = nf.createNode(ENodeType.T_FromTable.getId(), (TObjectName) valueStack[top - 1].node);
				((TFromTable) tmpnode).setPartitionExtensionClause((TPartitionExtensionClause) valueStack[top].node);
				tmpnode.setStartToken(valueStack[top - 1].node);
				tmpnode.setEndToken(valueStack[top].node);
				result.node = nf.createNode(ENodeType.T_Dummy.getId(), tmpnode);
				return;
			case 382:
				// Same as 381, with one extra node after the partition clause. That node is passed
				// to createNode as the second argument, and it also ends the table's span.
				tmpnode = nf.createNode(ENodeType.T_FromTable.getId(), (TObjectName) valueStack[top - 2].node, valueStack[top].node);
				((TFromTable) tmpnode).setPartitionExtensionClause((TPartitionExtensionClause) valueStack[top - 1].node);
				tmpnode.setStartToken(valueStack[top - 2].node);
				tmpnode.setEndToken(valueStack[top].node);
				result.node = nf.createNode(ENodeType.T_Dummy.getId(), tmpnode);
				return;
			case 383:
				// Here the name sits four symbols back, because three symbols follow the partition
				// clause. The TFromTable's span ends at the partition clause. The list at top - 1
				// is stored only in the wrapper's node2, not inside the table node.
				tmpnode = nf.createNode(ENodeType.T_FromTable.getId(), (TObjectName) valueStack[top - 4].node);
				((TFromTable) tmpnode).setPartitionExtensionClause((TPartitionExtensionClause) valueStack[top - 3].node);
				tmpnode.setStartToken(valueStack[top - 4].node);
				tmpnode.setEndToken(valueStack[top - 3].node);
				result.node = nf.createNode(ENodeType.T_Dummy.getId(), tmpnode);
				((TDummy) result.node).node2 = valueStack[top - 1].nodeList;
				return;
			case 384:
				// Combines 382 and 383: the name, partition clause and trailing node build the
				// table, and the list at top - 1 again goes into the wrapper's node2.
				tmpnode = nf.createNode(ENodeType.T_FromTable.getId(), (TObjectName) valueStack[top - 5].node, valueStack[top - 3].node);
				((TFromTable) tmpnode).setPartitionExtensionClause((TPartitionExtensionClause) valueStack[top - 4].node);
				tmpnode.setStartToken(valueStack[top - 5].node);
				tmpnode.setEndToken(valueStack[top - 3].node);
				result.node = nf.createNode(ENodeType.T_Dummy.getId(), tmpnode);
				((TDummy) result.node).node2 = valueStack[top - 1].nodeList;
				return;
			case 385:
				// Single-symbol rule: copyFrom hands the child's whole stack value up unchanged,
				// both node and list.
				result.copyFrom(valueStack[top]);
				return;
			case 386:
				// Empty alternative: a null node tells later actions that this optional part was
				// not present.
				result.node = null;
				return;
			case 387:
				// Builds one TMultiTarget from the list enclosed by the tokens at top - 2 and top,
				// and puts it in a one-element TMultiTargetList. The T_Dummy wrapper gets int1 =
				// 1. The wrapper's span starts one symbol further left than the target's, at top -
				// 3.
				tmpnode2 = (TMultiTarget) nf.createNode(ENodeType.T_MultiTarget.getId(), valueStack[top - 1].nodeList);
				tmpnode2.setStartToken(valueStack[top - 2].token);
				tmpnode2.setEndToken(valueStack[top].token);
				tmpnode = (TMultiTargetList) nf.createNode(ENodeType.T_MultiTargetList.getId(), tmpnode2);
				result.node = nf.createNode(ENodeType.T_Dummy.getId(), tmpnode);
				((TDummy) result.node).int1 = 1;
				result.node.setStartToken(valueStack[top - 3].token);
				result.node.setEndToken(valueStack[top].token);
				return;
			case 388:
				// Same construction as 387, including int1 = 1, for another alternative of the
				// rule.
				tmpnode2 = (TMultiTarget) nf.createNode(ENodeType.T_MultiTarget.getId(), valueStack[top - 1].nodeList);
				tmpnode2.setStartToken(valueStack[top - 2].token);
				tmpnode2.setEndToken(valueStack[top].token);
				tmpnode = (TMultiTargetList) nf.createNode(ENodeType.T_MultiTargetList.getId(), tmpnode2);
				result.node = nf.createNode(ENodeType.T_Dummy.getId(), tmpnode);
				((TDummy) result.node).int1 = 1;
				result.node.setStartToken(valueStack[top - 3].token);
				result.node.setEndToken(valueStack[top].token);
				return;
			case 389:
				// Wraps a single child node with int1 = 2. The wrapper's span is the child's own
				// span.
				result.node = nf.createNode(ENodeType.T_Dummy.getId(), valueStack[top].node);
				((TDummy) result.node).int1 = 2;
				result.node.setStartToken(valueStack[top].node);
				result.node.setEndToken(valueStack[top].node);
				return;
			case 390:
				// Wraps the node at top with int1 = 5. The span starts at the leading token at top
				// - 1, so that token is covered but not stored.
				result.node = nf.createNode(ENodeType.T_Dummy.getId(), valueStack[top].node);
				((TDummy) result.node).int1 = 5;
				result.node.setStartToken(valueStack[top - 1].token);
				result.node.setEndToken(valueStack[top].node);
				return;
			case 391:
				// Same shape as 390, but int1 is 8.
				result.node = nf.createNode(ENodeType.T_Dummy.getId(), valueStack[top].node);
				((TDummy) result.node).int1 = 8;
				result.node.setStartToken(valueStack[top - 1].token);
				result.node.setEndToken(valueStack[top].node);
				return;
			case 392:
				result.copyFrom(valueStack[top]);
				return;
			case 393:
				// Uses the list object itself as the result node and stretches its span to the
				// enclosing tokens at top - 2 and top. No new node is made, so the list's own
				// start and end tokens are overwritten.
				result.node = valueStack[top - 1].nodeList;
				result.node.setStartToken(valueStack[top - 2].token);
				result.node.setEndToken(valueStack[top].token);
				return;
			case 394:
				result.node = null;
				return;
			case 395:
				// Seven-symbol UPDATE rule. From left to right the symbols are: the UPDATE token,
				// the target table, a symbol that is not stored, the assignment list, then the
				// where, returning and error-logging clauses. Each optional clause comes from its
				// own rule, which may have produced null.
				result.node = nf.createNode(ENodeType.T_UpdateSqlNode.getId());
				((TUpdateSqlNode) result.node).setUpdateToken(valueStack[top - 6].token);
				((TUpdateSqlNode) result.node).setTargetTable((TFromTable) valueStack[top - 5].node);
				((TUpdateSqlNode) result.node).setResultColumnList((TResultColumnList) valueStack[top - 3].nodeList);
				((TUpdateSqlNode) result.node).setWhereCondition((TWhereClause) valueStack[top - 2].node);
				((TUpdateSqlNode) result.node).setReturningClause((TReturningClause) valueStack[top - 1].node);
				((TUpdateSqlNode) result.node).setErrorLoggingClause((TErrorLoggingClause) valueStack[top].node);
				// End tokens are set from the assignment list and then from each trailing clause
				// in left-to-right order. The rightmost clause is therefore applied last.
				result.node.setStartToken(valueStack[top - 6].token);
				result.node.setEndToken(valueStack[top - 3].nodeList);
				result.node.setEndToken(valueStack[top - 2].node);
				result.node.setEndToken(valueStack[top - 1].node);
				result.node.setEndToken(valueStack[top].node);
				return;
			case 396:
				result.copyFrom(valueStack[top]);
				return;
			case 397:
				((TResultColumnList) valueStack[top - 2].nodeList).addResultColumn((TResultColumn) valueStack[top].node);
				result.nodeList = valueStack[top - 2].nodeList;
				return;
			case 398:
				// First item of the list: creates the TResultColumnList with its one column. Case
				// 397 grows this same object later.
				result.nodeList = (TResultColumnList) nf.createNode(ENodeType.T_ResultColumnList.getId(), (TResultColumn) valueStack[top].node);
				return;
			case 399:
				// Builds an assignment expression from three parts: the column name at top - 2,
				// made into a simple expression, the operator token at top - 1, and the value
				// expression at top. The assignment is then wrapped as a TResultColumn, so SET
				// lists reuse the column-list type.
				tmpnode = nf.createNode(ENodeType.T_Expression.getId(), EExpressionType.assignment_t, valueStack[top - 1].token,
						nf.createSimpleExpression((TObjectName) valueStack[top - 2].node), (TExpression) valueStack[top].node);
				tmpnode.setStartToken(valueStack[top - 2].node);
				tmpnode.setEndToken(valueStack[top].node);
				result.node = nf.createNode(ENodeType.T_ResultColumn.getId(), tmpnode);
				result.node.setStartToken(valueStack[top - 2].node);
				result.node.setEndToken(valueStack[top].node);
				return;
			case 400:
				// Same as 399, for another alternative of the rule.
				tmpnode = nf.createNode(ENodeType.T_Expression.getId(), EExpressionType.assignment_t, valueStack[top - 1].token,
						nf.createSimpleExpression((TObjectName) valueStack[top - 2].node), (TExpression) valueStack[top].node);
				tmpnode.setStartToken(valueStack[top - 2].node);
				tmpnode.setEndToken(valueStack[top].node);
				result.node = nf.createNode(ENodeType.T_ResultColumn.getId(), tmpnode);
				result.node.setStartToken(valueStack[top - 2].node);
				result.node.setEndToken(valueStack[top].node);
				return;
			case 401:
				// Handles the five-symbol form (list) = subquery. First, the expression list
				// between the tokens at top - 4 and top - 2 becomes a list_t expression. Next, the
				// select node at top becomes a subquery_t expression. Both become the two sides of
				// an assignment whose operator is the token at top - 1.
				tmpnode = nf.createExpression(EExpressionType.list_t);
				((TExpression) tmpnode).setExprList((TExpressionList) valueStack[top - 3].nodeList);
				tmpnode.setStartToken(valueStack[top - 4].token);
				tmpnode.setEndToken(valueStack[top - 2].token);
				tmpnode2 = nf.createExpression(EExpressionType.subquery_t);
				((TExpression) tmpnode2).setSubQueryNode((TSelectSqlNode) valueStack[top].node);
				tmpnode2.setStartToken(valueStack[top].node);
				tmpnode2.setEndToken(valueStack[top].node);
				tmpnode3 = nf.createNode(ENodeType.T_Expression.getId(), EExpressionType.assignment_t, valueStack[top - 1].token,
						(TExpression) tmpnode, (TExpression) tmpnode2);
				tmpnode3.setStartToken(valueStack[top - 4].token);
				tmpnode3.setEndToken(valueStack[top].node);
				result.node = nf.createNode(ENodeType.T_ResultColumn.getId(), tmpnode3);
				result.node.setStartToken(valueStack[top - 4].token);
				result.node.setEndToken(valueStack[top].node);
				return;
			case 402:
				// The single expression at top - 3 is wrapped in a parenthesis_t compound with no
				// second operand. Its span runs from the token at top - 4 to the token at top - 2.
				tmpnode3 = nf.createCompoundExpression(EExpressionType.parenthesis_t, (TExpression) valueStack[top - 3].node, null);
				tmpnode3.setStartToken(valueStack[top - 4].token);
				tmpnode3.setEndToken(valueStack[top - 2].token);
				// Unlike 399 to 401, this createNode call passes no operator token. The token at
				// top - 1 only lies inside the span.
				tmpnode = nf.createNode(ENodeType.T_Expression.getId(), EExpressionType.assignment_t, (TExpression) tmpnode3,
						(TExpression) valueStack[top].node);
				tmpnode.setStartToken(valueStack[top - 4].token);
				tmpnode.setEndToken(valueStack[top].node);
				result.node = nf.createNode(ENodeType.T_ResultColumn.getId(), tmpnode);
				result.node.setStartToken(valueStack[top - 4].token);
				result.node.setEndToken(valueStack[top].node);
				return;
			case 403:
				result.copyFrom(valueStack[top]);
				return;
			case 404:
				// DELETE with FROM: setFromKeyword(true) records the keyword. The token at top - 4
				// sits between DELETE and the table and is not stored. The where clause is passed
				// even when it is null.
				result.node = nf.createNode(ENodeType.T_DeleteSqlNode.getId());
				((TDeleteSqlNode) result.node).setFromKeyword(true);
				((TDeleteSqlNode) result.node).setDeleteToken(valueStack[top - 5].token);
				((TDeleteSqlNode) result.node).setTargetTable((TFromTable) valueStack[top - 3].node);
				((TDeleteSqlNode) result.node).setWhereCondition((TWhereClause) valueStack[top - 2].node);
				((TDeleteSqlNode) result.node).setReturningClause((TReturningClause) valueStack[top - 1].node);
				((TDeleteSqlNode) result.node).setErrorLoggingClause((TErrorLoggingClause) valueStack[top].node);
				// The span runs from the DELETE token to the table, then is extended by each
				// trailing clause in left-to-right order.
				result.node.setStartToken(valueStack[top - 5].token);
				result.node.setEndToken(valueStack[top - 3].node);
				result.node.setEndToken(valueStack[top - 2].node);
				result.node.setEndToken(valueStack[top - 1].node);
				result.node.setEndToken(valueStack[top].node);
				return;
			case 405:
				// DELETE without FROM, so every offset is one smaller than in 404 and the
				// from-keyword flag is never set.
				result.node = nf.createNode(ENodeType.T_DeleteSqlNode.getId());
				((TDeleteSqlNode) result.node).setDeleteToken(valueStack[top - 4].token);
				((TDeleteSqlNode) result.node).setTargetTable((TFromTable) valueStack[top - 3].node);
				// The where setter is called only when a where clause was parsed. The returning
				// and error-logging setters below run unconditionally.
				if (valueStack[top - 2].node != null) {
					((TDeleteSqlNode) result.node).setWhereCondition((TWhereClause) valueStack[top - 2].node);
				}
				((TDeleteSqlNode) result.node).setReturningClause((TReturningClause) valueStack[top - 1].node);
				((TDeleteSqlNode) result.node).setErrorLoggingClause((TErrorLoggingClause) valueStack[top].node);
				result.node.setStartToken(valueStack[top - 4].token);
				result.node.setEndToken(valueStack[top - 3].node);
				result.node.setEndToken(valueStack[top - 2].node);
				result.node.setEndToken(valueStack[top - 1].node);
				result.node.setEndToken(valueStack[top].node);
				return;
			case 406:
				// Builds a returning clause from two lists; the symbol between them is not stored.
				// The span starts at the leading token and ends with the second list.
				result.node = nf.createNode(ENodeType.T_ReturningClause.getId(), valueStack[top - 2].nodeList, valueStack[top].nodeList);
				result.node.setStartToken(valueStack[top - 3].token);
				result.node.setEndToken(valueStack[top].nodeList);
				return;
			case 407:
				// Same as 406, but two extra symbols lie between the lists. The first list is
				// therefore at top - 4, and the leading token at top - 5.
				result.node = nf.createNode(ENodeType.T_ReturningClause.getId(), valueStack[top - 4].nodeList, valueStack[top].nodeList);
				result.node.setStartToken(valueStack[top - 5].token);
				result.node.setEndToken(valueStack[top].nodeList);
				return;
			case 408:
				result.node = null;
				return;
			case 409:
				result.copyFrom(valueStack[top]);
				return;
			case 410:
				result.copyFrom(valueStack[top]);
				return;
			case 411:
				result.copyFrom(valueStack[top]);
				return;
			case 412:
				// Builds a TFromTable with the token at top - 3 passed to setTableonly. The table
				// node itself comes from top - 1, so the span runs from that token to the closing
				// token at top.
				result.node = nf.createNode(ENodeType.T_FromTable.getId(), valueStack[top - 1].node);
				((TFromTable) result.node).setTableonly(valueStack[top - 3].token);
				result.node.setStartToken(valueStack[top - 3].token);
				result.node.setEndToken(valueStack[top].token);
				return;
			case 413:
				// Like 412, with a trailing node that is passed as createNode's second argument
				// and ends the span.
				result.node = nf.createNode(ENodeType.T_FromTable.getId(), valueStack[top - 2].node, valueStack[top].node);
				((TFromTable) result.node).setTableonly(valueStack[top - 4].token);
				result.node.setStartToken(valueStack[top - 4].token);
				result.node.setEndToken(valueStack[top].node);
				return;
			case 414:
				// The table node sits two symbols back. The span is set first to the token at top
				// - 1, then extended to the node at top.
				result.node = nf.createNode(ENodeType.T_FromTable.getId(), valueStack[top - 2].node);
				((TFromTable) result.node).setTableonly(valueStack[top - 4].token);
				result.node.setStartToken(valueStack[top - 4].token);
				result.node.setEndToken(valueStack[top - 1].token);
				result.node.setEndToken(valueStack[top].node);
				return;
			case 415:
				// Combines 413 and 414: the table is three symbols back, and the final node is
				// passed as the second argument.
				result.node = nf.createNode(ENodeType.T_FromTable.getId(), valueStack[top - 3].node, valueStack[top].node);
				((TFromTable) result.node).setTableonly(valueStack[top - 5].token);
				result.node.setStartToken(valueStack[top - 5].token);
				result.node.setEndToken(valueStack[top].node);
				return;
			case 416:
				// Simplest table reference: only a name, so start and end both come from that
				// name.
				result.node = nf.createNode(ENodeType.T_FromTable.getId(), (TObjectName) valueStack[top].node);
				result.node.setStartToken(valueStack[top].node);
				result.node.setEndToken(valueStack[top].node);
				return;
			case 417:
				// Name plus one trailing node, which is passed as the second createNode argument.
				result.node = nf.createNode(ENodeType.T_FromTable.getId(), (TObjectName) valueStack[top - 1].node, valueStack[top].node);
				result.node.setStartToken(valueStack[top - 1].node);
				result.node.setEndToken(valueStack[top].node);
				return;
			case 418:
				result.node = nf.createNode(ENodeType.T_FromTable.getId(), (TObjectName) valueStack[top - 1].node);
				((TFromTable) result.node).setPartitionExtensionClause((TPartitionExtensionClause) valueStack[top].node);
				result.node.setStartToken(valueStack[top - 1].node);
				result.node.setEndToken(valueStack[top].node);
				return;
			case 419:
				result.node = nf.createNode(ENodeType.T_FromTable.getId(), (TObjectName) valueStack[top - 2].node, valueStack[top].node);
				((TFromTable) result.node).setPartitionExtensionClause((TPartitionExtensionClause) valueStack[top - 1].node);
				result.node.setStartToken(valueStack[top - 2].node);
				result.node.setEndToken(valueStack[top].node);
				return;
			case 420:
				// Same as 416 and 421, but the node is passed to createNode without a TObjectName
				// cast, so it is not limited to a name.
				result.node = nf.createNode(ENodeType.T_FromTable.getId(), valueStack[top].node);
				result.node.setStartToken(valueStack[top].node);
				result.node.setEndToken(valueStack[top].node);
				return;
			case 421:
				result.node = nf.createNode(ENodeType.T_FromTable.getId(), valueStack[top - 1].node, valueStack[top].node);
				result.node.setStartToken(valueStack[top - 1].node);
				result.node.setEndToken(valueStack[top].node);
				return;
			case 422:
				// Nine-symbol CREATE TABLE: a leading token at top - 8, an optional kind wrapper
				// at top - 7, the name at top - 5, the element list at top - 3, and physical
				// properties at top.
				result.node = nf.createNode(ENodeType.T_CreateTableSqlNode.getId(), valueStack[top - 5].node);
				((TCreateTableSqlNode) result.node).setTableElementList((TTableElementList) valueStack[top - 3].nodeList);
				// A null wrapper means the optional kind was absent and nothing is added.
				// Otherwise its tableKind is appended to the table's list of kinds.
				if (valueStack[top - 7].node != null) {
					((TCreateTableSqlNode) result.node).getTableKinds().add(((TDummy) valueStack[top - 7].node).tableKind);
				}
				((TCreateTableSqlNode) result.node).setPhysicalProperties((TPhysicalProperties) valueStack[top].node);
				// The end token moves from the closing token at top - 2 to the node at top - 1,
				// and then to the properties at top.
				result.node.setStartToken(valueStack[top - 8].token);
				result.node.setEndToken(valueStack[top - 2].token);
				result.node.setEndToken(valueStack[top - 1].node);
				result.node.setEndToken(valueStack[top].node);
				return;
			case 423:
				// Ten-symbol variant: offsets shift one position left, and the physical properties
				// are read from top - 1. The span still ends at top.
				result.node = nf.createNode(ENodeType.T_CreateTableSqlNode.getId(), valueStack[top - 6].node);
				if (valueStack[top - 8].node != null) {
					((TCreateTableSqlNode) result.node).getTableKinds().add(((TDummy) valueStack[top - 8].node).tableKind);
				}
				((TCreateTableSqlNode) result.node).setTableElementList((TTableElementList) valueStack[top - 4].nodeList);
				((TCreateTableSqlNode) result.node).setPhysicalProperties((TPhysicalProperties) valueStack[top - 1].node);
				result.node.setStartToken(valueStack[top - 9].token);
				result.node.setEndToken(valueStack[top].node);
				return;
			case 424:
				// Same as 423, except the physical properties are the last symbol.
				result.node = nf.createNode(ENodeType.T_CreateTableSqlNode.getId(), valueStack[top - 6].node);
				if (valueStack[top - 8].node != null) {
					((TCreateTableSqlNode) result.node).getTableKinds().add(((TDummy) valueStack[top - 8].node).tableKind);
				}
				((TCreateTableSqlNode) result.node).setTableElementList((TTableElementList) valueStack[top - 4].nodeList);
				((TCreateTableSqlNode) result.node).setPhysicalProperties((TPhysicalProperties) valueStack[top].node);
				result.node.setStartToken(valueStack[top - 9].token);
				result.node.setEndToken(valueStack[top].node);
				return;
			case 425:
				// Element list with no physical-properties symbol, so setPhysicalProperties is not
				// called.
				result.node = nf.createNode(ENodeType.T_CreateTableSqlNode.getId(), valueStack[top - 5].node);
				if (valueStack[top - 7].node != null) {
					((TCreateTableSqlNode) result.node).getTableKinds().add(((TDummy) valueStack[top - 7].node).tableKind);
				}
				((TCreateTableSqlNode) result.node).setTableElementList((TTableElementList) valueStack[top - 3].nodeList);
				result.node.setStartToken(valueStack[top - 8].token);
				result.node.setEndToken(valueStack[top].node);
				return;
			case 426:
				// Form with a query: the select node at top is stored as the table's subquery, and
				// no element list is set.
				result.node = nf.createNode(ENodeType.T_CreateTableSqlNode.getId(), valueStack[top - 2].node);
				if (valueStack[top - 4].node != null) {
					((TCreateTableSqlNode) result.node).getTableKinds().add(((TDummy) valueStack[top - 4].node).tableKind);
				}
				((TCreateTableSqlNode) result.node).setSubQueryNode((TSelectSqlNode) valueStack[top].node);
				result.node.setStartToken(valueStack[top - 5].token);
				result.node.setEndToken(valueStack[top].node);
				return;
			case 427:
				// Query form with an explicit column list at top - 3, set with setColumnList
				// before the subquery.
				result.node = nf.createNode(ENodeType.T_CreateTableSqlNode.getId(), valueStack[top - 5].node);
				if (valueStack[top - 7].node != null) {
					((TCreateTableSqlNode) result.node).getTableKinds().add(((TDummy) valueStack[top - 7].node).tableKind);
				}
				((TCreateTableSqlNode) result.node).setColumnList((TObjectNameList) valueStack[top - 3].nodeList);
				((TCreateTableSqlNode) result.node).setSubQueryNode((TSelectSqlNode) valueStack[top].node);
				result.node.setStartToken(valueStack[top - 8].token);
				result.node.setEndToken(valueStack[top].node);
				return;
			case 428:
				// Like 426, with one more symbol between the name and the query.
				result.node = nf.createNode(ENodeType.T_CreateTableSqlNode.getId(), valueStack[top - 3].node);
				if (valueStack[top - 5].node != null) {
					((TCreateTableSqlNode) result.node).getTableKinds().add(((TDummy) valueStack[top - 5].node).tableKind);
				}
				((TCreateTableSqlNode) result.node).setSubQueryNode((TSelectSqlNode) valueStack[top].node);
				result.node.setStartToken(valueStack[top - 6].token);
				result.node.setEndToken(valueStack[top].node);
				return;
			case 429:
				// Like 427, with every offset one position further left.
				result.node = nf.createNode(ENodeType.T_CreateTableSqlNode.getId(), valueStack[top - 6].node);
				if (valueStack[top - 8].node != null) {
					((TCreateTableSqlNode) result.node).getTableKinds().add(((TDummy) valueStack[top - 8].node).tableKind);
				}
				((TCreateTableSqlNode) result.node).setColumnList((TObjectNameList) valueStack[top - 4].nodeList);
				((TCreateTableSqlNode) result.node).setSubQueryNode((TSelectSqlNode) valueStack[top].node);
				result.node.setStartToken(valueStack[top - 9].token);
				result.node.setEndToken(valueStack[top].node);
				return;
			case 430:
				{
					// Produces its value by running rule 341's action, so both rules build the
					// same kind of value.
					runAction(341);
					return;
				}
			case 431:
				// Wrapper built from the first token of a four-symbol rule. It spans all four
				// symbols but stores only that token.
				result.node = nf.createNode(ENodeType.T_Dummy.getId(), valueStack[top - 3].token);
				result.node.setStartToken(valueStack[top - 3].token);
				result.node.setEndToken(valueStack[top].token);
				return;
			case 432:
				result.node = nf.createNode(ENodeType.T_Dummy.getId(), valueStack[top - 3].token);
				result.node.setStartToken(valueStack[top - 3].token);
				result.node.setEndToken(valueStack[top].token);
				return;
			case 433:
				// Empty optional part reduced to null.
				result.node = null;
				return;
			case 434:
				result.copyFrom(valueStack[top]);
				return;
			case 435:
				result.node = null;
				return;
			case 436:
				result.node = nf.createNode(ENodeType.T_Dummy.getId(), valueStack[top].node);
				result.node.setStartToken(valueStack[top].node);
				result.node.setEndToken(valueStack[top].node);
				return;
			case 437:
				result.node = nf.createNode(ENodeType.T_Dummy.getId(), valueStack[top].node);
				// The span is copied from the child's own start and end tokens rather than set
				// from the child node.
				result.node.setStartToken(valueStack[top].node.getStartToken());
				result.node.setEndToken(valueStack[top].node.getEndToken());
				return;
			case 438:
				// Wraps a list instead of a node; the list also gives the span.
				result.node = nf.createNode(ENodeType.T_Dummy.getId(), valueStack[top].nodeList);
				result.node.setStartToken(valueStack[top].nodeList);
				result.node.setEndToken(valueStack[top].nodeList);
				return;
			case 439:
				result.node = nf.createNode(ENodeType.T_Dummy.getId(), valueStack[top].node);
				result.node.setStartToken(valueStack[top].node);
				result.node.setEndToken(valueStack[top].node);
				return;
			case 440:
				result.copyFrom(valueStack[top]);
				return;
			case 441:
				// Passes up only the value of the first of at least fifteen symbols. The fourteen
				// symbols after it are dropped.
				result.copyFrom(valueStack[top - 14]);
				return;
			case 442:
				// Passes up the value found five symbols before the last; the other symbols are
				// not used.
				result.copyFrom(valueStack[top - 5]);
				return;
			case 443:
				// Starts a TDummyList with one item. Case 444 then appends to the same list, so n
				// items give one 443 reduction and n - 1 reductions of 444.
				result.nodeList = (TDummyList) nf.createNode(ENodeType.T_DummyList.getId(), (TDummy) valueStack[top].node);
				return;
			case 444:
				((TDummyList) valueStack[top - 1].nodeList).addDummyItem((TDummy) valueStack[top].node);
				result.nodeList = valueStack[top - 1].nodeList;
				return;
			case 445:
				result.node = nf.createNode(ENodeType.T_Dummy.getId(), valueStack[top].node);
				result.node.setStartToken(valueStack[top].node);
				result.node.setEndToken(valueStack[top].node);
				return;
			case 446:
				// Nine-symbol rule kept only as a wrapper around its first token, spanning the
				// whole match.
				result.node = nf.createNode(ENodeType.T_Dummy.getId(), valueStack[top - 8].token);
				result.node.setStartToken(valueStack[top - 8].token);
				result.node.setEndToken(valueStack[top].token);
				return;
			case 447:
				result.node = nf.createNode(ENodeType.T_Dummy.getId(), valueStack[top - 6].token);
				result.node.setStartToken(valueStack[top - 6].token);
				result.node.setEndToken(valueStack[top].token);
				return;
			case 448:
				result.node = nf.createNode(ENodeType.T_Dummy.getId(), valueStack[top - 9].token);
				result.node.setStartToken(valueStack[top - 9].token);
				result.node.setEndToken(valueStack[top].token);
				return;
			case 449:
				result.node = nf.createNode(ENodeType.T_Dummy.getId(), valueStack[top - 1].token);
				result.node.setStartToken(valueStack[top - 1].token);
				result.node.setEndToken(valueStack[top].token);
				return;
			case 450:
				result.node = nf.createNode(ENodeType.T_Dummy.getId(), valueStack[top - 2].token);
				result.node.setStartToken(valueStack[top - 2].token);
				// Span ends at a list rather than a token or node.
				result.node.setEndToken(valueStack[top].nodeList);
				return;
			case 451:
				result.node = nf.createNode(ENodeType.T_Dummy.getId(), valueStack[top - 3].token);
				result.node.setStartToken(valueStack[top - 3].token);
				result.node.setEndToken(valueStack[top].node);
				return;
			case 452:
				result.node = nf.createNode(ENodeType.T_Dummy.getId(), valueStack[top].nodeList);
				result.node.setStartToken(valueStack[top].nodeList);
				result.node.setEndToken(valueStack[top].nodeList);
				return;
			case 453:
				result.node = nf.createNode(ENodeType.T_Dummy.getId(), valueStack[top - 1].nodeList);
				result.node.setStartToken(valueStack[top - 1].nodeList);
				result.node.setEndToken(valueStack[top].node);
				return;
			case 454:
				result.node = nf.createNode(ENodeType.T_Dummy.getId(), valueStack[top].node);
				result.node.setStartToken(valueStack[top].node);
				result.node.setEndToken(valueStack[top].node);
				return;
			case 455:
				// Same list-building pair as 443 and 444, for another list rule.
				result.nodeList = (TDummyList) nf.createNode(ENodeType.T_DummyList.getId(), (TDummy) valueStack[top].node);
				return;
			case 456:
				((TDummyList) valueStack[top - 1].nodeList).addDummyItem((TDummy) valueStack[top].node);
				result.nodeList = valueStack[top - 1].nodeList;
				return;
			case 457:
				result.node = nf.createNode(ENodeType.T_Dummy.getId(), valueStack[top - 3].token);
				result.node.setStartToken(valueStack[top - 3].token);
				result.node.setEndToken(valueStack[top].token);
				return;
			case 458:
				result.node = nf.createNode(ENodeType.T_Dummy.getId(), valueStack[top - 3].token);
				result.node.setStartToken(valueStack[top - 3].token);
				result.node.setEndToken(valueStack[top].token);
				return;
			case 459:
				result.node = nf.createNode(ENodeType.T_Dummy.getId(), valueStack[top - 1].token);
				result.node.setStartToken(valueStack[top - 1].token);
				result.node.setEndToken(valueStack[top].node);
				return;
			case 460:
				result.node = nf.createNode(ENodeType.T_Dummy.getId(), valueStack[top - 1].token);
				result.node.setStartToken(valueStack[top - 1].token);
				result.node.setEndToken(valueStack[top].node);
				return;
			case 461:
				result.node = nf.createNode(ENodeType.T_Dummy.getId(), valueStack[top - 1].token);
				result.node.setStartToken(valueStack[top - 1].token);
				result.node.setEndToken(valueStack[top].node);
				return;
			case 462:
				// Keyword-only alternative: the one token is stored and is both start and end.
				result.node = nf.createNode(ENodeType.T_Dummy.getId(), valueStack[top].token);
				result.node.setStartToken(valueStack[top].token);
				result.node.setEndToken(valueStack[top].token);
				return;
			case 463:
				result.node = nf.createNode(ENodeType.T_Dummy.getId(), valueStack[top].token);
				result.node.setStartToken(valueStack[top].token);
				result.node.setEndToken(valueStack[top].token);
				return;
			case 464:
				// Cases 464 to 478 are all single-symbol pass-throughs that hand the child's value
				// up unchanged.
				result.copyFrom(valueStack[top]);
				return;
			case 465:
				result.node = null;
				return;
			case 466:
				result.copyFrom(valueStack[top]);
				return;
			case 467:
				result.copyFrom(valueStack[top]);
				return;
			case 468:
				result.copyFrom(valueStack[top]);
				return;
			case 469:
				result.copyFrom(valueStack[top]);
				return;
			case 470:
				result.copyFrom(valueStack[top]);
				return;
			case 471:
				result.copyFrom(valueStack[top]);
				return;
			case 472:
				result.copyFrom(valueStack[top]);
				return;
			case 473:
				result.copyFrom(valueStack[top]);
				return;
			case 474:
				result.copyFrom(valueStack[top]);
				return;
			case 475:
				result.copyFrom(valueStack[top]);
				return;
			case 476:
				result.copyFrom(valueStack[top]);
				return;
			case 477:
				result.copyFrom(valueStack[top]);
				return;
			case 478:
				result.copyFrom(valueStack[top]);
				return;
			case 479:
				// Segment-type physical property holding the node at top as its only payload.
				result.node = nf.createNode(ENodeType.T_PhysicalProperties.getId(), EPhysicalPropertyType.ppSegment, valueStack[top].node);
				result.node.setStartToken(valueStack[top].node);
				result.node.setEndToken(valueStack[top].node);
				return;
			case 480:
				// Heap organization with no further attributes. The span covers the two keyword
				// tokens.
				result.node = nf.createNode(ENodeType.T_PhysicalProperties.getId(), EPhysicalPropertyType.ppOrganization,
						EOrganizationType.otHeap);
				result.node.setStartToken(valueStack[top - 1].token);
				result.node.setEndToken(valueStack[top].token);
				return;
			case 481:
				// Heap organization with an attribute node at top, passed to createNode after the
				// organization type.
				result.node = nf.createNode(ENodeType.T_PhysicalProperties.getId(), EPhysicalPropertyType.ppOrganization,
						EOrganizationType.otHeap, valueStack[top].node);
				result.node.setStartToken(valueStack[top - 2].token);
				result.node.setEndToken(valueStack[top].node);
				return;
			case 482:
				// Index organization. The node at top extends the span but is not passed to
				// createNode.
				result.node = nf.createNode(ENodeType.T_PhysicalProperties.getId(), EPhysicalPropertyType.ppOrganization,
						EOrganizationType.otIndex);
				result.node.setStartToken(valueStack[top - 2].token);
				result.node.setEndToken(valueStack[top - 1].token);
				result.node.setEndToken(valueStack[top].node);
				return;
			case 483:
				// Index organization with the node at top - 1 stored. The node at top only extends
				// the span.
				result.node = nf.createNode(ENodeType.T_PhysicalProperties.getId(), EPhysicalPropertyType.ppOrganization,
						EOrganizationType.otIndex, valueStack[top - 1].node);
				result.node.setStartToken(valueStack[top - 3].token);
				result.node.setEndToken(valueStack[top - 1].node);
				result.node.setEndToken(valueStack[top].node);
				return;
			case 484:
				result.node = nf.createNode(ENodeType.T_PhysicalProperties.getId(), EPhysicalPropertyType.ppOrganization,
						EOrganizationType.otExternal);
				result.node.setStartToken(valueStack[top - 2].token);
				result.node.setEndToken(valueStack[top].node);
				return;
			case 485:
				// Cluster property: it stores the node at top - 3 and the list at top - 1. The
				// span runs from the leading token at top - 4 to the closing token at top.
				result.node = nf.createNode(ENodeType.T_PhysicalProperties.getId(), EPhysicalPropertyType.ppCluster, valueStack[top - 3].node,
						valueStack[top - 1].nodeList);
				result.node.setStartToken(valueStack[top - 4].token);
				result.node.setEndToken(valueStack[top].token);
				return;
			case 486:
				result.copyFrom(valueStack[top]);
				return;
			case 487:
				result.node = null;
				return;
			case 488:
				result.copyFrom(valueStack[top]);
				return;
			case 489:
				// Same list-building pair as 443 and 444, with case 490 appending.
				result.nodeList = (TDummyList) nf.createNode(ENodeType.T_DummyList.getId(), (TDummy) valueStack[top].node);
				return;
			case 490:
				((TDummyList) valueStack[top - 1].nodeList).addDummyItem((TDummy) valueStack[top].node);
				result.nodeList = valueStack[top - 1].nodeList;
				return;
			case 491:
				// Leading keyword token plus a value node; only the token is given to createNode.
				result.node = nf.createNode(ENodeType.T_Dummy.getId(), valueStack[top - 1].token);
				result.node.setStartToken(valueStack[top - 1].token);
				result.node.setEndToken(valueStack[top].node);
				return;
			case 492:
				result.node = nf.createNode(ENodeType.T_Dummy.getId(), valueStack[top].node);
				result.node.setStartToken(valueStack[top].node);
				result.node.setEndToken(valueStack[top].node);
				return;
			case 493:
				result.node = nf.createNode(ENodeType.T_Dummy.getId(), valueStack[top].node);
				result.node.setStartToken(valueStack[top].node);
				result.node.setEndToken(valueStack[top].node);
				return;
			case 494:
				result.node = nf.createNode(ENodeType.T_Dummy.getId(), valueStack[top - 1].token);
				result.node.setStartToken(valueStack[top - 1].token);
				result.node.setEndToken(valueStack[top].token);
				return;
			case 495:
				result.node = nf.createNode(ENodeType.T_Dummy.getId(), valueStack[top].token);
				result.node.setStartToken(valueStack[top].token);
				result.node.setEndToken(valueStack[top].token);
				return;
			case 496:
				result.node = nf.createNode(ENodeType.T_Dummy.getId(), valueStack[top].token);
				result.node.setStartToken(valueStack[top].token);
				result.node.setEndToken(valueStack[top].token);
				return;
			case 497:
				result.node = nf.createNode(ENodeType.T_Dummy.getId(), valueStack[top - 1].token);
				result.node.setStartToken(valueStack[top - 1].token);
				result.node.setEndToken(valueStack[top].node);
				return;
			case 498:
				result.node = nf.createNode(ENodeType.T_Dummy.getId(), valueStack[top - 2].token);
				result.node.setStartToken(valueStack[top - 2].token);
				result.node.setEndToken(valueStack[top].token);
				return;
			case 499:
				// Stores the first token of a four-symbol rule; the span ends at the node at top.
				result.node = nf.createNode(ENodeType.T_Dummy.getId(), valueStack[top - 3].token);
				result.node.setStartToken(valueStack[top - 3].token);
				result.node.setEndToken(valueStack[top].node);
				return;
			case 500:
				result.node = nf.createNode(ENodeType.T_Dummy.getId(), valueStack[top - 2].token);
				result.node.setStartToken(valueStack[top - 2].token);
				result.node.setEndToken(valueStack[top].token);
				return;
			case 501:
				result.node = nf.createNode(ENodeType.T_Dummy.getId(), valueStack[top - 4].token);
				result.node.setStartToken(valueStack[top - 4].token);
				result.node.setEndToken(valueStack[top].token);
				return;
			case 502:
				result.node = nf.createNode(ENodeType.T_Dummy.getId(), valueStack[top - 5].token);
				result.node.setStartToken(valueStack[top - 5].token);
				result.node.setEndToken(valueStack[top].token);
				return;
			case 503:
				result.node = nf.createNode(ENodeType.T_Dummy.getId(), valueStack[top - 7].token);
				result.node.setStartToken(valueStack[top - 7].token);
				result.node.setEndToken(valueStack[top].token);
				return;
			case 504:
				result.node = nf.createNode(ENodeType.T_Dummy.getId(), valueStack[top - 6].token);
				result.node.setStartToken(valueStack[top - 6].token);
				result.node.setEndToken(valueStack[top].token);
				return;
			case 505:
				// Twelve-symbol rule stored as its first token, spanning all twelve. It ends with
				// break instead of return, which has the same effect because it is the last case.
				result.node = nf.createNode(ENodeType.T_Dummy.getId(), valueStack[top - 11].token);
				result.node.setStartToken(valueStack[top - 11].token);
				result.node.setEndToken(valueStack[top].token);
				break;
			// Rule numbers outside this range leave result unchanged.
			default:
				break;
		}
	}
}
