/*
 * Models a CREATE FUNCTION statement. doParseStatement copies the function name and parameters
 * from the parsed node and pushes one symbol-table entry per parameter on the top statement. It
 * then parses the body, which is either a single statement or a block's statement list, and adds
 * the results to the inherited body list. Next it pops the parameter entries and reads the shared
 * library name, definition and end label. acceptChildren visits the parameters, when present, and
 * then the body.
 */
package evriro.gsqlparser.stmt;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TConstant;
import evriro.gsqlparser.nodes.TCreateFunctionSqlNode;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeVisitor;
import evriro.gsqlparser.nodes.TSymbolTableItem;
import evriro.gsqlparser.nodes.TTypeName;

public class TCreateFunctionStmt extends TStoredProcedureSqlStatement {

    private evriro.gsqlparser.nodes.TObjectName endlabelName;
    private TTypeName returnDataType = null;

    private TObjectName functionName = null;
    private String sharedLibraryName;
    private evriro.gsqlparser.nodes.TConstant functionDefinition;

    public TCreateFunctionStmt(EDbVendor dbVendor) {
        super(dbVendor);
        sqlstatementtype = ESqlStatementType.sstcreatefunction;
    }

    final void doNothing() {
    }

    /**
     * Returns functionName, so it gives the same object as getFunctionName.
     */
    public TObjectName getStoredProcedureName() {
        return functionName;
    }

    public evriro.gsqlparser.nodes.TObjectName getEndlabelName() {
        return endlabelName;
    }

    public TTypeName getReturnDataType() {
        return returnDataType;
    }

    public TObjectName getFunctionName() {
        return functionName;
    }

    public String getSharedLibraryName() {
        return sharedLibraryName;
    }

    public evriro.gsqlparser.nodes.TConstant getFunctionDefinition() {
        return functionDefinition;
    }

    @Override
    public int doParseStatement(TCustomSqlStatement pStrSQLStmt) {
        if (rootNode == null) {
            return -1;
        }

        TCreateFunctionSqlNode createFunctionSqlNode = (TCreateFunctionSqlNode) rootNode;
        // The cast precedes the base parse, so a root that is not a TCreateFunctionSqlNode fails
        // before any field is set.
        super.doParseStatement(pStrSQLStmt);
        functionName = createFunctionSqlNode.getFunctionName();
        setParameterDeclarations(createFunctionSqlNode.getParameters());
        if (getParameterDeclarations() != null) {
            for (int i = 0; i < getParameterDeclarations().size(); i++) {
                // Parameters are pushed before the body is parsed, so the body statements are
                // parsed while the parameters are on the symbol table.
                this.getTopStatement().getSymbolTable().push(new TSymbolTableItem(9, this, getParameterDeclarations().getParameterDeclarationItem(i)));
            }
        }

        returnDataType = createFunctionSqlNode.getReturnDataType();
        // A single statement takes precedence over a block; when the node has neither, the body
        // list gets nothing added here.
        if (createFunctionSqlNode.getStmt() != null) {
            createFunctionSqlNode.getStmt().doParse(this, ESqlClause.unknown);
            getBodyStatements().add(createFunctionSqlNode.getStmt().getStmt());
        } else if (createFunctionSqlNode.getBlcok() != null) {
            // Each statement of the block is parsed, and then its statements are added in order to
            // the body list.
            createFunctionSqlNode.getBlcok().getStmts().doParse(this, ESqlClause.unknown);
            for (int i = 0; i < createFunctionSqlNode.getBlcok().getStmts().size(); i++) {
                getBodyStatements().add(createFunctionSqlNode.getBlcok().getStmts().getStatementSqlNode(i).getStmt());
            }
        }

        if (getParameterDeclarations() != null) {
            for (int i = 0; i < getParameterDeclarations().size(); i++) {
                // Pops one entry per parameter, matching the pushes above, so the top statement's
                // table returns to its depth before the body was parsed.
                this.getTopStatement().getSymbolTable().pop();
            }
        }

        if (createFunctionSqlNode.getSharedLibraryName() != null) {
            // Stored as the node's toString() text, and left null when the node has no shared
            // library name.
            sharedLibraryName = createFunctionSqlNode.getSharedLibraryName().toString();
        }
        functionDefinition = createFunctionSqlNode.getFunctionDefinition();
        endlabelName = createFunctionSqlNode.getEndlabelName();

        return 0;
    }

    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        // Parameters are visited only when present, while the body list is always visited, even if
        // it is empty.
        if (getParameterDeclarations() != null) getParameterDeclarations().acceptChildren(v);
        getBodyStatements().acceptChildren(v);

        v.postVisit(this);
    }

    public void setReturnDataType(TTypeName returnDataType) {
        this.returnDataType = returnDataType;
    }

    public void setFunctionName(TObjectName functionName) {
        this.functionName = functionName;
    }
}
