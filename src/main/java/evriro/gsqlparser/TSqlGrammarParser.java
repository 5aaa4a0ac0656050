/*
 * Turns each grammar reduction into parse-tree values: the integer picks a production, the
 * matching case reads that production's symbols from the parser value stack, and it writes the
 * result into runner. The top entry stack[top] holds the production's last symbol, and earlier
 * symbols sit at fixed offsets below it. Nodes come from the factory nf and cover expressions,
 * predicates, CASE, object names, function calls and lists. Lists grow by appending to the same
 * object across reductions. Most built nodes get start and end tokens spanning the matched text.
 * Pass-through productions copy the top entry whole.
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
 * Supplies the reduction actions for this grammar range. The value stack, top, runner, nf and the
 * scratch fields listExpr and subqueryExpr are shared with the rest of the parser rather than
 * declared here.
 */
class TSqlGrammarParser extends TCustomParser {

    // Semantic actions for grammar rules 1324 to 1456; results go into runner, operands come from stack.
    private void reduceExpression(int rn) {
        // For a production of n symbols, the first is at stack[top-(n-1)]. For example, case 1325
        // has three symbols: left operand at top-2, operator token at top-1, right operand at top.
        // A token-only symbol is read through .token, a subtree through .node and a list through
        // .list.
        switch(rn) {
            // Six symbols: left operand, NOT token, operator token, pattern operand, a symbol that
            // is not stored, and the escape operand as the last symbol.
            case 1324:
                {
                    // The NOT token at top-4 is stored whatever it holds, so the same node type
                    // serves both the negated and the plain form.
                    runner.node = nf.createExpression(EExpressionType.pattern_matching_t);
                    ((TExpression)runner.node).setLeftOperand((TExpression)stack[top-5].node);
                    ((TExpression)runner.node).setRightOperand((TExpression)stack[top-2].node);
                    ((TExpression)runner.node).setLikeEscapeOperand((TExpression)stack[top].node);
                    ((TExpression)runner.node).setNotToken(stack[top-4].token);
                    ((TExpression)runner.node).setOperatorToken(stack[top-3].token);
                    // The span runs from the first operand's start to the escape operand's end, so
                    // the start and end tokens come from child nodes rather than from raw tokens.
                    runner.node.setStartToken(stack[top-5].node);
                    runner.node.setEndToken(stack[top].node);
                }
                break;
            case 1325:
                {
                    // Binary logical node: left and right operands plus the operator token, with
                    // the span taken from the two operand nodes.
                    runner.node = nf.createExpression(EExpressionType.logical_and_t);
                    ((TExpression)runner.node).setLeftOperand((TExpression)stack[top-2].node);
                    ((TExpression)runner.node).setRightOperand((TExpression)stack[top].node);
                    ((TExpression)runner.node).setOperatorToken(stack[top-1].token);
                    runner.node.setStartToken(stack[top-2].node);
                    runner.node.setEndToken(stack[top].node);
                }
                break;
            case 1326:
                {
                    runner.node = nf.createExpression(EExpressionType.logical_or_t);
                    ((TExpression)runner.node).setLeftOperand((TExpression)stack[top-2].node);
                    ((TExpression)runner.node).setRightOperand((TExpression)stack[top].node);
                    ((TExpression)runner.node).setOperatorToken(stack[top-1].token);
                    runner.node.setStartToken(stack[top-2].node);
                    runner.node.setEndToken(stack[top].node);
                }
                break;
            case 1327:
                {
                    // Prefix operator with only a right operand; the left operand stays unset.
                    runner.node = nf.createExpression(EExpressionType.logical_not_t);
                    ((TExpression)runner.node).setRightOperand((TExpression)stack[top].node);
                    ((TExpression)runner.node).setOperatorToken(stack[top-1].token);
                    // The start comes from the operator token because nothing to the left of it is
                    // a node.
                    runner.node.setStartToken(stack[top-1].token);
                    runner.node.setEndToken(stack[top].node);
                }
                break;
            // Three symbols whose last one is the operator token itself; stack[top-1] is not
            // stored.
            case 1328:
                {
                    runner.node = nf.createExpression(EExpressionType.null_t);
                    ((TExpression)runner.node).setLeftOperand((TExpression)stack[top-2].node);
                    ((TExpression)runner.node).setOperatorToken(stack[top].token);
                    runner.node.setStartToken(stack[top-2].node);
                    // The end comes from .token because the production ends in a keyword, not a
                    // subtree.
                    runner.node.setEndToken(stack[top].token);
                }
                break;
            case 1329:
                {
                    // Four symbols: operand at top-3, an unstored symbol at top-2, the NOT token
                    // at top-1 and the operator token at top.
                    runner.node = nf.createExpression(EExpressionType.null_t);
                    ((TExpression)runner.node).setLeftOperand((TExpression)stack[top-3].node);
                    ((TExpression)runner.node).setNotToken(stack[top-1].token);
                    ((TExpression)runner.node).setOperatorToken(stack[top].token);
                    runner.node.setStartToken(stack[top-3].node);
                    runner.node.setEndToken(stack[top].token);
                }
                break;
            case 1330:
                {
                    // A single operand on the left; the right side is whatever node the grammar
                    // built for the IN target.
                    runner.node = nf.createExpression(EExpressionType.in_t);
                    ((TExpression)runner.node).setLeftOperand((TExpression)stack[top-2].node);
                    ((TExpression)runner.node).setRightOperand((TExpression)stack[top].node);
                    ((TExpression)runner.node).setOperatorToken(stack[top-1].token);
                    runner.node.setStartToken(stack[top-2].node);
                    runner.node.setEndToken(stack[top].node);
                }
                break;
            case 1331:
                {
                    // Negated IN: the NOT token sits between the left operand and the operator
                    // token, so every offset shifts down by one compared with the plain form.
                    runner.node = nf.createExpression(EExpressionType.in_t);
                    ((TExpression)runner.node).setLeftOperand((TExpression)stack[top-3].node);
                    ((TExpression)runner.node).setRightOperand((TExpression)stack[top].node);
                    ((TExpression)runner.node).setNotToken(stack[top-2].token);
                    ((TExpression)runner.node).setOperatorToken(stack[top-1].token);
                    runner.node.setStartToken(stack[top-3].node);
                    runner.node.setEndToken(stack[top].node);
                }
                break;
            // The left side is a bracketed row of values. stack[top-4] and stack[top-2] are the
            // tokens around the list at top-3.
            case 1332:
                {
                    runner.node = nf.createExpression(EExpressionType.in_t);
                    // listExpr is scratch shared across cases, and each use overwrites it. The
                    // list_t node wraps the raw list so it can serve as a TExpression operand.
                    listExpr = nf.createExpression(EExpressionType.list_t);
                    ((TExpression)listExpr).setExprList((TExpressionList)stack[top-3].list);
                    // The wrapper's span is the bracketing tokens, so the row includes its
                    // delimiters.
                    listExpr.setStartToken(stack[top-4].token);
                    listExpr.setEndToken(stack[top-2].token);
                    ((TExpression)runner.node).setLeftOperand((TExpression)listExpr);
                    ((TExpression)runner.node).setRightOperand((TExpression)stack[top].node);
                    ((TExpression)runner.node).setOperatorToken(stack[top-1].token);
                    // The whole predicate starts at the opening token of the row, not at a node.
                    runner.node.setStartToken(stack[top-4].token);
                    runner.node.setEndToken(stack[top].node);
                }
                break;
            case 1333:
                {
                    // Same as the plain row-IN form with a NOT token added at top-2, which pushes
                    // the row's tokens and list one slot lower.
                    runner.node = nf.createExpression(EExpressionType.in_t);
                    listExpr = nf.createExpression(EExpressionType.list_t);
                    ((TExpression)listExpr).setExprList((TExpressionList)stack[top-4].list);
                    listExpr.setStartToken(stack[top-5].token);
                    listExpr.setEndToken(stack[top-3].token);
                    ((TExpression)runner.node).setLeftOperand((TExpression)listExpr);
                    ((TExpression)runner.node).setRightOperand((TExpression)stack[top].node);
                    ((TExpression)runner.node).setNotToken(stack[top-2].token);
                    ((TExpression)runner.node).setOperatorToken(stack[top-1].token);
                    runner.node.setStartToken(stack[top-5].token);
                    runner.node.setEndToken(stack[top].node);
                }
                break;
            case 1334:
            case 1335:
            case 1336:
            case 1337:
                {
                    // Pass-through: copyFrom carries the whole entry upward, node, list and token
                    // alike, so no new node is created.
                    runner.copyFrom(stack[top]);
                }
                break;
            // Each of these cases forwards its single child unchanged, the same way as the grouped
            // labels above.
            case 1338:
                {
                    runner.copyFrom(stack[top]);
                }
                break;
            case 1339:
                {
                    runner.copyFrom(stack[top]);
                }
                break;
            case 1340:
                {
                    runner.copyFrom(stack[top]);
                }
                break;
            case 1341:
                {
                    runner.copyFrom(stack[top]);
                }
                break;
            case 1342:
                {
                    runner.copyFrom(stack[top]);
                }
                break;
            case 1343:
                {
                    runner.copyFrom(stack[top]);
                }
                break;
            case 1344:
                {
                    // The factory takes both operands directly; the comparison operator token is
                    // attached afterwards, because it is not passed to the factory.
                    runner.node = nf.createCompoundExpression(EExpressionType.simple_comparison_t,(TExpression)stack[top-2].node,(TExpression) stack[top].node);
                    ((TExpression)runner.node).setComparisonOperator(stack[top-1].token);
                    runner.node.setStartToken(stack[top-2].node);
                    runner.node.setEndToken(stack[top].node);
                }
                break;
            case 1345:
                {
                    // Five symbols: open token, value list, close token, comparison operator, and
                    // a subquery node.
                    runner.node = nf.createExpression(EExpressionType.simple_comparison_t);
                    listExpr = nf.createExpression(EExpressionType.list_t);
                    ((TExpression)listExpr).setExprList((TExpressionList)stack[top-3].list);
                    listExpr.setStartToken(stack[top-4].token);
                    listExpr.setEndToken(stack[top-2].token);
                    
                    ((TExpression)runner.node).setLeftOperand((TExpression)listExpr);
                    ((TExpression)runner.node).setComparisonOperator(stack[top-1].token);
                    
                    // The subquery is wrapped in its own subquery_t expression so both sides of
                    // the comparison are TExpression operands.
                    subqueryExpr = nf.createExpression(EExpressionType.subquery_t);
                    ((TExpression)subqueryExpr).setSubQueryNode((TSelectSqlNode) stack[top].node);
                    // Start and end both come from the same subquery node, so the wrapper spans
                    // exactly that node.
                    subqueryExpr.setStartToken(stack[top].node);
                    subqueryExpr.setEndToken(stack[top].node);
                    ((TExpression)runner.node).setRightOperand((TExpression)subqueryExpr);
                    // The overall span starts at the row's opening token and ends at the subquery.
                    runner.node.setStartToken(stack[top-4].token);
                    runner.node.setEndToken(stack[top].node);
                }
                break;
            case 1346:
                {
                    // Four symbols: left operand, comparison operator, quantifier token, and right
                    // operand, each stored in its own setter.
                    runner.node = nf.createExpression(EExpressionType.group_comparison_t);
                    ((TExpression)runner.node).setLeftOperand((TExpression)stack[top-3].node);
                    ((TExpression)runner.node).setComparisonOperator(stack[top-2].token);
                    ((TExpression)runner.node).setQuantifier(stack[top-1].token);
                    ((TExpression)runner.node).setRightOperand((TExpression)stack[top].node);
                    runner.node.setStartToken(stack[top-3].node);
                    runner.node.setEndToken(stack[top].node);
                }
                break;
            case 1347:
                {
                    // Row form of the quantified comparison: the list sits at top-4 between tokens
                    // at top-5 and top-3.
                    runner.node = nf.createExpression(EExpressionType.group_comparison_t);
                    listExpr = nf.createExpression(EExpressionType.list_t);
                    ((TExpression)listExpr).setExprList((TExpressionList)stack[top-4].list);
                    listExpr.setStartToken(stack[top-5].token);
                    listExpr.setEndToken(stack[top-3].token);
                    ((TExpression)runner.node).setLeftOperand((TExpression)listExpr);
                    ((TExpression)runner.node).setComparisonOperator(stack[top-2].token);
                    ((TExpression)runner.node).setQuantifier(stack[top-1].token);
                    ((TExpression)runner.node).setRightOperand((TExpression)stack[top].node);
                    runner.node.setStartToken(stack[top-5].token);
                    runner.node.setEndToken(stack[top].node);
                }
                break;
            // No action: runner is not assigned in these cases, so whatever it already holds
            // becomes the result of the reduction.
            case 1348:
            case 1349:
            case 1350:
            case 1351:
                {
                }
                break;
            // Likewise no action for these two productions.
            case 1352:
            case 1353:
                {
                }
                break;
            case 1354:
                {
                       // Pass-through of the single child entry.
                       runner.copyFrom(stack[top]);
                }
                break;
            case 1355:
                {
                    // The factory receives the operator token, a null left operand and the operand
                    // as the right side. The span runs from the prefix token to the operand.
                    runner.node = nf.createNode(ENodeType.T_Expression.getId(),EExpressionType.unary_plus_t,stack[top-1].token,null,(TExpression) stack[top].node);
                    runner.node.setStartToken(stack[top-1].token);
                    runner.node.setEndToken(stack[top].node);
                }
                break;
            case 1356:
                {
                    // Unary minus, built the same way as unary plus with only the expression type
                    // changed.
                    runner.node = nf.createNode(ENodeType.T_Expression.getId(),EExpressionType.unary_minus_t,stack[top-1].token,null,(TExpression) stack[top].node);
                    runner.node.setStartToken(stack[top-1].token);
                    runner.node.setEndToken(stack[top].node);
                }
                break;
            case 1357:
                {
                    // Prefix bitwise NOT, built the same way as the other prefix operators.
                    runner.node = nf.createNode(ENodeType.T_Expression.getId(),EExpressionType.unary_bitwise_not_t,stack[top-1].token,null,(TExpression) stack[top].node);
                    runner.node.setStartToken(stack[top-1].token);
                    runner.node.setEndToken(stack[top].node);
                }
                break;
            case 1358:
                {
                    // Binary arithmetic: the factory order is operator token, left (top-2), right
                    // (top). For example, in a + b, a is top-2, the operator token is top-1 and b
                    // is top.
                    runner.node = nf.createNode(ENodeType.T_Expression.getId(),EExpressionType.arithmetic_plus_t,stack[top-1].token,(TExpression) stack[top-2].node,(TExpression) stack[top].node);
                    runner.node.setStartToken(stack[top-2].node);
                    runner.node.setEndToken(stack[top].node);
                }
                break;
            case 1359:
                {
                    // Subtraction follows the same three-symbol layout as addition.
                    runner.node = nf.createNode(ENodeType.T_Expression.getId(),EExpressionType.arithmetic_minus_t,stack[top-1].token,(TExpression) stack[top-2].node,(TExpression) stack[top].node);
                    runner.node.setStartToken(stack[top-2].node);
                    runner.node.setEndToken(stack[top].node);
                }
                break;
            case 1360:
                {
                    // Multiplication uses the same layout.
                    runner.node = nf.createNode(ENodeType.T_Expression.getId(),EExpressionType.arithmetic_times_t,stack[top-1].token,(TExpression) stack[top-2].node,(TExpression) stack[top].node);
                    runner.node.setStartToken(stack[top-2].node);
                    runner.node.setEndToken(stack[top].node);
                }
                break;
            case 1361:
                {
                    // Division uses the same layout.
                    runner.node = nf.createNode(ENodeType.T_Expression.getId(),EExpressionType.arithmetic_divide_t,stack[top-1].token,(TExpression) stack[top-2].node,(TExpression) stack[top].node);
                    runner.node.setStartToken(stack[top-2].node);
                    runner.node.setEndToken(stack[top].node);
                }
                break;
            case 1362:
                {
                    // Modulo uses the same layout.
                    runner.node = nf.createNode(ENodeType.T_Expression.getId(),EExpressionType.arithmetic_modulo_t,stack[top-1].token,(TExpression) stack[top-2].node,(TExpression) stack[top].node);
                    runner.node.setStartToken(stack[top-2].node);
                    runner.node.setEndToken(stack[top].node);
                }
                break;
            case 1363:
                {
                    // Compound operator form: the operator token at top-1 is kept so later code
                    // can tell which operator was written.
                    runner.node = nf.createNode(ENodeType.T_Expression.getId(),EExpressionType.arithmetic_compound_operator_t,stack[top-1].token,(TExpression) stack[top-2].node,(TExpression) stack[top].node);
                    runner.node.setStartToken(stack[top-2].node);
                    runner.node.setEndToken(stack[top].node);
                }
                break;
            case 1364:
                {
                    // Bitwise operators share the same binary layout and differ only in expression
                    // type.
                    runner.node = nf.createNode(ENodeType.T_Expression.getId(),EExpressionType.bitwise_exclusive_or_t,stack[top-1].token,(TExpression) stack[top-2].node,(TExpression) stack[top].node);
                    runner.node.setStartToken(stack[top-2].node);
                    runner.node.setEndToken(stack[top].node);
                }
                break;
            case 1365:
                {
                    runner.node = nf.createNode(ENodeType.T_Expression.getId(),EExpressionType.bitwise_or_t,stack[top-1].token,(TExpression) stack[top-2].node,(TExpression) stack[top].node);
                    runner.node.setStartToken(stack[top-2].node);
                    runner.node.setEndToken(stack[top].node);
                }
                break;
            case 1366:
                {
                    runner.node = nf.createNode(ENodeType.T_Expression.getId(),EExpressionType.bitwise_and_t,stack[top-1].token,(TExpression) stack[top-2].node,(TExpression) stack[top].node);
                    runner.node.setStartToken(stack[top-2].node);
                    runner.node.setEndToken(stack[top].node);
                }
                break;
            case 1367:
                {
                    // Wraps an object name as a simple expression whose span equals the name node.
                    runner.node = nf.createSimpleExpression((TObjectName) stack[top].node);
                    runner.node.setStartToken(stack[top].node);
                    runner.node.setEndToken(stack[top].node);
                }
                break;
            case 1368:
                {
                    // Wraps a constant node the same way.
                    runner.node = nf.createSimpleExpression((TConstant) stack[top].node);
                    runner.node.setStartToken(stack[top].node);
                    runner.node.setEndToken(stack[top].node);
                }
                break;
            case 1369:
                {
                    // Pass-through of the single child entry.
                    runner.copyFrom(stack[top]);
                }
                break;
            case 1370:
                {
                    // A function call becomes an operand by wrapping it in function_t, with the
                    // span copied from the call node.
                    runner.node = nf.createExpression(EExpressionType.function_t);
                    ((TExpression)runner.node).setFunctionCall((TFunctionCall) stack[top].node);
                    runner.node.setStartToken(stack[top].node);
                    runner.node.setEndToken(stack[top].node);
                }
                break;
            case 1371:
                {
                    // Three symbols: open token, inner expression, close token. The inner
                    // expression is the only operand.
                    runner.node = nf.createCompoundExpression(EExpressionType.parenthesis_t,(TExpression)stack[top-1].node,null);
                    runner.node.setStartToken(stack[top-2].token);
                    runner.node.setEndToken(stack[top].token);
                    // Links the opening token to its closing token so the pair can be matched from
                    // either token later.
                    stack[top-2].token.setLinkToken(stack[top].token);
                }
                break;
            case 1372:
                {
                    // Wraps a CASE node as an expression operand.
                    runner.node = nf.createExpression(EExpressionType.case_t);
                    ((TExpression)runner.node).setCaseExpression((TCaseExpression)stack[top].node);
                    runner.node.setStartToken(stack[top].node); 
                    runner.node.setEndToken(stack[top].node);

                }
                break;
            case 1373:
                {
                    // Wraps a select node as a subquery operand with the same span as that node.
                    runner.node = nf.createExpression(EExpressionType.subquery_t);
                    ((TExpression)runner.node).setSubQueryNode((TSelectSqlNode)stack[top].node);
                    runner.node.setStartToken(stack[top].node);
                    runner.node.setEndToken(stack[top].node);
                }
                break;
            case 1374:
                {
                    // Pass-through of the single child entry.
                    runner.copyFrom(stack[top]);
                }
                break;
            case 1375:
                {
                   // Only the span is recorded for these object_access nodes; the symbols between
                   // the first and last are not attached to the node.
                   runner.node = nf.createExpression(EExpressionType.object_access_t);
                   runner.node.setStartToken(stack[top-6].token);
                   runner.node.setEndToken(stack[top].token);
                   
                }
                break;
            case 1376:
                {
                   runner.node = nf.createExpression(EExpressionType.object_access_t);
                   runner.node.setStartToken(stack[top-7].token);
                   runner.node.setEndToken(stack[top].token);
                }
                break;
            case 1377:
                {
                   runner.node = nf.createExpression(EExpressionType.object_access_t);
                   // Here the first symbol is a subtree, so the start comes from .node, while the
                   // last symbol is still a token.
                   runner.node.setStartToken(stack[top-4].node);
                   runner.node.setEndToken(stack[top].token);
                }
                break;
            case 1378:
                {
                   runner.node = nf.createExpression(EExpressionType.object_access_t);
                   runner.node.setStartToken(stack[top-5].node);
                   runner.node.setEndToken(stack[top].token);
                }
                break;
            case 1379:
                {
                   runner.node = nf.createExpression(EExpressionType.object_access_t);
                   runner.node.setStartToken(stack[top-4].node);
                   runner.node.setEndToken(stack[top].token);
                }
                break;
            case 1380:
                {
                   runner.node = nf.createExpression(EExpressionType.object_access_t);
                   runner.node.setStartToken(stack[top-5].node);
                   runner.node.setEndToken(stack[top].token);
                }
                break;
            case 1381:
                {
                   // Starts a comma-style list from its first element. Later elements arrive
                   // through the append case below.
                   runner.list = (TExpressionList) nf.createNode(ENodeType.T_ExpressionList.getId(), (TExpression)stack[top].node);
                }
                break;
            case 1382:
                {
                   ((TExpressionList)stack[top-2].list).addExpression((TExpression)stack[top].node);
                   // Passes the same list object upward, so the list is mutated in place rather
                   // than copied.
                   runner.list = stack[top-2].list;
                }
                break;
            case 1383:
			 {
				 // Three symbols: a token at top-2, an unstored symbol at top-1, and a subtree at
				 // top.
				 runner.node = nf.createNode(ENodeType.T_Dummy.getId(),	stack[top-2].token);
				 ((TDummy)runner.node).node1 = stack[top].node;
				 runner.node.setStartToken(stack[top-2].token);
				 runner.node.setEndToken(stack[top].node);
			 }
                break;
            case 1384:
                {
                    // Empty alternative: the result is explicitly null, so callers must accept a
                    // missing node here.
                    runner.node = null;
                }
                break;
            case 1385:
                {
                    // Pass-through of the single child entry.
                    runner.copyFrom(stack[top]);
                }
                break;
            case 1386:
                {
                    runner.copyFrom(stack[top]);
                }
                break;
            case 1387:
                {
                    runner.copyFrom(stack[top]);
                }
                break;
            case 1388:
                {
                    runner.copyFrom(stack[top]);
                }
                break;
            case 1389:
                {
                    runner.copyFrom(stack[top]);
                }
                break;
            case 1390:
                {
                    runner.copyFrom(stack[top]);
                }
                break;
            case 1391:
                {
                    runner.copyFrom(stack[top]);
                }
                break;
            case 1392:
                {
                    runner.copyFrom(stack[top]);
                }
                break;
            case 1393:
                {
                    // A bare token becomes a one-part object name, then a simple expression. Both
                    // span ends are that token.
                    runner.node = nf.createSimpleExpression(nf.createObjectName(null,null,stack[top].token));
                    runner.node.setStartToken(stack[top].token);
                    runner.node.setEndToken(stack[top].token);
                }
                break;
            case 1394:
                {
                    runner.node = nf.createSimpleExpression(nf.createObjectName(null,null,stack[top].token));
                    runner.node.setStartToken(stack[top].token);
                    runner.node.setEndToken(stack[top].token);
                }
                break;
            case 1395:
                {
                    // Two parts: a qualifier token at top-2 and a name token at top. The symbol
                    // between them is not stored.
                    runner.node = nf.createSimpleExpression(nf.createObjectName(null,stack[top-2].token,stack[top].token));
                    runner.node.setStartToken(stack[top-2].token);
                    runner.node.setEndToken(stack[top].token);
                }
                break;
            case 1396:
                {
                    // Parenthesised list: the list at top-1 goes into a list_t node, with the
                    // bracketing tokens as its span.
                    runner.node = nf.createNode(ENodeType.T_Expression.getId(), EExpressionType.list_t,null,stack[top-1].list, null);
                    runner.node.setStartToken(stack[top-2].token);
                    runner.node.setEndToken(stack[top].token);
                }
                break;
            case 1397:
                {
                    runner.node = nf.createExpression(EExpressionType.subquery_t);
                    ((TExpression)runner.node).setSubQueryNode((TSelectSqlNode)stack[top].node);
                    runner.node.setStartToken(stack[top].node);
                    runner.node.setEndToken(stack[top].node);
                }
                break;
            case 1398:
                {
                    // Same bracketed-list construction as above for another production.
                    runner.node = nf.createNode(ENodeType.T_Expression.getId(), EExpressionType.list_t,null,stack[top-1].list, null);
                    runner.node.setStartToken(stack[top-2].token);
                    runner.node.setEndToken(stack[top].token);
                }
                break;
            case 1399:
                {
                    runner.node = nf.createSimpleExpression((TConstant) stack[top].node);
                    runner.node.setStartToken(stack[top].node);
                    runner.node.setEndToken(stack[top].node);
                }
                break;
            case 1400:
                {
                    // Builds a simple expression straight from a token, with no object name around
                    // it.
                    runner.node = nf.createSimpleExpression(stack[top].token);
                    runner.node.setStartToken(stack[top].token);
                    runner.node.setEndToken(stack[top].token);
                }
                break;
            case 1401:
                {
                   // Starts a second kind of separated list in the same way as the earlier one.
                   runner.list = (TExpressionList) nf.createNode(ENodeType.T_ExpressionList.getId(), (TExpression)stack[top].node);
                }
                break;
            case 1402:
                {
                   ((TExpressionList)stack[top-2].list).addExpression((TExpression)stack[top].node);
                   runner.list = stack[top-2].list;
                }
                break;
            case 1403:
                {
                    runner.copyFrom(stack[top]);
                }
                break;
            case 1404:
                {
                    // Bracketed list again, wrapped as a list_t expression.
                    runner.node = nf.createNode(ENodeType.T_Expression.getId(), EExpressionType.list_t,null,stack[top-1].list, null);
                    runner.node.setStartToken(stack[top-2].token);
                    runner.node.setEndToken(stack[top].token);
                }
                break;
            case 1405:
                {
                    // Two symbols and no list: the list_t node is built with a null list, so a
                    // consumer must handle an empty value list.
                    runner.node = nf.createNode(ENodeType.T_Expression.getId(), EExpressionType.list_t,null,null, null);
                    runner.node.setStartToken(stack[top-1].token);
                    runner.node.setEndToken(stack[top].token);
                }
                break;
            case 1406:
                {
                    // Five symbols: opening keyword at top-4, optional input expression at top-3,
                    // the when-clause list at top-2, the optional else result at top-1, and the
                    // closing token at top. The optional parts arrive as null from the empty
                    // alternatives below.
                    runner.node = nf.createNode(ENodeType.T_CaseExpression.getId(), stack[top-3].node, stack[top-2].list, stack[top-1].node);
                    runner.node.setStartToken(stack[top-4].token);
                    runner.node.setEndToken(stack[top].token);
                }
                break;
            case 1407:
			{	((TWhenClauseItemList)stack[top-1].list).addWhenClauseItem((TWhenClauseItem)stack[top].node); 
				// Passes the same list object up so repeated reductions build one list.
				runner.list = stack[top-1].list;
             			            }
                break;
            case 1408:
			{
				// First when clause starts a new list.
				runner.list = (TWhenClauseItemList) nf.createNode(ENodeType.T_WhenClauseItemList .getId(), (TWhenClauseItem)stack[top].node);
			}
                break;
            case 1409:
			{ 
				// Four symbols: keyword at top-3, condition at top-2, an unstored symbol at top-1,
				// result at top. The span runs from the keyword to the result node.
				runner.node = nf.createNode(ENodeType.T_WhenClauseItem.getId(), stack[top-2].node, stack[top].node);
				runner.node.setStartToken(stack[top-3].token);
				runner.node.setEndToken(stack[top].node);
			}
                break;
            case 1410:
			{
				// Optional part present: the child node is forwarded as is.
				runner.node =  stack[top].node;
			}
                break;
            case 1411:
			{
				// Optional part absent: null, which the CASE construction above accepts in that
				// slot.
				runner.node = null;
			}
                break;
            case 1412:
                {
                    // Optional part present: the child node is forwarded.
                    runner.node = stack[top].node;
                }
                break;
            case 1413:
                {
                    // Optional part absent: null.
                    runner.node = null;
                }
                break;
            case 1414:
                {
                    // One-part name. No span is set here, unlike the six-argument forms further
                    // down.
                    runner.node = nf.createObjectName(null,null,stack[top].token);
                }
                break;
            case 1415:
                {
                    // Two parts separated by one symbol, so the parts are two slots apart at top-2
                    // and top.
                    runner.node = nf.createObjectName(null,stack[top-2].token,stack[top].token);
                }
                break;
            case 1416:
                {
                    runner.node = nf.createObjectName(null,stack[top-2].token,stack[top].token);
                }
                break;
            case 1417:
                {
                    // Three parts at top-4, top-2 and top, passed in source order to
                    // createObjectName.
                    runner.node = nf.createObjectName(stack[top-4].token,stack[top-2].token,stack[top].token);
                }
                break;
            case 1418:
                {
                   // Four parts need createNode: tokens sit at every second slot, so seven symbols
                   // span top-6 to top.
                   runner.node = nf.createNode(ENodeType.T_ObjectName.getId(), stack[top-6].token,stack[top-4].token,stack[top-2].token,stack[top].token);
                   runner.node.setStartToken(stack[top-6].token);
                   runner.node.setEndToken(stack[top].token);
                }
                break;
            case 1419:
                {
                   // Five parts over nine symbols, each token two slots apart.
                   runner.node = nf.createNode(ENodeType.T_ObjectName.getId(), stack[top-8].token,stack[top-6].token,stack[top-4].token,stack[top-2].token,stack[top].token);
                   runner.node.setStartToken(stack[top-8].token);
                   runner.node.setEndToken(stack[top].token);
                }
                break;
            case 1420:
                {
                   // Six parts over eleven symbols; the span runs from the first part to the last.
                   runner.node = nf.createNode(ENodeType.T_ObjectName.getId(), stack[top-10].token,stack[top-8].token,stack[top-6].token,stack[top-4].token,stack[top-2].token,stack[top].token);
                   runner.node.setStartToken(stack[top-10].token);
                   runner.node.setEndToken(stack[top].token);
                }
                break;
            case 1421:
                {
                    // Same three-part name as the earlier case, but with an explicit span.
                    runner.node = nf.createObjectName(stack[top-4].token,stack[top-2].token,stack[top].token);
                    runner.node.setStartToken(stack[top-4].token);
                    runner.node.setEndToken(stack[top].token);
                }
                break;
            case 1422:
                {
                   runner.node = nf.createNode(ENodeType.T_ObjectName.getId(), stack[top-6].token,stack[top-4].token,stack[top-2].token,stack[top].token);
                   runner.node.setStartToken(stack[top-6].token);
                   runner.node.setEndToken(stack[top].token);
                }
                break;
            case 1423:
                {
                   runner.node = nf.createNode(ENodeType.T_ObjectName.getId(), stack[top-8].token,stack[top-6].token,stack[top-4].token,stack[top-2].token,stack[top].token);
                   runner.node.setStartToken(stack[top-8].token);
                   runner.node.setEndToken(stack[top].token);
                }
                break;
            case 1424:
                {
                   runner.node = nf.createNode(ENodeType.T_ObjectName.getId(), stack[top-10].token,stack[top-8].token,stack[top-6].token,stack[top-4].token,stack[top-2].token,stack[top].token);
                   runner.node.setStartToken(stack[top-10].token);
                   runner.node.setEndToken(stack[top].token);
                }
                break;
            case 1425:
                {
                   // Between stack[top-3] and stack[top] there are two symbols that are not parts.
                   // A new empty-text token takes that position, so the last part keeps its place
                   // in the argument list.
                   runner.node = nf.createNode(ENodeType.T_ObjectName.getId(), stack[top-5].token,stack[top-3].token,new TSourceToken(""),stack[top].token);
                   runner.node.setStartToken(stack[top-5].token);
                   runner.node.setEndToken(stack[top].token);
                }
                break;
            case 1426:
                {
                   // Same empty middle position, followed by two more parts.
                   runner.node = nf.createNode(ENodeType.T_ObjectName.getId(), stack[top-7].token,stack[top-5].token,new TSourceToken(""), stack[top-2].token,stack[top].token);
                   runner.node.setStartToken(stack[top-7].token);
                   runner.node.setEndToken(stack[top].token);
                }
                break;
            case 1427:
                {
                   runner.node = nf.createNode(ENodeType.T_ObjectName.getId(), stack[top-9].token,stack[top-7].token,new TSourceToken(""),stack[top-4].token,stack[top-2].token,stack[top].token);
                   runner.node.setStartToken(stack[top-9].token);
                   runner.node.setEndToken(stack[top].token);
                }
                break;
            case 1428:
                {
                   // The name token is passed after one empty-text token. The span starts at
                   // stack[top-1], which is not itself a part.
                   runner.node = nf.createNode(ENodeType.T_ObjectName.getId(), new TSourceToken("") ,stack[top].token);
                   runner.node.setStartToken(stack[top-1].token);
                   runner.node.setEndToken(stack[top].token);
                }
                break;
            case 1429:
                {
                   runner.node = nf.createNode(ENodeType.T_ObjectName.getId(), new TSourceToken(""),stack[top].token);
                   runner.node.setStartToken(stack[top-1].token);
                   runner.node.setEndToken(stack[top].token);
                 }
                break;
            case 1430:
                {
                   // Leading position empty: the first real part is at top-2, and the span starts
                   // at top-3.
                   runner.node = nf.createNode(ENodeType.T_ObjectName.getId(), new TSourceToken(""),stack[top-2].token,stack[top].token);
                   runner.node.setStartToken(stack[top-3].token);
                   runner.node.setEndToken(stack[top].token);
               }
                break;
            case 1431:
                {
                   runner.node = nf.createNode(ENodeType.T_ObjectName.getId(), new TSourceToken(""),stack[top-4].token,stack[top-2].token,stack[top].token);
                   runner.node.setStartToken(stack[top-5].token);
                   runner.node.setEndToken(stack[top].token);
                }
                break;
            case 1432:
                {
                   runner.node = nf.createNode(ENodeType.T_ObjectName.getId(), new TSourceToken(""),stack[top-6].token,stack[top-4].token,stack[top-2].token,stack[top].token);
                   runner.node.setStartToken(stack[top-7].token);
                   runner.node.setEndToken(stack[top].token);
                }
                break;
            case 1433:
                {
                   runner.node = nf.createNode(ENodeType.T_ObjectName.getId(), new TSourceToken(""),stack[top-8].token,stack[top-6].token,stack[top-4].token,stack[top-2].token,stack[top].token);
                   runner.node.setStartToken(stack[top-9].token);
                   runner.node.setEndToken(stack[top].token);
                }
                break;
            case 1434:
                {
                   // Two leading empty positions before the name. Three symbols in total, and the
                   // span starts at the first symbol.
                   runner.node = nf.createNode(ENodeType.T_ObjectName.getId(), new TSourceToken(""),new TSourceToken(""),stack[top].token);
                   runner.node.setStartToken(stack[top-2].token);
                   runner.node.setEndToken(stack[top].token);
                }
                break;
            case 1435:
                {
                   runner.node = nf.createNode(ENodeType.T_ObjectName.getId(), new TSourceToken(""),new TSourceToken(""),stack[top-2].token,stack[top].token);
                   runner.node.setStartToken(stack[top-4].token);
                   runner.node.setEndToken(stack[top].token);
                }
                break;
            case 1436:
                {
                   runner.node = nf.createNode(ENodeType.T_ObjectName.getId(), new TSourceToken(""),new TSourceToken(""),stack[top-4].token,stack[top-2].token,stack[top].token);
                   runner.node.setStartToken(stack[top-6].token);
                   runner.node.setEndToken(stack[top].token);
                }
                break;
            case 1437:
                {
                   runner.node = nf.createNode(ENodeType.T_ObjectName.getId(), new TSourceToken(""),new TSourceToken(""),stack[top-6].token,stack[top-4].token,stack[top-2].token,stack[top].token);
                   runner.node.setStartToken(stack[top-8].token);
                   runner.node.setEndToken(stack[top].token);
                }
                break;
            case 1438:
                {
                   // The second position is empty: first part at top-3, name at top, and two
                   // non-part symbols between them.
                   runner.node = nf.createNode(ENodeType.T_ObjectName.getId(), stack[top-3].token,new TSourceToken(""),stack[top].token);
                   runner.node.setStartToken(stack[top-3].token);
                   runner.node.setEndToken(stack[top].token);
                }
                break;
            case 1439:
                {
                   runner.node = nf.createNode(ENodeType.T_ObjectName.getId(), stack[top-5].token,new TSourceToken(""),stack[top-2].token,stack[top].token);
                   runner.node.setStartToken(stack[top-5].token);
                   runner.node.setEndToken(stack[top].token);
                }
                break;
            case 1440:
                {
                   runner.node = nf.createNode(ENodeType.T_ObjectName.getId(), stack[top-7].token,new TSourceToken(""),stack[top-4].token,stack[top-2].token,stack[top].token);
                   runner.node.setStartToken(stack[top-7].token);
                   runner.node.setEndToken(stack[top].token);
                }
                break;
            case 1441:
                {
                   runner.node = nf.createNode(ENodeType.T_ObjectName.getId(), stack[top-9].token,new TSourceToken(""),stack[top-6].token,stack[top-4].token,stack[top-2].token,stack[top].token);
                   runner.node.setStartToken(stack[top-9].token);
                   runner.node.setEndToken(stack[top].token);
                }
                break;
            case 1442:
                {
                   // The second and third positions are empty: the first part at top-4 and the
                   // name at top, with three non-part symbols between them.
                   runner.node = nf.createNode(ENodeType.T_ObjectName.getId(), stack[top-4].token,new TSourceToken(""),new TSourceToken(""),stack[top].token);
                   runner.node.setStartToken(stack[top-4].token);
                   runner.node.setEndToken(stack[top].token);
                }
                break;
            case 1443:
                {
                   runner.node = nf.createNode(ENodeType.T_ObjectName.getId(), stack[top-6].token,new TSourceToken(""),new TSourceToken(""),stack[top-2].token,stack[top].token);
                   runner.node.setStartToken(stack[top-6].token);
                   runner.node.setEndToken(stack[top].token);
                }
                break;
            case 1444:
                {
                   runner.node = nf.createNode(ENodeType.T_ObjectName.getId(), stack[top-8].token,new TSourceToken(""),new TSourceToken(""),stack[top-4].token,stack[top-2].token,stack[top].token);
                   runner.node.setStartToken(stack[top-8].token);
                   runner.node.setEndToken(stack[top].token);
                }
                break;
            case 1445:
                {
                        
                   // Pass-through of the single child entry.
                   runner.copyFrom(stack[top]);
                }
                break;
            case 1446:
                {
                        
                   runner.copyFrom(stack[top]);
                }
                break;
            case 1447:
                {
                        
                   runner.copyFrom(stack[top]);
                }
                break;
            case 1448:
                {
                        
                   runner.copyFrom(stack[top]);
                }
                break;
            case 1449:
                {
                        
                   runner.copyFrom(stack[top]);
                }
                break;
            case 1450:
                {
                        
                   runner.copyFrom(stack[top]);
                }
                break;
            case 1451:
                {
                   runner.copyFrom(stack[top]);
                }
                break;
            case 1452:
                {
                // Six symbols: the two nodes at top-3 and top-1 are the stored children. The span
                // is taken from the tokens at top-5 and top.
                runner.node = nf.createNode(ENodeType.T_OpenDatasource.getId(),stack[top-3].node,stack[top-1].node);
                runner.node.setStartToken(stack[top-5].token);
                runner.node.setEndToken(stack[top].token);
                }
                break;
            case 1453:
			{	
				runner.copyFrom(stack[top]);
			}
                break;
            case 1454:
                {
                    // The function name node is at top-3 and the window definition is at top. The
                    // symbols at top-2 and top-1 are not attached to the call.
                    runner.node = nf.createFunctionCall(EFunctionType.unknown_t,(TObjectName)stack[top-3].node);
                    ((TFunctionCall)runner.node).setWindowDef((TWindowDef)stack[top].node);
                    runner.node.setStartToken(stack[top-3].node);
                    // The end token is set from top-1 and then again from the window node at top.
                    runner.node.setEndToken(stack[top-1].token);
                    runner.node.setEndToken(stack[top].node);
                }
                break;
            case 1455:
                {
                    // The function name comes from a bare token turned into a one-part name. Its
                    // argument list sits at top-1 between the tokens at top-2 and top.
                    runner.node = nf.createFunctionCall(EFunctionType.unknown_t,nf.createObjectName(null,null,stack[top-3].token));
                    ((TFunctionCall)runner.node).setArgs((TExpressionList) stack[top-1].list);
                    runner.node.setStartToken(stack[top-3].token);
                    runner.node.setEndToken(stack[top].token);
                }
                break;
            case 1456:
                {
                    // Name at top-4, argument list at top-2 and window definition at top. The end
                    // token is set twice, the second time from the window node.
                    runner.node = nf.createFunctionCall(EFunctionType.unknown_t,(TObjectName)stack[top-4].node);
                    ((TFunctionCall)runner.node).setArgs((TExpressionList) stack[top-2].list);
                    ((TFunctionCall)runner.node).setWindowDef((TWindowDef) stack[top].node);
                    runner.node.setStartToken(stack[top-4].node);
                    runner.node.setEndToken(stack[top-1].token);
                    runner.node.setEndToken(stack[top].node);
                }
                break;
            // Rule numbers outside this range leave runner untouched.
            default:
                break;
        }
    }
}
