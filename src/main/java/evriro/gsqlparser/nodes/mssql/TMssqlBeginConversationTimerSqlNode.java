/*
 * Empty parse-tree node type that adds no fields or behavior to TParseTreeNode.
 */
package evriro.gsqlparser.nodes.mssql;

import evriro.gsqlparser.nodes.TParseTreeNode;

public class TMssqlBeginConversationTimerSqlNode extends TParseTreeNode {
}
