/*
 * Builds parse-tree values when the parser reduces grammar rules 984 through 1223, with one switch
 * case per rule number. Each case reads the values of the rule's right-hand symbols from
 * valueStack, where stackTop holds the last symbol and stackTop-k the symbol k places before it,
 * and leaves the result in ruleValue. Three kinds of action appear. One makes an object-name node
 * from one, two or three tokens, one makes a one-token constant node for a number, string or float
 * literal, and one hands a child's value up through copyFrom. The code relies on stackTop already
 * pointing at the last symbol of the rule being reduced, and ruleValue holds the outcome once the
 * case finishes.
 */
package evriro.gsqlparser;

import evriro.gsqlparser.nodes.ENodeType;
import evriro.gsqlparser.nodes.TObjectName;

/**
 * Declares no fields of its own. valueStack, stackTop, ruleValue and nf are all inherited through
 * TCustomParser, so every case reads and writes that inherited state rather than anything local.
 */
class ParserActions extends TCustomParser {
    
	// semantic actions for grammar rules 984 to 1223
	private void applyRuleAction(int rn){
	    // A rule number outside 984..1223 matches no case, and with no default branch the method
	    // returns without touching ruleValue, so it keeps whatever it held before the call.
	    switch(rn){
	// Turns a lone token into an object name by passing it only in the third position, with null
	// for the first two parts.
	case 984: ruleValue.node = nf.createObjectName(null, null, valueStack[stackTop].token);break;
	// Rule 985 gives exactly the same node shape as 984.
	case 985: ruleValue.node = nf.createObjectName(null, null, valueStack[stackTop].token);break;
	// One-symbol rule whose child already holds a finished value, so no new node is made here and
	// the child's value is handed up through copyFrom.
	case 986: ruleValue.copyFrom(valueStack[stackTop]);break;
	// Literal rules 987 to 989 share this shape and differ only in the literal type passed: number
	// here, string in 988, float in 989. Start and end token are both set to the single token, so
	// the constant node spans exactly that one token.
	case 987: ruleValue.node = nf.createNode(ENodeType.T_Constant.getId(), ELiteralType.etNumber, valueStack[stackTop].token);ruleValue.node.setStartToken(valueStack[stackTop].token);ruleValue.node.setEndToken(valueStack[stackTop].token);break;
	// String literal, with the same one-token span as 987.
	case 988: ruleValue.node = nf.createNode(ENodeType.T_Constant.getId(), ELiteralType.etString, valueStack[stackTop].token);ruleValue.node.setStartToken(valueStack[stackTop].token);ruleValue.node.setEndToken(valueStack[stackTop].token);break;
	// Float literal, with the same one-token span as 987.
	case 989: ruleValue.node = nf.createNode(ENodeType.T_Constant.getId(), ELiteralType.etFloat, valueStack[stackTop].token);ruleValue.node.setStartToken(valueStack[stackTop].token);ruleValue.node.setEndToken(valueStack[stackTop].token);break;
	// Rules 990 to 994 hand the child value up as in 986.
	case 990: ruleValue.copyFrom(valueStack[stackTop]);break;
	case 991: ruleValue.copyFrom(valueStack[stackTop]);break;
	case 992: ruleValue.copyFrom(valueStack[stackTop]);break;
	case 993: ruleValue.copyFrom(valueStack[stackTop]);break;
	case 994: ruleValue.copyFrom(valueStack[stackTop]);break;
	// One-part name, built the same way as in 984.
	case 995: ruleValue.node = nf.createObjectName(null, null, valueStack[stackTop].token);break;
	// Three-symbol rule where the tokens at stackTop-2 and stackTop become the second and third
	// name parts, and the token between them at stackTop-1 is not stored. For a right-hand side of
	// x, separator, y the call is createObjectName(null, x, y).
	case 996: ruleValue.node = nf.createObjectName(null, valueStack[stackTop-2].token, valueStack[stackTop].token);break;
	// Five-symbol rule giving a three-part name from the tokens at offsets 4, 2 and 0 below the
	// top, while the separators at offsets 3 and 1 are dropped. Example with stackTop = 10: the
	// parts come from valueStack[6], valueStack[8] and valueStack[10].
	case 997: ruleValue.node = nf.createObjectName(valueStack[stackTop-4].token, valueStack[stackTop-2].token, valueStack[stackTop].token);break;
	// Same three-symbol, two-part shape as 996.
	case 998: ruleValue.node = nf.createObjectName(null, valueStack[stackTop-2].token, valueStack[stackTop].token);break;
	// Same five-symbol, three-part shape as 997. Rules 1000, 1002 and 1003 repeat it.
	case 999: ruleValue.node = nf.createObjectName(valueStack[stackTop-4].token, valueStack[stackTop-2].token, valueStack[stackTop].token);break;
	// Five-symbol, three-part name as in 997.
	case 1000: ruleValue.node = nf.createObjectName(valueStack[stackTop-4].token, valueStack[stackTop-2].token, valueStack[stackTop].token);break;
	// Unlike the other name rules, this one reuses the name node already built at stackTop-2
	// instead of making a new one. The middle token is stored with setAtsign, and a fresh one-part
	// name made from the last token is attached with setDblink. The casts require that node to be
	// a TObjectName, otherwise a ClassCastException is thrown. ruleValue.node and the child slot
	// end up referring to the same node object. Only its end token is moved to the last token, and
	// its start token is left as it was.
	case 1001: ((TObjectName)valueStack[stackTop-2].node).setAtsign(valueStack[stackTop-1].token);((TObjectName)valueStack[stackTop-2].node).setDblink(nf.createObjectName(null,null,valueStack[stackTop].token)); ruleValue.node = valueStack[stackTop-2].node;ruleValue.node.setEndToken(valueStack[stackTop].token); break;
	// Five-symbol, three-part name as in 997.
	case 1002: ruleValue.node = nf.createObjectName(valueStack[stackTop-4].token, valueStack[stackTop-2].token, valueStack[stackTop].token);break;
	case 1003: ruleValue.node = nf.createObjectName(valueStack[stackTop-4].token, valueStack[stackTop-2].token, valueStack[stackTop].token);break;
	// Rules 1004 to 1006 repeat the three-symbol, two-part shape of 996, skipping the token at
	// stackTop-1.
	case 1004: ruleValue.node = nf.createObjectName(null, valueStack[stackTop-2].token, valueStack[stackTop].token);break;
	case 1005: ruleValue.node = nf.createObjectName(null, valueStack[stackTop-2].token, valueStack[stackTop].token);break;
	case 1006: ruleValue.node = nf.createObjectName(null, valueStack[stackTop-2].token, valueStack[stackTop].token);break;
	// From here through 1204 every rule hands up the value at stackTop through copyFrom. These
	// rules build no node and only carry a value from one nonterminal to another, and any symbols
	// below the top are not read.
	case 1007: ruleValue.copyFrom(valueStack[stackTop]);break;
	case 1008: ruleValue.copyFrom(valueStack[stackTop]);break;
	case 1009: ruleValue.copyFrom(valueStack[stackTop]);break;
	case 1010: ruleValue.copyFrom(valueStack[stackTop]);break;
	case 1011: ruleValue.copyFrom(valueStack[stackTop]);break;
	case 1012: ruleValue.copyFrom(valueStack[stackTop]);break;
	case 1013: ruleValue.copyFrom(valueStack[stackTop]);break;
	case 1014: ruleValue.copyFrom(valueStack[stackTop]);break;
	case 1015: ruleValue.copyFrom(valueStack[stackTop]);break;
	case 1016: ruleValue.copyFrom(valueStack[stackTop]);break;
	case 1017: ruleValue.copyFrom(valueStack[stackTop]);break;
	case 1018: ruleValue.copyFrom(valueStack[stackTop]);break;
	case 1019: ruleValue.copyFrom(valueStack[stackTop]);break;
	case 1020: ruleValue.copyFrom(valueStack[stackTop]);break;
	case 1021: ruleValue.copyFrom(valueStack[stackTop]);break;
	case 1022: ruleValue.copyFrom(valueStack[stackTop]);break;
	case 1023: ruleValue.copyFrom(valueStack[stackTop]);break;
	case 1024: ruleValue.copyFrom(valueStack[stackTop]);break;
	case 1025: ruleValue.copyFrom(valueStack[stackTop]);break;
	case 1026: ruleValue.copyFrom(valueStack[stackTop]);break;
	case 1027: ruleValue.copyFrom(valueStack[stackTop]);break;
	case 1028: ruleValue.copyFrom(valueStack[stackTop]);break;
	case 1029: ruleValue.copyFrom(valueStack[stackTop]);break;
	case 1030: ruleValue.copyFrom(valueStack[stackTop]);break;
	case 1031: ruleValue.copyFrom(valueStack[stackTop]);break;
	case 1032: ruleValue.copyFrom(valueStack[stackTop]);break;
	case 1033: ruleValue.copyFrom(valueStack[stackTop]);break;
	case 1034: ruleValue.copyFrom(valueStack[stackTop]);break;
	case 1035: ruleValue.copyFrom(valueStack[stackTop]);break;
	case 1036: ruleValue.copyFrom(valueStack[stackTop]);break;
	case 1037: ruleValue.copyFrom(valueStack[stackTop]);break;
	case 1038: ruleValue.copyFrom(valueStack[stackTop]);break;
	case 1039: ruleValue.copyFrom(valueStack[stackTop]);break;
	case 1040: ruleValue.copyFrom(valueStack[stackTop]);break;
	case 1041: ruleValue.copyFrom(valueStack[stackTop]);break;
	case 1042: ruleValue.copyFrom(valueStack[stackTop]);break;
	case 1043: ruleValue.copyFrom(valueStack[stackTop]);break;
	case 1044: ruleValue.copyFrom(valueStack[stackTop]);break;
	case 1045: ruleValue.copyFrom(valueStack[stackTop]);break;
	case 1046: ruleValue.copyFrom(valueStack[stackTop]);break;
	case 1047: ruleValue.copyFrom(valueStack[stackTop]);break;
	case 1048: ruleValue.copyFrom(valueStack[stackTop]);break;
	case 1049: ruleValue.copyFrom(valueStack[stackTop]);break;
	case 1050: ruleValue.copyFrom(valueStack[stackTop]);break;
	case 1051: ruleValue.copyFrom(valueStack[stackTop]);break;
	case 1052: ruleValue.copyFrom(valueStack[stackTop]);break;
	case 1053: ruleValue.copyFrom(valueStack[stackTop]);break;
	case 1054: ruleValue.copyFrom(valueStack[stackTop]);break;
	case 1055: ruleValue.copyFrom(valueStack[stackTop]);break;
	case 1056: ruleValue.copyFrom(valueStack[stackTop]);break;
	case 1057: ruleValue.copyFrom(valueStack[stackTop]);break;
	case 1058: ruleValue.copyFrom(valueStack[stackTop]);break;
	case 1059: ruleValue.copyFrom(valueStack[stackTop]);break;
	case 1060: ruleValue.copyFrom(valueStack[stackTop]);break;
	case 1061: ruleValue.copyFrom(valueStack[stackTop]);break;
	case 1062: ruleValue.copyFrom(valueStack[stackTop]);break;
	case 1063: ruleValue.copyFrom(valueStack[stackTop]);break;
	case 1064: ruleValue.copyFrom(valueStack[stackTop]);break;
	case 1065: ruleValue.copyFrom(valueStack[stackTop]);break;
	case 1066: ruleValue.copyFrom(valueStack[stackTop]);break;
	case 1067: ruleValue.copyFrom(valueStack[stackTop]);break;
	case 1068: ruleValue.copyFrom(valueStack[stackTop]);break;
	case 1069: ruleValue.copyFrom(valueStack[stackTop]);break;
	case 1070: ruleValue.copyFrom(valueStack[stackTop]);break;
	case 1071: ruleValue.copyFrom(valueStack[stackTop]);break;
	case 1072: ruleValue.copyFrom(valueStack[stackTop]);break;
	case 1073: ruleValue.copyFrom(valueStack[stackTop]);break;
	case 1074: ruleValue.copyFrom(valueStack[stackTop]);break;
	case 1075: ruleValue.copyFrom(valueStack[stackTop]);break;
	case 1076: ruleValue.copyFrom(valueStack[stackTop]);break;
	case 1077: ruleValue.copyFrom(valueStack[stackTop]);break;
	case 1078: ruleValue.copyFrom(valueStack[stackTop]);break;
	case 1079: ruleValue.copyFrom(valueStack[stackTop]);break;
	case 1080: ruleValue.copyFrom(valueStack[stackTop]);break;
	case 1081: ruleValue.copyFrom(valueStack[stackTop]);break;
	case 1082: ruleValue.copyFrom(valueStack[stackTop]);break;
	case 1083: ruleValue.copyFrom(valueStack[stackTop]);break;
	case 1084: ruleValue.copyFrom(valueStack[stackTop]);break;
	case 1085: ruleValue.copyFrom(valueStack[stackTop]);break;
	case 1086: ruleValue.copyFrom(valueStack[stackTop]);break;
	case 1087: ruleValue.copyFrom(valueStack[stackTop]);break;
	case 1088: ruleValue.copyFrom(valueStack[stackTop]);break;
	case 1089: ruleValue.copyFrom(valueStack[stackTop]);break;
	case 1090: ruleValue.copyFrom(valueStack[stackTop]);break;
	case 1091: ruleValue.copyFrom(valueStack[stackTop]);break;
	case 1092: ruleValue.copyFrom(valueStack[stackTop]);break;
	case 1093: ruleValue.copyFrom(valueStack[stackTop]);break;
	case 1094: ruleValue.copyFrom(valueStack[stackTop]);break;
	case 1095: ruleValue.copyFrom(valueStack[stackTop]);break;
	case 1096: ruleValue.copyFrom(valueStack[stackTop]);break;
	case 1097: ruleValue.copyFrom(valueStack[stackTop]);break;
	case 1098: ruleValue.copyFrom(valueStack[stackTop]);break;
	case 1099: ruleValue.copyFrom(valueStack[stackTop]);break;
	// Still passing the top slot up, as for every rule from 1007 to 1204.
	case 1100: ruleValue.copyFrom(valueStack[stackTop]);break;
	case 1101: ruleValue.copyFrom(valueStack[stackTop]);break;
	case 1102: ruleValue.copyFrom(valueStack[stackTop]);break;
	case 1103: ruleValue.copyFrom(valueStack[stackTop]);break;
	case 1104: ruleValue.copyFrom(valueStack[stackTop]);break;
	case 1105: ruleValue.copyFrom(valueStack[stackTop]);break;
	case 1106: ruleValue.copyFrom(valueStack[stackTop]);break;
	case 1107: ruleValue.copyFrom(valueStack[stackTop]);break;
	case 1108: ruleValue.copyFrom(valueStack[stackTop]);break;
	case 1109: ruleValue.copyFrom(valueStack[stackTop]);break;
	case 1110: ruleValue.copyFrom(valueStack[stackTop]);break;
	case 1111: ruleValue.copyFrom(valueStack[stackTop]);break;
	case 1112: ruleValue.copyFrom(valueStack[stackTop]);break;
	case 1113: ruleValue.copyFrom(valueStack[stackTop]);break;
	case 1114: ruleValue.copyFrom(valueStack[stackTop]);break;
	case 1115: ruleValue.copyFrom(valueStack[stackTop]);break;
	case 1116: ruleValue.copyFrom(valueStack[stackTop]);break;
	case 1117: ruleValue.copyFrom(valueStack[stackTop]);break;
	case 1118: ruleValue.copyFrom(valueStack[stackTop]);break;
	case 1119: ruleValue.copyFrom(valueStack[stackTop]);break;
	case 1120: ruleValue.copyFrom(valueStack[stackTop]);break;
	case 1121: ruleValue.copyFrom(valueStack[stackTop]);break;
	case 1122: ruleValue.copyFrom(valueStack[stackTop]);break;
	case 1123: ruleValue.copyFrom(valueStack[stackTop]);break;
	case 1124: ruleValue.copyFrom(valueStack[stackTop]);break;
	case 1125: ruleValue.copyFrom(valueStack[stackTop]);break;
	case 1126: ruleValue.copyFrom(valueStack[stackTop]);break;
	case 1127: ruleValue.copyFrom(valueStack[stackTop]);break;
	case 1128: ruleValue.copyFrom(valueStack[stackTop]);break;
	case 1129: ruleValue.copyFrom(valueStack[stackTop]);break;
	case 1130: ruleValue.copyFrom(valueStack[stackTop]);break;
	case 1131: ruleValue.copyFrom(valueStack[stackTop]);break;
	case 1132: ruleValue.copyFrom(valueStack[stackTop]);break;
	case 1133: ruleValue.copyFrom(valueStack[stackTop]);break;
	case 1134: ruleValue.copyFrom(valueStack[stackTop]);break;
	case 1135: ruleValue.copyFrom(valueStack[stackTop]);break;
	case 1136: ruleValue.copyFrom(valueStack[stackTop]);break;
	case 1137: ruleValue.copyFrom(valueStack[stackTop]);break;
	case 1138: ruleValue.copyFrom(valueStack[stackTop]);break;
	case 1139: ruleValue.copyFrom(valueStack[stackTop]);break;
	case 1140: ruleValue.copyFrom(valueStack[stackTop]);break;
	case 1141: ruleValue.copyFrom(valueStack[stackTop]);break;
	case 1142: ruleValue.copyFrom(valueStack[stackTop]);break;
	case 1143: ruleValue.copyFrom(valueStack[stackTop]);break;
	case 1144: ruleValue.copyFrom(valueStack[stackTop]);break;
	case 1145: ruleValue.copyFrom(valueStack[stackTop]);break;
	case 1146: ruleValue.copyFrom(valueStack[stackTop]);break;
	case 1147: ruleValue.copyFrom(valueStack[stackTop]);break;
	case 1148: ruleValue.copyFrom(valueStack[stackTop]);break;
	case 1149: ruleValue.copyFrom(valueStack[stackTop]);break;
	case 1150: ruleValue.copyFrom(valueStack[stackTop]);break;
	case 1151: ruleValue.copyFrom(valueStack[stackTop]);break;
	// Same top-slot pass-through as 1007. Changing one of these cases would change the value only
	// for that single rule number.
	case 1152: ruleValue.copyFrom(valueStack[stackTop]);break;
	case 1153: ruleValue.copyFrom(valueStack[stackTop]);break;
	case 1154: ruleValue.copyFrom(valueStack[stackTop]);break;
	case 1155: ruleValue.copyFrom(valueStack[stackTop]);break;
	case 1156: ruleValue.copyFrom(valueStack[stackTop]);break;
	case 1157: ruleValue.copyFrom(valueStack[stackTop]);break;
	case 1158: ruleValue.copyFrom(valueStack[stackTop]);break;
	case 1159: ruleValue.copyFrom(valueStack[stackTop]);break;
	case 1160: ruleValue.copyFrom(valueStack[stackTop]);break;
	case 1161: ruleValue.copyFrom(valueStack[stackTop]);break;
	case 1162: ruleValue.copyFrom(valueStack[stackTop]);break;
	case 1163: ruleValue.copyFrom(valueStack[stackTop]);break;
	case 1164: ruleValue.copyFrom(valueStack[stackTop]);break;
	case 1165: ruleValue.copyFrom(valueStack[stackTop]);break;
	case 1166: ruleValue.copyFrom(valueStack[stackTop]);break;
	case 1167: ruleValue.copyFrom(valueStack[stackTop]);break;
	case 1168: ruleValue.copyFrom(valueStack[stackTop]);break;
	case 1169: ruleValue.copyFrom(valueStack[stackTop]);break;
	case 1170: ruleValue.copyFrom(valueStack[stackTop]);break;
	case 1171: ruleValue.copyFrom(valueStack[stackTop]);break;
	case 1172: ruleValue.copyFrom(valueStack[stackTop]);break;
	case 1173: ruleValue.copyFrom(valueStack[stackTop]);break;
	case 1174: ruleValue.copyFrom(valueStack[stackTop]);break;
	case 1175: ruleValue.copyFrom(valueStack[stackTop]);break;
	case 1176: ruleValue.copyFrom(valueStack[stackTop]);break;
	case 1177: ruleValue.copyFrom(valueStack[stackTop]);break;
	case 1178: ruleValue.copyFrom(valueStack[stackTop]);break;
	case 1179: ruleValue.copyFrom(valueStack[stackTop]);break;
	case 1180: ruleValue.copyFrom(valueStack[stackTop]);break;
	case 1181: ruleValue.copyFrom(valueStack[stackTop]);break;
	case 1182: ruleValue.copyFrom(valueStack[stackTop]);break;
	case 1183: ruleValue.copyFrom(valueStack[stackTop]);break;
	case 1184: ruleValue.copyFrom(valueStack[stackTop]);break;
	case 1185: ruleValue.copyFrom(valueStack[stackTop]);break;
	case 1186: ruleValue.copyFrom(valueStack[stackTop]);break;
	case 1187: ruleValue.copyFrom(valueStack[stackTop]);break;
	case 1188: ruleValue.copyFrom(valueStack[stackTop]);break;
	case 1189: ruleValue.copyFrom(valueStack[stackTop]);break;
	case 1190: ruleValue.copyFrom(valueStack[stackTop]);break;
	case 1191: ruleValue.copyFrom(valueStack[stackTop]);break;
	case 1192: ruleValue.copyFrom(valueStack[stackTop]);break;
	case 1193: ruleValue.copyFrom(valueStack[stackTop]);break;
	case 1194: ruleValue.copyFrom(valueStack[stackTop]);break;
	case 1195: ruleValue.copyFrom(valueStack[stackTop]);break;
	case 1196: ruleValue.copyFrom(valueStack[stackTop]);break;
	case 1197: ruleValue.copyFrom(valueStack[stackTop]);break;
	case 1198: ruleValue.copyFrom(valueStack[stackTop]);break;
	case 1199: ruleValue.copyFrom(valueStack[stackTop]);break;
	case 1200: ruleValue.copyFrom(valueStack[stackTop]);break;
	case 1201: ruleValue.copyFrom(valueStack[stackTop]);break;
	case 1202: ruleValue.copyFrom(valueStack[stackTop]);break;
	case 1203: ruleValue.copyFrom(valueStack[stackTop]);break;
	case 1204: ruleValue.copyFrom(valueStack[stackTop]);break;
	// Rule 1205 is the one pass-through that reads stackTop-1 instead of the top. The value of the
	// rule's second-to-last symbol is kept and the last symbol's value is left unused. For a
	// right-hand side of two symbols, the result is the first symbol's value.
	case 1205: ruleValue.copyFrom(valueStack[stackTop-1]);break;
	// Back to handing up the top slot for 1206 to 1222, as in 1007.
	case 1206: ruleValue.copyFrom(valueStack[stackTop]);break;
	case 1207: ruleValue.copyFrom(valueStack[stackTop]);break;
	case 1208: ruleValue.copyFrom(valueStack[stackTop]);break;
	case 1209: ruleValue.copyFrom(valueStack[stackTop]);break;
	case 1210: ruleValue.copyFrom(valueStack[stackTop]);break;
	case 1211: ruleValue.copyFrom(valueStack[stackTop]);break;
	case 1212: ruleValue.copyFrom(valueStack[stackTop]);break;
	case 1213: ruleValue.copyFrom(valueStack[stackTop]);break;
	case 1214: ruleValue.copyFrom(valueStack[stackTop]);break;
	case 1215: ruleValue.copyFrom(valueStack[stackTop]);break;
	case 1216: ruleValue.copyFrom(valueStack[stackTop]);break;
	case 1217: ruleValue.copyFrom(valueStack[stackTop]);break;
	case 1218: ruleValue.copyFrom(valueStack[stackTop]);break;
	case 1219: ruleValue.copyFrom(valueStack[stackTop]);break;
	case 1220: ruleValue.copyFrom(valueStack[stackTop]);break;
	case 1221: ruleValue.copyFrom(valueStack[stackTop]);break;
	case 1222: ruleValue.copyFrom(valueStack[stackTop]);break;
	// Last rule handled in this switch, which hands its top slot up like the others. Higher rule
	// numbers match nothing and leave ruleValue as it was.
	case 1223: ruleValue.copyFrom(valueStack[stackTop]);break;
	    }
	}
}
