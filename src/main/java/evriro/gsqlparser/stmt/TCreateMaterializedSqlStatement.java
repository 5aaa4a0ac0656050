/*
 * Models a CREATE MATERIALIZED VIEW statement. doParseStatement copies the view name and the
 * refresh, index, physical and view properties from the parse node. It then builds and parses a
 * nested TSelectSqlStatement for the defining query, with this statement as parent, and parses the
 * optional column alias clause. acceptChildren walks the subquery and then the alias clause, while
 * accept stops at this statement.
 */
package evriro.gsqlparser.stmt;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TCreateMaterializedViewSqlNode;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeVisitor;
import evriro.gsqlparser.nodes.TViewAliasClause;
import evriro.gsqlparser.nodes.oracle.TMaterializedViewProps;
import evriro.gsqlparser.nodes.oracle.TOracleCreateMvRefresh;
import evriro.gsqlparser.nodes.oracle.TOracleUsingIndex;
import evriro.gsqlparser.nodes.oracle.TPhysicalProperties;

public class TCreateMaterializedSqlStatement extends TCustomSqlStatement {
    private TSelectSqlStatement subquery = null;
    private TViewAliasClause viewAliasClause = null;
	private boolean forUpdate = false;
	private TOracleUsingIndex oracleUsingIndex;
	private TOracleCreateMvRefresh mvRefresh;
	private TObjectName viewName = null;
	private TPhysicalProperties physicalProperties;
	private TMaterializedViewProps materializedViewProps;

	public TOracleCreateMvRefresh getMvRefresh() {
    	return mvRefresh;
	}

	public TOracleUsingIndex getOracleUsingIndex() {
    	return oracleUsingIndex;
	}

	public boolean isForUpdate() {
    	return forUpdate;
	}

	public TViewAliasClause getViewAliasClause() {
    	return viewAliasClause;
	}

	public TSelectSqlStatement getSubquery() {
    	return subquery;
	}

    public TCreateMaterializedSqlStatement(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstcreatematerializedview;
    }

    public TObjectName getViewName() {
        return viewName;
    }

	public TPhysicalProperties getPhysicalProperties() {
		return physicalProperties;
	}

	public TMaterializedViewProps getMaterializedViewProps() {
		return materializedViewProps;
	}

	/**
	 * Returns -1 when rootNode is unset and 0 otherwise; the base parse runs before any field is
	 * copied.
	 */
	public int doParseStatement(TCustomSqlStatement parent) {
        if (this.rootNode == null) {
            return -1;
        }
        TCreateMaterializedViewSqlNode createNode = (TCreateMaterializedViewSqlNode) rootNode;
        super.doParseStatement(parent);
        viewName = createNode.getViewName();
		oracleUsingIndex = createNode.getOracleUsingIndex();
		mvRefresh = createNode.getMvRefresh();
		physicalProperties = createNode.getPhysicalProperties();
		materializedViewProps = createNode.getMaterializedViewProps();
		forUpdate = createNode.isForUpdate();
        // A new select statement is made on every parse, so an earlier subquery set through
        // setSubquery is replaced.
        subquery = new TSelectSqlStatement(dbvendor);
        subquery.rootNode = createNode.getSelectSqlNode();
        subquery.doParseStatement(this);
        // The alias clause is parsed in the viewAlias clause context before it is kept; otherwise
        // the field stays null, which is why acceptChildren checks it.
        if (createNode.getViewAliasClause() != null) {
            createNode.getViewAliasClause().doParse(this, ESqlClause.viewAlias);
            viewAliasClause = createNode.getViewAliasClause();
        }

        return 0;
    }

    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        // subquery must be set, by doParseStatement or setSubquery, before this runs, or a
        // NullPointerException follows.
        subquery.acceptChildren(v);
        if (viewAliasClause != null) viewAliasClause.acceptChildren(v);
        v.postVisit(this);
    }

    public void setSubquery(TSelectSqlStatement subquery) {
        this.subquery = subquery;
    }

    public void setViewAliasClause(TViewAliasClause viewAliasClause) {
        this.viewAliasClause = viewAliasClause;
    }

    public void setViewName(TObjectName viewName) {
        this.viewName = viewName;
    }
}
