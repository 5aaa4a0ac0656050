/*
 * Turns each reduced grammar rule into a result for the parser: it reads the right-hand-side
 * symbols from frames, where frames[pos] is the rightmost symbol and frames[pos-k] lies k symbols
 * to its left, and stores the outcome in runner as a node, a list or a token. Most alternatives
 * build a T_Dummy node that only records the start and end of the matched text, while others build
 * ALTER TABLE options, column definitions, table element lists, CREATE TABLE and CREATE INDEX
 * nodes. List rules grow the list taken from a left-hand frame and hand that same list back up, so
 * a list object carries every item appended to it. Each node is created first and only then given
 * its span, and the scratch field current holds helper nodes between these steps.
 */
package evriro.gsqlparser;

import evriro.gsqlparser.nodes.ENodeType;
import evriro.gsqlparser.nodes.TAlterTableOption;
import evriro.gsqlparser.nodes.TColumnDefinition;
import evriro.gsqlparser.nodes.TColumnDefinitionList;
import evriro.gsqlparser.nodes.TConstraint;
import evriro.gsqlparser.nodes.TConstraintList;
import evriro.gsqlparser.nodes.TCreateIndexSqlNode;
import evriro.gsqlparser.nodes.TCreateTableSqlNode;
import evriro.gsqlparser.nodes.TDummy;
import evriro.gsqlparser.nodes.TDummyList;
import evriro.gsqlparser.nodes.TExpression;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TObjectNameList;
import evriro.gsqlparser.nodes.TOrderByItemList;
import evriro.gsqlparser.nodes.TSelectSqlNode;
import evriro.gsqlparser.nodes.TTableElement;
import evriro.gsqlparser.nodes.TTableElementList;

/**
 * Inherits frames, pos, runner, current, nf, endToken() and signalCode() from TCustomParser, and
 * every case below reads or writes that inherited state.
 */
class ReduceActions extends TCustomParser {

    // Semantic actions for grammar rules 1219..1355: builds the result frame from the stack frames.
    private void reduceRule2(int ruleId) {
        // Each case sets exactly one of runner.node, runner.list or runner.token, or passes a
        // whole frame up; parents depend on the slot that the matching rule fills, so a case must
        // not move its result to a different slot.
        switch(ruleId) {
            // Two-symbol span: the start comes from the left token at pos-1 and the end from the
            // right token at pos, giving a placeholder node that covers both.
            case 1219: {
                 // The createNode call here takes only the type id, so the node holds no child,
                 // and its text range comes entirely from the two setters that follow.
                 runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                 runner.node.setStartToken(frames[pos-1].token);
                 runner.node.setEndToken(frames[pos].token);
                 break;
            }
            // Empty alternative: the node slot is null, and any parent rule reading this frame's
            // node gets null and must accept it.
            case 1220: {
                 runner.node = null;
                 break;
            }
            case 1221: {
                 // Unlike case 1219, this passes the token itself into createNode, then uses the
                 // same token as both start and end, so the span is one token wide.
                 runner.node = nf.createNode(ENodeType.T_Dummy.getId(), frames[pos].token);
                 runner.node.setStartToken(frames[pos].token);
                 runner.node.setEndToken(frames[pos].token);
                 break;
            }
            case 1222: {
                 // The node is built from the right token at pos, but its span begins one symbol
                 // earlier at pos-1, so the range covers a leading keyword that the node does not
                 // keep.
                 runner.node = nf.createNode(ENodeType.T_Dummy.getId(), frames[pos].token);
                 runner.node.setStartToken(frames[pos-1].token);
                 runner.node.setEndToken(frames[pos].token);
                 break;
            }
            case 1223: {
                 runner.node = null;
                 break;
            }
            case 1224: {
                 runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                 // Three symbols: the span runs from pos-2 to pos, and the middle symbol at pos-1
                 // is covered only by that range.
                 runner.node.setStartToken(frames[pos-2].token);
                 runner.node.setEndToken(frames[pos].token);
                 break;
            }
            case 1225: {
                 runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                 runner.node.setStartToken(frames[pos-1].token);
                 runner.node.setEndToken(frames[pos].token);
                 break;
            }
            case 1226: {
                 // Single-child pass-through: the child frame becomes this rule's result as it is,
                 // so whichever of node, list or token the child filled reaches the parent
                 // unchanged.
                 runner.setFrame(frames[pos]);
                 break;
            }
            case 1227: {
                 runner.node  = null;
                 break;
            }
            case 1228: {
                 runner.setFrame(frames[pos]);
                 break;
            }
            case 1229: {
                 runner.setFrame(frames[pos]);
                 break;
            }
            case 1230: {
                 // Four symbols: the column list at pos-1 becomes the AddColumn option's payload,
                 // the span starts at pos-3 and ends at the closing token at pos, so a closing
                 // symbol after the list is included.
                 runner.node = nf.createNode(ENodeType.T_AlterTableOption.getId(), EAlterTableOptionType.AddColumn, frames[pos-1].list);
                 runner.node.setStartToken(frames[pos-3].token);
                 runner.node.setEndToken(frames[pos].token);
                 break;
            }
            case 1231: {
                 // First column starts a new list holding one definition; cases 1232 to 1234 then
                 // extend this same list object.
                 runner.list = (TColumnDefinitionList)nf.createNode(ENodeType.T_ColumnDefinitionList.getId(), (TColumnDefinition)frames[pos].node);
                 break;
            }
            case 1232: {
                 ((TColumnDefinitionList)frames[pos-2].list).addColumn((TColumnDefinition)frames[pos].node);
                 runner.list = frames[pos-2].list;
                 break;
            }
            case 1233: {
                 // Attaches a trailing constraint to the most recent column, found at index
                 // size()-1; the list must hold at least one column, so with three columns the
                 // index is 2, the column just parsed.
                 current = ((TColumnDefinitionList)frames[pos-1].list).getColumn(((TColumnDefinitionList)frames[pos-1].list).size()-1);
                 ((TColumnDefinition)current).addNewConstraint((TConstraint)frames[pos].node);
                 runner.list = frames[pos-1].list;
                 break;
            }
            case 1234: {
                 // Same as case 1233, but the list sits at pos-2, so one symbol between the last
                 // column and the constraint is skipped.
                 current = ((TColumnDefinitionList)frames[pos-2].list).getColumn(((TColumnDefinitionList)frames[pos-2].list).size()-1);

                 ((TColumnDefinition)current).addNewConstraint((TConstraint)frames[pos].node);
                 runner.list = frames[pos-2].list;
                 break;
            }
            case 1235: {
                 // The constraint list is the payload, and the next lines start the span at the
                 // token before it and end it at the list itself through the list overload of
                 // setEndToken.
                 runner.node = nf.createNode(ENodeType.T_AlterTableOption.getId(), EAlterTableOptionType.AddConstraint, frames[pos].list);
                 runner.node.setStartToken(frames[pos-1].token);
                 runner.node.setEndToken(frames[pos].list);
                 break;
            }
            case 1236: {
                 // Starts a constraint list with one item; cases 1237 and 1238 append to it, with
                 // and without a symbol between the list and the new constraint.
                 runner.list = (TConstraintList)nf.createNode(ENodeType.T_ConstraintList.getId(), (TConstraint)frames[pos].node);
                 break;
            }
            case 1237: {
                 ((TConstraintList)frames[pos-2].list).addConstraint((TConstraint)frames[pos].node);
                 runner.list = frames[pos-2].list;
                 break;
            }
            case 1238: {
                 ((TConstraintList)frames[pos-1].list).addConstraint((TConstraint)frames[pos].node);
                 runner.list = frames[pos-1].list;
                 break;
            }
            case 1239: {
                 // DropColumn takes the whole name list at pos, and the span again ends at that
                 // list rather than at a token.
                 runner.node = nf.createNode(ENodeType.T_AlterTableOption.getId(), EAlterTableOptionType.DropColumn, frames[pos].list);
                 runner.node.setStartToken(frames[pos-1].token);
                 runner.node.setEndToken(frames[pos].list);
                 break;
            }
            case 1240: {
                 // The DropConstraint option expects a name list, so the single constraint name is
                 // wrapped in a one-item list held in current before the option node is created.
                 current = (TObjectNameList)nf.createNode(ENodeType.T_ObjectNameList.getId(), (TObjectName)frames[pos].node);
                 runner.node = nf.createNode(ENodeType.T_AlterTableOption.getId(), EAlterTableOptionType.DropConstraint, current);
                 ((TAlterTableOption)runner.node).setConstraintName((TObjectName)frames[pos].node);
                 runner.node.setStartToken(frames[pos-2].token);
                 runner.node.setEndToken(frames[pos].node);
                 break;
            }
            case 1241: {
                 // Builds a one-item placeholder list; case 1242 appends to it, skipping the one
                 // symbol between list and item.
                 runner.list = (TDummyList)nf.createNode(ENodeType.T_DummyList.getId(), (TDummy)frames[pos].node);
                 break;
            }
            case 1242: {
                 ((TDummyList)frames[pos-2].list).addDummyItem((TDummy)frames[pos].node);
                 runner.list = frames[pos-2].list;
                 break;
            }
            case 1243: {
                 // Wraps the child node at pos in a new placeholder and copies the child's extent
                 // as the span, so the new node covers exactly the same text.
                 runner.node = nf.createNode(ENodeType.T_Dummy.getId(), frames[pos].node);
                 runner.node.setStartToken(frames[pos].node);
                 runner.node.setEndToken(frames[pos].node);
                 break;
            }
            case 1244: {
                 // Like case 1243, but the span also takes in the token at pos-1 in front of the
                 // child.
                 runner.node = nf.createNode(ENodeType.T_Dummy.getId(), frames[pos].node);
                 runner.node.setStartToken(frames[pos-1].token);
                 runner.node.setEndToken(frames[pos].node);
                 break;
            }
            case 1245: {
                 runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                 runner.node.setStartToken(frames[pos-1].token);
                 runner.node.setEndToken(frames[pos].token);

                 break;
            }
            case 1246: {
                 runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                 runner.node.setStartToken(frames[pos-1].token);
                 // The end comes from a list at pos, so the list overload of setEndToken sets the
                 // end, not a token.
                 runner.node.setEndToken(frames[pos].list);

                 break;
            }
            case 1247: {
                 runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                 runner.node.setStartToken(frames[pos-2].token);
                 runner.node.setEndToken(frames[pos].token);

                 break;
            }
            case 1248: {
                 runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                 runner.node.setStartToken(frames[pos-2].token);
                 runner.node.setEndToken(frames[pos].list);

                 break;
            }
            case 1249: {
                 runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                 runner.node.setStartToken(frames[pos-2].token);
                 // The span ends at pos-1, not pos, so the last symbol of this alternative lies
                 // outside the node's range.
                 runner.node.setEndToken(frames[pos-1].token);

                 break;
            }
            case 1250: {
                 runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                 runner.node.setStartToken(frames[pos-2].token);
                 runner.node.setEndToken(frames[pos].list);

                 break;
            }
            case 1251: {
                 runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                 runner.node.setStartToken(frames[pos-1].token);
                 runner.node.setEndToken(frames[pos].token);

                 break;
            }
            case 1252: {
                 runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                 runner.node.setStartToken(frames[pos-1].token);
                 runner.node.setEndToken(frames[pos].list);

                 break;
            }
            case 1253: {
                 runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                 runner.node.setStartToken(frames[pos-2].token);
                 runner.node.setEndToken(frames[pos].token);

                 break;
            }
            case 1254: {
                 runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                 runner.node.setStartToken(frames[pos-2].token);
                 runner.node.setEndToken(frames[pos].list);

                 break;
            }
            case 1255: {
                 runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                 runner.node.setStartToken(frames[pos-2].token);
                 runner.node.setEndToken(frames[pos].token);

                 break;
            }
            case 1256: {
                 runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                 runner.node.setStartToken(frames[pos-2].token);
                 runner.node.setEndToken(frames[pos].list);

                 break;
            }
            case 1257: {
                 // Seventeen symbols, pos-16 through pos: the table name node sits at pos-13 and
                 // the table element list at pos-11, and these positions must move together if the
                 // rule's symbol order changes.
                 runner.node = nf.createNode(ENodeType.T_CreateTableSqlNode.getId(), frames[pos-13].node);
                 ((TCreateTableSqlNode)runner.node).setTableElementList((TTableElementList)frames[pos-11].list);
                 // The start token is the first symbol at pos-16; the token at pos-10 after the
                 // element list is the first end candidate.
                 runner.node.setStartToken(frames[pos-16].token);
                 runner.node.setEndToken(frames[pos-10].token);
                 // The end is set again from the nodes at pos-9 and then pos-8, in source order,
                 // so the last of these calls that setEndToken applies decides where the range
                 // ends.
                 runner.node.setEndToken(frames[pos-9].node);
                 runner.node.setEndToken(frames[pos-8].node);
                 break;
            }
            case 1258: {
                 // CREATE TABLE from a subquery: the name at pos-3, the select node at pos-1, and
                 // a span from pos-6 to the subquery, so the last symbol at pos is outside the
                 // span.
                 runner.node = nf.createNode(ENodeType.T_CreateTableSqlNode.getId(), frames[pos-3].node);
                 ((TCreateTableSqlNode)runner.node).setSubQueryNode((TSelectSqlNode)frames[pos-1].node);
                 runner.node.setStartToken(frames[pos-6].token);
                 runner.node.setEndToken(frames[pos-1].node);
                 break;
            }
            case 1259: {
                 // Ten symbols: the name at pos-6, the column name list at pos-4, then the
                 // subquery at pos-1; the column list and the subquery are stored through separate
                 // setters on the same node.
                 runner.node = nf.createNode(ENodeType.T_CreateTableSqlNode.getId(), frames[pos-6].node);
                 ((TCreateTableSqlNode)runner.node).setColumnList((TObjectNameList)frames[pos-4].list);
                 ((TCreateTableSqlNode)runner.node).setSubQueryNode((TSelectSqlNode)frames[pos-1].node);
                 
                 runner.node.setStartToken(frames[pos-9].token);
                 runner.node.setEndToken(frames[pos-1].node);
                 break;
            }
            case 1260: {
                 // Nine symbols: only the name at pos-5 is stored and the span ends at the node at
                 // pos-3, so the last three symbols add nothing to the node.
                 runner.node = nf.createNode(ENodeType.T_CreateTableSqlNode.getId(), frames[pos-5].node);
                 runner.node.setStartToken(frames[pos-8].token);
                 runner.node.setEndToken(frames[pos-3].node);
                 break;
            }
            case 1261: {
                 runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                 runner.node.setStartToken(frames[pos].token);
                 // The end comes from endToken() rather than from a frame, so the node reaches
                 // past the single token at pos to wherever that call points.
                 runner.node.setEndToken(endToken());
                 break;
            }
            case 1262: {
                 // Optional part absent: a null node, as in the other empty alternatives of this
                 // group.
                 runner.node = null;
                 break;
            }
            case 1263: {
                 runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                 runner.node.setStartToken(frames[pos-1].token);
                 runner.node.setEndToken(frames[pos].token);
                 break;
            }
            case 1264: {
                 runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                 runner.node.setStartToken(frames[pos-2].token);
                 runner.node.setEndToken(frames[pos].token);
                 break;
            }
            case 1265: {
                 runner.node = null;
                 break;
            }
            case 1266: {
                 runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                 runner.node.setStartToken(frames[pos-3].token);
                 runner.node.setEndToken(frames[pos].token);
                 break;
            }
            case 1267: {
                 runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                 runner.node.setStartToken(frames[pos-3].token);
                 runner.node.setEndToken(frames[pos].token);
                 break;
            }
            case 1268: {
                 runner.node = null;
                 break;
            }
            case 1269: {
                 runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                 runner.node.setStartToken(frames[pos-2].token);
                 runner.node.setEndToken(endToken());
                 break;
            }
            case 1270: {
                 runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                 runner.node.setStartToken(frames[pos].token);
                 runner.node.setEndToken(endToken());
                 break;
            }
            case 1271: {
                 runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                 runner.node.setStartToken(frames[pos-1].token);
                 runner.node.setEndToken(endToken());
                 break;
            }
            case 1272: {
                 runner.node = null;
                 break;
            }
            case 1273: {
                 // Cases 1273 to 1276 are pure pass-throughs, each handing its only child frame up
                 // unchanged.
                 runner.setFrame(frames[pos]);
                 break;
            }
            case 1274: {
                 runner.setFrame(frames[pos]);
                 break;
            }
            case 1275: {
                 runner.setFrame(frames[pos]);
                 break;
            }
            case 1276: {
                 runner.setFrame(frames[pos]);
                 break;
            }
            case 1277: {
                 runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                 runner.node.setStartToken(frames[pos].token);
                 runner.node.setEndToken(endToken());
                 break;
            }
            case 1278: {
                 runner.node = null;
                 break;
            }
            case 1279: {
                 runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                 runner.node.setStartToken(frames[pos-1].token);
                 runner.node.setEndToken(endToken());
                 break;
            }
            case 1280: {
                 runner.node = null;
                 break;
            }
            case 1281: {
                 runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                 // Three symbols, but the span stops at the middle token at pos-1 and leaves out
                 // the symbol at pos.
                 runner.node.setStartToken(frames[pos-2].token);
                 runner.node.setEndToken(frames[pos-1].token);
                 break;
            }
            case 1282: {
                 runner.node  = null;
                 break;
            }
            case 1283: {
                 runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                 runner.node.setStartToken(frames[pos-1].token);
                 runner.node.setEndToken(frames[pos].token);
                 break;
            }
            case 1284: {
                 runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                 runner.node.setStartToken(frames[pos-2].token);
                 runner.node.setEndToken(frames[pos].token);
                 break;
            }
            case 1285: {
                 runner.node  = null;
                 break;
            }
            case 1286: {
                 runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                 runner.node.setStartToken(frames[pos].token);
                 runner.node.setEndToken(frames[pos].token);
                 break;
            }
            case 1287: {
                 runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                 runner.node.setStartToken(frames[pos-1].token);
                 runner.node.setEndToken(frames[pos].token);
                 break;
            }
            case 1288: {
                 runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                 runner.node.setStartToken(frames[pos-2].token);
                 // The span ends at the child node at pos, so its end follows whatever range that
                 // child was given when it was reduced.
                 runner.node.setEndToken(frames[pos].node);
                 break;
            }
            case 1289: {
                 runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                 runner.node.setStartToken(frames[pos-3].token);
                 runner.node.setEndToken(frames[pos].node);
                 break;
            }
            case 1290: {
                 runner.node = null;
                 break;
            }
            case 1291: {
                 runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                 runner.node.setStartToken(frames[pos-3].token);
                 runner.node.setEndToken(frames[pos].token);
                 break;
            }
            case 1292: {
                 runner.node = null; 
                 break;
            }
            case 1293: {
                 runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                 // signalCode(41) runs after the node exists and before its span is set, so this
                 // reduction records the signal even though it otherwise builds an ordinary
                 // one-token placeholder.
                 signalCode(41);
                 runner.node.setStartToken(frames[pos].token);
                 runner.node.setEndToken(frames[pos].token);
                 break;
            }
            case 1294: {
                 runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                 runner.node.setStartToken(frames[pos-1].token);
                 runner.node.setEndToken(endToken());
                 break;
            }
            case 1295: {
                 runner.node = null;
                 break;
            }
            case 1296: {
                 runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                 runner.node.setStartToken(frames[pos-3].token);
                 runner.node.setEndToken(frames[pos].node);
                 break;
            }
            case 1297: {
                 runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                 runner.node.setStartToken(frames[pos-3].token);
                 runner.node.setEndToken(frames[pos].token);
                 break;
            }
            case 1298: {
                 runner.setFrame(frames[pos]);
                 break;
            }
            case 1299: {
                 runner.node = null;
                 break;
            }
            case 1300: {
                 runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                 runner.node.setStartToken(frames[pos-1].token);
                 runner.node.setEndToken(frames[pos].node);
                 break;
            }
            case 1301: {
                 runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                 runner.node.setStartToken(frames[pos-1].token);
                 runner.node.setEndToken(frames[pos].token);
                 break;
            }
            case 1302: {
                 runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                 // Five symbols: the span runs from pos-4 to pos, and the three symbols in between
                 // are covered only by that range.
                 runner.node.setStartToken(frames[pos-4].token);
                 runner.node.setEndToken(frames[pos].token);
                 break;
            }
            case 1303: {
                 runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                 runner.node.setStartToken(frames[pos-1].token);
                 runner.node.setEndToken(frames[pos].token);
                 break;
            }
            case 1304: {
                 runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                 runner.node.setStartToken(frames[pos-2].token);
                 runner.node.setEndToken(frames[pos].token);
                 break;
            }
            case 1305: {
                 runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                 runner.node.setStartToken(frames[pos-1].token);
                 runner.node.setEndToken(frames[pos].token);
                 break;
            }
            case 1306: {
                 runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                 runner.node.setStartToken(frames[pos-2].token);
                 runner.node.setEndToken(frames[pos].token);
                 break;
            }
            case 1307: {
                 runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                 // Cases 1307 and 1308 each make a one-token placeholder whose start and end are
                 // both the token at pos.
                 runner.node.setStartToken(frames[pos].token);
                 runner.node.setEndToken(frames[pos].token);
                 break;
            }
            case 1308: {
                 runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                 runner.node.setStartToken(frames[pos].token);
                 runner.node.setEndToken(frames[pos].token);
                 break;
            }
            case 1309: {
                 runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                 runner.node.setStartToken(frames[pos-1].token);
                 runner.node.setEndToken(frames[pos].token);
                 break;
            }
            case 1310: {
                 runner.node = null;
                 break;
            }
            case 1311: {
                 // Each table element is wrapped in a T_TableElement whose span copies the wrapped
                 // node's extent, so the element covers exactly the column definition or
                 // constraint it holds.
                 current = nf.createNode(ENodeType.T_TableElement.getId(), frames[pos].node);
                 current.setStartToken(frames[pos].node);
                 current.setEndToken(frames[pos].node);
                 // First element: a new element list is created holding this one wrapper, and
                 // later append rules extend this same list.
                 runner.list = (TTableElementList)nf.createNode(ENodeType.T_TableElementList.getId(), (TTableElement)current);
                 
                 break;
            }
            case 1312: {
                 current = nf.createNode(ENodeType.T_TableElement.getId(), frames[pos].node);
                 current.setStartToken(frames[pos].node);
                 current.setEndToken(frames[pos].node);
                 ((TTableElementList)frames[pos-2].list).addTableElement((TTableElement)current);
                 runner.list = frames[pos-2].list;
                 break;
            }
            case 1313: {
                 current = nf.createNode(ENodeType.T_TableElement.getId(), frames[pos].node);
                 current.setStartToken(frames[pos].node);
                 current.setEndToken(frames[pos].node);
                 ((TTableElementList)frames[pos-1].list).addTableElement((TTableElement)current);
                 runner.list = frames[pos-1].list;
                 break;
            }
            case 1314: {
                 current = nf.createNode(ENodeType.T_TableElement.getId(), frames[pos].node);
                 current.setStartToken(frames[pos].node);
                 current.setEndToken(frames[pos].node);
                 ((TTableElementList)frames[pos-2].list).addTableElement((TTableElement)current);
                 runner.list = frames[pos-2].list;
                 break;
            }
            case 1315: {
                 current = nf.createNode(ENodeType.T_TableElement.getId(), frames[pos].node);
                 current.setStartToken(frames[pos].node);
                 current.setEndToken(frames[pos].node);
                 // Cases 1315 and 1316 repeat the first-element step of case 1311 for other
                 // alternatives, each starting a fresh one-item list.
                 runner.list = (TTableElementList)nf.createNode(ENodeType.T_TableElementList.getId(), (TTableElement) current);
                 break;
            }
            case 1316: {
                 current = nf.createNode(ENodeType.T_TableElement.getId(), frames[pos].node);
                 current.setStartToken(frames[pos].node);
                 current.setEndToken(frames[pos].node);
                 runner.list = (TTableElementList)nf.createNode(ENodeType.T_TableElementList.getId(), (TTableElement) current);
                 break;
            }
            case 1317: {
                 current = nf.createNode(ENodeType.T_TableElement.getId(), frames[pos].node);
                 current.setStartToken(frames[pos].node);
                 current.setEndToken(frames[pos].node);
                 ((TTableElementList)frames[pos-2].list).addTableElement((TTableElement)current);
                 runner.list = frames[pos-2].list;
                 break;
            }
            case 1318: {
                 current = nf.createNode(ENodeType.T_TableElement.getId(), frames[pos].node);
                 current.setStartToken(frames[pos].node);
                 current.setEndToken(frames[pos].node);
                 ((TTableElementList)frames[pos-1].list).addTableElement((TTableElement)current);
                 runner.list = frames[pos-1].list;
                 break;
            }
            case 1319: {
                 current = nf.createNode(ENodeType.T_TableElement.getId(), frames[pos].node);
                 current.setStartToken(frames[pos].node);
                 current.setEndToken(frames[pos].node);
                 ((TTableElementList)frames[pos-2].list).addTableElement((TTableElement)current);
                 runner.list = frames[pos-2].list;
                 break;
            }
            case 1320: {
                 // The column name is built from the bare name token at pos-2 with both qualifier
                 // parts null; the data type node at pos-1 and the constraint list at pos go into
                 // the definition.
                 runner.node = nf.createNode(ENodeType.T_ColumnDefinition.getId(), nf.createObjectName(null, null, frames[pos-2].token), frames[pos-1].node, frames[pos].list);
                 runner.node.setStartToken(frames[pos-2].token);
                 runner.node.setEndToken(frames[pos].list);              
                 break;
            }
            case 1321: {
                 // Four symbols: the name is at pos-3 and the type at pos-2, so the symbol at
                 // pos-1 between the type and the constraint list is skipped.
                 runner.node = nf.createNode(ENodeType.T_ColumnDefinition.getId(), nf.createObjectName(null, null, frames[pos-3].token), frames[pos-2].node, frames[pos].list);
                 runner.node.setStartToken(frames[pos-3].token);
                 runner.node.setEndToken(frames[pos].list);
                 break;
            }
            case 1322: {
                 // No constraint list: null is passed for it, so the span ends at the data type
                 // node at pos-1.
                 runner.node = nf.createNode(ENodeType.T_ColumnDefinition.getId(), nf.createObjectName(null, null, frames[pos-2].token), frames[pos-1].node, null);
                 runner.node.setStartToken(frames[pos-2].token);
                 runner.node.setEndToken(frames[pos-1].node);
                 break;
            }
            case 1323: {
                 // Also passes no constraints, but the span ends at the token at pos, which
                 // follows the data type.
                 runner.node = nf.createNode(ENodeType.T_ColumnDefinition.getId(), nf.createObjectName(null, null, frames[pos-2].token), frames[pos-1].node, null);
                 runner.node.setStartToken(frames[pos-2].token);
                 runner.node.setEndToken(frames[pos].token);
                 break;
            }
            case 1324: {
                 runner.node = nf.createNode(ENodeType.T_ColumnDefinition.getId(), nf.createObjectName(null, null, frames[pos-2].token), null, null);
                 ((TColumnDefinition)runner.node).setComputedColumnExpression((TExpression)frames[pos].node);
                 runner.node.setStartToken(frames[pos-2].token);
                 runner.node.setEndToken(frames[pos].node);
                 break;
            }
            case 1325: {
                 runner.node = nf.createNode(ENodeType.T_ColumnDefinition.getId(), nf.createObjectName(null, null, frames[pos-3].token), null, null);
                 ((TColumnDefinition)runner.node).setComputedColumnExpression((TExpression)frames[pos-1].node);
                 runner.node.setStartToken(frames[pos-3].token);
                 runner.node.setEndToken(frames[pos].token);
                 break;
            }
            case 1326: {
                 // Six symbols: the name at pos-5 and the expression at pos-3, with the span
                 // closed by the token at pos.
                 runner.node = nf.createNode(ENodeType.T_ColumnDefinition.getId(), nf.createObjectName(null, null, frames[pos-5].token), null, null);
                 ((TColumnDefinition)runner.node).setComputedColumnExpression((TExpression)frames[pos-3].node);
                 runner.node.setStartToken(frames[pos-5].token);
                 runner.node.setEndToken(frames[pos].token);
                 break;
            }
            case 1327: {
                 ((TConstraintList)frames[pos-1].list).addConstraint((TConstraint)frames[pos].node);
                 runner.list = frames[pos-1].list;
                 break;
            }
            case 1328: {
                 runner.list = (TConstraintList)nf.createNode(ENodeType.T_ConstraintList.getId(), (TConstraint)frames[pos].node);
                 break;
            }
            case 1329: {
                 // Thirteen symbols, pos-12 through pos: the index name node at pos-9 goes into
                 // createNode, and the two tokens before it feed the index type and clustered
                 // setters.
                 runner.node = nf.createNode(ENodeType.T_CreateIndexSqlNode.getId(), frames[pos-9].node);
                 ((TCreateIndexSqlNode)runner.node).setIndexTypeViaToken(frames[pos-11].token);
                 ((TCreateIndexSqlNode)runner.node).setClusteredToken(frames[pos-10].token);
                 ((TCreateIndexSqlNode)runner.node).setTableName((TObjectName)frames[pos-7].node);
                 ((TCreateIndexSqlNode)runner.node).setColumnNameList((TOrderByItemList)frames[pos-5].list);
                 runner.node.setStartToken(frames[pos-12].token);
                 // The end is pushed forward through every trailing symbol, pos-4 to pos, one call
                 // each in source order, so the last of them that setEndToken applies marks the
                 // end.
                 runner.node.setEndToken(frames[pos-4].token);
                 runner.node.setEndToken(frames[pos-3].token);
                 runner.node.setEndToken(frames[pos-2].node);
                 runner.node.setEndToken(frames[pos-1].token);
                 runner.node.setEndToken(frames[pos].token);
                 break;
            }
            case 1330: {
                 runner.setFrame(frames[pos]);
                 break;
            }
            case 1331: {
                 runner.setFrame(frames[pos]);
                 break;
            }
            case 1332: {
                 // Empty alternative for a token-valued symbol: the token slot is cleared, unlike
                 // the node-valued empty rules above, which clear runner.node.
                 runner.token = null;
                 break;
            }
            case 1333: {
                 runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                 runner.node.setStartToken(frames[pos-1].token);
                 runner.node.setEndToken(frames[pos].token);
                 break;
            }
            case 1334: {
                 runner.node  = null;
                 break;
            }
            case 1335: {
                 runner.setFrame(frames[pos]); 
                 break;
            }
            case 1336: {
                 runner.token = null; 
                 break;
            }
            case 1337: {
                 runner.setFrame(frames[pos]); 
                 break;
            }
            case 1338: {
                 runner.token = null; 
                 break;
            }
            case 1339: {
                 runner.setFrame(frames[pos]); 
                 break;
            }
            case 1340: {
                 runner.setFrame(frames[pos]); 
                 break;
            }
            case 1341: {
                 runner.setFrame(frames[pos]); 
                 break;
            }
            case 1342: {
                 runner.token = null; 
                 break;
            }
            case 1343: {
                 // Cases 1343 to 1345 each wrap their single child in a new one-item placeholder
                 // list.
                 runner.list = (TDummyList)nf.createNode(ENodeType.T_DummyList.getId(), (TDummy)frames[pos].node);
                 break;
            }
            case 1344: {
                 runner.list = (TDummyList)nf.createNode(ENodeType.T_DummyList.getId(), (TDummy)frames[pos].node);
                 break;
            }
            case 1345: {
                 runner.list = (TDummyList)nf.createNode(ENodeType.T_DummyList.getId(), (TDummy)frames[pos].node);
                 break;
            }
            case 1346: {
                 // Two adjacent children make a two-item list: the list is created with the left
                 // child at pos-1, and the right child at pos is appended next.
                 runner.list = (TDummyList)nf.createNode(ENodeType.T_DummyList.getId(), (TDummy)frames[pos-1].node);
                 ((TDummyList)runner.list).addDummyItem((TDummy)frames[pos].node);
                 break;
            }
            case 1347: {
                 runner.list = (TDummyList)nf.createNode(ENodeType.T_DummyList.getId(), (TDummy)frames[pos-1].node);
                 ((TDummyList)runner.list).addDummyItem((TDummy)frames[pos].node);
                 break;
            }
            case 1348: {
                 // Reads pos-2 and pos-1 and leaves out the last symbol at pos, so the list holds
                 // only the first two children.
                 runner.list = (TDummyList)nf.createNode(ENodeType.T_DummyList.getId(), (TDummy)frames[pos-2].node);
                 ((TDummyList)runner.list).addDummyItem((TDummy)frames[pos-1].node);
                 break;
            }
            case 1349: {
                 runner.list = (TDummyList)nf.createNode(ENodeType.T_DummyList.getId(), (TDummy)frames[pos-1].node);
                 ((TDummyList)runner.list).addDummyItem((TDummy)frames[pos].node);             
                 break;
            }
            case 1350: {
                 runner.node = nf.createNode(ENodeType.T_Dummy.getId(), frames[pos-1].list);
                 ((TDummy)runner.node).int1 = 1;
                 runner.node.setStartToken(frames[pos-3].token);
                 runner.node.setEndToken(frames[pos].token);
                 break;
            }
            case 1351: {
                 runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                 ((TDummy)runner.node).int1 = 2;
                 runner.node.setStartToken(frames[pos-3].token);
                 runner.node.setEndToken(frames[pos].token);
                 break;
            }
            case 1352: {
                 runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                 ((TDummy)runner.node).int1 = 2;
                 runner.node.setStartToken(frames[pos-1].token);
                 // Two symbols: the span begins at the token at pos-1 and ends at the list at pos,
                 // yet the list itself is not stored in the node.
                 runner.node.setEndToken(frames[pos].list);
                 break;
            }
            case 1353: {
                 // Starts a placeholder list that case 1354 extends, skipping the one symbol
                 // between list and item.
                 runner.list = (TDummyList)nf.createNode(ENodeType.T_DummyList.getId(), (TDummy)frames[pos].node);
                 break;
            }
            case 1354: {
                 ((TDummyList)frames[pos-2].list).addDummyItem((TDummy)frames[pos].node);
                 runner.list = frames[pos-2].list;
                 break;
            }
            case 1355: {
                 runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                 // Three symbols: a placeholder spanning pos-2 to pos, with the middle symbol
                 // covered only by the range.
                 runner.node.setStartToken(frames[pos-2].token);
                 runner.node.setEndToken(frames[pos].token);
                 break;
            }

        }
    }
}
