package evriro.gsqlparser;

import evriro.gsqlparser.nodes.ENodeType;
import evriro.gsqlparser.nodes.TCreatePackageSqlNode;
import evriro.gsqlparser.nodes.TCreateTriggerSqlNode;
import evriro.gsqlparser.nodes.TDummy;
import evriro.gsqlparser.nodes.TDummyList;
import evriro.gsqlparser.nodes.TExceptionClause;
import evriro.gsqlparser.nodes.TExpression;
import evriro.gsqlparser.nodes.TNonDmlTriggerClause;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TObjectNameList;
import evriro.gsqlparser.nodes.TPTNodeList;
import evriro.gsqlparser.nodes.TStatementListSqlNode;
import evriro.gsqlparser.nodes.TStatementSqlNode;
import evriro.gsqlparser.nodes.TTypeAttributeList;
import evriro.gsqlparser.nodes.TVarDeclStmt;
import evriro.gsqlparser.nodes.oracle.TTimingPoint;
import evriro.gsqlparser.stmt.oracle.TPlsqlCreateType;

/**
 * Declares none of frames, top, runner, nf or inner_stmt, so all of them come from TCustomParser
 * and are shared with the rest of the parser.
 */
class PlsqlParser extends TCustomParser {
	// semantic actions for grammar rules 608 to 729
	private void reduceRule3(int ruleIndex)
	{
		// Each case reads frames at fixed offsets from top, so the offsets encode the length and
		// order of that rule's right-hand side, and changing a rule's symbols means changing its
		// offsets together. For example, a four-symbol rule reduced at top = 12 reads frames 9 to
		// 12.
		switch (ruleIndex) {
		// Wraps the node at top-1 in a statement node that starts where that node starts and ends
		// at the trailing token at top. With top = 5 these are frames[4] and frames[5].
		case 608:
			runner.node = nf.createNode(ENodeType.T_StatementSqlNode.getId(), frames[top-1].node);
			runner.node.setStartToken(frames[top-1].node);
			runner.node.setEndToken(frames[top].token);
			break;
		case 609:
			runner.node = nf.createNode(ENodeType.T_StatementSqlNode.getId(), frames[top-1].node);
			runner.node.setStartToken(frames[top-1].node);
			runner.node.setEndToken(frames[top].token);
			break;
		// Single-symbol statement with no trailing token, so the one node at top gives both the
		// start and the end.
		case 610:
			runner.node = nf.createNode(ENodeType.T_StatementSqlNode.getId(), frames[top].node);
			runner.node.setStartToken(frames[top].node);
			runner.node.setEndToken(frames[top].node);
			break;
		case 611:
			runner.node = nf.createNode(ENodeType.T_StatementSqlNode.getId(), frames[top-1].node);
			runner.node.setStartToken(frames[top-1].node);
			runner.node.setEndToken(frames[top].token);
			break;
		case 612:
			runner.node = nf.createNode(ENodeType.T_StatementSqlNode.getId(), frames[top-1].node);
			runner.node.setStartToken(frames[top-1].node);
			runner.node.setEndToken(frames[top].token);
			break;
		case 613:
			runner.node = nf.createNode(ENodeType.T_StatementSqlNode.getId(), frames[top-1].node);
			runner.node.setStartToken(frames[top-1].node);
			runner.node.setEndToken(frames[top].token);
			break;
		case 614:
			runner.node = nf.createNode(ENodeType.T_VarDeclStmt.getId());
			((TVarDeclStmt) runner.node).setWhatDeclared(9);
			((TVarDeclStmt) runner.node).setDeclareType(EDeclareType.pragma_restrict_references);
			runner.node.setStartToken(frames[top-4].token);
			runner.node.setEndToken(frames[top].token);
			break;
		case 615:
			runner.node = nf.createNode(ENodeType.T_VarDeclStmt.getId());
			((TVarDeclStmt) runner.node).setWhatDeclared(9);
			((TVarDeclStmt) runner.node).setDeclareType(EDeclareType.pragma_restrict_references);
			runner.node.setStartToken(frames[top-6].token);
			runner.node.setEndToken(frames[top].token);
			break;
		case 616:
			runner.node = nf.createNode(ENodeType.T_VarDeclStmt.getId());
			((TVarDeclStmt) runner.node).setWhatDeclared(7);
			((TVarDeclStmt) runner.node).setDeclareType(EDeclareType.pragma_serially_reusable);
			runner.node.setStartToken(frames[top-1].token);
			runner.node.setEndToken(frames[top].token);
			break;
		// Copies the single child's whole frame value into runner unchanged.
		case 617:
			runner.copy(frames[top]);
			break;
		case 618:
			runner.node = nf.createNode(ENodeType.T_VarDeclStmt.getId());
			((TVarDeclStmt) runner.node).setWhatDeclared(8);
			((TVarDeclStmt) runner.node).setDeclareType(EDeclareType.pragma_timestamp);
			runner.node.setStartToken(frames[top-4].token);
			runner.node.setEndToken(frames[top].token);
			break;
		// Eight-symbol package form covering frames top-7 to top: the factory gets the node at
		// top-4, the definition list comes from top-2, the end label from top, and kind is fixed
		// at 4. The start is set from the token at top-6 and then from the node at top-7, and the
		// end from the token at top-1 and then from the end-label node; with top = 30 these are
		// frames 24, 23, 29 and 30.
		case 619:
			runner.node = nf.createNode(ENodeType.T_CreatePackageSqlNode.getId(), frames[top-4].node);
			((TCreatePackageSqlNode)runner.node).setDefinitions_or_declarations((TStatementListSqlNode)frames[top-2].nodeList);
			((TCreatePackageSqlNode)runner.node).setKind(4);
			((TCreatePackageSqlNode)runner.node).setEndlabelName((TObjectName)frames[top].node);
			runner.node.setStartToken(frames[top-6].token);
			runner.node.setStartToken(frames[top-7].node);
			runner.node.setEndToken(frames[top-1].token);
			runner.node.setEndToken(frames[top].node);
			break;
		// Eleven-symbol form that also takes a statement list at top-3 and an exception clause at
		// top-2. A frame holding a different type at any cast position throws ClassCastException
		// during the reduction.
		case 620:
			runner.node = nf.createNode(ENodeType.T_CreatePackageSqlNode.getId(), frames[top-7].node);
			((TCreatePackageSqlNode)runner.node).setDefinitions_or_declarations((TStatementListSqlNode)frames[top-5].nodeList);
			((TCreatePackageSqlNode)runner.node).setKind(4);
			((TCreatePackageSqlNode)runner.node).setStmts((TStatementListSqlNode)frames[top-3].nodeList);
			((TCreatePackageSqlNode)runner.node).setExceptionClause((TExceptionClause)frames[top-2].node);
			((TCreatePackageSqlNode)runner.node).setEndlabelName((TObjectName)frames[top].node);
			runner.node.setStartToken(frames[top-9].token);
			runner.node.setStartToken(frames[top-10].node);
			runner.node.setEndToken(frames[top-1].token);
			runner.node.setEndToken(frames[top].node);
			break;
		// Ten-symbol form with statements and an exception clause; setDefinitions_or_declarations
		// is not called, so that property keeps whatever the factory gave it.
		case 621:
			runner.node = nf.createNode(ENodeType.T_CreatePackageSqlNode.getId(), frames[top-6].node);
			((TCreatePackageSqlNode)runner.node).setKind(4);
			((TCreatePackageSqlNode)runner.node).setStmts((TStatementListSqlNode)frames[top-3].nodeList);
			((TCreatePackageSqlNode)runner.node).setExceptionClause((TExceptionClause)frames[top-2].node);
			((TCreatePackageSqlNode)runner.node).setEndlabelName((TObjectName)frames[top].node);
			runner.node.setStartToken(frames[top-8].token);
			runner.node.setStartToken(frames[top-9].node);
			runner.node.setEndToken(frames[top-1].token);
			runner.node.setEndToken(frames[top].node);
			break;
		// Seven-symbol form without definitions, which are set to null explicitly.
		case 622:
			runner.node = nf.createNode(ENodeType.T_CreatePackageSqlNode.getId(), frames[top-3].node);
			((TCreatePackageSqlNode)runner.node).setDefinitions_or_declarations(null);
			((TCreatePackageSqlNode)runner.node).setKind(4);
			((TCreatePackageSqlNode)runner.node).setEndlabelName((TObjectName)frames[top].node);
			runner.node.setStartToken(frames[top-5].token);
			runner.node.setStartToken(frames[top-6].node);
			runner.node.setEndToken(frames[top-1].token);
			runner.node.setEndToken(frames[top].node);
			break;
		// Starts a statement list from its first statement and stores it in runner.nodeList, the
		// slot that case 624 reads back.
		case 623:
			runner.nodeList = (TStatementListSqlNode)nf.createNode(ENodeType.T_StatementListSqlNode.getId(), (TStatementSqlNode)frames[top].node);
			break;
		// Left-recursive append: the existing list at top-1 is changed in place and handed up as
		// the result, so one list object grows through every reduction. For three statements, the
		// list made by 623 receives the second and the third in turn.
		case 624:
			((TStatementListSqlNode)frames[top-1].nodeList).addStatementSqlNode((TStatementSqlNode)frames[top].node);
			runner.nodeList = frames[top-1].nodeList;
			break;
		// Cases 625 to 630 repeat the wrappings of 608 and 610 for more statement alternatives.
		case 625:
			runner.node = nf.createNode(ENodeType.T_StatementSqlNode.getId(), frames[top-1].node);
			runner.node.setStartToken(frames[top-1].node);
			runner.node.setEndToken(frames[top].token);
			break;
		case 626:
			runner.node = nf.createNode(ENodeType.T_StatementSqlNode.getId(), frames[top].node);
			runner.node.setStartToken(frames[top].node);
			runner.node.setEndToken(frames[top].node);
			break;
		case 627:
			runner.node = nf.createNode(ENodeType.T_StatementSqlNode.getId(), frames[top-1].node);
			runner.node.setStartToken(frames[top-1].node);
			runner.node.setEndToken(frames[top].token);
			break;
		case 628:
			runner.node = nf.createNode(ENodeType.T_StatementSqlNode.getId(), frames[top-1].node);
			runner.node.setStartToken(frames[top-1].node);
			runner.node.setEndToken(frames[top].token);
			break;
		case 629:
			runner.node = nf.createNode(ENodeType.T_StatementSqlNode.getId(), frames[top-1].node);
			runner.node.setStartToken(frames[top-1].node);
			runner.node.setEndToken(frames[top].token);
			break;
		case 630:
			runner.node = nf.createNode(ENodeType.T_StatementSqlNode.getId(), frames[top-1].node);
			runner.node.setStartToken(frames[top-1].node);
			runner.node.setEndToken(frames[top].token);
			break;
		// Cases 631 to 640 each pass their one child through unchanged.
		case 631:
			runner.copy(frames[top]);
			break;
		case 632:
			runner.copy(frames[top]);
			break;
		case 633:
			runner.copy(frames[top]);
			break;
		case 634:
			runner.copy(frames[top]);
			break;
		case 635:
			runner.copy(frames[top]);
			break;
		case 636:
			runner.copy(frames[top]);
			break;
		case 637:
			runner.copy(frames[top]);
			break;
		case 638:
			runner.copy(frames[top]);
			break;
		case 639:
			runner.copy(frames[top]);
			break;
		case 640:
			runner.copy(frames[top]);
			break;
		// Seven-symbol trigger covering top-6 to top: the factory gets the node at top-4, and the
		// event clause, follows-trigger list and when condition fill top-3 to top-1. The body at
		// top is first wrapped in a new statement node.
		case 641:
			runner.node = nf.createNode(ENodeType.T_CreateTriggerSqlNode.getId(), frames[top-4].node);
			((TCreateTriggerSqlNode)runner.node).setTrigger_event_clause(frames[top-3].node);
			((TCreateTriggerSqlNode)runner.node).setFollowsTriggerList((TObjectNameList)frames[top-2].nodeList);
			((TCreateTriggerSqlNode)runner.node).setWhenCondition((TExpression)frames[top-1].node);
			// inner_stmt is a field, so it still holds this wrapper after the reduction until the
			// next trigger rule replaces it.
			inner_stmt = nf.createNode(ENodeType.T_StatementSqlNode.getId(), frames[top].node);
			((TCreateTriggerSqlNode)runner.node).setStmt((TStatementSqlNode)inner_stmt);
			runner.node.setStartToken(frames[top-5].token);
			runner.node.setStartToken(frames[top-6].node);
			runner.node.setEndToken(frames[top].node);
			break;
		// Cases 642 and 643 repeat 641 exactly for other alternatives of the same rule.
		case 642:
			runner.node = nf.createNode(ENodeType.T_CreateTriggerSqlNode.getId(), frames[top-4].node);
			((TCreateTriggerSqlNode)runner.node).setTrigger_event_clause(frames[top-3].node);
			((TCreateTriggerSqlNode)runner.node).setFollowsTriggerList((TObjectNameList)frames[top-2].nodeList);
			((TCreateTriggerSqlNode)runner.node).setWhenCondition((TExpression)frames[top-1].node);
			inner_stmt = nf.createNode(ENodeType.T_StatementSqlNode.getId(), frames[top].node);
			((TCreateTriggerSqlNode)runner.node).setStmt((TStatementSqlNode)inner_stmt);
			runner.node.setStartToken(frames[top-5].token);
			runner.node.setStartToken(frames[top-6].node);
			runner.node.setEndToken(frames[top].node);
			break;
		case 643:
			runner.node = nf.createNode(ENodeType.T_CreateTriggerSqlNode.getId(), frames[top-4].node);
			((TCreateTriggerSqlNode)runner.node).setTrigger_event_clause(frames[top-3].node);
			((TCreateTriggerSqlNode)runner.node).setFollowsTriggerList((TObjectNameList)frames[top-2].nodeList);
			((TCreateTriggerSqlNode)runner.node).setWhenCondition((TExpression)frames[top-1].node);
			inner_stmt = nf.createNode(ENodeType.T_StatementSqlNode.getId(), frames[top].node);
			((TCreateTriggerSqlNode)runner.node).setStmt((TStatementSqlNode)inner_stmt);
			runner.node.setStartToken(frames[top-5].token);
			runner.node.setStartToken(frames[top-6].node);
			runner.node.setEndToken(frames[top].node);
			break;
		// Six-symbol compound trigger body built from the node at top-3. Case 645 is the
		// seven-symbol form that also passes the list at top-4 to the factory.
		case 644:
			runner.node = nf.createNode(ENodeType.T_CompoundTriggerBodyNode.getId(), frames[top-3].node);
			runner.node.setStartToken(frames[top-5].token);
			runner.node.setEndToken(frames[top-1].token);
			runner.node.setEndToken(frames[top].node);
			break;
		case 645:
			runner.node = nf.createNode(ENodeType.T_CompoundTriggerBodyNode.getId(), frames[top-3].node, frames[top-4].nodeList);
			runner.node.setStartToken(frames[top-6].token);
			runner.node.setEndToken(frames[top-1].token);
			runner.node.setEndToken(frames[top].node);
			break;
		// The timing-point list is kept in runner.node rather than nodeList, because case 647
		// casts frames[top-2].node back to TPTNodeList and would not find the list in the other
		// slot.
		case 646:
			runner.node = nf.createPTNodeList((TTimingPoint)frames[top].node);
			break;
		// Appends a timing point that follows a separator at top-1, which is not read, and returns
		// the same list object.
		case 647:
			((TPTNodeList)frames[top-2].node).addNode((TTimingPoint)frames[top].node);
			runner.node = frames[top-2].node;
			break;
		// Nine-symbol timing point from top-8 to top, with the statement list at top-4 and the
		// exception clause at top-3. Cases 649 and 651 are eleven-symbol forms, so the list moves
		// to top-5, the clause to top-4 and the start to top-10.
		case 648:
			runner.node = nf.createNode(ENodeType.T_TimingPoint.getId(), frames[top-4].nodeList);
			((TTimingPoint)runner.node).setExceptionClause((TExceptionClause)frames[top-3].node);
			runner.node.setStartToken(frames[top-8].token);
			runner.node.setEndToken(frames[top].token);
			break;
		case 649:
			runner.node = nf.createNode(ENodeType.T_TimingPoint.getId(), frames[top-5].nodeList);
			((TTimingPoint)runner.node).setExceptionClause((TExceptionClause)frames[top-4].node);
			runner.node.setStartToken(frames[top-10].token);
			runner.node.setEndToken(frames[top].token);
			break;
		case 650:
			runner.node = nf.createNode(ENodeType.T_TimingPoint.getId(), frames[top-4].nodeList);
			((TTimingPoint)runner.node).setExceptionClause((TExceptionClause)frames[top-3].node);
			runner.node.setStartToken(frames[top-8].token);
			runner.node.setEndToken(frames[top].token);
			break;
		case 651:
			runner.node = nf.createNode(ENodeType.T_TimingPoint.getId(), frames[top-5].nodeList);
			((TTimingPoint)runner.node).setExceptionClause((TExceptionClause)frames[top-4].node);
			runner.node.setStartToken(frames[top-10].token);
			runner.node.setEndToken(frames[top].token);
			break;
		// Optional list that is present is passed on; its empty alternative, 653, yields null.
		case 652:
			runner.nodeList = frames[top].nodeList;
			break;
		case 653:
			runner.nodeList = null;
			break;
		// Optional node: when present it is passed on, and when absent (case 655) it is null.
		case 654:
			runner.node = frames[top].node;
			break;
		case 655:
			runner.node = null;
			break;
		// A single token becomes a dummy node spanning just that token; case 657 does the same for
		// two tokens, spanning top-1 to top.
		case 656:
			runner.node = nf.createNode(ENodeType.T_Dummy.getId(), frames[top].token);
			runner.node.setStartToken(frames[top].token);
			runner.node.setEndToken(frames[top].token);
			break;
		case 657:
			runner.node = nf.createNode(ENodeType.T_Dummy.getId(), frames[top-1].token);
			runner.node.setStartToken(frames[top-1].token);
			runner.node.setEndToken(frames[top].token);
			break;
		case 658:
			runner.copy(frames[top]);
			break;
		case 659:
			runner.copy(frames[top]);
			break;
		case 660:
			runner.copy(frames[top]);
			break;
		case 661:
			runner.copy(frames[top]);
			break;
		case 662:
			runner.copy(frames[top]);
			break;
		// Six-symbol simple DML trigger clause: the factory gets the nodes at top-4 and top-5 in
		// that order. setEndToken is called for each following element from top-4 to top-1, and
		// last for the token at top, so the final call always passes the closing token.
		case 663:
			runner.node = nf.createNode(ENodeType.T_SimpleDmlTriggerClause.getId(), frames[top-4].node, frames[top-5].node);
			runner.node.setStartToken(frames[top-5].node);
			runner.node.setEndToken(frames[top-4].node);
			runner.node.setEndToken(frames[top-3].node);
			runner.node.setEndToken(frames[top-2].node);
			runner.node.setEndToken(frames[top-1].node);
			runner.node.setEndToken(frames[top].token);
			break;
		case 664:
			runner.copy(frames[top]);
			break;
		case 665:
			runner.copy(frames[top]);
			break;
		// Empty alternative of a token-valued symbol: only runner.token is cleared.
		case 666:
			runner.token = null;
			break;
		case 667:
			runner.node = nf.createNode(ENodeType.T_Dummy.getId(), frames[top].token);
			runner.node.setStartToken(frames[top].token);
			runner.node.setEndToken(frames[top].token);
			break;
		case 668:
			runner.node = nf.createNode(ENodeType.T_Dummy.getId(), frames[top-1].token);
			runner.node.setStartToken(frames[top-1].token);
			runner.node.setEndToken(frames[top].token);
			break;
		case 669:
			runner.node = nf.createNode(ENodeType.T_Dummy.getId(), frames[top-1].token);
			runner.node.setStartToken(frames[top-1].token);
			runner.node.setEndToken(frames[top].token);
			break;
		case 670:
			runner.node = null;
			break;
		// Four-symbol compound DML trigger clause that starts at the token at top-3; the end is
		// offered each following node in order.
		case 671:
			runner.node = nf.createNode(ENodeType.T_CompoundDmlTriggerClause.getId(), frames[top-2].node);
			runner.node.setStartToken(frames[top-3].token);
			runner.node.setEndToken(frames[top-2].node);
			runner.node.setEndToken(frames[top-1].node);
			runner.node.setEndToken(frames[top].node);
			break;
		// Four-token non-DML trigger clause with the schema flag set and a DDL event list at
		// top-2.
		case 672:
			runner.node = nf.createNode(ENodeType.T_NonDmlTriggerClause.getId(), frames[top-3].token);
			((TNonDmlTriggerClause)runner.node).setSchema(true);
			((TNonDmlTriggerClause)runner.node).setDdl_event_list((TDummyList)frames[top-2].nodeList);
			runner.node.setStartToken(frames[top-3].token);
			runner.node.setEndToken(frames[top].token);
			break;
		// Six-symbol form that names the schema: the token at top-2 becomes an object name with no
		// other parts, and the event list moves to top-4.
		case 673:
			runner.node = nf.createNode(ENodeType.T_NonDmlTriggerClause.getId(), frames[top-5].token, nf.createObjectName(null, frames[top-2].token, null));
			((TNonDmlTriggerClause)runner.node).setSchema(true);
			((TNonDmlTriggerClause)runner.node).setDdl_event_list((TDummyList)frames[top-4].nodeList);
			runner.node.setStartToken(frames[top-5].token);
			runner.node.setEndToken(frames[top].token);
			break;
		// Same four-token shape, but it sets the database flag instead of the schema flag.
		case 674:
			runner.node = nf.createNode(ENodeType.T_NonDmlTriggerClause.getId(), frames[top-3].token);
			((TNonDmlTriggerClause)runner.node).setDatabase(true);
			((TNonDmlTriggerClause)runner.node).setDdl_event_list((TDummyList)frames[top-2].nodeList);
			runner.node.setStartToken(frames[top-3].token);
			runner.node.setEndToken(frames[top].token);
			break;
		// Cases 675 to 677 mirror 672 to 674 but fill the database event list instead of the DDL
		// event list.
		case 675:
			runner.node = nf.createNode(ENodeType.T_NonDmlTriggerClause.getId(), frames[top-3].token);
			((TNonDmlTriggerClause)runner.node).setSchema(true);
			((TNonDmlTriggerClause)runner.node).setDatabase_event_list((TDummyList)frames[top-2].nodeList);
			runner.node.setStartToken(frames[top-3].token);
			runner.node.setEndToken(frames[top].token);
			break;
		case 676:
			runner.node = nf.createNode(ENodeType.T_NonDmlTriggerClause.getId(), frames[top-5].token, nf.createObjectName(null, frames[top-2].token, null));
			((TNonDmlTriggerClause)runner.node).setSchema(true);
			((TNonDmlTriggerClause)runner.node).setDatabase_event_list((TDummyList)frames[top-4].nodeList);
			runner.node.setStartToken(frames[top-5].token);
			runner.node.setEndToken(frames[top].token);
			break;
		case 677:
			runner.node = nf.createNode(ENodeType.T_NonDmlTriggerClause.getId(), frames[top-3].token);
			((TNonDmlTriggerClause)runner.node).setDatabase(true);
			((TNonDmlTriggerClause)runner.node).setDatabase_event_list((TDummyList)frames[top-2].nodeList);
			runner.node.setStartToken(frames[top-3].token);
			runner.node.setEndToken(frames[top].token);
			break;
		// DML event clause that starts at the event list at top-2 and ends at the node at top;
		// case 679 is a seven-symbol form with the list at top-6.
		case 678:
			runner.node = nf.createNode(ENodeType.T_DmlEventClause.getId(), frames[top].node, frames[top-2].nodeList);
			runner.node.setStartToken(frames[top-2].nodeList);
			runner.node.setEndToken(frames[top].node);
			break;
		case 679:
			runner.node = nf.createNode(ENodeType.T_DmlEventClause.getId(), frames[top].node, frames[top-6].nodeList);
			runner.node.setStartToken(frames[top-6].nodeList);
			runner.node.setEndToken(frames[top].node);
			break;
		// A first item starts a dummy list; case 681 appends after a separator at top-1, which is
		// not read, and reuses the same list.
		case 680:
			runner.nodeList = (TDummyList)nf.createNode(ENodeType.T_DummyList.getId(), (TDummy)frames[top].node);
			break;
		case 681:
			((TDummyList)frames[top-2].nodeList).addDummyItem((TDummy)frames[top].node);
			runner.nodeList = frames[top-2].nodeList;
			break;
		case 682:
			runner.node = nf.createNode(ENodeType.T_Dummy.getId(), frames[top].token);
			runner.node.setStartToken(frames[top].token);
			runner.node.setEndToken(frames[top].token);
			break;
		case 683:
			runner.node = nf.createNode(ENodeType.T_Dummy.getId(), frames[top].token);
			runner.node.setStartToken(frames[top].token);
			runner.node.setEndToken(frames[top].token);
			break;
		case 684:
			runner.node = nf.createNode(ENodeType.T_Dummy.getId(), frames[top].token);
			runner.node.setStartToken(frames[top].token);
			runner.node.setEndToken(frames[top].token);
			break;
		// Dummy built from the list at top, with its start taken from the token two frames below.
		case 685:
			runner.node = nf.createNode(ENodeType.T_Dummy.getId(), frames[top].nodeList);
			runner.node.setStartToken(frames[top-2].token);
			runner.node.setEndToken(frames[top].nodeList);
			break;
		// Only the token at top-1 is covered; the token at top lies outside the span.
		case 686:
			runner.node = nf.createNode(ENodeType.T_Dummy.getId(), frames[top-1].token);
			runner.node.setStartToken(frames[top-1].token);
			runner.node.setEndToken(frames[top-1].token);
			break;
		case 687:
			runner.node = null;
			break;
		// Appends without a separator, reading the list from top-1; case 689 starts such a list.
		case 688:
			((TDummyList)frames[top-1].nodeList).addDummyItem((TDummy)frames[top].node);
			runner.nodeList = frames[top-1].nodeList;
			break;
		case 689:
			runner.nodeList = (TDummyList)nf.createNode(ENodeType.T_DummyList.getId(), (TDummy)frames[top].node);
			break;
		// Before wrapping, the expression at top is switched to identifier form, so this rule
		// changes its child as a side effect. The dummy spans from the token at top-1 to that
		// expression, and the odd-numbered cases 691, 693 and 695 start one frame lower, at top-2.
		case 690:
			runner.node = nf.createNode(ENodeType.T_Dummy.getId(), frames[top-1].token);
			((TExpression) frames[top].node).setTokenToIdentifier();
			runner.node.setStartToken(frames[top-1].token);
			runner.node.setEndToken(frames[top].node);
			break;
		case 691:
			runner.node = nf.createNode(ENodeType.T_Dummy.getId(), frames[top-2].token);
			((TExpression) frames[top].node).setTokenToIdentifier();
			runner.node.setStartToken(frames[top-2].token);
			runner.node.setEndToken(frames[top].node);
			break;
		case 692:
			runner.node = nf.createNode(ENodeType.T_Dummy.getId(), frames[top-1].token);
			((TExpression) frames[top].node).setTokenToIdentifier();
			runner.node.setStartToken(frames[top-1].token);
			runner.node.setEndToken(frames[top].node);
			break;
		case 693:
			runner.node = nf.createNode(ENodeType.T_Dummy.getId(), frames[top-2].token);
			((TExpression) frames[top].node).setTokenToIdentifier();
			runner.node.setStartToken(frames[top-2].token);
			runner.node.setEndToken(frames[top].node);
			break;
		case 694:
			runner.node = nf.createNode(ENodeType.T_Dummy.getId(), frames[top-1].token);
			((TExpression) frames[top].node).setTokenToIdentifier();
			runner.node.setStartToken(frames[top-1].token);
			runner.node.setEndToken(frames[top].node);
			break;
		case 695:
			runner.node = nf.createNode(ENodeType.T_Dummy.getId(), frames[top-2].token);
			((TExpression) frames[top].node).setTokenToIdentifier();
			runner.node.setStartToken(frames[top-2].token);
			runner.node.setEndToken(frames[top].node);
			break;
		// Three-token dummy spanning top-2 to top.
		case 696:
			runner.node = nf.createNode(ENodeType.T_Dummy.getId(), frames[top-2].token);
			runner.node.setStartToken(frames[top-2].token);
			runner.node.setEndToken(frames[top].token);
			break;
		case 697:
			runner.node = null;
			break;
		// Starts a separated dummy list; case 699 appends with the separator at top-1 left unread.
		case 698:
			runner.nodeList = (TDummyList)nf.createNode(ENodeType.T_DummyList.getId(), (TDummy)frames[top].node);
			break;
		case 699:
			((TDummyList)frames[top-2].nodeList).addDummyItem((TDummy)frames[top].node);
			runner.nodeList = frames[top-2].nodeList;
			break;
		// Cases 700 to 716 turn tokens into dummies: one-token forms span that token, and the
		// two-token forms 702 and 706 span top-1 to top.
		case 700:
			runner.node = nf.createNode(ENodeType.T_Dummy.getId(), frames[top].token);
			runner.node.setStartToken(frames[top].token);
			runner.node.setEndToken(frames[top].token);
			break;
		case 701:
			runner.node = nf.createNode(ENodeType.T_Dummy.getId(), frames[top].token);
			runner.node.setStartToken(frames[top].token);
			runner.node.setEndToken(frames[top].token);
			break;
		case 702:
			runner.node = nf.createNode(ENodeType.T_Dummy.getId(), frames[top-1].token);
			runner.node.setStartToken(frames[top-1].token);
			runner.node.setEndToken(frames[top].token);
			break;
		case 703:
			runner.node = nf.createNode(ENodeType.T_Dummy.getId(), frames[top].token);
			runner.node.setStartToken(frames[top].token);
			runner.node.setEndToken(frames[top].token);
			break;
		case 704:
			runner.node = nf.createNode(ENodeType.T_Dummy.getId(), frames[top].token);
			runner.node.setStartToken(frames[top].token);
			runner.node.setEndToken(frames[top].token);
			break;
		case 705:
			runner.node = nf.createNode(ENodeType.T_Dummy.getId(), frames[top].token);
			runner.node.setStartToken(frames[top].token);
			runner.node.setEndToken(frames[top].token);
			break;
		case 706:
			runner.node = nf.createNode(ENodeType.T_Dummy.getId(), frames[top-1].token);
			runner.node.setStartToken(frames[top-1].token);
			runner.node.setEndToken(frames[top].token);
			break;
		case 707:
			runner.node = nf.createNode(ENodeType.T_Dummy.getId(), frames[top].token);
			runner.node.setStartToken(frames[top].token);
			runner.node.setEndToken(frames[top].token);
			break;
		case 708:
			runner.node = nf.createNode(ENodeType.T_Dummy.getId(), frames[top].token);
			runner.node.setStartToken(frames[top].token);
			runner.node.setEndToken(frames[top].token);
			break;
		case 709:
			runner.node = nf.createNode(ENodeType.T_Dummy.getId(), frames[top].token);
			runner.node.setStartToken(frames[top].token);
			runner.node.setEndToken(frames[top].token);
			break;
		case 710:
			runner.node = nf.createNode(ENodeType.T_Dummy.getId(), frames[top].token);
			runner.node.setStartToken(frames[top].token);
			runner.node.setEndToken(frames[top].token);
			break;
		case 711:
			runner.node = nf.createNode(ENodeType.T_Dummy.getId(), frames[top].token);
			runner.node.setStartToken(frames[top].token);
			runner.node.setEndToken(frames[top].token);
			break;
		case 712:
			runner.node = nf.createNode(ENodeType.T_Dummy.getId(), frames[top].token);
			runner.node.setStartToken(frames[top].token);
			runner.node.setEndToken(frames[top].token);
			break;
		case 713:
			runner.node = nf.createNode(ENodeType.T_Dummy.getId(), frames[top].token);
			runner.node.setStartToken(frames[top].token);
			runner.node.setEndToken(frames[top].token);
			break;
		// Case 714 starts another separated dummy list, and case 715 extends it in place.
		case 714:
			runner.nodeList = (TDummyList)nf.createNode(ENodeType.T_DummyList.getId(), (TDummy)frames[top].node);
			break;
		case 715:
			((TDummyList)frames[top-2].nodeList).addDummyItem((TDummy)frames[top].node);
			runner.nodeList = frames[top-2].nodeList;
			break;
		case 716:
			runner.node = nf.createNode(ENodeType.T_Dummy.getId(), frames[top].token);
			runner.node.setStartToken(frames[top].token);
			runner.node.setEndToken(frames[top].token);
			break;
		case 717:
			runner.copy(frames[top]);
			break;
		case 718:
			runner.copy(frames[top]);
			break;
		// Cases 717 to 721 pass their child through unchanged.
		case 719:
			runner.copy(frames[top]);
			break;
		case 720:
			runner.copy(frames[top]);
			break;
		case 721:
			runner.copy(frames[top]);
			break;
		// Three-symbol type form with kind fixed at 5, built from the node at top; the start is
		// set from the token at top-1 and then from the node at top-2.
		case 722:
			runner.node = nf.createNode(ENodeType.T_PlsqlCreateType.getId(), frames[top].node);
			((TPlsqlCreateType)runner.node).setKind(5);
			runner.node.setStartToken(frames[top-1].token);
			runner.node.setStartToken(frames[top-2].node);
			runner.node.setEndToken(frames[top].node);
			break;
		// Ten-symbol type covering top-9 to top: the factory gets the node at top-7, and the
		// attribute list sits at top-2. The kind depends on the optional node at top-9.
		case 723:
			runner.node = nf.createNode(ENodeType.T_PlsqlCreateType.getId(), frames[top-7].node);
			// With top = 40 this test reads frames[31]: a non-null node there gives kind 1, and
			// null gives kind 3.
			if (frames[top-9].node != null)  
			((TPlsqlCreateType)runner.node).setKind(1); else ((TPlsqlCreateType)runner.node).setKind(3);
			((TPlsqlCreateType)runner.node).setAttributes((TTypeAttributeList)frames[top-2].nodeList);
			runner.node.setStartToken(frames[top-8].token);
			runner.node.setStartToken(frames[top-9].node);
			runner.node.setEndToken(frames[top-1].token);
			runner.node.setEndToken(frames[top].node);
			break;
		case 724:
			runner.node = nf.createNode(ENodeType.T_PlsqlCreateType.getId(), frames[top-7].node);
			if (frames[top-9].node != null)  
			((TPlsqlCreateType)runner.node).setKind(1); else ((TPlsqlCreateType)runner.node).setKind(3);
			((TPlsqlCreateType)runner.node).setAttributes((TTypeAttributeList)frames[top-2].nodeList);
			runner.node.setStartToken(frames[top-8].token);
			runner.node.setStartToken(frames[top-9].node);
			runner.node.setEndToken(frames[top-1].token);
			runner.node.setEndToken(frames[top].node);
			break;
		// Same layout as 723, but without attributes, so setAttributes is not called.
		case 725:
			runner.node = nf.createNode(ENodeType.T_PlsqlCreateType.getId(), frames[top-7].node);
			if (frames[top-9].node != null)  
			((TPlsqlCreateType)runner.node).setKind(1); else ((TPlsqlCreateType)runner.node).setKind(3);
			runner.node.setStartToken(frames[top-8].token);
			runner.node.setStartToken(frames[top-9].node);
			runner.node.setEndToken(frames[top-1].token);
			runner.node.setEndToken(frames[top].node);
			break;
		// Twelve-symbol forms 726 and 727 move the optional node to top-11, the factory node to
		// top-9 and the attributes to top-4.
		case 726:
			runner.node = nf.createNode(ENodeType.T_PlsqlCreateType.getId(), frames[top-9].node);
			if (frames[top-11].node != null)  
			((TPlsqlCreateType)runner.node).setKind(1); else ((TPlsqlCreateType)runner.node).setKind(3);
			((TPlsqlCreateType)runner.node).setAttributes((TTypeAttributeList)frames[top-4].nodeList);
			runner.node.setStartToken(frames[top-10].token);
			runner.node.setStartToken(frames[top-11].node);
			runner.node.setEndToken(frames[top-1].token);
			runner.node.setEndToken(frames[top].node);
			break;
		case 727:
			runner.node = nf.createNode(ENodeType.T_PlsqlCreateType.getId(), frames[top-9].node);
			if (frames[top-11].node != null)  
			((TPlsqlCreateType)runner.node).setKind(1); else ((TPlsqlCreateType)runner.node).setKind(3);
			((TPlsqlCreateType)runner.node).setAttributes((TTypeAttributeList)frames[top-4].nodeList);
			runner.node.setStartToken(frames[top-10].token);
			runner.node.setStartToken(frames[top-11].node);
			runner.node.setEndToken(frames[top-1].token);
			runner.node.setEndToken(frames[top].node);
			break;
		// Eleven-symbol forms 728 and 729 put the optional node at top-10 and the factory node at
		// top-8, and keep the attributes at top-2.
		case 728:
			runner.node = nf.createNode(ENodeType.T_PlsqlCreateType.getId(), frames[top-8].node);
			if (frames[top-10].node != null)  
			((TPlsqlCreateType)runner.node).setKind(1); else ((TPlsqlCreateType)runner.node).setKind(3);
			((TPlsqlCreateType)runner.node).setAttributes((TTypeAttributeList)frames[top-2].nodeList);
			runner.node.setStartToken(frames[top-9].token);
			runner.node.setStartToken(frames[top-10].node);
			runner.node.setEndToken(frames[top-1].token);
			runner.node.setEndToken(frames[top].node);
			break;
		case 729:
			runner.node = nf.createNode(ENodeType.T_PlsqlCreateType.getId(), frames[top-8].node);
			if (frames[top-10].node != null)  
			((TPlsqlCreateType)runner.node).setKind(1); else ((TPlsqlCreateType)runner.node).setKind(3);
			((TPlsqlCreateType)runner.node).setAttributes((TTypeAttributeList)frames[top-2].nodeList);
			runner.node.setStartToken(frames[top-9].token);
			runner.node.setStartToken(frames[top-10].node);
			runner.node.setEndToken(frames[top-1].token);
			runner.node.setEndToken(frames[top].node);
			break;
		// Rule numbers outside this range do nothing here, so runner keeps its earlier value.
		default:
		    break;
		}
	}
}
