/*
 * Builds parse-tree nodes for one range of Hive SQL grammar reductions: joins, lateral views,
 * table references with samples, properties and aliases, window specs, GROUP BY with grouping
 * sets, ORDER, CLUSTER, PARTITION, DISTRIBUTE and SORT clauses, function calls, CAST, CASE and
 * literal constants. Each case reads the values of the symbols being reduced from frames at fixed
 * offsets below top, creates nodes through the factory nf, stamps their start and end tokens, and
 * leaves the outcome in runner.result, or in runner.list for WHEN lists. List rules come in pairs:
 * one creates a list holding a single item, the other appends to the list already on the stack and
 * passes that same object up. Optional parts reduce to null, and the rules that consume them
 * either pass the null on or test for it before use.
 */
package evriro.gsqlparser;

import evriro.gsqlparser.nodes.ENodeType;
import evriro.gsqlparser.nodes.TAliasClause;
import evriro.gsqlparser.nodes.TDummy;
import evriro.gsqlparser.nodes.TDummyList;
import evriro.gsqlparser.nodes.TExpression;
import evriro.gsqlparser.nodes.TExpressionList;
import evriro.gsqlparser.nodes.TFromTable;
import evriro.gsqlparser.nodes.TFunctionCall;
import evriro.gsqlparser.nodes.TGroupBy;
import evriro.gsqlparser.nodes.TGroupByItem;
import evriro.gsqlparser.nodes.TGroupByItemList;
import evriro.gsqlparser.nodes.TGroupingSetItem;
import evriro.gsqlparser.nodes.TGroupingSetItemList;
import evriro.gsqlparser.nodes.TJoinExpr;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TObjectNameList;
import evriro.gsqlparser.nodes.TOrderByItem;
import evriro.gsqlparser.nodes.TOrderByItemList;
import evriro.gsqlparser.nodes.TPTNodeList;
import evriro.gsqlparser.nodes.TRollupCube;
import evriro.gsqlparser.nodes.TTableSample;
import evriro.gsqlparser.nodes.TTypeName;
import evriro.gsqlparser.nodes.TWhenClauseItem;
import evriro.gsqlparser.nodes.TWhenClauseItemList;
import evriro.gsqlparser.nodes.hive.THiveLateralView;

/**
 * Holds the reduction actions for one block of grammar rules; frames, top, runner, nf and the
 * scratch field node come from TCustomParser.
 */
class HiveGrammarActions2 extends TCustomParser
{
    private static int[] reduceTable;


    // Semantic actions for the grammar rules 625 to 750.
    private void applyRule2(int rule)
    {
        // frames[top] is the last symbol of the rule body and frames[top-n] lies n symbols before
        // it, so every offset here must match the length of its rule exactly; one wrong offset
        // silently attaches the wrong child or throws a ClassCastException.
        switch (rule)
        {
        // The left operand is first wrapped in its own TFromTable through the shared field node,
        // spanning only that operand, and then becomes the join's left child; this case is a full
        // outer join with no ON condition, the right operand sitting five symbols after the left.
        case 625:
            node = nf.createNode(ENodeType.T_FromTable.getId(), frames[top-5].node);
            node.setStartToken(frames[top-5].node);
            node.setEndToken(frames[top-5].node);

            runner.result = nf.createNode(ENodeType.T_JoinExpr.getId(), node, frames[top].node);
            ((TJoinExpr)runner.result).setJointype(EJoinType.fullouter);
            runner.result.setStartToken(frames[top-5].node);
            runner.result.setEndToken(frames[top].node);
            break;
        // Same shape as the previous case but with a left semi join, again with no condition, so
        // the right operand is frames[top].
        case 626:
            node = nf.createNode(ENodeType.T_FromTable.getId(), frames[top-5].node);
            node.setStartToken(frames[top-5].node);
            node.setEndToken(frames[top-5].node);

            runner.result = nf.createNode(ENodeType.T_JoinExpr.getId(), node, frames[top].node);
            ((TJoinExpr)runner.result).setJointype(EJoinType.leftsemi);
            runner.result.setStartToken(frames[top-5].node);
            runner.result.setEndToken(frames[top].node);
            break;
        // With an ON condition the right table moves to top-2 and the condition expression is
        // frames[top], so the join spans from the left operand to the end of the condition.
        case 627:
            node = nf.createNode(ENodeType.T_FromTable.getId(), frames[top-5].node);
            node.setStartToken(frames[top-5].node);
            node.setEndToken(frames[top-5].node);

            runner.result = nf.createNode(ENodeType.T_JoinExpr.getId(), node, frames[top-2].node);
            ((TJoinExpr)runner.result).setJointype(EJoinType.join);
            ((TJoinExpr)runner.result).setJoinCondition((TExpression)frames[top].node);
            runner.result.setStartToken(frames[top-5].node);
            runner.result.setEndToken(frames[top].node);
            break;
        // The left operand is at top-6, one position deeper than the plain join, because the join
        // keyword here takes one extra symbol.
        case 628:
            node = nf.createNode(ENodeType.T_FromTable.getId(), frames[top-6].node);
            node.setStartToken(frames[top-6].node);
            node.setEndToken(frames[top-6].node);

            runner.result = nf.createNode(ENodeType.T_JoinExpr.getId(), node, frames[top-2].node);
            ((TJoinExpr)runner.result).setJointype(EJoinType.inner);
            ((TJoinExpr)runner.result).setJoinCondition((TExpression)frames[top].node);
            runner.result.setStartToken(frames[top-6].node);
            runner.result.setEndToken(frames[top].node);
            break;
        // Cross join that still carries an ON condition, using the same six-symbol offset as the
        // inner join.
        case 629:
            node = nf.createNode(ENodeType.T_FromTable.getId(), frames[top-6].node);
            node.setStartToken(frames[top-6].node);
            node.setEndToken(frames[top-6].node);

            runner.result = nf.createNode(ENodeType.T_JoinExpr.getId(), node, frames[top-2].node);
            ((TJoinExpr)runner.result).setJointype(EJoinType.cross);
            ((TJoinExpr)runner.result).setJoinCondition((TExpression)frames[top].node);
            runner.result.setStartToken(frames[top-6].node);
            runner.result.setEndToken(frames[top].node);
            break;
        // Two extra keyword positions put the left operand at top-7; the right table is still at
        // top-2 and the condition at top.
        case 630:
            node = nf.createNode(ENodeType.T_FromTable.getId(), frames[top-7].node);
            node.setStartToken(frames[top-7].node);
            node.setEndToken(frames[top-7].node);

            runner.result = nf.createNode(ENodeType.T_JoinExpr.getId(), node, frames[top-2].node);
            ((TJoinExpr)runner.result).setJointype(EJoinType.leftouter);
            ((TJoinExpr)runner.result).setJoinCondition((TExpression)frames[top].node);
            runner.result.setStartToken(frames[top-7].node);
            runner.result.setEndToken(frames[top].node);
            break;
        // Right outer join, same offsets as the left outer join.
        case 631:
            node = nf.createNode(ENodeType.T_FromTable.getId(), frames[top-7].node);
            node.setStartToken(frames[top-7].node);
            node.setEndToken(frames[top-7].node);

            runner.result = nf.createNode(ENodeType.T_JoinExpr.getId(), node, frames[top-2].node);
            ((TJoinExpr)runner.result).setJointype(EJoinType.rightouter);
            ((TJoinExpr)runner.result).setJoinCondition((TExpression)frames[top].node);
            runner.result.setStartToken(frames[top-7].node);
            runner.result.setEndToken(frames[top].node);
            break;
        // Full outer join with a condition, same offsets as the two outer joins above.
        case 632:
            node = nf.createNode(ENodeType.T_FromTable.getId(), frames[top-7].node);
            node.setStartToken(frames[top-7].node);
            node.setEndToken(frames[top-7].node);

            runner.result = nf.createNode(ENodeType.T_JoinExpr.getId(), node, frames[top-2].node);
            ((TJoinExpr)runner.result).setJointype(EJoinType.fullouter);
            ((TJoinExpr)runner.result).setJoinCondition((TExpression)frames[top].node);
            runner.result.setStartToken(frames[top-7].node);
            runner.result.setEndToken(frames[top].node);
            break;
        // Left semi join with a condition; it shares the seven-symbol offset even though the semi
        // join without a condition uses five.
        case 633:
            node = nf.createNode(ENodeType.T_FromTable.getId(), frames[top-7].node);
            node.setStartToken(frames[top-7].node);
            node.setEndToken(frames[top-7].node);

            runner.result = nf.createNode(ENodeType.T_JoinExpr.getId(), node, frames[top-2].node);
            ((TJoinExpr)runner.result).setJointype(EJoinType.leftsemi);
            ((TJoinExpr)runner.result).setJoinCondition((TExpression)frames[top].node);
            runner.result.setStartToken(frames[top-7].node);
            runner.result.setEndToken(frames[top].node);
            break;
        // Starts a lateral view list holding one view; the next case appends to it.
        case 634:
            runner.result = nf.createPTNodeList((THiveLateralView)frames[top].node);
            break;
        // The list sits at top-1 with no separator between views, and the same list object is
        // passed up so repeated views grow one list.
        case 635:
            ((TPTNodeList)frames[top-1].node).addNode((THiveLateralView)frames[top].node);
            runner.result = frames[top-1].node;
            break;
        case 636:
            // Single-symbol rule: the child's frame is handed on as this rule's value.
            runner.copyFrom(frames[top]);
            break;
        case 637:
            // Empty alternative; consumers receive null when there is no lateral view.
            runner.result = null;
            break;
        case 638:
            // The view node takes three children from top-3, top-2 and top, while the start token
            // comes from the keyword token at top-5, so the span opens before the first child.
            runner.result = nf.createNode(ENodeType.T_HiveLateralView.getId(), frames[top-3].node, frames[top-2].node, frames[top].node);
            runner.result.setStartToken(frames[top-5].token);
            runner.result.setEndToken(frames[top].node);
            break;
        case 639:
            // Variant with one more keyword, so every offset of the start token grows by one
            // (top-6) and the view is flagged outer.
            runner.result = nf.createNode(ENodeType.T_HiveLateralView.getId(), frames[top-3].node, frames[top-2].node, frames[top].node);
            ((THiveLateralView)runner.result).setOuter(true);
            runner.result.setStartToken(frames[top-6].token);
            runner.result.setEndToken(frames[top].node);
            break;
        case 640:
            // Here the three children are adjacent at top-2, top-1 and top, and the span starts at
            // the keyword token at top-4.
            runner.result = nf.createNode(ENodeType.T_HiveLateralView.getId(), frames[top-2].node, frames[top-1].node, frames[top].node);
            runner.result.setStartToken(frames[top-4].token);
            runner.result.setEndToken(frames[top].node);
            break;
        case 641:
            // Outer form of the previous case; the start token shifts to top-5 for the extra
            // keyword.
            runner.result = nf.createNode(ENodeType.T_HiveLateralView.getId(), frames[top-2].node, frames[top-1].node, frames[top].node);
            ((THiveLateralView)runner.result).setOuter(true);
            runner.result.setStartToken(frames[top-5].token);
            runner.result.setEndToken(frames[top].node);
            break;
        case 642:
            // Creates an object name list holding one name.
            runner.result = (TObjectNameList)nf.createNode(ENodeType.T_ObjectNameList.getId(), (TObjectName)frames[top].node);
            break;
        case 643:
            ((TObjectNameList)frames[top-2].node).addObjectName((TObjectName)frames[top].node);
            runner.result = frames[top-2].node;
            break;
        case 644:
            // Alias given without a keyword; the clause spans only the alias node.
            runner.result = nf.createNode(ENodeType.T_AliasClause.getId(), frames[top].node);
            runner.result.setStartToken(frames[top].node);
            runner.result.setEndToken(frames[top].node);
            break;
        case 645:
            // The keyword token at top-1 is recorded on the clause, while the span still covers
            // only the alias node at top.
            runner.result = nf.createNode(ENodeType.T_AliasClause.getId(), frames[top].node);
            ((TAliasClause)runner.result).setAsToken(frames[top-1].token);
            runner.result.setStartToken(frames[top].node);
            runner.result.setEndToken(frames[top].node);
            break;
        case 646:
            // Same as above, but the alias is built from a raw token rather than a node, so start
            // and end are that token.
            runner.result = nf.createNode(ENodeType.T_AliasClause.getId(), frames[top].token);
            ((TAliasClause)runner.result).setAsToken(frames[top-1].token);
            runner.result.setStartToken(frames[top].token);
            runner.result.setEndToken(frames[top].token);
            break;
        case 647:
            // Wraps a single source node in a TFromTable spanning just that node.
            runner.result = nf.createNode(ENodeType.T_FromTable.getId(), frames[top].node);
            runner.result.setStartToken(frames[top].node);
            runner.result.setEndToken(frames[top].node);
            break;
        case 648:
            runner.copyFrom(frames[top]);
            break;
        case 649:
            runner.copyFrom(frames[top]);
            break;
        case 650:
            // New from-table for the source at top-1 with the lateral view list attached; the end
            // token moves to the end of that list.
            runner.result = nf.createNode(ENodeType.T_FromTable.getId(),frames[top-1].node);
            ((TFromTable)runner.result).setLateralViewList((TPTNodeList)frames[top].node);
            runner.result.setStartToken(frames[top-1].node);
            runner.result.setEndToken(frames[top].node);
            break;
        case 651:
            // Reuses the from-table already built at top-1 instead of creating one, attaching the
            // lateral views and extending only its end token, so its start token stays as set by
            // the earlier reduction.
            runner.result = frames[top-1].node;
            ((TFromTable)runner.result).setLateralViewList((TPTNodeList)frames[top].node);
            runner.result.setEndToken(frames[top].node);
            break;
        case 652:
            // Same reuse as the previous case for another source form.
            runner.result = frames[top-1].node;
            ((TFromTable)runner.result).setLateralViewList((TPTNodeList)frames[top].node);
            runner.result.setEndToken(frames[top].node);
            break;
        case 653:
            // Sample node from two integer constants made from the tokens at top-5 and top-2 plus
            // the node at top-1, spanning nine symbols from the token at top-8 to the token at
            // top.
            runner.result = nf.createNode(ENodeType.T_TableSample.getId(),
                    nf.createConstant(frames[top-5].token, ENodeType.T_Constant_Integer),
                    nf.createConstant(frames[top-2].token, ENodeType.T_Constant_Integer),
                    frames[top-1].node);
            runner.result.setStartToken(frames[top-8].token);
            runner.result.setEndToken(frames[top].token);
            break;
        case 654:
            // Optional sample present: its node is passed on.
            runner.result = frames[top].node;
            break;
        case 655:
            // Optional sample absent: null.
            runner.result = null;
            break;
        case 656:
            // Sample with one integer constant from top-2 and the raw token at top-1 as second
            // argument, spanning five symbols from top-4.
            runner.result = nf.createNode(ENodeType.T_TableSample.getId(),
                    nf.createConstant(frames[top-2].token, ENodeType.T_Constant_Integer),
                    frames[top-1].token);
            runner.result.setStartToken(frames[top-4].token);
            runner.result.setEndToken(frames[top].token);
            break;
        case 657:
            // Sample with only one integer constant from top-1 and null as second argument,
            // spanning four symbols from top-3.
            runner.result = nf.createNode(ENodeType.T_TableSample.getId(),
                    nf.createConstant(frames[top-1].token, ENodeType.T_Constant_Integer),
                    null);
            runner.result.setStartToken(frames[top-3].token);
            runner.result.setEndToken(frames[top].token);
            break;
        case 658:
            // The next four single-symbol rules pass their child's frame on unchanged.
            runner.copyFrom(frames[top]);
            break;
        case 659:
            runner.copyFrom(frames[top]);
            break;
        case 660:
            runner.copyFrom(frames[top]);
            break;
        case 661:
            runner.copyFrom(frames[top]);
            break;
        case 662:
            // Table name alone; the following cases add an alias, sample and properties in a fixed
            // order, each time shifting the name one slot further from top.
            runner.result = nf.createNode(ENodeType.T_FromTable.getId(), (TObjectName)frames[top].node);
            runner.result.setStartToken(frames[top].node);
            runner.result.setEndToken(frames[top].node);
            break;
        case 663:
            // The alias at top is passed as the factory's second argument, so the span runs from
            // the name to the alias.
            runner.result = nf.createNode(ENodeType.T_FromTable.getId(), (TObjectName)frames[top-1].node, frames[top].node);
            runner.result.setStartToken(frames[top-1].node);
            runner.result.setEndToken(frames[top].node);
            break;
        case 664:
            // The sample is attached through a setter rather than the constructor; the span ends
            // at the sample node.
            runner.result = nf.createNode(ENodeType.T_FromTable.getId(), (TObjectName)frames[top-1].node);
            ((TFromTable)runner.result).setTableSample((TTableSample)frames[top].node);
            runner.result.setStartToken(frames[top-1].node);
            runner.result.setEndToken(frames[top].node);
            break;
        case 665:
            // Name at top-2, sample at top-1, alias at top: the alias goes to the constructor and
            // the sample to its setter.
            runner.result = nf.createNode(ENodeType.T_FromTable.getId(), (TObjectName)frames[top-2].node, frames[top].node);
            ((TFromTable)runner.result).setTableSample((TTableSample)frames[top-1].node);
            runner.result.setStartToken(frames[top-2].node);
            runner.result.setEndToken(frames[top].node);
            break;
        case 666:
            // Table properties list at top attached to the table named at top-1.
            runner.result = nf.createNode(ENodeType.T_FromTable.getId(), (TObjectName)frames[top-1].node);
            ((TFromTable)runner.result).setTableProperties((TPTNodeList)frames[top].node);
            runner.result.setStartToken(frames[top-1].node);
            runner.result.setEndToken(frames[top].node);
            break;
        case 667:
            // Name at top-2, properties at top-1, alias at top.
            runner.result = nf.createNode(ENodeType.T_FromTable.getId(), (TObjectName)frames[top-2].node, frames[top].node);
            ((TFromTable)runner.result).setTableProperties((TPTNodeList)frames[top-1].node);
            runner.result.setStartToken(frames[top-2].node);
            runner.result.setEndToken(frames[top].node);
            break;
        case 668:
            // Name at top-2, properties at top-1 and sample at top, with no alias.
            runner.result = nf.createNode(ENodeType.T_FromTable.getId(), (TObjectName)frames[top-2].node);
            ((TFromTable)runner.result).setTableProperties((TPTNodeList)frames[top-1].node);
            ((TFromTable)runner.result).setTableSample((TTableSample)frames[top].node);
            runner.result.setStartToken(frames[top-2].node);
            runner.result.setEndToken(frames[top].node);
            break;
        case 669:
            // Fullest form, for example name at top-3, properties at top-2, sample at top-1 and
            // alias at top; the span runs from the name to the alias.
            runner.result = nf.createNode(ENodeType.T_FromTable.getId(), (TObjectName)frames[top-3].node, frames[top].node);
            ((TFromTable)runner.result).setTableProperties((TPTNodeList)frames[top-2].node);
            ((TFromTable)runner.result).setTableSample((TTableSample)frames[top-1].node);
            runner.result.setStartToken(frames[top-3].node);
            runner.result.setEndToken(frames[top].node);
            break;
        case 670:
            runner.copyFrom(frames[top]);
            break;
        case 671:
            ((TObjectName)frames[top-2].node).mergeObjectName((TObjectName)frames[top].node);
            runner.result = frames[top-2].node;
            break;
        case 672:
            runner.copyFrom(frames[top]);
            break;
        case 673:
            ((TObjectName)frames[top-2].node).mergeObjectName((TObjectName)frames[top].node);
            runner.result = frames[top-2].node;
            break;
        case 674:
            // From-table built from the node at top-1 with the node at top as second argument,
            // spanning both.
            runner.result = nf.createNode(ENodeType.T_FromTable.getId(), frames[top-1].node, frames[top].node);
            runner.result.setStartToken(frames[top-1].node);
            runner.result.setEndToken(frames[top].node);
            break;
        case 675:
            // Same factory call with an explicit null second argument when there is no trailing
            // part.
            runner.result = nf.createNode(ENodeType.T_FromTable.getId(), frames[top].node, null);
            runner.result.setStartToken(frames[top].node);
            runner.result.setEndToken(frames[top].node);
            break;
        case 676:
            runner.result = nf.createNode(ENodeType.T_FromTable.getId(), frames[top].node, null);
            runner.result.setStartToken(frames[top].node);
            runner.result.setEndToken(frames[top].node);
            break;
        case 677:
            // Two-symbol form, the same as the first case of this group.
            runner.result = nf.createNode(ENodeType.T_FromTable.getId(), frames[top-1].node, frames[top].node);
            runner.result.setStartToken(frames[top-1].node);
            runner.result.setEndToken(frames[top].node);
            break;
        case 678:
            // Window spec with five child slots; this form fills the first two from top-1 and top
            // and leaves the rest null, and the end token is finally taken from frames[top].
            runner.result = nf.createNode(ENodeType.T_WindowPartitioningSpec.getId(),frames[top-1].node, frames[top].node, null, null, null);
            runner.result.setStartToken(frames[top-1].node);
            runner.result.setEndToken(frames[top-1].node);
            runner.result.setEndToken(frames[top].node);
            break;
        case 679:
            // Fills slots two to four from top-2, top-1 and top, leaving slots one and five null;
            // the final end token is frames[top].
            runner.result = nf.createNode(ENodeType.T_WindowPartitioningSpec.getId(), null, frames[top-2].node, frames[top-1].node, frames[top].node, null);
            runner.result.setStartToken(frames[top-2].node);
            runner.result.setEndToken(frames[top-1].node);
            runner.result.setEndToken(frames[top].node);
            break;
        case 680:
            // Only slot four is filled, from frames[top].
            runner.result = nf.createNode(ENodeType.T_WindowPartitioningSpec.getId(), null, null, null, frames[top].node, null);
            runner.result.setStartToken(frames[top].node);
            runner.result.setEndToken(frames[top].node);
            break;
        case 681:
            // Only slot five is filled, from frames[top].
            runner.result = nf.createNode(ENodeType.T_WindowPartitioningSpec.getId(), null, null, null, null, frames[top].node);
            runner.result.setStartToken(frames[top].node);
            runner.result.setEndToken(frames[top].node);
            break;
        case 682:
            runner.copyFrom(frames[top]);
            break;
        case 683:
            runner.copyFrom(frames[top]);
            break;
        case 684:
            // Wraps a single node in a TFromTable spanning just that node.
            runner.result = nf.createNode(ENodeType.T_FromTable.getId(), frames[top].node);
            runner.result.setStartToken(frames[top].node);
            runner.result.setEndToken(frames[top].node);
            break;
        case 685:
            // Partitioned table function from the nodes at top-6 and top-3 with a null third
            // child; the span ends at the closing token at top.
            runner.result = nf.createNode(ENodeType.T_HivePartitionedTableFunction.getId(), frames[top-6].node, frames[top-3].node, null);
            runner.result.setStartToken(frames[top-6].node);
            runner.result.setEndToken(frames[top].token);
            break;
        case 686:
            // Same function with a third child from frames[top]; one more symbol puts the first
            // child at top-7.
            runner.result = nf.createNode(ENodeType.T_HivePartitionedTableFunction.getId(), frames[top-7].node, frames[top-4].node, frames[top].node);
            runner.result.setStartToken(frames[top-7].node);
            runner.result.setEndToken(frames[top].node);
            break;
        case 687:
            runner.copyFrom(frames[top]);
            break;
        case 688:
            // Absent optional part reduces to null.
            runner.result = null;
            break;
        case 689:
            // Creates a dummy list from one item; the next case appends past a separator at top-1.
            runner.result = (TDummyList)nf.createNode(ENodeType.T_DummyList.getId(), (TDummy)frames[top].node);
            break;
        case 690:
            ((TDummyList)frames[top-2].node).addDummyItem((TDummy)frames[top].node);
            runner.result = frames[top-2].node;
            break;
        case 691:
            // A T_Dummy has no children here, only a token span of four symbols from top-3 to top.
            runner.result = nf.createNode(ENodeType.T_Dummy.getId());
            runner.result.setStartToken(frames[top-3].token);
            runner.result.setEndToken(frames[top].token);
            break;
        case 692:
            runner.copyFrom(frames[top]);
            break;
        case 693:
            runner.result = null;
            break;
        case 694:
            // The where clause span starts at the keyword token at top-1 and ends at the condition
            // node.
            runner.result = nf.createNode(ENodeType.T_WhereClause.getId(), frames[top].node);
            runner.result.setStartToken(frames[top-1].token);
            runner.result.setEndToken(frames[top].node);
            break;
        case 695:
            // Expression list pair: create with one item, then append the item at top past the
            // separator at top-1.
            runner.result = (TExpressionList)nf.createNode(ENodeType.T_ExpressionList.getId(), (TExpression)frames[top].node);
            break;
        case 696:
            ((TExpressionList)frames[top-2].node).addExpression((TExpression)frames[top].node);
            runner.result = frames[top-2].node;
            break;
        case 697:
            // GROUP BY with the item list at top-2 and two optional items at top-1 and top; each
            // non-null item is appended to that same list and pushes the end token forward, so
            // with both present the end token ends at frames[top], and with neither it stays at
            // the list.
            runner.result = nf.createNode(ENodeType.T_GruopBy.getId(), frames[top-2].node, null);
            ((TGroupBy)runner.result).setGROUP(frames[top-4].token);
            ((TGroupBy)runner.result).setBY(frames[top-3].token);
            runner.result.setStartToken(frames[top-4].token);
            runner.result.setEndToken(frames[top-2].node);
            if (frames[top-1].node != null) {
                ((TGroupByItemList)frames[top-2].node).addGroupByItem((TGroupByItem)frames[top-1].node);
                runner.result.setEndToken(frames[top-1].node);
            }
            if (frames[top].node != null) {
                ((TGroupByItemList)frames[top-2].node).addGroupByItem((TGroupByItem)frames[top].node);
                runner.result.setEndToken(frames[top].node);
            }
            break;
        case 698:
            // Same as above plus a trailing node at top given as the second child; the optional
            // items move to top-3 and top-2, and the end token is always frames[top].
            runner.result = nf.createNode(ENodeType.T_GruopBy.getId(), frames[top-4].node, frames[top].node);
            ((TGroupBy)runner.result).setGROUP(frames[top-6].token);
            ((TGroupBy)runner.result).setBY(frames[top-5].token);
            runner.result.setStartToken(frames[top-6].token);
            if (frames[top-3].node != null) {
                ((TGroupByItemList)frames[top-4].node).addGroupByItem((TGroupByItem)frames[top-3].node);
            }
            if (frames[top-2].node != null) {
                ((TGroupByItemList)frames[top-4].node).addGroupByItem((TGroupByItem)frames[top-2].node);
            }
            runner.result.setEndToken(frames[top].node);
            break;
        case 699:
            // Form with no item list: the first child is null, the keyword token at top-1 is
            // recorded by setHAVING, and the span starts there.
            runner.result = nf.createNode(ENodeType.T_GruopBy.getId(), null, frames[top].node);
            ((TGroupBy)runner.result).setHAVING(frames[top-1].token);
            runner.result.setStartToken(frames[top-1].token);
            runner.result.setEndToken(frames[top].node);
            break;
        case 700:
            // GROUP BY item list pair, same create-then-append pattern as the other lists.
            runner.result = (TGroupByItemList)nf.createNode(ENodeType.T_GruopByItemList.getId(), (TGroupByItem)frames[top].node);
            break;
        case 701:
            ((TGroupByItemList)frames[top-2].node).addGroupByItem((TGroupByItem)frames[top].node);
            runner.result = frames[top-2].node;
            break;
        case 702:
            // Wraps one node as a group-by item spanning that node.
            runner.result = nf.createNode(ENodeType.T_GruopByItem.getId(), frames[top].node);
            runner.result.setStartToken(frames[top].node);
            runner.result.setEndToken(frames[top].node);
            break;
        case 703:
            runner.result = nf.createNode(ENodeType.T_GruopByItem.getId(), frames[top].node);
            runner.result.setStartToken(frames[top].node);
            runner.result.setEndToken(frames[top].node);
            break;
        case 704:
            // Empty alternative giving null, which the GROUP BY cases above test for.
            runner.result = null;
            break;
        case 705:
            // Grouping set node holding the list at top-1, spanning from the token at top-4 to the
            // token at top.
            runner.result = nf.createNode(ENodeType.T_GroupingSet.getId(), frames[top-1].node);
            runner.result.setStartToken(frames[top-4].token);
            runner.result.setEndToken(frames[top].token);
            break;
        case 706:
            ((TGroupingSetItemList)frames[top-2].node).addGroupingSetItem((TGroupingSetItem)frames[top].node);
            runner.result = frames[top-2].node;
            break;
        case 707:
            runner.result = (TGroupingSetItemList)nf.createNode(ENodeType.T_GroupingSetItemList.getId(), (TGroupingSetItem)frames[top].node);
            break;
        case 708:
            // A rollup/cube node with no child and operation code 1 spans the tokens top-1 to top,
            // and is then wrapped in a group-by item whose span covers only the token at top-1.
            node =  nf.createNode(ENodeType.T_RollupCube.getId(), null);
            ((TRollupCube)node).setOperation(1);
            node.setStartToken(frames[top-1].token);
            node.setEndToken(frames[top].token);
            runner.result = nf.createNode(ENodeType.T_GruopByItem.getId(), node);
            runner.result.setStartToken(frames[top-1].token);
            runner.result.setEndToken(frames[top-1].token);
            break;
        case 709:
            // Same construction with operation code 2; the item's start and end are both the token
            // at top-1.
            node =  nf.createNode(ENodeType.T_RollupCube.getId(), null);
            ((TRollupCube)node).setOperation(2);
            runner.result.setStartToken(node);
            runner.result.setEndToken(node);
            runner.result = nf.createNode(ENodeType.T_GruopByItem.getId(), node);
            runner.result.setStartToken(frames[top-1].token);
            runner.result.setEndToken(frames[top-1].token);
            break;
        case 710:
            // Empty alternative giving null.
            runner.result = null;
            break;
        case 711:
            // Wraps one node as a grouping set item.
            runner.result = nf.createNode(ENodeType.T_GroupingSetItem.getId(), frames[top].node);
            runner.result.setStartToken(frames[top].node);
            runner.result.setEndToken(frames[top].node);
            break;
        case 712:
            runner.copyFrom(frames[top]);
            break;
        case 713:
            // List-type expression whose middle operand is the node at top-1, spanning the
            // enclosing tokens at top-2 and top.
            runner.result = nf.createNode(ENodeType.T_Expression.getId(), EExpressionType.list_t, null, frames[top-1].node, null);
            runner.result.setStartToken(frames[top-2].token);
            runner.result.setEndToken(frames[top].token);
            break;
        case 714:
            // Empty list-type expression with all three operands null, spanning two tokens.
            runner.result = nf.createNode(ENodeType.T_Expression.getId(), EExpressionType.list_t, null, null, null);
            runner.result.setStartToken(frames[top-1].token);
            runner.result.setEndToken(frames[top].token);
            break;
        case 715:
            runner.copyFrom(frames[top]);
            break;
        case 716:
            // Clause node holding the list at top-1, spanning from the keyword token at top-4 to
            // the closing token at top; the next case is the form without enclosing tokens,
            // spanning top-2 to the list. The same pair of shapes repeats below for CLUSTER,
            // PARTITION, DISTRIBUTE and SORT.
            runner.result = nf.createNode(ENodeType.T_OrderBy.getId(), frames[top-1].node);
            runner.result.setStartToken(frames[top-4].token);
            runner.result.setEndToken(frames[top].token);
            break;
        case 717:
            runner.result = nf.createNode(ENodeType.T_OrderBy.getId(), frames[top].node);
            runner.result.setStartToken(frames[top-2].token);
            runner.result.setEndToken(frames[top].node);
            break;
        case 718:
            // Order-by item list pair, create then append past the separator at top-1.
            runner.result = (TOrderByItemList)nf.createNode(ENodeType.T_OrderByItemList.getId(), (TOrderByItem)frames[top].node);
            break;
        case 719:
            ((TOrderByItemList)frames[top-2].node).addOrderByItem((TOrderByItem)frames[top].node);
            runner.result = frames[top-2].node;
            break;
        case 720:
            runner.result = nf.createNode(ENodeType.T_HiveClusterBy.getId(), frames[top-1].node);
            runner.result.setStartToken(frames[top-4].token);
            runner.result.setEndToken(frames[top].token);
            break;
        case 721:
            runner.result = nf.createNode(ENodeType.T_HiveClusterBy.getId(), frames[top].node);
            runner.result.setStartToken(frames[top-2].token);
            runner.result.setEndToken(frames[top].node);
            break;
        case 722:
            runner.result = nf.createNode(ENodeType.T_PartitionClause.getId(), frames[top-1].node);
            runner.result.setStartToken(frames[top-4].token);
            runner.result.setEndToken(frames[top].token);
            break;
        case 723:
            runner.result = nf.createNode(ENodeType.T_PartitionClause.getId(), frames[top].node);
            runner.result.setStartToken(frames[top-2].token);
            runner.result.setEndToken(frames[top].node);
            break;
        case 724:
            runner.result = nf.createNode(ENodeType.T_HiveDistributeBy.getId(), frames[top-1].node);
            runner.result.setStartToken(frames[top-4].token);
            runner.result.setEndToken(frames[top].token);
            break;
        case 725:
            runner.result = nf.createNode(ENodeType.T_HiveDistributeBy.getId(), frames[top].node);
            runner.result.setStartToken(frames[top-2].token);
            runner.result.setEndToken(frames[top].node);
            break;
        case 726:
            runner.result = nf.createNode(ENodeType.T_HiveSortBy.getId(), frames[top-1].node);
            runner.result.setStartToken(frames[top-4].token);
            runner.result.setEndToken(frames[top].token);
            break;
        case 727:
            runner.result = nf.createNode(ENodeType.T_HiveSortBy.getId(), frames[top].node);
            runner.result.setStartToken(frames[top-2].token);
            runner.result.setEndToken(frames[top].node);
            break;
        case 728:
            // Function call whose single argument is built from the token at top-1: token to
            // object name, then to a simple expression, then to a one-item expression list.
            runner.result = nf.createFunctionCall(EFunctionType.unknown_t, (TObjectName)frames[top-3].node);
            ((TFunctionCall)runner.result).setArgs((TExpressionList)nf.createNode(ENodeType.T_ExpressionList.getId(),
                    nf.createSimpleExpression(
                            nf.createObjectName(null, null, frames[top-1].token)
                    )
            ));
            runner.result.setStartToken(frames[top-3].node);
            runner.result.setEndToken(frames[top].token);
            break;
        case 729:
            // Function call with the expression list at top-1 as arguments; the name is at top-3.
            runner.result = nf.createFunctionCall(EFunctionType.unknown_t, (TObjectName)frames[top-3].node);
            ((TFunctionCall)runner.result).setArgs((TExpressionList)frames[top-1].node);
            runner.result.setStartToken(frames[top-3].node);
            runner.result.setEndToken(frames[top].token);
            break;
        case 730:
            // Same with the DISTINCT keyword between name and arguments, which pushes the name to
            // top-4 and marks the call distinct.
            runner.result = nf.createFunctionCall(EFunctionType.unknown_t, (TObjectName)frames[top-4].node);
            ((TFunctionCall)runner.result).setAggregateType(EAggregateType.distinct);
            ((TFunctionCall)runner.result).setArgs((TExpressionList)frames[top-1].node);
            runner.result.setStartToken(frames[top-4].node);
            runner.result.setEndToken(frames[top].token);
            break;
        case 731:
            // Function call with no arguments; the span runs from the name at top-2 to the closing
            // token.
            runner.result = nf.createFunctionCall(EFunctionType.unknown_t, (TObjectName)frames[top-2].node);
            runner.result.setStartToken(frames[top-2].node);
            runner.result.setEndToken(frames[top].token);
            break;
        case 732:
            // Argument list pair, create then append past the separator at top-1.
            runner.result = (TExpressionList)nf.createNode(ENodeType.T_ExpressionList.getId(), (TExpression)frames[top].node);
            break;
        case 733:
            ((TExpressionList)frames[top-2].node).addExpression((TExpression)frames[top].node);
            runner.result = frames[top-2].node;
            break;
        case 734:
            // The next several rules turn a single token into an object name with no qualifiers.
            runner.result = nf.createObjectName(null, null, frames[top].token);
            break;
        case 735:
            runner.result = nf.createObjectName(null, null, frames[top].token);
            break;
        case 736:
            runner.result = nf.createObjectName(null, null, frames[top].token);
            break;
        case 737:
            runner.result = nf.createObjectName(null, null, frames[top].token);
            break;
        case 738:
            runner.copyFrom(frames[top]);
            break;
        case 739:
            runner.result = nf.createObjectName(null, null, frames[top].token);
            break;
        case 740:
            // CAST call named by the token at top-5; the operand at top-3 is stored both as expr1
            // and as the cast operand, and the type name comes from top-1.
            runner.result = nf.createFunctionCall(EFunctionType.cast_t, nf.createObjectName(null, null, frames[top-5].token));
            ((TFunctionCall)runner.result).setFuncType(2);
            ((TFunctionCall)runner.result).setExpr1((TExpression)frames[top-3].node);
            ((TFunctionCall)runner.result).setCastOperand((TExpression)frames[top-3].node);
            ((TFunctionCall)runner.result).setTypename((TTypeName)frames[top-1].node);
            runner.result.setStartToken(frames[top-5].token);
            runner.result.setEndToken(frames[top].token);
            break;
        case 741:
            // CASE with an input expression at top-3; the WHEN list is read from the frame's list
            // field, not node, and the else part at top-1 may be null.
            runner.result = nf.createNode(ENodeType.T_CaseExpression.getId(),
                    frames[top-3].node, frames[top-2].list, frames[top-1].node);
            runner.result.setStartToken(frames[top-4].token);
            runner.result.setEndToken(frames[top].token);
            break;
        case 742:
            // Else part present: its node is passed on.
            runner.result = frames[top].node;
            break;
        case 743:
            // Else part absent: null, which the CASE node receives as its third child.
            runner.result = null;
            break;
        case 744:
            // WHEN lists are kept in runner.list rather than runner.result, which is why the CASE
            // rules read .list from that frame.
            runner.list = (TWhenClauseItemList)nf.createNode(ENodeType.T_WhenClauseItemList.getId(),
                    (TWhenClauseItem)frames[top].node);
            break;
        case 745:
            ((TWhenClauseItemList)frames[top-1].list).addWhenClauseItem((TWhenClauseItem)frames[top].node);
            runner.list = frames[top-1].list;
            break;
        case 746:
            // WHEN item from the condition at top-2 and the result at top, spanning from the
            // keyword token at top-3.
            runner.result = nf.createNode(ENodeType.T_WhenClauseItem.getId(),
                    frames[top-2].node, frames[top].node);
            runner.result.setStartToken(frames[top-3].token);
            runner.result.setEndToken(frames[top].node);
            break;
        case 747:
            // CASE without an input expression, so the first child is null and the span starts one
            // symbol later, at top-3.
            runner.result = nf.createNode(ENodeType.T_CaseExpression.getId(),
                    null, frames[top-2].list, frames[top-1].node);
            runner.result.setStartToken(frames[top-3].token);
            runner.result.setEndToken(frames[top].token);
            break;
        case 748:
            // Date constant built from the token at top-1, but its span extends to the token at
            // top.
            runner.result = nf.createConstant(frames[top-1].token, ENodeType.T_Constant_Date);
            runner.result.setStartToken(frames[top-1].token);
            runner.result.setEndToken(frames[top].token);
            break;
        case 749:
            // Integer constant from a single token, spanning that token.
            runner.result = nf.createConstant(frames[top].token, ENodeType.T_Constant_Integer);
            runner.result.setStartToken(frames[top].token);
            runner.result.setEndToken(frames[top].token);
            break;
        case 750:
            // String constant from a single token, spanning that token.
            runner.result = nf.createConstant(frames[top].token, ENodeType.T_Constant_String);
            runner.result.setStartToken(frames[top].token);
            runner.result.setEndToken(frames[top].token);
            break;
        }
    }

}
