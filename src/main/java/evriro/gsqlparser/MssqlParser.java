/*
 * Builds parse-tree nodes for SQL Server statements as grammar rules are reduced. reduceStatement
 * takes a rule number, reads that rule's symbols from the parse stack, creates a node through the
 * node factory nf, and leaves the result on runner as a node, a token or a value. Statements the
 * grammar covers only by their first words become stub nodes, which are handed to
 * skipMssqlStatementTokens together with a statement type. Many rules only pass their last symbol
 * up through runner.accept, or set runner.token or runner.node to null to mark a part that was
 * left out. Lists, such as the variables of a declaration, grow by one element per reduction on a
 * single shared list object.
 */
package evriro.gsqlparser;

import evriro.gsqlparser.nodes.ENodeType;
import evriro.gsqlparser.nodes.TAlterDatabaseSqlNode;
import evriro.gsqlparser.nodes.TBeginTranSqlNode;
import evriro.gsqlparser.nodes.TConstant;
import evriro.gsqlparser.nodes.TDeclareVariable;
import evriro.gsqlparser.nodes.TDeclareVariableList;
import evriro.gsqlparser.nodes.TDummy;
import evriro.gsqlparser.nodes.TExpression;
import evriro.gsqlparser.nodes.TExpressionCallTarget;
import evriro.gsqlparser.nodes.TExpressionList;
import evriro.gsqlparser.nodes.TFunctionCall;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TTableElementList;
import evriro.gsqlparser.nodes.TTypeName;
import evriro.gsqlparser.nodes.mssql.TMssqlCreateTypeSqlNode;
import evriro.gsqlparser.nodes.mssql.TMssqlDeallocateSqlNode;
import evriro.gsqlparser.nodes.mssql.TMssqlSetSqlNode;
import evriro.gsqlparser.nodes.mssql.TMssqlStmtStubSqlNode;

/**
 * Holds the SQL Server reductions. Every case reads the stack relative to top: stack[top] is the
 * rule's last symbol and stack[top-n] lies n symbols to its left. Each offset must therefore match
 * the length of the grammar rule it serves.
 */
class MssqlParser extends TCustomParser
{

	// Semantic actions for grammar rules 324 to 481.
	private void reduceStatement(int rule)
	{
        // Changing a rule's symbol count in the grammar shifts every offset in its case. A rule
        // number with no case here leaves runner untouched by this method.
        switch(rule){
            // Stub for dropping a database object. The statement starts two symbols below top. The
            // start token is set before the node and the sstmssqldropdbobject type are passed to
            // skipMssqlStatementTokens.
            case 324 :
            {
                runner.node = nf.createNode(ENodeType.T_MssqlStmtStubSqlNode.getId());
                runner.node.setStartToken(stack[top-2].token);
                skipMssqlStatementTokens(ESqlStatementType.sstmssqldropdbobject,(TMssqlStmtStubSqlNode)runner.node);
            };break;
            // Second alternative of the same drop form, using the same start offset and statement
            // type as the case above.
            case 325 :
            {
                runner.node = nf.createNode(ENodeType.T_MssqlStmtStubSqlNode.getId());
                runner.node.setStartToken(stack[top-2].token);
                skipMssqlStatementTokens(ESqlStatementType.sstmssqldropdbobject,(TMssqlStmtStubSqlNode)runner.node);
            };break;
            // Stub for the update-statistics form. The start token sits one below top, so this
            // rule has two symbols.
            case 326 :
            {
                runner.node = nf.createNode(ENodeType.T_MssqlStmtStubSqlNode.getId());
                runner.node.setStartToken(stack[top-1].token);
                skipMssqlStatementTokens(ESqlStatementType.sstmssqlupdatestatistics,(TMssqlStmtStubSqlNode)runner.node);
            };break;
            // Builds a T_AlterDatabaseSqlNode rather than a generic stub. It still goes through
            // the same skipping routine, so that node type must fit the routine's parameter.
            case 327 :
            {
                runner.node = nf.createNode(ENodeType.T_AlterDatabaseSqlNode.getId());
                runner.node.setStartToken(stack[top-1].token);
                skipMssqlStatementTokens(ESqlStatementType.sstmssqlalterdatabase,(TAlterDatabaseSqlNode)runner.node);
            };break;
            // Six-symbol rule. The name node at top-3 goes to the factory, the base type is at
            // top-1, and the optional trailing part at top is null when left out. That is why the
            // code checks for null before reading st1.
            case 328 :
            {
                runner.node = nf.createNode(ENodeType.T_MssqlCreateTypeSqlNode.getId(),stack[top-3].node);
                ((TMssqlCreateTypeSqlNode)runner.node).setBase_type((TTypeName)stack[top-1].node);
                if (stack[top].node != null){
                ((TMssqlCreateTypeSqlNode)runner.node).setNullNotNull(((TDummy)stack[top].node).st1);}
                runner.node.setStartToken(stack[top-5].token);
                // The end is set twice, in order: first from the base type, then from the optional
                // part, which can be null as the check above shows.
                runner.node.setEndToken(stack[top-1].node);
                runner.node.setEndToken(stack[top].node);
            };break;
            // Same creation as above, but the type is bound to an external name taken from the
            // last symbol. The start and end offsets match the six-symbol form.
            case 329 :
            {
               runner.node = nf.createNode(ENodeType.T_MssqlCreateTypeSqlNode.getId(),stack[top-3].node);
               ((TMssqlCreateTypeSqlNode)runner.node).setExternalName((TObjectName)stack[top].node);
               runner.node.setStartToken(stack[top-5].token);
               runner.node.setEndToken(stack[top].node);
            };break;
            // Eight-symbol form. The name is at top-5 and the start at top-7. The end is the final
            // token rather than a node, because nothing after the name is stored.
            case 330 :
            {
                runner.node = nf.createNode(ENodeType.T_MssqlCreateTypeSqlNode.getId(),stack[top-5].node);
                runner.node.setStartToken(stack[top-7].token);
                runner.node.setEndToken(stack[top].token);
            };break;
            // Generic stubs tagged sstmssqlstmtstub. These cases differ only in how many symbols
            // come before top, which sets where the start token is taken.
            case 331 :
            {
                runner.node = nf.createNode(ENodeType.T_MssqlStmtStubSqlNode.getId());
                runner.node.setStartToken(stack[top-1].token);
                skipMssqlStatementTokens(ESqlStatementType.sstmssqlstmtstub,(TMssqlStmtStubSqlNode)runner.node);
            };break;
            case 332 :
            {
                runner.node = nf.createNode(ENodeType.T_MssqlStmtStubSqlNode.getId());
                runner.node.setStartToken(stack[top-1].token);
                skipMssqlStatementTokens(ESqlStatementType.sstmssqlstmtstub,(TMssqlStmtStubSqlNode)runner.node);
            };break;
            // Three-symbol prefix, so the start token is two below top.
            case 333 :
            {
                runner.node = nf.createNode(ENodeType.T_MssqlStmtStubSqlNode.getId());
                runner.node.setStartToken(stack[top-2].token);
                skipMssqlStatementTokens(ESqlStatementType.sstmssqlstmtstub,(TMssqlStmtStubSqlNode)runner.node);
            };break;
            case 334 :
            {
                runner.node = nf.createNode(ENodeType.T_MssqlStmtStubSqlNode.getId());
                runner.node.setStartToken(stack[top-1].token);
                skipMssqlStatementTokens(ESqlStatementType.sstmssqlstmtstub,(TMssqlStmtStubSqlNode)runner.node);
            };break;
            // Schema creation is also a stub, but it carries its own statement type,
            // sstmssqlcreateschema, instead of the generic one.
            case 335 :
            {
                runner.node = nf.createNode(ENodeType.T_MssqlStmtStubSqlNode.getId());
                runner.node.setStartToken(stack[top-1].token);
                skipMssqlStatementTokens(ESqlStatementType.sstmssqlcreateschema,(TMssqlStmtStubSqlNode)runner.node);
            };break;
            // Single-symbol rule: the start token is the top symbol itself. The same holds for the
            // next two cases.
            case 336 :
            {
                runner.node = nf.createNode(ENodeType.T_MssqlStmtStubSqlNode.getId());
                runner.node.setStartToken(stack[top].token);
                skipMssqlStatementTokens(ESqlStatementType.sstmssqlstmtstub,(TMssqlStmtStubSqlNode)runner.node);
            };break;
            case 337 :
            {
                runner.node = nf.createNode(ENodeType.T_MssqlStmtStubSqlNode.getId());
                runner.node.setStartToken(stack[top].token);
                skipMssqlStatementTokens(ESqlStatementType.sstmssqlstmtstub,(TMssqlStmtStubSqlNode)runner.node);
            };break;
            case 338 :
            {
                runner.node = nf.createNode(ENodeType.T_MssqlStmtStubSqlNode.getId());
                runner.node.setStartToken(stack[top].token);
                skipMssqlStatementTokens(ESqlStatementType.sstmssqlstmtstub,(TMssqlStmtStubSqlNode)runner.node);
            };break;
            // Pass-through alternatives. runner.accept is given the top symbol, the only one these
            // rules read, and no new node is built.
            case 339 :
            {
                runner.accept(stack[top]);
            };break;
            case 340 :
            {
                runner.accept(stack[top]);
            };break;
            case 341 :
            {
                runner.accept(stack[top]);
            };break;
            case 342 :
            {
                runner.accept(stack[top]);
            };break;
            case 343 :
            {
                runner.accept(stack[top]);
            };break;
            case 344 :
            {
                runner.accept(stack[top]);
            };break;
            case 345 :
            {
                runner.accept(stack[top]);
            };break;
            case 346 :
            {
                runner.accept(stack[top]);
            };break;
            case 347 :
            {
                runner.accept(stack[top]);
            };break;
            case 348 :
            {
                runner.accept(stack[top]);
            };break;
            case 349 :
            {
                runner.accept(stack[top]);
            };break;
            case 350 :
            {
                runner.accept(stack[top]);
            };break;
            case 351 :
            {
                runner.accept(stack[top]);
            };break;
            case 352 :
            {
                runner.accept(stack[top]);
            };break;
            case 353 :
            {
                runner.accept(stack[top]);
            };break;
            case 354 :
            {
                runner.accept(stack[top]);
            };break;
            case 355 :
            {
                runner.accept(stack[top]);
            };break;
            case 356 :
            {
                runner.accept(stack[top]);
            };break;
            case 357 :
            {
                runner.accept(stack[top]);
            };break;
            case 358 :
            {
                runner.accept(stack[top]);
            };break;
            case 359 :
            {
                runner.accept(stack[top]);
            };break;
            case 360 :
            {
                runner.accept(stack[top]);
            };break;
            case 361 :
            {
                runner.accept(stack[top]);
            };break;
            case 362 :
            {
                runner.accept(stack[top]);
            };break;
            case 363 :
            {
                runner.accept(stack[top]);
            };break;
            case 364 :
            {
                runner.accept(stack[top]);
            };break;
            case 365 :
            {
                runner.accept(stack[top]);
            };break;
            case 366 :
            {
                runner.accept(stack[top]);
            };break;
            case 367 :
            {
                runner.accept(stack[top]);
            };break;
            case 368 :
            {
                runner.accept(stack[top]);
            };break;
            case 369 :
            {
                runner.accept(stack[top]);
            };break;
            case 370 :
            {
                runner.accept(stack[top]);
            };break;
            case 371 :
            {
                runner.accept(stack[top]);
            };break;
            case 372 :
            {
                runner.accept(stack[top]);
            };break;
            case 373 :
            {
                runner.accept(stack[top]);
            };break;
            case 374 :
            {
                runner.accept(stack[top]);
            };break;
            case 375 :
            {
                runner.accept(stack[top]);
            };break;
            case 376 :
            {
                runner.accept(stack[top]);
            };break;
            case 377 :
            {
                runner.accept(stack[top]);
            };break;
            case 378 :
            {
                runner.accept(stack[top]);
            };break;
            case 379 :
            {
                runner.accept(stack[top]);
            };break;
            case 380 :
            {
                runner.accept(stack[top]);
            };break;
            case 381 :
            {
                runner.accept(stack[top]);
            };break;
            case 382 :
            {
                runner.accept(stack[top]);
            };break;
            case 383 :
            {
                runner.accept(stack[top]);
            };break;
            case 384 :
            {
                runner.accept(stack[top]);
            };break;
            case 385 :
            {
                runner.accept(stack[top]);
            };break;
            // The name list comes from the top symbol's value field, not its node, and the end is
            // taken from that same value. The start is two symbols earlier.
            case 386 :
            {
                runner.node = nf.createNode(ENodeType.T_DropViewSqlNode.getId(),stack[top].value);
                runner.node.setStartToken(stack[top-2].token);
                runner.node.setEndToken(stack[top].value);
            };break;
            // The table name node at top is both the factory argument and the end of the span.
            case 387 :
            {
                runner.node = nf.createNode(ENodeType.T_TruncateTableSqlNode.getId(),stack[top].node);
                runner.node.setStartToken(stack[top-2].token);
                runner.node.setEndToken(stack[top].node);
            };break;
            case 388 :
            {
                runner.accept(stack[top]);
            };break;
            case 389 :
            {
                runner.accept(stack[top]);
            };break;
            case 390 :
            {
                runner.accept(stack[top]);
            };break;
            // A literal row count is wrapped into a simple expression, so the node holds an
            // expression whether the count came from a constant or a token.
            case 391 :
            {
                runner.node = nf.createNode(ENodeType.T_SetRowCountSqlNode.getId(),nf.createSimpleExpression((TConstant)stack[top].node));
                runner.node.setStartToken(stack[top-2].token);
                runner.node.setEndToken(stack[top].node);
            };break;
            // Uses the token overload of createSimpleExpression. The end is that token itself.
            case 392 :
            {
                runner.node = nf.createNode(ENodeType.T_SetRowCountSqlNode.getId(),nf.createSimpleExpression(stack[top].token));
                runner.node.setStartToken(stack[top-2].token);
                runner.node.setEndToken(stack[top].token);
            };break;
            // Set type 1 marks this four-symbol form. Its two stored operands are at top-2 and
            // top, and the start is at top-3.
            case 393 :
            {
                runner.node = nf.createNode(ENodeType.T_MssqlSetSqlNode.getId(),stack[top-2].node,stack[top].node);
                ((TMssqlSetSqlNode)runner.node).setSetType(1);
                runner.node.setStartToken(stack[top-3].token);
                runner.node.setEndToken(stack[top].node);
            };break;
            // Set type 2 marks an eleven-symbol form, with symbols from top-10 to top. The first
            // stored operand is at top-9 and the start at top-10, and the last operand is at top.
            case 394 :
            {
                runner.node = nf.createNode(ENodeType.T_MssqlSetSqlNode.getId(),stack[top-9].node,stack[top].node);
                ((TMssqlSetSqlNode)runner.node).setSetType(2);
                runner.node.setStartToken(stack[top-10].token);
                runner.node.setEndToken(stack[top].node);
            };break;
            // Other forms of this statement are not modelled. They become stubs tagged
            // sstmssqlset, starting one below top.
            case 395 :
            {
                runner.node = nf.createNode(ENodeType.T_MssqlStmtStubSqlNode.getId());
                runner.node.setStartToken(stack[top-1].token);
                skipMssqlStatementTokens(ESqlStatementType.sstmssqlset,(TMssqlStmtStubSqlNode)runner.node);
            };break;
            case 396 :
            {
                // xml method call on a variable with one argument
                runner.node = nf.createNode(ENodeType.T_MssqlSetSqlNode.getId());
                ((TMssqlSetSqlNode)runner.node).setSetType(4);
                // The rule has seven symbols, from top-6 to top. The token at top-2 becomes the
                // only entry of the argument list, the token at top-3 names the call, and the
                // token at top-5 becomes its call target.
                exprList = nf.createNode(ENodeType.T_ExpressionList.getId(),nf.createSimpleExpression(stack[top-2].token));
                // exprList, funcCall and callTarget are shared scratch fields. Each is reassigned
                // here before it is read, and the casts below depend on the factory returning
                // these node classes.
                funcCall = nf.createFunctionCall(EFunctionType.unknown_t,nf.createObjectName(null,null,stack[top-3].token));
                ((TFunctionCall)funcCall).setArgs((TExpressionList)exprList);
                // The call spans from the method-name token to the last token. The call target
                // below spans only its own single token.
                funcCall.setStartToken(stack[top-3].token);
                funcCall.setEndToken(stack[top].token);
                callTarget = nf.createNode(ENodeType.T_ExpressionCallTarget.getId(),nf.createSimpleExpression(nf.createObjectName(null,null,stack[top-5].token)));
                callTarget.setStartToken(stack[top-5].token);
                callTarget.setEndToken(stack[top-5].token);
                ((TFunctionCall)funcCall).setCallTarget((TExpressionCallTarget)callTarget);
                ((TMssqlSetSqlNode)runner.node).setXmlMethod((TFunctionCall)funcCall);
                // The whole statement starts at top-6, one symbol before the call target, and ends
                // at the last token, just as the call does.
                runner.node.setStartToken(stack[top-6].token);
                runner.node.setEndToken(stack[top].token);
            };break;
            case 397 :
            {
                // xml method call on a variable with two arguments
                runner.node = nf.createNode(ENodeType.T_MssqlSetSqlNode.getId());
                ((TMssqlSetSqlNode)runner.node).setSetType(4);
                // The rule has nine symbols, from top-8 to top. The arguments at top-3 and top-1
                // are added in source order. Every part before the arguments sits two symbols
                // further left than in the one-argument case: method top-5 versus top-3, target
                // top-7 versus top-5, start top-8 versus top-6.
                exprList = nf.createNode(ENodeType.T_ExpressionList.getId(),nf.createSimpleExpression(stack[top-3].token));
                ((TExpressionList)exprList).addExpression((TExpression)nf.createSimpleExpression(stack[top-1].token));
                funcCall = nf.createFunctionCall(EFunctionType.unknown_t,nf.createObjectName(null,null,stack[top-5].token));
                ((TFunctionCall)funcCall).setArgs((TExpressionList)exprList);
                funcCall.setStartToken(stack[top-5].token);
                funcCall.setEndToken(stack[top].token);
                callTarget = nf.createNode(ENodeType.T_ExpressionCallTarget.getId(),nf.createSimpleExpression(nf.createObjectName(null,null,stack[top-7].token)));
                callTarget.setStartToken(stack[top-7].token);
                // Empty alternative. runner.token is cleared so the left-out word reads as null.
                // The distributed check below treats a null token in that way.
                callTarget.setEndToken(stack[top-7].token);
                ((TFunctionCall)funcCall).setCallTarget((TExpressionCallTarget)callTarget);
                ((TMssqlSetSqlNode)runner.node).setXmlMethod((TFunctionCall)funcCall);
                runner.node.setStartToken(stack[top-8].token);
                runner.node.setEndToken(stack[top].token);
            };break;
            case 398 :
            {
                runner.accept(stack[top]);
            };break;
            case 399 :
            {
                runner.accept(stack[top]);
            };break;
            case 400 :
            {
                runner.token = null;
            };break;
            case 401 :
            {
                runner.accept(stack[top]);
            };break;
            case 402 :
            {
                runner.accept(stack[top]);
            };break;
            case 403 :
            {
                runner.token = null;
            };break;
            case 404 :
            {
                runner.accept(stack[top]);
            };break;
            case 405 :
            {
                runner.accept(stack[top]);
            };break;
            case 406 :
            {
                runner.accept(stack[top]);
            };break;
            case 407 :
            {
                runner.accept(stack[top]);
            };break;
            case 408 :
            {
                runner.token = null;
            };break;
            case 409 :
            {
                runner.accept(stack[top]);
            };break;
            case 410 :
            {
                runner.accept(stack[top]);
            };break;
            case 411 :
            {
                runner.accept(stack[top]);
            };break;
            case 412 :
            {
                runner.token = null;
            };break;
            case 413 :
            {
                runner.accept(stack[top]);
            };break;
            case 414 :
            {
                runner.token = null;
            };break;
            // Four symbols. A non-null token at top-2 sets the distributed flag, and the node at
            // top is stored. The end is set first from top-1 and then from the node at top.
            case 415 :
            {
                runner.node = nf.createNode(ENodeType.T_BeginTranSqlNode.getId(),stack[top].node);
                ((TBeginTranSqlNode)runner.node).setDistributed(stack[top-2].token != null);
                runner.node.setStartToken(stack[top-3].token);
                runner.node.setEndToken(stack[top-1].token);
                runner.node.setEndToken(stack[top].node);
            };break;
            // With-mark form. The optional word moves to top-4 and the stored node to top-2, and
            // two more symbols follow. withMark is set true, but no description is stored.
            case 416 :
            {
                runner.node = nf.createNode(ENodeType.T_BeginTranSqlNode.getId(),stack[top-2].node);
                ((TBeginTranSqlNode)runner.node).setDistributed(stack[top-4].token != null);
                ((TBeginTranSqlNode)runner.node).setWithMark(true);
                runner.node.setStartToken(stack[top-5].token);
                runner.node.setEndToken(stack[top].token);
            };break;
            // With-mark form plus description. The last symbol is a constant kept as the mark
            // description, and the seven-symbol span starts at top-6.
            case 417 :
            {
                runner.node = nf.createNode(ENodeType.T_BeginTranSqlNode.getId(),stack[top-3].node);
                ((TBeginTranSqlNode)runner.node).setDistributed(stack[top-5].token != null);
                ((TBeginTranSqlNode)runner.node).setWithMark(true);
                ((TBeginTranSqlNode)runner.node).setWithMarkDescription((TConstant)stack[top].node);
                runner.node.setStartToken(stack[top-6].token);
                runner.node.setEndToken(stack[top].node);
            };break;
            case 418 :
            {
                runner.accept(stack[top]);
            };break;
            case 419 :
            {
                runner.accept(stack[top]);
            };break;
            case 420 :
            {
                runner.accept(stack[top]);
            };break;
            case 421 :
            {
                runner.token = null;
            };break;
            // Single-token names become object names with only the last position filled. The next
            // empty alternative yields a null node instead.
            case 422 :
            {
                runner.node = nf.createObjectName(null,null,stack[top].token);
            };break;
            case 423 :
            {
                runner.node = nf.createObjectName(null,null,stack[top].token);
            };break;
            case 424 :
            {
                runner.node = null;
            };break;
            // Four-symbol form. It keeps the value at top-1 as the factory argument and ends on
            // the last token.
            case 425 :
            {
                runner.node = nf.createNode(ENodeType.T_MssqlRaiserrorSqlNode.getId(),stack[top-1].value);
                runner.node.setStartToken(stack[top-3].token);
                runner.node.setEndToken(stack[top].token);
            };break;
            // Six-symbol form. The value at top-3 is stored, while the end comes from the value at
            // top, which is not passed to the factory.
            case 426 :
            {
                runner.node = nf.createNode(ENodeType.T_MssqlRaiserrorSqlNode.getId(),stack[top-3].value);
                runner.node.setStartToken(stack[top-5].token);
                runner.node.setEndToken(stack[top].value);
            };break;
            // These forms create the node with no arguments and record only its span. Their
            // operands lie inside the token range but are not child nodes.
            case 427 :
            {
                runner.node = nf.createNode(ENodeType.T_MssqlRaiserrorSqlNode.getId());
                runner.node.setStartToken(stack[top-2].token);
                runner.node.setEndToken(stack[top].token);
            };break;
            case 428 :
            {
                runner.node = nf.createNode(ENodeType.T_MssqlRaiserrorSqlNode.getId());
                runner.node.setStartToken(stack[top-2].token);
                runner.node.setEndToken(stack[top].value);
            };break;
            case 429 :
            {
                runner.node = nf.createNode(ENodeType.T_MssqlRaiserrorSqlNode.getId());
                runner.node.setStartToken(stack[top-3].token);
                runner.node.setEndToken(stack[top].value);
            };break;
            case 430 :
            {
                runner.node = nf.createNode(ENodeType.T_MssqlRaiserrorSqlNode.getId());
                runner.node.setStartToken(stack[top-1].token);
                runner.node.setEndToken(stack[top].node);
            };break;
            // Single-keyword stubs. Each starts at the top token and differs from the others only
            // in the statement type passed to skipMssqlStatementTokens.
            case 431 :
            {
                runner.node = nf.createNode(ENodeType.T_MssqlStmtStubSqlNode.getId());
                runner.node.setStartToken(stack[top].token);
                skipMssqlStatementTokens(ESqlStatementType.sstmssqldbcc,(TMssqlStmtStubSqlNode)runner.node);
            };break;
            case 432 :
            {
                runner.node = nf.createNode(ENodeType.T_MssqlStmtStubSqlNode.getId());
                runner.node.setStartToken(stack[top].token);
                skipMssqlStatementTokens(ESqlStatementType.sstmssqlrestore,(TMssqlStmtStubSqlNode)runner.node);
            };break;
            case 433 :
            {
                runner.node = nf.createNode(ENodeType.T_MssqlStmtStubSqlNode.getId());
                runner.node.setStartToken(stack[top].token);
                skipMssqlStatementTokens(ESqlStatementType.sstmssqlwaitfor,(TMssqlStmtStubSqlNode)runner.node);
            };break;
            case 434 :
            {
                runner.node = nf.createNode(ENodeType.T_MssqlStmtStubSqlNode.getId());
                runner.node.setStartToken(stack[top].token);
                skipMssqlStatementTokens(ESqlStatementType.sstmssqlreceive,(TMssqlStmtStubSqlNode)runner.node);
            };break;
            case 435 :
            {
                runner.node = nf.createNode(ENodeType.T_MssqlStmtStubSqlNode.getId());
                runner.node.setStartToken(stack[top].token);
                skipMssqlStatementTokens(ESqlStatementType.sstmssqlbackup,(TMssqlStmtStubSqlNode)runner.node);
            };break;
            case 436 :
            {
                runner.node = nf.createNode(ENodeType.T_MssqlStmtStubSqlNode.getId());
                runner.node.setStartToken(stack[top].token);
                skipMssqlStatementTokens(ESqlStatementType.sstmssqlrevoke,(TMssqlStmtStubSqlNode)runner.node);
            };break;
            case 437 :
            {
                runner.node = nf.createNode(ENodeType.T_MssqlStmtStubSqlNode.getId());
                runner.node.setStartToken(stack[top].token);
                skipMssqlStatementTokens(ESqlStatementType.sstmssqlreadtext,(TMssqlStmtStubSqlNode)runner.node);
            };break;
            // One-token form. The three-token form follows it, and neither stores any operand,
            // only the span.
            case 438 :
            {
                runner.node = nf.createNode(ENodeType.T_MssqlReconfigureSqlNode.getId());
                runner.node.setStartToken(stack[top].token);
                runner.node.setEndToken(stack[top].token);
            };break;
            case 439 :
            {
                runner.node = nf.createNode(ENodeType.T_MssqlReconfigureSqlNode.getId());
                runner.node.setStartToken(stack[top-2].token);
                runner.node.setEndToken(stack[top].token);
            };break;
            // Bare form with no operands, spanning a single token.
            case 440 :
            {
                runner.node = nf.createNode(ENodeType.T_MssqlThrowSqlNode.getId());
                runner.node.setStartToken(stack[top].token);
                runner.node.setEndToken(stack[top].token);
            };break;
            // Six symbols, with three operands at top-4, top-2 and top. The symbols between them
            // are not read.
            case 441 :
            {
                runner.node = nf.createNode(ENodeType.T_MssqlThrowSqlNode.getId(),stack[top-4].node,stack[top-2].node,stack[top].node);
                runner.node.setStartToken(stack[top-5].token);
                runner.node.setEndToken(stack[top].node);
            };break;
            // The label token becomes an object name, and the symbol before it starts the span.
            case 442 :
            {
                runner.node = nf.createNode(ENodeType.T_MssqlGotoSqlNode.getId(),nf.createObjectName(null,null,stack[top].token));
                runner.node.setStartToken(stack[top-1].token);
                runner.node.setEndToken(stack[top].token);
            };break;
            case 443 :
            {
                runner.node = nf.createNode(ENodeType.T_MssqlLabelSqlNode.getId());
                runner.node.setStartToken(stack[top].token);
                runner.node.setEndToken(stack[top].token);
            };break;
            // Deallocation with a name node after one leading symbol. The next case has two
            // leading symbols, and the one after it also marks the node global.
            case 444 :
            {
                runner.node = nf.createNode(ENodeType.T_MssqlDeallocateSqlNode.getId(),stack[top].node);
                runner.node.setStartToken(stack[top-1].token);
                runner.node.setEndToken(stack[top].node);
            };break;
            case 445 :
            {
                runner.node = nf.createNode(ENodeType.T_MssqlDeallocateSqlNode.getId(),stack[top].node);
                runner.node.setStartToken(stack[top-2].token);
                runner.node.setEndToken(stack[top].node);
            };break;
            case 446 :
            {
                runner.node = nf.createNode(ENodeType.T_MssqlDeallocateSqlNode.getId(),stack[top].node);
                ((TMssqlDeallocateSqlNode)runner.node).setGlobal(true);
                runner.node.setStartToken(stack[top-2].token);
                runner.node.setEndToken(stack[top].node);
            };break;
            // A name given as a token rather than a node is wrapped into an object name in the
            // last position.
            case 447 :
            {
                runner.node = nf.createNode(ENodeType.T_MssqlDeallocateSqlNode.getId(),nf.createObjectName(null,null,stack[top].token));
                runner.node.setStartToken(stack[top-1].token);
                runner.node.setEndToken(stack[top].token);
            };break;
            // Global form. Its token goes into the middle argument of createObjectName, unlike the
            // other single-token names here, which fill the last argument.
            case 448 :
            {
                runner.node = nf.createNode(ENodeType.T_MssqlDeallocateSqlNode.getId(),nf.createObjectName(null,stack[top].token,null));
                ((TMssqlDeallocateSqlNode)runner.node).setGlobal(true);
                runner.node.setStartToken(stack[top-2].token);
                runner.node.setEndToken(stack[top].token);
            };break;
            // List form. The first factory argument is null, and the list built by rules 454 and
            // 455 arrives in the value field of the top symbol.
            case 449 :
            {
                runner.node = nf.createNode(ENodeType.T_DeclareSqlNode.getId(),null,stack[top].value);
                runner.node.setStartToken(stack[top-1].token);
                runner.node.setEndToken(stack[top].value);
            };break;
            // Two stored nodes. The first is four symbols back here and five symbols back in rules
            // 451 to 453. The last symbol is the second operand in every case.
            case 450 :
            {
                runner.node = nf.createNode(ENodeType.T_DeclareSqlNode.getId(),stack[top-3].node,stack[top].node);
                runner.node.setStartToken(stack[top-4].token);
                runner.node.setEndToken(stack[top].node);
            };break;
            case 451 :
            {
                runner.node = nf.createNode(ENodeType.T_DeclareSqlNode.getId(),stack[top-4].node,stack[top].node);
                runner.node.setStartToken(stack[top-5].token);
                runner.node.setEndToken(stack[top].node);
            };break;
            case 452 :
            {
                runner.node = nf.createNode(ENodeType.T_DeclareSqlNode.getId(),stack[top-4].node,stack[top].node);
                runner.node.setStartToken(stack[top-5].token);
                runner.node.setEndToken(stack[top].node);
            };break;
            case 453 :
            {
                runner.node = nf.createNode(ENodeType.T_DeclareSqlNode.getId(),stack[top-4].node,stack[top].node);
                runner.node.setStartToken(stack[top-5].token);
                runner.node.setEndToken(stack[top].node);
            };break;
            // Starts a list holding one variable. The list is passed upward in runner.value, not
            // runner.node.
            case 454 :
            {
                runner.value = (TDeclareVariableList)nf.createNode(ENodeType.T_DeclareVariableList.getId(),(TDeclareVariable)stack[top].node);
            };break;
            // Left-recursive step: the variable at top is added to the list already at top-2, and
            // that same list is passed on. For three variables, rule 454 makes a one-item list,
            // and two reductions here grow it to two and then three items, always on the one
            // object.
            case 455 :
            {
                ((TDeclareVariableList)stack[top-2].value).addDeclareVariable((TDeclareVariable)stack[top].node);
                runner.value = stack[top-2].value;
            };break;
            // The name is at top-1 and the type at top. The span runs from the name node to the
            // type node.
            case 456 :
            {
                runner.node = nf.createNode(ENodeType.T_DeclareVariable.getId(),stack[top-1].node,stack[top].node);
                runner.node.setStartToken(stack[top-1].node);
                runner.node.setEndToken(stack[top].node);
            };break;
            // Four symbols with a default. The name is at top-3 and the type at top-2. The
            // expression at top, after the symbol at top-1, becomes the default value.
            case 457 :
            {
                runner.node = nf.createNode(ENodeType.T_DeclareVariable.getId(),stack[top-3].node,stack[top-2].node);
                ((TDeclareVariable)runner.node).setDefaultValue((TExpression)stack[top].node);
                runner.node.setStartToken(stack[top-3].node);
                runner.node.setEndToken(stack[top].node);
            };break;
            case 458 :
            {
                runner.node = nf.createNode(ENodeType.T_DeclareVariable.getId(),stack[top-1].node,stack[top].node);
                runner.node.setStartToken(stack[top-1].node);
                runner.node.setEndToken(stack[top].node);
            };break;
            // Three-symbol variant. The middle symbol is not read, and only the outer two are
            // stored.
            case 459 :
            {
                runner.node = nf.createNode(ENodeType.T_DeclareVariable.getId(),stack[top-2].node,stack[top].node);
                runner.node.setStartToken(stack[top-2].node);
                runner.node.setEndToken(stack[top].node);
            };break;
            // Five-symbol variant with a default. The name is at top-4, the type at top-2, and the
            // default expression at top.
            case 460 :
            {
                runner.node = nf.createNode(ENodeType.T_DeclareVariable.getId(),stack[top-4].node,stack[top-2].node);
                ((TDeclareVariable)runner.node).setDefaultValue((TExpression)stack[top].node);
                runner.node.setStartToken(stack[top-4].node);
                runner.node.setEndToken(stack[top].node);
            };break;
            case 461 :
            {
                runner.node = nf.createNode(ENodeType.T_DeclareVariable.getId(),stack[top-2].node,stack[top].node);
                runner.node.setStartToken(stack[top-2].node);
                runner.node.setEndToken(stack[top].node);
            };break;
            // No type node is stored; the second factory argument is null. The element list comes
            // from the value field at top-1, and the span ends on the final token.
            case 462 :
            {
                runner.node = nf.createNode(ENodeType.T_DeclareVariable.getId(),stack[top-4].node,null);
                ((TDeclareVariable)runner.node).setTableTypeDefinitions((TTableElementList)stack[top-1].value);
                runner.node.setStartToken(stack[top-4].node);
                runner.node.setEndToken(stack[top].token);
            };break;
            // Same as the previous case, but with one extra symbol before the element list, so the
            // name moves to top-5.
            case 463 :
            {
                runner.node = nf.createNode(ENodeType.T_DeclareVariable.getId(),stack[top-5].node,null);
                ((TDeclareVariable)runner.node).setTableTypeDefinitions((TTableElementList)stack[top-1].value);
                runner.node.setStartToken(stack[top-5].node);
                runner.node.setEndToken(stack[top].token);
            };break;
            case 464 :
            {
                runner.node = nf.createObjectName(null,null,stack[top].token);
            };break;
            // Two-part name. The tokens at top-2 and top fill the middle and last positions, and
            // the symbol between them is not read.
            case 465 :
            {
                runner.node = nf.createObjectName(null,stack[top-2].token,stack[top].token);
            };break;
            case 466 :
            {
                runner.accept(stack[top]);
            };break;
            case 467 :
            {
                runner.token = null;
            };break;
            case 468 :
            {
                runner.accept(stack[top]);
            };break;
            case 469 :
            {
                runner.accept(stack[top]);
            };break;
            // A TDummy node records only a span, here from top-2 to top. The create-type case
            // reads its st1 field.
            case 470 :
            {
                runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                runner.node.setStartToken(stack[top-2].token);
                runner.node.setEndToken(stack[top].token);
            };break;
            // The empty alternative yields a null node, marking the part as absent.
            case 471 :
            {
                runner.node = null;
            };break;
            case 472 :
            {
                runner.accept(stack[top]);
            };break;
            case 473 :
            {
                runner.accept(stack[top]);
            };break;
            case 474 :
            {
                runner.accept(stack[top]);
            };break;
            case 475 :
            {
                runner.accept(stack[top]);
            };break;
            case 476 :
            {
                runner.accept(stack[top]);
            };break;
            case 477 :
            {
                runner.token = null;
            };break;
            // Four-symbol span ending on a token. The next case ends on a node, and the last case
            // spans eight symbols from top-7.
            case 478 :
            {
                runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                runner.node.setStartToken(stack[top-3].token);
                runner.node.setEndToken(stack[top].token);
            };break;
            case 479 :
            {
                runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                runner.node.setStartToken(stack[top-3].token);
                runner.node.setEndToken(stack[top].node);
            };break;
            case 480 :
            {
                runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                runner.node.setStartToken(stack[top-3].token);
                runner.node.setEndToken(stack[top].token);
            };break;
            case 481 :
            {
                runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                runner.node.setStartToken(stack[top-7].token);
                runner.node.setEndToken(stack[top].node);
            };break;
        }
	}

}
