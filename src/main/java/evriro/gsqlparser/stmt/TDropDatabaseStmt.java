/*
 * Reads the target of a DROP DATABASE statement from one of two root node shapes. It exposes a
 * single database name plus, when one is given, the full name list; when only a list is present,
 * the single name is the list's first entry.
 */
package evriro.gsqlparser.stmt;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TDropDatabaseSqlNode;
import evriro.gsqlparser.nodes.TDummy;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TObjectNameList;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

public class TDropDatabaseStmt extends TCustomSqlStatement{

    private TObjectName databaseName;
    private TObjectNameList databaseNameList;

    public TObjectNameList getDatabaseNameList() {
        return databaseNameList;
    }

    public TObjectName getDatabaseName() {
        return databaseName;
    }

    public TDropDatabaseStmt(EDbVendor dbVendor) {
        super(dbVendor);
        sqlstatementtype = ESqlStatementType.sstdropdatabase;
    }

    /**
     * Returns -1 when there is no root node, otherwise 0 after the base parse. A TDummy root
     * carries either one name in node1 or a list; node1 takes precedence, and the list field then
     * stays null. Any other root must be a TDropDatabaseSqlNode. For a list [a, b] with no
     * separate name, databaseName is a.
     */
    @Override
    public int doParseStatement(TCustomSqlStatement parentStmt) {
        if (rootNode == null) return -1;
        super.doParseStatement(parentStmt);
        if (rootNode instanceof TDummy){
            TDummy rootNode = (TDummy)this.rootNode;
            if (rootNode.node1 != null){
                databaseName = (TObjectName) rootNode.node1;
            }else {
                if (rootNode.objectNameList != null){
                    databaseNameList = rootNode.objectNameList;
                    databaseName = rootNode.objectNameList.getObjectName(0);
                }
            }
        }else {
            TDropDatabaseSqlNode rootNode = (TDropDatabaseSqlNode)this.rootNode;
            databaseNameList = rootNode.getDatabaseNameList();
            databaseName = rootNode.getDatabaseName();
            if ((databaseName == null) && (databaseNameList != null)){
                databaseName = databaseNameList.getObjectName(0);
            }
        }
        return 0;
    }

    @Override
    public void accept(TParseTreeVisitor v) {

        v.preVisit(this);
        v.postVisit(this);
    }


    /**
     * No child nodes are visited; the names can only be reached through the getters.
     */
    @Override
    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    public void setDatabaseName(TObjectName databaseName) {
        this.databaseName = databaseName;
    }
}
