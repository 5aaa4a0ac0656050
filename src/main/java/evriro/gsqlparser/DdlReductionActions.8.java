/*
 * Turns reductions of DDL grammar rules into parse tree results: reduceDdlRule receives a rule
 * number, reads that rule's right-hand-side symbols from the frames stack, and puts the resulting
 * node, token or forwarded frame into runner. The cases cover reference and foreign key clauses,
 * default, check, unique and primary key constraints, referential key actions, marker nodes for
 * optional clauses, and column data type names such as character, numeric, serial, collection and
 * interval types. Most nodes built here get start and end tokens from the symbols at the ends of
 * the matched text, so their source span covers the whole clause. Each case relies on top pointing
 * at the rule's rightmost symbol when it runs, and on every slot it reads holding the node class
 * its cast expects; a mismatched slot fails with a ClassCastException.
 */
package evriro.gsqlparser;

import evriro.gsqlparser.nodes.ENodeType;
import evriro.gsqlparser.nodes.TConstant;
import evriro.gsqlparser.nodes.TConstraint;
import evriro.gsqlparser.nodes.TDummy;
import evriro.gsqlparser.nodes.TExpression;
import evriro.gsqlparser.nodes.TKeyAction;
import evriro.gsqlparser.nodes.TKeyReference;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TObjectNameList;
import evriro.gsqlparser.nodes.TPTNodeList;
import evriro.gsqlparser.nodes.TTypeName;

/**
 * Holds the semantic actions for one block of rule numbers. The stack frames, the index top, the
 * result frame runner, the node factory nf and the precisionScale slot are not declared here, so
 * Java resolves them as fields of TCustomParser, which this class extends.
 */
class DdlReductionActions extends TCustomParser {


    // Builds the parse tree node for the grammar rule being reduced.
    private void reduceDdlRule(int ruleId) {
        // Rule numbers with no case leave runner untouched, because the switch has no default
        // branch. frames[top] is the rightmost symbol of the rule and frames[top - k] lies k
        // symbols to its left. So the offset used for the start token shows how far back the
        // matched text begins: a start at frames[top - 2] with an end at frames[top] spans three
        // symbols.
        switch(ruleId) {
            case 817:
            {
            {

                // Reference constraint from a three-symbol rule: a leading token at top - 2, the
                // referenced object name at top - 1 and its column list at top. The casts require
                // those two slots to hold a TObjectName and a TObjectNameList.
                runner.value = nf.createNode(ENodeType.T_Constraint.getId());
                ((TConstraint) runner.value).setConstraint_type(EConstraintType.reference);
                ((TConstraint) runner.value).setReferencedObject((TObjectName) frames[top - 1].value);
                ((TConstraint) runner.value).setReferencedColumnList((TObjectNameList) frames[top].value);

                // The span opens at the leading token and closes on the column list node, so this
                // setEndToken call takes a node value rather than a raw token.
                runner.value.setStartToken(frames[top-2].token);
                runner.value.setEndToken(frames[top].value);
                break;

            }
            }
            case 818:
            {
            {

                // Same shape as case 817, but the rightmost symbol is a TPTNodeList of key actions
                // instead of a column list, so no referenced columns are recorded.
                runner.value = nf.createNode(ENodeType.T_Constraint.getId());
                ((TConstraint) runner.value).setConstraint_type(EConstraintType.reference);
                ((TConstraint) runner.value).setReferencedObject((TObjectName) frames[top - 1].value);
                ((TConstraint) runner.value).setKeyActions((TPTNodeList) frames[top].value);

                runner.value.setStartToken(frames[top-2].token);
                // The end is set twice, first from the object name and then from the key action
                // list. The list is the rightmost symbol and its call comes last.
                runner.value.setEndToken(frames[top-1].value);
                runner.value.setEndToken(frames[top].value);
                break;

            }
            }
            case 819:
            {
            {

                // Object name, column list and key actions all appear here, so each sits one slot
                // lower than in cases 817 and 818: object at top - 2, columns at top - 1, actions
                // at top. The leading token moves to top - 3, giving a four-symbol rule.
                runner.value = nf.createNode(ENodeType.T_Constraint.getId());
                ((TConstraint) runner.value).setConstraint_type(EConstraintType.reference);
                ((TConstraint) runner.value).setReferencedObject((TObjectName) frames[top - 2].value);
                ((TConstraint) runner.value).setReferencedColumnList((TObjectNameList) frames[top - 1].value);
                ((TConstraint) runner.value).setKeyActions((TPTNodeList) frames[top].value);

                runner.value.setStartToken(frames[top - 3].token);
                runner.value.setEndToken(frames[top].value);
                break;

            }
            }
            case 820:
            {
            {

                // Marked foreign_key rather than reference, and only the referenced object at top
                // is stored. The three symbols before it, from top - 3 to top - 1, set only the
                // start of the span and leave no value on the node.
                runner.value = nf.createNode(ENodeType.T_Constraint.getId());
                ((TConstraint) runner.value).setConstraint_type(EConstraintType.foreign_key);
                ((TConstraint) runner.value).setReferencedObject((TObjectName) frames[top].value);

                runner.value.setStartToken(frames[top-3].token);
                runner.value.setEndToken(frames[top].value);
                break;

            }
            }
            case 821:
            {
            {

                // Foreign key with object and key actions; four leading symbols precede them, so
                // the start token is at top - 4.
                runner.value = nf.createNode(ENodeType.T_Constraint.getId());
                ((TConstraint) runner.value).setConstraint_type(EConstraintType.foreign_key);
                ((TConstraint) runner.value).setReferencedObject((TObjectName) frames[top - 1].value);
                ((TConstraint) runner.value).setKeyActions((TPTNodeList) frames[top].value);

                runner.value.setStartToken(frames[top-4].token);
                runner.value.setEndToken(frames[top].value);
                break;

            }
            }
            case 822:
            {
            {

                // Same offsets as case 821, but the rightmost symbol is a column list. It goes to
                // setReferencedColumnList, and no key actions are set.
                runner.value = nf.createNode(ENodeType.T_Constraint.getId());
                ((TConstraint) runner.value).setConstraint_type(EConstraintType.foreign_key);
                ((TConstraint) runner.value).setReferencedObject((TObjectName) frames[top - 1].value);
                ((TConstraint) runner.value).setReferencedColumnList((TObjectNameList) frames[top].value);

                runner.value.setStartToken(frames[top-4].token);
                runner.value.setEndToken(frames[top].value);
                break;

            }
            }
            case 823:
            {
            {

                // Foreign key with object, column list and key actions. The three payload symbols
                // take top - 2 to top, and the four leading symbols push the start back to top -
                // 5, a seven-symbol rule.
                runner.value = nf.createNode(ENodeType.T_Constraint.getId());
                ((TConstraint) runner.value).setConstraint_type(EConstraintType.foreign_key);
                ((TConstraint) runner.value).setReferencedObject((TObjectName) frames[top - 2].value);
                ((TConstraint) runner.value).setReferencedColumnList((TObjectNameList) frames[top - 1].value);
                ((TConstraint) runner.value).setKeyActions((TPTNodeList) frames[top].value);

                runner.value.setStartToken(frames[top - 5].token);
                runner.value.setEndToken(frames[top].value);
                break;

            }
            }
            case 824:
            {
            {

                // Default value constraint from a two-symbol rule: a leading token at top - 1 and
                // the TExpression at top. Here the type is set after the expression; case 825 sets
                // it before.
                runner.value = nf.createNode(ENodeType.T_Constraint.getId());
                ((TConstraint) runner.value).setDefaultExpression((TExpression) frames[top].value);
                ((TConstraint) runner.value).setConstraint_type(EConstraintType.default_value);

                runner.value.setStartToken(frames[top-1].token);
                runner.value.setEndToken(frames[top].value);
                break;

            }
            }
            case 825:
            {
            {

                // The default expression sits at top - 2 with two symbols after it, and the start
                // is at top - 3. The span ends at the expression node, so the two trailing symbols
                // are not included in the node's range.
                runner.value = nf.createNode(ENodeType.T_Constraint.getId());
                ((TConstraint) runner.value).setConstraint_type(EConstraintType.default_value);
                ((TConstraint) runner.value).setDefaultExpression((TExpression) frames[top - 2].value);

                runner.value.setStartToken(frames[top - 3].token);
                runner.value.setEndToken(frames[top - 2].value);
                break;

            }
            }
            case 826:
            {
            {

                // Single-token rule that yields a constraint of type fake_null and no other
                // content. Start and end are the same token, so the span is exactly that token.
                runner.value = nf.createNode(ENodeType.T_Constraint.getId());
                ((TConstraint) runner.value).setConstraint_type(EConstraintType.fake_null);

                runner.value.setStartToken(frames[top].token);
                runner.value.setEndToken(frames[top].token);
                break;

            }
            }
            case 827:
            {
            {

                // No node is built: the rule's only frame is handed to runner through setFrame, so
                // the result is whatever that symbol already carried.
                runner.setFrame(frames[top]);
                break;

            }
            }
            case 828:
            {
            {

                // Only runner.token is cleared; runner.value is not changed in this case.
                runner.token = null;
                break;

            }
            }
            case 829:
            {
            {

                // The constraint built by an earlier reduction sits at top - 1 and becomes the
                // result itself, with no new node. A null value at top means no name was matched
                // and the constraint stays unnamed. Otherwise that slot must be a TDummy whose
                // node1 is a TObjectName, or the casts throw.
                runner.value = frames[top - 1].value;
                if(frames[top].value != null)
                ((TConstraint) runner.value).setConstraintName((TObjectName) ((TDummy) frames[top].value).node1);
                break;

            }
            }
            case 830:
            {
            {

                // Six-symbol rule. A TDummy is created with the value at top - 4 as its extra
                // argument, and the span starts at the token at top - 5.
                runner.value = nf.createNode(ENodeType.T_Dummy.getId(), frames[top - 4].value);

                runner.value.setStartToken(frames[top - 5].token);
                // The end is moved through each following symbol in turn and finishes at the
                // rightmost one. Slots holding nodes pass their value, and the one holding a bare
                // token at top - 2 passes its token.
                runner.value.setEndToken(frames[top - 4].value);
                runner.value.setEndToken(frames[top - 3].value);
                runner.value.setEndToken(frames[top - 2].token);
                runner.value.setEndToken(frames[top - 1].value);
                runner.value.setEndToken(frames[top].value);
                break;

            }
            }
            case 831:
            {
            {

                // Empty alternative: a null value is the signal that readers such as case 829 test
                // for to tell that the optional part was absent.
                runner.value = null;
                break;

            }
            }
            case 832:
            {
            {

                // A TDummy with no payload still gives a non-null value, which marks the optional
                // clause as present. Its only content is the span of this two-symbol rule.
                runner.value = nf.createNode(ENodeType.T_Dummy.getId());
                runner.value.setStartToken(frames[top - 1].token);
                runner.value.setEndToken(frames[top].token);
                break;

            }
            }
            case 833:
            {
            {

                // Another empty alternative that produces a null value.
                runner.value = null;
                break;

            }
            }
            case 834:
            {
            {

                runner.value = nf.createNode(ENodeType.T_Dummy.getId());
                // Payload-free TDummy marker, spanning a three-symbol rule from top - 2 to top.
                runner.value.setStartToken(frames[top - 2].token);
                runner.value.setEndToken(frames[top].token);
                break;

            }
            }
            case 835:
            {
            {

                // Empty alternative producing a null value.
                runner.value = null;
                break;

            }
            }
            case 836:
            {
            {

                // Forwards the single frame at top unchanged through setFrame.
                runner.setFrame(frames[top]);
                break;

            }
            }
            case 837:
            {
            {

                // Same forwarding as case 836, for a separate rule number.
                runner.setFrame(frames[top]);
                break;

            }
            }
            case 838:
            {
            {

                // Clears runner.token only, as in case 828.
                runner.token = null;
                break;

            }
            }
            case 839:
            {
            {

                // Payload-free TDummy over three symbols. Case 840 has identical code for its own
                // rule number.
                runner.value = nf.createNode(ENodeType.T_Dummy.getId());
                runner.value.setStartToken(frames[top - 2].token);
                runner.value.setEndToken(frames[top].token);
                break;

            }
            }
            case 840:
            {
            {

                // Identical to case 839; the two rules build the same marker node.
                runner.value = nf.createNode(ENodeType.T_Dummy.getId());
                runner.value.setStartToken(frames[top - 2].token);
                runner.value.setEndToken(frames[top].token);
                break;

            }
            }
            case 841:
            {
            {

                // Empty alternative producing a null value.
                runner.value = null;
                break;

            }
            }
            case 842:
            {
            {

                // Check constraint. The value one slot below the top is handed to createNode as
                // its extra argument, and the span runs from top - 3 to the closing token at top,
                // four symbols.
                runner.value = nf.createNode(ENodeType.T_Constraint.getId(), frames[top - 1].value);
                ((TConstraint) runner.value).setConstraint_type(EConstraintType.check);

                runner.value.setStartToken(frames[top - 3].token);
                runner.value.setEndToken(frames[top].token);

                break;

            }
            }
            case 843:
            {
            {

                // Unique constraint created with the token at top as createNode's extra argument,
                // spanning four symbols. Case 844 repeats this code for another rule number.
                runner.value = nf.createNode(ENodeType.T_Constraint.getId(), frames[top].token);
                ((TConstraint) runner.value).setConstraint_type(EConstraintType.unique);

                runner.value.setStartToken(frames[top - 3].token);
                runner.value.setEndToken(frames[top].token);
                break;

            }
            }
            case 844:
            {
            {

                // Same action as case 843, for a second rule number that has the same four-symbol
                // layout.
                runner.value = nf.createNode(ENodeType.T_Constraint.getId(), frames[top].token);
                ((TConstraint) runner.value).setConstraint_type(EConstraintType.unique);

                runner.value.setStartToken(frames[top - 3].token);
                runner.value.setEndToken(frames[top].token);
                break;

            }
            }
            case 845:
            {
            {

                // Primary key constraint; the same pattern as the unique cases, but over five
                // symbols, starting at top - 4.
                runner.value = nf.createNode(ENodeType.T_Constraint.getId(), frames[top].token);
                ((TConstraint) runner.value).setConstraint_type(EConstraintType.primary_key);

                runner.value.setStartToken(frames[top - 4].token);
                runner.value.setEndToken(frames[top].token);
                break;

            }
            }
            case 846:
            {
            {

                // Foreign key built from the node field of the frame at top - 1, not its value
                // field, so that slot must have been filled through node. Only the span, top - 4
                // to top, is set beyond the type.
                runner.value = nf.createNode(ENodeType.T_Constraint.getId(), frames[top - 1].node);
                ((TConstraint) runner.value).setConstraint_type(EConstraintType.foreign_key);
                runner.value.setStartToken(frames[top - 4].token);
                runner.value.setEndToken(frames[top].token);
                break;

            }
            }
            case 847:
            {
            {

                // Adds a referenced object at top to the case 846 shape. The node-field argument
                // is now at top - 3 and the start at top - 6, giving a seven-symbol rule that ends
                // on the object name node.
                runner.value = nf.createNode(ENodeType.T_Constraint.getId(), frames[top - 3].node);
                ((TConstraint) runner.value).setConstraint_type(EConstraintType.foreign_key);
                ((TConstraint) runner.value).setReferencedObject((TObjectName) frames[top].value);

                runner.value.setStartToken(frames[top - 6].token);
                runner.value.setEndToken(frames[top].value);
                break;

            }
            }
            case 848:
            {
            {

                // Adds a referenced column list after the object. Every earlier slot shifts down
                // one: the node argument to top - 4 and the start to top - 7.
                runner.value = nf.createNode(ENodeType.T_Constraint.getId(), frames[top - 4].node);
                ((TConstraint) runner.value).setConstraint_type(EConstraintType.foreign_key);
                ((TConstraint) runner.value).setReferencedObject((TObjectName) frames[top - 1].value);
                ((TConstraint) runner.value).setReferencedColumnList((TObjectNameList) frames[top].value);

                runner.value.setStartToken(frames[top - 7].token);
                runner.value.setEndToken(frames[top].value);
                break;

            }
            }
            case 849:
            {
            {

                // The longest foreign key form, with object, columns and key actions. The node
                // argument is at top - 5 and the span starts at top - 8, nine symbols in all.
                runner.value = nf.createNode(ENodeType.T_Constraint.getId(), frames[top - 5].node);
                ((TConstraint) runner.value).setConstraint_type(EConstraintType.foreign_key);
                ((TConstraint) runner.value).setReferencedObject((TObjectName) frames[top - 2].value);
                ((TConstraint) runner.value).setReferencedColumnList((TObjectNameList) frames[top - 1].value);
                ((TConstraint) runner.value).setKeyActions((TPTNodeList) frames[top].value);

                runner.value.setStartToken(frames[top - 8].token);
                runner.value.setEndToken(frames[top].value);
                break;

            }
            }
            case 850:
            {
            {

                // Object and key actions without a column list. This gives the same offsets as
                // case 848, but the rightmost slot holds a TPTNodeList for setKeyActions.
                runner.value = nf.createNode(ENodeType.T_Constraint.getId(), frames[top - 4].node);
                ((TConstraint) runner.value).setConstraint_type(EConstraintType.foreign_key);
                ((TConstraint) runner.value).setReferencedObject((TObjectName) frames[top - 1].value);
                ((TConstraint) runner.value).setKeyActions((TPTNodeList) frames[top].value);

                runner.value.setStartToken(frames[top - 7].token);
                runner.value.setEndToken(frames[top].value);
                break;

            }
            }
            case 851:
            {
            {

                // Wraps a single TKeyAction in a new TPTNodeList, which is the list type the
                // constraint cases pass to setKeyActions. No start or end token is set on the list
                // here.
                runner.value = nf.createPTNodeList((TKeyAction) frames[top].value);
                break;

            }
            }
            case 852:
            {
            {

                // Delete key action: a TKeyAction whose key reference is the TKeyReference at top.
                // The span covers three symbols, from top - 2 to the reference node.
                runner.value = nf.createNode(ENodeType.T_KeyAction.getId());
                ((TKeyAction) runner.value).setActionType(EKeyActionType.delete);
                ((TKeyAction) runner.value).setKeyReference((TKeyReference) frames[top].value);

                runner.value.setStartToken(frames[top - 2].token);
                runner.value.setEndToken(frames[top].value);
                break;

            }
            }
            case 853:
            {
            {

                // Single-token rule that yields a TKeyReference of type cascade, with the span on
                // that one token.
                runner.value = nf.createNode(ENodeType.T_KeyReference.getId());
                ((TKeyReference) runner.value).setReferenceType(EKeyReferenceType.cascade);

                runner.value.setStartToken(frames[top].token);
                runner.value.setEndToken(frames[top].token);
                break;

            }
            }
            case 854:
            {
            {

                // Reuses the TTypeName already on the stack instead of creating one, and calls
                // setDataTypeInTokens on it. The slot at top must hold a TTypeName or the cast
                // fails.
                runner.value = frames[top].value;
                ((TTypeName) runner.value).setDataTypeInTokens();
                break;

            }
            }
            case 855:
            {
            {

                // Cases 855 to 862 all forward the single frame at top through setFrame, with no
                // node built.
                runner.setFrame(frames[top]);
                break;

            }
            }
            case 856:
            {
            {

                runner.setFrame(frames[top]);
                break;

            }
            }
            case 857:
            {
            {

                runner.setFrame(frames[top]);
                break;

            }
            }
            case 858:
            {
            {

                runner.setFrame(frames[top]);
                break;

            }
            }
            case 859:
            {
            {

                runner.setFrame(frames[top]);
                break;

            }
            }
            case 860:
            {
            {

                runner.setFrame(frames[top]);
                break;

            }
            }
            case 861:
            {
            {

                runner.setFrame(frames[top]);
                break;

            }
            }
            case 862:
            {
            {

                runner.setFrame(frames[top]);
                break;

            }
            }
            case 863:
            {
            {

                // Single-token type name rules follow one pattern: a TTypeName is created with a
                // fixed EDataType, and its span is set to that one token.
                runner.value = nf.createNode(ENodeType.T_Typename.getId(), EDataType.idssecuritylabel_t);

                runner.value.setStartToken(frames[top].token);
                runner.value.setEndToken(frames[top].token);
                break;

            }
            }
            case 864:
            {
            {

                runner.value = nf.createNode(ENodeType.T_Typename.getId(), EDataType.bool_t);

                runner.value.setStartToken(frames[top].token);
                runner.value.setEndToken(frames[top].token);
                break;

            }
            }
            case 865:
            {
            {

                runner.value = nf.createNode(ENodeType.T_Typename.getId(), EDataType.row_data_types_t);

                runner.value.setStartToken(frames[top].token);
                runner.value.setEndToken(frames[top].token);
                break;

            }
            }
            case 866:
            {
            {

                // The same row data type as case 865, but the rule spans four symbols, so the
                // start moves back to top - 3.
                runner.value = nf.createNode(ENodeType.T_Typename.getId(), EDataType.row_data_types_t);

                runner.value.setStartToken(frames[top - 3].token);
                runner.value.setEndToken(frames[top].token);
                break;

            }
            }
            case 867:
            {
            {

                // Collection data type from a single token.
                runner.value = nf.createNode(ENodeType.T_Typename.getId(), EDataType.collection_data_types_collection_t);

                runner.value.setStartToken(frames[top].token);
                runner.value.setEndToken(frames[top].token);
                break;

            }
            }
            case 868:
            {
            {

                // Set collection type over six symbols, top - 5 to top. Case 869 gives the same
                // type to a ten-symbol rule starting at top - 9.
                runner.value = nf.createNode(ENodeType.T_Typename.getId(), EDataType.collection_data_types_set_t);

                runner.value.setStartToken(frames[top - 5].token);
                runner.value.setEndToken(frames[top].token);
                break;

            }
            }
            case 869:
            {
            {

                runner.value = nf.createNode(ENodeType.T_Typename.getId(), EDataType.collection_data_types_set_t);

                // Ten-symbol form of the set type. Only the outer tokens are used, and none of the
                // inner symbols are stored on the node.
                runner.value.setStartToken(frames[top - 9].token);
                runner.value.setEndToken(frames[top].token);
                break;

            }
            }
            case 870:
            {
            {

                runner.value = nf.createNode(ENodeType.T_Typename.getId(), EDataType.collection_data_types_multiset_t);

                // Multiset type in its six-symbol form; case 871 is the ten-symbol form.
                runner.value.setStartToken(frames[top - 5].token);
                runner.value.setEndToken(frames[top].token);
                break;

            }
            }
            case 871:
            {
            {

                runner.value = nf.createNode(ENodeType.T_Typename.getId(), EDataType.collection_data_types_multiset_t);

                // Ten-symbol multiset form, spanning top - 9 to top.
                runner.value.setStartToken(frames[top - 9].token);
                runner.value.setEndToken(frames[top].token);
                break;

            }
            }
            case 872:
            {
            {

                runner.value = nf.createNode(ENodeType.T_Typename.getId(), EDataType.collection_data_types_list_t);

                // List collection type in its six-symbol form; case 873 is the ten-symbol form.
                runner.value.setStartToken(frames[top - 5].token);
                runner.value.setEndToken(frames[top].token);
                break;

            }
            }
            case 873:
            {
            {

                runner.value = nf.createNode(ENodeType.T_Typename.getId(), EDataType.collection_data_types_list_t);

                // Ten-symbol list form, spanning top - 9 to top.
                runner.value.setStartToken(frames[top - 9].token);
                runner.value.setEndToken(frames[top].token);
                break;

            }
            }
            case 874:
            {
            {

                // The integer passed to setType goes with the EDataType. Cases 874 to 877 all pair
                // generic_t with 3, and only their spans differ.
                runner.value = nf.createNode(ENodeType.T_Typename.getId(), EDataType.generic_t);
                ((TTypeName) runner.value).setType(3);

                runner.value.setStartToken(frames[top].token);
                runner.value.setEndToken(frames[top].token);
                break;

            }
            }
            case 875:
            {
            {

                runner.value = nf.createNode(ENodeType.T_Typename.getId(), EDataType.generic_t);
                ((TTypeName) runner.value).setType(3);

                // Four-symbol generic type; only the outer tokens at top - 3 and top are used.
                runner.value.setStartToken(frames[top - 3].token);
                runner.value.setEndToken(frames[top].token);
                break;

            }
            }
            case 876:
            {
            {

                // A precision-scale node is built first from the values at top - 3 and top - 1,
                // spanning top - 4 to top. It is stored in the precisionScale field, which keeps
                // it until a later reduction reassigns the field.
                precisionScale = nf.createNode(ENodeType.T_PrecisionScale.getId(), frames[top - 3].value, frames[top - 1].value);
                precisionScale.setStartToken(frames[top - 4].token);
                precisionScale.setEndToken(frames[top].token);
                // The precision-scale node becomes the extra argument of the generic type name,
                // whose own span starts one symbol earlier, at top - 5.
                runner.value = nf.createNode(ENodeType.T_Typename.getId(), EDataType.generic_t, precisionScale);
                ((TTypeName) runner.value).setType(3);

                runner.value.setStartToken(frames[top - 5].token);
                runner.value.setEndToken(frames[top].token);
                break;

            }
            }
            case 877:
            {
            {

                runner.value = nf.createNode(ENodeType.T_Typename.getId(), EDataType.generic_t);
                ((TTypeName) runner.value).setType(3);

                // Three-symbol generic type, spanning top - 2 to top.
                runner.value.setStartToken(frames[top - 2].token);
                runner.value.setEndToken(frames[top].token);
                break;

            }
            }
            case 878:
            {
            {

                // Both dec_t rule pairs build the same EDataType but record different setType
                // codes: 9 for cases 878 and 879, 10 for cases 880 and 881.
                runner.value = nf.createNode(ENodeType.T_Typename.getId(), EDataType.dec_t);
                ((TTypeName) runner.value).setType(9);

                runner.value.setStartToken(frames[top].token);
                runner.value.setEndToken(frames[top].token);
                break;

            }
            }
            case 879:
            {
            {

                // The value at top is passed to createNode as an extra argument and also closes
                // the span, so the start sits one slot lower, at top - 1.
                runner.value = nf.createNode(ENodeType.T_Typename.getId(), EDataType.dec_t, frames[top].value);
                ((TTypeName) runner.value).setType(9);

                runner.value.setStartToken(frames[top - 1].token);
                runner.value.setEndToken(frames[top].value);
                break;

            }
            }
            case 880:
            {
            {

                // dec_t from a single token with code 10, the counterpart of case 878.
                runner.value = nf.createNode(ENodeType.T_Typename.getId(), EDataType.dec_t);
                ((TTypeName) runner.value).setType(10);

                runner.value.setStartToken(frames[top].token);
                runner.value.setEndToken(frames[top].token);
                break;

            }
            }
            case 881:
            {
            {

                // Code 10 form of case 879, with the trailing value at top passed to createNode.
                runner.value = nf.createNode(ENodeType.T_Typename.getId(), EDataType.dec_t, frames[top].value);
                ((TTypeName) runner.value).setType(10);

                runner.value.setStartToken(frames[top - 1].token);
                runner.value.setEndToken(frames[top].value);
                break;

            }
            }
            case 882:
            {
            {

                // Numeric type from a single token; case 883 adds a trailing value at top, the
                // same way as the dec cases.
                runner.value = nf.createNode(ENodeType.T_Typename.getId(), EDataType.numeric_t);
                ((TTypeName) runner.value).setType(11);

                runner.value.setStartToken(frames[top].token);
                runner.value.setEndToken(frames[top].token);
                break;

            }
            }
            case 883:
            {
            {

                // The trailing value at top is passed to createNode and ends the span.
                runner.value = nf.createNode(ENodeType.T_Typename.getId(), EDataType.numeric_t, frames[top].value);
                ((TTypeName) runner.value).setType(11);

                runner.value.setStartToken(frames[top - 1].token);
                runner.value.setEndToken(frames[top].value);
                break;

            }
            }
            case 884:
            {
            {

                // Money type without a setType call, unlike the dec and numeric cases.
                runner.value = nf.createNode(ENodeType.T_Typename.getId(), EDataType.money_t);

                runner.value.setStartToken(frames[top].token);
                runner.value.setEndToken(frames[top].token);
                break;

            }
            }
            case 885:
            {
            {

                // Money type with a trailing value at top, passed to createNode and used as the
                // span's end.
                runner.value = nf.createNode(ENodeType.T_Typename.getId(), EDataType.money_t, frames[top].value);

                runner.value.setStartToken(frames[top - 1].token);
                runner.value.setEndToken(frames[top].value);
                break;

            }
            }
            case 886:
            {
            {

                // int_t appears in two cases with different setType codes, 14 here and 40 in case
                // 887, so the code, not the EDataType, tells the two rules apart.
                runner.value = nf.createNode(ENodeType.T_Typename.getId(), EDataType.int_t);
                ((TTypeName) runner.value).setType(14);

                runner.value.setStartToken(frames[top].token);
                runner.value.setEndToken(frames[top].token);
                break;

            }
            }
            case 887:
            {
            {

                // The same int_t as case 886, recorded with setType code 40.
                runner.value = nf.createNode(ENodeType.T_Typename.getId(), EDataType.int_t);
                ((TTypeName) runner.value).setType(40);

                runner.value.setStartToken(frames[top].token);
                runner.value.setEndToken(frames[top].token);
                break;

            }
            }
            case 888:
            {
            {

                // Bigint with setType code 45, from a single token.
                runner.value = nf.createNode(ENodeType.T_Typename.getId(), EDataType.bigint_t);
                ((TTypeName) runner.value).setType(45);

                runner.value.setStartToken(frames[top].token);
                runner.value.setEndToken(frames[top].token);
                break;

            }
            }
            case 889:
            {
            {

                // Smallint with setType code 41, from a single token.
                runner.value = nf.createNode(ENodeType.T_Typename.getId(), EDataType.smallint_t);
                ((TTypeName) runner.value).setType(41);

                runner.value.setStartToken(frames[top].token);
                runner.value.setEndToken(frames[top].token);
                break;

            }
            }
            case 890:
            {
            {

                // Serial-family types come in pairs: a bare single-token form and a four-symbol
                // form that also records a start constant.
                runner.value = nf.createNode(ENodeType.T_Typename.getId(), EDataType.bigserial_t);

                runner.value.setStartToken(frames[top].token);
                runner.value.setEndToken(frames[top].token);
                break;

            }
            }
            case 891:
            {
            {

                // Four-symbol form. The TConstant at top - 1 is recorded through setStart, and the
                // tokens at top - 3 and top bound the span.
                runner.value = nf.createNode(ENodeType.T_Typename.getId(), EDataType.bigserial_t);
                ((TTypeName) runner.value).setStart((TConstant) frames[top - 1].value);

                runner.value.setStartToken(frames[top - 3].token);
                runner.value.setEndToken(frames[top].token);
                break;

            }
            }
            case 892:
            {
            {

                // Bare serial type from a single token.
                runner.value = nf.createNode(ENodeType.T_Typename.getId(), EDataType.serial_t);

                runner.value.setStartToken(frames[top].token);
                runner.value.setEndToken(frames[top].token);
                break;

            }
            }
            case 893:
            {
            {

                // Serial with a start constant at top - 1, using the same layout as case 891.
                runner.value = nf.createNode(ENodeType.T_Typename.getId(), EDataType.serial_t);
                ((TTypeName) runner.value).setStart((TConstant) frames[top - 1].value);

                runner.value.setStartToken(frames[top - 3].token);
                runner.value.setEndToken(frames[top].token);
                break;

            }
            }
            case 894:
            {
            {

                // Bare serial8 type from a single token.
                runner.value = nf.createNode(ENodeType.T_Typename.getId(), EDataType.serial8_t);

                runner.value.setStartToken(frames[top].token);
                runner.value.setEndToken(frames[top].token);
                break;

            }
            }
            case 895:
            {
            {

                // Serial8 with a start constant, using the same four-symbol layout as cases 891
                // and 893.
                runner.value = nf.createNode(ENodeType.T_Typename.getId(), EDataType.serial8_t);
                ((TTypeName) runner.value).setStart((TConstant) frames[top - 1].value);

                runner.value.setStartToken(frames[top - 3].token);
                runner.value.setEndToken(frames[top].token);
                break;

            }
            }
            case 896:
            {
            {

                // Float type with setType code 4 from a single token.
                runner.value = nf.createNode(ENodeType.T_Typename.getId(), EDataType.float_t);
                ((TTypeName) runner.value).setType(4);

                runner.value.setStartToken(frames[top].token);
                runner.value.setEndToken(frames[top].token);
                break;

            }
            }
            case 897:
            {
            {

                // Float with an argument: the value at top - 1 is passed to createNode, in a
                // four-symbol rule from top - 3 to top.
                runner.value = nf.createNode(ENodeType.T_Typename.getId(), EDataType.float_t, frames[top - 1].value);
                ((TTypeName) runner.value).setType(4);

                runner.value.setStartToken(frames[top - 3].token);
                runner.value.setEndToken(frames[top].token);
                break;

            }
            }
            case 898:
            {
            {

                // Double type from a two-token rule, spanning top - 1 to top, with setType code 8.
                runner.value = nf.createNode(ENodeType.T_Typename.getId(), EDataType.double_t);
                ((TTypeName) runner.value).setType(8);

                runner.value.setStartToken(frames[top - 1].token);
                runner.value.setEndToken(frames[top].token);
                break;

            }
            }
            case 899:
            {
            {

                // Real type with setType code 42, from a single token.
                runner.value = nf.createNode(ENodeType.T_Typename.getId(), EDataType.real_t);
                ((TTypeName) runner.value).setType(42);

                runner.value.setStartToken(frames[top].token);
                runner.value.setEndToken(frames[top].token);
                break;

            }
            }
            case 900:
            {
            {

                // Smallfloat type from a single token, with no setType call.
                runner.value = nf.createNode(ENodeType.T_Typename.getId(), EDataType.smallfloat_t);

                runner.value.setStartToken(frames[top].token);
                runner.value.setEndToken(frames[top].token);
                break;

            }
            }
            case 901:
            {
            {

                // Standalone precision-scale node with two values at top - 3 and top - 1,
                // separated by one symbol, in a five-symbol rule. This is the same construction
                // case 876 does inline.
                runner.value = nf.createNode(ENodeType.T_PrecisionScale.getId(), frames[top - 3].value, frames[top - 1].value);

                runner.value.setStartToken(frames[top - 4].token);
                runner.value.setEndToken(frames[top].token);
                break;

            }
            }
            case 902:
            {
            {

                // One-value precision-scale form: the value at top - 1 is the first argument and
                // null is the second, over three symbols.
                runner.value = nf.createNode(ENodeType.T_PrecisionScale.getId(), frames[top - 1].value, null);

                runner.value.setStartToken(frames[top - 2].token);
                runner.value.setEndToken(frames[top].token);
                break;

            }
            }
            case 903:
            {
            {

                // Char type from a single token.
                runner.value = nf.createNode(ENodeType.T_Typename.getId(), EDataType.char_t);

                runner.value.setStartToken(frames[top].token);
                runner.value.setEndToken(frames[top].token);
                break;

            }
            }
            case 904:
            {
            {

                // Char type with a trailing value at top, passed to createNode; the start is at
                // top - 1.
                runner.value = nf.createNode(ENodeType.T_Typename.getId(), EDataType.char_t, frames[top].value);

                runner.value.setStartToken(frames[top - 1].token);
                runner.value.setEndToken(frames[top].value);
                break;

            }
            }
            case 905:
            {
            {

                // Nchar type from a single token; case 906 adds a trailing value.
                runner.value = nf.createNode(ENodeType.T_Typename.getId(), EDataType.nchar_t);

                runner.value.setStartToken(frames[top].token);
                runner.value.setEndToken(frames[top].token);
                break;

            }
            }
            case 906:
            {
            {

                // Nchar with the trailing value at top passed to createNode and used as the span's
                // end.
                runner.value = nf.createNode(ENodeType.T_Typename.getId(), EDataType.nchar_t, frames[top].value);

                runner.value.setStartToken(frames[top - 1].token);
                runner.value.setEndToken(frames[top].value);
                break;

            }
            }
            case 907:
            {
            {

                // A separate single-token rule that also yields char_t; cases 907 and 908 repeat
                // the node building of cases 903 and 904.
                runner.value = nf.createNode(ENodeType.T_Typename.getId(), EDataType.char_t);

                runner.value.setStartToken(frames[top].token);
                runner.value.setEndToken(frames[top].token);
                break;

            }
            }
            case 908:
            {
            {

                // Same action as case 904, for another rule number.
                runner.value = nf.createNode(ENodeType.T_Typename.getId(), EDataType.char_t, frames[top].value);

                runner.value.setStartToken(frames[top - 1].token);
                runner.value.setEndToken(frames[top].value);
                break;

            }
            }
            case 909:
            {
            {

                // Variable-length types come in three forms: bare, with a maximum, and with both a
                // maximum and a reserve.
                runner.value = nf.createNode(ENodeType.T_Typename.getId(), EDataType.nvarchar_t);

                runner.value.setStartToken(frames[top].token);
                runner.value.setEndToken(frames[top].token);
                break;

            }
            }
            case 910:
            {
            {

                // The maximum is the TConstant at top - 1, inside a four-symbol rule from top - 3
                // to top.
                runner.value = nf.createNode(ENodeType.T_Typename.getId(), EDataType.nvarchar_t);
                ((TTypeName) runner.value).setMax((TConstant) frames[top - 1].value);

                runner.value.setStartToken(frames[top - 3].token);
                runner.value.setEndToken(frames[top].token);
                break;

            }
            }
            case 911:
            {
            {

                // Maximum at top - 3 and reserve at top - 1, each one slot below a separating
                // symbol. The span covers six symbols, from top - 5 to top.
                runner.value = nf.createNode(ENodeType.T_Typename.getId(), EDataType.nvarchar_t);
                ((TTypeName) runner.value).setMax((TConstant) frames[top - 3].value);
                ((TTypeName) runner.value).setReserve((TConstant) frames[top - 1].value);

                runner.value.setStartToken(frames[top - 5].token);
                runner.value.setEndToken(frames[top].token);
                break;

            }
            }
            case 912:
            {
            {

                // Bare varchar type from a single token.
                runner.value = nf.createNode(ENodeType.T_Typename.getId(), EDataType.varchar_t);

                runner.value.setStartToken(frames[top].token);
                runner.value.setEndToken(frames[top].token);
                break;

            }
            }
            case 913:
            {
            {

                // Varchar with a maximum at top - 1, using the same layout as case 910.
                runner.value = nf.createNode(ENodeType.T_Typename.getId(), EDataType.varchar_t);
                ((TTypeName) runner.value).setMax((TConstant) frames[top - 1].value);

                runner.value.setStartToken(frames[top - 3].token);
                runner.value.setEndToken(frames[top].token);
                break;

            }
            }
            case 914:
            {
            {

                // Varchar with a maximum and a reserve, using the same offsets as case 911.
                runner.value = nf.createNode(ENodeType.T_Typename.getId(), EDataType.varchar_t);
                ((TTypeName) runner.value).setMax((TConstant) frames[top - 3].value);
                ((TTypeName) runner.value).setReserve((TConstant) frames[top - 1].value);

                runner.value.setStartToken(frames[top - 5].token);
                runner.value.setEndToken(frames[top].token);
                break;

            }
            }
            case 915:
            {
            {

                // Char type with the varying token at top passed to setVarying, in a two-symbol
                // rule.
                runner.value = nf.createNode(ENodeType.T_Typename.getId(), EDataType.char_t);
                ((TTypeName) runner.value).setVarying(frames[top].token);

                runner.value.setStartToken(frames[top - 1].token);
                runner.value.setEndToken(frames[top].token);
                break;

            }
            }
            case 916:
            {
            {

                // Varying char with a maximum: the varying token at top - 3, the maximum at top -
                // 1, and the start at top - 4.
                runner.value = nf.createNode(ENodeType.T_Typename.getId(), EDataType.char_t);
                ((TTypeName) runner.value).setVarying(frames[top - 3].token);
                ((TTypeName) runner.value).setMax((TConstant) frames[top - 1].value);

                runner.value.setStartToken(frames[top - 4].token);
                runner.value.setEndToken(frames[top].token);
                break;

            }
            }
            case 917:
            {
            {

                // Varying char with a maximum and a reserve, seven symbols. The varying token is
                // at top - 5, the maximum at top - 3 and the reserve at top - 1.
                runner.value = nf.createNode(ENodeType.T_Typename.getId(), EDataType.char_t);
                ((TTypeName) runner.value).setVarying(frames[top - 5].token);
                ((TTypeName) runner.value).setMax((TConstant) frames[top - 3].value);
                ((TTypeName) runner.value).setReserve((TConstant) frames[top - 1].value);

                runner.value.setStartToken(frames[top - 6].token);
                runner.value.setEndToken(frames[top].token);
                break;

            }
            }
            case 918:
            {
            {

                // Lvarchar needs a maximum in this rule; it is taken from top - 1 in a four-symbol
                // rule.
                runner.value = nf.createNode(ENodeType.T_Typename.getId(), EDataType.lvarchar_t);
                ((TTypeName) runner.value).setMax((TConstant) frames[top - 1].value);

                runner.value.setStartToken(frames[top - 3].token);
                runner.value.setEndToken(frames[top].token);
                break;

            }
            }
            case 919:
            {
            {

                // TDummy that carries the value at top - 1 as its extra argument, with the span
                // from top - 2 to top.
                runner.value = nf.createNode(ENodeType.T_Dummy.getId(), frames[top - 1].value);

                runner.value.setStartToken(frames[top - 2].token);
                runner.value.setEndToken(frames[top].token);
                break;

            }
            }
            case 920:
            {
            {

                // Date type from a single token.
                runner.value = nf.createNode(ENodeType.T_Typename.getId(), EDataType.date_t);

                runner.value.setStartToken(frames[top].token);
                runner.value.setEndToken(frames[top].token);
                break;

            }
            }
            case 921:
            {
            {

                // Interval type: the span opens and first closes on the token at top - 1, then the
                // end is taken from the value at top, the rightmost symbol.
                runner.value = nf.createNode(ENodeType.T_Typename.getId(), EDataType.interval_t);

                runner.value.setStartToken(frames[top - 1].token);
                runner.value.setEndToken(frames[top - 1].token);
                runner.value.setEndToken(frames[top].value);
                break;

            }
            }
            case 922:
            {
            {

                // Datetime type with the same two-step end setting as the interval case.
                runner.value = nf.createNode(ENodeType.T_Typename.getId(), EDataType.datetime_t);

                runner.value.setStartToken(frames[top - 1].token);
                runner.value.setEndToken(frames[top - 1].token);
                runner.value.setEndToken(frames[top].value);
                break;

            }
            }
            case 923:
            {
            {

                // Forwards the frame at top through setFrame.
                runner.setFrame(frames[top]);
                break;

            }
            }
            case 924:
            {
            {

                // Same forwarding as case 923.
                runner.setFrame(frames[top]);
                break;

            }
            }
            case 925:
            {
            {

                // Empty alternative producing a null value.
                runner.value = null;
                break;

            }
            }
            case 926:
            {
            {

                // Cases 926 to 938 build payload-free TDummy markers, most over three symbols from
                // top - 2 to top. Cases 931 and 936 cover six symbols.
                runner.value = nf.createNode(ENodeType.T_Dummy.getId());

                runner.value.setStartToken(frames[top - 2].token);
                runner.value.setEndToken(frames[top].token);
                break;

            }
            }
            case 927:
            {
            {

                runner.value = nf.createNode(ENodeType.T_Dummy.getId());

                runner.value.setStartToken(frames[top - 2].token);
                runner.value.setEndToken(frames[top].token);
                break;

            }
            }
            case 928:
            {
            {

                runner.value = nf.createNode(ENodeType.T_Dummy.getId());

                runner.value.setStartToken(frames[top - 2].token);
                runner.value.setEndToken(frames[top].token);
                break;

            }
            }
            case 929:
            {
            {

                runner.value = nf.createNode(ENodeType.T_Dummy.getId());

                runner.value.setStartToken(frames[top - 2].token);
                runner.value.setEndToken(frames[top].token);
                break;

            }
            }
            case 930:
            {
            {

                runner.value = nf.createNode(ENodeType.T_Dummy.getId());

                runner.value.setStartToken(frames[top - 2].token);
                runner.value.setEndToken(frames[top].token);
                break;

            }
            }
            case 931:
            {
            {

                runner.value = nf.createNode(ENodeType.T_Dummy.getId());

                // Six-symbol marker: the span starts at top - 5.
                runner.value.setStartToken(frames[top - 5].token);
                runner.value.setEndToken(frames[top].token);
                break;

            }
            }
            case 932:
            {
            {

                runner.value = nf.createNode(ENodeType.T_Dummy.getId());

                runner.value.setStartToken(frames[top - 2].token);
                runner.value.setEndToken(frames[top].token);
                break;

            }
            }
            case 933:
            {
            {

                runner.value = nf.createNode(ENodeType.T_Dummy.getId());

                runner.value.setStartToken(frames[top - 2].token);
                runner.value.setEndToken(frames[top].token);
                break;

            }
            }
            case 934:
            {
            {

                runner.value = nf.createNode(ENodeType.T_Dummy.getId());

                runner.value.setStartToken(frames[top - 2].token);
                runner.value.setEndToken(frames[top].token);
                break;

            }
            }
            case 935:
            {
            {

                runner.value = nf.createNode(ENodeType.T_Dummy.getId());

                runner.value.setStartToken(frames[top - 2].token);
                runner.value.setEndToken(frames[top].token);
                break;

            }
            }
            case 936:
            {
            {

                runner.value = nf.createNode(ENodeType.T_Dummy.getId());

                // Six-symbol marker, like case 931.
                runner.value.setStartToken(frames[top - 5].token);
                runner.value.setEndToken(frames[top].token);
                break;

            }
            }
            case 937:
            {
            {

                runner.value = nf.createNode(ENodeType.T_Dummy.getId());

                runner.value.setStartToken(frames[top - 2].token);
                runner.value.setEndToken(frames[top].token);
                break;

            }
            }
            case 938:
            {
            {

                // As the final case it reaches the end of the switch without a break; any case
                // added after it would need this one to end with a break to stop fall-through.
                runner.value = nf.createNode(ENodeType.T_Dummy.getId());

                runner.value.setStartToken(frames[top - 2].token);
                runner.value.setEndToken(frames[top].token);
            }

            }
        }
    }
}
