/*
 * Builds parse-tree nodes for grammar rules 730 to 852. applyRule2 gets a rule number, reads that
 * rule's symbols from stack by counting down from top, and stores the new node, list or token in
 * result. New nodes come from the factory nf, and each one's source span is set through
 * setStartToken and setEndToken from fixed stack offsets. List rules create a list holding the
 * first item and then append each later item to that same list object, so a list grows in place
 * over successive calls. Some rules pass a child up unchanged, through result.assign or by reusing
 * its node, and optional parts reduce to null.
 */
package evriro.gsqlparser;

import evriro.gsqlparser.nodes.ENodeType;
import evriro.gsqlparser.nodes.TColumnDefinition;
import evriro.gsqlparser.nodes.TColumnDefinitionList;
import evriro.gsqlparser.nodes.TConstant;
import evriro.gsqlparser.nodes.TCreateFunctionSqlNode;
import evriro.gsqlparser.nodes.TDummy;
import evriro.gsqlparser.nodes.TDummyList;
import evriro.gsqlparser.nodes.TExceptionClause;
import evriro.gsqlparser.nodes.TExpression;
import evriro.gsqlparser.nodes.TStatementListSqlNode;
import evriro.gsqlparser.nodes.TStatementSqlNode;
import evriro.gsqlparser.nodes.TTypeAttribute;
import evriro.gsqlparser.nodes.TTypeAttributeList;
import evriro.gsqlparser.nodes.TTypeName;
import evriro.gsqlparser.stmt.oracle.TPlsqlCreateType;

/**
 * Declares only rule actions. stack, top, result, nf and typeName are not declared here, so they
 * are inherited from TCustomParser, and every case below shares them.
 */
class ParserActions extends TCustomParser {

    /**
     * Runs the action for rule i. stack[top] is the rule's last symbol and stack[top - n] is n
     * symbols before it. The switch has no default, so a number with no case leaves result
     * untouched.
     */
    private void applyRule2(int i) {
        switch (i) {
            // Creates a type-creation node named by the node at top - 10 and attaches the
            // attribute list from top - 4. The slot at top - 12 is optional: if it holds a node
            // the kind is 1, if it is null the kind is 3.
            case 730:
                result.node = nf.createNode(ENodeType.T_PlsqlCreateType.getId(), stack[top - 10].node);
                if (stack[top - 12].node != null) {
                    ((TPlsqlCreateType)result.node).setKind(1);
                }else{
                    ((TPlsqlCreateType)result.node).setKind(3);
                }
                ((TPlsqlCreateType)result.node).setAttributes((TTypeAttributeList) stack[top - 4].list);
                // The start is set twice, first from the token at top - 11 and then from the
                // optional node at top - 12, which the kind test shows may be null. The end is
                // likewise set from the token at top - 1 and then from the node at top.
                result.node.setStartToken(stack[top -11].token);
                result.node.setStartToken(stack[top -12].node);
                result.node.setEndToken(stack[top -1].token);
                result.node.setEndToken(stack[top ].node);
                return;
            // Same offsets and calls as 730, so the two rules build identical nodes.
            case 731:
                result.node = nf.createNode(ENodeType.T_PlsqlCreateType.getId(), stack[top - 10].node);
                if (stack[top - 12].node != null) {
                    ((TPlsqlCreateType)result.node).setKind(1);
                }else{
                    ((TPlsqlCreateType)result.node).setKind(3);
                }
                ((TPlsqlCreateType)result.node).setAttributes((TTypeAttributeList) stack[top - 4].list);
                result.node.setStartToken(stack[top -11].token);
                result.node.setStartToken(stack[top -12].node);
                result.node.setEndToken(stack[top -1].token);
                result.node.setEndToken(stack[top ].node);
                return;
            // Shorter form with no attribute list. The name is at top - 2 and the optional slot at
            // top - 4 picks kind 1 or 3, so only the name and kind are filled in.
            case 732:
                result.node = nf.createNode(ENodeType.T_PlsqlCreateType.getId(), stack[top - 2].node);
                if (stack[top - 4].node != null) {
                    ((TPlsqlCreateType)result.node).setKind(1);
                }else{
                    ((TPlsqlCreateType)result.node).setKind(3);
                }
                // The span starts at the token at top - 3, then at the optional node at top - 4,
                // and ends at the node at top.
                result.node.setStartToken(stack[top -3].token);
                result.node.setStartToken(stack[top -4].node);
                result.node.setEndToken(stack[top].node);
                return;
            case 733:
                // A dummy node here records only a token and a span. The token at top - 1 is both
                // its content and its start, and the node at top is its end.
                result.node = nf.createNode(ENodeType.T_Dummy.getId(), stack[top - 1].token);
                result.node.setStartToken(stack[top -1].token);
                result.node.setEndToken(stack[top ].node);
                return;
            case 734:
                // Single-token form: content, start and end all come from the one token at top.
                result.node = nf.createNode(ENodeType.T_Dummy.getId(), stack[top ].token);
                result.node.setStartToken(stack[top ].token);
                result.node.setEndToken(stack[top ].token);
                return;
            case 735:
                // Empty alternative: the absent part yields a null node.
                result.node = null;
                return;
            case 736:
                result.node = nf.createNode(ENodeType.T_Dummy.getId(), stack[top ].token);
                result.node.setStartToken(stack[top ].token);
                result.node.setEndToken(stack[top ].token);
                return;
            case 737:
                // Two-token form: the first token is the content and the start, and the second
                // token ends the span.
                result.node = nf.createNode(ENodeType.T_Dummy.getId(), stack[top - 1].token);
                result.node.setStartToken(stack[top -1].token);
                result.node.setEndToken(stack[top ].token);
                return;
            case 738:
                result.node = nf.createNode(ENodeType.T_Dummy.getId(), stack[top ].token);
                result.node.setStartToken(stack[top ].token);
                result.node.setEndToken(stack[top ].token);
                return;
            case 739:
                result.node = nf.createNode(ENodeType.T_Dummy.getId(), stack[top - 1].token);
                result.node.setStartToken(stack[top -1].token);
                result.node.setEndToken(stack[top ].token);
                return;
            case 740:
                result.node = nf.createNode(ENodeType.T_Dummy.getId(), stack[top - 1].token);
                result.node.setStartToken(stack[top -1].token);
                result.node.setEndToken(stack[top].token);
                return;
            case 741:
                // The first of three tokens, at top - 2, is the content and the start, so the span
                // covers all three symbols up to top.
                result.node = nf.createNode(ENodeType.T_Dummy.getId(), stack[top - 2].token);
                result.node.setStartToken(stack[top -2].token);
                result.node.setEndToken(stack[top].token);
                return;
            case 742:
                result.node = nf.createNode(ENodeType.T_Dummy.getId(), stack[top - 2].token);
                result.node.setStartToken(stack[top -2].token);
                result.node.setEndToken(stack[top].token);
                return;
            case 743:
                // Four-symbol form: content and start are at top - 3, and the end is the last
                // token at top.
                result.node = nf.createNode(ENodeType.T_Dummy.getId(), stack[top - 3].token);
                result.node.setStartToken(stack[top -3].token);
                result.node.setEndToken(stack[top].token);
                return;
            case 744:
                result.node = nf.createNode(ENodeType.T_Dummy.getId(), stack[top - 1].token);
                result.node.setStartToken(stack[top -1].token);
                result.node.setEndToken(stack[top].token);
                return;
            case 745:
                result.node = nf.createNode(ENodeType.T_Dummy.getId(), stack[top - 2].token);
                result.node.setStartToken(stack[top -2].token);
                result.node.setEndToken(stack[top].token);
                return;
            case 746:
                result.node = nf.createNode(ENodeType.T_Dummy.getId(), stack[top - 2].token);
                result.node.setStartToken(stack[top -2].token);
                result.node.setEndToken(stack[top].token);
                return;
            case 747:
                result.node = nf.createNode(ENodeType.T_Dummy.getId(), stack[top - 3].token);
                result.node.setStartToken(stack[top -3].token);
                result.node.setEndToken(stack[top].token);
                return;
            case 748:
                // Another empty alternative that yields a null node.
                result.node = null;
                return;
            case 749:
                result.node = nf.createNode(ENodeType.T_Dummy.getId(), stack[top ].token);
                result.node.setStartToken(stack[top ].token);
                result.node.setEndToken(stack[top ].token);
                return;
            case 750:
                result.node = nf.createNode(ENodeType.T_Dummy.getId(), stack[top - 1].token);
                result.node.setStartToken(stack[top -1].token);
                result.node.setEndToken(stack[top].token);
                return;
            case 751:
                result.node = null;
                return;
            case 752:
                result.node = nf.createNode(ENodeType.T_Dummy.getId(), stack[top ].token);
                result.node.setStartToken(stack[top ].token);
                result.node.setEndToken(stack[top].token);
                return;
            case 753:
                result.node = nf.createNode(ENodeType.T_Dummy.getId(), stack[top - 1].token);
                result.node.setStartToken(stack[top -1].token);
                result.node.setEndToken(stack[top].token);
                return;
            case 754:
                result.node = null;
                return;
            case 755:
                // Starts a type-attribute list holding its first attribute. The cast throws
                // ClassCastException if the node at top is not a TTypeAttribute.
                result.list = (TTypeAttributeList)nf.createNode(ENodeType.T_TypeAttributeList.getId(), (TTypeAttribute)stack[top ].node);
                return;
            case 756:
                ((TTypeAttributeList)stack[top - 2].list).addAttributeItem((TTypeAttribute)stack[top].node);
                result.list = stack[top - 2].list;
                return;
            case 757:
                // One attribute is built from a name made from the token at top - 1 and the type
                // node at top. The token goes in the middle argument of createObjectName, and the
                // other two arguments are null.
                result.node = nf.createNode(ENodeType.T_TypeAttribute.getId(), nf.createObjectName(null, stack[top-1].token, null), stack[top ].node);
                result.node.setStartToken(stack[top -1].token);
                result.node.setEndToken(stack[top ].node);
                return;
            case 758:
                // Starts a dummy list from its first item. Rule 759 extends it in the same way 756
                // extends attribute lists.
                result.list = (TDummyList)nf.createNode(ENodeType.T_DummyList.getId(), (TDummy)stack[top ].node);
                return;
            case 759:
                ((TDummyList)stack[top - 2].list).addDummyItem((TDummy)stack[top].node);
                result.list = stack[top - 2].list;
                return;
            case 760:
                // Wraps the list at top - 1 in a dummy node. The start is set first from the node
                // at top and then from the list, and the end from the node at top.
                result.node = nf.createNode(ENodeType.T_Dummy.getId(), stack[top - 1].list);
                result.node.setStartToken(stack[top].node);
                result.node.setStartToken(stack[top -1].list);
                result.node.setEndToken(stack[top ].node);
                return;
            case 761:
                result.node = nf.createNode(ENodeType.T_Dummy.getId(), stack[top - 1].list);
                result.node.setStartToken(stack[top].node);
                result.node.setStartToken(stack[top -1].list);
                result.node.setEndToken(stack[top ].node);
                return;
            case 762:
                // Same span calls as 760, but the dummy node is created with no content.
                result.node = nf.createNode(ENodeType.T_Dummy.getId());
                result.node.setStartToken(stack[top].node);
                result.node.setStartToken(stack[top -1].list);
                result.node.setEndToken(stack[top ].node);
                return;
            case 763:
                // Hands the entry at top to result through assign, so what it carries is passed up
                // unchanged.
                result.assign(stack[top]);
                return;
            case 764:
                // Absent list: yields null instead of an empty list.
                result.list = null;
                return;
            case 765:
                // List without anything between items. Each item directly follows the list, so
                // rule 766 finds the list at top - 1 rather than top - 2.
                result.list = (TDummyList)nf.createNode(ENodeType.T_DummyList.getId(), (TDummy)stack[top ].node);
                return;
            case 766:
                ((TDummyList)stack[top - 1].list).addDummyItem((TDummy) stack[top].node);
                result.list =stack[top - 1].list;
                return;
            case 767:
                // Single-token dummy whose content, start and end are all the token at top.
                result.node = nf.createNode(ENodeType.T_Dummy.getId(), stack[top ].token);
                result.node.setStartToken(stack[top ].token);
                result.node.setEndToken(stack[top ].token);
                return;
            case 768:
                result.node = nf.createNode(ENodeType.T_Dummy.getId(), stack[top ].token);
                result.node.setStartToken(stack[top ].token);
                result.node.setEndToken(stack[top ].token);
                return;
            case 769:
                result.node = nf.createNode(ENodeType.T_Dummy.getId(), stack[top ].token);
                result.node.setStartToken(stack[top ].token);
                result.node.setEndToken(stack[top].token);
                return;
            case 770:
                // Two-token dummy whose content and start are the token at top - 1 and whose end
                // is the token at top.
                result.node = nf.createNode(ENodeType.T_Dummy.getId(), stack[top - 1].token);
                result.node.setStartToken(stack[top -1].token);
                result.node.setEndToken(stack[top].token);
                return;
            case 771:
                result.node = nf.createNode(ENodeType.T_Dummy.getId(), stack[top - 1].token);
                result.node.setStartToken(stack[top -1].token);
                result.node.setEndToken(stack[top].token);
                return;
            case 772:
                result.node = nf.createNode(ENodeType.T_Dummy.getId(), stack[top - 1].token);
                result.node.setStartToken(stack[top -1].token);
                result.node.setEndToken(stack[top].token);
                return;
            case 773:
                // Reuses the node at top instead of creating one and moves its start back to the
                // token before it. This changes the child node itself, so anything else holding
                // that node sees the new start.
                result.node = stack[top].node;
                result.node.setStartToken(stack[top -1].token);
                return;
            case 774:
                result.node = stack[top].node;
                result.node.setStartToken(stack[top -1].token);
                return;
            case 775:
                result.node =stack[top].node;
                // Same as 773, but the start moves back two symbols, to the token at top - 2.
                result.node.setStartToken(stack[top -2].token);
                return;
            case 776:
                // typeName is assigned here before any use, as in each of rules 776 to 779, so a
                // value left from an earlier rule is never read. The return type is the single
                // token at top - 4 marked EDataType.self_t, so its span starts and ends on that
                // token.
                typeName = nf.createNode(ENodeType.T_Typename.getId(), EDataType.self_t);
                typeName.setStartToken(stack[top -4].token);
                typeName.setEndToken(stack[top -4].token);
                // The function node is named by the node at top - 7. Its span runs from the token
                // at top - 9 to the node at top.
                result.node = nf.createNode(ENodeType.T_CreateFunctionSqlNode.getId(), stack[top - 7].node);
                ((TCreateFunctionSqlNode)result.node).setReturnDataType((TTypeName)typeName);
                result.node.setStartToken(stack[top -9].token);
                result.node.setEndToken(stack[top ].node);
                return;
            case 777:
                // Form with a body: besides the self_t return type at top - 8, it sets the
                // statement list from top - 3 and the exception clause from top - 2.
                typeName = nf.createNode(ENodeType.T_Typename.getId(), EDataType.self_t);
                typeName.setStartToken(stack[top -8].token);
                typeName.setEndToken(stack[top -8].token);
                result.node = nf.createNode(ENodeType.T_CreateFunctionSqlNode.getId(), stack[top - 11].node);
                ((TCreateFunctionSqlNode)result.node).setReturnDataType((TTypeName)typeName);
                ((TCreateFunctionSqlNode)result.node).setStmts((TStatementListSqlNode)stack[top-3].list);
                ((TCreateFunctionSqlNode)result.node).setExceptionClause((TExceptionClause)stack[top-2].node);
                // The end is set from the token at top - 1 and then from the node at top.
                result.node.setStartToken(stack[top -13].token);
                result.node.setEndToken(stack[top -1].token);
                result.node.setEndToken(stack[top ].node);
                return;
            case 778:
                // Same as 777 with a declaration list at top - 5. This pushes the return type, the
                // name and the start token each one slot further down: 9, 12 and 14 instead of 8,
                // 11 and 13.
                typeName = nf.createNode(ENodeType.T_Typename.getId(), EDataType.self_t);
                typeName.setStartToken(stack[top -9].token);
                typeName.setEndToken(stack[top -9].token);
                result.node = nf.createNode(ENodeType.T_CreateFunctionSqlNode.getId(), stack[top - 12].node);
                ((TCreateFunctionSqlNode)result.node).setReturnDataType((TTypeName)typeName);
                ((TCreateFunctionSqlNode)result.node).setDeclareStmts((TStatementListSqlNode)stack[top-5].list);
                ((TCreateFunctionSqlNode)result.node).setStmts((TStatementListSqlNode)stack[top-3].list);
                ((TCreateFunctionSqlNode)result.node).setExceptionClause((TExceptionClause)stack[top-2].node);
                result.node.setStartToken(stack[top -14].token);
                result.node.setEndToken(stack[top -1].token);
                result.node.setEndToken(stack[top ].node);
                return;
            case 779:
                // Like 776 with every offset one nearer top: type token at top - 3, name at top -
                // 6, start token at top - 8.
                typeName = nf.createNode(ENodeType.T_Typename.getId(), EDataType.self_t);
                typeName.setStartToken(stack[top -3].token);
                typeName.setEndToken(stack[top -3].token);
                result.node = nf.createNode(ENodeType.T_CreateFunctionSqlNode.getId(), stack[top - 6].node);
                ((TCreateFunctionSqlNode)result.node).setReturnDataType((TTypeName)typeName);
                result.node.setStartToken(stack[top -8].token);
                result.node.setEndToken(stack[top -1].token);
                result.node.setEndToken(stack[top ].node);
                return;
            case 780:
                // Passes up the entry two below top and drops the two symbols after it.
                result.assign(stack[top - 2]);
                return;
            case 781:
                // No action: result keeps whatever it held before this call.
                return;
            case 782:
                // Passes up only the node at top, not its token or list.
                result.node = stack[top].node;
                return;
            case 783:
                result.node = null;
                return;
            case 784:
                // Column definition with its name at top - 3, its type at top - 2 and a null third
                // argument. The null flag below is true exactly when the entry at top has a token,
                // so an absent last part that reduced to a null token gives false.
                result.node = nf.createNode(ENodeType.T_ColumnDefinition.getId(),stack[top-3].node, stack[top-2].node,null);
                ((TColumnDefinition)result.node).setNull(stack[top].token != null);
                ((TColumnDefinition)result.node).setDefaultExpression((TExpression)stack[top-1].node);
                // The start is the name node. The end is then set in turn from the type, the
                // default expression and the final token.
                result.node.setStartToken(stack[top-3].node);
                result.node.setEndToken(stack[top-2].node);
                result.node.setEndToken(stack[top-1].node);
                result.node.setEndToken(stack[top].token);
                return;
            case 785:
                // Object name from the token at top, placed in the third argument of
                // createObjectName, unlike 757 which uses the middle argument.
                result.node = nf.createObjectName(null,null,stack[top ].token);
                return;
            case 786:
                result.node = stack[top].node;
                return;
            case 787:
                result.node = null;
                return;
            case 788:
                result.assign(stack[top]);
                return;
            case 789:
                // Absent token: a null token, which a test such as the one in 784 reads as false.
                result.token = null;
                return;
            case 790:
                ((TColumnDefinitionList)stack[top - 2].list).addColumn((TColumnDefinition)stack[top].node);
                result.list = stack[top - 2].list;
                return;
            case 791:
                // Starts a column list holding its first column definition.
                result.list = (TColumnDefinitionList)nf.createNode(ENodeType.T_ColumnDefinitionList.getId(), (TColumnDefinition)stack[top].node);
                return;
            case 792:
                // Call spec made from the tokens at top - 2 and top. The token at top - 3 only
                // marks the start.
                result.node = nf.createNode(ENodeType.T_CallSpec.getId(), stack[top-2].token,stack[top].token);
                result.node.setStartToken(stack[top-3].token);
                result.node.setEndToken(stack[top].token);
                return;
            case 793:
                // Call spec made from the one token at top - 5. The end is set in turn from the
                // three nodes at top - 2, top - 1 and top.
                result.node = nf.createNode(ENodeType.T_CallSpec.getId(), stack[top-5].token);
                result.node.setStartToken(stack[top-6].token);
                result.node.setEndToken(stack[top-2].node);
                result.node.setEndToken(stack[top-1].node);
                result.node.setEndToken(stack[top].node);
                return;
            case 794:
                // Three tokens two slots apart (top - 7, top - 5, top - 3) are passed to the call
                // spec, and the span starts one slot lower at top - 8. Rule 795 is identical.
                result.node =nf.createNode(ENodeType.T_CallSpec.getId(), stack[top-7].token,stack[top-5].token,stack[top-3].token);
                result.node.setStartToken(stack[top-8].token);
                result.node.setEndToken(stack[top-3].token);
                result.node.setEndToken(stack[top-2].node);
                result.node.setEndToken(stack[top-1].node);
                result.node.setEndToken(stack[top].node);
                return;
            case 795:
                result.node =nf.createNode(ENodeType.T_CallSpec.getId(), stack[top-7].token,stack[top-5].token,stack[top-3].token);
                result.node.setStartToken(stack[top-8].token);
                result.node.setEndToken(stack[top-3].token);
                result.node.setEndToken(stack[top-2].node);
                result.node.setEndToken(stack[top-1].node);
                result.node.setEndToken(stack[top].node);
                return;
            case 796:
                // Content-free dummy spanning five symbols, from the token at top - 4 to the token
                // at top.
                result.node = nf.createNode(ENodeType.T_Dummy.getId());
                result.node.setStartToken(stack[top-4].token);
                result.node.setEndToken(stack[top].token);
                return;
            case 797:
                result.node = null;
                return;
            case 798:
                result.node = nf.createNode(ENodeType.T_Dummy.getId());
                result.node.setStartToken(stack[top-1].token);
                result.node.setEndToken(stack[top].token);
                return;
            case 799:
                result.node = null;
                return;
            case 800:
                // The start is the token at top - 1, but the end comes from lastSourceToken(true)
                // instead of from a stack slot.
                result.node = nf.createNode(ENodeType.T_Dummy.getId());
                result.node.setStartToken(stack[top-1].token);
                result.node.setEndToken(lastSourceToken(true));
                return;
            case 801:
                result.node = null;
                return;
            case 802:
                // Rules 802 to 810 only pass an entry up: top when the whole entry is forwarded,
                // and top - 2 when two trailing symbols are dropped.
                result.assign(stack[top]);
                return;
            case 803:
                result.assign(stack[top - 2]);
                return;
            case 804:
                result.assign(stack[top]);
                return;
            case 805:
                result.assign(stack[top - 2]);
                return;
            case 806:
                result.assign(stack[top]);
                return;
            case 807:
                result.assign(stack[top]);
                return;
            case 808:
                result.assign(stack[top]);
                return;
            case 809:
                result.assign(stack[top]);
                return;
            case 810:
                result.assign(stack[top]);
                return;
            case 811:
                // Type body node built from the name at top - 3 and the member list at top - 1.
                // The start is set from the token at top - 5 and then from the node at top - 6,
                // and the end from the last token.
                result.node = nf.createNode(ENodeType.T_PlsqlCreateTypeBody.getId(), stack[top-3].node, stack[top - 1].list);
                result.node.setStartToken(stack[top - 5].token);
                result.node.setStartToken(stack[top - 6].node);
                result.node.setEndToken(stack[top - 0].token);
                return;
            case 812:
                // Starts a statement list. Rule 813 appends each later statement in place, with no
                // symbol between items.
                result.list = (TStatementListSqlNode)nf.createNode(ENodeType.T_StatementListSqlNode.getId(), (TStatementSqlNode)stack[top].node);
                return;
            case 813:
                ((TStatementListSqlNode)stack[top - 1].list).addStatementSqlNode((TStatementSqlNode)stack[top].node);
                result.list = stack[top - 1].list;
                return;
            case 814:
                // Keeps the node at top - 1 and moves its end onto the final token at top,
                // changing that node in place. Rule 815 does the same.
                result.node = stack[top - 1].node;
                result.node.setEndToken(stack[top -0].token);
                return;
            case 815:
                result.node = stack[top - 1].node;
                result.node.setEndToken(stack[top -0].token);
                return;
            case 816:
                // Wraps the node at top - 1 in a statement node whose span runs from that node to
                // the token after it.
                result.node = nf.createNode(ENodeType.T_StatementSqlNode.getId(),stack[top-1].node);
                result.node.setStartToken(stack[top -1].node);
                result.node.setEndToken(stack[top -0].token);
                return;
            case 817:
                // Wraps the node at top, with the span starting at the token just before it. Rule
                // 818 is the same, and rules 819 and 820 start two tokens back.
                result.node = nf.createNode(ENodeType.T_StatementSqlNode.getId(),stack[top].node);
                result.node.setStartToken(stack[top-1].token);
                result.node.setEndToken(stack[top -0].node);
                return;
            case 818:
                result.node = nf.createNode(ENodeType.T_StatementSqlNode.getId(),stack[top].node);
                result.node.setStartToken(stack[top-1].token);
                result.node.setEndToken(stack[top -0].node);
                return;
            case 819:
                result.node = nf.createNode(ENodeType.T_StatementSqlNode.getId(),stack[top].node);
                result.node.setStartToken(stack[top-2].token);
                result.node.setEndToken(stack[top -0].node);
                return;
            case 820:
                result.node = nf.createNode(ENodeType.T_StatementSqlNode.getId(),stack[top].node);
                result.node.setStartToken(stack[top-2].token);
                result.node.setEndToken(stack[top -0].node);
                return;
            case 821:
                result.node =nf.createNode(ENodeType.T_Dummy.getId(), stack[top].token);
                result.node.setStartToken(stack[top].token);
                result.node.setEndToken(stack[top].token);
                return;
            case 822:
                // Three-symbol dummy: content and start from the token at top - 2, end at top.
                result.node =nf.createNode(ENodeType.T_Dummy.getId(), stack[top-2].token);
                result.node.setStartToken(stack[top-2].token);
                result.node.setEndToken(stack[top].token);
                return;
            case 823:
                result.node =nf.createNode(ENodeType.T_Dummy.getId(), stack[top].token);
                result.node.setStartToken(stack[top].token);
                result.node.setEndToken(stack[top].token);
                return;
            case 824:
                result.node =nf.createNode(ENodeType.T_Dummy.getId(), stack[top-1].token);
                result.node.setStartToken(stack[top-1].token);
                result.node.setEndToken(stack[top].token);
                return;
            case 825:
                // Four-symbol dummy: content and start from the token at top - 3, end at top.
                result.node =nf.createNode(ENodeType.T_Dummy.getId(), stack[top-3].token);
                result.node.setStartToken(stack[top-3].token);
                result.node.setEndToken(stack[top].token);
                return;
            case 826:
                result.node = null;
                return;
            case 827:
                // Rules 827 to 831 forward the entry at top unchanged.
                result.assign(stack[top]);
                return;
            case 828:
                result.assign(stack[top]);
                return;
            case 829:
                result.assign(stack[top]);
                return;
            case 830:
                result.assign(stack[top]);
                return;
            case 831:
                result.assign(stack[top]);
                return;
            case 832:
                // String literal from the token at top, spanning only that token.
                result.node =  nf.createNode(ENodeType.T_Constant.getId(), ELiteralType.etString, stack[top].token);
                result.node.setStartToken(stack[top -0].token);
                result.node.setEndToken(stack[top -0].token);
                return;
            case  833:
                // Date literal: the value is the token at top, but the span starts one token
                // earlier, so it covers both.
                result.node =  nf.createNode(ENodeType.T_Constant.getId(), ELiteralType.etDate, stack[top].token);
                result.node.setStartToken(stack[top -1].token);
                result.node.setEndToken(stack[top -0].token);
                return;
            case 834:
                // Bind variable made from three tokens, passed in the order top - 2, top, top - 1
                // rather than stack order. The span runs from top - 2 to top.
                result.node =  nf.createNode(ENodeType.T_Constant.getId(), ELiteralType.etBindVar, stack[top-2].token,stack[top].token,stack[top-1].token);
                result.node.setStartToken(stack[top -2].token);
                result.node.setEndToken(stack[top -0].token);
                return;
            case 835:
                // Two-token bind variable spanning from the token at top - 1 to the token at top.
                result.node =  nf.createNode(ENodeType.T_Constant.getId(), ELiteralType.etBindVar, stack[top-1].token,stack[top].token);
                result.node.setStartToken(stack[top -1].token);
                result.node.setEndToken(stack[top -0].token);
                return;
            case 836:
                // Single-field interval: the value node is at top - 2 and an optional precision
                // node is at top. If that node is present its st1 becomes the leading precision;
                // if it is null, no precision is set.
                result.node = nf.createNode(ENodeType.T_Constant.getId(), ELiteralType.etInterval, stack[top-2].node, EIntervalType.itYear);
                if (stack[top].node != null){
                    ((TConstant)result.node).setLeadingPrecision(((TDummy)stack[top].node).st1);
                }
                result.node.setStartToken(stack[top-3].token);
                // The end is set from the token at top - 1 and then from the precision node, which
                // may be null.
                result.node.setEndToken(stack[top-1].token);
                result.node.setEndToken(stack[top].node);
                return;
            case 837:
                // Range interval: the value is at top - 4, the optional leading precision is at
                // top - 2, and the span ends at the last token at top.
                result.node = nf.createNode(ENodeType.T_Constant.getId(), ELiteralType.etInterval, stack[top-4].node, EIntervalType.itYearToYear);
                if (stack[top-2].node != null){
                    ((TConstant)result.node).setLeadingPrecision(((TDummy)stack[top-2].node).st1);
                }
                result.node.setStartToken(stack[top-5].token);
                result.node.setEndToken(stack[top].token);
                return;
            case 838:
                result.node = nf.createNode(ENodeType.T_Constant.getId(), ELiteralType.etInterval, stack[top-4].node, EIntervalType.itYearToMonth);
                if (stack[top-2].node != null){
                    ((TConstant)result.node).setLeadingPrecision(((TDummy)stack[top-2].node).st1);
                }
                result.node.setStartToken(stack[top-5].token);
                result.node.setEndToken(stack[top].token);
                return;
            case 839:
                // Same layout as 836 with the month field.
                result.node = nf.createNode(ENodeType.T_Constant.getId(), ELiteralType.etInterval, stack[top-2].node,EIntervalType.itMonth);
                if (stack[top].node != null){
                    ((TConstant)result.node).setLeadingPrecision(((TDummy)stack[top].node).st1);
                }
                result.node.setStartToken(stack[top-3].token);
                result.node.setEndToken(stack[top-1].token);
                result.node.setEndToken(stack[top].node);
                return;
            case 840:
                result.node = nf.createNode(ENodeType.T_Constant.getId(), ELiteralType.etInterval,  stack[top-4].node, EIntervalType.itMonthToMonth);
                if (stack[top-2].node != null){
                    ((TConstant)result.node).setLeadingPrecision(((TDummy)stack[top-2].node).st1);
                }
                result.node.setStartToken(stack[top-5].token);
                result.node.setEndToken(stack[top].token);
                return;
            case 841:
                // Same layout as 836 with the day field. The range forms that follow use the 837
                // layout.
                result.node = nf.createNode(ENodeType.T_Constant.getId(), ELiteralType.etInterval, stack[top-2].node, EIntervalType.itDay);
                if (stack[top].node != null){
                    ((TConstant)result.node).setLeadingPrecision(((TDummy)stack[top].node).st1);
                }
                result.node.setStartToken(stack[top-3].token);
                result.node.setEndToken(stack[top-1].token);
                result.node.setEndToken(stack[top].node);
                return;
            case 842:
                result.node = nf.createNode(ENodeType.T_Constant.getId(), ELiteralType.etInterval, stack[top-4].node, EIntervalType.itDayToDay);
                if (stack[top-2].node != null){
                    ((TConstant)result.node).setLeadingPrecision(((TDummy)stack[top-2].node).st1);
                }
                result.node.setStartToken(stack[top-5].token);
                result.node.setEndToken(stack[top].token);
                return;
            case 843:
                result.node = nf.createNode(ENodeType.T_Constant.getId(), ELiteralType.etInterval, stack[top-4].node,  EIntervalType.itDayToHour);
                if (stack[top-2].node != null){
                    ((TConstant)result.node).setLeadingPrecision(((TDummy)stack[top-2].node).st1);
                }
                result.node.setStartToken(stack[top-5].token);
                result.node.setEndToken(stack[top].token);
                return;
            case 844:
                result.node = nf.createNode(ENodeType.T_Constant.getId(), ELiteralType.etInterval, stack[top-4].node, EIntervalType.itDayToMinute);
                if (stack[top-2].node != null){
                    ((TConstant)result.node).setLeadingPrecision(((TDummy)stack[top-2].node).st1);
                }
                result.node.setStartToken(stack[top-5].token);
                result.node.setEndToken(stack[top].token);
                return;
            case 845:
                // Two optional precisions: the leading one at top - 3 and the fractional-seconds
                // one at top. Each is set only when its node is not null, so either can be missing
                // alone.
                result.node = nf.createNode(ENodeType.T_Constant.getId(), ELiteralType.etInterval,stack[top-5].node, EIntervalType.itDayToSecond);
                if (stack[top-3].node != null){
                    ((TConstant)result.node).setLeadingPrecision(((TDummy)stack[top-3].node).st1);
                }
                if (stack[top].node != null){
                    ((TConstant)result.node).setFractionalSecondsPrecision(((TDummy)stack[top].node).st1);
                }
                // The start is six symbols back. The end is set from the token at top - 1 and then
                // from the optional fractional-precision node.
                result.node.setStartToken(stack[top-6].token);
                result.node.setEndToken(stack[top-1].token);
                result.node.setEndToken(stack[top].node);
                return;
            case 846:
                // Single-field hour interval with the 836 layout. 847 and 848 are its range forms.
                result.node = nf.createNode(ENodeType.T_Constant.getId(), ELiteralType.etInterval,stack[top-2].node, EIntervalType.itHour);
                if (stack[top].node != null){
                    ((TConstant)result.node).setLeadingPrecision(((TDummy)stack[top].node).st1);
                }
                result.node.setStartToken(stack[top-3].token);
                result.node.setEndToken(stack[top-1].token);
                result.node.setEndToken(stack[top].node);
                return;
            case 847:
                result.node = nf.createNode(ENodeType.T_Constant.getId(), ELiteralType.etInterval, stack[top-4].node, EIntervalType.itHourToHour);
                if (stack[top-2].node != null){
                    ((TConstant)result.node).setLeadingPrecision(((TDummy)stack[top-2].node).st1);
                }
                result.node.setStartToken(stack[top-5].token);
                result.node.setEndToken(stack[top].token);
                return;
            case 848:
                result.node = nf.createNode(ENodeType.T_Constant.getId(), ELiteralType.etInterval, stack[top-4].node, EIntervalType.itHourToMinute);
                if (stack[top-2].node != null){
                    ((TConstant)result.node).setLeadingPrecision(((TDummy)stack[top-2].node).st1);
                }
                result.node.setStartToken(stack[top-5].token);
                result.node.setEndToken(stack[top].token);
                return;
            case 849:
                // Hour-to-second form with the same two optional precisions and offsets as 845.
                result.node = nf.createNode(ENodeType.T_Constant.getId(), ELiteralType.etInterval, stack[top-5].node,  EIntervalType.itHourToSecond);
                if (stack[top-3].node != null){
                    ((TConstant)result.node).setLeadingPrecision(((TDummy)stack[top-3].node).st1);
                }
                if (stack[top].node != null){
                    ((TConstant)result.node).setFractionalSecondsPrecision(((TDummy)stack[top].node).st1);
                }
                result.node.setStartToken(stack[top-6].token);
                result.node.setEndToken(stack[top-1].token);
                result.node.setEndToken(stack[top].node);
                return;
            case 850:
                // Single-field minute interval with the 836 layout. 851 is its range form.
                result.node = nf.createNode(ENodeType.T_Constant.getId(), ELiteralType.etInterval, stack[top-2].node, EIntervalType.itMinute);
                if (stack[top].node != null){
                    ((TConstant)result.node).setLeadingPrecision(((TDummy)stack[top].node).st1);
                }
                result.node.setStartToken(stack[top-3].token);
                result.node.setEndToken(stack[top-1].token);
                result.node.setEndToken(stack[top].node);
                return;
            case 851:
                result.node = nf.createNode(ENodeType.T_Constant.getId(), ELiteralType.etInterval, stack[top-4].node, EIntervalType.itMinuteToMinute);
                if (stack[top-2].node != null){
                    ((TConstant)result.node).setLeadingPrecision(((TDummy)stack[top-2].node).st1);
                }
                result.node.setStartToken(stack[top-5].token);
                result.node.setEndToken(stack[top].token);
                return;
            case 852:
                // Minute-to-second form with the same two optional precisions and offsets as 845.
                result.node = nf.createNode(ENodeType.T_Constant.getId(), ELiteralType.etInterval, stack[top-5].node,  EIntervalType.itMinuteToSecond);
                if (stack[top-3].node != null){
                    ((TConstant)result.node).setLeadingPrecision(((TDummy)stack[top-3].node).st1);
                }
                if (stack[top].node != null){
                    ((TConstant)result.node).setFractionalSecondsPrecision(((TDummy)stack[top].node).st1);
                }
                result.node.setStartToken(stack[top-6].token);
                result.node.setEndToken(stack[top-1].token);
                result.node.setEndToken(stack[top].node);
                // The last case ends with break instead of return. Nothing follows the switch, so
                // the effect is the same.
                break;
        }

    }
}
