/*
 * Turns grammar-rule reductions into syntax-tree nodes for DELETE over table lists, CREATE TABLE
 * with element lists, table options and subqueries, CALL, SET and SHOW statements, and for the
 * table, column, constraint, option and name pieces they are built from. reduce(i) receives a rule
 * number and reads that rule's right-hand-side values from valueStack, counting down from
 * stackTop. It leaves the rule's value in reducedValue as a node, a list or a token. Nodes come
 * from the factory nf. List rules create a list once for the first element, then mutate and pass
 * up that same list for each further element. The method expects the whole right-hand side of rule
 * i to be on valueStack with stackTop at its last symbol, and it never moves stackTop itself.
 */
package evriro.gsqlparser;

import evriro.gsqlparser.nodes.ENodeType;
import evriro.gsqlparser.nodes.TColumnDefinition;
import evriro.gsqlparser.nodes.TColumnDefinitionList;
import evriro.gsqlparser.nodes.TConstraint;
import evriro.gsqlparser.nodes.TConstraintList;
import evriro.gsqlparser.nodes.TCreateTableSqlNode;
import evriro.gsqlparser.nodes.TDeleteSqlNode;
import evriro.gsqlparser.nodes.TDummy;
import evriro.gsqlparser.nodes.TFromTable;
import evriro.gsqlparser.nodes.TFromTableList;
import evriro.gsqlparser.nodes.TMySQLCreateTableOption;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TPTNodeList;
import evriro.gsqlparser.nodes.TSelectSqlNode;
import evriro.gsqlparser.nodes.TSetAssignment;
import evriro.gsqlparser.nodes.TStubStmtSqlNode;
import evriro.gsqlparser.nodes.TTableElement;
import evriro.gsqlparser.nodes.TTableElementList;
import evriro.gsqlparser.nodes.TWhereClause;

/**
 * Every case works through reducedValue and valueStack slots; none of them pushes, pops or changes
 * stackTop, so stack bookkeeping stays with the caller of reduce.
 */
class DdlActionDispatcher extends TCustomParser {

    private static int ruleTable[];


    // Runs the semantic action of grammar rule i, building the reduced value from the value stack.
    private void reduce(int i) {
        // Offsets count back from the rule's last symbol: for a rule of n symbols, the first is
        // valueStack[stackTop - (n - 1)] and the last is valueStack[stackTop]. A rule number with
        // no case here, like the empty cases below, leaves reducedValue as this method found it.
        switch (i) {

            // Six-symbol rule: keyword token at stackTop - 5, table list at stackTop - 3,
            // reference list at stackTop - 1 and WHERE clause at stackTop, while slots stackTop -
            // 4 and stackTop - 2 are not read. One TFromTableList object is used twice: whole as
            // the source list, and its first entry as the target table.
            case 297:
                reducedValue.node = nf.createNode(ENodeType.T_DeleteSqlNode.getId());
                ((TDeleteSqlNode) reducedValue.node).setDeleteToken(valueStack[stackTop - 5].token);
                ((TDeleteSqlNode) reducedValue.node).setTargetTable(((TFromTableList) valueStack[stackTop - 3].list).getFromTable(0));
                ((TDeleteSqlNode) reducedValue.node).setSourceTableList(((TFromTableList) valueStack[stackTop - 3].list));
                ((TDeleteSqlNode) reducedValue.node).setReferenceTableList(((TFromTableList) valueStack[stackTop - 1].list));
                ((TDeleteSqlNode) reducedValue.node).setWhereCondition(((TWhereClause) valueStack[stackTop].node));
                reducedValue.node.setStartToken(valueStack[stackTop - 5].token);
                // The end token is set from the reference list and then from the WHERE node, so
                // the rightmost symbol is the one applied last; swapping these two calls changes
                // which is applied last.
                reducedValue.node.setEndToken(valueStack[stackTop - 1].list);
                reducedValue.node.setEndToken(valueStack[stackTop].node);

                break;

            // Same layout as 297 with one more symbol between the keyword and the table list, so
            // only the keyword moves, to stackTop - 6; slots stackTop - 5, - 4 and - 2 are not
            // read.
            case 298:
                reducedValue.node = nf.createNode(ENodeType.T_DeleteSqlNode.getId());
                ((TDeleteSqlNode) reducedValue.node).setDeleteToken(valueStack[stackTop - 6].token);
                ((TDeleteSqlNode) reducedValue.node).setTargetTable(((TFromTableList) valueStack[stackTop - 3].list).getFromTable(0));
                ((TDeleteSqlNode) reducedValue.node).setSourceTableList(((TFromTableList) valueStack[stackTop - 3].list));
                ((TDeleteSqlNode) reducedValue.node).setReferenceTableList(((TFromTableList) valueStack[stackTop - 1].list));
                ((TDeleteSqlNode) reducedValue.node).setWhereCondition(((TWhereClause) valueStack[stackTop].node));
                reducedValue.node.setStartToken(valueStack[stackTop - 6].token);
                reducedValue.node.setEndToken(valueStack[stackTop - 1].list);
                reducedValue.node.setEndToken(valueStack[stackTop].node);

                break;

            // Pass-through rule: copyFrom lifts the value of the single right-hand symbol to be
            // the rule's value; each of the other copyFrom cases below works the same way.
            case 299:
                reducedValue.copyFrom(valueStack[stackTop]);
                break;

            case 300:
                reducedValue.copyFrom(valueStack[stackTop]);
                break;

            case 301:
                reducedValue.copyFrom(valueStack[stackTop]);
                break;

            // No action: this rule leaves reducedValue untouched, as does every other empty case
            // in the switch.
            case 302:
                break;

            case 303:
                reducedValue.copyFrom(valueStack[stackTop]);
                break;

            case 304:
                break;

            case 305:
                reducedValue.copyFrom(valueStack[stackTop]);
                break;

            case 306:
                // Empty alternative: a null node stands for the absent optional part, so whoever
                // reads this slot later must accept null.
                reducedValue.node = null;
                break;

            case 307:
                // Starts a table list with one element. For "a, b, c", rule 307 builds [a] and
                // rule 308 then runs twice to give [a, b, c].
                reducedValue.list = (TFromTableList) nf.createNode(ENodeType.T_FromTableList.getId(), (TFromTable) valueStack[stackTop].node);
                break;

            // Left-recursive step: the list at stackTop - 2 is changed in place and passed up as
            // the same object; the separator at stackTop - 1 is not read.
            case 308:
                ((TFromTableList) (valueStack[stackTop - 2].list)).addFromTable((TFromTable) valueStack[stackTop].node);
                reducedValue.list = valueStack[stackTop - 2].list;
                break;

            case 309:
                // A table reference made of a name only; that name node supplies both ends of the
                // span.
                reducedValue.node = nf.createNode(ENodeType.T_FromTable.getId(), (TObjectName) valueStack[stackTop].node);
                reducedValue.node.setStartToken(valueStack[stackTop].node);
                reducedValue.node.setEndToken(valueStack[stackTop].node);
                break;

            case 310:
                // Name node at stackTop - 1 plus a trailing node at stackTop, both given to the
                // factory; the span runs from the name to that trailing node.
                reducedValue.node = nf.createNode(ENodeType.T_FromTable.getId(), (TObjectName) valueStack[stackTop - 1].node, valueStack[stackTop].node);
                reducedValue.node.setStartToken(valueStack[stackTop - 1].node);
                reducedValue.node.setEndToken(valueStack[stackTop].node);
                break;

            case 311:
                // Three symbols: the tokens at stackTop - 2 and stackTop become the last two parts
                // of the object name, and the first part is null. The middle symbol is skipped, so
                // for "x . y" the name holds x and y.
                reducedValue.node = nf.createNode(ENodeType.T_FromTable.getId(), nf.createObjectName(null, valueStack[stackTop - 2].token, valueStack[stackTop].token));
                reducedValue.node.setStartToken(valueStack[stackTop - 2].token);
                reducedValue.node.setEndToken(valueStack[stackTop].token);
                break;

            case 312:
                // Six-symbol form: the name node at stackTop - 1 goes to the factory and the
                // SELECT node at stackTop becomes the subquery; the span starts at the first
                // symbol, stackTop - 5.
                reducedValue.node = nf.createNode(ENodeType.T_CreateTableSqlNode.getId(), valueStack[stackTop - 1].node);
                ((TCreateTableSqlNode) reducedValue.node).setSubQueryNode(((TSelectSqlNode) valueStack[stackTop].node));
                reducedValue.node.setStartToken(valueStack[stackTop - 5].token);
                reducedValue.node.setEndToken(valueStack[stackTop - 1].node);
                reducedValue.node.setEndToken(valueStack[stackTop].node);

                break;

            case 313:
                // Seven-symbol variant of 312 with an option list between name and subquery, so
                // the name shifts to stackTop - 2 and the options at stackTop - 1 are cast to
                // TPTNodeList.
                reducedValue.node = nf.createNode(ENodeType.T_CreateTableSqlNode.getId(), valueStack[stackTop - 2].node);
                ((TCreateTableSqlNode) reducedValue.node).setSubQueryNode(((TSelectSqlNode) valueStack[stackTop].node));
                ((TCreateTableSqlNode) reducedValue.node).setMySQLTableOptionList(((TPTNodeList) valueStack[stackTop - 1].node));
                reducedValue.node.setStartToken(valueStack[stackTop - 6].token);
                reducedValue.node.setEndToken(valueStack[stackTop - 1].node);
                reducedValue.node.setEndToken(valueStack[stackTop].node);

                break;

            case 314:
                // Ten-symbol form: name at stackTop - 5, element list at stackTop - 3, options at
                // stackTop - 1 and subquery at stackTop, with the span starting at stackTop - 9.
                reducedValue.node = nf.createNode(ENodeType.T_CreateTableSqlNode.getId(),valueStack[stackTop-5].node);
                ((TCreateTableSqlNode)reducedValue.node).setTableElementList(((TTableElementList)(valueStack[stackTop-3].list)));
                ((TCreateTableSqlNode)reducedValue.node).setMySQLTableOptionList(((TPTNodeList)(valueStack[stackTop-1].node)));
                ((TCreateTableSqlNode)reducedValue.node).setSubQueryNode(((TSelectSqlNode)valueStack[stackTop].node));
                reducedValue.node.setStartToken(valueStack[stackTop-9].token);
                // The end token is offered three times, moving right: the token at stackTop - 2,
                // then the option node, then the subquery node, so the rightmost one is applied
                // last.
                reducedValue.node.setEndToken(valueStack[stackTop-2].token);
                reducedValue.node.setEndToken(valueStack[stackTop-1].node);
                reducedValue.node.setEndToken(valueStack[stackTop].node);
  
                break;

            case 315:
                // Only the name at stackTop - 2 is given to the factory; no element list, options
                // or subquery are attached, and the span runs from stackTop - 6 to the node at
                // stackTop.
                reducedValue.node = nf.createNode(ENodeType.T_CreateTableSqlNode.getId(), valueStack[stackTop - 2].node);
                reducedValue.node.setStartToken(valueStack[stackTop - 6].token);
                reducedValue.node.setEndToken(valueStack[stackTop].node);

                break;

            case 316:
                // Name at stackTop - 4 and a nine-symbol span ending at the token at stackTop;
                // like 315 it attaches nothing else to the node.
                reducedValue.node = nf.createNode(ENodeType.T_CreateTableSqlNode.getId(), valueStack[stackTop - 4].node);
                reducedValue.node.setStartToken(valueStack[stackTop - 8].token);
                reducedValue.node.setEndToken(valueStack[stackTop].token);

                break;

            case 317:
                break;

            case 318:
                break;

            case 319:
                reducedValue.copyFrom(valueStack[stackTop]);
                break;

            case 320:
                // Copies only the node field, unlike copyFrom, so the list and token fields of
                // reducedValue are not set by this case; rules 321 to 324 do the same.
                reducedValue.node = valueStack[stackTop].node;
                break;

            case 321:
                reducedValue.node = valueStack[stackTop].node;
                break;

            case 322:
                reducedValue.node = valueStack[stackTop].node;
                break;

            case 323:
                reducedValue.node = valueStack[stackTop].node;
                break;

            case 324:
                reducedValue.node = valueStack[stackTop].node;
                break;

            case 325:
                reducedValue.node = null;
                break;

            case 326:
                reducedValue.copyFrom(valueStack[stackTop]);
                break;

            case 327:
                reducedValue.node = null;
                break;

            case 328:
                // The first table option starts a new TPTNodeList through nf.createPTNodeList;
                // rules 329 and 330 then extend that same object.
                reducedValue.node = nf.createPTNodeList((TMySQLCreateTableOption) valueStack[stackTop].node);
                break;

            // Two-symbol append for options written one after another: the list at stackTop - 1
            // receives the option at stackTop and is passed up as the same object.
            case 329:
                ((TPTNodeList) (valueStack[stackTop - 1].node)).addElement(valueStack[stackTop].node);
                reducedValue.node = valueStack[stackTop - 1].node;
                break;

            // Three-symbol append with a separator at stackTop - 1 that is not read, so the list
            // is taken from stackTop - 2.
            case 330:
                ((TPTNodeList) (valueStack[stackTop - 2].node)).addElement(valueStack[stackTop].node);
                reducedValue.node = valueStack[stackTop - 2].node;
                break;

            case 331:
                // Key-value option: the key token at stackTop - 2 and the value at stackTop go to
                // the factory, the middle symbol is skipped, and the span covers all three. Rules
                // 331 to 346 and 350 to 352 all have this shape and differ only in whether the
                // value slot is read as a token or as a node.
                reducedValue.node = nf.createNode(ENodeType.T_MySQLCreateTableOption.getId(), valueStack[stackTop - 2].token, valueStack[stackTop].token);
                reducedValue.node.setStartToken(valueStack[stackTop - 2].token);
                reducedValue.node.setEndToken(valueStack[stackTop].token);

                break;

            case 332:
                reducedValue.node = nf.createNode(ENodeType.T_MySQLCreateTableOption.getId(), valueStack[stackTop - 2].token, valueStack[stackTop].token);
                reducedValue.node.setStartToken(valueStack[stackTop - 2].token);
                reducedValue.node.setEndToken(valueStack[stackTop].token);

                break;

            case 333:
                // Here the value is a node, not a token, so both the factory argument and the end
                // of the span come from valueStack[stackTop].node.
                reducedValue.node = nf.createNode(ENodeType.T_MySQLCreateTableOption.getId(), valueStack[stackTop - 2].token, valueStack[stackTop].node);
                reducedValue.node.setStartToken(valueStack[stackTop - 2].token);
                reducedValue.node.setEndToken(valueStack[stackTop].node);

                break;

            case 334:
                reducedValue.node = nf.createNode(ENodeType.T_MySQLCreateTableOption.getId(), valueStack[stackTop - 2].token, valueStack[stackTop].node);
                reducedValue.node.setStartToken(valueStack[stackTop - 2].token);
                reducedValue.node.setEndToken(valueStack[stackTop].node);

                break;

            case 335:
                reducedValue.node = nf.createNode(ENodeType.T_MySQLCreateTableOption.getId(), valueStack[stackTop - 2].token, valueStack[stackTop].token);
                reducedValue.node.setStartToken(valueStack[stackTop - 2].token);
                reducedValue.node.setEndToken(valueStack[stackTop].token);

                break;

            case 336:
                reducedValue.node = nf.createNode(ENodeType.T_MySQLCreateTableOption.getId(), valueStack[stackTop - 2].token, valueStack[stackTop].node);
                reducedValue.node.setStartToken(valueStack[stackTop - 2].token);
                reducedValue.node.setEndToken(valueStack[stackTop].node);

                break;

            case 337:
                reducedValue.node = nf.createNode(ENodeType.T_MySQLCreateTableOption.getId(), valueStack[stackTop - 2].token, valueStack[stackTop].node);
                reducedValue.node.setStartToken(valueStack[stackTop - 2].token);
                reducedValue.node.setEndToken(valueStack[stackTop].node);

                break;

            case 338:
                reducedValue.node = nf.createNode(ENodeType.T_MySQLCreateTableOption.getId(), valueStack[stackTop - 2].token, valueStack[stackTop].node);
                reducedValue.node.setStartToken(valueStack[stackTop - 2].token);
                reducedValue.node.setEndToken(valueStack[stackTop].node);

                break;

            case 339:
                reducedValue.node = nf.createNode(ENodeType.T_MySQLCreateTableOption.getId(), valueStack[stackTop - 2].token, valueStack[stackTop].node);
                reducedValue.node.setStartToken(valueStack[stackTop - 2].token);
                reducedValue.node.setEndToken(valueStack[stackTop].node);

                break;

            case 340:
                reducedValue.node = nf.createNode(ENodeType.T_MySQLCreateTableOption.getId(), valueStack[stackTop - 2].token, valueStack[stackTop].token);
                reducedValue.node.setStartToken(valueStack[stackTop - 2].token);
                reducedValue.node.setEndToken(valueStack[stackTop].token);

                break;

            case 341:
                reducedValue.node = nf.createNode(ENodeType.T_MySQLCreateTableOption.getId(), valueStack[stackTop - 2].token, valueStack[stackTop].node);
                reducedValue.node.setStartToken(valueStack[stackTop - 2].token);
                reducedValue.node.setEndToken(valueStack[stackTop].node);

                break;

            case 342:
                reducedValue.node = nf.createNode(ENodeType.T_MySQLCreateTableOption.getId(), valueStack[stackTop - 2].token, valueStack[stackTop].node);
                reducedValue.node.setStartToken(valueStack[stackTop - 2].token);
                reducedValue.node.setEndToken(valueStack[stackTop].node);

                break;

            case 343:
                reducedValue.node = nf.createNode(ENodeType.T_MySQLCreateTableOption.getId(), valueStack[stackTop - 2].token, valueStack[stackTop].token);
                reducedValue.node.setStartToken(valueStack[stackTop - 2].token);
                reducedValue.node.setEndToken(valueStack[stackTop].token);

                break;

            case 344:
                reducedValue.node = nf.createNode(ENodeType.T_MySQLCreateTableOption.getId(), valueStack[stackTop - 2].token, valueStack[stackTop].token);
                reducedValue.node.setStartToken(valueStack[stackTop - 2].token);
                reducedValue.node.setEndToken(valueStack[stackTop].token);

                break;

            case 345:
                reducedValue.node = nf.createNode(ENodeType.T_MySQLCreateTableOption.getId(), valueStack[stackTop - 2].token, valueStack[stackTop].node);
                reducedValue.node.setStartToken(valueStack[stackTop - 2].token);
                reducedValue.node.setEndToken(valueStack[stackTop].node);

                break;

            case 346:
                reducedValue.node = nf.createNode(ENodeType.T_MySQLCreateTableOption.getId(), valueStack[stackTop - 2].token, valueStack[stackTop].node);
                reducedValue.node.setStartToken(valueStack[stackTop - 2].token);
                reducedValue.node.setEndToken(valueStack[stackTop].node);

                break;

            case 347:
                // Five-symbol option: only the first token at stackTop - 4 and the literal 4 go to
                // the factory; the span runs to the token at stackTop, and the three symbols
                // between are not read.
                reducedValue.node = nf.createNode(ENodeType.T_MySQLCreateTableOption.getId(), valueStack[stackTop - 4].token, 4);
                reducedValue.node.setStartToken(valueStack[stackTop - 4].token);
                reducedValue.node.setEndToken(valueStack[stackTop].token);

                break;

            case 348:
                // The option name is passed as the fixed text "data directory", and none of the
                // keyword tokens below the value are read for it; the four-symbol span starts at
                // stackTop - 3 and ends at the value node.
                reducedValue.node = nf.createNode(ENodeType.T_MySQLCreateTableOption.getId(), "data directory", valueStack[stackTop].node);
                reducedValue.node.setStartToken(valueStack[stackTop - 3].token);
                reducedValue.node.setEndToken(valueStack[stackTop].node);

                break;

            case 349:
                // Same four-symbol shape as 348, with the fixed name "index directory".
                reducedValue.node = nf.createNode(ENodeType.T_MySQLCreateTableOption.getId(), "index directory", valueStack[stackTop].node);
                reducedValue.node.setStartToken(valueStack[stackTop - 3].token);
                reducedValue.node.setEndToken(valueStack[stackTop].node);

                break;

            case 350:
                reducedValue.node = nf.createNode(ENodeType.T_MySQLCreateTableOption.getId(), valueStack[stackTop - 2].token, valueStack[stackTop].token);
                reducedValue.node.setStartToken(valueStack[stackTop - 2].token);
                reducedValue.node.setEndToken(valueStack[stackTop].token);

                break;

            case 351:
                reducedValue.node = nf.createNode(ENodeType.T_MySQLCreateTableOption.getId(), valueStack[stackTop - 2].token, valueStack[stackTop].token);
                reducedValue.node.setStartToken(valueStack[stackTop - 2].token);
                reducedValue.node.setEndToken(valueStack[stackTop].token);

                break;

            case 352:
                reducedValue.node = nf.createNode(ENodeType.T_MySQLCreateTableOption.getId(), valueStack[stackTop - 2].token, valueStack[stackTop].token);
                reducedValue.node.setStartToken(valueStack[stackTop - 2].token);
                reducedValue.node.setEndToken(valueStack[stackTop].token);

                break;

            case 353:
                // Fixed name "charset" with the value token at stackTop. setStartToken is called
                // for stackTop - 3 and then for stackTop - 4, so the deeper slot is applied last.
                reducedValue.node = nf.createNode(ENodeType.T_MySQLCreateTableOption.getId(), "charset", valueStack[stackTop].token);
                reducedValue.node.setStartToken(valueStack[stackTop - 3].token);
                reducedValue.node.setStartToken(valueStack[stackTop - 4].token);
                reducedValue.node.setEndToken(valueStack[stackTop].token);

                break;

            case 354:
                // One symbol shorter than 353, so each start offset moves up by one: stackTop - 2
                // first, then stackTop - 3.
                reducedValue.node = nf.createNode(ENodeType.T_MySQLCreateTableOption.getId(), "charset", valueStack[stackTop].token);
                reducedValue.node.setStartToken(valueStack[stackTop - 2].token);
                reducedValue.node.setStartToken(valueStack[stackTop - 3].token);
                reducedValue.node.setEndToken(valueStack[stackTop].token);

                break;

            case 355:
                // Key token at stackTop - 2 and value node at stackTop, as in 333, with one more
                // start-token call, for stackTop - 3, after the one for stackTop - 2.
                reducedValue.node = nf.createNode(ENodeType.T_MySQLCreateTableOption.getId(), valueStack[stackTop - 2].token, valueStack[stackTop].node);
                reducedValue.node.setStartToken(valueStack[stackTop - 2].token);
                reducedValue.node.setStartToken(valueStack[stackTop - 3].token);
                reducedValue.node.setEndToken(valueStack[stackTop].node);

                break;

            case 356:
                reducedValue.copyFrom(valueStack[stackTop]);
                break;

            case 357:
                reducedValue.copyFrom(valueStack[stackTop]);
                break;

            case 358:
                // T_Dummy node with no children, only a span: start calls for stackTop - 4 and
                // then stackTop - 3, and the end at the token at stackTop.
                reducedValue.node = nf.createNode(ENodeType.T_Dummy.getId());
                reducedValue.node.setStartToken(valueStack[stackTop - 4].token);
                reducedValue.node.setStartToken(valueStack[stackTop - 3].token);
                reducedValue.node.setEndToken(valueStack[stackTop].token);

                break;

            case 359:
                // Four-symbol counterpart of 358, with each start offset one higher.
                reducedValue.node = nf.createNode(ENodeType.T_Dummy.getId());
                reducedValue.node.setStartToken(valueStack[stackTop - 3].token);
                reducedValue.node.setStartToken(valueStack[stackTop - 2].token);
                reducedValue.node.setEndToken(valueStack[stackTop].token);

                break;

            case 360:
                reducedValue.copyFrom(valueStack[stackTop]);
                break;

            case 361:
                // Empty alternative for an optional token: the token field is cleared rather than
                // the node, so a parent reading .token from this slot gets null.
                reducedValue.token = null;
                break;

            case 362:
                reducedValue.copyFrom(valueStack[stackTop]);
                break;

            case 363:
                reducedValue.copyFrom(valueStack[stackTop]);
                break;

            case 364:
                // Same as 359 except that the last symbol is a node, so the end comes from
                // valueStack[stackTop].node.
                reducedValue.node = nf.createNode(ENodeType.T_Dummy.getId());
                reducedValue.node.setStartToken(valueStack[stackTop - 3].token);
                reducedValue.node.setStartToken(valueStack[stackTop - 2].token);
                reducedValue.node.setEndToken(valueStack[stackTop].node);

                break;

            case 365:
                // Collation name built directly with the TObjectName constructor and
                // EDbObjectType.collation instead of through nf; the one token is both start and
                // end. Rules 366 and 367 run identical code for their own right-hand sides.
                reducedValue.node = new TObjectName(valueStack[stackTop].token, EDbObjectType.collation);
                reducedValue.node.setStartToken(valueStack[stackTop].token);
                reducedValue.node.setEndToken(valueStack[stackTop].token);

                break;

            case 366:
                reducedValue.node = new TObjectName(valueStack[stackTop].token, EDbObjectType.collation);
                reducedValue.node.setStartToken(valueStack[stackTop].token);
                reducedValue.node.setEndToken(valueStack[stackTop].token);

                break;

            case 367:
                reducedValue.node = new TObjectName(valueStack[stackTop].token, EDbObjectType.collation);
                reducedValue.node.setStartToken(valueStack[stackTop].token);
                reducedValue.node.setEndToken(valueStack[stackTop].token);

                break;

            case 368:
                reducedValue.copyFrom(valueStack[stackTop]);
                break;

            case 369:
                reducedValue.token = null;
                break;

            case 370:
                reducedValue.copyFrom(valueStack[stackTop]);
                break;

            case 371:
                reducedValue.copyFrom(valueStack[stackTop]);
                break;

            case 372:
                reducedValue.copyFrom(valueStack[stackTop]);
                break;

            case 373:
                reducedValue.copyFrom(valueStack[stackTop]);
                break;

            case 374:
                reducedValue.copyFrom(valueStack[stackTop]);
                break;

            case 375:
                reducedValue.copyFrom(valueStack[stackTop]);
                break;

            case 376:
                reducedValue.copyFrom(valueStack[stackTop]);
                break;

            case 377:
                reducedValue.copyFrom(valueStack[stackTop]);
                break;

            case 378:
                reducedValue.copyFrom(valueStack[stackTop]);
                break;

            case 379:
                reducedValue.node = null;
                break;

            // Column list append: the list at stackTop - 2 gets the TColumnDefinition at stackTop,
            // and the separator at stackTop - 1 is not read. This is the same in-place pattern as
            // rule 308.
            case 380:
                ((TColumnDefinitionList) valueStack[stackTop - 2].list).addColumn((TColumnDefinition) valueStack[stackTop].node);
                reducedValue.list = valueStack[stackTop - 2].list;

                break;

            case 381:
                // Opens a TColumnDefinitionList that holds its first column.
                reducedValue.list = (TColumnDefinitionList) nf.createNode(ENodeType.T_ColumnDefinitionList.getId(), (TColumnDefinition) valueStack[stackTop].node);
                break;

            case 382:
                // The element node is first wrapped in a TTableElement held in tempNode, a scratch
                // field that the next such rule overwrites, and that wrapper starts the
                // TTableElementList. Rule 383 runs the same code.
                tempNode = nf.createNode(ENodeType.T_TableElement.getId(), valueStack[stackTop].node);
                reducedValue.list = (TTableElementList) nf.createNode(ENodeType.T_TableElementList.getId(), (TTableElement) tempNode);
                break;

            case 383:
                tempNode = nf.createNode(ENodeType.T_TableElement.getId(), valueStack[stackTop].node);
                reducedValue.list = (TTableElementList) nf.createNode(ENodeType.T_TableElementList.getId(), (TTableElement) tempNode);
                break;

            case 384:
                // Wraps the new element, then appends it to the list at stackTop - 2, skipping the
                // separator; rule 385 is identical. The cast of tempNode depends on nf returning a
                // TTableElement for T_TableElement.
                tempNode = nf.createNode(ENodeType.T_TableElement.getId(), valueStack[stackTop].node);
                ((TTableElementList) valueStack[stackTop - 2].list).addTableElement((TTableElement) tempNode);
                reducedValue.list = valueStack[stackTop - 2].list;
                break;

            case 385:
                tempNode = nf.createNode(ENodeType.T_TableElement.getId(), valueStack[stackTop].node);
                ((TTableElementList) valueStack[stackTop - 2].list).addTableElement((TTableElement) tempNode);
                reducedValue.list = valueStack[stackTop - 2].list;
                break;

            case 386:
                // Column with constraints: the name token at stackTop - 2 becomes a one-part
                // object name, the type node at stackTop - 1 and the constraint list at stackTop
                // go to the factory, and the span ends at that list.
                reducedValue.node = nf.createNode(ENodeType.T_ColumnDefinition.getId(), nf.createObjectName(null, null, valueStack[stackTop - 2].token), valueStack[stackTop - 1].node, valueStack[stackTop].list);
                reducedValue.node.setStartToken(valueStack[stackTop - 2].token);
                reducedValue.node.setEndToken(valueStack[stackTop].list);

                break;

            case 387:
                // Column without constraints: name at stackTop - 1 and type at stackTop, with null
                // passed for the constraint list; the span ends at the type node.
                reducedValue.node = nf.createNode(ENodeType.T_ColumnDefinition.getId(), nf.createObjectName(null, null, valueStack[stackTop - 1].token), valueStack[stackTop].node, null);
                reducedValue.node.setStartToken(valueStack[stackTop - 1].token);
                reducedValue.node.setEndToken(valueStack[stackTop].node);

                break;

            // Constraints follow each other with no separator, so the list is at stackTop - 1 and
            // the new constraint at stackTop; the list object is reused, not rebuilt.
            case 388:
                ((TConstraintList) valueStack[stackTop - 1].list).addConstraint((TConstraint) valueStack[stackTop].node);
                reducedValue.list = valueStack[stackTop - 1].list;

                break;

            case 389:
                // Starts a TConstraintList that holds its first constraint.
                reducedValue.list = (TConstraintList) nf.createNode(ENodeType.T_ConstraintList.getId(), (TConstraint) valueStack[stackTop].node);
                break;

            case 390:
                // Two-symbol call statement: keyword token at stackTop - 1 and name node at
                // stackTop. The statement type is fixed to sstmysqlcall after the node is made.
                reducedValue.node = nf.createNode(ENodeType.T_StubStmtSqlNode.getId(), valueStack[stackTop].node);
                ((TStubStmtSqlNode) reducedValue.node).setSqlStatementType(ESqlStatementType.sstmysqlcall);
                reducedValue.node.setStartToken(valueStack[stackTop - 1].token);
                reducedValue.node.setEndToken(valueStack[stackTop].node);

                break;

            case 391:
                // Four-symbol form: the name is at stackTop - 2, and the two symbols after it
                // serve only to end the span at the token at stackTop.
                reducedValue.node = nf.createNode(ENodeType.T_StubStmtSqlNode.getId(), valueStack[stackTop - 2].node);
                ((TStubStmtSqlNode) reducedValue.node).setSqlStatementType(ESqlStatementType.sstmysqlcall);
                reducedValue.node.setStartToken(valueStack[stackTop - 3].token);
                reducedValue.node.setEndToken(valueStack[stackTop].token);

                break;

            case 392:
                // Five-symbol form with an argument list: the name at stackTop - 3 and the list at
                // stackTop - 1 both go to the factory, and the span runs from stackTop - 4 to the
                // last token.
                reducedValue.node = nf.createNode(ENodeType.T_StubStmtSqlNode.getId(), valueStack[stackTop - 3].node, valueStack[stackTop - 1].list);
                ((TStubStmtSqlNode) reducedValue.node).setSqlStatementType(ESqlStatementType.sstmysqlcall);
                reducedValue.node.setStartToken(valueStack[stackTop - 4].token);
                reducedValue.node.setEndToken(valueStack[stackTop].token);

                break;

            case 393:
                // An assignment list starts as a new TPTNodeList holding one TSetAssignment.
                reducedValue.node = nf.createPTNodeList((TSetAssignment) valueStack[stackTop].node);
                break;

            // Appends the assignment at stackTop to the list at stackTop - 2 in place; the
            // separator at stackTop - 1 is not read.
            case 394:
                ((TPTNodeList) valueStack[stackTop - 2].node).addElement(valueStack[stackTop].node);
                reducedValue.node = valueStack[stackTop - 2].node;
                break;

            case 395:
                // Four-symbol assignment: target node at stackTop - 2, value node at stackTop, and
                // the first token at stackTop - 3 as a third factory argument; the symbol at
                // stackTop - 1 is not read.
                reducedValue.node = nf.createNode(ENodeType.T_SetAssignment.getId(), valueStack[stackTop - 2].node, valueStack[stackTop].node, valueStack[stackTop - 3].token);
                reducedValue.node.setStartToken(valueStack[stackTop - 3].token);
                reducedValue.node.setEndToken(valueStack[stackTop].node);

                break;

            case 396:
                // Same layout as 395 when the value is a bare token: it is wrapped as an object
                // name and then as a simple expression, so the factory gets an expression node in
                // both rules.
                reducedValue.node = nf.createNode(ENodeType.T_SetAssignment.getId(), valueStack[stackTop - 2].node, nf.createSimpleExpression(nf.createObjectName(null, null, valueStack[stackTop].token)), valueStack[stackTop - 3].token);
                reducedValue.node.setStartToken(valueStack[stackTop - 3].token);
                reducedValue.node.setEndToken(valueStack[stackTop].token);

                break;

            case 397:
                reducedValue.copyFrom(valueStack[stackTop]);
                break;

            case 398:
                reducedValue.copyFrom(valueStack[stackTop]);
                break;

            case 399:
                // One-part name: the token fills only the last argument of createObjectName and
                // the first two stay null; rules 400 to 402 do the same. None of the names built
                // in rules 399 to 405 get a start or end token here.
                reducedValue.node = nf.createObjectName(null, null, valueStack[stackTop].token);
                break;

            case 400:
                reducedValue.node = nf.createObjectName(null, null, valueStack[stackTop].token);
                break;

            case 401:
                reducedValue.node = nf.createObjectName(null, null, valueStack[stackTop].token);
                break;

            case 402:
                reducedValue.node = nf.createObjectName(null, null, valueStack[stackTop].token);
                break;

            case 403:
                reducedValue.copyFrom(valueStack[stackTop]);
                break;

            case 404:
                // Two-part name from the tokens at stackTop - 2 and stackTop, with the middle
                // symbol skipped and the first argument null.
                reducedValue.node = nf.createObjectName(null, valueStack[stackTop - 2].token, valueStack[stackTop].token);
                break;

            case 405:
                // Three-part name from the tokens at stackTop - 4, stackTop - 2 and stackTop, with
                // the two symbols between them not read.
                reducedValue.node = nf.createObjectName(valueStack[stackTop - 4].token, valueStack[stackTop - 2].token, valueStack[stackTop].token);
                break;

            case 406:
                // SET of variables: the assignment list node at stackTop is the content, with type
                // ESetStatementType.variable. Rule 406 spans two symbols; rules 407 and 408 span
                // three.
                reducedValue.node = nf.createNode(ENodeType.T_SetSqlNode.getId(), ESetStatementType.variable, valueStack[stackTop].node);
                reducedValue.node.setStartToken(valueStack[stackTop - 1].token);
                reducedValue.node.setEndToken(valueStack[stackTop].node);

                break;

            case 407:
                reducedValue.node = nf.createNode(ENodeType.T_SetSqlNode.getId(), ESetStatementType.variable, valueStack[stackTop].node);
                reducedValue.node.setStartToken(valueStack[stackTop - 2].token);
                reducedValue.node.setEndToken(valueStack[stackTop].node);

                break;

            case 408:
                reducedValue.node = nf.createNode(ENodeType.T_SetSqlNode.getId(), ESetStatementType.variable, valueStack[stackTop].node);
                reducedValue.node.setStartToken(valueStack[stackTop - 2].token);
                reducedValue.node.setEndToken(valueStack[stackTop].node);

                break;

            case 409:
                // Character-set form with a node value and a four-symbol span from stackTop - 3.
                reducedValue.node = nf.createNode(ENodeType.T_SetSqlNode.getId(), ESetStatementType.character_set, valueStack[stackTop].node);
                reducedValue.node.setStartToken(valueStack[stackTop - 3].token);
                reducedValue.node.setEndToken(valueStack[stackTop].node);

                break;

            case 410:
                // Same four-symbol shape as 409, but the value is a token, wrapped as a one-part
                // object name.
                reducedValue.node = nf.createNode(ENodeType.T_SetSqlNode.getId(), ESetStatementType.character_set, nf.createObjectName(null, null, valueStack[stackTop].token));
                reducedValue.node.setStartToken(valueStack[stackTop - 3].token);
                reducedValue.node.setEndToken(valueStack[stackTop].token);

                break;

            case 411:
                // names type with the token at stackTop wrapped as a one-part name and a
                // three-symbol span; rules 412 and 413 run the same code.
                reducedValue.node = nf.createNode(ENodeType.T_SetSqlNode.getId(), ESetStatementType.names, nf.createObjectName(null, null, valueStack[stackTop].token));
                reducedValue.node.setStartToken(valueStack[stackTop - 2].token);
                reducedValue.node.setEndToken(valueStack[stackTop].token);

                break;

            case 412:
                reducedValue.node = nf.createNode(ENodeType.T_SetSqlNode.getId(), ESetStatementType.names, nf.createObjectName(null, null, valueStack[stackTop].token));
                reducedValue.node.setStartToken(valueStack[stackTop - 2].token);
                reducedValue.node.setEndToken(valueStack[stackTop].token);

                break;

            case 413:
                reducedValue.node = nf.createNode(ENodeType.T_SetSqlNode.getId(), ESetStatementType.names, nf.createObjectName(null, null, valueStack[stackTop].token));
                reducedValue.node.setStartToken(valueStack[stackTop - 2].token);
                reducedValue.node.setEndToken(valueStack[stackTop].token);

                break;

            case 414:
                // names with an extra trailing node: the name token moves to stackTop - 2, the
                // node at stackTop is passed as a fourth argument, and the span covers five
                // symbols.
                reducedValue.node = nf.createNode(ENodeType.T_SetSqlNode.getId(), ESetStatementType.names, nf.createObjectName(null, null, valueStack[stackTop - 2].token), valueStack[stackTop].node);
                reducedValue.node.setStartToken(valueStack[stackTop - 4].token);
                reducedValue.node.setEndToken(valueStack[stackTop].node);

                break;

            case 415:
                // password type from nine symbols: the node at stackTop - 5 and the token at
                // stackTop - 1, wrapped as a name, go to the factory, while the token at stackTop
                // only ends the span. Rule 416 is identical.
                reducedValue.node = nf.createNode(ENodeType.T_SetSqlNode.getId(), ESetStatementType.password, valueStack[stackTop - 5].node, nf.createObjectName(null, null, valueStack[stackTop - 1].token));
                reducedValue.node.setStartToken(valueStack[stackTop - 8].token);
                reducedValue.node.setEndToken(valueStack[stackTop].token);

                break;

            case 416:
                reducedValue.node = nf.createNode(ENodeType.T_SetSqlNode.getId(), ESetStatementType.password, valueStack[stackTop - 5].node, nf.createObjectName(null, null, valueStack[stackTop - 1].token));
                reducedValue.node.setStartToken(valueStack[stackTop - 8].token);
                reducedValue.node.setEndToken(valueStack[stackTop].token);

                break;

            case 417:
                // Six-symbol variant: node at stackTop - 2 and the token at stackTop, which is
                // both the wrapped value and the end of the span.
                reducedValue.node = nf.createNode(ENodeType.T_SetSqlNode.getId(), ESetStatementType.password, valueStack[stackTop - 2].node, nf.createObjectName(null, null, valueStack[stackTop].token));
                reducedValue.node.setStartToken(valueStack[stackTop - 5].token);
                reducedValue.node.setEndToken(valueStack[stackTop].token);

                break;

            case 418:
                // No node is read for the second argument, so null is passed; the value token is
                // at stackTop - 1 inside a seven-symbol span. Rule 419 is identical.
                reducedValue.node = nf.createNode(ENodeType.T_SetSqlNode.getId(), ESetStatementType.password, null, nf.createObjectName(null, null, valueStack[stackTop - 1].token));
                reducedValue.node.setStartToken(valueStack[stackTop - 6].token);
                reducedValue.node.setEndToken(valueStack[stackTop].token);

                break;

            case 419:
                reducedValue.node = nf.createNode(ENodeType.T_SetSqlNode.getId(), ESetStatementType.password, null, nf.createObjectName(null, null, valueStack[stackTop - 1].token));
                reducedValue.node.setStartToken(valueStack[stackTop - 6].token);
                reducedValue.node.setEndToken(valueStack[stackTop].token);

                break;

            case 420:
                // Four-symbol form with a null node and the value token at stackTop.
                reducedValue.node = nf.createNode(ENodeType.T_SetSqlNode.getId(), ESetStatementType.password, null, nf.createObjectName(null, null, valueStack[stackTop].token));
                reducedValue.node.setStartToken(valueStack[stackTop - 3].token);
                reducedValue.node.setEndToken(valueStack[stackTop].token);

                break;

            case 421:
                // The isolation level comes from the rule number itself, not from any token read
                // here; the seven-symbol span starts at stackTop - 6. Rules 422 and 423 differ
                // only in the constant.
                reducedValue.node = nf.createNode(ENodeType.T_SetSqlNode.getId(), ESetStatementType.transaction, ETransactionIsolationLevel.repeatable_read);
                reducedValue.node.setStartToken(valueStack[stackTop - 6].token);
                reducedValue.node.setEndToken(valueStack[stackTop].token);

                break;

            case 422:
                reducedValue.node = nf.createNode(ENodeType.T_SetSqlNode.getId(), ESetStatementType.transaction, ETransactionIsolationLevel.read_committed);
                reducedValue.node.setStartToken(valueStack[stackTop - 6].token);
                reducedValue.node.setEndToken(valueStack[stackTop].token);

                break;

            case 423:
                reducedValue.node = nf.createNode(ENodeType.T_SetSqlNode.getId(), ESetStatementType.transaction, ETransactionIsolationLevel.read_uncommitted);
                reducedValue.node.setStartToken(valueStack[stackTop - 6].token);
                reducedValue.node.setEndToken(valueStack[stackTop].token);

                break;

            case 424:
                // Same as 421 with the serializable constant and one fewer symbol, so the span
                // starts at stackTop - 5.
                reducedValue.node = nf.createNode(ENodeType.T_SetSqlNode.getId(), ESetStatementType.transaction, ETransactionIsolationLevel.serializable);
                reducedValue.node.setStartToken(valueStack[stackTop - 5].token);
                reducedValue.node.setEndToken(valueStack[stackTop].token);

                break;

            case 425:
                reducedValue.copyFrom(valueStack[stackTop]);
                break;

            case 426:
                reducedValue.copyFrom(valueStack[stackTop]);
                break;

            case 427:
                reducedValue.token = null;
                break;

            case 428:
                // Dummy node holding the two trailing nodes in its node1 and node2 fields, with a
                // six-symbol span from stackTop - 5; the end is set from node1's slot first and
                // node2's last. Rules 429 and 430 run the same code.
                reducedValue.node = nf.createNode(ENodeType.T_Dummy.getId());
                ((TDummy) reducedValue.node).node1 = valueStack[stackTop - 1].node;
                ((TDummy) reducedValue.node).node2 = valueStack[stackTop].node;
                reducedValue.node.setStartToken(valueStack[stackTop - 5].token);
                reducedValue.node.setEndToken(valueStack[stackTop - 1].node);
                reducedValue.node.setEndToken(valueStack[stackTop].node);

                break;

            case 429:
                reducedValue.node = nf.createNode(ENodeType.T_Dummy.getId());
                ((TDummy) reducedValue.node).node1 = valueStack[stackTop - 1].node;
                ((TDummy) reducedValue.node).node2 = valueStack[stackTop].node;
                reducedValue.node.setStartToken(valueStack[stackTop - 5].token);
                reducedValue.node.setEndToken(valueStack[stackTop - 1].node);
                reducedValue.node.setEndToken(valueStack[stackTop].node);

                break;

            case 430:
                reducedValue.node = nf.createNode(ENodeType.T_Dummy.getId());
                ((TDummy) reducedValue.node).node1 = valueStack[stackTop - 1].node;
                ((TDummy) reducedValue.node).node2 = valueStack[stackTop].node;
                reducedValue.node.setStartToken(valueStack[stackTop - 5].token);
                reducedValue.node.setEndToken(valueStack[stackTop - 1].node);
                reducedValue.node.setEndToken(valueStack[stackTop].node);

                break;

            case 431:
                reducedValue.copyFrom(valueStack[stackTop]);
                break;

            case 432:
                break;

            case 433:
                reducedValue.copyFrom(valueStack[stackTop]);
                break;

            case 434:
                reducedValue.copyFrom(valueStack[stackTop]);
                break;

            case 435:
                break;

            case 436:
                // Makes an empty stub node, starts its span at the token at stackTop - 1, and
                // passes it to parseStubStatement with sstmysqlshow. No end token is set in this
                // case and no other slot is read. Rules 437 to 441 are identical.
                reducedValue.node = nf.createNode(ENodeType.T_StubStmtSqlNode.getId());
                reducedValue.node.setStartToken(valueStack[stackTop - 1].token);
                parseStubStatement(ESqlStatementType.sstmysqlshow, (TStubStmtSqlNode) reducedValue.node);

                break;

            case 437:
                reducedValue.node = nf.createNode(ENodeType.T_StubStmtSqlNode.getId());
                reducedValue.node.setStartToken(valueStack[stackTop - 1].token);
                parseStubStatement(ESqlStatementType.sstmysqlshow, (TStubStmtSqlNode) reducedValue.node);

                break;

            case 438:
                reducedValue.node = nf.createNode(ENodeType.T_StubStmtSqlNode.getId());
                reducedValue.node.setStartToken(valueStack[stackTop - 1].token);
                parseStubStatement(ESqlStatementType.sstmysqlshow, (TStubStmtSqlNode) reducedValue.node);

                break;

            case 439:
                reducedValue.node = nf.createNode(ENodeType.T_StubStmtSqlNode.getId());
                reducedValue.node.setStartToken(valueStack[stackTop - 1].token);
                parseStubStatement(ESqlStatementType.sstmysqlshow, (TStubStmtSqlNode) reducedValue.node);

                break;

            case 440:
                reducedValue.node = nf.createNode(ENodeType.T_StubStmtSqlNode.getId());
                reducedValue.node.setStartToken(valueStack[stackTop - 1].token);
                parseStubStatement(ESqlStatementType.sstmysqlshow, (TStubStmtSqlNode) reducedValue.node);

                break;

            case 441:
                reducedValue.node = nf.createNode(ENodeType.T_StubStmtSqlNode.getId());
                reducedValue.node.setStartToken(valueStack[stackTop - 1].token);
                parseStubStatement(ESqlStatementType.sstmysqlshow, (TStubStmtSqlNode) reducedValue.node);

                break;

        }
    }

}
