/*
 * Converts reductions of a Hive SQL grammar into parse-tree values. For each reduced rule,
 * applyReduction2 reads the symbols of the rule's right-hand side from stack, counting back from
 * stack[top] (the last symbol), and leaves the rule's value in runner, usually as runner.node and
 * sometimes as runner.tokens. Most cases follow one of three patterns: build a node through nf and
 * set its start and end from the first and last symbols; hand stack[top] to runner.passThrough;
 * or, for list rules, create a list from the first item and append to the list already on the
 * stack. Lists grow in place, so an entry lower on the stack and the value in runner can hold the
 * same list object.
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
import evriro.gsqlparser.nodes.hive.THiveVariable;

/**
 * Each case assumes that stack and top describe the rule being reduced right now. The offsets
 * used, from stack[top] down to stack[top-5], must match the number of symbols in that rule, or
 * the wrong entries are read.
 */
class HiveGrammarActions2 extends TCustomParser {

    private static int[] actionTable;

    // Semantic actions for grammar rules 751..909: builds parse tree nodes from the value stack
    private void applyReduction2( int rule )
    {
    
        // There is no default branch, so a rule number without a case leaves runner exactly as it
        // was.
        switch(rule)
        {
            case 751:
    
                // The constant is built from a token list, not from one token. That list is the
                // kind that rules 759 and 760 collect into runner.tokens. Start and end are both
                // set from that same list rather than from a first and a last token.
                runner.node = nf.createNode(ENodeType.T_Constant.getId(), ELiteralType.etStringLiteralSequence, stack[top].tokens);
                runner.node.setStartToken(stack[top].tokens );
                runner.node.setEndToken(stack[top].tokens );
                break;
            case 752:
    
                // Rules 752 to 755 are identical: each wraps its single token in a
                // T_Constant_Integer node. For a token 42 the node starts and ends at that one
                // token.
                runner.node = nf.createConstant(stack[top].token, ENodeType.T_Constant_Integer);
                runner.node.setStartToken(stack[top].token);
                runner.node.setEndToken(stack[top].token);
                break;
            case 753:
    
                runner.node = nf.createConstant(stack[top].token, ENodeType.T_Constant_Integer);
                runner.node.setStartToken(stack[top].token);
                runner.node.setEndToken(stack[top].token);
                break;
            case 754:
    
                runner.node = nf.createConstant(stack[top].token, ENodeType.T_Constant_Integer);
                runner.node.setStartToken(stack[top].token);
                runner.node.setEndToken(stack[top].token);
                break;
            case 755:
    
                runner.node = nf.createConstant(stack[top].token, ENodeType.T_Constant_Integer);
                runner.node.setStartToken(stack[top].token);
                runner.node.setEndToken(stack[top].token);
                break;
            case 756:
    
                // No node is built here; whatever stack[top] carries goes to runner.passThrough.
                // Every later case with only this call follows the same pattern for a one-symbol
                // rule.
                runner.passThrough(stack[top]);
                break;
            case 757:
    
                // Same shape as the integer cases, but the node type is T_Constant_Boolean.
                runner.node = nf.createConstant(stack[top].token, ENodeType.T_Constant_Boolean);
                runner.node.setStartToken(stack[top].token);
                runner.node.setEndToken(stack[top].token);
                break;
            case 758:
    
                runner.passThrough(stack[top]);
                break;
            case 759:
    
                // Starts a new TSourceTokenList from two adjacent tokens. For three tokens a, b
                // and c, this rule gives [a, b] and rule 760 then appends c, giving [a, b, c].
                runner.tokens = new TSourceTokenList();
                runner.tokens.add(stack[top-1].token); 
                runner.tokens.add(stack[top ].token);
                break;
            case 760:
    
                // The list from stack[top-1] is reused and extended in place, not copied. That
                // stack entry and runner.tokens therefore refer to the same list afterwards.
                runner.tokens = stack[top-1].tokens;
                runner.tokens.add(stack[top].token);
                break;
            case 761:
    
                // A constant made from two tokens. The first is stored before the second and the
                // node spans both. Rule 762 does the same for another form of the rule.
                runner.node = nf.createNode(ENodeType.T_Constant.getId(), stack[top-1].token, stack[top ].token);
                runner.node.setStartToken(stack[top-1].token);
                runner.node.setEndToken(stack[top ].token);
                break;
            case 762:
    
                runner.node = nf.createNode(ENodeType.T_Constant.getId(), stack[top-1].token, stack[top ].token);
                runner.node.setStartToken(stack[top-1].token);
                runner.node.setEndToken(stack[top ].token);
                break;
            case 763:
    
                runner.passThrough(stack[top]);
                break;
            case 764:
    
                // A simple expression made straight from a bare token, with no constant or name
                // node in between; rule 765 is the same.
                runner.node = nf.createSimpleExpression(stack[top].token);
                runner.node.setStartToken(stack[top].token);
                runner.node.setEndToken(stack[top].token);
                break;
            case 765:
    
                runner.node = nf.createSimpleExpression(stack[top].token);
                runner.node.setStartToken(stack[top].token);
                runner.node.setEndToken(stack[top].token);
                break;
            case 766:
    
                // Wraps a constant node, such as one built by rules 751 to 757, in an expression.
                // The cast throws ClassCastException if stack[top] holds any other node type.
                runner.node = nf.createSimpleExpression((TConstant) stack[top].node);
                runner.node.setStartToken(stack[top].node);
                runner.node.setEndToken(stack[top].node);
                break;
            case 767:
    
                // The function call node becomes the payload of a function_t expression, and the
                // expression copies its span. Rule 768 is identical.
                runner.node = nf.createExpression(EExpressionType.function_t);
                ((TExpression)runner.node).setFunctionCall((TFunctionCall) stack[top].node);
                runner.node.setStartToken(stack[top].node);
                runner.node.setEndToken(stack[top].node);
                break;
            case 768:
    
                runner.node = nf.createExpression(EExpressionType.function_t);
                ((TExpression)runner.node).setFunctionCall((TFunctionCall) stack[top].node);
                runner.node.setStartToken(stack[top].node);
                runner.node.setEndToken(stack[top].node);
                break;
            case 769:
    
                // A case expression node is wrapped the same way as a function call, using case_t
                // and setCaseExpression; rule 770 is identical.
                runner.node = nf.createExpression(EExpressionType.case_t);
                ((TExpression)runner.node).setCaseExpression((TCaseExpression) stack[top].node);
                runner.node.setStartToken(stack[top].node);
                runner.node.setEndToken(stack[top].node);
                break;
            case 770:
    
                runner.node = nf.createExpression(EExpressionType.case_t);
                ((TExpression)runner.node).setCaseExpression((TCaseExpression) stack[top].node);
                runner.node.setStartToken(stack[top].node);
                runner.node.setEndToken(stack[top].node);
                break;
            case 771:
    
                // A name reference becomes a simple expression with the same span as the name
                // node.
                runner.node = nf.createSimpleExpression((TObjectName) stack[top].node);
                runner.node.setStartToken(stack[top].node);
                runner.node.setEndToken(stack[top].node);
                break;
            case 772:
    
                // Parenthesised expression with three symbols: opening token at top-2, inner
                // expression at top-1, closing token at top. The inner expression becomes the only
                // operand; the second operand is null.
                runner.node = nf.createCompoundExpression(EExpressionType.parenthesis_t, 
                                                                            (TExpression) stack[top-1].node, 
                                                                            null);
                // The span covers the parentheses, not just the inner expression. For (a + b) it
                // starts at the opening token and ends at the closing one.
                runner.node.setStartToken(stack[top-2].token);
                runner.node.setEndToken(stack[top].token);
                // Stores the closing token as the link token of the opening one, pairing the two
                // delimiters.
                stack[top-2].token.setLinkToken(stack[top].token);
                break;
            case 773:
    
                // Wraps a variable node, such as one built by rule 864 or 865, in a simple
                // expression.
                runner.node = nf.createSimpleExpression((THiveVariable) stack[top].node);
                runner.node.setStartToken(stack[top].node);
                runner.node.setEndToken(stack[top].node);
                break;
            case 774:
    
                // Only the name at top-2 goes into the expression. The two symbols after it are
                // not stored, but the span still runs to stack[top].node, so that entry must hold
                // a node.
                runner.node = nf.createSimpleExpression((TObjectName) stack[top-2].node);
                runner.node.setStartToken(stack[top-2].node);
                runner.node.setEndToken(stack[top].node);
                break;
            case 775:
    
                runner.passThrough(stack[top]);
                break;
            case 776:
    
                // Array access over four symbols: the base expression at top-3 is the left operand
                // and the index expression at top-1 is the right operand. There is no operator
                // token (null). Only the closing symbol's token is read from stack[top], and it
                // sets the end of the span.
                runner.node = nf.createNode(ENodeType.T_Expression.getId(), EExpressionType.array_access_expr_t, null, (TExpression) stack[top-3].node, (TExpression) stack[top-1].node);
                runner.node.setStartToken(stack[top-3].node);
                runner.node.setEndToken(stack[top].token);
                break;
            case 777:
    
                // Field access over three symbols: the base expression at top-2 is the left
                // operand, and the name list at top becomes the field list. The middle symbol is
                // not stored. The right operand stays null.
                runner.node = nf.createNode(ENodeType.T_Expression.getId(), EExpressionType.field_access_t, null, (TExpression) stack[top-2].node, null);
                ((TExpression)runner.node).setFieldList((TObjectNameList) stack[top].node);
                runner.node.setStartToken(stack[top-2].node);
                runner.node.setEndToken(stack[top].node);
                break;
            case 778:
    
                // Starts a name list from one name node. No start or end token is set on the list
                // here or when it grows.
                runner.node = (TObjectNameList) nf.createNode(ENodeType.T_ObjectNameList.getId(), (TObjectName) stack[top].node);
                break;
            case 779:
    
                // Starts a name list from a raw token, first wrapping it in an object name with
                // both leading arguments null.
                runner.node = (TObjectNameList) nf.createNode(ENodeType.T_ObjectNameList.getId(), nf.createObjectName(null, null, stack[top].token));
                break;
            case 780:
    
                ((TObjectNameList)(stack[top-2].node)).addObjectName((TObjectName) stack[top].node);
                runner.node = stack[top-2].node;
                break;
            case 781:
    
                ((TObjectNameList)(stack[top-2].node)).addObjectName(nf.createObjectName(null, null, stack[top].token));
                runner.node = stack[top-2].node;
                break;
            case 782:
    
                runner.passThrough(stack[top]);
                break;
            case 783:
    
                // Unary operators take the operator token from top-1 and the operand from top. The
                // left operand is null. For -5 the node is unary_minus_t, its right operand is 5,
                // and its span runs from the minus token to 5. Rules 784 and 785 differ only in
                // expression type.
                runner.node = nf.createNode(ENodeType.T_Expression.getId(), EExpressionType.unary_plus_t, stack[top-1].token, null, (TExpression) stack[top].node);
                runner.node.setStartToken(stack[top-1].token);
                runner.node.setEndToken(stack[top].node);
                break;
            case 784:
    
                runner.node = nf.createNode(ENodeType.T_Expression.getId(), EExpressionType.unary_minus_t, stack[top-1].token, null, (TExpression) stack[top].node);
                runner.node.setStartToken(stack[top-1].token);
                runner.node.setEndToken(stack[top].node);
                break;
            case 785:
    
                runner.node = nf.createNode(ENodeType.T_Expression.getId(), EExpressionType.unary_bitwise_not_t, stack[top-1].token, null, (TExpression) stack[top].node);
                runner.node.setStartToken(stack[top-1].token);
                runner.node.setEndToken(stack[top].node);
                break;
            case 786:
    
                runner.passThrough(stack[top]);
                break;
            case 787:
    
                // Null test over three symbols: the operand at top-2 becomes the left operand, and
                // the last token becomes both the operator token and the end of the span. The
                // middle symbol is not stored.
                runner.node = nf.createExpression(EExpressionType.null_t);
                ((TExpression)runner.node).setLeftOperand((TExpression) stack[top-2].node);
                ((TExpression)runner.node).setOperatorToken(stack[top].token);
                runner.node.setStartToken(stack[top-2].node);
                runner.node.setEndToken(stack[top].token);
                break;
            case 788:
    
                // Negated null test over four symbols: the operand moves to top-3, and the token
                // at top-1 is stored as the not token. The symbol at top-2 is not stored.
                runner.node = nf.createExpression(EExpressionType.null_t);
                ((TExpression)runner.node).setLeftOperand((TExpression) stack[top-3].node);
                ((TExpression)runner.node).setNotToken(stack[top-1].token);
                ((TExpression)runner.node).setOperatorToken(stack[top].token);
                runner.node.setStartToken(stack[top-3].node);
                runner.node.setEndToken(stack[top].token);
                break;
            case 789:
    
                runner.passThrough(stack[top]);
                break;
            case 790:
    
                // Binary nodes put the operator token at top-1 and the operands at top-2 (left)
                // and top (right). The span runs from the left operand to the right operand.
                runner.node = nf.createNode(ENodeType.T_Expression.getId(), EExpressionType.bitwise_exclusive_or_t, stack[top-1].token, (TExpression) stack[top-2].node, (TExpression) stack[top].node);
                runner.node.setStartToken(stack[top-2].node);
                runner.node.setEndToken(stack[top].node);
                break;
            case 791:
    
                runner.passThrough(stack[top]);
                break;
            case 792:
    
                // Multiplicative operators share the binary layout. For a * b the node is
                // arithmetic_times_t with left a, operator *, right b, spanning a to b.
                runner.node = nf.createNode(ENodeType.T_Expression.getId(), EExpressionType.arithmetic_times_t, stack[top-1].token, (TExpression) stack[top-2].node, (TExpression) stack[top].node);
                runner.node.setStartToken(stack[top-2].node);
                runner.node.setEndToken(stack[top].node);
                break;
            case 793:
    
                runner.node = nf.createNode(ENodeType.T_Expression.getId(), EExpressionType.arithmetic_divide_t, stack[top-1].token, (TExpression) stack[top-2].node, (TExpression) stack[top].node);
                runner.node.setStartToken(stack[top-2].node);
                runner.node.setEndToken(stack[top].node);
                break;
            case 794:
    
                runner.node = nf.createNode(ENodeType.T_Expression.getId(), EExpressionType.arithmetic_modulo_t, stack[top-1].token, (TExpression) stack[top-2].node, (TExpression) stack[top].node);
                runner.node.setStartToken(stack[top-2].node);
                runner.node.setEndToken(stack[top].node);
                break;
            case 795:
    
                // This rule yields arithmetic_divide_t, the same type as rule 793; the node
                // records whichever operator token the rule matched.
                runner.node = nf.createNode(ENodeType.T_Expression.getId(), EExpressionType.arithmetic_divide_t, stack[top-1].token, (TExpression) stack[top-2].node, (TExpression) stack[top].node);
                runner.node.setStartToken(stack[top-2].node);
                runner.node.setEndToken(stack[top].node);
                break;
            case 796:
    
                runner.passThrough(stack[top]);
                break;
            case 797:
    
                // Additive operators use the same layout as the multiplicative ones, with
                // arithmetic_plus_t or arithmetic_minus_t.
                runner.node = nf.createNode(ENodeType.T_Expression.getId(), EExpressionType.arithmetic_plus_t, stack[top-1].token, (TExpression) stack[top-2].node, (TExpression) stack[top].node);
                runner.node.setStartToken(stack[top-2].node);
                runner.node.setEndToken(stack[top].node);
                break;
            case 798:
    
                runner.node = nf.createNode(ENodeType.T_Expression.getId(), EExpressionType.arithmetic_minus_t, stack[top-1].token, (TExpression) stack[top-2].node, (TExpression) stack[top].node);
                runner.node.setStartToken(stack[top-2].node);
                runner.node.setEndToken(stack[top].node);
                break;
            case 799:
    
                runner.passThrough(stack[top]);
                break;
            case 800:
    
                // Logical AND is built with createExpression and separate setters rather than the
                // multi-argument createNode. The resulting operand and operator layout is the same
                // as in the binary cases above.
                runner.node = nf.createExpression(EExpressionType.logical_and_t);
                ((TExpression)runner.node).setLeftOperand((TExpression) stack[top-2].node);
                ((TExpression)runner.node).setRightOperand((TExpression) stack[top].node);
                ((TExpression)runner.node).setOperatorToken(stack[top-1].token);
                runner.node.setStartToken(stack[top-2].node);
                runner.node.setEndToken(stack[top].node);
                break;
            case 801:
    
                runner.passThrough(stack[top]);
                break;
            case 802:
    
                // Logical OR is built in the same way as the AND in rule 800.
                runner.node = nf.createExpression(EExpressionType.logical_or_t);
                ((TExpression)runner.node).setLeftOperand((TExpression) stack[top-2].node);
                ((TExpression)runner.node).setRightOperand((TExpression) stack[top].node);
                ((TExpression)runner.node).setOperatorToken(stack[top-1].token);
                runner.node.setStartToken(stack[top-2].node);
                runner.node.setEndToken(stack[top].node);
                break;
            case 803:
    
                runner.passThrough(stack[top]);
                break;
            case 804:
    
                // Rules 803 to 813 are plain pass-through rules with one symbol; no node or span
                // is created for them.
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
    
                runner.passThrough(stack[top]);
                break;
            case 812:
    
                runner.passThrough(stack[top]);
                break;
            case 813:
    
                runner.passThrough(stack[top]);
                break;
            case 814:
    
                // Pattern matching over three symbols: left at top-2, operator token at top-1,
                // pattern at top.
                runner.node = nf.createExpression(EExpressionType.pattern_matching_t);
                ((TExpression)runner.node).setLeftOperand((TExpression) stack[top-2].node);
                ((TExpression)runner.node).setRightOperand((TExpression) stack[top].node);
                ((TExpression)runner.node).setOperatorToken(stack[top-1].token);
                runner.node.setStartToken(stack[top-2].node);
                runner.node.setEndToken(stack[top].node);
                break;
            case 815:
    
                // Negated pattern match: with four symbols the operand moves to top-3, and the
                // token at top-2 is stored as the not token.
                runner.node = nf.createExpression(EExpressionType.pattern_matching_t);
                ((TExpression)runner.node).setLeftOperand((TExpression) stack[top-3].node);
                ((TExpression)runner.node).setRightOperand((TExpression) stack[top].node);
                ((TExpression)runner.node).setNotToken(stack[top-2].token);
                ((TExpression)runner.node).setOperatorToken(stack[top-1].token);
                runner.node.setStartToken(stack[top-3].node);
                runner.node.setEndToken(stack[top].node);
                break;
            case 816:
    
                // Comparisons store the middle token with setComparisonOperator, not
                // setOperatorToken as the logical cases do. For a = 1: left a, comparison operator
                // =, right 1.
                runner.node = nf.createExpression(EExpressionType.simple_comparison_t, 
                                                                            (TExpression) stack[top-2].node,
                                                                            (TExpression) stack[top].node);
                ((TExpression) runner.node).setComparisonOperator(stack[top-1].token);
                runner.node.setStartToken(stack[top-2].node);
                runner.node.setEndToken(stack[top].node);
                break;
            case 817:
    
                // Negated membership test over four symbols: tested expression at top-3, not token
                // at top-2, operator token at top-1, and the right-hand side at top. That
                // right-hand side can be a list or a subquery expression, like those built by
                // rules 823 and 824.
                runner.node = nf.createExpression(EExpressionType.in_t);
                ((TExpression) runner.node).setLeftOperand((TExpression) stack[top-3].node);
                ((TExpression) runner.node).setRightOperand((TExpression) stack[top].node);
                ((TExpression)runner.node).setNotToken(stack[top-2].token);
                ((TExpression) runner.node).setOperatorToken(stack[top-1].token);
                runner.node.setStartToken(stack[top-3].node);
                runner.node.setEndToken(stack[top].node);
                break;
            case 818:
    
                // Membership test without negation: three symbols and no not token.
                runner.node = nf.createExpression(EExpressionType.in_t);
                ((TExpression) runner.node).setLeftOperand((TExpression) stack[top-2].node);
                ((TExpression) runner.node).setRightOperand((TExpression) stack[top].node);
                ((TExpression) runner.node).setOperatorToken(stack[top-1].token);
                runner.node.setStartToken(stack[top-2].node);
                runner.node.setEndToken(stack[top].node);
                break;
            case 819:
    
                // Negated range test over six symbols. For x NOT BETWEEN 1 AND 5: betweenOperand x
                // (top-5), not token (top-4), operator (top-3), left operand 1 (top-2), right
                // operand 5 (top). The symbol at top-1 is not stored.
                runner.node = nf.createExpression(EExpressionType.between_t);
                ((TExpression)runner.node).setBetweenOperand((TExpression) stack[top-5].node);
                ((TExpression)runner.node).setLeftOperand((TExpression) stack[top-2].node);
                ((TExpression)runner.node).setRightOperand((TExpression) stack[top].node);
                ((TExpression)runner.node).setNotToken(stack[top-4].token);
                ((TExpression) runner.node).setOperatorToken(stack[top-3].token);
                runner.node.setStartToken(stack[top-5].node);
                runner.node.setEndToken(stack[top].node);
                break;
            case 820:
    
                // Range test without negation: five symbols, with the tested expression at top-4
                // and no not token.
                runner.node = nf.createExpression(EExpressionType.between_t);
                ((TExpression)runner.node).setBetweenOperand((TExpression) stack[top-4].node);
                ((TExpression)runner.node).setLeftOperand((TExpression) stack[top-2].node);
                ((TExpression)runner.node).setRightOperand((TExpression) stack[top].node);
                ((TExpression) runner.node).setOperatorToken(stack[top-3].token);
                runner.node.setStartToken(stack[top-4].node);
                runner.node.setEndToken(stack[top].node);
                break;
            case 821:
    
                // No new node is made: the query node inside the parentheses is reused. Its span
                // is widened to the parentheses and the two parenthesis tokens are linked. Its
                // parenthesis count goes up by one each time this rule reduces it. The cast
                // requires a TSelectSqlNode at top-1.
                runner.node = stack[top-1].node;
                runner.node.setStartToken(stack[top-2].token);
                runner.node.setEndToken(stack[top].token);
                stack[top-2].token.setLinkToken(stack[top].token);
                ((TSelectSqlNode)runner.node).incParenthesisCount();
                break;
            case 822:
    
                // Same handling as rule 821 for a second grammar form of a parenthesised query.
                runner.node = stack[top-1].node;
                runner.node.setStartToken(stack[top-2].token);
                runner.node.setEndToken(stack[top].token);
                stack[top-2].token.setLinkToken(stack[top].token);
                ((TSelectSqlNode)runner.node).incParenthesisCount();
                break;
            case 823:
    
                // List expression: the node at top-1 is passed uncast as the left operand of a
                // list_t expression. The span covers the surrounding delimiters. Unlike rules 772
                // and 821, the delimiter tokens are not linked.
                runner.node = nf.createNode(ENodeType.T_Expression.getId(), EExpressionType.list_t, null, stack[top-1].node, null);
                runner.node.setStartToken(stack[top-2].token);
                runner.node.setEndToken(stack[top].token);
                break;
            case 824:
    
                // A query node becomes a subquery_t expression with the same span.
                runner.node = nf.createExpression(EExpressionType.subquery_t);
                ((TExpression) runner.node).setSubQueryNode((TSelectSqlNode) stack[top].node);
                runner.node.setStartToken(stack[top].node);
                runner.node.setEndToken(stack[top].node);
                break;
            case 825:
    
                runner.passThrough(stack[top]);
                break;
            case 826:
    
                // Logical NOT stores its operand as the right operand and leaves the left operand
                // unset. The span starts at the operator token at top-1. Rule 827 is identical.
                runner.node = nf.createExpression(EExpressionType.logical_not_t);
                ((TExpression)runner.node).setRightOperand((TExpression) stack[top].node);
                ((TExpression)runner.node).setOperatorToken(stack[top-1].token);
                runner.node.setStartToken(stack[top-1].token);
                runner.node.setEndToken(stack[top].node);
                break;
            case 827:
    
                runner.node = nf.createExpression(EExpressionType.logical_not_t);
                ((TExpression)runner.node).setRightOperand((TExpression) stack[top].node);
                ((TExpression)runner.node).setOperatorToken(stack[top-1].token);
                runner.node.setStartToken(stack[top-1].token);
                runner.node.setEndToken(stack[top].node);
                break;
            case 828:
    
                runner.passThrough(stack[top]);
                break;
            case 829:
    
                // Rules 829/830 and 832/833 repeat the AND and OR construction of rules 800 and
                // 802.
                runner.node = nf.createExpression(EExpressionType.logical_and_t);
                ((TExpression)runner.node).setLeftOperand((TExpression) stack[top-2].node);
                ((TExpression)runner.node).setRightOperand((TExpression) stack[top].node);
                ((TExpression)runner.node).setOperatorToken(stack[top-1].token);
                runner.node.setStartToken(stack[top-2].node);
                runner.node.setEndToken(stack[top].node);
                break;
            case 830:
    
                runner.node = nf.createExpression(EExpressionType.logical_and_t);
                ((TExpression)runner.node).setLeftOperand((TExpression) stack[top-2].node);
                ((TExpression)runner.node).setRightOperand((TExpression) stack[top].node);
                ((TExpression)runner.node).setOperatorToken(stack[top-1].token);
                runner.node.setStartToken(stack[top-2].node);
                runner.node.setEndToken(stack[top].node);
                break;
            case 831:
    
                runner.passThrough(stack[top]);
                break;
            case 832:
    
                runner.node = nf.createExpression(EExpressionType.logical_or_t);
                ((TExpression)runner.node).setLeftOperand((TExpression) stack[top-2].node);
                ((TExpression)runner.node).setRightOperand((TExpression) stack[top].node);
                ((TExpression)runner.node).setOperatorToken(stack[top-1].token);
                runner.node.setStartToken(stack[top-2].node);
                runner.node.setEndToken(stack[top].node);
                break;
            case 833:
    
                runner.node = nf.createExpression(EExpressionType.logical_or_t);
                ((TExpression)runner.node).setLeftOperand((TExpression) stack[top-2].node);
                ((TExpression)runner.node).setRightOperand((TExpression) stack[top].node);
                ((TExpression)runner.node).setOperatorToken(stack[top-1].token);
                runner.node.setStartToken(stack[top-2].node);
                runner.node.setEndToken(stack[top].node);
                break;
            case 834:
    
                runner.passThrough(stack[top]);
                break;
            case 835:
    
                runner.passThrough(stack[top]);
                break;
            case 836:
    
                // A from-table built from a bare name, spanning only that name.
                runner.node = nf.createNode(ENodeType.T_FromTable.getId(), (TObjectName) stack[top].node);
                runner.node.setStartToken(stack[top].node);
                runner.node.setEndToken(stack[top].node);
                break;
            case 837:
    
                // A from-table with a partition clause: the name at top-1 builds the table, and
                // the clause at top is attached and marks the end of the span. Both casts must
                // succeed or the reduction throws.
                runner.node = nf.createNode(ENodeType.T_FromTable.getId(), (TObjectName) stack[top-1].node);
                ((TFromTable)runner.node).setPartitionExtensionClause((TPartitionExtensionClause) stack[top].node);
                runner.node.setStartToken(stack[top-1].node);
                runner.node.setEndToken(stack[top].node);
                break;
            case 838:
    
                // Starts a partition node list from one clause.
                runner.node = nf.createPTNodeList((TPartitionExtensionClause) stack[top].node);
                break;
            case 839:
    
                ((TPTNodeList<TPartitionExtensionClause>)stack[top-1].node).addNode((TPartitionExtensionClause) stack[top].node);
                runner.node = stack[top-1].node;
                break;
            case 840:
    
                runner.passThrough(stack[top]);
                break;
            case 841:
    
                 // Empty alternative: the rule's value is a null node.
                 runner.node = null; 
                break;
            case 842:
    
                // A partition clause wraps the node at top-1. Its span runs from the token at
                // top-3 to the token at top, so the symbol at top-2 is covered but not stored.
                runner.node = nf.createNode(ENodeType.T_PartitionExtensionClause.getId(), stack[top-1].node);
                runner.node.setStartToken(stack[top-3].token);
                runner.node.setEndToken(stack[top].token);
                break;
            case 843:
    
                // Starts an expression list. Rule 844 appends to it in place, skipping the
                // separator at top-1.
                runner.node = (TExpressionList) nf.createNode(ENodeType.T_ExpressionList.getId(), (TExpression) stack[top].node);
                break;
            case 844:
    
                ((TExpressionList)stack[top-2].node).addExpression( (TExpression) stack[top].node);
                runner.node = stack[top-2].node;
                break;
            case 845:
    
                // A bare name inside this list becomes a simple expression without a value.
                runner.node = nf.createSimpleExpression((TObjectName) stack[top].node);
                runner.node.setStartToken(stack[top].node);
                runner.node.setEndToken(stack[top].node);
                break;
            case 846:
    
                // Name-and-value pair: both sides are wrapped in new simple expressions and joined
                // as assignment_t. For p = 1, the left side is p, the right side is 1 and the
                // comparison operator is =. The right-hand cast needs a TConstant at top.
                runner.node = nf.createExpression(EExpressionType.assignment_t, 
                                                nf.createSimpleExpression((TObjectName) stack[top-2].node), 
                                                (TExpression) nf.createSimpleExpression((TConstant) stack[top].node));
                ((TExpression) runner.node).setComparisonOperator(stack[top-1].token);
                runner.node.setStartToken(stack[top-2].node);
                runner.node.setEndToken(stack[top].node);
                break;
            case 847:
    
                // Starts a second partition-list form whose items are separated by a symbol at
                // top-1.
                runner.node = nf.createPTNodeList((TPartitionExtensionClause) stack[top].node);
                break;
            case 848:
    
                ((TPTNodeList<TPartitionExtensionClause>)stack[top-2].node).addNode((TPartitionExtensionClause) stack[top].node);
                runner.node = stack[top-2].node;
                break;
            case 849:
    
                // Same four-symbol clause construction as rule 842.
                runner.node = nf.createNode(ENodeType.T_PartitionExtensionClause.getId(), stack[top-1].node);
                runner.node.setStartToken(stack[top-3].token);
                runner.node.setEndToken(stack[top].token);
                break;
            case 850:
    
                // Rules 850 and 851 build and extend an expression list the same way as rules 843
                // and 844.
                runner.node = (TExpressionList) nf.createNode(ENodeType.T_ExpressionList.getId(), (TExpression) stack[top].node);
                break;
            case 851:
    
                ((TExpressionList)stack[top-2].node).addExpression( (TExpression) stack[top].node);
                runner.node = stack[top-2].node;
                break;
            case 852:
    
                // Same pair shape as rule 846, but joined as simple_comparison_t instead of
                // assignment_t.
                runner.node = nf.createExpression(EExpressionType.simple_comparison_t, 
                                                nf.createSimpleExpression((TObjectName) stack[top-2].node), 
                                                (TExpression) nf.createSimpleExpression((TConstant) stack[top].node));
                ((TExpression) runner.node).setComparisonOperator(stack[top-1].token);
                runner.node.setStartToken(stack[top-2].node);
                runner.node.setEndToken(stack[top].node);
                break;
            case 853:
    
                // Rules 853 to 858 pass their single symbol through unchanged.
                runner.passThrough(stack[top]);
                break;
            case 854:
    
                runner.passThrough(stack[top]);
                break;
            case 855:
    
                runner.passThrough(stack[top]);
                break;
            case 856:
    
                runner.passThrough(stack[top]);
                break;
            case 857:
    
                runner.passThrough(stack[top]);
                break;
            case 858:
    
                runner.passThrough(stack[top]);
                break;
            case 859:
    
                // A one-part object name: the token goes in the last argument, and the first two
                // arguments are null. Rules 860, 862 and 863 do the same.
                runner.node = nf.createObjectName(null, null, stack[top].token);
                break;
            case 860:
    
                runner.node = nf.createObjectName(null, null, stack[top].token);
                break;
            case 861:
    
                runner.passThrough(stack[top]);
                break;
            case 862:
    
                runner.node = nf.createObjectName(null, null, stack[top].token);
                break;
            case 863:
    
                runner.node = nf.createObjectName(null, null, stack[top].token);
                break;
            case 864:
    
                // Variable node built from the nodes at top-3 and top-1 across six symbols. The
                // span runs from the token at top-5 to the token at top, and the other tokens are
                // not stored. Rule 865 is identical.
                runner.node = nf.createNode(ENodeType.T_HiveVariable.getId(), stack[top-3].node, stack[top-1].node);
                runner.node.setStartToken(stack[top-5].token);
                runner.node.setEndToken(stack[top].token);
                break;
            case 865:
    
                runner.node = nf.createNode(ENodeType.T_HiveVariable.getId(), stack[top-3].node, stack[top-1].node);
                runner.node.setStartToken(stack[top-5].token);
                runner.node.setEndToken(stack[top].token);
                break;
            case 866:
    
                // From here to the end, rules 866 to 909 are all pass-through rules with one
                // symbol.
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
    
                // Rule 909 is the highest number handled in this switch.
                runner.passThrough(stack[top]);
                break;
        }
    }
    
}
