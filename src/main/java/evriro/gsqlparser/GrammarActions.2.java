/*
 * Builds a SQL syntax tree one grammar production at a time. doReduction is called with the id of
 * the rule just reduced. It reads that rule's right-hand-side values from frames, where
 * frames[top] is the rightmost symbol and frames[top - k] is the symbol k places to its left, and
 * it leaves the result in yyval. Most rules do one of three things: pass the rightmost value up
 * with copyFrom, yield null for an omitted optional part, or create a node through nf and set its
 * start and end from the first and last frames it covers. A select is built as a bare query node
 * first; set operators, parentheses and trailing order by, for update, offset and fetch clauses
 * are then added to that node as outer rules reduce. Rules 1 and 2 store the finished tree in
 * rootNode.
 */
package evriro.gsqlparser;

import evriro.gsqlparser.nodes.ENodeType;
import evriro.gsqlparser.nodes.TCTE;
import evriro.gsqlparser.nodes.TCTEList;
import evriro.gsqlparser.nodes.TCommentSqlNode;
import evriro.gsqlparser.nodes.TConnectByClause;
import evriro.gsqlparser.nodes.TDummy;
import evriro.gsqlparser.nodes.TFetchFirstClause;
import evriro.gsqlparser.nodes.TForUpdate;
import evriro.gsqlparser.nodes.TFromTableList;
import evriro.gsqlparser.nodes.TGroupBy;
import evriro.gsqlparser.nodes.THierarchical;
import evriro.gsqlparser.nodes.TIntoClause;
import evriro.gsqlparser.nodes.TObjectNameList;
import evriro.gsqlparser.nodes.TOffsetClause;
import evriro.gsqlparser.nodes.TOrderBy;
import evriro.gsqlparser.nodes.TOrderByItem;
import evriro.gsqlparser.nodes.TOrderByItemList;
import evriro.gsqlparser.nodes.TPTNodeList;
import evriro.gsqlparser.nodes.TResultColumnList;
import evriro.gsqlparser.nodes.TSelectDistinct;
import evriro.gsqlparser.nodes.TSelectSqlNode;
import evriro.gsqlparser.nodes.TWhereClause;

/**
 * Supplies the semantic actions for the parser it extends, working only through the shared fields
 * frames, top, yyval, nf, rootNode and expr. doReduction never changes top, so the caller must
 * have the rule's right-hand side on frames before the call and must pop it afterwards.
 */
class GrammarActions extends TCustomParser {

    // Reduce a production: perform the grammar action for the given rule.
    // frames holds the parser's value stack, top is the index of its last entry,
    // and yyval receives the value of the reduced production.
    private void doReduction(int rule_id) {
        // Each case relies on its rule's length, so the offsets are fixed. A rule with n symbols
        // reads frames[top - n + 1] through frames[top]; for example, rule 56 has six symbols and
        // reads top - 5 to top. If a production in the grammar gains or loses a symbol, every
        // offset in its case must change with it.
        switch (rule_id) {
            case 1:
                {
                    // The root is taken one frame below the top, so the rule's last symbol adds
                    // nothing to the tree and only the node before it becomes the root.
                    rootNode = frames[top - 1].node;
                }
                break;
            case 2:
                {
                    // In this form the statement is the rightmost symbol and becomes the root
                    // directly. Any later reduction of rule 1 or 2 overwrites rootNode.
                    rootNode = frames[top].node;
                }
                break;
            case 3:
                {
                    // Rules 3 to 50 are single-symbol pass-throughs. copyFrom copies the child
                    // frame into yyval, so no node is created and the child keeps the start and
                    // end tokens it already had.
                    yyval.copyFrom(frames[top]);
                }
                break;
            case 4:
                {
                    yyval.copyFrom(frames[top]);
                }
                break;
            case 5:
                {
                    yyval.copyFrom(frames[top]);
                }
                break;
            case 6:
                {
                    yyval.copyFrom(frames[top]);
                }
                break;
            case 7:
                {
                    yyval.copyFrom(frames[top]);
                }
                break;
            case 8:
                {
                    yyval.copyFrom(frames[top]);
                }
                break;
            case 9:
                {
                    yyval.copyFrom(frames[top]);
                }
                break;
            case 10:
                {
                    yyval.copyFrom(frames[top]);
                }
                break;
            case 11:
                {
                    yyval.copyFrom(frames[top]);
                }
                break;
            case 12:
                {
                    yyval.copyFrom(frames[top]);
                }
                break;
            case 13:
                {
                    yyval.copyFrom(frames[top]);
                }
                break;
            case 14:
                {
                    yyval.copyFrom(frames[top]);
                }
                break;
            case 15:
                {
                    yyval.copyFrom(frames[top]);
                }
                break;
            case 16:
                {
                    yyval.copyFrom(frames[top]);
                }
                break;
            case 17:
                {
                    yyval.copyFrom(frames[top]);
                }
                break;
            case 18:
                {
                    yyval.copyFrom(frames[top]);
                }
                break;
            case 19:
                {
                    yyval.copyFrom(frames[top]);
                }
                break;
            case 20:
                {
                    yyval.copyFrom(frames[top]);
                }
                break;
            case 21:
                {
                    yyval.copyFrom(frames[top]);
                }
                break;
            case 22:
                {
                    yyval.copyFrom(frames[top]);
                }
                break;
            case 23:
                {
                    yyval.copyFrom(frames[top]);
                }
                break;
            case 24:
                {
                    yyval.copyFrom(frames[top]);
                }
                break;
            case 25:
                {
                    yyval.copyFrom(frames[top]);
                }
                break;
            case 26:
                {
                    yyval.copyFrom(frames[top]);
                }
                break;
            case 27:
                {
                    yyval.copyFrom(frames[top]);
                }
                break;
            case 28:
                {
                    yyval.copyFrom(frames[top]);
                }
                break;
            case 29:
                {
                    yyval.copyFrom(frames[top]);
                }
                break;
            case 30:
                {
                    yyval.copyFrom(frames[top]);
                }
                break;
            case 31:
                {
                    yyval.copyFrom(frames[top]);
                }
                break;
            case 32:
                {
                    yyval.copyFrom(frames[top]);
                }
                break;
            case 33:
                {
                    yyval.copyFrom(frames[top]);
                }
                break;
            case 34:
                {
                    yyval.copyFrom(frames[top]);
                }
                break;
            case 35:
                {
                    yyval.copyFrom(frames[top]);
                }
                break;
            case 36:
                {
                    yyval.copyFrom(frames[top]);
                }
                break;
            case 37:
                {
                    yyval.copyFrom(frames[top]);
                }
                break;
            case 38:
                {
                    yyval.copyFrom(frames[top]);
                }
                break;
            case 39:
                {
                    yyval.copyFrom(frames[top]);
                }
                break;
            case 40:
                {
                    yyval.copyFrom(frames[top]);
                }
                break;
            case 41:
                {
                    yyval.copyFrom(frames[top]);
                }
                break;
            case 42:
                {
                    yyval.copyFrom(frames[top]);
                }
                break;
            case 43:
                {
                    yyval.copyFrom(frames[top]);
                }
                break;
            case 44:
                {
                    yyval.copyFrom(frames[top]);
                }
                break;
            case 45:
                {
                    yyval.copyFrom(frames[top]);
                }
                break;
            case 46:
                {
                    yyval.copyFrom(frames[top]);
                }
                break;
            case 47:
                {
                    yyval.copyFrom(frames[top]);
                }
                break;
            case 48:
                {
                    yyval.copyFrom(frames[top]);
                }
                break;
            case 49:
                {
                    yyval.copyFrom(frames[top]);
                }
                break;
            case 50:
                {
                    yyval.copyFrom(frames[top]);
                }
                break;
            case 51:
                {
                    // An empty alternative. A null node marks the optional part as absent, and the
                    // rule that consumes it receives null for that position.
                    yyval.node = null;
                }
                break;
            case 52:
                {
                    // Wraps the rightmost node in a dummy node. The start comes from two frames
                    // down, so the middle frame lies inside the span but is not kept as a child.
                    yyval.node = nf.createNode(ENodeType.T_Dummy.getId(), frames[top].node);
                    yyval.node.setStartToken(frames[top - 2].token);
                    // setEndToken is given a node here and a token in other cases; the rule ends
                    // with a node, so the node is passed.
                    yyval.node.setEndToken(frames[top].node);
                }
                break;
            case 53:
                {
                    // Unlike case 52, the two children are placed in the node1 and node2 fields
                    // after creation instead of being passed to createNode. frames[top - 1]
                    // between them is not kept.
                    yyval.node = nf.createNode(ENodeType.T_Dummy.getId());
                    ((TDummy) yyval.node).node1 = frames[top - 2].node;
                    ((TDummy) yyval.node).node2 = frames[top].node;
                    // The span starts one frame further left than in case 52 because this rule has
                    // four symbols.
                    yyval.node.setStartToken(frames[top - 3].token);
                    yyval.node.setEndToken(frames[top].node);
                }
                break;
            case 54:
                {
                    // Cases 54 to 58 build the same node type from the trigger name and differ
                    // only in the option argument and their offsets. Here the name is second from
                    // the top, with two leading frames and one trailing token that are used only
                    // for the span.
                    yyval.node = nf.createNode(ENodeType.T_AlterTriggerSqlNode.getId(), EAlterTriggerOption.disable,
                            frames[top - 1].node);
                    yyval.node.setStartToken(frames[top - 3].token);
                    yyval.node.setEndToken(frames[top].token);
                }
                break;
            case 55:
                {
                    yyval.node = nf.createNode(ENodeType.T_AlterTriggerSqlNode.getId(), EAlterTriggerOption.enable,
                            frames[top - 1].node);
                    yyval.node.setStartToken(frames[top - 3].token);
                    yyval.node.setEndToken(frames[top].token);
                }
                break;
            case 56:
                {
                    // Rename takes two names: the current one at top - 3 and the new one at top.
                    // The frames at top - 2 and top - 1 between them are only covered by the span.
                    yyval.node = nf.createNode(ENodeType.T_AlterTriggerSqlNode.getId(), EAlterTriggerOption.rename,
                            frames[top - 3].node, frames[top].node);
                    yyval.node.setStartToken(frames[top - 5].token);
                    // The end comes from the new-name node rather than a token, because the rule
                    // ends with that node.
                    yyval.node.setEndToken(frames[top].node);
                }
                break;
            case 57:
                {
                    yyval.node = nf.createNode(ENodeType.T_AlterTriggerSqlNode.getId(), EAlterTriggerOption.compile,
                            frames[top - 1].node);
                    yyval.node.setStartToken(frames[top - 3].token);
                    yyval.node.setEndToken(frames[top].token);
                }
                break;
            case 58:
                {
                    // Same option as case 57, but the rule has one more symbol, so every offset
                    // shifts by one. The name is at top - 2, the start at top - 4, and frames[top
                    // - 1] is skipped.
                    yyval.node = nf.createNode(ENodeType.T_AlterTriggerSqlNode.getId(), EAlterTriggerOption.compile,
                            frames[top - 2].node);
                    yyval.node.setStartToken(frames[top - 4].token);
                    yyval.node.setEndToken(frames[top].token);
                }
                break;
            case 59:
                {
                    // The table node at top - 2 is the only child. The two frames after it only
                    // extend the span.
                    yyval.node = nf.createNode(ENodeType.T_TruncateTableSqlNode.getId(), frames[top - 2].node);
                    yyval.node.setStartToken(frames[top - 4].token);
                    // The end is set three times, moving left to right from the table node to the
                    // two trailing frames, so the call for frames[top] is applied last.
                    yyval.node.setEndToken(frames[top - 2].node);
                    yyval.node.setEndToken(frames[top - 1].node);
                    yyval.node.setEndToken(frames[top].node);
                }
                break;
            case 60:
                {
                    // Cases 60, 61, 63 and 64 keep no children. The dummy node only records the
                    // start and end tokens of the symbols matched: four symbols here and in case
                    // 61, two in cases 63 and 64.
                    yyval.node = nf.createNode(ENodeType.T_Dummy.getId());
                    yyval.node.setStartToken(frames[top - 3].token);
                    yyval.node.setEndToken(frames[top].token);
                }
                break;
            case 61:
                {
                    yyval.node = nf.createNode(ENodeType.T_Dummy.getId());
                    yyval.node.setStartToken(frames[top - 3].token);
                    yyval.node.setEndToken(frames[top].token);
                }
                break;
            case 62:
                {
                    // Empty alternative: a null node stands for the omitted part.
                    yyval.node = null;
                }
                break;
            case 63:
                {
                    yyval.node = nf.createNode(ENodeType.T_Dummy.getId());
                    yyval.node.setStartToken(frames[top - 1].token);
                    yyval.node.setEndToken(frames[top].token);
                }
                break;
            case 64:
                {
                    yyval.node = nf.createNode(ENodeType.T_Dummy.getId());
                    yyval.node.setStartToken(frames[top - 1].token);
                    yyval.node.setEndToken(frames[top].token);
                }
                break;
            case 65:
                {
                    // Empty alternative: a null node stands for the omitted part.
                    yyval.node = null;
                }
                break;
            case 66:
                {
                    // The node gets the children at top - 3 and top - 1, plus a null third
                    // argument. The token at top - 4 starts the span, the token at top ends it,
                    // and frames[top - 2] is not kept.
                    yyval.node = nf.createNode(ENodeType.T_ExecuteSqlNode.getId(), frames[top - 3].node,
                            frames[top - 1].node, null);
                    yyval.node.setStartToken(frames[top - 4].token);
                    yyval.node.setEndToken(frames[top].token);
                }
                break;
            case 67:
                {
                    // Shorter form of case 66 with one child at top - 2; both remaining arguments
                    // are null and the span covers four frames.
                    yyval.node = nf.createNode(ENodeType.T_ExecuteSqlNode.getId(), frames[top - 2].node, null, null);
                    yyval.node.setStartToken(frames[top - 3].token);
                    yyval.node.setEndToken(frames[top].token);
                }
                break;
            case 68:
                {
                    // Cases 68 to 73 build the same comment node from the nodes at top - 2 and
                    // top. They differ only in the numeric object type, the EDbObjectType value
                    // set with it, and where the span starts. frames[top - 1] between the two
                    // children is not kept.
                    yyval.node = nf.createNode(ENodeType.T_CommentSqlNode.getId(), frames[top - 2].node,
                            frames[top].node);
                    ((TCommentSqlNode) yyval.node).setDbObjType(3);
                    ((TCommentSqlNode) yyval.node).setDbObjectType(EDbObjectType.table);
                    // Both the numeric type and the enum value are set in each case, so any new
                    // case here should set both as well.
                    yyval.node.setStartToken(frames[top - 5].token);
                    yyval.node.setEndToken(frames[top].node);
                }
                break;
            case 69:
                {
                    yyval.node = nf.createNode(ENodeType.T_CommentSqlNode.getId(), frames[top - 2].node,
                            frames[top].node);
                    ((TCommentSqlNode) yyval.node).setDbObjType(1);
                    ((TCommentSqlNode) yyval.node).setDbObjectType(EDbObjectType.column);
                    yyval.node.setStartToken(frames[top - 5].token);
                    yyval.node.setEndToken(frames[top].node);
                }
                break;
            case 70:
                {
                    yyval.node = nf.createNode(ENodeType.T_CommentSqlNode.getId(), frames[top - 2].node,
                            frames[top].node);
                    ((TCommentSqlNode) yyval.node).setDbObjType(40);
                    ((TCommentSqlNode) yyval.node).setDbObjectType(EDbObjectType.operator_t);
                    yyval.node.setStartToken(frames[top - 5].token);
                    yyval.node.setEndToken(frames[top].node);
                }
                break;
            case 71:
                {
                    yyval.node = nf.createNode(ENodeType.T_CommentSqlNode.getId(), frames[top - 2].node,
                            frames[top].node);
                    ((TCommentSqlNode) yyval.node).setDbObjType(42);
                    ((TCommentSqlNode) yyval.node).setDbObjectType(EDbObjectType.indextype);
                    yyval.node.setStartToken(frames[top - 5].token);
                    yyval.node.setEndToken(frames[top].node);
                }
                break;
            case 72:
                {
                    yyval.node = nf.createNode(ENodeType.T_CommentSqlNode.getId(), frames[top - 2].node,
                            frames[top].node);
                    ((TCommentSqlNode) yyval.node).setDbObjType(44);
                    ((TCommentSqlNode) yyval.node).setDbObjectType(EDbObjectType.materializedView);
                    // Cases 72 and 73 start at top - 6 instead of top - 5 because their rules have
                    // one more symbol before the node at top - 2, so they span seven frames.
                    yyval.node.setStartToken(frames[top - 6].token);
                    yyval.node.setEndToken(frames[top].node);
                }
                break;
            case 73:
                {
                    yyval.node = nf.createNode(ENodeType.T_CommentSqlNode.getId(), frames[top - 2].node,
                            frames[top].node);
                    ((TCommentSqlNode) yyval.node).setDbObjType(46);
                    ((TCommentSqlNode) yyval.node).setDbObjectType(EDbObjectType.miningModel);
                    yyval.node.setStartToken(frames[top - 6].token);
                    yyval.node.setEndToken(frames[top].node);
                }
                break;
            case 74:
                {
                    // Cases 74 to 77 pass their single child through unchanged, as cases 3 to 50
                    // do.
                    yyval.copyFrom(frames[top]);
                }
                break;
            case 75:
                {
                    yyval.copyFrom(frames[top]);
                }
                break;
            case 76:
                {
                    yyval.copyFrom(frames[top]);
                }
                break;
            case 77:
                {
                    yyval.copyFrom(frames[top]);
                }
                break;
            case 78:
                {
                    // A parenthesised query: the inner node at top - 1 is reused rather than
                    // wrapped, and its span is widened to take in the tokens on either side.
                    yyval.node = frames[top - 1].node;
                    yyval.node.setStartToken(frames[top - 2].token);
                    yyval.node.setEndToken(frames[top].token);

                    // Records the closing token on the opening one, so the pair can be matched
                    // later.
                    frames[top - 2].token.setLinkToken(frames[top].token);
                }
                break;
            case 79:
                {
                    ((TSelectSqlNode) frames[top].node).cteList = (TCTEList) frames[top - 1].list;
                    // The list at top - 1 is attached to the select node at top, which then
                    // becomes the result. The start moves left to the token at top - 2, so the
                    // node's span covers that leading token and the list as well.
                    yyval.node = frames[top].node;
                    yyval.node.setStartToken(frames[top - 2].token);
                    yyval.node.setEndToken(frames[top].node);
                }
                break;
            case 80:
                {
                    ((TCTEList) frames[top - 2].list).addCTE((TCTE) frames[top].node);
                    // The list grows left-recursively. The list already built at top - 2 gets the
                    // new CTE appended and is passed up as the same object, while frames[top - 1]
                    // between them is not kept. For three CTEs, case 81 runs once and this case
                    // runs twice, giving one list of three.
                    yyval.list = frames[top - 2].list;
                }
                break;
            case 81:
                {
                    // Starts the list from the first CTE; case 80 appends each later one.
                    yyval.list = (TCTEList) nf.createNode(ENodeType.T_CTEList.getId(), (TCTE) frames[top].node);
                }
                break;
            case 82:
                {
                    // The CTE spans from its first node to its query node. frames[top - 1] between
                    // them is covered by the span but not stored.
                    yyval.node = nf.createNode(ENodeType.T_CTE.getId(), frames[top - 2].node, frames[top].node);
                    yyval.node.setStartToken(frames[top - 2].node);
                    yyval.node.setEndToken(frames[top].node);
                }
                break;
            case 83:
                {
                    // Six symbols: the first node is at top - 5, the column list at top - 3 and
                    // the query at top. The frames at top - 4, top - 2 and top - 1 are not stored.
                    yyval.node = nf.createNode(ENodeType.T_CTE.getId(), frames[top - 5].node, frames[top].node);
                    ((TCTE) yyval.node).setColumnList((TObjectNameList) frames[top - 3].list);
                    // As in case 82, the span runs from the first node to the query node.
                    yyval.node.setStartToken(frames[top - 5].node);
                    yyval.node.setEndToken(frames[top].node);
                }
                break;
            case 84:
                {
                    // Like case 78, but the select node's parenthesis count is also incremented,
                    // so each pair around a query adds one. If the same query is reduced through
                    // this rule twice, its count rises by two.
                    yyval.node = frames[top - 1].node;
                    yyval.node.setStartToken(frames[top - 2].token);
                    yyval.node.setEndToken(frames[top].token);
                    frames[top - 2].token.setLinkToken(frames[top].token);
                    ((TSelectSqlNode) yyval.node).incParenthesisCount();
                }
                break;
            case 85:
                {
                    // One more symbol than case 84: the query sits at top - 2, and frames[top -
                    // 1], between it and the closing token, is covered by the span but not kept.
                    yyval.node = frames[top - 2].node;
                    yyval.node.setStartToken(frames[top - 3].token);
                    yyval.node.setEndToken(frames[top].token);
                    frames[top - 3].token.setLinkToken(frames[top].token);
                    ((TSelectSqlNode) yyval.node).incParenthesisCount();
                }
                break;
            case 86:
                {
                    // Cases 86 and 87 perform the same action as case 84 for other productions of
                    // the same shape.
                    yyval.node = frames[top - 1].node;
                    yyval.node.setStartToken(frames[top - 2].token);
                    yyval.node.setEndToken(frames[top].token);
                    frames[top - 2].token.setLinkToken(frames[top].token);
                    ((TSelectSqlNode) yyval.node).incParenthesisCount();
                }
                break;
            case 87:
                {
                    yyval.node = frames[top - 1].node;
                    yyval.node.setStartToken(frames[top - 2].token);
                    yyval.node.setEndToken(frames[top].token);
                    frames[top - 2].token.setLinkToken(frames[top].token);
                    ((TSelectSqlNode) yyval.node).incParenthesisCount();
                }
                break;
            case 88:
                {
                    // The offset value is made from a single token, so that token is both the
                    // start and the end of the expression. The clause spans three symbols with the
                    // value in the middle.
                    expr = nf.createSimpleExpression(frames[top - 1].token);
                    expr.setStartToken(frames[top - 1].token);
                    expr.setEndToken(frames[top - 1].token);

                    yyval.node = nf.createNode(ENodeType.T_OffsetClause.getId(), expr);
                    yyval.node.setStartToken(frames[top - 2].token);
                    yyval.node.setEndToken(frames[top].token);
                }
                break;
            case 89:
                {
                    // In this four-symbol form no count expression is given to the clause; only
                    // its span is recorded.
                    yyval.node = nf.createNode(ENodeType.T_FetchFirstClause.getId());
                    yyval.node.setStartToken(frames[top - 3].token);
                    yyval.node.setEndToken(frames[top].token);
                }
                break;
            case 90:
                {
                    // The count is made from the token at top - 2. The frames at top - 3 and top -
                    // 1 around it are covered by the span only.
                    expr = nf.createSimpleExpression(frames[top - 2].token);
                    expr.setStartToken(frames[top - 2].token);
                    expr.setEndToken(frames[top - 2].token);

                    yyval.node = nf.createNode(ENodeType.T_FetchFirstClause.getId(), expr);
                    yyval.node.setStartToken(frames[top - 4].token);
                    yyval.node.setEndToken(frames[top].token);
                }
                break;
            case 91:
                {
                    // Cases 91 to 95 are pass-throughs.
                    yyval.copyFrom(frames[top]);
                }
                break;
            case 92:
                {
                    yyval.copyFrom(frames[top]);
                }
                break;
            case 93:
                {
                    yyval.copyFrom(frames[top]);
                }
                break;
            case 94:
                {
                    yyval.copyFrom(frames[top]);
                }
                break;
            case 95:
                {
                    yyval.copyFrom(frames[top]);
                }
                break;
            case 96:
                {
                    // Cases 96 to 104 attach trailing clauses to an already built select node
                    // instead of creating a new one. setParenthissisCountBeforeOrder is called
                    // first on each of these paths, before any clause setter. Here the query is at
                    // top - 2, order by at top - 1 and for update at top.
                    yyval.node = frames[top - 2].node;
                    ((TSelectSqlNode) yyval.node).setParenthissisCountBeforeOrder();

                    ((TSelectSqlNode) yyval.node).setOrderbyClause((TOrderBy) frames[top - 1].node);
                    ((TSelectSqlNode) yyval.node).setForupdateClause((TForUpdate) frames[top].node);

                    // The end is set from the order by node and then from the for update node, so
                    // the rightmost call is applied last.
                    yyval.node.setStartToken(frames[top - 2].node);
                    yyval.node.setEndToken(frames[top - 1].node);
                    yyval.node.setEndToken(frames[top].node);
                }
                break;
            case 97:
                {
                    // Only a for update part follows the query, so the query is at top - 1.
                    yyval.node = frames[top - 1].node;
                    ((TSelectSqlNode) yyval.node).setParenthissisCountBeforeOrder();

                    ((TSelectSqlNode) yyval.node).setForupdateClause((TForUpdate) frames[top].node);

                    yyval.node.setStartToken(frames[top - 1].node);
                    yyval.node.setEndToken(frames[top].node);
                }
                break;
            case 98:
                {
                    // Same two clauses as case 96 in the reverse order: for update at top - 1 and
                    // order by at top. The setter calls follow the frame positions rather than a
                    // fixed clause order.
                    yyval.node = frames[top - 2].node;
                    ((TSelectSqlNode) yyval.node).setParenthissisCountBeforeOrder();

                    ((TSelectSqlNode) yyval.node).setForupdateClause((TForUpdate) frames[top - 1].node);
                    ((TSelectSqlNode) yyval.node).setOrderbyClause((TOrderBy) frames[top].node);

                    yyval.node.setStartToken(frames[top - 2].node);
                    yyval.node.setEndToken(frames[top].node);
                }
                break;
            case 99:
                {
                    // Only an offset part follows the query, which sits at top - 1.
                    yyval.node = frames[top - 1].node;
                    ((TSelectSqlNode) yyval.node).setParenthissisCountBeforeOrder();

                    ((TSelectSqlNode) yyval.node).setOffsetClause((TOffsetClause) frames[top].node);

                    yyval.node.setStartToken(frames[top - 1].node);
                    yyval.node.setEndToken(frames[top].node);
                }
                break;
            case 100:
                {
                    // Offset at top - 1 is followed by fetch at top; the query is at top - 2.
                    yyval.node = frames[top - 2].node;
                    ((TSelectSqlNode) yyval.node).setParenthissisCountBeforeOrder();

                    ((TSelectSqlNode) yyval.node).setOffsetClause((TOffsetClause) frames[top - 1].node);
                    ((TSelectSqlNode) yyval.node).setFetchFirstClause((TFetchFirstClause) frames[top].node);

                    yyval.node.setStartToken(frames[top - 2].node);
                    yyval.node.setEndToken(frames[top].node);
                }
                break;
            case 101:
                {
                    // Only a fetch part follows the query at top - 1.
                    yyval.node = frames[top - 1].node;
                    ((TSelectSqlNode) yyval.node).setParenthissisCountBeforeOrder();

                    ((TSelectSqlNode) yyval.node).setFetchFirstClause((TFetchFirstClause) frames[top].node);

                    yyval.node.setStartToken(frames[top - 1].node);
                    yyval.node.setEndToken(frames[top].node);
                }
                break;
            case 102:
                {
                    // Order by, for update and offset follow the query, so the query is three
                    // frames down, at top - 3.
                    yyval.node = frames[top - 3].node;
                    ((TSelectSqlNode) yyval.node).setParenthissisCountBeforeOrder();

                    ((TSelectSqlNode) yyval.node).setOrderbyClause((TOrderBy) frames[top - 2].node);
                    ((TSelectSqlNode) yyval.node).setForupdateClause((TForUpdate) frames[top - 1].node);
                    ((TSelectSqlNode) yyval.node).setOffsetClause((TOffsetClause) frames[top].node);

                    yyval.node.setStartToken(frames[top - 3].node);
                    yyval.node.setEndToken(frames[top].node);
                }
                break;
            case 103:
                {
                    // All four trailing clauses are present, so the query is at top - 4 and each
                    // clause takes the next frame in order.
                    yyval.node = frames[top - 4].node;
                    ((TSelectSqlNode) yyval.node).setParenthissisCountBeforeOrder();

                    ((TSelectSqlNode) yyval.node).setOrderbyClause((TOrderBy) frames[top - 3].node);
                    ((TSelectSqlNode) yyval.node).setForupdateClause((TForUpdate) frames[top - 2].node);
                    ((TSelectSqlNode) yyval.node).setOffsetClause((TOffsetClause) frames[top - 1].node);
                    ((TSelectSqlNode) yyval.node).setFetchFirstClause((TFetchFirstClause) frames[top].node);

                    yyval.node.setStartToken(frames[top - 4].node);
                    yyval.node.setEndToken(frames[top].node);
                }
                break;
            case 104:
                {
                    // Order by, for update and fetch follow the query; no offset is set on this
                    // path.
                    yyval.node = frames[top - 3].node;
                    ((TSelectSqlNode) yyval.node).setParenthissisCountBeforeOrder();

                    ((TSelectSqlNode) yyval.node).setOrderbyClause((TOrderBy) frames[top - 2].node);
                    ((TSelectSqlNode) yyval.node).setForupdateClause((TForUpdate) frames[top - 1].node);
                    ((TSelectSqlNode) yyval.node).setFetchFirstClause((TFetchFirstClause) frames[top].node);

                    yyval.node.setStartToken(frames[top - 3].node);
                    yyval.node.setEndToken(frames[top].node);
                }
                break;
            case 105:
                {
                    yyval.copyFrom(frames[top]);
                }
                break;
            case 106:
                {
                    yyval.copyFrom(frames[top]);
                }
                break;
            case 107:
                {
                    // Eight symbols, from the select token at top - 7 to group by at top. Each
                    // part is cast to its clause type and passed to its setter. A part from an
                    // empty alternative arrives as null, and casting null is allowed in Java.
                    yyval.node = nf.createNode(ENodeType.T_SelectSqlNode.getId());
                    ((TSelectSqlNode) yyval.node).setSelectToken(frames[top - 7].token);
                    ((TSelectSqlNode) yyval.node).setSelectDistinct((TSelectDistinct) frames[top - 6].node);
                    ((TSelectSqlNode) yyval.node).setResultColumnList((TResultColumnList) frames[top - 5].list);
                    ((TSelectSqlNode) yyval.node).setIntoClause((TIntoClause) frames[top - 4].node);
                    ((TSelectSqlNode) yyval.node).setFromTableList((TFromTableList) frames[top - 3].node);
                    ((TSelectSqlNode) yyval.node).setWhereCondition((TWhereClause) frames[top - 2].node);
                    ((TSelectSqlNode) yyval.node).setHierarchicalClause((THierarchical) frames[top - 1].node);
                    ((TSelectSqlNode) yyval.node).setGroupByClause((TGroupBy) frames[top].node);

                    // The start is the select token. The end is set in turn from the from list,
                    // where, hierarchical and group by parts, so the call for frames[top] is
                    // applied last.
                    yyval.node.setStartToken(frames[top - 7].token);
                    yyval.node.setEndToken(frames[top - 3].node);
                    yyval.node.setEndToken(frames[top - 2].node);
                    yyval.node.setEndToken(frames[top - 1].node);
                    yyval.node.setEndToken(frames[top].node);
                }
                break;
            case 108:
                {
                    // Six-symbol form with no hierarchical or group by part. The offsets shift so
                    // that the select token is at top - 5 and the where part is at top.
                    yyval.node = nf.createNode(ENodeType.T_SelectSqlNode.getId());
                    ((TSelectSqlNode) yyval.node).setSelectToken(frames[top - 5].token);
                    ((TSelectSqlNode) yyval.node).setSelectDistinct((TSelectDistinct) frames[top - 4].node);
                    ((TSelectSqlNode) yyval.node).setResultColumnList((TResultColumnList) frames[top - 3].list);
                    ((TSelectSqlNode) yyval.node).setIntoClause((TIntoClause) frames[top - 2].node);
                    ((TSelectSqlNode) yyval.node).setFromTableList((TFromTableList) frames[top - 1].node);
                    ((TSelectSqlNode) yyval.node).setWhereCondition((TWhereClause) frames[top].node);

                    yyval.node.setStartToken(frames[top - 5].token);
                    yyval.node.setEndToken(frames[top - 1].node);
                    yyval.node.setEndToken(frames[top].node);
                }
                break;
            case 109:
                {
                    // Seven-symbol form ending in group by; no hierarchical part is set.
                    yyval.node = nf.createNode(ENodeType.T_SelectSqlNode.getId());
                    ((TSelectSqlNode) yyval.node).setSelectToken(frames[top - 6].token);
                    ((TSelectSqlNode) yyval.node).setSelectDistinct((TSelectDistinct) frames[top - 5].node);
                    ((TSelectSqlNode) yyval.node).setResultColumnList((TResultColumnList) frames[top - 4].list);
                    ((TSelectSqlNode) yyval.node).setIntoClause((TIntoClause) frames[top - 3].node);
                    ((TSelectSqlNode) yyval.node).setFromTableList((TFromTableList) frames[top - 2].node);
                    ((TSelectSqlNode) yyval.node).setWhereCondition((TWhereClause) frames[top - 1].node);
                    ((TSelectSqlNode) yyval.node).setGroupByClause((TGroupBy) frames[top].node);

                    yyval.node.setStartToken(frames[top - 6].token);
                    yyval.node.setEndToken(frames[top - 2].node);
                    yyval.node.setEndToken(frames[top - 1].node);
                    yyval.node.setEndToken(frames[top].node);
                }
                break;
            case 110:
                {
                    // Seven-symbol form ending in the hierarchical part; no group by is set.
                    yyval.node = nf.createNode(ENodeType.T_SelectSqlNode.getId());
                    ((TSelectSqlNode) yyval.node).setSelectToken(frames[top - 6].token);
                    ((TSelectSqlNode) yyval.node).setSelectDistinct((TSelectDistinct) frames[top - 5].node);
                    ((TSelectSqlNode) yyval.node).setResultColumnList((TResultColumnList) frames[top - 4].list);
                    ((TSelectSqlNode) yyval.node).setIntoClause((TIntoClause) frames[top - 3].node);
                    ((TSelectSqlNode) yyval.node).setFromTableList((TFromTableList) frames[top - 2].node);
                    ((TSelectSqlNode) yyval.node).setWhereCondition((TWhereClause) frames[top - 1].node);
                    ((TSelectSqlNode) yyval.node).setHierarchicalClause((THierarchical) frames[top].node);

                    yyval.node.setStartToken(frames[top - 6].token);
                    yyval.node.setEndToken(frames[top - 2].node);
                    yyval.node.setEndToken(frames[top - 1].node);
                    yyval.node.setEndToken(frames[top].node);
                }
                break;
            case 111:
                {
                    // Like case 107, but group by comes before the hierarchical part, so group by
                    // is at top - 1 and the hierarchical node at top; each is still stored through
                    // its own setter.
                    yyval.node = nf.createNode(ENodeType.T_SelectSqlNode.getId());
                    ((TSelectSqlNode) yyval.node).setSelectToken(frames[top - 7].token);
                    ((TSelectSqlNode) yyval.node).setSelectDistinct((TSelectDistinct) frames[top - 6].node);
                    ((TSelectSqlNode) yyval.node).setResultColumnList((TResultColumnList) frames[top - 5].list);
                    ((TSelectSqlNode) yyval.node).setIntoClause((TIntoClause) frames[top - 4].node);
                    ((TSelectSqlNode) yyval.node).setFromTableList((TFromTableList) frames[top - 3].node);
                    ((TSelectSqlNode) yyval.node).setWhereCondition((TWhereClause) frames[top - 2].node);
                    ((TSelectSqlNode) yyval.node).setGroupByClause((TGroupBy) frames[top - 1].node);
                    ((TSelectSqlNode) yyval.node).setHierarchicalClause((THierarchical) frames[top].node);

                    yyval.node.setStartToken(frames[top - 7].token);
                    yyval.node.setEndToken(frames[top - 3].node);
                    yyval.node.setEndToken(frames[top - 2].node);
                    yyval.node.setEndToken(frames[top - 1].node);
                    yyval.node.setEndToken(frames[top].node);
                }
                break;
            case 112:
                {
                    // Combines two queries, the left at top - 3 and the right at top, into a new
                    // select node. frames[top - 2] is not kept, and the token at top - 1 is
                    // optional; whether it is null chooses the operator value below.
                    yyval.node = nf.createNode(ENodeType.T_SelectSqlNode.getId(), frames[top - 3].node,
                            frames[top].node);

                    // 1 表示 union, 2 表示 union all
                    if (frames[top - 1].token == null) {
                        ((TSelectSqlNode) yyval.node).setSetOperator(1);
                    } else {
                        ((TSelectSqlNode) yyval.node).setSetOperator(2);
                    }
                    // The span runs from the start of the left query to the end of the right
                    // query.
                    yyval.node.setStartToken(frames[top - 3].node);
                    yyval.node.setEndToken(frames[top].node);
                }
                break;
            case 113:
                {
                    // Three-symbol form: the left query is at top - 2, the right at top, and the
                    // token between them is not kept. Only the operator value differs from case
                    // 114.
                    yyval.node = nf.createNode(ENodeType.T_SelectSqlNode.getId(), frames[top - 2].node,
                            frames[top].node);
                    ((TSelectSqlNode) yyval.node).setSetOperator(3);
                    yyval.node.setStartToken(frames[top - 2].node);
                    yyval.node.setEndToken(frames[top].node);
                }
                break;
            case 114:
                {
                    yyval.node = nf.createNode(ENodeType.T_SelectSqlNode.getId(), frames[top - 2].node,
                            frames[top].node);
                    ((TSelectSqlNode) yyval.node).setSetOperator(5);
                    yyval.node.setStartToken(frames[top - 2].node);
                    yyval.node.setEndToken(frames[top].node);
                }
                break;
            case 115:
                {
                    // The target list is read from the list slot of the top frame. It also
                    // supplies the end of the span, and the start is the token just before it.
                    yyval.node = nf.createNode(ENodeType.T_IntoClause.getId(), frames[top].list);
                    yyval.node.setStartToken(frames[top - 1].token);
                    yyval.node.setEndToken(frames[top].list);
                }
                break;
            case 116:
                {
                    // Four-symbol form that also sets the bulk collect flag; the span starts at
                    // top - 3.
                    yyval.node = nf.createNode(ENodeType.T_IntoClause.getId(), frames[top].list);
                    ((TIntoClause) yyval.node).setBulkCollect(true);
                    yyval.node.setStartToken(frames[top - 3].token);
                    yyval.node.setEndToken(frames[top].list);
                }
                break;
            case 117:
                {
                    // Empty alternative: the optional clause is passed up as null.
                    yyval.node = null;
                }
                break;
            case 118:
                {
                    yyval.copyFrom(frames[top]);
                }
                break;
            case 119:
                {
                    // Empty alternative: the optional clause is passed up as null.
                    yyval.node = null;
                }
                break;
            case 120:
                {
                    // With a single child, the node's start and end both come from that child.
                    yyval.node = nf.createNode(ENodeType.T_Hierarchical.getId(), frames[top].node);
                    yyval.node.setStartToken(frames[top].node);
                    yyval.node.setEndToken(frames[top].node);
                }
                break;
            case 121:
                {
                    // Two children, at top - 3 and top, passed in frame order. The two frames
                    // between them are covered only by the span.
                    yyval.node = nf.createNode(ENodeType.T_Hierarchical.getId(), frames[top - 3].node,
                            frames[top].node);
                    yyval.node.setStartToken(frames[top - 3].node);
                    yyval.node.setEndToken(frames[top].node);
                }
                break;
            case 122:
                {
                    // Here the rightmost node is passed first and the node at top - 1 second, the
                    // reverse of frame order. The span starts at the token at top - 3.
                    yyval.node = nf.createNode(ENodeType.T_Hierarchical.getId(), frames[top].node,
                            frames[top - 1].node);
                    yyval.node.setStartToken(frames[top - 3].token);
                    yyval.node.setEndToken(frames[top].node);
                }
                break;
            case 123:
                {
                    // Starts a node list holding one connect by clause; case 124 appends each
                    // later one.
                    yyval.node = nf.createPTNodeList((TConnectByClause) frames[top].node);
                }
                break;
            case 124:
                {
                    ((TPTNodeList) frames[top - 1].node).addNode((TConnectByClause) frames[top].node);
                    // The list at top - 1 is extended in place and passed up. No separator frame
                    // sits between the list and the new item in this rule.
                    yyval.node = frames[top - 1].node;
                }
                break;
            case 125:
                {
                    // The clause keeps the node at top. frames[top - 1] holds an optional token,
                    // and a non-null token sets the no-cycle flag. The span starts at top - 3.
                    yyval.node = nf.createNode(ENodeType.T_ConnectByClause.getId(), frames[top].node);
                    ((TConnectByClause) yyval.node).setNoCycle(frames[top - 1].token != null);
                    yyval.node.setStartToken(frames[top - 3].token);
                    yyval.node.setEndToken(frames[top].node);
                }
                break;
            case 126:
                {
                    // Cases 126 and 128 pass an optional token up. Cases 127 and 129 yield a null
                    // token for the empty alternative, which null checks such as those in cases
                    // 112 and 125 treat as absent.
                    yyval.copyFrom(frames[top]);
                }
                break;
            case 127:
                {
                    yyval.token = null;
                }
                break;
            case 128:
                {
                    yyval.copyFrom(frames[top]);
                }
                break;
            case 129:
                {
                    yyval.token = null;
                }
                break;
            case 130:
                {
                    // Cases 130 to 132 each build the distinct node from one token. They set a
                    // numeric type together with the matching EUniqueRowFilterType value, and the
                    // token is both start and end.
                    yyval.node = nf.createNode(ENodeType.T_SelectDistinct.getId());
                    ((TSelectDistinct) yyval.node).setDistinctType(1);
                    ((TSelectDistinct) yyval.node).setUniqueRowFilter(EUniqueRowFilterType.urfDistinct);
                    yyval.node.setStartToken(frames[top].token);
                    yyval.node.setEndToken(frames[top].token);
                }
                break;
            case 131:
                {
                    yyval.node = nf.createNode(ENodeType.T_SelectDistinct.getId());
                    ((TSelectDistinct) yyval.node).setDistinctType(3);
                    ((TSelectDistinct) yyval.node).setUniqueRowFilter(EUniqueRowFilterType.urfAll);
                    yyval.node.setStartToken(frames[top].token);
                    yyval.node.setEndToken(frames[top].token);
                }
                break;
            case 132:
                {
                    yyval.node = nf.createNode(ENodeType.T_SelectDistinct.getId());
                    ((TSelectDistinct) yyval.node).setDistinctType(4);
                    ((TSelectDistinct) yyval.node).setUniqueRowFilter(EUniqueRowFilterType.urfUnique);
                    yyval.node.setStartToken(frames[top].token);
                    yyval.node.setEndToken(frames[top].token);
                }
                break;
            case 133:
                {
                    // Empty alternative: no distinct node, so the select receives null for this
                    // part.
                    yyval.node = null;
                }
                break;
            case 134:
                {
                    yyval.copyFrom(frames[top]);
                }
                break;
            case 135:
                {
                    // Empty alternative for an optional token: the token slot is set to null.
                    yyval.token = null;
                }
                break;
            case 136:
                {
                    yyval.copyFrom(frames[top]);
                }
                break;
            case 137:
                {
                    yyval.copyFrom(frames[top]);
                }
                break;
            case 138:
                {
                    yyval.copyFrom(frames[top]);
                }
                break;
            case 139:
                {
                    // Empty alternative: the optional clause is passed up as null.
                    yyval.node = null;
                }
                break;
            case 140:
                {
                    // The item list at top forms the clause. Its span starts two frames down and
                    // ends with the list.
                    yyval.node = nf.createNode(ENodeType.T_OrderBy.getId(), frames[top].list);
                    yyval.node.setStartToken(frames[top - 2].token);
                    yyval.node.setEndToken(frames[top].list);
                }
                break;
            case 141:
                {
                    // Four-symbol form that also sets the siblings flag; the span starts at top -
                    // 3.
                    yyval.node = nf.createNode(ENodeType.T_OrderBy.getId(), frames[top].list);
                    ((TOrderBy) yyval.node).setSiblings(true);
                    yyval.node.setStartToken(frames[top - 3].token);
                    yyval.node.setEndToken(frames[top].list);
                }
                break;
            case 142:
                {
                    // Starts the item list from the first item; case 143 appends each later one.
                    yyval.list = (TOrderByItemList) nf.createNode(ENodeType.T_OrderByItemList.getId(),
                            (TOrderByItem) frames[top].node);
                }
                break;
            case 143:
                {
                    ((TOrderByItemList) frames[top - 2].list).addOrderByItem((TOrderByItem) frames[top].node);
                    // Appends to the list at top - 2 and passes it up. frames[top - 1] between
                    // them is not kept.
                    yyval.list = frames[top - 2].list;
                }
                break;
            case 144:
                {
                    // The item holds the expression at top - 2. The token at top - 1 sets its sort
                    // type through setSortTypeByToken.
                    yyval.node = nf.createNode(ENodeType.T_OrderByItem.getId(), frames[top - 2].node);
                    ((TOrderByItem) yyval.node).setSortTypeByToken(frames[top - 1].token);
                    yyval.node.setStartToken(frames[top - 2].node);
                    // The end is set from the expression, then the sort token, then the node at
                    // top, so the rightmost call is applied last.
                    yyval.node.setEndToken(frames[top - 2].node);
                    yyval.node.setEndToken(frames[top - 1].token);
                    yyval.node.setEndToken(frames[top].node);
                }
                break;
            case 145:
                {
                    // Only the token is assigned here, while copyFrom in other cases copies the
                    // whole frame into yyval.
                    yyval.token = frames[top].token;
                }
                break;
            case 146:
                {
                    yyval.copyFrom(frames[top]);
                }
                break;
            case 147:
                {
                    yyval.copyFrom(frames[top]);
                }
                break;
            default:
                // An unlisted rule id does nothing, so yyval keeps whatever it held before the
                // call.
                break;
        }
    }
}
