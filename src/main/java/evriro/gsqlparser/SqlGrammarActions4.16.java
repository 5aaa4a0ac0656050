/*
 * Turns reductions of a SQL grammar into syntax-tree values. reduceRule5 gets a rule number and
 * reads that rule's right-hand symbols from the value stack frames, where frames[top] is the
 * rightmost symbol and frames[top-k] lies k symbols to its left. It writes the result into runner.
 * Most rules build an expression node from operand nodes and operator tokens, then set its start
 * and end tokens from the leftmost and rightmost symbols. List rules create or extend an object
 * name list in runner.nodeList, and many rules pass one symbol's value straight through. The
 * method reads the shared fields frames, top, runner, tmpNode and auxNode, and never changes top.
 */
package evriro.gsqlparser;

import evriro.gsqlparser.nodes.ENodeType;
import evriro.gsqlparser.nodes.TExpression;
import evriro.gsqlparser.nodes.TExpressionList;
import evriro.gsqlparser.nodes.TIndirection;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TObjectNameList;
import evriro.gsqlparser.nodes.TSelectSqlNode;

/**
 * Holds one slice of the reduction actions. Every branch writes its result to runner, and each
 * list-append branch also changes the list object stored in frames[top-2].
 */
final class SqlGrammarActions4 extends TCustomParser {

	/**
	 * Semantic actions for grammar rules 2044 to 2209: builds the value of the
	 * reduced rule in {@code runner} from the value stack entries ending at
	 * {@code frames[top]}.
	 */
	private void reduceRule5(int ruleNo) {
		// Each branch reads a fixed number of frames below top, matching its rule's right-hand
		// side. An offset that is off by one attaches the wrong symbol, and the casts only fail
		// when that symbol has another type.
		switch (ruleNo) {
		// binary operator nodes: left operand, operator token, right operand
		case 2044:
		{
			// A three-symbol binary rule has the left operand at frames[top-2], the operator token
			// at frames[top-1] and the right operand at frames[top]. With top = 7 for a times b, a
			// is in frames[5], the operator in frames[6] and b in frames[7].
			runner.node = nf.createNode(ENodeType.T_Expression.getId(), EExpressionType.arithmetic_times_t, frames[top-1].token,
					((TExpression)frames[top-2].node),
					((TExpression)frames[top].node));
			// Start and end come from the operand nodes, so the span runs from the first token of
			// the left operand to the last token of the right one. Some other cases pass a token
			// to setStartToken instead of a node.
			runner.node.setStartToken(frames[top-2].node);
			runner.node.setEndToken(frames[top].node);
		}
			break;

		case 2045:
		{
			runner.node = nf.createNode(ENodeType.T_Expression.getId(), EExpressionType.arithmetic_divide_t, frames[top-1].token,
					((TExpression)frames[top-2].node),
					((TExpression)frames[top].node));
			runner.node.setStartToken(frames[top-2].node);
			runner.node.setEndToken(frames[top].node);
		}
			break;

		case 2046:
		{
			runner.node = nf.createNode(ENodeType.T_Expression.getId(), EExpressionType.arithmetic_modulo_t, frames[top-1].token,
					((TExpression)frames[top-2].node),
					((TExpression)frames[top].node));
			runner.node.setStartToken(frames[top-2].node);
			runner.node.setEndToken(frames[top].node);
		}
			break;

		case 2047:
		{
			// Same layout as 2044; only the expression type differs, and the operand order fixes
			// which side is left.
			runner.node = nf.createNode(ENodeType.T_Expression.getId(), EExpressionType.concatenate_t, frames[top-1].token,
					((TExpression)frames[top-2].node),
					((TExpression)frames[top].node));
			runner.node.setStartToken(frames[top-2].node);
			runner.node.setEndToken(frames[top].node);
		}
			break;

		case 2048:
		{
			runner.node = nf.createNode(ENodeType.T_Expression.getId(), EExpressionType.exponentiate_t, frames[top-1].token,
					((TExpression)frames[top-2].node),
					((TExpression)frames[top].node));
			runner.node.setStartToken(frames[top-2].node);
			runner.node.setEndToken(frames[top].node);
		}
			break;

		// simple expression wrapping an object name built from a single token
		case 2049:
		{
			// The token becomes an object name with null for both qualifier arguments, and that
			// name is wrapped in a simple expression. Both ends of the span are the same token.
			runner.node = nf.createSimpleExpression(nf
					.createObjectName(null,null,frames[top].token));
			runner.node.setStartToken(frames[top].token);
			runner.node.setEndToken(frames[top].token);
		}
			break;

		case 2050:
		{
			// Unlike the binary cases above, the operator token is stored with
			// setComparisonOperator after the node is built, not passed when it is built.
			runner.node = nf.createExpression(EExpressionType.simple_comparison_t,
					((TExpression)frames[top-2].node),
					((TExpression)frames[top].node));
			((TExpression)runner.node).setComparisonOperator(frames[top-1].token);
			runner.node.setStartToken(frames[top-2].node);
			runner.node.setEndToken(frames[top].node);
			
		}
			break;

		// parenthesized expression list compared with a subquery
		case 2051:
		{
			// Five symbols are used: frames[top-4] and frames[top-2] are the tokens around the
			// list, frames[top-3] holds the expression list, frames[top-1] is the comparison
			// operator and frames[top] is the subquery. With top = 12 they fill frames[8] to
			// frames[12].
			runner.node = nf.createExpression(EExpressionType.simple_comparison_t);
			// The list is wrapped in a list_t expression so it can be the left operand. Its span
			// is set from the enclosing tokens, not from the list items.
			tmpNode = nf.createExpression(EExpressionType.list_t);
			((TExpression)tmpNode).setExprList(((TExpressionList)frames[top-3].nodeList));
			tmpNode.setStartToken(frames[top-4].token);
			tmpNode.setEndToken(frames[top-2].token);
			((TExpression)runner.node).setLeftOperand((TExpression)tmpNode);
			// The subquery node is wrapped in a subquery_t expression whose span equals the
			// subquery node's own span.
			auxNode = nf.createExpression(EExpressionType.subquery_t);
			((TExpression)auxNode).setSubQueryNode(((TSelectSqlNode)frames[top].node));
			auxNode.setStartToken(frames[top].node);
			auxNode.setEndToken(frames[top].node);
			((TExpression)runner.node).setRightOperand((TExpression)auxNode);
			((TExpression)runner.node).setComparisonOperator(frames[top-1].token);
			// The whole comparison starts at the token before the list and ends with the subquery.
			runner.node.setStartToken(frames[top-4].token);
			runner.node.setEndToken(frames[top].node);
		}
			break;

		// null tests
		case 2052:
		{
			// frames[top-1] is not stored. Only the operand and the final token are kept, and the
			// span ends at that token rather than at a node.
			runner.node = nf.createExpression(EExpressionType.null_t);
			((TExpression)runner.node).setLeftOperand(((TExpression)frames[top-2].node));
			((TExpression)runner.node).setOperatorToken(frames[top].token);
			runner.node.setStartToken(frames[top-2].node);
			runner.node.setEndToken(frames[top].token);
		}
			break;

		case 2053:
		{
			// Four symbols: operand at frames[top-3], frames[top-2] not stored, NOT token at
			// frames[top-1] and operator token at frames[top].
			runner.node = nf.createExpression(EExpressionType.null_t);
			((TExpression)runner.node).setLeftOperand(((TExpression)frames[top-3].node));
			((TExpression)runner.node).setNotToken(frames[top-1].token);
			((TExpression)runner.node).setOperatorToken(frames[top].token);

			runner.node.setStartToken(frames[top-3].node);
			runner.node.setEndToken(frames[top].token);

		}
			break;

		case 2054:
		{
			// Two-symbol form: the operand is followed directly by the operator token, which also
			// ends the span.
			runner.node = nf.createExpression(EExpressionType.null_t);
			((TExpression)runner.node).setLeftOperand(((TExpression)frames[top-1].node));
			((TExpression)runner.node).setOperatorToken(frames[top].token);
			runner.node.setStartToken(frames[top-1].node);
			runner.node.setEndToken(frames[top].token);

		}
			break;

		case 2055:
		{
			// Same two-symbol layout and result shape as 2054.
			runner.node = nf.createExpression(EExpressionType.null_t);
			((TExpression)runner.node).setLeftOperand(((TExpression)frames[top-1].node));
			((TExpression)runner.node).setOperatorToken(frames[top].token);
			runner.node.setStartToken(frames[top-1].node);
			runner.node.setEndToken(frames[top].token);

		}
			break;

		// operator given as a node; its start token is the operator token
		case 2056:
		{
			// The operator arrives as a parsed node, so the operator token is that node's first
			// token. If the operator spans several tokens, only the first is kept as the operator
			// token, while the span still runs across both operands.
			runner.node = nf.createCompoundExpression(EExpressionType.unknown_t,
					((TExpression)frames[top-2].node),((TExpression)frames[top].node));
			((TExpression)runner.node).setOperatorToken(frames[top-1].node.getStartToken());
			runner.node.setStartToken(frames[top-2].node);
			runner.node.setEndToken(frames[top].node);			
		}
			break;

		case 2057:
		{
			// Prefix form: the left operand is null and the span starts at the operator node
			// instead of at an operand.
			runner.node = nf.createCompoundExpression(EExpressionType.unary_left_unknown_t,
					null,((TExpression)frames[top].node));
			((TExpression)runner.node).setOperatorToken(frames[top-1].node.getStartToken());
			runner.node.setStartToken(frames[top-1].node);
			runner.node.setEndToken(frames[top].node);			
		}
			break;

		// bitwise left shift
		case 2058:
		{
			runner.node = nf.createNode(ENodeType.T_Expression.getId(), EExpressionType.left_shift_t, frames[top-1].token,
					((TExpression)frames[top-2].node),
					((TExpression)frames[top].node));
			runner.node.setStartToken(frames[top-2].node);
			runner.node.setEndToken(frames[top].node);
		}
			break;

		// bitwise right shift
		case 2059:
		{
			runner.node = nf.createNode(ENodeType.T_Expression.getId(), EExpressionType.right_shift_t, frames[top-1].token,
					((TExpression)frames[top-2].node),
					((TExpression)frames[top].node));
			runner.node.setStartToken(frames[top-2].node);
			runner.node.setEndToken(frames[top].node);
		}
			break;

		// factorial: operand followed by the operator token
		case 2060:
		{
			// The right operand is null, and the span ends at the operator token rather than at a
			// node.
			runner.node = nf.createNode(ENodeType.T_Expression.getId(), EExpressionType.unary_factorial_t, frames[top].token,
					((TExpression)frames[top-1].node),null);
			runner.node.setStartToken(frames[top-1].node);
			runner.node.setEndToken( frames[top].token);
		}
			break;

		// absolute value: operator token followed by the operand
		case 2061:
		{
			// Mirrors 2060: the left operand is null and the span starts at the operator token.
			runner.node = nf.createNode(ENodeType.T_Expression.getId(), EExpressionType.unary_absolutevalue_t, frames[top-1].token,
					null,
					((TExpression)frames[top].node));
			runner.node.setStartToken(frames[top-1].token);
			runner.node.setEndToken(frames[top].node);

		}
			break;

		case 2062:
		{
			// Logical operators get their operands and operator token through setters after
			// creation, not through the creation call used in the arithmetic cases. The
			// three-symbol layout is the same as 2044.
			runner.node = nf
					.createExpression(EExpressionType.logical_and_t);
			((TExpression)runner.node).setLeftOperand(((TExpression)frames[top-2].node));
			((TExpression)runner.node).setRightOperand(((TExpression)frames[top].node));
			((TExpression)runner.node).setOperatorToken(frames[top-1].token);
			runner.node.setStartToken(frames[top-2].node);
			runner.node.setEndToken(frames[top].node);
		}
			break;

		case 2063:
		{
			// Same three-symbol layout and setters as 2062, with only the expression type changed.
			runner.node = nf.createExpression(EExpressionType.logical_or_t);
			((TExpression)runner.node).setLeftOperand(((TExpression)frames[top-2].node));
			((TExpression)runner.node).setRightOperand(((TExpression)frames[top].node));
			((TExpression)runner.node).setOperatorToken(frames[top-1].token);
			runner.node.setStartToken(frames[top-2].node);
			runner.node.setEndToken(frames[top].node);
		}
			break;

		// pattern matching, with optional NOT token and escape operand
		case 2064:
		{
			// Basic three-symbol form; the escape operand and NOT token are left unset.
			runner.node = nf.createExpression(EExpressionType.pattern_matching_t);
			((TExpression)runner.node).setLeftOperand(((TExpression)frames[top-2].node));
			((TExpression)runner.node).setRightOperand(((TExpression)frames[top].node));
			((TExpression)runner.node).setOperatorToken(frames[top-1].token);
			runner.node.setStartToken(frames[top-2].node);
			runner.node.setEndToken(frames[top].node);
		}
			break;

		case 2065:
		{
			// Five symbols: left at frames[top-4], operator at frames[top-3], pattern at
			// frames[top-2], frames[top-1] not stored and escape operand at frames[top]. The span
			// therefore ends at the escape operand.
			runner.node = nf.createExpression(EExpressionType.pattern_matching_t);
			((TExpression)runner.node).setLeftOperand(((TExpression)frames[top-4].node));
			((TExpression)runner.node).setRightOperand(((TExpression)frames[top-2].node));
			((TExpression)runner.node).setLikeEscapeOperand(((TExpression)frames[top].node));
			((TExpression)runner.node).setOperatorToken(frames[top-3].token);
			runner.node.setStartToken(frames[top-4].node);
			runner.node.setEndToken(frames[top].node);
		}
			break;

		case 2066:
		{
			// NOT comes before the operator: left at frames[top-3], NOT at frames[top-2], operator
			// at frames[top-1] and pattern at frames[top].
			runner.node = nf.createExpression(EExpressionType.pattern_matching_t);
			((TExpression)runner.node).setLeftOperand(((TExpression)frames[top-3].node));
			((TExpression)runner.node).setRightOperand(((TExpression)frames[top].node));
			((TExpression)runner.node).setNotToken(frames[top-2].token);
			((TExpression)runner.node).setOperatorToken(frames[top-1].token);
			runner.node.setStartToken(frames[top-3].node);
			runner.node.setEndToken(frames[top].node);
		}
			break;

		case 2067:
		{
			// Six symbols combine the NOT and escape forms. With top = 9, left is frames[4], NOT
			// is frames[5], operator is frames[6], pattern is frames[7], frames[8] is not stored
			// and the escape operand is frames[9].
			runner.node = nf.createExpression(EExpressionType.pattern_matching_t);
			((TExpression)runner.node).setLeftOperand(((TExpression)frames[top-5].node));
			((TExpression)runner.node).setRightOperand(((TExpression)frames[top-2].node));
			((TExpression)runner.node).setLikeEscapeOperand(((TExpression)frames[top].node));
			((TExpression)runner.node).setNotToken(frames[top-4].token);
			((TExpression)runner.node).setOperatorToken(frames[top-3].token);
			runner.node.setStartToken(frames[top-5].node);
			runner.node.setEndToken(frames[top].node);
		}
			break;

		case 2068:
		{
			// Repeats the 2064 to 2067 layouts for another rule group, and the node has the same
			// shape.
			runner.node = nf.createExpression(EExpressionType.pattern_matching_t);
			((TExpression)runner.node).setLeftOperand(((TExpression)frames[top-2].node));
			((TExpression)runner.node).setRightOperand(((TExpression)frames[top].node));
			((TExpression)runner.node).setOperatorToken(frames[top-1].token);
			runner.node.setStartToken(frames[top-2].node);
			runner.node.setEndToken(frames[top].node);
		}
			break;

		case 2069:
		{
			runner.node = nf.createExpression(EExpressionType.pattern_matching_t);
			((TExpression)runner.node).setLeftOperand(((TExpression)frames[top-4].node));
			((TExpression)runner.node).setRightOperand(((TExpression)frames[top-2].node));
			((TExpression)runner.node).setLikeEscapeOperand(((TExpression)frames[top].node));
			((TExpression)runner.node).setOperatorToken(frames[top-3].token);
			runner.node.setStartToken(frames[top-4].node);
			runner.node.setEndToken(frames[top].node);
		}
			break;

		case 2070:
		{
			runner.node = nf.createExpression(EExpressionType.pattern_matching_t);
			((TExpression)runner.node).setLeftOperand(((TExpression)frames[top-3].node));
			((TExpression)runner.node).setRightOperand(((TExpression)frames[top].node));
			((TExpression)runner.node).setNotToken(frames[top-2].token);
			((TExpression)runner.node).setOperatorToken(frames[top-1].token);
			runner.node.setStartToken(frames[top-3].node);
			runner.node.setEndToken(frames[top].node);
		}
			break;

		case 2071:
		{
			runner.node = nf.createExpression(EExpressionType.pattern_matching_t);
			((TExpression)runner.node).setLeftOperand(((TExpression)frames[top-5].node));
			((TExpression)runner.node).setRightOperand(((TExpression)frames[top-2].node));
			((TExpression)runner.node).setLikeEscapeOperand(((TExpression)frames[top].node));
			((TExpression)runner.node).setNotToken(frames[top-4].token);
			((TExpression)runner.node).setOperatorToken(frames[top-3].token);
			runner.node.setStartToken(frames[top-5].node);
			runner.node.setEndToken(frames[top].node);
		}
			break;

		case 2072:
		{
			// A third group with the same four layouts as 2064 to 2067.
			runner.node = nf.createExpression(EExpressionType.pattern_matching_t);
			((TExpression)runner.node).setLeftOperand(((TExpression)frames[top-2].node));
			((TExpression)runner.node).setRightOperand(((TExpression)frames[top].node));
			((TExpression)runner.node).setOperatorToken(frames[top-1].token);
			runner.node.setStartToken(frames[top-2].node);
			runner.node.setEndToken(frames[top].node);
		}
			break;

		case 2073:
		{
			runner.node = nf.createExpression(EExpressionType.pattern_matching_t);
			((TExpression)runner.node).setLeftOperand(((TExpression)frames[top-4].node));
			((TExpression)runner.node).setRightOperand(((TExpression)frames[top-2].node));
			((TExpression)runner.node).setLikeEscapeOperand(((TExpression)frames[top].node));
			((TExpression)runner.node).setOperatorToken(frames[top-3].token);
			runner.node.setStartToken(frames[top-4].node);
			runner.node.setEndToken(frames[top].node);
		}
			break;

		case 2074:
		{
			runner.node = nf.createExpression(EExpressionType.pattern_matching_t);
			((TExpression)runner.node).setLeftOperand(((TExpression)frames[top-3].node));
			((TExpression)runner.node).setRightOperand(((TExpression)frames[top].node));
			((TExpression)runner.node).setNotToken(frames[top-2].token);
			((TExpression)runner.node).setOperatorToken(frames[top-1].token);
			runner.node.setStartToken(frames[top-3].node);
			runner.node.setEndToken(frames[top].node);
		}
			break;

		case 2075:
		{
			runner.node = nf.createExpression(EExpressionType.pattern_matching_t);
			((TExpression)runner.node).setLeftOperand(((TExpression)frames[top-5].node));
			((TExpression)runner.node).setRightOperand(((TExpression)frames[top-2].node));
			((TExpression)runner.node).setLikeEscapeOperand(((TExpression)frames[top].node));
			((TExpression)runner.node).setNotToken(frames[top-4].token);
			((TExpression)runner.node).setOperatorToken(frames[top-3].token);
			runner.node.setStartToken(frames[top-5].node);
			runner.node.setEndToken(frames[top].node);
		}
			break;

		case 2076:
		{
			// Four symbols: an unstored symbol at frames[top-1] sits between the operator at
			// frames[top-2] and the pattern at frames[top].
			runner.node = nf.createExpression(EExpressionType.pattern_matching_t);
			((TExpression)runner.node).setLeftOperand(((TExpression)frames[top-3].node));
			((TExpression)runner.node).setRightOperand(((TExpression)frames[top].node));
			((TExpression)runner.node).setOperatorToken(frames[top-2].token);
			runner.node.setStartToken(frames[top-3].node);
			runner.node.setEndToken(frames[top].node);
		}
			break;

		case 2077:
		{
			// Six symbols: left at frames[top-5], operator at frames[top-4], frames[top-3] not
			// stored, pattern at frames[top-2], frames[top-1] not stored and escape operand at
			// frames[top].
			runner.node = nf.createExpression(EExpressionType.pattern_matching_t);
			((TExpression)runner.node).setLeftOperand(((TExpression)frames[top-5].node));
			((TExpression)runner.node).setRightOperand(((TExpression)frames[top-2].node));
			((TExpression)runner.node).setLikeEscapeOperand(((TExpression)frames[top].node));
			((TExpression)runner.node).setOperatorToken(frames[top-4].token);
			runner.node.setStartToken(frames[top-5].node);
			runner.node.setEndToken(frames[top].node);
		}
			break;

		case 2078:
		{
			// Five symbols: NOT at frames[top-3] before the operator at frames[top-2], then an
			// unstored symbol before the pattern at frames[top].
			runner.node = nf.createExpression(EExpressionType.pattern_matching_t);
			((TExpression)runner.node).setLeftOperand(((TExpression)frames[top-4].node));
			((TExpression)runner.node).setRightOperand(((TExpression)frames[top].node));
			((TExpression)runner.node).setNotToken(frames[top-3].token);
			((TExpression)runner.node).setOperatorToken(frames[top-2].token);
			runner.node.setStartToken(frames[top-4].node);
			runner.node.setEndToken(frames[top].node);
		}
			break;

		case 2079:
		{
			// Seven symbols, the widest rule in this method. With top = 20, left is frames[14],
			// NOT is frames[15], operator is frames[16], frames[17] is not stored, pattern is
			// frames[18], frames[19] is not stored and the escape operand is frames[20].
			runner.node = nf.createExpression(EExpressionType.pattern_matching_t);
			((TExpression)runner.node).setLeftOperand(((TExpression)frames[top-6].node));
			((TExpression)runner.node).setRightOperand(((TExpression)frames[top-2].node));
			((TExpression)runner.node).setLikeEscapeOperand(((TExpression)frames[top].node));
			((TExpression)runner.node).setNotToken(frames[top-5].token);
			((TExpression)runner.node).setOperatorToken(frames[top-4].token);
			runner.node.setStartToken(frames[top-6].node);
			runner.node.setEndToken(frames[top].node);
		}
			break;

		// IS [NOT] DISTINCT FROM
		case 2080:
		{

			// Five symbols: operator token at frames[top-3], with frames[top-2] and frames[top-1]
			// not stored. Only the two operands and that token describe the node.
			runner.node = nf.createCompoundExpression(
					EExpressionType.is_distinct_from_t,
					((TExpression)frames[top-4].node),
					((TExpression)frames[top].node));
			((TExpression)runner.node).setOperatorToken(frames[top-3].token);
			runner.node.setStartToken(frames[top-4].node);
			runner.node.setEndToken(frames[top].node);	

		}
			break;

		case 2081:
		{
			// Here the NOT token at frames[top-3] follows the operator token at frames[top-4], the
			// reverse of the pattern-matching cases, where NOT comes first. frames[top-2] and
			// frames[top-1] are not stored.
			runner.node = nf.createCompoundExpression(
					EExpressionType.is_distinct_from_t,
					((TExpression)frames[top-5].node),
					((TExpression)frames[top].node));
			((TExpression)runner.node).setNotToken(frames[top-3].token);
			((TExpression)runner.node).setOperatorToken(frames[top-4].token);
			runner.node.setStartToken(frames[top-5].node);
			runner.node.setEndToken(frames[top].node);	
		}
			break;

		// start a new object name list
		case 2082:
		{
			
			// Starts a list from one object name; later append rules extend this same list object.
			runner.nodeList = (TObjectNameList)nf.createNode(
					ENodeType.T_ObjectNameList.getId(),
					((TObjectName)frames[top].node));
		}
			break;

		// append to an existing object name list
		case 2083:
		{
			((TObjectNameList)frames[top-2].nodeList).addObjectName(((TObjectName)frames[top].node));
			// The list from the left-hand list symbol is changed in place and handed up unchanged,
			// so all appends add to one growing list. For three names, the start rule makes a
			// one-item list and two appends bring it to three items in source order. Repeated
			// names are not checked here, and frames[top-1] is not stored.
			runner.nodeList = frames[top-2].nodeList;
		}
			break;

		// runner takes on the value held by the single right-hand symbol.
		case 2084:
		{
			runner.copyFrom(frames[top]);			
		}
			break;

		case 2085:
		{
			// Unlike the single-token name cases further down, this name gets its start and end
			// tokens set here.
			runner.node = nf.createObjectName(null,null,frames[top].token);
			runner.node.setStartToken(frames[top].token);				
			runner.node.setEndToken(frames[top].token);
		}
			break;

		// object name followed by an indirection
		case 2086:
		{
			// frames[top] holds the indirection node, which is wrapped in a T_Indirection node and
			// attached to the name. The span runs from the name token to the end of that node.
			runner.node = nf.createObjectName(null,null,frames[top-1].token);
			((TObjectName)runner.node).setIndirection((TIndirection)nf.createNode(ENodeType.T_Indirection.getId(),frames[top].node));
			runner.node.setStartToken(frames[top-1].token);
			runner.node.setEndToken(frames[top].node);
		}
			break;

		case 2087:
		{
			runner.copyFrom(frames[top]);			
		}
			break;

		case 2088:
		{
			runner.copyFrom(frames[top]);			
		}
			break;

		case 2089:
		{
			// Same list start as 2082, for another list rule.
			runner.nodeList = (TObjectNameList)nf.createNode(
					ENodeType.T_ObjectNameList.getId(),
					((TObjectName)frames[top].node));
		}
			break;

		case 2090:
		{
			((TObjectNameList)frames[top-2].nodeList).addObjectName(((TObjectName)frames[top].node));
			runner.nodeList = frames[top-2].nodeList;
		}
			break;

		case 2091:
		{
			((TObjectNameList)frames[top-2].nodeList).addObjectName(((TObjectName)frames[top].node));
			runner.nodeList = frames[top-2].nodeList;
		}
			break;

		case 2092:
		{
			runner.nodeList = (TObjectNameList)nf.createNode(
					ENodeType.T_ObjectNameList.getId(),
					((TObjectName)frames[top].node));
		}
			break;

		case 2093:
		{
			runner.nodeList = (TObjectNameList)nf.createNode(
					ENodeType.T_ObjectNameList.getId(),
					((TObjectName)frames[top].node));
		}
			break;

		case 2094:
		{
			((TObjectNameList)frames[top-2].nodeList).addObjectName(((TObjectName)frames[top].node));
			runner.nodeList = frames[top-2].nodeList;
		}
			break;

		case 2095:
		{
			runner.nodeList = (TObjectNameList)nf.createNode(
					ENodeType.T_ObjectNameList.getId(),
					((TObjectName)frames[top].node));
		}
			break;

		case 2096:
		{
			((TObjectNameList)frames[top-2].nodeList).addObjectName(((TObjectName)frames[top].node));
			runner.nodeList = frames[top-2].nodeList;
		}
			break;

		case 2097:
		{
			runner.copyFrom(frames[top]);			
		}
			break;

		case 2098:
		{
			runner.copyFrom(frames[top]);			
		}
			break;

		// object name made from a single token
		case 2099:
		{
			// The name is built from the one token, and this case sets no start or end token
			// itself, unlike 2085.
			runner.node = nf
					.createObjectNameWithPart(frames[top].token);
		}
			break;

		case 2100:
		{
			runner.node = nf
					.createObjectNameWithPart(frames[top].token);
			
		}
			break;

		case 2101:
		{
			// Same as 2100, but the name is also given object type 19; no other case in this
			// method sets an object type.
			runner.node = nf
					.createObjectNameWithPart(frames[top].token);
			((TObjectName)runner.node).setObjectType(19);
		}
			break;

		case 2102:
		{
			runner.copyFrom(frames[top]);			
		}
			break;

		case 2103:
		{
			runner.copyFrom(frames[top]);			
		}
			break;

		case 2104:
		{
			runner.copyFrom(frames[top]);			
		}
			break;

		case 2105:
		{
			runner.node = nf
					.createObjectNameWithPart(frames[top].token);			
		}
			break;

		case 2106:
		{
			runner.node = nf
					.createObjectNameWithPart(frames[top].token);
		}
			break;

		// constants
		case 2107:
		{
			// The integer constant's span is exactly its one token.
			runner.node = nf.createConstant(frames[top].token,ENodeType.T_Constant_Integer);
			runner.node.setStartToken(frames[top].token);
			runner.node.setEndToken( frames[top].token);
		}
			break;

		case 2108:
		{
			// Rules 2108 to 2110 all produce string constants from their single token.
			runner.node = nf
					.createConstant(frames[top].token, ENodeType.T_Constant_String);
			runner.node.setStartToken(frames[top].token);
			runner.node.setEndToken( frames[top].token);
			
		}
			break;

		case 2109:
		{
			runner.node = nf
					.createConstant(frames[top].token, ENodeType.T_Constant_String);
			runner.node.setStartToken(frames[top].token);
			runner.node.setEndToken( frames[top].token);
			
		}
			break;

		case 2110:
		{
			runner.node = nf
					.createConstant(frames[top].token, ENodeType.T_Constant_String);
			runner.node.setStartToken(frames[top].token);
			runner.node.setEndToken( frames[top].token);
			
		}
			break;

		case 2111:
		{
			// Float constant with the same single-token span.
			runner.node = nf
					.createConstant(frames[top].token, ENodeType.T_Constant_Float);
			runner.node.setStartToken(frames[top].token);
			runner.node.setEndToken( frames[top].token);
			
		}
			break;

		case 2112:
		{
			runner.copyFrom(frames[top]);			
		}
			break;

		// empty rule: no token
		case 2113:
		{
			// Only token is cleared. node and nodeList are not changed by this case, so they keep
			// whatever runner already held.
			runner.token = null;
		}
			break;

		case 2114:
		{
			runner.copyFrom(frames[top]);			
		}
			break;

		case 2115:
		{
			runner.copyFrom(frames[top]);			
		}
			break;

		case 2116:
		{
			runner.copyFrom(frames[top]);			
		}
			break;

		case 2117:
		{
			// Single-token object name; again no span tokens are set in this case.
			runner.node = nf
					.createObjectNameWithPart(frames[top].token);			
		}
			break;

		case 2118:
		{
			runner.node = nf
					.createObjectNameWithPart(frames[top].token);			
		}
			break;

		case 2119:
		{
			runner.node = nf
					.createObjectNameWithPart(frames[top].token);			
		}
			break;

		case 2120:
		{
			runner.copyFrom(frames[top]);			
		}
			break;

		case 2121:
		{
			runner.copyFrom(frames[top]);			
		}
			break;

		case 2122:
		{
			runner.copyFrom(frames[top]);			
		}
			break;

		case 2123:
		{
			runner.node = nf
					.createObjectNameWithPart(frames[top].token);			
		}
			break;

		case 2124:
		{
			runner.node = nf
					.createObjectNameWithPart(frames[top].token);			
		}
			break;

		case 2125:
		{
			runner.node = nf
					.createObjectNameWithPart(frames[top].token);			
		}
			break;

		case 2126:
		{
			runner.node = nf
					.createObjectNameWithPart(frames[top].token);			
		}
			break;

		// pass the value of the single right-hand symbol through
		case 2127:
		{
			runner.copyFrom(frames[top]);			
		}
			break;

		case 2128:
		{
			// Rules 2127 to 2209 are 83 pass-through rules with identical bodies. Each keeps the
			// value of its one right-hand symbol, so these rules add no node of their own to the
			// tree.
			runner.copyFrom(frames[top]);			
		}
			break;

		case 2129:
		{
			runner.copyFrom(frames[top]);			
		}
			break;

		case 2130:
		{
			runner.copyFrom(frames[top]);			
		}
			break;

		case 2131:
		{
			runner.copyFrom(frames[top]);			
		}
			break;

		case 2132:
		{
			runner.copyFrom(frames[top]);			
		}
			break;

		case 2133:
		{
			runner.copyFrom(frames[top]);			
		}
			break;

		case 2134:
		{
			runner.copyFrom(frames[top]);			
		}
			break;

		case 2135:
		{
			runner.copyFrom(frames[top]);			
		}
			break;

		case 2136:
		{
			runner.copyFrom(frames[top]);			
		}
			break;

		case 2137:
		{
			runner.copyFrom(frames[top]);			
		}
			break;

		case 2138:
		{
			runner.copyFrom(frames[top]);			
		}
			break;

		case 2139:
		{
			runner.copyFrom(frames[top]);			
		}
			break;

		case 2140:
		{
			runner.copyFrom(frames[top]);			
		}
			break;

		case 2141:
		{
			runner.copyFrom(frames[top]);			
		}
			break;

		case 2142:
		{
			runner.copyFrom(frames[top]);			
		}
			break;

		case 2143:
		{
			runner.copyFrom(frames[top]);			
		}
			break;

		case 2144:
		{
			runner.copyFrom(frames[top]);			
		}
			break;

		case 2145:
		{
			runner.copyFrom(frames[top]);			
		}
			break;

		case 2146:
		{
			runner.copyFrom(frames[top]);			
		}
			break;

		case 2147:
		{
			runner.copyFrom(frames[top]);			
		}
			break;

		case 2148:
		{
			runner.copyFrom(frames[top]);			
		}
			break;

		case 2149:
		{
			runner.copyFrom(frames[top]);			
		}
			break;

		case 2150:
		{
			runner.copyFrom(frames[top]);			
		}
			break;

		case 2151:
		{
			runner.copyFrom(frames[top]);			
		}
			break;

		case 2152:
		{
			runner.copyFrom(frames[top]);			
		}
			break;

		case 2153:
		{
			runner.copyFrom(frames[top]);			
		}
			break;

		case 2154:
		{
			runner.copyFrom(frames[top]);			
		}
			break;

		case 2155:
		{
			runner.copyFrom(frames[top]);			
		}
			break;

		case 2156:
		{
			runner.copyFrom(frames[top]);			
		}
			break;

		case 2157:
		{
			runner.copyFrom(frames[top]);			
		}
			break;

		case 2158:
		{
			runner.copyFrom(frames[top]);			
		}
			break;

		case 2159:
		{
			runner.copyFrom(frames[top]);			
		}
			break;

		case 2160:
		{
			runner.copyFrom(frames[top]);			
		}
			break;

		case 2161:
		{
			runner.copyFrom(frames[top]);			
		}
			break;

		case 2162:
		{
			runner.copyFrom(frames[top]);			
		}
			break;

		case 2163:
		{
			runner.copyFrom(frames[top]);			
		}
			break;

		case 2164:
		{
			runner.copyFrom(frames[top]);			
		}
			break;

		case 2165:
		{
			runner.copyFrom(frames[top]);			
		}
			break;

		case 2166:
		{
			runner.copyFrom(frames[top]);			
		}
			break;

		case 2167:
		{
			runner.copyFrom(frames[top]);			
		}
			break;

		case 2168:
		{
			runner.copyFrom(frames[top]);			
		}
			break;

		case 2169:
		{
			runner.copyFrom(frames[top]);			
		}
			break;

		case 2170:
		{
			runner.copyFrom(frames[top]);			
		}
			break;

		case 2171:
		{
			runner.copyFrom(frames[top]);			
		}
			break;

		case 2172:
		{
			runner.copyFrom(frames[top]);			
		}
			break;

		case 2173:
		{
			runner.copyFrom(frames[top]);			
		}
			break;

		case 2174:
		{
			runner.copyFrom(frames[top]);			
		}
			break;

		case 2175:
		{
			runner.copyFrom(frames[top]);			
		}
			break;

		case 2176:
		{
			runner.copyFrom(frames[top]);			
		}
			break;

		case 2177:
		{
			runner.copyFrom(frames[top]);			
		}
			break;

		case 2178:
		{
			runner.copyFrom(frames[top]);			
		}
			break;

		case 2179:
		{
			runner.copyFrom(frames[top]);			
		}
			break;

		case 2180:
		{
			runner.copyFrom(frames[top]);			
		}
			break;

		case 2181:
		{
			runner.copyFrom(frames[top]);			
		}
			break;

		case 2182:
		{
			runner.copyFrom(frames[top]);			
		}
			break;

		case 2183:
		{
			runner.copyFrom(frames[top]);			
		}
			break;

		case 2184:
		{
			runner.copyFrom(frames[top]);			
		}
			break;

		case 2185:
		{
			runner.copyFrom(frames[top]);			
		}
			break;

		case 2186:
		{
			runner.copyFrom(frames[top]);			
		}
			break;

		case 2187:
		{
			runner.copyFrom(frames[top]);			
		}
			break;

		case 2188:
		{
			runner.copyFrom(frames[top]);			
		}
			break;

		case 2189:
		{
			runner.copyFrom(frames[top]);			
		}
			break;

		case 2190:
		{
			runner.copyFrom(frames[top]);			
		}
			break;

		case 2191:
		{
			runner.copyFrom(frames[top]);			
		}
			break;

		case 2192:
		{
			runner.copyFrom(frames[top]);			
		}
			break;

		case 2193:
		{
			runner.copyFrom(frames[top]);			
		}
			break;

		case 2194:
		{
			runner.copyFrom(frames[top]);			
		}
			break;

		case 2195:
		{
			runner.copyFrom(frames[top]);			
		}
			break;

		case 2196:
		{
			runner.copyFrom(frames[top]);			
		}
			break;

		case 2197:
		{
			runner.copyFrom(frames[top]);			
		}
			break;

		case 2198:
		{
			runner.copyFrom(frames[top]);			
		}
			break;

		case 2199:
		{
			runner.copyFrom(frames[top]);			
		}
			break;

		case 2200:
		{
			runner.copyFrom(frames[top]);			
		}
			break;

		case 2201:
		{
			runner.copyFrom(frames[top]);			
		}
			break;

		case 2202:
		{
			runner.copyFrom(frames[top]);			
		}
			break;

		case 2203:
		{
			runner.copyFrom(frames[top]);			
		}
			break;

		case 2204:
		{
			runner.copyFrom(frames[top]);			
		}
			break;

		case 2205:
		{
			runner.copyFrom(frames[top]);			
		}
			break;

		case 2206:
		{
			runner.copyFrom(frames[top]);			
		}
			break;

		case 2207:
		{
			runner.copyFrom(frames[top]);			
		}
			break;

		case 2208:
		{
			runner.copyFrom(frames[top]);			
		}
			break;

		case 2209:
		{
			runner.copyFrom(frames[top]);			
		}
			break;

		// Rule numbers outside 2044 to 2209 reach this branch and leave runner unchanged, with no
		// error raised.
		default:
			break;
		}

	}



}
