/*
 * Carries out the semantic action for each grammar rule number when the parser reduces that rule,
 * turning matched symbols into parse-tree nodes. The single reduce method reads the symbols of the
 * rule's right-hand side from valueStack, where top is the last symbol and top - k is the entry k
 * slots to its left. It leaves the rule's result in runner.node. Most rules do one of three
 * things: pass the top entry to runner.runAction, build a placeholder T_Dummy node that only
 * records a token span, or build a typed statement node from child nodes and lists. Rules 1 and 2
 * instead store the finished tree in rootNode.
 */
package evriro.gsqlparser;

import evriro.gsqlparser.nodes.ENodeType;
import evriro.gsqlparser.nodes.TCreateIndexSqlNode;
import evriro.gsqlparser.nodes.TDummy;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TObjectNameList;
import evriro.gsqlparser.nodes.TOrderByItemList;
import evriro.gsqlparser.nodes.TSelectSqlNode;
import evriro.gsqlparser.nodes.vertica.TExportToVerticaSqlNode;

/**
 * valueStack, top, runner, nf, rootNode and lastEndToken are not declared here, so they come from
 * TCustomParser or its supertypes, and every case below depends on that shared parser state.
 */
final class SqlGrammarActions6 extends TCustomParser {

    // Semantic action run when the given grammar rule is reduced.
    private void reduce(int ruleNumber) {
        // Rule numbers with no case, as well as rules 135 and 149, fall through without touching
        // runner.node, so whatever value it already held stays in place for that reduction.
        switch (ruleNumber) {
            case 1:
                // Rule 1 takes the tree from the second-to-last symbol and ignores the last entry,
                // so whatever that final symbol held never reaches rootNode.
                rootNode = valueStack[top - 1].node;
                break;
            case 2:
                // Rule 2 takes the tree from the last and only relevant symbol, so the stack entry
                // at top must hold a node rather than just a token or list.
                rootNode = valueStack[top].node;
                break;
            case 3:
                // Rules 3 through 75, and later 147, 148, 152 and 155, share this action. The last
                // symbol's whole stack entry goes to runner.runAction, and this switch assigns
                // nothing to runner.node itself.
                runner.runAction(valueStack[top]);
                break;
            case 4:
                runner.runAction(valueStack[top]);
                break;
            case 5:
                runner.runAction(valueStack[top]);
                break;
            case 6:
                runner.runAction(valueStack[top]);
                break;
            case 7:
                runner.runAction(valueStack[top]);
                break;
            case 8:
                runner.runAction(valueStack[top]);
                break;
            case 9:
                runner.runAction(valueStack[top]);
                break;
            case 10:
                runner.runAction(valueStack[top]);
                break;
            case 11:
                runner.runAction(valueStack[top]);
                break;
            case 12:
                runner.runAction(valueStack[top]);
                break;
            case 13:
                runner.runAction(valueStack[top]);
                break;
            case 14:
                runner.runAction(valueStack[top]);
                break;
            case 15:
                runner.runAction(valueStack[top]);
                break;
            case 16:
                runner.runAction(valueStack[top]);
                break;
            case 17:
                runner.runAction(valueStack[top]);
                break;
            case 18:
                runner.runAction(valueStack[top]);
                break;
            case 19:
                runner.runAction(valueStack[top]);
                break;
            case 20:
                runner.runAction(valueStack[top]);
                break;
            case 21:
                runner.runAction(valueStack[top]);
                break;
            case 22:
                runner.runAction(valueStack[top]);
                break;
            case 23:
                runner.runAction(valueStack[top]);
                break;
            case 24:
                runner.runAction(valueStack[top]);
                break;
            case 25:
                runner.runAction(valueStack[top]);
                break;
            case 26:
                runner.runAction(valueStack[top]);
                break;
            case 27:
                runner.runAction(valueStack[top]);
                break;
            case 28:
                runner.runAction(valueStack[top]);
                break;
            case 29:
                runner.runAction(valueStack[top]);
                break;
            case 30:
                runner.runAction(valueStack[top]);
                break;
            case 31:
                runner.runAction(valueStack[top]);
                break;
            case 32:
                runner.runAction(valueStack[top]);
                break;
            case 33:
                runner.runAction(valueStack[top]);
                break;
            case 34:
                runner.runAction(valueStack[top]);
                break;
            case 35:
                runner.runAction(valueStack[top]);
                break;
            case 36:
                runner.runAction(valueStack[top]);
                break;
            case 37:
                runner.runAction(valueStack[top]);
                break;
            case 38:
                runner.runAction(valueStack[top]);
                break;
            case 39:
                runner.runAction(valueStack[top]);
                break;
            case 40:
                runner.runAction(valueStack[top]);
                break;
            case 41:
                runner.runAction(valueStack[top]);
                break;
            case 42:
                runner.runAction(valueStack[top]);
                break;
            case 43:
                runner.runAction(valueStack[top]);
                break;
            case 44:
                runner.runAction(valueStack[top]);
                break;
            case 45:
                runner.runAction(valueStack[top]);
                break;
            case 46:
                runner.runAction(valueStack[top]);
                break;
            case 47:
                runner.runAction(valueStack[top]);
                break;
            case 48:
                runner.runAction(valueStack[top]);
                break;
            case 49:
                runner.runAction(valueStack[top]);
                break;
            case 50:
                runner.runAction(valueStack[top]);
                break;
            case 51:
                runner.runAction(valueStack[top]);
                break;
            case 52:
                runner.runAction(valueStack[top]);
                break;
            case 53:
                runner.runAction(valueStack[top]);
                break;
            case 54:
                runner.runAction(valueStack[top]);
                break;
            case 55:
                runner.runAction(valueStack[top]);
                break;
            case 56:
                runner.runAction(valueStack[top]);
                break;
            case 57:
                runner.runAction(valueStack[top]);
                break;
            case 58:
                runner.runAction(valueStack[top]);
                break;
            case 59:
                runner.runAction(valueStack[top]);
                break;
            case 60:
                runner.runAction(valueStack[top]);
                break;
            case 61:
                runner.runAction(valueStack[top]);
                break;
            case 62:
                runner.runAction(valueStack[top]);
                break;
            case 63:
                runner.runAction(valueStack[top]);
                break;
            case 64:
                runner.runAction(valueStack[top]);
                break;
            case 65:
                runner.runAction(valueStack[top]);
                break;
            case 66:
                runner.runAction(valueStack[top]);
                break;
            case 67:
                runner.runAction(valueStack[top]);
                break;
            case 68:
                runner.runAction(valueStack[top]);
                break;
            case 69:
                runner.runAction(valueStack[top]);
                break;
            case 70:
                runner.runAction(valueStack[top]);
                break;
            case 71:
                runner.runAction(valueStack[top]);
                break;
            case 72:
                runner.runAction(valueStack[top]);
                break;
            case 73:
                runner.runAction(valueStack[top]);
                break;
            case 74:
                runner.runAction(valueStack[top]);
                break;
            case 75:
                runner.runAction(valueStack[top]);
                break;
            case 76:
                // Rule 76 yields no node, so any parent rule that later reads this symbol's node
                // slot gets null and must allow for it.
                runner.node = null;
                break;
            case 77:
                // Rule 77 builds a T_Dummy that carries no children and only records a token span,
                // here from the second-to-last symbol's token to the last symbol's token.
                runner.node = nf.createNode(ENodeType.T_Dummy
                        .getId());
                runner.node.setStartToken(valueStack[top - 1].token);
                runner.node.setEndToken(valueStack[top].token);
                break;
            case 78:
                runner.node = nf.createNode(ENodeType.T_Dummy
                        .getId());
                runner.node.setStartToken(valueStack[top - 1].token);
                // setEndToken is overloaded: here the end comes from a child node, while rule 80
                // passes a list and rule 77 passes a token. The value read must match the kind of
                // symbol the grammar puts at that slot.
                runner.node.setEndToken(valueStack[top].node);
                break;
            case 79:
                runner.node = nf.createNode(ENodeType.T_Dummy
                        .getId());
                // Offsets show rule length: a start at top - 2 means the span covers the three
                // right-hand-side entries top - 2, top - 1 and top.
                runner.node.setStartToken(valueStack[top - 2].token);
                runner.node.setEndToken(valueStack[top].token);
                break;
            case 80:
                runner.node = nf.createNode(ENodeType.T_Dummy
                        .getId());
                runner.node.setStartToken(valueStack[top - 2].token);
                runner.node.setEndToken(valueStack[top].list);
                break;
            case 81:
                runner.node = nf.createNode(ENodeType.T_Dummy
                        .getId());
                runner.node.setStartToken(valueStack[top - 2].token);
                runner.node.setEndToken(valueStack[top].node);
                break;
            case 82:
                runner.node = nf.createNode(ENodeType.T_Dummy
                        .getId());
                // A start at top - 3 means four symbols are on the right-hand side. The span runs
                // from the first symbol's token to the token at top.
                runner.node.setStartToken(valueStack[top - 3].token);
                runner.node.setEndToken(valueStack[top].token);
                break;
            case 83:
                runner.node = nf.createNode(ENodeType.T_Dummy
                        .getId());
                // Same four-symbol span as rule 82, but the end comes from a list, so the grammar
                // must place a list-valued symbol last in this rule.
                runner.node.setStartToken(valueStack[top - 3].token);
                runner.node.setEndToken(valueStack[top].list);
                break;
            case 84:
                runner.node = nf.createNode(ENodeType.T_Dummy
                        .getId());
                runner.node.setStartToken(valueStack[top - 2].token);
                runner.node.setEndToken(valueStack[top].node);
                break;
            case 85:
                runner.node = nf.createNode(ENodeType.T_Dummy
                        .getId());
                runner.node.setStartToken(valueStack[top - 3].token);
                runner.node.setEndToken(valueStack[top].token);
                break;
            case 86:
                runner.node = nf.createNode(ENodeType.T_Dummy
                        .getId());
                runner.node.setStartToken(valueStack[top - 3].token);
                runner.node.setEndToken(valueStack[top].list);
                break;
            case 87:
                runner.node = nf.createNode(ENodeType.T_Dummy
                        .getId());
                runner.node.setStartToken(valueStack[top - 2].token);
                runner.node.setEndToken(valueStack[top].node);
                break;
            case 88:
                runner.node = nf.createNode(ENodeType.T_Dummy
                        .getId());
                runner.node.setStartToken(valueStack[top - 2].token);
                runner.node.setEndToken(valueStack[top].token);
                break;
            case 89:
                runner.node = nf.createNode(ENodeType.T_Dummy
                        .getId());
                runner.node.setStartToken(valueStack[top - 2].token);
                // Rules 89 to 97 and rule 131 do not read an end from the stack. They ask
                // lastEndToken for it, so the span ends wherever that method reports, not at a
                // fixed slot of this rule.
                runner.node.setEndToken(lastEndToken());
                break;
            case 90:
                runner.node = nf.createNode(ENodeType.T_Dummy
                        .getId());
                runner.node.setStartToken(valueStack[top - 2].token);
                runner.node.setEndToken(lastEndToken());
                break;
            case 91:
                runner.node = nf.createNode(ENodeType.T_Dummy
                        .getId());
                runner.node.setStartToken(valueStack[top - 2].token);
                runner.node.setEndToken(lastEndToken());
                break;
            case 92:
                runner.node = nf.createNode(ENodeType.T_Dummy
                        .getId());
                runner.node.setStartToken(valueStack[top - 2].token);
                runner.node.setEndToken(lastEndToken());
                break;
            case 93:
                runner.node = nf.createNode(ENodeType.T_Dummy
                        .getId());
                // Rules 93 to 95 cover two symbols (start at top - 1) but still end at
                // lastEndToken rather than at the token in the top slot.
                runner.node.setStartToken(valueStack[top - 1].token);
                runner.node.setEndToken(lastEndToken());
                break;
            case 94:
                runner.node = nf.createNode(ENodeType.T_Dummy
                        .getId());
                runner.node.setStartToken(valueStack[top - 1].token);
                runner.node.setEndToken(lastEndToken());
                break;
            case 95:
                runner.node = nf.createNode(ENodeType.T_Dummy
                        .getId());
                runner.node.setStartToken(valueStack[top - 1].token);
                runner.node.setEndToken(lastEndToken());
                break;
            case 96:
                runner.node = nf.createNode(ENodeType.T_Dummy
                        .getId());
                runner.node.setStartToken(valueStack[top - 2].token);
                runner.node.setEndToken(lastEndToken());
                break;
            case 97:
                runner.node = nf.createNode(ENodeType.T_Dummy
                        .getId());
                // Rule 97 starts four symbols back, at top - 3, and likewise ends at lastEndToken.
                runner.node.setStartToken(valueStack[top - 3].token);
                runner.node.setEndToken(lastEndToken());
                break;
            case 98:
                // Rule 98 builds the export node from seven symbols: the node at top - 3 goes to
                // createNode, the list at top - 2 becomes the destination columns, and the node at
                // top becomes the select. The casts throw ClassCastException if the grammar puts
                // any other node type in those slots; a null passes the cast unchanged.
                runner.node = nf.createNode(ENodeType.T_ExportToVerticaSqlNode
                        .getId(), valueStack[top - 3].node);
                ((TExportToVerticaSqlNode) runner.node).setDestColumnList(
                        (TObjectNameList) valueStack[top - 2].node);
                ((TExportToVerticaSqlNode) runner.node).setSelectSqlNode(
                        (TSelectSqlNode) valueStack[top].node);
                // The span starts at top - 6, the first of the seven symbols, and ends at the
                // select node that closes the rule.
                runner.node.setStartToken(valueStack[top - 6].token);
                runner.node.setEndToken(valueStack[top].node);
                break;
            case 99:
                // Rule 99 is the eight-symbol export form. createNode receives the nodes at top -
                // 4 and top - 1, the list at top - 3 becomes the destination columns, and the list
                // at top becomes the source columns; there is no select here.
                runner.node = nf.createNode(ENodeType.T_ExportToVerticaSqlNode
                        .getId(), valueStack[top - 4].node,
                        valueStack[top - 1].node);
                ((TExportToVerticaSqlNode) runner.node).setDestColumnList(
                        (TObjectNameList) valueStack[top - 3].node);
                ((TExportToVerticaSqlNode) runner.node).setSourceColumnList(
                        (TObjectNameList) valueStack[top].node);
                // Start at top - 7 marks the first of the eight symbols. Two end calls follow, the
                // last using the source-column node at top.
                runner.node.setStartToken(valueStack[top - 7].token);
                runner.node.setEndToken(valueStack[top - 1].node);
                runner.node.setEndToken(valueStack[top].node);
                break;
            case 100:
                // Rule 100 passes up the list held by the middle symbol as this symbol's node,
                // dropping the last entry; this compiles only because the list type can be
                // assigned to runner.node.
                runner.node = valueStack[top - 1].list;
                break;
            case 101:
                // Rule 101 is the null alternative to rule 100, so a consumer of this symbol must
                // accept either a list or null.
                runner.node = null;
                break;
            case 102:
                // Rule 102 repeats rule 100's pattern, and rule 103 below pairs with it as its
                // null alternative.
                runner.node = valueStack[top - 1].list;
                break;
            case 103:
                runner.node = null;
                break;
            case 104:
                // Rule 104 hands the list at top to the drop-view node's constructor. The span
                // covers three symbols and ends at that same list.
                runner.node = nf.createNode(ENodeType.T_DropViewSqlNode
                        .getId(), valueStack[top].list);
                runner.node.setStartToken(valueStack[top - 2].token);
                runner.node.setEndToken(valueStack[top].list);
                break;
            case 105:
                // Rule 105 stores the list from top - 1 in the dummy's list1 field, keeping the
                // child reachable even though T_Dummy has no typed accessor for it.
                runner.node = nf.createNode(ENodeType.T_Dummy
                        .getId());
                ((TDummy) runner.node).list1 = valueStack[top - 1].list;
                // The rule has four symbols. The end is set first from the stored list and then
                // from the closing token at top.
                runner.node.setStartToken(valueStack[top - 3].token);
                runner.node.setEndToken(valueStack[top - 1].list);
                runner.node.setEndToken(valueStack[top].token);
                break;
            case 106:
                runner.node = nf.createNode(ENodeType.T_Dummy
                        .getId());
                ((TDummy) runner.node).node1 = valueStack[top - 1].node;
                runner.node.setStartToken(valueStack[top - 4].token);
                runner.node.setEndToken(valueStack[top].node);
                break;
            case 107:
                runner.node = nf.createNode(ENodeType.T_Dummy
                        .getId());
                ((TDummy) runner.node).node1 = valueStack[top].node;
                runner.node.setStartToken(valueStack[top - 4].token);
                runner.node.setEndToken(valueStack[top].node);
                break;
            case 108:
                runner.node = nf.createNode(ENodeType.T_Dummy
                        .getId());
                ((TDummy) runner.node).node1 = valueStack[top - 1].node;
                runner.node.setStartToken(valueStack[top - 3].token);
                runner.node.setEndToken(valueStack[top - 1].node);
                runner.node.setEndToken(valueStack[top].token);
                break;
            case 109:
                // Rule 109 mirrors rule 104, using the drop-sequence node type: the list at top is
                // both the constructor argument and the span end.
                runner.node = nf.createNode(ENodeType.T_DropSequenceSqlNode
                        .getId(), valueStack[top].list);
                runner.node.setStartToken(valueStack[top - 2].token);
                runner.node.setEndToken(valueStack[top].list);
                break;
            case 110:
                runner.node = nf.createNode(ENodeType.T_Dummy
                        .getId());
                ((TDummy) runner.node).list1 = valueStack[top - 1].list;
                runner.node.setStartToken(valueStack[top - 3].token);
                runner.node.setEndToken(valueStack[top - 1].list);
                runner.node.setEndToken(valueStack[top].token);
                break;
            case 111:
                runner.node = nf.createNode(ENodeType.T_Dummy
                        .getId());
                ((TDummy) runner.node).node1 = valueStack[top - 1].node;
                runner.node.setStartToken(valueStack[top - 3].token);
                runner.node.setEndToken(valueStack[top - 1].node);
                runner.node.setEndToken(valueStack[top].token);
                break;
            case 112:
                runner.node = nf.createNode(ENodeType.T_Dummy
                        .getId());
                ((TDummy) runner.node).node1 = valueStack[top].node;
                runner.node.setStartToken(valueStack[top - 3].token);
                runner.node.setEndToken(valueStack[top].node);
                break;
            case 113:
                runner.node = nf.createNode(ENodeType.T_Dummy
                        .getId());
                ((TDummy) runner.node).list1 = valueStack[top - 1].list;
                runner.node.setStartToken(valueStack[top - 3].token);
                runner.node.setEndToken(valueStack[top - 1].list);
                runner.node.setEndToken(valueStack[top].token);
                break;
            case 114:
                runner.node = nf.createNode(ENodeType.T_Dummy
                        .getId());
                ((TDummy) runner.node).list1 = valueStack[top - 1].list;
                runner.node.setStartToken(valueStack[top - 3].token);
                runner.node.setEndToken(valueStack[top - 1].list);
                runner.node.setEndToken(valueStack[top].token);
                break;
            case 115:
                runner.node = nf.createNode(ENodeType.T_Dummy
                        .getId());
                ((TDummy) runner.node).node1 = valueStack[top - 1].node;
                runner.node.setStartToken(valueStack[top - 3].token);
                runner.node.setEndToken(valueStack[top].list);
                break;
            case 116:
                runner.node = nf.createNode(ENodeType.T_Dummy
                        .getId());
                ((TDummy) runner.node).node1 = valueStack[top - 1].node;
                runner.node.setStartToken(valueStack[top - 4].token);
                runner.node.setEndToken(valueStack[top - 1].node);
                runner.node.setEndToken(valueStack[top].token);
                break;
            case 117:
                runner.node = nf.createNode(ENodeType.T_Dummy
                        .getId());
                ((TDummy) runner.node).node1 = valueStack[top - 1].node;
                runner.node.setStartToken(valueStack[top - 3].token);
                runner.node.setEndToken(valueStack[top - 1].node);
                runner.node.setEndToken(valueStack[top].token);
                break;
            case 118:
                runner.node = nf.createNode(ENodeType.T_Dummy
                        .getId());
                ((TDummy) runner.node).node1 = valueStack[top - 1].node;
                runner.node.setStartToken(valueStack[top - 3].token);
                runner.node.setEndToken(valueStack[top].list);
                break;
            case 119:
                runner.node = nf.createNode(ENodeType.T_Dummy
                        .getId());
                ((TDummy) runner.node).node1 = valueStack[top].node;
                runner.node.setStartToken(valueStack[top - 3].token);
                runner.node.setEndToken(valueStack[top].node);
                break;
            case 120:
                runner.node = nf.createNode(ENodeType.T_Dummy
                        .getId());
                ((TDummy) runner.node).node1 = valueStack[top - 1].node;
                runner.node.setStartToken(valueStack[top - 3].token);
                runner.node.setEndToken(valueStack[top - 1].node);
                runner.node.setEndToken(valueStack[top].token);
                break;
            case 121:
                runner.node = nf.createNode(ENodeType.T_Dummy
                        .getId());
                ((TDummy) runner.node).node1 = valueStack[top - 1].node;
                runner.node.setStartToken(valueStack[top - 4].token);
                runner.node.setEndToken(valueStack[top].list);
                break;
            case 122:
                runner.node = nf.createNode(ENodeType.T_Dummy
                        .getId());
                ((TDummy) runner.node).node1 = valueStack[top - 3].node;
                ((TDummy) runner.node).node1 = valueStack[top].node;
                // Rule 122 spans eight symbols, from top - 7 to the node at top.
                runner.node.setStartToken(valueStack[top - 7].token);
                runner.node.setEndToken(valueStack[top].node);
                break;
            case 123:
                runner.node = nf.createNode(ENodeType.T_Dummy
                        .getId());
                ((TDummy) runner.node).node1 = valueStack[top - 2].node;
                runner.node.setStartToken(valueStack[top - 6].token);
                runner.node.setEndToken(valueStack[top].token);
                break;
            case 124:
                runner.node = nf.createNode(ENodeType.T_Dummy
                        .getId());
                ((TDummy) runner.node).node1 = valueStack[top].node;
                runner.node.setStartToken(valueStack[top - 1].token);
                runner.node.setEndToken(valueStack[top].node);
                break;
            case 125:
                // Rules 125 to 128 all build the create-user node from one child node, taken from
                // a different slot in each form. Rule 125 uses the last symbol of three.
                runner.node = nf.createNode(ENodeType.T_CreateUserSqlNode
                        .getId(), valueStack[top].node);
                runner.node.setStartToken(valueStack[top - 2].token);
                runner.node.setEndToken(valueStack[top].node);
                break;
            case 126:
                // Rules 126 and 127 are identical: five symbols, the child node at top - 2, and
                // the span ending on the token at top, after the child.
                runner.node = nf.createNode(ENodeType.T_CreateUserSqlNode
                        .getId(), valueStack[top - 2].node);
                runner.node.setStartToken(valueStack[top - 4].token);
                runner.node.setEndToken(valueStack[top].token);
                break;
            case 127:
                runner.node = nf.createNode(ENodeType.T_CreateUserSqlNode
                        .getId(), valueStack[top - 2].node);
                runner.node.setStartToken(valueStack[top - 4].token);
                runner.node.setEndToken(valueStack[top].token);
                break;
            case 128:
                // Rule 128 takes its child from top - 3 of six symbols and ends on the node in the
                // last slot.
                runner.node = nf.createNode(ENodeType.T_CreateUserSqlNode
                        .getId(), valueStack[top - 3].node);
                runner.node.setStartToken(valueStack[top - 5].token);
                runner.node.setEndToken(valueStack[top].node);
                break;
            case 129:
                // Rule 129 builds the create-index node from nine symbols. The node at top - 5
                // goes to createNode, top - 3 is cast to the table name, and the list at top - 1
                // is cast to TOrderByItemList for the column list. A wrong type in any of those
                // slots throws ClassCastException.
                runner.node = nf.createNode(ENodeType.T_CreateIndexSqlNode
                        .getId(), valueStack[top - 5].node);
                ((TCreateIndexSqlNode) runner.node).setTableName(
                        (TObjectName) valueStack[top - 3].node);
                ((TCreateIndexSqlNode) runner.node).setColumnNameList(
                        (TOrderByItemList) valueStack[top - 1].list);
                // Start at top - 8, the first of the nine symbols. The end is the token at top,
                // after the column list.
                runner.node.setStartToken(valueStack[top - 8].token);
                runner.node.setEndToken(valueStack[top].token);
                break;
            case 130:
                runner.node = nf.createNode(ENodeType.T_Dummy
                        .getId());
                ((TDummy) runner.node).node1 = valueStack[top - 2].node;
                ((TDummy) runner.node).node2 = valueStack[top].node;
                runner.node.setStartToken(valueStack[top - 4].token);
                runner.node.setEndToken(valueStack[top].node);
                break;
            case 131:
                runner.node = nf.createNode(ENodeType.T_Dummy
                        .getId());
                // Rule 131 records only a three-symbol start and ends at lastEndToken, like rules
                // 89 to 92.
                runner.node.setStartToken(valueStack[top - 2].token);
                runner.node.setEndToken(lastEndToken());
                break;
            case 132:
                runner.node = nf.createNode(ENodeType.T_Dummy
                        .getId());
                ((TDummy) runner.node).node1 = valueStack[top].node;
                runner.node.setStartToken(valueStack[top - 3].token);
                runner.node.setEndToken(valueStack[top].node);
                break;
            case 133:
                runner.node = nf.createNode(ENodeType.T_Dummy
                        .getId());
                ((TDummy) runner.node).node1 = valueStack[top - 3].node;
                runner.node.setStartToken(valueStack[top - 5].token);
                runner.node.setEndToken(valueStack[top].token);
                break;
            case 134:
                runner.node = nf.createNode(ENodeType.T_Dummy
                        .getId());
                ((TDummy) runner.node).node1 = valueStack[top - 5].node;
                runner.node.setStartToken(valueStack[top - 7].token);
                runner.node.setEndToken(valueStack[top].node);
                break;
            case 135:
                // Rule 135 does nothing, so runner.node keeps its prior value instead of being
                // cleared as in rule 76.
                break;
            case 136:
                // Rule 136 passes nodes to the access-policy constructor in the order top - 5, top
                // - 1, top - 2, not in stack order. Reordering them would change which constructor
                // parameter gets each child. Its ten symbols start at top - 9.
                runner.node = nf.createNode(ENodeType.T_CreateAccessPolicySqlNode
                        .getId(), valueStack[top - 5].node,
                        valueStack[top - 1].node, valueStack[top - 2].node);
                runner.node.setStartToken(valueStack[top - 9].token);
                runner.node.setEndToken(valueStack[top - 1].node);
                runner.node.setEndToken(valueStack[top].token);
                break;
            case 137:
                // Rule 137 is rule 136 without the top - 2 child, so that constructor sees only
                // two nodes for a rule of the same length.
                runner.node = nf.createNode(ENodeType.T_CreateAccessPolicySqlNode
                        .getId(), valueStack[top - 5].node,
                        valueStack[top - 1].node);
                runner.node.setStartToken(valueStack[top - 9].token);
                runner.node.setEndToken(valueStack[top - 1].node);
                runner.node.setEndToken(valueStack[top].token);
                break;
            case 138:
                // Rule 138 builds the connect node from twelve symbols. It passes five children in
                // the order top - 6, top - 4, top - 8, top - 2, top, which differs from their
                // left-to-right order on the stack.
                runner.node = nf.createNode(ENodeType.T_ConnectSqlNode
                        .getId(), valueStack[top - 6].node,
                        valueStack[top - 4].node, valueStack[top - 8].node,
                        valueStack[top - 2].node, valueStack[top].node);
                // Start at top - 11 is the first of the twelve symbols; the last child node, at
                // top, closes the span.
                runner.node.setStartToken(valueStack[top - 11].token);
                runner.node.setEndToken(valueStack[top].node);
                break;
            case 139:
                runner.node = nf.createNode(ENodeType.T_Dummy
                        .getId());
                ((TDummy) runner.node).node1 = valueStack[top].node;
                runner.node.setStartToken(valueStack[top - 2].token);
                runner.node.setEndToken(valueStack[top].node);
                break;
            case 140:
                runner.node = nf.createNode(ENodeType.T_Dummy
                        .getId());
                ((TDummy) runner.node).node1 = valueStack[top].node;
                runner.node.setStartToken(valueStack[top - 1].token);
                runner.node.setEndToken(valueStack[top].node);
                break;
            case 141:
                runner.node = nf.createNode(ENodeType.T_Dummy
                        .getId());
                ((TDummy) runner.node).node1 = valueStack[top].node;
                runner.node.setStartToken(valueStack[top - 1].token);
                runner.node.setEndToken(valueStack[top].node);
                break;
            case 142:
                runner.node = nf.createNode(ENodeType.T_Dummy
                        .getId());
                // Rules 142 to 144 are identical two-token dummies. The end is set from the first
                // token and then from the last.
                runner.node.setStartToken(valueStack[top - 1].token);
                runner.node.setEndToken(valueStack[top - 1].token);
                runner.node.setEndToken(valueStack[top].token);
                break;
            case 143:
                runner.node = nf.createNode(ENodeType.T_Dummy
                        .getId());
                runner.node.setStartToken(valueStack[top - 1].token);
                runner.node.setEndToken(valueStack[top - 1].token);
                runner.node.setEndToken(valueStack[top].token);
                break;
            case 144:
                runner.node = nf.createNode(ENodeType.T_Dummy
                        .getId());
                runner.node.setStartToken(valueStack[top - 1].token);
                runner.node.setEndToken(valueStack[top - 1].token);
                runner.node.setEndToken(valueStack[top].token);
                break;
            case 145:
                // Rules 145 and 146 are identical: a begin-transaction node over four symbols with
                // no children stored. Its end is set in stack order through each entry, ending
                // with the node at top.
                runner.node = nf.createNode(ENodeType.T_BeginTranSqlNode
                        .getId());
                runner.node.setStartToken(valueStack[top - 3].token);
                runner.node.setEndToken(valueStack[top - 3].token);
                runner.node.setEndToken(valueStack[top - 2].token);
                runner.node.setEndToken(valueStack[top - 1].node);
                runner.node.setEndToken(valueStack[top].node);
                break;
            case 146:
                runner.node = nf.createNode(ENodeType.T_BeginTranSqlNode
                        .getId());
                runner.node.setStartToken(valueStack[top - 3].token);
                runner.node.setEndToken(valueStack[top - 3].token);
                runner.node.setEndToken(valueStack[top - 2].token);
                runner.node.setEndToken(valueStack[top - 1].node);
                runner.node.setEndToken(valueStack[top].node);
                break;
            case 147:
                // Rules 147 and 148 return to the runAction pattern of rules 3 to 75.
                runner.runAction(valueStack[top]);
                break;
            case 148:
                runner.runAction(valueStack[top]);
                break;
            case 149:
                // Rule 149, like rule 135, leaves runner.node unchanged.
                break;
            case 150:
                // Rules 150, 151 and 157 are two-token dummies spanning the last two stack
                // entries.
                runner.node = nf.createNode(ENodeType.T_Dummy
                        .getId());
                runner.node.setStartToken(valueStack[top - 1].token);
                runner.node.setEndToken(valueStack[top].token);
                break;
            case 151:
                runner.node = nf.createNode(ENodeType.T_Dummy
                        .getId());
                runner.node.setStartToken(valueStack[top - 1].token);
                runner.node.setEndToken(valueStack[top].token);
                break;
            case 152:
                // Rule 152 forwards the top entry to runner.runAction, and rule 153 below is its
                // null alternative.
                runner.runAction(valueStack[top]);
                break;
            case 153:
                runner.node = null;
                break;
            case 154:
                runner.node = nf.createNode(ENodeType.T_Dummy
                        .getId());
                // Rule 154 spans three symbols, ending at the node at top without storing it.
                runner.node.setStartToken(valueStack[top - 2].token);
                runner.node.setEndToken(valueStack[top].node);
                break;
            case 155:
                // Rule 155 forwards the top entry to runner.runAction, and rule 156 below is its
                // null alternative.
                runner.runAction(valueStack[top]);
                break;
            case 156:
                runner.node = null;
                break;
            case 157:
                runner.node = nf.createNode(ENodeType.T_Dummy
                        .getId());
                runner.node.setStartToken(valueStack[top - 1].token);
                runner.node.setEndToken(valueStack[top].token);
                break;
            default:
                // Numbers above 157, and any below 1, fall here and do nothing.
                break;
        }
    }

}
