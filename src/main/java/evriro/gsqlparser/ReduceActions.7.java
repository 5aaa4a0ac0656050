/*
 * Turns each grammar reduction numbered 805 to 953 into parse-tree results for SQL statements.
 * Each case reads the symbols of the rule being reduced from Frames, where Frames[Top] is the
 * rightmost symbol and Frames[Top - k] lies k positions to its left. The case then leaves its
 * result in Runner.node, Runner.list or Runner.token, or hands over a whole frame with takeFrame.
 * The rules cover dummy markers, WITH lists attached to select, insert, delete and update
 * statements, object names, parenthesised and hinted selects, query hints, LIMIT, INTO, the select
 * core and set operations, DISTINCT, TOP, ORDER BY, GROUP BY with ROLLUP, CUBE, grouping sets and
 * HAVING, FOR UPDATE, and time travel. Lists grow left-recursively: a one-element rule creates the
 * list, and a longer rule appends to the list it receives and passes that same object up.
 */
package evriro.gsqlparser;

import evriro.gsqlparser.nodes.ENodeType;
import evriro.gsqlparser.nodes.TCTE;
import evriro.gsqlparser.nodes.TCTEList;
import evriro.gsqlparser.nodes.TConstant;
import evriro.gsqlparser.nodes.TDeleteSqlNode;
import evriro.gsqlparser.nodes.TDummy;
import evriro.gsqlparser.nodes.TDummyList;
import evriro.gsqlparser.nodes.TFromTableList;
import evriro.gsqlparser.nodes.TGroupBy;
import evriro.gsqlparser.nodes.TGroupByItem;
import evriro.gsqlparser.nodes.TGroupByItemList;
import evriro.gsqlparser.nodes.TGroupingSetItem;
import evriro.gsqlparser.nodes.TGroupingSetItemList;
import evriro.gsqlparser.nodes.THintClause;
import evriro.gsqlparser.nodes.TInsertSqlNode;
import evriro.gsqlparser.nodes.TIntoClause;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TObjectNameList;
import evriro.gsqlparser.nodes.TOrderByItem;
import evriro.gsqlparser.nodes.TOrderByItemList;
import evriro.gsqlparser.nodes.TPTNodeList;
import evriro.gsqlparser.nodes.TQueryHint;
import evriro.gsqlparser.nodes.TResultColumnList;
import evriro.gsqlparser.nodes.TRollupCube;
import evriro.gsqlparser.nodes.TSelectDistinct;
import evriro.gsqlparser.nodes.TSelectSqlNode;
import evriro.gsqlparser.nodes.TTopClause;
import evriro.gsqlparser.nodes.TUpdateSqlNode;
import evriro.gsqlparser.nodes.TWhereClause;

// Reduce actions for grammar rules 805 through 953: each builds the parse node
// for its rule from the parse stack frames and stores it in the action runner.
class ReduceActions extends TCustomParser {

	/**
	 * Dispatches on the reduction number. Every offset a case uses must point at a frame that
	 * holds the expected kind of value, and Top must be at least the largest offset used.
	 * Otherwise the casts throw ClassCastException, or a null node throws NullPointerException
	 * where its tokens are read. Unknown numbers fall to the default branch and change nothing.
	 */
	private void applyReduce(int action) {
		switch (action) {
		case 805:
			// Cases 805 to 807 differ only in the int1 code they store (3, 1 and 2) and in their
			// span. The code lets later consumers tell the alternatives apart without keeping a
			// token.
			Runner.node = nf.createNode(ENodeType.T_Dummy.getId());
			((TDummy)(Runner.node)).int1 = 3;
			Runner.node.setStartToken(Frames[Top].token);
			Runner.node.setEndToken(Frames[Top].token);
			break;
		case 806:
			Runner.node = nf.createNode(ENodeType.T_Dummy.getId());
			((TDummy)(Runner.node)).int1 = 1;
			Runner.node.setStartToken(Frames[Top].token);
			Runner.node.setEndToken(Frames[Top].token);
			break;
		case 807:
			Runner.node = nf.createNode(ENodeType.T_Dummy.getId());
			((TDummy)(Runner.node)).int1 = 2;
			// This alternative has two symbols, so its span starts one frame below the top.
			Runner.node.setStartToken(Frames[Top - 1].token);
			Runner.node.setEndToken(Frames[Top].token);
			break;
		case 808:
			// Starts a one-element list from the node on top. Case 809 extends it.
			Runner.list = (TDummyList)(nf.createNode(ENodeType.T_DummyList.getId(),(TDummy)(Frames[Top].node)));
			break;
		// The item at Top is appended to the list two frames down, and the separator between them
		// is not kept. The same list object is handed up, so for items a, b and c case 808 yields
		// [a] and two passes of 809 yield [a, b, c].
		case 809:
			((TDummyList)(Frames[Top - 2].list)).addDummyItem((TDummy)(Frames[Top].node));
			Runner.list = Frames[Top - 2].list;
			break;
		case 810:
			// Cases 810 to 812 keep the matched token inside the dummy node as well as using it
			// for the span.
			Runner.node = nf.createNode(ENodeType.T_Dummy.getId(),Frames[Top].token);
			Runner.node.setStartToken(Frames[Top].token);
			Runner.node.setEndToken(Frames[Top].token);
			break;
		case 811:
			Runner.node = nf.createNode(ENodeType.T_Dummy.getId(),Frames[Top].token);
			Runner.node.setStartToken(Frames[Top].token);
			Runner.node.setEndToken(Frames[Top].token);
			break;
		case 812:
			Runner.node = nf.createNode(ENodeType.T_Dummy.getId(),Frames[Top].token);
			Runner.node.setStartToken(Frames[Top].token);
			Runner.node.setEndToken(Frames[Top].token);
			break;
		case 813:
			// The span runs from the token three symbols back to the end of the list on top. Case
			// 814 is the same with one extra leading symbol.
			Runner.node = nf.createNode(ENodeType.T_Dummy.getId(),Frames[Top - 2].token);
			Runner.node.setStartToken(Frames[Top - 2].token);
			Runner.node.setEndToken(Frames[Top].list);
			break;
		case 814:
			Runner.node = nf.createNode(ENodeType.T_Dummy.getId(),Frames[Top - 3].token);
			Runner.node.setStartToken(Frames[Top - 3].token);
			Runner.node.setEndToken(Frames[Top].list);
			break;
		case 815:
			// The node carries no payload. Only its three-symbol span is recorded.
			Runner.node = nf.createNode(ENodeType.T_Dummy.getId());
			Runner.node.setStartToken(Frames[Top - 2].token);
			Runner.node.setEndToken(Frames[Top].token);
			break;
		case 816:
			// Empty alternative. A null node marks the optional part as absent for whichever rule
			// consumes it.
			Runner.node = null;
			break;
		case 817:
			// Pass-through rule: the result is taken from one existing frame rather than built.
			Runner.takeFrame(Frames[Top]);
			break;
		case 818:
			Runner.takeFrame(Frames[Top]);
			break;
		// The WITH list at Top - 1 is attached to the statement at Top. The start token is then
		// moved back to the leading keyword, so the statement's span covers the list. Case 821
		// does the same with one more symbol before the list.
		case 819:
			((TSelectSqlNode)(Frames[Top].node)).cteList = (TCTEList)(Frames[Top - 1].list);
			Runner.node = Frames[Top].node;
			Runner.node.setStartToken(Frames[Top - 2].token);
			break;
		case 820:
			Runner.takeFrame(Frames[Top]);
			break;
		case 821:
			((TSelectSqlNode)(Frames[Top].node)).cteList = (TCTEList)(Frames[Top - 1].list);
			Runner.node = Frames[Top].node;
			Runner.node.setStartToken(Frames[Top - 3].token);
			break;
		case 822:
			Runner.node = Frames[Top].node;
			break;
		case 823:
			Runner.takeFrame(Frames[Top]);
			break;
		case 824:
			// The result comes from the frame two below the top, and the two symbols after it are
			// dropped.
			Runner.takeFrame(Frames[Top - 2]);
			break;
		case 825:
			Runner.takeFrame(Frames[Top - 2]);
			break;
		case 826:
			Runner.takeFrame(Frames[Top]);
			break;
		case 827:
			Runner.takeFrame(Frames[Top]);
			break;
		// Cases 828 to 833 repeat the 819/821 pattern for insert, delete and update nodes. The
		// cast must match the kind of statement on top.
		case 828:
			((TInsertSqlNode)(Frames[Top].node)).cteList = (TCTEList)(Frames[Top - 1].list);
			Runner.node = Frames[Top].node;
			Runner.node.setStartToken(Frames[Top - 2].token);
			break;
		case 829:
			((TInsertSqlNode)(Frames[Top].node)).cteList = (TCTEList)(Frames[Top - 1].list);
			Runner.node = Frames[Top].node;
			Runner.node.setStartToken(Frames[Top - 3].token);
			break;
		case 830:
			((TDeleteSqlNode)(Frames[Top].node)).cteList = (TCTEList)(Frames[Top - 1].list);
			Runner.node = Frames[Top].node;
			Runner.node.setStartToken(Frames[Top - 2].token);
			break;
		case 831:
			((TDeleteSqlNode)(Frames[Top].node)).cteList = (TCTEList)(Frames[Top - 1].list);
			Runner.node = Frames[Top].node;
			Runner.node.setStartToken(Frames[Top - 3].token);
			break;
		case 832:
			((TUpdateSqlNode)(Frames[Top].node)).cteList = (TCTEList)(Frames[Top - 1].list);
			Runner.node = Frames[Top].node;
			Runner.node.setStartToken(Frames[Top - 2].token);
			break;
		case 833:
			((TUpdateSqlNode)(Frames[Top].node)).cteList = (TCTEList)(Frames[Top - 1].list);
			Runner.node = Frames[Top].node;
			Runner.node.setStartToken(Frames[Top - 3].token);
			break;
		case 834:
			((TCTEList)(Frames[Top - 2].list)).addCTE((TCTE)(Frames[Top].node));
			Runner.list = Frames[Top - 2].list;
			break;
		case 835:
			Runner.list = (TCTEList)(nf.createNode(ENodeType.T_CTEList.getId(),(TCTE)(Frames[Top].node)));
			break;
		case 836:
			// The CTE is built from the name at Top - 2 and the query at Top. The symbol between
			// them is not stored.
			Runner.node = nf.createNode(ENodeType.T_CTE.getId(),Frames[Top - 2].node,Frames[Top].node);
			Runner.node.setStartToken(Frames[Top - 2].node);
			Runner.node.setEndToken(Frames[Top].node);
			break;
		case 837:
			// Six-symbol form: the name sits at Top - 5, the column name list at Top - 3 and the
			// query at Top. The other three symbols are tokens that are not stored.
			Runner.node = nf.createNode(ENodeType.T_CTE.getId(),Frames[Top - 5].node,Frames[Top].node);
			((TCTE)(Runner.node)).setColumnList((TObjectNameList)(Frames[Top - 3].list));
			Runner.node.setStartToken(Frames[Top - 5].node);
			Runner.node.setEndToken(Frames[Top].node);
			break;
		case 838:
			Runner.takeFrame(Frames[Top]);
			break;
		case 839:
			// A single-token name. Case 845 builds it the same way.
			Runner.node = nf.createObjectNameWithPart(Frames[Top].token);
			break;
		case 840:
			// A two-part name from the tokens at Top - 2 and Top. The separator token at Top - 1
			// is skipped, and the leading argument is null.
			Runner.node = nf.createObjectName(null,Frames[Top - 2].token,Frames[Top].token);
			break;
		case 841:
			Runner.list = (TObjectNameList)(nf.createNode(ENodeType.T_ObjectNameList.getId(),(TObjectName)(Frames[Top].node)));
			break;
		case 842:
			((TObjectNameList)(Frames[Top - 2].list)).addObjectName((TObjectName)(Frames[Top].node));
			Runner.list = Frames[Top - 2].list;
			break;
		case 843:
			((TObjectNameList)(Frames[Top - 2].list)).addObjectName((TObjectName)(Frames[Top].node));
			Runner.list = Frames[Top - 2].list;
			break;
		case 844:
			Runner.list = (TObjectNameList)(nf.createNode(ENodeType.T_ObjectNameList.getId(),(TObjectName)(Frames[Top].node)));
			break;
		case 845:
			Runner.node = nf.createObjectNameWithPart(Frames[Top].token);
			break;
		case 846:
			// A parenthesised select reuses the inner node and widens its span to the brackets.
			// The opening token is linked to the closing one, and incParenthesisCount is called
			// once per enclosing pair, so ((select ...)) passes through here twice.
			Runner.node = Frames[Top - 1].node;
			Runner.node.setStartToken(Frames[Top - 2].token);
			Runner.node.setEndToken(Frames[Top].token);
			Frames[Top - 2].token.setLinkToken(Frames[Top].token);
			((TSelectSqlNode)(Runner.node)).incParenthesisCount();
			break;
		case 847:
			Runner.node = Frames[Top - 1].node;
			Runner.node.setStartToken(Frames[Top - 2].token);
			Runner.node.setEndToken(Frames[Top].token);
			Frames[Top - 2].token.setLinkToken(Frames[Top].token);
			((TSelectSqlNode)(Runner.node)).incParenthesisCount();
			break;
		case 848:
			Runner.node = Frames[Top - 1].node;
			Runner.node.setStartToken(Frames[Top - 2].token);
			Runner.node.setEndToken(Frames[Top].token);
			Frames[Top - 2].token.setLinkToken(Frames[Top].token);
			((TSelectSqlNode)(Runner.node)).incParenthesisCount();
			break;
		case 849:
			// The hint on top is attached to the select below it, and the span is extended to
			// cover the hint.
			Runner.node = Frames[Top - 1].node;
			((TSelectSqlNode)(Runner.node)).setHintClause((THintClause)(Frames[Top].node));
			Runner.node.setEndToken(Frames[Top].node);
			break;
		case 850:
			Runner.node = Frames[Top - 2].node;
			((TSelectSqlNode)(Runner.node)).setClauses((TPTNodeList)(Frames[Top - 1].node));
			((TSelectSqlNode)(Runner.node)).setHintClause((THintClause)(Frames[Top].node));
			Runner.node.setEndToken(Frames[Top - 1].node);
			Runner.node.setEndToken(Frames[Top].node);
			break;
		case 851:
			// A one-node clause list. Case 852 appends the next clause directly, because no
			// separator lies between clauses.
			Runner.node = nf.createPTNodeList(Frames[Top].node);
			break;
		case 852:
			((TPTNodeList)(Frames[Top - 1].node)).addNode(Frames[Top].node);
			Runner.node = Frames[Top - 1].node;
			break;
		case 853:
			Runner.takeFrame(Frames[Top]);
			break;
		case 854:
			Runner.takeFrame(Frames[Top]);
			break;
		case 855:
			Runner.takeFrame(Frames[Top]);
			break;
		case 856:
			Runner.takeFrame(Frames[Top]);
			break;
		case 857:
			Runner.takeFrame(Frames[Top]);
			break;
		case 858:
			Runner.node = null;
			break;
		case 859:
			// The hint list sits at Top - 1 inside a five-symbol form whose outer tokens give the
			// span.
			Runner.node = nf.createNode(ENodeType.T_HintClause.getId(),Frames[Top - 1].node);
			Runner.node.setStartToken(Frames[Top - 4].token);
			Runner.node.setEndToken(Frames[Top].token);
			break;
		case 860:
			// Cases 860 and 861 build the hint list, skipping the separator between hints.
			Runner.node = nf.createPTNodeList((TQueryHint)(Frames[Top].node));
			break;
		case 861:
			((TPTNodeList)(Frames[Top - 2].node)).addNode((TQueryHint)(Frames[Top].node));
			Runner.node = Frames[Top - 2].node;
			break;
		case 862:
			Runner.takeFrame(Frames[Top]);
			break;
		case 863:
			Runner.takeFrame(Frames[Top]);
			break;
		case 864:
			// Cases 864 to 869 all produce a hint of kind E_QUERY_HINT_UNKNOWN. They differ only
			// in whether the span is one token or four symbols.
			Runner.node = nf.createNode(ENodeType.T_QueryHint.getId(),EQueryHint.E_QUERY_HINT_UNKNOWN);
			Runner.node.setStartToken(Frames[Top].token);
			Runner.node.setEndToken(Frames[Top].token);
			break;
		case 865:
			Runner.node = nf.createNode(ENodeType.T_QueryHint.getId(),EQueryHint.E_QUERY_HINT_UNKNOWN);
			Runner.node.setStartToken(Frames[Top - 3].token);
			Runner.node.setEndToken(Frames[Top].token);
			break;
		case 866:
			Runner.node = nf.createNode(ENodeType.T_QueryHint.getId(),EQueryHint.E_QUERY_HINT_UNKNOWN);
			Runner.node.setStartToken(Frames[Top - 3].token);
			Runner.node.setEndToken(Frames[Top].token);
			break;
		case 867:
			Runner.node = nf.createNode(ENodeType.T_QueryHint.getId(),EQueryHint.E_QUERY_HINT_UNKNOWN);
			Runner.node.setStartToken(Frames[Top - 3].token);
			Runner.node.setEndToken(Frames[Top].token);
			break;
		case 868:
			Runner.node = nf.createNode(ENodeType.T_QueryHint.getId(),EQueryHint.E_QUERY_HINT_UNKNOWN);
			Runner.node.setStartToken(Frames[Top - 3].token);
			Runner.node.setEndToken(Frames[Top].token);
			break;
		case 869:
			Runner.node = nf.createNode(ENodeType.T_QueryHint.getId(),EQueryHint.E_QUERY_HINT_UNKNOWN);
			Runner.node.setStartToken(Frames[Top - 3].token);
			Runner.node.setEndToken(Frames[Top].token);
			break;
		case 870:
			Runner.takeFrame(Frames[Top]);
			break;
		case 871:
			Runner.takeFrame(Frames[Top - 2]);
			break;
		case 872:
			Runner.takeFrame(Frames[Top]);
			break;
		case 873:
			Runner.node = null;
			break;
		case 874:
			// LIMIT with a single value: the first constructor slot is null, and the value goes in
			// the second slot.
			Runner.node = nf.createNode(ENodeType.T_LimitClause.getId(),null,Frames[Top].node);
			Runner.node.setStartToken(Frames[Top - 1].token);
			Runner.node.setEndToken(Frames[Top].node);
			break;
		case 875:
			// In the four-symbol form, Frames[Top] is passed first and Frames[Top - 2] second. For
			// "LIMIT x , y", y fills the first slot and x fills the slot that case 874 uses for
			// its only value.
			Runner.node = nf.createNode(ENodeType.T_LimitClause.getId(),Frames[Top].node,Frames[Top - 2].node);
			Runner.node.setStartToken(Frames[Top - 3].token);
			Runner.node.setEndToken(Frames[Top].node);
			break;
		case 876:
			// A numeric or literal constant is wrapped as a simple expression.
			Runner.node = nf.createSimpleExpression((TConstant)(Frames[Top].node));
			Runner.node.setStartToken(Frames[Top].node);
			Runner.node.setEndToken(Frames[Top].node);
			break;
		case 877:
			// A bare identifier token becomes a name with null qualifiers, wrapped as an
			// expression.
			Runner.node = nf.createSimpleExpression(nf.createObjectName(null,null,Frames[Top].token));
			Runner.node.setStartToken(Frames[Top].token);
			Runner.node.setEndToken(Frames[Top].token);
			break;
		case 878:
			// INTO takes the target list on top. Its span runs from the keyword to the end of that
			// list.
			Runner.node = nf.createNode(ENodeType.T_IntoClause.getId(),Frames[Top].list);
			Runner.node.setStartToken(Frames[Top - 1].token);
			Runner.node.setEndToken(Frames[Top].list);
			break;
		case 879:
			Runner.node = null;
			break;
		case 880:
			Runner.takeFrame(Frames[Top]);
			break;
		case 881:
			Runner.takeFrame(Frames[Top]);
			break;
		case 882:
			// The select core spans eight symbols: the select token, TOP, DISTINCT, the result
			// columns, INTO, FROM, WHERE and GROUP BY. Optional parts arrive as null from their
			// empty rules. The end token is set from each later part in order, so the node ends at
			// the last part that takes effect.
			Runner.node = nf.createNode(ENodeType.T_SelectSqlNode.getId());
			((TSelectSqlNode)(Runner.node)).setSelectToken(Frames[Top - 7].token);
			((TSelectSqlNode)(Runner.node)).setTopClause((TTopClause)(Frames[Top - 6].node));
			((TSelectSqlNode)(Runner.node)).setSelectDistinct((TSelectDistinct)(Frames[Top - 5].node));
			((TSelectSqlNode)(Runner.node)).setResultColumnList((TResultColumnList)(Frames[Top - 4].list));
			((TSelectSqlNode)(Runner.node)).setIntoClause((TIntoClause)(Frames[Top - 3].node));
			((TSelectSqlNode) Runner.node).setFromTableList((TFromTableList)(Frames[Top - 2].node));
			((TSelectSqlNode)(Runner.node)).setWhereCondition((TWhereClause)(Frames[Top - 1].node));
			((TSelectSqlNode)(Runner.node)).setGroupByClause((TGroupBy)(Frames[Top].node));
			Runner.node.setStartToken(Frames[Top - 7].token);
			Runner.node.setEndToken(Frames[Top - 4].list);
			Runner.node.setEndToken(Frames[Top - 3].node);
			Runner.node.setEndToken(Frames[Top - 2].node);
			Runner.node.setEndToken(Frames[Top - 1].node);
			Runner.node.setEndToken(Frames[Top].node);
			break;
		case 883:
			Runner.node = nf.createNode(ENodeType.T_SelectSqlNode.getId(),Frames[Top - 3].node,Frames[Top].node);
			// The optional modifier at Top - 1 picks the operator code. Null gives 1 and any node
			// gives 2, and cases 884 and 885 use 3/10 and 7/11 the same way. Both operands, at Top
			// - 3 and Top, become children.
			if(Frames[Top - 1].node == null) {
				((TSelectSqlNode)(Runner.node)).setSetOperator(1);
			}else {
				((TSelectSqlNode)(Runner.node)).setSetOperator(2);
			}
			Runner.node.setStartToken(Frames[Top - 3].node);
			Runner.node.setEndToken(Frames[Top].node);
			break;
		case 884:
			Runner.node = nf.createNode(ENodeType.T_SelectSqlNode.getId(),Frames[Top - 3].node,Frames[Top].node);
			if(Frames[Top - 1].node == null) {
				((TSelectSqlNode)(Runner.node)).setSetOperator(3);
			}else {
				((TSelectSqlNode)(Runner.node)).setSetOperator(10);
			}
			Runner.node.setStartToken(Frames[Top - 3].node);
			Runner.node.setEndToken(Frames[Top].node);
			break;
		case 885:
			Runner.node = nf.createNode(ENodeType.T_SelectSqlNode.getId(),Frames[Top - 3].node,Frames[Top].node);
			if(Frames[Top - 1].node == null) {
				((TSelectSqlNode)(Runner.node)).setSetOperator(7);
			}else {
				((TSelectSqlNode)(Runner.node)).setSetOperator(11);
			}
			Runner.node.setStartToken(Frames[Top - 3].node);
			Runner.node.setEndToken(Frames[Top].node);
			break;
		case 886:
			// Cases 886 and 888 record distinct type 1 with urfDistinct. Case 889 records type 3
			// with urfAll.
			Runner.node = nf.createNode(ENodeType.T_SelectDistinct.getId());
			((TSelectDistinct)(Runner.node)).setDistinctType(1);
			((TSelectDistinct)(Runner.node)).setUniqueRowFilter(EUniqueRowFilterType.urfDistinct);
			Runner.node.setStartToken(Frames[Top].token);
			Runner.node.setEndToken(Frames[Top].token);
			break;
		case 887:
			Runner.node = null;
			break;
		case 888:
			Runner.node = nf.createNode(ENodeType.T_SelectDistinct.getId());
			((TSelectDistinct)(Runner.node)).setDistinctType(1);
			((TSelectDistinct)(Runner.node)).setUniqueRowFilter(EUniqueRowFilterType.urfDistinct);
			Runner.node.setStartToken(Frames[Top].token);
			Runner.node.setEndToken(Frames[Top].token);
			break;
		case 889:
			Runner.node = nf.createNode(ENodeType.T_SelectDistinct.getId());
			((TSelectDistinct)(Runner.node)).setDistinctType(3);
			((TSelectDistinct)(Runner.node)).setUniqueRowFilter(EUniqueRowFilterType.urfAll);
			Runner.node.setStartToken(Frames[Top].token);
			Runner.node.setEndToken(Frames[Top].token);
			break;
		case 890:
			Runner.node = null;
			break;
		case 891:
			// The TOP clause wraps the expression on top. Its start is the keyword just before
			// that expression.
			Runner.node = nf.createNode(ENodeType.T_TopClause.getId(),Frames[Top].node);
			Runner.node.setStartToken(Frames[Top - 1].token);
			Runner.node.setEndToken(Frames[Top].node);
			break;
		case 892:
			Runner.node = null;
			break;
		case 893:
			Runner.node = nf.createSimpleExpression((TConstant)(Frames[Top].node));
			Runner.node.setStartToken(Frames[Top].node);
			Runner.node.setEndToken(Frames[Top].node);
			break;
		case 894:
			// Two keyword tokens precede the item list, so the span starts at Top - 2.
			Runner.node = nf.createNode(ENodeType.T_OrderBy.getId(),Frames[Top].list);
			Runner.node.setStartToken(Frames[Top - 2].token);
			Runner.node.setEndToken(Frames[Top].list);
			break;
		case 895:
			// Cases 895 and 896 build the ORDER BY item list, and the separator is skipped on
			// append.
			Runner.list = (TOrderByItemList)(nf.createNode(ENodeType.T_OrderByItemList.getId(),(TOrderByItem)(Frames[Top].node)));
			break;
		case 896:
			((TOrderByItemList)(Frames[Top - 2].list)).addOrderByItem((TOrderByItem)(Frames[Top].node));
			Runner.list = Frames[Top - 2].list;
			break;
		case 897:
			Runner.node = nf.createNode(ENodeType.T_OrderByItem.getId(),Frames[Top - 2].node);
			((TOrderByItem)(Runner.node)).setSortTypeByToken(Frames[Top - 1].token);
			Runner.node.setStartToken(Frames[Top - 2].node);
			Runner.node.setEndToken(Frames[Top - 2].node);
			Runner.node.setEndToken(Frames[Top - 1].token);
			Runner.node.setEndToken(Frames[Top].node);
			break;
		case 898:
			Runner.takeFrame(Frames[Top]);
			break;
		case 899:
			Runner.takeFrame(Frames[Top]);
			break;
		case 900:
			// This empty rule yields a token rather than a node, so it sets the token slot to
			// null.
			Runner.token = null;
			break;
		case 901:
			// Cases 901 and 902 keep the first of two tokens as the payload and span both tokens.
			Runner.node = nf.createNode(ENodeType.T_Dummy.getId(),Frames[Top - 1].token);
			Runner.node.setStartToken(Frames[Top - 1].token);
			Runner.node.setEndToken(Frames[Top].token);
			break;
		case 902:
			Runner.node = nf.createNode(ENodeType.T_Dummy.getId(),Frames[Top - 1].token);
			Runner.node.setStartToken(Frames[Top - 1].token);
			Runner.node.setEndToken(Frames[Top].token);
			break;
		case 903:
			Runner.node = null;
			break;
		case 904:
			// A group-by item wraps the node on top. Cases 905 and 906 copy the child's own start
			// and end tokens, so the child must not be null there.
			Runner.node = nf.createNode(ENodeType.T_GruopByItem.getId(),Frames[Top].node);
			Runner.node.setStartToken(Frames[Top].node);
			Runner.node.setEndToken(Frames[Top].node);
			break;
		case 905:
			Runner.node = nf.createNode(ENodeType.T_GruopByItem.getId(),Frames[Top].node);
			Runner.node.setStartToken(Frames[Top].node.getStartToken());
			Runner.node.setEndToken(Frames[Top].node.getEndToken());
			break;
		case 906:
			Runner.node = nf.createNode(ENodeType.T_GruopByItem.getId(),Frames[Top].node);
			Runner.node.setStartToken(Frames[Top].node.getStartToken());
			Runner.node.setEndToken(Frames[Top].node.getEndToken());
			break;
		case 907:
			// ROLLUP and CUBE are stored as operations 1 and 2 over the list at Top - 1. Their
			// span covers five symbols.
			Runner.node = nf.createNode(ENodeType.T_RollupCube.getId(),Frames[Top - 1].list);
			((TRollupCube)(Runner.node)).setOperation(1);
			Runner.node.setStartToken(Frames[Top - 4].token);
			Runner.node.setEndToken(Frames[Top].token);
			break;
		case 908:
			Runner.node = nf.createNode(ENodeType.T_RollupCube.getId(),Frames[Top - 1].list);
			((TRollupCube)(Runner.node)).setOperation(2);
			Runner.node.setStartToken(Frames[Top - 4].token);
			Runner.node.setEndToken(Frames[Top].token);
			break;
		case 909:
			// A grouping set wraps the list at Top - 1 within a six-symbol span.
			Runner.node = nf.createNode(ENodeType.T_GroupingSet.getId(),Frames[Top - 1].list);
			Runner.node.setStartToken(Frames[Top - 5].token);
			Runner.node.setEndToken(Frames[Top].token);
			break;
		case 910:
			Runner.takeFrame(Frames[Top]);
			break;
		case 911:
			// No action: the runner keeps whatever the previous reduction left in it.
			break;
		case 912:
			Runner.takeFrame(Frames[Top]);
			break;
		case 913:
			// The result is the frame just below the top. The trailing symbol, typically a closing
			// token, is dropped.
			Runner.takeFrame(Frames[Top - 1]);
			break;
		case 914:
			Runner.takeFrame(Frames[Top]);
			break;
		case 915:
			Runner.takeFrame(Frames[Top]);
			break;
		case 916:
			Runner.takeFrame(Frames[Top]);
			break;
		case 917:
			Runner.takeFrame(Frames[Top]);
			break;
		case 918:
			Runner.takeFrame(Frames[Top]);
			break;
		case 919:
			Runner.takeFrame(Frames[Top - 1]);
			break;
		case 920:
			Runner.takeFrame(Frames[Top - 1]);
			break;
		case 921:
			Runner.takeFrame(Frames[Top - 3]);
			break;
		case 922:
			Runner.takeFrame(Frames[Top - 1]);
			break;
		case 923:
			Runner.takeFrame(Frames[Top - 1]);
			break;
		case 924:
			Runner.takeFrame(Frames[Top - 1]);
			break;
		case 925:
			Runner.takeFrame(Frames[Top - 1]);
			break;
		case 926:
			Runner.takeFrame(Frames[Top - 3]);
			break;
		case 927:
			// Cases 921 to 930 keep one inner frame at Top - 3, Top - 5 or Top - 7 of longer
			// forms. All other symbols are discarded.
			Runner.takeFrame(Frames[Top - 7]);
			break;
		case 928:
			Runner.takeFrame(Frames[Top - 1]);
			break;
		case 929:
			Runner.takeFrame(Frames[Top - 3]);
			break;
		case 930:
			Runner.takeFrame(Frames[Top - 5]);
			break;
		case 931:
			Runner.takeFrame(Frames[Top - 1]);
			break;
		case 932:
			Runner.takeFrame(Frames[Top]);
			break;
		// Cases 933 and 934 build grouping-set item lists in the same append-in-place way as the
		// other lists.
		case 933:
			((TGroupingSetItemList)(Frames[Top - 2].list)).addGroupingSetItem((TGroupingSetItem)(Frames[Top].node));
			Runner.list = Frames[Top - 2].list;
			break;
		case 934:
			Runner.list = (TGroupingSetItemList)(nf.createNode(ENodeType.T_GroupingSetItemList.getId(),(TGroupingSetItem)(Frames[Top].node)));
			break;
		case 935:
			// Cases 935 and 936 wrap the node on top and borrow its token span, so that node must
			// be non-null.
			Runner.node = nf.createNode(ENodeType.T_GroupingSetItem.getId(),Frames[Top].node);
			Runner.node.setStartToken(Frames[Top].node.getStartToken());
			Runner.node.setEndToken(Frames[Top].node.getEndToken());
			break;
		case 936:
			Runner.node = nf.createNode(ENodeType.T_GroupingSetItem.getId(),Frames[Top].node);
			Runner.node.setStartToken(Frames[Top].node.getStartToken());
			Runner.node.setEndToken(Frames[Top].node.getEndToken());
			break;
		case 937:
			// Cases 937 and 938 build the group-by item list.
			Runner.list = (TGroupByItemList)(nf.createNode(ENodeType.T_GruopByItemList.getId(),(TGroupByItem)(Frames[Top].node)));
			break;
		case 938:
			((TGroupByItemList)(Frames[Top - 2].list)).addGroupByItem((TGroupByItem)(Frames[Top].node));
			Runner.list = Frames[Top - 2].list;
			break;
		case 939:
			// GROUP BY without HAVING: the condition slot is null. The GROUP and BY tokens are
			// kept as well as the list.
			Runner.node = nf.createNode(ENodeType.T_GruopBy.getId(),Frames[Top].list,null);
			((TGroupBy)(Runner.node)).setGROUP(Frames[Top - 2].token);
			((TGroupBy)(Runner.node)).setBY(Frames[Top - 1].token);
			Runner.node.setStartToken(Frames[Top - 2].token);
			Runner.node.setEndToken(Frames[Top].list);
			break;
		case 940:
			// GROUP BY list HAVING condition: the list is at Top - 2, the condition at Top, and
			// the HAVING token at Top - 1.
			Runner.node = nf.createNode(ENodeType.T_GruopBy.getId(),Frames[Top - 2].list,Frames[Top].node);
			((TGroupBy)(Runner.node)).setGROUP(Frames[Top - 4].token);
			((TGroupBy)(Runner.node)).setBY(Frames[Top - 3].token);
			((TGroupBy)(Runner.node)).setHAVING(Frames[Top - 1].token);
			Runner.node.setStartToken(Frames[Top - 4].token);
			Runner.node.setEndToken(Frames[Top].node);
			break;
		case 941:
			// HAVING written before GROUP BY. The condition sits at Top - 3 and the list at Top,
			// but they are passed in the same argument order as case 940, so consumers see one
			// shape. The span starts at HAVING and ends at the list.
			Runner.node = nf.createNode(ENodeType.T_GruopBy.getId(),Frames[Top].list,Frames[Top - 3].node);
			((TGroupBy)(Runner.node)).setGROUP(Frames[Top - 2].token);
			((TGroupBy)(Runner.node)).setBY(Frames[Top - 1].token);
			((TGroupBy)(Runner.node)).setHAVING(Frames[Top - 4].token);
			Runner.node.setStartToken(Frames[Top - 4].token);
			Runner.node.setEndToken(Frames[Top].list);
			break;
		case 942:
			// HAVING alone: the list slot is null.
			Runner.node = nf.createNode(ENodeType.T_GruopBy.getId(),null,Frames[Top].node);
			((TGroupBy)(Runner.node)).setHAVING(Frames[Top - 1].token);
			Runner.node.setStartToken(Frames[Top - 1].token);
			Runner.node.setEndToken(Frames[Top].node);
			break;
		case 943:
			Runner.node = null;
			break;
		case 944:
			Runner.takeFrame(Frames[Top]);
			break;
		case 945:
			Runner.node = null;
			break;
		case 946:
			// FOR UPDATE with a list at Top - 1 starts four symbols below it. Its end is taken
			// from the list and then from the trailing node.
			Runner.node = nf.createNode(ENodeType.T_ForUpdate.getId(),Frames[Top - 1].list);
			Runner.node.setStartToken(Frames[Top - 4].token);
			Runner.node.setEndToken(Frames[Top - 1].list);
			Runner.node.setEndToken(Frames[Top].node);
			break;
		case 947:
			// The form without a list keeps only the span.
			Runner.node = nf.createNode(ENodeType.T_ForUpdate.getId());
			Runner.node.setStartToken(Frames[Top - 2].token);
			Runner.node.setEndToken(Frames[Top - 1].token);
			Runner.node.setEndToken(Frames[Top].node);
			break;
		case 948:
			Runner.takeFrame(Frames[Top]);
			break;
		case 949:
			Runner.node = null;
			break;
		case 950:
			// Time travel nodes keep no payload. Case 950 spans five symbols and case 951 spans
			// four.
			Runner.node = nf.createNode(ENodeType.T_TimeTravel.getId());
			Runner.node.setStartToken(Frames[Top - 4].token);
			Runner.node.setEndToken(Frames[Top].node);
			break;
		case 951:
			Runner.node = nf.createNode(ENodeType.T_TimeTravel.getId());
			Runner.node.setStartToken(Frames[Top - 3].token);
			Runner.node.setEndToken(Frames[Top].node);
			break;
		case 952:
			Runner.takeFrame(Frames[Top]);
			break;
		case 953:
			Runner.takeFrame(Frames[Top]);
			break;
		default:
			break;
		}
	}
}
