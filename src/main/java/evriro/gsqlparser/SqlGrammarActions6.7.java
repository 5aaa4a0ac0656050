/*
 * Builds parse-tree nodes for SQL clauses as the parser reduces grammar rules, with one switch
 * case per rule number. Each case reads the value stack, where stack[top] holds the rightmost
 * symbol of the rule just matched and stack[top - n] holds the symbols to its left. The result
 * goes into actionRunner: a single node in treeNode, a growing list in nodeList, or a token. Lists
 * are left-recursive: the first item creates the list, later rules append to that same object and
 * pass it up, so the clause nodes built higher up receive whole lists. Each new node gets start
 * and end tokens so that it spans the source text it came from.
 */
package evriro.gsqlparser;

import evriro.gsqlparser.nodes.ENodeType;
import evriro.gsqlparser.nodes.TAliasClause;
import evriro.gsqlparser.nodes.TConstant;
import evriro.gsqlparser.nodes.TDummy;
import evriro.gsqlparser.nodes.TExpression;
import evriro.gsqlparser.nodes.TExpressionList;
import evriro.gsqlparser.nodes.TFromTable;
import evriro.gsqlparser.nodes.TFromTableList;
import evriro.gsqlparser.nodes.TGroupBy;
import evriro.gsqlparser.nodes.TGroupByItem;
import evriro.gsqlparser.nodes.TGroupByItemList;
import evriro.gsqlparser.nodes.TGroupingSetItem;
import evriro.gsqlparser.nodes.TGroupingSetItemList;
import evriro.gsqlparser.nodes.TJoinExpr;
import evriro.gsqlparser.nodes.TLimitClause;
import evriro.gsqlparser.nodes.TLockingClause;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TOffsetClause;
import evriro.gsqlparser.nodes.TOrderBy;
import evriro.gsqlparser.nodes.TOrderByItem;
import evriro.gsqlparser.nodes.TOrderByItemList;
import evriro.gsqlparser.nodes.TPTNodeList;
import evriro.gsqlparser.nodes.TPartitionClause;
import evriro.gsqlparser.nodes.TRelationExpr;
import evriro.gsqlparser.nodes.TSelectDistinct;
import evriro.gsqlparser.nodes.TValueRowItem;
import evriro.gsqlparser.nodes.TValueRowItemList;
import evriro.gsqlparser.nodes.TWindowClause;
import evriro.gsqlparser.nodes.TWindowDef;
import evriro.gsqlparser.nodes.TWindowFrame;

// Grammar reduction actions for rule numbers 734 to 876, which build nodes for time series,
// window, values, select distinct, group by, order by, limit, locking, from and join clauses.
final class SqlGrammarActions6 extends TCustomParser {

	// Runs the semantic action of the given grammar rule on the value stack.
	private void reduceRule2(int rule) {
		// Rules not listed fall to the default branch and leave actionRunner untouched; the empty
		// cases 771 and 848 do the same.
		switch (rule) {
		// The time series node wraps the node at top - 4 and spans from the token at top - 5 to
		// the node at top; the entries in between are not stored.
		case 734:
			actionRunner.treeNode = nf.createNode(ENodeType.T_TimeSeries
					.getId(), stack[top - 4].treeNode);
			actionRunner.treeNode.setStartToken(stack[top - 5].token);
			actionRunner.treeNode.setEndToken(stack[top].treeNode);
			break;
		// Rules that set treeNode to null match an empty optional part, so later rules receive
		// null and can tell that the part was absent.
		case 735:
			actionRunner.treeNode = null;
			break;
		// Pass-through rule: the single child's stack entry is handed up through copyFrom instead
		// of a new node being built.
		case 736:
			 actionRunner.copyFrom(stack[top]);
			break;
		case 737:
			 actionRunner.copyFrom(stack[top]);
			break;
		// The window clause only wraps the list of window definitions gathered by rules 740 and
		// 741.
		case 738:
			actionRunner.treeNode = nf.createNode(ENodeType.T_WindowClause
					.getId());
			((TWindowClause) actionRunner.treeNode)
					.setWindowDefs(((TPTNodeList) stack[top].treeNode));
			break;

		case 739:
			actionRunner.treeNode = null;
			break;

		// The first window definition starts a new list. For definitions w1, w2, w3 this creates
		// [w1], and 741 then appends w2 and w3 to the same list.
		case 740:
			actionRunner.treeNode = nf
					.createPTNodeList(((TWindowDef) stack[top].treeNode));
			break;

		// Appends the definition at top to the list at top - 2 and passes that same list object
		// up; the entry at top - 1 is not kept.
		case 741:
			((TPTNodeList) stack[top - 2].treeNode)
					.addNode(((TWindowDef) stack[top].treeNode));
			actionRunner.treeNode = stack[top - 2].treeNode;
			break;

		// Names an already built window definition with the token at top - 2 and moves its start
		// back to that name, so the span covers the whole named definition.
		case 742:
			actionRunner.treeNode = stack[top].treeNode;
			((TWindowDef) actionRunner.treeNode)
					.setName(nf.createObjectName(null, null,
							stack[top - 2].token));
			actionRunner.treeNode.setStartToken(stack[top - 2].token);
			break;

		// Reuses the node at top and only moves its start back one symbol, to the token at top -
		// 1.
		case 743:
			actionRunner.treeNode = stack[top].treeNode;
			actionRunner.treeNode.setStartToken(stack[top - 1].token);
			break;

		// A definition that is only a name: the token at top becomes its object name, and the span
		// covers that token and the one before it.
		case 744:
			actionRunner.treeNode = nf
					.createNode(ENodeType.T_WindowDef.getId());
			((TWindowDef) actionRunner.treeNode).setName(nf
					.createObjectName(null, null, stack[top].token));
			actionRunner.treeNode.setStartToken(stack[top - 1].token);
			actionRunner.treeNode.setEndToken(stack[top].token);
			break;

		case 745:
			actionRunner.treeNode = null;
			break;

		// Full window specification: reference name at top - 4, partition clause at top - 3, order
		// by at top - 2 and frame at top - 1. Each setter receives whatever its child rule left,
		// including null for an empty optional part. The tokens at top - 5 and top bound the span.
		case 746:
			actionRunner.treeNode = nf
					.createNode(ENodeType.T_WindowDef.getId());
			((TWindowDef) actionRunner.treeNode)
					.setReferenceName(((TObjectName) stack[top - 4].treeNode));
			((TWindowDef) actionRunner.treeNode)
					.setPartitionClause(((TPartitionClause) stack[top - 3].treeNode));
			((TWindowDef) actionRunner.treeNode).setOrderBy((TOrderBy) stack[top - 2].treeNode);
			((TWindowDef) actionRunner.treeNode)
					.setWindowFrame(((TWindowFrame) stack[top - 1].treeNode));

			actionRunner.treeNode.setStartToken(stack[top - 5].token);
			actionRunner.treeNode.setEndToken(stack[top].token);
			break;

		case 747:
			actionRunner.treeNode = nf.createObjectName(null, null,
					(stack[top].token));
			break;

		case 748:
			actionRunner.treeNode = null;
			break;

		// Builds a partition clause from the expression list in nodeList; its end is taken from
		// that list, so the span ends at the last partition expression.
		case 749:
			actionRunner.treeNode = nf
					.createNode(ENodeType.T_PartitionClause.getId(),
							stack[top].nodeList);
			actionRunner.treeNode.setStartToken(stack[top - 2].token);
			actionRunner.treeNode.setEndToken(stack[top].nodeList);
			break;

		// Rules 750 and 751 build the same partition clause from two tokens, with no expression
		// list attached.
		case 750:
			actionRunner.treeNode = nf
					.createNode(ENodeType.T_PartitionClause.getId());
			actionRunner.treeNode.setStartToken(stack[top - 1].token);
			actionRunner.treeNode.setEndToken(stack[top].token);
			break;

		case 751:
			actionRunner.treeNode = nf
					.createNode(ENodeType.T_PartitionClause.getId());
			actionRunner.treeNode.setStartToken(stack[top - 1].token);
			actionRunner.treeNode.setEndToken(stack[top].token);
			break;

		case 752:
			actionRunner.treeNode = null;
			break;

		// A frame with a single boundary: the boundary node at top is tagged Range here and Rows
		// in 755.
		case 753:
			actionRunner.treeNode = nf.createNode(
					ENodeType.T_WindowFrame.getId(), ELimitRowType.Range,
					(stack[top].treeNode));
			actionRunner.treeNode.setStartToken(stack[top - 1].token);
			actionRunner.treeNode.setEndToken(stack[top].treeNode);
			break;
		// A two-boundary frame: lower bound at top - 2, upper bound at top, and a span that starts
		// at top - 4. The tokens at top - 3 and top - 1 are not stored.
		case 754:
			actionRunner.treeNode = nf.createNode(
					ENodeType.T_WindowFrame.getId(), ELimitRowType.Range,
					(stack[top - 2].treeNode), (stack[top].treeNode));
			actionRunner.treeNode.setStartToken(stack[top - 4].token);
			actionRunner.treeNode.setEndToken(stack[top].treeNode);
			break;
		case 755:
			actionRunner.treeNode = nf.createNode(
					ENodeType.T_WindowFrame.getId(), ELimitRowType.Rows,
					(stack[top].treeNode));
			actionRunner.treeNode.setStartToken(stack[top - 1].token);
			actionRunner.treeNode.setEndToken(stack[top].treeNode);
			break;
		case 756:
			actionRunner.treeNode = nf.createNode(
					ENodeType.T_WindowFrame.getId(), ELimitRowType.Rows,
					(stack[top - 2].treeNode), (stack[top].treeNode));
			actionRunner.treeNode.setStartToken(stack[top - 4].token);
			actionRunner.treeNode.setEndToken(stack[top].treeNode);
			break;
		case 757:
			actionRunner.treeNode = null;
			break;

		// Boundaries without an offset expression carry only their boundary type and span two
		// tokens.
		case 758:
			actionRunner.treeNode = nf
					.createNode(ENodeType.T_WindowFrameBoundary.getId(),
							EBoundaryType.ebtUnboundedPreceding);
			actionRunner.treeNode.setStartToken(stack[top - 1].token);
			actionRunner.treeNode.setEndToken(stack[top].token);
			break;
		case 759:
			actionRunner.treeNode = nf
					.createNode(ENodeType.T_WindowFrameBoundary.getId(),
							EBoundaryType.ebtUnboundedFollowing);
			actionRunner.treeNode.setStartToken(stack[top - 1].token);
			actionRunner.treeNode.setEndToken(stack[top].token);
			break;
		case 760:
			actionRunner.treeNode = nf
					.createNode(ENodeType.T_WindowFrameBoundary.getId(),
							EBoundaryType.ebtCurrentRow);
			actionRunner.treeNode.setStartToken(stack[top - 1].token);
			actionRunner.treeNode.setEndToken(stack[top].token);
			break;
		// Offset boundaries keep the expression at top - 1 and start at it, so the span begins
		// with the expression rather than with a token.
		case 761:
			actionRunner.treeNode = nf
					.createNode(ENodeType.T_WindowFrameBoundary.getId(),
							EBoundaryType.ebtPreceding, (stack[top - 1].treeNode));
			actionRunner.treeNode.setStartToken(stack[top - 1].treeNode);
			actionRunner.treeNode.setEndToken(stack[top].token);
			break;
		case 762:
			actionRunner.treeNode = nf
					.createNode(ENodeType.T_WindowFrameBoundary.getId(),
							EBoundaryType.ebtFollowing, (stack[top - 1].treeNode));
			actionRunner.treeNode.setStartToken(stack[top - 1].treeNode);
			actionRunner.treeNode.setEndToken(stack[top].token);
			break;
		// Takes the entry at top - 3 as the result and drops the symbols after it; 764 does the
		// same from top - 4.
		case 763:
			actionRunner.copyFrom(stack[top - 3]);
			break;
		case 764:
			actionRunner.copyFrom(stack[top - 4]);
			break;
		// Starts a row item list in nodeList; 766 appends each further item to the list at top - 2
		// and returns the same object.
		case 765:
			actionRunner.nodeList = (TValueRowItemList) nf
					.createNode(ENodeType.T_ValueRowItemList.getId(),
							((TValueRowItem) stack[top].treeNode));
			break;
		case 766:
			((TValueRowItemList) stack[top - 2].nodeList)
					.addValueRowItem(((TValueRowItem) stack[top].treeNode));
			actionRunner.nodeList = stack[top - 2].nodeList;
			break;
		// The row item spans exactly its wrapped node.
		case 767:
			actionRunner.treeNode = nf.createNode(ENodeType.T_ValueRowItem
					.getId(), stack[top].treeNode);
			actionRunner.treeNode.setStartToken(stack[top].treeNode);
			actionRunner.treeNode.setEndToken(stack[top].treeNode);
			break;
		// The into clause gets a one-element expression list that holds the object name at top,
		// turned into a simple expression. A single target name therefore becomes a list of length
		// one, and the span starts at the token at top - 2.
		case 768:
			actionRunner.treeNode = nf
					.createNode(ENodeType.T_IntoClause.getId(),
							(TExpressionList) nf
									.createNode(
											ENodeType.T_ExpressionList.getId(),
											nf
													.createSimpleExpression(((TObjectName) stack[top].treeNode))));
			actionRunner.treeNode.setStartToken(stack[top - 2].token);
			actionRunner.treeNode.setEndToken(stack[top].treeNode);
			break;
		case 769:
			actionRunner.treeNode = null;
			break;
		case 770:
			actionRunner.copyFrom(stack[top]);
			break;
		case 771:
			break;
		// Rules 772 to 780 assign only treeNode from the child and leave actionRunner's nodeList
		// and token as they are.
		case 772:
			actionRunner.treeNode = stack[top].treeNode;
			break;
		case 773:
			actionRunner.treeNode = stack[top].treeNode;
			break;
		case 774:
			actionRunner.treeNode = stack[top].treeNode;
			break;
		case 775:
			actionRunner.treeNode = stack[top].treeNode;
			break;
		case 776:
			actionRunner.treeNode = stack[top].treeNode;
			break;
		case 777:
			actionRunner.treeNode = stack[top].treeNode;
			break;
		case 778:
			actionRunner.treeNode = stack[top].treeNode;
			break;
		case 779:
			actionRunner.treeNode = stack[top].treeNode;
			break;
		case 780:
			actionRunner.treeNode = stack[top].treeNode;
			break;
		case 781:
			actionRunner.copyFrom(stack[top]);
			break;
		case 782:
			actionRunner.treeNode = null;
			break;
		case 783:
			actionRunner.copyFrom(stack[top]);
			break;
		// A null token marks an optional token that was not present. Rules 796 and 846 do the
		// same, and 842 reads such a token through a null test.
		case 784:
			actionRunner.token = null;
			break;
		// Distinct marker: type 1 pairs with urfDistinct here, and type 3 pairs with urfAll in
		// 786. Both span the single token at top.
		case 785:
			actionRunner.treeNode = nf.createNode(ENodeType.T_SelectDistinct
					.getId());
			((TSelectDistinct) actionRunner.treeNode).setDistinctType(1);
			((TSelectDistinct) actionRunner.treeNode)
					.setUniqueRowFilter(EUniqueRowFilterType.urfDistinct);
			actionRunner.treeNode.setStartToken(stack[top].token);
			actionRunner.treeNode.setEndToken(stack[top].token);
			break;
		case 786:
			actionRunner.treeNode = nf.createNode(ENodeType.T_SelectDistinct
					.getId());
			((TSelectDistinct) actionRunner.treeNode).setDistinctType(3);
			((TSelectDistinct) actionRunner.treeNode)
					.setUniqueRowFilter(EUniqueRowFilterType.urfAll);
			actionRunner.treeNode.setStartToken(stack[top].token);
			actionRunner.treeNode.setEndToken(stack[top].token);
			break;
		case 787:
			actionRunner.treeNode = null;
			break;
		case 788:
			actionRunner.copyFrom(stack[top]);
			break;
		case 789:
			actionRunner.treeNode = null;
			break;
		// Builds the order by node from the item list at top; it starts at the token at top - 2
		// and ends at the list's end.
		case 790:
			actionRunner.treeNode = nf.createNode(ENodeType.T_OrderBy.getId(),
					stack[top].nodeList);
			actionRunner.treeNode.setStartToken(stack[top - 2].token);
			actionRunner.treeNode.setEndToken(stack[top].nodeList);
			break;
		// Starts the order by item list; 792 appends each further item to the list at top - 2.
		case 791:
			actionRunner.nodeList = (TOrderByItemList) nf
					.createNode(ENodeType.T_OrderByItemList.getId(),
							(TOrderByItem) stack[top].treeNode);
			break;
		case 792:
			((TOrderByItemList) stack[top - 2].nodeList)
					.addOrderByItem(((TOrderByItem) stack[top].treeNode));
			actionRunner.nodeList = stack[top - 2].nodeList;
			break;
		// The item wraps the sort expression at top - 2. Its end is then set in turn from that
		// expression, the token at top - 1 and the node at top, which are the parts that follow
		// it.
		case 793:
			actionRunner.treeNode = nf.createNode(
					ENodeType.T_OrderByItem.getId(), stack[top - 2].treeNode);
			actionRunner.treeNode.setStartToken(stack[top - 2].treeNode);
			actionRunner.treeNode.setEndToken(stack[top - 2].treeNode);
			actionRunner.treeNode.setEndToken(stack[top - 1].token);
			actionRunner.treeNode.setEndToken(stack[top].treeNode);
			break;
		case 794:
			actionRunner.copyFrom(stack[top]);
			break;
		case 795:
			actionRunner.copyFrom(stack[top]);
			break;
		case 796:
			actionRunner.token = null;
			break;
		// Rules 797 to 799 each make a T_Dummy node holding the token at top - 1 and spanning it
		// and the top token.
		case 797:
			actionRunner.treeNode = nf.createNode(ENodeType.T_Dummy.getId(),
					(stack[top - 1].token));
			actionRunner.treeNode.setStartToken(stack[top - 1].token);
			actionRunner.treeNode.setEndToken(stack[top].token);
			break;

		case 798:
			actionRunner.treeNode = nf.createNode(ENodeType.T_Dummy.getId(),
					(stack[top - 1].token));
			actionRunner.treeNode.setStartToken(stack[top - 1].token);
			actionRunner.treeNode.setEndToken(stack[top].token);
			break;

		case 799:
			actionRunner.treeNode = nf.createNode(ENodeType.T_Dummy.getId(),
					(stack[top - 1].token));
			actionRunner.treeNode.setStartToken(stack[top - 1].token);
			actionRunner.treeNode.setEndToken(stack[top].token);
			break;

		case 800:
			actionRunner.treeNode = null;
			break;

		// Group by with no having part: the tokens at top - 2 and top - 1 are recorded as GROUP
		// and BY, and the span ends at the item list.
		case 801:
			actionRunner.treeNode = nf.createNode(ENodeType.T_GruopBy.getId(),
					stack[top].nodeList, null);
			((TGroupBy) actionRunner.treeNode).setGROUP((stack[top - 2].token));
			((TGroupBy) actionRunner.treeNode).setBY((stack[top - 1].token));
			actionRunner.treeNode.setStartToken(stack[top - 2].token);
			actionRunner.treeNode.setEndToken(stack[top].nodeList);
			break;
		// Group by followed by having: the list is at top - 2, the having condition at top, and
		// the tokens for GROUP, BY and HAVING at top - 4, top - 3 and top - 1.
		case 802:
			actionRunner.treeNode = nf.createNode(ENodeType.T_GruopBy.getId(),
					stack[top - 2].nodeList, stack[top].treeNode);
			((TGroupBy) actionRunner.treeNode).setGROUP((stack[top - 4].token));
			((TGroupBy) actionRunner.treeNode).setBY((stack[top - 3].token));
			((TGroupBy) actionRunner.treeNode).setHAVING((stack[top - 1].token));
			actionRunner.treeNode.setStartToken(stack[top - 4].token);
			actionRunner.treeNode.setEndToken(stack[top].treeNode);
			break;
		// Having written before group by: the having token and condition sit at top - 4 and top -
		// 3 and the group by list sits last at top, so the span ends at the list instead of the
		// condition.
		case 803:
			actionRunner.treeNode = nf.createNode(ENodeType.T_GruopBy.getId(),
					stack[top].nodeList, stack[top - 3].treeNode);
			((TGroupBy) actionRunner.treeNode).setGROUP((stack[top - 2].token));
			((TGroupBy) actionRunner.treeNode).setBY((stack[top - 1].token));
			((TGroupBy) actionRunner.treeNode).setHAVING((stack[top - 4].token));
			actionRunner.treeNode.setStartToken(stack[top - 4].token);
			actionRunner.treeNode.setEndToken(stack[top].nodeList);
			break;
		// Having without group by: the item list argument is null and no GROUP or BY token is set.
		case 804:
			actionRunner.treeNode = nf.createNode(ENodeType.T_GruopBy.getId(),
					null, stack[top].treeNode);
			((TGroupBy) actionRunner.treeNode).setHAVING((stack[top - 1].token));
			actionRunner.treeNode.setStartToken(stack[top - 1].token);
			actionRunner.treeNode.setEndToken(stack[top].treeNode);
			break;
		case 805:
			actionRunner.treeNode = null;
			break;
		// Starts the group by item list; 807 appends to the list at top - 2 and passes it on.
		case 806:
			actionRunner.nodeList = (TGroupByItemList) nf.createNode(
					ENodeType.T_GruopByItemList.getId(),
					(TGroupByItem) stack[top].treeNode);
			break;
		case 807:
			((TGroupByItemList) stack[top - 2].nodeList)
					.addGroupByItem(((TGroupByItem) stack[top].treeNode));
			actionRunner.nodeList = stack[top - 2].nodeList;
			break;
		// The item spans exactly its wrapped node.
		case 808:
			actionRunner.treeNode = nf.createNode(ENodeType.T_GruopByItem
					.getId(), stack[top].treeNode);
			actionRunner.treeNode.setStartToken(stack[top].treeNode);
			actionRunner.treeNode.setEndToken(stack[top].treeNode);
			break;
		// Appends to the grouping set list at top - 2; 810 creates that list for the first item.
		case 809:
			((TGroupingSetItemList) stack[top - 2].nodeList)
					.addGroupingSetItem(((TGroupingSetItem) stack[top].treeNode));
			actionRunner.nodeList = stack[top - 2].nodeList;
			break;
		case 810:
			actionRunner.nodeList = (TGroupingSetItemList) nf.createNode(
					ENodeType.T_GroupingSetItemList.getId(),
					(TGroupingSetItem) stack[top].treeNode);
			break;
		// Unlike most cases, the span is copied from the child's own start and end tokens through
		// its getters instead of passing the child node.
		case 811:
			actionRunner.treeNode = nf.createNode(
					ENodeType.T_GroupingSetItem.getId(), stack[top].treeNode);
			actionRunner.treeNode.setStartToken(stack[top].treeNode
					.getStartToken());
			actionRunner.treeNode.setEndToken(stack[top].treeNode.getEndToken());
			break;
		// Starts an expression list; 813 appends each further expression to the list at top - 2.
		case 812:
			actionRunner.nodeList = (TExpressionList) nf.createNode(
					ENodeType.T_ExpressionList.getId(), (TExpression) stack[top].treeNode);
			break;
		case 813:
			((TExpressionList) stack[top - 2].nodeList)
					.addExpression(((TExpression) stack[top].treeNode));
			actionRunner.nodeList = stack[top - 2].nodeList;
			break;
		case 814:
			 actionRunner.copyFrom(stack[top]);
			break;
		// The list at top - 1, between two tokens, becomes one list_t expression that spans those
		// outer tokens.
		case 815:
			actionRunner.treeNode = nf.createNode(
					ENodeType.T_Expression.getId(), EExpressionType.list_t, null,
					stack[top - 1].nodeList, null);
			actionRunner.treeNode.setStartToken((stack[top - 2].token));
			actionRunner.treeNode.setEndToken((stack[top].token));
			break;
		// Same expression type with a null list, for two tokens with nothing between them.
		case 816:
			actionRunner.treeNode = nf.createNode(
					ENodeType.T_Expression.getId(), EExpressionType.list_t, null,
					null, null);
			actionRunner.treeNode.setStartToken((stack[top - 1].token));
			actionRunner.treeNode.setEndToken((stack[top].token));
			break;
		// Limit first, offset after: the offset at top is attached to the limit node at top - 1,
		// and the end moves to the offset.
		case 817:
			actionRunner.treeNode = stack[top - 1].treeNode;
			((TLimitClause) actionRunner.treeNode).setOffsetClause(((TOffsetClause) stack[top].treeNode));
			actionRunner.treeNode.setEndToken(stack[top].treeNode);
			break;
		// Offset first, limit after: the node layout is the same as in 817, but the start moves
		// back to the offset so the span covers both in source order.
		case 818:
			actionRunner.treeNode = stack[top].treeNode;
			((TLimitClause) actionRunner.treeNode).setOffsetClause(((TOffsetClause) stack[top - 1].treeNode));
			actionRunner.treeNode.setStartToken(stack[top - 1].treeNode);
			break;
		case 819:
			actionRunner.treeNode = stack[top].treeNode;
			break;
		// Offset alone: an empty limit clause is created only to hold it, so both orders and the
		// offset-only form all yield a TLimitClause.
		case 820:
			actionRunner.treeNode = nf.createNode(ENodeType.T_LimitClause
					.getId());
			((TLimitClause) actionRunner.treeNode).setOffsetClause(((TOffsetClause) stack[top].treeNode));
			actionRunner.treeNode.setStartToken(stack[top].treeNode);
			actionRunner.treeNode.setEndToken(stack[top].treeNode);
			break;
		case 821:
			 actionRunner.copyFrom(stack[top]);
			break;
		case 822:
			actionRunner.treeNode = null;
			break;
		// Limit clause with a null first argument and the value at top as the second argument.
		case 823:
			actionRunner.treeNode = nf.createNode(ENodeType.T_LimitClause.getId(), null,
					stack[top].treeNode);
			actionRunner.treeNode.setStartToken(stack[top - 1].token);
			actionRunner.treeNode.setEndToken(stack[top].treeNode);
			break;
		case 824:
			actionRunner.copyFrom(stack[top]);
			break;
		case 825:
			actionRunner.copyFrom(stack[top]);
			break;
		case 826:
			actionRunner.copyFrom(stack[top]);
			break;
		case 827:
			actionRunner.copyFrom(stack[top]);
			break;
		// A constant is wrapped into a simple expression that spans the constant.
		case 828:
			actionRunner.treeNode = nf
					.createSimpleExpression((TConstant) stack[top].treeNode);
			actionRunner.treeNode.setStartToken(stack[top].treeNode);
			actionRunner.treeNode.setEndToken(stack[top].treeNode);
			break;
		// Keeps only the node at top - 1; the top entry is dropped.
		case 829:
			actionRunner.treeNode = stack[top - 1].treeNode;
			break;
		case 830:
			actionRunner.treeNode = null;
			break;
		// Builds the offset clause from the value at top, starting at the token before it.
		case 831:
			actionRunner.treeNode = nf.createNode(ENodeType.T_OffsetClause
					.getId(), stack[top].treeNode);
			actionRunner.treeNode.setStartToken(stack[top - 1].token);
			actionRunner.treeNode.setEndToken(stack[top].treeNode);
			break;
		case 832:
			 actionRunner.copyFrom(stack[top]);
			break;
		// A bare token becomes a simple expression spanning that token.
		case 833:
			actionRunner.treeNode = nf.createSimpleExpression((stack[top].token));
			actionRunner.treeNode.setStartToken(stack[top].token);
			actionRunner.treeNode.setEndToken(stack[top].token);
			break;
		case 834:
			 actionRunner.copyFrom(stack[top]);
			break;
		case 835:
			 actionRunner.copyFrom(stack[top]);
			break;
		case 836:
			 actionRunner.copyFrom(stack[top]);
			break;
		// A locking clause with no list of its own is built in node, which is a member and not a
		// local, and is spanned from top - 2 to top. It is returned at once as a one-element node
		// list so it has the same form as the results of 840 and 841.
		case 837:
			node = nf.createNode(ENodeType.T_LockingClause.getId());
			node.setStartToken(stack[top - 2].token);
			node.setEndToken(stack[top].token);
			actionRunner.treeNode = nf.createPTNodeList((TLockingClause) node);
			break;
		case 838:
			 actionRunner.copyFrom(stack[top]);
			break;
		case 839:
			actionRunner.treeNode = null;
			break;
		// Locking clauses go into a TPTNodeList kept in treeNode, unlike the nodeList-based lists
		// above. 841 appends the clause at top to the list at top - 1, with no separator entry in
		// between.
		case 840:
			actionRunner.treeNode = nf.createPTNodeList(((TLockingClause)stack[top].treeNode));
			break;
		case 841:
			((TPTNodeList) stack[top - 1].treeNode).addNode((TLockingClause) stack[top].treeNode);
			actionRunner.treeNode = stack[top-1].treeNode;
			break;
		// Nowait is true exactly when the token at top is not null, so an empty optional rule that
		// sets token to null turns it off. The end is set from the list and then from that token.
		case 842:
			actionRunner.treeNode = nf.createNode(ENodeType.T_LockingClause.getId(),stack[top-1].nodeList);
			((TLockingClause)actionRunner.treeNode).setNowait((stack[top].token != null));
			actionRunner.treeNode.setStartToken(stack[top - 3].token);
			actionRunner.treeNode.setEndToken(stack[top-1].nodeList);
			actionRunner.treeNode.setEndToken(stack[top].token);
			break;
		// Passes a list up through nodeList; 844 gives null when there is none.
		case 843:
			actionRunner.nodeList = stack[top].nodeList;
			break;
		case 844:
			actionRunner.nodeList = null;
			break;
		case 845:
			 actionRunner.copyFrom(stack[top]);
			break;
		case 846:
			actionRunner.token = null;
			break;
		case 847:
			 actionRunner.copyFrom(stack[top]);
			break;
		case 848:
			break;
		// Moves a list from nodeList into treeNode so it can be used where a tree node is read.
		case 849:
			actionRunner.treeNode = stack[top].nodeList;
			break;
		// Appends the from table at top to the list at top - 2; 851 creates the list for the first
		// one.
		case 850:
			((TFromTableList) stack[top - 2].nodeList)
					.addFromTable(((TFromTable) stack[top].treeNode));
			actionRunner.nodeList = stack[top - 2].nodeList;
			break;
		case 851:
			actionRunner.nodeList = (TFromTableList) nf.createNode(
					ENodeType.T_FromTableList.getId(), ((TFromTable) stack[top].treeNode));
			break;
		// A relation expression spans the node it wraps; in 853 the end also extends to the token
		// after it.
		case 852:
			actionRunner.treeNode = nf.createNode(ENodeType.T_RelationExpr
					.getId(), stack[top].treeNode);
			actionRunner.treeNode.setStartToken(stack[top].treeNode);
			actionRunner.treeNode.setEndToken(stack[top].treeNode);
			break;
		case 853:
			actionRunner.treeNode = nf.createNode(ENodeType.T_RelationExpr
					.getId(), stack[top - 1].treeNode);
			actionRunner.treeNode.setStartToken((stack[top - 1].treeNode));
			actionRunner.treeNode.setEndToken((stack[top].token));
			break;
		// The token at top - 1 is stored with setOnly and starts the span; in 855 that token is at
		// top - 3 and the wrapped node is at top - 1.
		case 854:
			actionRunner.treeNode = nf.createNode(ENodeType.T_RelationExpr
					.getId(), stack[top].treeNode);
			((TRelationExpr) actionRunner.treeNode).setOnly((stack[top - 1].token));
			actionRunner.treeNode.setStartToken((stack[top - 1].token));
			actionRunner.treeNode.setEndToken((stack[top].treeNode));
			break;
		case 855:
			actionRunner.treeNode = nf.createNode(ENodeType.T_RelationExpr
					.getId(), stack[top - 1].treeNode);
			((TRelationExpr) actionRunner.treeNode).setOnly((stack[top - 3].token));
			actionRunner.treeNode.setStartToken((stack[top - 3].token));
			actionRunner.treeNode.setEndToken((stack[top].token));
			break;
		// Wraps the node at top in a new from table and appends it to the list at top - 2 in one
		// step. The member node is reassigned here and in 857.
		case 856:
			node = nf.createNode(ENodeType.T_FromTable.getId(),
					stack[top].treeNode);
			node.setStartToken((stack[top].treeNode));
			node.setEndToken((stack[top].treeNode));

			((TFromTableList) stack[top - 2].nodeList)
					.addFromTable((TFromTable) node);
			actionRunner.nodeList = stack[top - 2].nodeList;

			break;
		// Same wrapping as 856, but a new from table list is created with it as the first entry.
		case 857:
			node = nf.createNode(ENodeType.T_FromTable.getId(),
					stack[top].treeNode);
			node.setStartToken((stack[top].treeNode));
			node.setEndToken((stack[top].treeNode));

			actionRunner.nodeList = (TFromTableList) nf.createNode(
					ENodeType.T_FromTableList.getId(), ((TFromTable) node));

			break;
		// A from table over one node; 859 adds the node at top as a second argument and ends the
		// span there.
		case 858:
			actionRunner.treeNode = nf.createNode(ENodeType.T_FromTable
					.getId(), stack[top].treeNode);
			actionRunner.treeNode.setStartToken(stack[top].treeNode);
			actionRunner.treeNode.setEndToken(stack[top].treeNode);
			break;
		case 859:
			actionRunner.treeNode = nf.createNode(ENodeType.T_FromTable
					.getId(), stack[top - 1].treeNode, stack[top].treeNode);

			actionRunner.treeNode.setStartToken((stack[top - 1].treeNode));
			actionRunner.treeNode.setEndToken((stack[top].treeNode));

			break;
		// A from table over the list at top - 1, spanning from the token at top - 3 to the one at
		// top; the entry at top - 2 is not stored. 861 adds a node at top and ends there.
		case 860:
			actionRunner.treeNode = nf.createNode(ENodeType.T_FromTable
					.getId(), stack[top - 1].nodeList);
			actionRunner.treeNode.setStartToken((stack[top - 3].token));
			actionRunner.treeNode.setEndToken((stack[top].token));
			break;
		case 861:
			actionRunner.treeNode = nf.createNode(ENodeType.T_FromTable
					.getId(), stack[top - 2].nodeList, stack[top].treeNode);
			actionRunner.treeNode.setStartToken((stack[top - 4].token));
			actionRunner.treeNode.setEndToken((stack[top].treeNode));
			break;
		case 862:
			actionRunner.treeNode = nf.createNode(ENodeType.T_FromTable
					.getId(), stack[top].treeNode);
			actionRunner.treeNode.setStartToken(stack[top].treeNode);
			actionRunner.treeNode.setEndToken(stack[top].treeNode);
			break;
		case 863:
			actionRunner.treeNode = nf.createNode(ENodeType.T_FromTable
					.getId(), stack[top - 1].treeNode, stack[top].treeNode);

			actionRunner.treeNode.setStartToken((stack[top - 1].treeNode));
			actionRunner.treeNode.setEndToken((stack[top].treeNode));

			break;
		// Rules 864 to 866 keep only the node at the start, top - 4 or top - 5, and end the span
		// at the last token; the entries between them are not stored.
		case 864:
			actionRunner.treeNode = nf.createNode(ENodeType.T_FromTable
					.getId(), stack[top - 4].treeNode);
			actionRunner.treeNode.setStartToken((stack[top - 4].treeNode));
			actionRunner.treeNode.setEndToken((stack[top].token));
			break;
		case 865:
			actionRunner.treeNode = nf.createNode(ENodeType.T_FromTable
					.getId(), stack[top - 5].treeNode);
			actionRunner.treeNode.setStartToken((stack[top - 5].treeNode));
			actionRunner.treeNode.setEndToken((stack[top].token));
			break;
		case 866:
			actionRunner.treeNode = nf.createNode(ENodeType.T_FromTable
					.getId(), stack[top - 4].treeNode);
			actionRunner.treeNode.setStartToken((stack[top - 4].treeNode));
			actionRunner.treeNode.setEndToken((stack[top].token));
			break;
		case 867:
			actionRunner.treeNode = nf.createNode(ENodeType.T_FromTable
					.getId(), stack[top].treeNode);
			actionRunner.treeNode.setStartToken(stack[top].treeNode);
			actionRunner.treeNode.setEndToken((stack[top].treeNode));
			break;
		case 868:
			actionRunner.treeNode = nf.createNode(ENodeType.T_FromTable
					.getId(), stack[top - 1].treeNode, stack[top].treeNode);
			actionRunner.treeNode.setStartToken(stack[top - 1].treeNode);
			actionRunner.treeNode.setEndToken((stack[top].treeNode));
			break;
		case 869:
			actionRunner.treeNode = nf.createNode(ENodeType.T_FromTable
					.getId(), stack[top].treeNode);
			actionRunner.treeNode.setStartToken(stack[top].treeNode);
			actionRunner.treeNode.setEndToken((stack[top].treeNode));
			break;
		// Only a join that is not already nested has its type copied to original_jontype, so
		// wrapping the same join twice keeps the first type. A cross join wrapped twice saves
		// cross on the first pass; the second pass sees nested and leaves cross in place.
		case 870:
			// remember the join type before marking the join as nested
			if ( ((TJoinExpr) stack[top - 2].treeNode).getJointype() != EJoinType.nested) {
				((TJoinExpr) stack[top - 2].treeNode).original_jontype = ((TJoinExpr) stack[top - 2].treeNode).getJointype();
			}
			
			((TJoinExpr) stack[top - 2].treeNode).setJointype(EJoinType.nested);
			
			// The join itself is spanned from the token at top - 3 to the one at top - 1 and takes
			// the alias at top before being wrapped in a from table.
			stack[top - 2].treeNode.setStartToken(stack[top - 3].token);
			stack[top - 2].treeNode.setEndToken(stack[top - 1].token);
			((TJoinExpr) stack[top - 2].treeNode).setAliasClause((TAliasClause) stack[top].treeNode);
			
			// The wrapper's end is read from the alias at top through getEndToken, so that alias
			// must be non-null when this rule reduces.
			actionRunner.treeNode = nf.createNode(ENodeType.T_FromTable
					.getId(), stack[top-2].treeNode);
			actionRunner.treeNode.setStartToken(stack[top - 3].token);
			actionRunner.treeNode.setEndToken(stack[top].treeNode.getEndToken());
			
			break;
		case 871:
			actionRunner.copyFrom(stack[top]);
			break;
		// Keeps the type the same way as 870 but takes no alias; the join at top - 1 is returned
		// itself, not wrapped, with its span widened to the tokens on either side.
		case 872:
			// remember the join type before marking the join as nested
			if ( ((TJoinExpr) stack[top - 1].treeNode).getJointype() != EJoinType.nested) {
				((TJoinExpr) stack[top - 1].treeNode).original_jontype = ((TJoinExpr) stack[top - 1].treeNode).getJointype();
			}
			
			((TJoinExpr) stack[top - 1].treeNode).setJointype(EJoinType.nested);
			
			actionRunner.treeNode = stack[top - 1].treeNode;
			actionRunner.treeNode.setStartToken((stack[top - 2].token));
			actionRunner.treeNode.setEndToken((stack[top].token));
			break;
		// Cross join: the left input is at top - 3 and the right input at top; the tokens between
		// them are not stored, only the join type.
		case 873:
			actionRunner.treeNode = nf.createNode(ENodeType.T_JoinExpr
					.getId(), stack[top - 3].treeNode, stack[top].treeNode);
			((TJoinExpr) actionRunner.treeNode).setJointype(EJoinType.cross);
			actionRunner.treeNode.setStartToken(stack[top - 3].treeNode);
			actionRunner.treeNode.setEndToken((stack[top].treeNode));
			break;
		// Plain join: the right input is at top - 1 and the condition at top, stored as a TDummy
		// that ends the span.
		case 874:
			actionRunner.treeNode = nf.createNode(ENodeType.T_JoinExpr
					.getId(), stack[top - 3].treeNode, stack[top - 1].treeNode);
			((TJoinExpr) actionRunner.treeNode).setJointype(EJoinType.join);
			((TJoinExpr) actionRunner.treeNode).setJoinCondition(((TDummy) stack[top].treeNode));
			actionRunner.treeNode.setStartToken(stack[top - 3].treeNode);
			actionRunner.treeNode.setEndToken((stack[top].treeNode));
			break;
		// Rules 875 and 876 differ only in join type and in where the left input sits, top - 3
		// versus top - 4, because 876 has one more token.
		case 875:
			actionRunner.treeNode = nf.createNode(ENodeType.T_JoinExpr
					.getId(), stack[top - 3].treeNode, stack[top].treeNode);
			((TJoinExpr) actionRunner.treeNode).setJointype(EJoinType.natural);
			actionRunner.treeNode.setStartToken(stack[top - 3].treeNode);
			actionRunner.treeNode.setEndToken((stack[top].treeNode));
			break;
		case 876:
			actionRunner.treeNode = nf.createNode(ENodeType.T_JoinExpr
					.getId(), stack[top - 4].treeNode, stack[top].treeNode);
			((TJoinExpr) actionRunner.treeNode).setJointype(EJoinType.natural_full);
			actionRunner.treeNode.setStartToken(stack[top - 4].treeNode);
			actionRunner.treeNode.setEndToken((stack[top].treeNode));
			break;
		default:
			break;
		}

	}

}
