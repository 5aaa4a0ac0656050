/*
 * Runs the semantic action for each grammar rule number from 976 to 1095 when the parser reduces
 * that rule, turning the symbols on the value stack into parse tree nodes for MERGE, UPDATE,
 * DELETE, OUTPUT, RETURNING, ALTER TABLE and CREATE TABLE statements. Each action reads the rule's
 * right-hand side from frames, where frames[top] is the rightmost symbol and frames[top-k] lies k
 * symbols to its left. It writes its result into actionRunner as a tree node, a node list, or a
 * copy of one whole frame. Every new node gets start and end tokens so that it spans the source
 * text of its rule. List rules create a list on their first item and then append to that same
 * object on each later reduction.
 */
package evriro.gsqlparser;

import evriro.gsqlparser.nodes.ENodeType;
import evriro.gsqlparser.nodes.TAlterTableOption;
import evriro.gsqlparser.nodes.TAlterTableOptionList;
import evriro.gsqlparser.nodes.TColumnDefinition;
import evriro.gsqlparser.nodes.TColumnDefinitionList;
import evriro.gsqlparser.nodes.TConstraint;
import evriro.gsqlparser.nodes.TConstraintList;
import evriro.gsqlparser.nodes.TCreateTableSqlNode;
import evriro.gsqlparser.nodes.TDeleteSqlNode;
import evriro.gsqlparser.nodes.TDummy;
import evriro.gsqlparser.nodes.TDummyList;
import evriro.gsqlparser.nodes.TExpression;
import evriro.gsqlparser.nodes.TFromTable;
import evriro.gsqlparser.nodes.TFromTableList;
import evriro.gsqlparser.nodes.TFunctionCall;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TObjectNameList;
import evriro.gsqlparser.nodes.TOutputClause;
import evriro.gsqlparser.nodes.TResultColumn;
import evriro.gsqlparser.nodes.TResultColumnList;
import evriro.gsqlparser.nodes.TReturningClause;
import evriro.gsqlparser.nodes.TSelectSqlNode;
import evriro.gsqlparser.nodes.TTableElement;
import evriro.gsqlparser.nodes.TTableElementList;
import evriro.gsqlparser.nodes.TTopClause;
import evriro.gsqlparser.nodes.TUpdateSqlNode;
import evriro.gsqlparser.nodes.TWhereClause;

/**
 * Reads the value stack frames, its index top, the result slot actionRunner, the node factory nf
 * and the scratch field node, none of which are declared in this class body, so they come from
 * TCustomParser.
 */
class SqlGrammarParser extends TCustomParser
{
   // Semantic actions for reduced grammar rules: builds parse tree nodes from the value stack
   private void applyRuleAction(int ruleNum)
   {
	   // A rule number with no case here does nothing, so actionRunner keeps whatever the caller
	   // left in it. Offsets into frames must match the length of each rule exactly: a rule of n
	   // symbols uses frames[top-n+1] through frames[top], and an off-by-one reads a neighbouring
	   // symbol of the wrong type.
	   switch(ruleNum)
	   {
		   case 976:
		   // Pass-through rule: copyFrom hands up the single child's whole frame, with its token,
		   // tree node and node list, unchanged.
		   actionRunner.copyFrom(frames[top]);
		   break;
		   case 977:
		   actionRunner.copyFrom(frames[top]);
		   break;
		   case 978:
		   // The MERGE delete branch is a single keyword, so the node starts and ends on the same
		   // token.
		   actionRunner.treeNode = nf.createNode(ENodeType.T_MergeDeleteClause.getId());
								   actionRunner.treeNode.setStartToken(frames[top].token);
								   actionRunner.treeNode.setEndToken(frames[top].token);
		   break;
		   case 979:
		   // The update branch of MERGE keeps only the assignment list at top and spans from the
		   // keyword two symbols back to the end of that list.
		   actionRunner.treeNode = nf.createNode(ENodeType.T_MergeUpdateClause.getId(),frames[top].nodeList,null,null);
		   									actionRunner.treeNode.setStartToken(frames[top-2].token);
		   									actionRunner.treeNode.setEndToken(frames[top].nodeList);
		   break;
		   case 980:
		   // The insert branch of MERGE with a column list reads an eight-symbol rule. The column
		   // list sits at top-5, the values list at top-1, and the closing token at top ends the
		   // span.
		   actionRunner.treeNode = nf.createNode(ENodeType.T_MergeInsertClause.getId(),frames[top-5].nodeList,frames[top-1].nodeList,null);
		   									actionRunner.treeNode.setStartToken(frames[top-7].token);
		   									actionRunner.treeNode.setEndToken(frames[top].token);
		   break;
		   case 981:
		   // The same insert branch without a column list passes null in the column-list slot. Its
		   // rule is three symbols shorter, so the keyword moves to top-4.
		   actionRunner.treeNode = nf.createNode(ENodeType.T_MergeInsertClause.getId(),null,frames[top-1].nodeList,null);
								   actionRunner.treeNode.setStartToken(frames[top-4].token);
								   actionRunner.treeNode.setEndToken(frames[top].token);
		   break;
		   case 982:
		   // UPDATE statement of nine symbols. From top-8 to top they are the UPDATE token, the
		   // top clause, the target table, one symbol this action does not read, the SET list,
		   // then the optional output, from, where and returning clauses. Each optional clause
		   // arrives as null when its empty rule was reduced, and the casts accept null.
		   actionRunner.treeNode = nf.createNode(ENodeType.T_UpdateSqlNode.getId());
								   ((TUpdateSqlNode)actionRunner.treeNode).setUpdateToken(frames[top-8].token);
			     ((TUpdateSqlNode)actionRunner.treeNode).setTopClause((TTopClause)frames[top-7].treeNode);
			     ((TUpdateSqlNode)actionRunner.treeNode).setTargetTable((TFromTable)frames[top-6].treeNode);
			     ((TUpdateSqlNode)actionRunner.treeNode).setResultColumnList((TResultColumnList)frames[top-4].nodeList);
								   ((TUpdateSqlNode)actionRunner.treeNode).setOutputClause((TOutputClause)frames[top-3].treeNode);

			    ((TUpdateSqlNode)actionRunner.treeNode).setSourceTableList((TFromTableList)frames[top-2].treeNode);
			    ((TUpdateSqlNode)actionRunner.treeNode).setWhereCondition((TWhereClause)frames[top-1].treeNode);
			    ((TUpdateSqlNode)actionRunner.treeNode).setReturningClause((TReturningClause)frames[top].treeNode);

								   // The end token is set five times in clause order, from the SET
								   // list to the returning clause. Because each later clause is
								   // offered after the earlier ones, the span can reach as far as
								   // the rightmost clause present.
								   actionRunner.treeNode.setStartToken(frames[top-8].token);
								   actionRunner.treeNode.setEndToken(frames[top-4].nodeList);
								   actionRunner.treeNode.setEndToken(frames[top-3].treeNode);
								   actionRunner.treeNode.setEndToken(frames[top-2].treeNode);
								   actionRunner.treeNode.setEndToken(frames[top-1].treeNode);
								   actionRunner.treeNode.setEndToken(frames[top].treeNode);
		   break;
		   case 983:
		   ((TResultColumnList)frames[top-2].nodeList).addResultColumn((TResultColumn)frames[top].treeNode); actionRunner.nodeList = frames[top-2].nodeList;
		   break;
		   case 984:
		   // First item of a result column list: the list is created holding just this column, and
		   // later items are appended by rule 983.
		   actionRunner.nodeList = (TResultColumnList)nf.createNode(ENodeType.T_ResultColumnList.getId(),(TResultColumn)frames[top].treeNode);
		   break;
		   case 985:
		   // Assignment "name = value" inside SET. The column name node at top-2 is wrapped as a
		   // simple expression, the operator token at top-1 becomes the expression's operator, and
		   // the value at top is the right side. The expression is then wrapped in a result column
		   // with the same span.
		   node = nf.createNode(ENodeType.T_Expression.getId(),EExpressionType.assignment_t,frames[top-1].token,nf.createSimpleExpression((TObjectName)frames[top-2].treeNode),(TExpression)frames[top].treeNode);
		   								node.setStartToken(frames[top-2].treeNode);
		   								node.setEndToken(frames[top].treeNode);
		   								actionRunner.treeNode = nf.createNode(ENodeType.T_ResultColumn.getId(),node);
		   									actionRunner.treeNode.setStartToken(frames[top-2].treeNode);
		   									actionRunner.treeNode.setEndToken(frames[top].treeNode);
		   break;
		   case 986:
		   // Same assignment, but the left side arrives as a bare token, so an object name is
		   // built from it with null for the two qualifier parts, and the span starts at that
		   // token rather than at a node.
		   node = nf.createNode(ENodeType.T_Expression.getId(),EExpressionType.assignment_t,frames[top-1].token,nf.createSimpleExpression(nf.createObjectName(null,null,frames[top-2].token)),(TExpression)frames[top].treeNode);
		   								node.setStartToken(frames[top-2].token);
		   								node.setEndToken(frames[top].treeNode);
		   								actionRunner.treeNode = nf.createNode(ENodeType.T_ResultColumn.getId(),node);
		   									actionRunner.treeNode.setStartToken(frames[top-2].token);
		   									actionRunner.treeNode.setEndToken(frames[top].treeNode);
		   break;
		   case 987:
		   // Identical in shape to rule 985: name node at top-2, operator at top-1, value at top.
		   node = nf.createNode(ENodeType.T_Expression.getId(),EExpressionType.assignment_t,frames[top-1].token,nf.createSimpleExpression((TObjectName)frames[top-2].treeNode),(TExpression)frames[top].treeNode);
		   								node.setStartToken(frames[top-2].treeNode);
		   								node.setEndToken(frames[top].treeNode);
		   								actionRunner.treeNode = nf.createNode(ENodeType.T_ResultColumn.getId(),node);
		   									actionRunner.treeNode.setStartToken(frames[top-2].treeNode);
		   									actionRunner.treeNode.setEndToken(frames[top].treeNode);
		   break;
		   case 988:
		   // A bare function call used as a SET item becomes a function-type expression. Its call
		   // node is stored, and both the expression and the result column take the call's span.
		   node = nf.createExpression(EExpressionType.function_t);
								   ((TExpression)node).setFunctionCall((TFunctionCall)frames[top].treeNode);
								   node.setStartToken(frames[top].treeNode);
								   node.setEndToken(frames[top].treeNode);
								   actionRunner.treeNode = nf.createNode(ENodeType.T_ResultColumn.getId(),node);
									actionRunner.treeNode.setStartToken(frames[top].treeNode);
									actionRunner.treeNode.setEndToken(frames[top].treeNode);
		   break;
		   case 989:
		   actionRunner.copyFrom(frames[top]);
		   break;
		   case 990:
		   // Empty rule for an optional clause. A null tree node is what the statement builders
		   // above cast and store as "clause absent".
		   actionRunner.treeNode = null;
		   break;
		   case 991:
		   // OUTPUT with only a column list: the list at top is the first argument and the INTO
		   // target is null. The span runs from the keyword at top-1 to the end of the list.
		   actionRunner.treeNode = nf.createNode(ENodeType.T_OutputClause.getId(),frames[top].nodeList,null);
		   									actionRunner.treeNode.setStartToken(frames[top-1].token);
		   									actionRunner.treeNode.setEndToken(frames[top].nodeList);
		   break;
		   case 992:
		   // OUTPUT ... INTO target: the column list at top-2 and the target node at top. The
		   // OUTPUT keyword sits at top-3.
		   actionRunner.treeNode = nf.createNode(ENodeType.T_OutputClause.getId(),frames[top-2].nodeList,frames[top].treeNode);
		   									actionRunner.treeNode.setStartToken(frames[top-3].token);
		   									actionRunner.treeNode.setEndToken(frames[top].treeNode);
		   break;
		   case 993:
		   // OUTPUT ... INTO target (columns) uses seven symbols. The column list is at top-5, the
		   // target at top-3, the INTO column names at top-1, and the closing token at top ends
		   // the span.
		   actionRunner.treeNode = nf.createNode(ENodeType.T_OutputClause.getId(),frames[top-5].nodeList,frames[top-3].treeNode); ((TOutputClause)actionRunner.treeNode).setIntoColumnList((TObjectNameList)frames[top-1].nodeList);
		   									actionRunner.treeNode.setStartToken(frames[top-6].token);
		   									actionRunner.treeNode.setEndToken(frames[top].token);
		   break;
		   case 994:
		   // Variant whose trailing part is a second result column list at top, stored through
		   // setSelectItemList2. The span ends with that list.
		   actionRunner.treeNode = nf.createNode(ENodeType.T_OutputClause.getId(),frames[top-4].nodeList,frames[top-2].treeNode); ((TOutputClause)actionRunner.treeNode).setSelectItemList2((TResultColumnList)frames[top].nodeList);
		   									actionRunner.treeNode.setStartToken(frames[top-5].token);
		   									actionRunner.treeNode.setEndToken(frames[top].nodeList);
		   break;
		   case 995:
		   // Longest OUTPUT form, nine symbols: the column list at top-7, the target at top-5, the
		   // INTO column names at top-3 and the trailing second list at top. The keyword at top-8
		   // starts the span.
		   actionRunner.treeNode = nf.createNode(ENodeType.T_OutputClause.getId(),frames[top-7].nodeList,frames[top-5].treeNode); ((TOutputClause)actionRunner.treeNode).setIntoColumnList((TObjectNameList)frames[top-3].nodeList);((TOutputClause)actionRunner.treeNode).setSelectItemList2((TResultColumnList)frames[top].nodeList);
		   									actionRunner.treeNode.setStartToken(frames[top-8].token);
		   									actionRunner.treeNode.setEndToken(frames[top].nodeList);
		   break;
		   case 996:
		   // Starts the result column list used by OUTPUT; rule 997 appends further items to it.
		   actionRunner.nodeList = (TResultColumnList)nf.createNode(ENodeType.T_ResultColumnList.getId(),(TResultColumn)frames[top].treeNode);
		   break;
		   case 997:
		   ((TResultColumnList)frames[top-2].nodeList).addResultColumn((TResultColumn)frames[top].treeNode); actionRunner.nodeList = frames[top-2].nodeList;
		   break;
		   case 998:
		   // An output item of one expression is wrapped in a result column with no alias,
		   // spanning just that expression.
		   actionRunner.treeNode = nf.createNode(ENodeType.T_ResultColumn.getId(), frames[top].treeNode); actionRunner.treeNode.setStartToken(frames[top].treeNode);
									actionRunner.treeNode.setEndToken(frames[top].treeNode);
		   break;
		   case 999:
		   // An output item with a second node: the expression at top-1 and the node at top are
		   // both passed to the factory, and the span covers both.
		   actionRunner.treeNode = nf.createNode(ENodeType.T_ResultColumn.getId(), frames[top-1].treeNode,frames[top].treeNode); actionRunner.treeNode.setStartToken(frames[top-1].treeNode);
									actionRunner.treeNode.setEndToken(frames[top].treeNode);
		   break;
		   case 1000:
		   // DELETE FROM form of eight symbols. setFromKeyword(true) records that the keyword was
		   // present. The DELETE token is at top-7 and the top clause at top-6, and the target
		   // table at top-4 is read past the FROM symbol.
		   actionRunner.treeNode = nf.createNode(ENodeType.T_DeleteSqlNode.getId());
			    ((TDeleteSqlNode)actionRunner.treeNode).setFromKeyword(true);
                ((TDeleteSqlNode)actionRunner.treeNode).setDeleteToken(frames[top-7].token);
			     ((TDeleteSqlNode)actionRunner.treeNode).setTopClause((TTopClause)frames[top-6].treeNode);
			     ((TDeleteSqlNode)actionRunner.treeNode).setTargetTable((TFromTable)frames[top-4].treeNode);
								   ((TDeleteSqlNode)actionRunner.treeNode).setOutputClause((TOutputClause)frames[top-3].treeNode);

			    ((TDeleteSqlNode)actionRunner.treeNode).setSourceTableList((TFromTableList)frames[top-2].treeNode);
			    ((TDeleteSqlNode)actionRunner.treeNode).setWhereCondition((TWhereClause)frames[top-1].treeNode);
			    ((TDeleteSqlNode)actionRunner.treeNode).setReturningClause((TReturningClause)frames[top].treeNode);

								   // As for UPDATE, the end token is offered in clause order, so
								   // the span can extend to the rightmost optional clause that is
								   // present.
								   actionRunner.treeNode.setStartToken(frames[top-7].token);
								   actionRunner.treeNode.setEndToken(frames[top-4].treeNode);
								   actionRunner.treeNode.setEndToken(frames[top-3].treeNode);
								   actionRunner.treeNode.setEndToken(frames[top-2].treeNode);
								   actionRunner.treeNode.setEndToken(frames[top-1].treeNode);
								   actionRunner.treeNode.setEndToken(frames[top].treeNode);
		   break;
		   case 1001:
		   // DELETE without FROM: one symbol shorter, so the DELETE token moves to top-6 and the
		   // top clause to top-5. The target stays at top-4 and the from-keyword flag is left
		   // unset.
		   actionRunner.treeNode = nf.createNode(ENodeType.T_DeleteSqlNode.getId());
                ((TDeleteSqlNode)actionRunner.treeNode).setDeleteToken(frames[top-6].token);
			     ((TDeleteSqlNode)actionRunner.treeNode).setTopClause((TTopClause)frames[top-5].treeNode);
			     ((TDeleteSqlNode)actionRunner.treeNode).setTargetTable((TFromTable)frames[top-4].treeNode);
								   ((TDeleteSqlNode)actionRunner.treeNode).setOutputClause((TOutputClause)frames[top-3].treeNode);

			    ((TDeleteSqlNode)actionRunner.treeNode).setSourceTableList((TFromTableList)frames[top-2].treeNode);
			    ((TDeleteSqlNode)actionRunner.treeNode).setWhereCondition((TWhereClause)frames[top-1].treeNode);
			    ((TDeleteSqlNode)actionRunner.treeNode).setReturningClause((TReturningClause)frames[top].treeNode);

								   actionRunner.treeNode.setStartToken(frames[top-6].token);
								   actionRunner.treeNode.setEndToken(frames[top-4].treeNode);
								   actionRunner.treeNode.setEndToken(frames[top-3].treeNode);
								   actionRunner.treeNode.setEndToken(frames[top-2].treeNode);
								   actionRunner.treeNode.setEndToken(frames[top-1].treeNode);
								   actionRunner.treeNode.setEndToken(frames[top].treeNode);
		   break;
		   case 1002:
		   // RETURNING list INTO list: the returned expressions are at top-2, the INTO targets at
		   // top, and the keyword at top-3.
		   actionRunner.treeNode = nf.createNode(ENodeType.T_ReturningClause.getId(),frames[top-2].nodeList,frames[top].nodeList);actionRunner.treeNode.setStartToken(frames[top-3].token);
								   actionRunner.treeNode.setEndToken(frames[top].nodeList);
		   break;
		   case 1003:
		   // A longer RETURNING form: the same two lists but with the first one at top-4 and the
		   // keyword at top-5, because two more symbols sit between them.
		   actionRunner.treeNode = nf.createNode(ENodeType.T_ReturningClause.getId(),frames[top-4].nodeList,frames[top].nodeList);
								   actionRunner.treeNode.setStartToken(frames[top-5].token);
								   actionRunner.treeNode.setEndToken(frames[top].nodeList);
		   break;
		   case 1004:
		   actionRunner.treeNode = null;
		   break;
		   case 1005:
		   // ALTER TABLE with one option. The option at top is wrapped in a new option list of one
		   // item, and the table name at top-1 becomes the statement's target. The scratch field
		   // node only carries the list into the next call.
		   node = (TAlterTableOptionList)nf.createNode(ENodeType.T_AlterTableOptionList.getId(),(TAlterTableOption)frames[top].treeNode);
		   									actionRunner.treeNode = nf.createNode(ENodeType.T_AlterTableSqlNode.getId(),frames[top-1].treeNode,node);
		   									actionRunner.treeNode.setStartToken(frames[top-3].token);
		   									actionRunner.treeNode.setEndToken(frames[top].treeNode);
		   break;
		   case 1006:
		   node = (TAlterTableOptionList)nf.createNode(ENodeType.T_AlterTableOptionList.getId(),(TAlterTableOption)frames[top].treeNode);
		   								actionRunner.treeNode = nf.createNode(ENodeType.T_AlterTableSqlNode.getId(),frames[top-1].treeNode,node);
		   								actionRunner.treeNode.setStartToken(frames[top-3].token);
		   								actionRunner.treeNode.setEndToken(frames[top].treeNode);
		   break;
		   case 1007:
		   // ALTER TABLE whose last symbol is not an option: the option list argument is null, but
		   // the span still extends to the node at top.
		   actionRunner.treeNode = nf.createNode(ENodeType.T_AlterTableSqlNode.getId(),frames[top-1].treeNode,null);
		   								actionRunner.treeNode.setStartToken(frames[top-3].token);
		   								actionRunner.treeNode.setEndToken(frames[top].treeNode);
		   break;
		   case 1008:
		   // Here the table name sits at top-3 with two symbols after it, and the statement starts
		   // six symbols back at top-5.
		   actionRunner.treeNode = nf.createNode(ENodeType.T_AlterTableSqlNode.getId(),frames[top-3].treeNode,null);
								   actionRunner.treeNode.setStartToken(frames[top-5].token);
								   actionRunner.treeNode.setEndToken(frames[top].treeNode);
		   break;
		   case 1009:
		   actionRunner.treeNode = nf.createNode(ENodeType.T_AlterTableSqlNode.getId(),frames[top-1].treeNode,null);
								   actionRunner.treeNode.setStartToken(frames[top-3].token);
								   actionRunner.treeNode.setEndToken(frames[top].treeNode);
		   break;
		   case 1010:
		   node = (TAlterTableOptionList)nf.createNode(ENodeType.T_AlterTableOptionList.getId(),(TAlterTableOption)frames[top].treeNode);
									actionRunner.treeNode = nf.createNode(ENodeType.T_AlterTableSqlNode.getId(),frames[top-1].treeNode,node);
									actionRunner.treeNode.setStartToken(frames[top-3].token);
									actionRunner.treeNode.setEndToken(frames[top].treeNode);
		   break;
		   case 1011:
		   node = (TAlterTableOptionList)nf.createNode(ENodeType.T_AlterTableOptionList.getId(),(TAlterTableOption)frames[top].treeNode);
									actionRunner.treeNode = nf.createNode(ENodeType.T_AlterTableSqlNode.getId(),frames[top-1].treeNode,node);
									actionRunner.treeNode.setStartToken(frames[top-3].token);
									actionRunner.treeNode.setEndToken(frames[top].treeNode);
		   break;
		   case 1012:
		   node = (TAlterTableOptionList)nf.createNode(ENodeType.T_AlterTableOptionList.getId(),(TAlterTableOption)frames[top].treeNode);
									actionRunner.treeNode = nf.createNode(ENodeType.T_AlterTableSqlNode.getId(),frames[top-1].treeNode,node);
									actionRunner.treeNode.setStartToken(frames[top-3].token);
									actionRunner.treeNode.setEndToken(frames[top].treeNode);
		   break;
		   case 1013:
		   // SWITCH to a target: the partition operand at top and the keyword two symbols back at
		   // top-2.
		   actionRunner.treeNode = nf.createNode(ENodeType.T_AlterTableOption.getId(),EAlterTableOptionType.switchPartition,frames[top].treeNode);
								   actionRunner.treeNode.setStartToken(frames[top-2].token);
								   actionRunner.treeNode.setEndToken(frames[top].treeNode);
		   break;
		   case 1014:
		   // SWITCH ... TO ... with a source at top-2 and a target at top. The factory receives
		   // the target first and the source second, opposite to their stack order.
		   actionRunner.treeNode = nf.createNode(ENodeType.T_AlterTableOption.getId(),EAlterTableOptionType.switchPartition,frames[top].treeNode,frames[top-2].treeNode);
								   actionRunner.treeNode.setStartToken(frames[top-4].token);
								   actionRunner.treeNode.setEndToken(frames[top].treeNode);
		   break;
		   case 1015:
		   // Three operands are passed as top-2, then top-4, then top. The factory order differs
		   // from the left-to-right order on the stack, so reordering these arguments changes
		   // which node fills which role.
		   actionRunner.treeNode = nf.createNode(ENodeType.T_AlterTableOption.getId(),EAlterTableOptionType.switchPartition,frames[top-2].treeNode,frames[top-4].treeNode,frames[top].treeNode);
								   actionRunner.treeNode.setStartToken(frames[top-6].token);
								   actionRunner.treeNode.setEndToken(frames[top].treeNode);
		   break;
		   case 1016:
		   // Like rule 1014, but the two operands are passed in stack order, top-2 before top.
		   actionRunner.treeNode = nf.createNode(ENodeType.T_AlterTableOption.getId(),EAlterTableOptionType.switchPartition,frames[top-2].treeNode,frames[top].treeNode);
								   actionRunner.treeNode.setStartToken(frames[top-4].token);
								   actionRunner.treeNode.setEndToken(frames[top].treeNode);
		   break;
		   case 1017:
		   // ALTER COLUMN name followed by three trailing symbols. Only the column name at top-3
		   // is stored, while the three end-token calls move the span across top-2, top-1 and top
		   // in turn.
		   actionRunner.treeNode = nf.createNode(ENodeType.T_AlterTableOption.getId(),EAlterTableOptionType.AlterColumn,(TObjectName)frames[top-3].treeNode);
								   actionRunner.treeNode.setStartToken(frames[top-5].token);
								   actionRunner.treeNode.setEndToken(frames[top-2].treeNode);
								   actionRunner.treeNode.setEndToken(frames[top-1].treeNode);
								   actionRunner.treeNode.setEndToken(frames[top].treeNode);
		   break;
		   case 1018:
		   // ALTER COLUMN with the name at top-2 and a closing token at top that ends the span.
		   actionRunner.treeNode = nf.createNode(ENodeType.T_AlterTableOption.getId(),EAlterTableOptionType.AlterColumn,(TObjectName)frames[top-2].treeNode);
								   actionRunner.treeNode.setStartToken(frames[top-4].token);
								   actionRunner.treeNode.setEndToken(frames[top].token);
		   break;
		   case 1019:
		   actionRunner.treeNode = nf.createNode(ENodeType.T_AlterTableOption.getId(),EAlterTableOptionType.AlterColumn,(TObjectName)frames[top-2].treeNode);
								   actionRunner.treeNode.setStartToken(frames[top-4].token);
								   actionRunner.treeNode.setEndToken(frames[top].token);
		   break;
		   case 1020:
		   // MODIFY with a column list: the list at top is stored as the option's payload, and the
		   // span ends with the list.
		   actionRunner.treeNode = nf.createNode(ENodeType.T_AlterTableOption.getId(),EAlterTableOptionType.ModifyColumn,frames[top].nodeList);
								   actionRunner.treeNode.setStartToken(frames[top-1].token);
								   actionRunner.treeNode.setEndToken(frames[top].nodeList);
		   break;
		   case 1021:
		   // Dummy nodes record only a span. This one covers a two-token phrase and stores no
		   // child.
		   actionRunner.treeNode = nf.createNode(ENodeType.T_Dummy.getId());
								   actionRunner.treeNode.setStartToken(frames[top-1].token);
								   actionRunner.treeNode.setEndToken(frames[top].token);
		   break;
		   case 1022:
		   actionRunner.treeNode = null;
		   break;
		   case 1023:
		   // A dummy that keeps the single token it covers as its child.
		   actionRunner.treeNode = nf.createNode(ENodeType.T_Dummy.getId(),frames[top].token);
								   actionRunner.treeNode.setStartToken(frames[top].token);
								   actionRunner.treeNode.setEndToken(frames[top].token);
		   break;
		   case 1024:
		   // Keeps the token at top as the child but starts the span one token earlier, so a
		   // leading keyword is inside the span without being stored.
		   actionRunner.treeNode = nf.createNode(ENodeType.T_Dummy.getId(),frames[top].token);
								   actionRunner.treeNode.setStartToken(frames[top-1].token);
								   actionRunner.treeNode.setEndToken(frames[top].token);
		   break;
		   case 1025:
		   actionRunner.treeNode = null;
		   break;
		   case 1026:
		   // ADD with one or more column definitions: the list at top becomes the payload of an
		   // AddColumn option.
		   actionRunner.treeNode = nf.createNode(ENodeType.T_AlterTableOption.getId(),EAlterTableOptionType.AddColumn,frames[top].nodeList);
								   actionRunner.treeNode.setStartToken(frames[top-1].token);
								   actionRunner.treeNode.setEndToken(frames[top].nodeList);
		   break;
		   case 1027:
		   // First column definition of an ADD list; rule 1028 appends the rest.
		   actionRunner.nodeList = (TColumnDefinitionList)nf.createNode(ENodeType.T_ColumnDefinitionList.getId(),(TColumnDefinition)frames[top].treeNode);
		   break;
		   case 1028:
		   ((TColumnDefinitionList)frames[top-2].nodeList).addColumn((TColumnDefinition)frames[top].treeNode);actionRunner.nodeList = frames[top-2].nodeList; 
		   break;
		   case 1029:
		   // attach the constraint to the last column of the list
		   node = ((TColumnDefinitionList)frames[top-1].nodeList).getColumn(((TColumnDefinitionList)frames[top-1].nodeList).size()-1);
								   ((TColumnDefinition)node).addNewConstraint((TConstraint)frames[top].treeNode);actionRunner.nodeList = frames[top-1].nodeList;
		   break;
		   case 1030:
		   // Same attachment as rule 1029, but with one extra symbol between the list and the
		   // constraint, so the list is read at top-2.
		   node = ((TColumnDefinitionList)frames[top-2].nodeList).getColumn(((TColumnDefinitionList)frames[top-2].nodeList).size()-1);
								   ((TColumnDefinition)node).addNewConstraint((TConstraint)frames[top].treeNode);actionRunner.nodeList=frames[top-2].nodeList;
		   break;
		   case 1031:
		   // ADD constraint-list: the list at top becomes the payload of an AddConstraint option.
		   actionRunner.treeNode = nf.createNode(ENodeType.T_AlterTableOption.getId(),EAlterTableOptionType.AddConstraint,frames[top].nodeList);
								   actionRunner.treeNode.setStartToken(frames[top-1].token);
								   actionRunner.treeNode.setEndToken(frames[top].nodeList);
		   break;
		   case 1032:
		   // AddConstraint preceded by three keywords, so the span starts at top-3. The payload is
		   // still only the list at top.
		   actionRunner.treeNode = nf.createNode(ENodeType.T_AlterTableOption.getId(),EAlterTableOptionType.AddConstraint,frames[top].nodeList);
								   actionRunner.treeNode.setStartToken(frames[top-3].token);
								   actionRunner.treeNode.setEndToken(frames[top].nodeList);
		   break;
		   case 1033:
		   actionRunner.treeNode = nf.createNode(ENodeType.T_AlterTableOption.getId(),EAlterTableOptionType.AddConstraint,frames[top].nodeList);
								   actionRunner.treeNode.setStartToken(frames[top-3].token);
								   actionRunner.treeNode.setEndToken(frames[top].nodeList);
		   break;
		   case 1034:
		   // Starts a constraint list with one item.
		   actionRunner.nodeList = (TConstraintList)nf.createNode(ENodeType.T_ConstraintList.getId(),(TConstraint)frames[top].treeNode);
		   break;
		   case 1035:
		   ((TConstraintList)frames[top-2].nodeList).addConstraint((TConstraint)frames[top].treeNode);actionRunner.nodeList = frames[top-2].nodeList;
		   break;
		   case 1036:
		   ((TConstraintList)frames[top-1].nodeList).addConstraint((TConstraint)frames[top].treeNode);actionRunner.nodeList = frames[top-1].nodeList;
		   break;
		   case 1037:
		   // DROP COLUMN with a list of names at top.
		   actionRunner.treeNode = nf.createNode(ENodeType.T_AlterTableOption.getId(),EAlterTableOptionType.DropColumn,frames[top].nodeList);
								   actionRunner.treeNode.setStartToken(frames[top-1].token);
								   actionRunner.treeNode.setEndToken(frames[top].nodeList);
		   break;
		   case 1038:
		   // DROP CONSTRAINT name: the name at top is wrapped in a one-item name list for the
		   // option payload. The same name node is also stored as the constraint name, so both
		   // fields refer to one object.
		   node = (TObjectNameList)nf.createNode(ENodeType.T_ObjectNameList.getId(),(TObjectName)frames[top].treeNode);
								   actionRunner.treeNode = nf.createNode(ENodeType.T_AlterTableOption.getId(),EAlterTableOptionType.DropConstraint,node); ((TAlterTableOption)actionRunner.treeNode).setConstraintName((TObjectName)frames[top].treeNode);
								   actionRunner.treeNode.setStartToken(frames[top-2].token);
								   actionRunner.treeNode.setEndToken(frames[top].treeNode);
		   break;
		   case 1039:
		   // Starts a list of dummy items; rule 1040 appends further items after a separator.
		   actionRunner.nodeList = (TDummyList)nf.createNode(ENodeType.T_DummyList.getId(),(TDummy)frames[top].treeNode);
		   break;
		   case 1040:
		   ((TDummyList)frames[top-2].nodeList).addDummyItem((TDummy)frames[top].treeNode);actionRunner.nodeList = frames[top-2].nodeList;
		   break;
		   case 1041:
		   // Dummy wrapping one child node and spanning exactly that node.
		   actionRunner.treeNode = nf.createNode(ENodeType.T_Dummy.getId(),frames[top].treeNode);
								   actionRunner.treeNode.setStartToken(frames[top].treeNode);
								   actionRunner.treeNode.setEndToken(frames[top].treeNode);
		   break;
		   case 1042:
		   // Dummy wrapping the node at top, with a leading token at top-1 included in the span.
		   actionRunner.treeNode = nf.createNode(ENodeType.T_Dummy.getId(),frames[top].treeNode);
								   actionRunner.treeNode.setStartToken(frames[top-1].token);
								   actionRunner.treeNode.setEndToken(frames[top].treeNode);
		   break;
		   case 1043:
		   // Rules 1043 to 1054 build childless dummies. They differ only in how many symbols the
		   // span covers and whether it ends on a token or on a list, so the offsets must track
		   // each rule's length.
		   actionRunner.treeNode = nf.createNode(ENodeType.T_Dummy.getId());
								   actionRunner.treeNode.setStartToken(frames[top-1].token);
								   actionRunner.treeNode.setEndToken(frames[top].token);
		   break;
		   case 1044:
		   actionRunner.treeNode = nf.createNode(ENodeType.T_Dummy.getId());
								   actionRunner.treeNode.setStartToken(frames[top-1].token);
								   actionRunner.treeNode.setEndToken(frames[top].nodeList);
		   break;
		   case 1045:
		   actionRunner.treeNode = nf.createNode(ENodeType.T_Dummy.getId());
								   actionRunner.treeNode.setStartToken(frames[top-2].token);
								   actionRunner.treeNode.setEndToken(frames[top].token);
		   break;
		   case 1046:
		   actionRunner.treeNode = nf.createNode(ENodeType.T_Dummy.getId());
								   actionRunner.treeNode.setStartToken(frames[top-2].token);
								   actionRunner.treeNode.setEndToken(frames[top].nodeList);
		   break;
		   case 1047:
		   actionRunner.treeNode = nf.createNode(ENodeType.T_Dummy.getId());
								   actionRunner.treeNode.setStartToken(frames[top-2].token);
								   // The span ends at top-1, not at top, so the last symbol of
								   // this rule falls outside the node.
								   actionRunner.treeNode.setEndToken(frames[top-1].token);
		   break;
		   case 1048:
		   actionRunner.treeNode = nf.createNode(ENodeType.T_Dummy.getId());
								   actionRunner.treeNode.setStartToken(frames[top-2].token);
								   actionRunner.treeNode.setEndToken(frames[top].nodeList);
		   break;
		   case 1049:
		   actionRunner.treeNode = nf.createNode(ENodeType.T_Dummy.getId());
								   actionRunner.treeNode.setStartToken(frames[top-1].token);
								   actionRunner.treeNode.setEndToken(frames[top].token);
		   break;
		   case 1050:
		   actionRunner.treeNode = nf.createNode(ENodeType.T_Dummy.getId());
								   actionRunner.treeNode.setStartToken(frames[top-1].token);
								   actionRunner.treeNode.setEndToken(frames[top].nodeList);
		   break;
		   case 1051:
		   actionRunner.treeNode = nf.createNode(ENodeType.T_Dummy.getId());
								   actionRunner.treeNode.setStartToken(frames[top-2].token);
								   actionRunner.treeNode.setEndToken(frames[top].token);
		   break;
		   case 1052:
		   actionRunner.treeNode = nf.createNode(ENodeType.T_Dummy.getId());
								   actionRunner.treeNode.setStartToken(frames[top-2].token);
								   actionRunner.treeNode.setEndToken(frames[top].nodeList);
		   break;
		   case 1053:
		   actionRunner.treeNode = nf.createNode(ENodeType.T_Dummy.getId());
								   actionRunner.treeNode.setStartToken(frames[top-2].token);
								   actionRunner.treeNode.setEndToken(frames[top].token);
		   break;
		   case 1054:
		   actionRunner.treeNode = nf.createNode(ENodeType.T_Dummy.getId());
								   actionRunner.treeNode.setStartToken(frames[top-2].token);
								   actionRunner.treeNode.setEndToken(frames[top].nodeList);
		   break;
		   case 1055:
		   // CREATE TABLE name (elements) ... of nine symbols: the table name at top-5 and the
		   // element list at top-3. The three end-token calls move the span past the closing
		   // parenthesis at top-2 and then over the two trailing nodes.
		   actionRunner.treeNode = nf.createNode(ENodeType.T_CreateTableSqlNode.getId(),frames[top-5].treeNode); ((TCreateTableSqlNode)actionRunner.treeNode).setTableElementList((TTableElementList)frames[top-3].nodeList);
								   actionRunner.treeNode.setStartToken(frames[top-8].token);
								   actionRunner.treeNode.setEndToken(frames[top-2].token);
								   actionRunner.treeNode.setEndToken(frames[top-1].treeNode);
								   actionRunner.treeNode.setEndToken(frames[top].treeNode);
		   break;
		   case 1056:
		   // The same form with one more leading symbol, so every offset grows by one: the name at
		   // top-6, the list at top-4 and the start at top-9.
		   actionRunner.treeNode = nf.createNode(ENodeType.T_CreateTableSqlNode.getId(),frames[top-6].treeNode); ((TCreateTableSqlNode)actionRunner.treeNode).setTableElementList((TTableElementList)frames[top-4].nodeList);
								   actionRunner.treeNode.setStartToken(frames[top-9].token);
								   actionRunner.treeNode.setEndToken(frames[top-2].token);
								   actionRunner.treeNode.setEndToken(frames[top-1].treeNode);
								   actionRunner.treeNode.setEndToken(frames[top].treeNode);
		   break;
		   case 1057:
		   // CREATE TABLE name AS query: the name at top-2, and the SELECT node at top becomes the
		   // subquery. The span runs from top-5 to the end of the query.
		   actionRunner.treeNode = nf.createNode(ENodeType.T_CreateTableSqlNode.getId(),frames[top-2].treeNode); ((TCreateTableSqlNode)actionRunner.treeNode).setSubQueryNode((TSelectSqlNode)frames[top].treeNode);
								   actionRunner.treeNode.setStartToken(frames[top-5].token);
								   actionRunner.treeNode.setEndToken(frames[top].treeNode);
		   break;
		   case 1058:
		   // CREATE TABLE name (columns) AS query: a plain list of column names at top-3 instead
		   // of table elements, plus the subquery at top.
		   actionRunner.treeNode = nf.createNode(ENodeType.T_CreateTableSqlNode.getId(),frames[top-5].treeNode);((TCreateTableSqlNode)actionRunner.treeNode).setColumnList((TObjectNameList)frames[top-3].nodeList); ((TCreateTableSqlNode)actionRunner.treeNode).setSubQueryNode((TSelectSqlNode)frames[top].treeNode);
								   actionRunner.treeNode.setStartToken(frames[top-8].token);
								   actionRunner.treeNode.setEndToken(frames[top].treeNode);
		   break;
		   case 1059:
		   actionRunner.treeNode = nf.createNode(ENodeType.T_Dummy.getId());
								   actionRunner.treeNode.setStartToken(frames[top-3].token);
								   actionRunner.treeNode.setEndToken(frames[top].treeNode);
		   break;
		   case 1060:
		   actionRunner.treeNode = nf.createNode(ENodeType.T_Dummy.getId());
								   actionRunner.treeNode.setStartToken(frames[top-3].token);
								   actionRunner.treeNode.setEndToken(frames[top].token);
		   break;
		   case 1061:
		   // Another pass-through rule that hands up its only child's frame unchanged.
		   actionRunner.copyFrom(frames[top]);
		   break;
		   case 1062:
		   actionRunner.treeNode = null;
		   break;
		   case 1063:
		   actionRunner.treeNode = nf.createNode(ENodeType.T_Dummy.getId());
								   actionRunner.treeNode.setStartToken(frames[top-1].token);
								   actionRunner.treeNode.setEndToken(frames[top].treeNode);
		   break;
		   case 1064:
		   actionRunner.treeNode = nf.createNode(ENodeType.T_Dummy.getId());
								   actionRunner.treeNode.setStartToken(frames[top-1].token);
								   actionRunner.treeNode.setEndToken(frames[top].token);
		   break;
		   case 1065:
		   actionRunner.treeNode = nf.createNode(ENodeType.T_Dummy.getId());
								   // A five-symbol phrase kept only as a span, from top-4 to the
								   // token at top.
								   actionRunner.treeNode.setStartToken(frames[top-4].token);
								   actionRunner.treeNode.setEndToken(frames[top].token);
		   break;
		   case 1066:
		   actionRunner.treeNode = nf.createNode(ENodeType.T_Dummy.getId());
								   actionRunner.treeNode.setStartToken(frames[top-1].token);
								   actionRunner.treeNode.setEndToken(frames[top].token);
		   break;
		   case 1067:
		   actionRunner.treeNode = nf.createNode(ENodeType.T_Dummy.getId());
								   actionRunner.treeNode.setStartToken(frames[top-1].token);
								   actionRunner.treeNode.setEndToken(frames[top].token);
		   break;
		   case 1068:
		   // No new node: the node already built at top-1 is reused and its end is moved forward
		   // to the token at top. This changes that node in place, so anything else holding it
		   // sees the wider span.
		   actionRunner.treeNode = frames[top-1].treeNode;actionRunner.treeNode.setEndToken(frames[top].token);
		   break;
		   case 1069:
		   actionRunner.treeNode = null;
		   break;
		   case 1070:
		   actionRunner.treeNode = nf.createNode(ENodeType.T_Dummy.getId());
								   // Raises a parser event before the span is set. The node itself
								   // is an ordinary childless dummy over two tokens.
								   raiseParserEvent(41);
								   actionRunner.treeNode.setStartToken(frames[top-1].token);
								   actionRunner.treeNode.setEndToken(frames[top].token);
		   break;
		   case 1071:
		   // CREATE TABLE with a name at top-2 and neither an element list nor a subquery stored.
		   // The span still reaches the node at top.
		   actionRunner.treeNode = nf.createNode(ENodeType.T_CreateTableSqlNode.getId(),frames[top-2].treeNode); 
								   actionRunner.treeNode.setStartToken(frames[top-5].token);
								   actionRunner.treeNode.setEndToken(frames[top].treeNode);
		   break;
		   case 1072:
		   actionRunner.treeNode = nf.createNode(ENodeType.T_Dummy.getId());
								   actionRunner.treeNode.setStartToken(frames[top].token);
								   actionRunner.treeNode.setEndToken(frames[top].token);
		   break;
		   case 1073:
		   actionRunner.treeNode = nf.createNode(ENodeType.T_Dummy.getId());
								   actionRunner.treeNode.setStartToken(frames[top].token);
								   actionRunner.treeNode.setEndToken(frames[top].token);
		   break;
		   case 1074:
		   actionRunner.treeNode = nf.createNode(ENodeType.T_Dummy.getId());
								   actionRunner.treeNode.setStartToken(frames[top-1].token);
								   actionRunner.treeNode.setEndToken(frames[top].token);
		   break;
		   case 1075:
		   actionRunner.treeNode = nf.createNode(ENodeType.T_Dummy.getId());
								   actionRunner.treeNode.setStartToken(frames[top-1].token);
								   actionRunner.treeNode.setEndToken(frames[top].token);
		   break;
		   case 1076:
		   actionRunner.treeNode = nf.createNode(ENodeType.T_Dummy.getId());
								   actionRunner.treeNode.setStartToken(frames[top-1].token);
								   actionRunner.treeNode.setEndToken(frames[top].token);
		   break;
		   case 1077:
		   actionRunner.treeNode = nf.createNode(ENodeType.T_Dummy.getId());
								   actionRunner.treeNode.setStartToken(frames[top-1].token);
								   actionRunner.treeNode.setEndToken(frames[top].token);
		   break;
		   case 1078:
		   actionRunner.treeNode = null;
		   break;
		   case 1079:
		   // Each table element is first wrapped in a table-element node that spans its child.
		   // Here the wrapper becomes the sole item of a new element list.
		   node = nf.createNode(ENodeType.T_TableElement.getId(),frames[top].treeNode);node.setStartToken(frames[top].treeNode);node.setEndToken(frames[top].treeNode); actionRunner.nodeList = (TTableElementList)nf.createNode(ENodeType.T_TableElementList.getId(),(TTableElement)node);
		   break;
		   case 1080:
		   // Wraps the element and appends it after a separator: the list at top-2, the separator
		   // at top-1.
		   node = nf.createNode(ENodeType.T_TableElement.getId(),frames[top].treeNode);node.setStartToken(frames[top].treeNode);node.setEndToken(frames[top].treeNode); ((TTableElementList)frames[top-2].nodeList).addTableElement((TTableElement)node);actionRunner.nodeList = frames[top-2].nodeList;
		   break;
		   case 1081:
		   // Appends with no separator, for elements written directly one after another (list at
		   // top-1).
		   node = nf.createNode(ENodeType.T_TableElement.getId(),frames[top].treeNode);node.setStartToken(frames[top].treeNode);node.setEndToken(frames[top].treeNode); ((TTableElementList)frames[top-1].nodeList).addTableElement((TTableElement)node);actionRunner.nodeList = frames[top-1].nodeList;
		   break;
		   case 1082:
		   node = nf.createNode(ENodeType.T_TableElement.getId(),frames[top].treeNode);node.setStartToken(frames[top].treeNode);node.setEndToken(frames[top].treeNode); ((TTableElementList)frames[top-2].nodeList).addTableElement((TTableElement)node);actionRunner.nodeList = frames[top-2].nodeList;
		   break;
		   case 1083:
		   // Rules 1083 and 1084 start a new list exactly as 1079 does. Rules 1085 to 1087 append
		   // as 1080 and 1081 do.
		   node = nf.createNode(ENodeType.T_TableElement.getId(),frames[top].treeNode);node.setStartToken(frames[top].treeNode);node.setEndToken(frames[top].treeNode); actionRunner.nodeList = (TTableElementList)nf.createNode(ENodeType.T_TableElementList.getId(),(TTableElement)node);
		   break;
		   case 1084:
		   node = nf.createNode(ENodeType.T_TableElement.getId(),frames[top].treeNode);node.setStartToken(frames[top].treeNode);node.setEndToken(frames[top].treeNode); actionRunner.nodeList = (TTableElementList)nf.createNode(ENodeType.T_TableElementList.getId(),(TTableElement)node);
		   break;
		   case 1085:
		   node = nf.createNode(ENodeType.T_TableElement.getId(),frames[top].treeNode);node.setStartToken(frames[top].treeNode);node.setEndToken(frames[top].treeNode); ((TTableElementList)frames[top-2].nodeList).addTableElement((TTableElement)node);actionRunner.nodeList = frames[top-2].nodeList;
		   break;
		   case 1086:
		   node = nf.createNode(ENodeType.T_TableElement.getId(),frames[top].treeNode);node.setStartToken(frames[top].treeNode);node.setEndToken(frames[top].treeNode); ((TTableElementList)frames[top-1].nodeList).addTableElement((TTableElement)node);actionRunner.nodeList = frames[top-1].nodeList;
		   break;
		   case 1087:
		   node = nf.createNode(ENodeType.T_TableElement.getId(),frames[top].treeNode);node.setStartToken(frames[top].treeNode);node.setEndToken(frames[top].treeNode); ((TTableElementList)frames[top-2].nodeList).addTableElement((TTableElement)node);actionRunner.nodeList = frames[top-2].nodeList;
		   break;
		   case 1088:
		   // Column definition of name, datatype and constraint list. The name token at top-2
		   // becomes an unqualified object name, the datatype is at top-1 and the constraint list
		   // at top.
		   actionRunner.treeNode = nf.createNode(ENodeType.T_ColumnDefinition.getId(),nf.createObjectName(null,null,frames[top-2].token),frames[top-1].treeNode,frames[top].nodeList);actionRunner.treeNode.setStartToken(frames[top-2].token);
								   actionRunner.treeNode.setEndToken(frames[top].nodeList);
		   break;
		   case 1089:
		   // Same definition with one extra symbol between the datatype and the constraints, so
		   // the name moves to top-3 and the datatype to top-2.
		   actionRunner.treeNode = nf.createNode(ENodeType.T_ColumnDefinition.getId(),nf.createObjectName(null,null,frames[top-3].token),frames[top-2].treeNode,frames[top].nodeList);
								   actionRunner.treeNode.setStartToken(frames[top-3].token);
								   actionRunner.treeNode.setEndToken(frames[top].nodeList);
		   break;
		   case 1090:
		   // Name and datatype only: the constraint list argument is null, and the span ends with
		   // the datatype.
		   actionRunner.treeNode = nf.createNode(ENodeType.T_ColumnDefinition.getId(),nf.createObjectName(null,null,frames[top-1].token),frames[top].treeNode,null);
								   actionRunner.treeNode.setStartToken(frames[top-1].token);
								   actionRunner.treeNode.setEndToken(frames[top].treeNode);
		   break;
		   case 1091:
		   // Name and datatype followed by one trailing token that ends the span but is not
		   // stored.
		   actionRunner.treeNode = nf.createNode(ENodeType.T_ColumnDefinition.getId(),nf.createObjectName(null,null,frames[top-2].token),frames[top-1].treeNode,null);
								   actionRunner.treeNode.setStartToken(frames[top-2].token);
								   actionRunner.treeNode.setEndToken(frames[top].token);
		   break;
		   case 1092:
		   // Computed column "name AS expression": the datatype and constraints are null, and the
		   // expression at top is stored as the computed expression.
		   actionRunner.treeNode = nf.createNode(ENodeType.T_ColumnDefinition.getId(),nf.createObjectName(null,null,frames[top-2].token),null,null); ((TColumnDefinition)actionRunner.treeNode).setComputedColumnExpression((TExpression)frames[top].treeNode);
								   actionRunner.treeNode.setStartToken(frames[top-2].token);
								   actionRunner.treeNode.setEndToken(frames[top].treeNode);
		   break;
		   case 1093:
		   // Computed column with a closing token at top, so the expression moves to top-1 and the
		   // name to top-3.
		   actionRunner.treeNode = nf.createNode(ENodeType.T_ColumnDefinition.getId(),nf.createObjectName(null,null,frames[top-3].token),null,null); ((TColumnDefinition)actionRunner.treeNode).setComputedColumnExpression((TExpression)frames[top-1].treeNode);
								   actionRunner.treeNode.setStartToken(frames[top-3].token);
								   actionRunner.treeNode.setEndToken(frames[top].token);
		   break;
		   case 1094:
		   // Longest computed-column form, six symbols: the expression at top-3, and the span runs
		   // from the name at top-5 to the final token at top.
		   actionRunner.treeNode = nf.createNode(ENodeType.T_ColumnDefinition.getId(),nf.createObjectName(null,null,frames[top-5].token),null,null); ((TColumnDefinition)actionRunner.treeNode).setComputedColumnExpression((TExpression)frames[top-3].treeNode);
								   actionRunner.treeNode.setStartToken(frames[top-5].token);
								   actionRunner.treeNode.setEndToken(frames[top].token);
		   break;
		   case 1095:
		   ((TConstraintList)frames[top-1].nodeList).addConstraint((TConstraint)frames[top].treeNode);actionRunner.nodeList = frames[top-1].nodeList;
		   break;
	   }
   }
}
