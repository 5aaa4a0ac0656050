/*
 * Turns each reduced grammar rule in one numbered range into its result by reading the parser's
 * value stack and writing into runner. The single switch in reduceRule1 is keyed by rule number,
 * and each case reads frames[top-k], where frames[top] is the newest stack entry and larger k
 * reaches further left in the rule. A case builds a new node through nf, grows an existing list in
 * place, passes one frame through with copyFrom, or sets a slot to null for an empty alternative.
 * Source spans are set with setStartToken and setEndToken from the leftmost and rightmost frames
 * covered, or from lastToken(). The offsets are fixed per case, so each case depends on the exact
 * symbol count of its rule.
 */
package evriro.gsqlparser;

import evriro.gsqlparser.nodes.ENodeType;
import evriro.gsqlparser.nodes.TAlterDatabaseSqlNode;
import evriro.gsqlparser.nodes.TAlterSchemaSqlNode;
import evriro.gsqlparser.nodes.TConstant;
import evriro.gsqlparser.nodes.TConstantList;
import evriro.gsqlparser.nodes.TDummy;
import evriro.gsqlparser.nodes.TDummyList;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TObjectNameList;
import evriro.gsqlparser.nodes.TParameterDeclaration;
import evriro.gsqlparser.nodes.TParameterDeclarationList;

/**
 * runner, frames, top, nf, setParseFlag and lastToken are used here without being declared in this
 * class or statically imported, so they are reached through TCustomParser; the class is final and
 * cannot be subclassed.
 */
final class SqlGrammarActions4 extends TCustomParser {
    // Reduction actions for one range of grammar rules: builds parse tree nodes from the value stack.
    private void reduceRule1(int ruleNo) {
        // A rule number with no case leaves runner untouched, and so do the cases that only break,
        // such as 804, 824 and 829. For a rule of n symbols its first symbol is frames[top-(n-1)],
        // so a start token read at top-6 means the rule has at least seven symbols.
        switch (ruleNo) {
            // Cases 765 to 769 each span two symbols, from the token at top-1 to frames[top],
            // which is read as a token in 765, 767 and 769 and as a node in 766 and 768, so
            // setEndToken is called with both kinds.
            case 765:
                runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                runner.node.setStartToken(frames[top-1].token);
                runner.node.setEndToken(frames[top].token);
                break;
            case 766:
                runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                runner.node.setStartToken(frames[top-1].token);
                runner.node.setEndToken(frames[top].node);
                break;
            case 767:
                runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                runner.node.setStartToken(frames[top-1].token);
                runner.node.setEndToken(frames[top].token);
                break;
            case 768:
                runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                runner.node.setStartToken(frames[top-1].token);
                runner.node.setEndToken(frames[top].node);
                break;
            case 769:
                runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                runner.node.setStartToken(frames[top-1].token);
                runner.node.setEndToken(frames[top].token);
                break;
            // Cases 770 to 772 fill the three createObjectName arguments from the right: one token
            // gives (null, null, t) and two tokens put the left one in the middle argument.
            case 770:
                runner.node = nf.createObjectName(null,null,frames[top].token);
                break;
            case 771:
                runner.node = nf.createObjectName(null,frames[top-2].token,frames[top].token);
                break;
            // The tokens are read at top-4, top-2 and top while top-3 and top-1 are never read; in
            // a five-symbol rule top-4 is its first symbol.
            case 772:
                runner.node = nf.createObjectName(frames[top-4].token,frames[top-2].token,frames[top].token);
                break;
            // Starts a dummy list holding one item; case 774 later appends to the same object.
            case 773:
                runner.list = (TDummyList)nf.createNode(ENodeType.T_DummyList.getId(),(TDummy)frames[top].node);
                break;
            // Appends in place and hands the same list object up, so repeated reductions grow one
            // list; here the list sits directly below the item at top-1, with no symbol between
            // them.
            case 774:
                ((TDummyList)frames[top-1].list).addDummyItem((TDummy)frames[top].node);
                runner.list = frames[top-1].list;
                break;
            // Passes the single child frame through unchanged.
            case 775:
                runner.copyFrom(frames[top]);
                break;
            // Empty alternative: the list slot becomes null, so whatever reads this result has to
            // accept a missing list.
            case 776:
                runner.list = null;
                break;
            // The list at top-1 becomes the node itself and its span is widened to the tokens at
            // top-2 and top that enclose it, so the list object's own start and end change rather
            // than those of a wrapper.
            case 777:
                runner.node = frames[top-1].list;
                runner.node.setStartToken(frames[top-2].token);
                runner.node.setEndToken(frames[top].token);
                break;
            // Empty alternative for the node slot.
            case 778:
                runner.node = null;
                break;
            // Starts a parameter declaration list with one declaration; the node is handed to
            // createNode without a cast here.
            case 779:
                runner.list = (TParameterDeclarationList)nf.createNode(ENodeType.T_ParameterDeclarationList.getId(),frames[top].node);
                break;
            // Appends with the list at top-2 and the new declaration at top; frames[top-1] between
            // them is not read, so the rule has three symbols.
            case 780:
                ((TParameterDeclarationList)frames[top-2].list).addParameterDeclarationItem((TParameterDeclaration)frames[top].node);
                runner.list = frames[top-2].list;
                break;
            // Cases 781 to 785 build a parameter declaration whose second createNode argument is
            // frames[top].node in every variant; only the first and third arguments change. Here
            // they get (top-1, top, top-2), while 782 gets (top-2, top, top-1), so the two symbols
            // before the last land in swapped argument positions depending on their order in the
            // rule. Both span top-2 to top.
            case 781:
                runner.node = nf.createNode(ENodeType.T_ParameterDeclaration.getId(),frames[top-1].node, frames[top].node, frames[top-2].node);
                runner.node.setStartToken(frames[top - 2].node);
                runner.node.setEndToken(frames[top].node);
                break;
            case 782:
                runner.node = nf.createNode(ENodeType.T_ParameterDeclaration.getId(),frames[top-2].node, frames[top].node, frames[top-1].node);
                runner.node.setStartToken(frames[top - 2].node);
                runner.node.setEndToken(frames[top].node);
                break;
            // With one symbol before the last, 783 puts it in the first argument and 784 in the
            // third, the other being null; 785 has only the last symbol, so both outer arguments
            // are null and the span starts and ends on the same node.
            case 783:
                runner.node = nf.createNode(ENodeType.T_ParameterDeclaration.getId(),frames[top-1].node, frames[top].node,null);
                runner.node.setStartToken(frames[top - 1].node);
                runner.node.setEndToken(frames[top].node);
                break;
            case 784:
                runner.node = nf.createNode(ENodeType.T_ParameterDeclaration.getId(),null, frames[top].node, frames[top-1].node);
                runner.node.setStartToken(frames[top - 1].node);
                runner.node.setEndToken(frames[top].node);
                break;
            case 785:
                runner.node = nf.createNode(ENodeType.T_ParameterDeclaration.getId(),null, frames[top].node, null);
                runner.node.setStartToken(frames[top].node);
                runner.node.setEndToken(frames[top].node);
                break;
            // Cases 786 to 790 map one mode to an EParameterMode value and span just that token.
            // 789 also yields inout but spans two tokens, top-1 to top, so rules 788 and 789
            // produce the same mode from input of different length.
            case 786:
                runner.node = nf.createNode(ENodeType.T_ParameterMode.getId(),EParameterMode.in);
                runner.node.setStartToken(frames[top].token);
                runner.node.setEndToken(frames[top].token);
                break;
            case 787:
                runner.node = nf.createNode(ENodeType.T_ParameterMode.getId(),EParameterMode.out);
                runner.node.setStartToken(frames[top].token);
                runner.node.setEndToken(frames[top].token);
                break;
            case 788:
                runner.node = nf.createNode(ENodeType.T_ParameterMode.getId(),EParameterMode.inout);
                runner.node.setStartToken(frames[top].token);
                runner.node.setEndToken(frames[top].token);
                break;
            case 789:
                runner.node = nf.createNode(ENodeType.T_ParameterMode.getId(),EParameterMode.inout);
                runner.node.setStartToken(frames[top-1].token);
                runner.node.setEndToken(frames[top].token);
                break;
            case 790:
                runner.node = nf.createNode(ENodeType.T_ParameterMode.getId(),EParameterMode.variadic);
                runner.node.setStartToken(frames[top].token);
                runner.node.setEndToken(frames[top].token);
                break;
            // Same in-place growth as 774, with the list at top-1 directly below the item at top;
            // 792 starts such a list.
            case 791:
                ((TDummyList)frames[top-1].list).addDummyItem((TDummy)frames[top].node);
                runner.list = frames[top-1].list;
                break;
            case 792:
                runner.list = (TDummyList)nf.createNode(ENodeType.T_DummyList.getId(),(TDummy)frames[top].node);
                break;
            // Dummy spanning the token at top-1 through the node at top.
            case 793:
                runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                runner.node.setStartToken(frames[top-1].token);
                runner.node.setEndToken(frames[top].node);
                break;
            // Spans six symbols, from the token at top-5 to the list at top, using the list form
            // of setEndToken.
            case 794:
                runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                runner.node.setStartToken(frames[top-5].token);
                runner.node.setEndToken(frames[top].list);
                break;
            case 795:
                runner.copyFrom(frames[top]);
                break;
            // Clears only the token slot; node and list are left as they were.
            case 796:
                runner.token = null;
                break;
            // Cases 797 to 801 build a copy-into node from one child and end its span at top-2, so
            // the last two symbols stay outside the span. In 797 and 798 frames[top-2] is both the
            // child and the end, starting from the token at top-6.
            case 797:
                runner.node= nf.createNode(ENodeType.T_CopyIntoNode.getId(),frames[top-2].node);
                runner.node.setStartToken(frames[top-6].token);
                runner.node.setEndToken(frames[top-2].node);
                break;
            case 798:
                runner.node= nf.createNode(ENodeType.T_CopyIntoNode.getId(),frames[top-2].node);
                runner.node.setStartToken(frames[top-6].token);
                runner.node.setEndToken(frames[top-2].node);
                break;
            // The child comes from top-4, yet the span still ends at the node at top-2.
            case 799:
                runner.node= nf.createNode(ENodeType.T_CopyIntoNode.getId(),frames[top-4].node);
                runner.node.setStartToken(frames[top-6].token);
                runner.node.setEndToken(frames[top-2].node);
                break;
            // Longer forms: 800 reads its child at top-9 and starts at top-11, a rule of at least
            // twelve symbols, and 801 reads top-12 and starts at top-14, at least fifteen. In both
            // the start is two frames left of the child and the span ends on the token at top-2.
            case 800:
                runner.node= nf.createNode(ENodeType.T_CopyIntoNode.getId(),frames[top-9].node);
                runner.node.setStartToken(frames[top-11].token);
                runner.node.setEndToken(frames[top-2].token);
                break;
            case 801:
                runner.node= nf.createNode(ENodeType.T_CopyIntoNode.getId(),frames[top-12].node);
                runner.node.setStartToken(frames[top-14].token);
                runner.node.setEndToken(frames[top-2].token);
                break;
            // Builds nothing and leaves runner unchanged; the only effect is setParseFlag(false),
            // which changes state held by the parser beyond this reduction.
            case 802:
                setParseFlag(false);
                break;
            // Cases 803 to 813 pass one frame through, mostly the last; 806 takes top-1 and drops
            // the trailing symbol, and 804 does nothing.
            case 803:
                runner.copyFrom(frames[top]);
                break;
            case 804:
                break;
            case 805:
                runner.copyFrom(frames[top]);
                break;
            case 806:
                runner.copyFrom(frames[top-1]);
                break;
            case 807:
                runner.copyFrom(frames[top]);
                break;
            case 808:
                runner.copyFrom(frames[top]);
                break;
            case 809:
                runner.copyFrom(frames[top]);
                break;
            case 810:
                runner.copyFrom(frames[top]);
                break;
            case 811:
                runner.copyFrom(frames[top]);
                break;
            case 812:
                runner.copyFrom(frames[top]);
                break;
            case 813:
                runner.copyFrom(frames[top]);
                break;
            // Cases 814 to 816 keep frames[top-4] and discard the four symbols after it; 817 to
            // 823 keep top-2 and discard two.
            case 814:
                runner.copyFrom(frames[top-4]);
                break;
            case 815:
                runner.copyFrom(frames[top-4]);
                break;
            case 816:
                runner.copyFrom(frames[top-4]);
                break;
            case 817:
                runner.copyFrom(frames[top-2]);
                break;
            case 818:
                runner.copyFrom(frames[top-2]);
                break;
            case 819:
                runner.copyFrom(frames[top-2]);
                break;
            case 820:
                runner.copyFrom(frames[top-2]);
                break;
            case 821:
                runner.copyFrom(frames[top-2]);
                break;
            case 822:
                runner.copyFrom(frames[top-2]);
                break;
            case 823:
                runner.copyFrom(frames[top-2]);
                break;
            // 824 and 829 leave runner as it was; 825 keeps top-4, and 826 and 827 keep top-2.
            case 824:
                break;
            case 825:
                runner.copyFrom(frames[top-4]);
                break;
            case 826:
                runner.copyFrom(frames[top-2]);
                break;
            case 827:
                runner.copyFrom(frames[top-2]);
                break;
            case 828:
                runner.copyFrom(frames[top]);
                break;
            case 829:
                break;
            case 830:
                runner.copyFrom(frames[top]);
                break;
            // 831 keeps top-1. Cases 832 to 845 keep top-2 and discard the two rightmost symbols,
            // so in a three-symbol rule the first symbol's value becomes the result.
            case 831:
                runner.copyFrom(frames[top-1]);
                break;
            case 832:
                runner.copyFrom(frames[top-2]);
                break;
            case 833:
                runner.copyFrom(frames[top-2]);
                break;
            case 834:
                runner.copyFrom(frames[top-2]);
                break;
            case 835:
                runner.copyFrom(frames[top-2]);
                break;
            case 836:
                runner.copyFrom(frames[top-2]);
                break;
            case 837:
                runner.copyFrom(frames[top-2]);
                break;
            case 838:
                runner.copyFrom(frames[top-2]);
                break;
            case 839:
                runner.copyFrom(frames[top-2]);
                break;
            case 840:
                runner.copyFrom(frames[top-2]);
                break;
            case 841:
                runner.copyFrom(frames[top-2]);
                break;
            case 842:
                runner.copyFrom(frames[top-2]);
                break;
            case 843:
                runner.copyFrom(frames[top-2]);
                break;
            case 844:
                runner.copyFrom(frames[top-2]);
                break;
            case 845:
                runner.copyFrom(frames[top-2]);
                break;
            // Dummy covering three symbols, from the token at top-2 to the node at top.
            case 846:
                runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                runner.node.setStartToken(frames[top-2].token);
                runner.node.setEndToken(frames[top].node);
                break;
            // Cases 847 to 850 differ only in the start offset, top-5, top-3, top-4 and top-2, for
            // rules of six, four, five and three symbols.
            case 847:
                runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                runner.node.setStartToken(frames[top-5].token);
                runner.node.setEndToken(frames[top-1].node);
                runner.node.setEndToken(frames[top].node);
                break;
            case 848:
                runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                runner.node.setStartToken(frames[top-3].token);
                runner.node.setEndToken(frames[top-1].node);
                runner.node.setEndToken(frames[top].node);
                break;
            case 849:
                runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                runner.node.setStartToken(frames[top-4].token);
                runner.node.setEndToken(frames[top-1].node);
                runner.node.setEndToken(frames[top].node);
                break;
            case 850:
                runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                runner.node.setStartToken(frames[top-2].token);
                runner.node.setEndToken(frames[top-1].node);
                runner.node.setEndToken(frames[top].node);
                break;
            // Dummy covering one token.
            case 851:
                runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                runner.node.setStartToken(frames[top].token);
                runner.node.setEndToken(frames[top].token);
                break;
            case 852:
                runner.copyFrom(frames[top]);
                break;
            case 853:
                runner.copyFrom(frames[top]);
                break;
            case 854:
                runner.copyFrom(frames[top]);
                break;
            case 855:
                runner.copyFrom(frames[top]);
                break;
            // Cases 852 to 855 pass the last frame through. 856 keeps only the node at top-1 and
            // drops the symbols on either side, for example the middle of three.
            case 856:
                runner.node = frames[top-1].node;
                break;
            // Empty alternative for the node slot.
            case 857:
                runner.node = null;
                break;
            // Starts an object name list but stores it in the node slot, not the list slot, so it
            // must be read back through .node.
            case 858:
                runner.node = (TObjectNameList)nf.createNode(ENodeType.T_ObjectNameList.getId(),(TObjectName)frames[top].node);
                break;
            // Grows the object name list held in the node slot at top-2 with the name at top;
            // top-1 between them is not read.
            case 859:
                ((TObjectNameList)frames[top-2].node).addObjectName((TObjectName)frames[top].node);
                runner.node = frames[top-2].node;
                break;
            case 860:
                runner.copyFrom(frames[top]);
                break;
            // Keeps the node three frames down; 862 keeps the node at top-1.
            case 861:
                runner.node = frames[top-3].node;
                break;
            case 862:
                runner.node = frames[top-1].node;
                break;
            case 863:
                runner.copyFrom(frames[top]);
                break;
            case 864:
                runner.copyFrom(frames[top]);
                break;
            case 865:
                runner.copyFrom(frames[top]);
                break;
            case 866:
                runner.copyFrom(frames[top]);
                break;
            // 867 keeps top-2, 868 keeps top-1, and 869 does nothing.
            case 867:
                runner.copyFrom(frames[top-2]);
                break;
            case 868:
                runner.copyFrom(frames[top-1]);
                break;
            case 869:
                break;
            case 870:
                runner.copyFrom(frames[top]);
                break;
            case 871:
                runner.copyFrom(frames[top]);
                break;
            case 872:
                runner.copyFrom(frames[top-2]);
                break;
            case 873:
                runner.copyFrom(frames[top-2]);
                break;
            case 874:
                runner.copyFrom(frames[top]);
                break;
            case 875:
                runner.copyFrom(frames[top]);
                break;
            case 876:
                runner.copyFrom(frames[top-2]);
                break;
            case 877:
                runner.copyFrom(frames[top-2]);
                break;
            case 878:
                runner.copyFrom(frames[top-2]);
                break;
            case 879:
                runner.copyFrom(frames[top-2]);
                break;
            // 880 keeps top-3, 881 and 882 keep top-1, 884 keeps top-2, and 883 and 885 do
            // nothing.
            case 880:
                runner.copyFrom(frames[top-3]);
                break;
            case 881:
                runner.copyFrom(frames[top-1]);
                break;
            case 882:
                runner.copyFrom(frames[top-1]);
                break;
            case 883:
                break;
            case 884:
                runner.copyFrom(frames[top-2]);
                break;
            case 885:
                break;
            case 886:
                runner.copyFrom(frames[top]);
                break;
            // Clears only the token slot.
            case 887:
                runner.token = null;
                break;
            // Starts a dummy list; 889 appends with the list at top-2 and the item at top,
            // skipping top-1, unlike 774 and 791, which read the list at top-1.
            case 888:
                runner.list = (TDummyList)nf.createNode(ENodeType.T_DummyList.getId(),(TDummy)frames[top].node);
                break;
            case 889:
                ((TDummyList)frames[top-2].list).addDummyItem((TDummy)frames[top].node);
                runner.list = frames[top-2].list;
                break;
            // Starts on the token at top-1 and extends to the node at top.
            case 890:
                runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                runner.node.setStartToken(frames[top-1].token);
                runner.node.setEndToken(frames[top-1].token);
                runner.node.setEndToken(frames[top].node);
                break;
            // 891 and 892 each span a single node at top, 893 a single token, and 894 three
            // symbols from the token at top-2 to the token at top.
            case 891:
                runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                runner.node.setStartToken(frames[top].node);
                runner.node.setEndToken(frames[top].node);
                break;
            case 892:
                runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                runner.node.setStartToken(frames[top].node);
                runner.node.setEndToken(frames[top].node);
                break;
            case 893:
                runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                runner.node.setStartToken(frames[top].token);
                runner.node.setEndToken(frames[top].token);
                break;
            case 894:
                runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                runner.node.setStartToken(frames[top-2].token);
                runner.node.setEndToken(frames[top].token);
                break;
            // Empty alternative for the node slot.
            case 895:
                runner.node = null;
                break;
            // Starts a constant list with one constant; 897 appends with the list at top-2 and the
            // constant at top.
            case 896:
                runner.list = (TConstantList)nf.createNode(ENodeType.T_ConstantList.getId(),(TConstant)frames[top].node);
                break;
            case 897:
                ((TConstantList)frames[top-2].list).addConstant((TConstant)frames[top].node);
                runner.list = frames[top-2].list;
                break;
            case 898:
                runner.copyFrom(frames[top]);
                break;
            // 899 and 900 both make a boolean constant from one token; the constant type comes
            // from the rule number, not from the token text, and the span is that one token.
            case 899:
                runner.node = nf.createConstant(frames[top].token, ENodeType.T_Constant_Boolean);
                runner.node.setStartToken(frames[top].token);
                runner.node.setEndToken(frames[top].token);
                break;
            case 900:
                runner.node = nf.createConstant(frames[top].token, ENodeType.T_Constant_Boolean);
                runner.node.setStartToken(frames[top].token);
                runner.node.setEndToken(frames[top].token);
                break;
            // A string constant from one token; 903 and 923 do the same, while 902 passes its
            // frame through.
            case 901:
                runner.node = nf.createConstant(frames[top].token, ENodeType.T_Constant_String);
                runner.node.setStartToken(frames[top].token);
                runner.node.setEndToken(frames[top].token);
                break;
            case 902:
                runner.copyFrom(frames[top]);
                break;
            case 903:
                runner.node = nf.createConstant(frames[top].token, ENodeType.T_Constant_String);
                runner.node.setStartToken(frames[top].token);
                runner.node.setEndToken(frames[top].token);
                break;
            case 904:
                runner.copyFrom(frames[top]);
                break;
            case 905:
                runner.copyFrom(frames[top]);
                break;
            case 906:
                runner.copyFrom(frames[top]);
                break;
            case 907:
                runner.copyFrom(frames[top]);
                break;
            case 908:
                runner.copyFrom(frames[top]);
                break;
            // The ALTER DATABASE node is built from the child at top-3, then its new name is set
            // from the node at top after construction; the span runs top-6 to top, a seven-symbol
            // rule. 914 has the same shape with one more leading symbol, starting at top-7.
            case 909:
                runner.node = nf.createNode(ENodeType.T_AlterDatabaseSqlNode.getId(),frames[top-3].node);
                ((TAlterDatabaseSqlNode)runner.node).setNewDatabaseName((TObjectName)frames[top].node);
                runner.node.setStartToken(frames[top-6].token);
                runner.node.setEndToken(frames[top].node);
                break;
            // Child at top-1, start at top-4, and the end comes from lastToken() rather than from
            // a frame; 915 is the same with its start one frame further left.
            case 910:
                runner.node = nf.createNode(ENodeType.T_AlterDatabaseSqlNode.getId(),frames[top-1].node);
                runner.node.setStartToken(frames[top-4].token);
                runner.node.setEndToken(lastToken());
                break;
            // Child at top-2, span from top-5 to the token at top; 916 starts one frame further
            // left.
            case 911:
                runner.node = nf.createNode(ENodeType.T_AlterDatabaseSqlNode.getId(),frames[top-2].node);
                runner.node.setStartToken(frames[top-5].token);
                runner.node.setEndToken(frames[top].token);
                break;
            // The schema node takes a list, so the single name at top-3 is first wrapped in a new
            // one-element TObjectNameList; the new schema name from top is set after construction.
            case 912:
                runner.node = nf.createNode(ENodeType.T_AlterSchemaSqlNode.getId(),(TObjectNameList)nf.createNode(ENodeType.T_ObjectNameList.getId(),(TObjectName)frames[top-3].node));
                ((TAlterSchemaSqlNode)runner.node).setNewSchemaName((TObjectName)frames[top].node);
                runner.node.setStartToken(frames[top-6].token);
                runner.node.setEndToken(frames[top].node);
                break;
            // Same one-element wrapping with the name at top-1, spanning from the token at top-4
            // to lastToken().
            case 913:
                runner.node = nf.createNode(ENodeType.T_AlterSchemaSqlNode.getId(),(TObjectNameList)nf.createNode(ENodeType.T_ObjectNameList.getId(),(TObjectName)frames[top-1].node));
                runner.node.setStartToken(frames[top-4].token);
                runner.node.setEndToken(lastToken());
                break;
            case 914:
                runner.node = nf.createNode(ENodeType.T_AlterDatabaseSqlNode.getId(),frames[top-3].node);
                ((TAlterDatabaseSqlNode)runner.node).setNewDatabaseName((TObjectName)frames[top].node);
                runner.node.setStartToken(frames[top-7].token);
                runner.node.setEndToken(frames[top].node);
                break;
            case 915:
                runner.node = nf.createNode(ENodeType.T_AlterDatabaseSqlNode.getId(),frames[top-1].node);
                runner.node.setStartToken(frames[top-5].token);
                runner.node.setEndToken(lastToken());
                break;
            case 916:
                runner.node = nf.createNode(ENodeType.T_AlterDatabaseSqlNode.getId(),frames[top-2].node);
                runner.node.setStartToken(frames[top-6].token);
                runner.node.setEndToken(frames[top].token);
                break;
            // Cases 917 to 922 build dummy nodes. 917, 920, 921 and 922 keep one child in node1,
            // read from top-1, top-1, top-2 and top-4, while 918 and 919 only record a span from
            // top-2 to lastToken().
            case 917:
                runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                ((TDummy)runner.node).node1 = frames[top-1].node;
                runner.node.setStartToken(frames[top-5].token);
                runner.node.setEndToken(lastToken());
                break;
            case 918:
                runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                runner.node.setStartToken(frames[top-2].token);
                runner.node.setEndToken(lastToken());
                break;
            case 919:
                runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                runner.node.setStartToken(frames[top-2].token);
                runner.node.setEndToken(lastToken());
                break;
            case 920:
                runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                ((TDummy)runner.node).node1 = frames[top-1].node;
                runner.node.setStartToken(frames[top-5].token);
                runner.node.setEndToken(lastToken());
                break;
            case 921:
                runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                ((TDummy)runner.node).node1 = frames[top-2].node;
                runner.node.setStartToken(frames[top-6].token);
                runner.node.setEndToken(frames[top].token);
                break;
            // Child from top-4, span from the token at top-7 to the token at top, so the rule has
            // eight symbols.
            case 922:
                runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                ((TDummy)runner.node).node1 = frames[top-4].node;
                runner.node.setStartToken(frames[top-7].token);
                runner.node.setEndToken(frames[top].token);
                break;
            case 923:
                runner.node = nf.createConstant(frames[top].token, ENodeType.T_Constant_String);
                runner.node.setStartToken(frames[top].token);
                runner.node.setEndToken(frames[top].token);
                break;
            case 924:
                runner.copyFrom(frames[top]);
                break;
            case 925:
                runner.copyFrom(frames[top]);
                break;
            case 926:
                runner.copyFrom(frames[top]);
                break;
            // 927, 929 and 932 do nothing; 928 keeps top-1, 930 keeps top-3, and 931 keeps the
            // last frame.
            case 927:
                break;
            case 928:
                runner.copyFrom(frames[top-1]);
                break;
            case 929:
                break;
            case 930:
                runner.copyFrom(frames[top-3]);
                // 933 and 934 match 918: a dummy with no child that spans the token at top-2 to
                // lastToken().
                break;
            case 931:
                runner.copyFrom(frames[top]);
                break;
            case 932:
                break;
            case 933:
                runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                runner.node.setStartToken(frames[top-2].token);
                runner.node.setEndToken(lastToken());
                break;
            case 934:
                runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                runner.node.setStartToken(frames[top-2].token);
                runner.node.setEndToken(lastToken());
                break;
            // Two-symbol dummy from the token at top-1 to the node at top.
            case 935:
                runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                runner.node.setStartToken(frames[top-1].token);
                runner.node.setEndToken(frames[top].node);
                break;
            // Dummy whose span starts and ends on the same node.
            case 936:
                runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                runner.node.setStartToken(frames[top].node);
                runner.node.setEndToken(frames[top].node);
                break;
            // Dummy from the node at top-2 to the list at top.
            case 937:
                runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                runner.node.setStartToken(frames[top-2].node);
                runner.node.setEndToken(frames[top].list);
                break;
            // Cases 938 to 942 keep top-2 and drop the last two symbols; they are the last cases,
            // so any higher rule number leaves runner unchanged.
            case 938:
                runner.copyFrom(frames[top-2]);
                break;
            case 939:
                runner.copyFrom(frames[top-2]);
                break;
            case 940:
                runner.copyFrom(frames[top-2]);
                break;
            case 941:
                runner.copyFrom(frames[top-2]);
                break;
            case 942:
                runner.copyFrom(frames[top-2]);
                break;

        }
    }

}
