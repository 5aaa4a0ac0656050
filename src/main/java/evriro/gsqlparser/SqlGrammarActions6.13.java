/*
 * Turns grammar reductions into parse-tree nodes. applyRule3 takes the number of the rule just
 * reduced and reads that rule's symbols from the frames stack. frames[top] is the rightmost symbol
 * and frames[top-k] lies k symbols to its left. Each case does one of four things: leaves a node
 * in runner.result, leaves a list in runner.list, hands one frame to runner.accept, or does
 * nothing. Nodes come from the nf factory and get start and end tokens spanning the matched
 * symbols. The inherited fields node and subquery are only temporaries, written and then read
 * within a single case.
 */
package evriro.gsqlparser;

import evriro.gsqlparser.nodes.ENodeType;
import evriro.gsqlparser.nodes.TAliasClause;
import evriro.gsqlparser.nodes.TDummy;
import evriro.gsqlparser.nodes.TExpression;
import evriro.gsqlparser.nodes.TExpressionList;
import evriro.gsqlparser.nodes.TFunctionCall;
import evriro.gsqlparser.nodes.TIndirection;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TOrderBy;
import evriro.gsqlparser.nodes.TResultColumn;
import evriro.gsqlparser.nodes.TResultColumnList;
import evriro.gsqlparser.nodes.TSelectSqlNode;
import evriro.gsqlparser.nodes.TTrimArgument;
import evriro.gsqlparser.nodes.TTypeName;
import evriro.gsqlparser.nodes.TWindowDef;

/**
 * The class declares no fields, so frames, top, runner, nf, node and subquery are all reached
 * through TCustomParser. Every case here depends on that shared parser state.
 */
final class SqlGrammarActions6 extends TCustomParser {

    // Semantic actions for grammar rules 1523 to 1648.
    private void applyRule3(int rule) {
        // A rule number with no matching case falls through the switch untouched, so runner keeps
        // whatever it held before the call.
        switch (rule) {
            // The single symbol's node is passed up unchanged as this rule's result.
            case 1523: {
                        runner.result = frames[top].node;
    } break;
            // Nothing is built, and result is set to null. Any rule consuming this symbol later
            // must accept a missing node.
            case 1524: {
                        runner.result = null;
    } break;
            case 1525: {
                        runner.result = frames[top].node;
    } break;
            case 1526: {
                        runner.result = null;
    } break;
            // Makes an unqualified object name from one token; both leading parts are null. Cases
            // 1528 and 1530 do the same thing for other alternatives.
            case 1527: {
                        runner.result = nf.createObjectName(null,null,frames[top].token);
    } break;
            case 1528: {
                        runner.result = nf.createObjectName(null,null,frames[top].token);
    } break;
            // The name token is one below the top and an indirection node sits on top; the
            // indirection is wrapped in a T_Indirection node and attached to the name. The span
            // runs from the name token to the end of the indirection node.
            case 1529: {
                        runner.result = nf.createObjectName(null,null,frames[top-1].token);
    ((TObjectName)runner.result).setIndirection((TIndirection)nf.createNode(ENodeType.T_Indirection.getId(),frames[top].node));
    runner.result.setStartToken(frames[top-1].token);
	runner.result.setEndToken(frames[top].node);
    } break;
            case 1530: {
                        runner.result = nf.createObjectName(null,null,frames[top].token);
    } break;
            case 1531: {
                        // No node is built here; the top frame is handed to runner.accept as it
                        // is.
                        runner.accept(frames[top]);
    } break;
            case 1532: {
                        // Function call with no argument list, only a name node at top-3 and a
                        // window definition at top. The start token comes from the name node, and
                        // the end is set from the token at top-1 and then from the window node.
                        runner.result = nf.createFunctionCall(EFunctionType.unknown_t,(TObjectName)frames[top-3].node);
		    ((TFunctionCall)runner.result).setWindowDef((TWindowDef)frames[top].node);
			runner.result.setStartToken(frames[top-3].node);
			runner.result.setEndToken(frames[top-1].token);
		    runner.result.setEndToken(frames[top].node);
    } break;
            case 1533: {
                        // Same shape as the previous case, plus the ready-made argument list at
                        // top-2, which is attached as is. The name sits four symbols below the
                        // window definition.
                        runner.result = nf.createFunctionCall(EFunctionType.unknown_t,(TObjectName)frames[top-4].node);
		    ((TFunctionCall)runner.result).setArgs((TExpressionList)frames[top-2].list);
		    ((TFunctionCall)runner.result).setWindowDef((TWindowDef)frames[top].node);
		    runner.result.setStartToken(frames[top-4].node);
			runner.result.setEndToken(frames[top-1].token);
		    runner.result.setEndToken(frames[top].node);
    } break;
            case 1534: {
                        // A single argument expression at top-2 is wrapped in a new one-element
                        // T_ExpressionList before being attached, because setArgs takes a list.
                        runner.result = nf.createFunctionCall(EFunctionType.unknown_t,(TObjectName)frames[top-5].node);
		    ((TFunctionCall)runner.result).setArgs((TExpressionList)nf.createNode(ENodeType.T_ExpressionList.getId(),(TExpression)frames[top-2].node));
		    ((TFunctionCall)runner.result).setWindowDef((TWindowDef)frames[top].node);
		    runner.result.setStartToken(frames[top-5].node);
			runner.result.setEndToken(frames[top-1].token);
		    runner.result.setEndToken(frames[top].node);
    } break;
            case 1535: {
                        // The list at top-5 is extended in place with the expression at top-2, so
                        // the list object already on the stack changes. For example, a list
                        // holding a and b plus the expression c becomes a, b, c and is then
                        // attached as the arguments.
                        runner.result = nf.createFunctionCall(EFunctionType.unknown_t,(TObjectName)frames[top-7].node);
		    ((TExpressionList)frames[top-5].list).addExpression((TExpression)frames[top-2].node);
		    ((TFunctionCall)runner.result).setArgs((TExpressionList)frames[top-5].list);
		    ((TFunctionCall)runner.result).setWindowDef((TWindowDef)frames[top].node);
		    runner.result.setStartToken(frames[top-7].node);
			runner.result.setEndToken(frames[top-1].token);
		    runner.result.setEndToken(frames[top].node);
    } break;
            case 1536: {
                        // The argument list at top-3 and the ordering node at top-2 go into args
                        // and the sort clause; the window definition is on top.
                        runner.result = nf.createFunctionCall(EFunctionType.unknown_t,(TObjectName)frames[top-5].node);
            ((TFunctionCall)runner.result).setArgs((TExpressionList)frames[top-3].list);
            ((TFunctionCall)runner.result).setSortClause((TOrderBy)frames[top-2].node);
			((TFunctionCall)runner.result).setWindowDef((TWindowDef)frames[top].node);
			runner.result.setStartToken(frames[top-5].node);
			runner.result.setEndToken(frames[top-1].token);
		    runner.result.setEndToken(frames[top].node);
    } break;
            case 1537: {
                        // Same layout as the previous case, but one symbol longer, with the name
                        // at top-6, and the aggregate type is marked as all. The next case differs
                        // from this one only in marking distinct.
                        runner.result = nf.createFunctionCall(EFunctionType.unknown_t,(TObjectName)frames[top-6].node);
		    ((TFunctionCall)runner.result).setAggregateType(EAggregateType.all);
		    ((TFunctionCall)runner.result).setArgs((TExpressionList)frames[top-3].list);
			((TFunctionCall)runner.result).setSortClause((TOrderBy)frames[top-2].node);
			((TFunctionCall)runner.result).setWindowDef((TWindowDef)frames[top].node);
			runner.result.setStartToken(frames[top-6].node);
			runner.result.setEndToken(frames[top-1].token);
		    runner.result.setEndToken(frames[top].node);
    } break;
            case 1538: {
                        runner.result = nf.createFunctionCall(EFunctionType.unknown_t,(TObjectName)frames[top-6].node);
		    ((TFunctionCall)runner.result).setAggregateType(EAggregateType.distinct);
		    ((TFunctionCall)runner.result).setArgs((TExpressionList)frames[top-3].list);
			((TFunctionCall)runner.result).setSortClause((TOrderBy)frames[top-2].node);
			((TFunctionCall)runner.result).setWindowDef((TWindowDef)frames[top].node);
			runner.result.setStartToken(frames[top-6].node);
			runner.result.setEndToken(frames[top-1].token);
		    runner.result.setEndToken(frames[top].node);
    } break;
            case 1539: {
                        // The token at top-2 is treated as an identifier and becomes the sole
                        // argument: it is first made an object name, then a simple expression,
                        // then a one-element list.
                        runner.result = nf.createFunctionCall(EFunctionType.unknown_t,(TObjectName)frames[top-4].node);
		    ((TFunctionCall)runner.result).setArgs((TExpressionList)nf.createNode(ENodeType.T_ExpressionList.getId(),nf.createSimpleExpression(nf.createObjectName(null,null,frames[top-2].token))));
		    ((TFunctionCall)runner.result).setWindowDef((TWindowDef)frames[top].node);
		    runner.result.setStartToken(frames[top-4].node);
			runner.result.setEndToken(frames[top-1].token);
		    runner.result.setEndToken(frames[top].node);
    } break;
            case 1540: {
                      // A bare token becomes a function call with no arguments, and that single
                      // token is both start and end. This form repeats in cases 1541, 1543, 1545
                      // and 1547, and in 1549 through 1554.
                      runner.result  = nf.createFunctionCall(EFunctionType.unknown_t,nf.createObjectName(null,null,frames[top].token));
      runner.result.setStartToken(frames[top].token);runner.result.setEndToken(frames[top].token); 
    } break;
            case 1541: {
                      runner.result  = nf.createFunctionCall(EFunctionType.unknown_t,nf.createObjectName(null,null,frames[top].token));
      runner.result.setStartToken(frames[top].token);runner.result.setEndToken(frames[top].token); 
    } break;
            case 1542: {
                      // The name token is at top-3, and the token at top-1 becomes the single
                      // argument, wrapped as an object name inside a simple expression. The span
                      // is set to the name token alone, so it ends before the argument.
                      runner.result  = nf.createFunctionCall(EFunctionType.unknown_t,nf.createObjectName(null,null,frames[top-3].token));
      ((TFunctionCall)runner.result).setArgs((TExpressionList)nf.createNode(ENodeType.T_ExpressionList.getId(),nf.createSimpleExpression(nf.createObjectName(null,null,frames[top-1].token))));
      runner.result.setStartToken(frames[top-3].token);runner.result.setEndToken(frames[top-3].token); 
    } break;
            case 1543: {
                      runner.result  = nf.createFunctionCall(EFunctionType.unknown_t,nf.createObjectName(null,null,frames[top].token));
      runner.result.setStartToken(frames[top].token);runner.result.setEndToken(frames[top].token); 
    } break;
            case 1544: {
                      runner.result  = nf.createFunctionCall(EFunctionType.unknown_t,nf.createObjectName(null,null,frames[top-3].token));
      ((TFunctionCall)runner.result).setArgs((TExpressionList)nf.createNode(ENodeType.T_ExpressionList.getId(),nf.createSimpleExpression(nf.createObjectName(null,null,frames[top-1].token))));
      runner.result.setStartToken(frames[top-3].token);runner.result.setEndToken(frames[top-3].token); 
    } break;
            case 1545: {
                      runner.result  = nf.createFunctionCall(EFunctionType.unknown_t,nf.createObjectName(null,null,frames[top].token));
      runner.result.setStartToken(frames[top].token);runner.result.setEndToken(frames[top].token); 
    } break;
            case 1546: {
                      runner.result  = nf.createFunctionCall(EFunctionType.unknown_t,nf.createObjectName(null,null,frames[top-3].token));
      ((TFunctionCall)runner.result).setArgs((TExpressionList)nf.createNode(ENodeType.T_ExpressionList.getId(),nf.createSimpleExpression(nf.createObjectName(null,null,frames[top-1].token))));
      runner.result.setStartToken(frames[top-3].token);runner.result.setEndToken(frames[top-3].token); 
    } break;
            case 1547: {
                      runner.result  = nf.createFunctionCall(EFunctionType.unknown_t,nf.createObjectName(null,null,frames[top].token));
      runner.result.setStartToken(frames[top].token);runner.result.setEndToken(frames[top].token); 
    } break;
            case 1548: {
                      runner.result  = nf.createFunctionCall(EFunctionType.unknown_t,nf.createObjectName(null,null,frames[top-3].token));
      ((TFunctionCall)runner.result).setArgs((TExpressionList)nf.createNode(ENodeType.T_ExpressionList.getId(),nf.createSimpleExpression(nf.createObjectName(null,null,frames[top-1].token))));
      runner.result.setStartToken(frames[top-3].token);runner.result.setEndToken(frames[top-3].token); 
    } break;
            case 1549: {
                      runner.result  = nf.createFunctionCall(EFunctionType.unknown_t,nf.createObjectName(null,null,frames[top].token));
      runner.result.setStartToken(frames[top].token);runner.result.setEndToken(frames[top].token); 
    } break;
            case 1550: {
                      runner.result  = nf.createFunctionCall(EFunctionType.unknown_t,nf.createObjectName(null,null,frames[top].token));
      runner.result.setStartToken(frames[top].token);runner.result.setEndToken(frames[top].token); 
    } break;
            case 1551: {
                      runner.result  = nf.createFunctionCall(EFunctionType.unknown_t,nf.createObjectName(null,null,frames[top].token));
      runner.result.setStartToken(frames[top].token);runner.result.setEndToken(frames[top].token); 
    } break;
            case 1552: {
                      runner.result  = nf.createFunctionCall(EFunctionType.unknown_t,nf.createObjectName(null,null,frames[top].token));
      runner.result.setStartToken(frames[top].token);runner.result.setEndToken(frames[top].token); 
    } break;
            case 1553: {
                      runner.result  = nf.createFunctionCall(EFunctionType.unknown_t,nf.createObjectName(null,null,frames[top].token));
      runner.result.setStartToken(frames[top].token);runner.result.setEndToken(frames[top].token); 
    } break;
            case 1554: {
                      runner.result  = nf.createFunctionCall(EFunctionType.unknown_t,nf.createObjectName(null,null,frames[top].token));
      runner.result.setStartToken(frames[top].token);runner.result.setEndToken(frames[top].token); 
    } break;
            case 1555: {
                      // Cast call with funcType 2: the operand expression at top-3 and the target
                      // type name at top-1 are stored separately, not as an argument list. The
                      // span runs from the name token at top-5 to the top token.
                      runner.result  = nf.createFunctionCall(EFunctionType.cast_t,nf.createObjectName(null,null,frames[top-5].token));
      ((TFunctionCall)runner.result).setFuncType(2);
      ((TFunctionCall)runner.result).setExpr1((TExpression)frames[top-3].node);
      ((TFunctionCall)runner.result).setTypename((TTypeName)frames[top-1].node);
                  runner.result.setStartToken(frames[top-5].token);runner.result.setEndToken(frames[top].token); 
    } break;
            case 1556: {
                      // Extract call whose details come from a TDummy at top-1. int1 of 1 stores
                      // the time token st1 and the expression node1. int1 of 2 switches funcType
                      // to 50 and stores node1 as an XML argument list. Any other int1 keeps
                      // funcType 4 with nothing further set.
                      runner.result  = nf.createFunctionCall(EFunctionType.extract_t,nf.createObjectName(null,null,frames[top-3].token));
      ((TFunctionCall)runner.result).setFuncType(4);
      
      // A null node here means the optional part was absent; the call is still built, with only
      // its name and span.
      if (frames[top-1].node != null){     
       if (((TDummy)frames[top-1].node).int1 == 1){    
        ((TFunctionCall)runner.result).setExtract_time_token(((TDummy)frames[top-1].node).st1);
        ((TFunctionCall)runner.result).setExpr1((TExpression)((TDummy)frames[top-1].node).node1);
       }else if (((TDummy)frames[top-1].node).int1 == 2){    
        ((TFunctionCall)runner.result).setFuncType(50);
        ((TFunctionCall)runner.result).setExtractXMLArg((TExpressionList)((TDummy)frames[top-1].node).node1);
       } 
      }
      
      runner.result.setStartToken(frames[top-3].token);runner.result.setEndToken(frames[top].token); 
    } break;
            case 1557: {
                      // The whole argument list at top-1 is attached as is; the name token at
                      // top-3 and the top token mark the span.
                      runner.result  = nf.createFunctionCall(EFunctionType.overlay_t,nf.createObjectName(null,null,frames[top-3].token));
      ((TFunctionCall)runner.result).setArgs((TExpressionList)frames[top-1].list);
      runner.result.setStartToken(frames[top-3].token);runner.result.setEndToken(frames[top].token); 
    } break;
            case 1558: {
                      // User-defined function type, with the same argument handling as the overlay
                      // case; case 1559 is identical.
                      runner.result  = nf.createFunctionCall(EFunctionType.udf_t,nf.createObjectName(null,null,frames[top-3].token));
      ((TFunctionCall)runner.result).setArgs((TExpressionList)frames[top-1].list);
      runner.result.setStartToken(frames[top-3].token);runner.result.setEndToken(frames[top].token); 
    } break;
            case 1559: {
                      runner.result  = nf.createFunctionCall(EFunctionType.udf_t,nf.createObjectName(null,null,frames[top-3].token));
      ((TFunctionCall)runner.result).setArgs((TExpressionList)frames[top-1].list);
      runner.result.setStartToken(frames[top-3].token);runner.result.setEndToken(frames[top].token); 
    } break;
            case 1560: {
                      // Built like the cast case, but with funcType 5: the expression at top-3 and
                      // the type name at top-1.
                      runner.result  = nf.createFunctionCall(EFunctionType.treat_t,nf.createObjectName(null,null,frames[top-5].token));
      ((TFunctionCall)runner.result).setFuncType(5);
      ((TFunctionCall)runner.result).setExpr1((TExpression)frames[top-3].node);
      ((TFunctionCall)runner.result).setTypename((TTypeName)frames[top-1].node);
                  runner.result.setStartToken(frames[top-5].token);runner.result.setEndToken(frames[top].token); 
    } break;
            case 1561: {
                      // Trim call with funcType 1. Its arguments are one TTrimArgument node taken
                      // from top-1 rather than an expression list.
                      runner.result  = nf.createFunctionCall(EFunctionType.trim_t,nf.createObjectName(null,null,frames[top-3].token));
      ((TFunctionCall)runner.result).setFuncType(1);
      ((TFunctionCall)runner.result).setTrimArgument((TTrimArgument)frames[top-1].node);
      runner.result.setStartToken(frames[top-3].token);runner.result.setEndToken(frames[top].token); 
    } break;
            case 1562: {
                      // Two expressions, at top-3 and top-1, are joined into a fresh list held
                      // briefly in the shared node field. The symbols at top-4 and top-2 between
                      // them are not stored.
                      runner.result  = nf.createFunctionCall(EFunctionType.unknown_t,nf.createObjectName(null,null,frames[top-5].token));
      node = (TExpressionList)nf.createNode(ENodeType.T_ExpressionList.getId(),(TExpression)frames[top-3].node);
      ((TExpressionList)node).addExpression((TExpression)frames[top-1].node);
      ((TFunctionCall)runner.result).setArgs((TExpressionList)node);
      runner.result.setStartToken(frames[top-5].token);runner.result.setEndToken(frames[top].token); 
    } break;
            case 1563: {
                      // Generic call whose argument list comes ready-made from top-1; cases 1564
                      // to 1566 repeat this exactly.
                      runner.result  = nf.createFunctionCall(EFunctionType.unknown_t,nf.createObjectName(null,null,frames[top-3].token));
      ((TFunctionCall)runner.result).setArgs((TExpressionList)frames[top-1].list);
      runner.result.setStartToken(frames[top-3].token);runner.result.setEndToken(frames[top].token); 
    } break;
            case 1564: {
                      runner.result  = nf.createFunctionCall(EFunctionType.unknown_t,nf.createObjectName(null,null,frames[top-3].token));
      ((TFunctionCall)runner.result).setArgs((TExpressionList)frames[top-1].list);
      runner.result.setStartToken(frames[top-3].token);runner.result.setEndToken(frames[top].token); 
    } break;
            case 1565: {
                      runner.result  = nf.createFunctionCall(EFunctionType.unknown_t,nf.createObjectName(null,null,frames[top-3].token));
      ((TFunctionCall)runner.result).setArgs((TExpressionList)frames[top-1].list);
      runner.result.setStartToken(frames[top-3].token);runner.result.setEndToken(frames[top].token); 
    } break;
            case 1566: {
                      runner.result  = nf.createFunctionCall(EFunctionType.unknown_t,nf.createObjectName(null,null,frames[top-3].token));
      ((TFunctionCall)runner.result).setArgs((TExpressionList)frames[top-1].list);
      runner.result.setStartToken(frames[top-3].token);runner.result.setEndToken(frames[top].token); 
    } break;
            case 1567: {
                      // Only the name token and the overall span are recorded; the symbols between
                      // them are consumed without being stored. Cases 1568 to 1581 follow the same
                      // pattern, differing in how far below the top the name lies.
                      runner.result  = nf.createFunctionCall(EFunctionType.unknown_t,nf.createObjectName(null,null,frames[top-4].token));
      
      runner.result.setStartToken(frames[top-4].token);runner.result.setEndToken(frames[top].token); 
    } break;
            case 1568: {
                      runner.result  = nf.createFunctionCall(EFunctionType.unknown_t,nf.createObjectName(null,null,frames[top-6].token));
      
      runner.result.setStartToken(frames[top-6].token);runner.result.setEndToken(frames[top].token); 
    } break;
            case 1569: {
                      runner.result  = nf.createFunctionCall(EFunctionType.unknown_t,nf.createObjectName(null,null,frames[top-6].token));
      
      runner.result.setStartToken(frames[top-6].token);runner.result.setEndToken(frames[top].token); 
    } break;
            case 1570: {
                      runner.result  = nf.createFunctionCall(EFunctionType.unknown_t,nf.createObjectName(null,null,frames[top-8].token));
      
      runner.result.setStartToken(frames[top-8].token);runner.result.setEndToken(frames[top].token); 
    } break;
            case 1571: {
                      runner.result  = nf.createFunctionCall(EFunctionType.unknown_t,nf.createObjectName(null,null,frames[top-4].token));
      
      runner.result.setStartToken(frames[top-4].token);runner.result.setEndToken(frames[top].token); 
    } break;
            case 1572: {
                      runner.result  = nf.createFunctionCall(EFunctionType.unknown_t,nf.createObjectName(null,null,frames[top-3].token));
      runner.result.setStartToken(frames[top-3].token);runner.result.setEndToken(frames[top].token); 
    } break;
            case 1573: {
                      runner.result  = nf.createFunctionCall(EFunctionType.unknown_t,nf.createObjectName(null,null,frames[top-5].token));
      runner.result.setStartToken(frames[top-5].token);runner.result.setEndToken(frames[top].token); 
    } break;
            case 1574: {
                      runner.result  = nf.createFunctionCall(EFunctionType.unknown_t,nf.createObjectName(null,null,frames[top-4].token));
      
      runner.result.setStartToken(frames[top-4].token);runner.result.setEndToken(frames[top].token); 
    } break;
            case 1575: {
                      runner.result  = nf.createFunctionCall(EFunctionType.unknown_t,nf.createObjectName(null,null,frames[top-6].token));
      
      runner.result.setStartToken(frames[top-6].token);runner.result.setEndToken(frames[top].token); 
    } break;
            case 1576: {
                      runner.result  = nf.createFunctionCall(EFunctionType.unknown_t,nf.createObjectName(null,null,frames[top-6].token));
      
      runner.result.setStartToken(frames[top-6].token);runner.result.setEndToken(frames[top].token); 
    } break;
            case 1577: {
                      runner.result  = nf.createFunctionCall(EFunctionType.unknown_t,nf.createObjectName(null,null,frames[top-6].token));
      
      runner.result.setStartToken(frames[top-6].token);runner.result.setEndToken(frames[top].token); 
    } break;
            case 1578: {
                      runner.result  = nf.createFunctionCall(EFunctionType.unknown_t,nf.createObjectName(null,null,frames[top-4].token));
      
      runner.result.setStartToken(frames[top-4].token);runner.result.setEndToken(frames[top].token); 
    } break;
            case 1579: {
                      runner.result  = nf.createFunctionCall(EFunctionType.unknown_t,nf.createObjectName(null,null,frames[top-6].token));
      
      // Here the span ends at the token at top-2, so the last two symbols of the rule fall outside
      // the node; case 1581 does the same.
      runner.result.setStartToken(frames[top-6].token);runner.result.setEndToken(frames[top-2].token); 
    } break;
            case 1580: {
                      runner.result  = nf.createFunctionCall(EFunctionType.unknown_t,nf.createObjectName(null,null,frames[top-4].token));
      
      runner.result.setStartToken(frames[top-4].token);runner.result.setEndToken(frames[top].token); 
    } break;
            case 1581: {
                      runner.result  = nf.createFunctionCall(EFunctionType.unknown_t,nf.createObjectName(null,null,frames[top-6].token));
      
      runner.result.setStartToken(frames[top-6].token);runner.result.setEndToken(frames[top-2].token); 
    } break;
            case 1582: {
                      // Thirteen symbols are matched. Only the name token at top-12 and the
                      // expression at top-10 are kept, the latter as a one-element argument list;
                      // the rest only widen the span to the top token. Case 1583 is identical
                      // apart from the function type.
                      runner.result  = nf.createFunctionCall(EFunctionType.percentile_cont_t,nf.createObjectName(null,null,frames[top-12].token));
      ((TFunctionCall)runner.result).setArgs((TExpressionList)nf.createNode(ENodeType.T_ExpressionList.getId(),(TExpression)frames[top-10].node)); 
      
                  runner.result.setStartToken(frames[top-12].token);runner.result.setEndToken(frames[top].token); 
    } break;
            case 1583: {
                      runner.result  = nf.createFunctionCall(EFunctionType.percentile_disc_t,nf.createObjectName(null,null,frames[top-12].token));
      ((TFunctionCall)runner.result).setArgs((TExpressionList)nf.createNode(ENodeType.T_ExpressionList.getId(),(TExpression)frames[top-10].node)); 
      
                  runner.result.setStartToken(frames[top-12].token);runner.result.setEndToken(frames[top].token); 
    } break;
            case 1584: {
                         // Forwards the frame one below the top, so the symbols on either side of
                         // it are dropped.
                         runner.accept(frames[top-1]);
    } break;
            // No action; runner is left exactly as the previous step left it.
            case 1585: {
    } break;
            case 1586: {
                        // Forwards the frame three below the top, skipping the three symbols above
                        // it.
                        runner.accept(frames[top-3]);
    } break;
            case 1587: {
                        // This and cases 1590 to 1592 forward the top frame directly.
                        runner.accept(frames[top]);
    } break;
            case 1588: {
                        // The symbol two below the top is forwarded; case 1589 is identical.
                        runner.accept(frames[top-2]);
    } break;
            case 1589: {
                        runner.accept(frames[top-2]);
    } break;
            case 1590: {
                        runner.accept(frames[top]);
    } break;
            case 1591: {
                        runner.accept(frames[top]);
    } break;
            case 1592: {
                        runner.accept(frames[top]);
    } break;
            case 1593: {
                        // The symbol one below the top is forwarded; cases 1594 and 1596 are
                        // identical.
                        runner.accept(frames[top-1]);
    } break;
            case 1594: {
                        runner.accept(frames[top-1]);
    } break;
            // No action, like case 1585.
            case 1595: {
    } break;
            case 1596: {
                        runner.accept(frames[top-1]);
    } break;
            case 1597: {
                        // The frame three below the top is forwarded; case 1598 is identical.
                        runner.accept(frames[top-3]);
    } break;
            case 1598: {
                        runner.accept(frames[top-3]);
    } break;
            case 1599: {
                        // The frame five below the top is forwarded, dropping the five symbols
                        // above it.
                        runner.accept(frames[top-5]);
    } break;
            case 1600: {
                       // A placeholder T_Dummy node is built from the token at top-1; its span
                       // also covers the top token.
                       runner.result = nf.createNode(ENodeType.T_Dummy.getId(),frames[top-1].token);
       runner.result.setStartToken(frames[top-1].token);
	   runner.result.setEndToken(frames[top].token);
    } break;
            case 1601: {
                       // No placeholder node; result is null for this alternative.
                       runner.result = null;
    } break;
            case 1602: {
                   // Four consecutive expressions, at top-3, top-2, top-1 and top, are collected
                   // into a new list in source order. For example, a b c d gives the list a, b, c,
                   // d.
                   runner.list = (TExpressionList)nf.createNode(ENodeType.T_ExpressionList.getId(),(TExpression)frames[top-3].node);
   ((TExpressionList)runner.list).addExpression((TExpression)frames[top-2].node);
   ((TExpressionList)runner.list).addExpression((TExpression)frames[top-1].node);
   ((TExpressionList)runner.list).addExpression((TExpression)frames[top].node);
    } break;
            case 1603: {
                   // The same as the previous case, with three consecutive expressions.
                   runner.list = (TExpressionList)nf.createNode(ENodeType.T_ExpressionList.getId(),(TExpression)frames[top-2].node);
   ((TExpressionList)runner.list).addExpression((TExpression)frames[top-1].node);
   ((TExpressionList)runner.list).addExpression((TExpression)frames[top].node);
    } break;
            case 1604: {
                        runner.result = frames[top].node;
    } break;
            case 1605: {
                   // The same three-expression list; case 1606 repeats it.
                   runner.list = (TExpressionList)nf.createNode(ENodeType.T_ExpressionList.getId(),(TExpression)frames[top-2].node);
   ((TExpressionList)runner.list).addExpression((TExpression)frames[top-1].node);
   ((TExpressionList)runner.list).addExpression((TExpression)frames[top].node);
    } break;
            case 1606: {
                   runner.list = (TExpressionList)nf.createNode(ENodeType.T_ExpressionList.getId(),(TExpression)frames[top-2].node);
   ((TExpressionList)runner.list).addExpression((TExpression)frames[top-1].node);
   ((TExpressionList)runner.list).addExpression((TExpression)frames[top].node);
    } break;
            case 1607: {
                   // Two consecutive expressions form a list; case 1608 repeats it.
                   runner.list = (TExpressionList)nf.createNode(ENodeType.T_ExpressionList.getId(),(TExpression)frames[top-1].node);
   ((TExpressionList)runner.list).addExpression((TExpression)frames[top].node);
    } break;
            case 1608: {
                   runner.list = (TExpressionList)nf.createNode(ENodeType.T_ExpressionList.getId(),(TExpression)frames[top-1].node);
   ((TExpressionList)runner.list).addExpression((TExpression)frames[top].node);
    } break;
            case 1609: {
                // The top frame is forwarded as is.
                runner.accept(frames[top]);
    } break;
            case 1610: {
                // The empty alternative leaves runner.list null, not an empty list.
                runner.list = null;
    } break;
            case 1611: {
                        // The top node is passed through; case 1612 does the same.
                        runner.result = frames[top].node;
    } break;
            case 1612: {
                        runner.result = frames[top].node;
    } break;
            case 1613: {
                    // The expressions at top-2 and top become a two-element list; the separator
                    // symbol at top-1 is skipped.
                    runner.list = (TExpressionList)nf.createNode(ENodeType.T_ExpressionList.getId(),(TExpression)frames[top-2].node);
    ((TExpressionList)runner.list).addExpression((TExpression)frames[top].node);
    } break;
            case 1614: {
                    // Empty alternative: no list.
                    runner.list = null;
    } break;
            // Left-recursive growth: the result column on top is appended to the list at top-2,
            // and that same list object is passed up. For "a, b, c", case 1616 starts the list
            // with a, and this case then runs twice, adding b and then c.
            case 1615: {
                     ((TResultColumnList)frames[top-2].list).addResultColumn((TResultColumn)frames[top].node);
         runner.list = frames[top-2].list;
    } break;
            case 1616: {
                     // Starts a result-column list holding a single column.
                     runner.list = (TResultColumnList)nf.createNode(ENodeType.T_ResultColumnList.getId(),(TResultColumn)frames[top].node);
    } break;
            case 1617: {
      // Alias with its keyword token at top-1 recorded as the AS token. The span covers only the
      // alias name node, not the keyword. Case 1618 is identical.
      runner.result =  nf.createNode(ENodeType.T_AliasClause.getId(),frames[top].node);
      ((TAliasClause)runner.result).setAsToken(frames[top-1].token);
      runner.result.setStartToken(frames[top].node);
      runner.result.setEndToken(frames[top].node);
    } break;
            case 1618: {
      runner.result =  nf.createNode(ENodeType.T_AliasClause.getId(),frames[top].node);
      ((TAliasClause)runner.result).setAsToken(frames[top-1].token);
      runner.result.setStartToken(frames[top].node);
      runner.result.setEndToken(frames[top].node);
    } break;
            case 1619: {
      // Alias written without a keyword, so no AS token is set.
      runner.result =  nf.createNode(ENodeType.T_AliasClause.getId(),frames[top].node);
      runner.result.setStartToken(frames[top].node);
      runner.result.setEndToken(frames[top].node);
    } break;
            case 1620: {
                   // Result column made from an expression at top-1 and an alias at top. Both
                   // frames must hold nodes, because their tokens are read directly for the span.
                   runner.result = nf.createNode(ENodeType.T_ResultColumn.getId(),frames[top-1].node,frames[top].node);
					runner.result.setStartToken(frames[top-1].node.getStartToken());
					runner.result.setEndToken(frames[top].node.getEndToken());
    } break;
            case 1621: {
                   // Result column without an alias; its span is copied from the expression's own
                   // tokens.
                   runner.result = nf.createNode(ENodeType.T_ResultColumn.getId(),frames[top].node);
				   runner.result.setStartToken(frames[top].node.getStartToken());
				   runner.result.setEndToken(frames[top].node.getEndToken());
    } break;
            case 1622: {
                        runner.accept(frames[top]);
    } break;
            case 1623: {
                        // Typecast expression: the operand is at top-2, the operator token at
                        // top-1, and the type name on top is stored as the type name, not as a
                        // right operand.
                        runner.result = nf.createNode(ENodeType.T_Expression.getId(),EExpressionType.typecast_t,frames[top-1].token,(TExpression)frames[top-2].node,null);
      ((TExpression)runner.result).setTypeName((TTypeName)frames[top].node);
      runner.result.setStartToken(frames[top-2].node);
      runner.result.setEndToken(frames[top].node);
    } break;
            case 1624: {
                        // Collate expression: the collation name on top is wrapped as a simple
                        // expression and becomes the right operand.
                        runner.result = nf.createNode(ENodeType.T_Expression.getId(),EExpressionType.collate_t,frames[top-1].token,(TExpression)frames[top-2].node,nf.createSimpleExpression((TObjectName)frames[top].node));
      runner.result.setStartToken(frames[top-2].node);
      runner.result.setEndToken(frames[top].node);
    } break;
            case 1625: {
                        // Compound expression with the value at top-4 and the zone at top; the
                        // three symbols between them only separate the two operands.
                        runner.result = nf.createCompoundExpression(EExpressionType.at_time_zone_t,(TExpression)frames[top-4].node,(TExpression)frames[top].node);
       runner.result.setStartToken(frames[top-4].node);
       runner.result.setEndToken(frames[top].node);
    } break;
            case 1626: {
                        // Unary plus: the left operand is null and the operand on top is the right
                        // operand, with the span starting at the sign token. Unary minus below has
                        // the same layout.
                        runner.result = nf.createNode(ENodeType.T_Expression.getId(),EExpressionType.unary_plus_t,frames[top-1].token,null,(TExpression)frames[top].node);
       runner.result.setStartToken(frames[top-1].token); 
       runner.result.setEndToken(frames[top].node);
    } break;
            case 1627: {
                        runner.result = nf.createNode(ENodeType.T_Expression.getId(),EExpressionType.unary_minus_t,frames[top-1].token,null,(TExpression)frames[top].node);
       runner.result.setStartToken(frames[top-1].token);
       runner.result.setEndToken(frames[top].node);
    } break;
            case 1628: {
                        // Binary operator template: left operand at top-2, operator token at
                        // top-1, right operand at top. The span runs from the left operand to the
                        // right one. The cases that follow, through 1636, and the two shift cases
                        // at the end differ only in expression type.
                        runner.result = nf.createNode(ENodeType.T_Expression.getId(),EExpressionType.arithmetic_plus_t,frames[top-1].token,(TExpression)frames[top-2].node,(TExpression)frames[top].node);
       runner.result.setStartToken(frames[top-2].node);
       runner.result.setEndToken(frames[top].node);
    } break;
            case 1629: {
                        runner.result = nf.createNode(ENodeType.T_Expression.getId(),EExpressionType.arithmetic_minus_t,frames[top-1].token,(TExpression)frames[top-2].node,(TExpression)frames[top].node);
       runner.result.setStartToken(frames[top-2].node);
       runner.result.setEndToken(frames[top].node);
    } break;
            case 1630: {
                        runner.result = nf.createNode(ENodeType.T_Expression.getId(),EExpressionType.arithmetic_times_t,frames[top-1].token,(TExpression)frames[top-2].node,(TExpression)frames[top].node);
       runner.result.setStartToken(frames[top-2].node);
       runner.result.setEndToken(frames[top].node);
    } break;
            case 1631: {
                        runner.result = nf.createNode(ENodeType.T_Expression.getId(),EExpressionType.arithmetic_divide_t,frames[top-1].token,(TExpression)frames[top-2].node,(TExpression)frames[top].node);
       runner.result.setStartToken(frames[top-2].node);
       runner.result.setEndToken(frames[top].node);
    } break;
            case 1632: {
                        runner.result = nf.createNode(ENodeType.T_Expression.getId(),EExpressionType.arithmetic_modulo_t,frames[top-1].token,(TExpression)frames[top-2].node,(TExpression)frames[top].node);
       runner.result.setStartToken(frames[top-2].node);
       runner.result.setEndToken(frames[top].node);
    } break;
            case 1633: {
                        runner.result = nf.createNode(ENodeType.T_Expression.getId(),EExpressionType.bitwise_or_t,frames[top-1].token,(TExpression)frames[top-2].node,(TExpression)frames[top].node);
       runner.result.setStartToken(frames[top-2].node);
       runner.result.setEndToken(frames[top].node);
    } break;
            case 1634: {
                        runner.result = nf.createNode(ENodeType.T_Expression.getId(),EExpressionType.bitwise_and_t,frames[top-1].token,(TExpression)frames[top-2].node,(TExpression)frames[top].node);
       runner.result.setStartToken(frames[top-2].node);
       runner.result.setEndToken(frames[top].node);
    } break;
            case 1635: {
                        runner.result = nf.createNode(ENodeType.T_Expression.getId(),EExpressionType.concatenate_t,frames[top-1].token,(TExpression)frames[top-2].node,(TExpression)frames[top].node);
       runner.result.setStartToken(frames[top-2].node);
       runner.result.setEndToken(frames[top].node);
    } break;
            case 1636: {
                        runner.result = nf.createNode(ENodeType.T_Expression.getId(),EExpressionType.exponentiate_t,frames[top-1].token,(TExpression)frames[top-2].node,(TExpression)frames[top].node);
       runner.result.setStartToken(frames[top-2].node);
       runner.result.setEndToken(frames[top].node);
    } break;
            case 1637: {
                        // An overlaps function named by the token at top-3 is built in the scratch
                        // field node and then wrapped in a function-type expression. Both nodes
                        // span from top-6 to top, and no arguments are attached.
                        node = nf.createFunctionCall(EFunctionType.overlaps_t,nf.createObjectName(null,null,frames[top-3].token));
                node.setStartToken(frames[top-6].token);
                node.setEndToken(frames[top].token);
                runner.result = nf.createExpression(EExpressionType.function_t);
                ((TExpression)runner.result).setFunctionCall((TFunctionCall)node);
                runner.result.setStartToken(frames[top-6].token);
                runner.result.setEndToken(frames[top].token);
    } break;
            case 1638: {
    				    // A single token becomes a simple expression that holds an object name.
    				    runner.result = nf.createSimpleExpression(nf.createObjectName(null,null,frames[top].token));
    				    runner.result.setStartToken(frames[top].token);
    				    runner.result.setEndToken(frames[top].token);
    } break;
            case 1639: {
                  // Comparison of two expressions; the operator at top-1 is stored as the
                  // comparison operator token.
                  runner.result = nf.createExpression(EExpressionType.simple_comparison_t,(TExpression)frames[top-2].node,(TExpression)frames[top].node);
                  ((TExpression)runner.result).setComparisonOperator(frames[top-1].token);
                  runner.result.setStartToken(frames[top-2].node);runner.result.setEndToken(frames[top].node);
    } break;
            case 1640: {
                  // Compares an expression list with a subquery. The list at top-3 becomes a
                  // list-type left operand spanning the tokens at top-4 and top-2. The subquery
                  // node on top is wrapped as the right operand, and the operator token is at
                  // top-1.
                  runner.result = nf.createExpression(EExpressionType.simple_comparison_t);
                  node = nf.createExpression(EExpressionType.list_t);
                  ((TExpression)node).setExprList((TExpressionList)frames[top-3].list);
                  node.setStartToken(frames[top-4].token);node.setEndToken(frames[top-2].token);
                  ((TExpression)runner.result).setLeftOperand((TExpression)node);
                  subquery = nf.createExpression(EExpressionType.subquery_t);
                  ((TExpression)subquery).setSubQueryNode((TSelectSqlNode)frames[top].node);
                  subquery.setStartToken(frames[top].node);subquery.setEndToken(frames[top].node);
                  ((TExpression)runner.result).setRightOperand((TExpression)subquery);
                  ((TExpression)runner.result).setComparisonOperator(frames[top-1].token);
                  runner.result.setStartToken(frames[top-4].token);
                  runner.result.setEndToken(frames[top].node);
    } break;
            case 1641: {
                  // Null-test expression: the operand is at top-2 and the token on top is the
                  // operator token; the symbol at top-1 is not stored.
                  runner.result = nf.createExpression(EExpressionType.null_t);
                  ((TExpression)runner.result).setLeftOperand((TExpression)frames[top-2].node);
                  ((TExpression)runner.result).setOperatorToken(frames[top].token);
                  runner.result.setStartToken(frames[top-2].node);
                  runner.result.setEndToken(frames[top].token);
    } break;
            case 1642: {
                  // The same test with a NOT token at top-1 recorded, which shifts the operand
                  // down to top-3.
                  runner.result = nf.createExpression(EExpressionType.null_t);
                  ((TExpression)runner.result).setLeftOperand((TExpression)frames[top-3].node);
                  ((TExpression)runner.result).setNotToken(frames[top-1].token);
                  ((TExpression)runner.result).setOperatorToken(frames[top].token);
                  runner.result.setStartToken(frames[top-3].node);
                  runner.result.setEndToken(frames[top].token);
    } break;
            case 1643: {
                  // Two-symbol form, with the operand directly below the operator token; case 1644
                  // is identical.
                  runner.result = nf.createExpression(EExpressionType.null_t);
                  ((TExpression)runner.result).setLeftOperand((TExpression)frames[top-1].node);
                  ((TExpression)runner.result).setOperatorToken(frames[top].token);
                  runner.result.setStartToken(frames[top-1].node);
                  runner.result.setEndToken(frames[top].token);
    } break;
            case 1644: {
                  runner.result = nf.createExpression(EExpressionType.null_t);
                  ((TExpression)runner.result).setLeftOperand((TExpression)frames[top-1].node);
                  ((TExpression)runner.result).setOperatorToken(frames[top].token);
                  runner.result.setStartToken(frames[top-1].node);
                  runner.result.setEndToken(frames[top].token);
    } break;
            case 1645: {
                        // Binary expression whose operator is a node at top-1, not a token, so the
                        // operator token is taken from that node's start token. The node at top-1
                        // must not be null.
                        runner.result = nf.createCompoundExpression(EExpressionType.unknown_t,(TExpression)frames[top-2].node,(TExpression)frames[top].node);
      ((TExpression)runner.result).setOperatorToken(frames[top-1].node.getStartToken());
      runner.result.setStartToken(frames[top-2].node);
      runner.result.setEndToken(frames[top].node);
    } break;
            case 1646: {
                        // Prefix form of the previous case: the left operand is null, and the span
                        // starts at the operator node.
                        runner.result = nf.createCompoundExpression(EExpressionType.unary_left_unknown_t,null,(TExpression)frames[top].node);
      ((TExpression)runner.result).setOperatorToken(frames[top-1].node.getStartToken());
      runner.result.setStartToken(frames[top-1].node);
      runner.result.setEndToken(frames[top].node);
    } break;
            case 1647: {
                        // Left-shift and, in the next case, right-shift expressions, built with
                        // the same binary operator template.
                        runner.result = nf.createNode(ENodeType.T_Expression.getId(),EExpressionType.left_shift_t,frames[top-1].token,(TExpression)frames[top-2].node,(TExpression)frames[top].node);
       runner.result.setStartToken(frames[top-2].node);
       runner.result.setEndToken(frames[top].node);
    } break;
            case 1648: {
                        runner.result = nf.createNode(ENodeType.T_Expression.getId(),EExpressionType.right_shift_t,frames[top-1].token,(TExpression)frames[top-2].node,(TExpression)frames[top].node);
       runner.result.setStartToken(frames[top-2].node);
       runner.result.setEndToken(frames[top].node);
    } break;
        }
    }
}
