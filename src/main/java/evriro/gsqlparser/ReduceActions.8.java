/*
 * Builds parse-tree values for one block of grammar reductions: generic Dummy nodes and their
 * lists, FROM-table lists and items, table hints, join expressions, pivot and unpivot clauses,
 * alias clauses, object names and WHERE clauses. runAction receives a production number and reads
 * that production's right-hand symbols from valueStack at fixed offsets below stackTop. It leaves
 * the reduced value in runner's node or list slot. Lists grow left-recursively: one case makes a
 * one-item list, and another appends to the list found lower on the stack and hands that same
 * object up. Most node-building cases also set start and end tokens, so each node records the
 * source span it covers.
 */
package evriro.gsqlparser;

import evriro.gsqlparser.nodes.ENodeType;
import evriro.gsqlparser.nodes.TAliasClause;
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
import evriro.gsqlparser.nodes.TWhereClause;

/**
 * valueStack, stackTop, runner, inClause and setFlag are not declared here, so they come from
 * TCustomParser or its supertypes, and these actions share that state with the rest of the parser.
 */
class ReduceActions extends TCustomParser
{
    // Semantic actions run when the parser reduces by productions 954..1086.
    private void runAction(int contextIndex)
    {
        // Production numbers with no case, and case 1033, leave runner untouched, so the reduced
        // value is whatever runner already held.
        switch (contextIndex)
        {
            case 954:
            {
                // Starts a one-item Dummy list in the list slot. The append case 955 also reads
                // and writes the list slot, so a parent must look in .list for the result.
                runner.list = (TDummyList)nf.createNode(ENodeType.T_DummyList.getId(), (TDummy) valueStack[stackTop].node);
                break;
            }
            case 955:
            {
                ((TDummyList)valueStack[stackTop-1].list).addDummyItem((TDummy) valueStack[stackTop].node);
                // The item is at the top and the list sits directly before it with nothing
                // between. The list is changed in place and the same reference is passed up, so
                // items a, b, c give one create and two appends: [a], then [a,b], then [a,b,c].
                runner.list = valueStack[stackTop-1].list;
                break;
            }
            case 956:
            {
                // Pass-through reduction: the frame at the top is handed to runner as the result,
                // and no new node is built.
                runner.adoptFrame(valueStack[stackTop]);
                break;
            }
            case 957:
            {
                runner.adoptFrame(valueStack[stackTop]);
                break;
            }
            case 958:
            {
                // Same create-then-append list shape as 954 and 955, reached from a different
                // production number.
                runner.list = (TDummyList)nf.createNode(ENodeType.T_DummyList.getId(), (TDummy) valueStack[stackTop].node);
                break;
            }
            case 959:
            {
                ((TDummyList)valueStack[stackTop-1].list).addDummyItem((TDummy) valueStack[stackTop].node);
                // Adjacent append: the list is one symbol below the new item.
                runner.list = valueStack[stackTop-1].list;
                break;
            }
            case 960:
            {
                runner.adoptFrame(valueStack[stackTop]);
                break;
            }
            case 961:
            {
                runner.adoptFrame(valueStack[stackTop]);
                break;
            }
            case 962:
            {
                // Three-symbol span from stackTop-2 to stackTop. The Dummy node keeps only the two
                // boundary tokens and none of the symbols between them.
                runner.node = nf.createNode(ENodeType.T_Dummy.getId()); runner.node.setStartToken(valueStack[stackTop-2].token); runner.node.setEndToken(valueStack[stackTop].token);
                break;
            }
            case 963:
            {
                // Two-token span: the first and last symbols of the production bound the node.
                runner.node = nf.createNode(ENodeType.T_Dummy.getId()); runner.node.setStartToken(valueStack[stackTop-1].token); runner.node.setEndToken(valueStack[stackTop].token);
                break;
            }
            case 964:
            {
                runner.node = nf.createNode(ENodeType.T_Dummy.getId()); runner.node.setStartToken(valueStack[stackTop-1].token); runner.node.setEndToken(valueStack[stackTop].token);
                break;
            }
            case 965:
            {
                // Five-symbol production: only the outer tokens at stackTop-4 and stackTop are
                // recorded.
                runner.node = nf.createNode(ENodeType.T_Dummy.getId()); runner.node.setStartToken(valueStack[stackTop-4].token); runner.node.setEndToken(valueStack[stackTop].token);
                break;
            }
            case 966:
            {
                runner.node = nf.createNode(ENodeType.T_Dummy.getId()); runner.node.setStartToken(valueStack[stackTop-1].token); runner.node.setEndToken(valueStack[stackTop].token);
                break;
            }
            case 967:
            {
                // Pass-through of the single symbol's frame.
                runner.adoptFrame(valueStack[stackTop]);
                break;
            }
            case 968:
            {
                runner.node = nf.createNode(ENodeType.T_Dummy.getId()); runner.node.setStartToken(valueStack[stackTop-1].token); runner.node.setEndToken(valueStack[stackTop].token);
                break;
            }
            case 969:
            {
                // Another five-symbol span with the same layout as 965.
                runner.node = nf.createNode(ENodeType.T_Dummy.getId()); runner.node.setStartToken(valueStack[stackTop-4].token); runner.node.setEndToken(valueStack[stackTop].token);
                break;
            }
            case 970:
            {
                runner.node = nf.createNode(ENodeType.T_Dummy.getId()); runner.node.setStartToken(valueStack[stackTop-1].token); runner.node.setEndToken(valueStack[stackTop].token);
                break;
            }
            case 971:
            {
                // Three-symbol span with the same layout as 962.
                runner.node = nf.createNode(ENodeType.T_Dummy.getId()); runner.node.setStartToken(valueStack[stackTop-2].token); runner.node.setEndToken(valueStack[stackTop].token);
                break;
            }
            case 972:
            {
                runner.node = nf.createNode(ENodeType.T_Dummy.getId()); runner.node.setStartToken(valueStack[stackTop-2].token); runner.node.setEndToken(valueStack[stackTop].token);
                break;
            }
            case 973:
            {
                // One-token production, so start and end are the same token.
                runner.node = nf.createNode(ENodeType.T_Dummy.getId()); runner.node.setStartToken(valueStack[stackTop].token); runner.node.setEndToken(valueStack[stackTop].token);
                break;
            }
            case 974:
            {
                // The last symbol here is a nonterminal, so its node, not a token, is passed as
                // the end of the span.
                runner.node = nf.createNode(ENodeType.T_Dummy.getId());  runner.node.setStartToken(valueStack[stackTop-1].token); runner.node.setEndToken(valueStack[stackTop].node);
                break;
            }
            case 975:
            {
                // The result node is null, so any parent that reads this slot receives null rather
                // than an empty node and must handle that case.
                runner.node = null;
                break;
            }
            case 976:
            {
                // Starts an object-name list from the first name. 977 extends it.
                runner.list = (TObjectNameList)nf.createNode( ENodeType.T_ObjectNameList.getId(), (TObjectName) valueStack[stackTop].node);
                break;
            }
            case 977:
            {
                ((TObjectNameList)valueStack[stackTop-2].list).addObjectName(  (TObjectName) valueStack[stackTop].node);
                runner.list = valueStack[stackTop-2].list;
                break;
            }
            case 978:
            {
                // Moves the list value into the node slot, so a parent that reads .node gets this
                // TObjectNameList.
                runner.node = valueStack[stackTop].list;
                break;
            }
            case 979:
            {
                // Null result, as in 975.
                runner.node = null;
                break;
            }
            case 980:
            {
                ((TFromTableList)valueStack[stackTop-2].list).addFromTable((TFromTable)valueStack[stackTop].node);
                runner.list = valueStack[stackTop-2].list;
                break;
            }
            case 981:
            {
                runner.list = (TFromTableList)nf.createNode(ENodeType.T_FromTableList.getId(), (TFromTable) valueStack[stackTop].node);
                break;
            }
            case 982:
            {
                // Four-symbol Dummy span from stackTop-3 to the top token.
                runner.node = nf.createNode(ENodeType.T_Dummy.getId());  runner.node.setStartToken(valueStack[stackTop-3].token); runner.node.setEndToken(valueStack[stackTop].token);
                break;
            }
            case 983:
            {
                // Five-symbol span. 984 has the same layout.
                runner.node = nf.createNode(ENodeType.T_Dummy.getId());  runner.node.setStartToken(valueStack[stackTop-4].token); runner.node.setEndToken(valueStack[stackTop].token);
                break;
            }
            case 984:
            {
                runner.node = nf.createNode(ENodeType.T_Dummy.getId());  runner.node.setStartToken(valueStack[stackTop-4].token); runner.node.setEndToken(valueStack[stackTop].token);
                break;
            }
            case 985:
            {
                // FROM item wrapping a single child. Both ends of the span come from that same
                // child node.
                runner.node = nf.createNode(ENodeType.T_FromTable.getId(), valueStack[stackTop].node); runner.node.setStartToken(valueStack[stackTop].node); runner.node.setEndToken(valueStack[stackTop].node);
                break;
            }
            case 986:
            {
                // The top symbol is cast to TDummyList from the node slot. This matches 990 and
                // 991, which keep their Dummy list in node rather than list. The span runs from
                // the table node through the property list.
                runner.node = nf.createNode(ENodeType.T_FromTable.getId(), valueStack[stackTop-1].node);  ((TFromTable)runner.node).setTableProperties((TDummyList)valueStack[stackTop].node); runner.node.setStartToken(valueStack[stackTop-1].node); runner.node.setEndToken(valueStack[stackTop].node);
                break;
            }
            case 987:
            {
                // The table node is four symbols back. The three trailing symbols add no child,
                // but the span is stretched to the final token.
                runner.node = nf.createNode(ENodeType.T_FromTable.getId(), valueStack[stackTop-3].node); runner.node.setStartToken(valueStack[stackTop-3].node); runner.node.setEndToken(valueStack[stackTop].token);
                break;
            }
            case 988:
            {
                // Five-symbol item: the child node is at stackTop-4 and the span ends at the node
                // at the top.
                runner.node = nf.createNode(ENodeType.T_FromTable.getId(), valueStack[stackTop-4].node); runner.node.setStartToken(valueStack[stackTop-4].node); runner.node.setEndToken(valueStack[stackTop].node);
                break;
            }
            case 989:
            {
                // Only calls setFlag(false). runner is not assigned, so the reduced value is
                // whatever runner already held.
                setFlag(false);
                break;
            }
            case 990:
            {
                // Unlike 954, this Dummy list is stored in runner.node, and 991 appends to the
                // node slot to match.
                runner.node = (TDummyList)nf.createNode(ENodeType.T_DummyList.getId(), (TDummy) valueStack[stackTop].node);
                break;
            }
            case 991:
            {
                ((TDummyList)valueStack[stackTop-1].node).addDummyItem( (TDummy) valueStack[stackTop].node);
                // Adjacent append in the node slot. The list at stackTop-1 is read through .node
                // and returned through node again.
                runner.node = valueStack[stackTop-1].node;
                break;
            }
            case 992:
            {
                // A Dummy node that wraps the child node and copies the child's span. 993 and 994
                // do the same.
                runner.node = nf.createNode(ENodeType.T_Dummy.getId(), valueStack[stackTop].node);  runner.node.setStartToken(valueStack[stackTop].node); runner.node.setEndToken(valueStack[stackTop].node);
                break;
            }
            case 993:
            {
                runner.node = nf.createNode(ENodeType.T_Dummy.getId(), valueStack[stackTop].node);  runner.node.setStartToken(valueStack[stackTop].node); runner.node.setEndToken(valueStack[stackTop].node);
                break;
            }
            case 994:
            {
                runner.node = nf.createNode(ENodeType.T_Dummy.getId(), valueStack[stackTop].node);  runner.node.setStartToken(valueStack[stackTop].node); runner.node.setEndToken(valueStack[stackTop].node);
                break;
            }
            case 995:
            {
                // A Dummy node built around the token four symbols back. That token is also the
                // start of the span, which ends at the last token.
                runner.node = nf.createNode(ENodeType.T_Dummy.getId(), valueStack[stackTop-3].token);  runner.node.setStartToken(valueStack[stackTop-3].token); runner.node.setEndToken(valueStack[stackTop].token);
                break;
            }
            case 996:
            {
                runner.adoptFrame(valueStack[stackTop]);
                break;
            }
            case 997:
            {
                // The result is the frame two below the top, and the last two symbols are dropped.
                runner.adoptFrame(valueStack[stackTop-2]);
                break;
            }
            case 998:
            {
                runner.adoptFrame(valueStack[stackTop]);
                break;
            }
            case 999:
            {
                // Table hints are collected in a TPTNodeList kept in the node slot. 1000 appends
                // after a separating symbol, and 1001 appends when hints are adjacent. Both extend
                // this same list object.
                runner.node = nf.createPTNodeList( (TTableHint) valueStack[stackTop].node);
                break;
            }
            case 1000:
            {
                ((TPTNodeList)valueStack[stackTop-2].node).addNode((TTableHint) valueStack[stackTop].node);
                // The list is two below the top, so one separator sits between it and the new
                // hint.
                runner.node = valueStack[stackTop-2].node;
                break;
            }
            case 1001:
            {
                ((TPTNodeList)valueStack[stackTop-1].node).addNode((TTableHint) valueStack[stackTop].node);
                // Adjacent form: the list directly precedes the new hint.
                runner.node = valueStack[stackTop-1].node;
                break;
            }
            case 1002:
            {
                // Single-token hint: the token becomes an object name with both qualifier
                // arguments null, and the span is that one token.
                runner.node = nf.createNode(ENodeType.T_TableHint.getId(), nf.createObjectName( null,null, valueStack[stackTop].token) ); runner.node.setStartToken(valueStack[stackTop].token); runner.node.setEndToken(valueStack[stackTop].token);
                break;
            }
            case 1003:
            {
                // Index hint over a list of names. The production has four symbols with the name
                // list second from the top, so the span runs from stackTop-3 to the last token.
                runner.node = nf.createNode(ENodeType.T_TableHint.getId(), valueStack[stackTop-1].list);  ((TTableHint)runner.node).setIndex(true); runner.node.setStartToken(valueStack[stackTop-3].token); runner.node.setEndToken(valueStack[stackTop].token);
                break;
            }
            case 1004:
            {
                // Index hint with a single name taken from the last token. The span starts two
                // symbols earlier.
                runner.node = nf.createNode(ENodeType.T_TableHint.getId(), nf.createObjectName( null,null, valueStack[stackTop].token));  ((TTableHint)runner.node).setIndex(true); runner.node.setStartToken(valueStack[stackTop-2].token); runner.node.setEndToken(valueStack[stackTop].token);
                break;
            }
            case 1005:
            {
                runner.node = nf.createNode(ENodeType.T_TableHint.getId(), nf.createObjectName( null,null, valueStack[stackTop].token));  ((TTableHint)runner.node).setIndex(true); runner.node.setStartToken(valueStack[stackTop-2].token); runner.node.setEndToken(valueStack[stackTop].token);
                break;
            }
            case 1006:
            {
                // Two-symbol form of the single-name index hint. The span starts one symbol before
                // the name.
                runner.node = nf.createNode(ENodeType.T_TableHint.getId(), nf.createObjectName( null,null, valueStack[stackTop].token));  ((TTableHint)runner.node).setIndex(true); runner.node.setStartToken(valueStack[stackTop-1].token); runner.node.setEndToken(valueStack[stackTop].token);
                break;
            }
            case 1007:
            {
                runner.adoptFrame(valueStack[stackTop]);
                break;
            }
            case 1008:
            {
                runner.adoptFrame(valueStack[stackTop]);
                break;
            }
            case 1009:
            {
                // Dummy list in the list slot. 1010 appends after one separating symbol.
                runner.list = (TDummyList)nf.createNode(ENodeType.T_DummyList.getId(), (TDummy) valueStack[stackTop].node);
                break;
            }
            case 1010:
            {
                ((TDummyList)valueStack[stackTop-2].list).addDummyItem((TDummy) valueStack[stackTop].node);
                runner.list = valueStack[stackTop-2].list;
                break;
            }
            case 1011:
            {
                // A Dummy node built from the token at stackTop-1. The span ends at the node at
                // the top.
                runner.node = nf.createNode(ENodeType.T_Dummy.getId(), valueStack[stackTop-1].token); runner.node.setStartToken(valueStack[stackTop-1].token); runner.node.setEndToken(valueStack[stackTop].node);
                break;
            }
            case 1012:
            {
                // Same as 1011 with one more symbol between the token and the trailing node.
                runner.node = nf.createNode(ENodeType.T_Dummy.getId(), valueStack[stackTop-2].token); runner.node.setStartToken(valueStack[stackTop-2].token); runner.node.setEndToken(valueStack[stackTop].node);
                break;
            }
            case 1013:
            {
                runner.adoptFrame(valueStack[stackTop]);
                break;
            }
            case 1014:
            {
                runner.adoptFrame(valueStack[stackTop]);
                break;
            }
            case 1015:
            {
                runner.adoptFrame(valueStack[stackTop]);
                break;
            }
            case 1016:
            {
                // Another Dummy list in the list slot. 1017 appends items that are adjacent.
                runner.list = (TDummyList)nf.createNode(ENodeType.T_DummyList.getId(), (TDummy) valueStack[stackTop].node);
                break;
            }
            case 1017:
            {
                ((TDummyList)valueStack[stackTop-1].list).addDummyItem((TDummy) valueStack[stackTop].node);
                runner.list = valueStack[stackTop-1].list;
                break;
            }
            case 1018:
            {
                // Four-symbol span ending at a node. 1019 has the same layout.
                runner.node = nf.createNode(ENodeType.T_Dummy.getId());  runner.node.setStartToken(valueStack[stackTop-3].token); runner.node.setEndToken(valueStack[stackTop].node);
                break;
            }
            case 1019:
            {
                runner.node = nf.createNode(ENodeType.T_Dummy.getId());  runner.node.setStartToken(valueStack[stackTop-3].token); runner.node.setEndToken(valueStack[stackTop].node);
                break;
            }
            case 1020:
            {
                runner.adoptFrame(valueStack[stackTop]);
                break;
            }
            case 1021:
            {
                // No new node is built. The inner node at stackTop-1 is returned, but its span is
                // replaced by the tokens on either side, so those tokens become part of its source
                // range.
                runner.node = valueStack[stackTop-1].node;  runner.node.setStartToken(valueStack[stackTop-2].token); runner.node.setEndToken(valueStack[stackTop].token);
                break;
            }
            case 1022:
            {
                // FROM item wrapping one child, with the child's span.
                runner.node = nf.createNode(ENodeType.T_FromTable.getId(), valueStack[stackTop].node); runner.node.setStartToken(valueStack[stackTop].node); runner.node.setEndToken(valueStack[stackTop].node);
                break;
            }
            case 1023:
            {
                // FROM item with two children, at stackTop-1 and at the top. The span covers both.
                runner.node = nf.createNode(ENodeType.T_FromTable.getId(), valueStack[stackTop-1].node,valueStack[stackTop].node);  runner.node.setStartToken(valueStack[stackTop-1].node); runner.node.setEndToken(valueStack[stackTop].node);
                break;
            }
            case 1024:
            {
                runner.node = nf.createNode(ENodeType.T_FromTable.getId(), valueStack[stackTop].node);  runner.node.setStartToken(valueStack[stackTop].node); runner.node.setEndToken(valueStack[stackTop].node);
                break;
            }
            case 1025:
            {
                // Saves the join type before it is overwritten with nested, but only when it is
                // not nested already. For a left join, original_jontype becomes left and the type
                // becomes nested. If an earlier reduction already marked the join nested, the type
                // saved then is kept rather than replaced with nested.
                if (((TJoinExpr)valueStack[stackTop-2].node).getJointype() != EJoinType.nested)
                    ((TJoinExpr)valueStack[stackTop-2].node).original_jontype = ((TJoinExpr)valueStack[stackTop-2].node).getJointype();

                ((TJoinExpr)valueStack[stackTop-2].node).setJointype(EJoinType.nested); valueStack[stackTop-2].node.setStartToken(valueStack[stackTop-3].token); valueStack[stackTop-2].node.setEndToken(valueStack[stackTop-1].token);((TJoinExpr)valueStack[stackTop-2].node).setAliasClause((TAliasClause)valueStack[stackTop].node);
                // For the four symbols opening token, join, closing token and alias, the join
                // spans positions 0 to 2 and takes the alias from position 3. The FROM item
                // wrapping it spans 0 through the alias.
                runner.node = nf.createNode(ENodeType.T_FromTable.getId(), valueStack[stackTop-2].node); runner.node.setStartToken(valueStack[stackTop-3].token); runner.node.setEndToken(valueStack[stackTop].node);
                break;
            }
            case 1026:
            {
                runner.adoptFrame(valueStack[stackTop]);
                break;
            }
            case 1027:
            {
                // The result is the frame five below the top. The five symbols after it contribute
                // nothing.
                runner.adoptFrame(valueStack[stackTop-5]);
                break;
            }
            case 1028:
            {
                runner.adoptFrame(valueStack[stackTop]);
                break;
            }
            case 1029:
            {
                // The frame two below the top becomes the result.
                runner.adoptFrame(valueStack[stackTop-2]);
                break;
            }
            case 1030:
            {
                // The frame three below the top becomes the result.
                runner.adoptFrame(valueStack[stackTop-3]);
                break;
            }
            case 1031:
            {
                // The frame one below the top becomes the result. The last symbol is dropped. 1032
                // does the same.
                runner.adoptFrame(valueStack[stackTop-1]);
                break;
            }
            case 1032:
            {
                runner.adoptFrame(valueStack[stackTop-1]);
                break;
            }
            case 1033:
            {
                // Empty action: runner keeps its previous value.
                break;
            }
            case 1034:
            {
                // Nine-symbol pivot. The in-clause is built first from the list slot at
                // stackTop-2, spans stackTop-4 to stackTop-1, and is stored in the shared inClause
                // field, which the next pivot or unpivot reduction overwrites. The clause takes
                // the node at stackTop-7, a one-element name list wrapped around stackTop-5, and
                // the in-clause. Type 1 goes with a T_PivotInClause. The span runs from stackTop-8
                // to the top token.
                inClause = nf.createNode(ENodeType.T_PivotInClause.getId(), valueStack[stackTop-2].list);inClause.setStartToken(valueStack[stackTop-4].token);inClause.setEndToken(valueStack[stackTop-1].token);runner.node = nf.createNode(ENodeType.T_PivotClause.getId(), valueStack[stackTop-7].node, (TObjectNameList)nf.createNode(ENodeType.T_ObjectNameList.getId(), (TObjectName) valueStack[stackTop-5].node),inClause);((TPivotClause)runner.node).setType(1);runner.node.setStartToken(valueStack[stackTop-8].token); runner.node.setEndToken(valueStack[stackTop].token);
                break;
            }
            case 1035:
            {
                // Same nine-symbol layout with type 2 and a T_UnpivotInClause. Both stackTop-7 and
                // stackTop-5 are wrapped as one-element name lists. The in-clause items come from
                // the node slot at stackTop-2, where 1036 and 1037 keep their TPTNodeList, whereas
                // 1034 reads the list slot.
                inClause = nf.createNode(ENodeType.T_UnpivotInClause.getId(), valueStack[stackTop-2].node);inClause.setStartToken(valueStack[stackTop-4].token);inClause.setEndToken(valueStack[stackTop-1].token);runner.node = nf.createNode(ENodeType.T_PivotClause.getId(), (TObjectNameList)nf.createNode(ENodeType.T_ObjectNameList.getId(), (TObjectName) valueStack[stackTop-7].node),(TObjectNameList)nf.createNode(ENodeType.T_ObjectNameList.getId(), (TObjectName) valueStack[stackTop-5].node),inClause);((TPivotClause)runner.node).setType(2);runner.node.setStartToken(valueStack[stackTop-8].token); runner.node.setEndToken(valueStack[stackTop].token);
                break;
            }
            case 1036:
            {
                // Unpivot items are collected in a TPTNodeList in the node slot. 1037 appends
                // after one separator.
                runner.node = nf.createPTNodeList( (TUnpivotInClauseItem) valueStack[stackTop].node);
                break;
            }
            case 1037:
            {
                ((TPTNodeList)valueStack[stackTop-2].node).addNode((TUnpivotInClauseItem) valueStack[stackTop].node);
                runner.node = valueStack[stackTop-2].node;
                break;
            }
            case 1038:
            {
                // An unpivot item wrapping one node, with the span copied from that node.
                runner.node = nf.createNode(ENodeType.T_UnpivotInClauseItem.getId(), valueStack[stackTop].node); runner.node.setStartToken(valueStack[stackTop].node); runner.node.setEndToken(valueStack[stackTop].node);
                break;
            }
            case 1039:
            {
                // The same save-then-mark-nested step as 1025, but with no alias and no FROM
                // wrapper. The join at stackTop-1 itself is returned, and its span is widened to
                // the tokens around it.
                if (((TJoinExpr)valueStack[stackTop-1].node).getJointype() != EJoinType.nested)
                    ((TJoinExpr)valueStack[stackTop-1].node).original_jontype = ((TJoinExpr)valueStack[stackTop-1].node).getJointype();
                ((TJoinExpr)valueStack[stackTop-1].node).setJointype(EJoinType.nested);
                runner.node = valueStack[stackTop-1].node; runner.node.setStartToken(valueStack[stackTop-2].token); runner.node.setEndToken(valueStack[stackTop].token);
                break;
            }
            case 1040:
            {
                // A join with no condition: the left operand is at stackTop-3, the right operand
                // is at the top, and two symbols sit between them. The span runs from the left
                // operand to the right operand.
                runner.node = nf.createNode(ENodeType.T_JoinExpr.getId(), valueStack[stackTop-3].node,valueStack[stackTop].node);((TJoinExpr)runner.node).setJointype(EJoinType.cross); runner.node.setStartToken(valueStack[stackTop-3].node); runner.node.setEndToken(valueStack[stackTop].node);
                break;
            }
            case 1041:
            {
                runner.node = nf.createNode(ENodeType.T_JoinExpr.getId(), valueStack[stackTop-3].node,valueStack[stackTop].node);((TJoinExpr)runner.node).setJointype(EJoinType.natural); runner.node.setStartToken(valueStack[stackTop-3].node); runner.node.setEndToken(valueStack[stackTop].node);
                break;
            }
            case 1042:
            {
                // A join with a condition. The operands are at stackTop-3 and stackTop-1, and the
                // condition at the top is cast to TDummy. With one symbol between the operands,
                // the left operand sits at -3. Each extra symbol moves it one further back, which
                // is why the join cases below differ mainly in the left offset (-4, -5, -6).
                runner.node = nf.createNode(ENodeType.T_JoinExpr.getId(), valueStack[stackTop-3].node,valueStack[stackTop-1].node); ((TJoinExpr)runner.node).setJointype(EJoinType.join);((TJoinExpr)runner.node).setJoinCondition((TDummy) valueStack[stackTop].node); runner.node.setStartToken(valueStack[stackTop-3].node); runner.node.setEndToken(valueStack[stackTop].node);
                break;
            }
            case 1043:
            {
                // Two symbols between the operands, and the type is still join.
                runner.node = nf.createNode(ENodeType.T_JoinExpr.getId(), valueStack[stackTop-4].node,valueStack[stackTop-1].node); ((TJoinExpr)runner.node).setJointype(EJoinType.join);((TJoinExpr)runner.node).setJoinCondition((TDummy) valueStack[stackTop].node); runner.node.setStartToken(valueStack[stackTop-4].node); runner.node.setEndToken(valueStack[stackTop].node);
                break;
            }
            case 1044:
            {
                // Full join: the left operand is at stackTop-4, two symbols before the right
                // operand, and the span ends at the condition.
                runner.node = nf.createNode(ENodeType.T_JoinExpr.getId(), valueStack[stackTop-4].node,valueStack[stackTop-1].node);((TJoinExpr)runner.node).setJointype(EJoinType.full);((TJoinExpr)runner.node).setJoinCondition((TDummy) valueStack[stackTop].node); runner.node.setStartToken(valueStack[stackTop-4].node);  runner.node.setEndToken(valueStack[stackTop].node);
                break;
            }
            case 1045:
            {
                runner.node = nf.createNode(ENodeType.T_JoinExpr.getId(), valueStack[stackTop-4].node,valueStack[stackTop-1].node);((TJoinExpr)runner.node).setJointype(EJoinType.left);((TJoinExpr)runner.node).setJoinCondition((TDummy) valueStack[stackTop].node); runner.node.setStartToken(valueStack[stackTop-4].node);  runner.node.setEndToken(valueStack[stackTop].node);
                break;
            }
            case 1046:
            {
                runner.node = nf.createNode(ENodeType.T_JoinExpr.getId(), valueStack[stackTop-4].node,valueStack[stackTop-1].node);((TJoinExpr)runner.node).setJointype(EJoinType.right);((TJoinExpr)runner.node).setJoinCondition((TDummy) valueStack[stackTop].node); runner.node.setStartToken(valueStack[stackTop-4].node);  runner.node.setEndToken(valueStack[stackTop].node);
                break;
            }
            case 1047:
            {
                // Three symbols between the operands for the full outer form, so the left operand
                // is at stackTop-5.
                runner.node = nf.createNode(ENodeType.T_JoinExpr.getId(), valueStack[stackTop-5].node,valueStack[stackTop-1].node);((TJoinExpr)runner.node).setJointype(EJoinType.fullouter);((TJoinExpr)runner.node).setJoinCondition((TDummy) valueStack[stackTop].node); runner.node.setStartToken(valueStack[stackTop-5].node);  runner.node.setEndToken(valueStack[stackTop].node);
                break;
            }
            case 1048:
            {
                runner.node = nf.createNode(ENodeType.T_JoinExpr.getId(), valueStack[stackTop-5].node,valueStack[stackTop-1].node);((TJoinExpr)runner.node).setJointype(EJoinType.leftouter);((TJoinExpr)runner.node).setJoinCondition((TDummy) valueStack[stackTop].node); runner.node.setStartToken(valueStack[stackTop-5].node);  runner.node.setEndToken(valueStack[stackTop].node);
                break;
            }
            case 1049:
            {
                runner.node = nf.createNode(ENodeType.T_JoinExpr.getId(), valueStack[stackTop-5].node,valueStack[stackTop-1].node);((TJoinExpr)runner.node).setJointype(EJoinType.rightouter);((TJoinExpr)runner.node).setJoinCondition((TDummy) valueStack[stackTop].node); runner.node.setStartToken(valueStack[stackTop-5].node);  runner.node.setEndToken(valueStack[stackTop].node);
                break;
            }
            case 1050:
            {
                // Inner join with two symbols between the operands, the same layout as 1044.
                runner.node = nf.createNode(ENodeType.T_JoinExpr.getId(), valueStack[stackTop-4].node,valueStack[stackTop-1].node);((TJoinExpr)runner.node).setJointype(EJoinType.inner);((TJoinExpr)runner.node).setJoinCondition((TDummy) valueStack[stackTop].node); runner.node.setStartToken(valueStack[stackTop-4].node);  runner.node.setEndToken(valueStack[stackTop].node);
                break;
            }
            case 1051:
            {
                // Cases 1051 to 1057 repeat the join types of 1044 to 1050 with one more symbol
                // between the operands, so each left offset is one larger. For example, full is at
                // -5 here and at -4 in 1044.
                runner.node = nf.createNode(ENodeType.T_JoinExpr.getId(), valueStack[stackTop-5].node,valueStack[stackTop-1].node);((TJoinExpr)runner.node).setJointype(EJoinType.full);((TJoinExpr)runner.node).setJoinCondition((TDummy) valueStack[stackTop].node); runner.node.setStartToken(valueStack[stackTop-5].node);  runner.node.setEndToken(valueStack[stackTop].node);
                break;
            }
            case 1052:
            {
                runner.node = nf.createNode(ENodeType.T_JoinExpr.getId(), valueStack[stackTop-5].node,valueStack[stackTop-1].node);((TJoinExpr)runner.node).setJointype(EJoinType.left);((TJoinExpr)runner.node).setJoinCondition((TDummy) valueStack[stackTop].node); runner.node.setStartToken(valueStack[stackTop-5].node);  runner.node.setEndToken(valueStack[stackTop].node);
                break;
            }
            case 1053:
            {
                runner.node = nf.createNode(ENodeType.T_JoinExpr.getId(), valueStack[stackTop-5].node,valueStack[stackTop-1].node);((TJoinExpr)runner.node).setJointype(EJoinType.right);((TJoinExpr)runner.node).setJoinCondition((TDummy) valueStack[stackTop].node); runner.node.setStartToken(valueStack[stackTop-5].node);  runner.node.setEndToken(valueStack[stackTop].node);
                break;
            }
            case 1054:
            {
                // Full outer with four symbols between the operands, so the left operand is at
                // stackTop-6.
                runner.node = nf.createNode(ENodeType.T_JoinExpr.getId(), valueStack[stackTop-6].node,valueStack[stackTop-1].node);((TJoinExpr)runner.node).setJointype(EJoinType.fullouter);((TJoinExpr)runner.node).setJoinCondition((TDummy) valueStack[stackTop].node); runner.node.setStartToken(valueStack[stackTop-6].node);  runner.node.setEndToken(valueStack[stackTop].node);
                break;
            }
            case 1055:
            {
                runner.node = nf.createNode(ENodeType.T_JoinExpr.getId(), valueStack[stackTop-6].node,valueStack[stackTop-1].node);((TJoinExpr)runner.node).setJointype(EJoinType.leftouter);((TJoinExpr)runner.node).setJoinCondition((TDummy) valueStack[stackTop].node); runner.node.setStartToken(valueStack[stackTop-6].node);  runner.node.setEndToken(valueStack[stackTop].node);
                break;
            }
            case 1056:
            {
                runner.node = nf.createNode(ENodeType.T_JoinExpr.getId(), valueStack[stackTop-6].node,valueStack[stackTop-1].node);((TJoinExpr)runner.node).setJointype(EJoinType.rightouter);((TJoinExpr)runner.node).setJoinCondition((TDummy) valueStack[stackTop].node); runner.node.setStartToken(valueStack[stackTop-6].node);  runner.node.setEndToken(valueStack[stackTop].node);
                break;
            }
            case 1057:
            {
                runner.node = nf.createNode(ENodeType.T_JoinExpr.getId(), valueStack[stackTop-5].node,valueStack[stackTop-1].node);((TJoinExpr)runner.node).setJointype(EJoinType.inner);((TJoinExpr)runner.node).setJoinCondition((TDummy) valueStack[stackTop].node); runner.node.setStartToken(valueStack[stackTop-5].node);  runner.node.setEndToken(valueStack[stackTop].node);
                break;
            }
            case 1058:
            {
                // Apply joins take no condition. The left operand is three symbols below the right
                // operand, as in the cross join of 1040.
                runner.node = nf.createNode(ENodeType.T_JoinExpr.getId(), valueStack[stackTop-3].node,valueStack[stackTop].node);((TJoinExpr)runner.node).setJointype(EJoinType.crossapply); runner.node.setStartToken(valueStack[stackTop-3].node); runner.node.setEndToken(valueStack[stackTop].node);
                break;
            }
            case 1059:
            {
                runner.node = nf.createNode(ENodeType.T_JoinExpr.getId(), valueStack[stackTop-3].node,valueStack[stackTop].node);((TJoinExpr)runner.node).setJointype(EJoinType.outerapply); runner.node.setStartToken(valueStack[stackTop-3].node); runner.node.setEndToken(valueStack[stackTop].node);
                break;
            }
            case 1060:
            {
                // Pass-through of the top frame. 1061 to 1063 do the same.
                runner.adoptFrame(valueStack[stackTop]);
                break;
            }
            case 1061:
            {
                runner.adoptFrame(valueStack[stackTop]);
                break;
            }
            case 1062:
            {
                runner.adoptFrame(valueStack[stackTop]);
                break;
            }
            case 1063:
            {
                runner.adoptFrame(valueStack[stackTop]);
                break;
            }
            case 1064:
            {
                // Four symbols with the list second from the top. The Dummy node holds that list
                // and spans from the first token to the last.
                runner.node = nf.createNode(ENodeType.T_Dummy.getId(),valueStack[stackTop-1].list);  runner.node.setStartToken(valueStack[stackTop-3].token); runner.node.setEndToken(valueStack[stackTop].token);
                break;
            }
            case 1065:
            {
                // A Dummy node holding the top node. The span starts one token earlier.
                runner.node = nf.createNode(ENodeType.T_Dummy.getId(),valueStack[stackTop].node);  runner.node.setStartToken(valueStack[stackTop-1].token); runner.node.setEndToken(valueStack[stackTop].node);
                break;
            }
            case 1066:
            {
                runner.adoptFrame(valueStack[stackTop]);
                break;
            }
            case 1067:
            {
                // Alias with a column list: the AS token is at stackTop-4, the alias name at
                // stackTop-3, the list at stackTop-1 and the last token at the top. The span
                // starts at the name, not at the AS token, which is stored separately.
                runner.node = nf.createNode(ENodeType.T_AliasClause.getId(), valueStack[stackTop-3].node, valueStack[stackTop-1].list); ((TAliasClause)runner.node).setAsToken(valueStack[stackTop-4].token); runner.node.setStartToken(valueStack[stackTop-3].node); runner.node.setEndToken(valueStack[stackTop].token);
                break;
            }
            case 1068:
            {
                // Name at the top with its AS token just before it. The span covers only the name.
                runner.node = nf.createNode(ENodeType.T_AliasClause.getId(), valueStack[stackTop].node); ((TAliasClause)runner.node).setAsToken(valueStack[stackTop-1].token); runner.node.setStartToken(valueStack[stackTop].node); runner.node.setEndToken(valueStack[stackTop].node);
                break;
            }
            case 1069:
            {
                // Alias without an AS token. 1070 and 1077 to 1079 have the same shape.
                runner.node = nf.createNode(ENodeType.T_AliasClause.getId(), valueStack[stackTop].node);  runner.node.setStartToken(valueStack[stackTop].node); runner.node.setEndToken(valueStack[stackTop].node);
                break;
            }
            case 1070:
            {
                runner.node = nf.createNode(ENodeType.T_AliasClause.getId(), valueStack[stackTop].node);  runner.node.setStartToken(valueStack[stackTop].node); runner.node.setEndToken(valueStack[stackTop].node);
                break;
            }
            case 1071:
            {
                runner.node = nf.createNode(ENodeType.T_AliasClause.getId(), valueStack[stackTop].node);  ((TAliasClause)runner.node).setAsToken(valueStack[stackTop-1].token); runner.node.setStartToken(valueStack[stackTop].node); runner.node.setEndToken(valueStack[stackTop].node);
                break;
            }
            case 1072:
            {
                // An alias built from a bare token, with the preceding token stored as its AS
                // token.
                runner.node = nf.createNode(ENodeType.T_AliasClause.getId(), valueStack[stackTop].token);  ((TAliasClause)runner.node).setAsToken(valueStack[stackTop-1].token); runner.node.setStartToken(valueStack[stackTop].token); runner.node.setEndToken(valueStack[stackTop].token);
                break;
            }
            case 1073:
            {
                runner.node = nf.createNode(ENodeType.T_AliasClause.getId(), valueStack[stackTop].node);  ((TAliasClause)runner.node).setAsToken(valueStack[stackTop-1].token); runner.node.setStartToken(valueStack[stackTop].node); runner.node.setEndToken(valueStack[stackTop].node);
                break;
            }
            case 1074:
            {
                // An alias from a bare token with no AS token.
                runner.node = nf.createNode(ENodeType.T_AliasClause.getId(), valueStack[stackTop].token);  runner.node.setStartToken(valueStack[stackTop].token); runner.node.setEndToken(valueStack[stackTop].token);
                break;
            }
            case 1075:
            {
                runner.node = nf.createNode(ENodeType.T_AliasClause.getId(), valueStack[stackTop].node);  ((TAliasClause)runner.node).setAsToken(valueStack[stackTop-1].token); runner.node.setStartToken(valueStack[stackTop].node); runner.node.setEndToken(valueStack[stackTop].node);
                break;
            }
            case 1076:
            {
                runner.node = nf.createNode(ENodeType.T_AliasClause.getId(), valueStack[stackTop].node);  ((TAliasClause)runner.node).setAsToken(valueStack[stackTop-1].token); runner.node.setStartToken(valueStack[stackTop].node); runner.node.setEndToken(valueStack[stackTop].node);
                break;
            }
            case 1077:
            {
                runner.node = nf.createNode(ENodeType.T_AliasClause.getId(), valueStack[stackTop].node);  runner.node.setStartToken(valueStack[stackTop].node); runner.node.setEndToken(valueStack[stackTop].node);
                break;
            }
            case 1078:
            {
                runner.node = nf.createNode(ENodeType.T_AliasClause.getId(), valueStack[stackTop].node);  runner.node.setStartToken(valueStack[stackTop].node); runner.node.setEndToken(valueStack[stackTop].node);
                break;
            }
            case 1079:
            {
                runner.node = nf.createNode(ENodeType.T_AliasClause.getId(), valueStack[stackTop].node);  runner.node.setStartToken(valueStack[stackTop].node); runner.node.setEndToken(valueStack[stackTop].node);
                break;
            }
            case 1080:
            {
                runner.node = nf.createNode(ENodeType.T_AliasClause.getId(), valueStack[stackTop-1].token); ((TAliasClause)runner.node).setAsToken(valueStack[stackTop-1].token); runner.node.setStartToken(valueStack[stackTop].node); runner.node.setEndToken(valueStack[stackTop].node);
                break;
            }
            case 1081:
            {
                // One-part name: both qualifier arguments are null.
                runner.node = nf.createObjectName(null, null, valueStack[stackTop].token);
                break;
            }
            case 1082:
            {
                // Two-part name: the qualifier is at stackTop-2, the separator at stackTop-1 is
                // skipped, and the name is at the top.
                runner.node = nf.createObjectName(null, valueStack[stackTop-2].token, valueStack[stackTop].token);
                break;
            }
            case 1083:
            {
                // The condition at the top becomes the child. The span begins at the token just
                // before the condition.
                runner.node = nf.createNode(ENodeType.T_WhereClause.getId(), valueStack[stackTop].node);  runner.node.setStartToken(valueStack[stackTop-1].token); runner.node.setEndToken(valueStack[stackTop].node);
                break;
            }
            case 1084:
            {
                // Four-symbol form flagged through setCurerntOf(true). The span starts at
                // stackTop-3 and the child is the node at the top.
                runner.node = nf.createNode(ENodeType.T_WhereClause.getId(), valueStack[stackTop].node);  ((TWhereClause)runner.node).setCurerntOf(true); runner.node.setStartToken(valueStack[stackTop-3].token); runner.node.setEndToken(valueStack[stackTop].node);
                break;
            }
            case 1085:
            {
                // Null result, as in 975.
                runner.node = null;
                break;
            }
            case 1086:
            {
                // Starts a Dummy list in the list slot. Numbers above 1086 fall to default and
                // leave runner untouched.
                runner.list = (TDummyList)nf.createNode(ENodeType.T_DummyList.getId(), (TDummy) valueStack[stackTop].node);
                break;
            }
            default: break;
        }

    }
}
