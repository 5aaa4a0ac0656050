/*
 * Builds parse-tree nodes when the parser reduces a grammar rule, one switch branch per rule
 * number. The covered rules are foreign-key actions, sequence definitions and options, data type
 * names with their precision and length, expression lists, identifiers and unary and binary
 * arithmetic expressions. Each branch reads the symbols of the rule from the frame stack, where
 * frames[top] is the rightmost symbol and frames[top - k] lies k symbols to its left. It writes
 * its result into actionRunner, which later reductions then find on the stack. Most nodes come
 * from the factory nf and get start and end tokens, so each node covers the source text its rule
 * matched.
 */
package evriro.gsqlparser;

import evriro.gsqlparser.nodes.ENodeType;
import evriro.gsqlparser.nodes.TConstant;
import evriro.gsqlparser.nodes.TDummy;
import evriro.gsqlparser.nodes.TExpression;
import evriro.gsqlparser.nodes.TExpressionList;
import evriro.gsqlparser.nodes.TKeyReference;
import evriro.gsqlparser.nodes.TPTNodeList;
import evriro.gsqlparser.nodes.TSequenceOption;
import evriro.gsqlparser.nodes.TTypeName;

/**
 * Holds the reduction actions for one band of rule numbers; the stack, the result frame and the
 * node factory it uses come from TCustomParser.
 */
class SqlGrammarActions3 extends TCustomParser {

	/**
	 * Runs the action for rule number gadevalue_, assuming the stack holds exactly that rule's
	 * right-hand side with its last symbol at frames[top]. Every branch reads offsets from top, so
	 * a rule whose symbol count changes needs its offsets changed to match. Numbers with no branch
	 * here fall through to the default and do nothing.
	 */
	private void performReduction(int gadevalue_) {
		switch (gadevalue_) {
		  
		// Two-token rule: the start comes from frames[top - 1] and the end from frames[top], so
		// the node covers both keywords.
		case 1213: // <FKOnOption> ::= id NoAction
			actionRunner.node = nf
					.createNode(ENodeType.T_KeyReference.getId());
			((TKeyReference) actionRunner.node)
					.setReferenceType(EKeyReferenceType.no_action);
			actionRunner.node.setStartToken(frames[top - 1].token);
			actionRunner.node.setEndToken(frames[top].token);
			break;
	// Single-token rules (Restrict, Cascade) use frames[top] for both the start and the end token.
	case 1214: // <FKOnOption> ::= Restrict
			actionRunner.node = nf
					.createNode(ENodeType.T_KeyReference.getId());
			((TKeyReference) actionRunner.node)
					.setReferenceType(EKeyReferenceType.restrict);
			actionRunner.node.setStartToken(frames[top].token);
			actionRunner.node.setEndToken(frames[top].token);
			break;
	case 1215: // <FKOnOption> ::= Cascade
			actionRunner.node = nf
					.createNode(ENodeType.T_KeyReference.getId());
			((TKeyReference) actionRunner.node)
					.setReferenceType(EKeyReferenceType.cascade);
			actionRunner.node.setStartToken(frames[top].token);
			actionRunner.node.setEndToken(frames[top].token);
			break;
	// SetNull and SetDefault are two tokens each, so the span starts one frame down, like the
	// NoAction branch.
	case 1216: // <FKOnOption> ::= SetNull
			actionRunner.node = nf
					.createNode(ENodeType.T_KeyReference.getId());
			((TKeyReference) actionRunner.node)
					.setReferenceType(EKeyReferenceType.set_null);
			actionRunner.node.setStartToken(frames[top - 1].token);
			actionRunner.node.setEndToken(frames[top].token);
			break;
	case 1217: // <FKOnOption> ::= SetDefault
			actionRunner.node = nf
					.createNode(ENodeType.T_KeyReference.getId());
			((TKeyReference) actionRunner.node)
					.setReferenceType(EKeyReferenceType.set_default);
			actionRunner.node.setStartToken(frames[top - 1].token);
			actionRunner.node.setEndToken(frames[top].token);
			break;
	// Only Full passes its symbol up; Partial and the empty alternative build no node.
	case 1218: // <FKDefMatchOption> ::= Full
			actionRunner.copyFrom(frames[top]);
			break;
	case 1219: // <FKDefMatchOption> ::= Partial
			break;
	case 1220: // <FKDefMatchOption> ::= null
			break;
	// None of these named-function rules builds a node in this method.
	case 1221: // <NamedFunctions> ::= SystemUser
			break;
	case 1222: // <NamedFunctions> ::= UserName
			break;
	case 1223: // <NamedFunctions> ::= CurrentDate
			break;
	case 1224: // <NamedFunctions> ::= CurrentTime
			break;
	case 1225: // <NamedFunctions> ::= CurrentTimestamp
			break;
	// Three-symbol rule: the span runs from the Drop token at frames[top - 2] to the end of the
	// sequence-name node at frames[top].
	case 1226: // <sequence> ::= Drop Sequence <SequenceName>
			actionRunner.node = nf.createNode(
					ENodeType.T_DropSequenceSqlNode.getId(),
					frames[top].node);
			actionRunner.node.setStartToken(frames[top - 2].token);
			actionRunner.node.setEndToken(frames[top].node);
			break;
	// Five-symbol rule starting at frames[top - 4]. The factory receives three child nodes in the
	// order top - 2, top, top - 1, which is not stack order, so the argument order must match what
	// the factory expects. The end token is then set from each of those nodes in turn.
	case 1227:
			actionRunner.node = nf
					.createNode(ENodeType.T_CreateSequenceSqlNode
							.getId(), frames[top - 2].node, frames[top].node,
							frames[top - 1].node);
			actionRunner.node.setStartToken(frames[top - 4].token);
			actionRunner.node.setEndToken(frames[top - 2].node);
			actionRunner.node.setEndToken(frames[top - 1].node);
			actionRunner.node.setEndToken(frames[top].node);
			break;
	// Passes the single child node straight up as the result, without wrapping it.
	case 1228:
			actionRunner.node = frames[top].node;
			break;
	// The empty alternative yields a null node, so code reading this result must accept null.
	case 1229:
			actionRunner.node = null;
			break;
	case 1230: // <SequenceOption> ::= <SequenceOptionIncrement>
			actionRunner.copyFrom(frames[top]);
			break;
	// An empty option list is null rather than an empty list; code that uses it must check for
	// null before walking it.
	case 1231: // <ZeroOrMoreSequenceOption> ::= null
			actionRunner.node = null;
			break;
	// The first option starts a new list, and later options are added to that list by the
	// left-recursive rule below.
	case 1232: // <SequenceOptionList> ::= <SequenceOption>
			actionRunner.node = nf
					.createPTNodeList((TSequenceOption) frames[top].node);
			break;
	// Left recursion: the list from frames[top - 1] gets the new option appended in place and is
	// passed up as the same object. For two options the second call adds to the list made by the
	// first, so one list collects them all.
	case 1233: // <SequenceOptionList> ::= <SequenceOptionList> <SequenceOption>
			((TPTNodeList) frames[top - 1].node)
					.addNode((TSequenceOption) frames[top].node);
			actionRunner.node = frames[top - 1].node;
			break;
	case 1234: // <signed_num> ::= UnsignedInteger
			actionRunner.copyFrom(frames[top]);
			break;
	// The sign token is stored on the existing constant rather than in a new node, and the start
	// is moved back to the sign. For "-5", frames[top - 1] is '-' and frames[top] is the constant
	// 5, so the node now spans "-5" and its end token stays at 5.
	case 1235: // <signed_num> ::= '+' UnsignedInteger
			((TConstant) frames[top].node).setSign(frames[top - 1].token);
			actionRunner.node = frames[top].node;
			actionRunner.node.setStartToken(frames[top - 1].token);
			break;
	case 1236: // <signed_num> ::= '-' UnsignedInteger
			((TConstant) frames[top].node).setSign(frames[top - 1].token);
			actionRunner.node = frames[top].node;
			actionRunner.node.setStartToken(frames[top - 1].token);
			break;
	// An unsigned literal passes through unchanged; only the signed forms below change the
	// constant.
	case 1237: // <signed_num> ::= signed_numeric_literal
			actionRunner.copyFrom(frames[top]);
			break;
	case 1238: // <signed_num> ::= '+' signed_numeric_literal
			((TConstant) frames[top].node).setSign(frames[top - 1].token);
			actionRunner.node = frames[top].node;
			actionRunner.node.setStartToken(frames[top - 1].token);
			break;
	case 1239: // <signed_num> ::= '-' signed_numeric_literal
			((TConstant) frames[top].node).setSign(frames[top - 1].token);
			actionRunner.node = frames[top].node;
			actionRunner.node.setStartToken(frames[top - 1].token);
			break;
	// Three-symbol option: the span starts two frames down and ends at the value node at
	// frames[top]. The factory gets the option kind and the value node.
	case 1240:
			actionRunner.node = nf.createNode(
					ENodeType.T_SequenceOption.getId(),
					ESequenceOptionType.incrementBy,
					frames[top].node);
			actionRunner.node.setStartToken(frames[top - 2].token);
			actionRunner.node.setEndToken(frames[top].node);
			break;
	// Same shape as the increment option: three symbols with the value node last.
	case 1241:
			actionRunner.node = nf.createNode(
					ENodeType.T_SequenceOption.getId(),
					ESequenceOptionType.startWith,
					frames[top].node);
			actionRunner.node.setStartToken(frames[top - 2].token);
			actionRunner.node.setEndToken(frames[top].node);
			break;
	// Two-symbol option: the start is one frame down and the value node at frames[top] ends the
	// span.
	case 1242:
			actionRunner.node = nf.createNode(
					ENodeType.T_SequenceOption.getId(),
					ESequenceOptionType.maxValue,
					frames[top].node);
			actionRunner.node.setStartToken(frames[top - 1].token);
			actionRunner.node.setEndToken(frames[top].node);
			break;
	// A flag option with no value: the factory gets only the option kind, and both ends come from
	// tokens.
	case 1243:
			actionRunner.node = nf.createNode(
					ENodeType.T_SequenceOption.getId(),
					ESequenceOptionType.noMaxValue);
			actionRunner.node.setStartToken(frames[top - 1].token);
			actionRunner.node.setEndToken(frames[top].token);
			break;
	case 1244:
			actionRunner.node = nf.createNode(
					ENodeType.T_SequenceOption.getId(),
					ESequenceOptionType.minValue,
					frames[top].node);
			actionRunner.node.setStartToken(frames[top - 1].token);
			actionRunner.node.setEndToken(frames[top].node);
			break;
	// A flag option with no value node; the start and end are both taken from frames[top - 1].
	case 1245:
			actionRunner.node = nf.createNode(
					ENodeType.T_SequenceOption.getId(),
					ESequenceOptionType.noMinValue);
			actionRunner.node.setStartToken(frames[top - 1].token);
			actionRunner.node.setEndToken(frames[top - 1].token);
			break;
	// A single-keyword option, so frames[top] supplies both ends.
	case 1246:
			actionRunner.node = nf.createNode(
					ENodeType.T_SequenceOption.getId(),
					ESequenceOptionType.cycle);
			actionRunner.node.setStartToken(frames[top].token);
			actionRunner.node.setEndToken(frames[top].token);
			break;
	case 1247:
			actionRunner.node = nf.createNode(
					ENodeType.T_SequenceOption.getId(),
					ESequenceOptionType.noCycle);
			actionRunner.node.setStartToken(frames[top - 1].token);
			actionRunner.node.setEndToken(frames[top].token);
			break;
	// The end is read from the value node's own end token instead of passing the node, so the span
	// stops where that value stops.
	case 1248:
			actionRunner.node = nf.createNode(
					ENodeType.T_SequenceOption.getId(),
					ESequenceOptionType.cache,
					frames[top].node);
			actionRunner.node.setStartToken(frames[top - 1].token);
			actionRunner.node.setEndToken(frames[top].node.getEndToken());
			break;
	case 1249:
			actionRunner.node = nf.createNode(
					ENodeType.T_SequenceOption.getId(),
					ESequenceOptionType.noCache);
			actionRunner.node.setStartToken(frames[top - 1].token);
			actionRunner.node.setEndToken(frames[top].token);
			break;
	// The type name is the second-to-last symbol, so it is taken from frames[top - 1] and reused
	// rather than rebuilt; setDataTypeInTokens runs on it before it is passed up.
	case 1250:
			actionRunner.node = frames[top - 1].node;
			((TTypeName) actionRunner.node).setDataTypeInTokens();
			break;
	// These three alternatives build no node in this method.
	case 1251: // plsqlTypeName ::= <plsqlScalar9DataType>
			break;
	case 1252: // plsqlTypeName ::= <plsqlScalar63DataType>
			break;
	case 1253: // plsqlTypeName ::= <plsqlScalar255DataType><Size>
			break;
	// Each word that can act as a generic type name passes its frame up unchanged; the
	// generic-type rules then build the type node from the token.
	case 1254: // TypeNameGoEdit ::= id
			actionRunner.copyFrom(frames[top]);
			break;
	case 1255: // TypeNameGoEdit ::= Replace
			actionRunner.copyFrom(frames[top]);
			break;
	case 1256: // TypeNameGoEdit ::= Json_Value
			actionRunner.copyFrom(frames[top]);
			break;
	case 1257: // TypeNameGoEdit ::= Json_Query
			actionRunner.copyFrom(frames[top]);
			break;
	case 1258: // TypeNameGoEdit ::= Json_Table
			actionRunner.copyFrom(frames[top]);
			break;
	// Single-token generic type: the same token is both the start and the end.
	case 1259: // <GenericDataType> ::= TypeNameGoEdit
			actionRunner.node = nf.createNode(
					ENodeType.T_Typename.getId(), EDataType.generic_t);
			((TTypeName) actionRunner.node).setType(3); // 3 generic
			actionRunner.node.setStartToken(frames[top].token);
			actionRunner.node.setEndToken(frames[top].token);
			break;
	// Four-symbol generic type that records no argument; only the span, from frames[top - 3] to
	// frames[top], keeps the inner symbols.
	case 1260:
			actionRunner.node = nf.createNode(
					ENodeType.T_Typename.getId(), EDataType.generic_t);
			((TTypeName) actionRunner.node).setType(3); // 3 generic
			actionRunner.node.setStartToken(frames[top - 3].token);
			actionRunner.node.setEndToken(frames[top].token);
			break;
	// The string literal's token at frames[top - 1] becomes a string constant that is attached to
	// the type node. The span covers the name, both parentheses and the literal.
	case 1261: // <GenericDataType> ::= TypeNameGoEdit S_Open string_literal S_Close
			actionRunner.node = nf.createNode(
					ENodeType.T_Typename.getId(), EDataType.generic_t,
					nf.createConstant(
							frames[top - 1].token,
							ENodeType.T_Constant_String));
			((TTypeName) actionRunner.node).setType(3); // 3 generic
			actionRunner.node.setStartToken(frames[top - 3].token);
			actionRunner.node.setEndToken(frames[top].token);
			break;
	// Five-symbol form: the literal sits at frames[top - 2] and the span starts at frames[top -
	// 4].
	case 1262:
			actionRunner.node = nf.createNode(ENodeType.T_Typename
					.getId(), EDataType.generic_t, nf.createConstant(
					frames[top - 2].token,
					ENodeType.T_Constant_String));
			((TTypeName) actionRunner.node).setType(3); // 3 generic
			actionRunner.node.setStartToken(frames[top - 4].token);
			actionRunner.node.setEndToken(frames[top].token);
			break;
	// Same layout as the branch above: literal at frames[top - 2], span from frames[top - 4] to
	// frames[top].
	case 1263:
			actionRunner.node = nf.createNode(ENodeType.T_Typename
					.getId(), EDataType.generic_t, nf.createConstant(
					frames[top - 2].token,
					ENodeType.T_Constant_String));
			((TTypeName) actionRunner.node).setType(3); // 3 generic
			actionRunner.node.setStartToken(frames[top - 4].token);
			actionRunner.node.setEndToken(frames[top].token);
			break;
	// Six symbols: for a name followed by "(10, 2)", frames[top - 5] is the name, top - 4 '(', top
	// - 3 the 10, top - 2 ',', top - 1 the 2, and top ')'. A precision-scale node is first built
	// over the parentheses, kept in the shared precisionScale field, and then wrapped in the
	// generic type node, which spans from the name.
	case 1264:
			precisionScale = nf.createNode(
					ENodeType.T_PrecisionScale.getId(),
					frames[top - 3].node,
					frames[top - 1].node);
			precisionScale.setStartToken(frames[top - 4].token);
			precisionScale.setEndToken(frames[top].token);

			actionRunner.node = nf.createNode(ENodeType.T_Typename
					.getId(), EDataType.generic_t, precisionScale);
			((TTypeName) actionRunner.node).setType(3); // 3 generic
			actionRunner.node.setStartToken(frames[top - 5].token);
			actionRunner.node.setEndToken(frames[top].token);
			break;
	// Three-symbol generic type that records no argument; only the span from frames[top - 2] keeps
	// the other symbols.
	case 1265: 
			actionRunner.node = nf.createNode(
					ENodeType.T_Typename.getId(), EDataType.generic_t);
			((TTypeName) actionRunner.node).setType(3); // 3 generic
			actionRunner.node.setStartToken(frames[top - 2].token);
			actionRunner.node.setEndToken(frames[top].token);
			break;
	case 1266: 
			actionRunner.node = nf.createNode(
					ENodeType.T_Typename.getId(), EDataType.generic_t);
			((TTypeName) actionRunner.node).setType(3); // 3 generic
			actionRunner.node.setStartToken(frames[top - 2].token);
			actionRunner.node.setEndToken(frames[top].token);
			break;
	// Bare decimal with no precision: the type node has no child and covers one token.
	case 1267: //'decimal'
			actionRunner.node = nf.createNode(
					ENodeType.T_Typename.getId(), EDataType.dec_t);
			((TTypeName) actionRunner.node).setType(9); // 9 decimal
			actionRunner.node.setStartToken(frames[top].token);
			actionRunner.node.setEndToken(frames[top].token);
			break;
	// The precision-scale node at frames[top] becomes the child, and the end is taken from that
	// node so the span includes its closing parenthesis.
	case 1268: // <DataType> ::=  'decimal' <PrecisionScale> 
			actionRunner.node = nf.createNode(
					ENodeType.T_Typename.getId(), EDataType.dec_t,
					frames[top].node);
			((TTypeName) actionRunner.node).setType(9); // 9 decimal
			actionRunner.node.setStartToken(frames[top - 1].token);
			actionRunner.node.setEndToken(frames[top].node);
			break;
	case 1269: // <DataType> ::= Numeric
			actionRunner.node = nf.createNode(
					ENodeType.T_Typename.getId(), EDataType.numeric_t);
			((TTypeName) actionRunner.node).setType(11); // 11 numeric
			actionRunner.node.setStartToken(frames[top].token);
			actionRunner.node.setEndToken(frames[top].token);
			break;
	case 1270: // <DataType> ::= Numeric <PrecisionScale>
			actionRunner.node = nf.createNode(
					ENodeType.T_Typename.getId(), EDataType.numeric_t,
					frames[top].node);
			((TTypeName) actionRunner.node).setType(11); // 11 numeric
			actionRunner.node.setStartToken(frames[top - 1].token);
			actionRunner.node.setEndToken(frames[top].node);
			break;
	case 1271: // <DataType> ::= Number
			actionRunner.node = nf.createNode(
					ENodeType.T_Typename.getId(), EDataType.number_t);
			((TTypeName) actionRunner.node).setType(12); // 12 number
			actionRunner.node.setStartToken(frames[top].token);
			actionRunner.node.setEndToken(frames[top].token);
			break;
	case 1272: // <DataType> ::= Number <PrecisionScale>
			actionRunner.node = nf.createNode(
					ENodeType.T_Typename.getId(), EDataType.number_t,
					frames[top].node);
			((TTypeName) actionRunner.node).setType(12);	 // 12 number
			actionRunner.node.setStartToken(frames[top - 1].token);
			actionRunner.node.setEndToken(frames[top].node);
			break;
	// The int and Integer rules make the same data type with different type codes, so code that
	// reads the code can tell the two spellings apart.
	case 1273: // <DataType> ::= int
			actionRunner.node = nf.createNode(
					ENodeType.T_Typename.getId(), EDataType.int_t);
			((TTypeName) actionRunner.node).setType(14); // integer
			actionRunner.node.setStartToken(frames[top].token);
			actionRunner.node.setEndToken(frames[top].token);
			break;
	case 1274: // <DataType> ::= Integer
			actionRunner.node = nf.createNode(
					ENodeType.T_Typename.getId(), EDataType.int_t);
			((TTypeName) actionRunner.node).setType(40); // integer
			actionRunner.node.setStartToken(frames[top].token);
			actionRunner.node.setEndToken(frames[top].token);
			break;
	case 1275: // <DataType> ::= SmallInt
			actionRunner.node = nf.createNode(
					ENodeType.T_Typename.getId(), EDataType.smallint_t);
			((TTypeName) actionRunner.node).setType(41); // smallint
			actionRunner.node.setStartToken(frames[top].token);
			actionRunner.node.setEndToken(frames[top].token);
			break;
	case 1276: // <DataType> ::= TinyInt
			actionRunner.node = nf.createNode(
					ENodeType.T_Typename.getId(), EDataType.tinyint_t);
			((TTypeName) actionRunner.node).setType(43); // tinyint
			actionRunner.node.setStartToken(frames[top].token);
			actionRunner.node.setEndToken(frames[top].token);
			break;
	case 1277: // <DataType> ::= BigInt
			actionRunner.node = nf.createNode(
					ENodeType.T_Typename.getId(), EDataType.bigint_t);
			((TTypeName) actionRunner.node).setType(45); // bigint
			actionRunner.node.setStartToken(frames[top].token);
			actionRunner.node.setEndToken(frames[top].token);
			break;
	case 1278: // <DataType> ::= float
			actionRunner.node = nf.createNode(
					ENodeType.T_Typename.getId(), EDataType.float_t);
			((TTypeName) actionRunner.node).setType(4); // float
			actionRunner.node.setStartToken(frames[top].token);
			actionRunner.node.setEndToken(frames[top].token);
			break;
	// The number inside the parentheses, at frames[top - 1], is the child, while the span runs
	// from the keyword to the closing parenthesis.
	case 1279: // <DataType> ::= float '(' UnsignedInteger ')'
			actionRunner.node = nf.createNode(ENodeType.T_Typename
					.getId(), EDataType.float_t, frames[top - 1].node);
			((TTypeName) actionRunner.node).setType(4); // 4 float
			actionRunner.node.setStartToken(frames[top - 3].token);
			actionRunner.node.setEndToken(frames[top].token);
			break;
	// Two-token type: the span starts one frame down and ends at frames[top].
	case 1280:
			actionRunner.node = nf.createNode(ENodeType.T_Typename
					.getId(), EDataType.double_t);
			((TTypeName) actionRunner.node).setType(8); // 8 double
			actionRunner.node.setStartToken(frames[top - 1].token);
			actionRunner.node.setEndToken(frames[top].token);
			break;
	case 1281: // <DataType> ::= Real
			actionRunner.node = nf.createNode(
					ENodeType.T_Typename.getId(), EDataType.real_t);
			((TTypeName) actionRunner.node).setType(42); // real
			actionRunner.node.setStartToken(frames[top].token);
			actionRunner.node.setEndToken(frames[top].token);
			break;
	case 1282: // <DataType> ::= Bit
			actionRunner.node = nf.createNode(
					ENodeType.T_Typename.getId(), EDataType.bit_t);
			((TTypeName) actionRunner.node).setType(22); // bit
			actionRunner.node.setStartToken(frames[top].token);
			actionRunner.node.setEndToken(frames[top].token);
			break;
	// Five symbols: for "(10, 2)", frames[top - 3] holds 10 as the precision and frames[top - 1]
	// holds 2 as the scale.
	case 1283: // <precisionScale> ::= '(' UnsignedInteger ',' UnsignedInteger ')'
			actionRunner.node = nf
					.createNode(ENodeType.T_PrecisionScale.getId(),
							frames[top - 3].node, frames[top - 1].node);
			actionRunner.node.setStartToken(frames[top - 4].token);
			actionRunner.node.setEndToken(frames[top].token);
			break;
	// With one number the scale is passed as null, so users of the precision-scale node must
	// handle a missing scale.
	case 1284: // <precisionScale> ::= '(' UnsignedInteger ')'
			actionRunner.node = nf.createNode(
					ENodeType.T_PrecisionScale.getId(), frames[top - 1].node,
					null);
			actionRunner.node.setStartToken(frames[top - 2].token);
			actionRunner.node.setEndToken(frames[top].token);
			break;
	// These string type rules set only the data type and span; unlike the numeric branches they
	// set no type code.
	case 1285: // <AllFixStringType>    ::=  Char
			actionRunner.node = nf.createNode(
					ENodeType.T_Typename.getId(), EDataType.char_t);
			actionRunner.node.setStartToken(frames[top].token);
			actionRunner.node.setEndToken(frames[top].token);
			break;
	case 1286: // <AllFixStringType>    ::=  Varchar
			actionRunner.node = nf.createNode(
					ENodeType.T_Typename.getId(), EDataType.varchar_t);
			actionRunner.node.setStartToken(frames[top].token);
			actionRunner.node.setEndToken(frames[top].token);
			break;
	case 1287: // <AllFixStringType>    ::=  Varbinary
			actionRunner.node = nf.createNode(
					ENodeType.T_Typename.getId(), EDataType.varbinary_t);
			actionRunner.node.setStartToken(frames[top].token);
			actionRunner.node.setEndToken(frames[top].token);
			break;
	// The two-token "Var Binary" spelling makes the same node as Varbinary but starts at
	// frames[top - 1].
	case 1288: // <AllFixStringType>    ::=  Var Binary
			actionRunner.node = nf.createNode(
					ENodeType.T_Typename.getId(), EDataType.varbinary_t);
			actionRunner.node.setStartToken(frames[top - 1].token);
			actionRunner.node.setEndToken(frames[top].token);
			break;
	case 1289: // <AllFixStringType>    ::=  LVarBinary
			actionRunner.node = nf.createNode(
					ENodeType.T_Typename.getId(), EDataType.lvarbinary_t);
			actionRunner.node.setStartToken(frames[top].token);
			actionRunner.node.setEndToken(frames[top].token);
			break;
	case 1290: // <AllFixStringType>    ::=  LVarChar
			actionRunner.node = nf.createNode(
					ENodeType.T_Typename.getId(), EDataType.lvarchar_t);
			actionRunner.node.setStartToken(frames[top].token);
			actionRunner.node.setEndToken(frames[top].token);
			break;
	case 1291: // <FixedStringType>     ::=  Char
			actionRunner.node = nf.createNode(
					ENodeType.T_Typename.getId(), EDataType.char_t);
			actionRunner.node.setStartToken(frames[top].token);
			actionRunner.node.setEndToken(frames[top].token);
			break;
	// The Varying keyword at frames[top] is recorded on a char type node; no separate varying type
	// is made.
	case 1292: // <FixedStringType>     ::=  Char Varying
			actionRunner.node = nf.createNode(
					ENodeType.T_Typename.getId(), EDataType.char_t);
			((TTypeName) actionRunner.node)
					.setVarying(frames[top].token);
			actionRunner.node.setStartToken(frames[top - 1].token);
			actionRunner.node.setEndToken(frames[top].token);
			break;
	case 1293: // <FixedStringType>     ::=  Char Varying
			actionRunner.node = nf.createNode(
					ENodeType.T_Typename.getId(), EDataType.char_t);
			((TTypeName) actionRunner.node)
					.setVarying(frames[top].token);
			actionRunner.node.setStartToken(frames[top - 1].token);
			actionRunner.node.setEndToken(frames[top].token);
			break;
	case 1294: // <FixedStringType>     ::=  Binary
			actionRunner.node = nf.createNode(
					ENodeType.T_Typename.getId(), EDataType.binary_t);
			actionRunner.node.setStartToken(frames[top].token);
			actionRunner.node.setEndToken(frames[top].token);
			break;
	case 1295: // <FixedStringType>     ::=  Binary Varying
			actionRunner.node = nf.createNode(
					ENodeType.T_Typename.getId(), EDataType.binary_t);
			((TTypeName) actionRunner.node)
					.setVarying(frames[top].token);
			actionRunner.node.setStartToken(frames[top - 1].token);
			actionRunner.node.setEndToken(frames[top].token);
			break;

		// <Length> arrives as a TDummy wrapper; its node1 is unwrapped to give the length child.
		// The end still comes from the wrapper, so the span includes the closing parenthesis.
		case 1296: // <VarLengthStringType>     ::=  Char <Length>
			actionRunner.node = nf.createNode(
					ENodeType.T_Typename.getId(), EDataType.char_t,
					((TDummy) frames[top].node).node1);
			actionRunner.node.setStartToken(frames[top - 1].token);
			actionRunner.node.setEndToken(frames[top].node);
			break;
	case 1297: // <VarLengthStringType>     ::=  Varchar <Length>
			actionRunner.node = nf.createNode(
					ENodeType.T_Typename.getId(), EDataType.varchar_t,
					((TDummy) frames[top].node).node1);
			actionRunner.node.setStartToken(frames[top - 1].token);
			actionRunner.node.setEndToken(frames[top].node);
			break;
	case 1298: // <VarLengthStringType>     ::=  Varbinary <Length>
			actionRunner.node = nf.createNode(
					ENodeType.T_Typename.getId(), EDataType.varbinary_t,
					((TDummy) frames[top].node).node1);
			actionRunner.node.setStartToken(frames[top - 1].token);
			actionRunner.node.setEndToken(frames[top].node);
			break;
	// Three symbols before unwrapping, so the span starts at frames[top - 2].
	case 1299: // <VarLengthStringType>     ::=  Var Binary <Length>
			actionRunner.node = nf.createNode(
					ENodeType.T_Typename.getId(), EDataType.varbinary_t,
					((TDummy) frames[top].node).node1);
			actionRunner.node.setStartToken(frames[top - 2].token);
			actionRunner.node.setEndToken(frames[top].node);
			break;
	case 1300: // <VarLengthStringType>     ::=  LVarBinary <Length>
			actionRunner.node = nf.createNode(
					ENodeType.T_Typename.getId(), EDataType.lvarbinary_t,
					((TDummy) frames[top].node).node1);
			actionRunner.node.setStartToken(frames[top - 1].token);
			actionRunner.node.setEndToken(frames[top].node);
			break;
	case 1301: // <VarLengthStringType>     ::=  LVarChar <Length>
			actionRunner.node = nf.createNode(
					ENodeType.T_Typename.getId(), EDataType.lvarchar_t,
					((TDummy) frames[top].node).node1);
			actionRunner.node.setStartToken(frames[top - 1].token);
			actionRunner.node.setEndToken(frames[top].node);
			break;
	case 1302: // <FixedLengthStringType>     ::=  Char <Length>
			actionRunner.node = nf.createNode(
					ENodeType.T_Typename.getId(), EDataType.char_t,
					((TDummy) frames[top].node).node1);
			actionRunner.node.setStartToken(frames[top - 1].token);
			actionRunner.node.setEndToken(frames[top].node);
			break;
	// Three symbols: the Varying token is at frames[top - 1] and the length wrapper is at
	// frames[top].
	case 1303: // <FixedLengthStringType>     ::=  Char Varying <Length>
			actionRunner.node = nf.createNode(
					ENodeType.T_Typename.getId(), EDataType.char_t,
					((TDummy) frames[top].node).node1);
			((TTypeName) actionRunner.node)
					.setVarying(frames[top - 1].token);
			actionRunner.node.setStartToken(frames[top - 2].token);
			actionRunner.node.setEndToken(frames[top].node);
			break;
	case 1304: // <FixedLengthStringType>     ::=  Char Varying <Length>
			actionRunner.node = nf.createNode(
					ENodeType.T_Typename.getId(), EDataType.char_t,
					((TDummy) frames[top].node).node1);
			((TTypeName) actionRunner.node)
					.setVarying(frames[top - 1].token);
			actionRunner.node.setStartToken(frames[top - 2].token);
			actionRunner.node.setEndToken(frames[top].node);
			break;
	case 1305: // <FixedLengthStringType>     ::=  Binary <Length>
			actionRunner.node = nf.createNode(
					ENodeType.T_Typename.getId(), EDataType.binary_t,
					((TDummy) frames[top].node).node1);
			actionRunner.node.setStartToken(frames[top - 1].token);
			actionRunner.node.setEndToken(frames[top].node);
			break;
	case 1306: // <FixedLengthStringType>     ::=  Binary Varying <Length>
			actionRunner.node = nf.createNode(
					ENodeType.T_Typename.getId(), EDataType.binary_t,
					((TDummy) frames[top].node).node1);
			((TTypeName) actionRunner.node)
					.setVarying(frames[top - 1].token);
			actionRunner.node.setStartToken(frames[top - 2].token);
			actionRunner.node.setEndToken(frames[top].node);
			break;
	// The large-object types all get the same type code and differ only in their data type value.
	case 1307: // <LobDataType>         ::= Clob
			actionRunner.node = nf.createNode(
					ENodeType.T_Typename.getId(), EDataType.clob_t);
			((TTypeName) actionRunner.node)
					.setType(77);
			actionRunner.node.setStartToken(frames[top].token);
			actionRunner.node.setEndToken(frames[top].token);
			break;
	// This multi-word spelling takes both its start and its end from frames[top - 1].
	case 1308: // <LobDataType>         ::= Character Large Object 
			actionRunner.node = nf.createNode(
					ENodeType.T_Typename.getId(), EDataType.clob_t);
			((TTypeName) actionRunner.node)
					.setType(77);
			actionRunner.node.setStartToken(frames[top - 1].token);
			actionRunner.node.setEndToken(frames[top - 1].token);
			break;
	case 1309: // <LobDataType>         ::= BLOB
			actionRunner.node = nf.createNode(
					ENodeType.T_Typename.getId(), EDataType.blob_t);
			((TTypeName) actionRunner.node)
					.setType(77);
			actionRunner.node.setStartToken(frames[top].token);
			actionRunner.node.setEndToken(frames[top].token);
			break;
	case 1310: // <LobDataType>         ::= Binary Large Object
			actionRunner.node = nf.createNode(
					ENodeType.T_Typename.getId(), EDataType.blob_t);
			((TTypeName) actionRunner.node)
					.setType(77);
			actionRunner.node.setStartToken(frames[top - 1].token);
			actionRunner.node.setEndToken(frames[top - 1].token);
			break;
	// Wraps the number node at frames[top - 1] in a TDummy spanning both parentheses; the string
	// type rules above later read it back through node1.
	case 1311: // <Length> ::= '(' UnsignedInteger ')'
			actionRunner.node = nf.createNode(
					ENodeType.T_Dummy.getId(), frames[top - 1].node);

			actionRunner.node.setStartToken(frames[top - 2].token);
			actionRunner.node.setEndToken(frames[top].token);
			break;
	// Same wrapper, but the inner value is a string constant built from the token between the
	// parentheses.
	case 1312:
			actionRunner.node = nf.createNode(ENodeType.T_Dummy
					.getId(), nf.createConstant(
					frames[top - 1].token,
					ENodeType.T_Constant_String));

			actionRunner.node.setStartToken(frames[top - 2].token);
			actionRunner.node.setEndToken(frames[top].token);
			break;
	case 1313: // <AllTimeStampType>    ::=  TimeStamp
			actionRunner.node = nf.createNode(
					ENodeType.T_Typename.getId(), EDataType.timestamp_t);
			((TTypeName) actionRunner.node)
					.setType(64);
			actionRunner.node.setStartToken(frames[top].token);
			actionRunner.node.setEndToken(frames[top].token);
			break;
	// Four symbols with the precision node at frames[top - 1]; the span runs from frames[top - 3]
	// to frames[top].
	case 1314:
			actionRunner.node = nf.createNode(ENodeType.T_Typename
					.getId(), EDataType.timestamp_t, frames[top - 1].node);
			((TTypeName) actionRunner.node)
					.setType(64);
			actionRunner.node.setStartToken(frames[top - 3].token);
			actionRunner.node.setEndToken(frames[top].token);
			break;
	// Four-token form with no child node, spanning from frames[top - 3] to frames[top].
	case 1315: // <AllTimeStampType>    ::=  Timestamp With Time Zone
			actionRunner.node = nf.createNode(ENodeType.T_Typename
					.getId(), EDataType.timestamp_with_time_zone_t);
			((TTypeName) actionRunner.node)
					.setType(65); 
			actionRunner.node.setStartToken(frames[top - 3].token);
			actionRunner.node.setEndToken(frames[top].token);
			break;
	// Seven symbols: the precision node is at frames[top - 4], with the span running from
	// frames[top - 6] to frames[top].
	case 1316:
			actionRunner.node = nf.createNode(ENodeType.T_Typename
					.getId(), EDataType.timestamp_with_time_zone_t,
					frames[top - 4].node);
			((TTypeName) actionRunner.node)
					.setType(65); 
			actionRunner.node.setStartToken(frames[top - 6].token);
			actionRunner.node.setEndToken(frames[top].token);
			break;
	// Lists travel in the frame's list field, not in node; the list from frames[top - 2] gets the
	// expression appended in place and is passed on as the same object.
	case 1317: // <ExpressionList> ::= <ExpressionList> ',' <Expression>
			((TExpressionList) frames[top - 2].list)
					.addExpression((TExpression) frames[top].node);
			actionRunner.list = frames[top - 2].list;
			break;
	case 1318: // <ConstantList> ::= <ConstantList> ',' <Expression>
			((TExpressionList) frames[top - 2].list)
					.addExpression((TExpression) frames[top].node);
			actionRunner.list = frames[top - 2].list;
			break;
	// Starts a new expression list from a single expression, which the left-recursive rule above
	// then extends.
	case 1319: // <ConstantList> ::= <Expression>
			actionRunner.list = (TExpressionList) nf.createNode(
					ENodeType.T_ExpressionList.getId(),
					(TExpression) frames[top].node);
			break;
	// Each of these single-symbol name rules passes its one frame up unchanged with copyFrom.
	case 1320: // <TransactionID_Name> ::= real_number
			actionRunner.copyFrom(frames[top]);
			break;
	case 1321: // <TransactionID_Name> ::= Integer
			actionRunner.copyFrom(frames[top]);
			break;
	case 1322: // <TransactionID_Name> ::= QuotedIdentifier
			actionRunner.copyFrom(frames[top]);
			break;
	case 1323: // <TransactionID_Name> ::= SingleQuotedString
			actionRunner.copyFrom(frames[top]);
			break;
	case 1324: // <TransactionID_Name> ::= ID
			actionRunner.copyFrom(frames[top]);
			break;
	case 1325: // <TransactionID_Name> ::= read
			actionRunner.copyFrom(frames[top]);
			break;
	case 1326: // <TranName> ::= ID
			actionRunner.copyFrom(frames[top]);
			break;
	case 1327: // <TranName> ::= at
			actionRunner.copyFrom(frames[top]);
			break;
 
	case 1328: // <GeneralID> ::= id
			actionRunner.copyFrom(frames[top]);
			break;
	case 1329: // <GeneralID> ::= Old
			actionRunner.copyFrom(frames[top]);
			break;
	case 1330: // <GeneralID> ::= Memory
			actionRunner.copyFrom(frames[top]);
			break;

	case 1331: // <ID> ::= Ident
			actionRunner.copyFrom(frames[top]);
			break;
	case 1332: // <ID> ::= mysql_id
			actionRunner.copyFrom(frames[top]);
			break;
	case 1333: // <ID> ::= mysql_bind_id
			actionRunner.copyFrom(frames[top]);
			break;
	case 1334: // <ID> ::= plsql_id
			actionRunner.copyFrom(frames[top]);
			break;
	case 1335: // <ID> ::= id
			actionRunner.copyFrom(frames[top]);
			break;
	case 1336: // <ID> ::= QuotedIdentifier
			actionRunner.copyFrom(frames[top]);
			break;
	case 1337: // <ID> ::= update
			actionRunner.copyFrom(frames[top]);
			break;
	case 1338: // <ID> ::= Execute 
			actionRunner.copyFrom(frames[top]);
			break; 
	// Unary form: the operator token is at frames[top - 1], the left operand is null and the
	// operand is frames[top]. The span runs from the operator to the operand's node.
	case 1339:
			actionRunner.node = nf.createNode(
					ENodeType.T_Expression.getId(),
					EExpressionType.unary_plus_t,
					frames[top - 1].token, null, (TExpression) frames[top].node);
			actionRunner.node.setStartToken(frames[top - 1].token);
			actionRunner.node.setEndToken(frames[top].node);
			break;
	case 1340:
			actionRunner.node = nf.createNode(
					ENodeType.T_Expression.getId(),
					EExpressionType.unary_minus_t,
					frames[top - 1].token, null, (TExpression) frames[top].node);
			actionRunner.node.setStartToken(frames[top - 1].token);
			actionRunner.node.setEndToken(frames[top].node);
			break;
	case 1341: // | '~'	UnaryExpression
			actionRunner.node = nf.createNode(
					ENodeType.T_Expression.getId(),
					EExpressionType.unary_bitwise_not_t,
					frames[top - 1].token, null, (TExpression) frames[top].node);
			actionRunner.node.setStartToken(frames[top - 1].token);
			actionRunner.node.setEndToken(frames[top].node);
			break;
	// Binary form: for "a + b", frames[top - 2] is a, frames[top - 1] the '+' token and
	// frames[top] b. The start and end come from the two operand nodes, so nested expressions
	// cover their full text.
	case 1342: // AdditiveExpression 	::= AdditiveExpression '+' MultiplicativeExpression
			actionRunner.node = nf.createNode(ENodeType.T_Expression
					.getId(), EExpressionType.arithmetic_plus_t,
					frames[top - 1].token, (TExpression) frames[top - 2].node,
					(TExpression) frames[top].node);
			actionRunner.node.setStartToken(frames[top - 2].node);
			actionRunner.node.setEndToken(frames[top].node);
			break;
	case 1343: // AdditiveExpression 	::= AdditiveExpression '-' MultiplicativeExpression
			actionRunner.node = nf.createNode(ENodeType.T_Expression
					.getId(), EExpressionType.arithmetic_minus_t,
					frames[top - 1].token, (TExpression) frames[top - 2].node,
					(TExpression) frames[top].node);
			actionRunner.node.setStartToken(frames[top - 2].node);
			actionRunner.node.setEndToken(frames[top].node);
			break;
	case 1344: // MultiplicativeExpression ::= MultiplicativeExpression '*' UnaryExpression
			actionRunner.node = nf.createNode(ENodeType.T_Expression
					.getId(), EExpressionType.arithmetic_times_t,
					frames[top - 1].token, (TExpression) frames[top - 2].node,
					(TExpression) frames[top].node);
			actionRunner.node.setStartToken(frames[top - 2].node);
			actionRunner.node.setEndToken(frames[top].node);
			break;
	case 1345: //  MultiplicativeExpression	::= MultiplicativeExpression '/' UnaryExpression
			actionRunner.node = nf.createNode(ENodeType.T_Expression
					.getId(), EExpressionType.arithmetic_divide_t,
					frames[top - 1].token, (TExpression) frames[top - 2].node,
					(TExpression) frames[top].node);
			actionRunner.node.setStartToken(frames[top - 2].node);
			actionRunner.node.setEndToken(frames[top].node);
			break;
	case 1346: // MultiplicativeExpression	::= MultiplicativeExpression '%' UnaryExpression
			actionRunner.node = nf.createNode(ENodeType.T_Expression
					.getId(), EExpressionType.arithmetic_modulo_t,
					frames[top - 1].token, (TExpression) frames[top - 2].node,
					(TExpression) frames[top].node);
			actionRunner.node.setStartToken(frames[top - 2].node);
			actionRunner.node.setEndToken(frames[top].node);
			break;
	// Same three-symbol layout, but the operator is whatever compound operator token sits at
	// frames[top - 1], and it is stored on the node.
	case 1347: // AdditiveExpression ::= AdditiveExpression compound_operator MultiplicativeExpression
			actionRunner.node = nf.createNode(ENodeType.T_Expression
					.getId(), EExpressionType.arithmetic_compound_operator_t,
					frames[top - 1].token, (TExpression) frames[top - 2].node,
					(TExpression) frames[top].node);
			actionRunner.node.setStartToken(frames[top - 2].node);
			actionRunner.node.setEndToken(frames[top].node);
			break;
	// Same three-symbol layout with the '^' token stored as the operator.
	case 1348: //| Expression '^' Expression
			actionRunner.node = nf.createNode(ENodeType.T_Expression
					.getId(), EExpressionType.bitwise_exclusive_or_t,
					frames[top - 1].token, (TExpression) frames[top - 2].node,
					(TExpression) frames[top].node);
			actionRunner.node.setStartToken(frames[top - 2].node);
			actionRunner.node.setEndToken(frames[top].node);
			break;
 		// Rule numbers not listed here get no action from this method.
 		default:
			break;
		}
	}
}
