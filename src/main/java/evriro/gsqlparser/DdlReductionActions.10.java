/*
 * Builds syntax tree nodes for one block of expression-related grammar rules, running at the
 * moment the parser reduces each rule. reduceExpressionRule is given a rule number and reads that
 * rule's right-hand-side values from the frames stack, counting back from top. It writes the
 * result into runner, as either runner.node or runner.nodeList, and creates new nodes through nf.
 * Rules that wrap a single symbol pass that symbol's frame up unchanged. Most cases set start and
 * end tokens so that the node covers its source text, and a rule number with no case does nothing.
 */
package evriro.gsqlparser;

import evriro.gsqlparser.nodes.ENodeType;
import evriro.gsqlparser.nodes.TCaseExpression;
import evriro.gsqlparser.nodes.TConstant;
import evriro.gsqlparser.nodes.TDummy;
import evriro.gsqlparser.nodes.TExpression;
import evriro.gsqlparser.nodes.TExpressionList;
import evriro.gsqlparser.nodes.TFunctionCall;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TSelectSqlNode;
import evriro.gsqlparser.nodes.TWhenClauseItem;
import evriro.gsqlparser.nodes.TWhenClauseItemList;
import evriro.gsqlparser.nodes.TWindowDef;

/**
 * Gets runner, frames, top, nf, listExpr and subQuery from TCustomParser; none of them is declared
 * in this class.
 */
class DdlReductionActions extends TCustomParser {
	/**
	 * frames[top] holds the value of the rule's last right-hand-side symbol and frames[top - k]
	 * the value k places before it, so a rule with n symbols reads offsets 0 to n - 1. A slot
	 * carries a token, a node or a nodeList, and each case reads the kind it expects through an
	 * unchecked cast. This method never pops frames and never changes top; it only fills runner.
	 */
	private void reduceExpressionRule(int rule) {
		switch (rule) {
		// Six slots: left operand at top-5, NOT token at top-4, operator at top-3, pattern at
		// top-2 and escape operand at top, while top-1 is not read. With top = 20, the left
		// operand is frames[15] and the escape operand is frames[20].
		case 1076:
			runner.node = nf
					.createExpression(EExpressionType.pattern_matching_t);
			((TExpression) runner.node)
					.setLeftOperand(((TExpression) this.frames[(this.top - 5)].node));
			((TExpression) runner.node)
					.setRightOperand(((TExpression) this.frames[(this.top - 2)].node));
			((TExpression) runner.node)
					.setLikeEscapeOperand(((TExpression) this.frames[this.top].node));
			((TExpression) runner.node)
					.setNotToken(this.frames[(this.top - 4)].token);
			((TExpression) runner.node)
					.setOperatorToken(this.frames[(this.top - 3)].token);
			// The span runs from the first operand node to the escape operand node, so the node
			// covers the whole predicate.
			runner.node.setStartToken(this.frames[(this.top - 5)].node);
			runner.node.setEndToken(this.frames[this.top].node);
			break;
		// Three slots: left operand, operator token, right operand. Case 1078 has the same layout
		// with a different expression type.
		case 1077:
			runner.node = nf
					.createExpression(EExpressionType.logical_and_t);
			((TExpression) runner.node)
					.setLeftOperand(((TExpression) this.frames[(this.top - 2)].node));
			((TExpression) runner.node)
					.setRightOperand(((TExpression) this.frames[this.top].node));
			((TExpression) runner.node)
					.setOperatorToken(this.frames[(this.top - 1)].token);
			runner.node.setStartToken(this.frames[(this.top - 2)].node);
			runner.node.setEndToken(this.frames[this.top].node);
			break;
		case 1078:
			runner.node = nf
					.createExpression(EExpressionType.logical_or_t);
			((TExpression) runner.node)
					.setLeftOperand(((TExpression) this.frames[(this.top - 2)].node));
			((TExpression) runner.node)
					.setRightOperand(((TExpression) this.frames[this.top].node));
			((TExpression) runner.node)
					.setOperatorToken(this.frames[(this.top - 1)].token);
			runner.node.setStartToken(this.frames[(this.top - 2)].node);
			runner.node.setEndToken(this.frames[this.top].node);
			break;
		// A unary form with no left operand. The start comes from the operator token because no
		// node comes before it.
		case 1079:
			runner.node = nf
					.createExpression(EExpressionType.logical_not_t);
			((TExpression) runner.node)
					.setRightOperand(((TExpression) this.frames[this.top].node));
			((TExpression) runner.node)
					.setOperatorToken(this.frames[(this.top - 1)].token);
			runner.node.setStartToken(this.frames[(this.top - 1)].token);
			runner.node.setEndToken(this.frames[this.top].node);
			break;
		// Three slots, and the operator token at top closes the span, so the end is set from a
		// token rather than a node; top-1 is not read.
		case 1080:
			runner.node = nf.createExpression(EExpressionType.null_t);
			((TExpression) runner.node)
					.setLeftOperand(((TExpression) this.frames[(this.top - 2)].node));
			((TExpression) runner.node).setOperatorToken(this.frames[this.top].token);

			runner.node.setStartToken(this.frames[(this.top - 2)].node);
			runner.node.setEndToken(this.frames[this.top].token);
			break;
		// Same as 1080 with one more slot: the NOT token at top-1 moves the left operand down to
		// top-3.
		case 1081:
			runner.node = nf.createExpression(EExpressionType.null_t);
			((TExpression) runner.node)
					.setLeftOperand(((TExpression) this.frames[(this.top - 3)].node));
			((TExpression) runner.node).setNotToken(this.frames[(this.top - 1)].token);
			((TExpression) runner.node).setOperatorToken(this.frames[this.top].token);

			runner.node.setStartToken(this.frames[(this.top - 3)].node);
			runner.node.setEndToken(this.frames[this.top].token);
			break;
		// Plain IN reads three slots. Case 1083 adds a NOT token at top-2, which moves the left
		// operand to top-3.
		case 1082:
			runner.node = nf.createExpression(EExpressionType.in_t);
			((TExpression) runner.node)
					.setLeftOperand(((TExpression) this.frames[(this.top - 2)].node));
			((TExpression) runner.node)
					.setRightOperand(((TExpression) this.frames[this.top].node));
			((TExpression) runner.node)
					.setOperatorToken(this.frames[(this.top - 1)].token);
			runner.node.setStartToken(this.frames[(this.top - 2)].node);
			runner.node.setEndToken(this.frames[this.top].node);
			break;
		case 1083:
			runner.node = nf.createExpression(EExpressionType.in_t);
			((TExpression) runner.node)
					.setLeftOperand(((TExpression) this.frames[(this.top - 3)].node));
			((TExpression) runner.node)
					.setRightOperand(((TExpression) this.frames[this.top].node));
			((TExpression) runner.node).setNotToken(this.frames[(this.top - 2)].token);
			((TExpression) runner.node)
					.setOperatorToken(this.frames[(this.top - 1)].token);
			runner.node.setStartToken(this.frames[(this.top - 3)].node);
			runner.node.setEndToken(this.frames[this.top].node);
			break;
		// Left side is a bracketed list: opening token at top-4, nodeList at top-3, closing token
		// at top-2, operator at top-1 and right operand at top. With top = 9, the list is
		// frames[6] and its span runs from frames[5] to frames[7].
		case 1084:
			runner.node = nf.createExpression(EExpressionType.in_t);
			// listExpr is assigned here, not declared, so its earlier value is overwritten; the
			// new node survives only because it is stored as the left operand.
			listExpr = nf
					.createExpression(EExpressionType.list_t);
			((TExpression) listExpr)
					.setExprList(((TExpressionList) this.frames[(this.top - 3)].nodeList));
			listExpr.setStartToken(this.frames[(this.top - 4)].token);
			listExpr.setEndToken(this.frames[(this.top - 2)].token);
			((TExpression) runner.node).setLeftOperand(((TExpression) listExpr));
			((TExpression) runner.node)
					.setRightOperand(((TExpression) this.frames[this.top].node));
			((TExpression) runner.node)
					.setOperatorToken(this.frames[(this.top - 1)].token);
			// The outer node starts at the same opening token as the list node, so both spans
			// begin together.
			runner.node.setStartToken(this.frames[(this.top - 4)].token);
			runner.node.setEndToken(this.frames[this.top].node);
			break;
		// The NOT variant of 1084: the extra NOT slot at top-2 moves every earlier slot down by
		// one.
		case 1085:
			runner.node = nf.createExpression(EExpressionType.in_t);
			listExpr = nf.createExpression(EExpressionType.list_t);
			((TExpression) listExpr)
					.setExprList(((TExpressionList) this.frames[(this.top - 4)].nodeList));
			listExpr.setStartToken(this.frames[(this.top - 5)].token);
			listExpr.setEndToken(this.frames[(this.top - 3)].token);
			((TExpression) runner.node).setLeftOperand(((TExpression) listExpr));
			((TExpression) runner.node)
					.setRightOperand(((TExpression) this.frames[this.top].node));
			((TExpression) runner.node).setNotToken(this.frames[(this.top - 2)].token);
			((TExpression) runner.node)
					.setOperatorToken(this.frames[(this.top - 1)].token);
			runner.node.setStartToken(this.frames[(this.top - 5)].token);
			runner.node.setEndToken(this.frames[this.top].node);
			break;


		// Single-symbol rules 1086 to 1095: copyFrom passes the child frame up as the rule's
		// value, so no new node is built.
		case 1086:
			runner.copyFrom(this.frames[this.top]);
			break;
		case 1087:
			runner.copyFrom(this.frames[this.top]);
			break;
		case 1088:
			runner.copyFrom(this.frames[this.top]);
			break;
		case 1089:
			runner.copyFrom(this.frames[this.top]);
			break;
		case 1090:
			runner.copyFrom(this.frames[this.top]);
			break;
		case 1091:
			runner.copyFrom(this.frames[this.top]);
			break;
		case 1092:
			runner.copyFrom(this.frames[this.top]);
			break;
		case 1093:
			runner.copyFrom(this.frames[this.top]);
			break;
		case 1094:
			runner.copyFrom(this.frames[this.top]);
			break;
		case 1095:
			runner.copyFrom(this.frames[this.top]);
			break;


		// createCompoundExpression gets both operands at once, so only the comparison operator is
		// set afterwards.
		case 1096:
			runner.node = nf.createCompoundExpression(
					EExpressionType.simple_comparison_t,
					((TExpression) this.frames[(this.top - 2)].node),
					((TExpression) this.frames[this.top].node));
			((TExpression) runner.node)
					.setComparisonOperator(this.frames[(this.top - 1)].token);
			runner.node.setStartToken(this.frames[(this.top - 2)].node);
			runner.node.setEndToken(this.frames[this.top].node);
			break;
		// A bracketed list compared with a subquery: the list is built as in 1084, and the select
		// node at top is wrapped in its own subquery_t expression.
		case 1097:
			runner.node = nf
					.createExpression(EExpressionType.simple_comparison_t);
			listExpr = nf.createExpression(EExpressionType.list_t);
			((TExpression) listExpr)
					.setExprList(((TExpressionList) this.frames[(this.top - 3)].nodeList));
			listExpr.setStartToken(this.frames[(this.top - 4)].token);
			listExpr.setEndToken(this.frames[(this.top - 2)].token);
			((TExpression) runner.node).setLeftOperand(((TExpression) listExpr));
			((TExpression) runner.node)
					.setComparisonOperator(this.frames[(this.top - 1)].token);
			// subQuery, like listExpr, is assigned rather than declared here, and it reaches the
			// tree only as the right operand.
			subQuery = nf
					.createExpression(EExpressionType.subquery_t);
			((TExpression) subQuery)
					.setSubQueryNode(((TSelectSqlNode) this.frames[this.top].node));
			// The wrapper's start and end are both set from the select node, so it covers exactly
			// that node's text.
			subQuery.setStartToken(this.frames[this.top].node);
			subQuery.setEndToken(this.frames[this.top].node);
			((TExpression) runner.node).setRightOperand(((TExpression) subQuery));
			runner.node.setStartToken(this.frames[(this.top - 4)].token);
			runner.node.setEndToken(this.frames[this.top].node);
			break;
		// Four slots: left operand at top-3, comparison operator at top-2, quantifier token at
		// top-1 and right operand at top.
		case 1098:
			runner.node = nf
					.createExpression(EExpressionType.group_comparison_t);
			((TExpression) runner.node)
					.setLeftOperand(((TExpression) this.frames[(this.top - 3)].node));
			((TExpression) runner.node)
					.setComparisonOperator(this.frames[(this.top - 2)].token);
			((TExpression) runner.node).setQuantifier(this.frames[(this.top - 1)].token);
			((TExpression) runner.node)
					.setRightOperand(((TExpression) this.frames[this.top].node));
			runner.node.setStartToken(this.frames[(this.top - 3)].node);
			runner.node.setEndToken(this.frames[this.top].node);
			break;
		// The list-on-the-left form of 1098: the list takes three slots from top-5 to top-3, in
		// the same way as in 1085.
		case 1099:
			runner.node = nf
					.createExpression(EExpressionType.group_comparison_t);
			listExpr = nf.createExpression(EExpressionType.list_t);
			((TExpression) listExpr)
					.setExprList(((TExpressionList) this.frames[(this.top - 4)].nodeList));
			listExpr.setStartToken(this.frames[(this.top - 5)].token);
			listExpr.setEndToken(this.frames[(this.top - 3)].token);
			((TExpression) runner.node).setLeftOperand(((TExpression) listExpr));
			((TExpression) runner.node)
					.setComparisonOperator(this.frames[(this.top - 2)].token);
			((TExpression) runner.node).setQuantifier(this.frames[(this.top - 1)].token);
			((TExpression) runner.node)
					.setRightOperand(((TExpression) this.frames[this.top].node));
			runner.node.setStartToken(this.frames[(this.top - 5)].token);
			runner.node.setEndToken(this.frames[this.top].node);
			break;
		// Cases 1100 to 1105 have empty bodies, so nothing is assigned to runner for these rules.
		case 1100:
			break;
		case 1101:
			break;
		case 1102:
			break;
		case 1103:
			break;
		case 1104:
			break;
		case 1105:
			break;


		// Another pass-through of a single symbol.
		case 1106:
			runner.copyFrom(this.frames[this.top]);
			break;
		case 1107:
			// createNode takes the type id, the expression type, the operator token, the left
			// operand and the right operand; the unary forms pass null as the left operand.
			runner.node = nf
					.createNode(
							ENodeType.T_Expression.getId(),
							EExpressionType.unary_plus_t,
							this.frames[(this.top - 1)].token,
							null,
							((TExpression) this.frames[this.top].node));
			runner.node.setStartToken(this.frames[(this.top - 1)].token);
			runner.node.setEndToken(this.frames[this.top].node);
			break;
		case 1108:
			runner.node = nf
					.createNode(
							ENodeType.T_Expression.getId(),
							EExpressionType.unary_minus_t,
							this.frames[(this.top - 1)].token,
							null,
							((TExpression) this.frames[this.top].node));
			runner.node.setStartToken(this.frames[(this.top - 1)].token);
			runner.node.setEndToken(this.frames[this.top].node);
			break;
		case 1109:
			// Cases 1109 to 1113 share one binary shape: left at top-2, operator token at top-1,
			// right at top. Only the expression type differs, and the span runs from the left node
			// to the right node.
			runner.node = nf
					.createNode(
							ENodeType.T_Expression.getId(),
							EExpressionType.arithmetic_plus_t,
							this.frames[(this.top - 1)].token,
							((TExpression) this.frames[(this.top - 2)].node),
							((TExpression) this.frames[this.top].node));
			runner.node.setStartToken(this.frames[(this.top - 2)].node);
			runner.node.setEndToken(this.frames[this.top].node);
			break;
		case 1110:
			runner.node = nf
					.createNode(
							ENodeType.T_Expression.getId(),
							EExpressionType.arithmetic_minus_t,
							this.frames[(this.top - 1)].token,
							((TExpression) this.frames[(this.top - 2)].node),
							((TExpression) this.frames[this.top].node));
			runner.node.setStartToken(this.frames[(this.top - 2)].node);
			runner.node.setEndToken(this.frames[this.top].node);
			break;
		case 1111:
			runner.node = nf
					.createNode(
							ENodeType.T_Expression.getId(),
							EExpressionType.arithmetic_times_t,
							this.frames[(this.top - 1)].token,
							((TExpression) this.frames[(this.top - 2)].node),
							((TExpression) this.frames[this.top].node));
			runner.node.setStartToken(this.frames[(this.top - 2)].node);
			runner.node.setEndToken(this.frames[this.top].node);
			break;
		case 1112:
			runner.node = nf
					.createNode(
							ENodeType.T_Expression.getId(),
							EExpressionType.arithmetic_divide_t,
							this.frames[(this.top - 1)].token,
							((TExpression) this.frames[(this.top - 2)].node),
							((TExpression) this.frames[this.top].node));
			runner.node.setStartToken(this.frames[(this.top - 2)].node);
			runner.node.setEndToken(this.frames[this.top].node);
			break;
		case 1113:
			runner.node = nf
					.createNode(
							ENodeType.T_Expression.getId(),
							EExpressionType.arithmetic_compound_operator_t,
							this.frames[(this.top - 1)].token,
							((TExpression) this.frames[(this.top - 2)].node),
							((TExpression) this.frames[this.top].node));
			runner.node.setStartToken(this.frames[(this.top - 2)].node);
			runner.node.setEndToken(this.frames[this.top].node);
			break;
		// Reuses the node from top-1 instead of creating one. Only its end moves, out to the node
		// at top, so its start token stays as it was when that node was built.
		case 1114:
			runner.node = this.frames[(this.top - 1)].node;
			runner.node.setEndToken(this.frames[this.top].node);
			break;
		// Same binary shape as 1109, typed units_t.
		case 1115:
			runner.node = nf
					.createNode(
							ENodeType.T_Expression.getId(),
							EExpressionType.units_t,
							this.frames[(this.top - 1)].token,
							((TExpression) this.frames[(this.top - 2)].node),
							((TExpression) this.frames[this.top].node));
			runner.node.setStartToken(this.frames[(this.top - 2)].node);
			runner.node.setEndToken(this.frames[this.top].node);
			break;
		// Unary form like 1107, typed unary_prior_t.
		case 1116:
			runner.node = nf
					.createNode(
							ENodeType.T_Expression.getId(),
							EExpressionType.unary_prior_t,
							this.frames[(this.top - 1)].token,
							null,
							((TExpression) this.frames[this.top].node));
			runner.node.setStartToken(this.frames[(this.top - 1)].token);
			runner.node.setEndToken(this.frames[this.top].node);
			break;
		// 1117 and 1118 wrap a single leaf, a name or a constant, in a simple expression that
		// spans just that leaf.
		case 1117:
			runner.node = nf
					.createSimpleExpression(((TObjectName) this.frames[this.top].node));
			runner.node.setStartToken(this.frames[this.top].node);
			runner.node.setEndToken(this.frames[this.top].node);
			break;
		case 1118:
			runner.node = nf
					.createSimpleExpression(((TConstant) this.frames[this.top].node));
			runner.node.setStartToken(this.frames[this.top].node);
			runner.node.setEndToken(this.frames[this.top].node);
			break;
		case 1119:
			runner.copyFrom(this.frames[this.top]);
			break;
		// Wraps the function call node in a function_t expression whose span equals the call's own
		// span.
		case 1120:
			runner.node = nf.createExpression(EExpressionType.function_t);
			((TExpression) runner.node)
					.setFunctionCall(((TFunctionCall) this.frames[this.top].node));
			runner.node.setStartToken(this.frames[this.top].node);
			runner.node.setEndToken(this.frames[this.top].node);
			break;
		// The inner expression sits at top-1 between two tokens. The span takes both tokens, so
		// the brackets are included.
		case 1121:
			runner.node = nf.createCompoundExpression(
					EExpressionType.parenthesis_t,
					((TExpression) this.frames[(this.top - 1)].node), null);
			runner.node.setStartToken(this.frames[(this.top - 2)].token);
			runner.node.setEndToken(this.frames[this.top].token);
			// Ties the opening token to its closing token, which lets code holding either token
			// find the other.
			this.frames[(this.top - 2)].token.setLinkToken(this.frames[this.top].token);
			break;
		case 1122:
			// Wraps a case node in a case_t expression with the same span.
			runner.node = nf.createExpression(EExpressionType.case_t);
			((TExpression) runner.node)
					.setCaseExpression(((TCaseExpression) this.frames[this.top].node));
			runner.node.setStartToken(this.frames[this.top].node);
			runner.node.setEndToken(this.frames[this.top].node);
			break;
		// Wraps a select node in a subquery_t expression; 1158 does the same thing.
		case 1123:
			runner.node = nf.createExpression(EExpressionType.subquery_t);
			((TExpression) runner.node)
					.setSubQueryNode(((TSelectSqlNode) this.frames[this.top].node));
			runner.node.setStartToken(this.frames[this.top].node);
			runner.node.setEndToken(this.frames[this.top].node);
			break;
		case 1124:
			runner.copyFrom(this.frames[this.top]);
			break;

		// Builds an object_access_t node and sets only its span, from the token at top-6 to the
		// token at top; 1126 reaches one slot further back, to top-7.
		case 1125:
			runner.node = nf.createExpression(EExpressionType.object_access_t);
			runner.node.setStartToken(this.frames[(this.top - 6)].token);
			runner.node.setEndToken(this.frames[this.top].token);

			break;
		case 1126:

			runner.node = nf.createExpression(EExpressionType.object_access_t);
			runner.node.setStartToken(this.frames[(this.top - 7)].token);
			runner.node.setEndToken(this.frames[this.top].token);
			
			break;
		// Start is the token at top-1, ahead of the select node, so that token is included in the
		// span.
		case 1127:
			runner.node = nf.createExpression(EExpressionType.multiset_t);
			
			((TExpression) runner.node).setSubQueryNode(((TSelectSqlNode) this.frames[this.top].node));
			
			runner.node.setStartToken(this.frames[(this.top - 1)].token);
			runner.node.setEndToken(this.frames[this.top].node);
			break;
		// Cases 1128 and 1129, and 1136 to 1141, also set only a span on object_access_t; they
		// differ in how far back the start node lies, from top-2 to top-5.
		case 1128:
			runner.node = nf.createExpression(EExpressionType.object_access_t);
			runner.node.setStartToken(this.frames[(this.top - 2)].node);
			runner.node.setEndToken(this.frames[this.top].token);
			break;
		case 1129:
			runner.node = nf.createExpression(EExpressionType.object_access_t);
			runner.node.setStartToken(this.frames[(this.top - 2)].node);
			runner.node.setEndToken(this.frames[this.top].token);
			break;
		// Cases 1130 to 1132 build a list_t node with no children and cover three slots from token
		// to token.
		case 1130:
			runner.node = nf
					.createNode(
							ENodeType.T_Expression.getId(),
							EExpressionType.list_t, null, null,
							null);
			runner.node.setStartToken(this.frames[(this.top - 2)].token);
			runner.node.setEndToken(this.frames[this.top].token);
			break;
		case 1131:
			runner.node = nf
					.createNode(
							ENodeType.T_Expression.getId(),
							EExpressionType.list_t, null, null,
							null);
			runner.node.setStartToken(this.frames[(this.top - 2)].token);
			runner.node.setEndToken(this.frames[this.top].token);
			break;
		case 1132:
			runner.node = nf
					.createNode(
							ENodeType.T_Expression.getId(),
							EExpressionType.list_t, null, null,
							null);
			runner.node.setStartToken(this.frames[(this.top - 2)].token);
			runner.node.setEndToken(this.frames[this.top].token);
			break;
		// Collection constructors 1133 to 1135 pass the nodeList at top-1 as the fourth createNode
		// argument. The span starts at the token at top-3, and top-2 is not read.
		case 1133:
			runner.node = nf
					.createNode(
							ENodeType.T_Expression.getId(),
							EExpressionType.collection_constructor_set_t,
							null, this.frames[(this.top - 1)].nodeList,
							null);
			runner.node.setStartToken(this.frames[(this.top - 3)].token);
			runner.node.setEndToken(this.frames[this.top].token);
			break;
		case 1134:
			runner.node = nf
					.createNode(
							ENodeType.T_Expression.getId(),
							EExpressionType.collection_constructor_multiset_t,
							null, this.frames[(this.top - 1)].nodeList,
							null);
			runner.node.setStartToken(this.frames[(this.top - 3)].token);
			runner.node.setEndToken(this.frames[this.top].token);
			break;
		case 1135:
			runner.node = nf
					.createNode(
							ENodeType.T_Expression.getId(),
							EExpressionType.collection_constructor_list_t,
							null, this.frames[(this.top - 1)].nodeList,
							null);
			runner.node.setStartToken(this.frames[(this.top - 3)].token);
			runner.node.setEndToken(this.frames[this.top].token);

			break;
		case 1136:
			runner.node = nf.createExpression(EExpressionType.object_access_t);
			runner.node.setStartToken(this.frames[(this.top - 4)].node);
			runner.node.setEndToken(this.frames[this.top].token);
			break;
		case 1137:

			runner.node = nf.createExpression(EExpressionType.object_access_t);
			runner.node.setStartToken(this.frames[(this.top - 5)].node);
			runner.node.setEndToken(this.frames[this.top].token);

			break;
		case 1138:
			runner.node = nf.createExpression(EExpressionType.object_access_t);
			runner.node.setStartToken(this.frames[(this.top - 4)].node);
			runner.node.setEndToken(this.frames[this.top].token);
			break;
		case 1139:
			runner.node = nf.createExpression(EExpressionType.object_access_t);
			runner.node.setStartToken(this.frames[(this.top - 5)].node);
			runner.node.setEndToken(this.frames[this.top].token);

			break;
		case 1140:
			runner.node = nf.createExpression(EExpressionType.object_access_t);
			runner.node.setStartToken(this.frames[(this.top - 2)].node);
			runner.node.setEndToken(this.frames[this.top].token);
			break;
		case 1141:

			runner.node = nf.createExpression(EExpressionType.object_access_t);
			runner.node.setStartToken(this.frames[(this.top - 2)].node);
			runner.node.setEndToken(this.frames[this.top].token);

			break;
		// Starts an expression list with its first element; 1143 then grows it.
		case 1142:
			runner.nodeList = ((TExpressionList) nf
					.createNode(
							ENodeType.T_ExpressionList.getId(),
							((TExpression) this.frames[this.top].node)));
			break;
		// Left-recursive append: the list at top-2 is changed in place and passed up, and top-1 is
		// not read. For "a, b, c", one 1142 and two 1143 reductions leave one list holding three
		// expressions.
		case 1143:
			((TExpressionList) this.frames[(this.top - 2)].nodeList)
					.addExpression(((TExpression) this.frames[this.top].node));
			runner.nodeList = this.frames[(this.top - 2)].nodeList;
			break;
		// A T_Dummy node made from the token at top-2, with the node at top stored in node1 and
		// top-1 not read.
		case 1144:
			runner.node = nf
					.createNode(ENodeType.T_Dummy.getId(), this.frames[(this.top - 2)].token);
			((TDummy) runner.node).node1 = this.frames[this.top].node;
			runner.node.setStartToken(this.frames[(this.top - 2)].token);
			runner.node.setEndToken(this.frames[this.top].node);
			break;
		// This rule yields no node, so any later reader of its value gets null.
		case 1145:
			runner.node = null;
			break;
		// Cases 1146 to 1153 pass the child frame through unchanged.
		case 1146:
			runner.copyFrom(this.frames[this.top]);
			break;
		case 1147:
			runner.copyFrom(this.frames[this.top]);
			break;
		case 1148:
			runner.copyFrom(this.frames[this.top]);
			break;
		case 1149:
			runner.copyFrom(this.frames[this.top]);
			break;
		case 1150:
			runner.copyFrom(this.frames[this.top]);
			break;
		case 1151:
			runner.copyFrom(this.frames[this.top]);
			break;
		case 1152:
			runner.copyFrom(this.frames[this.top]);
			break;
		case 1153:
			runner.copyFrom(this.frames[this.top]);
			break;
		// Cases 1154 and 1155 wrap a one-part object name built from the token at top in a
		// T_InExpr node.
		case 1154:
			runner.node = nf
					.createNode(
							ENodeType.T_InExpr.getId(),
							nf.createObjectName(null, null, this.frames[this.top].token));
			runner.node.setStartToken(this.frames[this.top].token);
			runner.node.setEndToken(this.frames[this.top].token);
			break;
		case 1155:
			runner.node = nf
					.createNode(
							ENodeType.T_InExpr.getId(),
							nf.createObjectName(null, null, this.frames[this.top].token));
			runner.node.setStartToken(this.frames[this.top].token);
			runner.node.setEndToken(this.frames[this.top].token);
			break;
		// A two-part name: tokens at top-2 and top go in as the second and third arguments, and
		// the first is null.
		case 1156:
			runner.node = nf
					.createNode(
							ENodeType.T_InExpr.getId(),
							nf.createObjectName(null, this.frames[(this.top - 2)].token,
									this.frames[this.top].token));
			runner.node.setStartToken(this.frames[(this.top - 2)].token);
			runner.node.setEndToken(this.frames[this.top].token);
			break;
		// Wraps the bracketed nodeList at top-1 in a T_InExpr node spanning from the opening token
		// to the closing token.
		case 1157:
			runner.node = nf
					.createNode(
							ENodeType.T_InExpr.getId(),
							this.frames[(this.top - 1)].nodeList);
			runner.node.setStartToken(this.frames[(this.top - 2)].token);
			runner.node.setEndToken(this.frames[this.top].token);
			break;
		case 1158:
			runner.node = nf.createExpression(EExpressionType.subquery_t);
			((TExpression) runner.node)
					.setSubQueryNode(((TSelectSqlNode) this.frames[this.top].node));
			runner.node.setStartToken(this.frames[this.top].node);
			runner.node.setEndToken(this.frames[this.top].node);
			break;
		// Like 1165, this puts the nodeList from top-1 into a list_t expression that spans the two
		// tokens around it.
		case 1159:
			runner.node = nf
					.createNode(
							ENodeType.T_Expression.getId(),
							EExpressionType.list_t, null,
							this.frames[(this.top - 1)].nodeList, null);
			runner.node.setStartToken(this.frames[(this.top - 2)].token);
			runner.node.setEndToken(this.frames[this.top].token);
			break;
		// 1160 and 1161 repeat the leaf wrapping of 1118 and 1117.
		case 1160:
			runner.node = nf
					.createSimpleExpression(((TConstant) this.frames[this.top].node));
			runner.node.setStartToken(this.frames[this.top].node);
			runner.node.setEndToken(this.frames[this.top].node);
			break;
		case 1161:
			runner.node = nf
					.createSimpleExpression(((TObjectName) this.frames[this.top].node));
			runner.node.setStartToken(this.frames[this.top].node);
			runner.node.setEndToken(this.frames[this.top].node);
			break;
		// Same list start and in-place append as 1142 and 1143, for a second list rule.
		case 1162:
			runner.nodeList = ((TExpressionList) nf
					.createNode(
							ENodeType.T_ExpressionList.getId(),
							((TExpression) this.frames[this.top].node)));
			break;
		case 1163:
			((TExpressionList) this.frames[(this.top - 2)].nodeList)
					.addExpression(((TExpression) this.frames[this.top].node));
			runner.nodeList = this.frames[(this.top - 2)].nodeList;
			break;
		case 1164:
			runner.copyFrom(this.frames[this.top]);
			break;
		case 1165:
			runner.node = nf
					.createNode(
							ENodeType.T_Expression.getId(),
							EExpressionType.list_t, null,
							this.frames[(this.top - 1)].nodeList, null);
			runner.node.setStartToken(this.frames[(this.top - 2)].token);
			runner.node.setEndToken(this.frames[this.top].token);
			break;
		// A list_t with no elements that spans two adjacent tokens.
		case 1166:
			runner.node = nf
					.createNode(
							ENodeType.T_Expression.getId(),
							EExpressionType.list_t, null, null,
							null);
			runner.node.setStartToken(this.frames[(this.top - 1)].token);
			runner.node.setEndToken(this.frames[this.top].token);
			break;
		// Five slots: the token at top-4 starts the span, followed by the node at top-3, the
		// when-clause list at top-2, the node at top-1 and the closing token at top.
		case 1167:
			runner.node = nf
					.createNode(ENodeType.T_CaseExpression.getId(),
							this.frames[(this.top - 3)].node, this.frames[(this.top - 2)].nodeList, this.frames[(this.top - 1)].node);
			runner.node.setStartToken(this.frames[(this.top - 4)].token);
			runner.node.setEndToken(this.frames[this.top].token);
			break;
		// Appends with no separator slot: the list is at top-1 and the new item at top, and the
		// same list object is passed up.
		case 1168:
			((TWhenClauseItemList) this.frames[(this.top - 1)].nodeList)
					.addWhenClauseItem(((TWhenClauseItem) this.frames[this.top].node));
			runner.nodeList = this.frames[(this.top - 1)].nodeList;
			break;
		// Starts a when-clause list holding one item.
		case 1169:
			runner.nodeList = ((TWhenClauseItemList) nf
					.createNode(
							ENodeType.T_WhenClauseItemList.getId(),
							(TWhenClauseItem) this.frames[this.top].node));
			break;
		// The nodes at top-2 and top become the item's two parts, while the token at top-1 is not
		// read. The token at top-3 starts the span.
		case 1170:
			runner.node = nf
					.createNode(ENodeType.T_WhenClauseItem.getId(), this.frames[(this.top - 2)].node,
							this.frames[this.top].node);
			runner.node.setStartToken(this.frames[(this.top - 3)].token);
			runner.node.setEndToken(this.frames[this.top].node);
			break;
		// Cases 1171 to 1174 either pass the node at top up or yield null, so whatever reads these
		// results has to allow null.
		case 1171:
			runner.node = this.frames[this.top].node;
			break;
		case 1172:
			runner.node = null;
			break;
		case 1173:
			runner.node = this.frames[this.top].node;
			break;
		case 1174:
			runner.node = null;
			break;
		// The name comes from the token at top-1, and its end is pushed out to the node at top. No
		// start token is set in this case.
		case 1175:
			runner.node = nf.createObjectName(null, null,
					this.frames[(this.top - 1)].token);
			runner.node.setEndToken(this.frames[this.top].node);
			break;
		// Cases 1176 and 1177 build a two-part name from the tokens at top-2 and top. The factory
		// call builds it, and no span is set here.
		case 1176:
			runner.node = nf.createObjectName(null,
					this.frames[(this.top - 2)].token,
					this.frames[this.top].token);
			break;
		case 1177:
			runner.node = nf.createObjectName(null,
					this.frames[(this.top - 2)].token,
					this.frames[this.top].token);
			break;
		// Cases 1178 and 1179 use the same two-part name, shifted down one slot, with the node at
		// top giving the end.
		case 1178:
			runner.node = nf.createObjectName(null,
					this.frames[(this.top - 3)].token,
					this.frames[(this.top - 1)].token);
			runner.node.setEndToken(this.frames[this.top].node);
			break;
		case 1179:
			runner.node = nf.createObjectName(null,
					this.frames[(this.top - 3)].token,
					this.frames[(this.top - 1)].token);
			runner.node.setEndToken(this.frames[this.top].node);
			break;
		// A three-part name from the tokens at top-5, top-3 and top-1; the node at top only
		// extends the end.
		case 1180:
			runner.node = nf.createObjectName(
					this.frames[(this.top - 5)].token,
					this.frames[(this.top - 3)].token,
					this.frames[(this.top - 1)].token);
			runner.node.setEndToken(this.frames[this.top].node);
			break;
		// Cases 1181 to 1183, and 1185 to 1187, give createNode four, five or six name tokens at
		// every second slot. In 1183, for example, they are read from top-10, top-8, top-6, top-4,
		// top-2 and top, eleven slots in all.
		case 1181:
			runner.node = nf
					.createNode(
							ENodeType.T_ObjectName.getId(),
							this.frames[(this.top - 6)].token,
							this.frames[(this.top - 4)].token,
							this.frames[(this.top - 2)].token,
							this.frames[this.top].token);
			runner.node.setStartToken(this.frames[(this.top - 6)].token);
			runner.node.setEndToken(this.frames[this.top].token);
			break;
		case 1182:
			runner.node = nf
					.createNode(
							ENodeType.T_ObjectName.getId(),
							this.frames[(this.top - 8)].token,
							this.frames[(this.top - 6)].token,
							this.frames[(this.top - 4)].token,
							this.frames[(this.top - 2)].token,
							this.frames[this.top].token);
			runner.node.setStartToken(this.frames[(this.top - 8)].token);
			runner.node.setEndToken(this.frames[this.top].token);
			break;
		case 1183:
			runner.node = nf
					.createNode(
							ENodeType.T_ObjectName.getId(),
							this.frames[(this.top - 10)].token,
							this.frames[(this.top - 8)].token,
							this.frames[(this.top - 6)].token,
							this.frames[(this.top - 4)].token,
							this.frames[(this.top - 2)].token,
							this.frames[this.top].token);
			runner.node.setStartToken(this.frames[(this.top - 10)].token);
			runner.node.setEndToken(this.frames[this.top].token);
			break;
		// The same three tokens as 1180, but the span stops at the token at top-1, and the node at
		// top is not read.
		case 1184:
			runner.node = nf.createObjectName(
					this.frames[(this.top - 5)].token,
					this.frames[(this.top - 3)].token,
					this.frames[(this.top - 1)].token);
			runner.node.setStartToken(this.frames[(this.top - 5)].token);
			runner.node.setEndToken(this.frames[(this.top - 1)].token);
			break;
		case 1185:
			runner.node = nf
					.createNode(
							ENodeType.T_ObjectName.getId(),
							this.frames[(this.top - 6)].token,
							this.frames[(this.top - 4)].token,
							this.frames[(this.top - 2)].token,
							this.frames[this.top].token);
			runner.node.setStartToken(this.frames[(this.top - 6)].token);
			runner.node.setEndToken(this.frames[this.top].token);
			break;
		case 1186:
			runner.node = nf
					.createNode(
							ENodeType.T_ObjectName.getId(),
							this.frames[(this.top - 8)].token,
							this.frames[(this.top - 6)].token,
							this.frames[(this.top - 4)].token,
							this.frames[(this.top - 2)].token,
							this.frames[this.top].token);
			runner.node.setStartToken(this.frames[(this.top - 8)].token);
			runner.node.setEndToken(this.frames[this.top].token);
			break;

		case 1187:
			runner.node = nf
					.createNode(
							ENodeType.T_ObjectName.getId(),
							this.frames[(this.top - 10)].token,
							this.frames[(this.top - 8)].token,
							this.frames[(this.top - 6)].token,
							this.frames[(this.top - 4)].token,
							this.frames[(this.top - 2)].token,
							this.frames[this.top].token);
			runner.node.setStartToken(this.frames[(this.top - 10)].token);
			runner.node.setEndToken(this.frames[this.top].token);

			break;
		// Changes the existing name at top-2 instead of creating one: it attaches the token at
		// top-1 and the name at top as its dblink. It then widens that node's span to reach the
		// dblink name.
		case 1188:

			((TObjectName) this.frames[(this.top - 2)].node)
					.setAtsign(this.frames[(this.top - 1)].token);

			((TObjectName) this.frames[(this.top - 2)].node)
					.setDblink(((TObjectName) this.frames[this.top].node));
			runner.node = this.frames[(this.top - 2)].node;
			runner.node.setStartToken(this.frames[(this.top - 2)].node);
			runner.node.setEndToken(this.frames[this.top].node);

			break;
		case 1189:
			runner.copyFrom(this.frames[this.top]);
			break;
		// The dblink name at top-2 comes before a one-part name at top. Cases 1191 and 1192 add
		// parts at every second slot; in 1192 with top = 6, the dblink is frames[0] and the parts
		// are frames[2], frames[4] and frames[6].
		case 1190:
			runner.node = nf.createObjectName(null, null,
					this.frames[this.top].token);
			((TObjectName) runner.node).setDblink(((TObjectName) this.frames[(this.top - 2)].node));
			
			runner.node.setStartToken(this.frames[(this.top - 2)].node);
			runner.node.setEndToken(this.frames[this.top].token);
			break;
		case 1191:
			runner.node = nf.createObjectName(null,
					this.frames[(this.top - 2)].token,
					this.frames[this.top].token);
			((TObjectName) runner.node).setDblink(((TObjectName) this.frames[(this.top - 4)].node));
			
			runner.node.setStartToken(this.frames[(this.top - 4)].node);
			runner.node.setEndToken(this.frames[this.top].token);
			break;
		case 1192:
			runner.node = nf.createObjectName(
					this.frames[(this.top - 4)].token,
					this.frames[(this.top - 2)].token,
					this.frames[this.top].token);
			((TObjectName) runner.node).setDblink(((TObjectName) this.frames[(this.top - 6)].node));
			
			runner.node.setStartToken(this.frames[(this.top - 6)].node);
			runner.node.setEndToken(this.frames[this.top].token);
			break;
		// A one-part name from the token at top-2, with its end set to the node at top and top-1
		// not read.
		case 1193:
			runner.node = nf.createObjectName(null, null,
					this.frames[(this.top - 2)].token);
			runner.node.setEndToken(this.frames[this.top].node);
			break;
		// Subscripts holding two nodes, at top-3 and top-1, spanning from the token at top-4 to
		// the token at top; 1195 is the one-node form over three slots.
		case 1194:
			runner.node = nf
					.createNode(ENodeType.T_Subscripts.getId(), this.frames[(this.top - 3)].node,
							this.frames[(this.top - 1)].node);
			runner.node.setStartToken(this.frames[(this.top - 4)].token);
			runner.node.setEndToken(this.frames[this.top].token);
			break;
		case 1195:
			runner.node = nf
					.createNode(ENodeType.T_Subscripts.getId(), this.frames[(this.top - 1)].node);
			runner.node.setStartToken(this.frames[(this.top - 2)].token);
			runner.node.setEndToken(this.frames[this.top].token);
			break;
		// This rule yields no node.
		case 1196:

			runner.node = null;

			break;
		// Cases 1197 to 1204 pass the child frame through unchanged.
		case 1197:
			runner.copyFrom(this.frames[this.top]);
			break;
		case 1198:
			runner.copyFrom(this.frames[this.top]);
			break;
		case 1199:
			runner.copyFrom(this.frames[this.top]);
			break;
		case 1200:
			runner.copyFrom(this.frames[this.top]);
			break;
		case 1201:
			runner.copyFrom(this.frames[this.top]);
			break;
		case 1202:
			runner.copyFrom(this.frames[this.top]);
			break;
		case 1203:
			runner.copyFrom(this.frames[this.top]);
			break;
		case 1204:
			runner.copyFrom(this.frames[this.top]);
			break;

		// The function name is at top-3 and the window definition at top, and no argument list is
		// set. The second setEndToken call, given the window node, comes after the one given the
		// token at top-1.
		case 1205:
			runner.node = nf.createFunctionCall(EFunctionType.unknown_t,
					(TObjectName) this.frames[(this.top - 3)].node);
			((TFunctionCall) runner.node)
					.setWindowDef(((TWindowDef) this.frames[this.top].node));
			runner.node.setStartToken(this.frames[(this.top - 3)].node);
			runner.node.setEndToken(this.frames[(this.top - 1)].token);
			runner.node.setEndToken(this.frames[this.top].node);
			break;
		// Adds the argument list from top-2, which moves the name back to top-4.
		case 1206:
			runner.node = nf.createFunctionCall(EFunctionType.unknown_t,
					(TObjectName) this.frames[(this.top - 4)].node);
			((TFunctionCall) runner.node)
					.setArgs(((TExpressionList) this.frames[(this.top - 2)].nodeList));
			((TFunctionCall) runner.node)
					.setWindowDef(((TWindowDef) this.frames[this.top].node));
			runner.node.setStartToken(this.frames[(this.top - 4)].node);
			runner.node.setEndToken(this.frames[(this.top - 1)].token);
			runner.node.setEndToken(this.frames[this.top].node);
			break;
		// Cases 1207 and 1208 have one more slot than 1206, so the name is at top-5, and they mark
		// the aggregate as ALL or DISTINCT. The argument list stays at top-2 and the window
		// definition at top.
		case 1207:
			runner.node = nf.createFunctionCall(EFunctionType.unknown_t,
					(TObjectName) this.frames[(this.top - 5)].node);
			((TFunctionCall) runner.node).setAggregateType(EAggregateType.all);
			((TFunctionCall) runner.node)
					.setArgs(((TExpressionList) this.frames[(this.top - 2)].nodeList));
			((TFunctionCall) runner.node)
					.setWindowDef(((TWindowDef) this.frames[this.top].node));
			runner.node.setStartToken(this.frames[(this.top - 5)].node);
			runner.node.setEndToken(this.frames[(this.top - 1)].token);
			runner.node.setEndToken(this.frames[this.top].node);
			break;
		case 1208:
			runner.node = nf.createFunctionCall(EFunctionType.unknown_t,
					(TObjectName) this.frames[(this.top - 5)].node);
			((TFunctionCall) runner.node).setAggregateType(EAggregateType.distinct);
			((TFunctionCall) runner.node)
					.setArgs(((TExpressionList) this.frames[(this.top - 2)].nodeList));
			((TFunctionCall) runner.node)
					.setWindowDef(((TWindowDef) this.frames[this.top].node));
			runner.node.setStartToken(this.frames[(this.top - 5)].node);
			runner.node.setEndToken(this.frames[(this.top - 1)].token);
			runner.node.setEndToken(this.frames[this.top].node);
			break;


		// Rule numbers outside this block leave runner untouched.
		default:
			break;
		}
	}
}
