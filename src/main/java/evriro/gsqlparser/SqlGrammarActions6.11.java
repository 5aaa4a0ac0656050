/*
 * Turns each reduction of the grammar's type-name and expression productions into a syntax-tree
 * node left in runner.node, reading child values from the parse stack. Each child sits at top
 * minus an offset, where top is the last right-hand-side symbol, so an entry's offset equals the
 * number of symbols that follow it in the production. Most cases build one expression, type-name
 * or placeholder node through nf, attach operands and keyword tokens, then set a start and end so
 * the node covers the whole production. Single-symbol pass-through cases copy the top entry
 * instead. The method writes only to runner and, in three cases, to the inherited temp field, and
 * it expects the stack to already hold the production's symbols.
 */
package evriro.gsqlparser;

import evriro.gsqlparser.nodes.ENodeType;
import evriro.gsqlparser.nodes.TExpression;
import evriro.gsqlparser.nodes.TExpressionList;
import evriro.gsqlparser.nodes.TFunctionCall;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TSelectSqlNode;
import evriro.gsqlparser.nodes.TTypeName;

/*
 * Rule-action dispatch for grammar rules 1273 to 1395, which build type names,
 * expressions and predicates from the parse stack.
 */
final class SqlGrammarActions6 extends TCustomParser {

  /**
   * Selects the action for one production by its id and leaves the result in runner. Ids not
   * listed fall through to the default and leave runner unchanged. Every case that creates a node
   * sets both a start and an end, so the node's span matches the source range of the whole
   * production; getting an offset wrong shifts that span or reads the wrong child.
   */
  private void reduce4(int prodId) {
    switch (prodId) {
      case 1273:
        // Empty production: the value is null, so the slot for this optional part carries no node.
        runner.node = null;
        break;
      case 1274:
        // Two symbols: the node at top is passed to nf.createNode along with the data type, and
        // the token at top-1 opens the span.
        runner.node = nf.createNode(ENodeType.T_Typename.getId(), EDataType.timestamp_t, stack[top].node);
        runner.node.setStartToken(stack[top-1].token);
        runner.node.setEndToken(stack[top-1].token);
        runner.node.setEndToken(stack[top].node);
        break;
      case 1275:
        // Four symbols: the token at top-3 opens the span, the node at top-2 is the argument given
        // to nf.createNode, and the node at top closes the span; the entry at top-1 is not read.
        runner.node = nf.createNode(ENodeType.T_Typename.getId(), EDataType.timetz_t, stack[top-2].node);
        runner.node.setStartToken(stack[top-3].token);
        runner.node.setEndToken(stack[top].node);
        break;
      case 1276:
        // Same stack layout as the case above; only the data type differs.
        runner.node = nf.createNode(ENodeType.T_Typename.getId(), EDataType.timentz_t, stack[top-2].node);
        runner.node.setStartToken(stack[top-3].token);
        runner.node.setEndToken(stack[top].node);
        break;
      case 1277:
        // One-token type name, so the span starts and ends at that single token; the next case has
        // the same shape.
        runner.node = nf.createNode(ENodeType.T_Typename.getId(), EDataType.datetime_t);
        runner.node.setStartToken(stack[top].token);
        runner.node.setEndToken(stack[top].token);
        break;
      case 1278:
        runner.node = nf.createNode(ENodeType.T_Typename.getId(), EDataType.smalldatetime_t);
        runner.node.setStartToken(stack[top].token);
        runner.node.setEndToken(stack[top].token);
        break;
      case 1279:
        // Five symbols with the two value nodes at top-3 and top-1; the tokens at top-4 and top
        // bound the span, and the entry at top-2 between the values is not read.
        runner.node = nf.createNode(ENodeType.T_PrecisionScale.getId(),stack[top-3].node,stack[top-1].node);
        runner.node.setStartToken(stack[top-4].token);
        runner.node.setEndToken(stack[top].token);
        break;
      case 1280:
        // Three symbols: a single value at top-1 and null for the second value, with the tokens at
        // top-2 and top bounding the span.
        runner.node = nf.createNode(ENodeType.T_PrecisionScale.getId(),stack[top-1].node,null);
        runner.node.setStartToken(stack[top-2].token);
        runner.node.setEndToken(stack[top].token);
        break;
      case 1281:
        // Empty production, so no node is produced.
        runner.node =  null;
        break;
      case 1282:
        // One-token type name; setType stores a fixed code on the TTypeName after creation, so it
        // must come after createNode and before the node is used.
        runner.node = nf.createNode(ENodeType.T_Typename.getId(), EDataType.interval_t);
        ((TTypeName) runner.node).setType(181);
        runner.node.setStartToken(stack[top].token);
        runner.node.setEndToken(stack[top].token);
        break;
      case 1283:
        // Pass-through productions through 1300: runner takes its value from the entry at top via
        // copyFrom and no new node is built.
        runner.copyFrom(stack[top]);
        break;
      case 1284:
        runner.copyFrom(stack[top]);
        break;
      case 1285:
        runner.copyFrom(stack[top]);
        break;
      case 1286:
        runner.copyFrom(stack[top]);
        break;
      case 1287:
        runner.copyFrom(stack[top]);
        break;
      case 1288:
        runner.copyFrom(stack[top]);
        break;
      case 1289:
        runner.copyFrom(stack[top]);
        break;
      case 1290:
        runner.copyFrom(stack[top]);
        break;
      case 1291:
        runner.copyFrom(stack[top]);
        break;
      case 1292:
        runner.copyFrom(stack[top]);
        break;
      case 1293:
        runner.copyFrom(stack[top]);
        break;
      case 1294:
        runner.copyFrom(stack[top]);
        break;
      case 1295:
        runner.copyFrom(stack[top]);
        break;
      case 1296:
        runner.copyFrom(stack[top]);
        break;
      case 1297:
        runner.copyFrom(stack[top]);
        break;
      case 1298:
        runner.copyFrom(stack[top]);
        break;
      case 1299:
        runner.copyFrom(stack[top]);
        break;
      case 1300:
        runner.copyFrom(stack[top]);
        break;
      case 1301:
        // Placeholder node: T_Dummy gets no children here, only a span, so the tree keeps the
        // source range of this construct without modelling its parts.
        runner.node = nf.createNode(ENodeType.T_Dummy.getId());
        runner.node.setStartToken(stack[top].token);
        runner.node.setEndToken(stack[top].token);
        break;
      case 1302:
        runner.node = nf.createNode(ENodeType.T_Dummy.getId());
        // Four symbols; only the first and last tokens are read, to bound the span.
        runner.node.setStartToken(stack[top-3].token);
        runner.node.setEndToken(stack[top].token);
        break;
      case 1303:
        runner.node = nf.createNode(ENodeType.T_Dummy.getId());
        // Five symbols with the span from top-4 to top; the next two cases repeat this exact
        // shape.
        runner.node.setStartToken(stack[top-4].token);
        runner.node.setEndToken(stack[top].token);
        break;
      case 1304:
        runner.node = nf.createNode(ENodeType.T_Dummy.getId());
        runner.node.setStartToken(stack[top-4].token);
        runner.node.setEndToken(stack[top].token);
        break;
      case 1305:
        runner.node = nf.createNode(ENodeType.T_Dummy.getId());
        runner.node.setStartToken(stack[top-4].token);
        runner.node.setEndToken(stack[top].token);
        break;
      case 1306:
        runner.node = nf.createNode(ENodeType.T_Dummy.getId());
        // One-token placeholder; start and end are the same token.
        runner.node.setStartToken(stack[top].token);
        runner.node.setEndToken(stack[top].token);
        break;
      case 1307:
        runner.node = nf.createNode(ENodeType.T_Dummy.getId());
        // Three symbols ending in a node, so the end comes from that node rather than from a
        // token.
        runner.node.setStartToken(stack[top-2].token);
        runner.node.setEndToken(stack[top].node);
        break;
      case 1308:
        runner.copyFrom(stack[top]);
        break;
      case 1309:
        // Cast: the operand at top-2 becomes the left side, the operator token at top-1 is
        // recorded, and the right operand is null; the type name at top is attached afterwards
        // through setTypeName.
        runner.node = nf.createNode(ENodeType.T_Expression.getId(), EExpressionType.typecast_t, stack[top-1].token, (TExpression) stack[top-2].node, null);
        ((TExpression)runner.node).setTypeName((TTypeName)stack[top].node);
        runner.node.setStartToken(stack[top-2].node);
        runner.node.setEndToken(stack[top].node);
        break;
      case 1310:
        // Collate: the name at top is wrapped by nf.createSimpleExpression so it can sit in the
        // right-operand slot, which takes a TExpression rather than a name.
        runner.node = nf.createNode(ENodeType.T_Expression.getId(), EExpressionType.collate_t, stack[top-1].token, (TExpression) stack[top-2].node, nf.createSimpleExpression((TObjectName)stack[top].node));
        runner.node.setStartToken(stack[top-2].node);
        runner.node.setEndToken(stack[top].node);
        break;
      case 1311:
        // Five symbols with operands at top-4 and top; the three tokens between them are not
        // stored on the node and only lie inside its span.
        runner.node = nf.createCompoundExpression(EExpressionType.at_time_zone_t, (TExpression) stack[top-4].node,(TExpression) stack[top].node);
        runner.node.setStartToken(stack[top-4].node);
        runner.node.setEndToken(stack[top].node);

        break;
      case 1312:
        // Prefix operator: left operand null, operator token at top-1, which also starts the span;
        // the next case has the same layout.
        runner.node = nf.createNode(ENodeType.T_Expression.getId(), EExpressionType.unary_plus_t, stack[top-1].token, null, (TExpression) stack[top].node);
        runner.node.setStartToken(stack[top-1].token);
        runner.node.setEndToken(stack[top].node);
        break;
      case 1313:
        runner.node = nf.createNode(ENodeType.T_Expression.getId(), EExpressionType.unary_minus_t, stack[top-1].token, null, (TExpression) stack[top].node);
        runner.node.setStartToken(stack[top-1].token);
        runner.node.setEndToken(stack[top].node);
        break;
      case 1314:
        // Binary operators through 1322 share one layout: left operand at top-2, operator token at
        // top-1, right operand at top. For a + b that gives a, +, b, and the span runs from a's
        // node to b's node; only the EExpressionType differs per case.
        runner.node = nf.createNode(ENodeType.T_Expression.getId(), EExpressionType.arithmetic_plus_t, stack[top-1].token, (TExpression) stack[top-2].node, (TExpression) stack[top].node);
        runner.node.setStartToken(stack[top-2].node);
        runner.node.setEndToken(stack[top].node);
        break;
      case 1315:
        runner.node = nf.createNode(ENodeType.T_Expression.getId(), EExpressionType.arithmetic_minus_t, stack[top-1].token, (TExpression) stack[top-2].node, (TExpression) stack[top].node);
        runner.node.setStartToken(stack[top-2].node);
        runner.node.setEndToken(stack[top].node);
        break;
      case 1316:
        runner.node = nf.createNode(ENodeType.T_Expression.getId(), EExpressionType.arithmetic_times_t, stack[top-1].token, (TExpression) stack[top-2].node, (TExpression) stack[top].node);
        runner.node.setStartToken(stack[top-2].node);
        runner.node.setEndToken(stack[top].node);
        break;
      case 1317:
        runner.node = nf.createNode(ENodeType.T_Expression.getId(), EExpressionType.arithmetic_divide_t, stack[top-1].token, (TExpression) stack[top-2].node, (TExpression) stack[top].node);
        runner.node.setStartToken(stack[top-2].node);
        runner.node.setEndToken(stack[top].node);
        break;
      case 1318:
        runner.node = nf.createNode(ENodeType.T_Expression.getId(), EExpressionType.arithmetic_modulo_t, stack[top-1].token, (TExpression) stack[top-2].node, (TExpression) stack[top].node);
        runner.node.setStartToken(stack[top-2].node);
        runner.node.setEndToken(stack[top].node);
        break;
      case 1319:
        runner.node = nf.createNode(ENodeType.T_Expression.getId(), EExpressionType.exponentiate_t, stack[top-1].token, (TExpression) stack[top-2].node, (TExpression) stack[top].node);
        runner.node.setStartToken(stack[top-2].node);
        runner.node.setEndToken(stack[top].node);
        break;
      case 1320:
        runner.node = nf.createNode(ENodeType.T_Expression.getId(), EExpressionType.bitwise_or_t, stack[top-1].token, (TExpression) stack[top-2].node, (TExpression) stack[top].node);
        runner.node.setStartToken(stack[top-2].node);
        runner.node.setEndToken(stack[top].node);
        break;
      case 1321:
        runner.node = nf.createNode(ENodeType.T_Expression.getId(), EExpressionType.bitwise_and_t, stack[top-1].token, (TExpression) stack[top-2].node, (TExpression) stack[top].node);
        runner.node.setStartToken(stack[top-2].node);
        runner.node.setEndToken(stack[top].node);
        break;
      case 1322:
        runner.node = nf.createNode(ENodeType.T_Expression.getId(), EExpressionType.concatenate_t, stack[top-1].token, (TExpression) stack[top-2].node, (TExpression) stack[top].node);
        runner.node.setStartToken(stack[top-2].node);
        runner.node.setEndToken(stack[top].node);
        break;
      case 1323:
        // Seven symbols: a function call named by the token at top-3 is built and spans top-6 to
        // top, then is wrapped in a function_t expression with the same span. temp is shared
        // scratch space and holds the call only until setFunctionCall attaches it.
        temp = nf.createFunctionCall(EFunctionType.overlaps_t, nf.createObjectName(null, null, stack[top-3].token));
        temp.setStartToken(stack[top-6].token);
        temp.setEndToken(stack[top].token);
        runner.node = nf.createExpression(EExpressionType.function_t);
        ((TExpression)runner.node).setFunctionCall((TFunctionCall)temp);
        runner.node.setStartToken(stack[top-6].token);
        runner.node.setEndToken(stack[top].token);
        break;
      case 1324:
        // Generic binary operator whose operator is a reduced node rather than a raw token, so the
        // operator token is that node's start token; the expression type stays unknown_t.
        runner.node = nf.createCompoundExpression(EExpressionType.unknown_t, (TExpression) stack[top-2].node, (TExpression) stack[top].node);
        ((TExpression)runner.node).setOperatorToken(stack[top-1].node.getStartToken());
        runner.node.setStartToken(stack[top-2].node);
        runner.node.setEndToken(stack[top].node);
        break;
      case 1325:
        // Prefix form of the generic operator: left null, operator node at top-1 supplies both the
        // operator token and the start of the span.
        runner.node = nf.createCompoundExpression(EExpressionType.unary_left_unknown_t, null, (TExpression) stack[top].node);
        ((TExpression)runner.node).setOperatorToken(stack[top-1].node.getStartToken());
        runner.node.setStartToken(stack[top-1].node);
        runner.node.setEndToken(stack[top].node);
        break;
      case 1326:
        // Postfix form: operand at top-1 on the left, operator node at top supplies the operator
        // token and ends the span.
        runner.node = nf.createCompoundExpression(EExpressionType.unary_right_unknown_t, (TExpression) stack[top-1].node,null);
        ((TExpression)runner.node).setOperatorToken(stack[top].node.getStartToken());
        runner.node.setStartToken(stack[top-1].node);
        runner.node.setEndToken(stack[top].node);
        break;
      case 1327:
        // Shift operators use the same positions as the arithmetic cases above.
        runner.node = nf.createNode(ENodeType.T_Expression.getId(), EExpressionType.left_shift_t, stack[top-1].token, (TExpression) stack[top-2].node, (TExpression) stack[top].node);
        runner.node.setStartToken(stack[top-2].node);
        runner.node.setEndToken(stack[top].node);
        break;
      case 1328:
        runner.node = nf.createNode(ENodeType.T_Expression.getId(), EExpressionType.right_shift_t, stack[top-1].token, (TExpression) stack[top-2].node, (TExpression) stack[top].node);
        runner.node.setStartToken(stack[top-2].node);
        runner.node.setEndToken(stack[top].node);
        break;
      case 1329:
        // Postfix operator: operand at top-1 is the left side, and the operator token at top also
        // ends the span.
        runner.node = nf.createNode(ENodeType.T_Expression.getId(), EExpressionType.unary_factorial_t, stack[top].token, (TExpression) stack[top-1].node, null);
        runner.node.setStartToken(stack[top-1].node);
        runner.node.setEndToken(stack[top].token);
        break;
      case 1330:
        // Prefix operator with the operand on the right; the operator token at top-1 is set after
        // creation and also starts the span.
        runner.node = nf.createCompoundExpression(EExpressionType.unary_absolutevalue_t, null, (TExpression) stack[top].node);
        ((TExpression)runner.node).setOperatorToken(stack[top - 1].token);
        runner.node.setStartToken(stack[top - 1].token);
        runner.node.setEndToken(stack[top].node);
        break;
      case 1331:
        // No new node: the node at top-1 is reused and only its end is widened to the node at top,
        // so its start and contents stay as they were built earlier.
        runner.node = stack[top-1].node;
        runner.node.setEndToken(stack[top].node);
        break;
      case 1332:
        // More pass-through productions through 1346, each copying the entry at top into runner.
        runner.copyFrom(stack[top]);
        break;
      case 1333:
        runner.copyFrom(stack[top]);
        break;
      case 1334:
        runner.copyFrom(stack[top]);
        break;
      case 1335:
        runner.copyFrom(stack[top]);
        break;
      case 1336:
        runner.copyFrom(stack[top]);
        break;
      case 1337:
        runner.copyFrom(stack[top]);
        break;
      case 1338:
        runner.copyFrom(stack[top]);
        break;
      case 1339:
        runner.copyFrom(stack[top]);
        break;
      case 1340:
        runner.copyFrom(stack[top]);
        break;
      case 1341:
        runner.copyFrom(stack[top]);
        break;
      case 1342:
        runner.copyFrom(stack[top]);
        break;
      case 1343:
        runner.copyFrom(stack[top]);
        break;
      case 1344:
        runner.copyFrom(stack[top]);
        break;
      case 1345:
        runner.copyFrom(stack[top]);
        break;
      case 1346:
        runner.copyFrom(stack[top]);
        break;
      case 1347:
        // Five symbols: operands at top-4 and top, operator token at top-3; the entries at top-2
        // and top-1 only lie inside the span. Operands are set one by one because this
        // createExpression call takes only the type.
        runner.node = nf.createExpression(EExpressionType.interpolate_previous_value_t);
        ((TExpression) runner.node).setLeftOperand((TExpression) stack[top-4].node);
        ((TExpression) runner.node).setRightOperand((TExpression) stack[top].node);
        ((TExpression) runner.node).setOperatorToken(stack[top-3].token);
        runner.node.setStartToken(stack[top-4].node);
        runner.node.setEndToken(stack[top].node);
        break;
      case 1348:
        // Three symbols with no right operand: the token at top-1 is the operator and the token at
        // top ends the span.
        runner.node = nf.createExpression(EExpressionType.is_document_t);
        ((TExpression) runner.node).setLeftOperand((TExpression) stack[top-2].node);
        ((TExpression) runner.node).setOperatorToken(stack[top - 1].token);
        runner.node.setStartToken(stack[top-2].node);
        runner.node.setEndToken(stack[top].token);
        break;
      case 1349: //expr IS NOT DOCUMENT
        // NOT at top-1 sits between the operator token at top-2 and the final token; the type
        // stays is_document_t and negation is recorded only through setNotToken.
        runner.node = nf.createExpression(EExpressionType.is_document_t);
        ((TExpression) runner.node).setLeftOperand((TExpression) stack[top-3].node);
        ((TExpression) runner.node).setNotToken(stack[top - 1].token);
        ((TExpression) runner.node).setOperatorToken(stack[top - 2].token);
        runner.node.setStartToken(stack[top-3].node);
        runner.node.setEndToken(stack[top].token);
        break;
      case 1350:  //value_expression IS DISTINCT FROM
        // For a IS DISTINCT FROM b: a at top-4, IS at top-3 as the operator token, b at top; the
        // entries at top-2 and top-1 only widen the span.
        runner.node = nf.createCompoundExpression(EExpressionType.is_distinct_from_t, (TExpression) stack[top-4].node, (TExpression) stack[top].node);
        ((TExpression) runner.node).setOperatorToken(stack[top - 3].token);
        runner.node.setStartToken(stack[top-4].node);
        runner.node.setEndToken(stack[top].node);
        break;
      case 1351:  //expr IS NOT DISTINCT FROM
        // With NOT added the left operand moves to top-5, IS to top-4 and NOT to top-3, while the
        // right operand stays at top.
        runner.node = nf.createCompoundExpression(EExpressionType.is_distinct_from_t, (TExpression) stack[top-5].node, (TExpression) stack[top].node);
        ((TExpression) runner.node).setNotToken(stack[top-3].token);
        ((TExpression) runner.node).setOperatorToken(stack[top - 4].token);
        runner.node.setStartToken(stack[top-5].node);
        runner.node.setEndToken(stack[top].node);
        break;
      case 1352:   //IS DISTINCT FROM without a left operand
        // No left operand, so left is null and the span starts at the IS token at top-3.
        runner.node = nf.createCompoundExpression(EExpressionType.is_distinct_from_t, null, (TExpression) stack[top].node);
        ((TExpression) runner.node).setOperatorToken(stack[top - 3].token);
        runner.node.setStartToken(stack[top-3].token);
        runner.node.setEndToken(stack[top].node);
        break;
      case 1353:  //IS NOT DISTINCT FROM without a left operand
        // IS at top-4 and NOT at top-3 with left still null; the span starts at the IS token.
        runner.node = nf.createCompoundExpression(EExpressionType.is_distinct_from_t, null, (TExpression) stack[top].node);
        ((TExpression) runner.node).setNotToken(stack[top-3].token);
        ((TExpression) runner.node).setOperatorToken(stack[top - 4].token);
        runner.node.setStartToken(stack[top-4].token);
        runner.node.setEndToken(stack[top].node);
        break;
      case 1354:  //IS UNKNOWN
        // Three symbols: operand at top-2, operator token from top-1, and the end from the token
        // at top.
        runner.node = nf.createExpression(EExpressionType.is_unknown_t, (TExpression) stack[top-2].node, null);
        ((TExpression)runner.node).setOperatorToken(stack[top-1].token);
        runner.node.setStartToken(stack[top-2].node);
        runner.node.setEndToken(stack[top].token);
        break;
      case 1355:  //IS NOT UNKNOWN
         // NOT at top-1, operator token at top-2, operand at top-3.
         runner.node = nf.createExpression(EExpressionType.is_unknown_t, (TExpression) stack[top-3].node, null);
         ((TExpression)runner.node).setNotToken(stack[top-1].token);
         ((TExpression)runner.node).setOperatorToken(stack[top-2].token);
        runner.node.setStartToken(stack[top-3].node);
        runner.node.setEndToken(stack[top].token);
        break;
      case 1356: //IS TRUE
        // Unlike the IS UNKNOWN cases, the operator token here is the final keyword at top, not
        // the IS token; in x IS TRUE that is TRUE.
        runner.node = nf.createExpression(EExpressionType.is_true_t, (TExpression) stack[top-2].node, null);
        ((TExpression)runner.node).setOperatorToken(stack[top].token);
        runner.node.setStartToken(stack[top-2].node);
        runner.node.setEndToken(stack[top].token);
        break;
      case 1357:  //IS NOT TRUE
        // In x IS NOT TRUE: x at top-3, NOT at top-1, TRUE at top as the operator token.
        runner.node = nf.createExpression(EExpressionType.is_true_t, (TExpression) stack[top-3].node, null);
        ((TExpression)runner.node).setNotToken(stack[top-1].token);
        ((TExpression)runner.node).setOperatorToken(stack[top].token);
        runner.node.setStartToken(stack[top-3].node);
        runner.node.setEndToken(stack[top].token);
        break;
      case 1358: //IS FALSE
        // Same positions as the IS TRUE case, with is_false_t.
        runner.node = nf.createExpression(EExpressionType.is_false_t, (TExpression) stack[top-2].node, null);
        ((TExpression)runner.node).setOperatorToken(stack[top].token);
        runner.node.setStartToken(stack[top-2].node);
        runner.node.setEndToken(stack[top].token);
        break;
      case 1359:     //IS NOT FALSE
        // Same positions as the IS NOT TRUE case, with is_false_t.
        runner.node = nf.createExpression(EExpressionType.is_false_t, (TExpression) stack[top-3].node,null);
        ((TExpression)runner.node).setNotToken(stack[top-1].token);
        ((TExpression)runner.node).setOperatorToken(stack[top].token);
        runner.node.setStartToken(stack[top-3].node);
        runner.node.setEndToken(stack[top].token);
        break;
      case 1360:   //IS OF (...)
        // Six symbols with the tested expression at top-5; the span runs from it to the token at
        // top.
        runner.node = nf.createExpression(EExpressionType.is_of_type_t);
        ((TExpression) runner.node).setLeftOperand((TExpression) stack[top-5].node);
        runner.node.setStartToken(stack[top-5].node);
        runner.node.setEndToken(stack[top].token);
        break;
      case 1361:  //IS NOT OF (...)
        // Seven symbols: the tested expression moves to top-6 and the operator token is read from
        // top-4.
        runner.node = nf.createExpression(EExpressionType.is_of_type_t);
        ((TExpression) runner.node).setLeftOperand((TExpression) stack[top-6].node);
        ((TExpression) runner.node).setOperatorToken(stack[top - 4].token);
        runner.node.setStartToken(stack[top-6].node);
        runner.node.setEndToken(stack[top].token);
        break;
      case 1362:
        // The node at top is stored through setSubQueryNode as a TSelectSqlNode, and the token at
        // top-1 starts the span.
        runner.node = nf.createExpression(EExpressionType.exists_t);
        ((TExpression)runner.node).setSubQueryNode((TSelectSqlNode)stack[top].node);
        runner.node.setStartToken(stack[top-1].token);
        runner.node.setEndToken(stack[top].node);
        break;
      case 1363:  //BETWEEN
        // Six symbols; for x BETWEEN lo AND hi, x at top-5 becomes the between operand, lo at
        // top-2 the left, hi at top the right, and the BETWEEN token at top-4 the operator;
        // entries at top-3 and top-1 are not read.
        runner.node = nf.createExpression(EExpressionType.between_t);
        ((TExpression)runner.node).setBetweenOperand((TExpression)stack[top-5].node);
        ((TExpression)runner.node).setLeftOperand((TExpression)stack[top-2].node);
        ((TExpression)runner.node).setRightOperand((TExpression)stack[top].node);
        ((TExpression)runner.node).setOperatorToken(stack[top-4].token);
        runner.node.setStartToken(stack[top-5].node);
        runner.node.setEndToken(stack[top].node);
        break;
      case 1364: // NOT BETWEEN
        // NOT shifts the tested expression to top-6 and sits at top-5 before the BETWEEN token at
        // top-4; both bounds keep their positions.
        runner.node = nf.createExpression(EExpressionType.between_t);
        ((TExpression)runner.node).setBetweenOperand((TExpression)stack[top-6].node);
        ((TExpression)runner.node).setLeftOperand((TExpression)stack[top-2].node);
        ((TExpression)runner.node).setRightOperand((TExpression)stack[top].node);
        ((TExpression)runner.node).setNotToken(stack[top-5].token);
        ((TExpression)runner.node).setOperatorToken(stack[top-4].token);
        runner.node.setStartToken(stack[top-6].node);
        runner.node.setEndToken(stack[top].node);
        break;
      case 1365: // BETWEEN SYMMETRIC
        // Same positions as plain BETWEEN; the only change is setSymmetric(true).
        runner.node = nf.createExpression(EExpressionType.between_t);
        ((TExpression)runner.node).setBetweenOperand((TExpression)stack[top-5].node);
        ((TExpression)runner.node).setLeftOperand((TExpression)stack[top-2].node);
        ((TExpression)runner.node).setRightOperand((TExpression)stack[top].node);
        ((TExpression)runner.node).setOperatorToken(stack[top-4].token);
        ((TExpression)runner.node).setSymmetric(true);
        runner.node.setStartToken(stack[top-5].node);
        runner.node.setEndToken(stack[top].node);
        break;
      case 1366: // NOT BETWEEN SYMMETRIC
        // Same positions as NOT BETWEEN plus setSymmetric(true).
        runner.node = nf.createExpression(EExpressionType.between_t);
        ((TExpression)runner.node).setBetweenOperand((TExpression)stack[top-6].node);
        ((TExpression)runner.node).setLeftOperand((TExpression)stack[top-2].node);
        ((TExpression)runner.node).setRightOperand((TExpression)stack[top].node);
        ((TExpression)runner.node).setNotToken(stack[top-5].token);
        ((TExpression)runner.node).setOperatorToken(stack[top-4].token);
        ((TExpression)runner.node).setSymmetric(true);
        runner.node.setStartToken(stack[top-6].node);
        runner.node.setEndToken(stack[top].node);
        break;
      case 1367:
        // Pass-through: the entry at top is copied into runner.
        runner.copyFrom(stack[top]);
        break;
      case 1368:
        break;
      case 1369:
        // For x IS NULL: the operand at top-2, the final keyword at top as the operator token, and
        // no right operand.
        runner.node = nf.createExpression(EExpressionType.null_t);
        ((TExpression) runner.node).setLeftOperand((TExpression) stack[top-2].node);
        ((TExpression)runner.node).setOperatorToken(stack[top].token);
        runner.node.setStartToken(stack[top-2].node);
        runner.node.setEndToken(stack[top].token);
        break;
      case 1370: //expr_p		-> expr IS NOT NULL_P
        // NOT at top-1 is recorded with setNotToken; the type stays null_t.
        runner.node = nf.createExpression(EExpressionType.null_t);
        ((TExpression) runner.node).setLeftOperand((TExpression) stack[top-3].node);
        ((TExpression)runner.node).setNotToken(stack[top-1].token);
        ((TExpression)runner.node).setOperatorToken(stack[top].token);
        runner.node.setStartToken(stack[top-3].node);
        runner.node.setEndToken(stack[top].token);
        break;
      case 1371:
        // Two-symbol null test: operand at top-1, single operator token at top that also ends the
        // span.
        runner.node = nf.createExpression(EExpressionType.null_t);
        ((TExpression) runner.node).setLeftOperand((TExpression) stack[top-1].node);
        ((TExpression)runner.node).setOperatorToken(stack[top].token);
        runner.node.setStartToken(stack[top-1].node);
        runner.node.setEndToken(stack[top].token);
        break;
      case 1372:
        // Same layout as the case above with a different production id.
        runner.node = nf.createExpression(EExpressionType.null_t);
        ((TExpression) runner.node).setLeftOperand((TExpression) stack[top-1].node);
        ((TExpression)runner.node).setOperatorToken(stack[top].token);
        runner.node.setStartToken(stack[top-1].node);
        runner.node.setEndToken(stack[top].token);
        break;
      case 1373:
        // Pattern-matching cases through 1384 come in groups of four per operator: plain (three
        // symbols), with escape (five), with NOT (four), with NOT and escape (six). Plain form:
        // left at top-2, operator at top-1, pattern at top.
        runner.node = nf.createExpression(EExpressionType.pattern_matching_t);
        ((TExpression) runner.node).setLeftOperand((TExpression) stack[top-2].node);
        ((TExpression)runner.node).setRightOperand((TExpression) stack[top].node);
        ((TExpression)runner.node).setOperatorToken(stack[top-1].token);
        runner.node.setStartToken(stack[top-2].node);
        runner.node.setEndToken(stack[top].node);
        break;
      case 1374:
        // Escape form, as in a OP b ESCAPE c: a at top-4, OP at top-3, b at top-2, c at top as the
        // escape operand; the token at top-1 is not read.
        runner.node = nf.createExpression(EExpressionType.pattern_matching_t);
        ((TExpression) runner.node).setLeftOperand((TExpression) stack[top-4].node);
        ((TExpression)runner.node).setRightOperand((TExpression) stack[top-2].node);
        ((TExpression)runner.node).setLikeEscapeOperand((TExpression) stack[top].node);
        ((TExpression)runner.node).setOperatorToken(stack[top-3].token);
        runner.node.setStartToken(stack[top-4].node);
        runner.node.setEndToken(stack[top].node);
        break;
      case 1375:
        runner.node = nf.createExpression(EExpressionType.pattern_matching_t);
        ((TExpression) runner.node).setLeftOperand((TExpression) stack[top-3].node);
        ((TExpression)runner.node).setRightOperand((TExpression) stack[top].node);
        ((TExpression)runner.node).setNotToken(stack[top-2].token);
        ((TExpression)runner.node).setOperatorToken(stack[top-1].token);
        runner.node.setStartToken(stack[top-3].node);
        runner.node.setEndToken(stack[top].node);
        break;
      case 1376:
        // NOT plus escape: left at top-5, NOT at top-4, operator at top-3, pattern at top-2,
        // escape at top.
        runner.node = nf.createExpression(EExpressionType.pattern_matching_t);
        ((TExpression) runner.node).setLeftOperand((TExpression) stack[top-5].node);
        ((TExpression)runner.node).setRightOperand((TExpression) stack[top-2].node);
        ((TExpression)runner.node).setLikeEscapeOperand((TExpression) stack[top].node);
        ((TExpression)runner.node).setNotToken(stack[top-4].token);
        ((TExpression)runner.node).setOperatorToken(stack[top-3].token);
        runner.node.setStartToken(stack[top-5].node);
        runner.node.setEndToken(stack[top].node);
        break;
      case 1377:
        // Second operator group; its four cases use the same positions as the first group.
        runner.node = nf.createExpression(EExpressionType.pattern_matching_t);
        ((TExpression) runner.node).setLeftOperand((TExpression) stack[top-2].node);
        ((TExpression)runner.node).setRightOperand((TExpression) stack[top].node);
        ((TExpression)runner.node).setOperatorToken(stack[top-1].token);
        runner.node.setStartToken(stack[top-2].node);
        runner.node.setEndToken(stack[top].node);
        break;
      case 1378:
        runner.node = nf.createExpression(EExpressionType.pattern_matching_t);
        ((TExpression) runner.node).setLeftOperand((TExpression) stack[top-4].node);
        ((TExpression)runner.node).setRightOperand((TExpression) stack[top-2].node);
        ((TExpression)runner.node).setLikeEscapeOperand((TExpression) stack[top].node);
        ((TExpression)runner.node).setOperatorToken(stack[top-3].token);
        runner.node.setStartToken(stack[top-4].node);
        runner.node.setEndToken(stack[top].node);
        break;
      case 1379:
        runner.node = nf.createExpression(EExpressionType.pattern_matching_t);
        ((TExpression) runner.node).setLeftOperand((TExpression) stack[top-3].node);
        ((TExpression)runner.node).setRightOperand((TExpression) stack[top].node);
        ((TExpression)runner.node).setNotToken(stack[top-2].token);
        ((TExpression)runner.node).setOperatorToken(stack[top-1].token);
        runner.node.setStartToken(stack[top-3].node);
        runner.node.setEndToken(stack[top].node);
        break;
      case 1380:
        runner.node = nf.createExpression(EExpressionType.pattern_matching_t);
        ((TExpression) runner.node).setLeftOperand((TExpression) stack[top-5].node);
        ((TExpression)runner.node).setRightOperand((TExpression) stack[top-2].node);
        ((TExpression)runner.node).setLikeEscapeOperand((TExpression) stack[top].node);
        ((TExpression)runner.node).setNotToken(stack[top-4].token);
        ((TExpression)runner.node).setOperatorToken(stack[top-3].token);
        runner.node.setStartToken(stack[top-5].node);
        runner.node.setEndToken(stack[top].node);
        break;
      case 1381:
        // Third operator group, again with the same positions as the first group.
        runner.node = nf.createExpression(EExpressionType.pattern_matching_t);
        ((TExpression) runner.node).setLeftOperand((TExpression) stack[top-2].node);
        ((TExpression)runner.node).setRightOperand((TExpression) stack[top].node);
        ((TExpression)runner.node).setOperatorToken(stack[top-1].token);
        runner.node.setStartToken(stack[top-2].node);
        runner.node.setEndToken(stack[top].node);
        break;
      case 1382:
        runner.node = nf.createExpression(EExpressionType.pattern_matching_t);
        ((TExpression) runner.node).setLeftOperand((TExpression) stack[top-4].node);
        ((TExpression)runner.node).setRightOperand((TExpression) stack[top-2].node);
        ((TExpression)runner.node).setLikeEscapeOperand((TExpression) stack[top].node);
        ((TExpression)runner.node).setOperatorToken(stack[top-3].token);
        runner.node.setStartToken(stack[top-4].node);
        runner.node.setEndToken(stack[top].node);
        break;
      case 1383:
        runner.node = nf.createExpression(EExpressionType.pattern_matching_t);
        ((TExpression) runner.node).setLeftOperand((TExpression) stack[top-3].node);
        ((TExpression)runner.node).setRightOperand((TExpression) stack[top].node);
        ((TExpression)runner.node).setNotToken(stack[top-2].token);
        ((TExpression)runner.node).setOperatorToken(stack[top-1].token);
        runner.node.setStartToken(stack[top-3].node);
        runner.node.setEndToken(stack[top].node);
        break;
      case 1384:
        runner.node = nf.createExpression(EExpressionType.pattern_matching_t);
        ((TExpression) runner.node).setLeftOperand((TExpression) stack[top-5].node);
        ((TExpression)runner.node).setRightOperand((TExpression) stack[top-2].node);
        ((TExpression)runner.node).setLikeEscapeOperand((TExpression) stack[top].node);
        ((TExpression)runner.node).setNotToken(stack[top-4].token);
        ((TExpression)runner.node).setOperatorToken(stack[top-3].token);
        runner.node.setStartToken(stack[top-5].node);
        runner.node.setEndToken(stack[top].node);
        break;
      case 1385:
        // Four symbols: operator token from top-2, left at top-3, pattern at top; the entry at
        // top-1 lies inside the span but is not stored.
        runner.node = nf.createExpression(EExpressionType.pattern_matching_t);
        ((TExpression) runner.node).setLeftOperand((TExpression) stack[top-3].node);
        ((TExpression)runner.node).setRightOperand((TExpression) stack[top].node);
        ((TExpression)runner.node).setOperatorToken(stack[top-2].token);
        runner.node.setStartToken(stack[top-3].node);
        runner.node.setEndToken(stack[top].node);
        break;
      case 1386:
        // Six symbols: left at top-5, operator at top-4, pattern at top-2, escape at top; top-3
        // and top-1 are not read.
        runner.node = nf.createExpression(EExpressionType.pattern_matching_t);
        ((TExpression) runner.node).setLeftOperand((TExpression) stack[top-5].node);
        ((TExpression)runner.node).setRightOperand((TExpression) stack[top-2].node);
        ((TExpression)runner.node).setLikeEscapeOperand((TExpression) stack[top].node);
        ((TExpression)runner.node).setOperatorToken(stack[top-4].token);
        runner.node.setStartToken(stack[top-5].node);
        runner.node.setEndToken(stack[top].node);
        break;
      case 1387:
        // NOT at top-3 comes before the operator at top-2, with the left operand at top-4.
        runner.node = nf.createExpression(EExpressionType.pattern_matching_t);
        ((TExpression) runner.node).setLeftOperand((TExpression) stack[top-4].node);
        ((TExpression)runner.node).setRightOperand((TExpression) stack[top].node);
        ((TExpression)runner.node).setNotToken(stack[top-3].token);
        ((TExpression)runner.node).setOperatorToken(stack[top-2].token);
        runner.node.setStartToken(stack[top-4].node);
        runner.node.setEndToken(stack[top].node);
        break;
      case 1388:
        // Seven symbols, the longest pattern form: left at top-6, NOT at top-5, operator at top-4,
        // pattern at top-2, escape at top.
        runner.node = nf.createExpression(EExpressionType.pattern_matching_t);
        ((TExpression) runner.node).setLeftOperand((TExpression) stack[top-6].node);
        ((TExpression)runner.node).setRightOperand((TExpression) stack[top-2].node);
        ((TExpression)runner.node).setLikeEscapeOperand((TExpression) stack[top].node);
        ((TExpression)runner.node).setNotToken(stack[top-5].token);
        ((TExpression)runner.node).setOperatorToken(stack[top-4].token);
        runner.node.setStartToken(stack[top-6].node);
        runner.node.setEndToken(stack[top].node);
        break;
      case 1389:  //expr_p		-> expr AND expr_p
        // Left at top-2, operator token at top-1, right at top; because the right side is the
        // recursive expr_p, a AND b AND c nests to the right as a AND (b AND c).
        runner.node = nf.createExpression(EExpressionType.logical_and_t);
        ((TExpression)runner.node).setLeftOperand((TExpression)stack[top-2].node);
        ((TExpression)runner.node).setRightOperand((TExpression)stack[top].node);
        ((TExpression)runner.node).setOperatorToken(stack[top-1].token);
        runner.node.setStartToken(stack[top-2].node);
        runner.node.setEndToken(stack[top].node);
        break;
      case 1390:  //expr_p		-> expr OR expr_p
        // Same layout as AND, so OR chains also nest to the right.
        runner.node = nf.createExpression(EExpressionType.logical_or_t);
        ((TExpression)runner.node).setLeftOperand((TExpression)stack[top-2].node);
        ((TExpression)runner.node).setRightOperand((TExpression)stack[top].node);
        ((TExpression)runner.node).setOperatorToken(stack[top-1].token);
        runner.node.setStartToken(stack[top-2].node);
        runner.node.setEndToken(stack[top].node);
        break;
      case 1391: //expr_p		-> NOT expr_p
        // Prefix NOT: only the right operand is set, and the NOT token is both the operator and
        // the start of the span.
        runner.node = nf.createExpression(EExpressionType.logical_not_t);
        ((TExpression)runner.node).setRightOperand((TExpression)stack[top].node);
        ((TExpression)runner.node).setOperatorToken(stack[top-1].token);
        runner.node.setStartToken(stack[top-1].token);
        runner.node.setEndToken(stack[top].node);
        break;
      case 1392:  //(expr list) IN expr
        // The list on the left is read from the stack entry's list field, not its node, and
        // wrapped in a list_t expression spanning the tokens at top-4 and top-2, so the left
        // operand is an ordinary expression. The wrapper lives in temp only until setLeftOperand
        // takes it.
        runner.node = nf.createExpression(EExpressionType.in_t);
        temp = nf.createExpression(EExpressionType.list_t);
        ((TExpression)temp).setExprList((TExpressionList)stack[top-3].list);
        temp.setStartToken(stack[top-4].token);
        temp.setEndToken(stack[top-2].token);
        ((TExpression) runner.node).setLeftOperand((TExpression) temp);
        ((TExpression)runner.node).setRightOperand((TExpression) stack[top].node);
        ((TExpression)runner.node).setOperatorToken(stack[top-1].token);
        runner.node.setStartToken(stack[top-4].token);
        runner.node.setEndToken(stack[top].node);
        break;
      case 1393: //(expr list) NOT IN expr
        // NOT adds one symbol: opening token at top-5, list at top-4, closing token at top-3, NOT
        // at top-2, IN at top-1.
        runner.node = nf.createExpression(EExpressionType.in_t);
        temp = nf.createExpression(EExpressionType.list_t);
        ((TExpression)temp).setExprList((TExpressionList)stack[top-4].list);
        temp.setStartToken(stack[top-5].token);
        temp.setEndToken(stack[top-3].token);
        ((TExpression) runner.node).setLeftOperand((TExpression) temp);
        ((TExpression)runner.node).setRightOperand((TExpression) stack[top].node);
        ((TExpression)runner.node).setNotToken(stack[top-2].token);
        ((TExpression)runner.node).setOperatorToken(stack[top-1].token);
        runner.node.setStartToken(stack[top-5].token);
        runner.node.setEndToken(stack[top].node);
        break;
      case 1394:   //expr_p		-> expr IN expr_p_right_subquery
        // Left operand at top-2, IN token at top-1, right-hand side at top.
        runner.node = nf.createExpression(EExpressionType.in_t);
        ((TExpression) runner.node).setLeftOperand((TExpression) stack[top-2].node);
        ((TExpression)runner.node).setRightOperand((TExpression) stack[top].node);
        ((TExpression)runner.node).setOperatorToken(stack[top-1].token);
        runner.node.setStartToken(stack[top-2].node);
        runner.node.setEndToken(stack[top].node);
        break;
      case 1395: //expr_p		-> expr NOT IN expr_p_right_subquery
        // The NOT token at top-2 sits between the left operand at top-3 and the IN token at top-1.
        runner.node = nf.createExpression(EExpressionType.in_t);
        ((TExpression) runner.node).setLeftOperand((TExpression) stack[top-3].node);
        ((TExpression)runner.node).setRightOperand((TExpression) stack[top].node);
        ((TExpression)runner.node).setNotToken(stack[top-2].token);
        ((TExpression)runner.node).setOperatorToken(stack[top-1].token);
        runner.node.setStartToken(stack[top-3].node);
        runner.node.setEndToken(stack[top].node);
        break;

      // Ids not handled here leave runner as it was.
      default:
        break;
    }
  }
}
