/*
 * Builds the expression part of a parse tree during bottom-up parsing. reduceExpression receives
 * the number of a grammar rule that has just matched and turns the symbols on top of the parse
 * stack into one result. frames[top] holds the rightmost symbol of the rule and frames[top - k]
 * the symbol k places to its left, so each case's offsets mirror the length and order of that
 * rule's right-hand side. Each case writes its result into value, as value.node for a single node
 * or value.list for a list, and most cases also record the first and last source token the result
 * covers. Lists grow left-recursively: one rule creates the list from its first element, and a
 * sibling rule appends to the list already on the stack and passes that same object up.
 */
package evriro.gsqlparser;

import evriro.gsqlparser.nodes.ENodeType;
import evriro.gsqlparser.nodes.TCaseExpression;
import evriro.gsqlparser.nodes.TConstant;
import evriro.gsqlparser.nodes.TDummy;
import evriro.gsqlparser.nodes.TExpression;
import evriro.gsqlparser.nodes.TExpressionList;
import evriro.gsqlparser.nodes.TFunctionCall;
import evriro.gsqlparser.nodes.TIndices;
import evriro.gsqlparser.nodes.TIndirection;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TPTNodeList;
import evriro.gsqlparser.nodes.TSelectSqlNode;
import evriro.gsqlparser.nodes.TWhenClauseItem;
import evriro.gsqlparser.nodes.TWhenClauseItemList;

// Reduction actions for expression rules: each builds the reduced value from the frames on the parse stack.
class SqlGrammarActions3 extends TCustomParser {

    /**
     * Runs the action for rule number i. Every case reads frames relative to top, so frames and
     * top must still describe that rule's right-hand side when this is called. An i with no case
     * matches nothing in the switch and leaves value as it was.
     */
    private void reduceExpression(int i) {
        switch (i) {
            case 1349:
                // Binary operator of the shape left OP right over three frames: the left operand
                // at top - 2, the operator token at top - 1 and the right operand at top. All
                // three go to createNode together, with the expression type chosen per case.
                value.node = nf.createNode(ENodeType.T_Expression.getId()
                        , evriro.gsqlparser.EExpressionType.bitwise_or_t
                        , frames[top - 1].token
                        , (TExpression) frames[top - 2].node
                        , (TExpression) frames[top].node);
                // The span starts at the left operand node and ends at the right operand node. For
                // a | b the result covers everything from a to b, including the operator between
                // them.
                value.node.setStartToken(frames[top - 2].node);
                value.node.setEndToken(frames[top].node);
                break;
            case 1350:
                value.node = nf.createNode(ENodeType.T_Expression.getId()
                        , evriro.gsqlparser.EExpressionType.bitwise_and_t
                        , frames[top - 1].token
                        , (TExpression) frames[top - 2].node
                        , (TExpression) frames[top].node);
                value.node.setStartToken(frames[top - 2].node);
                value.node.setEndToken(frames[top].node);
                break;
            case 1351:
                // Only the operand at top - 4 and the zone value at top are passed to the compound
                // node. The three symbols between them at top - 3 to top - 1 are not stored,
                // although they fall inside the span set below.
                value.node = nf.createCompoundExpression(EExpressionType.at_time_zone_t,
                        (TExpression) frames[top - 4].node,
                        (TExpression) frames[top].node);
                value.node.setStartToken(frames[top - 4].node);
                value.node.setEndToken(frames[top].node);
                break;
            case 1352:
                // This has the same three-frame layout as 1349 but is tagged left_join_t, and 1353
                // is its right_join_t counterpart. The operator token at top - 1 is kept on the
                // node, so the exact text of the operator stays available.
                value.node = nf.createNode(ENodeType.T_Expression.getId()
                        , EExpressionType.left_join_t
                        , frames[top - 1].token
                        , (TExpression) frames[top - 2].node
                        , (TExpression) frames[top].node);
                value.node.setStartToken(frames[top - 2].node);
                value.node.setEndToken(frames[top].node);
                break;
            case 1353:
                value.node = nf.createNode(ENodeType.T_Expression.getId()
                        , EExpressionType.right_join_t
                        , frames[top - 1].token
                        , (TExpression) frames[top - 2].node
                        , (TExpression) frames[top].node);
                value.node.setStartToken(frames[top - 2].node);
                value.node.setEndToken(frames[top].node);
                break;
            case 1354:
                // The right-hand side of this rule at top is a bare token rather than a node. It
                // is therefore wrapped into a simple expression before being attached as the right
                // operand.
                value.node = nf.createNode(ENodeType.T_Expression.getId()
                        , EExpressionType.collate_t
                        , frames[top - 1].token
                        , (TExpression) frames[top - 2].node
                        , (TExpression) nf.createSimpleExpression(frames[top].token));
                value.node.setStartToken(frames[top - 2].node);
                // The end token comes from frames[top].token instead of a node, because no node
                // existed for that last symbol until the wrapping above.
                value.node.setEndToken(frames[top].token);
                break;
            case 1355:
            case 1356:
            case 1357:
            case 1358:
            case 1359:
            case 1360:
            case 1361:
            case 1362:
            case 1363:
            case 1364:
                // single-symbol rule: pass the right-hand frame through
                value.copyFrom(frames[top]);
                break;

            case 1365:
                // The keyword token at top - 1 opens the span, but only the subquery at top is
                // stored on the node. Without setting the start token from that keyword, the span
                // would begin at the subquery and leave the keyword out.
                value.node = nf.createExpression(EExpressionType.exists_t);
                ((TExpression) value.node).setSubQueryNode((TSelectSqlNode) frames[top].node);
                value.node.setStartToken(frames[top - 1].token);
                value.node.setEndToken(frames[top].node);
                break;

            case 1366:
                // Only the tested operand at top - 5 is stored on the node. The symbols after it,
                // up to the last token at top, set the extent of the span but are not attached.
                // Cases 1367 to 1369 are longer forms of the same test, moving the operand to top
                // - 6 or top - 7.
                value.node = nf.createExpression(
                        EExpressionType.is_of_type_t);
                ((TExpression) value.node).setLeftOperand((TExpression) frames[top - 5].node);
                value.node.setStartToken(frames[top - 5].node);
                value.node.setEndToken(frames[top].token);

                break;
            case 1367:
                value.node = nf.createExpression(
                        EExpressionType.is_of_type_t);
                ((TExpression) value.node).setLeftOperand((TExpression) frames[top - 6].node);
                value.node.setStartToken(frames[top - 6].node);
                value.node.setEndToken(frames[top].token);
                break;
            case 1368:
                value.node = nf.createExpression(
                        EExpressionType.is_of_type_t);
                ((TExpression) value.node).setLeftOperand((TExpression) frames[top - 6].node);
                ((TExpression) value.node).setOperatorToken(frames[top - 4].token);
                value.node.setStartToken(frames[top - 6].node);
                value.node.setEndToken(frames[top].token);
                break;
            case 1369:
                value.node = nf.createExpression(
                        EExpressionType.is_of_type_t);
                ((TExpression) value.node).setLeftOperand((TExpression) frames[top - 7].node);
                ((TExpression) value.node).setOperatorToken(frames[top - 5].token);
                value.node.setStartToken(frames[top - 7].node);
                value.node.setEndToken(frames[top].token);
                break;
            case 1370:
                value.node = nf.createExpression(EExpressionType.between_t);
                ((TExpression) value.node).setBetweenOperand((TExpression) frames[top - 4].node);
                ((TExpression) value.node).setLeftOperand((TExpression) frames[top - 2].node);
                ((TExpression) value.node).setRightOperand((TExpression) frames[top].node);
                ((TExpression) value.node).setOperatorToken(frames[top - 3].token);
                value.node.setStartToken(frames[top - 4].node);
                value.node.setEndToken(frames[top].node);
                break;
            case 1371:
                value.node = nf.createExpression(EExpressionType.between_t);
                ((TExpression) value.node).setBetweenOperand((TExpression) frames[top - 5].node);
                ((TExpression) value.node).setLeftOperand((TExpression) frames[top - 2].node);
                ((TExpression) value.node).setRightOperand((TExpression) frames[top].node);
                ((TExpression) value.node).setNotToken(frames[top - 4].token);
                ((TExpression) value.node).setOperatorToken(frames[top - 3].token);
                value.node.setStartToken(frames[top - 5].node);
                value.node.setEndToken(frames[top].node);
                break;
            case 1372:
                value.node = nf.createExpression(EExpressionType.pattern_matching_t);
                ((TExpression) value.node).setLeftOperand((TExpression) frames[top - 2].node);
                ((TExpression) value.node).setRightOperand((TExpression) frames[top].node);
                ((TExpression) value.node).setOperatorToken(frames[top - 1].token);
                value.node.setStartToken(frames[top - 2].node);
                value.node.setEndToken(frames[top].node);
                break;
            case 1373:
                value.node = nf.createExpression(EExpressionType.pattern_matching_t);
                ((TExpression) value.node).setLeftOperand((TExpression) frames[top - 4].node);
                ((TExpression) value.node).setRightOperand((TExpression) frames[top - 2].node);
                ((TExpression) value.node).setLikeEscapeOperand((TExpression) frames[top].node);
                ((TExpression) value.node).setOperatorToken(frames[top - 3].token);
                value.node.setStartToken(frames[top - 4].node);
                value.node.setEndToken(frames[top].node);
                break;
            case 1374:
                value.node = nf.createExpression(EExpressionType.pattern_matching_t);
                ((TExpression) value.node).setLeftOperand((TExpression) frames[top - 3].node);
                ((TExpression) value.node).setRightOperand((TExpression) frames[top].node);
                ((TExpression) value.node).setNotToken(frames[top - 2].token);
                ((TExpression) value.node).setOperatorToken(frames[top - 1].token);
                value.node.setStartToken(frames[top - 3].node);
                value.node.setEndToken(frames[top].node);
                break;
            case 1375:
                value.node = nf.createExpression(EExpressionType.pattern_matching_t);
                ((TExpression) value.node).setLeftOperand((TExpression) frames[top - 5].node);
                ((TExpression) value.node).setRightOperand((TExpression) frames[top - 2].node);
                ((TExpression) value.node).setLikeEscapeOperand((TExpression) frames[top].node);
                ((TExpression) value.node).setNotToken(frames[top - 4].token);
                ((TExpression) value.node).setOperatorToken(frames[top - 3].token);
                value.node.setStartToken(frames[top - 5].node);
                value.node.setEndToken(frames[top].node);
                break;
            case 1376:
                // AND here and OR in 1377 use the same binary layout as 1349. They are built
                // through createExpression and explicit setters for the left operand, right
                // operand and operator token, instead of a single createNode call.
                value.node = nf.createExpression(EExpressionType.logical_and_t);
                ((TExpression) value.node).setLeftOperand((TExpression) frames[top - 2].node);
                ((TExpression) value.node).setRightOperand((TExpression) frames[top].node);
                ((TExpression) value.node).setOperatorToken(frames[top - 1].token);
                value.node.setStartToken(frames[top - 2].node);
                value.node.setEndToken(frames[top].node);
                break;
            case 1377:
                value.node = nf.createExpression(EExpressionType.logical_or_t);
                ((TExpression) value.node).setLeftOperand((TExpression) frames[top - 2].node);
                ((TExpression) value.node).setRightOperand((TExpression) frames[top].node);
                ((TExpression) value.node).setOperatorToken(frames[top - 1].token);
                value.node.setStartToken(frames[top - 2].node);
                value.node.setEndToken(frames[top].node);
                break;
            case 1378:
                // Prefix NOT has only a right operand. Because there is no left node to take the
                // start from, the span begins at the operator token itself.
                value.node = nf.createExpression(EExpressionType.logical_not_t);
                ((TExpression) value.node).setRightOperand((TExpression) frames[top].node);
                ((TExpression) value.node).setOperatorToken(frames[top - 1].token);
                value.node.setStartToken(frames[top - 1].token);
                value.node.setEndToken(frames[top].node);
                break;
            case 1379:
                // The tested operand is at top - 2, and the final token at top is stored as the
                // operator token. The token at top - 1 is not kept. 1380 inserts a NOT token at
                // top - 1, which shifts the operand to top - 3.
                value.node = nf.createExpression(EExpressionType.null_t);
                ((TExpression) value.node).setLeftOperand((TExpression) frames[top - 2].node);
                ((TExpression) value.node).setOperatorToken(frames[top].token);
                value.node.setStartToken(frames[top - 2].node);
                value.node.setEndToken(frames[top].token);
                break;
            case 1380:
                value.node = nf.createExpression(EExpressionType.null_t);
                ((TExpression) value.node).setLeftOperand((TExpression) frames[top - 3].node);
                ((TExpression) value.node).setNotToken(frames[top - 1].token);
                ((TExpression) value.node).setOperatorToken(frames[top].token);
                value.node.setStartToken(frames[top - 3].node);
                value.node.setEndToken(frames[top].token);
                break;
            case 1381:
                // The left operand is at top - 2 and the operator token at top - 1. The right
                // operand at top is whatever node the rule for the right-hand side produced.
                value.node = nf.createExpression(EExpressionType.in_t);
                ((TExpression) value.node).setLeftOperand((TExpression) frames[top - 2].node);
                ((TExpression) value.node).setRightOperand((TExpression) frames[top].node);
                ((TExpression) value.node).setOperatorToken(frames[top - 1].token);
                value.node.setStartToken(frames[top - 2].node);
                value.node.setEndToken(frames[top].node);
                break;
            case 1382:
                value.node = nf.createExpression(EExpressionType.in_t);
                ((TExpression) value.node).setLeftOperand((TExpression) frames[top - 3].node);
                ((TExpression) value.node).setRightOperand((TExpression) frames[top].node);
                ((TExpression) value.node).setNotToken(frames[top - 2].token);
                ((TExpression) value.node).setOperatorToken(frames[top - 1].token);
                value.node.setStartToken(frames[top - 3].node);
                value.node.setEndToken(frames[top].node);
                break;
            case 1383:
                value.node = nf.createExpression(EExpressionType.in_t);
                // The left side arrives as an expression list in frames[top - 3].list rather than
                // as a node. It is therefore wrapped in a list_t expression spanning the tokens on
                // either side of the list, at top - 4 and top - 2. listOperand is assigned fresh
                // before every use in this method, so nothing carries over between reductions.
                listOperand = nf.createExpression(EExpressionType.list_t);
                ((TExpression) listOperand).setExprList((TExpressionList) frames[top - 3].list);
                listOperand.setStartToken(frames[top - 4].token);
                listOperand.setEndToken(frames[top - 2].token);
                ((TExpression) value.node).setLeftOperand((TExpression) listOperand);
                ((TExpression) value.node).setRightOperand((TExpression) frames[top].node);
                ((TExpression) value.node).setOperatorToken(frames[top - 1].token);
                value.node.setStartToken(frames[top - 4].token);
                value.node.setEndToken(frames[top].node);
                break;
            case 1384:
                value.node = nf.createExpression(EExpressionType.in_t);
                // This is the NOT form of 1383. Every position shifts one slot left to make room
                // for the NOT token at top - 2, so the list is read from top - 4 and its outer
                // tokens from top - 5 and top - 3.
                listOperand = nf.createExpression(EExpressionType.list_t);
                ((TExpression) listOperand).setExprList((TExpressionList) frames[top - 4].list);
                listOperand.setStartToken(frames[top - 5].token);
                listOperand.setEndToken(frames[top - 3].token);
                ((TExpression) value.node).setLeftOperand((TExpression) listOperand);
                ((TExpression) value.node).setRightOperand((TExpression) frames[top].node);
                ((TExpression) value.node).setNotToken(frames[top - 2].token);
                ((TExpression) value.node).setOperatorToken(frames[top - 1].token);
                value.node.setStartToken(frames[top - 5].token);
                value.node.setEndToken(frames[top].node);
                break;
            case 1385:
            case 1386:
            case 1387:
            case 1388:
            case 1389:
            case 1390:
            case 1391:
            case 1392:
            case 1393:
            case 1394:
                value.copyFrom(frames[top]);
                break;
            case 1395:
                // createCompoundExpression receives the two operands only. The comparison operator
                // token at top - 1 is then set on the result as a separate step.
                value.node = nf.createCompoundExpression(EExpressionType.simple_comparison_t,
                        (TExpression) frames[top - 2].node,
                        (TExpression) frames[top].node);
                ((TExpression) value.node).setComparisonOperator(frames[top - 1].token);
                value.node.setStartToken(frames[top - 2].node);
                value.node.setEndToken(frames[top].node);

                break;
            case 1396:

                // Compares a row with a subquery. The left list is wrapped into a list_t
                // expression in the same way as 1383.
                value.node = nf.createExpression(EExpressionType.simple_comparison_t);
                listOperand = nf.createExpression(EExpressionType.list_t);
                ((TExpression) listOperand).setExprList((TExpressionList) frames[top - 3].list);
                listOperand.setStartToken(frames[top - 4].token);
                listOperand.setEndToken(frames[top - 2].token);
                ((TExpression) value.node).setLeftOperand((TExpression) listOperand);
                ((TExpression) value.node).setComparisonOperator(frames[top - 1].token);
                // The select at top gets its own subquery_t wrapper, so both operands are
                // TExpression nodes. The wrapper's span is taken only from the select node.
                subqueryOperand = nf.createExpression(EExpressionType.subquery_t);
                ((TExpression) subqueryOperand).setSubQueryNode((TSelectSqlNode) frames[top].node);
                subqueryOperand.setStartToken(frames[top].node);
                subqueryOperand.setEndToken(frames[top].node);
                ((TExpression) value.node).setRightOperand((TExpression) subqueryOperand);
                value.node.setStartToken(frames[top - 4].token);
                value.node.setEndToken(frames[top].node);

                break;
            case 1397:
                // Quantified comparison with four frames: the operand at top - 3, the comparison
                // operator at top - 2, the quantifier token at top - 1 and the right operand at
                // top. For x > ANY followed by a subquery, these map in that order.
                value.node = nf.createExpression(EExpressionType.group_comparison_t);
                ((TExpression) value.node).setLeftOperand((TExpression) frames[top - 3].node);
                ((TExpression) value.node).setComparisonOperator(frames[top - 2].token);
                ((TExpression) value.node).setQuantifier(frames[top - 1].token);
                ((TExpression) value.node).setRightOperand((TExpression) frames[top].node);

                value.node.setStartToken(frames[top - 3].node);
                value.node.setEndToken(frames[top].node);
                break;
            case 1398:

                value.node = nf.createExpression(EExpressionType.group_comparison_t);
                // The left side is a wrapped list read from top - 4, with its outer tokens at top
                // - 5 and top - 3. The comparison operator and quantifier stay at top - 2 and top
                // - 1, the same places as in 1397.
                listOperand = nf.createExpression(EExpressionType.list_t);
                ((TExpression) listOperand).setExprList((TExpressionList) frames[top - 4].list);
                listOperand.setStartToken(frames[top - 5].token);
                listOperand.setEndToken(frames[top - 3].token);
                ((TExpression) value.node).setLeftOperand((TExpression) listOperand);
                ((TExpression) value.node).setComparisonOperator(frames[top - 2].token);
                ((TExpression) value.node).setQuantifier(frames[top - 1].token);
                ((TExpression) value.node).setRightOperand((TExpression) frames[top].node);

                value.node.setStartToken(frames[top - 5].token);
                value.node.setEndToken(frames[top].node);
                break;
            case 1399:
            case 1400:
            case 1401:

            case 1402:
            case 1403:
            case 1404:
                // these rules build no value
                break;
            case 1405:
                value.copyFrom(frames[top]);
                break;
            case 1406:
                // Unary operators pass null as the left operand. The operator token at top - 1
                // starts the span. 1407 and 1408 repeat the same shape for minus and bitwise not.
                value.node = nf.createNode(ENodeType.T_Expression.getId()
                        , EExpressionType.unary_plus_t
                        , frames[top - 1].token
                        , null
                        , (TExpression) frames[top].node);
                value.node.setStartToken(frames[top - 1].token);
                value.node.setEndToken(frames[top].node);
                break;
            case 1407:
                value.node = nf.createNode(ENodeType.T_Expression.getId()
                        , EExpressionType.unary_minus_t
                        , frames[top - 1].token
                        , null
                        , (TExpression) frames[top].node);
                value.node.setStartToken(frames[top - 1].token);
                value.node.setEndToken(frames[top].node);
                break;
            case 1408:
                value.node = nf.createNode(ENodeType.T_Expression.getId()
                        , EExpressionType.unary_bitwise_not_t
                        , frames[top - 1].token
                        , null
                        , (TExpression) frames[top].node);
                value.node.setStartToken(frames[top - 1].token);
                value.node.setEndToken(frames[top].node);
                break;
            case 1409:
                // Cases 1409 to 1417 all share the left OP right layout of 1349, and only the
                // expression type differs. For a + b, a at top - 2 becomes the left operand, the
                // plus token at top - 1 becomes the operator and b at top becomes the right
                // operand.
                value.node = nf.createNode(ENodeType.T_Expression.getId()
                        , EExpressionType.arithmetic_plus_t
                        , frames[top - 1].token
                        , (TExpression) frames[top - 2].node
                        , (TExpression) frames[top].node);
                value.node.setStartToken(frames[top - 2].node);
                value.node.setEndToken(frames[top].node);
                break;
            case 1410:
                value.node = nf.createNode(ENodeType.T_Expression.getId()
                        , EExpressionType.arithmetic_minus_t
                        , frames[top - 1].token
                        , (TExpression) frames[top - 2].node
                        , (TExpression) frames[top].node);
                value.node.setStartToken(frames[top - 2].node);
                value.node.setEndToken(frames[top].node);
                break;
            case 1411:
                value.node = nf.createNode(ENodeType.T_Expression.getId()
                        , EExpressionType.arithmetic_times_t
                        , frames[top - 1].token
                        , (TExpression) frames[top - 2].node
                        , (TExpression) frames[top].node);
                value.node.setStartToken(frames[top - 2].node);
                value.node.setEndToken(frames[top].node);
                break;
            case 1412:
                value.node = nf.createNode(ENodeType.T_Expression.getId()
                        , EExpressionType.arithmetic_divide_t
                        , frames[top - 1].token
                        , (TExpression) frames[top - 2].node
                        , (TExpression) frames[top].node);
                value.node.setStartToken(frames[top - 2].node);
                value.node.setEndToken(frames[top].node);
                break;
            case 1413:
                value.node = nf.createNode(ENodeType.T_Expression.getId()
                        , EExpressionType.arithmetic_modulo_t
                        , frames[top - 1].token
                        , (TExpression) frames[top - 2].node
                        , (TExpression) frames[top].node);
                value.node.setStartToken(frames[top - 2].node);
                value.node.setEndToken(frames[top].node);
                break;
            case 1414:
                value.node = nf.createNode(ENodeType.T_Expression.getId()
                        , EExpressionType.arithmetic_compound_operator_t
                        , frames[top - 1].token
                        , (TExpression) frames[top - 2].node
                        , (TExpression) frames[top].node);
                value.node.setStartToken(frames[top - 2].node);
                value.node.setEndToken(frames[top].node);
                break;
            case 1415:
                value.node = nf.createNode(ENodeType.T_Expression.getId()
                        , EExpressionType.bitwise_exclusive_or_t
                        , frames[top - 1].token
                        , (TExpression) frames[top - 2].node
                        , (TExpression) frames[top].node);
                value.node.setStartToken(frames[top - 2].node);
                value.node.setEndToken(frames[top].node);
                break;
            case 1416:
                value.node = nf.createNode(ENodeType.T_Expression.getId()
                        , EExpressionType.bitwise_or_t
                        , frames[top - 1].token
                        , (TExpression) frames[top - 2].node
                        , (TExpression) frames[top].node);
                value.node.setStartToken(frames[top - 2].node);
                value.node.setEndToken(frames[top].node);
                break;
            case 1417:
                value.node = nf.createNode(ENodeType.T_Expression.getId()
                        , EExpressionType.bitwise_and_t
                        , frames[top - 1].token
                        , (TExpression) frames[top - 2].node
                        , (TExpression) frames[top].node);
                value.node.setStartToken(frames[top - 2].node);
                value.node.setEndToken(frames[top].node);
                break;
            case 1418:
                // Same as 1354: the collation name at top is a token, so it is wrapped into a
                // simple expression, and the span ends on that token.
                value.node = nf.createNode(ENodeType.T_Expression.getId()
                        , EExpressionType.collate_t
                        , frames[top - 1].token
                        , (TExpression) frames[top - 2].node
                        , (TExpression) nf.createSimpleExpression(frames[top].token));
                value.node.setStartToken(frames[top - 2].node);
                value.node.setEndToken(frames[top].token);
                break;
            case 1419:
                // A bare name becomes a simple expression, and the span equals the name's own
                // first and last token.
                value.node = nf.createSimpleExpression((TObjectName) frames[top].node);
                value.node.setStartToken(frames[top].node);
                value.node.setEndToken(frames[top].node);
                break;
            case 1420:
                ((TObjectName) frames[top - 1].node).setIndirection(
                        (TIndirection) nf.createNode(ENodeType.T_Indirection.getId(), frames[top].node));
                value.node = nf.createSimpleExpression((TObjectName) frames[top - 1].node);
                value.node.setStartToken(frames[top - 1].node);
                value.node.setEndToken(frames[top].node);
                break;

            case 1421:
                value.node = nf.createSimpleExpression((TConstant) frames[top].node);
                value.node.setStartToken(frames[top].node);
                value.node.setEndToken(frames[top].node);
                break;
            case 1422:
                // The name is at top - 1. The token at top does not become a node; it is recorded
                // only as a flag set on the expression, and it marks the end of the span.
                value.node = nf.createSimpleExpression((TObjectName) frames[top - 1].node);
                ((TExpression) value.node).setOracleOuterJoin(true);
                value.node.setStartToken(frames[top - 1].node);
                value.node.setEndToken(frames[top].token);
                break;
            case 1423:
                value.copyFrom(frames[top]);
                break;
            case 1424:
                // The function call is wrapped in a function_t expression instead of being passed
                // up as it is. The wrapper's span equals the call's span.
                value.node = nf.createExpression(EExpressionType.function_t);
                ((TExpression) value.node).setFunctionCall((TFunctionCall) frames[top].node);
                value.node.setStartToken(frames[top].node);
                value.node.setEndToken(frames[top].node);
                break;
            case 1425:
                // Parentheses produce their own parenthesis_t node around the inner expression at
                // top - 1 instead of being dropped. The span therefore covers both delimiter
                // tokens at top - 2 and top.
                value.node = nf.createCompoundExpression(EExpressionType.parenthesis_t, (TExpression) frames[top - 1].node, null);
                value.node.setStartToken(frames[top - 2].token);
                value.node.setEndToken(frames[top].token);
                // Pairs the opening token at top - 2 with the closing token at top on the token
                // objects themselves, in addition to recording them as the node's span.
                frames[top - 2].token.setLinkToken(frames[top].token);
                break;

            case 1426:
                // CASE here, and the subquery in 1427, are wrapped in a typed expression whose
                // span equals the wrapped node's span.
                value.node = nf.createExpression(EExpressionType.case_t);
                ((TExpression) value.node).setCaseExpression((TCaseExpression) frames[top].node);
                value.node.setStartToken(frames[top].node);
                value.node.setEndToken(frames[top].node);
                break;
            case 1427:
                value.node = nf.createExpression(EExpressionType.subquery_t);
                ((TExpression) value.node).setSubQueryNode((TSelectSqlNode) frames[top].node);
                value.node.setStartToken(frames[top].node);
                value.node.setEndToken(frames[top].node);
                break;
            case 1428:
                value.copyFrom(frames[top]);
                break;
            case 1429:
                // Builds an object_access_t node and sets only its span, from the token at top - 6
                // to the last token. The symbols in between are not attached to the node. 1430
                // does the same over one more symbol, starting at top - 7.
                value.node = nf.createExpression(EExpressionType.object_access_t);
                value.node.setStartToken(frames[top - 6].token);
                value.node.setEndToken(frames[top].token);
                break;
            case 1430:
                value.node = nf.createExpression(EExpressionType.object_access_t);
                value.node.setStartToken(frames[top - 7].token);
                value.node.setEndToken(frames[top].token);
                break;
            case 1431:
                // Single subscript: the node at top - 1 sits between the tokens at top - 2 and
                // top, and the other two node slots passed to createNode are null. 1432 reads
                // nodes from top - 3 and top - 1 and spans five symbols.
                value.node = nf.createNode(ENodeType.T_Indices.getId(), null, frames[top - 1].node, null);
                value.node.setStartToken(frames[top - 2].token);
                value.node.setEndToken(frames[top].token);
                break;
            case 1432:
                value.node = nf.createNode(ENodeType.T_Indices.getId(), null, frames[top - 3].node, frames[top - 1].node);
                value.node.setStartToken(frames[top - 4].token);
                value.node.setEndToken(frames[top].token);
                break;
            case 1433:
                // Starts the list of subscripts from the first TIndices. This list is carried in
                // value.node, not value.list.
                value.node = nf.createPTNodeList((TIndices) frames[top].node);
                break;

            case 1434:
                ((TPTNodeList) frames[top - 1].node).addNode((TIndices) frames[top].node);
                value.node = frames[top - 1].node;
                break;
            case 1435:
                // The node at top is wrapped as an indirection, and the span is taken from that
                // node. The neighbouring rule 1436 yields a null node instead.
                value.node = nf.createNode(ENodeType.T_Indirection.getId(), frames[top].node);
                value.node.setStartToken(frames[top].node);
                value.node.setEndToken(frames[top].node);
                break;

            case 1436:
                value.node = null;
                break;
            case 1437:
                // Same span-only pattern as 1429, but the first symbol is a node, so the start is
                // taken from that node's span. Cases 1438 to 1440 vary only in length, starting at
                // top - 4 or top - 5.
                value.node = nf.createExpression(EExpressionType.object_access_t);
                value.node.setStartToken(frames[top - 4].node);
                value.node.setEndToken(frames[top].token);
                break;
            case 1438:
                value.node = nf.createExpression(EExpressionType.object_access_t);
                value.node.setStartToken(frames[top - 5].node);
                value.node.setEndToken(frames[top].token);
                break;
            case 1439:
                value.node = nf.createExpression(EExpressionType.object_access_t);
                value.node.setStartToken(frames[top - 4].node);
                value.node.setEndToken(frames[top].token);
                break;
            case 1440:
                value.node = nf.createExpression(EExpressionType.object_access_t);
                value.node.setStartToken(frames[top - 5].node);
                value.node.setEndToken(frames[top].token);
                break;
            case 1441:
                // Creates an expression list from its first expression, and the result goes to
                // value.list. For a, b, c there is one 1441 reduction on a followed by two 1442
                // reductions, giving a single list of three.
                value.list = (TExpressionList) nf.createNode(ENodeType.T_ExpressionList.getId(),
                        (TExpression) frames[top].node);
                break;
            case 1442:
                ((TExpressionList) frames[top - 2].list).addExpression((TExpression) frames[top].node);
                value.list = frames[top - 2].list;
                break;
            case 1443:
                // Builds a TDummy from the token at top - 2 and stores the node at top in its
                // node1 field. The symbol at top - 1 is not kept. The next case, 1444, yields
                // null.
                value.node = nf.createNode(ENodeType.T_Dummy.getId(),
                        frames[top - 2].token);
                ((TDummy) value.node).node1 = frames[top].node;
                value.node.setStartToken(frames[top - 2].token);
                value.node.setEndToken(frames[top].node);
                break;
            case 1444:
                value.node = null;
                break;
            case 1445:
            case 1446:
            case 1447:
            case 1448:
            case 1449:
            case 1450:
            case 1451:
            case 1452:
                value.copyFrom(frames[top]);
                break;
            case 1453:
                // A single token becomes an object name with its first two slots null, and is then
                // wrapped as a simple expression. 1455 fills the second slot from the token at top
                // - 2, with the symbol at top - 1 skipped.
                value.node = nf.createSimpleExpression(nf.createObjectName(null
                        ,
                        null, frames[top].token));
                value.node.setStartToken(frames[top].token);
                value.node.setEndToken(frames[top].token);
                break;
            case 1454:
                value.node = nf.createSimpleExpression(nf.createObjectName(null
                        ,
                        null, frames[top].token));
                value.node.setStartToken(frames[top].token);
                value.node.setEndToken(frames[top].token);
                break;
            case 1455:
                value.node = nf.createSimpleExpression(nf.createObjectName(null
                        , frames[top - 2].token, frames[top].token));
                value.node.setStartToken(frames[top - 2].token);
                value.node.setEndToken(frames[top].token);
                break;
            case 1456:
                // The list at top - 1 becomes a list_t expression whose span covers the enclosing
                // tokens at top - 2 and top. 1458 and 1464 build the same shape.
                value.node = nf.createNode(ENodeType.T_Expression.getId(), EExpressionType.list_t, null, frames[top - 1].list, null);
                value.node.setStartToken(frames[top - 2].token);
                value.node.setEndToken(frames[top].token);
                break;
            case 1457:
                value.node = nf.createExpression(EExpressionType.subquery_t);
                ((TExpression) value.node).setSubQueryNode((TSelectSqlNode) frames[top].node);
                value.node.setStartToken(frames[top].node);
                value.node.setEndToken(frames[top].node);
                break;
            case 1458:
                value.node = nf.createNode(ENodeType.T_Expression.getId(), EExpressionType.list_t, null, frames[top - 1].list, null);
                value.node.setStartToken(frames[top - 2].token);
                value.node.setEndToken(frames[top].token);
                break;
            case 1459:
                value.node = nf.createSimpleExpression((TConstant) frames[top].node);
                value.node.setStartToken(frames[top].node);
                value.node.setEndToken(frames[top].node);
                break;
            case 1460:
                // Here the symbol at top is a lone token, not a constant node, so the simple
                // expression is made directly from that token.
                value.node = nf.createSimpleExpression(frames[top].token);
                value.node.setStartToken(frames[top].token);
                value.node.setEndToken(frames[top].token);
                break;
            case 1461:
                // Same create-then-append list pattern as 1441 and 1442, used by a separate rule.
                // 1462 appends the expression at top to the list at top - 2.
                value.list = (TExpressionList) nf.createNode(ENodeType.T_ExpressionList.getId(),
                        (TExpression) frames[top].node);
                break;
            case 1462:
                ((TExpressionList) frames[top - 2].list).addExpression((TExpression) frames[top].node);
                value.list = frames[top - 2].list;
                break;

            case 1463:
                value.copyFrom(frames[top]);
                break;

            case 1464:
                value.node = nf.createNode(ENodeType.T_Expression.getId(), EExpressionType.list_t
                        , null, frames[top - 1].list, null);
                value.node.setStartToken(frames[top - 2].token);
                value.node.setEndToken(frames[top].token);
                break;
            case 1465:
                // Two tokens with nothing between them give a list_t expression whose list slot is
                // null rather than an empty list, so code reading that list must allow for null.
                value.node = nf.createNode(ENodeType.T_Expression.getId(), EExpressionType.list_t
                        , null, null, null);
                value.node.setStartToken(frames[top - 1].token);
                value.node.setEndToken(frames[top].token);
                break;
            case 1466:
                // The CASE node takes the node at top - 3, the when-clause list at top - 2 and the
                // node at top - 1. Its span runs from the token at top - 4 to the token at top.
                value.node = nf.createNode(ENodeType.T_CaseExpression.getId(),
                        frames[top - 3].node,
                        frames[top - 2].list,
                        frames[top - 1].node);
                value.node.setStartToken(frames[top - 4].token);
                value.node.setEndToken(frames[top].token);
                break;
            case 1467:

                ((TWhenClauseItemList) frames[top - 1].list).addWhenClauseItem((TWhenClauseItem) frames[top].node);
                value.list = frames[top - 1].list;
                break;

            case 1468:

                value.list = (TWhenClauseItemList) nf.createNode(ENodeType.T_WhenClauseItemList.getId(),
                        (TWhenClauseItem) frames[top].node);
                break;

            case 1469:
                // Built from the node at top - 2 and the node at top, with the span starting at
                // the token at top - 3. The token at top - 1 is not stored.
                value.node = nf.createNode(ENodeType.T_WhenClauseItem.getId(), frames[top - 2].node, frames[top].node);
                value.node.setStartToken(frames[top - 3].token);
                value.node.setEndToken(frames[top].node);
                break;
            case 1470:
                // 1470 and 1472 pass the node at top through unchanged, while 1471 and 1473 yield
                // a null node.
                value.node = frames[top].node;
                break;
            case 1471:
                value.node = null;
                break;
            case 1472:
                value.node = frames[top].node;
                break;
            case 1473:
                value.node = null;
                break;
            case 1474:
                // Object names grow part by part. 1474 uses one token, 1475 and 1476 use two (top
                // - 2 and top), and 1477 uses three, leaving the unused leading slots null. The
                // symbols between parts are skipped by stepping two frames at a time. None of
                // these cases sets a span.
                value.node = nf.createObjectName(null,
                        null, frames[top].token);
                break;
            case 1475:
            case 1476:
                value.node = nf.createObjectName(null,
                        frames[top - 2].token, frames[top].token);
                break;
            case 1477:

                value.node = nf.createObjectName(frames[top - 4].token,
                        frames[top - 2].token, frames[top].token);
                break;
            case 1478:

                // Four-, five- and six-part names go through createNode with one token per part,
                // taken from every other frame; for example, 1478 reads top - 6, top - 4, top - 2
                // and top. Unlike 1474 to 1477, these cases set the span explicitly, from the
                // first part's token to the last.
                value.node = nf.createNode(ENodeType.T_ObjectName.getId(),
                        frames[top - 6].token, frames[top - 4].token, frames[top - 2].token, frames[top].token);
                value.node.setStartToken(frames[top - 6].token);
                value.node.setEndToken(frames[top].token);
                break;
            case 1479:
                value.node = nf.createNode(ENodeType.T_ObjectName.getId(), frames[top - 8].token,
                        frames[top - 6].token, frames[top - 4].token, frames[top - 2].token, frames[top].token);
                value.node.setStartToken(frames[top - 8].token);
                value.node.setEndToken(frames[top].token);

                break;
            case 1480:

                value.node = nf.createNode(ENodeType.T_ObjectName.getId(), frames[top - 10].token,
                        frames[top - 8].token, frames[top - 6].token, frames[top - 4].token, frames[top - 2].token, frames[top].token);
                value.node.setStartToken(frames[top - 10].token);
                value.node.setEndToken(frames[top].token);
                break;
        }
    }
}
