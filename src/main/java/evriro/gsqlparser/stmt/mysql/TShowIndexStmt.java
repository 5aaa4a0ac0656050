/*
 * Represents a MySQL SHOW INDEX statement. doParseStatement reads the root node as a TDummy
 * holding the table name in node1 and an optional WHERE clause in node2. Only the clause's
 * condition is kept, and it is parsed under the where tag. Neither visitor method descends into
 * the name or the condition.
 */
package evriro.gsqlparser.stmt.mysql;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TDummy;
import evriro.gsqlparser.nodes.TExpression;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeVisitor;
import evriro.gsqlparser.nodes.TWhereClause;

public class TShowIndexStmt extends TCustomMySQLStmt {

    private TObjectName tableName;
    private TExpression whereCondition;

    public TObjectName getTableName() {
        return tableName;
    }

    public TExpression getWhereCondition() {
        return whereCondition;
    }

    public TShowIndexStmt(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstmysqlshowindex;
    }


    @Override
    final void onReset() {
    }

    @Override
    public int doParseStatement(TCustomSqlStatement psql) {
        if (rootNode == null) return -1;
        super.doParseStatement(psql);

        // The casts require the root to be a TDummy with a TObjectName in node1; any other node
        // type throws ClassCastException.
        TDummy dummy = (TDummy)rootNode;
        tableName = (TObjectName)dummy.node1;
        // Without a WHERE clause, getWhereCondition keeps returning null.
        if (dummy.node2 != null){
            whereCondition = ((TWhereClause)dummy.node2).getCondition();
            whereCondition.doParse(this,ESqlClause.where);
        }

        return 0;
    }

    @Override
    public void accept(TParseTreeVisitor v){
        v.preVisit(this);
        v.postVisit(this);
    }

    @Override
    public void acceptChildren(TParseTreeVisitor v){
       v.preVisit(this);
       v.postVisit(this);
    }

}
