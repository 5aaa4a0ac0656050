/*
 * Holds the body of a timing point: a list of statement nodes plus an optional exception clause.
 * init supplies the statement list, and doParse must come after it. doParse parses each statement
 * and collects the resulting statements into bodyStatements.
 */
package evriro.gsqlparser.nodes.oracle;

import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.TStatementList;
import evriro.gsqlparser.nodes.TExceptionClause;
import evriro.gsqlparser.nodes.TParseTreeNode;
import evriro.gsqlparser.nodes.TParseTreeVisitor;
import evriro.gsqlparser.nodes.TStatementListSqlNode;

public class TTimingPoint extends TParseTreeNode {
    /**
     * Set only by init; doParse dereferences it without a null check, so init must run first.
     */
    private TStatementListSqlNode statementListSqlNode = null;
    private TExceptionClause exceptionClause = null;
    private TStatementList bodyStatements = null;

    public void setExceptionClause(TExceptionClause exceptionClause1) {
        exceptionClause = exceptionClause1;
    }

    public TExceptionClause getExceptionClause() {
        return exceptionClause;
    }

    /**
     * Created on first request, so callers and doParse see null here only if setBodyStatements
     * stored null.
     */
    public TStatementList getBodyStatements() {
        if (bodyStatements == null) {
            bodyStatements = new TStatementList();
        }
        return bodyStatements;
    }

    public void init(Object a1) {
        statementListSqlNode = (TStatementListSqlNode) a1;
    }

    /**
     * Statements are parsed and appended in source order, and each is parsed before its getStmt
     * result is added. The exception clause is parsed with ESqlClause.unknown rather than the
     * caller's clause.
     */
    @Override
    public void doParse(TCustomSqlStatement pnode, ESqlClause lastClause) {
        for (int i = 0; i < statementListSqlNode.size(); i++) {
            statementListSqlNode.getStatementSqlNode(i).doParse(pnode, lastClause);
            getBodyStatements().add(statementListSqlNode.getStatementSqlNode(i).getStmt());
        }

        if (getExceptionClause() != null) {
            getExceptionClause().doParse(pnode, ESqlClause.unknown);
        }
    }

    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    public void setBodyStatements(TStatementList bodyStatements) {
        this.bodyStatements = bodyStatements;
    }
}
