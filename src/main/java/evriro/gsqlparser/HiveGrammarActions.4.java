/*
 * Turns each completed grammar rule into a parse tree node for Hive DESCRIBE, SHOW, lock, role and
 * grant statements and for table storage clauses. The parser passes reduceRule a rule number. The
 * matching case reads that rule's right-hand symbols from stack, where stack[top] is the rightmost
 * symbol and stack[top - k] lies k entries to its left. It has the factory nf build the node and
 * leaves the result in runner. Most cases also set the node's start and end tokens, and several
 * rule pairs grow a TPTNodeList one element at a time. reduceRule must run while top still points
 * at the rule being reduced, because every case reads entries relative to it.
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

// Grammar reduction actions for Hive statements such as DESCRIBE, SHOW, GRANT, ANALYZE and table clauses.
class HiveGrammarActions extends TCustomParser {
    private static int[] ruleLengths;

// Runs the semantic action of the given grammar rule: builds the rule's parse tree node
// from the values on the parser stack and stores it in the result value.
@SuppressWarnings("unchecked")
private void reduceRule(int ruleNumber) 
{

        // Only rule numbers 232 through 377 have cases, and there is no default, so any other
        // number leaves runner exactly as it was before the call.
        switch (ruleNumber) 
        {
case 232:
			{
			  // Builds a partition-description node from two right-hand nodes. The span starts at
			  // the left node, and the end is set twice, first from the left node and then from
			  // the rightmost one, so the rightmost entry is applied last.
			  runner.node = nf.createNode(ENodeType.T_HiveDescTablePartition.getId(),				
				stack[top - 1].node,stack[top].node);

							runner.node.setStartToken(stack[top - 1].node);
							runner.node.setEndToken(stack[top - 1].node);
							runner.node.setEndToken(stack[top].node);
			}
break;

case 233:
			{
			  // Single-child form of the same node type: with only one symbol, both ends of the
			  // span come from stack[top].
			  runner.node = nf.createNode(ENodeType.T_HiveDescTablePartition.getId(),				
				stack[top].node);

							runner.node.setStartToken(stack[top].node);
							runner.node.setEndToken(stack[top].node);
			}
break;

case 234:
			{
			  // Takes the same two children as rule 232, but sets the end token only once,
			  // straight from the rightmost node.
			  runner.node = nf.createNode(ENodeType.T_HiveDescTablePartition.getId(),				
				stack[top - 1].node,stack[top].node);

							runner.node.setStartToken(stack[top - 1].node);
							runner.node.setEndToken(stack[top].node);
			}
break;

case 235:
			{
			  // Pass-through rule: the single right-hand entry is handed up through assign and no
			  // new node is built; the many later cases that only call assign work the same way.
			  runner.assign(stack[top]);
			}
break;

case 236:
			{
			  runner.assign(stack[top]);
			}
break;

case 237:
			{
			  runner.assign(stack[top]);
			}
break;

case 238:
			{
			 // Empty alternative: only the token slot of runner is cleared here and the node slot
			 // is left untouched.
			 runner.token = null;
			}
break;

case 239:
			{
			  runner.assign(stack[top]);
			}
break;

case 240:
			{
			  runner.assign(stack[top]);
			}
break;

case 241:
			{
			  runner.assign(stack[top]);
			}
break;

case 242:
			{
			 // DESCRIBE over a table or partition: the child comes from the top entry and the span
			 // starts at the token one below it, so the rule covers two symbols.
			 runner.node = nf.createNode(ENodeType.T_HiveDescribeSqlNode.getId(),				
				EHiveDescribleType.dtTablePartition,
				stack[top].node);

							runner.node.setStartToken(stack[top - 1].token);
							runner.node.setEndToken(stack[top].node);
			}
break;

case 243:
			{
			 runner.node = nf.createNode(ENodeType.T_HiveDescribeSqlNode.getId(),				
				EHiveDescribleType.dtTablePartition,
				stack[top].node);

							((THiveDescribeSqlNode)runner.node).setDescOption(stack[top - 1].token);
							// The option token sits between the leading token and the target. With
							// the target at top, the option at top - 1 and the start at top - 2,
							// the rule spans three symbols.
							runner.node.setStartToken(stack[top - 2].token);
							runner.node.setEndToken(stack[top].node);
			}
break;

case 244:
			{
			  runner.node = nf.createNode(ENodeType.T_HiveDescribeSqlNode.getId(),				
				EHiveDescribleType.dtFunction,
				stack[top].node);

							((THiveDescribeSqlNode)runner.node).setDescOption(stack[top - 1].token);
							// Starting at top - 3 leaves one more entry, at top - 2, inside the
							// span; it is neither the option nor the target and is not passed to
							// the node.
							runner.node.setStartToken(stack[top - 3].token);
							runner.node.setEndToken(stack[top].node);
			}
break;

case 245:
			{
			 runner.node = nf.createNode(ENodeType.T_HiveDescribeSqlNode.getId(),				
				EHiveDescribleType.dtDatabase,
				stack[top].node);

							((THiveDescribeSqlNode)runner.node).setDescOption(stack[top - 1].token);
							// Mirrors rule 244: the option is at top - 1, the target at top, and
							// the span starts at top - 3. Only the describe type differs.
							runner.node.setStartToken(stack[top - 3].token);
							runner.node.setEndToken(stack[top].node);
			}
break;

case 246:
			{
			  // ANALYZE with a single child taken from the middle of a five-entry span. The node
			  // lies two below the top, and both ends of the span are tokens.
			  runner.node = nf.createNode(ENodeType.T_HiveAnalyzeSqlNode.getId(),				
				stack[top - 2].node);

							runner.node.setStartToken(stack[top - 4].token);
							runner.node.setEndToken(stack[top].token);
			}
break;

case 247:
			{
			 // The four-argument form keeps its positions fixed. This rule puts the closing token
			 // in the second slot and leaves the third and fourth null, while rule 248 puts its
			 // token in the third slot instead. The slot used, not the token, is what separates
			 // the two rules here.
			 runner.node = nf.createNode(ENodeType.T_HiveAnalyzeSqlNode.getId(),				
				stack[top - 3].node,stack[top].token,null,null);

							runner.node.setStartToken(stack[top - 5].token);
							runner.node.setEndToken(stack[top].token);
			}
break;

case 248:
			{
			 runner.node = nf.createNode(ENodeType.T_HiveAnalyzeSqlNode.getId(),				
				stack[top - 3].node,null,stack[top].token,null);

							runner.node.setStartToken(stack[top - 5].token);
							runner.node.setEndToken(stack[top].token);
			}
break;

case 249:
			{
			  // Eight-entry span from top - 7 to top. The first node lies five below the top, and
			  // the node on top goes into the fourth slot with both token slots left null.
			  runner.node = nf.createNode(ENodeType.T_HiveAnalyzeSqlNode.getId(),				
				stack[top - 5].node,null,null,stack[top].node);

							runner.node.setStartToken(stack[top - 7].token);
							runner.node.setEndToken(stack[top].node);
			}
break;

case 250:
			{
			  runner.assign(stack[top]);
			}
break;

case 251:
			{
			  runner.assign(stack[top]);
			}
break;

case 252:
			{
			  runner.assign(stack[top]);
			}
break;

case 253:
			{
			  runner.assign(stack[top]);
			}
break;

case 254:
			{
			  // Takes only the node of the top entry, whereas assign is given the whole entry.
			  runner.node = stack[top].node;
			}
break;

case 255:
			{
			 // Empty alternative for an optional node: the enclosing rule receives null in its
			 // place. The later cases that set runner.node to null do the same.
			 runner.node = null;
			}
break;

case 256:
			{
			  runner.assign(stack[top]);
			}
break;

case 257:
			{
			 runner.node = null;
			}
break;

case 258:
			{
			  runner.assign(stack[top]);
			}
break;

case 259:
			{
			 runner.token = null;
			}
break;

case 260:
			{
			  runner.assign(stack[top]);
			}
break;

case 261:
			{
			  runner.assign(stack[top]);
			}
break;

case 262:
			{
			 // SHOW of the database type over three entries. The span starts at top - 2, and the
			 // end is set first from the token one below the top and then from the top node.
			 runner.node = nf.createNode(ENodeType.T_HiveShowSqlNode.getId(),				
				EHiveShowType.stDatabase,
				stack[top].node);

							runner.node.setStartToken(stack[top - 2].token);
							runner.node.setEndToken(stack[top - 1].token);
							runner.node.setEndToken(stack[top].node);
			}
break;

case 263:
			{
			  runner.node = nf.createNode(ENodeType.T_HiveShowSqlNode.getId(),				
				EHiveShowType.stTables,
				stack[top].node);

							runner.node.setStartToken(stack[top - 2].token);
							runner.node.setEndToken(stack[top - 1].token);
							runner.node.setEndToken(stack[top].node);
			}
break;

case 264:
			{
			 runner.node = nf.createNode(ENodeType.T_HiveShowSqlNode.getId(),				
				EHiveShowType.stTables,
				stack[top].node);

							runner.node.setStartToken(stack[top - 2].token);
							runner.node.setEndToken(stack[top].node);
			}
break;

case 265:
			{
			  // Argument order is reversed relative to the stack: the top node is passed first and
			  // the node below it second. The span starts four entries down.
			  runner.node = nf.createNode(ENodeType.T_HiveShowSqlNode.getId(),				
				EHiveShowType.stTables,
				stack[top].node,stack[top - 1].node);

							runner.node.setStartToken(stack[top - 4].token);
							runner.node.setEndToken(stack[top - 1].node);
							runner.node.setEndToken(stack[top].node);
			}
break;

case 266:
			{
			 // Same children and argument order as rule 265, but the end is set only from the top
			 // node.
			 runner.node = nf.createNode(ENodeType.T_HiveShowSqlNode.getId(),				
				EHiveShowType.stTables,
				stack[top].node,stack[top - 1].node);

							runner.node.setStartToken(stack[top - 4].token);
							runner.node.setEndToken(stack[top].node);
			}
break;

case 267:
			{
			  runner.node = nf.createNode(ENodeType.T_HiveShowSqlNode.getId(),				
				EHiveShowType.stColumns,
				stack[top].node);

							runner.node.setStartToken(stack[top - 3].token);
							runner.node.setEndToken(stack[top].node);
			}
break;

case 268:
			{
			  // Columns form with two children, from top - 2 and top. The entry between them is
			  // left out of the node and only counted in the span, which starts at top - 5.
			  runner.node = nf.createNode(ENodeType.T_HiveShowSqlNode.getId(),				
				EHiveShowType.stColumns,
				stack[top - 2].node,stack[top].node);

							runner.node.setStartToken(stack[top - 5].token);
							runner.node.setEndToken(stack[top].node);
			}
break;

case 269:
			{
			 runner.node = nf.createNode(ENodeType.T_HiveShowSqlNode.getId(),				
				EHiveShowType.stFunctions,
				stack[top].node);

							runner.node.setStartToken(stack[top - 2].token);
							runner.node.setEndToken(stack[top - 1].token);
							runner.node.setEndToken(stack[top].node);
			}
break;

case 270:
			{
			  runner.node = nf.createNode(ENodeType.T_HiveShowSqlNode.getId(),				
				EHiveShowType.stPartitions,
				stack[top - 1].node,stack[top].node);

							runner.node.setStartToken(stack[top - 3].token);
							runner.node.setEndToken(stack[top - 1].node);
							runner.node.setEndToken(stack[top].node);
			}
break;

case 271:
			{
			  runner.node = nf.createNode(ENodeType.T_HiveShowSqlNode.getId(),				
				EHiveShowType.stCreateTable,
				stack[top].node);

							runner.node.setStartToken(stack[top - 3].token);
							runner.node.setEndToken(stack[top].node);
			}
break;

case 272:
			{
			  runner.node = nf.createNode(ENodeType.T_HiveShowSqlNode.getId(),				
				EHiveShowType.stTableStatus,
				stack[top - 1].node,stack[top].node);

							runner.node.setStartToken(stack[top - 5].token);
							runner.node.setEndToken(stack[top - 1].node);
							runner.node.setEndToken(stack[top].node);
			}
break;

case 273:
			{
			 // The third child comes from top - 3, further left than the first two, yet it is
			 // passed last. The span reaches back eight entries to top - 7.
			 runner.node = nf.createNode(ENodeType.T_HiveShowSqlNode.getId(),				
				EHiveShowType.stTableStatus,
				stack[top - 1].node,stack[top].node,stack[top - 3].node);

							runner.node.setStartToken(stack[top - 7].token);
							runner.node.setEndToken(stack[top - 1].node);
							runner.node.setEndToken(stack[top].node);
			}
break;

case 274:
			{
			  runner.node = nf.createNode(ENodeType.T_HiveShowSqlNode.getId(),				
				EHiveShowType.stTableProperties,
				stack[top].node);

							runner.node.setStartToken(stack[top - 2].token);
							runner.node.setEndToken(stack[top].node);
			}
break;

case 275:
			{
			 // The name is a bare token at top - 1, wrapped into an object name with both
			 // qualifiers null. The span ends one entry later, at the token on top.
			 runner.node = nf.createNode(ENodeType.T_HiveShowSqlNode.getId(),				
				EHiveShowType.stTableProperties,
				stack[top - 3].node,
				nf.createObjectName(null,null,stack[top - 1].token));

							runner.node.setStartToken(stack[top - 5].token);
							runner.node.setEndToken(stack[top].token);
			}
break;

case 276:
			{
			 // Lock listing built from a token rather than a node. Each of the three entries in
			 // the span is read as a token.
			 runner.node = nf.createNode(ENodeType.T_HiveShowSqlNode.getId(),				
				EHiveShowType.stLocks,
				stack[top].token);

							runner.node.setStartToken(stack[top - 2].token);
							runner.node.setEndToken(stack[top - 1].token);
							runner.node.setEndToken(stack[top].token);
			}
break;

case 277:
			{
			  runner.node = nf.createNode(ENodeType.T_HiveShowSqlNode.getId(),				
				EHiveShowType.stLocks,
				stack[top].token,stack[top - 1].node);

							runner.node.setStartToken(stack[top - 3].token);
							runner.node.setEndToken(stack[top - 1].node);
							runner.node.setEndToken(stack[top].token);
			}
break;

case 278:
			{
			  // Index listing whose inputs are a token from top - 3 and the node on top. The span
			  // starts one entry before that token.
			  runner.node = nf.createNode(ENodeType.T_HiveShowSqlNode.getId(),				
				EHiveShowType.stIndexes,
				stack[top - 3].token,stack[top].node);

							runner.node.setStartToken(stack[top - 4].token);
							runner.node.setEndToken(stack[top].node);
			}
break;

case 279:
			{
			  // Extended form adds a node at top - 2 between the token, now at top - 5, and the
			  // final node. The span starts at top - 6.
			  runner.node = nf.createNode(ENodeType.T_HiveShowSqlNode.getId(),				
				EHiveShowType.stIndexes,
				stack[top - 5].token,stack[top - 2].node,stack[top].node);

							runner.node.setStartToken(stack[top - 6].token);
							runner.node.setEndToken(stack[top].node);
			}
break;

case 280:
			{
			  // Lock statement built from the node at top - 1 and a trailing token on top, over a
			  // four-entry span.
			  runner.node = nf.createNode(ENodeType.T_LockSqlNode.getId(),				
				stack[top - 1].node,
				stack[top].token);

							runner.node.setStartToken(stack[top - 3].token);
							runner.node.setEndToken(stack[top].token);
			}
break;

case 281:
			{
			  runner.assign(stack[top]);
			}
break;

case 282:
			{
			  runner.assign(stack[top]);
			}
break;

case 283:
			{
			  // Second lock form, taking a single node at top with a three-entry span.
			  runner.node = nf.createNode(ENodeType.T_LockSqlNode.getId(),				
				stack[top].node);

							runner.node.setStartToken(stack[top - 2].token);
							runner.node.setEndToken(stack[top].node);
			}
break;

case 284:
			{
			  runner.node = nf.createNode(ENodeType.T_HiveCreateRoleSqlNode.getId(),				
				stack[top].node);

							runner.node.setStartToken(stack[top - 2].token);
							runner.node.setEndToken(stack[top].node);
			}
break;

case 285:
			{
			  runner.node = nf.createNode(ENodeType.T_HiveDropRoleSqlNode.getId(),				
				stack[top].node);

							runner.node.setStartToken(stack[top - 2].token);
							runner.node.setEndToken(stack[top].node);
			}
break;

case 286:
			{
			  // Grant with two children, the node at top - 2 and the node on top. The start token
			  // lies just before the first child.
			  runner.node = nf.createNode(ENodeType.T_HiveGrantSqlNode.getId(),				
				stack[top - 2].node,stack[top].node);

							runner.node.setStartToken(stack[top - 3].token);
							runner.node.setEndToken(stack[top].node);
			}
break;

case 287:
			{
			  // Four-argument grant: nodes from top - 5 and top, plus a token from top - 3 and a
			  // node from top - 2 passed as the third and fourth arguments. Rule 291 builds the
			  // same shape and then marks it as a revoke.
			  runner.node = nf.createNode(ENodeType.T_HiveGrantSqlNode.getId(),				
				stack[top - 5].node,stack[top].node,stack[top - 3].token,stack[top - 2].node);

							runner.node.setStartToken(stack[top - 6].token);
							runner.node.setEndToken(stack[top].node);
			}
break;

case 288:
			{
			 // With-option grant. The second child comes from top - 3 rather than top, because the
			 // rule ends in further entries after it. The cast to THiveGrantSqlNode then sets the
			 // flag, and the span ends at the token on top.
			 runner.node = nf.createNode(ENodeType.T_HiveGrantSqlNode.getId(),				
				stack[top - 5].node,stack[top - 3].node);

							((THiveGrantSqlNode)runner.node).setWithOption(true);
							runner.node.setStartToken(stack[top - 6].token);
							runner.node.setEndToken(stack[top].token);
			}
break;

case 289:
			{
			  // Longest grant rule, with ten entries starting at top - 9. It takes the same four
			  // inputs as rule 287, each three entries further left, and sets the with-option flag
			  // as rule 288 does.
			  runner.node = nf.createNode(ENodeType.T_HiveGrantSqlNode.getId(),				
				stack[top - 8].node,stack[top - 3].node,stack[top - 6].token,stack[top - 5].node);

							((THiveGrantSqlNode)runner.node).setWithOption(true);
							runner.node.setStartToken(stack[top - 9].token);
							runner.node.setEndToken(stack[top].token);
			}
break;

case 290:
			{
			  // Revoke reuses the grant node type and the inputs of rule 286; only the revoke flag
			  // set after creation tells them apart.
			  runner.node = nf.createNode(ENodeType.T_HiveGrantSqlNode.getId(),				
				stack[top - 2].node,stack[top].node);

							((THiveGrantSqlNode)runner.node).setRevoke(true);
							runner.node.setStartToken(stack[top - 3].token);
							runner.node.setEndToken(stack[top].node);
			}
break;

case 291:
			{
			  runner.node = nf.createNode(ENodeType.T_HiveGrantSqlNode.getId(),				
				stack[top - 5].node,stack[top].node,stack[top - 3].token,stack[top - 2].node);

							((THiveGrantSqlNode)runner.node).setRevoke(true);
							runner.node.setStartToken(stack[top - 6].token);
							runner.node.setEndToken(stack[top].node);
			}
break;

case 292:
			{
			  // Role grant taking nodes at top - 2 and top, with a five-entry span. Rule 293 is
			  // identical except that it sets the revoke flag.
			  runner.node = nf.createNode(ENodeType.T_HiveGrantRoleSqlNode.getId(),				
				stack[top - 2].node,stack[top].node);

							runner.node.setStartToken(stack[top - 4].token);
							runner.node.setEndToken(stack[top].node);
			}
break;

case 293:
			{
			  runner.node = nf.createNode(ENodeType.T_HiveGrantRoleSqlNode.getId(),				
				stack[top - 2].node,stack[top].node);

							((THiveGrantRoleSqlNode)runner.node).setRevoke(true);
							runner.node.setStartToken(stack[top - 4].token);
							runner.node.setEndToken(stack[top].node);
			}
break;

case 294:
			{
			  runner.node = nf.createNode(ENodeType.T_HiveShowRoleGrantSqlNode.getId(),				
				stack[top].node);

							runner.node.setStartToken(stack[top - 3].token);
							runner.node.setEndToken(stack[top].node);
			}
break;

case 295:
			{
			  runner.node = nf.createNode(ENodeType.T_HiveShowGrantSqlNode.getId(),				
				stack[top].node);

							runner.node.setStartToken(stack[top - 2].token);
							runner.node.setEndToken(stack[top].node);
			}
break;

case 296:
			{
			  // Show-grant with four inputs taken in stack order, the token at top - 2 sitting
			  // between two nodes. The span begins at top - 6.
			  runner.node = nf.createNode(ENodeType.T_HiveShowGrantSqlNode.getId(),				
				stack[top - 4].node,stack[top - 2].token,stack[top - 1].node,stack[top].node);

							runner.node.setStartToken(stack[top - 6].token);
							runner.node.setEndToken(stack[top - 1].node);
							runner.node.setEndToken(stack[top].node);
			}
break;

case 297:
			{
			  // Takes five inputs; the node from top - 2 is passed last even though it lies left
			  // of the top node. The end is set first from the token at top - 1 and then from the
			  // top node.
			  runner.node = nf.createNode(ENodeType.T_HiveShowGrantSqlNode.getId(),				
				stack[top - 7].node,stack[top - 5].token,stack[top - 4].node,stack[top].node,stack[top - 2].node);

							runner.node.setStartToken(stack[top - 9].token);
							runner.node.setEndToken(stack[top - 1].token);
							runner.node.setEndToken(stack[top].node);
			}
break;

case 298:
			{
			  runner.assign(stack[top]);
			}
break;

case 299:
			{
			  runner.assign(stack[top]);
			}
break;

case 300:
			{
			  // Starts a privilege list holding only the first element, and rule 301 appends each
			  // later one. The cast throws ClassCastException if the child is not a
			  // THivePrivilegeDef.
			  runner.node = nf.createPTNodeList((THivePrivilegeDef)stack[top].node);
			}
break;

case 301:
			{
			  ((TPTNodeList)stack[top - 2].node).addNode((THivePrivilegeDef)stack[top].node);
			  			  // The list at top - 2 is extended in place and handed up again, and the
			  			  // entry at top - 1 is skipped. For three privileges, rule 300 runs once
			  			  // and this rule twice, giving one list of three.
			  			  runner.node = stack[top - 2].node;
			}
break;

case 302:
			{
			  // Privilege made from one token, which is both the node's input and its whole span.
			  runner.node = nf.createNode(ENodeType.T_HivePrivilegeDef.getId(),				
				stack[top].token);

							runner.node.setStartToken(stack[top].token);
							runner.node.setEndToken(stack[top].token);
			}
break;

case 303:
			{
			  // Privilege with a node at top - 1 placed between the token at top - 3 and the
			  // closing token on top.
			  runner.node = nf.createNode(ENodeType.T_HivePrivilegeDef.getId(),				
				stack[top - 3].token,stack[top - 1].node);

							runner.node.setStartToken(stack[top - 3].token);
							runner.node.setEndToken(stack[top].token);
			}
break;

case 304:
			{
			  runner.assign(stack[top]);
			}
break;

case 305:
			{
			  runner.assign(stack[top]);
			}
break;

case 306:
			{
			  runner.assign(stack[top]);
			}
break;

case 307:
			{
			  runner.assign(stack[top]);
			}
break;

case 308:
			{
			  runner.assign(stack[top]);
			}
break;

case 309:
			{
			  runner.assign(stack[top]);
			}
break;

case 310:
			{
			  runner.assign(stack[top]);
			}
break;

case 311:
			{
			  runner.assign(stack[top]);
			}
break;

case 312:
			{
			  runner.assign(stack[top]);
			}
break;

case 313:
			{
			  // Principal list, built like the privilege list: this rule creates it from the first
			  // principal and rule 314 appends the rest in place.
			  runner.node = nf.createPTNodeList((THivePrincipalName)stack[top].node);
			}
break;

case 314:
			{
			  ((TPTNodeList)stack[top - 2].node).addNode((THivePrincipalName)stack[top].node);
			  			  runner.node = stack[top - 2].node;
			}
break;

case 315:
			{
			  // Principal of user type, with the span starting at the token one below the name
			  // node. Rules 316 and 317 differ only in the principal type.
			  runner.node = nf.createNode(ENodeType.T_HivePrincipalName.getId(),				
				EHivePrincipalType.user,
				stack[top].node);

								runner.node.setStartToken(stack[top - 1].token);
								runner.node.setEndToken(stack[top].node);
			}
break;

case 316:
			{
			  runner.node = nf.createNode(ENodeType.T_HivePrincipalName.getId(),				
				EHivePrincipalType.group,
				stack[top].node);

								runner.node.setStartToken(stack[top - 1].token);
								runner.node.setEndToken(stack[top].node);
			}
break;

case 317:
			{
			  runner.node = nf.createNode(ENodeType.T_HivePrincipalName.getId(),				
				EHivePrincipalType.role,
				stack[top].node);

								runner.node.setStartToken(stack[top - 1].token);
								runner.node.setEndToken(stack[top].node);
			}
break;

case 318:
			{
			 runner.assign(stack[top]);
			}
break;

case 319:
			{
			 runner.token = null;
			}
break;

case 320:
			{
			  // Metastore check with only a token. The start is set from top - 1, and the end is
			  // set twice, the later call using the top token.
			  runner.node = nf.createNode(ENodeType.T_HiveMetastoreCheckSqlNode.getId(),				
				stack[top].token);

							runner.node.setStartToken(stack[top - 1].token);
							runner.node.setEndToken(stack[top - 1].token);
							runner.node.setEndToken(stack[top].token);
			}
break;

case 321:
			{
			  // Adds a node on top, which moves the token to top - 2 and the start of the span to
			  // top - 3.
			  runner.node = nf.createNode(ENodeType.T_HiveMetastoreCheckSqlNode.getId(),				
				stack[top - 2].token,stack[top].node);

							runner.node.setStartToken(stack[top - 3].token);
							runner.node.setEndToken(stack[top].node);
			}
break;

case 322:
			{
			  // Two nodes, at top - 1 and top, follow the token at top - 3.
			  runner.node = nf.createNode(ENodeType.T_HiveMetastoreCheckSqlNode.getId(),				
				stack[top - 3].token,stack[top - 1].node,stack[top].node);

							runner.node.setStartToken(stack[top - 4].token);
							runner.node.setEndToken(stack[top].node);
			}
break;

case 323:
			{
			  // Partition clause list, started here and grown in place by rule 324. Each element
			  // is cast to TPartitionExtensionClause.
			  runner.node = nf.createPTNodeList((TPartitionExtensionClause)stack[top].node);
			}
break;

case 324:
			{
			  ((TPTNodeList)stack[top - 2].node).addNode((TPartitionExtensionClause)stack[top].node);
			  			  runner.node = stack[top - 2].node;
			}
break;

case 325:
			{
			  // The token on top is wrapped into an object name with null qualifiers, and the node
			  // at top - 2 is the first child. The span starts at top - 5.
			  runner.node = nf.createNode(ENodeType.T_CreateFunctionSqlNode.getId(),				
				stack[top - 2].node,
				nf.createObjectName(null,null,stack[top].token));

							runner.node.setStartToken(stack[top - 5].token);
							runner.node.setEndToken(stack[top].token);
			}
break;

case 326:
			{
			  // Takes a single node from the top, over a five-entry span.
			  runner.node = nf.createNode(ENodeType.T_HiveDropFunctionSqlNode.getId(),				
				stack[top].node);

							runner.node.setStartToken(stack[top - 4].token);
							runner.node.setEndToken(stack[top].node);
			}
break;

case 327:
			{
			  runner.assign(stack[top]);
			}
break;

case 328:
			{
			 runner.node = null;
			}
break;

case 329:
			{
			 // Create view over eleven entries, from top - 10 to top. The nodes at top - 6 and top
			 // go to the factory, and the alias clause at top - 7 is attached afterwards through a
			 // cast, so that entry must hold a TViewAliasClause or null.
			 runner.node = nf.createNode(ENodeType.T_CreateViewSqlNode.getId(),				
				stack[top - 6].node,
				stack[top].node);

							((TCreateViewSqlNode)runner.node).setViewAliasClause((TViewAliasClause)stack[top - 7].node);
							runner.node.setStartToken(stack[top - 10].token);
							runner.node.setEndToken(stack[top].node);
			}
break;

case 330:
			{
			  // Hands up only the middle node of a three-entry rule. The tokens on either side are
			  // dropped and no span is recorded for them.
			  runner.node = stack[top - 1].node;
			}
break;

case 331:
			{
			  // Drop view with the name node on top and a four-entry span.
			  runner.node = nf.createNode(ENodeType.T_DropViewSqlNode.getId(),				
				stack[top].node);

							runner.node.setStartToken(stack[top - 3].token);
							runner.node.setEndToken(stack[top].node);
			}
break;

case 332:
			{
			  runner.assign(stack[top]);
			}
break;

case 333:
			{
			  // Wraps a lone token into an object name with both qualifiers null.
			  runner.node = nf.createObjectName(null,null,stack[top].token);
			}
break;

case 334:
			{
			  // Forwards only the token of the top entry.
			  runner.token = stack[top].token;
			}
break;

case 335:
			{
			  // Table partition whose single child lies one below the closing token; the span
			  // covers five entries.
			  runner.node = nf.createNode(ENodeType.T_HiveTablePartition.getId(),				
				stack[top - 1].node);

							runner.node.setStartToken(stack[top - 4].token);
							runner.node.setEndToken(stack[top].token);
			}
break;

case 336:
			{
			  // Bucket clause built from the node at top - 4 and an integer constant made from the
			  // token at top - 1. The entry on top only closes the span, which starts at top - 7.
			  runner.node = nf.createNode(ENodeType.T_HiveTableBuckets.getId(),				
				stack[top - 4].node,
				nf.createConstant(stack[top - 1].token,ENodeType.T_Constant_Integer));

							runner.node.setStartToken(stack[top - 7].token);
							runner.node.setEndToken(stack[top].token);
			}
break;

case 337:
			{
			 // Extended bucket form that adds the node at top - 4 as a third input. The first node
			 // moves to top - 9 and the start of the span to top - 12.
			 runner.node = nf.createNode(ENodeType.T_HiveTableBuckets.getId(),				
				stack[top - 9].node,
				nf.createConstant(stack[top - 1].token,ENodeType.T_Constant_Integer),stack[top - 4].node);

							runner.node.setStartToken(stack[top - 12].token);
							runner.node.setEndToken(stack[top].token);
			}
break;

case 338:
			{
			  // Skewed clause with nodes at top - 5 and top - 1, ending at a token on top.
			  runner.node = nf.createNode(ENodeType.T_HiveTableSkewed.getId(),				
				stack[top - 5].node,stack[top - 1].node);

							runner.node.setStartToken(stack[top - 8].token);
							runner.node.setEndToken(stack[top].token);
			}
break;

case 339:
			{
			  // Adds a trailing node on top, so both earlier nodes shift one entry left and the
			  // span ends at that node.
			  runner.node = nf.createNode(ENodeType.T_HiveTableSkewed.getId(),				
				stack[top - 6].node,stack[top - 2].node,stack[top].node);

							runner.node.setStartToken(stack[top - 9].token);
							runner.node.setEndToken(stack[top].node);
			}
break;

case 340:
			{
			  runner.assign(stack[top]);
			}
break;

case 341:
			{
			  runner.assign(stack[top]);
			}
break;

case 342:
			{
			  runner.node = null;
			}
break;

case 343:
			{
			  // Record reader built from the token on top, spanning two entries. Rule 344 yields
			  // null when the clause is absent.
			  runner.node = nf.createNode(ENodeType.T_HiveRecordReader.getId(),				
				stack[top].token);

							runner.node.setStartToken(stack[top - 1].token);
							runner.node.setEndToken(stack[top].token);
			}
break;

case 344:
			{
			  runner.node = null;
			}
break;

case 345:
			{
			  // Record writer built the same way as rule 343, with rule 346 as its empty
			  // alternative.
			  runner.node = nf.createNode(ENodeType.T_HiveRecordWriter.getId(),				
				stack[top].token);

							runner.node.setStartToken(stack[top - 1].token);
							runner.node.setEndToken(stack[top].token);
			}
break;

case 346:
			{
			 runner.node = null;
			}
break;

case 347:
			{
			  // Serde row format: the token on top becomes an object name, and the row format type
			  // is set to serde after creation through a cast.
			  runner.node = nf.createNode(ENodeType.T_HiveRowFormat.getId(),				
				nf.createObjectName(null,null,stack[top].token));

							((THiveRowFormat)runner.node).setRowFormatType(THiveRowFormat.ERowFormatType.serde);
							runner.node.setStartToken(stack[top - 3].token);
							runner.node.setEndToken(stack[top].token);
			}
break;

case 348:
			{
			  // Same serde type, with a node on top after the name, which moves to top - 3.
			  runner.node = nf.createNode(ENodeType.T_HiveRowFormat.getId(),				
				nf.createObjectName(null,null,stack[top - 3].token),stack[top].node);

							((THiveRowFormat)runner.node).setRowFormatType(THiveRowFormat.ERowFormatType.serde);
							runner.node.setStartToken(stack[top - 6].token);
							runner.node.setEndToken(stack[top].node);
			}
break;

case 349:
			{
			  runner.assign(stack[top]);
			}
break;

case 350:
			{
			  runner.node = null;
			}
break;

case 351:
			{
			  runner.assign(stack[top]);
			}
break;

case 352:
			{
			  runner.node = null;
			}
break;

case 353:
			{
			  runner.assign(stack[top]);
			}
break;

case 354:
			{
			  runner.node = null;
			}
break;

case 355:
			{
			  runner.assign(stack[top]);
			}
break;

case 356:
			{
			  runner.node = null;
			}
break;

case 357:
			{
			  // Delimited row format from the four nodes at top - 3 through top. The span starts
			  // at top - 6, and the end is set in turn from top - 4 up to the top node, so the
			  // rightmost entry is applied last.
			  runner.node = nf.createNode(ENodeType.T_HiveRowFormat.getId(),				
				stack[top - 3].node,stack[top - 2].node,stack[top - 1].node,stack[top].node);

							((THiveRowFormat)runner.node).setRowFormatType(THiveRowFormat.ERowFormatType.delimited);
							runner.node.setStartToken(stack[top - 6].token);
							runner.node.setEndToken(stack[top - 4].token);
							runner.node.setEndToken(stack[top - 3].node);
							runner.node.setEndToken(stack[top - 2].node);
							runner.node.setEndToken(stack[top - 1].node);
							runner.node.setEndToken(stack[top].node);
			}
break;

case 358:
			{
			  runner.assign(stack[top]);
			}
break;

case 359:
			{
			  runner.assign(stack[top]);
			}
break;

case 360:
			{
			  // Table properties node wrapping the node on top, with the span starting one entry
			  // earlier.
			  runner.node = nf.createNode(ENodeType.T_HiveTableProperties.getId(),				
				stack[top].node);

							runner.node.setStartToken(stack[top - 1].token);
							runner.node.setEndToken(stack[top].node);
			}
break;

case 361:
			{
			  // Reuses the node between the outer tokens instead of making a new one. Its span is
			  // overwritten to cover those tokens too, so that node object is changed in place.
			  runner.node = stack[top - 1].node;
			  
			  runner.node.setStartToken(stack[top - 2].token);
			  runner.node.setEndToken(stack[top].token);
			}
break;

case 362:
			{
			  runner.assign(stack[top]);
			}
break;

case 363:
			{
			  runner.assign(stack[top]);
			}
break;

case 364:
			{
			  // The two key-value list rule pairs, 364/365 and 366/367, share the same code:
			  // create the list from the first property, then append in place from top, with the
			  // list at top - 2.
			  runner.node = nf.createPTNodeList((THiveKeyValueProperty)stack[top].node);
			}
break;

case 365:
			{
			  ((TPTNodeList)stack[top - 2].node).addNode((THiveKeyValueProperty)stack[top].node);
			  			  runner.node = stack[top - 2].node;
			}
break;

case 366:
			{
			  runner.node = nf.createPTNodeList((THiveKeyValueProperty)stack[top].node);
			}
break;

case 367:
			{
			  ((TPTNodeList)stack[top - 2].node).addNode((THiveKeyValueProperty)stack[top].node);
			  			  runner.node = stack[top - 2].node;
			}
break;

case 368:
			{
			  // Key-value pair built from two tokens, skipping the entry between them. Rule 369
			  // builds the same node type from a single token.
			  runner.node = nf.createNode(ENodeType.T_HiveKeyValueProperty.getId(),				
				stack[top - 2].token,stack[top].token);

							runner.node.setStartToken(stack[top - 2].token);
							runner.node.setEndToken(stack[top].token);
			}
break;

case 369:
			{
			  runner.node = nf.createNode(ENodeType.T_HiveKeyValueProperty.getId(),				
				stack[top].token);

							runner.node.setStartToken(stack[top].token);
							runner.node.setEndToken(stack[top].token);
			}
break;

case 370:
			{
			  // Terminated-identifier node from the token on top, spanning four entries. Rules 372
			  // to 374 build the same shape with spans of five, five and four entries.
			  runner.node = nf.createNode(ENodeType.T_HiveTerminatedIdentifier.getId(),				
				stack[top].token);

							runner.node.setStartToken(stack[top - 3].token);
							runner.node.setEndToken(stack[top].token);
			}
break;

case 371:
			{
			  // Two-token form taking tokens at top - 3 and top, over a seven-entry span.
			  runner.node = nf.createNode(ENodeType.T_HiveTerminatedIdentifier.getId(),				
				stack[top - 3].token,stack[top].token);

							runner.node.setStartToken(stack[top - 6].token);
							runner.node.setEndToken(stack[top].token);
			}
break;

case 372:
			{
			  runner.node = nf.createNode(ENodeType.T_HiveTerminatedIdentifier.getId(),				
				stack[top].token);

							runner.node.setStartToken(stack[top - 4].token);
							runner.node.setEndToken(stack[top].token);
			}
break;

case 373:
			{
			  runner.node = nf.createNode(ENodeType.T_HiveTerminatedIdentifier.getId(),				
				stack[top].token);

							runner.node.setStartToken(stack[top - 4].token);
							runner.node.setEndToken(stack[top].token);
			}
break;

case 374:
			{
			  runner.node = nf.createNode(ENodeType.T_HiveTerminatedIdentifier.getId(),				
				stack[top].token);

							runner.node.setStartToken(stack[top - 3].token);
							runner.node.setEndToken(stack[top].token);
			}
break;

case 375:
			{
			  // File format node built from an enum value alone; the three stack tokens only mark
			  // the span. Rules 376 and 377 differ only in the enum value.
			  runner.node = nf.createNode(ENodeType.T_HiveTableFileFormat.getId(),				
				EHiveStoredFileFormat.sffTBLSEQUENCEFILE);

							runner.node.setStartToken(stack[top - 2].token);
							runner.node.setEndToken(stack[top].token);
			}
break;

case 376:
			{
			  runner.node = nf.createNode(ENodeType.T_HiveTableFileFormat.getId(),				
				EHiveStoredFileFormat.sffTBLTEXTFILE);

							runner.node.setStartToken(stack[top - 2].token);
							runner.node.setEndToken(stack[top].token);
			}
break;

case 377:
			{
			  runner.node = nf.createNode(ENodeType.T_HiveTableFileFormat.getId(),				
				EHiveStoredFileFormat.sffTBLRCFILE);

							runner.node.setStartToken(stack[top - 2].token);
							runner.node.setEndToken(stack[top].token);
			}
break;
        }
    }

}
