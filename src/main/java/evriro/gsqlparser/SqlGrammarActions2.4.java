/*
 * Turns each grammar reduction of a bottom-up SQL parser into the parse-tree value for the rule's
 * left-hand side, keyed by rule number. Each action reads the right-hand-side values from
 * valueStack, where stackTop holds the last symbol of the rule and stackTop - k the symbol k
 * places before it. It writes the new value into the shared result slot. Actions create dummy,
 * constant, name, comment, common-table, select and window nodes, grow lists in place, or pass a
 * child's value straight up. They also set each built node's start and end tokens, so every node
 * covers the source text of its rule.
 */
package evriro.gsqlparser;

import evriro.gsqlparser.nodes.ENodeType;
import evriro.gsqlparser.nodes.TCTE;
import evriro.gsqlparser.nodes.TCTEList;
import evriro.gsqlparser.nodes.TConstant;
import evriro.gsqlparser.nodes.TConstantList;
import evriro.gsqlparser.nodes.TDeleteSqlNode;
import evriro.gsqlparser.nodes.TDummy;
import evriro.gsqlparser.nodes.TDummyList;
import evriro.gsqlparser.nodes.TFrameExclusionClause;
import evriro.gsqlparser.nodes.TFromTableList;
import evriro.gsqlparser.nodes.TGroupBy;
import evriro.gsqlparser.nodes.TInsertSqlNode;
import evriro.gsqlparser.nodes.TIntoClause;
import evriro.gsqlparser.nodes.TLimitClause;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TObjectNameList;
import evriro.gsqlparser.nodes.TOrderBy;
import evriro.gsqlparser.nodes.TPTNodeList;
import evriro.gsqlparser.nodes.TPartitionClause;
import evriro.gsqlparser.nodes.TResultColumnList;
import evriro.gsqlparser.nodes.TSelectDistinct;
import evriro.gsqlparser.nodes.TSelectSqlNode;
import evriro.gsqlparser.nodes.TUpdateSqlNode;
import evriro.gsqlparser.nodes.TWhereClause;
import evriro.gsqlparser.nodes.TWindowClause;
import evriro.gsqlparser.nodes.TWindowDef;
import evriro.gsqlparser.nodes.TWindowFrame;
import evriro.gsqlparser.nodes.TWindowFrameBoundary;

// Reduction actions for the grammar rules numbered 317 through 475, which build
// dummy, comment, common table, select and window nodes.
final class SqlGrammarActions2 extends TCustomParser {
    private static int[] actionTable;

    /**
     * Runs the action for one reduced rule. An action may only read offsets its rule has, so a
     * rule of n symbols reaches back at most to stackTop - (n - 1). Rule numbers with no case here
     * fall through the switch and leave result untouched.
     */
    private void reduceRule(int ruleNumber) {
        switch (ruleNumber) {
            case 317:
                {
                    // Builds a placeholder node whose span is the single node on top of the stack,
                    // so its text range equals that child's range.
                    result.node = nf.createNode(ENodeType.T_Dummy.getId());
                    result.node.setStartToken(valueStack[stackTop].node);
                    result.node.setEndToken(valueStack[stackTop].node);
                    break;
                }
            case 318:
                {
                    result.node = nf.createNode(ENodeType.T_Dummy.getId());
                    result.node.setStartToken(valueStack[stackTop].node);
                    result.node.setEndToken(valueStack[stackTop].node);
                    break;
                }
            case 319:
                {
                    result.node = nf.createNode(ENodeType.T_Dummy.getId());
                    // Same placeholder as the rules above, but its span comes from a bare token
                    // rather than from a child node.
                    result.node.setStartToken(valueStack[stackTop].token);
                    result.node.setEndToken(valueStack[stackTop].token);
                    break;
                }
            case 320:
                {
                    result.node = nf.createNode(ENodeType.T_Dummy.getId());
                    // Three-symbol rule: the span runs from the first token at stackTop - 2 to the
                    // last at stackTop, so the middle symbol is covered without being read.
                    result.node.setStartToken(valueStack[stackTop - 2].token);
                    result.node.setEndToken(valueStack[stackTop].token);
                    break;
                }
            case 321:
                {
                    // An empty alternative yields a null node, so whatever consumes this symbol
                    // finds no node for it.
                    result.node = null;
                    break;
                }
            case 322:
                {
                    // First item of a left-recursive constant list: the list is created already
                    // holding the one constant, so a list is never empty.
                    result.nodeList = (TConstantList) nf.createNode(ENodeType.T_ConstantList.getId(), (TConstant) valueStack[stackTop].node);
                    break;
                }
            case 323:
                {
                    ((TConstantList) valueStack[stackTop - 2].nodeList).addConstant((TConstant) valueStack[stackTop].node);
                    result.nodeList = valueStack[stackTop - 2].nodeList;
                    break;
                }
            case 324:
                {
                    // Pass-through rule: the child's whole value, whatever field it uses, becomes
                    // the result unchanged.
                    result.copyFrom(valueStack[stackTop]);
                    break;
                }
            case 325:
                {
                    // Wraps the token as a boolean constant. The next rule does exactly the same
                    // for another grammar alternative, and each constant spans just its own token.
                    result.node = nf.createConstant(valueStack[stackTop].token, ENodeType.T_Constant_Boolean);
                    result.node.setStartToken(valueStack[stackTop].token);
                    result.node.setEndToken(valueStack[stackTop].token);
                    break;
                }
            case 326:
                {
                    result.node = nf.createConstant(valueStack[stackTop].token, ENodeType.T_Constant_Boolean);
                    result.node.setStartToken(valueStack[stackTop].token);
                    result.node.setEndToken(valueStack[stackTop].token);
                    break;
                }
            case 327:
                {
                    // String constant built from one token; rule 329 below builds the same kind
                    // for a different grammar alternative.
                    result.node = nf.createConstant(valueStack[stackTop].token, ENodeType.T_Constant_String);
                    result.node.setStartToken(valueStack[stackTop].token);
                    result.node.setEndToken(valueStack[stackTop].token);
                    break;
                }
            case 328:
                {
                    result.copyFrom(valueStack[stackTop]);
                    break;
                }
            case 329:
                {
                    result.node = nf.createConstant(valueStack[stackTop].token, ENodeType.T_Constant_String);
                    result.node.setStartToken(valueStack[stackTop].token);
                    result.node.setEndToken(valueStack[stackTop].token);
                    break;
                }
            case 330:
                {
                    result.copyFrom(valueStack[stackTop]);
                    break;
                }
            case 331:
                {
                    // Four-symbol rule whose value is its first symbol at stackTop - 3. The three
                    // trailing symbols are matched but contribute nothing to the result.
                    result.copyFrom(valueStack[stackTop - 3]);
                    break;
                }
            case 332:
                {
                    result.copyFrom(valueStack[stackTop]);
                    break;
                }
            case 333:
                {
                    result.copyFrom(valueStack[stackTop]);
                    break;
                }
            case 334:
                {
                    result.copyFrom(valueStack[stackTop]);
                    break;
                }
            case 335:
                {
                    result.copyFrom(valueStack[stackTop]);
                    break;
                }
            case 336:
                {
                    result.copyFrom(valueStack[stackTop]);
                    break;
                }
            case 337:
                {
                    // No action body: result keeps whatever it held before this case, and nothing
                    // on the stack is read.
                    break;
                }
            case 338:
                {
                    // Keeps the first of two symbols and drops the trailing one.
                    result.copyFrom(valueStack[stackTop - 1]);
                    break;
                }
            case 339:
                {
                    break;
                }
            case 340:
                {
                    // Like rule 331, the value is the first of four symbols.
                    result.copyFrom(valueStack[stackTop - 3]);
                    break;
                }
            case 341:
                {
                    result.copyFrom(valueStack[stackTop]);
                    break;
                }
            case 342:
                {
                    break;
                }
            case 343:
                {
                    result.node = nf.createNode(ENodeType.T_Dummy.getId());
                    // Span runs from the leading keyword token at stackTop - 1 to the end of the
                    // node at stackTop.
                    result.node.setStartToken(valueStack[stackTop - 1].token);
                    result.node.setEndToken(valueStack[stackTop].node);
                    break;
                }
            case 344:
                {
                    result.node = nf.createNode(ENodeType.T_Dummy.getId());
                    result.node.setStartToken(valueStack[stackTop].node);
                    result.node.setEndToken(valueStack[stackTop].node);
                    break;
                }
            case 345:
                {
                    result.node = nf.createNode(ENodeType.T_Dummy.getId());
                    // The span starts at a node and ends at a list, so the end token comes from
                    // the nodeList field of the top entry rather than its node field.
                    result.node.setStartToken(valueStack[stackTop - 2].node);
                    result.node.setEndToken(valueStack[stackTop].nodeList);
                    break;
                }
            case 346:
                {
                    // Rules 346 to 350 each keep the first of three symbols, discarding the two
                    // that follow it.
                    result.copyFrom(valueStack[stackTop - 2]);
                    break;
                }
            case 347:
                {
                    result.copyFrom(valueStack[stackTop - 2]);
                    break;
                }
            case 348:
                {
                    result.copyFrom(valueStack[stackTop - 2]);
                    break;
                }
            case 349:
                {
                    result.copyFrom(valueStack[stackTop - 2]);
                    break;
                }
            case 350:
                {
                    result.copyFrom(valueStack[stackTop - 2]);
                    break;
                }
            case 351:
                {
                    result.copyFrom(valueStack[stackTop - 1]);
                    break;
                }
            case 352:
                {
                    // Five-symbol rule keeping its first symbol at stackTop - 4.
                    result.copyFrom(valueStack[stackTop - 4]);
                    break;
                }
            case 353:
                {
                    result.copyFrom(valueStack[stackTop - 1]);
                    break;
                }
            case 354:
                {
                    result.copyFrom(valueStack[stackTop - 1]);
                    break;
                }
            case 355:
                {
                    result.copyFrom(valueStack[stackTop - 1]);
                    break;
                }
            case 356:
                {
                    result.copyFrom(valueStack[stackTop - 1]);
                    break;
                }
            case 357:
                {
                    // Three-symbol rules keeping the leftmost value.
                    result.copyFrom(valueStack[stackTop - 2]);
                    break;
                }
            case 358:
                {
                    result.copyFrom(valueStack[stackTop - 2]);
                    break;
                }
            case 359:
                {
                    result.copyFrom(valueStack[stackTop]);
                    break;
                }
            case 360:
                {
                    result.copyFrom(valueStack[stackTop]);
                    break;
                }
            case 361:
                {
                    break;
                }
            case 362:
                {
                    result.node = nf.createNode(ENodeType.T_Dummy.getId());
                    // Two-token placeholder spanning from the token at stackTop - 1 to the token
                    // at stackTop.
                    result.node.setStartToken(valueStack[stackTop - 1].token);
                    result.node.setEndToken(valueStack[stackTop].token);
                    break;
                }
            case 363:
                {
                    result.node = nf.createNode(ENodeType.T_Dummy.getId());
                    result.node.setStartToken(valueStack[stackTop].token);
                    result.node.setEndToken(valueStack[stackTop].token);
                    break;
                }
            case 364:
                {
                    result.copyFrom(valueStack[stackTop - 1]);
                    break;
                }
            case 365:
                {
                    // Rules 365 to 372 pass up the leftmost symbol of rules of three, four, three,
                    // two, one, one, three and six symbols, in that order.
                    result.copyFrom(valueStack[stackTop - 2]);
                    break;
                }
            case 366:
                {
                    result.copyFrom(valueStack[stackTop - 3]);
                    break;
                }
            case 367:
                {
                    result.copyFrom(valueStack[stackTop - 2]);
                    break;
                }
            case 368:
                {
                    result.copyFrom(valueStack[stackTop - 1]);
                    break;
                }
            case 369:
                {
                    result.copyFrom(valueStack[stackTop]);
                    break;
                }
            case 370:
                {
                    result.copyFrom(valueStack[stackTop]);
                    break;
                }
            case 371:
                {
                    result.copyFrom(valueStack[stackTop - 2]);
                    break;
                }
            case 372:
                {
                    // Six-symbol rule; stackTop - 5 is its first symbol.
                    result.copyFrom(valueStack[stackTop - 5]);
                    break;
                }
            case 373:
                {
                    result.copyFrom(valueStack[stackTop]);
                    break;
                }
            case 374:
                {
                    result.copyFrom(valueStack[stackTop]);
                    break;
                }
            case 375:
                {
                    result.copyFrom(valueStack[stackTop]);
                    break;
                }
            case 376:
                {
                    // One-part object name: only the last of the three name parts is given, and
                    // the two leading parts are null.
                    result.node = nf.createObjectName(null, null, valueStack[stackTop].token);
                    break;
                }
            case 377:
                {
                    // Two-part name read from stackTop - 2 and stackTop. The symbol between them
                    // is not read, so for "a.b" the parts are a and b.
                    result.node = nf.createObjectName(null, valueStack[stackTop - 2].token, valueStack[stackTop].token);
                    break;
                }
            case 378:
                {
                    // Three-part name: tokens at stackTop - 4, stackTop - 2 and stackTop become
                    // the three parts in order. For "x.y.z", x is at stackTop - 4, y at stackTop -
                    // 2 and z at stackTop, and the two symbols between them are skipped.
                    result.node = nf.createObjectName(valueStack[stackTop - 4].token, valueStack[stackTop - 2].token, valueStack[stackTop].token);
                    break;
                }
            case 379:
                {
                    // Starts a dummy list holding its first placeholder; the next rule appends to
                    // it.
                    result.nodeList = (TDummyList) nf.createNode(ENodeType.T_DummyList.getId(), (TDummy) valueStack[stackTop].node);
                    break;
                }
            case 380:
                {
                    ((TDummyList) valueStack[stackTop - 2].nodeList).addDummyItem((TDummy) valueStack[stackTop].node);
                    result.nodeList = valueStack[stackTop - 2].nodeList;
                    break;
                }
            case 381:
                {
                    result.copyFrom(valueStack[stackTop]);
                    break;
                }
            case 382:
                {
                    result.copyFrom(valueStack[stackTop]);
                    break;
                }
            case 383:
                {
                    // Five-symbol rule keeping its first value.
                    result.copyFrom(valueStack[stackTop - 4]);
                    break;
                }
            case 384:
                {
                    result.copyFrom(valueStack[stackTop - 1]);
                    break;
                }
            case 385:
                {
                    // Empty action; result is not assigned here.
                    break;
                }
            case 386:
                {
                    result.copyFrom(valueStack[stackTop - 2]);
                    break;
                }
            case 387:
                {
                    result.copyFrom(valueStack[stackTop - 2]);
                    break;
                }
            case 388:
                {
                    result.copyFrom(valueStack[stackTop - 2]);
                    break;
                }
            case 389:
                {
                    // Seven-symbol rules, as is rule 390: the first symbol at stackTop - 6 is the
                    // value, and the other six only have to match.
                    result.copyFrom(valueStack[stackTop - 6]);
                    break;
                }
            case 390:
                {
                    result.copyFrom(valueStack[stackTop - 6]);
                    break;
                }
            case 391:
                {
                    // Ten-symbol rule: stackTop - 9 is its leftmost symbol and gives the value.
                    result.copyFrom(valueStack[stackTop - 9]);
                    break;
                }
            case 392:
                {
                    // Same list-start pattern as rule 379, used by another list rule of the
                    // grammar.
                    result.nodeList = (TDummyList) nf.createNode(ENodeType.T_DummyList.getId(), (TDummy) valueStack[stackTop].node);
                    break;
                }
            case 393:
                {
                    ((TDummyList) valueStack[stackTop - 2].nodeList).addDummyItem((TDummy) valueStack[stackTop].node);
                    result.nodeList = valueStack[stackTop - 2].nodeList;
                    break;
                }
            case 394:
                {
                    result.node = nf.createNode(ENodeType.T_Dummy.getId());
                    result.node.setStartToken(valueStack[stackTop].node);
                    result.node.setEndToken(valueStack[stackTop].node);
                    break;
                }
            case 395:
                {
                    // Placeholder from a keyword token at stackTop - 1 through the node at
                    // stackTop.
                    result.node = nf.createNode(ENodeType.T_Dummy.getId());
                    result.node.setStartToken(valueStack[stackTop - 1].token);
                    result.node.setEndToken(valueStack[stackTop].node);
                    break;
                }
            case 396:
                {
                    result.copyFrom(valueStack[stackTop]);
                    break;
                }
            case 397:
                {
                    result.copyFrom(valueStack[stackTop]);
                    break;
                }
            case 398:
                {
                    result.copyFrom(valueStack[stackTop]);
                    break;
                }
            case 399:
                {
                    result.node = nf.createNode(ENodeType.T_Dummy.getId());
                    // The whole rule is one list, so both span ends come from that list.
                    result.node.setStartToken(valueStack[stackTop].nodeList);
                    result.node.setEndToken(valueStack[stackTop].nodeList);
                    break;
                }
            case 400:
                {
                    result.node = nf.createNode(ENodeType.T_Dummy.getId());
                    result.node.setStartToken(valueStack[stackTop].token);
                    result.node.setEndToken(valueStack[stackTop].token);
                    break;
                }
            case 401:
                {
                    result.node = nf.createNode(ENodeType.T_Dummy.getId());
                    // Two tokens: start at stackTop - 1 and end at stackTop.
                    result.node.setStartToken(valueStack[stackTop - 1].token);
                    result.node.setEndToken(valueStack[stackTop].token);
                    break;
                }
            case 402:
                {
                    result.node = nf.createNode(ENodeType.T_Dummy.getId());
                    // Four-symbol rule: span from the first token at stackTop - 3 to the last at
                    // stackTop.
                    result.node.setStartToken(valueStack[stackTop - 3].token);
                    result.node.setEndToken(valueStack[stackTop].token);
                    break;
                }
            case 403:
                {
                    result.node = nf.createNode(ENodeType.T_Dummy.getId());
                    // Five-symbol rule spanning its first and last tokens.
                    result.node.setStartToken(valueStack[stackTop - 4].token);
                    result.node.setEndToken(valueStack[stackTop].token);
                    break;
                }
            case 404:
                {
                    // Third instance of the dummy-list start and append pair, for yet another list
                    // rule.
                    result.nodeList = (TDummyList) nf.createNode(ENodeType.T_DummyList.getId(), (TDummy) valueStack[stackTop].node);
                    break;
                }
            case 405:
                {
                    ((TDummyList) valueStack[stackTop - 2].nodeList).addDummyItem((TDummy) valueStack[stackTop].node);
                    result.nodeList = valueStack[stackTop - 2].nodeList;
                    break;
                }
            case 406:
                {
                    result.node = nf.createNode(ENodeType.T_Dummy.getId());
                    // The start and end are first set from the keyword at stackTop - 1, then the
                    // end is set again from the list at stackTop. The list call runs last, so it
                    // is the final end-token update. Rules 407 to 409 repeat this body for other
                    // keywords.
                    result.node.setStartToken(valueStack[stackTop - 1].token);
                    result.node.setEndToken(valueStack[stackTop - 1].token);
                    result.node.setEndToken(valueStack[stackTop].nodeList);
                    break;
                }
            case 407:
                {
                    result.node = nf.createNode(ENodeType.T_Dummy.getId());
                    result.node.setStartToken(valueStack[stackTop - 1].token);
                    result.node.setEndToken(valueStack[stackTop - 1].token);
                    result.node.setEndToken(valueStack[stackTop].nodeList);
                    break;
                }
            case 408:
                {
                    result.node = nf.createNode(ENodeType.T_Dummy.getId());
                    result.node.setStartToken(valueStack[stackTop - 1].token);
                    result.node.setEndToken(valueStack[stackTop - 1].token);
                    result.node.setEndToken(valueStack[stackTop].nodeList);
                    break;
                }
            case 409:
                {
                    result.node = nf.createNode(ENodeType.T_Dummy.getId());
                    result.node.setStartToken(valueStack[stackTop - 1].token);
                    result.node.setEndToken(valueStack[stackTop - 1].token);
                    result.node.setEndToken(valueStack[stackTop].nodeList);
                    break;
                }
            case 410:
                {
                    // Six-symbol comment statement: the commented object is the node at stackTop -
                    // 2 and the comment value the node at stackTop. The span starts at the leading
                    // token at stackTop - 5. Rules 410 to 419 differ only in the fixed
                    // EDbObjectType passed here, which records what kind of object is being
                    // commented on.
                    result.node = nf.createNode(ENodeType.T_CommentSqlNode.getId(), valueStack[stackTop - 2].node, valueStack[stackTop].node, EDbObjectType.table);
                    result.node.setStartToken(valueStack[stackTop - 5].token);
                    result.node.setEndToken(valueStack[stackTop].node);
                    break;
                }
            case 411:
                {
                    // Same comment node as rule 410, with the object kind fixed as a database.
                    result.node = nf.createNode(ENodeType.T_CommentSqlNode.getId(), valueStack[stackTop - 2].node, valueStack[stackTop].node, EDbObjectType.database);
                    result.node.setStartToken(valueStack[stackTop - 5].token);
                    result.node.setEndToken(valueStack[stackTop].node);
                    break;
                }
            case 412:
                {
                    result.node = nf.createNode(ENodeType.T_CommentSqlNode.getId(), valueStack[stackTop - 2].node, valueStack[stackTop].node, EDbObjectType.sequence);
                    result.node.setStartToken(valueStack[stackTop - 5].token);
                    result.node.setEndToken(valueStack[stackTop].node);
                    break;
                }
            case 413:
                {
                    result.node = nf.createNode(ENodeType.T_CommentSqlNode.getId(), valueStack[stackTop - 2].node, valueStack[stackTop].node, EDbObjectType.synonym);
                    result.node.setStartToken(valueStack[stackTop - 5].token);
                    result.node.setEndToken(valueStack[stackTop].node);
                    break;
                }
            case 414:
                {
                    result.node = nf.createNode(ENodeType.T_CommentSqlNode.getId(), valueStack[stackTop - 2].node, valueStack[stackTop].node, EDbObjectType.view);
                    result.node.setStartToken(valueStack[stackTop - 5].token);
                    result.node.setEndToken(valueStack[stackTop].node);
                    break;
                }
            case 415:
                {
                    result.node = nf.createNode(ENodeType.T_CommentSqlNode.getId(), valueStack[stackTop - 2].node, valueStack[stackTop].node, EDbObjectType.function);
                    result.node.setStartToken(valueStack[stackTop - 5].token);
                    result.node.setEndToken(valueStack[stackTop].node);
                    break;
                }
            case 416:
                {
                    result.node = nf.createNode(ENodeType.T_CommentSqlNode.getId(), valueStack[stackTop - 2].node, valueStack[stackTop].node, EDbObjectType.aggregate);
                    result.node.setStartToken(valueStack[stackTop - 5].token);
                    result.node.setEndToken(valueStack[stackTop].node);
                    break;
                }
            case 417:
                {
                    result.node = nf.createNode(ENodeType.T_CommentSqlNode.getId(), valueStack[stackTop - 2].node, valueStack[stackTop].node, EDbObjectType.procedure);
                    result.node.setStartToken(valueStack[stackTop - 5].token);
                    result.node.setEndToken(valueStack[stackTop].node);
                    break;
                }
            case 418:
                {
                    result.node = nf.createNode(ENodeType.T_CommentSqlNode.getId(), valueStack[stackTop - 2].node, valueStack[stackTop].node, EDbObjectType.library);
                    result.node.setStartToken(valueStack[stackTop - 5].token);
                    result.node.setEndToken(valueStack[stackTop].node);
                    break;
                }
            case 419:
                {
                    // Last comment variant, with the object kind fixed as a column; the stack
                    // layout is the same as in rule 410.
                    result.node = nf.createNode(ENodeType.T_CommentSqlNode.getId(), valueStack[stackTop - 2].node, valueStack[stackTop].node, EDbObjectType.column);
                    result.node.setStartToken(valueStack[stackTop - 5].token);
                    result.node.setEndToken(valueStack[stackTop].node);
                    break;
                }
            case 420:
                {
                    result.copyFrom(valueStack[stackTop]);
                    break;
                }
            case 421:
                {
                    result.copyFrom(valueStack[stackTop]);
                    break;
                }
            case 422:
                {
                    // Leaves the token field null for an empty alternative, so code that tests
                    // this symbol's token for null finds it absent.
                    result.token = null;
                    break;
                }
            case 423:
                {
                    result.copyFrom(valueStack[stackTop]);
                    break;
                }
            case 424:
                {
                    result.copyFrom(valueStack[stackTop]);
                    break;
                }
            case 425:
                {
                    result.copyFrom(valueStack[stackTop]);
                    break;
                }
            case 426:
                {
                    result.copyFrom(valueStack[stackTop]);
                    break;
                }
            case 427:
                {
                    ((TSelectSqlNode) valueStack[stackTop].node).cteList = (TCTEList) valueStack[stackTop - 1].nodeList;
                    result.node = valueStack[stackTop].node;
                    result.node.setStartToken(valueStack[stackTop - 2].token);
                    result.node.setEndToken(valueStack[stackTop].node);
                    break;
                }
            case 428:
                {
                    ((TSelectSqlNode) valueStack[stackTop].node).cteList = (TCTEList) valueStack[stackTop - 1].nodeList;
                    result.node = valueStack[stackTop].node;
                    // Same as rule 427, but with one more leading symbol, so the start token is
                    // taken from stackTop - 3.
                    result.node.setStartToken(valueStack[stackTop - 3].token);
                    result.node.setEndToken(valueStack[stackTop].node);
                    break;
                }
            case 429:
                {
                    ((TInsertSqlNode) valueStack[stackTop].node).cteList = (TCTEList) valueStack[stackTop - 1].nodeList;
                    result.node = valueStack[stackTop].node;
                    result.node.setStartToken(valueStack[stackTop - 2].token);
                    break;
                }
            case 430:
                {
                    ((TDeleteSqlNode) valueStack[stackTop].node).cteList = (TCTEList) valueStack[stackTop - 1].nodeList;
                    result.node = valueStack[stackTop].node;
                    result.node.setStartToken(valueStack[stackTop - 2].token);
                    break;
                }
            case 431:
                {
                    ((TUpdateSqlNode) valueStack[stackTop].node).cteList = (TCTEList) valueStack[stackTop - 1].nodeList;
                    result.node = valueStack[stackTop].node;
                    result.node.setStartToken(valueStack[stackTop - 2].token);
                    break;
                }
            case 432:
                {
                    result.copyFrom(valueStack[stackTop]);
                    break;
                }
            case 433:
                {
                    result.copyFrom(valueStack[stackTop]);
                    break;
                }
            case 434:
                {
                    result.copyFrom(valueStack[stackTop]);
                    break;
                }
            case 435:
                {
                    result.copyFrom(valueStack[stackTop]);
                    break;
                }
            case 436:
                {
                    ((TCTEList) valueStack[stackTop - 2].nodeList).addCTE((TCTE) valueStack[stackTop].node);
                    result.nodeList = valueStack[stackTop - 2].nodeList;
                    break;
                }
            case 437:
                {
                    // First common table of a list; the list is created holding it.
                    result.nodeList = (TCTEList) nf.createNode(ENodeType.T_CTEList.getId(), (TCTE) valueStack[stackTop].node);
                    break;
                }
            case 438:
                {
                    // The common table is built from its name node at stackTop - 4 and its query
                    // node at stackTop - 1. The span runs from the name to the closing token at
                    // stackTop, and the symbols at stackTop - 3 and stackTop - 2 are not read.
                    result.node = nf.createNode(ENodeType.T_CTE.getId(), valueStack[stackTop - 4].node, valueStack[stackTop - 1].node);
                    result.node.setStartToken(valueStack[stackTop - 4].node);
                    result.node.setEndToken(valueStack[stackTop].token);
                    break;
                }
            case 439:
                {
                    // Eight-symbol form with a column list: the name is at stackTop - 7, the
                    // column list at stackTop - 5 and the query at stackTop - 1.
                    result.node = nf.createNode(ENodeType.T_CTE.getId(), valueStack[stackTop - 7].node, valueStack[stackTop - 1].node);
                    ((TCTE) result.node).setColumnList((TObjectNameList) valueStack[stackTop - 5].nodeList);
                    result.node.setStartToken(valueStack[stackTop - 7].node);
                    result.node.setEndToken(valueStack[stackTop].token);
                    break;
                }
            case 440:
                {
                    // A parenthesized query keeps the inner select node at stackTop - 1 rather
                    // than wrapping it. The span is widened to the opening token at stackTop - 2
                    // and the closing token at stackTop, and the opening token is linked to the
                    // closing one. The node's parenthesis count goes up by one per reduction, so a
                    // query inside two pairs of parentheses passes here twice and ends with a
                    // count two higher. Rules 441 and 442 repeat this.
                    result.node = valueStack[stackTop - 1].node;
                    result.node.setStartToken(valueStack[stackTop - 2].token);
                    result.node.setEndToken(valueStack[stackTop].token);
                    valueStack[stackTop - 2].token.setLinkToken(valueStack[stackTop].token);
                    ((TSelectSqlNode) result.node).incParenthesisCount();
                    break;
                }
            case 441:
                {
                    result.node = valueStack[stackTop - 1].node;
                    result.node.setStartToken(valueStack[stackTop - 2].token);
                    result.node.setEndToken(valueStack[stackTop].token);
                    valueStack[stackTop - 2].token.setLinkToken(valueStack[stackTop].token);
                    ((TSelectSqlNode) result.node).incParenthesisCount();
                    break;
                }
            case 442:
                {
                    result.node = valueStack[stackTop - 1].node;
                    result.node.setStartToken(valueStack[stackTop - 2].token);
                    result.node.setEndToken(valueStack[stackTop].token);
                    valueStack[stackTop - 2].token.setLinkToken(valueStack[stackTop].token);
                    ((TSelectSqlNode) result.node).incParenthesisCount();
                    break;
                }
            case 443:
                {
                    result.copyFrom(valueStack[stackTop]);
                    break;
                }
            case 444:
                {
                    // Attaches the ORDER BY at stackTop to the select at stackTop - 1 and extends
                    // the select's end to cover it.
                    result.node = valueStack[stackTop - 1].node;
                    ((TSelectSqlNode) result.node).setOrderbyClause((TOrderBy) valueStack[stackTop].node);
                    result.node.setEndToken(valueStack[stackTop].node);
                    break;
                }
            case 445:
                {
                    // Same pattern for the limit clause: the select is at stackTop - 1 and its
                    // span grows to the clause's end.
                    result.node = valueStack[stackTop - 1].node;
                    ((TSelectSqlNode) result.node).setLimitClause((TLimitClause) valueStack[stackTop].node);
                    result.node.setEndToken(valueStack[stackTop].node);
                    break;
                }
            case 446:
                {
                    // Both clauses follow the select: order by at stackTop - 1 and limit at
                    // stackTop. The end token is taken from the limit clause, the last symbol.
                    result.node = valueStack[stackTop - 2].node;
                    ((TSelectSqlNode) result.node).setOrderbyClause((TOrderBy) valueStack[stackTop - 1].node);
                    ((TSelectSqlNode) result.node).setLimitClause((TLimitClause) valueStack[stackTop].node);
                    result.node.setEndToken(valueStack[stackTop].node);
                    break;
                }
            case 447:
                {
                    result.copyFrom(valueStack[stackTop]);
                    break;
                }
            case 448:
                {
                    result.copyFrom(valueStack[stackTop]);
                    break;
                }
            case 449:
                {
                    // Seven-symbol select: the select token at stackTop - 6, then distinct, result
                    // columns, into, from, where and group by in stack order. Each is stored under
                    // its own setter, and the casts require each slot to hold the type named.
                    result.node = nf.createNode(ENodeType.T_SelectSqlNode.getId());
                    ((TSelectSqlNode) result.node).setSelectToken(valueStack[stackTop - 6].token);
                    ((TSelectSqlNode) result.node).setSelectDistinct((TSelectDistinct) valueStack[stackTop - 5].node);
                    ((TSelectSqlNode) result.node).setResultColumnList((TResultColumnList) valueStack[stackTop - 4].nodeList);
                    ((TSelectSqlNode) result.node).setIntoClause((TIntoClause) valueStack[stackTop - 3].node);
                    ((TSelectSqlNode) result.node).setFromTableList((TFromTableList) valueStack[stackTop - 2].node);
                    ((TSelectSqlNode) result.node).setWhereCondition((TWhereClause) valueStack[stackTop - 1].node);
                    ((TSelectSqlNode) result.node).setGroupByClause((TGroupBy) valueStack[stackTop].node);
                    result.node.setStartToken(valueStack[stackTop - 6].token);
                    // The end token is set from the from, where and group by slots in turn, and
                    // the group by call runs last.
                    result.node.setEndToken(valueStack[stackTop - 2].node);
                    result.node.setEndToken(valueStack[stackTop - 1].node);
                    result.node.setEndToken(valueStack[stackTop].node);
                    break;
                }
            case 450:
                {
                    // Set operation: the left query at stackTop - 3 and the right at stackTop
                    // become the two operands of a new select node. The token at stackTop - 1
                    // picks the code: null gives 1 and any token gives 2. The symbol at stackTop -
                    // 2 is not read. The span runs from the left operand to the right one.
                    result.node = nf.createNode(ENodeType.T_SelectSqlNode.getId(), valueStack[stackTop - 3].node, valueStack[stackTop].node);
                    if (valueStack[stackTop - 1].token == null) {
                        ((TSelectSqlNode) result.node).setSetOperator(1);
                    } else {
                        ((TSelectSqlNode) result.node).setSetOperator(2);
                    }
                    result.node.setStartToken(valueStack[stackTop - 3].node);
                    result.node.setEndToken(valueStack[stackTop].node);
                    break;
                }
            case 451:
                {
                    // Same layout as rule 450 with codes 3 and 4: 3 when the token at stackTop - 1
                    // is null, 4 otherwise.
                    result.node = nf.createNode(ENodeType.T_SelectSqlNode.getId(), valueStack[stackTop - 3].node, valueStack[stackTop].node);
                    if (valueStack[stackTop - 1].token == null) {
                        ((TSelectSqlNode) result.node).setSetOperator(3);
                    } else {
                        ((TSelectSqlNode) result.node).setSetOperator(4);
                    }
                    result.node.setStartToken(valueStack[stackTop - 3].node);
                    result.node.setEndToken(valueStack[stackTop].node);
                    break;
                }
            case 452:
                {
                    // Codes 7 and 8 here, chosen the same way by whether the token at stackTop - 1
                    // is null.
                    result.node = nf.createNode(ENodeType.T_SelectSqlNode.getId(), valueStack[stackTop - 3].node, valueStack[stackTop].node);
                    if (valueStack[stackTop - 1].token == null) {
                        ((TSelectSqlNode) result.node).setSetOperator(7);
                    } else {
                        ((TSelectSqlNode) result.node).setSetOperator(8);
                    }
                    result.node.setStartToken(valueStack[stackTop - 3].node);
                    result.node.setEndToken(valueStack[stackTop].node);
                    break;
                }
            case 453:
                {
                    // Codes 5 and 6, again 5 for a null token and 6 for a present one.
                    result.node = nf.createNode(ENodeType.T_SelectSqlNode.getId(), valueStack[stackTop - 3].node, valueStack[stackTop].node);
                    if (valueStack[stackTop - 1].token == null) {
                        ((TSelectSqlNode) result.node).setSetOperator(5);
                    } else {
                        ((TSelectSqlNode) result.node).setSetOperator(6);
                    }
                    result.node.setStartToken(valueStack[stackTop - 3].node);
                    result.node.setEndToken(valueStack[stackTop].node);
                    break;
                }
            case 454:
                {
                    // Window clause node wrapping the list of window definitions found at
                    // stackTop. No span is set here.
                    result.node = nf.createNode(ENodeType.T_WindowClause.getId());
                    ((TWindowClause) result.node).setWindowDefs((TPTNodeList) valueStack[stackTop].node);
                    break;
                }
            case 455:
                {
                    // No window clause: the node is null.
                    result.node = null;
                    break;
                }
            case 456:
                {
                    // Starts the window-definition list with its first definition. This list is
                    // carried in the node field, unlike the constant and dummy lists, which use
                    // nodeList.
                    result.node = nf.createPTNodeList((TWindowDef) valueStack[stackTop].node);
                    break;
                }
            case 457:
                {
                    ((TPTNodeList) valueStack[stackTop - 2].node).addNode((TWindowDef) valueStack[stackTop].node);
                    result.node = valueStack[stackTop - 2].node;
                    break;
                }
            case 458:
                {
                    // Names an existing definition: the token at stackTop - 2 becomes a one-part
                    // name on the definition at stackTop. Its start moves back to that name token,
                    // and its end is left unchanged.
                    result.node = valueStack[stackTop].node;
                    ((TWindowDef) result.node).setName(nf.createObjectName(null, null, valueStack[stackTop - 2].token));
                    result.node.setStartToken(valueStack[stackTop - 2].token);
                    break;
                }
            case 459:
                {
                    // Reuses the definition at stackTop and only widens its start to the token
                    // before it.
                    result.node = valueStack[stackTop].node;
                    result.node.setStartToken(valueStack[stackTop - 1].token);
                    break;
                }
            case 460:
                {
                    // A definition that is only a name: the token at stackTop becomes its name,
                    // and the span covers the preceding token through that name.
                    result.node = nf.createNode(ENodeType.T_WindowDef.getId());
                    ((TWindowDef) result.node).setName(nf.createObjectName(null, null, valueStack[stackTop].token));
                    result.node.setStartToken(valueStack[stackTop - 1].token);
                    result.node.setEndToken(valueStack[stackTop].token);
                    break;
                }
            case 461:
                {
                    // Empty alternative giving a null node.
                    result.node = null;
                    break;
                }
            case 462:
                {
                    // Six symbols: reference name at stackTop - 4, partition at stackTop - 3,
                    // order by at stackTop - 2 and frame at stackTop - 1. The span comes from the
                    // tokens at stackTop - 5 and stackTop.
                    result.node = nf.createNode(ENodeType.T_WindowDef.getId());
                    ((TWindowDef) result.node).setReferenceName((TObjectName) valueStack[stackTop - 4].node);
                    ((TWindowDef) result.node).setPartitionClause((TPartitionClause) valueStack[stackTop - 3].node);
                    ((TWindowDef) result.node).setOrderBy((TOrderBy) valueStack[stackTop - 2].node);
                    ((TWindowDef) result.node).setWindowFrame((TWindowFrame) valueStack[stackTop - 1].node);
                    result.node.setStartToken(valueStack[stackTop - 5].token);
                    result.node.setEndToken(valueStack[stackTop].token);
                    break;
                }
            case 463:
                {
                    // One-part name from the token at stackTop.
                    result.node = nf.createObjectName(null, null, valueStack[stackTop].token);
                    break;
                }
            case 464:
                {
                    result.node = null;
                    break;
                }
            case 465:
                {
                    // Partition clause built from the expression list at stackTop. The span starts
                    // two symbols earlier, at stackTop - 2, and the token at stackTop - 1 is not
                    // read.
                    result.node = nf.createNode(ENodeType.T_PartitionClause.getId(), valueStack[stackTop].nodeList);
                    result.node.setStartToken(valueStack[stackTop - 2].token);
                    result.node.setEndToken(valueStack[stackTop].nodeList);
                    break;
                }
            case 466:
                {
                    result.node = null;
                    break;
                }
            case 467:
                {
                    // Range frame with one boundary at stackTop; the span starts at the keyword
                    // token at stackTop - 1.
                    result.node = nf.createNode(ENodeType.T_WindowFrame.getId(), ELimitRowType.Range, valueStack[stackTop].node);
                    result.node.setStartToken(valueStack[stackTop - 1].token);
                    result.node.setEndToken(valueStack[stackTop].node);
                    break;
                }
            case 468:
                {
                    // Range frame with two boundaries, the lower at stackTop - 2 and the upper at
                    // stackTop. The span starts at stackTop - 4 and ends with the upper boundary.
                    result.node = nf.createNode(ENodeType.T_WindowFrame.getId(), ELimitRowType.Range, valueStack[stackTop - 2].node, valueStack[stackTop].node);
                    result.node.setStartToken(valueStack[stackTop - 4].token);
                    result.node.setEndToken(valueStack[stackTop].node);
                    break;
                }
            case 469:
                {
                    // Rows frame with one boundary; it has the same layout as rule 467.
                    result.node = nf.createNode(ENodeType.T_WindowFrame.getId(), ELimitRowType.Rows, valueStack[stackTop].node);
                    result.node.setStartToken(valueStack[stackTop - 1].token);
                    result.node.setEndToken(valueStack[stackTop].node);
                    break;
                }
            case 470:
                {
                    // Rows frame with two boundaries, laid out like rule 468.
                    result.node = nf.createNode(ENodeType.T_WindowFrame.getId(), ELimitRowType.Rows, valueStack[stackTop - 2].node, valueStack[stackTop].node);
                    result.node.setStartToken(valueStack[stackTop - 4].token);
                    result.node.setEndToken(valueStack[stackTop].node);
                    break;
                }
            case 471:
                {
                    // No frame: the node is null.
                    result.node = null;
                    break;
                }
            case 472:
                {
                    // Boundary with a fixed unbounded type and no offset value. The exclusion
                    // clause at stackTop is attached, and the span ends at the token at stackTop -
                    // 1 and then at that clause, which is set last.
                    result.node = nf.createNode(ENodeType.T_WindowFrameBoundary.getId(), EBoundaryType.ebtUnboundedPreceding);
                    ((TWindowFrameBoundary) result.node).setExclusionClause((TFrameExclusionClause) valueStack[stackTop].node);
                    result.node.setStartToken(valueStack[stackTop - 2].token);
                    result.node.setEndToken(valueStack[stackTop - 1].token);
                    result.node.setEndToken(valueStack[stackTop].node);
                    break;
                }
            case 473:
                {
                    // Boundary with an offset value: the node at stackTop - 2 is passed as that
                    // value and also starts the span. The exclusion clause at stackTop is attached
                    // as in rule 472.
                    result.node = nf.createNode(ENodeType.T_WindowFrameBoundary.getId(), EBoundaryType.ebtPreceding, valueStack[stackTop - 2].node);
                    ((TWindowFrameBoundary) result.node).setExclusionClause((TFrameExclusionClause) valueStack[stackTop].node);
                    result.node.setStartToken(valueStack[stackTop - 2].node);
                    result.node.setEndToken(valueStack[stackTop - 1].token);
                    result.node.setEndToken(valueStack[stackTop].node);
                    break;
                }
            case 474:
                {
                    // Unbounded boundary of the opposite direction, with the same layout and span
                    // handling as rule 472.
                    result.node = nf.createNode(ENodeType.T_WindowFrameBoundary.getId(), EBoundaryType.ebtUnboundedFollowing);
                    ((TWindowFrameBoundary) result.node).setExclusionClause((TFrameExclusionClause) valueStack[stackTop].node);
                    result.node.setStartToken(valueStack[stackTop - 2].token);
                    result.node.setEndToken(valueStack[stackTop - 1].token);
                    result.node.setEndToken(valueStack[stackTop].node);
                    break;
                }
            case 475:
                {
                    // Offset boundary of the opposite direction: the offset node is at stackTop -
                    // 2 and the exclusion clause at stackTop, as in rule 473.
                    result.node = nf.createNode(ENodeType.T_WindowFrameBoundary.getId(), EBoundaryType.ebtFollowing, valueStack[stackTop - 2].node);
                    ((TWindowFrameBoundary) result.node).setExclusionClause((TFrameExclusionClause) valueStack[stackTop].node);
                    result.node.setStartToken(valueStack[stackTop - 2].node);
                    result.node.setEndToken(valueStack[stackTop - 1].token);
                    result.node.setEndToken(valueStack[stackTop].node);
                    break;
                }
        }
    }

}
