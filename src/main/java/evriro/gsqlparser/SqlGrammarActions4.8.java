/*
 * Builds parse-tree values for a block of grammar rules as the parser reduces them. It uses state
 * inherited from TCustomParser: the frames stack with its top index, the result slot being filled,
 * and the node factory nf. applyRuleAction picks a case by rule number and reads the rule's
 * symbols backward from top, so frames[top] is the last symbol and frames[top - n] lies n
 * positions to its left. Many cases pass one symbol's value through; others create nodes, attach
 * clauses to an existing statement node and stretch its start and end tokens over the matched
 * text. Lists are created by a single-item rule and then grown in place by a companion rule, so
 * the creating rule must reduce before any append can run.
 */
package evriro.gsqlparser;

import evriro.gsqlparser.nodes.ENodeType;
import evriro.gsqlparser.nodes.TCTE;
import evriro.gsqlparser.nodes.TCTEList;
import evriro.gsqlparser.nodes.TDeleteSqlNode;
import evriro.gsqlparser.nodes.TDummy;
import evriro.gsqlparser.nodes.TDummyList;
import evriro.gsqlparser.nodes.TExpressionList;
import evriro.gsqlparser.nodes.TFromTableList;
import evriro.gsqlparser.nodes.TGroupBy;
import evriro.gsqlparser.nodes.TInsertSqlNode;
import evriro.gsqlparser.nodes.TIntoClause;
import evriro.gsqlparser.nodes.TLimitClause;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TObjectNameList;
import evriro.gsqlparser.nodes.TOrderBy;
import evriro.gsqlparser.nodes.TPTNodeList;
import evriro.gsqlparser.nodes.TPartitionClause;
import evriro.gsqlparser.nodes.TResultColumnList;
import evriro.gsqlparser.nodes.TSelectDistinct;
import evriro.gsqlparser.nodes.TSelectSqlNode;
import evriro.gsqlparser.nodes.TUpdateSqlNode;
import evriro.gsqlparser.nodes.TValueRowItem;
import evriro.gsqlparser.nodes.TValueRowItemList;
import evriro.gsqlparser.nodes.TWhereClause;
import evriro.gsqlparser.nodes.TWindowClause;
import evriro.gsqlparser.nodes.TWindowDef;
import evriro.gsqlparser.nodes.TWindowFrame;

/**
 * Semantic actions run when the parser reduces grammar rules 943 to 1109.
 */
final class SqlGrammarActions4 extends TCustomParser {

    /**
     * Fills result for one reduced rule. A rule number with no case, or a case holding only break
     * (954, 977, 1098), leaves result as this method found it. Several cases also change objects
     * still held in frames, such as a statement node, a list or a token, and then pass that same
     * object on through result.
     */
    private void applyRuleAction(int rule) {
        switch (rule) {
            case 943:
                // Result takes the value of frames[top - 1] via copyFrom. The offset alone picks
                // which symbol survives: keeping the second-to-last symbol uses top - 1, and
                // keeping the fourth from last uses top - 4, as the next case does.
                result.copyFrom(frames[top - 1]);
                break;
            case 944:
                result.copyFrom(frames[top - 4]);
                break;
            case 945:
                result.copyFrom(frames[top - 1]);
                break;
            case 946:
                result.copyFrom(frames[top - 1]);
                break;
            case 947:
                result.copyFrom(frames[top - 1]);
                break;
            case 948:
                result.copyFrom(frames[top - 1]);
                break;
            case 949:
                result.copyFrom(frames[top - 2]);
                break;
            case 950:
                result.copyFrom(frames[top - 2]);
                break;
            case 951:
                result.copyFrom(frames[top - 2]);
                break;
            case 952:
                result.copyFrom(frames[top]);
                break;
            case 953:
                result.copyFrom(frames[top]);
                break;
            case 954:
                // No action, so whatever result already holds stays as it is.
                break;
            case 955:
                // A childless T_Dummy node marks a two-token phrase. Its span starts at the token
                // before last and ends at the last one, so both tokens are covered. Cases 956 and
                // 957 do the same.
                result.node = nf.createNode(ENodeType.T_Dummy.getId());
                result.node.setStartToken(frames[top - 1].token);
                result.node.setEndToken(frames[top].token);
                break;
            case 956:
                result.node = nf.createNode(ENodeType.T_Dummy.getId());
                result.node.setStartToken(frames[top - 1].token);
                result.node.setEndToken(frames[top].token);
                break;
            case 957:
                result.node = nf.createNode(ENodeType.T_Dummy.getId());
                result.node.setStartToken(frames[top - 1].token);
                result.node.setEndToken(frames[top].token);
                break;
            case 958:
                // The one-token form of the dummy marker: start and end are the same token at top.
                result.node = nf.createNode(ENodeType.T_Dummy.getId());
                result.node.setStartToken(frames[top].token);
                result.node.setEndToken(frames[top].token);
                break;
            case 959:
                result.copyFrom(frames[top - 1]);
                break;
            case 960:
                result.copyFrom(frames[top - 2]);
                break;
            case 961:
                result.copyFrom(frames[top - 3]);
                break;
            case 962:
                result.copyFrom(frames[top - 2]);
                break;
            case 963:
                result.copyFrom(frames[top - 1]);
                break;
            case 964:
                result.copyFrom(frames[top]);
                break;
            case 965:
                result.copyFrom(frames[top]);
                break;
            case 966:
                result.copyFrom(frames[top]);
                break;
            case 967:
                result.copyFrom(frames[top]);
                break;
            case 968:
                result.copyFrom(frames[top]);
                break;
            case 969:
                // A one-part name built from the single token at top; the first two arguments are
                // null, so the name has no qualifier parts.
                result.node = nf.createObjectName(null, null, frames[top].token);
                break;
            case 970:
                // A two-part name from the tokens at top - 2 and top. The symbol at top - 1
                // between them is skipped and adds nothing to the name.
                result.node = nf.createObjectName(null, frames[top - 2].token, frames[top].token);
                break;
            case 971:
                // A three-part name from top - 4, top - 2 and top, skipping the two symbols in
                // between. For a five-symbol rule a s b s c, the parts are a, b and c in that
                // order.
                result.node = nf.createObjectName(frames[top - 4].token, frames[top - 2].token, frames[top].token);
                break;
            case 972:
                // Starts a TDummyList holding the one TDummy at top; case 973 later appends to
                // this same list.
                result.nodeList = (TDummyList) nf.createNode(ENodeType.T_DummyList.getId(), (TDummy) frames[top].node);
                break;
            // Appends the item at top to the list at top - 2, skipping top - 1, and passes the
            // same list object on. A three-item input therefore reduces 972 once and 973 twice,
            // all into one list.
            case 973:
                ((TDummyList) frames[top - 2].nodeList).addDummyItem((TDummy) frames[top].node);
                result.nodeList = frames[top - 2].nodeList;
                break;
            case 974:
                result.copyFrom(frames[top]);
                break;
            case 975:
                result.copyFrom(frames[top]);
                break;
            case 976:
                result.copyFrom(frames[top - 1]);
                break;
            case 977:
                break;
            case 978:
                result.copyFrom(frames[top - 2]);
                break;
            case 979:
                result.copyFrom(frames[top - 2]);
                break;
            case 980:
                result.copyFrom(frames[top - 2]);
                break;
            case 981:
                // Keeps frames[top - 6], the seventh symbol from the end of the rule; case 983
                // reaches back to top - 9 the same way.
                result.copyFrom(frames[top - 6]);
                break;
            case 982:
                result.copyFrom(frames[top - 6]);
                break;
            case 983:
                result.copyFrom(frames[top - 9]);
                break;
            case 984:
                // Cases 984 and 985 build and grow a TDummyList in the same create-then-append way
                // as 972 and 973.
                result.nodeList = (TDummyList) nf.createNode(ENodeType.T_DummyList.getId(), (TDummy) frames[top].node);
                break;
            case 985:
                ((TDummyList) frames[top - 2].nodeList).addDummyItem((TDummy) frames[top].node);
                result.nodeList = frames[top - 2].nodeList;
                break;
            case 986:
                result.node = nf.createNode(ENodeType.T_Dummy.getId());
                // The node on top supplies both ends of this dummy's span, so the dummy covers the
                // same tokens as that node.
                result.node.setStartToken(frames[top].node);
                result.node.setEndToken(frames[top].node);
                break;
            case 987:
                result.node = nf.createNode(ENodeType.T_Dummy.getId());
                // The span runs from the token just before the node to the node on top.
                result.node.setStartToken(frames[top - 1].token);
                result.node.setEndToken(frames[top].node);
                break;
            case 988:
                result.copyFrom(frames[top]);
                break;
            case 989:
                result.copyFrom(frames[top]);
                break;
            case 990:
                result.copyFrom(frames[top]);
                break;
            case 991:
                result.node = nf.createNode(ENodeType.T_Dummy.getId());
                // Both ends of the span are taken from the list on top rather than from a token.
                result.node.setStartToken(frames[top].nodeList);
                result.node.setEndToken(frames[top].nodeList);
                break;
            case 992:
                result.node = nf.createNode(ENodeType.T_Dummy.getId());
                result.node.setStartToken(frames[top].token);
                result.node.setEndToken(frames[top].token);
                break;
            case 993:
                result.node = nf.createNode(ENodeType.T_Dummy.getId());
                result.node.setStartToken(frames[top - 1].token);
                result.node.setEndToken(frames[top].token);
                break;
            case 994:
                // Cases 994 and 995 are another create-and-append pair for TDummyList; each append
                // reuses the list built at top - 2.
                result.nodeList = (TDummyList) nf.createNode(ENodeType.T_DummyList.getId(), (TDummy) frames[top].node);
                break;
            case 995:
                ((TDummyList) frames[top - 2].nodeList).addDummyItem((TDummy) frames[top].node);
                result.nodeList = frames[top - 2].nodeList;
                break;
            case 996:
                result.node = nf.createNode(ENodeType.T_Dummy.getId());
                result.node.setStartToken(frames[top].token);
                result.node.setEndToken(frames[top].token);
                break;
            case 997:
                result.copyFrom(frames[top - 1]);
                break;
            case 998:
                result.copyFrom(frames[top - 1]);
                break;
            case 999:
                result.copyFrom(frames[top - 1]);
                break;
            case 1000:
                result.copyFrom(frames[top - 1]);
                break;
            case 1001:
                // Cases 1001 to 1011 mark a single token, or a two-token phrase for 1003 and 1006,
                // with a childless T_Dummy node, in the same way as 958 and 955.
                result.node = nf.createNode(ENodeType.T_Dummy.getId());
                result.node.setStartToken(frames[top].token);
                result.node.setEndToken(frames[top].token);
                break;
            case 1002:
                result.node = nf.createNode(ENodeType.T_Dummy.getId());
                result.node.setStartToken(frames[top].token);
                result.node.setEndToken(frames[top].token);
                break;
            case 1003:
                result.node = nf.createNode(ENodeType.T_Dummy.getId());
                result.node.setStartToken(frames[top - 1].token);
                result.node.setEndToken(frames[top].token);
                break;
            case 1004:
                result.node = nf.createNode(ENodeType.T_Dummy.getId());
                result.node.setStartToken(frames[top].token);
                result.node.setEndToken(frames[top].token);
                break;
            case 1005:
                result.node = nf.createNode(ENodeType.T_Dummy.getId());
                result.node.setStartToken(frames[top].token);
                result.node.setEndToken(frames[top].token);
                break;
            case 1006:
                result.node = nf.createNode(ENodeType.T_Dummy.getId());
                result.node.setStartToken(frames[top - 1].token);
                result.node.setEndToken(frames[top].token);
                break;
            case 1007:
                result.node = nf.createNode(ENodeType.T_Dummy.getId());
                result.node.setStartToken(frames[top].token);
                result.node.setEndToken(frames[top].token);
                break;
            case 1008:
                result.node = nf.createNode(ENodeType.T_Dummy.getId());
                result.node.setStartToken(frames[top].token);
                result.node.setEndToken(frames[top].token);
                break;
            case 1009:
                result.node = nf.createNode(ENodeType.T_Dummy.getId());
                result.node.setStartToken(frames[top].token);
                result.node.setEndToken(frames[top].token);
                break;
            case 1010:
                result.node = nf.createNode(ENodeType.T_Dummy.getId());
                result.node.setStartToken(frames[top].token);
                result.node.setEndToken(frames[top].token);
                break;
            case 1011:
                result.node = nf.createNode(ENodeType.T_Dummy.getId());
                result.node.setStartToken(frames[top].token);
                result.node.setEndToken(frames[top].token);
                break;
            case 1012:
                result.copyFrom(frames[top]);
                break;
            case 1013:
                // Builds a T_CommentSqlNode from the nodes at top - 2 and top. The span starts at
                // the token six symbols back, the first of the rule's seven symbols, and ends at
                // the last node.
                result.node = nf.createNode(ENodeType.T_CommentSqlNode.getId(), frames[top - 2].node, frames[top].node);
                result.node.setStartToken(frames[top - 6].token);
                result.node.setEndToken(frames[top].node);
                break;
            case 1014:
                result.copyFrom(frames[top]);
                break;
            case 1015:
                result.copyFrom(frames[top]);
                break;
            case 1016:
                result.copyFrom(frames[top]);
                break;
            case 1017:
                result.copyFrom(frames[top]);
                break;
            case 1018:
                result.copyFrom(frames[top]);
                break;
            case 1019:
                result.copyFrom(frames[top]);
                break;
            case 1020:
                result.copyFrom(frames[top]);
                break;
            case 1021:
                result.copyFrom(frames[top]);
                break;
            case 1022:
                result.copyFrom(frames[top]);
                break;
            case 1023:
                result.copyFrom(frames[top]);
                break;
            case 1024:
                result.copyFrom(frames[top]);
                break;
            case 1025:
                result.copyFrom(frames[top]);
                break;
            case 1026:
                result.copyFrom(frames[top]);
                break;
            case 1027:
                result.copyFrom(frames[top]);
                break;
            case 1028:
                result.copyFrom(frames[top - 1]);
                break;
            case 1029:
                result.copyFrom(frames[top]);
                break;
            case 1030:
                result.copyFrom(frames[top - 2]);
                break;
            case 1031:
                result.copyFrom(frames[top]);
                break;
            case 1032:
                result.copyFrom(frames[top]);
                break;
            case 1033:
                result.copyFrom(frames[top]);
                break;
            case 1034:
                result.copyFrom(frames[top]);
                break;
            case 1035:
                // Sets only the token to null; node and nodeList keep whatever result held. Cases
                // 1064 to 1066 test a null token to choose between their two operator codes.
                result.token = null;
                break;
            case 1036:
                result.copyFrom(frames[top]);
                break;
            case 1037:
                result.copyFrom(frames[top]);
                break;
            case 1038:
                result.copyFrom(frames[top]);
                break;
            case 1039:
                result.copyFrom(frames[top]);
                break;
            // Attaches the CTE list at top - 1 to the select statement at top and passes that same
            // node on. Its start moves back to the token at top - 2, so the span includes the
            // start of the rule, and its end is reset from the statement node.
            case 1040:
                ((TSelectSqlNode) frames[top].node).cteList = (TCTEList) frames[top - 1].nodeList;
                result.node = frames[top].node;
                result.node.setStartToken(frames[top - 2].token);
                result.node.setEndToken(frames[top].node);
                break;
            // The same as 1040, but with one more symbol before the list, so the start token comes
            // from top - 3.
            case 1041:
                ((TSelectSqlNode) frames[top].node).cteList = (TCTEList) frames[top - 1].nodeList;
                result.node = frames[top].node;
                result.node.setStartToken(frames[top - 3].token);
                result.node.setEndToken(frames[top].node);
                break;
            // For insert here, and for delete and update in 1043 and 1044, only the start is moved
            // back. The end stays whatever the statement node already had.
            case 1042:
                ((TInsertSqlNode) frames[top].node).cteList = (TCTEList) frames[top - 1].nodeList;
                result.node = frames[top].node;
                result.node.setStartToken(frames[top - 2].token);
                break;
            case 1043:
                ((TDeleteSqlNode) frames[top].node).cteList = (TCTEList) frames[top - 1].nodeList;
                result.node = frames[top].node;
                result.node.setStartToken(frames[top - 2].token);
                break;
            case 1044:
                ((TUpdateSqlNode) frames[top].node).cteList = (TCTEList) frames[top - 1].nodeList;
                result.node = frames[top].node;
                result.node.setStartToken(frames[top - 2].token);
                break;
            case 1045:
                result.copyFrom(frames[top]);
                break;
            case 1046:
                result.copyFrom(frames[top]);
                break;
            case 1047:
                result.copyFrom(frames[top]);
                break;
            case 1048:
                result.copyFrom(frames[top]);
                break;
            // Appends a CTE to the list at top - 2, skipping top - 1, and reuses that list, so the
            // CTEs stay in source order.
            case 1049:
                ((TCTEList) frames[top - 2].nodeList).addCTE((TCTE) frames[top].node);
                result.nodeList = frames[top - 2].nodeList;
                break;
            case 1050:
                // Creates the list with its first CTE; case 1049 grows it afterwards.
                result.nodeList = (TCTEList) nf.createNode(ENodeType.T_CTEList.getId(), (TCTE) frames[top].node);
                break;
            case 1051:
                // Builds a CTE from the name node at top - 4 and the body node at top - 1. The two
                // symbols between name and body add nothing, and the final token at top closes the
                // span.
                result.node = nf.createNode(ENodeType.T_CTE.getId(), frames[top - 4].node, frames[top - 1].node);
                result.node.setStartToken(frames[top - 4].node);
                result.node.setEndToken(frames[top].token);
                break;
            case 1052:
                // The form with a column list: the name is at top - 7, the columns at top - 5 and
                // the body at top - 1, again ending on the token at top.
                result.node = nf.createNode(ENodeType.T_CTE.getId(), frames[top - 7].node, frames[top - 1].node);
                ((TCTE) result.node).setColumnList((TObjectNameList) frames[top - 5].nodeList);
                result.node.setStartToken(frames[top - 7].node);
                result.node.setEndToken(frames[top].token);
                break;
            case 1053:
                // Reuses the inner select at top - 1 and widens its span to the tokens at top - 2
                // and top. The opening token is linked to the closing one. Each reduction adds one
                // to the parenthesis count, so a select wrapped in two pairs of parentheses
                // reduces twice and gains two. Cases 1054 and 1055 do the same.
                result.node = frames[top - 1].node;
                result.node.setStartToken(frames[top - 2].token);
                result.node.setEndToken(frames[top].token);
                frames[top - 2].token.setLinkToken(frames[top].token);
                ((TSelectSqlNode) result.node).incParenthesisCount();
                break;
            case 1054:
                result.node = frames[top - 1].node;
                result.node.setStartToken(frames[top - 2].token);
                result.node.setEndToken(frames[top].token);
                frames[top - 2].token.setLinkToken(frames[top].token);
                ((TSelectSqlNode) result.node).incParenthesisCount();
                break;
            case 1055:
                result.node = frames[top - 1].node;
                result.node.setStartToken(frames[top - 2].token);
                result.node.setEndToken(frames[top].token);
                frames[top - 2].token.setLinkToken(frames[top].token);
                ((TSelectSqlNode) result.node).incParenthesisCount();
                break;
            case 1056:
                result.copyFrom(frames[top]);
                break;
            case 1057:
                // Attaches the order-by at top to the select at top - 1 and extends the select's
                // end to cover it.
                result.node = frames[top - 1].node;
                ((TSelectSqlNode) result.node).setOrderbyClause((TOrderBy) frames[top].node);
                result.node.setEndToken(frames[top].node);
                break;
            case 1058:
                // The select at top - 3 receives the order-by at top - 2, the locking clauses at
                // top - 1 and the limit at top. The end is set from the locking clauses and then
                // from the limit, in source order.
                result.node = frames[top - 3].node;
                ((TSelectSqlNode) result.node).setOrderbyClause((TOrderBy) frames[top - 2].node);
                ((TSelectSqlNode) result.node).setLockingClauses((TPTNodeList) frames[top - 1].node);
                ((TSelectSqlNode) result.node).setLimitClause((TLimitClause) frames[top].node);
                result.node.setEndToken(frames[top - 1].node);
                result.node.setEndToken(frames[top].node);
                break;
            case 1059:
                // Like 1058, but the limit comes before the locking clauses in the text. The limit
                // is therefore read from top - 1 and the locking clauses from top, and the two end
                // calls still run in source order.
                result.node = frames[top - 3].node;
                ((TSelectSqlNode) result.node).setOrderbyClause((TOrderBy) frames[top - 2].node);
                ((TSelectSqlNode) result.node).setLockingClauses((TPTNodeList) frames[top].node);
                ((TSelectSqlNode) result.node).setLimitClause((TLimitClause) frames[top - 1].node);
                result.node.setEndToken(frames[top - 1].node);
                result.node.setEndToken(frames[top].node);
                break;
            case 1060:
                result.copyFrom(frames[top]);
                break;
            case 1061:
                result.copyFrom(frames[top]);
                break;
            case 1062:
                // Assembles a select from eight symbols in source order: the select token at top -
                // 7, then distinct, result columns, into, from, where, group by, and finally the
                // window clause at top. Each clause is whatever its own rule produced, and some of
                // those rules produce null.
                result.node = nf.createNode(ENodeType.T_SelectSqlNode.getId());
                ((TSelectSqlNode) result.node).setSelectToken(frames[top - 7].token);
                ((TSelectSqlNode) result.node).setSelectDistinct((TSelectDistinct) frames[top - 6].node);
                ((TSelectSqlNode) result.node).setResultColumnList((TResultColumnList) frames[top - 5].nodeList);
                ((TSelectSqlNode) result.node).setIntoClause((TIntoClause) frames[top - 4].node);
                ((TSelectSqlNode) result.node).setFromTableList((TFromTableList) frames[top - 3].node);
                ((TSelectSqlNode) result.node).setWhereCondition((TWhereClause) frames[top - 2].node);
                ((TSelectSqlNode) result.node).setGroupByClause((TGroupBy) frames[top - 1].node);
                ((TSelectSqlNode) result.node).setWindowClause((TWindowClause) frames[top].node);
                // The start is the select token. The end is set from the from list, the where
                // clause and the group by in turn, so the later clause in source order is passed
                // last.
                result.node.setStartToken(frames[top - 7].token);
                result.node.setEndToken(frames[top - 3].node);
                result.node.setEndToken(frames[top - 2].node);
                result.node.setEndToken(frames[top - 1].node);
                break;
            case 1063:
                result.copyFrom(frames[top - 1]);
                break;
            case 1064:
                // Combines the left select at top - 3 and the right select at top. The optional
                // symbol at top - 1 picks the operator code: 1 when its token is null and 2 when
                // it is present, so a rule with that symbol empty yields code 1.
                result.node = nf.createNode(ENodeType.T_SelectSqlNode.getId(), frames[top - 3].node, frames[top].node);
                if (frames[top - 1].token == null) {
                    ((TSelectSqlNode) result.node).setSetOperator(1);
                } else {
                    ((TSelectSqlNode) result.node).setSetOperator(2);
                }

                // The span runs from the left operand's node to the right operand's node.
                result.node.setStartToken(frames[top - 3].node);
                result.node.setEndToken(frames[top].node);

                break;
            case 1065:
                // The same shape as 1064, with codes 3 and 4 chosen by the token at top - 1; the
                // span starts at the left operand.
                result.node = nf.createNode(ENodeType.T_SelectSqlNode.getId(), frames[top - 3].node, frames[top].node);
                if (frames[top - 1].token == null) {
                    ((TSelectSqlNode) result.node).setSetOperator(3);
                } else {
                    ((TSelectSqlNode) result.node).setSetOperator(4);
                }

                result.node.setStartToken(frames[top - 3].node);
                result.node.setEndToken(frames[top - 1].token);

                break;
            case 1066:
                // The same shape as 1064, with codes 7 and 8 chosen by the token at top - 1.
                result.node = nf.createNode(ENodeType.T_SelectSqlNode.getId(), frames[top - 3].node, frames[top].node);
                if (frames[top - 1].token == null) {
                    ((TSelectSqlNode) result.node).setSetOperator(7);
                } else {
                    ((TSelectSqlNode) result.node).setSetOperator(8);
                }

                result.node.setStartToken(frames[top - 3].node);
                result.node.setEndToken(frames[top - 1].token);

                break;
            case 1067:
                // Wraps the window definition list at top in a window clause; no span is set here.
                result.node = nf.createNode(ENodeType.T_WindowClause.getId());
                ((TWindowClause) result.node).setWindowDefs((TPTNodeList) frames[top].node);
                break;
            case 1068:
                // A null node means the optional part matched nothing.
                result.node = null;
                break;
            case 1069:
                // Starts a TPTNodeList with the first window definition; case 1070 appends to it.
                result.node = nf.createPTNodeList((TWindowDef) frames[top].node);
                break;
            // Appends the window definition at top to the list at top - 2, skipping top - 1, and
            // passes the same list on.
            case 1070:
                ((TPTNodeList) frames[top - 2].node).addNode((TWindowDef) frames[top].node);
                result.node = frames[top - 2].node;
                break;
            case 1071:
                // Names the window definition at top with the identifier token at top - 2 and
                // moves its start to that token, leaving its end unchanged.
                result.node = frames[top].node;
                ((TWindowDef) result.node).setName(nf.createObjectName(null, null, frames[top - 2].token));
                result.node.setStartToken(frames[top - 2].token);
                break;
            case 1072:
                // Only moves the start of the definition at top back to the token at top - 1.
                result.node = frames[top].node;
                result.node.setStartToken(frames[top - 1].token);
                break;
            case 1073:
                // A definition made of a name alone: the name token is at top, and the span runs
                // from top - 1 to top.
                result.node = nf.createNode(ENodeType.T_WindowDef.getId());
                ((TWindowDef) result.node).setName(nf.createObjectName(null, null, frames[top].token));
                result.node.setStartToken(frames[top - 1].token);
                result.node.setEndToken(frames[top].token);
                break;
            case 1074:
                result.node = null;
                break;
            case 1075:
                // A full window specification over six symbols. The token at top - 5 opens it and
                // the token at top closes it, with the reference name, partition, order by and
                // frame at top - 4 to top - 1.
                result.node = nf.createNode(ENodeType.T_WindowDef.getId());
                ((TWindowDef) result.node).setReferenceName((TObjectName) frames[top - 4].node);
                ((TWindowDef) result.node).setPartitionClause((TPartitionClause) frames[top - 3].node);
                ((TWindowDef) result.node).setOrderBy((TOrderBy) frames[top - 2].node);
                ((TWindowDef) result.node).setWindowFrame((TWindowFrame) frames[top - 1].node);
                result.node.setStartToken(frames[top - 5].token);
                result.node.setEndToken(frames[top].token);
                break;
            case 1076:
                // A bare identifier becomes a one-part name with null qualifiers.
                result.node = nf.createObjectName(null, null, frames[top].token);
                break;
            case 1077:
                result.node = null;
                break;
            case 1078:
                // A partition clause over the list at top. Its start is the token at top - 2, and
                // the symbol at top - 1 contributes no child.
                result.node = nf.createNode(ENodeType.T_PartitionClause.getId(), frames[top].nodeList);
                result.node.setStartToken(frames[top - 2].token);
                result.node.setEndToken(frames[top].nodeList);
                break;
            case 1079:
                result.node = null;
                break;
            case 1080:
                // A Range frame with one bound, the node at top; its start is the token at top -
                // 1.
                result.node = nf.createNode(ENodeType.T_WindowFrame.getId(), ELimitRowType.Range, frames[top].node);
                result.node.setStartToken(frames[top - 1].token);
                result.node.setEndToken(frames[top].node);

                break;
            case 1081:
                // A Range frame with two bounds at top - 2 and top, starting at top - 4. In this
                // five-symbol rule, the symbols at top - 3 and top - 1 add no child.
                result.node = nf.createNode(ENodeType.T_WindowFrame.getId(), ELimitRowType.Range, frames[top - 2].node,
                        frames[top].node);
                result.node.setStartToken(frames[top - 4].token);
                result.node.setEndToken(frames[top].node);
                break;
            case 1082:
                // Cases 1082 and 1083 are the Rows counterparts of 1080 and 1081, with identical
                // offsets.
                result.node = nf.createNode(ENodeType.T_WindowFrame.getId(), ELimitRowType.Rows, frames[top].node);
                result.node.setStartToken(frames[top - 1].token);
                result.node.setEndToken(frames[top].node);
                break;
            case 1083:
                result.node = nf.createNode(ENodeType.T_WindowFrame.getId(), ELimitRowType.Rows, frames[top - 2].node,
                        frames[top].node);
                result.node.setStartToken(frames[top - 4].token);
                result.node.setEndToken(frames[top].node);
                break;
            case 1084:
                result.node = null;
                break;
            case 1085:
                // Cases 1085 to 1087 map a two-token phrase to a fixed EBoundaryType, with a span
                // covering both tokens.
                result.node = nf.createNode(ENodeType.T_WindowFrameBoundary.getId(),
                        EBoundaryType.ebtUnboundedPreceding);
                result.node.setStartToken(frames[top - 1].token);
                result.node.setEndToken(frames[top].token);
                break;
            case 1086:
                result.node = nf.createNode(ENodeType.T_WindowFrameBoundary.getId(),
                        EBoundaryType.ebtUnboundedFollowing);
                result.node.setStartToken(frames[top - 1].token);
                result.node.setEndToken(frames[top].token);
                break;
            case 1087:
                result.node = nf.createNode(ENodeType.T_WindowFrameBoundary.getId(), EBoundaryType.ebtCurrentRow);
                result.node.setStartToken(frames[top - 1].token);
                result.node.setEndToken(frames[top].token);
                break;
            case 1088:
                // An offset bound: the expression at top - 1 followed by the token at top,
                // spanning from the expression to that token. Case 1089 is the same with
                // ebtFollowing.
                result.node = nf.createNode(ENodeType.T_WindowFrameBoundary.getId(), EBoundaryType.ebtPreceding,
                        frames[top - 1].node);
                result.node.setStartToken(frames[top - 1].node);
                result.node.setEndToken(frames[top].token);
                break;
            case 1089:
                result.node = nf.createNode(ENodeType.T_WindowFrameBoundary.getId(), EBoundaryType.ebtFollowing,
                        frames[top - 1].node);
                result.node.setStartToken(frames[top - 1].node);
                result.node.setEndToken(frames[top].token);
                break;
            case 1090:
                result.copyFrom(frames[top - 3]);
                break;
            case 1091:
                result.copyFrom(frames[top - 4]);
                break;
            case 1092:
                // Starts a TValueRowItemList with one item; case 1093 appends to it, skipping top
                // - 1, and reuses the list.
                result.nodeList = (TValueRowItemList) nf.createNode(ENodeType.T_ValueRowItemList.getId(),
                        (TValueRowItem) frames[top].node);
                break;
            case 1093:
                ((TValueRowItemList) frames[top - 2].nodeList).addValueRowItem((TValueRowItem) frames[top].node);
                result.nodeList = frames[top - 2].nodeList;
                break;
            case 1094:
                // A row item wrapping the single node at top, with the same span as that node.
                result.node = nf.createNode(ENodeType.T_ValueRowItem.getId(), frames[top].node);
                result.node.setStartToken(frames[top].node);
                result.node.setEndToken(frames[top].node);
                break;
            case 1095:
                // An into clause: the name at top is wrapped as a simple expression inside a
                // one-element TExpressionList. The span runs from the token at top - 2 to the
                // name.
                result.node = nf.createNode(ENodeType.T_IntoClause.getId(),
                        (TExpressionList) nf.createNode(ENodeType.T_ExpressionList.getId(),
                                nf.createSimpleExpression((TObjectName) frames[top].node)));
                result.node.setStartToken(frames[top - 2].token);
                result.node.setEndToken(frames[top].node);
                break;
            case 1096:
                result.node = null;
                break;
            case 1097:
                result.copyFrom(frames[top]);
                break;
            case 1098:
                break;
            case 1099:
                // Cases 1099 to 1104 set only node from top, unlike copyFrom. The other fields of
                // result keep what it already held.
                result.node = frames[top].node;
                break;
            case 1100:
                result.node = frames[top].node;
                break;
            case 1101:
                result.node = frames[top].node;
                break;
            case 1102:
                result.node = frames[top].node;
                break;
            case 1103:
                result.node = frames[top].node;
                break;
            case 1104:
                result.node = frames[top].node;
                break;
            case 1105:
                result.copyFrom(frames[top]);
                break;
            case 1106:
                result.node = null;
                break;
            case 1107:
                result.copyFrom(frames[top]);
                break;
            case 1108:
                // Clears only the token, as case 1035 does.
                result.token = null;
                break;
            case 1109:
                // A distinct marker from a single token: distinct type 1 and row filter
                // urfDistinct, with a span covering just that token.
                result.node = nf.createNode(ENodeType.T_SelectDistinct.getId());
                ((TSelectDistinct) result.node).setDistinctType(1);
                ((TSelectDistinct) result.node).setUniqueRowFilter(EUniqueRowFilterType.urfDistinct);
                result.node.setStartToken(frames[top].token);
                result.node.setEndToken(frames[top].token);
                break;
        }
    }
}
