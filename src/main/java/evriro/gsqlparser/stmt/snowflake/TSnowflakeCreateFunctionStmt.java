/*
 * Holds a parsed Snowflake CREATE FUNCTION statement. doParseStatement reads the function name, a
 * scalar return type or a table definition, and the parameters from the TCreateFunctionSqlNode
 * root, and keeps the function body only as text. While that text is taken, each parameter is
 * pushed onto the top statement's symbol table and then popped again, so the table ends at its
 * prior depth. Visitors see only this node, never its parts.
 */
package evriro.gsqlparser.stmt.snowflake;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TCreateFunctionSqlNode;
import evriro.gsqlparser.nodes.TDummy;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeVisitor;
import evriro.gsqlparser.nodes.TSymbolTableItem;
import evriro.gsqlparser.nodes.TTableElementList;
import evriro.gsqlparser.nodes.TTypeName;
import evriro.gsqlparser.stmt.TCommonStoredProcedureSqlStatement;

public class TSnowflakeCreateFunctionStmt extends TCommonStoredProcedureSqlStatement {

    private TObjectName functionName = null;
    private TTypeName returnDataType = null;

    // 1: returns a data type, 2: returns a table
    private int returnMode = 1;
    private TTableElementList returnTableDefinitions = null;
    /**
     * Body text of the function, taken from the node with toString rather than parsed into
     * statements.
     */
    private String functionDefinition;

    public void setFunctionName(TObjectName functionName) {
        this.functionName = functionName;
    }

    public void setReturnDataType(TTypeName returnDataType) {
        this.returnDataType = returnDataType;
    }

    public void setReturnMode(int returnMode) {
        this.returnMode = returnMode;
    }

    public void setReturnTableDefinitions(TTableElementList returnTableDefinitions) {
        this.returnTableDefinitions = returnTableDefinitions;
    }

    public void setFunctionDefinition(String functionDefinition) {
        this.functionDefinition = functionDefinition;
    }

    public TObjectName getFunctionName() {
        return functionName;
    }

    public TTypeName getReturnDataType() {
        return returnDataType;
    }

    public int getReturnMode() {
        return returnMode;
    }

    public TTableElementList getReturnTableDefinitions() {
        return returnTableDefinitions;
    }

    public String getFunctionDefinition() {
        return functionDefinition;
    }

    public TSnowflakeCreateFunctionStmt(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstcreatefunction;
    }

    @Override
    public int doParseStatement(evriro.gsqlparser.TCustomSqlStatement stmt) {
        if (rootNode == null) {
            return -1;
        }

        // The cast comes before the superclass parse, so a root of any other node type throws
        // ClassCastException here instead of returning -1.
        TCreateFunctionSqlNode rootNode0 = (TCreateFunctionSqlNode) rootNode;

        if (super.doParseStatement(stmt) != 0) {
            return -1;
        }

        functionName = rootNode0.getFunctionName();
        // A return data type wins over a return table; if the node has neither, returnMode and
        // both return fields keep their current values, which on a fresh object are 1 and null.
        if (rootNode0.getReturnDataType() != null) {
            returnMode = 1;
            returnDataType = rootNode0.getReturnDataType();
        } else if (rootNode0.getReturnTable() != null) {
            TDummy table = rootNode0.getReturnTable();
            returnMode = 2;
            // The table's column definitions are held in the dummy node's list1 and are parsed
            // with this statement as parent.
            returnTableDefinitions = (TTableElementList) table.list1;
            returnTableDefinitions.doParse(this,ESqlClause.unknown);
        }

        setParameterDeclarations(rootNode0.getParameters());
        if (getParameterDeclarations() != null) {
            for (int i = 0; i < getParameterDeclarations().size(); i++) {
                // One item of kind 9 is pushed per parameter, so three parameters add three
                // entries above whatever the table already held.
                getTopStatement().getSymbolTable().push(new TSymbolTableItem(9, this, getParameterDeclarations().getParameterDeclarationItem(i)));
            }
        }
        // Throws NullPointerException if the node has no function definition.
        functionDefinition = rootNode0.getFunctionDefinition().toString();
        if (getParameterDeclarations() != null) {
            for (int i = 0; i < getParameterDeclarations().size(); i++) {
                // Pops exactly as many entries as were pushed above, which relies on the parameter
                // list size not changing in between.
                getTopStatement().getSymbolTable().pop();
            }
        }
        return 0;
    }


    @Override
    public void accept(TParseTreeVisitor v)
    {

        v.preVisit(this);

        // Neither visit method descends into the name, return type, parameters or body.
        v.postVisit(this);
    }


    @Override
    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);

        v.postVisit(this);
    }

}
