/*
 * Runs the semantic action for each grammar production by number: applyReduction reads the matched
 * right-hand-side symbols from the frames stack, where frames[top] is the last symbol and
 * frames[top - k] is the symbol k places before it. Each case does one of three things. It records
 * the statement in rootNode, hands a frame to actionRunner.handleFrame, or builds a node with the
 * factory nf. A built node is stored in actionRunner.node, with start and end tokens set so it
 * spans the matched text. The shared fields listExpression and subqueryExpression are scratch
 * slots, overwritten by the list, subquery and array-access cases each time they run.
 */
package evriro.gsqlparser;

import evriro.gsqlparser.nodes.ENodeType;
import evriro.gsqlparser.nodes.TConstant;
import evriro.gsqlparser.nodes.TExpression;
import evriro.gsqlparser.nodes.TExpressionList;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TSelectSqlNode;
import evriro.gsqlparser.nodes.TTypeName;
import evriro.gsqlparser.stmt.TSelectSqlStatement;

/**
 * 解析器的语法动作
 */
class ParserActions extends TCustomParser {

	/**
	 * 按产生式编号执行对应的语法动作
	 * 
	 * @param i
	 *            产生式编号
	 */
	private void applyReduction(int i) {
		// The offset from top gives a symbol's position counted back from the last one. A
		// production of n symbols has its first symbol at frames[top - (n - 1)], so the
		// start-token offset in each case shows the rule's length. Numbers with no case fall to
		// default and do nothing.
		switch (i) {
		// Cases 1 to 5 take the statement root from the last matched symbol.
		case 1:
			rootNode = frames[top].node;
			break;

		case 2:
			rootNode = frames[top].node;
			break;

		case 3:
			rootNode = frames[top].node;
			break;

		case 4:
			rootNode = frames[top].node;
			break;

		case 5:
			rootNode = frames[top].node;
			break;

		// Passes the single matched frame to actionRunner; what it keeps from the frame is decided
		// in handleFrame.
		case 6:
			actionRunner.handleFrame( frames[top]);
			break;

		// Cases 7 to 11 take the root from the symbol before the last one, so the last symbol is
		// not part of the stored tree.
		case 7:
			rootNode = frames[top - 1].node;
			break;

		case 8:
			rootNode = frames[top - 1].node;
			break;

		case 9:
			rootNode = frames[top - 1].node;
			break;

		case 10:
			rootNode = frames[top - 1].node;
			break;

		case 11:
			rootNode = frames[top - 1].node;
			break;

		// The root here is three symbols from the end, so the two trailing symbols are dropped.
		case 12:
			rootNode = frames[top - 2].node;
			break;

		case 13:
			actionRunner.handleFrame( frames[top - 1]);
			break;

		// Unlike cases 7 to 11, this root comes from the symbol before the last but is set by
		// plain assignment.
		case 14:
			rootNode = frames[top - 1].node;
			break;

		case 15:
			rootNode = frames[top].node;
			break;

		case 16:
			rootNode = frames[top - 1].node;
			break;

		case 17:
			rootNode = frames[top].node;
			break;

		case 18:
			rootNode = frames[top - 1].node;
			break;

		// Case 19 runs no action.
		case 19:
			break;

		case 20:
			// Six-symbol rule, since the start token is at top - 5. The child node is at top - 3,
			// and an object name is built from the last token with no qualifier parts.
			actionRunner.node = nf.createNode( ENodeType.T_OracleCreateLibrarySqlNode.getId() , frames[top - 3].node , nf.createObjectName( null , null , frames[top].token )   ) ;
			actionRunner.node.setStartToken( frames[top - 5].token  );
			actionRunner.node.setEndToken( frames[top].token );
			break;

		case 21:
			// Eight-symbol rule with two object names, one from the token two below the end and
			// one from the last token.
			actionRunner.node = nf.createNode( ENodeType.T_OracleCreateLibrarySqlNode.getId() , frames[top - 5].node ,nf.createObjectName( null , null , frames[top - 2].token ) ,nf.createObjectName( null , null , frames[top].token )   ) ;
			actionRunner.node.setStartToken( frames[top - 7].token   );
			actionRunner.node.setEndToken( frames[top].token );
			break;

		case 22:
			// Builds the same children from the same offsets as case 20, but the start token at
			// top - 7 means two more symbols lead the rule.
			actionRunner.node = nf.createNode( ENodeType.T_OracleCreateLibrarySqlNode.getId() , frames[top - 3].node ,nf.createObjectName( null , null , frames[top].token )   ) ;
			actionRunner.node.setStartToken( frames[top - 7].token   );
			actionRunner.node.setEndToken( frames[top].token );
			break;

		case 23:
			// Ten-symbol rule, since the start is at top - 9; its children match case 21.
			actionRunner.node = nf.createNode( ENodeType.T_OracleCreateLibrarySqlNode.getId() , frames[top - 5].node ,nf.createObjectName( null , null , frames[top - 2].token ) ,nf.createObjectName( null , null , frames[top].token )   ) ;
			actionRunner.node.setStartToken( frames[top - 9].token  );
			actionRunner.node.setEndToken( frames[top].token );
			break;

		case 24:
			actionRunner.handleFrame( frames[top]);
			break;

		case 25:
			break;

		case 26:
			// Passes a token upward instead of a node, taking the symbol before the last.
			actionRunner.token = frames[top - 1].token;
			break;

		case 27:
			actionRunner.handleFrame( frames[top]);
			break;

		case 28:
			// Unary plus has no left operand; for "+x" the sign token is at top - 1 and x at top.
			// A frame node that is not a TExpression makes the cast throw ClassCastException.
			actionRunner.node = nf.createNode( ENodeType.T_Expression.getId() , EExpressionType.unary_plus_t  , frames[top - 1].token , null ,(TExpression)frames[top].node ) ;
			actionRunner.node.setStartToken( frames[top - 1].token  );
			actionRunner.node.setEndToken(  frames[top].node );
			break;

		case 29:
			actionRunner.node = nf.createNode( ENodeType.T_Expression.getId() , EExpressionType.unary_minus_t  , frames[top - 1].token , null ,(TExpression)frames[top].node ) ;
			actionRunner.node.setStartToken( frames[top - 1].token );
			actionRunner.node.setEndToken(  frames[top].node );
			break;

		case 30:
			// Cases 30 to 37 share one binary shape: the left operand at top - 2, the operator
			// token at top - 1 and the right operand at top. For "a * b" that gives left a,
			// operator "*", right b. The node spans from a to b.
			actionRunner.node = nf.createNode( ENodeType.T_Expression.getId() , EExpressionType.arithmetic_exponentiation_t  , frames[top - 1].token,(TExpression)frames[top - 2].node ,(TExpression)frames[top].node ) ;
			actionRunner.node.setStartToken(  frames[top - 2].node );
			actionRunner.node.setEndToken(  frames[top].node );
			break;

		case 31:
			actionRunner.node = nf.createNode( ENodeType.T_Expression.getId() , EExpressionType.arithmetic_plus_t  , frames[top - 1].token,(TExpression)frames[top - 2].node ,(TExpression)frames[top].node ) ;
			actionRunner.node.setStartToken(  frames[top - 2].node );
			actionRunner.node.setEndToken(  frames[top].node );
			break;

		case 32:
			actionRunner.node = nf.createNode( ENodeType.T_Expression.getId() , EExpressionType.arithmetic_minus_t  , frames[top - 1].token,(TExpression)frames[top - 2].node ,(TExpression)frames[top].node ) ;
			actionRunner.node.setStartToken(  frames[top - 2].node );
			actionRunner.node.setEndToken(  frames[top].node );
			break;

		case 33:
			actionRunner.node = nf.createNode( ENodeType.T_Expression.getId() , EExpressionType.arithmetic_times_t  , frames[top - 1].token,(TExpression)frames[top - 2].node ,(TExpression)frames[top].node ) ;
			actionRunner.node.setStartToken(  frames[top - 2].node );
			actionRunner.node.setEndToken(  frames[top].node );
			break;

		case 34:
			actionRunner.node = nf.createNode( ENodeType.T_Expression.getId() , EExpressionType.arithmetic_divide_t  , frames[top - 1].token,(TExpression)frames[top - 2].node ,(TExpression)frames[top].node ) ;
			actionRunner.node.setStartToken(  frames[top - 2].node );
			actionRunner.node.setEndToken(  frames[top].node );
			break;

		case 35:
			actionRunner.node = nf.createNode( ENodeType.T_Expression.getId() , EExpressionType.arithmetic_modulo_t  , frames[top - 1].token,(TExpression)frames[top - 2].node ,(TExpression)frames[top].node ) ;
			actionRunner.node.setStartToken(  frames[top - 2].node );
			actionRunner.node.setEndToken(  frames[top].node );
			break;

		case 36:
			// Builds the same modulo node as case 35, under a different production number.
			actionRunner.node = nf.createNode( ENodeType.T_Expression.getId() , EExpressionType.arithmetic_modulo_t  , frames[top - 1].token,(TExpression)frames[top - 2].node ,(TExpression)frames[top].node ) ;
			actionRunner.node.setStartToken(  frames[top - 2].node );
			actionRunner.node.setEndToken(  frames[top].node );
			break;

		case 37:
			actionRunner.node = nf.createNode( ENodeType.T_Expression.getId() , EExpressionType.concatenate_t  , frames[top - 1].token,(TExpression)frames[top - 2].node ,(TExpression)frames[top].node ) ;
			actionRunner.node.setStartToken(  frames[top - 2].node );
			actionRunner.node.setEndToken(  frames[top].node );
			break;

		case 38:
			// Only the left operand is passed; the right is null because the cast target is a
			// TTypeName, not an expression, and is attached with setTypeName.
			actionRunner.node = nf.createNode( ENodeType.T_Expression.getId() , EExpressionType.typecast_t  , frames[top - 1].token,(TExpression)frames[top - 2].node , null ) ;
			((TExpression)actionRunner.node).setTypeName( (TTypeName)frames[top].node);
			actionRunner.node.setStartToken(  frames[top - 2].node );
			actionRunner.node.setEndToken(  frames[top].node );
			break;

		case 39:
			// Cases 39 to 41 match four symbols. The recorded operator token sits two below the
			// right operand, so the left operand is at top - 3 and one keyword token at top - 1 is
			// not stored.
			actionRunner.node = nf.createNode( ENodeType.T_Expression.getId() , EExpressionType.multiset_union_t  , frames[top - 2].token,(TExpression)frames[top - 3].node ,(TExpression)frames[top].node ) ;
			actionRunner.node.setStartToken(  frames[top - 3].node );
			actionRunner.node.setEndToken(  frames[top].node );
			break;

		case 40:
			actionRunner.node = nf.createNode( ENodeType.T_Expression.getId() , EExpressionType.multiset_intersect_t  , frames[top - 2].token,(TExpression)frames[top - 3].node ,(TExpression)frames[top].node ) ;
			actionRunner.node.setStartToken(  frames[top - 3].node );
			actionRunner.node.setEndToken(  frames[top].node );
			break;

		case 41:
			actionRunner.node = nf.createNode( ENodeType.T_Expression.getId() , EExpressionType.multiset_except_t  , frames[top - 2].token,(TExpression)frames[top - 3].node ,(TExpression)frames[top].node ) ;
			actionRunner.node.setStartToken(  frames[top - 3].node );
			actionRunner.node.setEndToken(  frames[top].node );
			break;

		case 42:
			// Cases 42 to 45 add one more keyword, giving five symbols. The left operand moves to
			// top - 4 and the stored operator token to top - 3.
			actionRunner.node = nf.createNode( ENodeType.T_Expression.getId() , EExpressionType.multiset_intersect_distinct_t  , frames[top - 3].token,(TExpression)frames[top - 4].node ,(TExpression)frames[top].node ) ;
			actionRunner.node.setStartToken(  frames[top - 4].node );
			actionRunner.node.setEndToken(  frames[top].node );
			break;

		case 43:
			actionRunner.node = nf.createNode( ENodeType.T_Expression.getId() , EExpressionType.multiset_union_distinct_t  , frames[top - 3].token,(TExpression)frames[top - 4].node ,(TExpression)frames[top].node ) ;
			actionRunner.node.setStartToken(  frames[top - 4].node );
			actionRunner.node.setEndToken(  frames[top].node );
			break;

		case 44:
			actionRunner.node = nf.createNode( ENodeType.T_Expression.getId() , EExpressionType.multiset_union_all_t  , frames[top - 3].token,(TExpression)frames[top - 4].node ,(TExpression)frames[top].node ) ;
			actionRunner.node.setStartToken(  frames[top - 4].node );
			actionRunner.node.setEndToken(  frames[top].node );
			break;

		case 45:
			actionRunner.node = nf.createNode( ENodeType.T_Expression.getId() , EExpressionType.multiset_except_distinct_t  , frames[top - 3].token,(TExpression)frames[top - 4].node ,(TExpression)frames[top].node ) ;
			actionRunner.node.setStartToken(  frames[top - 4].node );
			actionRunner.node.setEndToken(  frames[top].node );
			break;

		case 46:
			// Only the left operand, at top - 3, is kept; the trailing keywords are not stored,
			// but the last token still closes the span.
			actionRunner.node = nf.createCompoundExpression(EExpressionType.day_to_second_t,(TExpression)frames[top - 3].node ,null);
			actionRunner.node.setStartToken(frames[top - 3].node);
			actionRunner.node.setEndToken(frames[top].token);
			break;

		case 47:
			actionRunner.node = nf.createCompoundExpression(EExpressionType.year_to_month_t,(TExpression)frames[top - 3].node ,null);
			actionRunner.node.setStartToken(frames[top - 3].node);
			actionRunner.node.setEndToken(frames[top].token);
			break;

		case 48:
			// Five-symbol rule: the left operand at top - 4 and the zone expression at top, with
			// the three tokens between them not stored.
			actionRunner.node = nf.createCompoundExpression(EExpressionType.at_time_zone_t,(TExpression)frames[top - 4].node ,(TExpression)frames[top].node);
			actionRunner.node.setStartToken(frames[top - 4].node);
			actionRunner.node.setEndToken(frames[top].node);
			break;

		case 49:
			// Three-symbol rule whose node ends at the last token instead of a node.
			actionRunner.node = nf.createCompoundExpression(EExpressionType.at_local_t,(TExpression)frames[top - 2].node ,null);
			actionRunner.node.setStartToken(frames[top - 2].node);
			actionRunner.node.setEndToken(frames[top].token);
			break;

		case 50:
			// Cases 50 to 62 each pass the single matched frame to actionRunner unchanged.
			actionRunner.handleFrame( frames[top]);
			break;

		case 51:
			actionRunner.handleFrame( frames[top]);
			break;

		case 52:
			actionRunner.handleFrame( frames[top]);
			break;

		case 53:
			actionRunner.handleFrame( frames[top]);
			break;

		case 54:
			actionRunner.handleFrame( frames[top]);
			break;

		case 55:
			actionRunner.handleFrame( frames[top]);
			break;

		case 56:
			actionRunner.handleFrame( frames[top]);
			break;

		case 57:
			actionRunner.handleFrame( frames[top]);
			break;

		case 58:
			actionRunner.handleFrame( frames[top]);
			break;

		case 59:
			actionRunner.handleFrame( frames[top]);
			break;

		case 60:
			actionRunner.handleFrame( frames[top]);
			break;

		case 61:
			actionRunner.handleFrame( frames[top]);
			break;

		case 62:
			actionRunner.handleFrame( frames[top]);
			break;

		case 63:
			// The two operands sit around a single operator token at top - 1.
			actionRunner.node = nf.createNode( ENodeType.T_Expression.getId() , EExpressionType.submultiset_t  , frames[top - 1].token,(TExpression)frames[top - 2].node ,(TExpression)frames[top].node ) ;
			actionRunner.node.setStartToken(  frames[top - 2].node );
			actionRunner.node.setEndToken(  frames[top].node );
			break;

		case 64:
			// A NOT token at top - 2 sits between the left operand and the operator, so the left
			// operand moves to top - 3.
			actionRunner.node = nf.createNode( ENodeType.T_Expression.getId() , EExpressionType.submultiset_t  , frames[top - 1].token,(TExpression)frames[top - 3].node ,(TExpression)frames[top].node );
			( (TExpression )actionRunner.node).setNotToken(frames[top - 2].token);
			actionRunner.node.setStartToken(  frames[top - 3].node );
			actionRunner.node.setEndToken(  frames[top].node );
			break;

		case 65:
			// Four symbols with no NOT; the operator token recorded is the one at top - 2, and the
			// token at top - 1 is not stored.
			actionRunner.node = nf.createNode( ENodeType.T_Expression.getId() , EExpressionType.submultiset_t  , frames[top - 2].token,(TExpression)frames[top - 3].node ,(TExpression)frames[top].node );
			actionRunner.node.setStartToken(  frames[top - 3].node );
			actionRunner.node.setEndToken(  frames[top].node );
			break;

		case 66:
			// Five symbols: the left operand at top - 4, NOT at top - 3, the recorded operator at
			// top - 2.
			actionRunner.node = nf.createNode( ENodeType.T_Expression.getId() , EExpressionType.submultiset_t  , frames[top - 2].token,(TExpression)frames[top - 4].node ,(TExpression)frames[top].node );
			( (TExpression )actionRunner.node).setNotToken(frames[top - 3].token);
			actionRunner.node.setStartToken(  frames[top - 4].node );
			actionRunner.node.setEndToken(  frames[top].node );
			break;

		case 67:
			// Four-symbol member_of: the operator token is at top - 2 and the left operand at top
			// - 3.
			actionRunner.node = nf.createNode( ENodeType.T_Expression.getId() , EExpressionType.member_of_t  , frames[top - 2].token,(TExpression)frames[top - 3].node ,(TExpression)frames[top].node );
			actionRunner.node.setStartToken(  frames[top - 3].node );
			actionRunner.node.setEndToken(  frames[top].node );
			break;

		case 68:
			// Three-symbol member_of with the operator directly before the right operand.
			actionRunner.node = nf.createNode( ENodeType.T_Expression.getId() , EExpressionType.member_of_t  , frames[top - 1].token,(TExpression)frames[top - 2].node ,(TExpression)frames[top].node );
			actionRunner.node.setStartToken(  frames[top - 2].node );
			actionRunner.node.setEndToken(  frames[top].node );
			break;

		case 69:
			// Cases 69 and 70 add a NOT token just after the left operand, shifting the left
			// operand one place further from top than in cases 67 and 68.
			actionRunner.node = nf.createNode( ENodeType.T_Expression.getId() , EExpressionType.member_of_t  , frames[top - 2].token,(TExpression)frames[top - 4].node ,(TExpression)frames[top].node );
			((TExpression)actionRunner.node).setNotToken(frames[top - 3].token);
			actionRunner.node.setStartToken(  frames[top - 4].node );
			actionRunner.node.setEndToken(  frames[top].node );
			break;

		case 70:
			actionRunner.node = nf.createNode( ENodeType.T_Expression.getId() , EExpressionType.member_of_t  , frames[top - 1].token,(TExpression)frames[top - 3].node ,(TExpression)frames[top].node );
			((TExpression)actionRunner.node).setNotToken(frames[top - 2].token);
			actionRunner.node.setStartToken(  frames[top - 3].node );
			actionRunner.node.setEndToken(  frames[top].node );
			break;


		case 71:
			// Cases 71 to 78 each pass the single matched frame to actionRunner unchanged.
			actionRunner.handleFrame( frames[top]);
			break;

		case 72:
			actionRunner.handleFrame( frames[top]);
			break;

		case 73:
			actionRunner.handleFrame( frames[top]);
			break;

		case 74:
			actionRunner.handleFrame( frames[top]);
			break;

		case 75:
			actionRunner.handleFrame( frames[top]);
			break;

		case 76:
			actionRunner.handleFrame( frames[top]);
			break;

		case 77:
			actionRunner.handleFrame( frames[top]);
			break;

		case 78:
			actionRunner.handleFrame( frames[top]);
			break;

		case 79:
			// The comparison operator goes into its own setter rather than the factory call; the
			// operands are at top - 2 and top.
			actionRunner.node = nf.createExpression( EExpressionType.simple_comparison_t, (TExpression)frames[top - 2].node, (TExpression)frames[top].node );
			((TExpression)actionRunner.node).setComparisonOperator( frames[top - 1].token );
			actionRunner.node.setStartToken( frames[top - 2].node );
			actionRunner.node.setEndToken(  frames[top].node );
			break;

		case 80:
			// Five-symbol rule of a parenthesised list compared with a subquery. The opening token
			// is at top - 4, the list at top - 3, the closing token at top - 2, the operator at
			// top - 1 and the subquery node at top.
			actionRunner.node = nf.createExpression( EExpressionType.simple_comparison_t );

			listExpression = nf.createExpression( EExpressionType.list_t );
			((TExpression)listExpression).setExprList( (TExpressionList)frames[top - 3].list );
			listExpression.setStartToken( frames[top - 4].token );
			listExpression.setEndToken( frames[top - 2].token );

			((TExpression)actionRunner.node).setLeftOperand( (TExpression) listExpression );
			((TExpression)actionRunner.node).setComparisonOperator( frames[top - 1].token );

			subqueryExpression = nf.createExpression(EExpressionType.subquery_t);
			((TExpression)subqueryExpression).setSubQueryNode((TSelectSqlNode)frames[top].node);
			subqueryExpression.setStartToken(frames[top].node);
			subqueryExpression.setEndToken(frames[top].node);

			((TExpression)actionRunner.node).setRightOperand( (TExpression) subqueryExpression );

			// The whole comparison starts at the opening token at top - 4, the same place as the
			// list wrapper.
			actionRunner.node.setStartToken( frames[top - 4].token  );
			actionRunner.node.setEndToken(  frames[top].node );
			break;

		case 81:
			// Four symbols, as in "x > ANY (subquery)": the left operand at top - 3, the operator
			// at top - 2, the quantifier at top - 1 and the right operand at top.
			actionRunner.node = nf.createExpression( EExpressionType.group_comparison_t );
			((TExpression)actionRunner.node).setLeftOperand( (TExpression)frames[top - 3].node );
			((TExpression)actionRunner.node).setComparisonOperator( frames[top - 2].token );
			((TExpression)actionRunner.node).setQuantifier( frames[top - 1].token );
			((TExpression)actionRunner.node).setRightOperand( (TExpression)frames[top].node );

			actionRunner.node.setStartToken( frames[top - 3].node );
			actionRunner.node.setEndToken(  frames[top].node );
			break;

		case 82:
			// Like case 81 but with a parenthesised list on the left. The list spans from top - 5
			// to top - 3, and the list frame at top - 4 is read through its list slot.
			actionRunner.node = nf.createExpression( EExpressionType.group_comparison_t );

			listExpression = nf.createExpression( EExpressionType.list_t );
			((TExpression)listExpression).setExprList( (TExpressionList)frames[top - 4].list );
			listExpression.setStartToken( frames[top - 5].token );
			listExpression.setEndToken( frames[top - 3].token );

			((TExpression)actionRunner.node).setLeftOperand( (TExpression) listExpression );
			((TExpression)actionRunner.node).setComparisonOperator( frames[top - 2].token );
			((TExpression)actionRunner.node).setQuantifier( frames[top - 1].token );
			((TExpression)actionRunner.node).setRightOperand( (TExpression)frames[top].node );

			actionRunner.node.setStartToken( frames[top - 5].token );
			actionRunner.node.setEndToken(  frames[top].node );

			break;

		case 83:
			// The operator token is set after both operands and belongs to the node, not to either
			// operand.
			actionRunner.node = nf.createExpression(EExpressionType.logical_and_t);
			((TExpression)actionRunner.node).setLeftOperand( (TExpression)frames[top - 2].node );
			((TExpression)actionRunner.node).setRightOperand( (TExpression)frames[top].node );
			((TExpression)actionRunner.node).setOperatorToken( frames[top - 1].token );
			actionRunner.node.setStartToken( frames[top - 2].node );
			actionRunner.node.setEndToken(  frames[top].node );
			break;

		case 84:
			actionRunner.node = nf.createExpression( EExpressionType.logical_or_t );
			((TExpression)actionRunner.node).setLeftOperand( (TExpression)frames[top - 2].node );
			((TExpression)actionRunner.node).setRightOperand( (TExpression)frames[top].node );
			((TExpression)actionRunner.node).setOperatorToken( frames[top - 1].token );
			actionRunner.node.setStartToken( frames[top - 2].node );
			actionRunner.node.setEndToken(  frames[top].node );
			break;

		case 85:
			// NOT is unary: only the right operand is set, and the span starts at the NOT token.
			actionRunner.node = nf.createExpression( EExpressionType.logical_not_t );
			((TExpression)actionRunner.node).setRightOperand( (TExpression)frames[top].node );
			((TExpression)actionRunner.node).setOperatorToken( frames[top - 1].token );
			actionRunner.node.setStartToken(  frames[top - 1].token );
			actionRunner.node.setEndToken(  frames[top].node );

			break;

		case 86:
			// IN with a parenthesised list on the left, laid out as in case 80 with the IN token
			// at top - 1 and the right operand at top.
			actionRunner.node = nf.createExpression( EExpressionType.in_t );

			listExpression = nf.createExpression( EExpressionType.list_t );
			((TExpression)listExpression).setExprList( (TExpressionList)frames[top - 3].list );
			listExpression.setStartToken( frames[top - 4].token );
			listExpression.setEndToken( frames[top - 2].token );

			((TExpression)actionRunner.node).setLeftOperand( (TExpression) listExpression );
			((TExpression)actionRunner.node).setRightOperand( (TExpression)frames[top].node );
			((TExpression)actionRunner.node).setOperatorToken( frames[top - 1].token );
			actionRunner.node.setStartToken( frames[top - 4].token  );
			actionRunner.node.setEndToken(  frames[top].node );
			break;

		case 87:
			// Adds a NOT token at top - 2, moving the list one place down to span top - 5 to top -
			// 3.
			actionRunner.node = nf.createExpression(EExpressionType.in_t );

			listExpression = nf.createExpression( EExpressionType.list_t );
			((TExpression)listExpression).setExprList( (TExpressionList)frames[top - 4].list );
			listExpression.setStartToken( frames[top - 5].token );
			listExpression.setEndToken( frames[top - 3].token );

			((TExpression)actionRunner.node).setLeftOperand( (TExpression) listExpression );
			((TExpression)actionRunner.node).setRightOperand( (TExpression)frames[top].node );
			((TExpression)actionRunner.node).setNotToken( frames[top - 2].token );
			((TExpression)actionRunner.node).setOperatorToken( frames[top - 1].token );

			actionRunner.node.setStartToken( frames[top - 5].token );
			actionRunner.node.setEndToken(  frames[top].node );
			break;

		case 88:
			// Cases 88 and 89 are the single-operand forms of cases 86 and 87, with the left
			// operand read from a node frame.
			actionRunner.node = nf.createExpression( EExpressionType.in_t );
			((TExpression)actionRunner.node).setLeftOperand( (TExpression)frames[top - 2].node );
			((TExpression)actionRunner.node).setRightOperand( (TExpression)frames[top].node );
			((TExpression)actionRunner.node).setOperatorToken( frames[top - 1].token );
			actionRunner.node.setStartToken( frames[top - 2].node );
			actionRunner.node.setEndToken(  frames[top].node );
			break;

		case 89:
			actionRunner.node = nf.createExpression(EExpressionType.in_t );
			((TExpression)actionRunner.node).setLeftOperand( (TExpression)frames[top - 3].node );
			((TExpression)actionRunner.node).setRightOperand( (TExpression)frames[top].node );
			((TExpression)actionRunner.node).setNotToken( frames[top - 2].token );
			((TExpression)actionRunner.node).setOperatorToken( frames[top - 1].token );
			actionRunner.node.setStartToken( frames[top - 3].node );
			actionRunner.node.setEndToken(  frames[top].node );
			break;

		case 90:
			actionRunner.handleFrame( frames[top]);
			break;

		case 91:
			actionRunner.handleFrame( frames[top]);
			break;

		case 92:
			actionRunner.handleFrame( frames[top]);
			break;

		case 93:
			actionRunner.handleFrame( frames[top]);
			break;

		case 94:
			// Three-symbol pattern match with no escape clause; the likeEscapeOperand stays unset.
			actionRunner.node = nf.createExpression( EExpressionType.pattern_matching_t );
			((TExpression)actionRunner.node).setLeftOperand( (TExpression)frames[top - 2].node );
			((TExpression)actionRunner.node).setRightOperand( (TExpression)frames[top].node );
			((TExpression)actionRunner.node).setOperatorToken( frames[top - 1].token );
			actionRunner.node.setStartToken( frames[top - 2].node );
			actionRunner.node.setEndToken(  frames[top].node );
			break;

		case 95:
			// Five symbols, as in "name LIKE 'a%' ESCAPE '!'": the left operand at top - 4,
			// operator at top - 3, pattern at top - 2, escape keyword at top - 1 (not stored) and
			// escape operand at top.
			actionRunner.node = nf.createExpression(EExpressionType.pattern_matching_t );
			((TExpression)actionRunner.node).setLeftOperand( (TExpression)frames[top - 4].node );
			((TExpression)actionRunner.node).setRightOperand( (TExpression)frames[top - 2].node );
			((TExpression)actionRunner.node).setLikeEscapeOperand((TExpression)frames[top].node);
			((TExpression)actionRunner.node).setOperatorToken( frames[top - 3].token );
			actionRunner.node.setStartToken( frames[top - 4].node );
			actionRunner.node.setEndToken(  frames[top].node );
			break;

		case 96:
			// NOT sits at top - 2 between the left operand and the operator.
			actionRunner.node = nf.createExpression( EExpressionType.pattern_matching_t );
			((TExpression)actionRunner.node).setLeftOperand( (TExpression)frames[top - 3].node );
			((TExpression)actionRunner.node).setRightOperand( (TExpression)frames[top].node );
			( (TExpression)actionRunner.node).setNotToken(frames[top - 2].token);
			((TExpression)actionRunner.node).setOperatorToken( frames[top - 1].token );
			actionRunner.node.setStartToken( frames[top - 3].node );
			actionRunner.node.setEndToken(  frames[top].node );
			break;

		case 97:
			// Six symbols: the escape form of case 95 with NOT at top - 4, so every earlier offset
			// moves by one.
			actionRunner.node = nf.createExpression( EExpressionType.pattern_matching_t );
			((TExpression)actionRunner.node).setLeftOperand( (TExpression)frames[top - 5].node );
			((TExpression)actionRunner.node).setRightOperand( (TExpression)frames[top - 2].node );
			((TExpression)actionRunner.node).setLikeEscapeOperand((TExpression)frames[top].node);
			( (TExpression)actionRunner.node).setNotToken(frames[top - 4].token);
			((TExpression)actionRunner.node).setOperatorToken( frames[top - 3].token );
			actionRunner.node.setStartToken( frames[top - 5].node );
			actionRunner.node.setEndToken(  frames[top].node );
			break;

		case 98:
			// The last token doubles as operator token and end of span; the left operand is three
			// symbols back, so the token between is not stored.
			actionRunner.node = nf.createExpression( EExpressionType.null_t );
			((TExpression)actionRunner.node).setLeftOperand( (TExpression)frames[top - 2].node );
			((TExpression)actionRunner.node).setOperatorToken( frames[top].token );
			actionRunner.node.setStartToken( frames[top - 2].node );
			actionRunner.node.setEndToken(  frames[top].token );
			break;

		case 99:
			// Four symbols: NOT is the token just before the last one, and the left operand is at
			// top - 3.
			actionRunner.node = nf.createExpression( EExpressionType.null_t );
			((TExpression)actionRunner.node).setLeftOperand( (TExpression)frames[top - 3].node );
			( (TExpression)actionRunner.node).setNotToken(frames[top - 1].token);
			((TExpression)actionRunner.node).setOperatorToken( frames[top].token );
			actionRunner.node.setStartToken( frames[top - 3].node );
			actionRunner.node.setEndToken(  frames[top].token );
			break;

		case 100:
			// Same construction as case 98 under a different production number.
			actionRunner.node = nf.createExpression( EExpressionType.null_t );
			((TExpression)actionRunner.node).setLeftOperand( (TExpression)frames[top - 2].node );
			((TExpression)actionRunner.node).setOperatorToken( frames[top].token );
			actionRunner.node.setStartToken( frames[top - 2].node );
			actionRunner.node.setEndToken(  frames[top].token );
			break;

		case 101:
			// Same construction as case 99 under a different production number.
			actionRunner.node = nf.createExpression( EExpressionType.null_t );
			((TExpression)actionRunner.node).setLeftOperand( (TExpression)frames[top - 3].node );
			( (TExpression)actionRunner.node).setNotToken(frames[top - 1].token);
			((TExpression)actionRunner.node).setOperatorToken( frames[top].token );
			actionRunner.node.setStartToken( frames[top - 3].node );
			actionRunner.node.setEndToken(  frames[top].token );
			break;

		case 102:
			// Five symbols, as in "x BETWEEN 1 AND 5": x at top - 4 becomes the between operand, 1
			// at top - 2 the left operand and 5 at top the right. The BETWEEN token at top - 3 is
			// the operator, and the AND token is not stored.
			actionRunner.node = nf.createExpression( EExpressionType.between_t );
			((TExpression)actionRunner.node).setBetweenOperand( (TExpression)frames[top - 4].node );
			((TExpression)actionRunner.node).setLeftOperand( (TExpression)frames[top - 2].node );
			((TExpression)actionRunner.node).setRightOperand( (TExpression)frames[top].node );
			((TExpression)actionRunner.node).setOperatorToken( frames[top - 3].token );
			actionRunner.node.setStartToken( frames[top - 4].node );
			actionRunner.node.setEndToken(  frames[top].node );
			break;

		case 103:
			// Six symbols: NOT at top - 4 pushes the tested operand to top - 5, while the bounds
			// stay at top - 2 and top.
			actionRunner.node = nf.createExpression( EExpressionType.between_t );
			((TExpression)actionRunner.node).setBetweenOperand( (TExpression)frames[top - 5].node );
			((TExpression)actionRunner.node).setLeftOperand( (TExpression)frames[top - 2].node );
			((TExpression)actionRunner.node).setRightOperand( (TExpression)frames[top].node );
			((TExpression)actionRunner.node).setNotToken( frames[top - 4].token );
			((TExpression)actionRunner.node).setOperatorToken( frames[top - 3].token );
			actionRunner.node.setStartToken( frames[top - 5].node );
			actionRunner.node.setEndToken(  frames[top].node );
			break;

		case 104:
			// The subquery is stored as a select statement rather than wrapped in an expression,
			// and the flag marks that it is held there. The span starts at the keyword token
			// before it.
			actionRunner.node = nf.createExpression( EExpressionType.exists_t );
			((TExpression)actionRunner.node).setSubQuery( (TSelectSqlStatement)frames[top].node );
			((TExpression)actionRunner.node).setSubQueryInStmt(true);

			actionRunner.node.setStartToken( frames[top - 1].token );
			actionRunner.node.setEndToken(  frames[top].node );
			break;

		case 105:
			// Four symbols: only the left operand at top - 3 is kept, and the span ends at the
			// last token.
			actionRunner.node = nf.createExpression( EExpressionType.is_a_set_t );
			((TExpression)actionRunner.node).setLeftOperand( (TExpression)frames[top - 3].node );
			actionRunner.node.setStartToken( frames[top - 3].node );
			actionRunner.node.setEndToken(  frames[top].token );

			break;

		case 106:
			// Five symbols: the left operand at top - 4 and the NOT token at top - 2.
			actionRunner.node = nf.createExpression( EExpressionType.is_a_set_t );
			((TExpression)actionRunner.node).setLeftOperand( (TExpression)frames[top - 4].node );
			((TExpression)actionRunner.node).setNotToken(frames[top - 2].token);

			actionRunner.node.setStartToken( frames[top - 4].node );
			actionRunner.node.setEndToken(  frames[top].token );

			break;

		case 107:
			// Six symbols, with only the left operand at top - 5 stored; the span ends at the last
			// token.
			actionRunner.node = nf.createExpression( EExpressionType.is_of_type_t );
			((TExpression)actionRunner.node).setLeftOperand( (TExpression)frames[top - 5].node );
			actionRunner.node.setStartToken( frames[top - 5].node );
			actionRunner.node.setEndToken(  frames[top].token );
			break;

		case 108:
			// Seven symbols; the left operand is at top - 6.
			actionRunner.node = nf.createExpression( EExpressionType.is_of_type_t );
			((TExpression)actionRunner.node).setLeftOperand( (TExpression)frames[top - 6].node );
			actionRunner.node.setStartToken( frames[top - 6].node );
			actionRunner.node.setEndToken(  frames[top].token );
			break;

		case 109:
			// Eight symbols, including an extra token at top - 4; the left operand is at top - 7 -
			// 1 = top - 6.
			actionRunner.node = nf.createExpression( EExpressionType.is_of_type_t );
			((TExpression)actionRunner.node).setLeftOperand( (TExpression)frames[top - 6].node );
			((TExpression)actionRunner.node).setOperatorToken( frames[top - 4].token );
			((TExpression)actionRunner.node).setNotToken( frames[top - 4].token );
			actionRunner.node.setStartToken( frames[top - 6].node );
			actionRunner.node.setEndToken(  frames[top].token );
			break;

		case 110:
			// Nine symbols, with the left operand at top - 7 and the extra token at top - 5.
			actionRunner.node = nf.createExpression( EExpressionType.is_of_type_t );
			((TExpression)actionRunner.node).setLeftOperand( (TExpression)frames[top - 7].node );
			((TExpression)actionRunner.node).setOperatorToken( frames[top - 5].token );
			((TExpression)actionRunner.node).setNotToken( frames[top - 5].token );
			actionRunner.node.setStartToken( frames[top - 7].node );
			actionRunner.node.setEndToken(  frames[top].token );
			break;

		case 111:
			// Cases 111 to 116 run no action.
			break;

		case 112:
			break;

		case 113:
			break;

		case 114:
			break;

		case 115:
			break;

		case 116:
			break;

		case 117:
			// Passes the single matched frame to actionRunner unchanged.
			actionRunner.handleFrame( frames[top]);
			break;

		case 118:
			// Cases 118 to 127 repeat the unary, binary and typecast construction of cases 28 to
			// 38 under different production numbers, with one modulo case instead of two.
			actionRunner.node = nf.createNode( ENodeType.T_Expression.getId() , EExpressionType.unary_plus_t  , frames[top - 1].token , null ,(TExpression)frames[top].node ) ;
			actionRunner.node.setStartToken( frames[top - 1].token  );
			actionRunner.node.setEndToken(  frames[top].node );
			break;

		case 119:
			actionRunner.node = nf.createNode( ENodeType.T_Expression.getId() , EExpressionType.unary_minus_t  , frames[top - 1].token , null ,(TExpression)frames[top].node ) ;
			actionRunner.node.setStartToken( frames[top - 1].token );
			actionRunner.node.setEndToken(  frames[top].node );
			break;

		case 120:
			actionRunner.node = nf.createNode( ENodeType.T_Expression.getId() , EExpressionType.arithmetic_exponentiation_t  , frames[top - 1].token,(TExpression)frames[top - 2].node ,(TExpression)frames[top].node ) ;
			actionRunner.node.setStartToken(  frames[top - 2].node );
			actionRunner.node.setEndToken(  frames[top].node );
			break;

		case 121:
			actionRunner.node = nf.createNode( ENodeType.T_Expression.getId() , EExpressionType.arithmetic_plus_t  , frames[top - 1].token,(TExpression)frames[top - 2].node ,(TExpression)frames[top].node ) ;
			actionRunner.node.setStartToken(  frames[top - 2].node );
			actionRunner.node.setEndToken(  frames[top].node );
			break;

		case 122:
			actionRunner.node = nf.createNode( ENodeType.T_Expression.getId() , EExpressionType.arithmetic_minus_t  , frames[top - 1].token,(TExpression)frames[top - 2].node ,(TExpression)frames[top].node ) ;
			actionRunner.node.setStartToken(  frames[top - 2].node );
			actionRunner.node.setEndToken(  frames[top].node );
			break;

		case 123:
			actionRunner.node = nf.createNode( ENodeType.T_Expression.getId() , EExpressionType.arithmetic_times_t  , frames[top - 1].token,(TExpression)frames[top - 2].node ,(TExpression)frames[top].node ) ;
			actionRunner.node.setStartToken(  frames[top - 2].node );
			actionRunner.node.setEndToken(  frames[top].node );
			break;

		case 124:
			actionRunner.node = nf.createNode( ENodeType.T_Expression.getId() , EExpressionType.arithmetic_divide_t  , frames[top - 1].token,(TExpression)frames[top - 2].node ,(TExpression)frames[top].node ) ;
			actionRunner.node.setStartToken(  frames[top - 2].node );
			actionRunner.node.setEndToken(  frames[top].node );
			break;

		case 125:
			actionRunner.node = nf.createNode( ENodeType.T_Expression.getId() , EExpressionType.arithmetic_modulo_t  , frames[top - 1].token,(TExpression)frames[top - 2].node ,(TExpression)frames[top].node ) ;
			actionRunner.node.setStartToken(  frames[top - 2].node );
			actionRunner.node.setEndToken(  frames[top].node );
			break;

		case 126:
			actionRunner.node = nf.createNode( ENodeType.T_Expression.getId() , EExpressionType.concatenate_t  , frames[top - 1].token,(TExpression)frames[top - 2].node ,(TExpression)frames[top].node ) ;
			actionRunner.node.setStartToken(  frames[top - 2].node );
			actionRunner.node.setEndToken(  frames[top].node );
			break;

		case 127:
			actionRunner.node = nf.createNode( ENodeType.T_Expression.getId() , EExpressionType.typecast_t  , frames[top - 1].token,(TExpression)frames[top - 2].node , null ) ;
			((TExpression)actionRunner.node).setTypeName( (TTypeName)frames[top].node);
			actionRunner.node.setStartToken(  frames[top - 2].node );
			actionRunner.node.setEndToken(  frames[top].node );
			break;

		case 128:
			// A single object name becomes a simple expression that starts and ends at that name.
			actionRunner.node = nf.createSimpleExpression(  (TObjectName)frames[top].node);
			actionRunner.node.setStartToken( frames[top].node  );
			actionRunner.node.setEndToken(  frames[top].node );
			break;

		case 129:
			// A single constant becomes a simple expression, the same way as an object name in
			// case 128.
			actionRunner.node = nf.createSimpleExpression(  (TConstant)frames[top].node);
			actionRunner.node.setStartToken( frames[top].node  );
			actionRunner.node.setEndToken(  frames[top].node );
			break;

		case 130:
			// Seven symbols: the nodes at top - 6, top - 4 and top - 1 become the array-access
			// children, and the last token closes the span. The tokens at top - 5, top - 3 and top
			// - 2 are not stored.
			listExpression =  nf.createNode(ENodeType.T_ArrayAccess.getId() , frames[top - 6].node , frames[top - 4].node , frames[top - 1].node , null  );
			listExpression.setStartToken( frames[top - 6].node  );
			listExpression.setEndToken(  frames[top].token );
			// The array-access node is wrapped as the left operand of an arrayaccess_t expression,
			// with no operator token and no right operand, and given the same span.
			actionRunner.node =  nf.createNode(ENodeType.T_Expression.getId() , EExpressionType.arrayaccess_t , null , listExpression,null);
			actionRunner.node.setStartToken( frames[top - 6].node  );
			actionRunner.node.setEndToken(  frames[top].token );
			break;

		// Production numbers without a case take no action.
		default:
			break;
		}

	}

}
