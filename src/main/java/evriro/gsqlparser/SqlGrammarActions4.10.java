/*
 * Builds SQL parse-tree nodes while the parser reduces grammar rules. It covers joins, aliases,
 * column definitions, WHERE clauses, INSERT, UPDATE and DELETE targets, RETURNING clauses, CREATE
 * TABLE, and attribute options. reduceRule3 reads the values of a rule's right-hand side from the
 * frames stack. It builds nodes through the factory nf and stores the left-hand-side value in
 * result, as a node, a list or a copied frame. Lists grow left-recursively: one object is created
 * for the first item and each later item is appended to it. Most actions also record a source span
 * with setStartToken and setEndToken.
 */
package evriro.gsqlparser;

import evriro.gsqlparser.nodes.ENodeType;
import evriro.gsqlparser.nodes.TAliasClause;
import evriro.gsqlparser.nodes.TAttributeOption;
import evriro.gsqlparser.nodes.TColumnDefinition;
import evriro.gsqlparser.nodes.TColumnDefinitionList;
import evriro.gsqlparser.nodes.TCreateTableSqlNode;
import evriro.gsqlparser.nodes.TDeleteSqlNode;
import evriro.gsqlparser.nodes.TDummy;
import evriro.gsqlparser.nodes.TExpression;
import evriro.gsqlparser.nodes.TExpressionList;
import evriro.gsqlparser.nodes.TFromTable;
import evriro.gsqlparser.nodes.TFromTableList;
import evriro.gsqlparser.nodes.TIndirection;
import evriro.gsqlparser.nodes.TInsertSqlNode;
import evriro.gsqlparser.nodes.TJoinExpr;
import evriro.gsqlparser.nodes.TMultiTarget;
import evriro.gsqlparser.nodes.TMultiTargetList;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TObjectNameList;
import evriro.gsqlparser.nodes.TPTNodeList;
import evriro.gsqlparser.nodes.TParseTreeNode;
import evriro.gsqlparser.nodes.TResultColumn;
import evriro.gsqlparser.nodes.TResultColumnList;
import evriro.gsqlparser.nodes.TSelectSqlNode;
import evriro.gsqlparser.nodes.TTableElementList;
import evriro.gsqlparser.nodes.TUpdateSqlNode;
import evriro.gsqlparser.nodes.TWhereClause;

/**
 * Holds only the reduce actions. The value stack frames, its index top, the output slot result,
 * the factory nf and the scratch fields node, expr and tmpNode are not declared here, so they come
 * from TCustomParser. They are shared with the code that calls reduceRule3, and each case that
 * uses a scratch field overwrites it.
 */
final class SqlGrammarActions4 extends TCustomParser {

		// Semantic actions run when the parser reduces grammar rules 1246 to 1378.
		private void reduceRule3(int ruleId)
		{
				// The code reads frames[top] as the value of the rule's rightmost symbol and
				// frames[top-k] as the symbol k places to its left. Ids that match no case fall
				// through, because there is no default, and leave result untouched.
				switch ( ruleId ){
            
					case 1246:
								
								// The left input is at frames[top-4] and the right input at
								// frames[top-1]. The two symbols between them carry no value and
								// are skipped. The condition at frames[top] is cast to TDummy, so
								// the rule producing it must yield a TDummy or null; any other
								// type throws ClassCastException. The span runs from the left
								// input to the condition.
								result.node = (TParseTreeNode)nf.createNode(ENodeType.T_JoinExpr.getId(),frames[top-4].node,frames[top-1].node);
								((TJoinExpr)result.node).setJointype(EJoinType.full);
								((TJoinExpr)result.node).setJoinCondition((TDummy)frames[top].node);
								((TParseTreeNode)result.node).setStartToken((TParseTreeNode)(frames[top-4].node));
								((TParseTreeNode)result.node).setEndToken((TParseTreeNode)(frames[top].node));
												
							;
						break;

					case 1247:
								
								// Same shape as 1246 with the left join type; only the enum value
								// differs, so the offsets top-4 and top-1 are unchanged.
								result.node = (TParseTreeNode)nf.createNode(ENodeType.T_JoinExpr.getId(),frames[top-4].node,frames[top-1].node);
								((TJoinExpr)result.node).setJointype(EJoinType.left);
								((TJoinExpr)result.node).setJoinCondition((TDummy)frames[top].node);
								((TParseTreeNode)result.node).setStartToken((TParseTreeNode)(frames[top-4].node));
								((TParseTreeNode)result.node).setEndToken((TParseTreeNode)(frames[top].node));
												
							;
						break;

					case 1248:
								
								// Right join variant of 1246, with the same offsets.
								result.node = (TParseTreeNode)nf.createNode(ENodeType.T_JoinExpr.getId(),frames[top-4].node,frames[top-1].node);
								((TJoinExpr)result.node).setJointype(EJoinType.right);
								((TJoinExpr)result.node).setJoinCondition((TDummy)frames[top].node);
								((TParseTreeNode)result.node).setStartToken((TParseTreeNode)(frames[top-4].node));
								((TParseTreeNode)result.node).setEndToken((TParseTreeNode)(frames[top].node));
												
							;
						break;

					case 1249:
								
								// The outer variants have one more symbol between the inputs, so
								// the left input moves to frames[top-5]. With six symbols, top-5
								// holds the left input, top-4 to top-2 hold three valueless
								// symbols, top-1 the right input and top the condition. The right
								// input stays at top-1.
								result.node = (TParseTreeNode)nf.createNode(ENodeType.T_JoinExpr.getId(),frames[top-5].node,frames[top-1].node);
								((TJoinExpr)result.node).setJointype(EJoinType.fullouter);
								((TJoinExpr)result.node).setJoinCondition((TDummy)frames[top].node);
								((TParseTreeNode)result.node).setStartToken((TParseTreeNode)(frames[top-5].node));
								((TParseTreeNode)result.node).setEndToken((TParseTreeNode)(frames[top].node));
												
							;
						break;

					case 1250:
								
								// Left outer variant of 1249, with the same six-symbol offsets.
								result.node = (TParseTreeNode)nf.createNode(ENodeType.T_JoinExpr.getId(),frames[top-5].node,frames[top-1].node);
								((TJoinExpr)result.node).setJointype(EJoinType.leftouter);
								((TJoinExpr)result.node).setJoinCondition((TDummy)frames[top].node);
								((TParseTreeNode)result.node).setStartToken((TParseTreeNode)(frames[top-5].node));
								((TParseTreeNode)result.node).setEndToken((TParseTreeNode)(frames[top].node));
												
							;
						break;

					case 1251:
								
								// Right outer variant of 1249, with the same six-symbol offsets.
								result.node = (TParseTreeNode)nf.createNode(ENodeType.T_JoinExpr.getId(),frames[top-5].node,frames[top-1].node);
								((TJoinExpr)result.node).setJointype(EJoinType.rightouter);
								((TJoinExpr)result.node).setJoinCondition((TDummy)frames[top].node);
								((TParseTreeNode)result.node).setStartToken((TParseTreeNode)(frames[top-5].node));
								((TParseTreeNode)result.node).setEndToken((TParseTreeNode)(frames[top].node));
												
							;
						break;

					case 1252:
								
								// Wraps the list at frames[top-1] in a TDummy. Its span runs from
								// the token at frames[top-3] to the token at frames[top].
								// frames[top-2] is not read; it lies inside the span only.
								result.node = (TParseTreeNode)nf.createNode(ENodeType.T_Dummy.getId(),frames[top-1].list);
								((TParseTreeNode)result.node).setStartToken(frames[top-3].token);
								((TParseTreeNode)result.node).setEndToken(frames[top].token);
								
								
							;
						break;

					case 1253:
								
								// A one-child TDummy whose span starts at the token just before
								// the child and ends where the child node ends.
								result.node = (TParseTreeNode)nf.createNode(ENodeType.T_Dummy.getId(),frames[top].node);
								((TParseTreeNode)result.node).setStartToken(frames[top-1].token);
								((TParseTreeNode)result.node).setEndToken((TParseTreeNode)(frames[top].node));
								
								
							;
						break;

					case 1254:
								
								// Alias with a column list. frames[top-4] is the AS token,
								// frames[top-3] the alias name, and frames[top-1] the column list,
								// with tokens at top-2 and top around it. The span starts at the
								// alias name, not at AS, even though the AS token is stored on the
								// node.
								result.node = (TParseTreeNode)nf.createNode(ENodeType.T_AliasClause.getId(),frames[top-3].node,frames[top-1].list);
								((TAliasClause)result.node).setAsToken(frames[top-4].token);
								((TParseTreeNode)result.node).setStartToken((TParseTreeNode)(frames[top-3].node));
								((TParseTreeNode)result.node).setEndToken(frames[top].token);
												
							;
						break;

					case 1255:
								
								// Name-only alias that keeps its AS token. Start and end both come
								// from the name node, so the span covers just that name.
								result.node = (TParseTreeNode)nf.createNode(ENodeType.T_AliasClause.getId(),frames[top].node);
								((TAliasClause)result.node).setAsToken(frames[top-1].token);
								((TParseTreeNode)result.node).setStartToken((TParseTreeNode)(frames[top].node));
								((TParseTreeNode)result.node).setEndToken((TParseTreeNode)(frames[top].node));
												
							;
						break;

					case 1256:
								
								// Same as 1254 without an AS token: setAsToken is never called,
								// and the offsets of name and list are unchanged.
								result.node = (TParseTreeNode)nf.createNode(ENodeType.T_AliasClause.getId(),frames[top-3].node,frames[top-1].list);
								((TParseTreeNode)result.node).setStartToken((TParseTreeNode)(frames[top-3].node));
								((TParseTreeNode)result.node).setEndToken(frames[top].token);
												
							;
						break;

					case 1257:
								
								// Bare alias name with no AS token; the span is the name node
								// alone.
								result.node = (TParseTreeNode)nf.createNode(ENodeType.T_AliasClause.getId(),frames[top].node);
								((TParseTreeNode)result.node).setStartToken((TParseTreeNode)(frames[top].node));
								((TParseTreeNode)result.node).setEndToken((TParseTreeNode)(frames[top].node));
												
							;
						break;

					case 1258:
								
								// One-part object name from the token at frames[top]. Unlike 1259,
								// it sets no start or end token on the node.
								result.node = (TParseTreeNode)nf.createObjectName(null,null,frames[top].token);
								
								
							;
						break;

					case 1259:
								
								// Same one-part name as 1258, with its span pinned to that single
								// token.
								result.node = (TParseTreeNode)nf.createObjectName(null,null,frames[top].token);
								((TParseTreeNode)result.node).setStartToken(frames[top].token);
								((TParseTreeNode)result.node).setEndToken(frames[top].token);
								
								
							;
						break;

					case 1260:
								
								// Two-part name. The token at frames[top-2] goes in the middle
								// argument and the token at frames[top] in the last, and the first
								// argument stays null. For three symbols x, sep, y, the name is
								// built from x and y and spans x to y; sep is not read.
								result.node = (TParseTreeNode)nf.createObjectName(null,frames[top-2].token,frames[top].token);
								((TParseTreeNode)result.node).setStartToken(frames[top-2].token);
								((TParseTreeNode)result.node).setEndToken(frames[top].token);
												
							;
						break;

					case 1261:
								
								// Starts a column definition list holding one element. Later items
								// are appended by 1262, so for a, b, c the rules yield [a], then
								// [a, b], then [a, b, c], all as the same object.
								result.list = (TColumnDefinitionList) nf.createNode(ENodeType.T_ColumnDefinitionList.getId(),(TColumnDefinition)frames[top].node);
								
							;
						break;

					case 1262:
								
								((TColumnDefinitionList)frames[top-2].list).addColumn((TColumnDefinition)frames[top].node);
								// The append above changed the list held in frames[top-2] in
								// place, and that same object is passed up. frames[top-1], the
								// separator, is ignored.
								result.list = frames[top-2].list;
								
							;
						break;

					case 1263:
								
								// Column name at frames[top-2], type at frames[top-1], and a
								// trailing part at frames[top]. The third factory argument is
								// passed as null. The end token is set twice, left to right, so
								// the call with frames[top] runs last.
								result.node = (TParseTreeNode)nf.createNode(ENodeType.T_ColumnDefinition.getId(),frames[top-2].node,frames[top-1].node,null);
								((TParseTreeNode)result.node).setStartToken((TParseTreeNode)(frames[top-2].node));
								((TParseTreeNode)result.node).setEndToken((TParseTreeNode)(frames[top-1].node));
								((TParseTreeNode)result.node).setEndToken((TParseTreeNode)(frames[top].node));
												
							;
						break;

					case 1264:
								// Wraps frames[top] in a TDummy whose span starts at the token
								// just before it.
								result.node = (TParseTreeNode)nf.createNode(ENodeType.T_Dummy.getId(),frames[top].node);
								((TParseTreeNode)result.node).setStartToken(frames[top-1].token);
								((TParseTreeNode)result.node).setEndToken((TParseTreeNode)(frames[top].node));
								
								
							;
						break;

					case 1265:
								
								// Empty alternative, yielding a null node.
								result.node = null;
								
							;
						break;

					case 1266:
								
								// The span starts at the token just before the condition and ends
								// where the condition node ends.
								result.node = (TParseTreeNode)nf.createNode(ENodeType.T_WhereClause.getId(),frames[top].node);
								((TParseTreeNode)result.node).setStartToken(frames[top-1].token);
								((TParseTreeNode)result.node).setEndToken((TParseTreeNode)(frames[top].node));
								
								
							;
						break;

					case 1267:
								
								// Marked with setCurerntOf(true), which sets this node apart from
								// the plain form built in 1266. The start token is three symbols
								// before the operand at frames[top].
								result.node = (TParseTreeNode)nf.createNode(ENodeType.T_WhereClause.getId(),frames[top].node);
								((TWhereClause)result.node).setCurerntOf(true);
								((TParseTreeNode)result.node).setStartToken(frames[top-3].token);
								((TParseTreeNode)result.node).setEndToken((TParseTreeNode)(frames[top].node));
								
								
							;
						break;

					case 1268:
								
								// Empty alternative, yielding a null node.
								result.node = null;
								
							;
						break;

					case 1269:
								
								// The insert token is at frames[top-4], the table node at
								// frames[top-1] and the values TDummy at frames[top]. The table
								// node is wrapped in a new TFromTable before it is set as target.
								// frames[top-3] and frames[top-2] are not read.
								result.node = (TParseTreeNode)nf.createNode(ENodeType.T_InsertSqlNode.getId());
								((TInsertSqlNode)result.node).setInsertToken((TSourceToken)frames[top-4].token);
								((TInsertSqlNode)(result.node)).setTargetTable((TFromTable) nf.createNode(ENodeType.T_FromTable.getId(),frames[top-1].node));
								((TInsertSqlNode)result.node).setValues((TDummy)frames[top].node);
								((TParseTreeNode)result.node).setStartToken(frames[top-4].token);
								((TParseTreeNode)result.node).setEndToken((TParseTreeNode)(frames[top].node));
								
								
							;
						break;

					case 1270:
								
								// A column list shifts every offset by three: insert token at
								// top-7, table at top-4, column list at top-2, values at top. The
								// list is cast to TObjectNameList, so the rule producing it must
								// put that type in .list.
								result.node = (TParseTreeNode)nf.createNode(ENodeType.T_InsertSqlNode.getId());
								((TInsertSqlNode)result.node).setInsertToken((TSourceToken)frames[top-7].token);
								((TInsertSqlNode)(result.node)).setTargetTable((TFromTable) nf.createNode(ENodeType.T_FromTable.getId(),frames[top-4].node));
								((TInsertSqlNode)(result.node)).setColumnList((TObjectNameList)(frames[top-2].list));
								((TInsertSqlNode)result.node).setValues((TDummy)frames[top].node);
								((TParseTreeNode)result.node).setStartToken(frames[top-7].token);
								((TParseTreeNode)result.node).setEndToken((TParseTreeNode)(frames[top].node));
								
								
							;
						break;

					case 1271:
								
								result.node = (TParseTreeNode)nf.createNode(ENodeType.T_InsertSqlNode.getId());
								((TInsertSqlNode)result.node).setInsertToken((TSourceToken)frames[top-4].token);
								// The source at frames[top] is wrapped in a TDummy with int1 = 2,
								// the marker 1289 uses for a single node; 1288 uses 1 for a list.
								// Start and end are set from frames[top] and then set again. The
								// start from the insert token is the one set last.
								node = (TParseTreeNode)nf.createNode(ENodeType.T_Dummy.getId(),frames[top].node);
								((TDummy)node).int1 = 2;
								((TParseTreeNode)result.node).setStartToken((TParseTreeNode)(frames[top].node));
								((TParseTreeNode)result.node).setEndToken((TParseTreeNode)(frames[top].node));
								((TInsertSqlNode)result.node).setValues((TDummy)node);
								((TParseTreeNode)result.node).setStartToken(frames[top-4].token);
								((TParseTreeNode)result.node).setEndToken((TParseTreeNode)(frames[top].node));
								
								
							;
						break;

					case 1272:
								
								result.node = (TParseTreeNode)nf.createNode(ENodeType.T_InsertSqlNode.getId());
								((TInsertSqlNode)result.node).setInsertToken((TSourceToken)frames[top-5].token);
								// Same as 1271 with one more symbol before the source, so the
								// insert token is at frames[top-5].
								node = (TParseTreeNode)nf.createNode(ENodeType.T_Dummy.getId(),frames[top].node);
								((TDummy)node).int1 = 2;
								((TParseTreeNode)result.node).setStartToken((TParseTreeNode)(frames[top].node));
								((TParseTreeNode)result.node).setEndToken((TParseTreeNode)(frames[top].node));
								((TInsertSqlNode)result.node).setValues((TDummy)node);
								((TParseTreeNode)result.node).setStartToken(frames[top-5].token);
								((TParseTreeNode)result.node).setEndToken((TParseTreeNode)(frames[top].node));
								
								
							;
						break;

					case 1273:
								
								// Passes up the value at frames[top-1] through copyFrom and drops
								// the symbols on either side of it.
								result.copyFrom(frames[top-1]);
								
								
							;
						break;

					case 1274:
								
								// Single-symbol pass-through of frames[top].
								result.copyFrom(frames[top]);
								
								
							;
						break;

					case 1275:
								
								// A childless TDummy spanning the tokens at frames[top-3] to
								// frames[top-1]. The symbol at frames[top] falls outside the
								// recorded span.
								result.node = (TParseTreeNode)nf.createNode(ENodeType.T_Dummy.getId());
								((TParseTreeNode)result.node).setStartToken(frames[top-3].token);
								((TParseTreeNode)result.node).setEndToken(frames[top-1].token);
								
								
							;
						break;

					case 1276:
								
								result.copyFrom(frames[top-1]);
								
								
							;
						break;

					// Empty action: result keeps whatever it held when the method was entered.
					case 1277:
								
								
								
							;
						break;

					case 1278:
								
								result.copyFrom(frames[top]);
								
								
							;
						break;

					case 1279:
								
								result.copyFrom(frames[top]);
								
								
							;
						break;

					case 1280:
								result.copyFrom(frames[top]);
								
								
							;
						break;

					case 1281:
								
								result.copyFrom(frames[top-1]);
								
								
							;
						break;

					case 1282:
								
								result.copyFrom(frames[top-1]);
								
								
							;
						break;

					case 1283:
								// Passes up frames[top-4], the leftmost of five symbols, and drops
								// the four after it.
								result.copyFrom(frames[top-4]);
								
								
							;
						break;

					case 1284:
								// Passes up frames[top-3], the leftmost of four symbols.
								result.copyFrom(frames[top-3]);
								
								
							;
						break;

					case 1285:
								
								// Passes up frames[top-6] and drops the six symbols that follow
								// it.
								result.copyFrom(frames[top-6]);
								
								
							;
						break;

					case 1286:
								
								result.copyFrom(frames[top]);
								
								
							;
						break;

					case 1287:
								
								
								
							;
						break;

					case 1288:
								
								// Values given as a list. int1 = 1 marks the list form, against 2
								// for the single-node form in 1289. The end token is taken from
								// the list itself.
								result.node = (TParseTreeNode)nf.createNode(ENodeType.T_Dummy.getId(),frames[top].list);
								((TDummy)(result.node)).int1 = 1;
								((TDummy)result.node).setStartToken(frames[top-1].token);
								((TDummy)result.node).setEndToken(frames[top].list);
								
								
							;
						break;

					case 1289:
								
								// The single-node form, marked with int1 = 2. The span is exactly
								// that of the wrapped node.
								result.node = (TParseTreeNode)nf.createNode(ENodeType.T_Dummy.getId(),frames[top].node);
								((TDummy)(result.node)).int1 = 2;
								((TParseTreeNode)result.node).setStartToken((TParseTreeNode)(frames[top].node));
								((TParseTreeNode)result.node).setEndToken((TParseTreeNode)(frames[top].node));
								
								
							;
						break;

					case 1290:
								
								// Starts a multi-target list with one element. 1291 appends to
								// this same object, as the column lists do.
								result.list = (TMultiTargetList)nf.createNode(ENodeType.T_MultiTargetList.getId(),(TMultiTarget)frames[top].node);
								
							;
						break;

					case 1291:
								
								((TMultiTargetList)frames[top-2].list).addMultiTarget((TMultiTarget)frames[top].node);
								// frames[top-2] was extended in place above, and that same list is
								// passed up.
								result.list = frames[top-2].list;
								
							;
						break;

					case 1292:
								
								// A multi-target built from the list at frames[top-1]. Its span is
								// the tokens at frames[top-2] and frames[top] around the list.
								result.node = (TParseTreeNode)nf.createNode(ENodeType.T_MultiTarget.getId(),frames[top-1].list);
								((TParseTreeNode)result.node).setStartToken(frames[top-2].token);
								((TParseTreeNode)result.node).setEndToken(frames[top].token);
								
								
							;
						break;

					case 1293:
								
								// Parenthesized subquery. The select node at frames[top-1] is
								// widened to the tokens at frames[top-2] and frames[top], and its
								// parenthesis count is incremented. It is then wrapped, innermost
								// first, in a subquery expression, a result column, a one-element
								// result column list and a multi-target. That gives it the same
								// node type as the targets built in 1292.
								tmpNode = (TParseTreeNode)(frames[top-1].node);
								((TParseTreeNode)tmpNode).setStartToken(frames[top-2].token);
								((TParseTreeNode)tmpNode).setEndToken(frames[top].token);
								// Links the opening token to the closing one. The cast just below
								// means frames[top-1] must be a TSelectSqlNode.
								frames[top-2].token.setLinkToken(frames[top].token);
								((TSelectSqlNode)tmpNode).incParenthesisCount();
				
								// The subquery expression gets the same two-token span as the
								// widened select node.
								expr = (TExpression)nf.createExpression(EExpressionType.subquery_t);
								((TExpression)expr).setSubQueryNode((TSelectSqlNode)tmpNode);
								((TParseTreeNode)expr).setStartToken(frames[top-2].token);
								((TParseTreeNode)expr).setEndToken(frames[top].token);
				
								node = (TParseTreeNode)nf.createNode(ENodeType.T_ResultColumn.getId(),(TParseTreeNode)expr);
								((TParseTreeNode)node).setStartToken(frames[top-2].token);
								((TParseTreeNode)node).setEndToken(frames[top-2].token);
				
								// The result column list here always holds exactly one column. The
								// outer multi-target spans the same two tokens as the subquery.
								result.node = (TParseTreeNode)nf.createNode(ENodeType.T_MultiTarget.getId(),(TResultColumnList)nf.createNode(ENodeType.T_ResultColumnList.getId(),(TResultColumn)node));
								((TParseTreeNode)result.node).setStartToken(frames[top-2].token);
								((TParseTreeNode)result.node).setEndToken(frames[top].token);
			
								
							;
						break;

					case 1294:
								
								result.copyFrom(frames[top]);
								
								
							;
						break;

					case 1295:
								
								// Reuses the list at frames[top-1] and resets its span to the
								// tokens around it; no new list is made. That list must be
								// non-null, because its setters are called directly.
								result.list = frames[top-1].list;
								result.list.setStartToken(frames[top-2].token);
								result.list.setEndToken(frames[top].token);
								
								
							;
						break;

					case 1296:
								
								// Empty alternative for a list, yielding null in the list slot.
								result.list = null;
								
							;
						break;

					case 1297:
								
								// The update token is at frames[top-5], the target table at top-4,
								// the assignment list at top-2, the reference tables at top-1 and
								// the where clause at top; frames[top-3] is not read. The end
								// token is set three times, left to right, from the list, the
								// reference tables and the where clause, in that order.
								result.node = (TParseTreeNode)nf.createNode(ENodeType.T_UpdateSqlNode.getId());
								((TUpdateSqlNode)result.node).setUpdateToken((TSourceToken)frames[top-5].token);
								((TUpdateSqlNode)(result.node)).setTargetTable((TFromTable)frames[top-4].node);
								((TUpdateSqlNode)(result.node)).setResultColumnList((TResultColumnList)(frames[top-2].list));
								((TUpdateSqlNode)result.node).setReferenceTableList((TFromTableList)frames[top-1].node);
								((TUpdateSqlNode)result.node).setWhereCondition((TWhereClause)frames[top].node);
								((TParseTreeNode)result.node).setStartToken(frames[top-5].token);
								((TParseTreeNode)result.node).setEndToken(frames[top-2].list);
								((TParseTreeNode)result.node).setEndToken((TParseTreeNode)(frames[top-1].node));
								((TParseTreeNode)result.node).setEndToken((TParseTreeNode)(frames[top].node));
								
								
							;
						break;

					case 1298:
								
								// Starts a result column list with one column; 1299 appends to the
								// same object.
								result.list = (TResultColumnList)nf.createNode(ENodeType.T_ResultColumnList.getId(),(TResultColumn)frames[top].node);
								
							;
						break;

					case 1299:
								
								((TResultColumnList)frames[top-2].list).addResultColumn((TResultColumn)frames[top].node);
								// The list in frames[top-2] was extended in place, and that same
								// list is passed up.
								result.list = frames[top-2].list;
								
							;
						break;

					case 1300:
								
								result.copyFrom(frames[top]);
								
								
							;
						break;

					case 1301:
								
								result.copyFrom(frames[top]);
								
								
							;
						break;

					case 1302:
								
								// A single-column assignment. The name at frames[top-2] becomes a
								// simple expression on the left, the operator token comes from
								// frames[top-1], and the value at frames[top] goes on the right.
								// The assignment is wrapped in a result column that spans the same
								// range.
								node = (TParseTreeNode)nf.createNode(ENodeType.T_Expression.getId(),EExpressionType.assignment_t,(TSourceToken)frames[top-1].token,(TParseTreeNode)nf.createSimpleExpression((TObjectName)frames[top-2].node),(TExpression)frames[top].node);
								((TParseTreeNode)node).setStartToken((TParseTreeNode)(frames[top-2].node));
								((TParseTreeNode)node).setEndToken((TParseTreeNode)(frames[top].node));
				
								result.node = (TParseTreeNode)nf.createNode(ENodeType.T_ResultColumn.getId(),(TParseTreeNode)node);
								((TParseTreeNode)(result.node)).setStartToken((TParseTreeNode)(frames[top-2].node));
								((TParseTreeNode)(result.node)).setEndToken((TParseTreeNode)(frames[top].node));
								
								
							;
						break;

					case 1303:
								
								// A parenthesized column list on the left of an assignment. The
								// list expression spans frames[top-4] to frames[top-2], with the
								// list itself at frames[top-3]. It is combined with the operator
								// at top-1 and the value at top.
								expr = (TExpression)nf.createExpression(EExpressionType.list_t);
								((TExpression)expr).setExprList((TExpressionList)(frames[top-3].list));
								((TParseTreeNode)expr).setStartToken(frames[top-4].token);
								((TParseTreeNode)expr).setEndToken(frames[top-2].token);
				
								node = (TParseTreeNode)nf.createNode(ENodeType.T_Expression.getId(),EExpressionType.assignment_t,(TSourceToken)frames[top-1].token,(TExpression)expr,(TExpression)frames[top].node);
								((TParseTreeNode)node).setStartToken(frames[top-4].token);
								((TParseTreeNode)node).setEndToken((TParseTreeNode)(frames[top].node));
				
								result.node = (TParseTreeNode)nf.createNode(ENodeType.T_ResultColumn.getId(),(TParseTreeNode)node);
								((TParseTreeNode)(result.node)).setStartToken(frames[top-4].token);
								((TParseTreeNode)(result.node)).setEndToken((TParseTreeNode)(frames[top].node));
					
								
							;
						break;

					case 1304:
								
								expr = (TExpression)nf.createExpression(EExpressionType.list_t);
								((TExpression)expr).setExprList((TExpressionList)(frames[top-3].list));
								((TParseTreeNode)expr).setStartToken(frames[top-4].token);
								((TParseTreeNode)expr).setEndToken(frames[top-2].token);
				
								// Same as 1303, but the right side at frames[top] is a select
								// node. It is first wrapped in a subquery expression with the
								// select node's own span.
								tmpNode = (TParseTreeNode)nf.createExpression(EExpressionType.subquery_t);
								((TExpression)tmpNode).setSubQueryNode((TSelectSqlNode)(frames[top].node));
								((TParseTreeNode)tmpNode).setStartToken((TParseTreeNode)(frames[top].node));
								((TParseTreeNode)tmpNode).setEndToken((TParseTreeNode)(frames[top].node));
				
				
								node = (TParseTreeNode)nf.createNode(ENodeType.T_Expression.getId(),EExpressionType.assignment_t,(TSourceToken)frames[top-1].token,(TExpression)expr,(TExpression)tmpNode);
								((TParseTreeNode)node).setStartToken(frames[top-4].token);
								((TParseTreeNode)node).setEndToken((TParseTreeNode)(frames[top].node));
				
								result.node = (TParseTreeNode)nf.createNode(ENodeType.T_ResultColumn.getId(),(TParseTreeNode)node);
								((TParseTreeNode)(result.node)).setStartToken(frames[top-4].token);
								((TParseTreeNode)(result.node)).setEndToken((TParseTreeNode)(frames[top].node));
					
								
							;
						break;

					case 1305:
								
								// Name from the token at frames[top-1], with the indirection at
								// frames[top] attached. The end token is set first to the name
								// token and then to the indirection, which is the one set last.
								result.node = (TParseTreeNode)nf.createObjectName(null,null,frames[top-1].token);
								((TObjectName)result.node).setIndirection((TIndirection)frames[top].node);
								((TParseTreeNode)result.node).setStartToken(frames[top-1].token);
								((TParseTreeNode)result.node).setEndToken(frames[top-1].token);
								((TParseTreeNode)result.node).setEndToken((TParseTreeNode)(frames[top].node));
								
								
							;
						break;

					case 1306:
								
								// Starts an expression list whose items are names wrapped as
								// simple expressions; 1307 appends more names the same way.
								result.list = (TExpressionList) nf.createNode(ENodeType.T_ExpressionList.getId(),nf.createSimpleExpression((TObjectName)frames[top].node));
								
							;
						break;

					case 1307:
								
								((TExpressionList)frames[top-2].list).addExpression(nf.createSimpleExpression((TObjectName)frames[top].node));
								// frames[top-2] was extended in place above, and that same list is
								// passed up.
								result.list = frames[top-2].list;
								
							;
						break;

					case 1308:
								
								result.copyFrom(frames[top]);
								
								
							;
						break;

					case 1309:
								
								// A simple expression made directly from the single token at
								// frames[top].
								result.node = nf.createSimpleExpression(frames[top].token);
								
								
							;
						break;

					case 1310:
								
								// Starts an expression list holding one expression; 1311 appends
								// to it.
								result.list = (TExpressionList) nf.createNode(ENodeType.T_ExpressionList.getId(),(TExpression)frames[top].node);
								
							;
						break;

					case 1311:
								
								((TExpressionList)frames[top-2].list).addExpression((TExpression)frames[top].node);
								// frames[top-2] was extended in place, and that same list is
								// passed up.
								result.list = frames[top-2].list;
								
							;
						break;

					case 1312:
								
								// A list expression holding the list at frames[top-1]. Its span is
								// the tokens at frames[top-2] and frames[top] around the list.
								result.node = (TParseTreeNode)nf.createExpression(EExpressionType.list_t);
								((TExpression)result.node).setExprList((TExpressionList)(frames[top-1].list));
								((TParseTreeNode)result.node).setStartToken(frames[top-2].token);
								((TParseTreeNode)result.node).setEndToken(frames[top].token);
								
								
							;
						break;

					case 1313:
								
								// The delete token is at frames[top-4], the target table at top-2,
								// the optional reference tables at top-1 and the where clause at
								// top; frames[top-3] is not read. The where clause is set even
								// when it is null.
								result.node = (TParseTreeNode)nf.createNode(ENodeType.T_DeleteSqlNode.getId());
								((TDeleteSqlNode)result.node).setDeleteToken((TSourceToken)frames[top-4].token);
								((TDeleteSqlNode)(result.node)).setTargetTable((TFromTable)frames[top-2].node);
								// The reference list is optional and is set only when
								// frames[top-1] holds a node, so a null there leaves it unset.
								if (frames[top-1].node != null)((TDeleteSqlNode)(result.node)).setReferenceTableList((TFromTableList)frames[top-1].node);
								((TDeleteSqlNode)result.node).setWhereCondition((TWhereClause)frames[top].node);
								((TParseTreeNode)result.node).setStartToken(frames[top-4].token);
								((TParseTreeNode)result.node).setEndToken((TParseTreeNode)(frames[top-1].node));
								((TParseTreeNode)result.node).setEndToken((TParseTreeNode)(frames[top].node));
								
								
							;
						break;

					case 1314:
								
								// Moves the value from the list slot into the node slot by a cast,
								// for rules that read .node.
								result.node = (TParseTreeNode)(frames[top].list);
								
								
							;
						break;

					case 1315:
								
								result.node = null;
								
							;
						break;

					case 1316:
								
								// Table reference without an alias; the span is that of the
								// wrapped node.
								result.node = (TParseTreeNode)nf.createNode(ENodeType.T_FromTable.getId(),frames[top].node);
								((TParseTreeNode)result.node).setStartToken((TParseTreeNode)(frames[top].node));
								((TParseTreeNode)result.node).setEndToken((TParseTreeNode)(frames[top].node));
								
								
							;
						break;

					case 1317:
								
											// An alias is built from the bare token at
											// frames[top], and the table node at frames[top-1] is
											// paired with it. The span runs from the table to the
											// alias token.
											node = (TParseTreeNode)nf.createNode(ENodeType.T_AliasClause.getId(),frames[top].token);
											((TParseTreeNode)node).setStartToken(frames[top].token);
											((TParseTreeNode)node).setEndToken(frames[top].token);
				
								result.node = (TParseTreeNode)nf.createNode(ENodeType.T_FromTable.getId(),((TParseTreeNode)(frames[top-1].node)),((TAliasClause)node));
								((TParseTreeNode)result.node).setStartToken((TParseTreeNode)(frames[top-1].node));
								((TParseTreeNode)result.node).setEndToken(frames[top].token);
										
							;
						break;

					case 1318:
								
											// Same as 1317, but the alias also records the AS
											// token at frames[top-1], so the table node moves to
											// frames[top-2].
											node = (TParseTreeNode)nf.createNode(ENodeType.T_AliasClause.getId(),frames[top].token);
											((TAliasClause)node).setAsToken(frames[top-1].token);
											((TParseTreeNode)node).setStartToken(frames[top].token);
											((TParseTreeNode)node).setEndToken(frames[top].token);
				
								result.node = (TParseTreeNode)nf.createNode(ENodeType.T_FromTable.getId(),((TParseTreeNode)(frames[top-2].node)),((TAliasClause)node));
								((TParseTreeNode)result.node).setStartToken((TParseTreeNode)(frames[top-2].node));
								((TParseTreeNode)result.node).setEndToken(frames[top].token);
										
							;
						break;

					case 1319:
								
								// RETURNING built from the list at frames[top]. The second factory
								// argument is null, and the end token is taken from the list.
								result.node = (TParseTreeNode)nf.createNode(ENodeType.T_ReturningClause.getId(),frames[top].list,null);
								((TParseTreeNode)result.node).setStartToken(frames[top-1].token);
								((TParseTreeNode)result.node).setEndToken(frames[top].list);
								
								
							;
						break;

					case 1320:
								
								// A single token is turned into a one-item expression list, so
								// this form yields the same node type as 1319.
								node = (TExpressionList)nf.createNode(ENodeType.T_ExpressionList.getId(),nf.createSimpleExpression((TSourceToken)frames[top].token));
								result.node = (TParseTreeNode)nf.createNode(ENodeType.T_ReturningClause.getId(),node,null);
								((TParseTreeNode)result.node).setStartToken(frames[top-1].token);
								((TParseTreeNode)result.node).setEndToken(frames[top].token);
								
								
							;
						break;

					case 1321:
								
								// Empty alternative, yielding no RETURNING node.
								result.node = null;
								
								
							;
						break;

					case 1322:
								
								// The table name is at frames[top-4] and the element list at
								// frames[top-2]. The span starts nine symbols before the name and
								// ends at the token at frames[top-1].
								result.node = (TParseTreeNode)nf.createNode(ENodeType.T_CreateTableSqlNode.getId(),((TParseTreeNode)(frames[top-4].node)));
								((TCreateTableSqlNode)result.node).setTableElementList((TTableElementList)(frames[top-2].list));
								((TParseTreeNode)result.node).setStartToken(frames[top-9].token);
								((TParseTreeNode)result.node).setEndToken(frames[top-1].token);
								
								
							;
						break;

					case 1323:
								
								// CREATE TABLE filled from a select node at frames[top], which
								// also supplies the end of the span.
								result.node = (TParseTreeNode)nf.createNode(ENodeType.T_CreateTableSqlNode.getId(),((TParseTreeNode)(frames[top-4].node)));
								((TCreateTableSqlNode)result.node).setSubQueryNode((TSelectSqlNode)(frames[top].node));
								((TParseTreeNode)result.node).setStartToken(frames[top-9].token);
								((TParseTreeNode)result.node).setEndToken((TParseTreeNode)(frames[top].node));
								
								
							;
						break;

					case 1324:
								
								// Adds a column list at frames[top-5]. The name moves to
								// frames[top-7] and the start token to frames[top-12].
								result.node = (TParseTreeNode)nf.createNode(ENodeType.T_CreateTableSqlNode.getId(),((TParseTreeNode)(frames[top-7].node)));
								((TCreateTableSqlNode)result.node).setColumnList((TObjectNameList)(frames[top-5].list));
								((TCreateTableSqlNode)result.node).setSubQueryNode((TSelectSqlNode)(frames[top].node));
								((TParseTreeNode)result.node).setStartToken(frames[top-12].token);
								((TParseTreeNode)result.node).setEndToken((TParseTreeNode)(frames[top].node));
								
								
							;
						break;

					case 1325:
								
								// The table name is at frames[top-4] and the start token at
								// frames[top-9].
								result.node = (TParseTreeNode)nf.createNode(ENodeType.T_CreateTableSqlNode.getId(),((TParseTreeNode)(frames[top-4].node)));
								result.node.setStartToken(frames[top-9].token);
								result.node.setStartToken(frames[top-2].node);
								
								
							;
						break;

					case 1326:
								
								// Same form as 1325 shifted by one: name at frames[top-3], start
								// token at frames[top-8].
								result.node = (TParseTreeNode)nf.createNode(ENodeType.T_CreateTableSqlNode.getId(),((TParseTreeNode)(frames[top-3].node)));
								result.node.setStartToken(frames[top-8].token);
								result.node.setStartToken(frames[top-1].node);
								
								
							;
						break;

					case 1327:
								
								// Passes up frames[top-5] and drops the five symbols after it.
								result.copyFrom(frames[top-5]);
								
								
							;
						break;

					case 1328:
								
								result.copyFrom(frames[top]);
								
								
							;
						break;

					case 1329:
								
								
								
							;
						break;

					case 1330:
								
								// Passes up frames[top-4], the first of five symbols.
								result.copyFrom(frames[top-4]);
								
								
							;
						break;

					case 1331:
								
								result.copyFrom(frames[top]);
								
								
							;
						break;

					case 1332:
								
								
								
							;
						break;

					case 1333:
								
								result.copyFrom(frames[top-4]);
								
								
							;
						break;

					case 1334:
								
								result.copyFrom(frames[top]);
								
								
							;
						break;

					case 1335:
								
								
								
							;
						break;

					case 1336:
								
								result.copyFrom(frames[top-4]);
								
								
							;
						break;

					case 1337:
								
								result.copyFrom(frames[top]);
								
								
							;
						break;

					case 1338:
								
								
								
							;
						break;

					case 1339:
								
								result.copyFrom(frames[top-1]);
								
								
							;
						break;

					case 1340:
								
								result.copyFrom(frames[top-2]);
								
								
							;
						break;

					case 1341:
								
								
								
							;
						break;

					case 1342:
								
								// A childless TDummy that records only a two-token span.
								result.node = (TParseTreeNode)nf.createNode(ENodeType.T_Dummy.getId());
								((TParseTreeNode)result.node).setStartToken(frames[top-1].token);
								((TParseTreeNode)result.node).setEndToken(frames[top].token);
								
								
							;
						break;

					case 1343:
								
								// A childless TDummy spanning from the token at frames[top-2] to
								// frames[top].
								result.node = (TParseTreeNode)nf.createNode(ENodeType.T_Dummy.getId());
								((TParseTreeNode)result.node).setStartToken(frames[top-2].token);
								((TParseTreeNode)result.node).setEndToken(frames[top].token);
								
								
							;
						break;

					case 1344:
								
								result.node = null;
								
								
							;
						break;

					case 1345:
								
								// Passes up frames[top-2] and drops the two symbols after it.
								result.copyFrom(frames[top-2]);
								
								
							;
						break;

					case 1346:
								
								
								
							;
						break;

					case 1347:
								
								result.copyFrom(frames[top]);
								
								
							;
						break;

					case 1348:
								
								result.copyFrom(frames[top-2]);
								
								
							;
						break;

					case 1349:
								
								
								result.copyFrom(frames[top]);
							;
						break;

					case 1350:
								
								result.copyFrom(frames[top]);
								
								
							;
						break;

					case 1351:
								
								// Passes up frames[top-3], the first of four symbols.
								result.copyFrom(frames[top-3]);
								
								
							;
						break;

					case 1352:
								
								// Wraps the node at frames[top], with its span starting at the
								// token just before it.
								result.node = (TParseTreeNode)nf.createNode(ENodeType.T_Dummy.getId(),frames[top].node);
								((TParseTreeNode)result.node).setStartToken(frames[top-1].token);
								((TParseTreeNode)result.node).setEndToken(frames[top].node);
								
								
							;
						break;

					case 1353:
								
								result.node = null;
								
								
							;
						break;

					case 1354:
								
								result.node = (TParseTreeNode)nf.createNode(ENodeType.T_Dummy.getId());
								((TParseTreeNode)result.node).setStartToken(frames[top-2].token);
								((TParseTreeNode)result.node).setEndToken(frames[top].token);
								
								
							;
						break;

					case 1355:
								
								// A childless TDummy over four symbols, from frames[top-3] to
								// frames[top].
								result.node = (TParseTreeNode)nf.createNode(ENodeType.T_Dummy.getId());
								((TParseTreeNode)result.node).setStartToken(frames[top-3].token);
								((TParseTreeNode)result.node).setEndToken(frames[top].token);
								
								
							;
						break;

					case 1356:
								
								result.node = (TParseTreeNode)nf.createNode(ENodeType.T_Dummy.getId());
								((TParseTreeNode)result.node).setStartToken(frames[top-3].token);
								((TParseTreeNode)result.node).setEndToken(frames[top].token);
								
								
							;
						break;

					case 1357:
								
								result.node = null;
								
								
							;
						break;

					case 1358:
								
								result.node = (TParseTreeNode)nf.createNode(ENodeType.T_Dummy.getId());
								((TParseTreeNode)result.node).setStartToken(frames[top-3].token);
								((TParseTreeNode)result.node).setEndToken(frames[top].token);
								
								
							;
						break;

					case 1359:
								
								result.node = null;
								
								
							;
						break;

					case 1360:
								
								// A childless TDummy whose span ends where the node at frames[top]
								// ends, although that node is not kept as a child.
								result.node = (TParseTreeNode)nf.createNode(ENodeType.T_Dummy.getId());
								((TParseTreeNode)result.node).setStartToken(frames[top-1].token);
								((TParseTreeNode)result.node).setEndToken((TParseTreeNode)(frames[top].node));
								
								
							;
						break;

					case 1361:
								
								result.node = (TParseTreeNode)nf.createNode(ENodeType.T_Dummy.getId());
								((TParseTreeNode)result.node).setStartToken(frames[top-1].token);
								((TParseTreeNode)result.node).setEndToken(frames[top].token);
								
								
							;
						break;

					case 1362:
								
								result.node = (TParseTreeNode)nf.createNode(ENodeType.T_Dummy.getId());
								((TParseTreeNode)result.node).setStartToken(frames[top-1].token);
								((TParseTreeNode)result.node).setEndToken(frames[top].token);
								
								
							;
						break;

					case 1363:
								
								result.node = null;
								
								
							;
						break;

					case 1364:
								
								// No new node is made here. The node at frames[top-1] is reused
								// and its span widened to the tokens at frames[top-2] and
								// frames[top].
								result.node = (TParseTreeNode)(frames[top-1].node);
								((TParseTreeNode)(result.node)).setStartToken(frames[top-2].token);
								((TParseTreeNode)(result.node)).setEndToken(frames[top].token);
								
								
							;
						break;

					case 1365:
								
								result.node = (TParseTreeNode)nf.createNode(ENodeType.T_Dummy.getId());
								((TParseTreeNode)result.node).setStartToken(frames[top-1].token);
								((TParseTreeNode)result.node).setEndToken((TParseTreeNode)(frames[top].node));
								
								
							;
						break;

					case 1366:
								result.node = null;
								
								
							;
						break;

					case 1367:
								
								// Starts an option list with one attribute option. It is held in
								// the node slot, not the list slot, so 1368 reads it back through
								// .node.
								result.node = (TParseTreeNode)nf.createPTNodeList((TAttributeOption)(frames[top].node));
								
								
							;
						break;

					case 1368:
								
								
								((TPTNodeList)frames[top-2].node).addNode((TAttributeOption)frames[top].node);
								// The list in frames[top-2].node was extended in place, and that
								// same object is passed up.
								result.node = frames[top-2].node;
								
							;
						break;

					case 1369:
								
								// A name taken from the token at frames[top-2] and paired with the
								// value node at frames[top]. frames[top-1] is not read.
								result.node = (TParseTreeNode)nf.createNode(ENodeType.T_AttributeOption.getId(),nf.createObjectNameWithPart((TSourceToken)(frames[top-2].token)),(TParseTreeNode)(frames[top].node));
								((TParseTreeNode)result.node).setStartToken(frames[top-2].token);
								((TParseTreeNode)result.node).setEndToken((TParseTreeNode)(frames[top].node));
								
								
							;
						break;

					case 1370:
								
								// Name-only option: the value argument is null and the span is
								// that single token.
								result.node = (TParseTreeNode)nf.createNode(ENodeType.T_AttributeOption.getId(),nf.createObjectNameWithPart((TSourceToken)(frames[top].token)),null);
								((TParseTreeNode)result.node).setStartToken(frames[top].token);
								((TParseTreeNode)result.node).setEndToken(frames[top].token);
								
								
							;
						break;

					case 1371:
								
								// The option name has two parts, from the tokens at frames[top-4]
								// and frames[top-2]. Its value is at frames[top].
								node = (TParseTreeNode)nf.createObjectName(null,frames[top-4].token,frames[top-2].token);
								((TParseTreeNode)node).setStartToken(frames[top-4].token);
								((TParseTreeNode)node).setEndToken(frames[top-2].token);
				
								result.node = (TParseTreeNode)nf.createNode(ENodeType.T_AttributeOption.getId(),node,(TParseTreeNode)(frames[top].node));
								((TParseTreeNode)result.node).setStartToken(frames[top-4].token);
								((TParseTreeNode)result.node).setEndToken((TParseTreeNode)(frames[top].node));
								
								
							;
						break;

					case 1372:
								
								// Two-part option name with no value; the span runs from the first
								// part to the last.
								node = (TParseTreeNode)nf.createObjectName(null,frames[top-2].token,frames[top].token);
								((TParseTreeNode)node).setStartToken(frames[top-2].token);
								((TParseTreeNode)node).setEndToken(frames[top].token);
				
								result.node = (TParseTreeNode)nf.createNode(ENodeType.T_AttributeOption.getId(),node,null);
								((TParseTreeNode)result.node).setStartToken(frames[top-2].token);
								((TParseTreeNode)result.node).setEndToken(frames[top].token);
								
								
							;
						break;

					case 1373:
								
								// A TDummy that carries the single token at frames[top] as both
								// its content and its span.
								result.node = (TParseTreeNode)nf.createNode(ENodeType.T_Dummy.getId(),(TSourceToken)(frames[top].token));
								((TParseTreeNode)result.node).setStartToken(frames[top].token);
								((TParseTreeNode)result.node).setEndToken(frames[top].token);
								
								
							;
						break;

					case 1374:
								
								// Carries the token at frames[top-1] and extends the span to the
								// token at frames[top].
								result.node = (TParseTreeNode)nf.createNode(ENodeType.T_Dummy.getId(),(TSourceToken)(frames[top-1].token));
								((TParseTreeNode)result.node).setStartToken(frames[top-1].token);
								((TParseTreeNode)result.node).setEndToken(frames[top].token);
								
								
							;
						break;

					case 1375:
								
								result.node = (TParseTreeNode)nf.createNode(ENodeType.T_Dummy.getId(),(TSourceToken)(frames[top-1].token));
								((TParseTreeNode)result.node).setStartToken(frames[top-1].token);
								((TParseTreeNode)result.node).setEndToken(frames[top].token);
								
								
							;
						break;

					case 1376:
								
								// Same as 1373, with one token as content and span.
								result.node = (TParseTreeNode)nf.createNode(ENodeType.T_Dummy.getId(),(TSourceToken)(frames[top].token));
								((TParseTreeNode)result.node).setStartToken(frames[top].token);
								((TParseTreeNode)result.node).setEndToken(frames[top].token);
								
								
							;
						break;

					case 1377:
								
								result.node = (TParseTreeNode)nf.createNode(ENodeType.T_Dummy.getId(),(TSourceToken)(frames[top-1].token));
								((TParseTreeNode)result.node).setStartToken(frames[top-1].token);
								((TParseTreeNode)result.node).setEndToken(frames[top].token);
								
								
							;
						break;

					case 1378:
								
								// Same as 1374: the content is the token at frames[top-1], and the
								// span ends at frames[top].
								result.node = (TParseTreeNode)nf.createNode(ENodeType.T_Dummy.getId(),(TSourceToken)(frames[top-1].token));
								((TParseTreeNode)result.node).setStartToken(frames[top-1].token);
								((TParseTreeNode)result.node).setEndToken(frames[top].token);
				
					break;

				}
		}
	
}
