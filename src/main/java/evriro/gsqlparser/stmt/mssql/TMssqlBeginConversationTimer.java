/*
 * Represents a SQL Server BEGIN CONVERSATION TIMER statement. doParseStatement only checks that a
 * root node exists and runs the base-class parse, storing neither the handle nor the timeout. Both
 * visitor methods visit this node alone.
 */
package evriro.gsqlparser.stmt.mssql;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TParseTreeNode;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

public class TMssqlBeginConversationTimer extends TCustomSqlStatement {
/*
* begin conversation timer ( handle ) timeout = time
* */
    public TMssqlBeginConversationTimer(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstmssqlbeginconversationtimer;
    }


    @Override
    public int doParseStatement(TCustomSqlStatement psql) {
        // Returns -1 when no parse tree is attached, and 0 otherwise.
        if (rootNode == null) return -1;

        TParseTreeNode node = rootNode;

        super.doParseStatement(psql);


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
