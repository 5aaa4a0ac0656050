/*
 * Builds syntax-tree values for grammar rules 1114 to 1245, one switch case per rule. reduceRule4
 * reads the rule's symbols from the inherited valueStack, counting back from stackTop, and writes
 * the result into reducedValue: node for single nodes, nodeList for lists, or token. The caller
 * must invoke it while stackTop still points at the rule's last symbol, because every offset is
 * relative to that slot. Lists grow in two steps: one rule creates a list with its first element,
 * and a partner rule appends to the list two slots down and passes that same object up. Small
 * TDummy nodes and null results from empty rules carry optional parts to the rules that consume
 * them, such as the EXTRACT call in rule 1195.
 */
package evriro.gsqlparser;

import evriro.gsqlparser.nodes.ENodeType;
import evriro.gsqlparser.nodes.TAliasClause;
import evriro.gsqlparser.nodes.TCaseExpression;
import evriro.gsqlparser.nodes.TConstant;
import evriro.gsqlparser.nodes.TDummy;
import evriro.gsqlparser.nodes.TExpression;
import evriro.gsqlparser.nodes.TExpressionList;
import evriro.gsqlparser.nodes.TFunctionCall;
import evriro.gsqlparser.nodes.TIndirection;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TObjectNameList;
import evriro.gsqlparser.nodes.TOrderBy;
import evriro.gsqlparser.nodes.TResultColumn;
import evriro.gsqlparser.nodes.TResultColumnList;
import evriro.gsqlparser.nodes.TSelectSqlNode;
import evriro.gsqlparser.nodes.TTrimArgument;
import evriro.gsqlparser.nodes.TTypeName;
import evriro.gsqlparser.nodes.TWhenClauseItem;
import evriro.gsqlparser.nodes.TWhenClauseItemList;
import evriro.gsqlparser.nodes.TWindowDef;

/**
 * Extends TCustomParser and uses valueStack, stackTop, reducedValue, tempNode and nf without
 * declaring them, so they come from the parent type.
 */
final class SqlGrammarActions2 extends TCustomParser {
	private static int[] actionTable;

	// Builds the value of the reduced rule from the entries on top of the value stack.
	private void reduceRule4(int ruleIdx){
		// In valueStack[stackTop-k], k counts back from the rule's last symbol. In the four-symbol
		// rule 1115, stackTop-3 is the first symbol and stackTop-0 is the last. Offsets that are
		// never read are symbols whose values are dropped.
		switch(ruleIdx){
			// Pass-through rules copy the whole entry of the single symbol, so node, nodeList and
			// token all reach the parent unchanged.
			case 1114: reducedValue.copyFrom(valueStack[stackTop-0]);
				break;
			// Slots: -3 is the opening token, -2 the inner expression, -1 the closing token and -0
			// the indirection. The inner expression becomes the first operand of a parenthesis_t
			// compound whose second operand is null.
			case 1115: reducedValue.node = nf.createCompoundExpression(EExpressionType.parenthesis_t,(TExpression)valueStack[stackTop-2].node,null);
				((TExpression)reducedValue.node).setIndirection((TIndirection)valueStack[stackTop-0].node);
				reducedValue.node.setStartToken(valueStack[stackTop-3].token);
				reducedValue.node.setEndToken(valueStack[stackTop-1].token);
				// The end is set from the closing token first and then from the indirection node,
				// so the indirection call is the one made last.
				reducedValue.node.setEndToken(valueStack[stackTop-0].node);
				// Pairs the opening token with its closing token on the tokens themselves, apart
				// from the tree node.
				valueStack[stackTop-3].token.setLinkToken(valueStack[stackTop-1].token);
				break;
			// Wraps the call in a function_t expression and copies its span from the call's own
			// start and end tokens.
			case 1116: reducedValue.node = nf.createExpression(EExpressionType.function_t);
				((TExpression)reducedValue.node).setFunctionCall((TFunctionCall)valueStack[stackTop-0].node);
				reducedValue.node.setStartToken(valueStack[stackTop-0].node.getStartToken());
				reducedValue.node.setEndToken(valueStack[stackTop-0].node.getEndToken());
				break;
			// CASE and subquery children are wrapped in an expression of the matching type, and
			// the span is taken from the child node.
			case 1117: reducedValue.node = nf.createExpression(EExpressionType.case_t);
				((TExpression)reducedValue.node).setCaseExpression((TCaseExpression)valueStack[stackTop-0].node);
				reducedValue.node.setStartToken(valueStack[stackTop-0].node);
				reducedValue.node.setEndToken(valueStack[stackTop-0].node);
				break;
			case 1118: reducedValue.node = nf.createExpression(EExpressionType.subquery_t);
				((TExpression)reducedValue.node).setSubQueryNode((TSelectSqlNode)valueStack[stackTop-0].node);
				reducedValue.node.setStartToken(valueStack[stackTop-0].node);
				reducedValue.node.setEndToken(valueStack[stackTop-0].node);
				break;
			// Array constructor over a subquery: the token at -1 in front of the subquery becomes
			// the start.
			case 1119: reducedValue.node = nf.createExpression(EExpressionType.array_constructor_t);
				((TExpression)reducedValue.node).setSubQueryNode((TSelectSqlNode)valueStack[stackTop-0].node);
				reducedValue.node.setStartToken(valueStack[stackTop-1].token);
				reducedValue.node.setEndToken(valueStack[stackTop-0].node);
				break;
			// No new node is made here. The child node is passed up and its own start token is
			// moved back to the token at -1, so every holder of that node sees the wider span.
			case 1120: reducedValue.node = valueStack[stackTop-0].node;
				reducedValue.node.setStartToken(valueStack[stackTop-1].token);
				break;
			case 1121: reducedValue.copyFrom(valueStack[stackTop-0]);
				break;
			// Slots: -2 is the opening token, -1 the expression list and -0 the closing token.
			// Rule 1123 builds the identical node for a second form of this syntax.
			case 1122: reducedValue.node = nf.createExpression(EExpressionType.array_constructor_t);
				((TExpression)reducedValue.node).setExprList((TExpressionList)valueStack[stackTop-1].nodeList);
				reducedValue.node.setStartToken(valueStack[stackTop-2].token);
				reducedValue.node.setEndToken(valueStack[stackTop-0].token);
				break;
			case 1123: reducedValue.node = nf.createExpression(EExpressionType.array_constructor_t);
				((TExpression)reducedValue.node).setExprList((TExpressionList)valueStack[stackTop-1].nodeList);
				reducedValue.node.setStartToken(valueStack[stackTop-2].token);
				reducedValue.node.setEndToken(valueStack[stackTop-0].token);
				break;
			// Empty constructor made of two tokens: setExprList is never called, so the expression
			// carries no list from this rule.
			case 1124: reducedValue.node = nf.createExpression(EExpressionType.array_constructor_t);
				reducedValue.node.setStartToken(valueStack[stackTop-1].token);
				reducedValue.node.setEndToken(valueStack[stackTop-0].token);
				break;
			// Starts a list with its first element. Rule 1126 appends each later element from slot
			// -0 to the list at slot -2 and drops the separator at -1. For a, b, c the steps are:
			// create [a], append b to get [a, b], append c to get [a, b, c], and the same list
			// object moves up each time.
			case 1125: reducedValue.nodeList = (TExpressionList)nf.createNode(ENodeType.T_ExpressionList.getId(),(TExpression)valueStack[stackTop-0].node);
				break;
			case 1126: ((TExpressionList)valueStack[stackTop-2].nodeList).addExpression((TExpression)valueStack[stackTop-0].node);
				reducedValue.nodeList = valueStack[stackTop-2].nodeList;
				break;
			// Slots -3 to -0 hold the leading token, a symbol that is not stored, the expression
			// list and the closing token. The span runs from the leading token to the closing
			// token.
			case 1127: reducedValue.node = nf.createExpression(EExpressionType.row_constructor_t);
				((TExpression)reducedValue.node).setExprList((TExpressionList)valueStack[stackTop-1].nodeList);
				reducedValue.node.setStartToken(valueStack[stackTop-3].token);
				reducedValue.node.setEndToken(valueStack[stackTop-0].token);

				break;
			// Row constructor with nothing inside the brackets: only its three tokens are used,
			// and no list is set.
			case 1128: reducedValue.node = nf.createExpression(EExpressionType.row_constructor_t);
				reducedValue.node.setStartToken(valueStack[stackTop-2].token);
				reducedValue.node.setEndToken(valueStack[stackTop-0].token);

				break;
			// Object name built from the token at -1 with the indirection at -0 attached. The span
			// covers only the name token, not the indirection.
			case 1129: reducedValue.node = nf.createObjectName(null,null,valueStack[stackTop-1].token);
				((TObjectName)reducedValue.node).setIndirection((TIndirection)valueStack[stackTop-0].node);
				reducedValue.node.setStartToken(valueStack[stackTop-1].token);
				reducedValue.node.setEndToken(valueStack[stackTop-1].token);

				break;
			// Same create-then-append pair as 1125 and 1126, but for object names.
			case 1130: reducedValue.nodeList = (TObjectNameList)nf.createNode(ENodeType.T_ObjectNameList.getId(),(TObjectName)valueStack[stackTop-0].node);
				break;
			case 1131: ((TObjectNameList)valueStack[stackTop-2].nodeList).addObjectName((TObjectName)valueStack[stackTop-0].node);
				reducedValue.nodeList = valueStack[stackTop-2].nodeList;
				break;
			// Two more create-then-append pairs with the same slot layout as 1125 and 1126.
			case 1132: reducedValue.nodeList = (TExpressionList)nf.createNode(ENodeType.T_ExpressionList.getId(),(TExpression)valueStack[stackTop-0].node);
				break;
			case 1133: ((TExpressionList)valueStack[stackTop-2].nodeList).addExpression((TExpression)valueStack[stackTop-0].node);
				reducedValue.nodeList = valueStack[stackTop-2].nodeList;
				break;
			case 1134: reducedValue.nodeList = (TExpressionList)nf.createNode(ENodeType.T_ExpressionList.getId(),(TExpression)valueStack[stackTop-0].node);
				break;
			case 1135: ((TExpressionList)valueStack[stackTop-2].nodeList).addExpression((TExpression)valueStack[stackTop-0].node);
				reducedValue.nodeList = valueStack[stackTop-2].nodeList;
				break;
			case 1136: reducedValue.copyFrom(valueStack[stackTop-0]);
				break;
			// Assignment: the name at -2 is wrapped as a simple expression and becomes the left
			// operand, the operator token is at -1, and the value at -0 is the right operand.
			case 1137: reducedValue.node = nf.createNode(ENodeType.T_Expression.getId(),EExpressionType.assignment_t,valueStack[stackTop-1].token,
						nf.createSimpleExpression((TObjectName)valueStack[stackTop-2].node),(TExpression)valueStack[stackTop-0].node);
				reducedValue.node.setStartToken(valueStack[stackTop-2].node);
				reducedValue.node.setEndToken(valueStack[stackTop-0].node);
				break;
			// Packs the token at -2 and the node at -0 into a TDummy tagged int1 = 1. That tag is
			// what the EXTRACT rule 1195 tests to read node1 as its expression.
			case 1138: reducedValue.node = nf.createNode(ENodeType.T_Dummy.getId(),valueStack[stackTop-2].token);
				((TDummy)reducedValue.node).int1 = 1;
				((TDummy)reducedValue.node).node1 = valueStack[stackTop-0].node;
				reducedValue.node.setStartToken(valueStack[stackTop-2].token);
				reducedValue.node.setEndToken(valueStack[stackTop-0].node);
				break;
			// Empty optional part: a null node reaches the consumer, which must test for null as
			// rule 1195 does.
			case 1139: reducedValue.node = null;
				break;
			// Rules 1140 to 1147 pass their single symbol up unchanged.
			case 1140: reducedValue.copyFrom(valueStack[stackTop-0]);
				break;
			case 1141: reducedValue.copyFrom(valueStack[stackTop-0]);
				break;
			case 1142: reducedValue.copyFrom(valueStack[stackTop-0]);
				break;
			case 1143: reducedValue.copyFrom(valueStack[stackTop-0]);
				break;
			case 1144: reducedValue.copyFrom(valueStack[stackTop-0]);
				break;
			case 1145: reducedValue.copyFrom(valueStack[stackTop-0]);
				break;
			case 1146: reducedValue.copyFrom(valueStack[stackTop-0]);
				break;
			case 1147: reducedValue.copyFrom(valueStack[stackTop-0]);
				break;
			// Slots: -3 is the token given to createNode, -2 an optional node, -1 a symbol that is
			// not stored, and -0 the source expression. setStartToken is called twice; the call
			// with the token at -3 comes last.
			case 1148: reducedValue.node =  nf.createNode(ENodeType.T_TrimArgument.getId(),
						valueStack[stackTop-3].token,
						valueStack[stackTop-2].node,
						valueStack[stackTop-0].node);
				reducedValue.node.setStartToken(valueStack[stackTop-2].node);
				reducedValue.node.setStartToken(valueStack[stackTop-3].token);
				reducedValue.node.setEndToken(valueStack[stackTop-0].node);
				break;
			// Two-symbol form: no middle node, so null is passed in its place and the token moves
			// to -1.
			case 1149: reducedValue.node =  nf.createNode(ENodeType.T_TrimArgument.getId(),
						valueStack[stackTop-1].token,
						null,
						valueStack[stackTop-0].node);
				reducedValue.node.setStartToken(valueStack[stackTop-0].node);
				reducedValue.node.setStartToken(valueStack[stackTop-1].token);
				reducedValue.node.setEndToken(valueStack[stackTop-0].node);
				break;
			// Same four-slot layout and start-token order as rule 1148.
			case 1150: reducedValue.node =  nf.createNode(ENodeType.T_TrimArgument.getId(),
						valueStack[stackTop-3].token,
						valueStack[stackTop-2].node,
						valueStack[stackTop-0].node);
				reducedValue.node.setStartToken(valueStack[stackTop-2].node);
				reducedValue.node.setStartToken(valueStack[stackTop-3].token);
				reducedValue.node.setEndToken(valueStack[stackTop-0].node);
				break;
			// Three-symbol form: the token at -2 goes to createNode and the middle node is null.
			// The symbol at -1 is used only in the first setStartToken call, and the call with -2
			// follows it.
			case 1151: reducedValue.node =  nf.createNode(ENodeType.T_TrimArgument.getId(),
						valueStack[stackTop-2].token,
						null,
						valueStack[stackTop-0].node);
				reducedValue.node.setStartToken(valueStack[stackTop-1].token);
				reducedValue.node.setStartToken(valueStack[stackTop-2].token);
				reducedValue.node.setEndToken(valueStack[stackTop-0].node);
				break;
			case 1152: reducedValue.copyFrom(valueStack[stackTop-0]);
				break;
			case 1153: reducedValue.copyFrom(valueStack[stackTop-0]);
				break;
			case 1154: reducedValue.copyFrom(valueStack[stackTop-0]);
				break;
			// Empty optional token: only the token field is cleared, and node and nodeList are not
			// written.
			case 1155: reducedValue.token = null;
				break;
			case 1156: reducedValue.node = nf.createExpression(EExpressionType.subquery_t);
				((TExpression)reducedValue.node).setSubQueryNode((TSelectSqlNode)valueStack[stackTop-0].node);
				reducedValue.node.setStartToken(valueStack[stackTop-0].node);
				reducedValue.node.setEndToken(valueStack[stackTop-0].node);
				break;
			// Parenthesised expression list: a list_t expression wraps the nodeList at -1, with no
			// operator and no right operand.
			case 1157: reducedValue.node = nf.createNode(ENodeType.T_Expression.getId(),
						EExpressionType.list_t, null, valueStack[stackTop-1].nodeList,null);
				reducedValue.node.setStartToken(valueStack[stackTop-2].token);
				reducedValue.node.setEndToken(valueStack[stackTop-0].token);
				break;
			// Rules 1158 to 1161 each wrap one constant node as a simple expression that spans the
			// constant.
			case 1158: reducedValue.node = nf.createSimpleExpression((TConstant)valueStack[stackTop-0].node);
				reducedValue.node.setStartToken(valueStack[stackTop-0].node);
				reducedValue.node.setEndToken(valueStack[stackTop-0].node);
				break;
			case 1159: reducedValue.node = nf.createSimpleExpression((TConstant)valueStack[stackTop-0].node);
				reducedValue.node.setStartToken(valueStack[stackTop-0].node);
				reducedValue.node.setEndToken(valueStack[stackTop-0].node);
				break;
			case 1160: reducedValue.node = nf.createSimpleExpression((TConstant)valueStack[stackTop-0].node);
				reducedValue.node.setStartToken(valueStack[stackTop-0].node);
				reducedValue.node.setEndToken(valueStack[stackTop-0].node);
				break;
			case 1161: reducedValue.node = nf.createSimpleExpression((TConstant)valueStack[stackTop-0].node);
				reducedValue.node.setStartToken(valueStack[stackTop-0].node);
				reducedValue.node.setEndToken(valueStack[stackTop-0].node);
				break;
			// CASE slots: -4 is the opening token, -3 the optional input expression, -2 the WHEN
			// list, -1 the optional ELSE value and -0 the closing token.
			case 1162: reducedValue.node = nf.createNode(ENodeType.T_CaseExpression.getId(),
						valueStack[stackTop-3].node,
						valueStack[stackTop-2].node,
						valueStack[stackTop-1].node);
				reducedValue.node.setStartToken(valueStack[stackTop-4].token);
				reducedValue.node.setEndToken(valueStack[stackTop-0].token);
				break;
			// This list travels in node, not nodeList. The cast at -1 throws ClassCastException
			// unless that slot holds the TWhenClauseItemList made by 1164 or by an earlier 1163.
			case 1163: ((TWhenClauseItemList)valueStack[stackTop-1].node).addWhenClauseItem((TWhenClauseItem)valueStack[stackTop-0].node);
				reducedValue.node = valueStack[stackTop-1].node;
				break;
			case 1164: reducedValue.node = (TWhenClauseItemList)nf.createNode(ENodeType.T_WhenClauseItemList.getId(),(TWhenClauseItem)valueStack[stackTop-0].node);
				break;
			// Slots: -3 is the leading token, -2 the condition, -1 a token that is not stored, and
			// -0 the result. The end comes from the result's own end token.
			case 1165: reducedValue.node = nf.createNode(ENodeType.T_WhenClauseItem.getId(),
						valueStack[stackTop-2].node,
						valueStack[stackTop-0].node);
				reducedValue.node.setStartToken(valueStack[stackTop-3].token);
				reducedValue.node.setEndToken(valueStack[stackTop-0].node.getEndToken());

				break;
			// Rules 1166 and 1168 pass an optional node up. Their empty counterparts, 1167 and
			// 1169, give null.
			case 1166: reducedValue.node = valueStack[stackTop-0].node;
				break;
			case 1167: reducedValue.node = null;
				break;
			case 1168: reducedValue.node = valueStack[stackTop-0].node;
				break;
			case 1169: reducedValue.node = null;
				break;
			case 1170: reducedValue.copyFrom(valueStack[stackTop-0]);
				break;
			// Object name from a single token. No span is set in this rule.
			case 1171: reducedValue.node = nf.createObjectName(null,null,valueStack[stackTop-0].token);
				break;
			case 1172: reducedValue.copyFrom(valueStack[stackTop-0]);
				break;
			// Function call with no arguments: the name is at -3, the brackets at -2 and -1, and
			// the window definition at -0. The end is set from the closing token and then from the
			// window node.
			case 1173: reducedValue.node =  nf.createFunctionCall(EFunctionType.unknown_t, (TObjectName)valueStack[stackTop-3].node);
				((TFunctionCall)reducedValue.node).setWindowDef((TWindowDef)valueStack[stackTop-0].node);
				reducedValue.node.setStartToken(valueStack[stackTop-3].node);
				reducedValue.node.setEndToken(valueStack[stackTop-1].token);
				reducedValue.node.setEndToken(valueStack[stackTop-0].node);
				break;
			// Same as 1173 with the argument list at -2, so the name moves down to -4.
			case 1174: reducedValue.node =  nf.createFunctionCall(EFunctionType.unknown_t, (TObjectName)valueStack[stackTop-4].node);
				((TFunctionCall)reducedValue.node).setArgs((TExpressionList)valueStack[stackTop-2].nodeList);
				((TFunctionCall)reducedValue.node).setWindowDef((TWindowDef)valueStack[stackTop-0].node);
				reducedValue.node.setStartToken(valueStack[stackTop-4].node);
				reducedValue.node.setEndToken(valueStack[stackTop-1].token);
				reducedValue.node.setEndToken(valueStack[stackTop-0].node);
				break;
			// Adds a sort clause at -2 between the arguments at -3 and the closing token at -1.
			case 1175: reducedValue.node =  nf.createFunctionCall(EFunctionType.unknown_t, (TObjectName)valueStack[stackTop-5].node);
				((TFunctionCall)reducedValue.node).setArgs((TExpressionList)valueStack[stackTop-3].nodeList);
				((TFunctionCall)reducedValue.node).setSortClause((TOrderBy)valueStack[stackTop-2].node);
				((TFunctionCall)reducedValue.node).setWindowDef((TWindowDef)valueStack[stackTop-0].node);
				reducedValue.node.setStartToken(valueStack[stackTop-5].node);
				reducedValue.node.setEndToken(valueStack[stackTop-1].token);
				reducedValue.node.setEndToken(valueStack[stackTop-0].node);
				break;
			// Marks the call EAggregateType.all. The symbols at -5 and -4 are not stored; the
			// arguments come from -3 and the sort clause from -2.
			case 1176: reducedValue.node =  nf.createFunctionCall(EFunctionType.unknown_t, (TObjectName)valueStack[stackTop-6].node);
				((TFunctionCall)reducedValue.node).setAggregateType(EAggregateType.all);
				((TFunctionCall)reducedValue.node).setArgs((TExpressionList)valueStack[stackTop-3].nodeList);
				((TFunctionCall)reducedValue.node).setSortClause((TOrderBy)valueStack[stackTop-2].node);
				((TFunctionCall)reducedValue.node).setWindowDef((TWindowDef)valueStack[stackTop-0].node);
				reducedValue.node.setStartToken(valueStack[stackTop-6].node);
				reducedValue.node.setEndToken(valueStack[stackTop-1].token);
				reducedValue.node.setEndToken(valueStack[stackTop-0].node);
				break;
			// Same seven-slot layout as 1176, marked EAggregateType.distinct.
			case 1177: reducedValue.node =  nf.createFunctionCall(EFunctionType.unknown_t, (TObjectName)valueStack[stackTop-6].node);
				((TFunctionCall)reducedValue.node).setAggregateType(EAggregateType.distinct);
				((TFunctionCall)reducedValue.node).setArgs((TExpressionList)valueStack[stackTop-3].nodeList);
				((TFunctionCall)reducedValue.node).setSortClause((TOrderBy)valueStack[stackTop-2].node);
				((TFunctionCall)reducedValue.node).setWindowDef((TWindowDef)valueStack[stackTop-0].node);
				reducedValue.node.setStartToken(valueStack[stackTop-6].node);
				reducedValue.node.setEndToken(valueStack[stackTop-1].token);
				reducedValue.node.setEndToken(valueStack[stackTop-0].node);
				break;
			// The single token at -2 becomes the only argument: it is turned into an object name,
			// then a simple expression, then a one-element expression list.
			case 1178: reducedValue.node =  nf.createFunctionCall(EFunctionType.unknown_t, (TObjectName)valueStack[stackTop-4].node);
				((TFunctionCall)reducedValue.node).setArgs((TExpressionList)nf.createNode(ENodeType.T_ExpressionList.getId(),
									nf.createSimpleExpression(nf.createObjectName(null,null,valueStack[stackTop-2].token))));
				((TFunctionCall)reducedValue.node).setWindowDef((TWindowDef)valueStack[stackTop-0].node);
				reducedValue.node.setStartToken(valueStack[stackTop-4].node);
				reducedValue.node.setEndToken(valueStack[stackTop-1].token);
				reducedValue.node.setEndToken(valueStack[stackTop-0].node);
				break;
			// Rules 1179 to 1193 make a call named by one token. Their no-argument forms span only
			// that token.
			case 1179: reducedValue.node = nf.createFunctionCall(EFunctionType.unknown_t, nf.createObjectName(null,null,valueStack[stackTop-0].token));
				reducedValue.node.setStartToken(valueStack[stackTop-0].token);
				reducedValue.node.setEndToken(valueStack[stackTop-0].token);

				break;
			case 1180: reducedValue.node = nf.createFunctionCall(EFunctionType.unknown_t, nf.createObjectName(null,null,valueStack[stackTop-0].token));
				reducedValue.node.setStartToken(valueStack[stackTop-0].token);
				reducedValue.node.setEndToken(valueStack[stackTop-0].token);

				break;
			// The name token is at -3, and a single token at -1 is wrapped into a one-element
			// argument list. The span begins and ends at the name token.
			case 1181: reducedValue.node = nf.createFunctionCall(EFunctionType.unknown_t, nf.createObjectName(null,null,valueStack[stackTop-3].token));
			     ((TFunctionCall)reducedValue.node).setArgs((TExpressionList)nf.createNode(ENodeType.T_ExpressionList.getId(),
									nf.createSimpleExpression(nf.createObjectName(null,null,valueStack[stackTop-1].token))));
				reducedValue.node.setStartToken(valueStack[stackTop-3].token);
				reducedValue.node.setEndToken(valueStack[stackTop-3].token);

				break;
			case 1182: reducedValue.node = nf.createFunctionCall(EFunctionType.unknown_t, nf.createObjectName(null,null,valueStack[stackTop-0].token));
				reducedValue.node.setStartToken(valueStack[stackTop-0].token);
				reducedValue.node.setEndToken(valueStack[stackTop-0].token);

				break;
			case 1183: reducedValue.node = nf.createFunctionCall(EFunctionType.unknown_t, nf.createObjectName(null,null,valueStack[stackTop-3].token));
			     ((TFunctionCall)reducedValue.node).setArgs((TExpressionList)nf.createNode(ENodeType.T_ExpressionList.getId(),
									nf.createSimpleExpression(nf.createObjectName(null,null,valueStack[stackTop-1].token))));
				reducedValue.node.setStartToken(valueStack[stackTop-3].token);
				reducedValue.node.setEndToken(valueStack[stackTop-3].token);

				break;
			case 1184: reducedValue.node = nf.createFunctionCall(EFunctionType.unknown_t, nf.createObjectName(null,null,valueStack[stackTop-0].token));
				reducedValue.node.setStartToken(valueStack[stackTop-0].token);
				reducedValue.node.setEndToken(valueStack[stackTop-0].token);

				break;
			case 1185: reducedValue.node = nf.createFunctionCall(EFunctionType.unknown_t, nf.createObjectName(null,null,valueStack[stackTop-3].token));
			     ((TFunctionCall)reducedValue.node).setArgs((TExpressionList)nf.createNode(ENodeType.T_ExpressionList.getId(),
									nf.createSimpleExpression(nf.createObjectName(null,null,valueStack[stackTop-1].token))));
				reducedValue.node.setStartToken(valueStack[stackTop-3].token);
				reducedValue.node.setEndToken(valueStack[stackTop-3].token);

				break;
			case 1186: reducedValue.node = nf.createFunctionCall(EFunctionType.unknown_t, nf.createObjectName(null,null,valueStack[stackTop-0].token));
				reducedValue.node.setStartToken(valueStack[stackTop-0].token);
				reducedValue.node.setEndToken(valueStack[stackTop-0].token);

				break;
			case 1187: reducedValue.node = nf.createFunctionCall(EFunctionType.unknown_t, nf.createObjectName(null,null,valueStack[stackTop-3].token));
			     ((TFunctionCall)reducedValue.node).setArgs((TExpressionList)nf.createNode(ENodeType.T_ExpressionList.getId(),
									nf.createSimpleExpression(nf.createObjectName(null,null,valueStack[stackTop-1].token))));
				reducedValue.node.setStartToken(valueStack[stackTop-3].token);
				reducedValue.node.setEndToken(valueStack[stackTop-3].token);

				break;
			case 1188: reducedValue.node = nf.createFunctionCall(EFunctionType.unknown_t, nf.createObjectName(null,null,valueStack[stackTop-0].token));
				reducedValue.node.setStartToken(valueStack[stackTop-0].token);
				reducedValue.node.setEndToken(valueStack[stackTop-0].token);

				break;
			case 1189: reducedValue.node = nf.createFunctionCall(EFunctionType.unknown_t, nf.createObjectName(null,null,valueStack[stackTop-0].token));
				reducedValue.node.setStartToken(valueStack[stackTop-0].token);
				reducedValue.node.setEndToken(valueStack[stackTop-0].token);

				break;
			case 1190: reducedValue.node = nf.createFunctionCall(EFunctionType.unknown_t, nf.createObjectName(null,null,valueStack[stackTop-0].token));
				reducedValue.node.setStartToken(valueStack[stackTop-0].token);
				reducedValue.node.setEndToken(valueStack[stackTop-0].token);

				break;
			case 1191: reducedValue.node = nf.createFunctionCall(EFunctionType.unknown_t, nf.createObjectName(null,null,valueStack[stackTop-0].token));
				reducedValue.node.setStartToken(valueStack[stackTop-0].token);
				reducedValue.node.setEndToken(valueStack[stackTop-0].token);

				break;
			case 1192: reducedValue.node = nf.createFunctionCall(EFunctionType.unknown_t, nf.createObjectName(null,null,valueStack[stackTop-0].token));
				reducedValue.node.setStartToken(valueStack[stackTop-0].token);
				reducedValue.node.setEndToken(valueStack[stackTop-0].token);

				break;
			case 1193: reducedValue.node = nf.createFunctionCall(EFunctionType.unknown_t, nf.createObjectName(null,null,valueStack[stackTop-0].token));
				reducedValue.node.setStartToken(valueStack[stackTop-0].token);
				reducedValue.node.setEndToken(valueStack[stackTop-0].token);

				break;
			// CAST slots: -5 is the name token, -3 the operand and -1 the target type name. The
			// tokens at -4, -2 and -0 are not stored, and -0 only closes the span. setFuncType(2)
			// is set alongside cast_t.
			case 1194: reducedValue.node = nf.createFunctionCall(EFunctionType.cast_t, nf.createObjectName(null,null,valueStack[stackTop-5].token));
				((TFunctionCall)reducedValue.node).setFuncType(2);
			((TFunctionCall)reducedValue.node).setExpr1((TExpression)valueStack[stackTop-3].node);
			((TFunctionCall)reducedValue.node).setTypename((TTypeName)valueStack[stackTop-1].node);
				reducedValue.node.setStartToken(valueStack[stackTop-5].token);
				reducedValue.node.setEndToken(valueStack[stackTop-0].token);

				break;
			// setFuncType(4) is the default here. Branch int1 == 2 below replaces it with 50.
			case 1195: reducedValue.node = nf.createFunctionCall(EFunctionType.extract_t, nf.createObjectName(null,null,valueStack[stackTop-3].token));
						((TFunctionCall)reducedValue.node).setFuncType(4);
						// The argument slot at -1 may be null from an empty rule. Otherwise it
						// must be a TDummy, and its int1 decides how node1 is read.
						if (valueStack[stackTop-1].node != null){
							// If int1 is 1, the time token st1 and the expression node1 are taken,
							// as built by rule 1138. If int1 is 2, the function type becomes 50
							// and node1 is read as an expression list. Any other int1 leaves type
							// 4 with no argument set.
							if (((TDummy)valueStack[stackTop-1].node).int1 == 1){
								((TFunctionCall)reducedValue.node).setExtract_time_token(((TDummy)valueStack[stackTop-1].node).st1);
								((TFunctionCall)reducedValue.node).setExpr1((TExpression)((TDummy)valueStack[stackTop-1].node).node1);
                            }else if (((TDummy)valueStack[stackTop-1].node).int1 == 2){
								((TFunctionCall)reducedValue.node).setFuncType(50);
								((TFunctionCall)reducedValue.node).setExtractXMLArg((TExpressionList)((TDummy)valueStack[stackTop-1].node).node1);
                            }
						}
				// The span runs from the name token to the closing token, whichever branch ran.
				reducedValue.node.setStartToken(valueStack[stackTop-3].token);
				reducedValue.node.setEndToken(valueStack[stackTop-0].token);

				break;
			// POSITION takes its two operands from a list at -1.
			case 1196: reducedValue.node = nf.createFunctionCall(EFunctionType.position_t, nf.createObjectName(null,null,valueStack[stackTop-3].token));
			// A null list, as rule 1221 gives, leaves both operands unset. A non-null list must
			// hold at least two expressions for getExpression(1).
			if (valueStack[stackTop-1].nodeList != null){
						((TFunctionCall)reducedValue.node).setExpr1(((TExpressionList)valueStack[stackTop-1].nodeList).getExpression(0));
				((TFunctionCall)reducedValue.node).setExpr2(((TExpressionList)valueStack[stackTop-1].nodeList).getExpression(1));
			}
				reducedValue.node.setStartToken(valueStack[stackTop-3].token);
				reducedValue.node.setEndToken(valueStack[stackTop-0].token);

				break;
			// Slots: -5 is the name, -4 the opening token, -3, -2 and -1 the three parts, and -0
			// the closing token.
			case 1197: reducedValue.node = nf.createFunctionCall(EFunctionType.substring_t, nf.createObjectName(null,null,valueStack[stackTop-5].token));
				((TFunctionCall)reducedValue.node).setExpr1((TExpression)valueStack[stackTop-3].node);
			((TFunctionCall)reducedValue.node).setExpr2((TExpression)valueStack[stackTop-2].node);
			((TFunctionCall)reducedValue.node).setExpr3((TExpression)valueStack[stackTop-1].node);
				reducedValue.node.setStartToken(valueStack[stackTop-5].token);
				reducedValue.node.setEndToken(valueStack[stackTop-0].token);

				break;
			// Eight-symbol form: the three expressions are at -5, -3 and -1, and the separators at
			// -4 and -2 are dropped.
			case 1198: reducedValue.node = nf.createFunctionCall(EFunctionType.substring_t, nf.createObjectName(null,null,valueStack[stackTop-7].token));
				((TFunctionCall)reducedValue.node).setExpr1((TExpression)valueStack[stackTop-5].node);
			((TFunctionCall)reducedValue.node).setExpr2((TExpression)valueStack[stackTop-3].node);
			((TFunctionCall)reducedValue.node).setExpr3((TExpression)valueStack[stackTop-1].node);
				reducedValue.node.setStartToken(valueStack[stackTop-7].token);
				reducedValue.node.setEndToken(valueStack[stackTop-0].token);

				break;
			// Unlike 1197, expr2 is read from -1 and expr3 from -2.
			case 1199: reducedValue.node = nf.createFunctionCall(EFunctionType.substring_t, nf.createObjectName(null,null,valueStack[stackTop-5].token));
				((TFunctionCall)reducedValue.node).setExpr1((TExpression)valueStack[stackTop-3].node);
			((TFunctionCall)reducedValue.node).setExpr2((TExpression)valueStack[stackTop-1].node);
			((TFunctionCall)reducedValue.node).setExpr3((TExpression)valueStack[stackTop-2].node);
				reducedValue.node.setStartToken(valueStack[stackTop-5].token);
				reducedValue.node.setEndToken(valueStack[stackTop-0].token);

				break;
			// Rules 1200 and 1201 are the two-part forms: only expr1 and expr2 are set, and the
			// name is at -4.
			case 1200: reducedValue.node = nf.createFunctionCall(EFunctionType.substring_t, nf.createObjectName(null,null,valueStack[stackTop-4].token));
				((TFunctionCall)reducedValue.node).setExpr1((TExpression)valueStack[stackTop-2].node);
			((TFunctionCall)reducedValue.node).setExpr2((TExpression)valueStack[stackTop-1].node);
				reducedValue.node.setStartToken(valueStack[stackTop-4].token);
				reducedValue.node.setEndToken(valueStack[stackTop-0].token);

				break;
			case 1201: reducedValue.node = nf.createFunctionCall(EFunctionType.substring_t, nf.createObjectName(null,null,valueStack[stackTop-4].token));
				((TFunctionCall)reducedValue.node).setExpr1((TExpression)valueStack[stackTop-2].node);
			((TFunctionCall)reducedValue.node).setExpr2((TExpression)valueStack[stackTop-1].node);
				reducedValue.node.setStartToken(valueStack[stackTop-4].token);
				reducedValue.node.setEndToken(valueStack[stackTop-0].token);

				break;
			// TREAT uses the same slot layout as CAST in rule 1194, with setFuncType(5).
			case 1202: reducedValue.node = nf.createFunctionCall(EFunctionType.treat_t, nf.createObjectName(null,null,valueStack[stackTop-5].token));
				((TFunctionCall)reducedValue.node).setFuncType(5);
			((TFunctionCall)reducedValue.node).setExpr1((TExpression)valueStack[stackTop-3].node);
			((TFunctionCall)reducedValue.node).setTypename((TTypeName)valueStack[stackTop-1].node);
				reducedValue.node.setStartToken(valueStack[stackTop-5].token);
				reducedValue.node.setEndToken(valueStack[stackTop-0].token);

				break;
			// TRIM takes the TTrimArgument built by one of rules 1148 to 1151 from slot -1, with
			// setFuncType(1).
			case 1203: reducedValue.node = nf.createFunctionCall(EFunctionType.trim_t, nf.createObjectName(null,null,valueStack[stackTop-3].token));
				((TFunctionCall)reducedValue.node).setFuncType(1);
				((TFunctionCall)reducedValue.node).setTrimArgument((TTrimArgument)valueStack[stackTop-1].node);
				reducedValue.node.setStartToken(valueStack[stackTop-3].token);
				reducedValue.node.setEndToken(valueStack[stackTop-0].token);

				break;
			// tempNode is a shared inherited field that is overwritten here. It holds a new list
			// of the two arguments at -3 and -1 before the list is attached to the call.
			case 1204: reducedValue.node = nf.createFunctionCall(EFunctionType.unknown_t, nf.createObjectName(null,null,valueStack[stackTop-5].token));
				tempNode = (TExpressionList)nf.createNode(ENodeType.T_ExpressionList.getId(),(TExpression)valueStack[stackTop-3].node);
				((TExpressionList)tempNode).addExpression((TExpression)valueStack[stackTop-1].node);
				((TFunctionCall)reducedValue.node).setArgs((TExpressionList)tempNode);
				reducedValue.node.setStartToken(valueStack[stackTop-5].token);
				reducedValue.node.setEndToken(valueStack[stackTop-0].token);

				break;
			// The argument list at -1 is attached as-is. The span runs from the name at -3 to the
			// closing token.
			case 1205: reducedValue.node = nf.createFunctionCall(EFunctionType.unknown_t, nf.createObjectName(null,null,valueStack[stackTop-3].token));
			((TFunctionCall)reducedValue.node).setArgs((TExpressionList)valueStack[stackTop-1].nodeList);
				reducedValue.node.setStartToken(valueStack[stackTop-3].token);
				reducedValue.node.setEndToken(valueStack[stackTop-0].token);

				break;
			// Rules 1206 to 1212 pass up a value lying below the top: slot -1, -3 or -5. The
			// symbols above it are dropped.
			case 1206: reducedValue.copyFrom(valueStack[stackTop-1]);
				break;
			case 1207: reducedValue.copyFrom(valueStack[stackTop-1]);
				break;
			// No field of reducedValue is written for this rule.
			case 1208:
				break;
			case 1209: reducedValue.copyFrom(valueStack[stackTop-1]);
				break;
			case 1210: reducedValue.copyFrom(valueStack[stackTop-3]);
				break;
			case 1211: reducedValue.copyFrom(valueStack[stackTop-3]);
				break;
			case 1212: reducedValue.copyFrom(valueStack[stackTop-5]);
				break;
			// A TDummy built from the token at -1. No int1 or node1 is assigned here.
			case 1213: reducedValue.node = nf.createNode(ENodeType.T_Dummy.getId(),valueStack[stackTop-1].token);
				reducedValue.node.setStartToken(valueStack[stackTop-1].token);
				reducedValue.node.setEndToken(valueStack[stackTop-0].token);

				break;
			// Empty optional part, so null is passed up.
			case 1214: reducedValue.node = null;
				break;
			// Fixed-size list of four consecutive expressions with no separators between them.
			// Rule 1216 does the same with three.
			case 1215: reducedValue.nodeList = (TExpressionList)nf.createNode(ENodeType.T_ExpressionList.getId(),(TExpression)valueStack[stackTop-3].node);
				((TExpressionList)reducedValue.nodeList).addExpression((TExpression)valueStack[stackTop-2].node);
				((TExpressionList)reducedValue.nodeList).addExpression((TExpression)valueStack[stackTop-1].node);
				((TExpressionList)reducedValue.nodeList).addExpression((TExpression)valueStack[stackTop-0].node);
				break;
			case 1216: reducedValue.nodeList = (TExpressionList)nf.createNode(ENodeType.T_ExpressionList.getId(),(TExpression)valueStack[stackTop-2].node);
				((TExpressionList)reducedValue.nodeList).addExpression((TExpression)valueStack[stackTop-1].node);
				((TExpressionList)reducedValue.nodeList).addExpression((TExpression)valueStack[stackTop-0].node);
				break;
			// Rules 1217 to 1219 pass the single node up.
			case 1217: reducedValue.node = valueStack[stackTop-0].node;
				break;
			case 1218: reducedValue.node = valueStack[stackTop-0].node;
				break;
			case 1219: reducedValue.node = valueStack[stackTop-0].node;
				break;
			// Two expressions separated by the symbol at -1. This is the shape that rule 1196
			// reads with getExpression(0) and getExpression(1).
			case 1220: reducedValue.nodeList = (TExpressionList)nf.createNode(ENodeType.T_ExpressionList.getId(),(TExpression)valueStack[stackTop-2].node);
				((TExpressionList)reducedValue.nodeList).addExpression((TExpression)valueStack[stackTop-0].node);
				break;
			// Empty form: a null nodeList, which rule 1196 tests before reading operands.
			case 1221: reducedValue.nodeList = null;
				break;
			// Appends a result column to the list at -2, skipping the separator at -1, and passes
			// the same list object up.
			case 1222: ((TResultColumnList)valueStack[stackTop-2].nodeList).addResultColumn((TResultColumn)valueStack[stackTop-0].node);
				reducedValue.nodeList = valueStack[stackTop-2].nodeList;
				break;
			// Starts a result-column list with its first column.
			case 1223: reducedValue.nodeList = (TResultColumnList)nf.createNode(ENodeType.T_ResultColumnList.getId(),(TResultColumn)valueStack[stackTop-0].node);
				break;
			// Alias that records the token at -1 as its AS token. The span covers only the alias
			// node.
			case 1224: reducedValue.node = nf.createNode(ENodeType.T_AliasClause.getId(),valueStack[stackTop-0].node);
				((TAliasClause)reducedValue.node).setAsToken(valueStack[stackTop-1].token);
				reducedValue.node.setStartToken(valueStack[stackTop-0].node);
				reducedValue.node.setEndToken(valueStack[stackTop-0].node);

				break;
			case 1225: reducedValue.node = nf.createNode(ENodeType.T_AliasClause.getId(),valueStack[stackTop-0].node);
				((TAliasClause)reducedValue.node).setAsToken(valueStack[stackTop-1].token);
				reducedValue.node.setStartToken(valueStack[stackTop-0].node);
				reducedValue.node.setEndToken(valueStack[stackTop-0].node);

				break;
			// Alias with no AS token: setAsToken is not called.
			case 1226: reducedValue.node = nf.createNode(ENodeType.T_AliasClause.getId(),valueStack[stackTop-0].node);
				reducedValue.node.setStartToken(valueStack[stackTop-0].node);
				reducedValue.node.setEndToken(valueStack[stackTop-0].node);

				break;
			// Result column made of the expression at -1 and the alias at -0. The span runs from
			// the expression's start token to the alias's end token.
			case 1227: reducedValue.node = nf.createNode(ENodeType.T_ResultColumn.getId(),
						valueStack[stackTop-1].node,
						valueStack[stackTop-0].node);
				reducedValue.node.setStartToken(valueStack[stackTop-1].node.getStartToken());
				reducedValue.node.setEndToken(valueStack[stackTop-0].node.getEndToken());
				break;
			// Result column with no alias. The span is copied from the expression.
			case 1228: reducedValue.node = nf.createNode(ENodeType.T_ResultColumn.getId(),valueStack[stackTop-0].node);
				reducedValue.node.setStartToken(valueStack[stackTop-0].node.getStartToken());
				reducedValue.node.setEndToken(valueStack[stackTop-0].node.getEndToken());
				break;
			case 1229: reducedValue.copyFrom(valueStack[stackTop-0]);
				break;
			// The type name is at -3 and the operand expression at -1. The symbol at -2 is not
			// stored, and the token at -0 ends the span.
			case 1230: reducedValue.node = nf.createCompoundExpression(EExpressionType.typecast_t,(TExpression)valueStack[stackTop-1].node,null);
				((TExpression)reducedValue.node).setTypeName((TTypeName)valueStack[stackTop-3].node);
				reducedValue.node.setStartToken(valueStack[stackTop-3].node);
				reducedValue.node.setEndToken(valueStack[stackTop-0].token);
				break;
			// Postfix form: the operand is at -2, the operator at -1 is not stored, and the type
			// name at -0 ends the span.
			case 1231: reducedValue.node = nf.createCompoundExpression(EExpressionType.typecast_t,(TExpression)valueStack[stackTop-2].node,null);
				((TExpression)reducedValue.node).setTypeName((TTypeName)valueStack[stackTop-0].node);
				reducedValue.node.setStartToken(valueStack[stackTop-2].node);
				reducedValue.node.setEndToken(valueStack[stackTop-0].node);
				break;
			// COLLATE: the collation name at -0 is wrapped as a simple expression and becomes the
			// right operand, with the operator token at -1.
			case 1232: reducedValue.node = nf.createNode(ENodeType.T_Expression.getId(),EExpressionType.collate_t,valueStack[stackTop-1].token,(TExpression)valueStack[stackTop-2].node,nf.createSimpleExpression((TObjectName)valueStack[stackTop-0].node));
				reducedValue.node.setStartToken(valueStack[stackTop-2].node);
				reducedValue.node.setEndToken(valueStack[stackTop-0].node);
				break;
			// The two operands are at -4 and -0. The three symbols between them are not stored.
			case 1233: reducedValue.node = nf.createCompoundExpression(EExpressionType.at_time_zone_t,(TExpression)valueStack[stackTop-4].node,(TExpression)valueStack[stackTop-0].node);
				reducedValue.node.setStartToken(valueStack[stackTop-4].node);
				reducedValue.node.setEndToken(valueStack[stackTop-0].node);
				break;
			// Unary operators pass null as the left operand and keep the operator token at -1.
			case 1234: reducedValue.node = nf.createNode(ENodeType.T_Expression.getId(),EExpressionType.unary_plus_t,valueStack[stackTop-1].token,null,(TExpression)valueStack[stackTop-0].node);
				reducedValue.node.setStartToken(valueStack[stackTop-1].token);
				reducedValue.node.setEndToken(valueStack[stackTop-0].node);
				break;
			case 1235: reducedValue.node = nf.createNode(ENodeType.T_Expression.getId(),EExpressionType.unary_minus_t,valueStack[stackTop-1].token,null,(TExpression)valueStack[stackTop-0].node);
				reducedValue.node.setStartToken(valueStack[stackTop-1].token);
				reducedValue.node.setEndToken(valueStack[stackTop-0].node);
				break;
			// Binary operators share one layout. For a + b, slot -2 holds a, -1 holds the + token
			// and -0 holds b, and the span runs from a to b.
			case 1236: reducedValue.node = nf.createNode(ENodeType.T_Expression.getId(),EExpressionType.arithmetic_plus_t,valueStack[stackTop-1].token,(TExpression)valueStack[stackTop-2].node,(TExpression)valueStack[stackTop-0].node);
				reducedValue.node.setStartToken(valueStack[stackTop-2].node);
				reducedValue.node.setEndToken(valueStack[stackTop-0].node);
				break;
			case 1237: reducedValue.node = nf.createNode(ENodeType.T_Expression.getId(),EExpressionType.arithmetic_minus_t,valueStack[stackTop-1].token,(TExpression)valueStack[stackTop-2].node,(TExpression)valueStack[stackTop-0].node);
				reducedValue.node.setStartToken(valueStack[stackTop-2].node);
				reducedValue.node.setEndToken(valueStack[stackTop-0].node);
				break;
			case 1238: reducedValue.node = nf.createNode(ENodeType.T_Expression.getId(),EExpressionType.arithmetic_times_t,valueStack[stackTop-1].token,(TExpression)valueStack[stackTop-2].node,(TExpression)valueStack[stackTop-0].node);
				reducedValue.node.setStartToken(valueStack[stackTop-2].node);
				reducedValue.node.setEndToken(valueStack[stackTop-0].node);
				break;
			case 1239: reducedValue.node = nf.createNode(ENodeType.T_Expression.getId(),EExpressionType.arithmetic_divide_t,valueStack[stackTop-1].token,(TExpression)valueStack[stackTop-2].node,(TExpression)valueStack[stackTop-0].node);
				reducedValue.node.setStartToken(valueStack[stackTop-2].node);
				reducedValue.node.setEndToken(valueStack[stackTop-0].node);
				break;
			// Rules 1240 and 1241 both give exponentiate_t. The operator token that is kept at -1
			// is what tells the two spellings apart.
			case 1240: reducedValue.node = nf.createNode(ENodeType.T_Expression.getId(),EExpressionType.exponentiate_t,valueStack[stackTop-1].token,(TExpression)valueStack[stackTop-2].node,(TExpression)valueStack[stackTop-0].node);
				reducedValue.node.setStartToken(valueStack[stackTop-2].node);
				reducedValue.node.setEndToken(valueStack[stackTop-0].node);
				break;
			case 1241: reducedValue.node = nf.createNode(ENodeType.T_Expression.getId(),EExpressionType.exponentiate_t,valueStack[stackTop-1].token,(TExpression)valueStack[stackTop-2].node,(TExpression)valueStack[stackTop-0].node);
				reducedValue.node.setStartToken(valueStack[stackTop-2].node);
				reducedValue.node.setEndToken(valueStack[stackTop-0].node);
				break;
			case 1242: reducedValue.node = nf.createNode(ENodeType.T_Expression.getId(),EExpressionType.concatenate_t,valueStack[stackTop-1].token,(TExpression)valueStack[stackTop-2].node,(TExpression)valueStack[stackTop-0].node);
				reducedValue.node.setStartToken(valueStack[stackTop-2].node);
				reducedValue.node.setEndToken(valueStack[stackTop-0].node);
				break;
			case 1243: reducedValue.node = nf.createNode(ENodeType.T_Expression.getId(),EExpressionType.arithmetic_modulo_t,valueStack[stackTop-1].token,(TExpression)valueStack[stackTop-2].node,(TExpression)valueStack[stackTop-0].node);
				reducedValue.node.setStartToken(valueStack[stackTop-2].node);
				reducedValue.node.setEndToken(valueStack[stackTop-0].node);
				break;
			// Plain identifier: one token becomes an object name wrapped as a simple expression.
			case 1244: reducedValue.node = nf.createSimpleExpression(nf.createObjectName(null,null,valueStack[stackTop-0].token));
				reducedValue.node.setStartToken(valueStack[stackTop-0].token);
				reducedValue.node.setEndToken(valueStack[stackTop-0].token);
				break;
			// Two-part name: the tokens at -2 and -0 are the second and third arguments of
			// createObjectName. The separator at -1 is dropped.
			case 1245: reducedValue.node = nf.createSimpleExpression(nf.createObjectName(null,valueStack[stackTop-2].token,valueStack[stackTop-0].token));
				reducedValue.node.setStartToken(valueStack[stackTop-2].token);
				reducedValue.node.setEndToken(valueStack[stackTop-0].token);
				break;
			// Rule numbers with no case here leave reducedValue exactly as it was.
			default:
				break;	
		}
	}
}
