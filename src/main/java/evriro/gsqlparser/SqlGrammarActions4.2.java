/*
 * Turns grammar-rule reductions into parse-tree values for a table-driven parser. A rule number
 * picks an action that reads the rule's symbols from the inherited value stack and writes the
 * result into the inherited reduceResult slot, or into rootNode for the two top-level rules. Most
 * actions follow one of four patterns: pass one symbol's value through unchanged, build a node
 * with the factory nf and stamp its first and last source positions, start or extend a list of
 * merge clauses, or yield a null node. All state is shared with the superclass. When an action
 * runs, stackTop must point at the last symbol of the rule being reduced, so that stackTop minus k
 * names the symbol k places before it.
 */
package evriro.gsqlparser;

import evriro.gsqlparser.nodes.ENodeType;
import evriro.gsqlparser.nodes.TDummy;
import evriro.gsqlparser.nodes.TExpression;
import evriro.gsqlparser.nodes.TExpressionList;
import evriro.gsqlparser.nodes.TMergeSqlNode;
import evriro.gsqlparser.nodes.TMergeWhenClause;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TObjectNameList;
import evriro.gsqlparser.nodes.TPTNodeList;
import evriro.gsqlparser.nodes.TSetSqlNode;

/**
 * Final subclass of TCustomParser that holds only the rule actions. valueStack, stackTop,
 * reduceResult, rootNode and nf are used unqualified and come from the superclass, so this class
 * adds no state of its own; changing what those fields mean changes every case below.
 */
final class SqlGrammarActions4 extends TCustomParser {

    /**
     * Semantic actions for reduce rules 1-188. Symbols of the rule being reduced
     * are addressed by their distance from the top of the value stack.
     */
    private void reduceRule(int r) {
        // Each case writes only to reduceResult, to rootNode, or to a list object already on the
        // stack, and none of them moves stackTop. Offsets are relative: an entry read at stackTop
        // - 3 is four symbols from the end when the top counts as the first.
        switch (r) {
            case 1 :
                // The node one slot below the top becomes the root, so whatever the top symbol
                // holds is ignored for the tree.
                rootNode = valueStack[stackTop - 1].node;
                break;

            case 2 :
                // The top symbol's node becomes the root directly, with nothing read below it.
                rootNode = valueStack[stackTop].node;
                break;

            case 3 :
                // Rules 3 through 66 all take this form: the top symbol's whole value record is
                // taken over through copyFrom. A general nonterminal then carries the same node,
                // token or list as the specific construct it was reduced from, and no new node is
                // built.
                reduceResult.copyFrom(valueStack[stackTop]);
                break;

            case 4 :
                reduceResult.copyFrom(valueStack[stackTop]);
                break;

            case 5 :
                reduceResult.copyFrom(valueStack[stackTop]);
                break;

            case 6 :
                reduceResult.copyFrom(valueStack[stackTop]);
                break;

            case 7 :
                reduceResult.copyFrom(valueStack[stackTop]);
                break;

            case 8 :
                reduceResult.copyFrom(valueStack[stackTop]);
                break;

            case 9 :
                reduceResult.copyFrom(valueStack[stackTop]);
                break;

            case 10 :
                reduceResult.copyFrom(valueStack[stackTop]);
                break;

            case 11 :
                reduceResult.copyFrom(valueStack[stackTop]);
                break;

            case 12 :
                reduceResult.copyFrom(valueStack[stackTop]);
                break;

            case 13 :
                reduceResult.copyFrom(valueStack[stackTop]);
                break;

            case 14 :
                reduceResult.copyFrom(valueStack[stackTop]);
                break;

            case 15 :
                reduceResult.copyFrom(valueStack[stackTop]);
                break;

            case 16 :
                reduceResult.copyFrom(valueStack[stackTop]);
                break;

            case 17 :
                reduceResult.copyFrom(valueStack[stackTop]);
                break;

            case 18 :
                reduceResult.copyFrom(valueStack[stackTop]);
                break;

            case 19 :
                reduceResult.copyFrom(valueStack[stackTop]);
                break;

            case 20 :
                reduceResult.copyFrom(valueStack[stackTop]);
                break;

            case 21 :
                reduceResult.copyFrom(valueStack[stackTop]);
                break;

            case 22 :
                reduceResult.copyFrom(valueStack[stackTop]);
                break;

            case 23 :
                reduceResult.copyFrom(valueStack[stackTop]);
                break;

            case 24 :
                reduceResult.copyFrom(valueStack[stackTop]);
                break;

            case 25 :
                reduceResult.copyFrom(valueStack[stackTop]);
                break;

            case 26 :
                reduceResult.copyFrom(valueStack[stackTop]);
                break;

            case 27 :
                reduceResult.copyFrom(valueStack[stackTop]);
                break;

            case 28 :
                reduceResult.copyFrom(valueStack[stackTop]);
                break;

            case 29 :
                reduceResult.copyFrom(valueStack[stackTop]);
                break;

            case 30 :
                reduceResult.copyFrom(valueStack[stackTop]);
                break;

            case 31 :
                reduceResult.copyFrom(valueStack[stackTop]);
                break;

            case 32 :
                reduceResult.copyFrom(valueStack[stackTop]);
                break;

            case 33 :
                reduceResult.copyFrom(valueStack[stackTop]);
                break;

            case 34 :
                reduceResult.copyFrom(valueStack[stackTop]);
                break;

            case 35 :
                reduceResult.copyFrom(valueStack[stackTop]);
                break;

            case 36 :
                reduceResult.copyFrom(valueStack[stackTop]);
                break;

            case 37 :
                reduceResult.copyFrom(valueStack[stackTop]);
                break;

            case 38 :
                reduceResult.copyFrom(valueStack[stackTop]);
                break;

            case 39 :
                reduceResult.copyFrom(valueStack[stackTop]);
                break;

            case 40 :
                reduceResult.copyFrom(valueStack[stackTop]);
                break;

            case 41 :
                reduceResult.copyFrom(valueStack[stackTop]);
                break;

            case 42 :
                reduceResult.copyFrom(valueStack[stackTop]);
                break;

            case 43 :
                reduceResult.copyFrom(valueStack[stackTop]);
                break;

            case 44 :
                reduceResult.copyFrom(valueStack[stackTop]);
                break;

            case 45 :
                reduceResult.copyFrom(valueStack[stackTop]);
                break;

            case 46 :
                reduceResult.copyFrom(valueStack[stackTop]);
                break;

            case 47 :
                reduceResult.copyFrom(valueStack[stackTop]);
                break;

            case 48 :
                reduceResult.copyFrom(valueStack[stackTop]);
                break;

            case 49 :
                reduceResult.copyFrom(valueStack[stackTop]);
                break;

            case 50 :
                reduceResult.copyFrom(valueStack[stackTop]);
                break;

            case 51 :
                reduceResult.copyFrom(valueStack[stackTop]);
                break;

            case 52 :
                reduceResult.copyFrom(valueStack[stackTop]);
                break;

            case 53 :
                reduceResult.copyFrom(valueStack[stackTop]);
                break;

            case 54 :
                reduceResult.copyFrom(valueStack[stackTop]);
                break;

            case 55 :
                reduceResult.copyFrom(valueStack[stackTop]);
                break;

            case 56 :
                reduceResult.copyFrom(valueStack[stackTop]);
                break;

            case 57 :
                reduceResult.copyFrom(valueStack[stackTop]);
                break;

            case 58 :
                reduceResult.copyFrom(valueStack[stackTop]);
                break;

            case 59 :
                reduceResult.copyFrom(valueStack[stackTop]);
                break;

            case 60 :
                reduceResult.copyFrom(valueStack[stackTop]);
                break;

            case 61 :
                reduceResult.copyFrom(valueStack[stackTop]);
                break;

            case 62 :
                reduceResult.copyFrom(valueStack[stackTop]);
                break;

            case 63 :
                reduceResult.copyFrom(valueStack[stackTop]);
                break;

            case 64 :
                reduceResult.copyFrom(valueStack[stackTop]);
                break;

            case 65 :
                reduceResult.copyFrom(valueStack[stackTop]);
                break;

            case 66 :
                // This is the last of the plain pass-through run; rule 67 is the first case that
                // sets a value of its own.
                reduceResult.copyFrom(valueStack[stackTop]);
                break;

            case 67 :
                // The rule yields no node. Only the node field is cleared and the other fields of
                // reduceResult keep what they held, so any parent rule reading this slot must cope
                // with a null node.
                reduceResult.node = null;
                break;

            case 68 :
                // The new TDummy wraps the top node and records which kind of object was named.
                // The cast on the next line relies on nf returning a TDummy for the T_Dummy id and
                // throws ClassCastException otherwise.
                reduceResult.node = nf.createNode(ENodeType.T_Dummy.getId(), valueStack[stackTop].node);
                ((TDummy) reduceResult.node).objectType = EDbObjectType.database;
                // The start comes from the token one slot down and the end from the wrapped node,
                // so the span covers both slots.
                reduceResult.node.setStartToken(valueStack[stackTop - 1].token);
                reduceResult.node.setEndToken(valueStack[stackTop].node);
                break;

            case 69 :
                // Rules 69 to 72 repeat rule 68 but start from the token two slots down, covering
                // three slots. They differ only in the recorded object type: role, warehouse,
                // database and schema.
                reduceResult.node = nf.createNode(ENodeType.T_Dummy.getId(), valueStack[stackTop].node);
                ((TDummy) reduceResult.node).objectType = EDbObjectType.role;
                reduceResult.node.setStartToken(valueStack[stackTop - 2].token);
                reduceResult.node.setEndToken(valueStack[stackTop].node);
                break;

            case 70 :
                reduceResult.node = nf.createNode(ENodeType.T_Dummy.getId(), valueStack[stackTop].node);
                ((TDummy) reduceResult.node).objectType = EDbObjectType.warehouse;
                reduceResult.node.setStartToken(valueStack[stackTop - 2].token);
                reduceResult.node.setEndToken(valueStack[stackTop].node);
                break;

            case 71 :
                reduceResult.node = nf.createNode(ENodeType.T_Dummy.getId(), valueStack[stackTop].node);
                ((TDummy) reduceResult.node).objectType = EDbObjectType.database;
                reduceResult.node.setStartToken(valueStack[stackTop - 2].token);
                reduceResult.node.setEndToken(valueStack[stackTop].node);
                break;

            case 72 :
                reduceResult.node = nf.createNode(ENodeType.T_Dummy.getId(), valueStack[stackTop].node);
                ((TDummy) reduceResult.node).objectType = EDbObjectType.schema;
                reduceResult.node.setStartToken(valueStack[stackTop - 2].token);
                reduceResult.node.setEndToken(valueStack[stackTop].node);
                break;

            case 73 :
                // No child is attached. The node exists only to mark a span, from the token one
                // slot down to the node on top.
                reduceResult.node = nf.createNode(ENodeType.T_Dummy.getId());
                reduceResult.node.setStartToken(valueStack[stackTop - 1].token);
                reduceResult.node.setEndToken(valueStack[stackTop].node);
                break;

            case 74 :
                reduceResult.node = nf.createNode(ENodeType.T_Dummy.getId());
                // This rule spans four slots, from stackTop - 3 up to the token on top, and
                // attaches no child. Rules 84, 92 and 105 use the same offsets.
                reduceResult.node.setStartToken(valueStack[stackTop - 3].token);
                reduceResult.node.setEndToken(valueStack[stackTop].token);
                break;

            case 75 :
                // Rules 75 to 77 share one shape: a dummy node wraps the top node and spans from
                // the token two slots down to that node.
                reduceResult.node = nf.createNode(ENodeType.T_Dummy.getId(), valueStack[stackTop].node);
                reduceResult.node.setStartToken(valueStack[stackTop - 2].token);
                reduceResult.node.setEndToken(valueStack[stackTop].node);
                break;

            case 76 :
                reduceResult.node = nf.createNode(ENodeType.T_Dummy.getId(), valueStack[stackTop].node);
                reduceResult.node.setStartToken(valueStack[stackTop - 2].token);
                reduceResult.node.setEndToken(valueStack[stackTop].node);
                break;

            case 77 :
                reduceResult.node = nf.createNode(ENodeType.T_Dummy.getId(), valueStack[stackTop].node);
                reduceResult.node.setStartToken(valueStack[stackTop - 2].token);
                reduceResult.node.setEndToken(valueStack[stackTop].node);
                break;

            case 78 :
                // Builds a truncate node around the top node. Rule 78 starts at stackTop - 3 and
                // rule 79 at stackTop - 2, so both spans end at the node on top.
                reduceResult.node = nf.createNode(ENodeType.T_TruncateTableSqlNode.getId(), valueStack[stackTop].node);
                reduceResult.node.setStartToken(valueStack[stackTop - 3].token);
                reduceResult.node.setEndToken(valueStack[stackTop].node);
                break;

            case 79 :
                reduceResult.node = nf.createNode(ENodeType.T_TruncateTableSqlNode.getId(), valueStack[stackTop].node);
                reduceResult.node.setStartToken(valueStack[stackTop - 2].token);
                reduceResult.node.setEndToken(valueStack[stackTop].node);
                break;

            case 80 :
                // The span stops short of the top. It starts at stackTop - 3 and ends at stackTop
                // - 2, so the two highest slots lie outside the recorded range.
                reduceResult.node = nf.createNode(ENodeType.T_Dummy.getId());
                reduceResult.node.setStartToken(valueStack[stackTop - 3].token);
                reduceResult.node.setEndToken(valueStack[stackTop - 2].token);
                break;

            case 81 :
                reduceResult.node = nf.createNode(ENodeType.T_Dummy.getId());
                // Worked example of a partial span: slots stackTop - 6 through stackTop - 4 are
                // recorded. The four slots above them, stackTop - 3 to stackTop, are not covered
                // and are never read.
                reduceResult.node.setStartToken(valueStack[stackTop - 6].token);
                reduceResult.node.setEndToken(valueStack[stackTop - 4].token);
                break;

            case 82 :
                reduceResult.node = nf.createNode(ENodeType.T_Dummy.getId());
                // Records slots stackTop - 4 and stackTop - 3 only; the three slots above are
                // outside the span.
                reduceResult.node.setStartToken(valueStack[stackTop - 4].token);
                reduceResult.node.setEndToken(valueStack[stackTop - 3].token);
                break;

            case 83 :
                reduceResult.node = nf.createNode(ENodeType.T_Dummy.getId());
                // Records the two slots under the top. Rules 98, 107, 108 and 110 use the same
                // offsets, so in each the top slot is not part of the span.
                reduceResult.node.setStartToken(valueStack[stackTop - 2].token);
                reduceResult.node.setEndToken(valueStack[stackTop - 1].token);
                break;

            case 84 :
                reduceResult.node = nf.createNode(ENodeType.T_Dummy.getId());
                reduceResult.node.setStartToken(valueStack[stackTop - 3].token);
                reduceResult.node.setEndToken(valueStack[stackTop].token);
                break;

            case 85 :
                reduceResult.node = nf.createNode(ENodeType.T_Dummy.getId());
                // Rules 85 to 90 share one shape. Each starts from the token four slots down and
                // ends at the node on top, and none attaches that node as a child; only its
                // position is used.
                reduceResult.node.setStartToken(valueStack[stackTop - 4].token);
                reduceResult.node.setEndToken(valueStack[stackTop].node);
                break;

            case 86 :
                reduceResult.node = nf.createNode(ENodeType.T_Dummy.getId());
                reduceResult.node.setStartToken(valueStack[stackTop - 4].token);
                reduceResult.node.setEndToken(valueStack[stackTop].node);
                break;

            case 87 :
                reduceResult.node = nf.createNode(ENodeType.T_Dummy.getId());
                reduceResult.node.setStartToken(valueStack[stackTop - 4].token);
                reduceResult.node.setEndToken(valueStack[stackTop].node);
                break;

            case 88 :
                reduceResult.node = nf.createNode(ENodeType.T_Dummy.getId());
                reduceResult.node.setStartToken(valueStack[stackTop - 4].token);
                reduceResult.node.setEndToken(valueStack[stackTop].node);
                break;

            case 89 :
                reduceResult.node = nf.createNode(ENodeType.T_Dummy.getId());
                reduceResult.node.setStartToken(valueStack[stackTop - 4].token);
                reduceResult.node.setEndToken(valueStack[stackTop].node);
                break;

            case 90 :
                reduceResult.node = nf.createNode(ENodeType.T_Dummy.getId());
                reduceResult.node.setStartToken(valueStack[stackTop - 4].token);
                reduceResult.node.setEndToken(valueStack[stackTop].node);
                break;

            case 91 :
                reduceResult.node = nf.createNode(ENodeType.T_Dummy.getId());
                // Both ends come from tokens, one slot down and on top. Rules 101 and 104 are
                // identical to this one.
                reduceResult.node.setStartToken(valueStack[stackTop - 1].token);
                reduceResult.node.setEndToken(valueStack[stackTop].token);
                break;

            case 92 :
                reduceResult.node = nf.createNode(ENodeType.T_Dummy.getId());
                reduceResult.node.setStartToken(valueStack[stackTop - 3].token);
                reduceResult.node.setEndToken(valueStack[stackTop].token);
                break;

            case 93 :
                reduceResult.node = nf.createNode(ENodeType.T_Dummy.getId());
                // Three slots, with tokens at both ends.
                reduceResult.node.setStartToken(valueStack[stackTop - 2].token);
                reduceResult.node.setEndToken(valueStack[stackTop].token);
                break;

            case 94 :
                reduceResult.node = nf.createNode(ENodeType.T_Dummy.getId());
                // Rules 94, 95, 96, 100 and 102 record stackTop - 3 and stackTop - 2 and leave the
                // top two slots out. Rule 97 extends the end one slot further, to stackTop - 1.
                reduceResult.node.setStartToken(valueStack[stackTop - 3].token);
                reduceResult.node.setEndToken(valueStack[stackTop - 2].token);
                break;

            case 95 :
                reduceResult.node = nf.createNode(ENodeType.T_Dummy.getId());
                reduceResult.node.setStartToken(valueStack[stackTop - 3].token);
                reduceResult.node.setEndToken(valueStack[stackTop - 2].token);
                break;

            case 96 :
                reduceResult.node = nf.createNode(ENodeType.T_Dummy.getId());
                reduceResult.node.setStartToken(valueStack[stackTop - 3].token);
                reduceResult.node.setEndToken(valueStack[stackTop - 2].token);
                break;

            case 97 :
                reduceResult.node = nf.createNode(ENodeType.T_Dummy.getId());
                reduceResult.node.setStartToken(valueStack[stackTop - 3].token);
                reduceResult.node.setEndToken(valueStack[stackTop - 1].token);
                break;

            case 98 :
                reduceResult.node = nf.createNode(ENodeType.T_Dummy.getId());
                reduceResult.node.setStartToken(valueStack[stackTop - 2].token);
                reduceResult.node.setEndToken(valueStack[stackTop - 1].token);
                break;

            case 99 :
                reduceResult.node = nf.createNode(ENodeType.T_Dummy.getId());
                // Rules 99, 103 and 109 start eight slots deep, at stackTop - 7, and end at
                // stackTop - 5. The five higher slots lie outside the span.
                reduceResult.node.setStartToken(valueStack[stackTop - 7].token);
                reduceResult.node.setEndToken(valueStack[stackTop - 5].token);
                break;

            case 100 :
                reduceResult.node = nf.createNode(ENodeType.T_Dummy.getId());
                reduceResult.node.setStartToken(valueStack[stackTop - 3].token);
                reduceResult.node.setEndToken(valueStack[stackTop - 2].token);
                break;

            case 101 :
                reduceResult.node = nf.createNode(ENodeType.T_Dummy.getId());
                reduceResult.node.setStartToken(valueStack[stackTop - 1].token);
                reduceResult.node.setEndToken(valueStack[stackTop].token);
                break;

            case 102 :
                reduceResult.node = nf.createNode(ENodeType.T_Dummy.getId());
                reduceResult.node.setStartToken(valueStack[stackTop - 3].token);
                reduceResult.node.setEndToken(valueStack[stackTop - 2].token);
                break;

            case 103 :
                reduceResult.node = nf.createNode(ENodeType.T_Dummy.getId());
                reduceResult.node.setStartToken(valueStack[stackTop - 7].token);
                reduceResult.node.setEndToken(valueStack[stackTop - 5].token);
                break;

            case 104 :
                reduceResult.node = nf.createNode(ENodeType.T_Dummy.getId());
                reduceResult.node.setStartToken(valueStack[stackTop - 1].token);
                reduceResult.node.setEndToken(valueStack[stackTop].token);
                break;

            case 105 :
                reduceResult.node = nf.createNode(ENodeType.T_Dummy.getId());
                reduceResult.node.setStartToken(valueStack[stackTop - 3].token);
                reduceResult.node.setEndToken(valueStack[stackTop].token);
                break;

            case 106 :
                reduceResult.node = nf.createNode(ENodeType.T_Dummy.getId());
                // Starts at stackTop - 4 and ends at stackTop - 2, so the span covers three slots
                // and leaves two above it.
                reduceResult.node.setStartToken(valueStack[stackTop - 4].token);
                reduceResult.node.setEndToken(valueStack[stackTop - 2].token);
                break;

            case 107 :
                reduceResult.node = nf.createNode(ENodeType.T_Dummy.getId());
                reduceResult.node.setStartToken(valueStack[stackTop - 2].token);
                reduceResult.node.setEndToken(valueStack[stackTop - 1].token);
                break;

            case 108 :
                reduceResult.node = nf.createNode(ENodeType.T_Dummy.getId());
                reduceResult.node.setStartToken(valueStack[stackTop - 2].token);
                reduceResult.node.setEndToken(valueStack[stackTop - 1].token);
                break;

            case 109 :
                reduceResult.node = nf.createNode(ENodeType.T_Dummy.getId());
                reduceResult.node.setStartToken(valueStack[stackTop - 7].token);
                reduceResult.node.setEndToken(valueStack[stackTop - 5].token);
                break;

            case 110 :
                reduceResult.node = nf.createNode(ENodeType.T_Dummy.getId());
                reduceResult.node.setStartToken(valueStack[stackTop - 2].token);
                reduceResult.node.setEndToken(valueStack[stackTop - 1].token);
                break;

            case 111 :
                // From here to rule 141, most rules pass through the value of a slot below the
                // top, and the slots above it are dropped. An offset of 1 takes the entry directly
                // under the top, and an offset of 2 takes the one under that.
                reduceResult.copyFrom(valueStack[stackTop - 1]);
                break;

            case 112 :
                reduceResult.copyFrom(valueStack[stackTop - 1]);
                break;

            case 113 :
                // Rules 113, 114, 118 to 120, 124, 125, 130 and 138 to 141 use an offset of 2.
                reduceResult.copyFrom(valueStack[stackTop - 2]);
                break;

            case 114 :
                reduceResult.copyFrom(valueStack[stackTop - 2]);
                break;

            case 115 :
                reduceResult.copyFrom(valueStack[stackTop - 1]);
                break;

            case 116 :
                reduceResult.copyFrom(valueStack[stackTop - 1]);
                break;

            case 117 :
                reduceResult.copyFrom(valueStack[stackTop - 1]);
                break;

            case 118 :
                reduceResult.copyFrom(valueStack[stackTop - 2]);
                break;

            case 119 :
                reduceResult.copyFrom(valueStack[stackTop - 2]);
                break;

            case 120 :
                reduceResult.copyFrom(valueStack[stackTop - 2]);
                break;

            case 121 :
                // No action. reduceResult is not assigned, so whatever it already holds stands as
                // this rule's value. Rules 126, 129, 131, 133, 135, 142 and 144 are the same.
                break;

            case 122 :
                reduceResult.copyFrom(valueStack[stackTop - 1]);
                break;

            case 123 :
                reduceResult.copyFrom(valueStack[stackTop - 1]);
                break;

            case 124 :
                reduceResult.copyFrom(valueStack[stackTop - 2]);
                break;

            case 125 :
                reduceResult.copyFrom(valueStack[stackTop - 2]);
                break;

            case 126 :
                break;

            case 127 :
                reduceResult.copyFrom(valueStack[stackTop - 1]);
                break;

            case 128 :
                // The value comes from three slots below the top, the deepest pass-through offset
                // in this method.
                reduceResult.copyFrom(valueStack[stackTop - 3]);
                break;

            case 129 :
                break;

            case 130 :
                reduceResult.copyFrom(valueStack[stackTop - 2]);
                break;

            case 131 :
                break;

            case 132 :
                // Rules 132 and 134 pass through the top slot itself rather than a deeper one.
                reduceResult.copyFrom(valueStack[stackTop]);
                break;

            case 133 :
                break;

            case 134 :
                reduceResult.copyFrom(valueStack[stackTop]);
                break;

            case 135 :
                break;

            case 136 :
                reduceResult.copyFrom(valueStack[stackTop - 1]);
                break;

            case 137 :
                reduceResult.copyFrom(valueStack[stackTop - 1]);
                break;

            case 138 :
                reduceResult.copyFrom(valueStack[stackTop - 2]);
                break;

            case 139 :
                reduceResult.copyFrom(valueStack[stackTop - 2]);
                break;

            case 140 :
                reduceResult.copyFrom(valueStack[stackTop - 2]);
                break;

            case 141 :
                reduceResult.copyFrom(valueStack[stackTop - 2]);
                break;

            case 142 :
                break;

            case 143 :
                reduceResult.copyFrom(valueStack[stackTop - 1]);
                break;

            case 144 :
                break;

            case 145 :
                // From rule 145 to rule 167, every rule passes the top slot through except 147,
                // 151, 155 and 163, which take the slot directly below the top.
                reduceResult.copyFrom(valueStack[stackTop]);
                break;

            case 146 :
                reduceResult.copyFrom(valueStack[stackTop]);
                break;

            case 147 :
                reduceResult.copyFrom(valueStack[stackTop - 1]);
                break;

            case 148 :
                reduceResult.copyFrom(valueStack[stackTop]);
                break;

            case 149 :
                reduceResult.copyFrom(valueStack[stackTop]);
                break;

            case 150 :
                reduceResult.copyFrom(valueStack[stackTop]);
                break;

            case 151 :
                reduceResult.copyFrom(valueStack[stackTop - 1]);
                break;

            case 152 :
                reduceResult.copyFrom(valueStack[stackTop]);
                break;

            case 153 :
                reduceResult.copyFrom(valueStack[stackTop]);
                break;

            case 154 :
                reduceResult.copyFrom(valueStack[stackTop]);
                break;

            case 155 :
                reduceResult.copyFrom(valueStack[stackTop - 1]);
                break;

            case 156 :
                reduceResult.copyFrom(valueStack[stackTop]);
                break;

            case 157 :
                reduceResult.copyFrom(valueStack[stackTop]);
                break;

            case 158 :
                reduceResult.copyFrom(valueStack[stackTop]);
                break;

            case 159 :
                reduceResult.copyFrom(valueStack[stackTop]);
                break;

            case 160 :
                reduceResult.copyFrom(valueStack[stackTop]);
                break;

            case 161 :
                reduceResult.copyFrom(valueStack[stackTop]);
                break;

            case 162 :
                reduceResult.copyFrom(valueStack[stackTop]);
                break;

            case 163 :
                reduceResult.copyFrom(valueStack[stackTop - 1]);
                break;

            case 164 :
                reduceResult.copyFrom(valueStack[stackTop]);
                break;

            case 165 :
                reduceResult.copyFrom(valueStack[stackTop]);
                break;

            case 166 :
                reduceResult.copyFrom(valueStack[stackTop]);
                break;

            case 167 :
                reduceResult.copyFrom(valueStack[stackTop]);
                break;

            case 168 :
                // Builds a set node for one assignment. The variable name is made from the token
                // two slots down, and the value expression is the top node. The slot at stackTop -
                // 1 between them is not read.
                reduceResult.node = nf.createNode(ENodeType.T_SetSqlNode.getId());
                ((TSetSqlNode) reduceResult.node).setVariableName(nf.createObjectName(null, null, valueStack[stackTop - 2].token));
                ((TSetSqlNode) reduceResult.node).setVariableValue((TExpression) valueStack[stackTop].node);
                // The span runs from the token three slots down to the end of the value
                // expression, so it covers all four slots.
                reduceResult.node.setStartToken(valueStack[stackTop - 3].token);
                reduceResult.node.setEndToken(valueStack[stackTop].node);
                break;

            case 169 :
                // Multi-assignment form. Names come from the list field of stackTop - 5 and values
                // from the list field of stackTop - 1, so both parts are stored as lists rather
                // than as single nodes. Each cast throws if its entry holds some other list type.
                reduceResult.node = nf.createNode(ENodeType.T_SetSqlNode.getId());
                ((TSetSqlNode) reduceResult.node).setVariableNameList((TObjectNameList) valueStack[stackTop - 5].list);
                ((TSetSqlNode) reduceResult.node).setVariableValueList((TExpressionList) valueStack[stackTop - 1].list);
                // Starts at the token seven slots down and ends at the token on top, covering
                // eight slots in all.
                reduceResult.node.setStartToken(valueStack[stackTop - 7].token);
                reduceResult.node.setEndToken(valueStack[stackTop].token);
                break;

            case 170 :
                // Starts from the token two slots down. setEndToken is then called once with each
                // of the two nodes above it, the top one last.
                reduceResult.node = nf.createNode(ENodeType.T_Dummy.getId());
                reduceResult.node.setStartToken(valueStack[stackTop - 2].token);
                reduceResult.node.setEndToken(valueStack[stackTop - 1].node);
                reduceResult.node.setEndToken(valueStack[stackTop].node);
                break;

            case 171 :
                reduceResult.copyFrom(valueStack[stackTop]);
                break;

            case 172 :
                reduceResult.copyFrom(valueStack[stackTop]);
                break;

            case 173 :
                reduceResult.node = nf.createNode(ENodeType.T_Dummy.getId());
                // Starts at the token at stackTop - 5. setEndToken is then called with each node
                // from stackTop - 3 up to the top, in rising order; slot stackTop - 4 is never
                // read.
                reduceResult.node.setStartToken(valueStack[stackTop - 5].token);
                reduceResult.node.setEndToken(valueStack[stackTop - 3].node);
                reduceResult.node.setEndToken(valueStack[stackTop - 2].node);
                reduceResult.node.setEndToken(valueStack[stackTop - 1].node);
                reduceResult.node.setEndToken(valueStack[stackTop].node);
                break;

            case 174 :
                reduceResult.node = nf.createNode(ENodeType.T_Dummy.getId());
                // Rules 174, 175 and 177 span three slots between two tokens and attach no child.
                reduceResult.node.setStartToken(valueStack[stackTop - 2].token);
                reduceResult.node.setEndToken(valueStack[stackTop].token);
                break;

            case 175 :
                reduceResult.node = nf.createNode(ENodeType.T_Dummy.getId());
                reduceResult.node.setStartToken(valueStack[stackTop - 2].token);
                reduceResult.node.setEndToken(valueStack[stackTop].token);
                break;

            case 176 :
                // Rules 176 and 178 yield a null node in the same way as rule 67.
                reduceResult.node = null;
                break;

            case 177 :
                reduceResult.node = nf.createNode(ENodeType.T_Dummy.getId());
                reduceResult.node.setStartToken(valueStack[stackTop - 2].token);
                reduceResult.node.setEndToken(valueStack[stackTop].token);
                break;

            case 178 :
                reduceResult.node = null;
                break;

            case 179 :
                // Passes the top slot through.
                reduceResult.copyFrom(valueStack[stackTop]);
                break;

            case 180 :
                // Builds a merge node from the nodes at stackTop - 5, stackTop - 3 and stackTop -
                // 1, passed to the factory in that order. The clause list on top is then attached
                // as the when clauses. Slots stackTop - 6, stackTop - 4 and stackTop - 2 are not
                // read.
                reduceResult.node = nf.createNode(ENodeType.T_MergeSqlNode.getId(), valueStack[stackTop - 5].node, valueStack[stackTop - 3].node, valueStack[stackTop - 1].node);
                ((TMergeSqlNode) reduceResult.node).setWhenClauses((TPTNodeList) valueStack[stackTop].node);
                // The span starts at the token seven slots down and ends at the clause list, so it
                // covers all eight slots.
                reduceResult.node.setStartToken(valueStack[stackTop - 7].token);
                reduceResult.node.setEndToken(valueStack[stackTop].node);
                break;

            case 181 :
                // Builds a from-table from the single object-name node on top, which serves as
                // both its start and its end. The cast throws if the top holds some other node
                // type.
                reduceResult.node = nf.createNode(ENodeType.T_FromTable.getId(), (TObjectName) valueStack[stackTop].node);
                reduceResult.node.setStartToken(valueStack[stackTop].node);
                reduceResult.node.setEndToken(valueStack[stackTop].node);
                break;

            case 182 :
                // Passes the object name at stackTop - 1 and the node on top to the factory
                // together. The span runs from the name to that node, and both positions are taken
                // from nodes, not tokens.
                reduceResult.node = nf.createNode(ENodeType.T_FromTable.getId(), (TObjectName) valueStack[stackTop - 1].node, valueStack[stackTop].node);
                reduceResult.node.setStartToken(valueStack[stackTop - 1].node);
                reduceResult.node.setEndToken(valueStack[stackTop].node);
                break;

            case 183 :
                // Rules 183 and 184 are identical: each starts a fresh list that holds one when
                // clause. Rules 185 and 186 extend that list.
                reduceResult.node = nf.createPTNodeList((TMergeWhenClause) valueStack[stackTop].node);
                break;

            case 184 :
                reduceResult.node = nf.createPTNodeList((TMergeWhenClause) valueStack[stackTop].node);
                break;

            case 185 :
                ((TPTNodeList) valueStack[stackTop - 1].node).addNode((TMergeWhenClause) valueStack[stackTop].node);
                // The clause on top has already been appended to the list one slot down, and that
                // same list object becomes the result, so every further clause lands in it. For
                // example, three clauses reduce as one start rule and then two appends, leaving a
                // single list of three entries.
                reduceResult.node = valueStack[stackTop - 1].node;
                break;

            case 186 :
                ((TPTNodeList) valueStack[stackTop - 1].node).addNode((TMergeWhenClause) valueStack[stackTop].node);
                reduceResult.node = valueStack[stackTop - 1].node;
                break;

            case 187 :
                // A when clause without a condition: the factory gets null first and the top node
                // second.
                reduceResult.node = nf.createNode(ENodeType.T_MergeWhenClause.getId(), null, valueStack[stackTop].node);
                ((TMergeWhenClause) reduceResult.node).setType(1);
                // The type code is set before the span is stamped, and the span starts at the
                // token three slots down.
                reduceResult.node.setStartToken(valueStack[stackTop - 3].token);
                reduceResult.node.setEndToken(valueStack[stackTop].node);
                break;

            case 188 :
                // Conditional form: the same factory call as rule 187, but the type code is 3 and
                // the condition expression is read from stackTop - 2. Slots stackTop - 1, stackTop
                // - 3 and stackTop - 4 are not read.
                reduceResult.node = nf.createNode(ENodeType.T_MergeWhenClause.getId(), null, valueStack[stackTop].node);
                ((TMergeWhenClause) reduceResult.node).setType(3);
                ((TMergeWhenClause) reduceResult.node).setCondition((TExpression) valueStack[stackTop - 2].node);
                // The span starts at the token five slots down and ends at the top node, covering
                // six slots.
                reduceResult.node.setStartToken(valueStack[stackTop - 5].token);
                reduceResult.node.setEndToken(valueStack[stackTop].node);
                break;

            // Rule numbers without a case, including any below 1 or above 188, leave reduceResult
            // and rootNode as they were.
            default :
                break;
        }
    }

}
