/*
 * Builds the parse-tree value for one span of grammar rules when a rule is reduced. reduce5 takes
 * a rule number, reads that rule's right-hand-side symbols from the inherited frames array and
 * writes the result into the inherited runner fields node, list or token. frames[index] holds the
 * rightmost symbol and frames[index-k] the symbol k places to its left, so the offsets in each
 * case show how many symbols its rule has. A case builds a new expression, name, name list or
 * constant through nf, adds to a list held by an earlier frame, clears the token, or hands its
 * single symbol on through runner.assign.
 */
package evriro.gsqlparser;

import evriro.gsqlparser.nodes.ENodeType;
import evriro.gsqlparser.nodes.TExpression;
import evriro.gsqlparser.nodes.TIndirection;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TObjectNameList;

/**
 * Reduce actions for grammar rules 1649..1847.
 */
final class SqlGrammarActions6 extends TCustomParser
{

    /**
     * Runs the action for one rule. ruleNumber picks the case, and index must point at the
     * rightmost frame of that rule. The method returns nothing, so its only output is what it
     * writes into runner.node, runner.list or runner.token.
     */
    private void reduce5(int ruleNumber)
    {
        // The switch has no default branch. A rule number without a case leaves runner exactly as
        // it was and raises no error.
        switch (ruleNumber){
            // Postfix form with two symbols. The operand sits one frame below the operator token
            // at frames[index], so it fills the left operand slot and the right slot is null. The
            // span starts at the operand node and ends at the operator token.
            case 1649: {
             runner.node = nf.createNode( ENodeType.T_Expression.getId(), EExpressionType.unary_factorial_t, frames[index].token, (TExpression)(frames[index-1].node), null );
             runner.node.setStartToken(  frames[index-1].node  );
             runner.node.setEndToken(  frames[index].token  );
            
            } break;
            // Prefix form, the mirror of 1649. The operator token is one frame left of the
            // operand, so the left slot is null and the operand fills the right slot. The span
            // runs from that token to the end of the operand node.
            case 1650: {
             runner.node = nf.createNode( ENodeType.T_Expression.getId(), EExpressionType.unary_absolutevalue_t, frames[index-1].token, null, (TExpression)(frames[index].node) );
             runner.node.setStartToken(  frames[index-1].token  );
             runner.node.setEndToken(  frames[index].node  );
            
            } break;
            // Binary rule of three symbols: frames[index-2] is the left operand, frames[index-1]
            // the operator token and frames[index] the right operand. The operand frames must hold
            // TExpression nodes, or the casts throw ClassCastException before any field is set.
            case 1651: {
              runner.node = nf.createExpression(EExpressionType.logical_and_t);
              ((TExpression)runner.node).setLeftOperand((TExpression)frames[index-2].node);
              ((TExpression)runner.node).setRightOperand((TExpression)frames[index].node);
              ((TExpression)runner.node).setOperatorToken(frames[index-1].token);
             runner.node.setStartToken(  frames[index-2].node  );
             runner.node.setEndToken(  frames[index].node  );
            
            } break;
            // Uses the same three-symbol layout as 1651 and differs only in the expression type.
            // With index = 9, the operands come from frames[7] and frames[9] and the operator
            // token from frames[8].
            case 1652: {
              runner.node = nf.createExpression(EExpressionType.logical_or_t);
              ((TExpression)runner.node).setLeftOperand((TExpression)frames[index-2].node);
              ((TExpression)runner.node).setRightOperand((TExpression)frames[index].node);
              ((TExpression)runner.node).setOperatorToken(frames[index-1].token);
             runner.node.setStartToken(  frames[index-2].node  );
             runner.node.setEndToken(  frames[index].node  );
            
            } break;
            // First of the twelve pattern_matching_t cases, 1653 to 1664. They differ in how many
            // symbols lie between the operands and in whether a NOT token or an escape operand is
            // stored. This one is the plain three-symbol form: left operand, operator token, right
            // operand.
            case 1653: {
              runner.node = nf.createExpression(EExpressionType.pattern_matching_t);
              ((TExpression)runner.node).setLeftOperand((TExpression)frames[index-2].node);
              ((TExpression)runner.node).setRightOperand((TExpression)frames[index].node);
              ((TExpression)runner.node).setOperatorToken(frames[index-1].token);
             runner.node.setStartToken(  frames[index-2].node  );
             runner.node.setEndToken(  frames[index].node  );
            
            } break;
            // Five symbols: left operand at index-4, operator at index-3, right operand at index-2
            // and the escape operand at frames[index]. The token at index-1 is not stored, but the
            // span still runs to the end of the escape operand.
            case 1654: {
              runner.node = nf.createExpression(EExpressionType.pattern_matching_t);
              ((TExpression)runner.node).setLeftOperand((TExpression)frames[index-4].node);
              ((TExpression)runner.node).setRightOperand((TExpression)frames[index-2].node);
              ((TExpression)runner.node).setLikeEscapeOperand((TExpression)frames[index].node);
              ((TExpression)runner.node).setOperatorToken(frames[index-3].token);
             runner.node.setStartToken(  frames[index-4].node  );
             runner.node.setEndToken(  frames[index].node  );
            
            } break;
            // Four symbols with the NOT token between the left operand and the operator: left at
            // index-3, NOT at index-2, operator at index-1 and right operand at frames[index].
            case 1655: {
              runner.node = nf.createExpression(EExpressionType.pattern_matching_t);
              ((TExpression)runner.node).setLeftOperand((TExpression)frames[index-3].node);
              ((TExpression)runner.node).setRightOperand((TExpression)frames[index].node);
              ((TExpression)runner.node).setNotToken(frames[index-2].token);
              ((TExpression)runner.node).setOperatorToken(frames[index-1].token);
              runner.node.setStartToken(  frames[index-3].node  );
              runner.node.setEndToken(  frames[index].node  );
            
            } break;
            // Combines the layouts of 1654 and 1655 into six symbols: left index-5, NOT index-4,
            // operator index-3, right index-2, an unstored token at index-1 and the escape operand
            // at index. For example, with index = 10 the left operand is read from frames[5].
            case 1656: {
              runner.node = nf.createExpression(EExpressionType.pattern_matching_t);
              ((TExpression)runner.node).setLeftOperand((TExpression)frames[index-5].node);
              ((TExpression)runner.node).setRightOperand((TExpression)frames[index-2].node );
              ((TExpression)runner.node).setLikeEscapeOperand((TExpression)frames[index].node);
              ((TExpression)runner.node).setNotToken(frames[index-4].token );
              ((TExpression)runner.node).setOperatorToken(frames[index-3].token);
              runner.node.setStartToken(  frames[index-5].node  );
              runner.node.setEndToken(  frames[index].node  );
            
            } break;
            // A separate rule that produces the same three-symbol node shape as 1653, reading the
            // same offsets.
            case 1657: {
              runner.node = nf.createExpression(EExpressionType.pattern_matching_t);
              ((TExpression)runner.node).setLeftOperand((TExpression)frames[index-2].node);
              ((TExpression)runner.node).setRightOperand((TExpression)frames[index].node);
              ((TExpression)runner.node).setOperatorToken(frames[index-1].token);
             runner.node.setStartToken(  frames[index-2].node  );
             runner.node.setEndToken(  frames[index].node  );
            
            } break;
            // Repeats the five-symbol layout of 1654, with the escape operand last and
            // frames[index-1] not read.
            case 1658: {
              runner.node = nf.createExpression(EExpressionType.pattern_matching_t);
              ((TExpression)runner.node).setLeftOperand((TExpression)frames[index-4].node );
              ((TExpression)runner.node).setRightOperand((TExpression)frames[index-2].node );
              ((TExpression)runner.node).setLikeEscapeOperand((TExpression)frames[index].node);
              ((TExpression)runner.node).setOperatorToken(frames[index-3].token);
             runner.node.setStartToken(  frames[index-4].node  );
             runner.node.setEndToken(  frames[index].node  );
            
            } break;
            // Repeats the four-symbol layout of 1655: the NOT token at index-2 comes just before
            // the operator at index-1.
            case 1659: {
              runner.node = nf.createExpression(EExpressionType.pattern_matching_t);
              ((TExpression)runner.node).setLeftOperand((TExpression)frames[index-3].node);
              ((TExpression)runner.node).setRightOperand((TExpression)frames[index].node);
              ((TExpression)runner.node).setNotToken(frames[index-2].token);
              ((TExpression)runner.node).setOperatorToken(frames[index-1].token);
              runner.node.setStartToken(  frames[index-3].node  );
              runner.node.setEndToken(  frames[index].node  );
            
            } break;
            // Repeats the six-symbol layout of 1656. The start token comes from frames[index-5],
            // the same frame that supplies the left operand.
            case 1660: {
              runner.node = nf.createExpression(EExpressionType.pattern_matching_t);
              ((TExpression)runner.node).setLeftOperand((TExpression)frames[index-5].node);
              ((TExpression)runner.node).setRightOperand((TExpression)frames[index-2].node );
              ((TExpression)runner.node).setLikeEscapeOperand((TExpression)frames[index].node);
              ((TExpression)runner.node).setNotToken(frames[index-4].token );
              ((TExpression)runner.node).setOperatorToken(frames[index-3].token);
              runner.node.setStartToken(  frames[index-5].node  );
              runner.node.setEndToken(  frames[index].node  );
            
            } break;
            // Four symbols, but the operator is at index-2 rather than index-1. frames[index-1] is
            // skipped, so the operator and the right operand are not adjacent. For example, with
            // index = 7 the operator is frames[5] and the right operand is frames[7].
            case 1661: {
              runner.node = nf.createExpression(EExpressionType.pattern_matching_t);
              ((TExpression)runner.node).setLeftOperand((TExpression)frames[index-3].node);
              ((TExpression)runner.node).setRightOperand((TExpression)frames[index].node);
              ((TExpression)runner.node).setOperatorToken(frames[index-2].token);
             runner.node.setStartToken(  frames[index-3].node  );
             runner.node.setEndToken(  frames[index].node  );
            
            } break;
            // Six symbols, adding an escape operand to the layout of 1661: left index-5, operator
            // index-4, skipped index-3, right index-2, skipped index-1 and escape operand at
            // index.
            case 1662: {
              runner.node = nf.createExpression(EExpressionType.pattern_matching_t);
              ((TExpression)runner.node).setLeftOperand((TExpression)frames[index-5].node );
              ((TExpression)runner.node).setRightOperand((TExpression)frames[index-2].node );
              ((TExpression)runner.node).setLikeEscapeOperand((TExpression)frames[index].node);
              ((TExpression)runner.node).setOperatorToken(frames[index-4].token);
             runner.node.setStartToken(  frames[index-5].node  );
             runner.node.setEndToken(  frames[index].node  );
            
            } break;
            // Five symbols with NOT: left index-4, NOT index-3, operator index-2, skipped index-1
            // and right operand at index.
            case 1663: {
              runner.node = nf.createExpression(EExpressionType.pattern_matching_t);
              ((TExpression)runner.node).setLeftOperand((TExpression)frames[index-4].node);
              ((TExpression)runner.node).setRightOperand((TExpression)frames[index].node);
              ((TExpression)runner.node).setNotToken(frames[index-3].token);
              ((TExpression)runner.node).setOperatorToken(frames[index-2].token);
              runner.node.setStartToken(  frames[index-4].node  );
              runner.node.setEndToken(  frames[index].node  );
            
            } break;
            // The longest pattern rule, with seven symbols: left index-6, NOT index-5, operator
            // index-4, skipped index-3, right index-2, skipped index-1 and escape operand at
            // index. The span begins at frames[index-6].
            case 1664: {
              runner.node = nf.createExpression(EExpressionType.pattern_matching_t);
              ((TExpression)runner.node).setLeftOperand((TExpression)frames[index-6].node);
              ((TExpression)runner.node).setRightOperand((TExpression)frames[index-2].node );
              ((TExpression)runner.node).setLikeEscapeOperand((TExpression)frames[index].node);
              ((TExpression)runner.node).setNotToken(frames[index-5].token );
              ((TExpression)runner.node).setOperatorToken(frames[index-4].token);
              runner.node.setStartToken(  frames[index-6].node  );
              runner.node.setEndToken(  frames[index].node  );
            
            } break;
            // Reuses the node one frame below the top as this rule's result, and frames[index] is
            // not read. The end token is taken from that same node rather than from frames[index].
            case 1665: {
             runner.node = frames[index-1].node;
             runner.node.setEndToken( frames[index-1].node);
            
            } break;
            // Starts a name list holding the single TObjectName from the top frame. The result
            // goes into runner.list, not runner.node, so a rule that consumes it must read the
            // list slot.
            case 1666: {
              runner.list = (TObjectNameList)nf.createNode(ENodeType.T_ObjectNameList.getId(),(TObjectName)frames[index].node );
            
            } break;
            // Appends to a list that grows from the left. The earlier list is at frames[index-2],
            // the new name is at frames[index], and frames[index-1] is not read. The same list
            // object is extended and passed up, so for three names the list that 1666 made for the
            // first one gets the second and third appended in turn.
            case 1667: {
              ((TObjectNameList)frames[index-2].list).addObjectName((TObjectName)frames[index].node);
              runner.list = frames[index-2].list;
            
            } break;
            case 1668: {
              // Passes the top frame to runner.assign as the result. No node is created and no
              // span is set here.
              runner.assign( frames[index]);
            
            } break;
            case 1669: {
              // Builds a name from one token, passing null for both leading arguments. The span is
              // that single token, so start and end are both frames[index].token.
              runner.node = nf.createObjectName (null,null,frames[index].token);
              runner.node.setStartToken(  frames[index].token  );
              runner.node.setEndToken(  frames[index].token  );
            
            } break;
            // Two symbols: the name token at index-1 and a node at frames[index]. That node is
            // wrapped as a TIndirection and attached to the name, and the span runs from the name
            // token to the end of the wrapped node.
            case 1670: {
              runner.node = nf.createObjectName (null,null,frames[index-1].token);
              ((TObjectName)runner.node).setIndirection( (TIndirection) nf.createNode(ENodeType.T_Indirection.getId(),frames[index].node) );
              runner.node.setStartToken(  frames[index-1].token  );
              runner.node.setEndToken( frames[index].node);
            
            } break;
            case 1671: {
              runner.assign( frames[index]);
            
            } break;
            // Cases 1672 to 1679 repeat the start and append actions of 1666 and 1667 for other
            // list rules. Each append again reads the existing list two frames down and skips
            // frames[index-1].
            case 1672: {
              runner.list = (TObjectNameList)nf.createNode(ENodeType.T_ObjectNameList.getId(),(TObjectName)frames[index].node );
            
            } break;
            case 1673: {
              ((TObjectNameList)frames[index-2].list).addObjectName((TObjectName)frames[index].node);
              runner.list = frames[index-2].list;
            
            } break;
            // Another append rule with the same layout as 1673. If frames[index-2].list is null,
            // the call to addObjectName throws NullPointerException.
            case 1674: {
              ((TObjectNameList)frames[index-2].list).addObjectName((TObjectName)frames[index].node);
              runner.list = frames[index-2].list;
            
            } break;
            case 1675: {
              runner.list = (TObjectNameList)nf.createNode(ENodeType.T_ObjectNameList.getId(),(TObjectName)frames[index].node );
            
            } break;
            case 1676: {
              // Starts a single-name list in the same way as 1666; only the placement of the cast
              // in the source differs.
              runner.list = (TObjectNameList) nf.createNode(ENodeType.T_ObjectNameList.getId(), (TObjectName)frames[index].node);
            
            } break;
            case 1677: {
              ((TObjectNameList)frames[index-2].list).addObjectName((TObjectName)frames[index].node);
              runner.list = frames[index-2].list;
            
            } break;
            case 1678: {
              runner.list = (TObjectNameList) nf.createNode(ENodeType.T_ObjectNameList.getId(), (TObjectName)frames[index].node);
            
            } break;
            case 1679: {
              ((TObjectNameList)frames[index-2].list).addObjectName((TObjectName)frames[index].node);
              runner.list = frames[index-2].list;
            
            } break;
            case 1680: {
              runner.assign( frames[index]);
            
            } break;
            case 1681: {
              runner.assign( frames[index]);
            
            } break;
            case 1682: {
              // Builds a name directly from one token. Unlike 1669, this action sets no start or
              // end token.
              runner.node = nf.createObjectNameWithPart(frames[index].token );
            
            } break;
            case 1683: {
              runner.node = nf.createObjectNameWithPart(frames[index].token );
            
            } break;
            case 1684: {
              // Same as 1682, except that the new name's object type is set to 19 right after it
              // is created. That requires the returned node to cast to TObjectName.
              runner.node = nf.createObjectNameWithPart(frames[index].token );
              ((TObjectName)runner.node).setObjectType(19);
            
            } break;
            case 1685: {
              runner.assign( frames[index]);
            
            } break;
            case 1686: {
              runner.assign( frames[index]);
            
            } break;
            case 1687: {
              runner.assign( frames[index]);
            
            } break;
            case 1688: {
              runner.node = nf.createObjectNameWithPart(frames[index].token );
            
            } break;
            case 1689: {
              runner.node = nf.createObjectNameWithPart(frames[index].token );
            
            } break;
            case 1690: {
              // Literal constants. Cases 1690 to 1694 each turn their single token into a
              // constant: integer here, a string in the next three cases and a float last. Start
              // and end are both that token.
              runner.node = nf.createConstant(frames[index].token,ENodeType.T_Constant_Integer);
              runner.node.setStartToken(  frames[index].token  );
              runner.node.setEndToken(  frames[index].token  );
            
            } break;
            case 1691: {
              runner.node = nf.createConstant(frames[index].token,ENodeType.T_Constant_String);
              runner.node.setStartToken(  frames[index].token  );
              runner.node.setEndToken(  frames[index].token  );
            
            } break;
            case 1692: {
              runner.node = nf.createConstant(frames[index].token,ENodeType.T_Constant_String);
              runner.node.setStartToken(  frames[index].token  );
              runner.node.setEndToken(  frames[index].token  );
            
            } break;
            case 1693: {
              runner.node = nf.createConstant(frames[index].token,ENodeType.T_Constant_String);
              runner.node.setStartToken(  frames[index].token  );
              runner.node.setEndToken(  frames[index].token  );
            
            } break;
            case 1694: {
              // Only the node type differs from 1690; the token and its one-token span are handled
              // the same way.
              runner.node = nf.createConstant(frames[index].token,ENodeType.T_Constant_Float);
              runner.node.setStartToken(  frames[index].token  );
              runner.node.setEndToken(  frames[index].token  );
            
            } break;
            case 1695: {
              runner.assign( frames[index]);
            
            } break;
            case 1696: {
              // Reads no frame and only sets runner.token to null, so any action that later reads
              // this symbol's token gets null. runner.node and runner.list are left untouched
              // here.
              runner.token = null;
            
            } break;
            case 1697: {
              runner.assign( frames[index]);
            
            } break;
            case 1698: {
              runner.assign( frames[index]);
            
            } break;
            case 1699: {
              runner.assign( frames[index]);
            
            } break;
            case 1700: {
              runner.assign( frames[index]);
            
            } break;
            case 1701: {
              runner.assign( frames[index]);
            
            } break;
            case 1702: {
              runner.assign( frames[index]);
            
            } break;
            case 1703: {
              runner.assign( frames[index]);
            
            } break;
            case 1704: {
              // Cases 1704 to 1706, 1710, 1711, 1713 and 1714 all match 1682: one token becomes a
              // name and the span is left unset.
              runner.node = nf.createObjectNameWithPart(frames[index].token );
            
            } break;
            case 1705: {
              runner.node = nf.createObjectNameWithPart(frames[index].token );
            
            } break;
            case 1706: {
              runner.node = nf.createObjectNameWithPart(frames[index].token );
            
            } break;
            case 1707: {
              // The pass-through runs 1707 to 1709 and 1712 sit between the name-building cases,
              // and each of them calls runner.assign on the top frame.
              runner.assign( frames[index]);
            
            } break;
            case 1708: {
              runner.assign( frames[index]);
            
            } break;
            case 1709: {
              runner.assign( frames[index]);
            
            } break;
            case 1710: {
              runner.node = nf.createObjectNameWithPart(frames[index].token );
            
            } break;
            case 1711: {
              runner.node = nf.createObjectNameWithPart(frames[index].token );
            
            } break;
            case 1712: {
              runner.assign( frames[index]);
            
            } break;
            case 1713: {
              runner.node = nf.createObjectNameWithPart(frames[index].token );
            
            } break;
            case 1714: {
              runner.node = nf.createObjectNameWithPart(frames[index].token );
            
            } break;
            case 1715: {
              runner.assign( frames[index]);
            
            } break;
            case 1716: {
              runner.assign( frames[index]);
            
            } break;
            case 1717: {
              runner.assign( frames[index]);
            
            } break;
            case 1718: {
              runner.assign( frames[index]);
            
            } break;
            case 1719: {
              runner.assign( frames[index]);
            
            } break;
            case 1720: {
              runner.assign( frames[index]);
            
            } break;
            // Every case from here to the last one, 133 in all, has the same body: it calls
            // runner.assign on frames[index] and builds no node and sets no span.
            case 1721: {
              runner.assign( frames[index]);
            
            } break;
            case 1722: {
              runner.assign( frames[index]);
            
            } break;
            case 1723: {
              runner.assign( frames[index]);
            
            } break;
            case 1724: {
              runner.assign( frames[index]);
            
            } break;
            case 1725: {
              runner.assign( frames[index]);
            
            } break;
            case 1726: {
              runner.assign( frames[index]);
            
            } break;
            case 1727: {
              runner.assign( frames[index]);
            
            } break;
            case 1728: {
              runner.assign( frames[index]);
            
            } break;
            case 1729: {
              runner.assign( frames[index]);
            
            } break;
            case 1730: {
              runner.assign( frames[index]);
            
            } break;
            case 1731: {
              runner.assign( frames[index]);
            
            } break;
            case 1732: {
              runner.assign( frames[index]);
            
            } break;
            case 1733: {
              runner.assign( frames[index]);
            
            } break;
            case 1734: {
              runner.assign( frames[index]);
            
            } break;
            case 1735: {
              runner.assign( frames[index]);
            
            } break;
            case 1736: {
              runner.assign( frames[index]);
            
            } break;
            case 1737: {
              runner.assign( frames[index]);
            
            } break;
            case 1738: {
              runner.assign( frames[index]);
            
            } break;
            case 1739: {
              runner.assign( frames[index]);
            
            } break;
            case 1740: {
              runner.assign( frames[index]);
            
            } break;
            case 1741: {
              runner.assign( frames[index]);
            
            } break;
            case 1742: {
              runner.assign( frames[index]);
            
            } break;
            case 1743: {
              runner.assign( frames[index]);
            
            } break;
            case 1744: {
              runner.assign( frames[index]);
            
            } break;
            case 1745: {
              runner.assign( frames[index]);
            
            } break;
            case 1746: {
              runner.assign( frames[index]);
            
            } break;
            case 1747: {
              runner.assign( frames[index]);
            
            } break;
            case 1748: {
              runner.assign( frames[index]);
            
            } break;
            case 1749: {
              runner.assign( frames[index]);
            
            } break;
            case 1750: {
              runner.assign( frames[index]);
            
            } break;
            case 1751: {
              runner.assign( frames[index]);
            
            } break;
            case 1752: {
              runner.assign( frames[index]);
            
            } break;
            case 1753: {
              runner.assign( frames[index]);
            
            } break;
            case 1754: {
              runner.assign( frames[index]);
            
            } break;
            case 1755: {
              runner.assign( frames[index]);
            
            } break;
            case 1756: {
              runner.assign( frames[index]);
            
            } break;
            case 1757: {
              runner.assign( frames[index]);
            
            } break;
            case 1758: {
              runner.assign( frames[index]);
            
            } break;
            case 1759: {
              runner.assign( frames[index]);
            
            } break;
            // Because all of these cases have the same body, how their results are formed is
            // decided entirely by runner.assign and not by anything in these cases.
            case 1760: {
              runner.assign( frames[index]);
            
            } break;
            case 1761: {
              runner.assign( frames[index]);
            
            } break;
            case 1762: {
              runner.assign( frames[index]);
            
            } break;
            case 1763: {
              runner.assign( frames[index]);
            
            } break;
            case 1764: {
              runner.assign( frames[index]);
            
            } break;
            case 1765: {
              runner.assign( frames[index]);
            
            } break;
            case 1766: {
              runner.assign( frames[index]);
            
            } break;
            case 1767: {
              runner.assign( frames[index]);
            
            } break;
            case 1768: {
              runner.assign( frames[index]);
            
            } break;
            case 1769: {
              runner.assign( frames[index]);
            
            } break;
            case 1770: {
              runner.assign( frames[index]);
            
            } break;
            case 1771: {
              runner.assign( frames[index]);
            
            } break;
            case 1772: {
              runner.assign( frames[index]);
            
            } break;
            case 1773: {
              runner.assign( frames[index]);
            
            } break;
            case 1774: {
              runner.assign( frames[index]);
            
            } break;
            case 1775: {
              runner.assign( frames[index]);
            
            } break;
            case 1776: {
              runner.assign( frames[index]);
            
            } break;
            case 1777: {
              runner.assign( frames[index]);
            
            } break;
            case 1778: {
              runner.assign( frames[index]);
            
            } break;
            case 1779: {
              runner.assign( frames[index]);
            
            } break;
            case 1780: {
              runner.assign( frames[index]);
            
            } break;
            case 1781: {
              runner.assign( frames[index]);
            
            } break;
            case 1782: {
              runner.assign( frames[index]);
            
            } break;
            case 1783: {
              runner.assign( frames[index]);
            
            } break;
            case 1784: {
              runner.assign( frames[index]);
            
            } break;
            case 1785: {
              runner.assign( frames[index]);
            
            } break;
            case 1786: {
              runner.assign( frames[index]);
            
            } break;
            case 1787: {
              runner.assign( frames[index]);
            
            } break;
            case 1788: {
              runner.assign( frames[index]);
            
            } break;
            case 1789: {
              runner.assign( frames[index]);
            
            } break;
            case 1790: {
              runner.assign( frames[index]);
            
            } break;
            case 1791: {
              runner.assign( frames[index]);
            
            } break;
            case 1792: {
              runner.assign( frames[index]);
            
            } break;
            case 1793: {
              runner.assign( frames[index]);
            
            } break;
            case 1794: {
              runner.assign( frames[index]);
            
            } break;
            case 1795: {
              runner.assign( frames[index]);
            
            } break;
            case 1796: {
              runner.assign( frames[index]);
            
            } break;
            case 1797: {
              runner.assign( frames[index]);
            
            } break;
            case 1798: {
              runner.assign( frames[index]);
            
            } break;
            case 1799: {
              runner.assign( frames[index]);
            
            } break;
            // Each of these actions treats frames[index] as the rule's only input; none of the
            // cases from 1715 onward reads a lower frame.
            case 1800: {
              runner.assign( frames[index]);
            
            } break;
            case 1801: {
              runner.assign( frames[index]);
            
            } break;
            case 1802: {
              runner.assign( frames[index]);
            
            } break;
            case 1803: {
              runner.assign( frames[index]);
            
            } break;
            case 1804: {
              runner.assign( frames[index]);
            
            } break;
            case 1805: {
              runner.assign( frames[index]);
            
            } break;
            case 1806: {
              runner.assign( frames[index]);
            
            } break;
            case 1807: {
              runner.assign( frames[index]);
            
            } break;
            case 1808: {
              runner.assign( frames[index]);
            
            } break;
            case 1809: {
              runner.assign( frames[index]);
            
            } break;
            case 1810: {
              runner.assign( frames[index]);
            
            } break;
            case 1811: {
              runner.assign( frames[index]);
            
            } break;
            case 1812: {
              runner.assign( frames[index]);
            
            } break;
            case 1813: {
              runner.assign( frames[index]);
            
            } break;
            case 1814: {
              runner.assign( frames[index]);
            
            } break;
            case 1815: {
              runner.assign( frames[index]);
            
            } break;
            case 1816: {
              runner.assign( frames[index]);
            
            } break;
            case 1817: {
              runner.assign( frames[index]);
            
            } break;
            case 1818: {
              runner.assign( frames[index]);
            
            } break;
            case 1819: {
              runner.assign( frames[index]);
            
            } break;
            case 1820: {
              runner.assign( frames[index]);
            
            } break;
            case 1821: {
              runner.assign( frames[index]);
            
            } break;
            case 1822: {
              runner.assign( frames[index]);
            
            } break;
            case 1823: {
              runner.assign( frames[index]);
            
            } break;
            case 1824: {
              runner.assign( frames[index]);
            
            } break;
            case 1825: {
              runner.assign( frames[index]);
            
            } break;
            case 1826: {
              runner.assign( frames[index]);
            
            } break;
            case 1827: {
              runner.assign( frames[index]);
            
            } break;
            case 1828: {
              runner.assign( frames[index]);
            
            } break;
            case 1829: {
              runner.assign( frames[index]);
            
            } break;
            case 1830: {
              runner.assign( frames[index]);
            
            } break;
            case 1831: {
              runner.assign( frames[index]);
            
            } break;
            case 1832: {
              runner.assign( frames[index]);
            
            } break;
            case 1833: {
              runner.assign( frames[index]);
            
            } break;
            case 1834: {
              runner.assign( frames[index]);
            
            } break;
            case 1835: {
              runner.assign( frames[index]);
            
            } break;
            case 1836: {
              runner.assign( frames[index]);
            
            } break;
            case 1837: {
              runner.assign( frames[index]);
            
            } break;
            case 1838: {
              runner.assign( frames[index]);
            
            } break;
            case 1839: {
              runner.assign( frames[index]);
            
            } break;
            case 1840: {
              runner.assign( frames[index]);
            
            } break;
            case 1841: {
              runner.assign( frames[index]);
            
            } break;
            case 1842: {
              runner.assign( frames[index]);
            
            } break;
            case 1843: {
              runner.assign( frames[index]);
            
            } break;
            case 1844: {
              runner.assign( frames[index]);
            
            } break;
            case 1845: {
              runner.assign( frames[index]);
            
            } break;
            case 1846: {
              runner.assign( frames[index]);
            
            } break;
            // The highest rule number handled here. Its body is the same as every case since 1715,
            // and larger rule numbers fall past the switch without effect.
            case 1847: {
              runner.assign( frames[index]);
            
            } break;
        }
    }

}
