/*
 * Builds parse-tree nodes for one range of grammar rules each time the parser reduces by one of
 * them. runRuleAction takes the rule number and reads the reduced symbols from the frames array,
 * where frames[top] is the rightmost symbol and frames[top-k] lies k places to its left. It
 * creates nodes through the create methods called on nf. Each case leaves its result in runner, in
 * treeNode, nodeList or sourceToken, or by copying a whole frame. Most cases then set start and
 * end tokens so the node spans the matched text. The rules cover object names and their lists,
 * expression lists, simple and CASE expressions, trim arguments, function calls with window
 * definitions, keep and within-group clauses, window frames and boundaries, and keyword functions
 * such as extract, trim, cast, convert, treat and translate.
 */
package evriro.gsqlparser;

import evriro.gsqlparser.nodes.ENodeType;
import evriro.gsqlparser.nodes.TConstant;
import evriro.gsqlparser.nodes.TDummy;
import evriro.gsqlparser.nodes.TExpression;
import evriro.gsqlparser.nodes.TExpressionList;
import evriro.gsqlparser.nodes.TFunctionCall;
import evriro.gsqlparser.nodes.TKeepDenseRankClause;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TObjectNameList;
import evriro.gsqlparser.nodes.TOrderBy;
import evriro.gsqlparser.nodes.TPartitionClause;
import evriro.gsqlparser.nodes.TSelectSqlNode;
import evriro.gsqlparser.nodes.TTrimArgument;
import evriro.gsqlparser.nodes.TTypeName;
import evriro.gsqlparser.nodes.TWhenClauseItem;
import evriro.gsqlparser.nodes.TWhenClauseItemList;
import evriro.gsqlparser.nodes.TWindowDef;
import evriro.gsqlparser.nodes.TWindowFrame;
import evriro.gsqlparser.nodes.TWithinGroup;

/**
 * The fields frames, top, runner, nf, node and other used below are not declared in this class
 * body, and the file has no static imports, so they are inherited through TCustomParser. Every
 * rule action writes into that shared state, so the parser must set frames and top before it calls
 * runRuleAction.
 */
class GrammarActions extends TCustomParser {

	/** Semantic actions of grammar rules 1410-1532: builds parse tree nodes from the values on the parser stack. */
	private void runRuleAction(int rule) {
	// Each case returns right after setting runner, so no case falls through into the next. A rule
	// number outside 1410-1532 matches no case and leaves runner exactly as it was.
	switch (rule) {
	// Wraps a subquery as a multiset expression. frames[top] holds the select node, and the token
	// at frames[top-1] just before it becomes the start of the span.
	case 1410: {
	runner.treeNode = 
	nf.createExpression(EExpressionType.multiset_t);
((TExpression)runner.treeNode).setSubQueryNode(
(TSelectSqlNode)frames[top-0].treeNode
);
runner.treeNode.setStartToken(frames[top-1].sourceToken);
runner.treeNode.setEndToken(frames[top].treeNode);
return;}
	// Same shape as rule 1410, but the right-hand node is a function call, stored as the function
	// call of a type-constructor expression.
	case 1411: {
	runner.treeNode = 
	nf.createExpression(EExpressionType.type_constructor_t);
((TExpression)runner.treeNode).setFunctionCall(
(TFunctionCall)frames[top-0].treeNode
);
runner.treeNode.setStartToken(frames[top-1].sourceToken);
runner.treeNode.setEndToken(frames[top].treeNode);
return;}
	// Starts an object name list from one bare token. Only the third argument of createObjectName
	// is filled; the first two are null.
	case 1412: {
	runner.treeNode = ((TObjectNameList)nf.createNode(ENodeType.T_ObjectNameList.getId(),
nf.createObjectName(null,null,frames[top-0].sourceToken)));
return;}
	// The list grows by left recursion. frames[top-2] holds the list built so far, frames[top-1]
	// is not stored, and the new name comes from the token at frames[top]. Because the same list
	// object is passed up each time, names collect in source order, e.g. three reductions over a,
	// b and c leave one list holding a, b, c.
	case 1413: {
	((TObjectNameList)frames[top-2].treeNode).addObjectName(
(TObjectName)nf.createObjectName(null,null,frames[top-0].sourceToken)
);
 
runner.treeNode = frames[top-2].treeNode;
return;}
	// A name operand is wrapped in a simple expression. The expression takes the child node itself
	// as both ends of its span, so it covers exactly the child's text.
	case 1414: {
	runner.treeNode = 
	nf.createSimpleExpression(
(TObjectName)frames[top-0].treeNode
);
runner.treeNode.setStartToken(frames[top].treeNode);
runner.treeNode.setEndToken(frames[top].treeNode);
return;}
	// A constant operand is wrapped the same way as the name in rule 1414.
	case 1415: {
	runner.treeNode = 
	nf.createSimpleExpression(
(TConstant)frames[top-0].treeNode
);
runner.treeNode.setStartToken(frames[top].treeNode);
runner.treeNode.setEndToken(frames[top].treeNode);
return;}
	// Unlike rule 1414, the span is copied from the child's own start and end tokens instead of
	// being given the child node.
	case 1416: {
	runner.treeNode = 
	nf.createSimpleExpression((TObjectName)frames[top-0].treeNode);
runner.treeNode.setStartToken(frames[top].treeNode.getStartToken());
runner.treeNode.setEndToken(frames[top].treeNode.getEndToken());
return;}
	// A single token becomes a simple expression directly, with no object name built around it.
	case 1417: {
	runner.treeNode = 
	nf.createSimpleExpression(
frames[top-0].sourceToken
);
runner.treeNode.setStartToken(frames[top].sourceToken);
runner.treeNode.setEndToken(frames[top].sourceToken);
return;}
	// A name is followed by one more token. The expression gets the outer-join flag set, and its
	// span runs from the name at top-1 to the trailing token at top.
	case 1418: {
	runner.treeNode = 
	nf.createSimpleExpression(
(TObjectName)frames[top-1].treeNode
);
((TExpression) runner.treeNode).setOracleOuterJoin(true);
runner.treeNode.setStartToken(frames[top-1].treeNode);
runner.treeNode.setEndToken(frames[top].sourceToken);
return;}
	// Two-part name from the tokens at top-2 and top. The symbol at top-1 between them is not
	// stored, but the span still covers all three.
	case 1419: {
	runner.treeNode = 
	nf.createSimpleExpression(
(TObjectName) nf.createObjectName(null,frames[top-2].sourceToken,frames[top].sourceToken));
runner.treeNode.setStartToken(frames[top-2].sourceToken);
runner.treeNode.setEndToken(frames[top].sourceToken);
return;}
	// Rules 1420 through 1423 differ only in which grammar symbol reduced. Each turns its one
	// token into an object name spanning just that token.
	case 1420: {
	runner.treeNode =
(TObjectName) nf.createObjectName(null,null,frames[top].sourceToken
);
runner.treeNode.setStartToken(frames[top].sourceToken);
runner.treeNode.setEndToken(frames[top].sourceToken);
return;}
	case 1421: {
	runner.treeNode =
(TObjectName) nf.createObjectName(null,null,frames[top].sourceToken
); 
runner.treeNode.setStartToken(frames[top].sourceToken);
runner.treeNode.setEndToken(frames[top].sourceToken);
return;}
	case 1422: {
	runner.treeNode =
(TObjectName) nf.createObjectName(null,null,frames[top].sourceToken
);
runner.treeNode.setStartToken(frames[top].sourceToken);
runner.treeNode.setEndToken(frames[top].sourceToken);
return;}
	case 1423: {
	runner.treeNode =
(TObjectName) nf.createObjectName(null,null,frames[top].sourceToken
);
runner.treeNode.setStartToken(frames[top].sourceToken);
runner.treeNode.setEndToken(frames[top].sourceToken);
return;}
	// Pass-through rule: runner is filled by copyFrom from the single right-hand frame instead of
	// by building a node.
	case 1424: {
	runner.copyFrom(frames[top]);
return;}
	// Unlike the neighbouring object-name rules, this one sets no start or end token.
	case 1425: {
	runner.treeNode = 
	nf.createObjectNameWithPart(
frames[top-0].sourceToken
);
return;}
	// Two-part name from the tokens at top-2 and top, spanning both.
	case 1426: {
	runner.treeNode = 
	(TObjectName) nf.createObjectName(null,frames[top-2].sourceToken,frames[top].sourceToken);
runner.treeNode.setStartToken(frames[top-2].sourceToken);
runner.treeNode.setEndToken(frames[top].sourceToken);
return;}
	// Three-part name from the tokens at top-4, top-2 and top. The symbols at top-3 and top-1 are
	// not stored, and the span runs from the first part to the last.
	case 1427: {
	runner.treeNode =
(TObjectName) nf.createObjectName(frames[top-4].sourceToken,frames[top-2].sourceToken,frames[top].sourceToken
);
runner.treeNode.setStartToken(frames[top-4].sourceToken);
runner.treeNode.setEndToken(frames[top].sourceToken);
return;}
	// Object name lists built here travel in nodeList rather than treeNode. Rule 1429 must
	// therefore read frames[top-2].nodeList; reading treeNode instead would miss the list.
	case 1428: {
	runner.nodeList = ((TObjectNameList)nf.createNode(ENodeType.T_ObjectNameList.getId(),
(TObjectName)frames[top-0].treeNode
));
 return;}
	// Appends the name at top to the list in frames[top-2].nodeList and hands that same list up.
	case 1429: {
	((TObjectNameList)frames[top-2].nodeList).addObjectName(
(TObjectName)frames[top-0].treeNode
);
runner.nodeList = frames[top-2].nodeList;
return;}
	// Expression lists here also travel in nodeList and grow the same way as in rules 1428-1429.
	case 1430: {
	runner.nodeList = ((TExpressionList)nf.createNode(ENodeType.T_ExpressionList.getId(),
(TExpression)frames[top-0].treeNode
));
return;}
	case 1431: {
	((TExpressionList)frames[top-2].nodeList).addExpression(
(TExpression)frames[top-0].treeNode
);
runner.nodeList = frames[top-2].nodeList;
return;}
	// This list, and the ones built by rules 1433-1437, travel in treeNode instead. That is the
	// slot rules 1434, 1435 and 1437 read back when they append.
	case 1432: {
	runner.treeNode = ((TExpressionList)nf.createNode(ENodeType.T_ExpressionList.getId(),
(TExpression)frames[top-0].treeNode
));
return;}
	// A pair joined by the token at top-1 becomes one ref_arrow_t expression, with its left
	// operand at top-2 and its right operand at top. That expression starts a new list, e.g. the
	// three symbols p, the joining token and q give a one-element list whose element spans p to q.
	case 1433: {
	node = nf.createNode(ENodeType.T_Expression.getId(),
EExpressionType.ref_arrow_t,frames[top-1].sourceToken,(TExpression)frames[top-2].treeNode,(TExpression)frames[top-0].treeNode);
// The span goes on the pair expression itself, because the list that wraps it gets no span of its
// own here.
node.setStartToken(frames[top-2].treeNode);
node.setEndToken(frames[top-0].treeNode);
runner.treeNode = ((TExpressionList)nf.createNode(ENodeType.T_ExpressionList.getId(),(TExpression)node));
return;}
	// Appends one more expression to the treeNode list at top-2 and passes the same list up.
	case 1434: {
	((TExpressionList)frames[top-2].treeNode).addExpression(
(TExpression)frames[top-0].treeNode
);
runner.treeNode = frames[top-2].treeNode;
return;}
	// Builds one more ref_arrow_t pair from top-2, top-1 and top and appends it to the list at
	// frames[top-4]. The symbol at top-3, between the list and the pair, is not stored.
	case 1435: {
	node = nf.createNode(ENodeType.T_Expression.getId(),
EExpressionType.ref_arrow_t,frames[top-1].sourceToken,(TExpression)frames[top-2].treeNode,(TExpression)frames[top-0].treeNode);
node.setStartToken(frames[top-2].treeNode);
node.setEndToken(frames[top-0].treeNode);
((TExpressionList)frames[top-4].treeNode).addExpression((TExpression)node);
runner.treeNode = frames[top-4].treeNode;
return;}
	// Each bare token is wrapped twice, first as an object name and then as a simple expression,
	// so the list holds expressions rather than names. Rule 1437 appends further tokens the same
	// way.
	case 1436: {
	runner.treeNode = ((TExpressionList)nf.createNode(ENodeType.T_ExpressionList.getId(),
			nf.createSimpleExpression((TObjectName) nf.createObjectName(null, null, frames[top].sourceToken))));
return;}
	case 1437: {
	((TExpressionList)frames[top-2].treeNode)
			.addExpression(nf.createSimpleExpression((TObjectName) nf.createObjectName(null, null, frames[top].sourceToken)));
runner.treeNode = frames[top-2].treeNode;
return;}
	// Tags this alternative with int1 = 1 and keeps the node at top in node1, while the token at
	// top-2 goes to createNode. The values 1 and 2 match the two branches that rule 1520 takes
	// when it reads a dummy node.
	case 1438: {
	runner.treeNode = 
	nf.createNode(ENodeType.T_Dummy.getId(),frames[top-2].sourceToken);
	((TDummy)runner.treeNode).int1 = 1;
	((TDummy)runner.treeNode).node1 = frames[top-0].treeNode;
	runner.treeNode.setStartToken(frames[top-2].sourceToken);
	runner.treeNode.setEndToken(frames[top].treeNode);
return;}
	// int1 = 2 marks the list alternative. node1 and both span ends come from the nodeList at top,
	// and createNode gets no token here.
	case 1439: {
	runner.treeNode = 
	nf.createNode(ENodeType.T_Dummy.getId());
	((TDummy)runner.treeNode).int1 = 2;
	((TDummy)runner.treeNode).node1 = frames[top-0].nodeList;
	runner.treeNode.setStartToken(frames[top].nodeList);
	runner.treeNode.setEndToken(frames[top].nodeList);
return;}
	// Empty alternative: treeNode becomes null, so any rule reading this symbol must allow for
	// null.
	case 1440: {
	runner.treeNode = 
	null;
 return;}
	// Rules 1441 through 1449 are all single-symbol pass-throughs, as in rule 1424.
	case 1441: {
	runner.copyFrom(frames[top]);
 return;}
	case 1442: {
	runner.copyFrom(frames[top]);
return;}
	case 1443: {
	runner.copyFrom(frames[top]);
return;}
	case 1444: {
	runner.copyFrom(frames[top]);
return;}
	case 1445: {
	runner.copyFrom(frames[top]);
return;}
	case 1446: {
	runner.copyFrom(frames[top]);
return;}
	case 1447: {
	runner.copyFrom(frames[top]);
return;}
	case 1448: {
	runner.copyFrom(frames[top]);
return;}
	case 1449: {
	runner.copyFrom(frames[top]);
return;}
	// Builds a trim argument from the leading token at top-3, the node at top-2 and the node at
	// top. The span ends with the node at top.
	case 1450: {
	runner.treeNode = 
	nf.createNode(ENodeType.T_TrimArgument.getId(),
frames[top-3].sourceToken,frames[top-2].treeNode,frames[top-0].treeNode
);
runner.treeNode.setStartToken(frames[top-2].treeNode);
runner.treeNode.setStartToken(frames[top-3].sourceToken);
runner.treeNode.setEndToken(frames[top].treeNode);
return;}
	// Same node with the middle argument null. The span ends with the node at top.
	case 1451: {
	runner.treeNode = 
	nf.createNode(ENodeType.T_TrimArgument.getId(),
frames[top-1].sourceToken,null,frames[top-0].treeNode
);
runner.treeNode.setStartToken(frames[top].treeNode);
runner.treeNode.setStartToken(frames[top-1].sourceToken);
runner.treeNode.setEndToken(frames[top].treeNode);
return;}
	// Same as rule 1451 but one symbol longer: the token at top-2 goes to createNode and the
	// symbol at top-1 is not stored.
	case 1452: {
	runner.treeNode = 
	nf.createNode(ENodeType.T_TrimArgument.getId(),
frames[top-2].sourceToken,null,frames[top-0].treeNode
);
runner.treeNode.setStartToken(frames[top-1].sourceToken);
runner.treeNode.setStartToken(frames[top-2].sourceToken);
runner.treeNode.setEndToken(frames[top].treeNode);
return;}
	case 1453: {
	runner.copyFrom(frames[top]);
return;}
	case 1454: {
	runner.copyFrom(frames[top]);
return;}
	case 1455: {
	runner.copyFrom(frames[top]);
return;}
	// Empty alternative for a token-valued symbol, so sourceToken is cleared rather than treeNode.
	case 1456: {
	runner.sourceToken = 
	null;
 return;}
	// Subquery expression whose span is the select node's own.
	case 1457: {
	runner.treeNode = 
	nf.createExpression(EExpressionType.subquery_t);
((TExpression)runner.treeNode).setSubQueryNode((TSelectSqlNode)frames[top-0].treeNode);
runner.treeNode.setStartToken(frames[top].treeNode);
runner.treeNode.setEndToken(frames[top].treeNode);
return;}
	// The nodeList at top-1 becomes a list_t expression. The tokens at top-2 and top on either
	// side of it bound the span.
	case 1458: {
	runner.treeNode = 
	nf.createNode(ENodeType.T_Expression.getId(),EExpressionType.list_t,null,frames[top-1].nodeList,null); 
runner.treeNode.setStartToken(frames[top-2].sourceToken);
runner.treeNode.setEndToken(frames[top].sourceToken);
return;}
	case 1459: {
	runner.treeNode = 
	nf.createSimpleExpression(
frames[top-0].sourceToken
);
runner.treeNode.setStartToken(frames[top].sourceToken);
runner.treeNode.setEndToken(frames[top].sourceToken);
return;}
	// Two-token form: only the first token builds the expression, and the second only extends the
	// span.
	case 1460: {
	runner.treeNode = 
	nf.createSimpleExpression(
frames[top-1].sourceToken
);
runner.treeNode.setStartToken(frames[top-1].sourceToken);
runner.treeNode.setEndToken(frames[top].sourceToken);
return;}
	case 1461: {
	runner.treeNode = 
	nf.createSimpleExpression(
(TConstant)frames[top-0].treeNode
); 
runner.treeNode.setStartToken(frames[top].treeNode);
runner.treeNode.setEndToken(frames[top].treeNode);
return;}
	case 1462: {
	runner.treeNode = 
	nf.createSimpleExpression(
frames[top-0].sourceToken
);
runner.treeNode.setStartToken(frames[top].sourceToken);
runner.treeNode.setEndToken(frames[top].sourceToken);
return;}
	// node is a scratch slot that holds the two-part name only until it is wrapped. The name and
	// the expression both get the same top-2 to top span.
	case 1463: {
	node = 
	nf.createObjectName(null,frames[top-2].sourceToken,frames[top].sourceToken);
node.setStartToken(frames[top-2].sourceToken);
node.setEndToken(frames[top].sourceToken);
runner.treeNode = nf.createSimpleExpression((TObjectName)node);
runner.treeNode.setStartToken(frames[top-2].sourceToken);
runner.treeNode.setEndToken(frames[top].sourceToken);
return;}
	// CASE expression built from the three tree nodes at top-3, top-2 and top-1. The span covers
	// the tokens at top-4 and top around them.
	case 1464: {
	runner.treeNode = 
	nf.createNode(ENodeType.T_CaseExpression.getId(),frames[top-3].treeNode,frames[top-2].treeNode,frames[top-1].treeNode);
runner.treeNode.setStartToken(frames[top-4].sourceToken);
runner.treeNode.setEndToken(frames[top].sourceToken);
return;}
	// When items gather left to right in one TWhenClauseItemList held in treeNode, and the same
	// list is passed up each time.
	case 1465: {
	((TWhenClauseItemList)frames[top-1].treeNode).addWhenClauseItem((TWhenClauseItem)frames[top-0].treeNode);
runner.treeNode = frames[top-1].treeNode;
return;}
	// Starts the when-item list with its first item.
	case 1466: {
	runner.treeNode = ((TWhenClauseItemList)nf.createNode(ENodeType.T_WhenClauseItemList.getId(),
(TWhenClauseItem)frames[top-0].treeNode
));
return;}
	// A when item holds the nodes at top-2 and top. Its span starts at the token at top-3, and the
	// symbol at top-1 is not stored.
	case 1467: {
	runner.treeNode = 
	nf.createNode(ENodeType.T_WhenClauseItem.getId(),
frames[top-2].treeNode,frames[top-0].treeNode
); 
runner.treeNode.setStartToken(frames[top-3].sourceToken);
runner.treeNode.setEndToken(frames[top].treeNode);
return;}
	// Present optional part: treeNode is the child itself. Rule 1469 is the empty alternative that
	// yields null.
	case 1468: {
	runner.treeNode = frames[top-0].treeNode;
return;}
	case 1469: {
	runner.treeNode =
	null;
return;}
	// Same pair as rules 1468-1469: the child is passed through, or rule 1471 yields null.
	case 1470: {
	runner.treeNode = frames[top-0].treeNode;
return;}
	case 1471: {
	runner.treeNode =
	null;
return;}
	// Rules 1472 through 1478 are single-symbol pass-throughs.
	case 1472: {
	runner.copyFrom(frames[top]);
return;}
	case 1473: {
	runner.copyFrom(frames[top]);
return;}
	case 1474: {
	runner.copyFrom(frames[top]);
return;}
	case 1475: {
	runner.copyFrom(frames[top]);
return;}
	case 1476: {
	runner.copyFrom(frames[top]);
return;}
	case 1477: {
	runner.copyFrom(frames[top]);
return;}
	case 1478: {
	runner.copyFrom(frames[top]);
return;}
	// Function call with its name at top-3 and the window definition at top. No arguments are set,
	// and the span ends with the window definition node.
	case 1479: {
	runner.treeNode = 
	nf.createFunctionCall(EFunctionType.unknown_t,(TObjectName)frames[top-3].treeNode);
((TFunctionCall)runner.treeNode).setWindowDef((TWindowDef)frames[top-0].treeNode);
runner.treeNode.setStartToken(frames[top-3].treeNode);
runner.treeNode.setEndToken(frames[top-1].sourceToken);
runner.treeNode.setEndToken(frames[top].treeNode);
return;}
	// Same as rule 1479, with the arguments taken from the expression list at top-2.
	case 1480: {
	runner.treeNode = 
	nf.createFunctionCall(EFunctionType.unknown_t,(TObjectName)frames[top-4].treeNode);
((TFunctionCall)runner.treeNode).setArgs((TExpressionList)frames[top-2].treeNode);
((TFunctionCall)runner.treeNode).setWindowDef((TWindowDef)frames[top-0].treeNode);
runner.treeNode.setStartToken(frames[top-4].treeNode);
runner.treeNode.setEndToken(frames[top-1].sourceToken);
runner.treeNode.setEndToken(frames[top].treeNode);
return;}
	// The aggregate type is set to all, and the name comes from the node at top-5.
	case 1481: {
	runner.treeNode = 
	nf.createFunctionCall(EFunctionType.unknown_t,(TObjectName)frames[top-5].treeNode);
((TFunctionCall)runner.treeNode).setAggregateType(EAggregateType.all);
((TFunctionCall)runner.treeNode).setWindowDef((TWindowDef)frames[top-0].treeNode);
runner.treeNode.setStartToken(frames[top-5].treeNode);
runner.treeNode.setEndToken(frames[top-1].sourceToken);
runner.treeNode.setEndToken(frames[top].treeNode);
return;}
	// The token at top-3 chooses the aggregate type. Token code 338 gives distinct, and every
	// other code gives unique.
	case 1482: {
	runner.treeNode = 
	nf.createFunctionCall(EFunctionType.unknown_t,(TObjectName)frames[top-5].treeNode);
if ((frames[top-3].sourceToken.tokencode == 338)){
((TFunctionCall)runner.treeNode).setAggregateType(EAggregateType.distinct);
}else{
((TFunctionCall)runner.treeNode).setAggregateType(EAggregateType.unique);
}
((TFunctionCall)runner.treeNode).setArgs((TExpressionList)frames[top-2].treeNode);
((TFunctionCall)runner.treeNode).setWindowDef((TWindowDef)frames[top-0].treeNode);
runner.treeNode.setStartToken(frames[top-5].treeNode);
runner.treeNode.setEndToken(frames[top-1].sourceToken);
runner.treeNode.setEndToken(frames[top].treeNode);
return;}
	// The single argument is the token at top-2. It is wrapped as an object name, then as a simple
	// expression, and then placed in a new one-element list.
	case 1483: {
	runner.treeNode = 
	nf.createFunctionCall(EFunctionType.unknown_t,(TObjectName)frames[top-4].treeNode); 
((TFunctionCall)runner.treeNode).setArgs((TExpressionList)nf.createNode(ENodeType.T_ExpressionList.getId(),
nf.createSimpleExpression((TObjectName)nf.createObjectName(null,null,frames[top-2].sourceToken))));
((TFunctionCall)runner.treeNode).setWindowDef((TWindowDef)frames[top-0].treeNode);
runner.treeNode.setStartToken(frames[top-4].treeNode);
runner.treeNode.setEndToken(frames[top-1].sourceToken);
runner.treeNode.setEndToken(frames[top].treeNode);
return;}
	// Here the function name is a token at top-4, so it is turned into an object name first. The
	// one expression at top-2 becomes a one-element argument list.
	case 1484: {
	runner.treeNode = 
	nf.createFunctionCall(EFunctionType.unknown_t,(TObjectName)nf.createObjectName(null,null,frames[top-4].sourceToken));
((TFunctionCall)runner.treeNode).setArgs((TExpressionList) nf.createNode(ENodeType.T_ExpressionList.getId(),(TExpression)frames[top-2].treeNode));
((TFunctionCall)runner.treeNode).setWindowDef((TWindowDef)frames[top-0].treeNode);
runner.treeNode.setStartToken(frames[top-4].sourceToken);
runner.treeNode.setEndToken(frames[top-1].sourceToken);
runner.treeNode.setEndToken(frames[top].treeNode);
return;}
	// Same as rule 1484 with two more symbols: the name token is at top-6 and the expression at
	// top-4.
	case 1485: {
	runner.treeNode = 
	nf.createFunctionCall(EFunctionType.unknown_t,(TObjectName)nf.createObjectName(null,null,frames[top-6].sourceToken));
((TFunctionCall)runner.treeNode).setArgs((TExpressionList)nf.createNode(ENodeType.T_ExpressionList.getId(),(TExpression)frames[top-4].treeNode));
((TFunctionCall)runner.treeNode).setWindowDef((TWindowDef)frames[top-0].treeNode);
runner.treeNode.setStartToken(frames[top-6].sourceToken);
runner.treeNode.setEndToken(frames[top-1].sourceToken);
runner.treeNode.setEndToken(frames[top].treeNode);
return;}
	case 1486: {
	runner.copyFrom(frames[top]);
return;}
	case 1487: {
	runner.copyFrom(frames[top]);
return;}
	// Window definition with no parts: only its span, from the token at top-2 to the token at top,
	// is set.
	case 1488: {
	runner.treeNode = 
	nf.createNode(ENodeType.T_WindowDef.getId());
runner.treeNode.setStartToken(frames[top-2].sourceToken);
runner.treeNode.setEndToken(frames[top].sourceToken);
return;}
	// The partition list at top-1 is wrapped in a TPartitionClause that spans from the token at
	// top-3 to that list. It is then attached to a window definition whose span begins two symbols
	// further left, at top-5.
	case 1489: {
	runner.treeNode = 
	nf.createNode(ENodeType.T_WindowDef.getId());
node = 
nf.createNode(ENodeType.T_PartitionClause.getId(),frames[top-1].nodeList);
node.setStartToken(frames[top-3].sourceToken);
node.setEndToken(frames[top-1].nodeList);
((TWindowDef)runner.treeNode).setPartitionClause((TPartitionClause)node);
runner.treeNode.setStartToken(frames[top-5].sourceToken);
runner.treeNode.setEndToken(frames[top].sourceToken);
return;}
	// Partition list at top-3, order by at top-2 and window frame at top-1. The partition clause
	// spans from the token at top-5 to its list.
	case 1490: {
	runner.treeNode = 
	nf.createNode(ENodeType.T_WindowDef.getId());
node = 
nf.createNode(ENodeType.T_PartitionClause.getId(),frames[top-3].nodeList);
node.setStartToken(frames[top-5].sourceToken);
node.setEndToken(frames[top-3].nodeList);
((TWindowDef)runner.treeNode).setPartitionClause((TPartitionClause)node);
((TWindowDef)runner.treeNode).setOrderBy((TOrderBy)frames[top-2].treeNode);
((TWindowDef)runner.treeNode).setWindowFrame((TWindowFrame)frames[top-1].treeNode);
runner.treeNode.setStartToken(frames[top-7].sourceToken);
runner.treeNode.setEndToken(frames[top].sourceToken);
return;}
	// Order by at top-2 and frame at top-1, with no partition clause. The span runs from top-4 to
	// top.
	case 1491: {
	runner.treeNode = 
	nf.createNode(ENodeType.T_WindowDef.getId());
((TWindowDef)runner.treeNode).setOrderBy((TOrderBy)frames[top-2].treeNode);
((TWindowDef)runner.treeNode).setWindowFrame((TWindowFrame)frames[top-1].treeNode);
runner.treeNode.setStartToken(frames[top-4].sourceToken);
runner.treeNode.setEndToken(frames[top].sourceToken);
return;}
	// A keep dense rank clause on its own. Only this rule and rule 1497 call
	// setIncludingOverClause(false); the other window rules here do not call it.
	case 1492: {
	runner.treeNode = 
	nf.createNode(ENodeType.T_WindowDef.getId());
((TWindowDef)runner.treeNode).setKeepDenseRankClause((TKeepDenseRankClause)frames[top-0].treeNode);
((TWindowDef)runner.treeNode).setIncludingOverClause(false);
runner.treeNode.setStartToken(frames[top].treeNode);
runner.treeNode.setEndToken(frames[top].treeNode);
return;}
	// Keep clause at top-3 followed by three more symbols ending at top. Only the keep clause is
	// stored, but the span reaches the last token.
	case 1493: {
	runner.treeNode = 
	nf.createNode(ENodeType.T_WindowDef.getId());
((TWindowDef)runner.treeNode).setKeepDenseRankClause((TKeepDenseRankClause)frames[top-3].treeNode);
runner.treeNode.setStartToken(frames[top-3].treeNode);
runner.treeNode.setEndToken(frames[top].sourceToken);
return;}
	// Keep clause at top-6, plus a partition clause built from the list at top-1 and spanning from
	// the token at top-3.
	case 1494: {
	runner.treeNode = 
	nf.createNode(ENodeType.T_WindowDef.getId());
((TWindowDef)runner.treeNode).setKeepDenseRankClause((TKeepDenseRankClause)frames[top-6].treeNode);
node = 
nf.createNode(ENodeType.T_PartitionClause.getId(),frames[top-1].nodeList);
node.setStartToken(frames[top-3].sourceToken);
node.setEndToken(frames[top-1].nodeList);
((TWindowDef)runner.treeNode).setPartitionClause((TPartitionClause)node);
runner.treeNode.setStartToken(frames[top-6].treeNode);
runner.treeNode.setEndToken(frames[top].sourceToken);
return;}
	// Keep clause at top-8, partition list at top-3, order by at top-2 and frame at top-1. The
	// partition clause spans from the token at top-5 to its list.
	case 1495: {
	runner.treeNode = 
	nf.createNode(ENodeType.T_WindowDef.getId());
((TWindowDef)runner.treeNode).setKeepDenseRankClause((TKeepDenseRankClause)frames[top-8].treeNode);
node = 
nf.createNode(ENodeType.T_PartitionClause.getId(),frames[top-3].nodeList);
node.setStartToken(frames[top-5].sourceToken);
node.setEndToken(frames[top-3].nodeList);
((TWindowDef)runner.treeNode).setPartitionClause((TPartitionClause)node);
((TWindowDef)runner.treeNode).setOrderBy((TOrderBy)frames[top-2].treeNode);
((TWindowDef)runner.treeNode).setWindowFrame((TWindowFrame)frames[top-1].treeNode);
runner.treeNode.setStartToken(frames[top-8].treeNode);
runner.treeNode.setEndToken(frames[top].sourceToken);
return;}
	// Keep clause at top-5 with order by and frame but no partition clause.
	case 1496: {
	runner.treeNode = 
	nf.createNode(ENodeType.T_WindowDef.getId());
((TWindowDef)runner.treeNode).setKeepDenseRankClause((TKeepDenseRankClause)frames[top-5].treeNode);
((TWindowDef)runner.treeNode).setOrderBy((TOrderBy)frames[top-2].treeNode);
((TWindowDef)runner.treeNode).setWindowFrame((TWindowFrame)frames[top-1].treeNode);
runner.treeNode.setStartToken(frames[top-5].treeNode);
runner.treeNode.setEndToken(frames[top].sourceToken);
return;}
	// The within-group part wraps the node at top-1 and spans top-4 to top. The window definition
	// gets the same span.
	case 1497: {
	runner.treeNode = 
	nf.createNode(ENodeType.T_WindowDef.getId());
node = 
nf.createNode(ENodeType.T_WithinGroup.getId(),frames[top-1].treeNode);
node.setStartToken(frames[top-4].sourceToken);
node.setEndToken(frames[top].sourceToken);
((TWindowDef)runner.treeNode).setWithinGroup((TWithinGroup)node);
((TWindowDef)runner.treeNode).setIncludingOverClause(false);
runner.treeNode.setStartToken(frames[top-4].sourceToken);
runner.treeNode.setEndToken(frames[top].sourceToken);
return;}
	// Both scratch slots are needed here. other holds the within-group part, which wraps top-7 and
	// spans top-10 to top-6. node holds the partition clause from the list at top-1. Both are
	// attached to one window definition covering top-10 to top.
	case 1498: {
	runner.treeNode = 
	nf.createNode(ENodeType.T_WindowDef.getId());
other = 
nf.createNode(ENodeType.T_WithinGroup.getId(),frames[top-7].treeNode);
other.setStartToken(frames[top-10].sourceToken);
other.setEndToken(frames[top-6].sourceToken);
((TWindowDef)runner.treeNode).setWithinGroup((TWithinGroup)other);
node = 
nf.createNode(ENodeType.T_PartitionClause.getId(),frames[top-1].nodeList);
node.setStartToken(frames[top-3].sourceToken);
node.setEndToken(frames[top-1].nodeList);
((TWindowDef)runner.treeNode).setPartitionClause((TPartitionClause)node);
runner.treeNode.setStartToken(frames[top-10].sourceToken);
runner.treeNode.setEndToken(frames[top].sourceToken);
return;}
	// Empty alternative: treeNode becomes null.
	case 1499: {
	runner.treeNode = 
	null;
return;}
	// The token at top-2 and the node at top-1 go to createNode. The span covers six symbols, from
	// top-5 to top. Rule 1501 builds the same node.
	case 1500: {
	runner.treeNode = 
	nf.createNode(ENodeType.T_KeepDenseRankClause.getId(),frames[top-2].sourceToken,frames[top-1].treeNode);
runner.treeNode.setStartToken(frames[top-5].sourceToken);
runner.treeNode.setEndToken(frames[top].sourceToken);
return;}
	case 1501: {
	runner.treeNode = 
	nf.createNode(ENodeType.T_KeepDenseRankClause.getId(),frames[top-2].sourceToken,frames[top-1].treeNode);
runner.treeNode.setStartToken(frames[top-5].sourceToken);
runner.treeNode.setEndToken(frames[top].sourceToken);
return;}
	// Frame with a single boundary at top. The Rows or Range type is fixed by which rule reduced,
	// and the span starts at the token at top-1.
	case 1502: {
	runner.treeNode = 
	nf.createNode(ENodeType.T_WindowFrame.getId(),ELimitRowType.Rows,frames[top].treeNode);
runner.treeNode.setStartToken(frames[top-1].sourceToken);
runner.treeNode.setEndToken(frames[top].treeNode);
return;}
	case 1503: {
	runner.treeNode = 
	nf.createNode(ENodeType.T_WindowFrame.getId(),ELimitRowType.Range,frames[top].treeNode);
runner.treeNode.setStartToken(frames[top-1].sourceToken);
runner.treeNode.setEndToken(frames[top].treeNode);
return;}
	// Two boundaries, at top-2 and top, with the frame's span starting at the token at top-4. The
	// symbols at top-3 and top-1 are not stored.
	case 1504: {
	runner.treeNode = 
	nf.createNode(ENodeType.T_WindowFrame.getId(),ELimitRowType.Rows,frames[top-2].treeNode,frames[top].treeNode);
runner.treeNode.setStartToken(frames[top-4].sourceToken);
runner.treeNode.setEndToken(frames[top].treeNode);
return;}
	case 1505: {
	runner.treeNode = 
	nf.createNode(ENodeType.T_WindowFrame.getId(),ELimitRowType.Range,frames[top-2].treeNode,frames[top].treeNode);
runner.treeNode.setStartToken(frames[top-4].sourceToken);
runner.treeNode.setEndToken(frames[top].treeNode);
return;}
	// Empty alternative: no window frame.
	case 1506: {
	runner.treeNode = 
	null;
return;}
	// Boundaries without a value span two tokens, from top-1 to top.
	case 1507: {
	runner.treeNode = 
	nf.createNode(ENodeType.T_WindowFrameBoundary.getId(),EBoundaryType.ebtUnboundedPreceding);
runner.treeNode.setStartToken(frames[top-1].sourceToken);
runner.treeNode.setEndToken(frames[top].sourceToken);
return;}
	case 1508: {
	runner.treeNode = 
	nf.createNode(ENodeType.T_WindowFrameBoundary.getId(),EBoundaryType.ebtCurrentRow);
runner.treeNode.setStartToken(frames[top-1].sourceToken);
runner.treeNode.setEndToken(frames[top].sourceToken);
return;}
	// Valued boundaries take the value node at top-1 and span from it to the token at top. Rule
	// 1511 does the same for the following direction.
	case 1509: {
	runner.treeNode = 
	nf.createNode(ENodeType.T_WindowFrameBoundary.getId(),EBoundaryType.ebtPreceding,frames[top-1].treeNode);
runner.treeNode.setStartToken(frames[top-1].treeNode);
runner.treeNode.setEndToken(frames[top].sourceToken);
return;}
	case 1510: {
	runner.treeNode = nf.createNode(ENodeType.T_WindowFrameBoundary.getId(),EBoundaryType.ebtUnboundedFollowing);
runner.treeNode.setStartToken(frames[top-1].sourceToken);
runner.treeNode.setEndToken(frames[top].sourceToken);
return;}
	case 1511: {
	runner.treeNode = 
	nf.createNode(ENodeType.T_WindowFrameBoundary.getId(),EBoundaryType.ebtFollowing,frames[top-1].treeNode);
runner.treeNode.setStartToken(frames[top-1].treeNode);
runner.treeNode.setEndToken(frames[top].sourceToken);
return;}
	// Rules 1512 through 1519 build the same boundary types as rules 1507-1511 for other grammar
	// rules, with the same layout of symbols.
	case 1512: {
	runner.treeNode = 
	nf.createNode(ENodeType.T_WindowFrameBoundary.getId(),EBoundaryType.ebtUnboundedPreceding);
runner.treeNode.setStartToken(frames[top-1].sourceToken);
runner.treeNode.setEndToken(frames[top].sourceToken);
return;}
	case 1513: {
	runner.treeNode = 
	nf.createNode(ENodeType.T_WindowFrameBoundary.getId(),EBoundaryType.ebtCurrentRow);
runner.treeNode.setStartToken(frames[top-1].sourceToken);
runner.treeNode.setEndToken(frames[top].sourceToken);
return;}
	case 1514: {
	runner.treeNode = 
	nf.createNode(ENodeType.T_WindowFrameBoundary.getId(),EBoundaryType.ebtPreceding,frames[top-1].treeNode);
runner.treeNode.setStartToken(frames[top-1].treeNode);
runner.treeNode.setEndToken(frames[top].sourceToken);
return;}
	case 1515: {
	runner.treeNode = 
	nf.createNode(ENodeType.T_WindowFrameBoundary.getId(),EBoundaryType.ebtFollowing,frames[top-1].treeNode);
runner.treeNode.setStartToken(frames[top-1].treeNode);
runner.treeNode.setEndToken(frames[top].sourceToken);
return;}
	case 1516: {
	runner.treeNode = 
	nf.createNode(ENodeType.T_WindowFrameBoundary.getId(),EBoundaryType.ebtUnboundedFollowing);
runner.treeNode.setStartToken(frames[top-1].sourceToken);
runner.treeNode.setEndToken(frames[top].sourceToken);
return;}
	case 1517: {
	runner.treeNode = 
	nf.createNode(ENodeType.T_WindowFrameBoundary.getId(),EBoundaryType.ebtCurrentRow);
runner.treeNode.setStartToken(frames[top-1].sourceToken);
runner.treeNode.setEndToken(frames[top].sourceToken);
return;}
	case 1518: {
	runner.treeNode = 
	nf.createNode(ENodeType.T_WindowFrameBoundary.getId(),EBoundaryType.ebtPreceding,frames[top-1].treeNode);
runner.treeNode.setStartToken(frames[top-1].treeNode);
runner.treeNode.setEndToken(frames[top].sourceToken);
return;}
	case 1519: {
	runner.treeNode = 
	nf.createNode(ENodeType.T_WindowFrameBoundary.getId(),EBoundaryType.ebtFollowing,frames[top-1].treeNode);
runner.treeNode.setStartToken(frames[top-1].treeNode);
runner.treeNode.setEndToken(frames[top].sourceToken);
return;}
	// setFuncType(4) is the starting value. The int1 == 2 branch below replaces it with 50, and
	// the int1 == 1 branch keeps 4.
	case 1520: {
	runner.treeNode = 
	nf.createFunctionCall(EFunctionType.extract_t,
(TObjectName)nf.createObjectName(null,null,frames[top-3].sourceToken));
((TFunctionCall)runner.treeNode).setFuncType(4);
// the dummy node tells a time extract (1) from an XML extract (2)
if (frames[top-1].treeNode!=null){
// A null dummy leaves only the name and funcType 4. An int1 other than 1 or 2 also adds nothing.
// When int1 is 1, the time token comes from st1 and the operand from node1.
if (((TDummy)frames[top-1].treeNode).int1 == 1){
((TFunctionCall)runner.treeNode).setExtract_time_token(((TDummy)frames[top-1].treeNode).st1);
((TFunctionCall)runner.treeNode).setExpr1((TExpression)((TDummy)frames[top-1].treeNode).node1);
}else if (((TDummy)frames[top-1].treeNode).int1 == 2){
((TFunctionCall)runner.treeNode).setFuncType(50);
((TFunctionCall)runner.treeNode).setExtractXMLArg((TExpressionList)((TDummy)frames[top-1].treeNode).node1);
}
}
runner.treeNode.setStartToken(frames[top-3].sourceToken);
runner.treeNode.setEndToken(frames[top].sourceToken);
return;}
	// Name token at top-3 and trim argument at top-1. The span runs from the name token to the
	// token at top.
	case 1521: {
	runner.treeNode = 
	nf.createFunctionCall(EFunctionType.trim_t,
(TObjectName)nf.createObjectName(null,null,frames[top-3].sourceToken));
((TFunctionCall)runner.treeNode).setFuncType(1);
((TFunctionCall)runner.treeNode).setTrimArgument((TTrimArgument)frames[top-1].treeNode);
runner.treeNode.setStartToken(frames[top-3].sourceToken);
runner.treeNode.setEndToken(frames[top].sourceToken);
return;}
	// Cast layout: name token at top-5, expression at top-3 and type name at top-1. The symbols at
	// top-4 and top-2 are not stored.
	case 1522: {
	runner.treeNode = 
	nf.createFunctionCall(EFunctionType.cast_t,
(TObjectName)nf.createObjectName(null,null,frames[top-5].sourceToken));
((TFunctionCall)runner.treeNode).setFuncType(2);
((TFunctionCall)runner.treeNode).setExpr1((TExpression)frames[top-3].treeNode);
((TFunctionCall)runner.treeNode).setTypename((TTypeName)frames[top-1].treeNode);
runner.treeNode.setStartToken(frames[top-5].sourceToken);
runner.treeNode.setEndToken(frames[top].sourceToken);
return;}
	// Convert puts the type name first, at top-3, and the value second, at top-1, the reverse of
	// cast's order in rule 1522.
	case 1523: {
	runner.treeNode = 
	nf.createFunctionCall(EFunctionType.convert_t,
nf.createObjectName(null,null,frames[top-5].sourceToken));
((TFunctionCall)runner.treeNode).setFuncType(3);
((TFunctionCall)runner.treeNode).setTypename((TTypeName)frames[top-3].treeNode);
((TFunctionCall)runner.treeNode).setParameter((TExpression)frames[top-1].treeNode);
runner.treeNode.setStartToken(frames[top-5].sourceToken);
runner.treeNode.setEndToken(frames[top].sourceToken);
return;}
	// The extra constant at top-1 is wrapped as a simple expression and stored as the style. The
	// type name moves to top-5 and the value to top-3.
	case 1524: {
	runner.treeNode = 
	nf.createFunctionCall(EFunctionType.convert_t,
nf.createObjectName(null,null,frames[top-7].sourceToken));
((TFunctionCall)runner.treeNode).setFuncType(3);
((TFunctionCall)runner.treeNode).setTypename((TTypeName)frames[top-5].treeNode);
((TFunctionCall)runner.treeNode).setParameter((TExpression)frames[top-3].treeNode);
((TFunctionCall)runner.treeNode).setStyle((TExpression)nf.createSimpleExpression((TConstant)frames[top-1].treeNode));
runner.treeNode.setStartToken(frames[top-7].sourceToken);
runner.treeNode.setEndToken(frames[top].sourceToken);
return;}
	// Rules 1525 through 1527 differ in length: the name token sits at top-5, top-7 or top-9, and
	// only the name and funcType 18 are stored.
	case 1525: {
	runner.treeNode = 
	nf.createFunctionCall(EFunctionType.xmlquery_t,nf.createObjectName(null,null,frames[top-5].sourceToken));
((TFunctionCall)runner.treeNode).setFuncType(18);
runner.treeNode.setStartToken(frames[top-5].sourceToken);
runner.treeNode.setEndToken(frames[top-1].sourceToken);
return;}
	case 1526: {
	runner.treeNode = 
	nf.createFunctionCall(EFunctionType.xmlquery_t,nf.createObjectName(null,null,frames[top-7].sourceToken));
((TFunctionCall)runner.treeNode).setFuncType(18);
runner.treeNode.setStartToken(frames[top-7].sourceToken);
runner.treeNode.setEndToken(frames[top].sourceToken);
return;}
	case 1527: {
	runner.treeNode = 
	nf.createFunctionCall(EFunctionType.xmlquery_t,nf.createObjectName(null,null,frames[top-9].sourceToken));
((TFunctionCall)runner.treeNode).setFuncType(18);
runner.treeNode.setStartToken(frames[top-9].sourceToken);
runner.treeNode.setEndToken(frames[top].sourceToken);
return;}
	// Treat has the same layout as cast in rule 1522, with its own function type and funcType 5.
	case 1528: {
	runner.treeNode = 
	nf.createFunctionCall(EFunctionType.treat_t,
(TObjectName)nf.createObjectName(null,null,frames[top-5].sourceToken));
((TFunctionCall)runner.treeNode).setFuncType(5);
((TFunctionCall)runner.treeNode).setExpr1((TExpression)frames[top-3].treeNode);
((TFunctionCall)runner.treeNode).setTypename((TTypeName)frames[top-1].treeNode);
runner.treeNode.setStartToken(frames[top-5].sourceToken);
runner.treeNode.setEndToken(frames[top].sourceToken);
return;}
	// Translate with two operands: the expression at top-3, and the token at top-1, which is
	// wrapped as a simple expression.
	case 1529: {
	runner.treeNode = 
	nf.createFunctionCall(EFunctionType.translate_t,
(TObjectName)nf.createObjectName(null,null,frames[top-5].sourceToken));
((TFunctionCall)runner.treeNode).setFuncType(14);
((TFunctionCall)runner.treeNode).setExpr1((TExpression)frames[top-3].treeNode);
((TFunctionCall)runner.treeNode).setExpr2((TExpression)nf.createSimpleExpression(frames[top-1].sourceToken));
runner.treeNode.setStartToken(frames[top-5].sourceToken);
runner.treeNode.setEndToken(frames[top].sourceToken);
return;}
	// Three-operand form: expressions at top-5 and top-3, and the token at top-1 becomes the third
	// operand. Rules 1531 and 1532 build the same shape.
	case 1530: {
	runner.treeNode = 
	nf.createFunctionCall(EFunctionType.translate_t,
(TObjectName)nf.createObjectName(null,null,frames[top-7].sourceToken));
((TFunctionCall)runner.treeNode).setFuncType(14);
((TFunctionCall)runner.treeNode).setExpr1((TExpression)frames[top-5].treeNode);
((TFunctionCall)runner.treeNode).setExpr2((TExpression)frames[top-3].treeNode);
((TFunctionCall)runner.treeNode).setExpr3((TExpression)nf.createSimpleExpression(frames[top-1].sourceToken));
runner.treeNode.setStartToken(frames[top-7].sourceToken);
runner.treeNode.setEndToken(frames[top].sourceToken);
return;}
	case 1531: {
	runner.treeNode = 
	nf.createFunctionCall(EFunctionType.translate_t,
(TObjectName)nf.createObjectName(null,null,frames[top-7].sourceToken));
((TFunctionCall)runner.treeNode).setFuncType(14);
((TFunctionCall)runner.treeNode).setExpr1((TExpression)frames[top-5].treeNode);
((TFunctionCall)runner.treeNode).setExpr2((TExpression)frames[top-3].treeNode);
((TFunctionCall)runner.treeNode).setExpr3((TExpression)nf.createSimpleExpression(frames[top-1].sourceToken));
runner.treeNode.setStartToken(frames[top-7].sourceToken);
runner.treeNode.setEndToken(frames[top].sourceToken);
return;}
	case 1532: {
	runner.treeNode = 
	nf.createFunctionCall(EFunctionType.translate_t,
(TObjectName)nf.createObjectName(null,null,frames[top-7].sourceToken));
((TFunctionCall)runner.treeNode).setFuncType(14);
((TFunctionCall)runner.treeNode).setExpr1((TExpression)frames[top-5].treeNode);
((TFunctionCall)runner.treeNode).setExpr2((TExpression)frames[top-3].treeNode);
((TFunctionCall)runner.treeNode).setExpr3((TExpression)nf.createSimpleExpression(frames[top-1].sourceToken));
runner.treeNode.setStartToken(frames[top-7].sourceToken);
runner.treeNode.setEndToken(frames[top].sourceToken);
return;}
	}
	}

}
