/*
 * Builds the semantic value for each grammar rule, numbered 442 to 575, that covers statement
 * stubs tagged sstmysqlshow and related types, DECLARE forms, function, procedure and trigger
 * creation, parameter and statement lists, CREATE DATABASE, TRUNCATE, DESCRIBE, PREPARE and CREATE
 * INDEX. Each case reads the rule's right-hand-side symbols from the inherited valueStack, where
 * stackTop is the last symbol and stackTop - k the one k places earlier. It then builds nodes
 * through the factory nf and writes the result into the node, list or token slot of ruleValue.
 * Spans come from setStartToken on the first symbol and setEndToken on the last. Lists grow
 * left-recursively: one rule creates the list from its first item, and another appends to the list
 * already on the stack and hands that same object up.
 */
package evriro.gsqlparser;

import evriro.gsqlparser.nodes.ENodeType;
import evriro.gsqlparser.nodes.TBlockSqlNode;
import evriro.gsqlparser.nodes.TConstant;
import evriro.gsqlparser.nodes.TCreateDatabaseSqlNode;
import evriro.gsqlparser.nodes.TCreateFunctionSqlNode;
import evriro.gsqlparser.nodes.TCreateIndexSqlNode;
import evriro.gsqlparser.nodes.TCreateProcedureSqlNode;
import evriro.gsqlparser.nodes.TCreateTriggerSqlNode;
import evriro.gsqlparser.nodes.TDeclareSqlNode;
import evriro.gsqlparser.nodes.TDeclareVariableList;
import evriro.gsqlparser.nodes.TDescribeSqlNode;
import evriro.gsqlparser.nodes.TDummy;
import evriro.gsqlparser.nodes.TDummyList;
import evriro.gsqlparser.nodes.TExpression;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TOrderByItem;
import evriro.gsqlparser.nodes.TOrderByItemList;
import evriro.gsqlparser.nodes.TParameterDeclaration;
import evriro.gsqlparser.nodes.TParameterDeclarationList;
import evriro.gsqlparser.nodes.TStatementListSqlNode;
import evriro.gsqlparser.nodes.TStatementSqlNode;
import evriro.gsqlparser.nodes.TStubStmtSqlNode;
import evriro.gsqlparser.nodes.TTypeName;

/**
 * The parse stacks, the factory nf and the result slot ruleValue are not declared here, so they
 * are inherited from TCustomParser. buildNodeForRule only reads and writes that shared state, and
 * it must run while stackTop still points at the last symbol of the rule being reduced, because
 * every offset below counts back from it.
 */
class DdlActionDispatcher extends TCustomParser {

  private static int[] ruleTable;

  // Builds the parse tree value for the grammar rule that has just been reduced.
  private void buildNodeForRule(int ruleId) {
    // Each case knows its rule's length only through the offsets it uses. A start token at
    // stackTop - 9 means the rule has ten symbols, so changing a grammar rule's length means
    // shifting every offset in its case.
    switch (ruleId) {
      // Cases 442 through 466 are identical and all tag the stub as sstmysqlshow. Only the grammar
      // alternative that reaches them differs, so changing the tag for one form means editing just
      // that case.
      case 442: {

        // A stub statement records only its start token, taken from the symbol just below the top,
        // which is the first symbol of a two-symbol rule. parseStubStatement is then called with
        // the statement type and the new node, so the node must exist and carry its start token
        // before that call.
        ruleValue.node = nf.createNode(ENodeType.T_StubStmtSqlNode.getId());
        ruleValue.node.setStartToken(valueStack[stackTop - 1].token);
        parseStubStatement(ESqlStatementType.sstmysqlshow, (TStubStmtSqlNode) ruleValue.node);
        break;
      }
      case 443: {

        ruleValue.node = nf.createNode(ENodeType.T_StubStmtSqlNode.getId());
        ruleValue.node.setStartToken(valueStack[stackTop - 1].token);
        parseStubStatement(ESqlStatementType.sstmysqlshow, (TStubStmtSqlNode) ruleValue.node);
        break;
      }
      case 444: {

        ruleValue.node = nf.createNode(ENodeType.T_StubStmtSqlNode.getId());
        ruleValue.node.setStartToken(valueStack[stackTop - 1].token);
        parseStubStatement(ESqlStatementType.sstmysqlshow, (TStubStmtSqlNode) ruleValue.node);
        break;
      }
      case 445: {

        ruleValue.node = nf.createNode(ENodeType.T_StubStmtSqlNode.getId());
        ruleValue.node.setStartToken(valueStack[stackTop - 1].token);
        parseStubStatement(ESqlStatementType.sstmysqlshow, (TStubStmtSqlNode) ruleValue.node);
        break;
      }
      case 446: {

        ruleValue.node = nf.createNode(ENodeType.T_StubStmtSqlNode.getId());
        ruleValue.node.setStartToken(valueStack[stackTop - 1].token);
        parseStubStatement(ESqlStatementType.sstmysqlshow, (TStubStmtSqlNode) ruleValue.node);
        break;
      }
      case 447: {

        ruleValue.node = nf.createNode(ENodeType.T_StubStmtSqlNode.getId());
        ruleValue.node.setStartToken(valueStack[stackTop - 1].token);
        parseStubStatement(ESqlStatementType.sstmysqlshow, (TStubStmtSqlNode) ruleValue.node);
        break;
      }
      case 448: {

        ruleValue.node = nf.createNode(ENodeType.T_StubStmtSqlNode.getId());
        ruleValue.node.setStartToken(valueStack[stackTop - 1].token);
        parseStubStatement(ESqlStatementType.sstmysqlshow, (TStubStmtSqlNode) ruleValue.node);
        break;
      }

      case 449: {

        ruleValue.node = nf.createNode(ENodeType.T_StubStmtSqlNode.getId());
        ruleValue.node.setStartToken(valueStack[stackTop - 1].token);
        parseStubStatement(ESqlStatementType.sstmysqlshow, (TStubStmtSqlNode) ruleValue.node);
        break;
      }
      case 450: {

        ruleValue.node = nf.createNode(ENodeType.T_StubStmtSqlNode.getId());
        ruleValue.node.setStartToken(valueStack[stackTop - 1].token);
        parseStubStatement(ESqlStatementType.sstmysqlshow, (TStubStmtSqlNode) ruleValue.node);
        break;
      }
      case 451: {

        ruleValue.node = nf.createNode(ENodeType.T_StubStmtSqlNode.getId());
        ruleValue.node.setStartToken(valueStack[stackTop - 1].token);
        parseStubStatement(ESqlStatementType.sstmysqlshow, (TStubStmtSqlNode) ruleValue.node);
        break;
      }
      case 452: {

        ruleValue.node = nf.createNode(ENodeType.T_StubStmtSqlNode.getId());
        ruleValue.node.setStartToken(valueStack[stackTop - 1].token);
        parseStubStatement(ESqlStatementType.sstmysqlshow, (TStubStmtSqlNode) ruleValue.node);
        break;
      }
      case 453: {

        ruleValue.node = nf.createNode(ENodeType.T_StubStmtSqlNode.getId());
        ruleValue.node.setStartToken(valueStack[stackTop - 1].token);
        parseStubStatement(ESqlStatementType.sstmysqlshow, (TStubStmtSqlNode) ruleValue.node);
        break;
      }
      case 454: {

        ruleValue.node = nf.createNode(ENodeType.T_StubStmtSqlNode.getId());
        ruleValue.node.setStartToken(valueStack[stackTop - 1].token);
        parseStubStatement(ESqlStatementType.sstmysqlshow, (TStubStmtSqlNode) ruleValue.node);
        break;
      }
      case 455: {

        ruleValue.node = nf.createNode(ENodeType.T_StubStmtSqlNode.getId());
        ruleValue.node.setStartToken(valueStack[stackTop - 1].token);
        parseStubStatement(ESqlStatementType.sstmysqlshow, (TStubStmtSqlNode) ruleValue.node);
        break;
      }
      case 456: {

        ruleValue.node = nf.createNode(ENodeType.T_StubStmtSqlNode.getId());
        ruleValue.node.setStartToken(valueStack[stackTop - 1].token);
        parseStubStatement(ESqlStatementType.sstmysqlshow, (TStubStmtSqlNode) ruleValue.node);
        break;
      }
      case 457: {

        ruleValue.node = nf.createNode(ENodeType.T_StubStmtSqlNode.getId());
        ruleValue.node.setStartToken(valueStack[stackTop - 1].token);
        parseStubStatement(ESqlStatementType.sstmysqlshow, (TStubStmtSqlNode) ruleValue.node);
        break;
      }

      case 458: {

        ruleValue.node = nf.createNode(ENodeType.T_StubStmtSqlNode.getId());
        ruleValue.node.setStartToken(valueStack[stackTop - 1].token);
        parseStubStatement(ESqlStatementType.sstmysqlshow, (TStubStmtSqlNode) ruleValue.node);
        break;
      }
      case 459: {

        ruleValue.node = nf.createNode(ENodeType.T_StubStmtSqlNode.getId());
        ruleValue.node.setStartToken(valueStack[stackTop - 1].token);
        parseStubStatement(ESqlStatementType.sstmysqlshow, (TStubStmtSqlNode) ruleValue.node);
        break;
      }
      case 460: {

        ruleValue.node = nf.createNode(ENodeType.T_StubStmtSqlNode.getId());
        ruleValue.node.setStartToken(valueStack[stackTop - 1].token);
        parseStubStatement(ESqlStatementType.sstmysqlshow, (TStubStmtSqlNode) ruleValue.node);
        break;
      }
      case 461: {

        ruleValue.node = nf.createNode(ENodeType.T_StubStmtSqlNode.getId());
        ruleValue.node.setStartToken(valueStack[stackTop - 1].token);
        parseStubStatement(ESqlStatementType.sstmysqlshow, (TStubStmtSqlNode) ruleValue.node);
        break;
      }
      case 462: {

        ruleValue.node = nf.createNode(ENodeType.T_StubStmtSqlNode.getId());
        ruleValue.node.setStartToken(valueStack[stackTop - 1].token);
        parseStubStatement(ESqlStatementType.sstmysqlshow, (TStubStmtSqlNode) ruleValue.node);
        break;
      }
      case 463: {

        ruleValue.node = nf.createNode(ENodeType.T_StubStmtSqlNode.getId());
        ruleValue.node.setStartToken(valueStack[stackTop - 1].token);
        parseStubStatement(ESqlStatementType.sstmysqlshow, (TStubStmtSqlNode) ruleValue.node);
        break;
      }
      case 464: {

        ruleValue.node = nf.createNode(ENodeType.T_StubStmtSqlNode.getId());
        ruleValue.node.setStartToken(valueStack[stackTop - 1].token);
        parseStubStatement(ESqlStatementType.sstmysqlshow, (TStubStmtSqlNode) ruleValue.node);
        break;
      }
      case 465: {

        ruleValue.node = nf.createNode(ENodeType.T_StubStmtSqlNode.getId());
        ruleValue.node.setStartToken(valueStack[stackTop - 1].token);
        parseStubStatement(ESqlStatementType.sstmysqlshow, (TStubStmtSqlNode) ruleValue.node);
        break;
      }
      case 466: {

        ruleValue.node = nf.createNode(ENodeType.T_StubStmtSqlNode.getId());
        ruleValue.node.setStartToken(valueStack[stackTop - 1].token);
        parseStubStatement(ESqlStatementType.sstmysqlshow, (TStubStmtSqlNode) ruleValue.node);
        break;
      }
      // The same stub pattern continues with one statement type per rule: alter function here,
      // then alter procedure and drop function in the next two cases.
      case 467: {

        ruleValue.node = nf.createNode(ENodeType.T_StubStmtSqlNode.getId());
        ruleValue.node.setStartToken(valueStack[stackTop - 1].token);
        parseStubStatement(ESqlStatementType.sstmysqlalterfunction, (TStubStmtSqlNode) ruleValue.node);
        break;
      }
      case 468: {

        ruleValue.node = nf.createNode(ENodeType.T_StubStmtSqlNode.getId());
        ruleValue.node.setStartToken(valueStack[stackTop - 1].token);
        parseStubStatement(ESqlStatementType.sstmysqlalterprocedure, (TStubStmtSqlNode) ruleValue.node);
        break;
      }
      case 469: {

        ruleValue.node = nf.createNode(ENodeType.T_StubStmtSqlNode.getId());
        ruleValue.node.setStartToken(valueStack[stackTop - 1].token);
        parseStubStatement(ESqlStatementType.sstmysqldropfunction, (TStubStmtSqlNode) ruleValue.node);
        break;
      }
      // Variable declaration: the variable list sits two places below the top, the type node just
      // below the top, and the default expression on top. The type and default are handed to the
      // list through setTypeAndDefaultValueOfEachVariable before the declare node is built around
      // that list, and the leading symbol at stackTop - 3 starts the span.
      case 470: {

        ((TDeclareVariableList) valueStack[stackTop - 2].list).setTypeAndDefaultValueOfEachVariable((TTypeName) valueStack[stackTop - 1].node, (TExpression) valueStack[stackTop].node);
        ruleValue.node = nf.createNode(ENodeType.T_DeclareSqlNode.getId(), null, valueStack[stackTop - 2].list);
        ruleValue.node.setStartToken(valueStack[stackTop - 3].token);
        ruleValue.node.setEndToken(valueStack[stackTop - 1].node);
        ruleValue.node.setEndToken(valueStack[stackTop].node);
        break;
      }
      // Condition declaration over five symbols: the node at stackTop - 3 is the factory's first
      // argument, the second is null, and the declare type is set to conditions so later readers
      // can tell this form apart.
      case 471: {

        ruleValue.node = nf.createNode(ENodeType.T_DeclareSqlNode.getId(), valueStack[stackTop - 3].node, null);
        ((TDeclareSqlNode) ruleValue.node).setDeclareType(EDeclareType.conditions);
        ruleValue.node.setStartToken(valueStack[stackTop - 4].token);
        ruleValue.node.setEndToken(valueStack[stackTop].node);
        break;
      }
      case 472: {

        // Both the node at stackTop - 3 and the last symbol go to the factory. Unlike the
        // condition and handler forms, no declare type is set on this node.
        ruleValue.node = nf.createNode(ENodeType.T_DeclareSqlNode.getId(), valueStack[stackTop - 3].node, valueStack[stackTop].node);
        ruleValue.node.setStartToken(valueStack[stackTop - 4].token);
        ruleValue.node.setEndToken(valueStack[stackTop].node);
        break;
      }
      // Handler declaration over six symbols: both factory arguments are null, so only the declare
      // type and the span from stackTop - 5 to the top carry information.
      case 473: {

        ruleValue.node = nf.createNode(ENodeType.T_DeclareSqlNode.getId(), null, null);
        ((TDeclareSqlNode) ruleValue.node).setDeclareType(EDeclareType.handlers);
        ruleValue.node.setStartToken(valueStack[stackTop - 5].token);
        ruleValue.node.setEndToken(valueStack[stackTop].node);
        break;
      }
      // Gives the same node shape as the previous handler rule, reached through a different
      // grammar alternative of the same length.
      case 474: {

        ruleValue.node = nf.createNode(ENodeType.T_DeclareSqlNode.getId(), null, null);
        ((TDeclareSqlNode) ruleValue.node).setDeclareType(EDeclareType.handlers);
        ruleValue.node.setStartToken(valueStack[stackTop - 5].token);
        ruleValue.node.setEndToken(valueStack[stackTop].node);
        break;


      }
      // Wrapper rule with one symbol: copyFrom carries the child's value up, so no new node is
      // made.
      case 475: {
        ruleValue.copyFrom(valueStack[stackTop]);

        break;
      }

      case 476: {
        ruleValue.copyFrom(valueStack[stackTop]);

        break;
      }
      // Starts a dummy list from its first item; the next rule appends to it.
      case 477: {

        ruleValue.list = (TDummyList) nf.createNode(ENodeType.T_DummyList.getId(), (TDummy) valueStack[stackTop].node);
        break;
      }
      case 478: {

        ((TDummyList) valueStack[stackTop - 2].list).addDummyItem((TDummy) valueStack[stackTop].node);
        // The list built so far, two places below the top, is changed in place and handed up, so
        // the whole list is one object from its first item on, and the symbol between list and
        // item is dropped. For items a, b, c, the rule above makes [a], then this rule runs twice
        // and gives [a, b] and then [a, b, c].
        ruleValue.list = valueStack[stackTop - 2].list;
        break;
      }

      // Dummy nodes here only mark a span of source: the start is a token or node earlier on the
      // stack and the end is the last symbol's node. This rule spans two symbols.
      case 479: {
        ruleValue.node = nf.createNode(ENodeType.T_Dummy.getId());
        ruleValue.node.setStartToken(valueStack[stackTop - 1].token);
        ruleValue.node.setEndToken(valueStack[stackTop].node);
        break;
      }


      // Three-symbol form: the start comes from two places below the top.
      case 480: {
        ruleValue.node = nf.createNode(ENodeType.T_Dummy.getId());
        ruleValue.node.setStartToken(valueStack[stackTop - 2].token);
        ruleValue.node.setEndToken(valueStack[stackTop].node);
        break;
      }
      // One-symbol rule: both span ends come from the same child node.
      case 481: {
        ruleValue.node = nf.createNode(ENodeType.T_Dummy.getId());
        ruleValue.node.setStartToken(valueStack[stackTop].node);
        ruleValue.node.setEndToken(valueStack[stackTop].node);
        break;
      }

      case 482: {
        ruleValue.node = nf.createNode(ENodeType.T_Dummy.getId());
        ruleValue.node.setStartToken(valueStack[stackTop].node);
        ruleValue.node.setEndToken(valueStack[stackTop].node);
        break;
      }
      // The end is taken from the top symbol's token rather than its node, so the last symbol of
      // this rule is a bare token.
      case 483: {
        ruleValue.node = nf.createNode(ENodeType.T_Dummy.getId());
        ruleValue.node.setStartToken(valueStack[stackTop - 1].token);
        ruleValue.node.setEndToken(valueStack[stackTop].token);
        break;
      }
      case 484: {
        ruleValue.node = nf.createNode(ENodeType.T_Dummy.getId());
        ruleValue.node.setStartToken(valueStack[stackTop - 1].token);
        ruleValue.node.setEndToken(valueStack[stackTop].node);
        break;
      }
      case 485: {
        ruleValue.node = nf.createNode(ENodeType.T_Dummy.getId());
        ruleValue.node.setStartToken(valueStack[stackTop - 2].token);
        ruleValue.node.setEndToken(valueStack[stackTop].node);
        break;
      }
      case 486: {
        ruleValue.node = nf.createNode(ENodeType.T_Dummy.getId());
        ruleValue.node.setStartToken(valueStack[stackTop].node);
        ruleValue.node.setEndToken(valueStack[stackTop].node);
        break;
      }


      case 487: {
        ruleValue.node = nf.createNode(ENodeType.T_Dummy.getId());
        ruleValue.node.setStartToken(valueStack[stackTop - 1].token);
        ruleValue.node.setEndToken(valueStack[stackTop].node);
        break;
      }


      case 488: {
        ruleValue.node = nf.createNode(ENodeType.T_Dummy.getId());
        ruleValue.node.setStartToken(valueStack[stackTop - 2].token);
        ruleValue.node.setEndToken(valueStack[stackTop].node);
        break;
      }
      case 489: {
        ruleValue.node = nf.createNode(ENodeType.T_Dummy.getId());
        ruleValue.node.setStartToken(valueStack[stackTop].node);
        ruleValue.node.setEndToken(valueStack[stackTop].node);


        break;
      }

      // Optional part present: the child's node is reused as is.
      case 490: {
        ruleValue.node = valueStack[stackTop].node;

        break;
      }
      // Optional part absent: the node is null, so anything that reads this rule's value must
      // allow a missing node.
      case 491: {

        ruleValue.node = null;
        break;
      }
      // Return statement: the expression on top becomes the child, and the span runs from the
      // keyword just below it.
      case 492: {
        ruleValue.node = nf.createNode(ENodeType.T_ReturnSqlNode.getId(), valueStack[stackTop].node);
        ruleValue.node.setStartToken(valueStack[stackTop - 1].token);
        ruleValue.node.setEndToken(valueStack[stackTop].node);
        break;
      }
      // Function with a single-statement body, ten symbols from stackTop - 9 to the body on top.
      // The node at stackTop - 6 goes to the factory and the return type is read from stackTop -
      // 2. The body node is wrapped in a new T_StatementSqlNode before setStmt, because setStmt
      // takes that wrapper type.
      case 493: {
        ruleValue.node = nf.createNode(ENodeType.T_CreateFunctionSqlNode.getId(), valueStack[stackTop - 6].node);
        ((TCreateFunctionSqlNode) ruleValue.node).setReturnDataType((TTypeName) valueStack[stackTop - 2].node);
        ((TCreateFunctionSqlNode) ruleValue.node).setStmt((TStatementSqlNode) nf.createNode(ENodeType.T_StatementSqlNode.getId(), valueStack[stackTop].node));

        ruleValue.node.setStartToken(valueStack[stackTop - 9].token);
        ruleValue.node.setEndToken(valueStack[stackTop].node);
        break;
      }
      // The parameter list adds symbols, so the factory node moves to stackTop - 7 and the start
      // to stackTop - 10. The parameters are read from the list slot, not the node slot, at
      // stackTop - 5.
      case 494: {
        ruleValue.node = nf.createNode(ENodeType.T_CreateFunctionSqlNode.getId(), valueStack[stackTop - 7].node);
        ((TCreateFunctionSqlNode) ruleValue.node).setParameters((TParameterDeclarationList) valueStack[stackTop - 5].list);
        ((TCreateFunctionSqlNode) ruleValue.node).setReturnDataType((TTypeName) valueStack[stackTop - 2].node);
        ((TCreateFunctionSqlNode) ruleValue.node).setStmt((TStatementSqlNode) nf.createNode(ENodeType.T_StatementSqlNode.getId(), valueStack[stackTop].node));

        ruleValue.node.setStartToken(valueStack[stackTop - 10].token);
        ruleValue.node.setEndToken(valueStack[stackTop].node);
        break;
      }


      // Block body: the block node on top is set directly through setBlcok, without the statement
      // wrapper.
      case 495: {
        ruleValue.node = nf.createNode(ENodeType.T_CreateFunctionSqlNode.getId(), valueStack[stackTop - 6].node);
        ((TCreateFunctionSqlNode) ruleValue.node).setReturnDataType((TTypeName) valueStack[stackTop - 2].node);
        ((TCreateFunctionSqlNode) ruleValue.node).setBlcok((TBlockSqlNode) valueStack[stackTop].node);
        ruleValue.node.setStartToken(valueStack[stackTop - 9].token);
        ruleValue.node.setEndToken(valueStack[stackTop].node);
        break;
      }
      // Uses the same offsets as the parameterised statement form above, and its body on top
      // likewise goes through setStmt wrapped in a T_StatementSqlNode.
      case 496: {
        ruleValue.node = nf.createNode(ENodeType.T_CreateFunctionSqlNode.getId(), valueStack[stackTop - 7].node);
        ((TCreateFunctionSqlNode) ruleValue.node).setParameters((TParameterDeclarationList) valueStack[stackTop - 5].list);
        ((TCreateFunctionSqlNode) ruleValue.node).setReturnDataType((TTypeName) valueStack[stackTop - 2].node);

        ((TCreateFunctionSqlNode) ruleValue.node).setStmt((TStatementSqlNode) nf.createNode(ENodeType.T_StatementSqlNode.getId(), valueStack[stackTop].node));

        ruleValue.node.setStartToken(valueStack[stackTop - 10].token);
        ruleValue.node.setEndToken(valueStack[stackTop].node);
        break;
      }
      // Shared-library form over eight symbols: the constant on top is stored as the library name,
      // the return type is at stackTop - 2 and the factory node at stackTop - 4.
      case 497: {
        ruleValue.node = nf.createNode(ENodeType.T_CreateFunctionSqlNode.getId(), valueStack[stackTop - 4].node);
        ((TCreateFunctionSqlNode) ruleValue.node).setReturnDataType((TTypeName) valueStack[stackTop - 2].node);
        ((TCreateFunctionSqlNode) ruleValue.node).setSharedLibraryName((TConstant) valueStack[stackTop].node);

        ruleValue.node.setStartToken(valueStack[stackTop - 7].token);
        ruleValue.node.setEndToken(valueStack[stackTop].node);


        break;
      }
      // Same as the previous rule but with one more leading symbol, so the start moves to stackTop
      // - 8 while every other offset stays.
      case 498: {
        ruleValue.node = nf.createNode(ENodeType.T_CreateFunctionSqlNode.getId(), valueStack[stackTop - 4].node);
        ((TCreateFunctionSqlNode) ruleValue.node).setReturnDataType((TTypeName) valueStack[stackTop - 2].node);

        ((TCreateFunctionSqlNode) ruleValue.node).setSharedLibraryName((TConstant) valueStack[stackTop].node);
        ruleValue.node.setStartToken(valueStack[stackTop - 8].token);
        ruleValue.node.setEndToken(valueStack[stackTop].node);
        break;
      }

      // Built-in type name from one keyword token: the data type is fixed by which rule matched,
      // not read from the token text, and that one token is both start and end. The next three
      // rules follow the same pattern.
      case 499: {
        ruleValue.node = nf.createNode(ENodeType.T_Typename.getId(), EDataType.string_t);  //string
        ruleValue.node.setStartToken(valueStack[stackTop].token);
        ruleValue.node.setEndToken(valueStack[stackTop].token);
        break;
      }
      case 500: {
        ruleValue.node = nf.createNode(ENodeType.T_Typename.getId(), EDataType.int_t);  //int
        ruleValue.node.setStartToken(valueStack[stackTop].token);
        ruleValue.node.setEndToken(valueStack[stackTop].token);
        break;
      }
      case 501: {
        ruleValue.node = nf.createNode(ENodeType.T_Typename.getId(), EDataType.real_t);  //real
        ruleValue.node.setStartToken(valueStack[stackTop].token);
        ruleValue.node.setEndToken(valueStack[stackTop].token);
        break;
      }
      case 502: {
        ruleValue.node = nf.createNode(ENodeType.T_Typename.getId(), EDataType.decimal_t);  //decimal
        ruleValue.node.setStartToken(valueStack[stackTop].token);
        ruleValue.node.setEndToken(valueStack[stackTop].token);
        break;
      }
      // Pass-through of the single child's value.
      case 503: {

        ruleValue.copyFrom(valueStack[stackTop]);
        break;
      }

      // Empty list: the list slot is null rather than an empty list object, so readers must check
      // for null.
      case 504: {
        ruleValue.list = null;
        break;
      }
      case 505: {
        ruleValue.list = (TDummyList) nf.createNode(ENodeType.T_DummyList.getId(), (TDummy) valueStack[stackTop].node);

        break;
      }
      // Unlike the separated list above, items follow one another directly here: the list is at
      // stackTop - 1 and the new item is on top, and the same list object is handed up.
      case 506: {
        ((TDummyList) valueStack[stackTop - 1].list).addDummyItem((TDummy) valueStack[stackTop].node);
        ruleValue.list = valueStack[stackTop - 1].list;
        break;
      }
      // Dummies in this run span bare tokens only: both ends are read from token slots, and the
      // start offset gives the rule length, one to three symbols.
      case 507: {
        ruleValue.node = nf.createNode(ENodeType.T_Dummy.getId());
        ruleValue.node.setStartToken(valueStack[stackTop].token);
        ruleValue.node.setEndToken(valueStack[stackTop].token);
        break;
      }
      case 508: {
        ruleValue.node = nf.createNode(ENodeType.T_Dummy.getId());
        ruleValue.node.setStartToken(valueStack[stackTop - 1].token);
        ruleValue.node.setEndToken(valueStack[stackTop].token);
        break;
      }
      case 509: {
        ruleValue.node = nf.createNode(ENodeType.T_Dummy.getId());
        ruleValue.node.setStartToken(valueStack[stackTop - 1].token);
        ruleValue.node.setEndToken(valueStack[stackTop].token);
        break;
      }
      case 510: {
        ruleValue.node = nf.createNode(ENodeType.T_Dummy.getId());
        ruleValue.node.setStartToken(valueStack[stackTop - 2].token);
        ruleValue.node.setEndToken(valueStack[stackTop].token);
        break;
      }

      case 511: {
        ruleValue.node = nf.createNode(ENodeType.T_Dummy.getId());
        ruleValue.node.setStartToken(valueStack[stackTop - 2].token);
        ruleValue.node.setEndToken(valueStack[stackTop].token);
        break;

      }
      case 512: {
        ruleValue.node = nf.createNode(ENodeType.T_Dummy.getId());
        ruleValue.node.setStartToken(valueStack[stackTop - 1].token);
        ruleValue.node.setEndToken(valueStack[stackTop].token);
        break;
      }

      case 513: {
        ruleValue.node = nf.createNode(ENodeType.T_Dummy.getId());
        ruleValue.node.setStartToken(valueStack[stackTop - 1].token);
        ruleValue.node.setEndToken(valueStack[stackTop].token);
        break;
      }
      case 514: {
        ruleValue.node = nf.createNode(ENodeType.T_Dummy.getId());
        ruleValue.node.setStartToken(valueStack[stackTop - 1].token);
        ruleValue.node.setEndToken(valueStack[stackTop].token);


        break;
      }

      case 515: {
        ruleValue.node = nf.createNode(ENodeType.T_Dummy.getId());
        ruleValue.node.setStartToken(valueStack[stackTop - 2].token);
        ruleValue.node.setEndToken(valueStack[stackTop].token);
        break;
      }
      case 516: {
        ruleValue.node = nf.createNode(ENodeType.T_Dummy.getId());
        ruleValue.node.setStartToken(valueStack[stackTop - 2].token);
        ruleValue.node.setEndToken(valueStack[stackTop].token);
        break;
      }
      // Procedure with a statement body, eight symbols from stackTop - 7. The factory node is at
      // stackTop - 4, and the body on top is wrapped in a T_StatementSqlNode as in the function
      // rules.
      case 517: {

        ruleValue.node = nf.createNode(ENodeType.T_CreateProcedureSqlNode.getId(), valueStack[stackTop - 4].node);
        ((TCreateProcedureSqlNode) ruleValue.node).setStmt((TStatementSqlNode) (nf.createNode(ENodeType.T_StatementSqlNode.getId(), valueStack[stackTop].node)));

        ruleValue.node.setStartToken(valueStack[stackTop - 7].token);
        ruleValue.node.setEndToken(valueStack[stackTop].node);
        break;
      }
      // With parameters, the factory node and start shift to stackTop - 5 and stackTop - 8, and
      // the parameters come from the list slot at stackTop - 3.
      case 518: {

        ruleValue.node = nf.createNode(ENodeType.T_CreateProcedureSqlNode.getId(), valueStack[stackTop - 5].node);
        ((TCreateProcedureSqlNode) ruleValue.node).setParameters((TParameterDeclarationList) valueStack[stackTop - 3].list);
        ((TCreateProcedureSqlNode) ruleValue.node).setStmt((TStatementSqlNode) (nf.createNode(ENodeType.T_StatementSqlNode.getId(), valueStack[stackTop].node)));

        ruleValue.node.setStartToken(valueStack[stackTop - 8].token);
        ruleValue.node.setEndToken(valueStack[stackTop].node);
        break;
      }
      // Block-bodied procedure: same offsets as the statement form, but the block on top is set
      // directly through setBlcok.
      case 519: {
        ruleValue.node = nf.createNode(ENodeType.T_CreateProcedureSqlNode.getId(), valueStack[stackTop - 4].node);
        ((TCreateProcedureSqlNode) ruleValue.node).setBlcok((TBlockSqlNode) valueStack[stackTop].node);
        ruleValue.node.setStartToken(valueStack[stackTop - 7].token);
        ruleValue.node.setEndToken(valueStack[stackTop].node);
        break;
      }
      // Block-bodied procedure with parameters, using the same offsets as the parameterised
      // statement form.
      case 520: {
        ruleValue.node = nf.createNode(ENodeType.T_CreateProcedureSqlNode.getId(), valueStack[stackTop - 5].node);
        ((TCreateProcedureSqlNode) ruleValue.node).setParameters((TParameterDeclarationList) valueStack[stackTop - 3].list);
        ((TCreateProcedureSqlNode) ruleValue.node).setBlcok((TBlockSqlNode) valueStack[stackTop].node);
        ruleValue.node.setStartToken(valueStack[stackTop - 8].token);
        ruleValue.node.setEndToken(valueStack[stackTop].node);
        break;
      }
      // Keeps an inner value and drops what follows: the rule's value is the symbol two places
      // below the top, for example the first of three symbols.
      case 521: {

        ruleValue.copyFrom(valueStack[stackTop - 2]);
        break;
      }
      case 522: {

        ruleValue.copyFrom(valueStack[stackTop - 2]);
        break;
      }
      // Same idea reaching four places down, so the four symbols after the kept one are discarded.
      case 523: {

        ruleValue.copyFrom(valueStack[stackTop - 4]);
        break;
      }
      case 524: {

        ruleValue.copyFrom(valueStack[stackTop - 4]);
        break;
      }
      // Absent optional part gives a null node.
      case 525: {
        ruleValue.node = null;
        break;
      }

      // Trigger with a statement body, twelve symbols from stackTop - 11. Two child nodes go to
      // the factory, from stackTop - 8 and stackTop - 4, and the body on top is wrapped in a
      // T_StatementSqlNode before setStmt.
      case 526: {
        ruleValue.node = nf.createNode(ENodeType.T_CreateTriggerSqlNode.getId(), valueStack[stackTop - 8].node, valueStack[stackTop - 4].node);

        ((TCreateTriggerSqlNode) ruleValue.node).setStmt((TStatementSqlNode) (nf.createNode(ENodeType.T_StatementSqlNode.getId(), valueStack[stackTop].node)));

        ruleValue.node.setStartToken(valueStack[stackTop - 11].token);
        ruleValue.node.setEndToken(valueStack[stackTop].node);
        break;

      }
      // Block-bodied trigger with the same offsets; the block is set through setBlcok.
      case 527: {
        ruleValue.node = nf.createNode(ENodeType.T_CreateTriggerSqlNode.getId(), valueStack[stackTop - 8].node, valueStack[stackTop - 4].node);
        ((TCreateTriggerSqlNode) ruleValue.node).setBlcok((TBlockSqlNode) valueStack[stackTop].node);

        ruleValue.node.setStartToken(valueStack[stackTop - 11].token);
        ruleValue.node.setEndToken(valueStack[stackTop].node);
        break;
      }

      // Cases 528 to 532 are one-symbol pass-throughs that forward the child's value.
      case 528: {

        ruleValue.copyFrom(valueStack[stackTop]);
        break;
      }


      case 529: {

        ruleValue.copyFrom(valueStack[stackTop]);
        break;
      }
      case 530: {

        ruleValue.copyFrom(valueStack[stackTop]);
        break;
      }

      case 531: {
        ruleValue.copyFrom(valueStack[stackTop]);
        break;
      }


      case 532: {
        ruleValue.copyFrom(valueStack[stackTop]);
        break;
      }

      // Starts a parameter list from its first declaration. The next rule appends to the list
      // found two places down and skips the symbol between.
      case 533: {
        ruleValue.list = (TParameterDeclarationList) nf.createNode(ENodeType.T_ParameterDeclarationList.getId(), valueStack[stackTop].node);


        break;
      }
      case 534: {
        ((TParameterDeclarationList) valueStack[stackTop - 2].list).addParameterDeclarationItem((TParameterDeclaration) valueStack[stackTop].node);
        ruleValue.list = valueStack[stackTop - 2].list;

        break;
      }
      // Each of these four rules fixes a different mode value on the declaration. This one has no
      // leading symbol, so its span starts at the first child node at stackTop - 1 instead of a
      // token, and the third factory argument is null in all four.
      case 535: {
        ruleValue.node = nf.createNode(ENodeType.T_ParameterDeclaration.getId(), valueStack[stackTop - 1].node, valueStack[stackTop].node, null);
        ((TParameterDeclaration) ruleValue.node).setMode(0);
        ruleValue.node.setStartToken(valueStack[stackTop - 1].node);
        ruleValue.node.setEndToken(valueStack[stackTop].node);
        break;
      }

      // The other three forms have a leading token at stackTop - 2 that starts the span. The mode
      // comes from which rule matched, not from reading that token.
      case 536: {
        ruleValue.node = nf.createNode(ENodeType.T_ParameterDeclaration.getId(), valueStack[stackTop - 1].node, valueStack[stackTop].node, null);
        ((TParameterDeclaration) ruleValue.node).setMode(1);
        ruleValue.node.setStartToken(valueStack[stackTop - 2].token);
        ruleValue.node.setEndToken(valueStack[stackTop].node);
        break;
      }

      case 537: {
        ruleValue.node = nf.createNode(ENodeType.T_ParameterDeclaration.getId(), valueStack[stackTop - 1].node, valueStack[stackTop].node, null);
        ((TParameterDeclaration) ruleValue.node).setMode(2);
        ruleValue.node.setStartToken(valueStack[stackTop - 2].token);
        ruleValue.node.setEndToken(valueStack[stackTop].node);
        break;
      }

      case 538: {
        ruleValue.node = nf.createNode(ENodeType.T_ParameterDeclaration.getId(), valueStack[stackTop - 1].node, valueStack[stackTop].node, null);
        ((TParameterDeclaration) ruleValue.node).setMode(3);
        ruleValue.node.setStartToken(valueStack[stackTop - 2].token);
        ruleValue.node.setEndToken(valueStack[stackTop].node);
        break;
      }

      // Block built from the statement list at stackTop - 1, between an opening token at stackTop
      // - 2 and a closing token on top.
      case 539: {
        ruleValue.node = nf.createNode(ENodeType.T_BlockSqlNode.getId(), valueStack[stackTop - 1].list);
        ruleValue.node.setStartToken(valueStack[stackTop - 2].token);
        ruleValue.node.setEndToken(valueStack[stackTop].token);


        break;
      }

      // One extra leading symbol moves the start to stackTop - 3, and the list stays just below
      // the closing token.
      case 540: {
        ruleValue.node = nf.createNode(ENodeType.T_BlockSqlNode.getId(), valueStack[stackTop - 1].list);
        ruleValue.node.setStartToken(valueStack[stackTop - 3].token);
        ruleValue.node.setEndToken(valueStack[stackTop].token);

        break;
      }

      // Here one symbol sits between the list and the closing token, so the list is read at
      // stackTop - 2 and the span starts at stackTop - 4.
      case 541: {
        ruleValue.node = nf.createNode(ENodeType.T_BlockSqlNode.getId(), valueStack[stackTop - 2].list);
        ruleValue.node.setStartToken(valueStack[stackTop - 4].token);
        ruleValue.node.setEndToken(valueStack[stackTop].token);
        break;
      }

      // Appends a statement to an existing statement list. The statement is just below the top,
      // and the symbol that follows each statement, on top, is not kept. Each statement is wrapped
      // in a T_StatementSqlNode before it is added.
      case 542: {
        ((TStatementListSqlNode) valueStack[stackTop - 2].list).addStatementSqlNode((TStatementSqlNode)
                (nf.createNode(ENodeType.T_StatementSqlNode.getId(), valueStack[stackTop - 1].node)));
        ruleValue.list = valueStack[stackTop - 2].list;
        break;
      }

      // The first statement starts the list, with the same wrapping and the same trailing symbol
      // dropped.
      case 543: {
        ruleValue.list = (TStatementListSqlNode) nf.createNode(ENodeType.T_StatementListSqlNode.getId(),
                (TStatementSqlNode) (nf.createNode(ENodeType.T_StatementSqlNode.getId(), valueStack[stackTop - 1].node)));
        break;
      }

      case 544: {
        ruleValue.copyFrom(valueStack[stackTop]);
        break;
      }

      case 545: {
        ruleValue.copyFrom(valueStack[stackTop]);
        break;
      }

      // Four-symbol form with the factory node on top and the span from stackTop - 3 to it.
      case 546: {
        ruleValue.node = nf.createNode(ENodeType.T_CreateDatabaseSqlNode.getId(), valueStack[stackTop].node);
        ruleValue.node.setStartToken(valueStack[stackTop - 3].token);
        ruleValue.node.setEndToken(valueStack[stackTop].node);

        break;
      }

      // With an option part, the factory node moves to stackTop - 1 and the dummy on top is stored
      // through setCharacterSetOrCollationName; the span starts at stackTop - 4.
      case 547: {
        ruleValue.node = nf.createNode(ENodeType.T_CreateDatabaseSqlNode.getId(), valueStack[stackTop - 1].node);
        ((TCreateDatabaseSqlNode) ruleValue.node).setCharacterSetOrCollationName((TDummy) valueStack[stackTop].node);

        ruleValue.node.setStartToken(valueStack[stackTop - 4].token);
        ruleValue.node.setEndToken(valueStack[stackTop].node);


        break;
      }

      // These dummies hold child nodes in node1, node2 or both. Rules that set node1 and rules
      // that set node2 differ only in the slot they fill, so readers must check each slot for
      // null.
      case 548: {
        ruleValue.node = nf.createNode(ENodeType.T_Dummy.getId());
        ((TDummy) ruleValue.node).node1 = valueStack[stackTop].node;
        ruleValue.node.setStartToken(valueStack[stackTop - 2].token);
        ruleValue.node.setEndToken(valueStack[stackTop].node);
        break;
      }

      case 549: {
        ruleValue.node = nf.createNode(ENodeType.T_Dummy.getId());
        ((TDummy) ruleValue.node).node1 = valueStack[stackTop].node;

        ruleValue.node.setStartToken(valueStack[stackTop - 3].token);
        ruleValue.node.setEndToken(valueStack[stackTop].node);

        break;
      }

      case 550: {
        ruleValue.node = nf.createNode(ENodeType.T_Dummy.getId());
        ((TDummy) ruleValue.node).node2 = valueStack[stackTop].node;

        ruleValue.node.setStartToken(valueStack[stackTop - 1].token);
        ruleValue.node.setEndToken(valueStack[stackTop].node);
        break;
      }

      case 551: {
        ruleValue.node = nf.createNode(ENodeType.T_Dummy.getId());
        ((TDummy) ruleValue.node).node2 = valueStack[stackTop].node;

        ruleValue.node.setStartToken(valueStack[stackTop - 2].token);
        ruleValue.node.setEndToken(valueStack[stackTop].node);
        break;
      }

      // Both slots are filled, node1 from stackTop - 2 and node2 from the top, over a five-symbol
      // rule.
      case 552: {
        ruleValue.node = nf.createNode(ENodeType.T_Dummy.getId());
        ((TDummy) ruleValue.node).node1 = valueStack[stackTop - 2].node;
        ((TDummy) ruleValue.node).node2 = valueStack[stackTop].node;

        ruleValue.node.setStartToken(valueStack[stackTop - 4].token);
        ruleValue.node.setEndToken(valueStack[stackTop].node);
        break;
      }

      // A single token becomes an object name whose two leading parts are null.
      case 553: {
        ruleValue.node = nf.createObjectName(null, null, valueStack[stackTop].token);


        break;
      }
      case 554: {
        ruleValue.node = nf.createObjectName(null, null, valueStack[stackTop].token);
        break;
      }

      // The factory node is on top. The two forms differ by one leading symbol, so the start is
      // stackTop - 2 here and stackTop - 1 in the next rule.
      case 555: {
        ruleValue.node = nf.createNode(ENodeType.T_TruncateTableSqlNode.getId(), valueStack[stackTop].node);
        ruleValue.node.setStartToken(valueStack[stackTop - 2].token);
        ruleValue.node.setEndToken(valueStack[stackTop].node);

        break;
      }
      case 556: {
        ruleValue.node = nf.createNode(ENodeType.T_TruncateTableSqlNode.getId(), valueStack[stackTop].node);
        ruleValue.node.setStartToken(valueStack[stackTop - 1].token);
        ruleValue.node.setEndToken(valueStack[stackTop].node);

        break;
      }
      case 557: {
        ruleValue.copyFrom(valueStack[stackTop]);

        break;
      }

      case 558: {
        ruleValue.copyFrom(valueStack[stackTop]);

        break;
      }
      case 559: {
        ruleValue.copyFrom(valueStack[stackTop]);
        break;
      }
      // Table form: the token just below the top is kept both as the desc token and as the span
      // start, and the node on top is the object.
      case 560: {
        ruleValue.node = nf.createNode(ENodeType.T_DescribeSqlNode.getId(), EDbObjectType.table, valueStack[stackTop].node);
        ((TDescribeSqlNode) ruleValue.node).setDescToken(valueStack[stackTop - 1].token);
        ruleValue.node.setStartToken(valueStack[stackTop - 1].token);
        ruleValue.node.setEndToken(valueStack[stackTop].node);
        break;
      }
      // Column form: the top token is turned into an object name for the column, the table name
      // comes from stackTop - 1, and the span ends at that token rather than a node.
      case 561: {
        ruleValue.node = nf.createNode(ENodeType.T_DescribeSqlNode.getId(), EDbObjectType.column, nf.createObjectName(null, null, valueStack[stackTop].token));
        ((TDescribeSqlNode) ruleValue.node).setDescToken(valueStack[stackTop - 2].token);
        ((TDescribeSqlNode) ruleValue.node).setTableName((TObjectName) valueStack[stackTop - 1].node);
        ruleValue.node.setStartToken(valueStack[stackTop - 2].token);
        ruleValue.node.setEndToken(valueStack[stackTop].token);
        break;
      }

      // Three rules share this four-symbol shape: the node at stackTop - 2 and the raw token on
      // top go to the factory.
      case 562: {
        ruleValue.node = nf.createNode(ENodeType.T_MySQLPrepareSqlNode.getId(), valueStack[stackTop - 2].node, valueStack[stackTop].token);
        ruleValue.node.setStartToken(valueStack[stackTop - 3].token);
        ruleValue.node.setEndToken(valueStack[stackTop].token);
        break;
      }
      case 563: {
        ruleValue.node = nf.createNode(ENodeType.T_MySQLPrepareSqlNode.getId(), valueStack[stackTop - 2].node, valueStack[stackTop].token);
        ruleValue.node.setStartToken(valueStack[stackTop - 3].token);
        ruleValue.node.setEndToken(valueStack[stackTop].token);
        break;
      }

      case 564: {
        ruleValue.node = nf.createNode(ENodeType.T_MySQLPrepareSqlNode.getId(), valueStack[stackTop - 2].node, valueStack[stackTop].token);
        ruleValue.node.setStartToken(valueStack[stackTop - 3].token);
        ruleValue.node.setEndToken(valueStack[stackTop].token);
        break;
      }

      // Ten symbols from stackTop - 9. The token at stackTop - 8 sets the index type, the node at
      // stackTop - 6 goes to the factory, the table name is at stackTop - 3, the column list comes
      // from the list slot at stackTop - 1, and the span ends at the top token.
      case 565: {
        ruleValue.node = nf.createNode(ENodeType.T_CreateIndexSqlNode.getId(), valueStack[stackTop - 6].node);

        ((TCreateIndexSqlNode) ruleValue.node).setIndexTypeViaToken(valueStack[stackTop - 8].token);

        ((TCreateIndexSqlNode) ruleValue.node).setTableName((TObjectName) valueStack[stackTop - 3].node);
        ((TCreateIndexSqlNode) ruleValue.node).setColumnNameList((TOrderByItemList) valueStack[stackTop - 1].list);

        ruleValue.node.setStartToken(valueStack[stackTop - 9].token);
        ruleValue.node.setEndToken(valueStack[stackTop].token);
        break;
      }
      case 566: {
        ruleValue.copyFrom(valueStack[stackTop]);

        break;
      }
      case 567: {
        ruleValue.copyFrom(valueStack[stackTop]);

        break;
      }
      case 568: {
        ruleValue.copyFrom(valueStack[stackTop]);
        break;
      }
      // When the optional token is absent, the token slot is null, not the node or list slot.
      case 569: {
        ruleValue.token = null;
        break;
      }
      case 570: {

        ruleValue.copyFrom(valueStack[stackTop]);
        break;
      }

      // The index column list reuses order-by items: this rule appends after a separator two
      // places down, and the next starts the list from the first item.
      case 571: {
        ((TOrderByItemList) valueStack[stackTop - 2].list).addOrderByItem((TOrderByItem) valueStack[stackTop].node);
        ruleValue.list = valueStack[stackTop - 2].list;
        break;
      }

      case 572: {
        ruleValue.list = (TOrderByItemList) nf.createNode(ENodeType.T_OrderByItemList.getId(), (TOrderByItem) valueStack[stackTop].node);
        break;
      }
      // Item without a sort token: both span ends come from the node on top.
      case 573: {
        ruleValue.node = nf.createNode(ENodeType.T_OrderByItem.getId(), valueStack[stackTop].node);
        ruleValue.node.setStartToken(valueStack[stackTop].node);
        ruleValue.node.setEndToken(valueStack[stackTop].node);
        break;
      }

      // With a sort token on top, the item's sort type is read from that token and the span ends
      // at it. The next rule has the same shape.
      case 574: {
        ruleValue.node = nf.createNode(ENodeType.T_OrderByItem.getId(), valueStack[stackTop - 1].node);
        ((TOrderByItem) ruleValue.node).setSortTypeByToken(valueStack[stackTop].token);
        ruleValue.node.setStartToken(valueStack[stackTop - 1].node);
        ruleValue.node.setEndToken(valueStack[stackTop].token);
        break;
      }
      case 575: {
        ruleValue.node = nf.createNode(ENodeType.T_OrderByItem.getId(), valueStack[stackTop - 1].node);
        ((TOrderByItem) ruleValue.node).setSortTypeByToken(valueStack[stackTop].token);
        ruleValue.node.setStartToken(valueStack[stackTop - 1].node);
        ruleValue.node.setEndToken(valueStack[stackTop].token);
        break;


      }


      // Rule numbers with no case here do nothing, and ruleValue keeps whatever it already held.
      default:
        break;
    }
  }
}
