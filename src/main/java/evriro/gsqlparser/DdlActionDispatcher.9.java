/*
 * Turns each reduced grammar rule into the value the parser keeps for it, so a stack of symbol
 * values becomes a parse tree. reduce2 picks the rule's action by its id, reads the
 * right-hand-side values at fixed distances below top in stack, and writes one value into result:
 * a node, a node list, or a pass-through copy. Nodes come from the factory nf and cover type
 * names, expressions, object names, alias clauses, result columns and declared variables. Lists
 * grow by left recursion: one rule creates the list from its first item, and another appends to
 * that same list object and passes it on. The caller must fill stack and top with the rule's
 * symbols before calling, because every action indexes from top downward.
 */
package evriro.gsqlparser;

import evriro.gsqlparser.nodes.ENodeType;
import evriro.gsqlparser.nodes.TAliasClause;
import evriro.gsqlparser.nodes.TDeclareVariable;
import evriro.gsqlparser.nodes.TDeclareVariableList;
import evriro.gsqlparser.nodes.TDummy;
import evriro.gsqlparser.nodes.TExpression;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TObjectNameList;
import evriro.gsqlparser.nodes.TResultColumn;
import evriro.gsqlparser.nodes.TResultColumnList;
import evriro.gsqlparser.nodes.TTypeName;

/**
 * result, stack, top, nf and simpleExpr are not declared here, so they come from TCustomParser and
 * are shared with the rest of the parser.
 */
class DdlActionDispatcher extends TCustomParser {


    /**
     * Static, so one array is shared by every instance of this dispatcher.
     */
    private static int[] ruleTable;

    // Semantic actions for grammar rules 1088 to 1219: builds the value of the reduced rule in result
    // from the entries on top of the value stack.
    private void reduce2(int ruleId) {
        // Each case reads a fixed number of stack slots: stack[top] holds the rightmost symbol of
        // the rule and stack[top - k] the symbol k places to its left. For a three-symbol rule,
        // top - 2 is the first symbol, top - 1 the middle one and top the last.
        switch (ruleId) {
            // these rules pass the value of their last symbol up unchanged
            case 1088:
            case 1089:
                result.copyFrom(stack[top]);
                break;
            case 1090:
            case 1091:
                result.copyFrom(stack[top]);
                break;
            case 1092:
            case 1093:
                result.copyFrom(stack[top]);
                break;
            case 1094:
            case 1095:
                result.copyFrom(stack[top]);
                break;
            case 1096:
            case 1097:
                result.copyFrom(stack[top]);
                break;
            case 1098:
            case 1099:
                result.copyFrom(stack[top]);
                break;
            case 1100:
            case 1101:
                result.copyFrom(stack[top]);
                break;
            case 1102:
            case 1103:
                result.copyFrom(stack[top]);
                break;
            case 1104:
            case 1105:
                result.copyFrom(stack[top]);
                break;
            case 1106:
            case 1107:
                result.copyFrom(stack[top]);
                break;
            case 1108:
            case 1109:
                result.copyFrom(stack[top]);
                break;
            case 1110:
            case 1111:
                result.copyFrom(stack[top]);
                break;
            case 1112:
            case 1113:
                result.copyFrom(stack[top]);
                break;
            case 1114:
            case 1115:
                result.copyFrom(stack[top]);
                break;
            case 1116:
            case 1117:
                result.copyFrom(stack[top]);
                break;
            case 1118:
                // Builds a type name with type code 34 from a single token, so the start and end
                // are that same token.
                result.node = nf.createNode(ENodeType.T_Typename.getId());
                ((TTypeName) result.node).setType(34);
                result.node.setStartToken(stack[top].token);
                result.node.setEndToken(stack[top].token);
                break;
            // Same type code as rule 1118, but the span runs from top - 3 to top. The symbols in
            // between only widen the span; none of them is stored on the node.
            case 1119:
                result.node = nf.createNode(ENodeType.T_Typename.getId());
                ((TTypeName) result.node).setType(34);
                result.node.setStartToken(stack[top - 3].token);
                result.node.setEndToken(stack[top].token);
                break;
            // A one-token type name with type code 63.
            case 1120:
                result.node = nf.createNode(ENodeType.T_Typename.getId());
                ((TTypeName) result.node).setType(63);
                result.node.setStartToken(stack[top].token);
                result.node.setEndToken(stack[top].token);
                break;
            // Type code 14 over a two-token span. Rules 1122, 1128, 1129, 1134 and 1135 build the
            // same code; only the span width differs.
            case 1121:
                result.node = nf.createNode(ENodeType.T_Typename.getId());
                ((TTypeName) result.node).setType(14);
                result.node.setStartToken(stack[top - 1].token);
                result.node.setEndToken(stack[top].token);
                break;
            case 1122:
                result.node = nf.createNode(ENodeType.T_Typename.getId());
                ((TTypeName) result.node).setType(14);
                result.node.setStartToken(stack[top - 1].token);
                result.node.setEndToken(stack[top].token);
                break;
            // Type code 47 with a character set and collation part taken from the node at top,
            // which must be a TDummy or the cast fails.
            case 1123:
                result.node = nf.createNode(ENodeType.T_Typename.getId());
                ((TTypeName) result.node).setType(47);
                ((TTypeName) result.node).setCharsetAndCollation((TDummy) stack[top].node);
                // The end is set first from the keyword token at top - 1 and then from the
                // trailing node at top. Keep this order so the rightmost part gives the final end
                // position.
                result.node.setStartToken(stack[top - 1].token);
                result.node.setEndToken(stack[top - 1].token);
                result.node.setEndToken(stack[top].node);
                break;
            // Like rule 1123, but the span starts four symbols further left, at top - 4. The
            // keyword token used as the interim end is still at top - 1.
            case 1124:
                result.node = nf.createNode(ENodeType.T_Typename.getId());
                ((TTypeName) result.node).setType(47);
                ((TTypeName) result.node).setCharsetAndCollation((TDummy) stack[top].node);
                result.node.setStartToken(stack[top - 4].token);
                result.node.setEndToken(stack[top - 1].token);
                result.node.setEndToken(stack[top].node);
                break;
            // Type code 9 over six symbols, from top - 5 to top. Rule 1126 covers four symbols and
            // rule 1127 covers one, all with the same code.
            case 1125:
                result.node = nf.createNode(ENodeType.T_Typename.getId());
                ((TTypeName) result.node).setType(9);
                result.node.setStartToken(stack[top - 5].token);
                result.node.setEndToken(stack[top].token);
                break;
            case 1126:
                result.node = nf.createNode(ENodeType.T_Typename.getId());
                ((TTypeName) result.node).setType(9);
                result.node.setStartToken(stack[top - 3].token);
                result.node.setEndToken(stack[top].token);
                break;
            case 1127:
                result.node = nf.createNode(ENodeType.T_Typename.getId());
                ((TTypeName) result.node).setType(9);
                result.node.setStartToken(stack[top].token);
                result.node.setEndToken(stack[top].token);
                break;
            case 1128:
                result.node = nf.createNode(ENodeType.T_Typename.getId());
                ((TTypeName) result.node).setType(14);
                result.node.setStartToken(stack[top].token);
                result.node.setEndToken(stack[top].token);
                break;
            case 1129:
                result.node = nf.createNode(ENodeType.T_Typename.getId());
                ((TTypeName) result.node).setType(14);
                result.node.setStartToken(stack[top].token);
                result.node.setEndToken(stack[top].token);
                break;
            // Passes the node at top - 1 to the factory together with EDataType.nchar_t. The
            // charset part comes from top, and the leading token at top - 2 starts the span.
            case 1130:
                result.node = nf.createNode(ENodeType.T_Typename.getId(), EDataType.nchar_t, stack[top - 1].node);
                ((TTypeName) result.node).setType(62);
                ((TTypeName) result.node).setCharsetAndCollation((TDummy) stack[top].node);
                // The end is moved step by step to the leading token, then the middle node, then
                // the trailing node, so the last call uses the rightmost symbol.
                result.node.setStartToken(stack[top - 2].token);
                result.node.setEndToken(stack[top - 2].token);
                result.node.setEndToken(stack[top - 1].node);
                result.node.setEndToken(stack[top].node);
                break;
            // Builds a double type with the node at top - 2 as its extra argument. The span runs
            // from the token at top - 3 to the token at top, and each symbol in between moves the
            // end in turn.
            case 1131:
                result.node = nf.createNode(ENodeType.T_Typename.getId(), EDataType.double_t, stack[top - 2].node);
                ((TTypeName) result.node).setType(11);
                result.node.setStartToken(stack[top - 3].token);
                result.node.setEndToken(stack[top - 3].token);
                result.node.setEndToken(stack[top - 2].node);
                result.node.setEndToken(stack[top - 1].token);
                result.node.setEndToken(stack[top].token);
                break;
            // A datetime type whose extra node is at top, starting at the keyword token at top -
            // 1.
            case 1132:
                result.node = nf.createNode(ENodeType.T_Typename.getId(), EDataType.datetime_t, stack[top].node);
                ((TTypeName) result.node).setType(69);
                result.node.setStartToken(stack[top - 1].token);
                result.node.setEndToken(stack[top - 1].token);
                result.node.setEndToken(stack[top].node);
                break;
            // Unlike rule 1132, no node is passed to the factory here. The node at top is used
            // only to extend the span.
            case 1133:
                result.node = nf.createNode(ENodeType.T_Typename.getId(), EDataType.time_t);
                ((TTypeName) result.node).setType(68);
                result.node.setStartToken(stack[top - 1].token);
                result.node.setEndToken(stack[top - 1].token);
                result.node.setEndToken(stack[top].node);
                break;
            case 1134:
                result.node = nf.createNode(ENodeType.T_Typename.getId());
                ((TTypeName) result.node).setType(14);
                result.node.setStartToken(stack[top - 1].token);
                result.node.setEndToken(stack[top].token);
                break;
            case 1135:
                result.node = nf.createNode(ENodeType.T_Typename.getId());
                ((TTypeName) result.node).setType(14);
                result.node.setStartToken(stack[top - 1].token);
                result.node.setEndToken(stack[top].token);
                break;
            // Left-recursive list step. The list built so far is at top - 2 and the new column at
            // top. The symbol at top - 1, between them, is not stored. The same list object is
            // appended to and handed up, so no copy is made. For a, b, c this rule runs twice
            // after rule 1137 has started the list with a.
            case 1136:
                ((TResultColumnList) stack[top - 2].nodeList).addResultColumn((TResultColumn) stack[top].node);
                result.nodeList = stack[top - 2].nodeList;
                break;
            // First item of a result column list: creates a new list that holds only the column at
            // top.
            case 1137:
                result.nodeList = (TResultColumnList) nf.createNode(ENodeType.T_ResultColumnList.getId(), (TResultColumn) stack[top].node);
                break;
            // A one-part object name; the two leading parts are null.
            case 1138:
                result.node = nf.createObjectName(null, null, stack[top].token);
                break;
            // A two-part name: the token at top - 2 is the qualifying part and the token at top
            // the last part. The symbol at top - 1 only separates them.
            case 1139:
                result.node = nf.createObjectName(null, stack[top - 2].token, stack[top].token);
                break;
            // Alias clause that records the token at top - 1 as its AS token. Both ends of the
            // span are the alias node at top, so the AS token lies outside the span.
            case 1140:
                result.node = nf.createNode(ENodeType.T_AliasClause.getId(), stack[top].node);
                ((TAliasClause) result.node).setAsToken(stack[top - 1].token);
                result.node.setStartToken(stack[top].node);
                result.node.setEndToken(stack[top].node);
                break;
            case 1141:
                result.node = nf.createNode(ENodeType.T_AliasClause.getId(), stack[top].node);
                ((TAliasClause) result.node).setAsToken(stack[top - 1].token);
                result.node.setStartToken(stack[top].node);
                result.node.setEndToken(stack[top].node);
                break;
            // Alias clause without an AS token; the span is just the alias node. Rule 1143 builds
            // the same shape.
            case 1142:
                result.node = nf.createNode(ENodeType.T_AliasClause.getId(), stack[top].node);
                result.node.setStartToken(stack[top].node);
                result.node.setEndToken(stack[top].node);
                break;
            case 1143:
                result.node = nf.createNode(ENodeType.T_AliasClause.getId(), stack[top].node);
                result.node.setStartToken(stack[top].node);
                result.node.setEndToken(stack[top].node);
                break;
            // A result column from an expression at top - 1 and its alias at top. The span runs
            // from the start of the expression to the end of the alias.
            case 1144:
                result.node = nf.createNode(ENodeType.T_ResultColumn.getId(), stack[top - 1].node, stack[top].node);
                result.node.setStartToken(stack[top - 1].node);
                result.node.setEndToken(stack[top].node);
                break;
            // A result column from an expression alone, with no alias.
            case 1145:
                result.node = nf.createNode(ENodeType.T_ResultColumn.getId(), stack[top].node);
                result.node.setStartToken(stack[top].node);
                result.node.setEndToken(stack[top].node);
                break;
            // Wraps one bare token as a one-part object name, then as a simple expression, then as
            // a result column. The expression is kept in simpleExpr, which lives outside this
            // method and is overwritten on each use of this rule.
            case 1146:
                simpleExpr = nf.createSimpleExpression(nf.createObjectName(null, null, stack[top].token));
                simpleExpr.setStartToken(stack[top].token);
                simpleExpr.setEndToken(stack[top].token);
                result.node = nf.createNode(ENodeType.T_ResultColumn.getId(), simpleExpr);
                result.node.setStartToken(stack[top].token);
                result.node.setEndToken(stack[top].token);
                break;
            // BETWEEN over five symbols. The tested operand is at top - 4, the operator token at
            // top - 3, the lower bound at top - 2 and the upper bound at top. The symbol at top -
            // 1, between the bounds, is not stored.
            case 1147:
                result.node = nf.createExpression(EExpressionType.between_t);
                ((TExpression) result.node).setBetweenOperand((TExpression) stack[top - 4].node);
                ((TExpression) result.node).setLeftOperand((TExpression) stack[top - 2].node);
                ((TExpression) result.node).setRightOperand((TExpression) stack[top].node);
                ((TExpression) result.node).setOperatorToken(stack[top - 3].token);
                result.node.setStartToken(stack[top - 4].node);
                result.node.setEndToken(stack[top].node);
                break;
            // The negated form of rule 1147 has six symbols. The NOT token at top - 4 pushes the
            // tested operand down to top - 5, while the bounds stay at top - 2 and top.
            case 1148:
                result.node = nf.createExpression(EExpressionType.between_t);
                ((TExpression) result.node).setBetweenOperand((TExpression) stack[top - 5].node);
                ((TExpression) result.node).setLeftOperand((TExpression) stack[top - 2].node);
                ((TExpression) result.node).setRightOperand((TExpression) stack[top].node);
                ((TExpression) result.node).setNotToken(stack[top - 4].token);
                ((TExpression) result.node).setOperatorToken(stack[top - 3].token);
                result.node.setStartToken(stack[top - 5].node);
                result.node.setEndToken(stack[top].node);
                break;
            // These three rules pass their only symbol up unchanged.
            case 1149:
                result.copyFrom(stack[top]);
                break;
            case 1150:
                result.copyFrom(stack[top]);
                break;
            case 1151:
                result.copyFrom(stack[top]);
                break;
            // Prefix unary forms (rules 1152 and 1154 to 1156) take the operator token at top - 1
            // and a null left operand; the operand at top becomes the right side. The span starts
            // at the operator token.
            case 1152:
                result.node = nf.createNode(ENodeType.T_Expression.getId(), EExpressionType.unary_binary_operator_t, stack[top - 1].token, null, (TExpression) stack[top].node);
                result.node.setStartToken(stack[top - 1].token);
                result.node.setEndToken(stack[top].node);
                break;
            // COLLATE takes the expression at top - 2 as its left side. The collation name at top
            // must be a TObjectName and is wrapped as a simple expression for the right side.
            case 1153:
                result.node = nf.createNode(ENodeType.T_Expression.getId(), EExpressionType.collate_t, stack[top - 1].token, (TExpression) stack[top - 2].node, nf.createSimpleExpression((TObjectName) stack[top].node));
                result.node.setStartToken(stack[top - 2].node);
                result.node.setEndToken(stack[top].node);
                break;
            case 1154:
                result.node = nf.createNode(ENodeType.T_Expression.getId(), EExpressionType.unary_plus_t, stack[top - 1].token, null, (TExpression) stack[top].node);
                result.node.setStartToken(stack[top - 1].token);
                result.node.setEndToken(stack[top].node);
                break;
            case 1155:
                result.node = nf.createNode(ENodeType.T_Expression.getId(), EExpressionType.unary_minus_t, stack[top - 1].token, null, (TExpression) stack[top].node);
                result.node.setStartToken(stack[top - 1].token);
                result.node.setEndToken(stack[top].node);
                break;
            case 1156:
                result.node = nf.createNode(ENodeType.T_Expression.getId(), EExpressionType.unary_bitwise_not_t, stack[top - 1].token, null, (TExpression) stack[top].node);
                result.node.setStartToken(stack[top - 1].token);
                result.node.setEndToken(stack[top].node);
                break;
            // Binary operator forms from here to rule 1167, plus 1183 and 1184, share one pattern:
            // left operand at top - 2, operator token at top - 1, right operand at top. For a * b
            // that gives top - 2 = a, top - 1 = *, top = b.
            case 1157:
                result.node = nf.createNode(ENodeType.T_Expression.getId(), EExpressionType.arithmetic_times_t, stack[top - 1].token, (TExpression) stack[top - 2].node, (TExpression) stack[top].node);
                result.node.setStartToken(stack[top - 2].node);
                result.node.setEndToken(stack[top].node);
                break;
            case 1158:
                result.node = nf.createNode(ENodeType.T_Expression.getId(), EExpressionType.arithmetic_divide_t, stack[top - 1].token, (TExpression) stack[top - 2].node, (TExpression) stack[top].node);
                result.node.setStartToken(stack[top - 2].node);
                result.node.setEndToken(stack[top].node);
                break;
            case 1159:
                result.node = nf.createNode(ENodeType.T_Expression.getId(), EExpressionType.arithmetic_modulo_t, stack[top - 1].token, (TExpression) stack[top - 2].node, (TExpression) stack[top].node);
                result.node.setStartToken(stack[top - 2].node);
                result.node.setEndToken(stack[top].node);
                break;
            // Builds the same divide node as rule 1158, so two grammar alternatives map to one
            // tree shape. Rule 1161 likewise repeats the modulo shape of rule 1159.
            case 1160:
                result.node = nf.createNode(ENodeType.T_Expression.getId(), EExpressionType.arithmetic_divide_t, stack[top - 1].token, (TExpression) stack[top - 2].node, (TExpression) stack[top].node);
                result.node.setStartToken(stack[top - 2].node);
                result.node.setEndToken(stack[top].node);
                break;
            case 1161:
                result.node = nf.createNode(ENodeType.T_Expression.getId(), EExpressionType.arithmetic_modulo_t, stack[top - 1].token, (TExpression) stack[top - 2].node, (TExpression) stack[top].node);
                result.node.setStartToken(stack[top - 2].node);
                result.node.setEndToken(stack[top].node);
                break;
            case 1162:
                result.node = nf.createNode(ENodeType.T_Expression.getId(), EExpressionType.arithmetic_plus_t, stack[top - 1].token, (TExpression) stack[top - 2].node, (TExpression) stack[top].node);
                result.node.setStartToken(stack[top - 2].node);
                result.node.setEndToken(stack[top].node);
                break;
            case 1163:
                result.node = nf.createNode(ENodeType.T_Expression.getId(), EExpressionType.arithmetic_minus_t, stack[top - 1].token, (TExpression) stack[top - 2].node, (TExpression) stack[top].node);
                result.node.setStartToken(stack[top - 2].node);
                result.node.setEndToken(stack[top].node);
                break;
            case 1164:
                result.node = nf.createNode(ENodeType.T_Expression.getId(), EExpressionType.bitwise_xor_t, stack[top - 1].token, (TExpression) stack[top - 2].node, (TExpression) stack[top].node);
                result.node.setStartToken(stack[top - 2].node);
                result.node.setEndToken(stack[top].node);
                break;
            case 1165:
                result.node = nf.createNode(ENodeType.T_Expression.getId(), EExpressionType.bitwise_and_t, stack[top - 1].token, (TExpression) stack[top - 2].node, (TExpression) stack[top].node);
                result.node.setStartToken(stack[top - 2].node);
                result.node.setEndToken(stack[top].node);
                break;
            case 1166:
                result.node = nf.createNode(ENodeType.T_Expression.getId(), EExpressionType.bitwise_or_t, stack[top - 1].token, (TExpression) stack[top - 2].node, (TExpression) stack[top].node);
                result.node.setStartToken(stack[top - 2].node);
                result.node.setEndToken(stack[top].node);
                break;
            case 1167:
                result.node = nf.createNode(ENodeType.T_Expression.getId(), EExpressionType.assignment_t, stack[top - 1].token, (TExpression) stack[top - 2].node, (TExpression) stack[top].node);
                result.node.setStartToken(stack[top - 2].node);
                result.node.setEndToken(stack[top].node);
                break;
            // Logical NOT: the operand at top is stored as the right operand, and the span starts
            // at the operator token. Rule 1169 builds the same shape.
            case 1168:
                result.node = nf.createExpression(EExpressionType.logical_not_t);
                ((TExpression) result.node).setRightOperand((TExpression) stack[top].node);
                ((TExpression) result.node).setOperatorToken(stack[top - 1].token);
                result.node.setStartToken(stack[top - 1].token);
                result.node.setEndToken(stack[top].node);
                break;
            case 1169:
                result.node = nf.createExpression(EExpressionType.logical_not_t);
                ((TExpression) result.node).setRightOperand((TExpression) stack[top].node);
                ((TExpression) result.node).setOperatorToken(stack[top - 1].token);
                result.node.setStartToken(stack[top - 1].token);
                result.node.setEndToken(stack[top].node);
                break;
            // Logical AND, OR and XOR set their operands and operator token one by one on an empty
            // expression, not through the node factory used by the arithmetic rules. Rules 1185
            // and 1186 repeat the AND and OR shapes.
            case 1170:
                result.node = nf.createExpression(EExpressionType.logical_and_t);
                ((TExpression) result.node).setLeftOperand((TExpression) stack[top - 2].node);
                ((TExpression) result.node).setRightOperand((TExpression) stack[top].node);
                ((TExpression) result.node).setOperatorToken(stack[top - 1].token);
                result.node.setStartToken(stack[top - 2].node);
                result.node.setEndToken(stack[top].node);
                break;
            case 1171:
                result.node = nf.createExpression(EExpressionType.logical_or_t);
                ((TExpression) result.node).setLeftOperand((TExpression) stack[top - 2].node);
                ((TExpression) result.node).setRightOperand((TExpression) stack[top].node);
                ((TExpression) result.node).setOperatorToken(stack[top - 1].token);
                result.node.setStartToken(stack[top - 2].node);
                result.node.setEndToken(stack[top].node);
                break;
            case 1172:
                result.node = nf.createExpression(EExpressionType.logical_xor_t);
                ((TExpression) result.node).setLeftOperand((TExpression) stack[top - 2].node);
                ((TExpression) result.node).setRightOperand((TExpression) stack[top].node);
                ((TExpression) result.node).setOperatorToken(stack[top - 1].token);
                result.node.setStartToken(stack[top - 2].node);
                result.node.setEndToken(stack[top].node);
                break;
            // Pattern match over three symbols: text at top - 2 and pattern at top. The symbol at
            // top - 1 is not recorded on the node. Rules 1177 and 1179 follow the same layout.
            case 1173:
                result.node = nf.createExpression(EExpressionType.pattern_matching_t);
                ((TExpression) result.node).setLeftOperand((TExpression) stack[top - 2].node);
                ((TExpression) result.node).setRightOperand((TExpression) stack[top].node);
                result.node.setStartToken(stack[top - 2].node);
                result.node.setEndToken(stack[top].node);
                break;
            // Pattern match with an escape over five symbols: text at top - 4, pattern at top - 2,
            // escape operand at top. The symbols at top - 3 and top - 1 are not stored.
            case 1174:
                result.node = nf.createExpression(EExpressionType.pattern_matching_t);
                ((TExpression) result.node).setLeftOperand((TExpression) stack[top - 4].node);
                ((TExpression) result.node).setRightOperand((TExpression) stack[top - 2].node);
                ((TExpression) result.node).setLikeEscapeOperand((TExpression) stack[top].node);
                result.node.setStartToken(stack[top - 4].node);
                result.node.setEndToken(stack[top].node);
                break;
            // Negated pattern match: the NOT token at top - 2 and the operator token at top - 1
            // sit between the text at top - 3 and the pattern at top. Rules 1178 and 1180 use the
            // same offsets.
            case 1175:
                result.node = nf.createExpression(EExpressionType.pattern_matching_t);
                ((TExpression) result.node).setLeftOperand((TExpression) stack[top - 3].node);
                ((TExpression) result.node).setRightOperand((TExpression) stack[top].node);
                ((TExpression) result.node).setNotToken(stack[top - 2].token);
                ((TExpression) result.node).setOperatorToken(stack[top - 1].token);
                result.node.setStartToken(stack[top - 3].node);
                result.node.setEndToken(stack[top].node);
                break;
            // Negated pattern match with an escape over six symbols. Text is at top - 5, NOT at
            // top - 4, operator at top - 3, pattern at top - 2 and escape at top. The symbol at
            // top - 1 is not stored.
            case 1176:
                result.node = nf.createExpression(EExpressionType.pattern_matching_t);
                ((TExpression) result.node).setLeftOperand((TExpression) stack[top - 5].node);
                ((TExpression) result.node).setRightOperand((TExpression) stack[top - 2].node);
                ((TExpression) result.node).setLikeEscapeOperand((TExpression) stack[top].node);
                ((TExpression) result.node).setNotToken(stack[top - 4].token);
                ((TExpression) result.node).setOperatorToken(stack[top - 3].token);
                result.node.setStartToken(stack[top - 5].node);
                result.node.setEndToken(stack[top].node);
                break;
            case 1177:
                result.node = nf.createExpression(EExpressionType.pattern_matching_t);
                ((TExpression) result.node).setLeftOperand((TExpression) stack[top - 2].node);
                ((TExpression) result.node).setRightOperand((TExpression) stack[top].node);
                result.node.setStartToken(stack[top - 2].node);
                result.node.setEndToken(stack[top].node);
                break;
            case 1178:
                result.node = nf.createExpression(EExpressionType.pattern_matching_t);
                ((TExpression) result.node).setLeftOperand((TExpression) stack[top - 3].node);
                ((TExpression) result.node).setRightOperand((TExpression) stack[top].node);
                ((TExpression) result.node).setNotToken(stack[top - 2].token);
                ((TExpression) result.node).setOperatorToken(stack[top - 1].token);
                result.node.setStartToken(stack[top - 3].node);
                result.node.setEndToken(stack[top].node);
                break;
            case 1179:
                result.node = nf.createExpression(EExpressionType.pattern_matching_t);
                ((TExpression) result.node).setLeftOperand((TExpression) stack[top - 2].node);
                ((TExpression) result.node).setRightOperand((TExpression) stack[top].node);
                result.node.setStartToken(stack[top - 2].node);
                result.node.setEndToken(stack[top].node);
                break;
            case 1180:
                result.node = nf.createExpression(EExpressionType.pattern_matching_t);
                ((TExpression) result.node).setLeftOperand((TExpression) stack[top - 3].node);
                ((TExpression) result.node).setRightOperand((TExpression) stack[top].node);
                ((TExpression) result.node).setNotToken(stack[top - 2].token);
                ((TExpression) result.node).setOperatorToken(stack[top - 1].token);
                result.node.setStartToken(stack[top - 3].node);
                result.node.setEndToken(stack[top].node);
                break;
            // Null test over three symbols: only the tested operand at top - 2 is stored. The span
            // ends at the token at top, because no node follows it.
            case 1181:
                result.node = nf.createExpression(EExpressionType.null_t);
                ((TExpression) result.node).setLeftOperand((TExpression) stack[top - 2].node);
                result.node.setStartToken(stack[top - 2].node);
                result.node.setEndToken(stack[top].token);
                break;
            // Negated null test over four symbols: operand at top - 3, NOT token at top - 1, and
            // the closing token at top kept as the operator token. The token at top - 2 only
            // widens the span.
            case 1182:
                result.node = nf.createExpression(EExpressionType.null_t);
                ((TExpression) result.node).setLeftOperand((TExpression) stack[top - 3].node);
                ((TExpression) result.node).setNotToken(stack[top - 1].token);
                ((TExpression) result.node).setOperatorToken(stack[top].token);
                result.node.setStartToken(stack[top - 3].node);
                result.node.setEndToken(stack[top].token);
                break;
            case 1183:
                result.node = nf.createNode(ENodeType.T_Expression.getId(), EExpressionType.left_shift_t, stack[top - 1].token, (TExpression) stack[top - 2].node, (TExpression) stack[top].node);
                result.node.setStartToken(stack[top - 2].node);
                result.node.setEndToken(stack[top].node);
                break;
            case 1184:
                result.node = nf.createNode(ENodeType.T_Expression.getId(), EExpressionType.right_shift_t, stack[top - 1].token, (TExpression) stack[top - 2].node, (TExpression) stack[top].node);
                result.node.setStartToken(stack[top - 2].node);
                result.node.setEndToken(stack[top].node);
                break;
            case 1185:
                result.node = nf.createExpression(EExpressionType.logical_and_t);
                ((TExpression) result.node).setLeftOperand((TExpression) stack[top - 2].node);
                ((TExpression) result.node).setRightOperand((TExpression) stack[top].node);
                ((TExpression) result.node).setOperatorToken(stack[top - 1].token);
                result.node.setStartToken(stack[top - 2].node);
                result.node.setEndToken(stack[top].node);
                break;
            case 1186:
                result.node = nf.createExpression(EExpressionType.logical_or_t);
                ((TExpression) result.node).setLeftOperand((TExpression) stack[top - 2].node);
                ((TExpression) result.node).setRightOperand((TExpression) stack[top].node);
                ((TExpression) result.node).setOperatorToken(stack[top - 1].token);
                result.node.setStartToken(stack[top - 2].node);
                result.node.setEndToken(stack[top].node);
                break;
            // A column reference built from one token; its span is that token alone.
            case 1187:
                result.node = nf.createSimpleExpression(nf.createObjectName(null, null, stack[top].token));
                result.node.setStartToken(stack[top].token);
                result.node.setEndToken(stack[top].token);
                break;
            // Two-part reference: the qualifier is at top - 2 and the name at top, with the
            // separator at top - 1 skipped.
            case 1188:
                result.node = nf.createSimpleExpression(nf.createObjectName(null, stack[top - 2].token, stack[top].token));
                result.node.setStartToken(stack[top - 2].token);
                result.node.setEndToken(stack[top].token);
                break;
            // Three-part reference: the parts are at top - 4, top - 2 and top, every second slot,
            // because separators fill the odd offsets.
            case 1189:
                result.node = nf.createSimpleExpression(nf.createObjectName(stack[top - 4].token, stack[top - 2].token, stack[top].token));
                result.node.setStartToken(stack[top - 4].token);
                result.node.setEndToken(stack[top].token);
                break;
            // Four-part reference made directly through createNode with four tokens spaced two
            // slots apart. Rule 1192 builds the same shape.
            case 1190:
                result.node = nf.createSimpleExpression((TObjectName) nf.createNode(ENodeType.T_ObjectName.getId(), stack[top - 6].token, stack[top - 4].token, stack[top - 2].token, stack[top].token));
                result.node.setStartToken(stack[top - 6].token);
                result.node.setEndToken(stack[top].token);
                break;
            // Five-part reference over nine symbols: the parts are at top - 8, top - 6, top - 4,
            // top - 2 and top. Rule 1193 builds the same shape.
            case 1191:
                result.node = nf.createSimpleExpression((TObjectName) nf.createNode(ENodeType.T_ObjectName.getId(), stack[top - 8].token, stack[top - 6].token, stack[top - 4].token, stack[top - 2].token, stack[top].token));
                result.node.setStartToken(stack[top - 8].token);
                result.node.setEndToken(stack[top].token);
                break;
            case 1192:
                result.node = nf.createSimpleExpression((TObjectName) nf.createNode(ENodeType.T_ObjectName.getId(), stack[top - 6].token, stack[top - 4].token, stack[top - 2].token, stack[top].token));
                result.node.setStartToken(stack[top - 6].token);
                result.node.setEndToken(stack[top].token);
                break;
            case 1193:
                result.node = nf.createSimpleExpression((TObjectName) nf.createNode(ENodeType.T_ObjectName.getId(), stack[top - 8].token, stack[top - 6].token, stack[top - 4].token, stack[top - 2].token, stack[top].token));
                result.node.setStartToken(stack[top - 8].token);
                result.node.setEndToken(stack[top].token);
                break;
            // IS TRUE test: the operand is at top - 2 and the final token at top becomes the
            // operator token. The FALSE and UNKNOWN rules below follow the same layout.
            case 1194:
                result.node = nf.createExpression(EExpressionType.is_true_t);
                ((TExpression) result.node).setLeftOperand((TExpression) stack[top - 2].node);
                ((TExpression) result.node).setOperatorToken(stack[top].token);
                result.node.setStartToken(stack[top - 2].node);
                result.node.setEndToken(stack[top].token);
                break;
            // Negated form: the operand moves to top - 3 and the NOT token sits at top - 1, just
            // before the final token. Rules 1197 and 1199 use the same offsets.
            case 1195:
                result.node = nf.createExpression(EExpressionType.is_true_t);
                ((TExpression) result.node).setLeftOperand((TExpression) stack[top - 3].node);
                ((TExpression) result.node).setNotToken(stack[top - 1].token);
                ((TExpression) result.node).setOperatorToken(stack[top].token);
                result.node.setStartToken(stack[top - 3].node);
                result.node.setEndToken(stack[top].token);
                break;
            case 1196:
                result.node = nf.createExpression(EExpressionType.is_false_t);
                ((TExpression) result.node).setLeftOperand((TExpression) stack[top - 2].node);
                ((TExpression) result.node).setOperatorToken(stack[top].token);
                result.node.setStartToken(stack[top - 2].node);
                result.node.setEndToken(stack[top].token);
                break;
            case 1197:
                result.node = nf.createExpression(EExpressionType.is_false_t);
                ((TExpression) result.node).setLeftOperand((TExpression) stack[top - 3].node);
                ((TExpression) result.node).setNotToken(stack[top - 1].token);
                ((TExpression) result.node).setOperatorToken(stack[top].token);
                result.node.setStartToken(stack[top - 3].node);
                result.node.setEndToken(stack[top].token);
                break;
            case 1198:
                result.node = nf.createExpression(EExpressionType.is_unknown_t);
                ((TExpression) result.node).setLeftOperand((TExpression) stack[top - 2].node);
                ((TExpression) result.node).setOperatorToken(stack[top].token);
                result.node.setStartToken(stack[top - 2].node);
                result.node.setEndToken(stack[top].token);
                break;
            case 1199:
                result.node = nf.createExpression(EExpressionType.is_unknown_t);
                ((TExpression) result.node).setLeftOperand((TExpression) stack[top - 3].node);
                ((TExpression) result.node).setNotToken(stack[top - 1].token);
                ((TExpression) result.node).setOperatorToken(stack[top].token);
                result.node.setStartToken(stack[top - 3].node);
                result.node.setEndToken(stack[top].token);
                break;
            // Quantified comparison over four symbols: left at top - 3, comparison operator at top
            // - 2, quantifier at top - 1, right side at top.
            case 1200:
                result.node = nf.createCompoundExpression(EExpressionType.group_comparison_t, (TExpression) stack[top - 3].node, (TExpression) stack[top].node);
                ((TExpression) result.node).setComparisonOperator(stack[top - 2].token);
                ((TExpression) result.node).setQuantifier(stack[top - 1].token);
                result.node.setStartToken(stack[top - 3].node);
                result.node.setEndToken(stack[top].node);
                break;
            // Plain comparison: left at top - 2, operator at top - 1, right at top, all passed to
            // createCompoundExpression.
            case 1201:
                result.node = nf.createCompoundExpression(EExpressionType.simple_comparison_t, (TExpression) stack[top - 2].node, (TExpression) stack[top].node);
                ((TExpression) result.node).setComparisonOperator(stack[top - 1].token);
                result.node.setStartToken(stack[top - 2].node);
                result.node.setEndToken(stack[top].node);
                break;
            // IN test: only the left operand at top - 2 and the list or query at top are stored.
            // The symbol at top - 1 is not recorded.
            case 1202:
                result.node = nf.createExpression(EExpressionType.in_t);
                ((TExpression) result.node).setLeftOperand((TExpression) stack[top - 2].node);
                ((TExpression) result.node).setRightOperand((TExpression) stack[top].node);
                result.node.setStartToken(stack[top - 2].node);
                result.node.setEndToken(stack[top].node);
                break;
            // NOT IN: the NOT token at top - 2 and the operator token at top - 1 lie between the
            // left operand at top - 3 and the right side at top.
            case 1203:
                result.node = nf.createExpression(EExpressionType.in_t);
                ((TExpression) result.node).setLeftOperand((TExpression) stack[top - 3].node);
                ((TExpression) result.node).setRightOperand((TExpression) stack[top].node);
                ((TExpression) result.node).setNotToken(stack[top - 2].token);
                ((TExpression) result.node).setOperatorToken(stack[top - 1].token);
                result.node.setStartToken(stack[top - 3].node);
                result.node.setEndToken(stack[top].node);
                break;
            // Rules 1204 to 1210 pass their only symbol up unchanged.
            case 1204:
                result.copyFrom(stack[top]);
                break;
            case 1205:
                result.copyFrom(stack[top]);
                break;
            case 1206:
                result.copyFrom(stack[top]);
                break;
            case 1207:
                result.copyFrom(stack[top]);
                break;
            case 1208:
                result.copyFrom(stack[top]);
                break;
            case 1209:
                result.copyFrom(stack[top]);
                break;
            case 1210:
                result.copyFrom(stack[top]);
                break;
            // Sets only the node to null, which marks an absent optional part. Other parts of
            // result are not touched here.
            case 1211:
                result.node = null;
                break;
            // Builds an object name through createObjectNameWithPart from the single token at top,
            // not through the three-part createObjectName used by rule 1213.
            case 1212:
                result.node = nf.createObjectNameWithPart(stack[top].token);
                break;
            case 1213:
                result.node = nf.createObjectName(null, null, stack[top].token);
                break;
            // Starts a declared-variable list with the variable at top. Rule 1215 then grows the
            // same list.
            case 1214:
                result.nodeList = (TDeclareVariableList) nf.createNode(ENodeType.T_DeclareVariableList.getId(), (TDeclareVariable) stack[top].node);
                break;
            // Appends the variable at top to the list at top - 2 and passes that same list up; the
            // symbol at top - 1 is skipped.
            case 1215:
                ((TDeclareVariableList) stack[top - 2].nodeList).addDeclareVariable((TDeclareVariable) stack[top].node);
                result.nodeList = stack[top - 2].nodeList;
                break;
            // A declared variable from an existing name node at top, with variable type code 1 and
            // a span equal to that node.
            case 1216:
                result.node = nf.createNode(ENodeType.T_DeclareVariable.getId(), stack[top].node);
                ((TDeclareVariable) result.node).setVariableType(1);
                result.node.setStartToken(stack[top].node);
                result.node.setEndToken(stack[top].node);
                break;
            // Like rule 1216, but the name is first built from the bare token at top, so the span
            // is that token.
            case 1217:
                result.node = nf.createNode(ENodeType.T_DeclareVariable.getId(), nf.createObjectName(null, null, stack[top].token));
                ((TDeclareVariable) result.node).setVariableType(1);
                result.node.setStartToken(stack[top].token);
                result.node.setEndToken(stack[top].token);
                break;
            // Starts an object name list. The node at top must be a TObjectName or the cast fails.
            case 1218:
                result.nodeList = (TObjectNameList) nf.createNode(ENodeType.T_ObjectNameList.getId(), (TObjectName) stack[top].node);
                break;
            // Appends to the list at top - 2 in place, as rules 1136 and 1215 do. Because the list
            // object is shared, any holder of it sees the new name.
            case 1219:
                ((TObjectNameList) stack[top - 2].nodeList).addObjectName((TObjectName) stack[top].node);
                result.nodeList = stack[top - 2].nodeList;
                break;
            // Rule ids with no case here leave result as it was.
            default:
                break;
        }
    }
}
