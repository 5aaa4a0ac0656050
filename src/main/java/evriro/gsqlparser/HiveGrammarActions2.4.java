/*
 * Runs the semantic action for one reduced rule of a Hive statement grammar: given a rule index,
 * it reads that rule's symbols from the parser's value stack and writes the rule's value into
 * result. stack[top] is always the rightmost symbol of the rule and stack[top - k] the one k
 * places to its left, so the deepest offset a case uses tells how many symbols the rule has. Most
 * cases do one of three things: build a new node through createNode with a fixed type id and enum
 * kind, pass one child up unchanged, or set node or token to null. List rules come in pairs: one
 * case starts a list from the first element, and the other appends to the list already on the
 * stack and hands back that same list object. Most built nodes also get start and end tokens taken
 * from the leftmost and rightmost symbols, so each node covers its own source span.
 */
package evriro.gsqlparser;

import evriro.gsqlparser.nodes.ENodeType;
import evriro.gsqlparser.nodes.TCreateViewSqlNode;
import evriro.gsqlparser.nodes.TPTNodeList;
import evriro.gsqlparser.nodes.TPartitionExtensionClause;
import evriro.gsqlparser.nodes.TViewAliasClause;
import evriro.gsqlparser.nodes.hive.EHiveDescribleType;
import evriro.gsqlparser.nodes.hive.EHivePrincipalType;
import evriro.gsqlparser.nodes.hive.EHiveShowType;
import evriro.gsqlparser.nodes.hive.EHiveStoredFileFormat;
import evriro.gsqlparser.nodes.hive.THiveDescribeSqlNode;
import evriro.gsqlparser.nodes.hive.THiveGrantRoleSqlNode;
import evriro.gsqlparser.nodes.hive.THiveGrantSqlNode;
import evriro.gsqlparser.nodes.hive.THiveKeyValueProperty;
import evriro.gsqlparser.nodes.hive.THivePrincipalName;
import evriro.gsqlparser.nodes.hive.THivePrivilegeDef;
import evriro.gsqlparser.nodes.hive.THiveRowFormat;

// Maps grammar rule numbers to the node-building actions for Hive statements.
class HiveGrammarActions2 extends TCustomParser {

    static private int[] reduceTable;

    // Runs the semantic action of one reduced rule: builds the node (or copies the
    // token/node) for the rule from the value stack into the result entry.
    private void runGrammarAction(int actionIndex) {
        // Case labels are not in numeric order (259 comes before 253, and 319 before 318), so find
        // a rule by its label, not by its position. There is no default branch, so an index
        // without a matching label leaves result unchanged.
        switch (actionIndex) {
            case 235:
            {
                // Two-symbol rule: the node takes both children, the one at top - 1 and the one at
                // top, and its span runs from the first of them to the last.
                result.node = nf.createNode(ENodeType.T_HiveDescTablePartition.getId(),
                        stack[top - 1].node, stack[top].node);
                result.node.setStartToken(stack[top - 1].node);
                result.node.setEndToken(stack[top - 1].node);
                // The end is set twice, first from the left child and then from the right one; the
                // right child's call comes last, so the node ends at the rightmost symbol. Case
                // 237 builds the same node kind with a single end call.
                result.node.setEndToken(stack[top].node);
                break;
            }
            case 236:
            {
                // One-symbol form of the same node kind: start and end both come from the only
                // child.
                result.node = nf.createNode(ENodeType.T_HiveDescTablePartition.getId(),
                        stack[top].node);
                result.node.setStartToken(stack[top].node);
                result.node.setEndToken(stack[top].node);
                break;
            }
            case 237:
            {
                result.node = nf.createNode(ENodeType.T_HiveDescTablePartition.getId(),
                        stack[top - 1].node, stack[top].node);
                result.node.setStartToken(stack[top - 1].node);
                result.node.setEndToken(stack[top].node);
                break;
            }
            case 238:
            {
                // Pass-through: the rule's value is its rightmost symbol, copied whole (node and
                // token) with copyFrom. Every later case that does only this works the same way.
                result.copyFrom(stack[top]);
                break;
            }
            case 239:
            {
                result.copyFrom(stack[top]);
                break;
            }
            case 240:
            {
                result.copyFrom(stack[top]);
                break;
            }
            case 241:
            {
                // Sets only the token to null and does not touch result.node. Cases 262 and 322 do
                // the same.
                result.token = null;
                break;
            }
            case 242:
            {
                result.copyFrom(stack[top]);
                break;
            }
            case 243:
            {
                result.copyFrom(stack[top]);
                break;
            }
            case 244:
            {
                result.copyFrom(stack[top]);
                break;
            }
            case 245:
            {
                // Describe node with the fixed kind dtTablePartition and the child at top. The
                // start comes from the token at top - 1, so this form has two symbols: a leading
                // token and the child.
                result.node = nf.createNode(ENodeType.T_HiveDescribeSqlNode.getId(),
                        EHiveDescribleType.dtTablePartition, stack[top].node);
                result.node.setStartToken(stack[top - 1].token);
                result.node.setEndToken(stack[top].node);
                break;
            }
            case 246:
            {
                // Same kind as case 245, plus an option token at top - 1 stored through
                // setDescOption. The cast relies on createNode returning a THiveDescribeSqlNode
                // for this id; any other type would throw ClassCastException.
                result.node = nf.createNode(ENodeType.T_HiveDescribeSqlNode.getId(),
                        EHiveDescribleType.dtTablePartition, stack[top].node);
                ((THiveDescribeSqlNode) result.node).setDescOption(stack[top - 1].token);
                result.node.setStartToken(stack[top - 2].token);
                result.node.setEndToken(stack[top].node);
                break;
            }
            case 247:
            {
                result.node = nf.createNode(ENodeType.T_HiveDescribeSqlNode.getId(),
                        EHiveDescribleType.dtFunction, stack[top].node);
                ((THiveDescribeSqlNode) result.node).setDescOption(stack[top - 1].token);
                // The start at top - 3 means four symbols: the option token still sits at top - 1,
                // with one more token between it and the leading token. Case 248 has the same
                // shape with dtDatabase.
                result.node.setStartToken(stack[top - 3].token);
                result.node.setEndToken(stack[top].node);
                break;
            }
            case 248:
            {
                result.node = nf.createNode(ENodeType.T_HiveDescribeSqlNode.getId(),
                        EHiveDescribleType.dtDatabase, stack[top].node);
                ((THiveDescribeSqlNode) result.node).setDescOption(stack[top - 1].token);
                result.node.setStartToken(stack[top - 3].token);
                result.node.setEndToken(stack[top].node);
                break;
            }
            case 259:
            {
                result.copyFrom(stack[top]);
                break;
            }
            case 261:
            {
                result.copyFrom(stack[top]);
                break;
            }
            case 263:
            {
                result.copyFrom(stack[top]);
                break;
            }
            case 264:
            {
                result.copyFrom(stack[top]);
                break;
            }
            case 253:
            {
                result.copyFrom(stack[top]);
                break;
            }
            case 254:
            {
                result.copyFrom(stack[top]);
                break;
            }
            case 255:
            {
                result.copyFrom(stack[top]);
                break;
            }
            case 256:
            {
                result.copyFrom(stack[top]);
                break;
            }
            case 249:
            {
                // The analyze node holds only the item at top - 2. Its span runs from the token at
                // top - 4 to the closing token at top, so the rule has five symbols.
                result.node = nf.createNode(ENodeType.T_HiveAnalyzeSqlNode.getId(), stack[top - 2].node);
                result.node.setStartToken(stack[top - 4].token);
                result.node.setEndToken(stack[top].token);
                break;
            }
            case 250:
            {
                // This four-argument createNode form keeps the item at top - 3 and puts the last
                // token in the second slot, with nulls in the other two. Case 251 puts that token
                // in the third slot instead, so the filled slot is what tells the two forms apart.
                result.node = nf.createNode(ENodeType.T_HiveAnalyzeSqlNode.getId(), stack[top - 3].node, stack[top].token, null, null);
                result.node.setStartToken(stack[top - 5].token);
                result.node.setEndToken(stack[top].token);
                break;
            }
            case 251:
            {
                result.node = nf.createNode(ENodeType.T_HiveAnalyzeSqlNode.getId(), stack[top - 3].node, null, stack[top].token, null);
                result.node.setStartToken(stack[top - 5].token);
                result.node.setEndToken(stack[top].token);
                break;
            }
            case 252:
            {
                // Eight-symbol form: the start is at top - 7 and the item at top - 5. The last
                // child node goes in the fourth slot, and the end uses that node rather than a
                // token.
                result.node = nf.createNode(ENodeType.T_HiveAnalyzeSqlNode.getId(), stack[top - 5].node, null, null, stack[top].node);
                result.node.setStartToken(stack[top - 7].token);
                result.node.setEndToken(stack[top].node);
                break;
            }
            case 257:
            {
                // Copies only the node of the symbol at top. Unlike copyFrom, it leaves
                // result.token as it is.
                result.node = stack[top].node;
                break;
            }
            case 258:
            {
                // Yields a null node for this rule. Cases 260, 331, 345, 347, 349, 353, 355, 357
                // and 359 do the same.
                result.node = null;
                break;
            }
            case 260:
            {
                result.node = null;
                break;
            }
            case 262:
            {
                result.token = null;
                break;
            }
            case 265:
            {
                result.node = nf.createNode(ENodeType.T_HiveShowSqlNode
                        .getId(), EHiveShowType.stDatabase, stack[top].node);
                // Show node of kind stDatabase built from the node at top. The end is set from the
                // token at top - 1 and then from the node at top, so the node is the final end.
                result.node.setStartToken(stack[top - 2].token);
                result.node.setEndToken(stack[top - 1].token);
                result.node.setEndToken(stack[top].node);
                break;
            }
            case 268:
            {
                // The children are passed in reverse stack order: the one at top first, then the
                // one at top - 1. The start at top - 4 gives a five-symbol rule. Case 269 builds
                // the same node with a single end call.
                result.node = nf.createNode(ENodeType.T_HiveShowSqlNode
                        .getId(), EHiveShowType.stTables, stack[top].node, stack[top - 1].node);
                result.node.setStartToken(stack[top - 4].token);
                result.node.setEndToken(stack[top - 1].node);
                result.node.setEndToken(stack[top].node);
                break;
            }
            case 269:
            {
                result.node = nf.createNode(ENodeType.T_HiveShowSqlNode
                        .getId(), EHiveShowType.stTables, stack[top].node, stack[top - 1].node);
                result.node.setStartToken(stack[top - 4].token);
                result.node.setEndToken(stack[top].node);
                break;
            }
            case 266:
            {
                // Single-child stTables form. The token at top - 1 is used only for the end, and
                // the node at top then sets the end again.
                result.node = nf.createNode(ENodeType.T_HiveShowSqlNode
                        .getId(), EHiveShowType.stTables, stack[top].node);
                result.node.setStartToken(stack[top - 2].token);
                result.node.setEndToken(stack[top - 1].token);
                result.node.setEndToken(stack[top].node);
                break;
            }
            case 267:
            {
                result.node = nf.createNode(ENodeType.T_HiveShowSqlNode
                        .getId(), EHiveShowType.stTables, stack[top].node);
                result.node.setStartToken(stack[top - 2].token);
                result.node.setEndToken(stack[top].node);
                break;
            }
            case 270:
            {
                result.node = nf.createNode(ENodeType.T_HiveShowSqlNode
                        .getId(), EHiveShowType.stColumns, stack[top].node);
                result.node.setStartToken(stack[top - 3].token);
                result.node.setEndToken(stack[top].node);
                break;
            }
            case 271:
            {
                // Here the two children go in stack order, top - 2 then top, and the token between
                // them at top - 1 is not stored. The start at top - 5 gives six symbols.
                result.node = nf.createNode(ENodeType.T_HiveShowSqlNode
                        .getId(), EHiveShowType.stColumns, stack[top - 2].node, stack[top].node);
                result.node.setStartToken(stack[top - 5].token);
                result.node.setEndToken(stack[top].node);
                break;
            }
            case 272:
            {
                result.node = nf.createNode(ENodeType.T_HiveShowSqlNode
                        .getId(), EHiveShowType.stFunctions, stack[top].node);
                result.node.setStartToken(stack[top - 2].token);
                result.node.setEndToken(stack[top - 1].token);
                result.node.setEndToken(stack[top].node);
                break;
            }
            case 273:
            {
                result.node = nf.createNode(ENodeType.T_HiveShowSqlNode
                        .getId(), EHiveShowType.stPartitions, stack[top - 1].node, stack[top].node);
                // Partitions show node with two children, top - 1 and top. The span starts at top
                // - 3, so there are two leading tokens before them.
                result.node.setStartToken(stack[top - 3].token);
                result.node.setEndToken(stack[top - 1].node);
                result.node.setEndToken(stack[top].node);
                break;
            }
            case 274:
            {
                result.node = nf.createNode(ENodeType.T_HiveShowSqlNode
                        .getId(), EHiveShowType.stCreateTable, stack[top].node);
                // The create-table show form has four symbols. Only the last one, a node, is kept
                // as a child.
                result.node.setStartToken(stack[top - 3].token);
                result.node.setEndToken(stack[top].node);
                break;
            }
            case 275:
            {
                result.node = nf.createNode(ENodeType.T_HiveShowSqlNode
                        .getId(), EHiveShowType.stTableStatus, stack[top - 1].node, stack[top].node);
                // Table-status form with the nodes at top - 1 and top. The start at top - 5 gives
                // six symbols.
                result.node.setStartToken(stack[top - 5].token);
                result.node.setEndToken(stack[top - 1].node);
                result.node.setEndToken(stack[top].node);
                break;
            }
            case 276:
            {
                // Adds the node at top - 3 as a third child after the nodes at top - 1 and top.
                // The start at top - 7 gives eight symbols.
                result.node = nf.createNode(ENodeType.T_HiveShowSqlNode
                        .getId(), EHiveShowType.stTableStatus, stack[top - 1].node, stack[top].node, stack[top - 3].node);
                result.node.setStartToken(stack[top - 7].token);
                result.node.setEndToken(stack[top - 1].node);
                result.node.setEndToken(stack[top].node);
                break;
            }
            case 277:
            {
                result.node = nf.createNode(ENodeType.T_HiveShowSqlNode
                        .getId(), EHiveShowType.stTableProperties, stack[top].node);
                result.node.setStartToken(stack[top - 2].token);
                result.node.setEndToken(stack[top].node);
                break;
            }
            case 278:
            {
                result.node = nf.createNode(ENodeType.T_HiveShowSqlNode
                        .getId(), EHiveShowType.stTableProperties, stack[top - 3].node, nf.createObjectName(null, null, stack[top - 1].token));
                // The token at top - 1 is wrapped into an object name with createObjectName(null,
                // null, token), so it can sit beside the node at top - 3. The span ends at the
                // last token, at top.
                result.node.setStartToken(stack[top - 5].token);
                result.node.setEndToken(stack[top].token);
                break;
            }
            case 279:
            {
                // Locks show node built from the last token rather than from a node. Its end is
                // set from top - 1 and then from top.
                result.node = nf.createNode(ENodeType.T_HiveShowSqlNode
                        .getId(), EHiveShowType.stLocks, stack[top].token);
                result.node.setStartToken(stack[top - 2].token);
                result.node.setEndToken(stack[top - 1].token);
                result.node.setEndToken(stack[top].token);
                break;
            }
            case 280:
            {
                // The last token comes first in the argument list and the node at top - 1 second,
                // which is the reverse of stack order.
                result.node = nf.createNode(ENodeType.T_HiveShowSqlNode
                        .getId(), EHiveShowType.stLocks, stack[top].token, stack[top - 1].node);
                result.node.setStartToken(stack[top - 3].token);
                result.node.setEndToken(stack[top - 1].node);
                result.node.setEndToken(stack[top].token);
                break;
            }
            case 281:
            {
                // The token at top - 3 is stored first and the node at top second. The start at
                // top - 4 means that token comes right after the first symbol.
                result.node = nf.createNode(ENodeType.T_HiveShowSqlNode
                        .getId(), EHiveShowType.stIndexes, stack[top - 3].token, stack[top].node);
                result.node.setStartToken(stack[top - 4].token);
                result.node.setEndToken(stack[top].node);
                break;
            }
            case 282:
            {
                // Adds the node at top - 2 between the token at top - 5 and the node at top. The
                // start at top - 6 gives seven symbols.
                result.node = nf.createNode(ENodeType.T_HiveShowSqlNode
                        .getId(), EHiveShowType.stIndexes, stack[top - 5].token, stack[top - 2].node, stack[top].node);
                result.node.setStartToken(stack[top - 6].token);
                result.node.setEndToken(stack[top].node);
                break;
            }
            case 283:
            {
                // Lock node with the node at top - 1 and the final token at top. The start at top
                // - 3 gives four symbols.
                result.node = nf.createNode(ENodeType.T_LockSqlNode.getId(),
                        stack[top - 1].node, stack[top].token);
                result.node.setStartToken(stack[top - 3].token);
                result.node.setEndToken(stack[top].token);
                break;
            }
            case 284:
            {
                result.copyFrom(stack[top]);
                break;
            }
            case 285:
            {
                result.copyFrom(stack[top]);
                break;
            }
            case 303:
            {
                // First element of a list: creates a new list holding only this privilege
                // definition. Case 304 then grows it.
                result.node = nf.createPTNodeList((THivePrivilegeDef) stack[top].node);
                break;
            }
            // Appends the item at top to the list already built at top - 2 and returns that same
            // list object, so all items gather in one list. The symbol at top - 1 is not read. For
            // items a, b, c, case 303 builds [a], and this case then yields [a, b] and [a, b, c].
            // A wrong node type at either position fails with ClassCastException.
            case 304:
            {
                ((TPTNodeList<THivePrivilegeDef>) stack[top - 2].node).addNode((THivePrivilegeDef) stack[top].node);
                result.node = stack[top - 2].node;
                break;
            }
            case 286:
            {
                // Lock node from the node at top alone. The start at top - 2 gives three symbols.
                result.node = nf.createNode(ENodeType.T_LockSqlNode.getId(),
                        stack[top].node);
                result.node.setStartToken(stack[top - 2].token);
                result.node.setEndToken(stack[top].node);
                break;
            }
            case 287:
            {
                // Create-role node from the node at top, spanning three symbols. Case 288 has the
                // same shape for the drop-role node.
                result.node = nf.createNode(ENodeType.T_HiveCreateRoleSqlNode.getId(),
                        stack[top].node);
                result.node.setStartToken(stack[top - 2].token);
                result.node.setEndToken(stack[top].node);
                break;
            }
            case 288:
            {
                result.node = nf.createNode(ENodeType.T_HiveDropRoleSqlNode.getId(),
                        stack[top].node);
                result.node.setStartToken(stack[top - 2].token);
                result.node.setEndToken(stack[top].node);
                break;
            }
            case 289:
            {
                // Grant node from the nodes at top - 2 and top. The start at top - 3 gives four
                // symbols.
                result.node = nf.createNode(ENodeType.T_HiveGrantSqlNode.getId(),
                        stack[top - 2].node, stack[top].node);
                result.node.setStartToken(stack[top - 3].token);
                result.node.setEndToken(stack[top].node);
                break;
            }
            case 290:
            {
                // Seven-symbol form (start at top - 6). It takes the nodes at top - 5 and top,
                // plus the token at top - 3 and the node at top - 2 as third and fourth arguments.
                result.node = nf.createNode(ENodeType.T_HiveGrantSqlNode.getId(),
                        stack[top - 5].node, stack[top].node, stack[top - 3].token, stack[top - 2].node);
                result.node.setStartToken(stack[top - 6].token);
                result.node.setEndToken(stack[top].node);
                break;
            }
            case 291:
            {
                // Same shape as case 289, but the second node is at top - 3 and the rule ends in a
                // token at top, which becomes the end. setWithOption(true) marks this variant.
                result.node = nf.createNode(ENodeType.T_HiveGrantSqlNode.getId(),
                        stack[top - 5].node, stack[top - 3].node);
                ((THiveGrantSqlNode) result.node).setWithOption(true);
                result.node.setStartToken(stack[top - 6].token);
                result.node.setEndToken(stack[top].token);
                break;
            }
            case 292:
            {
                // Ten symbols (start at top - 9). The first argument is at top - 8 and the second
                // at top - 3. The token and node that cases 290 and 294 take from top - 3 and top
                // - 2 sit here at top - 6 and top - 5.
                result.node = nf.createNode(ENodeType.T_HiveGrantSqlNode.getId(),
                        stack[top - 8].node, stack[top - 3].node, stack[top - 6].token, stack[top - 5].node);
                ((THiveGrantSqlNode) result.node).setWithOption(true);
                result.node.setStartToken(stack[top - 9].token);
                result.node.setEndToken(stack[top].token);
                break;
            }
            case 293:
            {
                // Same children and span as case 289; only setRevoke(true) sets it apart. Case 294
                // does the same for the seven-symbol form of case 290.
                result.node = nf.createNode(ENodeType.T_HiveGrantSqlNode.getId(),
                        stack[top - 2].node, stack[top].node);
                ((THiveGrantSqlNode) result.node).setRevoke(true);
                result.node.setStartToken(stack[top - 3].token);
                result.node.setEndToken(stack[top].node);
                break;
            }
            case 294:
            {
                result.node = nf.createNode(ENodeType.T_HiveGrantSqlNode.getId(),
                        stack[top - 5].node, stack[top].node, stack[top - 3].token, stack[top - 2].node);
                ((THiveGrantSqlNode) result.node).setRevoke(true);
                result.node.setStartToken(stack[top - 6].token);
                result.node.setEndToken(stack[top].node);
                break;
            }
            case 295:
            {
                // Role grant node with the nodes at top - 2 and top, starting at top - 4 (five
                // symbols). Case 296 is identical apart from setRevoke(true).
                result.node = nf.createNode(ENodeType.T_HiveGrantRoleSqlNode.getId(),
                        stack[top - 2].node, stack[top].node);
                result.node.setStartToken(stack[top - 4].token);
                result.node.setEndToken(stack[top].node);
                break;
            }
            case 296:
            {
                result.node = nf.createNode(ENodeType.T_HiveGrantRoleSqlNode.getId(),
                        stack[top - 2].node, stack[top].node);
                ((THiveGrantRoleSqlNode) result.node).setRevoke(true);
                result.node.setStartToken(stack[top - 4].token);
                result.node.setEndToken(stack[top].node);
                break;
            }
            case 297:
            {
                // Role-grant show node from the last node. The start at top - 3 gives four
                // symbols.
                result.node = nf.createNode(ENodeType.T_HiveShowRoleGrantSqlNode.getId(),
                        stack[top].node);
                result.node.setStartToken(stack[top - 3].token);
                result.node.setEndToken(stack[top].node);
                break;
            }
            case 298:
            {
                result.node = nf.createNode(ENodeType.T_HiveShowGrantSqlNode.getId(),
                        stack[top].node);
                result.node.setStartToken(stack[top - 2].token);
                result.node.setEndToken(stack[top].node);
                break;
            }
            case 299:
            {
                // Four arguments: the node at top - 4, the token at top - 2, and the nodes at top
                // - 1 and top. The start at top - 6 gives seven symbols.
                result.node = nf.createNode(ENodeType.T_HiveShowGrantSqlNode.getId(),
                        stack[top - 4].node, stack[top - 2].token, stack[top - 1].node, stack[top].node);
                result.node.setStartToken(stack[top - 6].token);
                result.node.setEndToken(stack[top - 1].node);
                result.node.setEndToken(stack[top].node);
                break;
            }
            case 300:
            {
                // Ten-symbol form. The fifth argument is the node at top - 2, passed after the
                // node at top even though it lies before it on the stack.
                result.node = nf.createNode(ENodeType.T_HiveShowGrantSqlNode.getId(),
                        stack[top - 7].node, stack[top - 5].token, stack[top - 4].node, stack[top].node, stack[top - 2].node);
                result.node.setStartToken(stack[top - 9].token);
                result.node.setEndToken(stack[top - 1].token);
                result.node.setEndToken(stack[top].node);
                break;
            }
            case 301:
            {
                result.copyFrom(stack[top]);
                break;
            }
            case 302:
            {
                result.copyFrom(stack[top]);
                break;
            }
            case 305:
            {
                // Privilege definition from a single token, which is also its start and end.
                result.node = nf.createNode(ENodeType.T_HivePrivilegeDef
                        .getId(), stack[top].token);
                result.node.setStartToken(stack[top].token);
                result.node.setEndToken(stack[top].token);
                break;
            }
            case 306:
            {
                // Takes the token at top - 3 and the node at top - 1. The token at top - 2 is not
                // stored, and the last token at top only closes the span, so the rule has four
                // symbols.
                result.node = nf.createNode(ENodeType.T_HivePrivilegeDef
                        .getId(), stack[top - 3].token, stack[top - 1].node);
                result.node.setStartToken(stack[top - 3].token);
                result.node.setEndToken(stack[top].token);
                break;
            }
            case 307:
            {
                result.copyFrom(stack[top]);
                break;
            }
            case 308:
            {
                result.copyFrom(stack[top]);
                break;
            }
            case 309:
            {
                result.copyFrom(stack[top]);
                break;
            }
            case 310:
            {
                result.copyFrom(stack[top]);
                break;
            }
            case 311:
            {
                result.copyFrom(stack[top]);
                break;
            }
            case 312:
            {
                result.copyFrom(stack[top]);
                break;
            }
            case 313:
            {
                result.copyFrom(stack[top]);
                break;
            }
            case 314:
            {
                result.copyFrom(stack[top]);
                break;
            }
            case 315:
            {
                result.copyFrom(stack[top]);
                break;
            }
            case 319:
            {
                // Principal of kind group from the node at top, with the leading token at top - 1
                // starting the span. Cases 318 and 320 differ only in kind: user and role.
                result.node = nf.createNode(ENodeType.T_HivePrincipalName
                        .getId(), EHivePrincipalType.group, stack[top].node);
                result.node.setStartToken(stack[top - 1].token);
                result.node.setEndToken(stack[top].node);
                break;
            }
            case 318:
            {
                result.node = nf.createNode(ENodeType.T_HivePrincipalName
                        .getId(), EHivePrincipalType.user, stack[top].node);
                result.node.setStartToken(stack[top - 1].token);
                result.node.setEndToken(stack[top].node);
                break;
            }
            case 320:
            {
                result.node = nf.createNode(ENodeType.T_HivePrincipalName
                        .getId(), EHivePrincipalType.role, stack[top].node);
                result.node.setStartToken(stack[top - 1].token);
                result.node.setEndToken(stack[top].node);
                break;
            }
            case 316:
            {
                // Starts a list of principal names. Case 317 grows it the same way case 304 grows
                // the privilege list.
                result.node = nf.createPTNodeList((THivePrincipalName) stack[top].node);
                break;
            }
            case 317:
            {
                ((TPTNodeList<THivePrincipalName>) stack[top - 2].node).addNode((THivePrincipalName) stack[top].node);
                result.node = stack[top - 2].node;
                break;
            }
            case 321:
            {
                result.copyFrom(stack[top]);
                break;
            }
            case 322:
            {
                result.token = null;
                break;
            }
            case 323:
            {
                // Metastore check node from the last token only. It starts at top - 1, and its end
                // is set from top - 1 and then from top.
                result.node = nf.createNode(ENodeType.T_HiveMetastoreCheckSqlNode
                        .getId(), stack[top].token);
                result.node.setStartToken(stack[top - 1].token);
                result.node.setEndToken(stack[top - 1].token);
                result.node.setEndToken(stack[top].token);
                break;
            }
            case 324:
            {
                // Takes the token at top - 2 and the node at top. The token at top - 1 is not
                // stored.
                result.node = nf.createNode(ENodeType.T_HiveMetastoreCheckSqlNode
                        .getId(), stack[top - 2].token, stack[top].node);
                result.node.setStartToken(stack[top - 3].token);
                result.node.setEndToken(stack[top].node);
                break;
            }
            case 325:
            {
                // Takes the token at top - 3 plus the nodes at top - 1 and top, starting at top -
                // 4.
                result.node = nf.createNode(ENodeType.T_HiveMetastoreCheckSqlNode
                        .getId(), stack[top - 3].token, stack[top - 1].node, stack[top].node);
                result.node.setStartToken(stack[top - 4].token);
                result.node.setEndToken(stack[top].node);
                break;
            }
            case 326:
            {
                // Starts a list of partition extension clauses. Case 327 appends to it in the same
                // way as case 304.
                result.node = nf.createPTNodeList((TPartitionExtensionClause) stack[top].node);
                break;
            }
            case 327:
            {
                ((TPTNodeList<TPartitionExtensionClause>) stack[top - 2].node).addNode((TPartitionExtensionClause) stack[top].node);
                result.node = stack[top - 2].node;
                break;
            }
            case 328:
            {
                // Takes the node at top - 2 and the last token, wrapped as an object name. The
                // start at top - 5 gives six symbols.
                result.node = nf.createNode(ENodeType.T_CreateFunctionSqlNode.getId(),
                        stack[top - 2].node,
                        nf.createObjectName(null, null, stack[top].token));
                result.node.setStartToken(stack[top - 5].token);
                result.node.setEndToken(stack[top].token);
                break;
            }
            case 329:
            {
                // Drop-function node from the last node. The start at top - 4 gives five symbols.
                result.node = nf.createNode(ENodeType.T_HiveDropFunctionSqlNode.getId()
                        , stack[top].node);
                result.node.setStartToken(stack[top - 4].token);
                result.node.setEndToken(stack[top].node);
                break;
            }
            case 330:
            {
                result.copyFrom(stack[top]);
                break;
            }
            case 331:
            {
                result.node = null;
                break;
            }
            case 332:
            {
                // With the start at top - 10, the rule has eleven symbols: the alias clause at top
                // - 7, the node at top - 6 and the last node at top. The alias is set after
                // creation through a cast, and a null value casts without error.
                result.node = nf.createNode(ENodeType.T_CreateViewSqlNode.getId(),
                        stack[top - 6].node, stack[top].node);

                ((TCreateViewSqlNode) result.node).setViewAliasClause((TViewAliasClause) stack[top - 7].node);
                result.node.setStartToken(stack[top - 10].token);
                result.node.setEndToken(stack[top].node);
                break;
            }
            case 333:
            {
                // Takes the node from the middle of the rule at top - 1 and leaves its positions
                // as they are, unlike case 364, which widens the span.
                result.node = stack[top - 1].node;
                break;
            }
            case 334:
            {
                result.node = nf.createNode(ENodeType.T_DropViewSqlNode.getId(),
                        stack[top].node);
                // Drop-view node from the last node. The start at top - 3 gives four symbols.
                result.node.setStartToken(stack[top - 3].token);
                result.node.setEndToken(stack[top].node);
                break;
            }
            case 344:
            {
                result.copyFrom(stack[top]);
                break;
            }
            case 335:
            {
                result.copyFrom(stack[top]);
                break;
            }
            case 336:
            {
                // Wraps the single token as an object name. No start or end token is set here.
                result.node = nf.createObjectName(null, null, stack[top].token);
                break;
            }
            case 337:
            {
                // Copies only the token and leaves result.node as it was.
                result.token = stack[top].token;
                break;
            }
            case 338:
            {
                // The node at top - 1 sits between the token at top - 4 that starts the span and
                // the closing token at top.
                result.node = nf.createNode(ENodeType.T_HiveTablePartition
                        .getId(), stack[top - 1].node);
                result.node.setStartToken(stack[top - 4].token);
                result.node.setEndToken(stack[top].token);
                break;
            }
            case 339:
            {
                // Builds an integer constant from the token at top - 1 with T_Constant_Integer,
                // and takes the node at top - 4 as the first child. The start at top - 7 gives
                // eight symbols.
                result.node = nf.createNode(ENodeType.T_HiveTableBuckets
                                .getId(), stack[top - 4].node,
                        nf.createConstant(stack[top - 1].token, ENodeType.T_Constant_Integer));
                result.node.setStartToken(stack[top - 7].token);
                result.node.setEndToken(stack[top].token);
                break;
            }
            case 340:
            {
                // Thirteen-symbol form (start at top - 12): the child at top - 9, the integer
                // constant from top - 1, and an extra node at top - 4 as third argument.
                result.node = nf.createNode(ENodeType.T_HiveTableBuckets
                                .getId(), stack[top - 9].node,
                        nf.createConstant(stack[top - 1].token, ENodeType.T_Constant_Integer),
                        stack[top - 4].node);
                result.node.setStartToken(stack[top - 12].token);
                result.node.setEndToken(stack[top].token);
                break;
            }
            case 341:
            {
                // Takes the nodes at top - 5 and top - 1. The rule has nine symbols, from top - 8
                // to the closing token at top.
                result.node = nf.createNode(ENodeType.T_HiveTableSkewed
                        .getId(), stack[top - 5].node, stack[top - 1].node);
                result.node.setStartToken(stack[top - 8].token);
                result.node.setEndToken(stack[top].token);
                break;
            }
            case 342:
            {
                // Ten-symbol form that adds the node at top as a third child, so the end is that
                // node rather than a token.
                result.node = nf.createNode(ENodeType.T_HiveTableSkewed
                                .getId(), stack[top - 6].node, stack[top - 2].node,
                        stack[top].node);
                result.node.setStartToken(stack[top - 9].token);
                result.node.setEndToken(stack[top].node);
                break;
            }
            case 343:
            {
                result.copyFrom(stack[top]);
                break;
            }
            case 345:
            {
                result.node = null;
                break;
            }
            case 346:
            {
                // Record reader node from the last token, with the token before it at top - 1
                // starting the span. Case 348 does the same for T_HiveRecordWriter.
                result.node = nf.createNode(ENodeType.T_HiveRecordReader
                        .getId(), stack[top].token);
                result.node.setStartToken(stack[top - 1].token);
                result.node.setEndToken(stack[top].token);
                break;
            }
            case 347:
            {
                result.node = null;
                break;
            }
            case 348:
            {
                result.node = nf.createNode(ENodeType.T_HiveRecordWriter.getId()
                        , stack[top].token);
                result.node.setStartToken(stack[top - 1].token);
                result.node.setEndToken(stack[top].token);
                break;
            }
            case 349:
            {
                result.node = null;
                break;
            }
            case 353:
            {
                result.node = null;
                break;
            }
            case 355:
            {
                result.node = null;
                break;
            }
            case 359:
            {
                result.node = null;
                break;
            }
            case 350:
                // This case and the ones after it have no braces, but each still ends with break,
                // so none runs into the next. The last token becomes an object name, and the row
                // format type is set to serde.
                result.node = nf.createNode(ENodeType.T_HiveRowFormat
                        .getId(), nf.createObjectName(null, null, stack[top].token));
                ((THiveRowFormat) result.node).setRowFormatType(THiveRowFormat.ERowFormatType.serde);
                result.node.setStartToken(stack[top - 3].token);
                result.node.setEndToken(stack[top].token);
                break;
            case 351:
                // Seven symbols: the object name comes from the token at top - 3, and the node at
                // top is passed as second child. It is also typed serde.
                result.node = nf.createNode(ENodeType.T_HiveRowFormat
                        .getId(), nf.createObjectName(null, null, stack[top - 3].token), stack[top].node);
                ((THiveRowFormat) result.node).setRowFormatType(THiveRowFormat.ERowFormatType.serde);
                result.node.setStartToken(stack[top - 6].token);
                result.node.setEndToken(stack[top].node);
                break;
            case 352:
                result.copyFrom(stack[top]);
                break;
            case 354:
                result.copyFrom(stack[top]);
                break;
            case 358:
                result.copyFrom(stack[top]);
                break;
            case 356:
                result.copyFrom(stack[top]);
                break;
            case 361:
                result.copyFrom(stack[top]);
                break;
            case 362:
                result.copyFrom(stack[top]);
                break;
            case 357:
                result.node = null;
                break;
            case 360:
                // Four child nodes, from top - 3 to top, typed delimited, with the start at top -
                // 6.
                result.node = nf.createNode(ENodeType.T_HiveRowFormat
                                .getId(), stack[top - 3].node, stack[top - 2].node, stack[top - 1].node,
                        stack[top].node);
                ((THiveRowFormat) result.node).setRowFormatType(THiveRowFormat.ERowFormatType.delimited);
                result.node.setStartToken(stack[top - 6].token);
                // The end is set in left-to-right order, from the token at top - 4 through each
                // child node, so the last call is for the node at top.
                result.node.setEndToken(stack[top - 4].token);
                result.node.setEndToken(stack[top - 3].node);
                result.node.setEndToken(stack[top - 2].node);
                result.node.setEndToken(stack[top - 1].node);
                result.node.setEndToken(stack[top].node);
                break;
            case 364:
                // Reuses the inner node at top - 1 instead of creating one, then resets its start
                // and end to the tokens at top - 2 and top. The change is made on that same node
                // object.
                result.node = stack[top - 1].node;
                result.node.setStartToken(stack[top - 2].token);
                result.node.setEndToken(stack[top].token);
                break;
            case 365:
                result.copyFrom(stack[top]);
                break;
            case 363:
                // Table properties node around the node at top, starting at the token at top - 1.
                result.node = nf.createNode(ENodeType.T_HiveTableProperties
                        .getId(), stack[top].node);
                result.node.setStartToken(stack[top - 1].token);
                result.node.setEndToken(stack[top].node);
                break;
            case 366:
                result.copyFrom(stack[top]);
                break;
            case 367:
                // Cases 367/368 and 369/370 are identical list pairs for key-value properties,
                // each working like cases 303 and 304.
                result.node = nf.createPTNodeList((THiveKeyValueProperty) stack[top].node);
                break;
            case 368:
                ((TPTNodeList<THiveKeyValueProperty>) stack[top - 2].node).addNode((THiveKeyValueProperty) stack[top].node);
                result.node = stack[top - 2].node;
                break;
            case 369:
                result.node = nf.createPTNodeList((THiveKeyValueProperty) stack[top].node);
                break;
            case 370:
                ((TPTNodeList<THiveKeyValueProperty>) stack[top - 2].node).addNode((THiveKeyValueProperty) stack[top].node);
                result.node = stack[top - 2].node;
                break;
            case 371:
                // Key and value tokens at top - 2 and top. The token between them at top - 1 is
                // not stored.
                result.node = nf.createNode(ENodeType.T_HiveKeyValueProperty
                        .getId(), stack[top - 2].token, stack[top].token);
                result.node.setStartToken(stack[top - 2].token);
                result.node.setEndToken(stack[top].token);
                break;
            case 372:
                // Single-token property: only one token goes to createNode, and it is both start
                // and end.
                result.node = nf.createNode(ENodeType.T_HiveKeyValueProperty
                        .getId(), stack[top].token);
                result.node.setStartToken(stack[top].token);
                result.node.setEndToken(stack[top].token);
                break;
            case 373:
                // Terminated-identifier node from the last token. Cases 375, 376 and 377 build the
                // same node and differ only in where the span starts: top - 4, top - 4 and top -
                // 3.
                result.node = nf.createNode(ENodeType.T_HiveTerminatedIdentifier
                        .getId(), stack[top].token);
                result.node.setStartToken(stack[top - 3].token);
                result.node.setEndToken(stack[top].token);
                break;
            case 374:
                // Two tokens, at top - 3 and top. The start at top - 6 gives seven symbols.
                result.node = nf.createNode(ENodeType.T_HiveTerminatedIdentifier
                        .getId(), stack[top - 3].token, stack[top].token);
                result.node.setStartToken(stack[top - 6].token);
                result.node.setEndToken(stack[top].token);
                break;
            case 375:
                result.node = nf.createNode(ENodeType.T_HiveTerminatedIdentifier
                        .getId(), stack[top].token);
                result.node.setStartToken(stack[top - 4].token);
                result.node.setEndToken(stack[top].token);
                break;
            case 376:
                result.node = nf.createNode(ENodeType.T_HiveTerminatedIdentifier
                        .getId(), stack[top].token);
                result.node.setStartToken(stack[top - 4].token);
                result.node.setEndToken(stack[top].token);
                break;
            case 377:
                result.node = nf.createNode(ENodeType.T_HiveTerminatedIdentifier
                        .getId(), stack[top].token);
                result.node.setStartToken(stack[top - 3].token);
                result.node.setEndToken(stack[top].token);
                break;
            case 378:
                // A fixed file-format value with no child nodes; the three symbols from top - 2 to
                // top only set the span. Cases 379 and 380 differ only in the enum value.
                result.node = nf.createNode(ENodeType.T_HiveTableFileFormat
                        .getId(), EHiveStoredFileFormat.sffTBLSEQUENCEFILE);
                result.node.setStartToken(stack[top - 2].token);
                result.node.setEndToken(stack[top].token);
                break;
            case 379:
                result.node = nf.createNode(ENodeType.T_HiveTableFileFormat
                        .getId(), EHiveStoredFileFormat.sffTBLTEXTFILE);
                result.node.setStartToken(stack[top - 2].token);
                result.node.setEndToken(stack[top].token);
                break;
            case 380:
                result.node = nf.createNode(ENodeType.T_HiveTableFileFormat
                        .getId(), EHiveStoredFileFormat.sffTBLRCFILE);
                result.node.setStartToken(stack[top - 2].token);
                result.node.setEndToken(stack[top].token);
                break;
        }
    }
}
