/*
 * Builds the semantic view of a CREATE TABLE statement from its TCreateTableSqlNode parse node.
 * doParseStatement is the single entry point. It runs the base parse and registers the created
 * table, and any AS table, in tables. It then turns explicit column definitions, bare column
 * names, or the result columns of an AS SELECT into column entries linked to the target table. It
 * also parses constraints and the embedded SELECT or EXECUTE statement as child statements, while
 * Oracle physical properties, MySQL options and Hive storage settings are copied from the node as
 * they are.
 */
package evriro.gsqlparser.stmt;

import evriro.gsqlparser.EDbObjectType;
import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.ETableKind;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TColumnDefinition;
import evriro.gsqlparser.nodes.TColumnDefinitionList;
import evriro.gsqlparser.nodes.TConstraintList;
import evriro.gsqlparser.nodes.TCreateTableSqlNode;
import evriro.gsqlparser.nodes.TMySQLCreateTableOption;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TPTNodeList;
import evriro.gsqlparser.nodes.TParseTreeVisitor;
import evriro.gsqlparser.nodes.TResultColumn;
import evriro.gsqlparser.nodes.TTable;
import evriro.gsqlparser.nodes.TTableElement;
import evriro.gsqlparser.nodes.hive.THiveRowFormat;
import evriro.gsqlparser.nodes.hive.THiveTableBuckets;
import evriro.gsqlparser.nodes.hive.THiveTableFileFormat;
import evriro.gsqlparser.nodes.hive.THiveTablePartition;
import evriro.gsqlparser.nodes.hive.THiveTableProperties;
import evriro.gsqlparser.nodes.hive.THiveTableSkewed;
import evriro.gsqlparser.nodes.oracle.TPhysicalProperties;
import evriro.gsqlparser.nodes.teradata.TIndexDefinition;

import java.util.EnumSet;

public class TCreateTableSqlStatement extends TCustomSqlStatement {
    private TPhysicalProperties physicalProperties;
    /**
     * Starts as an empty set rather than null; doParseStatement replaces it with the node's set.
     */
    private EnumSet<ETableKind> tableKinds = EnumSet.noneOf(ETableKind.class);
    /**
     * Second table named by the node's AS clause; when present it is added to tables after the
     * created table.
     */
    private TTable asTable;
    private boolean externalTable;
    private TPTNodeList<TIndexDefinition> indexDefinitions;
    private boolean external;
    private boolean ifNotExists;
    private TObjectName tableLocation;
    private TObjectName tableComment;
    private THiveTableProperties hiveTableProperties;
    private THiveTablePartition hiveTablePartition;
    private THiveTableBuckets hiveTableBuckets;
    private THiveTableSkewed hiveTableSkewed;
    private THiveRowFormat hiveRowFormat;
    private THiveTableFileFormat hiveTableFileFormat;
    /**
     * Set from a LIKE table element, or else from the node's own LIKE name; the element wins
     * because doParseStatement reads the node only while this is still null.
     */
    private TObjectName likeTableName;

    private TObjectName rowTypeName;
    private TObjectName superTableName;
    /**
     * Statement built from the node's subquery node; if it is already non-null when parsing
     * starts, doParseStatement neither rebuilds it nor derives columns from it.
     */
    private TSelectSqlStatement subQuery = null;
    /**
     * Child statement built from the node's execute node and parsed with this statement as parent.
     */
    private TExecutePreparedStatement executePreparedStatement = null;

    private TPTNodeList<TMySQLCreateTableOption> mySQLTableOptionList;

    /**
     * Created on the first getColumnList call; holds the explicit column definitions and the
     * definitions built from bare column names, in source order.
     */
    private TColumnDefinitionList columnList = null;
    /**
     * Created on the first getTableConstraints call; filled with the table-level constraints
     * parsed in doParseStatement.
     */
    private TConstraintList tableConstraints = null;

    public TPhysicalProperties getPhysicalProperties() {
        return physicalProperties;
    }

    /**
     * Replaces the set object itself; a later doParseStatement overwrites it with the node's set.
     */
    public void setTableKinds(EnumSet<ETableKind> tableKinds) {
        this.tableKinds = tableKinds;
    }

    public EnumSet<ETableKind> getTableKinds() {
        return tableKinds;
    }


    public TTable getAsTable() {
        return asTable;
    }

    public boolean isExternalTable() {
        return externalTable;
    }

    public TPTNodeList<TIndexDefinition> getIndexDefinitions() {
        return indexDefinitions;
    }

    public boolean isExternal() {
        return external;
    }

    public THiveRowFormat getHiveRowFormat() {
        return hiveRowFormat;
    }

    public THiveTableBuckets getHiveTableBuckets() {
        return hiveTableBuckets;
    }

    public THiveTableFileFormat getHiveTableFileFormat() {
        return hiveTableFileFormat;
    }

    public THiveTablePartition getHiveTablePartition() {
        return hiveTablePartition;
    }

    public THiveTableProperties getHiveTableProperties() {
        return hiveTableProperties;
    }

    public THiveTableSkewed getHiveTableSkewed() {
        return hiveTableSkewed;
    }

    public boolean isIfNotExists() {
        return ifNotExists;
    }

    public TObjectName getLikeTableName() {
        return likeTableName;
    }

    public TObjectName getTableComment() {
        return tableComment;
    }

    public TObjectName getTableLocation() {
        return tableLocation;
    }

    public TObjectName getRowTypeName() {
        return rowTypeName;
    }

    public TObjectName getSuperTableName() {
        return superTableName;
    }

    public TSelectSqlStatement getSubQuery() {
        return subQuery;
    }

    public TExecutePreparedStatement getExecutePreparedStatement() {
        return executePreparedStatement;
    }

    public TPTNodeList<TMySQLCreateTableOption> getMySQLTableOptionList() {
        return mySQLTableOptionList;
    }

    public TCreateTableSqlStatement(EDbVendor dbVendor) {
        super(dbVendor);
        sqlstatementtype = ESqlStatementType.sstcreatetable;

    }

    final void resetErrors() {

    }

    /**
     * Reads the table at index 0 of tables; doParseStatement adds the created table before any AS
     * table.
     */
    public TObjectName getTableName() {
        return tables.getTable(0).getTableName();
    }

    /**
     * Returns -1 without doing anything when there is no root node, otherwise 0. The base parse
     * runs first, and the target table is set before the column loops because each loop reads
     * getTargetTable() to link columns.
     */
    @Override
    public int doParseStatement(TCustomSqlStatement parentStmt) {
        if (rootNode == null) return -1;

        // The root must be a TCreateTableSqlNode here; any other type fails with a
        // ClassCastException.
        TCreateTableSqlNode node = (TCreateTableSqlNode)rootNode;

        super.doParseStatement(parentStmt);

        this.tableKinds = node.getTableKinds();
        setTargetTable(node.getTable());
        this.externalTable = node.isExternalTable();

        this.physicalProperties = node.getPhysicalProperties();
        this.mySQLTableOptionList = node.getMySQLTableOptionList();

        this.superTableName = node.getSuperTableName();
        this.rowTypeName = node.getRowTypeName();

        tables.addTable(node.getTable());

        this.asTable = node.getAsTable();
        if (this.asTable != null) {
            tables.addTable(this.asTable);
        }

        // Elements are handled in order; each LIKE element overwrites likeTableName, so if several
        // appear the last one is kept.
        if ((node.getTableElementList() != null) && (node.getTableElementList().size() > 0)) {
            TTableElement te;
            for (int i = 0; i < node.getTableElementList().size(); i++) {
                te = node.getTableElementList().getTableElement(i);
                // element type 1: column definition, 3: LIKE parent table, 4: skipped, other: constraint
                if (te.getType() == 1) {
                    // Each column is parsed in the createTable clause. Its name is then registered
                    // as both an object reference and a linked column of the target table, and it
                    // points back to its definition and source table.
                    this.getColumnList().addColumn(te.getColumnDefinition());
                    TColumnDefinition columnDefinition = te.getColumnDefinition();
                    columnDefinition.doParse(this, ESqlClause.createTable);
                    this.getTargetTable().getObjectNameReferences()
                            .addObjectName(columnDefinition.getColumnName());
                    columnDefinition.getColumnName().setLocation(ESqlClause.createTable);
                    columnDefinition.getColumnName().setLinkedColumnDef(columnDefinition);

                    this.getTargetTable().getLinkedColumns()
                            .addObjectName(columnDefinition.getColumnName());
                    columnDefinition.getColumnName().setSourceTable(this.getTargetTable());
                } else if (te.getType() == 3) {
                    likeTableName = te.getParentTable();
                } else if (te.getType() != 4) {
                    // Any element that is not a column, a LIKE table or type 4 is treated as a
                    // constraint and must carry one; it is parsed with no specific clause.
                    te.getConstraint().doParse(this, ESqlClause.unknown);
                    this.getTableConstraints().addConstraint(te.getConstraint());
                }
            }
        }

        // Each bare column name from the node gets a definition built around it, whose token span
        // is just that name's start and end tokens. The same TObjectName, not a copy, is
        // registered on the target table.
        if ((node.getColumnList() != null) && (node.getColumnList().size() > 0)) {
            for (int i = 0; i < node.getColumnList().size(); i++) {
                TColumnDefinition columnDefinition = new TColumnDefinition(node.getColumnList().getObjectName(i));
                columnDefinition.setStartToken(columnDefinition.getColumnName().getStartToken());
                columnDefinition.setEndToken(columnDefinition.getColumnName().getEndToken());
                this.getColumnList().addColumn(columnDefinition);

                this.getTargetTable().getObjectNameReferences().addObjectName(node.getColumnList().getObjectName(i));
                this.getTargetTable().getLinkedColumns().addObjectName(node.getColumnList().getObjectName(i));
                node.getColumnList().getObjectName(i).setSourceTable(this.getTargetTable());
            }
        }

        // Builds the AS SELECT child only when none exists yet, and parses it with this statement
        // as parent.
        if (subQuery == null) {
            if (node.getSubQueryNode() != null) {
                subQuery = new TSelectSqlStatement(dbvendor);
                subQuery.rootNode = node.getSubQueryNode();
                subQuery.doParseStatement(this);

                // Columns are derived from the SELECT only when the node has no column list at all
                // and the query is not combined; a non-null but empty list also stops this.
                if ((node.getColumnList() == null) && (!subQuery.isCombinedQuery())) {
                    for (int i = 0; i < subQuery.getResultColumnList().size(); i++) {
                        TResultColumn rs = subQuery.getResultColumnList().getResultColumn(i);
                        TObjectName resultColum = null;
                        // An alias names the column; otherwise only a plain object operand does,
                        // so an unaliased expression such as a + 1 yields no column. For SELECT x,
                        // y AS z the target table gets the linked columns x and z, each
                        // referencing the original name.
                        if (rs.getAliasClause() != null) {
                            resultColum = new TObjectName(rs.getAliasClause().getAliasName().getObjectToken(), EDbObjectType.column);
                            resultColum.getReferencedObjects().addObjectName(rs.getAliasClause().getAliasName());
                            resultColum.setLocation(rs.getAliasClause().getAliasName().getLocation());
                        } else {
                            if (rs.getExpr().getObjectOperand() != null) {
                                resultColum = new TObjectName(rs.getExpr().getObjectOperand().getPartToken(), EDbObjectType.column);
                                resultColum.getReferencedObjects().addObjectName(rs.getExpr().getObjectOperand());
                                resultColum.setLocation(rs.getExpr().getObjectOperand().getLocation());
                            }
                        }

                        if (resultColum != null) {
                            // Names whose location is still unknown are marked as column aliases.
                            if (resultColum.getLocation() == ESqlClause.unknown) {
                                resultColum.setLocation(ESqlClause.columnAlias);
                            }

                            this.getTargetTable().getLinkedColumns().addObjectName(resultColum);
                            resultColum.setSourceTable(this.getTargetTable());
                        }


                    }
                }


            }
        }

        // Unlike the subquery, the EXECUTE child is rebuilt on every call.
        if (node.getExecuteSqlNode() != null) {
            executePreparedStatement = new TExecutePreparedStatement(dbvendor);
            executePreparedStatement.rootNode = node.getExecuteSqlNode();
            executePreparedStatement.doParseStatement(this);
        }

        this.external = node.isExternal();
        this.ifNotExists = node.isIfNotExists();
        this.tableComment = node.getTableComment();
        this.tableLocation = node.getTableLocation();
        this.hiveTableProperties = node.getHiveTableProperties();
        this.hiveTablePartition = node.getHiveTablePartition();
        this.hiveTableBuckets = node.getHiveTableBuckets();
        this.hiveRowFormat = node.getHiveRowFormat();
        this.hiveTableSkewed = node.getHiveTableSkewed();
        this.hiveTableFileFormat = node.getHiveTableFileFormat();
        // Keeps a LIKE table found among the table elements; the node's own LIKE name is used only
        // when none was found.
        if (likeTableName == null) {
            likeTableName = node.getLikeTableName();
        }

        indexDefinitions = node.getIndexDefinitions();

        return 0;
    }

    /**
     * Never returns null: an empty list is created on first access and kept for later calls.
     */
    public TConstraintList getTableConstraints() {
        if (tableConstraints == null) {
            tableConstraints = new TConstraintList();
        }
        return tableConstraints;
    }

    /**
     * Never returns null: an empty list is created on first access, and setColumnList(null) just
     * makes the next call create a fresh one.
     */
    public TColumnDefinitionList getColumnList() {
        if (columnList == null) {
            columnList = new TColumnDefinitionList();
        }
        return columnList;
    }

    @Override
    public void accept(TParseTreeVisitor v) {

        v.preVisit(this);
        v.postVisit(this);
    }

    @Override
    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);

        // getColumnList creates the list if needed, so it is always visited, even when empty;
        // constraints are visited only when there is at least one, then the subquery if it is set.
        this.getColumnList().acceptChildren(v);
        if ((this.getTableConstraints() != null) && (this.getTableConstraints().size() > 0)) {
            this.getTableConstraints().acceptChildren(v);
        }

        if (this.getSubQuery() != null) {
            this.getSubQuery().acceptChildren(v);
        }

        v.postVisit(this);
    }

    public void setColumnList(TColumnDefinitionList columnList) {
        this.columnList = columnList;
    }

    /**
     * Only sets the field; tables is not updated.
     */
    public void setAsTable(TTable asTable) {
        this.asTable = asTable;
    }

    public void setExternalTable(boolean externalTable) {
        this.externalTable = externalTable;
    }

    public void setIndexDefinitions(TPTNodeList<TIndexDefinition> indexDefinitions) {
        this.indexDefinitions = indexDefinitions;
    }

    public void setExternal(boolean external) {
        this.external = external;
    }

    public void setIfNotExists(boolean ifNotExists) {
        this.ifNotExists = ifNotExists;
    }

    public void setTableLocation(TObjectName tableLocation) {
        this.tableLocation = tableLocation;
    }

    public void setTableComment(TObjectName tableComment) {
        this.tableComment = tableComment;
    }

    public void setHiveTableProperties(THiveTableProperties hiveTableProperties) {
        this.hiveTableProperties = hiveTableProperties;
    }

    public void setHiveTablePartition(THiveTablePartition hiveTablePartition) {
        this.hiveTablePartition = hiveTablePartition;
    }

    public void setHiveTableBuckets(THiveTableBuckets hiveTableBuckets) {
        this.hiveTableBuckets = hiveTableBuckets;
    }

    public void setHiveTableSkewed(THiveTableSkewed hiveTableSkewed) {
        this.hiveTableSkewed = hiveTableSkewed;
    }

    public void setHiveRowFormat(THiveRowFormat hiveRowFormat) {
        this.hiveRowFormat = hiveRowFormat;
    }

    public void setHiveTableFileFormat(THiveTableFileFormat hiveTableFileFormat) {
        this.hiveTableFileFormat = hiveTableFileFormat;
    }

    public void setLikeTableName(TObjectName likeTableName) {
        this.likeTableName = likeTableName;
    }

    public void setRowTypeName(TObjectName rowTypeName) {
        this.rowTypeName = rowTypeName;
    }

    public void setSuperTableName(TObjectName superTableName) {
        this.superTableName = superTableName;
    }

    /**
     * Setting this before doParseStatement makes the parse skip building the subquery and deriving
     * columns from it.
     */
    public void setSubQuery(TSelectSqlStatement subQuery) {
        this.subQuery = subQuery;
    }

    public void setExecutePreparedStatement(TExecutePreparedStatement executePreparedStatement) {
        this.executePreparedStatement = executePreparedStatement;
    }

    public void setMySQLTableOptionList(TPTNodeList<TMySQLCreateTableOption> mySQLTableOptionList) {
        this.mySQLTableOptionList = mySQLTableOptionList;
    }

    public void setTableName(TObjectName tableName) {
        return;
    }

    public void setTableConstraints(TConstraintList tableConstraints) {
        this.tableConstraints = tableConstraints;
    }
}
