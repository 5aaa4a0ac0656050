/*
 * Builds the parse-tree value for each grammar reduction numbered 730 to 859 of the SQL dialect
 * parser. The values of the symbols in the rule being reduced sit in frames, with the last symbol
 * at frames[top] and the k-th from the end at frames[top - k]. The largest offset a case reads
 * therefore shows how many symbols its rule has. Each case puts its result in runner in one of
 * four ways: a new node made by nf, an existing list grown in place, an existing node passed up,
 * or a whole frame forwarded with useFrame. The rules cover T_ForUpdate and dummy nodes, object
 * name and FROM table lists, table hints, T_ContainsTable, T_OpenXML and T_OpenRowSet nodes, pivot
 * clauses and join expressions.
 */
package evriro.gsqlparser;

import evriro.gsqlparser.nodes.ENodeType;
import evriro.gsqlparser.nodes.TAliasClause;
import evriro.gsqlparser.nodes.TContainsTable;
import evriro.gsqlparser.nodes.TDummy;
import evriro.gsqlparser.nodes.TDummyList;
import evriro.gsqlparser.nodes.TFromTable;
import evriro.gsqlparser.nodes.TFromTableList;
import evriro.gsqlparser.nodes.TJoinExpr;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TObjectNameList;
import evriro.gsqlparser.nodes.TPTNodeList;
import evriro.gsqlparser.nodes.TPivotClause;
import evriro.gsqlparser.nodes.TTableHint;
import evriro.gsqlparser.nodes.TUnpivotInClauseItem;

/**
 * reduceRule2 takes no values as arguments; it reads and writes the fields runner, frames, top, nf
 * and inClause, so top must index the last symbol of the rule being reduced when it is called.
 */
class SqlDialectParser extends TCustomParser {

    // Reduction actions for grammar rules 730 to 859, which build parse tree nodes from the value stack.
    private void reduceRule2(int rule) {
        // Each case handles exactly one rule number and writes that rule's value into runner.
        switch (rule) {
            case 730:
                // This case reads no frames, which fits a rule with an empty right-hand side; its
                // value is a null node.
                runner.node = null;
                break;
            case 731:
                // This is a two-symbol rule, so the dummy spans from the token at top - 1 to the
                // token at top; only the span is kept and no child values are attached.
                runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                runner.node.setStartToken(frames[top - 1].token);
                runner.node.setEndToken(frames[top].token);
                break;
            case 732:
                runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                runner.node.setStartToken(frames[top - 1].token);
                runner.node.setEndToken(frames[top].token);
                break;
            case 733:
                // useFrame is given the frame of the rule's only symbol, so the result comes from
                // that frame rather than from a new node.
                runner.useFrame(frames[top]);
                break;
            case 734:
                runner.node = null;
                break;
            case 735:
                // T_ForUpdate over five symbols: the first token is at top - 4, the list at top -
                // 1 becomes the node's child, and a node sits last at top. The end is set twice,
                // first from the list and then from that final node.
                runner.node = nf.createNode(ENodeType.T_ForUpdate.getId(), frames[top - 1].nodeList);
                runner.node.setStartToken(frames[top - 4].token);
                runner.node.setEndToken(frames[top - 1].nodeList);
                runner.node.setEndToken(frames[top].node);
                break;
            case 736:
                // This three-symbol form has no list, so the node keeps only the span from top - 2
                // to top.
                runner.node = nf.createNode(ENodeType.T_ForUpdate.getId());
                runner.node.setStartToken(frames[top - 2].token);
                runner.node.setEndToken(frames[top].token);
                break;
            case 737:
                // Same three-symbol start as 736, but the last symbol is a node, so the end is set
                // from the token at top - 1 and then from the node at top.
                runner.node = nf.createNode(ENodeType.T_ForUpdate.getId());
                runner.node.setStartToken(frames[top - 2].token);
                runner.node.setEndToken(frames[top - 1].token);
                runner.node.setEndToken(frames[top].node);
                break;
            case 738:
                runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                // A single-token rule gives a dummy whose start and end are the same token.
                runner.node.setStartToken(frames[top].token);
                runner.node.setEndToken(frames[top].token);
                break;
            case 739:
                runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                runner.node.setStartToken(frames[top - 1].token);
                // The end comes from the nodeList at top, so the span runs through the whole
                // trailing list rather than stopping at one token.
                runner.node.setEndToken(frames[top].nodeList);
                break;
            case 740:
                runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                // Four symbols: the span runs from top - 3 to top, and the two middle symbols are
                // not stored.
                runner.node.setStartToken(frames[top - 3].token);
                runner.node.setEndToken(frames[top].token);
                break;
            case 741:
                runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                // Five symbols, starting at top - 4 and ending on the list at top.
                runner.node.setStartToken(frames[top - 4].token);
                runner.node.setEndToken(frames[top].nodeList);
                break;
            case 742:
                runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                runner.node.setStartToken(frames[top].token);
                runner.node.setEndToken(frames[top].token);
                break;
            case 743:
                runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                runner.node.setStartToken(frames[top - 1].token);
                runner.node.setEndToken(frames[top].nodeList);
                break;
            case 744:
                runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                runner.node.setStartToken(frames[top].token);
                runner.node.setEndToken(frames[top].token);
                break;
            case 745:
                runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                runner.node.setStartToken(frames[top - 1].token);
                runner.node.setEndToken(frames[top].nodeList);
                break;
            case 746:
                runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                runner.node.setStartToken(frames[top].token);
                runner.node.setEndToken(frames[top].token);
                break;
            case 747:
                runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                runner.node.setStartToken(frames[top - 3].token);
                runner.node.setEndToken(frames[top].token);
                break;
            case 748:
                runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                runner.node.setStartToken(frames[top - 1].token);
                runner.node.setEndToken(frames[top].nodeList);
                break;
            case 749:
                runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                runner.node.setStartToken(frames[top - 4].token);
                runner.node.setEndToken(frames[top].nodeList);
                break;
            case 750:
                // Starts a list: the TDummy at top becomes a new one-item T_DummyList in
                // runner.nodeList. The cast throws ClassCastException if that frame holds a
                // non-null node of another class.
                runner.nodeList = (TDummyList) nf.createNode(ENodeType.T_DummyList.getId(), (TDummy) frames[top].node);
                break;
            case 751:
                ((TDummyList) frames[top - 1].nodeList).addDummyItem((TDummy) frames[top].node);
                // The list at top - 1 has already had the new item added in place, and that same
                // object is passed up, so each later append reaches it. For example, a list built
                // by one create step and two appends holds three items.
                runner.nodeList = frames[top - 1].nodeList;
                break;
            case 752:
                runner.useFrame(frames[top]);
                break;
            case 753:
                runner.useFrame(frames[top]);
                break;
            case 754:
                runner.useFrame(frames[top]);
                break;
            case 755:
                runner.nodeList = (TDummyList) nf.createNode(ENodeType.T_DummyList.getId(), (TDummy) frames[top].node);
                break;
            case 756:
                ((TDummyList) frames[top - 1].nodeList).addDummyItem((TDummy) frames[top].node);
                // Same in-place append as 751, but for the list rooted at 755.
                runner.nodeList = frames[top - 1].nodeList;
                break;
            case 757:
                runner.useFrame(frames[top]);
                break;
            case 758:
                runner.useFrame(frames[top]);
                break;
            case 759:
                runner.nodeList = (TDummyList) nf.createNode(ENodeType.T_DummyList.getId(), (TDummy) frames[top].node);
                break;
            case 760:
                ((TDummyList) frames[top - 1].nodeList).addDummyItem((TDummy) frames[top].node);
                // Same append pattern for the list started by 759; no separator symbol lies
                // between the list and the item.
                runner.nodeList = frames[top - 1].nodeList;
                break;
            case 761:
                runner.useFrame(frames[top]);
                break;
            case 762:
                runner.useFrame(frames[top]);
                break;
            case 763:
                runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                // Three symbols spanning top - 2 to top; the middle symbol is not stored.
                runner.node.setStartToken(frames[top - 2].token);
                runner.node.setEndToken(frames[top].token);
                break;
            case 764:
                runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                runner.node.setStartToken(frames[top - 1].token);
                runner.node.setEndToken(frames[top].token);
                break;
            case 765:
                runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                runner.node.setStartToken(frames[top - 1].token);
                runner.node.setEndToken(frames[top].token);
                break;
            case 766:
                runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                // Five symbols spanning top - 4 to top, with only the span kept.
                runner.node.setStartToken(frames[top - 4].token);
                runner.node.setEndToken(frames[top].token);
                break;
            case 767:
                runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                runner.node.setStartToken(frames[top - 1].token);
                runner.node.setEndToken(frames[top].token);
                break;
            case 768:
                runner.useFrame(frames[top]);
                break;
            case 769:
                runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                runner.node.setStartToken(frames[top - 1].token);
                runner.node.setEndToken(frames[top].token);
                break;
            case 770:
                runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                runner.node.setStartToken(frames[top - 4].token);
                runner.node.setEndToken(frames[top].token);
                break;
            case 771:
                runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                runner.node.setStartToken(frames[top - 1].token);
                runner.node.setEndToken(frames[top].token);
                break;
            case 772:
                runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                runner.node.setStartToken(frames[top - 2].token);
                runner.node.setEndToken(frames[top].token);
                break;
            case 773:
                runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                runner.node.setStartToken(frames[top - 2].token);
                runner.node.setEndToken(frames[top].token);
                break;
            case 774:
                runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                runner.node.setStartToken(frames[top].token);
                runner.node.setEndToken(frames[top].token);
                break;
            case 775:
                runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                runner.node.setStartToken(frames[top - 1].token);
                // The end is taken from the node at top, so the span covers that node's tokens
                // rather than a single token.
                runner.node.setEndToken(frames[top].node);
                break;
            case 776:
                runner.node = null;
                break;
            case 777:
                // Starts a T_ObjectNameList holding just the name at top.
                runner.nodeList = (TObjectNameList) nf.createNode(ENodeType.T_ObjectNameList.getId(), (TObjectName) frames[top].node);
                break;
            case 778:
                ((TObjectNameList) frames[top - 2].nodeList).addObjectName((TObjectName) frames[top].node);
                // The list sits at top - 2 and the symbol at top - 1 between it and the new name
                // is skipped; the grown list is passed up as the same object.
                runner.nodeList = frames[top - 2].nodeList;
                break;
            case 779:
                // The list found in frames[top].nodeList is handed up through runner.node, so a
                // later rule reads it from the node field.
                runner.node = frames[top].nodeList;
                break;
            case 780:
                runner.node = null;
                break;
            case 781:
                ((TFromTableList) frames[top - 2].nodeList).addFromTable((TFromTable) frames[top].node);
                // The table list at top - 2 receives the TFromTable at top in place, skipping the
                // symbol at top - 1, and is passed up unchanged in identity.
                runner.nodeList = frames[top - 2].nodeList;
                break;
            case 782:
                // Starts a T_FromTableList seeded with the single TFromTable at top.
                runner.nodeList = (TFromTableList) nf.createNode(ENodeType.T_FromTableList.getId(), (TFromTable) frames[top].node);
                break;
            case 783:
                runner.useFrame(frames[top]);
                break;
            case 784:
                runner.useFrame(frames[top]);
                break;
            case 785:
                runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                runner.node.setStartToken(frames[top - 3].token);
                runner.node.setEndToken(frames[top].token);
                break;
            case 786:
                runner.node = null;
                break;
            case 787:
                runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                // Six symbols: the start token is at top - 5, and the end is set from the token at
                // top - 1 and then from the node at top.
                runner.node.setStartToken(frames[top - 5].token);
                runner.node.setEndToken(frames[top - 1].token);
                runner.node.setEndToken(frames[top].node);
                break;
            case 788:
                runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                // Seven symbols with the same ending as 787, starting at top - 6.
                runner.node.setStartToken(frames[top - 6].token);
                runner.node.setEndToken(frames[top - 1].token);
                runner.node.setEndToken(frames[top].node);
                break;
            case 789:
                // Wraps one table reference node in a T_FromTable. Start and end come from that
                // child, so the entry covers exactly the child's tokens.
                runner.node = nf.createNode(ENodeType.T_FromTable.getId(), frames[top].node);
                runner.node.setStartToken(frames[top].node);
                runner.node.setEndToken(frames[top].node);
                break;
            case 790:
                // Four symbols: the table node is at top - 3, the hint list at top - 1 (a
                // TPTNodeList held in the node field), and a closing token at top ends the span.
                // The symbol at top - 2 is not read.
                runner.node = nf.createNode(ENodeType.T_FromTable.getId(), frames[top - 3].node);
                ((TFromTable) runner.node).setTableHintList((TPTNodeList) frames[top - 1].node);
                runner.node.setStartToken(frames[top - 3].node);
                runner.node.setEndToken(frames[top].token);
                break;
            case 791:
                runner.node = nf.createNode(ENodeType.T_FromTable.getId(), frames[top].node);
                runner.node.setStartToken(frames[top].node);
                runner.node.setEndToken(frames[top].node);
                break;
            case 792:
                // The table node at top - 1 and the node at top both become children, and the span
                // runs from the first child to the second.
                runner.node = nf.createNode(ENodeType.T_FromTable.getId(), frames[top - 1].node, frames[top].node);
                runner.node.setStartToken(frames[top - 1].node);
                runner.node.setEndToken(frames[top].node);
                break;
            case 793:
                runner.node = nf.createNode(ENodeType.T_FromTable.getId(), frames[top].node);
                runner.node.setStartToken(frames[top].node);
                runner.node.setEndToken(frames[top].node);
                break;
            case 794:
                runner.node = nf.createNode(ENodeType.T_FromTable.getId(), frames[top - 1].node, frames[top].node);
                runner.node.setStartToken(frames[top - 1].node);
                runner.node.setEndToken(frames[top].node);
                break;
            case 795:
                runner.node = nf.createNode(ENodeType.T_FromTable.getId(), frames[top].node);
                runner.node.setStartToken(frames[top].node);
                runner.node.setEndToken(frames[top].node);
                break;
            case 796:
                runner.node = nf.createNode(ENodeType.T_FromTable.getId(), frames[top - 1].node, frames[top].node);
                runner.node.setStartToken(frames[top - 1].node);
                runner.node.setEndToken(frames[top].node);
                break;
            case 797:
                // Hint lists are TPTNodeList values kept in the node field, not nodeList, which is
                // why 798 and 799 read .node when appending.
                runner.node = nf.createPTNodeList((TTableHint) frames[top].node);
                break;
            case 798:
                ((TPTNodeList) frames[top - 2].node).addNode((TTableHint) frames[top].node);
                // Appends a hint past a separator symbol at top - 1; 799 appends with no symbol in
                // between, so its list sits at top - 1.
                runner.node = frames[top - 2].node;
                break;
            case 799:
                ((TPTNodeList) frames[top - 1].node).addNode((TTableHint) frames[top].node);
                runner.node = frames[top - 1].node;
                break;
            case 800:
                // A one-token hint: the token becomes an object name whose two leading parts are
                // null, and the hint spans that token alone.
                runner.node = nf.createNode(ENodeType.T_TableHint.getId(), nf.createObjectName(null, null, frames[top].token));
                runner.node.setStartToken(frames[top].token);
                runner.node.setEndToken(frames[top].token);
                break;
            case 801:
                // Index hint over four symbols. The name list at top - 1 is the child,
                // setIndex(true) marks it, and the span runs from top - 3 to the closing token at
                // top.
                runner.node = nf.createNode(ENodeType.T_TableHint.getId(), frames[top - 1].nodeList);
                ((TTableHint) runner.node).setIndex(true);
                runner.node.setStartToken(frames[top - 3].token);
                runner.node.setEndToken(frames[top].token);
                break;
            case 802:
                runner.node = nf.createNode(ENodeType.T_TableHint.getId(), nf.createObjectName(null, null, frames[top].token));
                ((TTableHint) runner.node).setIndex(true);
                // Index hint naming one index by the token at top; the rule has three symbols, so
                // it starts at top - 2.
                runner.node.setStartToken(frames[top - 2].token);
                runner.node.setEndToken(frames[top].token);
                break;
            case 803:
                runner.node = nf.createNode(ENodeType.T_TableHint.getId(), nf.createObjectName(null, null, frames[top].token));
                ((TTableHint) runner.node).setIndex(true);
                runner.node.setStartToken(frames[top - 2].token);
                runner.node.setEndToken(frames[top].token);
                break;
            case 804:
                runner.node = nf.createNode(ENodeType.T_TableHint.getId(), nf.createObjectName(null, null, frames[top].token));
                ((TTableHint) runner.node).setIndex(true);
                // Two-symbol index hint, starting at top - 1.
                runner.node.setStartToken(frames[top - 1].token);
                runner.node.setEndToken(frames[top].token);
                break;
            case 805:
                // Eight symbols: three children are taken from every other position (top - 5, top
                // - 3, top - 1), and the symbols between them are not stored. Type 1 sets these
                // rules apart from 809 to 812, which build the same shape with type 2.
                runner.node = nf.createNode(ENodeType.T_ContainsTable.getId(), frames[top - 5].node, frames[top - 3].node, frames[top - 1].node);
                ((TContainsTable) runner.node).setType(1);
                runner.node.setStartToken(frames[top - 7].token);
                runner.node.setEndToken(frames[top].token);
                break;
            case 806:
                // Ten symbols: the children shift two places left to top - 7, top - 5 and top - 3,
                // and the two symbols after the third child are not stored.
                runner.node = nf.createNode(ENodeType.T_ContainsTable.getId(), frames[top - 7].node, frames[top - 5].node, frames[top - 3].node);
                ((TContainsTable) runner.node).setType(1);
                runner.node.setStartToken(frames[top - 9].token);
                runner.node.setEndToken(frames[top].token);
                break;
            case 807:
                runner.node = nf.createNode(ENodeType.T_ContainsTable.getId(), frames[top - 7].node, frames[top - 5].node, frames[top - 3].node);
                ((TContainsTable) runner.node).setType(1);
                runner.node.setStartToken(frames[top - 9].token);
                runner.node.setEndToken(frames[top].token);
                break;
            case 808:
                // Twelve symbols: the children are at top - 9, top - 7 and top - 5, and the four
                // symbols after them are dropped except for the end token at top.
                runner.node = nf.createNode(ENodeType.T_ContainsTable.getId(), frames[top - 9].node, frames[top - 7].node, frames[top - 5].node);
                ((TContainsTable) runner.node).setType(1);
                runner.node.setStartToken(frames[top - 11].token);
                runner.node.setEndToken(frames[top].token);
                break;
            case 809:
                // Same layout as 805, but setType(2) marks the second form.
                runner.node = nf.createNode(ENodeType.T_ContainsTable.getId(), frames[top - 5].node, frames[top - 3].node, frames[top - 1].node);
                ((TContainsTable) runner.node).setType(2);
                runner.node.setStartToken(frames[top - 7].token);
                runner.node.setEndToken(frames[top].token);
                break;
            case 810:
                runner.node = nf.createNode(ENodeType.T_ContainsTable.getId(), frames[top - 7].node, frames[top - 5].node, frames[top - 3].node);
                ((TContainsTable) runner.node).setType(2);
                runner.node.setStartToken(frames[top - 9].token);
                runner.node.setEndToken(frames[top].token);
                break;
            case 811:
                runner.node = nf.createNode(ENodeType.T_ContainsTable.getId(), frames[top - 7].node, frames[top - 5].node, frames[top - 3].node);
                ((TContainsTable) runner.node).setType(2);
                runner.node.setStartToken(frames[top - 9].token);
                runner.node.setEndToken(frames[top].token);
                break;
            case 812:
                // Twelve-symbol layout of 808, marked with type 2.
                runner.node = nf.createNode(ENodeType.T_ContainsTable.getId(), frames[top - 9].node, frames[top - 7].node, frames[top - 5].node);
                ((TContainsTable) runner.node).setType(2);
                runner.node.setStartToken(frames[top - 11].token);
                runner.node.setEndToken(frames[top].token);
                break;
            case 813:
                // The T_OpenXML node keeps only its span, six symbols from top - 5; none of the
                // inner values become children.
                runner.node = nf.createNode(ENodeType.T_OpenXML.getId());
                runner.node.setStartToken(frames[top - 5].token);
                runner.node.setEndToken(frames[top].token);
                break;
            case 814:
                runner.node = nf.createNode(ENodeType.T_OpenXML.getId());
                runner.node.setStartToken(frames[top - 7].token);
                runner.node.setEndToken(frames[top].token);
                break;
            case 815:
                runner.node = nf.createNode(ENodeType.T_OpenXML.getId());
                runner.node.setStartToken(frames[top - 9].token);
                runner.node.setEndToken(frames[top].token);
                break;
            case 816:
                // Same length as 815 but a separate rule, so both cases exist even though they
                // build identical nodes.
                runner.node = nf.createNode(ENodeType.T_OpenXML.getId());
                runner.node.setStartToken(frames[top - 9].token);
                runner.node.setEndToken(frames[top].token);
                break;
            case 817:
                runner.node = nf.createNode(ENodeType.T_OpenXML.getId());
                // Twelve-symbol T_OpenXML form; 818 and 819 have the same length and body.
                runner.node.setStartToken(frames[top - 11].token);
                runner.node.setEndToken(frames[top].token);
                break;
            case 818:
                runner.node = nf.createNode(ENodeType.T_OpenXML.getId());
                runner.node.setStartToken(frames[top - 11].token);
                runner.node.setEndToken(frames[top].token);
                break;
            case 819:
                runner.node = nf.createNode(ENodeType.T_OpenXML.getId());
                runner.node.setStartToken(frames[top - 11].token);
                runner.node.setEndToken(frames[top].token);
                break;
            case 820:
                runner.useFrame(frames[top]);
                break;
            case 821:
                runner.useFrame(frames[top]);
                break;
            case 822:
                // Starts another T_DummyList from the TDummy at top.
                runner.nodeList = (TDummyList) nf.createNode(ENodeType.T_DummyList.getId(), (TDummy) frames[top].node);
                break;
            case 823:
                ((TDummyList) frames[top - 2].nodeList).addDummyItem((TDummy) frames[top].node);
                // Appends past a separator at top - 2, the same pattern as 778.
                runner.nodeList = frames[top - 2].nodeList;
                break;
            case 824:
                // The token at top - 1 is passed to createNode as well as used as the start, and
                // the end comes from the node at top.
                runner.node = nf.createNode(ENodeType.T_Dummy.getId(), frames[top - 1].token);
                runner.node.setStartToken(frames[top - 1].token);
                runner.node.setEndToken(frames[top].node);
                break;
            case 825:
                // Three-symbol form of 824: the token is at top - 2 and the symbol at top - 1 is
                // not stored.
                runner.node = nf.createNode(ENodeType.T_Dummy.getId(), frames[top - 2].token);
                runner.node.setStartToken(frames[top - 2].token);
                runner.node.setEndToken(frames[top].node);
                break;
            case 826:
                // T_OpenRowSet over twelve symbols keeps only its span. The other T_OpenRowSet
                // rules do the same with lengths from seven to twelve symbols.
                runner.node = nf.createNode(ENodeType.T_OpenRowSet.getId());
                runner.node.setStartToken(frames[top - 11].token);
                runner.node.setEndToken(frames[top].token);
                break;
            case 827:
                runner.node = nf.createNode(ENodeType.T_OpenRowSet.getId());
                runner.node.setStartToken(frames[top - 11].token);
                runner.node.setEndToken(frames[top].token);
                break;
            case 828:
                runner.node = nf.createNode(ENodeType.T_OpenRowSet.getId());
                runner.node.setStartToken(frames[top - 7].token);
                runner.node.setEndToken(frames[top].token);
                break;
            case 829:
                runner.node = nf.createNode(ENodeType.T_OpenRowSet.getId());
                runner.node.setStartToken(frames[top - 7].token);
                runner.node.setEndToken(frames[top].token);
                break;
            case 830:
                runner.node = nf.createNode(ENodeType.T_OpenRowSet.getId());
                runner.node.setStartToken(frames[top - 8].token);
                runner.node.setEndToken(frames[top].token);
                break;
            case 831:
                runner.node = nf.createNode(ENodeType.T_OpenRowSet.getId());
                runner.node.setStartToken(frames[top - 9].token);
                runner.node.setEndToken(frames[top].token);
                break;
            case 832:
                runner.node = nf.createNode(ENodeType.T_OpenRowSet.getId());
                runner.node.setStartToken(frames[top - 6].token);
                runner.node.setEndToken(frames[top].token);
                break;
            case 833:
                runner.useFrame(frames[top]);
                break;
            case 834:
                runner.useFrame(frames[top]);
                break;
            case 835:
                runner.useFrame(frames[top]);
                break;
            case 836:
                runner.nodeList = (TDummyList) nf.createNode(ENodeType.T_DummyList.getId(), (TDummy) frames[top].node);
                break;
            case 837:
                ((TDummyList) frames[top - 1].nodeList).addDummyItem((TDummy) frames[top].node);
                runner.nodeList = frames[top - 1].nodeList;
                break;
            case 838:
                // Four symbols from the token at top - 3 to the node at top.
                runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                runner.node.setStartToken(frames[top - 3].token);
                runner.node.setEndToken(frames[top].node);
                break;
            case 839:
                runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                runner.node.setStartToken(frames[top - 3].token);
                runner.node.setEndToken(frames[top].node);
                break;
            case 840:
                runner.useFrame(frames[top]);
                break;
            case 841:
                // No new node is made: the node at top - 1 is reused, and its own start and end
                // are overwritten with the surrounding tokens at top - 2 and top.
                runner.node = frames[top - 1].node;
                runner.node.setStartToken(frames[top - 2].token);
                runner.node.setEndToken(frames[top].token);
                break;
            case 842:
                // Wraps the node at top in a T_FromTable with the same span as that node.
                runner.node = nf.createNode(ENodeType.T_FromTable.getId(), frames[top].node);
                runner.node.setStartToken(frames[top].node);
                runner.node.setEndToken(frames[top].node);
                break;
            case 843:
                runner.node = nf.createNode(ENodeType.T_FromTable.getId(), frames[top - 1].node, frames[top].node);
                runner.node.setStartToken(frames[top - 1].node);
                runner.node.setEndToken(frames[top].node);
                break;
            case 844:
                runner.node = nf.createNode(ENodeType.T_FromTable.getId(), frames[top].node);
                runner.node.setStartToken(frames[top].node);
                runner.node.setEndToken(frames[top].node);
                break;
            case 845:
                // Wrap a parenthesized join as a nested join, remembering its original join type
                if (((TJoinExpr) frames[top - 2].node).getJointype() != EJoinType.nested) {
                    ((TJoinExpr) frames[top - 2].node).original_jontype = ((TJoinExpr) frames[top - 2].node).getJointype();
                }
                ((TJoinExpr) frames[top - 2].node).setJointype(EJoinType.nested);
                // The join is changed in place: its span widens to the tokens at top - 3 and top -
                // 1 before the alias at top is attached. original_jontype is written only when the
                // type is not already nested, so wrapping keeps the first type: a left join
                // wrapped once records left, and wrapping it again leaves left in place.
                frames[top - 2].node.setStartToken(frames[top - 3].token);
                frames[top - 2].node.setEndToken(frames[top - 1].token);
                ((TJoinExpr) frames[top - 2].node).setAliasClause((TAliasClause) frames[top].node);
                // The new T_FromTable runs from the token at top - 3 through the alias node, so it
                // is wider than the join it holds.
                runner.node = nf.createNode(ENodeType.T_FromTable.getId(), frames[top - 2].node);
                runner.node.setStartToken(frames[top - 3].token);
                runner.node.setEndToken(frames[top].node);
                break;
            case 846:
                // inClause is assigned without a declaration, so it is a field and still refers to
                // this in-clause after the case ends. It takes the list at top - 2 and spans from
                // top - 4 to top - 1.
                inClause = nf.createNode(ENodeType.T_PivotInClause.getId(), frames[top - 2].nodeList);
                inClause.setStartToken(frames[top - 4].token);
                inClause.setEndToken(frames[top - 1].token);
                // Nine-symbol pivot. The node at top - 7 is the first child, and the single name
                // at top - 5 is wrapped in a new one-element T_ObjectNameList. setType(1)
                // distinguishes this form from the type 2 built by 847.
                runner.node = nf.createNode(ENodeType.T_PivotClause.getId(), frames[top - 7].node,
                        (TObjectNameList) nf.createNode(ENodeType.T_ObjectNameList.getId(), (TObjectName) frames[top - 5].node),
                        inClause);
                ((TPivotClause) runner.node).setType(1);
                runner.node.setStartToken(frames[top - 8].token);
                runner.node.setEndToken(frames[top].token);
                break;
            case 847:
                // Unlike 846, the in-clause contents here are read from frames[top - 2].node
                // rather than nodeList.
                inClause = nf.createNode(ENodeType.T_UnpivotInClause.getId(), frames[top - 2].node);
                inClause.setStartToken(frames[top - 4].token);
                inClause.setEndToken(frames[top - 1].token);
                // Both single names, at top - 7 and top - 5, are wrapped in separate one-element
                // lists; setType(2) marks this form, and the clause spans from top - 8 to top.
                runner.node = nf.createNode(ENodeType.T_PivotClause.getId(),
                        (TObjectNameList) nf.createNode(ENodeType.T_ObjectNameList.getId(), (TObjectName) frames[top - 7].node),
                        (TObjectNameList) nf.createNode(ENodeType.T_ObjectNameList.getId(), (TObjectName) frames[top - 5].node), inClause);
                ((TPivotClause) runner.node).setType(2);
                runner.node.setStartToken(frames[top - 8].token);
                runner.node.setEndToken(frames[top].token);
                break;
            case 848:
                // Starts a TPTNodeList, kept in the node field, from the in-clause item at top.
                runner.node = nf.createPTNodeList((TUnpivotInClauseItem) frames[top].node);
                break;
            case 849:
                ((TPTNodeList) frames[top - 2].node).addNode((TUnpivotInClauseItem) frames[top].node);
                // Appends past a separator at top - 1 and passes the same list object up.
                runner.node = frames[top - 2].node;
                break;
            case 850:
                // Each in-clause item wraps the single node at top and shares its span.
                runner.node = nf.createNode(ENodeType.T_UnpivotInClauseItem.getId(), frames[top].node);
                runner.node.setStartToken(frames[top].node);
                runner.node.setEndToken(frames[top].node);
                break;
            case 851:
                // Same nested marking as 845 for a join in parentheses with no alias. Here the
                // join itself, widened to the tokens at top - 2 and top, is the result instead of
                // a new T_FromTable.
                if (((TJoinExpr) frames[top - 1].node).getJointype() != EJoinType.nested) {
                    ((TJoinExpr) frames[top - 1].node).original_jontype = ((TJoinExpr) frames[top - 1].node).getJointype();
                }
                ((TJoinExpr) frames[top - 1].node).setJointype(EJoinType.nested);
                runner.node = frames[top - 1].node;
                runner.node.setStartToken(frames[top - 2].token);
                runner.node.setEndToken(frames[top].token);
                break;
            case 852:
                // Cross join over four symbols: the left operand is at top - 3 and the right at
                // top, the two symbols between are not stored, and no join condition is set.
                runner.node = nf.createNode(ENodeType.T_JoinExpr.getId(), frames[top - 3].node, frames[top].node);
                ((TJoinExpr) runner.node).setJointype(EJoinType.cross);
                runner.node.setStartToken(frames[top - 3].node);
                runner.node.setEndToken(frames[top].node);
                break;
            case 853:
                // Same four-symbol layout as 852, with join type natural.
                runner.node = nf.createNode(ENodeType.T_JoinExpr.getId(), frames[top - 3].node, frames[top].node);
                ((TJoinExpr) runner.node).setJointype(EJoinType.natural);
                runner.node.setStartToken(frames[top - 3].node);
                runner.node.setEndToken(frames[top].node);
                break;
            case 854:
                // Four symbols: left operand at top - 3, right at top - 1 and the condition at
                // top, cast to TDummy. The span runs from the left operand through the condition.
                runner.node = nf.createNode(ENodeType.T_JoinExpr.getId(), frames[top - 3].node, frames[top - 1].node);
                ((TJoinExpr) runner.node).setJointype(EJoinType.join);
                ((TJoinExpr) runner.node).setJoinCondition((TDummy) frames[top].node);
                runner.node.setStartToken(frames[top - 3].node);
                runner.node.setEndToken(frames[top].node);
                break;
            case 855:
                // One more symbol sits before the right operand, so the left operand is at top -
                // 4; the condition is handled as in 854.
                runner.node = nf.createNode(ENodeType.T_JoinExpr.getId(), frames[top - 4].node, frames[top - 1].node);
                ((TJoinExpr) runner.node).setJointype(EJoinType.join);
                ((TJoinExpr) runner.node).setJoinCondition((TDummy) frames[top].node);
                runner.node.setStartToken(frames[top - 4].node);
                runner.node.setEndToken(frames[top].node);
                break;
            case 856:
                // Same five-symbol layout as 855; only the join type differs.
                runner.node = nf.createNode(ENodeType.T_JoinExpr.getId(), frames[top - 4].node, frames[top - 1].node);
                ((TJoinExpr) runner.node).setJointype(EJoinType.full);
                ((TJoinExpr) runner.node).setJoinCondition((TDummy) frames[top].node);
                runner.node.setStartToken(frames[top - 4].node);
                runner.node.setEndToken(frames[top].node);
                break;
            case 857:
                // Same five-symbol layout as 855, with join type left.
                runner.node = nf.createNode(ENodeType.T_JoinExpr.getId(), frames[top - 4].node, frames[top - 1].node);
                ((TJoinExpr) runner.node).setJointype(EJoinType.left);
                ((TJoinExpr) runner.node).setJoinCondition((TDummy) frames[top].node);
                runner.node.setStartToken(frames[top - 4].node);
                runner.node.setEndToken(frames[top].node);
                break;
            case 858:
                // Same five-symbol layout as 855, with join type right.
                runner.node = nf.createNode(ENodeType.T_JoinExpr.getId(), frames[top - 4].node, frames[top - 1].node);
                ((TJoinExpr) runner.node).setJointype(EJoinType.right);
                ((TJoinExpr) runner.node).setJoinCondition((TDummy) frames[top].node);
                runner.node.setStartToken(frames[top - 4].node);
                runner.node.setEndToken(frames[top].node);
                break;
            case 859:
                // Six symbols, so the left operand is at top - 5; the right operand and condition
                // are placed as in 855, with join type fullouter.
                runner.node = nf.createNode(ENodeType.T_JoinExpr.getId(), frames[top - 5].node, frames[top - 1].node);
                ((TJoinExpr) runner.node).setJointype(EJoinType.fullouter);
                ((TJoinExpr) runner.node).setJoinCondition((TDummy) frames[top].node);
                runner.node.setStartToken(frames[top - 5].node);
                runner.node.setEndToken(frames[top].node);
                break;
            // A rule number with no case lands here and leaves runner untouched.
            default:
                break;
        }
    }
}
