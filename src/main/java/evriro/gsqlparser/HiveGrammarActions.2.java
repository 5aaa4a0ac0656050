/*
 * Turns each reduced Hive grammar rule into parse-tree work. Given a rule index, applyAction reads
 * that rule's symbols from stack, counting back from top, and fills current with the node, list or
 * token that stands for the rule's left side. Statement rules build nodes with nf.createNode, mark
 * their source span with setStartToken and setEndToken, and pass the result upward, while rules 1
 * to 4 store a finished statement in rootNode. Empty alternatives leave null in current.node or
 * current.token, which later rules pass on as an absent clause or turn into a boolean flag. Every
 * read assumes the reduced rule's symbols sit at the fixed offsets used, so a rule's offsets must
 * change together with its grammar production.
 */
package evriro.gsqlparser;

import evriro.gsqlparser.nodes.ENodeType;
import evriro.gsqlparser.nodes.TAlterTableOption;
import evriro.gsqlparser.nodes.TAlterTableOptionList;
import evriro.gsqlparser.nodes.TCreateDatabaseSqlNode;
import evriro.gsqlparser.nodes.TCreateIndexSqlNode;
import evriro.gsqlparser.nodes.TCreateTableSqlNode;
import evriro.gsqlparser.nodes.TDropTableSqlNode;
import evriro.gsqlparser.nodes.TObjectName;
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
 * Holds only the semantic actions; stack, top, current, rootNode, option and nf come from
 * TCustomParser, so this class relies on that parser to push symbols and to call applyAction at
 * each reduction.
 */
class HiveGrammarActions extends TCustomParser {
    private static int[] ruleLengths;

    // Semantic action for a reduced grammar rule; stack[top] holds the rule's last symbol.
    private void applyAction(int rule) {
        // Each case index matches one grammar production; an offset k in stack[top - k] counts
        // back from the rule's last symbol, so the deepest offset read plus one gives the fewest
        // symbols the rule can have.
        switch (rule) {
            case 1:
                // Rules 1 and 2 take the statement from the last symbol as the parse result.
                rootNode = stack[top].node;
                break;
            case 2:
                rootNode = stack[top].node;
                break;
            case 3:
                // Rules 3 and 4 read one slot lower, skipping a trailing symbol after the
                // statement, so the stored root is the statement itself and not that last symbol.
                rootNode = stack[top - 1].node;
                break;
            case 4:
                rootNode = stack[top - 1].node;
                break;
            case 5:
                // Wraps the statement node at the top; the start token comes from the slot just
                // below it, so the node's span runs from that leading token to the end of the
                // wrapped statement.
                current.node = nf.createNode(ENodeType.T_HiveExplainSqlNode.getId(), stack[top].node);
                current.node.setStartToken(stack[top - 1].token);
                current.node.setEndToken(stack[top].node);
                break;
            case 6:
                current.node = nf.createNode(ENodeType.T_HiveExplainSqlNode.getId(), stack[top].node);
                // Rules 6 to 8 start their span two slots down, so each has one more leading
                // symbol than rule 5 while building the same node type.
                current.node.setStartToken(stack[top - 2].token);
                current.node.setEndToken(stack[top].node);
                break;
            case 7:
                current.node = nf.createNode(ENodeType.T_HiveExplainSqlNode.getId(), stack[top].node);
                current.node.setStartToken(stack[top - 2].token);
                current.node.setEndToken(stack[top].node);
                break;
            case 8:
                current.node = nf.createNode(ENodeType.T_HiveExplainSqlNode.getId(), stack[top].node);
                current.node.setStartToken(stack[top - 2].token);
                current.node.setEndToken(stack[top].node);
                break;
            case 9:
                // Pass-through rules: copyFrom hands the single child's whole entry (node, list or
                // token) up unchanged, so no new tree node is made for these alternatives.
                current.copyFrom(stack[top]);
                break;
            case 10:
                current.copyFrom(stack[top]);
                break;
            case 11:
                current.copyFrom(stack[top]);
                break;
            case 12:
                current.copyFrom(stack[top]);
                break;
            case 13:
                current.copyFrom(stack[top]);
                break;
            case 14:
                current.copyFrom(stack[top]);
                break;
            case 15:
                current.copyFrom(stack[top]);
                break;
            case 16:
                // Builds a set statement in three layers: the child node becomes a TSetAssignment,
                // that assignment becomes the only item of a new list, and the list goes into a
                // set node of type variable.
                current.node = nf.createNode(ENodeType.T_SetSqlNode.getId(), ESetStatementType.variable, nf.createPTNodeList((TSetAssignment) nf.createNode(ENodeType.T_SetAssignment.getId(), stack[top].node)));
                current.node.setStartToken(stack[top - 1].token);
                current.node.setEndToken(stack[top].node);
                break;
            case 17:
                // The shortest load form reads down to stack[top - 6], so it has at least seven
                // symbols; its two optional token arguments are passed as null and the object name
                // is built from the token at stack[top - 3].
                current.node = nf.createNode(ENodeType.T_HiveLoadSqlNode.getId(), null, null, nf.createObjectName(null, null, stack[top - 3].token), stack[top].node);
                current.node.setStartToken(stack[top - 6].token);
                current.node.setEndToken(stack[top].node);
                break;
            case 18:
                // Here the token at stack[top - 3] fills the second token argument and the name
                // moves one slot lower to stack[top - 4]; the start slot drops to top - 7 because
                // one more symbol sits before the end.
                current.node = nf.createNode(ENodeType.T_HiveLoadSqlNode.getId(), null, stack[top - 3].token, nf.createObjectName(null, null, stack[top - 4].token), stack[top].node);
                current.node.setStartToken(stack[top - 7].token);
                current.node.setEndToken(stack[top].node);
                break;
            case 19:
                // This form fills the first token argument from stack[top - 5] instead; rule 20
                // fills both, so across 17 to 20 the start offset grows from 6 to 8 as optional
                // words are present.
                current.node = nf.createNode(ENodeType.T_HiveLoadSqlNode.getId(), stack[top - 5].token, null, nf.createObjectName(null, null, stack[top - 3].token), stack[top].node);
                current.node.setStartToken(stack[top - 7].token);
                current.node.setEndToken(stack[top].node);
                break;
            case 20:
                current.node = nf.createNode(ENodeType.T_HiveLoadSqlNode.getId(), stack[top - 6].token, stack[top - 3].token, nf.createObjectName(null, null, stack[top - 4].token), stack[top].node);
                current.node.setStartToken(stack[top - 8].token);
                current.node.setEndToken(stack[top].node);
                break;
            case 21:
                // Builds an export node from the node two slots down and a name made from the last
                // token; the span ends on that token, not on a node.
                current.node = nf.createNode(ENodeType.T_HiveExportSqlNode.getId(), stack[top - 2].node, nf.createObjectName(null, null, stack[top].token));
                current.node.setStartToken(stack[top - 4].token);
                current.node.setEndToken(stack[top].token);
                break;
            case 22:
                // Import with only the two trailing tokens; each becomes an object name, and the
                // first two constructor arguments stay null.
                current.node = nf.createNode(ENodeType.T_HiveImportSqlNode.getId(), null, null, nf.createObjectName(null, null, stack[top - 1].token), nf.createObjectName(null, null, stack[top].token));
                current.node.setStartToken(stack[top - 3].token);
                // setEndToken is called with the two trailing tokens in source order, so the
                // rightmost token is passed last.
                current.node.setEndToken(stack[top - 1].token);
                current.node.setEndToken(stack[top].token);
                break;
            case 23:
                // The full import form also passes the token at stack[top - 5] and the node at
                // stack[top - 3], and starts its span one slot deeper than rule 22.
                current.node = nf.createNode(ENodeType.T_HiveImportSqlNode.getId(), stack[top - 5].token, stack[top - 3].node, nf.createObjectName(null, null, stack[top - 1].token), nf.createObjectName(null, null, stack[top].token));
                current.node.setStartToken(stack[top - 6].token);
                current.node.setEndToken(stack[top - 1].token);
                current.node.setEndToken(stack[top].token);
                break;
            case 24:
                current.copyFrom(stack[top]);
                break;
            case 25:
                // Empty alternative: sets current.token to null so a later rule sees the optional
                // word as absent.
                current.token = null;
                break;
            case 26:
                current.copyFrom(stack[top]);
                break;
            case 27:
                current.copyFrom(stack[top]);
                break;
            case 28:
                current.token = null;
                break;
            case 29:
                current.copyFrom(stack[top]);
                break;
            case 30:
                current.token = null;
                break;
            case 31:
                current.copyFrom(stack[top]);
                break;
            case 32:
                current.copyFrom(stack[top]);
                break;
            case 33:
                current.copyFrom(stack[top]);
                break;
            case 34:
                current.copyFrom(stack[top]);
                break;
            case 35:
                current.copyFrom(stack[top]);
                break;
            case 36:
                current.copyFrom(stack[top]);
                break;
            case 37:
                current.copyFrom(stack[top]);
                break;
            case 38:
                current.copyFrom(stack[top]);
                break;
            case 39:
                current.copyFrom(stack[top]);
                break;
            case 40:
                current.copyFrom(stack[top]);
                break;
            case 41:
                current.copyFrom(stack[top]);
                break;
            case 42:
                current.copyFrom(stack[top]);
                break;
            case 43:
                current.copyFrom(stack[top]);
                break;
            case 44:
                current.copyFrom(stack[top]);
                break;
            case 45:
                current.copyFrom(stack[top]);
                break;
            case 46:
                current.copyFrom(stack[top]);
                break;
            case 47:
                current.copyFrom(stack[top]);
                break;
            case 48:
                current.copyFrom(stack[top]);
                break;
            case 49:
                current.copyFrom(stack[top]);
                break;
            case 50:
                current.copyFrom(stack[top]);
                break;
            case 51:
                current.copyFrom(stack[top]);
                break;
            case 52:
                current.copyFrom(stack[top]);
                break;
            case 53:
                current.copyFrom(stack[top]);
                break;
            case 54:
                current.copyFrom(stack[top]);
                break;
            case 55:
                current.copyFrom(stack[top]);
                break;
            case 56:
                current.copyFrom(stack[top]);
                break;
            case 57:
                current.copyFrom(stack[top]);
                break;
            case 58:
                current.copyFrom(stack[top]);
                break;
            case 59:
                // Empty alternative for an optional node slot; rules that read this slot get null
                // and leave the clause unset.
                current.node = null;
                break;
            case 60:
                // Builds a node with no content besides its token span, so the slot holds a
                // non-null value, unlike the empty forms 59 and 64; a later rule can then test the
                // slot with != null.
                current.node = nf.createNode(ENodeType.T_Dummy.getId());
                current.node.setStartToken(stack[top - 1].token);
                current.node.setEndToken(stack[top].token);
                break;
            case 61:
                current.node = nf.createNode(ENodeType.T_Dummy.getId());
                // Three-symbol form of the same placeholder; the span covers stack[top - 2]
                // through stack[top].
                current.node.setStartToken(stack[top - 2].token);
                current.node.setEndToken(stack[top].token);
                break;
            case 62:
                current.node = nf.createNode(ENodeType.T_Dummy.getId());
                current.node.setStartToken(stack[top - 2].token);
                current.node.setEndToken(stack[top].token);
                break;
            case 63:
                current.node = nf.createNode(ENodeType.T_Dummy.getId());
                current.node.setStartToken(stack[top - 1].token);
                current.node.setEndToken(stack[top].token);
                break;
            case 64:
                current.node = null;
                break;
            case 65:
                current.node = nf.createNode(ENodeType.T_Dummy.getId());
                current.node.setStartToken(stack[top - 1].token);
                current.node.setEndToken(stack[top].token);
                break;
            case 66:
                // Builds a create-database node from stack[top - 3]; the database keyword token
                // sits at top - 5, and the if-not-exists flag is true exactly when the slot at top
                // - 4 holds a node.
                current.node = nf.createNode(ENodeType.T_CreateDatabaseSqlNode.getId(), stack[top - 3].node);
                ((TCreateDatabaseSqlNode) current.node).setDatabase(stack[top - 5].token);
                ((TCreateDatabaseSqlNode) current.node).setIfNotExists(stack[top - 4].node != null );
                ((TCreateDatabaseSqlNode) current.node).setDatabaseComment(nf.createObjectName(null, null, stack[top - 2].token));
                ((TCreateDatabaseSqlNode) current.node).setDbLocation(nf.createObjectName(null, null, stack[top - 1].token));
                ((TCreateDatabaseSqlNode) current.node).setDbProperties((THiveWithDBPropertiesClause) stack[top].node);
                // The start is the deepest slot, top - 6, so this rule reads seven symbols.
                current.node.setStartToken(stack[top - 6].token);
                // Every trailing part is passed in source order, and some may be null after an
                // empty alternative; how a null argument is handled rests on setEndToken itself.
                current.node.setEndToken(stack[top - 3].node);
                current.node.setEndToken(stack[top - 2].token);
                current.node.setEndToken(stack[top - 1].token);
                current.node.setEndToken(stack[top].node);


                break;
            case 67:
                // Wraps the property list at the top in a with-db-properties node whose span
                // begins two slots down.
                current.node = nf.createNode(ENodeType.T_HiveWithDBPropertiesClause.getId(), stack[top].node);
                current.node.setStartToken(stack[top - 2].token);
                current.node.setEndToken(stack[top].node);

                break;
            case 68:
                current.node = null;
                break;
            case 69:
                current.copyFrom(stack[top]);
                break;
            case 70:
                current.token = null;
                break;
            case 71:
                current.copyFrom(stack[top]);
                break;
            case 72:
                current.token = null;
                break;
            case 73:
                current.copyFrom(stack[top]);
                break;
            case 74:
                current.copyFrom(stack[top]);
                break;
            case 75:
                current.copyFrom(stack[top]);
                break;
            case 76:
                current.node = null;
                break;
            case 77:
                // Passes only the token upward; current.node is left untouched, unlike copyFrom.
                current.token = stack[top].token;
                break;
            case 78:
                // Reuses the inner list node instead of making a new one and widens its span to
                // the bracketing tokens on either side, so the list itself now starts and ends at
                // those tokens.
                current.node = stack[top - 1].node;
                current.node.setStartToken(stack[top - 2].token);
                current.node.setEndToken(stack[top].token);


                break;
            case 79:
                // First item of a key-value list: creates a new one-element list, which rule 80
                // then extends.
                current.node = nf.createPTNodeList((THiveKeyValueProperty) stack[top].node);
                break;
            case 80:
                ((TPTNodeList<THiveKeyValueProperty>) stack[top - 2].node).addNode((THiveKeyValueProperty) stack[top].node);
                current.node = stack[top - 2].node;
                break;
            case 81:
                // Builds a switch-database node from the name at the top, with the span starting
                // at the keyword just below.
                current.node = nf.createNode(ENodeType.T_HiveSwitchDBSqlNode.getId(), stack[top].node);
                current.node.setStartToken(stack[top - 1].token);
                current.node.setEndToken(stack[top].node);
                break;
            case 82:
                // Arguments are not in stack order: the name at the top comes first, then the
                // token at top - 2 and the node at top - 1, with the last argument null because
                // this form has no trailing token.
                current.node = nf.createNode(ENodeType.T_HiveDropDBSqlNode.getId(), stack[top].node, stack[top - 2].token, stack[top - 1].node, null);
                current.node.setStartToken(stack[top - 3].token);
                current.node.setEndToken(stack[top].node);
                break;
            case 83:
                // Same node type with a trailing token: the name moves to top - 1, every other
                // argument shifts one slot down, and the trailing token both fills the last
                // argument and ends the span.
                current.node = nf.createNode(ENodeType.T_HiveDropDBSqlNode.getId(), stack[top - 1].node, stack[top - 3].token, stack[top - 2].node, stack[top].token);
                current.node.setStartToken(stack[top - 4].token);
                current.node.setEndToken(stack[top].token);
                break;
            case 84:
                current.node = nf.createNode(ENodeType.T_HiveDropDBSqlNode.getId(), stack[top - 1].node, stack[top - 3].token, stack[top - 2].node, stack[top].token);
                current.node.setStartToken(stack[top - 4].token);
                current.node.setEndToken(stack[top].token);
                break;
            case 85:
                current.token = stack[top].token;
                break;
            case 86:
                current.copyFrom(stack[top]);
                break;
            case 87:
                current.node = null;
                break;
            case 88:
                current.copyFrom(stack[top]);
                break;
            case 89:
                current.token = null;
                break;
            case 90:
                current.copyFrom(stack[top]);
                break;
            case 91:
                current.node = null;
                break;
            case 92:
                current.copyFrom(stack[top]);
                break;
            case 93:
                current.node = null;
                break;
            case 94:
                current.copyFrom(stack[top]);
                break;
            case 95:
                current.node = null;
                break;
            case 96:
                current.copyFrom(stack[top]);

                break;
            case 97:
                current.node = null;
                break;
            case 98:
                current.copyFrom(stack[top]);
                break;
            case 99:
                current.node = null;
                break;
            case 100:
                // Passes only the node upward and not the token or list, unlike the copyFrom
                // cases.
                current.node = stack[top].node;
                break;
            case 101:
                current.node = null;
                break;
            case 102:
                // Wraps one column definition as a table element whose span equals the wrapped
                // node's span.
                current.node = nf.createNode(ENodeType.T_TableElement.getId(), stack[top].node);
                current.node.setStartToken(stack[top].node);
                current.node.setEndToken(stack[top].node);
                break;
            case 103:
                ((TTableElementList) stack[top - 2].list).addTableElement((TTableElement) stack[top].node);
                current.list = stack[top - 2].list;
                break;
            case 104:
                // Starts a new element list holding one element; it is cast from the node that
                // nf.createNode returns.
                current.list = (TTableElementList) nf.createNode(ENodeType.T_TableElementList.getId(), (TTableElement) stack[top].node);
                break;
            case 105:
                // Moves the finished element list from list into node so node-based rules can use
                // it, and stretches its span over the enclosing tokens at top - 2 and top.
                current.node = stack[top - 1].list;
                current.node.setStartToken(stack[top - 2].token);
                current.node.setEndToken(stack[top].token);
                break;
            case 106:
                current.node = null;
                break;
            case 107:
                // Create-table-like form: the table name is at top - 4 and the start token at top
                // - 8, so the rule reads nine symbols.
                current.node = nf.createNode(ENodeType.T_CreateTableSqlNode.getId(), stack[top - 4].node);
                // The optional word at top - 7 is checked without regard to case: "external" sets
                // the external flag and "temporary" adds the temporary table kind, while any other
                // text or a null token changes neither.
                if (stack[top - 7].token != null){
                    if (stack[top - 7].token.toString().equalsIgnoreCase("external")){
                        ((TCreateTableSqlNode) current.node).setExternal(true);
                    }else if(stack[top - 7].token.toString().equalsIgnoreCase("temporary")){
                        ((TCreateTableSqlNode) current.node).getTableKinds().add(ETableKind.etkTemporary);
                    }
                }
                ((TCreateTableSqlNode) current.node).setIfNotExists(stack[top - 5].node != null);
                ((TCreateTableSqlNode) current.node).setLikeTableName((TObjectName) stack[top - 2].node);
                ((TCreateTableSqlNode) current.node).setTableLocation(nf.createObjectName(null, null, stack[top - 1].token));
                ((TCreateTableSqlNode) current.node).setHiveTableProperties((THiveTableProperties) stack[top].node);
                // Trailing parts are passed in source order; the like-table name, location token
                // and properties may each be null when their clause is absent.
                current.node.setStartToken(stack[top - 8].token);
                current.node.setEndToken(stack[top - 2].node);
                current.node.setEndToken(stack[top - 1].token);
                current.node.setEndToken(stack[top].node);
                break;
            case 108:
                // Full create-table form spanning fifteen slots, top - 14 through top: the table
                // name is at top - 10, and each clause below is read from its own fixed slot, with
                // the optional query at the top.
                current.node = nf.createNode(ENodeType.T_CreateTableSqlNode.getId(), stack[top - 10].node);
                // Same external or temporary check as rule 107, read six slots deeper because this
                // form has more trailing clauses.
                if (stack[top - 13].token != null){
                    if (stack[top - 13].token.toString().equalsIgnoreCase("external")){
                        ((TCreateTableSqlNode) current.node).setExternal(true);
                    }else if(stack[top - 13].token.toString().equalsIgnoreCase("temporary")){
                        ((TCreateTableSqlNode) current.node).getTableKinds().add(ETableKind.etkTemporary);
                    }
                }
                ((TCreateTableSqlNode) current.node).setIfNotExists(stack[top - 11].node != null);
                ((TCreateTableSqlNode) current.node).setTableElementList((TTableElementList) stack[top - 9].node);
                ((TCreateTableSqlNode) current.node).setTableComment(nf.createObjectName(null,null,stack[top - 8].token));
                ((TCreateTableSqlNode) current.node).setHiveTablePartition((THiveTablePartition) stack[top - 7].node);
                ((TCreateTableSqlNode) current.node).setHiveTableBuckets((THiveTableBuckets) stack[top - 6].node);
                ((TCreateTableSqlNode) current.node).setHiveTableSkewed((THiveTableSkewed) stack[top - 5].node);
                ((TCreateTableSqlNode) current.node).setHiveRowFormat((THiveRowFormat) stack[top - 4].node);
                ((TCreateTableSqlNode) current.node).setHiveTableFileFormat((THiveTableFileFormat) stack[top - 3].node);
                ((TCreateTableSqlNode) current.node).setTableLocation(nf.createObjectName(null,null,stack[top - 2].token));
                ((TCreateTableSqlNode) current.node).setHiveTableProperties((THiveTableProperties) stack[top - 1].node);
                ((TCreateTableSqlNode) current.node).setSubQueryNode((TSelectSqlNode) stack[top].node);
                // Every clause from the table name to the query is passed in source order, so the
                // rightmost clause present is among the last values passed.
                current.node.setStartToken(stack[top - 14].token);
                current.node.setEndToken(stack[top - 10].node); //set end token
                current.node.setEndToken(stack[top - 9].node);
                current.node.setEndToken(stack[top - 8].token);
                current.node.setEndToken(stack[top - 7].node);
                current.node.setEndToken(stack[top - 6].node);
                current.node.setEndToken(stack[top - 5].node);
                current.node.setEndToken(stack[top - 4].node);
                current.node.setEndToken(stack[top - 3].node);
                current.node.setEndToken(stack[top - 2].token);
                current.node.setEndToken(stack[top - 1].node);
                current.node.setEndToken(stack[top].node);
                break;
            case 109:
                // Truncate with only a table name: the node takes the last symbol, and the start
                // token is two slots below.
                current.node = nf.createNode(ENodeType.T_TruncateTableSqlNode.getId(), stack[top].node );
                current.node.setStartToken(stack[top - 2].token);
                current.node.setEndToken(stack[top].node //set end token
                );
                break;
            case 110:
                // Passes a second node, from the last slot, together with the name at top - 1; the
                // start moves one slot deeper.
                current.node = nf.createNode(ENodeType.T_TruncateTableSqlNode.getId(), stack[top - 1].node, stack[top].node);
                current.node.setStartToken(stack[top - 3].token);
                current.node.setEndToken(stack[top].node //set end token
                );
                break;
            case 111:
                // The table name sits four slots down, and the span ends on the final token
                // instead of a node.
                current.node = nf.createNode(ENodeType.T_TruncateTableSqlNode.getId(), stack[top - 4].node);
                current.node.setStartToken(stack[top - 6].token);
                current.node.setEndToken(stack[top].token //set end token
                );
                break;
            case 112:
                // The longest truncate form passes three nodes (top - 5, top - 4 and top - 1), and
                // the token at the top ends the span.
                current.node = nf.createNode(ENodeType.T_TruncateTableSqlNode.getId(), stack[top - 5].node, stack[top - 4].node, stack[top - 1].node);
                current.node.setStartToken(stack[top - 7].token);
                current.node.setEndToken(stack[top].token //set end token
                );
                break;
            case 113:
                current.copyFrom(stack[top]);
                break;
            case 114:
                current.node = null;
                break;
            case 115:
                current.copyFrom(stack[top]);
                break;
            case 116:
                current.node = null;
                break;
            case 117:
                current.copyFrom(stack[top]);
                break;
            case 118:
                current.token = null;
                break;
            case 119:
                // Create-index form of nineteen slots, top - 18 through top: the index name is at
                // top - 16, the table at top - 13, the column list at top - 11, and clauses from
                // top - 8 upward are read one slot each.
                current.node = nf.createNode(ENodeType.T_CreateIndexSqlNode.getId(), stack[top - 16].node );
                ((TCreateIndexSqlNode)(current.node)).setTableName((TObjectName)stack[top - 13].node);
                ((TCreateIndexSqlNode)(current.node)).setColumnNameList((TOrderByItemList)stack[top - 11].node);
                ((TCreateIndexSqlNode)(current.node)).setAsTypeName(nf.createObjectName(null,null,stack[top - 8].token));
                ((TCreateIndexSqlNode)(current.node)).setDeferredRebuildIndex(stack[top - 7].node != null);
                ((TCreateIndexSqlNode)(current.node)).setIndexProperties((THiveIndexProperties) stack[top - 6].node);
                ((TCreateIndexSqlNode)(current.node)).setInTableName((TObjectName)stack[top - 5].node);
                ((TCreateIndexSqlNode)(current.node)).setTableRowFormat((THiveRowFormat) stack[top - 4].node);
                ((TCreateIndexSqlNode)(current.node)).setTableFileFormat((THiveTableFileFormat) stack[top - 3].node);
                ((TCreateIndexSqlNode)(current.node)).setTableLocation(nf.createObjectName(null,null,stack[top - 2].token));
                ((TCreateIndexSqlNode)(current.node)).setTableProperties((THiveTableProperties) stack[top - 1].node);
                ((TCreateIndexSqlNode)(current.node)).setIndexComment(nf.createObjectName(null,null,stack[top].token));
                // Only parts from the as-type token at top - 8 onward are passed as end
                // candidates, in source order, and the comment token at the top comes last.
                current.node.setStartToken(stack[top - 18].token);
                current.node.setEndToken(stack[top - 8].token); //set end token
                current.node.setEndToken(stack[top - 7].node);
                current.node.setEndToken(stack[top - 6].node);
                current.node.setEndToken(stack[top - 5].node);
                current.node.setEndToken(stack[top - 4].node);
                current.node.setEndToken(stack[top - 3].node);
                current.node.setEndToken(stack[top - 2].token);
                current.node.setEndToken(stack[top - 1].node);
                current.node.setEndToken(stack[top].token);
                break;
            case 120:
                current.token = stack[top].token;
                break;
            case 121:
                // Three-token placeholder node; it exists so the deferred-rebuild slot read by
                // rule 119 at top - 7 is non-null when the words are present.
                current.node = nf.createNode(ENodeType.T_Dummy.getId());
                current.node.setStartToken(stack[top - 2].token);
                current.node.setEndToken(stack[top].token);
                break;
            case 122:
                // Passes the parsed property list up as it is, with no wrapper node.
                current.node = stack[top].node;
                break;
            case 123:
                // Wraps the property list at the top in an index-properties node whose span starts
                // one slot below.
                current.node = nf.createNode(ENodeType.T_HiveIndexProperties.getId(), stack[top].node);
                current.node.setStartToken(stack[top - 1].token);
                current.node.setEndToken(stack[top].node);
                break;
            case 124:
                current.node = null;
                break;
            case 125:
                // Like rule 78: reuses the inner list and stretches its span to the surrounding
                // tokens.
                current.node = stack[top - 1].node;
                current.node.setStartToken(stack[top - 2].token);
                current.node.setEndToken(stack[top].token);
                break;
            case 126:
                // Starts a property list with one item; rule 127 appends the rest.
                current.node = nf.createPTNodeList((THiveKeyValueProperty) stack[top].node);
                break;
            case 127:
                ((TPTNodeList<THiveKeyValueProperty>) stack[top - 2].node).addNode((THiveKeyValueProperty) stack[top].node);
                current.node = stack[top - 2].node;
                break;
            case 128:
                // Drop-index node from the nodes at top - 2 and top; the start reaches six slots
                // down.
                current.node = nf.createNode(ENodeType.T_DropIndexSqlNode.getId(), stack[top - 2].node, stack[top].node);
                current.node.setStartToken(stack[top - 5].token);
                current.node.setEndToken(stack[top].node);
                break;
            case 129:
                // The if-exists flag is true exactly when the optional slot at top - 1 holds a
                // node.
                current.node = nf.createNode(ENodeType.T_DropTableSqlNode.getId(), stack[top].node );
                ((TDropTableSqlNode) current.node).setIfExists(stack[top - 1].node != null);
                current.node.setStartToken(stack[top - 3].token);
                current.node.setEndToken(stack[top].node);
                break;
            case 130:
                // Each alter-table rule builds one option into the shared field option, then wraps
                // it as the only item of a new option list; here the option carries the new name
                // at the top.
                option = nf.createNode(ENodeType.T_AlterTableOption.getId(), EAlterTableOptionType.RenameTable
                );
                ((TAlterTableOption) option).setNewTableName((TObjectName) stack[top].node);
                option.setStartToken(stack[top - 2].token);
                option.setEndToken(stack[top].node);
                // The table name sits three slots down, below the option's own leading token at
                // top - 2.
                current.node = nf.createNode(ENodeType.T_AlterTableSqlNode.getId(), stack[top - 3].node, (TAlterTableOptionList) nf.createNode(ENodeType.T_AlterTableOptionList.getId(), (TAlterTableOption) option));
                current.node.setStartToken(stack[top - 5].token);
                current.node.setEndToken(stack[top].node);
                break;
            case 131:
                // The token four slots down picks the option kind: tokencode 428 gives AddColumn
                // and any other code gives replaceColumn, with the column list at top - 1 in both
                // cases.
                if (stack[top - 4].token.tokencode == 428) {
                    option = nf.createNode(ENodeType.T_AlterTableOption.getId(), EAlterTableOptionType.AddColumn, stack[top - 1].node);
                } else {
                    option = nf.createNode(ENodeType.T_AlterTableOption.getId(), EAlterTableOptionType.replaceColumn, stack[top - 1].node);
                }
                option.setStartToken(stack[top - 4].token);
                option.setEndToken(stack[top].token);
                current.node = nf.createNode(ENodeType.T_AlterTableSqlNode.getId(), stack[top - 5].node, (TAlterTableOptionList) nf.createNode(ENodeType.T_AlterTableOptionList.getId(), (TAlterTableOption) option));
                current.node.setStartToken(stack[top - 7].token);
                current.node.setEndToken(stack[top].token);
                break;
            case 132:
                // Change-column option built from two nodes, top - 2 and top - 1; both the option
                // and the statement pass top - 1 and then top as end candidates.
                option = nf.createNode(ENodeType.T_AlterTableOption.getId(), EAlterTableOptionType.ChangeColumn, stack[top - 2].node, stack[top - 1].node);
                option.setStartToken(stack[top - 4].token);
                option.setEndToken(stack[top - 1].node);
                option.setEndToken(stack[top].node);
                current.node = nf.createNode(ENodeType.T_AlterTableSqlNode.getId(), stack[top - 5].node, (TAlterTableOptionList) nf.createNode(ENodeType.T_AlterTableOptionList.getId(), (TAlterTableOption) option));
                current.node.setStartToken(stack[top - 7].token);
                current.node.setEndToken(stack[top - 1].node);
                current.node.setEndToken(stack[top].node);
                break;
            case 133:
                // Drop-partition option from the spec list at top - 1; the table name is four
                // slots down.
                option = nf.createNode(ENodeType.T_AlterTableOption.getId(), EAlterTableOptionType.dropPartitionSpecList, stack[top - 1].node);
                option.setStartToken(stack[top - 3].token);
                option.setEndToken(stack[top - 1].node);
                option.setEndToken(stack[top].node);
                current.node = nf.createNode(ENodeType.T_AlterTableSqlNode.getId(), stack[top - 4].node, (TAlterTableOptionList) nf.createNode(ENodeType.T_AlterTableOptionList.getId(), (TAlterTableOption) option));
                current.node.setStartToken(stack[top - 6].token);
                current.node.setEndToken(stack[top - 1].node);
                current.node.setEndToken(stack[top].node);
                break;
            case 134:
                // Add-partition option from the spec list at the top, starting at the token two
                // slots down.
                option = nf.createNode(ENodeType.T_AlterTableOption.getId(), EAlterTableOptionType.addPartitionSpecList, stack[top].node);
                option.setStartToken(stack[top - 2].token);
                option.setEndToken(stack[top].node);
                current.node = nf.createNode(ENodeType.T_AlterTableSqlNode.getId(), stack[top - 3].node, (TAlterTableOptionList) nf.createNode(ENodeType.T_AlterTableOptionList.getId(), (TAlterTableOption) option));
                current.node.setStartToken(stack[top - 5].token);
                current.node.setEndToken(stack[top].node);
                break;
            case 135:
                // Touch option with no argument: its span is the single last token, and the table
                // name is just below it.
                option = nf.createNode(ENodeType.T_AlterTableOption.getId(), EAlterTableOptionType.touch);
                option.setStartToken(stack[top].token);
                option.setEndToken(stack[top].token);
                current.node = nf.createNode(ENodeType.T_AlterTableSqlNode.getId(), stack[top - 1].node, (TAlterTableOptionList) nf.createNode(ENodeType.T_AlterTableOptionList.getId(), (TAlterTableOption) option));
                current.node.setStartToken(stack[top - 3].token);
                current.node.setEndToken(stack[top].token);
                break;
            case 136:
                // Touch with a partition node at the top; every offset shifts one slot deeper than
                // in rule 135.
                option = nf.createNode(ENodeType.T_AlterTableOption.getId(), EAlterTableOptionType.touch
                        , stack[top].node);
                option.setStartToken(stack[top - 1].token);
                option.setEndToken(stack[top].node);
                current.node = nf.createNode(ENodeType.T_AlterTableSqlNode.getId(), stack[top - 2].node, (TAlterTableOptionList) nf.createNode(ENodeType.T_AlterTableOptionList.getId(), (TAlterTableOption) option));
                current.node.setStartToken(stack[top - 4].token);
                current.node.setEndToken(stack[top].node);
                break;
            case 137:
                // Archive option without an argument; rule 138 adds a node at the top and shifts
                // the offsets by one.
                option = nf.createNode(ENodeType.T_AlterTableOption.getId(), EAlterTableOptionType.archive);
                option.setStartToken(stack[top].token);
                option.setEndToken(stack[top].token);
                current.node = nf.createNode(ENodeType.T_AlterTableSqlNode.getId(), stack[top - 1].node, (TAlterTableOptionList) nf.createNode(ENodeType.T_AlterTableOptionList.getId(), (TAlterTableOption) option));
                current.node.setStartToken(stack[top - 3].token);
                current.node.setEndToken(stack[top].token);
                break;
            case 138:
                option = nf.createNode(ENodeType.T_AlterTableOption.getId(), EAlterTableOptionType.archive, stack[top].node);
                option.setStartToken(stack[top - 1].token);
                option.setEndToken(stack[top].node);
                current.node = nf.createNode(ENodeType.T_AlterTableSqlNode.getId(), stack[top - 2].node, (TAlterTableOptionList) nf.createNode(ENodeType.T_AlterTableOptionList.getId(), (TAlterTableOption) option));
                current.node.setStartToken(stack[top - 4].token);
                current.node.setEndToken(stack[top].node);
                break;
            case 139:
                // Unarchive option with no argument, built the same way as rules 135 and 137 from
                // the last token and the table name below it.
                option = nf.createNode(ENodeType.T_AlterTableOption.getId(), EAlterTableOptionType.unArchive);
                option.setStartToken(stack[top].token);
                option.setEndToken(stack[top].token);
                current.node = nf.createNode(ENodeType.T_AlterTableSqlNode.getId(), stack[top - 1].node, (TAlterTableOptionList) nf.createNode(ENodeType.T_AlterTableOptionList.getId(), (TAlterTableOption) option));
                current.node.setStartToken(stack[top - 3].token);
                current.node.setEndToken(stack[top].token);
                break;
        } // switch
    }
}
