/*
 * Builds parse-tree results for one block of numbered grammar rules: MERGE statements with their
 * WHEN, UPDATE and INSERT parts, FROM tables, column and table constraints, key actions, Oracle
 * parallel options and many T_Dummy placeholder nodes. For a given rule number, applyReduction2
 * reads the items in frames and writes the outcome into runner. The rightmost item is frames[pos]
 * and earlier items sit at frames[pos-1], frames[pos-2] and so on. The result goes into
 * runner.treeNode, runner.nodeList or runner.token, and a later rule must read that item from the
 * same field. Start tokens come from the lowest offset a rule touches and end tokens from
 * frames[pos], so each node's span covers the items it was built from.
 */
package evriro.gsqlparser;

import evriro.gsqlparser.nodes.ENodeType;
import evriro.gsqlparser.nodes.TConstraint;
import evriro.gsqlparser.nodes.TDummy;
import evriro.gsqlparser.nodes.TDummyList;
import evriro.gsqlparser.nodes.TExpression;
import evriro.gsqlparser.nodes.TFromTable;
import evriro.gsqlparser.nodes.TKeyAction;
import evriro.gsqlparser.nodes.TKeyReference;
import evriro.gsqlparser.nodes.TMergeSqlNode;
import evriro.gsqlparser.nodes.TMergeWhenClause;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TObjectNameList;
import evriro.gsqlparser.nodes.TPTNodeList;
import evriro.gsqlparser.nodes.TResultColumn;
import evriro.gsqlparser.nodes.TResultColumnList;
import evriro.gsqlparser.nodes.TTableSample;
import evriro.gsqlparser.nodes.oracle.EOracleParallelType;
import evriro.gsqlparser.nodes.oracle.TErrorLoggingClause;

/**
 * The fields runner, frames, pos, nf and node are not declared here and are shared by every case.
 * Each case writes its outcome into runner's fields instead of returning a value.
 */
class GrammarActions extends TCustomParser {
	/**
	 * Has one case per rule number from 1046 to 1180. Any other number reaches default and leaves
	 * runner untouched. Each case reads a fixed number of items, so its offsets (pos-10 in rule
	 * 1106, for example) must match the length of that rule. Otherwise the wrong item is read and
	 * a cast can throw ClassCastException.
	 */
	private void applyReduction2(int rule){
switch (rule){
	// Single-token rule: the T_Dummy result starts and ends on the same token, so its span is
	// exactly that one token.
	case 1046 : 
		runner.treeNode =nf.createNode(ENodeType.T_Dummy.getId(), frames[pos].token);
				runner.treeNode.setStartToken(frames[pos].token);
runner.treeNode.setEndToken(frames[pos].token);
	return;
	// Four items: the span runs from the token at pos-3 to the token at pos, and the items between
	// them only fall inside that span.
	case 1047 : 
		runner.treeNode =nf.createNode(ENodeType.T_Dummy.getId(), frames[pos-3].token);
				runner.treeNode.setStartToken(frames[pos-3].token);
runner.treeNode.setEndToken(frames[pos].token);
	return;
	// setEndToken is called three times, left to right: first with the token at pos-2, then with
	// the tree nodes at pos-1 and pos. The last call made uses the rightmost item.
	case 1048 : 
		runner.treeNode =nf.createNode(ENodeType.T_Dummy.getId(), frames[pos-2].token);
				runner.treeNode.setStartToken(frames[pos-2].token);
runner.treeNode.setEndToken(frames[pos-2].token);
runner.treeNode.setEndToken(frames[pos-1].treeNode);
runner.treeNode.setEndToken(frames[pos].treeNode);
	return;
	// Seven items, pos-6 through pos; only the two outer tokens are used to mark the span.
	case 1049 : 
		runner.treeNode =nf.createNode(ENodeType.T_Dummy.getId(), frames[pos-6].token);
				runner.treeNode.setStartToken(frames[pos-6].token);
runner.treeNode.setEndToken(frames[pos].token);
	return;
	// Five items: the span starts at the token at pos-4, then setEndToken is applied to pos-2,
	// pos-1 and pos in that order.
	case 1050 : 
		runner.treeNode =nf.createNode(ENodeType.T_Dummy.getId(), frames[pos-4].token);
				runner.treeNode.setStartToken(frames[pos-4].token);
runner.treeNode.setEndToken(frames[pos-2].token);
runner.treeNode.setEndToken(frames[pos-1].treeNode);
runner.treeNode.setEndToken(frames[pos].treeNode);
	return;
	// Nine items, pos-8 through pos, again marked only by the outer tokens.
	case 1051 : 
		runner.treeNode =nf.createNode(ENodeType.T_Dummy.getId(), frames[pos-8].token);
				runner.treeNode.setStartToken(frames[pos-8].token);
runner.treeNode.setEndToken(frames[pos].token);
	return;
	// Passes the single item through with copyFrom instead of building a node. Paired with 1053,
	// whose empty alternative sets treeNode to null, so a rule using this item may get either the
	// copied content or null.
	case 1052 : 
		runner.copyFrom(frames[pos]);
	return;
	case 1053 : 
		runner.treeNode =null;
	return;
	// Same optional pattern as 1052 and 1053: copy when present, null when empty.
	case 1054 : 
		runner.copyFrom(frames[pos]);
	return;
	case 1055 : 
		runner.treeNode =null;
	return;
	case 1056 : 
		runner.treeNode =nf.createNode(ENodeType.T_Dummy.getId(), frames[pos].token);
				runner.treeNode.setStartToken(frames[pos].token);
runner.treeNode.setEndToken(frames[pos].token);
	return;
	case 1057 : 
		runner.treeNode =nf.createNode(ENodeType.T_Dummy.getId(), frames[pos-3].token);
				runner.treeNode.setStartToken(frames[pos-3].token);
runner.treeNode.setEndToken(frames[pos].token);
	return;
	case 1058 : 
		// Starts a T_DummyList holding one TDummy. The result goes to runner.nodeList, not
		// treeNode, which is why rule 1059 reads frames[pos-2].nodeList.
		runner.nodeList = (TDummyList)nf.createNode(ENodeType.T_DummyList.getId(), ((TDummy)frames[pos].treeNode));
	return;
	// Appends the TDummy at pos to the list built so far at pos-2, skipping the item at pos-1, and
	// hands the same list reference up. For items a, b, c, rule 1058 wraps a and this rule then
	// runs twice to append b and c, giving one list in source order.
	case 1059 : 
		((TDummyList)frames[pos-2].nodeList).addDummyItem(((TDummy)frames[pos].treeNode));
				runner.nodeList = frames[pos-2].nodeList;
	return;
	case 1060 : 
		runner.treeNode =nf.createNode(ENodeType.T_Dummy.getId(), frames[pos-1].token);
				runner.treeNode.setStartToken(frames[pos-1].token);
runner.treeNode.setEndToken(frames[pos].token);
	return;
	case 1061 : 
		runner.treeNode =nf.createNode(ENodeType.T_Dummy.getId(), frames[pos-3].token);
				runner.treeNode.setStartToken(frames[pos-3].token);
runner.treeNode.setEndToken(frames[pos].treeNode);
	return;
	case 1062 : 
		runner.treeNode =nf.createNode(ENodeType.T_Dummy.getId(), frames[pos-5].token);
				runner.treeNode.setStartToken(frames[pos-5].token);
runner.treeNode.setEndToken(frames[pos].token);
	return;
	case 1063 : 
		// Wraps a whole T_DummyList in one T_Dummy whose start and end are both taken from that
		// list.
		runner.treeNode =nf.createNode(ENodeType.T_Dummy.getId(), frames[pos].nodeList);
				runner.treeNode.setStartToken(frames[pos].nodeList);
runner.treeNode.setEndToken(frames[pos].nodeList);
	return;
	case 1064 : 
		// Starts a list the same way as 1058, but rule 1065 appends adjacent items with nothing
		// between them.
		runner.nodeList = (TDummyList)nf.createNode(ENodeType.T_DummyList.getId(), ((TDummy)frames[pos].treeNode));
	return;
	case 1065 : 
		((TDummyList)frames[pos-1].nodeList).addDummyItem(((TDummy)frames[pos].treeNode));
				runner.nodeList = frames[pos-1].nodeList;
	return;
	case 1066 : 
		// Wraps one tree node, copying its span from that node's own start and end tokens. Rules
		// 1066, 1067, 1069 and 1076 share this form.
		runner.treeNode =nf.createNode(ENodeType.T_Dummy.getId(), frames[pos].treeNode);
				runner.treeNode.setStartToken(frames[pos].treeNode.getStartToken());
runner.treeNode.setEndToken(frames[pos].treeNode.getEndToken());
	return;
	case 1067 : 
		runner.treeNode =nf.createNode(ENodeType.T_Dummy.getId(), frames[pos].treeNode);
				runner.treeNode.setStartToken(frames[pos].treeNode.getStartToken());
runner.treeNode.setEndToken(frames[pos].treeNode.getEndToken());
	return;
	case 1068 : 
		runner.treeNode =nf.createNode(ENodeType.T_Dummy.getId(), frames[pos-1].token);
				runner.treeNode.setStartToken(frames[pos-1].token);
runner.treeNode.setEndToken(frames[pos].token);
	return;
	case 1069 : 
		runner.treeNode =nf.createNode(ENodeType.T_Dummy.getId(), frames[pos].treeNode);
				runner.treeNode.setStartToken(frames[pos].treeNode.getStartToken());
runner.treeNode.setEndToken(frames[pos].treeNode.getEndToken());
	return;
	case 1070 : 
		// Rules 1070 through 1075 each turn one token into a single-token T_Dummy and differ only
		// in the rule number that selects them.
		runner.treeNode =nf.createNode(ENodeType.T_Dummy.getId(), frames[pos].token);
				runner.treeNode.setStartToken(frames[pos].token);
runner.treeNode.setEndToken(frames[pos].token);
	return;
	case 1071 : 
		runner.treeNode =nf.createNode(ENodeType.T_Dummy.getId(), frames[pos].token);
				runner.treeNode.setStartToken(frames[pos].token);
runner.treeNode.setEndToken(frames[pos].token);
	return;
	case 1072 : 
		runner.treeNode =nf.createNode(ENodeType.T_Dummy.getId(), frames[pos].token);
				runner.treeNode.setStartToken(frames[pos].token);
runner.treeNode.setEndToken(frames[pos].token);
	return;
	case 1073 : 
		runner.treeNode =nf.createNode(ENodeType.T_Dummy.getId(), frames[pos].token);
				runner.treeNode.setStartToken(frames[pos].token);
runner.treeNode.setEndToken(frames[pos].token);
	return;
	case 1074 : 
		runner.treeNode =nf.createNode(ENodeType.T_Dummy.getId(), frames[pos].token);
				runner.treeNode.setStartToken(frames[pos].token);
runner.treeNode.setEndToken(frames[pos].token);
	return;
	case 1075 : 
		runner.treeNode =nf.createNode(ENodeType.T_Dummy.getId(), frames[pos].token);
				runner.treeNode.setStartToken(frames[pos].token);
runner.treeNode.setEndToken(frames[pos].token);
	return;
	case 1076 : 
		runner.treeNode =nf.createNode(ENodeType.T_Dummy.getId(), frames[pos].treeNode);
				runner.treeNode.setStartToken(frames[pos].treeNode.getStartToken());
runner.treeNode.setEndToken(frames[pos].treeNode.getEndToken());
	return;
	case 1077 : 
		// No token is passed when the node is created, so the two-token span from pos-1 to pos is
		// its only link to the source.
		runner.treeNode =nf.createNode(ENodeType.T_Dummy.getId());
				runner.treeNode.setStartToken(frames[pos-1].token);
runner.treeNode.setEndToken(frames[pos].token);
	return;
	case 1078 : 
		// One-token parallel clause of type optParallel with no further argument.
		runner.treeNode =nf.createNode(ENodeType.T_OracleParallelClause.getId(), EOracleParallelType.optParallel);
				runner.treeNode.setStartToken(frames[pos].token);
runner.treeNode.setEndToken(frames[pos].token);
	return;
	case 1079 : 
		// Parallel clause that receives the tree node at pos as an extra argument. The span starts
		// at the token just before it (pos-1) and ends on that node.
		runner.treeNode =nf.createNode(ENodeType.T_OracleParallelClause.getId(), EOracleParallelType.optParallel, frames[pos].treeNode);
				runner.treeNode.setStartToken(frames[pos-1].token);
runner.treeNode.setEndToken(frames[pos].treeNode);
	return;
	case 1080 : 
		// optNoParallel counterpart of 1078, again covering a single token.
		runner.treeNode =nf.createNode(ENodeType.T_OracleParallelClause.getId(), EOracleParallelType.optNoParallel);
				runner.treeNode.setStartToken(frames[pos].token);
runner.treeNode.setEndToken(frames[pos].token);
	return;
	// Rules 1081 to 1085 are pass-through alternatives that hand up the one item they match.
	case 1081 : 
		runner.copyFrom(frames[pos]);
	return;
	case 1082 : 
		runner.copyFrom(frames[pos]);
	return;
	case 1083 : 
		runner.copyFrom(frames[pos]);
	return;
	case 1084 : 
		runner.copyFrom(frames[pos]);
	return;
	case 1085 : 
		runner.copyFrom(frames[pos]);
	return;
	case 1086 : 
		// Rules 1086 and 1087 build the same four-token T_Dummy; only the rule number differs.
		runner.treeNode =nf.createNode(ENodeType.T_Dummy.getId(), frames[pos-3].token);
				runner.treeNode.setStartToken(frames[pos-3].token);
runner.treeNode.setEndToken(frames[pos].token);
	return;
	case 1087 : 
		runner.treeNode =nf.createNode(ENodeType.T_Dummy.getId(), frames[pos-3].token);
				runner.treeNode.setStartToken(frames[pos-3].token);
runner.treeNode.setEndToken(frames[pos].token);
	return;
	case 1088 : 
		runner.copyFrom(frames[pos]);
	return;
	case 1089 : 
		runner.copyFrom(frames[pos]);
	return;
	case 1090 : 
		runner.treeNode =nf.createNode(ENodeType.T_Dummy.getId(), frames[pos-1].token);
				runner.treeNode.setStartToken(frames[pos-1].token);
runner.treeNode.setEndToken(frames[pos].treeNode);
	return;
	case 1091 : 
		runner.treeNode =nf.createNode(ENodeType.T_Dummy.getId(), frames[pos].token);
				runner.treeNode.setStartToken(frames[pos].token);
runner.treeNode.setEndToken(frames[pos].token);
	return;
	case 1092 : 
		runner.treeNode =nf.createNode(ENodeType.T_Dummy.getId(), frames[pos].token);
				runner.treeNode.setStartToken(frames[pos].token);
runner.treeNode.setEndToken(frames[pos].token);
	return;
	// Optional item: 1093 copies when present and 1094 leaves null. Rules 1095 and 1096 repeat the
	// pattern.
	case 1093 : 
		runner.copyFrom(frames[pos]);
	return;
	case 1094 : 
		runner.treeNode =null;
	return;
	case 1095 : 
		runner.copyFrom(frames[pos]);
	return;
	case 1096 : 
		runner.treeNode =null;
	return;
	case 1097 : 
		// Three items: the node keeps the first token and ends on the tree node at pos.
		runner.treeNode =nf.createNode(ENodeType.T_Dummy.getId(), frames[pos-2].token);
				runner.treeNode.setStartToken(frames[pos-2].token);
runner.treeNode.setEndToken(frames[pos].treeNode);
	return;
	case 1098 : 
		runner.copyFrom(frames[pos]);
	return;
	case 1099 : 
		runner.copyFrom(frames[pos]);
	return;
	// The empty alternative here clears runner.token rather than treeNode, so readers of this item
	// must check the token field.
	case 1100 : 
		runner.token =null;
	return;
	case 1101 : 
		// Span-only node from the token two items back to the tree node at pos. Rule 1102 is the
		// two-item form of the same thing.
		runner.treeNode =nf.createNode(ENodeType.T_Dummy.getId());
				runner.treeNode.setStartToken(frames[pos-2].token);
runner.treeNode.setEndToken(frames[pos].treeNode);
	return;
	case 1102 : 
		runner.treeNode =nf.createNode(ENodeType.T_Dummy.getId());
				runner.treeNode.setStartToken(frames[pos-1].token);
runner.treeNode.setEndToken(frames[pos].treeNode);
	return;
	// Left-recursive growth of a result column list: the TResultColumn at pos joins the list at
	// pos-1, and that same list is returned. Rule 1104 starts the list with its first column.
	case 1103 : 
		((TResultColumnList)frames[pos-1].treeNode).addResultColumn(((TResultColumn)frames[pos].treeNode));
				runner.treeNode = frames[pos-1].treeNode;
	return;
	case 1104 : 
		runner.treeNode = (TResultColumnList)nf.createNode(ENodeType.T_ResultColumnList.getId(), ((TResultColumn)frames[pos].treeNode));
	return;
	case 1105 : 
		// Builds an assignment expression from three parts. The left side is made from the
		// TObjectName at pos-2 via createSimpleExpression, the operator is the token at pos-1, and
		// the right side is the TExpression at pos. It is then wrapped as a TResultColumn. Both
		// the expression and the column span pos-2 to pos, so for a name, operator, value input
		// each node covers all three items.
		node = nf.createNode(ENodeType.T_Expression.getId(), EExpressionType.assignment_t, frames[pos-1].token, nf.createSimpleExpression(((TObjectName)frames[pos-2].treeNode)), ((TExpression)frames[pos].treeNode));
		node.setStartToken(frames[pos-2].treeNode);
		node.setEndToken(frames[pos].treeNode);

				
				runner.treeNode = nf.createNode(ENodeType.T_ResultColumn.getId(), node);
				runner.treeNode.setStartToken(frames[pos-2].treeNode);
				runner.treeNode.setEndToken(frames[pos].treeNode);

	return;
	case 1106 : 
		// MERGE over eleven items, pos-10 through pos. The constructor receives the items at
		// pos-8, pos-6 and pos-3, the WHEN clause list comes from pos-1 and the error logging
		// clause from pos. A null treeNode at pos still passes the cast, since casting null never
		// throws in Java.
		runner.treeNode =nf.createNode(ENodeType.T_MergeSqlNode.getId(), frames[pos-8].treeNode, frames[pos-6].treeNode, frames[pos-3].treeNode);
				((TMergeSqlNode)runner.treeNode).setWhenClauses(((TPTNodeList)frames[pos-1].treeNode));
				((TMergeSqlNode)runner.treeNode).setErrorLoggingClause(((TErrorLoggingClause)frames[pos].treeNode));
				runner.treeNode.setStartToken(frames[pos-10].token);
				runner.treeNode.setEndToken(frames[pos-1].treeNode);
				runner.treeNode.setEndToken(frames[pos].treeNode);

	return;
	case 1107 : 
		// Ten-item MERGE with no WHEN clause list, so the constructor items shift by one to pos-7,
		// pos-5 and pos-2. The item at pos-1 is read as a token for the end position before pos
		// takes over.
		runner.treeNode =nf.createNode(ENodeType.T_MergeSqlNode.getId(), frames[pos-7].treeNode, frames[pos-5].treeNode, frames[pos-2].treeNode);
				((TMergeSqlNode)runner.treeNode).setErrorLoggingClause(((TErrorLoggingClause)frames[pos].treeNode));
				runner.treeNode.setStartToken(frames[pos-9].token);
				runner.treeNode.setEndToken(frames[pos-1].token);
				runner.treeNode.setEndToken(frames[pos].treeNode);

	return;
	case 1108 : 
		// Table named only by the TObjectName at pos; its span is that name.
		runner.treeNode =nf.createNode(ENodeType.T_FromTable.getId(), ((TObjectName)frames[pos].treeNode));
				runner.treeNode.setStartToken(frames[pos].treeNode);
				runner.treeNode.setEndToken(frames[pos].treeNode);

	return;
	case 1109 : 
		// Table name at pos-1 plus a second tree node at pos, both given to the constructor.
		runner.treeNode =nf.createNode(ENodeType.T_FromTable.getId(), ((TObjectName)frames[pos-1].treeNode), frames[pos].treeNode);
				runner.treeNode.setStartToken(frames[pos-1].treeNode);
				runner.treeNode.setEndToken(frames[pos].treeNode);

	return;
	case 1110 : 
		// Table name at pos-1 with a TTableSample at pos; the sample is set after creation rather
		// than passed to the constructor.
		runner.treeNode =nf.createNode(ENodeType.T_FromTable.getId(), ((TObjectName)frames[pos-1].treeNode));
				((TFromTable)runner.treeNode).setTableSample(((TTableSample)frames[pos].treeNode));
				runner.treeNode.setStartToken(frames[pos-1].treeNode);
				runner.treeNode.setEndToken(frames[pos].treeNode);

	return;
	// Name, sample, then a trailing node. The sample sits between them at pos-1 and is set
	// separately, while the name and the node at pos go to the constructor.
	case 1111 : 
		runner.treeNode =nf.createNode(ENodeType.T_FromTable.getId(), ((TObjectName)frames[pos-2].treeNode), frames[pos].treeNode);
				((TFromTable)runner.treeNode).setTableSample(((TTableSample)frames[pos-1].treeNode));
				runner.treeNode.setStartToken(frames[pos-2].treeNode);
				runner.treeNode.setEndToken(frames[pos].treeNode);

	return;
	case 1112 : 
		runner.copyFrom(frames[pos]);
	return;
	case 1113 : 
		// Rules 1113 and 1114 mirror 1108 and 1109 but pass the first item without a TObjectName
		// cast, so it may be any tree node.
		runner.treeNode =nf.createNode(ENodeType.T_FromTable.getId(), frames[pos].treeNode);
				runner.treeNode.setStartToken(frames[pos].treeNode);
				runner.treeNode.setEndToken(frames[pos].treeNode);

	return;
	case 1114 : 
		runner.treeNode =nf.createNode(ENodeType.T_FromTable.getId(), frames[pos-1].treeNode, frames[pos].treeNode);
				runner.treeNode.setStartToken(frames[pos-1].treeNode);
				runner.treeNode.setEndToken(frames[pos].treeNode);

	return;
	case 1115 : 
		// Rules 1115 and 1116 each start a WHEN clause list holding one TMergeWhenClause; rules
		// 1117 and 1118 extend it.
		runner.treeNode = nf.createPTNodeList(((TMergeWhenClause)frames[pos].treeNode));
	return;
	case 1116 : 
		runner.treeNode = nf.createPTNodeList(((TMergeWhenClause)frames[pos].treeNode));
	return;
	// Appends in place to the list at pos-1 and hands the same list up. For three WHEN clauses,
	// one start rule and two appends yield a single list of three in source order.
	case 1117 : 
		((TPTNodeList)frames[pos-1].treeNode).addNode(((TMergeWhenClause)frames[pos].treeNode));
				runner.treeNode = frames[pos-1].treeNode;
	return;
	case 1118 : 
		((TPTNodeList)frames[pos-1].treeNode).addNode(((TMergeWhenClause)frames[pos].treeNode));
				runner.treeNode = frames[pos-1].treeNode;
	return;
	case 1119 : 
		// WHEN clause with a null first constructor argument, the tree node at pos and type 1,
		// spanning four items from pos-3. Rule 1120 differs only in type 2 and a five-item span
		// from pos-4.
		runner.treeNode =nf.createNode(ENodeType.T_MergeWhenClause.getId(), null, frames[pos].treeNode);
				((TMergeWhenClause)runner.treeNode).setType(1);

				runner.treeNode.setStartToken(frames[pos-3].token);
				runner.treeNode.setEndToken(frames[pos].treeNode);

	return;
	case 1120 : 
		runner.treeNode =nf.createNode(ENodeType.T_MergeWhenClause.getId(), null, frames[pos].treeNode);
				((TMergeWhenClause)runner.treeNode).setType(2);

				runner.treeNode.setStartToken(frames[pos-4].token);
				runner.treeNode.setEndToken(frames[pos].treeNode);

	return;
	case 1121 : 
		runner.copyFrom(frames[pos]);
	return;
	case 1122 : 
		runner.copyFrom(frames[pos]);
	return;
	case 1123 : 
		// Update clause holding only the list at pos, with the second and third slots left null;
		// three items from pos-2.
		runner.treeNode =nf.createNode(ENodeType.T_MergeUpdateClause.getId(), frames[pos].nodeList, null, null);
				runner.treeNode.setStartToken(frames[pos-2].token);
				runner.treeNode.setEndToken(frames[pos].nodeList);

	return;
	case 1124 : 
		// Update clause with the list at pos-2 and the tree node at pos in the second slot; five
		// items from pos-4.
		runner.treeNode =nf.createNode(ENodeType.T_MergeUpdateClause.getId(), frames[pos-2].nodeList, frames[pos].treeNode, null);
				runner.treeNode.setStartToken(frames[pos-4].token);
				runner.treeNode.setEndToken(frames[pos].treeNode);

	return;
	case 1125 : 
		// All three slots filled: the list at pos-5 and tree nodes at pos-3 and pos; eight items
		// from pos-7.
		runner.treeNode =nf.createNode(ENodeType.T_MergeUpdateClause.getId(), frames[pos-5].nodeList, frames[pos-3].treeNode, frames[pos].treeNode);
				runner.treeNode.setStartToken(frames[pos-7].token);
				runner.treeNode.setEndToken(frames[pos].treeNode);

	return;
	case 1126 : 
		// The list at pos-3 and the node at pos go into the first and third slots, leaving the
		// second null; six items from pos-5.
		runner.treeNode =nf.createNode(ENodeType.T_MergeUpdateClause.getId(), frames[pos-3].nodeList, null, frames[pos].treeNode);
				runner.treeNode.setStartToken(frames[pos-5].token);
				runner.treeNode.setEndToken(frames[pos].treeNode);

	return;
	case 1127 : 
		// Insert clause with lists at pos-5 and pos-1 and no third part; eight items from pos-7,
		// ending on a token.
		runner.treeNode =nf.createNode(ENodeType.T_MergeInsertClause.getId(), frames[pos-5].nodeList, frames[pos-1].nodeList, null);
				runner.treeNode.setStartToken(frames[pos-7].token);
				runner.treeNode.setEndToken(frames[pos].token);

	return;
	case 1128 : 
		// Like 1127 with a trailing tree node at pos in the third slot, which shifts the lists to
		// pos-7 and pos-3; ten items from pos-9.
		runner.treeNode =nf.createNode(ENodeType.T_MergeInsertClause.getId(), frames[pos-7].nodeList, frames[pos-3].nodeList, frames[pos].treeNode);
				runner.treeNode.setStartToken(frames[pos-9].token);
				runner.treeNode.setEndToken(frames[pos].treeNode);

	return;
	case 1129 : 
		// First list slot left null, keeping only the list at pos-1; five items from pos-4.
		runner.treeNode =nf.createNode(ENodeType.T_MergeInsertClause.getId(), null, frames[pos-1].nodeList, null);
				runner.treeNode.setStartToken(frames[pos-4].token);
				runner.treeNode.setEndToken(frames[pos].token);

	return;
	case 1130 : 
		// Null first slot, the list at pos-3 and a trailing node at pos; seven items from pos-6.
		runner.treeNode =nf.createNode(ENodeType.T_MergeInsertClause.getId(), null, frames[pos-3].nodeList, frames[pos].treeNode);
				runner.treeNode.setStartToken(frames[pos-6].token);
				runner.treeNode.setEndToken(frames[pos].treeNode);

	return;
	case 1131 : 
		// Here the second slot gets a tree node from pos rather than a nodeList; three items from
		// pos-2.
		runner.treeNode =nf.createNode(ENodeType.T_MergeInsertClause.getId(), null, frames[pos].treeNode, null);
				runner.treeNode.setStartToken(frames[pos-2].token);
				runner.treeNode.setEndToken(frames[pos].treeNode);

	return;
	case 1132 : 
		// Reuses the constraint built at pos-1 instead of creating one. The name at pos-2 is set
		// on it and its span is widened from the token at pos-3 to the item at pos. Because the
		// node is changed in place, a non-TConstraint at pos-1 fails the cast. Rules 1159 and 1163
		// repeat this.
		runner.treeNode =frames[pos-1].treeNode;
				((TConstraint)runner.treeNode).setConstraintName(((TObjectName)frames[pos-2].treeNode));
				runner.treeNode.setStartToken(frames[pos-3].token);
				runner.treeNode.setEndToken(frames[pos].treeNode);

	return;
	case 1133 : 
		// Keeps the constraint at pos-1 and only extends its end to the item at pos; its name and
		// start stay as they were.
		runner.treeNode =frames[pos-1].treeNode;
				runner.treeNode.setEndToken(frames[pos].treeNode);

	return;
	case 1134 : 
		runner.treeNode =frames[pos].treeNode;
	return;
	case 1135 : 
		// Sets the name from pos-1 on the constraint at pos and moves its start back to the token
		// at pos-2. The end token set when the constraint was built is kept.
		runner.treeNode =frames[pos].treeNode;
				((TConstraint)runner.treeNode).setConstraintName(((TObjectName)frames[pos-1].treeNode));
				runner.treeNode.setStartToken(frames[pos-2].token);
	return;
	case 1136 : 
		runner.treeNode =frames[pos].treeNode;
	return;
	case 1137 : 
		// Two-token constraint of type notnull with no child node attached.
		runner.treeNode = nf.createNode(ENodeType.T_Constraint.getId());
				((TConstraint)runner.treeNode).setConstraint_type(EConstraintType.notnull);
				runner.treeNode.setStartToken(frames[pos-1].token);
				runner.treeNode.setEndToken(frames[pos].token);
	return;
	case 1138 : 
		// Single-token constraint of type unique.
		runner.treeNode = nf.createNode(ENodeType.T_Constraint.getId());
				((TConstraint)runner.treeNode).setConstraint_type(EConstraintType.unique);
				runner.treeNode.setStartToken(frames[pos].token);
				runner.treeNode.setEndToken(frames[pos].token);
	return;
	case 1139 : 
		// Two-token constraint of type primary_key.
		runner.treeNode = nf.createNode(ENodeType.T_Constraint.getId());
				((TConstraint)runner.treeNode).setConstraint_type(EConstraintType.primary_key);
				runner.treeNode.setStartToken(frames[pos-1].token);
				runner.treeNode.setEndToken(frames[pos].token);
	return;
	case 1140 : 
		// Check constraint built with the tree node at pos-1, between the tokens at pos-3 and pos
		// (four items).
		runner.treeNode = nf.createNode(ENodeType.T_Constraint.getId(), frames[pos-1].treeNode);
				((TConstraint)runner.treeNode).setConstraint_type(EConstraintType.check);
				runner.treeNode.setStartToken(frames[pos-3].token);
				runner.treeNode.setEndToken(frames[pos].token);
	return;
	case 1141 : 
		// Reference constraint from five items starting at pos-4: referenced object at pos-3,
		// column list at pos-2, key actions at pos. The end token is set from each of the last
		// four items in order, so the last call uses pos.
		runner.treeNode = nf.createNode(ENodeType.T_Constraint.getId());
				((TConstraint)runner.treeNode).setConstraint_type(EConstraintType.reference);
				((TConstraint)runner.treeNode).setReferencedObject(((TObjectName)frames[pos-3].treeNode));
				((TConstraint)runner.treeNode).setReferencedColumnList(((TObjectNameList)frames[pos-2].treeNode));
				((TConstraint)runner.treeNode).setKeyActions(((TPTNodeList)frames[pos].treeNode));
				runner.treeNode.setStartToken(frames[pos-4].token);
				runner.treeNode.setEndToken(frames[pos-3].treeNode);
				runner.treeNode.setEndToken(frames[pos-2].treeNode);
				runner.treeNode.setEndToken(frames[pos-1].treeNode);
				runner.treeNode.setEndToken(frames[pos].treeNode);
	return;
	case 1142 : 
		// Same wrapping of a whole T_DummyList as rule 1063.
		runner.treeNode =nf.createNode(ENodeType.T_Dummy.getId(), frames[pos].nodeList);
				runner.treeNode.setStartToken(frames[pos].nodeList);
				runner.treeNode.setEndToken(frames[pos].nodeList);

	return;
	case 1143 : 
		// Rule 1143 starts and rule 1144 extends a T_DummyList of adjacent items, in the same way
		// as 1064 and 1065.
		runner.nodeList = (TDummyList)nf.createNode(ENodeType.T_DummyList.getId(), ((TDummy)frames[pos].treeNode));
	return;
	case 1144 : 
		((TDummyList)frames[pos-1].nodeList).addDummyItem(((TDummy)frames[pos].treeNode));
				runner.nodeList = frames[pos-1].nodeList;
	return;
	case 1145 : 
		runner.treeNode =nf.createNode(ENodeType.T_Dummy.getId(), frames[pos].token);
				runner.treeNode.setStartToken(frames[pos].token);
				runner.treeNode.setEndToken(frames[pos].token);

	return;
	case 1146 : 
		// Rules 1146 to 1148 build identical two-token T_Dummy nodes.
		runner.treeNode =nf.createNode(ENodeType.T_Dummy.getId(), frames[pos-1].token);
				runner.treeNode.setStartToken(frames[pos-1].token);
				runner.treeNode.setEndToken(frames[pos].token);

	return;
	case 1147 : 
		runner.treeNode =nf.createNode(ENodeType.T_Dummy.getId(), frames[pos-1].token);
				runner.treeNode.setStartToken(frames[pos-1].token);
				runner.treeNode.setEndToken(frames[pos].token);

	return;
	case 1148 : 
		runner.treeNode =nf.createNode(ENodeType.T_Dummy.getId(), frames[pos-1].token);
				runner.treeNode.setStartToken(frames[pos-1].token);
				runner.treeNode.setEndToken(frames[pos].token);

	return;
	case 1149 : 
		// Rules 1149 to 1153 build identical one-token T_Dummy nodes.
		runner.treeNode =nf.createNode(ENodeType.T_Dummy.getId(), frames[pos].token);
				runner.treeNode.setStartToken(frames[pos].token);
				runner.treeNode.setEndToken(frames[pos].token);

	return;
	case 1150 : 
		runner.treeNode =nf.createNode(ENodeType.T_Dummy.getId(), frames[pos].token);
				runner.treeNode.setStartToken(frames[pos].token);
				runner.treeNode.setEndToken(frames[pos].token);

	return;
	case 1151 : 
		runner.treeNode =nf.createNode(ENodeType.T_Dummy.getId(), frames[pos].token);
				runner.treeNode.setStartToken(frames[pos].token);
				runner.treeNode.setEndToken(frames[pos].token);

	return;
	case 1152 : 
		runner.treeNode =nf.createNode(ENodeType.T_Dummy.getId(), frames[pos].token);
				runner.treeNode.setStartToken(frames[pos].token);
				runner.treeNode.setEndToken(frames[pos].token);

	return;
	case 1153 : 
		runner.treeNode =nf.createNode(ENodeType.T_Dummy.getId(), frames[pos].token);
				runner.treeNode.setStartToken(frames[pos].token);
				runner.treeNode.setEndToken(frames[pos].token);

	return;
	case 1154 : 
		// Three items, from the token at pos-2 to the tree node at pos.
		runner.treeNode =nf.createNode(ENodeType.T_Dummy.getId(), frames[pos-2].token);
				runner.treeNode.setStartToken(frames[pos-2].token);
				runner.treeNode.setEndToken(frames[pos].treeNode);

	return;
	case 1155 : 
		// Wraps one tree node. Unlike rule 1066, the node itself is passed to setStartToken and
		// setEndToken rather than its tokens.
		runner.treeNode =nf.createNode(ENodeType.T_Dummy.getId(), frames[pos].treeNode);
				runner.treeNode.setStartToken(frames[pos].treeNode);
				runner.treeNode.setEndToken(frames[pos].treeNode);

	return;
	case 1156 : 
		runner.treeNode =nf.createNode(ENodeType.T_Dummy.getId(), frames[pos].treeNode);
				runner.treeNode.setStartToken(frames[pos].treeNode);
				runner.treeNode.setEndToken(frames[pos].treeNode);

	return;
	case 1157 : 
		runner.copyFrom(frames[pos]);
	return;
	case 1158 : 
		runner.copyFrom(frames[pos]);
	return;
	case 1159 : 
		// Table-level counterpart of rules 1132 to 1136. Rules 1159 to 1162 and 1163 to 1166
		// repeat the naming, extending and pass-through steps on an existing constraint node.
		runner.treeNode =frames[pos-1].treeNode;
				((TConstraint)runner.treeNode).setConstraintName(((TObjectName)frames[pos-2].treeNode));
				runner.treeNode.setStartToken(frames[pos-3].token);
				runner.treeNode.setEndToken(frames[pos].treeNode);

	return;
	case 1160 : 
		runner.treeNode =frames[pos-1].treeNode;
				runner.treeNode.setEndToken(frames[pos].treeNode);

	return;
	case 1161 : 
		runner.treeNode = frames[pos].treeNode;
	return;
	case 1162 : 
		runner.treeNode = frames[pos].treeNode;
				((TConstraint)runner.treeNode).setConstraintName(((TObjectName)frames[pos-1].treeNode));
				runner.treeNode.setStartToken(frames[pos-2].token);
	return;
	case 1163 : 
		runner.treeNode =frames[pos-1].treeNode;
				((TConstraint)runner.treeNode).setConstraintName(((TObjectName)frames[pos-2].treeNode));
				runner.treeNode.setStartToken(frames[pos-3].token);
				runner.treeNode.setEndToken(frames[pos].treeNode);

	return;
	case 1164 : 
		runner.treeNode =frames[pos-1].treeNode;
				runner.treeNode.setEndToken(frames[pos].treeNode);

	return;
	case 1165 : 
		runner.treeNode = frames[pos].treeNode;
				((TConstraint)runner.treeNode).setConstraintName(((TObjectName)frames[pos-1].treeNode));
				runner.treeNode.setStartToken(frames[pos-2].token);
	return;
	case 1166 : 
		runner.treeNode = frames[pos].treeNode;
	return;
	case 1167 : 
		// Table-level check with the same four-item layout as rule 1140.
		runner.treeNode = nf.createNode(ENodeType.T_Constraint.getId(), frames[pos-1].treeNode);
				((TConstraint)runner.treeNode).setConstraint_type(EConstraintType.check);
				runner.treeNode.setStartToken(frames[pos-3].token);
				runner.treeNode.setEndToken(frames[pos].token);
	return;
	case 1168 : 
		// Unique constraint carrying the column list at pos-1; four items from pos-3, with the
		// list just before the last token.
		runner.treeNode = nf.createNode(ENodeType.T_Constraint.getId(), frames[pos-1].nodeList);
				((TConstraint)runner.treeNode).setConstraint_type(EConstraintType.unique);
				runner.treeNode.setStartToken(frames[pos-3].token);
				runner.treeNode.setEndToken(frames[pos].token);
	return;
	case 1169 : 
		// Primary key with the column list at pos-1, one item longer than 1168; five items from
		// pos-4.
		runner.treeNode = nf.createNode(ENodeType.T_Constraint.getId(), frames[pos-1].nodeList);
				((TConstraint)runner.treeNode).setConstraint_type(EConstraintType.primary_key);
				runner.treeNode.setStartToken(frames[pos-4].token);
				runner.treeNode.setEndToken(frames[pos].token);
	return;
	case 1170 : 
		// Foreign key with only its own column list; the referenced object and key actions stay
		// unset.
		runner.treeNode = nf.createNode(ENodeType.T_Constraint.getId(), frames[pos-1].nodeList);
				((TConstraint)runner.treeNode).setConstraint_type(EConstraintType.foreign_key);
				runner.treeNode.setStartToken(frames[pos-4].token);
				runner.treeNode.setEndToken(frames[pos].token);
	return;
	case 1171 : 
		// Full foreign key over ten items from pos-9: its own column list at pos-6, referenced
		// object at pos-3, referenced columns at pos-2 and key actions at pos.
		runner.treeNode = nf.createNode(ENodeType.T_Constraint.getId(), frames[pos-6].nodeList);
				((TConstraint)runner.treeNode).setConstraint_type(EConstraintType.foreign_key);
				((TConstraint)runner.treeNode).setReferencedObject(((TObjectName)frames[pos-3].treeNode));
				((TConstraint)runner.treeNode).setReferencedColumnList(((TObjectNameList)frames[pos-2].treeNode));
				((TConstraint)runner.treeNode).setKeyActions(((TPTNodeList)frames[pos].treeNode));
				runner.treeNode.setStartToken(frames[pos-9].token);
				runner.treeNode.setEndToken(frames[pos-3].treeNode);
				runner.treeNode.setEndToken(frames[pos-2].treeNode);
				runner.treeNode.setEndToken(frames[pos-1].treeNode);
				runner.treeNode.setEndToken(frames[pos].treeNode);
	return;
	case 1172 : 
		// Rules 1172 and 1173 build two-token T_Dummy nodes.
		runner.treeNode =nf.createNode(ENodeType.T_Dummy.getId(), frames[pos-1].token);
				runner.treeNode.setStartToken(frames[pos-1].token);
				runner.treeNode.setEndToken(frames[pos].token);

	return;
	case 1173 : 
		runner.treeNode =nf.createNode(ENodeType.T_Dummy.getId(), frames[pos-1].token);
				runner.treeNode.setStartToken(frames[pos-1].token);
				runner.treeNode.setEndToken(frames[pos].token);

	return;
	case 1174 : 
		// Rules 1174 and 1179 give a null key action result for the empty case.
		runner.treeNode =null;
	return;
	case 1175 : 
		// Wraps a single TKeyAction in a new list; rule 1176 does the same.
		runner.treeNode = nf.createPTNodeList(((TKeyAction)frames[pos].treeNode));
	return;
	case 1176 : 
		runner.treeNode = nf.createPTNodeList(((TKeyAction)frames[pos].treeNode));
	return;
	case 1177 : 
		// Two key actions in a row: a new list starts from the one at pos-1 and the one at pos is
		// appended, giving two in source order. No earlier list is extended here, unlike the WHEN
		// clause list.
		node = nf.createPTNodeList(((TKeyAction)frames[pos-1].treeNode));
		(( TPTNodeList )node).addNode((TKeyAction)frames[pos].treeNode);
		runner.treeNode = node;
	return;
	case 1178 : 
		node = nf.createPTNodeList(((TKeyAction)frames[pos-1].treeNode));
		(( TPTNodeList )node).addNode((TKeyAction)frames[pos].treeNode);
		runner.treeNode = node;
	return;
	case 1179 : 
		runner.treeNode = null;
	return;
	case 1180 : 
		// Delete key action whose key reference is the tree node at pos, spanning three items from
		// pos-2. It ends with break, which leaves the switch with nothing more to run, just as
		// return does.
		runner.treeNode = nf.createNode(ENodeType.T_KeyAction.getId());

				((TKeyAction)runner.treeNode).setActionType(EKeyActionType.delete);
				((TKeyAction)runner.treeNode).setKeyReference(((TKeyReference)frames[pos].treeNode));
				runner.treeNode.setStartToken(frames[pos-2].token);
				runner.treeNode.setEndToken(frames[pos].treeNode);

	break;
	default :
	break;
			}
	}
}
