/*
 * Builds Hive statement syntax-tree nodes as grammar rules are reduced, one case per rule number.
 * Each case reads the matched rule's symbols from the inherited stack: stack[top] is the rule's
 * last symbol and stack[top-k] is the symbol k places to its left. It writes the rule's value into
 * result, and cases 1–4 write the whole statement into rootNode instead. Node-building cases call
 * createNode with an ENodeType id, fill optional parts, then set a start token and one or more end
 * tokens. A few small cases use null as a marker for an absent optional part.
 */
package evriro.gsqlparser;

import evriro.gsqlparser.nodes.ENodeType;
import evriro.gsqlparser.nodes.TAlterTableOption;
import evriro.gsqlparser.nodes.TAlterTableOptionList;
import evriro.gsqlparser.nodes.TCTE;
import evriro.gsqlparser.nodes.TCTEList;
import evriro.gsqlparser.nodes.TCreateDatabaseSqlNode;
import evriro.gsqlparser.nodes.TCreateIndexSqlNode;
import evriro.gsqlparser.nodes.TCreateTableSqlNode;
import evriro.gsqlparser.nodes.TDropTableSqlNode;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TObjectNameList;
import evriro.gsqlparser.nodes.TOrderByItemList;
import evriro.gsqlparser.nodes.TPTNodeList;
import evriro.gsqlparser.nodes.TSelectSqlNode;
import evriro.gsqlparser.nodes.TSetAssignment;
import evriro.gsqlparser.nodes.TTableElement;
import evriro.gsqlparser.nodes.TTableElementList;
import evriro.gsqlparser.nodes.hive.THiveIndexProperties;
import evriro.gsqlparser.nodes.hive.THiveKeyValueProperty;
import evriro.gsqlparser.nodes.hive.THiveRowFormat;
import evriro.gsqlparser.nodes.hive.THiveTableBuckets;
import evriro.gsqlparser.nodes.hive.THiveTableFileFormat;
import evriro.gsqlparser.nodes.hive.THiveTablePartition;
import evriro.gsqlparser.nodes.hive.THiveTableProperties;
import evriro.gsqlparser.nodes.hive.THiveTableSkewed;
import evriro.gsqlparser.nodes.hive.THiveWithDBPropertiesClause;

/**
 * The fields read and written here without a declaration (stack, top, result, rootNode, nf,
 * tempNode) are inherited through TCustomParser, so their lifetime and reset rules are set there.
 */
class HiveGrammarActions2 extends TCustomParser {
  private static int[] tableData;

  // Applies the semantic action of the grammar rule with the given number.
  private void reactions(int act) {
    // An act value with no case falls to default and leaves result exactly as the caller prepared
    // it.
    switch (act) {
      // The statement node is the rule's last symbol, so it becomes rootNode unchanged.
      case 1 :
        rootNode = stack[top].node; 
        break;
      case 2 :
        rootNode = stack[top].node; 
        break;
      // rootNode comes from one slot below the top, so the rule's final symbol is matched but not
      // kept in the tree.
      case 3 :
        rootNode = stack[top-1].node; 
        break;
      case 4 :
        rootNode = stack[top-1].node; 
        break;
      // Wraps the statement at stack[top] in an explain node whose span begins at the single token
      // before it.
      case 5 :
        result.node = nf.createNode(ENodeType.T_HiveExplainSqlNode.getId(),stack[top].node); result.node.setStartToken(stack[top-1].token); result.node.setEndToken(stack[top].node); 
        break;
      // Same explain wrapper, but two symbols precede the statement, so the start token is taken
      // from stack[top-2].
      case 6 :
        result.node = nf.createNode(ENodeType.T_HiveExplainSqlNode.getId(),stack[top].node); result.node.setStartToken(stack[top-2].token); result.node.setEndToken(stack[top].node); 
        break;
      case 7 :
        result.node = nf.createNode(ENodeType.T_HiveExplainSqlNode.getId(),stack[top].node); result.node.setStartToken(stack[top-2].token); result.node.setEndToken(stack[top].node); 
        break;
      case 8 :
        result.node = nf.createNode(ENodeType.T_HiveExplainSqlNode.getId(),stack[top].node); result.node.setStartToken(stack[top-2].token); result.node.setEndToken(stack[top].node); 
        break;
      // Single-symbol rules pass their child's value up whole, both node and token, via copyFrom.
      case 9 :
        result.copyFrom(stack[top]);
        break;
      case 10 :
        result.copyFrom(stack[top]);
        break;
      case 11 :
        result.copyFrom(stack[top]);
        break;
      case 12 :
        result.copyFrom(stack[top]);
        break;
      case 13 :
        result.copyFrom(stack[top]);
        break;
      case 14 :
        result.copyFrom(stack[top]);
        break;
      case 15 :
        result.copyFrom(stack[top]);
        break;
      case 16 :
        result.copyFrom(stack[top]);
        break;
      case 17 :
        ((TSelectSqlNode)stack[top].node).cteList = (TCTEList)stack[top-1].node; result.node=stack[top].node; result.node.setStartToken(stack[top-2].token);
        break;
      case 18 :
        ((TCTEList)stack[top-2].node).addCTE((TCTE)stack[top].node); result.node=stack[top-2].node;
        break;
      case 19 :
        // First element of a CTE list: a fresh list holding just the CTE at top.
        result.node=(TCTEList)nf.createNode(ENodeType.T_CTEList.getId(),(TCTE)stack[top].node); 
        break;
      case 20 :
        // The CTE name node is at top-2 and its query at top. The span runs from the name to the
        // query.
        result.node = nf.createNode(ENodeType.T_CTE.getId(),stack[top-2].node,stack[top].node); result.node.setStartToken(stack[top-2].node); result.node.setEndToken(stack[top].node); 
        break;
      case 21 :
        // The column-list form puts the name at top-5, the column list at top-3 and the query at
        // top. The tokens between them are matched but not stored.
        result.node = nf.createNode(ENodeType.T_CTE.getId(),stack[top-5].node,stack[top].node); ((TCTE)result.node).setColumnList((TObjectNameList)stack[top-3].node); result.node.setStartToken(stack[top-5].node); result.node.setEndToken(stack[top].node); 
        break;
      case 22 :
        // Builds a variable-type set statement holding exactly one assignment. That assignment has
        // a null left side and the value node at top.
        result.node = nf.createNode(ENodeType.T_SetSqlNode.getId()
                  ,ESetStatementType.variable
                  ,nf.createPTNodeList((TSetAssignment)nf.createNode(ENodeType.T_SetAssignment.getId(),null,stack[top].node)));
                   // The span starts at the token before the value, at top-1.
                   result.node.setStartToken(stack[top-1].token); result.node.setEndToken(stack[top].node); 
        break;
      case 23 :
        // Load form with neither optional token: both token arguments are null, the path token at
        // top-3 becomes an object name, and the table node at top is the target.
        result.node = nf.createNode(ENodeType.T_HiveLoadSqlNode.getId(),null,null,nf.createObjectName(null,null,stack[top-3].token),stack[top].node); result.node.setStartToken(stack[top-6].token); result.node.setEndToken(stack[top].node); 
        break;
      case 24 :
        // Adds the second optional token at top-3, which shifts the path token to top-4 and the
        // start to top-7.
        result.node = nf.createNode(ENodeType.T_HiveLoadSqlNode.getId(),null,stack[top-3].token,nf.createObjectName(null,null,stack[top-4].token),stack[top].node); result.node.setStartToken(stack[top-7].token); result.node.setEndToken(stack[top].node); 
        break;
      case 25 :
        // Adds the first optional token instead, at top-5. The path stays at top-3, but the extra
        // symbol moves the start to top-7.
        result.node = nf.createNode(ENodeType.T_HiveLoadSqlNode.getId(),stack[top-5].token,null,nf.createObjectName(null,null,stack[top-3].token),stack[top].node); result.node.setStartToken(stack[top-7].token); result.node.setEndToken(stack[top].node); 
        break;
      case 26 :
        // Both optional tokens are present. For example, the first is at top-6, the second at
        // top-3 and the path at top-4, so nine symbols end with the start token at top-8.
        result.node = nf.createNode(ENodeType.T_HiveLoadSqlNode.getId(),stack[top-6].token,stack[top-3].token,nf.createObjectName(null,null,stack[top-4].token),stack[top].node); result.node.setStartToken(stack[top-8].token); result.node.setEndToken(stack[top].node); 
        break;
      case 27 :
        // Export takes the table node at top-2 and wraps the path token at top into an object
        // name. The span ends on that token.
        result.node = nf.createNode(ENodeType.T_HiveExportSqlNode.getId(),stack[top-2].node,nf.createObjectName(null,null,stack[top].token)); result.node.setStartToken(stack[top-4].token); result.node.setEndToken(stack[top].token); 
        break;
      case 28 :
        // Both trailing tokens are wrapped as object names. setEndToken runs for top-1 and then
        // for top, so the top token is the last end token applied.
        result.node = nf.createNode(ENodeType.T_HiveImportSqlNode.getId(),null,null,nf.createObjectName(null,null,stack[top-1].token),nf.createObjectName(null,null,stack[top].token)); result.node.setStartToken(stack[top-3].token); result.node.setEndToken(stack[top-1].token);result.node.setEndToken(stack[top].token); 
        break;
      case 29 :
        // Longer import form adds a token at top-5 and a node at top-3 as the first two arguments.
        // The start moves to top-6.
        result.node = nf.createNode(ENodeType.T_HiveImportSqlNode.getId(),stack[top-5].token,stack[top-3].node,nf.createObjectName(null,null,stack[top-1].token),nf.createObjectName(null,null,stack[top].token)); result.node.setStartToken(stack[top-6].token); result.node.setEndToken(stack[top-1].token);result.node.setEndToken(stack[top].token); 
        break;
      case 30 :
        // Optional-token pair: when present the child is copied up; in the empty alternative that
        // follows, the token is set to null.
        result.copyFrom(stack[top]);
        break;
      case 31 :
        // Empty alternative: a null token lets the consuming rule tell the part was absent.
        result.token=null;
        break;
      case 32 :
        result.copyFrom(stack[top]);
        break;
      case 33 :
        result.token=null;
        break;
      case 34 :
        result.copyFrom(stack[top]);
        break;
      case 35 :
        result.copyFrom(stack[top]);
        break;
      case 36 :
        // The following passthrough cases differ only in which grammar rule they serve; each
        // copies its single child unchanged.
        result.copyFrom(stack[top]);
        break;
      case 37 :
        result.copyFrom(stack[top]);
        break;
      case 38 :
        result.copyFrom(stack[top]);
        break;
      case 39 :
        result.copyFrom(stack[top]);
        break;
      case 40 :
        result.copyFrom(stack[top]);
        break;
      case 41 :
        result.copyFrom(stack[top]);
        break;
      case 42 :
        result.copyFrom(stack[top]);
        break;
      case 43 :
        result.copyFrom(stack[top]);
        break;
      case 44 :
        result.copyFrom(stack[top]);
        break;
      case 45 :
        result.copyFrom(stack[top]);
        break;
      case 46 :
        result.copyFrom(stack[top]);
        break;
      case 47 :
        result.copyFrom(stack[top]);
        break;
      case 48 :
        result.copyFrom(stack[top]);
        break;
      case 49 :
        result.copyFrom(stack[top]);
        break;
      case 50 :
        result.copyFrom(stack[top]);
        break;
      case 51 :
        result.copyFrom(stack[top]);
        break;
      case 52 :
        result.copyFrom(stack[top]);
        break;
      case 53 :
        result.copyFrom(stack[top]);
        break;
      case 54 :
        result.copyFrom(stack[top]);
        break;
      case 55 :
        result.copyFrom(stack[top]);
        break;
      case 56 :
        result.copyFrom(stack[top]);
        break;
      case 57 :
        result.copyFrom(stack[top]);
        break;
      case 58 :
        result.copyFrom(stack[top]);
        break;
      case 59 :
        result.copyFrom(stack[top]);
        break;
      case 60 :
        result.copyFrom(stack[top]);
        break;
      case 61 :
        result.copyFrom(stack[top]);
        break;
      case 62 :
        // Empty alternative for an optional node-valued part. Consumers such as the
        // create-database case turn this null into false with a != null test.
        result.node=null;
        break;
      case 63 :
        // A T_Dummy node carries only a two-token span. It exists so that the optional part reads
        // as non-null when present.
        result.node = nf.createNode(ENodeType.T_Dummy.getId()); result.node.setStartToken(stack[top-1].token); result.node.setEndToken(stack[top].token); 
        break;
      case 64 :
        // Three-token form of the same marker node, spanning top-2 to top.
        result.node = nf.createNode(ENodeType.T_Dummy.getId()); result.node.setStartToken(stack[top-2].token); result.node.setEndToken(stack[top].token); 
        break;
      case 65 :
        result.node = nf.createNode(ENodeType.T_Dummy.getId()); result.node.setStartToken(stack[top-2].token); result.node.setEndToken(stack[top].token); 
        break;
      case 66 :
        // Two-token marker again, for a different rule.
        result.node = nf.createNode(ENodeType.T_Dummy.getId()); result.node.setStartToken(stack[top-1].token); result.node.setEndToken(stack[top].token); 
        break;
      case 67 :
        // Absent marker: null here makes the consumer's != null check false.
        result.node=null;
        break;
      case 68 :
        result.node = nf.createNode(ENodeType.T_Dummy.getId()); result.node.setStartToken(stack[top-1].token); result.node.setEndToken(stack[top].token); 
        break;
      case 69 :
        // Create database reads seven symbols: start token at top-6, database token at top-5, an
        // if-not-exists marker at top-4 that is reduced to a boolean, and the name node at top-3.
        // The comment token at top-2 and location token at top-1 are wrapped as object names, and
        // the properties clause sits at top. The end tokens are applied in that same left-to-right
        // order, finishing with the properties clause.
        result.node = nf.createNode(ENodeType.T_CreateDatabaseSqlNode.getId(),stack[top-3].node); ((TCreateDatabaseSqlNode)result.node).setDatabase(stack[top-5].token); ((TCreateDatabaseSqlNode)result.node).setIfNotExists(stack[top-4].node!=null); ((TCreateDatabaseSqlNode)result.node).setDatabaseComment(nf.createObjectName(null,null,stack[top-2].token)); ((TCreateDatabaseSqlNode)result.node).setDbLocation(nf.createObjectName(null,null,stack[top-1].token)); ((TCreateDatabaseSqlNode)result.node).setDbProperties((THiveWithDBPropertiesClause)stack[top].node); result.node.setStartToken(stack[top-6].token); result.node.setEndToken(stack[top-3].node); result.node.setEndToken(stack[top-2].token); result.node.setEndToken(stack[top-1].token); result.node.setEndToken(stack[top].node); 
        break;
      case 70 :
        // Wraps the property list at top in a clause node whose span starts two symbols earlier.
        result.node = nf.createNode(ENodeType.T_HiveWithDBPropertiesClause.getId(),stack[top].node); result.node.setStartToken(stack[top-2].token); result.node.setEndToken(stack[top].node); 
        break;
      case 71 :
        // No properties clause was written, so null is passed to setDbProperties.
        result.node=null;
        break;
      case 72 :
        result.copyFrom(stack[top]);
        break;
      case 73 :
        result.token=null;
        break;
      case 74 :
        result.copyFrom(stack[top]);
        break;
      case 75 :
        result.token=null;
        break;
      case 76 :
        result.copyFrom(stack[top]);
        break;
      case 77 :
        result.copyFrom(stack[top]);
        break;
      case 78 :
        result.copyFrom(stack[top]);
        break;
      case 79 :
        result.node=null;
        break;
      case 80 :
        // Keeps only the token of the single child, discarding any node it carried.
        result.token = stack[top].token;
        break;
      case 81 :
        // Returns the inner list node itself but stretches its span to the enclosing tokens at
        // top-2 and top.
        result.node = stack[top-1].node; result.node.setStartToken(stack[top-2].token); result.node.setEndToken(stack[top].token);
        break;
      case 82 :
        // Starts a property list with its first key-value property.
        result.node = nf.createPTNodeList((THiveKeyValueProperty)stack[top].node); 
        break;
      case 83 :
        ((TPTNodeList)stack[top-2].node).addNode((THiveKeyValueProperty)stack[top].node); result.node=stack[top-2].node;
        break;
      case 84 :
        // Switch-database node over the name node at top, spanning from the token before it.
        result.node = nf.createNode(ENodeType.T_HiveSwitchDBSqlNode.getId(),stack[top].node); result.node.setStartToken(stack[top-1].token); result.node.setEndToken(stack[top].node); 
        break;
      case 85 :
        // Drop database without a trailing token: the name node at top, a token at top-2 and a
        // node at top-1 are passed, and the last argument is null.
        result.node = nf.createNode(ENodeType.T_HiveDropDBSqlNode.getId(),stack[top].node,stack[top-2].token,stack[top-1].node,null); result.node.setStartToken(stack[top-3].token); result.node.setEndToken(stack[top].node); 
        break;
      case 86 :
        // Trailing-token form: the name moves to top-1, and the token at top becomes both the
        // fourth argument and the end token.
        result.node = nf.createNode(ENodeType.T_HiveDropDBSqlNode.getId(),stack[top-1].node,stack[top-3].token,stack[top-2].node,stack[top].token); result.node.setStartToken(stack[top-4].token); result.node.setEndToken(stack[top].token); 
        break;
      case 87 :
        // Identical action to the previous case for a second alternative of the trailing token.
        result.node = nf.createNode(ENodeType.T_HiveDropDBSqlNode.getId(),stack[top-1].node,stack[top-3].token,stack[top-2].node,stack[top].token); result.node.setStartToken(stack[top-4].token); result.node.setEndToken(stack[top].token); 
        break;
      case 88 :
        // Passes only the child's token upward.
        result.token = stack[top].token;
        break;
      case 89 :
        result.copyFrom(stack[top]);
        break;
      case 90 :
        result.node=null;
        break;
      case 91 :
        result.copyFrom(stack[top]);
        break;
      case 92 :
        result.token=null;
        break;
      case 93 :
        result.copyFrom(stack[top]);
        break;
      case 94 :
        result.node=null;
        break;
      case 95 :
        result.copyFrom(stack[top]);
        break;
      case 96 :
        result.node=null;
        break;
      case 97 :
        result.copyFrom(stack[top]);
        break;
      case 98 :
        result.node=null;
        break;
      case 99 :
        result.copyFrom(stack[top]);
        break;
      case 100 :
        result.node=null;
        break;
      case 101 :
        result.copyFrom(stack[top]);
        break;
      case 102 :
        result.node=null;
        break;
      case 103 :
        // Passes only the child's node, not its token, unlike copyFrom.
        result.node=stack[top].node;
        break;
      case 104 :
        result.node=null;
        break;
      case 105 :
        // Wraps a single element node as a table element whose span equals that node's span.
        result.node = nf.createNode(ENodeType.T_TableElement.getId(),stack[top].node);result.node.setStartToken(stack[top].node); result.node.setEndToken(stack[top].node);
        break;
      case 106 :
        ((TTableElementList)stack[top-2].listNode).addTableElement((TTableElement)stack[top].node);result.listNode=stack[top-2].listNode;
        break;
      case 107 :
        // Starts a table-element list in listNode with its first element.
        result.listNode=(TTableElementList)nf.createNode(ENodeType.T_TableElementList.getId(),(TTableElement)stack[top].node);
        break;
      case 108 :
        // Moves the list from listNode into node and widens it to the enclosing tokens. This is
        // why the full create-table case can read the element list from a .node field.
        result.node=stack[top-1].listNode; result.node.setStartToken(stack[top-2].token); result.node.setEndToken(stack[top].token);
        break;
      case 109 :
        result.node=null;
        break;
      case 110 :
        // Create-table-like form with nine symbols. The external flag is a non-null token at
        // top-7, if-not-exists is a non-null node at top-5, the table name is at top-4, the
        // like-table name is at top-2, the location token is at top-1 and the properties are at
        // top. The token at top-6 is matched but unused.
        result.node = nf.createNode(ENodeType.T_CreateTableSqlNode.getId(),stack[top-4].node); ((TCreateTableSqlNode)result.node).setExternal(stack[top-7].token!=null); ((TCreateTableSqlNode)result.node).setIfNotExists(stack[top-5].node!=null); ((TCreateTableSqlNode)result.node).setLikeTableName((TObjectName)stack[top-2].node); ((TCreateTableSqlNode)result.node).setTableLocation(nf.createObjectName(null,null,stack[top-1].token)); ((TCreateTableSqlNode)result.node).setHiveTableProperties((THiveTableProperties)stack[top].node); result.node.setStartToken(stack[top-8].token); result.node.setEndToken(stack[top-2].node); result.node.setEndToken(stack[top-1].token); result.node.setEndToken(stack[top].node); 
        break;
      case 111 :
        // Full create table with fifteen symbols, top-14 to top. The name is at top-10, followed
        // by elements, comment, partition, buckets, skew, row format, file format, location,
        // properties and the subquery at top. setEndToken is called once for each part from the
        // name to the subquery, so the last call uses the subquery.
        result.node = nf.createNode(ENodeType.T_CreateTableSqlNode.getId(),stack[top-10].node); ((TCreateTableSqlNode)result.node).setExternal(stack[top-13].token!=null); ((TCreateTableSqlNode)result.node).setIfNotExists(stack[top-11].node!=null); ((TCreateTableSqlNode)result.node).setTableElementList((TTableElementList)stack[top-9].node); ((TCreateTableSqlNode)result.node).setTableComment(nf.createObjectName(null,null,stack[top-8].token)); ((TCreateTableSqlNode)result.node).setHiveTablePartition((THiveTablePartition)stack[top-7].node); ((TCreateTableSqlNode)result.node).setHiveTableBuckets((THiveTableBuckets)stack[top-6].node); ((TCreateTableSqlNode)result.node).setHiveTableSkewed((THiveTableSkewed)stack[top-5].node); ((TCreateTableSqlNode)result.node).setHiveRowFormat((THiveRowFormat)stack[top-4].node); ((TCreateTableSqlNode)result.node).setHiveTableFileFormat((THiveTableFileFormat)stack[top-3].node); ((TCreateTableSqlNode)result.node).setTableLocation(nf.createObjectName(null,null,stack[top-2].token)); ((TCreateTableSqlNode)result.node).setHiveTableProperties((THiveTableProperties)stack[top-1].node); ((TCreateTableSqlNode)result.node).setSubQueryNode((TSelectSqlNode)stack[top].node); result.node.setStartToken(stack[top-14].token); result.node.setEndToken(stack[top-10].node); result.node.setEndToken(stack[top-9].node); result.node.setEndToken(stack[top-8].token); result.node.setEndToken(stack[top-7].node); result.node.setEndToken(stack[top-6].node); result.node.setEndToken(stack[top-5].node); result.node.setEndToken(stack[top-4].node); result.node.setEndToken(stack[top-3].node); result.node.setEndToken(stack[top-2].token); result.node.setEndToken(stack[top-1].node); result.node.setEndToken(stack[top].node); 
        break;
      case 112 :
        // Truncate with just a table node; the start is two symbols back.
        result.node = nf.createNode(ENodeType.T_TruncateTableSqlNode.getId(),stack[top].node); result.node.setStartToken(stack[top-2].token); result.node.setEndToken(stack[top].node); 
        break;
      case 113 :
        // Adds the node at top as a second argument after the table at top-1.
        result.node = nf.createNode(ENodeType.T_TruncateTableSqlNode.getId(),stack[top-1].node,stack[top].node); result.node.setStartToken(stack[top-3].token); result.node.setEndToken(stack[top].node); 
        break;
      case 114 :
        // The table node sits at top-4, and the end is the token at top.
        result.node = nf.createNode(ENodeType.T_TruncateTableSqlNode.getId(),stack[top-4].node); result.node.setStartToken(stack[top-6].token); result.node.setEndToken(stack[top].token); 
        break;
      case 115 :
        // Passes three nodes, from top-5, top-4 and top-1. The start token is at top-7 and the end
        // token is at top.
        result.node = nf.createNode(ENodeType.T_TruncateTableSqlNode.getId(),stack[top-5].node,stack[top-4].node,stack[top-1].node); result.node.setStartToken(stack[top-7].token); result.node.setEndToken(stack[top].token); 
        break;
      case 116 :
        result.copyFrom(stack[top]);
        break;
      case 117 :
        result.node=null;
        break;
      case 118 :
        result.copyFrom(stack[top]);
        break;
      case 119 :
        result.node=null;
        break;
      case 120 :
        result.copyFrom(stack[top]);
        break;
      case 121 :
        result.token=null;
        break;
      case 122 :
        // Create index spans nineteen symbols, top-18 to top: the index name at top-16, the table
        // at top-13 and the column list at top-11. The as-type token is at top-8, and deferred
        // rebuild is the boolean from the node at top-7 being non-null. Properties, in-table, row
        // format, file format, location, table properties and the comment token follow. End tokens
        // are applied from top-8 onward.
        result.node = nf.createNode(ENodeType.T_CreateIndexSqlNode.getId(),stack[top-16].node); ((TCreateIndexSqlNode)result.node).setTableName((TObjectName)stack[top-13].node); ((TCreateIndexSqlNode)result.node).setColumnNameList((TOrderByItemList)stack[top-11].node); ((TCreateIndexSqlNode)result.node).setAsTypeName(nf.createObjectName(null,null,stack[top-8].token)); ((TCreateIndexSqlNode)result.node).setDeferredRebuildIndex(stack[top-7].node!=null); ((TCreateIndexSqlNode)result.node).setIndexProperties((THiveIndexProperties)stack[top-6].node); ((TCreateIndexSqlNode)result.node).setInTableName((TObjectName)stack[top-5].node); ((TCreateIndexSqlNode)result.node).setTableRowFormat((THiveRowFormat)stack[top-4].node); ((TCreateIndexSqlNode)result.node).setTableFileFormat((THiveTableFileFormat)stack[top-3].node); ((TCreateIndexSqlNode)result.node).setTableLocation(nf.createObjectName(null,null,stack[top-2].token)); ((TCreateIndexSqlNode)result.node).setTableProperties((THiveTableProperties)stack[top-1].node); ((TCreateIndexSqlNode)result.node).setIndexComment(nf.createObjectName(null,null,stack[top].token)); result.node.setStartToken(stack[top-18].token); result.node.setEndToken(stack[top-8].token); result.node.setEndToken(stack[top-7].node); result.node.setEndToken(stack[top-6].node); result.node.setEndToken(stack[top-5].node); result.node.setEndToken(stack[top-4].node); result.node.setEndToken(stack[top-3].node); result.node.setEndToken(stack[top-2].token); result.node.setEndToken(stack[top-1].node); result.node.setEndToken(stack[top].token); 
        break;
      case 123 :
        result.token = stack[top].token;
        break;
      case 124 :
        // Marker node spanning three tokens, used where presence alone matters.
        result.node = nf.createNode(ENodeType.T_Dummy.getId()); result.node.setStartToken(stack[top-2].token); result.node.setEndToken(stack[top].token); 
        break;
      case 125 :
        result.node=stack[top].node;
        break;
      case 126 :
        // Wraps the property node at top as index properties, starting at the token before it.
        result.node = nf.createNode(ENodeType.T_HiveIndexProperties.getId(),stack[top].node); result.node.setStartToken(stack[top-1].token); result.node.setEndToken(stack[top].node); 
        break;
      case 127 :
        // No index properties: null is passed to setIndexProperties.
        result.node=null;
        break;
      case 128 :
        // Same bracket-widening step as the earlier property-list rule, applied to the index
        // property list.
        result.node = stack[top-1].node; result.node.setStartToken(stack[top-2].token); result.node.setEndToken(stack[top].token);
        break;
      case 129 :
        result.node = nf.createPTNodeList((THiveKeyValueProperty)stack[top].node); 
        break;
      case 130 :
        ((TPTNodeList)stack[top-2].node).addNode((THiveKeyValueProperty)stack[top].node); result.node=stack[top-2].node;
        break;
      case 131 :
        // Drop index takes the index node at top-2 and the table node at top. The span starts at
        // top-5.
        result.node = nf.createNode(ENodeType.T_DropIndexSqlNode.getId(),stack[top-2].node,stack[top].node); result.node.setStartToken(stack[top-5].token); result.node.setEndToken(stack[top].node); 
        break;
      case 132 :
        // The if-exists flag is true whenever the optional part at top-1 produced a non-null node.
        result.node = nf.createNode(ENodeType.T_DropTableSqlNode.getId(),stack[top].node); ((TDropTableSqlNode)result.node).setIfExists(stack[top-1].node!=null); result.node.setStartToken(stack[top-3].token); result.node.setEndToken(stack[top].node); 
        break;
      case 133 :
        // Builds the rename option in tempNode first, spanning from top-2 to the new name at top.
        // It is then wrapped as the only entry of an option list inside the alter-table node,
        // whose table is at top-3.
        tempNode = nf.createNode(ENodeType.T_AlterTableOption.getId(),EAlterTableOptionType.RenameTable); ((TAlterTableOption)tempNode).setNewTableName((TObjectName)stack[top].node); tempNode.setStartToken(stack[top-2].token); tempNode.setEndToken(stack[top].node);
        result.node = nf.createNode(ENodeType.T_AlterTableSqlNode.getId(),stack[top-3].node,(TAlterTableOptionList)nf.createNode(ENodeType.T_AlterTableOptionList.getId(),(TAlterTableOption)tempNode)); result.node.setStartToken(stack[top-5].token); result.node.setEndToken(stack[top].node); 
        break;
      case 134 :
        // The token at top-4 picks the option kind: code 428 gives AddColumn, and any other code
        // gives replaceColumn. Both kinds take the column list at top-1.
        if (stack[top-4].token.tokencode == 428){
          tempNode = nf.createNode(ENodeType.T_AlterTableOption.getId(),EAlterTableOptionType.AddColumn,stack[top-1].node);
        }else{
          tempNode = nf.createNode(ENodeType.T_AlterTableOption.getId(),EAlterTableOptionType.replaceColumn,stack[top-1].node);
        }
         tempNode.setStartToken(stack[top-4].token); tempNode.setEndToken(stack[top].token);
        // The shared tempNode is consumed immediately, so each alter case reads only the option it
        // just created.
        result.node = nf.createNode(ENodeType.T_AlterTableSqlNode.getId(),stack[top-5].node,(TAlterTableOptionList)nf.createNode(ENodeType.T_AlterTableOptionList.getId(),(TAlterTableOption)tempNode)); result.node.setStartToken(stack[top-7].token); result.node.setEndToken(stack[top].token); 
        break;
      case 135 :
        // Change column passes two nodes, from top-2 and top-1. The option's end is set to top-1
        // and then to top.
        tempNode = nf.createNode(ENodeType.T_AlterTableOption.getId(),EAlterTableOptionType.ChangeColumn,stack[top-2].node,stack[top-1].node); tempNode.setStartToken(stack[top-4].token); tempNode.setEndToken(stack[top-1].node);tempNode.setEndToken(stack[top].node);
        result.node = nf.createNode(ENodeType.T_AlterTableSqlNode.getId(),stack[top-5].node,(TAlterTableOptionList)nf.createNode(ENodeType.T_AlterTableOptionList.getId(),(TAlterTableOption)tempNode)); result.node.setStartToken(stack[top-7].token); result.node.setEndToken(stack[top-1].node); result.node.setEndToken(stack[top].node); 
        break;
      case 136 :
        // Drop partition uses the spec list at top-1 and starts the option at the token at top-3.
        tempNode = nf.createNode(ENodeType.T_AlterTableOption.getId(),EAlterTableOptionType.dropPartitionSpecList,stack[top-1].node); tempNode.setStartToken(stack[top-3].token); tempNode.setEndToken(stack[top-1].node);tempNode.setEndToken(stack[top].node);
        result.node = nf.createNode(ENodeType.T_AlterTableSqlNode.getId(),stack[top-4].node,(TAlterTableOptionList)nf.createNode(ENodeType.T_AlterTableOptionList.getId(),(TAlterTableOption)tempNode)); result.node.setStartToken(stack[top-6].token); result.node.setEndToken(stack[top-1].node); result.node.setEndToken(stack[top].node); 
        break;
      case 137 :
        // Add partition uses the spec list at top as both its argument and its end.
        tempNode = nf.createNode(ENodeType.T_AlterTableOption.getId(),EAlterTableOptionType.addPartitionSpecList,stack[top].node); tempNode.setStartToken(stack[top-2].token); tempNode.setEndToken(stack[top].node);
        result.node = nf.createNode(ENodeType.T_AlterTableSqlNode.getId(),stack[top-3].node,(TAlterTableOptionList)nf.createNode(ENodeType.T_AlterTableOptionList.getId(),(TAlterTableOption)tempNode)); result.node.setStartToken(stack[top-5].token); result.node.setEndToken(stack[top].node); 
        break;
      case 138 :
        // Touch with no extra node: the option spans only the token at top, and the table is at
        // top-1.
        tempNode = nf.createNode(ENodeType.T_AlterTableOption.getId(),EAlterTableOptionType.touch);  tempNode.setStartToken(stack[top].token); tempNode.setEndToken(stack[top].token);
        result.node = nf.createNode(ENodeType.T_AlterTableSqlNode.getId(),stack[top-1].node,(TAlterTableOptionList)nf.createNode(ENodeType.T_AlterTableOptionList.getId(),(TAlterTableOption)tempNode)); result.node.setStartToken(stack[top-3].token); result.node.setEndToken(stack[top].token); 
        break;
      case 139 :
        // Touch with a node at top: the option starts at the token before it, and the table moves
        // to top-2.
        tempNode = nf.createNode(ENodeType.T_AlterTableOption.getId(),EAlterTableOptionType.touch,stack[top].node); tempNode.setStartToken(stack[top-1].token); tempNode.setEndToken(stack[top].node);
        result.node = nf.createNode(ENodeType.T_AlterTableSqlNode.getId(),stack[top-2].node,(TAlterTableOptionList)nf.createNode(ENodeType.T_AlterTableOptionList.getId(),(TAlterTableOption)tempNode)); result.node.setStartToken(stack[top-4].token); result.node.setEndToken(stack[top].node); 
        break;
      case 140 :
        // Archive without an extra node: one-token option and the table at top-1, as in the touch
        // form.
        tempNode = nf.createNode(ENodeType.T_AlterTableOption.getId(),EAlterTableOptionType.archive);  tempNode.setStartToken(stack[top].token); tempNode.setEndToken(stack[top].token);
        result.node = nf.createNode(ENodeType.T_AlterTableSqlNode.getId(),stack[top-1].node,(TAlterTableOptionList)nf.createNode(ENodeType.T_AlterTableOptionList.getId(),(TAlterTableOption)tempNode)); result.node.setStartToken(stack[top-3].token); result.node.setEndToken(stack[top].token); 
        break;
      case 141 :
        // Archive with a node at top: the same layout as the touch-with-node case.
        tempNode = nf.createNode(ENodeType.T_AlterTableOption.getId(),EAlterTableOptionType.archive,stack[top].node); tempNode.setStartToken(stack[top-1].token); tempNode.setEndToken(stack[top].node);
        result.node = nf.createNode(ENodeType.T_AlterTableSqlNode.getId(),stack[top-2].node,(TAlterTableOptionList)nf.createNode(ENodeType.T_AlterTableOptionList.getId(),(TAlterTableOption)tempNode)); result.node.setStartToken(stack[top-4].token); result.node.setEndToken(stack[top].node); 
        break;
      case 142 :
        // Unarchive: a one-token option, with the table at top-1 and the start at top-3.
        tempNode = nf.createNode(ENodeType.T_AlterTableOption.getId(),EAlterTableOptionType.unArchive);  tempNode.setStartToken(stack[top].token); tempNode.setEndToken(stack[top].token);
        result.node = nf.createNode(ENodeType.T_AlterTableSqlNode.getId(),stack[top-1].node,(TAlterTableOptionList)nf.createNode(ENodeType.T_AlterTableOptionList.getId(),(TAlterTableOption)tempNode)); result.node.setStartToken(stack[top-3].token); result.node.setEndToken(stack[top].token); 
        break;
      default:
        break;
    }
  }
}
