/*
 * Turns each reduced grammar rule of a SQL parser into a parse-tree value: the rule number picks a
 * case, which reads the rule's symbols from the shared frames stack at fixed offsets from top and
 * leaves the result in runner. Most cases pass one symbol's value up, clear runner's token or node
 * for an empty part, or build a node through the factory nf and record its first and last token.
 * Lists grow left-recursively: one rule creates a list from the first item, and a sibling rule
 * appends to the list two frames down. The method must run while the rule's symbols are still on
 * frames, before they are popped.
 */
package evriro.gsqlparser;

import evriro.gsqlparser.nodes.ENodeType;
import evriro.gsqlparser.nodes.TBlockSqlNode;
import evriro.gsqlparser.nodes.TCreateFunctionSqlNode;
import evriro.gsqlparser.nodes.TCreateProcedureSqlNode;
import evriro.gsqlparser.nodes.TCreateTriggerSqlNode;
import evriro.gsqlparser.nodes.TDeclareSqlNode;
import evriro.gsqlparser.nodes.TDeclareVariable;
import evriro.gsqlparser.nodes.TDeclareVariableList;
import evriro.gsqlparser.nodes.TDummy;
import evriro.gsqlparser.nodes.TDummyList;
import evriro.gsqlparser.nodes.TExpression;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TPTNodeList;
import evriro.gsqlparser.nodes.TParameterDeclaration;
import evriro.gsqlparser.nodes.TParameterDeclarationList;
import evriro.gsqlparser.nodes.TStatementListSqlNode;
import evriro.gsqlparser.nodes.TTypeName;
import evriro.gsqlparser.nodes.mssql.TProcedureOption;

class ReduceActions extends TCustomParser {

	// Semantic actions for grammar rules 643 to 804: runner receives the reduced value,
	// frames[top] is the rightmost symbol of the rule being reduced.
	private void applyReductions643To804(int rule) {
		// Each case reads the rule's symbols at fixed offsets below top, where an offset of k
		// means the symbol k places left of the rightmost. A case that takes its start token from
		// frames[top-3] therefore reduces a rule of at least four symbols. Cases that only call
		// runner.accept or assign runner pass a child value through; cases that call nf build a
		// node and stamp its token span.
		switch (rule) {
			// Rules 643 to 645 hand the rightmost frame to runner.accept unchanged, so the reduced
			// symbol takes its value from that frame.
			case 643:
				runner.accept(frames[top]);
				return;
			case 644:
				runner.accept(frames[top]);
				return;
			case 645:
				runner.accept(frames[top]);
				return;
			case 646:
				// The list at frames[top-1] becomes the node's child, and the span runs from the
				// first of the four symbols to the last token.
				runner.node = nf.createNode(ENodeType.T_DropViewSqlNode.getId(), frames[top-1].list);
				runner.node.setStartToken(frames[top-3].token);
				runner.node.setEndToken(frames[top-1].list);
				runner.node.setEndToken(frames[top].token);
				return;
			case 647:
				// The node wraps the rightmost node, and its span starts two symbols earlier, at
				// frames[top-2].
				runner.node = nf.createNode(ENodeType.T_TruncateTableSqlNode.getId(), frames[top].node);
				runner.node.setStartToken(frames[top-2].token);
				runner.node.setEndToken(frames[top].node);
				return;
			case 648:
				runner.accept(frames[top]);
				return;
			case 649:
				runner.accept(frames[top]);
				return;
			case 650:
				runner.accept(frames[top]);
				return;
			case 651:
				runner.accept(frames[top]);
				return;
			case 652:
				runner.accept(frames[top]);
				return;
			case 653:
				// This is an empty alternative: clearing runner.token means the reduced symbol
				// carries no token.
				runner.token = null;
				return;
			case 654:
				runner.accept(frames[top]);
				return;
			case 655:
				runner.accept(frames[top]);
				return;
			case 656:
				runner.token = null;
				return;
			case 657:
				runner.accept(frames[top]);
				return;
			case 658:
				runner.accept(frames[top]);
				return;
			case 659:
				runner.accept(frames[top]);
				return;
			case 660:
				runner.accept(frames[top]);
				return;
			case 661:
				runner.token = null;
				return;
			case 662:
				runner.accept(frames[top]);
				return;
			case 663:
				runner.accept(frames[top]);
				return;
			case 664:
				runner.accept(frames[top]);
				return;
			case 665:
				runner.token = null;
				return;
			case 666:
				runner.accept(frames[top]);
				return;
			case 667:
				runner.token = null;
				return;
			case 668:
				runner.accept(frames[top]);
				return;
			case 669:
				runner.token = null;
				return;
			case 670:
				// Builds a name node from one token passed as the third argument of
				// createObjectName; rules 683, 684, 686 and 688 pass it as the second argument
				// instead.
				runner.node = nf.createObjectName(null, null, frames[top].token);
				return;
			case 671:
				runner.node = nf.createObjectName(null, null, frames[top].token);
				return;
			case 672:
				// An absent optional part is represented by a null node, not by an empty one.
				runner.node = null;
				return;
			case 673:
				runner.accept(frames[top]);
				return;
			case 674:
				runner.accept(frames[top]);
				return;
			case 675:
				// A placeholder node with no child records only the span of the three symbols from
				// frames[top-2] to frames[top].
				runner.node = nf.createNode(ENodeType.T_Dummy.getId());
				runner.node.setStartToken(frames[top-2].token);
				runner.node.setEndToken(frames[top].token);
				return;
			case 676:
				runner.node = null;
				return;
			case 677:
				runner.accept(frames[top]);
				return;
			case 678:
				runner.accept(frames[top]);
				return;
			case 679:
				runner.accept(frames[top]);
				return;
			case 680:
				runner.accept(frames[top]);
				return;
			case 681:
				runner.accept(frames[top]);
				return;
			case 682:
				runner.token = null;
				return;
			case 683:
				runner.node = nf.createObjectName(null, frames[top].token, null);
				return;
			case 684:
				runner.node = nf.createObjectName(null, frames[top].token, null);
				return;
			case 685:
				runner.node = nf.createObjectName(null, null, frames[top].token);
				((TObjectName)runner.node).setObjectType(23);
				return;
			case 686:
				runner.node = nf.createObjectName(null, frames[top].token, null);
				return;
			case 687:
				runner.node = nf.createObjectName(null, null, frames[top].token);
				((TObjectName)runner.node).setObjectType(23);
				return;
			case 688:
				runner.node = nf.createObjectName(null, frames[top].token, null);
				return;
			case 689:
				((TDeclareVariableList)(frames[top-4].node)).setTypeAndDefaultValueOfEachVariable((TTypeName)frames[top-2].node, (TExpression)frames[top].node);
				runner.node = nf.createNode(ENodeType.T_DeclareSqlNode.getId(), null,frames[top-4].node);
				runner.node.setStartToken(frames[top-5].token);
				runner.node.setEndToken(frames[top-2].node);
				runner.node.setEndToken(frames[top-1].node);
				runner.node.setEndToken(frames[top].node);
				return;
			case 690:
				// Same six-symbol shape as 689, but the first argument is EDeclareType.tableType
				// instead of null, and no type or default is applied to the list.
				runner.node = nf.createNode(ENodeType.T_DeclareSqlNode.getId(), EDeclareType.tableType, frames[top-4].node);
				runner.node.setStartToken(frames[top-5].token);
				runner.node.setEndToken(frames[top].token);
				return;
			case 691:
				// In this two-node form, frames[top-2] and frames[top] become the factory's
				// arguments across five symbols; 692 makes the same call with the first node at
				// top-5 in an eight-symbol rule.
				runner.node = nf.createNode(ENodeType.T_DeclareSqlNode.getId(), frames[top-2].node, frames[top].node);
				runner.node.setStartToken(frames[top-4].token);
				runner.node.setEndToken(frames[top].node);
				return;
			case 692:
				runner.node = nf.createNode(ENodeType.T_DeclareSqlNode.getId(), frames[top-5].node, frames[top].node);
				runner.node.setStartToken(frames[top-7].token);
				runner.node.setEndToken(frames[top].node);
				return;
			case 693:
				// The node at frames[top-1] is the only child, with null as the second argument,
				// and the declare type is set to conditions after creation; 694 does the same with
				// the node five symbols back.
				runner.node = nf.createNode(ENodeType.T_DeclareSqlNode.getId(), frames[top-1].node, null);
				((TDeclareSqlNode)runner.node).setDeclareType(EDeclareType.conditions);
				runner.node.setStartToken(frames[top-2].token);
				runner.node.setEndToken(frames[top].token);
				return;
			case 694:
				runner.node = nf.createNode(ENodeType.T_DeclareSqlNode.getId(), frames[top-4].node, null);
				((TDeclareSqlNode)runner.node).setDeclareType(EDeclareType.conditions);
				runner.node.setStartToken(frames[top-5].token);
				runner.node.setEndToken(frames[top].token);
				return;
			case 695:
				// No child node is passed. Only EDeclareType.handlers and the span from
				// frames[top-5] to the rightmost node are kept, so the symbols between them are
				// not stored on this node.
				runner.node = nf.createNode(ENodeType.T_DeclareSqlNode.getId(), EDeclareType.handlers, null);
				runner.node.setStartToken(frames[top-5].token);
				runner.node.setEndToken(frames[top].node);
				return;
			case 696:
				// Starts a list from its first item; rule 697 then appends each further item.
				runner.node = (TDummyList)nf.createNode(ENodeType.T_DummyList.getId(), ((TDummy)frames[top].node));
				return;
			case 697:
				((TDummyList)frames[top-2].node).addDummyItem(((TDummy)frames[top].node));
				runner.node = frames[top-2].node ;
				return;
			case 698:
				// In this one-token placeholder, start and end are both the rightmost token; 699,
				// 701 and 804 do the same.
				runner.node = nf.createNode(ENodeType.T_Dummy.getId());
				runner.node.setStartToken(frames[top].token);
				runner.node.setEndToken(frames[top].token);
				return;
			case 699:
				runner.node = nf.createNode(ENodeType.T_Dummy.getId());
				runner.node.setStartToken(frames[top].token);
				runner.node.setEndToken(frames[top].token);
				return;
			case 700:
				runner.node = nf.createNode(ENodeType.T_Dummy.getId());
				// Two-token placeholder spanning frames[top-1] to frames[top].
				runner.node.setStartToken(frames[top-1].token);
				runner.node.setEndToken(frames[top].token);
				return;
			case 701:
				runner.node = nf.createNode(ENodeType.T_Dummy.getId());
				runner.node.setStartToken(frames[top].token);
				runner.node.setEndToken(frames[top].token);
				return;
			case 702:
				runner.node = nf.createNode(ENodeType.T_Dummy.getId());
				// Uses the node overloads of setStartToken and setEndToken, so the span comes from
				// the child node rather than from a token.
				runner.node.setStartToken(frames[top].node);
				runner.node.setEndToken(frames[top].node);
				return;
			case 703:
				runner.accept(frames[top]);
				return;
			case 704:
				runner.accept(frames[top]);
				return;
			case 705:
				runner.accept(frames[top]);
				return;
			case 706:
				// Leaves runner untouched, so the rule's value is whatever runner already holds;
				// 723, 725, 728, 732, 734, 750, 752 and 755 behave the same way.
				return;
			case 707:
				// Passes the rightmost node through by plain assignment; only runner.node is
				// written here.
				runner.node = frames[top].node;
				return;
			case 708:
				runner.node = frames[top].node;
				return;
			case 709:
				runner.node = null;
				return;
			case 710:
				// Starts a declared-variable list from one variable; 711 appends a variable after
				// a separator and returns the same list.
				runner.node = (TDeclareVariableList)(nf.createNode(ENodeType.T_DeclareVariableList.getId(), (TDeclareVariable)frames[top].node));
				return;
			case 711:
				((TDeclareVariableList)(frames[top-2].node)).addDeclareVariable((TDeclareVariable)frames[top].node);
				runner.node = frames[top-2].node; 
				return;
			case 712:
				// Wraps the name node in a declare variable, sets variable type 1, and spans
				// exactly that node.
				runner.node = nf.createNode(ENodeType.T_DeclareVariable.getId(), frames[top].node);
				((TDeclareVariable)runner.node).setVariableType(1);
				runner.node.setStartToken(frames[top].node);
				runner.node.setEndToken(frames[top].node);
				return;
			case 713:
				runner.accept(frames[top]);
				return;
			case 714:
				runner.accept(frames[top]);
				return;
			case 715:
				// Eleven-symbol procedure rule: the name node is at frames[top-8], the block at
				// frames[top] and the span starts at frames[top-10]. The block is cast to
				// TBlockSqlNode, so any other node type there throws ClassCastException.
				runner.node = nf.createNode(ENodeType.T_CreateProcedureSqlNode.getId(), frames[top-8].node);
				((TCreateProcedureSqlNode)runner.node).setBlcok((TBlockSqlNode)frames[top].node);
				runner.node.setStartToken(frames[top-10].token);
				runner.node.setEndToken(frames[top].node);
				return;
			case 716:
				// Adds a parameter list read from the list field of frames[top-9]. The extra
				// parameter symbols shift the name to top-11 and the start to top-13, for fourteen
				// symbols in all.
				runner.node = nf.createNode(ENodeType.T_CreateProcedureSqlNode.getId(),frames[top-11].node);
				((TCreateProcedureSqlNode)runner.node).setParameters((TParameterDeclarationList)frames[top-9].list);
				((TCreateProcedureSqlNode)runner.node).setBlcok((TBlockSqlNode)frames[top].node);
				runner.node.setStartToken(frames[top-13].token);
				runner.node.setEndToken(frames[top].node);
				return;
			case 717:
				// Keeps only the name: no parameters or block are attached, and the span ends at
				// the final token.
				runner.node = nf.createNode(ENodeType.T_CreateProcedureSqlNode.getId(), frames[top-9].node);
				runner.node.setStartToken(frames[top-11].token);
				runner.node.setEndToken(frames[top].token);
				return;
			case 718:
				// The span ends at the node three symbols before the rightmost, so the last three
				// symbols lie outside this node's token range.
				runner.node = nf.createNode(ENodeType.T_CreateProcedureSqlNode.getId(), frames[top-12].node);
				runner.node.setStartToken(frames[top-14].token);
				runner.node.setEndToken(frames[top-3].node);
				return;
			case 719:
				// Short forms 719 to 721 keep only the name, found at top-1, top-3 or top-2, and
				// end at the final token.
				runner.node = nf.createNode(ENodeType.T_CreateProcedureSqlNode.getId(), frames[top-1].node);
				runner.node.setStartToken(frames[top-3].token);
				runner.node.setEndToken(frames[top].token);
				return;
			case 720:
				runner.node = nf.createNode(ENodeType.T_CreateProcedureSqlNode.getId(), frames[top-3].node);
				runner.node.setStartToken(frames[top-5].token);
				runner.node.setEndToken(frames[top].token);
				return;
			case 721:
				runner.node = nf.createNode(ENodeType.T_CreateProcedureSqlNode.getId(), frames[top-2].node);
				runner.node.setStartToken(frames[top-4].token);
				runner.node.setEndToken(frames[top].token);
				return;
			case 722:
				// Passes a frame from inside the rule rather than its last symbol, dropping the
				// symbols after it; 724 to 731 do the same at other offsets.
				runner.accept(frames[top-1]);
				return;
			case 723:
				return;
			case 724:
				runner.accept(frames[top-2]);
				return;
			case 725:
				return;
			case 726:
				runner.accept(frames[top-2]);
				return;
			case 727:
				runner.accept(frames[top-6]);
				return;
			case 728:
				return;
			case 729:
				runner.accept(frames[top-4]);
				return;
			case 730:
				runner.accept(frames[top-3]);
				return;
			case 731:
				runner.accept(frames[top-3]);
				return;
			case 732:
				return;
			case 733:
				runner.accept(frames[top]);
				return;
			case 734:
				return;
			case 735:
				// Builds a function node from the name one symbol left of the rightmost, ending at
				// the rightmost node.
				runner.node = nf.createNode(ENodeType.T_CreateFunctionSqlNode.getId(), frames[top-1].node);
				runner.node.setStartToken(frames[top-3].token);
				runner.node.setEndToken(frames[top].node);
				return;
			case 736:
				runner.node = nf.createNode(ENodeType.T_CreateFunctionSqlNode.getId(), frames[top-2].node);
				runner.node.setStartToken(frames[top-4].token);
				runner.node.setEndToken(frames[top].token);
				return;
			case 737:
				// Fourteen-symbol function rule: the name is at top-11, the return type at top-9
				// and the block at top-1, with one more symbol after the block. For example, with
				// top = 20 the span starts at frame 7 and the name is frame 9.
				runner.node = nf.createNode(ENodeType.T_CreateFunctionSqlNode.getId(),frames[top-11].node);
				((TCreateFunctionSqlNode)runner.node).setReturnDataType((TTypeName)frames[top-9].node);
				((TCreateFunctionSqlNode)runner.node).setBlcok((TBlockSqlNode)frames[top-1].node); 
				runner.node.setStartToken(frames[top-13].token);
				runner.node.setEndToken(frames[top-1].node);
				runner.node.setEndToken(frames[top].node);
				return;
			case 738:
				// The parameter list at top-12 sits between the name and the return type. This
				// moves the name three places left to top-14 and the start to top-16, while the
				// return type stays at top-9, for seventeen symbols.
				runner.node = nf.createNode(ENodeType.T_CreateFunctionSqlNode.getId(),frames[top-14].node);
				((TCreateFunctionSqlNode)runner.node).setParameters((TParameterDeclarationList)frames[top-12].list);
				((TCreateFunctionSqlNode)runner.node).setReturnDataType((TTypeName)frames[top-9].node);
				((TCreateFunctionSqlNode)runner.node).setBlcok((TBlockSqlNode)frames[top-1].node); 
				runner.node.setStartToken(frames[top-16].token);
				runner.node.setEndToken(frames[top-1].node);
				runner.node.setEndToken(frames[top].node);
				return;
			case 739:
				runner.node = nf.createNode(ENodeType.T_CreateFunctionSqlNode.getId(), frames[top-11].node);
				((TCreateFunctionSqlNode)runner.node).setReturnTable((TDummy)frames[top-9].node);
				runner.node.setStartToken(frames[top-13].token);
				runner.node.setEndToken(frames[top-5].node);
				return;
			case 740:
				// Parameter version of 739 that also attaches the block at top-1 and ends at the
				// rightmost node.
				runner.node = nf.createNode(ENodeType.T_CreateFunctionSqlNode.getId(), frames[top-14].node);
				((TCreateFunctionSqlNode)runner.node).setParameters((TParameterDeclarationList)frames[top-12].list);
				((TCreateFunctionSqlNode)runner.node).setReturnTable((TDummy)frames[top-9].node);
				((TCreateFunctionSqlNode)runner.node).setBlcok((TBlockSqlNode)frames[top-1].node); 
				runner.node.setStartToken(frames[top-16].token);
				runner.node.setEndToken(frames[top-1].node);
				runner.node.setEndToken(frames[top].node);
				return;
			case 741:
				runner.accept(frames[top]);
				return;
			case 742:
				runner.accept(frames[top]);
				return;
			case 743:
				runner.accept(frames[top]);
				return;
			case 744:
				// Picks the frame three symbols left of the rightmost and drops the rest; 745 to
				// 748 do the same at offsets 2, 4 and 6.
				runner.accept(frames[top-3]);
				return;
			case 745:
				runner.accept(frames[top-2]);
				return;
			case 746:
				runner.accept(frames[top-4]);
				return;
			case 747:
				runner.accept(frames[top-6]);
				return;
			case 748:
				runner.accept(frames[top-6]);
				return;
			case 749:
				runner.accept(frames[top]);
				return;
			case 750:
				return;
			case 751:
				runner.accept(frames[top-1]);
				return;
			case 752:
				return;
			case 753:
				runner.accept(frames[top]);
				return;
			case 754:
				runner.accept(frames[top]);
				return;
			case 755:
				return;
			case 756:
				// Rules 756 to 759 repeat the construction of 737 to 740 with the same offsets, so
				// they build identical trees from their rules.
				runner.node = nf.createNode(ENodeType.T_CreateFunctionSqlNode.getId(),frames[top-11].node);
				((TCreateFunctionSqlNode)runner.node).setReturnDataType((TTypeName)frames[top-9].node);
				((TCreateFunctionSqlNode)runner.node).setBlcok((TBlockSqlNode)frames[top-1].node); 
				runner.node.setStartToken(frames[top-13].token);
				runner.node.setEndToken(frames[top-1].node);
				runner.node.setEndToken(frames[top].node);
				return;
			case 757:
				runner.node = nf.createNode(ENodeType.T_CreateFunctionSqlNode.getId(),frames[top-14].node);
				((TCreateFunctionSqlNode)runner.node).setParameters((TParameterDeclarationList)frames[top-12].list);
				((TCreateFunctionSqlNode)runner.node).setReturnDataType((TTypeName)frames[top-9].node);
				((TCreateFunctionSqlNode)runner.node).setBlcok((TBlockSqlNode)frames[top-1].node); 
				runner.node.setStartToken(frames[top-16].token);
				runner.node.setEndToken(frames[top-1].node);
				runner.node.setEndToken(frames[top].node);
				return;
			case 758:
				runner.node = nf.createNode(ENodeType.T_CreateFunctionSqlNode.getId(), frames[top-11].node);
				((TCreateFunctionSqlNode)runner.node).setReturnTable((TDummy)frames[top-9].node);
				runner.node.setStartToken(frames[top-13].token);
				runner.node.setEndToken(frames[top-5].node);
				return;
			case 759:
				runner.node = nf.createNode(ENodeType.T_CreateFunctionSqlNode.getId(), frames[top-14].node);
				((TCreateFunctionSqlNode)runner.node).setParameters((TParameterDeclarationList)frames[top-12].list);
				((TCreateFunctionSqlNode)runner.node).setReturnTable((TDummy)frames[top-9].node);
				((TCreateFunctionSqlNode)runner.node).setBlcok((TBlockSqlNode)frames[top-1].node); 
				runner.node.setStartToken(frames[top-16].token);
				runner.node.setEndToken(frames[top-1].node);
				runner.node.setEndToken(frames[top].node);
				return;
			case 760:
				// Variants 760 to 763 use the same offsets as 756 to 759, but attach no block and
				// end the span at the final token.
				runner.node = nf.createNode(ENodeType.T_CreateFunctionSqlNode.getId(),frames[top-11].node);
				((TCreateFunctionSqlNode)runner.node).setReturnDataType((TTypeName)frames[top-9].node);
				runner.node.setStartToken(frames[top-13].token);
				runner.node.setEndToken(frames[top].token);
				return;
			case 761:
				runner.node = nf.createNode(ENodeType.T_CreateFunctionSqlNode.getId(),frames[top-14].node);
				((TCreateFunctionSqlNode)runner.node).setParameters((TParameterDeclarationList)frames[top-12].list);
				((TCreateFunctionSqlNode)runner.node).setReturnDataType((TTypeName)frames[top-9].node);
				runner.node.setStartToken(frames[top-16].token);
				runner.node.setEndToken(frames[top].token);
				return;
			case 762:
				runner.node = nf.createNode(ENodeType.T_CreateFunctionSqlNode.getId(), frames[top-11].node);
				((TCreateFunctionSqlNode)runner.node).setReturnTable((TDummy)frames[top-9].node);
				runner.node.setStartToken(frames[top-13].token);
				runner.node.setEndToken(frames[top].token);
				return;
			case 763:
				runner.node = nf.createNode(ENodeType.T_CreateFunctionSqlNode.getId(), frames[top-14].node);
				((TCreateFunctionSqlNode)runner.node).setParameters((TParameterDeclarationList)frames[top-12].list);
				((TCreateFunctionSqlNode)runner.node).setReturnTable((TDummy)frames[top-9].node);
				runner.node.setStartToken(frames[top-16].token);
				runner.node.setEndToken(frames[top].token);
				return;
			case 764:
				runner.node = nf.createNode(ENodeType.T_Dummy.getId());
				runner.node.setStartToken(frames[top].token);
				runner.node.setEndToken(frames[top].token);
				return;
			case 765:
				// Placeholder holding the list at frames[top-1], spanning four symbols from top-3.
				runner.node = nf.createNode(ENodeType.T_Dummy.getId(), frames[top-1].list);
				runner.node.setStartToken(frames[top-3].token);
				runner.node.setEndToken(frames[top].token);
				return;
			case 766:
				// Placeholder built from a list, with its span taken from that same list.
				runner.node = nf.createNode(ENodeType.T_Dummy.getId(), frames[top].list);
				runner.node.setStartToken(frames[top].list);
				runner.node.setEndToken(frames[top].list);
				return;
			case 767:
				runner.accept(frames[top]);
				return;
			case 768:
				runner.token = null;
				return;
			case 769:
				// Starts a parameter list from one declaration, stored in runner.list rather than
				// runner.node; later rules such as 716 and 738 read it from the list field.
				runner.list = (TParameterDeclarationList)nf.createNode(ENodeType.T_ParameterDeclarationList.getId(), frames[top].node);
				return;
			case 770:
				((TParameterDeclarationList)frames[top-2].list).addParameterDeclarationItem((TParameterDeclaration)frames[top].node);
				runner.list = frames[top-2].list;
				return;
			case 771:
				// Builds a declaration from the name at top-1 and the type at top, spanning those
				// two nodes; no mode is set here.
				runner.node = nf.createNode(ENodeType.T_ParameterDeclaration.getId(),frames[top-1].node, frames[top].node);
				runner.node.setStartToken(frames[top-1].node);
				runner.node.setEndToken(frames[top].node);
				return;
			case 772:
				runner.node = nf.createNode(ENodeType.T_ParameterDeclaration.getId(),frames[top-1].node, frames[top].node);
				((TParameterDeclaration)runner.node).setMode(1);
				runner.node.setStartToken(frames[top-2].token);
				runner.node.setEndToken(frames[top].node);
				return;
			case 773:
				runner.node = nf.createNode(ENodeType.T_ParameterDeclaration.getId(),frames[top-1].node, frames[top].node);
				((TParameterDeclaration)runner.node).setMode(2);
				runner.node.setStartToken(frames[top-2].token);
				runner.node.setEndToken(frames[top].node);
				return;
			case 774:
				runner.node = nf.createNode(ENodeType.T_ParameterDeclaration.getId(),frames[top-1].node, frames[top].node);
				((TParameterDeclaration)runner.node).setMode(3);
				runner.node.setStartToken(frames[top-2].token);
				runner.node.setEndToken(frames[top].node);
				return;
			case 775:
				// Name built from the token in the third position, as in 670 and 671.
				runner.node = nf.createObjectName(null,null,frames[top].token);
				return;
			case 776:
				// Placeholder wrapping the node that sits between two enclosing tokens.
				runner.node = nf.createNode(ENodeType.T_Dummy.getId(), frames[top-1].node);
				runner.node.setStartToken(frames[top-2].token);
				runner.node.setEndToken(frames[top].token);
				return;
			case 777:
				runner.node = null;
				return;
			case 778:
				runner.node = frames[top].node;
				return;
			case 779:
				runner.node = null;
				return;
			case 780:
				((TPTNodeList)(frames[top-2].node)).addNode((TProcedureOption)(frames[top].node));
				runner.node = frames[top-2].node;
				return;
			case 781:
				runner.node = nf.createPTNodeList((TProcedureOption)(frames[top].node));
				return;
			case 782:
				runner.node = nf.createNode(ENodeType.T_ProcedureOption.getId());
				((TProcedureOption)runner.node).setOptionType(EProcedureOptionType.potRecompile);
				runner.node.setStartToken(frames[top].token);
				runner.node.setEndToken(frames[top].token);
				return;
			case 783:
				runner.node = nf.createNode(ENodeType.T_ProcedureOption.getId());
				((TProcedureOption)runner.node).setOptionType(EProcedureOptionType.potEncryption);
				runner.node.setStartToken(frames[top].token);
				runner.node.setEndToken(frames[top].token);
				return;
			case 784:
				runner.node = nf.createNode(ENodeType.T_ProcedureOption.getId());
				((TProcedureOption)runner.node).setOptionType(EProcedureOptionType.potSchemaBinding);
				runner.node.setStartToken(frames[top].token);
				runner.node.setEndToken(frames[top].token);
				return;
			case 785:
				// Here the option type goes to the factory instead of being set afterwards; the
				// span covers five symbols, and four in 786.
				runner.node = nf.createNode(ENodeType.T_ProcedureOption.getId(),EProcedureOptionType.potReturnsNullOnNullInput);
				runner.node.setStartToken(frames[top-4].token);
				runner.node.setEndToken(frames[top].token);
				return;
			case 786:
				runner.node = nf.createNode(ENodeType.T_ProcedureOption.getId(),EProcedureOptionType.potCalledOnNullInput);
				runner.node.setStartToken(frames[top-3].token);
				runner.node.setEndToken(frames[top].token);
				return;
			case 787:
				runner.node = nf.createNode(ENodeType.T_Dummy.getId());
				runner.node.setStartToken(frames[top-1].token);
				runner.node.setEndToken(frames[top].token);
				return;
			case 788:
				runner.node = null;
				return;
			case 789:
				// Thirteen-symbol trigger rule, whose factory call takes the nodes at top-10 and
				// top-6.
				runner.node = nf.createNode(ENodeType.T_CreateTriggerSqlNode.getId(), frames[top-10].node, frames[top-6].node);
				((TCreateTriggerSqlNode)runner.node).setAlterTrigger(frames[top-12].token.tokencode == 426);
				((TCreateTriggerSqlNode)runner.node).setFireMode(((TDummy)frames[top-9].node).int1);
				((TCreateTriggerSqlNode)runner.node).setDmlTpyes(((TDummyList)frames[top-8].list));
				((TCreateTriggerSqlNode)runner.node).setStmts(((TStatementListSqlNode)frames[top-1].list));
				runner.node.setStartToken(frames[top-12].token);
				runner.node.setEndToken(frames[top].token);
				return;
			case 790:
				runner.accept(frames[top-1]);
				return;
			case 791:
				runner.accept(frames[top-1]);
				return;
			case 792:
				runner.node = null;
				return;
			case 793:
				// Placeholder created with the token at top-2, which also starts its span; 794 is
				// identical.
				runner.node = nf.createNode(ENodeType.T_Dummy.getId(), frames[top-2].token);
				runner.node.setStartToken(frames[top-2].token);
				runner.node.setEndToken(frames[top].token);
				return;
			case 794:
				runner.node = nf.createNode(ENodeType.T_Dummy.getId(), frames[top-2].token);
				runner.node.setStartToken(frames[top-2].token);
				runner.node.setEndToken(frames[top].token);
				return;
			case 795:
				runner.node = null;
				return;
			case 796:
				// Span runs from the token at top-1 to the rightmost node.
				runner.node = nf.createNode(ENodeType.T_Dummy.getId());
				runner.node.setStartToken(frames[top-1].token);
				runner.node.setEndToken(frames[top].node);
				return;
			case 797:
				runner.node = null;
				return;
			case 798:
				((TDummyList)frames[top-2].node).addDummyItem(((TDummy)frames[top].node));
				runner.node = frames[top-2].node ;
				return;
			case 799:
				runner.node = (TDummyList)(nf.createNode(ENodeType.T_DummyList.getId(), (TDummy)frames[top].node));
				return;
			case 800:
				runner.accept(frames[top]);
				return;
			case 801:
				runner.accept(frames[top]);
				return;
			case 802:
				runner.node = nf.createNode(ENodeType.T_Dummy.getId());
				// The four-symbol placeholders 802 and 803 record only their span.
				runner.node.setStartToken(frames[top-3].token);
				runner.node.setEndToken(frames[top].token);
				return;
			case 803:
				runner.node = nf.createNode(ENodeType.T_Dummy.getId());
				runner.node.setStartToken(frames[top-3].token);
				runner.node.setEndToken(frames[top].token);
				return;
			case 804:
				runner.node = nf.createNode(ENodeType.T_Dummy.getId());
				runner.node.setStartToken(frames[top].token);
				runner.node.setEndToken(frames[top].token);
				// Ends with break rather than return, which has the same effect because this is
				// the last case.
				break;
			// A rule number outside this range does nothing and leaves runner as it was.
			default:
				break;
		}
	}
}
