/*
 * Runs the semantic actions for grammar rules 1618 to 1765, turning the values of a reduced rule's
 * right-hand-side symbols into the value of its left-hand side. The rule number picks a case.
 * stack[top] is the rule's rightmost symbol and stack[top-k] is the symbol k places to its left.
 * Each case writes into result by building a node through the factory nf, building or extending a
 * list, or copying one child. The actions cover operator expressions, names, constants, function
 * calls, subqueries, CASE, parenthesised lists and multi-part object names, and most set start and
 * end tokens so a node covers its source text. Lists grow left-recursively: one rule creates the
 * list from its first element and another appends each later element to that same object.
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

/**
 * Extends TCustomParser to reach the stack, top, result and nf fields used below; it declares no
 * fields of its own.
 */
class ReduceActions extends TCustomParser{
    /**
     * Applies the action for one rule number. A number with no case here matches nothing in the
     * switch and leaves result as the caller left it.
     */
    private void reduceRule3(int rule) {
        switch (rule) {
            // Binary operator rules share one layout: left operand at top-2, operator token at
            // top-1, right operand at top. For a - b the factory gets the minus token with a as
            // first and b as second operand, and the span is taken from the operand nodes at both
            // ends.
            case 1618: {
                result.node = nf.createNode(ENodeType.T_Expression.getId(), EExpressionType.arithmetic_minus_t,
                        stack[top - 1].token, (TExpression) stack[top - 2].node, (TExpression) stack[top].node);
                result.node.setStartToken(stack[top - 2].node);
                result.node.setEndToken(stack[top].node);
                break;
            }   /* case 1618 end */
            case 1619: {
                // The casts to TExpression throw ClassCastException if an operand slot holds any
                // other node kind, so grammar changes must keep expressions in these positions.
                result.node = nf.createNode(ENodeType.T_Expression.getId(), EExpressionType.arithmetic_times_t,
                        stack[top - 1].token, (TExpression) stack[top - 2].node, (TExpression) stack[top].node);
                result.node.setStartToken(stack[top - 2].node);
                result.node.setEndToken(stack[top].node);
                break;
            }   /* case 1619 end */
            case 1620: {
                result.node = nf.createNode(ENodeType.T_Expression.getId(), EExpressionType.arithmetic_divide_t,
                        stack[top - 1].token, (TExpression) stack[top - 2].node, (TExpression) stack[top].node);
                result.node.setStartToken(stack[top - 2].node);
                result.node.setEndToken(stack[top].node);
                break;
            }   /* case 1620 end */
            case 1621: {
                result.node = nf.createNode(ENodeType.T_Expression.getId(), EExpressionType.arithmetic_modulo_t,
                        stack[top - 1].token, (TExpression) stack[top - 2].node, (TExpression) stack[top].node);
                result.node.setStartToken(stack[top - 2].node);
                result.node.setEndToken(stack[top].node);
                break;
            }   /* case 1621 end */
            case 1622: {
                // The operator token at top-1 is stored as given, so the expression type alone
                // does not say which compound operator was written. Read the token for that.
                result.node = nf.createNode(ENodeType.T_Expression.getId(), EExpressionType.arithmetic_compound_operator_t,
                        stack[top - 1].token, (TExpression) stack[top - 2].node, (TExpression) stack[top].node);
                result.node.setStartToken(stack[top - 2].node);
                result.node.setEndToken(stack[top].node);
                break;
            }   /* case 1622 end */
            case 1623: {
                // Cases 1623 to 1626 differ from the arithmetic cases only in the expression type
                // passed to the factory. Operand and operator positions are the same.
                result.node = nf.createNode(ENodeType.T_Expression.getId(), EExpressionType.bitwise_exclusive_or_t,
                        stack[top - 1].token, (TExpression) stack[top - 2].node, (TExpression) stack[top].node);
                result.node.setStartToken(stack[top - 2].node);
                result.node.setEndToken(stack[top].node);
                break;
            }   /* case 1623 end */
            case 1624: {
                result.node = nf.createNode(ENodeType.T_Expression.getId(), EExpressionType.bitwise_or_t,
                        stack[top - 1].token, (TExpression) stack[top - 2].node, (TExpression) stack[top].node);
                result.node.setStartToken(stack[top - 2].node);
                result.node.setEndToken(stack[top].node);
                break;
            }   /* case 1624 end */
            case 1625: {
                result.node = nf.createNode(ENodeType.T_Expression.getId(), EExpressionType.bitwise_and_t,
                        stack[top - 1].token, (TExpression) stack[top - 2].node, (TExpression) stack[top].node);
                result.node.setStartToken(stack[top - 2].node);
                result.node.setEndToken(stack[top].node);
                break;
            }   /* case 1625 end */
            case 1626: {
                result.node = nf.createNode(ENodeType.T_Expression.getId(), EExpressionType.concatenate_t,
                        stack[top - 1].token, (TExpression) stack[top - 2].node, (TExpression) stack[top].node);
                result.node.setStartToken(stack[top - 2].node);
                result.node.setEndToken(stack[top].node);
                break;
            }   /* case 1626 end */
            case 1627: {
                // A lone object name becomes a simple expression. The rule has one symbol, so that
                // node supplies both ends of the span.
                result.node = nf.createSimpleExpression((TObjectName) stack[top].node);
                result.node.setStartToken(stack[top].node);
                result.node.setEndToken(stack[top].node);
                break;
            }   /* case 1627 end */
            case 1628: {
                // Same as 1627 for a constant node. The cast fails if the symbol holds anything
                // other than a TConstant.
                result.node = nf.createSimpleExpression((TConstant) stack[top].node);
                result.node.setStartToken(stack[top].node);
                result.node.setEndToken(stack[top].node);
                break;
            }   /* case 1628 end */
            case 1629: {
                // pass the single child's value through unchanged
                result.copyFrom(stack[top]);
                break;
            }   /* case 1629 end */
            case 1630: {
                // The expression is created with function_t and no operands, and the call node is
                // attached afterwards. Its span is copied from the call node.
                result.node = nf.createExpression(EExpressionType.function_t);
                ((TExpression) result.node).setFunctionCall((TFunctionCall) stack[top].node);
                result.node.setStartToken(stack[top].node);
                result.node.setEndToken(stack[top].node);
                break;
            }   /* case 1630 end */
            case 1631: {
                // Three symbols: opening token at top-2, inner expression at top-1, closing token
                // at top. The wrapper has one operand and a null second operand, and its span uses
                // the delimiter tokens so the parentheses fall inside it.
                result.node = nf.createCompoundExpression(EExpressionType.parenthesis_t,
                        (TExpression) stack[top - 1].node, null);
                result.node.setStartToken(stack[top - 2].token);
                result.node.setEndToken(stack[top].token);
                // Stores the closing token on the opening token, pairing the two delimiters. This
                // mutates a token already on the stack, not the new node.
                stack[top - 2].token.setLinkToken(stack[top].token);
                break;
            }   /* case 1631 end */
            case 1632: {
                // Same wrapping as 1630, with a CASE node attached to a case_t expression.
                result.node = nf.createExpression(EExpressionType.case_t);
                ((TExpression) result.node).setCaseExpression((TCaseExpression) stack[top].node);
                result.node.setStartToken(stack[top].node);
                result.node.setEndToken(stack[top].node);
                break;
            }   /* case 1632 end */
            case 1633: {
                // A SELECT node at top becomes a subquery_t expression. Case 1657 repeats this
                // action exactly.
                result.node = nf.createExpression(EExpressionType.subquery_t);
                ((TExpression) result.node).setSubQueryNode((TSelectSqlNode) stack[top].node);
                result.node.setStartToken(stack[top].node);
                result.node.setEndToken(stack[top].node);
                break;
            }   /* case 1633 end */
            case 1634: {
                result.copyFrom(stack[top]);
                break;
            }   /* case 1634 end */
            case 1635: {
                // Only a span is recorded. The node gets no operands here and covers seven
                // symbols, from the token at top-6 to the token at top.
                result.node = nf.createExpression(EExpressionType.object_access_t);
                result.node.setStartToken(stack[top - 6].token);
                result.node.setEndToken(stack[top].token);
                break;
            }   /* case 1635 end */
            case 1636: {
                // Same as 1635, but the rule has eight symbols, so the span starts at top-7.
                result.node = nf.createExpression(EExpressionType.object_access_t);
                result.node.setStartToken(stack[top - 7].token);
                result.node.setEndToken(stack[top].token);
                break;
            }   /* case 1636 end */
            case 1637: {
                // Four symbols with the element list second to last. The list comes from the list
                // field at top-1, and the span runs from the token at top-3 to the token at top.
                result.node = nf.createNode(ENodeType.T_Expression.getId(), EExpressionType.array_constructor_t, stack[top - 1].list );
                result.node.setStartToken(stack[top-3].token);
                result.node.setEndToken(stack[top].token);
                break;
            }   /* case 1637 end */
            case 1638: {
                // Two symbols: a leading token at top-1 and a node at top. The constructor takes
                // that node, and the span ends at that node rather than at a token.
                result.node = nf.createNode(ENodeType.T_Expression.getId(), EExpressionType.array_constructor_t, stack[top].node);
                result.node.setStartToken(stack[top-1].token);
                result.node.setEndToken(stack[top].node);
                break;
            }   /* case 1638 end */
            case 1639: {
                // The span starts at the node at top-4 and ends at the token at top. No operands
                // are attached.
                result.node = nf.createExpression(EExpressionType.object_access_t);
                result.node.setStartToken(stack[top-4].node );
                result.node.setEndToken(stack[top].token);
                break;
            }   /* case 1639 end */
            case 1640: {
                // Like 1639 over six symbols, with the span starting at the node at top-5.
                result.node = nf.createExpression(EExpressionType.object_access_t);
                result.node.setStartToken(stack[top-5].node );
                result.node.setEndToken(stack[top].token);
                break;
            }   /* case 1640 end */
            case 1641: {
                // Same code as 1639. The two rules reduce to identical nodes.
                result.node = nf.createExpression(EExpressionType.object_access_t);
                result.node.setStartToken(stack[top-4].node );
                result.node.setEndToken(stack[top].token);
                break;
            }   /* case 1641 end */
            case 1642: {
                // Same code as 1640.
                result.node = nf.createExpression(EExpressionType.object_access_t);
                result.node.setStartToken(stack[top-5].node );
                result.node.setEndToken(stack[top].token);
                break;
            }   /* case 1642 end */
            case 1643: {
                // Starts an expression list holding the single expression at top. The list goes
                // into result.list, not result.node.
                result.list = (TExpressionList)nf.createNode(ENodeType.T_ExpressionList.getId(), (TExpression)stack[top].node);
                break;
            }   /* case 1643 end */
            case 1644: {
                ((TExpressionList)stack[top-2].list).addExpression((TExpression)stack[top].node);
                result.list = stack[top-2].list;
                break;
            }   /* case 1644 end */
            case 1645: {
                // Builds a TDummy from the token at top-2 and stores the node at top in its node1
                // field. The symbol at top-1 is not kept, and the span runs from that token to the
                // end of the node.
                result.node = nf.createNode(ENodeType.T_Dummy.getId(),stack[top-2].token);
                ((TDummy)result.node).node1 = stack[top].node;
                result.node.setStartToken(stack[top-2].token);
                result.node.setEndToken(stack[top].node);
                break;
            }   /* case 1645 end */
            case 1646: {
                // An empty alternative: the left-hand side's node is null, so any rule that
                // consumes this symbol must accept null.
                result.node = null;
                break;
            }   /* case 1646 end */
            case 1647: {
                // Cases 1647 to 1652 each reduce one symbol to this nonterminal without building a
                // node.
                result.copyFrom(stack[top]);
                break;
            }   /* case 1647 end */
            case 1648: {
                result.copyFrom(stack[top]);
                break;
            }   /* case 1648 end */
            case 1649: {
                result.copyFrom(stack[top]);
                break;
            }   /* case 1649 end */
            case 1650: {
                result.copyFrom(stack[top]);
                break;
            }   /* case 1650 end */
            case 1651: {
                result.copyFrom(stack[top]);
                break;
            }   /* case 1651 end */
            case 1652: {
               result.copyFrom(stack[top]);
                break;
            }   /* case 1652 end */
            case 1653: {
                // A single identifier token becomes a one-part object name with null qualifiers,
                // wrapped in a simple expression. Token and expression share one span.
                result.node = nf.createSimpleExpression(nf.createObjectName(null,null,stack[top].token));
                result.node.setStartToken(stack[top].token);
                result.node.setEndToken(stack[top].token);
                break;
            }   /* case 1653 end */
            case 1654: {
                // Same action as 1653 for a different rule.
                result.node = nf.createSimpleExpression(nf.createObjectName(null,null,stack[top].token));
                result.node.setStartToken(stack[top].token);
                result.node.setEndToken(stack[top].token);
                break;
            }   /* case 1654 end */
            case 1655: {
                // Two-part name: the qualifier token at top-2 and the name token at top go into
                // the last two slots of createObjectName, leaving the first null. The middle
                // symbol is skipped.
                result.node = nf.createSimpleExpression(nf.createObjectName(null,stack[top-2].token,stack[top].token));
                result.node.setStartToken(stack[top-2].token);
                result.node.setEndToken(stack[top].token);
                break;
            }   /* case 1655 end */

            case 1656: {
                // Builds a list_t expression from the list at top-1. The first and last factory
                // arguments are null, and the span includes the delimiter tokens at top-2 and top.
                result.node = nf.createNode(ENodeType.T_Expression.getId(), EExpressionType.list_t, null,stack[top - 1].list,null);
                result.node.setStartToken(stack[top-2].token);
                result.node.setEndToken(stack[top].token);
                break;
            }   /* case 1656 end */
            case 1657: {
                // Same as 1633: a SELECT node becomes a subquery_t expression.
                result.node = nf.createExpression(EExpressionType.subquery_t);
                ((TExpression) result.node).setSubQueryNode((TSelectSqlNode) stack[top].node);
                result.node.setStartToken(stack[top].node);
                result.node.setEndToken(stack[top].node);
                break;
            }   /* case 1657 end */

            case 1658: {
                // Same as 1656 for another rule.
                result.node = nf.createNode(ENodeType.T_Expression.getId(), EExpressionType.list_t, null,stack[top - 1].list,null);
                result.node.setStartToken(stack[top-2].token);
                result.node.setEndToken(stack[top].token);
                break;
            }   /* case 1658 end */

            case 1659:
            {
                // Same as 1628.
                result.node = nf.createSimpleExpression((TConstant)stack[top].node);
                result.node.setStartToken(stack[top].node);
                result.node.setEndToken(stack[top].node);
                break;
            } /* case 1659 end */
            case 1660:
            {
                // A simple expression built straight from a raw token rather than from a name or
                // constant node. Token and expression share one span.
                result.node = nf.createSimpleExpression(stack[top].token);
                result.node.setStartToken(stack[top].token);
                result.node.setEndToken(stack[top].token);
                break;
            } /* case 1660 end */
            case 1661:
            {
                // Same pair as 1643 and 1644. Elements must be TExpression, and the list travels
                // in the list field.
                result.list = (TExpressionList)nf.createNode(ENodeType.T_ExpressionList.getId(),(TExpression)stack[top].node);
                break;
            } /* case 1661 end */
            case 1662: {
                ((TExpressionList)stack[top-2].list).addExpression((TExpression)stack[top].node);
                result.list = stack[top-2].list;
                break;
            }   /* case 1662 end */
            case 1663: {
                result.copyFrom(stack[top]);
                break;
            }   /* case 1663 end */
            case 1664: {
                // Same as 1656: a parenthesised list becomes a list_t expression spanning the
                // delimiters.
                result.node = nf.createNode(ENodeType.T_Expression.getId(), EExpressionType.list_t, null,stack[top - 1].list,null);
                result.node.setStartToken(stack[top-2].token);
                result.node.setEndToken(stack[top].token);
                break;
            }   /* case 1664 end */
            case 1665: {
                // An empty pair of delimiters gives a list_t expression whose list is null, not an
                // empty list. Code reading its list must check for null.
                result.node = nf.createNode(ENodeType.T_Expression.getId(), EExpressionType.list_t, null,null,null);
                result.node.setStartToken(stack[top-1].token);
                result.node.setEndToken(stack[top].token);
                break;
            }   /* case 1665 end */
            case 1666: {
                // Five symbols: the start token at top-4, an optional node at top-3, the WHEN list
                // at top-2, another optional node at top-1, and the end token at top. The optional
                // slots come from rules like 1670 to 1673, so either may be null.
                result.node = nf.createNode(ENodeType.T_CaseExpression.getId(),
                        stack[top-3].node,
                        stack[top-2].list,
                        stack[top - 1].node);
                result.node.setStartToken(stack[top-4].token);
                result.node.setEndToken(stack[top].token);
                break;
            }   /* case 1666 end */
            case 1667: {
                ((TWhenClauseItemList)stack[top-1].list).addWhenClauseItem((TWhenClauseItem)stack[top].node);
                result.list = stack[top-1].list;
                break;
            }   /* case 1667 end */

            case 1668: {
                // Creates the WHEN item list from the first item. Later items are appended by
                // 1667.
                result.list = (TWhenClauseItemList)nf.createNode(ENodeType.T_WhenClauseItemList.getId(),(TWhenClauseItem)stack[top].node);
                break;
            }   /* case 1668 end */
            case 1669: {
                // Four symbols: the leading token at top-3, a node at top-2, a skipped symbol at
                // top-1, and a node at top. The item stores both nodes, and its span ends at the
                // last node.
                result.node = nf.createNode(ENodeType.T_WhenClauseItem.getId(),
                        stack[top-2].node,
                        stack[top].node);
                result.node.setStartToken(stack[top-3].token);
                result.node.setEndToken(stack[top].node);
                break;
            }   /* case 1669 end */
            case 1670: {
                // Passes the present node up unchanged. Its empty counterpart, 1671, gives null.
                result.node = stack[top].node;
                break;
            }   /* case 1670 end */
            case 1671: {
                result.node = null;
                break;
            }   /* case 1671 end */
            case 1672: {
                // Another present/empty pair, 1672 and 1673, with the same shape as 1670 and 1671.
                result.node = stack[top].node;
                break;
            }   /* case 1672 end */
            case 1673: {
                result.node = null;
                break;
            }   /* case 1673 end */
            case 1674: {
                // One-part object name. This action sets no span.
                result.node = nf.createObjectName(null, null,stack[top].token );
                break;
            }   /* case 1674 end */
            case 1675: {
                // Two-part name: tokens at top-2 and top fill the second and third slots, and the
                // first stays null.
                result.node = nf.createObjectName(null, stack[top - 2].token, stack[top].token );
                break;
            }   /* case 1675 end */
            case 1676: {
                // Identical to 1675.
                result.node = nf.createObjectName(null, stack[top - 2].token, stack[top].token );
                break;
            }   /* case 1676 end */
            case 1677: {
                // Three-part name from the tokens at top-4, top-2 and top. The odd offsets hold
                // separators and are not stored.
                result.node = nf.createObjectName( stack[top-4].token, stack[top - 2].token, stack[top].token );
                break;
            }   /* case 1677 end */
            case 1678: {
                // Four parts through the node factory. Parts sit at even offsets, so a name of n
                // parts spans 2n-1 symbols: for four parts, top-6, top-4, top-2 and top.
                result.node = nf.createNode(ENodeType.T_ObjectName.getId(),stack[top-6].token,stack[top-4].token, stack[top - 2].token, stack[top].token
                );
                result.node.setStartToken(stack[top-6].token);
                result.node.setEndToken(stack[top].token);
                break;
            }   /* case 1678 end */
            case 1679: {
                // Five parts over nine symbols, from top-8 to top.
                result.node = nf.createNode(ENodeType.T_ObjectName.getId(),stack[top-8].token,
                        stack[top-6].token,
                        stack[top-4].token, stack[top - 2].token, stack[top].token);
                result.node.setStartToken(stack[top-8].token);
                result.node.setEndToken(stack[top].token);
                break;
            }   /* case 1679 end */
            case 1680: {
                // Six parts over eleven symbols, from top-10 to top.
                result.node = nf.createNode(ENodeType.T_ObjectName.getId(),
                        stack[top-10].token,
                        stack[top-8].token,
                        stack[top-6].token,
                        stack[top-4].token, stack[top - 2].token, stack[top].token
                );
                result.node.setStartToken(stack[top-10].token);
                result.node.setEndToken(stack[top].token);
                break;
            }   /* case 1680 end */

            case 1681: {
                // Same three-part name as 1677, but here the span is set from the first and last
                // part.
                result.node = nf.createObjectName(stack[top - 4].token, stack[top-2].token, stack[top].token );
                result.node.setStartToken(stack[top-4].token);
                result.node.setEndToken(stack[top].token);
                break;
            }   /* case 1681 end */
            case 1682: {
                // Four-part name, same as 1678.
                result.node = nf.createNode(ENodeType.T_ObjectName.getId(), stack[top - 6].token, stack[top-4].token
                        , stack[top - 2].token, stack[top].token );
                result.node.setStartToken(stack[top-6].token);
                result.node.setEndToken(stack[top].token);
                break;
            }   /* case 1682 end */
            case 1683: {
                // Five-part name, same as 1679.
                result.node = nf.createNode(ENodeType.T_ObjectName.getId(), stack[top - 8].token, stack[top-6].token,stack[top-4].token
                        , stack[top - 2].token, stack[top].token );
                result.node.setStartToken(stack[top-8].token);
                result.node.setEndToken(stack[top].token);
                break;
            }   /* case 1683 end */
            case 1684: {
                // Six-part name, same as 1680.
                result.node = nf.createNode(ENodeType.T_ObjectName.getId(), stack[top - 10].token, stack[top-8].token, stack[top-6].token, stack[top-4].token
                        , stack[top - 2].token, stack[top].token );
                result.node.setStartToken(stack[top-10].token);
                result.node.setEndToken(stack[top].token);
                break;
            }   /* case 1684 end */
            case 1685: {
                // Six symbols: parts at top-5 and top-3, then two unstored symbols at top-2 and
                // top-1, then a part at top. A new TSourceToken made from an empty string goes in
                // the third slot, so the token at top becomes the fourth argument.
                result.node = nf.createNode(ENodeType.T_ObjectName.getId(),  stack[top - 5].token,  stack[top - 3].token, new TSourceToken(""), stack[top].token );
                result.node.setStartToken(stack[top-5].token);
                result.node.setEndToken(stack[top].token);
                break;
            }   /* case 1685 end */
            case 1686: {
                // Same pattern with one more part: the empty token is third, and the tokens at
                // top-2 and top follow it.
                result.node = nf.createNode(ENodeType.T_ObjectName.getId(),  stack[top - 7].token,  stack[top - 5].token, new TSourceToken(""),stack[top-2].token, stack[top].token );
                result.node.setStartToken(stack[top-7].token);
                result.node.setEndToken(stack[top].token);
                break;
            }   /* case 1686 end */
            case 1687: {
                // Same pattern with two more parts after the empty third slot: top-4, top-2 and
                // top.
                result.node = nf.createNode(ENodeType.T_ObjectName.getId(),  stack[top - 9].token,  stack[top - 7].token, new TSourceToken(""), stack[top-4].token, stack[top-2].token, stack[top].token );
                result.node.setStartToken(stack[top-9].token);
                result.node.setEndToken(stack[top].token);
                break;
            }   /* case 1687 end */
            case 1688: {
                // Two symbols. The leading token at top-1 is used only for the span, and an empty
                // token fills the first name slot before the token at top.
                result.node = nf.createNode(ENodeType.T_ObjectName.getId(),new TSourceToken(""), stack[top].token );
                result.node.setStartToken(stack[top-1].token);
                result.node.setEndToken(stack[top].token);
                break;
            }   /* case 1688 end */
            case 1689: {
                // Identical to 1688.
                result.node = nf.createNode(ENodeType.T_ObjectName.getId(),new TSourceToken(""), stack[top].token );
                result.node.setStartToken(stack[top-1].token);
                result.node.setEndToken(stack[top].token);
                break;
            }   /* case 1689 end */
            case 1690: {
                // Four symbols: the leading token at top-3 starts the span only, an empty token is
                // the first part, and the tokens at top-2 and top follow.
                result.node = nf.createNode(ENodeType.T_ObjectName.getId(), new TSourceToken(""), stack[top - 2].token, stack[top].token );
                result.node.setStartToken(stack[top-3].token);
                result.node.setEndToken(stack[top].token);
                break;
            }   /* case 1690 end */
            case 1691: {
                // The span starts at top-5 and three stored parts follow the empty first slot.
                result.node = nf.createNode(ENodeType.T_ObjectName.getId(), new TSourceToken(""), stack[top - 4].token, stack[top-2].token,stack[top].token );
                result.node.setStartToken(stack[top-5].token);
                result.node.setEndToken(stack[top].token);
                break;
            }   /* case 1691 end */ 
            case 1692: {
                // Eight symbols, four stored parts after the empty first slot.
                result.node = nf.createNode(ENodeType.T_ObjectName.getId(), new TSourceToken(""), stack[top - 6].token, stack[top-4].token
                        , stack[top - 2].token, stack[top].token );
                result.node.setStartToken(stack[top-7].token);
                result.node.setEndToken(stack[top].token);
                break;
            }   /* case 1692 end */
            case 1693: {
                // Ten symbols, five stored parts after the empty first slot.
                result.node = nf.createNode(ENodeType.T_ObjectName.getId(), new TSourceToken(""), stack[top - 8].token, stack[top-6].token,stack[top-4].token
                        , stack[top - 2].token, stack[top].token );
                result.node.setStartToken(stack[top-9].token);
                result.node.setEndToken(stack[top].token);
                break;
            }   /* case 1693 end */

            case 1694: {
                // Three symbols, the first two unstored. Two empty tokens fill the first two
                // slots, and the token at top is the third part.
                result.node = nf.createNode(ENodeType.T_ObjectName.getId(),new TSourceToken(""), new TSourceToken(""), stack[top].token );
                result.node.setStartToken(stack[top-2].token);
                result.node.setEndToken(stack[top].token);
                break;
            }   /* case 1694 end */
            case 1695: {
                // Two leading empty slots, then the tokens at top-2 and top. The span starts at
                // top-4.
                result.node = nf.createNode(ENodeType.T_ObjectName.getId(),new TSourceToken(""), new TSourceToken(""), stack[top - 2].token , stack[top].token );
                result.node.setStartToken(stack[top-4].token);
                result.node.setEndToken(stack[top].token);
                break;
            }   /* case 1695 end */
            case 1696: {
                // Two leading empty slots, then three parts. The span starts at top-6.
                result.node = nf.createNode(ENodeType.T_ObjectName.getId(), new TSourceToken(""), new TSourceToken(""), stack[top - 4].token, stack[top-2].token,stack[top].token );
                result.node.setStartToken(stack[top-6].token);
                result.node.setEndToken(stack[top].token);
                break;
            }   /* case 1696 end */
            case 1697: {
                // Two leading empty slots, then four parts. The span starts at top-8.
                result.node = nf.createNode(ENodeType.T_ObjectName.getId(), new TSourceToken(""), new TSourceToken(""), stack[top - 6].token, stack[top-4].token
                        , stack[top - 2].token, stack[top].token );
                result.node.setStartToken(stack[top-8].token);
                result.node.setEndToken(stack[top].token);
                break;
            }   /* case 1697 end */

            case 1698: {
                // First part at top-3, an empty second slot, then the token at top. The two
                // symbols between them are not stored.
                result.node = nf.createNode(ENodeType.T_ObjectName.getId(),stack[top-3].token,new TSourceToken(""), stack[top].token );
                result.node.setStartToken(stack[top-3].token);
                result.node.setEndToken(stack[top].token);
                break;
            }   /* case 1698 end */
            case 1699: {
                // First part at top-5, an empty second slot, then the tokens at top-2 and top.
                result.node = nf.createNode(ENodeType.T_ObjectName.getId(),stack[top-5].token,new TSourceToken(""), stack[top - 2].token , stack[top].token );
                result.node.setStartToken(stack[top-5].token);
                result.node.setEndToken(stack[top].token);
                break;
            }   /* case 1699 end */
            case 1700: {
                // First part at top-7, an empty second slot, then three parts at top-4, top-2 and
                // top.
                result.node = nf.createNode(ENodeType.T_ObjectName.getId(), stack[top - 7].token, new TSourceToken(""), stack[top - 4].token, stack[top-2].token,stack[top].token );
                result.node.setStartToken(stack[top-7].token);
                result.node.setEndToken(stack[top].token);
                break;
            }   /* case 1700 end */
            case 1701: {
                // First part at top-9, an empty second slot, then four parts ending at top.
                result.node = nf.createNode(ENodeType.T_ObjectName.getId(), stack[top - 9].token, new TSourceToken(""), stack[top - 6].token, stack[top-4].token
                        , stack[top - 2].token, stack[top].token );
                result.node.setStartToken(stack[top-9].token);
                result.node.setEndToken(stack[top].token);
                break;
            }   /* case 1701 end */

            case 1702: {
                // First part at top-4, two empty slots, then the token at top. The three symbols
                // between them are not stored.
                result.node = nf.createNode(ENodeType.T_ObjectName.getId(),stack[top-4].token,new TSourceToken(""), new TSourceToken(""), stack[top].token );
                result.node.setStartToken(stack[top-4].token);
                result.node.setEndToken(stack[top].token);
                break;
            }   /* case 1702 end */
            case 1703: {
                // First part at top-6, two empty slots, then the tokens at top-2 and top.
                result.node = nf.createNode(ENodeType.T_ObjectName.getId(),stack[top-6].token,new TSourceToken(""), new TSourceToken(""), stack[top - 2].token , stack[top].token );
                result.node.setStartToken(stack[top-6].token);
                result.node.setEndToken(stack[top].token);
                break;
            }   /* case 1703 end */
            case 1704: {
                // First part at top-8, two empty slots, then three parts ending at top.
                result.node = nf.createNode(ENodeType.T_ObjectName.getId(), stack[top - 8].token, new TSourceToken(""), new TSourceToken(""), stack[top-4].token, stack[top-2].token,stack[top].token );
                result.node.setStartToken(stack[top-8].token);
                result.node.setEndToken(stack[top].token);
                break;
            }   /* case 1704 end */

            case 1705:
            {
                // Cases 1705 to 1712 are unit reductions that pass the child's value up unchanged.
                result.copyFrom(stack[top]);
                break;
            } /* case 1705 end */
            case 1706:
            {
                result.copyFrom(stack[top]);
                break;
            } /* case 1706 end */
            case 1707:
            {
                result.copyFrom(stack[top]);
                break;
            } /* case 1707 end */
            case 1708:
            {
                result.copyFrom(stack[top]);
                break;
            } /* case 1708 end */
            case 1709:
            {
                result.copyFrom(stack[top]);
                break;
            } /* case 1709 end */
            case 1710:
            {
                result.copyFrom(stack[top]);
                break;
            } /* case 1710 end */
            case 1711:
            {
                result.copyFrom(stack[top]);
                break;
            } /* case 1711 end */
            case 1712:
            {
                result.copyFrom(stack[top]);
                break;
            } /* case 1712 end */
            case 1713 : {
                // A call with no arguments: the name node at top-2 becomes the function name, its
                // type stays unknown_t, and the span ends at the closing token at top. No args are
                // set, so they keep whatever the factory gives.
                result.node = nf.createFunctionCall(
                        EFunctionType.unknown_t,
                        (TObjectName)stack[top-2].node);
                result.node.setStartToken(stack[top-2].node);
                result.node.setEndToken(stack[top].token);
                break;
            } /* case 1713 end */
            case 1714 : {
                // The argument list is read from the node field at top-1, not the list field. This
                // matches 1718 and 1719, which build these lists in node, unlike 1643 and 1644.
                result.node = nf.createFunctionCall(
                        EFunctionType.unknown_t,
                        (TObjectName)stack[top-3].node);
                ((TFunctionCall)result.node).setArgs((TExpressionList)stack[top-1].node );
                result.node.setStartToken(stack[top-3].node);
                result.node.setEndToken(stack[top].token);
                break;
            } /* case 1714 end */
            case 1715 : {
                result.node = nf.createFunctionCall(
                        EFunctionType.unknown_t,
                        (TObjectName)stack[top-4].node);
                ((TFunctionCall)result.node).setAggregateType(EAggregateType.all );
                ((TFunctionCall)result.node).setArgs((TExpressionList)stack[top-1].node );

                result.node.setStartToken(stack[top-4].node);
                result.node.setEndToken(stack[top].token);
                break;
            } /* case 1715 end */
            case 1716 : {
                result.node = nf.createFunctionCall(
                        EFunctionType.unknown_t,
                        (TObjectName)stack[top-4].node);
                ((TFunctionCall)result.node).setAggregateType(EAggregateType.distinct );
                ((TFunctionCall)result.node).setArgs((TExpressionList)stack[top-1].node );

                result.node.setStartToken(stack[top-4].node);
                result.node.setEndToken(stack[top].token);
                break;
            } /* case 1716 end */
            case 1717 : {
                // Unit reduction that passes the child up unchanged.
                result.copyFrom( stack[top]);
                break;
            } /* case 1717 end */

            case 1718 : {
                // Creates an argument list and stores it in result.node. That is why 1714 to 1716
                // cast node, not list, to TExpressionList.
                result.node = (TExpressionList)nf.createNode(ENodeType.T_ExpressionList.getId(),(TExpression)stack[top].node );
                break;
            } /* case 1718 end */
            case 1719 : {
                ((TExpressionList)stack[top-2].node ).addExpression((TExpression)stack[top].node );
                result.node = stack[top-2].node;
                break;
            } /* case 1719 end */
            case 1720 : {
                result.copyFrom( stack[top]);
                break;
            } /* case 1720 end */
            case 1721 : {
                // Assignment: the name at top-2 is wrapped as a simple expression for the left
                // side, the operator token at top-1 is kept, and the value expression at top is
                // the right side. The span comes from the name node and the value node.
                result.node = nf.createNode(ENodeType.T_Expression.getId(), EExpressionType.assignment_t,
                        stack[top-1].token,nf.createSimpleExpression((TObjectName)stack[top-2].node),(TExpression)stack[top].node);
                result.node.setStartToken(stack[top-2].node);
                result.node.setEndToken(stack[top].node);
                break;
            } /* case 1721 end */
            case 1722 :
            {
                // Builds a name from one token through createObjectNameWithPart. Case 1723 is
                // identical.
                result.node = nf.createObjectNameWithPart(stack[top].token);
                break;
            }
            /* case 1722 end */
            case 1723 :
            {
                result.node = nf.createObjectNameWithPart(stack[top].token);
                break;
            }
            /* case 1723 end */
            case 1724 :
            {
                // Passes the node up without touching its span.
                result.node = stack[top].node;
                break;
            }/* case 1724 end */
            case 1725 :
            {
                // Reuses the node at top-6 and moves its end token to the token at top. No new
                // node is made, so the trailing six symbols are recorded only in that node's span.
                result.node = stack[top-6].node;
                result.node.setEndToken(stack[top].token);
                break;
            }/* case 1725 end */
            case 1726 :
            {
                // Cases 1726 to 1740 are unit reductions that copy the child's value up unchanged.
                result.copyFrom( stack[top]);
                break;
            } /* case 1726 end */

            case 1727 :
            {
                result.copyFrom( stack[top]);
                break;
            } /* case 1727 end */
            case 1728 :
            {
                result.copyFrom( stack[top]);
                break;
            } /* case 1728 end */
            case 1729 :
            {
                result.copyFrom( stack[top]);
                break;
            } /* case 1729 end */
            case 1730 :
            {
                result.copyFrom( stack[top]);
                break;
            } /* case 1730 end */
            case 1731 :
            {
                result.copyFrom( stack[top]);
                break;
            } /* case 1731 end */
            case 1732 :
            {
                result.copyFrom( stack[top]);
                break;
            } /* case 1732 end */
            case 1733 :
            {
                result.copyFrom( stack[top]);
                break;
            } /* case 1733 end */
            case 1734 :
            {
                result.copyFrom( stack[top]);
                break;
            } /* case 1734 end */
            case 1735 :
            {
                result.copyFrom( stack[top]);
                break;
            } /* case 1735 end */
            case 1736 :
            {
                result.copyFrom( stack[top]);
                break;
            } /* case 1736 end */
            case 1737 :
            {
                result.copyFrom( stack[top]);
                break;
            } /* case 1737 end */
            case 1738 :
            {
                result.copyFrom( stack[top]);
                break;
            } /* case 1738 end */
            case 1739 :
            {
                result.copyFrom( stack[top]);
                break;
            } /* case 1739 end */
            case 1740 :
            {
                result.copyFrom( stack[top]);
                break;
            } /* case 1740 end */

            case 1741: {
                // Four symbols: the name token at top-3, an opening symbol, one argument
                // expression at top-1, and the closing token at top. The raw name token becomes a
                // one-part object name, and the single argument is wrapped in a new one-element
                // list.
                result.node = nf.createFunctionCall(EFunctionType.unknown_t,
                        nf.createObjectName(null,null,stack[top-3].token )   );
                ((TFunctionCall)result.node).setArgs((TExpressionList)nf.createNode(ENodeType.T_ExpressionList.getId(),
                        (TExpression)stack[top-1].node));

                result.node.setStartToken(stack[top-3].token);
                result.node.setEndToken(stack[top].token);
                break;
            } /* case 1741 end */
            case 1742: {
                // Ten symbols: the name at top-9 and four arguments at top-7, top-5, top-3 and
                // top-1, with the odd offsets between them unstored. All four go into one list in
                // that order.
                result.node = nf.createFunctionCall(EFunctionType.unknown_t,
                        nf.createObjectName(null,null,stack[top-9].token )   );
                ((TFunctionCall)result.node).setArgs((TExpressionList)nf.createNode(ENodeType.T_ExpressionList.getId(),
                        (TExpression)stack[top-7].node,
                        (TExpression)stack[top-5].node,
                        (TExpression)stack[top-3].node,
                        (TExpression)stack[top-1].node)

                        );

                result.node.setStartToken(stack[top-9].token);
                result.node.setEndToken(stack[top].token);
                break;
            } /* case 1742 end */
            case 1743: {
                // Same action as 1741.
                result.node = nf.createFunctionCall(EFunctionType.unknown_t,
                        nf.createObjectName(null,null,stack[top-3].token )   );
                ((TFunctionCall)result.node).setArgs((TExpressionList)nf.createNode(ENodeType.T_ExpressionList.getId(),
                        (TExpression)stack[top-1].node));

                result.node.setStartToken(stack[top-3].token);
                result.node.setEndToken(stack[top].token);
                break;
            } /* case 1743 end */
            case 1744: {
                // Same action as 1741.
                result.node = nf.createFunctionCall(EFunctionType.unknown_t,
                        nf.createObjectName(null,null,stack[top-3].token )   );
                ((TFunctionCall)result.node).setArgs((TExpressionList)nf.createNode(ENodeType.T_ExpressionList.getId(),
                        (TExpression)stack[top-1].node));

                result.node.setStartToken(stack[top-3].token);
                result.node.setEndToken(stack[top].token);
                break;
            } /* case 1744 end */
            case 1745: {
                // Unit reductions that copy the child up.
                result.copyFrom(stack[top]);
                break;
            } /* case 1745 end */
            case 1746: {
                result.copyFrom(stack[top]);
                break;
            } /* case 1746 end */
            case 1747: {
                // Nine symbols with the name at top-8 and a constant at top-6. Only that constant,
                // wrapped as a simple expression, becomes the argument; the symbols from top-5 to
                // top-1 are not stored, though the span still reaches top.
                result.node = nf.createFunctionCall(EFunctionType.unknown_t,
                        nf.createObjectName(null,null,stack[top-8].token )   );
                ((TFunctionCall)result.node).setArgs((TExpressionList)nf.createNode(ENodeType.T_ExpressionList.getId(),
                        nf.createSimpleExpression((TConstant)stack[top-6].node)));

                result.node.setStartToken(stack[top-8].token);
                result.node.setEndToken(stack[top].token);
                break;
            } /* case 1747 end */
            case 1748: {
                // Identical to 1747.
                result.node = nf.createFunctionCall(EFunctionType.unknown_t,
                        nf.createObjectName(null,null,stack[top-8].token )   );
                ((TFunctionCall)result.node).setArgs((TExpressionList)nf.createNode(ENodeType.T_ExpressionList.getId(),
                        nf.createSimpleExpression((TConstant)stack[top-6].node)));

                result.node.setStartToken(stack[top-8].token);
                result.node.setEndToken(stack[top].token);
                break;
            } /* case 1748 end */
            case 1749: {
                // Single-argument call like 1741. Cases 1750, 1752, 1753, 1760 and 1763 have the
                // same code.
                result.node = nf.createFunctionCall(EFunctionType.unknown_t,
                        nf.createObjectName(null, null, stack[top - 3].token));
                ((TFunctionCall)result.node).setArgs((TExpressionList)nf.createNode(ENodeType.T_ExpressionList.getId(),
                        (TExpression) stack[top - 1].node));
                result.node.setStartToken(stack[top-3].token);
                result.node.setEndToken(stack[top].token);
                break;
            } /* case 1749 end */
            case 1750: {
                result.node = nf.createFunctionCall(EFunctionType.unknown_t,
                        nf.createObjectName(null, null, stack[top - 3].token));
                ((TFunctionCall)result.node).setArgs((TExpressionList)nf.createNode(ENodeType.T_ExpressionList.getId(),
                        (TExpression) stack[top - 1].node));
                result.node.setStartToken(stack[top-3].token);
                result.node.setEndToken(stack[top].token);
                break;
            } /* case 1750 end */
            case 1751: {
                // The argument at top-1 is a raw token, not an expression, so it is turned into a
                // one-part object name and wrapped as a simple expression before it goes into the
                // list.
                result.node = nf.createFunctionCall(EFunctionType.unknown_t,
                        nf.createObjectName(null, null, stack[top - 3].token));
                ((TFunctionCall)result.node).setArgs((TExpressionList)nf.createNode(ENodeType.T_ExpressionList.getId(),
                        nf.createSimpleExpression(nf.createObjectName(null,
                            null, stack[top - 1].token))));

                result.node.setStartToken(stack[top-3].token);
                result.node.setEndToken(stack[top].token);
                break;
            } /* case 1751 end */
            case 1752: {
                result.node = nf.createFunctionCall(EFunctionType.unknown_t,
                        nf.createObjectName(null, null, stack[top - 3].token));
                ((TFunctionCall)result.node).setArgs((TExpressionList)nf.createNode(ENodeType.T_ExpressionList.getId(),
                        (TExpression) stack[top - 1].node));
                result.node.setStartToken(stack[top-3].token);
                result.node.setEndToken(stack[top].token);
                break;
            } /* case 1752 end */
            case 1753: {
                result.node = nf.createFunctionCall(EFunctionType.unknown_t,
                        nf.createObjectName(null, null, stack[top - 3].token));
                ((TFunctionCall)result.node).setArgs((TExpressionList)nf.createNode(ENodeType.T_ExpressionList.getId(),
                        (TExpression) stack[top - 1].node));
                result.node.setStartToken(stack[top-3].token);
                result.node.setEndToken(stack[top].token);
                break;
            } /* case 1753 end */
            case 1754: {
                // Cases 1754 to 1759 are unit reductions that pass the child up.
                result.copyFrom(stack[top]);
                break;
            } /* case 1754 end */
            case 1755: {
                result.copyFrom(stack[top]);
                break;
            } /* case 1755 end */
            case 1756: {
                result.copyFrom(stack[top]);
                break;
            } /* case 1756 end */
            case 1757: {
                result.copyFrom(stack[top]);
                break;
            } /* case 1757 end */
            case 1758: {
                result.copyFrom(stack[top]);
                break;
            } /* case 1758 end */
            case 1759: {
                result.copyFrom(stack[top]);
                break;
            } /* case 1759 end */
            case 1760: {
                result.node = nf.createFunctionCall(EFunctionType.unknown_t,
                        nf.createObjectName(null, null, stack[top - 3].token));
                ((TFunctionCall)result.node).setArgs((TExpressionList)nf.createNode(ENodeType.T_ExpressionList.getId(),
                        (TExpression) stack[top - 1].node));
                result.node.setStartToken(stack[top-3].token);
                result.node.setEndToken(stack[top].token);
                break;
            } /* case 1760 end */
            case 1761: {
                // Two-argument call: the name at top-5 and arguments at top-3 and top-1, in that
                // order. Case 1764 has the same code.
                result.node = nf.createFunctionCall(EFunctionType.unknown_t,
                        nf.createObjectName(null, null, stack[top - 5].token));
                ((TFunctionCall)result.node).setArgs((TExpressionList)nf.createNode(ENodeType.T_ExpressionList.getId(),
                        (TExpression) stack[top - 3].node, (TExpression) stack[top - 1].node));
                result.node.setStartToken(stack[top-5].token);
                result.node.setEndToken(stack[top].token);
                break;
            } /* case 1761 end */
            case 1762: {
                // Three-argument call: the name at top-7 and arguments at top-5, top-3 and top-1.
                // Case 1765 has the same code.
                result.node = nf.createFunctionCall(EFunctionType.unknown_t,
                        nf.createObjectName(null, null, stack[top - 7].token));
                ((TFunctionCall)result.node).setArgs((TExpressionList)nf.createNode(ENodeType.T_ExpressionList.getId(),
                        (TExpression) stack[top - 5].node, (TExpression) stack[top - 3].node, (TExpression) stack[top - 1].node));
                result.node.setStartToken(stack[top-7].token);
                result.node.setEndToken(stack[top].token);
                break;
            } /* case 1762 end */
            case 1763: {
                result.node = nf.createFunctionCall(EFunctionType.unknown_t,
                        nf.createObjectName(null, null, stack[top - 3].token));
                ((TFunctionCall)result.node).setArgs((TExpressionList)nf.createNode(ENodeType.T_ExpressionList.getId(),
                        (TExpression) stack[top - 1].node));
                result.node.setStartToken(stack[top-3].token);
                result.node.setEndToken(stack[top].token);
                break;
            } /* case 1763 end */
            case 1764: {
                result.node = nf.createFunctionCall(EFunctionType.unknown_t,
                        nf.createObjectName(null, null, stack[top - 5].token));
                ((TFunctionCall)result.node).setArgs((TExpressionList)nf.createNode(ENodeType.T_ExpressionList.getId(),
                        (TExpression) stack[top - 3].node, (TExpression) stack[top - 1].node));
                result.node.setStartToken(stack[top-5].token);
                result.node.setEndToken(stack[top].token);
                break;
            } /* case 1764 end */
            case 1765: {
                result.node = nf.createFunctionCall(EFunctionType.unknown_t,
                        nf.createObjectName(null, null, stack[top - 7].token));
                ((TFunctionCall)result.node).setArgs((TExpressionList)nf.createNode(ENodeType.T_ExpressionList.getId(),
                        (TExpression) stack[top - 5].node, (TExpression) stack[top - 3].node, (TExpression) stack[top - 1].node));
                result.node.setStartToken(stack[top-7].token);
                result.node.setEndToken(stack[top].token);
                break;
            } /* case 1765 end */

        }   /* end switch */
    }


}
