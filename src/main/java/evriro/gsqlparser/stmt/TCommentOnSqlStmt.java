/*
 * Models a statement of type sstCommentOn by copying, from the parsed comment node, the target
 * object's name, the message constant and the object type in two forms, an enum and an int.
 * doParseStatement returns -1 with no change when there is no tree, otherwise runs the base parse,
 * copies the four values and returns 0. Setters replace the values one at a time and do not keep
 * the two type forms in step.
 */
package evriro.gsqlparser.stmt;

import evriro.gsqlparser.EDbObjectType;
import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TCommentSqlNode;
import evriro.gsqlparser.nodes.TConstant;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

public class TCommentOnSqlStmt extends TCustomSqlStatement {

    private TObjectName objectName = null;
    private TConstant message = null;

    /**
     * Starts as unknown, and dbObjType starts at 0; a statement keeps both if it is never parsed
     * or parsing returns -1.
     */
    private EDbObjectType dbObjectType = EDbObjectType.unknown;

    /**
     * The int form is read from the node separately from the enum, so neither is derived from the
     * other in this class.
     */
    private int dbObjType = 0;

    public TCommentOnSqlStmt(EDbVendor dbVendor) {
        super(dbVendor);
        sqlstatementtype = ESqlStatementType.sstCommentOn;
    }

    final void resetErrors() {
    }

    @Override
    public int doParseStatement(TCustomSqlStatement pStrSQLStmt) {
        if (rootNode == null) return -1;
        super.doParseStatement(pStrSQLStmt);

        // The cast assumes the root node is a TCommentSqlNode; another node type throws
        // ClassCastException.
        TCommentSqlNode commentSqlNode = (TCommentSqlNode) rootNode;
        objectName = commentSqlNode.getObjectName();
        message = commentSqlNode.getMessage();
        dbObjType = commentSqlNode.getDbObjType();
        dbObjectType = commentSqlNode.getDbObjectType();
        return 0;
    }

    public void setDbObjectType(EDbObjectType dbObjectType) {
        this.dbObjectType = dbObjectType;
    }

    public EDbObjectType getDbObjectType() {
        return dbObjectType;
    }

    public int getDbObjType() {
        return dbObjType;
    }

    public TConstant getMessage() {
        return message;
    }

    public TObjectName getObjectName() {
        return objectName;
    }

    @Override
    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    public void setObjectName(TObjectName objectName) {
        this.objectName = objectName;
    }

    public void setMessage(TConstant message) {
        this.message = message;
    }

    /**
     * Changes only the int form; dbObjectType keeps its old value.
     */
    public void setDbObjType(int dbObjType) {
        this.dbObjType = dbObjType;
    }
}
