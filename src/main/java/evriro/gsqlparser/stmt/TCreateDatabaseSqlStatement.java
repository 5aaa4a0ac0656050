/*
 * Models a CREATE DATABASE statement in two ways. For DB2 and SQL Server the root node is a stub,
 * and the only value found is the database name, taken from the first matching token in the
 * statement's token list. Those paths return before super.doParseStatement and leave every other
 * field unset. For other vendors the root is cast to TCreateDatabaseSqlNode, the base parse runs,
 * and the name, database token, location, comment, properties, owner, character set and collation
 * are copied from it. ifNotExists changes only through its setter.
 */
package evriro.gsqlparser.stmt;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.TSourceToken;
import evriro.gsqlparser.TSourceTokenList;
import evriro.gsqlparser.nodes.TCreateDatabaseSqlNode;
import evriro.gsqlparser.nodes.TNodeFactory;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeVisitor;
import evriro.gsqlparser.nodes.TStubStmtSqlNode;
import evriro.gsqlparser.nodes.hive.THiveWithDBPropertiesClause;
import evriro.gsqlparser.nodes.mssql.TMssqlStmtStubSqlNode;

public class TCreateDatabaseSqlStatement extends TCustomSqlStatement {
    private evriro.gsqlparser.nodes.TObjectName characterSet;
    private evriro.gsqlparser.nodes.TObjectName collationName;
    private boolean ifNotExists;
    private evriro.gsqlparser.nodes.TObjectName databaseComment;
    private evriro.gsqlparser.nodes.TObjectName dbLocation;
    /**
     * Filled only on the tree-copy path, from the node's getDatabase.
     */
    private evriro.gsqlparser.TSourceToken database;

    public evriro.gsqlparser.nodes.TObjectName getCharacterSet() {
        return characterSet;
    }

    public evriro.gsqlparser.nodes.TObjectName getCollationName() {
        return collationName;
    }

    public evriro.gsqlparser.nodes.TObjectName getDbOwner() {
        return dbOwner;
    }

    public evriro.gsqlparser.TSourceToken getDatabase() {
        return database;
    }

    public evriro.gsqlparser.nodes.TObjectName getDatabaseComment() {
        return databaseComment;
    }

    public evriro.gsqlparser.nodes.TObjectName getDbLocation() {
        return dbLocation;
    }

    public evriro.gsqlparser.nodes.hive.THiveWithDBPropertiesClause getDbProperties() {
        return dbProperties;
    }

    public boolean isIfNotExists() {
        return ifNotExists;
    }

    private evriro.gsqlparser.nodes.hive.THiveWithDBPropertiesClause dbProperties;
    private evriro.gsqlparser.nodes.TObjectName dbOwner;

    public TCreateDatabaseSqlStatement(EDbVendor dbVendor) {
        super(dbVendor);
        sqlstatementtype = ESqlStatementType.sstcreatedatabase;
    }

    final void resetErrors() {
    }

    /**
     * The only field that all three parse paths can set.
     */
    private TObjectName databaseName = null;

    public TObjectName getDatabaseName() {
        return databaseName;
    }

    public int doParseStatement(TCustomSqlStatement pStrSQLStmt) {
        // With no tree, -1 is returned before any vendor branch, so every field keeps its previous
        // value.
        if (rootNode == null) {
            return -1;
        }

        /*
        parse db2 statement
         */
        if (dbvendor == EDbVendor.dbvdb2) {
            TStubStmtSqlNode stubSqlNode = (TStubStmtSqlNode) rootNode;
            TSourceToken st = stubSqlNode.getStartToken();
            // The scan starts at index 0 of the container that holds the stub's start token, not
            // at the start token's own position.
            TSourceTokenList tokenList = st.container;
            // the first solid token with code 264 is taken as the database name
            for (int i = 0; i < tokenList.size(); i++) {
                TSourceToken token = tokenList.get(i);
                // Tokens for which isnonsolidtoken is true are skipped. The method returns on the
                // first match, so later tokens with the same code are ignored.
                if (!token.isnonsolidtoken() && token.tokencode == 264) {
                    // A fresh TNodeFactory builds a name from the single token, with null for both
                    // other parts.
                    databaseName = new TNodeFactory().createObjectName(null, null, token);
                    return 0;
                }
            }
            // If no token matches, the method still reports success with databaseName left null.
            return 0;
        }

        /*
        parse sqlserver statement
         */
        if (dbvendor == EDbVendor.dbvmssql) {
            // Same scan as the DB2 branch, but rootNode is cast to the SQL Server stub node type.
            TMssqlStmtStubSqlNode stubSqlNode = (TMssqlStmtStubSqlNode) rootNode;
            TSourceToken st = stubSqlNode.getStartToken();
            TSourceTokenList tokenList = st.container;
            for (int i = 0; i < tokenList.size(); i++) {
                TSourceToken token = tokenList.get(i);
                if (!token.isnonsolidtoken() && token.tokencode == 264) {
                    databaseName = new TNodeFactory().createObjectName(null, null, token);
                    return 0;
                }
            }
            return 0;
        }

        // The cast comes before the base parse, so a non-matching node type throws
        // ClassCastException before super.doParseStatement runs.
        TCreateDatabaseSqlNode createDatabaseSqlNode = (TCreateDatabaseSqlNode) rootNode;
        super.doParseStatement(pStrSQLStmt);

        databaseName = createDatabaseSqlNode.getDatabaseName();
        database = createDatabaseSqlNode.getDatabase();
        dbLocation = createDatabaseSqlNode.getDbLocation();
        databaseComment = createDatabaseSqlNode.getDatabaseComment();
        dbProperties = createDatabaseSqlNode.getDbProperties();
        dbOwner = createDatabaseSqlNode.getDbOwner();

        characterSet = createDatabaseSqlNode.getCharacterSet();
        collationName = createDatabaseSqlNode.getCollationName();

        return 0;
    }

    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    /**
     * doParseStatement never sets this flag; only this setter does, so it stays false unless a
     * caller sets it.
     */
    public void setIfNotExists(boolean ifNotExists) {
        this.ifNotExists = ifNotExists;
    }

    public void setDatabaseComment(evriro.gsqlparser.nodes.TObjectName databaseComment) {
        this.databaseComment = databaseComment;
    }

    public void setDbLocation(evriro.gsqlparser.nodes.TObjectName dbLocation) {
        this.dbLocation = dbLocation;
    }

    public void setDbProperties(evriro.gsqlparser.nodes.hive.THiveWithDBPropertiesClause dbProperties) {
        this.dbProperties = dbProperties;
    }

    public void setDbOwner(evriro.gsqlparser.nodes.TObjectName dbOwner) {
        this.dbOwner = dbOwner;
    }

    public void setDatabaseName(TObjectName databaseName) {
        this.databaseName = databaseName;
    }
}
