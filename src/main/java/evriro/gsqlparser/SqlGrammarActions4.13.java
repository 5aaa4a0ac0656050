/*
 * Builds parse-tree nodes for one block of grammar reductions: SQL data type names with optional
 * length or precision arguments, and expression forms such as casts, COLLATE, AT TIME ZONE, unary
 * and binary operators, IS tests, EXISTS, BETWEEN, null tests and pattern matching. Each case
 * reads the symbols of the rule just matched from valueStack, where top is the last symbol and
 * top-k lies k symbols earlier. It asks the node factory nf for a node, sets any operands or
 * tokens through setters, and stores the result in semanticValue. Last, it records the first and
 * last source token so the node spans the matched text. Single-child rules pass the child's value
 * through unchanged.
 */
package evriro.gsqlparser;

import evriro.gsqlparser.nodes.ENodeType;
import evriro.gsqlparser.nodes.TExpression;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TSelectSqlNode;
import evriro.gsqlparser.nodes.TTypeName;

/**
 * Declares no fields: valueStack, top, semanticValue and nf come from TCustomParser, and
 * performReduction reads and writes them in place.
 */
final class SqlGrammarActions4 extends TCustomParser
{

	// Semantic actions run when the parser reduces by one of the grammar rules 1661 to 1796
	private void performReduction(int ruleNumber)
	{
		// For a rule of n symbols, valueStack[top] is the last and valueStack[top-(n-1)] the
		// first, so in a four-symbol rule with top = 12 the first symbol sits in slot 9. Each case
		// reads only slots within its own rule's length.
		switch (ruleNumber)
		{
			// Two-symbol rule: the type keyword token is at top-1 and a node at top, which the
			// factory attaches to the type name as its argument.
			case 1661:
				semanticValue.node = nf.createNode(ENodeType.T_Typename.getId(),EDataType.number_t, valueStack[top].node);
				semanticValue.node.setStartToken(valueStack[top-1].token);
				semanticValue.node.setEndToken(valueStack[top-1].token);
				// The end is set twice, first to the keyword token and then to the trailing node;
				// the node's call runs last, so it must stay second for the span to reach past the
				// keyword.
				semanticValue.node.setEndToken(valueStack[top].node);break;
			case 1662:
				semanticValue.node = nf.createNode(ENodeType.T_Typename.getId(),EDataType.decimal_t, valueStack[top].node);
				semanticValue.node.setStartToken(valueStack[top-1].token);
				semanticValue.node.setEndToken(valueStack[top-1].token);
				semanticValue.node.setEndToken(valueStack[top].node);break;
			case 1663:
				semanticValue.node = nf.createNode(ENodeType.T_Typename.getId(),EDataType.numeric_t, valueStack[top].node);
				semanticValue.node.setStartToken(valueStack[top-1].token);
				semanticValue.node.setEndToken(valueStack[top-1].token);
				semanticValue.node.setEndToken(valueStack[top].node);break;
			case 1664:
				// One-token type name, so start and end are both the token at top.
				semanticValue.node = nf.createNode(ENodeType.T_Typename.getId(),EDataType.int_t);
				semanticValue.node.setStartToken(valueStack[top].token);
				semanticValue.node.setEndToken(valueStack[top].token);break;
			case 1665:
				// Same data type as rule 1664; the only difference is the numeric type code set on
				// the next line, so the two alternatives yield nodes that differ in that code.
				semanticValue.node = nf.createNode(ENodeType.T_Typename.getId(),EDataType.int_t);
				((TTypeName)semanticValue.node).setType(14);
				semanticValue.node.setStartToken(valueStack[top].token);
				semanticValue.node.setEndToken(valueStack[top].token);break;
			case 1666:
				semanticValue.node = nf.createNode(ENodeType.T_Typename.getId(),EDataType.smallint_t);
				semanticValue.node.setStartToken(valueStack[top].token);
				semanticValue.node.setEndToken(valueStack[top].token);break;
			case 1667:
				semanticValue.node = nf.createNode(ENodeType.T_Typename.getId(),EDataType.bigint_t);
				semanticValue.node.setStartToken(valueStack[top].token);
				semanticValue.node.setEndToken(valueStack[top].token);break;
			case 1668:
				semanticValue.node = nf.createNode(ENodeType.T_Typename.getId(),EDataType.tinyint_t);
				semanticValue.node.setStartToken(valueStack[top].token);
				semanticValue.node.setEndToken(valueStack[top].token);break;
			case 1669:
				semanticValue.node = nf.createNode(ENodeType.T_Typename.getId(),EDataType.byteint_t);
				semanticValue.node.setStartToken(valueStack[top].token);
				semanticValue.node.setEndToken(valueStack[top].token);break;
			// Unlike rule 1661, the node at top is not passed to the factory; it only extends the
			// span, and a numeric type code is set on the node.
			case 1670:
				semanticValue.node = nf.createNode(ENodeType.T_Typename.getId(),EDataType.float_t);
				((TTypeName)semanticValue.node).setType(4);
				semanticValue.node.setStartToken(valueStack[top-1].token);
				semanticValue.node.setEndToken(valueStack[top-1].token);
				semanticValue.node.setEndToken(valueStack[top].node);break;
			case 1671:
				semanticValue.node = nf.createNode(ENodeType.T_Typename.getId(),EDataType.float4_t);
				semanticValue.node.setStartToken(valueStack[top].token);
				semanticValue.node.setEndToken(valueStack[top].token);break;
			case 1672:
				semanticValue.node = nf.createNode(ENodeType.T_Typename.getId(),EDataType.float8_t);
				semanticValue.node.setStartToken(valueStack[top].token);
				semanticValue.node.setEndToken(valueStack[top].token);break;
			case 1673:
				semanticValue.node = nf.createNode(ENodeType.T_Typename.getId(),EDataType.double_t);
				semanticValue.node.setStartToken(valueStack[top].token);
				semanticValue.node.setEndToken(valueStack[top].token);break;
			// Two-token form of the double type: the span runs from the token at top-1 to the one
			// at top, and the type code separates it from rule 1673.
			case 1674:
				semanticValue.node = nf.createNode(ENodeType.T_Typename.getId(),EDataType.double_t);
				((TTypeName)semanticValue.node).setType(8);
				semanticValue.node.setStartToken(valueStack[top-1].token);
				semanticValue.node.setEndToken(valueStack[top].token);break;
			case 1675:
				// One-token type that also carries a numeric type code, like rules 1665 and 1670.
				semanticValue.node = nf.createNode(ENodeType.T_Typename.getId(),EDataType.real_t);
				((TTypeName)semanticValue.node).setType(42);
				semanticValue.node.setStartToken(valueStack[top].token);
				semanticValue.node.setEndToken(valueStack[top].token);break;
			case 1676:
				// One-token boolean type with its own numeric type code.
				semanticValue.node = nf.createNode(ENodeType.T_Typename.getId(),EDataType.bool_t);
				((TTypeName)semanticValue.node).setType(23);
				semanticValue.node.setStartToken(valueStack[top].token);
				semanticValue.node.setEndToken(valueStack[top].token);break;
			case 1677:
				// Five-symbol rule with two child nodes: with top = 20, the first node is read
				// from slot 17 and the second from slot 19, and the span runs from the token in
				// slot 16 to the one in slot 20.
				semanticValue.node =  nf.createNode(ENodeType.T_PrecisionScale.getId(),valueStack[top-3].node, valueStack[top-1].node);
				semanticValue.node.setStartToken(valueStack[top-4].token);
				semanticValue.node.setEndToken(valueStack[top].token);break;
			case 1678:
				// Three-symbol form with only the first argument; the second child is passed as
				// null. With top = 7, the node comes from slot 6 and the span covers slots 5 to 7.
				semanticValue.node =  nf.createNode(ENodeType.T_PrecisionScale.getId(),valueStack[top-1].node,null);
				semanticValue.node.setStartToken(valueStack[top-2].token);
				semanticValue.node.setEndToken(valueStack[top].token);break;
			case 1679:
				// Wraps the middle node of a three-symbol rule in a T_Dummy node, keeping the
				// outer tokens as its span.
				semanticValue.node = nf.createNode(ENodeType.T_Dummy.getId(),valueStack[top-1].node);
				semanticValue.node.setStartToken(valueStack[top-2].token);
				semanticValue.node.setEndToken(valueStack[top].token);break;
			case 1680:
				// Reads nothing from the stack and yields a null node, so any rule that uses this
				// symbol's value must allow for null.
				semanticValue.node = null;break;
			case 1681:
				// Single-symbol pass-through: copyFrom takes over whatever node and token the
				// child carries; rules 1682 to 1684 do the same.
				semanticValue.copyFrom(valueStack[top]);break;
			case 1682:
				semanticValue.copyFrom(valueStack[top]);break;
			case 1683:
				semanticValue.copyFrom(valueStack[top]);break;
			case 1684:
				semanticValue.copyFrom(valueStack[top]);break;
			case 1685:
				// Five-symbol bit type: the varying token is taken from top-3, and the span runs
				// from the token at top-4 to the one at top.
				semanticValue.node = nf.createNode(ENodeType.T_Typename.getId(),EDataType.bit_t);
				((TTypeName)semanticValue.node).setType(22);
				((TTypeName)semanticValue.node).setVarying(valueStack[top-3].token);
				semanticValue.node.setStartToken(valueStack[top-4].token);
				semanticValue.node.setEndToken(valueStack[top].token);break;
			case 1686:
				// Two-symbol bit type whose varying token is the last symbol; the end is set to
				// the token at top-1 and then to the one at top, which runs last.
				semanticValue.node = nf.createNode(ENodeType.T_Typename.getId(),EDataType.bit_t);
				((TTypeName)semanticValue.node).setType(22);
				((TTypeName)semanticValue.node).setVarying(valueStack[top].token);
				semanticValue.node.setStartToken(valueStack[top-1].token);
				semanticValue.node.setEndToken(valueStack[top-1].token);
				semanticValue.node.setEndToken(valueStack[top].token);break;
			case 1687:
				// Five-symbol varchar whose length node sits at top-2; the span starts at top-4
				// and its end is set to the token at top-1 and then to the node at top.
				semanticValue.node = nf.createNode(ENodeType.T_Typename.getId(),EDataType.varchar_t, valueStack[top-2].node);
				semanticValue.node.setStartToken(valueStack[top-4].token);
				semanticValue.node.setEndToken(valueStack[top-1].token);
				semanticValue.node.setEndToken(valueStack[top].node);break;
			case 1688:
				// One-token char type with no length node.
				semanticValue.node = nf.createNode(ENodeType.T_Typename.getId(),EDataType.char_t);
				semanticValue.node.setStartToken(valueStack[top].token);
				semanticValue.node.setEndToken(valueStack[top].token);break;
			case 1689:
				// Four-symbol char type with a length node: with top = 10, the length comes from
				// slot 9 and the span covers slots 7 to 10.
				semanticValue.node = nf.createNode(ENodeType.T_Typename.getId(),EDataType.char_t, valueStack[top-1].node);
				semanticValue.node.setStartToken(valueStack[top-3].token);
				semanticValue.node.setEndToken(valueStack[top].token);break;
			case 1690:
				// Six-symbol char type that also records the varying token from top-4; the length
				// node is at top-2 and the span starts at top-5.
				semanticValue.node = nf.createNode(ENodeType.T_Typename.getId(),EDataType.char_t, valueStack[top-2].node);
				((TTypeName)semanticValue.node).setVarying(valueStack[top-4].token);
				semanticValue.node.setStartToken(valueStack[top-5].token);
				semanticValue.node.setEndToken(valueStack[top-1].token);
				semanticValue.node.setEndToken(valueStack[top].node);break;
			case 1691:
				// One-token string type; rule 1692 adds a length node in the same four-symbol
				// shape as rule 1689.
				semanticValue.node = nf.createNode(ENodeType.T_Typename.getId(),EDataType.string_t);
				semanticValue.node.setStartToken(valueStack[top].token);
				semanticValue.node.setEndToken(valueStack[top].token);break;
			case 1692:
				semanticValue.node = nf.createNode(ENodeType.T_Typename.getId(),EDataType.string_t, valueStack[top-1].node);
				semanticValue.node.setStartToken(valueStack[top-3].token);
				semanticValue.node.setEndToken(valueStack[top].token);break;
			case 1693:
				// One-token text type; rule 1694 is its four-symbol form with a length node at
				// top-1.
				semanticValue.node = nf.createNode(ENodeType.T_Typename.getId(),EDataType.text_t);
				semanticValue.node.setStartToken(valueStack[top].token);
				semanticValue.node.setEndToken(valueStack[top].token);break;
			case 1694:
				semanticValue.node = nf.createNode(ENodeType.T_Typename.getId(),EDataType.text_t, valueStack[top-1].node);
				semanticValue.node.setStartToken(valueStack[top-3].token);
				semanticValue.node.setEndToken(valueStack[top].token);break;
			case 1695:
				// Varchar built with no argument; the node at top only extends the span, as in
				// rule 1670.
				semanticValue.node = nf.createNode(ENodeType.T_Typename.getId(),EDataType.varchar_t);
				semanticValue.node.setStartToken(valueStack[top-1].token);
				semanticValue.node.setEndToken(valueStack[top-1].token);
				semanticValue.node.setEndToken(valueStack[top].node);break;
			case 1696:
				// One-token binary type; rules 1697 to 1699 repeat the one-token and four-symbol
				// shapes for binary and varbinary.
				semanticValue.node = nf.createNode(ENodeType.T_Typename.getId(),EDataType.binary_t);
				semanticValue.node.setStartToken(valueStack[top].token);
				semanticValue.node.setEndToken(valueStack[top].token);break;
			case 1697:
				semanticValue.node = nf.createNode(ENodeType.T_Typename.getId(),EDataType.binary_t, valueStack[top-1].node);
				semanticValue.node.setStartToken(valueStack[top-3].token);
				semanticValue.node.setEndToken(valueStack[top].token);break;
			case 1698:
				semanticValue.node = nf.createNode(ENodeType.T_Typename.getId(),EDataType.varbinary_t);
				semanticValue.node.setStartToken(valueStack[top].token);
				semanticValue.node.setEndToken(valueStack[top].token);break;
			case 1699:
				semanticValue.node = nf.createNode(ENodeType.T_Typename.getId(),EDataType.varbinary_t, valueStack[top-1].node);
				semanticValue.node.setStartToken(valueStack[top-3].token);
				semanticValue.node.setEndToken(valueStack[top].token);break;
			case 1700:
				// Token-valued rule: passes the token up and leaves semanticValue.node as it was.
				semanticValue.token = valueStack[top].token;break;
			case 1701:
				// Yields a null token, so users of this symbol's token must allow for null.
				semanticValue.token = null;break;
			case 1702:
				// Three-symbol rule that keeps only the token at top-2, wrapped in a T_Dummy node
				// whose span covers all three symbols.
				semanticValue.node = nf.createNode(ENodeType.T_Dummy.getId(),valueStack[top-2].token);
				semanticValue.node.setStartToken(valueStack[top-2].token);
				semanticValue.node.setEndToken(valueStack[top].token);break;
			case 1703:
				// Yields a null node without reading the stack, like rule 1703's sibling 1680.
				semanticValue.node = null;break;
			case 1704:
				// One-token date type; rules 1705 to 1709 follow the same one-token and
				// four-symbol shapes for time, datetime and timestamp.
				semanticValue.node = nf.createNode(ENodeType.T_Typename.getId(),EDataType.date_t);
				semanticValue.node.setStartToken(valueStack[top].token);
				semanticValue.node.setEndToken(valueStack[top].token);break;
			case 1705:
				semanticValue.node = nf.createNode(ENodeType.T_Typename.getId(),EDataType.time_t);
				semanticValue.node.setStartToken(valueStack[top].token);
				semanticValue.node.setEndToken(valueStack[top].token);break;
			case 1706:
				semanticValue.node = nf.createNode(ENodeType.T_Typename.getId(),EDataType.time_t, valueStack[top-1].node);
				semanticValue.node.setStartToken(valueStack[top-3].token);
				semanticValue.node.setEndToken(valueStack[top].token);break;
			case 1707:
				semanticValue.node = nf.createNode(ENodeType.T_Typename.getId(),EDataType.datetime_t);
				semanticValue.node.setStartToken(valueStack[top].token);
				semanticValue.node.setEndToken(valueStack[top].token);break;
			case 1708:
				semanticValue.node = nf.createNode(ENodeType.T_Typename.getId(),EDataType.timestamp_t);
				semanticValue.node.setStartToken(valueStack[top].token);
				semanticValue.node.setEndToken(valueStack[top].token);break;
			case 1709:
				semanticValue.node = nf.createNode(ENodeType.T_Typename.getId(),EDataType.timestamp_t, valueStack[top-1].node);
				semanticValue.node.setStartToken(valueStack[top-3].token);
				semanticValue.node.setEndToken(valueStack[top].token);break;
			case 1710:
				// Pass-through run: rules 1710 to 1727 each copy the single child's value
				// unchanged.
				semanticValue.copyFrom(valueStack[top]);break;
			case 1711:
				semanticValue.copyFrom(valueStack[top]);break;
			case 1712:
				semanticValue.copyFrom(valueStack[top]);break;
			case 1713:
				semanticValue.copyFrom(valueStack[top]);break;
			case 1714:
				semanticValue.copyFrom(valueStack[top]);break;
			case 1715:
				semanticValue.copyFrom(valueStack[top]);break;
			case 1716:
				semanticValue.copyFrom(valueStack[top]);break;
			case 1717:
				semanticValue.copyFrom(valueStack[top]);break;
			case 1718:
				semanticValue.copyFrom(valueStack[top]);break;
			case 1719:
				semanticValue.copyFrom(valueStack[top]);break;
			case 1720:
				semanticValue.copyFrom(valueStack[top]);break;
			case 1721:
				semanticValue.copyFrom(valueStack[top]);break;
			case 1722:
				semanticValue.copyFrom(valueStack[top]);break;
			case 1723:
				semanticValue.copyFrom(valueStack[top]);break;
			case 1724:
				semanticValue.copyFrom(valueStack[top]);break;
			case 1725:
				semanticValue.copyFrom(valueStack[top]);break;
			case 1726:
				semanticValue.copyFrom(valueStack[top]);break;
			case 1727:
				semanticValue.copyFrom(valueStack[top]);break;
			case 1728:
				// T_Dummy node with no children that only marks the span of one token.
				semanticValue.node = nf.createNode(ENodeType.T_Dummy.getId());
				semanticValue.node.setStartToken(valueStack[top].token);
				semanticValue.node.setEndToken(valueStack[top].token);break;
			case 1729:
				semanticValue.node = nf.createNode(ENodeType.T_Dummy.getId());
				// T_Dummy spanning a four-symbol rule; none of the inner symbols are stored.
				semanticValue.node.setStartToken(valueStack[top-3].token);
				semanticValue.node.setEndToken(valueStack[top].token);break;
			case 1730:
				semanticValue.node = nf.createNode(ENodeType.T_Dummy.getId());
				// Five-symbol T_Dummy span; rules 1731 and 1732 build the same node from the same
				// slots.
				semanticValue.node.setStartToken(valueStack[top-4].token);
				semanticValue.node.setEndToken(valueStack[top].token);break;
			case 1731:
				semanticValue.node = nf.createNode(ENodeType.T_Dummy.getId());
				semanticValue.node.setStartToken(valueStack[top-4].token);
				semanticValue.node.setEndToken(valueStack[top].token);break;
			case 1732:
				semanticValue.node = nf.createNode(ENodeType.T_Dummy.getId());
				semanticValue.node.setStartToken(valueStack[top-4].token);
				semanticValue.node.setEndToken(valueStack[top].token);break;
			case 1733:
				semanticValue.node = nf.createNode(ENodeType.T_Dummy.getId());
				semanticValue.node.setStartToken(valueStack[top].token);
				semanticValue.node.setEndToken(valueStack[top].token);break;
			case 1734:
				// Three-symbol T_Dummy span that starts at the token at top-2 and ends at the node
				// at top.
				semanticValue.node = nf.createNode(ENodeType.T_Dummy.getId());
				semanticValue.node.setStartToken(valueStack[top-2].token);
				semanticValue.node.setEndToken(valueStack[top].node);break;
			case 1735:
				semanticValue.copyFrom(valueStack[top]);break;
			case 1736:
				// Cast: the operand node is at top-2, the operator token at top-1 and the type
				// name at top; the right operand is null and the type name is set afterwards. The
				// node at top must be a TTypeName, or the cast throws ClassCastException.
				semanticValue.node = nf.createNode(ENodeType.T_Expression.getId(), EExpressionType.typecast_t, valueStack[top-1].token,(TExpression)valueStack[top-2].node, null);
				((TExpression)semanticValue.node).setTypeName((TTypeName)valueStack[top].node);
				semanticValue.node.setStartToken(valueStack[top-2].node);
				semanticValue.node.setEndToken(valueStack[top].node);break;
			case 1737:
				// COLLATE: the collation name at top is a TObjectName and is wrapped into a simple
				// expression so it can serve as the right operand.
				semanticValue.node = nf.createNode(ENodeType.T_Expression.getId(), EExpressionType.collate_t, valueStack[top-1].token,(TExpression)valueStack[top-2].node, nf.createSimpleExpression((TObjectName)valueStack[top].node));
				semanticValue.node.setStartToken(valueStack[top-2].node);
				semanticValue.node.setEndToken(valueStack[top].node);break;
			case 1738:
				// Five-symbol AT TIME ZONE form: the operands come from top-4 and top, and no
				// operator token is recorded.
				semanticValue.node = nf.createCompoundExpression(EExpressionType.at_time_zone_t,(TExpression)valueStack[top-4].node,(TExpression)valueStack[top].node);
				semanticValue.node.setStartToken(valueStack[top - 4].node);
				semanticValue.node.setEndToken(valueStack[top].node);break;
			case 1739:
				// Prefix operator: the left operand is null and the operand at top becomes the
				// right operand; rule 1740 does the same for minus.
				semanticValue.node = nf.createNode(ENodeType.T_Expression.getId(), EExpressionType.unary_plus_t, valueStack[top-1].token,null,(TExpression)valueStack[top].node);
				semanticValue.node.setStartToken(valueStack[top-1].token);
				semanticValue.node.setEndToken(valueStack[top].node);break;
			case 1740:
				semanticValue.node = nf.createNode(ENodeType.T_Expression.getId(), EExpressionType.unary_minus_t, valueStack[top-1].token,null,(TExpression)valueStack[top].node);
				semanticValue.node.setStartToken(valueStack[top-1].token);
				semanticValue.node.setEndToken(valueStack[top].node);break;
			case 1741:
				// Binary operator shape shared by rules 1741 to 1747 and 1752 to 1753. For a + b
				// with top = 15, a comes from slot 13, the + token from slot 14 and b from slot
				// 15, and the span runs from a to b.
				semanticValue.node = nf.createNode(ENodeType.T_Expression.getId(), EExpressionType.arithmetic_plus_t, valueStack[top-1].token,(TExpression)valueStack[top-2].node,(TExpression)valueStack[top].node);
				semanticValue.node.setStartToken(valueStack[top-2].node);
				semanticValue.node.setEndToken(valueStack[top].node);break;
			case 1742:
				semanticValue.node = nf.createNode(ENodeType.T_Expression.getId(), EExpressionType.arithmetic_minus_t, valueStack[top-1].token,(TExpression)valueStack[top-2].node,(TExpression)valueStack[top].node);
				semanticValue.node.setStartToken(valueStack[top-2].node);
				semanticValue.node.setEndToken(valueStack[top].node);break;
			case 1743:
				semanticValue.node = nf.createNode(ENodeType.T_Expression.getId(), EExpressionType.arithmetic_times_t, valueStack[top-1].token,(TExpression)valueStack[top-2].node,(TExpression)valueStack[top].node);
				semanticValue.node.setStartToken(valueStack[top-2].node);
				semanticValue.node.setEndToken(valueStack[top].node);break;
			case 1744:
				semanticValue.node = nf.createNode(ENodeType.T_Expression.getId(), EExpressionType.arithmetic_divide_t, valueStack[top-1].token,(TExpression)valueStack[top-2].node,(TExpression)valueStack[top].node);
				semanticValue.node.setStartToken(valueStack[top-2].node);
				semanticValue.node.setEndToken(valueStack[top].node);break;
			case 1745:
				semanticValue.node = nf.createNode(ENodeType.T_Expression.getId(), EExpressionType.arithmetic_modulo_t, valueStack[top-1].token,(TExpression)valueStack[top-2].node,(TExpression)valueStack[top].node);
				semanticValue.node.setStartToken(valueStack[top-2].node);
				semanticValue.node.setEndToken(valueStack[top].node);break;
			case 1746:
				semanticValue.node = nf.createNode(ENodeType.T_Expression.getId(), EExpressionType.exponentiate_t, valueStack[top-1].token,(TExpression)valueStack[top-2].node,(TExpression)valueStack[top].node);
				semanticValue.node.setStartToken(valueStack[top-2].node);
				semanticValue.node.setEndToken(valueStack[top].node);break;
			case 1747:
				semanticValue.node = nf.createNode(ENodeType.T_Expression.getId(), EExpressionType.concatenate_t, valueStack[top-1].token,(TExpression)valueStack[top-2].node,(TExpression)valueStack[top].node);
				semanticValue.node.setStartToken(valueStack[top-2].node);
				semanticValue.node.setEndToken(valueStack[top].node);break;
			case 1748:
				// Three-symbol rule that passes on the value of its first symbol and drops the
				// other two.
				semanticValue.copyFrom(valueStack[top-2]);break;
			case 1749:
				// The operator here is a node, not a token, so its start token becomes the
				// operator token; a null node at top-1 would throw NullPointerException.
				semanticValue.node = nf.createCompoundExpression(EExpressionType.unknown_t,(TExpression)valueStack[top-2].node, (TExpression)valueStack[top].node);
				((TExpression)semanticValue.node).setOperatorToken(valueStack[top-1].node.getStartToken());
				semanticValue.node.setStartToken(valueStack[top-2].node);
				semanticValue.node.setEndToken(valueStack[top].node);break;
			case 1750:
				// Prefix form with an operator node: the left operand is null and the span starts
				// at the operator node.
				semanticValue.node = nf.createCompoundExpression(EExpressionType.unary_left_unknown_t,null, (TExpression)valueStack[top].node);
				((TExpression)semanticValue.node).setOperatorToken(valueStack[top-1].node.getStartToken());
				semanticValue.node.setStartToken(valueStack[top-1].node);
				semanticValue.node.setEndToken(valueStack[top].node);break;
			case 1751:
				// Postfix form: the operand is at top-1 and the operator node at top, so the right
				// operand is null.
				semanticValue.node = nf.createCompoundExpression(EExpressionType.unary_right_unknown_t,(TExpression)valueStack[top-1].node,null);
				((TExpression)semanticValue.node).setOperatorToken(valueStack[top].node.getStartToken());
				semanticValue.node.setStartToken(valueStack[top-1].node);
				semanticValue.node.setEndToken(valueStack[top].node);break;
			case 1752:
				semanticValue.node = nf.createNode(ENodeType.T_Expression.getId(), EExpressionType.left_shift_t, valueStack[top-1].token,(TExpression)valueStack[top-2].node,(TExpression)valueStack[top].node);
				semanticValue.node.setStartToken(valueStack[top-2].node);
				semanticValue.node.setEndToken(valueStack[top].node);break;
			case 1753:
				semanticValue.node = nf.createNode(ENodeType.T_Expression.getId(), EExpressionType.right_shift_t, valueStack[top-1].token,(TExpression)valueStack[top-2].node,(TExpression)valueStack[top].node);
				semanticValue.node.setStartToken(valueStack[top-2].node);
				semanticValue.node.setEndToken(valueStack[top].node);break;
			case 1754:
				// Postfix factorial: the operator token is the last symbol and the operand at
				// top-1 becomes the left operand.
				semanticValue.node = nf.createNode(ENodeType.T_Expression.getId(), EExpressionType.unary_factorial_t, valueStack[top].token,(TExpression)valueStack[top-1].node,null);
				semanticValue.node.setStartToken(valueStack[top-1].node);
				semanticValue.node.setEndToken(valueStack[top].token);break;
			case 1755:
				// Prefix absolute value: the compound expression is made with a null left operand,
				// and its operator token is set afterwards from top-1.
				semanticValue.node = nf.createCompoundExpression(EExpressionType.unary_absolutevalue_t,null, (TExpression)valueStack[top].node);
				((TExpression)semanticValue.node).setOperatorToken(valueStack[top-1].token);
				semanticValue.node.setStartToken(valueStack[top-1].token);
				semanticValue.node.setEndToken(valueStack[top].node);break;
			case 1756:
				// Pass-through run: rules 1756 to 1769 each copy the single child's value
				// unchanged.
				semanticValue.copyFrom(valueStack[top]);break;
			case 1757:
				semanticValue.copyFrom(valueStack[top]);break;
			case 1758:
				semanticValue.copyFrom(valueStack[top]);break;
			case 1759:
				semanticValue.copyFrom(valueStack[top]);break;
			case 1760:
				semanticValue.copyFrom(valueStack[top]);break;
			case 1761:
				semanticValue.copyFrom(valueStack[top]);break;
			case 1762:
				semanticValue.copyFrom(valueStack[top]);break;
			case 1763:
				semanticValue.copyFrom(valueStack[top]);break;
			case 1764:
				semanticValue.copyFrom(valueStack[top]);break;
			case 1765:
				semanticValue.copyFrom(valueStack[top]);break;
			case 1766:
				semanticValue.copyFrom(valueStack[top]);break;
			case 1767:
				semanticValue.copyFrom(valueStack[top]);break;
			case 1768:
				semanticValue.copyFrom(valueStack[top]);break;
			case 1769:
				semanticValue.copyFrom(valueStack[top]);break;
			case 1770:
				// Three-symbol IS DOCUMENT test: the left operand is at top-2, the operator token
				// at top-1, and the span ends at the token at top.
				semanticValue.node = nf.createExpression(EExpressionType.is_document_t);
				((TExpression)semanticValue.node).setLeftOperand((TExpression)valueStack[top-2].node);
				((TExpression)semanticValue.node).setOperatorToken( valueStack[top-1].token );
				semanticValue.node.setStartToken(valueStack[top-2].node);
				semanticValue.node.setEndToken(valueStack[top].token);break;
			case 1771:
				// Four-symbol NOT form: the left operand is at top-3, the operator token at top-2
				// and the NOT token at top-1.
				semanticValue.node = nf.createExpression(EExpressionType.is_document_t);
				((TExpression)semanticValue.node).setLeftOperand((TExpression)valueStack[top-3].node);
				((TExpression)semanticValue.node).setNotToken( valueStack[top-1].token );
				((TExpression)semanticValue.node).setOperatorToken( valueStack[top-2].token );
				semanticValue.node.setStartToken(valueStack[top-3].node);
				semanticValue.node.setEndToken(valueStack[top].token);break;
			case 1772:
				// Five-symbol IS DISTINCT FROM: left operand at top-4, operator token at top-3,
				// right operand at top; the slots at top-2 and top-1 are not stored.
				semanticValue.node =  nf.createCompoundExpression(EExpressionType.is_distinct_from_t,(TExpression)valueStack[top-4].node,(TExpression)valueStack[top].node);
				((TExpression)semanticValue.node).setOperatorToken(valueStack[top-3].token);
				semanticValue.node.setStartToken(valueStack[top-4].node);
				semanticValue.node.setEndToken(valueStack[top].node);break;
			case 1773:
				// Six-symbol NOT form: operand at top-5, operator token at top-4, NOT token at
				// top-3, right operand at top.
				semanticValue.node =  nf.createCompoundExpression(EExpressionType.is_distinct_from_t,(TExpression)valueStack[top-5].node,(TExpression)valueStack[top].node);
				((TExpression)semanticValue.node).setNotToken(valueStack[top-3].token);
				((TExpression)semanticValue.node).setOperatorToken(valueStack[top-4].token);
				semanticValue.node.setStartToken(valueStack[top-5].node);
				semanticValue.node.setEndToken(valueStack[top].node);break;
			case 1774:
				// Form with no left operand: the left side is null and the span starts at the
				// operator token at top-3.
				semanticValue.node = nf.createCompoundExpression(EExpressionType.is_distinct_from_t,null, (TExpression)valueStack[top].node);
				((TExpression)semanticValue.node).setOperatorToken(valueStack[top-3].token);
				semanticValue.node.setStartToken(valueStack[top-3].token);
				semanticValue.node.setEndToken(valueStack[top].node);break;
			case 1775:
				// NOT form with no left operand: operator token at top-4, NOT token at top-3, and
				// the span starts at the operator.
				semanticValue.node = nf.createCompoundExpression(EExpressionType.is_distinct_from_t,null, (TExpression)valueStack[top].node);
				((TExpression)semanticValue.node).setNotToken(valueStack[top-3].token);
				((TExpression)semanticValue.node).setOperatorToken(valueStack[top-4].token);
				semanticValue.node.setStartToken(valueStack[top-4].token);
				semanticValue.node.setEndToken(valueStack[top].node);break;
			case 1776:
				// IS UNKNOWN test: operand at top-2, operator token from the middle slot top-1.
				semanticValue.node = nf.createExpression(EExpressionType.is_unknown_t,(TExpression)valueStack[top-2].node, null);
				((TExpression)semanticValue.node).setOperatorToken( valueStack[top-1].token );
				semanticValue.node.setStartToken(valueStack[top-2].node);
				semanticValue.node.setEndToken(valueStack[top].token);break;
			case 1777:
				// NOT form: operand at top-3, operator token at top-2, NOT token at top-1.
				semanticValue.node = nf.createExpression(EExpressionType.is_unknown_t,(TExpression)valueStack[top-3].node, null);
				((TExpression)semanticValue.node).setNotToken( valueStack[top-1].token );
				((TExpression)semanticValue.node).setOperatorToken( valueStack[top-2].token );
				semanticValue.node.setStartToken(valueStack[top-3].node);
				semanticValue.node.setEndToken(valueStack[top].token);break;
			case 1778:
				// IS TRUE test: unlike rule 1776, the operator token is the last symbol at top;
				// rules 1779 to 1781 follow the same pattern for NOT and FALSE.
				semanticValue.node = nf.createExpression(EExpressionType.is_true_t,(TExpression)valueStack[top-2].node, null);
				((TExpression)semanticValue.node).setOperatorToken( valueStack[top].token );
				semanticValue.node.setStartToken(valueStack[top-2].node);
				semanticValue.node.setEndToken(valueStack[top].token);break;
			case 1779:
				semanticValue.node = nf.createExpression(EExpressionType.is_true_t,(TExpression)valueStack[top-3].node, null);
				((TExpression)semanticValue.node).setNotToken( valueStack[top-1].token );
				((TExpression)semanticValue.node).setOperatorToken( valueStack[top].token );
				semanticValue.node.setStartToken(valueStack[top-3].node);
				semanticValue.node.setEndToken(valueStack[top].token);break;
			case 1780:
				semanticValue.node = nf.createExpression(EExpressionType.is_false_t,(TExpression)valueStack[top-2].node, null);
				((TExpression)semanticValue.node).setOperatorToken( valueStack[top].token );
				semanticValue.node.setStartToken(valueStack[top-2].node);
				semanticValue.node.setEndToken(valueStack[top].token);break;
			case 1781:
				semanticValue.node = nf.createExpression(EExpressionType.is_false_t,(TExpression)valueStack[top-3].node, null);
				((TExpression)semanticValue.node).setNotToken( valueStack[top-1].token );
				((TExpression)semanticValue.node).setOperatorToken( valueStack[top].token );
				semanticValue.node.setStartToken(valueStack[top-3].node);
				semanticValue.node.setEndToken(valueStack[top].token);break;
			case 1782:
				// Six-symbol IS OF type test: only the left operand from top-5 is stored, and no
				// operator token is set.
				semanticValue.node = nf.createExpression(EExpressionType.is_of_type_t);
				((TExpression)semanticValue.node).setLeftOperand((TExpression)valueStack[top-5].node);
				semanticValue.node.setStartToken(valueStack[top-5].node);
				semanticValue.node.setEndToken(valueStack[top].token);break;
			case 1783:
				// Seven-symbol form: operand at top-6 and operator token at top-4; the span ends
				// at the token at top.
				semanticValue.node = nf.createExpression(EExpressionType.is_of_type_t);
				((TExpression)semanticValue.node).setLeftOperand((TExpression)valueStack[top-6].node);
				((TExpression)semanticValue.node).setOperatorToken( valueStack[top-4].token );
				semanticValue.node.setStartToken(valueStack[top-6].node);
				semanticValue.node.setEndToken(valueStack[top].token);break;
			case 1784:
				// EXISTS: the node at top must be a TSelectSqlNode and becomes the subquery; the
				// span starts at the token at top-1.
				semanticValue.node = nf.createExpression(EExpressionType.exists_t);
				((TExpression)semanticValue.node).setSubQueryNode((TSelectSqlNode)valueStack[top].node);
				semanticValue.node.setStartToken(valueStack[top-1].token);
				semanticValue.node.setEndToken(valueStack[top].node);break;
			case 1785:
				// Six-symbol BETWEEN: the tested value is the between operand and the two bounds
				// become left and right operands. With top = 20, the tested value is in slot 15,
				// the operator token in slot 16 and the bounds in slots 18 and 20.
				semanticValue.node = nf.createExpression(EExpressionType.between_t);
				((TExpression)semanticValue.node).setBetweenOperand((TExpression)valueStack[top-5].node);
				((TExpression)semanticValue.node).setLeftOperand((TExpression)valueStack[top-2].node);
				((TExpression)semanticValue.node).setRightOperand((TExpression)valueStack[top].node);
				((TExpression)semanticValue.node).setOperatorToken( valueStack[top-4].token );
				semanticValue.node.setStartToken(valueStack[top-5].node);
				semanticValue.node.setEndToken(valueStack[top].node);break;
			case 1786:
				// Seven-symbol NOT BETWEEN: the tested value moves to top-6 and the NOT token is
				// at top-5; the bounds and operator keep the slots of rule 1785.
				semanticValue.node = nf.createExpression(EExpressionType.between_t);
				((TExpression)semanticValue.node).setBetweenOperand((TExpression)valueStack[top-6].node);
				((TExpression)semanticValue.node).setLeftOperand((TExpression)valueStack[top-2].node);
				((TExpression)semanticValue.node).setRightOperand((TExpression)valueStack[top].node);
				((TExpression)semanticValue.node).setNotToken( valueStack[top-5].token );
				((TExpression)semanticValue.node).setOperatorToken( valueStack[top-4].token );
				semanticValue.node.setStartToken(valueStack[top-6].node);
				semanticValue.node.setEndToken(valueStack[top].node);break;
			case 1787:
				// Same slots as rule 1785, but the symmetric flag is set to true.
				semanticValue.node = nf.createExpression(EExpressionType.between_t);
				((TExpression)semanticValue.node).setBetweenOperand((TExpression)valueStack[top-5].node);
				((TExpression)semanticValue.node).setLeftOperand((TExpression)valueStack[top-2].node);
				((TExpression)semanticValue.node).setRightOperand((TExpression)valueStack[top].node);
				((TExpression)semanticValue.node).setOperatorToken( valueStack[top-4].token );
				((TExpression)semanticValue.node).setSymmetric(true);
				semanticValue.node.setStartToken(valueStack[top-5].node);
				semanticValue.node.setEndToken(valueStack[top].node);break;
			case 1788:
				// Same slots as rule 1786 with the symmetric flag set to true.
				semanticValue.node = nf.createExpression(EExpressionType.between_t);
				((TExpression)semanticValue.node).setBetweenOperand((TExpression)valueStack[top-6].node);
				((TExpression)semanticValue.node).setLeftOperand((TExpression)valueStack[top-2].node);
				((TExpression)semanticValue.node).setRightOperand((TExpression)valueStack[top].node);
				((TExpression)semanticValue.node).setNotToken( valueStack[top-5].token );
				((TExpression)semanticValue.node).setOperatorToken( valueStack[top-4].token );
				((TExpression)semanticValue.node).setSymmetric(true);
				semanticValue.node.setStartToken(valueStack[top-6].node);
				semanticValue.node.setEndToken(valueStack[top].node);break;
			case 1789:
				// Single-symbol pass-through.
				semanticValue.copyFrom(valueStack[top]);break;
			case 1790:
				// Makes no change to semanticValue.
				;break;
			case 1791:
				// Three-symbol null test: operand at top-2, operator token is the last symbol, and
				// the span ends at that token.
				semanticValue.node = nf.createExpression(EExpressionType.null_t);
				((TExpression)semanticValue.node).setLeftOperand((TExpression)valueStack[top-2].node);
				((TExpression)semanticValue.node).setOperatorToken(valueStack[top].token);
				semanticValue.node.setStartToken(valueStack[top-2].node);
				semanticValue.node.setEndToken(valueStack[top].token);break;
			case 1792:
				// Four-symbol NOT form: operand at top-3, NOT token at top-1, operator token at
				// top.
				semanticValue.node = nf.createExpression(EExpressionType.null_t);
				((TExpression)semanticValue.node).setLeftOperand((TExpression)valueStack[top-3].node);
				((TExpression)semanticValue.node).setNotToken(valueStack[top-1].token);
				((TExpression)semanticValue.node).setOperatorToken(valueStack[top].token);
				semanticValue.node.setStartToken(valueStack[top-3].node);
				semanticValue.node.setEndToken(valueStack[top].token);break;
			case 1793:
				// Two-symbol null test: operand at top-1 and operator token at top; rule 1794
				// builds the same node from the same slots.
				semanticValue.node = nf.createExpression(EExpressionType.null_t);
				((TExpression)semanticValue.node).setLeftOperand((TExpression)valueStack[top-1].node);
				((TExpression)semanticValue.node).setOperatorToken(valueStack[top].token);
				semanticValue.node.setStartToken(valueStack[top-1].node);
				semanticValue.node.setEndToken(valueStack[top].token);break;
			case 1794:
				semanticValue.node = nf.createExpression(EExpressionType.null_t);
				((TExpression)semanticValue.node).setLeftOperand((TExpression)valueStack[top-1].node);
				((TExpression)semanticValue.node).setOperatorToken(valueStack[top].token);
				semanticValue.node.setStartToken(valueStack[top-1].node);
				semanticValue.node.setEndToken(valueStack[top].token);break;
			case 1795:
				// Pattern match: left operand at top-2, operator token at top-1, pattern at top.
				semanticValue.node = nf.createExpression(EExpressionType.pattern_matching_t);
				((TExpression)semanticValue.node).setLeftOperand((TExpression)valueStack[top-2].node);
				((TExpression)semanticValue.node).setRightOperand((TExpression)valueStack[top].node);
				((TExpression)semanticValue.node).setOperatorToken(valueStack[top-1].token);
				semanticValue.node.setStartToken(valueStack[top-2].node);
				semanticValue.node.setEndToken(valueStack[top].node);break;
			case 1796:
				// Five-symbol form with an escape clause: left operand at top-4, operator token at
				// top-3, pattern at top-2, escape operand at top.
				semanticValue.node = nf.createExpression(EExpressionType.pattern_matching_t);
				((TExpression)semanticValue.node).setLeftOperand((TExpression)valueStack[top-4].node);
				((TExpression)semanticValue.node).setRightOperand((TExpression)valueStack[top-2].node);
				((TExpression)semanticValue.node).setLikeEscapeOperand((TExpression)valueStack[top].node);
				((TExpression)semanticValue.node).setOperatorToken(valueStack[top-3].token);
				semanticValue.node.setStartToken(valueStack[top-4].node);
				semanticValue.node.setEndToken(valueStack[top].node);break;
			// Rule numbers outside this block leave semanticValue unchanged.
			default:
				break;
		}
	}
}
