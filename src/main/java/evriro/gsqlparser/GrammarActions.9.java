/*
 * Builds parse-tree nodes when the parser reduces by one of the rule ids this switch handles. Each
 * case reads the right-hand-side symbols from frames, where frames[top] is the last symbol and
 * frames[top - k] lies k symbols before it, and writes the result for the left-hand side into
 * runner. Nodes come from the factory nf, typed by an ENodeType id and, for alter-table options,
 * an EAlterTableOptionType, and most get start and end tokens spanning the matched symbols. Other
 * cases forward the top frame or yield null, and list rules grow one list object across successive
 * reductions. runner, frames, top, nf and list are not declared here, so they come from
 * TCustomParser or above.
 */
package evriro.gsqlparser;

import evriro.gsqlparser.nodes.ENodeType;
import evriro.gsqlparser.nodes.TAlterTableOption;
import evriro.gsqlparser.nodes.TAlterTableOptionList;
import evriro.gsqlparser.nodes.TConstraint;
import evriro.gsqlparser.nodes.TConstraintList;
import evriro.gsqlparser.nodes.TDummy;
import evriro.gsqlparser.nodes.TDummyList;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TObjectNameList;

/**
 * The only method is private, so it can be reached only from code in this class, and it works
 * entirely through state shared with TCustomParser rather than through parameters or a return
 * value.
 */
class GrammarActions extends TCustomParser{
	// Semantic actions for grammar rules 912 to 1045.
	private void runReduceAction2( int rule_id ) {
		// Each case indexes frames relative to top, so it depends on frames holding exactly the
		// symbols of its rule at that moment; any id without a case falls to default and leaves
		// runner untouched.
		switch ( rule_id ) {
			case 912:
				// Two-symbol rule: the node is anchored on the first token and spans both, e.g.
				// with top = 7 the span runs from frames[6].token to frames[7].token.
				runner.node = nf.createNode(ENodeType.T_Dummy.getId( ), 
				frames[top - 1].token);
				runner.node.setStartToken(frames[top - 1].token);
				runner.node.setEndToken(frames[top].token);
				break;
			case 913:
				// Single-token rule, so the start and end tokens are the same token.
				runner.node = nf.createNode(ENodeType.T_Dummy.getId( ), 
				frames[top].token);
				runner.node.setStartToken(frames[top].token);
				runner.node.setEndToken(frames[top].token);
				break;
			case 914:
				// Three-symbol span from frames[top - 2] through frames[top]; the middle symbol is
				// not stored on the node.
				runner.node = nf.createNode(ENodeType.T_Dummy.getId( ), 
				frames[top - 2].token);
				runner.node.setStartToken(frames[top - 2].token);
				runner.node.setEndToken(frames[top].token);
				break;
			case 915:
				runner.node = nf.createNode(ENodeType.T_Dummy.getId( ), 
				frames[top - 2].token);
				runner.node.setStartToken(frames[top - 2].token);
				runner.node.setEndToken(frames[top].token);
				break;
			case 916:
				// Yields null instead of a node, so whatever consumes this symbol receives no
				// subtree from it.
				runner.node = null;
				break;
			case 917:
				runner.node = nf.createNode(ENodeType.T_Dummy.getId( ), 
				frames[top - 1].token);
				runner.node.setStartToken(frames[top - 1].token);
				// The end comes from the end token of the subtree in frames[top], so the span
				// reaches that subtree's last token; frames[top].node must be non-null here or
				// getEndToken throws a NullPointerException.
				runner.node.setEndToken(frames[top].node.getEndToken());
				break;
			case 918:
				runner.node = null;
				break;
			case 919:
				// Five-symbol rule: the old column name sits at frames[top - 2] and the new name
				// at frames[top]; e.g. with top = 12 the span starts at frames[8].token, the names
				// come from frames[10] and frames[12], and the tokens in frames[9] and frames[11]
				// are not kept.
				runner.node = nf.createNode(ENodeType.T_AlterTableOption.getId( )
				, EAlterTableOptionType.RenameColumn, frames[top - 2].node
				, frames[top].node);
				runner.node.setStartToken(frames[top - 4].token);
				// setEndToken is called with a node here and with a token in other cases, so it
				// accepts both forms.
				runner.node.setEndToken(frames[top].node);
				break;
			case 920:
				runner.node = nf.createNode(ENodeType.T_AlterTableOption.getId( )
				, EAlterTableOptionType.AddConstraint, frames[top].value);
				runner.node.setStartToken(frames[top - 1].token);
				runner.node.setEndToken(frames[top].value);
				break;
			case 921:
				runner.node = nf.createNode(ENodeType.T_AlterTableOption.getId( )
				, EAlterTableOptionType.AddConstraint, frames[top - 1].value);
				runner.node.setStartToken(frames[top - 2].token);
				runner.node.setEndToken(frames[top].node);
				break;
			case 922:
				// Wraps the single TConstraint in a fresh one-element TConstraintList held in the
				// shared list field, then hands that list to the AddConstraint option.
				list = (TConstraintList)nf.createNode(ENodeType.T_ConstraintList.getId( ),
					(TConstraint)frames[top].node);
				runner.node = nf.createNode(ENodeType.T_AlterTableOption.getId( )
				, EAlterTableOptionType.AddConstraint, list);
				runner.node.setStartToken(frames[top - 1].token);
				runner.node.setEndToken(frames[top].node);
				break;
			case 923:
				// ModifyConstraint is created with no payload and its name is set afterwards; the
				// cast requires frames[top].node to be a TObjectName, otherwise a
				// ClassCastException is thrown.
				runner.node = nf.createNode(ENodeType.T_AlterTableOption.getId( )
				, EAlterTableOptionType.ModifyConstraint);
				((TAlterTableOption)runner.node).setConstraintName(
					( TObjectName)frames[top].node);
				runner.node.setStartToken(frames[top - 2].token);
				runner.node.setEndToken(frames[top].node);
				break;
			case 924:
				// Same as the case above, but the name is one slot lower and the span covers four
				// symbols, from frames[top - 3] to frames[top].
				runner.node = nf.createNode(ENodeType.T_AlterTableOption.getId( )
				, EAlterTableOptionType.ModifyConstraint);
				((TAlterTableOption)runner.node).setConstraintName(
					( TObjectName)frames[top - 1].node);
				runner.node.setStartToken(frames[top - 3].token);
				runner.node.setEndToken(frames[top].node);
				break;
			case 925:
				// Five symbols: the existing constraint name is at frames[top - 2] and the new
				// name at frames[top], each set through its own setter after creation.
				runner.node = nf.createNode(ENodeType.T_AlterTableOption.getId( )
				, EAlterTableOptionType.RenameConstraint);
				((TAlterTableOption)runner.node).setConstraintName(
					( TObjectName)frames[top - 2].node);
				((TAlterTableOption)runner.node).setNewConstraintName(
					( TObjectName)frames[top].node);
				runner.node.setStartToken(frames[top - 4].token);
				runner.node.setEndToken(frames[top].node);
				break;
			case 926:
				// Starts an option list from its first TAlterTableOption; no start or end token is
				// set on the list here.
				runner.node = (TAlterTableOptionList)nf.createNode(ENodeType.T_AlterTableOptionList.getId( ),
					(TAlterTableOption)frames[top].node);
				break;
			case 927:
				((TAlterTableOptionList)frames[top - 1].node).addAlterTableOption(
				( TAlterTableOption)frames[top].node);
				runner.node = frames[top - 1].node;
				break;
			case 928:
				runner.node = nf.createNode(ENodeType.T_AlterTableOption.getId( )
				, EAlterTableOptionType.DropConstraintPK);
				// Four symbols; the end is set first from the token at frames[top - 1] and then
				// from the node at frames[top], so the last call uses the rightmost symbol.
				runner.node.setStartToken(frames[top - 3].token);
				runner.node.setEndToken(frames[top - 1].token);
				runner.node.setEndToken(frames[top].node);
				break;
			case 929:
				// Six symbols from frames[top - 5] to frames[top]; the payload is the value slot
				// at frames[top - 2].
				runner.node = nf.createNode(ENodeType.T_AlterTableOption.getId( )
				, EAlterTableOptionType.DropConstraintUnique, frames[top - 2].value);
				runner.node.setStartToken(frames[top - 5].token);
				runner.node.setEndToken(frames[top - 1].token);
				runner.node.setEndToken(frames[top].node);
				break;
			case 930:
				// The same TObjectName from frames[top] goes into a one-element TObjectNameList
				// and is also set as the constraint name, so both references point at one object.
				list = (TObjectNameList)nf.createNode(ENodeType.T_ObjectNameList.getId( ),
					(TObjectName)frames[top].node);
				runner.node = nf.createNode(ENodeType.T_AlterTableOption.getId( )
				, EAlterTableOptionType.DropConstraint, list);
				((TAlterTableOption)runner.node).setConstraintName(
					( TObjectName)frames[top].node);
				runner.node.setStartToken(frames[top - 2].token);
				runner.node.setEndToken(frames[top].node);
				break;
			case 931:
				// As the case above, but the name is at frames[top - 1] and the span ends at the
				// token in frames[top].
				list = (TObjectNameList)nf.createNode(ENodeType.T_ObjectNameList.getId( ),
					(TObjectName)frames[top - 1].node);
				runner.node = nf.createNode(ENodeType.T_AlterTableOption.getId( )
				, EAlterTableOptionType.DropConstraint, list);
				((TAlterTableOption)runner.node).setConstraintName(
					( TObjectName)frames[top - 1].node);
				runner.node.setStartToken(frames[top - 3].token);
				runner.node.setEndToken(frames[top].token);
				break;
			case 932:
				runner.node = nf.createNode(ENodeType.T_Dummy.getId( ), 
				frames[top].token);
				runner.node.setStartToken(frames[top].token);
				runner.node.setEndToken(frames[top].token);
				break;
			case 933:
				runner.node = nf.createNode(ENodeType.T_Dummy.getId( ), 
				frames[top - 2].token);
				runner.node.setStartToken(frames[top - 2].token);
				runner.node.setEndToken(frames[top].token);
				break;
			case 934:
				runner.node = nf.createNode(ENodeType.T_Dummy.getId( ), 
				frames[top - 2].token);
				runner.node.setStartToken(frames[top - 2].token);
				runner.node.setEndToken(frames[top].token);
				break;
			case 935:
				runner.node = nf.createNode(ENodeType.T_Dummy.getId( ), 
				frames[top - 1].token);
				runner.node.setStartToken(frames[top - 1].token);
				runner.node.setEndToken(frames[top].token);
				break;
			case 936:
				runner.node = nf.createNode(ENodeType.T_Dummy.getId( ), 
				frames[top - 1].token);
				runner.node.setStartToken(frames[top - 1].token);
				runner.node.setEndToken(frames[top].token);
				break;
			case 937:
				runner.node = null;
				break;
			case 938:
				// Delegates to passFrame with the top frame instead of building a node.
				runner.passFrame(frames[top]);
				break;
			case 939:
				runner.node = null;
				break;
			case 940:
				runner.node = nf.createNode(ENodeType.T_Dummy.getId( ), 
				frames[top].value);
				runner.node.setStartToken(frames[top].value);
				runner.node.setEndToken(frames[top].value);
				break;
			case 941:
				// Starts a TDummyList from the first TDummy and stores it in runner.value, not
				// runner.node, so the rules that consume it read the value slot.
				runner.value = (TDummyList)nf.createNode(ENodeType.T_DummyList.getId( ),
					(TDummy)frames[top].node);
				break;
			case 942:
				((TDummyList)frames[top - 1].value).addDummyItem(
				( TDummy)frames[top].node);
				runner.value = frames[top - 1].value;
				break;
			case 943:
				runner.node = nf.createNode(ENodeType.T_Dummy.getId( ), 
				frames[top - 2].token);
				runner.node.setStartToken(frames[top - 2].token);
				runner.node.setEndToken(frames[top].token);
				break;
			case 944:
				runner.node = nf.createNode(ENodeType.T_Dummy.getId( ), 
				frames[top - 2].token);
				runner.node.setStartToken(frames[top - 2].token);
				runner.node.setEndToken(frames[top].token);
				break;
			case 945:
				// Nine symbols from frames[top - 8]; the end is set in turn from the token at
				// frames[top - 3] and the nodes at frames[top - 2], frames[top - 1] and
				// frames[top], so the last call is made with the rightmost symbol.
				runner.node = nf.createNode(ENodeType.T_Dummy.getId( ), 
				frames[top - 8].token);
				runner.node.setStartToken(frames[top - 8].token);
				runner.node.setEndToken(frames[top - 3].token);
				runner.node.setEndToken(frames[top - 2].node);
				runner.node.setEndToken(frames[top - 1].node);
				runner.node.setEndToken(frames[top].node);
				break;
			case 946:
				// Seven symbols from frames[top - 6], with the same left-to-right sequence of end
				// updates as the nine-symbol case above.
				runner.node = nf.createNode(ENodeType.T_Dummy.getId( ), 
				frames[top - 6].token);
				runner.node.setStartToken(frames[top - 6].token);
				runner.node.setEndToken(frames[top - 3].token);
				runner.node.setEndToken(frames[top - 2].node);
				runner.node.setEndToken(frames[top - 1].node);
				runner.node.setEndToken(frames[top].node);
				break;
			case 947:
				runner.node = nf.createNode(ENodeType.T_Dummy.getId( ), 
				frames[top - 6].token);
				runner.node.setStartToken(frames[top - 6].token);
				runner.node.setEndToken(frames[top - 3].token);
				runner.node.setEndToken(frames[top - 2].node);
				runner.node.setEndToken(frames[top - 1].node);
				runner.node.setEndToken(frames[top].node);
				break;
			case 948:
				runner.passFrame(frames[top]);
				break;
			case 949:
				runner.passFrame(frames[top]);
				break;
			case 950:
				runner.node = nf.createNode(ENodeType.T_Dummy.getId( ), 
				frames[top - 2].token);
				runner.node.setStartToken(frames[top - 2].token);
				// Three symbols, with the end taken from the last token of the subtree in
				// frames[top], which must be non-null.
				runner.node.setEndToken(frames[top].node.getEndToken());
				break;
			case 951:
				// Five-symbol span from frames[top - 4].token to frames[top].token.
				runner.node = nf.createNode(ENodeType.T_Dummy.getId( ), 
				frames[top - 4].token);
				runner.node.setStartToken(frames[top - 4].token);
				runner.node.setEndToken(frames[top].token);
				break;
			case 952:
				runner.node = nf.createNode(ENodeType.T_Dummy.getId( ), 
				frames[top - 2].token);
				runner.node.setStartToken(frames[top - 2].token);
				runner.node.setEndToken(frames[top].node.getEndToken());
				break;
			case 953:
				runner.node = nf.createNode(ENodeType.T_Dummy.getId( ), 
				frames[top - 2].token);
				runner.node.setStartToken(frames[top - 2].token);
				runner.node.setEndToken(frames[top].token);
				break;
			case 954:
				runner.node = nf.createNode(ENodeType.T_Dummy.getId( ), 
				frames[top - 1].token);
				runner.node.setStartToken(frames[top - 1].token);
				runner.node.setEndToken(frames[top].token);
				break;
			case 955:
				runner.node = nf.createNode(ENodeType.T_Dummy.getId( ), 
				frames[top - 2].token);
				runner.node.setStartToken(frames[top - 2].token);
				runner.node.setEndToken(frames[top].node);
				break;
			case 956:
				runner.node = nf.createNode(ENodeType.T_Dummy.getId( ), 
				frames[top - 2].token);
				runner.node.setStartToken(frames[top - 2].token);
				runner.node.setEndToken(frames[top].node);
				break;
			case 957:
				runner.node = nf.createNode(ENodeType.T_Dummy.getId( ), 
				frames[top].node);
				runner.node.setStartToken(frames[top].node);
				runner.node.setEndToken(frames[top].node);
				break;
			case 958:
				runner.node = nf.createNode(ENodeType.T_Dummy.getId( ), 
				frames[top].node);
				runner.node.setStartToken(frames[top].node);
				runner.node.setEndToken(frames[top].node);
				break;
			case 959:
				runner.node = nf.createNode(ENodeType.T_Dummy.getId( ), 
				frames[top].node);
				runner.node.setStartToken(frames[top].node);
				runner.node.setEndToken(frames[top].node);
				break;
			case 960:
				runner.node = nf.createNode(ENodeType.T_Dummy.getId( ), 
				frames[top].node);
				runner.node.setStartToken(frames[top].node);
				runner.node.setEndToken(frames[top].node);
				break;
			case 961:
				// The node is created from frames[top - 1].node, while its start and end both come
				// from frames[top].node alone; the next three cases follow the same pattern.
				runner.node = nf.createNode(ENodeType.T_Dummy.getId( ), 
				frames[top - 1].node);
				runner.node.setStartToken(frames[top].node);
				runner.node.setEndToken(frames[top].node);
				break;
			case 962:
				runner.node = nf.createNode(ENodeType.T_Dummy.getId( ), 
				frames[top - 1].node);
				runner.node.setStartToken(frames[top].node);
				runner.node.setEndToken(frames[top].node);
				break;
			case 963:
				runner.node = nf.createNode(ENodeType.T_Dummy.getId( ), 
				frames[top - 1].node);
				runner.node.setStartToken(frames[top].node);
				runner.node.setEndToken(frames[top].node);
				break;
			case 964:
				runner.node = nf.createNode(ENodeType.T_Dummy.getId( ), 
				frames[top - 1].node);
				runner.node.setStartToken(frames[top].node);
				runner.node.setEndToken(frames[top].node);
				break;
			case 965:
				runner.node = nf.createNode(ENodeType.T_Dummy.getId( ), 
				frames[top].token);
				runner.node.setStartToken(frames[top].token);
				runner.node.setEndToken(frames[top].token);
				break;
			case 966:
				runner.node = nf.createNode(ENodeType.T_Dummy.getId( ), 
				frames[top - 1].token);
				runner.node.setStartToken(frames[top - 1].token);
				runner.node.setEndToken(frames[top].node);
				break;
			case 967:
				// Created from the token at frames[top - 1], but the span covers only the node at
				// frames[top].
				runner.node = nf.createNode(ENodeType.T_Dummy.getId( ), 
				frames[top - 1].token);
				runner.node.setStartToken(frames[top].node);
				runner.node.setEndToken(frames[top].node);
				break;
			case 968:
				// Wraps the list held in the value slot at frames[top - 1], with the span running
				// from the token just before it to the token just after it.
				runner.node = nf.createNode(ENodeType.T_Dummy.getId( ), 
				frames[top - 1].value);
				runner.node.setStartToken(frames[top - 2].token);
				runner.node.setEndToken(frames[top].token);
				break;
			case 969:
				// First item of a separated list, stored in the value slot.
				runner.value = (TDummyList)nf.createNode(ENodeType.T_DummyList.getId( ),
					(TDummy)frames[top].node);
				break;
			case 970:
				((TDummyList)frames[top - 2].value).addDummyItem(
				( TDummy)frames[top].node);
				runner.value = frames[top - 2].value;
				break;
			case 971:
				runner.node = nf.createNode(ENodeType.T_Dummy.getId( ), 
				frames[top].node);
				runner.node.setStartToken(frames[top - 1].token);
				runner.node.setEndToken(frames[top - 1].token);
				runner.node.setEndToken(frames[top].node);
				break;
			case 972:
				// Three symbols: the node is built from the middle node, and the end moves from
				// frames[top - 1] to frames[top].
				runner.node = nf.createNode(ENodeType.T_Dummy.getId( ), 
				frames[top - 1].node);
				runner.node.setStartToken(frames[top - 2].token);
				runner.node.setEndToken(frames[top - 1].node);
				runner.node.setEndToken(frames[top].node);
				break;
			case 973:
				runner.node = nf.createNode(ENodeType.T_Dummy.getId( ), 
				frames[top - 1].token);
				runner.node.setStartToken(frames[top - 2].token);
				runner.node.setEndToken(frames[top - 1].token);
				runner.node.setEndToken(frames[top].node);
				break;
			case 974:
				// Created from the token at frames[top - 2], while the span starts one slot
				// earlier, at frames[top - 3].
				runner.node = nf.createNode(ENodeType.T_Dummy.getId( ), 
				frames[top - 2].token);
				runner.node.setStartToken(frames[top - 3].token);
				runner.node.setEndToken(frames[top - 1].node);
				runner.node.setEndToken(frames[top].node);
				break;
			case 975:
				runner.node = nf.createNode(ENodeType.T_Dummy.getId( ), 
				frames[top].node);
				runner.node.setStartToken(frames[top].node);
				runner.node.setEndToken(frames[top].node);
				break;
			case 976:
				runner.node = nf.createNode(ENodeType.T_Dummy.getId( ), 
				frames[top].node);
				// Copies the child's start and end tokens through its getters instead of passing
				// the child node to the setters.
				runner.node.setStartToken(frames[top].node.getStartToken());
				runner.node.setEndToken(frames[top].node.getEndToken());
				break;
			case 977:
				runner.node = nf.createNode(ENodeType.T_Dummy.getId( ), 
				frames[top - 2].token);
				// The span starts at the first token of the subtree in frames[top - 3] and ends at
				// the token in frames[top].
				runner.node.setStartToken(frames[top - 3].node.getStartToken());
				runner.node.setEndToken(frames[top].token);
				break;
			case 978:
				runner.passFrame(frames[top]);
				break;
			case 979:
				runner.node = null;
				break;
			case 980:
				runner.node = nf.createNode(ENodeType.T_Dummy.getId( ), 
				frames[top].node);
				runner.node.setStartToken(frames[top].node);
				runner.node.setEndToken(frames[top].node);
				break;
			case 981:
				// Same bracketing of a value-slot list as the earlier case: the list is at
				// frames[top - 1] and the tokens on either side bound the span.
				runner.node = nf.createNode(ENodeType.T_Dummy.getId( ), 
				frames[top - 1].value);
				runner.node.setStartToken(frames[top - 2].token);
				runner.node.setEndToken(frames[top].token);
				break;
			case 982:
				// First item of another separated TDummyList, stored in the value slot.
				runner.value = (TDummyList)nf.createNode(ENodeType.T_DummyList.getId( ),
					(TDummy)frames[top].node);
				break;
			case 983:
				((TDummyList)frames[top - 2].value).addDummyItem(
				( TDummy)frames[top].node);
				runner.value = frames[top - 2].value;
				break;
			case 984:
				runner.node = nf.createNode(ENodeType.T_Dummy.getId( ), 
				frames[top].token);
				runner.node.setStartToken(frames[top].token);
				runner.node.setEndToken(frames[top].token);
				break;
			case 985:
				runner.node = nf.createNode(ENodeType.T_Dummy.getId( ), 
				frames[top - 2].token);
				runner.node.setStartToken(frames[top - 2].token);
				runner.node.setEndToken(frames[top].token);
				break;
			case 986:
				runner.node = nf.createNode(ENodeType.T_Dummy.getId( ), 
				frames[top - 1].token);
				runner.node.setStartToken(frames[top - 1].token);
				runner.node.setEndToken(frames[top].node.getEndToken());
				break;
			case 987:
				runner.node = nf.createNode(ENodeType.T_Dummy.getId( ), 
				frames[top - 2].token);
				// Four symbols: anchored on frames[top - 2].token, with the span starting one slot
				// earlier and ending at the last token of the top subtree.
				runner.node.setStartToken(frames[top - 3].token);
				runner.node.setEndToken(frames[top].node.getEndToken());
				break;
			case 988:
				runner.node = nf.createNode(ENodeType.T_Dummy.getId( ), 
				frames[top].token);
				runner.node.setStartToken(frames[top - 1].token);
				runner.node.setEndToken(frames[top].token);
				break;
			case 989:
				runner.node = nf.createNode(ENodeType.T_Dummy.getId( ), 
				frames[top - 2].token);
				runner.node.setStartToken(frames[top - 3].token);
				runner.node.setEndToken(frames[top].token);
				break;
			case 990:
				runner.node = nf.createNode(ENodeType.T_Dummy.getId( ), 
				frames[top - 1].token);
				runner.node.setStartToken(frames[top - 2].token);
				runner.node.setEndToken(frames[top].node.getEndToken());
				break;
			case 991:
				runner.node = nf.createNode(ENodeType.T_Dummy.getId( ), 
				frames[top - 3].token);
				runner.node.setStartToken(frames[top - 4].token);
				runner.node.setEndToken(frames[top].node.getEndToken());
				break;
			case 992:
				// Ten symbols, frames[top - 9] through frames[top]; the node is anchored on the
				// second token, while the span begins at the first.
				runner.node = nf.createNode(ENodeType.T_Dummy.getId( ), 
				frames[top - 8].token);
				runner.node.setStartToken(frames[top - 9].token);
				runner.node.setEndToken(frames[top].token);
				break;
			case 993:
				runner.node = nf.createNode(ENodeType.T_Dummy.getId( ), 
				frames[top - 6].token);
				runner.node.setStartToken(frames[top - 7].token);
				// Eight symbols, start at frames[top - 7]; the end needs a non-null node at
				// frames[top].
				runner.node.setEndToken(frames[top].node.getEndToken());
				break;
			case 994:
				runner.node = nf.createNode(ENodeType.T_Dummy.getId( ), 
				frames[top - 6].token);
				runner.node.setStartToken(frames[top - 7].token);
				runner.node.setEndToken(frames[top].node.getEndToken());
				break;
			case 995:
				runner.node = nf.createNode(ENodeType.T_Dummy.getId( ), 
				frames[top].token);
				runner.node.setStartToken(frames[top - 1].token);
				runner.node.setEndToken(frames[top].token);
				break;
			case 996:
				runner.node = nf.createNode(ENodeType.T_Dummy.getId( ), 
				frames[top - 1].token);
				runner.node.setStartToken(frames[top - 2].token);
				// The end comes from the value slot at frames[top], so that value must be non-null
				// or getEndToken throws a NullPointerException.
				runner.node.setEndToken(frames[top].value.getEndToken());
				break;
			case 997:
				runner.passFrame(frames[top]);
				break;
			case 998:
				// First item of a list with no separator, stored in runner.value.
				runner.value = (TDummyList)nf.createNode(ENodeType.T_DummyList.getId( ),
					(TDummy)frames[top].node);
				break;
			case 999:
				((TDummyList)frames[top - 1].value).addDummyItem(
				( TDummy)frames[top].node);
				runner.value = frames[top - 1].value;
				break;
			case 1000:
				runner.node = nf.createNode(ENodeType.T_Dummy.getId( ), 
				frames[top].node);
				// Wraps the child and copies its span through getStartToken and getEndToken, as do
				// the next two cases.
				runner.node.setStartToken(frames[top].node.getStartToken());
				runner.node.setEndToken(frames[top].node.getEndToken());
				break;
			case 1001:
				runner.node = nf.createNode(ENodeType.T_Dummy.getId( ), 
				frames[top].node);
				runner.node.setStartToken(frames[top].node.getStartToken());
				runner.node.setEndToken(frames[top].node.getEndToken());
				break;
			case 1002:
				runner.node = nf.createNode(ENodeType.T_Dummy.getId( ), 
				frames[top].node);
				runner.node.setStartToken(frames[top].node.getStartToken());
				runner.node.setEndToken(frames[top].node.getEndToken());
				break;
			case 1003:
				// Five-symbol span from frames[top - 4].token to frames[top].token.
				runner.node = nf.createNode(ENodeType.T_Dummy.getId( ), 
				frames[top - 4].token);
				runner.node.setStartToken(frames[top - 4].token);
				runner.node.setEndToken(frames[top].token);
				break;
			case 1004:
				runner.passFrame(frames[top]);
				break;
			case 1005:
				runner.node = null;
				break;
			case 1006:
				runner.passFrame(frames[top]);
				break;
			case 1007:
				runner.node = null;
				break;
			case 1008:
				runner.node = nf.createNode(ENodeType.T_Dummy.getId( ), 
				frames[top - 1].token);
				runner.node.setStartToken(frames[top - 1].token);
				runner.node.setEndToken(frames[top].node.getEndToken());
				break;
			case 1009:
				runner.passFrame(frames[top]);
				break;
			case 1010:
				runner.node = null;
				break;
			case 1011:
				// Seven symbols; the end is set first from the value slot at frames[top - 1] and
				// then from the node at frames[top].
				runner.node = nf.createNode(ENodeType.T_Dummy.getId( ), 
				frames[top - 6].token);
				runner.node.setStartToken(frames[top - 6].token);
				runner.node.setEndToken(frames[top - 1].value);
				runner.node.setEndToken(frames[top].node);
				break;
			case 1012:
				runner.passFrame(frames[top]);
				break;
			case 1013:
				runner.node = null;
				break;
			case 1014:
				runner.node = nf.createNode(ENodeType.T_Dummy.getId( ), 
				frames[top - 2].token);
				runner.node.setStartToken(frames[top - 2].token);
				runner.node.setEndToken(frames[top].token);
				break;
			case 1015:
				// First item of a separated list kept in the value slot.
				runner.value = (TDummyList)nf.createNode(ENodeType.T_DummyList.getId( ),
					(TDummy)frames[top].node);
				break;
			case 1016:
				((TDummyList)frames[top - 2].value).addDummyItem(
				( TDummy)frames[top].node);
				runner.value = frames[top - 2].value;
				break;
			case 1017:
				runner.node = nf.createNode(ENodeType.T_Dummy.getId( ), 
				frames[top].token);
				runner.node.setStartToken(frames[top].token);
				runner.node.setEndToken(frames[top].token);
				break;
			case 1018:
				runner.node = nf.createNode(ENodeType.T_Dummy.getId( ), 
				frames[top - 1].token);
				runner.node.setStartToken(frames[top - 1].token);
				runner.node.setEndToken(frames[top].token);
				break;
			case 1019:
				runner.node = nf.createNode(ENodeType.T_Dummy.getId( ), 
				frames[top - 1].token);
				runner.node.setStartToken(frames[top - 1].token);
				runner.node.setEndToken(frames[top].node.getEndToken());
				break;
			case 1020:
				runner.node = nf.createNode(ENodeType.T_Dummy.getId( ), 
				frames[top - 2].token);
				runner.node.setStartToken(frames[top - 2].token);
				runner.node.setEndToken(frames[top].node);
				break;
			case 1021:
				runner.node = nf.createNode(ENodeType.T_Dummy.getId( ), 
				frames[top].value);
				runner.node.setStartToken(frames[top].value);
				runner.node.setEndToken(frames[top].value);
				break;
			case 1022:
				// Starts a value-slot TDummyList from one TDummy.
				runner.value = (TDummyList)nf.createNode(ENodeType.T_DummyList.getId( ),
					(TDummy)frames[top].node);
				break;
			case 1023:
				((TDummyList)frames[top - 1].value).addDummyItem(
				( TDummy)frames[top].node);
				runner.value = frames[top - 1].value;
				break;
			case 1024:
				runner.node = nf.createNode(ENodeType.T_Dummy.getId( ), 
				frames[top - 1].token);
				runner.node.setStartToken(frames[top - 1].token);
				runner.node.setEndToken(frames[top].token);
				break;
			case 1025:
				runner.node = nf.createNode(ENodeType.T_Dummy.getId( ), 
				frames[top].token);
				runner.node.setStartToken(frames[top].token);
				runner.node.setEndToken(frames[top].token);
				break;
			case 1026:
				runner.node = nf.createNode(ENodeType.T_Dummy.getId( ), 
				frames[top - 2].token);
				runner.node.setStartToken(frames[top - 2].token);
				runner.node.setEndToken(frames[top].token);
				break;
			case 1027:
				runner.node = nf.createNode(ENodeType.T_Dummy.getId( ), 
				frames[top].node);
				runner.node.setStartToken(frames[top].node.getStartToken());
				runner.node.setEndToken(frames[top].node.getEndToken());
				break;
			case 1028:
				runner.node = nf.createNode(ENodeType.T_Dummy.getId( ), 
				frames[top].node);
				runner.node.setStartToken(frames[top].node.getStartToken());
				runner.node.setEndToken(frames[top].node.getEndToken());
				break;
			case 1029:
				// Seven-symbol span from frames[top - 6].token to frames[top].token.
				runner.node = nf.createNode(ENodeType.T_Dummy.getId( ), 
				frames[top - 6].token);
				runner.node.setStartToken(frames[top - 6].token);
				runner.node.setEndToken(frames[top].token);
				break;
			case 1030:
				runner.node = nf.createNode(ENodeType.T_Dummy.getId( ), 
				frames[top - 5].token);
				runner.node.setStartToken(frames[top - 5].token);
				runner.node.setEndToken(frames[top].token);
				break;
			case 1031:
				// Nine-symbol span starting at frames[top - 8].
				runner.node = nf.createNode(ENodeType.T_Dummy.getId( ), 
				frames[top - 8].token);
				runner.node.setStartToken(frames[top - 8].token);
				runner.node.setEndToken(frames[top].token);
				break;
			case 1032:
				runner.node = nf.createNode(ENodeType.T_Dummy.getId( ), 
				frames[top - 6].token);
				runner.node.setStartToken(frames[top - 6].token);
				runner.node.setEndToken(frames[top].token);
				break;
			case 1033:
				// Ten-symbol span starting at frames[top - 9]; the next case has the same shape.
				runner.node = nf.createNode(ENodeType.T_Dummy.getId( ), 
				frames[top - 9].token);
				runner.node.setStartToken(frames[top - 9].token);
				runner.node.setEndToken(frames[top].token);
				break;
			case 1034:
				runner.node = nf.createNode(ENodeType.T_Dummy.getId( ), 
				frames[top - 9].token);
				runner.node.setStartToken(frames[top - 9].token);
				runner.node.setEndToken(frames[top].token);
				break;
			case 1035:
				// Eight-symbol span starting at frames[top - 7].
				runner.node = nf.createNode(ENodeType.T_Dummy.getId( ), 
				frames[top - 7].token);
				runner.node.setStartToken(frames[top - 7].token);
				runner.node.setEndToken(frames[top].token);
				break;
			case 1036:
				// Eleven-symbol span, frames[top - 10] through frames[top], the widest in this
				// method.
				runner.node = nf.createNode(ENodeType.T_Dummy.getId( ), 
				frames[top - 10].token);
				runner.node.setStartToken(frames[top - 10].token);
				runner.node.setEndToken(frames[top].token);
				break;
			case 1037:
				runner.passFrame(frames[top]);
				break;
			case 1038:
				// Clears runner.token rather than runner.node, unlike the other null cases; this
				// method leaves runner.node unchanged here.
				runner.token = null;
				break;
			case 1039:
				runner.passFrame(frames[top]);
				break;
			case 1040:
				runner.passFrame(frames[top]);
				break;
			case 1041:
				// Three symbols: the end is first set to the start token itself, then moved to
				// frames[top - 1].node and finally to frames[top].node.
				runner.node = nf.createNode(ENodeType.T_Dummy.getId( ), 
				frames[top - 2].token);
				runner.node.setStartToken(frames[top - 2].token);
				runner.node.setEndToken(frames[top - 2].token);
				runner.node.setEndToken(frames[top - 1].node);
				runner.node.setEndToken(frames[top].node);
				break;
			case 1042:
				// Seven-symbol span from frames[top - 6].token to frames[top].token.
				runner.node = nf.createNode(ENodeType.T_Dummy.getId( ), 
				frames[top - 6].token);
				runner.node.setStartToken(frames[top - 6].token);
				runner.node.setEndToken(frames[top].token);
				break;
			case 1043:
				runner.passFrame(frames[top]);
				break;
			case 1044:
				runner.passFrame(frames[top]);
				break;
			case 1045:
				// Yields null for this rule, so the consuming rule receives no node from it.
				runner.node = null;
				break;
			// Rule ids with no case here do nothing, leaving whatever runner already holds.
			default:
				break;
		}
	}
}
