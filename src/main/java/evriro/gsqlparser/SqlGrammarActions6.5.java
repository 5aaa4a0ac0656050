/*
 * Builds syntax-tree nodes for procedural SQL constructs as a bottom-up parser reduces grammar
 * rules. The constructs are CASE statements, labeled loops of several kinds, FOREACH, EXIT,
 * RETURN, RAISE, dynamic EXECUTE, OPEN/FETCH/CLOSE, NULL, exception handlers, name lists, ALTER
 * FUNCTION argument types and parameter declarations. reduce2 receives a rule number and reads the
 * attributes of the rule's right-hand symbols from frames, counted back from top. It writes the
 * attributes of the reduced symbol into runner as node, nodeList or sourceToken. Smaller rules
 * yield optional parts, names and lists that larger rules later pick up from the same stack, so a
 * list or label is always reduced before the statement that holds it.
 */
package evriro.gsqlparser;

import evriro.gsqlparser.nodes.ENodeType;
import evriro.gsqlparser.nodes.TAlterFunctionSqlNode;
import evriro.gsqlparser.nodes.TConstant;
import evriro.gsqlparser.nodes.TDummy;
import evriro.gsqlparser.nodes.TDummyList;
import evriro.gsqlparser.nodes.TExceptionHandler;
import evriro.gsqlparser.nodes.TExceptionHandlerList;
import evriro.gsqlparser.nodes.TExpression;
import evriro.gsqlparser.nodes.TExpressionList;
import evriro.gsqlparser.nodes.TFunctionCall;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TObjectNameList;
import evriro.gsqlparser.nodes.TParameterDeclaration;
import evriro.gsqlparser.nodes.TParameterDeclarationList;
import evriro.gsqlparser.nodes.TSelectSqlNode;
import evriro.gsqlparser.nodes.TWhenClauseItem;
import evriro.gsqlparser.nodes.TWhenClauseItemList;
import evriro.gsqlparser.stmt.TExitStmt;
import evriro.gsqlparser.stmt.TLoopStmt;
import evriro.gsqlparser.stmt.TRaiseStmt;
import evriro.gsqlparser.stmt.postgresql.TForEachStmt;

/**
 * Declares no fields of its own: frames, top, runner, result and nf all come from TCustomParser,
 * so every case below reads and writes state shared with the rest of the parser.
 */
final class SqlGrammarActions6 extends TCustomParser {


    // Semantic actions for grammar rules 427 to 565.
    private void reduce2(int rn) 
    {
          // Each case handles one rule. frames[top] holds the last right-hand symbol and
          // frames[top-k] the symbol k places before it, so a rule of n symbols spans
          // frames[top-n+1] to frames[top]. Cases that call runner.copyFrom pass a whole frame
          // upward; the others assign single fields and leave the rest of runner as it was. A rule
          // number with no case reaches default and changes nothing.
          switch (rn)
          {
              // CASE statement: the node at top-5, the WHEN list at top-4 and the else part at
              // top-3 (null when absent, see 434) first form a T_CaseExpression spanning tokens
              // top-6 to top-2. result holds that expression while it is wrapped in a T_CaseStmt
              // whose span reaches one symbol further, to top-1.
              case 427:   
                result = nf.createNode(ENodeType.T_CaseExpression.getId(),frames[top-5].node,frames[top-4].nodeList,frames[top-3].node);
                result.setStartToken(frames[top-6].sourceToken);
                result.setEndToken(frames[top-2].sourceToken);
                runner.node = nf.createNode(ENodeType.T_CaseStmt.getId(),result);
                runner.node.setStartToken(frames[top-6].sourceToken);
                runner.node.setEndToken(frames[top-1].sourceToken); 
                  break;
              // Pass-through: every attribute of the last right-hand symbol becomes the reduced
              // symbol's, so node, nodeList and token all travel up together.
              case 428:   
                runner.copyFrom(frames[top]);
                  break;
              // Empty alternative: a null node marks an absent part, which callers such as 427
              // hand to nf.createNode as is.
              case 429:   
                runner.node = null;
                  break;
              // Left-recursive list growth: the TWhenClauseItemList at top-1 gets the new item
              // appended and the same list object moves up. After three WHEN branches, one list
              // holds them in source order; 431 must have created it from the first item.
              case 430:   
                ((TWhenClauseItemList)frames[top-1].nodeList).addWhenClauseItem((TWhenClauseItem)frames[top].node); 
                runner.nodeList = frames[top-1].nodeList;;
                  break;
              // Starts the WHEN list from the first item; every later item goes through 430.
              case 431:   
                runner.nodeList = (TWhenClauseItemList)nf.createNode(ENodeType.T_WhenClauseItemList.getId(),(TWhenClauseItem)frames[top].node);
                  break;
              // One WHEN branch: the condition list at top-2 and the statement list at top become
              // its parts. frames[top-3] supplies the start token and the statement list supplies
              // the end, while frames[top-1] is not read.
              case 432:   
                runner.node = nf.createNode(ENodeType.T_WhenClauseItem.getId(),frames[top-2].nodeList,frames[top].nodeList);
                runner.node.setStartToken(frames[top-3].sourceToken);
                runner.node.setEndToken(frames[top].nodeList);
                  break;
              // Moves the else part's statement list from nodeList into node, which is the slot
              // 427 reads at top-3.
              case 433:   
                runner.node = frames[top].nodeList;
                  break;
              case 434:   
                runner.node = null;
                  break;
              // Plain loop, kind 1. It reads an optional label holder at top-6, the first keyword
              // token at top-5, the body list at top-4, a closing token at top-2 and an optional
              // end label at top-1; top-3 and top are not read. The label holder is either null or
              // a TDummy whose node1 is cast to the label name. Start is set from the keyword
              // token and then from the label node, and end from the closing token and then from
              // the end label; either node may be null.
              case 435:   
                runner.node = nf.createNode(ENodeType.T_LoopStmt.getId(),frames[top-4].nodeList);
                if (frames[top-6].node != null)
                {
                  ((TLoopStmt)runner.node).setLabelName((TObjectName)((TDummy)frames[top-6].node).node1);
                }
                ((TLoopStmt)runner.node).setEndlabelName((TObjectName)frames[top-1].node);
                ((TLoopStmt)runner.node).setKind(1);
                runner.node.setStartToken(frames[top-5].sourceToken);
                runner.node.setStartToken(frames[top-6].node);
                runner.node.setEndToken(frames[top-2].sourceToken);
                runner.node.setEndToken(frames[top-1].node);
                  break;
              // Keeps only the node at top-1 and drops the symbols on either side of it.
              case 436:   
                runner.node = frames[top-1].node;
                  break;
              // Kind 2 loop: like 435, but one more node at top-5 is passed to nf.createNode as a
              // second argument. Every earlier offset shifts back by one, putting the label at
              // top-7 and the keyword at top-6.
              case 437:   
                runner.node = nf.createNode(ENodeType.T_LoopStmt.getId(),frames[top-4].nodeList,frames[top-5].node);
                if (frames[top-7].node != null)
                {
                  ((TLoopStmt)runner.node).setLabelName((TObjectName)((TDummy)frames[top-7].node).node1);
                }
                ((TLoopStmt)runner.node).setEndlabelName((TObjectName)frames[top-1].node);
                ((TLoopStmt)runner.node).setKind(2);
                runner.node.setStartToken(frames[top-6].sourceToken);
                runner.node.setStartToken(frames[top-7].node);
                runner.node.setEndToken(frames[top-2].sourceToken);
                runner.node.setEndToken(frames[top-1].node);
                  break;
              // Kind 4 loop over a query: the node at top-8 goes to nf.createNode, and the
              // TSelectSqlNode at top-6 is attached separately with setSelectSqlNode. The label is
              // at top-10 and the keyword at top-9.
              case 438:   
                runner.node = nf.createNode(ENodeType.T_LoopStmt.getId(),frames[top-4].nodeList,frames[top-8].node);
                if (frames[top-10].node != null)
                {
                  ((TLoopStmt)runner.node).setLabelName((TObjectName)((TDummy)frames[top-10].node).node1);
                }
                ((TLoopStmt)runner.node).setEndlabelName((TObjectName)frames[top-1].node);
                ((TLoopStmt)runner.node).setKind(4);
                ((TLoopStmt)runner.node).setSelectSqlNode((TSelectSqlNode)frames[top-6].node);;
                runner.node.setStartToken(frames[top-9].sourceToken);
                runner.node.setStartToken(frames[top-10].node);
                runner.node.setEndToken(frames[top-2].sourceToken);
                runner.node.setEndToken(frames[top-1].node);
                  break;
              // Kind 3 loop: three nodes, at top-11, top-9 and top-7, are passed to nf.createNode
              // in that order after the body list. The label sits at top-13 and the keyword at
              // top-12.
              case 439:   
                runner.node = nf.createNode(ENodeType.T_LoopStmt.getId(),frames[top-4].nodeList,frames[top-11].node,frames[top-9].node,frames[top-7].node);
                if (frames[top-13].node != null)
                {
                  ((TLoopStmt)runner.node).setLabelName((TObjectName)((TDummy)frames[top-13].node).node1);
                }
                ((TLoopStmt)runner.node).setEndlabelName((TObjectName)frames[top-1].node);
                ((TLoopStmt)runner.node).setKind(3);
                runner.node.setStartToken(frames[top-12].sourceToken);
                runner.node.setStartToken(frames[top-13].node);
                runner.node.setEndToken(frames[top-2].sourceToken);
                runner.node.setEndToken(frames[top-1].node);
                  break;
              // Same construction as 439, plus one extra symbol between the first node and the
              // other two, recorded with setReverse(true). That symbol moves the first node to
              // top-12 and the label to top-14, while top-9 and top-7 stay put because they lie
              // after it.
              case 440:   
                runner.node = nf.createNode(ENodeType.T_LoopStmt.getId(),frames[top-4].nodeList,frames[top-12].node,frames[top-9].node,frames[top-7].node);
                if (frames[top-14].node != null)
                {
                  ((TLoopStmt)runner.node).setLabelName((TObjectName)((TDummy)frames[top-14].node).node1);
                }
                ((TLoopStmt)runner.node).setEndlabelName((TObjectName)frames[top-1].node);
                ((TLoopStmt)runner.node).setKind(3);
                ((TLoopStmt)runner.node).setReverse(true);
                runner.node.setStartToken(frames[top-13].sourceToken);
                runner.node.setStartToken(frames[top-14].node);
                runner.node.setEndToken(frames[top-2].sourceToken);
                runner.node.setEndToken(frames[top-1].node);
                  break;
              // Kind 4 loop whose source is a plain name: createObjectNameWithPart turns the token
              // at top-6 into a one-part object name, passed as the third argument after the node
              // at top-8.
              case 441:   
                runner.node = nf.createNode(ENodeType.T_LoopStmt.getId(),frames[top-4].nodeList,frames[top-8].node,nf.createObjectNameWithPart(frames[top-6].sourceToken));
                if (frames[top-10].node != null)
                {
                  ((TLoopStmt)runner.node).setLabelName((TObjectName)((TDummy)frames[top-10].node).node1);
                }
                ((TLoopStmt)runner.node).setEndlabelName((TObjectName)frames[top-1].node);
                ((TLoopStmt)runner.node).setKind(4);
                runner.node.setStartToken(frames[top-9].sourceToken);
                runner.node.setStartToken(frames[top-10].node);
                runner.node.setEndToken(frames[top-2].sourceToken);
                runner.node.setEndToken(frames[top-1].node);
                  break;
              // Like 441 with an argument list: the name token moves to top-9, and the expression
              // list at top-7 is stored by setCursorParameterNames.
              case 442:   
                runner.node = nf.createNode(ENodeType.T_LoopStmt.getId(),frames[top-4].nodeList,frames[top-11].node,nf.createObjectNameWithPart(frames[top-9].sourceToken));
                if (frames[top-13].node != null)
                {
                  ((TLoopStmt)runner.node).setLabelName((TObjectName)((TDummy)frames[top-13].node).node1);
                }
                ((TLoopStmt)runner.node).setEndlabelName((TObjectName)frames[top-1].node);
                ((TLoopStmt)runner.node).setKind(4);
                ((TLoopStmt)runner.node).setCursorParameterNames((TExpressionList)frames[top-7].nodeList);
                runner.node.setStartToken(frames[top-12].sourceToken);
                runner.node.setStartToken(frames[top-13].node);
                runner.node.setEndToken(frames[top-2].sourceToken);
                runner.node.setEndToken(frames[top-1].node);
                  break;
              // Same as 441 with two more symbols around the name. This shifts the name token to
              // top-8, the node to top-10 and the label to top-12; nothing between them is stored.
              case 443:   
                runner.node = nf.createNode(ENodeType.T_LoopStmt.getId(),frames[top-4].nodeList,frames[top-10].node,nf.createObjectNameWithPart(frames[top-8].sourceToken));
                if (frames[top-12].node != null)
                {
                  ((TLoopStmt)runner.node).setLabelName((TObjectName)((TDummy)frames[top-12].node).node1);
                }
                ((TLoopStmt)runner.node).setEndlabelName((TObjectName)frames[top-1].node);
                ((TLoopStmt)runner.node).setKind(4);
                runner.node.setStartToken(frames[top-11].sourceToken);
                runner.node.setStartToken(frames[top-12].node);
                runner.node.setEndToken(frames[top-2].sourceToken);
                runner.node.setEndToken(frames[top-1].node);
                  break;
              // Kind 4 loop over a dynamic statement: the expression at top-6 is stored by
              // setExecuteExpr in place of a select or a name.
              case 444:   
                runner.node = nf.createNode(ENodeType.T_LoopStmt.getId(),frames[top-4].nodeList,frames[top-9].node);
                if (frames[top-11].node != null)
                {
                  ((TLoopStmt)runner.node).setLabelName((TObjectName)((TDummy)frames[top-11].node).node1);
                }
                ((TLoopStmt)runner.node).setEndlabelName((TObjectName)frames[top-1].node);
                ((TLoopStmt)runner.node).setKind(4);
                ((TLoopStmt)runner.node).setExecuteExpr((TExpression)frames[top-6].node);
                runner.node.setStartToken(frames[top-10].sourceToken);
                runner.node.setStartToken(frames[top-11].node);
                runner.node.setEndToken(frames[top-2].sourceToken);
                runner.node.setEndToken(frames[top-1].node);
                  break;
              // As 444, plus a list: the expression moves to top-8, and the expression list at
              // top-6 is stored by setExecuteUsingVars. The label sits at top-13.
              case 445:   
                runner.node = nf.createNode(ENodeType.T_LoopStmt.getId(),frames[top-4].nodeList,frames[top-11].node);
                if (frames[top-13].node != null)
                {
                  ((TLoopStmt)runner.node).setLabelName((TObjectName)((TDummy)frames[top-13].node).node1);
                }
                ((TLoopStmt)runner.node).setEndlabelName((TObjectName)frames[top-1].node);
                ((TLoopStmt)runner.node).setKind(4);
                ((TLoopStmt)runner.node).setExecuteExpr((TExpression)frames[top-8].node);
                ((TLoopStmt)runner.node).setExecuteUsingVars((TExpressionList)frames[top-6].nodeList);
                runner.node.setStartToken(frames[top-12].sourceToken);
                runner.node.setStartToken(frames[top-13].node);
                runner.node.setEndToken(frames[top-2].sourceToken);
                runner.node.setEndToken(frames[top-1].node);
                  break;
              case 446:   
                runner.copyFrom(frames[top]);
                  break;
              case 447:   
                runner.copyFrom(frames[top]);
                  break;
              // Optional end label: a present name node passes up unchanged, and an absent one
              // becomes null in 449.
              case 448:   
                runner.node = frames[top].node;
                  break;
              case 449:   
                runner.node = null;
                  break;
              // Builds a one-part object name straight from the token, for places that hold a bare
              // identifier token rather than a name node.
              case 450:   
                runner.node = nf.createObjectNameWithPart(frames[top].sourceToken);
                  break;
              // FOREACH loop: the node at top-9 goes to nf.createNode with the body list at top-4,
              // and the expression at top-5 becomes the array expression. The label holder at
              // top-11 follows the same null-or-TDummy rule as the loops.
              case 451:   
                runner.node = nf.createNode(ENodeType.T_ForEachStmt.getId(),frames[top-4].nodeList,frames[top-9].node);
                if (frames[top-11].node != null)
                {
                  ((TForEachStmt)runner.node).setLabelName((TObjectName)((TDummy)frames[top-11].node).node1);
                }
                ((TForEachStmt)runner.node).setEndlabelName((TObjectName)frames[top-1].node);
                ((TForEachStmt)runner.node).setArrayExpr((TExpression)frames[top-5].node);
                // A null slot at top-8 leaves the slice value unset instead of storing null.
                if (frames[top-8].node != null)
                {
                  ((TForEachStmt)runner.node).setSliceValue((TConstant)frames[top-8].node);;
                }
                runner.node.setStartToken(frames[top-10].sourceToken);
                runner.node.setStartToken(frames[top-11].node);
                runner.node.setEndToken(frames[top-2].sourceToken);
                runner.node.setEndToken(frames[top-1].node);
                  break;
              case 452:   
                runner.node = frames[top].node;
                  break;
              case 453:   
                runner.node = null;
                  break;
              // EXIT: frames[top] is passed to nf.createNode, and frames[top-1] is an optional
              // label stored only when non-null. The end is set three times in source order: from
              // the keyword token at top-2, then from the label, then from frames[top].
              case 454:   
                runner.node = nf.createNode(ENodeType.T_ExitStmt.getId(),frames[top].node);
                if (frames[top-1].node != null)
                {
                  ((TExitStmt)runner.node).setExitlabelName((TObjectName)frames[top-1].node);
                }
                runner.node.setStartToken(frames[top-2].sourceToken);
                runner.node.setEndToken(frames[top-2].sourceToken);
                runner.node.setEndToken(frames[top-1].node);
                runner.node.setEndToken(frames[top].node);
                  break;
              case 455:   
                runner.copyFrom(frames[top]);
                  break;
              case 456:   
                runner.copyFrom(frames[top]); 
                  break;
              // Bare RETURN: a T_ReturnStmt with no child, starting and ending on the token at
              // top-1; frames[top] is not read.
              case 457:   
                
                runner.node = nf.createNode(ENodeType.T_ReturnStmt.getId());
                runner.node.setStartToken(frames[top-1].sourceToken);
                runner.node.setEndToken(frames[top-1].sourceToken);
                  break;
              // RETURN with a value: the node at top-1 is both the child and the end, and the
              // start token sits at top-2.
              case 458:   
                
                runner.node = nf.createNode(ENodeType.T_ReturnStmt.getId(),frames[top-1].node);
                runner.node.setStartToken(frames[top-2].sourceToken);
                runner.node.setEndToken(frames[top-1].node);
                  break;
              // Same child as 458 with one more symbol before it, so the start token moves to
              // top-3.
              case 459:   
                
                runner.node = nf.createNode(ENodeType.T_ReturnStmt.getId(),frames[top-1].node);
                runner.node.setStartToken(frames[top-3].sourceToken);
                runner.node.setEndToken(frames[top-1].node);
                  break;
              // RETURN of a delimited list: the list at top-2 is wrapped in a list_t expression
              // spanning tokens top-3 to top-1, and that expression becomes the statement's child.
              // The statement starts one token earlier, at top-4.
              case 460:   
                
                result = nf.createNode(ENodeType.T_Expression.getId(),EExpressionType.list_t,null,frames[top-2].nodeList,null);
                result.setStartToken(frames[top-3].sourceToken);
                result.setEndToken(frames[top-1].sourceToken);
                
                runner.node = nf.createNode(ENodeType.T_ReturnStmt.getId(),result);
                
                runner.node.setStartToken(frames[top-4].sourceToken);
                runner.node.setEndToken(frames[top-1].sourceToken);
                
                
                  break;
              // RETURN of a query: a subquery_t expression is built around the TSelectSqlNode at
              // top-1, which also gives its start and end, so the wrapper covers exactly the
              // query's span.
              case 461:   
                
                result = nf.createExpression(EExpressionType.subquery_t);
                ((TExpression)result).setSubQueryNode((TSelectSqlNode)frames[top-1].node);
                result.setStartToken(frames[top-1].node);
                result.setEndToken(frames[top-1].node);
                
                runner.node = nf.createNode(ENodeType.T_ReturnStmt.getId(),result);
                runner.node.setStartToken(frames[top-3].sourceToken);
                runner.node.setEndToken(frames[top-1].node);
                
                
                  break;
              // RETURN of a constant: createSimpleExpression wraps the TConstant at top-1, and the
              // statement start lies three symbols before it, at top-4.
              case 462:   
                result = nf.createSimpleExpression((TConstant)frames[top-1].node);
                result.setStartToken(frames[top-1].node);
                result.setEndToken(frames[top-1].node);
                
                runner.node = nf.createNode(ENodeType.T_ReturnStmt.getId(),result);
                runner.node.setStartToken(frames[top-4].sourceToken);
                runner.node.setEndToken(frames[top-1].node);
                
                  break;
              // RAISE family, 463 to 471: nf.createNode always receives the token right after the
              // start token, and some rules also pass a list that is the last symbol read. Here
              // that token is at top-3 and the list at top-1.
              case 463:   
                runner.node = nf.createNode(ENodeType.T_RaiseStmt.getId(),frames[top-3].sourceToken,frames[top-1].nodeList);
                runner.node.setStartToken(frames[top-4].sourceToken);
                runner.node.setEndToken(frames[top-1].nodeList);
                  break;
              // A constant at top-1 is stored by setSqlState, with no list.
              case 464:   
                runner.node = nf.createNode(ENodeType.T_RaiseStmt.getId(),frames[top-3].sourceToken);
                ((TRaiseStmt)runner.node).setSqlState((TConstant)frames[top-1].node);
                runner.node.setStartToken(frames[top-4].sourceToken);
                runner.node.setEndToken(frames[top-1].node);
                  break;
              // Both parts: the setSqlState constant at top-3 and the list at top-1, which also
              // ends the statement.
              case 465:   
                runner.node = nf.createNode(ENodeType.T_RaiseStmt.getId(),frames[top-5].sourceToken,frames[top-1].nodeList);
                ((TRaiseStmt)runner.node).setSqlState((TConstant)frames[top-3].node);
                runner.node.setStartToken(frames[top-6].sourceToken);
                runner.node.setEndToken(frames[top-1].nodeList);
                  break;
              // A constant at top-1 is stored by setFormatString.
              case 466:   
                runner.node = nf.createNode(ENodeType.T_RaiseStmt.getId(),frames[top-2].sourceToken);
                ((TRaiseStmt)runner.node).setFormatString((TConstant)frames[top-1].node);
                runner.node.setStartToken(frames[top-3].sourceToken);
                runner.node.setEndToken(frames[top-1].node);
                  break;
              // Format constant at top-3 and an expression list at top-1 stored by setExprList;
              // this list is not passed to nf.createNode, unlike the list in 468.
              case 467:   
                runner.node = nf.createNode(ENodeType.T_RaiseStmt.getId(),frames[top-4].sourceToken);
                ((TRaiseStmt)runner.node).setFormatString((TConstant)frames[top-3].node);
                ((TRaiseStmt)runner.node).setExprList((TExpressionList)frames[top-1].nodeList);
                runner.node.setStartToken(frames[top-5].sourceToken);
                runner.node.setEndToken(frames[top-1].nodeList);
                  break;
              // Format constant at top-3 and a list at top-1 passed to nf.createNode rather than
              // to setExprList.
              case 468:   
                runner.node = nf.createNode(ENodeType.T_RaiseStmt.getId(),frames[top-4].sourceToken,frames[top-1].nodeList);
                ((TRaiseStmt)runner.node).setFormatString((TConstant)frames[top-3].node);
                runner.node.setStartToken(frames[top-5].sourceToken);
                runner.node.setEndToken(frames[top-1].nodeList);
                  break;
              // Two lists: the expressions at top-3 go to setExprList and the list at top-1 goes
              // to nf.createNode; the format constant sits at top-5.
              case 469:   
                runner.node = nf.createNode(ENodeType.T_RaiseStmt.getId(),frames[top-6].sourceToken,frames[top-1].nodeList);
                ((TRaiseStmt)runner.node).setFormatString((TConstant)frames[top-5].node);
                ((TRaiseStmt)runner.node).setExprList((TExpressionList)frames[top-3].nodeList);
                runner.node.setStartToken(frames[top-7].sourceToken);
                runner.node.setEndToken(frames[top-1].nodeList);
                  break;
              // A name at top-1 is stored by setConditionName.
              case 470:   
                runner.node = nf.createNode(ENodeType.T_RaiseStmt.getId(),frames[top-2].sourceToken);
                ((TRaiseStmt)runner.node).setConditionName((TObjectName)frames[top-1].node);
                runner.node.setStartToken(frames[top-3].sourceToken);
                runner.node.setEndToken(frames[top-1].node);
                  break;
              // Condition name at top-3, plus the list at top-1 passed to nf.createNode.
              case 471:   
                runner.node = nf.createNode(ENodeType.T_RaiseStmt.getId(),frames[top-4].sourceToken,frames[top-1].nodeList);
                ((TRaiseStmt)runner.node).setConditionName((TObjectName)frames[top-3].node);
                runner.node.setStartToken(frames[top-5].sourceToken);
                runner.node.setEndToken(frames[top-1].nodeList);
                  break;
              // RAISE with no argument: the node spans the single token at top-1.
              case 472:   
                runner.node = nf.createNode(ENodeType.T_RaiseStmt.getId());
                runner.node.setStartToken(frames[top-1].sourceToken);
                runner.node.setEndToken(frames[top-1].sourceToken);
                
                  break;
              case 473:   
                
                runner.copyFrom(frames[top]);
                  break;
              case 474:   
                
                
                runner.copyFrom(frames[top]);
                  break;
              case 475:   
                
                runner.copyFrom(frames[top]);
                  break;
              case 476:   
                
                runner.copyFrom(frames[top]);
                  break;
              case 477:   
                runner.copyFrom(frames[top]);
                  break;
              case 478:   
                
                runner.copyFrom(frames[top]);
                  break;
              // Only sourceToken is cleared; runner's node and nodeList keep whatever they held.
              case 479:   
                
                runner.sourceToken = null;
                  break;
              // 480 to 490 keep only the node of the next-to-last symbol and drop the last one.
              case 480:   
                
                runner.node = frames[top-1].node;
                  break;
              case 481:   
                
                runner.node = frames[top-1].node;
                  break;
              case 482:   
                
                runner.node = frames[top-1].node;
                  break;
              case 483:   
                
                runner.node = frames[top-1].node;
                  break;
              case 484:   
                
                runner.node = frames[top-1].node;
                  break;
              case 485:   
                
                runner.node = frames[top-1].node;
                  break;
              case 486:   
                
                runner.node = frames[top-1].node;
                  break;
              case 487:   
                
                runner.node = frames[top-1].node;
                  break;
              case 488:   
                
                runner.node = frames[top-1].node;
                  break;
              case 489:   
                
                runner.node = frames[top-1].node;
                  break;
              case 490:   
                
                runner.node = frames[top-1].node;
                  break;
              // Wraps a statement-level node in a T_BasicStmt whose span equals that node's.
              case 491:   
                
                runner.node = nf.createNode(ENodeType.T_BasicStmt.getId(),frames[top].node);
                runner.node.setStartToken(frames[top].node);
                runner.node.setEndToken(frames[top].node);
                
                  break;
              // A function call standing as a statement is first wrapped in a function_t
              // expression and then in a T_BasicStmt. Only the outer node gets start and end
              // tokens here, both taken from the call.
              case 492:   
                result = nf.createExpression(EExpressionType.function_t);
                ((TExpression)result).setFunctionCall((TFunctionCall)frames[top].node);
                
                runner.node = nf.createNode(ENodeType.T_BasicStmt.getId(),result);
                
                runner.node.setStartToken(frames[top].node);
                runner.node.setEndToken(frames[top].node);
                break;
              // Turns a bare name into a simple expression spanning that name.
              case 493:   
                runner.node = nf.createSimpleExpression((TObjectName)frames[top].node);
                runner.node.setStartToken(frames[top].node);
                runner.node.setEndToken(frames[top].node);
                  break;
              // 494 to 504 keep an earlier symbol and discard everything after it. For example,
              // 494 copies frames[top-7], so a rule of eight symbols yields the attributes of its
              // first one.
              case 494:   
                
                runner.copyFrom(frames[top-7]);
                  break;
              case 495:   
                
                runner.copyFrom(frames[top-8]);
                  break;
              case 496:   
                
                runner.copyFrom(frames[top-9]);
                  break;
              case 497:   
                
                runner.copyFrom(frames[top-10]);
                  break;
              case 498:   
                
                runner.copyFrom(frames[top-4]);
                  break;
              case 499:   
                
                runner.copyFrom(frames[top-2]);
                  break;
              case 500:   
                
                runner.copyFrom(frames[top-4]);
                  break;
              case 501:   
                
                runner.copyFrom(frames[top-5]);
                  break;
              case 502:   
                
                runner.copyFrom(frames[top-7]);
                  break;
              case 503:   
                
                runner.copyFrom(frames[top]);
                  break;
              case 504:   
                
                runner.copyFrom(frames[top-2]);
                  break;
              // Dynamic EXECUTE with a single child, the node at top-1, starting at the token at
              // top-2.
              case 505:   
                
                runner.node = nf.createNode(ENodeType.T_ExecuteSqlStatement.getId(),frames[top-1].node);
                runner.node.setStartToken(frames[top-2].sourceToken);
                runner.node.setEndToken(frames[top-1].node);
                  break;
              // Two children, at top-3 and top-1, with the start token at top-4.
              case 506:   
                runner.node = nf.createNode(ENodeType.T_ExecuteSqlStatement.getId(),frames[top-3].node,frames[top-1].node);
                runner.node.setStartToken(frames[top-4].sourceToken);
                runner.node.setEndToken(frames[top-1].node);
                  break;
              // Same children as 506 with one more symbol between them, so the first child and the
              // start shift back by one.
              case 507:   
                runner.node = nf.createNode(ENodeType.T_ExecuteSqlStatement.getId(),frames[top-4].node,frames[top-1].node);
                runner.node.setStartToken(frames[top-5].sourceToken);
                runner.node.setEndToken(frames[top-1].node);
                  break;
              // Three children: nodes at top-5 and top-3, plus a list at top-1 that also ends the
              // statement.
              case 508:   
                runner.node = nf.createNode(ENodeType.T_ExecuteSqlStatement.getId(),frames[top-5].node,frames[top-3].node,frames[top-1].nodeList);
                runner.node.setStartToken(frames[top-6].sourceToken);
                runner.node.setEndToken(frames[top-1].nodeList);
                  break;
              // As 508 with an extra symbol before top-3, shifting the first child to top-6 and
              // the start to top-7.
              case 509:   
                runner.node = nf.createNode(ENodeType.T_ExecuteSqlStatement.getId(),frames[top-6].node,frames[top-3].node,frames[top-1].nodeList);
                runner.node.setStartToken(frames[top-7].sourceToken);
                runner.node.setEndToken(frames[top-1].nodeList);
                  break;
              // OPEN with only a name at top-1.
              case 510:   
                
                runner.node = nf.createNode(ENodeType.T_OpenStmt.getId(),frames[top-1].node);
                runner.node.setStartToken(frames[top-2].sourceToken);
                runner.node.setEndToken(frames[top-1].node);
                  break;
              // OPEN with arguments: the list at top-2 sits between tokens, and the statement ends
              // on the token at top-1.
              case 511:   
                runner.node = nf.createNode(ENodeType.T_OpenStmt.getId(),frames[top-4].node,frames[top-2].nodeList);
                runner.node.setStartToken(frames[top-5].sourceToken);
                runner.node.setEndToken(frames[top-1].sourceToken);
                  break;
              // OPEN with a FOR part: the nodes at top-3 and top-1 become the two children. 513 to
              // 517 have the same shape with more symbols in between, which shifts the first child
              // and the start token back.
              case 512:   
                
                runner.node = nf.createNode(ENodeType.T_OpenforStmt.getId(),frames[top-3].node,frames[top-1].node);
                runner.node.setStartToken(frames[top-4].sourceToken);
                runner.node.setEndToken(frames[top-1].node);
                  break;
              case 513:   
                runner.node = nf.createNode(ENodeType.T_OpenforStmt.getId(),frames[top-4].node,frames[top-1].node);
                runner.node.setStartToken(frames[top-5].sourceToken);;
                runner.node.setEndToken(frames[top-1].node);
                  break;
              // Here the second child is at top-3, and the end comes from the list at top-1, which
              // is not stored as a child.
              case 514:   
                runner.node = nf.createNode(ENodeType.T_OpenforStmt.getId(),frames[top-6].node,frames[top-3].node);
                runner.node.setStartToken(frames[top-7].sourceToken);;
                runner.node.setEndToken(frames[top-1].nodeList);
                  break;
              case 515:   
                runner.node = nf.createNode(ENodeType.T_OpenforStmt.getId(),frames[top-4].node,frames[top-1].node);
                runner.node.setStartToken(frames[top-5].sourceToken);;
                runner.node.setEndToken(frames[top-1].node);
                  break;
              case 516:   
                runner.node = nf.createNode(ENodeType.T_OpenforStmt.getId(),frames[top-5].node,frames[top-1].node);
                runner.node.setStartToken(frames[top-6].sourceToken);;
                runner.node.setEndToken(frames[top-1].node);
                  break;
              case 517:   
                runner.node = nf.createNode(ENodeType.T_OpenforStmt.getId(),frames[top-7].node,frames[top-3].node);
                runner.node.setStartToken(frames[top-8].sourceToken);;
                runner.node.setEndToken(frames[top-1].nodeList);
                  break;
              // FETCH: the node at top-3 and the list at top-1 are stored, with the start at
              // top-5; top-4 and top-2 are not read.
              case 518:   
                runner.node = nf.createNode(ENodeType.T_FetchStmt.getId(),frames[top-3].node,frames[top-1].nodeList);
                runner.node.setStartToken(frames[top-5].sourceToken);;
                runner.node.setEndToken(frames[top-1].nodeList);
                  break;
              case 519:   
                runner.copyFrom(frames[top]);
                  break;
              case 520:   
                runner.copyFrom(frames[top]);
                  break;
              // 521 to 528 keep an earlier symbol's attributes and drop the one or two symbols
              // that follow it.
              case 521:   
                runner.copyFrom(frames[top-1]);
                  break;
              case 522:   
                runner.copyFrom(frames[top-1]);
                  break;
              case 523:   
                runner.copyFrom(frames[top-1]);
                  break;
              case 524:   
                runner.copyFrom(frames[top-1]);
                  break;
              case 525:   
                runner.copyFrom(frames[top-2]);
                  break;
              case 526:   
                runner.copyFrom(frames[top-2]);
                  break;
              case 527:   
                
                runner.copyFrom(frames[top-2]);
                  break;
              case 528:   
                
                runner.copyFrom(frames[top-2]);
                  break;
              // No action: runner keeps its prior contents.
              case 529:   
                  break;
              // CLOSE with the name at top-1.
              case 530:   
                runner.node = nf.createNode(ENodeType.T_CloseStmt.getId(),frames[top-1].node);
                runner.node.setStartToken(frames[top-2].sourceToken);
                runner.node.setEndToken(frames[top-1].node);
                
                  break;
              // NULL statement spanning the single token at top-1.
              case 531:   
                
                runner.node = nf.createNode(ENodeType.T_NullStmt.getId());
                runner.node.setStartToken(frames[top-1].sourceToken);
                runner.node.setEndToken(frames[top-1].sourceToken);
                
                  break;
              // One-part object name: createObjectName gets null for both leading parts.
              case 532:   
                
                runner.node = nf.createObjectName(null,null,frames[top].sourceToken);
                  break;
              // Exception clause: the handler list at top, with the token at top-1 as its start.
              case 533:   
                runner.node = nf.createNode(ENodeType.T_ExceptionClause.getId(),frames[top].nodeList);
                runner.node.setStartToken(frames[top-1].sourceToken);
                runner.node.setEndToken(frames[top].nodeList);
                  break;
              case 534:   
                
                runner.node = null;
                  break;
              // Appends a handler to the list started by 536 and passes the same list up, so
              // handlers stay in source order.
              case 535:   
                
                ((TExceptionHandlerList)frames[top-1].nodeList).addExceptionHandler((TExceptionHandler)frames[top].node);
                runner.nodeList = frames[top-1].nodeList;
                
                  break;
              case 536:   
                
                runner.nodeList =(TExceptionHandlerList)nf.createNode(ENodeType.T_ExceptionHandlerList.getId(),(TExceptionHandler)frames[top].node);
                  break;
              // Handler with a body: the names at top-2 and the statement list at top, with the
              // start token at top-3; top-1 is not read.
              case 537:   
                
                runner.node = nf.createNode(ENodeType.T_ExceptionHandler.getId(),frames[top-2].node, frames[top].nodeList);
                runner.node.setStartToken(frames[top-3].sourceToken);
                runner.node.setEndToken(frames[top].nodeList);
                  break;
              // Handler without statements: null is passed for the list, and the span ends on the
              // token at top.
              case 538:   
                runner.node = nf.createNode(ENodeType.T_ExceptionHandler.getId(),frames[top-1].node, null);
                runner.node.setStartToken(frames[top-2].sourceToken);
                runner.node.setEndToken(frames[top].sourceToken);
                
                  break;
              // The object name list travels in node rather than nodeList. The separator at top-1
              // is skipped, and the name at top is appended to the list at top-2, which 540
              // started.
              case 539:   
                
                ((TObjectNameList)frames[top-2].node).addObjectName((TObjectName)frames[top].node);
                runner.node = frames[top-2].node;
                
                  break;
              // Starts the object name list from its first name.
              case 540:   
                
                runner.node  = (TObjectNameList)nf.createNode(ENodeType.T_ObjectNameList.getId(),(TObjectName)frames[top].node);
                  break;
              case 541:   
                
                runner.copyFrom(frames[top]);
                  break;
              // Wraps the node at top-1 in a T_Dummy that spans the tokens at top-2 and top.
              case 542:   
                runner.node = nf.createNode(ENodeType.T_Dummy.getId(),frames[top-1].node);
                runner.node.setStartToken(frames[top-2].sourceToken);
                runner.node.setEndToken(frames[top].sourceToken);
                
                  break;
              case 543:   
                
                runner.node = null;
                  break;
              case 544:   
                
                runner.copyFrom(frames[top]);
                  break;
              case 545:   
                
                runner.node = null;
                  break;
              case 546:   
                
                runner.node = null;
                  break;
              case 547:   
                
                runner.node = frames[top].node;
                  break;
              case 548:   
                
                runner.copyFrom(frames[top]);
                  break;
              // ALTER FUNCTION head: the name at top-2 is the child, and frames[top-1].node, where
              // 560 places a list, becomes the argument types. The start is at top-4 and the end
              // comes from frames[top].nodeList.
              case 549:   
                
                runner.node = nf.createNode(ENodeType.T_AlterFunctionSqlNode.getId(),frames[top-2].node);
                ((TAlterFunctionSqlNode)runner.node).setArgTypeList((TParameterDeclarationList)frames[top-1].node);
                runner.node.setStartToken(frames[top-4].sourceToken);
                runner.node.setEndToken(frames[top].nodeList);
                
                
                  break;
              // Starts a TDummyList from one TDummy; 551 appends each later item to the same list.
              case 550:   
                
                
                runner.nodeList = (TDummyList)nf.createNode(ENodeType.T_DummyList.getId(),(TDummy)frames[top].node);
                  break;
              case 551:   
                
                ((TDummyList)frames[top-1].nodeList).addDummyItem((TDummy)frames[top].node);
                runner.nodeList = frames[top-1].nodeList;
                  break;
              // 552 to 554 build an empty T_Dummy that records only a span, from the token at
              // top-2 to the node at top; no child is stored.
              case 552:   
                runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                runner.node.setStartToken(frames[top-2].sourceToken);
                runner.node.setEndToken(frames[top].node);
                  break;
              case 553:   
                runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                runner.node.setStartToken(frames[top-2].sourceToken);
                runner.node.setEndToken(frames[top].node);
                  break;
              case 554:   
                runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                runner.node.setStartToken(frames[top-2].sourceToken);
                runner.node.setEndToken(frames[top].node);
                  break;
              case 555:   
                runner.copyFrom(frames[top]);
                  break;
              // No action, as in 529.
              case 556:   
                  break;
              case 557:   
                runner.node = nf.createObjectName(null,null,frames[top].sourceToken);
                  break;
              // Two-part name: tokens at top-2 and top with a separator at top-1. 559 adds a third
              // part at top-4, and 557 passes null for the unused leading parts.
              case 558:   
                runner.node = nf.createObjectName(null,frames[top-2].sourceToken,frames[top].sourceToken);
                  break;
              case 559:   
                runner.node = nf.createObjectName(frames[top-4].sourceToken,frames[top-2].sourceToken,frames[top].sourceToken);
                
                  break;
              // A delimited parameter list is moved from nodeList into node, with the surrounding
              // tokens as its span. 561 gives null when no list is written, so 549 can receive
              // null argument types.
              case 560:   
                runner.node = frames[top-1].nodeList;
                runner.node.setStartToken(frames[top-2].sourceToken);
                runner.node.setEndToken(frames[top].sourceToken);
                  break;
              case 561:   
                runner.node = null;
                  break;
              case 562:   
                
                runner.nodeList = (TParameterDeclarationList)nf.createNode(ENodeType.T_ParameterDeclarationList.getId(),frames[top].node);
                  break;
              // Appends the declaration at top to the list at top-2 and skips the separator at
              // top-1; 562 created the list from the first declaration.
              case 563:   
                ((TParameterDeclarationList)frames[top-2].nodeList).addParameterDeclarationItem((TParameterDeclaration)frames[top].node);
                runner.nodeList = frames[top-2].nodeList;
                  break;
              // Parameter declaration with three parts: nf.createNode takes them as top-1, top,
              // top-2, while 565 takes top-2, top, top-1. The two rules therefore differ only in
              // which of the first two written symbols fills which argument; both span from top-2
              // to top.
              case 564:   
                runner.node = nf.createNode(ENodeType.T_ParameterDeclaration.getId(),frames[top-1].node,frames[top].node,frames[top-2].node);
                runner.node.setStartToken(frames[top-2].node);
                runner.node.setEndToken(frames[top].node);
                  break;
              case 565:   
                runner.node = nf.createNode(ENodeType.T_ParameterDeclaration.getId(),frames[top-2].node,frames[top].node,frames[top-1].node);
                runner.node.setStartToken(frames[top-2].node);
                runner.node.setEndToken(frames[top].node);
                  break;
              default:
                  break;
          }    
    }
}
