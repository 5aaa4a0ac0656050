/*
 * Builds parse-tree values for one block of grammar rules, one rule per call. The rule's
 * right-hand symbols sit on the value stack, with stack[top] as the last symbol and stack[top - n]
 * as the symbol n places before it. Each case reads the nodes, lists or tokens it needs from those
 * entries, builds or reuses a node through the factory nf, and stores the outcome in result. Many
 * cases either pass the last symbol straight through or yield null for an empty alternative.
 * List-building rules come in pairs: one starts a list from a single element, and the other
 * appends to the list already on the stack and passes that same list object up.
 */
package evriro.gsqlparser;

import evriro.gsqlparser.nodes.ENodeType;
import evriro.gsqlparser.nodes.TConstant;
import evriro.gsqlparser.nodes.TDummy;
import evriro.gsqlparser.nodes.TElseIfSqlNode;
import evriro.gsqlparser.nodes.TElseIfSqlNodeList;
import evriro.gsqlparser.nodes.TExpression;
import evriro.gsqlparser.nodes.TExpressionList;
import evriro.gsqlparser.nodes.TFunctionCall;
import evriro.gsqlparser.nodes.TIfSqlNode;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TObjectNameList;
import evriro.gsqlparser.nodes.TOrderBy;
import evriro.gsqlparser.nodes.TSelectSqlNode;
import evriro.gsqlparser.nodes.TStatementListSqlNode;
import evriro.gsqlparser.nodes.TStubStmtSqlNode;
import evriro.gsqlparser.nodes.TTrimArgument;
import evriro.gsqlparser.nodes.TTypeName;
import evriro.gsqlparser.nodes.TWhenClauseItem;
import evriro.gsqlparser.nodes.TWhenClauseItemList;
import evriro.gsqlparser.nodes.mysql.TGroupConcatParam;

/**
 * Keeps no state besides the static ruleTable. It works on fields it inherits: the value stack and
 * its top index, the result entry, the node factory nf and the scratch field functionCall. Each
 * case assumes the stack holds exactly the symbols of its rule, so every offset below top must
 * match the rule's length.
 */
class DdlActionDispatcher extends TCustomParser {
    private static int[] ruleTable;

    // Reduce actions for rules 953 to 1087: builds the parse tree node for the rule
    // from the value stack entries and stores it in result.
    private void reduceRule2(int ruleNumber) {
        // ruleNumber chooses the case. A number with no case here reaches default, which leaves
        // result exactly as it was.
        switch (ruleNumber) {
            case 953:
            {
                // Three symbols. The span runs from the start token of the node at top-2 to the
                // token at top.
                result.node = nf.createExpression(EExpressionType.object_access_t);
                result.node.setStartToken(stack[top - 2].node.getStartToken());
                result.node.setEndToken(stack[top].token);
                break;
            }

            case 954:
            {
                // Six symbols: the function name token at top-5, an expression at top-3, an
                // expression list at top-1 and the closing token at top. The scratch field
                // functionCall holds the call while it is built, and an expression of type
                // function_t then wraps it.
                functionCall = nf.createFunctionCall(EFunctionType.interval_t, nf.createObjectName(null, null, stack[top - 5].token));
                ((TExpressionList) stack[top - 1].list).insertElementAt(stack[top - 3].node, 0);
                ((TFunctionCall) functionCall).setArgs((TExpressionList) stack[top - 1].list);
                // The expression at top-3 is inserted at index 0 of the list before the list
                // becomes the argument list. If the list held b, c and top-3 held a, the arguments
                // become a, b, c. The list on the stack is changed in place, not copied.
                functionCall.setStartToken(stack[top - 5].token);
                functionCall.setEndToken(stack[top].token);
                result.node = nf.createExpression(EExpressionType.function_t);
                ((TExpression) result.node).setFunctionCall((TFunctionCall) functionCall);
                result.node.setStartToken(stack[top - 5].token);
                result.node.setEndToken(stack[top].token);
                break;
            }

            case 955:
            {
                // Single-symbol pass-through: the semantic value of the last symbol becomes the
                // rule's value unchanged.
                result.assign(stack[top]);
                break;
            }

            case 956:
            {
                // A list_t expression wraps the expression list at top-1. Its span covers four
                // symbols, from the token at top-3 to the token at top, so the surrounding tokens
                // are part of the node's extent.
                result.node = nf.createNode(ENodeType.T_Expression.getId(), EExpressionType.list_t, null, stack[top - 1].list, null);

                result.node.setStartToken(stack[top - 3].token);
                result.node.setEndToken(stack[top].token);

                break;
            }

            case 957:
            {
                // A single token becomes a one-part object name and then a simple expression. The
                // node's start and end are both that token. Cases 958 and 959 run the same code
                // for other grammar alternatives.
                result.node = nf.createSimpleExpression(nf.createObjectName(null, null, stack[top].token));
                result.node.setStartToken(stack[top].token);
                result.node.setEndToken(stack[top].token);
                break;
            }

            case 958:
            {
                result.node = nf.createSimpleExpression(nf.createObjectName(null, null, stack[top].token));
                result.node.setStartToken(stack[top].token);
                result.node.setEndToken(stack[top].token);
                break;
            }

            case 959:
            {
                result.node = nf.createSimpleExpression(nf.createObjectName(null, null, stack[top].token));
                result.node.setStartToken(stack[top].token);
                result.node.setEndToken(stack[top].token);
                break;
            }

            case 960:
            {
                // Reuses an object name node that is already built instead of making one from a
                // token. The span is taken from that node.
                result.node = nf.createSimpleExpression((TObjectName) stack[top].node);
                result.node.setStartToken(stack[top].node);
                result.node.setEndToken(stack[top].node);
                break;
            }

            case 961:
            {
                // Two-part name: the first part is the token at top-2 and the second is the token
                // at top. The symbol at top-1 between them is not read.
                result.node = nf.createSimpleExpression(nf.createObjectName(null, stack[top - 2].token, stack[top].token));
                result.node.setStartToken(stack[top - 2].token);
                result.node.setEndToken(stack[top].token);
                break;
            }

            case 962:
            {
                // Three-part name from the tokens at top-4, top-2 and top. The separators at top-3
                // and top-1 are skipped, and the span runs from the first part to the last.
                result.node = nf.createSimpleExpression(nf.createObjectName(stack[top - 4].token, stack[top - 2].token, stack[top].token));
                result.node.setStartToken(stack[top - 4].token);
                result.node.setEndToken(stack[top].token);
                break;
            }

            case 963:
            {
                // Wraps an already built constant node as a simple expression spanning that
                // constant.
                result.node = nf.createSimpleExpression((TConstant) stack[top].node);
                result.node.setStartToken(stack[top].node);
                result.node.setEndToken(stack[top].node);
                break;
            }

            case 964:
            {
                // Base of a left-recursive list: creates a new expression list holding only the
                // expression at top.
                result.list = (TExpressionList) nf.createNode(ENodeType.T_ExpressionList.getId(), (TExpression) stack[top].node);
                break;
            }

            case 965:
            {
                ((TExpressionList) stack[top - 2].list).addExpression((TExpression) stack[top].node);
                // Recursive step: appends the expression at top to the list at top-2 and passes
                // that same list object up. The symbol at top-1 is not read. For a, b, c the lists
                // go [a], then [a, b], then [a, b, c].
                result.list = stack[top - 2].list;
                break;
            }

            case 966:
            {
            	// Builds a TDummy from the token at top-2 and keeps the node at top in its node1
            	// field. The dummy spans from that token to the node. Case 1047 reads st1 and
            	// node1 from a TDummy in the same way.
            	result.node = nf.createNode(ENodeType.T_Dummy.getId(),stack[top-2].token);
            	((TDummy)result.node).node1 = stack[top].node;
            	result.node.setStartToken(stack[top-2].token);
            	result.node.setEndToken(stack[top].node);
                break;
            }

            case 967:
            {
                // Empty alternative. Any rule that reads this value gets a null node and must
                // check for it.
                result.node = null;
                break;
            }

            case 968:
            {
                result.assign(stack[top]);
                break;
            }

            case 969:
            {
                result.assign(stack[top]);
                break;
            }

            case 970:
            {
                result.assign(stack[top]);
                break;
            }

            case 971:
            {
                // Trim argument from the token at top-3, the node at top-2 and the node at top.
                // The symbol at top-1 is not read. The node ends at the last node.
                result.node = nf.createNode(ENodeType.T_TrimArgument.getId(), stack[top - 3].token, stack[top - 2].node, stack[top].node);
                result.node.setStartToken(stack[top - 2].node);
                result.node.setStartToken(stack[top - 3].token);
                result.node.setEndToken(stack[top].node);

                break;
            }

            case 972:
            {
                // Same shape, but with null for the middle node, so this form has only the leading
                // token and the node at top.
                result.node = nf.createNode(ENodeType.T_TrimArgument.getId(), stack[top - 2].token, null, stack[top].node);
                result.node.setStartToken(stack[top - 1].token);
                result.node.setStartToken(stack[top - 2].token);
                result.node.setEndToken(stack[top].node);

                break;
            }

            case 973:
            {
                // Two-symbol form: the token at top-1 and the node at top, with null again for the
                // middle part.
                result.node = nf.createNode(ENodeType.T_TrimArgument.getId(), stack[top - 1].token, null, stack[top].node);
                result.node.setStartToken(stack[top].node);
                result.node.setStartToken(stack[top - 1].token);
                result.node.setEndToken(stack[top].node);

                break;
            }

            case 974:
            {
                result.assign(stack[top]);
                break;
            }

            case 975:
            {
                result.assign(stack[top]);
                break;
            }

            case 976:
            {
                result.assign(stack[top]);
                break;
            }

            case 977:
            {
                // Empty optional-token alternative. It yields a null token that later rules can
                // test.
                result.token = null;
                break;
            }

            case 978:
            {
                // Wraps a select node as a subquery_t expression whose span is exactly the select
                // node's span.
                result.node = nf.createExpression(EExpressionType.subquery_t);
                ((TExpression) result.node).setSubQueryNode((TSelectSqlNode) stack[top].node);
                result.node.setStartToken(stack[top].node);
                result.node.setEndToken(stack[top].node);

                break;
            }

            case 979:
            {
                // Parenthesis expression around the inner expression at top-1. A null second
                // operand marks it as unary. The span includes both bracket tokens.
                result.node = nf.createCompoundExpression(EExpressionType.parenthesis_t, (TExpression) stack[top - 1].node, null);

                result.node.setStartToken(stack[top - 2].token);
                result.node.setEndToken(stack[top].token);
                // Records the closing token on the opening token, which ties the bracket pair
                // together at the token level.
                stack[top - 2].token.setLinkToken(stack[top].token);

                break;
            }

            case 980:
            {
                ((TExpressionList) stack[top - 1].list).insertElementAt(stack[top - 3].node, 0);

                result.node = nf.createNode(ENodeType.T_Expression.getId(), EExpressionType.list_t, null, stack[top - 1].list, null);

                result.node.setStartToken(stack[top - 4].token);
                result.node.setEndToken(stack[top].token);
                stack[top - 4].token.setLinkToken(stack[top].token);

                break;
            }

            case 981:
            {
                // Another start and append pair for expression lists, behaving like cases 964 and
                // 965.
                result.list = (TExpressionList) nf.createNode(ENodeType.T_ExpressionList.getId(), (TExpression) stack[top].node);
                break;
            }

            case 982:
            {
                ((TExpressionList) stack[top - 2].list).addExpression((TExpression) stack[top].node);
                result.list = stack[top - 2].list;
                break;
            }

            case 983:
            {
                result.assign(stack[top]);
                break;
            }

            case 984:
            {

                // A list_t expression over a bracketed list. The span covers the opening token at
                // top-2 through the closing token at top.
                result.node = nf.createNode(ENodeType.T_Expression.getId(), EExpressionType.list_t, null, stack[top - 1].list, null);

                result.node.setStartToken(stack[top - 2].token);
                result.node.setEndToken(stack[top].token);

                break;
            }

            case 985:
            {
                // Empty bracket pair: a list_t expression with a null list, spanning just the two
                // tokens.
                result.node = nf.createNode(ENodeType.T_Expression.getId(), EExpressionType.list_t, null, null, null);

                result.node.setStartToken(stack[top - 1].token);
                result.node.setEndToken(stack[top].token);

                break;
            }

            case 986:
            {
                // Fetch node from the node at top-2 and the list at top. No span is set here,
                // unlike most cases. Cases 987 and 988 are identical.
                result.node = nf.createNode(ENodeType.T_FetchSqlNode.getId(),stack[top-2].node,stack[top].list);
                break;
            }

            case 987:
            {

                result.node = nf.createNode(ENodeType.T_FetchSqlNode.getId(),stack[top-2].node,stack[top].list);
                break;
            }

            case 988:
            {

                result.node = nf.createNode(ENodeType.T_FetchSqlNode.getId(),stack[top-2].node,stack[top].list);
                break;
            }

            case 989:
            {

                // Builds an open-statement node from the single node at top, without a span.
                result.node = nf.createNode(ENodeType.T_OpenSqlNode.getId(),stack[top].node);
                break;
            }

            case 990:
            {
                // Builds a close-statement node from the single node at top.
                result.node = nf.createNode(ENodeType.T_CloseSqlNode.getId(),stack[top].node);
                break;
            }

            case 991:
            {

                // Stub statement tagged sstmysqliterate. Its operand is the node at top, and its
                // span starts at the keyword token at top-1.
                result.node = nf.createNode(ENodeType.T_StubStmtSqlNode.getId(),stack[top].node);
                ((TStubStmtSqlNode)result.node).setSqlStatementType(ESqlStatementType.sstmysqliterate);
                result.node.setStartToken(stack[top-1].token);
                result.node.setEndToken(stack[top].node);
                break;
            }

            case 992:
            {


                // The same stub pattern, tagged sstmysqlleave instead.
                result.node = nf.createNode(ENodeType.T_StubStmtSqlNode.getId(),stack[top].node);
                ((TStubStmtSqlNode)result.node).setSqlStatementType(ESqlStatementType.sstmysqlleave);
                result.node.setStartToken(stack[top-1].token);
                result.node.setEndToken(stack[top].node);
                break;
            }

            case 993:
            {

                // While node with the condition at top-4 and the statement list at top-2. The span
                // starts at the token at top-5.
                result.node = nf.createNode(ENodeType.T_WhileSqlNode.getId(),stack[top-4].node,stack[top-2].list);
                result.node.setStartToken(stack[top-5].token);
                result.node.setEndToken(stack[top].token);
                break;
            }

            case 994:
            {

                // Same operand offsets as case 993, but the rule has one more leading symbol, so
                // the span starts at top-6.
                result.node = nf.createNode(ENodeType.T_WhileSqlNode.getId(),stack[top-4].node,stack[top-2].list);
                result.node.setStartToken(stack[top-6].token);
                result.node.setEndToken(stack[top].token);
                break;
            }

            case 995:
            {

                // Operands are shifted one slot deeper (condition at top-5, statement list at
                // top-3) because one more symbol follows them. The span starts at top-7.
                result.node = nf.createNode(ENodeType.T_WhileSqlNode.getId(),stack[top-5].node,stack[top-3].list);
                result.node.setStartToken(stack[top-7].token);
                result.node.setEndToken(stack[top].token);
                break;
            }

            case 996:
            {

                // Repeat node. The statement list at top-4 comes before the condition at top-2 on
                // the stack, the reverse of the while rules, yet the factory still receives the
                // node first and the list second.
                result.node = nf.createNode(ENodeType.T_RepeatSqlNode.getId(),stack[top-2].node,stack[top-4].list);
                result.node.setStartToken(stack[top-5].token);
                result.node.setEndToken(stack[top].token);
                break;
            }

            case 997:
            {

                // Same operands as case 996, with one extra leading symbol, so the span starts at
                // top-6.
                result.node = nf.createNode(ENodeType.T_RepeatSqlNode.getId(),stack[top-2].node,stack[top-4].list);
                result.node.setStartToken(stack[top-6].token);
                result.node.setEndToken(stack[top].token);
                break;
            }

            case 998:
            {

                // Operands shifted one slot deeper (condition at top-3, list at top-5). The span
                // starts at top-7.
                result.node = nf.createNode(ENodeType.T_RepeatSqlNode.getId(),stack[top-3].node,stack[top-5].list);
                result.node.setStartToken(stack[top-7].token);
                result.node.setEndToken(stack[top].token);
                break;
            }

            case 999:
            {
                // Loop node holding only the statement list at top-2. The span runs from top-3 to
                // the closing token.
                result.node = nf.createNode(ENodeType.T_LoopSqlNode.getId(),stack[top-2].list);
                result.node.setStartToken(stack[top-3].token);
                result.node.setEndToken(stack[top].token);
                break;
            }

            case 1000:
            {

                // Same list offset as case 999 with one extra leading symbol, so the span starts
                // at top-4.
                result.node = nf.createNode(ENodeType.T_LoopSqlNode.getId(),stack[top-2].list);
                result.node.setStartToken(stack[top-4].token);
                result.node.setEndToken(stack[top].token);
                break;
            }

            case 1001:
            {

                // List shifted to top-3 and span from top-5 because the rule is one symbol longer.
                result.node = nf.createNode(ENodeType.T_LoopSqlNode.getId(),stack[top-3].list);
                result.node.setStartToken(stack[top-5].token);
                result.node.setEndToken(stack[top].token);
                break;
            }

            case 1002:
            {
                // Eight symbols: the opening token at top-7, the condition at top-6, the then-list
                // at top-4, the else-if list at top-3, the else part at top-2 and the end token at
                // top. The node is created with null branches and filled by the setters below.
                result.node = nf.createNode(ENodeType.T_IfSqlNode.getId(),stack[top-6].node,null,null);
                ((TIfSqlNode)result.node).setThenStmts((TStatementListSqlNode)stack[top-4].list);
                ((TIfSqlNode)result.node).setElseIfList((TElseIfSqlNodeList)stack[top-3].list);
                ((TIfSqlNode)result.node).setElseStmts((TStatementListSqlNode)stack[top-2].node);
                // A null else-if list or else part casts to null, so a missing branch simply
                // leaves that setter called with null. The else part is read from the node field,
                // not the list field.
                result.node.setStartToken(stack[top-7].token);
                result.node.setEndToken(stack[top].token);
                break;
            }

            case 1003:
            {
                result.assign(stack[top]);
                break;
            }

            case 1004:
            {
                // Empty alternative for an optional list; the result is a null list.
                result.list = null;
                break;
            }

            case 1005:
            {
                ((TElseIfSqlNodeList)stack[top-1].list).addElseIf((TElseIfSqlNode)stack[top].node);
                result.list = stack[top-1].list;
                break;
            }

            case 1006:
            {
                // Starts an else-if list from its first element.
                result.list = (TElseIfSqlNodeList)nf.createNode(ENodeType.T_ElseIfSqlNodeList.getId(),(TElseIfSqlNode)stack[top].node);
                break;
            }

            case 1007:
            {

                // Else-if node from the condition at top-2 and the statement list at top. The
                // token at top-1 is not read, and no span is set.
                result.node = nf.createNode(ENodeType.T_ElseIfSqlNode.getId(),stack[top-2].node,stack[top].list);

                break;
            }

            case 1008:
            {
                // Case expression over five symbols: the opening token at top-4, the node at
                // top-3, the when-clause list at top-2, the else node at top-1 and the end token
                // at top.
                result.node = nf.createNode(ENodeType.T_CaseExpression.getId(),stack[top-3].node,stack[top-2].list,stack[top-1].node);
                result.node.setStartToken(stack[top-4].token);
                result.node.setEndToken(stack[top].token);
                break;
            }

            case 1009:
            {
                // Same as case 1008, with one extra trailing symbol, so every operand sits one
                // slot deeper and the span starts at top-5.
                result.node = nf.createNode(ENodeType.T_CaseExpression.getId(),stack[top-4].node,stack[top-3].list,stack[top-2].node);
                result.node.setStartToken(stack[top-5].token);
                result.node.setEndToken(stack[top].token);
                break;
            }

            case 1010:
            {
                ((TWhenClauseItemList)stack[top-1].list).addWhenClauseItem((TWhenClauseItem)stack[top].node);
                result.list = stack[top-1].list;
                break;
            }

            case 1011:
            {
                // Starts a when-clause list from a single item.
                result.list = (TWhenClauseItemList)nf.createNode(ENodeType.T_WhenClauseItemList.getId(),(TWhenClauseItem)stack[top].node);
                break;
            }

            case 1012:
            {
                // When item from the node at top-2 and the node at top. The span starts at the
                // token at top-3 and ends at the node at top.
                result.node = nf.createNode(ENodeType.T_WhenClauseItem.getId(),stack[top-2].node,stack[top].node);
                result.node.setStartToken(stack[top-3].token);
                result.node.setEndToken(stack[top].node);
                break;
            }

            case 1013:
            {
                ((TWhenClauseItemList)stack[top-1].list).addWhenClauseItem((TWhenClauseItem)stack[top].node);
                result.list = stack[top-1].list;
                break;
            }

            case 1014:
            {
                result.list = (TWhenClauseItemList)nf.createNode(ENodeType.T_WhenClauseItemList.getId(),(TWhenClauseItem)stack[top].node);
                break;
            }

            case 1015:
            {
                // When item whose second part is a list (read from the list field) rather than a
                // node. Its end token therefore comes from that list.
                result.node = nf.createNode(ENodeType.T_WhenClauseItem.getId(),stack[top-2].node,stack[top].list);
                result.node.setStartToken(stack[top-3].token);
                result.node.setEndToken(stack[top].list);
                break;
            }

            case 1016:
            {
                // Passes up only the node of the last symbol. The list and token fields of result
                // are not touched here.
                result.node = stack[top].node;
                break;
            }

            case 1017:
            {
                // Empty alternative yielding a null node.
                result.node = null;
                break;
            }

            case 1018:
            {
                // Moves the list at top into result's node field, so any rule that consumes this
                // value must read node, not list.
                result.node = stack[top].list;
                break;
            }

            case 1019:
            {
                // Empty alternative yielding a null node.
                result.node = null;
                break;
            }

            case 1020:
            {
                result.assign(stack[top]);
                break;
            }

            case 1021:
            {
                // Empty alternative yielding a null node.
                result.node = null;
                break;
            }

            case 1022:
            {
                // One-part object name from the token at top. No explicit span is set.
                result.node = nf.createObjectName(null,null,stack[top].token);
                break;
            }

            case 1023:
            {
                // Two-part name from the tokens at top-2 and top, skipping the separator at top-1.
                // Case 1024 is the same.
                result.node = nf.createObjectName(null,stack[top-2].token,stack[top].token);
                break;
            }

            case 1024:
            {
                result.node = nf.createObjectName(null,stack[top-2].token,stack[top].token);
                break;
            }

            case 1025:
            {
                // Three-part name from the tokens at top-4, top-2 and top.
                result.node = nf.createObjectName(stack[top-4].token,stack[top-2].token,stack[top].token);
                break;
            }

            case 1026:
            {

                // Four-part name built through the generic factory from the tokens at top-6,
                // top-4, top-2 and top, with the span set explicitly across all seven symbols.
                result.node = nf.createNode(ENodeType.T_ObjectName.getId(),stack[top-6].token,stack[top-4].token,stack[top-2].token,stack[top].token);
                result.node.setStartToken(stack[top-6].token);
                result.node.setEndToken(stack[top].token);
                break;
            }

            case 1027:
            {

                // Three-part name like case 1025, but with the span set explicitly from the first
                // part to the last.
                result.node = nf.createObjectName(stack[top-4].token,stack[top-2].token,stack[top].token);
                result.node.setStartToken(stack[top-4].token);
                result.node.setEndToken(stack[top].token);
                break;
            }

            case 1028:
            {
                // Same four-part construction and span as case 1026.
                result.node = nf.createNode(ENodeType.T_ObjectName.getId(),stack[top-6].token,stack[top-4].token,stack[top-2].token,stack[top].token);
                result.node.setStartToken(stack[top-6].token);
                result.node.setEndToken(stack[top].token);
                break;
            }

            case 1029:
            {
                ((TObjectName)stack[top-2].node).setAtsign(stack[top-1].token);
                ((TObjectName)stack[top-2].node).setDblink((TObjectName)stack[top].node);
                result.node = stack[top-2].node;
                // After the update the name's span is widened to end at the dblink name.
                result.node.setStartToken(stack[top-2].node);
                result.node.setEndToken(stack[top].node);
                break;
            }

            case 1030:
            {
                // Two-part name from the tokens at top-2 and top.
                result.node = nf.createObjectName(null,stack[top-2].token,stack[top].token);
                break;
            }

            case 1031:
            {
                // Passes the node at top up, but moves its start back to the token at top-1 so the
                // span includes that leading token. The node is changed in place.
                result.node = stack[top].node;
                result.node.setStartToken(stack[top-1].token);
                break;
            }

            case 1032:
            {
                // Object name whose first part is a new TSourceToken made here, not one from the
                // input, and whose second part is the token at top. The span still covers both
                // input tokens.
                result.node = nf.createNode(ENodeType.T_ObjectName.getId(),new TSourceToken(""),stack[top].token);
                result.node.setStartToken(stack[top-1].token);
                result.node.setEndToken(stack[top].token);

                break;
            }

            case 1033:
            {
                // Cases 1033 to 1038 each pass the last symbol's value through unchanged.
                result.assign(stack[top]);
                break;
            }

            case 1034:
            {
                result.assign(stack[top]);
                break;
            }

            case 1035:
            {
                result.assign(stack[top]);
                break;
            }

            case 1036:
            {
                result.assign(stack[top]);
                break;
            }

            case 1037:
            {
                result.assign(stack[top]);
                break;
            }

            case 1038:
            {
                result.assign(stack[top]);
                break;
            }

            case 1039:
            {
                // One-part object name from the token at top, without an explicit span.
                result.node = nf.createObjectName(null,null,stack[top].token);
                break;
            }

            case 1040:
            {
                // Pass-through of the last symbol.
                result.assign(stack[top]);
                break;
            }

            case 1041:
            {
                result.assign(stack[top]);
                break;
            }

            case 1042:
            {
                // Call with no arguments: the name node at top-2 and the closing token at top. The
                // symbol at top-1 is not read, so the argument list stays unset.
                result.node = nf.createFunctionCall(EFunctionType.unknown_t,(TObjectName) stack[top-2].node);
                result.node.setStartToken(stack[top-2].node);
                result.node.setEndToken(stack[top].token);
                break;
            }

            case 1043:
            {
                // Call whose argument list is taken directly from top-1. The span runs from the
                // name node at top-3 to the closing token.
                result.node = nf.createFunctionCall(EFunctionType.unknown_t,(TObjectName) stack[top-3].node);
                ((TFunctionCall)result.node).setArgs((TExpressionList)stack[top-1].list);
                result.node.setStartToken(stack[top-3].node);
                result.node.setEndToken(stack[top].token);
                break;
            }

            case 1044:
            {
                // Five symbols: the name at top-4 and the arguments at top-1, with aggregate type
                // all. The symbols at top-3 and top-2 are not read.
                result.node = nf.createFunctionCall(EFunctionType.unknown_t,(TObjectName) stack[top-4].node);
                ((TFunctionCall)result.node).setAggregateType(EAggregateType.all);
                ((TFunctionCall)result.node).setArgs((TExpressionList)stack[top-1].list);
                result.node.setStartToken(stack[top-4].node);
                result.node.setEndToken(stack[top].token);
                break;
            }

            case 1045:
            {
                // Same layout as case 1044, but the aggregate type is distinct.
                result.node = nf.createFunctionCall(EFunctionType.unknown_t,(TObjectName) stack[top-4].node);
                ((TFunctionCall)result.node).setAggregateType(EAggregateType.distinct);
                ((TFunctionCall)result.node).setArgs((TExpressionList)stack[top-1].list);
                result.node.setStartToken(stack[top-4].node);
                result.node.setEndToken(stack[top].token);
                break;
            }

            case 1046:
            {
                // The single argument is a token at top-1, not an expression. It is wrapped first
                // as a simple expression and then as a new one-element expression list.
                result.node = nf.createFunctionCall(EFunctionType.unknown_t,(TObjectName) stack[top-3].node);
                ((TFunctionCall)result.node).setArgs((TExpressionList)nf.createNode(ENodeType.T_ExpressionList.getId(),
                        (TExpression)nf.createSimpleExpression(stack[top-1].token)));
                result.node.setStartToken(stack[top-3].node);
                result.node.setEndToken(stack[top].token);
                break;
            }

            case 1047:
            {
                // The name comes from the token at top-3, and the optional argument is a TDummy at
                // top-1. When that value is null, neither the extract time token nor expr1 is set.
                result.node = nf.createFunctionCall(EFunctionType.extract_t,nf.createObjectName(null,null,stack[top-3].token));
                ((TFunctionCall)result.node).setFuncType(4);
                if (stack[top-1].node != null)
                {
                    ((TFunctionCall)result.node).setExtract_time_token(((TDummy)stack[top-1].node).st1);
                    ((TFunctionCall)result.node).setExpr1((TExpression)((TDummy)stack[top-1].node).node1);
                }
                result.node.setStartToken(stack[top-3].token);
                result.node.setEndToken(stack[top].token);
                break;
            }

            case 1048:
            {
                // The name token is at top-3 and the trim argument node at top-1.
                result.node = nf.createFunctionCall(EFunctionType.trim_t,nf.createObjectName(null,null,stack[top-3].token));
                ((TFunctionCall)result.node).setFuncType(1);
                ((TFunctionCall)result.node).setTrimArgument((TTrimArgument)stack[top-1].node);
                result.node.setStartToken(stack[top-3].token);
                result.node.setEndToken(stack[top].token);
                break;
            }

            case 1049:
            {
                // Six symbols: the name token at top-5, the expression at top-3 and the type name
                // at top-1. The token at top-2 between them is not read.
                result.node = nf.createFunctionCall(EFunctionType.cast_t,nf.createObjectName(null,null,stack[top-5].token));
                ((TFunctionCall)result.node).setFuncType(2);
                ((TFunctionCall)result.node).setExpr1((TExpression)stack[top-3].node);
                ((TFunctionCall)result.node).setTypename((TTypeName)stack[top-1].node);
                result.node.setStartToken(stack[top-5].token);
                result.node.setEndToken(stack[top].token);
                break;
            }

            case 1050:
            {
                // Same positions as case 1049, but the expression at top-3 is stored as the
                // parameter, not expr1.
                result.node = nf.createFunctionCall(EFunctionType.convert_t,nf.createObjectName(null,null,stack[top-5].token));
                ((TFunctionCall)result.node).setFuncType(3);
                ((TFunctionCall)result.node).setTypename((TTypeName)stack[top-1].node);
                ((TFunctionCall)result.node).setParameter((TExpression)stack[top-3].node);
                result.node.setStartToken(stack[top-5].token);
                result.node.setEndToken(stack[top].token);
                break;
            }

            case 1051:
            {
                // Same shape as case 1050. Only the parameter at top-3 is stored and no type name
                // is set.
                result.node = nf.createFunctionCall(EFunctionType.convert_t,nf.createObjectName(null,null,stack[top-5].token));
                ((TFunctionCall)result.node).setFuncType(3);
                ((TFunctionCall)result.node).setParameter((TExpression)stack[top-3].node);
                result.node.setStartToken(stack[top-5].token);
                result.node.setEndToken(stack[top].token);
                break;
            }

            case 1052:
            {
                // Two-operand form: the name at top-5, the first operand at top-3 and the second
                // at top-1.
                result.node = nf.createFunctionCall(EFunctionType.substring_t,nf.createObjectName(null,null,stack[top-5].token));
                ((TFunctionCall)result.node).setFuncType(31);
                ((TFunctionCall)result.node).setExpr1((TExpression)stack[top-3].node);
                ((TFunctionCall)result.node).setExpr2((TExpression)stack[top-1].node);
                result.node.setStartToken(stack[top-5].token);
                result.node.setEndToken(stack[top].token);
                break;
            }

            case 1053:
            {
                // Three-operand form of eight symbols: the name at top-7 and operands at top-5,
                // top-3 and top-1, with separators between them not read.
                result.node = nf.createFunctionCall(EFunctionType.substring_t,nf.createObjectName(null,null,stack[top-7].token));
                ((TFunctionCall)result.node).setFuncType(31);
                ((TFunctionCall)result.node).setExpr1((TExpression)stack[top-5].node);
                ((TFunctionCall)result.node).setExpr2((TExpression)stack[top-3].node);
                ((TFunctionCall)result.node).setExpr3((TExpression)stack[top-1].node);
                result.node.setStartToken(stack[top-7].token);
                result.node.setEndToken(stack[top].token);
                break;
            }

            case 1054:
            {
                // Same layout as case 1052 for another grammar alternative.
                result.node = nf.createFunctionCall(EFunctionType.substring_t,nf.createObjectName(null,null,stack[top-5].token));
                ((TFunctionCall)result.node).setFuncType(31);
                ((TFunctionCall)result.node).setExpr1((TExpression)stack[top-3].node);
                ((TFunctionCall)result.node).setExpr2((TExpression)stack[top-1].node);
                result.node.setStartToken(stack[top-5].token);
                result.node.setEndToken(stack[top].token);
                break;
            }

            case 1055:
            {
                // Same layout as case 1053 for another grammar alternative.
                result.node = nf.createFunctionCall(EFunctionType.substring_t,nf.createObjectName(null,null,stack[top-7].token));
                ((TFunctionCall)result.node).setFuncType(31);
                ((TFunctionCall)result.node).setExpr1((TExpression)stack[top-5].node);
                ((TFunctionCall)result.node).setExpr2((TExpression)stack[top-3].node);
                ((TFunctionCall)result.node).setExpr3((TExpression)stack[top-1].node);
                result.node.setStartToken(stack[top-7].token);
                result.node.setEndToken(stack[top].token);
                break;
            }

            case 1056:
            {
                // Two-operand call: the name at top-5 and operands at top-3 and top-1. Cases 1057
                // to 1059 follow the same layout with their own function types.
                result.node = nf.createFunctionCall(EFunctionType.adddate_t,nf.createObjectName(null,null,stack[top-5].token));
                ((TFunctionCall)result.node).setFuncType(32);
                ((TFunctionCall)result.node).setExpr1((TExpression)stack[top-3].node);
                ((TFunctionCall)result.node).setExpr2((TExpression)stack[top-1].node);
                result.node.setStartToken(stack[top-5].token);
                result.node.setEndToken(stack[top].token);
                break;
            }

            case 1057:
            {
                result.node = nf.createFunctionCall(EFunctionType.date_add_t,nf.createObjectName(null,null,stack[top-5].token));
                ((TFunctionCall)result.node).setFuncType(33);
                ((TFunctionCall)result.node).setExpr1((TExpression)stack[top-3].node);
                ((TFunctionCall)result.node).setExpr2((TExpression)stack[top-1].node);
                result.node.setStartToken(stack[top-5].token);
                result.node.setEndToken(stack[top].token);
                break;
            }

            case 1058:
            {
                result.node = nf.createFunctionCall(EFunctionType.subdate_t,nf.createObjectName(null,null,stack[top-5].token));
                ((TFunctionCall)result.node).setFuncType(34);
                ((TFunctionCall)result.node).setExpr1((TExpression)stack[top-3].node);
                ((TFunctionCall)result.node).setExpr2((TExpression)stack[top-1].node);
                result.node.setStartToken(stack[top-5].token);
                result.node.setEndToken(stack[top].token);
                break;
            }

            case 1059:
            {
                result.node = nf.createFunctionCall(EFunctionType.date_sub_t,nf.createObjectName(null,null,stack[top-5].token));
                ((TFunctionCall)result.node).setFuncType(35);
                ((TFunctionCall)result.node).setExpr1((TExpression)stack[top-3].node);
                ((TFunctionCall)result.node).setExpr2((TExpression)stack[top-1].node);
                result.node.setStartToken(stack[top-5].token);
                result.node.setEndToken(stack[top].token);
                break;
            }

            case 1060:
            {
                // Eight symbols. The name is at top-7, but only the operands at top-3 and top-1
                // are stored, so the symbol at top-5 is not kept in the node.
                result.node = nf.createFunctionCall(EFunctionType.timestampadd_t,nf.createObjectName(null,null,stack[top-7].token));
                ((TFunctionCall)result.node).setFuncType(36);
                ((TFunctionCall)result.node).setExpr1((TExpression)stack[top-3].node);
                ((TFunctionCall)result.node).setExpr2((TExpression)stack[top-1].node);
                result.node.setStartToken(stack[top-7].token);
                result.node.setEndToken(stack[top].token);
                break;
            }

            case 1061:
            {
                // Same layout as case 1060: the name at top-7 with operands at top-3 and top-1.
                result.node = nf.createFunctionCall(EFunctionType.timestampdiff_t,nf.createObjectName(null,null,stack[top-7].token));
                ((TFunctionCall)result.node).setFuncType(37);
                ((TFunctionCall)result.node).setExpr1((TExpression)stack[top-3].node);
                ((TFunctionCall)result.node).setExpr2((TExpression)stack[top-1].node);
                result.node.setStartToken(stack[top-7].token);
                result.node.setEndToken(stack[top].token);
                break;
            }

            case 1062:
            {
                // The name token is at top-3 and the parameter node at top-1.
                result.node = nf.createFunctionCall(EFunctionType.group_concat_t,nf.createObjectName(null,null,stack[top-3].token));
                ((TFunctionCall)result.node).setFuncType(38);
                ((TFunctionCall)result.node).setGroupConcatParam((TGroupConcatParam)stack[top-1].node);
                result.node.setStartToken(stack[top-3].token);
                result.node.setEndToken(stack[top].token);
                break;
            }

            case 1063:
            {
                // The column list is at top-5 and the expression at top-1. The name token at top-7
                // also starts the span.
                result.node = nf.createFunctionCall(EFunctionType.match_against_t,nf.createObjectName(null,null,stack[top-7].token));
                ((TFunctionCall)result.node).setFuncType(39);
                ((TFunctionCall)result.node).setMatchColumns((TObjectNameList)stack[top-5].list);
                ((TFunctionCall)result.node).setAgainstExpr((TExpression)stack[top-1].node);
                result.node.setStartToken(stack[top-7].token);
                result.node.setEndToken(stack[top].token);
                break;
            }

            case 1064:
            {
                // One symbol longer than case 1063, so every position shifts by one: the name at
                // top-8, the columns at top-6 and the expression at top-2.
                result.node = nf.createFunctionCall(EFunctionType.match_against_t,nf.createObjectName(null,null,stack[top-8].token));
                ((TFunctionCall)result.node).setFuncType(39);
                ((TFunctionCall)result.node).setMatchColumns((TObjectNameList)stack[top-6].list);
                ((TFunctionCall)result.node).setAgainstExpr((TExpression)stack[top-2].node);
                result.node.setStartToken(stack[top-8].token);
                result.node.setEndToken(stack[top].token);
                break;
            }

            case 1065:
            {
                // Only the expression at top-1 is stored. The symbol at top-3 is not read. Cases
                // 1066 to 1068 are the same for other alternatives.
                result.node = nf.createFunctionCall(EFunctionType.get_format,nf.createObjectName(null,null,stack[top-5].token));
                ((TFunctionCall)result.node).setExpr1((TExpression)stack[top-1].node);
                result.node.setStartToken(stack[top-5].token);
                result.node.setEndToken(stack[top].token);
                break;
            }

            case 1066:
            {
                result.node = nf.createFunctionCall(EFunctionType.get_format,nf.createObjectName(null,null,stack[top-5].token));
                ((TFunctionCall)result.node).setExpr1((TExpression)stack[top-1].node);
                result.node.setStartToken(stack[top-5].token);
                result.node.setEndToken(stack[top].token);
                break;
            }

            case 1067:
            {
                result.node = nf.createFunctionCall(EFunctionType.get_format,nf.createObjectName(null,null,stack[top-5].token));
                ((TFunctionCall)result.node).setExpr1((TExpression)stack[top-1].node);
                result.node.setStartToken(stack[top-5].token);
                result.node.setEndToken(stack[top].token);
                break;
            }

            case 1068:
            {
                result.node = nf.createFunctionCall(EFunctionType.get_format,nf.createObjectName(null,null,stack[top-5].token));
                ((TFunctionCall)result.node).setExpr1((TExpression)stack[top-1].node);
                result.node.setStartToken(stack[top-5].token);
                result.node.setEndToken(stack[top].token);
                break;
            }

            case 1069:
            {
                // A bare TDummy that records only a span, here across four symbols. None of the
                // inner symbols are kept.
                result.node = nf.createNode(ENodeType.T_Dummy.getId());
                result.node.setStartToken(stack[top-3].token);
                result.node.setEndToken(stack[top].token);
                break;
            }

            case 1070:
            {
                // A bare TDummy spanning seven symbols, from top-6 to top.
                result.node = nf.createNode(ENodeType.T_Dummy.getId());
                result.node.setStartToken(stack[top-6].token);
                result.node.setEndToken(stack[top].token);
                break;
            }

            case 1071:
            {
                // A bare TDummy spanning three symbols.
                result.node = nf.createNode(ENodeType.T_Dummy.getId());
                result.node.setStartToken(stack[top-2].token);
                result.node.setEndToken(stack[top].token);
                break;
            }

            case 1072:
            {
                // A bare TDummy spanning three symbols, identical to case 1071.
                result.node = nf.createNode(ENodeType.T_Dummy.getId());
                result.node.setStartToken(stack[top-2].token);
                result.node.setEndToken(stack[top].token);
                break;
            }

            case 1073:
            {

                // Built from the expression list at top-2. The distinct flag is set only when the
                // token at top-3 is non-null. The order-by node at top-1 and the separator token
                // at top are stored as they are, null included.
                result.node = nf.createNode(ENodeType.T_GroupConcatParam.getId(),stack[top-2].list);
                if (stack[top-3].token != null )
                {
                    ((TGroupConcatParam)result.node).setDistinct(true);
                }
                ((TGroupConcatParam)result.node).setOrderBy((TOrderBy)stack[top-1].node);
                ((TGroupConcatParam)result.node).setSeparatorToken(stack[top].token);
                result.node.setStartToken(stack[top-2].list);
                result.node.setStartToken(stack[top-3].token);
                result.node.setEndToken(stack[top-2].list);
                result.node.setEndToken(stack[top-1].node);
                result.node.setEndToken(stack[top].token);
                break;
            }

            case 1074:
            {
            	// Pass-through of the last symbol.
            	result.assign(stack[top]);
            	break;
            }

            case 1075:
            {
                // Empty optional-token alternative yielding null.
                result.token = null;
                break;
            }

            case 1076:
            {
            	// Pass-through of the last symbol.
            	result.assign(stack[top]);
            	break;
            }

            case 1077:
            {
                // Empty alternative yielding a null node.
                result.node = null;
                break;
            }

            case 1078:
            {
            	// Passes up only the token of the last symbol, leaving result's node and list
            	// untouched.
            	result.token = stack[top].token;
                break;
            }

            case 1079:
            {
            	// Empty optional-token alternative yielding null.
            	result.token = null;
                break;
            }

            case 1080:
            {
            	// Cases 1080 to 1087 each pass the last symbol's value through unchanged.
            	result.assign(stack[top]);
            	break;
            }

            case 1081:
            {
            	result.assign(stack[top]);
            	break;
            }

            case 1082:
            {
            	result.assign(stack[top]);
            	break;
            }

            case 1083:
            {
            	result.assign(stack[top]);
            	break;
            }

            case 1084:
            {
            	result.assign(stack[top]);
            	break;
            }

            case 1085:
            {
            	result.assign(stack[top]);
            	break;
            }

            case 1086:
            {
            	result.assign(stack[top]);
            	break;
            }

            case 1087:
            {
            	result.assign(stack[top]);
            	break;
            }
            // Rule numbers without a case here fall through without changing result.
            default:
                break;

        } //switch

    }
}
