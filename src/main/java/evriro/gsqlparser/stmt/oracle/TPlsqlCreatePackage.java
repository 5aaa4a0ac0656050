/*
 * Holds a parsed PL/SQL CREATE PACKAGE statement. doParseStatement copies the package name, kind,
 * invoker-rights clause and labels out of the TCreatePackageSqlNode root. It then parses the
 * declarations, body statements and exception clause with this statement as parent and stores them
 * in the inherited lists. The package name also serves as the stored procedure name, and visitors
 * reach the parameters, body and exception clause only through acceptChildren.
 */
package evriro.gsqlparser.stmt.oracle;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TCreatePackageSqlNode;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeVisitor;
import evriro.gsqlparser.nodes.oracle.TInvokerRightsClause;
import evriro.gsqlparser.stmt.TCommonStoredProcedureSqlStatement;

public class TPlsqlCreatePackage extends TCommonStoredProcedureSqlStatement {

	private TObjectName packageName;

	/**
	 * Read by the overridden getEndlabelName; doParseStatement sets it last, from the node's end
	 * label rather than from the label passed to setEndlabelName.
	 */
	private TObjectName endLabelName;

	@Override
	public TObjectName getEndlabelName() {
		return endLabelName;
	}

	private TInvokerRightsClause invokerRightsClause;

	public void setInvokerRightsClause(TInvokerRightsClause pInvokerRightsClause) {
		invokerRightsClause = pInvokerRightsClause;
	}

	public TInvokerRightsClause getInvokerRightsClause() {
		return invokerRightsClause;
	}

	@Override
	public TObjectName getStoredProcedureName() {
		return packageName;
	}

	/**
	 * Stays 1 until doParseStatement or setKind replaces it with another value.
	 */
	private int kind = 1;

	public int getKind() {
		return kind;
	}

	public TPlsqlCreatePackage() {
		this(EDbVendor.dbvoracle);
	}

	public TPlsqlCreatePackage(EDbVendor dbVendor) {
		super(dbVendor);
		sqlstatementtype = ESqlStatementType.sstplsql_createpackage;
	}

	final void noop() {
	}

	@Override
	public int doParseStatement(evriro.gsqlparser.TCustomSqlStatement stmt) {
		// Returns -1 without touching any field when no parse tree is attached or the superclass
		// parse fails, so every field keeps its earlier value.
		if (rootNode == null) {
			return -1;
		}
		if (super.doParseStatement(stmt) != 0) {
			return -1;
		}
		TCreatePackageSqlNode rootNode0 = (TCreatePackageSqlNode) rootNode;
		packageName = rootNode0.getPackageName();
		kind = rootNode0.getKind();
		invokerRightsClause = rootNode0.getInvokerRightsClause();

		setEndlabelName(rootNode0.getLabelName());

		if (rootNode0.getDefinitions_or_declarations() != null) {
			// Each node is parsed before its statement is read, and the statements are appended in
			// source order; the body loop below follows the same pattern.
			rootNode0.getDefinitions_or_declarations().doParse(this, ESqlClause.unknown);
			int i;
			for (i = 0; i < rootNode0.getDefinitions_or_declarations().size(); i++) {
				getDeclareStatements().add(rootNode0.getDefinitions_or_declarations().getStatementSqlNode(i).getStmt());
			}
		}

		if (rootNode0.getStmts() != null) {
			rootNode0.getStmts().doParse(this, ESqlClause.unknown);
			int i;
			for (i = 0; i < rootNode0.getStmts().size(); i++) {
				getBodyStatements().add(rootNode0.getStmts().getStatementSqlNode(i).getStmt());
			}
		}

		if (rootNode0.getExceptionClause() != null) {
			rootNode0.getExceptionClause().doParse(this, ESqlClause.unknown);
			setExceptionClause(rootNode0.getExceptionClause());
		}

		endLabelName = rootNode0.getEndlabelName();
		return 0;
	}

	public void setPackageName(TObjectName packageName) {
		this.packageName = packageName;
	}

	public void setKind(int kind) {
		this.kind = kind;
	}

	public TObjectName getPackageName() {
		return packageName;
	}

	@Override
	public void accept(TParseTreeVisitor v)
	{

		// Visits only this node; its children are reached through acceptChildren.
		v.preVisit(this);

		v.postVisit(this);
	}

	@Override
	public void acceptChildren(TParseTreeVisitor v) {
		v.preVisit(this);


		if (getParameterDeclarations() != null)
			getParameterDeclarations().acceptChildren(v);

		// The body list is walked only when non-empty, and the declare statements are not walked
		// by this method.
		if (getBodyStatements().size() > 0) {
			getBodyStatements().acceptChildren(v);
		}

		if (getExceptionClause() != null)
			getExceptionClause().acceptChildren(v);


		v.postVisit(this);
	}
}
