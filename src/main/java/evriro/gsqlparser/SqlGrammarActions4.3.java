/*
 * Builds parse-tree nodes for one block of grammar reductions: each case of the rule switch reads
 * symbols at fixed offsets below top in frames, then copies one frame into result, stores a null
 * node, leaves result as it was, or creates a new node through nf. In each case that creates a
 * node, the start token comes from the lowest frame that case reads, and the end token comes from
 * a later frame or from lastToken(). Some nodes also get extra data: a merge type code, a
 * condition, a child in node1, an object kind or a drop behavior. The method returns nothing, so
 * its only output is what it leaves in result, and frames must still hold the rule's symbols,
 * indexed from top, when it runs.
 */
package evriro.gsqlparser;

import evriro.gsqlparser.nodes.ENodeType;
import evriro.gsqlparser.nodes.TDropTableSqlNode;
import evriro.gsqlparser.nodes.TDummy;
import evriro.gsqlparser.nodes.TExpression;
import evriro.gsqlparser.nodes.TMergeWhenClause;

/**
 * Semantic actions for grammar rules 189 to 342.
 */
final class SqlGrammarActions4 extends TCustomParser {

	// Runs the reduce action of the given rule; "top" is the index of the last
	// symbol on the value stack, "result" receives the reduced value.
	private void executeRuleAction(int rule) {
		// Each case ends with return, or break in the last one, so no case runs into the next.
		// Offsets are counted down from top, so with top = 9, frames[top - 4] reads frames[5].
		switch (rule) {
		case 189:
			// Creates a T_MergeWhenClause with the top frame's node as its third argument and
			// marks it with type code 2. The span runs from frames[top - 4], the fifth slot
			// counted from the top, to that same node.
			result.node = nf.createNode(ENodeType.T_MergeWhenClause.getId(), null, frames[top].node);
			((TMergeWhenClause) result.node).setType(2);
			result.node.setStartToken(frames[top - 4].startToken);
			result.node.setEndToken(frames[top].node);
			return;

		case 190:
			// Same shape as rule 189, but with type code 4 and a condition taken from frames[top -
			// 2]. That frame's node must be a TExpression or the cast throws ClassCastException.
			// The start slot is top - 6; with top = 6 it is frames[0].
			result.node = nf.createNode(ENodeType.T_MergeWhenClause.getId(), null, frames[top].node);
			((TMergeWhenClause) result.node).setType(4);
			((TMergeWhenClause) result.node).setCondition((TExpression) frames[top - 2].node);
			result.node.setStartToken(frames[top - 6].startToken);
			result.node.setEndToken(frames[top].node);
			return;

		case 191:
			// Pass-through: copies the whole top frame into result, so the reduced value is just
			// that one symbol's value.
			result.copy(frames[top]);
			return;

		case 192:
			// The node spans a single token, because start and end are both the top frame's start
			// token.
			result.node = nf.createNode(ENodeType.T_MergeDeleteClause.getId());
			result.node.setStartToken(frames[top].startToken);
			result.node.setEndToken(frames[top].startToken);
			return;

		case 193:
			result.copy(frames[top]);
			return;

		case 194:
			result.copy(frames[top]);
			return;

		case 195:
			// Same action as rule 192, including the node type and the one-token span.
			result.node = nf.createNode(ENodeType.T_MergeDeleteClause.getId());
			result.node.setStartToken(frames[top].startToken);
			result.node.setEndToken(frames[top].startToken);
			return;

		case 196:
			// Passes the top frame's value, not its node, as the first argument and uses that same
			// value as the end token. The other two arguments are null.
			result.node = nf.createNode(ENodeType.T_MergeUpdateClause.getId(), frames[top].value, null, null);
			result.node.setStartToken(frames[top - 2].startToken);
			result.node.setEndToken(frames[top].value);
			return;

		case 197:
			// Takes two values, from frames[top - 5] and frames[top - 1]. The span ends at the top
			// frame's start token, so the last symbol is inside the span though it supplies no
			// value. With top = 7 the span starts at frames[0].
			result.node = nf.createNode(ENodeType.T_MergeInsertClause.getId(), frames[top - 5].value,
					frames[top - 1].value, null);
			result.node.setStartToken(frames[top - 7].startToken);
			result.node.setEndToken(frames[top].startToken);
			return;

		case 198:
			// Like rule 197, but the first value is left null, so only frames[top - 1] supplies
			// one. The span starts four slots down.
			result.node = nf.createNode(ENodeType.T_MergeInsertClause.getId(), null, frames[top - 1].value, null);
			result.node.setStartToken(frames[top - 4].startToken);
			result.node.setEndToken(frames[top].startToken);
			return;

		case 199:
			// The Dummy node gets no children and only records a span.
			result.node = nf.createNode(ENodeType.T_Dummy.getId());
			result.node.setStartToken(frames[top - 2].startToken);
			// The end token is set twice, first from frames[top - 1] and then from frames[top].
			// Keep this order so the last symbol is the final one passed to setEndToken.
			result.node.setEndToken(frames[top - 1].node);
			result.node.setEndToken(frames[top].node);
			return;

		case 200:
			result.copy(frames[top]);
			return;

		case 201:
			result.copy(frames[top]);
			return;

		case 202:
			// Rules 202 to 221, 249 and 250 all build a T_GrantSqlNode with no children. They
			// differ only in the start slot (top - 7, top - 8, top - 9, top - 11 or top - 12) and
			// in which frames set the end.
			result.node = nf.createNode(ENodeType.T_GrantSqlNode.getId());
			result.node.setStartToken(frames[top - 7].startToken);
			result.node.setEndToken(frames[top - 1].node);
			result.node.setEndToken(frames[top].node);
			return;

		case 203:
			result.node = nf.createNode(ENodeType.T_GrantSqlNode.getId());
			result.node.setStartToken(frames[top - 8].startToken);
			result.node.setEndToken(frames[top - 1].node);
			result.node.setEndToken(frames[top].node);
			return;

		case 204:
			result.node = nf.createNode(ENodeType.T_GrantSqlNode.getId());
			result.node.setStartToken(frames[top - 8].startToken);
			result.node.setEndToken(frames[top - 1].node);
			result.node.setEndToken(frames[top].node);
			return;

		case 205:
			result.node = nf.createNode(ENodeType.T_GrantSqlNode.getId());
			result.node.setStartToken(frames[top - 8].startToken);
			result.node.setEndToken(frames[top - 1].node);
			result.node.setEndToken(frames[top].node);
			return;

		case 206:
			// Unlike its neighbours, this rule sets the end token only from the top frame and
			// skips frames[top - 1].
			result.node = nf.createNode(ENodeType.T_GrantSqlNode.getId());
			result.node.setStartToken(frames[top - 8].startToken);
			result.node.setEndToken(frames[top].node);
			return;

		case 207:
			result.node = nf.createNode(ENodeType.T_GrantSqlNode.getId());
			result.node.setStartToken(frames[top - 8].startToken);
			result.node.setEndToken(frames[top - 1].node);
			result.node.setEndToken(frames[top].node);
			return;

		case 208:
			result.node = nf.createNode(ENodeType.T_GrantSqlNode.getId());
			// The start is taken eleven slots below top; with top = 20 it reads frames[9].
			result.node.setStartToken(frames[top - 11].startToken);
			result.node.setEndToken(frames[top - 1].node);
			result.node.setEndToken(frames[top].node);
			return;

		case 209:
			result.node = nf.createNode(ENodeType.T_GrantSqlNode.getId());
			result.node.setStartToken(frames[top - 8].startToken);
			result.node.setEndToken(frames[top - 1].node);
			result.node.setEndToken(frames[top].node);
			return;

		case 210:
			result.node = nf.createNode(ENodeType.T_GrantSqlNode.getId());
			result.node.setStartToken(frames[top - 8].startToken);
			result.node.setEndToken(frames[top - 1].node);
			result.node.setEndToken(frames[top].node);
			return;

		case 211:
			result.node = nf.createNode(ENodeType.T_GrantSqlNode.getId());
			result.node.setStartToken(frames[top - 8].startToken);
			result.node.setEndToken(frames[top - 1].node);
			result.node.setEndToken(frames[top].node);
			return;

		case 212:
			result.node = nf.createNode(ENodeType.T_GrantSqlNode.getId());
			result.node.setStartToken(frames[top - 11].startToken);
			result.node.setEndToken(frames[top - 1].node);
			result.node.setEndToken(frames[top].node);
			return;

		case 213:
			result.node = nf.createNode(ENodeType.T_GrantSqlNode.getId());
			result.node.setStartToken(frames[top - 8].startToken);
			result.node.setEndToken(frames[top - 1].node);
			result.node.setEndToken(frames[top].node);
			return;

		case 214:
			result.node = nf.createNode(ENodeType.T_GrantSqlNode.getId());
			result.node.setStartToken(frames[top - 8].startToken);
			result.node.setEndToken(frames[top - 1].node);
			result.node.setEndToken(frames[top].node);
			return;

		case 215:
			result.node = nf.createNode(ENodeType.T_GrantSqlNode.getId());
			result.node.setStartToken(frames[top - 11].startToken);
			result.node.setEndToken(frames[top - 1].node);
			result.node.setEndToken(frames[top].node);
			return;

		case 216:
			result.node = nf.createNode(ENodeType.T_GrantSqlNode.getId());
			result.node.setStartToken(frames[top - 8].startToken);
			result.node.setEndToken(frames[top - 1].node);
			result.node.setEndToken(frames[top].node);
			return;

		case 217:
			result.node = nf.createNode(ENodeType.T_GrantSqlNode.getId());
			result.node.setStartToken(frames[top - 11].startToken);
			result.node.setEndToken(frames[top - 1].node);
			result.node.setEndToken(frames[top].node);
			return;

		case 218:
			result.node = nf.createNode(ENodeType.T_GrantSqlNode.getId());
			result.node.setStartToken(frames[top - 9].startToken);
			result.node.setEndToken(frames[top - 1].node);
			result.node.setEndToken(frames[top].node);
			return;

		case 219:
			result.node = nf.createNode(ENodeType.T_GrantSqlNode.getId());
			// The deepest start slot in this group, twelve below top; with top = 12 the span
			// starts at frames[0].
			result.node.setStartToken(frames[top - 12].startToken);
			result.node.setEndToken(frames[top - 1].node);
			result.node.setEndToken(frames[top].node);
			return;

		case 220:
			result.node = nf.createNode(ENodeType.T_GrantSqlNode.getId());
			result.node.setStartToken(frames[top - 8].startToken);
			result.node.setEndToken(frames[top - 1].node);
			result.node.setEndToken(frames[top].node);
			return;

		case 221:
			result.node = nf.createNode(ENodeType.T_GrantSqlNode.getId());
			result.node.setStartToken(frames[top - 11].startToken);
			result.node.setEndToken(frames[top - 1].node);
			result.node.setEndToken(frames[top].node);
			return;

		case 222:
			result.copy(frames[top]);
			return;

		case 223:
			// Copies the frame two below top. result takes that frame's contents through copy, and
			// the two frames above it add nothing.
			result.copy(frames[top - 2]);
			return;

		case 224:
			result.copy(frames[top]);
			return;

		case 225:
			result.copy(frames[top]);
			return;

		case 226:
			result.copy(frames[top]);
			return;

		case 227:
			// Copies the second frame from the top, so the top symbol plays no part in the reduced
			// value.
			result.copy(frames[top - 1]);
			return;

		case 228:
			result.copy(frames[top - 1]);
			return;

		case 229:
			result.copy(frames[top - 1]);
			return;

		case 230:
			result.copy(frames[top - 2]);
			return;

		case 231:
			result.copy(frames[top - 1]);
			return;

		case 232:
			result.copy(frames[top - 1]);
			return;

		case 233:
			result.copy(frames[top]);
			return;

		case 234:
			result.copy(frames[top - 1]);
			return;

		case 235:
			result.copy(frames[top]);
			return;

		case 236:
			result.copy(frames[top - 2]);
			return;

		case 237:
			result.copy(frames[top]);
			return;

		case 238:
			result.copy(frames[top]);
			return;

		case 239:
			result.copy(frames[top]);
			return;

		case 240:
			result.copy(frames[top]);
			return;

		case 241:
			result.copy(frames[top]);
			return;

		case 242:
			// Copies the frame two below top, as in rule 223.
			result.copy(frames[top - 2]);
			return;

		case 243:
			result.copy(frames[top - 1]);
			return;

		case 244:
			result.copy(frames[top - 1]);
			return;

		case 245:
			result.copy(frames[top - 1]);
			return;

		case 246:
			result.copy(frames[top - 1]);
			return;

		case 247:
			result.copy(frames[top - 1]);
			return;

		case 248:
			result.copy(frames[top - 1]);
			return;

		case 249:
			// Same action as rules 203 to 205: no children, with the start eight slots below top.
			result.node = nf.createNode(ENodeType.T_GrantSqlNode.getId());
			result.node.setStartToken(frames[top - 8].startToken);
			result.node.setEndToken(frames[top - 1].node);
			result.node.setEndToken(frames[top].node);
			return;

		case 250:
			result.node = nf.createNode(ENodeType.T_GrantSqlNode.getId());
			result.node.setStartToken(frames[top - 11].startToken);
			result.node.setEndToken(frames[top - 1].node);
			result.node.setEndToken(frames[top].node);
			return;

		case 251:
			result.copy(frames[top]);
			return;

		case 252:
			result.copy(frames[top]);
			return;

		case 253:
			result.copy(frames[top]);
			return;

		case 254:
			result.copy(frames[top]);
			return;

		case 255:
			result.copy(frames[top]);
			return;

		case 256:
			result.copy(frames[top]);
			return;

		case 257:
			result.copy(frames[top]);
			return;

		case 258:
			result.copy(frames[top]);
			return;

		case 259:
			// Copies frames[top - 1]; the top symbol is discarded.
			result.copy(frames[top - 1]);
			return;

		case 260:
			result.copy(frames[top]);
			return;

		case 261:
			result.copy(frames[top]);
			return;

		case 262:
			result.copy(frames[top]);
			return;

		case 263:
			result.copy(frames[top]);
			return;

		case 264:
			result.copy(frames[top]);
			return;

		case 265:
			result.copy(frames[top - 1]);
			return;

		case 266:
			result.copy(frames[top]);
			return;

		case 267:
			// The span ends at the top frame's start token rather than at a node, so the last
			// symbol counts as a bare token.
			result.node = nf.createNode(ENodeType.T_Dummy.getId());
			result.node.setStartToken(frames[top - 2].startToken);
			result.node.setEndToken(frames[top].startToken);
			return;

		case 268:
			// Stores null as the node and leaves result's other fields as they were. Code that
			// reads result.node must allow null for this rule.
			result.node = null;
			return;

		case 269:
			result.node = nf.createNode(ENodeType.T_Dummy.getId());
			// The end token is set from three frames in turn (top - 2, top - 1, then top), with
			// the top frame applied last.
			result.node.setStartToken(frames[top - 4].startToken);
			result.node.setEndToken(frames[top - 2].node);
			result.node.setEndToken(frames[top - 1].node);
			result.node.setEndToken(frames[top].node);
			return;

		case 270:
			result.node = nf.createNode(ENodeType.T_Dummy.getId());
			// Only frames[top] sets the end; the symbols between top - 4 and top add nothing to
			// the node.
			result.node.setStartToken(frames[top - 4].startToken);
			result.node.setEndToken(frames[top].node);
			return;

		case 271:
			result.node = nf.createNode(ENodeType.T_Dummy.getId());
			// The span ends at frames[top - 1], so the top symbol falls outside it.
			result.node.setStartToken(frames[top - 5].startToken);
			result.node.setEndToken(frames[top - 1].node);
			return;

		case 272:
			result.node = nf.createNode(ENodeType.T_Dummy.getId());
			result.node.setStartToken(frames[top - 2].startToken);
			result.node.setEndToken(frames[top].startToken);
			return;

		case 273:
			// Null node, as in rule 268.
			result.node = null;
			return;

		case 274:
			result.node = nf.createNode(ENodeType.T_Dummy.getId());
			result.node.setStartToken(frames[top - 2].startToken);
			result.node.setEndToken(frames[top].startToken);
			return;

		case 275:
			// Null node, as in rules 268 and 273.
			result.node = null;
			return;

		case 276:
			// Keeps the child from frames[top - 3] in node1 and ends the span at that same child,
			// so the three symbols above it fall outside. With top = 6 the span covers frames[0]
			// to frames[3].
			result.node = nf.createNode(ENodeType.T_Dummy.getId());
			((TDummy) result.node).node1 = frames[top - 3].node;
			result.node.setStartToken(frames[top - 6].startToken);
			result.node.setEndToken(frames[top - 3].node);
			return;

		case 277:
			// The child from frames[top - 1] is passed to createNode and is also used as an end
			// token before the top frame's start token is applied.
			result.node = nf.createNode(ENodeType.T_Dummy.getId(), frames[top - 1].node);
			result.node.setStartToken(frames[top - 4].startToken);
			result.node.setEndToken(frames[top - 1].node);
			result.node.setEndToken(frames[top].startToken);
			return;

		case 278:
			// Rules 278 to 285 and 287 to 289 reuse the Dummy node with a child node and record
			// the kind of object in objectType. The child is the top frame's node, or frames[top -
			// 1] in rule 283. Only rules 286 and 288 use dedicated drop node types.
			result.node = nf.createNode(ENodeType.T_Dummy.getId(), frames[top].node);
			((TDummy) result.node).objectType = EDbObjectType.file_format;
			result.node.setStartToken(frames[top - 4].startToken);
			result.node.setEndToken(frames[top].node);
			return;

		case 279:
			result.node = nf.createNode(ENodeType.T_Dummy.getId(), frames[top].node);
			((TDummy) result.node).objectType = EDbObjectType.pipe;
			result.node.setStartToken(frames[top - 3].startToken);
			result.node.setEndToken(frames[top].node);
			return;

		case 280:
			result.node = nf.createNode(ENodeType.T_Dummy.getId(), frames[top].node);
			((TDummy) result.node).objectType = EDbObjectType.network_policy;
			result.node.setStartToken(frames[top - 4].startToken);
			result.node.setEndToken(frames[top].node);
			return;

		case 281:
			result.node = nf.createNode(ENodeType.T_Dummy.getId(), frames[top].node);
			((TDummy) result.node).objectType = EDbObjectType.resource_monitor;
			result.node.setStartToken(frames[top - 4].startToken);
			result.node.setEndToken(frames[top].node);
			return;

		case 282:
			// Same action as rule 279: object kind pipe, with the start three slots below top.
			result.node = nf.createNode(ENodeType.T_Dummy.getId(), frames[top].node);
			((TDummy) result.node).objectType = EDbObjectType.pipe;
			result.node.setStartToken(frames[top - 3].startToken);
			result.node.setEndToken(frames[top].node);
			return;

		case 283:
			// Here the child is frames[top - 1] and the top frame is only a token. The span's end
			// is set from that token last.
			result.node = nf.createNode(ENodeType.T_Dummy.getId(), frames[top - 1].node);
			((TDummy) result.node).objectType = EDbObjectType.schema;
			result.node.setStartToken(frames[top - 4].startToken);
			result.node.setEndToken(frames[top - 1].node);
			result.node.setEndToken(frames[top].startToken);
			return;

		case 284:
			result.node = nf.createNode(ENodeType.T_Dummy.getId(), frames[top].node);
			((TDummy) result.node).objectType = EDbObjectType.share;
			result.node.setStartToken(frames[top - 3].startToken);
			result.node.setEndToken(frames[top].node);
			return;

		case 285:
			result.node = nf.createNode(ENodeType.T_Dummy.getId(), frames[top].node);
			((TDummy) result.node).objectType = EDbObjectType.stage;
			result.node.setStartToken(frames[top - 3].startToken);
			result.node.setEndToken(frames[top].node);
			return;

		case 286:
			// The top frame's start token is stored as the drop behavior and also ends the span.
			// The table node comes from frames[top - 1].
			result.node = nf.createNode(ENodeType.T_DropTableSqlNode.getId(), frames[top - 1].node);
			((TDropTableSqlNode) result.node).setDropBehavior(frames[top].startToken);
			result.node.setStartToken(frames[top - 4].startToken);
			result.node.setEndToken(frames[top - 1].node);
			result.node.setEndToken(frames[top].startToken);
			return;

		case 287:
			result.node = nf.createNode(ENodeType.T_Dummy.getId(), frames[top].node);
			((TDummy) result.node).objectType = EDbObjectType.user;
			result.node.setStartToken(frames[top - 3].startToken);
			result.node.setEndToken(frames[top].node);
			return;

		case 288:
			// Unlike the Dummy-based rules around it, no objectType is set; the node type alone
			// carries the kind.
			result.node = nf.createNode(ENodeType.T_DropViewSqlNode.getId(), frames[top].node);
			result.node.setStartToken(frames[top - 3].startToken);
			result.node.setEndToken(frames[top].node);
			return;

		case 289:
			result.node = nf.createNode(ENodeType.T_Dummy.getId(), frames[top].node);
			((TDummy) result.node).objectType = EDbObjectType.warehouse;
			result.node.setStartToken(frames[top - 3].startToken);
			result.node.setEndToken(frames[top].node);
			return;

		case 290:
			// From here to rule 303, each rule passes the object kind to createNode as an
			// argument, together with the named node, instead of setting objectType afterwards.
			result.node = nf.createNode(ENodeType.T_DescribeSqlNode.getId(), EDbObjectType.file_format,
					frames[top].node);
			result.node.setStartToken(frames[top - 3].startToken);
			result.node.setEndToken(frames[top].node);
			return;

		case 291:
			// The name sits at frames[top - 2] and the span ends at the top frame's start token.
			// The two trailing symbols are covered by the span but not stored.
			result.node = nf.createNode(ENodeType.T_DescribeSqlNode.getId(), EDbObjectType.function,
					frames[top - 2].node);
			result.node.setStartToken(frames[top - 4].startToken);
			result.node.setEndToken(frames[top].startToken);
			return;

		case 292:
			result.node = nf.createNode(ENodeType.T_DescribeSqlNode.getId(), EDbObjectType.function,
					frames[top - 3].node);
			// Same as rule 291, but the name is one slot lower, at frames[top - 3], and the span
			// starts at top - 5.
			result.node.setStartToken(frames[top - 5].startToken);
			result.node.setEndToken(frames[top].startToken);
			return;

		case 293:
			result.node = nf.createNode(ENodeType.T_DescribeSqlNode.getId(), EDbObjectType.network_policy,
					frames[top].node);
			result.node.setStartToken(frames[top - 3].startToken);
			result.node.setEndToken(frames[top].node);
			return;

		case 294:
			result.node = nf.createNode(ENodeType.T_DescribeSqlNode.getId(), EDbObjectType.pipe, frames[top].node);
			result.node.setStartToken(frames[top - 2].startToken);
			result.node.setEndToken(frames[top].node);
			return;

		case 295:
			// Builds an object name from one token, the top frame's start token, with the two
			// leading arguments null.
			result.node = nf.createNode(ENodeType.T_DescribeSqlNode.getId(), EDbObjectType.result,
					nf.createObjectName(null, null, frames[top].startToken));
			result.node.setStartToken(frames[top - 2].startToken);
			result.node.setEndToken(frames[top].startToken);
			return;

		case 296:
			// Same as rule 295, but the name token is two slots below top and the span runs on to
			// the top frame's token.
			result.node = nf.createNode(ENodeType.T_DescribeSqlNode.getId(), EDbObjectType.result,
					nf.createObjectName(null, null, frames[top - 2].startToken));
			result.node.setStartToken(frames[top - 4].startToken);
			result.node.setEndToken(frames[top].startToken);
			return;

		case 297:
			result.node = nf.createNode(ENodeType.T_DescribeSqlNode.getId(), EDbObjectType.share, frames[top].node);
			result.node.setStartToken(frames[top - 2].startToken);
			result.node.setEndToken(frames[top].node);
			return;

		case 298:
			result.node = nf.createNode(ENodeType.T_DescribeSqlNode.getId(), EDbObjectType.stage, frames[top].node);
			result.node.setStartToken(frames[top - 2].startToken);
			result.node.setEndToken(frames[top].node);
			return;

		case 299:
			result.node = nf.createNode(ENodeType.T_DescribeSqlNode.getId(), EDbObjectType.table, frames[top].node);
			result.node.setStartToken(frames[top - 2].startToken);
			result.node.setEndToken(frames[top].node);
			return;

		case 300:
			result.node = nf.createNode(ENodeType.T_DescribeSqlNode.getId(), EDbObjectType.table,
					frames[top - 3].node);
			// Rules 300 and 301 have the same action: the table name is at frames[top - 3] and the
			// span ends at the top token.
			result.node.setStartToken(frames[top - 5].startToken);
			result.node.setEndToken(frames[top].startToken);
			return;

		case 301:
			result.node = nf.createNode(ENodeType.T_DescribeSqlNode.getId(), EDbObjectType.table,
					frames[top - 3].node);
			result.node.setStartToken(frames[top - 5].startToken);
			result.node.setEndToken(frames[top].startToken);
			return;

		case 302:
			result.node = nf.createNode(ENodeType.T_DescribeSqlNode.getId(), EDbObjectType.user, frames[top].node);
			result.node.setStartToken(frames[top - 2].startToken);
			result.node.setEndToken(frames[top].node);
			return;

		case 303:
			result.node = nf.createNode(ENodeType.T_DescribeSqlNode.getId(), EDbObjectType.view, frames[top].node);
			result.node.setStartToken(frames[top - 2].startToken);
			result.node.setEndToken(frames[top].node);
			return;

		case 304:
			// The span ends at lastToken() instead of at a frame, so it reaches whatever token
			// lastToken() returns at reduction time.
			result.node = nf.createNode(ENodeType.T_Dummy.getId());
			((TDummy) result.node).node1 = frames[top - 1].node;
			result.node.setStartToken(frames[top - 5].startToken);
			result.node.setEndToken(lastToken());
			return;

		case 305:
			// node1 and the span end both come from frames[top - 4], so the four frames above it
			// are outside the span.
			result.node = nf.createNode(ENodeType.T_Dummy.getId());
			((TDummy) result.node).node1 = frames[top - 4].node;
			result.node.setStartToken(frames[top - 8].startToken);
			result.node.setEndToken(frames[top - 4].node);
			return;

		case 306:
			result.copy(frames[top - 2]);
			return;

		case 307:
			// Leaves result untouched, so it keeps whatever it held before this call. The same
			// holds for rules 309, 311, 316, 334 and 340.
			return;

		case 308:
			result.copy(frames[top - 2]);
			return;

		case 309:
			return;

		case 310:
			result.copy(frames[top - 2]);
			return;

		case 311:
			return;

		case 312:
			// The child comes from frames[top - 1] and the end from lastToken(), as in rule 304.
			result.node = nf.createNode(ENodeType.T_CreateUserSqlNode.getId(), frames[top - 1].node);
			result.node.setStartToken(frames[top - 5].startToken);
			result.node.setEndToken(lastToken());
			return;

		case 313:
			result.node = nf.createNode(ENodeType.T_Dummy.getId());
			((TDummy) result.node).node1 = frames[top - 1].node;
			result.node.setStartToken(frames[top - 6].startToken);
			result.node.setEndToken(frames[top - 1].node);
			return;

		case 314:
			// The end is the start token of frames[top - 1], so the top symbol is left out. With
			// top = 9 the span is frames[0] to frames[8], and node1 is frames[5].
			result.node = nf.createNode(ENodeType.T_Dummy.getId());
			((TDummy) result.node).node1 = frames[top - 4].node;
			result.node.setStartToken(frames[top - 9].startToken);
			result.node.setEndToken(frames[top - 1].startToken);
			return;

		case 315:
			result.copy(frames[top]);
			return;

		case 316:
			return;

		case 317:
			result.copy(frames[top]);
			return;

		case 318:
			result.copy(frames[top - 1]);
			return;

		case 319:
			result.copy(frames[top]);
			return;

		case 320:
			result.copy(frames[top]);
			return;

		case 321:
			result.copy(frames[top]);
			return;

		case 322:
			result.copy(frames[top]);
			return;

		case 323:
			result.copy(frames[top]);
			return;

		case 324:
			// Copies the frame five slots down, dropping the four frames above it.
			result.copy(frames[top - 4]);
			return;

		case 325:
			// node1 is frames[top - 1], and the end is set from that node and then from the top
			// frame's node.
			result.node = nf.createNode(ENodeType.T_Dummy.getId());
			((TDummy) result.node).node1 = frames[top - 1].node;
			result.node.setStartToken(frames[top - 4].startToken);
			result.node.setEndToken(frames[top - 1].node);
			result.node.setEndToken(frames[top].node);
			return;

		case 326:
			// The child and the span end are both the top frame's node.
			result.node = nf.createNode(ENodeType.T_CreateSequenceSqlNode.getId(), frames[top].node);
			result.node.setStartToken(frames[top - 4].startToken);
			result.node.setEndToken(frames[top].node);
			return;

		case 327:
			// Same node type as rule 326, but the child is one slot lower and the end comes from
			// lastToken().
			result.node = nf.createNode(ENodeType.T_CreateSequenceSqlNode.getId(), frames[top - 1].node);
			result.node.setStartToken(frames[top - 5].startToken);
			result.node.setEndToken(lastToken());
			return;

		case 328:
			result.node = nf.createNode(ENodeType.T_Dummy.getId());
			((TDummy) result.node).node1 = frames[top - 3].node;
			// The span ends at the node1 child, so the three frames above frames[top - 3] are
			// outside it.
			result.node.setStartToken(frames[top - 8].startToken);
			result.node.setEndToken(frames[top - 3].node);
			return;

		case 329:
			result.node = nf.createNode(ENodeType.T_Dummy.getId());
			((TDummy) result.node).node1 = frames[top - 1].node;
			result.node.setStartToken(frames[top - 5].startToken);
			result.node.setEndToken(frames[top - 1].node);
			result.node.setEndToken(frames[top].node);
			return;

		case 330:
			result.node = nf.createNode(ENodeType.T_Dummy.getId());
			((TDummy) result.node).node1 = frames[top - 1].node;
			result.node.setStartToken(frames[top - 5].startToken);
			result.node.setEndToken(lastToken());
			return;

		case 331:
			result.node = nf.createNode(ENodeType.T_Dummy.getId());
			((TDummy) result.node).node1 = frames[top - 3].node;
			// Unlike rule 328, the span here runs to the top frame's node, though node1 still
			// comes from frames[top - 3].
			result.node.setStartToken(frames[top - 7].startToken);
			result.node.setEndToken(frames[top].node);
			return;

		case 332:
			result.node = nf.createNode(ENodeType.T_Dummy.getId());
			((TDummy) result.node).node1 = frames[top - 7].node;
			// The span starts eleven slots below top and ends at the start token of frames[top -
			// 2], with node1 from frames[top - 7]. With top = 11: start frames[0], child
			// frames[4], end frames[9].
			result.node.setStartToken(frames[top - 11].startToken);
			result.node.setEndToken(frames[top - 2].startToken);
			return;

		case 333:
			result.copy(frames[top - 4]);
			return;

		case 334:
			return;

		case 335:
			result.copy(frames[top]);
			return;

		case 336:
			result.copy(frames[top - 2]);
			return;

		case 337:
			result.copy(frames[top]);
			return;

		case 338:
			result.node = nf.createNode(ENodeType.T_Dummy.getId());
			((TDummy) result.node).node1 = frames[top - 1].node;
			result.node.setStartToken(frames[top - 6].startToken);
			// The end comes from lastToken(), as in rules 304 and 330.
			result.node.setEndToken(lastToken());
			return;

		case 339:
			result.copy(frames[top]);
			return;

		case 340:
			return;

		case 341:
			// The span ends at the child from frames[top - 3], leaving the three top frames out.
			result.node = nf.createNode(ENodeType.T_CreateDatabaseSqlNode.getId(), frames[top - 3].node);
			result.node.setStartToken(frames[top - 8].startToken);
			result.node.setEndToken(frames[top - 3].node);
			return;

		case 342:
			// Same as rule 341, except that the span ends at the top frame's node.
			result.node = nf.createNode(ENodeType.T_CreateDatabaseSqlNode.getId(), frames[top - 3].node);
			result.node.setStartToken(frames[top - 8].startToken);
			result.node.setEndToken(frames[top].node);
			// break leads to the end of the switch, so it has the same effect as return here.
			break;

		default:
			// Rule numbers with no case here reach this branch and leave result unchanged.
			break;
		}
	}

}
