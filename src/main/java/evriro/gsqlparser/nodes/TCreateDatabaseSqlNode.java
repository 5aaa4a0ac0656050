/*
 * Holds the parts of a CREATE DATABASE statement: the database name, an optional owner, the
 * character set and collation, a comment, a location, Hive database properties, the IF NOT EXISTS
 * flag and the DATABASE keyword token. The parser first calls init with the name, and optionally
 * the owner, then fills the other parts through setters. Character set and collation arrive
 * together in one TDummy holder and are split apart on assignment.
 */
package evriro.gsqlparser.nodes;

import evriro.gsqlparser.TSourceToken;
import evriro.gsqlparser.nodes.hive.THiveWithDBPropertiesClause;

public class TCreateDatabaseSqlNode extends TParseTreeNode {


    private TObjectName characterSet;


    private TObjectName collationName;


    private TObjectName dbOwner;


    //  'with properties' as dbProperties in hive.
    private THiveWithDBPropertiesClause dbProperties;


    //        database_comment ::= {COMMENT | COMMENT=} 'string'
    private TObjectName databaseComment;

    //
    // hive
    //  [LOCATION hdfs_path]
    private TObjectName dbLocation;

    private boolean ifNotExists;

    // teradata
    // create database x ...
    private TSourceToken database;

    public TObjectName getCharacterSet() {
        return characterSet;
    }

    public TObjectName getCollationName() {
        return collationName;
    }


    // teradata
    // [CHAR SET | CHARACTER SET] [=] {ASCII | LATIN | UNICODE | KANJI1 [( kanji1_length)] | KANJISJIS} [NOT CASESPECIFIC]
    // [COLLATION [=] {ASCII | MULTINATIONAL | EBCDIC | HIRAGANA | KANJISJIS}]
    public void setCharacterSetOrCollationName(TDummy dummy) {
        // node1 carries the character set and node2 the collation; each is cast to TObjectName, so
        // a non-null node of another type throws ClassCastException, and both fields are
        // overwritten on every call.
        characterSet = (TObjectName) dummy.node1;
        collationName = (TObjectName) dummy.node2;
    }

    public TObjectName getDbOwner() {
        return dbOwner;
    }

    public void setDatabase(TSourceToken database) {
        this.database = database;
    }

    public TSourceToken getDatabase() {
        return database;
    }

    public TObjectName getDatabaseComment() {
        return databaseComment;
    }

    public TObjectName getDbLocation() {
        return dbLocation;
    }

    public THiveWithDBPropertiesClause getDbProperties() {
        return dbProperties;
    }

    public boolean isIfNotExists() {
        return ifNotExists;
    }

    private TObjectName databaseName = null;

    public TObjectName getDatabaseName() {
        return databaseName;
    }


    public void setIfNotExists(boolean ifNotExists) {
        this.ifNotExists = ifNotExists;
    }

    public void setDbProperties(THiveWithDBPropertiesClause dbProperties) {
        this.dbProperties = dbProperties;
    }

    public void setDbLocation(TObjectName dbLocation) {
        this.dbLocation = dbLocation;
    }

    public void setDatabaseComment(TObjectName databaseComment) {
        this.databaseComment = databaseComment;
    }

    public void init(Object arg0) {
        // arg0 must be a non-null TObjectName, since the object type is set on it right away.
        databaseName = (TObjectName) arg0;
        // object type code for a database
        databaseName.setObjectType(22);
    }

    public void init(Object arg0, Object arg1) {
        // The name is set before the owner, so arg0 is always the database name and arg1 the
        // owner.
        this.init(arg0);
        dbOwner = (TObjectName) arg1;
    }

}
