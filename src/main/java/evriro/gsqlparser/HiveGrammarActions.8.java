/*
 * Builds Hive parse-tree nodes as the parser reduces grammar rules numbered 750 to 909, covering
 * literals, operand and operator expressions, name lists, partition clauses, table references and
 * variables. The parser stack holds one entry per grammar symbol, with stack[top] as the rule's
 * last symbol, and each case reads back from it. Each case leaves its result in runner, usually as
 * runner.node and in two cases as runner.tokenList. Most node cases also record a start and end
 * token so the node spans the source text of the whole rule. List rules build a node on their
 * first item and then keep appending to that same node on later reductions.
 */
package evriro.gsqlparser;

import evriro.gsqlparser.nodes.ENodeType;
import evriro.gsqlparser.nodes.TCaseExpression;
import evriro.gsqlparser.nodes.TConstant;
import evriro.gsqlparser.nodes.TExpression;
import evriro.gsqlparser.nodes.TExpressionList;
import evriro.gsqlparser.nodes.TFromTable;
import evriro.gsqlparser.nodes.TFunctionCall;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TObjectNameList;
import evriro.gsqlparser.nodes.TPTNodeList;
import evriro.gsqlparser.nodes.TPartitionExtensionClause;
import evriro.gsqlparser.nodes.TSelectSqlNode;
import evriro.gsqlparser.nodes.TWindowDef;
import evriro.gsqlparser.nodes.hive.THiveVariable;

/**
 * Semantic actions run when grammar rules are reduced: each case builds the
 * parse tree node for the reduced rule from the values on the parser stack.
 */

class HiveGrammarActions extends TCustomParser
{
	private static int[] ruleLengths;


	/**
	 * Runs the action for the rule numbered index. Only the rule numbers listed as cases do
	 * anything; any other number falls to default and leaves runner as it was. The result depends
	 * only on stack and top as they stand at reduction time, so this must run before the reduced
	 * entries are popped.
	 */
	private void applyReduction2( int index )
	{

		// For a rule of n symbols the entries are stack[top - n + 1] through stack[top], left to
		// right. For example, a three-symbol binary rule has its left operand at top - 2, its
		// operator at top - 1 and its right operand at top.
		switch( index )
		{


			// Single-token integer literal: the same token is used as the constant's value and as
			// its start and end, so the node spans exactly one token.
			case 750:
				runner.node = nf.createConstant(stack[top].token, ENodeType.T_Constant_Integer);
				runner.node.setStartToken(stack[top].token);
				runner.node.setEndToken(stack[top].token);
				break;

			case 751:
				runner.node = nf.createConstant(stack[top].token, ENodeType.T_Constant_Integer);
				runner.node.setStartToken(stack[top].token);
				runner.node.setEndToken(stack[top].token);
				break;

			// Single-symbol rule whose value is handed on as the value of the reduced rule, with
			// no new node created.
			case 752:
			runner.passThrough(stack[top]);
			break;

			case 753:
			// Boolean literal, built like the integer cases but tagged T_Constant_Boolean so later
			// code can tell the literal kinds apart.
			runner.node = nf.createConstant(stack[top].token,ENodeType.T_Constant_Boolean);
			runner.node.setStartToken(stack[top].token);
			runner.node.setEndToken(stack[top].token);
			break;

			case 754:
			runner.passThrough(stack[top]);
			break;

			// Starts a fresh TSourceTokenList from two adjacent tokens, left token first, so the
			// list keeps source order.
			case 755:
			// collect the two tokens into a new token list
			runner.tokenList = new TSourceTokenList();
			runner.tokenList.add(stack[top - 1].token);
			runner.tokenList.add(stack[top].token);
			break;

			// Reuses the list built by an earlier reduction at top - 1 rather than copying it, so
			// each further token extends the same list object in place.
			case 756:
			// append the token to the existing token list
			runner.tokenList = stack[top - 1].tokenList;
			runner.tokenList.add(stack[top].token);
			break;

			case 757:
				// Two-token constant: both tokens go to the factory, and the span runs from the
				// left token to the right token.
				runner.node = nf.createNode(ENodeType.T_Constant.getId(), stack[top-1].token, stack[top].token);
				runner.node.setStartToken(stack[top-1].token);
				runner.node.setEndToken(stack[top].token);
				break;

			case 758:
				runner.node = nf.createNode(ENodeType.T_Constant.getId(), stack[top-1].token, stack[top].token);
				runner.node.setStartToken(stack[top-1].token);
				runner.node.setEndToken(stack[top].token);
				break;

			case 759:
			runner.passThrough(stack[top]);
			break;

			case 760:
				// Wraps a bare token as a simple expression, so later expression rules can treat
				// it like any other operand.
				runner.node = nf.createSimpleExpression(stack[top].token);
				runner.node.setStartToken(stack[top].token);
				runner.node.setEndToken(stack[top].token);
				break;

			case 761:
				runner.node = nf.createSimpleExpression(stack[top].token);
				runner.node.setStartToken(stack[top].token);
				runner.node.setEndToken(stack[top].token);
				break;

			case 762:
				// The constant node below is wrapped rather than replaced, so the expression's
				// span is taken from that node's own start and end.
				runner.node = nf.createSimpleExpression(((TConstant) stack[top].node));
				runner.node.setStartToken(stack[top].node);
				runner.node.setEndToken(stack[top].node);
				break;

			case 763:
				// Function-call operand: the expression is typed function_t and carries the call
				// node from the stack.
				runner.node = nf.createExpression(EExpressionType.function_t);
				((TExpression)runner.node).setFunctionCall(((TFunctionCall) stack[top].node));
				runner.node.setStartToken(stack[top].node);
				runner.node.setEndToken(stack[top].node);
				break;
				
			case 764:
				// Function call followed by a window definition: the call is at top - 1 and the
				// window at top, so the span runs from the call's start to the window's end.
				runner.node = nf.createExpression(EExpressionType.function_t);
				((TExpression)runner.node).setFunctionCall(((TFunctionCall) stack[top-1].node));
				((TExpression)runner.node).setWindowSpecification(((TWindowDef) stack[top].node));
				runner.node.setStartToken(stack[top-1].node);
				runner.node.setEndToken(stack[top].node);
				break;
				

			case 765:
				runner.node = nf.createExpression(EExpressionType.function_t);
				((TExpression)runner.node).setFunctionCall(((TFunctionCall) stack[top].node));
				runner.node.setStartToken(stack[top].node);
				runner.node.setEndToken(stack[top].node);
				break;
				
			case 766:
				// CASE operand: the case node is wrapped in a case_t expression, keeping the same
				// span as the case node.
				runner.node = nf.createExpression(EExpressionType.case_t);
				((TExpression)runner.node).setCaseExpression(((TCaseExpression) stack[top].node));
				runner.node.setStartToken(stack[top].node);
				runner.node.setEndToken(stack[top].node);
				break;
				
			case 767:
				runner.node = nf.createExpression(EExpressionType.case_t);
				((TExpression)runner.node).setCaseExpression(((TCaseExpression) stack[top].node));
				runner.node.setStartToken(stack[top].node);
				runner.node.setEndToken(stack[top].node);
				break;
				
			case 768:
				// Column or other name used as an operand, wrapped as a simple expression.
				runner.node = nf.createSimpleExpression(((TObjectName) stack[top].node));
				runner.node.setStartToken(stack[top].node);
				runner.node.setEndToken(stack[top].node);
				break;
				
			case 769:
				// parenthesized expression; the open parenthesis is linked to the close one
				runner.node = nf.createCompoundExpression(EExpressionType.parenthesis_t,
						((TExpression) stack[top - 1].node),null);
				runner.node.setStartToken(stack[top - 2].token);
				runner.node.setEndToken(stack[top].token);
				stack[top-2].token.setLinkToken(stack[top].token);
				break;

			case 770:
				// Variable reference used as an operand; the THiveVariable node built by the
				// variable rules below becomes a simple expression.
				runner.node = nf.createSimpleExpression(((THiveVariable) stack[top].node));
				runner.node.setStartToken(stack[top].node);
				runner.node.setEndToken(stack[top].node);
				break;
				
			case 771:
				// Three-symbol rule in which only the name at top - 2 is kept as the operand. The
				// span still stretches to the node at top, so the source text of the whole rule is
				// covered.
				runner.node = nf.createSimpleExpression(((TObjectName) stack[top - 2].node));
				runner.node.setStartToken(stack[top - 2].node);
				runner.node.setEndToken(stack[top].node);

				break;

			case 772:
				runner.passThrough(stack[top]);
				break;

			case 773:
			// array element access
			runner.node = nf.createNode(ENodeType.T_Expression.getId(), EExpressionType.array_access_expr_t, null, ((TExpression) stack[top - 3].node), ((TExpression) stack[top - 1].node));
			runner.node.setStartToken(stack[top - 3].node);
			runner.node.setEndToken(stack[top].token);
			break;

			case 774:
			// field access; falls back to a field_access expression when the names cannot be merged
			runner.node = TExpression.mergeObjectNameList(((TExpression) stack[top - 2].node), ((TObjectNameList) stack[top].node));
			if (runner.node == null){
				// Fallback path: the base expression becomes the left operand, the name list is
				// attached separately, and the right operand is null.
				runner.node = nf.createNode(ENodeType.T_Expression.getId(), EExpressionType.field_access_t, null, ((TExpression) stack[top - 2].node), null);
				((TExpression) runner.node).setFieldList(((TObjectNameList) stack[top].node));
			}
			// The span is set after the if, so it is applied whether the node came from the merge
			// or from the fallback.
			runner.node.setStartToken(stack[top - 2].node);
			runner.node.setEndToken(stack[top].node);
			break;

			case 775:
			// First item of a name list: a new list is made holding the single name at top. No
			// span is set here.
			runner.node = ((TObjectNameList) nf.createNode(ENodeType.T_ObjectNameList.getId(), ((TObjectName) stack[top].node) ));
			break;

			case 776:
			// Same as the case above, but the item is a bare token, so it is first wrapped in an
			// object name with both leading name parts null.
			runner.node = ((TObjectNameList) nf.createNode(ENodeType.T_ObjectNameList.getId(), nf.createObjectName(null, null, stack[top].token)));
			break;

			case 777:
			((TObjectNameList) stack[top - 2].node).addObjectName(((TObjectName) stack[top].node));
			runner.node = stack[top - 2].node;
			break;

			case 778:
			((TObjectNameList) stack[top - 2].node).addObjectName(nf.createObjectName(null, null, stack[top].token));
			runner.node = stack[top - 2].node;
			break;

			case 779:
			runner.passThrough(stack[top]);
			break;

			case 780:
				// Prefix unary operator: the operator token is at top - 1 and the operand at top.
				// The left operand is null, and the span starts at the operator token.
				runner.node = nf.createNode(ENodeType.T_Expression.getId(),EExpressionType.unary_plus_t, stack[top-1].token, null, ((TExpression) stack[top].node));
				runner.node.setStartToken(stack[top-1].token);
				runner.node.setEndToken(stack[top].node);
				break;

			case 781:
				runner.node = nf.createNode(ENodeType.T_Expression.getId(),EExpressionType.unary_minus_t, stack[top - 1].token, null, ((TExpression) stack[top].node));
				runner.node.setStartToken(stack[top-1].token);
				runner.node.setEndToken(stack[top].node);
				break;
				
			case 782:
				runner.node = nf.createNode(ENodeType.T_Expression.getId(),EExpressionType.unary_bitwise_not_t, stack[top - 1].token, null, ((TExpression) stack[top].node));
				runner.node.setStartToken(stack[top-1].token);
				runner.node.setEndToken(stack[top].node);
				break;
				
			case 783:
				runner.passThrough(stack[top]);
				break;

			case 784:
			// Postfix test on the expression at top - 2. The token at top is stored as the
			// operator token and ends the span. The symbol at top - 1 is not stored on the node.
			runner.node = nf.createExpression(EExpressionType.null_t);
			((TExpression)runner.node).setLeftOperand(((TExpression) stack[top - 2].node));
			((TExpression) runner.node).setOperatorToken(stack[top].token);
			runner.node.setStartToken(stack[top - 2].node);
			runner.node.setEndToken(stack[top].token);
			break;

			case 785:
				// Negated form of the test above, one symbol longer: operand at top - 3, not-token
				// at top - 1 and operator token at top. The symbol at top - 2 is not stored.
				runner.node = nf.createExpression(EExpressionType.null_t);
				((TExpression)runner.node).setLeftOperand(((TExpression) stack[top - 3].node));
				((TExpression)runner.node).setNotToken(stack[top - 1].token);
				((TExpression)runner.node).setOperatorToken(stack[top].token);
				runner.node.setStartToken(stack[top - 3].node);
				runner.node.setEndToken(stack[top].token);
				break;

			case 786:
				runner.passThrough(stack[top]);
				break;

			case 787:
				// Binary operator pattern repeated by the arithmetic cases below: the operator
				// token at top - 1 goes into the factory call, with left and right operands on
				// either side, and the span runs from left start to right end.
				runner.node = nf.createNode(ENodeType.T_Expression.getId(), EExpressionType.bitwise_exclusive_or_t, stack[top - 1].token, ((TExpression) stack[top - 2].node), ((TExpression) stack[top].node));
				runner.node.setStartToken(stack[top-2].node);
				runner.node.setEndToken(stack[top].node);
				break;
				
			case 788:
			runner.passThrough(stack[top]);
			break;

			case 789:
			// Multiplication; the following cases differ only in the expression type passed to the
			// factory.
			runner.node = nf.createNode(ENodeType.T_Expression.getId(), EExpressionType.arithmetic_times_t, stack[top - 1].token, ((TExpression) stack[top - 2].node), ((TExpression) stack[top].node));
			runner.node.setStartToken(stack[top-2].node);
			runner.node.setEndToken(stack[top].node);
			break;

			case 790:
			runner.node = nf.createNode(ENodeType.T_Expression.getId(), EExpressionType.arithmetic_divide_t, stack[top - 1].token, ((TExpression) stack[top - 2].node), ((TExpression) stack[top].node));
			runner.node.setStartToken(stack[top - 2].node);
			runner.node.setEndToken(stack[top].node);
			break;

			case 791:
			runner.node = nf.createNode(ENodeType.T_Expression.getId(), EExpressionType.arithmetic_modulo_t, stack[top - 1].token, ((TExpression) stack[top - 2].node), ((TExpression) stack[top].node));
			runner.node.setStartToken(stack[top - 2].node);
			runner.node.setEndToken(stack[top].node);
			break;

			case 792:
			// Builds an arithmetic_divide_t node in the same way as the case above, for a
			// different grammar rule.
			runner.node = nf.createNode(ENodeType.T_Expression.getId(), EExpressionType.arithmetic_divide_t, stack[top - 1].token, ((TExpression) stack[top - 2].node), ((TExpression) stack[top].node));
			runner.node.setStartToken(stack[top - 2].node);
			runner.node.setEndToken(stack[top].node);
			break;

			case 793:
				runner.passThrough(stack[top]);
				break;

			case 794:
			runner.node = nf.createNode(ENodeType.T_Expression.getId(), EExpressionType.arithmetic_plus_t, stack[top - 1].token, ((TExpression) stack[top - 2].node), ((TExpression) stack[top].node));
			runner.node.setStartToken(stack[top - 2].node);
			runner.node.setEndToken(stack[top].node);
			break;

			case 795:
			runner.node = nf.createNode(ENodeType.T_Expression.getId(), EExpressionType.arithmetic_minus_t, stack[top - 1].token, ((TExpression) stack[top - 2].node), ((TExpression) stack[top].node));
			runner.node.setStartToken(stack[top - 2].node);
			runner.node.setEndToken(stack[top].node);
			break;

			case 796:
			runner.passThrough(stack[top]);
			break;

			case 797:
			// Logical AND is built empty and then filled in by setters: left from top - 2, right
			// from top, operator from top - 1.
			runner.node = nf.createExpression(EExpressionType.logical_and_t);
			((TExpression)runner.node).setLeftOperand(((TExpression) stack[top - 2].node));
			((TExpression)runner.node).setRightOperand(((TExpression) stack[top].node));
			((TExpression)runner.node).setOperatorToken(stack[top - 1].token);
			runner.node.setStartToken(stack[top - 2].node);
			runner.node.setEndToken(stack[top].node);
			break;

			case 798:
			runner.passThrough(stack[top]);
			break;

			case 799:
			runner.node = nf.createExpression(EExpressionType.logical_or_t);
			((TExpression)runner.node).setLeftOperand(((TExpression) stack[top - 2].node));
			((TExpression)runner.node).setRightOperand(((TExpression) stack[top].node));
			((TExpression)runner.node).setOperatorToken(stack[top - 1].token);
			runner.node.setStartToken(stack[top - 2].node);
			runner.node.setEndToken(stack[top].node);
			break;

			case 800:
				runner.passThrough(stack[top]);
				break;

			case 801:
				runner.passThrough(stack[top]);
				break;

			case 802:
				runner.passThrough(stack[top]);
				break;

			case 803:
			runner.passThrough(stack[top]);
			break;

			case 804:
			runner.passThrough(stack[top]);
			break;

			case 805:
			runner.passThrough(stack[top]);
			break;

			case 806:
			runner.passThrough(stack[top]);
			break;

			case 807:
			runner.passThrough(stack[top]);
			break;

			case 808:
			runner.passThrough(stack[top]);
			break;

			case 809:
			runner.passThrough(stack[top]);
			break;

			case 810:
			runner.passThrough(stack[top]);
			break;

			case 811:
			// Comparison: both operands go to the factory, and the operator token at top - 1 is
			// stored with setComparisonOperator instead of setOperatorToken.
			runner.node = nf.createExpression(EExpressionType.simple_comparison_t, ((TExpression) stack[top - 2].node), ((TExpression) stack[top].node));
			((TExpression)runner.node).setComparisonOperator(stack[top - 1].token);
			runner.node.setStartToken(stack[top - 2].node);
			runner.node.setEndToken(stack[top].node);
			break;

			case 812:
			// Pattern match between two expressions, storing the operator token from top - 1.
			runner.node = nf.createExpression(EExpressionType.pattern_matching_t);
			((TExpression)runner.node).setLeftOperand(((TExpression) stack[top - 2].node));
			((TExpression)runner.node).setRightOperand(((TExpression) stack[top].node));
			((TExpression)runner.node).setOperatorToken(stack[top - 1].token);
			runner.node.setStartToken(stack[top - 2].node);
			runner.node.setEndToken(stack[top].node);
			break;

			case 813:
				// Negated pattern match, four symbols: left at top - 3, not-token at top - 2,
				// operator at top - 1, right at top.
				runner.node = nf.createExpression(EExpressionType.pattern_matching_t);
				((TExpression)runner.node).setLeftOperand(((TExpression) stack[top - 3].node));
				((TExpression)runner.node).setRightOperand(((TExpression) stack[top].node));
				((TExpression)runner.node).setNotToken(stack[top - 2].token);
				((TExpression)runner.node).setOperatorToken(stack[top - 1].token);
				runner.node.setStartToken(stack[top - 3].node);
				runner.node.setEndToken(stack[top].node);
				break;

			case 814:
				// Negated IN, with the same four-symbol layout as the negated pattern match; the
				// right operand at top is whatever node the list or subquery rules produced.
				runner.node = nf.createExpression(EExpressionType.in_t);
				((TExpression)runner.node).setLeftOperand(((TExpression) stack[top - 3].node));
				((TExpression)runner.node).setRightOperand(((TExpression) stack[top].node));
				((TExpression)runner.node).setNotToken(stack[top - 2].token);
				((TExpression)runner.node).setOperatorToken(stack[top - 1].token);
				runner.node.setStartToken(stack[top - 3].node);
				runner.node.setEndToken(stack[top].node);
				break;

			case 815:
			// Plain IN, three symbols, so no not-token is set.
			runner.node = nf.createExpression(EExpressionType.in_t);
			((TExpression)runner.node).setLeftOperand(((TExpression) stack[top - 2].node));
			((TExpression)runner.node).setRightOperand(((TExpression) stack[top].node));
			((TExpression)runner.node).setOperatorToken(stack[top - 1].token);
			runner.node.setStartToken(stack[top - 2].node);
			runner.node.setEndToken(stack[top].node);
			break;

			case 816:
				// Six symbols: tested value at top - 5, not-token at top - 4, operator at top - 3,
				// lower bound at top - 2, a separator at top - 1 that is not stored, and upper
				// bound at top. The tested value goes into the between operand, and the two bounds
				// become left and right.
				runner.node = nf.createExpression(EExpressionType.between_t);
				((TExpression)runner.node).setBetweenOperand(((TExpression) stack[top - 5].node));
				((TExpression)runner.node).setLeftOperand(((TExpression) stack[top - 2].node));
				((TExpression)runner.node).setRightOperand(((TExpression) stack[top].node));
				((TExpression)runner.node).setNotToken(stack[top - 4].token);
				((TExpression)runner.node).setOperatorToken(stack[top - 3].token);
				runner.node.setStartToken(stack[top - 5].node);
				runner.node.setEndToken(stack[top].node);
				break;

			case 817:
				// Five-symbol form without negation, so each index is one less than in the negated
				// case: tested value at top - 4 and operator at top - 3.
				runner.node = nf.createExpression(EExpressionType.between_t);
				((TExpression)runner.node).setBetweenOperand(((TExpression) stack[top - 4].node));
				((TExpression)runner.node).setLeftOperand(((TExpression) stack[top - 2].node));
				((TExpression)runner.node).setRightOperand(((TExpression) stack[top].node));
				((TExpression)runner.node).setOperatorToken(stack[top - 3].token);
				runner.node.setStartToken(stack[top - 4].node);
				runner.node.setEndToken(stack[top].node);
				break;

			case 818:
			// parenthesized select: reuse the inner node and count the extra parentheses
			runner.node = stack[top - 1].node;
			runner.node.setStartToken(stack[top - 2].token);
			runner.node.setEndToken(stack[top].token);
			stack[top-2].token.setLinkToken(stack[top].token);
			((TSelectSqlNode)runner.node).incParenthesisCount();
			break;

			case 819:
				// Same handling as the case above, for a different rule; the node at top - 1 must
				// be a TSelectSqlNode or the cast fails.
				runner.node = stack[top - 1].node;
				runner.node.setStartToken(stack[top - 2].token);
				runner.node.setEndToken(stack[top].token);
				stack[top-2].token.setLinkToken(stack[top].token);
				((TSelectSqlNode)runner.node).incParenthesisCount();
				break;
				
			case 820:
    			// List expression: the node between the enclosing tokens at top - 1 becomes the
    			// left operand of a list_t node. The span covers the enclosing tokens.
    			runner.node = nf.createNode(ENodeType.T_Expression.getId(), EExpressionType.list_t, null, stack[top-1].node, null);
    			runner.node.setStartToken(stack[top - 2].token);
    			runner.node.setEndToken(stack[top].token);
    			break;	
    		
			case 821:
			// Wraps a select node as a subquery_t operand so it can appear inside expressions,
			// keeping the select's span.
			runner.node = nf.createExpression(EExpressionType.subquery_t);
			((TExpression)runner.node).setSubQueryNode(((TSelectSqlNode) stack[top].node));
			runner.node.setStartToken(stack[top].node);
			runner.node.setEndToken(stack[top].node);
			break;

			case 822:
			runner.passThrough(stack[top]);
			break;

			case 823:
			// Logical NOT has only a right operand, taken from top; the left operand is never set.
			// The span starts at the operator token at top - 1.
			runner.node = nf.createExpression(EExpressionType.logical_not_t);
			((TExpression)runner.node).setRightOperand(((TExpression) stack[top].node));
			((TExpression)runner.node).setOperatorToken(stack[top - 1].token);
			runner.node.setStartToken(stack[top - 1].token);
			runner.node.setEndToken(stack[top].node);
			break;

			case 824:
			runner.node = nf.createExpression(EExpressionType.logical_not_t);
			((TExpression)runner.node).setRightOperand(((TExpression) stack[top].node));
			((TExpression)runner.node).setOperatorToken(stack[top - 1].token);
			runner.node.setStartToken(stack[top - 1].token);
			runner.node.setEndToken(stack[top].node);
			break;

			case 825:
			runner.passThrough(stack[top]);
			break;

			case 826:
			// AND and OR are also built by these cases, with the same layout as the earlier
			// logical cases.
			runner.node = nf.createExpression(EExpressionType.logical_and_t);
			((TExpression)runner.node).setLeftOperand(((TExpression) stack[top - 2].node));
			((TExpression)runner.node).setRightOperand(((TExpression) stack[top].node));
			((TExpression)runner.node).setOperatorToken(stack[top - 1].token);
			runner.node.setStartToken(stack[top - 2].node);
			runner.node.setEndToken(stack[top].node);
			break;

			case 827:
				runner.node = nf.createExpression(EExpressionType.logical_and_t);
				((TExpression)runner.node).setLeftOperand(((TExpression) stack[top - 2].node));
				((TExpression)runner.node).setRightOperand(((TExpression) stack[top].node));
				((TExpression)runner.node).setOperatorToken(stack[top - 1].token);
				runner.node.setStartToken(stack[top - 2].node);
				runner.node.setEndToken(stack[top].node);
				break;

			case 828:
			runner.passThrough(stack[top]);
			break;

			case 829:
			runner.node = nf.createExpression(EExpressionType.logical_or_t);
			((TExpression)runner.node).setLeftOperand(((TExpression) stack[top - 2].node));
			((TExpression)runner.node).setRightOperand(((TExpression) stack[top].node));
			((TExpression)runner.node).setOperatorToken(stack[top - 1].token);
			runner.node.setStartToken(stack[top - 2].node);
			runner.node.setEndToken(stack[top].node);
			break;

			case 830:
				runner.node = nf.createExpression(EExpressionType.logical_or_t);
				((TExpression)runner.node).setLeftOperand(((TExpression) stack[top - 2].node));
				((TExpression)runner.node).setRightOperand(((TExpression) stack[top].node));
				((TExpression)runner.node).setOperatorToken(stack[top - 1].token);
				runner.node.setStartToken(stack[top - 2].node);
				runner.node.setEndToken(stack[top].node);
				break;

			case 831:
			runner.passThrough(stack[top]);
			break;

			case 832:
			runner.passThrough(stack[top]);
			break;

			case 833:
				// Table reference from a bare object name; the name node's span becomes the
				// table's span.
				runner.node = nf.createNode(ENodeType.T_FromTable.getId(),
						((TObjectName)stack[top].node));
				runner.node.setStartToken(stack[top].node);
				runner.node.setEndToken(stack[top].node);
				break;

			case 834:
				// Table name at top - 1 followed by a partition clause at top, which is attached
				// to the table.
				runner.node = nf.createNode(ENodeType.T_FromTable.getId(), ((TObjectName) stack[top - 1].node));
				((TFromTable)runner.node).setPartitionExtensionClause(((TPartitionExtensionClause)stack[top].node));
				runner.node.setStartToken(stack[top - 1].node);
				runner.node.setEndToken(stack[top].node);
				break;

			case 835:
			// First entry of a partition node list, built from the clause at top.
			runner.node = nf.createPTNodeList(((TPartitionExtensionClause) stack[top].node));
			break;

			case 836:
			((TPTNodeList)stack[top - 1].node).addNode(((TPartitionExtensionClause) stack[top].node));
			runner.node = stack[top - 1].node;
			break;

			case 837:
			runner.passThrough(stack[top]);
			break;

			case 838:
			// Empty rule: the result is null, so a parent rule that reads this slot gets no node.
			runner.node = null;
			break;

			case 839:
			// Four symbols: the inner list at top - 1 becomes the clause content, and the span
			// runs from the token at top - 3 to the token at top. The symbol at top - 2 is not
			// stored.
			runner.node = nf.createNode(ENodeType.T_PartitionExtensionClause.getId(), stack[top - 1].node);
			runner.node.setStartToken(stack[top - 3].token);
			runner.node.setEndToken(stack[top].token);
			break;

			case 840:
			// Starts an expression list from one expression; following reductions of the rule
			// below append to it.
			runner.node = ((TExpressionList)nf.createNode(ENodeType.T_ExpressionList.getId(), ((TExpression) stack[top].node) ));
			break;

			case 841:
			((TExpressionList) stack[top - 2].node).addExpression(((TExpression) stack[top].node));
			runner.node = stack[top - 2].node;
			break;

			case 842:
			// Name-only item, wrapped as a simple expression.
			runner.node = nf.createSimpleExpression(((TObjectName) stack[top].node));
			runner.node.setStartToken(stack[top].node);
			runner.node.setEndToken(stack[top].node);
			break;

			case 843:
			// Name, operator, constant: the name and the constant are each wrapped as simple
			// expressions before being joined in an assignment_t node. The operator token is
			// stored with setComparisonOperator.
			runner.node = nf.createExpression(EExpressionType.assignment_t,
					nf.createSimpleExpression(((TObjectName) stack[top - 2].node)),
					((TExpression) nf.createSimpleExpression(((TConstant) stack[top].node))));
			((TExpression)runner.node).setComparisonOperator(stack[top - 1].token);
			runner.node.setStartToken(stack[top - 2].node);
			runner.node.setEndToken(stack[top].node);
			break;

			case 844:
				// Same list pattern as above, but appends take a separator, so the list is at top
				// - 2 in the case below.
				runner.node = nf.createPTNodeList(((TPartitionExtensionClause) stack[top].node));
				break;

			case 845:
				((TPTNodeList)stack[top - 2].node).addNode(((TPartitionExtensionClause) stack[top].node));
				runner.node = stack[top - 2].node;
				break;

			case 846:
				// Same four-symbol clause layout as the earlier partition clause, with content at
				// top - 1.
				runner.node = nf.createNode(ENodeType.T_PartitionExtensionClause.getId(), stack[top - 1].node);
				runner.node.setStartToken(stack[top - 3].token);
				runner.node.setEndToken(stack[top].token);
				break;

			case 847:
			runner.node = ((TExpressionList)nf.createNode(ENodeType.T_ExpressionList.getId(), ((TExpression) stack[top].node) ));
			break;

			case 848:
			((TExpressionList) stack[top - 2].node).addExpression(((TExpression) stack[top].node));
			runner.node = stack[top - 2].node;
			break;

			case 849:
			// Same as the assignment case above, but typed simple_comparison_t.
			runner.node = nf.createExpression(EExpressionType.simple_comparison_t,
					nf.createSimpleExpression(((TObjectName) stack[top - 2].node)),
					((TExpression) nf.createSimpleExpression(((TConstant) stack[top].node))));
			((TExpression)runner.node).setComparisonOperator(stack[top - 1].token);
			runner.node.setStartToken(stack[top - 2].node);
			runner.node.setEndToken(stack[top].node);
			break;

			case 850:
			runner.passThrough(stack[top]);
			break;

			case 851:
			runner.passThrough(stack[top]);
			break;

			case 852:
			runner.passThrough(stack[top]);
			break;

			case 853:
			runner.passThrough(stack[top]);
			break;

			case 854:
			runner.passThrough(stack[top]);
			break;

			case 855:
			runner.passThrough(stack[top]);
			break;

			case 856:
			// Object name from a single token, with both leading name parts null. No span is set
			// here.
			runner.node = nf.createObjectName(null,null,  stack[top].token);
			break;

			case 857:
				runner.node =  nf.createObjectName(null,null,  stack[top].token);
				break;

			case 858:
				runner.passThrough(stack[top]);
				break;

			case 859:
				runner.node =  nf.createObjectName(null,null,  stack[top].token);
				break;

			case 860:
				runner.node =  nf.createObjectName(null,null,  stack[top].token);
				break;

			case 861:
				// Six-symbol variable reference: the nodes at top - 3 and top - 1 go to the
				// factory, and the span runs from the token at top - 5 to the token at top. The
				// other symbols are not stored.
				runner.node = nf.createNode(ENodeType.T_HiveVariable.getId(), stack[top - 3].node,stack[top - 1].node);
				runner.node.setStartToken(stack[top - 5].token);
				runner.node.setEndToken(stack[top].token);
				break;

			case 862:
				runner.node = nf.createNode(ENodeType.T_HiveVariable.getId(), stack[top - 3].node,stack[top - 1].node);
				runner.node.setStartToken(stack[top - 5].token);
				runner.node.setEndToken(stack[top].token);
				break;
				
			case 863:
				runner.passThrough(stack[top]);
				break;

			case 864:
			runner.passThrough(stack[top]);
			break;
			// Pass-through rules from here on only forward the top entry, so adding a rule that
			// needs its own node means replacing the passThrough call for that rule number.
			case 865:
			runner.passThrough(stack[top]);
			break;
			case 866:
			runner.passThrough(stack[top]);
			break;
			case 867:
			runner.passThrough(stack[top]);
			break;
			case 868:
			runner.passThrough(stack[top]);
			break;
			case 869:
			runner.passThrough(stack[top]);
			break;
			case 870:
			runner.passThrough(stack[top]);
			break;
			case 871:
			runner.passThrough(stack[top]);
			break;
			case 872:
			runner.passThrough(stack[top]);
			break;
			case 873:
			runner.passThrough(stack[top]);
			break;
			case 874:
			runner.passThrough(stack[top]);
			break;
			case 875:
			runner.passThrough(stack[top]);
			break;
			case 876:
			runner.passThrough(stack[top]);
			break;
			case 877:
			runner.passThrough(stack[top]);
			break;
			case 878:
			runner.passThrough(stack[top]);
			break;
			case 879:
			runner.passThrough(stack[top]);
			break;
			case 880:
			runner.passThrough(stack[top]);
			break;
			case 881:
			runner.passThrough(stack[top]);
			break;
			case 882:
			runner.passThrough(stack[top]);
			break;
			case 883:
			runner.passThrough(stack[top]);
			break;
			case 884:
			runner.passThrough(stack[top]);
			break;
			case 885:
			runner.passThrough(stack[top]);
			break;
			case 886:
			runner.passThrough(stack[top]);
			break;
			case 887:
			runner.passThrough(stack[top]);
			break;
			case 888:
			runner.passThrough(stack[top]);
			break;

			case 889:
			runner.passThrough(stack[top]);
			break;

			case 890:
			runner.passThrough(stack[top]);
			break;

			case 891:
			runner.passThrough(stack[top]);
			break;

			case 892:
			runner.passThrough(stack[top]);
			break;
			
			case 893:
			runner.passThrough(stack[top]);
			break;
			case 894:
			runner.passThrough(stack[top]);
			break;
			case 895:
			runner.passThrough(stack[top]);
			break;

			case 896:
				runner.passThrough(stack[top]);
				break;
				
			case 897:
				runner.passThrough(stack[top]);
				break;

			case 898:
				runner.passThrough(stack[top]);
				break;
			
			case 899:
				runner.passThrough(stack[top]);
				break;
			case 900:
				runner.passThrough(stack[top]);
				break;
			case 901:
				runner.passThrough(stack[top]);
				break;
			case 902:
				runner.passThrough(stack[top]);
				break;

			case 903:
				runner.passThrough(stack[top]);
				break;
			case 904:
				runner.passThrough(stack[top]);
				break;
			case 905:
				runner.passThrough(stack[top]);
				break;
			case 906:
				runner.passThrough(stack[top]);
				break;
			case 907:
				runner.passThrough(stack[top]);
				break;

			case 908:
				runner.passThrough(stack[top]);
				break;
			case 909:
				runner.passThrough(stack[top]);
				break;

			// Rule numbers outside this method's range end up here with no effect.
			default:
				break;
		}
	}
}
