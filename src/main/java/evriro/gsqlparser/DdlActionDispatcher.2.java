/*
 * Builds tree nodes while a bottom-up parser reduces grammar rules. reduceRule receives the number
 * of the rule just reduced and reads that rule's matched symbols from the frames array:
 * frames[top] holds the last symbol, and frames[top - k] holds the symbol k positions before it.
 * Each case leaves its result in actionRunner's node, list or token field, or in rootNode for the
 * top-level rules, and many cases only pass frames[top] to actionRunner.applyFrame. Select cases
 * join clause nodes built by earlier reductions, so those nodes must already be in the frames
 * below top when the outer rule reduces.
 */
package evriro.gsqlparser;

import evriro.gsqlparser.nodes.ENodeType;
import evriro.gsqlparser.nodes.TDummy;
import evriro.gsqlparser.nodes.TExecuteSqlNode;
import evriro.gsqlparser.nodes.TExpression;
import evriro.gsqlparser.nodes.TExpressionList;
import evriro.gsqlparser.nodes.TForUpdate;
import evriro.gsqlparser.nodes.TFromTableList;
import evriro.gsqlparser.nodes.TGroupBy;
import evriro.gsqlparser.nodes.TIntoClause;
import evriro.gsqlparser.nodes.TLimitClause;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TObjectNameList;
import evriro.gsqlparser.nodes.TOrderBy;
import evriro.gsqlparser.nodes.TOrderByItem;
import evriro.gsqlparser.nodes.TOrderByItemList;
import evriro.gsqlparser.nodes.TPTNodeList;
import evriro.gsqlparser.nodes.TResultColumnList;
import evriro.gsqlparser.nodes.TSelectDistinct;
import evriro.gsqlparser.nodes.TSelectSqlNode;
import evriro.gsqlparser.nodes.TWhereClause;

// Maps parser rule numbers to tree-building actions; this covers the
// reduction actions for rules 1 to 161.
class DdlActionDispatcher extends TCustomParser
{
	/**
	 * Runs the action for one reduced rule. It reads frames but never changes top, so the matched
	 * symbols must still be on the stack when this is called; every offset counts back from top. A
	 * rule number with no case, or one of the empty cases 127 to 130, leaves actionRunner and
	 * rootNode unchanged.
	 */
	private void reduceRule(int ruleNumber)
	{
		// Offsets follow rule length: a rule with n symbols reads frames[top - (n - 1)] through
		// frames[top]. For example, rule 108 reads its select token at top - 7, so that rule has
		// eight symbols.
		switch (ruleNumber)
		{
			case 1:
				{
					// A rule with a single symbol makes that symbol's node the root of the tree.
					rootNode = frames[top].node;
				}
				break;
			case 2:
				{
					// The statement is the first of two symbols, so the root comes from top - 1
					// and the trailing symbol at top is dropped.
					rootNode = frames[top - 1].node;
				}
				break;
			case 3:
				{
					// The statement is followed by two symbols; the root comes from top - 2, and
					// neither trailing symbol is kept.
					rootNode = frames[top - 2].node;
				}
				break;
			case 4:
				{
					// This is a pass-through: the top frame goes to applyFrame unchanged. Many
					// rules below use this same one-line action and differ only in grammar, not in
					// what they build.
					actionRunner.applyFrame(frames[top]);
				}
				break;
			case 5:
				{
					actionRunner.applyFrame(frames[top]);
				}
				break;
			case 6:
				{
					actionRunner.applyFrame(frames[top]);
				}
				break;
			case 7:
				{
					actionRunner.applyFrame(frames[top]);
				}
				break;
			case 8:
				{
					// This is an empty alternative. The result node is null, so any later action
					// that reads this frame's node gets null.
					actionRunner.node = null;
				}
				break;
			case 9:
				{
					actionRunner.applyFrame(frames[top]);
				}
				break;
			case 10:
				{
					actionRunner.applyFrame(frames[top]);
				}
				break;
			case 11:
				{
					actionRunner.applyFrame(frames[top]);
				}
				break;
			case 12:
				{
					actionRunner.applyFrame(frames[top]);
				}
				break;
			case 13:
				{
					actionRunner.applyFrame(frames[top]);
				}
				break;
			case 14:
				{
					actionRunner.applyFrame(frames[top]);
				}
				break;
			case 15:
				{
					actionRunner.applyFrame(frames[top]);
				}
				break;
			case 16:
				{
					actionRunner.applyFrame(frames[top]);
				}
				break;
			case 17:
				{
					actionRunner.applyFrame(frames[top]);
				}
				break;
			case 18:
				{
					actionRunner.applyFrame(frames[top]);
				}
				break;
			case 19:
				{
					actionRunner.applyFrame(frames[top]);
				}
				break;
			case 20:
				{
					actionRunner.applyFrame(frames[top]);
				}
				break;
			case 21:
				{
					actionRunner.applyFrame(frames[top]);
				}
				break;
			case 22:
				{
					actionRunner.applyFrame(frames[top]);
				}
				break;
			case 23:
				{
					actionRunner.applyFrame(frames[top]);
				}
				break;
			case 24:
				{
					actionRunner.applyFrame(frames[top]);
				}
				break;
			case 25:
				{
					actionRunner.applyFrame(frames[top]);
				}
				break;
			case 26:
				{
					actionRunner.applyFrame(frames[top]);
				}
				break;
			case 27:
				{
					actionRunner.applyFrame(frames[top]);
				}
				break;
			case 28:
				{
					actionRunner.applyFrame(frames[top]);
				}
				break;
			case 29:
				{
					actionRunner.applyFrame(frames[top]);
				}
				break;
			case 30:
				{
					actionRunner.applyFrame(frames[top]);
				}
				break;
			case 31:
				{
					actionRunner.applyFrame(frames[top]);
				}
				break;
			case 32:
				{
					actionRunner.applyFrame(frames[top]);
				}
				break;
			case 33:
				{
					actionRunner.applyFrame(frames[top]);
				}
				break;
			case 34:
				{
					actionRunner.applyFrame(frames[top]);
				}
				break;
			case 35:
				{
					actionRunner.applyFrame(frames[top]);
				}
				break;
			case 36:
				{
					actionRunner.applyFrame(frames[top]);
				}
				break;
			case 37:
				{
					actionRunner.applyFrame(frames[top]);
				}
				break;
			case 38:
				{
					actionRunner.applyFrame(frames[top]);
				}
				break;
			case 39:
				{
					actionRunner.applyFrame(frames[top]);
				}
				break;
			case 40:
				{
					actionRunner.applyFrame(frames[top]);
				}
				break;
			case 41:
				{
					actionRunner.applyFrame(frames[top]);
				}
				break;
			case 42:
				{
					actionRunner.applyFrame(frames[top]);
				}
				break;
			case 43:
				{
					actionRunner.applyFrame(frames[top]);
				}
				break;
			case 44:
				{
					actionRunner.applyFrame(frames[top]);
				}
				break;
			case 45:
				{
					actionRunner.applyFrame(frames[top]);
				}
				break;
			case 46:
				{
					actionRunner.applyFrame(frames[top]);
				}
				break;
			case 47:
				{
					actionRunner.applyFrame(frames[top]);
				}
				break;
			case 48:
				{
					actionRunner.applyFrame(frames[top]);
				}
				break;
			case 49:
				{
					actionRunner.applyFrame(frames[top]);
				}
				break;
			case 50:
				{
					actionRunner.applyFrame(frames[top]);
				}
				break;
			case 51:
				{
					actionRunner.applyFrame(frames[top]);
				}
				break;
			case 52:
				{
					actionRunner.applyFrame(frames[top]);
				}
				break;
			case 53:
				{
					actionRunner.applyFrame(frames[top]);
				}
				break;
			case 54:
				{
					actionRunner.applyFrame(frames[top]);
				}
				break;
			case 55:
				{
					actionRunner.applyFrame(frames[top]);
				}
				break;
			case 56:
				{
					actionRunner.applyFrame(frames[top]);
				}
				break;
			case 57:
				{
					actionRunner.applyFrame(frames[top]);
				}
				break;
			case 58:
				{
					actionRunner.applyFrame(frames[top]);
				}
				break;
			case 59:
				{
					actionRunner.applyFrame(frames[top]);
				}
				break;
			case 60:
				{
					actionRunner.applyFrame(frames[top]);
				}
				break;
			case 61:
				{
					actionRunner.applyFrame(frames[top]);
				}
				break;
			case 62:
				{
					actionRunner.applyFrame(frames[top]);
				}
				break;
			case 63:
				{
					actionRunner.applyFrame(frames[top]);
				}
				break;
			case 64:
				{
					actionRunner.applyFrame(frames[top]);
				}
				break;
			case 65:
				{
					actionRunner.applyFrame(frames[top]);
				}
				break;
			case 66:
				{
					actionRunner.applyFrame(frames[top]);
				}
				break;
			case 67:
				{
					actionRunner.applyFrame(frames[top]);
				}
				break;
			case 68:
				{
					actionRunner.applyFrame(frames[top]);
				}
				break;
			case 69:
				{
					actionRunner.applyFrame(frames[top]);
				}
				break;
			case 70:
				{
					actionRunner.applyFrame(frames[top]);
				}
				break;
			case 71:
				{
					actionRunner.applyFrame(frames[top]);
				}
				break;
			case 72:
				{
					actionRunner.applyFrame(frames[top]);
				}
				break;
			case 73:
				{
					actionRunner.applyFrame(frames[top]);
				}
				break;
			case 74:
				{
					actionRunner.applyFrame(frames[top]);
				}
				break;
			case 75:
				{
					actionRunner.applyFrame(frames[top]);
				}
				break;
			case 76:
				{
					actionRunner.applyFrame(frames[top]);
				}
				break;
			case 77:
				{
					actionRunner.applyFrame(frames[top]);
				}
				break;
			case 78:
				{
					actionRunner.applyFrame(frames[top]);
				}
				break;
			case 79:
				{
					actionRunner.applyFrame(frames[top]);
				}
				break;
			case 80:
				{
					actionRunner.applyFrame(frames[top]);
				}
				break;
			case 81:
				{
					actionRunner.applyFrame(frames[top]);
				}
				break;
			case 82:
				{
					// Builds a TDummy whose object type is table and whose object name content is
					// the PTNodeList from the top frame.
					actionRunner.node = nf.createNode(ENodeType.T_Dummy.getId());
					((TDummy) actionRunner.node).objectType = EDbObjectType.table;
					((TDummy) actionRunner.node).objectNameListTPTNodeList = (TPTNodeList) frames[top].node;
					// The node spans from the token three symbols back to the end of the list node
					// at top.
					actionRunner.node.setStartToken(frames[top - 2].token);
					actionRunner.node.setEndToken(frames[top].node);
				}
				break;
			case 83:
				{
					// Starts a PTNodeList that holds the single TObjectNameList from the top
					// frame. Rule 84 then grows this list.
					actionRunner.node = nf.createPTNodeList((TObjectNameList) frames[top].node);
				}
				break;
			case 84:
				{
					((TPTNodeList) frames[top - 2].node).addElement(frames[top].node);
					// The list built earlier is returned, not a copy. Repeated reductions
					// therefore grow one object: after three elements, the result is still the
					// list created by rule 83. The symbol at top - 1 is not read.
					actionRunner.node = frames[top - 2].node;
				}
				break;
			case 85:
				{
					// Builds a name list from exactly two names, the first at top - 2 and the
					// second at top. The symbol between them is not stored.
					actionRunner.node = (TObjectNameList) nf.createNode(ENodeType.T_ObjectNameList.getId(), (TObjectName) frames[top - 2].node);
					((TObjectNameList) actionRunner.node).addObjectName((TObjectName) frames[top].node);
				}
				break;
			case 86:
				{
					actionRunner.node = nf.createNode(ENodeType.T_Dummy.getId());
					((TDummy) actionRunner.node).objectNameList = (TObjectNameList) frames[top].list;
					// The start token is four symbols back, at top - 3. The end token comes from
					// the list.
					actionRunner.node.setStartToken(frames[top - 3].token);
					actionRunner.node.setEndToken(frames[top].list);
				}
				break;
			case 87:
				{
					// Builds a deallocate-prepare node around the top node. The span starts at the
					// keyword token two symbols back.
					actionRunner.node = nf.createNode(ENodeType.T_DeallocatePrepareSqlNode.getId(), frames[top].node);
					actionRunner.node.setStartToken(frames[top - 2].token);
					actionRunner.node.setEndToken(frames[top].node);
				}
				break;
			case 88:
				{
					// Builds an execute node from the two preceding nodes, with null as the third
					// argument. The exec type is set to 0 on the line after.
					actionRunner.node = nf.createNode(ENodeType.T_ExecuteSqlNode.getId(), frames[top - 1].node, frames[top].node, null);
					((TExecuteSqlNode) actionRunner.node).setExecType(0);
					actionRunner.node.setStartToken(frames[top - 2].token);
					// The end token is set from top - 1 first and then from top, following source
					// order, so the rightmost part is applied last.
					actionRunner.node.setEndToken(frames[top - 1].node);
					actionRunner.node.setEndToken(frames[top].node);
				}
				break;
			case 89:
				{
					actionRunner.applyFrame(frames[top]);
				}
				break;
			case 90:
				{
					// Copies only the node from the top frame. The token and list fields of
					// actionRunner are not touched here, unlike the applyFrame cases.
					actionRunner.node = frames[top].node;
				}
				break;
			case 91:
				{
					actionRunner.node = null;
				}
				break;
			case 92:
				{
					// Starts an expression list that holds the single expression from the top
					// frame.
					actionRunner.node = (TExpressionList) nf.createNode(ENodeType.T_ExpressionList.getId(), (TExpression) frames[top].node);
				}
				break;
			case 93:
				{
					((TExpressionList) frames[top - 2].node).addExpression((TExpression) frames[top].node);
					// The expression at top is appended to the list at top - 2, and that same list
					// becomes the result. The separator at top - 1 is not read.
					actionRunner.node = frames[top - 2].node;
				}
				break;
			case 94:
				{
					// Wraps the top token as an object name, passing null for the two leading name
					// parts, and then wraps that name as a simple expression. Start and end are
					// the same token, so the node spans exactly one token.
					actionRunner.node = nf.createSimpleExpression(nf.createObjectName(null, null, frames[top].token));
					actionRunner.node.setStartToken(frames[top].token);
					actionRunner.node.setEndToken(frames[top].token);
				}
				break;
			case 95:
				{
					actionRunner.applyFrame(frames[top]);
				}
				break;
			case 96:
				{
					actionRunner.applyFrame(frames[top]);
				}
				break;
			case 97:
				{
					// A parenthesised select reuses the inner select at top - 1 and widens its
					// span to cover the opening token at top - 2 and the closing token at top.
					actionRunner.node = frames[top - 1].node;
					actionRunner.node.setStartToken(frames[top - 2].token);
					actionRunner.node.setEndToken(frames[top].token);
					// Links the opening token to the closing token so the two are tied together.
					// The parenthesis count on the next line goes up once per wrap: a select
					// inside two pairs of parentheses reduces twice and ends with a count of 2.
					frames[top - 2].token.setLinkToken(frames[top].token);
					((TSelectSqlNode) actionRunner.node).incParenthesisCount();
				}
				break;
			case 98:
				{
					actionRunner.node = frames[top - 1].node;
					// This case is identical to rule 97, so a change to one of them needs the same
					// change in the other.
					actionRunner.node.setStartToken(frames[top - 2].token);
					actionRunner.node.setEndToken(frames[top].token);
					frames[top - 2].token.setLinkToken(frames[top].token);
					((TSelectSqlNode) actionRunner.node).incParenthesisCount();
				}
				break;
			case 99:
				{
					// Passes the node at top through unchanged, without touching token or list.
					actionRunner.node = frames[top].node;
				}
				break;
			case 100:
				{
					// Attaches order by, limit and for update to the select already built at top -
					// 3. The existing node is changed in place; no new node is created.
					actionRunner.node = frames[top - 3].node;
					((TSelectSqlNode) actionRunner.node).setOrderbyClause((TOrderBy) frames[top - 2].node);
					((TSelectSqlNode) actionRunner.node).setLimitClause((TLimitClause) frames[top - 1].node);
					((TSelectSqlNode) actionRunner.node).setForupdateClause((TForUpdate) frames[top].node);
					// The end tokens are applied from left to right, so the last clause that is
					// set decides where the select ends.
					actionRunner.node.setEndToken(frames[top - 2].node);
					actionRunner.node.setEndToken(frames[top - 1].node);
					actionRunner.node.setEndToken(frames[top].node);
				}
				break;
			case 101:
				{
					// Same as rule 100 but without an order by clause. The select is at top - 2,
					// and limit and for update are attached in place.
					actionRunner.node = frames[top - 2].node;
					((TSelectSqlNode) actionRunner.node).setLimitClause((TLimitClause) frames[top - 1].node);
					((TSelectSqlNode) actionRunner.node).setForupdateClause((TForUpdate) frames[top].node);
					actionRunner.node.setEndToken(frames[top - 1].node);
					actionRunner.node.setEndToken(frames[top].node);
				}
				break;
			case 102:
				{
					// Only a limit clause is attached. The select at top - 1 keeps everything else
					// it already had.
					actionRunner.node = frames[top - 1].node;
					((TSelectSqlNode) actionRunner.node).setLimitClause((TLimitClause) frames[top].node);
					actionRunner.node.setEndToken(frames[top].node);
				}
				break;
			case 103:
				{
					// Keeps the select at top - 5 and only extends its end to the token at top.
					// The four symbols between them are not attached to the tree.
					actionRunner.node = frames[top - 5].node;
					actionRunner.node.setEndToken(frames[top].token);
				}
				break;
			case 104:
				{
					// Like rule 103, but the select is eight symbols back, at top - 7. The six
					// symbols in between are not stored.
					actionRunner.node = frames[top - 7].node;
					actionRunner.node.setEndToken(frames[top].token);
				}
				break;
			case 105:
				{
					// This case is identical to rule 103.
					actionRunner.node = frames[top - 5].node;
					actionRunner.node.setEndToken(frames[top].token);
				}
				break;
			case 106:
				{
					actionRunner.applyFrame(frames[top]);
				}
				break;
			case 107:
				{
					actionRunner.applyFrame(frames[top]);
				}
				break;
			case 108:
				{
					// Builds a full select from eight symbols. The into clause comes before from
					// here, and the symbol at top - 5 is not read. Every clause setter receives
					// whatever node its frame holds, including null from an empty optional rule.
					actionRunner.node = nf.createNode(ENodeType.T_SelectSqlNode.getId());
					((TSelectSqlNode) actionRunner.node).setSelectToken(frames[top - 7].token);
					((TSelectSqlNode) actionRunner.node).setSelectDistinct((TSelectDistinct) frames[top - 6].node);
					((TSelectSqlNode) actionRunner.node).setResultColumnList((TResultColumnList) frames[top - 4].list);
					((TSelectSqlNode) actionRunner.node).setIntoClause((TIntoClause) frames[top - 3].node);
					((TSelectSqlNode) actionRunner.node).setFromTableList((TFromTableList) frames[top - 2].node);
					((TSelectSqlNode) actionRunner.node).setWhereCondition((TWhereClause) frames[top - 1].node);
					((TSelectSqlNode) actionRunner.node).setGroupByClause((TGroupBy) frames[top].node);
					// The start is the select token. The end tokens follow clause order from the
					// column list to group by, so the last non-empty clause is applied last.
					actionRunner.node.setStartToken(frames[top - 7].token);
					actionRunner.node.setEndToken(frames[top - 4].list);
					actionRunner.node.setEndToken(frames[top - 3].node);
					actionRunner.node.setEndToken(frames[top - 2].node);
					actionRunner.node.setEndToken(frames[top - 1].node);
					actionRunner.node.setEndToken(frames[top].node);
				}
				break;
			case 109:
				{
					// The same shape as rule 108 with no into clause, so every offset is one
					// smaller. The symbol at top - 4 is not read.
					actionRunner.node = nf.createNode(ENodeType.T_SelectSqlNode.getId());
					((TSelectSqlNode) actionRunner.node).setSelectToken(frames[top - 6].token);
					((TSelectSqlNode) actionRunner.node).setSelectDistinct((TSelectDistinct) frames[top - 5].node);
					((TSelectSqlNode) actionRunner.node).setResultColumnList((TResultColumnList) frames[top - 3].list);
					((TSelectSqlNode) actionRunner.node).setFromTableList((TFromTableList) frames[top - 2].node);
					((TSelectSqlNode) actionRunner.node).setWhereCondition((TWhereClause) frames[top - 1].node);
					((TSelectSqlNode) actionRunner.node).setGroupByClause((TGroupBy) frames[top].node);
					actionRunner.node.setStartToken(frames[top - 6].token);
					actionRunner.node.setEndToken(frames[top - 3].list);
					actionRunner.node.setEndToken(frames[top - 2].node);
					actionRunner.node.setEndToken(frames[top - 1].node);
					actionRunner.node.setEndToken(frames[top].node);
				}
				break;
			case 110:
				{
					// Puts the into clause last, at top, after group by. The from, where and group
					// by offsets shift down by one compared with rule 108, but the tree node has
					// the same shape.
					actionRunner.node = nf.createNode(ENodeType.T_SelectSqlNode.getId());
					((TSelectSqlNode) actionRunner.node).setSelectToken(frames[top - 7].token);
					((TSelectSqlNode) actionRunner.node).setSelectDistinct((TSelectDistinct) frames[top - 6].node);
					((TSelectSqlNode) actionRunner.node).setResultColumnList((TResultColumnList) frames[top - 4].list);
					((TSelectSqlNode) actionRunner.node).setFromTableList((TFromTableList) frames[top - 3].node);
					((TSelectSqlNode) actionRunner.node).setWhereCondition((TWhereClause) frames[top - 2].node);
					((TSelectSqlNode) actionRunner.node).setGroupByClause((TGroupBy) frames[top - 1].node);
					((TSelectSqlNode) actionRunner.node).setIntoClause((TIntoClause) frames[top].node);
					actionRunner.node.setStartToken(frames[top - 7].token);
					actionRunner.node.setEndToken(frames[top - 4].list);
					actionRunner.node.setEndToken(frames[top - 3].node);
					actionRunner.node.setEndToken(frames[top - 2].node);
					actionRunner.node.setEndToken(frames[top - 1].node);
					actionRunner.node.setEndToken(frames[top].node);
				}
				break;
			case 111:
				{
					// A select with only a distinct part and a column list. The symbol at top - 1
					// is not read.
					actionRunner.node = nf.createNode(ENodeType.T_SelectSqlNode.getId());
					((TSelectSqlNode) actionRunner.node).setSelectToken(frames[top - 3].token);
					((TSelectSqlNode) actionRunner.node).setSelectDistinct((TSelectDistinct) frames[top - 2].node);
					((TSelectSqlNode) actionRunner.node).setResultColumnList((TResultColumnList) frames[top].list);
					actionRunner.node.setStartToken(frames[top - 3].token);
					actionRunner.node.setEndToken(frames[top].list);
				}
				break;
			case 112:
				{
					// Like rule 111 plus an into clause at top. The symbol at top - 2 is not read.
					actionRunner.node = nf.createNode(ENodeType.T_SelectSqlNode.getId());
					((TSelectSqlNode) actionRunner.node).setSelectToken(frames[top - 4].token);
					((TSelectSqlNode) actionRunner.node).setSelectDistinct((TSelectDistinct) frames[top - 3].node);
					((TSelectSqlNode) actionRunner.node).setResultColumnList((TResultColumnList) frames[top - 1].list);
					((TSelectSqlNode) actionRunner.node).setIntoClause((TIntoClause) frames[top].node);
					actionRunner.node.setStartToken(frames[top - 4].token);
					actionRunner.node.setEndToken(frames[top - 1].list);
					actionRunner.node.setEndToken(frames[top].node);
				}
				break;
			case 113:
				{
					// Combines the left select at top - 3 and the right select at top. The set
					// operator is 1 when the optional token at top - 1 is absent (null) and 2 when
					// it is present.
					actionRunner.node = nf.createNode(ENodeType.T_SelectSqlNode.getId(), frames[top - 3].node, frames[top].node);
					if (frames[top - 1].token == null)
					{
						((TSelectSqlNode) actionRunner.node).setSetOperator(1);
					}
					else
					{
						((TSelectSqlNode) actionRunner.node).setSetOperator(2);
					}
					actionRunner.node.setStartToken(frames[top - 3].node);
					actionRunner.node.setEndToken(frames[top].node);
				}
				break;
			case 114:
				{
					// Uses set operator 3. Unlike rule 113, the span is taken from the operands'
					// own start and end tokens rather than by passing the nodes.
					actionRunner.node = nf.createNode(ENodeType.T_SelectSqlNode.getId(), frames[top - 2].node, frames[top].node);
					((TSelectSqlNode) actionRunner.node).setSetOperator(3);
					actionRunner.node.setStartToken(frames[top - 2].node.getStartToken());
					actionRunner.node.setEndToken(frames[top].node.getEndToken());
				}
				break;
			case 115:
				{
					// Uses set operator 5, with the span set from the two operand nodes.
					actionRunner.node = nf.createNode(ENodeType.T_SelectSqlNode.getId(), frames[top - 2].node, frames[top].node);
					((TSelectSqlNode) actionRunner.node).setSetOperator(5);
					actionRunner.node.setStartToken(frames[top - 2].node);
					actionRunner.node.setEndToken(frames[top].node);
				}
				break;
			case 116:
				{
					// A limit at top - 3 belongs to the left operand, so it is set on the left
					// select before the combined node exists. The operator choice then follows the
					// same null test as rule 113.
					actionRunner.node = nf.createNode(ENodeType.T_SelectSqlNode.getId(), frames[top - 4].node, frames[top].node);
					((TSelectSqlNode) frames[top - 4].node).setLimitClause((TLimitClause) frames[top - 3].node);
					if (frames[top - 1].token == null)
					{
						((TSelectSqlNode) actionRunner.node).setSetOperator(1);
					}
					else
					{
						((TSelectSqlNode) actionRunner.node).setSetOperator(2);
					}
					actionRunner.node.setStartToken(frames[top - 4].node);
					actionRunner.node.setEndToken(frames[top].node);
				}
				break;
			case 117:
				{
					((TSelectSqlNode) frames[top - 1].node).setLimitClause((TLimitClause) frames[top].node);
					// The limit at top belongs to the right operand and is set on it just before
					// combining. The end token is taken from the limit node at top, not from the
					// right select.
					actionRunner.node = nf.createNode(ENodeType.T_SelectSqlNode.getId(), frames[top - 4].node, frames[top - 1].node);
					if (frames[top - 2].token == null)
					{
						((TSelectSqlNode) actionRunner.node).setSetOperator(1);
					}
					else
					{
						((TSelectSqlNode) actionRunner.node).setSetOperator(2);
					}
					actionRunner.node.setStartToken(frames[top - 4].node);
					actionRunner.node.setEndToken(frames[top].node);
				}
				break;
			case 118:
				{
					((TSelectSqlNode) frames[top - 5].node).setLimitClause((TLimitClause) frames[top - 4].node);
					((TSelectSqlNode) frames[top - 1].node).setLimitClause((TLimitClause) frames[top].node);
					// Both operands had their own limits attached on the two lines above before
					// the combined node is built. The operator token is read at top - 2.
					actionRunner.node = nf.createNode(ENodeType.T_SelectSqlNode.getId(), frames[top - 5].node, frames[top - 1].node);
					if (frames[top - 2].token == null)
					{
						((TSelectSqlNode) actionRunner.node).setSetOperator(1);
					}
					else
					{
						((TSelectSqlNode) actionRunner.node).setSetOperator(2);
					}
					actionRunner.node.setStartToken(frames[top - 5].node);
					actionRunner.node.setEndToken(frames[top].node);
				}
				break;
			case 119:
				{
					((TSelectSqlNode) frames[top - 4].node).setOrderbyClause((TOrderBy) frames[top - 3].node);
					// The order by at top - 3 was attached to the left select on the line above,
					// not to the combined node.
					actionRunner.node = nf.createNode(ENodeType.T_SelectSqlNode.getId(), frames[top - 4].node, frames[top].node);
					if (frames[top - 1].token == null)
					{
						((TSelectSqlNode) actionRunner.node).setSetOperator(1);
					}
					else
					{
						((TSelectSqlNode) actionRunner.node).setSetOperator(2);
					}
					actionRunner.node.setStartToken(frames[top - 4].node);
					actionRunner.node.setEndToken(frames[top].node);
				}
				break;
			case 120:
				{
					// This case is identical to rule 108, so a change to one of them needs the
					// same change in the other.
					actionRunner.node = nf.createNode(ENodeType.T_SelectSqlNode.getId());
					((TSelectSqlNode) actionRunner.node).setSelectToken(frames[top - 7].token);
					((TSelectSqlNode) actionRunner.node).setSelectDistinct((TSelectDistinct) frames[top - 6].node);
					((TSelectSqlNode) actionRunner.node).setResultColumnList((TResultColumnList) frames[top - 4].list);
					((TSelectSqlNode) actionRunner.node).setIntoClause((TIntoClause) frames[top - 3].node);
					((TSelectSqlNode) actionRunner.node).setFromTableList((TFromTableList) frames[top - 2].node);
					((TSelectSqlNode) actionRunner.node).setWhereCondition((TWhereClause) frames[top - 1].node);
					((TSelectSqlNode) actionRunner.node).setGroupByClause((TGroupBy) frames[top].node);
					actionRunner.node.setStartToken(frames[top - 7].token);
					actionRunner.node.setEndToken(frames[top - 4].list);
					actionRunner.node.setEndToken(frames[top - 3].node);
					actionRunner.node.setEndToken(frames[top - 2].node);
					actionRunner.node.setEndToken(frames[top - 1].node);
					actionRunner.node.setEndToken(frames[top].node);
				}
				break;
			case 121:
				{
					// This case is identical to rule 109.
					actionRunner.node = nf.createNode(ENodeType.T_SelectSqlNode.getId());
					((TSelectSqlNode) actionRunner.node).setSelectToken(frames[top - 6].token);
					((TSelectSqlNode) actionRunner.node).setSelectDistinct((TSelectDistinct) frames[top - 5].node);
					((TSelectSqlNode) actionRunner.node).setResultColumnList((TResultColumnList) frames[top - 3].list);
					((TSelectSqlNode) actionRunner.node).setFromTableList((TFromTableList) frames[top - 2].node);
					((TSelectSqlNode) actionRunner.node).setWhereCondition((TWhereClause) frames[top - 1].node);
					((TSelectSqlNode) actionRunner.node).setGroupByClause((TGroupBy) frames[top].node);
					actionRunner.node.setStartToken(frames[top - 6].token);
					actionRunner.node.setEndToken(frames[top - 3].list);
					actionRunner.node.setEndToken(frames[top - 2].node);
					actionRunner.node.setEndToken(frames[top - 1].node);
					actionRunner.node.setEndToken(frames[top].node);
				}
				break;
			case 122:
				{
					// This case is identical to rule 110.
					actionRunner.node = nf.createNode(ENodeType.T_SelectSqlNode.getId());
					((TSelectSqlNode) actionRunner.node).setSelectToken(frames[top - 7].token);
					((TSelectSqlNode) actionRunner.node).setSelectDistinct((TSelectDistinct) frames[top - 6].node);
					((TSelectSqlNode) actionRunner.node).setResultColumnList((TResultColumnList) frames[top - 4].list);
					((TSelectSqlNode) actionRunner.node).setFromTableList((TFromTableList) frames[top - 3].node);
					((TSelectSqlNode) actionRunner.node).setWhereCondition((TWhereClause) frames[top - 2].node);
					((TSelectSqlNode) actionRunner.node).setGroupByClause((TGroupBy) frames[top - 1].node);
					((TSelectSqlNode) actionRunner.node).setIntoClause((TIntoClause) frames[top].node);
					actionRunner.node.setStartToken(frames[top - 7].token);
					actionRunner.node.setEndToken(frames[top - 4].list);
					actionRunner.node.setEndToken(frames[top - 3].node);
					actionRunner.node.setEndToken(frames[top - 2].node);
					actionRunner.node.setEndToken(frames[top - 1].node);
					actionRunner.node.setEndToken(frames[top].node);
				}
				break;
			case 123:
				{
					// This case is identical to rule 111.
					actionRunner.node = nf.createNode(ENodeType.T_SelectSqlNode.getId());
					((TSelectSqlNode) actionRunner.node).setSelectToken(frames[top - 3].token);
					((TSelectSqlNode) actionRunner.node).setSelectDistinct((TSelectDistinct) frames[top - 2].node);
					((TSelectSqlNode) actionRunner.node).setResultColumnList((TResultColumnList) frames[top].list);
					actionRunner.node.setStartToken(frames[top - 3].token);
					actionRunner.node.setEndToken(frames[top].list);
				}
				break;
			case 124:
				{
					// This case is identical to rule 113, including the null test on top - 1 that
					// chooses operator 1 or 2.
					actionRunner.node = nf.createNode(ENodeType.T_SelectSqlNode.getId(), frames[top - 3].node, frames[top].node);
					if (frames[top - 1].token == null)
					{
						((TSelectSqlNode) actionRunner.node).setSetOperator(1);
					}
					else
					{
						((TSelectSqlNode) actionRunner.node).setSetOperator(2);
					}
					actionRunner.node.setStartToken(frames[top - 3].node);
					actionRunner.node.setEndToken(frames[top].node);
				}
				break;
			case 125:
				{
					// This case is identical to rule 114.
					actionRunner.node = nf.createNode(ENodeType.T_SelectSqlNode.getId(), frames[top - 2].node, frames[top].node);
					((TSelectSqlNode) actionRunner.node).setSetOperator(3);
					actionRunner.node.setStartToken(frames[top - 2].node.getStartToken());
					actionRunner.node.setEndToken(frames[top].node.getEndToken());
				}
				break;
			case 126:
				{
					// This case is identical to rule 115.
					actionRunner.node = nf.createNode(ENodeType.T_SelectSqlNode.getId(), frames[top - 2].node, frames[top].node);
					((TSelectSqlNode) actionRunner.node).setSetOperator(5);
					actionRunner.node.setStartToken(frames[top - 2].node);
					actionRunner.node.setEndToken(frames[top].node);
				}
				break;
			// No action: whatever actionRunner holds from before is left in place. The same
			// applies to rules 128 to 130.
			case 127:
				{
				}
				break;
			case 128:
				{
				}
				break;
			case 129:
				{
				}
				break;
			case 130:
				{
				}
				break;
			case 131:
				{
					actionRunner.applyFrame(frames[top]);
				}
				break;
			case 132:
				{
					actionRunner.applyFrame(frames[top]);
				}
				break;
			case 133:
				{
					actionRunner.applyFrame(frames[top]);
				}
				break;
			case 134:
				{
					actionRunner.applyFrame(frames[top]);
				}
				break;
			case 135:
				{
					actionRunner.applyFrame(frames[top]);
				}
				break;
			case 136:
				{
					actionRunner.applyFrame(frames[top]);
				}
				break;
			case 137:
				{
					actionRunner.applyFrame(frames[top]);
				}
				break;
			case 138:
				{
					actionRunner.applyFrame(frames[top]);
				}
				break;
			case 139:
				{
					// Builds an into clause from the list at top. The span runs from the keyword
					// token at top - 1 to the end of that list.
					actionRunner.node = nf.createNode(ENodeType.T_IntoClause.getId(), frames[top].list);
					actionRunner.node.setStartToken(frames[top - 1].token);
					actionRunner.node.setEndToken(frames[top].list);
				}
				break;
			case 140:
				{
					// Builds an into clause from a single token at top. The span starts two
					// symbols back.
					actionRunner.node = nf.createNode(ENodeType.T_IntoClause.getId(), frames[top].token);
					actionRunner.node.setStartToken(frames[top - 2].token);
					actionRunner.node.setEndToken(frames[top].token);
				}
				break;
			case 141:
				{
					// This case is identical to rule 140.
					actionRunner.node = nf.createNode(ENodeType.T_IntoClause.getId(), frames[top].token);
					actionRunner.node.setStartToken(frames[top - 2].token);
					actionRunner.node.setEndToken(frames[top].token);
				}
				break;
			case 142:
				{
					actionRunner.applyFrame(frames[top]);
				}
				break;
			case 143:
				{
					actionRunner.applyFrame(frames[top]);
				}
				break;
			case 144:
				{
					// Marks an absent optional token by setting the token to null. Rule 156 does
					// the same thing.
					actionRunner.token = null;
				}
				break;
			case 145:
				{
					// Sets distinct type 1 together with urfDistinct. Rules 146 and 147 use the
					// pairs 3 with urfAll and 5 with urfDistinctRow, and each number must stay
					// with its matching enum. Every such node spans one token.
					actionRunner.node = nf.createNode(ENodeType.T_SelectDistinct.getId());
					((TSelectDistinct) actionRunner.node).setDistinctType(1);
					((TSelectDistinct) actionRunner.node).setUniqueRowFilter(EUniqueRowFilterType.urfDistinct);
					actionRunner.node.setStartToken(frames[top].token);
					actionRunner.node.setEndToken(frames[top].token);
				}
				break;
			case 146:
				{
					actionRunner.node = nf.createNode(ENodeType.T_SelectDistinct.getId());
					((TSelectDistinct) actionRunner.node).setDistinctType(3);
					((TSelectDistinct) actionRunner.node).setUniqueRowFilter(EUniqueRowFilterType.urfAll);
					actionRunner.node.setStartToken(frames[top].token);
					actionRunner.node.setEndToken(frames[top].token);
				}
				break;
			case 147:
				{
					actionRunner.node = nf.createNode(ENodeType.T_SelectDistinct.getId());
					((TSelectDistinct) actionRunner.node).setDistinctType(5);
					((TSelectDistinct) actionRunner.node).setUniqueRowFilter(EUniqueRowFilterType.urfDistinctRow);
					actionRunner.node.setStartToken(frames[top].token);
					actionRunner.node.setEndToken(frames[top].token);
				}
				break;
			case 148:
				{
					// No distinct keyword: the result node is null.
					actionRunner.node = null;
				}
				break;
			case 149:
				{
					// Builds an order by node from the item list at top. The span runs from the
					// token at top - 2 to the end of the list, and the symbol at top - 1 is not
					// read.
					actionRunner.node = nf.createNode(ENodeType.T_OrderBy.getId(), frames[top].list);
					actionRunner.node.setStartToken(frames[top - 2].token);
					actionRunner.node.setEndToken(frames[top].list);
				}
				break;
			case 150:
				{
					// The new item list is stored in actionRunner.list, not node, so rule 149
					// reads it through frames[top].list.
					actionRunner.list = (TOrderByItemList) nf.createNode(ENodeType.T_OrderByItemList.getId(), (TOrderByItem) frames[top].node);
				}
				break;
			case 151:
				{
					((TOrderByItemList) frames[top - 2].list).addOrderByItem((TOrderByItem) frames[top].node);
					// Appends the item at top to the list at top - 2 and returns that same list,
					// so one list object grows across reductions.
					actionRunner.list = frames[top - 2].list;
				}
				break;
			case 152:
				{
					// Builds an order item from the expression at top - 1 and sets its sort type
					// from the token at top, which is passed exactly as the frame holds it.
					actionRunner.node = nf.createNode(ENodeType.T_OrderByItem.getId(), frames[top - 1].node);
					((TOrderByItem) actionRunner.node).setSortTypeByToken(frames[top].token);
					// The end is set from the expression and then from the sort token, so the sort
					// token is applied last.
					actionRunner.node.setStartToken(frames[top - 1].node);
					actionRunner.node.setEndToken(frames[top - 1].node);
					actionRunner.node.setEndToken(frames[top].token);
				}
				break;
			case 153:
				{
					// Passes only the token on, leaving node and list as they are.
					actionRunner.token = frames[top].token;
				}
				break;
			case 154:
				{
					actionRunner.applyFrame(frames[top]);
				}
				break;
			case 155:
				{
					actionRunner.applyFrame(frames[top]);
				}
				break;
			case 156:
				{
					actionRunner.token = null;
				}
				break;
			case 157:
				{
					// Builds a group by item from the expression at top - 1. The symbol at top is
					// not stored.
					actionRunner.node = nf.createNode(ENodeType.T_GruopByItem.getId(), frames[top - 1].node);
					actionRunner.node.setStartToken(frames[top - 1].node);
					actionRunner.node.setEndToken(frames[top - 1].node);
				}
				break;
			case 158:
				{
					// Builds a group by item from the expression at top - 2. The two symbols after
					// it are not stored, and rule 159 is identical.
					actionRunner.node = nf.createNode(ENodeType.T_GruopByItem.getId(), frames[top - 2].node);
					actionRunner.node.setStartToken(frames[top - 2].node);
					actionRunner.node.setEndToken(frames[top - 2].node);
				}
				break;
			case 159:
				{
					actionRunner.node = nf.createNode(ENodeType.T_GruopByItem.getId(), frames[top - 2].node);
					actionRunner.node.setStartToken(frames[top - 2].node);
					actionRunner.node.setEndToken(frames[top - 2].node);
				}
				break;
			case 160:
				{
					actionRunner.applyFrame(frames[top]);
				}
				break;
			case 161:
				{
					// No clause present: the result node is null.
					actionRunner.node = null;
				}
				break;
		}
	}

	private static int[] ruleTable;
}
