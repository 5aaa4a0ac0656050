/*
 * Builds syntax-tree nodes for one block of grammar rules, covering joins, lateral views, aliases,
 * table references with sample or property clauses, window specs, WHERE, GROUP BY with grouping
 * sets, ORDER/CLUSTER/DISTRIBUTE/SORT BY, function calls, CAST, CASE and constants. reduceAction2
 * receives a rule's action code and reads the matched symbols from the inherited stack, counting
 * back from top. It leaves the value of the reduced symbol in result. Many rules also mark a
 * node's span with setStartToken and setEndToken. List rules build a collection from its first
 * element and then append one element per further reduction, so lists grow left to right.
 */
package evriro.gsqlparser;

import evriro.gsqlparser.nodes.ENodeType;
import evriro.gsqlparser.nodes.TAliasClause;
import evriro.gsqlparser.nodes.TDummy;
import evriro.gsqlparser.nodes.TDummyList;
import evriro.gsqlparser.nodes.TExpression;
import evriro.gsqlparser.nodes.TExpressionList;
import evriro.gsqlparser.nodes.TFromTable;
import evriro.gsqlparser.nodes.TFunctionCall;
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
import evriro.gsqlparser.nodes.TRollupCube;
import evriro.gsqlparser.nodes.TTableSample;
import evriro.gsqlparser.nodes.TTypeName;
import evriro.gsqlparser.nodes.TWhenClauseItem;
import evriro.gsqlparser.nodes.TWhenClauseItemList;
import evriro.gsqlparser.nodes.hive.THiveLateralView;

/**
 * Holds the semantic actions for action codes 0x26e through 0x2ed. Every action writes its output
 * into the inherited result entry and uses the inherited stack, top, nf and tmpNode members.
 */
class HiveGrammarActions extends TCustomParser {
	private static int[] ruleLengths;
	/**
	 * Runs the action for one reduced rule. Entry stack[top] is the last symbol of the rule, and
	 * stack[top-k] is the symbol k places before it. A code with no case falls through to default
	 * and leaves result untouched.
	 */
	private void reduceAction2( int action ) {
		switch (action){
			// Join of a plain operand and a right operand. In this five-symbol form the left
			// operand is at top-4, the right operand at top-2 and the join condition at top, while
			// the entries at top-3 and top-1 are not read.
			case 0x26e:
				{
				// The left operand is wrapped in its own from-table node, and that node is the
				// first child of the join. tmpNode is a shared scratch field, so each join case
				// overwrites it before use.
				tmpNode = nf.createNode(ENodeType.T_FromTable.getId(), stack[top-4].nodeObject);
				tmpNode.setStartToken(stack[top-4].nodeObject);
				tmpNode.setEndToken(stack[top-4].nodeObject);
				result.nodeObject = nf.createNode(ENodeType.T_JoinExpr.getId(), tmpNode, stack[top-2].nodeObject);
				((TJoinExpr)result.nodeObject).setJointype(EJoinType.join);
				((TJoinExpr)result.nodeObject).setJoinCondition((TExpression)stack[top].nodeObject);
				// The join spans from the left operand to the condition, so its tokens cover the
				// whole rule rather than just the wrapped operand.
				result.nodeObject.setStartToken(stack[top-4].nodeObject);
				result.nodeObject.setEndToken(stack[top].nodeObject);
				}
			break;
			// Same shape as 0x26e with one more symbol between the left operand and the right
			// operand. The left operand therefore sits at top-5 instead of top-4, while the right
			// operand and the condition keep their offsets.
			case 0x26f:
				{
				tmpNode = nf.createNode(ENodeType.T_FromTable.getId(), stack[top-5].nodeObject);
				tmpNode.setStartToken(stack[top-5].nodeObject);
				tmpNode.setEndToken(stack[top-5].nodeObject);
				result.nodeObject = nf.createNode(ENodeType.T_JoinExpr.getId(), tmpNode, stack[top-2].nodeObject);
				((TJoinExpr)result.nodeObject).setJointype(EJoinType.inner);
				((TJoinExpr)result.nodeObject).setJoinCondition((TExpression)stack[top].nodeObject);
				result.nodeObject.setStartToken(stack[top-5].nodeObject);
				result.nodeObject.setEndToken(stack[top].nodeObject);
				}
			break;
			case 0x270:
				{
				tmpNode = nf.createNode(ENodeType.T_FromTable.getId(), stack[top-5].nodeObject);
				tmpNode.setStartToken(stack[top-5].nodeObject);
				tmpNode.setEndToken(stack[top-5].nodeObject);
				result.nodeObject = nf.createNode(ENodeType.T_JoinExpr.getId(), tmpNode, stack[top-2].nodeObject);
				((TJoinExpr)result.nodeObject).setJointype(EJoinType.cross);
				((TJoinExpr)result.nodeObject).setJoinCondition((TExpression)stack[top].nodeObject);
				result.nodeObject.setStartToken(stack[top-5].nodeObject);
				result.nodeObject.setEndToken(stack[top].nodeObject);
				}
			break;
			// The left, right, full and left-semi variants (0x271 to 0x274) need two symbols
			// before the right operand. The left operand moves to top-6, and only the join type
			// differs between these four cases.
			case 0x271:
				{
				tmpNode = nf.createNode(ENodeType.T_FromTable.getId(), stack[top-6].nodeObject);
				tmpNode.setStartToken(stack[top-6].nodeObject);
				tmpNode.setEndToken(stack[top-6].nodeObject);
				result.nodeObject = nf.createNode(ENodeType.T_JoinExpr.getId(), tmpNode, stack[top-2].nodeObject);
				((TJoinExpr)result.nodeObject).setJointype(EJoinType.leftouter);
				((TJoinExpr)result.nodeObject).setJoinCondition((TExpression)stack[top].nodeObject);
				result.nodeObject.setStartToken(stack[top-6].nodeObject);
				result.nodeObject.setEndToken(stack[top].nodeObject);
				}
			break;
			case 0x272:
				{
				tmpNode = nf.createNode(ENodeType.T_FromTable.getId(), stack[top-6].nodeObject);
				tmpNode.setStartToken(stack[top-6].nodeObject);
				tmpNode.setEndToken(stack[top-6].nodeObject);
				result.nodeObject = nf.createNode(ENodeType.T_JoinExpr.getId(), tmpNode, stack[top-2].nodeObject);
				((TJoinExpr)result.nodeObject).setJointype(EJoinType.rightouter);
				((TJoinExpr)result.nodeObject).setJoinCondition((TExpression)stack[top].nodeObject);
				result.nodeObject.setStartToken(stack[top-6].nodeObject);
				result.nodeObject.setEndToken(stack[top].nodeObject);
				}
			break;
			case 0x273:
				{
				tmpNode = nf.createNode(ENodeType.T_FromTable.getId(), stack[top-6].nodeObject);
				tmpNode.setStartToken(stack[top-6].nodeObject);
				tmpNode.setEndToken(stack[top-6].nodeObject);
				result.nodeObject = nf.createNode(ENodeType.T_JoinExpr.getId(), tmpNode, stack[top-2].nodeObject);
				((TJoinExpr)result.nodeObject).setJointype(EJoinType.fullouter);
				((TJoinExpr)result.nodeObject).setJoinCondition((TExpression)stack[top].nodeObject);
				result.nodeObject.setStartToken(stack[top-6].nodeObject);
				result.nodeObject.setEndToken(stack[top].nodeObject);
				}
			break;
			case 0x274:
				{
				tmpNode = nf.createNode(ENodeType.T_FromTable.getId(), stack[top-6].nodeObject);
				tmpNode.setStartToken(stack[top-6].nodeObject);
				tmpNode.setEndToken(stack[top-6].nodeObject);
				result.nodeObject = nf.createNode(ENodeType.T_JoinExpr.getId(), tmpNode, stack[top-2].nodeObject);
				((TJoinExpr)result.nodeObject).setJointype(EJoinType.leftsemi);
				((TJoinExpr)result.nodeObject).setJoinCondition((TExpression)stack[top].nodeObject);
				result.nodeObject.setStartToken(stack[top-6].nodeObject);
				result.nodeObject.setEndToken(stack[top].nodeObject);
				}
			break;
			// Starts a lateral-view list from a single view. Case 0x276 appends each later view.
			case 0x275:
				{
				result.nodeObject = nf.createPTNodeList((THiveLateralView)stack[top].nodeObject);
				}
			break;
			// Appends the view at top to the list already built at top-1. No separator sits
			// between the two, so the list is passed on at top-1 rather than top-2.
			case 0x276:
				{
				((TPTNodeList)stack[top-1].nodeObject).addNode((THiveLateralView)stack[top].nodeObject);
				result.nodeObject = stack[top-1].nodeObject;
				}
			break;
			// A nonterminal with one symbol passes that symbol's value through unchanged.
			case 0x277:
				{
				result.assignFrom(stack[top]);
				}
			break;
			// An empty alternative yields null rather than a node.
			case 0x278:
				{
				result.nodeObject = null;
				}
			break;
			// Lateral view built from the nodes at top-3, top-2 and top. Its first token is the
			// token at top-5, so the span includes two leading keyword symbols that carry no node.
			case 0x279:
				{
				result.nodeObject = nf.createNode(ENodeType.T_HiveLateralView.getId(), stack[top-3].nodeObject, stack[top-2].nodeObject, stack[top].nodeObject);
				result.nodeObject.setStartToken(stack[top-5].token);
				result.nodeObject.setEndToken(stack[top].nodeObject);
				}
			break;
			// Same as 0x279 with one extra leading symbol, which shifts the start token to top-6.
			// The view is also flagged as outer.
			case 0x27a:
				{
				result.nodeObject = nf.createNode(ENodeType.T_HiveLateralView.getId(), stack[top-3].nodeObject, stack[top-2].nodeObject, stack[top].nodeObject);
				((THiveLateralView)result.nodeObject).setOuter(true);
				result.nodeObject.setStartToken(stack[top-6].token);
				result.nodeObject.setEndToken(stack[top].nodeObject);
				}
			break;
			// Shorter lateral-view form in which the three child nodes sit on consecutive entries,
			// top-2, top-1 and top. The start token is at top-4.
			case 0x27b:
				{
				result.nodeObject = nf.createNode(ENodeType.T_HiveLateralView.getId(), stack[top-2].nodeObject, stack[top-1].nodeObject, stack[top].nodeObject);
				result.nodeObject.setStartToken(stack[top-4].token);
				result.nodeObject.setEndToken(stack[top].nodeObject);
				}
			break;
			// Outer variant of 0x27b, so the span begins one symbol earlier, at top-5.
			case 0x27c:
				{
				result.nodeObject = nf.createNode(ENodeType.T_HiveLateralView.getId(), stack[top-2].nodeObject, stack[top-1].nodeObject, stack[top].nodeObject);
				((THiveLateralView)result.nodeObject).setOuter(true);
				result.nodeObject.setStartToken(stack[top-5].token);
				result.nodeObject.setEndToken(stack[top].nodeObject);
				}
			break;
			case 0x27d:
				{
				// Starts a name list from one name. Case 0x27e extends the list past a separator
				// at top-1, which is not read. For three names a, b, c this runs once for a, then
				// 0x27e twice, giving [a, b, c].
				result.nodeObject = (TObjectNameList)nf.createNode(ENodeType.T_ObjectNameList.getId(), (TObjectName)stack[top].nodeObject);
				}
			break;
			case 0x27e:
				{
				((TObjectNameList)stack[top-2].nodeObject).addObjectName((TObjectName)stack[top].nodeObject);
				result.nodeObject = stack[top-2].nodeObject;
				}
			break;
			// Alias clause with no AS keyword, so no AS token is recorded. Start and end are both
			// the alias itself.
			case 0x27f:
				{
				result.nodeObject = nf.createNode(ENodeType.T_AliasClause.getId(), stack[top].nodeObject);
				result.nodeObject.setStartToken(stack[top].nodeObject);
				result.nodeObject.setEndToken(stack[top].nodeObject);
				}
			break;
			// Alias clause whose AS keyword token at top-1 is kept on the node. The span still
			// covers only the alias name at top.
			case 0x280:
				{
				result.nodeObject = nf.createNode(ENodeType.T_AliasClause.getId(), stack[top].nodeObject);
				((TAliasClause)result.nodeObject).setAsToken(stack[top-1].token);
				result.nodeObject.setStartToken(stack[top].nodeObject);
				result.nodeObject.setEndToken(stack[top].nodeObject);
				}
			break;
			// Like 0x280, but the alias comes from the raw token at top instead of a node. The
			// start and end tokens are that same token.
			case 0x281:
				{
				result.nodeObject = nf.createNode(ENodeType.T_AliasClause.getId(), stack[top].token);
				((TAliasClause)result.nodeObject).setAsToken(stack[top-1].token);
				result.nodeObject.setStartToken(stack[top].token);
				result.nodeObject.setEndToken(stack[top].token);
				}
			break;
			// Wraps a single operand as a from-table node with no alias.
			case 0x282:
				{
				result.nodeObject = nf.createNode(ENodeType.T_FromTable.getId(), stack[top].nodeObject);
				result.nodeObject.setStartToken(stack[top].nodeObject);
				result.nodeObject.setEndToken(stack[top].nodeObject);
				}
			break;
			case 0x283:
				{
				result.assignFrom(stack[top]);
				}
			break;
			case 0x284:
				{
				result.assignFrom(stack[top]);
				}
			break;
			case 0x285:
				{
				// Builds a new from-table node around the operand at top-1 and attaches the
				// lateral-view list at top. The span runs from the operand to the list.
				result.nodeObject = nf.createNode(ENodeType.T_FromTable.getId(), stack[top-1].nodeObject);
				((TFromTable)result.nodeObject).setLateralViewList((TPTNodeList)stack[top].nodeObject);
				result.nodeObject.setStartToken(stack[top-1].nodeObject);
				result.nodeObject.setEndToken(stack[top].nodeObject);
				}
			break;
			// The from-table node already exists at top-1 and is reused rather than rebuilt. Only
			// its end token is moved forward to the lateral-view list, and its start token is
			// kept.
			case 0x286:
				{
				result.nodeObject = stack[top-1].nodeObject;
				((TFromTable)result.nodeObject).setLateralViewList((TPTNodeList)stack[top].nodeObject);
				result.nodeObject.setEndToken(stack[top].nodeObject);
				}
			break;
			case 0x287:
				{
				result.nodeObject = stack[top-1].nodeObject;
				((TFromTable)result.nodeObject).setLateralViewList((TPTNodeList)stack[top].nodeObject);
				result.nodeObject.setEndToken(stack[top].nodeObject);
				}
			break;
			// Sample clause of nine symbols. Integer constants are built from the tokens at top-5
			// and top-2, and the node at top-1 is passed in as well. The span runs from the token
			// at top-8 to the token at top.
			case 0x288:
				{
				result.nodeObject = nf.createNode(ENodeType.T_TableSample.getId(),
						nf.createConstant(stack[top-5].token, ENodeType.T_Constant_Integer),
						nf.createConstant(stack[top-2].token, ENodeType.T_Constant_Integer), stack[top-1].nodeObject);
				result.nodeObject.setStartToken(stack[top-8].token);
				result.nodeObject.setEndToken(stack[top].token);
				}
			break;
			// Copies only nodeObject from the symbol, whereas the pass-through cases use
			// assignFrom on the whole entry.
			case 0x289:
				{
				result.nodeObject = stack[top].nodeObject;
				}
			break;
			case 0x28a:
				{
				result.nodeObject = null;
				}
			break;
			// Five-symbol sample form. It holds one integer constant from the token at top-2 and
			// the raw token at top-1, and spans top-4 to top.
			case 0x28b:
				{
				result.nodeObject = nf.createNode(ENodeType.T_TableSample.getId(),
						nf.createConstant(stack[top-2].token, ENodeType.T_Constant_Integer), stack[top-1].token);
				result.nodeObject.setStartToken(stack[top-4].token);
				result.nodeObject.setEndToken(stack[top].token);
				}
			break;
			// Four-symbol sample form holding one integer constant from top-1. The second slot is
			// null because this form has no further part.
			case 0x28c:
				{
				result.nodeObject = nf.createNode(ENodeType.T_TableSample.getId(),
						nf.createConstant(stack[top-1].token, ENodeType.T_Constant_Integer), null);
				result.nodeObject.setStartToken(stack[top-3].token);
				result.nodeObject.setEndToken(stack[top].token);
				}
			break;
			case 0x28d:
				{
				result.assignFrom(stack[top]);
				}
			break;
			case 0x28e:
				{
				result.assignFrom(stack[top]);
				}
			break;
			case 0x28f:
				{
				result.assignFrom(stack[top]);
				}
			break;
			case 0x290:
				{
				result.assignFrom(stack[top]);
				}
			break;
			// Table reference variants 0x291 to 0x298 combine an optional property list, an
			// optional sample and an optional alias, which always comes last. Each optional part
			// adds one symbol, so the table name moves further from top.
			case 0x291:
				{
				result.nodeObject = nf.createNode(ENodeType.T_FromTable.getId(), (TObjectName)stack[top].nodeObject);
				result.nodeObject.setStartToken(stack[top].nodeObject);
				result.nodeObject.setEndToken(stack[top].nodeObject);
				}
			break;
			// When an alias is present it is the second argument to createNode, and the name is
			// one entry lower, at top-1.
			case 0x292:
				{
				result.nodeObject = nf.createNode(ENodeType.T_FromTable.getId(), (TObjectName)stack[top-1].nodeObject, stack[top].nodeObject);
				result.nodeObject.setStartToken(stack[top-1].nodeObject);
				result.nodeObject.setEndToken(stack[top].nodeObject);
				}
			break;
			// The sample at top is attached after the node is created and extends the span to its
			// end.
			case 0x293:
				{
				result.nodeObject = nf.createNode(ENodeType.T_FromTable.getId(), (TObjectName)stack[top-1].nodeObject);
				((TFromTable)result.nodeObject).setTableSample((TTableSample)stack[top].nodeObject);
				result.nodeObject.setStartToken(stack[top-1].nodeObject);
				result.nodeObject.setEndToken(stack[top].nodeObject);
				}
			break;
			// Name, sample and alias give three symbols: name at top-2, sample at top-1 and alias
			// at top.
			case 0x294:
				{
				result.nodeObject = nf.createNode(ENodeType.T_FromTable.getId(), (TObjectName)stack[top-2].nodeObject, stack[top].nodeObject);
				((TFromTable)result.nodeObject).setTableSample((TTableSample)stack[top-1].nodeObject);
				result.nodeObject.setStartToken(stack[top-2].nodeObject);
				result.nodeObject.setEndToken(stack[top].nodeObject);
				}
			break;
			case 0x295:
				{
				result.nodeObject = nf.createNode(ENodeType.T_FromTable.getId(), (TObjectName)stack[top-1].nodeObject);
				((TFromTable)result.nodeObject).setTableProperties((TPTNodeList)stack[top].nodeObject);
				result.nodeObject.setStartToken(stack[top-1].nodeObject);
				result.nodeObject.setEndToken(stack[top].nodeObject);
				}
			break;
			// Property list at top attached to the table named at top-1.
			case 0x296:
				{
				result.nodeObject = nf.createNode(ENodeType.T_FromTable.getId(), (TObjectName)stack[top-2].nodeObject, stack[top].nodeObject);
				((TFromTable)result.nodeObject).setTableProperties((TPTNodeList)stack[top-1].nodeObject);
				result.nodeObject.setStartToken(stack[top-2].nodeObject);
				result.nodeObject.setEndToken(stack[top].nodeObject);
				}
			break;
			case 0x297:
				{
				result.nodeObject = nf.createNode(ENodeType.T_FromTable.getId(), (TObjectName)stack[top-2].nodeObject);
				((TFromTable)result.nodeObject).setTableProperties((TPTNodeList)stack[top-1].nodeObject);
				((TFromTable)result.nodeObject).setTableSample((TTableSample)stack[top].nodeObject);
				result.nodeObject.setStartToken(stack[top-2].nodeObject);
				result.nodeObject.setEndToken(stack[top].nodeObject);
				}
			break;
			// Fullest form: name at top-3, properties at top-2, sample at top-1 and alias at top.
			// The properties are set before the sample, and the span runs from the name to the
			// alias.
			case 0x298:
				{
				result.nodeObject = nf.createNode(ENodeType.T_FromTable.getId(), (TObjectName)stack[top-3].nodeObject, stack[top].nodeObject);
				((TFromTable)result.nodeObject).setTableProperties((TPTNodeList)stack[top-2].nodeObject);
				((TFromTable)result.nodeObject).setTableSample((TTableSample)stack[top-1].nodeObject);
				result.nodeObject.setStartToken(stack[top-3].nodeObject);
				result.nodeObject.setEndToken(stack[top].nodeObject);
				}
			break;
			case 0x299:
				{
				result.assignFrom(stack[top]);
				}
			break;
			// Joins a dotted name by merging the part at top into the name at top-2. The separator
			// at top-1 is not read, and the merged name at top-2 becomes the result.
			case 0x29a:
				{
				((TObjectName)stack[top-2].nodeObject).mergeObjectName((TObjectName)stack[top].nodeObject);
				result.nodeObject = stack[top-2].nodeObject;
				}
			break;
			case 0x29b:
				{
				result.assignFrom(stack[top]);
				}
			break;
			case 0x29c:
				{
				((TObjectName)stack[top-2].nodeObject).mergeObjectName((TObjectName)stack[top].nodeObject);
				result.nodeObject = stack[top-2].nodeObject;
				}
			break;
			// From-table node built from the operand at top-1 with the alias at top as its second
			// argument.
			case 0x29d:
				{
				result.nodeObject = nf.createNode(ENodeType.T_FromTable.getId(), stack[top-1].nodeObject, stack[top].nodeObject);
				result.nodeObject.setStartToken(stack[top-1].nodeObject);
				result.nodeObject.setEndToken(stack[top].nodeObject);
				}
			break;
			// From-table node with an explicit null second argument, for the form without an
			// alias.
			case 0x29e:
				{
				result.nodeObject = nf.createNode(ENodeType.T_FromTable.getId(), stack[top].nodeObject, null);
				result.nodeObject.setStartToken(stack[top].nodeObject);
				result.nodeObject.setEndToken(stack[top].nodeObject);
				}
			break;
			case 0x29f:
				{
				result.nodeObject = nf.createNode(ENodeType.T_FromTable.getId(), stack[top].nodeObject, null);
				result.nodeObject.setStartToken(stack[top].nodeObject);
				result.nodeObject.setEndToken(stack[top].nodeObject);
				}
			break;
			case 0x2a0:
				{
				result.nodeObject = nf.createNode(ENodeType.T_FromTable.getId(), stack[top-1].nodeObject, stack[top].nodeObject);
				result.nodeObject.setStartToken(stack[top-1].nodeObject);
				result.nodeObject.setEndToken(stack[top].nodeObject);
				}
			break;
			// The window spec takes five positional slots. This form fills the first two from
			// top-1 and top and leaves the other three null. setEndToken is called for top-1 and
			// then for top.
			case 0x2a1:
				{
				result.nodeObject = nf.createNode(ENodeType.T_WindowPartitioningSpec.getId(), stack[top-1].nodeObject, stack[top].nodeObject, null, null, null);
				result.nodeObject.setStartToken(stack[top-1].nodeObject);
				result.nodeObject.setEndToken(stack[top-1].nodeObject);
				result.nodeObject.setEndToken(stack[top].nodeObject);
				}
			break;
			// Fills slots two to four from top-2, top-1 and top. The first and fifth slots stay
			// null.
			case 0x2a2:
				{
				result.nodeObject = nf.createNode(ENodeType.T_WindowPartitioningSpec.getId(), null, stack[top-2].nodeObject, stack[top-1].nodeObject, stack[top].nodeObject,
						null);
				result.nodeObject.setStartToken(stack[top-2].nodeObject);
				result.nodeObject.setEndToken(stack[top-1].nodeObject);
				result.nodeObject.setEndToken(stack[top].nodeObject);
				}
			break;
			// Only the fourth slot is present, so the spec both starts and ends at that one
			// symbol.
			case 0x2a3:
				{
				result.nodeObject = nf.createNode(ENodeType.T_WindowPartitioningSpec.getId(), null, null, null, stack[top].nodeObject, null);
				result.nodeObject.setStartToken(stack[top].nodeObject);
				result.nodeObject.setEndToken(stack[top].nodeObject);
				}
			break;
			// Only the fifth slot is present.
			case 0x2a4:
				{
				result.nodeObject = nf.createNode(ENodeType.T_WindowPartitioningSpec.getId(), null, null, null, null, stack[top].nodeObject);
				result.nodeObject.setStartToken(stack[top].nodeObject);
				result.nodeObject.setEndToken(stack[top].nodeObject);
				}
			break;
			// Only the second slot is present.
			case 0x2a5:
				{
				result.nodeObject = nf.createNode(ENodeType.T_WindowPartitioningSpec.getId(), null, stack[top].nodeObject, null, null, null);
				result.nodeObject.setStartToken(stack[top].nodeObject);
				result.nodeObject.setEndToken(stack[top].nodeObject);
				}
			break;
			case 0x2a6:
				{
				result.assignFrom(stack[top]);
				}
			break;
			case 0x2a7:
				{
				result.assignFrom(stack[top]);
				}
			break;
			case 0x2a8:
				{
				result.nodeObject = nf.createNode(ENodeType.T_FromTable.getId(), stack[top].nodeObject);
				result.nodeObject.setStartToken(stack[top].nodeObject);
				result.nodeObject.setEndToken(stack[top].nodeObject);
				}
			break;
			// Table function built from the nodes at top-6 and top-3 with a null third part. Its
			// end is the raw token at top, which carries no node.
			case 0x2a9:
				{
				result.nodeObject = nf.createNode(ENodeType.T_HivePartitionedTableFunction.getId(), stack[top-6].nodeObject, stack[top-3].nodeObject, null);
				result.nodeObject.setStartToken(stack[top-6].nodeObject);
				result.nodeObject.setEndToken(stack[top].token);
				}
			break;
			case 0x2aa:
				{
				// Same as 0x2a9 but followed by a node at top as the third part. That shifts the
				// other children to top-7 and top-4, and the span ends at that node.
				result.nodeObject = nf.createNode(ENodeType.T_HivePartitionedTableFunction.getId(), stack[top-7].nodeObject, stack[top-4].nodeObject, stack[top].nodeObject);
				result.nodeObject.setStartToken(stack[top-7].nodeObject);
				result.nodeObject.setEndToken(stack[top].nodeObject);
				}
			break;
			case 0x2ab:
				{
				result.assignFrom(stack[top]);
				}
			break;
			case 0x2ac:
				{
				result.nodeObject = null;
				}
			break;
			// Starts a dummy list. Case 0x2ae appends past a separator at top-1.
			case 0x2ad:
				{
				result.nodeObject = (TDummyList)nf.createNode(ENodeType.T_DummyList.getId(), (TDummy)stack[top].nodeObject);
				}
			break;
			case 0x2ae:
				{
				((TDummyList)stack[top-2].nodeObject).addDummyItem((TDummy)stack[top].nodeObject);
				result.nodeObject = stack[top-2].nodeObject;
				}
			break;
			// Creates a dummy node with no children. Only its four-symbol span, from the token at
			// top-3 to the token at top, is recorded.
			case 0x2af:
				{
				result.nodeObject = nf.createNode(ENodeType.T_Dummy.getId());
				result.nodeObject.setStartToken(stack[top-3].token);
				result.nodeObject.setEndToken(stack[top].token);
				}
			break;
			case 0x2b0:
				{
				result.assignFrom(stack[top]);
				}
			break;
			case 0x2b1:
				{
				result.nodeObject = null;
				}
			break;
			// WHERE clause whose condition is at top. The span starts at the keyword token one
			// entry below it.
			case 0x2b2:
				{
				result.nodeObject = nf.createNode(ENodeType.T_WhereClause.getId(), stack[top].nodeObject);
				result.nodeObject.setStartToken(stack[top-1].token);
				result.nodeObject.setEndToken(stack[top].nodeObject);
				}
			break;
			case 0x2b3:
				{
				result.nodeObject = (TExpressionList)nf.createNode(ENodeType.T_ExpressionList.getId(), (TExpression)stack[top].nodeObject);
				}
			break;
			case 0x2b4:
				{
				((TExpressionList)stack[top-2].nodeObject).addExpression((TExpression)stack[top].nodeObject);
				result.nodeObject = stack[top-2].nodeObject;
				}
			break;
			// GROUP BY whose item list is at top-2 and whose GROUP and BY tokens are at top-4 and
			// top-3. The end token is first set to the list.
			case 0x2b5:
				{
				result.nodeObject = nf.createNode(ENodeType.T_GruopBy.getId(), stack[top-2].nodeObject, null);
				((TGroupBy)result.nodeObject).setGROUP(stack[top-4].token);
				((TGroupBy)result.nodeObject).setBY(stack[top-3].token);
				result.nodeObject.setStartToken(stack[top-4].token);
				result.nodeObject.setEndToken(stack[top-2].nodeObject);
				// The two trailing slots may each hold an item or null. A non-null item is
				// appended to the same list at top-2, with top-1 going before top.
				if (stack[top-1].nodeObject != null) {
					((TGroupByItemList)stack[top-2].nodeObject).addGroupByItem((TGroupByItem)stack[top-1].nodeObject);
				}
				// The end token moves past the list only when the last slot holds an item. If that
				// slot is null, the span keeps ending at the list.
				if (stack[top].nodeObject != null) {
					((TGroupByItemList)stack[top-2].nodeObject).addGroupByItem((TGroupByItem)stack[top].nodeObject);
					result.nodeObject.setEndToken(stack[top].nodeObject);
				}
				}
			break;
			// GROUP BY followed by a HAVING part at top, which is the second argument to
			// createNode. All other offsets are shifted by two compared with 0x2b5. The end token
			// is always the HAVING part, whatever the optional item slots hold.
			case 0x2b6:
				{
				result.nodeObject = nf.createNode(ENodeType.T_GruopBy.getId(), stack[top-4].nodeObject, stack[top].nodeObject);
				((TGroupBy)result.nodeObject).setGROUP(stack[top-6].token);
				((TGroupBy)result.nodeObject).setBY(stack[top-5].token);
				result.nodeObject.setStartToken(stack[top-6].token);
				if (stack[top-3].nodeObject != null) {
					((TGroupByItemList)stack[top-4].nodeObject).addGroupByItem((TGroupByItem)stack[top-3].nodeObject);
				}
				if (stack[top-2].nodeObject != null) {
					((TGroupByItemList)stack[top-4].nodeObject).addGroupByItem((TGroupByItem)stack[top-2].nodeObject);
				}
				result.nodeObject.setEndToken(stack[top].nodeObject);
				}
			break;
			// HAVING without a grouping list: the list slot is null and the HAVING token is at
			// top-1.
			case 0x2b7:
				{
				result.nodeObject = nf.createNode(ENodeType.T_GruopBy.getId(), null, stack[top].nodeObject);
				((TGroupBy)result.nodeObject).setHAVING(stack[top-1].token);
				result.nodeObject.setStartToken(stack[top-1].token);
				result.nodeObject.setEndToken(stack[top].nodeObject);
				}
			break;
			case 0x2b8:
				{
				// Starts a group-by item list. Case 0x2b9 appends past a separator.
				result.nodeObject = (TGroupByItemList)nf.createNode(ENodeType.T_GruopByItemList.getId(), (TGroupByItem)stack[top].nodeObject);
				}
			break;
			case 0x2b9:
				{
				((TGroupByItemList)stack[top-2].nodeObject).addGroupByItem((TGroupByItem)stack[top].nodeObject);
				result.nodeObject = stack[top-2].nodeObject;
				}
			break;
			case 0x2ba:
				{
				result.nodeObject = nf.createNode(ENodeType.T_GruopByItem.getId(), stack[top].nodeObject);
				result.nodeObject.setStartToken(stack[top].nodeObject);
				result.nodeObject.setEndToken(stack[top].nodeObject);
				}
			break;
			case 0x2bb:
				{
				result.nodeObject = nf.createNode(ENodeType.T_GruopByItem.getId(), stack[top].nodeObject);
				result.nodeObject.setStartToken(stack[top].nodeObject);
				result.nodeObject.setEndToken(stack[top].nodeObject);
				}
			break;
			// Empty alternative for an optional grouping part, so the result is null.
			case 0x2bc:
				{
				result.nodeObject = null;
				}
			break;
			// Grouping set whose item list sits at top-1. It spans five symbols, from the token at
			// top-4 to the token at top.
			case 0x2bd:
				{
				result.nodeObject = nf.createNode(ENodeType.T_GroupingSet.getId(), stack[top-1].nodeObject);
				result.nodeObject.setStartToken(stack[top-4].token);
				result.nodeObject.setEndToken(stack[top].token);
				}
			break;
			// Grouping-set item lists are built by 0x2bf for the first item and by this case for
			// each later item, skipping the separator at top-1.
			case 0x2be:
				{
				((TGroupingSetItemList)stack[top-2].nodeObject).addGroupingSetItem((TGroupingSetItem)stack[top].nodeObject);
				result.nodeObject = stack[top-2].nodeObject;
				}
			break;
			case 0x2bf:
				{
				result.nodeObject = (TGroupingSetItemList)nf.createNode(ENodeType.T_GroupingSetItemList.getId(),
						(TGroupingSetItem)stack[top].nodeObject);
				}
			break;
			// Two-token group-by item holding a rollup/cube node with operation code 1 and no
			// children. Case 0x2c1 is identical except that it uses code 2.
			case 0x2c0:
				{
				tmpNode = nf.createNode(ENodeType.T_RollupCube.getId(), null);
				((TRollupCube)tmpNode).setOperation(1);
				tmpNode.setStartToken(stack[top-1].token);
				tmpNode.setEndToken(stack[top].token);
				result.nodeObject = nf.createNode(ENodeType.T_GruopByItem.getId(), tmpNode);
				result.nodeObject.setStartToken(stack[top-1].token);
				result.nodeObject.setEndToken(stack[top].token);
				}
			break;
			case 0x2c1:
				{
				tmpNode = nf.createNode(ENodeType.T_RollupCube.getId(), null);
				((TRollupCube)tmpNode).setOperation(2);
				tmpNode.setStartToken(stack[top-1].token);
				tmpNode.setEndToken(stack[top].token);
				result.nodeObject = nf.createNode(ENodeType.T_GruopByItem.getId(), tmpNode);
				result.nodeObject.setStartToken(stack[top-1].token);
				result.nodeObject.setEndToken(stack[top].token);
				}
			break;
			case 0x2c2:
				{
				result.nodeObject = null;
				}
			break;
			case 0x2c3:
				{
				result.nodeObject = nf.createNode(ENodeType.T_GroupingSetItem.getId(), stack[top].nodeObject);
				result.nodeObject.setStartToken(stack[top].nodeObject);
				result.nodeObject.setEndToken(stack[top].nodeObject);
				}
			break;
			case 0x2c4:
				{
				result.assignFrom(stack[top]);
				}
			break;
			// List-typed expression whose operand is the node at top-1. It spans from the token at
			// top-2 to the token at top.
			case 0x2c5:
				{
				result.nodeObject = nf.createNode(ENodeType.T_Expression.getId(), EExpressionType.list_t, null, stack[top-1].nodeObject, null);
				result.nodeObject.setStartToken(stack[top-2].token);
				result.nodeObject.setEndToken(stack[top].token);
				}
			break;
			// List-typed expression with no operand, spanning just the two tokens at top-1 and
			// top.
			case 0x2c6:
				{
				result.nodeObject = nf.createNode(ENodeType.T_Expression.getId(), EExpressionType.list_t, null, null, null);
				result.nodeObject.setStartToken(stack[top-1].token);
				result.nodeObject.setEndToken(stack[top].token);
				}
			break;
			case 0x2c7:
				{
				result.assignFrom(stack[top]);
				}
			break;
			// Five-symbol ORDER BY form with its item list at top-1. The span runs from the token
			// at top-4 to the token at top. The CLUSTER, PARTITION, DISTRIBUTE and SORT cases
			// below use the same two shapes.
			case 0x2c8:
				{
				result.nodeObject = nf.createNode(ENodeType.T_OrderBy.getId(), stack[top-1].nodeObject);
				result.nodeObject.setStartToken(stack[top-4].token);
				result.nodeObject.setEndToken(stack[top].token);
				}
			break;
			// Three-symbol form: the list is the last symbol, so the span ends at the list node
			// rather than at a token.
			case 0x2c9:
				{
				result.nodeObject = nf.createNode(ENodeType.T_OrderBy.getId(), stack[top].nodeObject);
				result.nodeObject.setStartToken(stack[top-2].token);
				result.nodeObject.setEndToken(stack[top].nodeObject);
				}
			break;
			case 0x2ca:
				{
				result.nodeObject = (TOrderByItemList)nf.createNode(ENodeType.T_OrderByItemList.getId(), (TOrderByItem)stack[top].nodeObject);
				}
			break;
			case 0x2cb:
				{
				((TOrderByItemList)stack[top-2].nodeObject).addOrderByItem((TOrderByItem)stack[top].nodeObject);
				result.nodeObject = stack[top-2].nodeObject;
				}
			break;
			case 0x2cc:
				{
				result.nodeObject = nf.createNode(ENodeType.T_HiveClusterBy.getId(), stack[top-1].nodeObject);
				result.nodeObject.setStartToken(stack[top-4].token);
				result.nodeObject.setEndToken(stack[top].token);
				}
			break;
			case 0x2cd:
				{
				result.nodeObject = nf.createNode(ENodeType.T_HiveClusterBy.getId(), stack[top].nodeObject);
				result.nodeObject.setStartToken(stack[top-2].token);
				result.nodeObject.setEndToken(stack[top].nodeObject);
				}
			break;
			case 0x2ce:
				{
				result.nodeObject = nf.createNode(ENodeType.T_PartitionClause.getId(), stack[top-1].nodeObject);
				result.nodeObject.setStartToken(stack[top-4].token);
				result.nodeObject.setEndToken(stack[top].token);
				}
			break;
			case 0x2cf:
				{
				result.nodeObject = nf.createNode(ENodeType.T_PartitionClause.getId(), stack[top].nodeObject);
				result.nodeObject.setStartToken(stack[top-2].token);
				result.nodeObject.setEndToken(stack[top].nodeObject);
				}
			break;
			case 0x2d0:
				{
				result.nodeObject = nf.createNode(ENodeType.T_HiveDistributeBy.getId(), stack[top-1].nodeObject);
				result.nodeObject.setStartToken(stack[top-4].token);
				result.nodeObject.setEndToken(stack[top].token);
				}
			break;
			case 0x2d1:
				{
				result.nodeObject = nf.createNode(ENodeType.T_HiveDistributeBy.getId(), stack[top].nodeObject);
				result.nodeObject.setStartToken(stack[top-2].token);
				result.nodeObject.setEndToken(stack[top].nodeObject);
				}
			break;
			case 0x2d2:
				{
				result.nodeObject = nf.createNode(ENodeType.T_HiveSortBy.getId(), stack[top-1].nodeObject);
				result.nodeObject.setStartToken(stack[top-4].token);
				result.nodeObject.setEndToken(stack[top].token);
				}
			break;
			case 0x2d3:
				{
				result.nodeObject = nf.createNode(ENodeType.T_HiveSortBy.getId(), stack[top].nodeObject);
				result.nodeObject.setStartToken(stack[top-2].token);
				result.nodeObject.setEndToken(stack[top].nodeObject);
				}
			break;
			// Function call whose single argument comes from the raw token at top-1. That token
			// becomes a name, which is wrapped in a simple expression and then in a one-element
			// expression list. The function name is at top-3.
			case 0x2d4:
				{
				result.nodeObject = nf.createFunctionCall(EFunctionType.unknown_t, (TObjectName)stack[top-3].nodeObject);
				((TFunctionCall)result.nodeObject)
						.setArgs((TExpressionList)nf.createNode(ENodeType.T_ExpressionList.getId(),
						nf.createSimpleExpression(nf.createObjectName(null, null, stack[top-1].token))));
				result.nodeObject.setStartToken(stack[top-3].nodeObject);
				result.nodeObject.setEndToken(stack[top].token);
				}
			break;
			case 0x2d5:
				{
				result.nodeObject = nf.createFunctionCall(EFunctionType.unknown_t, (TObjectName)stack[top-3].nodeObject);
				((TFunctionCall)result.nodeObject).setArgs((TExpressionList)stack[top-1].nodeObject);
				result.nodeObject.setStartToken(stack[top-3].nodeObject);
				result.nodeObject.setEndToken(stack[top].token);
				}
			break;
			// Function call marked DISTINCT. The extra symbol moves the name to top-4, and the
			// argument list stays at top-1.
			case 0x2d6:
				{
				result.nodeObject = nf.createFunctionCall(EFunctionType.unknown_t, (TObjectName)stack[top-4].nodeObject);
				((TFunctionCall)result.nodeObject).setAggregateType(EAggregateType.distinct);
				((TFunctionCall)result.nodeObject).setArgs((TExpressionList)stack[top-1].nodeObject);
				result.nodeObject.setStartToken(stack[top-4].nodeObject);
				result.nodeObject.setEndToken(stack[top].token);
				}
			break;
			// Function call with no argument list set. The name is at top-2, and the span ends at
			// the token at top.
			case 0x2d7:
				{
				result.nodeObject = nf.createFunctionCall(EFunctionType.unknown_t, (TObjectName)stack[top-2].nodeObject);
				result.nodeObject.setStartToken(stack[top-2].nodeObject);
				result.nodeObject.setEndToken(stack[top].token);
				}
			break;
			case 0x2d8:
				{
				result.nodeObject = (TExpressionList)nf.createNode(ENodeType.T_ExpressionList.getId(), (TExpression)stack[top].nodeObject);
				}
			break;
			case 0x2d9:
				{
				((TExpressionList)stack[top-2].nodeObject).addExpression((TExpression)stack[top].nodeObject);
				result.nodeObject = stack[top-2].nodeObject;
				}
			break;
			// Cases 0x2da to 0x2df build a single-part name from one token, with 0x2de passing its
			// symbol through instead.
			case 0x2da:
				{
				result.nodeObject = nf.createObjectName(null, null, stack[top].token);
				}
			break;
			case 0x2db:
				{
				result.nodeObject = nf.createObjectName(null, null, stack[top].token);
				}
			break;
			case 0x2dc:
				{
				result.nodeObject = nf.createObjectName(null, null, stack[top].token);
				}
			break;
			case 0x2dd:
				{
				result.nodeObject = nf.createObjectName(null, null, stack[top].token);
				}
			break;
			case 0x2de:
				{
				result.assignFrom(stack[top]);
				}
			break;
			case 0x2df:
				{
				result.nodeObject = nf.createObjectName(null, null, stack[top].token);
				}
			break;
			// CAST call named from the token at top-5. The operand at top-3 is stored both as
			// expr1 and as the cast operand, the type at top-1 is stored as the type name, and the
			// function type is set to 2.
			case 0x2e0:
				{
				result.nodeObject = nf.createFunctionCall(EFunctionType.cast_t, nf.createObjectName(null, null, stack[top-5].token));
				((TFunctionCall)result.nodeObject).setFuncType(2);
				((TFunctionCall)result.nodeObject).setExpr1((TExpression)stack[top-3].nodeObject);
				((TFunctionCall)result.nodeObject).setCastOperand((TExpression)stack[top-3].nodeObject);
				((TFunctionCall)result.nodeObject).setTypename((TTypeName)stack[top-1].nodeObject);
				result.nodeObject.setStartToken(stack[top-5].token);
				result.nodeObject.setEndToken(stack[top].token);
				}
			break;
			// CASE with an input expression at top-3. The WHEN items come from the list field of
			// top-2, not from nodeObject, because 0x2e4 and 0x2e5 build that list in result.list.
			// The optional ELSE part is at top-1.
			case 0x2e1:
				{
				result.nodeObject = nf.createNode(ENodeType.T_CaseExpression.getId(), stack[top-3].nodeObject, stack[top-2].list, stack[top-1].nodeObject);
				result.nodeObject.setStartToken(stack[top-4].token);
				result.nodeObject.setEndToken(stack[top].token);
				}
			break;
			// Yields the ELSE value, and case 0x2e3 yields null when there is none. CASE nodes
			// take either result as their third argument.
			case 0x2e2:
				{
				result.nodeObject = stack[top].nodeObject;
				}
			break;
			case 0x2e3:
				{
				result.nodeObject = null;
				}
			break;
			// WHEN-item lists travel in the list field rather than nodeObject. Any rule that reads
			// them must use .list.
			case 0x2e4:
				{
				result.list = (TWhenClauseItemList)nf.createNode(ENodeType.T_WhenClauseItemList.getId(),
						(TWhenClauseItem)stack[top].nodeObject);
				}
			break;
			case 0x2e5:
				{
				((TWhenClauseItemList)stack[top-1].list).addWhenClauseItem((TWhenClauseItem)stack[top].nodeObject);
				// Appends to the list at top-1 and passes the same list on. No separator is read
				// between items.
				result.list = stack[top-1].list;
				}
			break;
			// WHEN item whose condition is at top-2 and whose result is at top. It starts at the
			// token at top-3.
			case 0x2e6:
				{
				result.nodeObject = nf.createNode(ENodeType.T_WhenClauseItem.getId(), stack[top-2].nodeObject, stack[top].nodeObject);
				result.nodeObject.setStartToken(stack[top-3].token);
				result.nodeObject.setEndToken(stack[top].nodeObject);
				}
			break;
			// CASE without an input expression, so the first argument is null and the WHEN list
			// and ELSE part sit one entry higher than in 0x2e1.
			case 0x2e7:
				{
				result.nodeObject = nf.createNode(ENodeType.T_CaseExpression.getId(), null, stack[top-2].list, stack[top-1].nodeObject);
				result.nodeObject.setStartToken(stack[top-3].token);
				result.nodeObject.setEndToken(stack[top].token);
				}
			break;
			// Date constant built from the token at top-1. Its span also covers the token at top.
			case 0x2e8:
				{
				result.nodeObject = nf.createConstant(stack[top-1].token, ENodeType.T_Constant_Date);
				result.nodeObject.setStartToken(stack[top-1].token);
				result.nodeObject.setEndToken(stack[top].token);
				}
			break;
			case 0x2e9:
				{
				result.nodeObject = nf.createConstant(stack[top].token, ENodeType.T_Constant_Integer);
				result.nodeObject.setStartToken(stack[top].token);
				result.nodeObject.setEndToken(stack[top].token);
				}
			break;
			case 0x2ea:
				{
				result.nodeObject = nf.createConstant(stack[top].token, ENodeType.T_Constant_String);
				result.nodeObject.setStartToken(stack[top].token);
				result.nodeObject.setEndToken(stack[top].token);
				}
			break;
			// Constant built from the literal field of the entry rather than its token, typed as a
			// string literal sequence.
			case 0x2eb:
				{
				result.nodeObject = nf.createNode(ENodeType.T_Constant.getId(), ELiteralType.etStringLiteralSequence, stack[top].literal);
				result.nodeObject.setStartToken(stack[top].literal);
				result.nodeObject.setEndToken(stack[top].literal);
				}
			break;
			case 0x2ec:
				{
				result.nodeObject = nf.createConstant(stack[top].token, ENodeType.T_Constant_Integer);
				result.nodeObject.setStartToken(stack[top].token);
				result.nodeObject.setEndToken(stack[top].token);
				}
			break;
			case 0x2ed:
				{
				result.nodeObject = nf.createConstant(stack[top].token, ENodeType.T_Constant_Integer);
				result.nodeObject.setStartToken(stack[top].token);
				result.nodeObject.setEndToken(stack[top].token);
				}
			break;
			// Codes outside this block do nothing here and leave result as it was.
			default:
			break;
		}
	}

}
