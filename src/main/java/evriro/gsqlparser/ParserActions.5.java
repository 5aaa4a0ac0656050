/*
 * Builds syntax-tree nodes for a block of procedural SQL grammar rules as the parser reduces them.
 * reduceRule takes a rule number and fills the result frame runner from the matched symbols, which
 * it reads at frames[top - k], with frames[top] the rightmost. Most cases create a node through
 * the factory nf, attach the children they need, and stamp start and end tokens so the node spans
 * its source text. Pass-through rules forward a frame with copyFrom, and empty alternatives leave
 * null. Lists grow in two steps: one case wraps the first item, and another appends to the list
 * held by the leftmost symbol and hands that same object on. Whole statements such as queries and
 * inserts become dbvoracle statement objects whose tokens are gathered by collectStatementTokens.
 */
package evriro.gsqlparser;

import evriro.gsqlparser.nodes.ENodeType;
import evriro.gsqlparser.nodes.TConstant;
import evriro.gsqlparser.nodes.TDatatypeAttribute;
import evriro.gsqlparser.nodes.TDummy;
import evriro.gsqlparser.nodes.TExceptionHandler;
import evriro.gsqlparser.nodes.TExceptionHandlerList;
import evriro.gsqlparser.nodes.TExpression;
import evriro.gsqlparser.nodes.TFunctionCall;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TObjectNameList;
import evriro.gsqlparser.nodes.TParameterDeclaration;
import evriro.gsqlparser.nodes.TParameterDeclarationList;
import evriro.gsqlparser.nodes.TStatementListSqlNode;
import evriro.gsqlparser.nodes.TStatementSqlNode;
import evriro.gsqlparser.nodes.TTypeName;
import evriro.gsqlparser.nodes.TVarDeclStmt;
import evriro.gsqlparser.stmt.TCursorDeclStmt;
import evriro.gsqlparser.stmt.TDeleteSqlStatement;
import evriro.gsqlparser.stmt.TExitStmt;
import evriro.gsqlparser.stmt.TIfStmt;
import evriro.gsqlparser.stmt.TInsertSqlStatement;
import evriro.gsqlparser.stmt.TMergeSqlStatement;
import evriro.gsqlparser.stmt.TSelectSqlStatement;
import evriro.gsqlparser.stmt.TUnknownSqlStatement;
import evriro.gsqlparser.stmt.TUpdateSqlStatement;
import evriro.gsqlparser.stmt.oracle.TPlsqlTableTypeDefStmt;
import evriro.gsqlparser.stmt.oracle.TPlsqlVarrayTypeDefStmt;

/**
 * Works on runner, frames, top and nf, the parser state the cases here read or write. A case picks
 * its inputs by offset from top, so changing a rule's right-hand side means recounting the offsets
 * of every symbol to the left of the change.
 */
class ParserActions extends TCustomParser {

    // Semantic actions for grammar rules 387 to 503.
    private void reduceRule(int ruleNumber) {
        // A rule number with no case here falls through the switch without touching runner, so
        // whatever runner already held is left in place.
        switch (ruleNumber) {

            // Only the node slot is cleared. The token and value slots of runner keep whatever
            // they held, so a rule that reads this symbol has to test node for null.
            case 387:
                runner.node = null;
                break;
            // Pass-through rule: the single matched symbol's frame is handed up through copyFrom
            // rather than by copying only its node. The same pattern recurs throughout the switch.
            case 388:
                runner.copyFrom(frames[top]);
                break;
            case 389:
                runner.copyFrom(frames[top]);
                break;
            // The row statement gets no child node. Its extent alone, from the token at top - 4 to
            // the last token, records it, and the symbols in between are not read.
            case 390:
                runner.node = nf.createNode(ENodeType.T_PlsqlPipeRowStmt.getId());
                runner.node.setStartToken(frames[top - 4].token);
                runner.node.setEndToken(frames[top].token);
                break;
            // The cursor node sits at top - 2 and the fetch target comes from the value slot at
            // top. That same value object also closes the span.
            case 391:
                runner.node = nf.createNode(ENodeType.T_FetchStmt.getId(), frames[top - 2].node, frames[top].value);
                runner.node.setStartToken(frames[top - 3].token);
                runner.node.setEndToken(frames[top].value);
                break;
            // Longer forms of the same fetch push the cursor further left: to top - 4 here, top -
            // 6 in 393 and 395, and top - 9 in 394. In 391 to 395 the start token lies one slot
            // left of the cursor, at top - 5, top - 7 or top - 10.
            case 392:
                runner.node = nf.createNode(ENodeType.T_FetchStmt.getId(), frames[top - 4].node, frames[top].value);
                runner.node.setStartToken(frames[top - 5].token);
                runner.node.setEndToken(frames[top].value);
                break;
            // Reads the same offsets as 395 but ends its span on the node of the last symbol
            // rather than on its token.
            case 393:
                runner.node = nf.createNode(ENodeType.T_FetchStmt.getId(), frames[top - 6].node, frames[top - 2].value);
                runner.node.setStartToken(frames[top - 7].token);
                runner.node.setEndToken(frames[top].node);
                break;
            case 394:
                runner.node = nf.createNode(ENodeType.T_FetchStmt.getId(), frames[top - 9].node, frames[top - 5].value);
                runner.node.setStartToken(frames[top - 10].token);
                runner.node.setEndToken(frames[top].token);
                break;
            case 395:
                runner.node = nf.createNode(ENodeType.T_FetchStmt.getId(), frames[top - 6].node, frames[top - 2].value);
                runner.node.setStartToken(frames[top - 7].token);
                runner.node.setEndToken(frames[top].token);
                break;
            case 396:
                runner.copyFrom(frames[top]);
                break;
            case 397:
                runner.copyFrom(frames[top]);
                break;
            // A handler list in the value slot of the last symbol, the kind cases 400 and 401
            // build, becomes the clause's child. The token at top - 1 starts the span and the list
            // ends it.
            case 398:
                runner.node = nf.createNode(ENodeType.T_ExceptionClause.getId(), frames[top].value);
                runner.node.setStartToken(frames[top - 1].token);
                runner.node.setEndToken(frames[top].value);
                break;
            case 399:
                runner.node = null;
                break;
            // Starts a handler list from the first handler and keeps it in value rather than node.
            // For three handlers h1 h2 h3, this runs once on h1 and case 401 runs twice, giving
            // one list of three in source order.
            case 400:
                runner.value = (TExceptionHandlerList) nf.createNode(ENodeType.T_ExceptionHandlerList.getId(), (TExceptionHandler) frames[top].node);
                break;
            // Appends in place to the list at top - 1 and passes that same list object up, so no
            // copy is made between steps.
            case 401:
                ((TExceptionHandlerList) frames[top - 1].value).addExceptionHandler((TExceptionHandler) frames[top].node);
                runner.value = frames[top - 1].value;
                break;
            // A handler naming a single token: the token at top - 2 becomes an object name, which
            // is wrapped in a one-element name list so this handler is also built from a name
            // list. objectName and objectNameList only hold the pieces while the node is
            // assembled.
            case 402:
                objectName = nf.createObjectName(null, null, frames[top - 2].token);
                objectNameList = (TObjectNameList) nf.createNode(ENodeType.T_ObjectNameList.getId(), (TObjectName) objectName);
                runner.node = nf.createNode(ENodeType.T_ExceptionHandler.getId(), objectNameList, frames[top].value);
                runner.node.setStartToken(frames[top - 3].token);
                runner.node.setEndToken(frames[top].value);
                break;
            case 403:
                runner.node = nf.createNode(ENodeType.T_ExceptionHandler.getId(), frames[top - 2].node, frames[top].value);
                runner.node.setStartToken(frames[top - 3].token);
                runner.node.setEndToken(frames[top].value);
                break;
            // Declaration with what-declared code 4 and type subtype. The name is made from the
            // token at top - 3, the last constructor argument is null, and the span starts at the
            // token at top - 4 and is then ended on the nodes at top - 1 and top in turn.
            case 404:
                runner.node = nf.createNode(ENodeType.T_VarDeclStmt.getId(), nf.createObjectName(null, null, frames[top - 3].token), frames[top - 1].node, frames[top].node, null);
                ((TVarDeclStmt) runner.node).setWhatDeclared(4);
                ((TVarDeclStmt) runner.node).setDeclareType(EDeclareType.subtype);
                runner.node.setStartToken(frames[top - 4].token);
                runner.node.setEndToken(frames[top - 1].node);
                runner.node.setEndToken(frames[top].node);
                break;
            // Variable form: the name token at top - 3 is also the start token, so nothing
            // precedes the name. The type comes from top - 2, and the nodes at top - 1 and top
            // fill the remaining two child positions.
            case 405:
                runner.node = nf.createNode(ENodeType.T_VarDeclStmt.getId(), nf.createObjectName(null, null, frames[top - 3].token), frames[top - 2].node, frames[top - 1].node, frames[top].node);
                ((TVarDeclStmt) runner.node).setWhatDeclared(1);
                ((TVarDeclStmt) runner.node).setDeclareType(EDeclareType.variable);
                runner.node.setStartToken(frames[top - 3].token);
                runner.node.setEndToken(frames[top - 2].node);
                runner.node.setEndToken(frames[top - 1].node);
                runner.node.setEndToken(frames[top].node);
                break;
            // Constant form, one symbol longer than 405. The extra symbol at top - 3, between the
            // name and the type, is consumed but not stored, and both the name and the start token
            // come from top - 4.
            case 406:
                runner.node = nf.createNode(ENodeType.T_VarDeclStmt.getId(), nf.createObjectName(null, null, frames[top - 4].token), frames[top - 2].node, frames[top - 1].node, frames[top].node);
                ((TVarDeclStmt) runner.node).setWhatDeclared(2);
                ((TVarDeclStmt) runner.node).setDeclareType(EDeclareType.constant);
                runner.node.setStartToken(frames[top - 4].token);
                runner.node.setEndToken(frames[top - 2].node);
                runner.node.setEndToken(frames[top - 1].node);
                runner.node.setEndToken(frames[top].node);
                break;
            case 407:
                runner.copyFrom(frames[top]);
                break;
            case 408:
                runner.copyFrom(frames[top]);
                break;
            // Dummy node holding the token at top - 1, spanning it and the final token.
            case 409:
                runner.node = nf.createNode(ENodeType.T_Dummy.getId(), frames[top - 1].token);
                runner.node.setStartToken(frames[top - 1].token);
                runner.node.setEndToken(frames[top].token);
                break;
            case 410:
                runner.node = null;
                break;
            // Cases 411 and 412 build the same dummy node over the child at top, tagged with the
            // dbvoracle vendor. They differ only in the int1 value they store: 1 here and 2 in
            // 412.
            case 411:
                runner.node = nf.createNode(ENodeType.T_Dummy.getId(), frames[top].node);
                ((TDummy) runner.node).dbvendor = EDbVendor.dbvoracle;
                ((TDummy) runner.node).int1 = 1;
                runner.node.setStartToken(frames[top - 1].token);
                runner.node.setEndToken(frames[top].node);
                break;
            case 412:
                runner.node = nf.createNode(ENodeType.T_Dummy.getId(), frames[top].node);
                ((TDummy) runner.node).dbvendor = EDbVendor.dbvoracle;
                ((TDummy) runner.node).int1 = 2;
                runner.node.setStartToken(frames[top - 1].token);
                runner.node.setEndToken(frames[top].node);
                break;
            case 413:
                runner.node = null;
                break;
            // A one-token statement with no children, so its start and end are the same token.
            case 414:
                runner.node = nf.createNode(ENodeType.T_PlsqlNullStmt.getId());
                runner.node.setStartToken(frames[top].token);
                runner.node.setEndToken(frames[top].token);
                break;
            // Cases 415 to 424 share one body. The child statement at top is wrapped in a
            // statement node with parsed set to false, and the wrapper's span is taken from the
            // child so both cover the same tokens.
            case 415:
                runner.node = nf.createNode(ENodeType.T_StatementSqlNode.getId(), frames[top].node);
                ((TStatementSqlNode) runner.node).setParsed(false);
                runner.node.setStartToken(frames[top].node);
                runner.node.setEndToken(frames[top].node);
                break;
            case 416:
                runner.node = nf.createNode(ENodeType.T_StatementSqlNode.getId(), frames[top].node);
                ((TStatementSqlNode) runner.node).setParsed(false);
                runner.node.setStartToken(frames[top].node);
                runner.node.setEndToken(frames[top].node);
                break;
            case 417:
                runner.node = nf.createNode(ENodeType.T_StatementSqlNode.getId(), frames[top].node);
                ((TStatementSqlNode) runner.node).setParsed(false);
                runner.node.setStartToken(frames[top].node);
                runner.node.setEndToken(frames[top].node);
                break;
            case 418:
                runner.node = nf.createNode(ENodeType.T_StatementSqlNode.getId(), frames[top].node);
                ((TStatementSqlNode) runner.node).setParsed(false);
                runner.node.setStartToken(frames[top].node);
                runner.node.setEndToken(frames[top].node);
                break;
            case 419:
                runner.node = nf.createNode(ENodeType.T_StatementSqlNode.getId(), frames[top].node);
                ((TStatementSqlNode) runner.node).setParsed(false);
                runner.node.setStartToken(frames[top].node);
                runner.node.setEndToken(frames[top].node);
                break;
            case 420:
                runner.node = nf.createNode(ENodeType.T_StatementSqlNode.getId(), frames[top].node);
                ((TStatementSqlNode) runner.node).setParsed(false);
                runner.node.setStartToken(frames[top].node);
                runner.node.setEndToken(frames[top].node);
                break;
            case 421:
                runner.node = nf.createNode(ENodeType.T_StatementSqlNode.getId(), frames[top].node);
                ((TStatementSqlNode) runner.node).setParsed(false);
                runner.node.setStartToken(frames[top].node);
                runner.node.setEndToken(frames[top].node);
                break;
            case 422:
                runner.node = nf.createNode(ENodeType.T_StatementSqlNode.getId(), frames[top].node);
                ((TStatementSqlNode) runner.node).setParsed(false);
                runner.node.setStartToken(frames[top].node);
                runner.node.setEndToken(frames[top].node);
                break;
            case 423:
                runner.node = nf.createNode(ENodeType.T_StatementSqlNode.getId(), frames[top].node);
                ((TStatementSqlNode) runner.node).setParsed(false);
                runner.node.setStartToken(frames[top].node);
                runner.node.setEndToken(frames[top].node);
                break;
            case 424:
                runner.node = nf.createNode(ENodeType.T_StatementSqlNode.getId(), frames[top].node);
                ((TStatementSqlNode) runner.node).setParsed(false);
                runner.node.setStartToken(frames[top].node);
                runner.node.setEndToken(frames[top].node);
                break;
            // Query statement seeded with its first token, which is also recorded as the select
            // token, before collectStatementTokens is handed the statement. The span then runs
            // from the first to the last entry of sourcetokenlist. If the list still held only the
            // seed, size() - 1 would be 0 and start and end would both be that token.
            case 425:
            {
                TSelectSqlStatement statement;
                statement = new TSelectSqlStatement(EDbVendor.dbvoracle);
                statement.setSelectToken(frames[top].token);
                statement.sourcetokenlist.add(frames[top].token);
                collectStatementTokens(statement);
                runner.node = statement;
                runner.node.setStartToken(statement.sourcetokenlist.get(0));
                runner.node.setEndToken(statement.sourcetokenlist.get(statement.sourcetokenlist.size() - 1));
                break;
            }
            // Same as 425, except that no select token is set on the statement.
            case 426:
            {
                TSelectSqlStatement statement;
                statement = new TSelectSqlStatement(EDbVendor.dbvoracle);
                statement.sourcetokenlist.add(frames[top].token);
                collectStatementTokens(statement);
                runner.node = statement;
                runner.node.setStartToken(statement.sourcetokenlist.get(0));
                runner.node.setEndToken(statement.sourcetokenlist.get(statement.sourcetokenlist.size() - 1));
                break;
            }
            // Cases 427 to 429 repeat 425 for insert, delete and update. Each records the first
            // token through its own setter before the tokens are collected.
            case 427:
            {
                TInsertSqlStatement statement;
                statement = new TInsertSqlStatement(EDbVendor.dbvoracle);
                statement.setInsertToken(frames[top].token);
                statement.sourcetokenlist.add(frames[top].token);
                collectStatementTokens(statement);
                runner.node = statement;
                runner.node.setStartToken(statement.sourcetokenlist.get(0));
                runner.node.setEndToken(statement.sourcetokenlist.get(statement.sourcetokenlist.size() - 1));
                break;
            }
            case 428:
            {
                TDeleteSqlStatement statement;
                statement = new TDeleteSqlStatement(EDbVendor.dbvoracle);
                statement.setDeleteToken(frames[top].token);
                statement.sourcetokenlist.add(frames[top].token);
                collectStatementTokens(statement);
                runner.node = statement;
                runner.node.setStartToken(statement.sourcetokenlist.get(0));
                runner.node.setEndToken(statement.sourcetokenlist.get(statement.sourcetokenlist.size() - 1));
                break;
            }
            case 429:
            {
                TUpdateSqlStatement statement;
                statement = new TUpdateSqlStatement(EDbVendor.dbvoracle);
                statement.setUpdateToken(frames[top].token);
                statement.sourcetokenlist.add(frames[top].token);
                collectStatementTokens(statement);
                runner.node = statement;
                runner.node.setStartToken(statement.sourcetokenlist.get(0));
                runner.node.setEndToken(statement.sourcetokenlist.get(statement.sourcetokenlist.size() - 1));
                break;
            }
            // The statement becomes an unknown statement of the dbvoracle vendor, seeded and
            // spanned like 425. Cases 432 to 435 repeat this body unchanged, so only the rule
            // number tells them apart.
            case 430:
            {
                TUnknownSqlStatement statement;
                statement = new TUnknownSqlStatement(EDbVendor.dbvoracle);
                statement.sourcetokenlist.add(frames[top].token);
                collectStatementTokens(statement);
                runner.node = statement;
                runner.node.setStartToken(statement.sourcetokenlist.get(0));
                runner.node.setEndToken(statement.sourcetokenlist.get(statement.sourcetokenlist.size() - 1));
                break;
            }
            // Merge statements are seeded and spanned like the others, but no keyword setter is
            // called on them.
            case 431:
            {
                TMergeSqlStatement statement;
                statement = new TMergeSqlStatement(EDbVendor.dbvoracle);
                statement.sourcetokenlist.add(frames[top].token);
                collectStatementTokens(statement);
                runner.node = statement;
                runner.node.setStartToken(statement.sourcetokenlist.get(0));
                runner.node.setEndToken(statement.sourcetokenlist.get(statement.sourcetokenlist.size() - 1));
                break;
            }
            case 432:
            {
                TUnknownSqlStatement statement;
                statement = new TUnknownSqlStatement(EDbVendor.dbvoracle);
                statement.sourcetokenlist.add(frames[top].token);
                collectStatementTokens(statement);
                runner.node = statement;
                runner.node.setStartToken(statement.sourcetokenlist.get(0));
                runner.node.setEndToken(statement.sourcetokenlist.get(statement.sourcetokenlist.size() - 1));
                break;
            }
            case 433:
            {
                TUnknownSqlStatement statement;
                statement = new TUnknownSqlStatement(EDbVendor.dbvoracle);
                statement.sourcetokenlist.add(frames[top].token);
                collectStatementTokens(statement);
                runner.node = statement;
                runner.node.setStartToken(statement.sourcetokenlist.get(0));
                runner.node.setEndToken(statement.sourcetokenlist.get(statement.sourcetokenlist.size() - 1));
                break;
            }
            case 434:
            {
                TUnknownSqlStatement statement;
                statement = new TUnknownSqlStatement(EDbVendor.dbvoracle);
                statement.sourcetokenlist.add(frames[top].token);
                collectStatementTokens(statement);
                runner.node = statement;
                runner.node.setStartToken(statement.sourcetokenlist.get(0));
                runner.node.setEndToken(statement.sourcetokenlist.get(statement.sourcetokenlist.size() - 1));
                break;
            }
            case 435:
            {
                TUnknownSqlStatement statement;
                statement = new TUnknownSqlStatement(EDbVendor.dbvoracle);
                statement.sourcetokenlist.add(frames[top].token);
                collectStatementTokens(statement);
                runner.node = statement;
                runner.node.setStartToken(statement.sourcetokenlist.get(0));
                runner.node.setEndToken(statement.sourcetokenlist.get(statement.sourcetokenlist.size() - 1));
                break;
            }
            // Call node over the node at top. Cases 437 and 438 add one and two further names made
            // from single tokens, at top and at top - 2. In those cases the call's first child
            // moves to top - 2 and top - 4.
            case 436:
                runner.node = nf.createNode(ENodeType.T_CallSqlNode.getId(), frames[top].node);
                runner.node.setStartToken(frames[top - 1].token);
                runner.node.setEndToken(frames[top].node);
                break;
            case 437:
                runner.node = nf.createNode(ENodeType.T_CallSqlNode.getId(), frames[top - 2].node, nf.createObjectName(null, null, frames[top].token));
                runner.node.setStartToken(frames[top - 3].token);
                runner.node.setEndToken(frames[top].token);
                break;
            case 438:
                runner.node = nf.createNode(ENodeType.T_CallSqlNode.getId(), frames[top - 4].node, nf.createObjectName(null, null, frames[top - 2].token), nf.createObjectName(null, null, frames[top].token));
                runner.node.setStartToken(frames[top - 5].token);
                runner.node.setEndToken(frames[top].token);
                break;
            case 439:
                runner.copyFrom(frames[top]);
                break;
            case 440:
                runner.copyFrom(frames[top]);
                break;
            case 441:
                runner.copyFrom(frames[top]);
                break;
            case 442:
                runner.copyFrom(frames[top]);
                break;
            // Table type: the type name comes from top - 6 and the element type from top - 2.
            // notNull is true exactly when the symbol at top - 1 produced a node. The node at top
            // is cast to TTypeName as the index-by type, and a null there passes the cast.
            case 443:
                runner.node = nf.createNode(ENodeType.T_PlsqlTableTypeDefStmt.getId(), frames[top - 6].node, frames[top - 2].node);
                ((TPlsqlTableTypeDefStmt) runner.node).setNotNull(frames[top - 1].node != null);
                ((TPlsqlTableTypeDefStmt) runner.node).setIndexByDataType((TTypeName) frames[top].node);
                runner.node.setStartToken(frames[top - 7].token);
                runner.node.setEndToken(frames[top - 2].node);
                runner.node.setEndToken(frames[top - 1].node);
                runner.node.setEndToken(frames[top].node);
                break;
            // One leading symbol longer than 443, so every leading offset shifts by one.
            // setStartToken is called twice, first with the token at top - 8 and then with the
            // node at top - 9.
            case 444:
                runner.node = nf.createNode(ENodeType.T_PlsqlTableTypeDefStmt.getId(), frames[top - 7].node, frames[top - 2].node);
                ((TPlsqlTableTypeDefStmt) runner.node).setNotNull(frames[top - 1].node != null);
                ((TPlsqlTableTypeDefStmt) runner.node).setIndexByDataType((TTypeName) frames[top].node);
                runner.node.setStartToken(frames[top - 8].token);
                runner.node.setStartToken(frames[top - 9].node);
                runner.node.setEndToken(frames[top - 2].node);
                runner.node.setEndToken(frames[top - 1].node);
                runner.node.setEndToken(frames[top].node);
                break;
            // Cases 445 and 446 both map to the same pls_integer_t type name, spanning one token.
            case 445:
                runner.node = nf.createNode(ENodeType.T_Typename.getId(), EDataType.pls_integer_t);
                runner.node.setStartToken(frames[top].token);
                runner.node.setEndToken(frames[top].token);
                break;
            case 446:
                runner.node = nf.createNode(ENodeType.T_Typename.getId(), EDataType.pls_integer_t);
                runner.node.setStartToken(frames[top].token);
                runner.node.setEndToken(frames[top].token);
                break;
            // Size-bearing string types. In 447, 449 and 452 the size node sits at top - 1, just
            // inside the final token. In 448, 450 and 453 it sits one slot further left, an extra
            // symbol before the final token is not read, and the start token moves left with it.
            case 447:
                runner.node = nf.createNode(ENodeType.T_Typename.getId(), EDataType.varchar2_t, frames[top - 1].node);
                runner.node.setStartToken(frames[top - 3].token);
                runner.node.setEndToken(frames[top].token);
                break;
            case 448:
                runner.node = nf.createNode(ENodeType.T_Typename.getId(), EDataType.varchar2_t, frames[top - 2].node);
                runner.node.setStartToken(frames[top - 4].token);
                runner.node.setEndToken(frames[top].token);
                break;
            case 449:
                runner.node = nf.createNode(ENodeType.T_Typename.getId(), EDataType.varchar_t, frames[top - 1].node);
                runner.node.setStartToken(frames[top - 3].token);
                runner.node.setEndToken(frames[top].token);
                break;
            case 450:
                runner.node = nf.createNode(ENodeType.T_Typename.getId(), EDataType.varchar_t, frames[top - 2].node);
                runner.node.setStartToken(frames[top - 4].token);
                runner.node.setEndToken(frames[top].token);
                break;
            // Single-token type with no size child.
            case 451:
                runner.node = nf.createNode(ENodeType.T_Typename.getId(), EDataType.long_t);
                runner.node.setStartToken(frames[top].token);
                runner.node.setEndToken(frames[top].token);
                break;
            case 452:
                runner.node = nf.createNode(ENodeType.T_Typename.getId(), EDataType.string_t, frames[top - 1].node);
                runner.node.setStartToken(frames[top - 3].token);
                runner.node.setEndToken(frames[top].token);
                break;
            case 453:
                runner.node = nf.createNode(ENodeType.T_Typename.getId(), EDataType.string_t, frames[top - 2].node);
                runner.node.setStartToken(frames[top - 4].token);
                runner.node.setEndToken(frames[top].token);
                break;
            // Only the node slot is forwarded, unlike the copyFrom cases, so runner's token and
            // value keep what they held. Case 455 is the empty alternative and gives null.
            case 454:
                runner.node = frames[top].node;
                break;
            case 455:
                runner.node = null;
                break;
            case 456:
                runner.copyFrom(frames[top]);
                break;
            // Forwards the same node object from top and widens its start to the node at top - 1.
            // The change is made on that child itself, not on a copy.
            case 457:
                runner.node = frames[top].node;
                runner.node.setStartToken(frames[top - 1].node);
                break;
            // Varray type: the name is at top - 8 and the element type at top - 1. The size limit
            // at top - 4 is cast to TConstant, and notNull is true exactly when the last symbol
            // produced a node.
            case 458:
                runner.node = nf.createNode(ENodeType.T_PlsqlVarrayTypeDefStmt.getId(), frames[top - 8].node, frames[top - 1].node);
                ((TPlsqlVarrayTypeDefStmt) runner.node).setSizeLimit((TConstant) frames[top - 4].node);
                ((TPlsqlVarrayTypeDefStmt) runner.node).setNotNull(frames[top].node != null);
                runner.node.setStartToken(frames[top - 9].token);
                runner.node.setEndToken(frames[top - 1].node);
                runner.node.setEndToken(frames[top].node);
                break;
            // Cases 459 and 460 read identical offsets, with the name and start token one slot
            // further left than in 458; 461 moves them one slot more. The size limit stays at top
            // - 4 and the element type at top - 1 in all four cases.
            case 459:
                runner.node = nf.createNode(ENodeType.T_PlsqlVarrayTypeDefStmt.getId(), frames[top - 9].node, frames[top - 1].node);
                ((TPlsqlVarrayTypeDefStmt) runner.node).setSizeLimit((TConstant) frames[top - 4].node);
                ((TPlsqlVarrayTypeDefStmt) runner.node).setNotNull(frames[top].node != null);
                runner.node.setStartToken(frames[top - 10].token);
                runner.node.setEndToken(frames[top - 1].node);
                runner.node.setEndToken(frames[top].node);
                break;
            case 460:
                runner.node = nf.createNode(ENodeType.T_PlsqlVarrayTypeDefStmt.getId(), frames[top - 9].node, frames[top - 1].node);
                ((TPlsqlVarrayTypeDefStmt) runner.node).setSizeLimit((TConstant) frames[top - 4].node);
                ((TPlsqlVarrayTypeDefStmt) runner.node).setNotNull(frames[top].node != null);
                runner.node.setStartToken(frames[top - 10].token);
                runner.node.setEndToken(frames[top - 1].node);
                runner.node.setEndToken(frames[top].node);
                break;
            case 461:
                runner.node = nf.createNode(ENodeType.T_PlsqlVarrayTypeDefStmt.getId(), frames[top - 10].node, frames[top - 1].node);
                ((TPlsqlVarrayTypeDefStmt) runner.node).setSizeLimit((TConstant) frames[top - 4].node);
                ((TPlsqlVarrayTypeDefStmt) runner.node).setNotNull(frames[top].node != null);
                runner.node.setStartToken(frames[top - 11].token);
                runner.node.setEndToken(frames[top - 1].node);
                runner.node.setEndToken(frames[top].node);
                break;
            // Record type: the name node at top - 5 and the field list from the value slot at top
            // - 1, between the start token at top - 6 and the closing token at top.
            case 462:
                runner.node = nf.createNode(ENodeType.T_PlsqlRecordTypeDefStmt.getId(), frames[top - 5].node, frames[top - 1].value);
                runner.node.setStartToken(frames[top - 6].token);
                runner.node.setEndToken(frames[top].token);
                break;
            // Starts a declaration list in the value slot from the first declaration.
            case 463:
                runner.value = (TParameterDeclarationList) nf.createNode(ENodeType.T_ParameterDeclarationList.getId(), frames[top].node);
                break;
            // Appends the declaration at top to the list at top - 2, skipping the separator at top
            // - 1, and passes the same list on. Cases 476 and 477 repeat this pair.
            case 464:
                ((TParameterDeclarationList) frames[top - 2].value).addParameterDeclarationItem((TParameterDeclaration) frames[top].node);
                runner.value = frames[top - 2].value;
                break;
            // Declaration built from the name at top - 3, the type at top - 2 and the node at top.
            // The symbol at top - 1 is not stored as a child; its presence alone sets notNull.
            case 465:
                runner.node = nf.createNode(ENodeType.T_ParameterDeclaration.getId(), frames[top - 3].node, frames[top - 2].node, frames[top].node);
                ((TParameterDeclaration) runner.node).setNotNull(frames[top - 1].node != null);
                runner.node.setStartToken(frames[top - 3].node);
                runner.node.setEndToken(frames[top - 2].node);
                runner.node.setEndToken(frames[top - 1].node);
                runner.node.setEndToken(frames[top].node);
                break;
            // Cursor declaration of kind 1 with the query node at top as its child. The name at
            // top - 3 and the parameter list at top - 2 are cast, and a null parameter list passes
            // the cast unchanged. Case 467 repeats this body.
            case 466:
                runner.node = nf.createNode(ENodeType.T_CursorDeclStmt.getId(), frames[top].node);
                ((TCursorDeclStmt) runner.node).setCursorName((TObjectName) frames[top - 3].node);
                ((TCursorDeclStmt) runner.node).setCursorParameterDeclarations((TParameterDeclarationList) frames[top - 2].node);
                ((TCursorDeclStmt) runner.node).setKind(1);
                runner.node.setStartToken(frames[top - 4].token);
                runner.node.setEndToken(frames[top].node);
                break;
            case 467:
                runner.node = nf.createNode(ENodeType.T_CursorDeclStmt.getId(), frames[top].node);
                ((TCursorDeclStmt) runner.node).setCursorName((TObjectName) frames[top - 3].node);
                ((TCursorDeclStmt) runner.node).setCursorParameterDeclarations((TParameterDeclarationList) frames[top - 2].node);
                ((TCursorDeclStmt) runner.node).setKind(1);
                runner.node.setStartToken(frames[top - 4].token);
                runner.node.setEndToken(frames[top].node);
                break;
            // Kind-1 cursor with a row type. Two more symbols before the query shift the name to
            // top - 5 and the parameters to top - 4, and the row type sits at top - 2. Case 469 is
            // identical.
            case 468:
                runner.node = nf.createNode(ENodeType.T_CursorDeclStmt.getId(), frames[top].node);
                ((TCursorDeclStmt) runner.node).setCursorName((TObjectName) frames[top - 5].node);
                ((TCursorDeclStmt) runner.node).setCursorParameterDeclarations((TParameterDeclarationList) frames[top - 4].node);
                ((TCursorDeclStmt) runner.node).setRowtype((TTypeName) frames[top - 2].node);
                ((TCursorDeclStmt) runner.node).setKind(1);
                runner.node.setStartToken(frames[top - 6].token);
                runner.node.setEndToken(frames[top].node);
                break;
            case 469:
                runner.node = nf.createNode(ENodeType.T_CursorDeclStmt.getId(), frames[top].node);
                ((TCursorDeclStmt) runner.node).setCursorName((TObjectName) frames[top - 5].node);
                ((TCursorDeclStmt) runner.node).setCursorParameterDeclarations((TParameterDeclarationList) frames[top - 4].node);
                ((TCursorDeclStmt) runner.node).setRowtype((TTypeName) frames[top - 2].node);
                ((TCursorDeclStmt) runner.node).setKind(1);
                runner.node.setStartToken(frames[top - 6].token);
                runner.node.setEndToken(frames[top].node);
                break;
            // Kind 4 has no query child: only the type name at top - 4 is stored, and the other
            // symbols are spanned but not read. Case 471 adds a row type at top - 1, with the type
            // name two slots further out at top - 6.
            case 470:
                runner.node = nf.createNode(ENodeType.T_CursorDeclStmt.getId());
                ((TCursorDeclStmt) runner.node).setKind(4);
                ((TCursorDeclStmt) runner.node).setCursorTypeName((TObjectName) frames[top - 4].node);
                runner.node.setStartToken(frames[top - 5].token);
                runner.node.setEndToken(frames[top].token);
                break;
            case 471:
                runner.node = nf.createNode(ENodeType.T_CursorDeclStmt.getId());
                ((TCursorDeclStmt) runner.node).setCursorTypeName((TObjectName) frames[top - 6].node);
                ((TCursorDeclStmt) runner.node).setRowtype((TTypeName) frames[top - 1].node);
                ((TCursorDeclStmt) runner.node).setKind(4);
                runner.node.setStartToken(frames[top - 7].token);
                runner.node.setEndToken(frames[top].token);
                break;
            // Kind 2 is created without a query node. The row type is the last symbol at top, and
            // it also closes the span.
            case 472:
                runner.node = nf.createNode(ENodeType.T_CursorDeclStmt.getId());
                ((TCursorDeclStmt) runner.node).setCursorName((TObjectName) frames[top - 3].node);
                ((TCursorDeclStmt) runner.node).setCursorParameterDeclarations((TParameterDeclarationList) frames[top - 2].node);
                ((TCursorDeclStmt) runner.node).setRowtype((TTypeName) frames[top].node);
                ((TCursorDeclStmt) runner.node).setKind(2);
                runner.node.setStartToken(frames[top - 4].token);
                runner.node.setEndToken(frames[top].node);
                break;
            // Reads the same offsets as 468 and differs from it only in the kind number.
            case 473:
                runner.node = nf.createNode(ENodeType.T_CursorDeclStmt.getId(), frames[top].node);
                ((TCursorDeclStmt) runner.node).setCursorName((TObjectName) frames[top - 5].node);
                ((TCursorDeclStmt) runner.node).setCursorParameterDeclarations((TParameterDeclarationList) frames[top - 4].node);
                ((TCursorDeclStmt) runner.node).setRowtype((TTypeName) frames[top - 2].node);
                ((TCursorDeclStmt) runner.node).setKind(3);
                runner.node.setStartToken(frames[top - 6].token);
                runner.node.setEndToken(frames[top].node);
                break;
            // Moves the list held in the value slot of the middle symbol into the node slot, which
            // is the slot the cursor cases read their parameter list from. Case 475 gives null
            // when there is no list.
            case 474:
                runner.node = frames[top - 1].value;
                break;
            case 475:
                runner.node = null;
                break;
            case 476:
                runner.value = (TParameterDeclarationList) nf.createNode(ENodeType.T_ParameterDeclarationList.getId(), frames[top].node);
                break;
            case 477:
                ((TParameterDeclarationList) frames[top - 2].value).addParameterDeclarationItem((TParameterDeclaration) frames[top].node);
                runner.value = frames[top - 2].value;
                break;
            // The symbol at top - 2 is tested only through its token: a non-null token sets mode
            // 1, and otherwise setMode is not called. The name comes from top - 3, the type from
            // top - 1 and the last child from top.
            case 478:
                runner.node = nf.createNode(ENodeType.T_ParameterDeclaration.getId(), frames[top - 3].node, frames[top - 1].node, frames[top].node);
                if (frames[top - 2].token != null) {
                    ((TParameterDeclaration) runner.node).setMode(1);
                }

                runner.node.setStartToken(frames[top - 3].node);
                runner.node.setEndToken(frames[top - 1].node);
                runner.node.setEndToken(frames[top].node);
                break;
            case 479:
                runner.copyFrom(frames[top]);
                break;
            // Empty alternative that clears only the token slot, giving a null that a token test
            // such as the one in 478 can detect.
            case 480:
                runner.token = null;
                break;
            // Generic type name for a named type. Its data type is chosen from the end token of
            // the name at top, so only the last token of the name decides it.
            case 481:
                runner.node = nf.createNode(ENodeType.T_Typename.getId(), EDataType.generic_t);
                ((TTypeName) runner.node).setDataTypeByToken(((TObjectName) frames[top].node).getEndToken());
                runner.node.setStartToken(frames[top].node);
                runner.node.setEndToken(frames[top].node);
                break;
            // Name followed by an attribute keyword: a datatype attribute of kind plsql_type_t,
            // covering the final token, is added to the type name's attribute list. The span runs
            // from the name node at top - 2 to that token, and the symbol at top - 1 is not read.
            // objectName only holds the attribute until it is added.
            case 482:
                runner.node = nf.createNode(ENodeType.T_Typename.getId(), EDataType.generic_t);
                objectName = nf.createNode(ENodeType.T_DatatypeAttribute.getId(), EDataTypeAttribute.plsql_type_t);
                objectName.setStartToken(frames[top].token);
                objectName.setEndToken(frames[top].token);
                ((TTypeName) runner.node).getDatatypeAttributeList().addNode((TDatatypeAttribute) objectName);
                runner.node.setStartToken(frames[top - 2].node);
                runner.node.setEndToken(frames[top].token);
                break;
            // Same shape as 482, with an attribute of kind plsql_rowtype_t.
            case 483:
                runner.node = nf.createNode(ENodeType.T_Typename.getId(), EDataType.generic_t);
                objectName = nf.createNode(ENodeType.T_DatatypeAttribute.getId(), EDataTypeAttribute.plsql_rowtype_t);
                objectName.setStartToken(frames[top].token);
                objectName.setEndToken(frames[top].token);
                ((TTypeName) runner.node).getDatatypeAttributeList().addNode((TDatatypeAttribute) objectName);
                runner.node.setStartToken(frames[top - 2].node);
                runner.node.setEndToken(frames[top].token);
                break;
            // Exception declaration: a name made from the token at top - 1, with no other children
            // and what-declared code 3.
            case 484:
                runner.node = nf.createNode(ENodeType.T_VarDeclStmt.getId(), nf.createObjectName(null, null, frames[top - 1].token), null, null, null);
                ((TVarDeclStmt) runner.node).setWhatDeclared(3);
                ((TVarDeclStmt) runner.node).setDeclareType(EDeclareType.exception);
                runner.node.setStartToken(frames[top - 1].token);
                runner.node.setEndToken(frames[top].token);
                break;
            // This name list lives in the node slot, unlike the handler and parameter lists, which
            // use value. Case 486 appends in place past the separator at top - 1 and returns the
            // same list.
            case 485:
                runner.node = (TObjectNameList) nf.createNode(ENodeType.T_ObjectNameList.getId(), (TObjectName) frames[top].node);
                break;
            case 486:
                ((TObjectNameList) frames[top - 2].node).addObjectName((TObjectName) frames[top].node);
                runner.node = frames[top - 2].node;
                break;
            // Built field by field from an empty node. The exception name comes from the token at
            // top - 3, passed as the middle argument of createObjectName where the other calls
            // here pass their token last. The error number is the node at top - 1, cast to
            // TExpression, and the span runs from top - 6 to top.
            case 487:
                runner.node = nf.createNode(ENodeType.T_VarDeclStmt.getId());
                ((TVarDeclStmt) runner.node).setWhatDeclared(5);
                ((TVarDeclStmt) runner.node).setDeclareType(EDeclareType.pragma_exception_init);
                ((TVarDeclStmt) runner.node).setException_name(nf.createObjectName(null, frames[top - 3].token, null));
                ((TVarDeclStmt) runner.node).setError_number((TExpression) frames[top - 1].node);
                runner.node.setStartToken(frames[top - 6].token);
                runner.node.setEndToken(frames[top].token);
                break;
            // Spans nine symbols from top - 8 but stores none of them.
            case 488:
                runner.node = nf.createNode(ENodeType.T_VarDeclStmt.getId());
                ((TVarDeclStmt) runner.node).setWhatDeclared(10);
                ((TVarDeclStmt) runner.node).setDeclareType(EDeclareType.pragma_interface);
                runner.node.setStartToken(frames[top - 8].token);
                runner.node.setEndToken(frames[top].token);
                break;
            case 489:
                runner.node = nf.createNode(ENodeType.T_VarDeclStmt.getId());
                ((TVarDeclStmt) runner.node).setWhatDeclared(6);
                ((TVarDeclStmt) runner.node).setDeclareType(EDeclareType.pragma_autonomous_transaction);
                runner.node.setStartToken(frames[top - 1].token);
                runner.node.setEndToken(frames[top].token);
                break;
            // Assignment with the target node at top - 2 and the source at top. The symbol between
            // them is not read, and the span runs from target to source.
            case 490:
                runner.node = nf.createNode(ENodeType.T_AssignStmt.getId(), frames[top - 2].node, frames[top].node);
                runner.node.setStartToken(frames[top - 2].node);
                runner.node.setEndToken(frames[top].node);
                break;
            case 491:
                runner.copyFrom(frames[top]);
                break;
            // Wraps the function call node at top in a function-type expression with the same
            // extent.
            case 492:
                runner.node = nf.createExpression(EExpressionType.function_t);
                ((TExpression) runner.node).setFunctionCall((TFunctionCall) frames[top].node);
                runner.node.setStartToken(frames[top].node);
                runner.node.setEndToken(frames[top].node);
                break;
            case 493:
                runner.copyFrom(frames[top]);
                break;
            // Exit forms: 494 is the bare keyword, 495 adds a label at top, 496 has the label at
            // top - 2 and the node at top as child, and 497 has the node at top with no label.
            case 494:
                runner.node = nf.createNode(ENodeType.T_ExitStmt.getId());
                runner.node.setStartToken(frames[top].token);
                runner.node.setEndToken(frames[top].token);
                break;
            case 495:
                runner.node = nf.createNode(ENodeType.T_ExitStmt.getId());
                ((TExitStmt) runner.node).setExitlabelName((TObjectName) frames[top].node);
                runner.node.setStartToken(frames[top - 1].token);
                runner.node.setEndToken(frames[top].node);
                break;
            case 496:
                runner.node = nf.createNode(ENodeType.T_ExitStmt.getId(), frames[top].node);
                ((TExitStmt) runner.node).setExitlabelName((TObjectName) frames[top - 2].node);
                runner.node.setStartToken(frames[top - 3].token);
                runner.node.setEndToken(frames[top].node);
                break;
            case 497:
                runner.node = nf.createNode(ENodeType.T_ExitStmt.getId(), frames[top].node);
                runner.node.setStartToken(frames[top - 2].token);
                runner.node.setEndToken(frames[top].node);
                break;
            case 498:
                runner.copyFrom(frames[top]);
                break;
            case 499:
                runner.copyFrom(frames[top]);
                break;
            // Goto node over the target node at top, started by the token just before it.
            case 500:
                runner.node = nf.createNode(ENodeType.T_PlsqlGotoStmt.getId(), frames[top].node);
                runner.node.setStartToken(frames[top - 1].token);
                runner.node.setEndToken(frames[top].node);
                break;
            // If with no else branch: the condition comes from top - 4, the then-branch statements
            // from the value slot at top - 2, and the else argument is null.
            case 501:
                runner.node = nf.createNode(ENodeType.T_IfStmt.getId(), frames[top - 4].node, frames[top - 2].value, null);
                runner.node.setStartToken(frames[top - 5].token);
                runner.node.setEndToken(frames[top].token);
                break;
            // With an else branch, the else statements come from top - 2. This moves the
            // then-branch to top - 4 and the condition to top - 6.
            case 502:
                runner.node = nf.createNode(ENodeType.T_IfStmt.getId(), frames[top - 6].node, frames[top - 4].value, frames[top - 2].value);
                runner.node.setStartToken(frames[top - 7].token);
                runner.node.setEndToken(frames[top].token);
                break;
            // With elsif branches, the then-branch is at top - 3 and the elsif list at top - 2.
            // The elsif list is set after construction and cast to TStatementListSqlNode, while
            // the else argument stays null.
            case 503:
                runner.node = nf.createNode(ENodeType.T_IfStmt.getId(), frames[top - 5].node, frames[top - 3].value, null);
                ((TIfStmt) runner.node).setElsifStmts((TStatementListSqlNode) frames[top - 2].value);
                runner.node.setStartToken(frames[top - 6].token);
                runner.node.setEndToken(frames[top].token);
                break;
        }
    }
}
