/*
 * Builds syntax-tree values for one block of grammar reductions. Given a rule number, reduce3
 * reads the matched rule's symbols from the frames array and leaves the rule's value in runner.
 * frames[top] is the rightmost symbol and frames[top - k] lies k positions to its left. The value
 * is one of three things: a newly created node (function call, window definition, expression,
 * object name, constant or TDummy carrier), a list created on its first item and then extended in
 * place, or a copy of the top frame. The state it reads and writes (runner, frames, top and the
 * tempNode scratch fields) is inherited from TCustomParser.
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
import evriro.gsqlparser.nodes.TTypeName;
import evriro.gsqlparser.nodes.TWindowDef;

/**
 * Declares no fields of its own. Everything reduce3 touches, including the scratch fields
 * tempNode, tempNode2 and tempNode3, comes from TCustomParser, so their values must already
 * describe the reduction in progress when reduce3 is entered.
 */
class SqlGrammarActions5 extends TCustomParser {

    // Semantic actions for the reduced grammar rules 1457-1599: each case builds the
    // node or list for the rule from the value stack entries below the top.
    private void reduce3(int rule) {
        // Any rule number without a case reaches default and leaves runner as it was, so runner
        // then still holds whatever an earlier reduction put there.
        switch (rule)
        {
            // Function call with an aggregate qualifier and a window. The name node sits at top -
            // 5, the argument list at top - 2 and the window definition at top. Frames top - 4 and
            // top - 3 are not read, and top - 1 only supplies a token for the end position.
            case 1457:
                {
                    // Unlike the extract, cast and convert cases below, which build the name from
                    // a keyword token and pass a specific EFunctionType, this passes unknown_t and
                    // reuses the name node already parsed at top - 5.
                    runner.node = nf.createFunctionCall(EFunctionType.unknown_t,(TObjectName)frames[top - 5].node);
                    ((TFunctionCall)runner.node).setAggregateType(EAggregateType.all);
                    ((TFunctionCall)runner.node).setArgs((TExpressionList)frames[top - 2].list);
                    ((TFunctionCall)runner.node).setWindowDef((TWindowDef)frames[top].node);
                    // The span starts at the name node, so it covers the whole call from the name
                    // onward.
                    runner.node.setStartToken(frames[top - 5].node);
                    runner.node.setEndToken(frames[top - 1].token);
                    runner.node.setEndToken(frames[top].node);
                    break;
                }
            // Same shape and frame offsets as 1457; only the aggregate type differs (distinct
            // rather than all), so an offset change in one case should be mirrored in the other.
            case 1458:
                {
                    runner.node = nf.createFunctionCall(EFunctionType.unknown_t,(TObjectName)frames[top - 5].node);
                    ((TFunctionCall)runner.node).setAggregateType(EAggregateType.distinct);
                    ((TFunctionCall)runner.node).setArgs((TExpressionList)frames[top - 2].list);
                    ((TFunctionCall)runner.node).setWindowDef((TWindowDef)frames[top].node);
                    runner.node.setStartToken(frames[top - 5].node);
                    runner.node.setEndToken(frames[top - 1].token);
                    runner.node.setEndToken(frames[top].node);
                    break;
                }
            // Call whose only argument is the single token at top - 2. That token becomes a simple
            // expression inside a one-element T_ExpressionList, so setArgs receives the same list
            // type as in 1457. The name sits at top - 4, one frame closer than in 1457, because
            // this rule is a frame shorter.
            case 1459:
                {
                    runner.node = nf.createFunctionCall(EFunctionType.unknown_t,(TObjectName)frames[top - 4].node);
                    ((TFunctionCall)runner.node).setArgs((TExpressionList)nf.createNode(ENodeType.T_ExpressionList.getId(),(TExpression)nf.createSimpleExpression(frames[top - 2].token)));
                    ((TFunctionCall)runner.node).setWindowDef((TWindowDef)frames[top].node);
                    runner.node.setStartToken(frames[top - 4].node);
                    runner.node.setEndToken(frames[top - 1].token);
                    runner.node.setEndToken(frames[top].node);
                    break;
                }
            // Window definition with neither a partition clause nor an order by; only its span,
            // from top - 2 to top, is recorded.
            case 1460:
                {
                    runner.node =  nf.createNode(ENodeType.T_WindowDef.getId());
                    runner.node.setStartToken(frames[top - 2].token);
                    runner.node.setEndToken(frames[top].token);
                    break;
                }
            // Window definition with a partition clause and no order by. The partition clause
            // wraps the list at top - 1 and gets its own span, starting at top - 3. That span is
            // narrower than the window's span of top - 5 to top, so both offsets must move
            // together if the rule changes.
            case 1461:
                {
                    runner.node =  nf.createNode(ENodeType.T_WindowDef.getId());
                    // tempNode is a shared scratch field; it is written and read only within this
                    // case, before the partition clause is handed to the window node.
                    tempNode = nf.createNode(ENodeType.T_PartitionClause.getId(),frames[top - 1].list);
                    tempNode.setStartToken(frames[top - 3].token);
                    // The end position comes from the list node itself, so the partition clause
                    // stops at its last item rather than at any frame above it.
                    tempNode.setEndToken(frames[top - 1].list);
                    (( TWindowDef)runner.node).setPartitionClause((TPartitionClause)tempNode);
                    runner.node.setStartToken(frames[top - 5].token);
                    runner.node.setEndToken(frames[top].token);
                    break;
                }
            // Partition clause plus order by. Compared with 1461, the partition list moves down to
            // top - 2 to make room for the order-by node at top - 1. Example: a seven-frame
            // reduction starts the window at top - 6, starts the partition clause at top - 4,
            // takes the list from top - 2 and the order by from top - 1, and ends on the token at
            // top.
            case 1462:
                {
                    runner.node =  nf.createNode(ENodeType.T_WindowDef.getId());
                    tempNode = nf.createNode(ENodeType.T_PartitionClause.getId(),frames[top - 2].list);
                    tempNode.setStartToken(frames[top - 4].token);
                    tempNode.setEndToken(frames[top - 2].list);
                    (( TWindowDef)runner.node).setPartitionClause((TPartitionClause)tempNode);
                    (( TWindowDef)runner.node).setOrderBy((TOrderBy)frames[top - 1].node);
                    runner.node.setStartToken(frames[top - 6].token);
                    runner.node.setEndToken(frames[top].token);
                    break;
                }
            // Order by only: setPartitionClause is not called, and the window spans top - 3 to top
            // with the order-by node read from top - 1.
            case 1463:
                {
                    runner.node =  nf.createNode(ENodeType.T_WindowDef.getId());
                    (( TWindowDef)runner.node).setOrderBy(( TOrderBy)frames[top - 1].node);
                    runner.node.setStartToken(frames[top - 3].token);
                    runner.node.setEndToken(frames[top].token);
                    break;
                }
            // Produces null rather than an empty node, so any rule that later reads this value
            // from its frame must allow for null.
            case 1464:
                {
                    runner.node = null;
                    break;
                }
            // Extract call whose name and span start both come from the keyword token at top - 3.
            // The operand at top - 1 may be null. Only when it is present are its st1 token and
            // node1 expression copied into the call, so a null operand gives a call on which this
            // case sets neither.
            case 1465:
                {
                    // The name is built from the raw keyword token with no leading parts, the same
                    // pattern the cast, convert, contains and freetext cases use.
                    runner.node = nf.createFunctionCall(EFunctionType.extract_t,nf.createObjectName(null,null,frames[top - 3].token));
                    (( TFunctionCall)runner.node).setFuncType(4);
                    if (frames[top - 1].node != null)
                    {
                        (( TFunctionCall)runner.node).setExtract_time_token(((TDummy)frames[top - 1].node).st1);
                        ((TFunctionCall)runner.node).setExpr1((TExpression)(( TDummy)frames[top - 1].node).node1);
                    }
                    runner.node.setStartToken(frames[top - 3].token);
                    runner.node.setEndToken(frames[top].token);
                    break;
                }
            // Cast call: keyword token at top - 5, operand expression at top - 3 stored as expr1,
            // type name at top - 1. Frames top - 4 and top - 2 are not read. Example: a six-frame
            // reduction spans top - 5 to top, with the token at top ending the span.
            case 1466:
                {
                    runner.node = nf.createFunctionCall(EFunctionType.cast_t,nf.createObjectName(null,null,frames[top - 5].token));
                    (( TFunctionCall)runner.node).setFuncType(2);
                    (( TFunctionCall)runner.node).setExpr1(( TExpression)frames[top - 3].node);
                    (( TFunctionCall)runner.node).setTypename(( TTypeName)frames[top - 1].node);
                    runner.node.setStartToken(frames[top - 5].token);
                    runner.node.setEndToken(frames[top].token);
                    break;
                }
            // Convert call with the type name before the parameter: typename from top - 3,
            // parameter from top - 1. Cases 1467 to 1472 build the same kind of node and differ
            // only in how far down the stack each part sits, because their rules carry extra
            // frames.
            case 1467:
                {
                    runner.node = nf.createFunctionCall(EFunctionType.convert_t,nf.createObjectName(null,null,frames[top - 5].token));
                    (( TFunctionCall)runner.node).setFuncType(3);
                    (( TFunctionCall)runner.node).setTypename(( TTypeName)frames[top - 3].node);
                    (( TFunctionCall)runner.node).setParameter((TExpression)frames[top - 1].node);
                    runner.node.setStartToken(frames[top - 5].token);
                    runner.node.setEndToken(frames[top].token);
                    break;
                }
            // One frame longer than 1467: the name moves to top - 6 and the type name to top - 4,
            // while the parameter stays at top - 1. The frames between type name and parameter are
            // not read.
            case 1468:
                {
                    runner.node = nf.createFunctionCall(EFunctionType.convert_t,nf.createObjectName(null,null,frames[top - 6].token));
                    (( TFunctionCall)runner.node).setFuncType(3);
                    (( TFunctionCall)runner.node).setTypename(( TTypeName)frames[top - 4].node);
                    (( TFunctionCall)runner.node).setParameter((TExpression)frames[top - 1].node);
                    runner.node.setStartToken(frames[top - 6].token);
                    runner.node.setEndToken(frames[top].token);
                    break;
                }
            // Two frames longer than 1467: name at top - 7, type name at top - 5, parameter still
            // at top - 1. Frames top - 4 through top - 2 are not read.
            case 1469:
                {
                    runner.node = nf.createFunctionCall(EFunctionType.convert_t,nf.createObjectName(null,null,frames[top - 7].token));
                    (( TFunctionCall)runner.node).setFuncType(3);
                    (( TFunctionCall)runner.node).setTypename(( TTypeName)frames[top - 5].node);
                    (( TFunctionCall)runner.node).setParameter((TExpression)frames[top - 1].node);
                    runner.node.setStartToken(frames[top - 7].token);
                    runner.node.setEndToken(frames[top].token);
                    break;
                }
            // Adds a style expression. The style takes top - 1 and the parameter drops to top - 3,
            // with the type name at top - 5 and the name at top - 7.
            case 1470:
                {
                    runner.node = nf.createFunctionCall(EFunctionType.convert_t,nf.createObjectName(null,null,frames[top - 7].token));
                    (( TFunctionCall)runner.node).setFuncType(3);
                    (( TFunctionCall)runner.node).setTypename(( TTypeName)frames[top - 5].node);
                    (( TFunctionCall)runner.node).setParameter((TExpression)frames[top - 3].node);
                    (( TFunctionCall)runner.node).setStyle((TExpression)frames[top - 1].node);
                    runner.node.setStartToken(frames[top - 7].token);
                    runner.node.setEndToken(frames[top].token);
                    break;
                }
            // Style variant one frame longer than 1470: name at top - 8 and type name at top - 6.
            // The parameter and style keep their offsets of top - 3 and top - 1.
            case 1471:
                {
                    runner.node = nf.createFunctionCall(EFunctionType.convert_t,nf.createObjectName(null,null,frames[top - 8].token));
                    (( TFunctionCall)runner.node).setFuncType(3);
                    (( TFunctionCall)runner.node).setTypename(( TTypeName)frames[top - 6].node);
                    (( TFunctionCall)runner.node).setParameter((TExpression)frames[top - 3].node);
                    (( TFunctionCall)runner.node).setStyle((TExpression)frames[top - 1].node);
                    runner.node.setStartToken(frames[top - 8].token);
                    runner.node.setEndToken(frames[top].token);
                    break;
                }
            // Style variant two frames longer than 1470. Example: ten frames from top - 9 to top,
            // of which top - 9, top - 7, top - 3 and top - 1 supply content and top supplies only
            // the end token.
            case 1472:
                {
                    runner.node = nf.createFunctionCall(EFunctionType.convert_t,nf.createObjectName(null,null,frames[top - 9].token));
                    (( TFunctionCall)runner.node).setFuncType(3);
                    (( TFunctionCall)runner.node).setTypename(( TTypeName)frames[top - 7].node);
                    (( TFunctionCall)runner.node).setParameter((TExpression)frames[top - 3].node);
                    (( TFunctionCall)runner.node).setStyle((TExpression)frames[top - 1].node);
                    runner.node.setStartToken(frames[top - 9].token);
                    runner.node.setEndToken(frames[top].token);
                    break;
                }
            // Two-operand call: expr1 from top - 3 and expr2 from top - 1, with the name and span
            // start taken from the keyword token at top - 5.
            case 1473:
                {
                    runner.node = nf.createFunctionCall(EFunctionType.contains_t,nf.createObjectName(null,null,frames[top - 5].token));
                    (( TFunctionCall)runner.node).setFuncType(6);
                    (( TFunctionCall)runner.node).setExpr1(( TExpression)frames[top - 3].node);
                    (( TFunctionCall)runner.node).setExpr2(( TExpression)frames[top - 1].node);
                    runner.node.setStartToken(frames[top - 5].token);
                    runner.node.setEndToken(frames[top].token);
                    break;
                }
            // Three-part form of 1473. A TDummy at top - 1 is attached through setDummy, so the
            // two expressions shift down to top - 5 and top - 3 and the name to top - 7.
            case 1474:
                {
                    runner.node = nf.createFunctionCall(EFunctionType.contains_t,nf.createObjectName(null,null,frames[top - 7].token));
                    (( TFunctionCall)runner.node).setFuncType(6);
                    (( TFunctionCall)runner.node).setExpr1(( TExpression)frames[top - 5].node);
                    (( TFunctionCall)runner.node).setExpr2(( TExpression)frames[top - 3].node);
                    (( TFunctionCall)runner.node).setDummy((TDummy)frames[top - 1].node);
                    runner.node.setStartToken(frames[top - 7].token);
                    runner.node.setEndToken(frames[top].token);
                    break;
                }
            // Same layout as 1473, with freetext_t and code 7 in place of contains_t and 6.
            case 1475:
                {
                    runner.node = nf.createFunctionCall(EFunctionType.freetext_t,nf.createObjectName(null,null,frames[top - 5].token));
                    (( TFunctionCall)runner.node).setFuncType(7);
                    (( TFunctionCall)runner.node).setExpr1(( TExpression)frames[top - 3].node);
                    (( TFunctionCall)runner.node).setExpr2(( TExpression)frames[top - 1].node);
                    runner.node.setStartToken(frames[top - 5].token);
                    runner.node.setEndToken(frames[top].token);
                    break;
                }
            // Same layout as 1474, with the freetext type and code; the TDummy at top - 1 is
            // attached the same way.
            case 1476:
                {
                    runner.node = nf.createFunctionCall(EFunctionType.freetext_t,nf.createObjectName(null,null,frames[top - 7].token));
                    (( TFunctionCall)runner.node).setFuncType(7);
                    (( TFunctionCall)runner.node).setExpr1(( TExpression)frames[top - 5].node);
                    (( TFunctionCall)runner.node).setExpr2(( TExpression)frames[top - 3].node);
                    (( TFunctionCall)runner.node).setDummy((TDummy)frames[top - 1].node);
                    runner.node.setStartToken(frames[top - 7].token);
                    runner.node.setEndToken(frames[top].token);
                    break;
                }
            // TDummy that records only a span, from the token at top - 1 to the node at top; no
            // child fields are set here.
            case 1477:
                {
                    runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                    runner.node.setStartToken(frames[top - 1].token);
                    runner.node.setEndToken(frames[top].node);
                    break;
                }
            // As 1477, but the span ends on the token at top, so that frame's token is read rather
            // than its node.
            case 1478:
                {
                    runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                    runner.node.setStartToken(frames[top - 1].token);
                    runner.node.setEndToken(frames[top].token);
                    break;
                }
            // Starts a multi-target list from its first element. Later elements are appended in
            // place by 1480, so this is the only place the list object is created.
            case 1479:
                {
                    runner.list = (TMultiTargetList)nf.createNode(ENodeType.T_MultiTargetList.getId(),(TMultiTarget)frames[top].node);
                    break;
                }
            // Left-recursive append: the existing list at top - 2 is mutated and passed up as the
            // result, and the frame at top - 1 is not read. Example: three targets reduce once
            // through 1479 and twice here, growing one list object from one to three entries
            // without copying.
            case 1480:
                {
                    (( TMultiTargetList)frames[top - 2].list).addMultiTarget((TMultiTarget)frames[top].node);
                    runner.list = frames[top - 2].list;
                    break;
                }
            // Multi-target made from the list at top - 1, with its span running from top - 2 to
            // top.
            case 1481:
                {
                    runner.node =  nf.createNode(ENodeType.T_MultiTarget.getId(),frames[top - 1].list);
                    runner.node.setStartToken(frames[top - 2].token);
                    runner.node.setEndToken(frames[top].token);
                    break;
                }
            // Parenthesised select used as a multi-target. The select node at top - 1 is widened
            // to include the tokens at top - 2 and top, and its parenthesis count is raised. It is
            // then wrapped four deep: subquery expression, result column, one-element result
            // column list, multi-target. The result has the same node type as the one 1481 builds.
            case 1482:
                {
                    tempNode2 = frames[top - 1].node;
                    tempNode2.setStartToken(frames[top - 2].token);
                    tempNode2.setEndToken(frames[top].token);
                    frames[top - 2].token.setLinkToken(frames[top].token);
                    ((TSelectSqlNode)tempNode2).incParenthesisCount();
                    // The wrappers must be built in this order, since each is created from the one
                    // made just before it; the three scratch fields are read only within this
                    // case.
                    tempNode3 = nf.createExpression(EExpressionType.subquery_t);
                    (( TExpression)tempNode3).setSubQueryNode((TSelectSqlNode)tempNode2);
                    tempNode3.setStartToken(frames[top - 2].token);
                    tempNode3.setEndToken(frames[top].token);
                    tempNode = nf.createNode(ENodeType.T_ResultColumn.getId(),tempNode3);
                    tempNode.setStartToken(frames[top - 2].token);
                    tempNode.setEndToken(frames[top - 2].token);
                    runner.node =  nf.createNode(ENodeType.T_MultiTarget.getId(),
                            (TResultColumnList)nf.createNode(ENodeType.T_ResultColumnList.getId(),(TResultColumn)tempNode));
                    runner.node.setStartToken(frames[top - 2].token);
                    runner.node.setEndToken(frames[top].token);
                    break;
                }
            // Appends a result column to the list at top - 2 in place and passes that same list
            // up, the pattern used by 1480.
            case 1483:
                {
                    (( TResultColumnList)frames[top - 2].list).addResultColumn(( TResultColumn)frames[top].node);
                    runner.list = frames[top - 2].list;
                    break;
                }
            case 1484:
                {
                    // The first result column starts a new list, which 1483 then extends.
                    runner.list = (TResultColumnList)nf.createNode(ENodeType.T_ResultColumnList.getId(),(TResultColumn)frames[top].node);
                    break;
                }
            case 1485:
                {
                    // Passes the list from top - 1 up unchanged and ignores the top frame; no new
                    // list is created.
                    runner.list = frames[top - 1].list;
                    break;
                }
            case 1486:
                {
                    // Result column from two nodes, the expression at top - 1 and the node at top;
                    // its span runs from the first node to the second.
                    runner.node =  nf.createNode(ENodeType.T_ResultColumn.getId(),frames[top - 1].node,frames[top].node);
                    runner.node.setStartToken(frames[top - 1].node);
                    runner.node.setEndToken(frames[top].node);
                    break;
                }
            case 1487:
                {
                    // Single-node result column; start and end both come from the same node, so
                    // its span equals the expression's.
                    runner.node =  nf.createNode(ENodeType.T_ResultColumn.getId(),frames[top].node);
                    runner.node.setStartToken(frames[top].node);
                    runner.node.setEndToken(frames[top].node);
                    break;
                }
            case 1488:
                {
                    // Pass-through: the top frame becomes the rule's value unchanged.
                    runner.copyFrom(frames[top]);
                    break;
                }
            case 1489:
                {
                    // Unary operators 1489 to 1491 pass null as the left operand and put the
                    // operand on the right. The operator token at top - 1 also starts the span.
                    // Example: for a minus applied to x, the span runs from the minus token to x's
                    // node.
                    runner.node = nf.createNode(ENodeType.T_Expression.getId(),EExpressionType.unary_plus_t,frames[top - 1].token,null,(TExpression)frames[top].node);
                    runner.node.setStartToken(frames[top - 1].token);
                    runner.node.setEndToken(frames[top].node);
                    break;
                }
            case 1490:
                {
                    runner.node = nf.createNode(ENodeType.T_Expression.getId(),EExpressionType.unary_minus_t,frames[top - 1].token,null,(TExpression)frames[top].node);
                    runner.node.setStartToken(frames[top - 1].token);
                    runner.node.setEndToken(frames[top].node);
                    break;
                }
            case 1491:
                {
                    runner.node = nf.createNode(ENodeType.T_Expression.getId(),EExpressionType.unary_bitwise_not_t,frames[top - 1].token,null,(TExpression)frames[top].node);
                    runner.node.setStartToken(frames[top - 1].token);
                    runner.node.setEndToken(frames[top].node);
                    break;
                }
            case 1492:
                {
                    // Binary operators 1492 to 1501 and 1504 share one shape: left node at top -
                    // 2, operator token at top - 1, right node at top, span from left to right.
                    // Example: a + b gives an arithmetic_plus_t node with a on the left, b on the
                    // right and the plus token kept as the operator.
                    runner.node = nf.createNode(ENodeType.T_Expression.getId(),EExpressionType.arithmetic_plus_t,frames[top - 1].token,(TExpression)frames[top - 2].node,(TExpression)frames[top].node);
                    runner.node.setStartToken(frames[top - 2].node);
                    runner.node.setEndToken(frames[top].node);
                    break;
                }
            case 1493:
                {
                    runner.node = nf.createNode(ENodeType.T_Expression.getId(),EExpressionType.arithmetic_minus_t,frames[top - 1].token,(TExpression)frames[top - 2].node,(TExpression)frames[top].node);
                    runner.node.setStartToken(frames[top - 2].node);
                    runner.node.setEndToken(frames[top].node);
                    break;
                }
            case 1494:
                {
                    runner.node = nf.createNode(ENodeType.T_Expression.getId(),EExpressionType.arithmetic_times_t,frames[top - 1].token,(TExpression)frames[top - 2].node,(TExpression)frames[top].node);
                    runner.node.setStartToken(frames[top - 2].node);
                    runner.node.setEndToken(frames[top].node);
                    break;
                }
            case 1495:
                {
                    runner.node = nf.createNode(ENodeType.T_Expression.getId(),EExpressionType.arithmetic_divide_t,frames[top - 1].token,(TExpression)frames[top - 2].node,(TExpression)frames[top].node);
                    runner.node.setStartToken(frames[top - 2].node);
                    runner.node.setEndToken(frames[top].node);
                    break;
                }
            case 1496:
                {
                    runner.node = nf.createNode(ENodeType.T_Expression.getId(),EExpressionType.arithmetic_modulo_t,frames[top - 1].token,(TExpression)frames[top - 2].node,(TExpression)frames[top].node);
                    runner.node.setStartToken(frames[top - 2].node);
                    runner.node.setEndToken(frames[top].node);
                    break;
                }
            case 1497:
                {
                    // 1497 and 1498 produce the same expression type, so only the operator token
                    // taken from top - 1 tells the two rules apart in the tree.
                    runner.node = nf.createNode(ENodeType.T_Expression.getId(),EExpressionType.arithmetic_compound_operator_t,frames[top - 1].token,(TExpression)frames[top - 2].node,(TExpression)frames[top].node);
                    runner.node.setStartToken(frames[top - 2].node);
                    runner.node.setEndToken(frames[top].node);
                    break;
                }
            case 1498:
                {
                    runner.node = nf.createNode(ENodeType.T_Expression.getId(),EExpressionType.arithmetic_compound_operator_t,frames[top - 1].token,(TExpression)frames[top - 2].node,(TExpression)frames[top].node);
                    runner.node.setStartToken(frames[top - 2].node);
                    runner.node.setEndToken(frames[top].node);
                    break;
                }
            case 1499:
                {
                    runner.node = nf.createNode(ENodeType.T_Expression.getId(),EExpressionType.bitwise_exclusive_or_t,frames[top - 1].token,(TExpression)frames[top - 2].node,(TExpression)frames[top].node);
                    runner.node.setStartToken(frames[top - 2].node);
                    runner.node.setEndToken(frames[top].node);
                    break;
                }
            case 1500:
                {
                    runner.node = nf.createNode(ENodeType.T_Expression.getId(),EExpressionType.bitwise_or_t,frames[top - 1].token,(TExpression)frames[top - 2].node,(TExpression)frames[top].node);
                    runner.node.setStartToken(frames[top - 2].node);
                    runner.node.setEndToken(frames[top].node);
                    break;
                }
            case 1501:
                {
                    runner.node = nf.createNode(ENodeType.T_Expression.getId(),EExpressionType.bitwise_and_t,frames[top - 1].token,(TExpression)frames[top - 2].node,(TExpression)frames[top].node);
                    runner.node.setStartToken(frames[top - 2].node);
                    runner.node.setEndToken(frames[top].node);
                    break;
                }
            case 1502:
                {
                    // Comparison goes through createCompoundExpression, which takes only the two
                    // operands. The operator token from top - 1 is attached afterwards through
                    // setComparisonOperator, unlike the arithmetic cases, which pass it in the
                    // create call.
                    runner.node = nf.createCompoundExpression(EExpressionType.simple_comparison_t,(TExpression)frames[top - 2].node,(TExpression)frames[top].node);
                    (( TExpression)runner.node).setComparisonOperator(frames[top - 1].token);
                    runner.node.setStartToken(frames[top - 2].node);
                    runner.node.setEndToken(frames[top].node);
                    break;
                }
            case 1503:
                {
                    // The right side at top is a bare token, so it is first wrapped in a simple
                    // expression. The span therefore ends on that token rather than on a node.
                    runner.node = nf.createNode(ENodeType.T_Expression.getId(),EExpressionType.collate_t,frames[top - 1].token,(TExpression)frames[top - 2].node,(TExpression)nf.createSimpleExpression(frames[top].token));
                    runner.node.setStartToken(frames[top - 2].node);
                    runner.node.setEndToken(frames[top].token);
                    break;
                }
            case 1504:
                {
                    // Same binary shape as 1492; the operator token at top - 1 is stored with the
                    // concatenate_t type.
                    runner.node = nf.createNode(ENodeType.T_Expression.getId(),EExpressionType.concatenate_t,frames[top - 1].token,(TExpression)frames[top - 2].node,(TExpression)frames[top].node);
                    runner.node.setStartToken(frames[top - 2].node);
                    runner.node.setEndToken(frames[top].node);
                    break;
                }
            case 1505:
                {
                    // Column references 1505 to 1519 turn dot-separated parts into a simple
                    // expression over an object name. Parts sit two frames apart counting down
                    // from top, and the frames between them are not read. With one part, the two
                    // leading slots are passed as null.
                    runner.node = nf.createSimpleExpression(nf.createObjectName(null,null,frames[top].token));
                    runner.node.setStartToken(frames[top].token);
                    runner.node.setEndToken(frames[top].token);
                    break;
                }
            case 1506:
                {
                    // Two parts from top - 2 and top; the first slot is null.
                    runner.node = nf.createSimpleExpression(nf.createObjectName(null,frames[top - 2].token,frames[top].token));
                    runner.node.setStartToken(frames[top - 2].token);
                    runner.node.setEndToken(frames[top].token);
                    break;
                }
            case 1507:
                {
                    // Three parts from top - 4, top - 2 and top fill all three slots.
                    runner.node = nf.createSimpleExpression(nf.createObjectName(frames[top - 4].token,frames[top - 2].token,frames[top].token));
                    runner.node.setStartToken(frames[top - 4].token);
                    runner.node.setEndToken(frames[top].token);
                    break;
                }
            case 1508:
                {
                    // Four parts need the T_ObjectName form with one token per slot: here top - 6,
                    // top - 4, top - 2 and top. 1510 has identical code under another rule number.
                    runner.node =  nf.createSimpleExpression((TObjectName)nf.createNode(ENodeType.T_ObjectName.getId(),frames[top - 6].token,frames[top - 4].token,frames[top - 2].token,frames[top].token));
                    runner.node.setStartToken(frames[top - 6].token);
                    runner.node.setEndToken(frames[top].token);
                    break;
                }
            case 1509:
                {
                    // Five parts at top - 8, top - 6, top - 4, top - 2 and top; 1511 repeats this
                    // for another rule.
                    runner.node =  nf.createSimpleExpression((TObjectName)nf.createNode(ENodeType.T_ObjectName.getId(),frames[top - 8].token,frames[top - 6].token,frames[top - 4].token,frames[top - 2].token,frames[top].token));
                    runner.node.setStartToken(frames[top - 8].token);
                    runner.node.setEndToken(frames[top].token);
                    break;
                }
            case 1510:
                {
                    runner.node =  nf.createSimpleExpression((TObjectName)nf.createNode(ENodeType.T_ObjectName.getId(),frames[top - 6].token,frames[top - 4].token,frames[top - 2].token,frames[top].token));
                    runner.node.setStartToken(frames[top - 6].token);
                    runner.node.setEndToken(frames[top].token);
                    break;
                }
            case 1511:
                {
                    runner.node =  nf.createSimpleExpression((TObjectName)nf.createNode(ENodeType.T_ObjectName.getId(),frames[top - 8].token,frames[top - 6].token,frames[top - 4].token,frames[top - 2].token,frames[top].token));
                    runner.node.setStartToken(frames[top - 8].token);
                    runner.node.setEndToken(frames[top].token);
                    break;
                }
            case 1512:
                {
                    // Five slots from an eight-frame rule. The offsets jump by three between top -
                    // 5 and top - 2, and a new token with empty text fills the slot in that gap,
                    // so the parts after it keep their positions.
                    runner.node =  nf.createSimpleExpression((TObjectName)nf.createNode(ENodeType.T_ObjectName.getId(),frames[top - 7].token,frames[top - 5].token,new TSourceToken(""),frames[top - 2].token,frames[top].token));
                    runner.node.setStartToken(frames[top - 7].token);
                    runner.node.setEndToken(frames[top].token);
                    break;
                }
            case 1513:
                {
                    // Four slots, the first filled by an empty-text token. The span starts at top
                    // - 5, one frame before the first real part at top - 4.
                    runner.node =  nf.createSimpleExpression((TObjectName)nf.createNode(ENodeType.T_ObjectName.getId(),new TSourceToken(""),frames[top - 4].token,frames[top - 2].token,frames[top].token));
                    runner.node.setStartToken(frames[top - 5].token);
                    runner.node.setEndToken(frames[top].token);
                    break;
                }
            case 1514:
                {
                    // Five slots, the first empty-text. Real parts sit at top - 6, top - 4, top -
                    // 2 and top, and the span starts at top - 7.
                    runner.node =  nf.createSimpleExpression((TObjectName)nf.createNode(ENodeType.T_ObjectName.getId(),new TSourceToken(""),frames[top - 6].token,frames[top - 4].token,frames[top - 2].token,frames[top].token));
                    runner.node.setStartToken(frames[top - 7].token);
                    runner.node.setEndToken(frames[top].token);
                    break;
                }
            case 1515:
                {
                    // Four slots with the first two empty-text and real parts at top - 2 and top.
                    // The span still starts at top - 4, two frames below the first real part.
                    runner.node =  nf.createSimpleExpression((TObjectName)nf.createNode(ENodeType.T_ObjectName.getId(),new TSourceToken(""),new TSourceToken(""),frames[top - 2].token,frames[top].token));
                    runner.node.setStartToken(frames[top - 4].token);
                    runner.node.setEndToken(frames[top].token);
                    break;
                }
            case 1516:
                {
                    // Five slots with the first two empty-text, then parts at top - 4, top - 2 and
                    // top; the span starts at top - 6.
                    runner.node =  nf.createSimpleExpression((TObjectName)nf.createNode(ENodeType.T_ObjectName.getId(),new TSourceToken(""),new TSourceToken(""),frames[top - 4].token,frames[top - 2].token,frames[top].token));
                    runner.node.setStartToken(frames[top - 6].token);
                    runner.node.setEndToken(frames[top].token);
                    break;
                }
            case 1517:
                {
                    // Four slots with the second empty-text: first part at top - 5, then a
                    // three-frame jump to top - 2.
                    runner.node =  nf.createSimpleExpression((TObjectName)nf.createNode(ENodeType.T_ObjectName.getId(),frames[top - 5].token,new TSourceToken(""),frames[top - 2].token,frames[top].token));
                    runner.node.setStartToken(frames[top - 5].token);
                    runner.node.setEndToken(frames[top].token);
                    break;
                }
            case 1518:
                {
                    // Five slots, the second one empty-text: first part at top - 7, then parts at
                    // top - 4, top - 2 and top.
                    runner.node =  nf.createSimpleExpression((TObjectName)nf.createNode(ENodeType.T_ObjectName.getId(),frames[top - 7].token,new TSourceToken(""),frames[top - 4].token,frames[top - 2].token,frames[top].token));
                    runner.node.setStartToken(frames[top - 7].token);
                    runner.node.setEndToken(frames[top].token);
                    break;
                }
            case 1519:
                {
                    // Five slots with the second and third empty-text. The four-frame jump from
                    // top - 6 to top - 2 covers both missing parts.
                    runner.node =  nf.createSimpleExpression((TObjectName)nf.createNode(ENodeType.T_ObjectName.getId(),frames[top - 6].token,new TSourceToken(""),new TSourceToken(""),frames[top - 2].token,frames[top].token));
                    runner.node.setStartToken(frames[top - 6].token);
                    runner.node.setEndToken(frames[top].token);
                    break;
                }
            // Rules 1520 to 1522 copy the top frame into runner, so the value of a single-symbol
            // rule is its child's value unchanged.
            case 1520:
                runner.copyFrom(frames[top]);
                break;

            case 1521:
                runner.copyFrom(frames[top]);
                break;

            case 1522:
                runner.copyFrom(frames[top]);
                break;

            case 1523:
                {
                    // Rules 1523 to 1526 each turn the single token at top into a
                    // T_Constant_String constant spanning only that token.
                    runner.node = nf.createConstant(frames[top].token, ENodeType.T_Constant_String);
                    runner.node.setStartToken(frames[top].token);
                    runner.node.setEndToken(frames[top].token);
                    break;
                }
            case 1524:
                {
                    runner.node = nf.createConstant(frames[top].token, ENodeType.T_Constant_String);
                    runner.node.setStartToken(frames[top].token);
                    runner.node.setEndToken(frames[top].token);
                    break;
                }
            case 1525:
                {
                    runner.node = nf.createConstant(frames[top].token, ENodeType.T_Constant_String);
                    runner.node.setStartToken(frames[top].token);
                    runner.node.setEndToken(frames[top].token);
                    break;
                }
            case 1526:
                {
                    runner.node = nf.createConstant(frames[top].token, ENodeType.T_Constant_String);
                    runner.node.setStartToken(frames[top].token);
                    runner.node.setEndToken(frames[top].token);
                    break;
                }
            case 1527:
                {
                    runner.copyFrom(frames[top]);
                    break;
                }
            case 1528:
                {
                    // Object name from the single top token through createObjectNameWithPart; no
                    // span is set in this case.
                    runner.node =  nf.createObjectNameWithPart(frames[top].token);
                    break;
                }
            case 1529:
                {
                    // As 1528, but the object type is then set to 19, given as a bare number.
                    runner.node =  nf.createObjectNameWithPart(frames[top].token);
                    ((TObjectName)runner.node).setObjectType(19);
                    break;
                }
            case 1530:
                {
                    // Rules 1530 to 1540 are pass-throughs of the top frame.
                    runner.copyFrom(frames[top]);
                    break;
                }
            case 1531:
                {
                    runner.copyFrom(frames[top]);
                    break;
                }
            case 1532:
                {
                    runner.copyFrom(frames[top]);
                    break;
                }
            case 1533:
                {
                    runner.copyFrom(frames[top]);
                    break;
                }
            case 1534:
                {
                    runner.copyFrom(frames[top]);
                    break;
                }
            case 1535:
                {
                    runner.copyFrom(frames[top]);
                    break;
                }
            case 1536:
                {
                    runner.copyFrom(frames[top]);
                    break;
                }
            case 1537:
                {
                    runner.copyFrom(frames[top]);
                    break;
                }
            case 1538:
                {
                    runner.copyFrom(frames[top]);
                    break;
                }
            case 1539:
                {
                    runner.copyFrom(frames[top]);
                    break;
                }
            case 1540:
                {
                    runner.copyFrom(frames[top]);
                    break;
                }
            case 1541:
                {
                    // Object name lists 1541 to 1549 come in two families. In 1541 to 1545 items
                    // are separated by a frame, so appends read the list from top - 2. In 1546 to
                    // 1549 items are adjacent, so appends read it from top - 1.
                    runner.list = (TObjectNameList)nf.createNode(ENodeType.T_ObjectNameList.getId(),( TObjectName)frames[top].node);
                    break;
                }
            case 1542:
                {
                    (( TObjectNameList)frames[top - 2].list).addObjectName(( TObjectName)frames[top].node);
                    runner.list = frames[top - 2].list;
                    break;
                }
            case 1543:
                {
                    // Starts the list from a raw token, which is first made into an object name;
                    // 1541 instead receives a ready name node.
                    runner.list = (TObjectNameList)nf.createNode(ENodeType.T_ObjectNameList.getId(),nf.createObjectNameWithPart(frames[top].token));
                    break;
                }
            case 1544:
                {
                    (( TObjectNameList)frames[top - 2].list).addObjectName(nf.createObjectNameWithPart(frames[top].token));
                    runner.list = frames[top - 2].list;
                    break;
                }
            case 1545:
                {
                    // Same code as 1543 under a different rule number.
                    runner.list = (TObjectNameList)nf.createNode(ENodeType.T_ObjectNameList.getId(),nf.createObjectNameWithPart(frames[top].token));
                    break;
                }
            case 1546:
                {
                    // Starts a list whose items follow one another directly, without a separator
                    // frame; 1547 extends it.
                    runner.list = (TObjectNameList)nf.createNode(ENodeType.T_ObjectNameList.getId(),( TObjectName)frames[top].node);
                    break;
                }
            case 1547:
                {
                    (( TObjectNameList)frames[top - 1].list).addObjectName(( TObjectName)frames[top].node);
                    runner.list = frames[top - 1].list;
                    break;
                }
            case 1548:
                {
                    // Token-based start for the adjacent-item family; 1549 appends to it.
                    runner.list = (TObjectNameList)nf.createNode(ENodeType.T_ObjectNameList.getId(),nf.createObjectNameWithPart(frames[top].token));
                    break;
                }
            case 1549:
                {
                    (( TObjectNameList)frames[top - 1].list).addObjectName(nf.createObjectNameWithPart(frames[top].token));
                    runner.list = frames[top - 1].list;
                    break;
                }
            case 1550:
                {
                    // Literals 1550 to 1552 map a single token to an integer, string or float
                    // constant, each spanning just its token.
                    runner.node = nf.createConstant(frames[top].token, ENodeType.T_Constant_Integer);
                    runner.node.setStartToken(frames[top].token);
                    runner.node.setEndToken(frames[top].token);
                    break;
                }
            case 1551:
                {
                    runner.node = nf.createConstant(frames[top].token, ENodeType.T_Constant_String);
                    runner.node.setStartToken(frames[top].token);
                    runner.node.setEndToken(frames[top].token);
                    break;
                }
            case 1552:
                {
                    runner.node = nf.createConstant(frames[top].token, ENodeType.T_Constant_Float);
                    runner.node.setStartToken(frames[top].token);
                    runner.node.setEndToken(frames[top].token);
                    break;
                }
            case 1553:
                {
                    // Rules 1553 to 1556 pass the top frame through unchanged.
                    runner.copyFrom(frames[top]);
                    break;
                }
            case 1554:
                {
                    runner.copyFrom(frames[top]);
                    break;
                }
            case 1555:
                {
                    runner.copyFrom(frames[top]);
                    break;
                }
            case 1556:
                {
                    runner.copyFrom(frames[top]);
                    break;
                }
            case 1557:
                {
                    // Rules 1557 to 1559 make a one-part object name from the top token and,
                    // unlike the column reference cases, set no span here.
                    runner.node =  nf.createObjectName(null,null,frames[top].token);
                    break;
                }
            case 1558:
                {
                    runner.node =  nf.createObjectName(null,null,frames[top].token);
                    break;
                }
            case 1559:
                {
                    runner.node =  nf.createObjectName(null,null,frames[top].token);
                    break;
                }
            case 1560:
                {
                    // Rules 1560 to 1567 are further pass-throughs of the top frame.
                    runner.copyFrom(frames[top]);
                    break;
                }
            case 1561:
                {
                    runner.copyFrom(frames[top]);
                    break;
                }
            case 1562:
                {
                    runner.copyFrom(frames[top]);
                    break;
                }
            case 1563:
                {
                    runner.copyFrom(frames[top]);
                    break;
                }
            case 1564:
                {
                    runner.copyFrom(frames[top]);
                    break;
                }
            case 1565:
                {
                    runner.copyFrom(frames[top]);
                    break;
                }
            case 1566:
                {
                    runner.copyFrom(frames[top]);
                    break;
                }
            case 1567:
                {
                    runner.copyFrom(frames[top]);
                    break;
                }
            case 1568:
                {
                    // TDummy carriers 1568 to 1574 bundle the parts of one construct into a single
                    // node. In each case the first node goes in through the create call, and
                    // node2, node3, int1 and list1 are assigned directly. Here only that first
                    // node is given, and the span is that node's.
                    runner.node = nf.createNode(ENodeType.T_Dummy.getId(),frames[top].node);
                    runner.node.setStartToken(frames[top].node);
                    runner.node.setEndToken(frames[top].node);
                    break;
                }
            case 1569:
                {
                    // Adds the node at top as node2; the span covers both nodes.
                    runner.node = nf.createNode(ENodeType.T_Dummy.getId(),frames[top - 1].node);
                    (( TDummy)runner.node).node2 = frames[top].node;
                    runner.node.setStartToken(frames[top - 1].node);
                    runner.node.setEndToken(frames[top].node);
                    break;
                }
            case 1570:
                {
                    // Sets int1 to 1 and ends the span on the token at top; the frame at top - 1
                    // is not read.
                    runner.node = nf.createNode(ENodeType.T_Dummy.getId(),frames[top - 2].node);
                    (( TDummy)runner.node).int1 = 1;
                    runner.node.setStartToken(frames[top - 2].node);
                    runner.node.setEndToken(frames[top].token);
                    break;
                }
            case 1571:
                {
                    // int1 is 1 with node2 from top, while the end position is taken from the
                    // token at top - 1.
                    runner.node = nf.createNode(ENodeType.T_Dummy.getId(),frames[top - 3].node);
                    (( TDummy)runner.node).int1 = 1;
                    (( TDummy)runner.node).node2 = frames[top].node;
                    runner.node.setStartToken(frames[top - 3].node);
                    runner.node.setEndToken(frames[top - 1].token);
                    break;
                }
            case 1572:
                {
                    // int1 is 1 with the list at top - 1 stored in list1; the first node is three
                    // frames below the top.
                    runner.node = nf.createNode(ENodeType.T_Dummy.getId(),frames[top - 3].node);
                    (( TDummy)runner.node).int1 = 1;
                    (( TDummy)runner.node).list1 = frames[top - 1].list;
                    runner.node.setStartToken(frames[top - 3].node);
                    runner.node.setEndToken(frames[top].token);
                    break;
                }
            case 1573:
                {
                    // Combines 1571 and 1572: int1 is 1, list1 comes from top - 2 and node2 from
                    // top, and the span runs from the first node to node2.
                    runner.node = nf.createNode(ENodeType.T_Dummy.getId(),frames[top - 4].node);
                    (( TDummy)runner.node).int1 = 1;
                    (( TDummy)runner.node).list1 = frames[top - 2].list;
                    (( TDummy)runner.node).node2 = frames[top].node;
                    runner.node.setStartToken(frames[top - 4].node);
                    runner.node.setEndToken(frames[top].node);
                    break;
                }
            case 1574:
                {
                    // int1 is 3 here, 1 in 1570 to 1573 and unset in 1568 and 1569, so its value
                    // separates this shape, which stores the node at top - 1 in node3, from the
                    // others.
                    runner.node = nf.createNode(ENodeType.T_Dummy.getId(),frames[top - 3].node);
                    (( TDummy)runner.node).int1 = 3;
                    (( TDummy)runner.node).node3 = frames[top - 1].node;
                    runner.node.setStartToken(frames[top - 3].node);
                    runner.node.setEndToken(frames[top].token);
                    break;
                }
            case 1575:
                {
                    // One-part name from the top token, with no span set.
                    runner.node =  nf.createObjectName(null,null,frames[top].token);
                    break;
                }
            case 1576:
                {
                    // Rules 1576 to 1578 build two-part names from top - 2 and top with the first
                    // slot null; the three rules share this code.
                    runner.node =  nf.createObjectName(null,frames[top - 2].token,frames[top].token);
                    break;
                }
            case 1577:
                {
                    runner.node =  nf.createObjectName(null,frames[top - 2].token,frames[top].token);
                    break;
                }
            case 1578:
                {
                    runner.node =  nf.createObjectName(null,frames[top - 2].token,frames[top].token);
                    break;
                }
            case 1579:
                {
                    // The remaining rules, 1579 to 1599, are pass-throughs that hand the top
                    // frame's value up as the rule's value.
                    runner.copyFrom(frames[top]);
                    break;
                }
            case 1580:
                {
                    runner.copyFrom(frames[top]);
                    break;
                }
            case 1581:
                {
                    runner.copyFrom(frames[top]);
                    break;
                }
            case 1582:
                {
                    runner.copyFrom(frames[top]);
                    break;
                }
            case 1583:
                {
                    runner.copyFrom(frames[top]);
                    break;
                }
            case 1584:
                {
                    runner.copyFrom(frames[top]);
                    break;
                }
            case 1585:
                {
                    runner.copyFrom(frames[top]);
                    break;
                }
            case 1586:
                {
                    runner.copyFrom(frames[top]);
                    break;
                }
            case 1587:
                {
                    runner.copyFrom(frames[top]);
                    break;
                }
            case 1588:
                {
                    runner.copyFrom(frames[top]);
                    break;
                }
            case 1589:
                {
                    runner.copyFrom(frames[top]);
                    break;
                }
            case 1590:
                {
                    runner.copyFrom(frames[top]);
                    break;
                }
            case 1591:
                {
                    runner.copyFrom(frames[top]);
                    break;
                }
            case 1592:
                {
                    runner.copyFrom(frames[top]);
                    break;
                }
            case 1593:
                {
                    runner.copyFrom(frames[top]);
                    break;
                }
            case 1594:
                {
                    runner.copyFrom(frames[top]);
                    break;
                }
            case 1595:
                {
                    runner.copyFrom(frames[top]);
                    break;
                }
            case 1596:
                {
                    runner.copyFrom(frames[top]);
                    break;
                }
            case 1597:
                {
                    runner.copyFrom(frames[top]);
                    break;
                }
            case 1598:
                {
                    runner.copyFrom(frames[top]);
                    break;
                }
            case 1599:
                {
                    runner.copyFrom(frames[top]);
                    break;
                }
            // Rule numbers not listed here leave runner untouched.
            default:
                break;
        }
    }
}
