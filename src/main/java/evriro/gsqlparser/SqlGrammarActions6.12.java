/*
 * Builds the value of each grammar rule numbered 1396 to 1522 when applyRule2 is called with that
 * rule number, reading the rule's entries from valueStack by counting back from stackTop and
 * leaving the result in ruleValue. All state it touches is inherited from TCustomParser:
 * ruleValue, valueStack, stackTop, the node factory nf, and the scratch fields temp and subquery.
 * Most cases build expression, object-name, indices, list, case or dummy nodes through nf and then
 * stretch their start and end tokens over the rule's first and last entries. Other cases pass the
 * top value up unchanged, yield null, or append to a list already on the stack, so that a list
 * grows by one reduction per item. Rule numbers outside this band reach default and change
 * nothing.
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
import evriro.gsqlparser.nodes.TObjectNameList;
import evriro.gsqlparser.nodes.TPTNodeList;
import evriro.gsqlparser.nodes.TSelectSqlNode;
import evriro.gsqlparser.nodes.TTypeName;
import evriro.gsqlparser.nodes.TWhenClauseItem;
import evriro.gsqlparser.nodes.TWhenClauseItemList;

/**
 * Declared final and without a public modifier, so it cannot be subclassed and is visible only
 * inside its package; it declares no fields and works entirely on state inherited from
 * TCustomParser.
 */
final class SqlGrammarActions6 extends TCustomParser {
    // Runs the semantic action of the reduced grammar rule, building its value from the value stack.
    private void applyRule2(int rule) {
        // Each case reads only slots counted back from stackTop, so the deepest offset a case uses
        // shows how many entries its rule has; for example, a case that reads stackTop - 4 spans
        // five entries, with slot stackTop - 4 as the first.
        switch (rule) {
            // Rules 1396 to 1403 build nothing. Each passes the top entry's whole value up through
            // copyFrom, not just its node, so whatever the entry carries reaches the caller
            // unchanged.
            case 1396:
            {
                ruleValue.copyFrom(valueStack[stackTop]);
            }
            break;
            case 1397:
            {
                ruleValue.copyFrom(valueStack[stackTop]);
            }
            break;
            case 1398:
            {
                ruleValue.copyFrom(valueStack[stackTop]);
            }
            break;
            case 1399:
            {
                ruleValue.copyFrom(valueStack[stackTop]);
            }
            break;
            case 1400:
            {
                ruleValue.copyFrom(valueStack[stackTop]);
            }
            break;
            case 1401:
            {
                ruleValue.copyFrom(valueStack[stackTop]);
            }
            break;
            case 1402:
            {
                ruleValue.copyFrom(valueStack[stackTop]);
            }
            break;
            case 1403:
            {
                ruleValue.copyFrom(valueStack[stackTop]);
            }
            break;
            case 1404:
            {
                // Three entries: the left operand node at stackTop - 2, the operator token at
                // stackTop - 1 and the right operand node on top. Both casts require TExpression
                // nodes, and any other node type throws ClassCastException.
                ruleValue.node = nf.createExpression(EExpressionType.simple_comparison_t, (TExpression) valueStack[stackTop - 2].node,
                        (TExpression) valueStack[stackTop].node);
                ((TExpression) ruleValue.node).setComparisonOperator(valueStack[stackTop - 1].token);
                // Taking the span from the two operand nodes makes the comparison cover both
                // operands and the operator token between them.
                ruleValue.node.setStartToken(valueStack[stackTop - 2].node);
                ruleValue.node.setEndToken(valueStack[stackTop].node);
            }
            break;
            case 1405:
            {
                // Five entries: an opening token at stackTop - 4, an expression list at stackTop -
                // 3, a closing token at stackTop - 2, the operator at stackTop - 1 and a select
                // node on top. For example, with stackTop at 20, the list is read from slot 17,
                // its bounding tokens from 16 and 18, the operator from 19 and the subquery from
                // 20.
                ruleValue.node = nf.createExpression(EExpressionType.simple_comparison_t);
                // The list sits in the entry's list field, not its node field, so it is wrapped in
                // a list_t expression before it can serve as the left operand; temp holds that
                // wrapper only while this case runs.
                temp = nf.createExpression(EExpressionType.list_t);
                ((TExpression) temp).setExprList((TExpressionList) valueStack[stackTop - 3].list);
                temp.setStartToken(valueStack[stackTop - 4].token);
                temp.setEndToken(valueStack[stackTop - 2].token);
                ((TExpression) ruleValue.node).setLeftOperand((TExpression) temp);

                // The select node is wrapped in a subquery_t expression because the right operand
                // must be a TExpression; the wrapper spans exactly the select node.
                subquery = nf.createExpression(EExpressionType.subquery_t);
                ((TExpression) subquery).setSubQueryNode((TSelectSqlNode) valueStack[stackTop].node);

                subquery.setStartToken(valueStack[stackTop].node);
                subquery.setEndToken(valueStack[stackTop].node);

                ((TExpression) ruleValue.node).setRightOperand((TExpression) subquery);
                ((TExpression) ruleValue.node).setComparisonOperator(valueStack[stackTop - 1].token);
                // The outer span starts at the opening token of the list, not at the wrapper, so
                // the comparison covers everything from the left bound to the end of the subquery.
                ruleValue.node.setStartToken(valueStack[stackTop - 4].token);
                ruleValue.node.setEndToken(valueStack[stackTop].node);
            }
            break;
            case 1406:
            {
                // Four entries: left operand at stackTop - 3, comparison operator token at
                // stackTop - 2, quantifier token at stackTop - 1 and right operand on top. Unlike
                // 1404, the node is built empty and filled through setters, because the quantifier
                // has no place in the factory call.
                ruleValue.node = nf.createExpression(EExpressionType.group_comparison_t);
                ((TExpression) ruleValue.node).setLeftOperand((TExpression) valueStack[stackTop - 3].node);
                ((TExpression) ruleValue.node).setComparisonOperator(valueStack[stackTop - 2].token);
                ((TExpression) ruleValue.node).setQuantifier(valueStack[stackTop - 1].token);
                ((TExpression) ruleValue.node).setRightOperand((TExpression) valueStack[stackTop].node);
                ruleValue.node.setStartToken(valueStack[stackTop - 3].node);
                ruleValue.node.setEndToken(valueStack[stackTop].node);
            }
            break;
            case 1407:
            {
                ruleValue.node = nf.createExpression(EExpressionType.group_comparison_t);

                // Same as 1406, except that the left side is a bracketed list. That adds two
                // bounding tokens and shifts everything down by two, so the list is at stackTop -
                // 4 between tokens at stackTop - 5 and stackTop - 3.
                temp = nf.createExpression(EExpressionType.list_t);
                ((TExpression) temp).setExprList((TExpressionList) valueStack[stackTop - 4].list);
                temp.setStartToken(valueStack[stackTop - 5].token);
                temp.setEndToken(valueStack[stackTop - 3].token);
                ((TExpression) ruleValue.node).setLeftOperand((TExpression) temp);

                ((TExpression) ruleValue.node).setComparisonOperator(valueStack[stackTop - 2].token);
                ((TExpression) ruleValue.node).setQuantifier(valueStack[stackTop - 1].token);
                ((TExpression) ruleValue.node).setRightOperand((TExpression) valueStack[stackTop].node);
                ruleValue.node.setStartToken(valueStack[stackTop - 5].token);
                ruleValue.node.setEndToken(valueStack[stackTop].node);
            }
            break;
            case 1408:
            {
                // Passes the top entry's whole value up unchanged.
                ruleValue.copyFrom(valueStack[stackTop]);
            }
            break;
            case 1409:
            {
                // Three entries: the operand at stackTop - 2, the cast operator token at stackTop
                // - 1 and a TTypeName node on top. The right operand is null because the target
                // type is stored through setTypeName, not as an operand.
                ruleValue.node = nf.createNode(ENodeType.T_Expression.getId(), EExpressionType.typecast_t, valueStack[stackTop - 1].token,
                        (TExpression) valueStack[stackTop - 2].node, null);
                ((TExpression) ruleValue.node).setTypeName((TTypeName) valueStack[stackTop].node);
                ruleValue.node.setStartToken(valueStack[stackTop - 2].node);
                ruleValue.node.setEndToken(valueStack[stackTop].node);
            }
            break;
            case 1410:
            {
                // Prefix sign: two entries, the sign token at stackTop - 1 and the operand on top.
                // The left operand is null and the span starts at the sign token. Rule 1411
                // repeats this shape for unary_minus_t.
                ruleValue.node = nf.createNode(ENodeType.T_Expression.getId(), EExpressionType.unary_plus_t, valueStack[stackTop - 1].token, null,
                        (TExpression) valueStack[stackTop].node);
                ruleValue.node.setStartToken(valueStack[stackTop - 1].token);
                ruleValue.node.setEndToken(valueStack[stackTop].node);
            }
            break;
            case 1411:
            {
                ruleValue.node = nf.createNode(ENodeType.T_Expression.getId(), EExpressionType.unary_minus_t, valueStack[stackTop - 1].token, null,
                        (TExpression) valueStack[stackTop].node);
                ruleValue.node.setStartToken(valueStack[stackTop - 1].token);
                ruleValue.node.setEndToken(valueStack[stackTop].node);
            }
            break;
            case 1412:
            {
                // Rules 1412 to 1418, 1424 and 1425 share one binary layout: left operand at
                // stackTop - 2, operator token at stackTop - 1, right operand on top. Only the
                // EExpressionType passed to createNode differs between them.
                ruleValue.node = nf.createNode(ENodeType.T_Expression.getId(), EExpressionType.arithmetic_plus_t, valueStack[stackTop - 1].token,
                        (TExpression) valueStack[stackTop - 2].node, (TExpression) valueStack[stackTop].node);
                ruleValue.node.setStartToken(valueStack[stackTop - 2].node);
                ruleValue.node.setEndToken(valueStack[stackTop].node);
            }
            break;
            case 1413:
            {
                ruleValue.node = nf.createNode(ENodeType.T_Expression.getId(), EExpressionType.arithmetic_minus_t, valueStack[stackTop - 1].token,
                        (TExpression) valueStack[stackTop - 2].node, (TExpression) valueStack[stackTop].node);
                ruleValue.node.setStartToken(valueStack[stackTop - 2].node);
                ruleValue.node.setEndToken(valueStack[stackTop].node);
            }
            break;
            case 1414:
            {
                ruleValue.node = nf.createNode(ENodeType.T_Expression.getId(), EExpressionType.arithmetic_times_t, valueStack[stackTop - 1].token,
                        (TExpression) valueStack[stackTop - 2].node, (TExpression) valueStack[stackTop].node);
                ruleValue.node.setStartToken(valueStack[stackTop - 2].node);
                ruleValue.node.setEndToken(valueStack[stackTop].node);
            }
            break;
            case 1415:
            {
                ruleValue.node = nf.createNode(ENodeType.T_Expression.getId(), EExpressionType.arithmetic_divide_t, valueStack[stackTop - 1].token,
                        (TExpression) valueStack[stackTop - 2].node, (TExpression) valueStack[stackTop].node);
                ruleValue.node.setStartToken(valueStack[stackTop - 2].node);
                ruleValue.node.setEndToken(valueStack[stackTop].node);
            }
            break;
            case 1416:
            {
                ruleValue.node = nf.createNode(ENodeType.T_Expression.getId(), EExpressionType.arithmetic_modulo_t, valueStack[stackTop - 1].token,
                        (TExpression) valueStack[stackTop - 2].node, (TExpression) valueStack[stackTop].node);
                ruleValue.node.setStartToken(valueStack[stackTop - 2].node);
                ruleValue.node.setEndToken(valueStack[stackTop].node);
            }
            break;
            case 1417:
            {
                ruleValue.node = nf.createNode(ENodeType.T_Expression.getId(), EExpressionType.concatenate_t, valueStack[stackTop - 1].token,
                        (TExpression) valueStack[stackTop - 2].node, (TExpression) valueStack[stackTop].node);
                ruleValue.node.setStartToken(valueStack[stackTop - 2].node);
                ruleValue.node.setEndToken(valueStack[stackTop].node);
            }
            break;
            case 1418:
            {
                ruleValue.node = nf.createNode(ENodeType.T_Expression.getId(), EExpressionType.exponentiate_t, valueStack[stackTop - 1].token,
                        (TExpression) valueStack[stackTop - 2].node, (TExpression) valueStack[stackTop].node);
                ruleValue.node.setStartToken(valueStack[stackTop - 2].node);
                ruleValue.node.setEndToken(valueStack[stackTop].node);
            }
            break;
            case 1419:
            {
                // The operator here is a node, not a token, so its first token is taken through
                // getStartToken; this requires a non-null node at stackTop - 1, or a
                // NullPointerException follows.
                ruleValue.node = nf.createCompoundExpression(EExpressionType.unknown_t, (TExpression) valueStack[stackTop - 2].node,
                        (TExpression) valueStack[stackTop].node);
                ((TExpression) ruleValue.node).setOperatorToken(valueStack[stackTop - 1].node.getStartToken());
                ruleValue.node.setStartToken(valueStack[stackTop - 2].node);
                ruleValue.node.setEndToken(valueStack[stackTop].node);
            }
            break;
            case 1420:
            {
                // Prefix form with a node operator: the operator node is at stackTop - 1, the left
                // operand is null and the span starts at the operator node.
                ruleValue.node = nf.createCompoundExpression(EExpressionType.unary_left_unknown_t, null, (TExpression) valueStack[stackTop].node);
                ((TExpression) ruleValue.node).setOperatorToken(valueStack[stackTop - 1].node.getStartToken());
                ruleValue.node.setStartToken(valueStack[stackTop - 1].node);
                ruleValue.node.setEndToken(valueStack[stackTop].node);
            }
            break;
            case 1421:
            {
                // Postfix form with a node operator: the operand is at stackTop - 1 and the
                // operator node is on top, so the right operand is null and the operator token
                // comes from the top node's start.
                ruleValue.node = nf.createCompoundExpression(EExpressionType.unary_right_unknown_t, (TExpression) valueStack[stackTop - 1].node, null);
                ((TExpression) ruleValue.node).setOperatorToken(valueStack[stackTop].node.getStartToken());
                ruleValue.node.setStartToken(valueStack[stackTop - 1].node);
                ruleValue.node.setEndToken(valueStack[stackTop].node);
            }
            break;
            case 1422:
            {
                // Postfix with a token operator: the operator token is the top entry and the
                // operand is at stackTop - 1, so the span ends at that token rather than at a
                // node.
                ruleValue.node = nf.createNode(ENodeType.T_Expression.getId(), EExpressionType.unary_factorial_t, valueStack[stackTop].token,
                        (TExpression) valueStack[stackTop - 1].node, null);
                ruleValue.node.setStartToken(valueStack[stackTop - 1].node);
                ruleValue.node.setEndToken(valueStack[stackTop].token);
            }
            break;
            case 1423:
            {
                // Prefix with a token operator, built through createCompoundExpression; the
                // operator token at stackTop - 1 is attached by setter and also starts the span.
                ruleValue.node = nf.createCompoundExpression(EExpressionType.unary_absolutevalue_t, null, (TExpression) valueStack[stackTop].node);
                ((TExpression) ruleValue.node).setOperatorToken(valueStack[stackTop - 1].token);
                ruleValue.node.setStartToken(valueStack[stackTop - 1].token);
                ruleValue.node.setEndToken(valueStack[stackTop].node);
            }
            break;
            case 1424:
            {
                ruleValue.node = nf.createNode(ENodeType.T_Expression.getId(), EExpressionType.bitwise_and_t, valueStack[stackTop - 1].token,
                        (TExpression) valueStack[stackTop - 2].node, (TExpression) valueStack[stackTop].node);
                ruleValue.node.setStartToken(valueStack[stackTop - 2].node);
                ruleValue.node.setEndToken(valueStack[stackTop].node);
            }
            break;
            case 1425:
            {
                // The right side is a bare token, so createSimpleExpression turns it into an
                // expression before it can be the right operand; the span ends at that token.
                ruleValue.node = nf.createNode(ENodeType.T_Expression.getId(), EExpressionType.collate_t, valueStack[stackTop - 1].token,
                        (TExpression) valueStack[stackTop - 2].node, (TExpression) nf.createSimpleExpression(valueStack[stackTop].token));
                ruleValue.node.setStartToken(valueStack[stackTop - 2].node);
                ruleValue.node.setEndToken(valueStack[stackTop].token);
            }
            break;
            case 1426:
            {
                // A single token becomes an object name with only its last part set, and the name
                // spans just that token.
                ruleValue.node = nf.createObjectName(null, null, valueStack[stackTop].token);
                ruleValue.node.setStartToken(valueStack[stackTop].token);
                ruleValue.node.setEndToken(valueStack[stackTop].token);
            }
            break;
            case 1427:
            {
                // Like 1426, but the top node is first wrapped in a T_Indirection node and
                // attached to the name, which is built from the token at stackTop - 1.
                ruleValue.node = nf.createObjectName(null, null, valueStack[stackTop - 1].token);
                ((TObjectName) ruleValue.node)
                        .setIndirection((TIndirection) nf.createNode(ENodeType.T_Indirection.getId(), valueStack[stackTop].node));
                ruleValue.node.setStartToken(valueStack[stackTop - 1].token);
                ruleValue.node.setEndToken(valueStack[stackTop].node);
            }
            break;
            case 1428:
            {
                // Rules 1428 and 1429 build an indices node from a name token on top. The span
                // starts at the token before it, and the two remaining factory arguments are null.
                ruleValue.node = nf.createNode(ENodeType.T_Indices.getId(), nf.createObjectName(null, null, valueStack[stackTop].token), null, null);
                ruleValue.node.setStartToken(valueStack[stackTop - 1].token);
                ruleValue.node.setEndToken(valueStack[stackTop].token);
            }
            break;
            case 1429:
            {
                ruleValue.node = nf.createNode(ENodeType.T_Indices.getId(), nf.createObjectName(null, null, valueStack[stackTop].token), null, null);
                ruleValue.node.setStartToken(valueStack[stackTop - 1].token);
                ruleValue.node.setEndToken(valueStack[stackTop].token);
            }
            break;
            case 1430:
            {
                // Three entries: a node between two tokens. The node at stackTop - 1 fills the
                // second argument of the indices factory call, while the name slot and the third
                // argument stay null.
                ruleValue.node = nf.createNode(ENodeType.T_Indices.getId(), null, valueStack[stackTop - 1].node, null);
                ruleValue.node.setStartToken(valueStack[stackTop - 2].token);
                ruleValue.node.setEndToken(valueStack[stackTop].token);
            }
            break;
            case 1431:
            {
                // Five entries: two nodes, at stackTop - 3 and stackTop - 1, fill the second and
                // third factory arguments, and the span runs from the token at stackTop - 4 to the
                // token on top.
                ruleValue.node = nf.createNode(ENodeType.T_Indices.getId(), null, valueStack[stackTop - 3].node, valueStack[stackTop - 1].node);
                ruleValue.node.setStartToken(valueStack[stackTop - 4].token);
                ruleValue.node.setEndToken(valueStack[stackTop].token);
            }
            break;
            case 1432:
            {
                // Starts an indices list holding one item; rule 1433 then extends it.
                ruleValue.node = nf.createPTNodeList((TIndices) valueStack[stackTop].node);
            }
            break;
            // Appends the top indices node to the list already at stackTop - 1 and passes that
            // same list object up. A chain of three indices therefore reduces once through 1432
            // and twice through 1433, ending as one list of three.
            case 1433:
            {
                ((TPTNodeList) valueStack[stackTop - 1].node).addNode((TIndices) valueStack[stackTop].node);
                ruleValue.node = valueStack[stackTop - 1].node;
            }
            break;
            case 1434:
            {
                // Wraps the top node, for example the list from 1432 or 1433, in a T_Indirection
                // node that spans exactly that node.
                ruleValue.node = nf.createNode(ENodeType.T_Indirection.getId(), valueStack[stackTop].node);
                ruleValue.node.setStartToken(valueStack[stackTop].node);
                ruleValue.node.setEndToken(valueStack[stackTop].node);
            }
            break;
            case 1435:
            {
                // This rule yields no node, so any case that later reads this slot receives null
                // in place of an indirection.
                ruleValue.node = null;
            }
            break;
            case 1436:
            {
                // Rules 1436 to 1440 and 1515 to 1518 each wrap the TConstant node on top in a
                // simple expression that spans just that constant.
                ruleValue.node = nf.createSimpleExpression((TConstant) valueStack[stackTop].node);
                ruleValue.node.setStartToken(valueStack[stackTop].node);
                ruleValue.node.setEndToken(valueStack[stackTop].node);
            }
            break;
            case 1437:
            {
                ruleValue.node = nf.createSimpleExpression((TConstant) valueStack[stackTop].node);
                ruleValue.node.setStartToken(valueStack[stackTop].node);
                ruleValue.node.setEndToken(valueStack[stackTop].node);
            }
            break;
            case 1438:
            {
                ruleValue.node = nf.createSimpleExpression((TConstant) valueStack[stackTop].node);
                ruleValue.node.setStartToken(valueStack[stackTop].node);
                ruleValue.node.setEndToken(valueStack[stackTop].node);
            }
            break;
            case 1439:
            {
                ruleValue.node = nf.createSimpleExpression((TConstant) valueStack[stackTop].node);
                ruleValue.node.setStartToken(valueStack[stackTop].node);
                ruleValue.node.setEndToken(valueStack[stackTop].node);
            }
            break;
            case 1440:
            {
                ruleValue.node = nf.createSimpleExpression((TConstant) valueStack[stackTop].node);
                ruleValue.node.setStartToken(valueStack[stackTop].node);
                ruleValue.node.setEndToken(valueStack[stackTop].node);
            }
            break;
            case 1441:
            {
                // The constant node itself is changed: its start is moved back to the node at
                // stackTop - 1. The constant and its wrapping expression therefore both cover the
                // prefix, and any other holder of that constant sees the wider span.
                temp = valueStack[stackTop].node;
                temp.setStartToken(valueStack[stackTop - 1].node);

                ruleValue.node = nf.createSimpleExpression((TConstant) temp);
                ruleValue.node.setStartToken(valueStack[stackTop - 1].node);
                ruleValue.node.setEndToken(valueStack[stackTop].node);
            }
            break;
            case 1442:
            {
                // Same as 1441, but the prefix begins four slots down. With stackTop at 12, both
                // the constant and the expression start at slot 8 and end at slot 12.
                temp = valueStack[stackTop].node;
                temp.setStartToken(valueStack[stackTop - 4].node);

                ruleValue.node = nf.createSimpleExpression((TConstant) temp);
                ruleValue.node.setStartToken(valueStack[stackTop - 4].node);
                ruleValue.node.setEndToken(valueStack[stackTop].node);
            }
            break;
            case 1443:
            {
                // The node at stackTop - 1 is both the start of the span and the cast type
                // attached to the constant on top; the cast to TTypeName requires that node type.
                temp = valueStack[stackTop].node;
                temp.setStartToken(valueStack[stackTop - 1].node);

                ((TConstant) temp).setCastType((TTypeName) valueStack[stackTop - 1].node);

                ruleValue.node = nf.createSimpleExpression((TConstant) temp);
                ruleValue.node.setStartToken(valueStack[stackTop - 1].node);
                ruleValue.node.setEndToken(valueStack[stackTop].node);
            }
            break;
            case 1444:
            {
                // Unlike 1441, this case also sets the constant's end token explicitly, so both
                // the constant and its wrapper span from stackTop - 1 to the top.
                temp = valueStack[stackTop].node;
                temp.setStartToken(valueStack[stackTop - 1].node);
                temp.setEndToken(valueStack[stackTop].node);

                ruleValue.node = nf.createSimpleExpression((TConstant) temp);
                ruleValue.node.setStartToken(valueStack[stackTop - 1].node);
                ruleValue.node.setEndToken(valueStack[stackTop].node);
                ruleValue.node.setEndToken(valueStack[stackTop].node);
            }
            break;
            case 1445:
            {
                // Three-entry version of 1444: the constant on top is stretched back to the node
                // at stackTop - 2.
                temp = valueStack[stackTop].node;
                temp.setStartToken(valueStack[stackTop - 2].node);
                temp.setEndToken(valueStack[stackTop].node);

                ruleValue.node = nf.createSimpleExpression((TConstant) temp);
                ruleValue.node.setStartToken(valueStack[stackTop - 2].node);
                ruleValue.node.setEndToken(valueStack[stackTop].node);
                ruleValue.node.setEndToken(valueStack[stackTop].node);
            }
            break;
            case 1446:
            {
                // Five-entry version of 1444: the constant and its wrapper both start at the node
                // at stackTop - 4.
                temp = valueStack[stackTop].node;
                temp.setStartToken(valueStack[stackTop - 4].node);
                temp.setEndToken(valueStack[stackTop].node);

                ruleValue.node = nf.createSimpleExpression((TConstant) temp);
                ruleValue.node.setStartToken(valueStack[stackTop - 4].node);
                ruleValue.node.setEndToken(valueStack[stackTop].node);
                ruleValue.node.setEndToken(valueStack[stackTop].node);
            }
            break;
            case 1447:
            {
                // The token on top carries no node yet, so a constant is created from it first.
                // Rules 1447 and 1448 tag it T_Constant_Boolean and 1449 tags it T_Constant_Null,
                // and each is then wrapped in a simple expression.
                temp = nf.createConstant(valueStack[stackTop].token, ENodeType.T_Constant_Boolean);
                temp.setStartToken(valueStack[stackTop].token);
                temp.setEndToken(valueStack[stackTop].token);

                ruleValue.node = nf.createSimpleExpression((TConstant) temp);
                ruleValue.node.setStartToken(valueStack[stackTop].token);
                ruleValue.node.setEndToken(valueStack[stackTop].token);
            }
            break;
            case 1448:
            {
                temp = nf.createConstant(valueStack[stackTop].token, ENodeType.T_Constant_Boolean);
                temp.setStartToken(valueStack[stackTop].token);
                temp.setEndToken(valueStack[stackTop].token);

                ruleValue.node = nf.createSimpleExpression((TConstant) temp);
                ruleValue.node.setStartToken(valueStack[stackTop].token);
                ruleValue.node.setEndToken(valueStack[stackTop].token);
            }
            break;
            case 1449:
            {
                temp = nf.createConstant(valueStack[stackTop].token, ENodeType.T_Constant_Null);
                temp.setStartToken(valueStack[stackTop].token);
                temp.setEndToken(valueStack[stackTop].token);

                ruleValue.node = nf.createSimpleExpression((TConstant) temp);
                ruleValue.node.setStartToken(valueStack[stackTop].token);
                ruleValue.node.setEndToken(valueStack[stackTop].token);
            }
            break;
            case 1450:
            {
                // Here the constant is not the top entry: it sits at stackTop - 1, with its type
                // at stackTop - 2. The constant's own start moves back to the type, but the
                // wrapping expression ends at the top node, one slot past the constant.
                temp = valueStack[stackTop - 1].node;
                temp.setStartToken(valueStack[stackTop - 2].node);

                ((TConstant) temp).setCastType((TTypeName) valueStack[stackTop - 2].node);

                ruleValue.node = nf.createSimpleExpression((TConstant) temp);
                ruleValue.node.setStartToken(valueStack[stackTop - 2].node);
                ruleValue.node.setEndToken(valueStack[stackTop].node);
            }
            break;
            case 1451:
            {
                // Same layout as 1450: the type is at stackTop - 2, the constant at stackTop - 1,
                // and the span ends at the top node.
                temp = valueStack[stackTop - 1].node;
                temp.setStartToken(valueStack[stackTop - 2].node);

                ((TConstant) temp).setCastType((TTypeName) valueStack[stackTop - 2].node);

                ruleValue.node = nf.createSimpleExpression((TConstant) temp);
                ruleValue.node.setStartToken(valueStack[stackTop - 2].node);
                ruleValue.node.setEndToken(valueStack[stackTop].node);
            }
            break;
            case 1452:
            {
                // Builds a T_Dummy node that records only a span, from the token at stackTop - 2
                // to the top node. None of the rule's inner values are attached to it.
                ruleValue.node = nf.createNode(ENodeType.T_Dummy.getId());
                ruleValue.node.setStartToken(valueStack[stackTop - 2].token);
                ruleValue.node.setEndToken(valueStack[stackTop].node);
            }
            break;
            case 1453:
            {
                // This rule yields a null node.
                ruleValue.node = null;
            }
            break;
            case 1454:
            {
                // Passes the top entry's whole value up unchanged.
                ruleValue.copyFrom(valueStack[stackTop]);
            }
            break;
            case 1455:
            {
                // This rule yields a null node.
                ruleValue.node = null;
            }
            break;
            case 1456:
            {
                // Rules 1456, 1466, 1467 and 1469 each make a T_Dummy node spanning the single top
                // token, keeping no other value.
                ruleValue.node = nf.createNode(ENodeType.T_Dummy.getId());
                ruleValue.node.setStartToken(valueStack[stackTop].token);
                ruleValue.node.setEndToken(valueStack[stackTop].token);
            }
            break;
            case 1457:
            {
                // Five-entry T_Dummy node: the span starts at the token at stackTop - 4 and ends
                // at the top node, and the entries between are not kept.
                ruleValue.node = nf.createNode(ENodeType.T_Dummy.getId());
                ruleValue.node.setStartToken(valueStack[stackTop - 4].token);
                ruleValue.node.setEndToken(valueStack[stackTop - 1].token);
                ruleValue.node.setEndToken(valueStack[stackTop].node);
            }
            break;
            case 1458:
            {
                ruleValue.node = nf.createNode(ENodeType.T_Dummy.getId());
                ruleValue.node.setStartToken(valueStack[stackTop - 4].token);
                ruleValue.node.setEndToken(valueStack[stackTop - 1].token);
                ruleValue.node.setEndToken(valueStack[stackTop].node);
            }
            break;
            case 1459:
            {
                // Four-entry T_Dummy node spanning from the token at stackTop - 3 to the top node.
                // Rules 1462 and 1464 use the same layout.
                ruleValue.node = nf.createNode(ENodeType.T_Dummy.getId());
                ruleValue.node.setStartToken(valueStack[stackTop - 3].token);
                ruleValue.node.setEndToken(valueStack[stackTop].node);
            }
            break;
            case 1460:
            {
                // Two-entry T_Dummy node: the span starts at the token at stackTop - 1 and ends at
                // the top node. Rule 1463 uses the same layout.
                ruleValue.node = nf.createNode(ENodeType.T_Dummy.getId());
                ruleValue.node.setStartToken(valueStack[stackTop - 1].token);
                ruleValue.node.setEndToken(valueStack[stackTop - 1].token);
                ruleValue.node.setEndToken(valueStack[stackTop].node);
            }
            break;
            case 1461:
            {
                ruleValue.node = nf.createNode(ENodeType.T_Dummy.getId());
                ruleValue.node.setStartToken(valueStack[stackTop - 4].token);
                ruleValue.node.setEndToken(valueStack[stackTop - 1].token);
                ruleValue.node.setEndToken(valueStack[stackTop].node);
            }
            break;
            case 1462:
            {
                ruleValue.node = nf.createNode(ENodeType.T_Dummy.getId());
                ruleValue.node.setStartToken(valueStack[stackTop - 3].token);
                ruleValue.node.setEndToken(valueStack[stackTop].node);
            }
            break;
            case 1463:
            {
                ruleValue.node = nf.createNode(ENodeType.T_Dummy.getId());
                ruleValue.node.setStartToken(valueStack[stackTop - 1].token);
                ruleValue.node.setEndToken(valueStack[stackTop - 1].token);
                ruleValue.node.setEndToken(valueStack[stackTop].node);
            }
            break;
            case 1464:
            {
                ruleValue.node = nf.createNode(ENodeType.T_Dummy.getId());
                ruleValue.node.setStartToken(valueStack[stackTop - 3].token);
                ruleValue.node.setEndToken(valueStack[stackTop].node);
            }
            break;
            case 1465:
            {
                ruleValue.copyFrom(valueStack[stackTop]);
            }
            break;
            case 1466:
            {
                // The token on top alone gives the dummy node both its start and its end.
                ruleValue.node = nf.createNode(ENodeType.T_Dummy.getId());
                ruleValue.node.setStartToken(valueStack[stackTop].token);
                ruleValue.node.setEndToken(valueStack[stackTop].token);
            }
            break;
            case 1467:
            {
                ruleValue.node = nf.createNode(ENodeType.T_Dummy.getId());
                ruleValue.node.setStartToken(valueStack[stackTop].token);
                ruleValue.node.setEndToken(valueStack[stackTop].token);
            }
            break;
            case 1468:
            {
                // Three-entry dummy node bounded by tokens at stackTop - 2 and on top; the middle
                // entry is not read.
                ruleValue.node = nf.createNode(ENodeType.T_Dummy.getId());
                ruleValue.node.setStartToken(valueStack[stackTop - 2].token);
                ruleValue.node.setEndToken(valueStack[stackTop].token);
            }
            break;
            case 1469:
            {
                ruleValue.node = nf.createNode(ENodeType.T_Dummy.getId());
                ruleValue.node.setStartToken(valueStack[stackTop].token);
                ruleValue.node.setEndToken(valueStack[stackTop].token);
            }
            break;
            case 1470:
            {
                // Four-entry dummy node bounded by tokens at stackTop - 3 and on top.
                ruleValue.node = nf.createNode(ENodeType.T_Dummy.getId());
                ruleValue.node.setStartToken(valueStack[stackTop - 3].token);
                ruleValue.node.setEndToken(valueStack[stackTop].token);
            }
            break;
            case 1471:
            {
                // Wraps the TObjectName on top in a simple expression that spans that name.
                ruleValue.node = nf.createSimpleExpression((TObjectName) valueStack[stackTop].node);
                ruleValue.node.setStartToken(valueStack[stackTop].node);
                ruleValue.node.setEndToken(valueStack[stackTop].node);
            }
            break;
            case 1472:
            {
                ruleValue.copyFrom(valueStack[stackTop]);
            }
            break;
            case 1473:
            {
                // Builds a name from the token at stackTop - 1, attaches the indirection on top,
                // and then wraps the name in a simple expression. The indirection may be null if
                // that slot came from rule 1435.
                temp = nf.createObjectName(null, null, valueStack[stackTop - 1].token);
                ((TObjectName) temp).setObjectType(61);
                ((TObjectName) temp).setIndirection((TIndirection) valueStack[stackTop].node);

                temp.setStartToken(valueStack[stackTop - 1].token);
                temp.setEndToken(valueStack[stackTop].node);

                ruleValue.node = nf.createSimpleExpression((TObjectName) temp);
                ruleValue.node.setStartToken(valueStack[stackTop - 1].token);
                ruleValue.node.setEndToken(valueStack[stackTop].node);
            }
            break;
            case 1474:
            {
                // Four entries: an opening token at stackTop - 3, the inner expression at stackTop
                // - 2, a closing token at stackTop - 1 and an indirection on top. The inner
                // expression becomes the only operand.
                ruleValue.node = nf.createCompoundExpression(EExpressionType.parenthesis_t, (TExpression) valueStack[stackTop - 2].node, null);
                ((TExpression) ruleValue.node).setIndirection((TIndirection) valueStack[stackTop].node);

                ruleValue.node.setStartToken(valueStack[stackTop - 3].token);
                ruleValue.node.setEndToken(valueStack[stackTop - 1].token);
                ruleValue.node.setEndToken(valueStack[stackTop].node);
                // Records the closing token as the link of the opening token, so that the pair
                // stays connected on the token objects themselves, not only through this node.
                valueStack[stackTop - 3].token.setLinkToken(valueStack[stackTop - 1].token);
            }
            break;
            case 1475:
            {
                // The span is copied from the function call node's own start and end tokens, so
                // the expression covers exactly the call.
                ruleValue.node = nf.createExpression(EExpressionType.function_t);
                ((TExpression) ruleValue.node).setFunctionCall((TFunctionCall) valueStack[stackTop].node);

                ruleValue.node.setStartToken(valueStack[stackTop].node.getStartToken());
                ruleValue.node.setEndToken(valueStack[stackTop].node.getEndToken());
            }
            break;
            case 1476:
            {
                // Same as 1475, for a TCaseExpression node: the wrapper takes its bounds from the
                // inner node's tokens.
                ruleValue.node = nf.createExpression(EExpressionType.case_t);
                ((TExpression) ruleValue.node).setCaseExpression((TCaseExpression) valueStack[stackTop].node);

                ruleValue.node.setStartToken(valueStack[stackTop].node.getStartToken());
                ruleValue.node.setEndToken(valueStack[stackTop].node.getEndToken());
            }
            break;
            case 1477:
            {
                // Wraps a select node in a subquery_t expression spanning just that node; rule
                // 1513 does the same.
                ruleValue.node = nf.createExpression(EExpressionType.subquery_t);
                ((TExpression) ruleValue.node).setSubQueryNode((TSelectSqlNode) valueStack[stackTop].node);

                ruleValue.node.setStartToken(valueStack[stackTop].node);
                ruleValue.node.setEndToken(valueStack[stackTop].node);
            }
            break;
            case 1478:
            {
                // The select node on top is stored through setSubQueryNode, but the type is
                // array_constructor_t, and the span starts one token earlier, at stackTop - 1.
                ruleValue.node = nf.createExpression(EExpressionType.array_constructor_t);
                ((TExpression) ruleValue.node).setSubQueryNode((TSelectSqlNode) valueStack[stackTop].node);

                ruleValue.node.setStartToken(valueStack[stackTop - 1].token);
                ruleValue.node.setEndToken(valueStack[stackTop].node);
            }
            break;
            case 1479:
            {
                // No new node: the top node is reused, and its start is moved back to the token at
                // stackTop - 1, so the leading token becomes part of that same node's span.
                ruleValue.node = valueStack[stackTop].node;
                ruleValue.node.setStartToken(valueStack[stackTop - 1].token);
            }
            break;
            case 1480:
            {
                ruleValue.copyFrom(valueStack[stackTop]);
            }
            break;
            case 1481:
            {
                // Three entries: the expression list between bounding tokens at stackTop - 2 and
                // on top. Rule 1482 repeats this exactly.
                ruleValue.node = nf.createExpression(EExpressionType.array_constructor_t);
                ((TExpression) ruleValue.node).setExprList((TExpressionList) valueStack[stackTop - 1].list);

                ruleValue.node.setStartToken(valueStack[stackTop - 2].token);
                ruleValue.node.setEndToken(valueStack[stackTop].token);
            }
            break;
            case 1482:
            {
                ruleValue.node = nf.createExpression(EExpressionType.array_constructor_t);
                ((TExpression) ruleValue.node).setExprList((TExpressionList) valueStack[stackTop - 1].list);

                ruleValue.node.setStartToken(valueStack[stackTop - 2].token);
                ruleValue.node.setEndToken(valueStack[stackTop].token);
            }
            break;
            case 1483:
            {
                // Two tokens and no list: the array constructor is created with no expression list
                // set.
                ruleValue.node = nf.createExpression(EExpressionType.array_constructor_t);
                ruleValue.node.setStartToken(valueStack[stackTop - 1].token);
                ruleValue.node.setEndToken(valueStack[stackTop].token);
            }
            break;
            case 1484:
            {
                // Rules 1484, 1491 and 1493 start an expression list from one expression. The
                // result goes in ruleValue.list, not ruleValue.node, so later rules must read the
                // list field.
                ruleValue.list = (TExpressionList) nf.createNode(ENodeType.T_ExpressionList.getId(), (TExpression) valueStack[stackTop].node);
            }
            break;
            case 1485:
            {
                ((TExpressionList) valueStack[stackTop - 2].list).addExpression((TExpression) valueStack[stackTop].node);
                // Rules 1485, 1492 and 1494 append the top expression to the list at stackTop - 2
                // and pass the same list up. The entry at stackTop - 1 is never read. Four items
                // take one start reduction and three appends.
                ruleValue.list = valueStack[stackTop - 2].list;
            }
            break;
            case 1486:
            {
                // Four entries: the list is at stackTop - 1, and the span runs from the token at
                // stackTop - 3 to the token on top, so the entry at stackTop - 2 is not read.
                ruleValue.node = nf.createExpression(EExpressionType.row_constructor_t);
                ((TExpression) ruleValue.node).setExprList((TExpressionList) valueStack[stackTop - 1].list);

                ruleValue.node.setStartToken(valueStack[stackTop - 3].token);
                ruleValue.node.setEndToken(valueStack[stackTop].token);
            }
            break;
            case 1487:
            {
                // Three entries and no list: the row constructor spans the tokens at stackTop - 2
                // and on top, with no expression list set.
                ruleValue.node = nf.createExpression(EExpressionType.row_constructor_t);
                ruleValue.node.setStartToken(valueStack[stackTop - 2].token);
                ruleValue.node.setEndToken(valueStack[stackTop].token);
            }
            break;
            case 1488:
            {
                // A name built from the token at stackTop - 1, with the top node attached as its
                // indirection.
                ruleValue.node = nf.createObjectName(null, null, valueStack[stackTop - 1].token);
                ((TObjectName) ruleValue.node).setIndirection((TIndirection) valueStack[stackTop].node);

                ruleValue.node.setStartToken(valueStack[stackTop - 1].token);
                ruleValue.node.setEndToken(valueStack[stackTop - 1].token);
            }
            break;
            case 1489:
            {
                // Starts an object-name list in ruleValue.list from the name on top.
                ruleValue.list = (TObjectNameList) nf.createNode(ENodeType.T_ObjectNameList.getId(), (TObjectName) valueStack[stackTop].node);
            }
            break;
            case 1490:
            {
                ((TObjectNameList) valueStack[stackTop - 2].list).addObjectName((TObjectName) valueStack[stackTop].node);
                // Appends the top name to the list at stackTop - 2 and passes the same list up;
                // the entry at stackTop - 1 is not read.
                ruleValue.list = valueStack[stackTop - 2].list;
            }
            break;
            case 1491:
            {
                ruleValue.list = (TExpressionList) nf.createNode(ENodeType.T_ExpressionList.getId(), (TExpression) valueStack[stackTop].node);
            }
            break;
            case 1492:
            {
                ((TExpressionList) valueStack[stackTop - 2].list).addExpression((TExpression) valueStack[stackTop].node);
                ruleValue.list = valueStack[stackTop - 2].list;
            }
            break;
            case 1493:
            {
                ruleValue.list = (TExpressionList) nf.createNode(ENodeType.T_ExpressionList.getId(), (TExpression) valueStack[stackTop].node);
            }
            break;
            case 1494:
            {
                ((TExpressionList) valueStack[stackTop - 2].list).addExpression((TExpression) valueStack[stackTop].node);
                ruleValue.list = valueStack[stackTop - 2].list;
            }
            break;
            case 1495:
            {
                ruleValue.copyFrom(valueStack[stackTop]);
            }
            break;
            case 1496:
            {
                // The left side is an object name, so it is wrapped in a simple expression to
                // serve as the left operand; the operator token is at stackTop - 1 and the value
                // on top.
                ruleValue.node = nf.createNode(ENodeType.T_Expression.getId(), EExpressionType.assignment_t, valueStack[stackTop - 1].token,
                        nf.createSimpleExpression((TObjectName) valueStack[stackTop - 2].node), (TExpression) valueStack[stackTop].node);
                ruleValue.node.setStartToken(valueStack[stackTop - 2].node);
                ruleValue.node.setEndToken(valueStack[stackTop].node);
            }
            break;
            case 1497:
            {
                // A T_Dummy node built with the token at stackTop - 2. It also keeps the top node
                // in node1 and 1 in int1, so unlike the other dummies it carries a value along
                // with its span.
                ruleValue.node = nf.createNode(ENodeType.T_Dummy.getId(), valueStack[stackTop - 2].token);
                ((TDummy) ruleValue.node).int1 = 1;
                ((TDummy) ruleValue.node).node1 = valueStack[stackTop].node;

                ruleValue.node.setStartToken(valueStack[stackTop - 2].token);
                ruleValue.node.setEndToken(valueStack[stackTop].node);
            }
            break;
            case 1498:
            {
                // This rule yields a null node.
                ruleValue.node = null;
            }
            break;
            case 1499:
            {
                // Rules 1499 to 1506 and 1509 to 1511 pass the top entry's whole value up
                // unchanged.
                ruleValue.copyFrom(valueStack[stackTop]);
            }
            break;
            case 1500:
            {
                ruleValue.copyFrom(valueStack[stackTop]);
            }
            break;
            case 1501:
            {
                ruleValue.copyFrom(valueStack[stackTop]);
            }
            break;
            case 1502:
            {
                ruleValue.copyFrom(valueStack[stackTop]);
            }
            break;
            case 1503:
            {
                ruleValue.copyFrom(valueStack[stackTop]);
            }
            break;
            case 1504:
            {
                ruleValue.copyFrom(valueStack[stackTop]);
            }
            break;
            case 1505:
            {
                ruleValue.copyFrom(valueStack[stackTop]);
            }
            break;
            case 1506:
            {
                ruleValue.copyFrom(valueStack[stackTop]);
            }
            break;
            case 1507:
            {
                // Four entries: the token at stackTop - 3, a node at stackTop - 2 and a node on
                // top are passed to the factory, and the entry at stackTop - 1 is not read. The
                // span runs from that first token to the top node.
                ruleValue.node = nf.createNode(ENodeType.T_TrimArgument.getId(), valueStack[stackTop - 3].token, valueStack[stackTop - 2].node,
                        valueStack[stackTop].node);
                ruleValue.node.setStartToken(valueStack[stackTop - 2].node);
                ruleValue.node.setStartToken(valueStack[stackTop - 3].token);
                ruleValue.node.setEndToken(valueStack[stackTop].node);
            }
            break;
            case 1508:
            {
                // Two-entry form of 1507: the token at stackTop - 1 and the top node go to the
                // factory, with null in the middle argument.
                ruleValue.node = nf.createNode(ENodeType.T_TrimArgument.getId(), valueStack[stackTop - 1].token, null, valueStack[stackTop].node);
                ruleValue.node.setStartToken(valueStack[stackTop].node);
                ruleValue.node.setStartToken(valueStack[stackTop - 1].token);
                ruleValue.node.setEndToken(valueStack[stackTop].node);
            }
            break;
            case 1509:
            {
                ruleValue.copyFrom(valueStack[stackTop]);
            }
            break;
            case 1510:
            {
                ruleValue.copyFrom(valueStack[stackTop]);
            }
            break;
            case 1511:
            {
                ruleValue.copyFrom(valueStack[stackTop]);
            }
            break;
            case 1512:
            {
                // This rule sets a null token rather than a null node, so its value lies in the
                // token field.
                ruleValue.token = null;
            }
            break;
            case 1513:
            {
                ruleValue.node = nf.createExpression(EExpressionType.subquery_t);
                ((TExpression) ruleValue.node).setSubQueryNode((TSelectSqlNode) valueStack[stackTop].node);
                ruleValue.node.setStartToken(valueStack[stackTop].node);
                ruleValue.node.setEndToken(valueStack[stackTop].node);
            }
            break;
            case 1514:
            {
                // The list at stackTop - 1 becomes a list_t expression directly through
                // createNode, with no operator token and no second operand, bounded by tokens at
                // stackTop - 2 and on top.
                ruleValue.node = nf.createNode(ENodeType.T_Expression.getId(), EExpressionType.list_t, null, valueStack[stackTop - 1].list, null);
                ruleValue.node.setStartToken(valueStack[stackTop - 2].token);
                ruleValue.node.setEndToken(valueStack[stackTop].token);
            }
            break;
            case 1515:
            {
                // Wraps the TConstant on top in a simple expression spanning it.
                ruleValue.node = nf.createSimpleExpression((TConstant) valueStack[stackTop].node);
                ruleValue.node.setStartToken(valueStack[stackTop].node);
                ruleValue.node.setEndToken(valueStack[stackTop].node);
            }
            break;
            case 1516:
            {
                ruleValue.node = nf.createSimpleExpression((TConstant) valueStack[stackTop].node);
                ruleValue.node.setStartToken(valueStack[stackTop].node);
                ruleValue.node.setEndToken(valueStack[stackTop].node);
            }
            break;
            case 1517:
            {
                ruleValue.node = nf.createSimpleExpression((TConstant) valueStack[stackTop].node);
                ruleValue.node.setStartToken(valueStack[stackTop].node);
                ruleValue.node.setEndToken(valueStack[stackTop].node);
            }
            break;
            case 1518:
            {
                ruleValue.node = nf.createSimpleExpression((TConstant) valueStack[stackTop].node);
                ruleValue.node.setStartToken(valueStack[stackTop].node);
                ruleValue.node.setEndToken(valueStack[stackTop].node);
            }
            break;
            case 1519:
            {
                // Five entries: three nodes, at stackTop - 3 through stackTop - 1, go to the
                // case-expression factory in order. The span runs from the token at stackTop - 4
                // to the token on top. A slot that yielded null is passed as null.
                ruleValue.node = nf.createNode(ENodeType.T_CaseExpression.getId(), valueStack[stackTop - 3].node, valueStack[stackTop - 2].node,
                        valueStack[stackTop - 1].node);
                ruleValue.node.setStartToken(valueStack[stackTop - 4].token);
                ruleValue.node.setEndToken(valueStack[stackTop].token);
            }
            break;
            case 1520:
            {
                ((TWhenClauseItemList) valueStack[stackTop - 1].node).addWhenClauseItem((TWhenClauseItem) valueStack[stackTop].node);
                ruleValue.node = valueStack[stackTop - 1].node;
            }
            break;
            case 1521:
            {
                // Starts the item list from a single item; rule 1520 then grows it one item per
                // reduction.
                ruleValue.node = (TWhenClauseItemList) nf.createNode(ENodeType.T_WhenClauseItemList.getId(),
                        (TWhenClauseItem) valueStack[stackTop].node);
            }
            break;
            case 1522:
            {
                // Four entries: nodes at stackTop - 2 and on top form the item, and the span runs
                // from the token at stackTop - 3 to the top node's end token, which requires a
                // non-null top node.
                ruleValue.node = nf.createNode(ENodeType.T_WhenClauseItem.getId(), valueStack[stackTop - 2].node, valueStack[stackTop].node);
                ruleValue.node.setStartToken(valueStack[stackTop - 3].token);
                ruleValue.node.setEndToken(valueStack[stackTop].node.getEndToken());
            }
            break;
            // Rule numbers outside 1396 to 1522 leave ruleValue exactly as it was.
            default:
                break;
        }
    }
}
