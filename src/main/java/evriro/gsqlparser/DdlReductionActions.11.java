/*
 * Builds the syntax-tree value for one reduced grammar rule at a time. applyReduction switches on
 * the production number and writes into the shared result slot, reading the rule's right-hand-side
 * symbols from stack at offsets below top. Start tokens come from the lowest offset and end tokens
 * from stack[top], so stack[top] is the last symbol and stack[top-k] lies k symbols to its left.
 * Most cases create a node through nf and set its start and end tokens; others copy a symbol with
 * assignFrom, give null for an empty rule, or append to a list already on the stack. List rules
 * are left-recursive: the one-element rule creates the list and each later reduction changes and
 * returns that same list object, and child slots are cast to the node types each case expects.
 */
package evriro.gsqlparser;

import evriro.gsqlparser.nodes.ENodeType;
import evriro.gsqlparser.nodes.TDummy;
import evriro.gsqlparser.nodes.TExpression;
import evriro.gsqlparser.nodes.TExpressionList;
import evriro.gsqlparser.nodes.TFunctionCall;
import evriro.gsqlparser.nodes.TMultiTarget;
import evriro.gsqlparser.nodes.TMultiTargetList;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TObjectNameList;
import evriro.gsqlparser.nodes.TOrderBy;
import evriro.gsqlparser.nodes.TPartitionClause;
import evriro.gsqlparser.nodes.TResultColumn;
import evriro.gsqlparser.nodes.TResultColumnList;
import evriro.gsqlparser.nodes.TSelectSqlNode;
import evriro.gsqlparser.nodes.TTrimArgument;
import evriro.gsqlparser.nodes.TTypeName;
import evriro.gsqlparser.nodes.TWindowDef;

/**
 * Parser reduction actions for productions 1209 to 1343:
 * window definitions, built-in function calls, multi-targets, result columns,
 * expressions, constants, object names and dummy nodes.
 */
class DdlReductionActions extends TCustomParser {

    /**
     * Fills result from the symbols of the production just reduced, with production_num selecting
     * the case. Offsets are fixed per case, so a change to a rule's length means changing every
     * offset in its case: one more symbol in front moves the first symbol of a six-symbol rule
     * from top-5 to top-6, while the last symbol stays at top.
     */
    private void applyReduction(int production_num) {
          switch(production_num) {

            case 1209:{
                // Function call marked with the unique aggregate type. The name is at top-5, the
                // argument list at top-2 and the window definition at top, so the rule has at
                // least six symbols.
                result.node = nf.createFunctionCall(EFunctionType.unknown_t,(TObjectName)stack[top-5].node);
                ((TFunctionCall)result.node).setAggregateType(EAggregateType.unique);
                    ((TFunctionCall)result.node).setArgs((TExpressionList)stack[top-2].list);
                ((TFunctionCall)result.node).setWindowDef((TWindowDef)stack[top].node);
                // The end is set twice, first to the token at top-1 and then to the window node at
                // top, in that order. The window slot can hold null when it came from an empty
                // rule.
                result.node.setStartToken(stack[top-5].node);result.node.setEndToken(stack[top-1].token);
                result.node.setEndToken(stack[top].node);
                }break;

            case 1210:{
                // Same layout as 1209 but without the aggregate mark and one symbol shorter. The
                // single token at top-2 becomes a simple expression inside a new one-element
                // expression list, so the argument still arrives as a list, as the multi-argument
                // form gives it.
                result.node = nf.createFunctionCall(EFunctionType.unknown_t,(TObjectName)stack[top-4].node);
                ((TFunctionCall)result.node).setArgs((TExpressionList)nf.createNode(ENodeType.T_ExpressionList.getId()
                                                                                        ,(TExpression)nf.createSimpleExpression(stack[top-2].token)));
                ((TFunctionCall)result.node).setWindowDef((TWindowDef)stack[top].node);
                result.node.setStartToken(stack[top-4].node);result.node.setEndToken(stack[top-1].token);
                result.node.setEndToken(stack[top].node);
                }break;

            case 1211:{
                // Empty window definition spanning three symbols, from the token at top-2 to the
                // token at top, with neither a partition clause nor an order by set.
                result.node = nf.createNode(ENodeType.T_WindowDef.getId());
                result.node.setStartToken(stack[top-2].token);result.node.setEndToken(stack[top].token);
                }break;

            case 1212:{
                result.node = nf.createNode(ENodeType.T_WindowDef.getId());
                   // The partition clause wraps the expression list at top-1 and spans from the
                   // token at top-3 to the end of that list. It therefore sits inside the window
                   // span, which starts earlier at top-5.
                   node =  nf.createNode(ENodeType.T_PartitionClause.getId(),stack[top-1].list);
                   node.setStartToken(stack[top-3].token);node.setEndToken(stack[top-1].list);
                ((TWindowDef)result.node).setPartitionClause((TPartitionClause)node);
                result.node.setStartToken(stack[top-5].token);result.node.setEndToken(stack[top].token);
                }break;

            case 1213:{
                result.node = nf.createNode(ENodeType.T_WindowDef.getId());
                // Like 1212, but the list sits at top-2 because the order by node at top-1 follows
                // it. The window then spans seven symbols, from top-6 to top.
                node = nf.createNode(ENodeType.T_PartitionClause.getId(),stack[top-2].list);
                node.setStartToken(stack[top-4].token);node.setEndToken(stack[top-2].list);
                ((TWindowDef)result.node).setPartitionClause((TPartitionClause)node);
                ((TWindowDef)result.node).setOrderBy((TOrderBy)stack[top-1].node);
                result.node.setStartToken(stack[top-6].token);result.node.setEndToken(stack[top].token);
                }break;

            case 1214:{
                // Window with only an order by, taken from top-1 between the tokens at top-3 and
                // top, and with no partition clause set.
                result.node = nf.createNode(ENodeType.T_WindowDef.getId());
                ((TWindowDef)result.node).setOrderBy((TOrderBy)stack[top-1].node);
                result.node.setStartToken(stack[top-3].token);result.node.setEndToken(stack[top].token);
                }break;

            case 1215:{
                // Empty alternative: any case that later reads this slot's node receives null.
                result.node = null;
                }break;

            case 1216:{
                // The function name comes from the token at top-3 and the optional argument part
                // from top-1, which is either null or a TDummy.
                result.node = nf.createFunctionCall(EFunctionType.extract_t
                                                                     ,nf.createObjectName(null,null,stack[top-3].token)
                                                                             );
                ((TFunctionCall)result.node).setFuncType(4);
                // When the slot at top-1 is null, the call keeps only its name and span. Otherwise
                // the TDummy's st1 token and node1 expression are copied, with node1 going to both
                // the positional expr1 and the date-expression setter.
                if (stack[top-1].node != null) {
                    ((TFunctionCall)result.node).setExtract_time_token(((TDummy)(stack[top-1].node)).st1);
                    ((TFunctionCall)result.node).setExpr1((TExpression)((TDummy)(stack[top-1].node)).node1);
                    ((TFunctionCall)result.node).setDateExpression((TExpression)((TDummy)(stack[top-1].node)).node1);
                }
                result.node.setStartToken(stack[top-3].token);result.node.setEndToken(stack[top].token);
                }break;

            case 1217:{
                // Six-symbol cast form: name token at top-5, operand at top-3, type name at top-1
                // and closing token at top. The operand is stored through both expr1 and
                // castOperand, so either accessor reaches the same node.
                result.node = nf.createFunctionCall(EFunctionType.cast_t
                                                                     ,nf.createObjectName(null,null,stack[top-5].token)
                                                                             );
                ((TFunctionCall)result.node).setFuncType(2);
                ((TFunctionCall)result.node).setExpr1((TExpression)stack[top-3].node);
                ((TFunctionCall)result.node).setCastOperand((TExpression)stack[top-3].node);
                ((TFunctionCall)result.node).setTypename((TTypeName)stack[top-1].node);
                result.node.setStartToken(stack[top-5].token);result.node.setEndToken(stack[top].token);
                }break;

            case 1218:{
                // Five symbols with the operand at top-2, stored as both expr1 and date
                // expression. No setFuncType call is made here, unlike 1216, 1217 and 1219.
                result.node = nf.createFunctionCall(EFunctionType.extend_t
                        ,nf.createObjectName(null,null,stack[top-4].token)
                );
                ((TFunctionCall)result.node).setExpr1((TExpression)stack[top-2].node);
                ((TFunctionCall)result.node).setDateExpression((TExpression)stack[top-2].node);
                result.node.setStartToken(stack[top-4].token);result.node.setEndToken(stack[top].token);
                }break;

            case 1219:{
                // The trim call holds its whole argument as the TTrimArgument at top-1, the kind
                // of node cases 1222 to 1224 build.
                result.node = nf.createFunctionCall(EFunctionType.trim_t
                                                                     ,nf.createObjectName(null,null,stack[top-3].token));
                ((TFunctionCall)result.node).setFuncType(1);
                ((TFunctionCall)result.node).setTrimArgument(((TTrimArgument)(stack[top-1].node)));
                result.node.setStartToken(stack[top-3].token);result.node.setEndToken(stack[top].token);
                }break;

            case 1220:{
                // Two-argument substring over six symbols: source at top-3 and start at top-1,
                // each stored under a positional setter and a named one. No length is set, and the
                // remaining symbols only bound the span.
                result.node = nf.createFunctionCall(EFunctionType.substring_t
                                                                     ,nf.createObjectName(null,null,stack[top-5].token));
                ((TFunctionCall)result.node).setExpr1((TExpression)stack[top-3].node);
                ((TFunctionCall)result.node).setSourceExpression((TExpression)stack[top-3].node);
                ((TFunctionCall)result.node).setExpr2((TExpression)stack[top-1].node);
                ((TFunctionCall)result.node).setStartExpression((TExpression)stack[top-1].node);
                result.node.setStartToken(stack[top-5].token);result.node.setEndToken(stack[top].token);
                }break;

            case 1221:{
                // Three-argument form over eight symbols: source at top-5, start at top-3 and
                // length at top-1, each stored twice as in 1220.
                result.node = nf.createFunctionCall(EFunctionType.substring_t
                                                                     ,nf.createObjectName(null,null,stack[top-7].token));
                ((TFunctionCall)result.node).setExpr1((TExpression)stack[top-5].node);
                ((TFunctionCall)result.node).setSourceExpression((TExpression)stack[top-5].node);
                ((TFunctionCall)result.node).setExpr2((TExpression)stack[top-3].node);
                ((TFunctionCall)result.node).setStartExpression((TExpression)stack[top-3].node);
                ((TFunctionCall)result.node).setExpr3((TExpression)stack[top-1].node);
                ((TFunctionCall)result.node).setLengthExpression((TExpression)stack[top-1].node);
                result.node.setStartToken(stack[top-7].token);result.node.setEndToken(stack[top].token);
                }break;

            case 1222:{
                // Full trim argument: the token at top-3, the node at top-2 and the node at top go
                // to createNode in that order. The middle node is the argument that 1223 and 1224
                // pass as null.
                result.node = nf.createNode(ENodeType.T_TrimArgument.getId()
                                                                                  , stack[top-3].token
                                                                                  ,stack[top-2].node
                                                                                  ,stack[top].node);
                // Start is set twice, first to the node at top-2 and then to the token at top-3,
                // so the token call runs last. The span ends at the node at top.
                result.node.setStartToken(stack[top-2].node);
                                result.node.setStartToken(stack[top-3].token);
                result.node.setEndToken(stack[top].node);
                }break;

            case 1223:{
                // Two-symbol form: the token at top-1 is followed directly by the node at top, so
                // the middle argument is null.
                result.node = nf.createNode(ENodeType.T_TrimArgument.getId()
                        , stack[top-1].token
                        ,null
                        ,stack[top].node);
                result.node.setStartToken(stack[top].node);
                result.node.setStartToken(stack[top-1].token);
                result.node.setEndToken(stack[top].node);
                }break;

            case 1224:{
                // Three-symbol form: the token at top-2 and the node at top are kept and the
                // middle argument is null. The token at top-1 only feeds a start call, and the
                // top-2 start call follows it.
                result.node = nf.createNode(ENodeType.T_TrimArgument.getId()
                        , stack[top-2].token
                        ,null
                        ,stack[top].node);
                result.node.setStartToken(stack[top-1].token);
                result.node.setStartToken(stack[top-2].token);
                result.node.setEndToken(stack[top].node);
                }break;

            case 1225:{
                // Copies the last symbol's value into result unchanged; 1226 and 1227 do the same
                // for their alternatives.
                result.assignFrom(stack[top]);
                }break;

            case 1226:{
                result.assignFrom(stack[top]);
                }break;

            case 1227:{
                result.assignFrom(stack[top]);
                }break;

            case 1228:{
                // Empty rule that carries a token: a case reading this slot's token gets null.
                result.token =null;
                }break;

            case 1229:{
                // Keeps the value of the symbol at top-1 and drops the one at top, for a rule
                // whose trailing symbol adds nothing to the tree.
                result.assignFrom(stack[top-1]);
                }break;

            case 1230:{
                // Empty alternative that gives a null node.
                result.node = null;
                }break;

            case 1231:{
                // Starts a multi-target list holding the one element from top.
                result.list = (TMultiTargetList)nf.createNode(ENodeType.T_MultiTargetList.getId()
                                                                          , (TMultiTarget)stack[top].node);
                }break;

            // Left-recursive append: the list from top-2 gets the element at top, skipping the
            // separator at top-1. The same list object becomes the result, so no new list is made
            // and any holder of that list sees the new element.
            case 1232:{
                ((TMultiTargetList)stack[top-2].list).addMultiTarget((TMultiTarget)(stack[top].node)) ;
                result.list = stack[top-2].list;
                }break;

            case 1233:{
                // Multi-target built from the result column list at top-1, spanning the tokens at
                // top-2 and top that enclose it.
                result.node = nf.createNode(ENodeType.T_MultiTarget.getId()
                                                                      ,stack[top-1].list);
                result.node.setStartToken(stack[top-2].token);result.node.setEndToken(stack[top].token);
                }break;

            case 1234:{
                // parenthesized subquery wrapped as a single-column multi-target
                subquery = stack[top-1].node;
                // The subquery's own span is widened to the enclosing tokens at top-2 and top. The
                // node must be a TSelectSqlNode for the casts that follow.
                subquery.setStartToken(stack[top-2].token);
                subquery.setEndToken(stack[top].token);
                // Links the opening token to its closing partner, then records one more level of
                // parentheses on the subquery.
                stack[top-2].token.setLinkToken(stack[top].token);
                ((TSelectSqlNode) subquery).incParenthesisCount();
                // The subquery is wrapped in a subquery-type expression with the same outer span.
                // The chain built here is expression, result column, one-element result column
                // list, then multi-target.
                expr = nf.createExpression(EExpressionType.subquery_t);
                ((TExpression)expr).setSubQueryNode((TSelectSqlNode)subquery);

                expr.setStartToken(stack[top-2].token);
                expr.setEndToken(stack[top].token);

                node = nf.createNode(ENodeType.T_ResultColumn.getId()
                                                                     ,expr);
                node.setStartToken(stack[top-2].token);
                node.setEndToken(stack[top-2].token);

                // Builds the single-column list and the multi-target in one step. The multi-target
                // spans top-2 to top, like the subquery.
                result.node = nf.createNode(ENodeType.T_MultiTarget.getId(), (TResultColumnList)nf.createNode(ENodeType.T_ResultColumnList.getId(), (TResultColumn)node));
                result.node.setStartToken(stack[top-2].token);
                result.node.setEndToken(stack[top].token);
                }break;

            // Appends the result column at top to the list at top-2 in place and returns the same
            // list, as 1232 does for multi-targets.
            case 1235:{
                ((TResultColumnList)stack[top-2].list).addResultColumn((TResultColumn)(stack[top].node)) ;
                result.list = stack[top-2].list;
                }break;

            case 1236:{
                // One-element result column list that 1235 later grows.
                result.list = (TResultColumnList)nf.createNode(ENodeType.T_ResultColumnList.getId()
                                                                          , (TResultColumn)stack[top].node);
                }break;

            case 1237:{
                // Returns the list at top-1 unchanged and drops at least the symbol at top.
                result.list = stack[top-1].list;
                }break;

            case 1238:{
                // Result column from the expression at top-1 plus the node at top, spanning from
                // the first node to the second.
                result.node = nf.createNode(ENodeType.T_ResultColumn.getId()
                                                                     ,stack[top-1].node, stack[top].node);
                result.node.setStartToken(stack[top-1].node);result.node.setEndToken(stack[top].node);
                }break;

            case 1239:{
                // Result column with only the expression at top, so its span is that node's span.
                result.node = nf.createNode(ENodeType.T_ResultColumn.getId()
                                                                  ,stack[top].node);
                result.node.setStartToken(stack[top].node);result.node.setEndToken(stack[top].node);
                }break;

            case 1240:{
                result.assignFrom(stack[top]);
                }break;

            case 1241:{
                // Unary plus: operator token at top-1, no left operand, operand at top, with a
                // span from the operator to the operand. Cases 1242 and 1243 differ only in the
                // expression type.
                result.node = nf.createNode(ENodeType.T_Expression.getId()
                                                                     ,EExpressionType.unary_plus_t
                                                                     ,stack[top-1].token, null
                                                                     ,(TExpression)stack[top].node);
                result.node.setStartToken(stack[top-1].token);
                result.node.setEndToken(stack[top].node);
                }break;

            case 1242:{
                result.node = nf.createNode(ENodeType.T_Expression.getId()
                                                                     ,EExpressionType.unary_minus_t
                                                                     ,stack[top-1].token, null
                                                                     ,(TExpression)stack[top].node);
                result.node.setStartToken(stack[top-1].token);
                result.node.setEndToken(stack[top].node);
                }break;

            case 1243:{
                result.node = nf.createNode(ENodeType.T_Expression.getId()
                                                                     ,EExpressionType.unary_bitwise_not_t
                                                                     ,stack[top-1].token, null
                                                                     ,(TExpression)stack[top].node);
                result.node.setStartToken(stack[top-1].token);
                result.node.setEndToken(stack[top].node);
                }break;

            case 1244:{
                // Binary layout: for a + b, the left operand a is at top-2, the operator token +
                // at top-1 and b at top, and the node spans from a's start to b's end. Cases 1245
                // to 1248, 1250 and 1251 use the same layout with a different expression type.
                result.node = nf.createNode(ENodeType.T_Expression.getId()
                                                                     ,EExpressionType.arithmetic_plus_t
                                                                     ,stack[top-1].token
                                                                     ,(TExpression)stack[top-2].node, (TExpression)stack[top].node);
                result.node.setStartToken(stack[top-2].node);
                result.node.setEndToken(stack[top].node);
                }break;

            case 1245:{
                result.node = nf.createNode(ENodeType.T_Expression.getId()
                                                                     ,EExpressionType.arithmetic_minus_t
                                                                     ,stack[top-1].token
                                                                     ,(TExpression)stack[top-2].node, (TExpression)stack[top].node);
                result.node.setStartToken(stack[top-2].node);
                result.node.setEndToken(stack[top].node);
                }break;

            case 1246:{
                result.node = nf.createNode(ENodeType.T_Expression.getId()
                                                                     ,EExpressionType.arithmetic_times_t
                                                                     ,stack[top-1].token
                                                                     ,(TExpression)stack[top-2].node, (TExpression)stack[top].node);
                result.node.setStartToken(stack[top-2].node);
                result.node.setEndToken(stack[top].node);
                }break;

            case 1247:{
                result.node = nf.createNode(ENodeType.T_Expression.getId()
                                                                     ,EExpressionType.arithmetic_divide_t
                                                                     ,stack[top-1].token
                                                                     ,(TExpression)stack[top-2].node, (TExpression)stack[top].node);
                result.node.setStartToken(stack[top-2].node);
                result.node.setEndToken(stack[top].node);
                }break;

            case 1248:{
                result.node = nf.createNode(ENodeType.T_Expression.getId()
                                                                     ,EExpressionType.concatenate_t
                                                                     ,stack[top-1].token
                                                                     ,(TExpression)stack[top-2].node, (TExpression)stack[top].node);
                result.node.setStartToken(stack[top-2].node);
                result.node.setEndToken(stack[top].node);
                }break;

            case 1249:{
                // Typecast: the right operand is passed as null because the symbol at top is a
                // type name, which is attached afterwards through setTypeName.
                result.node = nf.createNode(ENodeType.T_Expression.getId()
                                                                     ,EExpressionType.typecast_t
                                                                     ,stack[top-1].token
                                                                     ,(TExpression)stack[top-2].node, null);
                ((TExpression)result.node).setTypeName((TTypeName)stack[top].node);
                result.node.setStartToken(stack[top-2].node);
                result.node.setEndToken(stack[top].node);
                }break;

            case 1250:{
                result.node = nf.createNode(ENodeType.T_Expression.getId()
                                                                     ,EExpressionType.units_t
                                                                     ,stack[top-1].token
                                                                     ,(TExpression)stack[top-2].node, (TExpression)stack[top].node);
                result.node.setStartToken(stack[top-2].node);
                result.node.setEndToken(stack[top].node);
                }break;

            case 1251:{
                result.node = nf.createNode(ENodeType.T_Expression.getId()
                                                                     ,EExpressionType.arithmetic_compound_operator_t
                                                                     ,stack[top-1].token
                                                                     ,(TExpression)stack[top-2].node, (TExpression)stack[top].node);
                result.node.setStartToken(stack[top-2].node);
                result.node.setEndToken(stack[top].node);
                }break;

            case 1252:{
                // Comparison built with createCompoundExpression, which takes no operator here, so
                // the operator token at top-1 is set afterwards.
                result.node = nf.createCompoundExpression(EExpressionType.simple_comparison_t
                                       ,(TExpression)stack[top-2].node,(TExpression)stack[top].node);
                ((TExpression)result.node).setComparisonOperator(stack[top-1].token);
                result.node.setStartToken(stack[top-2].node);result.node.setEndToken(stack[top].node);
                }break;

            case 1253:{
                // No new node: the expression at top-1 is reused and its end moved to the node at
                // top. The node already on the stack is changed in place.
                result.node = stack[top-1].node;result.node.setEndToken(stack[top].node);
                }break;

            case 1254:{
                // Unary prior operator in the same layout as 1241; 1255 does the same for
                // connect_by_root.
                result.node = nf.createNode(ENodeType.T_Expression.getId()
                                                                     ,EExpressionType.unary_prior_t
                                                                     ,stack[top-1].token,null
                                                                     ,(TExpression)stack[top].node);
                result.node.setStartToken(stack[top-1].token);
                result.node.setEndToken(stack[top].node);
                }break;

            case 1255:{
                result.node = nf.createNode(ENodeType.T_Expression.getId()
                        ,EExpressionType.unary_connect_by_root_t
                        ,stack[top-1].token,null
                        ,(TExpression)stack[top].node);
                result.node.setStartToken(stack[top-1].token);
                result.node.setEndToken(stack[top].node);
                }break;

            case 1256:{
                // Single-part name: createObjectName gets null for both leading parts, and the
                // name is wrapped as a simple expression spanning one token.
                result.node = nf.createSimpleExpression(
                                    nf.createObjectName(null,null,stack[top].token));
                result.node.setStartToken(stack[top].token);
                result.node.setEndToken(stack[top].token);
                }break;

            case 1257:{
                // Two-part name x.y: the parts sit at top-2 and top with the separator at top-1,
                // so only the first leading argument is null.
                result.node = nf.createSimpleExpression(
                                    nf.createObjectName(null,stack[top-2].token,stack[top].token));
                result.node.setStartToken(stack[top-2].token);
                result.node.setEndToken(stack[top].token);
                }break;

            case 1258:{
                // Three parts at top-4, top-2 and top. Every even offset holds a part and every
                // odd one a separator.
                result.node = nf.createSimpleExpression(
                                    nf.createObjectName(stack[top-4].token,stack[top-2].token,stack[top].token));
                result.node.setStartToken(stack[top-4].token);
                result.node.setEndToken(stack[top].token);
                }break;

            case 1259:{
                // Four parts go through createNode with T_ObjectName rather than createObjectName,
                // taking the tokens at top-6, top-4, top-2 and top; 1261 repeats this.
                result.node = nf.createSimpleExpression((TObjectName) nf.createNode(
                            ENodeType.T_ObjectName.getId(),stack[top-6].token,stack[top-4].token,stack[top-2].token,stack[top].token));
                result.node.setStartToken(stack[top-6].token);
                result.node.setEndToken(stack[top].token);
                }break;

            case 1260:{
                // Five parts at top-8 down to top in steps of two; 1262 repeats this. The span
                // covers all nine symbols.
                result.node = nf.createSimpleExpression((TObjectName) nf.createNode(
                            ENodeType.T_ObjectName.getId(),stack[top-8].token,stack[top-6].token,stack[top-4].token,stack[top-2].token,stack[top].token));
                result.node.setStartToken(stack[top-8].token);
                result.node.setEndToken(stack[top].token);
                }break;

            case 1261:{
                result.node = nf.createSimpleExpression((TObjectName) nf.createNode(
                            ENodeType.T_ObjectName.getId(),stack[top-6].token,stack[top-4].token,stack[top-2].token,stack[top].token));
                result.node.setStartToken(stack[top-6].token);
                result.node.setEndToken(stack[top].token);
                }break;

            case 1262:{
                result.node = nf.createSimpleExpression((TObjectName) nf.createNode(
                            ENodeType.T_ObjectName.getId(),stack[top-8].token,stack[top-6].token,stack[top-4].token,stack[top-2].token,stack[top].token));
                result.node.setStartToken(stack[top-8].token);
                result.node.setEndToken(stack[top].token);
                }break;

            case 1263:{
                result.assignFrom(stack[top]);
                }break;

            case 1264:{
                result.assignFrom(stack[top]);
                }break;

            case 1265:{
                result.assignFrom(stack[top]);
                }break;

            case 1266:{
                // String constant from the single token at top, spanning just that token; 1267
                // builds the same for its alternative.
                result.node = nf.createConstant(
                                                               stack[top].token,ENodeType.T_Constant_String);
                result.node.setStartToken(stack[top].token);
                result.node.setEndToken(stack[top].token);
                }break;

            case 1267:{
                result.node = nf.createConstant(
                                                               stack[top].token,ENodeType.T_Constant_String);
                result.node.setStartToken(stack[top].token);
                result.node.setEndToken(stack[top].token);
                }break;

            case 1268:{
                // String constant taken from the token at top-4, with the later symbols only
                // widening the span. The end is set first to the token at top-1 and then to the
                // node at top, in that order; 1269 repeats this.
                result.node = nf.createConstant(
                        stack[top-4].token,ENodeType.T_Constant_String);
                result.node.setStartToken(stack[top-4].token);
                result.node.setEndToken(stack[top-1].token);
                result.node.setEndToken(stack[top].node);
                }break;

            case 1269:{
                result.node = nf.createConstant(
                        stack[top-4].token,ENodeType.T_Constant_String);
                result.node.setStartToken(stack[top-4].token);
                result.node.setEndToken(stack[top-1].token);
                result.node.setEndToken(stack[top].node);
                }break;

            case 1270:{
                // Dummy node that records only a span, here the single node at top. Cases up to
                // 1283 differ only in how many symbols the span covers.
                result.node = nf.createNode(ENodeType.T_Dummy.getId());
                result.node.setStartToken(stack[top].node);
                result.node.setEndToken(stack[top].node);
                }break;

            case 1271:{
                result.node = nf.createNode(ENodeType.T_Dummy.getId());
                // Span from the node at top-2 to the node at top, so the first symbol is read as a
                // node, not a token.
                result.node.setStartToken(stack[top-2].node);
                result.node.setEndToken(stack[top].node);
                }break;

            case 1272:{
                result.node = nf.createNode(ENodeType.T_Dummy.getId());
                result.node.setStartToken(stack[top-2].node);
                result.node.setEndToken(stack[top].node);
                }break;

            case 1273:{
                result.node = nf.createNode(ENodeType.T_Dummy.getId());
                result.node.setStartToken(stack[top-4].node);
                result.node.setEndToken(stack[top].node);
                }break;

            case 1274:{
                result.node = nf.createNode(ENodeType.T_Dummy.getId());
                result.node.setStartToken(stack[top-4].node);
                result.node.setEndToken(stack[top].node);
                }break;

            case 1275:{
                result.node = nf.createNode(ENodeType.T_Dummy.getId());
                // Seven-symbol span starting at top-6. The longest, 1283, reaches back to top-11
                // for twelve symbols.
                result.node.setStartToken(stack[top-6].node);
                result.node.setEndToken(stack[top].node);
                }break;

            case 1276:{
                result.node = nf.createNode(ENodeType.T_Dummy.getId());
                result.node.setStartToken(stack[top-7].node);
                result.node.setEndToken(stack[top].node);
                }break;

            case 1277:{
                result.node = nf.createNode(ENodeType.T_Dummy.getId());
                result.node.setStartToken(stack[top-9].node);
                result.node.setEndToken(stack[top].node);
                }break;

            case 1278:{
                result.node = nf.createNode(ENodeType.T_Dummy.getId());
                result.node.setStartToken(stack[top-2].node);
                result.node.setEndToken(stack[top].node);
                }break;

            case 1279:{
                result.node = nf.createNode(ENodeType.T_Dummy.getId());
                result.node.setStartToken(stack[top-4].node);
                result.node.setEndToken(stack[top].node);
                }break;

            case 1280:{
                result.node = nf.createNode(ENodeType.T_Dummy.getId());
                result.node.setStartToken(stack[top-5].node);
                result.node.setEndToken(stack[top].node);
                }break;

            case 1281:{
                result.node = nf.createNode(ENodeType.T_Dummy.getId());
                result.node.setStartToken(stack[top-7].node);
                result.node.setEndToken(stack[top].node);
                }break;

            case 1282:{
                result.node = nf.createNode(ENodeType.T_Dummy.getId());
                result.node.setStartToken(stack[top-9].node);
                result.node.setEndToken(stack[top].node);
                }break;

            case 1283:{
                result.node = nf.createNode(ENodeType.T_Dummy.getId());
                result.node.setStartToken(stack[top-11].node);
                result.node.setEndToken(stack[top].node);
                }break;

            case 1284:{
                result.assignFrom(stack[top]);
                }break;

            case 1285:{
                // Empty rule with a null token, like 1228.
                result.token = null;
                }break;

            case 1286:{
                // Dummy whose start is set first from the node at top and then from the token at
                // top-1, so the token call comes last. The end is the node at top; 1287 is
                // identical.
                result.node = nf.createNode(ENodeType.T_Dummy.getId());
                result.node.setStartToken(stack[top].node);
                result.node.setStartToken(stack[top-1].token);
                result.node.setEndToken(stack[top].node);
                }break;

            case 1287:{
                result.node = nf.createNode(ENodeType.T_Dummy.getId());
                result.node.setStartToken(stack[top].node);
                result.node.setStartToken(stack[top-1].token);
                result.node.setEndToken(stack[top].node);
                }break;

            case 1288:{
                // Same two-step start as 1286, with the node at top-2 and the leading token at
                // top-3. Cases through 1297 follow this pattern, with the token always one slot
                // before the node.
                result.node = nf.createNode(ENodeType.T_Dummy.getId());
                result.node.setStartToken(stack[top-2].node);
                result.node.setStartToken(stack[top-3].token);
                result.node.setEndToken(stack[top].node);
                }break;

            case 1289:{
                result.node = nf.createNode(ENodeType.T_Dummy.getId());
                // Six symbols: node at top-4, leading token at top-5.
                result.node.setStartToken(stack[top-4].node);
                result.node.setStartToken(stack[top-5].token);
                result.node.setEndToken(stack[top].node);
                }break;

            case 1290:{
                result.node = nf.createNode(ENodeType.T_Dummy.getId());
                result.node.setStartToken(stack[top-6].node);
                result.node.setStartToken(stack[top-7].token);
                result.node.setEndToken(stack[top].node);
                }break;

            case 1291:{
                result.node = nf.createNode(ENodeType.T_Dummy.getId());
                // Ten symbols: node at top-8, leading token at top-9.
                result.node.setStartToken(stack[top-8].node);
                result.node.setStartToken(stack[top-9].token);
                result.node.setEndToken(stack[top].node);
                }break;

            case 1292:{
                result.node = nf.createNode(ENodeType.T_Dummy.getId());
                result.node.setStartToken(stack[top-2].node);
                result.node.setStartToken(stack[top-3].token);
                result.node.setEndToken(stack[top].node);
                }break;

            case 1293:{
                result.node = nf.createNode(ENodeType.T_Dummy.getId());
                result.node.setStartToken(stack[top-4].node);
                result.node.setStartToken(stack[top-5].token);
                result.node.setEndToken(stack[top].node);
                }break;

            case 1294:{
                result.node = nf.createNode(ENodeType.T_Dummy.getId());
                result.node.setStartToken(stack[top-4].node);
                result.node.setStartToken(stack[top-5].token);
                result.node.setEndToken(stack[top].node);
                }break;

            case 1295:{
                result.node = nf.createNode(ENodeType.T_Dummy.getId());
                result.node.setStartToken(stack[top-4].node);
                result.node.setStartToken(stack[top-5].token);
                result.node.setEndToken(stack[top].node);
                }break;

            case 1296:{
                result.node = nf.createNode(ENodeType.T_Dummy.getId());
                result.node.setStartToken(stack[top-6].node);
                result.node.setStartToken(stack[top-7].token);
                result.node.setEndToken(stack[top].node);
                }break;

            case 1297:{
                result.node = nf.createNode(ENodeType.T_Dummy.getId());
                result.node.setStartToken(stack[top-2].node);
                result.node.setStartToken(stack[top-3].token);
                result.node.setEndToken(stack[top].node);
                }break;

            case 1298:{
                result.node = nf.createNode(ENodeType.T_Dummy.getId());
                // Unlike 1286 to 1297, both start calls take tokens, first top-1 and then top-2.
                // The end is the node at top.
                result.node.setStartToken(stack[top-1].token);
                result.node.setStartToken(stack[top-2].token);
                result.node.setEndToken(stack[top].node);
                }break;

            case 1299:{
                result.assignFrom(stack[top]);
                }break;

            case 1300:{
                // Object name built from the single token at top with createObjectNameWithPart,
                // with no span calls made here.
                result.node = nf.createObjectNameWithPart(stack[top].token);
                }break;

            case 1301:{
                // Same construction as 1300, followed by an object type setting that 1300 does not
                // make.
                result.node = nf.createObjectNameWithPart(stack[top].token);
                ((TObjectName) result.node).setObjectType(19);
                }break;

            case 1302:{
                // Cases 1302 to 1313 copy the last symbol unchanged.
                result.assignFrom(stack[top]);
                }break;

            case 1303:{
                result.assignFrom(stack[top]);
                }break;

            case 1304:{
                result.assignFrom(stack[top]);
                }break;

            case 1305:{
                result.assignFrom(stack[top]);
                }break;

            case 1306:{
                result.assignFrom(stack[top]);
                }break;

            case 1307:{
                result.assignFrom(stack[top]);
                }break;

            case 1308:{
                result.assignFrom(stack[top]);
                }break;

            case 1309:{
                result.assignFrom(stack[top]);
                }break;

            case 1310:{
                result.assignFrom(stack[top]);
                }break;

            case 1311:{
                result.assignFrom(stack[top]);
                }break;

            case 1312:{
                result.assignFrom(stack[top]);
                }break;

            case 1313:{
                result.assignFrom(stack[top]);
                }break;

            case 1314:{
                // First element of an object name list. 1315 appends with a separator at top-1,
                // while 1317 appends with no separator, so there the list sits at top-1.
                result.list = ((TObjectNameList)nf.createNode(ENodeType.T_ObjectNameList.getId()
                                                                          , (TObjectName)stack[top].node));
                }break;

            // Appends the name at top to the list at top-2 and returns the same list object.
            case 1315:{
                ((TObjectNameList)stack[top-2].list).addObjectName((TObjectName)stack[top].node);
                result.list = stack[top-2].list;
                }break;

            case 1316:{
                // Another one-element start, the list that 1317 grows without separators.
                result.list = ((TObjectNameList)nf.createNode(ENodeType.T_ObjectNameList.getId()
                                                                          , (TObjectName)stack[top].node));
                }break;

            // Appends the name at top to the list directly before it at top-1, with no symbol
            // between them.
            case 1317:{
                ((TObjectNameList)stack[top-1].list).addObjectName((TObjectName) stack[top].node) ;
                result.list = stack[top-1].list;
                }break;

            case 1318:{
                // The integer, string and float constants in 1318 to 1320 each take one token and
                // span just that token.
                result.node = nf.createConstant(stack[top].token,ENodeType.T_Constant_Integer);
                result.node.setStartToken(stack[top].token);result.node.setEndToken(stack[top].token);
                }break;

            case 1319:{
                result.node = nf.createConstant(stack[top].token,ENodeType.T_Constant_String);
                result.node.setStartToken(stack[top].token);result.node.setEndToken(stack[top].token);
                }break;

            case 1320:{
                result.node = nf.createConstant(stack[top].token,ENodeType.T_Constant_Float);
                result.node.setStartToken(stack[top].token);result.node.setEndToken(stack[top].token);
                }break;

            case 1321:{
                result.assignFrom(stack[top]);
                }break;

            case 1322:{
                // The name holds only the token at top, but its span starts at the token at top-1.
                // The preceding symbol is covered by the span but not stored in the name; 1323
                // does the same.
                result.node = nf.createObjectName(null,null,stack[top].token);
                result.node.setStartToken(stack[top-1].token);result.node.setEndToken(stack[top].token);
                }break;

            case 1323:{
                result.node = nf.createObjectName(null,null,stack[top].token);
                result.node.setStartToken(stack[top-1].token);result.node.setEndToken(stack[top].token);
                }break;

            case 1324:{
                result.assignFrom(stack[top]);
                }break;

            case 1325:{
                result.assignFrom(stack[top]);
                }break;

            case 1326:{
                result.assignFrom(stack[top]);
                }break;

            case 1327:{
                // Single-token names with no span call; 1328 and 1329 match.
                result.node = nf.createObjectName(null,null,stack[top].token);
                }break;

            case 1328:{
                result.node = nf.createObjectName(null,null,stack[top].token);
                }break;

            case 1329:{
                result.node = nf.createObjectName(null,null,stack[top].token);
                }break;

            case 1330:{
                result.assignFrom(stack[top]);
                }break;

            case 1331:{
                result.assignFrom(stack[top]);
                }break;

            case 1332:{
                result.assignFrom(stack[top]);
                }break;

            case 1333:{
                result.assignFrom(stack[top]);
                }break;

            case 1334:{
                result.assignFrom(stack[top]);
                }break;

            case 1335:{
                result.assignFrom(stack[top]);
                }break;

            case 1336:{
                result.assignFrom(stack[top]);
                }break;

            case 1337:{
                result.assignFrom(stack[top]);
                }break;

            case 1338:{
                // TDummy built around the node at top, and its span is that node's span.
                result.node = nf.createNode(ENodeType.T_Dummy.getId(),stack[top].node);
                result.node.setStartToken(stack[top].node);
                result.node.setEndToken(stack[top].node);
                }break;

            case 1339:{
                // The node at top-1 goes to createNode and the node at top is stored in node2,
                // where a consumer finds the second child.
                result.node = nf.createNode(ENodeType.T_Dummy.getId(),stack[top-1].node);
                ((TDummy) result.node).node2 = stack[top].node;
                result.node.setStartToken(stack[top-1].node);
                result.node.setEndToken(stack[top].node);
                }break;

            case 1340:{
                // Cases 1340 to 1343 set int1 to 1, and 1338 and 1339 do not touch it. Here the
                // node at top-2 is passed to createNode and the span ends on the token at top.
                result.node = nf.createNode(ENodeType.T_Dummy.getId(),stack[top-2].node);
                ((TDummy) result.node).int1 = 1;
                result.node.setStartToken(stack[top-2].node);
                result.node.setEndToken(stack[top].token);
                }break;

            case 1341:{
                // The node at top-3 goes to createNode and the node at top into node2. The end is
                // set to the token at top-1.
                result.node = nf.createNode(ENodeType.T_Dummy.getId(),stack[top-3].node);
                ((TDummy) result.node).int1 = 1;
                ((TDummy) result.node).node2 = stack[top].node;
                result.node.setStartToken(stack[top-3].node);
                result.node.setEndToken(stack[top-1].token);
                }break;

            case 1342:{
                // The list at top-1 is stored in list1, between the node at top-3 and the closing
                // token at top.
                result.node = nf.createNode(ENodeType.T_Dummy.getId(),stack[top-3].node);
                ((TDummy) result.node).int1 = 1;
                ((TDummy) result.node).list1 = stack[top-1].list;
                result.node.setStartToken(stack[top-3].node);
                result.node.setEndToken(stack[top].token);
                }break;

            case 1343:{
                // Combines 1341 and 1342: node at top-4 to createNode, list at top-2 in list1 and
                // node at top in node2, spanning from the first node to the last.
                result.node = nf.createNode(ENodeType.T_Dummy.getId(),stack[top-4].node);
                ((TDummy) result.node).int1 = 1;
                ((TDummy) result.node).list1 = stack[top-2].list;
                ((TDummy) result.node).node2 = stack[top].node;
                result.node.setStartToken(stack[top-4].node);
                result.node.setEndToken(stack[top].node);
                }
            break;
			// Production numbers with no case here reach default and leave result as it was.
			default:
				break;
            }
        }
}
