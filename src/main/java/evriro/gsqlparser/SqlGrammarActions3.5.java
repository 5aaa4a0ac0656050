/*
 * Builds the parse-tree value for one grammar-rule reduction, for rule numbers 1096 to 1212. The
 * rules cover index creation, option lists, ORDER BY item lists, synonym and view creation, name
 * lists, commit, rollback and save-transaction statements, column and table constraints, and
 * delete/update key actions. The matched symbols are read from the frames stack: frames[top] is
 * the last symbol of the rule and frames[top-k] lies k symbols before it. Each case either leaves
 * its result in runner.node, runner.list or runner.token, or hands one frame to runner.accept.
 * Lists made by one reduction are grown in place by later ones, so the caller must push the rule's
 * symbols before calling reduce with that rule's number.
 */
package evriro.gsqlparser;

import evriro.gsqlparser.nodes.ENodeType;
import evriro.gsqlparser.nodes.TConstraint;
import evriro.gsqlparser.nodes.TConstraintList;
import evriro.gsqlparser.nodes.TCreateIndexSqlNode;
import evriro.gsqlparser.nodes.TCreateViewSqlNode;
import evriro.gsqlparser.nodes.TDummy;
import evriro.gsqlparser.nodes.TDummyList;
import evriro.gsqlparser.nodes.TExpression;
import evriro.gsqlparser.nodes.TKeyAction;
import evriro.gsqlparser.nodes.TKeyReference;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TObjectNameList;
import evriro.gsqlparser.nodes.TOrderByItem;
import evriro.gsqlparser.nodes.TOrderByItemList;
import evriro.gsqlparser.nodes.TPTNodeList;
import evriro.gsqlparser.nodes.TViewAliasClause;

/**
 * This partial class implements actions performed during syntax parsing.
 */
class SqlGrammarActions3 extends TCustomParser
{
	
	
	/**
	 * Every case depends on the exact symbol count of its rule. The largest offset used for a
	 * start token marks the rule's first symbol, so adding or dropping a symbol in a rule means
	 * shifting every offset in that case. A rule number with no case leaves runner untouched.
	 */
	private void reduce(int n)
	{
		switch(n)
		{			
			// Starts a one-element constraint list. The cast throws ClassCastException if
			// frames[top].node is not a TConstraint.
			case 1096:
			{
				runner.list = (TConstraintList)nf.createNode(ENodeType.T_ConstraintList.getId(), 
				                                                      (TConstraint)frames[top].node);
				break;
			}
			
			// Ten-symbol create-index form. With top = 20, the start token is frames[11], the
			// index-type token frames[12] and the clustered token frames[13]. The name node at
			// frames[15] is passed to createNode, the table name is frames[17], the column list
			// frames[19] and the end token frames[20]. The symbols at top-6, top-4 and top-2 are
			// not read.
			case 1097:
			{
				runner.node = nf.createNode(ENodeType.T_CreateIndexSqlNode.getId(), 
				                                     frames[top-5].node);
				((TCreateIndexSqlNode)runner.node).setIndexTypeViaToken(frames[top-8].token);
				((TCreateIndexSqlNode)runner.node).setClusteredToken(frames[top-7].token);
				((TCreateIndexSqlNode)runner.node).setTableName((TObjectName)frames[top-3].node);
				((TCreateIndexSqlNode)runner.node).setColumnNameList((TOrderByItemList)frames[top-1].list);
				
				runner.node.setStartToken(frames[top-9].token);
				runner.node.setEndToken(frames[top].token);
				break;
			}
			
			// Same layout as rule 1097 plus a trailing filter predicate at frames[top]. The two
			// extra symbols raise every other offset by two: the name moves from top-5 to top-7
			// and the start from top-9 to top-11. The span ends at the predicate node instead of a
			// token.
			case 1098:
			{
				runner.node = nf.createNode(ENodeType.T_CreateIndexSqlNode.getId(), 
				                                     frames[top-7].node);
				((TCreateIndexSqlNode)runner.node).setIndexTypeViaToken(frames[top-10].token);
				((TCreateIndexSqlNode)runner.node).setClusteredToken(frames[top-9].token);
				((TCreateIndexSqlNode)runner.node).setTableName((TObjectName)frames[top-5].node);
				((TCreateIndexSqlNode)runner.node).setColumnNameList((TOrderByItemList)frames[top-3].list);
				((TCreateIndexSqlNode)runner.node).setFilterPredicate((TExpression)frames[top].node);
				
				runner.node.setStartToken(frames[top-11].token);
				runner.node.setEndToken(frames[top].node);
				break;
			}
			
			// Same as rule 1097 with a trailing option list at frames[top]. Every other offset
			// shifts by one, and the span ends at that list.
			case 1099:
			{
				runner.node = nf.createNode(ENodeType.T_CreateIndexSqlNode.getId(), 
				                                     frames[top-6].node);
				((TCreateIndexSqlNode)runner.node).setIndexTypeViaToken(frames[top-9].token);
				((TCreateIndexSqlNode)runner.node).setClusteredToken(frames[top-8].token);
				((TCreateIndexSqlNode)runner.node).setTableName((TObjectName)frames[top-4].node);
				((TCreateIndexSqlNode)runner.node).setColumnNameList((TOrderByItemList)frames[top-2].list);
				((TCreateIndexSqlNode)runner.node).setOptionList((TDummyList)frames[top].list);
				
				runner.node.setStartToken(frames[top-10].token);
				runner.node.setEndToken(frames[top].list);
				break;
			}
			
			// Carries both the filter predicate (top-1) and the option list (top), so the offsets
			// from rule 1097 shift by three. The name is at top-8 and the start token at top-12.
			case 1100:
			{
				runner.node = nf.createNode(ENodeType.T_CreateIndexSqlNode.getId(), 
				                                     frames[top-8].node);
				((TCreateIndexSqlNode)runner.node).setIndexTypeViaToken(frames[top-11].token);
				((TCreateIndexSqlNode)runner.node).setClusteredToken(frames[top-10].token);
				((TCreateIndexSqlNode)runner.node).setTableName((TObjectName)frames[top-6].node);
				((TCreateIndexSqlNode)runner.node).setColumnNameList((TOrderByItemList)frames[top-4].list);
				((TCreateIndexSqlNode)runner.node).setFilterPredicate((TExpression)frames[top-1].node);
				((TCreateIndexSqlNode)runner.node).setOptionList((TDummyList)frames[top].list);
				
				runner.node.setStartToken(frames[top-12].token);
				runner.node.setEndToken(frames[top].list);
				break;
			}
			
			// Passes the single matched symbol through as the result.
			case 1101:
			{
				runner.accept(frames[top]);
               break;
			}
			
			case 1102:
			{
				runner.accept(frames[top]);
               break;
			}
			
			case 1103:
			{
				runner.accept(frames[top]);
               break;
			}
			
			// Takes top-1 rather than top, so the rule's last symbol is not carried into the
			// result.
			case 1104:
			{
				runner.accept(frames[top-1]);
               break;
			}
			
			case 1105:
			{
				// Empty alternative for an optional token. A later reduction that reads this slot
				// sees null.
				runner.token = null;
               break;
			}
			
			// Rules 1106 to 1108 each wrap one TDummy in a new TDummyList.
			case 1106:
			{
				runner.list = (TDummyList)nf.createNode(ENodeType.T_DummyList.getId(),
				                                                 (TDummy)frames[top].node);
				break;
			}
			
			case 1107:
			{
				runner.list = (TDummyList)nf.createNode(ENodeType.T_DummyList.getId(),
				                                                 (TDummy)frames[top].node);
				break;
			}
			
			case 1108:
			{
				runner.list = (TDummyList)nf.createNode(ENodeType.T_DummyList.getId(),
				                                                 (TDummy)frames[top].node);
				break;
			}
			
			// Two adjacent items: the first seeds the list and the second is appended after it,
			// keeping source order.
			case 1109:
			{
				runner.list = (TDummyList)nf.createNode(ENodeType.T_DummyList.getId(),
				                                                 (TDummy)frames[top-1].node);
				((TDummyList)runner.list).addDummyItem((TDummy)frames[top].node);
				break;
			}
			
			case 1110:
			{
				runner.list = (TDummyList)nf.createNode(ENodeType.T_DummyList.getId(),
				                                                 (TDummy)frames[top-1].node);
				((TDummyList)runner.list).addDummyItem((TDummy)frames[top].node);
				break;
			}
			
			// Three symbols, but only top-2 and top-1 become items; frames[top] is not added.
			case 1111:
			{
				runner.list = (TDummyList)nf.createNode(ENodeType.T_DummyList.getId(),
				                                                 (TDummy)frames[top-2].node);
				((TDummyList)runner.list).addDummyItem((TDummy)frames[top-1].node);
				break;
			}
			
			case 1112:
			{
				runner.list = (TDummyList)nf.createNode(ENodeType.T_DummyList.getId(),
				                                                 (TDummy)frames[top-1].node);
				((TDummyList)runner.list).addDummyItem((TDummy)frames[top].node);
				break;
			}
			
			// T_Dummy built around the list at top-1 and tagged int1 = 1. It spans four symbols,
			// top-3 through top.
			case 1113:
			{
				runner.node = nf.createNode(ENodeType.T_Dummy.getId(), 
				                                     frames[top-1].list);
				((TDummy)runner.node).int1 = 1;
				runner.node.setStartToken(frames[top-3].token);
				runner.node.setEndToken(frames[top].token);
				break;
			}
			
			// Childless T_Dummy tagged int1 = 2, spanning four tokens.
			case 1114:
			{
				runner.node = nf.createNode(ENodeType.T_Dummy.getId());
				((TDummy)runner.node).int1 = 2;
				runner.node.setStartToken(frames[top-3].token);
				runner.node.setEndToken(frames[top].token);
				break;
			}
			
			// Also tagged int1 = 2, over two symbols. The list at frames[top] only marks where the
			// span ends; it is not attached to the node.
			case 1115:
			{
				runner.node = nf.createNode(ENodeType.T_Dummy.getId());
				((TDummy)runner.node).int1 = 2;
				runner.node.setStartToken(frames[top-1].token);
				runner.node.setEndToken(frames[top].list);
				break;
			}
			
			// Seeds a TDummyList that rule 1117 extends.
			case 1116:
			{
				runner.list = (TDummyList)nf.createNode(ENodeType.T_DummyList.getId(),
				                                                 (TDummy)frames[top].node);
				break;
			}
			
			// Appends to the list object built by an earlier reduction at top-2 and hands that
			// same object on. The separator at top-1 is not read. For items A, B, C: rule 1116
			// gives [A], then 1117 gives [A, B] and again [A, B, C].
			case 1117:
			{
				((TDummyList)frames[top-2].list).addDummyItem((TDummy)frames[top].node);
				runner.list = frames[top-2].list;
				break;
			}
			
			// Rules 1118 and 1119 build a plain T_Dummy over three symbols. Only the span is
			// recorded; nothing is stored inside.
			case 1118:
			{
				runner.node = nf.createNode(ENodeType.T_Dummy.getId());
				runner.node.setStartToken(frames[top-2].token);
				runner.node.setEndToken(frames[top].token);
				break;
			}
			
			case 1119:
			{
				runner.node = nf.createNode(ENodeType.T_Dummy.getId());
				runner.node.setStartToken(frames[top-2].token);
				runner.node.setEndToken(frames[top].token);
				break;
			}
			
			// Same three-symbol shape, but the span ends at the node at frames[top].
			case 1120:
			{
				runner.node = nf.createNode(ENodeType.T_Dummy.getId());
				runner.node.setStartToken(frames[top-2].token);
				runner.node.setEndToken(frames[top].node);
				break;
			}
			
			// Single-token T_Dummy whose start and end are the same token.
			case 1121:
			{
				runner.node = nf.createNode(ENodeType.T_Dummy.getId());
				runner.node.setStartToken(frames[top].token);
				runner.node.setEndToken(frames[top].token);
				break;
			}
			
			// Tagged int1 = 3. The token at top becomes an object name with both other name parts
			// null, and the span starts one token earlier.
			case 1122:
			{
				runner.node = nf.createNode(ENodeType.T_Dummy.getId());
				((TDummy)runner.node).int1 = 3;
				((TDummy)runner.node).node1 = nf.createObjectName(null, null, frames[top].token);
				runner.node.setStartToken(frames[top-1].token);
				runner.node.setEndToken(frames[top].token);
				break;
			}
			
			// Identical to rule 1122.
			case 1123:
			{
				runner.node = nf.createNode(ENodeType.T_Dummy.getId());
				((TDummy)runner.node).int1 = 3;
				((TDummy)runner.node).node1 = nf.createObjectName(null, null, frames[top].token);
				runner.node.setStartToken(frames[top-1].token);
				runner.node.setEndToken(frames[top].token);
				break;
			}
			
			// Named int1 = 3 form with a list: the name token is at top-3, the list at top-1, and
			// the span runs five symbols from top-4.
			case 1124:
			{
				runner.node = nf.createNode(ENodeType.T_Dummy.getId());
				((TDummy)runner.node).int1 = 3;
				((TDummy)runner.node).node1 = nf.createObjectName(null, null, frames[top-3].token);
				((TDummy)runner.node).list1 = frames[top-1].list;
				runner.node.setStartToken(frames[top-4].token);
				runner.node.setEndToken(frames[top].token);
				break;
			}
			
			case 1125:
			{
				runner.accept(frames[top]);
               break;
			}
			
			// Grows the ORDER BY item list from an earlier reduction in place. The separator at
			// top-1 is skipped, as in rule 1117.
			case 1126:
			{
				((TOrderByItemList)frames[top-2].list).addOrderByItem((TOrderByItem)frames[top].node);
				runner.list = frames[top-2].list;
				break;
			}
			
			// Seeds a one-item ORDER BY list that rule 1126 extends.
			case 1127:
			{
				runner.list = (TOrderByItemList)nf.createNode(ENodeType.T_OrderByItemList.getId(), 
				                                                       (TOrderByItem)frames[top].node);
				break;
			}
			
			// Item made from the expression node alone. Its start and end both come from that
			// node.
			case 1128:
			{
				runner.node = nf.createNode(ENodeType.T_OrderByItem.getId(), 
				                                     frames[top].node);
				runner.node.setStartToken(frames[top].node);
				runner.node.setEndToken(frames[top].node);
				break;
			}
			
			// Item with a trailing sort keyword: the expression is at top-1 and the token at top
			// goes to setSortTypeByToken. The span runs from the expression to that token.
			case 1129:
			{
				runner.node = nf.createNode(ENodeType.T_OrderByItem.getId(), 
				                                     frames[top-1].node);
				((TOrderByItem)runner.node).setSortTypeByToken(frames[top].token);
				runner.node.setStartToken(frames[top-1].node);
				runner.node.setEndToken(frames[top].token);
				break;
			}
			
			// Same construction as rule 1129.
			case 1130:
			{
				runner.node = nf.createNode(ENodeType.T_OrderByItem.getId(), 
				                                     frames[top-1].node);
				((TOrderByItem)runner.node).setSortTypeByToken(frames[top].token);
				
				runner.node.setStartToken(frames[top-1].node);
				runner.node.setEndToken(frames[top].token);
				break;
			}
			
			// Synonym node from the nodes at top-2 and top. The span starts at top-4, so this is a
			// five-symbol rule in which top-1 and top-3 are not read.
			case 1131:
			{
				runner.node = nf.createNode(ENodeType.T_CreateSynonymSqlNode.getId(), 
				                                     frames[top-2].node, frames[top].node);
				runner.node.setStartToken(frames[top-4].token);
				runner.node.setEndToken(frames[top].node);
				break;
			}
			
			// View node from the name at top-3 and the body at top, with the alias clause at
			// top-2. The span starts at top-5.
			case 1132:
			{
				runner.node = nf.createNode(ENodeType.T_CreateViewSqlNode.getId(), 
				                                     frames[top-3].node, frames[top].node);
				((TCreateViewSqlNode)runner.node).setViewAliasClause((TViewAliasClause)frames[top-2].node);
				runner.node.setStartToken(frames[top-5].token);
				runner.node.setEndToken(frames[top].node);
				break;
			}
			
			// Nine-symbol view form: name at top-6, alias clause at top-5, body at top-3. It ends
			// on the token at top, so two trailing symbols follow the body.
			case 1133:
			{
				runner.node = nf.createNode(ENodeType.T_CreateViewSqlNode.getId(), 
				                                     frames[top-6].node, frames[top-3].node);
				((TCreateViewSqlNode)runner.node).setViewAliasClause((TViewAliasClause)frames[top-5].node);
				runner.node.setStartToken(frames[top-8].token);
				runner.node.setEndToken(frames[top].token);
				break;
			}
			
			case 1134:
			{
				runner.accept(frames[top]);
               break;
			}
			
			case 1135:
			{
				runner.accept(frames[top]);
               break;
			}
			
			// Reuses the existing list at top and moves its start back to the token just before
			// it, so the list's span includes that token.
			case 1136:
			{
				runner.list = frames[top].list;
				runner.list.setStartToken(frames[top-1].token);
				break;
			}
			
			// Seeds a one-name list for rule 1138.
			case 1137:
			{
				runner.list = (TObjectNameList)nf.createNode(ENodeType.T_ObjectNameList.getId(),
				                                                      (TObjectName)frames[top].node);
				break;
			}
			
			// Appends a name to the list from an earlier reduction in place; the separator at
			// top-1 is skipped.
			case 1138:
			{
				((TObjectNameList)frames[top-2].list).addObjectName((TObjectName)frames[top].node);
				runner.list = frames[top-2].list;
				break;
			}
			
			// Rules 1139 to 1141 turn one token into an object name with both other parts null.
			case 1139:
			{
				runner.node = nf.createObjectName(null, null, frames[top].token);
				break;
			}
			
			case 1140:
			{
				runner.node = nf.createObjectName(null, null, frames[top].token);
				break;
			}
			
			case 1141:
			{
				runner.node = nf.createObjectName(null, null, frames[top].token);
				break;
			}
			
			// Commit-tagged T_Dummy holding the node at top in node1, over two symbols. Unlike
			// rules 1143 to 1145, no token is passed to createNode. The end is set twice, and the
			// last call uses the node at top.
			case 1142:
			{
                runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                ((TDummy)runner.node).sqlstatementtype = ESqlStatementType.sstmssqlcommit;
				((TDummy)runner.node).node1 = frames[top].node;
				
				runner.node.setStartToken(frames[top-1].token);
				runner.node.setEndToken(frames[top-1].token);
				runner.node.setEndToken(frames[top].node);
				break;
			}
			
			// Rules 1143 to 1145 are the three-symbol commit form. The middle token at top-1 is
			// passed to createNode and the span starts at top-2.
			case 1143:
			{
				runner.node = nf.createNode(ENodeType.T_Dummy.getId(),
				                                     frames[top-1].token);
				((TDummy)runner.node).sqlstatementtype = ESqlStatementType.sstmssqlcommit;
				((TDummy)runner.node).node1 = frames[top].node;
				
				runner.node.setStartToken(frames[top-2].token);
				runner.node.setEndToken(frames[top-1].token);
				runner.node.setEndToken(frames[top].node);
				break;
			}
			
			case 1144:
			{
				runner.node = nf.createNode(ENodeType.T_Dummy.getId(),
				                                    frames[top-1].token);
				((TDummy)runner.node).sqlstatementtype = ESqlStatementType.sstmssqlcommit;
				((TDummy)runner.node).node1 = frames[top].node;
				
				runner.node.setStartToken(frames[top-2].token);
				runner.node.setEndToken(frames[top-1].token);
				runner.node.setEndToken(frames[top].node);
				break;
			}
			
			case 1145:
			{
				runner.node = nf.createNode(ENodeType.T_Dummy.getId(),
				                                     frames[top-1].token);
				((TDummy)runner.node).sqlstatementtype = ESqlStatementType.sstmssqlcommit;
				((TDummy)runner.node).node1 = frames[top].node;
				
				runner.node.setStartToken(frames[top-2].token);
				runner.node.setEndToken(frames[top-1].token);
				runner.node.setEndToken(frames[top].node);
				break;
			}
			
			// Rollback counterpart of rule 1142, over two symbols and with no token given to
			// createNode.
			case 1146:
			{                           
				runner.node = nf.createNode(ENodeType.T_Dummy.getId());
				((TDummy)runner.node).sqlstatementtype = ESqlStatementType.sstmssqlrollback;
				((TDummy)runner.node).node1 = frames[top].node;
				
				runner.node.setStartToken(frames[top-1].token);
				runner.node.setEndToken(frames[top-1].token);
				runner.node.setEndToken(frames[top].node);
				break;
			}
			
			// Rules 1147 to 1149 are the three-symbol rollback form, with the token at top-1
			// passed to createNode.
			case 1147:
			{
				runner.node = nf.createNode(ENodeType.T_Dummy.getId(),
				                                    frames[top-1].token);
				((TDummy)runner.node).sqlstatementtype = ESqlStatementType.sstmssqlrollback;
				((TDummy)runner.node).node1 = frames[top].node;
				
				runner.node.setStartToken(frames[top-2].token);
				runner.node.setEndToken(frames[top-1].token);
				runner.node.setEndToken(frames[top].node);
				break;
			}
			
			case 1148:
			{
				runner.node = nf.createNode(ENodeType.T_Dummy.getId(),
				                                    frames[top-1].token);
				((TDummy)runner.node).sqlstatementtype = ESqlStatementType.sstmssqlrollback;
				((TDummy)runner.node).node1 = frames[top].node;
				
				runner.node.setStartToken(frames[top-2].token);
				runner.node.setEndToken(frames[top-1].token);
				runner.node.setEndToken(frames[top].node);
				break;
			}
			
			case 1149:
			{
				runner.node = nf.createNode(ENodeType.T_Dummy.getId(),
				                                    frames[top-1].token);
				((TDummy)runner.node).sqlstatementtype = ESqlStatementType.sstmssqlrollback;
				((TDummy)runner.node).node1 = frames[top].node;
				
				runner.node.setStartToken(frames[top-2].token);
				runner.node.setEndToken(frames[top-1].token);
				runner.node.setEndToken(frames[top].node);
	
				break;
			}
			
			// Rules 1150 and 1151 are the three-symbol save-transaction form, built like rule
			// 1143.
			case 1150:
			{
				runner.node = nf.createNode(ENodeType.T_Dummy.getId(),
				                                    frames[top-1].token);
				((TDummy)runner.node).sqlstatementtype = ESqlStatementType.sstmssqlsavetran;
				((TDummy)runner.node).node1 = frames[top].node;
				
				runner.node.setStartToken(frames[top-2].token);
				runner.node.setEndToken(frames[top-1].token);
				runner.node.setEndToken(frames[top].node);
				break;
			}
			
			case 1151:
			{
				runner.node = nf.createNode(ENodeType.T_Dummy.getId(),
				                                    frames[top-1].token);
				((TDummy)runner.node).sqlstatementtype = ESqlStatementType.sstmssqlsavetran;
				((TDummy)runner.node).node1 = frames[top].node;
				
				runner.node.setStartToken(frames[top-2].token);
				runner.node.setEndToken(frames[top-1].token);
				runner.node.setEndToken(frames[top].node);
				break;
			}
			
			// Two-symbol save-transaction form, with no token given to createNode.
			case 1152:
			{
				runner.node = nf.createNode(ENodeType.T_Dummy.getId());
				((TDummy)runner.node).sqlstatementtype = ESqlStatementType.sstmssqlsavetran;
				((TDummy)runner.node).node1 = frames[top].node;
				
				runner.node.setStartToken(frames[top-1].token);
				runner.node.setEndToken(frames[top-1].token);
				runner.node.setEndToken(frames[top].node);				
				break;
			}
			
			case 1153:
			{
				runner.accept(frames[top]);
               break;
			}
			
			// Single token turned into an object name, with the other parts null.
			case 1154:
			{
				runner.node = nf.createObjectName(null, null, frames[top].token);
				break;
			}
			
			// Empty alternative for an optional node. A reduction that reads this slot, such as
			// the constraint-name slot in rule 1156, gets null.
			case 1155:
			{
				runner.node = null;
               break;
			}
			
			// Named constraint: reuses the constraint node at top, attaches the name from top-1
			// and widens the start back to top-2. The end stays as the constraint node already has
			// it. The cast requires frames[top].node to be a TConstraint.
			case 1156:
			{
				runner.node = frames[top].node;
				((TConstraint)runner.node).setConstraintName((TObjectName)frames[top-1].node);
				runner.node.setStartToken(frames[top-2].token);
				break;
			}
			
			case 1157:
			{
				runner.accept(frames[top]);
               break;
			}
			
			case 1158:
			{
				runner.accept(frames[top]);
               break;
			}
			
			// NOT NULL over two tokens.
			case 1159:
			{
				runner.node = nf.createNode(ENodeType.T_Constraint.getId());
				((TConstraint)runner.node).setConstraint_type(EConstraintType.notnull);
				runner.node.setStartToken(frames[top-1].token);
				runner.node.setEndToken(frames[top].token);
				break;
			}
			
			// Two-token unique form with the clustered token at top. The end is set to top-1 and
			// then to top.
			case 1160:
			{
				runner.node = nf.createNode(ENodeType.T_Constraint.getId());
				((TConstraint)runner.node).setConstraint_type(EConstraintType.unique);
				((TConstraint)runner.node).setClusteredToken(frames[top].token);
				runner.node.setStartToken(frames[top-1].token);
				runner.node.setEndToken(frames[top-1].token);
				runner.node.setEndToken(frames[top].token);
				break;
			}
			
			// Unique with the clustered token at top-1. The node at top only sets the span end; it
			// is not stored in the constraint.
			case 1161:
			{
				runner.node = nf.createNode(ENodeType.T_Constraint.getId());
				((TConstraint)runner.node).setConstraint_type(EConstraintType.unique);
				((TConstraint)runner.node).setClusteredToken(frames[top-1].token);
				runner.node.setStartToken(frames[top-2].token);
				runner.node.setEndToken(frames[top].node);
				break;
			}
			
			// Unique with the clustered token at top-2. The nodes at top-1 and top only mark the
			// span; the last end call uses top.
			case 1162:
			{
				runner.node = nf.createNode(ENodeType.T_Constraint.getId());
				((TConstraint)runner.node).setConstraint_type(EConstraintType.unique);
				((TConstraint)runner.node).setClusteredToken(frames[top-2].token);
				runner.node.setStartToken(frames[top-3].token);
				runner.node.setEndToken(frames[top-1].node);
				runner.node.setEndToken(frames[top].node);
				break;
			}
			
			// Primary key over three symbols: the key words are at top-2 and top-1, and the
			// clustered token is at top.
			case 1163:
			{
				runner.node = nf.createNode(ENodeType.T_Constraint.getId());
				((TConstraint)runner.node).setConstraint_type(EConstraintType.primary_key);
				((TConstraint)runner.node).setClusteredToken(frames[top].token);
				runner.node.setStartToken(frames[top-2].token);
				runner.node.setEndToken(frames[top-1].token);
				runner.node.setEndToken(frames[top].token);
				break;
			}
			
			// Primary key over four symbols, with the clustered token at top-1 and the span ending
			// at the node at top.
			case 1164:
			{
				runner.node = nf.createNode(ENodeType.T_Constraint.getId());
				((TConstraint)runner.node).setConstraint_type(EConstraintType.primary_key);
				((TConstraint)runner.node).setClusteredToken(frames[top-1].token);
				runner.node.setStartToken(frames[top-3].token);
				runner.node.setEndToken(frames[top].node);
				break;
			}
			
			// Five-symbol primary key, with the clustered token at top-2 and the span ending at
			// the node at top.
			case 1165:
			{
				runner.node = nf.createNode(ENodeType.T_Constraint.getId());
				((TConstraint)runner.node).setConstraint_type(EConstraintType.primary_key);
				((TConstraint)runner.node).setClusteredToken(frames[top-2].token);
				runner.node.setStartToken(frames[top-4].token);
				runner.node.setEndToken(frames[top-1].node);
				runner.node.setEndToken(frames[top].node);
				break;
			}
			
			// Check constraint: the expression at top-1 goes to createNode, and the four-symbol
			// span runs from top-3 to the token at top.
			case 1166:
			{
				runner.node = nf.createNode(ENodeType.T_Constraint.getId(),
				                                     frames[top-1].node);
				((TConstraint)runner.node).setConstraint_type(EConstraintType.check);
				runner.node.setStartToken(frames[top-3].token);
				runner.node.setEndToken(frames[top].token);
				break;
			}
			
			// Reference constraint naming only the referenced object, at top.
			case 1167:
			{
				runner.node = nf.createNode(ENodeType.T_Constraint.getId());
				((TConstraint)runner.node).setConstraint_type(EConstraintType.reference);
				((TConstraint)runner.node).setReferencedObject((TObjectName)frames[top].node);
				runner.node.setStartToken(frames[top-1].token);
				runner.node.setEndToken(frames[top].node);
				break;
			}
			
			// Reference with a column list. The list is read from the .node field of frames[top]
			// and cast to TObjectNameList, so the earlier reduction must have left it there.
			case 1168:
			{
				runner.node = nf.createNode(ENodeType.T_Constraint.getId());
				((TConstraint)runner.node).setConstraint_type(EConstraintType.reference);
				((TConstraint)runner.node).setReferencedObject((TObjectName)frames[top-1].node);
				((TConstraint)runner.node).setReferencedColumnList((TObjectNameList)frames[top].node);
				runner.node.setStartToken(frames[top-2].token);
				runner.node.setEndToken(frames[top].node);
				break;
			}
			
			// Reference with key actions at top and the object at top-1, and no column list. The
			// end is set to the object and then to the key actions.
			case 1169:
			{
				runner.node = nf.createNode(ENodeType.T_Constraint.getId());
				((TConstraint)runner.node).setConstraint_type(EConstraintType.reference);
				((TConstraint)runner.node).setReferencedObject((TObjectName)frames[top-1].node);
				((TConstraint)runner.node).setKeyActions((TPTNodeList)frames[top].node);
				runner.node.setStartToken(frames[top-2].token);
				runner.node.setEndToken(frames[top-1].node);
				runner.node.setEndToken(frames[top].node);
				break;
			}
			
			// Reference with object (top-2), columns (top-1) and key actions (top), over four
			// symbols.
			case 1170:
			{
				runner.node = nf.createNode(ENodeType.T_Constraint.getId());
				((TConstraint)runner.node).setConstraint_type(EConstraintType.reference);
				((TConstraint)runner.node).setReferencedObject((TObjectName)frames[top-2].node);
				((TConstraint)runner.node).setReferencedColumnList((TObjectNameList)frames[top-1].node);
				((TConstraint)runner.node).setKeyActions((TPTNodeList)frames[top].node);
				runner.node.setStartToken(frames[top-3].token);
				runner.node.setEndToken(frames[top].node);
				break;
			}
			
			// Foreign key over four symbols, with the referenced object at top and the span
			// starting at top-3.
			case 1171:
			{
				runner.node = nf.createNode(ENodeType.T_Constraint.getId());
				((TConstraint)runner.node).setConstraint_type(EConstraintType.foreign_key);
				((TConstraint)runner.node).setReferencedObject((TObjectName)frames[top].node);
				runner.node.setStartToken(frames[top-3].token);
				runner.node.setEndToken(frames[top].node);
				break;
			}
			
			// Five-symbol foreign key with the object at top-1 and key actions at top, and no
			// column list.
			case 1172:
			{
				runner.node = nf.createNode(ENodeType.T_Constraint.getId());
				((TConstraint)runner.node).setConstraint_type(EConstraintType.foreign_key);
				((TConstraint)runner.node).setReferencedObject((TObjectName)frames[top-1].node);
				((TConstraint)runner.node).setKeyActions((TPTNodeList)frames[top].node);
				runner.node.setStartToken(frames[top-4].token);
				runner.node.setEndToken(frames[top].node);
				break;
			}
			
			// Five-symbol foreign key with the object at top-1 and a referenced column list at
			// top, and no key actions.
			case 1173:
			{
				runner.node = nf.createNode(ENodeType.T_Constraint.getId());
				((TConstraint)runner.node).setConstraint_type(EConstraintType.foreign_key);
				((TConstraint)runner.node).setReferencedObject((TObjectName)frames[top-1].node);
				((TConstraint)runner.node).setReferencedColumnList((TObjectNameList)frames[top].node);
				runner.node.setStartToken(frames[top-4].token);
				runner.node.setEndToken(frames[top].node);
				break;
			}
			
			// Six-symbol foreign key with object, column list and key actions at top-2, top-1 and
			// top.
			case 1174:
			{
				runner.node = nf.createNode(ENodeType.T_Constraint.getId());
				((TConstraint)runner.node).setConstraint_type(EConstraintType.foreign_key);
				((TConstraint)runner.node).setReferencedObject((TObjectName)frames[top-2].node);
				((TConstraint)runner.node).setReferencedColumnList((TObjectNameList)frames[top-1].node);
				((TConstraint)runner.node).setKeyActions((TPTNodeList)frames[top].node);
				runner.node.setStartToken(frames[top-5].token);
				runner.node.setEndToken(frames[top].node);
				break;
			}
			
			// Default value, with the expression at top and the keyword token at top-1.
			case 1175:
			{
				runner.node = nf.createNode(ENodeType.T_Constraint.getId());
				((TConstraint)runner.node).setDefaultExpression((TExpression)frames[top].node);
				((TConstraint)runner.node).setConstraint_type(EConstraintType.default_value);
				runner.node.setStartToken(frames[top-1].token);
				runner.node.setEndToken(frames[top].node);
				break;
			}
			
			// Default with the expression at top-2. The span ends at that expression, so the two
			// symbols after it lie outside the node's span.
			case 1176:
			{                       
				runner.node = nf.createNode(ENodeType.T_Constraint.getId());
				((TConstraint)runner.node).setConstraint_type(EConstraintType.default_value);
				((TConstraint)runner.node).setDefaultExpression((TExpression)frames[top-2].node);
				runner.node.setStartToken(frames[top-3].token);
				runner.node.setEndToken(frames[top-2].node);
				break;
			}
			
			// Single-token null marker, stored as type fake_null.
			case 1177:
			{
				runner.node = nf.createNode(ENodeType.T_Constraint.getId());
				((TConstraint)runner.node).setConstraint_type(EConstraintType.fake_null);
				runner.node.setStartToken(frames[top].token);
				runner.node.setEndToken(frames[top].token);
				break;
			}
			
			// Collate over two tokens. Only the constraint type is stored; the token at top sets
			// just the span end.
			case 1178:
			{                       
				runner.node = nf.createNode(ENodeType.T_Constraint.getId());
				((TConstraint)runner.node).setConstraint_type(EConstraintType.fake_collate);
				runner.node.setStartToken(frames[top-1].token);
				runner.node.setEndToken(frames[top].token);
				break;
			}
			
			// Identity with no seed or increment, from one token.
			case 1179:
			{                       
				runner.node = nf.createNode(ENodeType.T_Constraint.getId());
				((TConstraint)runner.node).setConstraint_type(EConstraintType.fake_identity);
				runner.node.setStartToken(frames[top].token);
				runner.node.setEndToken(frames[top].token);
				break;
			}
			
			// Identity with arguments over six symbols. With top = 10: start frames[5], seed
			// frames[7], increment frames[9], end frames[10]. The tokens between them are not
			// read.
			case 1180:
			{                       
				runner.node = nf.createNode(ENodeType.T_Constraint.getId());
				((TConstraint)runner.node).setConstraint_type(EConstraintType.fake_identity);
				((TConstraint)runner.node).setSeed((TExpression)frames[top-3].node);
				((TConstraint)runner.node).setIncrement((TExpression)frames[top-1].node);
				runner.node.setStartToken(frames[top-5].token);
				runner.node.setEndToken(frames[top].token);
				break;
			}
			
			// Single-token rowguidcol marker.
			case 1181:
			{                       
				runner.node = nf.createNode(ENodeType.T_Constraint.getId());
				((TConstraint)runner.node).setConstraint_type(EConstraintType.fake_rowguidcol);
				runner.node.setStartToken(frames[top].token);
				runner.node.setEndToken(frames[top].token);
				break;
			}
			
			// Three-token NOT NULL form, with no fields stored beyond the type.
			case 1182:
			{                       
				runner.node = nf.createNode(ENodeType.T_Constraint.getId());
				((TConstraint)runner.node).setConstraint_type(EConstraintType.notnull);
				
				runner.node.setStartToken(frames[top-2].token);
				runner.node.setEndToken(frames[top].token);
				break;
			}
			
			case 1183:
			{
				runner.accept(frames[top]);
               break;
			}
			
			case 1184:
			{
				runner.accept(frames[top]);
               break;
			}
			
			// Empty alternative giving a null token.
			case 1185:
			{
				runner.token = null;
               break;
			}
			
			// Rules 1186 to 1189 build no value.
			case 1186:
			{
			   break;
			}
			
			case 1187:
			{
			   break;
			}
			
			case 1188:
			{
			   break;
			}
			
			case 1189:
			{
			   break;
			}
			
			// Same as rule 1156: attaches the name from top-1 to the constraint at top and widens
			// the start.
			case 1190:
			{
				runner.node = frames[top].node;
				((TConstraint)runner.node).setConstraintName((TObjectName)frames[top-1].node);
				runner.node.setStartToken(frames[top-2].token);
				break;
			}
			
			case 1191:
			{
				runner.accept(frames[top]);
               break;
			}
			
			// Same naming step as rule 1156, for another constraint rule.
			case 1192:
			{
				runner.node = frames[top].node;
				((TConstraint)runner.node).setConstraintName((TObjectName)frames[top-1].node);
				runner.node.setStartToken(frames[top-2].token);
				break;
			}
			
			// Table-level check, built exactly like rule 1166.
			case 1193:
			{
				runner.node = nf.createNode(ENodeType.T_Constraint.getId(),
				                                     frames[top-1].node);
				((TConstraint)runner.node).setConstraint_type(EConstraintType.check);
				runner.node.setStartToken(frames[top-3].token);
				runner.node.setEndToken(frames[top].token);
				break;
			}
			
			// Table-level unique: the column list node at top-2 goes to createNode and the
			// clustered token is at top-4. The span covers six symbols from top-5 to the node at
			// top.
			case 1194:
			{
				runner.node = nf.createNode(ENodeType.T_Constraint.getId(), 
				                                     frames[top-2].node);
				((TConstraint)runner.node).setConstraint_type(EConstraintType.unique);
				((TConstraint)runner.node).setClusteredToken(frames[top-4].token);
				runner.node.setStartToken(frames[top-5].token);
				runner.node.setEndToken(frames[top].node);
				break;
			}
			
			// Five-symbol table-level unique, with the columns at top-1, the clustered token at
			// top-3 and the end token at top.
			case 1195:
			{
				runner.node = nf.createNode(ENodeType.T_Constraint.getId(), 
				                                     frames[top-1].node);
				((TConstraint)runner.node).setConstraint_type(EConstraintType.unique);
				((TConstraint)runner.node).setClusteredToken(frames[top-3].token);
				runner.node.setStartToken(frames[top-4].token);
				runner.node.setEndToken(frames[top].token);
				break;
			}
			
			// Seven-symbol table-level unique, with the columns at top-3. The end is set from
			// top-1 and then from top.
			case 1196:
			{
				runner.node = nf.createNode(ENodeType.T_Constraint.getId(), 
				                                     frames[top-3].node);
				((TConstraint)runner.node).setConstraint_type(EConstraintType.unique);
				((TConstraint)runner.node).setClusteredToken(frames[top-5].token);
				runner.node.setStartToken(frames[top-6].token);
				runner.node.setEndToken(frames[top-1].node);
				runner.node.setEndToken(frames[top].node);
				break;
			}
			
			// Seven-symbol table-level primary key, with the clustered token at top-4, the columns
			// at top-2 and the span starting at top-6.
			case 1197:
			{
				runner.node = nf.createNode(ENodeType.T_Constraint.getId(), 
				                                     frames[top-2].node);
				((TConstraint)runner.node).setConstraint_type(EConstraintType.primary_key);
				((TConstraint)runner.node).setClusteredToken(frames[top-4].token);
				runner.node.setStartToken(frames[top-6].token);
				runner.node.setEndToken(frames[top].node);
				break;
			}
			
			// Six-symbol primary key, with the columns at top-1 and the end token at top.
			case 1198:
			{
				runner.node = nf.createNode(ENodeType.T_Constraint.getId(), 
				                                     frames[top-1].node);
				((TConstraint)runner.node).setConstraint_type(EConstraintType.primary_key);
				((TConstraint)runner.node).setClusteredToken(frames[top-3].token);
				runner.node.setStartToken(frames[top-5].token);
				runner.node.setEndToken(frames[top].token);
				break;
			}
			
			// Eight-symbol primary key, with the columns at top-3 and the clustered token at
			// top-5.
			case 1199:
			{
				runner.node = nf.createNode(ENodeType.T_Constraint.getId(), 
				                                     frames[top-3].node);
				((TConstraint)runner.node).setConstraint_type(EConstraintType.primary_key);
				((TConstraint)runner.node).setClusteredToken(frames[top-5].token);
				runner.node.setStartToken(frames[top-7].token);
				runner.node.setEndToken(frames[top-1].node);
				runner.node.setEndToken(frames[top].node);
				break;
			}
			
			// Table-level foreign key from the local column list, read from the .list field at
			// top-1. No referenced object is set. The span covers five symbols.
			case 1200:
			{
				runner.node = nf.createNode(ENodeType.T_Constraint.getId(), 
				                                     frames[top-1].list);
				((TConstraint)runner.node).setConstraint_type(EConstraintType.foreign_key);
				runner.node.setStartToken(frames[top-4].token);
				runner.node.setEndToken(frames[top].token);
				break;
			}
			
			// Foreign key with the local columns at top-3 and the referenced object at top, over
			// seven symbols.
			case 1201:
			{
				runner.node = nf.createNode(ENodeType.T_Constraint.getId(), 
				                                     frames[top-3].list);
				((TConstraint)runner.node).setConstraint_type(EConstraintType.foreign_key);
				((TConstraint)runner.node).setReferencedObject((TObjectName)frames[top].node);
				runner.node.setStartToken(frames[top-6].token);
				runner.node.setEndToken(frames[top].node);
				break;
			}
			
			// Nine-symbol foreign key: local columns at top-5, referenced object at top-2 and
			// referenced columns at top-1. The last end call uses top.
			case 1202:
			{
				runner.node = nf.createNode(ENodeType.T_Constraint.getId(), 
				                                     frames[top-5].list);
				((TConstraint)runner.node).setConstraint_type(EConstraintType.foreign_key);
				((TConstraint)runner.node).setReferencedObject((TObjectName)frames[top-2].node);
				((TConstraint)runner.node).setReferencedColumnList((TObjectNameList)frames[top-1].node);
				runner.node.setStartToken(frames[top-8].token);
				runner.node.setEndToken(frames[top-1].node);
				runner.node.setEndToken(frames[top].node);
				break;
			}
			
			// Same as rule 1202 with key actions at top. The end comes from that node.
			case 1203:
			{
				runner.node = nf.createNode(ENodeType.T_Constraint.getId(), 
				                                     frames[top-5].list);
				((TConstraint)runner.node).setConstraint_type(EConstraintType.foreign_key);
				((TConstraint)runner.node).setReferencedObject((TObjectName)frames[top-2].node);
				((TConstraint)runner.node).setReferencedColumnList((TObjectNameList)frames[top-1].node);
				((TConstraint)runner.node).setKeyActions((TPTNodeList)frames[top].node);
				runner.node.setStartToken(frames[top-8].token);
				runner.node.setEndToken(frames[top].node);
				break;
			}
			
			// Eight-symbol foreign key with the referenced object at top-1 and key actions at top,
			// and no referenced column list.
			case 1204:
			{
				runner.node = nf.createNode(ENodeType.T_Constraint.getId(), 
				                                     frames[top-4].list);
				((TConstraint)runner.node).setConstraint_type(EConstraintType.foreign_key);
				((TConstraint)runner.node).setReferencedObject((TObjectName)frames[top-1].node);
				((TConstraint)runner.node).setKeyActions((TPTNodeList)frames[top].node);
				runner.node.setStartToken(frames[top-7].token);
				runner.node.setEndToken(frames[top].node);
				break;
			}
			
			// Four-symbol default, with the expression at top-2 and the span ending on the token
			// at top.
			case 1205:
			{
				runner.node = nf.createNode(ENodeType.T_Constraint.getId());
				((TConstraint)runner.node).setConstraint_type(EConstraintType.default_value);
				((TConstraint)runner.node).setDefaultExpression((TExpression)frames[top-2].node);
				runner.node.setStartToken(frames[top-3].token);
				runner.node.setEndToken(frames[top].token);	
				break;
			}
			
			// Six-symbol default, with the expression at top-4 and the span from top-5 to top.
			case 1206:
			{                       
				runner.node = nf.createNode(ENodeType.T_Constraint.getId());
				((TConstraint)runner.node).setConstraint_type(EConstraintType.default_value);
				((TConstraint)runner.node).setDefaultExpression((TExpression)frames[top-4].node);
				runner.node.setStartToken(frames[top-5].token);
				runner.node.setEndToken(frames[top].token);
				break;
			}
			
			// A one-action key-action list, stored in runner.node rather than runner.list. This is
			// why the constraint rules read key actions through the .node field.
			case 1207:
			{                       
				runner.node = nf.createPTNodeList((TKeyAction)frames[top].node);
				break;
			}
			
			case 1208:
			{
				runner.node = nf.createPTNodeList((TKeyAction)frames[top].node);
				break;
			}
			
			// Two key actions in source order. The shared nodeList field is overwritten on every
			// such reduction, so after the call it holds only the latest list, which runner.node
			// also receives.
			case 1209:
			{
				nodeList = nf.createPTNodeList((TKeyAction)frames[top-1].node);
				((TPTNodeList)nodeList).addNode((TKeyAction)frames[top].node);
				runner.node = nodeList;
				break;
			}
			
			// Same construction as rule 1209.
			case 1210:
			{
				nodeList = nf.createPTNodeList((TKeyAction)frames[top-1].node);
				((TPTNodeList)nodeList).addNode((TKeyAction)frames[top].node);
				runner.node = nodeList;
				break;
			}
			
			// Delete key action over three symbols, with its reference at top and the span from
			// top-2.
			case 1211:
			{
				runner.node = nf.createNode(ENodeType.T_KeyAction.getId());
				((TKeyAction)runner.node).setActionType(EKeyActionType.delete);
				((TKeyAction)runner.node).setKeyReference((TKeyReference)frames[top].node);
				runner.node.setStartToken(frames[top-2].token);
				runner.node.setEndToken(frames[top].node);
				break;
			}
			
			// Update key action, built like rule 1211.
			case 1212:
			{                                 
				runner.node = nf.createNode(ENodeType.T_KeyAction.getId());
				((TKeyAction)runner.node).setActionType(EKeyActionType.update);
				((TKeyAction)runner.node).setKeyReference((TKeyReference)frames[top].node);
				runner.node.setStartToken(frames[top-2].token);
				runner.node.setEndToken(frames[top].node);
				break;
			}
			
		}
	}
}
