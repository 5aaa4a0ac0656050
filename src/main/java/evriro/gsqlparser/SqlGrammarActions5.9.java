/*
 * Builds syntax-tree nodes for one block of reductions in a table-driven SQL parser, covering
 * data-type names, precision and scale parts, comma-grown expression lists, and unary, binary,
 * BETWEEN, pattern-matching, EXISTS and IS OF TYPE expressions. The single method reads symbols at
 * fixed offsets below `top` in the inherited `stack`, where `stack[top]` is the last symbol of the
 * reduced right-hand side and `stack[top-k]` lies k symbols earlier. It writes its outcome into
 * the inherited `runner` frame: a new node in `runner.node`, a list in `runner.value`, or a whole
 * copied frame. Because it reads those stack entries, it must run while the reduced symbols are
 * still on the stack. Most built nodes get a start and end marker, taken from the first and last
 * symbols of the rule.
 */
package evriro.gsqlparser;

import evriro.gsqlparser.nodes.ENodeType;
import evriro.gsqlparser.nodes.TDummy;
import evriro.gsqlparser.nodes.TExpression;
import evriro.gsqlparser.nodes.TExpressionList;
import evriro.gsqlparser.nodes.TSelectSqlNode;
import evriro.gsqlparser.nodes.TTypeName;

/**
 * Inherits `runner`, `stack`, `top` and `nf` from TCustomParser or its ancestors, because none of
 * them is declared here; the class adds only the per-rule actions.
 */
class SqlGrammarActions5 extends TCustomParser {

	// Semantic actions for grammar rules 1193..1323: builds the node for the reduced rule
	// from the symbols on the parse stack and stores it in the result frame.
	private void reduceRule5(int index) {
		// Each case is one grammar rule number, and an unmatched number does nothing. Within a
		// case, the offset used for the start marker shows the rule's length: start at `top-3`
		// means four symbols.
		switch (index) {
		// Single-token float form. Because `createNode` is used as returning a general node, the
		// numeric type code is set afterwards through a cast to TTypeName. Code 4 travels with
		// `float_t` here and in 1194.
		case 1193:
			runner.node = nf.createNode(ENodeType.T_Typename.getId(), EDataType.float_t);
			((TTypeName) runner.node).setType(4);
			runner.node.setStartToken(stack[top].token);
			runner.node.setEndToken(stack[top].token);
			break;
		// Four-symbol float form. The node at `top-1`, the third symbol, is handed to
		// `createNode`, while the span runs from the first token at `top-3` to the closing token
		// at `top`.
		case 1194:
			runner.node = nf.createNode(ENodeType.T_Typename.getId(), EDataType.float_t, stack[top-1].node);
			((TTypeName) runner.node).setType(4);
			runner.node.setStartToken(stack[top-3].token);
			runner.node.setEndToken(stack[top].token);
			break;
		// Two-token name, so the start is taken one slot down at `top-1`, and no argument node is
		// passed.
		case 1195:
			runner.node = nf.createNode(ENodeType.T_Typename.getId(), EDataType.double_t);
			((TTypeName) runner.node).setType(8);
			runner.node.setStartToken(stack[top-1].token);
			runner.node.setEndToken(stack[top].token);
			break;
		// Cases 1196 to 1203 come in pairs: a bare one-token form, and a two-symbol form whose
		// trailing node is passed to `createNode`.
		case 1196:
			runner.node = nf.createNode(ENodeType.T_Typename.getId(), EDataType.dec_t);
			((TTypeName) runner.node).setType(9);
			runner.node.setStartToken(stack[top].token);
			runner.node.setEndToken(stack[top].token);
			break;
		// The end marker is taken from the trailing node, not from a token, so the span reaches
		// the end of that node.
		case 1197:
			runner.node = nf.createNode(ENodeType.T_Typename.getId(), EDataType.dec_t, stack[top].node);
			((TTypeName) runner.node).setType(9);
			runner.node.setStartToken(stack[top-1].token);
			runner.node.setEndToken(stack[top].node);
			break;
		// Same `dec_t` enum as 1196 but with code 10 instead of 9. These two rules are therefore
		// told apart only by the numeric code, not by the enum.
		case 1198:
			runner.node = nf.createNode(ENodeType.T_Typename.getId(), EDataType.dec_t);
			((TTypeName) runner.node).setType(10);
			runner.node.setStartToken(stack[top].token);
			runner.node.setEndToken(stack[top].token);
			break;
		case 1199:
			runner.node = nf.createNode(ENodeType.T_Typename.getId(), EDataType.dec_t, stack[top].node);
			((TTypeName) runner.node).setType(10);
			runner.node.setStartToken(stack[top-1].token);
			runner.node.setEndToken(stack[top].node);
			break;
		case 1200:
			runner.node = nf.createNode(ENodeType.T_Typename.getId(), EDataType.numeric_t);
			((TTypeName) runner.node).setType(11);
			runner.node.setStartToken(stack[top].token);
			runner.node.setEndToken(stack[top].token);
			break;
		case 1201:
			runner.node = nf.createNode(ENodeType.T_Typename.getId(), EDataType.numeric_t, stack[top].node);
			((TTypeName) runner.node).setType(11);
			runner.node.setStartToken(stack[top-1].token);
			runner.node.setEndToken(stack[top].node);
			break;
		case 1202:
			runner.node = nf.createNode(ENodeType.T_Typename.getId(), EDataType.number_t);
			((TTypeName) runner.node).setType(12);
			runner.node.setStartToken(stack[top].token);
			runner.node.setEndToken(stack[top].token);
			break;
		case 1203:
			runner.node = nf.createNode(ENodeType.T_Typename.getId(), EDataType.number_t, stack[top].node);
			((TTypeName) runner.node).setType(12);
			runner.node.setStartToken(stack[top-1].token);
			runner.node.setEndToken(stack[top].node);
			break;
		// Cases 1204 and 1205 both yield `int_t`, but with codes 14 and 40, so consumers that
		// switch on the code see different types.
		case 1204:
			runner.node = nf.createNode(ENodeType.T_Typename.getId(), EDataType.int_t);
			((TTypeName) runner.node).setType(14);
			runner.node.setStartToken(stack[top].token);
			runner.node.setEndToken(stack[top].token);
			break;
		case 1205:
			runner.node = nf.createNode(ENodeType.T_Typename.getId(), EDataType.int_t);
			((TTypeName) runner.node).setType(40);
			runner.node.setStartToken(stack[top].token);
			runner.node.setEndToken(stack[top].token);
			break;
		// Two-token variant of 1205 with the same code 40. Only the span differs, starting at
		// `top-1`. Cases 1207/1208, 1209/1210 and 1211/1212 repeat this one-token/two-token
		// pairing.
		case 1206:
			runner.node = nf.createNode(ENodeType.T_Typename.getId(), EDataType.int_t);
			((TTypeName) runner.node).setType(40);
			runner.node.setStartToken(stack[top-1].token);
			runner.node.setEndToken(stack[top].token);
			break;
		case 1207:
			runner.node = nf.createNode(ENodeType.T_Typename.getId(), EDataType.smallint_t);
			((TTypeName) runner.node).setType(41);
			runner.node.setStartToken(stack[top].token);
			runner.node.setEndToken(stack[top].token);
			break;
		case 1208:
			runner.node = nf.createNode(ENodeType.T_Typename.getId(), EDataType.smallint_t);
			((TTypeName) runner.node).setType(41);
			runner.node.setStartToken(stack[top-1].token);
			runner.node.setEndToken(stack[top].token);
			break;
		case 1209:
			runner.node = nf.createNode(ENodeType.T_Typename.getId(), EDataType.tinyint_t);
			((TTypeName) runner.node).setType(43);
			runner.node.setStartToken(stack[top].token);
			runner.node.setEndToken(stack[top].token);
			break;
		case 1210:
			runner.node = nf.createNode(ENodeType.T_Typename.getId(), EDataType.tinyint_t);
			((TTypeName) runner.node).setType(43);
			runner.node.setStartToken(stack[top-1].token);
			runner.node.setEndToken(stack[top].token);
			break;
		case 1211:
			runner.node = nf.createNode(ENodeType.T_Typename.getId(), EDataType.bigint_t);
			((TTypeName) runner.node).setType(45);
			runner.node.setStartToken(stack[top].token);
			runner.node.setEndToken(stack[top].token);
			break;
		case 1212:
			runner.node = nf.createNode(ENodeType.T_Typename.getId(), EDataType.bigint_t);
			((TTypeName) runner.node).setType(45);
			runner.node.setStartToken(stack[top-1].token);
			runner.node.setEndToken(stack[top].token);
			break;
		// Cases 1213 and 1214 are single-token names, each with its own enum and code.
		case 1213:
			runner.node = nf.createNode(ENodeType.T_Typename.getId(), EDataType.real_t);
			((TTypeName) runner.node).setType(42);
			runner.node.setStartToken(stack[top].token);
			runner.node.setEndToken(stack[top].token);
			break;
		case 1214:
			runner.node = nf.createNode(ENodeType.T_Typename.getId(), EDataType.bit_t);
			((TTypeName) runner.node).setType(22);
			runner.node.setStartToken(stack[top].token);
			runner.node.setEndToken(stack[top].token);
			break;
		// Five-symbol precision/scale part. The nodes at `top-3` and `top-1` become its first and
		// second parts, and the tokens at `top-4`, `top-2` and `top` are used only for the span or
		// not at all.
		case 1215:
			runner.node = nf.createNode(ENodeType.T_PrecisionScale.getId(), stack[top-3].node, stack[top-1].node);
			runner.node.setStartToken(stack[top-4].token);
			runner.node.setEndToken(stack[top].token);
			break;
		// Three-symbol form with only the first part present. The second part is passed as null,
		// so readers of a precision/scale node must allow a missing second part.
		case 1216:
			runner.node = nf.createNode(ENodeType.T_PrecisionScale.getId(), stack[top-1].node, null);
			runner.node.setStartToken(stack[top-2].token);
			runner.node.setEndToken(stack[top].token);
			break;
		// No enum is passed. The type code is copied from `int1` of the TDummy node at `top-3`,
		// and the cast throws ClassCastException if that symbol carries a different node class.
		// The start marker comes from that node.
		case 1217:
			runner.node = nf.createNode(ENodeType.T_Typename.getId());
			((TTypeName) runner.node).setType(((TDummy) stack[top-3].node).int1);
			runner.node.setStartToken(stack[top-3].node);
			runner.node.setEndToken(stack[top].token);
			break;
		// One-symbol form of the same idea, so the code and both span markers all come from the
		// node at `top`.
		case 1218:
			runner.node = nf.createNode(ENodeType.T_Typename.getId());
			((TTypeName) runner.node).setType(((TDummy) stack[top].node).int1);
			runner.node.setStartToken(stack[top].node);
			runner.node.setEndToken(stack[top].node);
			break;
		// Same construction as 1217 under a different rule number.
		case 1219:
			runner.node = nf.createNode(ENodeType.T_Typename.getId());
			((TTypeName) runner.node).setType(((TDummy) stack[top-3].node).int1);
			runner.node.setStartToken(stack[top-3].node);
			runner.node.setEndToken(stack[top].token);
			break;
		// Cases 1220 to 1225 set only the enum and never call `setType`, unlike the numeric and
		// timestamp cases above. Cases 1220 and 1225 build identical nodes from different rules.
		case 1220:
			runner.node = nf.createNode(ENodeType.T_Typename.getId(), EDataType.char_t);
			runner.node.setStartToken(stack[top].token);
			runner.node.setEndToken(stack[top].token);
			break;
		case 1221:
			runner.node = nf.createNode(ENodeType.T_Typename.getId(), EDataType.nchar_t);
			runner.node.setStartToken(stack[top].token);
			runner.node.setEndToken(stack[top].token);
			break;
		case 1222:
			runner.node = nf.createNode(ENodeType.T_Typename.getId(), EDataType.varchar_t);
			runner.node.setStartToken(stack[top].token);
			runner.node.setEndToken(stack[top].token);
			break;
		case 1223:
			runner.node = nf.createNode(ENodeType.T_Typename.getId(), EDataType.nvarchar_t);
			runner.node.setStartToken(stack[top].token);
			runner.node.setEndToken(stack[top].token);
			break;
		case 1224:
			runner.node = nf.createNode(ENodeType.T_Typename.getId(), EDataType.varbinary_t);
			runner.node.setStartToken(stack[top].token);
			runner.node.setEndToken(stack[top].token);
			break;
		case 1225:
			runner.node = nf.createNode(ENodeType.T_Typename.getId(), EDataType.char_t);
			runner.node.setStartToken(stack[top].token);
			runner.node.setEndToken(stack[top].token);
			break;
		// Two-token form whose last token is recorded with `setVarying`. The node keeps the
		// `char_t` enum, and the varying token marks the difference.
		case 1226:
			runner.node = nf.createNode(ENodeType.T_Typename.getId(), EDataType.char_t);
			((TTypeName) runner.node).setVarying(stack[top].token);
			runner.node.setStartToken(stack[top-1].token);
			runner.node.setEndToken(stack[top].token);
			break;
		// Same construction as 1226 under a different rule number.
		case 1227:
			runner.node = nf.createNode(ENodeType.T_Typename.getId(), EDataType.char_t);
			((TTypeName) runner.node).setVarying(stack[top].token);
			runner.node.setStartToken(stack[top-1].token);
			runner.node.setEndToken(stack[top].token);
			break;
		case 1228:
			runner.node = nf.createNode(ENodeType.T_Typename.getId(), EDataType.binary_t);
			runner.node.setStartToken(stack[top].token);
			runner.node.setEndToken(stack[top].token);
			break;
		// The `binary_t` name with a varying token is built the same way as the `char_t` case in
		// 1226.
		case 1229:
			runner.node = nf.createNode(ENodeType.T_Typename.getId(), EDataType.binary_t);
			((TTypeName) runner.node).setVarying(stack[top].token);
			runner.node.setStartToken(stack[top-1].token);
			runner.node.setEndToken(stack[top].token);
			break;
		// Cases 1230 and 1231 are two-token `nchar_t` names with no varying token, so they differ
		// from 1221 only in span.
		case 1230:
			runner.node = nf.createNode(ENodeType.T_Typename.getId(), EDataType.nchar_t);
			runner.node.setStartToken(stack[top-1].token);
			runner.node.setEndToken(stack[top].token);
			break;
		case 1231:
			runner.node = nf.createNode(ENodeType.T_Typename.getId(), EDataType.nchar_t);
			runner.node.setStartToken(stack[top-1].token);
			runner.node.setEndToken(stack[top].token);
			break;
		// Three-token `nchar_t` form. The varying token is the last symbol, and the span starts
		// two slots down at `top-2`.
		case 1232:
			runner.node = nf.createNode(ENodeType.T_Typename.getId(), EDataType.nchar_t);
			((TTypeName) runner.node).setVarying(stack[top].token);
			runner.node.setStartToken(stack[top-2].token);
			runner.node.setEndToken(stack[top].token);
			break;
		case 1233:
			runner.node = nf.createNode(ENodeType.T_Typename.getId(), EDataType.nchar_t);
			((TTypeName) runner.node).setVarying(stack[top].token);
			runner.node.setStartToken(stack[top-2].token);
			runner.node.setEndToken(stack[top].token);
			break;
		// Two-token `ntext_t` name.
		case 1234:
			runner.node = nf.createNode(ENodeType.T_Typename.getId(), EDataType.ntext_t);
			runner.node.setStartToken(stack[top-1].token);
			runner.node.setEndToken(stack[top].token);
			break;
		// Cases 1235 to 1249 repeat the character and binary names above, plus a trailing node at
		// `top` that is passed to `createNode` and ends the span. Each start offset is one more
		// than in the matching form without the node.
		case 1235:
			runner.node = nf.createNode(ENodeType.T_Typename.getId(), EDataType.char_t, stack[top].node);
			runner.node.setStartToken(stack[top-1].token);
			runner.node.setEndToken(stack[top].node);
			break;
		case 1236:
			runner.node = nf.createNode(ENodeType.T_Typename.getId(), EDataType.nchar_t, stack[top].node);
			runner.node.setStartToken(stack[top-1].token);
			runner.node.setEndToken(stack[top].node);
			break;
		case 1237:
			runner.node = nf.createNode(ENodeType.T_Typename.getId(), EDataType.varchar_t, stack[top].node);
			runner.node.setStartToken(stack[top-1].token);
			runner.node.setEndToken(stack[top].node);
			break;
		case 1238:
			runner.node = nf.createNode(ENodeType.T_Typename.getId(), EDataType.nvarchar_t, stack[top].node);
			runner.node.setStartToken(stack[top-1].token);
			runner.node.setEndToken(stack[top].node);
			break;
		case 1239:
			runner.node = nf.createNode(ENodeType.T_Typename.getId(), EDataType.varbinary_t, stack[top].node);
			runner.node.setStartToken(stack[top-1].token);
			runner.node.setEndToken(stack[top].node);
			break;
		case 1240:
			runner.node = nf.createNode(ENodeType.T_Typename.getId(), EDataType.char_t, stack[top].node);
			runner.node.setStartToken(stack[top-1].token);
			runner.node.setEndToken(stack[top].node);
			break;
		// With the trailing node present, the varying token moves from `top` to `top-1`. For three
		// symbols this gives keyword at `top-2`, varying token at `top-1`, node at `top`.
		case 1241:
			runner.node = nf.createNode(ENodeType.T_Typename.getId(), EDataType.char_t, stack[top].node);
			((TTypeName) runner.node).setVarying(stack[top-1].token);
			runner.node.setStartToken(stack[top-2].token);
			runner.node.setEndToken(stack[top].node);
			break;
		case 1242:
			runner.node = nf.createNode(ENodeType.T_Typename.getId(), EDataType.char_t, stack[top].node);
			((TTypeName) runner.node).setVarying(stack[top-1].token);
			runner.node.setStartToken(stack[top-2].token);
			runner.node.setEndToken(stack[top].node);
			break;
		case 1243:
			runner.node = nf.createNode(ENodeType.T_Typename.getId(), EDataType.binary_t, stack[top].node);
			runner.node.setStartToken(stack[top-1].token);
			runner.node.setEndToken(stack[top].node);
			break;
		case 1244:
			runner.node = nf.createNode(ENodeType.T_Typename.getId(), EDataType.binary_t, stack[top].node);
			((TTypeName) runner.node).setVarying(stack[top-1].token);
			runner.node.setStartToken(stack[top-2].token);
			runner.node.setEndToken(stack[top].node);
			break;
		case 1245:
			runner.node = nf.createNode(ENodeType.T_Typename.getId(), EDataType.nchar_t, stack[top].node);
			runner.node.setStartToken(stack[top-2].token);
			runner.node.setEndToken(stack[top].node);
			break;
		case 1246:
			runner.node = nf.createNode(ENodeType.T_Typename.getId(), EDataType.nchar_t, stack[top].node);
			runner.node.setStartToken(stack[top-2].token);
			runner.node.setEndToken(stack[top].node);
			break;
		// Four-symbol form: two leading tokens, then the varying token at `top-1` and the node at
		// `top`, so the start is at `top-3`.
		case 1247:
			runner.node = nf.createNode(ENodeType.T_Typename.getId(), EDataType.nchar_t, stack[top].node);
			((TTypeName) runner.node).setVarying(stack[top-1].token);
			runner.node.setStartToken(stack[top-3].token);
			runner.node.setEndToken(stack[top].node);
			break;
		case 1248:
			runner.node = nf.createNode(ENodeType.T_Typename.getId(), EDataType.nchar_t, stack[top].node);
			((TTypeName) runner.node).setVarying(stack[top-1].token);
			runner.node.setStartToken(stack[top-3].token);
			runner.node.setEndToken(stack[top].node);
			break;
		// Three-symbol `ntext_t` form with a trailing node.
		case 1249:
			runner.node = nf.createNode(ENodeType.T_Typename.getId(), EDataType.ntext_t, stack[top].node);
			runner.node.setStartToken(stack[top-2].token);
			runner.node.setEndToken(stack[top].node);
			break;
		// Wraps the node found between two tokens in a T_Dummy, spanning all three symbols. Case
		// 1217 later reads `int1` from a TDummy, but whether these particular dummies reach it is
		// not decided here.
		case 1250:
			runner.node = nf.createNode(ENodeType.T_Dummy.getId(), stack[top-1].node);
			runner.node.setStartToken(stack[top-2].token);
			runner.node.setEndToken(stack[top].token);
			break;
		// Same three-symbol shape, but the middle symbol is a token, so it is first turned into a
		// string constant node before being wrapped.
		case 1251:
			runner.node = nf.createNode(ENodeType.T_Dummy.getId(), nf.createConstant(stack[top-1].token, ENodeType.T_Constant_String));
			runner.node.setStartToken(stack[top-2].token);
			runner.node.setEndToken(stack[top].token);
			break;
		// Cases 1252 to 1257 are timestamp names with codes 64, 65 and 66. The forms with a node
		// put it at a fixed offset inside a longer token run.
		case 1252:
			runner.node = nf.createNode(ENodeType.T_Typename.getId(), EDataType.timestamp_t);
			((TTypeName) runner.node).setType(64);
			runner.node.setStartToken(stack[top].token);
			runner.node.setEndToken(stack[top].token);
			break;
		// Four symbols with the node third (`top-1`), the same shape as the float form in 1194.
		case 1253:
			runner.node = nf.createNode(ENodeType.T_Typename.getId(), EDataType.timestamp_t, stack[top-1].node);
			((TTypeName) runner.node).setType(64);
			runner.node.setStartToken(stack[top-3].token);
			runner.node.setEndToken(stack[top].token);
			break;
		// Four-token form with no node: start at `top-3`, end at `top`.
		case 1254:
			runner.node = nf.createNode(ENodeType.T_Typename.getId(), EDataType.timestamp_with_time_zone_t);
			((TTypeName) runner.node).setType(65);
			runner.node.setStartToken(stack[top-3].token);
			runner.node.setEndToken(stack[top].token);
			break;
		// Five-token form with code 66, one token longer than 1254.
		case 1255:
			runner.node = nf.createNode(ENodeType.T_Typename.getId(), EDataType.timestamp_with_local_time_zone_t);
			((TTypeName) runner.node).setType(66);
			runner.node.setStartToken(stack[top-4].token);
			runner.node.setEndToken(stack[top].token);
			break;
		// Seven symbols from `top-6` to `top`. The node is the third symbol (`top-4`), followed by
		// four tokens that only close the span.
		case 1256:
			runner.node = nf.createNode(ENodeType.T_Typename.getId(), EDataType.timestamp_with_time_zone_t, stack[top-4].node);
			((TTypeName) runner.node).setType(65);
			runner.node.setStartToken(stack[top-6].token);
			runner.node.setEndToken(stack[top].token);
			break;
		// Eight symbols from `top-7` to `top`, with the node fourth at `top-5`. This is one symbol
		// longer than 1256 both before and after the node.
		case 1257:
			runner.node = nf.createNode(ENodeType.T_Typename.getId(), EDataType.timestamp_with_local_time_zone_t, stack[top-5].node);
			((TTypeName) runner.node).setType(66);
			runner.node.setStartToken(stack[top-7].token);
			runner.node.setEndToken(stack[top].token);
			break;
		// One-token name with code 73.
		case 1258:
			runner.node = nf.createNode(ENodeType.T_Typename.getId(), EDataType.long_t);
			((TTypeName) runner.node).setType(73);
			runner.node.setStartToken(stack[top].token);
			runner.node.setEndToken(stack[top].token);
			break;
		// Cases 1259 and 1260 build the same two-token `long_raw_t` node with code 75.
		case 1259:
			runner.node = nf.createNode(ENodeType.T_Typename.getId(), EDataType.long_raw_t);
			((TTypeName) runner.node).setType(75);
			runner.node.setStartToken(stack[top-1].token);
			runner.node.setEndToken(stack[top].token);
			break;
		case 1260:
			runner.node = nf.createNode(ENodeType.T_Typename.getId(), EDataType.long_raw_t);
			((TTypeName) runner.node).setType(75);
			runner.node.setStartToken(stack[top-1].token);
			runner.node.setEndToken(stack[top].token);
			break;
		// Cases 1261 to 1264 are single-token large-object names, each with its own enum and code.
		case 1261:
			runner.node = nf.createNode(ENodeType.T_Typename.getId(), EDataType.blob_t);
			((TTypeName) runner.node).setType(76);
			runner.node.setStartToken(stack[top].token);
			runner.node.setEndToken(stack[top].token);
			break;
		case 1262:
			runner.node = nf.createNode(ENodeType.T_Typename.getId(), EDataType.clob_t);
			((TTypeName) runner.node).setType(77);
			runner.node.setStartToken(stack[top].token);
			runner.node.setEndToken(stack[top].token);
			break;
		case 1263:
			runner.node = nf.createNode(ENodeType.T_Typename.getId(), EDataType.nclob_t);
			((TTypeName) runner.node).setType(78);
			runner.node.setStartToken(stack[top].token);
			runner.node.setEndToken(stack[top].token);
			break;
		case 1264:
			runner.node = nf.createNode(ENodeType.T_Typename.getId(), EDataType.bfile_t);
			((TTypeName) runner.node).setType(79);
			runner.node.setStartToken(stack[top].token);
			runner.node.setEndToken(stack[top].token);
			break;
		// Appends the expression at `top` to the list carried in the `value` slot at `top-2`. The
		// separator at `top-1` is not stored. For three items, 1267 seeds a list of one, then two
		// reductions of this kind grow that same list to three.
		case 1265:
			((TExpressionList) stack[top-2].value).addExpression((TExpression) stack[top]
					.node);
			// The result reuses the very list object from `top-2` instead of a new one, so every
			// append lands in one shared list. No span markers are set on it here.
			runner.value = stack[top-2]
					.value;
			break;
		// Same append as 1265 under a different rule number.
		case 1266:
			((TExpressionList) stack[top-2].value).addExpression((TExpression) stack[top]
					.node);
			runner.value = stack[top-2]
					.value;
			break;
		// Seeds a new list holding only the expression at `top`. The list goes to `runner.value`,
		// not `runner.node`, which is the slot 1265 and 1266 later read from `top-2`.
		case 1267:
			runner.value = (TExpressionList) nf.createNode(
					ENodeType.T_ExpressionList.getId(), (TExpression) stack[top]
							.node);
			break;
		// Cases 1268 to 1286 are one-symbol rules that hand the frame of their only symbol up as
		// the result, so no node is built.
		case 1268:
			runner.copyFrame(stack[top]);
			break;
		case 1269:
			runner.copyFrame(stack[top]);
			break;
		case 1270:
			runner.copyFrame(stack[top]);
			break;
		case 1271:
			runner.copyFrame(stack[top]);
			break;
		case 1272:
			runner.copyFrame(stack[top]);
			break;
		case 1273:
			runner.copyFrame(stack[top]);
			break;
		case 1274:
			runner.copyFrame(stack[top]);
			break;
		case 1275:
			runner.copyFrame(stack[top]);
			break;
		case 1276:
			runner.copyFrame(stack[top]);
			break;
		case 1277:
			runner.copyFrame(stack[top]);
			break;
		case 1278:
			runner.copyFrame(stack[top]);
			break;
		case 1279:
			runner.copyFrame(stack[top]);
			break;
		case 1280:
			runner.copyFrame(stack[top]);
			break;
		case 1281:
			runner.copyFrame(stack[top]);
			break;
		case 1282:
			runner.copyFrame(stack[top]);
			break;
		case 1283:
			runner.copyFrame(stack[top]);
			break;
		case 1284:
			runner.copyFrame(stack[top]);
			break;
		case 1285:
			runner.copyFrame(stack[top]);
			break;
		case 1286:
			runner.copyFrame(stack[top]);
			break;
		// Cases 1287 to 1289 are unary expressions. The operator token at `top-1` is stored, the
		// left operand is null, and the operand node at `top` becomes the right operand.
		case 1287:
			runner.node = nf.createNode(ENodeType.T_Expression.getId(), EExpressionType.unary_plus_t, stack[top-1].token, null, (TExpression) stack[top].node);
			runner.node.setStartToken(stack[top-1].token);
			runner.node.setEndToken(stack[top].node);
			break;
		case 1288:
			runner.node = nf.createNode(ENodeType.T_Expression.getId(), EExpressionType.unary_minus_t, stack[top-1].token, null, (TExpression) stack[top].node);
			runner.node.setStartToken(stack[top-1].token);
			runner.node.setEndToken(stack[top].node);
			break;
		case 1289:
			runner.node = nf.createNode(ENodeType.T_Expression.getId(), EExpressionType.unary_bitwise_not_t, stack[top-1].token, null, (TExpression) stack[top].node);
			runner.node.setStartToken(stack[top-1].token);
			runner.node.setEndToken(stack[top].node);
			break;
		// Cases 1290 to 1299 share one binary shape: left operand at `top-2`, operator token at
		// `top-1`, right operand at `top`. The span runs from the left node to the right node.
		case 1290:
			runner.node = nf.createNode(ENodeType.T_Expression.getId(), EExpressionType.arithmetic_plus_t, stack[top-1].token, (TExpression) stack[top-2].node, (TExpression) stack[top].node);
			runner.node.setStartToken(stack[top-2].node);
			runner.node.setEndToken(stack[top].node);
			break;
		case 1291:
			runner.node = nf.createNode(ENodeType.T_Expression.getId(), EExpressionType.arithmetic_minus_t, stack[top-1].token, (TExpression) stack[top-2].node, (TExpression) stack[top].node);
			runner.node.setStartToken(stack[top-2].node);
			runner.node.setEndToken(stack[top].node);
			break;
		case 1292:
			runner.node = nf.createNode(ENodeType.T_Expression.getId(), EExpressionType.arithmetic_times_t, stack[top-1].token, (TExpression) stack[top-2].node, (TExpression) stack[top].node);
			runner.node.setStartToken(stack[top-2].node);
			runner.node.setEndToken(stack[top].node);
			break;
		case 1293:
			runner.node = nf.createNode(ENodeType.T_Expression.getId(), EExpressionType.arithmetic_divide_t, stack[top-1].token, (TExpression) stack[top-2].node, (TExpression) stack[top].node);
			runner.node.setStartToken(stack[top-2].node);
			runner.node.setEndToken(stack[top].node);
			break;
		case 1294:
			runner.node = nf.createNode(ENodeType.T_Expression.getId(), EExpressionType.arithmetic_modulo_t, stack[top-1].token, (TExpression) stack[top-2].node, (TExpression) stack[top].node);
			runner.node.setStartToken(stack[top-2].node);
			runner.node.setEndToken(stack[top].node);
			break;
		// Concatenation uses the same three-symbol binary shape as the arithmetic cases; only the
		// expression type differs.
		case 1295:
			runner.node = nf.createNode(ENodeType.T_Expression.getId(), EExpressionType.concatenate_t, stack[top-1].token, (TExpression) stack[top-2].node, (TExpression) stack[top].node);
			runner.node.setStartToken(stack[top-2].node);
			runner.node.setEndToken(stack[top].node);
			break;
		// The compound-operator case keeps whatever operator token sits at `top-1`, so the exact
		// operator is known only from that token.
		case 1296:
			runner.node = nf.createNode(ENodeType.T_Expression.getId(), EExpressionType.arithmetic_compound_operator_t, stack[top-1].token, (TExpression) stack[top-2].node, (TExpression) stack[top].node);
			runner.node.setStartToken(stack[top-2].node);
			runner.node.setEndToken(stack[top].node);
			break;
		case 1297:
			runner.node = nf.createNode(ENodeType.T_Expression.getId(), EExpressionType.bitwise_exclusive_or_t, stack[top-1].token, (TExpression) stack[top-2].node, (TExpression) stack[top].node);
			runner.node.setStartToken(stack[top-2].node);
			runner.node.setEndToken(stack[top].node);
			break;
		case 1298:
			runner.node = nf.createNode(ENodeType.T_Expression.getId(), EExpressionType.bitwise_or_t, stack[top-1].token, (TExpression) stack[top-2].node, (TExpression) stack[top].node);
			runner.node.setStartToken(stack[top-2].node);
			runner.node.setEndToken(stack[top].node);
			break;
		case 1299:
			runner.node = nf.createNode(ENodeType.T_Expression.getId(), EExpressionType.bitwise_and_t, stack[top-1].token, (TExpression) stack[top-2].node, (TExpression) stack[top].node);
			runner.node.setStartToken(stack[top-2].node);
			runner.node.setEndToken(stack[top].node);
			break;
		// Five symbols. Only the first (`top-4`) and last (`top`) nodes become operands of the
		// compound expression, and the three tokens between them are not stored.
		case 1300:
			runner.node = nf.createCompoundExpression(EExpressionType.at_time_zone_t, (TExpression) stack[top-4].node, (TExpression) stack[top].node);
			runner.node.setStartToken(stack[top-4].node);
			runner.node.setEndToken(stack[top].node);
			break;
		// Cases 1301 and 1302 record join markers as binary expressions in the same left,
		// operator, right layout as arithmetic.
		case 1301:
			runner.node = nf.createNode(ENodeType.T_Expression.getId(), EExpressionType.left_join_t, stack[top-1].token, (TExpression) stack[top-2].node, (TExpression) stack[top].node);
			runner.node.setStartToken(stack[top-2].node);
			runner.node.setEndToken(stack[top].node);
			break;
		case 1302:
			runner.node = nf.createNode(ENodeType.T_Expression.getId(), EExpressionType.right_join_t, stack[top-1].token, (TExpression) stack[top-2].node, (TExpression) stack[top].node);
			runner.node.setStartToken(stack[top-2].node);
			runner.node.setEndToken(stack[top].node);
			break;
		// The right side at `top` is a token, not a node, so it is wrapped by
		// `createSimpleExpression` first, and the end marker comes from that token.
		case 1303:
			runner.node = nf.createNode(ENodeType.T_Expression.getId(), EExpressionType.collate_t, stack[top-1].token, (TExpression) stack[top-2].node, (TExpression) nf.createSimpleExpression(stack[top].token));
			runner.node.setStartToken(stack[top-2].node);
			runner.node.setEndToken(stack[top].token);
			break;
		// Cases 1304 to 1313 are more one-symbol pass-through rules handled by copying the frame.
		case 1304:
			runner.copyFrame(stack[top]);
			break;
		case 1305:
			runner.copyFrame(stack[top]);
			break;
		case 1306:
			runner.copyFrame(stack[top]);
			break;
		case 1307:
			runner.copyFrame(stack[top]);
			break;
		case 1308:
			runner.copyFrame(stack[top]);
			break;
		case 1309:
			runner.copyFrame(stack[top]);
			break;
		case 1310:
			runner.copyFrame(stack[top]);
			break;
		case 1311:
			runner.copyFrame(stack[top]);
			break;
		case 1312:
			runner.copyFrame(stack[top]);
			break;
		case 1313:
			runner.copyFrame(stack[top]);
			break;
		// The node at `top` is cast to TSelectSqlNode and stored as the subquery. The token at
		// `top-1` only starts the span, and no operands are set.
		case 1314:
			runner.node = nf.createExpression(EExpressionType.exists_t);
			((TExpression) runner.node).setSubQueryNode((TSelectSqlNode) stack[top].node);
			runner.node.setStartToken(stack[top-1].token);
			runner.node.setEndToken(stack[top].node);
			break;
		// Six-symbol form: only the left operand at `top-5` is stored. The symbols after it only
		// mark the span, which ends at the token at `top`.
		case 1315:
			runner.node = nf.createExpression(EExpressionType.is_of_type_t);
			((TExpression) runner.node).setLeftOperand((TExpression) stack[top-5].node);
			runner.node.setStartToken(stack[top-5].node);
			runner.node.setEndToken(stack[top].token);
			break;
		// Seven-symbol form, with the left operand one slot further down at `top-6`.
		case 1316:
			runner.node = nf.createExpression(EExpressionType.is_of_type_t);
			((TExpression) runner.node).setLeftOperand((TExpression) stack[top-6].node);
			runner.node.setStartToken(stack[top-6].node);
			runner.node.setEndToken(stack[top].token);
			break;
		// Also records an operator token at `top-4`, two symbols after the left operand at
		// `top-6`.
		case 1317:
			runner.node = nf.createExpression(EExpressionType.is_of_type_t);
			((TExpression) runner.node).setLeftOperand((TExpression) stack[top-6].node);
			((TExpression) runner.node).setOperatorToken(stack[top-4].token);
			runner.node.setStartToken(stack[top-6].node);
			runner.node.setEndToken(stack[top].token);
			break;
		// Eight-symbol form, with the left operand at `top-7` and the operator token at `top-5`.
		case 1318:
			runner.node = nf.createExpression(EExpressionType.is_of_type_t);
			((TExpression) runner.node).setLeftOperand((TExpression) stack[top-7].node);
			((TExpression) runner.node).setOperatorToken(stack[top-5].token);
			runner.node.setStartToken(stack[top-7].node);
			runner.node.setEndToken(stack[top].token);
			break;
		// Five symbols. The node at `top-4` goes to `setBetweenOperand`, the bounds at `top-2` and
		// `top` go to left and right, and the operator token is at `top-3`. The token at `top-1`,
		// between the bounds, is not stored.
		case 1319:
			runner.node = nf.createExpression(EExpressionType.between_t);
			((TExpression) runner.node).setBetweenOperand((TExpression) stack[top-4].node);
			((TExpression) runner.node).setLeftOperand((TExpression) stack[top-2].node);
			((TExpression) runner.node)
					.setRightOperand((TExpression) stack[top].node);
			((TExpression) runner.node).setOperatorToken(stack[top-3].token);
			runner.node.setStartToken(stack[top-4].node);
			runner.node.setEndToken(stack[top].node);
			break;
		// With a negation token added, every symbol before the bounds shifts down one slot: the
		// operand moves to `top-5`, and the negation token takes `top-4`.
		case 1320:
			runner.node = nf.createExpression(EExpressionType.between_t);
			((TExpression) runner.node).setBetweenOperand((TExpression) stack[top-5].node);
			((TExpression) runner.node).setLeftOperand((TExpression) stack[top-2].node);
			((TExpression) runner.node)
					.setRightOperand((TExpression) stack[top].node);
			((TExpression) runner.node).setNotToken(stack[top-4].token);
			((TExpression) runner.node).setOperatorToken(stack[top-3].token);
			runner.node.setStartToken(stack[top-5].node);
			runner.node.setEndToken(stack[top].node);
			break;
		// Three-symbol pattern match: left node, operator token, right node.
		case 1321:
			runner.node = nf.createExpression(EExpressionType.pattern_matching_t);
			((TExpression) runner.node).setLeftOperand((TExpression) stack[top-2].node);
			((TExpression) runner.node).setRightOperand((TExpression) stack[top].node);
			((TExpression) runner.node).setOperatorToken(stack[top-1].token);
			runner.node.setStartToken(stack[top-2].node);
			runner.node.setEndToken(stack[top].node);
			break;
		// Five symbols. The node at `top` is stored as the escape operand, the token at `top-1`
		// before it is not stored, and the pattern moves to `top-2`.
		case 1322:
			runner.node = nf.createExpression(EExpressionType.pattern_matching_t);
			((TExpression) runner.node).setLeftOperand((TExpression) stack[top-4].node);
			((TExpression) runner.node).setRightOperand((TExpression) stack[top-2].node);
			((TExpression) runner.node).setLikeEscapeOperand((TExpression) stack[top].node);
			((TExpression) runner.node).setOperatorToken(stack[top-3].token);
			runner.node.setStartToken(stack[top-4].node);
			runner.node.setEndToken(stack[top].node);
			break;
		// Four symbols. The negation token at `top-2` sits between the left node at `top-3` and
		// the operator token at `top-1`.
		case 1323:
			runner.node = nf.createExpression(EExpressionType.pattern_matching_t);
			((TExpression) runner.node).setLeftOperand((TExpression) stack[top-3].node);
			((TExpression) runner.node).setRightOperand((TExpression) stack[top].node);
			((TExpression) runner.node).setNotToken(stack[top-2].token);
			((TExpression) runner.node).setOperatorToken(stack[top-1].token);
			runner.node.setStartToken(stack[top-3].node);
			runner.node.setEndToken(stack[top].node);
			break;
		// Rule numbers with no case leave `runner` untouched.
		default:
			break;
		}
	}

}
