/*
 * Turns grammar reductions into syntax-tree nodes. runRuleAction2 takes a rule number from 498 to
 * 623, reads that rule's right-hand symbols from valueStack (counting down from top, the
 * rightmost), and writes the left-hand result into runner. Most cases pass a child up (copyFrom or
 * a plain assignment), start or extend a list, or call the node factory nf to build a node and
 * stamp its start and end tokens from the outer symbols. Lists grow left to right: one rule makes
 * a one-item list and another appends to the list already built. The field node holds an inner
 * node while it is wrapped in an outer one, and a few rules call restoreTokenState,
 * tokenizeEmbeddedSql or reportError instead of, or besides, building a value.
 */
package evriro.gsqlparser;

import evriro.gsqlparser.nodes.ENodeType;
import evriro.gsqlparser.nodes.TBlockSqlNode;
import evriro.gsqlparser.nodes.TDummy;
import evriro.gsqlparser.nodes.TDummyList;
import evriro.gsqlparser.nodes.TExceptionClause;
import evriro.gsqlparser.nodes.TExpression;
import evriro.gsqlparser.nodes.TExpressionList;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TPTNodeList;
import evriro.gsqlparser.nodes.TParameterDeclaration;
import evriro.gsqlparser.nodes.TParameterDeclarationList;
import evriro.gsqlparser.nodes.TSelectSqlNode;
import evriro.gsqlparser.nodes.TStatementListSqlNode;
import evriro.gsqlparser.nodes.TStatementSqlNode;
import evriro.gsqlparser.nodes.TVarDeclStmt;
import evriro.gsqlparser.nodes.TWhenClauseItem;
import evriro.gsqlparser.nodes.TWhenClauseItemList;
import evriro.gsqlparser.nodes.postgresql.TCreateFunctionOption;
import evriro.gsqlparser.stmt.TCursorDeclStmt;
import evriro.gsqlparser.stmt.TIfStmt;
import evriro.gsqlparser.stmt.TLoopStmt;

// Rule-action dispatch of the parser: a large switch that maps each grammar rule
// number to the code that builds its parse nodes and moves them onto the value stack.
final class SqlGrammarActions4 extends TCustomParser {

	/**
	 * Dispatches on the rule number; a number with no case here leaves runner untouched. Offsets
	 * are fixed per rule: for a rule of n symbols valueStack[top - (n - 1)] is the leftmost and
	 * valueStack[top] the rightmost, so changing a rule's length means shifting every offset in
	 * its case.
	 */
	private void runRuleAction2(int act) {
		switch (act){
			case 498:

				// Empty alternative sets only nodeList, to null rather than to an empty list, so
				// readers must test for null.
				runner.nodeList = null;

				return;
			case 499:

				// Starts a parameter list holding the single declaration on top.
				runner.nodeList = (TParameterDeclarationList) nf.createNode(ENodeType.T_ParameterDeclarationList.getId(), valueStack[top].node);

				return;
			case 500:

				((TParameterDeclarationList) valueStack[top - 2].nodeList).addParameterDeclarationItem((TParameterDeclaration) valueStack[top].node);
				// Appends the declaration at top to the list two slots down; the symbol between
				// them is not read. The same list object is passed up, so the list grows in place.
				runner.nodeList = valueStack[top - 2].nodeList;

				return;
			case 501:

				// Passes the child's stack entry up as it is, through copyFrom.
				runner.copyFrom(valueStack[top]);

				return;
			case 502:

				// Reuses the declaration at top - 2 instead of making a new one. It takes the
				// default expression from top, and its end token is moved out to that expression.
				// Case 503 has the same body.
				runner.node = valueStack[top - 2].node;
				((TParameterDeclaration) runner.node).setDefaultValue((TExpression) valueStack[top].node);
				runner.node.setEndToken(valueStack[top].node);

				return;
			case 503:

				runner.node = valueStack[top - 2].node;
				((TParameterDeclaration) runner.node).setDefaultValue((TExpression) valueStack[top].node);
				runner.node.setEndToken(valueStack[top].node);

				return;
			case 504:

				runner.copyFrom(valueStack[top]);

				return;
			case 505:

				// Starts an option list with one option.
				runner.node = nf.createPTNodeList((TCreateFunctionOption) valueStack[top].node);

				return;
			case 506:

				((TPTNodeList) valueStack[top - 1].node).addNode((TCreateFunctionOption) valueStack[top].node);
				// Appends to the option list at top - 1, with no symbol between list and option.
				runner.node = valueStack[top - 1].node;

				return;
			case 507:

				// Wraps the node at top - 1 first in a statement node, then in a one-item
				// statement list, and builds the option from that list. The option spans from the
				// token at top - 3 to the wrapped node, and restoreTokenState runs only after all
				// of this is built.
				node = nf.createNode(ENodeType.T_StatementSqlNode.getId(), valueStack[top - 1].node);
				node.setStartToken(valueStack[top - 1].node);
				node.setEndToken(valueStack[top - 1].node);
				runner.node = nf.createNode(ENodeType.T_CreateFunctionOption.getId(), (TStatementListSqlNode) nf.createNode(ENodeType.T_StatementListSqlNode.getId(), (TStatementSqlNode) node));
				runner.node.setStartToken(valueStack[top - 3].token);
				runner.node.setEndToken(valueStack[top - 1].node);
				restoreTokenState();

				return;
			case 508:

				// Like 507, but the node at top is used directly without the statement wrappers,
				// and the option starts at the token two below the top.
				runner.node = nf.createNode(ENodeType.T_CreateFunctionOption.getId(), valueStack[top].node);
				runner.node.setStartToken(valueStack[top - 2].token);
				runner.node.setEndToken(valueStack[top].node);
				restoreTokenState();

				return;
			case 509:

				// Two-symbol form, a leading token and a node. Unlike 507 and 508, this case does
				// not call restoreTokenState.
				runner.node = nf.createNode(ENodeType.T_CreateFunctionOption.getId(), valueStack[top].node);
				runner.node.setStartToken(valueStack[top - 1].token);
				runner.node.setEndToken(valueStack[top].node);

				return;
			case 510:

				// The option is built from a lone token, which is also its whole span.
				runner.node = nf.createNode(ENodeType.T_CreateFunctionOption.getId(), valueStack[top].token);
				runner.node.setStartToken(valueStack[top].token);
				runner.node.setEndToken(valueStack[top].token);

				return;
			case 511:

				// Builds no value: the token at top goes to tokenizeEmbeddedSql and runner keeps
				// whatever it held.
				tokenizeEmbeddedSql(valueStack[top].token);

				return;
			case 512:

				runner.node = valueStack[top].node;

				return;
			case 513:

				// Keeps the node just below the top and drops the rightmost symbol.
				runner.node = valueStack[top - 1].node;

				return;
			case 514:

				runner.copyFrom(valueStack[top]);

				return;
			case 515:

				// Empty alternative sets only node, to null.
				runner.node = null;

				return;
			case 516:

				((TPTNodeList) valueStack[top - 1].node).addNode((TDummy) valueStack[top].node);
				// Appends a dummy to the list at top - 1 and passes that same list up.
				runner.node = valueStack[top - 1].node;

				return;
			case 517:

				runner.node = nf.createPTNodeList((TDummy) valueStack[top].node);

				return;
			case 518:

				// Cases 518 to 522 share this body. Each makes a childless dummy whose start and
				// end are both the token at top - 2, so it records only where that token sits. The
				// two symbols to its right are not kept.
				runner.node = nf.createNode(ENodeType.T_Dummy.getId());
				runner.node.setStartToken(valueStack[top - 2].token);
				runner.node.setEndToken(valueStack[top - 2].token);

				return;
			case 519:

				runner.node = nf.createNode(ENodeType.T_Dummy.getId());
				runner.node.setStartToken(valueStack[top - 2].token);
				runner.node.setEndToken(valueStack[top - 2].token);

				return;
			case 520:

				runner.node = nf.createNode(ENodeType.T_Dummy.getId());
				runner.node.setStartToken(valueStack[top - 2].token);
				runner.node.setEndToken(valueStack[top - 2].token);

				return;
			case 521:

				runner.node = nf.createNode(ENodeType.T_Dummy.getId());
				runner.node.setStartToken(valueStack[top - 2].token);
				runner.node.setEndToken(valueStack[top - 2].token);

				return;
			case 522:

				runner.node = nf.createNode(ENodeType.T_Dummy.getId());
				runner.node.setStartToken(valueStack[top - 2].token);
				runner.node.setEndToken(valueStack[top - 2].token);

				return;
			case 523:

				runner.copyFrom(valueStack[top]);

				return;
			case 524:

				runner.copyFrom(valueStack[top]);

				return;
			case 525:


				// No action: runner is not written, so it keeps the value it held when this method
				// was entered.
				return;
			case 526:

				// Builds a block from the statement list at top - 3. The optional prefix at top -
				// 5 is a TDummy shaped as in 528 or 529. Its node1 holds another TDummy whose own
				// node1 is read as the label name, and its list1, when set, holds the
				// declarations. The exception clause at top - 2 is optional. The end label at top
				// is set even when it is null.
				runner.node = nf.createNode(ENodeType.T_BlockSqlNode.getId(), valueStack[top - 3].nodeList);
				if (valueStack[top - 5].node != null) {
				    if (((TDummy) valueStack[top - 5].node).node1 != null) ((TBlockSqlNode) runner.node).setLabelName((TObjectName) ((TDummy) ((TDummy) valueStack[top - 5].node).node1).node1);
				    if (((TDummy) valueStack[top - 5].node).list1 != null) {
				       ((TBlockSqlNode) runner.node).setDeclareStmts((TStatementListSqlNode) ((TDummy) valueStack[top - 5].node).list1);
				    }
				}


				if (valueStack[top - 2].node!= null) ((TBlockSqlNode) runner.node).setExceptionClause((TExceptionClause) (valueStack[top - 2].node));
				((TBlockSqlNode) runner.node).setEndlabelName((TObjectName) valueStack[top].node);
				// The start token is offered first from the token at top - 4, then from the prefix
				// node at top - 5. The end token is offered from the token at top - 1, then from
				// the end label at top. In each pair the outermost candidate is given last.
				runner.node.setStartToken(valueStack[top - 4].token);
				runner.node.setStartToken(valueStack[top - 5].node);
				runner.node.setEndToken(valueStack[top - 1].token);
				runner.node.setEndToken(valueStack[top].node);

				return;
			case 527:

				// A missing label stays null instead of becoming an empty wrapper, so later code
				// can test it for null. A present label is wrapped in a TDummy that spans just
				// that label.
				if (valueStack[top].node == null){
				    runner.node = null;
				}else{
				    runner.node = nf.createNode(ENodeType.T_Dummy.getId(), valueStack[top].node);
				    runner.node.setStartToken(valueStack[top].node);
				    runner.node.setEndToken(valueStack[top].node);
				}


				return;
			case 528:

				// Prefix without declarations: node1 holds the value at top - 1 and list1 is never
				// set, so 526 sets no declarations. The start is offered from the token at top,
				// then from the node at top - 1.
				runner.node = nf.createNode(ENodeType.T_Dummy.getId());
				((TDummy) runner.node).node1 = valueStack[top - 1].node;
				runner.node.setStartToken(valueStack[top].token);
				runner.node.setEndToken(valueStack[top].token);
				runner.node.setStartToken(valueStack[top -1].node);

				return;
			case 529:

				// Prefix with declarations: the list at top goes to the factory and node1 keeps
				// the value at top - 2. The span starts at the token at top - 1, is then offered
				// the node at top - 2, and ends at the end of the list.
				runner.node = nf.createNode(ENodeType.T_Dummy.getId(), valueStack[top].nodeList);
				((TDummy) runner.node).node1 = valueStack[top - 2].node;
				runner.node.setStartToken(valueStack[top - 1].token);
				runner.node.setEndToken(valueStack[top].nodeList);
				runner.node.setStartToken(valueStack[top - 2].node);

				return;
			case 530:

				runner.copyFrom(valueStack[top]);

				return;
			case 531:

				// Folds one optional statement into an optional list. Four outcomes: null list
				// with null statement gives null; null list with statement S gives a new list [S];
				// list L with null statement gives L unchanged; list L with statement S appends S
				// to L in place and returns L.
				if (valueStack[top - 1].nodeList == null){
				    if (valueStack[top].node == null){
				        runner.nodeList = null;
				    }else{
				        runner.nodeList = (TStatementListSqlNode) nf.createNode(ENodeType.T_StatementListSqlNode.getId(), (TStatementSqlNode) valueStack[top].node);
				    }
				}else{
				    if (valueStack[top].node == null){
				        runner.nodeList = valueStack[top - 1].nodeList;
				    }else{
				        ((TStatementListSqlNode) valueStack[top - 1].nodeList).addStatementSqlNode((TStatementSqlNode) valueStack[top].node);
				        runner.nodeList = valueStack[top - 1].nodeList;
				    }
				}


				return;
			case 532:

				// Starts a list only for a non-null statement. A null statement gives a null list,
				// and 531 accepts a null list as its left side.
				if (valueStack[top].node != null){
				    runner.nodeList = (TStatementListSqlNode) nf.createNode(ENodeType.T_StatementListSqlNode.getId(), (TStatementSqlNode) valueStack[top].node);
				}else{
				    runner.nodeList = null;
				}


				return;
			case 533:

				runner.copyFrom(valueStack[top]);

				return;
			case 534:

				runner.node = null;

				return;
			case 535:

				// Only reports a warning with code 10012 at the current token's line and column.
				// No value is built.
				reportError(EErrorType.spwarning,"block label can not put before BEGIN","",currentToken.lineNo,currentToken.columnNo,10012);

				return;
			case 536:

				// Declaration node from the name at top - 4 and the type at top - 2. A non-null
				// token at top - 3 marks it constant; otherwise it is a variable. The collation
				// comes from top - 1 and the default from top.
				node = nf.createNode(ENodeType.T_VarDeclStmt.getId(),valueStack[top - 4].node,valueStack[top - 2].node);
				if (valueStack[top - 3].token == null){
				    ((TVarDeclStmt)node).setDeclareType(EDeclareType.variable);
				}else{
				    ((TVarDeclStmt)node).setDeclareType(EDeclareType.constant);
				}


				((TVarDeclStmt)node).setCollateName((TObjectName) valueStack[top - 1].node);
				((TVarDeclStmt)node).setDefaultValue((TExpression) valueStack[top].node);
				// The end token is offered from each trailing symbol from left to right, the
				// rightmost last. The outer statement node below gets the same sequence of calls.
				node.setStartToken(valueStack[top - 4].node);
				node.setEndToken(valueStack[top - 2].node);
				node.setEndToken(valueStack[top - 1].node);
				node.setEndToken(valueStack[top].node);


				// Wrapped in a statement node, the type that the statement-list cases such as 531
				// cast their item to.
				runner.node = nf.createNode(ENodeType.T_StatementSqlNode.getId(), node);
				runner.node.setStartToken(valueStack[top - 4].node);
				runner.node.setEndToken(valueStack[top - 2].node);
				runner.node.setEndToken(valueStack[top - 1].node);
				runner.node.setEndToken(valueStack[top].node);

				return;
			case 537:

				// Variant with four factory arguments: the name at top - 6, the type at top - 4,
				// the token at top - 2 and the node at top. The constant flag comes from top - 5
				// and the collation from top - 3, as in 536.
				node = nf.createNode(ENodeType.T_VarDeclStmt.getId(),valueStack[top - 6].node,valueStack[top - 4].node,valueStack[top - 2].token,valueStack[top].node);
				if (valueStack[top - 5].token == null){
				    ((TVarDeclStmt)node).setDeclareType(EDeclareType.variable);
				}else{
				    ((TVarDeclStmt)node).setDeclareType(EDeclareType.constant);
				}


				((TVarDeclStmt)node).setCollateName((TObjectName) valueStack[top - 3].node);
				node.setStartToken(valueStack[top - 6].node);
				node.setEndToken(valueStack[top - 1].token);
				node.setEndToken(valueStack[top].node);


				runner.node = nf.createNode(ENodeType.T_StatementSqlNode.getId(), node);
				runner.node.setStartToken(valueStack[top - 6].node);
				runner.node.setEndToken(valueStack[top - 1].token);
				runner.node.setEndToken(valueStack[top].node);

				return;
			case 538:

				// Alias declaration: only the name at top - 4 and the aliased name at top - 1 are
				// kept. The span ends at that name, not at the last symbol.
				node = nf.createNode(ENodeType.T_VarDeclStmt.getId(),valueStack[top - 4].node);
				((TVarDeclStmt)node).setDeclareType(EDeclareType.alias_for);
				((TVarDeclStmt)node).setAliasItem((TObjectName) valueStack[top - 1].node);
				node.setStartToken(valueStack[top - 4].node);
				node.setEndToken(valueStack[top - 1].node);


				runner.node = nf.createNode(ENodeType.T_StatementSqlNode.getId(), node);
				runner.node.setStartToken(valueStack[top - 4].node);
				runner.node.setEndToken(valueStack[top - 1].node);

				return;
			case 539:

				// Cursor declaration: the node at top - 1 goes to the factory, the name is at top
				// - 6 and the parameter list at top - 3, and kind is fixed at 1. The span runs to
				// the token at top.
				node = nf.createNode(ENodeType.T_CursorDeclStmt.getId(),valueStack[top - 1].node);
				((TCursorDeclStmt)node).setCursorName((TObjectName) valueStack[top - 6].node);
				((TCursorDeclStmt)node).setCursorParameterDeclarations((TParameterDeclarationList) valueStack[top - 3].nodeList);
				((TCursorDeclStmt)node).setKind(1);
				node.setStartToken(valueStack[top - 6].node);
				node.setEndToken(valueStack[top].token);


				runner.node = nf.createNode(ENodeType.T_StatementSqlNode.getId(), node);
				runner.node.setStartToken(valueStack[top - 6].node);
				runner.node.setEndToken(valueStack[top].token);

				return;
			case 540:

				// Takes the whole entry one below the top, dropping the rightmost symbol.
				runner.copyFrom(valueStack[top -1]);

				return;
			case 541:

				runner.copyFrom(valueStack[top]);

				return;
			case 542:

				runner.copyFrom(valueStack[top]);

				return;
			case 543:


				return;
			case 544:

				// Keeps the list from between the two outer symbols.
				runner.nodeList = valueStack[top - 1].nodeList;

				return;
			case 545:

				// No parameter list gives null, not an empty list.
				runner.nodeList = null;

				return;
			case 546:

				runner.nodeList = (TParameterDeclarationList) nf.createNode(ENodeType.T_ParameterDeclarationList.getId(), valueStack[top].node);

				return;
			case 547:

				((TParameterDeclarationList) valueStack[top - 2].nodeList).addParameterDeclarationItem((TParameterDeclaration) valueStack[top].node);
				// Same append as 500: the separating symbol at top - 1 is skipped and the list
				// grows in place.
				runner.nodeList = valueStack[top - 2].nodeList;

				return;
			case 548:

				// Parameter declaration from the name at top - 1 and the type at top. The third
				// factory argument is null.
				runner.node = nf.createNode(ENodeType.T_ParameterDeclaration.getId(), valueStack[top - 1].node, valueStack[top].node, null);
				runner.node.setStartToken(valueStack[top - 1].node);
				runner.node.setEndToken(valueStack[top].node);

				return;
			case 549:

				runner.copyFrom(valueStack[top]);

				return;
			case 550:

				runner.copyFrom(valueStack[top]);

				return;
			case 551:

				runner.copyFrom(valueStack[top]);

				return;
			case 552:

				runner.copyFrom(valueStack[top]);

				return;
			case 553:

				runner.copyFrom(valueStack[top]);

				return;
			case 554:

				// Empty alternative sets only token, to null; node and nodeList are not touched.
				runner.token = null;

				return;
			case 555:

				runner.copyFrom(valueStack[top]);

				return;
			case 556:

				runner.node = valueStack[top].node;

				return;
			case 557:

				runner.node = null;

				return;
			case 558:

				runner.node = null;

				return;
			case 559:

				runner.node = valueStack[top - 1].node;

				return;
			case 560:

				runner.copyFrom(valueStack[top]);

				return;
			case 561:

				runner.copyFrom(valueStack[top]);

				return;
			case 562:

				runner.copyFrom(valueStack[top]);

				return;
			case 563:

				runner.copyFrom(valueStack[top]);

				return;
			case 564:

				runner.copyFrom(valueStack[top]);

				return;
			case 565:

				((TStatementListSqlNode) valueStack[top - 1].nodeList).addStatementSqlNode((TStatementSqlNode) valueStack[top].node);
				// Appends with no symbol between list and statement. The list grows in place and
				// is passed up.
				runner.nodeList = valueStack[top - 1].nodeList;

				return;
			case 566:

				runner.nodeList = (TStatementListSqlNode) nf.createNode(ENodeType.T_StatementListSqlNode.getId(), (TStatementSqlNode) valueStack[top].node);

				return;
			case 567:

				// Statement node around the node at top - 1. It ends at the token at top, so that
				// trailing token falls inside its span.
				runner.node = nf.createNode(ENodeType.T_StatementSqlNode.getId(), valueStack[top - 1].node);
				runner.node.setStartToken(valueStack[top - 1].node);
				runner.node.setEndToken(valueStack[top].token);

				return;
			case 568:

				// Cases 568 to 585 share this body: the node at top is wrapped in a statement node
				// with the same span, so every one of these kinds can go into a statement list.
				runner.node = nf.createNode(ENodeType.T_StatementSqlNode.getId(), valueStack[top].node);
				runner.node.setStartToken(valueStack[top].node);
				runner.node.setEndToken(valueStack[top].node);

				return;
			case 569:

				runner.node = nf.createNode(ENodeType.T_StatementSqlNode.getId(), valueStack[top].node);
				runner.node.setStartToken(valueStack[top].node);
				runner.node.setEndToken(valueStack[top].node);

				return;
			case 570:

				runner.node = nf.createNode(ENodeType.T_StatementSqlNode.getId(), valueStack[top].node);
				runner.node.setStartToken(valueStack[top].node);
				runner.node.setEndToken(valueStack[top].node);

				return;
			case 571:

				runner.node = nf.createNode(ENodeType.T_StatementSqlNode.getId(), valueStack[top].node);
				runner.node.setStartToken(valueStack[top].node);
				runner.node.setEndToken(valueStack[top].node);

				return;
			case 572:

				runner.node = nf.createNode(ENodeType.T_StatementSqlNode.getId(), valueStack[top].node);
				runner.node.setStartToken(valueStack[top].node);
				runner.node.setEndToken(valueStack[top].node);

				return;
			case 573:

				runner.node = nf.createNode(ENodeType.T_StatementSqlNode.getId(), valueStack[top].node);
				runner.node.setStartToken(valueStack[top].node);
				runner.node.setEndToken(valueStack[top].node);

				return;
			case 574:

				runner.node = nf.createNode(ENodeType.T_StatementSqlNode.getId(), valueStack[top].node);
				runner.node.setStartToken(valueStack[top].node);
				runner.node.setEndToken(valueStack[top].node);

				return;
			case 575:

				runner.node = nf.createNode(ENodeType.T_StatementSqlNode.getId(), valueStack[top].node);
				runner.node.setStartToken(valueStack[top].node);
				runner.node.setEndToken(valueStack[top].node);

				return;
			case 576:

				runner.node = nf.createNode(ENodeType.T_StatementSqlNode.getId(), valueStack[top].node);
				runner.node.setStartToken(valueStack[top].node);
				runner.node.setEndToken(valueStack[top].node);

				return;
			case 577:

				runner.node = nf.createNode(ENodeType.T_StatementSqlNode.getId(), valueStack[top].node);
				runner.node.setStartToken(valueStack[top].node);
				runner.node.setEndToken(valueStack[top].node);

				return;
			case 578:

				runner.node = nf.createNode(ENodeType.T_StatementSqlNode.getId(), valueStack[top].node);
				runner.node.setStartToken(valueStack[top].node);
				runner.node.setEndToken(valueStack[top].node);

				return;
			case 579:

				runner.node = nf.createNode(ENodeType.T_StatementSqlNode.getId(), valueStack[top].node);
				runner.node.setStartToken(valueStack[top].node);
				runner.node.setEndToken(valueStack[top].node);

				return;
			case 580:

				runner.node = nf.createNode(ENodeType.T_StatementSqlNode.getId(), valueStack[top].node);
				runner.node.setStartToken(valueStack[top].node);
				runner.node.setEndToken(valueStack[top].node);

				return;
			case 581:

				runner.node = nf.createNode(ENodeType.T_StatementSqlNode.getId(), valueStack[top].node);
				runner.node.setStartToken(valueStack[top].node);
				runner.node.setEndToken(valueStack[top].node);

				return;
			case 582:

				runner.node = nf.createNode(ENodeType.T_StatementSqlNode.getId(), valueStack[top].node);
				runner.node.setStartToken(valueStack[top].node);
				runner.node.setEndToken(valueStack[top].node);

				return;
			case 583:

				runner.node = nf.createNode(ENodeType.T_StatementSqlNode.getId(), valueStack[top].node);
				runner.node.setStartToken(valueStack[top].node);
				runner.node.setEndToken(valueStack[top].node);

				return;
			case 584:

				runner.node = nf.createNode(ENodeType.T_StatementSqlNode.getId(), valueStack[top].node);
				runner.node.setStartToken(valueStack[top].node);
				runner.node.setEndToken(valueStack[top].node);

				return;
			case 585:

				runner.node = nf.createNode(ENodeType.T_StatementSqlNode.getId(), valueStack[top].node);
				runner.node.setStartToken(valueStack[top].node);
				runner.node.setEndToken(valueStack[top].node);

				return;
			case 586:

				runner.node = valueStack[top - 1].node;

				return;
			case 587:

				// The node at top is the body. The span starts one symbol earlier, at the token at
				// top - 1.
				runner.node = nf.createNode(ENodeType.T_PerformSqlNode.getId(),valueStack[top].node);
				runner.node.setStartToken(valueStack[top - 1].token);
				runner.node.setEndToken(valueStack[top].node);

				return;
			case 588:

				// Assignment of the value at top to the target at top - 2. The middle symbol is
				// not stored.
				runner.node = nf.createNode(ENodeType.T_AssignStmt.getId(),valueStack[top - 2].node,valueStack[top].node);
				runner.node.setStartToken(valueStack[top - 2].node);
				runner.node.setEndToken(valueStack[top].node);

				return;
			case 589:

				runner.copyFrom(valueStack[top]);

				return;
			case 590:

				runner.copyFrom(valueStack[top]);

				return;
			case 591:


				return;
			case 592:

				((TDummyList) valueStack[top - 2].nodeList).addDummyItem((TDummy) valueStack[top].node);
				// Appends a dummy to the list at top - 2, skipping the symbol between, and passes
				// the same list up.
				runner.nodeList = valueStack[top - 2].nodeList;

				return;
			case 593:

				runner.nodeList = (TDummyList) nf.createNode(ENodeType.T_DummyList.getId(), (TDummy) valueStack[top].node);

				return;
			case 594:

				runner.node = nf.createNode(ENodeType.T_Dummy.getId());
				// Childless dummy spanning the nodes at top - 2 through top. Those nodes are not
				// kept inside it.
				runner.node.setStartToken(valueStack[top - 2].node);
				runner.node.setEndToken(valueStack[top].node);

				return;
			case 595:

				runner.copyFrom(valueStack[top]);

				return;
			case 596:

				runner.copyFrom(valueStack[top]);

				return;
			case 597:

				runner.copyFrom(valueStack[top - 1]);

				return;
			case 598:

				// An object name becomes a simple expression with the same span.
				runner.node = nf.createSimpleExpression((TObjectName) valueStack[top].node);
				runner.node.setStartToken(valueStack[top].node);
				runner.node.setEndToken(valueStack[top].node);

				return;
			case 599:

				runner.node = valueStack[top - 1].node;

				return;
			case 600:

				// The condition at top - 6, the statement list at top - 5 and the node at top - 3
				// go to the factory, while the list at top - 4 is set as the ELSIF list. The span
				// runs from the token at top - 7 to the token at top - 1, leaving out the
				// rightmost symbol.
				runner.node = nf.createNode(ENodeType.T_IfStmt.getId(),valueStack[top - 6].node,valueStack[top - 5].nodeList,valueStack[top - 3].node);
				((TIfStmt)runner.node).setElsifStmts((TStatementListSqlNode) valueStack[top - 4].nodeList);
				runner.node.setStartToken(valueStack[top - 7].token);
				runner.node.setEndToken(valueStack[top - 1].token);

				return;
			case 601:

				// Builds one ELSIF part from the condition at top - 1 and the statements at top,
				// wraps it in a statement node, then appends it to the list at top - 3 or starts
				// that list when it is null. Example with two ELSIF parts: the first reduction
				// sees the null from 602 and makes a one-item list, and the second appends to it,
				// giving two items.
				node = nf.createNode(ENodeType.T_ElsifStmt.getId(), valueStack[top - 1].node, valueStack[top].nodeList);
				node.setStartToken(valueStack[top - 2].token);
				node.setEndToken(valueStack[top].nodeList);
				if (valueStack[top - 3].nodeList == null){
				    runner.nodeList = (TStatementListSqlNode) nf.createNode(ENodeType.T_StatementListSqlNode.getId(),
				           (TStatementSqlNode) nf.createNode(ENodeType.T_StatementSqlNode.getId(), node));
				}else{
				    ((TStatementListSqlNode) valueStack[top - 3].nodeList).addStatementSqlNode((TStatementSqlNode) nf.createNode(ENodeType.T_StatementSqlNode.getId(), node));
				    runner.nodeList = valueStack[top - 3].nodeList;
				}


				return;
			case 602:

				runner.nodeList = null;

				return;
			case 603:

				// The list at top is stored in the node field, not in nodeList, so the rule that
				// reads this value must read node.
				runner.node = valueStack[top].nodeList;

				return;
			case 604:

				runner.node = null;

				return;
			case 605:

				// The selector at top - 5, the WHEN list at top - 4 and the node at top - 3 form a
				// case expression, which is then wrapped in a case statement. The expression ends
				// at the token at top - 2 and the statement one symbol later, at top - 1.
				node = nf.createNode(ENodeType.T_CaseExpression.getId(),valueStack[top - 5].node,valueStack[top - 4].nodeList,valueStack[top - 3].node);
				node.setStartToken(valueStack[top - 6].token);
				node.setEndToken(valueStack[top - 2].token);
				runner.node = nf.createNode(ENodeType.T_CaseStmt.getId(),node);
				runner.node.setStartToken(valueStack[top - 6].token);
				runner.node.setEndToken(valueStack[top - 1].token);

				return;
			case 606:

				runner.copyFrom(valueStack[top]);

				return;
			case 607:

				runner.node = null;

				return;
			case 608:

				((TWhenClauseItemList) valueStack[top - 1].nodeList).addWhenClauseItem((TWhenClauseItem) valueStack[top].node);
				// Appends a WHEN item to the list at top - 1 and passes the same list up.
				runner.nodeList = valueStack[top - 1].nodeList;

				return;
			case 609:

				runner.nodeList = (TWhenClauseItemList) nf.createNode(ENodeType.T_WhenClauseItemList.getId(), (TWhenClauseItem) valueStack[top].node);

				return;
			case 610:

				// WHEN item built from the list at top - 2 and the statement list at top. It
				// starts at the token at top - 3 and ends where that list ends.
				runner.node = nf.createNode(ENodeType.T_WhenClauseItem.getId(), valueStack[top - 2].nodeList, valueStack[top].nodeList);
				runner.node.setStartToken(valueStack[top - 3].token);
				runner.node.setEndToken(valueStack[top].nodeList);

				return;
			case 611:

				runner.node = valueStack[top].nodeList;

				return;
			case 612:

				runner.node = null;

				return;
			case 613:

				// Cases 613 to 623 share a layout. The body list is always at top - 4, the closing
				// token at top - 2 and the end label at top - 1. The label prefix is in the
				// leftmost slot, with a token just to its right that is offered as start before
				// the prefix. Here the prefix is at top - 6 and kind is 1; the label is read as
				// node1 of the prefix TDummy, one level deep.
				runner.node = nf.createNode(ENodeType.T_LoopStmt.getId(), valueStack[top - 4].nodeList);
				if (valueStack[top - 6].node != null) ((TLoopStmt) runner.node).setLabelName((TObjectName) ((TDummy) valueStack[top - 6].node).node1);
				((TLoopStmt) runner.node).setEndlabelName((TObjectName) valueStack[top - 1].node);
				((TLoopStmt) runner.node).setKind(1);
				runner.node.setStartToken(valueStack[top - 5].token);
				runner.node.setStartToken(valueStack[top - 6].node);
				runner.node.setEndToken(valueStack[top - 2].token);
				runner.node.setEndToken(valueStack[top - 1].node);

				return;
			case 614:

				runner.node = valueStack[top - 1].node;

				return;
			case 615:

				// Kind 2 adds the node at top - 5 as a second factory argument. The prefix moves
				// to top - 7.
				runner.node = nf.createNode(ENodeType.T_LoopStmt.getId(), valueStack[top - 4].nodeList,valueStack[top - 5].node);
				if (valueStack[top - 7].node != null) ((TLoopStmt) runner.node).setLabelName((TObjectName) ((TDummy) valueStack[top - 7].node).node1);
				((TLoopStmt) runner.node).setEndlabelName((TObjectName) valueStack[top - 1].node);
				((TLoopStmt) runner.node).setKind(2);
				runner.node.setStartToken(valueStack[top - 6].token);
				runner.node.setStartToken(valueStack[top - 7].node);
				runner.node.setEndToken(valueStack[top - 2].token);
				runner.node.setEndToken(valueStack[top - 1].node);

				return;
			case 616:

				// Kind 4 with a query: the node at top - 8 goes to the factory and the select node
				// at top - 6 is set separately. The prefix is at top - 10.
				runner.node = nf.createNode(ENodeType.T_LoopStmt.getId(), valueStack[top - 4].nodeList,valueStack[top - 8].node);
				if (valueStack[top - 10].node != null) ((TLoopStmt) runner.node).setLabelName((TObjectName) ((TDummy) valueStack[top - 10].node).node1);
				((TLoopStmt) runner.node).setEndlabelName((TObjectName) valueStack[top - 1].node);
				((TLoopStmt) runner.node).setKind(4);
				((TLoopStmt) runner.node).setSelectSqlNode((TSelectSqlNode) valueStack[top - 6].node);
				runner.node.setStartToken(valueStack[top - 9].token);
				runner.node.setStartToken(valueStack[top - 10].node);
				runner.node.setEndToken(valueStack[top - 2].token);
				runner.node.setEndToken(valueStack[top - 1].node);

				return;
			case 617:

				// Kind 3 passes three nodes after the body, at top - 11, top - 9 and top - 7. The
				// prefix is at top - 13.
				runner.node = nf.createNode(ENodeType.T_LoopStmt.getId(), valueStack[top - 4].nodeList,valueStack[top - 11].node,valueStack[top - 9].node,valueStack[top - 7].node);
				if (valueStack[top - 13].node != null) ((TLoopStmt) runner.node).setLabelName((TObjectName) ((TDummy) valueStack[top - 13].node).node1);
				((TLoopStmt) runner.node).setEndlabelName((TObjectName) valueStack[top - 1].node);
				((TLoopStmt) runner.node).setKind(3);
				runner.node.setStartToken(valueStack[top - 12].token);
				runner.node.setStartToken(valueStack[top - 13].node);
				runner.node.setEndToken(valueStack[top - 2].token);
				runner.node.setEndToken(valueStack[top - 1].node);

				return;
			case 618:

				// Same as 617, but with one extra symbol after the first node. That moves the
				// first node and the prefix one slot further down, to top - 12 and top - 14, and
				// this loop is marked reverse.
				runner.node = nf.createNode(ENodeType.T_LoopStmt.getId(), valueStack[top - 4].nodeList,valueStack[top - 12].node,valueStack[top - 9].node,valueStack[top - 7].node);
				if (valueStack[top - 14].node != null) ((TLoopStmt) runner.node).setLabelName((TObjectName) ((TDummy) valueStack[top - 14].node).node1);
				((TLoopStmt) runner.node).setEndlabelName((TObjectName) valueStack[top - 1].node);
				((TLoopStmt) runner.node).setKind(3);
				((TLoopStmt) runner.node).setReverse(true);
				runner.node.setStartToken(valueStack[top - 13].token);
				runner.node.setStartToken(valueStack[top - 14].node);
				runner.node.setEndToken(valueStack[top - 2].token);
				runner.node.setEndToken(valueStack[top - 1].node);

				return;
			case 619:

				// Kind 4 over a named item: the token at top - 6 becomes an object name through
				// createObjectNameWithPart and is passed after the node at top - 8.
				runner.node = nf.createNode(ENodeType.T_LoopStmt.getId(), valueStack[top - 4].nodeList,valueStack[top - 8].node,nf.createObjectNameWithPart(valueStack[top - 6].token));
				if (valueStack[top - 10].node != null) ((TLoopStmt) runner.node).setLabelName((TObjectName) ((TDummy) valueStack[top - 10].node).node1);
				((TLoopStmt) runner.node).setEndlabelName((TObjectName) valueStack[top - 1].node);
				((TLoopStmt) runner.node).setKind(4);
				runner.node.setStartToken(valueStack[top - 9].token);
				runner.node.setStartToken(valueStack[top - 10].node);
				runner.node.setEndToken(valueStack[top - 2].token);
				runner.node.setEndToken(valueStack[top - 1].node);

				return;
			case 620:

				// As 619, plus an argument list at top - 7 stored as the cursor parameter names.
				// That moves the name token to top - 9 and the prefix to top - 13.
				runner.node = nf.createNode(ENodeType.T_LoopStmt.getId(), valueStack[top - 4].nodeList,valueStack[top - 11].node,nf.createObjectNameWithPart(valueStack[top - 9].token));
				if (valueStack[top - 13].node != null) ((TLoopStmt) runner.node).setLabelName((TObjectName) ((TDummy) valueStack[top - 13].node).node1);
				((TLoopStmt) runner.node).setEndlabelName((TObjectName) valueStack[top - 1].node);
				((TLoopStmt) runner.node).setKind(4);
				((TLoopStmt) runner.node).setCursorParameterNames((TExpressionList) valueStack[top - 7].nodeList);
				runner.node.setStartToken(valueStack[top - 12].token);
				runner.node.setStartToken(valueStack[top - 13].node);
				runner.node.setEndToken(valueStack[top - 2].token);
				runner.node.setEndToken(valueStack[top - 1].node);

				return;
			case 621:

				// As 619 with two more symbols, which puts the name token at top - 8 and the
				// prefix at top - 12. Nothing beyond those slots is read.
				runner.node = nf.createNode(ENodeType.T_LoopStmt.getId(), valueStack[top - 4].nodeList,valueStack[top - 10].node,nf.createObjectNameWithPart(valueStack[top - 8].token));
				if (valueStack[top - 12].node != null) ((TLoopStmt) runner.node).setLabelName((TObjectName) ((TDummy) valueStack[top - 12].node).node1);
				((TLoopStmt) runner.node).setEndlabelName((TObjectName) valueStack[top - 1].node);
				((TLoopStmt) runner.node).setKind(4);
				runner.node.setStartToken(valueStack[top - 11].token);
				runner.node.setStartToken(valueStack[top - 12].node);
				runner.node.setEndToken(valueStack[top - 2].token);
				runner.node.setEndToken(valueStack[top - 1].node);

				return;
			case 622:

				// Kind 4 driven by the expression at top - 6, which is stored as the execute
				// expression. The node at top - 9 goes to the factory.
				runner.node = nf.createNode(ENodeType.T_LoopStmt.getId(), valueStack[top - 4].nodeList,valueStack[top - 9].node);
				if (valueStack[top - 11].node != null) ((TLoopStmt) runner.node).setLabelName((TObjectName) ((TDummy) valueStack[top - 11].node).node1);
				((TLoopStmt) runner.node).setEndlabelName((TObjectName) valueStack[top - 1].node);
				((TLoopStmt) runner.node).setKind(4);
				((TLoopStmt) runner.node).setExecuteExpr((TExpression) valueStack[top - 6].node);
				runner.node.setStartToken(valueStack[top - 10].token);
				runner.node.setStartToken(valueStack[top - 11].node);
				runner.node.setEndToken(valueStack[top - 2].token);
				runner.node.setEndToken(valueStack[top - 1].node);

				return;
			case 623:

				// As 622, plus a USING list at top - 6 stored as the execute variables. That moves
				// the expression to top - 8 and the prefix to top - 13.
				runner.node = nf.createNode(ENodeType.T_LoopStmt.getId(), valueStack[top - 4].nodeList,valueStack[top - 11].node);
				if (valueStack[top - 13].node != null) ((TLoopStmt) runner.node).setLabelName((TObjectName) ((TDummy) valueStack[top - 13].node).node1);
				((TLoopStmt) runner.node).setEndlabelName((TObjectName) valueStack[top - 1].node);
				((TLoopStmt) runner.node).setKind(4);
				((TLoopStmt) runner.node).setExecuteExpr((TExpression) valueStack[top - 8].node);
				((TLoopStmt) runner.node).setExecuteUsingVars((TExpressionList) valueStack[top - 6].nodeList);
				runner.node.setStartToken(valueStack[top - 12].token);
				runner.node.setStartToken(valueStack[top - 13].node);
				runner.node.setEndToken(valueStack[top - 2].token);
				runner.node.setEndToken(valueStack[top - 1].node);

				// Ends with break instead of return; as the last case, this still leaves both the
				// switch and the method.
				break;
		}
	}
}
