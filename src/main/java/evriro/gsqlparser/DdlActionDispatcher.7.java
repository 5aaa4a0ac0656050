/*
 * Runs the semantic action for one reduced grammar rule, chosen by its rule number, while the
 * rule's right-hand side still sits in the symbols array with its last symbol at index top. Each
 * numbered case does one of two things. It either hands one existing symbol to
 * actionRunner.pushSymbol, or it stores a new TExpression in actionRunner.result, with start and
 * end tokens covering the reduced symbols. The method therefore has to be called before those
 * symbols are popped, because every case reads symbols[top - k] directly.
 */
package evriro.gsqlparser;

import evriro.gsqlparser.nodes.ENodeType;
import evriro.gsqlparser.nodes.TCaseExpression;
import evriro.gsqlparser.nodes.TExpression;
import evriro.gsqlparser.nodes.TExpressionList;
import evriro.gsqlparser.nodes.TFunctionCall;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TSelectSqlNode;

/**
 * Holds the expression-building actions for rules 819 to 952. reduceExpressionRule is private, so
 * only code inside this class can reach it.
 */
class DdlActionDispatcher extends TCustomParser {

    /**
     * Being static, this one array is shared by every DdlActionDispatcher instance rather than
     * held per parser.
     */
    private static int[] ruleTable;

    // Semantic actions for reduced rules 819 to 952: plain rules pass one stack symbol on,
    // the others build an expression node spanning the reduced symbols.
    private void reduceExpressionRule(int rule) {
        // symbols[top] is the last symbol of the rule being reduced and symbols[top - k] is the
        // k-th one before it, so in a rule of n symbols the first sits at top - (n - 1). For a
        // rule shaped like "a + b", a is at top - 2, the operator token at top - 1 and b at top. A
        // symbol is read either as a node (a subtree built by an earlier reduction) or as a token
        // (a raw lexer token), depending on what the rule placed there.
        switch (rule) {
            // Cases 819 to 843 are pass-through rules. No new node is made, so whatever
            // symbols[top] holds, with its own start and end tokens, becomes the value of the
            // reduced rule.
            case 819:
            {
                actionRunner.pushSymbol(symbols[top]);
                break;
            }
            case 820:
            {
                actionRunner.pushSymbol(symbols[top]);
                break;
            }
            case 821:
            {
                actionRunner.pushSymbol(symbols[top]);
                break;
            }
            case 822:
            {
                actionRunner.pushSymbol(symbols[top]);
                break;
            }
            case 823:
            {
                actionRunner.pushSymbol(symbols[top]);
                break;
            }
            case 824:
            {
                actionRunner.pushSymbol(symbols[top]);
                break;
            }
            case 825:
            {
                actionRunner.pushSymbol(symbols[top]);
                break;
            }
            case 826:
            {
                actionRunner.pushSymbol(symbols[top]);
                break;
            }
            case 827:
            {
                actionRunner.pushSymbol(symbols[top]);
                break;
            }
            case 828:
            {
                actionRunner.pushSymbol(symbols[top]);
                break;
            }
            case 829:
            {
                actionRunner.pushSymbol(symbols[top]);
                break;
            }
            case 830:
            {
                actionRunner.pushSymbol(symbols[top]);
                break;
            }
            case 831:
            {
                actionRunner.pushSymbol(symbols[top]);
                break;
            }
            case 832:
            {
                actionRunner.pushSymbol(symbols[top]);
                break;
            }
            case 833:
            {
                actionRunner.pushSymbol(symbols[top]);
                break;
            }
            case 834:
            {
                actionRunner.pushSymbol(symbols[top]);
                break;
            }
            case 835:
            {
                actionRunner.pushSymbol(symbols[top]);
                break;
            }
            case 836:
            {
                actionRunner.pushSymbol(symbols[top]);
                break;
            }
            case 837:
            {
                actionRunner.pushSymbol(symbols[top]);
                break;
            }
            case 838:
            {
                actionRunner.pushSymbol(symbols[top]);
                break;
            }
            case 839:
            {
                actionRunner.pushSymbol(symbols[top]);
                break;
            }
            case 840:
            {
                actionRunner.pushSymbol(symbols[top]);
                break;
            }
            case 841:
            {
                actionRunner.pushSymbol(symbols[top]);
                break;
            }
            case 842:
            {
                actionRunner.pushSymbol(symbols[top]);
                break;
            }
            case 843:
            {
                actionRunner.pushSymbol(symbols[top]);
                break;
            }
            case 844:
            {

                // Unary layout used by several cases: the operator token comes from top - 1, the
                // left operand is null and the single operand is the node at top. For a two-symbol
                // rule such as "op x", op is at top - 1 and x is at top. createNode takes, in
                // order, the node type id, the expression type, the operator token, the left side
                // and the right side. The cast needs symbols[top].node to be a TExpression,
                // otherwise a ClassCastException is thrown.
                actionRunner.result = nf.createNode(ENodeType.T_Expression.getId(), EExpressionType.unary_binary_operator_t, symbols[top - 1].token, null, (TExpression) (symbols[top].node));
                // The span starts at the operator token itself, using the token overload of
                // setStartToken, because the operator comes before its operand. It ends at the
                // operand node, using the node overload.
                actionRunner.result.setStartToken(symbols[top - 1].token);
                actionRunner.result.setEndToken(symbols[top].node);
                break;
            }
            case 845:
            {
                // The collation name arrives as a TObjectName, not an expression. It is wrapped
                // through createSimpleExpression so that both operands passed to createNode are
                // TExpressions. For "e COLLATE n", e is at top - 2, the collate token at top - 1
                // and the name n at top.
                actionRunner.result = nf.createNode(ENodeType.T_Expression.getId(), EExpressionType.collate_t, symbols[top - 1].token, (TExpression) (symbols[top - 2].node), nf.createSimpleExpression((TObjectName) (symbols[top].node)));
                // The span starts at the left expression node and ends at the name node, so it
                // covers the whole "e COLLATE n" range.
                actionRunner.result.setStartToken(symbols[top - 2].node);
                actionRunner.result.setEndToken(symbols[top].node);
                break;
            }
            case 846:
            {

                // Same unary layout as rule 844, with unary_plus_t as the expression type.
                actionRunner.result = nf.createNode(ENodeType.T_Expression.getId(), EExpressionType.unary_plus_t, symbols[top - 1].token, null, (TExpression) (symbols[top].node));
                actionRunner.result.setStartToken(symbols[top - 1].token);
                actionRunner.result.setEndToken(symbols[top].node);
                break;
            }
            case 847:
            {

                // Same unary layout, with unary_minus_t as the expression type.
                actionRunner.result = nf.createNode(ENodeType.T_Expression.getId(), EExpressionType.unary_minus_t, symbols[top - 1].token, null, (TExpression) (symbols[top].node));
                actionRunner.result.setStartToken(symbols[top - 1].token);
                actionRunner.result.setEndToken(symbols[top].node);
                break;
            }
            case 848:
            {

                // Same unary layout, with unary_bitwise_not_t as the expression type.
                actionRunner.result = nf.createNode(ENodeType.T_Expression.getId(), EExpressionType.unary_bitwise_not_t, symbols[top - 1].token, null, (TExpression) (symbols[top].node));
                actionRunner.result.setStartToken(symbols[top - 1].token);
                actionRunner.result.setEndToken(symbols[top].node);
                break;
            }
            case 849:
            {

                // Binary layout shared by cases 849 to 861: left operand node at top - 2, operator
                // token at top - 1, right operand node at top. For "a * b", a becomes the left
                // operand, the star token the operator and b the right operand. The span then runs
                // from a's start to b's end.
                actionRunner.result = nf.createNode(ENodeType.T_Expression.getId(), EExpressionType.arithmetic_times_t, symbols[top - 1].token, (TExpression) (symbols[top - 2].node), (TExpression) (symbols[top].node));
                actionRunner.result.setStartToken(symbols[top - 2].node);
                actionRunner.result.setEndToken(symbols[top].node);
                break;
            }
            case 850:
            {

                // Binary layout with arithmetic_divide_t; the left and right nodes must both be
                // TExpressions or the casts throw.
                actionRunner.result = nf.createNode(ENodeType.T_Expression.getId(), EExpressionType.arithmetic_divide_t, symbols[top - 1].token, (TExpression) (symbols[top - 2].node), (TExpression) (symbols[top].node));
                actionRunner.result.setStartToken(symbols[top - 2].node);
                actionRunner.result.setEndToken(symbols[top].node);
                break;
            }
            case 851:
            {

                // Binary layout with arithmetic_modulo_t, same symbol positions as rule 849.
                actionRunner.result = nf.createNode(ENodeType.T_Expression.getId(), EExpressionType.arithmetic_modulo_t, symbols[top - 1].token, (TExpression) (symbols[top - 2].node), (TExpression) (symbols[top].node));
                actionRunner.result.setStartToken(symbols[top - 2].node);
                actionRunner.result.setEndToken(symbols[top].node);
                break;
            }
            case 852:
            {

                // Produces the same expression type as rule 850. Only the operator token taken
                // from top - 1 differs between the two, so code that needs to tell the forms apart
                // has to look at that token.
                actionRunner.result = nf.createNode(ENodeType.T_Expression.getId(), EExpressionType.arithmetic_divide_t, symbols[top - 1].token, (TExpression) (symbols[top - 2].node), (TExpression) (symbols[top].node));
                actionRunner.result.setStartToken(symbols[top - 2].node);
                actionRunner.result.setEndToken(symbols[top].node);
                break;
            }
            case 853:
            {

                // Produces the same expression type as rule 851. As with 852, only the operator
                // token at top - 1 distinguishes the two rules' nodes.
                actionRunner.result = nf.createNode(ENodeType.T_Expression.getId(), EExpressionType.arithmetic_modulo_t, symbols[top - 1].token, (TExpression) (symbols[top - 2].node), (TExpression) (symbols[top].node));
                actionRunner.result.setStartToken(symbols[top - 2].node);
                actionRunner.result.setEndToken(symbols[top].node);
                break;
            }
            case 854:
            {

                // Binary layout with arithmetic_plus_t; operand order is kept, so the left node
                // stays at top - 2.
                actionRunner.result = nf.createNode(ENodeType.T_Expression.getId(), EExpressionType.arithmetic_plus_t, symbols[top - 1].token, (TExpression) (symbols[top - 2].node), (TExpression) (symbols[top].node));
                actionRunner.result.setStartToken(symbols[top - 2].node);
                actionRunner.result.setEndToken(symbols[top].node);
                break;
            }
            case 855:
            {

                // Binary layout with arithmetic_minus_t. Swapping the top - 2 and top indices here
                // would reverse the subtraction in the tree.
                actionRunner.result = nf.createNode(ENodeType.T_Expression.getId(), EExpressionType.arithmetic_minus_t, symbols[top - 1].token, (TExpression) (symbols[top - 2].node), (TExpression) (symbols[top].node));
                actionRunner.result.setStartToken(symbols[top - 2].node);
                actionRunner.result.setEndToken(symbols[top].node);
                break;
            }
            case 856:
            {

                // Assignment uses the same binary layout as the arithmetic rules. The target is
                // the node at top - 2 and the assigned value is the node at top.
                actionRunner.result = nf.createNode(ENodeType.T_Expression.getId(), EExpressionType.assignment_t, symbols[top - 1].token, (TExpression) (symbols[top - 2].node), (TExpression) (symbols[top].node));
                actionRunner.result.setStartToken(symbols[top - 2].node);
                actionRunner.result.setEndToken(symbols[top].node);
                break;
            }
            case 857:
            {

                // Binary layout with left_shift_t: the shifted value is at top - 2 and the shift
                // amount is at top.
                actionRunner.result = nf.createNode(ENodeType.T_Expression.getId(), EExpressionType.left_shift_t, symbols[top - 1].token, (TExpression) (symbols[top - 2].node), (TExpression) (symbols[top].node));
                actionRunner.result.setStartToken(symbols[top - 2].node);
                actionRunner.result.setEndToken(symbols[top].node);
                break;
            }
            case 858:
            {

                // Binary layout with right_shift_t, same positions as rule 857.
                actionRunner.result = nf.createNode(ENodeType.T_Expression.getId(), EExpressionType.right_shift_t, symbols[top - 1].token, (TExpression) (symbols[top - 2].node), (TExpression) (symbols[top].node));
                actionRunner.result.setStartToken(symbols[top - 2].node);
                actionRunner.result.setEndToken(symbols[top].node);
                break;
            }
            case 859:
            {

                // Binary layout with bitwise_xor_t, same positions as rule 849.
                actionRunner.result = nf.createNode(ENodeType.T_Expression.getId(), EExpressionType.bitwise_xor_t, symbols[top - 1].token, (TExpression) (symbols[top - 2].node), (TExpression) (symbols[top].node));
                actionRunner.result.setStartToken(symbols[top - 2].node);
                actionRunner.result.setEndToken(symbols[top].node);
                break;
            }
            case 860:
            {

                // Binary layout with bitwise_and_t, same positions as rule 849.
                actionRunner.result = nf.createNode(ENodeType.T_Expression.getId(), EExpressionType.bitwise_and_t, symbols[top - 1].token, (TExpression) (symbols[top - 2].node), (TExpression) (symbols[top].node));
                actionRunner.result.setStartToken(symbols[top - 2].node);
                actionRunner.result.setEndToken(symbols[top].node);
                break;
            }
            case 861:
            {

                // Binary layout with bitwise_or_t, same positions as rule 849.
                actionRunner.result = nf.createNode(ENodeType.T_Expression.getId(), EExpressionType.bitwise_or_t, symbols[top - 1].token, (TExpression) (symbols[top - 2].node), (TExpression) (symbols[top].node));
                actionRunner.result.setStartToken(symbols[top - 2].node);
                actionRunner.result.setEndToken(symbols[top].node);
                break;
            }
            case 862:
            {
                // Cases 862 to 870 are pass-through rules like 819 to 843. They hand symbols[top]
                // on without building a node.
                actionRunner.pushSymbol(symbols[top]);
                break;
            }
            case 863:
            {
                actionRunner.pushSymbol(symbols[top]);
                break;
            }
            case 864:
            {
                actionRunner.pushSymbol(symbols[top]);
                break;
            }
            case 865:
            {
                actionRunner.pushSymbol(symbols[top]);
                break;
            }
            case 866:
            {
                actionRunner.pushSymbol(symbols[top]);
                break;
            }
            case 867:
            {
                actionRunner.pushSymbol(symbols[top]);
                break;
            }
            case 868:
            {
                actionRunner.pushSymbol(symbols[top]);
                break;
            }
            case 869:
            {
                actionRunner.pushSymbol(symbols[top]);
                break;
            }
            case 870:
            {
                actionRunner.pushSymbol(symbols[top]);
                break;
            }
            case 871:
            {

                // Unlike the createNode cases, createExpression receives only the type. The
                // subquery is attached afterwards through setSubQueryNode, which requires the node
                // at top to be a TSelectSqlNode.
                actionRunner.result = nf.createExpression(EExpressionType.exists_t);
                ((TExpression) actionRunner.result).setSubQueryNode((TSelectSqlNode) (symbols[top].node));
                // The span starts at the keyword token at top - 1 rather than at the subquery, so
                // the keyword is included in the expression's range.
                actionRunner.result.setStartToken(symbols[top - 1].token);
                actionRunner.result.setEndToken(symbols[top].node);
                break;
            }
            case 872:
            {

                // Four-symbol comparison: left node at top - 3, comparison operator token at top -
                // 2, quantifier token at top - 1 and right node at top. createCompoundExpression
                // takes only the two operands, so the two tokens are attached in the following
                // statements. All of this must happen before the span is set.
                actionRunner.result = nf.createCompoundExpression(EExpressionType.group_comparison_t, (TExpression) (symbols[top - 3].node), (TExpression) (symbols[top].node));
                ((TExpression) actionRunner.result).setComparisonOperator(symbols[top - 2].token);
                ((TExpression) actionRunner.result).setQuantifier(symbols[top - 1].token);
                actionRunner.result.setStartToken(symbols[top - 3].node);
                actionRunner.result.setEndToken(symbols[top].node);

                break;
            }
            case 873:
            {

                // Three-symbol form of the same comparison: left at top - 2, operator token at top
                // - 1, right at top. setQuantifier is not called, so no quantifier token is
                // recorded for this rule.
                actionRunner.result = nf.createCompoundExpression(EExpressionType.group_comparison_t, (TExpression) (symbols[top - 2].node), (TExpression) (symbols[top].node));
                ((TExpression) actionRunner.result).setComparisonOperator(symbols[top - 1].token);
                actionRunner.result.setStartToken(symbols[top - 2].node);
                actionRunner.result.setEndToken(symbols[top].node);
                break;
            }
            case 874:
            {

                // Logical AND is built with separate setters rather than createNode, but with the
                // same positions: left node at top - 2, operator token at top - 1, right node at
                // top.
                actionRunner.result = nf.createExpression(EExpressionType.logical_and_t);
                ((TExpression) actionRunner.result).setLeftOperand((TExpression) (symbols[top - 2].node));
                ((TExpression) actionRunner.result).setRightOperand((TExpression) (symbols[top].node));
                ((TExpression) actionRunner.result).setOperatorToken(symbols[top - 1].token);
                actionRunner.result.setStartToken(symbols[top - 2].node);
                actionRunner.result.setEndToken(symbols[top].node);
                break;
            }
            case 875:
            {

                // Logical OR, with the same setter sequence and positions as rule 874.
                actionRunner.result = nf.createExpression(EExpressionType.logical_or_t);
                ((TExpression) actionRunner.result).setLeftOperand((TExpression) (symbols[top - 2].node));
                ((TExpression) actionRunner.result).setRightOperand((TExpression) (symbols[top].node));
                ((TExpression) actionRunner.result).setOperatorToken(symbols[top - 1].token);
                actionRunner.result.setStartToken(symbols[top - 2].node);
                actionRunner.result.setEndToken(symbols[top].node);
                break;
            }
            case 876:
            {

                // Negation only has a right operand; setLeftOperand is not called. For a
                // two-symbol rule "NOT x", the token at top - 1 becomes the operator token and
                // also the span's start, and x at top becomes the right operand.
                actionRunner.result = nf.createExpression(EExpressionType.logical_not_t);
                ((TExpression) actionRunner.result).setRightOperand((TExpression) (symbols[top].node));
                ((TExpression) actionRunner.result).setOperatorToken(symbols[top - 1].token);
                actionRunner.result.setStartToken(symbols[top - 1].token);
                actionRunner.result.setEndToken(symbols[top].node);
                break;
            }
            case 877:
            {

                // Same construction as rule 876, reached from a separate rule; the resulting nodes
                // differ only in the tokens and operand taken from the stack.
                actionRunner.result = nf.createExpression(EExpressionType.logical_not_t);
                ((TExpression) actionRunner.result).setRightOperand((TExpression) (symbols[top].node));
                ((TExpression) actionRunner.result).setOperatorToken(symbols[top - 1].token);
                actionRunner.result.setStartToken(symbols[top - 1].token);
                actionRunner.result.setEndToken(symbols[top].node);
                break;
            }
            case 878:
            {

                // Same construction as rule 874, producing logical_and_t from another rule.
                actionRunner.result = nf.createExpression(EExpressionType.logical_and_t);
                ((TExpression) actionRunner.result).setLeftOperand((TExpression) (symbols[top - 2].node));
                ((TExpression) actionRunner.result).setRightOperand((TExpression) (symbols[top].node));
                ((TExpression) actionRunner.result).setOperatorToken(symbols[top - 1].token);
                actionRunner.result.setStartToken(symbols[top - 2].node);
                actionRunner.result.setEndToken(symbols[top].node);
                break;
            }
            case 879:
            {

                // Same construction as rule 875, producing logical_or_t from another rule.
                actionRunner.result = nf.createExpression(EExpressionType.logical_or_t);
                ((TExpression) actionRunner.result).setLeftOperand((TExpression) (symbols[top - 2].node));
                ((TExpression) actionRunner.result).setRightOperand((TExpression) (symbols[top].node));
                ((TExpression) actionRunner.result).setOperatorToken(symbols[top - 1].token);
                actionRunner.result.setStartToken(symbols[top - 2].node);
                actionRunner.result.setEndToken(symbols[top].node);
                break;
            }
            case 880:
            {

                // Logical XOR, with the binary setter layout: left at top - 2, operator token at
                // top - 1, right at top.
                actionRunner.result = nf.createExpression(EExpressionType.logical_xor_t);
                ((TExpression) actionRunner.result).setLeftOperand((TExpression) (symbols[top - 2].node));
                ((TExpression) actionRunner.result).setRightOperand((TExpression) (symbols[top].node));
                ((TExpression) actionRunner.result).setOperatorToken(symbols[top - 1].token);
                actionRunner.result.setStartToken(symbols[top - 2].node);
                actionRunner.result.setEndToken(symbols[top].node);
                break;
            }
            case 881:
            {

                // Plain pattern match: subject node at top - 2, operator token at top - 1, pattern
                // node at top.
                actionRunner.result = nf.createExpression(EExpressionType.pattern_matching_t);
                ((TExpression) actionRunner.result).setLeftOperand((TExpression) (symbols[top - 2].node));
                ((TExpression) actionRunner.result).setRightOperand((TExpression) (symbols[top].node));
                ((TExpression) actionRunner.result).setOperatorToken(symbols[top - 1].token);
                actionRunner.result.setStartToken(symbols[top - 2].node);
                actionRunner.result.setEndToken(symbols[top].node);
                break;
            }
            case 882:
            {

                // Pattern match with an escape clause, five symbols: subject at top - 4, operator
                // token at top - 3, pattern at top - 2, the escape keyword at top - 1 (not stored
                // on the node) and the escape operand at top. The span therefore ends at the
                // escape operand, not at the pattern.
                actionRunner.result = nf.createExpression(EExpressionType.pattern_matching_t);
                ((TExpression) actionRunner.result).setLeftOperand((TExpression) (symbols[top - 4].node));
                ((TExpression) actionRunner.result).setRightOperand((TExpression) (symbols[top - 2].node));
                ((TExpression) actionRunner.result).setLikeEscapeOperand((TExpression) (symbols[top].node));
                ((TExpression) actionRunner.result).setOperatorToken(symbols[top - 3].token);
                actionRunner.result.setStartToken(symbols[top - 4].node);
                actionRunner.result.setEndToken(symbols[top].node);
                break;
            }
            case 883:
            {

                // Negated pattern match, four symbols: subject at top - 3, negation token at top -
                // 2, operator token at top - 1, pattern at top. The negation is kept only as the
                // not token; the expression type stays pattern_matching_t.
                actionRunner.result = nf.createExpression(EExpressionType.pattern_matching_t);
                ((TExpression) actionRunner.result).setLeftOperand((TExpression) (symbols[top - 3].node));
                ((TExpression) actionRunner.result).setRightOperand((TExpression) (symbols[top].node));
                ((TExpression) actionRunner.result).setNotToken(symbols[top - 2].token);
                ((TExpression) actionRunner.result).setOperatorToken(symbols[top - 1].token);
                actionRunner.result.setStartToken(symbols[top - 3].node);
                actionRunner.result.setEndToken(symbols[top].node);
                break;
            }
            case 884:
            {

                // Negated pattern match with escape, six symbols: subject at top - 5, negation
                // token at top - 4, operator token at top - 3, pattern at top - 2, escape keyword
                // at top - 1 (not stored) and escape operand at top.
                actionRunner.result = nf.createExpression(EExpressionType.pattern_matching_t);
                ((TExpression) actionRunner.result).setLeftOperand((TExpression) (symbols[top - 5].node));
                ((TExpression) actionRunner.result).setRightOperand((TExpression) (symbols[top - 2].node));
                ((TExpression) actionRunner.result).setLikeEscapeOperand((TExpression) (symbols[top].node));
                ((TExpression) actionRunner.result).setNotToken(symbols[top - 4].token);
                ((TExpression) actionRunner.result).setOperatorToken(symbols[top - 3].token);
                actionRunner.result.setStartToken(symbols[top - 5].node);
                actionRunner.result.setEndToken(symbols[top].node);
                break;
            }
            case 885:
            {

                // Rules 885 to 888 repeat the three-symbol and negated four-symbol layouts of 881
                // and 883 for other pattern operators. The tree records which operator was used
                // only through the operator token.
                actionRunner.result = nf.createExpression(EExpressionType.pattern_matching_t);
                ((TExpression) actionRunner.result).setLeftOperand((TExpression) (symbols[top - 2].node));
                ((TExpression) actionRunner.result).setRightOperand((TExpression) (symbols[top].node));
                ((TExpression) actionRunner.result).setOperatorToken(symbols[top - 1].token);
                actionRunner.result.setStartToken(symbols[top - 2].node);
                actionRunner.result.setEndToken(symbols[top].node);
                break;
            }
            case 886:
            {

                // Negated layout: the negation token at top - 2 is stored separately from the
                // operator token at top - 1.
                actionRunner.result = nf.createExpression(EExpressionType.pattern_matching_t);
                ((TExpression) actionRunner.result).setLeftOperand((TExpression) (symbols[top - 3].node));
                ((TExpression) actionRunner.result).setRightOperand((TExpression) (symbols[top].node));
                ((TExpression) actionRunner.result).setNotToken(symbols[top - 2].token);
                ((TExpression) actionRunner.result).setOperatorToken(symbols[top - 1].token);
                actionRunner.result.setStartToken(symbols[top - 3].node);
                actionRunner.result.setEndToken(symbols[top].node);
                break;
            }
            case 887:
            {

                // Three-symbol pattern layout again; the indices must match rule 881 exactly, or
                // the subject and pattern would swap.
                actionRunner.result = nf.createExpression(EExpressionType.pattern_matching_t);
                ((TExpression) actionRunner.result).setLeftOperand((TExpression) (symbols[top - 2].node));
                ((TExpression) actionRunner.result).setRightOperand((TExpression) (symbols[top].node));
                ((TExpression) actionRunner.result).setOperatorToken(symbols[top - 1].token);
                actionRunner.result.setStartToken(symbols[top - 2].node);
                actionRunner.result.setEndToken(symbols[top].node);
                break;
            }
            case 888:
            {

                // Negated four-symbol pattern layout, same positions as rules 883 and 886.
                actionRunner.result = nf.createExpression(EExpressionType.pattern_matching_t);
                ((TExpression) actionRunner.result).setLeftOperand((TExpression) (symbols[top - 3].node));
                ((TExpression) actionRunner.result).setRightOperand((TExpression) (symbols[top].node));
                ((TExpression) actionRunner.result).setNotToken(symbols[top - 2].token);
                ((TExpression) actionRunner.result).setOperatorToken(symbols[top - 1].token);
                actionRunner.result.setStartToken(symbols[top - 3].node);
                actionRunner.result.setEndToken(symbols[top].node);
                break;
            }
            case 889:
            {

                // Three-symbol null test: subject node at top - 2, a middle token at top - 1 that
                // is not stored, and the final token at top. That final token serves as both the
                // operator token and the end token. Because the rule ends in a token rather than a
                // node, setEndToken uses the token overload.
                actionRunner.result = nf.createExpression(EExpressionType.null_t);
                ((TExpression) actionRunner.result).setLeftOperand((TExpression) (symbols[top - 2].node));
                ((TExpression) actionRunner.result).setOperatorToken(symbols[top].token);
                actionRunner.result.setStartToken(symbols[top - 2].node);
                actionRunner.result.setEndToken(symbols[top].token);
                break;
            }
            case 890:
            {

                // Negated null test, four symbols: subject at top - 3, a token at top - 2 that is
                // not stored, negation token at top - 1 and final token at top. The negation token
                // sits just before the last token, the reverse of the pattern rules, where it
                // precedes the operator.
                actionRunner.result = nf.createExpression(EExpressionType.null_t);
                ((TExpression) actionRunner.result).setLeftOperand((TExpression) (symbols[top - 3].node));
                ((TExpression) actionRunner.result).setNotToken(symbols[top - 1].token);
                ((TExpression) actionRunner.result).setOperatorToken(symbols[top].token);
                actionRunner.result.setStartToken(symbols[top - 3].node);
                actionRunner.result.setEndToken(symbols[top].token);
                break;
            }
            case 891:
            {

                // is_true_t uses the null-test layout of rule 889: subject at top - 2, and the
                // final token at top as operator and end token.
                actionRunner.result = nf.createExpression(EExpressionType.is_true_t);
                ((TExpression) actionRunner.result).setLeftOperand((TExpression) (symbols[top - 2].node));
                ((TExpression) actionRunner.result).setOperatorToken(symbols[top].token);
                actionRunner.result.setStartToken(symbols[top - 2].node);
                actionRunner.result.setEndToken(symbols[top].token);
                break;
            }
            case 892:
            {

                // Negated is_true_t, with the positions of rule 890.
                actionRunner.result = nf.createExpression(EExpressionType.is_true_t);
                ((TExpression) actionRunner.result).setLeftOperand((TExpression) (symbols[top - 3].node));
                ((TExpression) actionRunner.result).setNotToken(symbols[top - 1].token);
                ((TExpression) actionRunner.result).setOperatorToken(symbols[top].token);
                actionRunner.result.setStartToken(symbols[top - 3].node);
                actionRunner.result.setEndToken(symbols[top].token);
                break;
            }
            case 893:
            {

                // is_false_t with the three-symbol layout of rule 889.
                actionRunner.result = nf.createExpression(EExpressionType.is_false_t);
                ((TExpression) actionRunner.result).setLeftOperand((TExpression) (symbols[top - 2].node));
                ((TExpression) actionRunner.result).setOperatorToken(symbols[top].token);
                actionRunner.result.setStartToken(symbols[top - 2].node);
                actionRunner.result.setEndToken(symbols[top].token);
                break;
            }
            case 894:
            {

                // Negated is_false_t, with the positions of rule 890.
                actionRunner.result = nf.createExpression(EExpressionType.is_false_t);
                ((TExpression) actionRunner.result).setLeftOperand((TExpression) (symbols[top - 3].node));
                ((TExpression) actionRunner.result).setNotToken(symbols[top - 1].token);
                ((TExpression) actionRunner.result).setOperatorToken(symbols[top].token);
                actionRunner.result.setStartToken(symbols[top - 3].node);
                actionRunner.result.setEndToken(symbols[top].token);
                break;
            }
            case 895:
            {

                // is_unknown_t with the three-symbol layout of rule 889.
                actionRunner.result = nf.createExpression(EExpressionType.is_unknown_t);
                ((TExpression) actionRunner.result).setLeftOperand((TExpression) (symbols[top - 2].node));
                ((TExpression) actionRunner.result).setOperatorToken(symbols[top].token);
                actionRunner.result.setStartToken(symbols[top - 2].node);
                actionRunner.result.setEndToken(symbols[top].token);
                break;
            }
            case 896:
            {

                // Negated is_unknown_t, with the positions of rule 890.
                actionRunner.result = nf.createExpression(EExpressionType.is_unknown_t);
                ((TExpression) actionRunner.result).setLeftOperand((TExpression) (symbols[top - 3].node));
                ((TExpression) actionRunner.result).setNotToken(symbols[top - 1].token);
                ((TExpression) actionRunner.result).setOperatorToken(symbols[top].token);
                actionRunner.result.setStartToken(symbols[top - 3].node);
                actionRunner.result.setEndToken(symbols[top].token);
                break;
            }
            case 897:
            {

                // Range test, five symbols: tested value at top - 4 (stored as the between
                // operand), operator token at top - 3, lower bound at top - 2 (left operand), a
                // separator token at top - 1 (not stored) and upper bound at top (right operand).
                // For "v BETWEEN lo AND hi", v, lo and hi land in the between, left and right
                // slots respectively.
                actionRunner.result = nf.createExpression(EExpressionType.between_t);
                ((TExpression) actionRunner.result).setBetweenOperand((TExpression) (symbols[top - 4].node));
                ((TExpression) actionRunner.result).setLeftOperand((TExpression) (symbols[top - 2].node));
                ((TExpression) actionRunner.result).setRightOperand((TExpression) (symbols[top].node));
                ((TExpression) actionRunner.result).setOperatorToken(symbols[top - 3].token);
                actionRunner.result.setStartToken(symbols[top - 4].node);
                actionRunner.result.setEndToken(symbols[top].node);
                break;
            }
            case 898:
            {

                // Negated range test, six symbols: tested value at top - 5, negation token at top
                // - 4, operator token at top - 3, lower bound at top - 2, separator at top - 1 and
                // upper bound at top. Only the first two indices shift compared with rule 897.
                actionRunner.result = nf.createExpression(EExpressionType.between_t);
                ((TExpression) actionRunner.result).setBetweenOperand((TExpression) (symbols[top - 5].node));
                ((TExpression) actionRunner.result).setLeftOperand((TExpression) (symbols[top - 2].node));
                ((TExpression) actionRunner.result).setRightOperand((TExpression) (symbols[top].node));
                ((TExpression) actionRunner.result).setNotToken(symbols[top - 4].token);
                ((TExpression) actionRunner.result).setOperatorToken(symbols[top - 3].token);
                actionRunner.result.setStartToken(symbols[top - 5].node);
                actionRunner.result.setEndToken(symbols[top].node);
                break;
            }
            case 899:
            {

                // Membership test: left node at top - 2, operator token at top - 1, right node at
                // top. The right node is cast to TExpression, so whatever the rule places at top
                // must already be an expression.
                actionRunner.result = nf.createExpression(EExpressionType.in_t);
                ((TExpression) actionRunner.result).setLeftOperand((TExpression) (symbols[top - 2].node));
                ((TExpression) actionRunner.result).setRightOperand((TExpression) (symbols[top].node));
                ((TExpression) actionRunner.result).setOperatorToken(symbols[top - 1].token);
                actionRunner.result.setStartToken(symbols[top - 2].node);
                actionRunner.result.setEndToken(symbols[top].node);
                break;
            }
            case 900:
            {

                // Negated membership: left at top - 3, negation token at top - 2, operator token
                // at top - 1, right at top. The two tokens are read from adjacent slots, so their
                // order in the rule decides which index holds which.
                actionRunner.result = nf.createExpression(EExpressionType.in_t);
                ((TExpression) actionRunner.result).setLeftOperand((TExpression) (symbols[top - 3].node));
                ((TExpression) actionRunner.result).setRightOperand((TExpression) (symbols[top].node));
                ((TExpression) actionRunner.result).setOperatorToken(symbols[top - 1].token);
                ((TExpression) actionRunner.result).setNotToken(symbols[top - 2].token);
                actionRunner.result.setStartToken(symbols[top - 3].node);
                actionRunner.result.setEndToken(symbols[top].node);
                break;
            }
            case 901:
            {
                // Type test over a six-symbol rule. Only the subject node at top - 5 is attached;
                // the symbols from top - 4 to top - 1 are not stored on the node. The span ends at
                // the token at top, so the rule must end in a token.
                actionRunner.result = nf.createExpression(EExpressionType.is_of_type_t);
                ((TExpression) actionRunner.result).setLeftOperand((TExpression) (symbols[top - 5].node));
                actionRunner.result.setStartToken(symbols[top - 5].node);
                actionRunner.result.setEndToken(symbols[top].token);
                break;
            }
            case 902:
            {
                // Seven-symbol variant: the subject moves to top - 6 and is still the only symbol
                // attached. The span again ends at the token at top.
                actionRunner.result = nf.createExpression(EExpressionType.is_of_type_t);
                ((TExpression) actionRunner.result).setLeftOperand((TExpression) (symbols[top - 6].node));
                actionRunner.result.setStartToken(symbols[top - 6].node);
                actionRunner.result.setEndToken(symbols[top].token);
                break;
            }
            case 903:
            {

                // Seven-symbol type test that also records the token at top - 4 as the operator
                // token, in addition to the subject at top - 6.
                actionRunner.result = nf.createExpression(EExpressionType.is_of_type_t);
                ((TExpression) actionRunner.result).setLeftOperand((TExpression) (symbols[top - 6].node));
                ((TExpression) actionRunner.result).setOperatorToken(symbols[top - 4].token);

                actionRunner.result.setStartToken(symbols[top - 6].node);
                actionRunner.result.setEndToken(symbols[top].token);
                break;
            }
            case 904:
            {

                // Eight-symbol variant: subject at top - 7 and operator token at top - 5. This
                // keeps the same two-slot gap between subject and operator as rule 903.
                actionRunner.result = nf.createExpression(EExpressionType.is_of_type_t);
                ((TExpression) actionRunner.result).setLeftOperand((TExpression) (symbols[top - 7].node));
                ((TExpression) actionRunner.result).setOperatorToken(symbols[top - 5].token);

                actionRunner.result.setStartToken(symbols[top - 7].node);
                actionRunner.result.setEndToken(symbols[top].token);
                break;
            }
            case 905:
            {
                // Pass-through: symbols[top] becomes the rule's value.
                actionRunner.pushSymbol(symbols[top]);
                break;
            }
            case 906:
            {
                // Passes on the symbol at top - 2 instead of the last one. The two symbols after
                // it add nothing to the rule's value; in an exactly three-symbol rule, that keeps
                // the first symbol.
                actionRunner.pushSymbol(symbols[top - 2]);
                break;
            }
            case 907:
            {
                actionRunner.pushSymbol(symbols[top]);
                break;
            }
            case 908:
            {
                // Passes on the symbol at top - 1; the final symbol is left out of the rule's
                // value.
                actionRunner.pushSymbol(symbols[top - 1]);
                break;
            }
            case 909:
            {
                // Passes on the symbol at top - 3; the three symbols after it are left out of the
                // rule's value.
                actionRunner.pushSymbol(symbols[top - 3]);
                break;
            }
            case 910:
            {
                // Passes on the symbol at top - 2, as in rule 906.
                actionRunner.pushSymbol(symbols[top - 2]);
                break;
            }
            case 911:
            {
                // Pass-through of symbols[top].
                actionRunner.pushSymbol(symbols[top]);
                break;
            }
            case 912:
            {

                // Cases 912 to 922 reuse the unary and binary layouts in the order plus, minus,
                // bitwise not, then plus, minus, times, divide, modulo, xor, and, or. The symbol
                // positions match the corresponding cases among 846 to 861.
                actionRunner.result = nf.createNode(ENodeType.T_Expression.getId(), EExpressionType.unary_plus_t, symbols[top - 1].token, null, (TExpression) (symbols[top].node));
                actionRunner.result.setStartToken(symbols[top - 1].token);
                actionRunner.result.setEndToken(symbols[top].node);
                break;
            }
            case 913:
            {

                actionRunner.result = nf.createNode(ENodeType.T_Expression.getId(), EExpressionType.unary_minus_t, symbols[top - 1].token, null, (TExpression) (symbols[top].node));
                actionRunner.result.setStartToken(symbols[top - 1].token);
                actionRunner.result.setEndToken(symbols[top].node);
                break;
            }
            case 914:
            {

                actionRunner.result = nf.createNode(ENodeType.T_Expression.getId(), EExpressionType.unary_bitwise_not_t, symbols[top - 1].token, null, (TExpression) (symbols[top].node));
                actionRunner.result.setStartToken(symbols[top - 1].token);
                actionRunner.result.setEndToken(symbols[top].node);
                break;
            }
            case 915:
            {

                // Binary layout: left node at top - 2, operator token at top - 1, right node at
                // top.
                actionRunner.result = nf.createNode(ENodeType.T_Expression.getId(), EExpressionType.arithmetic_plus_t, symbols[top - 1].token, (TExpression) (symbols[top - 2].node), (TExpression) (symbols[top].node));
                actionRunner.result.setStartToken(symbols[top - 2].node);
                actionRunner.result.setEndToken(symbols[top].node);
                break;
            }
            case 916:
            {

                // Binary subtraction; left and right come from the same slots as in rule 855.
                actionRunner.result = nf.createNode(ENodeType.T_Expression.getId(), EExpressionType.arithmetic_minus_t, symbols[top - 1].token, (TExpression) (symbols[top - 2].node), (TExpression) (symbols[top].node));
                actionRunner.result.setStartToken(symbols[top - 2].node);
                actionRunner.result.setEndToken(symbols[top].node);
                break;
            }
            case 917:
            {

                // Binary multiplication with the shared layout.
                actionRunner.result = nf.createNode(ENodeType.T_Expression.getId(), EExpressionType.arithmetic_times_t, symbols[top - 1].token, (TExpression) (symbols[top - 2].node), (TExpression) (symbols[top].node));
                actionRunner.result.setStartToken(symbols[top - 2].node);
                actionRunner.result.setEndToken(symbols[top].node);
                break;
            }
            case 918:
            {

                // Binary division with the shared layout.
                actionRunner.result = nf.createNode(ENodeType.T_Expression.getId(), EExpressionType.arithmetic_divide_t, symbols[top - 1].token, (TExpression) (symbols[top - 2].node), (TExpression) (symbols[top].node));
                actionRunner.result.setStartToken(symbols[top - 2].node);
                actionRunner.result.setEndToken(symbols[top].node);
                break;
            }
            case 919:
            {

                // Binary modulo with the shared layout.
                actionRunner.result = nf.createNode(ENodeType.T_Expression.getId(), EExpressionType.arithmetic_modulo_t, symbols[top - 1].token, (TExpression) (symbols[top - 2].node), (TExpression) (symbols[top].node));
                actionRunner.result.setStartToken(symbols[top - 2].node);
                actionRunner.result.setEndToken(symbols[top].node);
                break;
            }
            case 920:
            {

                // Binary xor with the shared layout.
                actionRunner.result = nf.createNode(ENodeType.T_Expression.getId(), EExpressionType.bitwise_xor_t, symbols[top - 1].token, (TExpression) (symbols[top - 2].node), (TExpression) (symbols[top].node));
                actionRunner.result.setStartToken(symbols[top - 2].node);
                actionRunner.result.setEndToken(symbols[top].node);
                break;
            }
            case 921:
            {

                // Binary and with the shared layout.
                actionRunner.result = nf.createNode(ENodeType.T_Expression.getId(), EExpressionType.bitwise_and_t, symbols[top - 1].token, (TExpression) (symbols[top - 2].node), (TExpression) (symbols[top].node));
                actionRunner.result.setStartToken(symbols[top - 2].node);
                actionRunner.result.setEndToken(symbols[top].node);
                break;
            }
            case 922:
            {

                // Binary or with the shared layout.
                actionRunner.result = nf.createNode(ENodeType.T_Expression.getId(), EExpressionType.bitwise_or_t, symbols[top - 1].token, (TExpression) (symbols[top - 2].node), (TExpression) (symbols[top].node));
                actionRunner.result.setStartToken(symbols[top - 2].node);
                actionRunner.result.setEndToken(symbols[top].node);
                break;
            }
            case 923:
            {
                // Pass-through of symbols[top].
                actionRunner.pushSymbol(symbols[top]);
                break;
            }
            case 924:
            {

                // Cases 924 to 941 mirror cases 844 to 861 one for one and in the same order. For
                // example, 929 builds what 849 builds and 941 builds what 861 builds, so a change
                // to one group usually needs the same change in the other.
                actionRunner.result = nf.createNode(ENodeType.T_Expression.getId(), EExpressionType.unary_binary_operator_t, symbols[top - 1].token, null, (TExpression) (symbols[top].node));
                actionRunner.result.setStartToken(symbols[top - 1].token);
                actionRunner.result.setEndToken(symbols[top].node);
                break;
            }
            case 925:
            {
                // Collate again: the name at top is wrapped through createSimpleExpression, as in
                // rule 845.
                actionRunner.result = nf.createNode(ENodeType.T_Expression.getId(), EExpressionType.collate_t, symbols[top - 1].token, (TExpression) (symbols[top - 2].node), nf.createSimpleExpression((TObjectName) (symbols[top].node)));
                actionRunner.result.setStartToken(symbols[top - 2].node);
                actionRunner.result.setEndToken(symbols[top].node);
                break;
            }
            case 926:
            {

                // Unary plus, operator token at top - 1 and operand at top.
                actionRunner.result = nf.createNode(ENodeType.T_Expression.getId(), EExpressionType.unary_plus_t, symbols[top - 1].token, null, (TExpression) (symbols[top].node));
                actionRunner.result.setStartToken(symbols[top - 1].token);
                actionRunner.result.setEndToken(symbols[top].node);
                break;
            }
            case 927:
            {

                // Unary minus, operator token at top - 1 and operand at top.
                actionRunner.result = nf.createNode(ENodeType.T_Expression.getId(), EExpressionType.unary_minus_t, symbols[top - 1].token, null, (TExpression) (symbols[top].node));
                actionRunner.result.setStartToken(symbols[top - 1].token);
                actionRunner.result.setEndToken(symbols[top].node);
                break;
            }
            case 928:
            {

                // Unary bitwise not, operator token at top - 1 and operand at top.
                actionRunner.result = nf.createNode(ENodeType.T_Expression.getId(), EExpressionType.unary_bitwise_not_t, symbols[top - 1].token, null, (TExpression) (symbols[top].node));
                actionRunner.result.setStartToken(symbols[top - 1].token);
                actionRunner.result.setEndToken(symbols[top].node);
                break;
            }
            case 929:
            {

                // Binary multiplication; mirrors rule 849.
                actionRunner.result = nf.createNode(ENodeType.T_Expression.getId(), EExpressionType.arithmetic_times_t, symbols[top - 1].token, (TExpression) (symbols[top - 2].node), (TExpression) (symbols[top].node));
                actionRunner.result.setStartToken(symbols[top - 2].node);
                actionRunner.result.setEndToken(symbols[top].node);
                break;
            }
            case 930:
            {

                // Binary division; mirrors rule 850.
                actionRunner.result = nf.createNode(ENodeType.T_Expression.getId(), EExpressionType.arithmetic_divide_t, symbols[top - 1].token, (TExpression) (symbols[top - 2].node), (TExpression) (symbols[top].node));
                actionRunner.result.setStartToken(symbols[top - 2].node);
                actionRunner.result.setEndToken(symbols[top].node);
                break;
            }
            case 931:
            {

                // Binary modulo; mirrors rule 851.
                actionRunner.result = nf.createNode(ENodeType.T_Expression.getId(), EExpressionType.arithmetic_modulo_t, symbols[top - 1].token, (TExpression) (symbols[top - 2].node), (TExpression) (symbols[top].node));
                actionRunner.result.setStartToken(symbols[top - 2].node);
                actionRunner.result.setEndToken(symbols[top].node);
                break;
            }
            case 932:
            {

                // Division again, mirroring rule 852; only the operator token distinguishes it
                // from rule 930.
                actionRunner.result = nf.createNode(ENodeType.T_Expression.getId(), EExpressionType.arithmetic_divide_t, symbols[top - 1].token, (TExpression) (symbols[top - 2].node), (TExpression) (symbols[top].node));
                actionRunner.result.setStartToken(symbols[top - 2].node);
                actionRunner.result.setEndToken(symbols[top].node);
                break;
            }
            case 933:
            {

                // Modulo again, mirroring rule 853; only the operator token distinguishes it from
                // rule 931.
                actionRunner.result = nf.createNode(ENodeType.T_Expression.getId(), EExpressionType.arithmetic_modulo_t, symbols[top - 1].token, (TExpression) (symbols[top - 2].node), (TExpression) (symbols[top].node));
                actionRunner.result.setStartToken(symbols[top - 2].node);
                actionRunner.result.setEndToken(symbols[top].node);
                break;
            }
            case 934:
            {

                // Binary addition; mirrors rule 854.
                actionRunner.result = nf.createNode(ENodeType.T_Expression.getId(), EExpressionType.arithmetic_plus_t, symbols[top - 1].token, (TExpression) (symbols[top - 2].node), (TExpression) (symbols[top].node));
                actionRunner.result.setStartToken(symbols[top - 2].node);
                actionRunner.result.setEndToken(symbols[top].node);
                break;
            }
            case 935:
            {

                // Binary subtraction; mirrors rule 855.
                actionRunner.result = nf.createNode(ENodeType.T_Expression.getId(), EExpressionType.arithmetic_minus_t, symbols[top - 1].token, (TExpression) (symbols[top - 2].node), (TExpression) (symbols[top].node));
                actionRunner.result.setStartToken(symbols[top - 2].node);
                actionRunner.result.setEndToken(symbols[top].node);
                break;
            }
            case 936:
            {

                // Assignment; mirrors rule 856, with the target at top - 2.
                actionRunner.result = nf.createNode(ENodeType.T_Expression.getId(), EExpressionType.assignment_t, symbols[top - 1].token, (TExpression) (symbols[top - 2].node), (TExpression) (symbols[top].node));
                actionRunner.result.setStartToken(symbols[top - 2].node);
                actionRunner.result.setEndToken(symbols[top].node);
                break;
            }
            case 937:
            {

                // Left shift; mirrors rule 857.
                actionRunner.result = nf.createNode(ENodeType.T_Expression.getId(), EExpressionType.left_shift_t, symbols[top - 1].token, (TExpression) (symbols[top - 2].node), (TExpression) (symbols[top].node));
                actionRunner.result.setStartToken(symbols[top - 2].node);
                actionRunner.result.setEndToken(symbols[top].node);
                break;
            }
            case 938:
            {

                // Right shift; mirrors rule 858.
                actionRunner.result = nf.createNode(ENodeType.T_Expression.getId(), EExpressionType.right_shift_t, symbols[top - 1].token, (TExpression) (symbols[top - 2].node), (TExpression) (symbols[top].node));
                actionRunner.result.setStartToken(symbols[top - 2].node);
                actionRunner.result.setEndToken(symbols[top].node);
                break;
            }
            case 939:
            {

                // Bitwise xor; mirrors rule 859.
                actionRunner.result = nf.createNode(ENodeType.T_Expression.getId(), EExpressionType.bitwise_xor_t, symbols[top - 1].token, (TExpression) (symbols[top - 2].node), (TExpression) (symbols[top].node));
                actionRunner.result.setStartToken(symbols[top - 2].node);
                actionRunner.result.setEndToken(symbols[top].node);
                break;
            }
            case 940:
            {

                // Bitwise and; mirrors rule 860.
                actionRunner.result = nf.createNode(ENodeType.T_Expression.getId(), EExpressionType.bitwise_and_t, symbols[top - 1].token, (TExpression) (symbols[top - 2].node), (TExpression) (symbols[top].node));
                actionRunner.result.setStartToken(symbols[top - 2].node);
                actionRunner.result.setEndToken(symbols[top].node);
                break;
            }
            case 941:
            {

                // Bitwise or; mirrors rule 861.
                actionRunner.result = nf.createNode(ENodeType.T_Expression.getId(), EExpressionType.bitwise_or_t, symbols[top - 1].token, (TExpression) (symbols[top - 2].node), (TExpression) (symbols[top].node));
                actionRunner.result.setStartToken(symbols[top - 2].node);
                actionRunner.result.setEndToken(symbols[top].node);
                break;
            }
            case 942:
            {
                // Pass-through of symbols[top].
                actionRunner.pushSymbol(symbols[top]);
                break;
            }
            case 943:
            {

                // Wraps a single function-call node in an expression. The node at top must be a
                // TFunctionCall for the cast to succeed.
                actionRunner.result = nf.createExpression(EExpressionType.function_t);
                ((TExpression) actionRunner.result).setFunctionCall((TFunctionCall) (symbols[top].node));
                // Start and end are both taken from the same node, so the wrapper covers exactly
                // the function call's range.
                actionRunner.result.setStartToken(symbols[top].node);
                actionRunner.result.setEndToken(symbols[top].node);
                break;
            }
            case 944:
            {

                // Wraps a case-expression node; the cast requires a TCaseExpression at top, and
                // the span equals that node's span.
                actionRunner.result = nf.createExpression(EExpressionType.case_t);
                ((TExpression) actionRunner.result).setCaseExpression((TCaseExpression) (symbols[top].node));
                actionRunner.result.setStartToken(symbols[top].node);
                actionRunner.result.setEndToken(symbols[top].node);
                break;
            }
            case 945:
            {

                // Wraps a bare subquery. Unlike rule 871, there is no leading keyword, so the span
                // starts and ends at the subquery node itself.
                actionRunner.result = nf.createExpression(EExpressionType.subquery_t);
                ((TExpression) actionRunner.result).setSubQueryNode((TSelectSqlNode) (symbols[top].node));
                actionRunner.result.setStartToken(symbols[top].node);
                actionRunner.result.setEndToken(symbols[top].node);
                break;
            }
            case 946:
            {
                // This case attaches no operands to the object-access expression and does not read
                // top - 1. It only sets the span, from the start token of the node at top - 2 (via
                // its getStartToken) to the raw token at top.
                actionRunner.result = nf.createExpression(EExpressionType.object_access_t);
                actionRunner.result.setStartToken(symbols[top - 2].node.getStartToken());
                actionRunner.result.setEndToken(symbols[top].token);
                break;
            }
            case 947:
            {
                // Pass-through of symbols[top].
                actionRunner.pushSymbol(symbols[top]);
                break;
            }
            case 948:
            {

                // Same wrapping as rule 943: the function-call node at top becomes the
                // expression's function call and defines its span.
                actionRunner.result = nf.createExpression(EExpressionType.function_t);
                ((TExpression) actionRunner.result).setFunctionCall((TFunctionCall) (symbols[top].node));
                actionRunner.result.setStartToken(symbols[top].node);
                actionRunner.result.setEndToken(symbols[top].node);
                break;
            }
            case 949:
            {

                // Parenthesised expression: the inner node at top - 1 is the only operand, and the
                // right side is null. The parenthesis tokens at top - 2 and top give the span, so
                // it includes both brackets.
                actionRunner.result = nf.createCompoundExpression(EExpressionType.parenthesis_t, (TExpression) (symbols[top - 1].node), null);
                actionRunner.result.setStartToken(symbols[top - 2].token);
                actionRunner.result.setEndToken(symbols[top].token);
                // Links the opening token to the closing token. The link is stored on the token
                // object, not on the new expression.
                symbols[top - 2].token.setLinkToken(symbols[top].token);
                break;
            }
            case 950:
            {

                // the expression before the list becomes its first element
                ((TExpressionList) symbols[top - 1].list).insertElementAt(symbols[top - 3].node, 0);
                // The operator token is null here, and the list object is passed where other cases
                // pass the left operand. The insertion above must run first so the list handed
                // over already holds the leading expression. With the opening token at top - 4,
                // expression a at top - 3, list [b, c] at top - 1 and the closing token at top,
                // the node's list becomes [a, b, c]. The symbol at top - 2 is not read.
                actionRunner.result = nf.createNode(ENodeType.T_Expression.getId(), EExpressionType.list_t, null, symbols[top - 1].list, null);
                actionRunner.result.setStartToken(symbols[top - 4].token);
                actionRunner.result.setEndToken(symbols[top].token);
                // As in rule 949, the opening token at top - 4 is linked to the closing token at
                // top.
                symbols[top - 4].token.setLinkToken(symbols[top].token);
                break;
            }
            case 951:
            {

                // Same wrapping as rule 944; the case-expression node at top defines the whole
                // span.
                actionRunner.result = nf.createExpression(EExpressionType.case_t);
                ((TExpression) actionRunner.result).setCaseExpression((TCaseExpression) (symbols[top].node));
                actionRunner.result.setStartToken(symbols[top].node);
                actionRunner.result.setEndToken(symbols[top].node);
                break;
            }
            case 952:
            {

                // Same wrapping as rule 945; the subquery node at top defines the whole span.
                actionRunner.result = nf.createExpression(EExpressionType.subquery_t);
                ((TExpression) actionRunner.result).setSubQueryNode((TSelectSqlNode) (symbols[top].node));
                actionRunner.result.setStartToken(symbols[top].node);
                actionRunner.result.setEndToken(symbols[top].node);
                break;
            }
            // Rule numbers outside 819 to 952 fall through here. Neither pushSymbol nor result is
            // touched, so actionRunner is left exactly as it was.
            default:
                break;
        }
    }
}
