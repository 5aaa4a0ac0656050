/*
 * Builds expression parse-tree nodes when the parser reduces grammar rules 1312 to 1409. It reads
 * the symbols of the reduced rule from the frames stack, where frames[top] is the rightmost symbol
 * and frames[top - k] lies k places to its left. Each case does one of three things: it forwards
 * the top frame through actionRunner.passThrough, it builds a TExpression through the node factory
 * nf and stores it in actionRunner.value, or it does nothing. Built nodes take their operands and
 * their operator, NOT and quantifier tokens from fixed stack offsets, plus a start and end token
 * that span the rule. The expr, operand and access fields hold inner nodes, such as lists,
 * function calls and object accesses, which the same case then wraps into the final value.
 */
package evriro.gsqlparser;

import evriro.gsqlparser.nodes.ENodeType;
import evriro.gsqlparser.nodes.TCaseExpression;
import evriro.gsqlparser.nodes.TExpression;
import evriro.gsqlparser.nodes.TExpressionList;
import evriro.gsqlparser.nodes.TFunctionCall;
import evriro.gsqlparser.nodes.TObjectAccess;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TSelectSqlNode;

/**
 * reduceExpression reads the parse stack through frames and top and writes its result to
 * actionRunner.value. The only other state it touches is the expr, operand and access fields, and
 * it overwrites these before reading them.
 */
class GrammarActions extends TCustomParser {

	// Semantic actions for expression rules: each case builds the node for the rule just reduced.
	private void reduceExpression(int rule) {
		// Any rule number without a case, including numbers outside 1312 to 1409, falls to default
		// and changes nothing. Each cast below throws ClassCastException if the frame at that
		// offset holds another node type. A negative index throws ArrayIndexOutOfBoundsException,
		// so every case assumes the stack holds the full right-hand side of its rule.
		switch (rule) {
			case 1312: {
				// Rules 1312 to 1320 build nothing new: the single symbol on top of the stack is
				// handed to actionRunner.passThrough rather than wrapped in another node.
				actionRunner.passThrough(frames[top]);
				break;
			}
			case 1313: {
				actionRunner.passThrough(frames[top]);
				break;
			}
			case 1314: {
				actionRunner.passThrough(frames[top]);
				break;
			}
			case 1315: {
				actionRunner.passThrough(frames[top]);
				break;
			}
			case 1316: {
				actionRunner.passThrough(frames[top]);
				break;
			}
			case 1317: {
				actionRunner.passThrough(frames[top]);
				break;
			}
			case 1318: {
				actionRunner.passThrough(frames[top]);
				break;
			}
			case 1319: {
				actionRunner.passThrough(frames[top]);
				break;
			}
			case 1320: {
				actionRunner.passThrough(frames[top]);
				break;
			}
			case 1321: {
				// Three-symbol form: left operand at top - 2, operator token at top - 1, right
				// operand at top. createNode takes the node type id, the expression type, the
				// operator token and both operands in that order, the same call shape the
				// arithmetic cases use further down.
				actionRunner.value = nf.createNode( ENodeType.T_Expression.getId()
						, EExpressionType.submultiset_t
						, frames[top - 1].token
						, (TExpression) frames[top - 2].node
						, (TExpression) frames[top].node );
				// The span runs from the left operand's node to the right operand's node, so the
				// new node covers every symbol of the rule.
				actionRunner.value.setStartToken(frames[top - 2].node);
			    actionRunner.value.setEndToken(frames[top].node);
			    break;
			}
				
			// Four symbols with a NOT token between left operand and operator: left at top - 3,
			// NOT at top - 2, operator at top - 1, right at top.
			case 1322: {
				actionRunner.value = nf.createNode( ENodeType.T_Expression.getId()
						, EExpressionType.submultiset_t
						, frames[top - 1].token
						, (TExpression) frames[top - 3].node
						, (TExpression) frames[top].node );
				((TExpression)actionRunner.value).setNotToken( frames[top - 2].token );
				actionRunner.value.setStartToken(frames[top - 3].node);
			    actionRunner.value.setEndToken(frames[top].node);
			    break;
			}
				
			// Here the operator token sits at top - 2, and the symbol at top - 1 is not stored on
			// the node; only the span from top - 3 to top covers it.
			case 1323: {
				actionRunner.value = nf.createNode( ENodeType.T_Expression.getId()
						, EExpressionType.submultiset_t
						, frames[top - 2].token
						, (TExpression) frames[top - 3].node
						, (TExpression) frames[top].node );
				actionRunner.value.setStartToken(frames[top - 3].node);
			    actionRunner.value.setEndToken(frames[top].node);	
				break;
			}
				
			// Five symbols: left at top - 4, NOT at top - 3, operator at top - 2, an unstored
			// symbol at top - 1, right at top.
			case 1324: {
				actionRunner.value = nf.createNode( ENodeType.T_Expression.getId()
						, EExpressionType.submultiset_t
						, frames[top - 2].token
						, (TExpression) frames[top - 4].node
						, (TExpression) frames[top].node );
				((TExpression)actionRunner.value).setNotToken(  frames[top - 3].token );
				actionRunner.value.setStartToken(frames[top - 4].node);
			    actionRunner.value.setEndToken(frames[top].node);	
				break;
			}
				
			// member_of_t counterpart of 1323: the operator is read from top - 2 and the symbol at
			// top - 1 is skipped.
			case 1325: {
				actionRunner.value = nf.createNode( ENodeType.T_Expression.getId()
						, EExpressionType.member_of_t
						, frames[top - 2].token
						, (TExpression) frames[top - 3].node
						, (TExpression) frames[top].node );
				actionRunner.value.setStartToken(frames[top - 3].node);
			    actionRunner.value.setEndToken(frames[top].node);	
				break;
			}
				
			// Three-symbol member_of_t form with the same offsets as 1321.
			case 1326: {
				actionRunner.value = nf.createNode( ENodeType.T_Expression.getId()
						, EExpressionType.member_of_t 
						, frames[top - 1].token
						, (TExpression) frames[top - 2].node
						, (TExpression) frames[top].node );

				actionRunner.value.setStartToken(frames[top - 2].node);
			    actionRunner.value.setEndToken(frames[top].node);
			    break;
			}
				
			// Five-symbol member_of_t form with NOT, laid out like 1324.
			case 1327: {
				actionRunner.value = nf.createNode( ENodeType.T_Expression.getId()
						, EExpressionType.member_of_t
						, frames[top - 2].token
						, (TExpression) frames[top - 4].node
						, (TExpression) frames[top].node);
				((TExpression)actionRunner.value).setNotToken(  frames[top - 3].token  );
				actionRunner.value.setStartToken(frames[top - 4].node);
			    actionRunner.value.setEndToken(frames[top].node);	
				break;
			}
				
			// Four-symbol member_of_t form with NOT, laid out like 1322.
			case 1328: {
				actionRunner.value = nf.createNode( ENodeType.T_Expression.getId()
						, EExpressionType.member_of_t 
						, frames[top - 1].token
						, (TExpression) frames[top - 3].node
						, (TExpression) frames[top].node );
				((TExpression)actionRunner.value).setNotToken( frames[top - 2].token );
				actionRunner.value.setStartToken(frames[top - 3].node);
			    actionRunner.value.setEndToken(frames[top].node);
			    break;
			}
				
			case 1329: {

				// createExpression builds an empty is_of_type_t node and attaches only the left
				// operand at top - 5. The four symbols between it and the last one are kept only
				// through the span, which ends on the token at top.
				actionRunner.value = nf.createExpression( EExpressionType.is_of_type_t );
				((TExpression)actionRunner.value).setLeftOperand( (TExpression)frames[top-5].node );
				((TExpression)actionRunner.value).setStartToken( frames[top-5].node );
				((TExpression)actionRunner.value).setEndToken( frames[top].token );
			    break;
			}
				
			// Same as 1329 with one more symbol, so the left operand is at top - 6. The start
			// token is taken from that operand's own start token rather than from the node.
			case 1330: {
				actionRunner.value = nf.createExpression( EExpressionType.is_of_type_t );
				( (TExpression)actionRunner.value ).setLeftOperand( (TExpression)frames[top-6].node );
				( (TExpression)actionRunner.value ).setStartToken( frames[top-6].node.getStartToken() );
				( (TExpression)actionRunner.value ).setEndToken( frames[top].token );
				break;
			}
				
			// Seven-symbol is_of_type_t form: left operand at top - 6, and the token at top - 4 is
			// recorded on the node.
			case 1331: {
				actionRunner.value = nf.createExpression( EExpressionType.is_of_type_t );
				( (TExpression)actionRunner.value ).setLeftOperand( (TExpression)frames[top-6].node );
				( (TExpression)actionRunner.value ).setOperatorToken( frames[top-4].token );
				( (TExpression)actionRunner.value ).setNotToken( frames[top-4].token );
				( (TExpression)actionRunner.value ).setStartToken( frames[top-6].node );
				( (TExpression)actionRunner.value ).setEndToken( frames[top].token );
				break;
			}
				
			// Eight-symbol variant of 1331 with every offset one further down: left operand at top
			// - 7 and the recorded token at top - 5.
			case 1332: {

				actionRunner.value = nf.createExpression( EExpressionType.is_of_type_t );
				( (TExpression)actionRunner.value ).setLeftOperand( (TExpression)frames[top-7].node );
				( (TExpression)actionRunner.value ).setOperatorToken( frames[top-5].token );
				( (TExpression)actionRunner.value ).setNotToken( frames[top-5].token );
				( (TExpression)actionRunner.value ).setStartToken( frames[top-7].node );
				( (TExpression)actionRunner.value ).setEndToken( frames[top].token );
				break;
			}
				
			case 1333: {
				// exists_t wraps the select node at top. The span starts at the token just before
				// it, at top - 1, so that token is included in the expression.
				actionRunner.value = nf.createExpression( EExpressionType.exists_t );
				( (TExpression)actionRunner.value ).setSubQueryNode( (TSelectSqlNode)frames[top].node );
				( (TExpression)actionRunner.value ).setStartToken( frames[top-1].token );
				( (TExpression)actionRunner.value ).setEndToken( frames[top].node );
				break;
			}
				
			case 1334: {
				// between_t uses three operands. The tested value at top - 4 goes to
				// setBetweenOperand, the value at top - 2 to the left operand and the value at top
				// to the right. The operator token is at top - 3; the symbol at top - 1, between
				// the two bounds, is not stored.
				actionRunner.value = nf.createExpression( EExpressionType.between_t );
				( (TExpression)actionRunner.value ).setBetweenOperand( (TExpression)frames[top-4].node );
				( (TExpression)actionRunner.value ).setLeftOperand( (TExpression) frames[top-2].node );
				( (TExpression)actionRunner.value ).setRightOperand( (TExpression)frames[top].node );
				( (TExpression)actionRunner.value ).setOperatorToken( frames[top-3].token );
				( (TExpression)actionRunner.value ).setStartToken( frames[top-4].node );
				( (TExpression)actionRunner.value ).setEndToken( frames[top].node );
			    break;
			}
				
			case 1335: {
				// Same as 1334 with a NOT token at top - 4. This moves the tested value down to
				// top - 5, while the offsets of the two bounds and the operator stay the same.
				actionRunner.value = nf.createExpression( EExpressionType.between_t );
				( (TExpression)actionRunner.value ).setBetweenOperand( (TExpression)frames[top-5].node );
				( (TExpression)actionRunner.value ).setLeftOperand( (TExpression) frames[top-2].node );
				( (TExpression)actionRunner.value ).setRightOperand( (TExpression)frames[top].node );
				( (TExpression)actionRunner.value ).setNotToken( frames[top-4].token  );
				( (TExpression)actionRunner.value ).setOperatorToken( frames[top-3].token );
				( (TExpression)actionRunner.value ).setStartToken( frames[top-5].node );
				( (TExpression)actionRunner.value ).setEndToken( frames[top].node );
				
			    break;
			}
				
			case 1336: {
				// null_t takes its operator token from the last symbol, at top, rather than from
				// the middle one. The left operand is at top - 2 and the symbol at top - 1 is not
				// stored.
				actionRunner.value = nf.createExpression( EExpressionType.null_t );
				( (TExpression)actionRunner.value ).setLeftOperand((TExpression) frames[top-2].node );
				( (TExpression)actionRunner.value ).setOperatorToken( frames[top].token );
				( (TExpression)actionRunner.value ).setStartToken( frames[top-2].node );
				( (TExpression)actionRunner.value ).setEndToken( frames[top].token );
				break;
			}
				
			case 1337: {
				// With NOT at top - 1, the left operand moves to top - 3, and the operator token
				// is still the last symbol.
				actionRunner.value = nf.createExpression( EExpressionType.null_t );
				( (TExpression)actionRunner.value ).setLeftOperand( (TExpression) frames[top-3].node );
				( (TExpression)actionRunner.value ).setNotToken( frames[top-1].token  );
				( (TExpression)actionRunner.value ).setOperatorToken( frames[top].token );
				( (TExpression)actionRunner.value ).setStartToken( frames[top-3].node );
				( (TExpression)actionRunner.value ).setEndToken( frames[top].token );
			    break;
			}
				
			case 1338: {
				// Builds the same node shape as 1336, under a different rule number.
				actionRunner.value = nf.createExpression( EExpressionType.null_t );
				( (TExpression)actionRunner.value ).setLeftOperand( (TExpression) frames[top-2].node );
				( (TExpression)actionRunner.value ).setOperatorToken( frames[top].token );
				( (TExpression)actionRunner.value ).setStartToken( frames[top-2].node );
				( (TExpression)actionRunner.value ).setEndToken( frames[top].token );
				break;
			}
				
			case 1339: {
				// Builds the same node shape as 1337, under a different rule number.
				actionRunner.value = nf.createExpression( EExpressionType.null_t );
				( (TExpression)actionRunner.value ).setLeftOperand( (TExpression) frames[top-3].node );
				( (TExpression)actionRunner.value ).setNotToken( frames[top-1].token );
				( (TExpression)actionRunner.value ).setOperatorToken( frames[top].token );
				( (TExpression)actionRunner.value ).setStartToken( frames[top-3].node );
				( (TExpression)actionRunner.value ).setEndToken( frames[top].token );
				
			    break;
			}
				
			case 1340: {

				// Rules 1340 to 1343 forward the top frame unchanged, like 1312.
				actionRunner.passThrough(frames[top]);
				break;
			}
			case 1341: {

				actionRunner.passThrough(frames[top]);
				break;
			}
			case 1342: {

				actionRunner.passThrough(frames[top]);
				break;
			}
			case 1343: {

				actionRunner.passThrough(frames[top]);
				break;
			}
			case 1344: {
				// pattern_matching_t without an escape value: left operand at top - 2, operator
				// token at top - 1, pattern at top.
				actionRunner.value = nf.createExpression(EExpressionType.pattern_matching_t);
			    ((TExpression)actionRunner.value).setLeftOperand((TExpression) frames[top-2].node);
			    ((TExpression)actionRunner.value).setRightOperand((TExpression) frames[top].node);
			    ((TExpression)actionRunner.value).setOperatorToken(frames[top-1].token );
			    
			    actionRunner.value.setStartToken(frames[top-2].node);
			    actionRunner.value.setEndToken(frames[top].node);
			    
			    break;
			}
				
			case 1345: {
				// Five-symbol form with an escape operand: left at top - 4, operator at top - 3,
				// pattern at top - 2, escape value at top. The symbol at top - 1 is not stored.
				actionRunner.value = nf.createExpression(EExpressionType.pattern_matching_t);
			    ((TExpression)actionRunner.value).setLeftOperand((TExpression) frames[top-4].node);
			    ((TExpression)actionRunner.value).setRightOperand((TExpression) frames[top-2].node);
			    ((TExpression)actionRunner.value).setLikeEscapeOperand((TExpression) frames[top].node);
			    ((TExpression)actionRunner.value).setOperatorToken(frames[top-3].token );
			    
			    actionRunner.value.setStartToken(frames[top-4].node);
			    actionRunner.value.setEndToken(frames[top].node);
			    
			    break;
			}
				
			case 1346: {
				// A NOT token at top - 2 pushes the left operand down to top - 3; the pattern
				// stays at top.
				actionRunner.value = nf.createExpression(EExpressionType.pattern_matching_t);
				((TExpression)actionRunner.value).setLeftOperand((TExpression) frames[top-3].node);
			    ((TExpression)actionRunner.value).setRightOperand((TExpression) frames[top].node);
			    ((TExpression)actionRunner.value).setNotToken( frames[top-2].token );
			    ((TExpression)actionRunner.value).setOperatorToken(frames[top-1].token );
			    
			    actionRunner.value.setStartToken(frames[top-3].node);
			    actionRunner.value.setEndToken(frames[top].node);
			    
			    break;
			}
				
			case 1347: {
				
				// Six symbols: left at top - 5, NOT at top - 4, operator at top - 3, pattern at
				// top - 2, an unstored symbol at top - 1, escape value at top.
				actionRunner.value = nf.createExpression(EExpressionType.pattern_matching_t);
				
				((TExpression)actionRunner.value).setLeftOperand((TExpression) frames[top-5].node);
			    ((TExpression)actionRunner.value).setRightOperand((TExpression) frames[top-2].node);
			    ((TExpression)actionRunner.value).setLikeEscapeOperand((TExpression) frames[top].node);
			    ((TExpression)actionRunner.value).setNotToken(frames[top-4].token );
			    ((TExpression)actionRunner.value).setOperatorToken(frames[top-3].token );
			    
			    actionRunner.value.setStartToken(frames[top-5].node);
			    actionRunner.value.setEndToken(frames[top].node);
			    
			    break;
			}
				
			case 1348: {
				// Binary logical node: operands at top - 2 and top, with the operator token
				// between them at top - 1.
				actionRunner.value = nf.createExpression(EExpressionType.logical_and_t);
				((TExpression)actionRunner.value).setLeftOperand((TExpression) frames[top-2].node);
			    ((TExpression)actionRunner.value).setRightOperand((TExpression) frames[top].node);
			    ((TExpression)actionRunner.value).setOperatorToken( frames[top-1].token );
			    
			    actionRunner.value.setStartToken(frames[top-2].node);
			    actionRunner.value.setEndToken(frames[top].node);
				break;
			}
				
			case 1349: {
				// Same layout as 1348, with logical_or_t.
				actionRunner.value = nf.createExpression(EExpressionType.logical_or_t);
				((TExpression)actionRunner.value).setLeftOperand((TExpression) frames[top-2].node);
			    ((TExpression)actionRunner.value).setRightOperand((TExpression) frames[top].node);
			    ((TExpression)actionRunner.value).setOperatorToken( frames[top-1].token );
			    
			    actionRunner.value.setStartToken(frames[top-2].node);
			    actionRunner.value.setEndToken(frames[top].node);
			    
				break;
			}
				
			case 1350: {
				// Prefix form: only a right operand is set, and the span starts at the operator
				// token at top - 1 rather than at a node.
				actionRunner.value = nf.createExpression(EExpressionType.logical_not_t);
				((TExpression)actionRunner.value).setRightOperand((TExpression) frames[top].node);
			    ((TExpression)actionRunner.value).setOperatorToken(frames[top-1].token );
			    
			    actionRunner.value.setStartToken( frames[top-1].token);
			    actionRunner.value.setEndToken(frames[top].node);
				
				break;
			}
				
			case 1351: {
				// floating_point_t records only the left operand at top - 2 and the token at top -
				// 1. The last symbol, at top, contributes only the end token.
				actionRunner.value = nf.createExpression(EExpressionType.floating_point_t);
				((TExpression)actionRunner.value).setLeftOperand((TExpression) frames[top-2].node);
				((TExpression)actionRunner.value).setOperatorToken(frames[top-1].token );
				
				actionRunner.value.setStartToken(frames[top-2].node);
			    actionRunner.value.setEndToken(frames[top].token);
			    
				break;
			}
				
			case 1352: {
				// Same action as 1351, under another rule number.
				actionRunner.value = nf.createExpression(EExpressionType.floating_point_t);
				((TExpression)actionRunner.value).setLeftOperand((TExpression) frames[top-2].node);
				((TExpression)actionRunner.value).setOperatorToken(frames[top-1].token );
				actionRunner.value.setStartToken(frames[top-2].node);
			    actionRunner.value.setEndToken(frames[top].token);
			    
				break;
			}
				
			case 1353: {
				// Four-symbol form: left at top - 3, operator token at top - 2, NOT token at top -
				// 1. The last symbol only ends the span.
				actionRunner.value = nf.createExpression(EExpressionType.floating_point_t);
				((TExpression)actionRunner.value).setLeftOperand((TExpression) frames[top-3].node);
				((TExpression)actionRunner.value).setNotToken(frames[top-1].token );
				((TExpression)actionRunner.value).setOperatorToken(frames[top-2].token );
				
				actionRunner.value.setStartToken(frames[top-3].node);
			    actionRunner.value.setEndToken(frames[top].token);
			    
			    break;
			}
				
			case 1354: {
				// Same action as 1353, under another rule number.
				actionRunner.value = nf.createExpression(EExpressionType.floating_point_t);
				((TExpression)actionRunner.value).setLeftOperand((TExpression) frames[top-3].node);
				((TExpression)actionRunner.value).setNotToken(frames[top-1].token );
				((TExpression)actionRunner.value).setOperatorToken(frames[top-2].token );
				
				actionRunner.value.setStartToken(frames[top-3].node);
			    actionRunner.value.setEndToken(frames[top].token);
			    
			    break;
			}
				
			case 1355: {
				// in_t whose left side is an expression list. The list comes from frames[top -
				// 3].list and is wrapped in a list_t node that spans the tokens at top - 4 and top
				// - 2. For example, the five symbols read: token, list, token, operator at top -
				// 1, right operand at top.
				actionRunner.value = nf.createExpression(EExpressionType.in_t);
				// expr is overwritten here before it is read, so nothing from an earlier reduction
				// carries into this node.
				expr = nf.createExpression(EExpressionType.list_t);
				((TExpression)expr).setExprList((TExpressionList)frames[top-3].list);
				
				expr.setStartToken( frames[top-4].token );
				expr.setEndToken(frames[top-2].token );
				
				((TExpression)actionRunner.value).setLeftOperand((TExpression)expr);
				((TExpression)actionRunner.value).setRightOperand((TExpression) frames[top].node);
				((TExpression)actionRunner.value).setOperatorToken(frames[top-1].token );
				
				// The outer span starts at the same token, at top - 4, that starts the list node,
				// and ends on the right operand.
				actionRunner.value.setStartToken(frames[top-4].token);
			    actionRunner.value.setEndToken(frames[top].node);
				
				break;
			}
				
			case 1356: {
				// A NOT token at top - 2 shifts the list block one place down: list at top - 4,
				// with the tokens around it at top - 5 and top - 3.
				actionRunner.value = nf.createExpression(EExpressionType.in_t);
				expr = nf.createExpression(EExpressionType.list_t);
				((TExpression)expr).setExprList((TExpressionList)frames[top-4].list);
				
				expr.setStartToken(frames[top-5].token);
				expr.setEndToken(frames[top-3].token);
				
				((TExpression)actionRunner.value).setLeftOperand((TExpression)expr);
				((TExpression)actionRunner.value).setRightOperand((TExpression) frames[top].node);
				((TExpression)actionRunner.value).setNotToken( frames[top-2].token );
				((TExpression)actionRunner.value).setOperatorToken(frames[top-1].token );
				
				actionRunner.value.setStartToken( frames[top-5].token );
			    actionRunner.value.setEndToken(frames[top].node);
				break;
			}
				
			case 1357: {
				// Plain in_t: left operand at top - 2, operator at top - 1, and the right operand
				// at top, as its own rule already built it.
				actionRunner.value = nf.createExpression(EExpressionType.in_t);
				((TExpression)actionRunner.value).setLeftOperand((TExpression) frames[top-2].node);
				((TExpression)actionRunner.value).setRightOperand((TExpression) frames[top].node);
				((TExpression)actionRunner.value).setOperatorToken(frames[top-1].token );
				actionRunner.value.setStartToken(frames[top-2].node );
			    actionRunner.value.setEndToken(frames[top].node);
				break;
			}
				
			case 1358: {
				// Plain in_t with a NOT token at top - 2 and the left operand at top - 3.
				actionRunner.value = nf.createExpression(EExpressionType.in_t);
				((TExpression)actionRunner.value).setLeftOperand((TExpression) frames[top-3].node);
				((TExpression)actionRunner.value).setRightOperand((TExpression) frames[top].node);
				((TExpression)actionRunner.value).setNotToken( frames[top-2].token );
				((TExpression)actionRunner.value).setOperatorToken(frames[top-1].token );
				
				actionRunner.value.setStartToken(frames[top-3].node );
			    actionRunner.value.setEndToken(frames[top].node);
				break;
			}
				
			case 1359: {
				// The right side is a function call node. It is first wrapped in a function_t
				// expression whose span is the call's own span, and that wrapper then becomes the
				// in_t right operand.
				expr = nf.createExpression(EExpressionType.function_t);
				((TExpression)expr).setFunctionCall((TFunctionCall)frames[top].node);
				expr.setStartToken( frames[top].node  );
				expr.setEndToken(  frames[top].node  );
				
				actionRunner.value = nf.createExpression(EExpressionType.in_t);
				((TExpression)actionRunner.value).setLeftOperand((TExpression) frames[top-2].node);
				((TExpression)actionRunner.value).setRightOperand((TExpression)expr);
				((TExpression)actionRunner.value).setOperatorToken(frames[top-1].token );
				
				actionRunner.value.setStartToken(frames[top-2].node  );
			    actionRunner.value.setEndToken(frames[top].node);
				break;
			}
				
			case 1360: {
				// Function-call right side with NOT at top - 2, wrapped the same way as in 1359.
				expr = nf.createExpression(EExpressionType.function_t);
				((TExpression)expr).setFunctionCall((TFunctionCall)frames[top].node);
				expr.setStartToken( frames[top].node  );
				expr.setEndToken(  frames[top].node  );
				
				actionRunner.value = nf.createExpression(EExpressionType.in_t);
				((TExpression)actionRunner.value).setLeftOperand((TExpression) frames[top-3].node);
				((TExpression)actionRunner.value).setRightOperand((TExpression)expr);
				((TExpression)actionRunner.value).setNotToken( frames[top-2].token );
				((TExpression)actionRunner.value).setOperatorToken(frames[top-1].token );
				
				actionRunner.value.setStartToken(frames[top-3].node  );
			    actionRunner.value.setEndToken(frames[top].node);
				
				break;
			}
				
			case 1361: {
				// Rules 1361 to 1368 forward the top frame unchanged.
				actionRunner.passThrough(frames[top]);
				break;
			}
			case 1362: {
				actionRunner.passThrough(frames[top]);
				break;
			}
			case 1363: {
				actionRunner.passThrough(frames[top]);
				break;
			}
			case 1364: {
				actionRunner.passThrough(frames[top]);
				break;
			}
			case 1365: {
				actionRunner.passThrough(frames[top]);
				break;
			}
			case 1366: {
				actionRunner.passThrough(frames[top]);
				break;
			}
			case 1367: {

				actionRunner.passThrough(frames[top]);
				break;
			}
			case 1368: {
				actionRunner.passThrough(frames[top]);
				break;
			}
			case 1369: {
				// This createExpression overload takes both operands directly; the comparison
				// operator token at top - 1 is set separately.
				actionRunner.value = nf.createExpression(EExpressionType.simple_comparison_t,(TExpression) frames[top-2].node,(TExpression) frames[top].node);
				((TExpression)actionRunner.value).setComparisonOperator(frames[top-1].token);
				
				actionRunner.value.setStartToken(frames[top-2].node);
			    actionRunner.value.setEndToken(frames[top].node);
				break;
			}
			case 1370: {
				// Row comparison: the expression list at frames[top - 3].list, between the tokens
				// at top - 4 and top - 2, becomes a list_t left operand. The select node at top
				// becomes a subquery_t right operand. Both wrappers are built in the expr and
				// operand fields before they are attached.
				actionRunner.value = nf.createExpression(EExpressionType.simple_comparison_t);
				expr = nf.createExpression(EExpressionType.list_t);
				((TExpression)expr).setExprList((TExpressionList)frames[top-3].list);
				
				expr.setStartToken( frames[top-4].token );
			    expr.setEndToken(frames[top-2].token);
				
				((TExpression)actionRunner.value).setLeftOperand((TExpression)expr);
				
				operand = nf.createExpression(EExpressionType.subquery_t);
				((TExpression)operand).setSubQueryNode((TSelectSqlNode)frames[top].node);
				
				// The subquery wrapper's span is the select node's own span.
				operand.setStartToken( frames[top].node );
			    operand.setEndToken(frames[top].node);
			    
				((TExpression)actionRunner.value).setRightOperand((TExpression)operand);
				((TExpression)actionRunner.value).setComparisonOperator(frames[top-1].token);
				
				actionRunner.value.setStartToken(frames[top-4].token);
			    actionRunner.value.setEndToken(frames[top].node);
			    
				break;
			}
				
			case 1371: {
				// group_comparison_t: left operand at top - 3, comparison operator at top - 2,
				// quantifier token at top - 1, right operand at top.
				actionRunner.value = nf.createExpression(EExpressionType.group_comparison_t);
				((TExpression)actionRunner.value).setLeftOperand((TExpression) frames[top-3].node);
				((TExpression)actionRunner.value).setComparisonOperator(frames[top-2].token);
				((TExpression)actionRunner.value).setQuantifier(frames[top-1].token);
				((TExpression)actionRunner.value).setRightOperand((TExpression) frames[top].node);
				
				actionRunner.value.setStartToken( frames[top-3].node );
			    actionRunner.value.setEndToken(frames[top].node);
				break;
			}
				
			case 1372: {
				// Row form of 1371: the list block occupies top - 5 to top - 3, and the list
				// itself is read from the .list field at top - 4.
				actionRunner.value = nf.createExpression(EExpressionType.group_comparison_t);
				expr = nf.createExpression(EExpressionType.list_t);
				((TExpression)expr).setExprList((TExpressionList)frames[top-4].list);
				
				expr.setStartToken( frames[top-5].token );
			    expr.setEndToken(frames[top-3].token);
				
				((TExpression)actionRunner.value).setLeftOperand((TExpression)expr);
				((TExpression)actionRunner.value).setComparisonOperator(frames[top-2].token);
				((TExpression)actionRunner.value).setQuantifier(frames[top-1].token);
				((TExpression)actionRunner.value).setRightOperand((TExpression) frames[top].node);
				
				actionRunner.value.setStartToken(frames[top-5].token);
			    actionRunner.value.setEndToken(frames[top].node);
			    
				break;
			}
				
			case 1373: {	// no node is built for rules 1373 to 1376
				break;
			}
				
			case 1374: {
				break;
			}
				
			case 1375: {
				break;
			}
				
			case 1376: {
				break;
			}
				
			case 1377: {
				// Forwards the top frame unchanged.
				actionRunner.passThrough(frames[top]);
				break;
			}
			case 1378: {
				// Unary nodes pass null as the left operand, and the operator token at top - 1
				// starts the span.
				actionRunner.value = nf.createNode( ENodeType.T_Expression.getId()
						   , EExpressionType.unary_plus_t
						   , frames[top-1].token
						   , null
						   , (TExpression) frames[top].node);
				actionRunner.value.setStartToken(frames[top-1].token);
			    actionRunner.value.setEndToken(frames[top].node);
				break;
			}
				
			case 1379: {
				actionRunner.value = nf.createNode( ENodeType.T_Expression.getId()
						 , EExpressionType.unary_minus_t
						 , frames[top-1].token
						 , null
						 , (TExpression) frames[top].node );
				 actionRunner.value.setStartToken(frames[top-1].token);
			     actionRunner.value.setEndToken(frames[top].node);
			     
				 break;
			}
				
			case 1380: {
				// Binary arithmetic: createNode receives the operator token at top - 1, the left
				// operand at top - 2 and the right operand at top. Cases 1381 to 1383 and 1385
				// repeat this layout with their own expression type.
				actionRunner.value = nf.createNode( ENodeType.T_Expression.getId()
						 , EExpressionType.arithmetic_plus_t
						 , frames[top-1].token
						 , (TExpression)frames[top-2].node
						 , (TExpression) frames[top].node);
				 actionRunner.value.setStartToken(frames[top-2].node);
			     actionRunner.value.setEndToken(frames[top].node);
				break;
			}
				
			case 1381: {
				actionRunner.value = nf.createNode( ENodeType.T_Expression.getId()
						 , EExpressionType.arithmetic_minus_t
						 , frames[top-1].token
						 , (TExpression)frames[top-2].node
						 , (TExpression) frames[top].node);
				 actionRunner.value.setStartToken(frames[top-2].node);
			     actionRunner.value.setEndToken(frames[top].node);
				 break;
			}
				
			case 1382: {
				actionRunner.value = nf.createNode( ENodeType.T_Expression.getId()
						 , EExpressionType.arithmetic_times_t
						 , frames[top-1].token
						 , (TExpression)frames[top-2].node
						 , (TExpression) frames[top].node);
				 actionRunner.value.setStartToken(frames[top-2].node);
			     actionRunner.value.setEndToken(frames[top].node);
				 
				break;
			}
				
			case 1383: {
				actionRunner.value = nf.createNode( ENodeType.T_Expression.getId()
						 , EExpressionType.arithmetic_divide_t
						 , frames[top-1].token
						 , (TExpression)frames[top-2].node
						 , (TExpression) frames[top].node);
				 actionRunner.value.setStartToken(frames[top-2].node);
			     actionRunner.value.setEndToken(frames[top].node);
				 break;
			}
				
			case 1384: {

				// unary_prior_t is built like the unary plus and minus nodes, with a null left
				// operand and the span starting at the token at top - 1.
				actionRunner.value = nf.createNode( ENodeType.T_Expression.getId()
						 , EExpressionType.unary_prior_t
						 , frames[top-1].token 
						 , null
						 , (TExpression) frames[top].node);
				actionRunner.value.setStartToken(frames[top-1].token);
			    actionRunner.value.setEndToken(frames[top].node);
				
				break;
			}
				
			case 1385: {
				actionRunner.value = nf.createNode( ENodeType.T_Expression.getId()
						 , EExpressionType.concatenate_t
						 , frames[top-1].token
						 , (TExpression)frames[top-2].node
						 , (TExpression) frames[top].node);
				 actionRunner.value.setStartToken(frames[top-2].node);
			     actionRunner.value.setEndToken(frames[top].node);
				 break;
			}
				
			case 1386: {
				// createCompoundExpression takes the type and two operand slots. at_local_t fills
				// only the first, with the operand at top - 2, and its span ends on the token at
				// top.
				actionRunner.value = nf.createCompoundExpression( EExpressionType.at_local_t 
						, (TExpression) frames[top-2].node
						, null );
				actionRunner.value.setStartToken(frames[top-2].node);
			    actionRunner.value.setEndToken(frames[top].token);
			    
				break;
			}
				
			case 1387: {
				// at_time_zone_t keeps the operands at top - 4 and top; the three symbols between
				// them are not stored. Its span uses the operands' own start and end tokens.
				actionRunner.value = nf.createCompoundExpression( EExpressionType.at_time_zone_t 
						, (TExpression) frames[top-4].node
						, (TExpression) frames[top].node );
				 actionRunner.value.setStartToken( frames[top-4].node.getStartToken());
			     actionRunner.value.setEndToken(frames[top].node.getEndToken());
				break;
			}
				
			case 1388: {
				// day_to_second_t keeps only the operand at top - 5; the second operand slot is
				// null.
				actionRunner.value = nf.createCompoundExpression( EExpressionType.day_to_second_t 
						, (TExpression) frames[top-5].node
						, null );
				 actionRunner.value.setStartToken( frames[top-5].node);
				 actionRunner.value.setEndToken(frames[top-1].token);
				 actionRunner.value.setEndToken(frames[top].node);
				break;
			}
				
			case 1389: {
				// year_to_month_t keeps the operand at top - 4, and its span ends on the token at
				// top.
				actionRunner.value = nf.createCompoundExpression( EExpressionType.year_to_month_t 
						, (TExpression) frames[top-4].node
						, null );
				 actionRunner.value.setStartToken(frames[top-4].node);
			     actionRunner.value.setEndToken(frames[top].token);
				break;
			}
				
			case 1390: {
				// Forwards the top frame unchanged.
				actionRunner.passThrough(frames[top]);
				break;
			}
			case 1391: {
				// A bare function call becomes a function_t expression that shares the call's
				// span.
				actionRunner.value = nf.createExpression(EExpressionType.function_t);
				((TExpression)actionRunner.value).setFunctionCall((TFunctionCall)frames[top].node);
				actionRunner.value.setStartToken(frames[top].node);
			    actionRunner.value.setEndToken(frames[top].node);
				break;
			}
				
			case 1392: {
				// Member access on a function call's result. The call at top - 2 is wrapped as
				// function_t, paired with the node at top in a TObjectAccess, and that access is
				// wrapped in an object_access_t expression. The symbol at top - 1 is not stored.
				expr = nf.createExpression(EExpressionType.function_t);
				((TExpression)expr).setFunctionCall((TFunctionCall)frames[top-2].node);
				
				expr.setStartToken( frames[top-2].node);
			    expr.setEndToken(frames[top-2].node);
			    
			    // The T_ObjectAccess node takes the object expression and two further slots. This
			    // case fills the second slot and leaves the third null, while the method-call
			    // cases below do the opposite.
			    access = nf.createNode(ENodeType.T_ObjectAccess.getId(), expr, frames[top].node, null);
			    access.setStartToken(frames[top-2].node);
			    access.setEndToken(frames[top].node);
			    
			    actionRunner.value = nf.createExpression(EExpressionType.object_access_t);
			    ((TExpression)actionRunner.value).setObjectAccess((TObjectAccess)access);
			    actionRunner.value.setStartToken(frames[top-2].node);
			    actionRunner.value.setEndToken(frames[top].node); 
				break;
			}
				
			case 1393: {
				// Method call with no arguments on a function call's result. A new unknown_t
				// TFunctionCall is named from the single token at top - 2 and spans top - 2 to
				// top. In this five-symbol rule the outer call is at top - 4 and the symbol at top
				// - 3 is not stored.
				expr = nf.createExpression(EExpressionType.function_t);
				((TExpression)expr).setFunctionCall((TFunctionCall)frames[top-4].node);
				
				expr.setStartToken( frames[top-4].node);
			    expr.setEndToken(frames[top-4].node);
			    
			    operand = nf.createFunctionCall(EFunctionType.unknown_t, nf.createObjectNameWithPart(frames[top-2].token));
			    operand.setStartToken(frames[top-2].token);
			    operand.setEndToken(frames[top].token);
			    
			    // The new call goes into the third slot, and the second slot is left null.
			    access = nf.createNode(ENodeType.T_ObjectAccess.getId(), expr, null, operand);
			    access.setStartToken(frames[top-4].node);
			    access.setEndToken(frames[top].token);
			    
			    actionRunner.value = nf.createExpression(EExpressionType.object_access_t);
			    ((TExpression)actionRunner.value).setObjectAccess((TObjectAccess)access);
			    actionRunner.value.setStartToken(frames[top-4].node);
			    actionRunner.value.setEndToken(frames[top].token);
			    
				break;
			}
				
			case 1394: {
				// Like 1393 with two extra trailing symbols. The inner method call and the access
				// node end at top - 2, while the outer expression's span still ends at top.
				expr = nf.createExpression(EExpressionType.function_t);
				((TExpression)expr).setFunctionCall((TFunctionCall)frames[top-6].node);
				
				expr.setStartToken( frames[top-6].node);
			    expr.setEndToken(frames[top-6].node);
			    
			    operand = nf.createFunctionCall(EFunctionType.unknown_t, nf.createObjectNameWithPart(frames[top-4].token));
				operand.setStartToken(frames[top-4].token);
				operand.setEndToken(frames[top-2].token);
			    
			    access = nf.createNode(ENodeType.T_ObjectAccess.getId(), expr, null, operand);
			    access.setStartToken(frames[top-6].node);
			    access.setEndToken(frames[top-2].token);
			    
			    actionRunner.value = nf.createExpression(EExpressionType.object_access_t);
			    ((TExpression)actionRunner.value).setObjectAccess((TObjectAccess)access);
			    actionRunner.value.setStartToken(frames[top-6].node);
			    actionRunner.value.setEndToken(frames[top].token);
				
				break;
			}
				
			case 1395: {
				// Method call with arguments: outer call at top - 5, method name token at top - 3,
				// argument list from the .node field at top - 1, last token at top. The six
				// symbols are: call, unstored, name, unstored, arguments, last token.
				expr = nf.createExpression(EExpressionType.function_t);
				((TExpression)expr).setFunctionCall((TFunctionCall)frames[top-5].node);
				
				expr.setStartToken( frames[top-5].node);
			    expr.setEndToken(frames[top-5].node);
			    
			    operand = nf.createFunctionCall(EFunctionType.unknown_t, nf.createObjectNameWithPart(frames[top-3].token));
			    ((TFunctionCall)operand).setArgs((TExpressionList)frames[top-1].node);
			    operand.setStartToken(frames[top-3].token);
				operand.setEndToken(frames[top].token);
				
			    access = nf.createNode(ENodeType.T_ObjectAccess.getId(), expr, null, operand);
			    access.setStartToken(frames[top-5].node);
			    access.setEndToken(frames[top].token);
			    
			    actionRunner.value = nf.createExpression(EExpressionType.object_access_t);
			    ((TExpression)actionRunner.value).setObjectAccess((TObjectAccess)access);
			    actionRunner.value.setStartToken(frames[top-5].node);
			    actionRunner.value.setEndToken(frames[top].token);
			    
			    
				break;
			}
				
			case 1396: {
				// Two trailing symbols after the shape of 1395, so every offset shifts by two. The
				// method call and the access node end at top - 2, and the outer expression ends at
				// top.
				expr = nf.createExpression(EExpressionType.function_t);
				((TExpression)expr).setFunctionCall((TFunctionCall)frames[top-7].node);
				
				expr.setStartToken( frames[top-7].node);
			    expr.setEndToken(frames[top-7].node);
			    
			    operand = nf.createFunctionCall(EFunctionType.unknown_t, nf.createObjectNameWithPart(frames[top-5].token));
			    ((TFunctionCall)operand).setArgs((TExpressionList)frames[top-3].node);
			    operand.setStartToken(frames[top-5].token);
				operand.setEndToken(frames[top-2].token);
				
			    access = nf.createNode(ENodeType.T_ObjectAccess.getId(), expr, null, operand);
			    access.setStartToken(frames[top-7].node);
			    access.setEndToken(frames[top-2].token);
			    
			    actionRunner.value = nf.createExpression(EExpressionType.object_access_t);
			    ((TExpression)actionRunner.value).setObjectAccess((TObjectAccess)access);
			    actionRunner.value.setStartToken(frames[top-7].node);
			    actionRunner.value.setEndToken(frames[top].token);
				
				break;
			}
				
			case 1397: {
				// Four trailing symbols: outer call at top - 9, name at top - 7, arguments at top
				// - 5, inner end at top - 4. The outer expression still ends at top.
				expr = nf.createExpression(EExpressionType.function_t);
				((TExpression)expr).setFunctionCall((TFunctionCall)frames[top-9].node);
				
				expr.setStartToken( frames[top-9].node);
			    expr.setEndToken(frames[top-9].node);
			    
			    operand = nf.createFunctionCall(EFunctionType.unknown_t, nf.createObjectNameWithPart(frames[top-7].token));
			    ((TFunctionCall)operand).setArgs((TExpressionList)frames[top-5].node);
			    operand.setStartToken(frames[top-7].token);
				operand.setEndToken(frames[top-4].token);
				
			    access = nf.createNode(ENodeType.T_ObjectAccess.getId(), expr, null, operand);
			    access.setStartToken(frames[top-9].node);
			    access.setEndToken(frames[top-4].token);
			    
			    actionRunner.value = nf.createExpression(EExpressionType.object_access_t);
			    ((TExpression)actionRunner.value).setObjectAccess((TObjectAccess)access);
			    actionRunner.value.setStartToken(frames[top-9].node);
			    actionRunner.value.setEndToken(frames[top].token);
				
				break;
			}
				
			case 1398: {
				// Six trailing symbols: outer call at top - 11, name at top - 9, arguments at top
				// - 7, inner end at top - 6.
				expr = nf.createExpression(EExpressionType.function_t);
				((TExpression)expr).setFunctionCall((TFunctionCall)frames[top-11].node);
				
				expr.setStartToken( frames[top-11].node);
			    expr.setEndToken(frames[top-11].node);
			    
			    operand = nf.createFunctionCall(EFunctionType.unknown_t, nf.createObjectNameWithPart(frames[top-9].token));
			    ((TFunctionCall)operand).setArgs((TExpressionList)frames[top-7].node);
			    operand.setStartToken(frames[top-9].token);
				operand.setEndToken(frames[top-6].token);
				
			    access = nf.createNode(ENodeType.T_ObjectAccess.getId(), expr, null, operand);
			    access.setStartToken(frames[top-11].node);
			    access.setEndToken(frames[top-6].token);
			    
			    actionRunner.value = nf.createExpression(EExpressionType.object_access_t);
			    ((TExpression)actionRunner.value).setObjectAccess((TObjectAccess)access);
			    actionRunner.value.setStartToken(frames[top-11].node);
			    actionRunner.value.setEndToken(frames[top].token);
				
				break;
			}
				
			case 1399: {
				// Five trailing symbols: outer call at top - 10, name at top - 8, arguments at top
				// - 6, inner end at top - 5.
				expr = nf.createExpression(EExpressionType.function_t);
				((TExpression)expr).setFunctionCall((TFunctionCall)frames[top-10].node);
				
				expr.setStartToken( frames[top-10].node);
			    expr.setEndToken(frames[top-10].node);
			    
			    operand = nf.createFunctionCall(EFunctionType.unknown_t, nf.createObjectNameWithPart(frames[top-8].token));
			    ((TFunctionCall)operand).setArgs((TExpressionList)frames[top-6].node);
			    operand.setStartToken(frames[top-8].token);
				operand.setEndToken(frames[top-5].token);
				
			    access = nf.createNode(ENodeType.T_ObjectAccess.getId(), expr, null, operand);
			    access.setStartToken(frames[top-10].node);
			    access.setEndToken(frames[top-5].token);
			    
			    actionRunner.value = nf.createExpression(EExpressionType.object_access_t);
			    ((TExpression)actionRunner.value).setObjectAccess((TObjectAccess)access);
			    actionRunner.value.setStartToken(frames[top-10].node);
			    actionRunner.value.setEndToken(frames[top].token);
				
				break;
			}
				
			case 1400: {
				// Seven trailing symbols: outer call at top - 12, name at top - 10, arguments at
				// top - 8, inner end at top - 7. The symbols after the inner end are covered only
				// by the outer span.
				expr = nf.createExpression(EExpressionType.function_t);
				((TExpression)expr).setFunctionCall((TFunctionCall)frames[top-12].node);
				
				expr.setStartToken( frames[top-12].node);
			    expr.setEndToken(frames[top-12].node);
			    
			    operand = nf.createFunctionCall(EFunctionType.unknown_t, nf.createObjectNameWithPart(frames[top-10].token));
			    ((TFunctionCall)operand).setArgs((TExpressionList)frames[top-8].node);
			    operand.setStartToken(frames[top-10].token);
				operand.setEndToken(frames[top-7].token);
				
			    access = nf.createNode(ENodeType.T_ObjectAccess.getId(), expr, null, operand);
			    access.setStartToken(frames[top-12].node);
			    access.setEndToken(frames[top-7].token);
			    
			    actionRunner.value = nf.createExpression(EExpressionType.object_access_t);
			    ((TExpression)actionRunner.value).setObjectAccess((TObjectAccess)access);
			    actionRunner.value.setStartToken(frames[top-12].node);
			    actionRunner.value.setEndToken(frames[top].token);
				
				break;
			}
				
			case 1401: {

				// Forwards the top frame unchanged.
				actionRunner.passThrough(frames[top]);
				break;
			}
				
			case 1402: {
				// parenthesis_t wraps the expression at top - 1 in the first operand slot. Its
				// span runs from the token at top - 2 to the token at top.
				actionRunner.value = nf.createCompoundExpression(EExpressionType.parenthesis_t, (TExpression) frames[top-1].node, null);
				actionRunner.value.setStartToken( frames[top - 2].token  );
				actionRunner.value.setEndToken(  frames[top].token  );
				// Links the token at top - 2 to the token at top, so the first token records its
				// partner on the other side of the expression.
				frames[top - 2].token.setLinkToken( frames[top].token  );
				
				break;
			}
				
			case 1403: {
				// Parenthesised expression followed by a method call with no arguments. The
				// parenthesis_t node covers top - 6 to top - 4, and the method name is a
				// TObjectName node already built at top - 2 rather than a raw token.
				expr = nf.createCompoundExpression(EExpressionType.parenthesis_t, (TExpression) frames[top-5].node, null);
				expr.setStartToken( frames[top - 6].token  );
				expr.setEndToken(  frames[top - 4].token  );
				
				operand = nf.createFunctionCall(EFunctionType.unknown_t, (TObjectName)frames[top - 2].node);
				operand.setStartToken(frames[top - 2].node);
				operand.setEndToken(frames[top].token);
				
			    access = nf.createNode(ENodeType.T_ObjectAccess.getId(), expr, null, operand);
			    access.setStartToken(frames[top - 6].token);
			    access.setEndToken(frames[top].token);
			    
			    actionRunner.value = nf.createExpression(EExpressionType.object_access_t);
			    ((TExpression)actionRunner.value).setObjectAccess((TObjectAccess)access);
			    actionRunner.value.setStartToken(frames[top - 6].token);
			    actionRunner.value.setEndToken(frames[top].token);
			    
				break;
			}
				
			case 1404: {
				// Method call with arguments on a parenthesised expression: the name node is at
				// top - 3, and the argument list is read from the .list field at top - 1.
				expr = nf.createCompoundExpression(EExpressionType.parenthesis_t, (TExpression) frames[top-6].node, null);
				expr.setStartToken( frames[top - 7].token  );
				expr.setEndToken(  frames[top - 5].token  );
				
				operand = nf.createFunctionCall(EFunctionType.unknown_t, (TObjectName)frames[top - 3].node);
				((TFunctionCall)operand).setArgs((TExpressionList) frames[top - 1].list);
				operand.setStartToken(frames[top - 3].node);
				operand.setEndToken(frames[top].token);
				
			    access = nf.createNode(ENodeType.T_ObjectAccess.getId(), expr, null, operand);
			    access.setStartToken( frames[top - 7].token );
			    access.setEndToken(frames[top].token);
			    
			    actionRunner.value = nf.createExpression(EExpressionType.object_access_t);
			    ((TExpression)actionRunner.value).setObjectAccess((TObjectAccess)access);
			    actionRunner.value.setStartToken( frames[top - 7].token);
			    actionRunner.value.setEndToken(frames[top].token);
				
				break;
			}
				
			case 1405: {
				// cursor_t wraps the select node at top. As with exists_t, its span starts at the
				// token at top - 1.
				actionRunner.value = nf.createExpression( EExpressionType.cursor_t );
				( (TExpression)actionRunner.value ).setSubQueryNode( (TSelectSqlNode)frames[top].node );
				( (TExpression)actionRunner.value ).setStartToken( frames[top-1].token );
				( (TExpression)actionRunner.value ).setEndToken( frames[top].node );
				break;
			}
				
			case 1406: {

				// A TCaseExpression that is already built is wrapped in a case_t expression with
				// the same span.
				actionRunner.value = nf.createExpression( EExpressionType.case_t );
				( (TExpression)actionRunner.value ).setCaseExpression((TCaseExpression)frames[top].node );
				( (TExpression)actionRunner.value ).setStartToken( frames[top].node );
				( (TExpression)actionRunner.value ).setEndToken( frames[top].node );
				break;
			}
				
			case 1407: {
				// A bare select node becomes a subquery_t expression spanning exactly that node.
				actionRunner.value = nf.createExpression(EExpressionType.subquery_t);
				( (TExpression)actionRunner.value ).setSubQueryNode((TSelectSqlNode)frames[top].node );
				( (TExpression)actionRunner.value ).setStartToken( frames[top].node );
				( (TExpression)actionRunner.value ).setEndToken( frames[top].node );
				break;
			}
				
			case 1408: {

				// place_holder_t gets no children; only its span over the three tokens from top -
				// 2 to top is recorded.
				actionRunner.value = nf.createExpression(EExpressionType.place_holder_t);
				actionRunner.value.setStartToken( frames[top-2].token );
				actionRunner.value.setEndToken(  frames[top].token  );
				break;
			}
				
			case 1409: {
				actionRunner.value = nf.createExpression(EExpressionType.place_holder_t);
				// Two-token placeholder form, spanning the tokens at top - 1 and top.
				actionRunner.value.setStartToken( frames[top-1].token );
				actionRunner.value.setEndToken(  frames[top].token  );
				break;
			}
				
			default:
				break;
		}
	}

	

}
