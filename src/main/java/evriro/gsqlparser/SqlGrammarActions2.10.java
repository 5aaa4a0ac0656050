/*
 * Runs the semantic actions of a table-driven bottom-up SQL parser: each time a grammar rule is
 * reduced, reduce receives its number and builds the value for the rule's left-hand side. The
 * rule's symbols sit on the inherited stack array, with stack[top] the rightmost one and
 * stack[top-k] the symbol k places to its left. Results go into frame as a node, a list or a
 * token. Every new node comes from the node factory nf. The cases cover comparison, null-test,
 * unary, compound and sequence-value expressions, one- to four-part object names, object-name
 * lists and literal constants. Most of the remaining rules pass the rightmost symbol's value up
 * unchanged.
 */
package evriro.gsqlparser;

import evriro.gsqlparser.nodes.ENodeType;
import evriro.gsqlparser.nodes.TExpression;
import evriro.gsqlparser.nodes.TExpressionList;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TObjectNameList;
import evriro.gsqlparser.nodes.TSelectSqlNode;

/**
 * Holds the reduce actions for a contiguous block of rule numbers. The parse stack, the top index,
 * frame, nf and the scratch fields expr1 and expr2 all come from TCustomParser, so each action
 * reads and writes state shared with the parser loop.
 */
final class SqlGrammarActions2 extends TCustomParser {
    private static int[] table;

    // Runs the semantic action of the given grammar rule when it is reduced.
    private void reduce( int ruleNumber )
    {
        // A rule number with no case here falls through with no action, so frame keeps whatever it
        // held before the call.
        switch( ruleNumber )
        {
            // Five symbols: the three name parts are the tokens at top-4, top-2 and top, and the
            // tokens at top-3 and top-1 are not read. The span runs from the first part's token to
            // the last.
            case 1246:
                frame.node = nf.createSimpleExpression(nf.createObjectName(stack[top-4].token,stack[top-2].token,stack[top].token));
                frame.node.setStartToken(stack[top-4].token);
                frame.node.setEndToken(stack[top].token);
                break;
            case 1247:
                // Three symbols, with the operands at top-2 and top and the operator token between
                // them at top-1. The operands are cast to TExpression, so both entries must hold
                // expression nodes.
                frame.node = nf.createExpression(EExpressionType.simple_comparison_t,(TExpression)stack[top-2].node,(TExpression)stack[top].node);
                ((TExpression)frame.node).setComparisonOperator(stack[top-1].token);
                frame.node.setStartToken(stack[top-2].node);
                frame.node.setEndToken(stack[top].node);
                break;
            case 1248:
                // Five symbols: a token, an expression list, a token, the comparison operator and
                // a subquery. The comparison is built empty, and its operands and operator are
                // attached one by one below.
                frame.node = nf.createExpression(EExpressionType.simple_comparison_t);
                // expr1 and expr2 are shared fields and are overwritten on every reduction that
                // uses them, so they carry no value between rules. The left operand wraps the list
                // at stack[top-3].list and spans the tokens at top-4 through top-2, which encloses
                // the list.
                expr1 = nf.createExpression(EExpressionType.list_t);
                ((TExpression)expr1).setExprList((TExpressionList)stack[top-3].list);
                expr1.setStartToken(stack[top-4].token);
                expr1.setEndToken(stack[top-2].token);
                ((TExpression)frame.node).setLeftOperand((TExpression)expr1);

                // The right operand wraps the subquery node at stack[top]. Its start and end are
                // both taken from that one node.
                expr2 = nf.createExpression( EExpressionType.subquery_t);
                ((TExpression)expr2).setSubQueryNode((TSelectSqlNode)stack[top].node);
                expr2.setStartToken(stack[top].node);
                expr2.setEndToken(stack[top].node);
                ((TExpression)frame.node).setRightOperand((TExpression)expr2);
                ((TExpression)frame.node).setComparisonOperator(stack[top-1].token);

                // The whole comparison spans from the token that opens the list (top-4) to the
                // subquery node (top).
                frame.node.setStartToken(stack[top-4].token);
                frame.node.setEndToken(stack[top].node);
                break;
            case 1249:
                // Three symbols: the tested expression at top-2 and a closing token at top, which
                // becomes the operator token. The entry at top-1 is not read.
                frame.node = nf.createExpression(EExpressionType.null_t);
                ((TExpression)frame.node).setLeftOperand((TExpression)stack[top-2].node);
                ((TExpression)frame.node).setOperatorToken(stack[top].token);
                frame.node.setStartToken(stack[top-2].node);
                frame.node.setEndToken(stack[top].token);
                break;
            case 1250:
                // Four symbols: the operand at top-3, then the token at top-2 as the operator, the
                // NOT token at top-1 and a final token at top. The operator token is the symbol
                // just after the operand, not the last one, and the span ends at stack[top].
                frame.node = nf.createExpression(EExpressionType.null_t);
                ((TExpression)frame.node).setLeftOperand((TExpression)stack[top-3].node);
                ((TExpression)frame.node).setNotToken(stack[top-1].token);
                ((TExpression)frame.node).setOperatorToken(stack[top-2].token);

                frame.node.setStartToken(stack[top-3].node);
                frame.node.setEndToken(stack[top].token);
                break;
            case 1251:
                // Two symbols: the operand followed by one token, which serves as both the
                // operator token and the end of the span.
                frame.node = nf.createExpression(EExpressionType.null_t);
                ((TExpression)frame.node).setLeftOperand((TExpression)stack[top-1].node);
                ((TExpression)frame.node).setOperatorToken(stack[top].token);
                frame.node.setStartToken(stack[top-1].node);
                frame.node.setEndToken(stack[top].token);
                break;
            case 1252:
                // Same shape and result as the previous rule, an operand followed by a single
                // operator token, so both rules give the same tree.
                frame.node = nf.createExpression(EExpressionType.null_t);
                ((TExpression)frame.node).setLeftOperand((TExpression)stack[top-1].node);
                ((TExpression)frame.node).setOperatorToken(stack[top].token);
                frame.node.setStartToken(stack[top-1].node);
                frame.node.setEndToken(stack[top].token);
                break;
            case 1253:
                // Three symbols. The operator is a node at top-1 rather than a token, so its start
                // token is stored as the operator token. The result is a compound expression of
                // unknown_t type joining the operands at top-2 and top.
                frame.node = nf.createCompoundExpression(EExpressionType.unknown_t,(TExpression)stack[top-2].node,(TExpression)stack[top].node);
                ((TExpression)frame.node).setOperatorToken(stack[top-1].node.getStartToken());
                frame.node.setStartToken(stack[top-2].node);
                frame.node.setEndToken(stack[top].node);
                break;
            case 1254:
                // Two symbols: an operator node followed by the operand. The left operand is
                // passed as null, and the span begins at the operator node.
                frame.node = nf.createCompoundExpression(EExpressionType.unary_left_unknown_t,null,(TExpression)stack[top].node);
                ((TExpression)frame.node).setOperatorToken(stack[top-1].node.getStartToken());
                frame.node.setStartToken(stack[top-1].node);
                frame.node.setEndToken(stack[top].node);
                break;
            case 1255:
                // Postfix form: the operand at top-1 comes before the operator token at top. The
                // token is given both to createNode and to setOperatorToken, and the right operand
                // is null.
                frame.node = nf.createNode(ENodeType.T_Expression.getId(),EExpressionType.unary_factorial_t,stack[top].token,(TExpression)stack[top-1].node,null);
                ((TExpression)frame.node).setOperatorToken(stack[top].token);
                frame.node.setStartToken(stack[top-1].node);
                frame.node.setEndToken(stack[top].token);
                break;
            case 1256:
                // Prefix form: the operator token at top-1 precedes the operand at top, which goes
                // in the right-operand slot, with a null left operand. Unlike the postfix case, no
                // separate setOperatorToken call is made.
                frame.node = nf.createNode( ENodeType.T_Expression.getId(),EExpressionType.unary_absolutevalue_t,stack[top-1].token,null,(TExpression)stack[top].node);
                frame.node.setStartToken(stack[top-1].token);
                frame.node.setEndToken(stack[top].node);
                break;
            case 1257:
                // Four symbols, with the sequence node last at top. The span starts at the keyword
                // token at top-3, and the entries at top-2 and top-1 are not read.
                frame.node = nf.createNode(ENodeType.T_Expression.getId(),EExpressionType.next_value_for_t,stack[top].node);
                frame.node.setStartToken(stack[top-3].token);
                frame.node.setEndToken(stack[top].node);
                break;
            case 1258:
                // Five symbols. Like the previous rule, but an extra expression at top-3 is passed
                // to createNode as a fourth argument, and the span starts one place earlier at
                // top-4.
                frame.node = nf.createNode(ENodeType.T_Expression.getId(),EExpressionType.next_value_for_t,stack[top].node,(TExpression)stack[top-3].node);
                frame.node.setStartToken(stack[top-4].token);
                frame.node.setEndToken(stack[top].node);
                break;
            case 1259:
                // Six symbols, where the sequence node at top-1 is followed by a closing token at
                // top that ends the span. The span starts at top-5.
                frame.node = nf.createNode(ENodeType.T_Expression.getId(),EExpressionType.next_value_for_t,stack[top-1].node);
                frame.node.setStartToken(stack[top-5].token);
                frame.node.setEndToken(stack[top].token);
                break;
            case 1260:
                // Seven symbols. Combines the two previous variants: an expression at top-4, the
                // sequence node at top-1 and a closing token at top, spanning from top-6.
                frame.node = nf.createNode(ENodeType.T_Expression.getId(),EExpressionType.next_value_for_t,stack[top-1].node,(TExpression)stack[top-4].node);
                frame.node.setStartToken(stack[top-6].token);
                frame.node.setEndToken(stack[top].token);
                break;
            case 1261:
                // Starts a new object-name list holding just the name at stack[top]. Later
                // reductions of the recursive rule append to this same list.
                frame.list = (TObjectNameList)nf.createNode(ENodeType.T_ObjectNameList.getId(),(TObjectName)stack[top].node);
                break;
            case 1262:
                ((TObjectNameList)stack[top-2].list).addObjectName((TObjectName)stack[top].node);
                frame.list = stack[top-2].list;
                break;
            case 1263:
                // Single-symbol rule: assign hands the top entry's value to frame without building
                // a node.
                frame.assign(stack[top]);
                break;
            case 1264:
                // A one-part object name: only the last name slot is filled, and the start and end
                // are both the single token.
                frame.node = nf.createObjectName(null,null,stack[top].token);
                frame.node.setStartToken(stack[top].token);
                frame.node.setEndToken(stack[top].token);
                break;
            case 1265:
                frame.assign(stack[top]);
                break;
            case 1266:
                // Two-part name from the tokens at top-2 and top. No start or end token is set
                // here.
                frame.node = nf.createObjectName(null,stack[top-2].token,stack[top].token);
                break;
            case 1267:
                // Three-part name from the tokens at top-4, top-2 and top. As in the two-part
                // rule, no span is set.
                frame.node = nf.createObjectName(stack[top-4].token,stack[top-2].token,stack[top].token);
                break;
            case 1268:
                // Seven symbols give a four-part name from every second token (top-6, top-4,
                // top-2, top), and the span covers all seven symbols.
                frame.node = nf.createNode(ENodeType.T_ObjectName.getId(),stack[top-6].token,stack[top-4].token,stack[top-2].token,stack[top].token);
                frame.node.setStartToken(stack[top-6].token);
                frame.node.setEndToken(stack[top].token);
                break;
            case 1269:
                // Four symbols: the first part comes from top-3 and the last from top, and a newly
                // created token with empty text fills the middle argument. The entries at top-2
                // and top-1 are not read.
                frame.node = nf.createNode(ENodeType.T_ObjectName.getId(),stack[top-3].token,new TSourceToken(""),stack[top].token);
                frame.node.setStartToken(stack[top-3].token);
                frame.node.setEndToken(stack[top].token);
                break;
            case 1270:
                // Six symbols: a newly created empty-text token fills the second argument between
                // the tokens at top-5 and top-2, and the last part is at top. The span runs from
                // top-5 to top.
                frame.node = nf.createNode(ENodeType.T_ObjectName.getId(),stack[top-5].token,new TSourceToken(""),stack[top-2].token,stack[top].token);
                frame.node.setStartToken(stack[top-5].token);
                frame.node.setEndToken(stack[top].token);
                break;
            case 1271:
                frame.assign(stack[top]);
                break;
            case 1272:
                // Same list-starting action as rule 1261: a new list containing only the name at
                // top.
                frame.list = (TObjectNameList)nf.createNode(ENodeType.T_ObjectNameList.getId(),(TObjectName)stack[top].node);
                break;
            case 1273:
                ((TObjectNameList)stack[top-2].list).addObjectName((TObjectName)stack[top].node);
                frame.list = stack[top-2].list;
                break;
            case 1274:
                ((TObjectNameList)stack[top-2].list).addObjectName((TObjectName)stack[top].node);
                frame.list = stack[top-2].list;
                break;
            case 1275:
                // A single name starts a fresh list. This rule and the next have the same body.
                frame.list = (TObjectNameList)nf.createNode(ENodeType.T_ObjectNameList.getId(),(TObjectName)stack[top].node);
                break;
            case 1276:
                frame.list = (TObjectNameList)nf.createNode(ENodeType.T_ObjectNameList.getId(),(TObjectName)stack[top].node);
                break;
            case 1277:
                ((TObjectNameList)stack[top-2].list).addObjectName((TObjectName)stack[top].node);
                frame.list = stack[top-2].list;
                break;
            case 1278:
                // Starts a one-element list for this production.
                frame.list = (TObjectNameList)nf.createNode(ENodeType.T_ObjectNameList.getId(),(TObjectName)stack[top].node);
                break;
            case 1279:
                ((TObjectNameList)stack[top-2].list).addObjectName((TObjectName)stack[top].node);
                frame.list = stack[top-2].list;
                break;
            case 1280:
                frame.assign(stack[top]);
                break;
            case 1281:
                frame.assign(stack[top]);
                break;
            case 1282:
                // Builds an object name from the one token at top by calling
                // createObjectNameWithPart. Unlike rule 1264, no span is set here.
                frame.node = nf.createObjectNameWithPart(stack[top].token);
                break;
            case 1283:
                frame.node = nf.createObjectNameWithPart(stack[top].token);
                break;
            case 1284:
                // Same construction as the two rules above, then sets object type 19. It is the
                // only single-token name case in this method that sets an object type.
                frame.node = nf.createObjectNameWithPart(stack[top].token);
                ((TObjectName)frame.node).setObjectType(19);
                break;
            case 1285:
                frame.assign(stack[top]);
                break;
            case 1286:
                frame.assign(stack[top]);
                break;
            case 1287:
                frame.assign(stack[top]);
                break;
            case 1288:
                // Single-token object name built by createObjectNameWithPart, with no type or span
                // set.
                frame.node = nf.createObjectNameWithPart(stack[top].token);
                break;
            case 1289:
                frame.node = nf.createObjectNameWithPart(stack[top].token);
                break;
            case 1290:
                // A literal taken straight from the token at top. Integer, string and float
                // literals differ only in the ENodeType passed, and start and end are both that
                // one token.
                frame.node = nf.createConstant(stack[top].token,ENodeType.T_Constant_Integer);
                frame.node.setStartToken(stack[top].token);
                frame.node.setEndToken(stack[top].token);
                break;
            case 1291:
                // String constant from a single token. The next two rules build exactly the same
                // kind of node from their own token.
                frame.node = nf.createConstant(stack[top].token,ENodeType.T_Constant_String);
                frame.node.setStartToken(stack[top].token);
                frame.node.setEndToken(stack[top].token);
                break;
            case 1292:
                // String constant built the same way as rule 1291.
                frame.node = nf.createConstant(stack[top].token,ENodeType.T_Constant_String);
                frame.node.setStartToken(stack[top].token);
                frame.node.setEndToken(stack[top].token);
                break;
            case 1293:
                // String constant built the same way as rule 1291.
                frame.node = nf.createConstant(stack[top].token,ENodeType.T_Constant_String);
                frame.node.setStartToken(stack[top].token);
                frame.node.setEndToken(stack[top].token);
                break;
            case 1294:
                // Float constant. Apart from the ENodeType it matches the integer case.
                frame.node = nf.createConstant(stack[top].token,ENodeType.T_Constant_Float);
                frame.node.setStartToken(stack[top].token);
                frame.node.setEndToken(stack[top].token);
                break;
            case 1295:
                frame.assign(stack[top]);
                break;
            case 1296:
                // This action reads no stack entry and sets only frame.token to null. frame.node
                // and frame.list are not touched here.
                frame.token = null;
                break;
            case 1297:
                // From here through rule 1452, the rules that have a case and no body of their own
                // reduce a single symbol, and assign passes its value up unchanged.
                frame.assign(stack[top]);
                break;
            case 1298:
                frame.assign(stack[top]);
                break;
            case 1299:
                frame.assign(stack[top]);
                break;
            case 1300:
                frame.assign(stack[top]);
                break;
            case 1301:
                frame.assign(stack[top]);
                break;
            case 1302:
                frame.assign(stack[top]);
                break;
            case 1303:
                frame.assign(stack[top]);
                break;
            case 1304:
                frame.assign(stack[top]);
                break;
            case 1305:
                frame.assign(stack[top]);
                break;
            case 1306:
                frame.assign(stack[top]);
                break;
            case 1307:
                frame.assign(stack[top]);
                break;
            case 1308:
                // Single-token object name built by createObjectNameWithPart. This rule and the
                // next two have the same body.
                frame.node = nf.createObjectNameWithPart(stack[top].token);
                break;
            case 1309:
                frame.node = nf.createObjectNameWithPart(stack[top].token);
                break;
            case 1310:
                frame.node = nf.createObjectNameWithPart(stack[top].token);
                break;
            case 1311:
                // Pass-through rules resume here. Changing one of them to build a node would
                // change what its parent rules receive at stack[top].
                frame.assign(stack[top]);
                break;
            case 1312:
                frame.assign(stack[top]);
                break;
            case 1313:
                frame.assign(stack[top]);
                break;
            case 1314:
                frame.assign(stack[top]);
                break;
            case 1315:
                frame.assign(stack[top]);
                break;
            case 1316:
                frame.assign(stack[top]);
                break;
            case 1317:
                frame.assign(stack[top]);
                break;
            case 1318:
                frame.assign(stack[top]);
                break;
            case 1319:
                frame.assign(stack[top]);
                break;
            case 1320:
                frame.assign(stack[top]);
                break;
            case 1321:
                frame.assign(stack[top]);
                break;
            case 1322:
                frame.assign(stack[top]);
                break;
            case 1323:
                frame.assign(stack[top]);
                break;
            case 1324:
                frame.assign(stack[top]);
                break;
            case 1325:
                frame.assign(stack[top]);
                break;
            case 1326:
                frame.assign(stack[top]);
                break;
            case 1327:
                frame.assign(stack[top]);
                break;
            case 1328:
                frame.assign(stack[top]);
                break;
            case 1329:
                frame.assign(stack[top]);
                break;
            case 1330:
                frame.assign(stack[top]);
                break;
            case 1331:
                frame.assign(stack[top]);
                break;
            case 1332:
                frame.assign(stack[top]);
                break;
            case 1333:
                frame.assign(stack[top]);
                break;
            case 1334:
                frame.assign(stack[top]);
                break;
            case 1335:
                frame.assign(stack[top]);
                break;
            case 1336:
                frame.assign(stack[top]);
                break;
            case 1337:
                frame.assign(stack[top]);
                break;
            case 1338:
                frame.assign(stack[top]);
                break;
            case 1339:
                frame.assign(stack[top]);
                break;
            case 1340:
                frame.assign(stack[top]);
                break;
            case 1341:
                frame.assign(stack[top]);
                break;
            case 1342:
                frame.assign(stack[top]);
                break;
            case 1343:
                frame.assign(stack[top]);
                break;
            case 1344:
                frame.assign(stack[top]);
                break;
            case 1345:
                frame.assign(stack[top]);
                break;
            case 1346:
                frame.assign(stack[top]);
                break;
            case 1347:
                frame.assign(stack[top]);
                break;
            case 1348:
                frame.assign(stack[top]);
                break;
            case 1349:
                frame.assign(stack[top]);
                break;
            case 1350:
                frame.assign(stack[top]);
                break;
            case 1351:
                frame.assign(stack[top]);
                break;
            case 1352:
                frame.assign(stack[top]);
                break;
            case 1353:
                frame.assign(stack[top]);
                break;
            case 1354:
                frame.assign(stack[top]);
                break;
            case 1355:
                frame.assign(stack[top]);
                break;
            case 1356:
                frame.assign(stack[top]);
                break;
            case 1357:
                frame.assign(stack[top]);
                break;
            case 1358:
                frame.assign(stack[top]);
                break;
            case 1359:
                frame.assign(stack[top]);
                break;
            case 1360:
                frame.assign(stack[top]);
                break;
            case 1361:
                frame.assign(stack[top]);
                break;
            case 1362:
                frame.assign(stack[top]);
                break;
            case 1363:
                frame.assign(stack[top]);
                break;
            case 1364:
                frame.assign(stack[top]);
                break;
            case 1365:
                frame.assign(stack[top]);
                break;
            case 1366:
                frame.assign(stack[top]);
                break;
            case 1367:
                frame.assign(stack[top]);
                break;
            case 1368:
                frame.assign(stack[top]);
                break;
            case 1369:
                frame.assign(stack[top]);
                break;
            case 1370:
                frame.assign(stack[top]);
                break;
            case 1371:
                frame.assign(stack[top]);
                break;
            case 1372:
                frame.assign(stack[top]);
                break;
            case 1373:
                frame.assign(stack[top]);
                break;
            case 1374:
                frame.assign(stack[top]);
                break;
            case 1375:
                frame.assign(stack[top]);
                break;
            case 1376:
                frame.assign(stack[top]);
                break;
            case 1377:
                frame.assign(stack[top]);
                break;
            case 1378:
                frame.assign(stack[top]);
                break;
            case 1379:
                frame.assign(stack[top]);
                break;
            case 1380:
                frame.assign(stack[top]);
                break;
            case 1381:
                frame.assign(stack[top]);
                break;
            case 1382:
                frame.assign(stack[top]);
                break;
            case 1383:
                frame.assign(stack[top]);
                break;
            case 1384:
                frame.assign(stack[top]);
                break;
            case 1385:
                frame.assign(stack[top]);
                break;
            case 1386:
                frame.assign(stack[top]);
                break;
            case 1387:
                frame.assign(stack[top]);
                break;
            case 1388:
                frame.assign(stack[top]);
                break;
            case 1389:
                frame.assign(stack[top]);
                break;
            case 1390:
                frame.assign(stack[top]);
                break;
            case 1391:
                frame.assign(stack[top]);
                break;
            case 1392:
                frame.assign(stack[top]);
                break;
            case 1393:
                frame.assign(stack[top]);
                break;
            case 1394:
                frame.assign(stack[top]);
                break;
            case 1395:
                frame.assign(stack[top]);
                break;
            case 1396:
                frame.assign(stack[top]);
                break;
            case 1397:
                frame.assign(stack[top]);
                break;
            case 1398:
                frame.assign(stack[top]);
                break;
            case 1399:
                frame.assign(stack[top]);
                break;
            case 1400:
                frame.assign(stack[top]);
                break;
            case 1401:
                frame.assign(stack[top]);
                break;
            case 1402:
                frame.assign(stack[top]);
                break;
            case 1403:
                frame.assign(stack[top]);
                break;
            case 1404:
                frame.assign(stack[top]);
                break;
            case 1405:
                frame.assign(stack[top]);
                break;
            case 1406:
                frame.assign(stack[top]);
                break;
            case 1407:
                frame.assign(stack[top]);
                break;
            case 1408:
                frame.assign(stack[top]);
                break;
            case 1409:
                frame.assign(stack[top]);
                break;
            case 1410:
                frame.assign(stack[top]);
                break;
            case 1411:
                frame.assign(stack[top]);
                break;
            case 1412:
                frame.assign(stack[top]);
                break;
            case 1413:
                frame.assign(stack[top]);
                break;
            case 1414:
                frame.assign(stack[top]);
                break;
            case 1415:
                frame.assign(stack[top]);
                break;
            case 1416:
                frame.assign(stack[top]);
                break;
            case 1417:
                frame.assign(stack[top]);
                break;
            case 1418:
                frame.assign(stack[top]);
                break;
            case 1419:
                frame.assign(stack[top]);
                break;
            case 1420:
                frame.assign(stack[top]);
                break;
            case 1421:
                frame.assign(stack[top]);
                break;
            case 1422:
                frame.assign(stack[top]);
                break;
            case 1423:
                frame.assign(stack[top]);
                break;
            case 1424:
                frame.assign(stack[top]);
                break;
            case 1425:
                frame.assign(stack[top]);
                break;
            case 1426:
                frame.assign(stack[top]);
                break;
            case 1427:
                frame.assign(stack[top]);
                break;
            case 1428:
                frame.assign(stack[top]);
                break;
            case 1429:
                frame.assign(stack[top]);
                break;
            case 1430:
                frame.assign(stack[top]);
                break;
            case 1431:
                frame.assign(stack[top]);
                break;
            case 1432:
                frame.assign(stack[top]);
                break;
            case 1433:
                frame.assign(stack[top]);
                break;
            case 1434:
                frame.assign(stack[top]);
                break;
            case 1435:
                frame.assign(stack[top]);
                break;
            case 1436:
                frame.assign(stack[top]);
                break;
            case 1437:
                frame.assign(stack[top]);
                break;
            case 1438:
                frame.assign(stack[top]);
                break;
            case 1439:
                frame.assign(stack[top]);
                break;
            case 1440:
                frame.assign(stack[top]);
                break;
            case 1441:
                frame.assign(stack[top]);
                break;
            case 1442:
                frame.assign(stack[top]);
                break;
            case 1443:
                frame.assign(stack[top]);
                break;
            case 1444:
                frame.assign(stack[top]);
                break;
            case 1445:
                frame.assign(stack[top]);
                break;
            case 1446:
                frame.assign(stack[top]);
                break;
            case 1447:
                frame.assign(stack[top]);
                break;
            case 1448:
                frame.assign(stack[top]);
                break;
            case 1449:
                frame.assign(stack[top]);
                break;
            case 1450:
                frame.assign(stack[top]);
                break;
            case 1451:
                frame.assign(stack[top]);
                break;
            case 1452:
                // Last rule handled here. Its action is a plain pass-through of the top entry via
                // assign.
                frame.assign(stack[top]);
                break;
        }
    }
}
