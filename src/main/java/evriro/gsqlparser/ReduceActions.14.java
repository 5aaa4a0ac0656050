/*
 * Runs the semantic action for one reduced grammar rule of a table-driven bottom-up parser. Each
 * action reads the values of the rule's right-hand-side symbols from the parse stack, where
 * stack[top] is the last symbol and stack[top-k] is k symbols to its left. It stores the left-hand
 * side's value in runner as a node, a list or a token. Most actions either pass a token through or
 * use the factory nf to build function calls, trim arguments, multi-target and result-column
 * lists, and unary, binary or comparison expressions. Each new node gets a start and end token so
 * that its source span covers the whole reduced phrase.
 */
package evriro.gsqlparser;

import evriro.gsqlparser.nodes.ENodeType;
import evriro.gsqlparser.nodes.TDummy;
import evriro.gsqlparser.nodes.TExpression;
import evriro.gsqlparser.nodes.TFunctionCall;
import evriro.gsqlparser.nodes.TMultiTarget;
import evriro.gsqlparser.nodes.TMultiTargetList;
import evriro.gsqlparser.nodes.TResultColumn;
import evriro.gsqlparser.nodes.TResultColumnList;
import evriro.gsqlparser.nodes.TSelectSqlNode;
import evriro.gsqlparser.nodes.TTrimArgument;
import evriro.gsqlparser.nodes.TTypeName;

/**
 * Holds the reduce actions for this block of rules. Every case works only through the inherited
 * parse state: stack and top for input, runner for output, and nf for building nodes.
 */
class ReduceActions extends TCustomParser
{

	// Semantic actions for the grammar rules 1766 to 1926.
	private void reduceRule4( int action )
	{
		// The action number picks exactly one case. A number with no matching case falls out of
		// the switch and leaves runner untouched. Each case reads only the slots from top down to
		// top minus the rule length minus one, so an index must match the length of that rule.
		switch ( action )
		{
			// This is a four-symbol rule whose first symbol names the function. With top at 10,
			// the name comes from stack[7], and the span runs from stack[7] to stack[10]. No
			// arguments are attached, so the node records only its name, an unknown function type
			// and its span.
			case 1766 :
			{
				runner.node = nf.createFunctionCall( EFunctionType.unknown_t,
													 nf.createObjectName( null,
																		  null,
																		  stack[top - 3].token ) );
				runner.node.setStartToken( stack[top - 3].token );
				runner.node.setEndToken( stack[top].token );
				break;
			}

			case 1767 :
			{
				// This is a pass-through rule: the left-hand side takes over the token of the
				// rightmost symbol unchanged.
				runner.setToken( stack[top] );
				break;
			}

			// This case and the next three are the same three-symbol shape, with the name token at
			// top-2. They differ only in which rule number reaches them, and all produce an
			// unknown-type call with no arguments.
			case 1768 :
			{
				runner.node = nf.createFunctionCall( EFunctionType.unknown_t,
													 nf.createObjectName( null,
																		  null,
																		  stack[top - 2].token ) );
				runner.node.setStartToken( stack[top - 2].token );
				runner.node.setEndToken( stack[top].token );
				break;
			}

			case 1769 :
			{
				runner.node = nf.createFunctionCall( EFunctionType.unknown_t,
													 nf.createObjectName( null,
																		  null,
																		  stack[top - 2].token ) );
				runner.node.setStartToken( stack[top - 2].token );
				runner.node.setEndToken( stack[top].token );
				break;
			}

			case 1770 :
			{
				runner.node = nf.createFunctionCall( EFunctionType.unknown_t,
													 nf.createObjectName( null,
																		  null,
																		  stack[top - 2].token ) );
				runner.node.setStartToken( stack[top - 2].token );
				runner.node.setEndToken( stack[top].token );
				break;
			}

			case 1771 :
			{
				runner.node = nf.createFunctionCall( EFunctionType.unknown_t,
													 nf.createObjectName( null,
																		  null,
																		  stack[top - 2].token ) );
				runner.node.setStartToken( stack[top - 2].token );
				runner.node.setEndToken( stack[top].token );
				break;
			}

			// The analytic-function node is created with no children. Only its span, from the
			// first of six symbols to the last, is recorded here.
			case 1772 :
			{
				runner.node = nf.createNode( ENodeType.T_AnalyticFunction.getId( ) );
				runner.node.setStartToken( stack[top - 5].token );
				runner.node.setEndToken( stack[top].token );
				break;
			}

			case 1773 :
			{
				// The result is an explicit null node, so a rule that later reads this value as an
				// optional part must test for null before casting it.
				runner.node = null;
				break;
			}

			case 1774 :
			{
				runner.setToken( stack[top] );
				break;
			}

			case 1775 :
			{
				// This action does nothing, so whatever runner already holds becomes the value of
				// the left-hand side.
				break;
			}

			case 1776 :
			{
				runner.setToken( stack[top] );
				break;
			}

			case 1777 :
			{
				break;
			}

			case 1778 :
			{
				// This rule takes the token of its first symbol, two slots below the top, not the
				// last one. The symbols to its right are dropped.
				runner.setToken( stack[top - 2] );
				break;
			}

			case 1779 :
			{
				runner.setToken( stack[top] );
				break;
			}

			case 1780 :
			{
				break;
			}

			case 1781 :
			{
				runner.setToken( stack[top] );
				break;
			}

			case 1782 :
			{
				break;
			}

			case 1783 :
			{
				// The token comes from the second-to-last symbol, so the trailing symbol is
				// discarded.
				runner.setToken( stack[top - 1] );
				break;
			}

			case 1784 :
			{
				runner.setToken( stack[top] );
				break;
			}

			case 1785 :
			{
				runner.setToken( stack[top] );
				break;
			}

			case 1786 :
			{
				runner.setToken( stack[top] );
				break;
			}

			case 1787 :
			{
				runner.setToken( stack[top] );
				break;
			}

			case 1788 :
			{
				runner.setToken( stack[top] );
				break;
			}

			case 1789 :
			{
				runner.setToken( stack[top - 1] );
				break;
			}

			case 1790 :
			{
				runner.setToken( stack[top] );
				break;
			}

			case 1791 :
			{
				runner.setToken( stack[top - 1] );
				break;
			}

			case 1792 :
			{
				runner.setToken( stack[top - 1] );
				break;
			}

			case 1793 :
			{
				// This rule takes the token from four symbols deep, the leftmost symbol of the
				// rule.
				runner.setToken( stack[top - 3] );
				break;
			}

			case 1794 :
			{
				runner.setToken( stack[top] );
				break;
			}

			case 1795 :
			{
				runner.setToken( stack[top] );
				break;
			}

			case 1796 :
			{
				runner.setToken( stack[top] );
				break;
			}

			case 1797 :
			{
				runner.setToken( stack[top - 1] );
				break;
			}

			case 1798 :
			{
				runner.setToken( stack[top] );
				break;
			}

			case 1799 :
			{
				runner.setToken( stack[top - 1] );
				break;
			}

			case 1800 :
			{
				// This case and the cases up to the next block handle single-symbol rules: one
				// token is both the function name and the whole span. Each one differs only by
				// rule number.
				runner.node = nf.createFunctionCall( EFunctionType.unknown_t,
													 nf.createObjectName( null,
																		  null,
																		  stack[top].token ) );
				runner.node.setStartToken( stack[top].token );
				runner.node.setEndToken( stack[top].token );
				break;
			}

			case 1801 :
			{
				runner.node = nf.createFunctionCall( EFunctionType.unknown_t,
													 nf.createObjectName( null,
																		  null,
																		  stack[top].token ) );
				runner.node.setStartToken( stack[top].token );
				runner.node.setEndToken( stack[top].token );
				break;
			}

			case 1802 :
			{
				runner.node = nf.createFunctionCall( EFunctionType.unknown_t,
													 nf.createObjectName( null,
																		  null,
																		  stack[top].token ) );
				runner.node.setStartToken( stack[top].token );
				runner.node.setEndToken( stack[top].token );
				break;
			}

			case 1803 :
			{
				runner.node = nf.createFunctionCall( EFunctionType.unknown_t,
													 nf.createObjectName( null,
																		  null,
																		  stack[top].token ) );
				runner.node.setStartToken( stack[top].token );
				runner.node.setEndToken( stack[top].token );
				break;
			}

			case 1804 :
			{
				runner.node = nf.createFunctionCall( EFunctionType.unknown_t,
													 nf.createObjectName( null,
																		  null,
																		  stack[top].token ) );
				runner.node.setStartToken( stack[top].token );
				runner.node.setEndToken( stack[top].token );
				break;
			}

			case 1805 :
			{
				runner.node = nf.createFunctionCall( EFunctionType.unknown_t,
													 nf.createObjectName( null,
																		  null,
																		  stack[top].token ) );
				runner.node.setStartToken( stack[top].token );
				runner.node.setEndToken( stack[top].token );
				break;
			}

			case 1806 :
			{
				runner.node = nf.createFunctionCall( EFunctionType.unknown_t,
													 nf.createObjectName( null,
																		  null,
																		  stack[top].token ) );
				runner.node.setStartToken( stack[top].token );
				runner.node.setEndToken( stack[top].token );
				break;
			}

			case 1807 :
			{
				runner.node = nf.createFunctionCall( EFunctionType.unknown_t,
													 nf.createObjectName( null,
																		  null,
																		  stack[top].token ) );
				runner.node.setStartToken( stack[top].token );
				runner.node.setEndToken( stack[top].token );
				break;
			}

			case 1808 :
			{
				runner.node = nf.createFunctionCall( EFunctionType.unknown_t,
													 nf.createObjectName( null,
																		  null,
																		  stack[top].token ) );
				runner.node.setStartToken( stack[top].token );
				runner.node.setEndToken( stack[top].token );
				break;
			}

			case 1809 :
			{
				// The name token sits three slots down here, so the rule has four symbols, and the
				// span runs from the name to the last symbol.
				runner.node = nf.createFunctionCall( EFunctionType.unknown_t,
													 nf.createObjectName( null, null, stack[top - 3].token ) );
				runner.node.setStartToken( stack[top - 3].token );
				runner.node.setEndToken( stack[top].token );
				break;
			}

			case 1810 :
			{
				// This is a five-symbol rule with the name at top-4. As with the other
				// unknown-type calls, nothing between the name and the last symbol is kept on the
				// node.
				runner.node = nf.createFunctionCall( EFunctionType.unknown_t,
													 nf.createObjectName( null,
																		  null,
																		  stack[top - 4].token ) );
				runner.node.setStartToken( stack[top - 4].token );
				runner.node.setEndToken( stack[top].token );
				break;
			}

			case 1811 :
			{
				// This builds an extract call with funcType 4. The optional middle part at top-1,
				// when present, is a TDummy: its st1 token becomes the extract time token, and its
				// node1 becomes the expression.
				runner.node = nf.createFunctionCall( EFunctionType.extract_t,
													 nf.createObjectName( null,
																		  null,
																		  stack[top - 3].token ) );
				( (TFunctionCall) runner.node ).setFuncType( 4 );
				// When the middle part is null, the call keeps only its name and span. Skipping
				// this check would make the TDummy cast fail on null.
				if ( stack[top - 1].node != null )
				{
					( (TFunctionCall) runner.node ).setExtract_time_token( ( (TDummy) stack[top - 1].node ).st1 );
					( (TFunctionCall) runner.node ).setExpr1( (TExpression) ( (TDummy) stack[top - 1].node ).node1 );
					( (TFunctionCall) runner.node ).setDateExpression( (TExpression) ( (TDummy) stack[top - 1].node ).node1 );
				}
				runner.node.setStartToken( stack[top - 3].token );
				runner.node.setEndToken( stack[top].token );
				break;
			}

			case 1812 :
			{
				// This builds a cast call with funcType 2 from a six-symbol rule: the name at
				// top-5, the operand at top-3 and the type name at top-1. The operand is stored
				// both as expr1 and as the cast operand, so code reading either field sees the
				// same expression.
				runner.node = nf.createFunctionCall( EFunctionType.cast_t,
													 nf.createObjectName( null, null, stack[top - 5].token ) );
				( (TFunctionCall) runner.node ).setFuncType( 2 );
				( (TFunctionCall) runner.node ).setExpr1( (TExpression) stack[top - 3].node );
				( (TFunctionCall) runner.node ).setCastOperand( (TExpression) stack[top - 3].node );
				( (TFunctionCall) runner.node ).setTypename( (TTypeName) stack[top - 1].node );
				runner.node.setStartToken( stack[top - 5].token );
				runner.node.setEndToken( stack[top].token );
				break;
			}

			case 1813 :
			{
				// This is the basic convert form with funcType 3: the name at top-5, the type name
				// at top-3 and the value at top-1. The node takes the value through setParameter,
				// and no style is set.
				runner.node = nf.createFunctionCall( EFunctionType.convert_t,
													 nf.createObjectName( null, null, stack[top - 5].token ) );
				( (TFunctionCall) runner.node ).setFuncType( 3 );
				( (TFunctionCall) runner.node ).setTypename( (TTypeName) stack[top - 3].node );
				( (TFunctionCall) runner.node ).setParameter( (TExpression) stack[top - 1].node );
				runner.node.setStartToken( stack[top - 5].token );
				runner.node.setEndToken( stack[top].token );
				break;
			}

			case 1814 :
			{
				// This rule has one extra symbol between the type name and the value compared with
				// the previous case, so the name moves to top-6 and the type name to top-4. The
				// value stays at top-1.
				runner.node = nf.createFunctionCall( EFunctionType.convert_t,
													 nf.createObjectName( null, null, stack[top - 6].token ) );
				( (TFunctionCall) runner.node ).setFuncType( 3 );
				( (TFunctionCall) runner.node ).setTypename( (TTypeName) stack[top - 4].node );
				( (TFunctionCall) runner.node ).setParameter( (TExpression) stack[top - 1].node );
				runner.node.setStartToken( stack[top - 6].token );
				runner.node.setEndToken( stack[top].token );
				break;
			}

			case 1815 :
			{
				// Two extra symbols after the type name push the name to top-7 and the type to
				// top-5. The value is still read from top-1.
				runner.node = nf.createFunctionCall( EFunctionType.convert_t,
													 nf.createObjectName( null, null, stack[top - 7].token ) );
				( (TFunctionCall) runner.node ).setFuncType( 3 );
				( (TFunctionCall) runner.node ).setTypename( (TTypeName) stack[top - 5].node );
				( (TFunctionCall) runner.node ).setParameter( (TExpression) stack[top - 1].node );
				runner.node.setStartToken( stack[top - 7].token );
				runner.node.setEndToken( stack[top].token );
				break;
			}

			case 1816 :
			{
				// This convert form takes a third argument: the value at top-3 becomes the
				// parameter and the node at top-1 becomes the style. The name at top-7 and the
				// type at top-5 keep the same distance from each other as before.
				runner.node = nf.createFunctionCall( EFunctionType.convert_t,
													 nf.createObjectName( null, null, stack[top - 7].token ) );
				( (TFunctionCall) runner.node ).setFuncType( 3 );
				( (TFunctionCall) runner.node ).setTypename( (TTypeName) stack[top - 5].node );
				( (TFunctionCall) runner.node ).setParameter( (TExpression) stack[top - 3].node );
				( (TFunctionCall) runner.node ).setStyle( (TExpression) stack[top - 1].node );
				runner.node.setStartToken( stack[top - 7].token );
				runner.node.setEndToken( stack[top].token );
				break;
			}

			case 1817 :
			{
				// This has the same style shape as the case above, plus one more symbol after the
				// type name, so the name and type each move one slot deeper.
				runner.node = nf.createFunctionCall( EFunctionType.convert_t,
													 nf.createObjectName( null, null, stack[top - 8].token ) );
				( (TFunctionCall) runner.node ).setFuncType( 3 );
				( (TFunctionCall) runner.node ).setTypename( (TTypeName) stack[top - 6].node );
				( (TFunctionCall) runner.node ).setParameter( (TExpression) stack[top - 3].node );
				( (TFunctionCall) runner.node ).setStyle( (TExpression) stack[top - 1].node );
				runner.node.setStartToken( stack[top - 8].token );
				runner.node.setEndToken( stack[top].token );
				break;
			}

			case 1818 :
			{
				// This is the longest convert form, ten symbols. The name is at top-9 and the type
				// at top-7, while the parameter and style keep their offsets from the top.
				runner.node = nf.createFunctionCall( EFunctionType.convert_t,
													 nf.createObjectName( null, null, stack[top - 9].token ) );
				( (TFunctionCall) runner.node ).setFuncType( 3 );
				( (TFunctionCall) runner.node ).setTypename( (TTypeName) stack[top - 7].node );
				( (TFunctionCall) runner.node ).setParameter( (TExpression) stack[top - 3].node );
				( (TFunctionCall) runner.node ).setStyle( (TExpression) stack[top - 1].node );
				runner.node.setStartToken( stack[top - 9].token );
				runner.node.setEndToken( stack[top].token );
				break;
			}

			case 1819 :
			{
				// This is an eleven-symbol rule that keeps only the name at top-10 and the overall
				// span. The symbols in between are not attached to the node.
				runner.node = nf.createFunctionCall( EFunctionType.unknown_t,
													 nf.createObjectName( null,
																		  null,
																		  stack[top - 10].token ) );
				runner.node.setStartToken( stack[top - 10].token );
				runner.node.setEndToken( stack[top].token );
				break;
			}

			case 1820 :
			{
				runner.node = nf.createFunctionCall( EFunctionType.unknown_t,
													 nf.createObjectName( null,
																		  null,
																		  stack[top - 7].token ) );

				runner.node.setStartToken( stack[top - 7].token );
				runner.node.setEndToken( stack[top].token );
				break;
			}

			case 1821 :
			{
				runner.node = nf.createFunctionCall( EFunctionType.unknown_t,
													 nf.createObjectName( null,
																		  null,
																		  stack[top - 9].token ) );

				runner.node.setStartToken( stack[top - 9].token );
				runner.node.setEndToken( stack[top].token );
				break;
			}

			case 1822 :
			{
				runner.node = nf.createFunctionCall( EFunctionType.unknown_t,
													 nf.createObjectName( null,
																		  null,
																		  stack[top - 9].token ) );

				runner.node.setStartToken( stack[top - 9].token );
				runner.node.setEndToken( stack[top].token );
				break;
			}

			case 1823 :
			{
				runner.node = nf.createFunctionCall( EFunctionType.unknown_t,
													 nf.createObjectName( null,
																		  null,
																		  stack[top - 9].token ) );

				runner.node.setStartToken( stack[top - 9].token );
				runner.node.setEndToken( stack[top].token );
				break;
			}

			case 1824 :
			{
				// This builds a trim call with funcType 1. Its TTrimArgument comes from top-1,
				// which is the node one of the trim-argument cases further down produces.
				runner.node = nf.createFunctionCall( EFunctionType.trim_t,
													 nf.createObjectName( null,
																		  null,
																		  stack[top - 3].token ) );
				( (TFunctionCall) runner.node ).setFuncType( 1 );
				( (TFunctionCall) runner.node ).setTrimArgument( (TTrimArgument) stack[top - 1].node );
				runner.node.setStartToken( stack[top - 3].token );
				runner.node.setEndToken( stack[top].token );
				break;
			}

			case 1825 :
			{
				// This has the same eleven-symbol shape as above, reached through a different rule
				// number. Only the name and span are stored.
				runner.node = nf.createFunctionCall( EFunctionType.unknown_t,
													 nf.createObjectName( null, null, stack[top - 10].token ) );
				runner.node.setStartToken( stack[top - 10].token );
				runner.node.setEndToken( stack[top].token );
				break;
			}

			case 1826 :
			{
				runner.node = nf.createFunctionCall( EFunctionType.unknown_t,
													 nf.createObjectName( null, null, stack[top - 6].token ) );
				runner.node.setStartToken( stack[top - 6].token );
				runner.node.setEndToken( stack[top].token );
				break;
			}

			case 1827 :
			{
				// The end token is first set from the token at top-1 and then from the node at
				// top. The node-based call runs last, so the span ends where the final node ends.
				runner.node = nf.createFunctionCall( EFunctionType.unknown_t,
													 nf.createObjectName( null, null, stack[top - 6].token ) );
				runner.node.setStartToken( stack[top - 6].token );
				runner.node.setEndToken( stack[top - 1].token );
				runner.node.setEndToken( stack[top].node );
				break;
			}

			case 1828 :
			{
				runner.node = nf.createFunctionCall( EFunctionType.unknown_t,
													 nf.createObjectName( null, null, stack[top - 6].token ) );
				// This follows the same two-step end-token pattern as the case just above, for a
				// different seven-symbol rule.
				runner.node.setStartToken( stack[top - 6].token );
				runner.node.setEndToken( stack[top - 1].token );
				runner.node.setEndToken( stack[top].node );
				break;
			}

			case 1829 :
			{
				runner.node = nf.createFunctionCall( EFunctionType.unknown_t,
													 nf.createObjectName( null,
																		  null,
																		  stack[top - 8].token ) );
				runner.node.setStartToken( stack[top - 8].token );
				runner.node.setEndToken( stack[top].token );
				break;
			}

			case 1830 :
			{
				// The name lies ten symbols below the top. Only the name token and the outer span
				// reach the node, and the other ten symbols are not read.
				runner.node = nf.createFunctionCall( EFunctionType.unknown_t,
													 nf.createObjectName( null,
																		  null,
																		  stack[top - 10].token ) );
				runner.node.setStartToken( stack[top - 10].token );
				runner.node.setEndToken( stack[top].token );
				break;
			}

			case 1831 :
			{
				runner.node = nf.createFunctionCall( EFunctionType.unknown_t,
													 nf.createObjectName( null,
																		  null,
																		  stack[top - 8].token ) );
				runner.node.setStartToken( stack[top - 8].token );
				runner.node.setEndToken( stack[top].token );
				break;
			}

			case 1832 :
			{
				runner.node = nf.createFunctionCall( EFunctionType.unknown_t,
													 nf.createObjectName( null,
																		  null,
																		  stack[top - 10].token ) );
				runner.node.setStartToken( stack[top - 10].token );
				runner.node.setEndToken( stack[top].token );
				break;
			}

			case 1833 :
			{
				runner.node = nf.createFunctionCall( EFunctionType.unknown_t,
													 nf.createObjectName( null,
																		  null,
																		  stack[top - 8].token ) );
				runner.node.setStartToken( stack[top - 8].token );
				runner.node.setEndToken( stack[top].token );
				break;
			}

			case 1834 :
			{
				runner.node = nf.createFunctionCall( EFunctionType.unknown_t,
													 nf.createObjectName( null,
																		  null,
																		  stack[top - 8].token ) );
				runner.node.setStartToken( stack[top - 8].token );
				runner.node.setEndToken( stack[top].token );
				break;
			}

			case 1835 :
			{
				runner.node = nf.createFunctionCall( EFunctionType.unknown_t,
													 nf.createObjectName( null,
																		  null,
																		  stack[top - 10].token ) );
				runner.node.setStartToken( stack[top - 10].token );
				runner.node.setEndToken( stack[top].token );
				break;
			}

			case 1836 :
			{
				// This is a five-symbol rule with the name at top-4 and only a span recorded.
				runner.node = nf.createFunctionCall( EFunctionType.unknown_t,
													 nf.createObjectName( null,
																		  null,
																		  stack[top - 4].token ) );
				runner.node.setStartToken( stack[top - 4].token );
				runner.node.setEndToken( stack[top].token );
				break;
			}

			case 1837 :
			{
				runner.node = nf.createFunctionCall( EFunctionType.unknown_t,
													 nf.createObjectName( null, null, stack[top - 4].token ) );
				runner.node.setStartToken( stack[top - 4].token );
				runner.node.setEndToken( stack[top].token );
				break;
			}

			case 1838 :
			{
				runner.node = nf.createFunctionCall( EFunctionType.unknown_t,
													 nf.createObjectName( null, null, stack[top - 4].token ) );
				// In this five-symbol form, the span's end comes from the node at top, set after
				// the token at top-1.
				runner.node.setStartToken( stack[top - 4].token );
				runner.node.setEndToken( stack[top - 1].token );
				runner.node.setEndToken( stack[top].node );
				break;
			}

			case 1839 :
			{
				// This is a seven-symbol rule with the name at top-6. It is the last of the
				// unknown-type function-call cases in this block.
				runner.node = nf.createFunctionCall( EFunctionType.unknown_t,
													 nf.createObjectName( null,
																		  null,
																		  stack[top - 6].token ) );
				runner.node.setStartToken( stack[top - 6].token );
				runner.node.setEndToken( stack[top].token );
				break;
			}

			case 1840 :
			{
				// This case and the following pass-through cases each forward the rightmost token
				// and ignore any other symbols in the rule.
				runner.setToken( stack[top] );
				break;
			}

			case 1841 :
			{
				runner.setToken( stack[top] );
				break;
			}

			case 1842 :
			{
				runner.setToken( stack[top] );
				break;
			}

			case 1843 :
			{
				runner.setToken( stack[top] );
				break;
			}

			case 1844 :
			{
				runner.setToken( stack[top] );
				break;
			}

			case 1845 :
			{
				runner.setToken( stack[top] );
				break;
			}

			case 1846 :
			{
				runner.setToken( stack[top] );
				break;
			}

			case 1847 :
			{
				runner.setToken( stack[top] );
				break;
			}

			case 1848 :
			{
				runner.setToken( stack[top] );
				break;
			}

			case 1849 :
			{
				runner.setToken( stack[top] );
				break;
			}

			case 1850 :
			{
				// This rule forwards the token of its leftmost symbol, four slots down.
				runner.setToken( stack[top - 4] );
				break;
			}

			case 1851 :
			{
				// The token comes from eight slots down, so this nine-symbol rule reduces to its
				// first token.
				runner.setToken( stack[top - 8] );
				break;
			}

			case 1852 :
			{
				// Six slots down gives the first token of a seven-symbol rule.
				runner.setToken( stack[top - 6] );
				break;
			}

			case 1853 :
			{
				break;
			}

			case 1854 :
			{
				// This forwards the token of the first of four symbols.
				runner.setToken( stack[top - 3] );
				break;
			}

			case 1855 :
			{
				runner.setToken( stack[top - 2] );
				break;
			}

			case 1856 :
			{
				runner.setToken( stack[top - 4] );
				break;
			}

			case 1857 :
			{
				runner.setToken( stack[top] );
				break;
			}

			case 1858 :
			{
				runner.setToken( stack[top] );
				break;
			}

			case 1859 :
			{
				runner.setToken( stack[top] );
				break;
			}

			case 1860 :
			{
				runner.setToken( stack[top] );
				break;
			}

			case 1861 :
			{
				// This forwards the second-to-last token and drops the final symbol.
				runner.setToken( stack[top - 1] );
				break;
			}

			case 1862 :
			{
				runner.setToken( stack[top - 1] );
				break;
			}

		case 1863:
			{
				// This action does nothing, so runner keeps whatever value it already held.
				break;
			}

		case 1864:
			{
				runner.setToken(stack[top-1]);
				break;
			}

		case 1865:
			{
				runner.setToken(stack[top-1]);
				break;
			}

		case 1866:
			{
				break;
			}

		case 1867:
			{
				// This forwards the first token of a five-symbol rule.
				runner.setToken(stack[top-4]);
				break;
			}

		case 1868:
			{
				break;
			}

		case 1869:
			{
				runner.setToken(stack[top]);
				break;
			}

		case 1870:
			{
				break;
			}

		case 1871:
			{
				runner.setToken(stack[top-1]);
				break;
			}

		case 1872:
			{
				runner.setToken(stack[top-1]);
				break;
			}

		case 1873:
			{
				runner.setToken(stack[top-4]);
				break;
			}

		case 1874:
			{
				runner.setToken(stack[top]);
				break;
			}

		case 1875:
			{
				// This forwards the token at top-2, the first of three symbols.
				runner.setToken(stack[top-2]);
				break;
			}

		case 1876:
			{
				// This forwards the token at top-3, the first of four symbols.
				runner.setToken(stack[top-3]);
				break;
			}

		case 1877:
			{
				break;
			}

		case 1878:
			{
				// This builds a trim argument from the token at top-3, the node at top-2 and the
				// node at top. The symbol at top-1 is not used. The token-based setStartToken call
				// runs after the node-based one, so the keyword token is applied last.
				runner.node = nf.createNode( ENodeType.T_TrimArgument.getId( ),
											 stack[top - 3].token,
											 stack[top - 2].node,
											 stack[top].node );
				runner.node.setStartToken( stack[top - 2].node );
				runner.node.setStartToken( stack[top - 3].token );
				runner.node.setEndToken( stack[top].node );
				break;
			}

		case 1879:
			{
				// This is a two-symbol trim argument with no middle node: the token at top-1 and
				// the node at top. The start is set from the node first and then from the token,
				// so the token is applied last.
				runner.node = nf.createNode( ENodeType.T_TrimArgument.getId( ),
											 stack[top - 1].token,
											 null,
											 stack[top].node );
				runner.node.setStartToken( stack[top].node );
				runner.node.setStartToken( stack[top - 1].token );
				runner.node.setEndToken( stack[top].node );
				break;
			}

		case 1880:
			{
				// This is a three-symbol trim argument whose middle symbol at top-1 contributes
				// only a provisional start token. The start is then set from top-2, and top-1 is
				// never passed as a child.
				runner.node = nf.createNode( ENodeType.T_TrimArgument.getId( ),
											 stack[top - 2].token,
											 null,
											 stack[top].node );
				runner.node.setStartToken( stack[top - 1].token );
				runner.node.setStartToken( stack[top - 2].token );
				runner.node.setEndToken( stack[top].node );
				break;
			}

		case 1881:
			{
				runner.setToken(stack[top]);
				break;
			}

		case 1882:
			{
				runner.setToken(stack[top]);
				break;
			}

		case 1883:
			{
				runner.setToken(stack[top]);
				break;
			}

		case 1884:
			{
				// This clears the token explicitly, so the consuming rule gets null where an
				// optional token was allowed.
				runner.token = null;
				break;
			}

		case 1885:
			{
				runner.setToken(stack[top]);
				break;
			}

		case 1886:
			{
				runner.setToken(stack[top]);
				break;
			}

		case 1887:
			{
				break;
			}

		case 1888:
			{
				runner.setToken(stack[top]);
				break;
			}

		case 1889:
			{
				runner.setToken(stack[top-1]);
				break;
			}

		case 1890:
			{
				break;
			}

		case 1891:
			{
				runner.setToken(stack[top]);
				break;
			}

		case 1892:
			{
				runner.setToken(stack[top-1]);
				break;
			}

		case 1893:
			{
				break;
			}

		case 1894:
			{
				runner.setToken(stack[top-1]);
				break;
			}

		case 1895:
			{
				runner.setToken(stack[top-1]);
				break;
			}

		case 1896:
			{
				break;
			}

		case 1897:
			{
				runner.setToken(stack[top-1]);
				break;
			}

		case 1898:
			{
				break;
			}

		case 1899:
			{
				runner.setToken(stack[top-1]);
				break;
			}

		case 1900:
			{
				break;
			}

		case 1901:
			{
				// This builds an empty TDummy node that records only a span, from the token at
				// top-1 to the end of the node at top. Its st1 and node1 fields are not set here.
				runner.node = nf.createNode(ENodeType.T_Dummy.getId());
				runner.node.setStartToken(stack[top-1].token);
				runner.node.setEndToken(stack[top].node);
				break;
			}

		case 1902:
			{
				// This is the same TDummy span rule, but it ends at the token at top instead of a
				// node's end.
				runner.node = nf.createNode(ENodeType.T_Dummy.getId());
				runner.node.setStartToken(stack[top-1].token);
				runner.node.setEndToken(stack[top].token);
				break;
			}

		case 1903:
			{
				// This starts a new multi-target list holding the single target at top. Later
				// appends reuse this same list object.
				runner.list = ((TMultiTargetList)nf.createNode(ENodeType.T_MultiTargetList.getId(),((TMultiTarget)(stack[top].node))));
				break;
			}

		case 1904:
			{
				((TMultiTargetList)(stack[top-2].list)).addMultiTarget(((TMultiTarget)(stack[top].node)));
				// The list from top-2 is changed in place and passed up, so one list object grows
				// across repeated reductions. The symbol at top-1 is not read.
				runner.list = (stack[top-2].list);
				break;
			}

		case 1905:
			{
				// This wraps the list at top-1 in a multi-target node, with its span taken from
				// the tokens at top-2 and top that surround it.
				runner.node = nf.createNode(ENodeType.T_MultiTarget.getId(),stack[top-1].list);
				runner.node.setStartToken(stack[top-2].token);
				runner.node.setEndToken(stack[top].token);
				break;
			}

		case 1906:
			{
				// A parenthesized subquery becomes a single-column target.
				subquery = stack[top-1].node;
				// The subquery node's span is widened to include the surrounding tokens at top-2
				// and top.
				subquery.setStartToken(stack[top-2].token);
				subquery.setEndToken(stack[top].token);
				// This links the opening token to the closing token at top, pairing the two tokens
				// that enclose the subquery.
				stack[top-2].token.setLinkToken(stack[top].token);

				((TSelectSqlNode)subquery).incParenthesisCount( );
				// The subquery is wrapped as an expression of subquery type, so it can sit where a
				// result column's expression is expected.
				expression = nf.createExpression(EExpressionType.subquery_t);
				((TExpression)expression).setSubQueryNode( (TSelectSqlNode)subquery);
				expression.setStartToken(stack[top-2].token);
				expression.setEndToken(stack[top].token);
				resultColumn =
				nf.createNode(ENodeType.T_ResultColumn.getId(),
						expression);
				resultColumn.setStartToken(stack[top-2].token);
				resultColumn.setEndToken(stack[top-2].token);
				// The single result column goes into a fresh one-element list, which the
				// multi-target node then wraps, the same way the list form above is wrapped.
				TResultColumnList resultColumnList =
				(TResultColumnList)nf.createNode(ENodeType.T_ResultColumnList.getId(),
						(TResultColumn)resultColumn);
				// The final node has the same node type as the multi-target built from a list, so
				// consumers see a single-column target either way.
				runner.node = nf.createNode(ENodeType.T_MultiTarget.getId(),resultColumnList);
				runner.node.setStartToken(stack[top-2].token);
				runner.node.setEndToken(stack[top].token);
				break;
			}

		case 1907:
			{
				((TResultColumnList)(stack[top-2].list)).addResultColumn(((TResultColumn)(stack[top].node)));
				// This appends the column at top to the list at top-2 in place and passes the same
				// list up. The middle symbol is not read.
				runner.list = (stack[top-2].list);
				break;
			}

		case 1908:
			{
				// This starts a result-column list containing only the column at top.
				runner.list = ((TResultColumnList)nf.createNode(ENodeType.T_ResultColumnList.getId(),
				(TResultColumn)(stack[top].node)));
				break;
			}

		case 1909:
			{
				// The list at top-1 is passed up unchanged, and the final symbol adds nothing, so
				// an extra separator leaves the list as it was.
				runner.list = stack[top-1].list;
				// The warning is raised only when db_version_num is strictly greater than 11.0:
				// with 11.0 nothing is reported, and with 12.0 a warning is raised. Its position
				// comes from currentToken, not from a stack entry.
				if (TBaseType.db_version_num > 11.0 ) {
					// The report is raised at spwarning level, and its result is not checked, so
					// the reduction still completes with the list.
					reportError(EErrorType.spwarning,
							"duplicated commas in select list",
							"",
							currentToken.lineNo,
							currentToken.columnNo,10012);
				}
				break;
			}

		case 1910:
			{
				// This builds a result column from the expression at top-1 and the second node at
				// top. Its span runs from the start of the first node to the end of the second.
				runner.node = nf.createNode(ENodeType.T_ResultColumn.getId(),
						(stack[top-1].node),
						(stack[top].node));
				runner.node.setStartToken(stack[top-1].node);
				runner.node.setEndToken(stack[top].node);
				break;
			}

		case 1911:
			{
				// This is a result column with only an expression, so its start and end both come
				// from that one node.
				runner.node = nf.createNode(ENodeType.T_ResultColumn.getId(), (stack[top].node));
				runner.node.setStartToken(stack[top].node);
				runner.node.setEndToken(stack[top].node);
				break;
			}

		case 1912:
			{
				// This passes through the rightmost token.
				runner.setToken(stack[top]);
				break;
			}

		case 1913:
			{
				// This builds a unary plus expression: the operator token at top-1, a null left
				// operand and the operand at top. The span starts at the operator token, not at
				// the operand.
				runner.node = nf.createNode(ENodeType.T_Expression.getId(),
						EExpressionType.unary_plus_t,
						(stack[top-1].token), null,(TExpression)(stack[top].node));
				runner.node.setStartToken(stack[top-1].token);
				runner.node.setEndToken(stack[top].node);
				break;
			}

		case 1914:
			{
				// This is unary minus, with the same layout as unary plus: operator at top-1,
				// operand at top and no left operand.
				runner.node = nf.createNode(ENodeType.T_Expression.getId(),
						EExpressionType.unary_minus_t,
						(stack[top-1].token), null,(TExpression)(stack[top].node));
				runner.node.setStartToken(stack[top-1].token);
				runner.node.setEndToken(stack[top].node);

				break;
			}

		case 1915:
			{
				// This is unary bitwise not. The operator token starts the span, and the end of
				// the operand ends it.
				runner.node = nf.createNode(ENodeType.T_Expression.getId(),
						EExpressionType.unary_bitwise_not_t,
						(stack[top-1].token), null,(TExpression)(stack[top].node));
				runner.node.setStartToken(stack[top-1].token);
				runner.node.setEndToken(stack[top].node);

				break;
			}

		case 1916:
			{
				// This is binary addition. For a + b, stack[top-2] holds a, stack[top-1] holds the
				// plus token and stack[top] holds b, and the span runs from the start of a to the
				// end of b.
				runner.node = nf.createNode(ENodeType.T_Expression.getId(),
						EExpressionType.arithmetic_plus_t,
						(stack[top-1].token), ((TExpression)(stack[top-2].node)),((TExpression)(stack[top].node)));
				runner.node.setStartToken(stack[top-2].node);
				runner.node.setEndToken(stack[top].node);
				break;
			}

		case 1917:
			{
				// This is subtraction, with the same left-operator-right layout as addition, so
				// operand order matters: the node at top-2 is always the left operand.
				runner.node = nf.createNode(ENodeType.T_Expression.getId(),
					EExpressionType.arithmetic_minus_t,
					(stack[top-1].token), (TExpression)(stack[top-2].node),((TExpression)(stack[top].node)));
				runner.node.setStartToken(stack[top-2].node);
				runner.node.setEndToken(stack[top].node);
				break;
			}

		case 1918:
			{
				// This is multiplication, with the left operand at top-2 and the right operand at
				// top.
				runner.node = nf.createNode(ENodeType.T_Expression.getId(),
					EExpressionType.arithmetic_times_t,
					(stack[top-1].token), (TExpression)(stack[top-2].node),((TExpression)(stack[top].node)));
				runner.node.setStartToken(stack[top-2].node);
				runner.node.setEndToken(stack[top].node);
				break;
			}

		case 1919:
			{
				// This is division, with the left operand at top-2 used as the dividend.
				runner.node = nf.createNode(ENodeType.T_Expression.getId(),
					EExpressionType.arithmetic_divide_t,
					(stack[top-1].token), (TExpression)(stack[top-2].node),((TExpression)(stack[top].node)));
				runner.node.setStartToken(stack[top-2].node);
				runner.node.setEndToken(stack[top].node);
				break;
			}

		case 1920:
			{
				// This is modulo, with operands in the same positions as the other binary cases.
				runner.node = nf.createNode(ENodeType.T_Expression.getId(),
						EExpressionType.arithmetic_modulo_t,
						(stack[top-1].token), (TExpression)(stack[top-2].node),((TExpression)(stack[top].node)));
				runner.node.setStartToken(stack[top-2].node);
				runner.node.setEndToken(stack[top].node);
				break;
			}

		case 1921:
			{
				// This case and the next both build a compound-operator expression. The operator
				// token stored from top-1 is what tells the two apart.
				runner.node = nf.createNode(ENodeType.T_Expression.getId(),
						EExpressionType.arithmetic_compound_operator_t,
						(stack[top-1].token), ((TExpression)(stack[top-2].node)),((TExpression)(stack[top].node)));
				runner.node.setStartToken(stack[top-2].node);
				runner.node.setEndToken(stack[top].node);
				break;
			}

		case 1922:
			{
				// This has the same node shape as the compound-operator case above. Only the rule
				// number differs, and the operator token still comes from top-1.
				runner.node = nf.createNode(ENodeType.T_Expression.getId(),
					EExpressionType.arithmetic_compound_operator_t,
					(stack[top-1].token), ((TExpression)(stack[top-2].node)),((TExpression)(stack[top].node)));
				runner.node.setStartToken(stack[top-2].node);
				runner.node.setEndToken(stack[top].node);
				break;
			}

		case 1923:
			{
				// This is bitwise exclusive or between the nodes at top-2 and top.
				runner.node = nf.createNode(ENodeType.T_Expression.getId(),
						EExpressionType.bitwise_exclusive_or_t,
						(stack[top-1].token), (TExpression)(stack[top-2].node),((TExpression)(stack[top].node)));
				runner.node.setStartToken(stack[top-2].node);
				runner.node.setEndToken(stack[top].node);
				break;
			}

		case 1924:
			{
				// This is bitwise or, with the same three-slot layout.
				runner.node = nf.createNode(ENodeType.T_Expression.getId(),
					EExpressionType.bitwise_or_t,
					(stack[top-1].token), (TExpression)(stack[top-2].node),((TExpression)(stack[top].node)));
				runner.node.setStartToken(stack[top-2].node);
				runner.node.setEndToken(stack[top].node);
				break;
			}

		case 1925:
			{
				// This is bitwise and, with the same three-slot layout.
				runner.node = nf.createNode(ENodeType.T_Expression.getId(),
					EExpressionType.bitwise_and_t,
					(stack[top-1].token), (TExpression)(stack[top-2].node),((TExpression)(stack[top].node)));
				runner.node.setStartToken(stack[top-2].node);
				runner.node.setEndToken(stack[top].node);
				break;
			}

		case 1926:
			{
				// Comparisons are built through createCompoundExpression with only the two
				// operands. The operator token from top-1 is then set separately, so it must be
				// assigned before the node is used.
				runner.node = nf.createCompoundExpression(EExpressionType.simple_comparison_t,
						((TExpression)(stack[top-2].node)), ((TExpression)(stack[top].node)));
				((TExpression)runner.node).setComparisonOperator(stack[top-1].token);
				runner.node.setStartToken(stack[top-2].node);
				runner.node.setEndToken(stack[top].node);
				break;
			}

		}
	}
}
