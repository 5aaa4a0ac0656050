/*
 * Builds parse-tree nodes for one block of grammar rule reductions, chosen by the rule number
 * passed to applyReduction3. Each case reads the symbols of the rule's right-hand side from
 * nodeStack, where index this.top-0 is the rightmost symbol and this.top-k lies k symbols to its
 * left. The result is written into the shared actionRunner entry, either as a fresh node from the
 * factory nf, as a bare token, as null, or as a whole copy of a stack entry. Most new nodes get a
 * start and end token so that the node spans the source text of all its symbols. The rules covered
 * are referential key actions, SQL type names with their length, precision, scale and character
 * set parts, dotted object names, and arithmetic, unary, interval, time zone and multiset
 * expressions.
 */
package evriro.gsqlparser;

import evriro.gsqlparser.nodes.ENodeType;
import evriro.gsqlparser.nodes.TDummy;
import evriro.gsqlparser.nodes.TExpression;
import evriro.gsqlparser.nodes.TKeyAction;
import evriro.gsqlparser.nodes.TKeyReference;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TTypeName;

/**
 * Inherits nodeStack, top, actionRunner and nf from TCustomParser; these handlers only read the
 * stack and write actionRunner, and never move top themselves.
 */
class GrammarActions extends TCustomParser {

    // Reduction handlers for key actions, type names, precision and scale, and expression rules.
    private void applyReduction3(int rn) {
    // Each case number is one grammar rule; the offsets used inside a case must match the length
    // of that rule's right-hand side, so a case that starts its node at this.top-6 assumes seven
    // symbols are on the stack for the rule.
    switch (rn) {
      case 1181: {
        // Three symbols: the TKeyReference from the rule at this.top-0 becomes the referenced
        // action, and the span runs from the leading token at this.top-2; the middle symbol is not
        // read.
        actionRunner.node = nf.createNode(ENodeType.T_KeyAction.getId());
        ((TKeyAction)actionRunner.node).setActionType(EKeyActionType.update);
        ((TKeyAction)actionRunner.node).setKeyReference((TKeyReference)nodeStack[this.top-0].node);
        (actionRunner.node).setStartToken(nodeStack[this.top-2].token);
        (actionRunner.node).setEndToken(nodeStack[this.top-0].node);
        break;
      }
      case 1182: {
        // Two-symbol reference (both tokens): the span covers this.top-1 through this.top-0 and
        // the reference kind is fixed to no_action.
        actionRunner.node = nf.createNode(ENodeType.T_KeyReference.getId());
        ((TKeyReference)actionRunner.node).setReferenceType(EKeyReferenceType.no_action);
        (actionRunner.node).setStartToken(nodeStack[this.top-1].token);
        (actionRunner.node).setEndToken(nodeStack[this.top-0].token);
        break;
      }
      case 1183: {
        // Single-symbol rule, so start and end are the same token at this.top-0.
        actionRunner.node = nf.createNode(ENodeType.T_KeyReference.getId());
        ((TKeyReference)actionRunner.node).setReferenceType(EKeyReferenceType.restrict);
        (actionRunner.node).setStartToken(nodeStack[this.top-0].token);
        (actionRunner.node).setEndToken(nodeStack[this.top-0].token);
        break;
      }
      case 1184: {
        // Same one-token shape as the restrict case above, only the reference kind differs.
        actionRunner.node = nf.createNode(ENodeType.T_KeyReference.getId());
        ((TKeyReference)actionRunner.node).setReferenceType(EKeyReferenceType.cascade);
        (actionRunner.node).setStartToken(nodeStack[this.top-0].token);
        (actionRunner.node).setEndToken(nodeStack[this.top-0].token);
        break;
      }
      case 1185: {
        // Two-token rule, spanning this.top-1 to this.top-0, with the kind fixed to set_null.
        actionRunner.node = nf.createNode(ENodeType.T_KeyReference.getId());
        ((TKeyReference)actionRunner.node).setReferenceType(EKeyReferenceType.set_null);
        (actionRunner.node).setStartToken(nodeStack[this.top-1].token);
        (actionRunner.node).setEndToken(nodeStack[this.top-0].token);
        break;
      }
      case 1186: {
        // Same two-token shape as set_null, with the kind fixed to set_default.
        actionRunner.node = nf.createNode(ENodeType.T_KeyReference.getId());
        ((TKeyReference)actionRunner.node).setReferenceType(EKeyReferenceType.set_default);
        (actionRunner.node).setStartToken(nodeStack[this.top-1].token);
        (actionRunner.node).setEndToken(nodeStack[this.top-0].token);
        break;
      }
      case 1187: {
        // Reuses the TTypeName already built at this.top-1 instead of creating a new node; the
        // rightmost symbol at this.top-0 is not read, so the node's span is whatever the type name
        // already carried.
        actionRunner.node = nodeStack[this.top-1].node;
        ((TTypeName)actionRunner.node).setDataTypeInTokens();
        break;
      }
      case 1188: {
        // Same as the previous case, but the type name is the only or last symbol, at this.top-0.
        actionRunner.node = nodeStack[this.top-0].node;
        ((TTypeName)actionRunner.node).setDataTypeInTokens();
        break;
      }
      case 1189: {
        // Empty action: actionRunner is left exactly as it was on entry.
        break;
      }
      case 1190: {
        break;
      }
      case 1191: {
        break;
      }
      case 1192: {
        // Pass-through rule: copyFrom takes over the whole stack entry of the single symbol, node
        // and token alike, so the parent rule sees it unchanged.
        actionRunner.copyFrom(nodeStack[this.top-0]);
        break;
      }
      case 1193: {
        actionRunner.copyFrom(nodeStack[this.top-0]);
        break;
      }
      case 1194: {
        actionRunner.copyFrom(nodeStack[this.top-0]);
        break;
      }
      case 1195: {
        actionRunner.copyFrom(nodeStack[this.top-0]);
        break;
      }
      case 1196: {
        actionRunner.copyFrom(nodeStack[this.top-0]);
        break;
      }
      case 1197: {
        actionRunner.copyFrom(nodeStack[this.top-0]);
        break;
      }
      case 1198: {
        actionRunner.copyFrom(nodeStack[this.top-0]);
        break;
      }
      case 1199: {
        actionRunner.copyFrom(nodeStack[this.top-0]);
        break;
      }
      case 1200: {
        actionRunner.copyFrom(nodeStack[this.top-0]);
        break;
      }
      case 1201: {
        // Type given by a name rather than a keyword: the data type is generic_t and is filled in
        // from the TObjectName at this.top-0, which also provides both ends of the span.
        actionRunner.node = nf.createNode(ENodeType.T_Typename.getId(), EDataType.generic_t);
        ((TTypeName)actionRunner.node).setType(3);
        ((TTypeName)actionRunner.node).setDataTypeByObjectName((TObjectName)nodeStack[this.top-0].node);
        (actionRunner.node).setStartToken(nodeStack[this.top-0].node);
        (actionRunner.node).setEndToken(nodeStack[this.top-0].node);
        break;
      }
      case 1202: {
        // Object name of one part: only the rightmost token is passed, and the two leading parts
        // are null.
        actionRunner.node = nf.createObjectName(null,null,nodeStack[this.top-0].token);
        break;
      }
      case 1203: {
        // Two-part name: tokens at this.top-2 and this.top-0 are used and the separator symbol at
        // this.top-1 is skipped; with input a.b the factory receives null, a and b.
        actionRunner.node = nf.createObjectName(null,nodeStack[this.top-2].token,nodeStack[this.top-0].token);
        break;
      }
      case 1204: {
        // Same two-part shape as the case above from a different grammar alternative; the argument
        // layout is identical.
        actionRunner.node = nf.createObjectName(null,nodeStack[this.top-2].token,nodeStack[this.top-0].token);
        break;
      }
      case 1205: {
        // Three-part name: tokens at this.top-4, this.top-2 and this.top-0 fill all three slots,
        // and the two separator symbols at odd offsets are not read.
        actionRunner.node = nf.createObjectName(nodeStack[this.top-4].token,nodeStack[this.top-2].token,nodeStack[this.top-0].token);
        break;
      }
      case 1206: {
        // The optional precision/scale node at this.top-0 goes straight to the factory; the type
        // keyword token at this.top-1 starts the span.
        actionRunner.node = nf.createNode(ENodeType.T_Typename.getId(), EDataType.number_t, nodeStack[this.top-0].node );
        ((TTypeName)actionRunner.node).setType(12);
        (actionRunner.node).setStartToken(nodeStack[this.top-1].token);
        (actionRunner.node).setEndToken(nodeStack[this.top-1].token);
        (actionRunner.node).setEndToken(nodeStack[this.top-0].node);
        break;
      }
      case 1207: {
        // One-keyword type with no precision argument, so the single token at this.top-0 is both
        // start and end.
        actionRunner.node = nf.createNode(ENodeType.T_Typename.getId(), EDataType.binary_float_t );
        ((TTypeName)actionRunner.node).setType(12);
        (actionRunner.node).setStartToken(nodeStack[this.top-0].token);
        (actionRunner.node).setEndToken(nodeStack[this.top-0].token);
        break;
      }
      case 1208: {
        actionRunner.node = nf.createNode(ENodeType.T_Typename.getId(), EDataType.binary_double_t );
        ((TTypeName)actionRunner.node).setType(12);
        (actionRunner.node).setStartToken(nodeStack[this.top-0].token);
        (actionRunner.node).setEndToken(nodeStack[this.top-0].token);
        break;
      }
      case 1209: {
        // Same keyword-plus-optional-precision shape as the number type, with numeric_t and its
        // own setType code.
        actionRunner.node = nf.createNode(ENodeType.T_Typename.getId(), EDataType.numeric_t, nodeStack[this.top-0].node );
        ((TTypeName)actionRunner.node).setType(11);
        (actionRunner.node).setStartToken(nodeStack[this.top-1].token);
        (actionRunner.node).setEndToken(nodeStack[this.top-1].token);
        (actionRunner.node).setEndToken(nodeStack[this.top-0].node);
        break;
      }
      case 1210: {
        // Same shape again, producing decimal_t.
        actionRunner.node = nf.createNode(ENodeType.T_Typename.getId(), EDataType.decimal_t, nodeStack[this.top-0].node );
        ((TTypeName)actionRunner.node).setType(9);
        (actionRunner.node).setStartToken(nodeStack[this.top-1].token);
        (actionRunner.node).setEndToken(nodeStack[this.top-1].token);
        (actionRunner.node).setEndToken(nodeStack[this.top-0].node);
        break;
      }
      case 1211: {
        // Same shape again, producing dec_t; it is a separate data type value from decimal_t.
        actionRunner.node = nf.createNode(ENodeType.T_Typename.getId(), EDataType.dec_t, nodeStack[this.top-0].node );
        ((TTypeName)actionRunner.node).setType(10);
        (actionRunner.node).setStartToken(nodeStack[this.top-1].token);
        (actionRunner.node).setEndToken(nodeStack[this.top-1].token);
        (actionRunner.node).setEndToken(nodeStack[this.top-0].node);
        break;
      }
      case 1212: {
        // Plain one-token integer type with no precision.
        actionRunner.node = nf.createNode(ENodeType.T_Typename.getId(), EDataType.integer_t );
        ((TTypeName)actionRunner.node).setType(14);
        (actionRunner.node).setStartToken(nodeStack[this.top-0].token);
        (actionRunner.node).setEndToken(nodeStack[this.top-0].token);
        break;
      }
      case 1213: {
        // One-token int type; int_t and integer_t are distinct data type values with different
        // setType codes.
        actionRunner.node = nf.createNode(ENodeType.T_Typename.getId(), EDataType.int_t );
        ((TTypeName)actionRunner.node).setType(40);
        (actionRunner.node).setStartToken(nodeStack[this.top-0].token);
        (actionRunner.node).setEndToken(nodeStack[this.top-0].token);
        break;
      }
      case 1214: {
        actionRunner.node = nf.createNode(ENodeType.T_Typename.getId(), EDataType.smallint_t );
        ((TTypeName)actionRunner.node).setType(41);
        (actionRunner.node).setStartToken(nodeStack[this.top-0].token);
        (actionRunner.node).setEndToken(nodeStack[this.top-0].token);
        break;
      }
      case 1215: {
        // Float takes an optional precision node at this.top-0, unlike the two binary float and
        // double keywords above.
        actionRunner.node = nf.createNode(ENodeType.T_Typename.getId(), EDataType.float_t, nodeStack[this.top-0].node );
        ((TTypeName)actionRunner.node).setType(4);
        (actionRunner.node).setStartToken(nodeStack[this.top-1].token);
        (actionRunner.node).setEndToken(nodeStack[this.top-1].token);
        (actionRunner.node).setEndToken(nodeStack[this.top-0].node);
        break;
      }
      case 1216: {
        // Two keyword tokens and no precision: the span runs from this.top-1 to this.top-0.
        actionRunner.node = nf.createNode(ENodeType.T_Typename.getId(), EDataType.double_precision_t );
        ((TTypeName)actionRunner.node).setType(8);
        (actionRunner.node).setStartToken(nodeStack[this.top-1].token);
        (actionRunner.node).setEndToken(nodeStack[this.top-0].token);
        break;
      }
      case 1217: {
        // Real uses the keyword-plus-optional-precision shape.
        actionRunner.node = nf.createNode(ENodeType.T_Typename.getId(), EDataType.real_t, nodeStack[this.top-0].node );
        ((TTypeName)actionRunner.node).setType(42);
        (actionRunner.node).setStartToken(nodeStack[this.top-1].token);
        (actionRunner.node).setEndToken(nodeStack[this.top-1].token);
        (actionRunner.node).setEndToken(nodeStack[this.top-0].node);
        break;
      }
      case 1218: {
        // Parenthesis-style wrapper: the inner node at this.top-1 is wrapped in a T_Dummy whose
        // span is the tokens at this.top-2 and this.top-0.
        actionRunner.node = nf.createNode(ENodeType.T_Dummy.getId(), nodeStack[this.top-1].node);
        (actionRunner.node).setStartToken(nodeStack[this.top-2].token);
        (actionRunner.node).setEndToken(nodeStack[this.top-0].token);
        break;
      }
      case 1219: {
        // Empty alternative: the result is explicitly null, so consumers of this symbol must check
        // for null before use.
        actionRunner.node = null;
        break;
      }
      case 1220: {
        // Five symbols: precision node at this.top-3 and scale node at this.top-1, with the span
        // from the token at this.top-4 to the token at this.top-0; the symbols at even offsets in
        // between are not read.
        actionRunner.node = nf.createNode(ENodeType.T_PrecisionScale.getId(), nodeStack[this.top-3].node, nodeStack[this.top-1].node);
        (actionRunner.node).setStartToken(nodeStack[this.top-4].token);
        (actionRunner.node).setEndToken(nodeStack[this.top-0].token);
        break;
      }
      case 1221: {
        // Same five-symbol layout, but the precision position holds a token rather than a node, so
        // it is first wrapped in a string-typed T_Constant before being used as precision.
        actionRunner.node = nf.createNode(ENodeType.T_PrecisionScale.getId(), nf.createNode(ENodeType.T_Constant.getId(), ELiteralType.etString,nodeStack[this.top-3].token), nodeStack[this.top-1].node);
        (actionRunner.node).setStartToken(nodeStack[this.top-4].token);
        (actionRunner.node).setEndToken(nodeStack[this.top-0].token);
        break;
      }
      case 1222: {
        // Three symbols with only a precision node at this.top-1; scale is passed as null.
        actionRunner.node = nf.createNode(ENodeType.T_PrecisionScale.getId(), nodeStack[this.top-1].node, null);
        (actionRunner.node).setStartToken(nodeStack[this.top-2].token);
        (actionRunner.node).setEndToken(nodeStack[this.top-0].token);
        break;
      }
      case 1223: {
        // Empty precision/scale alternative yields a null node, which is then passed unchanged to
        // the type-name factory calls that take it.
        actionRunner.node = null;
        break;
      }
      case 1224: {
        // Same five-symbol precision and scale shape as case 1220, under a different rule number.
        actionRunner.node = nf.createNode(ENodeType.T_PrecisionScale.getId(), nodeStack[this.top-3].node, nodeStack[this.top-1].node);
        (actionRunner.node).setStartToken(nodeStack[this.top-4].token);
        (actionRunner.node).setEndToken(nodeStack[this.top-0].token);
        break;
      }
      case 1225: {
        // Same three-symbol precision-only shape as case 1222.
        actionRunner.node = nf.createNode(ENodeType.T_PrecisionScale.getId(), nodeStack[this.top-1].node, null);
        (actionRunner.node).setStartToken(nodeStack[this.top-2].token);
        (actionRunner.node).setEndToken(nodeStack[this.top-0].token);
        break;
      }
      case 1226: {
        actionRunner.node = null;
        break;
      }
      case 1227: {
        // Seven symbols: length node at this.top-3, varying token at this.top-5, unit token at
        // this.top-2 and charset token at this.top-0; the span starts at the token at this.top-6.
        actionRunner.node = nf.createNode(ENodeType.T_Typename.getId(), EDataType.char_t, nodeStack[this.top-3].node );
        ((TTypeName)actionRunner.node).setVarying(nodeStack[this.top-5].token);
        ((TTypeName)actionRunner.node).setCharUnit(nodeStack[this.top-2].token);
        ((TTypeName)actionRunner.node).setCharsetNameByToken(nodeStack[this.top-0].token);
        (actionRunner.node).setStartToken(nodeStack[this.top-6].token);
        (actionRunner.node).setEndToken(nodeStack[this.top-1].token);
        (actionRunner.node).setEndToken(nodeStack[this.top-0].token);
        break;
      }
      case 1228: {
        // Three symbols with no length: varying at this.top-1 and charset at this.top-0, starting
        // at the keyword at this.top-2.
        actionRunner.node = nf.createNode(ENodeType.T_Typename.getId(), EDataType.char_t );
        ((TTypeName)actionRunner.node).setVarying(nodeStack[this.top-1].token);
        ((TTypeName)actionRunner.node).setCharsetNameByToken(nodeStack[this.top-0].token);
        (actionRunner.node).setStartToken(nodeStack[this.top-2].token);
        (actionRunner.node).setEndToken(nodeStack[this.top-2].token);
        (actionRunner.node).setEndToken(nodeStack[this.top-1].token);
        (actionRunner.node).setEndToken(nodeStack[this.top-0].token);
        break;
      }
      case 1229: {
        // Same seven-symbol layout as the char case, producing nchar_t.
        actionRunner.node = nf.createNode(ENodeType.T_Typename.getId(), EDataType.nchar_t, nodeStack[this.top-3].node );
        ((TTypeName)actionRunner.node).setVarying(nodeStack[this.top-5].token);
        ((TTypeName)actionRunner.node).setCharUnit(nodeStack[this.top-2].token);
        ((TTypeName)actionRunner.node).setCharsetNameByToken(nodeStack[this.top-0].token);
        (actionRunner.node).setStartToken(nodeStack[this.top-6].token);
        (actionRunner.node).setEndToken(nodeStack[this.top-1].token);
        (actionRunner.node).setEndToken(nodeStack[this.top-0].token);
        break;
      }
      case 1230: {
        // Same three-symbol layout as the char case without length, producing nchar_t.
        actionRunner.node = nf.createNode(ENodeType.T_Typename.getId(), EDataType.nchar_t );
        ((TTypeName)actionRunner.node).setVarying(nodeStack[this.top-1].token);
        ((TTypeName)actionRunner.node).setCharsetNameByToken(nodeStack[this.top-0].token);
        (actionRunner.node).setStartToken(nodeStack[this.top-2].token);
        (actionRunner.node).setEndToken(nodeStack[this.top-2].token);
        (actionRunner.node).setEndToken(nodeStack[this.top-1].token);
        (actionRunner.node).setEndToken(nodeStack[this.top-0].token);
        break;
      }
      case 1231: {
        // Six symbols and no varying slot: length at this.top-3, unit at this.top-2, charset at
        // this.top-0, start at this.top-5; the symbol at this.top-4 is not read.
        actionRunner.node = nf.createNode(ENodeType.T_Typename.getId(), EDataType.nvarchar2_t, nodeStack[this.top-3].node );
        ((TTypeName)actionRunner.node).setCharUnit(nodeStack[this.top-2].token);
        ((TTypeName)actionRunner.node).setCharsetNameByToken(nodeStack[this.top-0].token);
        (actionRunner.node).setStartToken(nodeStack[this.top-5].token);
        (actionRunner.node).setEndToken(nodeStack[this.top-1].token);
        (actionRunner.node).setEndToken(nodeStack[this.top-0].token);
        break;
      }
      case 1232: {
        // Two symbols: the keyword at this.top-1 and an optional charset token at this.top-0.
        actionRunner.node = nf.createNode(ENodeType.T_Typename.getId(), EDataType.nvarchar2_t );
        ((TTypeName)actionRunner.node).setCharsetNameByToken(nodeStack[this.top-0].token);
        (actionRunner.node).setStartToken(nodeStack[this.top-1].token);
        (actionRunner.node).setEndToken(nodeStack[this.top-1].token);
        (actionRunner.node).setEndToken(nodeStack[this.top-0].token);
        break;
      }
      case 1233: {
        // Same six-symbol layout as nvarchar2, producing varchar2_t.
        actionRunner.node = nf.createNode(ENodeType.T_Typename.getId(), EDataType.varchar2_t, nodeStack[this.top-3].node );
        ((TTypeName)actionRunner.node).setCharUnit(nodeStack[this.top-2].token);
        ((TTypeName)actionRunner.node).setCharsetNameByToken(nodeStack[this.top-0].token);
        (actionRunner.node).setStartToken(nodeStack[this.top-5].token);
        (actionRunner.node).setEndToken(nodeStack[this.top-1].token);
        (actionRunner.node).setEndToken(nodeStack[this.top-0].token);
        break;
      }
      case 1234: {
        // Same two-symbol layout, producing varchar2_t without length.
        actionRunner.node = nf.createNode(ENodeType.T_Typename.getId(), EDataType.varchar2_t );
        ((TTypeName)actionRunner.node).setCharsetNameByToken(nodeStack[this.top-0].token);
        (actionRunner.node).setStartToken(nodeStack[this.top-1].token);
        (actionRunner.node).setEndToken(nodeStack[this.top-1].token);
        (actionRunner.node).setEndToken(nodeStack[this.top-0].token);
        break;
      }
      case 1235: {
        // Same six-symbol layout, producing varchar_t.
        actionRunner.node = nf.createNode(ENodeType.T_Typename.getId(), EDataType.varchar_t, nodeStack[this.top-3].node );
        ((TTypeName)actionRunner.node).setCharUnit(nodeStack[this.top-2].token);
        ((TTypeName)actionRunner.node).setCharsetNameByToken(nodeStack[this.top-0].token);
        (actionRunner.node).setStartToken(nodeStack[this.top-5].token);
        (actionRunner.node).setEndToken(nodeStack[this.top-1].token);
        (actionRunner.node).setEndToken(nodeStack[this.top-0].token);
        break;
      }
      case 1236: {
        // Same two-symbol layout, producing varchar_t without length.
        actionRunner.node = nf.createNode(ENodeType.T_Typename.getId(), EDataType.varchar_t );
        ((TTypeName)actionRunner.node).setCharsetNameByToken(nodeStack[this.top-0].token);
        (actionRunner.node).setStartToken(nodeStack[this.top-1].token);
        (actionRunner.node).setEndToken(nodeStack[this.top-1].token);
        (actionRunner.node).setEndToken(nodeStack[this.top-0].token);
        break;
      }
      case 1237: {
        // Seven symbols in a different order from char: length at this.top-4, unit at this.top-3,
        // varying at this.top-1 after the length, and charset at this.top-0.
        actionRunner.node = nf.createNode(ENodeType.T_Typename.getId(), EDataType.character_t, nodeStack[this.top-4].node );
        ((TTypeName)actionRunner.node).setCharUnit(nodeStack[this.top-3].token);
        ((TTypeName)actionRunner.node).setVarying(nodeStack[this.top-1].token);
        ((TTypeName)actionRunner.node).setCharsetNameByToken(nodeStack[this.top-0].token);
        (actionRunner.node).setStartToken(nodeStack[this.top-6].token);
        (actionRunner.node).setEndToken(nodeStack[this.top-2].token);
        (actionRunner.node).setEndToken(nodeStack[this.top-1].token);
        (actionRunner.node).setEndToken(nodeStack[this.top-0].token);
        break;
      }
      case 1238: {
        // Three symbols: varying at this.top-1, charset at this.top-0, and the keyword at
        // this.top-2 as start.
        actionRunner.node = nf.createNode(ENodeType.T_Typename.getId(), EDataType.character_t );
        ((TTypeName)actionRunner.node).setVarying(nodeStack[this.top-1].token);
        ((TTypeName)actionRunner.node).setCharsetNameByToken(nodeStack[this.top-0].token);
        (actionRunner.node).setStartToken(nodeStack[this.top-2].token);
        (actionRunner.node).setEndToken(nodeStack[this.top-2].token);
        (actionRunner.node).setEndToken(nodeStack[this.top-1].token);
        (actionRunner.node).setEndToken(nodeStack[this.top-0].token);
        break;
      }
      case 1239: {
        // Eight symbols: the span starts at this.top-7 while the varying token sits at this.top-5,
        // so the symbol at this.top-6 is part of the span but not read.
        actionRunner.node = nf.createNode(ENodeType.T_Typename.getId(), EDataType.ncharacter_t, nodeStack[this.top-3].node );
        ((TTypeName)actionRunner.node).setVarying(nodeStack[this.top-5].token);
        ((TTypeName)actionRunner.node).setCharUnit(nodeStack[this.top-2].token);
        ((TTypeName)actionRunner.node).setCharsetNameByToken(nodeStack[this.top-0].token);
        (actionRunner.node).setStartToken(nodeStack[this.top-7].token);
        (actionRunner.node).setEndToken(nodeStack[this.top-1].token);
        (actionRunner.node).setEndToken(nodeStack[this.top-0].token);
        break;
      }
      case 1240: {
        // Four symbols: start at this.top-3, and end applied from this.top-2 through this.top-0.
        actionRunner.node = nf.createNode(ENodeType.T_Typename.getId(), EDataType.ncharacter_t );
        ((TTypeName)actionRunner.node).setVarying(nodeStack[this.top-1].token);
        ((TTypeName)actionRunner.node).setCharsetNameByToken(nodeStack[this.top-0].token);
        (actionRunner.node).setStartToken(nodeStack[this.top-3].token);
        (actionRunner.node).setEndToken(nodeStack[this.top-2].token);
        (actionRunner.node).setEndToken(nodeStack[this.top-1].token);
        (actionRunner.node).setEndToken(nodeStack[this.top-0].token);
        break;
      }
      case 1241: {
        // Same eight-symbol layout as the ncharacter case but producing nchar_t, so two different
        // rules can both yield an nchar_t node.
        actionRunner.node = nf.createNode(ENodeType.T_Typename.getId(), EDataType.nchar_t, nodeStack[this.top-3].node );
        ((TTypeName)actionRunner.node).setVarying(nodeStack[this.top-5].token);
        ((TTypeName)actionRunner.node).setCharUnit(nodeStack[this.top-2].token);
        ((TTypeName)actionRunner.node).setCharsetNameByToken(nodeStack[this.top-0].token);
        (actionRunner.node).setStartToken(nodeStack[this.top-7].token);
        (actionRunner.node).setEndToken(nodeStack[this.top-1].token);
        (actionRunner.node).setEndToken(nodeStack[this.top-0].token);
        break;
      }
      case 1242: {
        // Same four-symbol layout as the ncharacter case, producing nchar_t.
        actionRunner.node = nf.createNode(ENodeType.T_Typename.getId(), EDataType.nchar_t );
        ((TTypeName)actionRunner.node).setVarying(nodeStack[this.top-1].token);
        ((TTypeName)actionRunner.node).setCharsetNameByToken(nodeStack[this.top-0].token);
        (actionRunner.node).setStartToken(nodeStack[this.top-3].token);
        (actionRunner.node).setEndToken(nodeStack[this.top-2].token);
        (actionRunner.node).setEndToken(nodeStack[this.top-1].token);
        (actionRunner.node).setEndToken(nodeStack[this.top-0].token);
        break;
      }
      case 1243: {
        actionRunner.copyFrom(nodeStack[this.top-0]);
        break;
      }
      case 1244: {
        actionRunner.copyFrom(nodeStack[this.top-0]);
        break;
      }
      case 1245: {
        // Empty alternative of an optional token: the token is set to null, and the node field is
        // not touched.
        actionRunner.token = null;
        break;
      }
      case 1246: {
        // Present alternative: the single token itself becomes the result, which the type rules
        // above read through .token.
        actionRunner.token = nodeStack[this.top-0].token;
        break;
      }
      case 1247: {
        actionRunner.token = null;
        break;
      }
      case 1248: {
        actionRunner.token = nodeStack[this.top-0].token;
        break;
      }
      case 1249: {
        actionRunner.token = null;
        break;
      }
      case 1250: {
        // One-token date type.
        actionRunner.node = nf.createNode(ENodeType.T_Typename.getId(), EDataType.date_t );
        ((TTypeName)actionRunner.node).setType(63);
        (actionRunner.node).setStartToken(nodeStack[this.top-0].token);
        (actionRunner.node).setEndToken(nodeStack[this.top-0].token);
        break;
      }
      case 1251: {
        actionRunner.node = nf.createNode(ENodeType.T_Typename.getId(), EDataType.timestamp_t );
        ((TTypeName)actionRunner.node).setType(64);
        (actionRunner.node).setStartToken(nodeStack[this.top-0].token);
        (actionRunner.node).setEndToken(nodeStack[this.top-0].token);
        break;
      }
      case 1252: {
        // Four symbols with the precision node at this.top-1, spanning this.top-3 to this.top-0.
        actionRunner.node = nf.createNode(ENodeType.T_Typename.getId(), EDataType.timestamp_t, nodeStack[this.top-1].node );
        ((TTypeName)actionRunner.node).setType(64);
        (actionRunner.node).setStartToken(nodeStack[this.top-3].token);
        (actionRunner.node).setEndToken(nodeStack[this.top-0].token);
        break;
      }
      case 1253: {
        // Four keyword tokens with no precision node; only start and end tokens are recorded.
        actionRunner.node = nf.createNode(ENodeType.T_Typename.getId(), EDataType.timestamp_with_time_zone_t );
        ((TTypeName)actionRunner.node).setType(65);
        (actionRunner.node).setStartToken(nodeStack[this.top-3].token);
        (actionRunner.node).setEndToken(nodeStack[this.top-0].token);
        break;
      }
      case 1254: {
        // Five tokens, one more than the time zone form, so the start is at this.top-4.
        actionRunner.node = nf.createNode(ENodeType.T_Typename.getId(), EDataType.timestamp_with_local_time_zone_t );
        ((TTypeName)actionRunner.node).setType(66);
        (actionRunner.node).setStartToken(nodeStack[this.top-4].token);
        (actionRunner.node).setEndToken(nodeStack[this.top-0].token);
        break;
      }
      case 1255: {
        // Seven symbols with the precision node at this.top-4, spanning this.top-6 to this.top-0.
        actionRunner.node = nf.createNode(ENodeType.T_Typename.getId(), EDataType.timestamp_with_time_zone_t, nodeStack[this.top-4].node );
        ((TTypeName)actionRunner.node).setType(65);
        (actionRunner.node).setStartToken(nodeStack[this.top-6].token);
        (actionRunner.node).setEndToken(nodeStack[this.top-0].token);
        break;
      }
      case 1256: {
        // Eight symbols with the precision node at this.top-5, spanning this.top-7 to this.top-0.
        actionRunner.node = nf.createNode(ENodeType.T_Typename.getId(), EDataType.timestamp_with_local_time_zone_t, nodeStack[this.top-5].node );
        ((TTypeName)actionRunner.node).setType(66);
        (actionRunner.node).setStartToken(nodeStack[this.top-7].token);
        (actionRunner.node).setEndToken(nodeStack[this.top-0].token);
        break;
      }
      case 1257: {
        // Four tokens and no precision node.
        actionRunner.node = nf.createNode(ENodeType.T_Typename.getId(), EDataType.interval_year_to_month_t );
        ((TTypeName)actionRunner.node).setType(71);
        (actionRunner.node).setStartToken(nodeStack[this.top-3].token);
        (actionRunner.node).setEndToken(nodeStack[this.top-0].token);
        break;
      }
      case 1258: {
        // Seven symbols with a single precision node at this.top-3.
        actionRunner.node = nf.createNode(ENodeType.T_Typename.getId(), EDataType.interval_year_to_month_t, nodeStack[this.top-3].node );
        ((TTypeName)actionRunner.node).setType(71);
        (actionRunner.node).setStartToken(nodeStack[this.top-6].token);
        (actionRunner.node).setEndToken(nodeStack[this.top-0].token);
        break;
      }
      case 1259: {
        // Four tokens and no precision nodes.
        actionRunner.node = nf.createNode(ENodeType.T_Typename.getId(), EDataType.interval_day_to_second_t );
        ((TTypeName)actionRunner.node).setType(72);
        (actionRunner.node).setStartToken(nodeStack[this.top-3].token);
        (actionRunner.node).setEndToken(nodeStack[this.top-0].token);
        break;
      }
      case 1260: {
        // Seven symbols; the node at this.top-3 goes in the first precision slot.
        actionRunner.node = nf.createNode(ENodeType.T_Typename.getId(), EDataType.interval_day_to_second_t, nodeStack[this.top-3].node );
        ((TTypeName)actionRunner.node).setType(72);
        (actionRunner.node).setStartToken(nodeStack[this.top-6].token);
        (actionRunner.node).setEndToken(nodeStack[this.top-0].token);
        break;
      }
      case 1261: {
        // Seven symbols with only the trailing node at this.top-1; the first slot is passed as
        // null, so the one node fills the second slot.
        actionRunner.node = nf.createNode(ENodeType.T_Typename.getId(), EDataType.interval_day_to_second_t, null, nodeStack[this.top-1].node );
        ((TTypeName)actionRunner.node).setType(72);
        (actionRunner.node).setStartToken(nodeStack[this.top-6].token);
        (actionRunner.node).setEndToken(nodeStack[this.top-0].token);
        break;
      }
      case 1262: {
        // Ten symbols with both precision nodes: this.top-6 fills the first slot and this.top-1
        // the second, spanning this.top-9 to this.top-0.
        actionRunner.node = nf.createNode(ENodeType.T_Typename.getId(), EDataType.interval_day_to_second_t, nodeStack[this.top-6].node, nodeStack[this.top-1].node );
        ((TTypeName)actionRunner.node).setType(72);
        (actionRunner.node).setStartToken(nodeStack[this.top-9].token);
        (actionRunner.node).setEndToken(nodeStack[this.top-0].token);
        break;
      }
      case 1263: {
        // One-token long type.
        actionRunner.node = nf.createNode(ENodeType.T_Typename.getId(), EDataType.long_t );
        ((TTypeName)actionRunner.node).setType(73);
        (actionRunner.node).setStartToken(nodeStack[this.top-0].token);
        (actionRunner.node).setEndToken(nodeStack[this.top-0].token);
        break;
      }
      case 1264: {
        actionRunner.node = nf.createNode(ENodeType.T_Typename.getId(), EDataType.raw_t );
        ((TTypeName)actionRunner.node).setType(74);
        (actionRunner.node).setStartToken(nodeStack[this.top-0].token);
        (actionRunner.node).setEndToken(nodeStack[this.top-0].token);
        break;
      }
      case 1265: {
        // Two tokens, giving a type separate from long_t and raw_t.
        actionRunner.node = nf.createNode(ENodeType.T_Typename.getId(), EDataType.long_raw_t );
        ((TTypeName)actionRunner.node).setType(75);
        (actionRunner.node).setStartToken(nodeStack[this.top-1].token);
        (actionRunner.node).setEndToken(nodeStack[this.top-0].token);
        break;
      }
      case 1266: {
        // Four symbols with the size node at this.top-1.
        actionRunner.node = nf.createNode(ENodeType.T_Typename.getId(), EDataType.raw_t , nodeStack[this.top-1].node );
        ((TTypeName)actionRunner.node).setType(74);
        (actionRunner.node).setStartToken(nodeStack[this.top-3].token);
        (actionRunner.node).setEndToken(nodeStack[this.top-0].token);
        break;
      }
      case 1267: {
        // One-token large-object type; the next three cases share this shape with their own data
        // type values.
        actionRunner.node = nf.createNode(ENodeType.T_Typename.getId(), EDataType.blob_t);
        ((TTypeName)actionRunner.node).setType(76);
        (actionRunner.node).setStartToken(nodeStack[this.top-0].token);
        (actionRunner.node).setEndToken(nodeStack[this.top-0].token);
        break;
      }
      case 1268: {
        actionRunner.node = nf.createNode(ENodeType.T_Typename.getId(), EDataType.clob_t);
        ((TTypeName)actionRunner.node).setType(77);
        (actionRunner.node).setStartToken(nodeStack[this.top-0].token);
        (actionRunner.node).setEndToken(nodeStack[this.top-0].token);
        break;
      }
      case 1269: {
        actionRunner.node = nf.createNode(ENodeType.T_Typename.getId(), EDataType.nclob_t);
        ((TTypeName)actionRunner.node).setType(78);
        (actionRunner.node).setStartToken(nodeStack[this.top-0].token);
        (actionRunner.node).setEndToken(nodeStack[this.top-0].token);
        break;
      }
      case 1270: {
        actionRunner.node = nf.createNode(ENodeType.T_Typename.getId(), EDataType.bfile_t);
        ((TTypeName)actionRunner.node).setType(79);
        (actionRunner.node).setStartToken(nodeStack[this.top-0].token);
        (actionRunner.node).setEndToken(nodeStack[this.top-0].token);
        break;
      }
      case 1271: {
        actionRunner.node = nf.createNode(ENodeType.T_Typename.getId(), EDataType.urowid_t);
        ((TTypeName)actionRunner.node).setType(90);
        (actionRunner.node).setStartToken(nodeStack[this.top-0].token);
        (actionRunner.node).setEndToken(nodeStack[this.top-0].token);
        break;
      }
      case 1272: {
        // Four symbols with the size node at this.top-1, as in the sized raw case.
        actionRunner.node = nf.createNode(ENodeType.T_Typename.getId(), EDataType.urowid_t , nodeStack[this.top-1].node );
        ((TTypeName)actionRunner.node).setType(90);
        (actionRunner.node).setStartToken(nodeStack[this.top-3].token);
        (actionRunner.node).setEndToken(nodeStack[this.top-0].token);
        break;
      }
      case 1273: {
        actionRunner.copyFrom(nodeStack[this.top-0]);
        break;
      }
      case 1274: {
        actionRunner.copyFrom(nodeStack[this.top-0]);
        break;
      }
      case 1275: {
        actionRunner.copyFrom(nodeStack[this.top-0]);
        break;
      }
      case 1276: {
        actionRunner.copyFrom(nodeStack[this.top-0]);
        break;
      }
      case 1277: {
        actionRunner.copyFrom(nodeStack[this.top-0]);
        break;
      }
      case 1278: {
        actionRunner.copyFrom(nodeStack[this.top-0]);
        break;
      }
      case 1279: {
        actionRunner.copyFrom(nodeStack[this.top-0]);
        break;
      }
      case 1280: {
        actionRunner.copyFrom(nodeStack[this.top-0]);
        break;
      }
      case 1281: {
        actionRunner.copyFrom(nodeStack[this.top-0]);
        break;
      }
      case 1282: {
        actionRunner.copyFrom(nodeStack[this.top-0]);
        break;
      }
      case 1283: {
        actionRunner.copyFrom(nodeStack[this.top-0]);
        break;
      }
      case 1284: {
        actionRunner.copyFrom(nodeStack[this.top-0]);
        break;
      }
      case 1285: {
        actionRunner.copyFrom(nodeStack[this.top-0]);
        break;
      }
      case 1286: {
        actionRunner.copyFrom(nodeStack[this.top-0]);
        break;
      }
      case 1287: {
        actionRunner.copyFrom(nodeStack[this.top-0]);
        break;
      }
      case 1288: {
        actionRunner.copyFrom(nodeStack[this.top-0]);
        break;
      }
      case 1289: {
        actionRunner.copyFrom(nodeStack[this.top-0]);
        break;
      }
      case 1290: {
        actionRunner.copyFrom(nodeStack[this.top-0]);
        break;
      }
      case 1291: {
        actionRunner.copyFrom(nodeStack[this.top-0]);
        break;
      }
      case 1292: {
        // Unary form: the operator token at this.top-1 is passed and the left operand is null, so
        // only the right operand at this.top-0 is set.
        actionRunner.node = nf.createNode(ENodeType.T_Expression.getId(),EExpressionType.unary_plus_t, nodeStack[this.top-1].token, null, (TExpression)nodeStack[this.top-0].node);
        (actionRunner.node).setStartToken(nodeStack[this.top-1].token);
        (actionRunner.node).setEndToken(nodeStack[this.top-0].node);
        break;
      }
      case 1293: {
        actionRunner.node = nf.createNode(ENodeType.T_Expression.getId(),EExpressionType.unary_minus_t, nodeStack[this.top-1].token, null, (TExpression)nodeStack[this.top-0].node);
        (actionRunner.node).setStartToken(nodeStack[this.top-1].token);
        (actionRunner.node).setEndToken(nodeStack[this.top-0].node);
        break;
      }
      case 1294: {
        // Binary form: left operand at this.top-2, operator token at this.top-1, right operand at
        // this.top-0; the span runs from the left node to the right node.
        actionRunner.node = nf.createNode(ENodeType.T_Expression.getId(),EExpressionType.arithmetic_plus_t,nodeStack[this.top-1].token,(TExpression)nodeStack[this.top-2].node, (TExpression)nodeStack[this.top-0].node );
        (actionRunner.node).setStartToken(nodeStack[this.top-2].node);
        (actionRunner.node).setEndToken(nodeStack[this.top-0].node);
        break;
      }
      case 1295: {
        actionRunner.node = nf.createNode(ENodeType.T_Expression.getId(),EExpressionType.arithmetic_minus_t,nodeStack[this.top-1].token,(TExpression)nodeStack[this.top-2].node, (TExpression)nodeStack[this.top-0].node );
        (actionRunner.node).setStartToken(nodeStack[this.top-2].node);
        (actionRunner.node).setEndToken(nodeStack[this.top-0].node);
        break;
      }
      case 1296: {
        // Same binary layout for multiplication; operator precedence is settled by the grammar
        // before this rule reduces, not here.
        actionRunner.node = nf.createNode(ENodeType.T_Expression.getId(),EExpressionType.arithmetic_times_t,nodeStack[this.top-1].token,(TExpression)nodeStack[this.top-2].node, (TExpression)nodeStack[this.top-0].node );
        (actionRunner.node).setStartToken(nodeStack[this.top-2].node);
        (actionRunner.node).setEndToken(nodeStack[this.top-0].node);
        break;
      }
      case 1297: {
        actionRunner.node = nf.createNode(ENodeType.T_Expression.getId(),EExpressionType.arithmetic_divide_t,nodeStack[this.top-1].token,(TExpression)nodeStack[this.top-2].node, (TExpression)nodeStack[this.top-0].node );
        (actionRunner.node).setStartToken(nodeStack[this.top-2].node);
        (actionRunner.node).setEndToken(nodeStack[this.top-0].node);
        break;
      }
      case 1298: {
        // Concatenation uses the same three-symbol binary layout as the arithmetic operators.
        actionRunner.node = nf.createNode(ENodeType.T_Expression.getId(),EExpressionType.concatenate_t,nodeStack[this.top-1].token,(TExpression)nodeStack[this.top-2].node, (TExpression)nodeStack[this.top-0].node );
        (actionRunner.node).setStartToken(nodeStack[this.top-2].node);
        (actionRunner.node).setEndToken(nodeStack[this.top-0].node);
        break;
      }
      case 1299: {
        // Same unary layout as unary plus and minus, with the operator token kept on the node.
        actionRunner.node = nf.createNode(ENodeType.T_Expression.getId(),EExpressionType.unary_prior_t, nodeStack[this.top-1].token, null, (TExpression)nodeStack[this.top-0].node );
        (actionRunner.node).setStartToken(nodeStack[this.top-1].token);
        (actionRunner.node).setEndToken(nodeStack[this.top-0].node);
        break;
      }
      case 1300: {
        actionRunner.node = nf.createNode(ENodeType.T_Expression.getId(),EExpressionType.unary_connect_by_root_t, nodeStack[this.top-1].token, null, (TExpression)nodeStack[this.top-0].node );
        (actionRunner.node).setStartToken(nodeStack[this.top-1].token);
        (actionRunner.node).setEndToken(nodeStack[this.top-0].node);
        break;
      }
      case 1301: {
        // Five symbols: the expression at this.top-4 and the zone expression at this.top-0 are
        // combined, and the three symbols between them are not read.
        actionRunner.node = nf.createCompoundExpression(EExpressionType.at_time_zone_t, (TExpression)nodeStack[this.top-4].node, (TExpression)nodeStack[this.top-0].node);
        (actionRunner.node).setStartToken(nodeStack[this.top-4].node);
        (actionRunner.node).setEndToken(nodeStack[this.top-0].node);
        break;
      }
      case 1302: {
        // Three symbols with no right operand; the span ends at the token at this.top-0 because
        // the rightmost symbol is not a node.
        actionRunner.node = nf.createCompoundExpression(EExpressionType.at_local_t, (TExpression)nodeStack[this.top-2].node,null );
        (actionRunner.node).setStartToken(nodeStack[this.top-2].node);
        (actionRunner.node).setEndToken(nodeStack[this.top-0].token);
        break;
      }
      case 1303: {
        // Six symbols with the operand expression at this.top-5.
        actionRunner.node = nf.createNode(ENodeType.T_Expression.getId(),EExpressionType.day_to_second_t,(TExpression)nodeStack[this.top-5].node);
        // The optional leading precision at this.top-3 may be null; when present it must be a
        // TDummy, and its st1 is stored.
        if (nodeStack[this.top-3].node != null) ((TExpression)actionRunner.node).setLeadingPrecision(((TDummy)nodeStack[this.top-3].node).st1);
        // Same null check and TDummy cast for the fractional seconds precision in the rightmost
        // position.
        if (nodeStack[this.top-0].node != null) ((TExpression)actionRunner.node).setFractionalSecondsPrecision(((TDummy)nodeStack[this.top-0].node).st1);
        (actionRunner.node).setStartToken(nodeStack[this.top-5].node);
        (actionRunner.node).setEndToken(nodeStack[this.top-1].token);
        (actionRunner.node).setEndToken(nodeStack[this.top-0].node);
        break;
      }
      case 1304: {
        // Five symbols with the operand at this.top-4 and an optional precision at this.top-2;
        // there is no fractional part in this form.
        actionRunner.node = nf.createNode(ENodeType.T_Expression.getId(),EExpressionType.year_to_month_t,(TExpression)nodeStack[this.top-4].node);
        if (nodeStack[this.top-2].node != null)  ((TExpression)actionRunner.node).setLeadingPrecision(((TDummy)nodeStack[this.top-2].node).st1);
        (actionRunner.node).setStartToken(nodeStack[this.top-4].node);
        (actionRunner.node).setEndToken(nodeStack[this.top-0].token);
        break;
      }
      case 1305: {
        // Five symbols: left operand at this.top-4, operator token at this.top-3, right operand at
        // this.top-0; the two symbols at this.top-2 and this.top-1 are not read.
        actionRunner.node = nf.createNode(ENodeType.T_Expression.getId(),EExpressionType.multiset_union_t,nodeStack[this.top-3].token,(TExpression)nodeStack[this.top-4].node,(TExpression)nodeStack[this.top-0].node);
        (actionRunner.node).setStartToken(nodeStack[this.top-4].node);
        (actionRunner.node).setEndToken(nodeStack[this.top-0].node);
        break;
      }
      case 1306: {
        actionRunner.node = nf.createNode(ENodeType.T_Expression.getId(),EExpressionType.multiset_intersect_t,nodeStack[this.top-3].token,(TExpression)nodeStack[this.top-4].node,(TExpression)nodeStack[this.top-0].node);
        (actionRunner.node).setStartToken(nodeStack[this.top-4].node);
        (actionRunner.node).setEndToken(nodeStack[this.top-0].node);
        break;
      }
      case 1307: {
        // Same five-symbol layout as union and intersect, producing multiset_except_t.
        actionRunner.node = nf.createNode(ENodeType.T_Expression.getId(),EExpressionType.multiset_except_t, nodeStack[this.top-3].token,(TExpression)nodeStack[this.top-4].node,(TExpression)nodeStack[this.top-0].node);
        (actionRunner.node).setStartToken(nodeStack[this.top-4].node);
        (actionRunner.node).setEndToken(nodeStack[this.top-0].node);
        break;
      }
      case 1308: {
        actionRunner.copyFrom(nodeStack[this.top-0]);
        break;
      }
      case 1309: {
        actionRunner.copyFrom(nodeStack[this.top-0]);
        break;
      }
      case 1310: {
        actionRunner.copyFrom(nodeStack[this.top-0]);
        break;
      }
      case 1311: {
        actionRunner.copyFrom(nodeStack[this.top-0]);
        break;
      }
      // Rule numbers not handled here leave actionRunner exactly as it was on entry.
      default:
        break;
    }
    }
}
