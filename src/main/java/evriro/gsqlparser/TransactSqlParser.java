/*
 * Turns reductions of grammar rules 710 to 830 into syntax-tree nodes for table references, table
 * hint lists, full-text table functions, OPENXML and OPENROWSET sources, join expressions, pivot
 * and unpivot clauses and alias clauses. Each case reads the values of the reduced rule's
 * right-hand side from `frames`, counting back from `top`. It builds or reuses a node through the
 * factory `nf`, records the node's first and last token, and leaves the result in `runner.node` or
 * `runner.list`. Every case relies on all right-hand-side values still being in `frames`, with the
 * last symbol at `top`. Lists are grown in place across successive reductions. The field
 * `inClause` is overwritten by the pivot cases.
 */
package evriro.gsqlparser;

import evriro.gsqlparser.nodes.ENodeType;
import evriro.gsqlparser.nodes.TAliasClause;
import evriro.gsqlparser.nodes.TContainsTable;
import evriro.gsqlparser.nodes.TDummy;
import evriro.gsqlparser.nodes.TDummyList;
import evriro.gsqlparser.nodes.TFromTable;
import evriro.gsqlparser.nodes.TJoinExpr;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TObjectNameList;
import evriro.gsqlparser.nodes.TOpenDatasource;
import evriro.gsqlparser.nodes.TPTNodeList;
import evriro.gsqlparser.nodes.TPivotClause;
import evriro.gsqlparser.nodes.TTableHint;
import evriro.gsqlparser.nodes.TUnpivotInClauseItem;

/**
 * Holds the semantic actions for one band of rule numbers. The value stack, its top index, the
 * result frame and the node factory all come from fields this method shares with the rest of the
 * parser.
 */
class TransactSqlParser extends TCustomParser {

    // Semantic action of a reduced grammar rule: builds the node for the rule's
    // result value from the values on top of the value stack.
    private void applyRuleAction(int rule) {
        // The rule number alone chooses the action. Inside each case, `frames[top - k]` is the
        // symbol k places before the rule's last symbol. A start token taken from `top - 3`
        // therefore means the node covers the four symbols from `top - 3` through `top`.
        switch (rule) {
            // No node is built for this rule. The result is taken from the rule's last symbol by
            // handing the top frame to `runner.accept`.
            case 710: {
                runner.accept(frames[top]);
                break;
            }
            case 711: {
                runner.accept(frames[top]);
                break;
            }
            case 712: {
                // Builds a `T_Dummy` with no children that records only the span of the four
                // symbols, from the token at `top - 3` to the token at `top`.
                runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                runner.node.setStartToken(frames[top - 3].token);
                runner.node.setEndToken(frames[top].token);
                break;
            }
            case 713: {
                // This is an empty alternative, so its result node is null. Any rule that consumes
                // this symbol receives null in that slot.
                runner.node = null;
                break;
            }
            case 714: {
                // Builds a childless `T_Dummy` whose start is the token six symbols back, at `top
                // - 5`. The end is set first from the token at `top - 1` and then from the node in
                // the last slot.
                runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                runner.node.setStartToken(frames[top - 5].token);
                runner.node.setEndToken(frames[top - 1].token);
                runner.node.setEndToken(frames[top].node);

                break;
            }
            case 715: {
                // Has the same shape as the previous case, but the rule is one symbol longer, so
                // the start token is read from `top - 6`.
                runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                runner.node.setStartToken(frames[top - 6].token);
                runner.node.setEndToken(frames[top - 1].token);
                runner.node.setEndToken(frames[top].node);

                break;
            }
            case 716: {
                // Wraps the single table reference on top of the stack in a `T_FromTable`. The new
                // node's start and end are both taken from that child, so the two spans match.
                runner.node = nf.createNode(ENodeType.T_FromTable.getId(), frames[top].node);
                runner.node.setStartToken(frames[top].node);
                runner.node.setEndToken(frames[top].node);

                break;
            }
            case 717: {
                // The table reference is the first of two symbols and becomes the only child. The
                // last symbol extends the span through `setEndToken` but is not stored as a child
                // here.
                runner.node = nf.createNode(ENodeType.T_FromTable.getId(), frames[top - 1].node);
                runner.node.setStartToken(frames[top - 1].node);
                runner.node.setEndToken(frames[top].node);

                break;
            }
            case 718: {
                // Covers a six-symbol rule. The table reference at `top - 5` is passed to the
                // factory, and the hint list at `top - 1` is attached afterwards with
                // `setTableHintList`. The list must be a `TPTNodeList`, such as the ones the
                // hint-list rules below produce. The closing token at `top` ends the span.
                runner.node = nf.createNode(ENodeType.T_FromTable.getId(), frames[top - 5].node);
                ((TFromTable) runner.node).setTableHintList((TPTNodeList) frames[top - 1].node);
                runner.node.setStartToken(frames[top - 5].node);
                runner.node.setEndToken(frames[top].token);
                break;
            }
            case 719: {
                // Has the same layout as the six-symbol case but one symbol shorter. The table is
                // at `top - 4`, the hint list is still at `top - 1`, and the span ends at the
                // token on top.
                runner.node = nf.createNode(ENodeType.T_FromTable.getId(), frames[top - 4].node);
                ((TFromTable) runner.node).setTableHintList((TPTNodeList) frames[top - 1].node);
                runner.node.setStartToken(frames[top - 4].node);
                runner.node.setEndToken(frames[top].token);
                break;
            }
            case 720: {
                // This is a shorter form of the hinted table. The table is at `top - 3`, the hint
                // list at `top - 1` and the closing token at `top`, giving a four-symbol span.
                runner.node = nf.createNode(ENodeType.T_FromTable.getId(), frames[top - 3].node);
                ((TFromTable) runner.node).setTableHintList((TPTNodeList) frames[top - 1].node);
                runner.node.setStartToken(frames[top - 3].node);
                runner.node.setEndToken(frames[top].token);
                break;
            }
            case 721: {
                // Takes the table from the first of two symbols. The second symbol is a plain
                // token that only marks where the span ends.
                runner.node = nf.createNode(ENodeType.T_FromTable.getId(), frames[top - 1].node);
                runner.node.setStartToken(frames[top - 1].node);
                runner.node.setEndToken(frames[top].token);
                break;
            }
            case 722: {
                // Has the same two-symbol form as the previous case under a different rule number.
                // The child is at `top - 1`, and the span ends on the token at `top`.
                runner.node = nf.createNode(ENodeType.T_FromTable.getId(), frames[top - 1].node);
                runner.node.setStartToken(frames[top - 1].node);
                runner.node.setEndToken(frames[top].token);
                break;
            }
            case 723: {
                ((TOpenDatasource) frames[top - 4].node).setTableToken(frames[top].token);
                // The token on top was already stored on the `TOpenDatasource` value at `top - 4`
                // before this line, so the datasource node itself is changed. It is then wrapped
                // in a `T_FromTable` that spans five symbols.
                runner.node = nf.createNode(ENodeType.T_FromTable.getId(), frames[top - 4].node);
                runner.node.setStartToken(frames[top - 4].node);
                runner.node.setEndToken(frames[top].token);
                break;
            }
            // Matches the previous case with one more trailing symbol. The table token now sits at
            // `top - 1` and is stored on the datasource at `top - 5`. The node at `top` is passed
            // as a second child and ends the span.
            case 724: {

                ((TOpenDatasource) frames[top - 5].node).setTableToken(frames[top - 1].token);
                runner.node = nf.createNode(ENodeType.T_FromTable.getId(), frames[top - 5].node, frames[top].node);
                runner.node.setStartToken(frames[top - 5].node);
                runner.node.setEndToken(frames[top].node);
                break;
            }
            case 725: {
                // Reads the `list` slot of `frames[top - 1]` rather than its `node` slot. The
                // tokens at `top - 3` and `top` bound the span but are not children.
                runner.node = nf.createNode(ENodeType.T_FromTable.getId(), frames[top - 1].list);

                runner.node.setStartToken(frames[top - 3].token);
                runner.node.setEndToken(frames[top].token);
                break;
            }
            case 726: {
                // Takes the list from `top - 2` and a trailing node from `top` as the second
                // child. The span starts at the token at `top - 4`, so this rule has five symbols.
                runner.node = nf.createNode(ENodeType.T_FromTable.getId(), frames[top - 2].list, frames[top].node);
                runner.node.setStartToken(frames[top - 4].token);
                runner.node.setEndToken(frames[top].node);

                break;
            }
            case 727: {
                // Passes the value through unchanged from the top frame, with no new node.
                runner.accept(frames[top]);
                break;
            }
            case 728: {
                // Wraps one table source as a `T_FromTable` with no second child, taking the span
                // from that source.
                runner.node = nf.createNode(ENodeType.T_FromTable.getId(), frames[top].node);
                runner.node.setStartToken(frames[top].node);
                runner.node.setEndToken(frames[top].node);

                break;
            }
            case 729: {
                // Stores both the source at `top - 1` and the following node at `top` as children.
                // The span runs from the first node through the second.
                runner.node = nf.createNode(ENodeType.T_FromTable.getId(), frames[top - 1].node, frames[top].node);
                runner.node.setStartToken(frames[top - 1].node);
                runner.node.setEndToken(frames[top].node);

                break;
            }
            case 730: {
                // Has the same single-child form as the earlier one-symbol table cases, under its
                // own rule number.
                runner.node = nf.createNode(ENodeType.T_FromTable.getId(), frames[top].node);
                runner.node.setStartToken(frames[top].node);
                runner.node.setEndToken(frames[top].node);

                break;
            }
            case 731: {
                // Has the same two-child form, with the source first and the trailing node second,
                // both used for the span.
                runner.node = nf.createNode(ENodeType.T_FromTable.getId(), frames[top - 1].node, frames[top].node);
                runner.node.setStartToken(frames[top - 1].node);
                runner.node.setEndToken(frames[top].node);

                break;
            }
            case 732: {
                // Wraps a single source again. The start and end both come from `frames[top]`.
                runner.node = nf.createNode(ENodeType.T_FromTable.getId(), frames[top].node);
                runner.node.setStartToken(frames[top].node);
                runner.node.setEndToken(frames[top].node);

                break;
            }
            case 733: {
                // Wraps the source and its trailing node as two children, spanning both.
                runner.node = nf.createNode(ENodeType.T_FromTable.getId(), frames[top - 1].node, frames[top].node);
                runner.node.setStartToken(frames[top - 1].node);
                runner.node.setEndToken(frames[top].node);
                break;
            }
            case 734: {
                // Starts a hint list containing the single hint on top. Later rules append to this
                // same list object instead of copying it.
                runner.node = nf.createPTNodeList(
                        (TTableHint) frames[top].node
                );
                break;
            }
            // Appends a hint that follows a separator token at `top - 1`. The list at `top - 2` is
            // changed in place and returned as the result. For hints a, b and c, the start rule
            // makes [a], and two reductions here give [a, b] and then [a, b, c].
            case 735: {
                ((TPTNodeList) frames[top - 2].node)
                        .addNode((TTableHint) frames[top].node);
                runner.node = frames[top - 2].node;
                break;
            }
            case 736: {
                ((TPTNodeList) frames[top - 1].node)
                        .addNode((TTableHint) frames[top].node);
                // Appends a hint that directly follows the list, with no separator, so the list is
                // one slot below top. The same list object becomes the result.
                runner.node = frames[top - 1].node;
                break;
            }
            case 737: {
                // Builds a hint from a single keyword token. The token becomes the last part of an
                // object name whose first two parts are null, and the hint spans only that token.
                runner.node = nf.createNode(ENodeType.T_TableHint.getId()
                        , nf.createObjectName(null, null, frames[top].token)
                );
                runner.node.setStartToken(frames[top].token);
                runner.node.setEndToken(frames[top].token);
                break;
            }
            case 738: {
                // Builds a one-token hint the same way, under a separate rule number for a
                // different keyword.
                runner.node = nf.createNode(ENodeType.T_TableHint.getId()
                        , nf.createObjectName(null, null, frames[top].token)
                );
                runner.node.setStartToken(frames[top].token);
                runner.node.setEndToken(frames[top].token);
                break;
            }
            case 739: {
                // Builds another single-token hint. The node's start and end are the same token.
                runner.node = nf.createNode(ENodeType.T_TableHint.getId()
                        , nf.createObjectName(null, null, frames[top].token)
                );
                runner.node.setStartToken(frames[top].token);
                runner.node.setEndToken(frames[top].token);
                break;
            }
            case 740: {
                // Builds another single-token hint, with its name built from `frames[top].token`
                // alone.
                runner.node = nf.createNode(ENodeType.T_TableHint.getId()
                        , nf.createObjectName(null, null, frames[top].token)
                );
                runner.node.setStartToken(frames[top].token);
                runner.node.setEndToken(frames[top].token);
                break;
            }
            case 741: {
                // Builds the last of the single-token hints. Like the others, it leaves the index
                // flag unset.
                runner.node = nf.createNode(ENodeType.T_TableHint.getId()
                        , nf.createObjectName(null, null, frames[top].token)
                );
                runner.node.setStartToken(frames[top].token);
                runner.node.setEndToken(frames[top].token);
                break;
            }
            case 742: {
                // Builds a hint from a node value on top. The token before it starts the span but
                // is not stored in the hint.
                runner.node = nf.createNode(ENodeType.T_TableHint.getId()
                        , frames[top].node
                );
                runner.node.setStartToken(frames[top - 1].token);
                runner.node.setEndToken(frames[top].node);
                break;
            }
            case 743: {
                // Builds an index hint from the list at `top - 1`. The `setIndex(true)` call marks
                // it as an index hint, and the four symbols from `top - 3` to `top` form its span.
                runner.node = nf.createNode(ENodeType.T_TableHint.getId()
                        , frames[top - 1].list
                );
                ((TTableHint) runner.node)
                        .setIndex(true);
                runner.node.setStartToken(frames[top - 3].token);
                runner.node.setEndToken(frames[top].token);
                break;
            }
            case 744: {
                // Builds an index hint whose value is a node. The span starts two tokens earlier,
                // at `top - 2`, and ends with that node.
                runner.node = nf.createNode(ENodeType.T_TableHint.getId()
                        , frames[top].node
                );
                ((TTableHint) runner.node)
                        .setIndex(true);
                runner.node.setStartToken(frames[top - 2].token);
                runner.node.setEndToken(frames[top].node);
                break;
            }
            case 745: {
                // Builds an index hint naming a single token on top, which is wrapped as an object
                // name. The span starts at `top - 2`, making three symbols.
                runner.node = nf.createNode(ENodeType.T_TableHint.getId()
                        , nf.createObjectName(null, null, frames[top].token)
                );
                ((TTableHint) runner.node)
                        .setIndex(true);
                runner.node.setStartToken(frames[top - 2].token);
                runner.node.setEndToken(frames[top].token);
                break;
            }
            case 746: {
                // Has the same token-based index hint as the previous case, but with only one
                // token before it, so the span is two symbols.
                runner.node = nf.createNode(ENodeType.T_TableHint.getId()
                        , nf.createObjectName(null, null, frames[top].token)
                );
                ((TTableHint) runner.node)
                        .setIndex(true);
                runner.node.setStartToken(frames[top - 1].token);
                runner.node.setEndToken(frames[top].token);
                break;
            }
            case 747: {
                // Builds an index hint from a node preceded by one token. Apart from the index
                // flag, it matches the plain node hint.
                runner.node = nf.createNode(ENodeType.T_TableHint.getId()
                        , frames[top].node
                );
                ((TTableHint) runner.node)
                        .setIndex(true);
                runner.node.setStartToken(frames[top - 1].token);
                runner.node.setEndToken(frames[top].node);
                break;
            }
            case 748: {
                // Builds a node-valued hint without the index flag. It is otherwise identical in
                // shape to the index case just before.
                runner.node = nf.createNode(ENodeType.T_TableHint.getId()
                        , frames[top].node
                );
                runner.node.setStartToken(frames[top - 1].token);
                runner.node.setEndToken(frames[top].node);
                break;
            }
            case 749: {
                // Takes three children from every other slot, `top - 5`, `top - 3` and `top - 1`,
                // so single tokens sit between them. Type 1 is set on the `TContainsTable`, and
                // the span covers eight symbols from `top - 7` to `top`.
                runner.node = nf.createNode(ENodeType.T_ContainsTable.getId()
                        , frames[top - 5].node
                        , frames[top - 3].node
                        , frames[top - 1].node
                );
                ((TContainsTable) runner.node)
                        .setType(1);
                runner.node.setStartToken(frames[top - 7].token);
                runner.node.setEndToken(frames[top].token);
                break;
            }
            case 750: {
                // Moves the same three children two slots deeper, to `top - 7`, `top - 5` and `top
                // - 3`, because two extra symbols follow them. The type stays 1 and the span
                // starts at `top - 9`.
                runner.node = nf.createNode(ENodeType.T_ContainsTable.getId()
                        , frames[top - 7].node
                        , frames[top - 5].node
                        , frames[top - 3].node
                );
                ((TContainsTable) runner.node)
                        .setType(1);
                runner.node.setStartToken(frames[top - 9].token);
                runner.node.setEndToken(frames[top].token);
                break;
            }
            case 751: {
                // Has the same slots and type as the previous case under another rule number. The
                // span is ten symbols from `top - 9` to `top`.
                runner.node = nf.createNode(ENodeType.T_ContainsTable.getId()
                        , frames[top - 7].node
                        , frames[top - 5].node
                        , frames[top - 3].node
                );
                ((TContainsTable) runner.node)
                        .setType(1);
                runner.node.setStartToken(frames[top - 9].token);
                runner.node.setEndToken(frames[top].token);
                break;
            }
            case 752: {
                // This is the longest type 1 form. Its children are at `top - 9`, `top - 7` and
                // `top - 5`, and its span runs twelve symbols from `top - 11`.
                runner.node = nf.createNode(ENodeType.T_ContainsTable.getId()
                        , frames[top - 9].node
                        , frames[top - 7].node
                        , frames[top - 5].node
                );
                ((TContainsTable) runner.node)
                        .setType(1);
                runner.node.setStartToken(frames[top - 11].token);
                runner.node.setEndToken(frames[top].token);
                break;
            }
            case 753: {
                // Mirrors the eight-symbol type 1 layout, but sets type 2. Rules 753 to 756 repeat
                // the offsets of 749 to 752 with this type.
                runner.node = nf.createNode(ENodeType.T_ContainsTable.getId()
                        , frames[top - 5].node
                        , frames[top - 3].node
                        , frames[top - 1].node
                );
                ((TContainsTable) runner.node)
                        .setType(2);
                runner.node.setStartToken(frames[top - 7].token);
                runner.node.setEndToken(frames[top].token);
                break;
            }
            case 754: {
                // Uses the ten-symbol type 2 layout, with children at `top - 7`, `top - 5` and
                // `top - 3`.
                runner.node = nf.createNode(ENodeType.T_ContainsTable.getId()
                        , frames[top - 7].node
                        , frames[top - 5].node
                        , frames[top - 3].node
                );
                ((TContainsTable) runner.node)
                        .setType(2);
                runner.node.setStartToken(frames[top - 9].token);
                runner.node.setEndToken(frames[top].token);
                break;
            }
            case 755: {
                // Has the same ten-symbol type 2 layout as the previous case, under another rule
                // number.
                runner.node = nf.createNode(ENodeType.T_ContainsTable.getId()
                        , frames[top - 7].node
                        , frames[top - 5].node
                        , frames[top - 3].node
                );
                ((TContainsTable) runner.node)
                        .setType(2);
                runner.node.setStartToken(frames[top - 9].token);
                runner.node.setEndToken(frames[top].token);
                break;
            }
            case 756: {
                // Uses the twelve-symbol type 2 layout, with children at `top - 9`, `top - 7` and
                // `top - 5`.
                runner.node = nf.createNode(ENodeType.T_ContainsTable.getId()
                        , frames[top - 9].node
                        , frames[top - 7].node
                        , frames[top - 5].node
                );
                ((TContainsTable) runner.node)
                        .setType(2);
                runner.node.setStartToken(frames[top - 11].token);
                runner.node.setEndToken(frames[top].token);
                break;
            }
            case 757: {
                // Builds an `T_OpenXML` node with no children. Only the span is recorded, here six
                // symbols from `top - 5`, so the values between the bounding tokens are not kept
                // on this node.
                runner.node = nf.createNode(ENodeType.T_OpenXML.getId());
                runner.node.setStartToken(frames[top - 5].token);
                runner.node.setEndToken(frames[top].token);
                break;
            }
            case 758: {
                // Builds a childless `T_OpenXML` node for an eight-symbol rule.
                runner.node = nf.createNode(ENodeType.T_OpenXML.getId());
                runner.node.setStartToken(frames[top - 7].token);
                runner.node.setEndToken(frames[top].token);
                break;
            }
            case 759: {
                // Builds a childless `T_OpenXML` node for a ten-symbol rule.
                runner.node = nf.createNode(ENodeType.T_OpenXML.getId());
                runner.node.setStartToken(frames[top - 9].token);
                runner.node.setEndToken(frames[top].token);
                break;
            }
            case 760: {
                // Has the same ten-symbol span as the previous case under a different rule number.
                runner.node = nf.createNode(ENodeType.T_OpenXML.getId());
                runner.node.setStartToken(frames[top - 9].token);
                runner.node.setEndToken(frames[top].token);
                break;
            }
            case 761: {
                // Builds a childless `T_OpenXML` node spanning twelve symbols. The next two cases
                // share this length.
                runner.node = nf.createNode(ENodeType.T_OpenXML.getId());
                runner.node.setStartToken(frames[top - 11].token);
                runner.node.setEndToken(frames[top].token);
                break;
            }
            case 762: {
                // Builds a twelve-symbol `T_OpenXML` node, again with no children.
                runner.node = nf.createNode(ENodeType.T_OpenXML.getId());
                runner.node.setStartToken(frames[top - 11].token);
                runner.node.setEndToken(frames[top].token);
                break;
            }
            case 763: {
                // Builds a twelve-symbol `T_OpenXML` node with only its span recorded.
                runner.node = nf.createNode(ENodeType.T_OpenXML.getId());
                runner.node.setStartToken(frames[top - 11].token);
                runner.node.setEndToken(frames[top].token);
                break;
            }
            case 764: {
                // Passes the top frame's value up through `runner.accept`.
                runner.accept(frames[top]);
                break;
            }
            case 765: {
                // Passes the top frame's value up through `runner.accept`.
                runner.accept(frames[top]);
                break;
            }
            case 766: {
                // Starts a `T_DummyList` from one `T_Dummy`. The result goes into `runner.list`,
                // not `runner.node`, so consuming rules must read the `list` slot.
                runner.list = (TDummyList) nf.createNode(ENodeType.T_DummyList.getId(), (TDummy) frames[top].node);
                break;
            }
            // Appends a `T_Dummy` after a separator at `top - 1` to the list at `top - 2`. The
            // grown list is passed on as the result.
            case 767: {
                ((TDummyList) frames[top - 2].list).addDummyItem((TDummy) frames[top].node);
                runner.list = frames[top - 2].list;
                break;
            }
            case 768: {
                // Builds a `T_Dummy` carrying the token at `top - 1`. The span ends at the node on
                // top.
                runner.node = nf.createNode(ENodeType.T_Dummy.getId(), frames[top - 1].token);
                runner.node.setStartToken(frames[top - 1].token);
                runner.node.setEndToken(frames[top].node);
                break;
            }
            case 769: {
                // Has the same form as the previous case with one more symbol in between, so the
                // token is at `top - 2`.
                runner.node = nf.createNode(ENodeType.T_Dummy.getId(), frames[top - 2].token);
                runner.node.setStartToken(frames[top - 2].token);
                runner.node.setEndToken(frames[top].node);
                break;
            }
            case 770: {
                // Builds an `T_OpenRowSet` node with no children. Its twelve-symbol span starts at
                // `top - 11`.
                runner.node = nf.createNode(ENodeType.T_OpenRowSet.getId());
                runner.node.setStartToken(frames[top - 11].token);
                runner.node.setEndToken(frames[top].token);
                break;
            }
            case 771: {
                // Builds another twelve-symbol `T_OpenRowSet` node, recording only its span.
                runner.node = nf.createNode(ENodeType.T_OpenRowSet.getId());
                runner.node.setStartToken(frames[top - 11].token);
                runner.node.setEndToken(frames[top].token);
                break;
            }
            case 772: {
                // Builds an eight-symbol `T_OpenRowSet` node from `top - 7` to `top`.
                runner.node = nf.createNode(ENodeType.T_OpenRowSet.getId());
                runner.node.setStartToken(frames[top - 7].token);
                runner.node.setEndToken(frames[top].token);
                break;
            }
            case 773: {
                // Has the same eight-symbol span as the previous case under a different rule
                // number.
                runner.node = nf.createNode(ENodeType.T_OpenRowSet.getId());
                runner.node.setStartToken(frames[top - 7].token);
                runner.node.setEndToken(frames[top].token);
                break;
            }
            case 774: {
                // Builds a nine-symbol `T_OpenRowSet` node starting at `top - 8`.
                runner.node = nf.createNode(ENodeType.T_OpenRowSet.getId());
                runner.node.setStartToken(frames[top - 8].token);
                runner.node.setEndToken(frames[top].token);
                break;
            }
            case 775: {
                // Builds a ten-symbol `T_OpenRowSet` node starting at `top - 9`.
                runner.node = nf.createNode(ENodeType.T_OpenRowSet.getId());
                runner.node.setStartToken(frames[top - 9].token);
                runner.node.setEndToken(frames[top].token);
                break;
            }
            case 776: {
                // Builds a seven-symbol `T_OpenRowSet` node starting at `top - 6`.
                runner.node = nf.createNode(ENodeType.T_OpenRowSet.getId());
                runner.node.setStartToken(frames[top - 6].token);
                runner.node.setEndToken(frames[top].token);
                break;
            }
            case 777: {
                // Passes the top frame's value up unchanged.
                runner.accept(frames[top]);
                break;
            }
            case 778: {
                // Passes the top frame's value up unchanged.
                runner.accept(frames[top]);
                break;
            }
            case 779: {
                // Passes the top frame's value up unchanged.
                runner.accept(frames[top]);
                break;
            }
            case 780: {
                // Starts a new `T_DummyList` holding the single `T_Dummy` on top, stored in
                // `runner.list`.
                runner.list = (TDummyList) nf.createNode(ENodeType.T_DummyList.getId(), (TDummy) frames[top].node);
                break;
            }
            // Appends without a separator. The list is directly below the new item, at `top - 1`,
            // and is returned after the in-place add.
            case 781: {
                ((TDummyList) frames[top - 1].list).addDummyItem((TDummy) frames[top].node);
                runner.list = frames[top - 1].list;
                break;
            }
            case 782: {
                // Builds a childless `T_Dummy` spanning four symbols. It starts at a token and
                // ends at the node on top.
                runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                runner.node.setStartToken(frames[top - 3].token);
                runner.node.setEndToken(frames[top].node);
                break;
            }
            case 783: {
                // Has the same four-symbol span as the previous case under another rule number.
                runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                runner.node.setStartToken(frames[top - 3].token);
                runner.node.setEndToken(frames[top].node);
                break;
            }
            case 784: {
                // Passes the top frame's value up unchanged.
                runner.accept(frames[top]);
                break;
            }
            case 785: {
                // Creates no node. The node at `top - 1` is reused and its span widened to the
                // tokens on either side of it, so the bounding tokens become part of the same
                // object's range.
                runner.node = frames[top - 1].node;
                runner.node.setStartToken(frames[top - 2].token);
                runner.node.setEndToken(frames[top].token);
                break;
            }
            case 786: {
                // Wraps a single source in a `T_FromTable` whose span is taken from that source.
                runner.node = nf.createNode(ENodeType.T_FromTable.getId(), frames[top].node);
                runner.node.setStartToken(frames[top].node);
                runner.node.setEndToken(frames[top].node);
                break;
            }
            case 787: {
                // Stores the source and the node after it as two children, spanning both.
                runner.node = nf.createNode(ENodeType.T_FromTable.getId(), frames[top - 1].node, frames[top].node);
                runner.node.setStartToken(frames[top - 1].node);
                runner.node.setEndToken(frames[top].node);
                break;
            }
            case 788: {
                // Wraps a single source, with its start and end taken from the top frame.
                runner.node = nf.createNode(ENodeType.T_FromTable.getId(), frames[top].node);
                runner.node.setStartToken(frames[top].node);
                runner.node.setEndToken(frames[top].node);
                break;
            }
            case 789: {
                // keep the join type the expression had before it is marked as nested
                if (((TJoinExpr) frames[top - 2].node).getJointype() != EJoinType.nested) {
                    ((TJoinExpr) frames[top - 2].node).original_jontype = ((TJoinExpr) frames[top - 2].node).getJointype();
                }
                ((TJoinExpr) frames[top - 2].node).setJointype(EJoinType.nested);
                // After the join is marked nested, its own span is reset to the tokens just around
                // it. The alias at `top` stays outside the join's range and is attached to the
                // join next.
                frames[top - 2].node.setStartToken(frames[top - 3].token);
                frames[top - 2].node.setEndToken(frames[top - 1].token);
                ((TJoinExpr) frames[top - 2].node).setAliasClause((TAliasClause) frames[top].node);
                // The changed join becomes the only child of a new `T_FromTable`. The outer span
                // runs from the opening token through the alias, one symbol wider than the join's
                // own span.
                runner.node = nf.createNode(ENodeType.T_FromTable.getId(), frames[top - 2].node);
                runner.node.setStartToken(frames[top - 3].token);
                runner.node.setEndToken(frames[top].node);
                break;
            }
            case 790: {
                ((TPivotClause) frames[top - 1].node).setAliasClause((TAliasClause) frames[top].node);
                // The alias on top is set on the pivot clause first. The `T_FromTable` is then
                // built from `top - 4` and `top - 3`, with the pivot clause attached separately.
                // The slot at `top - 2` is not read here.
                runner.node = nf.createNode(ENodeType.T_FromTable.getId(), frames[top - 4].node, frames[top - 3].node);
                ((TFromTable) runner.node).setPivotClause((TPivotClause) frames[top - 1].node);
                runner.node.setStartToken(frames[top - 4].node);
                runner.node.setEndToken(frames[top].node);
                break;
            }
            case 791: {
                ((TPivotClause) frames[top - 1].node).setAliasClause((TAliasClause) frames[top].node);
                // Repeats the previous case under its own rule number. The alias goes onto the
                // pivot clause, and a new `T_FromTable` is built from the two leading values.
                runner.node = nf.createNode(ENodeType.T_FromTable.getId(), frames[top - 4].node, frames[top - 3].node);
                ((TFromTable) runner.node).setPivotClause((TPivotClause) frames[top - 1].node);
                runner.node.setStartToken(frames[top - 4].node);
                runner.node.setEndToken(frames[top].node);
                break;
            }
            case 792: {
                ((TPivotClause) frames[top - 1].node).setAliasClause((TAliasClause) frames[top].node);
                // Creates no new table node. The value at `top - 3` must already be a
                // `TFromTable`, and it receives the pivot clause and a span extended to the alias.
                runner.node = frames[top - 3].node;
                ((TFromTable) runner.node).setPivotClause((TPivotClause) frames[top - 1].node);
                runner.node.setStartToken(frames[top - 3].node);
                runner.node.setEndToken(frames[top].node);
                break;
            }
            case 793: {
                ((TPivotClause) frames[top - 1].node).setAliasClause((TAliasClause) frames[top].node);
                // Has the same in-place form as the previous case. The existing `TFromTable` at
                // `top - 3` is reused and gets the aliased pivot clause.
                runner.node = frames[top - 3].node;
                ((TFromTable) runner.node).setPivotClause((TPivotClause) frames[top - 1].node);
                runner.node.setStartToken(frames[top - 3].node);
                runner.node.setEndToken(frames[top].node);
                break;
            }
            case 794: {
                // The pivot's in-clause is built from the list at `top - 2`, with a span from `top
                // - 4` to `top - 1`, and assigned to the shared `inClause` field.
                inClause = nf.createNode(ENodeType.T_PivotInClause.getId(), frames[top - 2].list);
                inClause.setStartToken(frames[top - 4].token);
                inClause.setEndToken(frames[top - 1].token);
                // In this type 1 clause, the value at `top - 7` comes first. The single name at
                // `top - 5` is wrapped in a one-item `T_ObjectNameList`, and the list at `top - 2`
                // is passed directly as the third child.
                runner.node = nf.createNode(ENodeType.T_PivotClause.getId(), frames[top - 7].node
                        , (TObjectNameList) nf.createNode(ENodeType.T_ObjectNameList.getId(), (TObjectName) frames[top - 5].node)
                        , frames[top - 2].list
                );
                ((TPivotClause) runner.node).setType(1);
                // The span covers nine symbols, from the token at `top - 8` to the token on top.
                runner.node.setStartToken(frames[top - 8].token);
                runner.node.setEndToken(frames[top].token);
                break;
            }
            case 795: {
                // For the unpivot form, the in-clause wraps the item list in the `node` slot at
                // `top - 2`, such as the `TPTNodeList` built by the next two rules.
                inClause = nf.createNode(ENodeType.T_UnpivotInClause.getId(), frames[top - 2].node);
                inClause.setStartToken(frames[top - 4].token);
                inClause.setEndToken(frames[top - 1].token);
                // Both names, at `top - 7` and `top - 5`, become one-item `T_ObjectNameList`
                // values. Here the in-clause node itself is the third child, and the clause is
                // marked type 2.
                runner.node = nf.createNode(ENodeType.T_PivotClause.getId()
                        , (TObjectNameList) nf.createNode(ENodeType.T_ObjectNameList.getId(), (TObjectName) frames[top - 7].node)
                        , (TObjectNameList) nf.createNode(ENodeType.T_ObjectNameList.getId(), (TObjectName) frames[top - 5].node)
                        , inClause
                );
                ((TPivotClause) runner.node).setType(2);
                runner.node.setStartToken(frames[top - 8].token);
                runner.node.setEndToken(frames[top].token);
                break;
            }
            case 796: {
                // Starts a `TPTNodeList` of unpivot items holding the single item on top.
                runner.node = nf.createPTNodeList(
                        (TUnpivotInClauseItem) frames[top].node
                );
                break;
            }
            // Appends an item after a separator to the list at `top - 2`. The same list is
            // returned, so it grows one item per reduction.
            case 797: {
                ((TPTNodeList) frames[top - 2].node)
                        .addNode((TUnpivotInClauseItem) frames[top].node);
                runner.node = frames[top - 2].node;
                break;
            }
            case 798: {
                // Wraps one value as an unpivot item, with a span equal to that value's.
                runner.node = nf.createNode(ENodeType.T_UnpivotInClauseItem.getId(), frames[top].node);
                runner.node.setStartToken(frames[top].node);
                runner.node.setEndToken(frames[top].node);
                break;
            }
            case 799: {
                // keep the join type the expression had before it is marked as nested
                if (((TJoinExpr) frames[top - 1].node).getJointype() != EJoinType.nested) {
                    ((TJoinExpr) frames[top - 1].node).original_jontype = ((TJoinExpr) frames[top - 1].node).getJointype();
                }
                ((TJoinExpr) frames[top - 1].node).setJointype(EJoinType.nested);
                // No new node is built. The join at `top - 1` has already been marked nested and
                // is returned with its span widened to the tokens around it.
                runner.node = frames[top - 1].node;
                runner.node.setStartToken(frames[top - 2].token);
                runner.node.setEndToken(frames[top].token);
                break;
            }
            case 800: {
                // A cross join keeps the left operand at `top - 3` and the right at `top`, with no
                // join condition set. The span runs from left to right.
                runner.node = nf.createNode(ENodeType.T_JoinExpr.getId(), frames[top - 3].node, frames[top].node);
                ((TJoinExpr) runner.node).setJointype(EJoinType.cross);
                runner.node.setStartToken(frames[top - 3].node);
                runner.node.setEndToken(frames[top].node);
                break;
            }
            case 801: {
                // Has the same four-symbol layout as the cross join, typed as natural and with no
                // condition.
                runner.node = nf.createNode(ENodeType.T_JoinExpr.getId(), frames[top - 3].node, frames[top].node);
                ((TJoinExpr) runner.node).setJointype(EJoinType.natural);
                runner.node.setStartToken(frames[top - 3].node);
                runner.node.setEndToken(frames[top].node);
                break;
            }
            case 802: {
                // A plain join takes the left operand at `top - 3`, the right at `top - 1` and the
                // condition at `top`. The condition must be a `TDummy`, and it ends the span.
                runner.node = nf.createNode(ENodeType.T_JoinExpr.getId(), frames[top - 3].node, frames[top - 1].node);
                ((TJoinExpr) runner.node).setJointype(EJoinType.join);
                ((TJoinExpr) runner.node).setJoinCondition((TDummy) frames[top].node);
                runner.node.setStartToken(frames[top - 3].node);
                runner.node.setEndToken(frames[top].node);
                break;
            }
            case 803: {
                // Has one more symbol before the right operand, so the left moves to `top - 4`.
                // The offset of the left operand sets how many symbols the join spans: `top - 4`
                // for rules 803 to 806 and 810, `top - 5` for 807 to 809, 811 to 813 and 817, and
                // `top - 6` for 814 to 816.
                runner.node = nf.createNode(ENodeType.T_JoinExpr.getId(), frames[top - 4].node, frames[top - 1].node);
                ((TJoinExpr) runner.node).setJointype(EJoinType.join);
                ((TJoinExpr) runner.node).setJoinCondition((TDummy) frames[top].node);
                runner.node.setStartToken(frames[top - 4].node);
                runner.node.setEndToken(frames[top].node);
                break;
            }
            case 804: {
                // Builds a full join with the left operand at `top - 4`, the right at `top - 1`
                // and the condition at `top`.
                runner.node = nf.createNode(ENodeType.T_JoinExpr.getId(), frames[top - 4].node, frames[top - 1].node);
                ((TJoinExpr) runner.node).setJointype(EJoinType.full);
                ((TJoinExpr) runner.node).setJoinCondition((TDummy) frames[top].node);
                runner.node.setStartToken(frames[top - 4].node);
                runner.node.setEndToken(frames[top].node);
                break;
            }
            case 805: {
                // Builds a left join with the same five-symbol layout as the full join.
                runner.node = nf.createNode(ENodeType.T_JoinExpr.getId(), frames[top - 4].node, frames[top - 1].node);
                ((TJoinExpr) runner.node).setJointype(EJoinType.left);
                ((TJoinExpr) runner.node).setJoinCondition((TDummy) frames[top].node);
                runner.node.setStartToken(frames[top - 4].node);
                runner.node.setEndToken(frames[top].node);
                break;
            }
            case 806: {
                // Builds a right join with the same five-symbol layout.
                runner.node = nf.createNode(ENodeType.T_JoinExpr.getId(), frames[top - 4].node, frames[top - 1].node);
                ((TJoinExpr) runner.node).setJointype(EJoinType.right);
                ((TJoinExpr) runner.node).setJoinCondition((TDummy) frames[top].node);
                runner.node.setStartToken(frames[top - 4].node);
                runner.node.setEndToken(frames[top].node);
                break;
            }
            case 807: {
                // The full outer form is one symbol longer, so the left operand sits at `top - 5`.
                runner.node = nf.createNode(ENodeType.T_JoinExpr.getId(), frames[top - 5].node, frames[top - 1].node);
                ((TJoinExpr) runner.node).setJointype(EJoinType.fullouter);
                ((TJoinExpr) runner.node).setJoinCondition((TDummy) frames[top].node);
                runner.node.setStartToken(frames[top - 5].node);
                runner.node.setEndToken(frames[top].node);
                break;
            }
            case 808: {
                // Builds a left outer join with its left operand at `top - 5`.
                runner.node = nf.createNode(ENodeType.T_JoinExpr.getId(), frames[top - 5].node, frames[top - 1].node);
                ((TJoinExpr) runner.node).setJointype(EJoinType.leftouter);
                ((TJoinExpr) runner.node).setJoinCondition((TDummy) frames[top].node);
                runner.node.setStartToken(frames[top - 5].node);
                runner.node.setEndToken(frames[top].node);
                break;
            }
            case 809: {
                // Builds a right outer join with its left operand at `top - 5`.
                runner.node = nf.createNode(ENodeType.T_JoinExpr.getId(), frames[top - 5].node, frames[top - 1].node);
                ((TJoinExpr) runner.node).setJointype(EJoinType.rightouter);
                ((TJoinExpr) runner.node).setJoinCondition((TDummy) frames[top].node);
                runner.node.setStartToken(frames[top - 5].node);
                runner.node.setEndToken(frames[top].node);
                break;
            }
            case 810: {
                // An inner join uses the five-symbol layout, with the left operand at `top - 4`.
                runner.node = nf.createNode(ENodeType.T_JoinExpr.getId(), frames[top - 4].node, frames[top - 1].node);
                ((TJoinExpr) runner.node).setJointype(EJoinType.inner);
                ((TJoinExpr) runner.node).setJoinCondition((TDummy) frames[top].node);
                runner.node.setStartToken(frames[top - 4].node);
                runner.node.setEndToken(frames[top].node);
                break;
            }
            case 811: {
                // Builds a full join from a six-symbol rule, with the left operand at `top - 5`
                // and the type the same as the shorter full join.
                runner.node = nf.createNode(ENodeType.T_JoinExpr.getId(), frames[top - 5].node, frames[top - 1].node);
                ((TJoinExpr) runner.node).setJointype(EJoinType.full);
                ((TJoinExpr) runner.node).setJoinCondition((TDummy) frames[top].node);
                runner.node.setStartToken(frames[top - 5].node);
                runner.node.setEndToken(frames[top].node);
                break;
            }
            case 812: {
                // Builds a left join from a six-symbol rule, with the left operand at `top - 5`.
                runner.node = nf.createNode(ENodeType.T_JoinExpr.getId(), frames[top - 5].node, frames[top - 1].node);
                ((TJoinExpr) runner.node).setJointype(EJoinType.left);
                ((TJoinExpr) runner.node).setJoinCondition((TDummy) frames[top].node);
                runner.node.setStartToken(frames[top - 5].node);
                runner.node.setEndToken(frames[top].node);
                break;
            }
            case 813: {
                // Builds a right join from a six-symbol rule, with the left operand at `top - 5`.
                runner.node = nf.createNode(ENodeType.T_JoinExpr.getId(), frames[top - 5].node, frames[top - 1].node);
                ((TJoinExpr) runner.node).setJointype(EJoinType.right);
                ((TJoinExpr) runner.node).setJoinCondition((TDummy) frames[top].node);
                runner.node.setStartToken(frames[top - 5].node);
                runner.node.setEndToken(frames[top].node);
                break;
            }
            case 814: {
                // Builds the seven-symbol full outer form, with the left operand at `top - 6`.
                runner.node = nf.createNode(ENodeType.T_JoinExpr.getId(), frames[top - 6].node, frames[top - 1].node);
                ((TJoinExpr) runner.node).setJointype(EJoinType.fullouter);
                ((TJoinExpr) runner.node).setJoinCondition((TDummy) frames[top].node);
                runner.node.setStartToken(frames[top - 6].node);
                runner.node.setEndToken(frames[top].node);
                break;
            }
            case 815: {
                // Builds the seven-symbol left outer form, with the left operand at `top - 6`.
                runner.node = nf.createNode(ENodeType.T_JoinExpr.getId(), frames[top - 6].node, frames[top - 1].node);
                ((TJoinExpr) runner.node).setJointype(EJoinType.leftouter);
                ((TJoinExpr) runner.node).setJoinCondition((TDummy) frames[top].node);
                runner.node.setStartToken(frames[top - 6].node);
                runner.node.setEndToken(frames[top].node);
                break;
            }
            case 816: {
                // Builds the seven-symbol right outer form, with the left operand at `top - 6`.
                runner.node = nf.createNode(ENodeType.T_JoinExpr.getId(), frames[top - 6].node, frames[top - 1].node);
                ((TJoinExpr) runner.node).setJointype(EJoinType.rightouter);
                ((TJoinExpr) runner.node).setJoinCondition((TDummy) frames[top].node);
                runner.node.setStartToken(frames[top - 6].node);
                runner.node.setEndToken(frames[top].node);
                break;
            }
            case 817: {
                // Builds an inner join from a six-symbol rule, with the left operand at `top - 5`.
                runner.node = nf.createNode(ENodeType.T_JoinExpr.getId(), frames[top - 5].node, frames[top - 1].node);
                ((TJoinExpr) runner.node).setJointype(EJoinType.inner);
                ((TJoinExpr) runner.node).setJoinCondition((TDummy) frames[top].node);
                runner.node.setStartToken(frames[top - 5].node);
                runner.node.setEndToken(frames[top].node);
                break;
            }
            case 818: {
                // The apply form has no join condition. The right operand is the node on top, and
                // the left sits three slots below it.
                runner.node = nf.createNode(ENodeType.T_JoinExpr.getId(), frames[top - 3].node, frames[top].node);

                ((TJoinExpr) runner.node).setJointype(EJoinType.crossapply);
                runner.node.setStartToken(frames[top - 3].node);
                runner.node.setEndToken(frames[top].node);
                break;
            }
            case 819: {
                // Builds an outer apply with the same layout as the cross apply just before it.
                runner.node = nf.createNode(ENodeType.T_JoinExpr.getId(), frames[top - 3].node, frames[top].node);

                ((TJoinExpr) runner.node).setJointype(EJoinType.outerapply);
                runner.node.setStartToken(frames[top - 3].node);
                runner.node.setEndToken(frames[top].node);
                break;
            }
            case 820: {
                // Passes the top frame's value up unchanged.
                runner.accept(frames[top]);
                break;
            }
            case 821: {
                // Passes the top frame's value up unchanged.
                runner.accept(frames[top]);
                break;
            }
            case 822: {
                // Passes the top frame's value up unchanged.
                runner.accept(frames[top]);
                break;
            }
            case 823: {
                // Passes the top frame's value up unchanged.
                runner.accept(frames[top]);
                break;
            }
            case 824: {
                // Builds a `T_Dummy` holding the list from `top - 1`. The tokens at `top - 3` and
                // `top` only bound the span.
                runner.node = nf.createNode(ENodeType.T_Dummy.getId(), frames[top - 1].list);
                runner.node.setStartToken(frames[top - 3].token);
                runner.node.setEndToken(frames[top].token);
                break;
            }
            case 825: {
                // Builds a `T_Dummy` wrapping the node on top. The token before it starts the span
                // but is not stored.
                runner.node = nf.createNode(ENodeType.T_Dummy.getId(), frames[top].node);
                runner.node.setStartToken(frames[top - 1].token);
                runner.node.setEndToken(frames[top].node);
                break;
            }
            case 826: {
                // Passes the top frame's value up unchanged.
                runner.accept(frames[top]);
                break;
            }
            case 827: {
                // The alias name node at `top - 3` and the column list at `top - 1` become
                // children. The token at `top - 4` is stored as the AS token, but the span starts
                // at the name, so that token lies outside it.
                runner.node = nf.createNode(ENodeType.T_AliasClause.getId(), frames[top - 3].node, frames[top - 1].list);
                ((TAliasClause) runner.node).setAsToken(frames[top - 4].token);
                runner.node.setStartToken(frames[top - 3].node);
                runner.node.setEndToken(frames[top].token);
                break;
            }
            case 828: {
                // Here the alias name is a token rather than a node, and no AS token is recorded.
                // The span runs from the name to the closing token.
                runner.node = nf.createNode(ENodeType.T_AliasClause.getId(), frames[top - 3].token, frames[top - 1].list);
                runner.node.setStartToken(frames[top - 3].token);
                runner.node.setEndToken(frames[top].token);
                break;
            }
            case 829: {
                // The alias gets a name token and a null second argument. Instead of a column
                // list, the hint list at `top - 1` is attached, together with the flag set just
                // below.
                runner.node = nf.createNode(ENodeType.T_AliasClause.getId(), frames[top - 3].token, null);
                ((TAliasClause) runner.node).setSybaseIndexHint(true);
                ((TAliasClause) runner.node).setTableHints((TPTNodeList) frames[top - 1].node);
                runner.node.setStartToken(frames[top - 3].token);
                runner.node.setEndToken(frames[top].token);
                break;
            }
            case 830: {
                // Makes a simple alias from the name node on top and records the preceding token
                // as its AS token. The span covers only the name.
                runner.node = nf.createNode(ENodeType.T_AliasClause.getId(), frames[top].node);
                ((TAliasClause) runner.node).setAsToken(frames[top - 1].token);
                runner.node.setStartToken(frames[top].node);
                runner.node.setEndToken(frames[top].node);
                break;
            }
            // Any rule number without a case leaves `runner` exactly as it was before the call.
            default:
                break;
        }
    }
}
