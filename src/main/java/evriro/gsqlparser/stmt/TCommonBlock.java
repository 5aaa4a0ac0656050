/*
 * Models a labeled procedural block made of declarations, body statements and an optional
 * exception clause. doParseStatement parses each part against this block and adds the resulting
 * statements to the inherited declare and body lists. It keeps one symbol-table entry per
 * declaration on the top statement while the body and exception clause are parsed, then pops them.
 * acceptChildren visits the declarations and then the body between preVisit and postVisit.
 */
package evriro.gsqlparser.stmt;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TBlockSqlNode;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeVisitor;
import evriro.gsqlparser.nodes.TSymbolTableItem;

public class TCommonBlock extends TCommonStoredProcedureSqlStatement {
    private evriro.gsqlparser.nodes.TObjectName endlabelName;
    private evriro.gsqlparser.nodes.TObjectName labelName = null;

    public TCommonBlock(EDbVendor dbVendor) {
        super(dbVendor);
        sqlstatementtype = ESqlStatementType.sst_block_with_label;
    }

    final void doNothing() {
    }

    public evriro.gsqlparser.nodes.TObjectName getEndlabelName() {
        return endlabelName;
    }

    public evriro.gsqlparser.nodes.TObjectName getLabelName() {
        return labelName;
    }


    @Override
    public int doParseStatement(TCustomSqlStatement pStrSQLStmt) {
        TBlockSqlNode stmt = (TBlockSqlNode) rootNode;
        // The base parse runs before any part is read, so the inherited lists and symbol table are
        // ready when the parts below use them.
        super.doParseStatement(pStrSQLStmt);
        labelName = stmt.getLabelName();
        endlabelName = stmt.getEndlabelName();

        //variables declaration
        if (stmt.getDeclareStmts() != null) {
            stmt.getDeclareStmts().doParse(this, ESqlClause.unknown);
            for (int i = 0; i < stmt.getDeclareStmts().size(); i++) {
                this.getDeclareStatements().add(stmt.getDeclareStmts().getStatementSqlNode(i).getStmt());
            }

            for (int i = 0; i < stmt.getDeclareStmts().size(); i++) {
                // Entries are pushed only after all declarations are parsed, so they are on the
                // table for the body and exception clause below.
                this.getTopStatement().getSymbolTable().push(new TSymbolTableItem(10, this, stmt.getDeclareStmts().getStatementSqlNode(i).getStmt()));
            }
        }

        //body
        if (stmt.getStmts() != null) {
            stmt.getStmts().doParse(this, ESqlClause.unknown);
            for (int i = 0; i < stmt.getStmts().size(); i++) {
                this.getBodyStatements().add(stmt.getStmts().getStatementSqlNode(i).getStmt());
            }

        }

        //exception_handler
        if (stmt.getExceptionClause() != null) {
            stmt.getExceptionClause().doParse(this, ESqlClause.unknown);
            // The clause is parsed first and then stored, so it is parsed while the declared items
            // are still on the symbol table.
            this.setExceptionClause(stmt.getExceptionClause());
        }

        //pop declared variable
        if (stmt.getDeclareStmts() != null) {
            // Pops one entry per declaration, matching the pushes above; three declarations push
            // three items and pop three, restoring the table's previous depth.
            for (int i = 0; i < stmt.getDeclareStmts().size(); i++) {
                this.getTopStatement().getSymbolTable().pop();
            }
        }
        return 0;
    }

    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        // Empty lists are skipped, so a block with no declarations goes straight to its body.
        if (this.getDeclareStatements().size() > 0) this.getDeclareStatements().acceptChildren(v);
        if (this.getBodyStatements().size() > 0) this.getBodyStatements().acceptChildren(v);

        v.postVisit(this);
    }
}
