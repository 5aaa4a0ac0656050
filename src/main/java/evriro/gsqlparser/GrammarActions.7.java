/*
 * Builds parse-tree values for one range of grammar rules as the parser reduces them.
 * runReduceAction gets the number of the reduced rule, reads the values of that rule's right-hand
 * symbols from the frames stack, and leaves the result in runner. frames[top] holds the rule's
 * last symbol and frames[top-k] the symbol k places before it, so the largest offset a case uses
 * is the rule length minus one. A result is a node made by nf, a list grown in place, a copy of
 * one child frame via setFrame, or null for an absent optional part.
 */
package evriro.gsqlparser;

import evriro.gsqlparser.nodes.ENodeType;
import evriro.gsqlparser.nodes.TCreateMaterializedViewSqlNode;
import evriro.gsqlparser.nodes.TCreateViewSqlNode;
import evriro.gsqlparser.nodes.TDummy;
import evriro.gsqlparser.nodes.TDummyList;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TPTNodeList;
import evriro.gsqlparser.nodes.TRestrictionClause;
import evriro.gsqlparser.nodes.TViewAliasClause;
import evriro.gsqlparser.nodes.TViewAliasItem;
import evriro.gsqlparser.nodes.TViewAliasItemList;
import evriro.gsqlparser.nodes.oracle.EMvRefreshType;
import evriro.gsqlparser.nodes.oracle.EOracleBuildType;
import evriro.gsqlparser.nodes.oracle.TMaterializedViewProps;
import evriro.gsqlparser.nodes.oracle.TOracleBuildClause;
import evriro.gsqlparser.nodes.oracle.TOracleCacheClause;
import evriro.gsqlparser.nodes.oracle.TOracleCreateMvRefresh;
import evriro.gsqlparser.nodes.oracle.TOracleCreateMvRefreshOption;
import evriro.gsqlparser.nodes.oracle.TOracleParallelClause;
import evriro.gsqlparser.nodes.oracle.TOracleUsingIndex;

/**
 * Holds the reduce actions only; frames, top, runner, nf, currentToken, finishStatement and
 * enterState are not declared here, so they come from TCustomParser.
 */
class GrammarActions extends TCustomParser
{

	// Semantic actions run when grammar rules 640 to 786 are reduced.
	private void runReduceAction(int rule) {
		switch(rule)
		{
		case 640 :
		{

			// Two-symbol rule: the node is built from the first token, and its span runs from that
			// token to the last one.
			runner.node = nf.createNode(ENodeType.T_Dummy.getId(), frames[top-1].token);

			runner.node.setStartToken(frames[top-1].token);
			runner.node.setEndToken(frames[top].token);
			break;
		}
		case 641 :
		{

			runner.node = nf.createNode(ENodeType.T_Dummy.getId(), frames[top-1].token);

			runner.node.setStartToken(frames[top-1].token);
			runner.node.setEndToken(frames[top].token);
			break;
		}
		case 642 :
		{

			// Single-token rule, so start and end are the same token.
			runner.node = nf.createNode(ENodeType.T_Dummy.getId(), frames[top].token);

			runner.node.setStartToken(frames[top].token);
			runner.node.setEndToken(frames[top].token);
			break;
		}
		case 643 :
		{

			runner.node = nf.createNode(ENodeType.T_Dummy.getId(), frames[top].token);

			runner.node.setStartToken(frames[top].token);
			runner.node.setEndToken(frames[top].token);
			break;
		}
		case 644 :
		{

			// Four-symbol rule: top-3 is the first symbol, so the span covers all four tokens.
			runner.node = nf.createNode(ENodeType.T_Dummy.getId(), frames[top-3].token);

			runner.node.setStartToken(frames[top-3].token);
			runner.node.setEndToken(frames[top].token);
			break;
		}
		case 645 :
		{

			// The node wraps the list in the middle slot, while the span runs from the opening
			// token at top-2 to the closing token at top, for example a bracket pair around a
			// list.
			runner.node = nf.createNode(ENodeType.T_Dummy.getId(), frames[top-1].list);

			runner.node.setStartToken(frames[top-2].token);
			runner.node.setEndToken(frames[top].token);
			break;
		}
		case 646 :
		{

			// Pass-through rule: the single child's frame is copied, so its node, list and token
			// reach the parent unchanged.
			runner.setFrame(frames[top]);

			break;
		}
		case 647 :
		{

			// Empty alternative of the list rule; later code must accept a null list.
			runner.list = null;

			break;
		}
		case 648 :
		{

			// First item of a left-recursive list: a new TDummyList is created holding the one
			// item.
			runner.list = (TDummyList)nf.createNode(ENodeType.T_DummyList.getId(), (TDummy)frames[top].node);

			break;
		}
		case 649 :
		{

			((TDummyList)frames[top-1].list).addDummyItem((TDummy)frames[top].node);

			// Each later item is appended to the list already built, and that same list object is
			// passed up, so no copy is made per item.
			runner.list = frames[top-1].list;

			break;
		}
		case 650 :
		{

			// Wraps a child node and copies that child's own span rather than using tokens from
			// the stack.
			runner.node = nf.createNode(ENodeType.T_Dummy.getId(), frames[top].node);

			runner.node.setStartToken(frames[top].node.getStartToken());
			runner.node.setEndToken(frames[top].node.getEndToken());
			break;
		}
		case 651 :
		{

			runner.node = nf.createNode(ENodeType.T_Dummy.getId(), frames[top].node);

			runner.node.setStartToken(frames[top].node.getStartToken());
			runner.node.setEndToken(frames[top].node.getEndToken());
			break;
		}
		case 652 :
		{

			runner.node = nf.createNode(ENodeType.T_Dummy.getId(), frames[top-1].token);

			runner.node.setStartToken(frames[top-1].token);
			runner.node.setEndToken(frames[top].token);
			break;
		}
		case 653 :
		{

			runner.node = nf.createNode(ENodeType.T_Dummy.getId(), frames[top].node);

			// This overload takes the child node itself as start and end, unlike the
			// getStartToken/getEndToken form a few cases above.
			runner.node.setStartToken(frames[top].node);
			runner.node.setEndToken(frames[top].node);
			break;
		}
		case 654 :
		{

			// Five-symbol rule whose payload is the node at top-1; the span starts at the first
			// token at top-4.
			runner.node = nf.createNode(ENodeType.T_Dummy.getId(), frames[top-1].node);

			runner.node.setStartToken(frames[top-4].token);
			// The end is taken from currentToken() instead of a stack frame, so it reflects the
			// parser's current token at reduction time rather than frames[top].
			runner.node.setEndToken(currentToken());
			break;
		}
		case 655 :
		{

			runner.node = nf.createNode(ENodeType.T_Dummy.getId(), frames[top-1].node);

			runner.node.setStartToken(frames[top-4].token);
			runner.node.setEndToken(currentToken());
			break;
		}
		case 656 :
		{

			runner.node = nf.createNode(ENodeType.T_Dummy.getId(), frames[top-1].node);

			runner.node.setStartToken(frames[top-4].token);
			runner.node.setEndToken(currentToken());
			break;
		}
		case 657 :
		{

			runner.node = nf.createNode(ENodeType.T_Dummy.getId(), frames[top-1].node);

			runner.node.setStartToken(frames[top-4].token);
			runner.node.setEndToken(currentToken());
			break;
		}
		case 658 :
		{

			runner.node = nf.createNode(ENodeType.T_Dummy.getId(), frames[top-1].node);

			runner.node.setStartToken(frames[top-4].token);
			runner.node.setEndToken(currentToken());
			break;
		}
		case 659 :
		{

			runner.node = nf.createNode(ENodeType.T_Dummy.getId(), frames[top-1].node);

			runner.node.setStartToken(frames[top-4].token);
			runner.node.setEndToken(currentToken());
			break;
		}
		case 660 :
		{

			runner.node = nf.createNode(ENodeType.T_Dummy.getId(), frames[top-1].node);

			runner.node.setStartToken(frames[top-4].token);
			runner.node.setEndToken(currentToken());
			break;
		}
		case 661 :
		{

			// Fifteen-symbol rule: the statement starts at top-14 and ends at the node in the last
			// slot. The node at top-11 and the final node at top go to the factory; the remaining
			// optional parts are attached by setters below, each possibly null.
			runner.node = nf.createNode(ENodeType.T_CreateMaterializedViewSqlNode.getId(), frames[top-11].node, frames[top].node);
			((TCreateMaterializedViewSqlNode)runner.node).setViewAliasClause((TViewAliasClause)frames[top-10].node);
			((TCreateMaterializedViewSqlNode)runner.node).setPhyAndMVP((TDummy)frames[top-6].node);
			((TCreateMaterializedViewSqlNode)runner.node).setOracleUsingIndex((TOracleUsingIndex)frames[top-5].node);
			((TCreateMaterializedViewSqlNode)runner.node).setMvRefresh((TOracleCreateMvRefresh)frames[top-4].node);

			((TCreateMaterializedViewSqlNode)runner.node).setForUpdate(frames[top-3].node != null);

			runner.node.setStartToken(frames[top-14].token);
			runner.node.setEndToken(frames[top].node);
			break;
		}
		case 662 :
		{

			// Pairs up to two child nodes in one TDummy; only node1 is filled here, so node2 stays
			// unset when the second part is absent.
			runner.node = nf.createNode(ENodeType.T_Dummy.getId());
			((TDummy)runner.node).node1 = frames[top].node;

			runner.node.setStartToken(frames[top].node);
			runner.node.setEndToken(frames[top].node);

			break;
		}
		case 663 :
		{

			// Same shape as the previous rule but the single child goes to node2, keeping each
			// kind of child in a fixed field whatever the order.
			runner.node = nf.createNode(ENodeType.T_Dummy.getId());
			((TDummy)runner.node).node2 = frames[top].node;

			runner.node.setStartToken(frames[top].node);
			runner.node.setEndToken(frames[top].node);

			break;
		}
		case 664 :
		{

			runner.node = nf.createNode(ENodeType.T_Dummy.getId());
			((TDummy)runner.node).node1 = frames[top-1].node;
			((TDummy)runner.node).node2 = frames[top].node;

			runner.node.setStartToken(frames[top-1].node);
			runner.node.setEndToken(frames[top].node);

			break;
		}
		case 665 :
		{

			// The children appear in the opposite order here, so they are swapped back: the later
			// symbol at top goes to node1 and the earlier one at top-1 to node2.
			runner.node = nf.createNode(ENodeType.T_Dummy.getId());
			((TDummy)runner.node).node1 = frames[top].node;
			((TDummy)runner.node).node2 = frames[top-1].node;

			runner.node.setStartToken(frames[top-1].node);
			runner.node.setEndToken(frames[top].node);

			break;
		}
		case 666 :
		{

			// Three symbols, but only two become fields: top-1 to node1, top-2 to node2. The last
			// symbol at top only supplies the end of the span.
			runner.node = nf.createNode(ENodeType.T_Dummy.getId());
			((TDummy)runner.node).node1 = frames[top-1].node;
			((TDummy)runner.node).node2 = frames[top-2].node;

			runner.node.setStartToken(frames[top-2].node);
			runner.node.setEndToken(frames[top].node);

			break;
		}
		case 667 :
		{

			// Empty alternative: no node, and the consumer must treat null as absent.
			runner.node = null;

			break;
		}
		case 668 :
		{
			// Calls finishStatement() and sets no value in runner.
			finishStatement();
			break;
		}
		case 669 :
		{

			runner.setFrame(frames[top]);

			break;
		}
		case 670 :
		{

			runner.setFrame(frames[top]);

			break;
		}
		case 671 :
		{

			runner.setFrame(frames[top]);

			break;
		}
		case 672 :
		{

			runner.setFrame(frames[top]);

			break;
		}
		case 673 :
		{

			runner.setFrame(frames[top]);

			break;
		}
		case 674 :
		{

			runner.setFrame(frames[top]);

			break;
		}
		case 675 :
		{

			runner.setFrame(frames[top]);

			break;
		}
		case 676 :
		{

			runner.setFrame(frames[top]);

			break;
		}
		case 677 :
		{

			runner.setFrame(frames[top]);

			break;
		}
		case 678 :
		{

			runner.setFrame(frames[top]);

			break;
		}
		case 679 :
		{

			runner.setFrame(frames[top]);

			break;
		}
		case 680 :
		{

			runner.setFrame(frames[top]);

			break;
		}
		case 681 :
		{

			runner.setFrame(frames[top]);

			break;
		}
		case 682 :
		{

			// The span mixes a token start with a node end because the second symbol is a
			// nonterminal.
			runner.node = nf.createNode(ENodeType.T_Dummy.getId(), frames[top - 1].token);

			runner.node.setStartToken(frames[top - 1].token);
			runner.node.setEndToken(frames[top].node);
			break;
		}
		case 683 :
		{

			runner.node = null;

			break;
		}
		case 684 :
		{

			// Passes up the value of the first of three symbols (top-2) and drops the other two.
			runner.setFrame(frames[top-2]);

			break;
		}
		case 685 :
		{

			// Nothing is assigned, so runner keeps whatever it already held when this rule was
			// reduced.
			break;
		}
		case 686 :
		{

			runner.node = nf.createNode(ENodeType.T_Dummy.getId(), frames[top-2].token);

			runner.node.setStartToken(frames[top-2].token);
			runner.node.setEndToken(frames[top].token);
			break;
		}
		case 687 :
		{

			// Six-symbol rule: the span runs from the token at top-5 to the one at top.
			runner.node = nf.createNode(ENodeType.T_Dummy.getId(), frames[top-5].token);

			runner.node.setStartToken(frames[top-5].token);
			runner.node.setEndToken(frames[top].token);
			break;
		}
		case 688 :
		{

			runner.node = nf.createNode(ENodeType.T_Dummy.getId(), frames[top-5].token);

			runner.node.setStartToken(frames[top-5].token);
			runner.node.setEndToken(frames[top].token);
			break;
		}
		case 689 :
		{

			runner.node = null;

			break;
		}
		case 690 :
		{

			runner.setFrame(frames[top]);

			break;
		}
		case 691 :
		{

			runner.node = null;

			break;
		}
		case 692 :
		{

			// Creates the property holder from its first property node. The rules that follow add
			// further clauses to this same object.
			runner.node = nf.createNode(ENodeType.T_MaterializedViewProps.getId(), frames[top].node);

			runner.node.setStartToken(frames[top].node);
			runner.node.setEndToken(frames[top].node);
			break;
		}
		case 693 :
		{

			runner.node = nf.createNode(ENodeType.T_MaterializedViewProps.getId(), frames[top].node);

			runner.node.setStartToken(frames[top].node);
			runner.node.setEndToken(frames[top].node);
			break;
		}
		case 694 :
		{

			runner.node = nf.createNode(ENodeType.T_MaterializedViewProps.getId(), frames[top].node);

			runner.node.setStartToken(frames[top].node);
			runner.node.setEndToken(frames[top].node);
			break;
		}
		case 695 :
		{

			// Created with no payload, though the single child still supplies the span.
			runner.node = nf.createNode(ENodeType.T_MaterializedViewProps.getId());

			runner.node.setStartToken(frames[top].node);
			runner.node.setEndToken(frames[top].node);
			break;
		}
		case 696 :
		{

			// Left-recursive accumulation: the holder from top-1 is reused as the result and the
			// new clause at top is set on it. One object thus collects every clause in the
			// sequence.
			runner.node = frames[top-1].node;
			((TMaterializedViewProps)runner.node).setCacheClause((TOracleCacheClause)frames[top].node);

			break;
		}
		case 697 :
		{

			runner.node = frames[top-1].node;
			((TMaterializedViewProps)runner.node).setParallelClause((TOracleParallelClause)frames[top].node);

			break;
		}
		case 698 :
		{

			runner.node = frames[top-1].node;
			((TMaterializedViewProps)runner.node).setBuildClause((TOracleBuildClause)frames[top].node);

			break;
		}
		case 699 :
		{

			// Keeps the holder from top-1 and discards the last symbol's value.
			runner.node = frames[top - 1].node;

			break;
		}
		case 700 :
		{

			runner.setFrame(frames[top]);

			break;
		}
		case 701 :
		{

			// Missing optional clause yields null.
			runner.node = null;

			break;
		}
		case 702 :
		{

			// Cache clause built from a single keyword token; the token passed to the factory
			// keeps which keyword was written.
			runner.node = nf.createNode(ENodeType.T_OracleCacheClause.getId(), frames[top].token);

			runner.node.setStartToken(frames[top].token);
			runner.node.setEndToken(frames[top].token);
			break;
		}
		case 703 :
		{

			runner.node = nf.createNode(ENodeType.T_OracleCacheClause.getId(), frames[top].token);

			runner.node.setStartToken(frames[top].token);
			runner.node.setEndToken(frames[top].token);
			break;
		}
		case 704 :
		{

			runner.setFrame(frames[top]);

			break;
		}
		case 705 :
		{

			runner.node = null;

			break;
		}
		case 706 :
		{

			// The build type is fixed by which rule matched, not read from a token; the two tokens
			// only give the span.
			runner.node = nf.createNode(ENodeType.T_OracleBuildClause.getId(), EOracleBuildType.obtImmediate);

			runner.node.setStartToken(frames[top-1].token);
			runner.node.setEndToken(frames[top].token);
			break;
		}
		case 707 :
		{

			runner.node = nf.createNode(ENodeType.T_OracleBuildClause.getId(), EOracleBuildType.obtDeferred);

			runner.node.setStartToken(frames[top-1].token);
			runner.node.setEndToken(frames[top].token);
			break;
		}
		case 708 :
		{

			// Two-token form with no arguments: only the span is recorded.
			runner.node = nf.createNode(ENodeType.T_OracleUsingIndex.getId());

			runner.node.setStartToken(frames[top-1].token);
			runner.node.setEndToken(frames[top].token);
			break;
		}
		case 709 :
		{

			// The clause's content is the node at top, and the span starts two slots earlier at
			// the first keyword.
			runner.node = nf.createNode(ENodeType.T_OracleUsingIndex.getId(), frames[top].node);

			runner.node.setStartToken(frames[top-2].token);
			runner.node.setEndToken(frames[top].node);
			break;
		}
		case 710 :
		{

			// Five-symbol form with two payload nodes, at top-2 and top; the tokens between them
			// are not stored.
			runner.node = nf.createNode(ENodeType.T_OracleUsingIndex.getId(), frames[top-2].node, frames[top].node);

			runner.node.setStartToken(frames[top-4].token);
			runner.node.setEndToken(frames[top].node);
			break;
		}
		case 711 :
		{

			runner.node = nf.createNode(ENodeType.T_OracleUsingIndex.getId(), frames[top].node);

			runner.node.setStartToken(frames[top-3].token);
			runner.node.setEndToken(frames[top].node);
			break;
		}
		case 712 :
		{

			// Three-token form with no payload, so only start and end are kept.
			runner.node = nf.createNode(ENodeType.T_OracleUsingIndex.getId());

			runner.node.setStartToken(frames[top-2].token);
			runner.node.setEndToken(frames[top].token);
			break;
		}
		case 713 :
		{

			runner.node = null;

			break;
		}
		case 714 :
		{

			runner.setFrame(frames[top]);

			break;
		}
		case 715 :
		{

			runner.node = null;

			break;
		}
		case 716 :
		{

			// Refresh clause without options, spanning its two tokens.
			runner.node = nf.createNode(ENodeType.T_OracleCreateMvRefresh.getId());

			runner.node.setStartToken(frames[top-1].token);
			runner.node.setEndToken(frames[top].token);
			break;
		}
		case 717 :
		{

			// The option list at top goes into the node; the span starts at the keyword before it
			// and ends at the list node.
			runner.node = nf.createNode(ENodeType.T_OracleCreateMvRefresh.getId(), frames[top].node);

			runner.node.setStartToken(frames[top-1].token);
			runner.node.setEndToken(frames[top].node);
			break;
		}
		case 718 :
		{

			// First refresh option starts a TPTNodeList. Unlike the TDummyList rules, the list is
			// returned through runner.node, not runner.list.
			runner.node = nf.createPTNodeList((TOracleCreateMvRefreshOption)frames[top].node);

			break;
		}
		case 719 :
		{

			((TPTNodeList)frames[top-1].node).addNode((TOracleCreateMvRefreshOption)frames[top].node);

			// Appends in place and passes the same list object up, so options keep their written
			// order.
			runner.node = frames[top-1].node;

			break;
		}
		case 720 :
		{

			// Each option kind is fixed by the rule; single-keyword forms use frames[top] for both
			// ends.
			runner.node = nf.createNode(ENodeType.T_OracleCreateMvRefreshOption.getId(), EMvRefreshType.mrtRefreshFast);

			runner.node.setStartToken(frames[top].token);
			runner.node.setEndToken(frames[top].token);
			break;
		}
		case 721 :
		{

			runner.node = nf.createNode(ENodeType.T_OracleCreateMvRefreshOption.getId(), EMvRefreshType.mrtRefreshComplete);

			runner.node.setStartToken(frames[top].token);
			runner.node.setEndToken(frames[top].token);
			break;
		}
		case 722 :
		{

			runner.node = nf.createNode(ENodeType.T_OracleCreateMvRefreshOption.getId(), EMvRefreshType.mrtRefreshForce);

			runner.node.setStartToken(frames[top].token);
			runner.node.setEndToken(frames[top].token);
			break;
		}
		case 723 :
		{

			runner.node = nf.createNode(ENodeType.T_OracleCreateMvRefreshOption.getId(), EMvRefreshType.mrtRefreshOnDemand);

			// The span ends at a list value (frames[top].list), so the list must be non-null for
			// its end to be known.
			runner.node.setStartToken(frames[top-1].token);
			runner.node.setEndToken(frames[top].token);
			break;
		}
		case 724 :
		{

			runner.node = nf.createNode(ENodeType.T_OracleCreateMvRefreshOption.getId(), EMvRefreshType.mrtRefreshOnCommit);

			runner.node.setStartToken(frames[top-1].token);
			runner.node.setEndToken(frames[top].token);
			break;
		}
		case 725 :
		{

			runner.node = nf.createNode(ENodeType.T_OracleCreateMvRefreshOption.getId(), EMvRefreshType.mrtRefreshStartWith);

			runner.node.setStartToken(frames[top-2].token);
			runner.node.setEndToken(frames[top].node);
			break;
		}
		case 726 :
		{

			runner.node = nf.createNode(ENodeType.T_OracleCreateMvRefreshOption.getId(), EMvRefreshType.mrtRefreshNext);

			runner.node.setStartToken(frames[top-1].token);
			runner.node.setEndToken(frames[top].node);
			break;
		}
		case 727 :
		{

			runner.node = nf.createNode(ENodeType.T_OracleCreateMvRefreshOption.getId(), EMvRefreshType.mrtRefreshWithPrimaryKey);

			runner.node.setStartToken(frames[top-2].token);
			runner.node.setEndToken(frames[top].token);
			break;
		}
		case 728 :
		{

			runner.node = nf.createNode(ENodeType.T_OracleCreateMvRefreshOption.getId(), EMvRefreshType.mrtRefreshWithRowid);

			runner.node.setStartToken(frames[top-1].token);
			runner.node.setEndToken(frames[top].token);
			break;
		}
		case 729 :
		{

			runner.node = nf.createNode(ENodeType.T_OracleCreateMvRefreshOption.getId(), EMvRefreshType.mrtRefreshUsing);

			runner.node.setStartToken(frames[top].node);
			runner.node.setEndToken(frames[top].node);
			break;
		}
		case 730 :
		{

			runner.node = nf.createNode(ENodeType.T_Dummy.getId(), frames[top-1].token);

			runner.node.setStartToken(frames[top-1].token);
			runner.node.setEndToken(frames[top].list);
			break;
		}
		case 731 :
		{

			// Same left-recursive pattern as the earlier TDummyList: create on the first item,
			// append on each later one.
			runner.list = (TDummyList)nf.createNode(ENodeType.T_DummyList.getId(), (TDummy)frames[top].node);

			break;
		}
		case 732 :
		{

			((TDummyList)frames[top-1].list).addDummyItem((TDummy)frames[top].node);

			runner.list = frames[top-1].list;

			break;
		}
		case 733 :
		{

			// Three-token rule spanning top-2 to top; the node records only the first token.
			runner.node = nf.createNode(ENodeType.T_Dummy.getId(), frames[top-2].token);

			runner.node.setStartToken(frames[top-2].token);
			runner.node.setEndToken(frames[top].token);
			break;
		}
		case 734 :
		{

			runner.node = nf.createNode(ENodeType.T_Dummy.getId(), frames[top-3].token);

			runner.node.setStartToken(frames[top-3].token);
			runner.node.setEndToken(frames[top].token);
			break;
		}
		case 735 :
		{

			runner.node = nf.createNode(ENodeType.T_Dummy.getId(), frames[top-3].token);

			runner.node.setStartToken(frames[top-3].token);
			runner.node.setEndToken(frames[top].token);
			break;
		}
		case 736 :
		{

			runner.node = nf.createNode(ENodeType.T_Dummy.getId(), frames[top - 2].token);

			runner.node.setStartToken(frames[top - 2].token);
			runner.node.setEndToken(frames[top].token);
			break;
		}
		case 737 :
		{

			runner.node = nf.createNode(ENodeType.T_Dummy.getId(), frames[top-3].token);

			runner.node.setStartToken(frames[top-3].token);
			runner.node.setEndToken(frames[top].token);
			break;
		}
		case 738 :
		{

			runner.node = nf.createNode(ENodeType.T_Dummy.getId(), frames[top-3].token);

			runner.node.setStartToken(frames[top-3].token);
			runner.node.setEndToken(frames[top].token);
			break;
		}
		case 739 :
		{

			runner.node = nf.createNode(ENodeType.T_Dummy.getId(), frames[top-1].token);

			runner.node.setStartToken(frames[top-1].token);
			runner.node.setEndToken(frames[top].token);
			break;
		}
		case 740 :
		{

			runner.node = nf.createNode(ENodeType.T_Dummy.getId(), frames[top-1].token);

			runner.node.setStartToken(frames[top-1].token);
			runner.node.setEndToken(frames[top].token);
			break;
		}
		case 741 :
		{

			runner.node = nf.createNode(ENodeType.T_Dummy.getId(), frames[top-1].token);

			runner.node.setStartToken(frames[top-1].token);
			runner.node.setEndToken(frames[top].token);
			break;
		}
		case 742 :
		{

			runner.node = null;

			break;
		}
		case 743 :
		{

			runner.node = nf.createNode(ENodeType.T_Dummy.getId(), frames[top-2].token);

			runner.node.setStartToken(frames[top-2].token);
			runner.node.setEndToken(frames[top].token);
			break;
		}
		case 744 :
		{

			runner.node = null;

			break;
		}
		case 745 :
		{

			// Ten-symbol view statement: the two main nodes at top-5 and top-1 go to the factory,
			// the token at top-8 is stored as a marker, and the alias clause at top-4 and the
			// restriction clause at top may be null.
			runner.node = nf.createNode(ENodeType.T_CreateViewSqlNode.getId(), frames[top-5].node, frames[top-1].node);
			((TCreateViewSqlNode)runner.node).setStForce(frames[top-8].token);
			((TCreateViewSqlNode)runner.node).setViewAliasClause((TViewAliasClause)frames[top-4].node);
			((TCreateViewSqlNode)runner.node).setRestrictionClause((TRestrictionClause)frames[top].node);

			// The span starts at top-9, the first symbol of this rule. The end is set from the
			// node at top-1 and then from the node at top.
			runner.node.setStartToken(frames[top-9].token);
			runner.node.setEndToken(frames[top-1].node);
			runner.node.setEndToken(frames[top].node);
			break;
		}
		case 746 :
		{

			// Twelve-symbol variant that also records the token at top-9 as a second marker.
			// Payload offsets are the same as the previous rule, so only the start moves, to
			// top-11.
			runner.node = nf.createNode(ENodeType.T_CreateViewSqlNode.getId(), frames[top-5].node, frames[top-1].node);
			((TCreateViewSqlNode)runner.node).setStReplace(frames[top-9].token);
			((TCreateViewSqlNode)runner.node).setStForce(frames[top-8].token);
			((TCreateViewSqlNode)runner.node).setViewAliasClause((TViewAliasClause)frames[top-4].node);
			((TCreateViewSqlNode)runner.node).setRestrictionClause((TRestrictionClause)frames[top].node);

			runner.node.setStartToken(frames[top-11].token);
			runner.node.setEndToken(frames[top-1].node);
			runner.node.setEndToken(frames[top].node);
			break;
		}
		case 747 :
		{

			runner.node = nf.createNode(ENodeType.T_Dummy.getId(), frames[top-1].token);

			runner.node.setStartToken(frames[top-1].token);
			runner.node.setEndToken(frames[top].token);
			break;
		}
		case 748 :
		{

			runner.node = null;

			break;
		}
		case 749 :
		{

			runner.node = null;

			break;
		}
		case 750 :
		{

			runner.node = null;

			break;
		}
		case 751 :
		{

			runner.node = null;

			break;
		}
		case 752 :
		{

			runner.node = null;

			break;
		}
		case 753 :
		{

			runner.node = null;

			break;
		}
		case 754 :
		{

			// Besides returning null, this rule switches the parser into state 341 through
			// enterState.
			runner.node = null;
			enterState(341);

			break;
		}
		case 755 :
		{

			runner.setFrame(frames[top]);

			break;
		}
		case 756 :
		{

			runner.setFrame(frames[top]);

			break;
		}
		case 757 :
		{

			runner.setFrame(frames[top]);

			break;
		}
		case 758 :
		{

			runner.node = null;

			break;
		}
		case 759 :
		{

			runner.setFrame(frames[top]);

			break;
		}
		case 760 :
		{

			runner.node = null;

			break;
		}
		case 761 :
		{

			// Alias clause: the item list sits between the opening token at top-2 and the closing
			// token at top.
			runner.node = nf.createNode(ENodeType.T_ViewAliasClause.getId(), frames[top - 1].list);

			runner.node.setStartToken(frames[top-2].token);
			runner.node.setEndToken(frames[top].token);
			break;
		}
		case 762 :
		{

			// First alias item starts the list; the list is passed on in runner.list.
			runner.list = (TViewAliasItemList)nf.createNode(ENodeType.T_ViewAliasItemList.getId(), (TViewAliasItem)frames[top].node);

			break;
		}
		case 763 :
		{

			((TViewAliasItemList)frames[top-2].list).addViewAliasItem((TViewAliasItem)frames[top].node);

			runner.list = frames[top-2].list;

			break;
		}
		case 764 :
		{

			// Name-only alias item: the name is built from the token at top-1, and the second
			// factory argument is null because there is no further content.
			runner.node = nf.createNode(ENodeType.T_ViewAliasItem.getId(), nf.createObjectName(null, null, frames[top-1].token), null);

			runner.node.setStartToken(frames[top-1].token);
			runner.node.setEndToken(frames[top-1].token);
			// The end is set first to the name token and then to the last token, so the span
			// covers both symbols.
			runner.node.setEndToken(frames[top].token);
			break;
		}
		case 765 :
		{

			// Alias item with a name and a list: the name comes from top-2 and the list at top
			// ends the span.
			runner.node = nf.createNode(ENodeType.T_ViewAliasItem.getId(), nf.createObjectName(null, null, frames[top-2].token), frames[top].list);

			runner.node.setStartToken(frames[top-2].token);
			runner.node.setEndToken(frames[top].list);
			break;
		}
		case 766 :
		{

			// Item with no name: only the node at top is stored, and it also supplies the span.
			runner.node = nf.createNode(ENodeType.T_ViewAliasItem.getId(), null, frames[top].node);

			runner.node.setStartToken(frames[top].node);
			runner.node.setEndToken(frames[top].node);
			break;
		}
		case 767 :
		{

			runner.setFrame(frames[top]);

			break;
		}
		case 768 :
		{

			runner.setFrame(frames[top]);

			break;
		}
		case 769 :
		{

			// Absent optional keyword: the token is cleared, not the node, because consumers read
			// this value as a token.
			runner.token = null;

			break;
		}
		case 770 :
		{

			runner.setFrame(frames[top]);

			break;
		}
		case 771 :
		{

			runner.node = null;

			break;
		}
		case 772 :
		{

			runner.setFrame(frames[top]);

			break;
		}
		case 773 :
		{

			// Restriction kind is chosen by the rule; the short form spans three tokens.
			runner.node = nf.createNode(ENodeType.T_RestrictionClause.getId(), ERestrictionType.withReadOnly);

			runner.node.setStartToken(frames[top-2].token);
			runner.node.setEndToken(frames[top].token);
			break;
		}
		case 774 :
		{

			// Same kind plus a name object at top, which must be a TObjectName. The span grows to
			// five symbols, from top-4.
			runner.node = nf.createNode(ENodeType.T_RestrictionClause.getId(), ERestrictionType.withReadOnly, (TObjectName)frames[top].node);

			runner.node.setStartToken(frames[top-4].token);
			runner.node.setEndToken(frames[top].node);
			break;
		}
		case 775 :
		{

			runner.node = nf.createNode(ENodeType.T_RestrictionClause.getId(), ERestrictionType.withCheckOption);

			runner.node.setStartToken(frames[top-2].token);
			runner.node.setEndToken(frames[top].token);
			break;
		}
		case 776 :
		{

			// Check-option variant with a name, matching the read-only form above: five symbols
			// with the name last.
			runner.node = nf.createNode(ENodeType.T_RestrictionClause.getId(), ERestrictionType.withCheckOption, (TObjectName)frames[top].node);

			runner.node.setStartToken(frames[top-4].token);
			runner.node.setEndToken(frames[top].node);
			break;
		}
		case 777 :
		{

			runner.setFrame(frames[top]);

			break;
		}
		case 778 :
		{

			runner.setFrame(frames[top]);

			break;
		}
		case 779 :
		{

			runner.token = null;

			break;
		}
		case 780 :
		{

			runner.setFrame(frames[top]);

			break;
		}
		case 781 :
		{

			// Passes up the value of the first of two symbols and drops the last one.
			runner.setFrame(frames[top-1]);

			break;
		}
		case 782 :
		{

			runner.setFrame(frames[top]);

			break;
		}
		case 783 :
		{

			runner.setFrame(frames[top]);

			break;
		}
		case 784 :
		{

			runner.node = null;

			break;
		}
		case 785 :
		{

			// The dropped object's node is the last symbol; the span starts two slots back at the
			// first keyword.
			runner.node = nf.createNode(ENodeType.T_DropTableSqlNode.getId(), frames[top].node);

			runner.node.setStartToken(frames[top-2].token);
			runner.node.setEndToken(frames[top].node);
			break;
		}
		case 786 :
		{

			// Five-symbol form: the object node sits at top-2 and two trailing tokens follow it,
			// so the span ends at the token at top, not at the node.
			runner.node = nf.createNode(ENodeType.T_DropTableSqlNode.getId(), frames[top - 2].node);

			runner.node.setStartToken(frames[top - 4].token);
			runner.node.setEndToken(frames[top].token);
			break;
		}

		}
	}

}
