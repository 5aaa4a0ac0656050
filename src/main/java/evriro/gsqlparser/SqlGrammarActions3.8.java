/*
 * Turns each grammar-rule reduction into syntax-tree pieces. applyRuleAction takes a rule id and
 * reads the matched symbols from the frames stack, where frames[top] is the rightmost symbol and
 * frames[top-k] the k-th symbol before it. It leaves the result in actionRunner, as node for tree
 * nodes or as value for the lists being built. The rules cover multi-part object names, function
 * calls with window definitions, extract, cast and convert calls, result-column and multi-target
 * lists, unary and binary expressions, constants and name lists. Most node-building cases also
 * record the start and end of the source span the node covers. List rules append to the list
 * object held by an earlier frame, so one list instance grows across successive reductions.
 */
package evriro.gsqlparser;

import evriro.gsqlparser.nodes.ENodeType;
import evriro.gsqlparser.nodes.TDummy;
import evriro.gsqlparser.nodes.TExpression;
import evriro.gsqlparser.nodes.TExpressionList;
import evriro.gsqlparser.nodes.TFunctionCall;
import evriro.gsqlparser.nodes.TMultiTarget;
import evriro.gsqlparser.nodes.TMultiTargetList;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TObjectNameList;
import evriro.gsqlparser.nodes.TOrderBy;
import evriro.gsqlparser.nodes.TPartitionClause;
import evriro.gsqlparser.nodes.TResultColumn;
import evriro.gsqlparser.nodes.TResultColumnList;
import evriro.gsqlparser.nodes.TSelectSqlNode;
import evriro.gsqlparser.nodes.TTypeName;
import evriro.gsqlparser.nodes.TWindowDef;

/**
 * Holds the rule actions numbered 1481 to 1620; frames, top, actionRunner, tempNode, selectNode
 * and expressionNode are not declared here and come from the inherited parser state.
 */
class SqlGrammarActions3 extends TCustomParser {

    // Runs the semantic action of a reduced grammar rule, building the result from the value stack.
    private void applyRuleAction(int ruleId) {
        // Each case reads frames at fixed offsets that match the length of its rule. A six-symbol
        // rule reads frames[top-5] through frames[top], and a wrong offset would pick up a
        // neighbouring symbol instead. Rule ids without a case fall through to the default and
        // leave actionRunner as it was.
        switch(ruleId){
		case 1481 :
		{
			// Three-part name: the parts come from frames two apart, top-4, top-2 and top. The
			// symbols at top-3 and top-1 are not passed on, and the span runs from the first part
			// token to the last.
			actionRunner.node = nf.createObjectName(frames[top-4].token, frames[top-2].token, frames[top].token);
			actionRunner.node.setStartToken(frames[top-4].token);
			actionRunner.node.setEndToken(frames[top].token);
			break;
		}
		case 1482 :
		{
			// Four-part name built through createNode with the T_ObjectName id, extending the same
			// every-other-frame pattern down to top-6.
			actionRunner.node = nf.createNode(ENodeType.T_ObjectName.getId(), frames[top-6].token, frames[top-4].token, frames[top-2].token, frames[top].token);
			actionRunner.node.setStartToken(frames[top-6].token);
			actionRunner.node.setEndToken(frames[top].token);
			break;
		}
		case 1483 :
		{
			// Five parts, from top-8 to top in steps of two.
			actionRunner.node = nf.createNode(ENodeType.T_ObjectName.getId(), frames[top-8].token, frames[top-6].token, frames[top-4].token, frames[top-2].token, frames[top].token);
			actionRunner.node.setStartToken(frames[top-8].token);
			actionRunner.node.setEndToken(frames[top].token);
			break;
		}
		case 1484 :
		{
			// Six parts, from top-10 to top in steps of two; this is the longest fully spelled-out
			// name in this group.
			actionRunner.node = nf.createNode(ENodeType.T_ObjectName.getId(), frames[top-10].token,  frames[top-8].token, frames[top-6].token, frames[top-4].token,  frames[top-2].token, frames[top].token);
			actionRunner.node.setStartToken(frames[top-10].token);
			actionRunner.node.setEndToken(frames[top].token);
			break;
		}
		case 1485 :
		{
			// Four part slots from six symbols. The gap of three between top-3 and top means two
			// symbols sit there with no part between them, so a new TSourceToken fills the skipped
			// third slot. This keeps the last token in the final slot, matching the slot layout of
			// rule 1482.
			actionRunner.node = nf.createNode(ENodeType.T_ObjectName.getId(), frames[top-5].token, frames[top-3].token, new TSourceToken(""), frames[top].token);
			actionRunner.node.setStartToken(frames[top-5].token);
			actionRunner.node.setEndToken(frames[top].token);
			break;
		}
		case 1486 :
		{
			// Five slots, with the third slot filled by a placeholder token for the same
			// skipped-part reason; the trailing parts come from top-2 and top.
			actionRunner.node = nf.createNode(ENodeType.T_ObjectName.getId(), frames[top-7].token, frames[top-5].token, new TSourceToken(""), frames[top-2].token, frames[top].token);
			actionRunner.node.setStartToken(frames[top-7].token);
			actionRunner.node.setEndToken(frames[top].token);
			break;
		}
		case 1487 :
		{
			// Six slots, with the placeholder again in the third slot and three trailing parts
			// after it.
			actionRunner.node = nf.createNode(ENodeType.T_ObjectName.getId(), frames[top-9].token,  frames[top-7].token, new TSourceToken(""), frames[top-4].token, frames[top-2].token, frames[top].token);
			actionRunner.node.setStartToken(frames[top-9].token);
			actionRunner.node.setEndToken(frames[top].token);
			break;
		}
		case 1488 :
		{
			// Two slots from two symbols: the first slot is a placeholder and the name is
			// frames[top]. The span still starts at frames[top-1], the leading symbol, even though
			// that token is not stored as a part.
			actionRunner.node = nf.createNode(ENodeType.T_ObjectName.getId(), new TSourceToken(""), frames[top].token);
			actionRunner.node.setStartToken(frames[top-1].token);
			actionRunner.node.setEndToken(frames[top].token);
			break;
		}
		case 1489 :
		{
			// Builds the same two-slot shape and span as rule 1488.
			actionRunner.node = nf.createNode(ENodeType.T_ObjectName.getId(), new TSourceToken(""), frames[top].token);
			actionRunner.node.setStartToken(frames[top-1].token);
			actionRunner.node.setEndToken(frames[top].token);
			break;
		}
		case 1490 :
		{
			// Three slots with a leading placeholder; the named parts are at top-2 and top, and
			// the span starts at the leading symbol at top-3.
			actionRunner.node = nf.createNode(ENodeType.T_ObjectName.getId(), new TSourceToken(""), frames[top-2].token, frames[top].token);
			actionRunner.node.setStartToken(frames[top-3].token);
			actionRunner.node.setEndToken(frames[top].token);
			break;
		}
		case 1491 :
		{
			// Four slots with a leading placeholder; the span starts one frame before the first
			// named part at top-4.
			actionRunner.node = nf.createNode(ENodeType.T_ObjectName.getId(), new TSourceToken(""), frames[top-4].token, frames[top-2].token, frames[top].token);
			actionRunner.node.setStartToken(frames[top-5].token);
			actionRunner.node.setEndToken(frames[top].token);
			break;
		}
		case 1492 :
		{
			// Five slots with a leading placeholder, with named parts at every second frame from
			// top-6.
			actionRunner.node = nf.createNode(ENodeType.T_ObjectName.getId(), new TSourceToken(""), frames[top-6].token, frames[top-4].token,  frames[top-2].token, frames[top].token);
			actionRunner.node.setStartToken(frames[top-7].token);
			actionRunner.node.setEndToken(frames[top].token);
			break;
		}
		case 1493 :
		{
			// Six slots with a leading placeholder, with named parts from top-8 to top.
			actionRunner.node = nf.createNode(ENodeType.T_ObjectName.getId(), new TSourceToken(""), frames[top-8].token, frames[top-6].token, frames[top-4].token,  frames[top-2].token, frames[top].token);
			actionRunner.node.setStartToken(frames[top-9].token);
			actionRunner.node.setEndToken(frames[top].token);
			break;
		}
		case 1494 :
		{
			// Two leading placeholders, so a name at frames[top] lands in the third slot; the span
			// begins at frames[top-2].
			actionRunner.node = nf.createNode(ENodeType.T_ObjectName.getId(), new TSourceToken(""), new TSourceToken(""), frames[top].token);
			actionRunner.node.setStartToken(frames[top-2].token);
			actionRunner.node.setEndToken(frames[top].token);
			break;
		}
		case 1495 :
		{
			// Two leading placeholders followed by two named parts, spanning from top-4.
			actionRunner.node = nf.createNode(ENodeType.T_ObjectName.getId(), new TSourceToken(""), new TSourceToken(""), frames[top-2].token, frames[top].token);
			actionRunner.node.setStartToken(frames[top-4].token);
			actionRunner.node.setEndToken(frames[top].token);
			break;
		}
		case 1496 :
		{
			// Two leading placeholders followed by three named parts, spanning from top-6.
			actionRunner.node = nf.createNode(ENodeType.T_ObjectName.getId(), new TSourceToken(""), new TSourceToken(""), frames[top-4].token, frames[top-2].token, frames[top].token);
			actionRunner.node.setStartToken(frames[top-6].token);
			actionRunner.node.setEndToken(frames[top].token);
			break;
		}
		case 1497 :
		{
			// Two leading placeholders followed by four named parts, spanning from top-8.
			actionRunner.node = nf.createNode(ENodeType.T_ObjectName.getId(), new TSourceToken(""), new TSourceToken(""), frames[top-6].token, frames[top-4].token,  frames[top-2].token, frames[top].token);
			actionRunner.node.setStartToken(frames[top-8].token);
			actionRunner.node.setEndToken(frames[top].token);
			break;
		}
		case 1498 :
		{
			// The middle slot is a placeholder: the first part is at top-3 and the last at top,
			// with two symbols between them carrying no part.
			actionRunner.node = nf.createNode(ENodeType.T_ObjectName.getId(), frames[top-3].token, new TSourceToken(""), frames[top].token);
			actionRunner.node.setStartToken(frames[top-3].token);
			actionRunner.node.setEndToken(frames[top].token);
			break;
		}
		case 1499 :
		{
			// The first part, a placeholder second slot, then two named parts at top-2 and top.
			actionRunner.node = nf.createNode(ENodeType.T_ObjectName.getId(), frames[top-5].token, new TSourceToken(""), frames[top-2].token, frames[top].token);
			actionRunner.node.setStartToken(frames[top-5].token);
			actionRunner.node.setEndToken(frames[top].token);
			break;
		}
		case 1500 :
		{
			// Like rule 1499 with one more trailing part, so the first part moves to top-7.
			actionRunner.node = nf.createNode(ENodeType.T_ObjectName.getId(), frames[top-7].token, new TSourceToken(""), frames[top-4].token, frames[top-2].token, frames[top].token);
			actionRunner.node.setStartToken(frames[top-7].token);
			actionRunner.node.setEndToken(frames[top].token);
			break;
		}
		case 1501 :
		{
			// Like rule 1500 with one more trailing part; the first part is at top-9.
			actionRunner.node = nf.createNode(ENodeType.T_ObjectName.getId(), frames[top-9].token, new TSourceToken(""), frames[top-6].token, frames[top-4].token,  frames[top-2].token, frames[top].token);
			actionRunner.node.setStartToken(frames[top-9].token);
			actionRunner.node.setEndToken(frames[top].token);
			break;
		}
		case 1502 :
		{
			// Two placeholder slots after the first part; the gap from top-4 to top holds three
			// symbols and no part.
			actionRunner.node = nf.createNode(ENodeType.T_ObjectName.getId(), frames[top-4].token, new TSourceToken(""), new TSourceToken(""), frames[top].token);
			actionRunner.node.setStartToken(frames[top-4].token);
			actionRunner.node.setEndToken(frames[top].token);
			break;
		}
		case 1503 :
		{
			// First part, two placeholders, then parts at top-2 and top.
			actionRunner.node = nf.createNode(ENodeType.T_ObjectName.getId(), frames[top-6].token, new TSourceToken(""), new TSourceToken(""), frames[top-2].token, frames[top].token);
			actionRunner.node.setStartToken(frames[top-6].token);
			actionRunner.node.setEndToken(frames[top].token);
			break;
		}
		case 1504 :
		{
			// First part, two placeholders, then three trailing parts.
			actionRunner.node = nf.createNode(ENodeType.T_ObjectName.getId(), frames[top-8].token, new TSourceToken(""), new TSourceToken(""), frames[top-4].token, frames[top-2].token, frames[top].token);
			actionRunner.node.setStartToken(frames[top-8].token);
			actionRunner.node.setEndToken(frames[top].token);
			break;
		}
		case 1505 :
		{
			// Single-symbol rule: the result is taken over from frames[top] through copyFrom, so
			// whatever that symbol built passes up unchanged.
			actionRunner.copyFrom(frames[top]);
			break;
		}
		case 1506 :
		{
			actionRunner.copyFrom(frames[top]);
			break;
		}
		case 1507 :
		{
			actionRunner.copyFrom(frames[top]);
			break;
		}
		case 1508 :
		{
			actionRunner.copyFrom(frames[top]);
			break;
		}
		case 1509 :
		{
			actionRunner.copyFrom(frames[top]);
			break;
		}
		case 1510 :
		{
			actionRunner.copyFrom(frames[top]);
			break;
		}
		case 1511 :
		{
			actionRunner.copyFrom(frames[top]);
			break;
		}
		case 1512 :
		{
			// Builds the OpenDatasource node from the two nodes at top-3 and top-1, with the span
			// running from the token at top-5 to the token at top.
			actionRunner.node = nf.createNode(ENodeType.T_OpenDatasource.getId(),frames[top-3].node,frames[top-1].node);
			actionRunner.node.setStartToken(frames[top-5].token);
			actionRunner.node.setEndToken(frames[top].token);
			break;
		}
		case 1513 :
		{
			actionRunner.copyFrom(frames[top]);
			break;
		}
		case 1514 :
		{
			// Function call with a window definition and no argument list: the name node is at
			// top-3, the window at top, and no args are set.
			actionRunner.node = nf.createFunctionCall(EFunctionType.unknown_t,(TObjectName)frames[top-3].node);
			((TFunctionCall)actionRunner.node).setWindowDef((TWindowDef)frames[top].node);
			actionRunner.node.setStartToken(frames[top-3].node);
			// The end is set from frames[top-1] and then from the window node; because the window
			// call comes last, any end it stores replaces the earlier one.
			actionRunner.node.setEndToken(frames[top-1].token);
			actionRunner.node.setEndToken(frames[top].node);
			break;
		}
		case 1515 :
		{
			actionRunner.node = nf.createFunctionCall(EFunctionType.unknown_t,(TObjectName)frames[top-4].node);
			((TFunctionCall)actionRunner.node).setArgs((TExpressionList)frames[top-2].value);
			((TFunctionCall)actionRunner.node).setWindowDef((TWindowDef)frames[top].node);
			actionRunner.node.setStartToken(frames[top-4].node);
			actionRunner.node.setEndToken(frames[top-1].token);
			actionRunner.node.setEndToken(frames[top].node);
			break;
		}
		case 1516 :
		{
			// One more symbol precedes the arguments than in rule 1515, so the name moves to
			// top-5. This form is marked with the all aggregate type.
			actionRunner.node = nf.createFunctionCall(EFunctionType.unknown_t,(TObjectName)frames[top-5].node);
			((TFunctionCall)actionRunner.node).setAggregateType(EAggregateType.all);
			((TFunctionCall)actionRunner.node).setArgs((TExpressionList)frames[top-2].value);
			((TFunctionCall)actionRunner.node).setWindowDef((TWindowDef)frames[top].node);
			actionRunner.node.setStartToken(frames[top-5].node);
			actionRunner.node.setEndToken(frames[top-1].token);
			actionRunner.node.setEndToken(frames[top].node);
			break;
		}
		case 1517 :
		{
			// Same layout as rule 1516, but marked with the distinct aggregate type.
			actionRunner.node = nf.createFunctionCall(EFunctionType.unknown_t,(TObjectName)frames[top-5].node);
			((TFunctionCall)actionRunner.node).setAggregateType(EAggregateType.distinct);
			((TFunctionCall)actionRunner.node).setArgs((TExpressionList)frames[top-2].value);
			((TFunctionCall)actionRunner.node).setWindowDef((TWindowDef)frames[top].node);
			actionRunner.node.setStartToken(frames[top-5].node);
			actionRunner.node.setEndToken(frames[top-1].token);
			actionRunner.node.setEndToken(frames[top].node);
			break;
		}
		case 1518 :
		{
			actionRunner.node = nf.createFunctionCall(EFunctionType.unknown_t,(TObjectName)frames[top-4].node);
			((TFunctionCall)actionRunner.node).setArgs((TExpressionList)nf.createNode(ENodeType.T_ExpressionList.getId() ,(TExpression)nf.createSimpleExpression(frames[top-2].token)));
			((TFunctionCall)actionRunner.node).setWindowDef((TWindowDef)frames[top].node);
			actionRunner.node.setStartToken(frames[top-4].node);
			actionRunner.node.setEndToken(frames[top-1].token);
			actionRunner.node.setEndToken(frames[top].node);
			break;
		}
		case 1519 :
		{
			// Window definition with empty contents: no partition or order is attached, only the
			// span over the three matched symbols.
			actionRunner.node = nf.createNode(ENodeType.T_WindowDef.getId());
			actionRunner.node.setStartToken(frames[top-2].token);
			actionRunner.node.setEndToken(frames[top].token);
			break;
		}
		case 1520 :
		{
			actionRunner.node = nf.createNode(ENodeType.T_WindowDef.getId());
			// The partition clause is built from the list value at top-1. Its span starts at the
			// token at top-3 and ends at that list, and the whole window spans top-5 to top.
			tempNode = nf.createNode(ENodeType.T_PartitionClause.getId(),frames[top-1].value);
			tempNode.setStartToken(frames[top-3].token);
			tempNode.setEndToken(frames[top-1].value);
			((TWindowDef)actionRunner.node).setPartitionClause((TPartitionClause)tempNode);
			actionRunner.node.setStartToken(frames[top-5].token);
			actionRunner.node.setEndToken(frames[top].token);
			break;
		}
		case 1521 :
		{
			actionRunner.node = nf.createNode(ENodeType.T_WindowDef.getId());
			// Same as rule 1520 with an ORDER BY node at top-1, which shifts the partition list to
			// top-2 and every earlier offset by one.
			tempNode = nf.createNode(ENodeType.T_PartitionClause.getId(),frames[top-2].value);
			tempNode.setStartToken(frames[top-4].token);
			tempNode.setEndToken(frames[top-2].value);
			((TWindowDef)actionRunner.node).setPartitionClause((TPartitionClause)tempNode);
			((TWindowDef)actionRunner.node).setOrderBy((TOrderBy)frames[top-1].node);
			actionRunner.node.setStartToken(frames[top-6].token);
			actionRunner.node.setEndToken(frames[top].token);
			break;
		}
		case 1522 :
		{
			actionRunner.node = nf.createNode(ENodeType.T_WindowDef.getId());
			((TWindowDef)actionRunner.node).setOrderBy((TOrderBy)frames[top-1].node);
			actionRunner.node.setStartToken(frames[top-3].token);
			actionRunner.node.setEndToken(frames[top].token);
			break;
		}
		case 1523 :
		{
			// Empty or omitted optional part: the result node is null, so any rule reading this
			// frame has to test for null, as rule 1524 does for its inner frame.
			actionRunner.node = null;
			break;
		}
		case 1524 :
		{
			// Extract call: the function name is built from the token at top-3 with no qualifier
			// parts.
			actionRunner.node = nf.createFunctionCall(EFunctionType.extract_t,nf.createObjectName(null,null,frames[top-3].token));
			((TFunctionCall)actionRunner.node).setFuncType(4);
			// The inner part is optional. Only when it is present is it read as a TDummy, whose
			// st1 supplies the time token and node1 the expression.
			if (frames[top-1].node != null){
			((TFunctionCall)actionRunner.node).setExtract_time_token(((TDummy)frames[top-1].node).st1);
			((TFunctionCall)actionRunner.node).setExpr1((TExpression)((TDummy)frames[top-1].node).node1);
			}
			actionRunner.node.setStartToken(frames[top-3].token);
			actionRunner.node.setEndToken(frames[top].token);
			break;
		}
		case 1525 :
		{
			// Cast call: the expression is at top-3 and the type name at top-1, with one symbol
			// between them that is not stored.
			actionRunner.node = nf.createFunctionCall(EFunctionType.cast_t,nf.createObjectName(null,null,frames[top-5].token));
			((TFunctionCall)actionRunner.node).setFuncType(2);
			((TFunctionCall)actionRunner.node).setExpr1((TExpression)frames[top-3].node);
			((TFunctionCall)actionRunner.node).setTypename((TTypeName)frames[top-1].node);
			actionRunner.node.setStartToken(frames[top-5].token);
			actionRunner.node.setEndToken(frames[top].token);
			break;
		}
		case 1526 :
		{
			// Two-operand convert: the parameter is at top-3 and the style expression at top-1.
			actionRunner.node = nf.createFunctionCall(EFunctionType.convert_t,nf.createObjectName(null,null,frames[top-5].token));
			((TFunctionCall)actionRunner.node).setFuncType(3);
			((TFunctionCall)actionRunner.node).setParameter((TExpression)frames[top-3].node);
			((TFunctionCall)actionRunner.node).setStyle((TExpression)frames[top-1].node);
			actionRunner.node.setStartToken(frames[top-5].token);
			actionRunner.node.setEndToken(frames[top].token);
			break;
		}
		case 1527 :
		{
			// Convert with a type name at top-2 and the parameter at top-4. The span starts at
			// top-8, two symbols before the name token at top-6.
			actionRunner.node = nf.createFunctionCall(EFunctionType.convert_t,nf.createObjectName(null,null,frames[top-6].token));
			((TFunctionCall)actionRunner.node).setFuncType(3);
			((TFunctionCall)actionRunner.node).setTypename((TTypeName)frames[top-2].node);
			((TFunctionCall)actionRunner.node).setParameter((TExpression)frames[top-4].node);
			actionRunner.node.setStartToken(frames[top-8].token);
			actionRunner.node.setEndToken(frames[top].token);
			break;
		}
		case 1528 :
		{
			// TDummy with no child passed in; it only records a span from the token at top-1 to
			// the node at top.
			actionRunner.node = nf.createNode(ENodeType.T_Dummy.getId());
			actionRunner.node.setStartToken(frames[top-1].token);
			actionRunner.node.setEndToken(frames[top].node);
			break;
		}
		case 1529 :
		{
			// Same empty TDummy, but the span ends at a token, since frames[top] holds a token
			// here.
			actionRunner.node = nf.createNode(ENodeType.T_Dummy.getId());
			actionRunner.node.setStartToken(frames[top-1].token);
			actionRunner.node.setEndToken(frames[top].token);
			break;
		}
		case 1530 :
		{
			// Starts a multi-target list with its first element; later elements are appended by
			// rule 1531.
			actionRunner.value = (TMultiTargetList)nf.createNode(ENodeType.T_MultiTargetList.getId(),(TMultiTarget)frames[top].node);
			break;
		}
		case 1531 :
		{
			((TMultiTargetList)frames[top-2].value).addMultiTarget((TMultiTarget)frames[top].node);
			// Appends to the list held by frames[top-2], skipping frames[top-1], and hands on that
			// same list object, so the list started in rule 1530 grows in place.
			actionRunner.value = frames[top-2].value;
			break;
		}
		case 1532 :
		{
			// Multi-target built from the list value at top-1, spanned by the surrounding tokens
			// at top-2 and top.
			actionRunner.node = nf.createNode(ENodeType.T_MultiTarget.getId(),frames[top-1].value);
			actionRunner.node.setStartToken(frames[top-2].token);
			actionRunner.node.setEndToken(frames[top].token);
			break;
		}
		case 1533 :
		{
			// Parenthesised subquery: the select node at top-1 is widened to include the tokens at
			// top-2 and top.
			selectNode = frames[top-1].node;
			selectNode.setStartToken(frames[top-2].token);
			selectNode.setEndToken(frames[top].token);
			// Links the opening token to the closing one, and the select node's parenthesis count
			// is then raised to record this extra layer.
			frames[top-2].token.setLinkToken(frames[top].token);
			((TSelectSqlNode)selectNode).incParenthesisCount();
			// The select is wrapped as a subquery expression, then as a result column, then as a
			// one-element result column list, so it fits the multi-target shape built by rule
			// 1532.
			expressionNode = nf.createExpression(EExpressionType.subquery_t);
			((TExpression)expressionNode).setSubQueryNode((TSelectSqlNode)selectNode);
			expressionNode.setStartToken(frames[top-2].token);
			expressionNode.setEndToken(frames[top].token);
			tempNode = nf.createNode(ENodeType.T_ResultColumn.getId(),expressionNode);
			tempNode.setStartToken(frames[top-2].token);
			tempNode.setEndToken(frames[top-2].token);
			// Creates the multi-target node directly around the new single-column list.
			actionRunner.node = nf.createNode(ENodeType.T_MultiTarget.getId(),(TResultColumnList)nf.createNode(ENodeType.T_ResultColumnList.getId(),(TResultColumn)tempNode));
			actionRunner.node.setStartToken(frames[top-2].token);
			actionRunner.node.setEndToken(frames[top].token);
			break;
		}
		case 1534 :
		{
			((TResultColumnList)frames[top-2].value).addResultColumn((TResultColumn)frames[top].node);
			// Appends a result column to the list at frames[top-2] and passes the same list on.
			actionRunner.value = frames[top-2].value;
			break;
		}
		case 1535 :
		{
			// Starts a result column list from a single column node.
			actionRunner.value = (TResultColumnList)nf.createNode(ENodeType.T_ResultColumnList.getId(),(TResultColumn)frames[top].node);
			break;
		}
		case 1536 :
		{
			// Keeps the list from frames[top-1] and drops the trailing symbol. When
			// TBaseType.db_version_num is above 11.0, a warning is added at currentToken's line
			// and column; otherwise the input is accepted without a message.
			actionRunner.value = frames[top-1].value;
			if (TBaseType.db_version_num > 11.0) addError(EErrorType.spwarning,"duplicated commas in select list","",currentToken.lineNo , currentToken.columnNo,10012);
			break;
		}
		case 1537 :
		{
			// Result column made from two nodes, top-1 and top, spanning from the first to the
			// second.
			actionRunner.node = nf.createNode(ENodeType.T_ResultColumn.getId(),frames[top-1].node,frames[top].node);
			actionRunner.node.setStartToken(frames[top-1].node);
			actionRunner.node.setEndToken(frames[top].node);
			break;
		}
		case 1538 :
		{
			// Result column from a single node, which gives both ends of the span.
			actionRunner.node = nf.createNode(ENodeType.T_ResultColumn.getId(),frames[top].node);
			actionRunner.node.setStartToken(frames[top].node);
			actionRunner.node.setEndToken(frames[top].node);
			break;
		}
		case 1539 :
		{
			actionRunner.copyFrom(frames[top]);
			break;
		}
		case 1540 :
		{
			// Unary plus: the operator token is at top-1, the left operand is null and the operand
			// is frames[top]; the span runs from the operator to the operand.
			actionRunner.node = nf.createNode(ENodeType.T_Expression.getId(),EExpressionType.unary_plus_t,frames[top-1].token,null, (TExpression)frames[top].node);
			actionRunner.node.setStartToken(frames[top-1].token);
			actionRunner.node.setEndToken(frames[top].node);
			break;
		}
		case 1541 :
		{
			// Unary minus, with the same layout as unary plus.
			actionRunner.node = nf.createNode(ENodeType.T_Expression.getId(),EExpressionType.unary_minus_t,frames[top-1].token,null, (TExpression)frames[top].node);
			actionRunner.node.setStartToken(frames[top-1].token);
			actionRunner.node.setEndToken(frames[top].node);
			break;
		}
		case 1542 :
		{
			// Unary bitwise not, with the same layout.
			actionRunner.node = nf.createNode(ENodeType.T_Expression.getId(),EExpressionType.unary_bitwise_not_t,frames[top-1].token, null, (TExpression)frames[top].node);
			actionRunner.node.setStartToken(frames[top-1].token);
			actionRunner.node.setEndToken(frames[top].node);
			break;
		}
		case 1543 :
		{
			// Binary form used by all the arithmetic and bitwise cases: the left operand is at
			// top-2, the operator token at top-1 and the right operand at top. For a + b, a is the
			// left node and b the right, and the span runs from a to b.
			actionRunner.node = nf.createNode(ENodeType.T_Expression.getId(),EExpressionType.arithmetic_plus_t,frames[top-1].token, (TExpression)frames[top-2].node, (TExpression)frames[top].node);
			actionRunner.node.setStartToken(frames[top-2].node);
			actionRunner.node.setEndToken(frames[top].node);
			break;
		}
		case 1544 :
		{
			actionRunner.node = nf.createNode(ENodeType.T_Expression.getId(),EExpressionType.arithmetic_minus_t,frames[top-1].token, (TExpression)frames[top-2].node, (TExpression)frames[top].node);
			actionRunner.node.setStartToken(frames[top-2].node);
			actionRunner.node.setEndToken(frames[top].node);
			break;
		}
		case 1545 :
		{
			actionRunner.node = nf.createNode(ENodeType.T_Expression.getId(),EExpressionType.arithmetic_times_t,frames[top-1].token, (TExpression)frames[top-2].node, (TExpression)frames[top].node);
			actionRunner.node.setStartToken(frames[top-2].node);
			actionRunner.node.setEndToken(frames[top].node);
			break;
		}
		case 1546 :
		{
			actionRunner.node = nf.createNode(ENodeType.T_Expression.getId(),EExpressionType.arithmetic_divide_t,frames[top-1].token, (TExpression)frames[top-2].node, (TExpression)frames[top].node);
			actionRunner.node.setStartToken(frames[top-2].node);
			actionRunner.node.setEndToken(frames[top].node);
			break;
		}
		case 1547 :
		{
			actionRunner.node = nf.createNode(ENodeType.T_Expression.getId(),EExpressionType.arithmetic_modulo_t,frames[top-1].token, (TExpression)frames[top-2].node, (TExpression)frames[top].node);
			actionRunner.node.setStartToken(frames[top-2].node);
			actionRunner.node.setEndToken(frames[top].node);
			break;
		}
		case 1548 :
		{
			// Both rule 1548 and rule 1549 produce the compound-operator expression type; only the
			// operator token stored distinguishes the results.
			actionRunner.node = nf.createNode(ENodeType.T_Expression.getId(),EExpressionType.arithmetic_compound_operator_t,frames[top-1].token, (TExpression)frames[top-2].node, (TExpression)frames[top].node);
			actionRunner.node.setStartToken(frames[top-2].node);
			actionRunner.node.setEndToken(frames[top].node);
			break;
		}
		case 1549 :
		{
			actionRunner.node = nf.createNode(ENodeType.T_Expression.getId(),EExpressionType.arithmetic_compound_operator_t,frames[top-1].token, (TExpression)frames[top-2].node, (TExpression)frames[top].node);
			actionRunner.node.setStartToken(frames[top-2].node);
			actionRunner.node.setEndToken(frames[top].node);
			break;
		}
		case 1550 :
		{
			actionRunner.node = nf.createNode(ENodeType.T_Expression.getId(),EExpressionType.bitwise_exclusive_or_t,frames[top-1].token, (TExpression)frames[top-2].node, (TExpression)frames[top].node);
			actionRunner.node.setStartToken(frames[top-2].node);
			actionRunner.node.setEndToken(frames[top].node);
			break;
		}
		case 1551 :
		{
			actionRunner.node = nf.createNode(ENodeType.T_Expression.getId(),EExpressionType.bitwise_or_t,frames[top-1].token, (TExpression)frames[top-2].node, (TExpression)frames[top].node);
			actionRunner.node.setStartToken(frames[top-2].node);
			actionRunner.node.setEndToken(frames[top].node);
			break;
		}
		case 1552 :
		{
			actionRunner.node = nf.createNode(ENodeType.T_Expression.getId(),EExpressionType.bitwise_and_t,frames[top-1].token, (TExpression)frames[top-2].node, (TExpression)frames[top].node);
			actionRunner.node.setStartToken(frames[top-2].node);
			actionRunner.node.setEndToken(frames[top].node);
			break;
		}
		case 1553 :
		{
			// Comparison built through createCompoundExpression, which takes no operator, so the
			// operator token at top-1 is stored afterwards.
			actionRunner.node = nf.createCompoundExpression(EExpressionType.simple_comparison_t, (TExpression)frames[top-2].node, (TExpression)frames[top].node);
			((TExpression)actionRunner.node).setComparisonOperator(frames[top-1].token);
			actionRunner.node.setStartToken(frames[top-2].node);
			actionRunner.node.setEndToken(frames[top].node);
			break;
		}
		case 1554 :
		{
			// Collate: the right side is a bare token wrapped as a simple expression, so the span
			// ends at that token rather than at a node.
			actionRunner.node = nf.createNode(ENodeType.T_Expression.getId(),EExpressionType.collate_t,frames[top-1].token, (TExpression)frames[top-2].node, (TExpression)nf.createSimpleExpression(frames[top].token));
			actionRunner.node.setStartToken(frames[top-2].node);
			actionRunner.node.setEndToken(frames[top].token);
			break;
		}
		case 1555 :
		{
			// One-part column reference: the missing leading parts are passed as null.
			actionRunner.node = nf.createSimpleExpression(nf.createObjectName(null,null,frames[top].token));
			actionRunner.node.setStartToken(frames[top].token);
			actionRunner.node.setEndToken(frames[top].token);
			break;
		}
		case 1556 :
		{
			// Two parts, with the first qualifier slot null.
			actionRunner.node = nf.createSimpleExpression(nf.createObjectName(null,frames[top-2].token,frames[top].token));
			actionRunner.node.setStartToken(frames[top-2].token);
			actionRunner.node.setEndToken(frames[top].token);
			break;
		}
		case 1557 :
		{
			// Three parts, all taken from tokens.
			actionRunner.node = nf.createSimpleExpression(nf.createObjectName(frames[top-4].token,frames[top-2].token,frames[top].token));
			actionRunner.node.setStartToken(frames[top-4].token);
			actionRunner.node.setEndToken(frames[top].token);
			break;
		}
		case 1558 :
		{
			// Four or more parts go through createNode with the T_ObjectName id and the result is
			// cast to TObjectName before being wrapped as an expression.
			actionRunner.node = nf.createSimpleExpression((TObjectName)nf.createNode(ENodeType.T_ObjectName.getId(), frames[top-6].token, frames[top-4].token, frames[top-2].token, frames[top].token));
			actionRunner.node.setStartToken(frames[top-6].token);
			actionRunner.node.setEndToken(frames[top].token);
			break;
		}
		case 1559 :
		{
			actionRunner.node = nf.createSimpleExpression((TObjectName)nf.createNode(ENodeType.T_ObjectName.getId(), frames[top-8].token,  frames[top-6].token, frames[top-4].token, frames[top-2].token, frames[top].token));
			actionRunner.node.setStartToken(frames[top-8].token);
			actionRunner.node.setEndToken(frames[top].token);
			break;
		}
		case 1560 :
		{
			actionRunner.node = nf.createSimpleExpression((TObjectName)nf.createNode(ENodeType.T_ObjectName.getId(), frames[top-6].token, frames[top-4].token, frames[top-2].token, frames[top].token));
			actionRunner.node.setStartToken(frames[top-6].token);
			actionRunner.node.setEndToken(frames[top].token);
			break;
		}
		case 1561 :
		{
			actionRunner.node = nf.createSimpleExpression((TObjectName)nf.createNode(ENodeType.T_ObjectName.getId(), frames[top-8].token,  frames[top-6].token, frames[top-4].token, frames[top-2].token, frames[top].token));
			actionRunner.node.setStartToken(frames[top-8].token);
			actionRunner.node.setEndToken(frames[top].token);
			break;
		}
		case 1562 :
		{
			// Placeholder tokens fill skipped slots in the same way as in the object-name rules
			// above; here the third slot is the skipped one.
			actionRunner.node = nf.createSimpleExpression((TObjectName)nf.createNode(ENodeType.T_ObjectName.getId(), frames[top-7].token, frames[top-5].token, new TSourceToken(""), frames[top-2].token, frames[top].token));
			actionRunner.node.setStartToken(frames[top-7].token);
			actionRunner.node.setEndToken(frames[top].token);
			break;
		}
		case 1563 :
		{
			// Leading placeholder; the span starts at top-5, one symbol before the first named
			// part.
			actionRunner.node = nf.createSimpleExpression((TObjectName)nf.createNode(ENodeType.T_ObjectName.getId(), new TSourceToken(""), frames[top-4].token, frames[top-2].token, frames[top].token));
			actionRunner.node.setStartToken(frames[top-5].token);
			actionRunner.node.setEndToken(frames[top].token);
			break;
		}
		case 1564 :
		{
			actionRunner.node = nf.createSimpleExpression((TObjectName)nf.createNode(ENodeType.T_ObjectName.getId(), new TSourceToken(""), frames[top-6].token, frames[top-4].token, frames[top-2].token, frames[top].token));
			actionRunner.node.setStartToken(frames[top-7].token);
			actionRunner.node.setEndToken(frames[top].token);
			break;
		}
		case 1565 :
		{
			// Two leading placeholders; the span starts at top-4.
			actionRunner.node = nf.createSimpleExpression((TObjectName)nf.createNode(ENodeType.T_ObjectName.getId(), new TSourceToken(""), new TSourceToken(""), frames[top-2].token, frames[top].token));
			actionRunner.node.setStartToken(frames[top-4].token);
			actionRunner.node.setEndToken(frames[top].token);
			break;
		}
		case 1566 :
		{
			actionRunner.node = nf.createSimpleExpression((TObjectName)nf.createNode(ENodeType.T_ObjectName.getId(), new TSourceToken(""), new TSourceToken(""), frames[top-4].token, frames[top-2].token, frames[top].token));
			actionRunner.node.setStartToken(frames[top-6].token);
			actionRunner.node.setEndToken(frames[top].token);
			break;
		}
		case 1567 :
		{
			// Placeholder in the second slot between the first part at top-5 and the trailing
			// parts.
			actionRunner.node = nf.createSimpleExpression((TObjectName)nf.createNode(ENodeType.T_ObjectName.getId(), frames[top-5].token, new TSourceToken(""), frames[top-2].token, frames[top].token));
			actionRunner.node.setStartToken(frames[top-5].token);
			actionRunner.node.setEndToken(frames[top].token);
			break;
		}
		case 1568 :
		{
			actionRunner.node = nf.createSimpleExpression((TObjectName)nf.createNode(ENodeType.T_ObjectName.getId(), frames[top-7].token, new TSourceToken(""), frames[top-4].token, frames[top-2].token, frames[top].token));
			actionRunner.node.setStartToken(frames[top-7].token);
			actionRunner.node.setEndToken(frames[top].token);
			break;
		}
		case 1569 :
		{
			// Two placeholders after the first part, followed by parts at top-2 and top.
			actionRunner.node = nf.createSimpleExpression((TObjectName)nf.createNode(ENodeType.T_ObjectName.getId(), frames[top-6].token, new TSourceToken(""), new TSourceToken(""), frames[top-2].token, frames[top].token));
			actionRunner.node.setStartToken(frames[top-6].token);
			actionRunner.node.setEndToken(frames[top].token);
			break;
		}
		case 1570 :
		{
			actionRunner.copyFrom(frames[top]);
			break;
		}
		case 1571 :
		{
			actionRunner.copyFrom(frames[top]);
			break;
		}
		case 1572 :
		{
			actionRunner.copyFrom(frames[top]);
			break;
		}
		case 1573 :
		{
			// String constant from one token, which serves as both ends of the span.
			actionRunner.node = nf.createConstant(frames[top].token,ENodeType.T_Constant_String);
			actionRunner.node.setStartToken(frames[top].token);
			actionRunner.node.setEndToken(frames[top].token);
			break;
		}
		case 1574 :
		{
			actionRunner.node = nf.createConstant(frames[top].token,ENodeType.T_Constant_String);
			actionRunner.node.setStartToken(frames[top].token);
			actionRunner.node.setEndToken(frames[top].token);
			break;
		}
		case 1575 :
		{
			actionRunner.node = nf.createConstant(frames[top].token,ENodeType.T_Constant_String);
			actionRunner.node.setStartToken(frames[top].token);
			actionRunner.node.setEndToken(frames[top].token);
			break;
		}
		case 1576 :
		{
			actionRunner.node = nf.createConstant(frames[top].token,ENodeType.T_Constant_String);
			actionRunner.node.setStartToken(frames[top].token);
			actionRunner.node.setEndToken(frames[top].token);
			break;
		}
		case 1577 :
		{
			// The constant's value comes from the token at top-3, while the span extends to the
			// token at top.
			actionRunner.node = nf.createConstant(frames[top-3].token,ENodeType.T_Constant_String);
			actionRunner.node.setStartToken(frames[top-3].token);
			actionRunner.node.setEndToken(frames[top].token);
			break;
		}
		case 1578 :
		{
			actionRunner.copyFrom(frames[top]);
			break;
		}
		case 1579 :
		{
			// Builds a name from a single token through createObjectNameWithPart; no span is set
			// here.
			actionRunner.node = nf.createObjectNameWithPart(frames[top].token);
			break;
		}
		case 1580 :
		{
			// Same as rule 1579, but also sets an object type code on the name.
			actionRunner.node = nf.createObjectNameWithPart(frames[top].token);
			((TObjectName)actionRunner.node).setObjectType(19);
			break;
		}
		case 1581 :
		{
			actionRunner.copyFrom(frames[top]);
			break;
		}
		case 1582 :
		{
			actionRunner.copyFrom(frames[top]);
			break;
		}
		case 1583 :
		{
			actionRunner.copyFrom(frames[top]);
			break;
		}
		case 1584 :
		{
			actionRunner.copyFrom(frames[top]);
			break;
		}
		case 1585 :
		{
			actionRunner.copyFrom(frames[top]);
			break;
		}
		case 1586 :
		{
			actionRunner.copyFrom(frames[top]);
			break;
		}
		case 1587 :
		{
			actionRunner.copyFrom(frames[top]);
			break;
		}
		case 1588 :
		{
			actionRunner.copyFrom(frames[top]);
			break;
		}
		case 1589 :
		{
			actionRunner.copyFrom(frames[top]);
			break;
		}
		case 1590 :
		{
			actionRunner.copyFrom(frames[top]);
			break;
		}
		case 1591 :
		{
			actionRunner.copyFrom(frames[top]);
			break;
		}
		case 1592 :
		{
			// Starts an object name list from one name node.
			actionRunner.value = (TObjectNameList)nf.createNode(ENodeType.T_ObjectNameList.getId(),(TObjectName)frames[top].node);
			break;
		}
		case 1593 :
		{
			((TObjectNameList)frames[top-2].value).addObjectName((TObjectName)frames[top].node);
			// Appends to the list at frames[top-2], skipping the symbol at top-1, and passes the
			// same list on.
			actionRunner.value = frames[top-2].value;
			break;
		}
		case 1594 :
		{
			// Starts a list from a bare token, which is first turned into a name.
			actionRunner.value = (TObjectNameList)nf.createNode(ENodeType.T_ObjectNameList.getId(),nf.createObjectNameWithPart(frames[top].token));
			break;
		}
		case 1595 :
		{
			((TObjectNameList)frames[top-2].value).addObjectName(nf.createObjectNameWithPart(frames[top].token));
			// Appends a name built from a token to the list at frames[top-2].
			actionRunner.value = frames[top-2].value;
			break;
		}
		case 1596 :
		{
			actionRunner.value = (TObjectNameList)nf.createNode(ENodeType.T_ObjectNameList.getId(),(TObjectName)frames[top].node);
			break;
		}
		case 1597 :
		{
			((TObjectNameList)frames[top-1].value).addObjectName((TObjectName)frames[top].node);
			// Here the previous list sits directly at top-1, so items follow each other with no
			// symbol between them.
			actionRunner.value = frames[top-1].value;
			break;
		}
		case 1598 :
		{
			actionRunner.value = (TObjectNameList)nf.createNode(ENodeType.T_ObjectNameList.getId(),nf.createObjectNameWithPart(frames[top].token));
			break;
		}
		case 1599 :
		{
			((TObjectNameList)frames[top-1].value).addObjectName(nf.createObjectNameWithPart(frames[top].token));
			// Token-based form of the same append with no symbol between items.
			actionRunner.value = frames[top-1].value;
			break;
		}
		case 1600 :
		{
			// Integer constant from one token.
			actionRunner.node = nf.createConstant(frames[top].token,ENodeType.T_Constant_Integer);
			actionRunner.node.setStartToken(frames[top].token);
			actionRunner.node.setEndToken(frames[top].token);
			break;
		}
		case 1601 :
		{
			// String constant from one token.
			actionRunner.node = nf.createConstant(frames[top].token,ENodeType.T_Constant_String);
			actionRunner.node.setStartToken(frames[top].token);
			actionRunner.node.setEndToken(frames[top].token);
			break;
		}
		case 1602 :
		{
			// Float constant from one token.
			actionRunner.node = nf.createConstant(frames[top].token,ENodeType.T_Constant_Float);
			actionRunner.node.setStartToken(frames[top].token);
			actionRunner.node.setEndToken(frames[top].token);
			break;
		}
		case 1603 :
		{
			actionRunner.copyFrom(frames[top]);
			break;
		}
		case 1604 :
		{
			actionRunner.copyFrom(frames[top]);
			break;
		}
		case 1605 :
		{
			actionRunner.copyFrom(frames[top]);
			break;
		}
		case 1606 :
		{
			actionRunner.copyFrom(frames[top]);
			break;
		}
		case 1607 :
		{
			actionRunner.copyFrom(frames[top]);
			break;
		}
		case 1608 :
		{
			// Bare one-part name with null qualifiers; these three rules set no span, unlike most
			// node-building rules here.
			actionRunner.node = nf.createObjectName(null,null,frames[top].token);
			break;
		}
		case 1609 :
		{
			actionRunner.node = nf.createObjectName(null,null,frames[top].token);
			break;
		}
		case 1610 :
		{
			actionRunner.node = nf.createObjectName(null,null,frames[top].token);
			break;
		}
		case 1611 :
		{
			actionRunner.copyFrom(frames[top]);
			break;
		}
		case 1612 :
		{
			actionRunner.copyFrom(frames[top]);
			break;
		}
		case 1613 :
		{
			actionRunner.copyFrom(frames[top]);
			break;
		}
		case 1614 :
		{
			actionRunner.copyFrom(frames[top]);
			break;
		}
		case 1615 :
		{
			actionRunner.copyFrom(frames[top]);
			break;
		}
		case 1616 :
		{
			actionRunner.copyFrom(frames[top]);
			break;
		}
		case 1617 :
		{
			actionRunner.copyFrom(frames[top]);
			break;
		}
		case 1618 :
		{
			actionRunner.copyFrom(frames[top]);
			break;
		}
		case 1619 :
		{
			// TDummy wrapping the single node at frames[top], spanning exactly that node.
			actionRunner.node = nf.createNode(ENodeType.T_Dummy.getId(),frames[top].node);
			actionRunner.node.setStartToken(frames[top].node);
			actionRunner.node.setEndToken(frames[top].node);
			break;
		}
		case 1620 :
		{
			// TDummy holding two nodes: the one at top-1 goes through createNode and the one at
			// top is set on node2 directly. The span covers both nodes.
			actionRunner.node = nf.createNode(ENodeType.T_Dummy.getId(),frames[top-1].node);
			((TDummy)actionRunner.node).node2 = frames[top].node;
			actionRunner.node.setStartToken(frames[top-1].node);
			actionRunner.node.setEndToken(frames[top].node);
			break;
		}
		// Unknown rule ids do nothing, so actionRunner keeps whatever it held before.
		default:
			break;
        }
    }

}
