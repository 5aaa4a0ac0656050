/*
 * Models an ALTER INDEX statement by copying the parts of a parsed alter-index tree node into its
 * own fields. doParseStatement needs rootNode already set by the parser. It returns -1 and changes
 * nothing when rootNode is absent. Otherwise it runs the base parse, reads the index name, the
 * name from getOnIndexName, the partition spec, the properties and the option, and returns 0. The
 * getOnIndexName result is stored twice, as onIndexName and tableName, and only tableName goes
 * through table-name analysis. Visiting reports the statement itself but none of its stored parts.
 */
package evriro.gsqlparser.stmt;

import evriro.gsqlparser.EAlterIndexOption;
import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TAlterIndexSqlNode;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TPTNodeList;
import evriro.gsqlparser.nodes.TParseTreeVisitor;
import evriro.gsqlparser.nodes.TPartitionExtensionClause;
import evriro.gsqlparser.nodes.hive.THiveKeyValueProperty;

public class TAlterIndexStmt extends TCustomSqlStatement {

    private evriro.gsqlparser.nodes.TObjectName onIndexName;
    private evriro.gsqlparser.EAlterIndexOption alterIndexOption;
    private evriro.gsqlparser.nodes.TPTNodeList<evriro.gsqlparser.nodes.hive.THiveKeyValueProperty> indexProperties;
    private evriro.gsqlparser.nodes.TPartitionExtensionClause partitionSpec;
    private evriro.gsqlparser.nodes.TObjectName indexName;
    /**
     * After parsing this holds the same object as onIndexName; it is the copy handed to
     * analyzeTablename.
     */
    private TObjectName tableName;

    public TObjectName getTableName() {
        return tableName;
    }

    public TObjectName getIndexName() {
        return indexName;
    }

    public TAlterIndexStmt(EDbVendor dbVendor) {
        super(dbVendor);
        sqlstatementtype = ESqlStatementType.sstalterindex;
    }

    public evriro.gsqlparser.nodes.TObjectName getOnIndexName() {
        return onIndexName;
    }

    public EAlterIndexOption getAlterIndexOption() {
        return alterIndexOption;
    }

    public evriro.gsqlparser.nodes.TPTNodeList<evriro.gsqlparser.nodes.hive.THiveKeyValueProperty> getIndexProperties() {
        return indexProperties;
    }

    public evriro.gsqlparser.nodes.TPartitionExtensionClause getPartitionSpec() {
        return partitionSpec;
    }

    @Override
    public int doParseStatement(TCustomSqlStatement pStrSQLStmt) {
        // Returning before the base parse leaves every field as it was, which is null for a
        // freshly built statement.
        if (rootNode == null) return -1;
        super.doParseStatement(pStrSQLStmt);
        // The cast assumes the root node for this statement type is a TAlterIndexSqlNode; any
        // other node type throws ClassCastException here.
        TAlterIndexSqlNode alterIndexSqlNode = (TAlterIndexSqlNode) rootNode;

        indexName = alterIndexSqlNode.getIndexName();
        onIndexName = alterIndexSqlNode.getOnIndexName();
        tableName = alterIndexSqlNode.getOnIndexName();
        // A node with no getOnIndexName result skips table analysis entirely, and tableName stays
        // null.
        if (tableName != null){
            this.analyzeTablename(tableName);
        }

        partitionSpec = alterIndexSqlNode.getPartitionSpec();
        indexProperties = alterIndexSqlNode.getIndexProperties();
        alterIndexOption = alterIndexSqlNode.getAlterIndexOption();

        return 0;
    }

    @Override
    public void accept(TParseTreeVisitor v) {
        // Only the statement itself is reported to the visitor; the names, properties and
        // partition clause are not visited.
        v.preVisit(this);
        v.postVisit(this);
    }

    public void setOnIndexName(evriro.gsqlparser.nodes.TObjectName onIndexName) {
        this.onIndexName = onIndexName;
    }

    public void setAlterIndexOption(EAlterIndexOption alterIndexOption) {
        this.alterIndexOption = alterIndexOption;
    }

    public void setIndexProperties(evriro.gsqlparser.nodes.TPTNodeList<evriro.gsqlparser.nodes.hive.THiveKeyValueProperty> indexProperties) {
        this.indexProperties = indexProperties;
    }

    public void setPartitionSpec(evriro.gsqlparser.nodes.TPartitionExtensionClause partitionSpec) {
        this.partitionSpec = partitionSpec;
    }

    public void setIndexName(TObjectName indexName) {
        this.indexName = indexName;
    }

    public void acceptChildren(TParseTreeVisitor v) {
        // Same behaviour as accept: preVisit and postVisit on this statement, with no stored part
        // visited.
        v.preVisit(this);
        v.postVisit(this);
    }

}
