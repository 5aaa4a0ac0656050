/*
 * Runs the semantic action for each grammar rule numbered 1087 through 1218, turning the values of
 * a reduced rule into parse-tree nodes for INSERT, UPDATE, DELETE, MERGE and ALTER TABLE
 * statements and their clauses and lists. Each case reads its right-hand-side values from yyv at
 * fixed offsets below yysp and stores its result in yyval, either as obj or as objList. Most cases
 * also give the result a token span with setStartToken and setEndToken. Lists grow
 * left-recursively: one rule creates a list from its first item, and a sibling rule appends to
 * that same list object and passes it up. tempNode is shared scratch space for inner nodes that
 * get wrapped before being stored.
 */
package evriro.gsqlparser;

import evriro.gsqlparser.nodes.ENodeType;
import evriro.gsqlparser.nodes.TAlterTableOption;
import evriro.gsqlparser.nodes.TAlterTableOptionList;
import evriro.gsqlparser.nodes.TColumnWithSortOrder;
import evriro.gsqlparser.nodes.TDeleteSqlNode;
import evriro.gsqlparser.nodes.TDummy;
import evriro.gsqlparser.nodes.TDummyList;
import evriro.gsqlparser.nodes.TExpression;
import evriro.gsqlparser.nodes.TFromTable;
import evriro.gsqlparser.nodes.TFromTableList;
import evriro.gsqlparser.nodes.TFunctionCall;
import evriro.gsqlparser.nodes.TInsertSqlNode;
import evriro.gsqlparser.nodes.TMergeSqlNode;
import evriro.gsqlparser.nodes.TMergeWhenClause;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TObjectNameList;
import evriro.gsqlparser.nodes.TOutputClause;
import evriro.gsqlparser.nodes.TPTNodeList;
import evriro.gsqlparser.nodes.TResultColumn;
import evriro.gsqlparser.nodes.TResultColumnList;
import evriro.gsqlparser.nodes.TTopClause;
import evriro.gsqlparser.nodes.TUpdateSqlNode;
import evriro.gsqlparser.nodes.TViewAliasItem;
import evriro.gsqlparser.nodes.TViewAliasItemList;
import evriro.gsqlparser.nodes.TWhereClause;

/**
 * Declares no fields and no helpers of its own, so yyv, yysp, yyval, nf, tempNode and lastToken()
 * all come from TCustomParser or its ancestors; a renamed or retyped member there changes the
 * meaning of every case below.
 */
class ReduceActions extends TCustomParser{

    // Semantic actions: builds the parse tree node for the rule just reduced.
    private void reduceRule(int ruleId){

            // yyv[yysp] holds the rightmost symbol of the rule, and yyv[yysp-k] holds the symbol k
            // places to its left. For example, with yysp at 10 and a start token taken from
            // yysp-3, the node's span runs from yyv[7] to yyv[10]. Tokens are read from yyTToken,
            // single nodes from obj and lists from objList. Using the wrong field for a slot
            // returns whatever that field last held, not the symbol's value.
            switch (ruleId){
                // Appends the item at yysp to the TDummyList at yysp-2 in place, then passes that
                // same list object up as the result. Because of this, one list instance collects
                // every item across repeated reductions; replacing it with a copy would drop the
                // earlier items.
                case 1087:
                    ((TDummyList)yyv[yysp-2].objList).addDummyItem((TDummy)yyv[yysp].obj);
                    yyval.objList = yyv[yysp-2].objList;
                    break;
                // Builds a T_Dummy node that only records a span, from the token at yysp-2 to the
                // node at yysp; no child values are attached.
                case 1088:
                    yyval.obj = nf.createNode(ENodeType.T_Dummy.getId());
                    yyval.obj.setStartToken(yyv[yysp-2].yyTToken);
                    yyval.obj.setEndToken(yyv[yysp].obj);
                    break;
                case 1089:
                    yyval.obj = nf.createNode(ENodeType.T_Dummy.getId());
                    yyval.obj.setStartToken(yyv[yysp-2].yyTToken);
                    yyval.obj.setEndToken(yyv[yysp].obj);
                    break;
                // A one-token rule: the same token at yysp is both the start and the end of the
                // span.
                case 1090:
                    yyval.obj = nf.createNode(ENodeType.T_Dummy.getId());
                    yyval.obj.setStartToken(yyv[yysp].yyTToken);
                    yyval.obj.setEndToken(yyv[yysp].yyTToken);
                    break;
                case 1091:
                    yyval.obj = nf.createNode(ENodeType.T_Dummy.getId());
                    yyval.obj.setStartToken(yyv[yysp-3].yyTToken);
                    yyval.obj.setEndToken(yyv[yysp].yyTToken);
                    break;
                // Starts a new TDummyList holding only the item at yysp. Rule 1093 then extends it
                // by appending later items.
                case 1092:
                    yyval.objList = (TDummyList)nf.createNode(ENodeType.T_DummyList.getId(), (TDummy) yyv[yysp].obj);
                    break;
                case 1093:
                    ((TDummyList)yyv[yysp-2].objList).addDummyItem((TDummy)yyv[yysp].obj);
                    yyval.objList = yyv[yysp-2].objList;
                    break;
                // A T_Dummy span made from one token; rules 1095 and 1096 below cover two tokens,
                // from yysp-1 to yysp.
                case 1094:
                    yyval.obj = nf.createNode(ENodeType.T_Dummy.getId());
                    yyval.obj.setStartToken(yyv[yysp].yyTToken);
                    yyval.obj.setEndToken(yyv[yysp].yyTToken);
                    break;
                case 1095:
                    yyval.obj = nf.createNode(ENodeType.T_Dummy.getId());
                    yyval.obj.setStartToken(yyv[yysp-1].yyTToken);
                    yyval.obj.setEndToken(yyv[yysp].yyTToken);
                    break;
                case 1096:
                    yyval.obj = nf.createNode(ENodeType.T_Dummy.getId());
                    yyval.obj.setStartToken(yyv[yysp-1].yyTToken);
                    yyval.obj.setEndToken(yyv[yysp].yyTToken);
                    break;
                // INSERT form without a column list. The INSERT token at yysp-4 also becomes the
                // span start, the target table comes from yysp-2, and the values node comes from
                // yysp-1.
                case 1097:
                    yyval.obj = nf.createNode(ENodeType.T_InsertSqlNode.getId());
                    ((TInsertSqlNode)yyval.obj).setInsertToken(yyv[yysp-4].yyTToken);
                    ((TInsertSqlNode)yyval.obj).setTargetTable((TFromTable)yyv[yysp-2].obj);
                    ((TInsertSqlNode)yyval.obj).setValues((TDummy)yyv[yysp-1].obj);
                    // setEndToken is called first with the values node and then with the symbol at
                    // yysp, so the call for the rightmost symbol runs last. Keep this
                    // left-to-right order if more trailing pieces are added.
                    yyval.obj.setStartToken(yyv[yysp-4].yyTToken);
                    yyval.obj.setEndToken(yyv[yysp-1].obj);
                    yyval.obj.setEndToken(yyv[yysp].obj);
                    break;
                // INSERT form with a column list: compared with rule 1097, every slot moves three
                // places to the left, with the column list at yysp-3. With yysp at 12, the INSERT
                // token is yyv[5], the table is yyv[7], the columns are yyv[9] and the values are
                // yyv[11].
                case 1098:
                    yyval.obj = nf.createNode(ENodeType.T_InsertSqlNode.getId());
                    ((TInsertSqlNode)yyval.obj).setInsertToken(yyv[yysp-7].yyTToken);
                    ((TInsertSqlNode)yyval.obj).setTargetTable((TFromTable)yyv[yysp-5].obj);
                    ((TInsertSqlNode)yyval.obj).setColumnList((TObjectNameList)yyv[yysp-3].objList);
                    ((TInsertSqlNode)yyval.obj).setValues((TDummy)yyv[yysp-1].obj);
                    yyval.obj.setStartToken(yyv[yysp-7].yyTToken);
                    yyval.obj.setEndToken(yyv[yysp-1].obj);
                    yyval.obj.setEndToken(yyv[yysp].obj);
                    break;
                // Wraps a single value at yysp into a T_FromTable; that value is both the start
                // and the end of the span.
                case 1099:
                    yyval.obj = nf.createNode(ENodeType.T_FromTable.getId(), yyv[yysp].obj);
                    yyval.obj.setStartToken(yyv[yysp].obj);
                    yyval.obj.setEndToken(yyv[yysp].obj);
                    break;
                // T_FromTable built from two adjacent values, yysp-1 and yysp, which are passed to
                // createNode in that order; the span covers both.
                case 1100:
                    yyval.obj = nf.createNode(ENodeType.T_FromTable.getId(), yyv[yysp-1].obj, yyv[yysp].obj);
                    yyval.obj.setStartToken(yyv[yysp-1].obj);
                    yyval.obj.setEndToken(yyv[yysp].obj);
                    break;
                // int1 is set to 1 to mark the variant built from a list at yysp that follows a
                // token at yysp-1; rule 1102 sets 2 for a single node. Code that reads this TDummy
                // has to check int1 to know which of the two shapes it holds.
                case 1101: {
                    yyval.obj = nf.createNode(ENodeType.T_Dummy.getId(), yyv[yysp].objList);
                    ((TDummy)yyval.obj).int1 = 1;
                    ((TDummy)yyval.obj).setStartToken(yyv[yysp-1].yyTToken);
                    ((TDummy)yyval.obj).setEndToken(yyv[yysp].objList);
                    break;
                }
                // Variant 2: a single node at yysp, which alone gives the span.
                case 1102: {
                    yyval.obj = nf.createNode(ENodeType.T_Dummy.getId(), yyv[yysp].obj);
                    ((TDummy)yyval.obj).int1 = 2;
                    ((TDummy)yyval.obj).setStartToken(yyv[yysp].obj);
                    ((TDummy)yyval.obj).setEndToken(yyv[yysp].obj);
                    break;
                }
                // Passes up the whole value record from yysp-2, so all of its fields, both obj and
                // objList, reach yyval unchanged. Rule 1104 does the same.
                case 1103:
                    yyval.copyFrom(yyv[yysp-2]);
                    break;
                case 1104:
                    yyval.copyFrom(yyv[yysp-2]);
                    break;
                // Empty action: yyval is not assigned here, so it keeps whatever it held before
                // this call.
                case 1105:
                    break;
                // Starts a node list with the first column and its sort order; rule 1107 appends
                // further columns to this same list.
                case 1106:
                    yyval.obj = nf.createPTNodeList((TColumnWithSortOrder) yyv[yysp].obj);
                    break;
                // Appends the column at yysp to the list at yysp-2 and returns that list object
                // itself. The slot in between is not read.
                case 1107:
                    ((TPTNodeList)yyv[yysp-2].obj).addNode((TColumnWithSortOrder) yyv[yysp].obj);
                    yyval.obj = yyv[yysp-2].obj;
                    break;
                // Column with no explicit sort keyword: only the value at yysp is passed to
                // createNode.
                case 1108:
                    yyval.obj = nf.createNode(ENodeType.T_ColumnWithSortOrder.getId(), yyv[yysp].obj);
                    yyval.obj.setStartToken(yyv[yysp].obj);
                    yyval.obj.setEndToken(yyv[yysp].obj);
                    break;
                // Column followed by a sort keyword: ESortType.asc is fixed by the rule, and the
                // keyword token at yysp ends the span. Rule 1110 is the same but uses desc.
                case 1109:
                    yyval.obj = nf.createNode(ENodeType.T_ColumnWithSortOrder.getId(), yyv[yysp-1].obj, ESortType.asc);
                    yyval.obj.setStartToken(yyv[yysp-1].obj);
                    yyval.obj.setEndToken(yyv[yysp].yyTToken);
                    break;
                case 1110:
                    {
                        yyval.obj = nf.createNode(ENodeType.T_ColumnWithSortOrder.getId(), yyv[yysp-1].obj, ESortType.desc);
                        yyval.obj.setStartToken(yyv[yysp-1].obj);
                        yyval.obj.setEndToken(yyv[yysp].yyTToken);
                        break;
                    }
                // Pass-through rule: the value record of the single symbol at yysp becomes the
                // result as is.
                case 1111:
                    yyval.copyFrom(yyv[yysp]);
                    break;
                // The list at yysp-1 becomes the result itself, and its start and end are widened
                // to the tokens at yysp-2 and yysp. The existing list node is changed instead of
                // being wrapped, unlike rule 1113, which wraps the same shape in a new
                // T_ViewAliasClause.
                case 1112:
                    yyval.obj = yyv[yysp-1].objList;
                    yyval.obj.setStartToken(yyv[yysp-2].yyTToken);
                    yyval.obj.setEndToken(yyv[yysp].yyTToken);
                    break;
                // Wraps the view alias item list in a T_ViewAliasClause whose span includes the
                // tokens on both sides of the list.
                case 1113:
                    yyval.obj = nf.createNode(ENodeType.T_ViewAliasClause.getId(),yyv[yysp-1].objList);
                    yyval.obj.setStartToken(yyv[yysp-2].yyTToken);
                    yyval.obj.setEndToken(yyv[yysp].yyTToken);
                    break;
                // Sets the result to null, so the rule that consumes this symbol receives a null
                // node instead of an empty one.
                case 1114:
                    yyval.obj = null;
                    break;
                // Starts a TViewAliasItemList from the item at yysp; rule 1116 appends further
                // items to the same list.
                case 1115:
                    yyval.objList = (TViewAliasItemList) nf.createNode(ENodeType.T_ViewAliasItemList.getId(),(TViewAliasItem)yyv[yysp].obj);
                    break;
                case 1116:
                    ((TViewAliasItemList) yyv[yysp-2].objList).addViewAliasItem((TViewAliasItem) yyv[yysp].obj);
                    yyval.objList = yyv[yysp-2].objList;
                    break;
                // View alias item built from one bare token: the token becomes an object name
                // whose two leading parts are null, and the second argument to createNode is null.
                case 1117:
                    yyval.obj = nf.createNode(ENodeType.T_ViewAliasItem.getId(),
                            nf.createObjectName(null,null, yyv[yysp].yyTToken),
                            null);
                    yyval.obj.setStartToken(yyv[yysp].yyTToken);
                    yyval.obj.setEndToken(yyv[yysp].yyTToken);
                    break;
                // Rules 1118 through 1123 each pass the value at yysp through unchanged.
                case 1118:
                    yyval.copyFrom(yyv[yysp]);
                    break;
                case 1119:
                    yyval.copyFrom(yyv[yysp]);
                    break;
                case 1120:
                    yyval.copyFrom(yyv[yysp]);
                    break;
                case 1121:
                    yyval.copyFrom(yyv[yysp]);
                    break;
                case 1122:
                    yyval.copyFrom(yyv[yysp]);
                    break;
                case 1123:
                    yyval.copyFrom(yyv[yysp]);
                    break;
                // MERGE statement: createNode receives the values at yysp-5, yysp-3 and yysp-1,
                // and the WHEN clause list at yysp is attached afterwards. The span starts at the
                // token at yysp-7; with yysp at 20 that is yyv[13], and the three parts come from
                // yyv[15], yyv[17] and yyv[19].
                case 1124:
                    yyval.obj = nf.createNode(ENodeType.T_MergeSqlNode.getId(),yyv[yysp-5].obj, yyv[yysp-3].obj, yyv[yysp-1].obj);
                    ((TMergeSqlNode)yyval.obj).setWhenClauses((TPTNodeList)yyv[yysp].obj);
                    yyval.obj.setStartToken(yyv[yysp-7].yyTToken);
                    yyval.obj.setEndToken(yyv[yysp].obj);
                    break;
                // T_FromTable built from an object name alone; rule 1126 adds a second value from
                // yysp next to the name at yysp-1.
                case 1125:
                    yyval.obj = nf.createNode(ENodeType.T_FromTable.getId(), (TObjectName) yyv[yysp].obj);
                    yyval.obj.setStartToken(yyv[yysp].obj);
                    yyval.obj.setEndToken(yyv[yysp].obj);
                    break;
                case 1126:
                    yyval.obj = nf.createNode(ENodeType.T_FromTable.getId(), (TObjectName) yyv[yysp-1].obj, yyv[yysp].obj);
                    yyval.obj.setStartToken(yyv[yysp-1].obj);
                    yyval.obj.setEndToken(yyv[yysp].obj);
                    break;
                case 1127:
                    yyval.copyFrom(yyv[yysp]);
                    break;
                // Object name made from the single token at yysp, with both leading name parts
                // null.
                case 1128:
                    yyval.obj = nf.createObjectName(null,null,yyv[yysp].yyTToken);
                    break;
                // Rules 1129 and 1130 both start a node list from a single TMergeWhenClause.
                case 1129:
                    yyval.obj = nf.createPTNodeList((TMergeWhenClause) yyv[yysp].obj);
                    break;
                case 1130:
                    yyval.obj = nf.createPTNodeList((TMergeWhenClause) yyv[yysp].obj);
                    break;
                // Appends the WHEN clause at yysp to the list directly below it at yysp-1; no
                // separator slot lies between them. The same list object is passed up, and rule
                // 1132 does the same.
                case 1131:
                    ((TPTNodeList)yyv[yysp-1].obj).addNode((TMergeWhenClause) yyv[yysp].obj);
                    yyval.obj = yyv[yysp-1].obj;
                    break;
                case 1132:
                    ((TPTNodeList)yyv[yysp-1].obj).addNode((TMergeWhenClause) yyv[yysp].obj);
                    yyval.obj = yyv[yysp-1].obj;
                    break;
                // WHEN clause of type 1: the first createNode argument is null, the action from
                // yysp is the second, and the span starts three symbols to the left. Rule 1134
                // sets type 2 and starts four symbols to the left; the type is the only field that
                // tells the two forms apart.
                case 1133:
                    yyval.obj = nf.createNode(ENodeType.T_MergeWhenClause.getId(),null,yyv[yysp].obj);
                    ((TMergeWhenClause)yyval.obj).setType(1);
                    yyval.obj.setStartToken(yyv[yysp-3].yyTToken);
                    yyval.obj.setEndToken(yyv[yysp].obj);
                    break;
                case 1134:
                    yyval.obj = nf.createNode(ENodeType.T_MergeWhenClause.getId(),null,yyv[yysp].obj);
                    ((TMergeWhenClause)yyval.obj).setType(2);
                    yyval.obj.setStartToken(yyv[yysp-4].yyTToken);
                    yyval.obj.setEndToken(yyv[yysp].obj);
                    break;
                case 1135:
                    yyval.copyFrom(yyv[yysp]);
                    break;
                case 1136:
                    yyval.copyFrom(yyv[yysp]);
                    break;
                case 1137:
                    yyval.copyFrom(yyv[yysp]);
                    break;
                // MERGE update clause: only the assignment list at yysp is passed, with the two
                // remaining arguments null, and the span runs from the token at yysp-2 to the end
                // of the list.
                case 1138:
                    yyval.obj = nf.createNode(ENodeType.T_MergeUpdateClause.getId(),yyv[yysp].objList,
                            null,
                            null);
                    yyval.obj.setStartToken(yyv[yysp-2].yyTToken);
                    yyval.obj.setEndToken(yyv[yysp].objList);
                    break;
                // MERGE insert clause with a column list at yysp-5 and a values list at yysp-1.
                // The span runs from the token at yysp-7 to the token at yysp.
                case 1139:
                    yyval.obj = nf.createNode(ENodeType.T_MergeInsertClause.getId(),yyv[yysp-5].objList,yyv[yysp-1].objList,null);
                    yyval.obj.setStartToken(yyv[yysp-7].yyTToken);
                    yyval.obj.setEndToken(yyv[yysp].yyTToken);
                    break;
                // MERGE insert clause without a column list: null goes in the column slot, and the
                // values list from yysp-1 is still the second argument.
                case 1140:
                    yyval.obj = nf.createNode(ENodeType.T_MergeInsertClause.getId(),null,yyv[yysp-1].objList,null);
                    yyval.obj.setStartToken(yyv[yysp-4].yyTToken);
                    yyval.obj.setEndToken(yyv[yysp].yyTToken);
                    break;
                // UPDATE statement over eight symbols, yysp-7 through yysp. Each optional piece,
                // such as the top clause, the source table list or the where clause, is passed
                // through the cast as it is, so it is null when its own rule produced null.
                case 1141:
                    yyval.obj = nf.createNode(ENodeType.T_UpdateSqlNode.getId());
                    ((TUpdateSqlNode)yyval.obj).setUpdateToken(yyv[yysp-7].yyTToken);
                    ((TUpdateSqlNode)yyval.obj).setTopClause((TTopClause)yyv[yysp-6].obj);
                    ((TUpdateSqlNode)yyval.obj).setTargetTable((TFromTable)yyv[yysp-5].obj);
                    ((TUpdateSqlNode) yyval.obj).setResultColumnList((TResultColumnList)yyv[yysp-3].objList);
                    ((TUpdateSqlNode)yyval.obj).setSourceTableList((TFromTableList)yyv[yysp-2].obj);
                    ((TUpdateSqlNode)yyval.obj).setWhereCondition((TWhereClause) yyv[yysp-1].obj);
                    yyval.obj.setStartToken(yyv[yysp-7].yyTToken);
                    // The end token is set from the assignment list, then from each later optional
                    // piece, with the symbol at yysp last, going left to right across the
                    // statement.
                    yyval.obj.setEndToken(yyv[yysp-3].objList);
                    yyval.obj.setEndToken(yyv[yysp-2].obj);
                    yyval.obj.setEndToken(yyv[yysp-1].obj);
                    yyval.obj.setEndToken(yyv[yysp].obj);
                    break;
                // Appends the assignment column at yysp to the list at yysp-2 and returns that
                // same list; rule 1143 creates the list from its first column.
                case 1142:
                    ((TResultColumnList)yyv[yysp-2].objList).addResultColumn((TResultColumn) yyv[yysp].obj);
                    yyval.objList = yyv[yysp-2].objList;
                    break;
                case 1143:
                    yyval.objList = (TResultColumnList) nf.createNode(ENodeType.T_ResultColumnList.getId(),(TResultColumn) yyv[yysp].obj);
                    break;
                // Builds an assignment expression: the name at yysp-2 is wrapped as a simple
                // expression on the left, the operator token at yysp-1 is stored, and the
                // expression at yysp goes on the right. The expression is then wrapped in a result
                // column, and both nodes get the same span.
                case 1144:
                    tempNode = nf.createNode(ENodeType.T_Expression.getId(),EExpressionType.assignment_t,yyv[yysp-1].yyTToken,
                            nf.createSimpleExpression((TObjectName) yyv[yysp-2].obj),
                            (TExpression)yyv[yysp].obj);
                    tempNode.setStartToken(yyv[yysp-2].obj);
                    tempNode.setEndToken(yyv[yysp].obj);
                    yyval.obj = nf.createNode(ENodeType.T_ResultColumn.getId(),tempNode);
                    yyval.obj.setStartToken(yyv[yysp-2].obj);
                    yyval.obj.setEndToken(yyv[yysp].obj);
                    break;
                // Same assignment as rule 1144, except that the left side is a bare token at
                // yysp-2, turned into an object name with null leading parts, so the span starts
                // at that token.
                case 1145:
                    tempNode = nf.createNode(ENodeType.T_Expression.getId(),EExpressionType.assignment_t,yyv[yysp-1].yyTToken,
                            nf.createSimpleExpression(nf.createObjectName(null, null, yyv[yysp-2].yyTToken)),
                            (TExpression)yyv[yysp].obj);
                    tempNode.setStartToken(yyv[yysp-2].yyTToken);
                    tempNode.setEndToken(yyv[yysp].obj);
                    yyval.obj = nf.createNode(ENodeType.T_ResultColumn.getId(),tempNode);
                    yyval.obj.setStartToken(yyv[yysp-2].yyTToken);
                    yyval.obj.setEndToken(yyv[yysp].obj);
                    break;
                case 1146:
                    tempNode = nf.createNode(ENodeType.T_Expression.getId(),EExpressionType.assignment_t,yyv[yysp-1].yyTToken,
                            nf.createSimpleExpression((TObjectName) yyv[yysp-2].obj),
                            (TExpression)yyv[yysp].obj);
                    tempNode.setStartToken(yyv[yysp-2].obj);
                    tempNode.setEndToken(yyv[yysp].obj);
                    yyval.obj = nf.createNode(ENodeType.T_ResultColumn.getId(),tempNode);
                    yyval.obj.setStartToken(yyv[yysp-2].obj);
                    yyval.obj.setEndToken(yyv[yysp].obj);
                    break;
                // A function call at yysp is wrapped in a function_t expression and then in a
                // result column, and both share the call's span. This lets a bare call sit in the
                // same list as the assignments.
                case 1147:
                    tempNode = nf.createExpression(EExpressionType.function_t);
                    ((TExpression)tempNode).setFunctionCall((TFunctionCall) yyv[yysp].obj);
                    tempNode.setStartToken(yyv[yysp].obj);
                    tempNode.setEndToken(yyv[yysp].obj);
                    yyval.obj = nf.createNode(ENodeType.T_ResultColumn.getId(),tempNode);
                    yyval.obj.setStartToken(yyv[yysp].obj);
                    yyval.obj.setEndToken(yyv[yysp].obj);
                    break;
                case 1148:
                    yyval.copyFrom(yyv[yysp]);
                    break;
                // Sets the result to null, for a construct that contributes no node.
                case 1149:
                    yyval.obj = null;
                    break;
                // OUTPUT clause with only a column list: the second createNode argument is null,
                // and the span runs from the token at yysp-1 to the end of the list.
                case 1150:
                    yyval.obj = nf.createNode(ENodeType.T_OutputClause.getId(), yyv[yysp].objList,null);
                    yyval.obj.setStartToken(yyv[yysp-1].yyTToken);
                    yyval.obj.setEndToken(yyv[yysp].objList);
                    break;
                // OUTPUT clause with a column list at yysp-2 and a target at yysp, which also ends
                // the span.
                case 1151:
                    yyval.obj = nf.createNode(ENodeType.T_OutputClause.getId(), yyv[yysp-2].objList,yyv[yysp].obj);
                    yyval.obj.setStartToken(yyv[yysp-3].yyTToken);
                    yyval.obj.setEndToken(yyv[yysp].obj);
                    break;
                // OUTPUT clause with a target and a parenthesised-style list of into-columns at
                // yysp-1. The span ends at the token at yysp, after that list.
                case 1152:
                    yyval.obj = nf.createNode(ENodeType.T_OutputClause.getId(), yyv[yysp-5].objList,yyv[yysp-3].obj);
                    ((TOutputClause)yyval.obj).setIntoColumnList((TObjectNameList)yyv[yysp-1].objList);
                    yyval.obj.setStartToken(yyv[yysp-6].yyTToken);
                    yyval.obj.setEndToken(yyv[yysp].yyTToken);
                    break;
                // OUTPUT clause with a target followed by a second result column list at yysp,
                // stored with setSelectItemList2.
                case 1153:
                    yyval.obj = nf.createNode(ENodeType.T_OutputClause.getId(), yyv[yysp-4].objList,yyv[yysp-2].obj);
                    ((TOutputClause)yyval.obj).setSelectItemList2((TResultColumnList)yyv[yysp].objList);
                    yyval.obj.setStartToken(yyv[yysp-5].yyTToken);
                    yyval.obj.setEndToken(yyv[yysp].objList);
                    break;
                // OUTPUT clause with both an into-column list at yysp-3 and a second result column
                // list at yysp. Its slots sit further left than in rule 1152, with the first list
                // at yysp-7 and the start token at yysp-8.
                case 1154:
                    yyval.obj = nf.createNode(ENodeType.T_OutputClause.getId(), yyv[yysp-7].objList,yyv[yysp-5].obj);
                    ((TOutputClause)yyval.obj).setIntoColumnList((TObjectNameList)yyv[yysp-3].objList);
                    ((TOutputClause)yyval.obj).setSelectItemList2((TResultColumnList)yyv[yysp].objList);
                    yyval.obj.setStartToken(yyv[yysp-8].yyTToken);
                    yyval.obj.setEndToken(yyv[yysp].objList);
                    break;
                // Starts a result column list from one column; rule 1156 appends to it in place.
                case 1155:
                    yyval.objList = (TResultColumnList) nf.createNode(ENodeType.T_ResultColumnList.getId(), (TResultColumn)yyv[yysp].obj);
                    break;
                case 1156:
                    ((TResultColumnList)yyv[yysp-2].objList).addResultColumn((TResultColumn) yyv[yysp].obj);
                    yyval.objList = yyv[yysp-2].objList;
                    break;
                // Result column from a single value at yysp; rule 1158 adds a second value from
                // yysp next to the one at yysp-1.
                case 1157:
                    yyval.obj = nf.createNode(ENodeType.T_ResultColumn.getId(),yyv[yysp].obj);
                    yyval.obj.setStartToken(yyv[yysp].obj);
                    yyval.obj.setEndToken(yyv[yysp].obj);
                    break;
                case 1158:
                    yyval.obj = nf.createNode(ENodeType.T_ResultColumn.getId(),
                            yyv[yysp-1].obj,
                            yyv[yysp].obj);
                    yyval.obj.setStartToken(yyv[yysp-1].obj);
                    yyval.obj.setEndToken(yyv[yysp].obj);
                    break;
                case 1159:
                    yyval.copyFrom(yyv[yysp]);
                    break;
                // Empty action: yyval is left as it was.
                case 1160:
                    break;
                // DELETE statement with the FROM keyword flag set to true. The DELETE token at
                // yysp-5 starts the span, the target table comes from yysp-2, and the where clause
                // comes from yysp-1.
                case 1161:
                    yyval.obj = nf.createNode(ENodeType.T_DeleteSqlNode.getId());
                    ((TDeleteSqlNode)yyval.obj).setFromKeyword(true);
                    ((TDeleteSqlNode)yyval.obj).setDeleteToken(yyv[yysp-5].yyTToken);
                    ((TDeleteSqlNode)yyval.obj).setTargetTable((TFromTable)yyv[yysp-2].obj);
                    ((TDeleteSqlNode)yyval.obj).setWhereCondition((TWhereClause) yyv[yysp-1].obj);
                    // The end token is set from the target, then the where clause, then the value
                    // at yysp, in left-to-right order.
                    yyval.obj.setStartToken(yyv[yysp-5].yyTToken);
                    yyval.obj.setEndToken(yyv[yysp-2].obj);
                    yyval.obj.setEndToken(yyv[yysp-1].obj);
                    yyval.obj.setEndToken(yyv[yysp].obj);
                    break;
                // Returning clause with two lists, at yysp-2 and yysp; rule 1163 reads the first
                // list from yysp-4 because two more symbols come before the last list.
                case 1162:
                    yyval.obj = nf.createNode(ENodeType.T_ReturningClause.getId(),yyv[yysp-2].objList,yyv[yysp].objList);
                    yyval.obj.setStartToken(yyv[yysp-3].yyTToken);
                    yyval.obj.setEndToken(yyv[yysp].objList);
                    break;
                case 1163:
                    yyval.obj = nf.createNode(ENodeType.T_ReturningClause.getId(),yyv[yysp-4].objList,yyv[yysp].objList);
                    yyval.obj.setStartToken(yyv[yysp-5].yyTToken);
                    yyval.obj.setEndToken(yyv[yysp].objList);
                    break;
                // The returning clause is absent: the result is null.
                case 1164:
                    yyval.obj = null;
                    break;
                // ALTER TABLE with exactly one option: the option at yysp is wrapped in a new
                // one-element T_AlterTableOptionList held in tempNode, then passed with the table
                // at yysp-1. Rules 1166, 1170 and 1171 repeat this shape.
                case 1165:
                    tempNode = (TAlterTableOptionList) nf.createNode(ENodeType.T_AlterTableOptionList.getId(),
                            (TAlterTableOption) yyv[yysp].obj
                    );
                    yyval.obj = nf.createNode(ENodeType.T_AlterTableSqlNode.getId(),yyv[yysp-1].obj,tempNode);
                    yyval.obj.setStartToken(yyv[yysp-3].yyTToken);
                    yyval.obj.setEndToken(yyv[yysp].obj);
                    break;
                case 1166:
                {
                    tempNode = (TAlterTableOptionList) nf.createNode(ENodeType.T_AlterTableOptionList.getId(),
                            (TAlterTableOption) yyv[yysp].obj
                    );
                    yyval.obj = nf.createNode(ENodeType.T_AlterTableSqlNode.getId(), yyv[yysp - 1].obj, tempNode);
                    yyval.obj.setStartToken(yyv[yysp - 3].yyTToken);
                    yyval.obj.setEndToken(yyv[yysp].obj);
                    break;
                }
                // ALTER TABLE form with no option list: null is passed for the options, and only
                // the table at yysp-1 and the span are kept.
                case 1167:
                    yyval.obj = nf.createNode(ENodeType.T_AlterTableSqlNode.getId(), yyv[yysp-1].obj, null);
                    yyval.obj.setStartToken(yyv[yysp-3].yyTToken);
                    yyval.obj.setEndToken(yyv[yysp].obj);
                    break;
                // Table read from yysp-3 instead of yysp-1, because the start token sits two slots
                // further left, at yysp-5.
                case 1168:
                    yyval.obj = nf.createNode(ENodeType.T_AlterTableSqlNode.getId(), yyv[yysp-3].obj, null);
                    yyval.obj.setStartToken(yyv[yysp-5].yyTToken);
                    yyval.obj.setEndToken(yyv[yysp].obj);
                    break;
                case 1169:
                    yyval.obj = nf.createNode(ENodeType.T_AlterTableSqlNode.getId(), yyv[yysp-1].obj, null);
                    yyval.obj.setStartToken(yyv[yysp-3].yyTToken);
                    yyval.obj.setEndToken(yyv[yysp].obj);
                    break;
                case 1170:
                    tempNode = (TAlterTableOptionList) nf.createNode(ENodeType.T_AlterTableOptionList.getId(),
                            (TAlterTableOption) yyv[yysp].obj
                    );
                    yyval.obj = nf.createNode(ENodeType.T_AlterTableSqlNode.getId(),yyv[yysp-1].obj,tempNode);
                    yyval.obj.setStartToken(yyv[yysp-3].yyTToken);
                    yyval.obj.setEndToken(yyv[yysp].obj);
                    break;
                case 1171:
                    tempNode = (TAlterTableOptionList) nf.createNode(ENodeType.T_AlterTableOptionList.getId(),
                            (TAlterTableOption) yyv[yysp].obj
                    );
                    yyval.obj = nf.createNode(ENodeType.T_AlterTableSqlNode.getId(),yyv[yysp-1].obj,tempNode);
                    yyval.obj.setStartToken(yyv[yysp-3].yyTToken);
                    yyval.obj.setEndToken(yyv[yysp].obj);
                    break;
                case 1172:
                    yyval.obj = nf.createNode(ENodeType.T_AlterTableSqlNode.getId(),yyv[yysp-1].obj,null);
                    yyval.obj.setStartToken(yyv[yysp-3].yyTToken);
                    yyval.obj.setEndToken(yyv[yysp].obj);
                    break;
                // The span ends at the token at yysp-4, so the last four symbols of the rule fall
                // outside the node's span.
                case 1173:
                    yyval.obj = nf.createNode(ENodeType.T_AlterTableSqlNode.getId(),yyv[yysp-5].obj,null);
                    yyval.obj.setStartToken(yyv[yysp-7].yyTToken);
                    yyval.obj.setEndToken(yyv[yysp-4].yyTToken);
                    break;
                // The span ends one slot before the top of the stack, at yysp-1; rule 1175 is the
                // same.
                case 1174:
                    yyval.obj = nf.createNode(ENodeType.T_AlterTableSqlNode.getId(),yyv[yysp-2].obj,null);
                    yyval.obj.setStartToken(yyv[yysp-4].yyTToken);
                    yyval.obj.setEndToken(yyv[yysp-1].yyTToken);
                    break;
                case 1175:
                    yyval.obj = nf.createNode(ENodeType.T_AlterTableSqlNode.getId(),yyv[yysp-2].obj,null);
                    yyval.obj.setStartToken(yyv[yysp-4].yyTToken);
                    yyval.obj.setEndToken(yyv[yysp-1].yyTToken);
                    break;
                case 1176:
                    yyval.obj = nf.createNode(ENodeType.T_AlterTableSqlNode.getId(),yyv[yysp-4].obj,null);
                    yyval.obj.setStartToken(yyv[yysp-6].yyTToken);
                    yyval.obj.setEndToken(yyv[yysp].yyTToken);
                    break;
                // The end token comes from lastToken() rather than from a stack slot; rule 1178 is
                // the same.
                case 1177:
                    yyval.obj = nf.createNode(ENodeType.T_AlterTableSqlNode.getId(), yyv[yysp - 2].obj, null);
                    yyval.obj.setStartToken(yyv[yysp - 4].yyTToken);
                    yyval.obj.setEndToken(lastToken());
                    break;
                case 1178:
                    yyval.obj = nf.createNode(ENodeType.T_AlterTableSqlNode.getId(), yyv[yysp - 2].obj, null);
                    yyval.obj.setStartToken(yyv[yysp - 4].yyTToken);
                    yyval.obj.setEndToken(lastToken());
                    break;
                // From rule 1179 through 1191, each form passes only the table and null options.
                // Only the slots for the table and the span start change, together with whether
                // the end is a node or a token.
                case 1179:
                    yyval.obj = nf.createNode(ENodeType.T_AlterTableSqlNode.getId(),yyv[yysp-1].obj,null);
                    yyval.obj.setStartToken(yyv[yysp-3].yyTToken);
                    yyval.obj.setEndToken(yyv[yysp].obj);
                    break;
                case 1180:
                    yyval.obj = nf.createNode(ENodeType.T_AlterTableSqlNode.getId(),yyv[yysp-3].obj,null);
                    yyval.obj.setStartToken(yyv[yysp-5].yyTToken);
                    yyval.obj.setEndToken(yyv[yysp].yyTToken);
                    break;
                case 1181:
                    yyval.obj = nf.createNode(ENodeType.T_AlterTableSqlNode.getId(),yyv[yysp-3].obj,null);
                    yyval.obj.setStartToken(yyv[yysp-5].yyTToken);
                    yyval.obj.setEndToken(yyv[yysp].yyTToken);
                    break;
                case 1182:
                    yyval.obj = nf.createNode(ENodeType.T_AlterTableSqlNode.getId(),yyv[yysp-4].obj,null);
                    yyval.obj.setStartToken(yyv[yysp-6].yyTToken);
                    yyval.obj.setEndToken(yyv[yysp].yyTToken);
                    break;
                case 1183:
                    yyval.obj = nf.createNode(ENodeType.T_AlterTableSqlNode.getId(),yyv[yysp-1].obj,null);
                    yyval.obj.setStartToken(yyv[yysp-3].yyTToken);
                    yyval.obj.setEndToken(yyv[yysp].obj);
                    break;
                case 1184:
                    yyval.obj = nf.createNode(ENodeType.T_AlterTableSqlNode.getId(),yyv[yysp-1].obj,null);
                    yyval.obj.setStartToken(yyv[yysp-3].yyTToken);
                    yyval.obj.setEndToken(yyv[yysp].obj);
                    break;
                case 1185:
                    yyval.obj = nf.createNode(ENodeType.T_AlterTableSqlNode.getId(),yyv[yysp-2].obj,null);
                    yyval.obj.setStartToken(yyv[yysp-4].yyTToken);
                    yyval.obj.setEndToken(yyv[yysp].yyTToken);
                    break;
                case 1186:
                    yyval.obj = nf.createNode(ENodeType.T_AlterTableSqlNode.getId(),yyv[yysp-1].obj,null);
                    yyval.obj.setStartToken(yyv[yysp-3].yyTToken);
                    yyval.obj.setEndToken(yyv[yysp].obj);
                    break;
                case 1187:
                    yyval.obj = nf.createNode(ENodeType.T_AlterTableSqlNode.getId(),yyv[yysp-1].obj,null);
                    yyval.obj.setStartToken(yyv[yysp-3].yyTToken);
                    yyval.obj.setEndToken(yyv[yysp].obj);
                    break;
                case 1188:
                    yyval.obj = nf.createNode(ENodeType.T_AlterTableSqlNode.getId(),yyv[yysp-1].obj,null);
                    yyval.obj.setStartToken(yyv[yysp-3].yyTToken);
                    yyval.obj.setEndToken(yyv[yysp].obj);
                    break;
                case 1189:
                    yyval.obj = nf.createNode(ENodeType.T_AlterTableSqlNode.getId(),yyv[yysp-1].obj,null);
                    yyval.obj.setStartToken(yyv[yysp-3].yyTToken);
                    yyval.obj.setEndToken(yyv[yysp].obj);
                    break;
                case 1190:
                    yyval.obj = nf.createNode(ENodeType.T_AlterTableSqlNode.getId(),yyv[yysp-1].obj,null);
                    yyval.obj.setStartToken(yyv[yysp-3].yyTToken);
                    yyval.obj.setEndToken(yyv[yysp].obj);
                    break;
                case 1191:
                    yyval.obj = nf.createNode(ENodeType.T_AlterTableSqlNode.getId(),yyv[yysp-1].obj,null);
                    yyval.obj.setStartToken(yyv[yysp-3].yyTToken);
                    yyval.obj.setEndToken(yyv[yysp].obj);
                    break;
                // Rules 1192 through 1217 build T_Dummy nodes that record only a span and carry no
                // child values, so these constructs leave nothing but their token range in the
                // tree.
                case 1192:
                    yyval.obj = nf.createNode(ENodeType.T_Dummy.getId());
                    yyval.obj.setStartToken(yyv[yysp-3].yyTToken);
                    yyval.obj.setEndToken(yyv[yysp].obj);
                    break;
                case 1193:
                    yyval.obj = nf.createNode(ENodeType.T_Dummy.getId());
                    yyval.obj.setStartToken(yyv[yysp-3].yyTToken);
                    yyval.obj.setEndToken(yyv[yysp].obj);
                    break;
                case 1194:
                    yyval.obj = nf.createNode(ENodeType.T_Dummy.getId());
                    yyval.obj.setStartToken(yyv[yysp-3].yyTToken);
                    yyval.obj.setEndToken(yyv[yysp].obj);
                    break;
                case 1195:
                    yyval.obj = nf.createNode(ENodeType.T_Dummy.getId());
                    yyval.obj.setStartToken(yyv[yysp-2].yyTToken);
                    yyval.obj.setEndToken(yyv[yysp].yyTToken);
                    break;
                case 1196:
                    yyval.obj = nf.createNode(ENodeType.T_Dummy.getId());
                    yyval.obj.setStartToken(yyv[yysp-6].yyTToken);
                    yyval.obj.setEndToken(yyv[yysp].obj);
                    break;
                case 1197:
                    yyval.obj = nf.createNode(ENodeType.T_Dummy.getId());
                    yyval.obj.setStartToken(yyv[yysp-5].yyTToken);
                    yyval.obj.setEndToken(yyv[yysp].yyTToken);
                    break;
                case 1198:
                    yyval.obj = nf.createNode(ENodeType.T_Dummy.getId());
                    yyval.obj.setStartToken(yyv[yysp-6].yyTToken);
                    yyval.obj.setEndToken(yyv[yysp].obj);
                    break;
                case 1199:
                    yyval.obj = nf.createNode(ENodeType.T_Dummy.getId());
                    yyval.obj.setStartToken(yyv[yysp-5].yyTToken);
                    yyval.obj.setEndToken(yyv[yysp].yyTToken);
                    break;
                case 1200:
                    yyval.obj = nf.createNode(ENodeType.T_Dummy.getId());
                    yyval.obj.setStartToken(yyv[yysp-2].yyTToken);
                    yyval.obj.setEndToken(yyv[yysp].yyTToken);
                    break;
                case 1201:
                    yyval.obj = nf.createNode(ENodeType.T_Dummy.getId());
                    yyval.obj.setStartToken(yyv[yysp-4].yyTToken);
                    yyval.obj.setEndToken(yyv[yysp].yyTToken);
                    break;
                case 1202:
                    yyval.obj = nf.createNode(ENodeType.T_Dummy.getId());
                    yyval.obj.setStartToken(yyv[yysp-1].yyTToken);
                    yyval.obj.setEndToken(yyv[yysp].yyTToken);
                    break;
                // The end is taken from yysp-1, so the final symbol is not part of the span.
                case 1203:
                    yyval.obj = nf.createNode(ENodeType.T_Dummy.getId());
                    yyval.obj.setStartToken(yyv[yysp-3].yyTToken);
                    yyval.obj.setEndToken(yyv[yysp-1].yyTToken);
                    break;
                case 1204:
                    yyval.obj = nf.createNode(ENodeType.T_Dummy.getId());
                    yyval.obj.setStartToken(yyv[yysp-4].yyTToken);
                    yyval.obj.setEndToken(yyv[yysp].yyTToken);
                    break;
                case 1205:
                    yyval.obj = nf.createNode(ENodeType.T_Dummy.getId());
                    yyval.obj.setStartToken(yyv[yysp-3].yyTToken);
                    yyval.obj.setEndToken(yyv[yysp].yyTToken);
                    break;
                case 1206:
                    yyval.obj = nf.createNode(ENodeType.T_Dummy.getId());
                    yyval.obj.setStartToken(yyv[yysp-2].yyTToken);
                    yyval.obj.setEndToken(yyv[yysp].yyTToken);
                    break;
                case 1207:
                    yyval.obj = nf.createNode(ENodeType.T_Dummy.getId());
                    yyval.obj.setStartToken(yyv[yysp-4].yyTToken);
                    yyval.obj.setEndToken(yyv[yysp].yyTToken);
                    break;
                case 1208:
                    yyval.copyFrom(yyv[yysp]);
                    break;
                case 1209:
                    yyval.copyFrom(yyv[yysp]);
                    break;
                // Start token at yysp-1, end token from lastToken() instead of from yysp; rule
                // 1214 does the same with the start at yysp-2.
                case 1210:
                    yyval.obj = nf.createNode(ENodeType.T_Dummy.getId());
                    yyval.obj.setStartToken(yyv[yysp-1].yyTToken);
                    yyval.obj.setEndToken(lastToken());
                    break;
                // The span stops at yysp-2, so the last two symbols lie outside it.
                case 1211:
                    yyval.obj = nf.createNode(ENodeType.T_Dummy.getId());
                    yyval.obj.setStartToken(yyv[yysp-4].yyTToken);
                    yyval.obj.setEndToken(yyv[yysp-2].yyTToken);
                    break;
                case 1212:
                    yyval.obj = nf.createNode(ENodeType.T_Dummy.getId());
                    yyval.obj.setStartToken(yyv[yysp-2].yyTToken);
                    yyval.obj.setEndToken(yyv[yysp].yyTToken);
                    break;
                case 1213:
                    yyval.obj = nf.createNode(ENodeType.T_Dummy.getId());
                    yyval.obj.setStartToken(yyv[yysp-2].yyTToken);
                    yyval.obj.setEndToken(yyv[yysp].yyTToken);
                    break;
                case 1214:
                    yyval.obj = nf.createNode(ENodeType.T_Dummy.getId());
                    yyval.obj.setStartToken(yyv[yysp-2].yyTToken);
                    yyval.obj.setEndToken(lastToken());
                    break;
                case 1215:
                    yyval.obj = nf.createNode(ENodeType.T_Dummy.getId());
                    yyval.obj.setStartToken(yyv[yysp-2].yyTToken);
                    yyval.obj.setEndToken(yyv[yysp].yyTToken);
                    break;
                case 1216:
                    yyval.obj = nf.createNode(ENodeType.T_Dummy.getId());
                    yyval.obj.setStartToken(yyv[yysp-1].yyTToken);
                    yyval.obj.setEndToken(yyv[yysp].yyTToken);
                    break;
                case 1217:
                    yyval.obj = nf.createNode(ENodeType.T_Dummy.getId());
                    yyval.obj.setStartToken(yyv[yysp-2].yyTToken);
                    yyval.obj.setEndToken(yyv[yysp].obj);
                    break;
                // MODIFY COLUMN alter-table option: the option type is fixed to ModifyColumn, the
                // column list comes from yysp-1, and the span runs from the token at yysp-3 to the
                // token at yysp.
                case 1218:{
                    yyval.obj = nf.createNode(ENodeType.T_AlterTableOption.getId(), EAlterTableOptionType.ModifyColumn,yyv[yysp-1].objList);
                    yyval.obj.setStartToken(yyv[yysp-3].yyTToken);
                    yyval.obj.setEndToken(yyv[yysp].yyTToken);
                    break;
                }
                // Any rule id without a case here does nothing, and yyval is left as it was.
                default:
                    break;
            }
        }

}
