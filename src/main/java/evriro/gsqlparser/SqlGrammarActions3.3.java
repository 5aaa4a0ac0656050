/*
 * Builds parse-tree pieces while rules are reduced. applyRule takes a rule number and reads the
 * rule's symbols from frames, counted back from top: frames[top] is the last symbol and frames[top
 * - n] lies n places before it. It writes the result into one of runner's slots: node for single
 * tree items, value for lists, or token. Lists grow by appending to the list object held in an
 * earlier frame and passing that same object on, so one list object carries through every append.
 * Each node's span is set with setStartToken and setEndToken, which accept either a frame's token
 * or a frame's node.
 */
package evriro.gsqlparser;

import evriro.gsqlparser.nodes.ENodeType;
import evriro.gsqlparser.nodes.TConstant;
import evriro.gsqlparser.nodes.TDropDbObjectSqlNode;
import evriro.gsqlparser.nodes.TDropIndexItem;
import evriro.gsqlparser.nodes.TDropIndexItemList;
import evriro.gsqlparser.nodes.TDummy;
import evriro.gsqlparser.nodes.TDummyList;
import evriro.gsqlparser.nodes.TExecParameter;
import evriro.gsqlparser.nodes.TExecParameterList;
import evriro.gsqlparser.nodes.TExecuteAsSqlNode;
import evriro.gsqlparser.nodes.TExecuteSqlNode;
import evriro.gsqlparser.nodes.TExpression;
import evriro.gsqlparser.nodes.TExpressionList;
import evriro.gsqlparser.nodes.mssql.TMssqlStmtStubSqlNode;

// Grammar actions: maps reduced rule numbers to node-building code for MSSQL-style
// statements such as fetch, open, close, execute, drop and expression rules.
class SqlGrammarActions3 extends TCustomParser {
    /**
     * Picks a case by rule number alone. Each case reads only frames from frames[top - 8] to
     * frames[top], writes into runner, and never changes top. Many cases cast a frame's node or
     * value to a concrete list or item type, so a frame holding another type there throws
     * ClassCastException.
     */
    private void applyRule(int ruleId) {
        switch (ruleId) {
        // Passes on the symbol two places before the last; the last symbol and the one before it
        // add nothing to the result. The other pass-through cases below differ only in the offset
        // they copy from.
        case 169: {
            runner.copyFrom(frames[top - 2]);
            break;
        }
        // Passes on frames[top - 3], so the three symbols after it are dropped from the result.
        case 170: {
            runner.copyFrom(frames[top - 3]);
            break;
        }
        case 171: {
            runner.copyFrom(frames[top
                                    - 2]);
            break;
        }
        // Passes on the next-to-last symbol and drops the last one.
        case 172: {
            runner.copyFrom(frames[top - 1]);
            break;
        }
        case 173: {
            runner.copyFrom(frames[top
                                    - 2]);
            break;
        }
        case 174: {
            runner.copyFrom(frames[top
                                    - 2]);
            break;
        }
        case 175: {
            // Starts a dummy list holding the single item in frames[top].node. The list goes into
            // value rather than node, because the append rule below reads it from value.
            runner.value = (TDummyList) nf.createNode(ENodeType.T_DummyList.getId(),
                                                      (TDummy) frames[top].node);
            break;
        }
        // Appends in place: the list in frames[top - 2] receives frames[top].node and is then
        // passed on as this rule's value, so no new list is made and frames[top - 1] is not read.
        // For items a, b and c, the start rule gives [a], and two appends then give [a, b] and [a,
        // b, c], all as one object.
        case 176: {
            ((TDummyList) frames[top - 2].value).addDummyItem((TDummy) frames[top].node);

            runner.value = frames[top - 2].value;

            break;
        }
        // Rules 177 to 184 each pass their only symbol on unchanged and add no node of their own.
        case 177: {
            runner.copyFrom(frames[top]);
            break;
        }
        case 178: {
            runner.copyFrom(frames[top]);
            break;
        }
        case 179: {
            runner.copyFrom(frames[top]);
            break;
        }
        case 180: {
            runner.copyFrom(frames[top]);
            break;
        }
        case 181: {
            runner.copyFrom(frames[top]);
            break;
        }
        case 182: {
            runner.copyFrom(frames[top]);
            break;
        }
        case 183: {
            runner.copyFrom(frames[top]);
            break;
        }
        case 184: {
            runner.copyFrom(frames[top]);
            break;
        }
        // Takes the next-to-last symbol and drops the last.
        case 185: {
            runner.copyFrom(frames[top
                                    - 1]);
            break;
        }
        case 186: {
            runner.copyFrom(frames[top]);
            break;
        }
        case 187: {
            runner.copyFrom(frames[top
                                    - 2]);
            break;
        }
        case 188: {
            runner.copyFrom(frames[top
                                    - 1]);
            break;
        }
        // Builds a placeholder dummy node that records only a span. The span starts at the first
        // symbol's token and ends at the last symbol's node, because setEndToken is given a node
        // here rather than a token.
        case 189: {
            runner.node = nf.createNode(ENodeType.T_Dummy.getId());
            runner.node.setStartToken(frames[top - 1].token);
            runner.node.setEndToken(frames[top].node);

            break;
        }
        case 190: {
            runner.node = nf.createNode(ENodeType.T_Dummy.getId());
            runner.node.setStartToken(frames[top - 4].token);
            runner.node.setEndToken(frames[top].node);

            break;
        }
        // Five-symbol span from frames[top - 4] to frames[top], with both ends taken as tokens;
        // the three symbols in between are not recorded on the node.
        case 191: {
            runner.node = nf.createNode(ENodeType.T_Dummy.getId());
            runner.node.setStartToken(frames[top - 4].token);
            runner.node.setEndToken(frames[top].token);

            break;
        }
        // The span ends at frames[top - 1], so the last symbol falls outside the recorded span.
        case 192: {
            runner.node = nf.createNode(ENodeType.T_Dummy.getId());
            runner.node.setStartToken(frames[top - 3].token);
            runner.node.setEndToken(frames[top
                                           - 1].token);

            break;
        }
        case 193: {
            runner.node = nf.createNode(ENodeType.T_Dummy.getId());
            runner.node.setStartToken(frames[top - 2].token);
            runner.node.setEndToken(frames[top].token);

            break;
        }
        case 194: {
            runner.node = nf.createNode(ENodeType.T_Dummy.getId());
            runner.node.setStartToken(frames[top - 1].token);
            runner.node.setEndToken(frames[top].token);

            break;
        }
        // Empty alternative: the result node is null, so any later rule that reads this frame's
        // node gets null.
        case 195: {
            runner.node = null;

            break;
        }
        // Fetch node built from the node at frames[top - 1] and the node at frames[top]; its start
        // token lies two symbols before the first of these. The end is set twice, first from
        // frames[top - 1] and then from frames[top], so the last symbol's node is applied last.
        case 196: {
            runner.node = nf.createNode(ENodeType.T_FetchSqlNode.getId(),
                                        frames[top - 1].node, frames[top].node);
            runner.node.setStartToken(frames[top - 3].token);
            runner.node.setEndToken(frames[top - 1].node);
            runner.node.setEndToken(frames[top].node);
            break;
        }
        // Same fetch shape, but the item at frames[top - 1] is a bare token, wrapped by
        // createObjectName as its third argument with the first two null.
        case 197: {
            runner.node = nf.createNode(ENodeType.T_FetchSqlNode.getId(),
                                        nf.createObjectName(null, null, frames[top - 1].token), frames[top].node);
            runner.node.setStartToken(frames[top - 3].token);
            runner.node.setEndToken(frames[top - 1].token);
            runner.node.setEndToken(frames[top].node);
            break;
        }
        // Longer fetch form: the start token is four symbols before the last, one further back
        // than in rule 196.
        case 198: {
            runner.node = nf.createNode(ENodeType.T_FetchSqlNode.getId(),
                                        frames[top - 1].node, frames[top].node);
            runner.node.setStartToken(frames[top - 4].token);
            runner.node.setEndToken(frames[top
                                           - 1].node);
            runner.node.setEndToken(frames[top].node);

            break;
        }
        // Shortest fetch form: the start token is at frames[top - 2], directly before the node at
        // frames[top - 1].
        case 199: {
            runner.node = nf.createNode(ENodeType.T_FetchSqlNode.getId(),
                                        frames[top - 1].node, frames[top].node);
            runner.node.setStartToken(frames[top - 2].token);
            runner.node.setEndToken(frames[top - 1].node);
            runner.node.setEndToken(frames[top].node);
            break;
        }
        // Token form of rule 199, with the same start offset and the token wrapped by
        // createObjectName.
        case 200: {
            runner.node = nf.createNode(ENodeType.T_FetchSqlNode.getId(),
                                        nf.createObjectName(null, null, frames[top - 1].token), frames[top].node);
            runner.node.setStartToken(frames[top - 2].token);
            runner.node.setEndToken(frames[top - 1].token);
            runner.node.setEndToken(frames[top].node);
            break;
        }
        // Same offsets and arguments as rule 196.
        case 201: {
            runner.node = nf.createNode(ENodeType.T_FetchSqlNode.getId(),
                                        frames[top - 1].node, frames[top].node);
            runner.node.setStartToken(frames[top - 3].token);
            runner.node.setEndToken(frames[top - 1].node);
            runner.node.setEndToken(frames[top].node);
            break;
        }
        // Two-symbol placeholder spans from token to token; rules 202 to 205 have identical code.
        case 202: {
            runner.node = nf.createNode(ENodeType.T_Dummy.getId());
            runner.node.setStartToken(frames[top - 1].token);
            runner.node.setEndToken(frames[top].token);

            break;
        }
        case 203: {
            runner.node = nf.createNode(ENodeType.T_Dummy.getId());
            runner.node.setStartToken(frames[top - 1].token);
            runner.node.setEndToken(frames[top].token);

            break;
        }
        case 204: {
            runner.node = nf.createNode(ENodeType.T_Dummy.getId());
            runner.node.setStartToken(frames[top - 1].token);
            runner.node.setEndToken(frames[top].token);

            break;
        }
        case 205: {
            runner.node = nf.createNode(ENodeType.T_Dummy.getId());
            runner.node.setStartToken(frames[top - 1].token);
            runner.node.setEndToken(frames[top].token);

            break;
        }
        // A single token forms both ends of the span.
        case 206: {
            runner.node = nf.createNode(ENodeType.T_Dummy.getId());
            runner.node.setStartToken(frames[top].token);
            runner.node.setEndToken(frames[top].token);

            break;
        }
        // Three-symbol spans from frames[top - 2] to frames[top]; rules 207 to 210 share this
        // code.
        case 207: {
            runner.node = nf.createNode(ENodeType.T_Dummy.getId());
            runner.node.setStartToken(frames[top - 2].token);
            runner.node.setEndToken(frames[top].token);

            break;
        }
        case 208: {
            runner.node = nf.createNode(ENodeType.T_Dummy.getId());
            runner.node.setStartToken(frames[top - 2].token);
            runner.node.setEndToken(frames[top].token);

            break;
        }
        case 209: {
            runner.node = nf.createNode(ENodeType.T_Dummy.getId());
            runner.node.setStartToken(frames[top - 2].token);
            runner.node.setEndToken(frames[top].token);

            break;
        }
        case 210: {
            runner.node = nf.createNode(ENodeType.T_Dummy.getId());
            runner.node.setStartToken(frames[top - 2].token);
            runner.node.setEndToken(frames[top].token);

            break;
        }
        // Moves the last symbol's value into this rule's node slot, so later rules read it as a
        // node; runner.value is not set by this case.
        case 211: {
            runner.node = frames[top].value;
            break;
        }
        // Empty alternative with a null node.
        case 212: {
            runner.node = null;
            break;
        }
        // Open node made from the rule id alone. No other argument goes to createNode here, so the
        // node carries only its span, which ends at the last symbol's node.
        case 213: {
            runner.node = nf.createNode(ENodeType.T_OpenSqlNode.getId());
            runner.node.setStartToken(frames[top - 1].token);
            runner.node.setEndToken(frames[top].node);

            break;
        }
        // Same as rule 213, but the last symbol is taken as a token.
        case 214: {
            runner.node = nf.createNode(ENodeType.T_OpenSqlNode.getId());
            runner.node.setStartToken(frames[top - 1].token);
            runner.node.setEndToken(frames[top].token);

            break;
        }
        // Three-symbol form: the start token is two symbols back.
        case 215: {
            runner.node = nf.createNode(ENodeType.T_OpenSqlNode.getId());
            runner.node.setStartToken(frames[top - 2].token);
            runner.node.setEndToken(frames[top].node);

            break;
        }
        // Close node built in the same three ways as the open node above, with the same offsets in
        // rules 216 to 218.
        case 216: {
            runner.node = nf.createNode(ENodeType.T_CloseSqlNode.getId());
            runner.node.setStartToken(frames[top - 1].token);
            runner.node.setEndToken(frames[top].node);

            break;
        }
        case 217: {
            runner.node = nf.createNode(ENodeType.T_CloseSqlNode.getId());
            runner.node.setStartToken(frames[top - 1].token);
            runner.node.setEndToken(frames[top].token);

            break;
        }
        case 218: {
            runner.node = nf.createNode(ENodeType.T_CloseSqlNode.getId());
            runner.node.setStartToken(frames[top - 2].token);
            runner.node.setEndToken(frames[top].node);

            break;
        }
        case 219: {
            runner.copyFrom(frames[top]);
            break;
        }
        case 220: {
            runner.copyFrom(frames[top]);
            break;
        }
        // Execute-as node given the last token as its only argument; its span runs from frames[top
        // - 2] to that token.
        case 221: {
            runner.node = nf.createNode(ENodeType.T_ExecuteAsSqlNode.getId(), frames[top].token);
            runner.node.setStartToken(frames[top - 2].token);
            runner.node.setEndToken(frames[top].token);
            break;
        }
        // Takes the token at frames[top - 2] plus an object name made from the last token;
        // frames[top - 3] and frames[top - 1] are not read.
        case 222: {
            runner.node = nf.createNode(ENodeType.T_ExecuteAsSqlNode.getId(), frames[top - 2].token, nf.createObjectNameWithObject(frames[top].token));
            runner.node.setStartToken(frames[top - 4].token);
            runner.node.setEndToken(frames[top].token);
            break;
        }
        // Eight-symbol form that also sets the no-revert flag. The name comes from frames[top -
        // 3], so the three trailing symbols only stretch the span out to frames[top].
        case 223: {
            runner.node = nf.createNode(ENodeType.T_ExecuteAsSqlNode.getId(), frames[top - 5].token, nf.createObjectNameWithObject(frames[top - 3].token));
            ((TExecuteAsSqlNode) runner.node).setNoRevert(true);
            runner.node.setStartToken(frames[top - 7].token);
            runner.node.setEndToken(frames[top].token);
            break;
        }
        // Nine symbols from frames[top - 8]. The extra third argument is an object name built from
        // the last token, placed in createObjectName's second argument, not the third argument
        // used for the names in the fetch rules.
        case 224: {
            runner.node = nf.createNode(ENodeType.T_ExecuteAsSqlNode.getId(), frames[top - 6].token, nf.createObjectNameWithObject(frames[top - 4].token),
                                        nf.createObjectName(null, frames[top].token, null));
            runner.node.setStartToken(frames[top - 8].token);
            runner.node.setEndToken(frames[top].token);
            break;
        }
        case 225: {
            runner.copyFrom(frames[top]);
            break;
        }
        case 226: {
            runner.copyFrom(frames[top]);
            break;
        }
        // Execute node from the node at frames[top - 1] and the list in frames[top].value, with a
        // null third argument. A null list value, as rule 241 produces, is passed straight
        // through. Exec type 0 marks this form and the next three; rule 231 uses 1.
        case 227: {
            runner.node = nf.createNode(ENodeType.T_ExecuteSqlNode.getId(), frames[top - 1].node, frames[top].value, null);
            ((TExecuteSqlNode) runner.node).setExecType(0);
            runner.node.setStartToken(frames[top - 2].token);
            runner.node.setEndToken(frames[top - 1].node);
            runner.node.setEndToken(frames[top].value);
            break;
        }
        // Adds a third argument: an object name from the token at frames[top - 3], placed in
        // createObjectName's second argument; frames[top - 2] is not read.
        case 228: {
            runner.node = nf.createNode(ENodeType.T_ExecuteSqlNode.getId(), frames[top - 1].node, frames[top].value, nf.createObjectName(null, frames[top - 3].token, null));
            ((TExecuteSqlNode) runner.node).setExecType(0);
            runner.node.setStartToken(frames[top - 4].token);
            runner.node.setEndToken(frames[top - 1].node);
            runner.node.setEndToken(frames[top].value);
            break;
        }
        // Here the node and the list sit at frames[top - 3] and frames[top - 2], and the span ends
        // at the last token, so the two trailing symbols only widen the span.
        case 229: {
            runner.node = nf.createNode(ENodeType.T_ExecuteSqlNode.getId(), frames[top - 3].node, frames[top - 2].value, null);
            ((TExecuteSqlNode) runner.node).setExecType(0);
            runner.node.setStartToken(frames[top - 4].token);
            runner.node.setEndToken(frames[top].token);
            break;
        }
        // Uses the offsets of rule 229 together with the extra name of rule 228, which is now
        // taken from frames[top - 5].
        case 230: {
            runner.node = nf.createNode(ENodeType.T_ExecuteSqlNode.getId(), frames[top - 3].node, frames[top - 2].value, nf.createObjectName(null, frames[top - 5].token, null));
            ((TExecuteSqlNode) runner.node).setExecType(0);
            runner.node.setStartToken(frames[top - 6].token);
            runner.node.setEndToken(frames[top].token);
            break;
        }
        // Exec type 1 form: the first argument is a value taken from frames[top - 2] rather than a
        // node, and the other two are null. The end is set from the token before the last and then
        // from the last symbol's node.
        case 231: {
            runner.node = nf.createNode(ENodeType.T_ExecuteSqlNode.getId(), frames[top - 2].value, null, null);
            ((TExecuteSqlNode) runner.node).setExecType(1);
            runner.node.setStartToken(frames[top - 4].token);
            runner.node.setEndToken(frames[top - 1].token);
            runner.node.setEndToken(frames[top].node);
            break;
        }
        case 232: {
            runner.node = nf.createNode(ENodeType.T_Dummy.getId());
            runner.node.setStartToken(frames[top - 1].token);
            runner.node.setEndToken(frames[top].token);

            break;
        }
        // Empty alternative with a null node.
        case 233: {
            runner.node = null;

            break;
        }
        // A second dummy list pair that builds and appends just as rules 175 and 176 do.
        case 234: {
            runner.value = (TDummyList) nf.createNode(ENodeType.T_DummyList.getId(),
                                                      (TDummy) frames[top].node);
            break;
        }
        case 235: {
            ((TDummyList) frames[top - 2].value).addDummyItem((TDummy) frames[top].node);

            runner.value = frames[top - 2].value;

            break;
        }
        // Placeholder whose whole span is the single node in frames[top].
        case 236: {
            runner.node = nf.createNode(ENodeType.T_Dummy.getId());
            runner.node.setStartToken(frames[top].node);
            runner.node.setEndToken(frames[top].node);
            break;
        }
        case 237: {
            runner.node = nf.createNode(ENodeType.T_Dummy.getId());
            runner.node.setStartToken(frames[top - 1].token);
            runner.node.setEndToken(frames[top].token);

            break;
        }
        case 238: {
            runner.copyFrom(frames[top]);
            break;
        }
        // Wraps the lone token as an object name in the third argument, in the same way as the
        // token names in the fetch rules.
        case 239: {
            runner.node = nf.createObjectName(null, null, frames[top].token);
            break;
        }
        case 240: {
            runner.copyFrom(frames[top]);
            break;
        }
        // Empty parameter list: value is set to null, not to an empty list object.
        case 241: {
            runner.value = null;

            break;
        }
        // Starts a parameter list with the parameter node in frames[top]; rule 243 appends to this
        // same object.
        case 242: {
            runner.value = (TExecParameterList) nf.createNode(ENodeType.T_ExecParameterList.getId(),
                                                              (TExecParameter) frames[top].node);

            break;
        }
        // Appends frames[top].node to the list held in frames[top - 2] and passes that object on.
        case 243: {
            ((TExecParameterList) frames[top
                                       - 2].value).addExecParameter((TExecParameter) frames[top].node);

            runner.value = frames[top - 2].value;

            break;
        }
        // Named parameter: the node at frames[top - 1], a name made from the token at frames[top -
        // 3], and the last token as the third argument. The span starts at the name's token.
        case 244: {
            runner.node = nf.createNode(ENodeType.T_ExecParameter.getId(),
                                        frames[top - 1].node, nf.createObjectName(null, frames[top - 3].token, null), frames[top].token);
            runner.node.setStartToken(frames[top - 3].token);
            runner.node.setEndToken(frames[top - 1].node);
            runner.node.setEndToken(frames[top].token);
            break;
        }
        // Unnamed parameter: the name argument is null, and the span begins at the node itself
        // rather than at a token.
        case 245: {
            runner.node = nf.createNode(ENodeType.T_ExecParameter.getId(),
                                        frames[top - 1].node, null, frames[top].token);
            runner.node.setStartToken(frames[top - 1].node);
            runner.node.setEndToken(frames[top - 1].node);
            runner.node.setEndToken(frames[top].token);
            break;
        }
        // Simple expressions built from one token, with that token as both span ends. Rules 246 to
        // 253 differ only in whether they take a token or a constant node.
        case 246: {
            runner.node = nf.createSimpleExpression(frames[top].token);
            runner.node.setStartToken(frames[top].token);
            runner.node.setEndToken(frames[top].token);
            break;
        }
        case 247: {
            runner.node = nf.createSimpleExpression(frames[top].token);
            runner.node.setStartToken(frames[top].token);
            runner.node.setEndToken(frames[top].token);
            break;
        }
        case 248: {
            runner.node = nf.createSimpleExpression(frames[top].token);
            runner.node.setStartToken(frames[top].token);
            runner.node.setEndToken(frames[top].token);
            break;
        }
        // Constant form: frames[top].node must be a TConstant for the cast to succeed, and that
        // node gives both span ends.
        case 249: {
            runner.node = nf.createSimpleExpression((TConstant) frames[top].node);
            runner.node.setStartToken(frames[top].node);
            runner.node.setEndToken(frames[top].node);
            break;
        }
        case 250: {
            runner.node = nf.createSimpleExpression(frames[top].token);
            runner.node.setStartToken(frames[top].token);
            runner.node.setEndToken(frames[top].token);
            break;
        }
        case 251: {
            runner.node = nf.createSimpleExpression((TConstant) frames[top].node);
            runner.node.setStartToken(frames[top].node);
            runner.node.setEndToken(frames[top].node);
            break;
        }
        case 252: {
            runner.node = nf.createSimpleExpression((TConstant) frames[top].node);
            runner.node.setStartToken(frames[top].node);
            runner.node.setEndToken(frames[top].node);
            break;
        }
        case 253: {
            runner.node = nf.createSimpleExpression(frames[top].token);
            runner.node.setStartToken(frames[top].token);
            runner.node.setEndToken(frames[top].token);
            break;
        }
        // Unary-plus compound: its second argument is null and its third is the constant wrapped
        // as a simple expression. Rule 255 has the same code.
        case 254: {
            runner.node = nf.createCompoundExpression(EExpressionType.unary_plus_t, null, nf.createSimpleExpression((TConstant) frames[top].node));
            runner.node.setStartToken(frames[top - 1].token);
            runner.node.setEndToken(frames[top - 1].token);
            break;
        }
        case 255: {
            runner.node = nf.createCompoundExpression(EExpressionType.unary_plus_t, null, nf.createSimpleExpression((TConstant) frames[top].node));
            runner.node.setStartToken(frames[top - 1].token);
            runner.node.setEndToken(frames[top - 1].token);
            break;
        }
        case 256: {
            runner.copyFrom(frames[top]);
            break;
        }
        case 257: {
            runner.copyFrom(frames[top]);
            break;
        }
        // Starts an expression list with the single expression in frames[top].node, stored in
        // value.
        case 258: {
            runner.value = (TExpressionList) nf.createNode(ENodeType.T_ExpressionList.getId(),
                                                           (TExpression) frames[top].node);
            break;
        }
        // Appends to the expression list from frames[top - 2] in place and passes the same list
        // on.
        case 259: {
            ((TExpressionList) frames[top - 2].value).addExpression((TExpression) frames[top].node);

            runner.value = frames[top - 2].value;

            break;
        }
        // A further group of simple expressions from a token or a constant node, built the same
        // way as above; the pass-through cases 263 and 264 sit among them.
        case 260: {
            runner.node = nf.createSimpleExpression(frames[top].token);
            runner.node.setStartToken(frames[top].token);
            runner.node.setEndToken(frames[top].token);
            break;
        }
        case 261: {
            runner.node = nf.createSimpleExpression((TConstant) frames[top].node);
            runner.node.setStartToken(frames[top].node);
            runner.node.setEndToken(frames[top].node);
            break;
        }
        case 262: {
            runner.node = nf.createSimpleExpression(frames[top].token);
            runner.node.setStartToken(frames[top].token);
            runner.node.setEndToken(frames[top].token);
            break;
        }
        case 263: {
            runner.copyFrom(frames[top]);

            break;
        }
        case 264: {
            runner.copyFrom(frames[top]);

            break;
        }
        case 265: {
            runner.node = nf.createSimpleExpression((TConstant) frames[top].node);
            runner.node.setStartToken(frames[top].node);
            runner.node.setEndToken(frames[top].node);
            break;
        }
        case 266: {
            runner.node = nf.createSimpleExpression(frames[top].token);
            runner.node.setStartToken(frames[top].token);
            runner.node.setEndToken(frames[top].token);
            break;
        }
        case 267: {
            runner.copyFrom(frames[top]);
            break;
        }
        case 268: {
            runner.copyFrom(frames[top]);
            break;
        }
        // Clears only the token slot; this case does not touch node or value.
        case 269: {
            runner.token = null;

            break;
        }
        // Stub node: only the start token is set here, from frames[top - 1]. The node is then
        // passed to skipMssqlStatementTokens with the drop statement type, and this case sets no
        // end token.
        case 270: {
            runner.node = nf.createNode(ENodeType.T_MssqlStmtStubSqlNode.getId());
            runner.node.setStartToken(frames[top - 1].token);
            skipMssqlStatementTokens(ESqlStatementType.sstmssqldrop, (TMssqlStmtStubSqlNode) runner.node);

            break;
        }
        // Drop of a procedure: the object list comes from frames[top].value and the span starts
        // two symbols back. Rule 272 repeats this; 273 and 274 differ only in object type.
        case 271: {
            runner.node = nf.createNode(ENodeType.T_DropDbObjectSqlNode.getId(), frames[top].value);
            ((TDropDbObjectSqlNode) runner.node).setDbObjectType(EDbObjectType.procedure);
            runner.node.setStartToken(frames[top - 2].token);
            runner.node.setEndToken(frames[top].value);
            break;
        }
        case 272: {
            runner.node = nf.createNode(ENodeType.T_DropDbObjectSqlNode.getId(), frames[top].value);
            ((TDropDbObjectSqlNode) runner.node).setDbObjectType(EDbObjectType.procedure);
            runner.node.setStartToken(frames[top - 2].token);
            runner.node.setEndToken(frames[top].value);
            break;
        }
        case 273: {
            runner.node = nf.createNode(ENodeType.T_DropDbObjectSqlNode.getId(), frames[top].value);
            ((TDropDbObjectSqlNode) runner.node).setDbObjectType(EDbObjectType.function);
            runner.node.setStartToken(frames[top - 2].token);
            runner.node.setEndToken(frames[top].value);
            break;
        }
        case 274: {
            runner.node = nf.createNode(ENodeType.T_DropDbObjectSqlNode.getId(), frames[top].value);
            ((TDropDbObjectSqlNode) runner.node).setDbObjectType(EDbObjectType.trigger);
            runner.node.setStartToken(frames[top - 2].token);
            runner.node.setEndToken(frames[top].value);
            break;
        }
        // Trigger drop with two trailing symbols after the list, so the list is at frames[top - 2]
        // and the span ends at the last token.
        case 275: {
            runner.node = nf.createNode(ENodeType.T_DropDbObjectSqlNode.getId(), frames[top - 2].value);
            ((TDropDbObjectSqlNode) runner.node).setDbObjectType(EDbObjectType.trigger);
            runner.node.setStartToken(frames[top - 4].token);
            runner.node.setEndToken(frames[top].token);
            break;
        }
        // Three trailing symbols: the list is at frames[top - 3] and the start token at frames[top
        // - 5].
        case 276: {
            runner.node = nf.createNode(ENodeType.T_DropDbObjectSqlNode.getId(), frames[top - 3].value);
            ((TDropDbObjectSqlNode) runner.node).setDbObjectType(EDbObjectType.trigger);
            runner.node.setStartToken(frames[top - 5].token);
            runner.node.setEndToken(frames[top].token);
            break;
        }
        // Drop table with no object type set; its list is the last symbol's value.
        case 277: {
            runner.node = nf.createNode(ENodeType.T_DropTableSqlNode.getId(), frames[top].value);
            runner.node.setStartToken(frames[top - 2].token);
            runner.node.setEndToken(frames[top].value);
            break;
        }
        // Drop index over the item list in the last symbol's value.
        case 278: {
            runner.node = nf.createNode(ENodeType.T_DropIndexSqlNode.getId(), frames[top].value);
            runner.node.setStartToken(frames[top - 2].token);
            runner.node.setEndToken(frames[top].value);

            break;
        }
        // The list is at frames[top - 4], followed by four trailing symbols; the span runs from
        // frames[top - 6] to the last token.
        case 279: {
            runner.node = nf.createNode(ENodeType.T_DropIndexSqlNode.getId(), frames[top - 4].value);
            runner.node.setStartToken(frames[top - 6].token);
            runner.node.setEndToken(frames[top].token);
            break;
        }
        // Appends a drop-index item to the list in frames[top - 2]. The case that creates this
        // list comes after it in numbering; only the rule number selects the case, so the order of
        // the cases has no effect.
        case 280: {
            ((TDropIndexItemList) frames[top - 2].value).addDropIndexItem((TDropIndexItem) frames[top].node);

            runner.value = frames[top - 2].value;
            break;
        }
        case 281: {
            runner.value = (TDropIndexItemList) nf.createNode(ENodeType.T_DropIndexItemList.getId(),
                                                              (TDropIndexItem) frames[top].node);
            break;
        }
        // Item from one node with a null second argument; that node gives both span ends.
        case 282: {
            runner.node = nf.createNode(ENodeType.T_DropIndexItem.getId(), frames[top].node, null);
            runner.node.setStartToken(frames[top].node);
            runner.node.setEndToken(frames[top].node);
            break;
        }
        // Item from the nodes at frames[top - 2] and frames[top]; the middle symbol is not read,
        // and the span runs from the first node to the second.
        case 283: {
            runner.node = nf.createNode(ENodeType.T_DropIndexItem.getId(), frames[top - 2].node, frames[top].node);
            runner.node.setStartToken(frames[top - 2].node);
            runner.node.setEndToken(frames[top].node);
            break;
        }
        // Another dummy list append, done in place on the list in frames[top - 2].
        case 284: {
            ((TDummyList) frames[top - 2].value).addDummyItem((TDummy) frames[top].node);

            runner.value = frames[top - 2].value;

            break;
        }
        // Starts that dummy list with the single item in frames[top].node.
        case 285: {
            runner.value = (TDummyList) nf.createNode(ENodeType.T_DummyList.getId(),
                                                      (TDummy) frames[top].node);
            break;
        }
        // Placeholder span from the token two symbols back to the last symbol's node.
        case 286: {
            runner.node = nf.createNode(ENodeType.T_Dummy.getId());
            runner.node.setStartToken(frames[top - 2].token);
            runner.node.setEndToken(frames[top].node);
            break;
        }
        case 287: {
            runner.node = nf.createNode(ENodeType.T_Dummy.getId());
            runner.node.setStartToken(frames[top - 2].token);
            runner.node.setEndToken(frames[top].token);
            break;
        }
        case 288: {
            runner.node = nf.createNode(ENodeType.T_Dummy.getId());
            runner.node.setStartToken(frames[top - 2].token);
            runner.node.setEndToken(frames[top].token);
            break;
        }
        case 289: {
            runner.node = nf.createNode(ENodeType.T_Dummy.getId());
            runner.node.setStartToken(frames[top - 2].token);
            runner.node.setEndToken(frames[top].token);
            break;
        }
        // Six-symbol placeholder span from frames[top - 5] to the last token.
        case 290: {
            runner.node = nf.createNode(ENodeType.T_Dummy.getId());
            runner.node.setStartToken(frames[top - 5].token);
            runner.node.setEndToken(frames[top].token);
            break;
        }
        case 291: {
            runner.node = nf.createNode(ENodeType.T_Dummy.getId());
            runner.node.setStartToken(frames[top - 1].token);
            runner.node.setEndToken(frames[top].token);
            break;
        }
        case 292: {
            runner.node = nf.createNode(ENodeType.T_Dummy.getId());
            runner.node.setStartToken(frames[top - 1].token);
            runner.node.setEndToken(frames[top].token);
            break;
        }
        // Rules 293 to 321 each pass their only symbol on unchanged and add no node.
        case 293: {
            runner.copyFrom(frames[top]);
            break;
        }
        case 294: {
            runner.copyFrom(frames[top]);
            break;
        }
        case 295: {
            runner.copyFrom(frames[top]);
            break;
        }
        case 296: {
            runner.copyFrom(frames[top]);
            break;
        }
        case 297: {
            runner.copyFrom(frames[top]);
            break;
        }
        case 298: {
            runner.copyFrom(frames[top]);
            break;
        }
        case 299: {
            runner.copyFrom(frames[top]);
            break;
        }
        case 300: {
            runner.copyFrom(frames[top]);
            break;
        }
        case 301: {
            runner.copyFrom(frames[top]);
            break;
        }
        case 302: {
            runner.copyFrom(frames[top]);
            break;
        }
        case 303: {
            runner.copyFrom(frames[top]);
            break;
        }
        case 304: {
            runner.copyFrom(frames[top]);
            break;
        }
        case 305: {
            runner.copyFrom(frames[top]);
            break;
        }
        case 306: {
            runner.copyFrom(frames[top]);
            break;
        }
        case 307: {
            runner.copyFrom(frames[top]);
            break;
        }
        case 308: {
            runner.copyFrom(frames[top]);
            break;
        }
        case 309: {
            runner.copyFrom(frames[top]);
            break;
        }
        case 310: {
            runner.copyFrom(frames[top]);
            break;
        }
        case 311: {
            runner.copyFrom(frames[top]);
            break;
        }
        case 312: {
            runner.copyFrom(frames[top]);
            break;
        }
        case 313: {
            runner.copyFrom(frames[top]);
            break;
        }
        case 314: {
            runner.copyFrom(frames[top]);
            break;
        }
        case 315: {
            runner.copyFrom(frames[top]);
            break;
        }
        case 316: {
            runner.copyFrom(frames[top]);
            break;
        }
        case 317: {
            runner.copyFrom(frames[top]);
            break;
        }
        case 318: {
            runner.copyFrom(frames[top]);
            break;
        }
        case 319: {
            runner.copyFrom(frames[top]);
            break;
        }
        case 320: {
            runner.copyFrom(frames[top]);
            break;
        }
        case 321: {
            runner.copyFrom(frames[top]);
            break;
        }
        // Stub node for dropping a database object: as in rule 270, only the start token is set
        // before skipMssqlStatementTokens receives the node, here with the drop-object statement
        // type.
        case 322: {
            runner.node = nf.createNode(ENodeType.T_MssqlStmtStubSqlNode.getId());
            runner.node.setStartToken(frames[top - 1].token);
            skipMssqlStatementTokens(ESqlStatementType.sstmssqldropdbobject, (TMssqlStmtStubSqlNode) runner.node);

            break;
        }
        // Same as rule 322 with one more leading symbol, so the start token is at frames[top - 2].
        case 323: {
            runner.node = nf.createNode(ENodeType.T_MssqlStmtStubSqlNode.getId());
            runner.node.setStartToken(frames[top - 2].token);
            skipMssqlStatementTokens(ESqlStatementType.sstmssqldropdbobject, (TMssqlStmtStubSqlNode) runner.node);

            break;
        }
        // Any other rule number leaves runner unchanged by this call.
        default:
            break;
        }
    }

}
