/*
 * Turns grammar reductions into parse tree nodes. For each rule number, executeReduceAction reads
 * the rule's right-hand-side symbols from valueStack and stores the built node, node list or token
 * in reduceResult; valueStack[stackTop] holds the rule's last symbol and stackTop - k the symbol k
 * places before it. New nodes come from the factory nf, and most are given start and end tokens so
 * that their text span covers the matched symbols. The rules here cover order-by items, create
 * view, commit, rollback and save-transaction statements, delete statistics, writetext, column and
 * table constraints with their key actions, and type names. Many rules only pass a child's value
 * upward, yield null for an empty optional part, or do nothing.
 */
package evriro.gsqlparser;

import evriro.gsqlparser.nodes.ENodeType;
import evriro.gsqlparser.nodes.TConstraint;
import evriro.gsqlparser.nodes.TCreateViewSqlNode;
import evriro.gsqlparser.nodes.TDummy;
import evriro.gsqlparser.nodes.TDummyList;
import evriro.gsqlparser.nodes.TExpression;
import evriro.gsqlparser.nodes.TKeyAction;
import evriro.gsqlparser.nodes.TKeyReference;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TObjectNameList;
import evriro.gsqlparser.nodes.TOrderByItem;
import evriro.gsqlparser.nodes.TOrderByItemList;
import evriro.gsqlparser.nodes.TPTNodeList;
import evriro.gsqlparser.nodes.TTypeName;
import evriro.gsqlparser.nodes.TViewAliasClause;

/**
 * Grammar reduce actions that build parse tree nodes.
 */
class SqlGrammarActions5 extends TCustomParser {

    /**
     * Builds the result of the reduced grammar rule from the entries on the value stack.
     */
    private void executeReduceAction(int ruleId) {
        // Each case belongs to one grammar rule. Because valueStack[stackTop] is the rule's last
        // symbol, the deepest offset a case reads gives a lower bound on the rule's length. For
        // example, case 1071 reads stackTop - 5, so its rule has at least six symbols. A case that
        // read deeper than its own rule would pick up a symbol that belongs to an enclosing rule.
        switch (ruleId) {
            case 1067:
                // Builds a one-item order-by list from the single item on top of the stack. The
                // cast requires that symbol to hold an order-by item node, otherwise a
                // ClassCastException is thrown. No span is set on the list in this case.
                reduceResult.nodeList = (TOrderByItemList) nf.createNode(ENodeType.T_OrderByItemList.getId(),
                        (TOrderByItem) valueStack[stackTop].node);
                break;
            case 1068:
                // Order-by item with no sort keyword. The expression is the only symbol, so the
                // item's span starts and ends with that expression node itself.
                reduceResult.node = nf.createNode(ENodeType.T_OrderByItem.getId(), valueStack[stackTop].node);
                reduceResult.node.setStartToken(valueStack[stackTop].node);
                reduceResult.node.setEndToken(valueStack[stackTop].node);
                break;
            case 1069:
                // Order-by item followed by a sort keyword. The expression sits one below the top
                // and the keyword token is on top. setSortTypeByToken reads the keyword to set the
                // item's sort type, and the span runs from the start of the expression to the
                // keyword.
                reduceResult.node = nf.createNode(ENodeType.T_OrderByItem.getId(), valueStack[stackTop - 1].node);
                ((TOrderByItem) reduceResult.node).setSortTypeByToken(valueStack[stackTop].token);
                reduceResult.node.setStartToken(valueStack[stackTop - 1].node);
                reduceResult.node.setEndToken(valueStack[stackTop].token);
                break;
            case 1070:
                // Same body as case 1069, so both rules give the same node shape. The sort type
                // that results depends only on the token passed to setSortTypeByToken.
                reduceResult.node = nf.createNode(ENodeType.T_OrderByItem.getId(), valueStack[stackTop - 1].node);
                ((TOrderByItem) reduceResult.node).setSortTypeByToken(valueStack[stackTop].token);
                reduceResult.node.setStartToken(valueStack[stackTop - 1].node);
                reduceResult.node.setEndToken(valueStack[stackTop].token);
                break;
            case 1071:
                // Create view. The factory receives the node at stackTop - 3 and the node on top,
                // and the alias clause comes from stackTop - 2; the cast requires that slot to
                // hold a view alias clause. The span starts at the leading token five below the
                // top, so the symbols before the first node are covered but not stored.
                reduceResult.node = nf.createNode(ENodeType.T_CreateViewSqlNode.getId(), valueStack[stackTop - 3].node, valueStack[stackTop].node);
                ((TCreateViewSqlNode) reduceResult.node).setViewAliasClause((TViewAliasClause) valueStack[stackTop - 2].node);
                reduceResult.node.setStartToken(valueStack[stackTop - 5].token);
                reduceResult.node.setEndToken(valueStack[stackTop].node);
                break;
            case 1072:
                // Same as case 1071 with one more symbol between the alias clause and the top
                // node. Every offset below that symbol grows by one: the nodes come from stackTop
                // - 4 and the top, the alias clause from stackTop - 3, and the span starts at
                // stackTop - 6.
                reduceResult.node = nf.createNode(ENodeType.T_CreateViewSqlNode.getId(), valueStack[stackTop - 4].node, valueStack[stackTop].node);
                ((TCreateViewSqlNode) reduceResult.node).setViewAliasClause((TViewAliasClause) valueStack[stackTop - 3].node);
                reduceResult.node.setStartToken(valueStack[stackTop - 6].token);
                reduceResult.node.setEndToken(valueStack[stackTop].node);
                break;
            case 1073:
                // Here the second factory node sits three below the top, so three trailing symbols
                // follow it. The span therefore ends at the top token rather than at that node,
                // which keeps those trailing tokens inside the statement's text.
                reduceResult.node = nf.createNode(ENodeType.T_CreateViewSqlNode.getId(), valueStack[stackTop - 6].node, valueStack[stackTop - 3].node);
                ((TCreateViewSqlNode) reduceResult.node).setViewAliasClause((TViewAliasClause) valueStack[stackTop - 5].node);
                reduceResult.node.setStartToken(valueStack[stackTop - 8].token);
                reduceResult.node.setEndToken(valueStack[stackTop].token);
                break;
            case 1074:
                // Like case 1073 with one extra symbol between the alias clause and the second
                // node. That node stays at stackTop - 3, while the alias clause, the first node
                // and the start token each move one slot deeper.
                reduceResult.node = nf.createNode(ENodeType.T_CreateViewSqlNode.getId(), valueStack[stackTop - 7].node, valueStack[stackTop - 3].node);
                ((TCreateViewSqlNode) reduceResult.node).setViewAliasClause((TViewAliasClause) valueStack[stackTop - 6].node);
                reduceResult.node.setStartToken(valueStack[stackTop - 9].token);
                reduceResult.node.setEndToken(valueStack[stackTop].token);
                break;
            case 1075:
                // Pass-through rule. It takes its value from the top entry through copyFrom and
                // builds no new node.
                reduceResult.copyFrom(valueStack[stackTop]);
                break;
            case 1076:
                reduceResult.copyFrom(valueStack[stackTop]);
                break;
            case 1077:
                // Reuses the list built for the top symbol instead of creating a new one. Its
                // start moves back to the token just before it, so the list's span includes that
                // leading token. The list object itself is changed, so anything else holding a
                // reference to it sees the new start.
                reduceResult.nodeList = valueStack[stackTop].nodeList;
                reduceResult.nodeList.setStartToken(valueStack[stackTop - 1].token);
                break;
            case 1078:
                // First step of a left-recursive list: wraps the single dummy item in a new dummy
                // list.
                reduceResult.nodeList = (TDummyList) nf.createNode(ENodeType.T_DummyList.getId(), (TDummy) valueStack[stackTop].node);
                break;
            case 1079:
                ((TDummyList) valueStack[stackTop - 2].nodeList).addDummyItem((TDummy) valueStack[stackTop].node);
                reduceResult.nodeList = valueStack[stackTop - 2].nodeList;
                break;
            case 1080:
                // A dummy node with no children that covers one token; only its span records what
                // was matched.
                reduceResult.node = nf.createNode(ENodeType.T_Dummy.getId());
                reduceResult.node.setStartToken(valueStack[stackTop].token);
                reduceResult.node.setEndToken(valueStack[stackTop].token);
                break;
            case 1081:
                // Dummy node tagged with the sstmssqlcommit statement type; node1 keeps the
                // trailing node. The end is set first from the keyword token and then from that
                // node, so the node's end is the one applied last.
                reduceResult.node = nf.createNode(ENodeType.T_Dummy.getId());
                ((TDummy) reduceResult.node).sqlstatementtype = ESqlStatementType.sstmssqlcommit;
                ((TDummy) reduceResult.node).node1 = valueStack[stackTop].node;
                reduceResult.node.setStartToken(valueStack[stackTop - 1].token);
                reduceResult.node.setEndToken(valueStack[stackTop - 1].token);
                reduceResult.node.setEndToken(valueStack[stackTop].node);
                break;
            case 1082:
                // Two-token form. The token at stackTop - 1 is also passed to the factory, and the
                // span begins one symbol earlier, at stackTop - 2. Cases 1083 and 1084 have the
                // same body, so their rules differ only in which tokens matched.
                reduceResult.node = nf.createNode(ENodeType.T_Dummy.getId(), valueStack[stackTop - 1].token);
                ((TDummy) reduceResult.node).sqlstatementtype = ESqlStatementType.sstmssqlcommit;
                ((TDummy) reduceResult.node).node1 = valueStack[stackTop].node;
                reduceResult.node.setStartToken(valueStack[stackTop - 2].token);
                reduceResult.node.setEndToken(valueStack[stackTop - 1].token);
                reduceResult.node.setEndToken(valueStack[stackTop].node);
                break;
            case 1083:
                reduceResult.node = nf.createNode(ENodeType.T_Dummy.getId(), valueStack[stackTop - 1].token);
                ((TDummy) reduceResult.node).sqlstatementtype = ESqlStatementType.sstmssqlcommit;
                ((TDummy) reduceResult.node).node1 = valueStack[stackTop].node;
                reduceResult.node.setStartToken(valueStack[stackTop - 2].token);
                reduceResult.node.setEndToken(valueStack[stackTop - 1].token);
                reduceResult.node.setEndToken(valueStack[stackTop].node);
                break;
            case 1084:
                reduceResult.node = nf.createNode(ENodeType.T_Dummy.getId(), valueStack[stackTop - 1].token);
                ((TDummy) reduceResult.node).sqlstatementtype = ESqlStatementType.sstmssqlcommit;
                ((TDummy) reduceResult.node).node1 = valueStack[stackTop].node;
                reduceResult.node.setStartToken(valueStack[stackTop - 2].token);
                reduceResult.node.setEndToken(valueStack[stackTop - 1].token);
                reduceResult.node.setEndToken(valueStack[stackTop].node);
                break;
            case 1085:
                // Rollback counterpart of case 1081: the sstmssqlrollback type, node1 from the top
                // node, and a span from the keyword to that node.
                reduceResult.node = nf.createNode(ENodeType.T_Dummy.getId());
                ((TDummy) reduceResult.node).sqlstatementtype = ESqlStatementType.sstmssqlrollback;
                ((TDummy) reduceResult.node).node1 = valueStack[stackTop].node;
                reduceResult.node.setStartToken(valueStack[stackTop - 1].token);
                reduceResult.node.setEndToken(valueStack[stackTop - 1].token);
                reduceResult.node.setEndToken(valueStack[stackTop].node);
                break;
            case 1086:
                // Cases 1086 to 1088 mirror cases 1082 to 1084, using the rollback type. Each
                // passes the token at stackTop - 1 to the factory and starts its span at stackTop
                // - 2.
                reduceResult.node = nf.createNode(ENodeType.T_Dummy.getId(), valueStack[stackTop - 1].token);
                ((TDummy) reduceResult.node).sqlstatementtype = ESqlStatementType.sstmssqlrollback;
                ((TDummy) reduceResult.node).node1 = valueStack[stackTop].node;
                reduceResult.node.setStartToken(valueStack[stackTop - 2].token);
                reduceResult.node.setEndToken(valueStack[stackTop - 1].token);
                reduceResult.node.setEndToken(valueStack[stackTop].node);
                break;
            case 1087:
                reduceResult.node = nf.createNode(ENodeType.T_Dummy.getId(), valueStack[stackTop - 1].token);
                ((TDummy) reduceResult.node).sqlstatementtype = ESqlStatementType.sstmssqlrollback;
                ((TDummy) reduceResult.node).node1 = valueStack[stackTop].node;
                reduceResult.node.setStartToken(valueStack[stackTop - 2].token);
                reduceResult.node.setEndToken(valueStack[stackTop - 1].token);
                reduceResult.node.setEndToken(valueStack[stackTop].node);
                break;
            case 1088:
                reduceResult.node = nf.createNode(ENodeType.T_Dummy.getId(), valueStack[stackTop - 1].token);
                ((TDummy) reduceResult.node).sqlstatementtype = ESqlStatementType.sstmssqlrollback;
                ((TDummy) reduceResult.node).node1 = valueStack[stackTop].node;
                reduceResult.node.setStartToken(valueStack[stackTop - 2].token);
                reduceResult.node.setEndToken(valueStack[stackTop - 1].token);
                reduceResult.node.setEndToken(valueStack[stackTop].node);
                break;
            case 1089:
                // Delete statistics with the top node as the only factory argument. The span
                // starts at the token three below the top, so the three leading symbols are
                // covered but not passed to the node.
                reduceResult.node = nf.createNode(ENodeType.T_DeleteStatisticsSqlNode.getId(),
                        valueStack[stackTop].node);
                reduceResult.node.setStartToken(valueStack[stackTop - 3].token);
                reduceResult.node.setEndToken(valueStack[stackTop].node);
                break;
            case 1090:
                // Longer form. The factory gets the node at stackTop - 3 and the list at stackTop
                // - 1, read from the nodeList slot rather than node. The span runs from stackTop -
                // 6 to the closing token on top.
                reduceResult.node = nf.createNode(ENodeType.T_DeleteStatisticsSqlNode.getId(),
                        valueStack[stackTop - 3].node, valueStack[stackTop - 1].nodeList);
                reduceResult.node.setStartToken(valueStack[stackTop - 6].token);
                reduceResult.node.setEndToken(valueStack[stackTop].token);
                break;
            case 1091:
                // Pass-through of the single child's value.
                reduceResult.copyFrom(valueStack[stackTop]);
                break;
            case 1092:
                // Empty optional part. The result node is null, so any rule that reads this value
                // gets null.
                reduceResult.node = null;
                break;
            case 1093:
                // Writetext. The token at stackTop - 3 becomes an object name with null for both
                // leading parts, and it is passed between the node four below the top and the node
                // on top. The span starts at the keyword five below the top and ends with the top
                // node.
                reduceResult.node = nf.createNode(ENodeType.T_WritetextSqlNode.getId(), valueStack[stackTop - 4].node,
                        nf.createObjectName(null, null, valueStack[stackTop - 3].token), valueStack[stackTop].node);
                reduceResult.node.setStartToken(valueStack[stackTop - 5].token);
                reduceResult.node.setEndToken(valueStack[stackTop].node);
                break;
            case 1094:
                // Wraps a single token as an object name, passing null for both other parts. No
                // span is set here.
                reduceResult.node = nf.createObjectName(null, null, valueStack[stackTop].token);
                break;
            case 1095:
                // Same as case 1094 for a different single-token rule.
                reduceResult.node = nf.createObjectName(null, null, valueStack[stackTop].token);
                break;
            case 1096:
                // Pass-through of the single child's value.
                reduceResult.copyFrom(valueStack[stackTop]);
                break;
            case 1097:
                // Empty optional part; yields a null node.
                reduceResult.node = null;
                break;
            case 1098:
                // Takes its value from the symbol one below the top, so the last symbol of the
                // rule is dropped.
                reduceResult.copyFrom(valueStack[stackTop - 1]);
                break;
            case 1099:
                // Empty optional part; yields a null node.
                reduceResult.node = null;
                break;
            case 1100:
                // Save-transaction forms follow the commit pattern with the sstmssqlsavetran type.
                // Cases 1100 and 1101 pass the token at stackTop - 1 to the factory and start at
                // stackTop - 2.
                reduceResult.node = nf.createNode(ENodeType.T_Dummy.getId(), valueStack[stackTop - 1].token);
                ((TDummy) reduceResult.node).sqlstatementtype = ESqlStatementType.sstmssqlsavetran;
                ((TDummy) reduceResult.node).node1 = valueStack[stackTop].node;
                reduceResult.node.setStartToken(valueStack[stackTop - 2].token);
                reduceResult.node.setEndToken(valueStack[stackTop - 1].token);
                reduceResult.node.setEndToken(valueStack[stackTop].node);
                break;
            case 1101:
                reduceResult.node = nf.createNode(ENodeType.T_Dummy.getId(), valueStack[stackTop - 1].token);
                ((TDummy) reduceResult.node).sqlstatementtype = ESqlStatementType.sstmssqlsavetran;
                ((TDummy) reduceResult.node).node1 = valueStack[stackTop].node;
                reduceResult.node.setStartToken(valueStack[stackTop - 2].token);
                reduceResult.node.setEndToken(valueStack[stackTop - 1].token);
                reduceResult.node.setEndToken(valueStack[stackTop].node);
                break;
            case 1102:
                // One-keyword save-transaction form. No token is given to the factory, and the
                // span starts at stackTop - 1.
                reduceResult.node = nf.createNode(ENodeType.T_Dummy.getId());
                ((TDummy) reduceResult.node).sqlstatementtype = ESqlStatementType.sstmssqlsavetran;
                ((TDummy) reduceResult.node).node1 = valueStack[stackTop].node;
                reduceResult.node.setStartToken(valueStack[stackTop - 1].token);
                reduceResult.node.setEndToken(valueStack[stackTop - 1].token);
                reduceResult.node.setEndToken(valueStack[stackTop].node);
                break;
            case 1103:
                reduceResult.copyFrom(valueStack[stackTop]);
                break;
            case 1104:
                // Single token wrapped as an object name with null for both other parts.
                reduceResult.node = nf.createObjectName(null, null, valueStack[stackTop].token);
                break;
            case 1105:
                // Empty optional part; yields a null node.
                reduceResult.node = null;
                break;
            case 1106:
                // Named constraint. No new node is made: the constraint built for the top symbol
                // gets its name from stackTop - 1, and its start moves back to the keyword at
                // stackTop - 2. Its end stays as it was set when that constraint was built. The
                // casts require those slots to hold a constraint and an object name.
                reduceResult.node = valueStack[stackTop].node;
                ((TConstraint) reduceResult.node).setConstraintName((TObjectName) valueStack[stackTop - 1].node);
                reduceResult.node.setStartToken(valueStack[stackTop - 2].token);
                break;
            case 1107:
                // Pass-through of an already built constraint.
                reduceResult.copyFrom(valueStack[stackTop]);
                break;
            case 1108:
                reduceResult.copyFrom(valueStack[stackTop]);
                break;
            case 1109:
                // Not-null constraint over two tokens. It has no child nodes, so only its type and
                // span record what matched.
                reduceResult.node = nf.createNode(ENodeType.T_Constraint.getId());
                ((TConstraint) reduceResult.node).setConstraint_type(EConstraintType.notnull);
                reduceResult.node.setStartToken(valueStack[stackTop - 1].token);
                reduceResult.node.setEndToken(valueStack[stackTop].token);
                break;
            case 1110:
                // Unique constraint over two tokens. The end is set twice, first to the token
                // below the top and then to the top token, so the top token is applied last.
                reduceResult.node = nf.createNode(ENodeType.T_Constraint.getId());
                ((TConstraint) reduceResult.node).setConstraint_type(EConstraintType.unique);
                reduceResult.node.setStartToken(valueStack[stackTop - 1].token);
                reduceResult.node.setEndToken(valueStack[stackTop - 1].token);
                reduceResult.node.setEndToken(valueStack[stackTop].token);
                break;
            case 1111:
                // Unique constraint whose span ends with a trailing node. Nothing is passed to the
                // factory, so the constraint records only its type and span, not that node.
                reduceResult.node = nf.createNode(ENodeType.T_Constraint.getId());
                ((TConstraint) reduceResult.node).setConstraint_type(EConstraintType.unique);
                reduceResult.node.setStartToken(valueStack[stackTop - 2].token);
                reduceResult.node.setEndToken(valueStack[stackTop].node);
                break;
            case 1112:
                // Unique with two trailing nodes. The end is set from the node at stackTop - 1 and
                // then from the top node, which is applied last.
                reduceResult.node = nf.createNode(ENodeType.T_Constraint.getId());
                ((TConstraint) reduceResult.node).setConstraint_type(EConstraintType.unique);
                reduceResult.node.setStartToken(valueStack[stackTop - 3].token);
                reduceResult.node.setEndToken(valueStack[stackTop - 1].node);
                reduceResult.node.setEndToken(valueStack[stackTop].node);
                break;
            case 1113:
                // Primary-key forms 1113 to 1115 mirror unique forms 1110 to 1112 with one more
                // leading symbol. Each start offset is one deeper, for example stackTop - 2 here
                // against stackTop - 1 in case 1110.
                reduceResult.node = nf.createNode(ENodeType.T_Constraint.getId());
                ((TConstraint) reduceResult.node).setConstraint_type(EConstraintType.primary_key);
                reduceResult.node.setStartToken(valueStack[stackTop - 2].token);
                reduceResult.node.setEndToken(valueStack[stackTop - 1].token);
                reduceResult.node.setEndToken(valueStack[stackTop].token);
                break;
            case 1114:
                reduceResult.node = nf.createNode(ENodeType.T_Constraint.getId());
                ((TConstraint) reduceResult.node).setConstraint_type(EConstraintType.primary_key);
                reduceResult.node.setStartToken(valueStack[stackTop - 3].token);
                reduceResult.node.setEndToken(valueStack[stackTop].node);
                break;
            case 1115:
                reduceResult.node = nf.createNode(ENodeType.T_Constraint.getId());
                ((TConstraint) reduceResult.node).setConstraint_type(EConstraintType.primary_key);
                reduceResult.node.setStartToken(valueStack[stackTop - 4].token);
                reduceResult.node.setEndToken(valueStack[stackTop - 1].node);
                reduceResult.node.setEndToken(valueStack[stackTop].node);
                break;
            case 1116:
                // Check constraint. The expression between the surrounding tokens, at stackTop -
                // 1, is the factory's child. The span runs from three below the top to the closing
                // token on top.
                reduceResult.node = nf.createNode(ENodeType.T_Constraint.getId(), valueStack[stackTop - 1].node);
                ((TConstraint) reduceResult.node).setConstraint_type(EConstraintType.check);
                reduceResult.node.setStartToken(valueStack[stackTop - 3].token);
                reduceResult.node.setEndToken(valueStack[stackTop].token);
                break;
            case 1117:
                // Reference constraint naming only the referenced object on top. Longer forms add
                // the referenced column list, the key actions, or both. The referenced object
                // moves down one slot for each part that follows it.
                reduceResult.node = nf.createNode(ENodeType.T_Constraint.getId());
                ((TConstraint) reduceResult.node).setConstraint_type(EConstraintType.reference);
                ((TConstraint) reduceResult.node).setReferencedObject((TObjectName) valueStack[stackTop].node);
                reduceResult.node.setStartToken(valueStack[stackTop - 1].token);
                reduceResult.node.setEndToken(valueStack[stackTop].node);
                break;
            case 1118:
                // Referenced object at stackTop - 1 and referenced column list on top. The cast
                // requires the top node to be an object name list.
                reduceResult.node = nf.createNode(ENodeType.T_Constraint.getId());
                ((TConstraint) reduceResult.node).setConstraint_type(EConstraintType.reference);
                ((TConstraint) reduceResult.node).setReferencedObject((TObjectName) valueStack[stackTop - 1].node);
                ((TConstraint) reduceResult.node).setReferencedColumnList((TObjectNameList) valueStack[stackTop].node);
                reduceResult.node.setStartToken(valueStack[stackTop - 2].token);
                reduceResult.node.setEndToken(valueStack[stackTop].node);
                break;
            case 1119:
                // Referenced object and key actions. The end is set from the object and then from
                // the key action list, so the list's end is applied last.
                reduceResult.node = nf.createNode(ENodeType.T_Constraint.getId());
                ((TConstraint) reduceResult.node).setConstraint_type(EConstraintType.reference);
                ((TConstraint) reduceResult.node).setReferencedObject((TObjectName) valueStack[stackTop - 1].node);
                ((TConstraint) reduceResult.node).setKeyActions((TPTNodeList) valueStack[stackTop].node);
                reduceResult.node.setStartToken(valueStack[stackTop - 2].token);
                reduceResult.node.setEndToken(valueStack[stackTop - 1].node);
                reduceResult.node.setEndToken(valueStack[stackTop].node);
                break;
            case 1120:
                // All three parts are present: the object at stackTop - 2, the columns at stackTop
                // - 1 and the key actions on top. The span starts at stackTop - 3.
                reduceResult.node = nf.createNode(ENodeType.T_Constraint.getId());
                ((TConstraint) reduceResult.node).setConstraint_type(EConstraintType.reference);
                ((TConstraint) reduceResult.node).setReferencedObject((TObjectName) valueStack[stackTop - 2].node);
                ((TConstraint) reduceResult.node).setReferencedColumnList((TObjectNameList) valueStack[stackTop - 1].node);
                ((TConstraint) reduceResult.node).setKeyActions((TPTNodeList) valueStack[stackTop].node);
                reduceResult.node.setStartToken(valueStack[stackTop - 3].token);
                reduceResult.node.setEndToken(valueStack[stackTop].node);
                break;
            case 1121:
                // Foreign-key forms 1121 to 1124 use the same slot layout as reference forms 1117
                // to 1120, but each has two more leading symbols. For example, case 1122 starts at
                // stackTop - 4 where case 1119 started at stackTop - 2.
                reduceResult.node = nf.createNode(ENodeType.T_Constraint.getId());
                ((TConstraint) reduceResult.node).setConstraint_type(EConstraintType.foreign_key);
                ((TConstraint) reduceResult.node).setReferencedObject((TObjectName) valueStack[stackTop].node);
                reduceResult.node.setStartToken(valueStack[stackTop - 3].token);
                reduceResult.node.setEndToken(valueStack[stackTop].node);
                break;
            case 1122:
                reduceResult.node = nf.createNode(ENodeType.T_Constraint.getId());
                ((TConstraint) reduceResult.node).setConstraint_type(EConstraintType.foreign_key);
                ((TConstraint) reduceResult.node).setReferencedObject((TObjectName) valueStack[stackTop - 1].node);
                ((TConstraint) reduceResult.node).setKeyActions((TPTNodeList) valueStack[stackTop].node);
                reduceResult.node.setStartToken(valueStack[stackTop - 4].token);
                reduceResult.node.setEndToken(valueStack[stackTop].node);
                break;
            case 1123:
                reduceResult.node = nf.createNode(ENodeType.T_Constraint.getId());
                ((TConstraint) reduceResult.node).setConstraint_type(EConstraintType.foreign_key);
                ((TConstraint) reduceResult.node).setReferencedObject((TObjectName) valueStack[stackTop - 1].node);
                ((TConstraint) reduceResult.node).setReferencedColumnList((TObjectNameList) valueStack[stackTop].node);
                reduceResult.node.setStartToken(valueStack[stackTop - 4].token);
                reduceResult.node.setEndToken(valueStack[stackTop].node);
                break;
            case 1124:
                reduceResult.node = nf.createNode(ENodeType.T_Constraint.getId());
                ((TConstraint) reduceResult.node).setConstraint_type(EConstraintType.foreign_key);
                ((TConstraint) reduceResult.node).setReferencedObject((TObjectName) valueStack[stackTop - 2].node);
                ((TConstraint) reduceResult.node).setReferencedColumnList((TObjectNameList) valueStack[stackTop - 1].node);
                ((TConstraint) reduceResult.node).setKeyActions((TPTNodeList) valueStack[stackTop].node);
                reduceResult.node.setStartToken(valueStack[stackTop - 5].token);
                reduceResult.node.setEndToken(valueStack[stackTop].node);
                break;
            case 1125:
                // Default constraint. The expression on top becomes the default, and the keyword
                // below it starts the span.
                reduceResult.node = nf.createNode(ENodeType.T_Constraint.getId());
                ((TConstraint) reduceResult.node).setDefaultExpression((TExpression) valueStack[stackTop].node);
                ((TConstraint) reduceResult.node).setConstraint_type(EConstraintType.default_value);
                reduceResult.node.setStartToken(valueStack[stackTop - 1].token);
                reduceResult.node.setEndToken(valueStack[stackTop].node);
                break;
            case 1126:
                // The default expression is two below the top, and the span ends at that
                // expression. The two trailing symbols therefore lie outside the constraint's span
                // and are not stored.
                reduceResult.node = nf.createNode(ENodeType.T_Constraint.getId());
                ((TConstraint) reduceResult.node).setConstraint_type(EConstraintType.default_value);
                ((TConstraint) reduceResult.node).setDefaultExpression((TExpression) valueStack[stackTop - 2].node);
                reduceResult.node.setStartToken(valueStack[stackTop - 3].token);
                reduceResult.node.setEndToken(valueStack[stackTop - 2].node);
                break;
            case 1127:
                // Single-token constraint of the fake_null type.
                reduceResult.node = nf.createNode(ENodeType.T_Constraint.getId());
                ((TConstraint) reduceResult.node).setConstraint_type(EConstraintType.fake_null);
                reduceResult.node.setStartToken(valueStack[stackTop].token);
                reduceResult.node.setEndToken(valueStack[stackTop].token);
                break;
            case 1128:
                reduceResult.node = nf.createNode(ENodeType.T_Constraint.getId());
                ((TConstraint) reduceResult.node).setConstraint_type(EConstraintType.fake_collate);
                reduceResult.node.setStartToken(valueStack[stackTop - 1].token);
                reduceResult.node.setEndToken(valueStack[stackTop].token);
                break;
            case 1129:
                reduceResult.node = nf.createNode(ENodeType.T_Constraint.getId());
                ((TConstraint) reduceResult.node).setConstraint_type(EConstraintType.fake_identity);
                reduceResult.node.setStartToken(valueStack[stackTop].token);
                reduceResult.node.setEndToken(valueStack[stackTop].token);
                break;
            case 1130:
                reduceResult.node = nf.createNode(ENodeType.T_Constraint.getId());
                ((TConstraint) reduceResult.node).setConstraint_type(EConstraintType.fake_identity);
                ((TConstraint) reduceResult.node).setSeed((TExpression) valueStack[stackTop - 3].node);
                ((TConstraint) reduceResult.node).setIncrement((TExpression) valueStack[stackTop - 1].node);
                reduceResult.node.setStartToken(valueStack[stackTop - 5].token);
                reduceResult.node.setEndToken(valueStack[stackTop].token);
                break;
            case 1131:
                reduceResult.node = nf.createNode(ENodeType.T_Constraint.getId());
                ((TConstraint) reduceResult.node).setConstraint_type(EConstraintType.fake_rowguidcol);
                reduceResult.node.setStartToken(valueStack[stackTop].token);
                reduceResult.node.setEndToken(valueStack[stackTop].token);
                break;
            case 1132:
                reduceResult.node = nf.createNode(ENodeType.T_Constraint.getId());
                ((TConstraint) reduceResult.node).setConstraint_type(EConstraintType.notnull);
                reduceResult.node.setStartToken(valueStack[stackTop - 2].token);
                reduceResult.node.setEndToken(valueStack[stackTop].token);
                break;
            case 1133:
                // Pass-through of the single child's value.
                reduceResult.copyFrom(valueStack[stackTop]);
                break;
            case 1134:
                reduceResult.copyFrom(valueStack[stackTop]);
                break;
            case 1135:
                // Only the token slot is cleared here; nothing in this case touches node or
                // nodeList.
                reduceResult.token = null;
                break;
            case 1136:
                // Cases 1136 to 1139 do nothing, so reduceResult is left as it was when this
                // method was entered.
                break;
            case 1137:
                break;
            case 1138:
                break;
            case 1139:
                break;
            case 1140:
                // Table-level counterpart of case 1106. It names the constraint built for the top
                // symbol and moves its start back, and it leaves that constraint's end unchanged.
                reduceResult.node = valueStack[stackTop].node;
                ((TConstraint) reduceResult.node).setConstraintName((TObjectName) valueStack[stackTop - 1].node);
                reduceResult.node.setStartToken(valueStack[stackTop - 2].token);
                break;
            case 1141:
                reduceResult.copyFrom(valueStack[stackTop]);
                break;
            case 1142:
                // Same as case 1140, naming the constraint from the top symbol and moving its
                // start to stackTop - 2.
                reduceResult.node = valueStack[stackTop].node;
                ((TConstraint) reduceResult.node).setConstraintName((TObjectName) valueStack[stackTop - 1].node);
                reduceResult.node.setStartToken(valueStack[stackTop - 2].token);
                break;
            case 1143:
                // Table-level check with the same layout as case 1116: the expression sits between
                // two tokens, and the span runs from stackTop - 3 to the closing token.
                reduceResult.node = nf.createNode(ENodeType.T_Constraint.getId(), valueStack[stackTop - 1].node);
                ((TConstraint) reduceResult.node).setConstraint_type(EConstraintType.check);
                reduceResult.node.setStartToken(valueStack[stackTop - 3].token);
                reduceResult.node.setEndToken(valueStack[stackTop].token);
                break;
            case 1144:
                // Table-level unique. The column list at stackTop - 2 is passed to the factory
                // from the node slot. The span runs across six symbols, from stackTop - 5 to the
                // trailing node on top.
                reduceResult.node = nf.createNode(ENodeType.T_Constraint.getId(), valueStack[stackTop - 2].node);
                ((TConstraint) reduceResult.node).setConstraint_type(EConstraintType.unique);
                reduceResult.node.setStartToken(valueStack[stackTop - 5].token);
                reduceResult.node.setEndToken(valueStack[stackTop].node);
                break;
            case 1145:
                // The column list sits one below a closing token on top, so the span ends at that
                // token.
                reduceResult.node = nf.createNode(ENodeType.T_Constraint.getId(), valueStack[stackTop - 1].node);
                ((TConstraint) reduceResult.node).setConstraint_type(EConstraintType.unique);
                reduceResult.node.setStartToken(valueStack[stackTop - 4].token);
                reduceResult.node.setEndToken(valueStack[stackTop].token);
                break;
            case 1146:
                // Column list at stackTop - 3 followed by two trailing nodes. The end is set from
                // stackTop - 1 and then from the top node, which is applied last.
                reduceResult.node = nf.createNode(ENodeType.T_Constraint.getId(), valueStack[stackTop - 3].node);
                ((TConstraint) reduceResult.node).setConstraint_type(EConstraintType.unique);
                reduceResult.node.setStartToken(valueStack[stackTop - 6].token);
                reduceResult.node.setEndToken(valueStack[stackTop - 1].node);
                reduceResult.node.setEndToken(valueStack[stackTop].node);
                break;
            case 1147:
                // Primary-key forms 1147 to 1149 mirror unique forms 1144 to 1146, with the column
                // list in the same slot and one more leading symbol. Each start offset is one
                // deeper.
                reduceResult.node = nf.createNode(ENodeType.T_Constraint.getId(), valueStack[stackTop - 2].node);
                ((TConstraint) reduceResult.node).setConstraint_type(EConstraintType.primary_key);
                reduceResult.node.setStartToken(valueStack[stackTop - 6].token);
                reduceResult.node.setEndToken(valueStack[stackTop].node);
                break;
            case 1148:
                reduceResult.node = nf.createNode(ENodeType.T_Constraint.getId(), valueStack[stackTop - 1].node);
                ((TConstraint) reduceResult.node).setConstraint_type(EConstraintType.primary_key);
                reduceResult.node.setStartToken(valueStack[stackTop - 5].token);
                reduceResult.node.setEndToken(valueStack[stackTop].token);
                break;
            case 1149:
                reduceResult.node = nf.createNode(ENodeType.T_Constraint.getId(), valueStack[stackTop - 3].node);
                ((TConstraint) reduceResult.node).setConstraint_type(EConstraintType.primary_key);
                reduceResult.node.setStartToken(valueStack[stackTop - 7].token);
                reduceResult.node.setEndToken(valueStack[stackTop - 1].node);
                reduceResult.node.setEndToken(valueStack[stackTop].node);
                break;
            case 1150:
                // Table-level foreign key with only its own column list, which is read from the
                // nodeList slot at stackTop - 1. No referenced object is set.
                reduceResult.node = nf.createNode(ENodeType.T_Constraint.getId(), valueStack[stackTop - 1].nodeList);
                ((TConstraint) reduceResult.node).setConstraint_type(EConstraintType.foreign_key);
                reduceResult.node.setStartToken(valueStack[stackTop - 4].token);
                reduceResult.node.setEndToken(valueStack[stackTop].token);
                break;
            case 1151:
                // Adds the referenced object on top. The column list moves down to stackTop - 3,
                // and the span starts at stackTop - 6.
                reduceResult.node = nf.createNode(ENodeType.T_Constraint.getId(), valueStack[stackTop - 3].nodeList);
                ((TConstraint) reduceResult.node).setConstraint_type(EConstraintType.foreign_key);
                ((TConstraint) reduceResult.node).setReferencedObject((TObjectName) valueStack[stackTop].node);
                reduceResult.node.setStartToken(valueStack[stackTop - 6].token);
                reduceResult.node.setEndToken(valueStack[stackTop].node);
                break;
            case 1152:
                // Adds the referenced object at stackTop - 2 and the referenced column list at
                // stackTop - 1. The end is set from that list and then from the top node, which is
                // applied last.
                reduceResult.node = nf.createNode(ENodeType.T_Constraint.getId(), valueStack[stackTop - 5].nodeList);
                ((TConstraint) reduceResult.node).setConstraint_type(EConstraintType.foreign_key);
                ((TConstraint) reduceResult.node).setReferencedObject((TObjectName) valueStack[stackTop - 2].node);
                ((TConstraint) reduceResult.node).setReferencedColumnList((TObjectNameList) valueStack[stackTop - 1].node);
                reduceResult.node.setStartToken(valueStack[stackTop - 8].token);
                reduceResult.node.setEndToken(valueStack[stackTop - 1].node);
                reduceResult.node.setEndToken(valueStack[stackTop].node);
                break;
            case 1153:
                // All parts are present: the own columns at stackTop - 5, the object, the
                // referenced columns and the key actions on top. The span starts at stackTop - 8.
                reduceResult.node = nf.createNode(ENodeType.T_Constraint.getId(), valueStack[stackTop - 5].nodeList);
                ((TConstraint) reduceResult.node).setConstraint_type(EConstraintType.foreign_key);
                ((TConstraint) reduceResult.node).setReferencedObject((TObjectName) valueStack[stackTop - 2].node);
                ((TConstraint) reduceResult.node).setReferencedColumnList((TObjectNameList) valueStack[stackTop - 1].node);
                ((TConstraint) reduceResult.node).setKeyActions((TPTNodeList) valueStack[stackTop].node);
                reduceResult.node.setStartToken(valueStack[stackTop - 8].token);
                reduceResult.node.setEndToken(valueStack[stackTop].node);
                break;
            case 1154:
                // Own columns, referenced object and key actions, without a referenced column
                // list. The object sits at stackTop - 1 and the span starts at stackTop - 7.
                reduceResult.node = nf.createNode(ENodeType.T_Constraint.getId(), valueStack[stackTop - 4].nodeList);
                ((TConstraint) reduceResult.node).setConstraint_type(EConstraintType.foreign_key);
                ((TConstraint) reduceResult.node).setReferencedObject((TObjectName) valueStack[stackTop - 1].node);
                ((TConstraint) reduceResult.node).setKeyActions((TPTNodeList) valueStack[stackTop].node);
                reduceResult.node.setStartToken(valueStack[stackTop - 7].token);
                reduceResult.node.setEndToken(valueStack[stackTop].node);
                break;
            case 1155:
                // The default expression is at stackTop - 2. Unlike case 1126, the span runs on to
                // the top token, so the trailing symbols fall inside it.
                reduceResult.node = nf.createNode(ENodeType.T_Constraint.getId());
                ((TConstraint) reduceResult.node).setConstraint_type(EConstraintType.default_value);
                ((TConstraint) reduceResult.node).setDefaultExpression((TExpression) valueStack[stackTop - 2].node);
                reduceResult.node.setStartToken(valueStack[stackTop - 3].token);
                reduceResult.node.setEndToken(valueStack[stackTop].token);
                break;
            case 1156:
                // The default expression is four below the top. The span runs from the keyword at
                // stackTop - 5 to the closing token.
                reduceResult.node = nf.createNode(ENodeType.T_Constraint.getId());
                ((TConstraint) reduceResult.node).setConstraint_type(EConstraintType.default_value);
                ((TConstraint) reduceResult.node).setDefaultExpression((TExpression) valueStack[stackTop - 4].node);
                reduceResult.node.setStartToken(valueStack[stackTop - 5].token);
                reduceResult.node.setEndToken(valueStack[stackTop].token);
                break;
            case 1157:
                // Key action list holding one action.
                reduceResult.node = nf.createPTNodeList((TKeyAction) valueStack[stackTop].node);
                break;
            case 1158:
                // Same as case 1157 for a different single-action rule.
                reduceResult.node = nf.createPTNodeList((TKeyAction) valueStack[stackTop].node);
                break;
            case 1159:
                // Two key actions in a row. A list is started with the first, at stackTop - 1, and
                // the second is added, so they keep source order. tempNode holds the list only
                // while it is being filled.
                tempNode = nf.createPTNodeList((TKeyAction) valueStack[stackTop - 1].node);
                ((TPTNodeList) tempNode).addNode((TKeyAction) valueStack[stackTop].node);
                reduceResult.node = tempNode;
                break;
            case 1160:
                // Same as case 1159, with the two actions in the other order of kinds.
                tempNode = nf.createPTNodeList((TKeyAction) valueStack[stackTop - 1].node);
                ((TPTNodeList) tempNode).addNode((TKeyAction) valueStack[stackTop].node);
                reduceResult.node = tempNode;
                break;
            case 1161:
                // Key action of the delete type. The key reference on top gives its referential
                // behaviour, and the span starts at the keyword two below.
                reduceResult.node = nf.createNode(ENodeType.T_KeyAction.getId());
                ((TKeyAction) reduceResult.node).setActionType(EKeyActionType.delete);
                ((TKeyAction) reduceResult.node).setKeyReference((TKeyReference) valueStack[stackTop].node);
                reduceResult.node.setStartToken(valueStack[stackTop - 2].token);
                reduceResult.node.setEndToken(valueStack[stackTop].node);
                break;
            case 1162:
                // Key action of the update type, with the same layout as case 1161.
                reduceResult.node = nf.createNode(ENodeType.T_KeyAction.getId());
                ((TKeyAction) reduceResult.node).setActionType(EKeyActionType.update);
                ((TKeyAction) reduceResult.node).setKeyReference((TKeyReference) valueStack[stackTop].node);
                reduceResult.node.setStartToken(valueStack[stackTop - 2].token);
                reduceResult.node.setEndToken(valueStack[stackTop].node);
                break;
            case 1163:
                // Two-token key reference of the no_action type.
                reduceResult.node = nf.createNode(ENodeType.T_KeyReference.getId());
                ((TKeyReference) reduceResult.node).setReferenceType(EKeyReferenceType.no_action);
                reduceResult.node.setStartToken(valueStack[stackTop - 1].token);
                reduceResult.node.setEndToken(valueStack[stackTop].token);
                break;
            case 1164:
                reduceResult.node = nf.createNode(ENodeType.T_KeyReference.getId());
                ((TKeyReference) reduceResult.node).setReferenceType(EKeyReferenceType.restrict);
                reduceResult.node.setStartToken(valueStack[stackTop].token);
                reduceResult.node.setEndToken(valueStack[stackTop].token);
                break;
            case 1165:
                reduceResult.node = nf.createNode(ENodeType.T_KeyReference.getId());
                ((TKeyReference) reduceResult.node).setReferenceType(EKeyReferenceType.cascade);
                reduceResult.node.setStartToken(valueStack[stackTop].token);
                reduceResult.node.setEndToken(valueStack[stackTop].token);
                break;
            case 1166:
                reduceResult.node = nf.createNode(ENodeType.T_KeyReference.getId());
                ((TKeyReference) reduceResult.node).setReferenceType(EKeyReferenceType.set_null);
                reduceResult.node.setStartToken(valueStack[stackTop - 1].token);
                reduceResult.node.setEndToken(valueStack[stackTop].token);
                break;
            case 1167:
                reduceResult.node = nf.createNode(ENodeType.T_KeyReference.getId());
                ((TKeyReference) reduceResult.node).setReferenceType(EKeyReferenceType.set_default);
                reduceResult.node.setStartToken(valueStack[stackTop - 1].token);
                reduceResult.node.setEndToken(valueStack[stackTop].token);
                break;
            case 1168:
                // Pass-through of the single child's value.
                reduceResult.copyFrom(valueStack[stackTop]);
                break;
            case 1169:
                // Cases 1169 to 1175 do nothing and leave reduceResult as it was.
                break;
            case 1170:
                break;
            case 1171:
                break;
            case 1172:
                break;
            case 1173:
                break;
            case 1174:
                break;
            case 1175:
                break;
            case 1176:
                // Takes the type name built one below the top, dropping the last symbol, and calls
                // setDataTypeInTokens on it. The cast requires that slot to hold a type name.
                reduceResult.node = valueStack[stackTop - 1].node;
                ((TTypeName) reduceResult.node).setDataTypeInTokens();
                break;
            case 1177:
                // Same as case 1176, but the type name is the top symbol.
                reduceResult.node = valueStack[stackTop].node;
                ((TTypeName) reduceResult.node).setDataTypeInTokens();
                break;
            case 1178:
                // Cases 1178 to 1180 do nothing and leave reduceResult as it was.
                break;
            case 1179:
                break;
            case 1180:
                break;
            case 1181:
                // Cases 1181 to 1187 each pass the single child's value upward.
                reduceResult.copyFrom(valueStack[stackTop]);
                break;
            case 1182:
                reduceResult.copyFrom(valueStack[stackTop]);
                break;
            case 1183:
                reduceResult.copyFrom(valueStack[stackTop]);
                break;
            case 1184:
                reduceResult.copyFrom(valueStack[stackTop]);
                break;
            case 1185:
                reduceResult.copyFrom(valueStack[stackTop]);
                break;
            case 1186:
                reduceResult.copyFrom(valueStack[stackTop]);
                break;
            case 1187:
                reduceResult.copyFrom(valueStack[stackTop]);
                break;
            case 1188:
                // Generic type of a single token. The same setType(3) call is made for every
                // generic type built in cases 1188 to 1192.
                reduceResult.node = nf.createNode(ENodeType.T_Typename.getId(), EDataType.generic_t);
                ((TTypeName) reduceResult.node).setType(3);
                reduceResult.node.setStartToken(valueStack[stackTop].token);
                reduceResult.node.setEndToken(valueStack[stackTop].token);
                break;
            case 1189:
                // The span covers four symbols, from stackTop - 3 to the closing token on top. No
                // child node records the symbols between them.
                reduceResult.node = nf.createNode(ENodeType.T_Typename.getId(), EDataType.generic_t);
                ((TTypeName) reduceResult.node).setType(3);
                reduceResult.node.setStartToken(valueStack[stackTop - 3].token);
                reduceResult.node.setEndToken(valueStack[stackTop].token);
                break;
            case 1190:
                // The token at stackTop - 1 is turned into a string constant and attached to the
                // type, so the argument inside the surrounding tokens is kept in the tree.
                reduceResult.node = nf.createNode(ENodeType.T_Typename.getId(), EDataType.generic_t,
                        nf.createConstant(valueStack[stackTop - 1].token, ENodeType.T_Constant_String));
                ((TTypeName) reduceResult.node).setType(3);
                reduceResult.node.setStartToken(valueStack[stackTop - 3].token);
                reduceResult.node.setEndToken(valueStack[stackTop].token);
                break;
            case 1191:
                // Builds a precision-scale node from the nodes at stackTop - 3 and stackTop - 1,
                // spanning stackTop - 4 to the closing token. It is attached to the type, whose
                // span starts one symbol earlier, at stackTop - 5. tempNode holds the inner node
                // until the type is made.
                tempNode = nf.createNode(ENodeType.T_PrecisionScale.getId(),
                        valueStack[stackTop - 3].node, valueStack[stackTop - 1].node);
                tempNode.setStartToken(valueStack[stackTop - 4].token);
                tempNode.setEndToken(valueStack[stackTop].token);
                reduceResult.node = nf.createNode(ENodeType.T_Typename.getId(), EDataType.generic_t,tempNode);
                ((TTypeName) reduceResult.node).setType(3);
                reduceResult.node.setStartToken(valueStack[stackTop - 5].token);
                reduceResult.node.setEndToken(valueStack[stackTop].token);
                break;
            case 1192:
                // Generic type over three symbols, spanning stackTop - 2 to the top token with no
                // child nodes.
                reduceResult.node = nf.createNode(ENodeType.T_Typename.getId(), EDataType.generic_t);
                ((TTypeName) reduceResult.node).setType(3);
                reduceResult.node.setStartToken(valueStack[stackTop - 2].token);
                reduceResult.node.setEndToken(valueStack[stackTop].token);
                break;

        }
    }
}
