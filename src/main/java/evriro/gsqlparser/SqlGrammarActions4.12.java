/*
 * Turns grammar reductions for ALTER TABLE options, column and table constraints, foreign-key
 * actions, storage parameters, array bounds and type names into parse-tree nodes. On each
 * reduction the caller passes an action number to runRuleAction3. That method reads the reduced
 * symbols from the value stack, builds a node through the node factory or reuses an existing node,
 * and records the result in the runner frame. Nodes get their source span from setStartToken and
 * setEndToken, and several rules here consume lists or nodes that earlier rules in the same switch
 * produced.
 */
package evriro.gsqlparser;

import evriro.gsqlparser.nodes.ENodeType;
import evriro.gsqlparser.nodes.TAlterTableOption;
import evriro.gsqlparser.nodes.TAttributeOption;
import evriro.gsqlparser.nodes.TConstant;
import evriro.gsqlparser.nodes.TConstraint;
import evriro.gsqlparser.nodes.TDatatypeAttribute;
import evriro.gsqlparser.nodes.TDummy;
import evriro.gsqlparser.nodes.TDummyList;
import evriro.gsqlparser.nodes.TExpressionList;
import evriro.gsqlparser.nodes.TIndices;
import evriro.gsqlparser.nodes.TKeyAction;
import evriro.gsqlparser.nodes.TKeyReference;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TObjectNameList;
import evriro.gsqlparser.nodes.TPTNodeList;
import evriro.gsqlparser.nodes.TTypeName;

/**
 * Semantic actions for grammar rules 1518 to 1660: each reduction builds or
 * passes on parse-tree nodes, tokens and lists taken from the value stack.
 */
final class SqlGrammarActions4 extends TCustomParser {

    /**
     * Runs the action for one reduction. The rightmost symbol of the rule is at stack[top], and
     * stack[top - k] is the symbol k positions to its left, so the largest offset a case reads
     * shows how many symbols the rule has. The result goes into runner.node, runner.token or
     * runner.list, and each case returns at once. An action number with no case leaves the runner
     * untouched.
     */
    private void runRuleAction3(int action) {
        switch (action) {
            // Builds an ALTER TABLE option of one kind and stores the rule name from the rightmost
            // symbol. The span starts at the token three places to the left and ends at that name
            // node.
            case 1518: { runner.node = nf.createNode(ENodeType.T_AlterTableOption.getId(), EAlterTableOptionType.enableReplicaRule);((TAlterTableOption)runner.node).setRuleName(((TObjectName) stack[top].node)); runner.node.setStartToken(stack[top - 3].token); runner.node.setEndToken(stack[top].node);return;}
            case 1519: { runner.node = nf.createNode(ENodeType.T_AlterTableOption.getId(), EAlterTableOptionType.disableRule);((TAlterTableOption)runner.node).setRuleName(((TObjectName) stack[top].node)); runner.node.setStartToken(stack[top - 2].token); runner.node.setEndToken(stack[top].node);return;}
            // Stores the parent table for the inherit form; the span runs from the token just
            // before the name to the name itself.
            case 1520: { runner.node = nf.createNode(ENodeType.T_AlterTableOption.getId(), EAlterTableOptionType.inherit);((TAlterTableOption)runner.node).setParentTable(((TObjectName) stack[top].node)); runner.node.setStartToken(stack[top - 1].token); runner.node.setEndToken(stack[top].node);return;}
            // This form has one more leading token than the inherit form, so its start token is
            // read two places to the left.
            case 1521: { runner.node = nf.createNode(ENodeType.T_AlterTableOption.getId(), EAlterTableOptionType.noInherit);((TAlterTableOption)runner.node).setParentTable(((TObjectName) stack[top].node)); runner.node.setStartToken(stack[top - 2].token); runner.node.setEndToken(stack[top].node);return;}
            case 1522: { runner.node = nf.createNode(ENodeType.T_AlterTableOption.getId(), EAlterTableOptionType.ofAnyType);((TAlterTableOption)runner.node).setAnyTypeName(((TObjectName) stack[top].node)); runner.node.setStartToken(stack[top - 1].token); runner.node.setEndToken(stack[top].node);return;}
            // Has no name operand, so both span ends are tokens rather than nodes.
            case 1523: { runner.node = nf.createNode(ENodeType.T_AlterTableOption.getId(), EAlterTableOptionType.notOf); runner.node.setStartToken(stack[top - 1].token); runner.node.setEndToken(stack[top].token);return;}
            case 1524: { runner.node = nf.createNode(ENodeType.T_AlterTableOption.getId(), EAlterTableOptionType.ownerTo);((TAlterTableOption)runner.node).setNewOwnerName(((TObjectName) stack[top].node)); runner.node.setStartToken(stack[top - 2].token); runner.node.setEndToken(stack[top].node);return;}
            case 1525: { runner.node = nf.createNode(ENodeType.T_AlterTableOption.getId(), EAlterTableOptionType.setTablespace);((TAlterTableOption)runner.node).setNewTablespaceName(((TObjectName) stack[top].node)); runner.node.setStartToken(stack[top - 2].token); runner.node.setEndToken(stack[top].node);return;}
            // The setting list built by the attribute-option rules further down becomes the
            // option's attribute options; the reset form below stores its list the same way.
            case 1526: { runner.node = nf.createNode(ENodeType.T_AlterTableOption.getId(), EAlterTableOptionType.setStorageParameters);((TAlterTableOption)runner.node).setAttributeOptions(((TPTNodeList) stack[top].node)); runner.node.setStartToken(stack[top - 1].token); runner.node.setEndToken(stack[top].node);return;}
            case 1527: { runner.node = nf.createNode(ENodeType.T_AlterTableOption.getId(), EAlterTableOptionType.resetStorageParameters);((TAlterTableOption)runner.node).setAttributeOptions(((TPTNodeList) stack[top].node)); runner.node.setStartToken(stack[top - 1].token); runner.node.setEndToken(stack[top].node);return;}
            // Fallback option of kind Unknown whose span is just the single node that was reduced.
            case 1528: { runner.node = nf.createNode(ENodeType.T_AlterTableOption.getId(), EAlterTableOptionType.Unknown); runner.node.setStartToken(stack[top].node); runner.node.setEndToken(stack[top].node);return;}
            // A pass-through rule: the rightmost symbol's frame becomes the result as it is.
            case 1529: {runner.copyFrame(stack[top]);return;}
            // Empty alternative of an optional keyword; a null token tells later rules that the
            // keyword was absent.
            case 1530: {runner.token = null;return;}
            // A placeholder node with no payload that only records the span of the four reduced
            // symbols, so the source text stays reachable.
            case 1531: { runner.node = nf.createNode(ENodeType.T_Dummy.getId()); runner.node.setStartToken(stack[top - 3].token); runner.node.setEndToken(stack[top].token);return;}
            // Starts a placeholder list with its first item. The next rule appends to it, so items
            // keep their source order.
            case 1532: { runner.list = ((TDummyList) nf.createNode(ENodeType.T_DummyList.getId(), ((TDummy) stack[top].node)));return;}
            // Left-recursive append: the list two places to the left gets the new item, and the
            // same list object is passed up. The symbol in between is only a separator and is not
            // read.
            case 1533: {((TDummyList) stack[top - 2].list).addDummyItem(((TDummy) stack[top].node));runner.list = stack[top - 2].list;return;}
            case 1534: { runner.node = nf.createNode(ENodeType.T_Dummy.getId()); runner.node.setStartToken(stack[top].node); runner.node.setEndToken(stack[top].node);return;}
            case 1535: { runner.node = nf.createNode(ENodeType.T_Dummy.getId()); runner.node.setStartToken(stack[top - 1].token); runner.node.setEndToken(stack[top].node);return;}
            case 1536: { runner.node = nf.createNode(ENodeType.T_Dummy.getId()); runner.node.setStartToken(stack[top - 1].token); runner.node.setEndToken(stack[top].node);return;}
            case 1537: { runner.node = nf.createNode(ENodeType.T_Dummy.getId()); runner.node.setStartToken(stack[top - 1].token); runner.node.setEndToken(stack[top].node);return;}
            // Unlike its neighbours, the start comes from a node rather than a token, because the
            // first symbol of this rule is itself a reduced node.
            case 1538: { runner.node = nf.createNode(ENodeType.T_Dummy.getId()); runner.node.setStartToken(stack[top - 1].node); runner.node.setEndToken(stack[top].node);return;}
            // Wraps a single token in an object name with one part.
            case 1539: { runner.node = nf.createObjectNameWithPart(stack[top].token);return;}
            case 1540: {runner.copyFrame(stack[top]);return;}
            case 1541: {runner.copyFrame(stack[top]);return;}
            // Empty alternative: a null node marks an optional part that did not appear.
            case 1542: {runner.node = null;return;}
            // A placeholder that is also given the leading token as content, not only as its span
            // start.
            case 1543: { runner.node = nf.createNode(ENodeType.T_Dummy.getId(), stack[top - 2].token); runner.node.setStartToken(stack[top - 2].token); runner.node.setEndToken(stack[top].node);return;}
            case 1544: {runner.copyFrame(stack[top]);return;}
            case 1545: {runner.copyFrame(stack[top]);return;}
            case 1546: {runner.token = null;return;}
            // Names a constraint that was already built. The name is at top - 1, and the span is
            // widened to start at the leading keyword two places to the left. The constraint
            // object is reused, not copied.
            case 1547: { runner.node = stack[top].node;((TConstraint)runner.node).setConstraintName(((TObjectName) stack[top - 1].node)); runner.node.setStartToken(stack[top - 2].token); runner.node.setEndToken(stack[top].node);return;}
            // Unnamed form: the constraint node is passed up and only its end token is set again.
            case 1548: { runner.node = stack[top].node; runner.node.setEndToken(stack[top].node);return;}
            case 1549: {runner.copyFrame(stack[top]);return;}
            // Keeps the symbol before the last one and drops the final symbol, which carries
            // nothing the tree needs.
            case 1550: {runner.copyFrame(stack[top - 1]);return;}
            case 1551: {runner.copyFrame(stack[top]);return;}
            case 1552: {runner.copyFrame(stack[top - 1]);return;}
            case 1553: {runner.copyFrame(stack[top - 1]);return;}
            case 1554: {runner.copyFrame(stack[top - 1]);return;}
            // Reuses the rightmost node and moves its start back one token so that a leading
            // keyword falls inside the span.
            case 1555: { runner.node = stack[top].node; runner.node.setStartToken(stack[top - 1].token); runner.node.setEndToken(stack[top].node);return;}
            case 1556: {runner.node = null;return;}
            // Takes the node in the middle of a three-symbol rule and stretches its span to the
            // outer tokens on both sides.
            case 1557: { runner.node = stack[top - 1].node; runner.node.setStartToken(stack[top - 2].token); runner.node.setEndToken(stack[top].token);return;}
            // Starts the attribute-option list that the set and reset storage forms above consume.
            case 1558: { runner.node = nf.createPTNodeList(((TAttributeOption)stack[top].node));return;}
            // Appends one attribute option to the list two places to the left, skipping the
            // separator, and passes the same list on.
            case 1559: {((TPTNodeList) stack[top - 2].node).addNode(((TAttributeOption)stack[top].node));runner.node = stack[top - 2].node;return;}
            // A name-and-value option: the name token at top - 2 becomes a one-part object name,
            // the value node is the rightmost symbol, and the span covers all three symbols.
            case 1560: { runner.node = nf.createNode(ENodeType.T_AttributeOption.getId(),nf.createObjectNameWithPart(stack[top - 2].token),stack[top].node); runner.node.setStartToken(stack[top - 2].token); runner.node.setEndToken(stack[top].node);return;}
            // A name-only option: the value is passed as null, and a single token gives both ends
            // of the span.
            case 1561: { runner.node = nf.createNode(ENodeType.T_AttributeOption.getId(),nf.createObjectNameWithPart(stack[top].token),null); runner.node.setStartToken(stack[top].token); runner.node.setEndToken(stack[top].token);return;}
            case 1562: {runner.copyFrame(stack[top]);return;}
            case 1563: {runner.copyFrame(stack[top]);return;}
            case 1564: {runner.copyFrame(stack[top]);return;}
            case 1565: {runner.copyFrame(stack[top]);return;}
            case 1566: {runner.copyFrame(stack[top]);return;}
            // A generic type name whose span is the five reduced symbols; nothing between them is
            // stored on the node. The next rule does the same for six symbols.
            case 1567: { runner.node = nf.createNode(ENodeType.T_Typename.getId(), EDataType.generic_t); runner.node.setStartToken(stack[top - 4].token); runner.node.setEndToken(stack[top].token);return;}
            case 1568: { runner.node = nf.createNode(ENodeType.T_Typename.getId(), EDataType.generic_t); runner.node.setStartToken(stack[top - 5].token); runner.node.setEndToken(stack[top].token);return;}
            case 1569: {runner.copyFrame(stack[top]);return;}
            // Moves the start of the rightmost node back to the token before it, leaving its end
            // as it was.
            case 1570: { runner.node = stack[top].node; runner.node.setStartToken(stack[top - 1].token);return;}
            case 1571: { runner.node = stack[top].node; runner.node.setStartToken(stack[top - 1].token);return;}
            // A NOT NULL column constraint whose span is the two tokens of the rule.
            case 1572: { runner.node = nf.createNode(ENodeType.T_Constraint.getId());((TConstraint)runner.node).setConstraint_type(EConstraintType.notnull); runner.node.setStartToken(stack[top - 1].token); runner.node.setEndToken(stack[top].token);return;}
            case 1573: { runner.node = nf.createNode(ENodeType.T_Constraint.getId());((TConstraint)runner.node).setConstraint_type(EConstraintType.unique); runner.node.setStartToken(stack[top - 2].token); runner.node.setEndToken(stack[top - 2].token);return;}
            // A primary-key constraint whose span ends at the token two places left of top, so the
            // last two symbols fall outside the span.
            case 1574: { runner.node = nf.createNode(ENodeType.T_Constraint.getId());((TConstraint)runner.node).setConstraint_type(EConstraintType.primary_key); runner.node.setStartToken(stack[top - 3].token); runner.node.setEndToken(stack[top - 2].token);return;}
            // A check constraint: the node at top - 1 is passed to the factory as its content, and
            // the tokens at top - 3 and top are taken as the span ends.
            case 1575: { runner.node = nf.createNode(ENodeType.T_Constraint.getId(), stack[top - 1].node);((TConstraint)runner.node).setConstraint_type(EConstraintType.check); runner.node.setStartToken(stack[top - 3].token); runner.node.setEndToken(stack[top].token);return;}
            // A column reference constraint. It stores the referenced object from top - 3, its
            // column list from top - 2 and the key actions from top. The end token is set four
            // times in left-to-right order, so the rightmost symbol's node is applied last.
            case 1576: { runner.node = nf.createNode(ENodeType.T_Constraint.getId());((TConstraint)runner.node).setConstraint_type(EConstraintType.reference);((TConstraint)runner.node).setReferencedObject(((TObjectName) stack[top - 3].node));((TConstraint)runner.node).setReferencedColumnList(((TObjectNameList) stack[top - 2].list));((TConstraint)runner.node).setKeyActions(((TPTNodeList) stack[top].node)); runner.node.setStartToken(stack[top - 4].token); runner.node.setEndToken(stack[top - 3].node); runner.node.setEndToken(stack[top - 2].list);runner.node.setEndToken(stack[top - 1].node); runner.node.setEndToken(stack[top].node);return;}
            case 1577: { runner.node = nf.createNode(ENodeType.T_Dummy.getId()); runner.node.setStartToken(stack[top - 3].token); runner.node.setEndToken(stack[top].token);return;}
            case 1578: {runner.node = null;return;}
            case 1579: {runner.copyFrame(stack[top]);return;}
            case 1580: {runner.copyFrame(stack[top]);return;}
            // Same naming step as the earlier constraint rule: name from top - 1, keyword from top
            // - 2, and the constraint itself is reused.
            case 1581: { runner.node = stack[top].node;((TConstraint)runner.node).setConstraintName(((TObjectName) stack[top - 1].node)); runner.node.setStartToken(stack[top - 2].token); runner.node.setEndToken(stack[top].node);return;}
            // Passes the rightmost node up without changing its span.
            case 1582: { runner.node = stack[top].node; return;}
            case 1583: { runner.node = stack[top].node;((TConstraint)runner.node).setConstraintName(((TObjectName) stack[top - 1].node)); runner.node.setStartToken(stack[top - 2].token); runner.node.setEndToken(stack[top].node);return;}
            case 1584: { runner.node = stack[top].node; runner.node.setEndToken(stack[top].node);return;}
            case 1585: {runner.copyFrame(stack[top]);return;}
            case 1586: {runner.copyFrame(stack[top - 1]);return;}
            case 1587: {runner.copyFrame(stack[top]);return;}
            case 1588: {runner.copyFrame(stack[top - 1]);return;}
            case 1589: {runner.node = null;return;}
            case 1590: { runner.node = nf.createNode(ENodeType.T_Dummy.getId()); runner.node.setStartToken(stack[top - 1].token); runner.node.setEndToken(stack[top].token);return;}
            case 1591: { runner.node = nf.createNode(ENodeType.T_Dummy.getId()); runner.node.setStartToken(stack[top].token); runner.node.setEndToken(stack[top].token);return;}
            case 1592: { runner.node = nf.createNode(ENodeType.T_Dummy.getId()); runner.node.setStartToken(stack[top - 1].token); runner.node.setEndToken(stack[top].token);return;}
            case 1593: { runner.node = nf.createNode(ENodeType.T_Dummy.getId()); runner.node.setStartToken(stack[top - 1].token); runner.node.setEndToken(stack[top].token);return;}
            // A table-level check constraint: its content node sits two places left of top, and
            // its span runs from the token at top - 4 to the final node.
            case 1594: { runner.node = nf.createNode(ENodeType.T_Constraint.getId(), stack[top - 2].node);((TConstraint)runner.node).setConstraint_type(EConstraintType.check); runner.node.setStartToken(stack[top - 4].token); runner.node.setEndToken(stack[top].node);return;}
            case 1595: { runner.node = nf.createNode(ENodeType.T_Dummy.getId()); runner.node.setStartToken(stack[top - 2].token); runner.node.setEndToken(stack[top].node);return;}
            // Starts and, on the next rule, extends a second placeholder list in the same
            // left-recursive way as the earlier one.
            case 1596: { runner.list = ((TDummyList) nf.createNode(ENodeType.T_DummyList.getId(), ((TDummy) stack[top].node)));return;}
            case 1597: {((TDummyList) stack[top - 2].list).addDummyItem(((TDummy) stack[top].node));runner.list = stack[top - 2].list;return;}
            case 1598: { runner.node = nf.createNode(ENodeType.T_Dummy.getId()); runner.node.setStartToken(stack[top - 2].node); runner.node.setEndToken(stack[top].node);return;}
            // The span starts at a node five places to the left and ends at the final token,
            // covering the whole six-symbol rule.
            case 1599: { runner.node = nf.createNode(ENodeType.T_Dummy.getId()); runner.node.setStartToken(stack[top - 5].node); runner.node.setEndToken(stack[top].token);return;}
            case 1600: { runner.node = nf.createNode(ENodeType.T_Dummy.getId()); runner.node.setStartToken(stack[top - 3].token); runner.node.setEndToken(stack[top].token);return;}
            case 1601: {runner.node = null;return;}
            // A table-level unique constraint: the column list at top - 4 goes to the factory, and
            // the span ends at the token at top - 3, so the last three symbols lie outside it.
            case 1602: { runner.node = nf.createNode(ENodeType.T_Constraint.getId(), stack[top - 4].list);((TConstraint)runner.node).setConstraint_type(EConstraintType.unique); runner.node.setStartToken(stack[top - 6].token); runner.node.setEndToken(stack[top - 3].token);return;}
            // Unique constraint with no column list. The end is set from top - 1 and then from
            // top, so the rightmost node is applied last.
            case 1603: { runner.node = nf.createNode(ENodeType.T_Constraint.getId());((TConstraint)runner.node).setConstraint_type(EConstraintType.unique); runner.node.setStartToken(stack[top - 2].token); runner.node.setEndToken(stack[top - 1].node); runner.node.setEndToken(stack[top].node);return;}
            // Primary-key counterpart of the unique rule above, with one more leading symbol, so
            // the start is at top - 7.
            case 1604: { runner.node = nf.createNode(ENodeType.T_Constraint.getId(), stack[top - 4].list);((TConstraint)runner.node).setConstraint_type(EConstraintType.primary_key); runner.node.setStartToken(stack[top - 7].token); runner.node.setEndToken(stack[top - 3].token);return;}
            case 1605: { runner.node = nf.createNode(ENodeType.T_Constraint.getId());((TConstraint)runner.node).setConstraint_type(EConstraintType.primary_key); runner.node.setStartToken(stack[top - 3].token); runner.node.setEndToken(stack[top - 1].node); runner.node.setEndToken(stack[top].node);return;}
            // A table-level foreign key over twelve symbols. Its own columns are at top - 7, the
            // referenced table at top - 4, the referenced columns at top - 3 and the key actions
            // at top - 1. Start is at top - 10, and the end is set in left-to-right order up to
            // the rightmost node.
            case 1606: { runner.node = nf.createNode(ENodeType.T_Constraint.getId(), stack[top - 7].list);((TConstraint)runner.node).setConstraint_type(EConstraintType.foreign_key);((TConstraint)runner.node).setReferencedObject(((TObjectName) stack[top - 4].node));((TConstraint)runner.node).setReferencedColumnList(((TObjectNameList) stack[top - 3].list));((TConstraint)runner.node).setKeyActions(((TPTNodeList) stack[top - 1].node)); runner.node.setStartToken(stack[top - 10].token); runner.node.setEndToken(stack[top - 4].node); runner.node.setEndToken(stack[top - 3].list);runner.node.setEndToken(stack[top - 2].node); runner.node.setEndToken(stack[top - 1].node); runner.node.setEndToken(stack[top].node);return;}
            // The same foreign key with one extra leading symbol, so every operand offset shifts
            // by one and the span simply ends at the final token.
            case 1607: { runner.node = nf.createNode(ENodeType.T_Constraint.getId(), stack[top - 8].list);((TConstraint)runner.node).setConstraint_type(EConstraintType.foreign_key);((TConstraint)runner.node).setReferencedObject(((TObjectName) stack[top - 5].node));((TConstraint)runner.node).setReferencedColumnList(((TObjectNameList) stack[top - 4].list));((TConstraint)runner.node).setKeyActions(((TPTNodeList) stack[top - 2].node)); runner.node.setStartToken(stack[top - 11].token); runner.node.setEndToken(stack[top].token);return;}
            // An exclude constraint built from the list at top - 3; the end is set in
            // left-to-right order up to the rightmost node.
            case 1608: { runner.node = nf.createNode(ENodeType.T_Constraint.getId(), stack[top - 3].list);((TConstraint)runner.node).setConstraint_type(EConstraintType.exclude); runner.node.setStartToken(stack[top - 6].token); runner.node.setEndToken(stack[top - 2].token); runner.node.setEndToken(stack[top - 1].node); runner.node.setEndToken(stack[top].node);return;}
            // Passes up the frame three places to the left and discards the three symbols after
            // it.
            case 1609: {runner.copyFrame(stack[top - 3]);return;}
            // Returns without setting anything, so the runner keeps whatever it held before this
            // action.
            case 1610: {return;}
            // A placeholder that carries its first token as content and spans two tokens; the next
            // two rules do the same.
            case 1611: { runner.node = nf.createNode(ENodeType.T_Dummy.getId(), stack[top - 1].token); runner.node.setStartToken(stack[top - 1].token); runner.node.setEndToken(stack[top].token);return;}
            case 1612: { runner.node = nf.createNode(ENodeType.T_Dummy.getId(), stack[top - 1].token); runner.node.setStartToken(stack[top - 1].token); runner.node.setEndToken(stack[top].token);return;}
            case 1613: { runner.node = nf.createNode(ENodeType.T_Dummy.getId(), stack[top - 1].token); runner.node.setStartToken(stack[top - 1].token); runner.node.setEndToken(stack[top].token);return;}
            case 1614: {runner.node = null;return;}
            // One key action becomes a one-item list; this and the next rule cover a single ON
            // DELETE or ON UPDATE clause.
            case 1615: { runner.node = nf.createPTNodeList(((TKeyAction)stack[top].node));return;}
            case 1616: { runner.node = nf.createPTNodeList(((TKeyAction)stack[top].node));return;}
            // Two key actions in a row: a new list is built from the left one and the right one is
            // appended, keeping their source order.
            case 1617: { tmpNode = nf.createPTNodeList(((TKeyAction)stack[top - 1].node));((TPTNodeList) tmpNode).addNode(((TKeyAction)stack[top].node));runner.node = tmpNode;return;}
            case 1618: { tmpNode = nf.createPTNodeList(((TKeyAction)stack[top - 1].node));((TPTNodeList) tmpNode).addNode(((TKeyAction)stack[top].node));runner.node = tmpNode;return;}
            case 1619: {runner.node = null;return;}
            // An ON DELETE key action. Its reference kind is the node built by the reference rules
            // below, and the span runs from the token two places to the left to that node.
            case 1620: { runner.node = nf.createNode(ENodeType.T_KeyAction.getId());((TKeyAction)runner.node).setActionType(EKeyActionType.delete);((TKeyAction)runner.node).setKeyReference(((TKeyReference)stack[top].node)); runner.node.setStartToken(stack[top - 2].token); runner.node.setEndToken(stack[top].node);return;}
            case 1621: { runner.node = nf.createNode(ENodeType.T_KeyAction.getId());((TKeyAction)runner.node).setActionType(EKeyActionType.update);((TKeyAction)runner.node).setKeyReference(((TKeyReference)stack[top].node)); runner.node.setStartToken(stack[top - 2].token); runner.node.setEndToken(stack[top].node);return;}
            // A reference kind written as two tokens, so the span starts one place to the left.
            case 1622: { runner.node = nf.createNode(ENodeType.T_KeyReference.getId());((TKeyReference)runner.node).setReferenceType(EKeyReferenceType.no_action); runner.node.setStartToken(stack[top - 1].token); runner.node.setEndToken(stack[top].token);return;}
            // Single-token reference kinds start and end on the same token.
            case 1623: { runner.node = nf.createNode(ENodeType.T_KeyReference.getId());((TKeyReference)runner.node).setReferenceType(EKeyReferenceType.restrict); runner.node.setStartToken(stack[top].token); runner.node.setEndToken(stack[top].token);return;}
            case 1624: { runner.node = nf.createNode(ENodeType.T_KeyReference.getId());((TKeyReference)runner.node).setReferenceType(EKeyReferenceType.cascade); runner.node.setStartToken(stack[top].token); runner.node.setEndToken(stack[top].token);return;}
            case 1625: { runner.node = nf.createNode(ENodeType.T_KeyReference.getId());((TKeyReference)runner.node).setReferenceType(EKeyReferenceType.set_null); runner.node.setStartToken(stack[top - 1].token); runner.node.setEndToken(stack[top].token);return;}
            case 1626: { runner.node = nf.createNode(ENodeType.T_KeyReference.getId());((TKeyReference)runner.node).setReferenceType(EKeyReferenceType.set_default); runner.node.setStartToken(stack[top - 1].token); runner.node.setEndToken(stack[top].token);return;}
            // Completes a type name that has array bounds. The type node at top - 1 fixes its data
            // type from its own tokens, takes the bounds list from top, and extends its end to
            // that list.
            case 1627: { runner.node = stack[top - 1].node;((TTypeName)runner.node).setDataTypeInTokens();((TTypeName)runner.node).setArrays(((TPTNodeList) stack[top].node)); runner.node.setEndToken(stack[top].node);return;}
            case 1628: {runner.copyFrame(stack[top]);return;}
            case 1629: {runner.node = null;return;}
            // Appends an index entry with no bound to the existing bounds list at top - 2; the two
            // tokens around it become the entry's span. The list object itself is passed up.
            case 1630: { tmpNode = nf.createNode(ENodeType.T_Indices.getId(), null,null,null);tmpNode.setStartToken(stack[top - 1].token);tmpNode.setEndToken(stack[top].token); runner.node = stack[top - 2].node;((TPTNodeList) runner.node).addNode((TIndices) tmpNode); return;}
            // Appends an index entry whose bound is the constant at top - 1, wrapped in a simple
            // expression; the list is three places to the left.
            case 1631: { tmpNode = nf.createNode(ENodeType.T_Indices.getId(), null,nf.createSimpleExpression(((TConstant) stack[top - 1].node)),null);tmpNode.setStartToken(stack[top - 2].token);tmpNode.setEndToken(stack[top].token); runner.node = stack[top - 3].node;((TPTNodeList) runner.node).addNode((TIndices) tmpNode); return;}
            // Opens a new bounds list with an entry that has no bound. The next rule opens one
            // whose first entry holds a constant bound.
            case 1632: { tmpNode = nf.createNode(ENodeType.T_Indices.getId(), null,null,null);tmpNode.setStartToken(stack[top - 1].token);tmpNode.setEndToken(stack[top].token); runner.node = nf.createPTNodeList((TIndices)tmpNode);return;}
            case 1633: { tmpNode = nf.createNode(ENodeType.T_Indices.getId(), null,nf.createSimpleExpression(((TConstant) stack[top - 1].node)),null);tmpNode.setStartToken(stack[top - 2].token);tmpNode.setEndToken(stack[top].token); runner.node = nf.createPTNodeList((TIndices)tmpNode);return;}
            case 1634: {runner.copyFrame(stack[top]);return;}
            case 1635: {runner.copyFrame(stack[top]);return;}
            case 1636: {runner.copyFrame(stack[top]);return;}
            case 1637: {runner.copyFrame(stack[top]);return;}
            case 1638: {runner.copyFrame(stack[top]);return;}
            case 1639: {runner.copyFrame(stack[top]);return;}
            case 1640: {runner.copyFrame(stack[top]);return;}
            case 1641: {runner.copyFrame(stack[top]);return;}
            case 1642: {runner.copyFrame(stack[top]);return;}
            case 1643: {runner.copyFrame(stack[top]);return;}
            case 1644: {runner.copyFrame(stack[top]);return;}
            // A type name of one token; the following two rules do the same for two other data
            // types.
            case 1645: { runner.node = nf.createNode(ENodeType.T_Typename.getId(), EDataType.object_t); runner.node.setStartToken(stack[top].token); runner.node.setEndToken(stack[top].token);return;}
            case 1646: { runner.node = nf.createNode(ENodeType.T_Typename.getId(), EDataType.variant_t); runner.node.setStartToken(stack[top].token); runner.node.setEndToken(stack[top].token);return;}
            case 1647: { runner.node = nf.createNode(ENodeType.T_Typename.getId(), EDataType.array_t); runner.node.setStartToken(stack[top].token); runner.node.setEndToken(stack[top].token);return;}
            case 1648: {runner.copyFrame(stack[top]);return;}
            case 1649: {runner.copyFrame(stack[top]);return;}
            case 1650: {runner.copyFrame(stack[top]);return;}
            case 1651: {runner.copyFrame(stack[top]);return;}
            case 1652: {runner.copyFrame(stack[top]);return;}
            // A generic type named by an object name. Its data type comes from the name's last
            // token. When the rightmost node is not null, its list1 becomes the type modifiers; a
            // null node means no modifier list was written. The end is then set to the rightmost
            // node.
            case 1653: { runner.node = nf.createNode(ENodeType.T_Typename.getId(), EDataType.generic_t);((TTypeName)runner.node).setType(3);((TTypeName)runner.node).setDataTypeByToken((((TObjectName) stack[top - 1].node)).getEndToken());if (stack[top].node != null){((TTypeName)runner.node).setTypeModifiers(((TExpressionList) ((TDummy) stack[top].node).list1));} runner.node.setStartToken(stack[top - 1].node); runner.node.setEndToken(stack[top - 1].node); runner.node.setEndToken(stack[top].node);return;}
            // A type written as a name followed by two tokens. It adds a rowtype attribute
            // spanning the final token to the type's attribute list, and the span runs from the
            // name node at top - 2 to that token.
            case 1654: { runner.node = nf.createNode(ENodeType.T_Typename.getId(), EDataType.generic_t);((TTypeName)runner.node).setType(108);tmpNode = nf.createNode(ENodeType.T_DatatypeAttribute.getId(), EDataTypeAttribute.plsql_rowtype_t);tmpNode.setStartToken(stack[top].token);tmpNode.setEndToken(stack[top].token);((TTypeName)runner.node).getDatatypeAttributeList().addNode((TDatatypeAttribute) tmpNode); runner.node.setStartToken(stack[top - 2].node); runner.node.setEndToken(stack[top].token);return;}
            // Wraps the list between an opening and a closing token in a placeholder node, whose
            // list can then serve as the modifier list read above.
            case 1655: { runner.node = nf.createNode(ENodeType.T_Dummy.getId(), stack[top - 1].list); runner.node.setStartToken(stack[top - 2].token); runner.node.setEndToken(stack[top].token);return;}
            case 1656: {runner.node = null;return;}
            // An object name of one part from the single token.
            case 1657: { runner.node = nf.createObjectName(null,null,stack[top].token);return;}
            // A two-part name: the tokens at top - 2 and top are used, and the separator between
            // them is skipped.
            case 1658: { runner.node = nf.createObjectName(null,stack[top - 2].token,stack[top].token);return;}
            // A three-part name from the tokens at top - 4, top - 2 and top, skipping the two
            // separators.
            case 1659: { runner.node = nf.createObjectName(stack[top - 4].token,stack[top - 2].token,stack[top].token);return;}
            // A number type from one token; this case leaves the switch with break, which has the
            // same effect as return because nothing follows the switch.
            case 1660: { runner.node = nf.createNode(ENodeType.T_Typename.getId(), EDataType.number_t); runner.node.setStartToken(stack[top].token); runner.node.setEndToken(stack[top].token); break;}
            default: break;
        }
    }
}
