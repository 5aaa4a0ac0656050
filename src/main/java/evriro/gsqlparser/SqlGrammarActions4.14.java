/*
 * Builds syntax tree nodes for one block of SQL grammar rules: pattern matching, logical and IN
 * operators, comparisons, arithmetic and unary operators, casts, object names with indices and
 * indirection, constants, placeholder nodes, primary expressions such as function calls, CASE and
 * subqueries, array constructors and expression lists. applyReduction gets a rule number and reads
 * that rule's symbols from the frames stack, where frames[top] is the rightmost symbol and
 * frames[top - k] lies k symbols to its left. Each case leaves its result in actionRunner.node or
 * actionRunner.list, or passes a child's value on through setResult. Most cases also set start and
 * end tokens so the result spans the whole rule. Every node this method creates comes from the
 * factory nf.
 */
package evriro.gsqlparser;

import evriro.gsqlparser.nodes.ENodeType;
import evriro.gsqlparser.nodes.TCaseExpression;
import evriro.gsqlparser.nodes.TConstant;
import evriro.gsqlparser.nodes.TExpression;
import evriro.gsqlparser.nodes.TExpressionList;
import evriro.gsqlparser.nodes.TFunctionCall;
import evriro.gsqlparser.nodes.TIndices;
import evriro.gsqlparser.nodes.TIndirection;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TPTNodeList;
import evriro.gsqlparser.nodes.TSelectSqlNode;
import evriro.gsqlparser.nodes.TTypeName;

final class SqlGrammarActions4 extends TCustomParser {

    // Runs the semantic action of the grammar rule with the given number.
    @SuppressWarnings({"fallthrough"})
    private void applyReduction(int i) {
        // The rule number picks exactly one case, and any number without a case reaches default
        // and changes nothing. The offsets from top in each case must match the length of its
        // rule: a case that reads frames[top - 5] assumes six symbols of that rule sit on the
        // stack. If the symbols of a rule are reordered or added, every offset in its case has to
        // move with them, or the casts below will fail or pick up the wrong child.
        switch (i) {
            // Negated pattern match over four symbols: left operand, negation token, operator
            // token, pattern. For a four-symbol rule the start is read at top - 3 and the end at
            // top, so the node covers everything from the first token of the left operand to the
            // last token of the pattern.
            case 1797:
            {
                actionRunner.node = nf.createExpression(EExpressionType.pattern_matching_t);
                ((TExpression) actionRunner.node).setLeftOperand((TExpression) frames[top - 3].node);
                ((TExpression) actionRunner.node).setRightOperand((TExpression) frames[top].node);
                ((TExpression) actionRunner.node).setNotToken(frames[top - 2].token);
                ((TExpression) actionRunner.node).setOperatorToken(frames[top - 1].token);
                actionRunner.node.setStartToken(frames[top - 3].node);
                actionRunner.node.setEndToken(frames[top].node);

                break;
            }
            // Negated match with an escape operand, six symbols: left at top - 5, negation at top
            // - 4, operator at top - 3, pattern at top - 2 and escape operand at top. The symbol
            // at top - 1, between pattern and escape operand, is not stored on the node and shows
            // up only inside the span.
            case 1798:
            {
                actionRunner.node = nf.createExpression(EExpressionType.pattern_matching_t);
                ((TExpression) actionRunner.node).setLeftOperand((TExpression) frames[top - 5].node);
                ((TExpression) actionRunner.node).setRightOperand((TExpression) frames[top - 2].node);
                ((TExpression) actionRunner.node).setLikeEscapeOperand((TExpression) frames[top].node);
                ((TExpression) actionRunner.node).setNotToken(frames[top - 4].token);
                ((TExpression) actionRunner.node).setOperatorToken(frames[top - 3].token);
                actionRunner.node.setStartToken(frames[top - 5].node);
                actionRunner.node.setEndToken(frames[top].node);

                break;
            }
            // Three symbols: left operand, operator token, pattern. No negation token is set on
            // this node.
            case 1799:
            {
                actionRunner.node = nf.createExpression(EExpressionType.pattern_matching_t);
                ((TExpression) actionRunner.node).setLeftOperand((TExpression) frames[top - 2].node);
                ((TExpression) actionRunner.node).setRightOperand((TExpression) frames[top].node);
                ((TExpression) actionRunner.node).setOperatorToken(frames[top - 1].token);
                actionRunner.node.setStartToken(frames[top - 2].node);
                actionRunner.node.setEndToken(frames[top].node);

                break;
            }
            // Match with an escape operand and no negation: five symbols, so the left operand is
            // at top - 4 and the operator token at top - 3. The symbol at top - 1 is skipped, as
            // in the six-symbol form.
            case 1800:
            {
                actionRunner.node = nf.createExpression(EExpressionType.pattern_matching_t);
                ((TExpression) actionRunner.node).setLeftOperand((TExpression) frames[top - 4].node);
                ((TExpression) actionRunner.node).setRightOperand((TExpression) frames[top - 2].node);
                ((TExpression) actionRunner.node).setLikeEscapeOperand((TExpression) frames[top].node);
                ((TExpression) actionRunner.node).setOperatorToken(frames[top - 3].token);
                actionRunner.node.setStartToken(frames[top - 4].node);
                actionRunner.node.setEndToken(frames[top].node);

                break;
            }
            // Same body as the four-symbol negated rule; only the rule number differs, so each
            // such case builds an identical pattern_matching_t shape, and a change to that shape
            // has to be repeated in each copy.
            case 1801:
            {
                actionRunner.node = nf.createExpression(EExpressionType.pattern_matching_t);
                ((TExpression) actionRunner.node).setLeftOperand((TExpression) frames[top - 3].node);
                ((TExpression) actionRunner.node).setRightOperand((TExpression) frames[top].node);
                ((TExpression) actionRunner.node).setNotToken(frames[top - 2].token);
                ((TExpression) actionRunner.node).setOperatorToken(frames[top - 1].token);
                actionRunner.node.setStartToken(frames[top - 3].node);
                actionRunner.node.setEndToken(frames[top].node);
                break;
            }
            // Same six-symbol layout with negation and escape operand as the earlier rule of that
            // form.
            case 1802:
            {
                actionRunner.node = nf.createExpression(EExpressionType.pattern_matching_t);
                ((TExpression) actionRunner.node).setLeftOperand((TExpression) frames[top - 5].node);
                ((TExpression) actionRunner.node).setRightOperand((TExpression) frames[top - 2].node);
                ((TExpression) actionRunner.node).setLikeEscapeOperand((TExpression) frames[top].node);
                ((TExpression) actionRunner.node).setNotToken(frames[top - 4].token);
                ((TExpression) actionRunner.node).setOperatorToken(frames[top - 3].token);
                actionRunner.node.setStartToken(frames[top - 5].node);
                actionRunner.node.setEndToken(frames[top].node);

                break;
            }
            // Same three-symbol layout as the earlier plain match.
            case 1803:
            {
                actionRunner.node = nf.createExpression(EExpressionType.pattern_matching_t);
                ((TExpression) actionRunner.node).setLeftOperand((TExpression) frames[top - 2].node);
                ((TExpression) actionRunner.node).setRightOperand((TExpression) frames[top].node);
                ((TExpression) actionRunner.node).setOperatorToken(frames[top - 1].token);
                actionRunner.node.setStartToken(frames[top - 2].node);
                actionRunner.node.setEndToken(frames[top].node);

                break;
            }
            // Same five-symbol layout as the earlier escape form without negation.
            case 1804:
            {
                actionRunner.node = nf.createExpression(EExpressionType.pattern_matching_t);
                ((TExpression) actionRunner.node).setLeftOperand((TExpression) frames[top - 4].node);
                ((TExpression) actionRunner.node).setRightOperand((TExpression) frames[top - 2].node);
                ((TExpression) actionRunner.node).setLikeEscapeOperand((TExpression) frames[top].node);
                ((TExpression) actionRunner.node).setOperatorToken(frames[top - 3].token);
                actionRunner.node.setStartToken(frames[top - 4].node);
                actionRunner.node.setEndToken(frames[top].node);

                break;
            }
            // Another copy of the four-symbol negated layout.
            case 1805:
            {
                actionRunner.node = nf.createExpression(EExpressionType.pattern_matching_t);
                ((TExpression) actionRunner.node).setLeftOperand((TExpression) frames[top - 3].node);
                ((TExpression) actionRunner.node).setRightOperand((TExpression) frames[top].node);
                ((TExpression) actionRunner.node).setNotToken(frames[top - 2].token);
                ((TExpression) actionRunner.node).setOperatorToken(frames[top - 1].token);

                actionRunner.node.setStartToken(frames[top - 3].node);
                actionRunner.node.setEndToken(frames[top].node);

                break;
            }
            // Another copy of the six-symbol negated layout with escape operand.
            case 1806:
            {
                actionRunner.node = nf.createExpression(EExpressionType.pattern_matching_t);
                ((TExpression) actionRunner.node).setLeftOperand((TExpression) frames[top - 5].node);
                ((TExpression) actionRunner.node).setRightOperand((TExpression) frames[top - 2].node);
                ((TExpression) actionRunner.node).setLikeEscapeOperand((TExpression) frames[top].node);
                ((TExpression) actionRunner.node).setNotToken(frames[top - 4].token);
                ((TExpression) actionRunner.node).setOperatorToken(frames[top - 3].token);
                actionRunner.node.setStartToken(frames[top - 5].node);
                actionRunner.node.setEndToken(frames[top].node);

                break;
            }
            // Four symbols but no negation: the operator token comes from top - 2, and the symbol
            // at top - 1, between operator and pattern, is not stored. Only the token at top - 2
            // is recorded as the operator.
            case 1807:
            {
                actionRunner.node = nf.createExpression(EExpressionType.pattern_matching_t);
                ((TExpression) actionRunner.node).setLeftOperand((TExpression) frames[top - 3].node);
                ((TExpression) actionRunner.node).setRightOperand((TExpression) frames[top].node);
                ((TExpression) actionRunner.node).setOperatorToken(frames[top - 2].token);
                actionRunner.node.setStartToken(frames[top - 3].node);
                actionRunner.node.setEndToken(frames[top].node);

                break;
            }
            // Six symbols without negation: left at top - 5, operator token at top - 4, top - 3
            // skipped, pattern at top - 2, top - 1 skipped, escape operand at top.
            case 1808:
            {
                actionRunner.node = nf.createExpression(EExpressionType.pattern_matching_t);
                ((TExpression) actionRunner.node).setLeftOperand((TExpression) frames[top - 5].node);
                ((TExpression) actionRunner.node).setRightOperand((TExpression) frames[top - 2].node);
                ((TExpression) actionRunner.node).setLikeEscapeOperand((TExpression) frames[top].node);
                ((TExpression) actionRunner.node).setOperatorToken(frames[top - 4].token);
                actionRunner.node.setStartToken(frames[top - 5].node);
                actionRunner.node.setEndToken(frames[top].node);


                break;
            }
            // Five symbols with negation: left at top - 4, negation at top - 3, operator at top -
            // 2. The symbol at top - 1, just before the pattern, is not stored.
            case 1809:
            {
                actionRunner.node = nf.createExpression(EExpressionType.pattern_matching_t);
                ((TExpression) actionRunner.node).setLeftOperand((TExpression) frames[top - 4].node);
                ((TExpression) actionRunner.node).setRightOperand((TExpression) frames[top].node);
                ((TExpression) actionRunner.node).setNotToken(frames[top - 3].token);
                ((TExpression) actionRunner.node).setOperatorToken(frames[top - 2].token);
                actionRunner.node.setStartToken(frames[top - 4].node);
                actionRunner.node.setEndToken(frames[top].node);

                break;
            }
            // Seven symbols, the longest rule here: left at top - 6, negation at top - 5, operator
            // at top - 4, top - 3 skipped, pattern at top - 2, top - 1 skipped, escape operand at
            // top. For example, with top = 20 the left operand is frames[14] and the span runs
            // from frames[14] to frames[20].
            case 1810:
            {
                actionRunner.node = nf.createExpression(EExpressionType.pattern_matching_t);
                ((TExpression) actionRunner.node).setLeftOperand((TExpression) frames[top - 6].node);
                ((TExpression) actionRunner.node).setRightOperand((TExpression) frames[top - 2].node);
                ((TExpression) actionRunner.node).setLikeEscapeOperand((TExpression) frames[top].node);
                ((TExpression) actionRunner.node).setNotToken(frames[top - 5].token);
                ((TExpression) actionRunner.node).setOperatorToken(frames[top - 4].token);
                actionRunner.node.setStartToken(frames[top - 6].node);
                actionRunner.node.setEndToken(frames[top].node);

                break;
            }
            // Binary AND: left operand, operator token, right operand. Both sides are already
            // reduced expressions, so grouping and precedence come from the order in which the
            // rules are reduced; this case only records the shape it is given.
            case 1811:
            {
                actionRunner.node = nf.createExpression(EExpressionType.logical_and_t);
                ((TExpression) actionRunner.node).setLeftOperand((TExpression) frames[top - 2].node);
                ((TExpression) actionRunner.node).setRightOperand((TExpression) frames[top].node);
                ((TExpression) actionRunner.node).setOperatorToken(frames[top - 1].token);
                actionRunner.node.setStartToken(frames[top - 2].node);
                actionRunner.node.setEndToken(frames[top].node);

                break;
            }
            // Binary OR, built exactly like AND but with logical_or_t.
            case 1812:
            {
                actionRunner.node = nf.createExpression(EExpressionType.logical_or_t);
                ((TExpression) actionRunner.node).setLeftOperand((TExpression) frames[top - 2].node);
                ((TExpression) actionRunner.node).setRightOperand((TExpression) frames[top].node);
                ((TExpression) actionRunner.node).setOperatorToken(frames[top - 1].token);
                actionRunner.node.setStartToken(frames[top - 2].node);
                actionRunner.node.setEndToken(frames[top].node);

                break;
            }
            // Prefix NOT has only a right operand, and the left stays unset. The span starts at
            // the operator token itself, because no node comes before it.
            case 1813:
            {
                actionRunner.node = nf.createExpression(EExpressionType.logical_not_t);
                ((TExpression) actionRunner.node).setRightOperand((TExpression) frames[top].node);
                ((TExpression) actionRunner.node).setOperatorToken(frames[top - 1].token);
                actionRunner.node.setStartToken(frames[top - 1].token);
                actionRunner.node.setEndToken(frames[top].node);

                break;
            }
            // Parenthesized list on the left of IN: open token at top - 4, expression list at top
            // - 3, close token at top - 2, operator at top - 1, right operand at top. The list is
            // wrapped in a list_t expression because the left operand must be a TExpression. For
            // example, with top = 10 the list comes from frames[7].list, the wrapper spans
            // frames[6] to frames[8], and the outer node spans frames[6] to frames[10].
            case 1814: {
                actionRunner.node = nf.createExpression(EExpressionType.in_t);
                // tempNode is a shared scratch field. Each case that uses it assigns it first, so
                // it carries nothing from one reduction to the next.
                tempNode = nf.createExpression(EExpressionType.list_t);
                ((TExpression) tempNode).setExprList((TExpressionList) frames[top - 3].list);
                tempNode.setStartToken(frames[top - 4].token);
                tempNode.setEndToken(frames[top - 2].token);

                ((TExpression) actionRunner.node).setLeftOperand((TExpression) tempNode);
                ((TExpression) actionRunner.node).setRightOperand((TExpression) frames[top].node);
                ((TExpression) actionRunner.node).setOperatorToken(frames[top - 1].token);
                actionRunner.node.setStartToken(frames[top - 4].token);
                actionRunner.node.setEndToken(frames[top].node);

                break;
            }
            // Negated form of the list-on-left IN: every offset moves one step further from top,
            // and the negation token sits at top - 2, between the close token and the operator.
            case 1815: {
                actionRunner.node = nf.createExpression(EExpressionType.in_t);
                tempNode = nf.createExpression(EExpressionType.list_t);
                ((TExpression) tempNode).setExprList((TExpressionList) frames[top - 4].list);
                tempNode.setStartToken(frames[top - 5].token);
                tempNode.setEndToken(frames[top - 3].token);

                ((TExpression) actionRunner.node).setLeftOperand((TExpression) tempNode);
                ((TExpression) actionRunner.node).setRightOperand((TExpression) frames[top].node);
                ((TExpression) actionRunner.node).setNotToken(frames[top - 2].token);
                ((TExpression) actionRunner.node).setOperatorToken(frames[top - 1].token);
                actionRunner.node.setStartToken(frames[top - 5].token);
                actionRunner.node.setEndToken(frames[top].node);

                break;
            }

            // IN with a single expression on the left: three symbols, with no wrapping needed.
            case 1816:{
                actionRunner.node = nf.createExpression(EExpressionType.in_t);

                ((TExpression) actionRunner.node).setLeftOperand((TExpression) frames[top - 2].node);
                ((TExpression) actionRunner.node).setRightOperand((TExpression) frames[top].node);
                ((TExpression) actionRunner.node).setOperatorToken(frames[top - 1].token);
                actionRunner.node.setStartToken(frames[top - 2].node);
                actionRunner.node.setEndToken(frames[top].node);


                break;
            }
            // Negated IN with a single expression on the left: four symbols, negation token at top
            // - 2.
            case 1817: {
                actionRunner.node = nf.createExpression(EExpressionType.in_t);

                ((TExpression) actionRunner.node).setLeftOperand((TExpression) frames[top - 3].node);
                ((TExpression) actionRunner.node).setRightOperand((TExpression) frames[top].node);
                ((TExpression) actionRunner.node).setNotToken(frames[top - 2].token);
                ((TExpression) actionRunner.node).setOperatorToken(frames[top - 1].token);
                actionRunner.node.setStartToken(frames[top - 3].node);
                actionRunner.node.setEndToken(frames[top].node);


                break;
            }
            // Single-symbol rules that pass the value of frames[top] on through setResult. No node
            // is created and no span is changed.
            case 1818:
            case 1819:
            case 1820:
            case 1821:
            case 1822:
            case 1823:
            case 1824:
            case 1825:
            {
                actionRunner.setResult(frames[top]);
                break;
            }
            // Simple comparison built in one factory call with both operands. The operator token
            // is stored as the comparison operator, not as the operator token that the logical and
            // pattern cases above use.
            case 1826:
            {
                actionRunner.node = nf.createExpression(EExpressionType.simple_comparison_t,
                        (TExpression) (frames[top - 2].node),
                        (TExpression) (frames[top].node));
                ((TExpression) actionRunner.node).setComparisonOperator(frames[top - 1].token);
                actionRunner.node.setStartToken(frames[top - 2].node);
                actionRunner.node.setEndToken(frames[top].node);
                break;
            }
            // Parenthesized list compared with a subquery. The list is wrapped in list_t as in the
            // IN rules, and the select node at top is wrapped in a subquery_t expression. Both
            // wrappers are needed because the comparison's operands are cast to TExpression, while
            // frames[top - 3] holds a list and frames[top] holds a select node.
            case 1827: {
                actionRunner.node = nf.createExpression(EExpressionType.simple_comparison_t);
                tempNode = nf.createExpression(EExpressionType.list_t);
                ((TExpression) tempNode).setExprList((TExpressionList) frames[top - 3].list);
                tempNode.setStartToken(frames[top - 4].token);
                tempNode.setEndToken(frames[top - 2].token);

                ((TExpression) actionRunner.node).setLeftOperand((TExpression) tempNode);
                // subqueryNode is assigned fresh here before use. Its span is exactly that of the
                // select node it wraps.
                subqueryNode = nf.createExpression(EExpressionType.subquery_t);
                ((TExpression) subqueryNode).setSubQueryNode((TSelectSqlNode) (frames[top].node));
                subqueryNode.setStartToken((frames[top].node));
                subqueryNode.setEndToken((frames[top].node));
                (((TExpression) actionRunner.node)).setRightOperand((TExpression) subqueryNode);
                (((TExpression) actionRunner.node)).setComparisonOperator(frames[top - 1].token);
                actionRunner.node.setStartToken(frames[top - 4].token);
                actionRunner.node.setEndToken(frames[top].node);

                break;
            }
            // Quantified comparison over four symbols: left operand, comparison operator,
            // quantifier token, right operand. The right operand is used as it is, so it must
            // already be an expression node, unlike the row case that wraps a select.
            case 1828:
            {
                actionRunner.node = nf.createExpression(EExpressionType.group_comparison_t);
                ((TExpression) actionRunner.node).setLeftOperand((TExpression) frames[top - 3].node);
                ((TExpression) actionRunner.node).setComparisonOperator(frames[top - 2].token);
                ((TExpression) actionRunner.node).setQuantifier(frames[top - 1].token);
                ((TExpression) actionRunner.node).setRightOperand((TExpression) frames[top].node);

                actionRunner.node.setStartToken(frames[top - 3].node);
                actionRunner.node.setEndToken(frames[top].node);
                break;
            }
            // Same quantified comparison with a parenthesized expression list on the left: the
            // list is at top - 4, its bracket tokens at top - 5 and top - 3, six symbols in all.
            case 1829: {
                actionRunner.node = nf.createExpression(EExpressionType.group_comparison_t);
                tempNode = nf.createExpression(EExpressionType.list_t);
                ((TExpression) tempNode).setExprList((TExpressionList) frames[top - 4].list);
                tempNode.setStartToken(frames[top - 5].token);
                tempNode.setEndToken(frames[top - 3].token);
                ((TExpression) actionRunner.node).setLeftOperand((TExpression) tempNode);
                ((TExpression) actionRunner.node).setComparisonOperator(frames[top - 2].token);
                ((TExpression) actionRunner.node).setQuantifier(frames[top - 1].token);
                ((TExpression) actionRunner.node).setRightOperand((TExpression) frames[top].node);
                actionRunner.node.setStartToken(frames[top - 5].token);
                actionRunner.node.setEndToken(frames[top].node);

                break;
            }
            // Pass-through of the single symbol's value.
            case 1830:
            {
                actionRunner.setResult(frames[top]);
                break;
            }
            // Postfix cast: expression at top - 2, cast operator token at top - 1, type name at
            // top. The node is created with that token as operator, the expression as left operand
            // and a null right operand. The type name is then attached on its own, and the span
            // ends at the type name's last token.
            case 1831:
            {
                actionRunner.node = nf.createNode(ENodeType.T_Expression.getId(), EExpressionType.typecast_t,
                        frames[top - 1].token,
                        (TExpression) (frames[top - 2].node), null);
                ((TExpression) actionRunner.node).setTypeName((TTypeName) (frames[top].node));
                actionRunner.node.setStartToken(frames[top - 2].node);
                actionRunner.node.setEndToken(frames[top].node);
                break;
            }
            // Unary plus puts the operand in the right slot and leaves the left one null. NOT,
            // absolute value and the prefix unknown operator in this switch also use the right
            // slot.
            case 1832:
            {
                actionRunner.node = nf.createNode(ENodeType.T_Expression.getId(), EExpressionType.unary_plus_t, frames[top - 1].token, null, (TExpression) frames[top].node);
                actionRunner.node.setStartToken(frames[top - 1].token);
                actionRunner.node.setEndToken(frames[top].node);

                break;
            }
            // Unary minus, built like unary plus. The span starts at the sign token.
            case 1833:
            {
                actionRunner.node = nf.createNode(ENodeType.T_Expression.getId(), EExpressionType.unary_minus_t, frames[top - 1].token, null, (TExpression) frames[top].node);
                actionRunner.node.setStartToken(frames[top - 1].token);
                actionRunner.node.setEndToken(frames[top].node);

                break;
            }
            // Binary arithmetic: createNode takes the node type id, the expression type, the
            // operator token, then the left and right operands, in that order. Swapping the last
            // two would reverse the operands.
            case 1834:
            {
                actionRunner.node = nf.createNode(ENodeType.T_Expression.getId(), EExpressionType.arithmetic_plus_t,
                        frames[top - 1].token,
                        (TExpression) frames[top - 2].node,
                        (TExpression) frames[top].node);
                actionRunner.node.setStartToken(frames[top - 2].node);
                actionRunner.node.setEndToken(frames[top].node);

                break;
            }
            // Subtraction, built the same way; the left operand is the minuend at top - 2.
            case 1835:
            {
                actionRunner.node = nf.createNode(ENodeType.T_Expression.getId(), EExpressionType.arithmetic_minus_t,
                        frames[top - 1].token,
                        (TExpression) frames[top - 2].node,
                        (TExpression) frames[top].node);
                actionRunner.node.setStartToken(frames[top - 2].node);
                actionRunner.node.setEndToken(frames[top].node);

                break;
            }
            // Multiplication, same argument order and span rule.
            case 1836:
            {
                actionRunner.node = nf.createNode(ENodeType.T_Expression.getId(), EExpressionType.arithmetic_times_t, frames[top - 1].token, (TExpression) frames[top - 2].node, (TExpression) frames[top].node);
                actionRunner.node.setStartToken(frames[top - 2].node);
                actionRunner.node.setEndToken(frames[top].node);

                break;
            }
            // Division, same argument order; the left operand is the dividend.
            case 1837:
            {
                actionRunner.node = nf.createNode(ENodeType.T_Expression.getId(), EExpressionType.arithmetic_divide_t, frames[top - 1].token, (TExpression) frames[top - 2].node, (TExpression) frames[top].node);
                actionRunner.node.setStartToken(frames[top - 2].node);
                actionRunner.node.setEndToken(frames[top].node);

                break;
            }
            // Modulo, same argument order and span rule.
            case 1838:
            {
                actionRunner.node = nf.createNode(ENodeType.T_Expression.getId(), EExpressionType.arithmetic_modulo_t, frames[top - 1].token, (TExpression) frames[top - 2].node, (TExpression) frames[top].node);
                actionRunner.node.setStartToken(frames[top - 2].node);
                actionRunner.node.setEndToken(frames[top].node);
                break;
            }
            // Concatenation is built like the arithmetic operators, with its own expression type.
            case 1839:
            {
                actionRunner.node = nf.createNode(ENodeType.T_Expression.getId(), EExpressionType.concatenate_t, frames[top - 1].token, (TExpression) frames[top - 2].node, (TExpression) frames[top].node);
                actionRunner.node.setStartToken(frames[top - 2].node);
                actionRunner.node.setEndToken(frames[top].node);

                break;
            }
            // Exponentiation, same shape, with the base on the left.
            case 1840:
            {
                actionRunner.node = nf.createNode(ENodeType.T_Expression.getId(), EExpressionType.exponentiate_t, frames[top - 1].token, (TExpression) frames[top - 2].node, (TExpression) frames[top].node);
                actionRunner.node.setStartToken(frames[top - 2].node);
                actionRunner.node.setEndToken(frames[top].node);

                break;
            }
            // Binary operator that is a reduced node rather than a single token, so the first
            // token of that node is recorded as the operator token. The expression type stays
            // unknown_t because no fixed kind is assigned to it.
            case 1841:
            {
                actionRunner.node = nf.createCompoundExpression(EExpressionType.unknown_t, (TExpression) frames[top - 2].node, (TExpression) frames[top].node);
                ((TExpression) actionRunner.node).setOperatorToken(frames[top - 1].node.getStartToken());
                actionRunner.node.setStartToken(frames[top - 2].node);
                actionRunner.node.setEndToken(frames[top].node);
                break;
            }
            // Prefix form of the node-valued operator: the operator node at top - 1 starts the
            // span, and the operand goes in the right slot.
            case 1842:
            {
                actionRunner.node = nf.createCompoundExpression(EExpressionType.unary_left_unknown_t, null, (TExpression) frames[top].node);
                ((TExpression) actionRunner.node).setOperatorToken(frames[top - 1].node.getStartToken());
                actionRunner.node.setStartToken(frames[top - 1].node);
                actionRunner.node.setEndToken(frames[top].node);
                break;
            }
            // Postfix form of the node-valued operator: operand at top - 1, operator node at top.
            // The operand goes in the left slot, and the span ends at the operator node.
            case 1843:
            {
                actionRunner.node = nf.createCompoundExpression(EExpressionType.unary_right_unknown_t, (TExpression) frames[top - 1].node, null);
                ((TExpression) actionRunner.node).setOperatorToken((frames[top].node).getStartToken());
                actionRunner.node.setStartToken(frames[top - 1].node);
                actionRunner.node.setEndToken(frames[top].node);
                break;
            }
            // Postfix factorial: the operator token at top follows the operand, so the operand is
            // the left argument and the span ends at that token, not at a node.
            case 1844:
            {
                actionRunner.node = nf.createNode(ENodeType.T_Expression.getId(), EExpressionType.unary_factorial_t, frames[top].token, (TExpression) frames[top - 1].node, null);
                actionRunner.node.setStartToken(frames[top - 1].node);
                actionRunner.node.setEndToken(frames[top].token);
                break;
            }
            // Prefix absolute value takes its operator token directly from top - 1. The operand is
            // in the right slot.
            case 1845:
            {
                actionRunner.node = nf.createCompoundExpression(EExpressionType.unary_absolutevalue_t, null, (TExpression) frames[top].node);
                ((TExpression) actionRunner.node).setOperatorToken(frames[top - 1].token);
                actionRunner.node.setStartToken(frames[top - 1].token);
                actionRunner.node.setEndToken(frames[top].node);
                break;
            }
            // The result is the symbol two below top. The last two symbols of the rule add nothing
            // to the tree, and no span is widened to cover them.
            case 1846:
            {
                actionRunner.setResult(frames[top - 2]);
                break;
            }
            // Four-symbol rule whose name is the single token at top - 1. The span is widened to
            // all four symbols, from the token at top - 3 to the one at top, though only one token
            // names the object.
            case 1847:
            {
                actionRunner.node = nf.createObjectName(null, null, frames[top - 1].token);
                actionRunner.node.setStartToken(frames[top - 3].token);
                actionRunner.node.setEndToken(frames[top].token);
                break;
            }
            // Same four-symbol name rule as the one before it.
            case 1848:
            {
                actionRunner.node = nf.createObjectName(null, null, frames[top - 1].token);
                actionRunner.node.setStartToken(frames[top - 3].token);
                actionRunner.node.setEndToken(frames[top].token);
                break;
            }
            // Same four-symbol name rule again.
            case 1849:
            {
                actionRunner.node = nf.createObjectName(null, null, frames[top - 1].token);
                actionRunner.node.setStartToken(frames[top - 3].token);
                actionRunner.node.setEndToken(frames[top].token);

                break;
            }
            // Name from one token, whose span is just that token.
            case 1850:
            {
                actionRunner.node = nf.createObjectName(null, null, frames[top].token);
                actionRunner.node.setStartToken(frames[top].token);
                actionRunner.node.setEndToken(frames[top].token);
                break;
            }
            // Name token followed by an indirection: the node at top is wrapped in a new
            // T_Indirection and attached to the name. The span ends at the last token of that
            // node.
            case 1851:
            {
                actionRunner.node = nf.createObjectName(null, null, frames[top - 1].token);
                ((TObjectName) (actionRunner.node)).setIndirection((TIndirection) nf.createNode(ENodeType.T_Indirection.getId(), (frames[top].node)));
                actionRunner.node.setStartToken(frames[top - 1].token);
                actionRunner.node.setEndToken(frames[top].node);
                break;
            }
            // Name from one token, same as the earlier single-token rule.
            case 1852:
            {
                actionRunner.node = nf.createObjectName(null, null, frames[top].token);
                actionRunner.node.setStartToken(frames[top].token);
                actionRunner.node.setEndToken(frames[top].token);
                break;
            }
            // Index element that holds a name: T_Indices is created with the name first and its
            // two expression slots empty. The span starts at the token at top - 1, before the
            // name.
            case 1853:
            {
                actionRunner.node = nf.createNode(ENodeType.T_Indices.getId(), nf.createObjectName(null, null, frames[top].token), null, null);
                actionRunner.node.setStartToken(frames[top - 1].token);
                actionRunner.node.setEndToken(frames[top].token);
                break;
            }
            // Same name-holding index element as the one before it.
            case 1854:
            {
                actionRunner.node = nf.createNode(ENodeType.T_Indices.getId(), nf.createObjectName(null, null, frames[top].token), null, null);
                actionRunner.node.setStartToken(frames[top - 1].token);
                actionRunner.node.setEndToken(frames[top].token);
                break;
            }
            // Same name-holding index element again.
            case 1855:
            {
                actionRunner.node = nf.createNode(ENodeType.T_Indices.getId(), nf.createObjectName(null, null, frames[top].token), null, null);
                actionRunner.node.setStartToken(frames[top - 1].token);
                actionRunner.node.setEndToken(frames[top].token);
                break;
            }
            // Single expression between two tokens: only the second slot of T_Indices is filled,
            // and the tokens at top - 2 and top give the span.
            case 1856:
            {
                actionRunner.node = nf.createNode(ENodeType.T_Indices.getId(), null, (frames[top - 1].node), null);
                actionRunner.node.setStartToken(frames[top - 2].token);
                actionRunner.node.setEndToken(frames[top].token);
                break;
            }
            // Two expressions: the one at top - 3 goes into the second slot and the one at top - 1
            // into the third, with the symbol at top - 2 between them unused. For example, with
            // top = 12, frames[9] and frames[11] are the expressions and the span runs from
            // frames[8] to frames[12].
            case 1857:
            {
                actionRunner.node = nf.createNode(ENodeType.T_Indices.getId(), null, (frames[top - 3].node), (frames[top - 1].node));
                actionRunner.node.setStartToken(frames[top - 4].token);
                actionRunner.node.setEndToken(frames[top].token);
                break;
            }
            // Starts a list of index elements with its first element. The list node gets no span
            // of its own here.
            case 1858:
            {
                actionRunner.node = nf.createPTNodeList((TIndices) frames[top].node);
                break;
            }
            // Left-recursive append: the list built for the first element is extended in place and
            // passed on as the result. Elements therefore keep source order, and no new list is
            // made.
            case 1859:
            {
                ((TPTNodeList) frames[top - 1].node).addNode((TIndices) frames[top].node);
                actionRunner.node = frames[top - 1].node;
                break;
            }
            // Wraps the node at top in an indirection whose span equals that node's span.
            case 1860:
            {
                actionRunner.node = nf.createNode(ENodeType.T_Indirection.getId(), (frames[top].node));
                actionRunner.node.setStartToken(frames[top].node);
                actionRunner.node.setEndToken(frames[top].node);

                break;
            }
            // Empty rule whose result is null, so any rule that reads this symbol gets a null node
            // and must accept it.
            case 1861:
            {
                actionRunner.node = null;
                break;
            }
            // Wraps a constant node from an earlier rule in a simple expression that spans exactly
            // that constant.
            case 1862:
            {
                actionRunner.node = nf.createSimpleExpression((TConstant) frames[top].node);
                actionRunner.node.setStartToken(frames[top].node);
                actionRunner.node.setEndToken(frames[top].node);

                break;
            }
            // Same constant wrapping as the case before it.
            case 1863:
            {
                actionRunner.node = nf.createSimpleExpression((TConstant) frames[top].node);
                actionRunner.node.setStartToken(frames[top].node);
                actionRunner.node.setEndToken(frames[top].node);

                break;
            }
            // Same constant wrapping.
            case 1864:
            {
                actionRunner.node = nf.createSimpleExpression((TConstant) frames[top].node);
                actionRunner.node.setStartToken(frames[top].node);
                actionRunner.node.setEndToken(frames[top].node);

                break;
            }
            // Same constant wrapping.
            case 1865:
            {
                actionRunner.node = nf.createSimpleExpression((TConstant) frames[top].node);
                actionRunner.node.setStartToken(frames[top].node);
                actionRunner.node.setEndToken(frames[top].node);

                break;
            }
            // Same constant wrapping.
            case 1866:
            {
                actionRunner.node = nf.createSimpleExpression((TConstant) frames[top].node);
                actionRunner.node.setStartToken(frames[top].node);
                actionRunner.node.setEndToken(frames[top].node);
                break;
            }
            // A prefix node comes before the constant. The constant's own start token is moved
            // back to that prefix before wrapping, so the constant and the wrapping expression
            // both span it. This changes the child node in place.
            case 1867:
            {
                tempNode = frames[top].node;
                tempNode.setStartToken(frames[top - 1].node);
                actionRunner.node = nf.createSimpleExpression((TConstant) tempNode);

                actionRunner.node.setStartToken(frames[top - 1].node);
                actionRunner.node.setEndToken(frames[top].node);

                break;
            }
            // Like the prefix case above, but the span reaches back to the node at top - 4. The
            // symbols from top - 3 to top - 1 are covered by the span only and are not stored.
            case 1868:
            {
                tempNode = frames[top].node;
                tempNode.setStartToken(frames[top - 4].node);
                actionRunner.node = nf.createSimpleExpression((TConstant) tempNode);

                actionRunner.node.setStartToken(frames[top - 4].node);
                actionRunner.node.setEndToken(frames[top].node);

                break;
            }
            // Typed constant: the type name at top - 1 comes before the constant. It is recorded
            // as the constant's cast type, and the constant's start is moved back to the type
            // name, so the wrapper and the constant share one span.
            case 1869:
            {
                tempNode = frames[top].node;
                tempNode.setStartToken(frames[top - 1].node) // typename
                ;
                ((TConstant) tempNode).setCastType((TTypeName) frames[top - 1].node);
                actionRunner.node = nf.createSimpleExpression((TConstant) tempNode);

                actionRunner.node.setStartToken(frames[top - 1].node);
                actionRunner.node.setEndToken(frames[top].node);

                break;
            }
            // Constant made straight from a token and tagged with the boolean constant type. The
            // constant and its wrapping expression both span just that token.
            case 1870:
            {
                tempNode = nf.createConstant(frames[top].token
                        , ENodeType.T_Constant_Boolean);
                tempNode.setStartToken(frames[top].token);
                tempNode.setEndToken(frames[top].token);
                actionRunner.node = nf.createSimpleExpression((TConstant) tempNode);

                actionRunner.node.setStartToken(frames[top].token);
                actionRunner.node.setEndToken(frames[top].token);
                break;
            }
            // Same boolean constant construction as the case before it.
            case 1871:
            {
                tempNode = nf.createConstant(frames[top].token
                        , ENodeType.T_Constant_Boolean);
                tempNode.setStartToken(frames[top].token);
                tempNode.setEndToken(frames[top].token);
                actionRunner.node = nf.createSimpleExpression((TConstant) tempNode);

                actionRunner.node.setStartToken(frames[top].token);
                actionRunner.node.setEndToken(frames[top].token);
                break;
            }
            // Constant from a token tagged with the null constant type, wrapped and spanned in the
            // same way as the boolean ones.
            case 1872:
            {
                tempNode = nf.createConstant(frames[top].token
                        , ENodeType.T_Constant_Null);
                tempNode.setStartToken(frames[top].token);
                tempNode.setEndToken(frames[top].token);
                actionRunner.node = nf.createSimpleExpression((TConstant) tempNode);

                actionRunner.node.setStartToken(frames[top].token);
                actionRunner.node.setEndToken(frames[top].token);
                break;
            }
            case 1873:
            {
                // just as a placeholder
                actionRunner.node = nf.createNode(ENodeType.T_Dummy.getId());
                // The placeholder has no content, only a span, so later code can tell where the
                // symbol was in the source.
                actionRunner.node.setStartToken(frames[top].token);
                actionRunner.node.setEndToken(frames[top].token);
                break;
            }
            // Placeholder spanning a single token, same as the one before it.
            case 1874:
            {
                actionRunner.node = nf.createNode(ENodeType.T_Dummy.getId());
                actionRunner.node.setStartToken(frames[top].token);
                actionRunner.node.setEndToken(frames[top].token);

                break;
            }
            // Single-token placeholder.
            case 1875:
            {
                actionRunner.node = nf.createNode(ENodeType.T_Dummy.getId());
                actionRunner.node.setStartToken(frames[top].token);
                actionRunner.node.setEndToken(frames[top].token);

                break;
            }
            // Single-token placeholder.
            case 1876:
            {
                actionRunner.node = nf.createNode(ENodeType.T_Dummy.getId());
                actionRunner.node.setStartToken(frames[top].token);
                actionRunner.node.setEndToken(frames[top].token);

                break;
            }
            // Single-token placeholder.
            case 1877:
            {
                actionRunner.node = nf.createNode(ENodeType.T_Dummy.getId());
                actionRunner.node.setStartToken(frames[top].token);
                actionRunner.node.setEndToken(frames[top].token);

                break;
            }
            // Pass-through of the single symbol's value.
            case 1878:
            {
                actionRunner.setResult(frames[top]);
                break;
            }
            // Three-symbol placeholder spanning from the token at top - 2 to the token at top. The
            // middle symbol is not stored.
            case 1879:
            {
                actionRunner.node = nf.createNode(ENodeType.T_Dummy.getId());
                actionRunner.node.setStartToken(frames[top - 2].token);
                actionRunner.node.setEndToken(frames[top].token);

                break;
            }
            // Same three-symbol placeholder.
            case 1880:
            {
                actionRunner.node = nf.createNode(ENodeType.T_Dummy.getId());
                actionRunner.node.setStartToken(frames[top - 2].token);
                actionRunner.node.setEndToken(frames[top].token);
                break;
            }
            // Same three-symbol placeholder.
            case 1881:
            {
                actionRunner.node = nf.createNode(ENodeType.T_Dummy.getId());
                actionRunner.node.setStartToken(frames[top - 2].token);
                actionRunner.node.setEndToken(frames[top].token);
                break;
            }
            // Three-symbol placeholder that ends at the node at top rather than a token, so its
            // span covers that node's last token.
            case 1882:
            {
                actionRunner.node = nf.createNode(ENodeType.T_Dummy.getId());
                actionRunner.node.setStartToken(frames[top - 2].token);
                actionRunner.node.setEndToken((frames[top].node));
                break;
            }
            // Three-symbol placeholder ending at a token.
            case 1883:
            {
                actionRunner.node = nf.createNode(ENodeType.T_Dummy.getId());
                actionRunner.node.setStartToken(frames[top - 2].token);
                actionRunner.node.setEndToken(frames[top].token);
                break;
            }
            // Three-symbol placeholder ending at the node at top.
            case 1884:
            {
                actionRunner.node = nf.createNode(ENodeType.T_Dummy.getId());
                actionRunner.node.setStartToken(frames[top - 2].token);
                actionRunner.node.setEndToken((frames[top].node));
                break;
            }
            // Three-symbol placeholder ending at the node at top.
            case 1885:
            {
                actionRunner.node = nf.createNode(ENodeType.T_Dummy.getId());
                actionRunner.node.setStartToken(frames[top - 2].token);
                actionRunner.node.setEndToken((frames[top].node));
                break;
            }
            // Empty rule that gives a null node.
            case 1886:
            {
                actionRunner.node = null;
                break;
            }
            // Single-token placeholder.
            case 1887:
            {
                actionRunner.node = nf.createNode(ENodeType.T_Dummy.getId());
                actionRunner.node.setStartToken(frames[top].token);
                actionRunner.node.setEndToken(frames[top].token);
                break;
            }
            // Four-symbol placeholder spanning from the token at top - 3 to the token at top.
            case 1888:
            {
                actionRunner.node = nf.createNode(ENodeType.T_Dummy.getId());
                actionRunner.node.setStartToken(frames[top - 3].token);
                actionRunner.node.setEndToken(frames[top].token);
                break;
            }
            // Wraps an object name from an earlier rule in a simple expression with the same span.
            case 1889:
            {
                actionRunner.node = nf.createSimpleExpression((TObjectName) frames[top].node);
                actionRunner.node.setStartToken(frames[top].node);
                actionRunner.node.setEndToken(frames[top].node);
                break;
            }
            // Pass-through of the single symbol's value.
            case 1890:
            {
                actionRunner.setResult(frames[top]);
                break;
            }
            // Name token at top - 1 plus an indirection node at top. The name gets the indirection
            // and a fixed object type code, then is wrapped in a simple expression, and the name
            // and the expression share one span.
            case 1891:
            {
                tempNode = nf.createObjectName(null, null, frames[top - 1].token);
                ((TObjectName) tempNode).setObjectType(61);
                ((TObjectName) tempNode).setIndirection((TIndirection) frames[top].node);
                tempNode.setStartToken(frames[top - 1].token);
                tempNode.setEndToken(frames[top].node);

                actionRunner.node = nf.createSimpleExpression((TObjectName) tempNode);
                actionRunner.node.setStartToken(frames[top - 1].token);
                actionRunner.node.setEndToken(frames[top].node);
                break;
            }
            // Parenthesized expression followed by an indirection: open token at top - 3, inner
            // expression at top - 2, close token at top - 1, indirection at top. The inner
            // expression is the left operand of a parenthesis_t compound with no right operand.
            case 1892:
            {
                actionRunner.node = nf.createCompoundExpression(EExpressionType.parenthesis_t, (TExpression) frames[top - 2].node, null);
                ((TExpression) actionRunner.node).setIndirection((TIndirection) frames[top].node);
                actionRunner.node.setStartToken(frames[top - 3].token);
                actionRunner.node.setEndToken(frames[top - 1].token);
                actionRunner.node.setEndToken(frames[top].node);

                // link the opening parenthesis to its closing one
                frames[top - 3].token.setLinkToken(frames[top - 1].token);
                break;
            }
            // The function call node already has start and end tokens, and these are copied to the
            // function_t expression that wraps it.
            case 1893:
            {
                actionRunner.node = nf.createExpression(EExpressionType.function_t);
                ((TExpression)actionRunner.node).setFunctionCall((TFunctionCall)frames[top].node);
                actionRunner.node.setStartToken(frames[top].node.getStartToken());
                actionRunner.node.setEndToken(frames[top].node.getEndToken());
                break;
            }
            // Same wrapping for a CASE node: the case_t expression takes its span from the CASE
            // node.
            case 1894:
            {
                actionRunner.node = nf.createExpression(EExpressionType.case_t);
                ((TExpression)actionRunner.node).setCaseExpression((TCaseExpression)frames[top].node);
                actionRunner.node.setStartToken(frames[top].node.getStartToken());
                actionRunner.node.setEndToken(frames[top].node.getEndToken());
                break;
            }
            // Wraps a select node in a subquery_t expression with the same span, so a subquery can
            // stand wherever an expression is expected.
            case 1895:
            {
                actionRunner.node = nf.createExpression(EExpressionType.subquery_t);
                ((TExpression)actionRunner.node).setSubQueryNode((TSelectSqlNode)frames[top].node);
                actionRunner.node.setStartToken((frames[top].node));
                actionRunner.node.setEndToken((frames[top].node));
                break;
            }
            // Array constructor built from a subquery: a token at top - 1 comes before the select
            // node, so the span starts there. The select is stored in the subquery slot.
            case 1896:
            {
                actionRunner.node = nf.createExpression(EExpressionType.array_constructor_t);
                ((TExpression)actionRunner.node).setSubQueryNode((TSelectSqlNode)frames[top].node);
                actionRunner.node.setStartToken(frames[top-1].token);
                actionRunner.node.setEndToken(frames[top].node);
                break;
            }
            // Reuses the node at top as the result instead of wrapping it, and moves its start
            // back to the token before it. The child is changed in place, and no new node is
            // created.
            case 1897:
            {
                actionRunner.node = frames[top].node;
                actionRunner.node.setStartToken(frames[top-1].token);
                break;
            }
            // Pass-through of the single symbol's value.
            case 1898:
            {
                actionRunner.setResult(frames[top]);
                break;
            }
            // Single token used as a variable reference: the name is tagged with the variable
            // object type and wrapped in a simple expression spanning that token.
            case 1899:
            {
                tempNode = nf.createObjectName(null, null, frames[top].token);
                ((TObjectName)tempNode).setDbObjectType(EDbObjectType.variable);
                actionRunner.node = nf.createSimpleExpression((TObjectName)tempNode);

                actionRunner.node.setStartToken(frames[top].token);
                actionRunner.node.setEndToken(frames[top].token);
                break;
            }
            // Same variable reference construction as the case before it.
            case 1900:
            {
                tempNode = nf.createObjectName(null, null, frames[top].token);
                ((TObjectName)tempNode).setDbObjectType(EDbObjectType.variable);
                actionRunner.node = nf.createSimpleExpression((TObjectName)tempNode);

                actionRunner.node.setStartToken(frames[top].token);
                actionRunner.node.setEndToken(frames[top].token);
                break;
            }
            // Wraps an object name from an earlier rule in a simple expression with the same span.
            case 1901:
            {
                actionRunner.node = nf.createSimpleExpression((TObjectName)frames[top].node);
                actionRunner.node.setStartToken(frames[top].node);
                actionRunner.node.setEndToken(frames[top].node);
                break;
            }
            // Array constructor from a bracketed list: open token at top - 2, list at top - 1,
            // close token at top. The list is read from the frame's list field, not its node
            // field.
            case 1902:
            {
                actionRunner.node = nf.createExpression(EExpressionType.array_constructor_t);
                ((TExpression) actionRunner.node).setExprList((TExpressionList)(frames[top - 1].list));
                actionRunner.node.setStartToken(frames[top-2].token);
                actionRunner.node.setEndToken(frames[top].token);
                break;
            }
            // Same bracketed-list array constructor.
            case 1903:
            {
                actionRunner.node = nf.createExpression(EExpressionType.array_constructor_t);
                ((TExpression) actionRunner.node).setExprList((TExpressionList)(frames[top - 1].list));
                actionRunner.node.setStartToken(frames[top-2].token);
                actionRunner.node.setEndToken(frames[top].token);
                break;
            }
            // Empty array constructor: two tokens and no list, so the expression list stays unset.
            case 1904:
            {
                actionRunner.node = nf.createExpression(EExpressionType.array_constructor_t);
                actionRunner.node.setStartToken(frames[top-1].token);
                actionRunner.node.setEndToken(frames[top].token);
                break;
            }
            // Starts an expression list with its first element. The result goes to
            // actionRunner.list, not node, so rules that consume a list read frames[k].list.
            case 1905:
            {
                actionRunner.list = (TExpressionList) (nf.createNode(ENodeType.T_ExpressionList.getId(),
                        (TExpression) frames[top].node)) ;
                break;
            }
            // Left-recursive append: list at top - 2, separator at top - 1 unused, new element at
            // top. The same list object is extended and passed on, so for elements a, b and c the
            // list created for a gets b and then c, in source order.
            case 1906:
            {
                ((TExpressionList) frames[top - 2].list).addExpression((TExpression) frames[top].node);
                actionRunner.list = frames[top - 2].list;
                break;
            }
            // Rule numbers without a case leave actionRunner as it was.
            default:
                break;
        }
    }
}
