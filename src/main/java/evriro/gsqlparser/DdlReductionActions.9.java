/*
 * Builds parse-tree values for grammar rules 939 through 1075 of a shift-reduce parser. Each time
 * a rule is reduced, reduce picks that rule's action by its number and reads the rule's symbols
 * from stack, where stack[top] is the rightmost symbol and stack[top-k] lies k entries below it.
 * It stores the result in runner.node or, for expression lists, in runner.list. Most actions ask
 * nf for a node: a T_Dummy placeholder that records only a start and end token, a type name, or a
 * TExpression whose operands are nodes taken from the stack. The rest hand the top entry to
 * runner.passThrough, set a null result, or grow a list in place. Every action reads entries at
 * fixed offsets, so each one relies on its rule laying out the stack exactly as those offsets
 * assume.
 */
package evriro.gsqlparser;

import evriro.gsqlparser.nodes.ENodeType;
import evriro.gsqlparser.nodes.TExpression;
import evriro.gsqlparser.nodes.TExpressionList;
import evriro.gsqlparser.nodes.TSelectSqlNode;
import evriro.gsqlparser.nodes.TTypeName;

/**
 * Reduction actions for rules 939-1075.
 *
 * <p>Covers dummy reductions, typename, expressions, predicates.
 */
class DdlReductionActions extends TCustomParser {

    // Runs the semantic action of the given grammar rule on the value stack.
    private void reduce(int rule) {
        // Each case writes its result to runner and returns nothing; stack and top are only read
        // here and never changed.
        switch (rule) {
        // Rules 939 to 971 and 974 to 1016 build T_Dummy nodes. No node from the stack is attached
        // to them, so such a node carries nothing but the token span it covers.
        case 939:
         {
        // The factory gets only the node type id, so the returned node has no operands; the start
        // and end tokens set next are all it holds.
        runner.node = nf.createNode(ENodeType.T_Dummy.getId());
        // Starting two entries below the top makes the span cover the three topmost stack entries.
        // For example, with top at 12 the span runs from stack[10].token to stack[12].token.
        runner.node.setStartToken(stack[top-2].token);
        runner.node.setEndToken(stack[top].token);
        } break;
        case 940:
         {
        runner.node = nf.createNode(ENodeType.T_Dummy.getId());
        // Here the start is five entries below the top, so the span covers six entries; with top
        // at 12 it runs from stack[7].token to stack[12].token. Every other rule in this range
        // that uses top-5 repeats this layout.
        runner.node.setStartToken(stack[top-5].token);
        runner.node.setEndToken(stack[top].token);
        } break;
        case 941:
         {
        runner.node = nf.createNode(ENodeType.T_Dummy.getId());
        runner.node.setStartToken(stack[top-2].token);
        runner.node.setEndToken(stack[top].token);
        } break;
        case 942:
         {
        runner.node = nf.createNode(ENodeType.T_Dummy.getId());
        runner.node.setStartToken(stack[top-2].token);
        runner.node.setEndToken(stack[top].token);
        } break;
        case 943:
         {
        runner.node = nf.createNode(ENodeType.T_Dummy.getId());
        runner.node.setStartToken(stack[top-5].token);
        runner.node.setEndToken(stack[top].token);
        } break;
        case 944:
         {
        runner.node = nf.createNode(ENodeType.T_Dummy.getId());
        runner.node.setStartToken(stack[top-2].token);
        runner.node.setEndToken(stack[top].token);
        } break;
        case 945:
         {
        runner.node = nf.createNode(ENodeType.T_Dummy.getId());
        runner.node.setStartToken(stack[top-5].token);
        runner.node.setEndToken(stack[top].token);
        } break;
        case 946:
         {
        runner.node = nf.createNode(ENodeType.T_Dummy.getId());
        runner.node.setStartToken(stack[top-2].token);
        runner.node.setEndToken(stack[top].token);
        } break;
        case 947:
         {
        runner.node = nf.createNode(ENodeType.T_Dummy.getId());
        runner.node.setStartToken(stack[top-2].token);
        runner.node.setEndToken(stack[top].token);
        } break;
        case 948:
         {
        runner.node = nf.createNode(ENodeType.T_Dummy.getId());
        runner.node.setStartToken(stack[top-2].token);
        runner.node.setEndToken(stack[top].token);
        } break;
        case 949:
         {
        runner.node = nf.createNode(ENodeType.T_Dummy.getId());
        runner.node.setStartToken(stack[top-5].token);
        runner.node.setEndToken(stack[top].token);
        } break;
        case 950:
         {
        runner.node = nf.createNode(ENodeType.T_Dummy.getId());
        runner.node.setStartToken(stack[top-5].token);
        runner.node.setEndToken(stack[top].token);
        } break;
        case 951:
         {
        runner.node = nf.createNode(ENodeType.T_Dummy.getId());
        runner.node.setStartToken(stack[top-5].token);
        runner.node.setEndToken(stack[top].token);
        } break;
        case 952:
         {
        runner.node = nf.createNode(ENodeType.T_Dummy.getId());
        runner.node.setStartToken(stack[top-5].token);
        runner.node.setEndToken(stack[top].token);
        } break;
        case 953:
         {
        runner.node = nf.createNode(ENodeType.T_Dummy.getId());
        runner.node.setStartToken(stack[top-5].token);
        runner.node.setEndToken(stack[top].token);
        } break;
        case 954:
         {
        runner.node = nf.createNode(ENodeType.T_Dummy.getId());
        // Rules 954, 959, 963, 966 and 968 start eight entries below the top and span nine
        // entries; with top at 20 that is stack[12] through stack[20].
        runner.node.setStartToken(stack[top-8].token);
        runner.node.setEndToken(stack[top].token);
        } break;
        case 955:
         {
        runner.node = nf.createNode(ENodeType.T_Dummy.getId());
        runner.node.setStartToken(stack[top-5].token);
        runner.node.setEndToken(stack[top].token);
        } break;
        case 956:
         {
        runner.node = nf.createNode(ENodeType.T_Dummy.getId());
        runner.node.setStartToken(stack[top-5].token);
        runner.node.setEndToken(stack[top].token);
        } break;
        case 957:
         {
        runner.node = nf.createNode(ENodeType.T_Dummy.getId());
        runner.node.setStartToken(stack[top-5].token);
        runner.node.setEndToken(stack[top].token);
        } break;
        case 958:
         {
        runner.node = nf.createNode(ENodeType.T_Dummy.getId());
        runner.node.setStartToken(stack[top-5].token);
        runner.node.setEndToken(stack[top].token);
        } break;
        case 959:
         {
        runner.node = nf.createNode(ENodeType.T_Dummy.getId());
        runner.node.setStartToken(stack[top-8].token);
        runner.node.setEndToken(stack[top].token);
        } break;
        case 960:
         {
        runner.node = nf.createNode(ENodeType.T_Dummy.getId());
        runner.node.setStartToken(stack[top-5].token);
        runner.node.setEndToken(stack[top].token);
        } break;
        case 961:
         {
        runner.node = nf.createNode(ENodeType.T_Dummy.getId());
        runner.node.setStartToken(stack[top-5].token);
        runner.node.setEndToken(stack[top].token);
        } break;
        case 962:
         {
        runner.node = nf.createNode(ENodeType.T_Dummy.getId());
        runner.node.setStartToken(stack[top-5].token);
        runner.node.setEndToken(stack[top].token);
        } break;
        case 963:
         {
        runner.node = nf.createNode(ENodeType.T_Dummy.getId());
        runner.node.setStartToken(stack[top-8].token);
        runner.node.setEndToken(stack[top].token);
        } break;
        case 964:
         {
        runner.node = nf.createNode(ENodeType.T_Dummy.getId());
        runner.node.setStartToken(stack[top-5].token);
        runner.node.setEndToken(stack[top].token);
        } break;
        case 965:
         {
        runner.node = nf.createNode(ENodeType.T_Dummy.getId());
        runner.node.setStartToken(stack[top-5].token);
        runner.node.setEndToken(stack[top].token);
        } break;
        case 966:
         {
        runner.node = nf.createNode(ENodeType.T_Dummy.getId());
        runner.node.setStartToken(stack[top-8].token);
        runner.node.setEndToken(stack[top].token);
        } break;
        case 967:
         {
        runner.node = nf.createNode(ENodeType.T_Dummy.getId());
        runner.node.setStartToken(stack[top-5].token);
        runner.node.setEndToken(stack[top].token);
        } break;
        case 968:
         {
        runner.node = nf.createNode(ENodeType.T_Dummy.getId());
        runner.node.setStartToken(stack[top-8].token);
        runner.node.setEndToken(stack[top].token);
        } break;
        case 969:
         {
        runner.node = nf.createNode(ENodeType.T_Dummy.getId());
        runner.node.setStartToken(stack[top-5].token);
        runner.node.setEndToken(stack[top].token);
        } break;
        case 970:
         {
        runner.node = nf.createNode(ENodeType.T_Dummy.getId());
        runner.node.setStartToken(stack[top-5].token);
        runner.node.setEndToken(stack[top].token);
        } break;
        case 971:
         {
        runner.node = nf.createNode(ENodeType.T_Dummy.getId());
        runner.node.setStartToken(stack[top-5].token);
        runner.node.setEndToken(stack[top].token);
        } break;
        // Rule 972 creates no node and sets no span; the top stack entry is handed to
        // runner.passThrough, which produces this rule's result.
        case 972:
         runner.passThrough(stack[top]);
                break;
        // Rule 973 sets a null result without reading the stack, so any action that later takes
        // this symbol's node must allow for null rather than call methods on it.
        case 973:
        runner.node = null;
                break;
        // Rules 974 to 1008 repeat the T_Dummy pattern with three-entry spans (top-2) or six-entry
        // spans (top-5). The six-entry rules are 981, 988, 994, 999, 1003, 1006 and 1008.
        case 974:
         {
        runner.node = nf.createNode(ENodeType.T_Dummy.getId());
        runner.node.setStartToken(stack[top-2].token);
        runner.node.setEndToken(stack[top].token);
        } break;
        case 975:
         {
        runner.node = nf.createNode(ENodeType.T_Dummy.getId());
        runner.node.setStartToken(stack[top-2].token);
        runner.node.setEndToken(stack[top].token);
        } break;
        case 976:
         {
        runner.node = nf.createNode(ENodeType.T_Dummy.getId());
        runner.node.setStartToken(stack[top-2].token);
        runner.node.setEndToken(stack[top].token);
        } break;
        case 977:
         {
        runner.node = nf.createNode(ENodeType.T_Dummy.getId());
        runner.node.setStartToken(stack[top-2].token);
        runner.node.setEndToken(stack[top].token);
        } break;
        case 978:
         {
        runner.node = nf.createNode(ENodeType.T_Dummy.getId());
        runner.node.setStartToken(stack[top-2].token);
        runner.node.setEndToken(stack[top].token);
        } break;
        case 979:
         {
        runner.node = nf.createNode(ENodeType.T_Dummy.getId());
        runner.node.setStartToken(stack[top-2].token);
        runner.node.setEndToken(stack[top].token);
        } break;
        case 980:
         {
        runner.node = nf.createNode(ENodeType.T_Dummy.getId());
        runner.node.setStartToken(stack[top-2].token);
        runner.node.setEndToken(stack[top].token);
        } break;
        case 981:
         {
        runner.node = nf.createNode(ENodeType.T_Dummy.getId());
        runner.node.setStartToken(stack[top-5].token);
        runner.node.setEndToken(stack[top].token);
        } break;
        case 982:
         {
        runner.node = nf.createNode(ENodeType.T_Dummy.getId());
        runner.node.setStartToken(stack[top-2].token);
        runner.node.setEndToken(stack[top].token);
        } break;
        case 983:
         {
        runner.node = nf.createNode(ENodeType.T_Dummy.getId());
        runner.node.setStartToken(stack[top-2].token);
        runner.node.setEndToken(stack[top].token);
        } break;
        case 984:
         {
        runner.node = nf.createNode(ENodeType.T_Dummy.getId());
        runner.node.setStartToken(stack[top-2].token);
        runner.node.setEndToken(stack[top].token);
        } break;
        case 985:
         {
        runner.node = nf.createNode(ENodeType.T_Dummy.getId());
        runner.node.setStartToken(stack[top-2].token);
        runner.node.setEndToken(stack[top].token);
        } break;
        case 986:
         {
        runner.node = nf.createNode(ENodeType.T_Dummy.getId());
        runner.node.setStartToken(stack[top-2].token);
        runner.node.setEndToken(stack[top].token);
        } break;
        case 987:
         {
        runner.node = nf.createNode(ENodeType.T_Dummy.getId());
        runner.node.setStartToken(stack[top-2].token);
        runner.node.setEndToken(stack[top].token);
        } break;
        case 988:
         {
        runner.node = nf.createNode(ENodeType.T_Dummy.getId());
        runner.node.setStartToken(stack[top-5].token);
        runner.node.setEndToken(stack[top].token);
        } break;
        case 989:
         {
        runner.node = nf.createNode(ENodeType.T_Dummy.getId());
        runner.node.setStartToken(stack[top-2].token);
        runner.node.setEndToken(stack[top].token);
        } break;
        case 990:
         {
        runner.node = nf.createNode(ENodeType.T_Dummy.getId());
        runner.node.setStartToken(stack[top-2].token);
        runner.node.setEndToken(stack[top].token);
        } break;
        case 991:
         {
        runner.node = nf.createNode(ENodeType.T_Dummy.getId());
        runner.node.setStartToken(stack[top-2].token);
        runner.node.setEndToken(stack[top].token);
        } break;
        case 992:
         {
        runner.node = nf.createNode(ENodeType.T_Dummy.getId());
        runner.node.setStartToken(stack[top-2].token);
        runner.node.setEndToken(stack[top].token);
        } break;
        case 993:
         {
        runner.node = nf.createNode(ENodeType.T_Dummy.getId());
        runner.node.setStartToken(stack[top-2].token);
        runner.node.setEndToken(stack[top].token);
        } break;
        case 994:
         {
        runner.node = nf.createNode(ENodeType.T_Dummy.getId());
        runner.node.setStartToken(stack[top-5].token);
        runner.node.setEndToken(stack[top].token);
        } break;
        case 995:
         {
        runner.node = nf.createNode(ENodeType.T_Dummy.getId());
        runner.node.setStartToken(stack[top-2].token);
        runner.node.setEndToken(stack[top].token);
        } break;
        case 996:
         {
        runner.node = nf.createNode(ENodeType.T_Dummy.getId());
        runner.node.setStartToken(stack[top-2].token);
        runner.node.setEndToken(stack[top].token);
        } break;
        case 997:
         {
        runner.node = nf.createNode(ENodeType.T_Dummy.getId());
        runner.node.setStartToken(stack[top-2].token);
        runner.node.setEndToken(stack[top].token);
        } break;
        case 998:
         {
        runner.node = nf.createNode(ENodeType.T_Dummy.getId());
        runner.node.setStartToken(stack[top-2].token);
        runner.node.setEndToken(stack[top].token);
        } break;
        case 999:
         {
        runner.node = nf.createNode(ENodeType.T_Dummy.getId());
        runner.node.setStartToken(stack[top-5].token);
        runner.node.setEndToken(stack[top].token);
        } break;
        case 1000:
         {
        runner.node = nf.createNode(ENodeType.T_Dummy.getId());
        runner.node.setStartToken(stack[top-2].token);
        runner.node.setEndToken(stack[top].token);
        } break;
        case 1001:
         {
        runner.node = nf.createNode(ENodeType.T_Dummy.getId());
        runner.node.setStartToken(stack[top-2].token);
        runner.node.setEndToken(stack[top].token);
        } break;
        case 1002:
         {
        runner.node = nf.createNode(ENodeType.T_Dummy.getId());
        runner.node.setStartToken(stack[top-2].token);
        runner.node.setEndToken(stack[top].token);
        } break;
        case 1003:
         {
        runner.node = nf.createNode(ENodeType.T_Dummy.getId());
        runner.node.setStartToken(stack[top-5].token);
        runner.node.setEndToken(stack[top].token);
        } break;
        case 1004:
         {
        runner.node = nf.createNode(ENodeType.T_Dummy.getId());
        runner.node.setStartToken(stack[top-2].token);
        runner.node.setEndToken(stack[top].token);
        } break;
        case 1005:
         {
        runner.node = nf.createNode(ENodeType.T_Dummy.getId());
        runner.node.setStartToken(stack[top-2].token);
        runner.node.setEndToken(stack[top].token);
        } break;
        case 1006:
         {
        runner.node = nf.createNode(ENodeType.T_Dummy.getId());
        runner.node.setStartToken(stack[top-5].token);
        runner.node.setEndToken(stack[top].token);
        } break;
        case 1007:
         {
        runner.node = nf.createNode(ENodeType.T_Dummy.getId());
        runner.node.setStartToken(stack[top-2].token);
        runner.node.setEndToken(stack[top].token);
        } break;
        case 1008:
         {
        runner.node = nf.createNode(ENodeType.T_Dummy.getId());
        runner.node.setStartToken(stack[top-5].token);
        runner.node.setEndToken(stack[top].token);
        } break;
        // Rules 1009 and 1010 hand the top entry to runner.passThrough, the same way rule 972
        // does.
        case 1009:
         runner.passThrough(stack[top]);
                break;
        case 1010:
         runner.passThrough(stack[top]);
                break;
        // Rule 1011 reduces one token to a type-name node of data type blob_t.
        case 1011:
     {

         // The factory gets the T_Typename id together with a data type. The result is cast to
         // TTypeName to call setType, so nf must return a TTypeName for this id or the cast throws
         // ClassCastException.
         runner.node = nf.createNode(ENodeType.T_Typename.getId(),
                 EDataType.blob_t);

         ((TTypeName)runner.node).setType(76);
         // Start and end both come from stack[top].token, so the span is exactly the one token
         // this rule consumes.
         runner.node.setStartToken(stack[top].token);
         runner.node.setEndToken(stack[top].token);

         } break;
        // Rule 1012 follows the same one-token layout as 1011, with clob_t.
        case 1012:
     {

         runner.node = nf.createNode(ENodeType.T_Typename.getId(),
                 EDataType.clob_t);

         ((TTypeName)runner.node).setType(77);
         runner.node.setStartToken(stack[top].token);
         runner.node.setEndToken(stack[top].token);

         } break;
        // Rules 1013 and 1014 read two entries: a token at top-1 that begins the span, and a node
        // at top that ends it.
        case 1013:
     {

         runner.node = nf.createNode(ENodeType.T_Typename.getId(),
                 EDataType.text_t);

         ((TTypeName)runner.node).setType(77);
         // The end token is set twice in a row: first to the same token as the start, then, on the
         // call below, from the node at stack[top]. The node call runs last.
         runner.node.setStartToken(stack[top-1].token);
        runner.node.setEndToken(stack[top-1].token);

         // This overload takes a node rather than a token, so stack[top] must hold a node for this
         // rule.
         runner.node.setEndToken(stack[top].node);

         } break;
        case 1014:
     {

         runner.node = nf.createNode(ENodeType.T_Typename.getId(),
                 EDataType.byte_t);

         ((TTypeName)runner.node).setType(77);
         runner.node.setStartToken(stack[top-1].token);
        runner.node.setEndToken(stack[top-1].token);

         runner.node.setEndToken(stack[top].node);

         } break;
        // Rules 1015 and 1016 build T_Dummy nodes over the top two entries, from
        // stack[top-1].token to stack[top].token.
        case 1015:
         {
        runner.node = nf.createNode(ENodeType.T_Dummy.getId());
        runner.node.setStartToken(stack[top-1].token);
        runner.node.setEndToken(stack[top].token);
        } break;
        case 1016:
         {
        runner.node = nf.createNode(ENodeType.T_Dummy.getId());
        runner.node.setStartToken(stack[top-1].token);
        runner.node.setEndToken(stack[top].token);
        } break;
        // Rule 1017, like 973, produces a null node without touching the stack.
        case 1017:
        runner.node = null;
                break;
        // Rule 1018 appends to an expression list that already sits lower on the stack. The list
        // is at top-2 and the new expression at top; the entry at top-1 is not read. For example,
        // if stack[top-2].list holds [a] and stack[top].node is b, that same list object becomes
        // [a, b].
        case 1018:
     {
        ((TExpressionList)stack[top-2].list).addExpression((TExpression)stack[top].node);
        // runner.list is set to the very list that was just extended, so a long list grows in
        // place over repeated reductions. stack[top-2].list must be a non-null TExpressionList, or
        // the append above throws.
        runner.list = stack[top-2].list;
    }
                break;
        // Rule 1019 does the same append as 1018, with the same offsets.
        case 1019:
     {
        ((TExpressionList)stack[top-2].list).addExpression((TExpression)stack[top].node);
        runner.list = stack[top-2].list;
    }
                break;
        // Rule 1020 starts a list: a new TExpressionList is built around the single expression at
        // stack[top]. This gives a one-element list of the type that 1018 and 1019 expect to find
        // at top-2.
        case 1020:
     {
        // The result goes into runner.list rather than runner.node, which is where 1018 and 1019
        // read it from.
        runner.list = (TExpressionList) nf.createNode(ENodeType.T_ExpressionList.getId(),
                (TExpression) stack[top].node);

    } break;
        // Rules 1021 to 1039 build no node; each hands the top entry to runner.passThrough.
        case 1021:
     runner.passThrough(stack[top]);
                break;
        case 1022:
     runner.passThrough(stack[top]);
                break;
        case 1023:
     runner.passThrough(stack[top]);
                break;
        case 1024:
     runner.passThrough(stack[top]);
                break;
        case 1025:
     runner.passThrough(stack[top]);
                break;
        case 1026:
     runner.passThrough(stack[top]);
                break;
        case 1027:
     runner.passThrough(stack[top]);
                break;
        case 1028:
     runner.passThrough(stack[top]);
                break;
        case 1029:
     runner.passThrough(stack[top]);
                break;
        case 1030:
     runner.passThrough(stack[top]);
                break;
        case 1031:
     runner.passThrough(stack[top]);
                break;
        case 1032:
     runner.passThrough(stack[top]);
                break;
        case 1033:
     runner.passThrough(stack[top]);
                break;
        case 1034:
     runner.passThrough(stack[top]);
                break;
        case 1035:
     runner.passThrough(stack[top]);
                break;
        case 1036:
     runner.passThrough(stack[top]);
                break;
        case 1037:
     runner.passThrough(stack[top]);
                break;
        case 1038:
     runner.passThrough(stack[top]);
                break;
        case 1039:
     runner.passThrough(stack[top]);
                break;
        // Rules 1040 and 1041 build unary expressions. The operator token is at top-1 and the
        // single operand at top; the operand is passed as the right operand and the left operand
        // is null.
        case 1040:
     {

    runner.node = nf.createNode(ENodeType.T_Expression.getId(),
            EExpressionType.unary_plus_t,
            stack[top-1].token,
            null,
            (TExpression) stack[top].node);
    // The span runs from the operator token to the end of the operand node. With top at 7, it
    // starts at stack[6].token and ends with stack[7].node.
    runner.node.setStartToken(stack[top-1].token);
    runner.node.setEndToken(stack[top].node);

    } break;
        case 1041:
     {

    runner.node = nf.createNode(ENodeType.T_Expression.getId(),
            EExpressionType.unary_minus_t,
            stack[top-1].token,
            null,
            (TExpression) stack[top].node);
    runner.node.setStartToken(stack[top-1].token);
    runner.node.setEndToken(stack[top].node);

    } break;
        // Rules 1042 to 1047 and 1049 share one binary layout: left operand node at top-2,
        // operator token at top-1, right operand node at top. Only the expression type passed to
        // the factory differs.
        case 1042:
     {

    runner.node = nf.createNode(ENodeType.T_Expression.getId(),
            EExpressionType.arithmetic_plus_t,
            stack[top-1].token,
            (TExpression) stack[top-2].node,
            (TExpression) stack[top].node);
    // Start and end both come from nodes, so the span runs from the left operand through the right
    // operand. With top at 9, that is stack[7].node to stack[9].node, which includes the operator
    // token at stack[8].
    runner.node.setStartToken(stack[top-2].node);
    runner.node.setEndToken(stack[top].node);

    } break;
        case 1043:
     {

    runner.node = nf.createNode(ENodeType.T_Expression.getId(),
            EExpressionType.arithmetic_minus_t,
            stack[top-1].token,
            (TExpression) stack[top-2].node,
            (TExpression) stack[top].node);
    runner.node.setStartToken(stack[top-2].node);
    runner.node.setEndToken(stack[top].node);

    } break;
        case 1044:
     {

    runner.node = nf.createNode(ENodeType.T_Expression.getId(),
            EExpressionType.arithmetic_times_t,
            stack[top-1].token,
            (TExpression) stack[top-2].node,
            (TExpression) stack[top].node);
    runner.node.setStartToken(stack[top-2].node);
    runner.node.setEndToken(stack[top].node);

    } break;
        case 1045:
     {

    runner.node = nf.createNode(ENodeType.T_Expression.getId(),
            EExpressionType.arithmetic_divide_t,
            stack[top-1].token,
            (TExpression) stack[top-2].node,
            (TExpression) stack[top].node);
    runner.node.setStartToken(stack[top-2].node);
    runner.node.setEndToken(stack[top].node);

    } break;
        case 1046:
     {

    runner.node = nf.createNode(ENodeType.T_Expression.getId(),
            EExpressionType.concatenate_t,
            stack[top-1].token,
            (TExpression) stack[top-2].node,
            (TExpression) stack[top].node);
    runner.node.setStartToken(stack[top-2].node);
    runner.node.setEndToken(stack[top].node);

    } break;
        // Rule 1047 uses the binary layout with units_t, so the node at top is the right operand
        // like any other binary case.
        case 1047:
     {

    runner.node = nf.createNode(ENodeType.T_Expression.getId(),
            EExpressionType.units_t,
            stack[top-1].token,
            (TExpression) stack[top-2].node,
            (TExpression) stack[top].node);
    runner.node.setStartToken(stack[top-2].node);
    runner.node.setEndToken(stack[top].node);

    } break;
        // Rule 1048 builds a typecast with the same left-operand and operator layout. The right
        // operand is null, and the node at top is attached as the type name instead.
        case 1048:
     {

    runner.node = nf.createNode(ENodeType.T_Expression.getId(),
            EExpressionType.typecast_t,
            stack[top-1].token,
            (TExpression) stack[top-2].node,
            null);
    ((TExpression)runner.node).setTypeName((TTypeName) stack[top].node);
    // stack[top].node must be a TTypeName for the cast in setTypeName. The span ends at that
    // type-name node, so the target type is inside the expression's token range.
    runner.node.setStartToken(stack[top-2].node);
    runner.node.setEndToken(stack[top].node);

    } break;
        // Rule 1049 uses the binary layout of 1042 with arithmetic_compound_operator_t.
        case 1049:
     {

    runner.node = nf.createNode(ENodeType.T_Expression.getId(),
            EExpressionType.arithmetic_compound_operator_t,
            stack[top-1].token,
            (TExpression) stack[top-2].node,
            (TExpression) stack[top].node);
    runner.node.setStartToken(stack[top-2].node);
    runner.node.setEndToken(stack[top].node);

    } break;
        // Rule 1050 creates no node: it reuses the existing node at top-1 and only moves its end
        // to the node at top.
        case 1050:
     {
        // Because the same object is reused, its start token and operands stay as they were and
        // only the end changes. stack[top-1].node must be non-null, or setEndToken throws.
        runner.node = stack[top-1].node;
        runner.node.setEndToken(stack[top].node);

    } break;
        // Rule 1051 uses the unary layout of 1040 with unary_prior_t: operator token at top-1,
        // operand at top, and a null left operand.
        case 1051:
     {

    runner.node = nf.createNode(ENodeType.T_Expression.getId(),
            EExpressionType.unary_prior_t,
            stack[top-1].token,
            null,
            (TExpression) stack[top].node);
    runner.node.setStartToken(stack[top-1].token);
    runner.node.setEndToken(stack[top].node);

    } break;
        // Rules 1052 to 1061 hand the top entry to runner.passThrough and build nothing.
        case 1052:
     runner.passThrough(stack[top]);
                break;
        case 1053:
     runner.passThrough(stack[top]);
                break;
        case 1054:
     runner.passThrough(stack[top]);
                break;
        case 1055:
     runner.passThrough(stack[top]);
                break;
        case 1056:
     runner.passThrough(stack[top]);
                break;
        case 1057:
     runner.passThrough(stack[top]);
                break;
        case 1058:
     runner.passThrough(stack[top]);
                break;
        case 1059:
     runner.passThrough(stack[top]);
                break;
        case 1060:
     runner.passThrough(stack[top]);
                break;
        case 1061:
     runner.passThrough(stack[top]);
                break;
        // Rule 1062 builds an exists_t expression whose subquery is the TSelectSqlNode at top; the
        // token at top-1 starts the span.
        case 1062:
     {
        // createExpression takes only the expression type. Operands are then set through setters,
        // unlike the nf.createNode calls above, which pass the operator and operands to the
        // factory.
        runner.node = nf.createExpression(EExpressionType.exists_t);
        ((TExpression)runner.node).setSubQueryNode((TSelectSqlNode) stack[top].node);
        runner.node.setStartToken(stack[top-1].token);
        runner.node.setEndToken(stack[top].node);

    } break;
        // Rule 1063 builds an is_of_type_t expression over six entries. Only two are read: the
        // node at top-5, which becomes the left operand and the start of the span, and the token
        // at top, which ends the span.
        case 1063:
     {
        runner.node = nf.createExpression(EExpressionType.is_of_type_t);
        ((TExpression)runner.node).setLeftOperand((TExpression) stack[top-5].node);
        runner.node.setStartToken(stack[top-5].node);
        runner.node.setEndToken(stack[top].token);

    } break;
        // Rule 1064 is the same as 1063, except that the operand sits one entry further down, at
        // top-6.
        case 1064:
     {
        runner.node = nf.createExpression(EExpressionType.is_of_type_t);
        ((TExpression)runner.node).setLeftOperand((TExpression) stack[top-6].node);
        runner.node.setStartToken(stack[top-6].node);
        runner.node.setEndToken(stack[top].token);

    } break;
        // Rule 1065 also takes its operand from top-6, but records the token at top-4 as the
        // operator token. With top at 10, the operand is stack[4], the operator token is stack[6]
        // and the span ends at stack[10].token.
        case 1065:
     {
        runner.node = nf.createExpression(EExpressionType.is_of_type_t);
        ((TExpression)runner.node).setLeftOperand((TExpression) stack[top-6].node);
        ((TExpression)runner.node).setOperatorToken(stack[top-4].token);
        runner.node.setStartToken(stack[top-6].node);
        runner.node.setEndToken(stack[top].token);

    } break;
        // Rule 1066 shifts 1065 down by one: operand at top-7, operator token at top-5, span still
        // ending at the token at top.
        case 1066:
     {
        runner.node = nf.createExpression(EExpressionType.is_of_type_t);
        ((TExpression)runner.node).setLeftOperand((TExpression) stack[top-7].node);
        ((TExpression)runner.node).setOperatorToken(stack[top-5].token);
        runner.node.setStartToken(stack[top-7].node);
        runner.node.setEndToken(stack[top].token);

    } break;
        // Rule 1067 builds a between_t expression from five entries. With top at 10, the tested
        // operand is stack[6].node, the operator token is stack[7].token, the left bound is
        // stack[8].node and the right bound is stack[10].node; stack[9] is not read.
        case 1067:
     {
        runner.node = nf.createExpression(EExpressionType.between_t);
        ((TExpression)runner.node).setBetweenOperand((TExpression) stack[top-4].node);
        ((TExpression)runner.node).setLeftOperand((TExpression) stack[top-2].node);
        ((TExpression)runner.node).setRightOperand((TExpression) stack[top].node);
        ((TExpression)runner.node).setOperatorToken(stack[top-3].token);
        // The span runs from the tested operand to the right bound, so both bounds lie inside it.
        runner.node.setStartToken(stack[top-4].node);
        runner.node.setEndToken(stack[top].node);

    } break;
        // Rule 1068 adds a NOT token at top-4, which moves the tested operand down to top-5. The
        // operator token, both bounds and the end of the span keep their offsets from the top.
        case 1068:
     {
        runner.node = nf.createExpression(EExpressionType.between_t);
        ((TExpression)runner.node).setBetweenOperand((TExpression) stack[top-5].node);
        ((TExpression)runner.node).setLeftOperand((TExpression) stack[top-2].node);
        ((TExpression)runner.node).setRightOperand((TExpression) stack[top].node);
        ((TExpression)runner.node).setNotToken(stack[top-4].token);
        ((TExpression)runner.node).setOperatorToken(stack[top-3].token);
        runner.node.setStartToken(stack[top-5].node);
        runner.node.setEndToken(stack[top].node);

    } break;
        // Rules 1069 to 1075 build pattern_matching_t expressions in four layouts: plain, with a
        // NOT token, with an escape operand, or with both. Rule 1069 is the plain form: left
        // operand at top-2, operator token at top-1, right operand at top.
        case 1069:
     {

        runner.node = nf.createExpression(EExpressionType.pattern_matching_t);
        ((TExpression)runner.node).setLeftOperand((TExpression) stack[top-2].node);
        ((TExpression)runner.node).setRightOperand((TExpression) stack[top].node);
        ((TExpression)runner.node).setOperatorToken(stack[top-1].token);
        runner.node.setStartToken(stack[top-2].node);
        runner.node.setEndToken(stack[top].node);

    } break;
        // Rule 1070 adds an escape operand at top, which moves the right operand to top-2; the
        // entry at top-1 is skipped. With top at 8: left operand stack[4], operator
        // stack[5].token, right operand stack[6], escape operand stack[8].
        case 1070:
     {

        runner.node = nf.createExpression(EExpressionType.pattern_matching_t);
        ((TExpression)runner.node).setLeftOperand((TExpression) stack[top-4].node);
        ((TExpression)runner.node).setRightOperand((TExpression) stack[top-2].node);
        ((TExpression)runner.node).setLikeEscapeOperand((TExpression) stack[top].node);
        ((TExpression)runner.node).setOperatorToken(stack[top-3].token);
        runner.node.setStartToken(stack[top-4].node);
        runner.node.setEndToken(stack[top].node);

    } break;
        // Rule 1071 puts a NOT token at top-2, between the left operand at top-3 and the operator
        // token at top-1; the right operand stays at top.
        case 1071:
     {

        runner.node = nf.createExpression(EExpressionType.pattern_matching_t);
        ((TExpression)runner.node).setLeftOperand((TExpression) stack[top-3].node);
        ((TExpression)runner.node).setRightOperand((TExpression) stack[top].node);
        ((TExpression)runner.node).setNotToken(stack[top-2].token);
        ((TExpression)runner.node).setOperatorToken(stack[top-1].token);
        runner.node.setStartToken(stack[top-3].node);
        runner.node.setEndToken(stack[top].node);

    } break;
        // Rule 1072 has both the NOT token and the escape operand: left operand at top-5, NOT at
        // top-4, operator at top-3, right operand at top-2 and escape operand at top. The span
        // runs from the left operand to the escape operand.
        case 1072:
     {

        runner.node = nf.createExpression(EExpressionType.pattern_matching_t);
        ((TExpression)runner.node).setLeftOperand((TExpression) stack[top-5].node);
        ((TExpression)runner.node).setRightOperand((TExpression) stack[top-2].node);
        ((TExpression)runner.node).setLikeEscapeOperand((TExpression) stack[top].node);
        ((TExpression)runner.node).setNotToken(stack[top-4].token);
        ((TExpression)runner.node).setOperatorToken(stack[top-3].token);
        runner.node.setStartToken(stack[top-5].node);
        runner.node.setEndToken(stack[top].node);

    } break;
        // Rules 1073, 1074 and 1075 repeat the layouts of 1069, 1070 and 1071 with the same
        // offsets and setters; 1073 is the plain form.
        case 1073:
     {

        runner.node = nf.createExpression(EExpressionType.pattern_matching_t);
        ((TExpression)runner.node).setLeftOperand((TExpression) stack[top-2].node);
        ((TExpression)runner.node).setRightOperand((TExpression) stack[top].node);
        ((TExpression)runner.node).setOperatorToken(stack[top-1].token);
        runner.node.setStartToken(stack[top-2].node);
        runner.node.setEndToken(stack[top].node);

    } break;
        // Same escape layout as 1070: right operand at top-2, escape operand at top, and top-1 not
        // read.
        case 1074:
     {

        runner.node = nf.createExpression(EExpressionType.pattern_matching_t);
        ((TExpression)runner.node).setLeftOperand((TExpression) stack[top-4].node);
        ((TExpression)runner.node).setRightOperand((TExpression) stack[top-2].node);
        ((TExpression)runner.node).setLikeEscapeOperand((TExpression) stack[top].node);
        ((TExpression)runner.node).setOperatorToken(stack[top-3].token);
        runner.node.setStartToken(stack[top-4].node);
        runner.node.setEndToken(stack[top].node);

    } break;
        // Same NOT layout as 1071: NOT token at top-2, operator token at top-1.
        case 1075:
     {

        runner.node = nf.createExpression(EExpressionType.pattern_matching_t);
        ((TExpression)runner.node).setLeftOperand((TExpression) stack[top-3].node);
        ((TExpression)runner.node).setRightOperand((TExpression) stack[top].node);
        ((TExpression)runner.node).setNotToken(stack[top-2].token);
        ((TExpression)runner.node).setOperatorToken(stack[top-1].token);
        runner.node.setStartToken(stack[top-3].node);
        runner.node.setEndToken(stack[top].node);

    } break;
        // Any other rule number changes nothing, so runner keeps whatever value it held before the
        // call.
        default:
            break;
        }
    }
}
