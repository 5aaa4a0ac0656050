/*
 * Reads the schema name, drop behavior token and optional schema name list of a DROP SCHEMA
 * statement during doParseStatement. The root is either a TDummy or a TDropSchemaSqlNode, and the
 * getters expose the three values.
 */
package evriro.gsqlparser.stmt;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.TSourceToken;
import evriro.gsqlparser.nodes.TDropSchemaSqlNode;
import evriro.gsqlparser.nodes.TDummy;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TObjectNameList;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

public class TDropSchemaSqlStatement extends TCustomSqlStatement {
    private TObjectName schemaName;
    private TSourceToken dropBehavior; //cascade | restrict
    private TObjectNameList schemaNameList;

    public TObjectNameList getSchemaNameList() {
        return schemaNameList;
    }

    public TDropSchemaSqlStatement(EDbVendor dbVendor) {
        super(dbVendor);
        sqlstatementtype = ESqlStatementType.sstdropschema;
    }

    public TObjectName getSchemaName() {
        return schemaName;
    }

    public TSourceToken getDropBehavior() {
        return dropBehavior;
    }

    /**
     * Returns -1 when there is no root node, otherwise 0. In the TDummy shape, list1 when present
     * overrides node1, so schemaName becomes the list's first entry: for [s1, s2] it is s1. In the
     * TDropSchemaSqlNode shape all three values are copied as the node gives them, with no
     * fallback from the list.
     */
    @Override
    public int doParseStatement(TCustomSqlStatement parentStmt) {
        if (rootNode == null) return -1;

        super.doParseStatement(parentStmt);
        if (this.rootNode instanceof TDummy) {
            TDummy rootNode = (TDummy) this.rootNode;
            schemaName = (TObjectName) rootNode.node1;
            dropBehavior = rootNode.st1;
            if (rootNode.list1 != null){
                schemaNameList = (TObjectNameList)rootNode.list1;
                schemaName = schemaNameList.getObjectName(0);
            }
        } else {
            TDropSchemaSqlNode rootNode = (TDropSchemaSqlNode) this.rootNode;
            schemaName = rootNode.getSchemaName();
            dropBehavior = rootNode.getDropBehavior();
            schemaNameList = rootNode.getSchemaNameList();
        }
        return 0;
    }

    @Override
    public void accept(TParseTreeVisitor v) {

        v.preVisit(this);
        v.postVisit(this);
    }


    /**
     * Visits only this statement; the names and the token are not traversed.
     */
    @Override
    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    public void setSchemaName(TObjectName schemaName) {
        this.schemaName = schemaName;
    }
}
