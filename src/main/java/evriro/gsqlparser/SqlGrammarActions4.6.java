/*
 * Runs the semantic action for each grammar rule from 624 to 764 when the parser reduces it. Each
 * case reads the symbols of the reduced rule at fixed offsets back from frames[top] and leaves the
 * result in runner, as a node, a list or a token. New nodes come from the factory nf, and each
 * built node gets its source span through setStartToken and setEndToken. The cases share tempNode
 * as scratch space for an inner expression that is built before it is wrapped. Many cases only
 * pass one frame on, set a node to null for an omitted optional part, or bundle parts in a TDummy
 * for a later action to unpack.
 */
package evriro.gsqlparser;

import evriro.gsqlparser.nodes.ENodeType;
import evriro.gsqlparser.nodes.TConstant;
import evriro.gsqlparser.nodes.TDummy;
import evriro.gsqlparser.nodes.TExceptionHandler;
import evriro.gsqlparser.nodes.TExceptionHandlerList;
import evriro.gsqlparser.nodes.TExpression;
import evriro.gsqlparser.nodes.TExpressionList;
import evriro.gsqlparser.nodes.TFunctionCall;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TObjectNameList;
import evriro.gsqlparser.nodes.TSelectSqlNode;
import evriro.gsqlparser.stmt.TExitStmt;
import evriro.gsqlparser.stmt.TRaiseStmt;
import evriro.gsqlparser.stmt.postgresql.TForEachStmt;

/**
 * The class is final and package-private, so only classes in evriro.gsqlparser can use it and none
 * can extend it.
 */
final class SqlGrammarActions4 extends TCustomParser {
    
    // Semantic actions for the reduced grammar rule: builds the parse tree node from the value stack
    private void reduce(int rule) {
        // Offsets count back from frames[top]. The deepest offset a case reads shows how far back
        // its rule reaches: case 629 reads top - 11, which is twelve frames counting top itself.
        switch ( rule ) {
            // Pass-through: copyFrom hands on the frame at top, not just its node as in case 626.
            case 624 :
                {
                    runner.copyFrom(frames[top]);
                }
                break;
            case 625 :
                {
                    runner.copyFrom(frames[top]);
                }
                break;
            case 626 :
                {
                    // Keeps only the node of the single symbol. Cases 627 and 631 give the empty
                    // alternative, marked by a null node that later actions such as 629 and 632
                    // test for before use.
                    runner.node = frames[top].node;
                }
                break;
            case 627 :
                {
                    runner.node = null;
                }
                break;
            case 628 :
                {
                    // The object name is built from the token on the stack, not from a node.
                    runner.node = nf.createObjectNameWithPart(frames[top].token);
                }
                break;
            case 629 :
                {
                    // The loop node is created from the statement list at top - 4 and the node at
                    // top - 9. The other parts are attached afterwards through TForEachStmt
                    // setters, and those casts hold because createNode was given T_ForEachStmt.
                    runner.node = nf.createNode(ENodeType.T_ForEachStmt.getId(), frames[top - 4].list, frames[top - 9].node);
                    // The optional leading part at top - 11 is a TDummy whose node1 carries the
                    // label name, as built by the T_Dummy cases further down. A null node there
                    // means the label part was empty, so nothing is attached.
                    if (frames[top - 11].node != null) {
                        ((TForEachStmt)runner.node).setLabelName((TObjectName)((TDummy)frames[top - 11].node).node1);
                    }
                    ((TForEachStmt)runner.node).setEndlabelName((TObjectName)frames[top - 1].node);
                    ((TForEachStmt)runner.node).setArrayExpr((TExpression)frames[top - 5].node);
                    // The constant at top - 8 is optional and is set only when present. With top
                    // at 20 it would be read from frames[12], and the array expression from
                    // frames[15].
                    if (frames[top - 8].node != null) {
                        ((TForEachStmt)runner.node).setSliceValue((TConstant)frames[top - 8].node);
                    }
                    // Start and end are each set twice: first from a fixed token (top - 10, top -
                    // 2), then from an optional node (the label at top - 11, the end label at top
                    // - 1), either of which may be null. The token is applied before the node.
                    runner.node.setStartToken(frames[top - 10].token);
                    runner.node.setStartToken(frames[top - 11].node);
                    runner.node.setEndToken(frames[top - 2].token);
                    runner.node.setEndToken(frames[top - 1].node);
                }
                break;
            case 630 :
                {
                    runner.node = frames[top].node;
                }
                break;
            case 631 :
                {
                    runner.node = null;
                }
                break;
            case 632 :
                {
                    // The node at top is passed to createNode. The label at top - 1 is optional,
                    // so it is attached only when non-null.
                    runner.node = nf.createNode(ENodeType.T_ExitStmt.getId(), frames[top].node);
                    if (frames[top - 1].node != null) {
                        ((TExitStmt)runner.node).setExitlabelName((TObjectName)frames[top - 1].node);
                    }
                    // The span starts and first ends at the keyword token at top - 2. The end is
                    // then applied from the label at top - 1 and from the frame at top, in
                    // left-to-right order, because either of them may be absent.
                    runner.node.setStartToken(frames[top - 2].token);
                    runner.node.setEndToken(frames[top - 2].token);
                    runner.node.setEndToken(frames[top - 1].node);
                    runner.node.setEndToken(frames[top].node);
                }
                break;
            // Further pass-through alternatives, handled like case 624.
            case 633 :
                {
                    runner.copyFrom(frames[top]);
                }
                break;
            case 634 :
                {
                    runner.copyFrom(frames[top]);
                }
                break;
            case 635 :
                {
                    // A bare return has no child. Its span is the single token at top - 1, and the
                    // frame at top is not read.
                    runner.node = nf.createNode(ENodeType.T_ReturnStmt.getId());
                    runner.node.setStartToken(frames[top - 1].token);
                    runner.node.setEndToken(frames[top - 1].token);
                }
                break;
            case 636 :
                {
                    // A return with a value: the child node at top - 1 also supplies the end of
                    // the span.
                    runner.node = nf.createNode(ENodeType.T_ReturnStmt.getId(), frames[top - 1].node);
                    runner.node.setStartToken(frames[top - 2].token);
                    runner.node.setEndToken(frames[top - 1].node);
                }
                break;
            case 637 :
                {
                    // Same shape as case 636, but the starting token sits one place further left
                    // at top - 3, so one more symbol lies between it and the value.
                    runner.node = nf.createNode(ENodeType.T_ReturnStmt.getId(), frames[top - 1].node);
                    runner.node.setStartToken(frames[top - 3].token);
                    runner.node.setEndToken(frames[top - 1].node);
                }
                break;
            case 638 :
                {
                    // The list at top - 2 is wrapped in a list_t expression whose span runs from
                    // the token at top - 3 to the token at top - 1, so the tokens around the list
                    // belong to the expression. The return node then wraps that expression and
                    // starts one place further left, at top - 4.
                    tempNode = nf.createNode(ENodeType.T_Expression.getId(), EExpressionType.list_t, null, frames[top - 2].list, null);
                    tempNode.setStartToken(frames[top - 3].token);
                    tempNode.setEndToken(frames[top - 1].token);
                    runner.node = nf.createNode(ENodeType.T_ReturnStmt.getId(), tempNode);
                    runner.node.setStartToken(frames[top - 4].token);
                    runner.node.setEndToken(frames[top - 1].token);
                }
                break;
            case 639 :
                {
                    // A select node at top - 1 becomes a subquery_t expression spanning exactly
                    // that node, and is then wrapped as the return value. tempNode is scratch only
                    // and is overwritten by the next case that uses it.
                    tempNode = nf.createExpression(EExpressionType.subquery_t);
                    ((TExpression)tempNode).setSubQueryNode((TSelectSqlNode)frames[top - 1].node);
                    tempNode.setStartToken(frames[top - 1].node);
                    tempNode.setEndToken(frames[top - 1].node);
                    runner.node = nf.createNode(ENodeType.T_ReturnStmt.getId(), tempNode);
                    runner.node.setStartToken(frames[top - 3].token);
                    runner.node.setEndToken(frames[top - 1].node);
                }
                break;
            case 640 :
                {
                    // The constant at top - 1 is turned into a simple expression first, so the
                    // return node receives an expression rather than the bare constant. The
                    // statement span starts three places further left, at top - 4.
                    tempNode = nf.createSimpleExpression((TConstant)frames[top - 1].node);
                    tempNode.setStartToken(frames[top - 1].node);
                    tempNode.setEndToken(frames[top - 1].node);
                    runner.node = nf.createNode(ENodeType.T_ReturnStmt.getId(), tempNode);
                    runner.node.setStartToken(frames[top - 4].token);
                    runner.node.setEndToken(frames[top - 1].node);
                }
                break;
            case 641 :
                {
                    // RAISE variants 641 to 650 pass a token, and sometimes a list, to createNode,
                    // and attach the other parts through TRaiseStmt setters. Each span starts at
                    // the leftmost frame the case reads and ends at the last part it reads. Here
                    // the list at top - 1 both goes to createNode and ends the span.
                    runner.node = nf.createNode(ENodeType.T_RaiseStmt.getId(), frames[top - 3].token, frames[top - 1].list);
                    runner.node.setStartToken(frames[top - 4].token);
                    runner.node.setEndToken(frames[top - 1].list);
                }
                break;
            case 642 :
                {
                    // The constant at top - 1 goes to setSqlState. The cast relies on createNode
                    // having been given T_RaiseStmt.
                    runner.node = nf.createNode(ENodeType.T_RaiseStmt.getId(), frames[top - 3].token);
                    ((TRaiseStmt)runner.node).setSqlState((TConstant)frames[top - 1].node);
                    runner.node.setStartToken(frames[top - 4].token);
                    runner.node.setEndToken(frames[top - 1].node);
                }
                break;
            case 643 :
                {
                    // Combines cases 641 and 642. The constant at top - 3 goes to setSqlState, and
                    // the list at top - 1 goes to createNode with the token at top - 5, two places
                    // further left than in case 641.
                    runner.node = nf.createNode(ENodeType.T_RaiseStmt.getId(), frames[top - 5].token, frames[top - 1].list);
                    ((TRaiseStmt)runner.node).setSqlState((TConstant)frames[top - 3].node);
                    runner.node.setStartToken(frames[top - 6].token);
                    runner.node.setEndToken(frames[top - 1].list);
                }
                break;
            case 644 :
                {
                    // Only a format string: the constant at top - 1 is attached with
                    // setFormatString and also ends the span.
                    runner.node = nf.createNode(ENodeType.T_RaiseStmt.getId(), frames[top - 2].token);
                    ((TRaiseStmt)runner.node).setFormatString((TConstant)frames[top - 1].node);
                    runner.node.setStartToken(frames[top - 3].token);
                    runner.node.setEndToken(frames[top - 1].node);
                }
                break;
            case 645 :
                {
                    // The list at top - 1 goes through setExprList here. In case 646 a list in the
                    // same position goes to createNode instead, so the two cases fill different
                    // parts of the node.
                    runner.node = nf.createNode(ENodeType.T_RaiseStmt.getId(), frames[top - 4].token);
                    ((TRaiseStmt)runner.node).setFormatString((TConstant)frames[top - 3].node);
                    ((TRaiseStmt)runner.node).setExprList((TExpressionList)frames[top - 1].list);
                    runner.node.setStartToken(frames[top - 5].token);
                    runner.node.setEndToken(frames[top - 1].list);
                }
                break;
            case 646 :
                {
                    // The format string at top - 3 is set through its setter, while the list at
                    // top - 1 is passed to createNode together with the token at top - 4.
                    runner.node = nf.createNode(ENodeType.T_RaiseStmt.getId(), frames[top - 4].token, frames[top - 1].list);
                    ((TRaiseStmt)runner.node).setFormatString((TConstant)frames[top - 3].node);
                    runner.node.setStartToken(frames[top - 5].token);
                    runner.node.setEndToken(frames[top - 1].list);
                }
                break;
            case 647 :
                {
                    // Both lists are present. The one at top - 3 becomes the expression list, and
                    // the one at top - 1 goes to createNode and ends the span. The span starts at
                    // top - 7.
                    runner.node = nf.createNode(ENodeType.T_RaiseStmt.getId(), frames[top - 6].token, frames[top - 1].list);
                    ((TRaiseStmt)runner.node).setFormatString((TConstant)frames[top - 5].node);
                    ((TRaiseStmt)runner.node).setExprList((TExpressionList)frames[top - 3].list);
                    runner.node.setStartToken(frames[top - 7].token);
                    runner.node.setEndToken(frames[top - 1].list);
                }
                break;
            case 648 :
                {
                    // The object name at top - 1 is attached with setConditionName, in the place a
                    // format string takes in case 644.
                    runner.node = nf.createNode(ENodeType.T_RaiseStmt.getId(), frames[top - 2].token);
                    ((TRaiseStmt)runner.node).setConditionName((TObjectName)frames[top - 1].node);
                    runner.node.setStartToken(frames[top - 3].token);
                    runner.node.setEndToken(frames[top - 1].node);
                }
                break;
            case 649 :
                {
                    // A condition name at top - 3 plus the list at top - 1, laid out like case
                    // 646.
                    runner.node = nf.createNode(ENodeType.T_RaiseStmt.getId(), frames[top - 4].token, frames[top - 1].list);
                    ((TRaiseStmt)runner.node).setConditionName((TObjectName)frames[top - 3].node);
                    runner.node.setStartToken(frames[top - 5].token);
                    runner.node.setEndToken(frames[top - 1].list);
                }
                break;
            case 650 :
                {
                    // A raise with no arguments: no child is passed, and the token at top - 1 is
                    // both start and end.
                    runner.node = nf.createNode(ENodeType.T_RaiseStmt.getId());
                    runner.node.setStartToken(frames[top - 1].token);
                    runner.node.setEndToken(frames[top - 1].token);
                }
                break;
            case 651 :
                {
                    // Alternatives 651 to 656 each pass their single frame on unchanged.
                    runner.copyFrom(frames[top]);
                }
                break;
            case 652 :
                {
                    runner.copyFrom(frames[top]);
                }
                break;
            case 653 :
                {
                    runner.copyFrom(frames[top]);
                }
                break;
            case 654 :
                {
                    runner.copyFrom(frames[top]);
                }
                break;
            case 655 :
                {
                    runner.copyFrom(frames[top]);
                }
                break;
            case 656 :
                {
                    runner.copyFrom(frames[top]);
                }
                break;
            case 657 :
                {
                    // Only the token of the result is set to null. Node and list are not touched
                    // here.
                    runner.token = null;
                }
                break;
            case 658 :
                {
                    // Cases 658 to 668 keep the node one place left of top and drop the symbol at
                    // top and any symbols further left.
                    runner.node = frames[top - 1].node;
                }
                break;
            case 659 :
                {
                    runner.node = frames[top - 1].node;
                }
                break;
            case 660 :
                {
                    runner.node = frames[top - 1].node;
                }
                break;
            case 661 :
                {
                    runner.node = frames[top - 1].node;
                }
                break;
            case 662 :
                {
                    runner.node = frames[top - 1].node;
                }
                break;
            case 663 :
                {
                    runner.node = frames[top - 1].node;
                }
                break;
            case 664 :
                {
                    runner.node = frames[top - 1].node;
                }
                break;
            case 665 :
                {
                    runner.node = frames[top - 1].node;
                }
                break;
            case 666 :
                {
                    runner.node = frames[top - 1].node;
                }
                break;
            case 667 :
                {
                    runner.node = frames[top - 1].node;
                }
                break;
            case 668 :
                {
                    runner.node = frames[top - 1].node;
                }
                break;
            case 669 :
                {
                    // Wraps the node at top in a basic statement whose span is exactly that node.
                    runner.node = nf.createNode( ENodeType.T_BasicStmt.getId(), frames[top].node);
                    runner.node.setStartToken(frames[top].node);
                    runner.node.setEndToken(frames[top].node);
                }
                break;
            case 670 :
                {
                    // The function call at top is wrapped first in a function_t expression and
                    // then in a basic statement. The span is set on the statement, from the call
                    // node.
                    tempNode = nf.createExpression( EExpressionType.function_t);
                    ((TExpression)tempNode).setFunctionCall((TFunctionCall)frames[top].node);
                    runner.node = nf.createNode(ENodeType.T_BasicStmt.getId(),  tempNode);
                    runner.node.setStartToken(frames[top].node);
                    runner.node.setEndToken(frames[top].node);
                }
                break;
            case 671 :
                {
                    // Unlike cases 669 and 670, this yields a simple expression built from the
                    // object name at top, with no statement around it.
                    runner.node = nf.createSimpleExpression( (TObjectName)frames[top].node);
                    runner.node.setStartToken(frames[top].node);
                    runner.node.setEndToken(frames[top].node);
                }
                break;
            case 672 :
                {
                    // Cases 672 to 682 each keep one whole frame at a fixed offset and drop the
                    // rest of the rule. For example, with top at 15, case 672 passes on frames[8]
                    // and case 677 passes on frames[13].
                    runner.copyFrom(frames[top - 7]);
                }
                break;
            case 673 :
                {
                    runner.copyFrom(frames[top - 8]);
                }
                break;
            case 674 :
                {
                    runner.copyFrom(frames[top - 9]);
                }
                break;
            case 675 :
                {
                    runner.copyFrom(frames[top - 10]);
                }
                break;
            case 676 :
                {
                    runner.copyFrom(frames[top - 4]);
                }
                break;
            case 677 :
                {
                    runner.copyFrom(frames[top - 2]);
                }
                break;
            case 678 :
                {
                    runner.copyFrom(frames[top - 4]);
                }
                break;
            case 679 :
                {
                    runner.copyFrom(frames[top - 5]);
                }
                break;
            case 680 :
                {
                    runner.copyFrom(frames[top - 7]);
                }
                break;
            case 681 :
                {
                    runner.copyFrom(frames[top]);
                }
                break;
            case 682 :
                {
                    runner.copyFrom(frames[top - 2]);
                }
                break;
            case 683 :
                {
                    // In the execute variants, the token at the leftmost offset starts the span,
                    // the node or list at top - 1 ends it, and the parts between them are passed
                    // to createNode from left to right.
                    runner.node = nf.createNode(ENodeType.T_ExecuteSqlStatement.getId(),  frames[top - 1].node);
                    runner.node.setStartToken(frames[top - 2].token);
                    runner.node.setEndToken(frames[top - 1].node);
                }
                break;
            case 684 :
                {
                    // Two nodes, at top - 3 and top - 1, are both passed to createNode, with one
                    // symbol between them.
                    runner.node = nf.createNode(ENodeType.T_ExecuteSqlStatement.getId(),  frames[top - 3].node, frames[top - 1].node);
                    runner.node.setStartToken(frames[top - 4].token);
                    runner.node.setEndToken(frames[top - 1].node);
                }
                break;
            case 685 :
                {
                    // As case 684, but with two symbols between the nodes, so the first node is at
                    // top - 4.
                    runner.node = nf.createNode(ENodeType.T_ExecuteSqlStatement.getId(),  frames[top - 4].node, frames[top - 1].node);
                    runner.node.setStartToken(frames[top - 5].token);
                    runner.node.setEndToken(frames[top - 1].node);
                }
                break;
            case 686 :
                {
                    // Three parts: nodes at top - 5 and top - 3, and a list at top - 1 that also
                    // ends the span.
                    runner.node = nf.createNode(ENodeType.T_ExecuteSqlStatement.getId(),  frames[top - 5].node, frames[top - 3].node,frames[top - 1].list);
                    runner.node.setStartToken(frames[top - 6].token);
                    runner.node.setEndToken(frames[top - 1].list);
                }
                break;
            case 687 :
                {
                    // As case 686, but the first node sits one place further left, at top - 6, and
                    // the span starts at top - 7.
                    runner.node = nf.createNode(ENodeType.T_ExecuteSqlStatement.getId(),  frames[top - 6].node, frames[top - 3].node,frames[top - 1].list);
                    runner.node.setStartToken(frames[top - 7].token);
                    runner.node.setEndToken(frames[top - 1].list);
                }
                break;
            case 688 :
                {
                    // An open with only the node at top - 1, started by the token at top - 2.
                    runner.node = nf.createNode(ENodeType.T_OpenStmt.getId(),  frames[top - 1].node );
                    runner.node.setStartToken(frames[top - 2].token);
                    runner.node.setEndToken(frames[top - 1].node);
                }
                break;
            case 689 :
                {
                    // The list at top - 2 is passed with the node, and the span ends at the token
                    // at top - 1, so a closing token after the list is inside the span.
                    runner.node = nf.createNode(ENodeType.T_OpenStmt.getId(),  frames[top - 4].node, frames[top - 2].list );
                    runner.node.setStartToken(frames[top - 5].token);
                    runner.node.setEndToken(frames[top - 1].token);
                }
                break;
            case 690 :
                {
                    // The open-for variants pass two nodes. In cases 692 and 695 a list follows
                    // the second node, and the span ends at that list at top - 1 rather than at a
                    // node.
                    runner.node = nf.createNode(ENodeType.T_OpenforStmt.getId(),  frames[top - 3].node, frames[top - 1].node);
                    runner.node.setStartToken(frames[top - 4].token);
                    runner.node.setEndToken(frames[top - 1].node);
                }
                break;
            case 691 :
                {
                    runner.node = nf.createNode(ENodeType.T_OpenforStmt.getId(),  frames[top - 4].node , frames[top - 1].node);
                    runner.node.setStartToken(frames[top - 5].token);
                    runner.node.setEndToken(frames[top - 1].node);
                }
                break;
            case 692 :
                {
                    // The list at top - 1 only sets the end of the span. createNode receives just
                    // the nodes at top - 6 and top - 3.
                    runner.node = nf.createNode(ENodeType.T_OpenforStmt.getId(),  frames[top - 6].node, frames[top - 3].node);
                    runner.node.setStartToken(frames[top - 7].token);
                    runner.node.setEndToken(frames[top - 1].list);
                }
                break;
            case 693 :
                {
                    runner.node = nf.createNode(ENodeType.T_OpenforStmt.getId(),  frames[top - 4].node, frames[top - 1].node);
                    runner.node.setStartToken(frames[top - 5].token);
                    runner.node.setEndToken(frames[top - 1].node);
                }
                break;
            case 694 :
                {
                    runner.node = nf.createNode(ENodeType.T_OpenforStmt.getId(),  frames[top - 5].node, frames[top - 1].node);
                    runner.node.setStartToken(frames[top - 6].token);
                    runner.node.setEndToken(frames[top - 1].node);
                }
                break;
            case 695 :
                {
                    runner.node = nf.createNode(ENodeType.T_OpenforStmt.getId(),  frames[top - 7].node, frames[top - 3].node);
                    runner.node.setStartToken(frames[top - 8].token);
                    runner.node.setEndToken(frames[top - 1].list);
                }
                break;
            case 696 :
                {
                    // The span starts at top - 5, while the first node read is at top - 3, so the
                    // symbol at top - 4 lies inside the span but is not passed to createNode.
                    runner.node = nf.createNode(ENodeType.T_FetchStmt.getId(),  frames[top - 3].node,frames[top - 1].list );
                    runner.node.setStartToken(frames[top - 5].token);
                    runner.node.setEndToken(frames[top - 1].list);
                }
                break;
            case 697 :
                {
                    // Pass-through alternatives, as in case 624.
                    runner.copyFrom(frames[top]);
                }
                break;
            case 698 :
                {
                    runner.copyFrom(frames[top]);
                }
                break;
            case 699 :
                {
                    // Cases 699 to 702 keep the frame one place left of top, and cases 703 to 706
                    // keep the frame two places left.
                    runner.copyFrom(frames[top - 1]);
                }
                break;
            case 700 :
                {
                    runner.copyFrom(frames[top - 1]);
                }
                break;
            case 701 :
                {
                    runner.copyFrom(frames[top - 1]);
                }
                break;
            case 702 :
                {
                    runner.copyFrom(frames[top - 1]);
                }
                break;
            case 703 :
                {
                    runner.copyFrom(frames[top - 2]);
                }
                break;
            case 704 :
                {
                    runner.copyFrom(frames[top - 2]);
                }
                break;
            case 705 :
                {
                    runner.copyFrom(frames[top - 2]);
                }
                break;
            case 706 :
                {
                    runner.copyFrom(frames[top - 2]);
                }
                break;
            // No action for this rule: runner is not touched here.
            case 707 :
                break;
            case 708 :
                {
                    // A close with the node at top - 1, started by the token at top - 2.
                    runner.node = nf.createNode(ENodeType.T_CloseStmt.getId(), frames[top - 1].node);
                    runner.node.setStartToken(frames[top - 2].token);
                    runner.node.setEndToken(frames[top - 1].node);
                }
                break;
            case 709 :
                {
                    // A statement with no children, spanning the single token at top - 1.
                    runner.node = nf.createNode(ENodeType.T_NullStmt.getId());
                    runner.node.setStartToken(frames[top - 1].token);
                    runner.node.setEndToken(frames[top - 1].token);
                }
                break;
            case 710 :
                {
                    // Builds an object name from the token at top alone, with both leading
                    // arguments null. Case 628 uses createObjectNameWithPart for the same kind of
                    // input.
                    runner.node = nf.createObjectName(null, null, frames[top].token);
                }
                break;
            case 711 :
                {
                    // The handler list at top becomes the exception clause, whose span starts at
                    // the token just before the list.
                    runner.node = nf.createNode(ENodeType.T_ExceptionClause.getId(), frames[top].list);
                    runner.node.setStartToken(frames[top - 1].token);
                    runner.node.setEndToken(frames[top].list);
                }
                break;
            case 712 :
                {
                    runner.node = null;
                }
                break;
            // Appends the handler at top to the list at top - 1 and passes that same list object
            // on, so a run of handlers grows one list in place. The first handler comes through
            // case 714, and each later one through this case.
            case 713 :
                {
                    ((TExceptionHandlerList)frames[top - 1].list).addExceptionHandler((TExceptionHandler)frames[top].node);
                    runner.list = frames[top - 1].list;
                }
                break;
            case 714 :
                {
                    // Starts a new handler list holding only the handler at top. The cast relies
                    // on createNode being given T_ExceptionHandlerList.
                    runner.list = (TExceptionHandlerList)nf.createNode( ENodeType.T_ExceptionHandlerList.getId(),
                            (TExceptionHandler)frames[top].node);
                }
                break;
            case 715 :
                {
                    // A handler built from the node at top - 2 and the list at top. The token at
                    // top - 3 starts the span and the list ends it.
                    runner.node = nf.createNode( ENodeType.T_ExceptionHandler.getId(), frames[top - 2].node, frames[top].list);
                    runner.node.setStartToken(frames[top - 3].token);
                    runner.node.setEndToken(frames[top].list);
                }
                break;
            case 716 :
                {
                    // A handler with no list: null is passed in its place, and the span ends at
                    // the token at top.
                    runner.node = nf.createNode( ENodeType.T_ExceptionHandler.getId(), frames[top - 1].node, null);
                    runner.node.setStartToken(frames[top - 2].token);
                    runner.node.setEndToken(frames[top].token);
                }
                break;
            // Appends the name at top to the list node at top - 2, skipping the symbol at top - 1,
            // and hands the same list node on. Case 718 starts such a list from a single name.
            case 717 :
                {
                    ((TObjectNameList)frames[top - 2].node).addObjectName((TObjectName)frames[top].node);
                    runner.node = frames[top - 2].node;
                }
                break;
            case 718 :
                {
                    runner.node =  (TObjectNameList)nf.createNode( ENodeType.T_ObjectNameList.getId(), (TObjectName)frames[top].node);
                }
                break;
            case 719 :
                {
                    runner.copyFrom(frames[top]);
                }
                break;
            case 720 :
                {
                    // Wraps the node at top - 1 in a TDummy spanning from the token at top - 2 to
                    // the token at top.
                    runner.node = nf.createNode( ENodeType.T_Dummy.getId(), frames[top - 1].node);
                    runner.node.setStartToken(frames[top - 2].token);
                    runner.node.setEndToken(frames[top].token);
                }
                break;
            // Cases 721, 723 and 724 give empty alternatives, marked by a null node.
            case 721 :
                {
                    runner.node = null;
                }
                break;
            case 722 :
                {
                    runner.copyFrom(frames[top]);
                }
                break;
            case 723 :
                {
                    runner.node = null;
                }
                break;
            case 724 :
                {
                    runner.node = null;
                }
                break;
            case 725 :
                {
                    runner.node = frames[top].node;
                }
                break;
            case 726 :
                {
                    runner.copyFrom(frames[top]);
                }
                break;
            case 727 :
                {
                    // TDummy is used as a carrier whose node1 and node2 hold parts for a later
                    // action, as case 629 reads node1 back as a label name. Here node1 is the node
                    // at top - 3, and node2 is the node at top, which also ends the span.
                    runner.node = nf.createNode( ENodeType.T_Dummy.getId());
                    ((TDummy)runner.node).node1 = frames[top - 3].node;
                    ((TDummy)runner.node).node2 = frames[top].node;
                    runner.node.setStartToken(frames[top - 6].token);
                    runner.node.setEndToken(frames[top].node);
                }
                break;
            case 728 :
                {
                    // Only node1 is filled, from top - 4. The end comes from the token at top
                    // rather than from a node, and the start is three places left of node1, at top
                    // - 7.
                    runner.node = nf.createNode( ENodeType.T_Dummy.getId());
                    ((TDummy)runner.node).node1 = frames[top - 4].node;
                    runner.node.setStartToken(frames[top - 7].token);
                    runner.node.setEndToken(frames[top].token);
                }
                break;
            case 729 :
                {
                    runner.node = nf.createNode( ENodeType.T_Dummy.getId());
                    ((TDummy)runner.node).node1 = frames[top - 2].node;
                    runner.node.setStartToken(frames[top - 5].token);
                    runner.node.setEndToken(frames[top].token);
                }
                break;
            case 730 :
                {
                    runner.node = nf.createNode( ENodeType.T_Dummy.getId());
                    ((TDummy)runner.node).node1 = frames[top - 4].node;
                    runner.node.setStartToken(frames[top - 7].token);
                    runner.node.setEndToken(frames[top].node);
                }
                break;
            case 731 :
                {
                    runner.copyFrom(frames[top]);
                }
                break;
            case 732 :
                {
                    runner.copyFrom(frames[top]);
                }
                break;
            case 733 :
                {
                    runner.node = nf.createNode( ENodeType.T_Dummy.getId());
                    ((TDummy)runner.node).node1 = frames[top - 3].node;
                    ((TDummy)runner.node).node2 = frames[top].node;
                    runner.node.setStartToken(frames[top - 6].token);
                    runner.node.setEndToken(frames[top].node);
                }
                break;
            case 734 :
                {
                    runner.node = nf.createNode( ENodeType.T_Dummy.getId());
                    ((TDummy)runner.node).node1 = frames[top - 3].node;
                    runner.node.setStartToken(frames[top - 6].token);
                    runner.node.setEndToken(frames[top].token);
                }
                break;
            case 735 :
                {
                    runner.node = nf.createNode( ENodeType.T_Dummy.getId());
                    ((TDummy)runner.node).node1 = frames[top - 1].node;
                    runner.node.setStartToken(frames[top - 4].token);
                    // The end comes from lastToken() instead of a stack frame, while the node at
                    // top - 1 is kept in node1.
                    runner.node.setEndToken(lastToken(  ));
                }
                break;
            case 736 :
                {
                    runner.node = nf.createNode( ENodeType.T_Dummy.getId());
                    ((TDummy)runner.node).node1 = frames[top - 1].node;
                    runner.node.setStartToken(frames[top - 4].token);
                    runner.node.setEndToken(lastToken(  ));
                }
                break;
            case 737 :
                {
                    // A TDummy with no parts set, kept only for its span from top - 4 to
                    // lastToken().
                    runner.node = nf.createNode( ENodeType.T_Dummy.getId());
                    runner.node.setStartToken(frames[top - 4].token);
                    runner.node.setEndToken(lastToken(  ));
                }
                break;
            case 738 :
                {
                    runner.node = nf.createNode( ENodeType.T_Dummy.getId());
                    ((TDummy)runner.node).node1 = frames[top - 3].node;
                    ((TDummy)runner.node).node2 = frames[top].node;
                    runner.node.setStartToken(frames[top - 6].token);
                    runner.node.setEndToken(frames[top].node);
                }
                break;
            case 739 :
                {
                    runner.node = nf.createNode( ENodeType.T_Dummy.getId());
                    ((TDummy)runner.node).node1 = frames[top - 2].node;
                    runner.node.setStartToken(frames[top - 5].token);
                    runner.node.setEndToken(frames[top].token);
                }
                break;
            case 740 :
                {
                    runner.node = nf.createNode( ENodeType.T_Dummy.getId());
                    ((TDummy)runner.node).node1 = frames[top - 3].node;
                    ((TDummy)runner.node).node2 = frames[top].node;
                    runner.node.setStartToken(frames[top - 6].token);
                    runner.node.setEndToken(frames[top].node);
                }
                break;
            case 741 :
                {
                    runner.node = nf.createNode( ENodeType.T_Dummy.getId());
                    ((TDummy)runner.node).node1 = frames[top - 3].node;
                    runner.node.setStartToken(frames[top - 6].token);
                    runner.node.setEndToken(frames[top].token);
                }
                break;
            case 742 :
                {
                    runner.node = nf.createNode( ENodeType.T_Dummy.getId());
                    ((TDummy)runner.node).node1 = frames[top - 1].node;
                    runner.node.setStartToken(frames[top - 4].token);
                    runner.node.setEndToken(frames[top].token);
                }
                break;
            case 743 :
                {
                    runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                    ((TDummy)runner.node).node1 = frames[top - 1].node;
                    runner.node.setStartToken(frames[top - 4].token);
                    runner.node.setEndToken(frames[top].token);
                }
                break;
            case 744 :
                {
                    runner.node = nf.createNode( ENodeType.T_Dummy.getId());
                    ((TDummy)runner.node).node1 = frames[top - 1].node;
                    runner.node.setStartToken(frames[top - 4].token);
                    runner.node.setEndToken(lastToken(  ));
                }
                break;
            case 745 :
                {
                    runner.node = nf.createNode( ENodeType.T_Dummy.getId());
                    ((TDummy)runner.node).node1 = frames[top - 1].node;
                    runner.node.setStartToken(frames[top - 4].token);
                    runner.node.setEndToken(lastToken(  ));
                }
                break;
            case 746 :
                {
                    // The alter view variants pass one node, read three, four or two places left
                    // of top, and start the span three places further left still. For example,
                    // case 746 reads the node at top - 3 and starts at top - 6.
                    runner.node = nf.createNode( ENodeType.T_AlterViewSqlNode.getId(), frames[top - 3].node);
                    runner.node.setStartToken(frames[top - 6].token);
                    runner.node.setEndToken(frames[top].node);
                }
                break;
            case 747 :
                {
                    runner.node = nf.createNode( ENodeType.T_AlterViewSqlNode.getId(), frames[top - 4].node);
                    runner.node.setStartToken(frames[top - 7].token);
                    runner.node.setEndToken(frames[top].token);
                }
                break;
            case 748 :
                {
                    runner.node = nf.createNode( ENodeType.T_AlterViewSqlNode.getId(), frames[top - 2].node);
                    runner.node.setStartToken(frames[top - 5].token);
                    runner.node.setEndToken(frames[top].token);
                }
                break;
            case 749 :
                {
                    runner.node = nf.createNode( ENodeType.T_AlterViewSqlNode.getId(), frames[top - 2].node);
                    runner.node.setStartToken(frames[top - 5].token);
                    runner.node.setEndToken(frames[top].token);
                }
                break;
            case 750 :
                {
                    runner.node = nf.createNode( ENodeType.T_AlterViewSqlNode.getId(), frames[top - 2].node);
                    runner.node.setStartToken(frames[top - 5].token);
                    runner.node.setEndToken(frames[top].token);
                }
                break;
            case 751 :
                {
                    // Cases 751 to 753 put the node at top - 4 in node1 and end the span at the
                    // list at top rather than at a token.
                    runner.node = nf.createNode( ENodeType.T_Dummy.getId());
                    ((TDummy)runner.node).node1 = frames[top - 4].node;
                    runner.node.setStartToken(frames[top - 7].token);
                    runner.node.setEndToken(frames[top].list);
                }
                break;
            case 752 :
                {
                    runner.node = nf.createNode( ENodeType.T_Dummy.getId());
                    ((TDummy)runner.node).node1 = frames[top - 4].node;
                    runner.node.setStartToken(frames[top - 7].token);
                    runner.node.setEndToken(frames[top].list);
                }
                break;
            case 753 :
                {
                    runner.node = nf.createNode( ENodeType.T_Dummy.getId());
                    ((TDummy)runner.node).node1 = frames[top - 4].node;
                    runner.node.setStartToken(frames[top - 7].token);
                    runner.node.setEndToken(frames[top].list);
                }
                break;
            case 754 :
                {
                    runner.node = nf.createNode( ENodeType.T_Dummy.getId());
                    ((TDummy)runner.node).node1 = frames[top - 4].node;
                    runner.node.setStartToken(frames[top - 7].token);
                    runner.node.setEndToken(frames[top].token);
                }
                break;
            case 755 :
                {
                    runner.node = nf.createNode( ENodeType.T_Dummy.getId());
                    ((TDummy)runner.node).node1 = frames[top - 2].node;
                    runner.node.setStartToken(frames[top - 5].token);
                    runner.node.setEndToken(frames[top].token);
                }
                break;
            case 756 :
                {
                    runner.node = nf.createNode( ENodeType.T_Dummy.getId());
                    ((TDummy)runner.node).node1 = frames[top - 3].node;
                    ((TDummy)runner.node).node2 = frames[top].node;
                    runner.node.setStartToken(frames[top - 6].token);
                    runner.node.setEndToken(frames[top].node);
                }
                break;
            case 757 :
                {
                    runner.node = nf.createNode( ENodeType.T_Dummy.getId());
                    ((TDummy)runner.node).node1 = frames[top - 4].node;
                    runner.node.setStartToken(frames[top - 7].token);
                    runner.node.setEndToken(frames[top].token);
                }
                break;
            case 758 :
                {
                    runner.node = nf.createNode( ENodeType.T_Dummy.getId());
                    ((TDummy)runner.node).node1 = frames[top - 2].node;
                    runner.node.setStartToken(frames[top - 5].token);
                    runner.node.setEndToken(frames[top].token);
                }
                break;
            case 759 :
                {
                    // The alter function variants read the node at top - 6, top - 7 or top - 5,
                    // and start the span three places further left in each case. For example, case
                    // 760 reads top - 7 and starts at top - 10.
                    runner.node = nf.createNode( ENodeType.T_AlterFunctionSqlNode.getId(), frames[top - 6].node);
                    runner.node.setStartToken(frames[top - 9].token);
                    runner.node.setEndToken(frames[top].node);
                }
                break;
            case 760 :
                {
                    runner.node = nf.createNode( ENodeType.T_AlterFunctionSqlNode.getId(), frames[top - 7].node);
                    runner.node.setStartToken(frames[top - 10].token);
                    runner.node.setEndToken(frames[top].token);
                }
                break;
            case 761 :
                {
                    runner.node = nf.createNode( ENodeType.T_AlterFunctionSqlNode.getId(), frames[top - 5].node);
                    runner.node.setStartToken(frames[top - 8].token);
                    runner.node.setEndToken(frames[top].token);
                }
                break;
            case 762 :
                {
                    runner.copyFrom(frames[top]);
                }
                break;
            // No action for this rule: runner is not touched here.
            case 763 :
                break;
            case 764 :
                {
                    // A TDummy with no parts, kept for its span from the token at top - 1 to the
                    // node at top.
                    runner.node = nf.createNode( ENodeType.T_Dummy.getId());
                    runner.node.setStartToken(frames[top - 1].token);
                    runner.node.setEndToken(frames[top].node);
                }
                break;
            // Rule numbers outside 624 to 764 have no action in this method and leave runner as it
            // was.
            default :
                break;
        }
    }
}
