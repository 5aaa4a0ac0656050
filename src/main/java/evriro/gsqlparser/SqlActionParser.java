/*
 * Carries out the reduce actions for one block of grammar rules, turning the values already on the
 * parser stack into parse tree nodes, lists or tokens. For a rule, frames[top] holds the value of
 * the rightmost right-hand symbol and frames[top-k] holds the value k symbols to its left. Each
 * case reads the slots it needs and writes its result into actionRunner as node, nodeList or
 * sourceToken, or copies a whole frame. Nodes come from the factory nf and get their source span
 * from setStartToken and setEndToken. List rules either create a one-item list or append to the
 * list carried in an earlier frame and pass that same object on, so a list grows in place across
 * successive reductions.
 */
package evriro.gsqlparser;

import evriro.gsqlparser.nodes.ENodeType;
import evriro.gsqlparser.nodes.TAlterTableOption;
import evriro.gsqlparser.nodes.TAlterTableOptionList;
import evriro.gsqlparser.nodes.TColumnDefinition;
import evriro.gsqlparser.nodes.TColumnDefinitionList;
import evriro.gsqlparser.nodes.TConstraint;
import evriro.gsqlparser.nodes.TConstraintList;
import evriro.gsqlparser.nodes.TCreateIndexSqlNode;
import evriro.gsqlparser.nodes.TCreateTableSqlNode;
import evriro.gsqlparser.nodes.TDeleteSqlNode;
import evriro.gsqlparser.nodes.TDummy;
import evriro.gsqlparser.nodes.TDummyList;
import evriro.gsqlparser.nodes.TExpression;
import evriro.gsqlparser.nodes.TFromTable;
import evriro.gsqlparser.nodes.TFromTableList;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TObjectNameList;
import evriro.gsqlparser.nodes.TOrderByItem;
import evriro.gsqlparser.nodes.TOrderByItemList;
import evriro.gsqlparser.nodes.TOutputClause;
import evriro.gsqlparser.nodes.TPTNodeList;
import evriro.gsqlparser.nodes.TResultColumn;
import evriro.gsqlparser.nodes.TResultColumnList;
import evriro.gsqlparser.nodes.TReturningClause;
import evriro.gsqlparser.nodes.TSelectSqlNode;
import evriro.gsqlparser.nodes.TTableElement;
import evriro.gsqlparser.nodes.TTableElementList;
import evriro.gsqlparser.nodes.TTopClause;
import evriro.gsqlparser.nodes.TWhereClause;

/**
 * Holds the reduce actions for one block of rules; frames, top, nf, tmp and actionRunner are not
 * declared in this class, so they come from TCustomParser or its ancestors.
 */
class SqlActionParser extends TCustomParser {

    // Semantic actions for grammar rules 942 to 1066: builds the parse tree value of each reduced rule.
    private void reduceRule4(int rule){
        // Dispatch on the rule number; a number outside 942 to 1066 matches no case and leaves
        // actionRunner untouched. The largest offset k read in a case, plus one, is the least
        // length of that rule's right-hand side: case 945 reads top-6, so its rule covers at least
        // seven symbols.
        switch (rule){
            // Empty or absent production yields a null node; later rules cast such slots, for
            // example (TTopClause), and a cast of null never fails in Java, so the absent clause
            // is simply stored as null.
            case 942:{
                    actionRunner.node = null;
                    break;
                }
            // Two symbols: the list at top is the clause's first argument and also marks its end,
            // the second argument is null, and the token at top-1 opens the span.
            case 943:{
                    actionRunner.node = nf.createNode(ENodeType.T_OutputClause.getId(),frames[top].nodeList,null);
                    // setStartToken and setEndToken are given a token, a node or a list here and
                    // below, depending on what the symbol in that slot produced.
                    actionRunner.node.setStartToken(frames[top-1].sourceToken);
                    actionRunner.node.setEndToken(frames[top].nodeList);
                    break;
                }
            // Four symbols: the list at top-2 and the node at top are passed to the factory, the
            // span runs from the token at top-3 to that node, and the frame at top-1 is not read.
            case 944:{
                    actionRunner.node = nf.createNode(ENodeType.T_OutputClause.getId(),frames[top-2].nodeList,frames[top].node);
                    actionRunner.node.setStartToken(frames[top-3].sourceToken);
                    actionRunner.node.setEndToken(frames[top].node);
                    break;
                }
            // Seven symbols: the same two arguments as 944 sit two places further left, and the
            // name list at top-1 becomes the into-column list. The end comes from the token at top
            // rather than from a node, so the final token is inside the span.
            case 945:{
                    actionRunner.node = nf.createNode(ENodeType.T_OutputClause.getId(),frames[top-5].nodeList,frames[top-3].node);
                    ((TOutputClause)actionRunner.node).setIntoColumnList((TObjectNameList)frames[top-1].nodeList);
                    actionRunner.node.setStartToken(frames[top-6].sourceToken);
                    actionRunner.node.setEndToken(frames[top].sourceToken);
                    break;
                }
            // Six symbols: like 944 shifted left by two, with a second result-column list at top
            // attached through setSelectItemList2; that list also supplies the end token.
            case 946:{
                    actionRunner.node = nf.createNode(ENodeType.T_OutputClause.getId(),frames[top-4].nodeList,frames[top-2].node);
                    ((TOutputClause)actionRunner.node).setSelectItemList2((TResultColumnList)frames[top].nodeList);
                    actionRunner.node.setStartToken(frames[top-5].sourceToken);
                    actionRunner.node.setEndToken(frames[top].nodeList);
                    break;
                }
            // Nine symbols combining 945 and 946: the into-column list sits at top-3 and the
            // second result list at top, so the span starts at top-8 and ends with the list at
            // top.
            case 947:{
                    actionRunner.node = nf.createNode(ENodeType.T_OutputClause.getId(),frames[top-7].nodeList,frames[top-5].node);
                    ((TOutputClause)actionRunner.node).setIntoColumnList((TObjectNameList)frames[top-3].nodeList);
                    ((TOutputClause)actionRunner.node).setSelectItemList2((TResultColumnList)frames[top].nodeList);
                    actionRunner.node.setStartToken(frames[top-8].sourceToken);
                    actionRunner.node.setEndToken(frames[top].nodeList);
                    break;
                }
            // Starts a result-column list holding only the column at top; the value goes to
            // nodeList, not node.
            case 948:{
                    actionRunner.nodeList = (TResultColumnList)nf.createNode(ENodeType.T_ResultColumnList.getId(),(TResultColumn)frames[top].node);
                    break;
                }
            // Appends the column at top to the list at top-2 and hands the same list object on.
            // For columns a, b, c, case 948 makes [a], then this case gives [a, b] and then [a, b,
            // c]. The frame at top-1 is not read.
            case 949:{
                    ((TResultColumnList)frames[top-2].nodeList).addResultColumn((TResultColumn)frames[top].node);
                    actionRunner.nodeList = frames[top-2].nodeList;
                    break;
                }
            // One-symbol result column wrapping the node at top; that node alone supplies both the
            // start and the end of the span.
            case 950:{
                    actionRunner.node = nf.createNode(ENodeType.T_ResultColumn.getId(),frames[top].node);
                    actionRunner.node.setStartToken(frames[top].node);
                    actionRunner.node.setEndToken(frames[top].node);
                    break;
                }
            // Two-symbol result column: both nodes go to the factory, and the span runs from the
            // first to the second.
            case 951:{
                    actionRunner.node = nf.createNode(ENodeType.T_ResultColumn.getId(),frames[top-1].node, frames[top].node);
                    actionRunner.node.setStartToken(frames[top-1].node);
                    actionRunner.node.setEndToken(frames[top].node);
                    break;
                }
            // Nine-symbol delete: each clause is taken from its fixed slot and set on the node,
            // and the frame at top-6 is not read. Optional clauses produced by empty rules arrive
            // as null and are stored as null.
            case 952:{
                    actionRunner.node = nf.createNode(ENodeType.T_DeleteSqlNode.getId());
                    ((TDeleteSqlNode)actionRunner.node).setDeleteToken(frames[top-8].sourceToken);
                    ((TDeleteSqlNode)actionRunner.node).setTopClause((TTopClause)frames[top-7].node);
                    ((TDeleteSqlNode)actionRunner.node).setTargetTable((TFromTable)frames[top-5].node);
                    ((TDeleteSqlNode)actionRunner.node).setOutputClause((TOutputClause)frames[top-4].node);
                    ((TDeleteSqlNode)actionRunner.node).setSourceTableList((TFromTableList)frames[top-3].node);
                    ((TDeleteSqlNode)actionRunner.node).setWhereCondition((TWhereClause)frames[top-2].node);
                    ((TDeleteSqlNode)actionRunner.node).setReturningClause((TReturningClause)frames[top-1].node);
                    // The end token is set from each trailing slot in turn, from top-5 up to top,
                    // so the call for the rightmost slot always runs last. Keep this left-to-right
                    // order when adding a slot, because moving a call changes which value is
                    // applied last.
                    actionRunner.node.setStartToken(frames[top-8].sourceToken);
                    actionRunner.node.setEndToken(frames[top-5].node);
                    actionRunner.node.setEndToken(frames[top-4].node);
                    actionRunner.node.setEndToken(frames[top-3].node);
                    actionRunner.node.setEndToken(frames[top-2].node);
                    actionRunner.node.setEndToken(frames[top-1].node);
                    actionRunner.node.setEndToken(frames[top].node);
                    break;
                }
            // Same as 952 for an eight-symbol rule with no unread slot: the delete token moves to
            // top-7 and the top clause to top-6, while every later slot keeps its offset.
            case 953:{
                    actionRunner.node = nf.createNode(ENodeType.T_DeleteSqlNode.getId());
                    ((TDeleteSqlNode)actionRunner.node).setDeleteToken(frames[top-7].sourceToken);
                    ((TDeleteSqlNode)actionRunner.node).setTopClause((TTopClause)frames[top-6].node);
                    ((TDeleteSqlNode)actionRunner.node).setTargetTable((TFromTable)frames[top-5].node);
                    ((TDeleteSqlNode)actionRunner.node).setOutputClause((TOutputClause)frames[top-4].node);
                    ((TDeleteSqlNode)actionRunner.node).setSourceTableList((TFromTableList)frames[top-3].node);
                    ((TDeleteSqlNode)actionRunner.node).setWhereCondition((TWhereClause)frames[top-2].node);
                    ((TDeleteSqlNode)actionRunner.node).setReturningClause((TReturningClause)frames[top-1].node);
                    actionRunner.node.setStartToken(frames[top-7].sourceToken);
                    actionRunner.node.setEndToken(frames[top-5].node);
                    actionRunner.node.setEndToken(frames[top-4].node);
                    actionRunner.node.setEndToken(frames[top-3].node);
                    actionRunner.node.setEndToken(frames[top-2].node);
                    actionRunner.node.setEndToken(frames[top-1].node);
                    actionRunner.node.setEndToken(frames[top].node);
                    break;
                }
            // Four symbols: the two lists at top-2 and top go to the factory, and the span runs
            // from the token at top-3 to the list at top.
            case 954:{
                    actionRunner.node = nf.createNode(ENodeType.T_ReturningClause.getId(), frames[top-2].nodeList,frames[top].nodeList);
                    actionRunner.node.setStartToken(frames[top-3].sourceToken);
                    actionRunner.node.setEndToken(frames[top].nodeList);
                    break;
                }
            // Six symbols: the first list moves to top-4 while the second stays at top; the frames
            // at top-3 to top-1 are not read.
            case 955:{
                    actionRunner.node = nf.createNode(ENodeType.T_ReturningClause.getId(), frames[top-4].nodeList,frames[top].nodeList);
                    actionRunner.node.setStartToken(frames[top-5].sourceToken);
                    actionRunner.node.setEndToken(frames[top].nodeList);
                    break;
                }
            case 956:{
                    actionRunner.node = null;
                    break;
                }
            // Four symbols: one node at top-2, with the span running from the token at top-3 to
            // the token at top.
            case 957:{
                    actionRunner.node = nf.createNode(ENodeType.T_CallSqlNode.getId(), frames[top-2].node);
                    actionRunner.node.setStartToken(frames[top-3].sourceToken);
                    actionRunner.node.setEndToken(frames[top].sourceToken);
                    break;
                }
            // Five symbols: as 957 with the node moved to top-3, plus a list at top-1 passed as
            // the second argument.
            case 958:{
                    actionRunner.node = nf.createNode(ENodeType.T_CallSqlNode.getId(), frames[top-3].node, frames[top-1].nodeList);
                    actionRunner.node.setStartToken(frames[top-4].sourceToken);
                    actionRunner.node.setEndToken(frames[top].sourceToken);
                    break;
                }
            // The single option at top is first wrapped in a one-element option list held in the
            // scratch field tmp, which is then passed with the node at top-1 to build the
            // statement; the frame at top-2 is not read. Each case here writes tmp before reading
            // it, so no value carries over from one reduction to the next.
            case 959:{
                    tmp = (TAlterTableOptionList)nf.createNode(ENodeType.T_AlterTableOptionList.getId(),(TAlterTableOption)frames[top].node);
                    actionRunner.node = nf.createNode(ENodeType.T_AlterTableSqlNode.getId(), frames[top-1].node, tmp);
                    actionRunner.node.setStartToken(frames[top-3].sourceToken);
                    actionRunner.node.setEndToken(frames[top].node);
                    break;
                }
            // Same action as 959 for another rule of the same four-symbol shape.
            case 960:{
                    tmp = (TAlterTableOptionList)nf.createNode(ENodeType.T_AlterTableOptionList.getId(),(TAlterTableOption)frames[top].node);
                    actionRunner.node = nf.createNode(ENodeType.T_AlterTableSqlNode.getId(), frames[top-1].node, tmp);
                    actionRunner.node.setStartToken(frames[top-3].sourceToken);
                    actionRunner.node.setEndToken(frames[top].node);
                    break;
                }
            // Four symbols with no option list: the second argument is null and the end comes from
            // the node at top.
            case 961:{
                    actionRunner.node = nf.createNode(ENodeType.T_AlterTableSqlNode.getId(), frames[top-1].node, null);
                    actionRunner.node.setStartToken(frames[top-3].sourceToken);
                    actionRunner.node.setEndToken(frames[top].node);
                    break;
                }
            case 962:{
                    actionRunner.node = nf.createNode(ENodeType.T_AlterTableSqlNode.getId(), frames[top-1].node, null);
                    actionRunner.node.setStartToken(frames[top-3].sourceToken);
                    actionRunner.node.setEndToken(frames[top].node);
                    break;
                }
            // Five symbols: the node moves to top-2 and the start to top-4; there is still no
            // option list.
            case 963:{
                    actionRunner.node = nf.createNode(ENodeType.T_AlterTableSqlNode.getId(), frames[top-2].node, null);
                    actionRunner.node.setStartToken(frames[top-4].sourceToken);
                    actionRunner.node.setEndToken(frames[top].node);
                    break;
                }
            // Like 961, but the rule ends in a token, so the end comes from sourceToken at top
            // instead of from a node.
            case 964:{
                    actionRunner.node = nf.createNode(ENodeType.T_AlterTableSqlNode.getId(), frames[top-1].node, null);
                    actionRunner.node.setStartToken(frames[top-3].sourceToken);
                    actionRunner.node.setEndToken(frames[top].sourceToken);
                    break;
                }
            // Eight symbols: the node is at top-5 and the start at top-7; the frames at top-6 and
            // at top-4 to top-1 are not read.
            case 965:{
                    actionRunner.node = nf.createNode(ENodeType.T_AlterTableSqlNode.getId(), frames[top-5].node, null);
                    actionRunner.node.setStartToken(frames[top-7].sourceToken);
                    actionRunner.node.setEndToken(frames[top].node);
                    break;
                }
            // Cases 966 and 967 repeat 959 for two more rules of the same shape.
            case 966:{
                    tmp = (TAlterTableOptionList)nf.createNode(ENodeType.T_AlterTableOptionList.getId(),(TAlterTableOption)frames[top].node);
                    actionRunner.node = nf.createNode(ENodeType.T_AlterTableSqlNode.getId(), frames[top-1].node, tmp);
                    actionRunner.node.setStartToken(frames[top-3].sourceToken);
                    actionRunner.node.setEndToken(frames[top].node);
                    break;
                }
            case 967:{
                    tmp = (TAlterTableOptionList)nf.createNode(ENodeType.T_AlterTableOptionList.getId(),(TAlterTableOption)frames[top].node);
                    actionRunner.node = nf.createNode(ENodeType.T_AlterTableSqlNode.getId(), frames[top-1].node, tmp);
                    actionRunner.node.setStartToken(frames[top-3].sourceToken);
                    actionRunner.node.setEndToken(frames[top].node);
                    break;
                }
            // Six symbols: the name at top-3 is cast to TObjectName and paired with the
            // AlterColumn kind. The end is set from top-2, then top-1, then top, so the rightmost
            // call runs last.
            case 968:{
                    actionRunner.node = nf.createNode(ENodeType.T_AlterTableOption.getId(), EAlterTableOptionType.AlterColumn,(TObjectName)frames[top-3].node);
                    actionRunner.node.setStartToken(frames[top-5].sourceToken);
                    actionRunner.node.setEndToken(frames[top-2].node);
                    actionRunner.node.setEndToken(frames[top-1].node);
                    actionRunner.node.setEndToken(frames[top].node);
                    break;
                }
            // Five symbols ending in a token: the name is at top-2 and the span runs from top-4 to
            // the token at top.
            case 969:{
                    actionRunner.node = nf.createNode(ENodeType.T_AlterTableOption.getId(), EAlterTableOptionType.AlterColumn,(TObjectName)frames[top-2].node);
                    actionRunner.node.setStartToken(frames[top-4].sourceToken);
                    actionRunner.node.setEndToken(frames[top].sourceToken);
                    break;
                }
            // Same action as 969.
            case 970:{
                    actionRunner.node = nf.createNode(ENodeType.T_AlterTableOption.getId(), EAlterTableOptionType.AlterColumn,(TObjectName)frames[top-2].node);
                    actionRunner.node.setStartToken(frames[top-4].sourceToken);
                    actionRunner.node.setEndToken(frames[top].sourceToken);
                    break;
                }
            // Two symbols: the list at top carries the columns for the ModifyColumn kind, and the
            // token just before it starts the span.
            case 971:{
                    actionRunner.node = nf.createNode(ENodeType.T_AlterTableOption.getId(), EAlterTableOptionType.ModifyColumn, frames[top].nodeList);
                    actionRunner.node.setStartToken(frames[top-1].sourceToken);
                    actionRunner.node.setEndToken(frames[top].nodeList);
                    break;
                }
            // Dummy nodes carry only a span; here the tokens at top-1 and top bound it.
            case 972:{
                    actionRunner.node = nf.createNode(ENodeType.T_Dummy.getId());
                    actionRunner.node.setStartToken(frames[top-1].sourceToken);
                    actionRunner.node.setEndToken(frames[top].sourceToken);
                    break;
                }
            case 973:{
                    actionRunner.node = null;
                    break;
                }
            // A dummy spanning one token, with start and end both taken from top.
            case 974:{
                    actionRunner.node = nf.createNode(ENodeType.T_Dummy.getId());
                    actionRunner.node.setStartToken(frames[top].sourceToken);
                    actionRunner.node.setEndToken(frames[top].sourceToken);
                    break;
                }
            case 975:{
                    actionRunner.node = nf.createNode(ENodeType.T_Dummy.getId());
                    actionRunner.node.setStartToken(frames[top-1].sourceToken);
                    actionRunner.node.setEndToken(frames[top].sourceToken);
                    break;
                }
            case 976:{
                    actionRunner.node = null;
                    break;
                }
            // AddColumn option over the column definition list at top, with the start token at
            // top-1.
            case 977:{
                    actionRunner.node = nf.createNode(ENodeType.T_AlterTableOption.getId(), EAlterTableOptionType.AddColumn, frames[top].nodeList);
                    actionRunner.node.setStartToken(frames[top-1].sourceToken);
                    actionRunner.node.setEndToken(frames[top].nodeList);
                    break;
                }
            // Starts a column definition list holding only the definition at top.
            case 978:{
                    actionRunner.nodeList = (TColumnDefinitionList)nf.createNode(ENodeType.T_ColumnDefinitionList.getId(),(TColumnDefinition)frames[top].node);
                    break;
                }
            // Appends the definition at top to the list at top-2 and passes the same list on.
            case 979:{
                    ((TColumnDefinitionList)frames[top-2].nodeList).addColumn((TColumnDefinition)frames[top].node);
                    actionRunner.nodeList = frames[top-2].nodeList;
                    break;
                }
            // Attaches the constraint at top to the last column added so far: on a list of three
            // columns, getColumn(size()-1) returns index 2. The list must hold at least one
            // column, since an empty list would ask for index -1. The list at top-1 is then passed
            // on with only that constraint added.
            case 980:{
                    tmp =  ((TColumnDefinitionList)frames[top-1].nodeList).getColumn(((TColumnDefinitionList)frames[top-1].nodeList).size()-1);
                    ((TColumnDefinition)tmp).addNewConstraint((TConstraint)frames[top].node);
                    actionRunner.nodeList = frames[top-1].nodeList;
                    break;
                }
            // Same as 980, with one unread frame between the list at top-2 and the constraint at
            // top.
            case 981:{
                    tmp =  ((TColumnDefinitionList)frames[top-2].nodeList).getColumn(((TColumnDefinitionList)frames[top-2].nodeList).size()-1);
                    ((TColumnDefinition)tmp).addNewConstraint((TConstraint)frames[top].node);
                    actionRunner.nodeList = frames[top-2].nodeList;
                    break;
                }
            // AddConstraint option over the constraint list at top; this two-symbol form starts at
            // top-1.
            case 982:{
                    actionRunner.node = nf.createNode(ENodeType.T_AlterTableOption.getId(), EAlterTableOptionType.AddConstraint, frames[top].nodeList);
                    actionRunner.node.setStartToken(frames[top-1].sourceToken);
                    actionRunner.node.setEndToken(frames[top].nodeList);
                    break;
                }
            // Four-symbol form of 982: the start moves to top-3 while the list stays at top.
            case 983:{
                    actionRunner.node = nf.createNode(ENodeType.T_AlterTableOption.getId(), EAlterTableOptionType.AddConstraint, frames[top].nodeList);
                    actionRunner.node.setStartToken(frames[top-3].sourceToken);
                    actionRunner.node.setEndToken(frames[top].nodeList);
                    break;
                }
            // Same action as 983.
            case 984:{
                    actionRunner.node = nf.createNode(ENodeType.T_AlterTableOption.getId(), EAlterTableOptionType.AddConstraint, frames[top].nodeList);
                    actionRunner.node.setStartToken(frames[top-3].sourceToken);
                    actionRunner.node.setEndToken(frames[top].nodeList);
                    break;
                }
            // Starts a constraint list holding only the constraint at top.
            case 985:{
                    actionRunner.nodeList = (TConstraintList)nf.createNode(ENodeType.T_ConstraintList.getId(), (TConstraint)frames[top].node);
                    break;
                }
            // Appends to the constraint list at top-2 and hands the same list on.
            case 986:{
                    ((TConstraintList)frames[top-2].nodeList).addConstraint((TConstraint)frames[top].node);
                    actionRunner.nodeList = frames[top-2].nodeList;
                    break;
                }
            // DropColumn option over the list at top, starting at the token at top-1.
            case 987:{
                    actionRunner.node = nf.createNode(ENodeType.T_AlterTableOption.getId(), EAlterTableOptionType.DropColumn, frames[top].nodeList);
                    actionRunner.node.setStartToken(frames[top-1].sourceToken);
                    actionRunner.node.setEndToken(frames[top].nodeList);
                    break;
                }
            // The one name at top is wrapped in a new one-element name list for the factory and is
            // also set as the constraint name, so both fields refer to the same TObjectName
            // instance. This is a three-symbol rule that starts at top-2.
            case 988:{
                    tmp = (TObjectNameList)nf.createNode(ENodeType.T_ObjectNameList.getId(),(TObjectName)frames[top].node);
                    actionRunner.node = nf.createNode(ENodeType.T_AlterTableOption.getId(), EAlterTableOptionType.DropConstraint, tmp);
                    ((TAlterTableOption)actionRunner.node).setConstraintName((TObjectName)frames[top].node);
                    actionRunner.node.setStartToken(frames[top-2].sourceToken);
                    actionRunner.node.setEndToken(frames[top].node);
                    break;
                }
            // Starts a dummy list from the dummy at top.
            case 989:{
                    actionRunner.nodeList = (TDummyList)nf.createNode(ENodeType.T_DummyList.getId(), (TDummy)frames[top].node);
                    break;
                }
            // Appends the dummy at top to the list at top-2 and passes the same list on.
            case 990:{
                    ((TDummyList)frames[top-2].nodeList).addDummyItem((TDummy)frames[top].node);
                    actionRunner.nodeList = frames[top-2].nodeList;
                    break;
                }
            // Dummy built from the node at top, whose own span bounds it.
            case 991:{
                    actionRunner.node = nf.createNode(ENodeType.T_Dummy.getId(),frames[top].node);
                    actionRunner.node.setStartToken(frames[top].node);
                    actionRunner.node.setEndToken(frames[top].node);
                    break;
                }
            // As 991, but the span starts one token earlier, at top-1.
            case 992:{
                    actionRunner.node = nf.createNode(ENodeType.T_Dummy.getId(),frames[top].node);
                    actionRunner.node.setStartToken(frames[top-1].sourceToken);
                    actionRunner.node.setEndToken(frames[top].node);
                    break;
                }
            // Cases 993 to 1004 build dummies that record only a span. They differ in how many
            // symbols they cover and in whether the last symbol is a token (sourceToken) or a list
            // (nodeList).
            case 993:{
                    actionRunner.node = nf.createNode(ENodeType.T_Dummy.getId());
                    actionRunner.node.setStartToken(frames[top-1].sourceToken);
                    actionRunner.node.setEndToken(frames[top].sourceToken);
                    break;
                }
            case 994:{
                    actionRunner.node = nf.createNode(ENodeType.T_Dummy.getId());
                    actionRunner.node.setStartToken(frames[top-1].sourceToken);
                    actionRunner.node.setEndToken(frames[top].nodeList);
                    break;
                }
            case 995:{
                    actionRunner.node = nf.createNode(ENodeType.T_Dummy.getId());
                    actionRunner.node.setStartToken(frames[top-2].sourceToken);
                    actionRunner.node.setEndToken(frames[top].sourceToken);
                    break;
                }
            case 996:{
                    actionRunner.node = nf.createNode(ENodeType.T_Dummy.getId());
                    actionRunner.node.setStartToken(frames[top-2].sourceToken);
                    actionRunner.node.setEndToken(frames[top].nodeList);
                    break;
                }
            case 997:{
                    actionRunner.node = nf.createNode(ENodeType.T_Dummy.getId());
                    actionRunner.node.setStartToken(frames[top-2].sourceToken);
                    actionRunner.node.setEndToken(frames[top-1].sourceToken);
                    break;
                }
            case 998:{
                    actionRunner.node = nf.createNode(ENodeType.T_Dummy.getId());
                    actionRunner.node.setStartToken(frames[top-2].sourceToken);
                    actionRunner.node.setEndToken(frames[top].nodeList);
                    break;
                }
            // In this case and in 1001 and 1003, the start token sits one or two slots before the
            // last token.
            case 999:{
                    actionRunner.node = nf.createNode(ENodeType.T_Dummy.getId());
                    actionRunner.node.setStartToken(frames[top-1].sourceToken);
                    actionRunner.node.setEndToken(frames[top].sourceToken);
                    break;
                }
            case 1000:{
                    actionRunner.node = nf.createNode(ENodeType.T_Dummy.getId());
                    actionRunner.node.setStartToken(frames[top-1].sourceToken);
                    actionRunner.node.setEndToken(frames[top].nodeList);
                    break;
                }
            case 1001:{
                    actionRunner.node = nf.createNode(ENodeType.T_Dummy.getId());
                    actionRunner.node.setStartToken(frames[top-2].sourceToken);
                    actionRunner.node.setEndToken(frames[top].sourceToken);
                    break;
                }
            case 1002:{
                    actionRunner.node = nf.createNode(ENodeType.T_Dummy.getId());
                    actionRunner.node.setStartToken(frames[top-2].sourceToken);
                    actionRunner.node.setEndToken(frames[top].nodeList);
                    break;
                }
            case 1003:{
                    actionRunner.node = nf.createNode(ENodeType.T_Dummy.getId());
                    actionRunner.node.setStartToken(frames[top-2].sourceToken);
                    actionRunner.node.setEndToken(frames[top].sourceToken);
                    break;
                }
            case 1004:{
                    actionRunner.node = nf.createNode(ENodeType.T_Dummy.getId());
                    actionRunner.node.setStartToken(frames[top-2].sourceToken);
                    actionRunner.node.setEndToken(frames[top].nodeList);
                    break;
                }
            // Nine symbols: the node at top-5 goes to the factory and the element list at top-3 is
            // set on the node. The end is then set from the token at top-2, the node at top-1 and
            // the node at top, in that order, so the rightmost call runs last.
            case 1005:{
                    actionRunner.node = nf.createNode(ENodeType.T_CreateTableSqlNode.getId(),frames[top-5].node);
                    ((TCreateTableSqlNode)actionRunner.node).setTableElementList((TTableElementList)frames[top-3].nodeList);
                    actionRunner.node.setStartToken(frames[top-8].sourceToken);
                    actionRunner.node.setEndToken(frames[top-2].sourceToken);
                    actionRunner.node.setEndToken(frames[top-1].node);
                    actionRunner.node.setEndToken(frames[top].node);
                    break;
                }
            // Ten-symbol variant of 1005: the name and element list move one place left and the
            // start moves to top-9, while the last three slots keep their offsets.
            case 1006:{
                    actionRunner.node = nf.createNode(ENodeType.T_CreateTableSqlNode.getId(),frames[top-6].node);
                    ((TCreateTableSqlNode)actionRunner.node).setTableElementList((TTableElementList)frames[top-4].nodeList);
                    actionRunner.node.setStartToken(frames[top-9].sourceToken);
                    actionRunner.node.setEndToken(frames[top-2].sourceToken);
                    actionRunner.node.setEndToken(frames[top-1].node);
                    actionRunner.node.setEndToken(frames[top].node);
                    break;
                }
            // Six symbols: the node at top-2 goes to the factory and the query node at top becomes
            // the subquery; the span runs from top-5 to that query.
            case 1007:{
                    actionRunner.node = nf.createNode(ENodeType.T_CreateTableSqlNode.getId(),frames[top-2].node);
                    ((TCreateTableSqlNode)actionRunner.node).setSubQueryNode((TSelectSqlNode)frames[top].node);
                    actionRunner.node.setStartToken(frames[top-5].sourceToken);
                    actionRunner.node.setEndToken(frames[top].node);
                    break;
                }
            // Nine symbols: like 1007, but the name list at top-3 becomes the column list, with
            // the name node at top-5 and the start at top-8.
            case 1008:{
                    actionRunner.node = nf.createNode(ENodeType.T_CreateTableSqlNode.getId(),frames[top-5].node);
                    ((TCreateTableSqlNode)actionRunner.node).setColumnList((TObjectNameList)frames[top-3].nodeList);
                    ((TCreateTableSqlNode)actionRunner.node).setSubQueryNode((TSelectSqlNode)frames[top].node);
                    actionRunner.node.setStartToken(frames[top-8].sourceToken);
                    actionRunner.node.setEndToken(frames[top].node);
                    break;
                }
            // Four-symbol dummy ending at the node at top; 1010 is the same shape ending at a
            // token.
            case 1009:{
                    actionRunner.node = nf.createNode(ENodeType.T_Dummy.getId());
                    actionRunner.node.setStartToken(frames[top-3].sourceToken);
                    actionRunner.node.setEndToken(frames[top].node);
                    break;
                }
            case 1010:{
                    actionRunner.node = nf.createNode(ENodeType.T_Dummy.getId());
                    actionRunner.node.setStartToken(frames[top-3].sourceToken);
                    actionRunner.node.setEndToken(frames[top].sourceToken);
                    break;
                }
            // Single-symbol pass-through: the frame at top is handed to copyFrom and no node is
            // built.
            case 1011:{
                    actionRunner.copyFrom(frames[top]);
                    break;
                }
            case 1012:{
                    actionRunner.node = null;
                    break;
                }
            case 1013:{
                    actionRunner.node = nf.createNode(ENodeType.T_Dummy.getId());
                    actionRunner.node.setStartToken(frames[top-1].sourceToken);
                    actionRunner.node.setEndToken(frames[top].node);
                    break;
                }
            case 1014:{
                    actionRunner.node = nf.createNode(ENodeType.T_Dummy.getId());
                    actionRunner.node.setStartToken(frames[top-1].sourceToken);
                    actionRunner.node.setEndToken(frames[top].sourceToken);
                    break;
                }
            // Five symbols, with the span running from top-4 to the token at top; 1017 and 1018
            // cover six symbols in the same way.
            case 1015:{
                    actionRunner.node = nf.createNode(ENodeType.T_Dummy.getId());
                    actionRunner.node.setStartToken(frames[top-4].sourceToken);
                    actionRunner.node.setEndToken(frames[top].sourceToken);
                    break;
                }
            case 1016:{
                    actionRunner.node = nf.createNode(ENodeType.T_Dummy.getId());
                    actionRunner.node.setStartToken(frames[top-1].sourceToken);
                    actionRunner.node.setEndToken(frames[top].sourceToken);
                    break;
                }
            case 1017:{
                    actionRunner.node = nf.createNode(ENodeType.T_Dummy.getId());
                    actionRunner.node.setStartToken(frames[top-5].sourceToken);
                    actionRunner.node.setEndToken(frames[top].sourceToken);
                    break;
                }
            case 1018:{
                    actionRunner.node = nf.createNode(ENodeType.T_Dummy.getId());
                    actionRunner.node.setStartToken(frames[top-5].sourceToken);
                    actionRunner.node.setEndToken(frames[top].node);
                    break;
                }
            case 1019:{
                    actionRunner.node = nf.createNode(ENodeType.T_Dummy.getId());
                    actionRunner.node.setStartToken(frames[top-3].sourceToken);
                    actionRunner.node.setEndToken(frames[top].node);
                    break;
                }
            case 1020:{
                    actionRunner.node = nf.createNode(ENodeType.T_Dummy.getId());
                    actionRunner.node.setStartToken(frames[top-1].sourceToken);
                    actionRunner.node.setEndToken(frames[top].sourceToken);
                    break;
                }
            case 1021:{
                    actionRunner.node = null;
                    break;
                }
            // Six symbols: only the node at top-2 goes to the factory; no element list or subquery
            // is set, and the end comes from the node at top.
            case 1022:{
                    actionRunner.node = nf.createNode(ENodeType.T_CreateTableSqlNode.getId(),frames[top-2].node);
                    actionRunner.node.setStartToken(frames[top-5].sourceToken);
                    actionRunner.node.setEndToken(frames[top].node);
                    break;
                }
            // Cases 1023 and 1024 each cover a single token; 1025 to 1028 cover two.
            case 1023:{
                    actionRunner.node = nf.createNode(ENodeType.T_Dummy.getId());
                    actionRunner.node.setStartToken(frames[top].sourceToken);
                    actionRunner.node.setEndToken(frames[top].sourceToken);
                    break;
                }
            case 1024:{
                    actionRunner.node = nf.createNode(ENodeType.T_Dummy.getId());
                    actionRunner.node.setStartToken(frames[top].sourceToken);
                    actionRunner.node.setEndToken(frames[top].sourceToken);
                    break;
                }
            case 1025:{
                    actionRunner.node = nf.createNode(ENodeType.T_Dummy.getId());
                    actionRunner.node.setStartToken(frames[top-1].sourceToken);
                    actionRunner.node.setEndToken(frames[top].sourceToken);
                    break;
                }
            case 1026:{
                    actionRunner.node = nf.createNode(ENodeType.T_Dummy.getId());
                    actionRunner.node.setStartToken(frames[top-1].sourceToken);
                    actionRunner.node.setEndToken(frames[top].sourceToken);
                    break;
                }
            case 1027:{
                    actionRunner.node = nf.createNode(ENodeType.T_Dummy.getId());
                    actionRunner.node.setStartToken(frames[top-1].sourceToken);
                    actionRunner.node.setEndToken(frames[top].sourceToken);
                    break;
                }
            case 1028:{
                    actionRunner.node = nf.createNode(ENodeType.T_Dummy.getId());
                    actionRunner.node.setStartToken(frames[top-1].sourceToken);
                    actionRunner.node.setEndToken(frames[top].sourceToken);
                    break;
                }
            case 1029:{
                    actionRunner.node = null;
                    break;
                }
            // Wraps the node at top as a table element with the node's own span, then starts a new
            // element list with it. The element is built in tmp before being cast to
            // TTableElement.
            case 1030:{
                    tmp = nf.createNode(ENodeType.T_TableElement.getId(), frames[top].node);
                    tmp.setStartToken(frames[top].node);
                    tmp.setEndToken(frames[top].node);
                    actionRunner.nodeList = (TTableElementList)nf.createNode(ENodeType.T_TableElementList.getId(), (TTableElement)tmp);
                    break;
                }
            // Wraps the node at top as a table element and appends it to the list at top-2,
            // passing the same list on.
            case 1031:{
                    tmp = nf.createNode(ENodeType.T_TableElement.getId(), frames[top].node);
                    tmp.setStartToken(frames[top].node);
                    tmp.setEndToken(frames[top].node);
                    ((TTableElementList)frames[top-2].nodeList).addTableElement((TTableElement) tmp);
                    actionRunner.nodeList = frames[top-2].nodeList;
                    break;
                }
            // As 1031, but the list sits at top-1, so no frame lies between the list and the new
            // element.
            case 1032:{
                    tmp = nf.createNode(ENodeType.T_TableElement.getId(), frames[top].node);
                    tmp.setStartToken(frames[top].node);
                    tmp.setEndToken(frames[top].node);
                    ((TTableElementList)frames[top-1].nodeList).addTableElement((TTableElement) tmp);
                    actionRunner.nodeList = frames[top-1].nodeList;
                    break;
                }
            // Cases 1033 to 1038 repeat 1030, 1031 and 1032 for further rules: each either starts
            // a new list or appends to the list at top-2 or top-1, following the same steps.
            case 1033:{
                    tmp = nf.createNode(ENodeType.T_TableElement.getId(), frames[top].node);
                    tmp.setStartToken(frames[top].node);
                    tmp.setEndToken(frames[top].node);
                    ((TTableElementList)frames[top-2].nodeList).addTableElement((TTableElement) tmp);
                    actionRunner.nodeList = frames[top-2].nodeList;
                    break;
                }
            case 1034:{
                    tmp = nf.createNode(ENodeType.T_TableElement.getId(), frames[top].node);
                    tmp.setStartToken(frames[top].node);
                    tmp.setEndToken(frames[top].node);
                    actionRunner.nodeList = (TTableElementList)nf.createNode(ENodeType.T_TableElementList.getId(), (TTableElement)tmp);
                    break;
                }
            case 1035:{
                    tmp = nf.createNode(ENodeType.T_TableElement.getId(), frames[top].node);
                    tmp.setStartToken(frames[top].node);
                    tmp.setEndToken(frames[top].node);
                    actionRunner.nodeList = (TTableElementList)nf.createNode(ENodeType.T_TableElementList.getId(), (TTableElement)tmp);
                    break;
                }
            case 1036:{
                    tmp = nf.createNode(ENodeType.T_TableElement.getId(), frames[top].node);
                    tmp.setStartToken(frames[top].node);
                    tmp.setEndToken(frames[top].node);
                    ((TTableElementList)frames[top-2].nodeList).addTableElement((TTableElement) tmp);
                    actionRunner.nodeList = frames[top-2].nodeList;
                    break;
                }
            case 1037:{
                    tmp = nf.createNode(ENodeType.T_TableElement.getId(), frames[top].node);
                    tmp.setStartToken(frames[top].node);
                    tmp.setEndToken(frames[top].node);
                    ((TTableElementList)frames[top-1].nodeList).addTableElement((TTableElement) tmp);
                    actionRunner.nodeList = frames[top-1].nodeList;
                    break;
                }
            case 1038:{
                    tmp = nf.createNode(ENodeType.T_TableElement.getId(), frames[top].node);
                    tmp.setStartToken(frames[top].node);
                    tmp.setEndToken(frames[top].node);
                    ((TTableElementList)frames[top-2].nodeList).addTableElement((TTableElement) tmp);
                    actionRunner.nodeList = frames[top-2].nodeList;
                    break;
                }
            // Three symbols: the column name is made from the token at top-2 by createObjectName
            // with two null arguments, the node at top-1 is passed next, and the constraint list
            // at top is passed last. The span ends with that list.
            case 1039:{
                    actionRunner.node = nf.createNode(ENodeType.T_ColumnDefinition.getId(),nf.createObjectName(null, null, frames[top-2].sourceToken), frames[top-1].node, frames[top].nodeList);
                    actionRunner.node.setStartToken(frames[top-2].sourceToken);
                    actionRunner.node.setEndToken(frames[top].nodeList);
                    break;
                }
            // Four symbols: the name token is at top-3, the node at top-2 and the constraint list
            // at top; the frame at top-1 is not read.
            case 1040:{
                    actionRunner.node = nf.createNode(ENodeType.T_ColumnDefinition.getId(),nf.createObjectName(null, null, frames[top-3].sourceToken), frames[top-2].node, frames[top].nodeList);
                    actionRunner.node.setStartToken(frames[top-3].sourceToken);
                    actionRunner.node.setEndToken(frames[top].nodeList);
                    break;
                }
            // Two symbols with no constraints: null is passed for the list, and the span ends with
            // the node at top.
            case 1041:{
                    actionRunner.node = nf.createNode(ENodeType.T_ColumnDefinition.getId(),nf.createObjectName(null, null, frames[top-1].sourceToken), frames[top].node, null);
                    actionRunner.node.setStartToken(frames[top-1].sourceToken);
                    actionRunner.node.setEndToken(frames[top].node);
                    break;
                }
            // Three symbols: the name is at top-2 and the node at top-1, with no constraints; the
            // end is the token at top.
            case 1042:{
                    actionRunner.node = nf.createNode(ENodeType.T_ColumnDefinition.getId(),nf.createObjectName(null, null, frames[top-2].sourceToken), frames[top-1].node, null);
                    actionRunner.node.setStartToken(frames[top-2].sourceToken);
                    actionRunner.node.setEndToken(frames[top].sourceToken);
                    break;
                }
            // Computed column: the slots for the node and the constraint list are null, and the
            // expression at top is set afterwards, so the span ends with that expression.
            case 1043:{
                    actionRunner.node = nf.createNode(ENodeType.T_ColumnDefinition.getId(),nf.createObjectName(null, null, frames[top-2].sourceToken),null, null);
                    ((TColumnDefinition)actionRunner.node).setComputedColumnExpression((TExpression)frames[top].node);
                    actionRunner.node.setStartToken(frames[top-2].sourceToken);
                    actionRunner.node.setEndToken(frames[top].node);
                    break;
                }
            // Four-symbol computed column: the expression is at top-1 and the span ends with the
            // token at top.
            case 1044:{
                    actionRunner.node = nf.createNode(ENodeType.T_ColumnDefinition.getId(),nf.createObjectName(null, null, frames[top-3].sourceToken), null, null);
                    ((TColumnDefinition)actionRunner.node).setComputedColumnExpression((TExpression)frames[top-1].node);
                    actionRunner.node.setStartToken(frames[top-3].sourceToken);
                    actionRunner.node.setEndToken(frames[top].sourceToken);
                    break;
                }
            // Six symbols: the name token is at top-5 and the expression at top-3; the span ends
            // with the token at top.
            case 1045:{
                    actionRunner.node = nf.createNode(ENodeType.T_ColumnDefinition.getId(),nf.createObjectName(null, null, frames[top-5].sourceToken), null, null);
                    ((TColumnDefinition)actionRunner.node).setComputedColumnExpression((TExpression)frames[top-3].node);
                    actionRunner.node.setStartToken(frames[top-5].sourceToken);
                    actionRunner.node.setEndToken(frames[top].sourceToken);
                    break;
                }
            // Appends the constraint at top to the list at top-1, with no frame between them.
            case 1046:{
                    ((TConstraintList)frames[top-1].nodeList).addConstraint((TConstraint)frames[top].node);
                    actionRunner.nodeList = frames[top-1].nodeList;
                    break;
                }
            // Starts a constraint list holding only the constraint at top.
            case 1047:{
                    actionRunner.nodeList = (TConstraintList)nf.createNode(ENodeType.T_ConstraintList.getId(), (TConstraint)frames[top].node);
                    break;
                }
            // Ten symbols: the node at top-5 goes to the factory, the token at top-8 sets the
            // index type, the name at top-3 becomes the table and the list at top-1 gives the
            // columns. The span runs from the token at top-9 to the token at top.
            case 1048:{
                    actionRunner.node = nf.createNode(ENodeType.T_CreateIndexSqlNode.getId(),frames[top-5].node);
                    ((TCreateIndexSqlNode)actionRunner.node).setIndexTypeViaToken(frames[top-8].sourceToken);
                    ((TCreateIndexSqlNode)actionRunner.node).setTableName((TObjectName) frames[top-3].node);
                    ((TCreateIndexSqlNode)actionRunner.node).setColumnNameList((TOrderByItemList)frames[top-1].nodeList);
                    actionRunner.node.setStartToken(frames[top-9].sourceToken);
                    actionRunner.node.setEndToken(frames[top].sourceToken);
                    break;
                }
            // Eleven-symbol variant of 1048: every slot moves one place left, and the end comes
            // from the node at top instead of from a token.
            case 1049:{
                    actionRunner.node = nf.createNode(ENodeType.T_CreateIndexSqlNode.getId(),frames[top-6].node);
                    ((TCreateIndexSqlNode)actionRunner.node).setIndexTypeViaToken(frames[top-9].sourceToken);
                    ((TCreateIndexSqlNode)actionRunner.node).setTableName((TObjectName) frames[top-4].node);
                    ((TCreateIndexSqlNode)actionRunner.node).setColumnNameList((TOrderByItemList)frames[top-2].nodeList);
                    actionRunner.node.setStartToken(frames[top-10].sourceToken);
                    actionRunner.node.setEndToken(frames[top].node);
                    break;
                }
            // Pass-through, as in 1011.
            case 1050:{
                    actionRunner.copyFrom(frames[top]);
                    break;
                }
            case 1051:{
                    actionRunner.copyFrom(frames[top]);
                    break;
                }
            // Empty rule whose value is a token: only sourceToken is set to null here, and node
            // and nodeList are not written.
            case 1052:{
                    actionRunner.sourceToken = null;
                    break;
                }
            // Starts a node list from the dummy at top; unlike the other list rules, the result
            // goes to node, not nodeList.
            case 1053:{
                    actionRunner.node = nf.createPTNodeList((TDummy)frames[top].node);
                    break;
                }
            case 1054:{
                    actionRunner.node = nf.createPTNodeList((TDummy)frames[top].node);
                    break;
                }
            // Builds a two-element list from the dummies at top-1 and top, in that order, and
            // again stores it in node.
            case 1055:{
                    tmp  = nf.createPTNodeList((TDummy)frames[top-1].node);
                    ((TPTNodeList)tmp).addNode((TDummy)frames[top].node);
                    actionRunner.node = tmp;
                    break;
                }
            // Cases 1056 and 1057 pass their single frame through unchanged.
            case 1056:{
                    actionRunner.copyFrom(frames[top]);
                    break;
                }
            case 1057:{
                    actionRunner.copyFrom(frames[top]);
                    break;
                }
            // Four-symbol dummy ending at the node at top; 1059 to 1062 are two-symbol dummies.
            case 1058:{
                    actionRunner.node = nf.createNode(ENodeType.T_Dummy.getId());
                    actionRunner.node.setStartToken(frames[top-3].sourceToken);
                    actionRunner.node.setEndToken(frames[top].node);
                    break;
                }
            case 1059:{
                    actionRunner.node = nf.createNode(ENodeType.T_Dummy.getId());
                    actionRunner.node.setStartToken(frames[top-1].sourceToken);
                    actionRunner.node.setEndToken(frames[top].sourceToken);
                    break;
                }
            case 1060:{
                    actionRunner.node = nf.createNode(ENodeType.T_Dummy.getId());
                    actionRunner.node.setStartToken(frames[top-1].sourceToken);
                    actionRunner.node.setEndToken(frames[top].sourceToken);
                    break;
                }
            case 1061:{
                    actionRunner.node = nf.createNode(ENodeType.T_Dummy.getId());
                    actionRunner.node.setStartToken(frames[top-1].sourceToken);
                    actionRunner.node.setEndToken(frames[top].sourceToken);
                    break;
                }
            case 1062:{
                    actionRunner.node = nf.createNode(ENodeType.T_Dummy.getId());
                    actionRunner.node.setStartToken(frames[top-1].sourceToken);
                    actionRunner.node.setEndToken(frames[top].node);
                    break;
                }
            // Cases 1063 to 1065 pass their single frame through unchanged.
            case 1063:{
                    actionRunner.copyFrom(frames[top]);
                    break;
                }
            case 1064:{
                    actionRunner.copyFrom(frames[top]);
                    break;
                }
            case 1065:{
                    actionRunner.copyFrom(frames[top]);
                    break;
                }
            // Appends the order-by item at top to the list at top-2 and passes the same list on;
            // the frame at top-1 is not read.
            case 1066:{
                    ((TOrderByItemList)frames[top-2].nodeList).addOrderByItem((TOrderByItem)frames[top].node);
                    actionRunner.nodeList = frames[top-2].nodeList;
                    break;
                }
        }
    }
}
