/*
 * Maps a grammar rule number to the action that builds that rule's result from the parser's value
 * stack. Each case reads the right-hand-side entries counted down from stack[top]. It then does
 * one of three things: builds a node through the nf factory and records its start and end tokens,
 * forwards an existing entry with runner.setPending, or clears the result. Results go into
 * runner.node, runner.extra or runner.token, so later rules read the matching field from the stack
 * entry that this reduction becomes. Lists grow left-recursively: one case creates a list from a
 * first item, and another appends to that same list object and passes it up again.
 */
package evriro.gsqlparser;

import evriro.gsqlparser.nodes.ENodeType;
import evriro.gsqlparser.nodes.TDummy;
import evriro.gsqlparser.nodes.TDummyList;
import evriro.gsqlparser.nodes.TMergeSqlNode;
import evriro.gsqlparser.nodes.TMergeWhenClause;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TPTNodeList;

/**
 * Every case reads or writes the stack, top, runner and nf members inherited from TCustomParser.
 * The switch body changes only runner, the nodes it has just created and list objects already held
 * on the stack.
 */
final class SqlGrammarActions6 extends TCustomParser {

    // Semantic actions for grammar rules 158 to 292.
    private void reduceRule(int ruleNumber) {
        // ruleNumber selects at most one case, and a number with no case leaves runner unchanged.
        // Offsets follow one convention: stack[top] is the last symbol of the rule's right side,
        // and stack[top - k] is k symbols before it.
        switch (ruleNumber) {
            case 158: {
                // Cases 158 to 160 build an empty T_Dummy placeholder that only records a token
                // span. Cases 158 and 159 cover two symbols, from top-1 to top, while 160 covers
                // the single symbol at top.
                runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                runner.node.setStartToken(stack[top - 1].token);
                runner.node.setEndToken(stack[top].token);
                break;
            }
            case 159: {
                runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                runner.node.setStartToken(stack[top - 1].token);
                runner.node.setEndToken(stack[top].token);
                break;
            }
            case 160: {
                runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                runner.node.setStartToken(stack[top].token);
                runner.node.setEndToken(stack[top].token);
                break;
            }
            case 161: {
                // node1 and node2 keep the child trees at top-3 and top. The start token comes
                // from top-5, so the right side holds at least six entries. The end is taken from
                // the child node at top rather than from a token.
                runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                ((TDummy) runner.node).node1 = stack[top - 3].node;
                ((TDummy) runner.node).node2 = stack[top].node;
                runner.node.setStartToken(stack[top - 5].token);
                runner.node.setEndToken(stack[top].node);
                break;
            }
            case 162: {
                runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                runner.node.setStartToken(stack[top - 1].token);
                // The end token is not read from the stack here; it comes from
                // this.currentEndToken(), so the span ends wherever the parser's current end token
                // is when this rule reduces.
                runner.node.setEndToken(this.currentEndToken());
                break;
            }
            case 163: {
                // T_AlterSchemaSqlNode receives two extra values, from top-3 and top. The span
                // ends on the extra value at top, not on a token, so the final symbol's own extent
                // sets the node's end.
                runner.node = nf.createNode(ENodeType.T_AlterSchemaSqlNode.getId(), stack[top - 3].extra, stack[top].extra);
                runner.node.setStartToken(stack[top - 5].token);
                runner.node.setEndToken(stack[top].extra);
                break;
            }
            case 164: {
                // Cases 164 to 166 pass the same pair of extra values but at deeper offsets,
                // because more symbols follow them. For 164 the span runs from top-8 to the token
                // at top, nine entries in all; 165 and 166 start at top-9, ten entries.
                runner.node = nf.createNode(ENodeType.T_AlterSchemaSqlNode.getId(), stack[top - 6].extra, stack[top - 3].extra);
                runner.node.setStartToken(stack[top - 8].token);
                runner.node.setEndToken(stack[top].token);
                break;
            }
            case 165: {
                runner.node = nf.createNode(ENodeType.T_AlterSchemaSqlNode.getId(), stack[top - 7].extra, stack[top - 4].extra);
                runner.node.setStartToken(stack[top - 9].token);
                runner.node.setEndToken(stack[top].token);
                break;
            }
            case 166: {
                runner.node = nf.createNode(ENodeType.T_AlterSchemaSqlNode.getId(), stack[top - 7].extra, stack[top - 4].extra);
                runner.node.setStartToken(stack[top - 9].token);
                runner.node.setEndToken(stack[top].token);
                break;
            }
            case 167: {
                // Cases 167 to 169 pass a single extra value. In 167 it sits three slots below top
                // and the span starts at top-5, six entries. Cases 168 and 169 shift both by one,
                // giving seven entries.
                runner.node = nf.createNode(ENodeType.T_AlterSchemaSqlNode.getId(), stack[top - 3].extra);
                runner.node.setStartToken(stack[top - 5].token);
                runner.node.setEndToken(stack[top].token);
                break;
            }
            case 168: {
                runner.node = nf.createNode(ENodeType.T_AlterSchemaSqlNode.getId(), stack[top - 4].extra);
                runner.node.setStartToken(stack[top - 6].token);
                runner.node.setEndToken(stack[top].token);
                break;
            }
            case 169: {
                runner.node = nf.createNode(ENodeType.T_AlterSchemaSqlNode.getId(), stack[top - 4].extra);
                runner.node.setStartToken(stack[top - 6].token);
                runner.node.setEndToken(stack[top].token);
                break;
            }
            case 170: {
                // Case 170 has the same shape as 161 one slot shallower: the first child is at
                // top-2 and the span starts at top-4. The right side is therefore five entries
                // instead of six.
                runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                ((TDummy) runner.node).node1 = stack[top - 2].node;
                ((TDummy) runner.node).node2 = stack[top].node;
                runner.node.setStartToken(stack[top - 4].token);
                runner.node.setEndToken(stack[top].node);
                break;
            }
            case 171: {
                runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                ((TDummy) runner.node).node1 = stack[top - 3].node;
                ((TDummy) runner.node).node2 = stack[top].node;
                runner.node.setStartToken(stack[top - 5].token);
                runner.node.setEndToken(stack[top].node);
                break;
            }
            case 172: {
                runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                runner.node.setStartToken(stack[top - 2].token);
                // Case 172 is like 162, but the span begins two slots below top, so the rule
                // contributes two stack entries before the externally supplied end.
                runner.node.setEndToken(this.currentEndToken());
                break;
            }
            case 173: {
                runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                ((TDummy) runner.node).node1 = stack[top - 3].node;
                ((TDummy) runner.node).node2 = stack[top].node;
                runner.node.setStartToken(stack[top - 5].token);
                runner.node.setEndToken(stack[top].node);
                break;
            }
            case 174: {
                // Three children are kept, from top-3, top-1 and top, in node1 to node3. The
                // entries at top-4 and top-2 are passed over and only bound the span indirectly.
                runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                ((TDummy) runner.node).node1 = stack[top - 3].node;
                ((TDummy) runner.node).node2 = stack[top - 1].node;
                ((TDummy) runner.node).node3 = stack[top].node;
                runner.node.setStartToken(stack[top - 5].token);
                runner.node.setEndToken(stack[top].node);
                break;
            }
            case 175: {
                runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                ((TDummy) runner.node).node1 = stack[top - 3].node;
                ((TDummy) runner.node).node2 = stack[top].node;
                runner.node.setStartToken(stack[top - 5].token);
                runner.node.setEndToken(stack[top].node);
                break;
            }
            case 176: {
                runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                ((TDummy) runner.node).node1 = stack[top - 3].node;
                ((TDummy) runner.node).node2 = stack[top].node;
                // Case 176 starts at top-6 while its children stay at top-3 and top, so this rule
                // has one more leading symbol than 175.
                runner.node.setStartToken(stack[top - 6].token);
                runner.node.setEndToken(stack[top].node);
                break;
            }
            case 177: {
                // Cases 177 to 183 all build T_AlterNodeSqlNode from one child node. They differ
                // only in where the child sits, at top-3 or top-1, and in whether the span ends on
                // the node or the token at top.
                runner.node = nf.createNode(ENodeType.T_AlterNodeSqlNode.getId(), stack[top - 3].node);
                runner.node.setStartToken(stack[top - 5].token);
                runner.node.setEndToken(stack[top].node);
                break;
            }
            case 178: {
                runner.node = nf.createNode(ENodeType.T_AlterNodeSqlNode.getId(), stack[top - 3].node);
                runner.node.setStartToken(stack[top - 5].token);
                runner.node.setEndToken(stack[top].token);
                break;
            }
            case 179: {
                runner.node = nf.createNode(ENodeType.T_AlterNodeSqlNode.getId(), stack[top - 1].node);
                runner.node.setStartToken(stack[top - 3].token);
                runner.node.setEndToken(stack[top].token);
                break;
            }
            case 180: {
                runner.node = nf.createNode(ENodeType.T_AlterNodeSqlNode.getId(), stack[top - 3].node);
                runner.node.setStartToken(stack[top - 5].token);
                runner.node.setEndToken(stack[top].node);
                break;
            }
            case 181: {
                runner.node = nf.createNode(ENodeType.T_AlterNodeSqlNode.getId(), stack[top - 1].node);
                runner.node.setStartToken(stack[top - 3].token);
                runner.node.setEndToken(stack[top].token);
                break;
            }
            case 182: {
                runner.node = nf.createNode(ENodeType.T_AlterNodeSqlNode.getId(), stack[top - 3].node);
                runner.node.setStartToken(stack[top - 5].token);
                runner.node.setEndToken(stack[top].node);
                break;
            }
            case 183: {
                runner.node = nf.createNode(ENodeType.T_AlterNodeSqlNode.getId(), stack[top - 3].node);
                runner.node.setStartToken(stack[top - 5].token);
                runner.node.setEndToken(stack[top].node);
                break;
            }
            case 184: {
                // Cases 184 and 185 run identical actions: a library node from the child at top-2,
                // spanning the five entries from top-4 to top.
                runner.node = nf.createNode(ENodeType.T_AlterLibrarySqlNode.getId(), stack[top - 2].node);
                runner.node.setStartToken(stack[top - 4].token);
                runner.node.setEndToken(stack[top].token);
                break;
            }
            case 185: {
                runner.node = nf.createNode(ENodeType.T_AlterLibrarySqlNode.getId(), stack[top - 2].node);
                runner.node.setStartToken(stack[top - 4].token);
                runner.node.setEndToken(stack[top].token);
                break;
            }
            case 186: {
                // Cases 186 to 190 build T_AlterFaultGroupSqlNode from one child and end on the
                // node at top. Cases 188 and 189 take the child from top-4 and start at top-7, one
                // symbol deeper than the others.
                runner.node = nf.createNode(ENodeType.T_AlterFaultGroupSqlNode.getId(), stack[top - 3].node);
                runner.node.setStartToken(stack[top - 6].token);
                runner.node.setEndToken(stack[top].node);
                break;
            }
            case 187: {
                runner.node = nf.createNode(ENodeType.T_AlterFaultGroupSqlNode.getId(), stack[top - 3].node);
                runner.node.setStartToken(stack[top - 6].token);
                runner.node.setEndToken(stack[top].node);
                break;
            }
            case 188: {
                runner.node = nf.createNode(ENodeType.T_AlterFaultGroupSqlNode.getId(), stack[top - 4].node);
                runner.node.setStartToken(stack[top - 7].token);
                runner.node.setEndToken(stack[top].node);
                break;
            }
            case 189: {
                runner.node = nf.createNode(ENodeType.T_AlterFaultGroupSqlNode.getId(), stack[top - 4].node);
                runner.node.setStartToken(stack[top - 7].token);
                runner.node.setEndToken(stack[top].node);
                break;
            }
            case 190: {
                runner.node = nf.createNode(ENodeType.T_AlterFaultGroupSqlNode.getId(), stack[top - 3].node);
                runner.node.setStartToken(stack[top - 6].token);
                runner.node.setEndToken(stack[top].node);
                break;
            }
            case 191: {
                // The span ends at the node at top-1, so the final symbol at top lies outside the
                // recorded range even though it belongs to the rule.
                runner.node = nf.createNode(ENodeType.T_AlterAuthenticationSqlNode.getId(), stack[top - 1].node);
                runner.node.setStartToken(stack[top - 3].token);
                runner.node.setEndToken(stack[top - 1].node);
                break;
            }
            case 192: {
                // Cases 192 to 199 build nothing; they hand an existing stack entry to
                // runner.setPending. The slot chosen (top, top-1 or top-2) follows where the
                // wanted symbol sits within the rule.
                runner.setPending(stack[top]);
                break;
            }
            case 193: {
                runner.setPending(stack[top - 1]);
                break;
            }
            case 194: {
                runner.setPending(stack[top]);
                break;
            }
            case 195: {
                runner.setPending(stack[top - 1]);
                break;
            }
            case 196: {
                // In case 196 the forwarded entry is two slots below top, so the two trailing
                // symbols after it are not forwarded.
                runner.setPending(stack[top - 2]);
                break;
            }
            case 197: {
                runner.setPending(stack[top - 1]);
                break;
            }
            case 198: {
                runner.setPending(stack[top]);
                break;
            }
            case 199: {
                runner.setPending(stack[top - 1]);
                break;
            }
            case 200: {
                // This alternative produces no tree: runner.node is set to null, so whichever rule
                // consumes this result receives a null node.
                runner.node = null;
                break;
            }
            case 201: {
                // Three children come from top-5, top-2 and top-1. The start at top-9 gives a
                // ten-entry right side.
                runner.node = nf.createNode(ENodeType.T_AlterAccessPolicySqlNode.getId()
                        , stack[top - 5].node
                        , stack[top - 2].node
                        , stack[top - 1].node);
                runner.node.setStartToken(stack[top - 9].token);
                runner.node.setEndToken(stack[top - 1].node);
                runner.node.setEndToken(stack[top].token);
                break;
            }
            case 202: {
                // Case 202 passes only two children, from top-6 and top-3, starts at top-10 and
                // ends on the node at top.
                runner.node = nf.createNode(ENodeType.T_AlterAccessPolicySqlNode.getId(),
                        stack[top - 6].node, stack[top - 3].node);

                runner.node.setStartToken(stack[top - 10].token);
                runner.node.setEndToken(stack[top].node);
                break;
            }
            case 203: {
                // Case 203 has the same shape as 201, but its middle constructor argument is
                // passed as null instead of being read from the stack.
                runner.node = nf.createNode(ENodeType.T_AlterAccessPolicySqlNode.getId()
                        , stack[top - 5].node
                        , null
                        , stack[top - 1].node);
                runner.node.setStartToken(stack[top - 9].token);
                runner.node.setEndToken(stack[top - 1].node);
                runner.node.setEndToken(stack[top].token);
                break;
            }
            case 204: {
                // Case 204 is like 203 shifted two slots deeper: children at top-7 and top-3, with
                // a start at top-11 giving twelve entries.
                runner.node = nf.createNode(ENodeType.T_AlterAccessPolicySqlNode.getId()
                        , stack[top - 7].node
                        , null
                        , stack[top - 3].node);
                runner.node.setStartToken(stack[top - 11].token);
                runner.node.setEndToken(stack[top].node);
                break;
            }
            case 205: {
                // Cases 205 to 207 forward the entry at top unchanged.
                runner.setPending(stack[top]);
                break;
            }
            case 206: {
                runner.setPending(stack[top]);
                break;
            }
            case 207: {
                runner.setPending(stack[top]);
                break;
            }
            case 208: {
                // Clears the token-valued result rather than the node, so the consuming rule sees
                // a null token for this alternative.
                runner.token = null;
                break;
            }
            case 209: {
                // The nodes at top-7, top-5 and top-2 become the three constructor arguments. The
                // list at top is then attached with setWhenClauses. The TPTNodeList cast relies on
                // that entry having been built by cases 213 to 216.
                runner.node = nf.createNode(ENodeType.T_MergeSqlNode.getId(), stack[top - 7].node, stack[top - 5].node, stack[top - 2].node);
                ((TMergeSqlNode) runner.node).setWhenClauses((TPTNodeList) stack[top].node);
                runner.node.setStartToken(stack[top - 9].token);
                runner.node.setEndToken(stack[top].node);
                break;
            }
            case 210: {
                // Case 210 has no when-clause list. It passes the same three children, each one
                // slot shallower, never calls setWhenClauses, and ends on the token at top.
                runner.node = nf.createNode(ENodeType.T_MergeSqlNode.getId(), stack[top - 6].node, stack[top - 4].node, stack[top - 1].node);
                runner.node.setStartToken(stack[top - 8].token);
                runner.node.setEndToken(stack[top].token);
                break;
            }
            case 211: {
                // The node at top must be a TObjectName, or the cast throws ClassCastException.
                // The one-entry span starts and ends on that node.
                runner.node = nf.createNode(ENodeType.T_FromTable.getId(), (TObjectName) stack[top].node);
                runner.node.setStartToken(stack[top].node);
                runner.node.setEndToken(stack[top].node);
                break;
            }
            case 212: {
                // A second argument is taken from the node at top, and the span runs from the name
                // at top-1 to that node.
                runner.node = nf.createNode(ENodeType.T_FromTable.getId(), (TObjectName) stack[top - 1].node, stack[top].node);
                runner.node.setStartToken(stack[top - 1].node);
                runner.node.setEndToken(stack[top].node);
                break;
            }
            case 213: {
                // Cases 213 and 214 start a new list holding one TMergeWhenClause.
                runner.node = nf.createPTNodeList((TMergeWhenClause) stack[top].node);
                break;
            }
            case 214: {
                runner.node = nf.createPTNodeList((TMergeWhenClause) stack[top].node);
                break;
            }
            case 215: {
                ((TPTNodeList) stack[top - 1].node).addNode((TMergeWhenClause) stack[top].node);
                runner.node = stack[top - 1].node;
                break;
            }
            case 216: {
                ((TPTNodeList) stack[top - 1].node).addNode((TMergeWhenClause) stack[top].node);
                runner.node = stack[top - 1].node;
                break;
            }
            case 217: {
                // Builds a when clause whose first argument is null and whose second is the node
                // at top. setType(1) marks it apart from case 218, which sets 2 and has one more
                // leading symbol (start at top-4).
                runner.node = nf.createNode(ENodeType.T_MergeWhenClause.getId(), null, stack[top].node);
                ((TMergeWhenClause) runner.node).setType(1);
                runner.node.setStartToken(stack[top - 3].token);
                runner.node.setEndToken(stack[top].node);
                break;
            }
            case 218: {
                runner.node = nf.createNode(ENodeType.T_MergeWhenClause.getId(), null, stack[top].node);
                ((TMergeWhenClause) runner.node).setType(2);
                runner.node.setStartToken(stack[top - 4].token);
                runner.node.setEndToken(stack[top].node);
                break;
            }
            case 219: {
                // Cases 219 and 220 forward the entry at top unchanged.
                runner.setPending(stack[top]);
                break;
            }
            case 220: {
                runner.setPending(stack[top]);
                break;
            }
            case 221: {
                // Builds the update clause from the extra value at top, with the two remaining
                // arguments null; the span ends on that extra value.
                runner.node = nf.createNode(ENodeType.T_MergeUpdateClause.getId(), stack[top].extra, null, null);
                runner.node.setStartToken(stack[top - 2].token);
                runner.node.setEndToken(stack[top].extra);
                break;
            }
            case 222: {
                // Takes the extra values at top-5 and top-1 as the first two arguments. The start
                // at top-7 gives an eight-entry right side.
                runner.node = nf.createNode(ENodeType.T_MergeInsertClause.getId(), stack[top - 5].extra, stack[top - 1].extra, null);
                runner.node.setStartToken(stack[top - 7].token);
                runner.node.setEndToken(stack[top].token);
                break;
            }
            case 223: {
                // Case 223 is case 222 without its first extra value, which is passed as null. The
                // span covers five entries, from top-4 to the token at top.
                runner.node = nf.createNode(ENodeType.T_MergeInsertClause.getId(), null, stack[top - 1].extra, null);
                runner.node.setStartToken(stack[top - 4].token);
                runner.node.setEndToken(stack[top].token);
                break;
            }
            case 224: {
                // Cases 224 to 226 and 247 to 249 create T_GrantSqlNode with no constructor
                // arguments, so only a token span is recorded on it.
                runner.node = nf.createNode(ENodeType.T_GrantSqlNode.getId());
                runner.node.setStartToken(stack[top - 6].token);
                runner.node.setEndToken(stack[top - 1].extra);
                runner.node.setEndToken(stack[top].node);
                break;
            }
            case 225: {
                runner.node = nf.createNode(ENodeType.T_GrantSqlNode.getId());
                runner.node.setStartToken(stack[top - 4].token);
                runner.node.setEndToken(stack[top].extra);
                break;
            }
            case 226: {
                runner.node = nf.createNode(ENodeType.T_GrantSqlNode.getId());
                runner.node.setStartToken(stack[top - 4].token);
                runner.node.setEndToken(stack[top].node);
                break;
            }
            case 227: {
                runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                // Builds a placeholder whose start and end are both the extra value at top.
                runner.node.setStartToken(stack[top].extra);
                runner.node.setEndToken(stack[top].extra);
                break;
            }
            case 228: {
                runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                runner.node.setStartToken(stack[top].token);
                runner.node.setEndToken(stack[top].token);
                break;
            }
            case 229: {
                runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                runner.node.setStartToken(stack[top - 1].token);
                runner.node.setEndToken(stack[top].token);
                break;
            }
            case 230: {
                runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                runner.node.setStartToken(stack[top].token);
                runner.node.setEndToken(stack[top].token);
                break;
            }
            case 231: {
                runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                runner.node.setStartToken(stack[top].token);
                runner.node.setEndToken(stack[top].token);
                break;
            }
            case 232: {
                // Starts a TDummyList from the TDummy at top. The result goes to runner.extra
                // rather than runner.node, and the TDummy cast requires the item to have been
                // built as a T_Dummy.
                runner.extra = (TDummyList) nf.createNode(ENodeType.T_DummyList.getId(), (TDummy) stack[top].node);
                break;
            }
            case 233: {
                ((TDummyList) stack[top - 2].extra).addDummyItem((TDummy) stack[top].node);
                runner.extra = stack[top - 2].extra;
                break;
            }
            case 234: {
                // Cases 234 to 236 and 246 start at the token at top-1, then call setEndToken
                // first with that token and then with the extra value at top.
                runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                runner.node.setStartToken(stack[top - 1].token);
                runner.node.setEndToken(stack[top - 1].token);
                runner.node.setEndToken(stack[top].extra);
                break;
            }
            case 235: {
                runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                runner.node.setStartToken(stack[top - 1].token);
                runner.node.setEndToken(stack[top - 1].token);
                runner.node.setEndToken(stack[top].extra);
                break;
            }
            case 236: {
                runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                runner.node.setStartToken(stack[top - 1].token);
                runner.node.setEndToken(stack[top - 1].token);
                runner.node.setEndToken(stack[top].extra);
                break;
            }
            case 237: {
                runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                // Cases 237 to 245 each wrap the single token at top in a one-token placeholder.
                runner.node.setStartToken(stack[top].token);
                runner.node.setEndToken(stack[top].token);
                break;
            }
            case 238: {
                runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                runner.node.setStartToken(stack[top].token);
                runner.node.setEndToken(stack[top].token);
                break;
            }
            case 239: {
                runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                runner.node.setStartToken(stack[top].token);
                runner.node.setEndToken(stack[top].token);
                break;
            }
            case 240: {
                runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                runner.node.setStartToken(stack[top].token);
                runner.node.setEndToken(stack[top].token);
                break;
            }
            case 241: {
                runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                runner.node.setStartToken(stack[top].token);
                runner.node.setEndToken(stack[top].token);
                break;
            }
            case 242: {
                runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                runner.node.setStartToken(stack[top].token);
                runner.node.setEndToken(stack[top].token);
                break;
            }
            case 243: {
                runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                runner.node.setStartToken(stack[top].token);
                runner.node.setEndToken(stack[top].token);
                break;
            }
            case 244: {
                runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                runner.node.setStartToken(stack[top].token);
                runner.node.setEndToken(stack[top].token);
                break;
            }
            case 245: {
                runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                runner.node.setStartToken(stack[top].token);
                runner.node.setEndToken(stack[top].token);
                break;
            }
            case 246: {
                runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                runner.node.setStartToken(stack[top - 1].token);
                runner.node.setEndToken(stack[top - 1].token);
                runner.node.setEndToken(stack[top].extra);
                break;
            }
            case 247: {
                runner.node = nf.createNode(ENodeType.T_GrantSqlNode.getId());

                runner.node.setStartToken(stack[top - 7].token);
                runner.node.setEndToken(stack[top - 2].token);
                runner.node.setEndToken(stack[top - 1].extra);
                break;
            }
            case 248: {
                runner.node = nf.createNode(ENodeType.T_GrantSqlNode.getId());

                // The end comes from the extra value at top-1, so the entry at top lies outside
                // case 248's span.
                runner.node.setStartToken(stack[top - 5].token);

                runner.node.setEndToken(stack[top - 1].extra);
                break;
            }
            case 249: {
                runner.node = nf.createNode(ENodeType.T_GrantSqlNode.getId());
                runner.node.setStartToken(stack[top - 4].token);
                runner.node.setEndToken(stack[top].extra);
                break;
            }
            case 250: {
                runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                // Matches case 227: a placeholder bounded on both sides by the extra value at top.
                runner.node.setStartToken(stack[top].extra);
                runner.node.setEndToken(stack[top].extra);
                break;
            }
            case 251: {
                runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                // Cases 251 to 256 and 259 to 268 pair a leading token with the extra value at
                // top; only the start offset changes, from top-1 to top-4.
                runner.node.setStartToken(stack[top - 1].token);
                runner.node.setEndToken(stack[top].extra);
                break;
            }
            case 252: {
                runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                runner.node.setStartToken(stack[top - 1].token);
                runner.node.setEndToken(stack[top].extra);
                break;
            }
            case 253: {
                runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                runner.node.setStartToken(stack[top - 1].token);
                runner.node.setEndToken(stack[top].extra);
                break;
            }
            case 254: {
                runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                runner.node.setStartToken(stack[top - 2].token);
                runner.node.setEndToken(stack[top].extra);
                break;
            }
            case 255: {
                runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                runner.node.setStartToken(stack[top - 1].token);
                runner.node.setEndToken(stack[top].extra);
                break;
            }
            case 256: {
                runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                runner.node.setStartToken(stack[top - 1].token);
                runner.node.setEndToken(stack[top].extra);
                break;
            }
            case 257: {
                runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                runner.node.setStartToken(stack[top - 1].token);
                // Case 257 ends on the node at top instead of an extra value.
                runner.node.setEndToken(stack[top].node);
                break;
            }
            case 258: {
                runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                runner.node.setStartToken(stack[top - 3].token);
                // Case 258 ends on the node at top-2, so the last two entries lie outside the span
                // that starts at top-3.
                runner.node.setEndToken(stack[top - 2].node);
                break;
            }
            case 259: {
                runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                runner.node.setStartToken(stack[top - 1].token);
                runner.node.setEndToken(stack[top].extra);
                break;
            }
            case 260: {
                runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                runner.node.setStartToken(stack[top - 4].token);
                runner.node.setEndToken(stack[top].extra);
                break;
            }
            case 261: {
                runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                runner.node.setStartToken(stack[top - 1].token);
                runner.node.setEndToken(stack[top].extra);
                break;
            }
            case 262: {
                runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                runner.node.setStartToken(stack[top - 2].token);
                runner.node.setEndToken(stack[top].extra);
                break;
            }
            case 263: {
                runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                runner.node.setStartToken(stack[top - 2].token);
                runner.node.setEndToken(stack[top].extra);
                break;
            }
            case 264: {
                runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                runner.node.setStartToken(stack[top - 2].token);
                runner.node.setEndToken(stack[top].extra);
                break;
            }
            case 265: {
                runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                runner.node.setStartToken(stack[top - 1].token);
                runner.node.setEndToken(stack[top].extra);
                break;
            }
            case 266: {
                runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                runner.node.setStartToken(stack[top - 1].token);
                runner.node.setEndToken(stack[top].extra);
                break;
            }
            case 267: {
                runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                runner.node.setStartToken(stack[top - 1].token);
                runner.node.setEndToken(stack[top].extra);
                break;
            }
            case 268: {
                runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                runner.node.setStartToken(stack[top - 4].token);
                runner.node.setEndToken(stack[top].extra);
                break;
            }
            case 269: {
                runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                // Cases 269, 270, 272 and 273 record three-entry spans, from the token at top-2 to
                // the token at top.
                runner.node.setStartToken(stack[top - 2].token);
                runner.node.setEndToken(stack[top].token);
                break;
            }
            case 270: {
                runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                runner.node.setStartToken(stack[top - 2].token);
                runner.node.setEndToken(stack[top].token);
                break;
            }
            case 271: {
                // This alternative yields no node, so runner.node is null for the consuming rule.
                runner.node = null;
                break;
            }
            case 272: {
                runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                runner.node.setStartToken(stack[top - 2].token);
                runner.node.setEndToken(stack[top].token);
                break;
            }
            case 273: {
                runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                runner.node.setStartToken(stack[top - 2].token);
                runner.node.setEndToken(stack[top].token);
                break;
            }
            case 274: {
                // As in case 271, runner.node is null.
                runner.node = null;
                break;
            }
            case 275: {
                // Cases 275 and 276 repeat the list pattern of 232 and 233: create from the first
                // TDummy, then append items found two slots apart.
                runner.extra = (TDummyList) nf.createNode(ENodeType.T_DummyList.getId(), (TDummy) stack[top].node);
                break;
            }
            case 276: {
                ((TDummyList) stack[top - 2].extra).addDummyItem((TDummy) stack[top].node);
                runner.extra = stack[top - 2].extra;
                break;
            }
            case 277: {
                runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                // Spans from the node at top-1 to the node at top without keeping either as a
                // child.
                runner.node.setStartToken(stack[top - 1].node);
                runner.node.setEndToken(stack[top].node);
                break;
            }
            case 278: {

                runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                runner.node.setStartToken(stack[top - 1].token);
                runner.node.setEndToken(stack[top].token);
                break;
            }
            case 279: {
                // Leaves a null node for this alternative.
                runner.node = null;
                break;
            }
            case 280: {
                runner.setPending(stack[top]);
                // Forwards the entry at top unchanged.
                break;
            }
            case 281: {
                // Clears the token result, as in case 208.
                runner.token = null;
                break;
            }
            case 282: {
                runner.setPending(stack[top]);
                break;
            }
            case 283: {
                // Cases 283 and 285 forward the entry one slot below top, so the symbol at top is
                // not forwarded.
                runner.setPending(stack[top - 1]);
                break;
            }
            case 284: {
                runner.setPending(stack[top]);
                break;
            }
            case 285: {
                runner.setPending(stack[top - 1]);
                break;
            }
            case 286: {
                // Case 286 performs no action, leaving runner as it was when reduceRule was
                // entered.
                break;
            }
            case 287: {
                runner.setPending(stack[top]);
                break;
            }
            case 288: {
                runner.node = nf.createNode(ENodeType.T_Dummy.getId());

                // Case 288 wraps the single token at top; case 289 spans the two tokens from top-1
                // to top.
                runner.node.setStartToken(stack[top].token);
                runner.node.setEndToken(stack[top].token);
                break;
            }
            case 289: {
                runner.node = nf.createNode(ENodeType.T_Dummy.getId());

                runner.node.setStartToken(stack[top - 1].token);
                runner.node.setEndToken(stack[top].token);
                break;
            }
            case 290: {
                // Cases 290 and 291 repeat the separated-list pattern: create from the first
                // TDummy, then append the item at top to the list at top-2.
                runner.extra = (TDummyList) nf.createNode(ENodeType.T_DummyList.getId(), (TDummy) stack[top].node);
                break;
            }
            case 291: {
                ((TDummyList) stack[top - 2].extra).addDummyItem((TDummy) stack[top].node);
                runner.extra = stack[top - 2].extra;
                break;
            }
            case 292: {
                ((TDummyList) stack[top - 1].extra).addDummyItem((TDummy) stack[top].node);
                runner.extra = stack[top - 1].extra;
                break;
            }

        }
    }
}
