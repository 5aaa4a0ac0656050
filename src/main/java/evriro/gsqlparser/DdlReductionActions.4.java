/*
 * Runs the semantic action for one reduced grammar rule numbered 288 to 434, building or extending
 * parse-tree nodes from the symbols just matched. Cases read those symbols from the frames array,
 * where frames[stackTop] is the rightmost symbol of the rule and frames[stackTop - k] lies k
 * symbols to its left. Each case leaves the rule's value in actionRunner as a node, a nodeList or
 * a sourceToken. New nodes come from the factory nf, and each built node gets start and end tokens
 * so its source span covers the matched symbols. List rules create a list on the first item and
 * append to the list found further left on later items, so one list object grows by one item per
 * reduction.
 */
package evriro.gsqlparser;

import evriro.gsqlparser.nodes.ENodeType;
import evriro.gsqlparser.nodes.TCTE;
import evriro.gsqlparser.nodes.TCTEList;
import evriro.gsqlparser.nodes.TConstant;
import evriro.gsqlparser.nodes.TCreateProcedureSqlNode;
import evriro.gsqlparser.nodes.TCreateTriggerSqlNode;
import evriro.gsqlparser.nodes.TDeleteSqlNode;
import evriro.gsqlparser.nodes.TDummy;
import evriro.gsqlparser.nodes.TDummyList;
import evriro.gsqlparser.nodes.TExpression;
import evriro.gsqlparser.nodes.TForUpdate;
import evriro.gsqlparser.nodes.TFromTableList;
import evriro.gsqlparser.nodes.TGroupBy;
import evriro.gsqlparser.nodes.THierarchical;
import evriro.gsqlparser.nodes.TIfSqlNode;
import evriro.gsqlparser.nodes.TInsertSqlNode;
import evriro.gsqlparser.nodes.TIntoClause;
import evriro.gsqlparser.nodes.TIntoTableClause;
import evriro.gsqlparser.nodes.TLimitClause;
import evriro.gsqlparser.nodes.TMergeSqlNode;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TObjectNameList;
import evriro.gsqlparser.nodes.TOrderBy;
import evriro.gsqlparser.nodes.TParameterDeclaration;
import evriro.gsqlparser.nodes.TParameterDeclarationList;
import evriro.gsqlparser.nodes.TResultColumnList;
import evriro.gsqlparser.nodes.TSelectDistinct;
import evriro.gsqlparser.nodes.TSelectSqlNode;
import evriro.gsqlparser.nodes.TStatementListSqlNode;
import evriro.gsqlparser.nodes.TUpdateSqlNode;
import evriro.gsqlparser.nodes.TWhereClause;
import evriro.gsqlparser.nodes.mssql.TMssqlCreateTriggerUpdateColumn;
import evriro.gsqlparser.nodes.mssql.TMssqlCreateTriggerUpdateColumnList;

/**
 * Semantic actions for grammar rules 288 to 434: trigger update columns,
 * procedures, functions, triggers, CTEs, SELECT clauses, limits and ORDER BY.
 */
class DdlReductionActions extends TCustomParser {


	/**
	 * Dispatches on ruleNumber; a number outside 288 to 434 matches no case and leaves
	 * actionRunner and tempNode untouched. For an n-symbol rule the first symbol sits at
	 * frames[stackTop - (n - 1)]. For example, rule 297 reads its start token at stackTop - 13, so
	 * that rule spans fourteen symbols, and rule 288 reads stackTop - 3, so it spans four.
	 */
	private void reduceRules288To434(int ruleNumber) {
		switch (ruleNumber) {
			case 288:
				// Builds the first update-column item in the shared scratch field tempNode, with
				// both token slots null and the node at stackTop - 1 as payload; tempNode is only
				// a holder within this case and is overwritten by the next case that uses it.
				tempNode = nf.createNode(ENodeType.T_MssqlCreateTriggerUpdateColumn.getId(), null, null, frames[stackTop - 1].node);
				tempNode.setStartToken(frames[stackTop - 3].sourceToken);
				tempNode.setEndToken(frames[stackTop].sourceToken);
				// The new one-item list becomes this rule's node value, and rules 290 to 293
				// extend it; the cast requires tempNode to be an update-column node.
				actionRunner.node = (TMssqlCreateTriggerUpdateColumnList) nf.createNode(ENodeType.T_MssqlCreateTriggerUpdateColumnList.getId(), (TMssqlCreateTriggerUpdateColumn) tempNode);
				break;
			case 289:
				// Same as rule 288, except that the token at stackTop - 4 fills the second token
				// slot and the span starts at that token.
				tempNode = nf.createNode(ENodeType.T_MssqlCreateTriggerUpdateColumn.getId(), null, frames[stackTop - 4].sourceToken, frames[stackTop - 1].node);
				tempNode.setStartToken(frames[stackTop - 4].sourceToken);
				tempNode.setEndToken(frames[stackTop].sourceToken);
				actionRunner.node = (TMssqlCreateTriggerUpdateColumnList) nf.createNode(ENodeType.T_MssqlCreateTriggerUpdateColumnList.getId(), (TMssqlCreateTriggerUpdateColumn) tempNode);
				break;
			case 290:
				// Continues a list: the item's first token slot gets stackTop - 4, and the list
				// itself sits one symbol further left, at stackTop - 5.
				tempNode = nf.createNode(ENodeType.T_MssqlCreateTriggerUpdateColumn.getId(), frames[stackTop - 4].sourceToken, null, frames[stackTop - 1].node);
				tempNode.setStartToken(frames[stackTop - 4].sourceToken);
				tempNode.setEndToken(frames[stackTop].sourceToken);
				((TMssqlCreateTriggerUpdateColumnList) frames[stackTop - 5].node).addCreateTriggerUpdateColumn((TMssqlCreateTriggerUpdateColumn) tempNode);
				// The list is appended to in place and the same object is handed upward, so items
				// already in it stay where they were.
				actionRunner.node = frames[stackTop - 5].node;
				break;
			case 291:
				tempNode = nf.createNode(ENodeType.T_MssqlCreateTriggerUpdateColumn.getId(), frames[stackTop - 4].sourceToken, null, frames[stackTop - 1].node);
				tempNode.setStartToken(frames[stackTop - 4].sourceToken);
				tempNode.setEndToken(frames[stackTop].sourceToken);
				((TMssqlCreateTriggerUpdateColumnList) frames[stackTop - 5].node).addCreateTriggerUpdateColumn((TMssqlCreateTriggerUpdateColumn) tempNode);
				actionRunner.node = frames[stackTop - 5].node;
				break;
			case 292:
				// Both token slots are filled, from stackTop - 5 and stackTop - 4, which pushes
				// the list one more place left, to stackTop - 6, than in rules 290 and 291.
				tempNode = nf.createNode(ENodeType.T_MssqlCreateTriggerUpdateColumn.getId(), frames[stackTop - 5].sourceToken, frames[stackTop - 4].sourceToken, frames[stackTop - 1].node);
				tempNode.setStartToken(frames[stackTop - 5].sourceToken);
				tempNode.setEndToken(frames[stackTop].sourceToken);
				((TMssqlCreateTriggerUpdateColumnList) frames[stackTop - 6].node).addCreateTriggerUpdateColumn((TMssqlCreateTriggerUpdateColumn) tempNode);
				actionRunner.node = frames[stackTop - 6].node;
				break;
			case 293:
				tempNode = nf.createNode(ENodeType.T_MssqlCreateTriggerUpdateColumn.getId(), frames[stackTop - 5].sourceToken, frames[stackTop - 4].sourceToken, frames[stackTop - 1].node);
				tempNode.setStartToken(frames[stackTop - 5].sourceToken);
				tempNode.setEndToken(frames[stackTop].sourceToken);
				((TMssqlCreateTriggerUpdateColumnList) frames[stackTop - 6].node).addCreateTriggerUpdateColumn((TMssqlCreateTriggerUpdateColumn) tempNode);
				actionRunner.node = frames[stackTop - 6].node;
				break;
			case 294:
				// Builds an IF node from the nodes at stackTop - 1 and stackTop, with its third
				// slot null, and records statement type 2 on it; the span runs from the keyword
				// token at stackTop - 2 to the end of the last node.
				actionRunner.node = nf.createNode(ENodeType.T_IfSqlNode.getId(), frames[stackTop - 1].node, frames[stackTop].node, null);
				((TIfSqlNode) actionRunner.node).setStmtType(2);
				actionRunner.node.setStartToken(frames[stackTop - 2].sourceToken);
				actionRunner.node.setEndToken(frames[stackTop].node);
				break;
			case 295:
				// Pass-through rule: the value of the single right-hand symbol becomes this rule's
				// value.
				actionRunner.copyFrom(frames[stackTop]);
				break;
			case 296:
				actionRunner.copyFrom(frames[stackTop]);
				break;
			case 297:
				// Procedure node with its name node at stackTop - 9, the parameter list at
				// stackTop - 7 and the statement list at stackTop - 2; both lists come from the
				// nodeList slot, not the node slot.
				actionRunner.node = nf.createNode(ENodeType.T_CreateProcedureSqlNode.getId(), frames[stackTop - 9].node);
				((TCreateProcedureSqlNode) actionRunner.node).setParameters((TParameterDeclarationList) frames[stackTop - 7].nodeList);
				((TCreateProcedureSqlNode) actionRunner.node).setStmts((TStatementListSqlNode) frames[stackTop - 2].nodeList);
				actionRunner.node.setStartToken(frames[stackTop - 13].sourceToken);
				actionRunner.node.setEndToken(frames[stackTop].sourceToken);
				break;
			case 298:
				actionRunner.copyFrom(frames[stackTop]);
				break;
			case 299:
				// Empty action: the rule's value is whatever actionRunner already holds.
				break;
			case 300:
				// Keeps the value of the symbol five places left of the top and discards the five
				// symbols after it.
				actionRunner.copyFrom(frames[stackTop - 5]);
				break;
			case 301:
				actionRunner.copyFrom(frames[stackTop - 5]);
				break;
			case 302:
				// Same as rules 300 and 301, but the kept symbol is eight places left of the top.
				actionRunner.copyFrom(frames[stackTop - 8]);
				break;
			case 303:
				actionRunner.copyFrom(frames[stackTop - 8]);
				break;
			case 304:
				break;
			case 305:
				actionRunner.copyFrom(frames[stackTop]);
				break;
			case 306:
				break;
			case 307:
				actionRunner.copyFrom(frames[stackTop]);
				break;
			case 308:
				// Keeps the symbol just before the last one and drops the final symbol.
				actionRunner.copyFrom(frames[stackTop - 1]);
				break;
			case 309:
				break;
			case 310:
				actionRunner.copyFrom(frames[stackTop - 1]);
				break;
			case 311:
				actionRunner.copyFrom(frames[stackTop]);
				break;
			case 312:
				actionRunner.copyFrom(frames[stackTop - 2]);
				break;
			case 313:
				actionRunner.copyFrom(frames[stackTop]);
				break;
			case 314:
				actionRunner.copyFrom(frames[stackTop - 2]);
				break;
			case 315:
				actionRunner.copyFrom(frames[stackTop - 1]);
				break;
			case 316:
				actionRunner.copyFrom(frames[stackTop - 1]);
				break;
			case 317:
				actionRunner.copyFrom(frames[stackTop - 3]);
				break;
			case 318:
				actionRunner.copyFrom(frames[stackTop - 3]);
				break;
			case 319:
				actionRunner.copyFrom(frames[stackTop]);
				break;
			case 320:
				actionRunner.copyFrom(frames[stackTop]);
				break;
			case 321:
				actionRunner.copyFrom(frames[stackTop - 1]);
				break;
			case 322:
				break;
			case 323:
				actionRunner.copyFrom(frames[stackTop]);
				break;
			case 324:
				actionRunner.copyFrom(frames[stackTop]);
				break;
			case 325:
				// Same fourteen-symbol layout and offsets as rule 297, but it creates the function
				// node type and then sets it up through the procedure node's setters; that cast
				// needs the created node to be a TCreateProcedureSqlNode.
				actionRunner.node = nf.createNode(ENodeType.T_CreateFunctionSqlNode.getId(), frames[stackTop - 9].node);
				((TCreateProcedureSqlNode) actionRunner.node).setParameters((TParameterDeclarationList) frames[stackTop - 7].nodeList);
				((TCreateProcedureSqlNode) actionRunner.node).setStmts((TStatementListSqlNode) frames[stackTop - 2].nodeList);
				actionRunner.node.setStartToken(frames[stackTop - 13].sourceToken);
				actionRunner.node.setEndToken(frames[stackTop].sourceToken);
				break;
			case 326:
				// Placeholder node with no payload, whose span is just the one token at stackTop.
				actionRunner.node = nf.createNode(ENodeType.T_Dummy.getId());
				actionRunner.node.setStartToken(frames[stackTop].sourceToken);
				actionRunner.node.setEndToken(frames[stackTop].sourceToken);
				break;
			case 327:
				// Placeholder holding the nodeList at stackTop - 1; node1 gets an object name
				// built with the token at stackTop - 4 in its last slot, and the span covers all
				// five symbols.
				actionRunner.node = nf.createNode(ENodeType.T_Dummy.getId(), frames[stackTop - 1].nodeList);
				((TDummy) actionRunner.node).node1 = nf.createObjectName(null, null, frames[stackTop - 4].sourceToken);
				actionRunner.node.setStartToken(frames[stackTop - 4].sourceToken);
				actionRunner.node.setEndToken(frames[stackTop].sourceToken);
				break;
			case 328:
				actionRunner.copyFrom(frames[stackTop]);
				break;
			case 329:
				// An absent optional token is reported as a null sourceToken, which is what null
				// tests such as the one in rule 410 check for.
				actionRunner.sourceToken = null;
				break;
			case 330:
				actionRunner.copyFrom(frames[stackTop]);
				break;
			case 331:
				// An empty parameter list is a null nodeList rather than an empty list, so
				// anything reading the parameters has to accept null.
				actionRunner.nodeList = null;
				break;
			case 332:
				// Starts a parameter list from its first declaration; rule 333 appends the ones
				// that follow.
				actionRunner.nodeList = (TParameterDeclarationList) nf.createNode(ENodeType.T_ParameterDeclarationList.getId(), frames[stackTop].node);
				break;
			// Appends the declaration at stackTop to the list at stackTop - 2, stepping over the
			// separator at stackTop - 1, and returns the same list.
			case 333:
				((TParameterDeclarationList) frames[stackTop - 2].nodeList).addParameterDeclarationItem((TParameterDeclaration) frames[stackTop].node);
				actionRunner.nodeList = frames[stackTop - 2].nodeList;
				break;
			case 334:
				actionRunner.copyFrom(frames[stackTop]);
				break;
			case 335:
				actionRunner.copyFrom(frames[stackTop]);
				break;
			case 336:
				actionRunner.copyFrom(frames[stackTop]);
				break;
			case 337:
				actionRunner.sourceToken = null;
				break;
			case 338: {
				// Declaration built from the nodes at stackTop - 2 and stackTop - 1; setEndToken
				// is called for each trailing node in source order, first stackTop - 1 and then
				// stackTop.
				actionRunner.node = nf.createNode(ENodeType.T_ParameterDeclaration.getId(), frames[stackTop - 2].node, frames[stackTop - 1].node);
				actionRunner.node.setStartToken(frames[stackTop - 3].sourceToken);
				actionRunner.node.setEndToken(frames[stackTop - 1].node);
				actionRunner.node.setEndToken(frames[stackTop].node);
				break;
			}
			case 339: {
				// Only the node at stackTop - 3 becomes the payload; the span starts at the token
				// at stackTop - 4.
				actionRunner.node = nf.createNode(ENodeType.T_ParameterDeclaration.getId(), frames[stackTop - 3].node);
				actionRunner.node.setStartToken(frames[stackTop - 4].sourceToken);
				actionRunner.node.setEndToken(frames[stackTop - 1].node);
				actionRunner.node.setEndToken(frames[stackTop].node);
				break;
			}
			case 340: {
				// Same as rule 339, except that the two trailing symbols are tokens, so their
				// sourceToken supplies the end.
				actionRunner.node = nf.createNode(ENodeType.T_ParameterDeclaration.getId(), frames[stackTop - 3].node);
				actionRunner.node.setStartToken(frames[stackTop - 4].sourceToken);
				actionRunner.node.setEndToken(frames[stackTop - 1].sourceToken);
				actionRunner.node.setEndToken(frames[stackTop].sourceToken);
				break;
			}
			case 341: {
				actionRunner.node = nf.createNode(ENodeType.T_ParameterDeclaration.getId(), frames[stackTop - 3].node);
				actionRunner.node.setStartToken(frames[stackTop - 4].sourceToken);
				actionRunner.node.setEndToken(frames[stackTop - 1].sourceToken);
				actionRunner.node.setEndToken(frames[stackTop].sourceToken);
				break;
			}
			case 342:
				// Carries the matched token upward so that a later rule can test it against null.
				actionRunner.sourceToken = frames[stackTop].sourceToken;
				break;
			case 343:
				actionRunner.sourceToken = null;
				break;
			case 344:
				// Sets only the node slot; actionRunner's nodeList and sourceToken are left as
				// they were.
				actionRunner.node = frames[stackTop].node;
				break;
			case 345:
				actionRunner.node = null;
				break;
			case 346:
				// Wraps the node at stackTop - 1 in a placeholder that spans from the token at
				// stackTop - 2 to the token at stackTop.
				actionRunner.node = nf.createNode(ENodeType.T_Dummy.getId(), frames[stackTop - 1].node);
				actionRunner.node.setStartToken(frames[stackTop - 2].sourceToken);
				actionRunner.node.setEndToken(frames[stackTop].sourceToken);
				break;
			case 347:
				actionRunner.node = null;
				break;
			case 348:
				actionRunner.copyFrom(frames[stackTop]);
				break;
			case 349:
				actionRunner.copyFrom(frames[stackTop]);
				break;
			case 350:
				actionRunner.node = nf.createNode(ENodeType.T_Dummy.getId());
				actionRunner.node.setStartToken(frames[stackTop - 1].sourceToken);
				// The end comes from the nodeList at stackTop, because the last symbol here is a
				// list.
				actionRunner.node.setEndToken(frames[stackTop].nodeList);
				break;
			case 351:
				actionRunner.node = null;
				break;
			// Left-recursive append, like rule 369: the item at stackTop goes onto the TDummyList
			// at stackTop - 2.
			case 352:
				((TDummyList) frames[stackTop - 2].nodeList).addDummyItem((TDummy) frames[stackTop].node);
				actionRunner.nodeList = frames[stackTop - 2].nodeList;
				break;
			case 353:
				// Starts a TDummyList from a single item; rule 352 appends further items.
				actionRunner.nodeList = (TDummyList) nf.createNode(ENodeType.T_DummyList.getId(), (TDummy) frames[stackTop].node);
				break;
			case 354:
				actionRunner.node = nf.createNode(ENodeType.T_Dummy.getId());
				actionRunner.node.setStartToken(frames[stackTop].sourceToken);
				actionRunner.node.setEndToken(frames[stackTop].sourceToken);
				break;
			case 355:
				actionRunner.copyFrom(frames[stackTop]);
				break;
			case 356:
				actionRunner.node = nf.createNode(ENodeType.T_Dummy.getId());
				actionRunner.node.setStartToken(frames[stackTop - 2].sourceToken);
				actionRunner.node.setEndToken(frames[stackTop].sourceToken);
				break;
			case 357:
				actionRunner.node = nf.createNode(ENodeType.T_Dummy.getId());
				actionRunner.node.setStartToken(frames[stackTop - 2].sourceToken);
				// The end is taken from the node at stackTop, so the last symbol of this rule is a
				// node, not a token.
				actionRunner.node.setEndToken(frames[stackTop].node);
				break;
			case 358:
				actionRunner.node = nf.createNode(ENodeType.T_Dummy.getId());
				actionRunner.node.setStartToken(frames[stackTop - 1].sourceToken);
				actionRunner.node.setEndToken(frames[stackTop].sourceToken);
				break;
			case 359:
				actionRunner.node = null;
				break;
			case 360:
				// Trigger node built from the nodes at stackTop - 11 and stackTop - 9. The fire
				// mode is read straight from int1 of the symbol at stackTop - 7, so that symbol
				// has to be a TDummy, such as one built by rules 365 to 367.
				actionRunner.node = nf.createNode(ENodeType.T_CreateTriggerSqlNode.getId(), frames[stackTop - 11].node, frames[stackTop - 9].node);
				((TCreateTriggerSqlNode) actionRunner.node).setFireMode(((TDummy) frames[stackTop - 7].node).int1);
				((TCreateTriggerSqlNode) actionRunner.node).setDmlTpyes((TDummyList) frames[stackTop - 6].nodeList);
				((TCreateTriggerSqlNode) actionRunner.node).setStmts((TStatementListSqlNode) frames[stackTop].nodeList);
				// The DML type list at stackTop - 6 is a TDummyList, such as one built by rules
				// 368 and 369. The statement list at stackTop gives both the statements and the
				// end token, and the start is the first of fourteen symbols.
				actionRunner.node.setStartToken(frames[stackTop - 13].sourceToken);
				actionRunner.node.setEndToken(frames[stackTop].nodeList);
				break;
			case 361:
				actionRunner.node = null;
				break;
			case 362:
				actionRunner.node = null;
				break;
			case 363:
				actionRunner.node = nf.createNode(ENodeType.T_Dummy.getId());
				actionRunner.node.setStartToken(frames[stackTop - 1].sourceToken);
				actionRunner.node.setEndToken(frames[stackTop].sourceToken);
				break;
			case 364:
				actionRunner.node = null;
				break;
			case 365:
				// int1 records which single-token alternative matched: 0 here, 1 in rule 366, and
				// 2 in rule 367, which spans two tokens instead of one.
				actionRunner.node = nf.createNode(ENodeType.T_Dummy.getId());
				((TDummy) actionRunner.node).int1 = 0;
				actionRunner.node.setStartToken(frames[stackTop].sourceToken);
				actionRunner.node.setEndToken(frames[stackTop].sourceToken);
				break;
			case 366:
				actionRunner.node = nf.createNode(ENodeType.T_Dummy.getId());
				((TDummy) actionRunner.node).int1 = 1;
				actionRunner.node.setStartToken(frames[stackTop].sourceToken);
				actionRunner.node.setEndToken(frames[stackTop].sourceToken);
				break;
			case 367:
				actionRunner.node = nf.createNode(ENodeType.T_Dummy.getId());
				((TDummy) actionRunner.node).int1 = 2;
				actionRunner.node.setStartToken(frames[stackTop - 1].sourceToken);
				actionRunner.node.setEndToken(frames[stackTop].sourceToken);
				break;
			case 368:
				// Starts a TDummyList; rule 369 appends each further item that follows a
				// separator.
				actionRunner.nodeList = (TDummyList) nf.createNode(ENodeType.T_DummyList.getId(), (TDummy) frames[stackTop].node);
				break;
			case 369:
				((TDummyList) frames[stackTop - 2].nodeList).addDummyItem((TDummy) frames[stackTop].node);
				actionRunner.nodeList = frames[stackTop - 2].nodeList;
				break;
			case 370:
				// The matched token is both the placeholder's payload and its whole span; rules
				// 371 and 372 do the same.
				actionRunner.node = nf.createNode(ENodeType.T_Dummy.getId(), frames[stackTop].sourceToken);
				actionRunner.node.setStartToken(frames[stackTop].sourceToken);
				actionRunner.node.setEndToken(frames[stackTop].sourceToken);
				break;
			case 371:
				actionRunner.node = nf.createNode(ENodeType.T_Dummy.getId(), frames[stackTop].sourceToken);
				actionRunner.node.setStartToken(frames[stackTop].sourceToken);
				actionRunner.node.setEndToken(frames[stackTop].sourceToken);
				break;
			case 372:
				actionRunner.node = nf.createNode(ENodeType.T_Dummy.getId(), frames[stackTop].sourceToken);
				actionRunner.node.setStartToken(frames[stackTop].sourceToken);
				actionRunner.node.setEndToken(frames[stackTop].sourceToken);
				break;
			case 373:
				actionRunner.node = nf.createNode(ENodeType.T_Dummy.getId());
				actionRunner.node.setStartToken(frames[stackTop - 1].sourceToken);
				actionRunner.node.setEndToken(frames[stackTop].sourceToken);
				break;
			case 374:
				actionRunner.node = null;
				break;
			case 375:
				actionRunner.node = nf.createNode(ENodeType.T_Dummy.getId());
				actionRunner.node.setStartToken(frames[stackTop - 2].sourceToken);
				actionRunner.node.setEndToken(frames[stackTop].sourceToken);
				break;
			case 376:
				actionRunner.node = null;
				break;
			case 377:
				actionRunner.copyFrom(frames[stackTop]);
				break;
			case 378:
				actionRunner.copyFrom(frames[stackTop]);
				break;
			// Attaches the CTE list at stackTop - 1 to the SELECT node at stackTop and reuses that
			// node as the result instead of making a new one.
			case 379:
				((TSelectSqlNode) frames[stackTop].node).cteList = (TCTEList) frames[stackTop - 1].nodeList;
				// Only the start token moves back, to the leading token at stackTop - 2. With
				// three symbols at stackTop - 2, - 1 and 0, the reused node now starts at the
				// first of them, while its end stays as the statement's own rule set it.
				actionRunner.node = frames[stackTop].node;
				actionRunner.node.setStartToken(frames[stackTop - 2].sourceToken);
				break;
			// The second rule of each pair has one more leading symbol, so its start token is read
			// one place further left, at stackTop - 3.
			case 380:
				((TSelectSqlNode) frames[stackTop].node).cteList = (TCTEList) frames[stackTop - 1].nodeList;
				actionRunner.node = frames[stackTop].node;
				actionRunner.node.setStartToken(frames[stackTop - 3].sourceToken);
				break;
			// Rules 381 to 388 repeat the same pattern for INSERT, DELETE, MERGE and UPDATE nodes;
			// the node at stackTop has to be of the type named in each cast.
			case 381:
				((TInsertSqlNode) frames[stackTop].node).cteList = (TCTEList) frames[stackTop - 1].nodeList;
				actionRunner.node = frames[stackTop].node;
				actionRunner.node.setStartToken(frames[stackTop - 2].sourceToken);
				break;
			case 382:
				((TInsertSqlNode) frames[stackTop].node).cteList = (TCTEList) frames[stackTop - 1].nodeList;
				actionRunner.node = frames[stackTop].node;
				actionRunner.node.setStartToken(frames[stackTop - 3].sourceToken);
				break;
			case 383:
				((TDeleteSqlNode) frames[stackTop].node).cteList = (TCTEList) frames[stackTop - 1].nodeList;
				actionRunner.node = frames[stackTop].node;
				actionRunner.node.setStartToken(frames[stackTop - 2].sourceToken);
				break;
			case 384:
				((TDeleteSqlNode) frames[stackTop].node).cteList = (TCTEList) frames[stackTop - 1].nodeList;
				actionRunner.node = frames[stackTop].node;
				actionRunner.node.setStartToken(frames[stackTop - 3].sourceToken);
				break;
			case 385:
				((TMergeSqlNode) frames[stackTop].node).cteList = (TCTEList) frames[stackTop - 1].nodeList;
				actionRunner.node = frames[stackTop].node;
				actionRunner.node.setStartToken(frames[stackTop - 2].sourceToken);
				break;
			case 386:
				((TMergeSqlNode) frames[stackTop].node).cteList = (TCTEList) frames[stackTop - 1].nodeList;
				actionRunner.node = frames[stackTop].node;
				actionRunner.node.setStartToken(frames[stackTop - 3].sourceToken);
				break;
			case 387:
				((TUpdateSqlNode) frames[stackTop].node).cteList = (TCTEList) frames[stackTop - 1].nodeList;
				actionRunner.node = frames[stackTop].node;
				actionRunner.node.setStartToken(frames[stackTop - 2].sourceToken);
				break;
			case 388:
				((TUpdateSqlNode) frames[stackTop].node).cteList = (TCTEList) frames[stackTop - 1].nodeList;
				actionRunner.node = frames[stackTop].node;
				actionRunner.node.setStartToken(frames[stackTop - 3].sourceToken);
				break;
			// Appends a CTE to the list at stackTop - 2, past the separator at stackTop - 1, and
			// passes the same list upward.
			case 389:
				((TCTEList) frames[stackTop - 2].nodeList).addCTE((TCTE) frames[stackTop].node);
				actionRunner.nodeList = frames[stackTop - 2].nodeList;
				break;
			case 390:
				actionRunner.nodeList = (TCTEList) nf.createNode(ENodeType.T_CTEList.getId(), (TCTE) frames[stackTop].node);
				break;
			case 391:
				// CTE without a column list: the name node is at stackTop - 2 and the body is at
				// stackTop, and the span is taken from those two nodes themselves.
				actionRunner.node = nf.createNode(ENodeType.T_CTE.getId(), frames[stackTop - 2].node, frames[stackTop].node);
				actionRunner.node.setStartToken(frames[stackTop - 2].node);
				actionRunner.node.setEndToken(frames[stackTop].node);
				break;
			case 392:
				// Six-symbol form in which the column list at stackTop - 3 sits between the name
				// at stackTop - 5 and the body at stackTop.
				actionRunner.node = nf.createNode(ENodeType.T_CTE.getId(), frames[stackTop - 5].node, frames[stackTop].node);
				((TCTE) actionRunner.node).setColumnList((TObjectNameList) frames[stackTop - 3].nodeList);
				actionRunner.node.setStartToken(frames[stackTop - 5].node);
				actionRunner.node.setEndToken(frames[stackTop].node);
				break;
			case 393:
				actionRunner.copyFrom(frames[stackTop]);
				break;
			case 394:
				// Object name with a single part taken from the token at stackTop.
				actionRunner.node = nf.createObjectNameWithPart(frames[stackTop].sourceToken);
				break;
			case 395:
				// Two-part name from the tokens at stackTop - 2 and stackTop, with a separator
				// between them; the first slot stays null.
				actionRunner.node = nf.createObjectName(null, frames[stackTop - 2].sourceToken, frames[stackTop].sourceToken);
				break;
			case 396:
				// Rules 396 to 399 build object-name lists left-recursively, in the same way as
				// the parameter lists in rules 332 and 333.
				actionRunner.nodeList = (TObjectNameList) nf.createNode(ENodeType.T_ObjectNameList.getId(), (TObjectName) (frames[stackTop].node));
				break;
			case 397:
				((TObjectNameList) frames[stackTop - 2].nodeList).addObjectName((TObjectName) (frames[stackTop].node));
				actionRunner.nodeList = frames[stackTop - 2].nodeList;
				break;
			case 398:
				((TObjectNameList) frames[stackTop - 2].nodeList).addObjectName((TObjectName) (frames[stackTop].node));
				actionRunner.nodeList = frames[stackTop - 2].nodeList;
				break;
			case 399:
				actionRunner.nodeList = (TObjectNameList) nf.createNode(ENodeType.T_ObjectNameList.getId(), (TObjectName) (frames[stackTop].node));
				break;
			case 400:
				actionRunner.node = nf.createObjectNameWithPart(frames[stackTop].sourceToken);
				break;
			case 401:
				// Parenthesised SELECT: the inner node is reused and widened to cover both
				// parentheses, and the opening token is linked to its closing token. Rules 402 and
				// 403 do the same.
				actionRunner.node = frames[stackTop - 1].node;
				actionRunner.node.setStartToken(frames[stackTop - 2].sourceToken);
				actionRunner.node.setEndToken(frames[stackTop].sourceToken);
				// Each pass adds one to the parenthesis count, so a SELECT inside two pairs of
				// parentheses passes through here twice and is incremented twice.
				frames[stackTop - 2].sourceToken.setLinkToken(frames[stackTop].sourceToken);
				((TSelectSqlNode) actionRunner.node).incParenthesisCount();
				break;
			case 402:
				actionRunner.node = frames[stackTop - 1].node;
				actionRunner.node.setStartToken(frames[stackTop - 2].sourceToken);
				actionRunner.node.setEndToken(frames[stackTop].sourceToken);
				frames[stackTop - 2].sourceToken.setLinkToken(frames[stackTop].sourceToken);
				((TSelectSqlNode) actionRunner.node).incParenthesisCount();
				break;
			case 403:
				actionRunner.node = frames[stackTop - 1].node;
				actionRunner.node.setStartToken(frames[stackTop - 2].sourceToken);
				actionRunner.node.setEndToken(frames[stackTop].sourceToken);
				frames[stackTop - 2].sourceToken.setLinkToken(frames[stackTop].sourceToken);
				((TSelectSqlNode) actionRunner.node).incParenthesisCount();
				break;
			case 404:
				// Puts an INTO-table clause on the SELECT at stackTop - 1 and extends its end to
				// that clause.
				actionRunner.node = frames[stackTop - 1].node;
				((TSelectSqlNode) actionRunner.node).setIntoTableClause((TIntoTableClause) frames[stackTop].node);
				actionRunner.node.setEndToken(frames[stackTop].node);
				break;
			case 405:
				// Sets three trailing clauses on the SELECT at stackTop - 3, then calls
				// setEndToken clause by clause in source order.
				actionRunner.node = frames[stackTop - 3].node;
				((TSelectSqlNode) actionRunner.node).setOrderbyClause((TOrderBy) frames[stackTop - 2].node);
				((TSelectSqlNode) actionRunner.node).setForupdateClause((TForUpdate) frames[stackTop - 1].node);
				((TSelectSqlNode) actionRunner.node).setIntoTableClause((TIntoTableClause) frames[stackTop].node);
				actionRunner.node.setEndToken(frames[stackTop - 2].node);
				actionRunner.node.setEndToken(frames[stackTop - 1].node);
				actionRunner.node.setEndToken(frames[stackTop].node);
				break;
			case 406:
				actionRunner.node = frames[stackTop - 2].node;
				((TSelectSqlNode) actionRunner.node).setForupdateClause((TForUpdate) frames[stackTop - 1].node);
				((TSelectSqlNode) actionRunner.node).setIntoTableClause((TIntoTableClause) frames[stackTop].node);
				actionRunner.node.setEndToken(frames[stackTop - 1].node);
				actionRunner.node.setEndToken(frames[stackTop].node);
				break;
			case 407:
				actionRunner.copyFrom(frames[stackTop]);
				break;
			case 408:
				actionRunner.copyFrom(frames[stackTop]);
				break;
			case 409:
				// Builds a SELECT from nine consecutive symbols: the select token at stackTop - 8,
				// then limit, distinct, result columns (a nodeList), into, from, where,
				// hierarchical, and group-by at stackTop. Only the last four clauses are passed to
				// setEndToken, in that order.
				actionRunner.node = nf.createNode(ENodeType.T_SelectSqlNode.getId());
				((TSelectSqlNode) actionRunner.node).setSelectToken(frames[stackTop - 8].sourceToken);
				((TSelectSqlNode) actionRunner.node).setLimitClause((TLimitClause) frames[stackTop - 7].node);
				((TSelectSqlNode) actionRunner.node).setSelectDistinct((TSelectDistinct) frames[stackTop - 6].node);
				((TSelectSqlNode) actionRunner.node).setResultColumnList((TResultColumnList) frames[stackTop - 5].nodeList);
				((TSelectSqlNode) actionRunner.node).setIntoClause((TIntoClause) frames[stackTop - 4].node);
				((TSelectSqlNode) actionRunner.node).setFromTableList((TFromTableList) frames[stackTop - 3].node);
				((TSelectSqlNode) actionRunner.node).setWhereCondition((TWhereClause) frames[stackTop - 2].node);
				((TSelectSqlNode) actionRunner.node).setHierarchicalClause((THierarchical) frames[stackTop - 1].node);
				((TSelectSqlNode) actionRunner.node).setGroupByClause((TGroupBy) frames[stackTop].node);
				actionRunner.node.setStartToken(frames[stackTop - 8].sourceToken);
				actionRunner.node.setEndToken(frames[stackTop - 3].node);
				actionRunner.node.setEndToken(frames[stackTop - 2].node);
				actionRunner.node.setEndToken(frames[stackTop - 1].node);
				actionRunner.node.setEndToken(frames[stackTop].node);
				break;
			case 410:
				// Set-operation node joining the left query at stackTop - 3 and the right query at
				// stackTop; the operator symbol at stackTop - 2 is not read here.
				actionRunner.node = nf.createNode(ENodeType.T_SelectSqlNode.getId(), frames[stackTop - 3].node, frames[stackTop].node);
				// no ALL token: plain set operator, otherwise its ALL form
				if (frames[stackTop - 1].sourceToken == null) {
					((TSelectSqlNode) actionRunner.node).setSetOperator(1);
				} else {
					((TSelectSqlNode) actionRunner.node).setSetOperator(2);
				}

				actionRunner.node.setStartToken(frames[stackTop - 3].node);
				actionRunner.node.setEndToken(frames[stackTop].node);
				break;
			case 411:
				// INTO clause built from the list at stackTop, starting at the token just before
				// it.
				actionRunner.node = nf.createNode(ENodeType.T_IntoClause.getId(), frames[stackTop].nodeList);
				actionRunner.node.setStartToken(frames[stackTop - 1].sourceToken);
				actionRunner.node.setEndToken(frames[stackTop].nodeList);
				break;
			case 412:
				actionRunner.node = null;
				break;
			case 413:
				// INTO-table clause whose payload is the node at stackTop; the span starts at
				// stackTop - 2, and setEndToken gets the token at stackTop - 1.
				actionRunner.node = nf.createNode(ENodeType.T_IntoTableClause.getId(), frames[stackTop].node);
				actionRunner.node.setStartToken(frames[stackTop - 2].sourceToken);
				actionRunner.node.setEndToken(frames[stackTop - 1].sourceToken);
				break;
			case 414:
				// Six-symbol form: the payload is at stackTop - 3, and the span runs from stackTop
				// - 5 to stackTop.
				actionRunner.node = nf.createNode(ENodeType.T_IntoTableClause.getId(), frames[stackTop - 3].node);
				actionRunner.node.setStartToken(frames[stackTop - 5].sourceToken);
				actionRunner.node.setEndToken(frames[stackTop].sourceToken);
				break;
			case 415:
				actionRunner.node = null;
				break;
			case 416:
				actionRunner.copyFrom(frames[stackTop]);
				break;
			case 417:
				actionRunner.sourceToken = null;
				break;
			case 418:
				// Distinct type 1 pairs with urfDistinct. Rules 419 and 420 pair 4 with urfUnique
				// and 3 with urfAll, and each of the three spans a single token.
				actionRunner.node = nf.createNode(ENodeType.T_SelectDistinct.getId());
				((TSelectDistinct) actionRunner.node).setDistinctType(1);
				((TSelectDistinct) actionRunner.node).setUniqueRowFilter(EUniqueRowFilterType.urfDistinct);
				actionRunner.node.setStartToken(frames[stackTop].sourceToken);
				actionRunner.node.setEndToken(frames[stackTop].sourceToken);
				break;
			case 419:
				actionRunner.node = nf.createNode(ENodeType.T_SelectDistinct.getId());
				((TSelectDistinct) actionRunner.node).setDistinctType(4);
				((TSelectDistinct) actionRunner.node).setUniqueRowFilter(EUniqueRowFilterType.urfUnique);
				actionRunner.node.setStartToken(frames[stackTop].sourceToken);
				actionRunner.node.setEndToken(frames[stackTop].sourceToken);
				break;
			case 420:
				actionRunner.node = nf.createNode(ENodeType.T_SelectDistinct.getId());
				((TSelectDistinct) actionRunner.node).setDistinctType(3);
				((TSelectDistinct) actionRunner.node).setUniqueRowFilter(EUniqueRowFilterType.urfAll);
				actionRunner.node.setStartToken(frames[stackTop].sourceToken);
				actionRunner.node.setEndToken(frames[stackTop].sourceToken);
				break;
			case 421:
				actionRunner.node = null;
				break;
			case 422:
				// The constant at stackTop is wrapped as a simple expression and put in the limit
				// clause's first constructor slot, with the second slot null.
				actionRunner.node = nf.createNode(ENodeType.T_LimitClause.getId(), nf.createSimpleExpression((TConstant) frames[stackTop].node), null);
				actionRunner.node.setStartToken(frames[stackTop - 1].sourceToken);
				actionRunner.node.setEndToken(frames[stackTop].node);
				break;
			case 423:
				// Here the constant becomes the fetch-first value instead of filling a constructor
				// slot.
				actionRunner.node = nf.createNode(ENodeType.T_LimitClause.getId());
				((TLimitClause) actionRunner.node).setSelectFetchFirstValue((TExpression) nf.createSimpleExpression((TConstant) frames[stackTop].node));
				actionRunner.node.setStartToken(frames[stackTop - 1].sourceToken);
				actionRunner.node.setEndToken(frames[stackTop].node);
				break;
			case 424:
				// The constant goes in the second constructor slot, with the first slot null.
				actionRunner.node = nf.createNode(ENodeType.T_LimitClause.getId(), null, nf.createSimpleExpression((TConstant) frames[stackTop].node));
				actionRunner.node.setStartToken(frames[stackTop - 1].sourceToken);
				actionRunner.node.setEndToken(frames[stackTop].node);
				break;
			case 425:
				// Two constants: the one at stackTop - 2 fills the first slot and the one at
				// stackTop becomes the fetch-first value; the span starts at stackTop - 3.
				actionRunner.node = nf.createNode(ENodeType.T_LimitClause.getId(), nf.createSimpleExpression((TConstant) frames[stackTop - 2].node), null);
				((TLimitClause) actionRunner.node).setSelectFetchFirstValue((TExpression) nf.createSimpleExpression((TConstant) frames[stackTop].node));
				actionRunner.node.setStartToken(frames[stackTop - 3].sourceToken);
				actionRunner.node.setEndToken(frames[stackTop].node);
				break;
			case 426:
				// Two constants fill both constructor slots, the first from stackTop - 2 and the
				// second from stackTop.
				actionRunner.node = nf.createNode(ENodeType.T_LimitClause.getId(), nf.createSimpleExpression((TConstant) frames[stackTop - 2].node), nf.createSimpleExpression((TConstant) frames[stackTop].node));
				actionRunner.node.setStartToken(frames[stackTop - 3].sourceToken);
				actionRunner.node.setEndToken(frames[stackTop].node);
				break;
			case 427:
				actionRunner.node = null;
				break;
			case 428:
				// A bare constant becomes a simple expression whose span is just that constant.
				actionRunner.node = nf.createSimpleExpression((TConstant) frames[stackTop].node);
				actionRunner.node.setStartToken(frames[stackTop].node);
				actionRunner.node.setEndToken(frames[stackTop].node);
				break;
			case 429:
				actionRunner.node = null;
				break;
			case 430:
				// Placeholder wrapping a constant expression; int1 is 1 here and 2 in rule 431,
				// which tells the two keyword forms apart.
				actionRunner.node = nf.createNode(ENodeType.T_Dummy.getId(), nf.createSimpleExpression((TConstant) frames[stackTop].node));
				((TDummy) actionRunner.node).int1 = 1;
				actionRunner.node.setStartToken(frames[stackTop - 1].sourceToken);
				actionRunner.node.setEndToken(frames[stackTop].node);
				break;
			case 431:
				actionRunner.node = nf.createNode(ENodeType.T_Dummy.getId(), nf.createSimpleExpression((TConstant) frames[stackTop].node));
				((TDummy) actionRunner.node).int1 = 2;
				actionRunner.node.setStartToken(frames[stackTop - 1].sourceToken);
				actionRunner.node.setEndToken(frames[stackTop].node);
				break;
			case 432:
				actionRunner.node = null;
				break;
			case 433:
				// ORDER BY node built from the item list at stackTop, with its start two symbols
				// back.
				actionRunner.node = nf.createNode(ENodeType.T_OrderBy.getId(), frames[stackTop].nodeList);
				actionRunner.node.setStartToken(frames[stackTop - 2].sourceToken);
				actionRunner.node.setEndToken(frames[stackTop].nodeList);
				break;
			case 434:
				actionRunner.node = nf.createNode(ENodeType.T_OrderBy.getId(), frames[stackTop].nodeList);
				// Same as rule 433, but with one extra leading symbol, so the start token is at
				// stackTop - 3.
				actionRunner.node.setStartToken(frames[stackTop - 3].sourceToken);
				actionRunner.node.setEndToken(frames[stackTop].nodeList);
				break;
		}
	}

}
