/*
 * Models CREATE PROCEDURE on top of the stored-procedure base class. doParseStatement records the
 * name and parameters, then pushes one symbol table entry per parameter on the top statement. It
 * parses the body, which is a single statement or a block, and collects the parsed statements as
 * body statements. It then pops the same number of entries and records the end label.
 * acceptChildren walks the parameters and then the body.
 */
package evriro.gsqlparser.stmt;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TCreateProcedureSqlNode;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeVisitor;
import evriro.gsqlparser.nodes.TSymbolTableItem;

public class TCreateProcedureStmt  extends TStoredProcedureSqlStatement{
	public TCreateProcedureStmt(EDbVendor dbvendor) {
		super(dbvendor);
		sqlstatementtype = ESqlStatementType.sstcreateprocedure;
	}


	final void noOp(){}

	private TObjectName endlabelName; // end identifier
	public TObjectName getEndlabelName() {
		return endlabelName;
	}

	/**
	 * Returns the same field as getProcedureName.
	 */
	public TObjectName getStoredProcedureName() {
		return procedureName;
	}

	public TObjectName getProcedureName() {
		return procedureName;
	}

	private TObjectName procedureName = null ;

	/**
	 * Returns -1 when no rootNode is set and 0 otherwise; the parameters must be set before the
	 * pushes below, which read them.
	 */
	public int doParseStatement(TCustomSqlStatement parent){
		if (this.rootNode == null) return -1;

		TCreateProcedureSqlNode createNode = (TCreateProcedureSqlNode)rootNode;
		super.doParseStatement(parent);
		procedureName = createNode.getProcedureName();
		setParameterDeclarations(createNode.getParameters());

		// Parameters are pushed before the body is parsed so names in the body can resolve against
		// them; two parameters mean two pushes here and two pops below.
		if (this.getParameterDeclarations() != null) {
			for (int i = 0; i < this.getParameterDeclarations().size(); i++) {
				getTopStatement().getSymbolTable().push(new TSymbolTableItem(9, this, this.getParameterDeclarations().getParameterDeclarationItem(i)));
			}
		}



		// A single statement wins over a block; with neither, the body list gets nothing added.
		if (createNode.getStmt() != null) {
			createNode.getStmt().doParse(this, ESqlClause.unknown);
			this.getBodyStatements().add(createNode.getStmt().getStmt());
		}else if (createNode.getBlcok() != null) {
			createNode.getBlcok().getStmts().doParse(this, ESqlClause.unknown);
			for (int i = 0; i < createNode.getBlcok().getStmts().size(); i++) {
				this.getBodyStatements().add(createNode.getBlcok().getStmts().getStatementSqlNode(i).getStmt());
			}
		}

		// Pops as many entries as were pushed, restoring the top statement's symbol table to its
		// state before this procedure.
		if (this.getParameterDeclarations() != null) {
			for (int i = 0; i < this.getParameterDeclarations().size(); i++) {
				getTopStatement().getSymbolTable().pop();
			}
		}

		endlabelName = createNode.getEndlabelName();
		return 0;
	}

	public void accept(TParseTreeVisitor v) {
		v.preVisit(this);
		v.postVisit(this);
	}

	public void acceptChildren(TParseTreeVisitor v) {
		v.preVisit(this);
		if (this.getParameterDeclarations() != null) {this.getParameterDeclarations().acceptChildren(v);}
		getBodyStatements().acceptChildren(v);
		v.postVisit(this);
	}

	public void setProcedureName(TObjectName procedureName) {
		this.procedureName = procedureName;
	}
}
