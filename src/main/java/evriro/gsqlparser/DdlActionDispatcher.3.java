/*
 * Turns each grammar reduction, chosen by rule number, into tree nodes for GROUP BY/HAVING, LIMIT,
 * FOR UPDATE, FROM lists and joins, aliases, WHERE, sorted column lists, and INSERT, UPDATE and
 * DELETE statements. frames[top] holds the rightmost symbol of the reduced rule, and frames[top -
 * k] holds the symbol k places to its left. Each case reads those slots and writes its value into
 * runner's node, nodeList or token slot, or passes a child frame up with takeFrame. Lists grow
 * left-recursively. Values built by inner rules are later cast and attached by the statement
 * rules, so their types must match.
 */
package evriro.gsqlparser;

import evriro.gsqlparser.nodes.ENodeType;
import evriro.gsqlparser.nodes.TAliasClause;
import evriro.gsqlparser.nodes.TColumnWithSortOrder;
import evriro.gsqlparser.nodes.TConstant;
import evriro.gsqlparser.nodes.TDeleteSqlNode;
import evriro.gsqlparser.nodes.TDummy;
import evriro.gsqlparser.nodes.TExpression;
import evriro.gsqlparser.nodes.TFromTable;
import evriro.gsqlparser.nodes.TFromTableList;
import evriro.gsqlparser.nodes.TGroupBy;
import evriro.gsqlparser.nodes.TGroupByItem;
import evriro.gsqlparser.nodes.TGroupByItemList;
import evriro.gsqlparser.nodes.TInsertSqlNode;
import evriro.gsqlparser.nodes.TJoinExpr;
import evriro.gsqlparser.nodes.TLimitClause;
import evriro.gsqlparser.nodes.TMultiTarget;
import evriro.gsqlparser.nodes.TMultiTargetList;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TObjectNameList;
import evriro.gsqlparser.nodes.TOrderBy;
import evriro.gsqlparser.nodes.TPTNodeList;
import evriro.gsqlparser.nodes.TResultColumn;
import evriro.gsqlparser.nodes.TResultColumnList;
import evriro.gsqlparser.nodes.TUpdateSqlNode;
import evriro.gsqlparser.nodes.TWhereClause;

class DdlActionDispatcher extends TCustomParser {
	private static int[] ruleTable;

	// Semantic actions for reduced grammar rules 162..296: builds parse tree nodes
	// from the value stack frames and stores the result in the current frame.
	private void applyRuleAction( int ruleNum )
	{
		// Each case does one of three things: it assigns runner's slots, changes a node already on
		// the stack and passes it up, or does nothing. There is no default, so a rule number
		// outside these cases leaves runner untouched.
		switch ( ruleNum )
		{

			// Starts a GROUP BY item list. A new TGroupByItemList holding the single item at top
			// goes into runner.nodeList, which is where rule 163 and the group-by rules read it.
			case 162:
			{
				runner.nodeList = (TGroupByItemList) nf.createNode(ENodeType.T_GruopByItemList.getId(),
						(TGroupByItem) frames[top].node);
			}
			break;

			// Appends the item at top to the list three symbols back and passes the same list
			// object up. The separator at top - 1 is not read. For "a, b, c" this gives one list
			// that grows from [a] to [a, b, c] over two reductions.
			case 163:
			{
				((TGroupByItemList)frames[top - 2].nodeList).addGroupByItem(
						(TGroupByItem) frames[top].node);
				runner.nodeList = frames[top - 2].nodeList;
			}
			break;

			// Three-symbol form: the GROUP token is at top - 2, the BY token at top - 1 and the
			// item list at top. There is no HAVING condition, so the second argument is null, and
			// the end token comes from the list itself.
			case 164:
			{
				runner.node = nf.createNode(ENodeType.T_GruopBy.getId(), frames[top].nodeList,
						null);
				((TGroupBy)runner.node).setGROUP(frames[top - 2].token);
				((TGroupBy)runner.node).setBY(frames[top - 1].token);

				runner.node.setStartToken(frames[top - 2].token);
				runner.node.setEndToken(frames[top].nodeList);
			}
			break;

			// Five-symbol rollup form: the list is at top - 2, followed by two tokens at top - 1
			// and top. Only the last token is recorded, and only as the span end; the modifier
			// flag is set instead of storing those tokens.
			case 165:
			{
				runner.node = nf.createNode(ENodeType.T_GruopBy.getId(), frames[top - 2].nodeList,
						null);
				((TGroupBy)runner.node).setGROUP(frames[top - 4].token);
				((TGroupBy)runner.node).setBY(frames[top - 3].token);
				((TGroupBy)runner.node).setRollupModifier(true);

				runner.node.setStartToken(frames[top - 4].token);
				runner.node.setEndToken(frames[top].token);
			}
			break;

			// GROUP BY list followed by HAVING: the condition node at top becomes the second
			// argument, and its HAVING token is at top - 1. The span runs from GROUP at top - 4 to
			// the end of the condition.
			case 166:
			{
				runner.node = nf.createNode(ENodeType.T_GruopBy.getId(), frames[top - 2].nodeList,
						frames[top].node);
				((TGroupBy)runner.node).setGROUP(frames[top - 4].token);
				((TGroupBy)runner.node).setBY(frames[top - 3].token);
				((TGroupBy)runner.node).setHAVING(frames[top - 1].token);

				runner.node.setStartToken(frames[top - 4].token);
				runner.node.setEndToken(frames[top].node);
			}
			break;

			// Combines the rollup and HAVING forms in seven symbols. The list is at top - 4, the
			// two rollup tokens at top - 3 and top - 2 are not read, HAVING is at top - 1 and the
			// condition at top.
			case 167:
			{
				runner.node = nf.createNode(ENodeType.T_GruopBy.getId(), frames[top - 4].nodeList,
						frames[top].node);
				((TGroupBy)runner.node).setGROUP(frames[top - 6].token);
				((TGroupBy)runner.node).setBY(frames[top - 5].token);
				((TGroupBy)runner.node).setHAVING(frames[top - 1].token);
				((TGroupBy)runner.node).setRollupModifier(true);

				runner.node.setStartToken(frames[top - 6].token);
				runner.node.setEndToken(frames[top].node);
			}
			break;

			// HAVING written before GROUP BY: the HAVING token at top - 4 and the condition at top
			// - 3 come first. The span therefore starts at the HAVING token, even though the
			// node's first argument is the list at top.
			case 168:
			{
				runner.node = nf.createNode(ENodeType.T_GruopBy.getId(), frames[top].nodeList,
						frames[top - 3].node);
				((TGroupBy)runner.node).setGROUP(frames[top - 2].token);
				((TGroupBy)runner.node).setBY(frames[top - 1].token);
				((TGroupBy)runner.node).setHAVING(frames[top - 4].token);

				runner.node.setStartToken(frames[top - 4].token);
				runner.node.setEndToken(frames[top].nodeList);
			}
			break;

			// HAVING-first form with rollup: HAVING is at top - 6, the condition at top - 5, GROUP
			// at top - 4, BY at top - 3 and the list at top - 2. The span ends at the last rollup
			// token at top.
			case 169:
			{
				runner.node = nf.createNode(ENodeType.T_GruopBy.getId(), frames[top - 2].nodeList,
						frames[top - 5].node);
				((TGroupBy)runner.node).setGROUP(frames[top - 4].token);
				((TGroupBy)runner.node).setBY(frames[top - 3].token);
				((TGroupBy)runner.node).setHAVING(frames[top - 6].token);
				((TGroupBy)runner.node).setRollupModifier(true);

				runner.node.setStartToken(frames[top - 6].token);
				runner.node.setEndToken(frames[top].token);
			}
			break;

			// HAVING alone with no GROUP BY list: the list argument is null, and no GROUP or BY
			// tokens are set on the node.
			case 170:
			{
				runner.node = nf.createNode(ENodeType.T_GruopBy.getId(), null,
						frames[top].node);
				((TGroupBy)runner.node).setHAVING(frames[top - 1].token);

				runner.node.setStartToken(frames[top - 1].token);
				runner.node.setEndToken(frames[top].node);
			}
			break;

			// Empty alternative: the reduction yields a null node for the absent optional part.
			// Rules 174, 181, 235, 241 and 279 do the same.
			case 171:
			{
				runner.node = null;
			}
			break;

			case 172:
			{
				runner.takeFrame(frames[top]);
			}
			break;

			case 173:
			{
				runner.takeFrame(frames[top]);
			}
			break;

			case 174:
			{
				runner.node = null;
			}
			break;

			// LIMIT with one operand: the first slot is null and the expression at top fills the
			// second. The keyword token at top - 1 starts the span.
			case 175:
			{
				runner.node = nf.createNode(ENodeType.T_LimitClause.getId(), null, frames[top].node);
				runner.node.setStartToken(frames[top - 1].token);
				runner.node.setEndToken(frames[top].node);
			}
			break;

			// Four-symbol form made of a keyword, an operand, a separator and an operand. The
			// operand at top - 2 goes in the first slot and the one at top in the second.
			case 176:
			{
				runner.node = nf.createNode(ENodeType.T_LimitClause.getId(), frames[top - 2].node,
						frames[top].node);
				runner.node.setStartToken(frames[top - 3].token);
				runner.node.setEndToken(frames[top].node);
			}
			break;

			// Same four-symbol shape as rule 176, but the operands are passed in reverse: top
			// fills the first slot and top - 2 the second. Source order and slot order therefore
			// differ between the two rules.
			case 177:
			{
				runner.node = nf.createNode(ENodeType.T_LimitClause.getId(), frames[top].node,
						frames[top - 2].node);
				runner.node.setStartToken(frames[top - 3].token);
				runner.node.setEndToken(frames[top].node);
			}
			break;

			// Wraps the constant node at top in a simple expression; the constant supplies both
			// span ends.
			case 178:
			{
				runner.node = nf.createSimpleExpression((TConstant) frames[top].node);
				runner.node.setStartToken(frames[top].node);
				runner.node.setEndToken(frames[top].node);
			}
			break;

			// Builds an expression from a bare identifier token. The token becomes an object name
			// with both leading parts null, and that name is then wrapped as a simple expression.
			case 179:
			{
				runner.node = nf.createSimpleExpression(nf.createObjectName(null, null,
						frames[top].token));
				runner.node.setStartToken(frames[top].token);
				runner.node.setEndToken(frames[top].token);
			}
			break;

			case 180:
			{
				runner.takeFrame(frames[top]);
			}
			break;

			case 181:
			{
				runner.node = null;
			}
			break;

			// Two-token form: the node gets no children, only a span from top - 1 to top.
			case 182:
			{
				runner.node = nf.createNode(ENodeType.T_ForUpdate.getId());
				runner.node.setStartToken(frames[top - 1].token);
				runner.node.setEndToken(frames[top].token);
			}
			break;

			// Four-symbol form: the two middle symbols are not read and only count toward the
			// span.
			case 183:
			{
				runner.node = nf.createNode(ENodeType.T_ForUpdate.getId());
				runner.node.setStartToken(frames[top - 3].token);
				runner.node.setEndToken(frames[top].token);
			}
			break;

			// Moves the child's list from its nodeList slot into runner.node, so a parent that
			// reads .node receives the list. Rule 239 does the same.
			case 184:
			{
				runner.node = frames[top].nodeList;
			}
			break;

			// Appends the from table at top to the list at top - 2 and passes the same list up.
			// Rule 186 starts such a list from a single entry.
			case 185:
			{
				((TFromTableList)frames[top - 2].nodeList).addFromTable((TFromTable) frames[top].node);
				runner.nodeList = frames[top - 2].nodeList;
			}
			break;

			case 186:
			{
				runner.nodeList = (TFromTableList) nf.createNode(ENodeType.T_FromTableList.getId(),
						(TFromTable) frames[top].node);
			}
			break;

			case 187:
			{
				runner.takeFrame(frames[top]);
			}
			break;

			case 188:
			{
				runner.takeFrame(frames[top]);
			}
			break;

			// This rule and the next five, plus rules 198 to 200 and 249, assign nothing. runner
			// keeps whatever it held when this method was called.
			case 189:
			{
			}
			break;

			case 190:
			{
			}
			break;

			case 191:
			{
			}
			break;

			case 192:
			{
			}
			break;

			case 193:
			{
			}
			break;

			case 194:
			{
			}
			break;

			case 195:
			{
				runner.takeFrame(frames[top]);
			}
			break;

			case 196:
			{
				runner.takeFrame(frames[top]);
			}
			break;

			case 197:
			{
				runner.takeFrame(frames[top]);
			}
			break;

			case 198:
			{
			}
			break;

			case 199:
			{
			}
			break;

			case 200:
			{
			}
			break;

			// Plain table reference: the object name at top becomes a from table with no alias.
			case 201:
			{
				runner.node = nf.createNode(ENodeType.T_FromTable.getId(),
						(TObjectName) frames[top].node);
				runner.node.setStartToken(frames[top].node);
				runner.node.setEndToken(frames[top].node);
			}
			break;

			// Table name at top - 2 with an alias given as a bare token at top; the middle symbol
			// is not stored. The alias node is built first in tempNode so that its span can be set
			// before it is attached.
			case 202:
			{
				tempNode = nf.createNode(ENodeType.T_AliasClause.getId(),
						frames[top].token);
				tempNode.setStartToken(frames[top].token);
				tempNode.setEndToken(frames[top].token);

				runner.node = nf.createNode(ENodeType.T_FromTable.getId(),
						frames[top - 2].node, tempNode);
				runner.node.setStartToken(frames[top - 2].node);
				runner.node.setEndToken(frames[top].token);
			}
			break;

			// Two-symbol form that keeps only the name at top - 1. The symbol at top is dropped
			// and does not extend the span.
			case 203:
			{
				runner.node = nf.createNode(ENodeType.T_FromTable.getId(),
						(TObjectName) frames[top - 1].node);
				runner.node.setStartToken(frames[top - 1].node);
				runner.node.setEndToken(frames[top - 1].node);
			}
			break;

			// Source node at top - 1 with an alias node at top.
			case 204:
			{
				runner.node = nf.createNode(ENodeType.T_FromTable.getId(),
						frames[top - 1].node, frames[top].node);
				runner.node.setStartToken(frames[top - 1].node);
				runner.node.setEndToken(frames[top].node);
			}
			break;

			// Three symbols: the source is at top - 2 and the alias at top - 1. The symbol at top
			// is neither stored nor part of the span.
			case 205:
			{
				runner.node = nf.createNode(ENodeType.T_FromTable.getId(),
						frames[top - 2].node, frames[top - 1].node);
				runner.node.setStartToken(frames[top - 2].node);
				runner.node.setEndToken(frames[top - 1].node);
			}
			break;

			// Rules 206 and 208 each wrap a single node at top, with no alias.
			case 206:
			{
				runner.node = nf.createNode(ENodeType.T_FromTable.getId(),
						frames[top].node);
				runner.node.setStartToken(frames[top].node);
				runner.node.setEndToken(frames[top].node);
			}
			break;

			case 207:
			{
				runner.node = nf.createNode(ENodeType.T_FromTable.getId(),
						frames[top - 1].node, frames[top].node);
				runner.node.setStartToken(frames[top - 1].node);
				runner.node.setEndToken(frames[top].node);
			}
			break;

			case 208:
			{
				runner.node = nf.createNode(ENodeType.T_FromTable.getId(),
						frames[top].node);
				runner.node.setStartToken(frames[top].node);
				runner.node.setEndToken(frames[top].node);
			}
			break;

			// Parenthesised join with an alias: the open token is at top - 3, the join at top - 2,
			// the close token at top - 1 and the alias at top. Before the type is forced to
			// nested, it is saved in original_jontype unless it is already nested. A join first
			// wrapped by rule 211 therefore keeps the type recorded then, for example inner,
			// instead of nested.
			case 209:
			{
				if (((TJoinExpr) frames[top - 2].node).getJointype() != EJoinType.nested) {
					((TJoinExpr) frames[top - 2].node).original_jontype =
							((TJoinExpr) frames[top - 2].node).getJointype();
				}
				((TJoinExpr) frames[top - 2].node).setJointype(EJoinType.nested);
				// The join's own span covers only the parentheses, while the from table built
				// below extends to the alias's end token.
				frames[top - 2].node.setStartToken(frames[top - 3].token);
				frames[top - 2].node.setEndToken(frames[top - 1].token);
				((TJoinExpr) frames[top - 2].node).setAliasClause((TAliasClause)frames[top].node);
				runner.node = nf.createNode(ENodeType.T_FromTable.getId(),
						frames[top - 2].node);

				runner.node.setStartToken(frames[top - 3].token);
				runner.node.setEndToken(frames[top].node.getEndToken());
			}
			break;

			// A parenthesised list of from tables is wrapped as one from table, spanning the
			// tokens at top - 2 and top.
			case 210:
			{
				runner.node = nf.createNode(ENodeType.T_FromTable.getId(),
						frames[top - 1].nodeList);
				runner.node.setStartToken(frames[top - 2].token);
				runner.node.setEndToken(frames[top].token);
			}
			break;

			// Parenthesised join without an alias: the same join node is marked nested and
			// returned directly, not wrapped in a from table. Its span is widened to the
			// parentheses, using the same original_jontype rule as 209.
			case 211:
			{
				if (((TJoinExpr) frames[top - 1].node).getJointype() != EJoinType.nested) {
					((TJoinExpr) frames[top - 1].node).original_jontype =
							((TJoinExpr) frames[top - 1].node).getJointype();
				}
				((TJoinExpr) frames[top - 1].node).setJointype(EJoinType.nested);
				runner.node = frames[top - 1].node;
				runner.node.setStartToken(frames[top - 2].token);
				runner.node.setEndToken(frames[top].token);
			}
			break;

			// Cross join: the left side is at top - 3 and the right side at top. The two symbols
			// between them are not stored.
			case 212:
			{
				runner.node = nf.createNode(ENodeType.T_JoinExpr.getId(), frames[top - 3].node,
						frames[top].node);
				((TJoinExpr) runner.node).setJointype(EJoinType.cross);
				runner.node.setStartToken(frames[top - 3].node);
				runner.node.setEndToken(frames[top].node);
			}
			break;

			case 213:
			{
				runner.node = nf.createNode(ENodeType.T_JoinExpr.getId(), frames[top - 3].node,
						frames[top].node);
				((TJoinExpr) runner.node).setJointype(EJoinType.inner);
				runner.node.setStartToken(frames[top - 3].node);
				runner.node.setEndToken(frames[top].node);
			}
			break;

			// Inner join with a condition: the left side is at top - 4, the right side at top - 1
			// and the condition at top. The condition is cast to TDummy, the type rules 228 and
			// 229 build. The span ends come from the children's own start and end tokens.
			case 214:
			{
				runner.node = nf.createNode(ENodeType.T_JoinExpr.getId(), frames[top - 4].node,
						frames[top - 1].node);
				((TJoinExpr) runner.node).setJointype(EJoinType.inner);
				((TJoinExpr) runner.node).setJoinCondition((TDummy) frames[top].node);

				runner.node.setStartToken(frames[top - 4].node.getStartToken());
				runner.node.setEndToken(frames[top].node.getEndToken());
			}
			break;

			case 215:
			{
				runner.node = nf.createNode(ENodeType.T_JoinExpr.getId(), frames[top - 4].node,
						frames[top - 1].node);
				((TJoinExpr) runner.node).setJointype(EJoinType.left);
				((TJoinExpr) runner.node).setJoinCondition((TDummy) frames[top].node);

				runner.node.setStartToken(frames[top - 4].node.getStartToken());
				runner.node.setEndToken(frames[top].node.getEndToken());
			}
			break;

			case 216:
			{
				runner.node = nf.createNode(ENodeType.T_JoinExpr.getId(), frames[top - 4].node,
						frames[top - 1].node);
				((TJoinExpr) runner.node).setJointype(EJoinType.right);
				((TJoinExpr) runner.node).setJoinCondition((TDummy) frames[top].node);

				runner.node.setStartToken(frames[top - 4].node.getStartToken());
				runner.node.setEndToken(frames[top].node.getEndToken());
			}
			break;

			// Same layout with one more symbol before the right side, so the left side sits at top
			// - 5. Rule 218 mirrors this with rightouter.
			case 217:
			{
				runner.node = nf.createNode(ENodeType.T_JoinExpr.getId(), frames[top - 5].node,
						frames[top - 1].node);
				((TJoinExpr) runner.node).setJointype(EJoinType.leftouter);
				((TJoinExpr) runner.node).setJoinCondition((TDummy) frames[top].node);

				runner.node.setStartToken(frames[top - 5].node.getStartToken());
				runner.node.setEndToken(frames[top].node.getEndToken());
			}
			break;

			case 218:
			{
				runner.node = nf.createNode(ENodeType.T_JoinExpr.getId(), frames[top - 5].node,
						frames[top - 1].node);
				((TJoinExpr) runner.node).setJointype(EJoinType.rightouter);
				((TJoinExpr) runner.node).setJoinCondition((TDummy) frames[top].node);

				runner.node.setStartToken(frames[top - 5].node.getStartToken());
				runner.node.setEndToken(frames[top].node.getEndToken());
			}
			break;

			// Natural joins take no condition. Rule 219 has two symbols between the sides, 220 and
			// 221 have three, and 222 and 223 have four.
			case 219:
			{
				runner.node = nf.createNode(ENodeType.T_JoinExpr.getId(), frames[top - 3].node,
						frames[top].node);
				((TJoinExpr) runner.node).setJointype(EJoinType.natural);
				runner.node.setStartToken(frames[top - 3].node);
				runner.node.setEndToken(frames[top].node);
			}
			break;

			case 220:
			{
				runner.node = nf.createNode(ENodeType.T_JoinExpr.getId(), frames[top - 4].node,
						frames[top].node);
				((TJoinExpr) runner.node).setJointype(EJoinType.natural_left);
				runner.node.setStartToken(frames[top - 4].node);
				runner.node.setEndToken(frames[top].node);
			}
			break;

			case 221:
			{
				runner.node = nf.createNode(ENodeType.T_JoinExpr.getId(), frames[top - 4].node,
						frames[top].node);
				((TJoinExpr) runner.node).setJointype(EJoinType.natural_right);
				runner.node.setStartToken(frames[top - 4].node);
				runner.node.setEndToken(frames[top].node);
			}
			break;

			case 222:
			{
				runner.node = nf.createNode(ENodeType.T_JoinExpr.getId(), frames[top - 5].node,
						frames[top].node);
				((TJoinExpr) runner.node).setJointype(EJoinType.natural_leftouter);
				runner.node.setStartToken(frames[top - 5].node);
				runner.node.setEndToken(frames[top].node);
			}
			break;

			case 223:
			{
				runner.node = nf.createNode(ENodeType.T_JoinExpr.getId(), frames[top - 5].node,
						frames[top].node);
				((TJoinExpr) runner.node).setJointype(EJoinType.natural_rightouter);
				runner.node.setStartToken(frames[top - 5].node);
				runner.node.setEndToken(frames[top].node);
			}
			break;

			// Join with a condition: the left side is at top - 3, the right side at top - 1 and
			// the condition at top. Rule 225 is the condition-free form, with one symbol between
			// the sides.
			case 224:
			{
				runner.node = nf.createNode(ENodeType.T_JoinExpr.getId(), frames[top - 3].node,
						frames[top - 1].node);
				((TJoinExpr) runner.node).setJointype(EJoinType.join);
				((TJoinExpr) runner.node).setJoinCondition((TDummy) frames[top].node);

				runner.node.setStartToken(frames[top - 3].node);
				runner.node.setEndToken(frames[top].node);
			}
			break;

			case 225:
			{
				runner.node = nf.createNode(ENodeType.T_JoinExpr.getId(), frames[top - 2].node,
						frames[top].node);
				((TJoinExpr) runner.node).setJointype(EJoinType.join);

				runner.node.setStartToken(frames[top - 2].node);
				runner.node.setEndToken(frames[top].node);
			}
			break;

			// Rules 226 and 227 mirror 224 and 225 but set the straight join type.
			case 226:
			{
				runner.node = nf.createNode(ENodeType.T_JoinExpr.getId(), frames[top - 3].node,
						frames[top - 1].node);
				((TJoinExpr) runner.node).setJointype(EJoinType.straight);
				((TJoinExpr) runner.node).setJoinCondition((TDummy) frames[top].node);

				runner.node.setStartToken(frames[top - 3].node);
				runner.node.setEndToken(frames[top].node);
			}
			break;

			case 227:
			{
				runner.node = nf.createNode(ENodeType.T_JoinExpr.getId(), frames[top - 2].node,
						frames[top].node);
				((TJoinExpr) runner.node).setJointype(EJoinType.straight);

				runner.node.setStartToken(frames[top - 2].node);
				runner.node.setEndToken(frames[top].node);
			}
			break;

			// Condition built from the list at top - 1, with the four symbols from top - 3 to top
			// forming its span.
			case 228:
			{
				runner.node = nf.createNode(ENodeType.T_Dummy.getId(), frames[top - 1].nodeList);

				runner.node.setStartToken(frames[top - 3].token);
				runner.node.setEndToken(frames[top].token);
			}
			break;

			// Condition built from a single node at top, led by the token at top - 1.
			case 229:
			{
				runner.node = nf.createNode(ENodeType.T_Dummy.getId(), frames[top].node);
				runner.node.setStartToken(frames[top - 1].token);
				runner.node.setEndToken(frames[top].node);
			}
			break;

			// Alias with a leading token at top - 1, which is kept as the as-token. The span
			// covers only the alias node, not that token. Rules 230 and 231 have identical code.
			case 230:
			{
				runner.node = nf.createNode(ENodeType.T_AliasClause.getId(), frames[top].node);
				((TAliasClause)runner.node).setAsToken(frames[top - 1].token);

				runner.node.setStartToken(frames[top].node);
				runner.node.setEndToken(frames[top].node);
			}
			break;

			case 231:
			{
				runner.node = nf.createNode(ENodeType.T_AliasClause.getId(), frames[top].node);
				((TAliasClause)runner.node).setAsToken(frames[top - 1].token);

				runner.node.setStartToken(frames[top].node);
				runner.node.setEndToken(frames[top].node);
			}
			break;

			// Alias from a bare token; rule 233 builds it from a node instead.
			case 232:
			{
				runner.node = nf.createNode(ENodeType.T_AliasClause.getId(), frames[top].token);
				runner.node.setStartToken(frames[top].token);
				runner.node.setEndToken(frames[top].token);
			}
			break;

			case 233:
			{
				runner.node = nf.createNode(ENodeType.T_AliasClause.getId(), frames[top].node);
				runner.node.setStartToken(frames[top].node);
				runner.node.setEndToken(frames[top].node);
			}
			break;

			// WHERE clause: the keyword token at top - 1 starts the span, and the condition is at
			// top.
			case 234:
			{
				runner.node = nf.createNode(ENodeType.T_WhereClause.getId(), frames[top].node);
				runner.node.setStartToken(frames[top - 1].token);
				runner.node.setEndToken(frames[top].node);
			}
			break;

			case 235:
			{
				runner.node = null;
			}
			break;

			// Seven-symbol INSERT: tokens at top - 6 to top - 4 and top - 3 unread. The table name
			// at top - 2 is wrapped in a fresh from table, the values TDummy is at top - 1 and the
			// on-duplicate column list at top.
			case 236:
			{
				runner.node = nf.createNode(ENodeType.T_InsertSqlNode.getId());
				((TInsertSqlNode)runner.node).setInsertToken(frames[top - 6].token);
				((TInsertSqlNode)runner.node).setPriority_delayed(frames[top - 5].token); // priority/delayed token
				((TInsertSqlNode)runner.node).setIgnore(frames[top - 4].token);
				((TInsertSqlNode)runner.node).setTargetTable((TFromTable)nf.createNode(ENodeType.T_FromTable.getId(),frames[top - 2].node));
				((TInsertSqlNode)runner.node).setValues((TDummy)frames[top - 1].node);
				((TInsertSqlNode)runner.node).setOnDuplicateKeyUpdate((TResultColumnList)frames[top].node);

				// The end-token calls run left to right over the trailing children, so the call
				// for top is applied last.
				runner.node.setStartToken(frames[top - 6].token);
				runner.node.setEndToken(frames[top - 1].node);
				runner.node.setEndToken(frames[top].node);
			}
			break;

			// Ten-symbol form with a column list at top - 3. The symbols at top - 4, top - 2 and
			// top - 6 are not read, and the table name is at top - 5.
			case 237:
			{
				runner.node = nf.createNode(ENodeType.T_InsertSqlNode.getId());
				((TInsertSqlNode)runner.node).setInsertToken(frames[top - 9].token);
				((TInsertSqlNode)runner.node).setPriority_delayed(frames[top - 8].token); // priority/delayed token
				((TInsertSqlNode)runner.node).setIgnore(frames[top - 7].token);
				((TInsertSqlNode)runner.node).setTargetTable((TFromTable)nf.createNode(ENodeType.T_FromTable.getId(),frames[top - 5].node));
				((TInsertSqlNode)runner.node).setColumnList((TObjectNameList)frames[top - 3].nodeList);

				((TInsertSqlNode)runner.node).setValues((TDummy)frames[top - 1].node);
				((TInsertSqlNode)runner.node).setOnDuplicateKeyUpdate((TResultColumnList)frames[top].node);

				runner.node.setStartToken(frames[top - 9].token);
				runner.node.setEndToken(frames[top - 1].node);
				runner.node.setEndToken(frames[top].node);
			}
			break;

			// Nine-symbol form: the table name is at top - 4, and the symbols at top - 5, top - 3
			// and top - 2 are not read.
			case 238:
			{
				runner.node = nf.createNode(ENodeType.T_InsertSqlNode.getId());
				((TInsertSqlNode)runner.node).setInsertToken(frames[top - 8].token);
				((TInsertSqlNode)runner.node).setPriority_delayed(frames[top - 7].token); // priority/delayed token
				((TInsertSqlNode)runner.node).setIgnore(frames[top - 6].token);
				((TInsertSqlNode)runner.node).setTargetTable((TFromTable)nf.createNode(ENodeType.T_FromTable.getId(),frames[top - 4].node));
				((TInsertSqlNode)runner.node).setValues((TDummy)frames[top - 1].node);
				((TInsertSqlNode)runner.node).setOnDuplicateKeyUpdate((TResultColumnList)frames[top].node);

				runner.node.setStartToken(frames[top - 8].token);
				runner.node.setEndToken(frames[top - 1].node);
				runner.node.setEndToken(frames[top].node);
			}
			break;

			case 239:
			{
				runner.node = frames[top].nodeList;
			}
			break;

			case 240:
			{
				runner.takeFrame(frames[top]);
			}
			break;

			case 241:
			{
				runner.node = null;
			}
			break;

			case 242:
			{
				runner.takeFrame(frames[top]);
			}
			break;

			case 243:
			{
				runner.takeFrame(frames[top]);
			}
			break;

			case 244:
			{
				runner.takeFrame(frames[top]);
			}
			break;

			case 245:
			{
				runner.takeFrame(frames[top]);
			}
			break;

			case 246:
			{
				runner.takeFrame(frames[top]);
			}
			break;

			// Optional token absent: runner.token is set to null. Rule 282 does the same.
			case 247:
			{
				runner.token = null;
			}
			break;

			case 248:
			{
				runner.takeFrame(frames[top]);
			}
			break;

			case 249:
			{
			}
			break;

			case 250:
			{
				runner.takeFrame(frames[top]);
			}
			break;

			case 251:
			{
				runner.takeFrame(frames[top]);
			}
			break;

			case 252:
			{
				runner.takeFrame(frames[top]);
			}
			break;

			case 253:
			{
				runner.takeFrame(frames[top]);
			}
			break;

			case 254:
			{
				runner.takeFrame(frames[top]);
			}
			break;

			case 255:
			{
				runner.takeFrame(frames[top]);
			}
			break;

			// Single-part object name from a token, with no span set. Rule 258 builds the same
			// name but also sets both span ends to that token.
			case 256:
			{
				runner.node = nf.createObjectNameWithPart(frames[top].token);
			}
			break;

			case 257:
			{
				runner.takeFrame(frames[top]);
			}
			break;

			case 258:
			{
				runner.node = nf.createObjectNameWithPart(frames[top].token);
				runner.node.setStartToken(frames[top].token);
				runner.node.setEndToken(frames[top].token);
			}
			break;

			// Two-part name: the qualifier token is at top - 2 and the name token at top. The
			// separator between them is not read, and the first argument is null.
			case 259:
			{
				runner.node = nf.createObjectName(null, frames[top - 2].token, frames[top].token);
				runner.node.setStartToken(frames[top - 2].token);
				runner.node.setEndToken(frames[top].token);
			}
			break;

			case 260:
			{
				runner.nodeList = (TObjectNameList) nf.createNode(ENodeType.T_ObjectNameList.getId(),
						(TObjectName) frames[top].node);
			}
			break;

			case 261:
			{
				((TObjectNameList)frames[top - 2].nodeList).addObjectName(
						(TObjectName)frames[top].node);
				runner.nodeList = frames[top - 2].nodeList;
			}
			break;

			// Rules 262 to 265 each wrap their value in a TDummy with a distinct int1 (1, 2, 6,
			// 7). That is the only field set here that distinguishes these forms.
			case 262:
			{
				runner.node = nf.createNode(ENodeType.T_Dummy.getId(), frames[top].nodeList);
				((TDummy)runner.node).int1 = 1;
			}
			break;

			case 263:
			{
				runner.node = nf.createNode(ENodeType.T_Dummy.getId(), frames[top].node);
				((TDummy)runner.node).int1 = 2;
			}
			break;

			// No child: the TDummy carries only its int1 value.
			case 264:
			{
				runner.node = nf.createNode(ENodeType.T_Dummy.getId());
				((TDummy)runner.node).int1 = 6;
			}
			break;

			case 265:
			{
				runner.node = nf.createNode(ENodeType.T_Dummy.getId(), frames[top].nodeList);
				((TDummy)runner.node).int1 = 7;
			}
			break;

			case 266:
			{
				runner.takeFrame(frames[top]);
			}
			break;

			// Passes up the frame two symbols back, dropping the two trailing symbols.
			case 267:
			{
				runner.takeFrame( frames[top-2] );
			}
			break;

			// Passes up the frame at top - 1, dropping the symbols on either side.
			case 268:
			{
				runner.takeFrame( frames[top-1] );
			}
			break;

			case 269:
			{
				runner.takeFrame( frames[top]);
			}
			break;

			case 270:
			{
				runner.takeFrame( frames[top]);
			}
			break;

			case 271:
			{
				runner.nodeList = (TMultiTargetList) nf.createNode(ENodeType.T_MultiTargetList.getId(),
						(TMultiTarget)frames[top].node);
			}
			break;

			case 272:
			{
				((TMultiTargetList)frames[top - 2].nodeList).addMultiTarget(
						(TMultiTarget)frames[top].node);
				runner.nodeList = frames[top - 2].nodeList;
			}
			break;

			// Delimited list: the object name list at top - 1, between the tokens at top - 2 and
			// top, becomes one multi target.
			case 273:
			{
				runner.node = nf.createNode(ENodeType.T_MultiTarget.getId(), frames[top - 1].nodeList);
				runner.node.setStartToken(frames[top - 2].token);
				runner.node.setEndToken(frames[top].token);
			}
			break;

			// Rules 274 to 277 repeat the create-and-append list pattern for object names under
			// their own rule numbers.
			case 274:
			{
				((TObjectNameList)frames[top - 2].nodeList).addObjectName(
						(TObjectName)frames[top].node);
				runner.nodeList = frames[top - 2].nodeList;
			}
			break;

			case 275:
			{
				runner.nodeList = (TObjectNameList) nf.createNode(ENodeType.T_ObjectNameList.getId(),
						(TObjectName)frames[top].node);
			}
			break;

			case 276:
			{
				((TObjectNameList)frames[top - 2].nodeList).addObjectName((TObjectName)frames[top].node);
				runner.nodeList = frames[top - 2].nodeList;
			}
			break;

			case 277:
			{
				runner.nodeList = (TObjectNameList) nf.createNode(ENodeType.T_ObjectNameList.getId(),
						(TObjectName)frames[top].node);
			}
			break;

			// Keeps only the list at top - 1 and moves it into the node slot; the surrounding
			// symbols are dropped.
			case 278:
			{
				runner.node = frames[top - 1].nodeList;
			}
			break;

			case 279:
			{
				runner.node = null;
			}
			break;

			case 280:
			{
				runner.takeFrame( frames[top] );
			}
			break;

			case 281:
			{
				runner.takeFrame( frames[top] );
			}
			break;

			case 282:
			{
				runner.token = null;
			}
			break;

			case 283:
			{
				runner.node = nf.createNode(ENodeType.T_ColumnWithSortOrder.getId(),
						frames[top].node);
				runner.node.setStartToken( frames[top].node );
				runner.node.setEndToken( frames[top].node );
			}
			break;

			// Column with a length: the column is at top - 3 and the length constant at top - 1.
			// The token at top ends the span.
			case 284:
			{
				runner.node = nf.createNode(ENodeType.T_ColumnWithSortOrder.getId(),
						frames[top - 3].node);
				((TColumnWithSortOrder)runner.node).setLength( (TConstant)frames[top - 1].node );
				runner.node.setStartToken( frames[top - 3].node );
				runner.node.setEndToken( frames[top].token );
			}
			break;

			// Column followed by an ascending-order token at top. Rule 287 is the descending
			// counterpart.
			case 285:
			{
				runner.node = nf.createNode(ENodeType.T_ColumnWithSortOrder.getId(),
						frames[top - 1].node, ESortType.asc);
				runner.node.setStartToken(frames[top - 1].node);
				runner.node.setEndToken(frames[top].token);
			}
			break;

			// The column is at top - 4 and the length at top - 2, with top - 3 and top - 1 unread.
			// The order token at top ends the span.
			case 286:
			{
				runner.node = nf.createNode(ENodeType.T_ColumnWithSortOrder.getId(),
						frames[top - 4].node, ESortType.asc);
				((TColumnWithSortOrder)runner.node).setLength( (TConstant)frames[top - 2].node );
				runner.node.setStartToken(frames[top - 4].node);
				runner.node.setEndToken(frames[top].token);
			}
			break;

			case 287:
			{
				runner.node = nf.createNode(ENodeType.T_ColumnWithSortOrder.getId(),
						frames[top - 1].node, ESortType.desc);
				runner.node.setStartToken(frames[top - 1].node);
				runner.node.setEndToken(frames[top].token);
			}
			break;

			case 288:
			{
				runner.node = nf.createNode(ENodeType.T_ColumnWithSortOrder.getId(),
						frames[top - 4].node, ESortType.desc);
				((TColumnWithSortOrder)runner.node).setLength( (TConstant)frames[top - 2].node );
				runner.node.setStartToken(frames[top - 4].node);
				runner.node.setEndToken(frames[top].token);
			}
			break;

			// Unlike the other lists here, this one lives in the node slot, so rule 290 reads
			// frames[top - 2].node instead of nodeList.
			case 289:
			{
				runner.node = nf.createPTNodeList((TColumnWithSortOrder) frames[top].node);
			}
			break;

			case 290:
			{
				((TPTNodeList)frames[top - 2].node).addElement(frames[top].node);
				runner.node = frames[top - 2].node;
			}
			break;

			// UPDATE: the token is at top - 6 and the from-table list at top - 5, with top - 4
			// unread. The assignment list is at top - 3, followed by where, order and limit at top
			// - 2 to top.
			case 291:
			{
				runner.node = nf.createNode(ENodeType.T_UpdateSqlNode.getId());
				((TUpdateSqlNode)runner.node).setUpdateToken(frames[top - 6].token);

				((TUpdateSqlNode)runner.node).setTargetTable(((TFromTableList)frames[top - 5].nodeList).getFromTable(0));
				// The first entry is always the target. The whole list, including that entry,
				// becomes the source list only when it has two or more entries. For example, "a,
				// b" gives target a and sources [a, b], while "a" leaves the source list unset.
				if ( ((TFromTableList)frames[top - 5].nodeList).size() > 1 )
					((TUpdateSqlNode)runner.node).setSourceTableList(((TFromTableList)frames[top - 5].nodeList));
				((TUpdateSqlNode)runner.node).setResultColumnList(
						(TResultColumnList)frames[top - 3].nodeList);

				((TUpdateSqlNode)runner.node).setWhereCondition((TWhereClause)frames[top - 2].node);

				((TUpdateSqlNode)runner.node).setOrderByClause((TOrderBy)frames[top - 1].node);
				((TUpdateSqlNode)runner.node).setLimitClause((TLimitClause)frames[top].node);

				// The end-token calls go from the assignment list through the trailing clauses in
				// source order, so the rightmost one is applied last.
				runner.node.setStartToken(frames[top - 6].token);
				runner.node.setEndToken(frames[top - 3].nodeList);
				runner.node.setEndToken(frames[top - 2].node);
				runner.node.setEndToken(frames[top - 1].node);
				runner.node.setEndToken(frames[top].node);
			}
			break;

			// Same append pattern for assignment lists; rule 293 starts one.
			case 292:
			{
				((TResultColumnList)frames[top - 2].nodeList).addResultColumn(
						(TResultColumn)frames[top].node);
				runner.nodeList = frames[top - 2].nodeList;
			}
			break;

			case 293:
			{
				runner.nodeList = (TResultColumnList) nf.createNode(ENodeType.T_ResultColumnList.getId(),
						(TResultColumn)frames[top].node);
			}
			break;

			// Assignment: the column name at top - 2 becomes the left simple expression, the
			// operator token at top - 1 is stored in the expression, and the value at top is the
			// right side. It is built in tempNode so its span can be set before it is wrapped in a
			// result column.
			case 294:
			{
				tempNode = nf.createNode(ENodeType.T_Expression.getId(),
						EExpressionType.assignment_t,
						frames[top - 1].token,
						nf.createSimpleExpression((TObjectName)frames[top - 2].node),
						(TExpression)frames[top].node);
				tempNode.setStartToken(frames[top - 2].node);
				tempNode.setEndToken(frames[top].node);
				
				runner.node = nf.createNode(ENodeType.T_ResultColumn.getId(), tempNode);
				runner.node.setStartToken(frames[top - 2].node);
				runner.node.setEndToken(frames[top].node);

			}
			break;

			// Same assignment, but the right side is a bare token at top, turned into an object
			// name with both leading parts null.
			case 295:
			{
				tempNode = nf.createNode(ENodeType.T_Expression.getId(),
						EExpressionType.assignment_t,
						frames[top - 1].token,
						nf.createSimpleExpression((TObjectName)frames[top - 2].node),
						nf.createSimpleExpression(nf.createObjectName(null, null,
								frames[top].token)));
				tempNode.setStartToken(frames[top - 2].node);
				tempNode.setEndToken(frames[top].token);

				runner.node = nf.createNode(ENodeType.T_ResultColumn.getId(), tempNode);
				runner.node.setStartToken(frames[top - 2].node);
				runner.node.setEndToken(frames[top].token);
			}
			break;

			// DELETE: the token is at top - 6, and top - 5 and top - 4 are not read. The target at
			// top - 3 is used as a from table as it is, whereas INSERT wraps the name in a new
			// one. Where, order and limit follow.
			case 296:
			{
				runner.node = nf.createNode(ENodeType.T_DeleteSqlNode.getId());
				((TDeleteSqlNode) runner.node).setDeleteToken(frames[top - 6].token);
				((TDeleteSqlNode)runner.node).setTargetTable((TFromTable)frames[top - 3].node);
				((TDeleteSqlNode)runner.node).setWhereCondition((TWhereClause)frames[top - 2].node);
				((TDeleteSqlNode)runner.node).setOrderByClause((TOrderBy)frames[top - 1].node);
				((TDeleteSqlNode)runner.node).setLimitClause((TLimitClause)frames[top].node);

				runner.node.setStartToken(frames[top - 6].token);
				runner.node.setEndToken(frames[top - 3].node);
				runner.node.setEndToken(frames[top - 2].node);
				runner.node.setEndToken(frames[top - 1].node);
				runner.node.setEndToken(frames[top].node);
			}
			break;

		}
	}
}
