/*
 * Captures a LOCK TABLE statement: doParseStatement takes the lock mode from the TLockSqlNode root
 * and resolves the locked table through analyzeFromTable, and the getters expose both.
 */
package evriro.gsqlparser.stmt;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ELockMode;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TLockSqlNode;
import evriro.gsqlparser.nodes.TParseTreeVisitor;
import evriro.gsqlparser.nodes.TTable;

public class TLockTableStmt extends TCustomSqlStatement{
    private ELockMode lockMode;
    private TTable table;

    public TLockTableStmt(EDbVendor dbVendor) {
        super(dbVendor);
        sqlstatementtype = ESqlStatementType.sstlocktable;
    }

    public ELockMode getLockMode() {
        return lockMode;
    }

    public TTable getTalbe() {
        return table;
    }

    /**
     * Returns -1 when there is no root node, otherwise 0. The root must be a TLockSqlNode, and the
     * base parse runs before the table is analyzed.
     */
    @Override
    public int doParseStatement(TCustomSqlStatement parentStmt) {
        if (rootNode == null) return -1;

        super.doParseStatement(parentStmt);

        TLockSqlNode rootNode = (TLockSqlNode)this.rootNode;
        lockMode = rootNode.getLockMode();

        table = this.analyzeFromTable(rootNode.getFromTable(),true);

        return 0 ;
    }

    @Override
    public void accept(TParseTreeVisitor v) {

        v.preVisit(this);
        v.postVisit(this);
    }


    /**
     * Visits only this statement, not the locked table.
     */
    @Override
    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    public void setLockMode(ELockMode lockMode) {
        this.lockMode = lockMode;
    }

    public void setTalbe(TTable table) {
        this.table = table;
    }
}
