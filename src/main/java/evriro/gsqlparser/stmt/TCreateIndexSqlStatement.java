/*
 * Turns a parsed CREATE INDEX node into a statement object that callers can query through plain
 * getters and setters. doParseStatement is the one place the fields get filled. It copies each
 * clause from the TCreateIndexSqlNode, including the SQL Server style options, the Hive table and
 * index settings and the Couchbase keyspace and key terms. It also registers the indexed table and
 * links its plain-name key columns to it. Until doParseStatement runs with a rootNode set, or a
 * setter is called, every object field stays null and both clustered flags stay false. The visitor
 * methods report only this statement and never descend into its parts.
 */
package evriro.gsqlparser.stmt;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.EExpressionType;
import evriro.gsqlparser.EIndexType;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.ETableEffectType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TCreateIndexSqlNode;
import evriro.gsqlparser.nodes.TDummy;
import evriro.gsqlparser.nodes.TExpression;
import evriro.gsqlparser.nodes.TExpressionList;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TObjectNameList;
import evriro.gsqlparser.nodes.TOrderByItemList;
import evriro.gsqlparser.nodes.TPTNodeList;
import evriro.gsqlparser.nodes.TParseTreeVisitor;
import evriro.gsqlparser.nodes.TTable;
import evriro.gsqlparser.nodes.couchbase.TIndexKeyTerm;
import evriro.gsqlparser.nodes.couchbase.TKeyspaceRef;
import evriro.gsqlparser.nodes.hive.THiveIndexProperties;
import evriro.gsqlparser.nodes.hive.THiveRowFormat;
import evriro.gsqlparser.nodes.hive.THiveTableFileFormat;
import evriro.gsqlparser.nodes.hive.THiveTableProperties;

public class TCreateIndexSqlStatement  extends TCustomSqlStatement {

	/**
	 * Filled from the node in doParseStatement or by the setter; no other code here reads it.
	 */
	private TExpression filterPredicate;

	public void setFilterPredicate(TExpression filterPredicate) {
		this.filterPredicate = filterPredicate;
	}

	public TExpression getFilterPredicate() {
		return filterPredicate;
	}

	private TObjectName asTypeName;
	private boolean deferredRebuildIndex;

	private TObjectName inTableName;

	private THiveRowFormat tableRowFormat;
	private THiveTableFileFormat tableFileFormat;

	private TObjectName tableLocation;
	private THiveTableProperties tableProperties;
	private TObjectName indexComment;

	/**
	 * The two flags are copied separately from the node, and nothing here stops both from being
	 * true.
	 */
	private boolean clustered = false;
	private boolean nonClustered = false;

	private TObjectName tableName;
	private TOrderByItemList columnNameList;

	/**
	 * This and the two lists below are set only from entries of the node's option list, or by
	 * their setters.
	 */
	private TObjectName filegroupOrPartitionSchemeName;
	private TObjectNameList partitionSchemeColumns;
	private TObjectNameList includeColumns;

	private TObjectName indexName = null;
	private TCreateIndexSqlNode createIndexNode;

	private EIndexType indexType;

	public TObjectName getAsTypeName() {
		return asTypeName;
	}

	public TCreateIndexSqlNode getCreateIndexNode() {
		return createIndexNode;
	}

	public boolean isDeferredRebuildIndex() {
		return deferredRebuildIndex;
	}

	public THiveIndexProperties getIndexProperties() {
		return indexProperties;
	}

	private THiveIndexProperties indexProperties;

	public TObjectName getIndexComment() {
		return indexComment;
	}

	public TObjectName getInTableName() {
		return inTableName;
	}

	public THiveTableFileFormat getTableFileFormat() {
		return tableFileFormat;
	}

	public TObjectName getTableLocation() {
		return tableLocation;
	}

	public THiveTableProperties getTableProperties() {
		return tableProperties;
	}

	public THiveRowFormat getTableRowFormat() {
		return tableRowFormat;
	}

	public void setTableName(TObjectName tableName) {
		this.tableName = tableName;
	}
	public void setColumnNameList(TOrderByItemList columnNameList) {
		this.columnNameList = columnNameList;
	}
	public void setClustered(boolean clustered) {
		this.clustered = clustered;
	}

	public void setNonClustered(boolean nonClustered) {
		this.nonClustered = nonClustered;
	}

	public boolean isClustered() {
		return clustered;
	}

	public boolean isNonClustered() {
		return nonClustered;
	}


	public TCreateIndexSqlStatement(EDbVendor dbvendor) {
		super(dbvendor);
		sqlstatementtype = ESqlStatementType.sstcreateindex;
	}

	/**
	 * Empty package-private hook; it does nothing and is final, so subclasses cannot override it.
	 */
	final void resetErrors(){}

	/**
	 * Returns -1 when no rootNode has been set; otherwise it copies every clause into fields and
	 * returns 0, and it never reports a parse failure of its own.
	 */
	public int doParseStatement(TCustomSqlStatement parent) {
		if (rootNode == null) return -1;
		// The cast throws ClassCastException if rootNode is any other node type; createIndexNode
		// keeps the node for getCreateIndexNode.
		createIndexNode = (TCreateIndexSqlNode)rootNode;
		super.doParseStatement(parent);

		indexName = createIndexNode.getIndexName();

		tableName = createIndexNode.getTableName();
		columnNameList = createIndexNode.getColumnNameList();
		// The table is registered only when the statement names one, tagged as a create-index
		// reference.
		if (tableName != null) {
			TTable table = new TTable(tableName);
			table.setPropertyFromObjectName(tableName, ETableEffectType.tetCreateIndexRef);
			addToTables(table);

			// Only sort keys that are bare object names become linked columns; for ON t(a,
			// upper(b)), only a is linked, because upper(b) is a function expression, not
			// simple_object_name_t.
			if (columnNameList != null) {
				for (int i = 0; i < columnNameList.size(); i++) {
					if (columnNameList.getOrderByItem(i).getSortKey().getExpressionType() == EExpressionType.simple_object_name_t) {
						table.getLinkedColumns().addObjectName(columnNameList.getOrderByItem(i).getSortKey().getObjectOperand());
					}
				}
			}
		}

		asTypeName = createIndexNode.getAsTypeName();
		deferredRebuildIndex = createIndexNode.isDeferredRebuildIndex();
		indexProperties = createIndexNode.getIndexProperties();
		inTableName = createIndexNode.getInTableName();
		// Gives the Hive IN TABLE name the same object type code that the indexed table name
		// receives further down.
		if (inTableName != null){
			inTableName.setObjectType(3);
		}
		tableRowFormat = createIndexNode.getTableRowFormat();
		tableFileFormat = createIndexNode.getTableFileFormat();
		tableLocation = createIndexNode.getTableLocation();
		tableProperties = createIndexNode.getTableProperties();
		indexComment = createIndexNode.getIndexComment();

		// change tableName object type to table
		if (createIndexNode.getTableName() != null) {
			// This is the same object stored in the tableName field and used to build the TTable
			// above.
			createIndexNode.getTableName().setObjectType(3);
		}

		indexType = createIndexNode.getIndexType();

		clustered = createIndexNode.isClustered();
		nonClustered = createIndexNode.isNonClustered();

		filterPredicate = createIndexNode.getFilterPredicate();

		// Option code 1 supplies the include columns, and code 3 supplies the filegroup or
		// partition scheme name plus optional scheme columns; other codes are ignored, and a later
		// entry with the same code overwrites an earlier one.
		if (createIndexNode.getOptionList() != null){
			for (int i=0;i<createIndexNode.getOptionList().size();i++){
				TDummy dummy = createIndexNode.getOptionList().getDummyItem(i);
				switch (dummy.int1){
					case 1:
						includeColumns = (TObjectNameList)dummy.node1;
						break;
					case 3:
						filegroupOrPartitionSchemeName = (TObjectName)dummy.node1;
						// When list1 is null, partitionSchemeColumns keeps whatever it held
						// before, which is null on a first parse.
						if (dummy.list1 != null){
							partitionSchemeColumns =(TObjectNameList) dummy.list1;
						}
						break;
				}
			}

		}
		// The keyspace, WITH, WHERE, key terms and partition clauses are stored as the node
		// returns them, with no table or column linking.
		keyspaceRef = createIndexNode.getKeyspaceRef();
		indexWith = createIndexNode.getIndexWith();
		indexWhere = createIndexNode.getIndexWhere();
		indexTerms = createIndexNode.getIndexTerms();
		indexPartition = createIndexNode.getIndexPartition();
		return 0;
	}

	public void setFilegroupOrPartitionSchemeName(TObjectName filegroupOrPartitionSchemeName) {
		this.filegroupOrPartitionSchemeName = filegroupOrPartitionSchemeName;
	}
	public void setPartitionSchemeColumns(TObjectNameList partitionSchemeColumns) {
		this.partitionSchemeColumns = partitionSchemeColumns;
	}

	public TObjectName getFilegroupOrPartitionSchemeName() {
		return filegroupOrPartitionSchemeName;
	}

	public TObjectNameList getPartitionSchemeColumns() {
		return partitionSchemeColumns;
	}

	public void setIncludeColumns(TObjectNameList includeColumns) {
		this.includeColumns = includeColumns;
	}

	public TObjectNameList getIncludeColumns() {
		return includeColumns;
	}

	public void setIndexType(EIndexType indexType){
		this.indexType = indexType;
	}

	public EIndexType getIndexType() {
		return indexType;
	}

	public TObjectName getTableName() {
		return tableName;
	}

	public TOrderByItemList getColumnNameList() {
		return columnNameList;
	}

	public TObjectName getIndexName() {
		return indexName;
	}

	/**
	 * Visitors get only preVisit and postVisit for this statement; no child node is walked.
	 */
	public void accept(TParseTreeVisitor v) {
    	v.preVisit(this);
        v.postVisit(this);
  	}

	/**
	 * Does the same as accept, so visitors walking children never reach the key columns,
	 * predicates or options.
	 */
	public void acceptChildren(TParseTreeVisitor v) {
			v.preVisit(this);
			v.postVisit(this);
	}

	public void setAsTypeName(TObjectName asTypeName) {
		this.asTypeName = asTypeName;
	}

	public void setDeferredRebuildIndex(boolean deferredRebuildIndex) {
		this.deferredRebuildIndex = deferredRebuildIndex;
	}

	public void setIndexProperties(THiveIndexProperties indexProperties) {
		this.indexProperties = indexProperties;
	}

	public void setInTableName(TObjectName inTableName) {
		this.inTableName = inTableName;
	}

	public void setTableRowFormat(THiveRowFormat tableRowFormat) {
		this.tableRowFormat = tableRowFormat;
	}

	public void setTableFileFormat(THiveTableFileFormat tableFileFormat) {
		this.tableFileFormat = tableFileFormat;
	}

	public void setTableLocation(TObjectName tableLocation) {
		this.tableLocation = tableLocation;
	}

	public void setTableProperties(THiveTableProperties tableProperties) {
		this.tableProperties = tableProperties;
	}

	public void setIndexComment(TObjectName indexComment) {
		this.indexComment = indexComment;
	}

	public void setIndexName(TObjectName indexName) {
		this.indexName = indexName;
	}

	/**
	 * These five fields are filled only from the node at the end of doParseStatement or through
	 * their setters.
	 */
	private TKeyspaceRef keyspaceRef;
	private TPTNodeList<TIndexKeyTerm> indexTerms;
	private TExpressionList indexPartition;

	private TExpression indexWhere;
	private TExpression indexWith;

	public void setKeyspaceRef(TKeyspaceRef keyspaceRef) {
		this.keyspaceRef = keyspaceRef;
	}

	public TKeyspaceRef getKeyspaceRef() {
		return keyspaceRef;
	}

	public void setIndexTerms(TPTNodeList<TIndexKeyTerm> indexTerms) {
		this.indexTerms = indexTerms;
	}

	public TPTNodeList<TIndexKeyTerm> getIndexTerms() {
		return indexTerms;
	}

	public void setIndexPartition(TExpressionList indexPartition) {
		this.indexPartition = indexPartition;
	}

	public TExpressionList getIndexPartition() {
		return indexPartition;
	}

	public void setIndexWhere(TExpression expression) {
		this.indexWhere = expression;
	}

	public TExpression getIndexWhere() {
		return indexWhere;
	}

	public void setIndexWith(TExpression expression) {
		this.indexWith = expression;
	}

	public TExpression getIndexWith() {
		return indexWith;
	}
}
