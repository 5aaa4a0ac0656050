/*
 * Turns grammar rule numbers from 705 to 818 into syntax-tree values for column and table
 * definition fragments. These fragments are constraints, key actions and references, type names
 * with precision, scale, length, charset and collation, and automatic properties. Each case reads
 * items counted back from stackTop in valueStack, and the rightmost item of the matched rule sits
 * at stackTop. It then builds, copies or clears the result in yyval. Where a node is built, the
 * case also records the start and end tokens so the node covers the matched source text. The
 * method relies on the inherited fields yyval, valueStack, stackTop and tmpNode. It must run while
 * the matched items are still on the stack, because every case reads them in place.
 */
package evriro.gsqlparser;

import evriro.gsqlparser.nodes.ENodeType;
import evriro.gsqlparser.nodes.TAutomaticProperty;
import evriro.gsqlparser.nodes.TConstraint;
import evriro.gsqlparser.nodes.TDummy;
import evriro.gsqlparser.nodes.TKeyAction;
import evriro.gsqlparser.nodes.TKeyReference;
import evriro.gsqlparser.nodes.TPTNodeList;
import evriro.gsqlparser.nodes.TTypeName;

/**
 * Fields used here but not declared, such as yyval, valueStack, stackTop and tmpNode, must come
 * from TCustomParser or its supertypes. This class therefore shares their state with whatever
 * drives the parse there.
 */
class GeneratedSqlParser extends TCustomParser {
	private static int[] parseTable;

	// Semantic actions for grammar rules 705 to 818.
	private void applyRule705To818(int rule) {
		// Dispatches on the rule number. A number outside 705 to 818 reaches the empty default and
		// leaves yyval exactly as the caller left it.
		switch (rule) {

		// Rules 705 to 710 cover six items, so the start token is read five entries below the top.
		// For example, with stackTop at 20 the span runs from entry 15 to 20, and the constraint's
		// child comes from entry 19. The odd-numbered rules mark the constraint as a key and the
		// even-numbered ones as an index.
		case 705:
			yyval.treeNode = nf.createNode(ENodeType.T_Constraint.getId(), valueStack[stackTop - 1].treeNode);
			((TConstraint) yyval.treeNode).setConstraint_type(EConstraintType.key);
			yyval.treeNode.setStartToken(valueStack[stackTop - 5].sourceToken);
			yyval.treeNode.setEndToken(valueStack[stackTop].sourceToken);
			break;

		case 706:
			yyval.treeNode = nf.createNode(ENodeType.T_Constraint.getId(), valueStack[stackTop - 1].treeNode);
			((TConstraint) yyval.treeNode).setConstraint_type(EConstraintType.index);
			yyval.treeNode.setStartToken(valueStack[stackTop - 5].sourceToken);
			yyval.treeNode.setEndToken(valueStack[stackTop].sourceToken);
			break;

		case 707:
			yyval.treeNode = nf.createNode(ENodeType.T_Constraint.getId(), valueStack[stackTop - 1].treeNode);
			((TConstraint) yyval.treeNode).setConstraint_type(EConstraintType.key);
			yyval.treeNode.setStartToken(valueStack[stackTop - 5].sourceToken);
			yyval.treeNode.setEndToken(valueStack[stackTop].sourceToken);
			break;

		case 708:
			yyval.treeNode = nf.createNode(ENodeType.T_Constraint.getId(), valueStack[stackTop - 1].treeNode);
			((TConstraint) yyval.treeNode).setConstraint_type(EConstraintType.index);
			yyval.treeNode.setStartToken(valueStack[stackTop - 5].sourceToken);
			yyval.treeNode.setEndToken(valueStack[stackTop].sourceToken);
			break;

		case 709:
			yyval.treeNode = nf.createNode(ENodeType.T_Constraint.getId(), valueStack[stackTop - 1].treeNode);
			((TConstraint) yyval.treeNode).setConstraint_type(EConstraintType.key);
			yyval.treeNode.setStartToken(valueStack[stackTop - 5].sourceToken);
			yyval.treeNode.setEndToken(valueStack[stackTop].sourceToken);
			break;

		case 710:
			yyval.treeNode = nf.createNode(ENodeType.T_Constraint.getId(), valueStack[stackTop - 1].treeNode);
			((TConstraint) yyval.treeNode).setConstraint_type(EConstraintType.index);
			yyval.treeNode.setStartToken(valueStack[stackTop - 5].sourceToken);
			yyval.treeNode.setEndToken(valueStack[stackTop].sourceToken);
			break;

		// Rules 711 and 712 are shorter, with four items, so the start moves to stackTop - 3. The
		// child still comes from the item just below the top, and the constraint type is index.
		case 711:
			yyval.treeNode = nf.createNode(ENodeType.T_Constraint.getId(), valueStack[stackTop - 1].treeNode);
			((TConstraint) yyval.treeNode).setConstraint_type(EConstraintType.index);
			yyval.treeNode.setStartToken(valueStack[stackTop - 3].sourceToken);
			yyval.treeNode.setEndToken(valueStack[stackTop].sourceToken);
			break;

		case 712:
			yyval.treeNode = nf.createNode(ENodeType.T_Constraint.getId(), valueStack[stackTop - 1].treeNode);
			((TConstraint) yyval.treeNode).setConstraint_type(EConstraintType.index);
			yyval.treeNode.setStartToken(valueStack[stackTop - 3].sourceToken);
			yyval.treeNode.setEndToken(valueStack[stackTop].sourceToken);
			break;

		// Builds a placeholder node with no children that records only the span of the two matched
		// tokens.
		case 713:
			yyval.treeNode = nf.createNode(ENodeType.T_Dummy.getId());
			yyval.treeNode.setStartToken(valueStack[stackTop - 1].sourceToken);
			yyval.treeNode.setEndToken(valueStack[stackTop].sourceToken);
			break;

		// This is the same placeholder as rule 713, but over three items, so the start is two
		// entries down.
		case 714:
			yyval.treeNode = nf.createNode(ENodeType.T_Dummy.getId());
			yyval.treeNode.setStartToken(valueStack[stackTop - 2].sourceToken);
			yyval.treeNode.setEndToken(valueStack[stackTop].sourceToken);
			break;

		// This rule keeps no node, so readers of this value receive null instead of a node.
		case 715:
			yyval.treeNode = null;
			break;

		case 716:
			yyval.treeNode = nf.createNode(ENodeType.T_Dummy.getId());
			yyval.treeNode.setStartToken(valueStack[stackTop - 1].sourceToken);
			yyval.treeNode.setEndToken(valueStack[stackTop].sourceToken);
			break;

		case 717:
			yyval.treeNode = nf.createNode(ENodeType.T_Dummy.getId());
			yyval.treeNode.setStartToken(valueStack[stackTop - 1].sourceToken);
			yyval.treeNode.setEndToken(valueStack[stackTop].sourceToken);
			break;

		case 718:
			yyval.treeNode = nf.createNode(ENodeType.T_Dummy.getId());
			yyval.treeNode.setStartToken(valueStack[stackTop - 1].sourceToken);
			yyval.treeNode.setEndToken(valueStack[stackTop].sourceToken);
			break;

		case 719:
			yyval.treeNode = null;
			break;

		// Rules 720 and 721 start a new list holding only the top item, which is cast to
		// TKeyAction. A node of another type here would throw ClassCastException.
		case 720:
			yyval.treeNode = nf.createPTNodeList((TKeyAction) valueStack[stackTop].treeNode);
			break;

		case 721:
			yyval.treeNode = nf.createPTNodeList((TKeyAction) valueStack[stackTop].treeNode);
			break;

		// Rules 722 and 723 build a fresh two-element list from the two topmost items rather than
		// extending an existing list. tmpNode is only a scratch holder and still refers to this
		// list after the case ends.
		case 722:
			tmpNode = nf.createPTNodeList((TKeyAction) valueStack[stackTop - 1].treeNode);
			((TPTNodeList) tmpNode).addNode((TKeyAction) valueStack[stackTop].treeNode);
			yyval.treeNode = tmpNode;
			break;

		case 723:
			tmpNode = nf.createPTNodeList((TKeyAction) valueStack[stackTop - 1].treeNode);
			((TPTNodeList) tmpNode).addNode((TKeyAction) valueStack[stackTop].treeNode);
			yyval.treeNode = tmpNode;
			break;

		case 724:
			yyval.treeNode = null;
			break;

		// Rules 725 and 726 span three items: the start token comes from two entries down, and the
		// key reference node sits at the top. The end is taken from that top node itself, so the
		// action ends wherever the reference ends. The only difference between the two rules is
		// the action type set on the node.
		case 725:
			yyval.treeNode = nf.createNode(ENodeType.T_KeyAction.getId());
			((TKeyAction) yyval.treeNode).setActionType(EKeyActionType.delete);
			((TKeyAction) yyval.treeNode).setKeyReference((TKeyReference) valueStack[stackTop].treeNode);
			yyval.treeNode.setStartToken(valueStack[stackTop - 2].sourceToken);
			yyval.treeNode.setEndToken(valueStack[stackTop].treeNode);
			break;

		case 726:
			yyval.treeNode = nf.createNode(ENodeType.T_KeyAction.getId());
			((TKeyAction) yyval.treeNode).setActionType(EKeyActionType.update);
			((TKeyAction) yyval.treeNode).setKeyReference((TKeyReference) valueStack[stackTop].treeNode);
			yyval.treeNode.setStartToken(valueStack[stackTop - 2].sourceToken);
			yyval.treeNode.setEndToken(valueStack[stackTop].treeNode);
			break;

		// This key reference spans two tokens, so its start is one entry below the top.
		case 727:
			yyval.treeNode = nf.createNode(ENodeType.T_KeyReference.getId());
			((TKeyReference) yyval.treeNode).setReferenceType(EKeyReferenceType.no_action);
			yyval.treeNode.setStartToken(valueStack[stackTop - 1].sourceToken);
			yyval.treeNode.setEndToken(valueStack[stackTop].sourceToken);
			break;

		// Rules 728 and 729 match a single token, so the start and the end come from the same
		// stack entry.
		case 728:
			yyval.treeNode = nf.createNode(ENodeType.T_KeyReference.getId());
			((TKeyReference) yyval.treeNode).setReferenceType(EKeyReferenceType.restrict);
			yyval.treeNode.setStartToken(valueStack[stackTop].sourceToken);
			yyval.treeNode.setEndToken(valueStack[stackTop].sourceToken);
			break;

		case 729:
			yyval.treeNode = nf.createNode(ENodeType.T_KeyReference.getId());
			((TKeyReference) yyval.treeNode).setReferenceType(EKeyReferenceType.cascade);
			yyval.treeNode.setStartToken(valueStack[stackTop].sourceToken);
			yyval.treeNode.setEndToken(valueStack[stackTop].sourceToken);
			break;

		// Rules 730 and 731 each span two tokens and differ only in the reference type they set.
		case 730:
			yyval.treeNode = nf.createNode(ENodeType.T_KeyReference.getId());
			((TKeyReference) yyval.treeNode).setReferenceType(EKeyReferenceType.set_null);
			yyval.treeNode.setStartToken(valueStack[stackTop - 1].sourceToken);
			yyval.treeNode.setEndToken(valueStack[stackTop].sourceToken);
			break;

		case 731:
			yyval.treeNode = nf.createNode(ENodeType.T_KeyReference.getId());
			((TKeyReference) yyval.treeNode).setReferenceType(EKeyReferenceType.set_default);
			yyval.treeNode.setStartToken(valueStack[stackTop - 1].sourceToken);
			yyval.treeNode.setEndToken(valueStack[stackTop].sourceToken);
			break;

		// This rule yields no key reference node.
		case 732:
			yyval.treeNode = null;
			break;

		// Rules 733 to 741 build nothing. They hand the top item's value to yyval through copy, so
		// the single item passes up as the rule's value.
		case 733:
			yyval.copy(valueStack[stackTop]);
			break;

		case 734:
			yyval.copy(valueStack[stackTop]);
			break;

		case 735:
			yyval.copy(valueStack[stackTop]);
			break;

		case 736:
			yyval.copy(valueStack[stackTop]);
			break;

		case 737:
			yyval.copy(valueStack[stackTop]);
			break;

		case 738:
			yyval.copy(valueStack[stackTop]);
			break;

		case 739:
			yyval.copy(valueStack[stackTop]);
			break;

		case 740:
			yyval.copy(valueStack[stackTop]);
			break;

		case 741:
			yyval.copy(valueStack[stackTop]);
			break;

		// Rules 742 and 743 span five items, so the start is four entries down. The end is set
		// twice in left-to-right order: first from the token just below the top, then from the top
		// node. The last call uses the rightmost item. The two rules differ only in the numeric
		// type code passed to setType.
		case 742:
			yyval.treeNode = nf.createNode(ENodeType.T_Typename.getId(), EDataType.enum_t);
			((TTypeName) yyval.treeNode).setType(91);
			yyval.treeNode.setStartToken(valueStack[stackTop - 4].sourceToken);
			yyval.treeNode.setEndToken(valueStack[stackTop - 1].sourceToken);
			yyval.treeNode.setEndToken(valueStack[stackTop].treeNode);
			break;

		case 743:
			yyval.treeNode = nf.createNode(ENodeType.T_Typename.getId(), EDataType.enum_t);
			((TTypeName) yyval.treeNode).setType(164);
			yyval.treeNode.setStartToken(valueStack[stackTop - 4].sourceToken);
			yyval.treeNode.setEndToken(valueStack[stackTop - 1].sourceToken);
			yyval.treeNode.setEndToken(valueStack[stackTop].treeNode);
			break;

		// Builds a generic type name from the single top token and lets setDataTypeByToken work
		// out the data type from that token. The start and end are both that token.
		case 744:
			yyval.treeNode = nf.createNode(ENodeType.T_Typename.getId(), EDataType.generic_t);
			((TTypeName) yyval.treeNode).setType(3);
			((TTypeName) yyval.treeNode).setDataTypeByToken(valueStack[stackTop].sourceToken);
			yyval.treeNode.setStartToken(valueStack[stackTop].sourceToken);
			yyval.treeNode.setEndToken(valueStack[stackTop].sourceToken);
			break;

		// Rules 745 to 764 share one four-item shape, and only the EDataType differs. The keyword
		// token sits at stackTop - 3 and the precision node at stackTop - 2, which also becomes
		// the node's child. Two more tokens follow at - 1 and at the top. With stackTop at 40, the
		// keyword is entry 37 and the child is entry 38.
		case 745:
			yyval.treeNode = nf.createNode(ENodeType.T_Typename.getId(), EDataType.float_t, valueStack[stackTop - 2].treeNode);
			((TTypeName) yyval.treeNode).setType(11);
			// The end token is set four times, walking the items from left to right and finishing
			// at the top token, so the last call takes the rightmost item.
			yyval.treeNode.setStartToken(valueStack[stackTop - 3].sourceToken);
			yyval.treeNode.setEndToken(valueStack[stackTop - 3].sourceToken);
			yyval.treeNode.setEndToken(valueStack[stackTop - 2].treeNode);
			yyval.treeNode.setEndToken(valueStack[stackTop - 1].sourceToken);
			yyval.treeNode.setEndToken(valueStack[stackTop].sourceToken);
			break;

		case 746:
			yyval.treeNode = nf.createNode(ENodeType.T_Typename.getId(), EDataType.float4_t, valueStack[stackTop - 2].treeNode);
			((TTypeName) yyval.treeNode).setType(11);
			yyval.treeNode.setStartToken(valueStack[stackTop - 3].sourceToken);
			yyval.treeNode.setEndToken(valueStack[stackTop - 3].sourceToken);
			yyval.treeNode.setEndToken(valueStack[stackTop - 2].treeNode);
			yyval.treeNode.setEndToken(valueStack[stackTop - 1].sourceToken);
			yyval.treeNode.setEndToken(valueStack[stackTop].sourceToken);
			break;

		case 747:
			yyval.treeNode = nf.createNode(ENodeType.T_Typename.getId(), EDataType.float8_t, valueStack[stackTop - 2].treeNode);
			((TTypeName) yyval.treeNode).setType(11);
			yyval.treeNode.setStartToken(valueStack[stackTop - 3].sourceToken);
			yyval.treeNode.setEndToken(valueStack[stackTop - 3].sourceToken);
			yyval.treeNode.setEndToken(valueStack[stackTop - 2].treeNode);
			yyval.treeNode.setEndToken(valueStack[stackTop - 1].sourceToken);
			yyval.treeNode.setEndToken(valueStack[stackTop].sourceToken);
			break;

		case 748:
			yyval.treeNode = nf.createNode(ENodeType.T_Typename.getId(), EDataType.double_t, valueStack[stackTop - 2].treeNode);
			((TTypeName) yyval.treeNode).setType(11);
			yyval.treeNode.setStartToken(valueStack[stackTop - 3].sourceToken);
			yyval.treeNode.setEndToken(valueStack[stackTop - 3].sourceToken);
			yyval.treeNode.setEndToken(valueStack[stackTop - 2].treeNode);
			yyval.treeNode.setEndToken(valueStack[stackTop - 1].sourceToken);
			yyval.treeNode.setEndToken(valueStack[stackTop].sourceToken);
			break;

		case 749:
			yyval.treeNode = nf.createNode(ENodeType.T_Typename.getId(), EDataType.dec_t, valueStack[stackTop - 2].treeNode);
			((TTypeName) yyval.treeNode).setType(11);
			yyval.treeNode.setStartToken(valueStack[stackTop - 3].sourceToken);
			yyval.treeNode.setEndToken(valueStack[stackTop - 3].sourceToken);
			yyval.treeNode.setEndToken(valueStack[stackTop - 2].treeNode);
			yyval.treeNode.setEndToken(valueStack[stackTop - 1].sourceToken);
			yyval.treeNode.setEndToken(valueStack[stackTop].sourceToken);
			break;

		case 750:
			yyval.treeNode = nf.createNode(ENodeType.T_Typename.getId(), EDataType.numeric_t, valueStack[stackTop - 2].treeNode);
			((TTypeName) yyval.treeNode).setType(11);
			yyval.treeNode.setStartToken(valueStack[stackTop - 3].sourceToken);
			yyval.treeNode.setEndToken(valueStack[stackTop - 3].sourceToken);
			yyval.treeNode.setEndToken(valueStack[stackTop - 2].treeNode);
			yyval.treeNode.setEndToken(valueStack[stackTop - 1].sourceToken);
			yyval.treeNode.setEndToken(valueStack[stackTop].sourceToken);
			break;

		case 751:
			yyval.treeNode = nf.createNode(ENodeType.T_Typename.getId(), EDataType.real_t, valueStack[stackTop - 2].treeNode);
			((TTypeName) yyval.treeNode).setType(11);
			yyval.treeNode.setStartToken(valueStack[stackTop - 3].sourceToken);
			yyval.treeNode.setEndToken(valueStack[stackTop - 3].sourceToken);
			yyval.treeNode.setEndToken(valueStack[stackTop - 2].treeNode);
			yyval.treeNode.setEndToken(valueStack[stackTop - 1].sourceToken);
			yyval.treeNode.setEndToken(valueStack[stackTop].sourceToken);
			break;

		case 752:
			yyval.treeNode = nf.createNode(ENodeType.T_Typename.getId(), EDataType.tinyint_t, valueStack[stackTop - 2].treeNode);
			((TTypeName) yyval.treeNode).setType(11);
			yyval.treeNode.setStartToken(valueStack[stackTop - 3].sourceToken);
			yyval.treeNode.setEndToken(valueStack[stackTop - 3].sourceToken);
			yyval.treeNode.setEndToken(valueStack[stackTop - 2].treeNode);
			yyval.treeNode.setEndToken(valueStack[stackTop - 1].sourceToken);
			yyval.treeNode.setEndToken(valueStack[stackTop].sourceToken);
			break;

		case 753:
			yyval.treeNode = nf.createNode(ENodeType.T_Typename.getId(), EDataType.smallint_t, valueStack[stackTop - 2].treeNode);
			((TTypeName) yyval.treeNode).setType(11);
			yyval.treeNode.setStartToken(valueStack[stackTop - 3].sourceToken);
			yyval.treeNode.setEndToken(valueStack[stackTop - 3].sourceToken);
			yyval.treeNode.setEndToken(valueStack[stackTop - 2].treeNode);
			yyval.treeNode.setEndToken(valueStack[stackTop - 1].sourceToken);
			yyval.treeNode.setEndToken(valueStack[stackTop].sourceToken);
			break;

		case 754:
			yyval.treeNode = nf.createNode(ENodeType.T_Typename.getId(), EDataType.mediumint_t, valueStack[stackTop - 2].treeNode);
			((TTypeName) yyval.treeNode).setType(11);
			yyval.treeNode.setStartToken(valueStack[stackTop - 3].sourceToken);
			yyval.treeNode.setEndToken(valueStack[stackTop - 3].sourceToken);
			yyval.treeNode.setEndToken(valueStack[stackTop - 2].treeNode);
			yyval.treeNode.setEndToken(valueStack[stackTop - 1].sourceToken);
			yyval.treeNode.setEndToken(valueStack[stackTop].sourceToken);
			break;

		// This rule repeats rule 754 exactly. Distinct rules can therefore yield identical
		// mediumint nodes, and callers cannot tell them apart from the node.
		case 755:
			yyval.treeNode = nf.createNode(ENodeType.T_Typename.getId(), EDataType.mediumint_t, valueStack[stackTop - 2].treeNode);
			((TTypeName) yyval.treeNode).setType(11);
			yyval.treeNode.setStartToken(valueStack[stackTop - 3].sourceToken);
			yyval.treeNode.setEndToken(valueStack[stackTop - 3].sourceToken);
			yyval.treeNode.setEndToken(valueStack[stackTop - 2].treeNode);
			yyval.treeNode.setEndToken(valueStack[stackTop - 1].sourceToken);
			yyval.treeNode.setEndToken(valueStack[stackTop].sourceToken);
			break;

		case 756:
			yyval.treeNode = nf.createNode(ENodeType.T_Typename.getId(), EDataType.int_t, valueStack[stackTop - 2].treeNode);
			((TTypeName) yyval.treeNode).setType(11);
			yyval.treeNode.setStartToken(valueStack[stackTop - 3].sourceToken);
			yyval.treeNode.setEndToken(valueStack[stackTop - 3].sourceToken);
			yyval.treeNode.setEndToken(valueStack[stackTop - 2].treeNode);
			yyval.treeNode.setEndToken(valueStack[stackTop - 1].sourceToken);
			yyval.treeNode.setEndToken(valueStack[stackTop].sourceToken);
			break;

		// Rules 756, 757, 759, 761 and 762 all produce int_t. The spellings that produce int2_t
		// and int4_t are kept apart in rules 758 and 760.
		case 757:
			yyval.treeNode = nf.createNode(ENodeType.T_Typename.getId(), EDataType.int_t, valueStack[stackTop - 2].treeNode);
			((TTypeName) yyval.treeNode).setType(11);
			yyval.treeNode.setStartToken(valueStack[stackTop - 3].sourceToken);
			yyval.treeNode.setEndToken(valueStack[stackTop - 3].sourceToken);
			yyval.treeNode.setEndToken(valueStack[stackTop - 2].treeNode);
			yyval.treeNode.setEndToken(valueStack[stackTop - 1].sourceToken);
			yyval.treeNode.setEndToken(valueStack[stackTop].sourceToken);
			break;

		case 758:
			yyval.treeNode = nf.createNode(ENodeType.T_Typename.getId(), EDataType.int2_t, valueStack[stackTop - 2].treeNode);
			((TTypeName) yyval.treeNode).setType(11);
			yyval.treeNode.setStartToken(valueStack[stackTop - 3].sourceToken);
			yyval.treeNode.setEndToken(valueStack[stackTop - 3].sourceToken);
			yyval.treeNode.setEndToken(valueStack[stackTop - 2].treeNode);
			yyval.treeNode.setEndToken(valueStack[stackTop - 1].sourceToken);
			yyval.treeNode.setEndToken(valueStack[stackTop].sourceToken);
			break;

		case 759:
			yyval.treeNode = nf.createNode(ENodeType.T_Typename.getId(), EDataType.int_t, valueStack[stackTop - 2].treeNode);
			((TTypeName) yyval.treeNode).setType(11);
			yyval.treeNode.setStartToken(valueStack[stackTop - 3].sourceToken);
			yyval.treeNode.setEndToken(valueStack[stackTop - 3].sourceToken);
			yyval.treeNode.setEndToken(valueStack[stackTop - 2].treeNode);
			yyval.treeNode.setEndToken(valueStack[stackTop - 1].sourceToken);
			yyval.treeNode.setEndToken(valueStack[stackTop].sourceToken);
			break;

		case 760:
			yyval.treeNode = nf.createNode(ENodeType.T_Typename.getId(), EDataType.int4_t, valueStack[stackTop - 2].treeNode);
			((TTypeName) yyval.treeNode).setType(11);
			yyval.treeNode.setStartToken(valueStack[stackTop - 3].sourceToken);
			yyval.treeNode.setEndToken(valueStack[stackTop - 3].sourceToken);
			yyval.treeNode.setEndToken(valueStack[stackTop - 2].treeNode);
			yyval.treeNode.setEndToken(valueStack[stackTop - 1].sourceToken);
			yyval.treeNode.setEndToken(valueStack[stackTop].sourceToken);
			break;

		case 761:
			yyval.treeNode = nf.createNode(ENodeType.T_Typename.getId(), EDataType.int_t, valueStack[stackTop - 2].treeNode);
			((TTypeName) yyval.treeNode).setType(11);
			yyval.treeNode.setStartToken(valueStack[stackTop - 3].sourceToken);
			yyval.treeNode.setEndToken(valueStack[stackTop - 3].sourceToken);
			yyval.treeNode.setEndToken(valueStack[stackTop - 2].treeNode);
			yyval.treeNode.setEndToken(valueStack[stackTop - 1].sourceToken);
			yyval.treeNode.setEndToken(valueStack[stackTop].sourceToken);
			break;

		case 762:
			yyval.treeNode = nf.createNode(ENodeType.T_Typename.getId(), EDataType.int_t, valueStack[stackTop - 2].treeNode);
			((TTypeName) yyval.treeNode).setType(11);
			yyval.treeNode.setStartToken(valueStack[stackTop - 3].sourceToken);
			yyval.treeNode.setEndToken(valueStack[stackTop - 3].sourceToken);
			yyval.treeNode.setEndToken(valueStack[stackTop - 2].treeNode);
			yyval.treeNode.setEndToken(valueStack[stackTop - 1].sourceToken);
			yyval.treeNode.setEndToken(valueStack[stackTop].sourceToken);
			break;

		case 763:
			yyval.treeNode = nf.createNode(ENodeType.T_Typename.getId(), EDataType.bigint_t, valueStack[stackTop - 2].treeNode);
			((TTypeName) yyval.treeNode).setType(11);
			yyval.treeNode.setStartToken(valueStack[stackTop - 3].sourceToken);
			yyval.treeNode.setEndToken(valueStack[stackTop - 3].sourceToken);
			yyval.treeNode.setEndToken(valueStack[stackTop - 2].treeNode);
			yyval.treeNode.setEndToken(valueStack[stackTop - 1].sourceToken);
			yyval.treeNode.setEndToken(valueStack[stackTop].sourceToken);
			break;

		case 764:
			yyval.treeNode = nf.createNode(ENodeType.T_Typename.getId(), EDataType.bit_t, valueStack[stackTop - 2].treeNode);
			((TTypeName) yyval.treeNode).setType(11);
			yyval.treeNode.setStartToken(valueStack[stackTop - 3].sourceToken);
			yyval.treeNode.setEndToken(valueStack[stackTop - 3].sourceToken);
			yyval.treeNode.setEndToken(valueStack[stackTop - 2].treeNode);
			yyval.treeNode.setEndToken(valueStack[stackTop - 1].sourceToken);
			yyval.treeNode.setEndToken(valueStack[stackTop].sourceToken);
			break;

		// The precision and scale node takes its two children from the third and first entries
		// below the top, and the entries between them are skipped. Five items are matched, so the
		// start is four entries down.
		case 765:
			yyval.treeNode = nf.createNode(ENodeType.T_PrecisionScale.getId(), valueStack[stackTop - 3].treeNode, valueStack[stackTop - 1].treeNode);
			yyval.treeNode.setStartToken(valueStack[stackTop - 4].sourceToken);
			yyval.treeNode.setEndToken(valueStack[stackTop].sourceToken);
			break;

		// This has the same two children as rule 765, but the rule has one more leading item, so
		// the start is read five entries down.
		case 766:
			yyval.treeNode = nf.createNode(ENodeType.T_PrecisionScale.getId(), valueStack[stackTop - 3].treeNode, valueStack[stackTop - 1].treeNode);
			yyval.treeNode.setStartToken(valueStack[stackTop - 5].sourceToken);
			yyval.treeNode.setEndToken(valueStack[stackTop].sourceToken);
			break;

		// Only a precision is present here: the single child comes from just below the top, and
		// the second child is passed as null. The rule spans three items.
		case 767:
			yyval.treeNode = nf.createNode(ENodeType.T_PrecisionScale.getId(), valueStack[stackTop - 1].treeNode, null);
			yyval.treeNode.setStartToken(valueStack[stackTop - 2].sourceToken);
			yyval.treeNode.setEndToken(valueStack[stackTop].sourceToken);
			break;

		// This rule yields no node.
		case 768:
			yyval.treeNode = null;
			break;

		// Wraps the middle item of three in a placeholder node that spans the whole rule.
		case 769:
			yyval.treeNode = nf.createNode(ENodeType.T_Dummy.getId(), valueStack[stackTop - 1].treeNode);
			yyval.treeNode.setStartToken(valueStack[stackTop - 2].sourceToken);
			yyval.treeNode.setEndToken(valueStack[stackTop].sourceToken);
			break;

		// This rule yields no node.
		case 770:
			yyval.treeNode = null;
			break;

		// Rules 771, 772 and 774 pass the top item up through copy.
		case 771:
			yyval.copy(valueStack[stackTop]);
			break;

		case 772:
			yyval.copy(valueStack[stackTop]);
			break;

		// Rules 773 and 775 clear only sourceToken. They leave yyval.treeNode untouched, unlike
		// the rules above that null the tree node.
		case 773:
			yyval.sourceToken = null;
			break;

		case 774:
			yyval.copy(valueStack[stackTop]);
			break;

		case 775:
			yyval.sourceToken = null;
			break;

		// A char type name takes its length child from just below the top and its charset and
		// collation from the top. The cast to TDummy accepts a null value but throws if the node
		// has another type. The end then moves across the keyword, the length node and the charset
		// node, in that order.
		case 776:
			yyval.treeNode = nf.createNode(ENodeType.T_Typename.getId(), EDataType.char_t, valueStack[stackTop - 1].treeNode);
			((TTypeName) yyval.treeNode).setType(47);
			((TTypeName) yyval.treeNode).setCharsetAndCollation((TDummy) valueStack[stackTop].treeNode);
			yyval.treeNode.setStartToken(valueStack[stackTop - 2].sourceToken);
			yyval.treeNode.setEndToken(valueStack[stackTop - 2].sourceToken);
			yyval.treeNode.setEndToken(valueStack[stackTop - 1].treeNode);
			yyval.treeNode.setEndToken(valueStack[stackTop].treeNode);
			break;

		// This nchar form has four items: its start is three entries down and its first end is two
		// entries down. The length and charset slots are the same as in rule 776.
		case 777:
			yyval.treeNode = nf.createNode(ENodeType.T_Typename.getId(), EDataType.nchar_t, valueStack[stackTop - 1].treeNode);
			((TTypeName) yyval.treeNode).setType(61);
			((TTypeName) yyval.treeNode).setCharsetAndCollation((TDummy) valueStack[stackTop].treeNode);
			yyval.treeNode.setStartToken(valueStack[stackTop - 3].sourceToken);
			yyval.treeNode.setEndToken(valueStack[stackTop - 2].sourceToken);
			yyval.treeNode.setEndToken(valueStack[stackTop - 1].treeNode);
			yyval.treeNode.setEndToken(valueStack[stackTop].treeNode);
			break;

		// This is the three-item nchar form. It uses the same slots as rule 776 but a different
		// type code.
		case 778:
			yyval.treeNode = nf.createNode(ENodeType.T_Typename.getId(), EDataType.nchar_t, valueStack[stackTop - 1].treeNode);
			((TTypeName) yyval.treeNode).setType(62);
			((TTypeName) yyval.treeNode).setCharsetAndCollation((TDummy) valueStack[stackTop].treeNode);
			yyval.treeNode.setStartToken(valueStack[stackTop - 2].sourceToken);
			yyval.treeNode.setEndToken(valueStack[stackTop - 2].sourceToken);
			yyval.treeNode.setEndToken(valueStack[stackTop - 1].treeNode);
			yyval.treeNode.setEndToken(valueStack[stackTop].treeNode);
			break;

		// This is a varchar type name. It uses the same three-item layout as rule 776: keyword,
		// length node, then charset node.
		case 779:
			yyval.treeNode = nf.createNode(ENodeType.T_Typename.getId(), EDataType.varchar_t, valueStack[stackTop - 1].treeNode);
			((TTypeName) yyval.treeNode).setType(48);
			((TTypeName) yyval.treeNode).setCharsetAndCollation((TDummy) valueStack[stackTop].treeNode);
			yyval.treeNode.setStartToken(valueStack[stackTop - 2].sourceToken);
			yyval.treeNode.setEndToken(valueStack[stackTop - 2].sourceToken);
			yyval.treeNode.setEndToken(valueStack[stackTop - 1].treeNode);
			yyval.treeNode.setEndToken(valueStack[stackTop].treeNode);
			break;

		// Rules 780 and 781 span two tokens and attach no child, so no length is recorded.
		case 780:
			yyval.treeNode = nf.createNode(ENodeType.T_Typename.getId(), EDataType.long_varchar_t);
			((TTypeName) yyval.treeNode).setType(56);
			yyval.treeNode.setStartToken(valueStack[stackTop - 1].sourceToken);
			yyval.treeNode.setEndToken(valueStack[stackTop].sourceToken);
			break;

		case 781:
			yyval.treeNode = nf.createNode(ENodeType.T_Typename.getId(), EDataType.long_varbinary_t);
			((TTypeName) yyval.treeNode).setType(57);
			yyval.treeNode.setStartToken(valueStack[stackTop - 1].sourceToken);
			yyval.treeNode.setEndToken(valueStack[stackTop].sourceToken);
			break;

		// Unlike its neighbours, this type name gets no setType call, so its type code stays at
		// whatever createNode sets.
		case 782:
			yyval.treeNode = nf.createNode(ENodeType.T_Typename.getId(), EDataType.long_byte_t);
			yyval.treeNode.setStartToken(valueStack[stackTop - 1].sourceToken);
			yyval.treeNode.setEndToken(valueStack[stackTop].sourceToken);
			break;

		// Rules 783 to 785 take the token that goes to setVarying from three entries down and the
		// length child from just below the top. The start sits four or five entries down depending
		// on how many leading tokens the rule has.
		case 783:
			yyval.treeNode = nf.createNode(ENodeType.T_Typename.getId(), EDataType.char_t, valueStack[stackTop - 1].treeNode);
			((TTypeName) yyval.treeNode).setType(146);
			((TTypeName) yyval.treeNode).setVarying(valueStack[stackTop - 3].sourceToken);
			yyval.treeNode.setStartToken(valueStack[stackTop - 4].sourceToken);
			yyval.treeNode.setEndToken(valueStack[stackTop].sourceToken);
			break;

		case 784:
			yyval.treeNode = nf.createNode(ENodeType.T_Typename.getId(), EDataType.nchar_t, valueStack[stackTop - 1].treeNode);
			((TTypeName) yyval.treeNode).setType(162);
			((TTypeName) yyval.treeNode).setVarying(valueStack[stackTop - 3].sourceToken);
			yyval.treeNode.setStartToken(valueStack[stackTop - 5].sourceToken);
			yyval.treeNode.setEndToken(valueStack[stackTop].sourceToken);
			break;

		case 785:
			yyval.treeNode = nf.createNode(ENodeType.T_Typename.getId(), EDataType.nchar_t, valueStack[stackTop - 1].treeNode);
			((TTypeName) yyval.treeNode).setType(163);
			((TTypeName) yyval.treeNode).setVarying(valueStack[stackTop - 3].sourceToken);
			yyval.treeNode.setStartToken(valueStack[stackTop - 4].sourceToken);
			yyval.treeNode.setEndToken(valueStack[stackTop].sourceToken);
			break;

		// Rules 786, 788 and 789 span a keyword and a charset node. These types take no length
		// child, so the end moves from the keyword token to the charset node at the top.
		case 786:
			yyval.treeNode = nf.createNode(ENodeType.T_Typename.getId(), EDataType.tinytext_t);
			((TTypeName) yyval.treeNode).setType(84);
			((TTypeName) yyval.treeNode).setCharsetAndCollation((TDummy) valueStack[stackTop].treeNode);
			yyval.treeNode.setStartToken(valueStack[stackTop - 1].sourceToken);
			yyval.treeNode.setEndToken(valueStack[stackTop - 1].sourceToken);
			yyval.treeNode.setEndToken(valueStack[stackTop].treeNode);
			break;

		// This text type adds a length child at stackTop - 1 between the keyword and the charset
		// node, so it spans three items.
		case 787:
			yyval.treeNode = nf.createNode(ENodeType.T_Typename.getId(), EDataType.text_t, valueStack[stackTop - 1].treeNode);
			((TTypeName) yyval.treeNode).setType(85);
			((TTypeName) yyval.treeNode).setCharsetAndCollation((TDummy) valueStack[stackTop].treeNode);
			yyval.treeNode.setStartToken(valueStack[stackTop - 2].sourceToken);
			yyval.treeNode.setEndToken(valueStack[stackTop - 2].sourceToken);
			yyval.treeNode.setEndToken(valueStack[stackTop - 1].treeNode);
			yyval.treeNode.setEndToken(valueStack[stackTop].treeNode);
			break;

		case 788:
			yyval.treeNode = nf.createNode(ENodeType.T_Typename.getId(), EDataType.mediumtext_t);
			((TTypeName) yyval.treeNode).setType(88);
			((TTypeName) yyval.treeNode).setCharsetAndCollation((TDummy) valueStack[stackTop].treeNode);
			yyval.treeNode.setStartToken(valueStack[stackTop - 1].sourceToken);
			yyval.treeNode.setEndToken(valueStack[stackTop - 1].sourceToken);
			yyval.treeNode.setEndToken(valueStack[stackTop].treeNode);
			break;

		case 789:
			yyval.treeNode = nf.createNode(ENodeType.T_Typename.getId(), EDataType.longtext_t);
			((TTypeName) yyval.treeNode).setType(89);
			((TTypeName) yyval.treeNode).setCharsetAndCollation((TDummy) valueStack[stackTop].treeNode);
			yyval.treeNode.setStartToken(valueStack[stackTop - 1].sourceToken);
			yyval.treeNode.setEndToken(valueStack[stackTop - 1].sourceToken);
			yyval.treeNode.setEndToken(valueStack[stackTop].treeNode);
			break;

		// Rules 790 to 792 record a one-token placeholder. Start and end are the same entry.
		case 790:
			yyval.treeNode = nf.createNode(ENodeType.T_Dummy.getId());
			yyval.treeNode.setStartToken(valueStack[stackTop].sourceToken);
			yyval.treeNode.setEndToken(valueStack[stackTop].sourceToken);
			break;

		case 791:
			yyval.treeNode = nf.createNode(ENodeType.T_Dummy.getId());
			yyval.treeNode.setStartToken(valueStack[stackTop].sourceToken);
			yyval.treeNode.setEndToken(valueStack[stackTop].sourceToken);
			break;

		case 792:
			yyval.treeNode = nf.createNode(ENodeType.T_Dummy.getId());
			yyval.treeNode.setStartToken(valueStack[stackTop].sourceToken);
			yyval.treeNode.setEndToken(valueStack[stackTop].sourceToken);
			break;

		// This placeholder keeps the top node as node1 and spans three items, so the end is taken
		// from that node.
		case 793:
			yyval.treeNode = nf.createNode(ENodeType.T_Dummy.getId());
			((TDummy) yyval.treeNode).node1 = valueStack[stackTop].treeNode;
			yyval.treeNode.setStartToken(valueStack[stackTop - 2].sourceToken);
			yyval.treeNode.setEndToken(valueStack[stackTop].treeNode);
			break;

		// This placeholder keeps two nodes: node1 from two entries below the top and node2 from
		// the top. Across five items the start is four entries down.
		case 794:
			yyval.treeNode = nf.createNode(ENodeType.T_Dummy.getId());
			((TDummy) yyval.treeNode).node1 = valueStack[stackTop - 2].treeNode;
			((TDummy) yyval.treeNode).node2 = valueStack[stackTop].treeNode;
			yyval.treeNode.setStartToken(valueStack[stackTop - 4].sourceToken);
			yyval.treeNode.setEndToken(valueStack[stackTop].treeNode);
			break;

		// This has the same two children as rule 794 over four items, so the start is three
		// entries down.
		case 795:
			yyval.treeNode = nf.createNode(ENodeType.T_Dummy.getId());
			((TDummy) yyval.treeNode).node1 = valueStack[stackTop - 2].treeNode;
			((TDummy) yyval.treeNode).node2 = valueStack[stackTop].treeNode;
			yyval.treeNode.setStartToken(valueStack[stackTop - 3].sourceToken);
			yyval.treeNode.setEndToken(valueStack[stackTop].treeNode);
			break;

		// This placeholder spans two items and keeps no child, although its end is taken from the
		// top node.
		case 796:
			yyval.treeNode = nf.createNode(ENodeType.T_Dummy.getId());
			yyval.treeNode.setStartToken(valueStack[stackTop - 1].sourceToken);
			yyval.treeNode.setEndToken(valueStack[stackTop].treeNode);
			break;

		// This rule yields no node.
		case 797:
			yyval.treeNode = null;
			break;

		// The timestamp keyword is one entry down, and the top node becomes the child. The end
		// moves from the keyword to that node.
		case 798:
			yyval.treeNode = nf.createNode(ENodeType.T_Typename.getId(), EDataType.timestamp_t, valueStack[stackTop].treeNode);
			((TTypeName) yyval.treeNode).setType(64);
			yyval.treeNode.setStartToken(valueStack[stackTop - 1].sourceToken);
			yyval.treeNode.setEndToken(valueStack[stackTop - 1].sourceToken);
			yyval.treeNode.setEndToken(valueStack[stackTop].treeNode);
			break;

		// This timestamp form attaches no child, but it still ends at the top node, so the span
		// covers it.
		case 799:
			yyval.treeNode = nf.createNode(ENodeType.T_Typename.getId(), EDataType.timestamp_t);
			((TTypeName) yyval.treeNode).setType(64);
			yyval.treeNode.setStartToken(valueStack[stackTop - 1].sourceToken);
			yyval.treeNode.setEndToken(valueStack[stackTop].treeNode);
			break;

		// This datetime form gets no setType call and no child. Only its span reaches the top
		// node.
		case 800:
			yyval.treeNode = nf.createNode(ENodeType.T_Typename.getId(), EDataType.datetime_t);
			yyval.treeNode.setStartToken(valueStack[stackTop - 1].sourceToken);
			yyval.treeNode.setEndToken(valueStack[stackTop].treeNode);
			break;

		// A date type name is built from a single token.
		case 801:
			yyval.treeNode = nf.createNode(ENodeType.T_Typename.getId(), EDataType.date_t);
			((TTypeName) yyval.treeNode).setType(63);
			yyval.treeNode.setStartToken(valueStack[stackTop].sourceToken);
			yyval.treeNode.setEndToken(valueStack[stackTop].sourceToken);
			break;

		// The time type does not pass the top node to createNode. The node only extends its end
		// over it.
		case 802:
			yyval.treeNode = nf.createNode(ENodeType.T_Typename.getId(), EDataType.time_t);
			((TTypeName) yyval.treeNode).setType(68);
			yyval.treeNode.setStartToken(valueStack[stackTop - 1].sourceToken);
			yyval.treeNode.setEndToken(valueStack[stackTop - 1].sourceToken);
			yyval.treeNode.setEndToken(valueStack[stackTop].treeNode);
			break;

		// Rules 803 and 804 attach the top node as a child, unlike the time rule above.
		case 803:
			yyval.treeNode = nf.createNode(ENodeType.T_Typename.getId(), EDataType.datetime_t, valueStack[stackTop].treeNode);
			((TTypeName) yyval.treeNode).setType(69);
			yyval.treeNode.setStartToken(valueStack[stackTop - 1].sourceToken);
			yyval.treeNode.setEndToken(valueStack[stackTop - 1].sourceToken);
			yyval.treeNode.setEndToken(valueStack[stackTop].treeNode);
			break;

		case 804:
			yyval.treeNode = nf.createNode(ENodeType.T_Typename.getId(), EDataType.year_t, valueStack[stackTop].treeNode);
			((TTypeName) yyval.treeNode).setType(59);
			yyval.treeNode.setStartToken(valueStack[stackTop - 1].sourceToken);
			yyval.treeNode.setEndToken(valueStack[stackTop - 1].sourceToken);
			yyval.treeNode.setEndToken(valueStack[stackTop].treeNode);
			break;

		// Starts the property list with a single TAutomaticProperty from the top.
		case 805:
			yyval.treeNode = nf.createPTNodeList((TAutomaticProperty) valueStack[stackTop].treeNode);
			break;

		// Extends the list built by rule 805 in place and passes that same list up. Three
		// properties, for example, reduce once by 805 and then twice by this rule, leaving one
		// list of three.
		case 806:
			((TPTNodeList) valueStack[stackTop - 1].treeNode).addElement(valueStack[stackTop].treeNode);
			yyval.treeNode = valueStack[stackTop - 1].treeNode;
			break;

		// Rules 807 to 812 build automatic property nodes that record only their span. The rules
		// span one, three, three, three, five and five items, so the start is read 0, 2, 2, 2, 4
		// and 4 entries down.
		case 807:
			yyval.treeNode = nf.createNode(ENodeType.T_AutomaticProperty.getId());
			yyval.treeNode.setStartToken(valueStack[stackTop].sourceToken);
			yyval.treeNode.setEndToken(valueStack[stackTop].sourceToken);
			break;

		case 808:
			yyval.treeNode = nf.createNode(ENodeType.T_AutomaticProperty.getId());
			yyval.treeNode.setStartToken(valueStack[stackTop - 2].sourceToken);
			yyval.treeNode.setEndToken(valueStack[stackTop].sourceToken);
			break;

		case 809:
			yyval.treeNode = nf.createNode(ENodeType.T_AutomaticProperty.getId());
			yyval.treeNode.setStartToken(valueStack[stackTop - 2].sourceToken);
			yyval.treeNode.setEndToken(valueStack[stackTop].sourceToken);
			break;

		case 810:
			yyval.treeNode = nf.createNode(ENodeType.T_AutomaticProperty.getId());
			yyval.treeNode.setStartToken(valueStack[stackTop - 2].sourceToken);
			yyval.treeNode.setEndToken(valueStack[stackTop].sourceToken);
			break;

		case 811:
			yyval.treeNode = nf.createNode(ENodeType.T_AutomaticProperty.getId());
			yyval.treeNode.setStartToken(valueStack[stackTop - 4].sourceToken);
			yyval.treeNode.setEndToken(valueStack[stackTop].sourceToken);
			break;

		case 812:
			yyval.treeNode = nf.createNode(ENodeType.T_AutomaticProperty.getId());
			yyval.treeNode.setStartToken(valueStack[stackTop - 4].sourceToken);
			yyval.treeNode.setEndToken(valueStack[stackTop].sourceToken);
			break;

		// A binary type has no child, but its end moves from the keyword to the top node.
		case 813:
			yyval.treeNode = nf.createNode(ENodeType.T_Typename.getId(), EDataType.binary_t);
			((TTypeName) yyval.treeNode).setType(34);
			yyval.treeNode.setStartToken(valueStack[stackTop - 1].sourceToken);
			yyval.treeNode.setEndToken(valueStack[stackTop - 1].sourceToken);
			yyval.treeNode.setEndToken(valueStack[stackTop].treeNode);
			break;

		// A varbinary type takes its length child from just below the top and spans four items.
		case 814:
			yyval.treeNode = nf.createNode(ENodeType.T_Typename.getId(), EDataType.varbinary_t, valueStack[stackTop - 1].treeNode);
			((TTypeName) yyval.treeNode).setType(33);
			yyval.treeNode.setStartToken(valueStack[stackTop - 3].sourceToken);
			yyval.treeNode.setEndToken(valueStack[stackTop].sourceToken);
			break;

		// A blob type takes the top node as its child and ends at that node.
		case 815:
			yyval.treeNode = nf.createNode(ENodeType.T_Typename.getId(), EDataType.blob_t, valueStack[stackTop].treeNode);
			((TTypeName) yyval.treeNode).setType(76);
			yyval.treeNode.setStartToken(valueStack[stackTop - 1].sourceToken);
			yyval.treeNode.setEndToken(valueStack[stackTop - 1].sourceToken);
			yyval.treeNode.setEndToken(valueStack[stackTop].treeNode);
			break;

		// Rules 816 to 818 each build a type name from one token. Only the data type and type code
		// change between them.
		case 816:
			yyval.treeNode = nf.createNode(ENodeType.T_Typename.getId(), EDataType.tinyblob_t);
			((TTypeName) yyval.treeNode).setType(81);
			yyval.treeNode.setStartToken(valueStack[stackTop].sourceToken);
			yyval.treeNode.setEndToken(valueStack[stackTop].sourceToken);
			break;

		case 817:
			yyval.treeNode = nf.createNode(ENodeType.T_Typename.getId(), EDataType.mediumblob_t);
			((TTypeName) yyval.treeNode).setType(82);
			yyval.treeNode.setStartToken(valueStack[stackTop].sourceToken);
			yyval.treeNode.setEndToken(valueStack[stackTop].sourceToken);
			break;

		case 818:
			yyval.treeNode = nf.createNode(ENodeType.T_Typename.getId(), EDataType.longblob_t);
			((TTypeName) yyval.treeNode).setType(83);
			yyval.treeNode.setStartToken(valueStack[stackTop].sourceToken);
			yyval.treeNode.setEndToken(valueStack[stackTop].sourceToken);
			break;

		// Rule numbers that no case matches fall here and produce no change.
		default:
			break;
		}
	}
}
