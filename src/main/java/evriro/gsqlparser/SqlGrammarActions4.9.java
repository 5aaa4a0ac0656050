/*
 * Builds parse-tree nodes for the clauses of a SELECT statement as grammar rules are reduced:
 * DISTINCT and ALL, ORDER BY, GROUP BY and HAVING with ROLLUP, CUBE and grouping sets, LIMIT,
 * OFFSET and fetch-first, locking clauses, FROM lists, table samples, and joins. The parser calls
 * reduce2 with a rule number once the right-hand side of that rule sits on the value stack yyv,
 * whose top is at yysp. Each case reads those symbols, builds or reuses a node through the factory
 * nf, and stores the result in yyval, which then stands for the left-hand side. Most cases also
 * record the node's start and end tokens so each node covers exactly the source text of its rule.
 * The stack, yyval, nf and the scratch field tempNode are state shared with the rest of the parser
 * and are not declared here.
 */
package evriro.gsqlparser;

import evriro.gsqlparser.nodes.ENodeType;
import evriro.gsqlparser.nodes.TAliasClause;
import evriro.gsqlparser.nodes.TConstant;
import evriro.gsqlparser.nodes.TDummy;
import evriro.gsqlparser.nodes.TExpression;
import evriro.gsqlparser.nodes.TExpressionList;
import evriro.gsqlparser.nodes.TFromTable;
import evriro.gsqlparser.nodes.TFromTableList;
import evriro.gsqlparser.nodes.TGroupBy;
import evriro.gsqlparser.nodes.TGroupByItem;
import evriro.gsqlparser.nodes.TGroupByItemList;
import evriro.gsqlparser.nodes.TGroupingSetItem;
import evriro.gsqlparser.nodes.TGroupingSetItemList;
import evriro.gsqlparser.nodes.TJoinExpr;
import evriro.gsqlparser.nodes.TLimitClause;
import evriro.gsqlparser.nodes.TLockingClause;
import evriro.gsqlparser.nodes.TOffsetClause;
import evriro.gsqlparser.nodes.TOrderByItem;
import evriro.gsqlparser.nodes.TOrderByItemList;
import evriro.gsqlparser.nodes.TPTNodeList;
import evriro.gsqlparser.nodes.TRollupCube;
import evriro.gsqlparser.nodes.TSelectDistinct;
import evriro.gsqlparser.nodes.TTableSample;

/**
 * Holds only the actions for this block of rule numbers; the stack fields and the node factory it
 * uses come from the parser it extends.
 */
final class SqlGrammarActions4 extends TCustomParser {

    // Semantic actions of grammar rules 1110 to 1245: the result goes to yyval,
    // the right-hand side symbols are read from yyv ending at yysp.
    private void reduce2(int rule) {
        // There is no default branch, so a rule number outside 1110 to 1245 leaves yyval
        // unchanged. For a rule with n symbols on its right-hand side, the leftmost symbol is
        // yyv[yysp - (n - 1)] and the rightmost is yyv[yysp]. For example, the five-symbol rule
        // 1110 starts its span at yysp - 4.
        switch (rule) {
            case 1110: {
                // The distinct node wraps the list at yysp - 1. The symbols at yysp - 4 and yysp
                // only bound the span, and the two in between are not kept in the tree.
                yyval.node = nf.createNode(ENodeType.T_SelectDistinct.getId(), yyv[yysp - 1].list);
                ((TSelectDistinct) yyval.node).setDistinctType(2);
                ((TSelectDistinct) yyval.node).setUniqueRowFilter(EUniqueRowFilterType.urfDistinctOn);
                yyval.node.setStartToken(yyv[yysp - 4].token);
                yyval.node.setEndToken(yyv[yysp].token);
            }
            break;
            case 1111: {
                // A single-token form, so the start and end tokens are the same stack entry.
                yyval.node = nf.createNode(ENodeType.T_SelectDistinct.getId());
                ((TSelectDistinct) yyval.node).setDistinctType(3);
                ((TSelectDistinct) yyval.node).setUniqueRowFilter(EUniqueRowFilterType.urfAll);
                yyval.node.setStartToken(yyv[yysp].token);
                yyval.node.setEndToken(yyv[yysp].token);
            }
            break;
            case 1112: {
                // An empty alternative yields a null node, so later code must treat a null
                // distinct node as "absent".
                yyval.node = null;
            }
            break;
            case 1113: {
                // A pass-through rule: the result takes on the frame of its only symbol, keeping
                // whichever of token, node or list that symbol carries.
                yyval.assignFrame(yyv[yysp]);
            }
            break;
            case 1114: {
                yyval.node = null;
            }
            break;
            case 1115: {
                // The node gets the item list, and its span runs from the keyword at yysp - 2 to
                // the end of that list. The middle symbol is only part of the source text.
                yyval.node = nf.createNode(ENodeType.T_OrderBy.getId(), yyv[yysp].list);
                yyval.node.setStartToken(yyv[yysp - 2].token);
                yyval.node.setEndToken(yyv[yysp].list);
            }
            break;
            case 1116: {
                // Opens a left-recursive list with its first item; rule 1117 then extends this
                // same list object.
                yyval.list = (TOrderByItemList) nf.createNode(ENodeType.T_OrderByItemList.getId(), (TOrderByItem) yyv[yysp].node);
            }
            break;
            case 1117: {
                ((TOrderByItemList) yyv[yysp - 2].list).addOrderByItem((TOrderByItem) yyv[yysp].node);
                yyval.list = yyv[yysp - 2].list;
            }
            break;
            case 1118: {
                // Only the expression at yysp - 2 becomes the child. The token at yysp - 1 and the
                // node at yysp add nothing but extent.
                yyval.node = nf.createNode(ENodeType.T_OrderByItem.getId(), yyv[yysp - 2].node);
                yyval.node.setStartToken(yyv[yysp - 2].node);
                // The end-token calls walk the three symbols from left to right, so the rightmost
                // one is set last.
                yyval.node.setEndToken(yyv[yysp - 2].node);
                yyval.node.setEndToken(yyv[yysp - 1].token);
                yyval.node.setEndToken(yyv[yysp].node);
            }
            break;
            case 1119: {
                yyval.assignFrame(yyv[yysp]);
            }
            break;
            case 1120: {
                yyval.assignFrame(yyv[yysp]);
            }
            break;
            case 1121: {
                // An empty optional token reduces to null; rules that read it can test for null to
                // see whether it was present.
                yyval.token = null;
            }
            break;
            case 1122: {
                // The dummy node is built from the first of the two tokens and spans both of them.
                yyval.node = nf.createNode(ENodeType.T_Dummy.getId(), yyv[yysp - 1].token);
                yyval.node.setStartToken(yyv[yysp - 1].token);
                yyval.node.setEndToken(yyv[yysp].token);
            }
            break;
            case 1123: {
                yyval.node = nf.createNode(ENodeType.T_Dummy.getId(), yyv[yysp - 1].token);
                yyval.node.setStartToken(yyv[yysp - 1].token);
                yyval.node.setEndToken(yyv[yysp].token);
            }
            break;
            case 1124: {
                // An empty alternative gives a null node.
                yyval.node = null;
            }
            break;
            case 1125: {
                // A GROUP BY without HAVING: the HAVING child is passed as null, and the GROUP and
                // BY keyword tokens are stored on the node as well as bounding its span.
                yyval.node = nf.createNode(ENodeType.T_GruopBy.getId(), yyv[yysp].list, null);
                ((TGroupBy) yyval.node).setGROUP(yyv[yysp - 2].token);
                ((TGroupBy) yyval.node).setBY(yyv[yysp - 1].token);
                yyval.node.setStartToken(yyv[yysp - 2].token);
                yyval.node.setEndToken(yyv[yysp].list);
            }
            break;
            case 1126: {
                // The list sits at yysp - 2 and the HAVING condition at yysp. The keywords at yysp
                // - 4, yysp - 3 and yysp - 1 are each stored on the node.
                yyval.node = nf.createNode(ENodeType.T_GruopBy.getId(), yyv[yysp - 2].list, yyv[yysp].node);
                ((TGroupBy) yyval.node).setGROUP(yyv[yysp - 4].token);
                ((TGroupBy) yyval.node).setBY(yyv[yysp - 3].token);
                ((TGroupBy) yyval.node).setHAVING(yyv[yysp - 1].token);
                yyval.node.setStartToken(yyv[yysp - 4].token);
                yyval.node.setEndToken(yyv[yysp].node);
            }
            break;
            case 1127: {
                // HAVING placed before GROUP BY
                yyval.node = nf.createNode(ENodeType.T_GruopBy.getId(), yyv[yysp].list, yyv[yysp - 3].node);
                ((TGroupBy) yyval.node).setGROUP(yyv[yysp - 2].token);
                ((TGroupBy) yyval.node).setBY(yyv[yysp - 1].token);
                ((TGroupBy) yyval.node).setHAVING(yyv[yysp - 4].token);
                // The span begins at the HAVING keyword, which is the leftmost symbol here, and
                // ends with the group list. In the source, HAVING cond GROUP BY list fills yysp -
                // 4 to yysp in that order.
                yyval.node.setStartToken(yyv[yysp - 4].token);
                yyval.node.setEndToken(yyv[yysp].list);
            }
            break;
            case 1128: {
                // HAVING alone: the group list is null, and the span covers only the keyword and
                // its condition.
                yyval.node = nf.createNode(ENodeType.T_GruopBy.getId(), null, yyv[yysp].node);
                ((TGroupBy) yyval.node).setHAVING(yyv[yysp - 1].token);
                yyval.node.setStartToken(yyv[yysp - 1].token);
                yyval.node.setEndToken(yyv[yysp].node);
            }
            break;
            case 1129: {
                // An empty alternative gives a null node.
                yyval.node = null;
            }
            break;
            case 1130: {
                // Starts a GROUP BY item list; rule 1131 appends the rest to this object.
                yyval.list = (TGroupByItemList) nf.createNode(ENodeType.T_GruopByItemList.getId(), (TGroupByItem) yyv[yysp].node);
            }
            break;
            case 1131: {
                ((TGroupByItemList) yyv[yysp - 2].list).addGroupByItem((TGroupByItem) yyv[yysp].node);
                // Same left-recursive pattern as rule 1117: one list grows while the separator at
                // yysp - 1 is dropped.
                yyval.list = yyv[yysp - 2].list;
            }
            break;
            case 1132: {
                // Rules 1132 to 1134 each wrap a single symbol in a group-by item with the same
                // span. They differ only in which grammar symbol they accept.
                yyval.node = nf.createNode(ENodeType.T_GruopByItem.getId(), yyv[yysp].node);
                yyval.node.setStartToken(yyv[yysp].node);
                yyval.node.setEndToken(yyv[yysp].node);
            }
            break;
            case 1133: {
                yyval.node = nf.createNode(ENodeType.T_GruopByItem.getId(), yyv[yysp].node);
                yyval.node.setStartToken(yyv[yysp].node);
                yyval.node.setEndToken(yyv[yysp].node);
            }
            break;
            case 1134: {
                yyval.node = nf.createNode(ENodeType.T_GruopByItem.getId(), yyv[yysp].node);
                yyval.node.setStartToken(yyv[yysp].node);
                yyval.node.setEndToken(yyv[yysp].node);
            }
            break;
            case 1135: {
                // The list inside the brackets is at yysp - 1, and the four symbols run from yysp
                // - 3 to the closing token at yysp. The operation code set next is what tells this
                // node apart from rule 1136, which is identical except for its code.
                yyval.node = nf.createNode(ENodeType.T_RollupCube.getId(), yyv[yysp - 1].list);
                ((TRollupCube) yyval.node).setOperation(1);
                yyval.node.setStartToken(yyv[yysp - 3].token);
                yyval.node.setEndToken(yyv[yysp].token);
            }
            break;
            case 1136: {
                // Identical to rule 1135 except for the operation code passed to setOperation.
                yyval.node = nf.createNode(ENodeType.T_RollupCube.getId(), yyv[yysp - 1].list);
                ((TRollupCube) yyval.node).setOperation(2);
                yyval.node.setStartToken(yyv[yysp - 3].token);
                yyval.node.setEndToken(yyv[yysp].token);
            }
            break;
            case 1137: {
                // A five-symbol rule: the grouping-set list is at yysp - 1, and the span runs from
                // yysp - 4 to yysp.
                yyval.node = nf.createNode(ENodeType.T_GroupingSet.getId(), yyv[yysp - 1].list);
                yyval.node.setStartToken(yyv[yysp - 4].token);
                yyval.node.setEndToken(yyv[yysp].token);
            }
            break;
            case 1138: {
                ((TGroupingSetItemList) yyv[yysp - 2].list).addGroupingSetItem((TGroupingSetItem) yyv[yysp].node);
                yyval.list = yyv[yysp - 2].list;
            }
            break;
            case 1139: {
                // Starts a grouping-set item list with its first element.
                yyval.list = (TGroupingSetItemList) nf.createNode(ENodeType.T_GroupingSetItemList.getId(),
                        (TGroupingSetItem) yyv[yysp].node);
            }
            break;
            case 1140: {
                // Rules 1140 and 1141 wrap one symbol as a grouping-set item that spans only that
                // symbol.
                yyval.node = nf.createNode(ENodeType.T_GroupingSetItem.getId(), yyv[yysp].node);
                yyval.node.setStartToken(yyv[yysp].node);
                yyval.node.setEndToken(yyv[yysp].node);
            }
            break;
            case 1141: {
                yyval.node = nf.createNode(ENodeType.T_GroupingSetItem.getId(), yyv[yysp].node);
                yyval.node.setStartToken(yyv[yysp].node);
                yyval.node.setEndToken(yyv[yysp].node);
            }
            break;
            case 1142: {
                // Starts an expression list; rule 1143 appends the rest to this object.
                yyval.list = (TExpressionList) nf.createNode(ENodeType.T_ExpressionList.getId(), (TExpression) yyv[yysp].node);
            }
            break;
            case 1143: {
                ((TExpressionList) yyv[yysp - 2].list).addExpression((TExpression) yyv[yysp].node);
                yyval.list = yyv[yysp - 2].list;
            }
            break;
            case 1144: {
                yyval.assignFrame(yyv[yysp]);
            }
            break;
            case 1145: {
                // The list between the surrounding tokens becomes an expression of type list_t,
                // whose other operands are null. The span includes both outer tokens.
                yyval.node = nf.createNode(ENodeType.T_Expression.getId(), EExpressionType.list_t, null, yyv[yysp - 1].list, null);
                yyval.node.setStartToken(yyv[yysp - 2].token);
                yyval.node.setEndToken(yyv[yysp].token);
            }
            break;
            case 1146: {
                // Empty form: a list_t expression with a null list, spanning only its two tokens,
                // so readers of such a node must allow a null list.
                yyval.node = nf.createNode(ENodeType.T_Expression.getId(), EExpressionType.list_t, null, null, null);
                yyval.node.setStartToken(yyv[yysp - 1].token);
                yyval.node.setEndToken(yyv[yysp].token);
            }
            break;
            case 1147: {
                // LIMIT clause followed by OFFSET clause
                yyval.node = yyv[yysp - 1].node;
                ((TLimitClause) yyval.node).setOffsetClause((TOffsetClause) yyv[yysp].node);
                yyval.node.setEndToken(yyv[yysp].node);
            }
            break;
            case 1148: {
                // OFFSET clause followed by LIMIT clause
                yyval.node = yyv[yysp].node;
                ((TLimitClause) yyval.node).setOffsetClause((TOffsetClause) yyv[yysp - 1].node);
                yyval.node.setStartToken(yyv[yysp - 1].node);
            }
            break;
            case 1149: {
                yyval.node = yyv[yysp].node;
            }
            break;
            case 1150: {
                // OFFSET alone still yields a TLimitClause, which holds only the offset clause, so
                // both orders and the offset-only form produce the same node type.
                yyval.node = nf.createNode(ENodeType.T_LimitClause.getId());
                ((TLimitClause) yyval.node).setOffsetClause((TOffsetClause) yyv[yysp].node);
                yyval.node.setStartToken(yyv[yysp].node);
                yyval.node.setEndToken(yyv[yysp].node);
            }
            break;
            case 1151: {
                yyval.assignFrame(yyv[yysp]);
            }
            break;
            case 1152: {
                // An empty alternative gives a null node.
                yyval.node = null;
            }
            break;
            case 1153: {
                // The limit value is the second factory argument and the first is null; the span
                // begins at the keyword token at yysp - 1.
                yyval.node = nf.createNode(ENodeType.T_LimitClause.getId(), null, yyv[yysp].node);
                yyval.node.setStartToken(yyv[yysp - 1].token);
                yyval.node.setEndToken(yyv[yysp].node);
            }
            break;
            case 1154: {
                // A five-symbol fetch-first form: the value at yysp - 2 is set as the fetch-first
                // value, and the span runs from yysp - 4 to yysp.
                yyval.node = nf.createNode(ENodeType.T_LimitClause.getId());
                ((TLimitClause) yyval.node).setSelectFetchFirstValue((TExpression) yyv[yysp - 2].node);
                yyval.node.setStartToken(yyv[yysp - 4].token);
                yyval.node.setEndToken(yyv[yysp].token);
            }
            break;
            case 1155: {
                yyval.assignFrame(yyv[yysp]);
            }
            break;
            case 1156: {
                yyval.assignFrame(yyv[yysp]);
            }
            break;
            case 1157: {
                yyval.assignFrame(yyv[yysp]);
            }
            break;
            case 1158: {
                yyval.assignFrame(yyv[yysp]);
            }
            break;
            case 1159: {
                // Wraps a constant node into a simple expression that spans just that constant.
                yyval.node = nf.createSimpleExpression((TConstant) yyv[yysp].node);
                yyval.node.setStartToken(yyv[yysp].node);
                yyval.node.setEndToken(yyv[yysp].node);
            }
            break;
            case 1160: {
                // Takes the middle of three symbols and drops the outer two, so no span is set
                // here and the inner node keeps its own.
                yyval.node = yyv[yysp - 1].node;
            }
            break;
            case 1161: {
                // An empty alternative gives a null node.
                yyval.node = null;
            }
            break;
            case 1162: {
                // An offset of two symbols: a keyword token, then the value node at yysp.
                yyval.node = nf.createNode(ENodeType.T_OffsetClause.getId(), yyv[yysp].node);
                yyval.node.setStartToken(yyv[yysp - 1].token);
                yyval.node.setEndToken(yyv[yysp].node);
            }
            break;
            case 1163: {
                // The value at yysp - 1 is enclosed by the tokens at yysp - 2 and yysp, and the
                // span includes both.
                yyval.node = nf.createNode(ENodeType.T_OffsetClause.getId(), yyv[yysp - 1].node);
                yyval.node.setStartToken(yyv[yysp - 2].token);
                yyval.node.setEndToken(yyv[yysp].token);
            }
            break;
            case 1164: {
                yyval.assignFrame(yyv[yysp]);
            }
            break;
            case 1165: {
                // Builds a simple expression directly from a single token.
                yyval.node = nf.createSimpleExpression(yyv[yysp].token);
                yyval.node.setStartToken(yyv[yysp].token);
                yyval.node.setEndToken(yyv[yysp].token);
            }
            break;
            case 1166: {
                yyval.assignFrame(yyv[yysp]);
            }
            break;
            case 1167: {
                yyval.assignFrame(yyv[yysp]);
            }
            break;
            case 1168: {
                yyval.assignFrame(yyv[yysp]);
            }
            break;
            case 1169: {
                // A three-token locking form carries no list. It is built in the scratch field
                // tempNode and wrapped straight into a one-element node list, so it has the same
                // shape as the result of rule 1172.
                tempNode = nf.createNode(ENodeType.T_LockingClause.getId());
                tempNode.setStartToken(yyv[yysp - 2].token);
                tempNode.setEndToken(yyv[yysp].token);
                yyval.node = nf.createPTNodeList((TLockingClause) tempNode);
            }
            break;
            case 1170: {
                yyval.assignFrame(yyv[yysp]);
            }
            break;
            case 1171: {
                // An empty alternative gives a null node.
                yyval.node = null;
            }
            break;
            case 1172: {
                // Starts a node list of locking clauses; rule 1173 appends the rest to this
                // object.
                yyval.node = nf.createPTNodeList((TLockingClause) yyv[yysp].node);
            }
            break;
            case 1173: {
                ((TPTNodeList) yyv[yysp - 1].node).addNode((TLockingClause) yyv[yysp].node);
                yyval.node = yyv[yysp - 1].node;
            }
            break;
            case 1174: {
                // A four-symbol locking clause. The list is at yysp - 1, and yysp holds an
                // optional trailing token that is null when it was left out, as the empty rule
                // 1179 yields.
                yyval.node = nf.createNode(ENodeType.T_LockingClause.getId(), yyv[yysp - 1].list);
                ((TLockingClause) yyval.node).setNowait(yyv[yysp].token != null);
                yyval.node.setStartToken(yyv[yysp - 3].token);
                // The end is set first from the list and then from the trailing token, the
                // rightmost symbol.
                yyval.node.setEndToken(yyv[yysp - 1].list);
                yyval.node.setEndToken(yyv[yysp].token);
            }
            break;
            case 1175: {
                // Built the same way as rule 1174, for a different keyword form of the clause.
                yyval.node = nf.createNode(ENodeType.T_LockingClause.getId(), yyv[yysp - 1].list);
                ((TLockingClause) yyval.node).setNowait(yyv[yysp].token != null);
                yyval.node.setStartToken(yyv[yysp - 3].token);
                yyval.node.setEndToken(yyv[yysp - 1].list);
                yyval.node.setEndToken(yyv[yysp].token);
            }
            break;
            case 1176: {
                yyval.list = yyv[yysp].list;
            }
            break;
            case 1177: {
                // An empty optional list reduces to null.
                yyval.list = null;
            }
            break;
            case 1178: {
                yyval.assignFrame(yyv[yysp]);
            }
            break;
            case 1179: {
                // An empty optional token reduces to null; rules 1174 and 1175 use this null to
                // set nowait to false.
                yyval.token = null;
            }
            break;
            case 1180: {
                yyval.assignFrame(yyv[yysp]);
            }
            break;
            // No action, so yyval keeps whatever it held when reduce2 was entered.
            case 1181: {
            }
            break;
            case 1182: {
                // Moves the list into the node slot of the result, so the rule that consumes this
                // symbol must read .node, not .list.
                yyval.node = yyv[yysp].list;
            }
            break;
            case 1183: {
                ((TFromTableList) yyv[yysp - 2].list).addFromTable((TFromTable) yyv[yysp].node);
                yyval.list = yyv[yysp - 2].list;
            }
            break;
            case 1184: {
                // Starts a from-table list with its first element.
                yyval.list = (TFromTableList) nf.createNode(ENodeType.T_FromTableList.getId(), (TFromTable) yyv[yysp].node);
            }
            break;
            case 1185: {
                // Wraps a single node as a relation expression with the same span.
                yyval.node = nf.createNode(ENodeType.T_RelationExpr.getId(), yyv[yysp].node);
                yyval.node.setStartToken(yyv[yysp].node);
                yyval.node.setEndToken(yyv[yysp].node);
            }
            break;
            case 1186: {
                // Rules 1186 to 1189 keep none of their six symbols as children. The node records
                // only its span, from yysp - 5 to yysp.
                yyval.node = nf.createNode(ENodeType.T_AtBeforeClause.getId());
                yyval.node.setStartToken(yyv[yysp - 5].token);
                yyval.node.setEndToken(yyv[yysp].token);
            }
            break;
            case 1187: {
                yyval.node = nf.createNode(ENodeType.T_AtBeforeClause.getId());
                yyval.node.setStartToken(yyv[yysp - 5].token);
                yyval.node.setEndToken(yyv[yysp].token);
            }
            break;
            case 1188: {
                yyval.node = nf.createNode(ENodeType.T_AtBeforeClause.getId());
                yyval.node.setStartToken(yyv[yysp - 5].token);
                yyval.node.setEndToken(yyv[yysp].token);
            }
            break;
            case 1189: {
                yyval.node = nf.createNode(ENodeType.T_AtBeforeClause.getId());
                yyval.node.setStartToken(yyv[yysp - 5].token);
                yyval.node.setEndToken(yyv[yysp].token);
            }
            break;
            case 1190: {
                // An empty alternative gives a null node.
                yyval.node = null;
            }
            break;
            case 1191: {
                // Unlike rule 1183, the item at yysp is not yet a from-table, so it is wrapped
                // first in the scratch node and then appended to the existing list.
                tempNode = nf.createNode(ENodeType.T_FromTable.getId(), yyv[yysp].node);
                tempNode.setStartToken(yyv[yysp].node);
                tempNode.setEndToken(yyv[yysp].node);
                ((TFromTableList) yyv[yysp - 2].list).addFromTable((TFromTable) tempNode);
                yyval.list = yyv[yysp - 2].list;
            }
            break;
            case 1192: {
                // Same wrapping as rule 1191, but the wrapped item starts a new list.
                tempNode = nf.createNode(ENodeType.T_FromTable.getId(), yyv[yysp].node);
                tempNode.setStartToken(yyv[yysp].node);
                tempNode.setEndToken(yyv[yysp].node);
                yyval.list = (TFromTableList) nf.createNode(ENodeType.T_FromTableList.getId(), (TFromTable) tempNode);
            }
            break;
            case 1193: {
                // The table at yysp - 2 is the child and the sample at yysp is set as a field. The
                // symbol at yysp - 1 is not stored and only widens the span; the end-token calls
                // run from left to right, so the sample is set last.
                yyval.node = nf.createNode(ENodeType.T_FromTable.getId(), yyv[yysp - 2].node);
                ((TFromTable) yyval.node).setTableSample((TTableSample) yyv[yysp].node);
                yyval.node.setStartToken(yyv[yysp - 2].node);
                yyval.node.setEndToken(yyv[yysp - 2].node);
                yyval.node.setEndToken(yyv[yysp - 1].node);
                yyval.node.setEndToken(yyv[yysp].node);
            }
            break;
            case 1194: {
                // The nodes at yysp - 3 and yysp - 1 are both passed to the factory, and the
                // sample at yysp is set as a field. The symbol at yysp - 2 only contributes to the
                // span.
                yyval.node = nf.createNode(ENodeType.T_FromTable.getId(), yyv[yysp - 3].node, yyv[yysp - 1].node);
                ((TFromTable) yyval.node).setTableSample((TTableSample) yyv[yysp].node);
                yyval.node.setStartToken(yyv[yysp - 3].node);
                yyval.node.setEndToken(yyv[yysp - 2].node);
                yyval.node.setEndToken(yyv[yysp - 1].node);
                yyval.node.setEndToken(yyv[yysp].node);
            }
            break;
            case 1195: {
                // Built from the list at yysp - 1, which is enclosed by the leading tokens from
                // yysp - 3 and the closing token at yysp.
                yyval.node = nf.createNode(ENodeType.T_FromTable.getId(), yyv[yysp - 1].list);
                yyval.node.setStartToken(yyv[yysp - 3].token);
                yyval.node.setEndToken(yyv[yysp].token);
            }
            break;
            case 1196: {
                // The list at yysp - 2 and the node at yysp are both children. The span starts at
                // the token at yysp - 4 and ends with that last node.
                yyval.node = nf.createNode(ENodeType.T_FromTable.getId(), yyv[yysp - 2].list, yyv[yysp].node);
                yyval.node.setStartToken(yyv[yysp - 4].token);
                yyval.node.setEndToken(yyv[yysp].node);
            }
            break;
            case 1197: {
                // A leading token followed by a list: the list is the child, and the span starts
                // at the token.
                yyval.node = nf.createNode(ENodeType.T_FromTable.getId(), yyv[yysp].list);
                yyval.node.setStartToken(yyv[yysp - 1].token);
                yyval.node.setEndToken(yyv[yysp].list);
            }
            break;
            case 1198: {
                // Like rule 1198's three symbols would suggest: leading token, list child, then a
                // second child node at yysp.
                yyval.node = nf.createNode(ENodeType.T_FromTable.getId(), yyv[yysp - 1].list, yyv[yysp].node);
                yyval.node.setStartToken(yyv[yysp - 2].token);
                yyval.node.setEndToken(yyv[yysp].node);
            }
            break;
            case 1199: {
                // Wraps a single node as a from-table that spans exactly that node.
                yyval.node = nf.createNode(ENodeType.T_FromTable.getId(), yyv[yysp].node);
                yyval.node.setStartToken(yyv[yysp].node);
                yyval.node.setEndToken(yyv[yysp].node);
            }
            break;
            case 1200: {
                // Two adjacent nodes, both passed to the factory as children.
                yyval.node = nf.createNode(ENodeType.T_FromTable.getId(), yyv[yysp - 1].node, yyv[yysp].node);
                yyval.node.setStartToken(yyv[yysp - 1].node);
                yyval.node.setEndToken(yyv[yysp].node);
            }
            break;
            case 1201: {
                // Rules 1201 to 1203 keep only the leading node. The tokens after it, up to yysp,
                // only extend the span.
                yyval.node = nf.createNode(ENodeType.T_FromTable.getId(), yyv[yysp - 4].node);
                yyval.node.setStartToken(yyv[yysp - 4].node);
                yyval.node.setEndToken(yyv[yysp].token);
            }
            break;
            case 1202: {
                yyval.node = nf.createNode(ENodeType.T_FromTable.getId(), yyv[yysp - 5].node);
                yyval.node.setStartToken(yyv[yysp - 5].node);
                yyval.node.setEndToken(yyv[yysp].token);
            }
            break;
            case 1203: {
                yyval.node = nf.createNode(ENodeType.T_FromTable.getId(), yyv[yysp - 4].node);
                yyval.node.setStartToken(yyv[yysp - 4].node);
                yyval.node.setEndToken(yyv[yysp].token);
            }
            break;
            case 1204: {
                // A table followed by a sample: the sample is stored as a field, and the end is
                // set last from the sample.
                yyval.node = nf.createNode(ENodeType.T_FromTable.getId(), yyv[yysp - 1].node);
                ((TFromTable) yyval.node).setTableSample((TTableSample) yyv[yysp].node);
                yyval.node.setStartToken(yyv[yysp - 1].node);
                yyval.node.setEndToken(yyv[yysp - 1].node);
                yyval.node.setEndToken(yyv[yysp].node);
            }
            break;
            case 1205: {
                // Two child nodes and a sample. The span ends with the sample, set after the
                // second node.
                yyval.node = nf.createNode(ENodeType.T_FromTable.getId(), yyv[yysp - 2].node, yyv[yysp - 1].node);
                ((TFromTable) yyval.node).setTableSample((TTableSample) yyv[yysp].node);
                yyval.node.setStartToken(yyv[yysp - 2].node);
                yyval.node.setEndToken(yyv[yysp - 1].node);
                yyval.node.setEndToken(yyv[yysp].node);
            }
            break;
            case 1206: {
                yyval.node = nf.createNode(ENodeType.T_FromTable.getId(), yyv[yysp - 1].node);
                ((TFromTable) yyval.node).setTableSample((TTableSample) yyv[yysp].node);
                // The table node is at yysp - 1, but the span starts one symbol earlier, at the
                // leading token at yysp - 2.
                yyval.node.setStartToken(yyv[yysp - 2].token);
                yyval.node.setEndToken(yyv[yysp - 1].node);
                yyval.node.setEndToken(yyv[yysp].node);
            }
            break;
            case 1207: {
                yyval.node = nf.createNode(ENodeType.T_FromTable.getId(), yyv[yysp - 2].node, yyv[yysp - 1].node);
                ((TFromTable) yyval.node).setTableSample((TTableSample) yyv[yysp].node);
                // Like rule 1205, but with a leading token at yysp - 3 that opens the span.
                yyval.node.setStartToken(yyv[yysp - 3].token);
                yyval.node.setEndToken(yyv[yysp - 1].node);
                yyval.node.setEndToken(yyv[yysp].node);
            }
            break;
            case 1208: {
                // Wraps a single node as a from-table.
                yyval.node = nf.createNode(ENodeType.T_FromTable.getId(), yyv[yysp].node);
                yyval.node.setStartToken(yyv[yysp].node);
                yyval.node.setEndToken(yyv[yysp].node);
            }
            break;
            case 1209: {
                // parenthesized join with alias: keep the original join type before marking it nested
                if (((TJoinExpr) yyv[yysp - 2].node).getJointype() != EJoinType.nested) {
                    ((TJoinExpr) yyv[yysp - 2].node).original_jontype = ((TJoinExpr) yyv[yysp - 2].node).getJointype();
                }
                ((TJoinExpr) yyv[yysp - 2].node).setJointype(EJoinType.nested);
                // The join itself is widened to cover the parentheses at yysp - 3 and yysp - 1 but
                // not the alias. The alias is attached to the join before the join is wrapped as a
                // from-table.
                yyv[yysp - 2].node.setStartToken(yyv[yysp - 3].token);
                yyv[yysp - 2].node.setEndToken(yyv[yysp - 1].token);
                ((TJoinExpr) yyv[yysp - 2].node).setAliasClause((TAliasClause) yyv[yysp].node);
                yyval.node = nf.createNode(ENodeType.T_FromTable.getId(), yyv[yysp - 2].node);
                yyval.node.setStartToken(yyv[yysp - 3].token);
                // The from-table ends at the alias's own end token, so it spans the parentheses
                // and the alias.
                yyval.node.setEndToken(yyv[yysp].node.getEndToken());
            }
            break;
            case 1210: {
                // Rules 1210 to 1213 keep one node buried among tokens. For example, rule 1211
                // uses yysp - 3 as its child and spans from yysp - 6 to yysp.
                yyval.node = nf.createNode(ENodeType.T_FromTable.getId(), yyv[yysp - 3].node);
                yyval.node.setStartToken(yyv[yysp - 4].token);
                yyval.node.setEndToken(yyv[yysp].token);
            }
            break;
            case 1211: {
                yyval.node = nf.createNode(ENodeType.T_FromTable.getId(), yyv[yysp - 3].node);
                yyval.node.setStartToken(yyv[yysp - 6].token);
                yyval.node.setEndToken(yyv[yysp].token);
            }
            break;
            case 1212: {
                yyval.node = nf.createNode(ENodeType.T_FromTable.getId(), yyv[yysp - 5].node);
                yyval.node.setStartToken(yyv[yysp - 6].token);
                yyval.node.setEndToken(yyv[yysp].token);
            }
            break;
            case 1213: {
                yyval.node = nf.createNode(ENodeType.T_FromTable.getId(), yyv[yysp - 5].node);
                yyval.node.setStartToken(yyv[yysp - 8].token);
                yyval.node.setEndToken(yyv[yysp].token);
            }
            break;
            case 1214: {
                // Rules 1214 to 1217 keep an inner node and the trailing node at yysp as two
                // children. For example, rule 1217 takes yysp - 6 and yysp and starts its span at
                // yysp - 9.
                yyval.node = nf.createNode(ENodeType.T_FromTable.getId(), yyv[yysp - 4].node, yyv[yysp].node);
                yyval.node.setStartToken(yyv[yysp - 5].token);
                yyval.node.setEndToken(yyv[yysp].node);
            }
            break;
            case 1215: {
                yyval.node = nf.createNode(ENodeType.T_FromTable.getId(), yyv[yysp - 4].node, yyv[yysp].node);
                yyval.node.setStartToken(yyv[yysp - 7].token);
                yyval.node.setEndToken(yyv[yysp].node);
            }
            break;
            case 1216: {
                yyval.node = nf.createNode(ENodeType.T_FromTable.getId(), yyv[yysp - 6].node, yyv[yysp].node);
                yyval.node.setStartToken(yyv[yysp - 7].token);
                yyval.node.setEndToken(yyv[yysp].node);
            }
            break;
            case 1217: {
                yyval.node = nf.createNode(ENodeType.T_FromTable.getId(), yyv[yysp - 6].node, yyv[yysp].node);
                yyval.node.setStartToken(yyv[yysp - 9].token);
                yyval.node.setEndToken(yyv[yysp].node);
            }
            break;
            case 1218: {
                // A table sample keeps no children. It records only its span, which is five
                // symbols here and nine in rule 1219.
                yyval.node = nf.createNode(ENodeType.T_TableSample.getId());
                yyval.node.setStartToken(yyv[yysp - 4].token);
                yyval.node.setEndToken(yyv[yysp].token);
            }
            break;
            case 1219: {
                yyval.node = nf.createNode(ENodeType.T_TableSample.getId());
                yyval.node.setStartToken(yyv[yysp - 8].token);
                yyval.node.setEndToken(yyv[yysp].token);
            }
            break;
            case 1220: {
                // An empty alternative gives a null node, so a from-table may carry a null sample.
                yyval.node = null;
            }
            break;
            case 1221: {
                yyval.assignFrame(yyv[yysp]);
            }
            break;
            case 1222: {
                yyval.assignFrame(yyv[yysp]);
            }
            break;
            case 1223: {
                yyval.assignFrame(yyv[yysp]);
            }
            break;
            case 1224: {
                yyval.assignFrame(yyv[yysp]);
            }
            break;
            case 1225: {
                yyval.assignFrame(yyv[yysp]);
            }
            break;
            case 1226: {
                yyval.assignFrame(yyv[yysp]);
            }
            break;
            // No action, so yyval is left as it was on entry.
            case 1227: {
            }
            break;
            case 1228: {
                yyval.assignFrame(yyv[yysp]);
            }
            break;
            case 1229: {
                yyval.assignFrame(yyv[yysp]);
            }
            break;
            case 1230: {
                // Rules 1230 and 1231 build an object name from one token; the two null parts
                // leave only the last part filled.
                yyval.node = nf.createObjectName(null, null, yyv[yysp].token);
                yyval.node.setStartToken(yyv[yysp].token);
                yyval.node.setEndToken(yyv[yysp].token);
            }
            break;
            case 1231: {
                yyval.node = nf.createObjectName(null, null, yyv[yysp].token);
                yyval.node.setStartToken(yyv[yysp].token);
                yyval.node.setEndToken(yyv[yysp].token);
            }
            break;
            case 1232: {
                yyval.node = nf.createObjectName(null, null, yyv[yysp].token);
                // The same single-part name, but the span also covers the preceding token at yysp
                // - 1.
                yyval.node.setStartToken(yyv[yysp - 1].token);
                yyval.node.setEndToken(yyv[yysp].token);
            }
            break;
            case 1233: {
                yyval.assignFrame(yyv[yysp]);
            }
            break;
            case 1234: {
                // parenthesized join: keep the original join type before marking it nested
                if (((TJoinExpr) yyv[yysp - 1].node).getJointype() != EJoinType.nested) {
                    ((TJoinExpr) yyv[yysp - 1].node).original_jontype = ((TJoinExpr) yyv[yysp - 1].node).getJointype();
                }
                ((TJoinExpr) yyv[yysp - 1].node).setJointype(EJoinType.nested);
                // The join node itself is returned with its span widened to the surrounding
                // tokens, with no from-table wrapper.
                yyval.node = yyv[yysp - 1].node;
                yyval.node.setStartToken(yyv[yysp - 2].token);
                yyval.node.setEndToken(yyv[yysp].token);
            }
            break;
            case 1235: {
                // The left operand is at yysp - 3 and the right at yysp. The two tokens between
                // them are not kept and only mark the join type as cross.
                yyval.node = nf.createNode(ENodeType.T_JoinExpr.getId(), yyv[yysp - 3].node, yyv[yysp].node);
                ((TJoinExpr) yyval.node).setJointype(EJoinType.cross);
                yyval.node.setStartToken(yyv[yysp - 3].node);
                yyval.node.setEndToken(yyv[yysp].node);
            }
            break;
            case 1236: {
                // The right table is at yysp - 1 and the condition at yysp, so the span ends with
                // the condition rather than the right table.
                yyval.node = nf.createNode(ENodeType.T_JoinExpr.getId(), yyv[yysp - 3].node, yyv[yysp - 1].node);
                ((TJoinExpr) yyval.node).setJointype(EJoinType.join);
                ((TJoinExpr) yyval.node).setJoinCondition((TDummy) yyv[yysp].node);
                yyval.node.setStartToken(yyv[yysp - 3].node);
                yyval.node.setEndToken(yyv[yysp].node);
            }
            break;
            case 1237: {
                // Rules 1237 to 1244 differ only in join type and in how many keyword tokens sit
                // between the operands. There are two such tokens here, three in rules 1238 to
                // 1241 and four in rules 1242 to 1244, which moves the left operand to yysp - 3,
                // yysp - 4 or yysp - 5.
                yyval.node = nf.createNode(ENodeType.T_JoinExpr.getId(), yyv[yysp - 3].node, yyv[yysp].node);
                ((TJoinExpr) yyval.node).setJointype(EJoinType.natural);
                yyval.node.setStartToken(yyv[yysp - 3].node);
                yyval.node.setEndToken(yyv[yysp].node);
            }
            break;
            case 1238: {
                yyval.node = nf.createNode(ENodeType.T_JoinExpr.getId(), yyv[yysp - 4].node, yyv[yysp].node);
                ((TJoinExpr) yyval.node).setJointype(EJoinType.natural_full);
                yyval.node.setStartToken(yyv[yysp - 4].node);
                yyval.node.setEndToken(yyv[yysp].node);
            }
            break;
            case 1239: {
                yyval.node = nf.createNode(ENodeType.T_JoinExpr.getId(), yyv[yysp - 4].node, yyv[yysp].node);
                ((TJoinExpr) yyval.node).setJointype(EJoinType.natural_left);
                yyval.node.setStartToken(yyv[yysp - 4].node);
                yyval.node.setEndToken(yyv[yysp].node);
            }
            break;
            case 1240: {
                yyval.node = nf.createNode(ENodeType.T_JoinExpr.getId(), yyv[yysp - 4].node, yyv[yysp].node);
                ((TJoinExpr) yyval.node).setJointype(EJoinType.natural_right);
                yyval.node.setStartToken(yyv[yysp - 4].node);
                yyval.node.setEndToken(yyv[yysp].node);
            }
            break;
            case 1241: {
                yyval.node = nf.createNode(ENodeType.T_JoinExpr.getId(), yyv[yysp - 4].node, yyv[yysp].node);
                ((TJoinExpr) yyval.node).setJointype(EJoinType.natural_inner);
                yyval.node.setStartToken(yyv[yysp - 4].node);
                yyval.node.setEndToken(yyv[yysp].node);
            }
            break;
            case 1242: {
                yyval.node = nf.createNode(ENodeType.T_JoinExpr.getId(), yyv[yysp - 5].node, yyv[yysp].node);
                ((TJoinExpr) yyval.node).setJointype(EJoinType.natural_fullouter);
                yyval.node.setStartToken(yyv[yysp - 5].node);
                yyval.node.setEndToken(yyv[yysp].node);
            }
            break;
            case 1243: {
                yyval.node = nf.createNode(ENodeType.T_JoinExpr.getId(), yyv[yysp - 5].node, yyv[yysp].node);
                ((TJoinExpr) yyval.node).setJointype(EJoinType.natural_leftouter);
                yyval.node.setStartToken(yyv[yysp - 5].node);
                yyval.node.setEndToken(yyv[yysp].node);
            }
            break;
            case 1244: {
                yyval.node = nf.createNode(ENodeType.T_JoinExpr.getId(), yyv[yysp - 5].node, yyv[yysp].node);
                ((TJoinExpr) yyval.node).setJointype(EJoinType.natural_rightouter);
                yyval.node.setStartToken(yyv[yysp - 5].node);
                yyval.node.setEndToken(yyv[yysp].node);
            }
            break;
            case 1245: {
                // A five-symbol join with a condition: the left operand is at yysp - 4, the right
                // at yysp - 1 and the condition at yysp. The two tokens between the operands are
                // not kept and only fix the join type as inner.
                yyval.node = nf.createNode(ENodeType.T_JoinExpr.getId(), yyv[yysp - 4].node, yyv[yysp - 1].node);
                ((TJoinExpr) yyval.node).setJointype(EJoinType.inner);
                ((TJoinExpr) yyval.node).setJoinCondition((TDummy) yyv[yysp].node);
                yyval.node.setStartToken(yyv[yysp - 4].node);
                yyval.node.setEndToken(yyv[yysp].node);
            }
            break;
        }
    }
}
