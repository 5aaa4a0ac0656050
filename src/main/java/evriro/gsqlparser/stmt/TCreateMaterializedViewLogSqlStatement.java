/*
 * Models a materialized view log on a table. doParseStatement registers the logged table with the
 * create-materialized-view-log effect and ties each listed column to it in both directions. The
 * visitor methods report only the statement itself.
 */
package evriro.gsqlparser.stmt;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.ETableEffectType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TCreateMaterializedViewLogSqlNode;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TObjectNameList;
import evriro.gsqlparser.nodes.TParseTreeVisitor;
import evriro.gsqlparser.nodes.TTable;

public class TCreateMaterializedViewLogSqlStatement extends TCustomSqlStatement {
    private TObjectName tableName = null;
    private TObjectNameList columnList;

    public TObjectName getTableName() {
        return tableName;
    }

    public TObjectNameList getColumnList() {
        return columnList;
    }

    public TCreateMaterializedViewLogSqlStatement(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstoraclecreatematerializedviewlog;
    }

    /**
     * Returns -1 without a rootNode and 0 after copying; the base parse runs first.
     */
    public int doParseStatement(TCustomSqlStatement parent) {
        if (this.rootNode == null) {
            return -1;
        }

        TCreateMaterializedViewLogSqlNode createNode = (TCreateMaterializedViewLogSqlNode) rootNode;
        super.doParseStatement(parent);
        tableName = createNode.getTableName();
        // The TTable is built and added with no null check on tableName.
        TTable table = new TTable(tableName);
        table.setPropertyFromObjectName(tableName, ETableEffectType.tetCreateMaterializedViewLog);
        this.tables.addTable(table);

        columnList = createNode.getColumnList();
        if (columnList != null) {
            // Each column is linked both ways, added to the table's linked columns and given the
            // table as its source, so lookups from either side agree.
            for (int i = 0; i < columnList.size(); i++) {
                table.getLinkedColumns().addObjectName(columnList.getObjectName(i));
                columnList.getObjectName(i).setSourceTable(table);
            }
        }
        return 0;
    }

    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    /**
     * Does the same as accept; the table and columns are not walked.
     */
    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }
}
