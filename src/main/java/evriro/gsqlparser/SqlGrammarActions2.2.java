/*
 * Builds parse-tree nodes for grammar reductions. applyReduction takes a reduction number and
 * reads that rule's symbols from valueStack, where valueStack[stackTop] is the rule's last symbol
 * and lower indices hold earlier symbols. It stores the rule's result in reducedValue, or in
 * rootNode for reductions 1 and 2. Nodes are made through the nf factory and then given a start
 * and an end taken from stack tokens, child nodes, node lists or lastToken(), so each node covers
 * its stretch of input. Some reductions pass a child value up unchanged, some yield null, and the
 * when-clause list reductions grow one list object in place. The call must happen while the rule's
 * entries are still on valueStack, because the cases read them by offset from stackTop.
 */
package evriro.gsqlparser;

import evriro.gsqlparser.nodes.ENodeType;
import evriro.gsqlparser.nodes.TAlterDatabaseSqlNode;
import evriro.gsqlparser.nodes.TAlterSchemaSqlNode;
import evriro.gsqlparser.nodes.TAlterViewSqlNode;
import evriro.gsqlparser.nodes.TDummy;
import evriro.gsqlparser.nodes.TExpression;
import evriro.gsqlparser.nodes.TMergeSqlNode;
import evriro.gsqlparser.nodes.TMergeWhenClause;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TObjectNameList;
import evriro.gsqlparser.nodes.TPTNodeList;

/**
 * Declares no parse state except the static table. valueStack, stackTop, reducedValue, rootNode,
 * nf and lastToken() are all inherited from TCustomParser, so this class and its parent share one
 * stack and one result slot.
 */
final class SqlGrammarActions2 extends TCustomParser {
    /**
     * Being static, this one table is shared by every instance of the parser rather than held once
     * per parse.
     */
    private static int[]     grammarTable;

    // Runs the semantic action of the given grammar reduction on the value stack.
    private void applyReduction(int reductionNo)
    {
        // Dispatches on the reduction number. A number with no matching case does nothing and
        // leaves reducedValue and rootNode as they were. Offsets count back from the rule's last
        // symbol: for a rule of n symbols the first one sits at stackTop-(n-1). So case 66, which
        // takes its start token from stackTop-2, spans three entries, and case 96, which reaches
        // stackTop-7, spans eight.
        switch(reductionNo) {
            // Action 1
            case 1:
                // Takes the tree root from the entry one below the top, so the rule's final symbol
                // is not part of the root. If that entry's node is null, rootNode becomes null.
                rootNode = valueStack[stackTop-1].node;
                break;

            // Action 2
            case 2:
                // Unlike case 1, the root is the node of the top entry itself, so no trailing
                // symbol is skipped.
                rootNode = valueStack[stackTop].node;
                break;

            // Action 3
            case 3:
                // Cases 3 to 64 each pass the top entry up through assign without building a node,
                // so these rules only forward the value of their last symbol to whatever rule
                // consumes them.
                reducedValue.assign(valueStack[stackTop]);
                break;

            // Action 4
            case 4:
                reducedValue.assign(valueStack[stackTop]);
                break;

            // Action 5
            case 5:
                reducedValue.assign(valueStack[stackTop]);
                break;

            // Action 6
            case 6:
                reducedValue.assign(valueStack[stackTop]);
                break;

            // Action 7
            case 7:
                reducedValue.assign(valueStack[stackTop]);
                break;

            // Action 8
            case 8:
                reducedValue.assign(valueStack[stackTop]);
                break;

            // Action 9
            case 9:
                reducedValue.assign(valueStack[stackTop]);
                break;

            // Action 10
            case 10:
                reducedValue.assign(valueStack[stackTop]);
                break;

            // Action 11
            case 11:
                reducedValue.assign(valueStack[stackTop]);
                break;

            // Action 12
            case 12:
                reducedValue.assign(valueStack[stackTop]);
                break;

            // Action 13
            case 13:
                reducedValue.assign(valueStack[stackTop]);
                break;

            // Action 14
            case 14:
                reducedValue.assign(valueStack[stackTop]);
                break;

            // Action 15
            case 15:
                reducedValue.assign(valueStack[stackTop]);
                break;

            // Action 16
            case 16:
                reducedValue.assign(valueStack[stackTop]);
                break;

            // Action 17
            case 17:
                reducedValue.assign(valueStack[stackTop]);
                break;

            // Action 18
            case 18:
                reducedValue.assign(valueStack[stackTop]);
                break;

            // Action 19
            case 19:
                reducedValue.assign(valueStack[stackTop]);
                break;

            // Action 20
            case 20:
                reducedValue.assign(valueStack[stackTop]);
                break;

            // Action 21
            case 21:
                reducedValue.assign(valueStack[stackTop]);
                break;

            // Action 22
            case 22:
                reducedValue.assign(valueStack[stackTop]);
                break;

            // Action 23
            case 23:
                reducedValue.assign(valueStack[stackTop]);
                break;

            // Action 24
            case 24:
                reducedValue.assign(valueStack[stackTop]);
                break;

            // Action 25
            case 25:
                reducedValue.assign(valueStack[stackTop]);
                break;

            // Action 26
            case 26:
                reducedValue.assign(valueStack[stackTop]);
                break;

            // Action 27
            case 27:
                reducedValue.assign(valueStack[stackTop]);
                break;

            // Action 28
            case 28:
                reducedValue.assign(valueStack[stackTop]);
                break;

            // Action 29
            case 29:
                reducedValue.assign(valueStack[stackTop]);
                break;

            // Action 30
            case 30:
                reducedValue.assign(valueStack[stackTop]);
                break;

            // Action 31
            case 31:
                reducedValue.assign(valueStack[stackTop]);
                break;

            // Action 32
            case 32:
                reducedValue.assign(valueStack[stackTop]);
                break;

            // Action 33
            case 33:
                reducedValue.assign(valueStack[stackTop]);
                break;

            // Action 34
            case 34:
                reducedValue.assign(valueStack[stackTop]);
                break;

            // Action 35
            case 35:
                reducedValue.assign(valueStack[stackTop]);
                break;

            // Action 36
            case 36:
                reducedValue.assign(valueStack[stackTop]);
                break;

            // Action 37
            case 37:
                reducedValue.assign(valueStack[stackTop]);
                break;

            // Action 38
            case 38:
                reducedValue.assign(valueStack[stackTop]);
                break;

            // Action 39
            case 39:
                reducedValue.assign(valueStack[stackTop]);
                break;

            // Action 40
            case 40:
                reducedValue.assign(valueStack[stackTop]);
                break;

            // Action 41
            case 41:
                reducedValue.assign(valueStack[stackTop]);
                break;

            // Action 42
            case 42:
                reducedValue.assign(valueStack[stackTop]);
                break;

            // Action 43
            case 43:
                reducedValue.assign(valueStack[stackTop]);
                break;

            // Action 44
            case 44:
                reducedValue.assign(valueStack[stackTop]);
                break;

            // Action 45
            case 45:
                reducedValue.assign(valueStack[stackTop]);
                break;

            // Action 46
            case 46:
                reducedValue.assign(valueStack[stackTop]);
                break;

            // Action 47
            case 47:
                reducedValue.assign(valueStack[stackTop]);
                break;

            // Action 48
            case 48:
                reducedValue.assign(valueStack[stackTop]);
                break;

            // Action 49
            case 49:
                reducedValue.assign(valueStack[stackTop]);
                break;

            // Action 50
            case 50:
                reducedValue.assign(valueStack[stackTop]);
                break;

            // Action 51
            case 51:
                reducedValue.assign(valueStack[stackTop]);
                break;

            // Action 52
            case 52:
                reducedValue.assign(valueStack[stackTop]);
                break;

            // Action 53
            case 53:
                reducedValue.assign(valueStack[stackTop]);
                break;

            // Action 54
            case 54:
                reducedValue.assign(valueStack[stackTop]);
                break;

            // Action 55
            case 55:
                reducedValue.assign(valueStack[stackTop]);
                break;

            // Action 56
            case 56:
                reducedValue.assign(valueStack[stackTop]);
                break;

            // Action 57
            case 57:
                reducedValue.assign(valueStack[stackTop]);
                break;

            // Action 58
            case 58:
                reducedValue.assign(valueStack[stackTop]);
                break;

            // Action 59
            case 59:
                reducedValue.assign(valueStack[stackTop]);
                break;

            // Action 60
            case 60:
                reducedValue.assign(valueStack[stackTop]);
                break;

            // Action 61
            case 61:
                reducedValue.assign(valueStack[stackTop]);
                break;

            // Action 62
            case 62:
                reducedValue.assign(valueStack[stackTop]);
                break;

            // Action 63
            case 63:
                reducedValue.assign(valueStack[stackTop]);
                break;

            // Action 64
            case 64:
                reducedValue.assign(valueStack[stackTop]);
                break;

            // Action 65
            case 65:
                // Stores no node, so the rule that consumes this result sees null in node and has
                // to allow for it. Case 153 does the same.
                reducedValue.node = null;
                break;

            // Action 66
            case 66:
                // Builds a create-database node around the node at the top, then sets its start
                // from the token two entries down. The leading symbols of this three-symbol rule
                // are therefore inside the span even though only the last one becomes a child.
                reducedValue.node = nf.createNode(ENodeType.T_CreateDatabaseSqlNode.getId(),valueStack[stackTop].node);
                reducedValue.node.setStartToken(valueStack[stackTop-2].token);
                reducedValue.node.setEndToken(valueStack[stackTop].node);
                break;

            // Action 67
            case 67:
                // The child sits one below the top and the start four entries from the top. The
                // end is taken from lastToken() rather than from any stack entry.
                reducedValue.node = nf.createNode(ENodeType.T_CreateDatabaseSqlNode.getId(),valueStack[stackTop-1].node);
                reducedValue.node.setStartToken(valueStack[stackTop-3].token);
                reducedValue.node.setEndToken(lastToken());
                break;

            // Action 68
            case 68:
                // Identical to case 67: same child offset, same start offset and the same end
                // source.
                reducedValue.node = nf.createNode(ENodeType.T_CreateDatabaseSqlNode.getId(),valueStack[stackTop-1].node);
                reducedValue.node.setStartToken(valueStack[stackTop-3].token);
                reducedValue.node.setEndToken(lastToken());
                break;

            // Action 69
            case 69:
                // A drop-sequence node whose child is the top node, spanning from the token two
                // entries down to that child.
                reducedValue.node = nf.createNode(ENodeType.T_DropSequenceSqlNode.getId(),valueStack[stackTop].node);
                reducedValue.node.setStartToken(valueStack[stackTop-2].token);
                reducedValue.node.setEndToken(valueStack[stackTop].node);
                break;

            // Action 70
            case 70:
                // The child is two below the top and the span ends at it, so the two trailing
                // entries of this five-symbol rule fall outside the create-sequence node's span.
                reducedValue.node = nf.createNode(ENodeType.T_CreateSequenceSqlNode.getId(),valueStack[stackTop-2].node);
                reducedValue.node.setStartToken(valueStack[stackTop-4].token);
                reducedValue.node.setEndToken(valueStack[stackTop-2].node);
                break;

            // Action 71
            case 71:     reducedValue.assign(valueStack[stackTop-1]);
                // Copies the entry one below the top, so the result is the next-to-last symbol's
                // value and the final symbol adds nothing. Cases 76, 78 and 80 to 83 do the same,
                // cases 79 and 84 reach two below the top, and cases 73, 75 and 77 take the top
                // entry.
                break;

            // Action 72
            case 72:
                // Has no statement, so this reduction does not write reducedValue. Case 74 is the
                // same.
                break;

            // Action 73
            case 73:     reducedValue.assign(valueStack[stackTop]);
                break;

            // Action 74
            case 74:
                break;

            // Action 75
            case 75:     reducedValue.assign(valueStack[stackTop]);
                break;

            // Action 76
            case 76:     reducedValue.assign(valueStack[stackTop-1]);
                break;

            // Action 77
            case 77:     reducedValue.assign(valueStack[stackTop]);
                break;

            // Action 78
            case 78:     reducedValue.assign(valueStack[stackTop-1]);
                break;

            // Action 79
            case 79:     reducedValue.assign(valueStack[stackTop-2]);
                break;

            // Action 80
            case 80:     reducedValue.assign(valueStack[stackTop-1]);
                break;

            // Action 81
            case 81:     reducedValue.assign(valueStack[stackTop-1]);
                break;

            // Action 82
            case 82:     reducedValue.assign(valueStack[stackTop-1]);
                break;

            // Action 83
            case 83:     reducedValue.assign(valueStack[stackTop-1]);
                break;

            // Action 84
            case 84:     reducedValue.assign(valueStack[stackTop-2]);
                break;

            // Action 85
            case 85:
                // Builds a float constant from the single token at the top. Start and end are both
                // that token, so the constant's span is exactly one token.
                reducedValue.node = nf.createConstant(valueStack[stackTop].token,ENodeType.T_Constant_Float);
                reducedValue.node.setStartToken(valueStack[stackTop].token);
                reducedValue.node.setEndToken(valueStack[stackTop].token);
                break;

            // Action 86
            case 86:
                // The constant is still built from the top token alone, but its start is moved
                // back to the token one below. The span therefore covers two tokens while the
                // value comes only from the top one.
                reducedValue.node = nf.createConstant(valueStack[stackTop].token,ENodeType.T_Constant_Float);
                reducedValue.node.setStartToken(valueStack[stackTop-1].token);
                reducedValue.node.setEndToken(valueStack[stackTop].token);
                break;

            // Action 87
            case 87:  reducedValue.assign(valueStack[stackTop]); break;

            // Action 88
            case 88:  reducedValue.assign(valueStack[stackTop]); break;

            // Action 89
            case 89:  reducedValue.node = valueStack[stackTop].node;
                // Reuses the top node instead of creating one, and moves its start back to the
                // preceding token while leaving its end as it was. The node is changed in place,
                // so a null top node here throws NullPointerException. Case 90 is identical.
                reducedValue.node.setStartToken(valueStack[stackTop-1].token);
                break;

            // Action 90
            case 90:  reducedValue.node = valueStack[stackTop].node;
                reducedValue.node.setStartToken(valueStack[stackTop-1].token);
                break;

            // Action 91
            case 91:
                // A create-synonym node with two children: the node two below the top and the node
                // at the top. The span runs from the token four entries down to the last child.
                reducedValue.node = nf.createNode(ENodeType.T_CreateSynonymSqlNode.getId(),valueStack[stackTop-2].node,valueStack[stackTop].node);
                reducedValue.node.setStartToken(valueStack[stackTop-4].token);
                reducedValue.node.setEndToken(valueStack[stackTop].node);
                break;

            // Action 92
            case 92:
                // The call target is two below the top, and the end is the top token, so that
                // closing token lies inside the span without being a child. Case 93 does the same
                // with every offset one deeper, for a five-symbol rule.
                reducedValue.node = nf.createNode(ENodeType.T_CallSqlNode.getId(),valueStack[stackTop-2].node);
                reducedValue.node.setStartToken(valueStack[stackTop-3].token);
                reducedValue.node.setEndToken(valueStack[stackTop].token);
                break;

            // Action 93
            case 93:
                reducedValue.node = nf.createNode(ENodeType.T_CallSqlNode.getId(),valueStack[stackTop-3].node);
                reducedValue.node.setStartToken(valueStack[stackTop-4].token);
                reducedValue.node.setEndToken(valueStack[stackTop].token);
                break;

            // Action 94
            case 94:
                // A TDummy wrapping the top node, spanning from the token two entries down. Case
                // 95 is identical.
                reducedValue.node = nf.createNode(ENodeType.T_Dummy.getId(),valueStack[stackTop].node);
                reducedValue.node.setStartToken(valueStack[stackTop-2].token);
                reducedValue.node.setEndToken(valueStack[stackTop].node);
                break;

            // Action 95
            case 95:
                reducedValue.node = nf.createNode(ENodeType.T_Dummy.getId(),valueStack[stackTop].node);
                reducedValue.node.setStartToken(valueStack[stackTop-2].token);
                reducedValue.node.setEndToken(valueStack[stackTop].node);
                break;

            // Action 96
            case 96:
                // Eight entries make up this rule, from stackTop-7, which supplies the start
                // token, to the when-clause list at the top. The nodes at stackTop-5, stackTop-3
                // and stackTop-1 go to the factory as the merge node's three parts, and the list
                // is attached afterwards through setWhenClauses. The casts are checked at run
                // time, so a factory result that is not a TMergeSqlNode, or a top node that is not
                // a TPTNodeList, throws ClassCastException.
                reducedValue.node = nf.createNode(ENodeType.T_MergeSqlNode.getId(),valueStack[stackTop-5].node,valueStack[stackTop-3].node,valueStack[stackTop-1].node);
                ((TMergeSqlNode)reducedValue.node).setWhenClauses((TPTNodeList<TMergeWhenClause>)valueStack[stackTop].node);
                reducedValue.node.setStartToken(valueStack[stackTop-7].token);
                reducedValue.node.setEndToken(valueStack[stackTop].node);
                break;

            // Action 97
            case 97:
                // A from-table node for a lone name, with the name as both start and end. The cast
                // throws ClassCastException if the top node is not a TObjectName.
                reducedValue.node = nf.createNode(ENodeType.T_FromTable.getId(),
                      (TObjectName)valueStack[stackTop].node);
                reducedValue.node.setStartToken(valueStack[stackTop].node);
                reducedValue.node.setEndToken(valueStack[stackTop].node);
                break;

            // Action 98
            case 98:
                // Like the previous reduction, but with an extra child after the name, taken from
                // the top node. The span runs from the name to that child.
                reducedValue.node = nf.createNode(ENodeType.T_FromTable.getId(),
                      (TObjectName)valueStack[stackTop-1].node,valueStack[stackTop].node);
                reducedValue.node.setStartToken(valueStack[stackTop-1].node);
                reducedValue.node.setEndToken(valueStack[stackTop].node);
                break;

            // Action 99
            case 99:  
                // Starts a new list holding one when clause. Cases 99 and 100 are identical, and
                // the list later grows through cases 101 and 102.
                reducedValue.node = nf.createPTNodeList((TMergeWhenClause)valueStack[stackTop].node);
                break;

            // Action 100
            case 100:  
                reducedValue.node = nf.createPTNodeList((TMergeWhenClause)valueStack[stackTop].node);
                break;

            // Action 101
            case 101:  
                ((TPTNodeList)valueStack[stackTop-1].node).addNode((TMergeWhenClause)valueStack[stackTop].node);
                // The list at stackTop-1 has the new clause added in place and is itself passed up
                // as the result. One list object therefore collects the clauses across repeated
                // reductions instead of a new list being made each time.
                reducedValue.node = valueStack[stackTop-1].node;
                break;

            // Action 102
            case 102:  
                ((TPTNodeList)valueStack[stackTop-1].node).addNode((TMergeWhenClause)valueStack[stackTop].node);
                // Case 102 adds to the list the same way and also keeps the existing list object
                // as the result.
                reducedValue.node = valueStack[stackTop-1].node;
                break;

            // Action 103
            case 103:
                // A when clause whose first factory argument is null and whose action is the top
                // node. It is tagged with type 1 and has no condition, and its four-symbol span
                // starts at stackTop-3.
                reducedValue.node = nf.createNode(ENodeType.T_MergeWhenClause.getId(),null,valueStack[stackTop].node);
                ((TMergeWhenClause)reducedValue.node).setType(1);
                reducedValue.node.setStartToken(valueStack[stackTop-3].token);
                reducedValue.node.setEndToken(valueStack[stackTop].node);
                break;

            // Action 104
            case 104:
                // Like case 103, but tagged 3 and given a condition from stackTop-2, which must be
                // a TExpression or the cast throws. The rule has six symbols, so the span starts
                // at stackTop-5.
                reducedValue.node = nf.createNode(ENodeType.T_MergeWhenClause.getId(),null,valueStack[stackTop].node);
                ((TMergeWhenClause)reducedValue.node).setType(3);
                ((TMergeWhenClause)reducedValue.node).setCondition((TExpression)valueStack[stackTop-2].node);
                reducedValue.node.setStartToken(valueStack[stackTop-5].token);
                reducedValue.node.setEndToken(valueStack[stackTop].node);
                break;

            // Action 105
            case 105:
                // Tagged 2 with no condition, over five symbols starting at stackTop-4.
                reducedValue.node = nf.createNode(ENodeType.T_MergeWhenClause.getId(),null,valueStack[stackTop].node);
                ((TMergeWhenClause)reducedValue.node).setType(2);
                reducedValue.node.setStartToken(valueStack[stackTop-4].token);
                reducedValue.node.setEndToken(valueStack[stackTop].node);
                break;

            // Action 106
            case 106:
                // Tagged 4 with the condition at stackTop-2, over seven symbols starting at
                // stackTop-6. Compared with case 104, the one extra leading entry changes only the
                // start offset, not the condition offset.
                reducedValue.node = nf.createNode(ENodeType.T_MergeWhenClause.getId(),null,valueStack[stackTop].node);
                ((TMergeWhenClause)reducedValue.node).setType(4);
                ((TMergeWhenClause)reducedValue.node).setCondition((TExpression)valueStack[stackTop-2].node);
                reducedValue.node.setStartToken(valueStack[stackTop-6].token);
                reducedValue.node.setEndToken(valueStack[stackTop].node);
                break;

            // Action 107
            case 107:  
                // Passes the top entry up unchanged. Cases 109 and 110 do the same.
                reducedValue.assign(valueStack[stackTop]);
                break;

            // Action 108
            case 108:
                // A delete clause with no children, whose span is the single top token. Case 111
                // builds the same node.
                reducedValue.node = nf.createNode(ENodeType.T_MergeDeleteClause.getId());
                reducedValue.node.setStartToken(valueStack[stackTop].token);
                reducedValue.node.setEndToken(valueStack[stackTop].token);
                break;

            // Action 109
            case 109:  
                reducedValue.assign(valueStack[stackTop]);
                break;

            // Action 110
            case 110:  
                reducedValue.assign(valueStack[stackTop]);
                break;

            // Action 111
            case 111:
                reducedValue.node = nf.createNode(ENodeType.T_MergeDeleteClause.getId());
                reducedValue.node.setStartToken(valueStack[stackTop].token);
                reducedValue.node.setEndToken(valueStack[stackTop].token);
                break;

            // Action 112
            case 112:  
                // Reads nodeList, not node, from the top entry. That list becomes the update
                // clause's first part and its other two parts are null. The span starts at the
                // token two entries down and ends at the list.
                reducedValue.node = nf.createNode(ENodeType.T_MergeUpdateClause.getId(),valueStack[stackTop].nodeList,null,null);
                reducedValue.node.setStartToken(valueStack[stackTop-2].token); 
                reducedValue.node.setEndToken(valueStack[stackTop].nodeList);
                break;

            // Action 113
            case 113:  
                // An insert clause over eight symbols. The list at stackTop-5 and the list at
                // stackTop-1 become its first two parts, and the third part is null. The span runs
                // from the token at stackTop-7 to the top token, so that final token sits inside
                // the span but in neither list.
                reducedValue.node = nf.createNode(ENodeType.T_MergeInsertClause.getId(),valueStack[stackTop-5].nodeList,valueStack[stackTop-1].nodeList,null);
                reducedValue.node.setStartToken(valueStack[stackTop-7].token); 
                reducedValue.node.setEndToken(valueStack[stackTop].token);
                break;

            // Action 114
            case 114:  
                // This form has no first list, so it passes null in its place and keeps only the
                // list at stackTop-1. It starts at stackTop-4, making five symbols.
                reducedValue.node = nf.createNode(ENodeType.T_MergeInsertClause.getId(),null,valueStack[stackTop-1].nodeList,null);
                reducedValue.node.setStartToken(valueStack[stackTop-4].token); 
                reducedValue.node.setEndToken(valueStack[stackTop].token);
                break;

            // Action 115
            case 115:
                // A drop-view node built from the top entry's nodeList, spanning from the token
                // two entries down to that list.
                reducedValue.node = nf.createNode(ENodeType.T_DropViewSqlNode.getId(),valueStack[stackTop].nodeList);
                reducedValue.node.setStartToken(valueStack[stackTop-2].token);
                reducedValue.node.setEndToken(valueStack[stackTop].nodeList);
                break;

            // Action 116
            case 116:
                // The child is two below the top and the span ends at it, so the last two entries
                // lie outside this TDummy's span.
                reducedValue.node = nf.createNode(ENodeType.T_Dummy.getId(),valueStack[stackTop-2].node);
                reducedValue.node.setStartToken(valueStack[stackTop-4].token);
                reducedValue.node.setEndToken(valueStack[stackTop-2].node);
                break;

            // Action 117
            case 117:
                // The child is at stackTop-3 and the start at stackTop-5, and the span ends at the
                // top token. The three entries after the child are therefore covered although none
                // of them is a child.
                reducedValue.node = nf.createNode(ENodeType.T_Dummy.getId(),valueStack[stackTop-3].node);
                reducedValue.node.setStartToken(valueStack[stackTop-5].token);
                reducedValue.node.setEndToken(valueStack[stackTop].token);
                break;

            // Action 118
            case 118:
                reducedValue.node = nf.createNode(ENodeType.T_Dummy.getId(),valueStack[stackTop-3].node);
                ((TDummy)reducedValue.node).node2 = valueStack[stackTop].node;
                reducedValue.node.setStartToken(valueStack[stackTop-5].token);
                reducedValue.node.setEndToken(valueStack[stackTop].node);
                break;

            // Action 119
            case 119: 
                reducedValue.node = nf.createNode(ENodeType.T_Dummy.getId(),valueStack[stackTop-3].node);
                ((TDummy)reducedValue.node).node2 = valueStack[stackTop].node;
                reducedValue.node.setStartToken(valueStack[stackTop-5].token);
                reducedValue.node.setEndToken(valueStack[stackTop].node);
                break;

            // Action 120
            case 120:
                // Wraps the single name at stackTop-3 in a new name list made by the factory,
                // since the schema node is created from a TObjectNameList. The new schema name
                // comes from the top. Case 121 is identical.
                reducedValue.node = nf.createNode(ENodeType.T_AlterSchemaSqlNode.getId(),
                     (TObjectNameList)nf.createNode(ENodeType.T_ObjectNameList.getId(),(TObjectName)valueStack[stackTop-3].node));
                ((TAlterSchemaSqlNode)reducedValue.node).setNewSchemaName((TObjectName)valueStack[stackTop].node);
                reducedValue.node.setStartToken(valueStack[stackTop-5].token);
                reducedValue.node.setEndToken(valueStack[stackTop].node);
                break;

            // Action 121
            case 121:
                reducedValue.node = nf.createNode(ENodeType.T_AlterSchemaSqlNode.getId(),
                     (TObjectNameList)nf.createNode(ENodeType.T_ObjectNameList.getId(),(TObjectName)valueStack[stackTop-3].node));
                ((TAlterSchemaSqlNode)reducedValue.node).setNewSchemaName((TObjectName)valueStack[stackTop].node);
                reducedValue.node.setStartToken(valueStack[stackTop-5].token);
                reducedValue.node.setEndToken(valueStack[stackTop].node);
                break;

            // Action 122
            case 122:
                // Builds the same one-name list, but sets no new schema name and ends at the top
                // token instead.
                reducedValue.node = nf.createNode(ENodeType.T_AlterSchemaSqlNode.getId(),
                     (TObjectNameList)nf.createNode(ENodeType.T_ObjectNameList.getId(),(TObjectName)valueStack[stackTop-3].node));
                reducedValue.node.setStartToken(valueStack[stackTop-5].token);
                reducedValue.node.setEndToken(valueStack[stackTop].token);
                break;

            // Action 123
            case 123:
                // A drop-table node from the list one below the top. The span ends at that list,
                // so the final entry lies outside it.
                reducedValue.node = nf.createNode(ENodeType.T_DropTableSqlNode.getId(),valueStack[stackTop-1].nodeList);                    
                reducedValue.node.setStartToken(valueStack[stackTop-3].token);
                reducedValue.node.setEndToken(valueStack[stackTop-1].nodeList);
                break;

            // Action 124
            case 124:
                // The child is at stackTop-3 and the start at stackTop-5. The top node is cast to
                // TObjectName and stored as the new database name.
                reducedValue.node = nf.createNode(ENodeType.T_AlterDatabaseSqlNode.getId(),
                        valueStack[stackTop-3].node);
                ((TAlterDatabaseSqlNode)reducedValue.node).setNewDatabaseName((TObjectName)valueStack[stackTop].node);
                reducedValue.node.setStartToken(valueStack[stackTop-5].token);
                reducedValue.node.setEndToken(valueStack[stackTop].node);
                break;

            // Action 125
            case 125:
                // Same shape as case 124, but the top name is stored as the owner rather than as
                // the new name.
                reducedValue.node = nf.createNode(ENodeType.T_AlterDatabaseSqlNode.getId(),
                    valueStack[stackTop-3].node);
                ((TAlterDatabaseSqlNode)reducedValue.node).setOwnerName((TObjectName)valueStack[stackTop].node);
                reducedValue.node.setStartToken(valueStack[stackTop-5].token);
                reducedValue.node.setEndToken(valueStack[stackTop].node);
                break;

            // Action 126
            case 126:
                // The child is one below the top, and the end comes from lastToken(), as in cases
                // 67 and 68.
                reducedValue.node = nf.createNode(ENodeType.T_AlterDatabaseSqlNode.getId(),
                    valueStack[stackTop-1].node);
                reducedValue.node.setStartToken(valueStack[stackTop-3].token);
                reducedValue.node.setEndToken(lastToken());
                break;

            // Action 127
            case 127:
                // Same six-symbol layout as the database rename: the child is at stackTop-3 and
                // the new view name comes from the top.
                reducedValue.node = nf.createNode(ENodeType.T_AlterViewSqlNode.getId(),
                        valueStack[stackTop-3].node);
                ((TAlterViewSqlNode)reducedValue.node).setNewViewName((TObjectName)valueStack[stackTop].node);
                reducedValue.node.setStartToken(valueStack[stackTop-5].token);
                reducedValue.node.setEndToken(valueStack[stackTop].node);
                break;

            // Action 128
            case 128:
                // Same layout again, but the top name becomes the view's owner.
                reducedValue.node = nf.createNode(ENodeType.T_AlterViewSqlNode.getId(),
                    valueStack[stackTop-3].node);
                ((TAlterViewSqlNode)reducedValue.node).setOwnerName((TObjectName)valueStack[stackTop].node);
                reducedValue.node.setStartToken(valueStack[stackTop-5].token);
                reducedValue.node.setEndToken(valueStack[stackTop].node);
                break;

            // Action 129
            case 129:
                // Seven symbols: the child is at stackTop-4, the start at stackTop-6, and the end
                // at the top node, which is not stored on the view node.
                reducedValue.node = nf.createNode(ENodeType.T_AlterViewSqlNode.getId(),
                    valueStack[stackTop-4].node);
                reducedValue.node.setStartToken(valueStack[stackTop-6].token);
                reducedValue.node.setEndToken(valueStack[stackTop].node);
                break;

            // Action 130
            case 130:
                // The child is two below the top, the start four below, and the end is the top
                // token. Case 131 is identical.
                reducedValue.node = nf.createNode(ENodeType.T_AlterViewSqlNode.getId(),
                    valueStack[stackTop-2].node);
                reducedValue.node.setStartToken(valueStack[stackTop-4].token);
                reducedValue.node.setEndToken(valueStack[stackTop].token);
                break;

            // Action 131
            case 131:
                reducedValue.node = nf.createNode(ENodeType.T_AlterViewSqlNode.getId(),  
                    valueStack[stackTop-2].node);
                reducedValue.node.setStartToken(valueStack[stackTop-4].token);
                reducedValue.node.setEndToken(valueStack[stackTop].token);
                break;

            // Action 132
            case 132:
                // The child is still two below the top, but the start is five below, so three
                // entries precede the child here instead of two. Case 133 is identical.
                reducedValue.node = nf.createNode(ENodeType.T_AlterViewSqlNode.getId(),  
                    valueStack[stackTop-2].node);
                reducedValue.node.setStartToken(valueStack[stackTop-5].token);
                reducedValue.node.setEndToken(valueStack[stackTop].token);
                break;

            // Action 133
            case 133:
                reducedValue.node = nf.createNode(ENodeType.T_AlterViewSqlNode.getId(),  
                    valueStack[stackTop-2].node);
                reducedValue.node.setStartToken(valueStack[stackTop-5].token);
                reducedValue.node.setEndToken(valueStack[stackTop].token);
                break;

            // Action 134
            case 134:
                // A create-user node with the child one below the top and the end taken from
                // lastToken(). Case 135 is identical.
                reducedValue.node = nf.createNode(ENodeType.T_CreateUserSqlNode.getId(),  
                    valueStack[stackTop-1].node);
                reducedValue.node.setStartToken(valueStack[stackTop-3].token);
                reducedValue.node.setEndToken(lastToken());
                break;

            // Action 135
            case 135:
                reducedValue.node = nf.createNode(ENodeType.T_CreateUserSqlNode.getId(),  
                    valueStack[stackTop-1].node);
                reducedValue.node.setStartToken(valueStack[stackTop-3].token);
                reducedValue.node.setEndToken(lastToken());
                break;

            // Action 136
            case 136:
                // This reduction gives the grant node no children, only start and end positions
                // from its entries, beginning at stackTop-6. Case 137 is built the same way, and
                // case 138 starts at stackTop-9 for ten symbols.
                reducedValue.node = nf.createNode(ENodeType.T_GrantSqlNode.getId());  
                reducedValue.node.setStartToken(valueStack[stackTop-6].token);
                reducedValue.node.setEndToken(valueStack[stackTop-1].nodeList);
                reducedValue.node.setEndToken(valueStack[stackTop].node);
                break;

            // Action 137
            case 137:
                reducedValue.node = nf.createNode(ENodeType.T_GrantSqlNode.getId());  
                reducedValue.node.setStartToken(valueStack[stackTop-6].token);
                reducedValue.node.setEndToken(valueStack[stackTop-1].nodeList);
                reducedValue.node.setEndToken(valueStack[stackTop].token);
                break;

            // Action 138
            case 138:
                reducedValue.node = nf.createNode(ENodeType.T_GrantSqlNode.getId());  
                reducedValue.node.setStartToken(valueStack[stackTop-9].token);
                reducedValue.node.setEndToken(valueStack[stackTop-1].nodeList);
                reducedValue.node.setEndToken(valueStack[stackTop].token);
                break;

            // Action 139
            case 139:  
                // A TDummy with no children that spans exactly the list at the top, with both
                // start and end taken from it.
                reducedValue.node = nf.createNode(ENodeType.T_Dummy.getId());  
                reducedValue.node.setStartToken(valueStack[stackTop].nodeList);
                reducedValue.node.setEndToken(valueStack[stackTop].nodeList);
                break;

            // Action 140
            case 140:  
                // Cases 140 to 151 each build a childless TDummy that ends at the top list. They
                // differ only in how far down the start token lies: one entry for 140, 141, 144,
                // 145, 147 and 148; two for 143 and 146; three for 142; and four for 149 to 151.
                reducedValue.node = nf.createNode(ENodeType.T_Dummy.getId());  
                reducedValue.node.setStartToken(valueStack[stackTop-1].token);
                reducedValue.node.setEndToken(valueStack[stackTop].nodeList);
                break;

            // Action 141
            case 141:
                reducedValue.node = nf.createNode(ENodeType.T_Dummy.getId());  
                reducedValue.node.setStartToken(valueStack[stackTop-1].token);
                reducedValue.node.setEndToken(valueStack[stackTop].nodeList);
                break;

            // Action 142
            case 142:
                reducedValue.node = nf.createNode(ENodeType.T_Dummy.getId());  
                reducedValue.node.setStartToken(valueStack[stackTop-3].token);
                reducedValue.node.setEndToken(valueStack[stackTop].nodeList);
                break;

            // Action 143
            case 143:  
                reducedValue.node = nf.createNode(ENodeType.T_Dummy.getId());  
                reducedValue.node.setStartToken(valueStack[stackTop-2].token);
                reducedValue.node.setEndToken(valueStack[stackTop].nodeList);
                break;

            // Action 144
            case 144:  
                reducedValue.node = nf.createNode(ENodeType.T_Dummy.getId());  
                reducedValue.node.setStartToken(valueStack[stackTop-1].token);
                reducedValue.node.setEndToken(valueStack[stackTop].nodeList);
                break;

            // Action 145
            case 145:
                reducedValue.node = nf.createNode(ENodeType.T_Dummy.getId());  
                reducedValue.node.setStartToken(valueStack[stackTop-1].token);
                reducedValue.node.setEndToken(valueStack[stackTop].nodeList);
                break;

            // Action 146
            case 146:
                reducedValue.node = nf.createNode(ENodeType.T_Dummy.getId());  
                reducedValue.node.setStartToken(valueStack[stackTop-2].token);
                reducedValue.node.setEndToken(valueStack[stackTop].nodeList);
                break;

            // Action 147
            case 147:
                reducedValue.node = nf.createNode(ENodeType.T_Dummy.getId());  
                reducedValue.node.setStartToken(valueStack[stackTop-1].token);
                reducedValue.node.setEndToken(valueStack[stackTop].nodeList);
                break;

            // Action 148
            case 148:
                reducedValue.node = nf.createNode(ENodeType.T_Dummy.getId());  
                reducedValue.node.setStartToken(valueStack[stackTop-1].token);
                reducedValue.node.setEndToken(valueStack[stackTop].nodeList);
                break;

            // Action 149
            case 149:
                reducedValue.node = nf.createNode(ENodeType.T_Dummy.getId());  
                reducedValue.node.setStartToken(valueStack[stackTop-4].token);
                reducedValue.node.setEndToken(valueStack[stackTop].nodeList);
                break;

            // Action 150
            case 150:
                reducedValue.node = nf.createNode(ENodeType.T_Dummy.getId());  
                reducedValue.node.setStartToken(valueStack[stackTop-4].token);
                reducedValue.node.setEndToken(valueStack[stackTop].nodeList);
                break;

            // Action 151
            case 151:    
                reducedValue.node = nf.createNode(ENodeType.T_Dummy.getId());  
                reducedValue.node.setStartToken(valueStack[stackTop-4].token);
                reducedValue.node.setEndToken(valueStack[stackTop].nodeList);
                break;

            // Action 152
            case 152:
                // Ends at the top token rather than a list, and starts two entries down.
                reducedValue.node = nf.createNode(ENodeType.T_Dummy.getId());  
                reducedValue.node.setStartToken(valueStack[stackTop-2].token);
                reducedValue.node.setEndToken(valueStack[stackTop].token);
                break;

            // Action 153
            case 153:  
                reducedValue.node = null;
                break;

            // Action 154
            case 154: 
                // A fetch node with no children, spanning from the token one below the top to the
                // top node. Case 155 is identical.
                reducedValue.node = nf.createNode(ENodeType.T_FetchSqlNode.getId());
                reducedValue.node.setStartToken(valueStack[stackTop-1].token);
                reducedValue.node.setEndToken(valueStack[stackTop].node);
                break;

            // Action 155
            case 155:    
                reducedValue.node = nf.createNode(ENodeType.T_FetchSqlNode.getId());
                reducedValue.node.setStartToken(valueStack[stackTop-1].token);
                reducedValue.node.setEndToken(valueStack[stackTop].node);
                break;

            // Action 156
            case 156:
                // Spans exactly the top node, with start and end both taken from it.
                reducedValue.node = nf.createNode(ENodeType.T_Dummy.getId());
                reducedValue.node.setStartToken(valueStack[stackTop].node);
                reducedValue.node.setEndToken(valueStack[stackTop].node);
                break;

            // Action 157
            case 157:    
                // Cases 157 to 165 build childless TDummy nodes that end at the top node. The
                // start is one entry down for 157, two for 158 to 161 and 165, and three for 162
                // and 163.
                reducedValue.node = nf.createNode(ENodeType.T_Dummy.getId());
                reducedValue.node.setStartToken(valueStack[stackTop-1].token);
                reducedValue.node.setEndToken(valueStack[stackTop].node);
                break;

            // Action 158
            case 158:    
                reducedValue.node = nf.createNode(ENodeType.T_Dummy.getId());
                reducedValue.node.setStartToken(valueStack[stackTop-2].token);
                reducedValue.node.setEndToken(valueStack[stackTop].node);
                break;

            // Action 159
            case 159:   
                reducedValue.node = nf.createNode(ENodeType.T_Dummy.getId());
                reducedValue.node.setStartToken(valueStack[stackTop-2].token);
                reducedValue.node.setEndToken(valueStack[stackTop].node);
                break;

            // Action 160
            case 160:   
                reducedValue.node = nf.createNode(ENodeType.T_Dummy.getId());
                reducedValue.node.setStartToken(valueStack[stackTop-2].token);
                reducedValue.node.setEndToken(valueStack[stackTop].node);
                break;

            // Action 161
            case 161:   
                reducedValue.node = nf.createNode(ENodeType.T_Dummy.getId());
                reducedValue.node.setStartToken(valueStack[stackTop-2].token);
                reducedValue.node.setEndToken(valueStack[stackTop].node);
                break;

            // Action 162
            case 162:   
                reducedValue.node = nf.createNode(ENodeType.T_Dummy.getId());
                reducedValue.node.setStartToken(valueStack[stackTop-3].token);
                reducedValue.node.setEndToken(valueStack[stackTop].node);
                break;

            // Action 163
            case 163:   
                reducedValue.node = nf.createNode(ENodeType.T_Dummy.getId());
                reducedValue.node.setStartToken(valueStack[stackTop-3].token);
                reducedValue.node.setEndToken(valueStack[stackTop].node);
                break;

            // Action 164
            case 164:   
                reducedValue.node = nf.createNode(ENodeType.T_Dummy.getId());
                // Unlike the cases around it, this one passes the node two entries down as the
                // start instead of a token.
                reducedValue.node.setStartToken(valueStack[stackTop-2].node);
                reducedValue.node.setEndToken(valueStack[stackTop].node);
                break;

            // Action 165
            case 165:   
                reducedValue.node = nf.createNode(ENodeType.T_Dummy.getId());
                reducedValue.node.setStartToken(valueStack[stackTop-2].token);
                reducedValue.node.setEndToken(valueStack[stackTop].node);
                break;

        }
    }

}
