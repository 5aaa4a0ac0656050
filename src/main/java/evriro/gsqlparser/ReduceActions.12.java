/*
 * Builds syntax-tree nodes for a table-driven parser as each grammar rule is reduced. applyRule2
 * picks the action by rule number and reads the rule's symbols from the frames array, where
 * frames[top] is the last symbol and frames[top-k] the one k places before it. Each action then
 * does one of three things: it builds a node through the factory nf into runner.node, builds or
 * grows an expression list in runner.list, or hands one symbol's frame up through
 * runner.pushFrame. Every built node gets its start and end set from the first and last symbols it
 * spans, and these can be tokens or already-built nodes. The scratch fields expr and subqueryExpr
 * are shared by several actions and are overwritten on each use.
 */
package evriro.gsqlparser;

import evriro.gsqlparser.nodes.ENodeType;
import evriro.gsqlparser.nodes.TExpression;
import evriro.gsqlparser.nodes.TExpressionList;
import evriro.gsqlparser.nodes.TSelectSqlNode;
import evriro.gsqlparser.nodes.TTypeName;

/**
 * As a subclass of TCustomParser, each action here reads fields rather than parameters: frames,
 * top, runner, nf, expr and subqueryExpr. An action is only correct if top indexes the last symbol
 * of the rule being reduced at the moment applyRule2 is called.
 */
class ReduceActions extends TCustomParser {

    // Semantic actions for grammar rules 1482-1617: builds the node of each reduced rule,
    // or passes the value of a symbol on unchanged.
    private void applyRule2(int rule) {
      // Dispatches on the rule number alone, and the switch has no default. A number that is not
      // listed matches no case, and the method returns without touching runner.
      switch (rule) {
        case 1482:
        	{
        		// The value of this rule is the frame seven places below top, so in an
        		// eight-symbol rule it is the first symbol. The other seven symbols are dropped
        		// and no node is built.
        		runner.pushFrame(frames[top-7]);
        		break;
        	}
        case 1483:
        	{
        		// Same action as the case above. The value is the frame at top-7 and nothing else
        		// is kept.
        		runner.pushFrame(frames[top-7]);
        		break;
        	}
        // This rule has no action. runner.node and runner.list are not assigned and pushFrame is
        // not called.
        case 1484:
        	{
        		break;
        	}
        case 1485:
        	{
        		// Hands up the next-to-last symbol's frame, so the last symbol of the rule is
        		// discarded.
        		runner.pushFrame(frames[top-1]);
        		break;
        	}
        case 1486:
        	{
        		break;
        	}
        case 1487:
        	{
        		// Hands up the frame three places below top. In a four-symbol rule that is the
        		// first symbol, and the three that follow are discarded.
        		runner.pushFrame(frames[top-3]);
        		break;
        	}
        case 1488:
        	{
        		// Another rule with no action, like the empty cases above.
        		break;
        	}
        case 1489:
        	{
        		// Each single-symbol rule from here through 1496 hands up the frame of its only
        		// symbol unchanged. Whatever node or list was built for that symbol becomes the
        		// value of the reduced rule.
        		runner.pushFrame(frames[top]);
        		break;
        	}
        case 1490:
        	{
        		runner.pushFrame(frames[top]);
        		break;
        	}
        case 1491:
        	{
        		runner.pushFrame(frames[top]);
        		break;
        	}
        case 1492:
        	{
        		runner.pushFrame(frames[top]);
        		break;
        	}
        case 1493:
        	{
        		runner.pushFrame(frames[top]);
        		break;
        	}
        case 1494:
        	{
        		runner.pushFrame(frames[top]);
        		break;
        	}
        case 1495:
        	{
        		runner.pushFrame(frames[top]);
        		break;
        	}
        case 1496:
        	{
        		runner.pushFrame(frames[top]);
        		break;
        	}
        case 1497:
        	{
        		// A type written as one keyword. The single token at top is both the start and the
        		// end of the span, and no argument node is attached.
        		runner.node = nf.createNode(ENodeType.T_Typename.getId(), EDataType.boolean_t );
        		runner.node.setStartToken(frames[top].token);
        		runner.node.setEndToken(frames[top].token);
        		break;
        	}
        case 1498:
        	{
        		// Same one-token shape as the boolean case, with a different EDataType.
        		runner.node = nf.createNode(ENodeType.T_Typename.getId(), EDataType.array_t );
        		runner.node.setStartToken(frames[top].token);
        		runner.node.setEndToken(frames[top].token);
        		break;
        	}
        case 1499:
        	{
        		// The cast to TTypeName is needed because setType is called through it while
        		// setStartToken is not. If the factory returned some other class for T_Typename,
        		// the cast would throw ClassCastException.
        		runner.node = nf.createNode(ENodeType.T_Typename.getId(), EDataType.generic_t );
        		((TTypeName)runner.node).setType(3);
        		runner.node.setStartToken(frames[top].token);
        		runner.node.setEndToken(frames[top].token);
        		break;
        	}
        case 1500:
        	{
        		runner.node = nf.createNode(ENodeType.T_Typename.getId(), EDataType.generic_t );
        		((TTypeName)runner.node).setType(3);
        		// Spans four symbols, from the token at top-3 to the token at top. None of the
        		// three symbols after the first is stored as a child, and only the two ends go
        		// into the span.
        		runner.node.setStartToken(frames[top-3].token);
        		runner.node.setEndToken(frames[top].token);
        		break;
        	}
        case 1501:
        	{
        		// Differs from the previous rule in one way: it passes a string constant, built
        		// from the token at top-1, to createNode as the type's argument.
        		runner.node = nf.createNode(ENodeType.T_Typename.getId(), EDataType.generic_t ,nf.createConstant(frames[top-1].token, ENodeType.T_Constant_String));
        		((TTypeName)runner.node).setType(3);
        		runner.node.setStartToken(frames[top-3].token);
        		runner.node.setEndToken(frames[top].token);
        		break;
        	}
        case 1502:
        	{
        		// Builds the precision-scale node first, because the type node takes it as an
        		// argument. It pairs the node at top-3 with the node at top-1, spans from top-4 to
        		// top, and is kept in the shared field expr.
        		expr  = nf.createNode(ENodeType.T_PrecisionScale.getId(), frames[top-3].node, frames[top-1].node);
        		expr.setStartToken(frames[top-4].token);
        		expr.setEndToken(frames[top].token);

        		runner.node = nf.createNode(ENodeType.T_Typename.getId(), EDataType.generic_t,	expr);
        		((TTypeName)runner.node).setType(3);
        		// The type node spans all six symbols, top-5 through top, which is one symbol
        		// wider than the precision-scale node it wraps. For example, the span starts at
        		// the first of the six symbols, and the child's span starts at the second.
        		runner.node.setStartToken(frames[top-5].token);
        		runner.node.setEndToken(frames[top].token);
        		break;
        	}
        case 1503:
        	{
        		runner.node = nf.createNode(ENodeType.T_Typename.getId(), EDataType.generic_t );
        		((TTypeName)runner.node).setType(3);
        		runner.node.setStartToken(frames[top-2].token);
        		runner.node.setEndToken(frames[top].token);
        		break;
        	}
        case 1504:
        	{
        		runner.node = nf.createNode(ENodeType.T_Typename.getId(), EDataType.generic_t );
        		((TTypeName)runner.node).setType(3);
        		runner.node.setStartToken(frames[top-2].token);
        		runner.node.setEndToken(frames[top].token);
        		break;
        	}
        case 1505:
        	{
        		// From here the integer type names each pass their own numeric code to setType.
        		// Each one still spans only the single token at top.
        		runner.node = nf.createNode(ENodeType.T_Typename.getId(), EDataType.tinyint_t);
        		((TTypeName)runner.node).setType(43);
        		runner.node.setStartToken(frames[top].token);
        		runner.node.setEndToken(frames[top].token);
        		break;
        	}
        case 1506:
        	{
        		runner.node = nf.createNode(ENodeType.T_Typename.getId(), EDataType.smallint_t);
        		((TTypeName)runner.node).setType(41);
        		runner.node.setStartToken(frames[top].token);
        		runner.node.setEndToken(frames[top].token);
        		break;
        	}
        case 1507:
        	{
        		runner.node = nf.createNode(ENodeType.T_Typename.getId(), EDataType.int_t);
        		((TTypeName)runner.node).setType(14);
        		runner.node.setStartToken(frames[top].token);
        		runner.node.setEndToken(frames[top].token);
        		break;
        	}
        case 1508:
        	{
        		runner.node = nf.createNode(ENodeType.T_Typename.getId(), EDataType.bigint_t);
        		((TTypeName)runner.node).setType(45);
        		runner.node.setStartToken(frames[top].token);
        		runner.node.setEndToken(frames[top].token);
        		break;
        	}
        case 1509:
        	{
        		// The plain decimal keyword sets no type code and has no argument, unlike the two
        		// decimal rules that follow.
        		runner.node = nf.createNode(ENodeType.T_Typename.getId(), EDataType.dec_t);
        		runner.node.setStartToken(frames[top].token);
        		runner.node.setEndToken(frames[top].token);
        		break;
        	}
        case 1510:
        	{
        		// The argument is the node already built for the last symbol. So the start comes
        		// from the keyword token at top-1, and the end comes from that node rather than
        		// from a token.
        		runner.node = nf.createNode(ENodeType.T_Typename.getId(), EDataType.dec_t, frames[top].node);
        		((TTypeName)runner.node).setType(9);
        		runner.node.setStartToken(frames[top-1].token);
        		runner.node.setEndToken(frames[top].node);
        		break;
        	}
        case 1511:
        	{
        		// The same construction as the rule above. Only the code passed to setType
        		// differs, so the two rules stay distinguishable on the resulting TTypeName.
        		runner.node = nf.createNode(ENodeType.T_Typename.getId(), EDataType.dec_t, frames[top].node);
        		((TTypeName)runner.node).setType(10);
        		runner.node.setStartToken(frames[top-1].token);
        		runner.node.setEndToken(frames[top].node);
        		break;
        	}
        case 1512:
        	{
        		// A single-token type name with no type code, like the plain decimal case.
        		runner.node = nf.createNode(ENodeType.T_Typename.getId(), EDataType.smalldec_t);
        		runner.node.setStartToken(frames[top].token);
        		runner.node.setEndToken(frames[top].token);
        		break;
        	}
        case 1513:
        	{
        		// Single-token type name that also sets a type code.
        		runner.node = nf.createNode(ENodeType.T_Typename.getId(), EDataType.real_t);
        		((TTypeName)runner.node).setType(42);
        		runner.node.setStartToken(frames[top].token);
        		runner.node.setEndToken(frames[top].token);
        		break;
        	}
        case 1514:
        	{
        		// Single-token type name with no type code.
        		runner.node = nf.createNode(ENodeType.T_Typename.getId(), EDataType.double_t);
        		runner.node.setStartToken(frames[top].token);
        		runner.node.setEndToken(frames[top].token);
        		break;
        	}
        case 1515:
        	{
        		// Spans four symbols, from the token at top-3 to the token at top. The node at
        		// top-1 is the argument, and the symbol at top-2 is not stored.
        		runner.node = nf.createNode(ENodeType.T_Typename.getId(), EDataType.float_t,	frames[top-1].node);
        		((TTypeName)runner.node).setType(4);
        		runner.node.setStartToken(frames[top-3].token);
        		runner.node.setEndToken(frames[top].token);
        		break;
        	}
        case 1516:
        	{
        		// The result is the precision-scale node itself rather than a type name. The first
        		// child is the node at top-3 and the second is the node at top-1. The tokens at
        		// top-4, top-2 and top only bound the span or separate the children.
        		runner.node = nf.createNode(ENodeType.T_PrecisionScale.getId(), frames[top-3].node, frames[top-1].node);
        		runner.node.setStartToken(frames[top-4].token);
        		runner.node.setEndToken(frames[top].token);
        		break;
        	}
        case 1517:
        	{
        		// A one-value form: the only child is the node at top-1 and null fills the second
        		// slot. The span covers three symbols, top-2 through top.
        		runner.node = nf.createNode(ENodeType.T_PrecisionScale.getId(), frames[top-1].node, null);
        		runner.node.setStartToken(frames[top-2].token);
        		runner.node.setEndToken(frames[top].token);
        		break;
        	}
        case 1518:
        	{
        		// Bare character type spanning only the token at top.
        		runner.node = nf.createNode(ENodeType.T_Typename.getId(), EDataType.char_t);
        		runner.node.setStartToken(frames[top].token);
        		runner.node.setEndToken(frames[top].token);
        		break;
        	}
        case 1519:
        	{
        		// The node built for the last symbol becomes the type's argument and also ends the
        		// span. The start is the keyword token at top-1.
        		runner.node = nf.createNode(ENodeType.T_Typename.getId(), EDataType.varchar_t, frames[top].node);
        		runner.node.setStartToken(frames[top-1].token);
        		runner.node.setEndToken(frames[top].node);
        		break;
        	}
        case 1520:
        	{
        		// Same shape as the varchar rule: the argument node at top is attached and also
        		// ends the span.
        		runner.node = nf.createNode(ENodeType.T_Typename.getId(), EDataType.nvarchar_t, frames[top].node);
        		runner.node.setStartToken(frames[top-1].token);
        		runner.node.setEndToken(frames[top].node);
        		break;
        	}
        case 1521:
        	{
        		// Here the node at top ends the span but is not passed to createNode, so this type
        		// name carries no argument node.
        		runner.node = nf.createNode(ENodeType.T_Typename.getId(), EDataType.alphanum_t);
        		runner.node.setStartToken(frames[top-1].token);
        		runner.node.setEndToken(frames[top].node);
        		break;
        	}
        case 1522:
        	{
        		// Same as the rule above: the node at top ends the span but is not attached as an
        		// argument.
        		runner.node = nf.createNode(ENodeType.T_Typename.getId(), EDataType.shorttext_t);
        		runner.node.setStartToken(frames[top-1].token);
        		runner.node.setEndToken(frames[top].node);
        		break;
        	}
        case 1523:
        	{
        		// Like the varchar rule, the node at top is attached as the argument and ends the
        		// span.
        		runner.node = nf.createNode(ENodeType.T_Typename.getId(), EDataType.varbinary_t, frames[top].node);
        		runner.node.setStartToken(frames[top-1].token);
        		runner.node.setEndToken(frames[top].node);
        		break;
        	}
        case 1524:
        	{
        		// Wraps the node at top-1 in a T_Dummy node. The span runs from the token at top-2
        		// to the token at top, covering all three symbols.
        		runner.node = nf.createNode(ENodeType.T_Dummy.getId(), frames[top-1].node);
        		runner.node.setStartToken(frames[top-2].token);
        		runner.node.setEndToken(frames[top].token);
        		break;
        	}
        case 1525:
        	{
        		// Same three-symbol shape as the rule above. The wrapped child is instead a string
        		// constant made from the token at top-1.
        		runner.node = nf.createNode(ENodeType.T_Dummy.getId(), nf.createConstant(frames[top-1].token, ENodeType.T_Constant_String));
        		runner.node.setStartToken(frames[top-2].token);
        		runner.node.setEndToken(frames[top].token);
        		break;
        	}
        case 1526:
        	{
        		// Each of the date and time keywords here is a single-token type name with no type
        		// code.
        		runner.node = nf.createNode(ENodeType.T_Typename.getId(), EDataType.date_t);
        		runner.node.setStartToken(frames[top].token);
        		runner.node.setEndToken(frames[top].token);
        		break;
        	}
        case 1527:
        	{
        		runner.node = nf.createNode(ENodeType.T_Typename.getId(), EDataType.time_t);
        		runner.node.setStartToken(frames[top].token);
        		runner.node.setEndToken(frames[top].token);
        		break;
        	}
        case 1528:
        	{
        		runner.node = nf.createNode(ENodeType.T_Typename.getId(), EDataType.seconddate_t);
        		runner.node.setStartToken(frames[top].token);
        		runner.node.setEndToken(frames[top].token);
        		break;
        	}
        case 1529:
        	{
        		runner.node = nf.createNode(ENodeType.T_Typename.getId(), EDataType.timestamp_t);
        		runner.node.setStartToken(frames[top].token);
        		runner.node.setEndToken(frames[top].token);
        		break;
        	}
        case 1530:
        	{
        		// The large-object types each set their own type code and span one token.
        		runner.node = nf.createNode(ENodeType.T_Typename.getId(), EDataType.blob_t);
        		((TTypeName)runner.node).setType(76);
        		runner.node.setStartToken(frames[top].token);
        		runner.node.setEndToken(frames[top].token);
        		break;
        	}
        case 1531:
        	{
        		runner.node = nf.createNode(ENodeType.T_Typename.getId(), EDataType.clob_t);
        		((TTypeName)runner.node).setType(77);
        		runner.node.setStartToken(frames[top].token);
        		runner.node.setEndToken(frames[top].token);
        		break;
        	}
        case 1532:
        	{
        		runner.node = nf.createNode(ENodeType.T_Typename.getId(), EDataType.nclob_t);
        		((TTypeName)runner.node).setType(78);
        		runner.node.setStartToken(frames[top].token);
        		runner.node.setEndToken(frames[top].token);
        		break;
        	}
        case 1533:
        	{
        		// Text types spanning one token, with no type code set.
        		runner.node = nf.createNode(ENodeType.T_Typename.getId(), EDataType.text_t);
        		runner.node.setStartToken(frames[top].token);
        		runner.node.setEndToken(frames[top].token);
        		break;
        	}
        case 1534:
        	{
        		runner.node = nf.createNode(ENodeType.T_Typename.getId(), EDataType.bintext_t);
        		runner.node.setStartToken(frames[top].token);
        		runner.node.setEndToken(frames[top].token);
        		break;
        	}
        // Appends the expression at top to the list built for top-2 and hands up that same list
        // object, so the list grows in place. The symbol at top-1 between them is not stored.
        // Starting from a list [a], two such reductions give [a, b] and then [a, b, c].
        case 1535:
        	{
        		((TExpressionList)frames[top-2].list).addExpression((TExpression)frames[top].node);
        		runner.list = frames[top-2].list;
        		break;
        	}
        // Identical action to the rule above, for a second rule that continues a list.
        case 1536:
        	{
        		((TExpressionList)frames[top-2].list).addExpression((TExpression)frames[top].node);
        		runner.list = frames[top-2].list;
        		break;
        	}
        case 1537:
        	{
        		// Starts a new list holding only the expression at top. The cast to
        		// TExpressionList throws ClassCastException if the factory returns another class
        		// for T_ExpressionList.
        		runner.list = (TExpressionList)nf.createNode(ENodeType.T_ExpressionList.getId(),(TExpression)frames[top].node );
        		break;
        	}
        case 1538:
        	{
        		// Single-symbol rules from here through 1556 hand up their symbol's frame
        		// unchanged.
        		runner.pushFrame(frames[top]);
        		break;
        	}
        case 1539:
        	{
        		runner.pushFrame(frames[top]);
        		break;
        	}
        case 1540:
        	{
        		runner.pushFrame(frames[top]);
        		break;
        	}
        case 1541:
        	{
        		runner.pushFrame(frames[top]);
        		break;
        	}
        case 1542:
        	{
        		runner.pushFrame(frames[top]);
        		break;
        	}
        case 1543:
        	{
        		runner.pushFrame(frames[top]);
        		break;
        	}
        case 1544:
        	{
        		runner.pushFrame(frames[top]);
        		break;
        	}
        case 1545:
        	{
        		runner.pushFrame(frames[top]);
        		break;
        	}
        case 1546:
        	{
        		runner.pushFrame(frames[top]);
        		break;
        	}
        case 1547:
        	{
        		runner.pushFrame(frames[top]);
        		break;
        	}
        case 1548:
        	{
        		runner.pushFrame(frames[top]);
        		break;
        	}
        case 1549:
        	{
        		runner.pushFrame(frames[top]);
        		break;
        	}
        case 1550:
        	{
        		runner.pushFrame(frames[top]);
        		break;
        	}
        case 1551:
        	{
        		runner.pushFrame(frames[top]);
        		break;
        	}
        case 1552:
        	{
        		runner.pushFrame(frames[top]);
        		break;
        	}
        case 1553:
        	{
        		runner.pushFrame(frames[top]);
        		break;
        	}
        case 1554:
        	{
        		runner.pushFrame(frames[top]);
        		break;
        	}
        case 1555:
        	{
        		runner.pushFrame(frames[top]);
        		break;
        	}
        case 1556:
        	{
        		runner.pushFrame(frames[top]);
        		break;
        	}
        case 1557:
        	{
        		 // For a prefix operator, the operator token at top-1 is stored, the left operand
        		 // is null and the operand is the node at top. The span runs from the operator
        		 // token to the end of the operand node.
        		 runner.node = nf.createNode(ENodeType.T_Expression.getId(),EExpressionType.unary_plus_t  ,frames[top-1].token,null,(TExpression)frames[top].node);
        		 runner.node.setStartToken(frames[top-1].token);
        		 runner.node.setEndToken(frames[top].node);
        		break;
        	}
        case 1558:
        	{
        		 // Same prefix shape as unary plus, for a different expression type.
        		 runner.node = nf.createNode(ENodeType.T_Expression.getId(),EExpressionType.unary_minus_t  ,frames[top-1].token,null,(TExpression)frames[top].node);
        		 runner.node.setStartToken(frames[top-1].token);
        		 runner.node.setEndToken(frames[top].node);
        		break;
        	}
        case 1559:
        	{
        		 // Same prefix shape again, with the operator token and a null left operand.
        		 runner.node = nf.createNode(ENodeType.T_Expression.getId(),EExpressionType.unary_bitwise_not_t  ,frames[top-1].token,null,(TExpression)frames[top].node);
        		 runner.node.setStartToken(frames[top-1].token);
        		 runner.node.setEndToken(frames[top].node);
        		break;
        	}
        case 1560:
        	{
        		 // For binary operators, the left operand is the node at top-2, the operator token
        		 // is at top-1 and the right operand is the node at top. For a three-symbol input
        		 // like "a + b", the span runs from the start of a's node to the end of b's node.
        		 runner.node = nf.createNode(ENodeType.T_Expression.getId(),EExpressionType.arithmetic_plus_t  ,frames[top-1].token, (TExpression)frames[top-2].node,(TExpression)frames[top].node);
        		 runner.node.setStartToken(frames[top-2].node);
        		 runner.node.setEndToken(frames[top].node);
        		break;
        	}
        case 1561:
        	{
        		 // The binary shape of the plus case, for subtraction.
        		 runner.node = nf.createNode(ENodeType.T_Expression.getId(),EExpressionType.arithmetic_minus_t  ,frames[top-1].token,(TExpression)frames[top-2].node,(TExpression)frames[top].node);
        		 runner.node.setStartToken(frames[top-2].node);
        		 runner.node.setEndToken(frames[top].node);
        		break;
        	}
        case 1562:
        	{
        		 // The binary shape, for multiplication.
        		 runner.node = nf.createNode(ENodeType.T_Expression.getId(), EExpressionType.arithmetic_times_t  ,frames[top-1].token,(TExpression)frames[top-2].node,(TExpression)frames[top].node);
        		 runner.node.setStartToken(frames[top-2].node);
        		 runner.node.setEndToken(frames[top].node);
        		break;
        	}
        case 1563:
        	{
        		 // The binary shape, for division.
        		 runner.node = nf.createNode(ENodeType.T_Expression.getId(), EExpressionType.arithmetic_divide_t  ,frames[top-1].token,(TExpression)frames[top-2].node,(TExpression)frames[top].node);
        		 runner.node.setStartToken(frames[top-2].node);
        		 runner.node.setEndToken(frames[top].node);
        		break;
        	}
        case 1564:
        	{
        		 // The binary shape, for modulo.
        		 runner.node = nf.createNode(ENodeType.T_Expression.getId(), EExpressionType.arithmetic_modulo_t  ,frames[top-1].token,(TExpression)frames[top-2].node,(TExpression)frames[top].node);
        		 runner.node.setStartToken(frames[top-2].node);
        		 runner.node.setEndToken(frames[top].node);
        		break;
        	}
        case 1565:
        	{
        		 // The binary shape again. Whichever compound operator token appears at top-1 is
        		 // kept on the node, so users can tell the operators apart.
        		 runner.node = nf.createNode(ENodeType.T_Expression.getId(), EExpressionType.arithmetic_compound_operator_t  ,frames[top-1].token,(TExpression)frames[top-2].node,(TExpression)frames[top].node);
        		 runner.node.setStartToken(frames[top-2].node);
        		 runner.node.setEndToken(frames[top].node);
        		break;
        	}
        case 1566:
        	{
        		 // The same binary shape, with a bitwise expression type.
        		 runner.node = nf.createNode(ENodeType.T_Expression.getId(), EExpressionType.bitwise_exclusive_or_t,frames[top-1].token,(TExpression)frames[top-2].node,(TExpression)frames[top].node);
        		 runner.node.setStartToken(frames[top-2].node);
        		 runner.node.setEndToken(frames[top].node);
        		break;
        	}
        case 1567:
        	{
        		 // The same binary shape, with another bitwise expression type.
        		 runner.node = nf.createNode(ENodeType.T_Expression.getId(), EExpressionType.bitwise_or_t,frames[top-1].token,(TExpression)frames[top-2].node,(TExpression)frames[top].node);
        		 runner.node.setStartToken(frames[top-2].node);
        		 runner.node.setEndToken(frames[top].node);
        		break;
        	}
        case 1568:
        	{
        		 // The same binary shape, with another bitwise expression type.
        		 runner.node = nf.createNode(ENodeType.T_Expression.getId(), EExpressionType.bitwise_and_t,frames[top-1].token,(TExpression)frames[top-2].node,(TExpression)frames[top].node);
        		 runner.node.setStartToken(frames[top-2].node);
        		 runner.node.setEndToken(frames[top].node);
        		break;
        	}
        case 1569:
        	{
        		 // Concatenation uses the same three-symbol shape as the arithmetic operators.
        		 runner.node = nf.createNode(ENodeType.T_Expression.getId(), EExpressionType.concatenate_t  ,frames[top-1].token,(TExpression)frames[top-2].node,(TExpression)frames[top].node);
        		 runner.node.setStartToken(frames[top-2].node);
        		 runner.node.setEndToken(frames[top].node);
        		break;
        	}
        case 1570:
        	{
        		// Single-symbol rules from here through 1579 hand up their frame unchanged.
        		runner.pushFrame(frames[top]);
        		break;
        	}
        case 1571:
        	{
        		runner.pushFrame(frames[top]);
        		break;
        	}
        case 1572:
        	{
        		runner.pushFrame(frames[top]);
        		break;
        	}
        case 1573:
        	{
        		runner.pushFrame(frames[top]);
        		break;
        	}
        case 1574:
        	{
        		runner.pushFrame(frames[top]);
        		break;
        	}
        case 1575:
        	{
        		runner.pushFrame(frames[top]);
        		break;
        	}
        case 1576:
        	{
        		runner.pushFrame(frames[top]);
        		break;
        	}
        case 1577:
        	{
        		runner.pushFrame(frames[top]);
        		break;
        	}
        case 1578:
        	{
        		runner.pushFrame(frames[top]);
        		break;
        	}
        case 1579:
        	{
        		runner.pushFrame(frames[top]);
        		break;
        	}
        case 1580:
        	{
        		// Unlike the arithmetic rules, this builds an empty expression and fills it with
        		// setters. The left operand is at top-3, the operator token at top-2 and the right
        		// operand at top. The symbol at top-1 is not stored.
        		runner.node = nf.createExpression(EExpressionType.member_of_t);
        		((TExpression)runner.node).setLeftOperand((TExpression)frames[top-3].node);
        		((TExpression)runner.node).setRightOperand((TExpression)frames[top].node);
        		((TExpression)runner.node).setOperatorToken(frames[top-2].token);
        		runner.node.setStartToken(frames[top-3].node);
        		runner.node.setEndToken(frames[top].node);
        		break;
        	}
        case 1581:
        	{
        		// Negated form spanning five symbols. The negation token at top-3 is recorded
        		// through setNotToken, and the other positions are each shifted one below those of
        		// the rule above.
        		runner.node = nf.createExpression(EExpressionType.member_of_t);
        		((TExpression)runner.node).setLeftOperand((TExpression)frames[top-4].node);
        		((TExpression)runner.node).setNotToken(frames[top-3].token);
        		((TExpression)runner.node).setOperatorToken(frames[top-2].token);
        		((TExpression)runner.node).setRightOperand((TExpression)frames[top].node);
        		runner.node.setStartToken(frames[top-4].node);
        		runner.node.setEndToken(frames[top].node);
        		break;
        	}
        case 1582:
        	{
        		// The node at top must be a TSelectSqlNode, or the cast throws. The span starts at
        		// the token at top-1 and ends with the subquery node.
        		runner.node = nf.createExpression(EExpressionType.exists_t);
        		((TExpression)runner.node).setSubQueryNode((TSelectSqlNode) frames[top].node);
        		runner.node.setStartToken(frames[top-1].token);
        		runner.node.setEndToken(frames[top].node);
        		break;
        	}
        case 1583:
        	{
        		// With five symbols, top-4 is the tested value, top-3 the operator token, and
        		// top-2 and top the two bounds. The token at top-1 between the bounds is not
        		// stored.
        		runner.node = nf.createExpression(EExpressionType.between_t);
        		((TExpression)runner.node).setBetweenOperand((TExpression)frames[top-4].node);
        		((TExpression)runner.node).setLeftOperand((TExpression)frames[top-2].node);
        		((TExpression)runner.node).setRightOperand((TExpression)frames[top].node);
        		((TExpression)runner.node).setOperatorToken(frames[top-3].token);
        		runner.node.setStartToken(frames[top-4].node);
        		runner.node.setEndToken(frames[top].node);
        		break;
        	}
        case 1584:
        	{
        		// With six symbols, the negation token at top-4 sits between the tested value at
        		// top-5 and the operator at top-3. The bounds stay at top-2 and top.
        		runner.node = nf.createExpression(EExpressionType.between_t);
        		((TExpression)runner.node).setBetweenOperand((TExpression)frames[top-5].node);
        		((TExpression)runner.node).setLeftOperand((TExpression)frames[top-2].node);
        		((TExpression)runner.node).setRightOperand((TExpression)frames[top].node);
        		((TExpression)runner.node).setNotToken(frames[top-4].token);
        		((TExpression)runner.node).setOperatorToken(frames[top-3].token);
        		runner.node.setStartToken(frames[top-5].node);
        		runner.node.setEndToken(frames[top].node);
        		break;
        	}
        case 1585:
        	{
        		// A three-symbol match: the left operand is at top-2, the operator token at top-1
        		// and the pattern at top.
        		runner.node = nf.createExpression(EExpressionType.pattern_matching_t);
        		((TExpression)runner.node).setLeftOperand((TExpression)frames[top-2].node);
        		((TExpression)runner.node).setRightOperand((TExpression)frames[top].node);
        		((TExpression)runner.node).setOperatorToken(frames[top-1].token);
        		runner.node.setStartToken(frames[top-2].node);
        		runner.node.setEndToken(frames[top].node);
        		break;
        	}
        case 1586:
        	{
        		// Adds an escape operand. The left operand is at top-4, the operator at top-3, the
        		// pattern at top-2 and the escape node at top. The token at top-1 is not stored.
        		runner.node = nf.createExpression(EExpressionType.pattern_matching_t);
        		((TExpression)runner.node).setLeftOperand((TExpression)frames[top-4].node);
        		((TExpression)runner.node).setRightOperand((TExpression)frames[top-2].node);
        		((TExpression)runner.node).setLikeEscapeOperand((TExpression)frames[top].node);
        		((TExpression)runner.node).setOperatorToken(frames[top-3].token);
        		runner.node.setStartToken(frames[top-4].node);
        		runner.node.setEndToken(frames[top].node);
        		break;
        	}
        case 1587:
        	{
        		// Negated match in four symbols: the left operand is at top-3, the negation token
        		// at top-2, the operator at top-1 and the pattern at top.
        		runner.node = nf.createExpression(EExpressionType.pattern_matching_t);
        		((TExpression)runner.node).setLeftOperand((TExpression)frames[top-3].node);
        		((TExpression)runner.node).setRightOperand((TExpression)frames[top].node);
        		((TExpression)runner.node).setNotToken(frames[top-2].token);
        		((TExpression)runner.node).setOperatorToken(frames[top-1].token);
        		runner.node.setStartToken(frames[top-3].node);
        		runner.node.setEndToken(frames[top].node);
        		break;
        	}
        case 1588:
        	{
        		// Negated match with escape, in six symbols. The left operand is at top-5, the
        		// negation at top-4, the operator at top-3, the pattern at top-2 and the escape
        		// node at top. The token at top-1 is not stored.
        		runner.node = nf.createExpression(EExpressionType.pattern_matching_t);
        		((TExpression)runner.node).setLeftOperand((TExpression)frames[top-5].node);
        		((TExpression)runner.node).setRightOperand((TExpression)frames[top-2].node);
        		((TExpression)runner.node).setLikeEscapeOperand((TExpression)frames[top].node);
        		((TExpression)runner.node).setNotToken(frames[top-4].token);
        		((TExpression)runner.node).setOperatorToken(frames[top-3].token);
        		runner.node.setStartToken(frames[top-5].node);
        		runner.node.setEndToken(frames[top].node);
        		break;
        	}
        case 1589:
        	{
        		// Same construction as the three-symbol match above. The operator token at top-1
        		// keeps the two rules apart.
        		runner.node = nf.createExpression(EExpressionType.pattern_matching_t);
        		((TExpression)runner.node).setLeftOperand((TExpression)frames[top-2].node);
        		((TExpression)runner.node).setRightOperand((TExpression)frames[top].node);
        		((TExpression)runner.node).setOperatorToken(frames[top-1].token);
        		runner.node.setStartToken(frames[top-2].node);
        		runner.node.setEndToken(frames[top].node);
        		break;
        	}
        case 1590:
        	{
        		// Logical conjunction: the operand nodes are at top-2 and top, and the operator
        		// token is at top-1.
        		runner.node = nf.createExpression(EExpressionType.logical_and_t);
        		((TExpression)runner.node).setLeftOperand((TExpression)frames[top-2].node);
        		((TExpression)runner.node).setRightOperand((TExpression)frames[top].node);
        		((TExpression)runner.node).setOperatorToken(frames[top-1].token);
        		runner.node.setStartToken(frames[top-2].node);
        		runner.node.setEndToken(frames[top].node);
        		break;
        	}
        case 1591:
        	{
        		// Logical disjunction, with the same three-symbol layout as conjunction.
        		runner.node = nf.createExpression(EExpressionType.logical_or_t);
        		((TExpression)runner.node).setLeftOperand((TExpression)frames[top-2].node);
        		((TExpression)runner.node).setRightOperand((TExpression)frames[top].node);
        		((TExpression)runner.node).setOperatorToken(frames[top-1].token);
        		runner.node.setStartToken(frames[top-2].node);
        		runner.node.setEndToken(frames[top].node);
        		break;
        	}
        case 1592:
        	{
        		// Only the right operand is set, from the node at top, and the left operand is
        		// never assigned. The span starts at the operator token rather than at a node.
        		runner.node = nf.createExpression(EExpressionType.logical_not_t);
        		((TExpression)runner.node).setRightOperand((TExpression)frames[top].node);
        		((TExpression)runner.node).setOperatorToken(frames[top-1].token);
        		runner.node.setStartToken(frames[top-1].token);
        		runner.node.setEndToken(frames[top].node);
        		break;
        	}
        case 1593:
        	{
        		// The operator token is the last symbol, so the span ends on a token and no right
        		// operand is set. The symbol at top-1 is not stored.
        		runner.node = nf.createExpression(EExpressionType.null_t);
        		((TExpression)runner.node).setLeftOperand((TExpression)frames[top-2].node);
        		((TExpression)runner.node).setOperatorToken(frames[top].token);
        		runner.node.setStartToken(frames[top-2].node);
        		runner.node.setEndToken(frames[top].token);
        		break;
        	}
        case 1594:
        	{
        		// Four symbols: the operand is at top-3, the negation token at top-1 and the
        		// operator token at top. The symbol at top-2 is not stored.
        		runner.node = nf.createExpression(EExpressionType.null_t);
        		((TExpression)runner.node).setLeftOperand((TExpression)frames[top-3].node);
        		((TExpression)runner.node).setNotToken(frames[top-1].token);
        		((TExpression)runner.node).setOperatorToken(frames[top].token);
        		runner.node.setStartToken(frames[top-3].node);
        		runner.node.setEndToken(frames[top].token);
        		break;
        	}
        case 1595:
        	{
        		// Membership test: the left operand node is at top-2, the operator token at top-1
        		// and the right operand node at top.
        		runner.node = nf.createExpression(EExpressionType.in_t);
        		((TExpression)runner.node).setLeftOperand((TExpression)frames[top-2].node);
        		((TExpression)runner.node).setRightOperand((TExpression)frames[top].node);
        		((TExpression)runner.node).setOperatorToken(frames[top-1].token);
        		runner.node.setStartToken(frames[top-2].node);
        		runner.node.setEndToken(frames[top].node);
        		break;
        	}
        case 1596:
        	{
        		// Negated membership: the negation token at top-2 sits between the left operand at
        		// top-3 and the operator at top-1.
        		runner.node = nf.createExpression(EExpressionType.in_t);
        		((TExpression)runner.node).setLeftOperand((TExpression)frames[top-3].node);
        		((TExpression)runner.node).setRightOperand((TExpression)frames[top].node);
        		((TExpression)runner.node).setNotToken(frames[top-2].token);
        		((TExpression)runner.node).setOperatorToken(frames[top-1].token);
        		runner.node.setStartToken(frames[top-3].node);
        		runner.node.setEndToken(frames[top].node);
        		break;
        	}
        case 1597:
        	{
        		// The left side is an expression list, so it is wrapped in a list_t expression
        		// kept in expr. That wrapper spans the tokens at top-4 through top-2, enclosing
        		// the list at top-3. The whole node then spans from the token at top-4 to the node
        		// at top.
        		runner.node = nf.createExpression(EExpressionType.in_t);
        		expr = nf.createExpression(EExpressionType.list_t);
        		((TExpression)expr).setExprList((TExpressionList)frames[top-3].list);
        		expr.setStartToken(frames[top-4].token);
        		expr.setEndToken(frames[top-2].token);
        		((TExpression)runner.node).setLeftOperand((TExpression)expr);
        		((TExpression)runner.node).setRightOperand((TExpression)frames[top].node);
        		((TExpression)runner.node).setOperatorToken(frames[top-1].token);
        		runner.node.setStartToken(frames[top-4].token);
        		runner.node.setEndToken(frames[top].node);
        		break;
        	}
        case 1598:
        	{
        		// The negated form of the list membership rule. Every position moves down by one,
        		// the negation token sits at top-2, and the list wrapper spans top-5 through
        		// top-3.
        		runner.node = nf.createExpression(EExpressionType.in_t);
        		expr = nf.createExpression(EExpressionType.list_t);
        		((TExpression)expr).setExprList((TExpressionList)frames[top-4].list);
        		expr.setStartToken(frames[top-5].token);
        		expr.setEndToken(frames[top-3].token);
        		((TExpression)runner.node).setLeftOperand((TExpression)expr);
        		((TExpression)runner.node).setRightOperand((TExpression)frames[top].node);
        		((TExpression)runner.node).setNotToken(frames[top-2].token);
        		((TExpression)runner.node).setOperatorToken(frames[top-1].token);
        		runner.node.setStartToken(frames[top-5].token);
        		runner.node.setEndToken(frames[top].node);
        		break;
        	}
        case 1599:
        	{
        		// Single-symbol rules from here through 1608 hand up their frame unchanged.
        		runner.pushFrame(frames[top]);
        		break;
        	}
        case 1600:
        	{
        		runner.pushFrame(frames[top]);
        		break;
        	}
        case 1601:
        	{
        		runner.pushFrame(frames[top]);
        		break;
        	}
        case 1602:
        	{
        		runner.pushFrame(frames[top]);
        		break;
        	}
        case 1603:
        	{
        		runner.pushFrame(frames[top]);
        		break;
        	}
        case 1604:
        	{
        		runner.pushFrame(frames[top]);
        		break;
        	}
        case 1605:
        	{
        		runner.pushFrame(frames[top]);
        		break;
        	}
        case 1606:
        	{
        		runner.pushFrame(frames[top]);
        		break;
        	}
        case 1607:
        	{
        		runner.pushFrame(frames[top]);
        		break;
        	}
        case 1608:
        	{
        		runner.pushFrame(frames[top]);
        		break;
        	}
        case 1609:
        	{
        		// The factory takes both operand nodes directly. The operator token at top-1 is
        		// stored with setComparisonOperator, not setOperatorToken.
        		runner.node = nf.createCompoundExpression(EExpressionType.simple_comparison_t, (TExpression)frames[top-2].node, (TExpression)frames[top].node);
        		((TExpression)runner.node).setComparisonOperator(frames[top-1].token);
        		runner.node.setStartToken(frames[top-2].node);
        		runner.node.setEndToken(frames[top].node);
        		break;
        	}
        case 1610:
        	{
        		// Compares a parenthesised list with a subquery and builds three nodes. They are
        		// the comparison, a list_t wrapper in expr spanning the tokens at top-4 through
        		// top-2, and a subquery_t wrapper in subqueryExpr.
        		runner.node = nf.createExpression(EExpressionType.simple_comparison_t);

        		expr = nf.createExpression(EExpressionType.list_t);
        		((TExpression)expr).setExprList((TExpressionList)frames[top-3].list);
        		expr.setStartToken(frames[top-4].token);
        		expr.setEndToken(frames[top-2].token);
        		((TExpression)runner.node).setLeftOperand((TExpression)expr);

        		((TExpression)runner.node).setComparisonOperator(frames[top-1].token);

        		// The subquery wrapper takes both its start and its end from the select node at
        		// top, so its span matches that node's.
        		subqueryExpr = nf.createExpression(EExpressionType.subquery_t);
        		((TExpression)subqueryExpr).setSubQueryNode((TSelectSqlNode) frames[top].node);
        		subqueryExpr.setStartToken(frames[top].node);
        		subqueryExpr.setEndToken(frames[top].node);
        		((TExpression)runner.node).setRightOperand((TExpression)subqueryExpr);

        		runner.node.setStartToken(frames[top-4].token);
        		runner.node.setEndToken(frames[top].node);
        		break;
        	}
        case 1611:
        	{
        		// Four symbols: the left operand is at top-3, the comparison token at top-2, the
        		// quantifier token at top-1 and the right operand node at top.
        		runner.node = nf.createExpression(EExpressionType.group_comparison_t);
        		((TExpression)runner.node).setLeftOperand((TExpression)frames[top-3].node);
        		((TExpression)runner.node).setComparisonOperator(frames[top-2].token);
        		((TExpression)runner.node).setQuantifier(frames[top-1].token);
        		((TExpression)runner.node).setRightOperand((TExpression)frames[top].node);
        		runner.node.setStartToken(frames[top-3].node);
        		runner.node.setEndToken(frames[top].node);
        		break;
        	}
        case 1612:
        	{
        		// The list form of the group comparison. The list at top-4 is wrapped in a list_t
        		// expression spanning the tokens at top-5 through top-3, and the comparison,
        		// quantifier and right operand keep their positions.
        		runner.node = nf.createExpression(EExpressionType.group_comparison_t);

        		expr = nf.createExpression(EExpressionType.list_t);
        		((TExpression)expr).setExprList((TExpressionList)frames[top-4].list);
        		expr.setStartToken(frames[top-5].token);
        		expr.setEndToken(frames[top-3].token);
        		((TExpression)runner.node).setLeftOperand((TExpression)expr);
        		((TExpression)runner.node).setComparisonOperator(frames[top-2].token);
        		((TExpression)runner.node).setQuantifier(frames[top-1].token);
        		((TExpression)runner.node).setRightOperand((TExpression)frames[top].node);
        		runner.node.setStartToken(frames[top-5].token);
        		runner.node.setEndToken(frames[top].node);
        		break;
        	}
        case 1613:
        	{
        		// Hands up the frame of its one symbol unchanged.
        		runner.pushFrame(frames[top]);
        		break;
        	}
        case 1614:
        	{
        		 // Repeats the prefix-operator construction of the earlier unary plus rule, for a
        		 // different grammar rule.
        		 runner.node = nf.createNode(ENodeType.T_Expression.getId(), EExpressionType.unary_plus_t  ,frames[top-1].token, null,(TExpression)frames[top].node);
        		 runner.node.setStartToken(frames[top-1].token);
        		 runner.node.setEndToken(frames[top].node);
        		break;
        	}
        case 1615:
        	{
        		 // Same construction as the earlier unary minus rule.
        		 runner.node = nf.createNode(ENodeType.T_Expression.getId(), EExpressionType.unary_minus_t  ,frames[top-1].token,null,(TExpression)frames[top].node);
        		 runner.node.setStartToken(frames[top-1].token);
        		 runner.node.setEndToken(frames[top].node);
        		break;
        	}
        case 1616:
        	{
        		 // Same construction as the earlier bitwise-not rule.
        		 runner.node = nf.createNode(ENodeType.T_Expression.getId(), EExpressionType.unary_bitwise_not_t  ,frames[top-1].token, null,(TExpression)frames[top].node);
        		 runner.node.setStartToken(frames[top-1].token);
        		 runner.node.setEndToken(frames[top].node);
        		break;
        	}
        case 1617:
        	{
        		 // Same construction as the earlier binary plus rule. The left node is at top-2,
        		 // the operator token at top-1 and the right node at top.
        		 runner.node = nf.createNode(ENodeType.T_Expression.getId(), EExpressionType.arithmetic_plus_t  ,frames[top-1].token, (TExpression)frames[top-2].node,(TExpression)frames[top].node);
        		 runner.node.setStartToken(frames[top-2].node);
        		 runner.node.setEndToken(frames[top].node);
        		break;
        	}
      }
    }
}
