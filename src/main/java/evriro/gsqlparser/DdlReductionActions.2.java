/*
 * Maps each grammar rule number to the action run when that rule is reduced, writing the result to
 * runner. Each action reads the rule's symbols from the frames array at offsets below top. It then
 * copies a frame through, builds a node with the node factory nf and records its token span,
 * starts or extends a list, or sets rootNode. The end token always comes from frames[top] and
 * start tokens from lower offsets, so each case's offsets match the length of its grammar rule.
 * The pendingExec flag is shared across reductions: the pass-through rules and rule 64 clear it,
 * and rule 64 reads it first to choose between building a node and reporting an error.
 */
package evriro.gsqlparser;

import evriro.gsqlparser.nodes.ENodeType;
import evriro.gsqlparser.nodes.TDummy;
import evriro.gsqlparser.nodes.TDummyList;
import evriro.gsqlparser.nodes.TExecuteSqlNode;
import evriro.gsqlparser.nodes.TStatementListSqlNode;
import evriro.gsqlparser.nodes.TStatementSqlNode;

/**
 * Parser reduction actions: builds the parse tree nodes for each reduced grammar rule.
 */
class DdlReductionActions extends TCustomParser {

	// Runs the semantic action of the given rule number, storing its result in runner.
	private void runReduceAction(int ruleNo) {
        // There is no default branch, so a rule number with no case here, including zero or a
        // negative value, changes nothing in this method.
        switch (ruleNo) {
            case 1: {
                // Rules 1 and 2 are the only actions that write rootNode; rule 1 takes the node of
                // its single symbol.
                rootNode = frames[top].node;
                break;
            }
            case 2: {
                // Rule 2 reads frames[top - 1] and skips the symbol at frames[top], so that last
                // symbol never becomes part of the root.
                rootNode = frames[top - 1].node;
                break;
            }
            // Rules 3 to 6 have no action, so nothing is written to runner or rootNode for them.
            case 3: {
                break;
            }
            case 4: {
                break;
            }
            case 5: {
                break;
            }
            case 6: {
                break;
            }
            case 7: {
                // Rules 7 and 8 pass their single symbol through by handing the whole top frame to
                // runner.accept, rather than copying only its node.
                runner.accept(frames[top]);
                break;
            }
            case 8: {
                runner.accept(frames[top]);
                break;
            }
            case 9: {
                // Rules 9 to 63 share this body: they clear pendingExec and pass the top frame's
                // node through. After any of them, a following rule 64 reports an error unless the
                // flag is set again in between.
                pendingExec = false;
                runner.node = frames[top].node;
                break;
            }
            case 10: {
                pendingExec = false;
                runner.node = frames[top].node;
                break;
            }
            case 11: {
                pendingExec = false;
                runner.node = frames[top].node;
                break;
            }
            case 12: {
                pendingExec = false;
                runner.node = frames[top].node;
                break;
            }
            case 13: {
                pendingExec = false;
                runner.node = frames[top].node;
                break;
            }
            case 14: {
                pendingExec = false;
                runner.node = frames[top].node;
                break;
            }
            case 15: {
                pendingExec = false;
                runner.node = frames[top].node;
                break;
            }
            case 16: {
                pendingExec = false;
                runner.node = frames[top].node;
                break;
            }
            case 17: {
                pendingExec = false;
                runner.node = frames[top].node;
                break;
            }
            case 18: {
                pendingExec = false;
                runner.node = frames[top].node;
                break;
            }
            case 19: {
                pendingExec = false;
                runner.node = frames[top].node;
                break;
            }
            case 20: {
                pendingExec = false;
                runner.node = frames[top].node;
                break;
            }
            case 21: {
                pendingExec = false;
                runner.node = frames[top].node;
                break;
            }
            case 22: {
                pendingExec = false;
                runner.node = frames[top].node;
                break;
            }
            case 23: {
                pendingExec = false;
                runner.node = frames[top].node;
                break;
            }
            case 24: {
                pendingExec = false;
                runner.node = frames[top].node;
                break;
            }
            case 25: {
                pendingExec = false;
                runner.node = frames[top].node;
                break;
            }
            case 26: {
                pendingExec = false;
                runner.node = frames[top].node;
                break;
            }
            case 27: {
                pendingExec = false;
                runner.node = frames[top].node;
                break;
            }
            case 28: {
                pendingExec = false;
                runner.node = frames[top].node;
                break;
            }
            case 29: {
                pendingExec = false;
                runner.node = frames[top].node;
                break;
            }
            case 30: {
                pendingExec = false;
                runner.node = frames[top].node;
                break;
            }
            case 31: {
                pendingExec = false;
                runner.node = frames[top].node;
                break;
            }
            case 32: {
                pendingExec = false;
                runner.node = frames[top].node;
                break;
            }
            case 33: {
                pendingExec = false;
                runner.node = frames[top].node;
                break;
            }
            case 34: {
                pendingExec = false;
                runner.node = frames[top].node;
                break;
            }
            case 35: {
                pendingExec = false;
                runner.node = frames[top].node;
                break;
            }
            case 36: {
                pendingExec = false;
                runner.node = frames[top].node;
                break;
            }
            case 37: {
                pendingExec = false;
                runner.node = frames[top].node;
                break;
            }
            case 38: {
                pendingExec = false;
                runner.node = frames[top].node;
                break;
            }
            case 39: {
                pendingExec = false;
                runner.node = frames[top].node;
                break;
            }
            case 40: {
                pendingExec = false;
                runner.node = frames[top].node;
                break;
            }
            case 41: {
                pendingExec = false;
                runner.node = frames[top].node;
                break;
            }
            case 42: {
                pendingExec = false;
                runner.node = frames[top].node;
                break;
            }
            case 43: {
                pendingExec = false;
                runner.node = frames[top].node;
                break;
            }
            case 44: {
                pendingExec = false;
                runner.node = frames[top].node;
                break;
            }
            case 45: {
                pendingExec = false;
                runner.node = frames[top].node;
                break;
            }
            case 46: {
                pendingExec = false;
                runner.node = frames[top].node;
                break;
            }
            case 47: {
                pendingExec = false;
                runner.node = frames[top].node;
                break;
            }
            case 48: {
                pendingExec = false;
                runner.node = frames[top].node;
                break;
            }
            case 49: {
                pendingExec = false;
                runner.node = frames[top].node;
                break;
            }
            case 50: {
                pendingExec = false;
                runner.node = frames[top].node;
                break;
            }
            case 51: {
                pendingExec = false;
                runner.node = frames[top].node;
                break;
            }
            case 52: {
                pendingExec = false;
                runner.node = frames[top].node;
                break;
            }
            case 53: {
                pendingExec = false;
                runner.node = frames[top].node;
                break;
            }
            case 54: {
                pendingExec = false;
                runner.node = frames[top].node;
                break;
            }
            case 55: {
                pendingExec = false;
                runner.node = frames[top].node;
                break;
            }
            case 56: {
                pendingExec = false;
                runner.node = frames[top].node;
                break;
            }
            case 57: {
                pendingExec = false;
                runner.node = frames[top].node;
                break;
            }
            case 58: {
                pendingExec = false;
                runner.node = frames[top].node;
                break;
            }
            case 59: {
                pendingExec = false;
                runner.node = frames[top].node;
                break;
            }
            case 60: {
                pendingExec = false;
                runner.node = frames[top].node;
                break;
            }
            case 61: {
                pendingExec = false;
                runner.node = frames[top].node;
                break;
            }
            case 62: {
                pendingExec = false;
                runner.node = frames[top].node;
                break;
            }
            case 63: {
                // Rule 63 ends the pass-through group; any change to this shared body must be made
                // in every case from 9 to 63, or those rules stop behaving alike.
                pendingExec = false;
                runner.node = frames[top].node;
                break;
            }
            case 64: {
                // a bare exec is only accepted while one is pending; otherwise report a recoverable error
                if (pendingExec) {
                    // Builds an execute node with no children and exec type 3. Rule 139 builds the
                    // same node type with a target and an argument list and tags it type 0, so the
                    // type number separates the two shapes.
                    runner.node = nf.createNode(ENodeType.T_ExecuteSqlNode.getId());
                    ((TExecuteSqlNode) runner.node).setExecType(3);
                } else {
                    // The error carries the last token's text, line and column with code 10022,
                    // and this branch leaves runner.node as it was before the call.
                    reportError(EErrorType.spmssqlrecover,
                            " ",
                            lastToken.astext, lastToken.lineNo, lastToken.columnNo,
                            10022);
                }
                // The flag is cleared on both branches, so one pending exec is used by at most one
                // reduction of rule 64. A second bare exec right after it reports the error.
                pendingExec = false;
                break;
            }
            case 65: {
                // Wraps the single child node in a statement node. Rule 66 below is the same form
                // with one more symbol at the end.
                runner.node = nf.createNode(ENodeType.T_StatementSqlNode.getId(), frames[top].node);
                break;
            }
            case 66: {
                runner.node = nf.createNode(ENodeType.T_StatementSqlNode.getId(), frames[top - 1].node);
                // Here frames[top] holds a trailing token, not the child, so the statement's end
                // token is that trailing token rather than the wrapped node's last token.
                runner.node.setEndToken(frames[top].token);
                break;
            }
            case 67: {
                // Rule 67 passes the top frame through unchanged, as rules 7 and 8 do.
                runner.accept(frames[top]);
                break;
            }
            case 68: {
                // Rule 68 sets only runner.token to null. Node and list are not touched, so they
                // keep whatever runner already held.
                runner.token = null;
                break;
            }
            case 69: {
                // Block with statements over four symbols: the opening token at top - 3, the
                // statement list at top - 1, and the closing token at top. The symbol at top - 2
                // is not read.
                runner.node = nf.createNode(ENodeType.T_BlockSqlNode.getId(), frames[top - 1].list);
                runner.node.setStartToken(frames[top - 3].token);
                runner.node.setEndToken(frames[top].token);
                break;
            }
            case 70: {
                // Rules 70 and 71 are six-symbol block forms: start at top - 5, list at top - 2,
                // end at top. The symbols at top - 4, top - 3 and top - 1 are not read and do not
                // reach the node.
                runner.node = nf.createNode(ENodeType.T_BlockSqlNode.getId(), frames[top - 2].list);
                runner.node.setStartToken(frames[top - 5].token);
                runner.node.setEndToken(frames[top].token);
                break;
            }
            case 71: {
                runner.node = nf.createNode(ENodeType.T_BlockSqlNode.getId(), frames[top - 2].list);
                runner.node.setStartToken(frames[top - 5].token);
                runner.node.setEndToken(frames[top].token);
                break;
            }
            case 72: {
                // Rules 72 to 74 build a block with no statement list and keep only its span:
                // three symbols here, from top - 2, and five in rules 73 and 74, from top - 4.
                runner.node = nf.createNode(ENodeType.T_BlockSqlNode.getId());
                runner.node.setStartToken(frames[top - 2].token);
                runner.node.setEndToken(frames[top].token);
                break;
            }
            case 73: {
                runner.node = nf.createNode(ENodeType.T_BlockSqlNode.getId());
                runner.node.setStartToken(frames[top - 4].token);
                runner.node.setEndToken(frames[top].token);
                break;
            }
            case 74: {
                runner.node = nf.createNode(ENodeType.T_BlockSqlNode.getId());
                runner.node.setStartToken(frames[top - 4].token);
                runner.node.setEndToken(frames[top].token);
                break;
            }
            case 75: {
                ((TStatementListSqlNode) frames[top - 1].list).addStatementSqlNode((TStatementSqlNode) frames[top].node);
                // The statement at frames[top] has just been appended to the list object at
                // frames[top - 1]. Passing on that same reference means one list grows across the
                // whole sequence instead of being rebuilt at each reduction.
                runner.list = frames[top - 1].list;
                break;
            }
            case 76: {
                // Rule 76 starts the statement list from its first statement, and every later
                // statement is added by rule 75. These casts throw ClassCastException if a frame
                // holds some other node type.
                runner.list = (TStatementListSqlNode) nf.createNode(ENodeType.T_StatementListSqlNode.getId(), (TStatementSqlNode) frames[top].node);
                break;
            }
            case 77: {
                // Rules 77 and 78 are one-token statements, so start and end token come from the
                // same frame.
                runner.node = nf.createNode(ENodeType.T_ContinueSqlNode.getId());
                runner.node.setStartToken(frames[top].token);
                runner.node.setEndToken(frames[top].token);
                break;
            }
            case 78: {
                runner.node = nf.createNode(ENodeType.T_BreakSqlNode.getId());
                runner.node.setStartToken(frames[top].token);
                runner.node.setEndToken(frames[top].token);
                break;
            }
            case 79: {
                // Rules 79 to 86 all build a grant node with no children and keep only its span.
                // The end is the list at frames[top] in rules 79, 80, 84, 85 and 86, and the node
                // at frames[top] in rules 81 to 83.
                runner.node = nf.createNode(ENodeType.T_GrantSqlNode.getId());
                runner.node.setStartToken(frames[top - 3].token);
                runner.node.setEndToken(frames[top].list);
                break;
            }
            case 80: {
                runner.node = nf.createNode(ENodeType.T_GrantSqlNode.getId());
                runner.node.setStartToken(frames[top - 3].token);
                runner.node.setEndToken(frames[top].list);
                break;
            }
            case 81: {
                runner.node = nf.createNode(ENodeType.T_GrantSqlNode.getId());
                // A start offset of top - 5 means this rule has six symbols. Rule 82 has seven,
                // starting at top - 6, and rule 83 has six again.
                runner.node.setStartToken(frames[top - 5].token);
                runner.node.setEndToken(frames[top].node);
                break;
            }
            case 82: {
                runner.node = nf.createNode(ENodeType.T_GrantSqlNode.getId());
                runner.node.setStartToken(frames[top - 6].token);
                runner.node.setEndToken(frames[top].node);
                break;
            }
            case 83: {
                runner.node = nf.createNode(ENodeType.T_GrantSqlNode.getId());
                runner.node.setStartToken(frames[top - 5].token);
                runner.node.setEndToken(frames[top].node);
                break;
            }
            case 84: {
                runner.node = nf.createNode(ENodeType.T_GrantSqlNode.getId());
                runner.node.setStartToken(frames[top - 4].token);
                runner.node.setEndToken(frames[top].list);
                break;
            }
            case 85: {
                runner.node = nf.createNode(ENodeType.T_GrantSqlNode.getId());
                runner.node.setStartToken(frames[top - 5].token);
                runner.node.setEndToken(frames[top].list);
                break;
            }
            case 86: {
                runner.node = nf.createNode(ENodeType.T_GrantSqlNode.getId());
                runner.node.setStartToken(frames[top - 4].token);
                runner.node.setEndToken(frames[top].list);
                break;
            }
            case 87: {
                // Dummy nodes keep only a token span and drop whatever their inner symbols held.
                // The start offset is the rule length minus one: three symbols here, so the start
                // is at top - 2.
                runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                runner.node.setStartToken(frames[top - 2].token);
                runner.node.setEndToken(frames[top].token);
                break;
            }
            case 88: {
                runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                runner.node.setStartToken(frames[top - 1].token);
                runner.node.setEndToken(frames[top].token);
                break;
            }
            case 89: {
                runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                runner.node.setStartToken(frames[top - 4].token);
                runner.node.setEndToken(frames[top].token);
                break;
            }
            case 90: {
                // Rule 90 starts a dummy list from one item, and rule 91 appends the items after
                // it.
                runner.list = (TDummyList) nf.createNode(ENodeType.T_DummyList.getId(), (TDummy) frames[top].node);
                break;
            }
            case 91: {
                ((TDummyList) frames[top - 2].list).addDummyItem((TDummy) frames[top].node);
                // The item at frames[top] was appended to the list at frames[top - 2], and the
                // middle symbol at frames[top - 1] is not stored. For items a and b, the list
                // grows from [a] to [a, b] and stays the same object.
                runner.list = frames[top - 2].list;
                break;
            }
            case 92: {
                runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                runner.node.setStartToken(frames[top - 1].token);
                runner.node.setEndToken(frames[top].token);
                break;
            }
            case 93: {
                runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                runner.node.setStartToken(frames[top - 1].token);
                runner.node.setEndToken(frames[top].token);
                break;
            }
            case 94: {
                runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                runner.node.setStartToken(frames[top - 1].token);
                runner.node.setEndToken(frames[top].token);
                break;
            }
            case 95: {
                runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                runner.node.setStartToken(frames[top - 1].token);
                runner.node.setEndToken(frames[top].token);
                break;
            }
            case 96: {
                runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                runner.node.setStartToken(frames[top - 1].token);
                runner.node.setEndToken(frames[top].token);
                break;
            }
            case 97: {
                runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                runner.node.setStartToken(frames[top - 1].token);
                runner.node.setEndToken(frames[top].token);
                break;
            }
            case 98: {
                runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                runner.node.setStartToken(frames[top - 1].token);
                runner.node.setEndToken(frames[top].token);
                break;
            }
            case 99: {
                runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                runner.node.setStartToken(frames[top - 1].token);
                runner.node.setEndToken(frames[top].token);
                break;
            }
            case 100: {
                runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                runner.node.setStartToken(frames[top - 1].token);
                runner.node.setEndToken(frames[top].token);
                break;
            }
            case 101: {
                // Rules 101 and 102 repeat the start-and-append pattern of rules 90 and 91 for a
                // second dummy list.
                runner.list = (TDummyList) nf.createNode(ENodeType.T_DummyList.getId(), (TDummy) frames[top].node);
                break;
            }
            case 102: {
                ((TDummyList) frames[top - 2].list).addDummyItem((TDummy) frames[top].node);
                // As in rule 91, the list two frames down is extended in place and passed on, and
                // the middle symbol is dropped.
                runner.list = frames[top - 2].list;
                break;
            }
            case 103: {
                runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                // Rules 103 to 109 are single-token dummies, so start and end come from the same
                // frame.
                runner.node.setStartToken(frames[top].token);
                runner.node.setEndToken(frames[top].token);
                break;
            }
            case 104: {
                runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                runner.node.setStartToken(frames[top].token);
                runner.node.setEndToken(frames[top].token);
                break;
            }
            case 105: {
                runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                runner.node.setStartToken(frames[top].token);
                runner.node.setEndToken(frames[top].token);
                break;
            }
            case 106: {
                runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                runner.node.setStartToken(frames[top].token);
                runner.node.setEndToken(frames[top].token);
                break;
            }
            case 107: {
                runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                runner.node.setStartToken(frames[top].token);
                runner.node.setEndToken(frames[top].token);
                break;
            }
            case 108: {
                runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                runner.node.setStartToken(frames[top].token);
                runner.node.setEndToken(frames[top].token);
                break;
            }
            case 109: {
                runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                runner.node.setStartToken(frames[top].token);
                runner.node.setEndToken(frames[top].token);
                break;
            }
            case 110: {
                runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                // Rule 110 takes the end from the node at frames[top] rather than from a token, so
                // the span reaches the end of that node; rule 111 does the same over five symbols.
                runner.node.setStartToken(frames[top - 1].token);
                runner.node.setEndToken(frames[top].node);
                break;
            }
            case 111: {
                runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                runner.node.setStartToken(frames[top - 4].token);
                runner.node.setEndToken(frames[top].node);
                break;
            }
            case 112: {
                runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                runner.node.setStartToken(frames[top - 4].token);
                runner.node.setEndToken(frames[top].token);
                break;
            }
            case 113: {
                runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                runner.node.setStartToken(frames[top - 2].token);
                runner.node.setEndToken(frames[top].token);
                break;
            }
            case 114: {
                runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                runner.node.setStartToken(frames[top - 1].token);
                runner.node.setEndToken(frames[top].token);
                break;
            }
            case 115: {
                // Rule 115 yields a null node, so a parent rule that reads this frame's node gets
                // null.
                runner.node = null;
                break;
            }
            case 116: {
                // The fetch node takes the two trailing nodes as children. Its start token is at
                // top - 3 here, top - 4 in rule 117, top - 2 in rule 118 and top - 3 in rule 119,
                // matching each rule's length.
                runner.node = nf.createNode(ENodeType.T_FetchSqlNode.getId(), frames[top - 1].node, frames[top].node);
                runner.node.setStartToken(frames[top - 3].token);
                runner.node.setEndToken(frames[top - 1].node);
                runner.node.setEndToken(frames[top].node);
                break;
            }
            case 117: {
                runner.node = nf.createNode(ENodeType.T_FetchSqlNode.getId(), frames[top - 1].node, frames[top].node);
                runner.node.setStartToken(frames[top - 4].token);
                runner.node.setEndToken(frames[top - 1].node);
                runner.node.setEndToken(frames[top].node);
                break;
            }
            case 118: {
                runner.node = nf.createNode(ENodeType.T_FetchSqlNode.getId(), frames[top - 1].node, frames[top].node);
                runner.node.setStartToken(frames[top - 2].token);
                runner.node.setEndToken(frames[top - 1].node);
                runner.node.setEndToken(frames[top].node);
                break;
            }
            case 119: {
                runner.node = nf.createNode(ENodeType.T_FetchSqlNode.getId(), frames[top - 1].node, frames[top].node);
                runner.node.setStartToken(frames[top - 3].token);
                runner.node.setEndToken(frames[top - 1].node);
                runner.node.setEndToken(frames[top].node);
                break;
            }
            case 120: {
                runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                runner.node.setStartToken(frames[top - 1].token);
                runner.node.setEndToken(frames[top].token);
                break;
            }
            case 121: {
                runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                runner.node.setStartToken(frames[top - 1].token);
                runner.node.setEndToken(frames[top].token);
                break;
            }
            case 122: {
                runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                runner.node.setStartToken(frames[top - 1].token);
                runner.node.setEndToken(frames[top].token);
                break;
            }
            case 123: {
                runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                runner.node.setStartToken(frames[top - 1].token);
                runner.node.setEndToken(frames[top].token);
                break;
            }
            case 124: {
                runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                runner.node.setStartToken(frames[top].token);
                runner.node.setEndToken(frames[top].token);
                break;
            }
            case 125: {
                runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                runner.node.setStartToken(frames[top - 2].token);
                runner.node.setEndToken(frames[top].token);
                break;
            }
            case 126: {
                runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                runner.node.setStartToken(frames[top - 2].token);
                runner.node.setEndToken(frames[top].token);
                break;
            }
            case 127: {
                // Rule 127 passes a list on in the node slot, so a parent rule must read it from
                // node, not from list.
                runner.node = frames[top].list;
                break;
            }
            case 128: {
                // Rule 128 yields a null node, like rule 115.
                runner.node = null;
                break;
            }
            case 129: {
                // Open and close nodes (rules 129 to 132) keep only a span, from the leading token
                // to the node at frames[top]. The longer form of each adds one symbol and starts
                // at top - 2.
                runner.node = nf.createNode(ENodeType.T_OpenSqlNode.getId());
                runner.node.setStartToken(frames[top - 1].token);
                runner.node.setEndToken(frames[top].node);
                break;
            }
            case 130: {
                runner.node = nf.createNode(ENodeType.T_OpenSqlNode.getId());
                runner.node.setStartToken(frames[top - 2].token);
                runner.node.setEndToken(frames[top].node);
                break;
            }
            case 131: {
                runner.node = nf.createNode(ENodeType.T_CloseSqlNode.getId());
                runner.node.setStartToken(frames[top - 1].token);
                runner.node.setEndToken(frames[top].node);
                break;
            }
            case 132: {
                runner.node = nf.createNode(ENodeType.T_CloseSqlNode.getId());
                runner.node.setStartToken(frames[top - 2].token);
                runner.node.setEndToken(frames[top].node);
                break;
            }
            case 133: {
                // Rules 133, 134, 137 and 138 pass their top frame through whole via
                // runner.accept.
                runner.accept(frames[top]);
                break;
            }
            case 134: {
                runner.accept(frames[top]);
                break;
            }
            case 135: {
                // The token at frames[top] is both the child handed to the factory and the end
                // token, so the span covers the three symbols from top - 2.
                runner.node = nf.createNode(ENodeType.T_ExecuteAsSqlNode.getId(), frames[top].token);
                runner.node.setStartToken(frames[top - 2].token);
                runner.node.setEndToken(frames[top].token);
                break;
            }
            case 136: {
                // Wraps the token at frames[top] as an object name and passes it with the token at
                // frames[top - 2]. The span covers five symbols, starting at top - 4.
                runner.node = nf.createNode(ENodeType.T_ExecuteAsSqlNode.getId(), frames[top - 2].token, nf.createObjectNameWithObject(frames[top].token));
                runner.node.setStartToken(frames[top - 4].token);
                runner.node.setEndToken(frames[top].token);
                break;
            }
            case 137: {
                runner.accept(frames[top]);
                break;
            }
            case 138: {
                runner.accept(frames[top]);
                break;
            }
            case 139: {
                // Execute node with the target node at top - 1, the argument list at top, and null
                // as the third factory argument. It is then tagged exec type 0, unlike the bare
                // form of rule 64.
                runner.node = nf.createNode(ENodeType.T_ExecuteSqlNode.getId(), frames[top - 1].node, frames[top].list, null);
                ((TExecuteSqlNode) runner.node).setExecType(0);
                // The start comes from the token at top - 2, just before the target node, so the
                // span covers all three symbols of the rule.
                runner.node.setStartToken(frames[top - 2].token);
                runner.node.setEndToken(frames[top - 1].node);
                runner.node.setEndToken(frames[top].list);
                break;
            }
        }
    }

}
