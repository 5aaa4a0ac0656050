/*
 * Defines a visitor base class in which every method is an empty preVisit or postVisit overload,
 * each taking one parse-tree node or statement type. A subclass overrides only the handlers it
 * needs and inherits no-ops for the rest. The class has no fields, and none of its methods calls
 * another. It therefore shares no state and sets no call order itself; the code that invokes these
 * methods decides when preVisit and postVisit run. Java picks the overload from the argument's
 * compile-time type, so the declared type of a node at the call site decides which handler runs.
 */
package evriro.gsqlparser.nodes;

import evriro.gsqlparser.TStatementList;
import evriro.gsqlparser.nodes.mdx.TMdxAxisNode;
import evriro.gsqlparser.nodes.mdx.TMdxBinOpNode;
import evriro.gsqlparser.nodes.mdx.TMdxCalcPropNode;
import evriro.gsqlparser.nodes.mdx.TMdxCaseNode;
import evriro.gsqlparser.nodes.mdx.TMdxDimContentNode;
import evriro.gsqlparser.nodes.mdx.TMdxDimensionNode;
import evriro.gsqlparser.nodes.mdx.TMdxEmptyNode;
import evriro.gsqlparser.nodes.mdx.TMdxExpNode;
import evriro.gsqlparser.nodes.mdx.TMdxFloatConstNode;
import evriro.gsqlparser.nodes.mdx.TMdxFunctionNode;
import evriro.gsqlparser.nodes.mdx.TMdxGroupNode;
import evriro.gsqlparser.nodes.mdx.TMdxIdentifierNode;
import evriro.gsqlparser.nodes.mdx.TMdxIntegerConstNode;
import evriro.gsqlparser.nodes.mdx.TMdxLevelContentNode;
import evriro.gsqlparser.nodes.mdx.TMdxLevelNode;
import evriro.gsqlparser.nodes.mdx.TMdxMeasureNode;
import evriro.gsqlparser.nodes.mdx.TMdxMemberNode;
import evriro.gsqlparser.nodes.mdx.TMdxNonEmptyNode;
import evriro.gsqlparser.nodes.mdx.TMdxPropertyNode;
import evriro.gsqlparser.nodes.mdx.TMdxSetNode;
import evriro.gsqlparser.nodes.mdx.TMdxStringConstNode;
import evriro.gsqlparser.nodes.mdx.TMdxTupleNode;
import evriro.gsqlparser.nodes.mdx.TMdxUnaryOpNode;
import evriro.gsqlparser.nodes.mdx.TMdxWhenNode;
import evriro.gsqlparser.nodes.mdx.TMdxWhereNode;
import evriro.gsqlparser.nodes.mdx.TMdxWithNode;
import evriro.gsqlparser.nodes.mssql.TMssqlCreateTriggerUpdateColumn;
import evriro.gsqlparser.stmt.TAlterTableStatement;
import evriro.gsqlparser.stmt.TAssignStmt;
import evriro.gsqlparser.stmt.TBeginTran;
import evriro.gsqlparser.stmt.TCallStatement;
import evriro.gsqlparser.stmt.TCaseStmt;
import evriro.gsqlparser.stmt.TCloseStmt;
import evriro.gsqlparser.stmt.TCommonBlock;
import evriro.gsqlparser.stmt.TCreateIndexSqlStatement;
import evriro.gsqlparser.stmt.TCreateMaterializedSqlStatement;
import evriro.gsqlparser.stmt.TCreateTableSqlStatement;
import evriro.gsqlparser.stmt.TCreateViewSqlStatement;
import evriro.gsqlparser.stmt.TCursorDeclStmt;
import evriro.gsqlparser.stmt.TDeleteSqlStatement;
import evriro.gsqlparser.stmt.TDropIndexSqlStatement;
import evriro.gsqlparser.stmt.TDropTableSqlStatement;
import evriro.gsqlparser.stmt.TDropViewSqlStatement;
import evriro.gsqlparser.stmt.TElsifStmt;
import evriro.gsqlparser.stmt.TExitStmt;
import evriro.gsqlparser.stmt.TFetchStmt;
import evriro.gsqlparser.stmt.TIfStmt;
import evriro.gsqlparser.stmt.TInsertSqlStatement;
import evriro.gsqlparser.stmt.TLockTableStmt;
import evriro.gsqlparser.stmt.TLoopStmt;
import evriro.gsqlparser.stmt.TMergeSqlStatement;
import evriro.gsqlparser.stmt.TOpenStmt;
import evriro.gsqlparser.stmt.TOpenforStmt;
import evriro.gsqlparser.stmt.TRaiseStmt;
import evriro.gsqlparser.stmt.TReturnStmt;
import evriro.gsqlparser.stmt.TSelectSqlStatement;
import evriro.gsqlparser.stmt.TUnknownSqlStatement;
import evriro.gsqlparser.stmt.TUpdateSqlStatement;
import evriro.gsqlparser.stmt.TUseDatabase;
import evriro.gsqlparser.stmt.db2.TDb2StmtStub;
import evriro.gsqlparser.stmt.mdx.TMdxSelect;
import evriro.gsqlparser.stmt.mssql.TMssqlBeginDialog;
import evriro.gsqlparser.stmt.mssql.TMssqlBlock;
import evriro.gsqlparser.stmt.mssql.TMssqlBreak;
import evriro.gsqlparser.stmt.mssql.TMssqlBulkInsert;
import evriro.gsqlparser.stmt.mssql.TMssqlClose;
import evriro.gsqlparser.stmt.mssql.TMssqlCommit;
import evriro.gsqlparser.stmt.mssql.TMssqlContinue;
import evriro.gsqlparser.stmt.mssql.TMssqlCreateFunction;
import evriro.gsqlparser.stmt.mssql.TMssqlCreateProcedure;
import evriro.gsqlparser.stmt.mssql.TMssqlCreateTrigger;
import evriro.gsqlparser.stmt.mssql.TMssqlDeallocate;
import evriro.gsqlparser.stmt.mssql.TMssqlDeclare;
import evriro.gsqlparser.stmt.mssql.TMssqlEndConversation;
import evriro.gsqlparser.stmt.mssql.TMssqlExecute;
import evriro.gsqlparser.stmt.mssql.TMssqlExecuteAs;
import evriro.gsqlparser.stmt.mssql.TMssqlFetch;
import evriro.gsqlparser.stmt.mssql.TMssqlGo;
import evriro.gsqlparser.stmt.mssql.TMssqlGoTo;
import evriro.gsqlparser.stmt.mssql.TMssqlGrant;
import evriro.gsqlparser.stmt.mssql.TMssqlIfElse;
import evriro.gsqlparser.stmt.mssql.TMssqlLabel;
import evriro.gsqlparser.stmt.mssql.TMssqlOpen;
import evriro.gsqlparser.stmt.mssql.TMssqlPrint;
import evriro.gsqlparser.stmt.mssql.TMssqlRaiserror;
import evriro.gsqlparser.stmt.mssql.TMssqlReturn;
import evriro.gsqlparser.stmt.mssql.TMssqlRevert;
import evriro.gsqlparser.stmt.mssql.TMssqlRollback;
import evriro.gsqlparser.stmt.mssql.TMssqlSaveTran;
import evriro.gsqlparser.stmt.mssql.TMssqlSendOnConversation;
import evriro.gsqlparser.stmt.mssql.TMssqlStmtStub;
import evriro.gsqlparser.stmt.mssql.TMssqlUpdateText;
import evriro.gsqlparser.stmt.mysql.TMySQLCreateFunction;
import evriro.gsqlparser.stmt.mysql.TMySQLCreateProcedure;
import evriro.gsqlparser.stmt.mysql.TMySQLCreateTrigger;
import evriro.gsqlparser.stmt.mysql.TMySQLDeclare;
import evriro.gsqlparser.stmt.mysql.TMySQLStmtStub;
import evriro.gsqlparser.stmt.oracle.TBasicStmt;
import evriro.gsqlparser.stmt.oracle.TOracleCreateDirectoryStmt;
import evriro.gsqlparser.stmt.oracle.TOracleCreateLibraryStmt;
import evriro.gsqlparser.stmt.oracle.TPlsqlContinue;
import evriro.gsqlparser.stmt.oracle.TPlsqlCreateFunction;
import evriro.gsqlparser.stmt.oracle.TPlsqlCreatePackage;
import evriro.gsqlparser.stmt.oracle.TPlsqlCreateProcedure;
import evriro.gsqlparser.stmt.oracle.TPlsqlCreateTrigger;
import evriro.gsqlparser.stmt.oracle.TPlsqlCreateType;
import evriro.gsqlparser.stmt.oracle.TPlsqlCreateTypeBody;
import evriro.gsqlparser.stmt.oracle.TPlsqlCreateType_Placeholder;
import evriro.gsqlparser.stmt.oracle.TPlsqlDummyStmt;
import evriro.gsqlparser.stmt.oracle.TPlsqlExecImmeStmt;
import evriro.gsqlparser.stmt.oracle.TPlsqlForallStmt;
import evriro.gsqlparser.stmt.oracle.TPlsqlGotoStmt;
import evriro.gsqlparser.stmt.oracle.TPlsqlNullStmt;
import evriro.gsqlparser.stmt.oracle.TPlsqlPipeRowStmt;
import evriro.gsqlparser.stmt.oracle.TPlsqlPragmaDeclStmt;
import evriro.gsqlparser.stmt.oracle.TPlsqlProcedureSpecStmt;
import evriro.gsqlparser.stmt.oracle.TPlsqlRecordTypeDefStmt;
import evriro.gsqlparser.stmt.oracle.TPlsqlSqlStmt;
import evriro.gsqlparser.stmt.oracle.TPlsqlSubProgram;
import evriro.gsqlparser.stmt.oracle.TPlsqlTableTypeDefStmt;
import evriro.gsqlparser.stmt.oracle.TPlsqlVarrayTypeDefStmt;
import evriro.gsqlparser.stmt.oracle.TSqlplusCmdStatement;

public class TParseTreeVisitor {

    /**
     * TMySQLCreateTableOption is neither imported nor qualified, so Java resolves it within this
     * same package, evriro.gsqlparser.nodes. A subclass in another package must import it from
     * there to override this pair.
     */
    public void preVisit(TMySQLCreateTableOption node) {}

    public void postVisit(TMySQLCreateTableOption node) {}

    /**
     * Writing the type fully qualified here names the same class an import would, so an override
     * in a subclass may import it instead. The other conversation-related types in stmt.mssql,
     * TMssqlBeginDialog, TMssqlEndConversation and TMssqlSendOnConversation, have their own
     * overloads further down. Overriding this pair does not affect them.
     */
    public void preVisit(evriro.gsqlparser.stmt.mssql.TMssqlBeginConversationTimer stmt){}

    public void postVisit(evriro.gsqlparser.stmt.mssql.TMssqlBeginConversationTimer stmt){}

    /**
     * These nodes.oracle types come as items and their enclosing clauses, for segment attributes,
     * physical attributes and storage, plus TPhysicalProperties. Clause and item are separate
     * overloads, and the empty clause handler does not forward to the item handler. Whether item
     * handlers run therefore depends on the caller reaching each item node.
     */
    public void preVisit(evriro.gsqlparser.nodes.oracle.TSegmentAttributesItem node){}
    public void postVisit(evriro.gsqlparser.nodes.oracle.TSegmentAttributesItem node){}
    public void preVisit(evriro.gsqlparser.nodes.oracle.TPhysicalProperties node){}
    public void postVisit(evriro.gsqlparser.nodes.oracle.TPhysicalProperties node){}

    public void preVisit(evriro.gsqlparser.nodes.oracle.TSegmentAttributesClause node){}
    public void postVisit(evriro.gsqlparser.nodes.oracle.TSegmentAttributesClause node){}

    public void preVisit(evriro.gsqlparser.nodes.oracle.TPhysicalAttributesItem node){}
    public void postVisit(evriro.gsqlparser.nodes.oracle.TPhysicalAttributesItem node){}
    public void preVisit(evriro.gsqlparser.nodes.oracle.TPhysicalAttributesClause node){}
    public void postVisit(evriro.gsqlparser.nodes.oracle.TPhysicalAttributesClause node){}

    public void preVisit(evriro.gsqlparser.nodes.oracle.TStorageClause node){}
    public void postVisit(evriro.gsqlparser.nodes.oracle.TStorageClause node){}
     
    public void preVisit(evriro.gsqlparser.nodes.oracle.TStorageItem node){}
    public void postVisit(evriro.gsqlparser.nodes.oracle.TStorageItem node){}  
   
    /**
     * TCreateMaterializedViewLogSqlStatement sits in evriro.gsqlparser.stmt and is a different
     * type from TCreateMaterializedSqlStatement and TDropMaterializedViewLogStmt. A visitor that
     * tracks materialized view logs needs overrides for both the create and the drop overloads.
     */
    public void preVisit(evriro.gsqlparser.stmt.TCreateMaterializedViewLogSqlStatement stmt){}
    public void postVisit(evriro.gsqlparser.stmt.TCreateMaterializedViewLogSqlStatement stmt){}

    /**
     * TTDUnpivot is a node type in nodes.teradata, although its parameter is named stmt. Parameter
     * names play no part in overriding; only the type must match. It is a separate overload from
     * TUnpivotInClause, TUnpivotInClauseItem and TPivotClause.
     */
    public void preVisit(evriro.gsqlparser.nodes.teradata.TTDUnpivot stmt){}
    public void postVisit(evriro.gsqlparser.nodes.teradata.TTDUnpivot stmt){}

    /**
     * From here to the unqualified block further down, parameter types are written with full
     * package paths across the stmt, stmt.mysql, stmt.mssql, stmt.db2 and stmt.hana packages. To
     * override one, a subclass may import the type or qualify it; either refers to the same class.
     */
    public void preVisit(evriro.gsqlparser.stmt.mysql.TShowIndexStmt stmt){}
    public void postVisit(evriro.gsqlparser.stmt.mysql.TShowIndexStmt stmt){}
    /**
     * TDenyStmt is one of several permission statements with its own overload. TGrantStmt,
     * TRevokeStmt, TMssqlGrant, TTeradataGrant, THiveGrant, THiveRevoke and the Hive role variants
     * each need a separate override in a visitor that wants every such statement.
     */
    public void preVisit(evriro.gsqlparser.stmt.mssql.TDenyStmt stmt){}
    public void postVisit(evriro.gsqlparser.stmt.mssql.TDenyStmt stmt){}
    /**
     * The alter and drop forms of materialized views are distinct types,
     * TAlterMaterializedViewStmt here and TDropMaterializedViewStmt further down, alongside the
     * create type TCreateMaterializedSqlStatement.
     */
    public void preVisit(evriro.gsqlparser.stmt.TAlterMaterializedViewStmt stmt){}
    public void postVisit(evriro.gsqlparser.stmt.TAlterMaterializedViewStmt stmt){}
    /**
     * TCreateVariableStmt is in stmt.db2 and is separate from TDb2SqlVariableDeclaration, which
     * has its own pair in the db2 statement run.
     */
    public void preVisit(evriro.gsqlparser.stmt.db2.TCreateVariableStmt stmt){}
    public void postVisit(evriro.gsqlparser.stmt.db2.TCreateVariableStmt stmt){}
    /**
     * TCreateAliasStmt sits in the generic stmt package, while the neighbouring script-option and
     * signal types come from stmt.db2 and stmt.hana.
     */
    public void preVisit(evriro.gsqlparser.stmt.TCreateAliasStmt stmt){}
    public void postVisit(evriro.gsqlparser.stmt.TCreateAliasStmt stmt){}
    public void preVisit(evriro.gsqlparser.stmt.db2.TDb2ScriptOptionStmt stmt){}
    public void postVisit(evriro.gsqlparser.stmt.db2.TDb2ScriptOptionStmt stmt){}
    /**
     * TSignalStmt in stmt.hana is one of three signal types, with TDb2SignalStmt and TMySQLSignal.
     * Because their packages and names differ, overriding one pair leaves the other two as no-ops.
     */
    public void preVisit(evriro.gsqlparser.stmt.hana.TSignalStmt stmt){}
    public void postVisit(evriro.gsqlparser.stmt.hana.TSignalStmt stmt){}
    /**
     * These three generic create types in evriro.gsqlparser.stmt sit beside many dialect-specific
     * ones, such as TPlsqlCreateFunction, TMssqlCreateFunction, TMySQLCreateFunction,
     * TDb2CreateFunction, TPostgresqlCreateFunction and TSnowflakeCreateFunctionStmt. This class
     * does not route one overload to another. Whether a dialect type also fits a generic overload
     * depends on a type hierarchy not defined here, and Java then picks the most specific
     * applicable method.
     */
    public void preVisit(evriro.gsqlparser.stmt.TCreateTriggerStmt stmt){}
    public void postVisit(evriro.gsqlparser.stmt.TCreateTriggerStmt stmt){}
    public void preVisit(evriro.gsqlparser.stmt.TCreateFunctionStmt stmt){}
    public void postVisit(evriro.gsqlparser.stmt.TCreateFunctionStmt stmt){}
    public void preVisit(evriro.gsqlparser.stmt.TCreateProcedureStmt stmt){}
    public void postVisit(evriro.gsqlparser.stmt.TCreateProcedureStmt stmt){}
    /**
     * A long run of stmt.hana statement types begins here. Identity-provider, user-group,
     * workload, backup and system statements each get their own create and alter overloads.
     */
    public void preVisit(evriro.gsqlparser.stmt.hana.TValidateLDAPProviderStmt stmt){}
    public void postVisit(evriro.gsqlparser.stmt.hana.TValidateLDAPProviderStmt stmt){}
    public void preVisit(evriro.gsqlparser.stmt.hana.TValidateUserStmt stmt){}
    public void postVisit(evriro.gsqlparser.stmt.hana.TValidateUserStmt stmt){}
    public void preVisit(evriro.gsqlparser.stmt.hana.TUnloadStmt stmt){}
    public void postVisit(evriro.gsqlparser.stmt.hana.TUnloadStmt stmt){}
    /**
     * TTruncateCollectionStmt in stmt.hana is separate from the generic TTruncateStatement
     * declared near the end of the class.
     */
    public void preVisit(evriro.gsqlparser.stmt.hana.TTruncateCollectionStmt stmt){}
    public void postVisit(evriro.gsqlparser.stmt.hana.TTruncateCollectionStmt stmt){}
    /**
     * TSetDatabaseObjectStmt sits in the generic stmt package in the middle of the stmt.hana run.
     * An import for it must come from evriro.gsqlparser.stmt.
     */
    public void preVisit(evriro.gsqlparser.stmt.TSetDatabaseObjectStmt stmt){}
    public void postVisit(evriro.gsqlparser.stmt.TSetDatabaseObjectStmt stmt){}
    public void preVisit(evriro.gsqlparser.stmt.hana.TRefreshStatisticsStmt stmt){}
    public void postVisit(evriro.gsqlparser.stmt.hana.TRefreshStatisticsStmt stmt){}
    public void preVisit(evriro.gsqlparser.stmt.hana.TRecoverDatabaseStmt stmt){}
    public void postVisit(evriro.gsqlparser.stmt.hana.TRecoverDatabaseStmt stmt){}
    public void preVisit(evriro.gsqlparser.stmt.hana.TRecoverDataStmt stmt){}
    public void postVisit(evriro.gsqlparser.stmt.hana.TRecoverDataStmt stmt){}
    public void preVisit(evriro.gsqlparser.stmt.hana.TMergeDeltaStmt stmt){}
    public void postVisit(evriro.gsqlparser.stmt.hana.TMergeDeltaStmt stmt){}
    public void preVisit(evriro.gsqlparser.stmt.hana.TLoadStmt stmt){}
    public void postVisit(evriro.gsqlparser.stmt.hana.TLoadStmt stmt){}
    public void preVisit(evriro.gsqlparser.stmt.hana.TImportStmt stmt){}
    public void postVisit(evriro.gsqlparser.stmt.hana.TImportStmt stmt){}
    public void preVisit(evriro.gsqlparser.stmt.hana.TExportStmt stmt){}
    public void postVisit(evriro.gsqlparser.stmt.hana.TExportStmt stmt){}
    /**
     * The hana TCreateTypeStmt is a different type from TPlsqlCreateType, TMssqlCreateType and
     * TInformixCreateRowTypeStmt. A visitor that collects user-defined type declarations across
     * dialects overrides each of them.
     */
    public void preVisit(evriro.gsqlparser.stmt.hana.TCreateTypeStmt stmt){}
    public void postVisit(evriro.gsqlparser.stmt.hana.TCreateTypeStmt stmt){}
    /**
     * TCreateStatistics has no Stmt suffix, unlike its neighbours. The override signature must use
     * the name exactly as declared.
     */
    public void preVisit(evriro.gsqlparser.stmt.hana.TCreateStatistics stmt){}
    public void postVisit(evriro.gsqlparser.stmt.hana.TCreateStatistics stmt){}
    public void preVisit(evriro.gsqlparser.stmt.hana.TCreateFulltextIndexStmt stmt){}
    public void postVisit(evriro.gsqlparser.stmt.hana.TCreateFulltextIndexStmt stmt){}
    public void preVisit(evriro.gsqlparser.stmt.hana.TCreateWorkloadMappingStmt stmt){}
    public void postVisit(evriro.gsqlparser.stmt.hana.TCreateWorkloadMappingStmt stmt){}
    public void preVisit(evriro.gsqlparser.stmt.hana.TCreateWorkloadClassStmt stmt){}
    public void postVisit(evriro.gsqlparser.stmt.hana.TCreateWorkloadClassStmt stmt){}
    public void preVisit(evriro.gsqlparser.stmt.hana.TCreateVirtualTableStmt stmt){}
    public void postVisit(evriro.gsqlparser.stmt.hana.TCreateVirtualTableStmt stmt){}
    public void preVisit(evriro.gsqlparser.stmt.hana.TCreateVirtualProcedureStmt stmt){}
    public void postVisit(evriro.gsqlparser.stmt.hana.TCreateVirtualProcedureStmt stmt){}
    public void preVisit(evriro.gsqlparser.stmt.hana.TCreateVirtualFunctionStmt stmt){}
    public void postVisit(evriro.gsqlparser.stmt.hana.TCreateVirtualFunctionStmt stmt){}
    public void preVisit(evriro.gsqlparser.stmt.hana.TCreateUserGroupStmt stmt){}
    public void postVisit(evriro.gsqlparser.stmt.hana.TCreateUserGroupStmt stmt){}
    public void preVisit(evriro.gsqlparser.stmt.hana.TCreateStructuredPrivilegeStmt stmt){}
    public void postVisit(evriro.gsqlparser.stmt.hana.TCreateStructuredPrivilegeStmt stmt){}
    public void preVisit(evriro.gsqlparser.stmt.hana.TCreateSAMLProviderStmt stmt){}
    public void postVisit(evriro.gsqlparser.stmt.hana.TCreateSAMLProviderStmt stmt){}
    public void preVisit(evriro.gsqlparser.stmt.hana.TCreateRemoteSourceStmt stmt){}
    public void postVisit(evriro.gsqlparser.stmt.hana.TCreateRemoteSourceStmt stmt){}
    public void preVisit(evriro.gsqlparser.stmt.hana.TCreatePSEStmt stmt){}
    public void postVisit(evriro.gsqlparser.stmt.hana.TCreatePSEStmt stmt){}
    public void preVisit(evriro.gsqlparser.stmt.hana.TCreateLDAPProviderStmt stmt){}
    public void postVisit(evriro.gsqlparser.stmt.hana.TCreateLDAPProviderStmt stmt){}
    public void preVisit(evriro.gsqlparser.stmt.hana.TCreateJWTProviderStmt stmt){}
    public void postVisit(evriro.gsqlparser.stmt.hana.TCreateJWTProviderStmt stmt){}
    public void preVisit(evriro.gsqlparser.stmt.hana.TCreateGraphWorkspaceStmt stmt){}
    public void postVisit(evriro.gsqlparser.stmt.hana.TCreateGraphWorkspaceStmt stmt){}
    public void preVisit(evriro.gsqlparser.stmt.hana.TCreateCredentialStmt stmt){}
    public void postVisit(evriro.gsqlparser.stmt.hana.TCreateCredentialStmt stmt){}
    public void preVisit(evriro.gsqlparser.stmt.hana.TCreateCollectionStmt stmt){}
    public void postVisit(evriro.gsqlparser.stmt.hana.TCreateCollectionStmt stmt){}
    public void preVisit(evriro.gsqlparser.stmt.hana.TCreateCertificateStmt stmt){}
    public void postVisit(evriro.gsqlparser.stmt.hana.TCreateCertificateStmt stmt){}
    /**
     * TCreateAuditPolicyStmt and TAlterAuditPolicyStmt come from the generic stmt package, not
     * stmt.hana, even though they are declared among hana types.
     */
    public void preVisit(evriro.gsqlparser.stmt.TCreateAuditPolicyStmt stmt){}
    public void postVisit(evriro.gsqlparser.stmt.TCreateAuditPolicyStmt stmt){}
    /**
     * The five backup-related types in stmt.hana each have a separate pair. Handling backups as
     * one category means overriding all of them.
     */
    public void preVisit(evriro.gsqlparser.stmt.hana.TBackupListDataStmt stmt){}
    public void postVisit(evriro.gsqlparser.stmt.hana.TBackupListDataStmt stmt){}
    public void preVisit(evriro.gsqlparser.stmt.hana.TBackupDataStmt stmt){}
    public void postVisit(evriro.gsqlparser.stmt.hana.TBackupDataStmt stmt){}
    public void preVisit(evriro.gsqlparser.stmt.hana.TBackupCheckStmt stmt){}
    public void postVisit(evriro.gsqlparser.stmt.hana.TBackupCheckStmt stmt){}
    public void preVisit(evriro.gsqlparser.stmt.hana.TBackupCatalogDeleteStmt stmt){}
    public void postVisit(evriro.gsqlparser.stmt.hana.TBackupCatalogDeleteStmt stmt){}
    public void preVisit(evriro.gsqlparser.stmt.hana.TBackupCancelStmt stmt){}
    public void postVisit(evriro.gsqlparser.stmt.hana.TBackupCancelStmt stmt){}
    public void preVisit(evriro.gsqlparser.stmt.hana.TAlterWorkloadMappingStmt stmt){}
    public void postVisit(evriro.gsqlparser.stmt.hana.TAlterWorkloadMappingStmt stmt){}
    public void preVisit(evriro.gsqlparser.stmt.hana.TAlterWorkloadClassStmt stmt){}
    public void postVisit(evriro.gsqlparser.stmt.hana.TAlterWorkloadClassStmt stmt){}
    public void preVisit(evriro.gsqlparser.stmt.hana.TAlterVirtualTableStmt stmt){}
    public void postVisit(evriro.gsqlparser.stmt.hana.TAlterVirtualTableStmt stmt){}
    public void preVisit(evriro.gsqlparser.stmt.hana.TAlterUserGroupStmt stmt){}
    public void postVisit(evriro.gsqlparser.stmt.hana.TAlterUserGroupStmt stmt){}
    /**
     * TAlterSystemStmt in stmt.hana is separate from the session-level TAlterSessionStatement
     * further down.
     */
    public void preVisit(evriro.gsqlparser.stmt.hana.TAlterSystemStmt stmt){}
    public void postVisit(evriro.gsqlparser.stmt.hana.TAlterSystemStmt stmt){}
    public void preVisit(evriro.gsqlparser.stmt.hana.TAlterStatisticsStmt stmt){}
    public void postVisit(evriro.gsqlparser.stmt.hana.TAlterStatisticsStmt stmt){}
    public void preVisit(evriro.gsqlparser.stmt.hana.TAlterSAMLProviderStmt stmt){}
    public void postVisit(evriro.gsqlparser.stmt.hana.TAlterSAMLProviderStmt stmt){}
    public void preVisit(evriro.gsqlparser.stmt.hana.TAlterRemoteSourceStmt stmt){}
    public void postVisit(evriro.gsqlparser.stmt.hana.TAlterRemoteSourceStmt stmt){}
    public void preVisit(evriro.gsqlparser.stmt.hana.TAlterPSEStmt stmt){}
    public void postVisit(evriro.gsqlparser.stmt.hana.TAlterPSEStmt stmt){}
    public void preVisit(evriro.gsqlparser.stmt.hana.TAlterJWTProviderStmt stmt){}
    public void postVisit(evriro.gsqlparser.stmt.hana.TAlterJWTProviderStmt stmt){}
    public void preVisit(evriro.gsqlparser.stmt.hana.TAlterLDAPProviderStmt stmt){}
    public void postVisit(evriro.gsqlparser.stmt.hana.TAlterLDAPProviderStmt stmt){}
    public void preVisit(evriro.gsqlparser.stmt.hana.TAlterFulltextIndexStmt stmt){}
    public void postVisit(evriro.gsqlparser.stmt.hana.TAlterFulltextIndexStmt stmt){}
    public void preVisit(evriro.gsqlparser.stmt.hana.TAlterCredentialStmt stmt){}
    public void postVisit(evriro.gsqlparser.stmt.hana.TAlterCredentialStmt stmt){}
    public void preVisit(evriro.gsqlparser.stmt.TAlterAuditPolicyStmt stmt){}
    public void postVisit(evriro.gsqlparser.stmt.TAlterAuditPolicyStmt stmt){}
    /**
     * The synonym statements are split across the file: alter here, TCreateSynonymStmt and
     * TDropSynonymStmt later. All three are in evriro.gsqlparser.stmt.
     */
    public void preVisit(evriro.gsqlparser.stmt.TAlterSynonymStmt stmt){}
    public void postVisit(evriro.gsqlparser.stmt.TAlterSynonymStmt stmt){}
    /**
     * TUseStmt is distinct from TUseDatabase and THiveSwitchDatabase. A visitor that tracks the
     * current database must override all three to see each form.
     */
    public void preVisit(evriro.gsqlparser.stmt.TUseStmt stmt){}
    public void postVisit(evriro.gsqlparser.stmt.TUseStmt stmt){}
    public void preVisit(evriro.gsqlparser.stmt.TUnsetStmt stmt){}
    public void postVisit(evriro.gsqlparser.stmt.TUnsetStmt stmt){}
    /**
     * The stmt.snowflake statement types begin here, interleaved with generic stmt types such as
     * TDropStmt, TCreateRoleStmt and TAlterUserStmt.
     */
    public void preVisit(evriro.gsqlparser.stmt.snowflake.TUndropStmt stmt){}
    public void postVisit(evriro.gsqlparser.stmt.snowflake.TUndropStmt stmt){}
    public void preVisit(evriro.gsqlparser.stmt.snowflake.TRemoveStmt stmt){}
    public void postVisit(evriro.gsqlparser.stmt.snowflake.TRemoveStmt stmt){}
    public void preVisit(evriro.gsqlparser.stmt.snowflake.TPutStmt stmt){}
    public void postVisit(evriro.gsqlparser.stmt.snowflake.TPutStmt stmt){}
    public void preVisit(evriro.gsqlparser.stmt.snowflake.TListStmt stmt){}
    public void postVisit(evriro.gsqlparser.stmt.snowflake.TListStmt stmt){}
    public void preVisit(evriro.gsqlparser.stmt.snowflake.TGetStmt stmt){}
    public void postVisit(evriro.gsqlparser.stmt.snowflake.TGetStmt stmt){}
    /**
     * TDropStmt is a generic drop type. Many specific drops, such as TDropTableSqlStatement,
     * TDropViewSqlStatement, TDropIndexSqlStatement and TDropDatabaseStmt, have their own
     * overloads, so overriding this pair alone does not see those nodes.
     */
    public void preVisit(evriro.gsqlparser.stmt.TDropStmt stmt){}
    public void postVisit(evriro.gsqlparser.stmt.TDropStmt stmt){}
    public void preVisit(evriro.gsqlparser.stmt.snowflake.TCreateWarehouseStmt stmt){}
    public void postVisit(evriro.gsqlparser.stmt.snowflake.TCreateWarehouseStmt stmt){}
    public void preVisit(evriro.gsqlparser.stmt.snowflake.TCreateStageStmt stmt){}
    public void postVisit(evriro.gsqlparser.stmt.snowflake.TCreateStageStmt stmt){}
    public void preVisit(evriro.gsqlparser.stmt.snowflake.TCreateShareStmt stmt){}
    public void postVisit(evriro.gsqlparser.stmt.snowflake.TCreateShareStmt stmt){}
    /**
     * The role statements have separate types in several packages: TCreateRoleStmt,
     * THiveCreateRole, TDropRoleStmt, the postgresql TDropRoleSqlStatement, THiveDropRole and
     * TAlterRoleStmt.
     */
    public void preVisit(evriro.gsqlparser.stmt.TCreateRoleStmt stmt){}
    public void postVisit(evriro.gsqlparser.stmt.TCreateRoleStmt stmt){}
    public void preVisit(evriro.gsqlparser.stmt.snowflake.TCreateResourceMonitorStmt stmt){}
    public void postVisit(evriro.gsqlparser.stmt.snowflake.TCreateResourceMonitorStmt stmt){}
    public void preVisit(evriro.gsqlparser.stmt.snowflake.TCreatePipeStmt stmt){}
    public void postVisit(evriro.gsqlparser.stmt.snowflake.TCreatePipeStmt stmt){}
    public void preVisit(evriro.gsqlparser.stmt.snowflake.TCreateNetworkPolicyStmt stmt){}
    public void postVisit(evriro.gsqlparser.stmt.snowflake.TCreateNetworkPolicyStmt stmt){}
    /**
     * TSnowflakeCreateFunctionStmt is named after its package, unlike most stmt.snowflake types
     * here. It is not TCreateFunctionStmt, which has its own pair.
     */
    public void preVisit(evriro.gsqlparser.stmt.snowflake.TSnowflakeCreateFunctionStmt stmt){}
    public void postVisit(evriro.gsqlparser.stmt.snowflake.TSnowflakeCreateFunctionStmt stmt){}
    public void preVisit(evriro.gsqlparser.stmt.snowflake.TCreateFileFormatStmt stmt){}
    public void postVisit(evriro.gsqlparser.stmt.snowflake.TCreateFileFormatStmt stmt){}
    public void preVisit(evriro.gsqlparser.stmt.snowflake.TCopyIntoStmt stmt){}
    public void postVisit(evriro.gsqlparser.stmt.snowflake.TCopyIntoStmt stmt){}
    public void preVisit(evriro.gsqlparser.stmt.snowflake.TAlterWarehouseStmt stmt){}
    public void postVisit(evriro.gsqlparser.stmt.snowflake.TAlterWarehouseStmt stmt){}
    /**
     * TAlterUserStmt in the generic stmt package is separate from TRedshiftAlterUser. The create
     * and drop user statements likewise have generic and redshift variants.
     */
    public void preVisit(evriro.gsqlparser.stmt.TAlterUserStmt stmt){}
    public void postVisit(evriro.gsqlparser.stmt.TAlterUserStmt stmt){}
    public void preVisit(evriro.gsqlparser.stmt.snowflake.TAlterStageStmt stmt){}
    public void postVisit(evriro.gsqlparser.stmt.snowflake.TAlterStageStmt stmt){}
    public void preVisit(evriro.gsqlparser.stmt.snowflake.TAlterShareStmt stmt){}
    public void postVisit(evriro.gsqlparser.stmt.snowflake.TAlterShareStmt stmt){}
    public void preVisit(evriro.gsqlparser.stmt.snowflake.TAlterResourceMonitorStmt stmt){}
    public void postVisit(evriro.gsqlparser.stmt.snowflake.TAlterResourceMonitorStmt stmt){}
    public void preVisit(evriro.gsqlparser.stmt.snowflake.TAlterPipeStmt stmt){}
    public void postVisit(evriro.gsqlparser.stmt.snowflake.TAlterPipeStmt stmt){}
    public void preVisit(evriro.gsqlparser.stmt.snowflake.TAlterNetworkPolicyStmt stmt){}
    public void postVisit(evriro.gsqlparser.stmt.snowflake.TAlterNetworkPolicyStmt stmt){}
    public void preVisit(evriro.gsqlparser.stmt.snowflake.TAlterFileFormatStmt stmt){}
    public void postVisit(evriro.gsqlparser.stmt.snowflake.TAlterFileFormatStmt stmt){}
    public void preVisit(evriro.gsqlparser.stmt.snowflake.TAlterAccountStmt stmt){}
    public void postVisit(evriro.gsqlparser.stmt.snowflake.TAlterAccountStmt stmt){}
    /**
     * The materialized-view drop types belong to evriro.gsqlparser.stmt, like the database-link
     * create and drop types that follow.
     */
    public void preVisit(evriro.gsqlparser.stmt.TDropMaterializedViewStmt stmt){}
    public void postVisit(evriro.gsqlparser.stmt.TDropMaterializedViewStmt stmt){}
    public void preVisit(evriro.gsqlparser.stmt.TDropMaterializedViewLogStmt stmt){}
    public void postVisit(evriro.gsqlparser.stmt.TDropMaterializedViewLogStmt stmt){}
    public void preVisit(evriro.gsqlparser.stmt.TCreateDatabaseLinkStmt stmt){}
    public void postVisit(evriro.gsqlparser.stmt.TCreateDatabaseLinkStmt stmt){}
    public void preVisit(evriro.gsqlparser.stmt.TDropDatabaseLinkStmt stmt){}
    public void postVisit(evriro.gsqlparser.stmt.TDropDatabaseLinkStmt stmt){}
    /**
     * TColumnWithSortOrder, TComputeExpr and TWithinGroup are nodes-package types, although their
     * parameters are named stmt. Only the parameter type matters for overriding.
     */
    public void preVisit(evriro.gsqlparser.nodes.TColumnWithSortOrder stmt){}
    public void postVisit(evriro.gsqlparser.nodes.TColumnWithSortOrder stmt){}
    /**
     * TComputeExpr is distinct from the TComputeClause, TComputeClauseItem and
     * TComputeClauseItemList overloads declared in the unqualified block.
     */
    public void preVisit(evriro.gsqlparser.nodes.TComputeExpr stmt){}
    public void postVisit(evriro.gsqlparser.nodes.TComputeExpr stmt){}
    public void preVisit(evriro.gsqlparser.nodes.TWithinGroup stmt){}
    public void postVisit(evriro.gsqlparser.nodes.TWithinGroup stmt){}
    /**
     * TMySQLSource in stmt.mysql is declared apart from the other stmt.mysql statements, which are
     * grouped further down.
     */
    public void preVisit(evriro.gsqlparser.stmt.mysql.TMySQLSource stmt){}
    public void postVisit(evriro.gsqlparser.stmt.mysql.TMySQLSource stmt){}
    /**
     * TSlashCommand comes from stmt.greenplum; it is the only type in this class from that
     * package.
     */
    public void preVisit(evriro.gsqlparser.stmt.greenplum.TSlashCommand node) {}
    public void postVisit(evriro.gsqlparser.stmt.greenplum.TSlashCommand node) {}
    /**
     * TDropMacro in stmt.teradata pairs with TTeradataCreateMacro, which is declared among the dax
     * types below.
     */
    public void preVisit(evriro.gsqlparser.stmt.teradata.TDropMacro node) {}
    public void postVisit(evriro.gsqlparser.stmt.teradata.TDropMacro node) {}
    /**
     * The couchbase types are split between nodes.couchbase (update-for, collection, parameter,
     * binding and construct nodes) and stmt.couchbase (TInferKeyspaceStmt and TTBuildIndexesStmt).
     * An import for an override must use the right one of the two packages.
     */
    public void preVisit(evriro.gsqlparser.nodes.couchbase.TUpdateFor node){}
    public void postVisit(evriro.gsqlparser.nodes.couchbase.TUpdateFor node){}
    public void preVisit(evriro.gsqlparser.stmt.couchbase.TInferKeyspaceStmt node){}
    public void postVisit(evriro.gsqlparser.stmt.couchbase.TInferKeyspaceStmt node){}
    public void preVisit(evriro.gsqlparser.stmt.couchbase.TTBuildIndexesStmt node){}
    public void postVisit(evriro.gsqlparser.stmt.couchbase.TTBuildIndexesStmt node){}
    public void preVisit(evriro.gsqlparser.nodes.couchbase.TCollectionCondition node){}
    public void postVisit(evriro.gsqlparser.nodes.couchbase.TCollectionCondition node){}
    public void preVisit(evriro.gsqlparser.nodes.couchbase.TCollectionFirst node){}
    public void postVisit(evriro.gsqlparser.nodes.couchbase.TCollectionFirst node){}
    public void preVisit(evriro.gsqlparser.nodes.couchbase.TCollectionObject node){}
    public void postVisit(evriro.gsqlparser.nodes.couchbase.TCollectionObject node){}
    public void preVisit(evriro.gsqlparser.nodes.couchbase.TIndexRef node){}
    public void postVisit(evriro.gsqlparser.nodes.couchbase.TIndexRef node){}
    /**
     * TNamedParameter and TPositionalParameter are couchbase nodes. They are separate from the
     * generic TExecParameter and TParameterDeclaration overloads.
     */
    public void preVisit(evriro.gsqlparser.nodes.couchbase.TNamedParameter node){}
    public void postVisit(evriro.gsqlparser.nodes.couchbase.TNamedParameter node){}
    public void preVisit(evriro.gsqlparser.nodes.couchbase.TObjectConstruct node){}
    public void postVisit(evriro.gsqlparser.nodes.couchbase.TObjectConstruct node){}
    public void preVisit(evriro.gsqlparser.nodes.couchbase.TPositionalParameter node){}
    public void postVisit(evriro.gsqlparser.nodes.couchbase.TPositionalParameter node){}
    public void preVisit(evriro.gsqlparser.nodes.couchbase.TUseKeyIndex node){}
    public void postVisit(evriro.gsqlparser.nodes.couchbase.TUseKeyIndex node){}
    public void preVisit(evriro.gsqlparser.nodes.couchbase.TCollectionArray node){}
    public void postVisit(evriro.gsqlparser.nodes.couchbase.TCollectionArray node){}
    public void preVisit(evriro.gsqlparser.nodes.couchbase.TBinding node){}
    public void postVisit(evriro.gsqlparser.nodes.couchbase.TBinding node){}
    public void preVisit(evriro.gsqlparser.nodes.couchbase.TArrayConstruct node){}
    public void postVisit(evriro.gsqlparser.nodes.couchbase.TArrayConstruct node){}
    public void preVisit(evriro.gsqlparser.nodes.couchbase.TPair node){}
    public void postVisit(evriro.gsqlparser.nodes.couchbase.TPair node){}
    /**
     * The stmt.vertica types start here, mixed with generic stmt drop, create and alter types.
     * TVerticaShow is distinct from TShowStmt and THiveShow.
     */
    public void preVisit(evriro.gsqlparser.stmt.vertica.TVerticaShow node) {}
    public void postVisit(evriro.gsqlparser.stmt.vertica.TVerticaShow node) {}
    /**
     * There are three deallocate types, each with its own overload: TMySQLDeallocatePrepareStmt,
     * TMssqlDeallocate and TRedshiftDeallocate.
     */
    public void preVisit(evriro.gsqlparser.stmt.mysql.TMySQLDeallocatePrepareStmt node) {}
    public void postVisit(evriro.gsqlparser.stmt.mysql.TMySQLDeallocatePrepareStmt node) {}
    public void preVisit(evriro.gsqlparser.stmt.vertica.TVerticaSetStmt node) {}
    public void postVisit(evriro.gsqlparser.stmt.vertica.TVerticaSetStmt node) {}
    public void preVisit(evriro.gsqlparser.stmt.vertica.TProfileStmt node) {}
    public void postVisit(evriro.gsqlparser.stmt.vertica.TProfileStmt node) {}
    public void preVisit(evriro.gsqlparser.stmt.vertica.TExportToVertica node) {}
    public void postVisit(evriro.gsqlparser.stmt.vertica.TExportToVertica node) {}
    /**
     * TDropUserStmt, TDropRoleStmt, TDropProjectionStmt, TDropProfileStmt, TDropProcedureStmt,
     * TDropLibraryStmt and TDropFunctionStmt are generic stmt types. The drop types around them
     * come from stmt.vertica.
     */
    public void preVisit(evriro.gsqlparser.stmt.TDropUserStmt node) {}
    public void postVisit(evriro.gsqlparser.stmt.TDropUserStmt node) {}
    public void preVisit(evriro.gsqlparser.stmt.vertica.TDropTransformFunction node) {}
    public void postVisit(evriro.gsqlparser.stmt.vertica.TDropTransformFunction node) {}
    public void preVisit(evriro.gsqlparser.stmt.vertica.TDropTextIndex node) {}
    public void postVisit(evriro.gsqlparser.stmt.vertica.TDropTextIndex node) {}
    public void preVisit(evriro.gsqlparser.stmt.vertica.TDropSubnet node) {}
    public void postVisit(evriro.gsqlparser.stmt.vertica.TDropSubnet node) {}
    public void preVisit(evriro.gsqlparser.stmt.TDropRoleStmt node) {}
    public void postVisit(evriro.gsqlparser.stmt.TDropRoleStmt node) {}
    public void preVisit(evriro.gsqlparser.stmt.vertica.TDropResourcePool node) {}
    public void postVisit(evriro.gsqlparser.stmt.vertica.TDropResourcePool node) {}
    public void preVisit(evriro.gsqlparser.stmt.TDropProjectionStmt node) {}
    public void postVisit(evriro.gsqlparser.stmt.TDropProjectionStmt node) {}
    public void preVisit(evriro.gsqlparser.stmt.TDropProfileStmt node) {}
    public void postVisit(evriro.gsqlparser.stmt.TDropProfileStmt node) {}
    public void preVisit(evriro.gsqlparser.stmt.TDropProcedureStmt node) {}
    public void postVisit(evriro.gsqlparser.stmt.TDropProcedureStmt node) {}
    public void preVisit(evriro.gsqlparser.stmt.vertica.TDropNetworkInterface node) {}
    public void postVisit(evriro.gsqlparser.stmt.vertica.TDropNetworkInterface node) {}
    public void preVisit(evriro.gsqlparser.stmt.TDropLibraryStmt node) {}
    public void postVisit(evriro.gsqlparser.stmt.TDropLibraryStmt node) {}
    public void preVisit(evriro.gsqlparser.stmt.TDropFunctionStmt node) {}
    public void postVisit(evriro.gsqlparser.stmt.TDropFunctionStmt node) {}
    public void preVisit(evriro.gsqlparser.stmt.vertica.TDropFaultGroup node) {}
    public void postVisit(evriro.gsqlparser.stmt.vertica.TDropFaultGroup node) {}
    public void preVisit(evriro.gsqlparser.stmt.vertica.TDropAuthentication node) {}
    public void postVisit(evriro.gsqlparser.stmt.vertica.TDropAuthentication node) {}
    public void preVisit(evriro.gsqlparser.stmt.vertica.TDropAggregateFunction node) {}
    public void postVisit(evriro.gsqlparser.stmt.vertica.TDropAggregateFunction node) {}
    public void preVisit(evriro.gsqlparser.stmt.vertica.TDropAccessPolicy node) {}
    public void postVisit(evriro.gsqlparser.stmt.vertica.TDropAccessPolicy node) {}
    /**
     * The connection statements TDisconnectStmt and TConnectStmt are generic stmt types, placed
     * apart from each other within the vertica run.
     */
    public void preVisit(evriro.gsqlparser.stmt.TDisconnectStmt node) {}
    public void postVisit(evriro.gsqlparser.stmt.TDisconnectStmt node) {}
    /**
     * TCreateUserStmt is separate from TRedshiftCreateUser, so an override here does not see
     * redshift create-user nodes.
     */
    public void preVisit(evriro.gsqlparser.stmt.TCreateUserStmt node) {}
    public void postVisit(evriro.gsqlparser.stmt.TCreateUserStmt node) {}
    public void preVisit(evriro.gsqlparser.stmt.vertica.TCreateSubnet node) {}
    public void postVisit(evriro.gsqlparser.stmt.vertica.TCreateSubnet node) {}
    public void preVisit(evriro.gsqlparser.stmt.vertica.TCreateHCatalogSchema node) {}
    public void postVisit(evriro.gsqlparser.stmt.vertica.TCreateHCatalogSchema node) {}
    public void preVisit(evriro.gsqlparser.stmt.vertica.TVerticaCreateFunction node) {}
    public void postVisit(evriro.gsqlparser.stmt.vertica.TVerticaCreateFunction node) {}
    public void preVisit(evriro.gsqlparser.stmt.vertica.TCreateFaultGroup node) {}
    public void postVisit(evriro.gsqlparser.stmt.vertica.TCreateFaultGroup node) {}
    public void preVisit(evriro.gsqlparser.stmt.vertica.TCreateAuthentication node) {}
    public void postVisit(evriro.gsqlparser.stmt.vertica.TCreateAuthentication node) {}
    public void preVisit(evriro.gsqlparser.stmt.vertica.TCreateAccessPolicy node) {}
    public void postVisit(evriro.gsqlparser.stmt.vertica.TCreateAccessPolicy node) {}
    public void preVisit(evriro.gsqlparser.stmt.TConnectStmt node) {}
    public void postVisit(evriro.gsqlparser.stmt.TConnectStmt node) {}
    /**
     * Transaction control is spread over many types: TReleaseSavepointStmt, TSavepointStmt,
     * TRollbackStmt and TCommitStmt here, plus TMssqlCommit, TMssqlRollback, TMssqlSaveTran,
     * TBeginTran, TEndTran, TTeradataCommit, TTeradataRollback, TTeradataAbort and the redshift
     * begin, commit, rollback, end, abort and start-transaction types. A visitor that counts
     * commits must override every commit-like pair it cares about.
     */
    public void preVisit(evriro.gsqlparser.stmt.TReleaseSavepointStmt node) {}
    public void postVisit(evriro.gsqlparser.stmt.TReleaseSavepointStmt node) {}
    public void preVisit(evriro.gsqlparser.stmt.TSavepointStmt node) {}
    public void postVisit(evriro.gsqlparser.stmt.TSavepointStmt node) {}
    public void preVisit(evriro.gsqlparser.stmt.TRollbackStmt node) {}
    public void postVisit(evriro.gsqlparser.stmt.TRollbackStmt node) {}
    public void preVisit(evriro.gsqlparser.stmt.TCommitStmt node) {}
    public void postVisit(evriro.gsqlparser.stmt.TCommitStmt node) {}
    public void preVisit(evriro.gsqlparser.stmt.vertica.TAlterSubnet node) {}
    public void postVisit(evriro.gsqlparser.stmt.vertica.TAlterSubnet node) {}
    /**
     * TAlterSchemaStmt is generic and separate from TRedshiftAlterSchema. The vertica alter types
     * around it each have their own pair.
     */
    public void preVisit(evriro.gsqlparser.stmt.TAlterSchemaStmt node) {}
    public void postVisit(evriro.gsqlparser.stmt.TAlterSchemaStmt node) {}
    public void preVisit(evriro.gsqlparser.stmt.TAlterRoleStmt node) {}
    public void postVisit(evriro.gsqlparser.stmt.TAlterRoleStmt node) {}
    public void preVisit(evriro.gsqlparser.stmt.vertica.TAlterResourcePool node) {}
    public void postVisit(evriro.gsqlparser.stmt.vertica.TAlterResourcePool node) {}
    public void preVisit(evriro.gsqlparser.stmt.vertica.TAlterProfile node) {}
    public void postVisit(evriro.gsqlparser.stmt.vertica.TAlterProfile node) {}
    public void preVisit(evriro.gsqlparser.stmt.vertica.TAlterProjectionRename node) {}
    public void postVisit(evriro.gsqlparser.stmt.vertica.TAlterProjectionRename node) {}
    public void preVisit(evriro.gsqlparser.stmt.vertica.TAlterNetworkInterface node) {}
    public void postVisit(evriro.gsqlparser.stmt.vertica.TAlterNetworkInterface node) {}
    public void preVisit(evriro.gsqlparser.stmt.vertica.TAlterNode node) {}
    public void postVisit(evriro.gsqlparser.stmt.vertica.TAlterNode node) {}
    public void preVisit(evriro.gsqlparser.stmt.TAlterLibraryStmt node) {}
    public void postVisit(evriro.gsqlparser.stmt.TAlterLibraryStmt node) {}
    public void preVisit(evriro.gsqlparser.stmt.TAlterFunctionStmt node) {}
    public void postVisit(evriro.gsqlparser.stmt.TAlterFunctionStmt node) {}
    public void preVisit(evriro.gsqlparser.stmt.vertica.TAlterFaultGroup node) {}
    public void postVisit(evriro.gsqlparser.stmt.vertica.TAlterFaultGroup node) {}
    public void preVisit(evriro.gsqlparser.stmt.vertica.TAlterAuthentication node) {}
    public void postVisit(evriro.gsqlparser.stmt.vertica.TAlterAuthentication node) {}
    /**
     * TNameValuePair is a nodes-package type placed between stmt.vertica alter types.
     */
    public void preVisit(evriro.gsqlparser.nodes.TNameValuePair node) {}
    public void postVisit(evriro.gsqlparser.nodes.TNameValuePair node) {}
    public void preVisit(evriro.gsqlparser.stmt.vertica.TAlterAccessPolicy node) {}
    public void postVisit(evriro.gsqlparser.stmt.vertica.TAlterAccessPolicy node) {}
    /**
     * TWithTableLock is one of several locking-related nodes with separate overloads, alongside
     * TLockTableStmt, TTeradataLock, TRedshiftLock, TTeradataLockClause, TLockingClause and
     * TLockingClauseList.
     */
    public void preVisit(evriro.gsqlparser.nodes.TWithTableLock node) {}
    public void postVisit(evriro.gsqlparser.nodes.TWithTableLock node) {}
    /**
     * The sequence statements are split: TAlterSequenceStatement here, TCreateSequenceStmt near
     * the end and TDropSequenceStmt in between. Their suffixes differ, so the exact names are
     * needed when overriding.
     */
    public void preVisit(evriro.gsqlparser.stmt.TAlterSequenceStatement node) {}
    public void postVisit(evriro.gsqlparser.stmt.TAlterSequenceStatement node) {}
    /**
     * TTimeSeries comes from nodes.vertica and TMdxCreateMeasure from stmt.mdx. The remaining mdx
     * types are grouped later in the class.
     */
    public void preVisit(evriro.gsqlparser.nodes.vertica.TTimeSeries node) {}
    public void postVisit(evriro.gsqlparser.nodes.vertica.TTimeSeries node) {}
    public void preVisit(evriro.gsqlparser.stmt.mdx.TMdxCreateMeasure node) {}
    public void postVisit(evriro.gsqlparser.stmt.mdx.TMdxCreateMeasure node) {}
    /**
     * The dax types are split between nodes.dax and stmt.dax, with TDaxEvaluateStmt and
     * TDaxExprStmt in the latter. TDaxSummarize and TDaxSummerizeColumns are two different types,
     * spelled as declared.
     */
    public void preVisit(evriro.gsqlparser.nodes.dax.TDaxSummarize node) {}
    public void postVisit(evriro.gsqlparser.nodes.dax.TDaxSummarize node) {}
    public void preVisit(evriro.gsqlparser.nodes.dax.TDaxReturn node) {}
    public void postVisit(evriro.gsqlparser.nodes.dax.TDaxReturn node) {}
    public void preVisit(evriro.gsqlparser.nodes.dax.TDaxVar node) {}
    public void postVisit(evriro.gsqlparser.nodes.dax.TDaxVar node) {}
    public void preVisit(evriro.gsqlparser.nodes.dax.TDaxSummerizeColumns node) {}
    public void postVisit(evriro.gsqlparser.nodes.dax.TDaxSummerizeColumns node) {}
    public void preVisit(evriro.gsqlparser.nodes.dax.TDaxGroupBy node) {}
    public void postVisit(evriro.gsqlparser.nodes.dax.TDaxGroupBy node) {}
    public void preVisit(evriro.gsqlparser.nodes.dax.TDaxDatatable node) {}
    public void postVisit(evriro.gsqlparser.nodes.dax.TDaxDatatable node) {}
    /**
     * TTeradataCreateMacro is declared among the dax types but belongs to stmt.teradata.
     */
    public void preVisit(evriro.gsqlparser.stmt.teradata.TTeradataCreateMacro node) {}
    public void postVisit(evriro.gsqlparser.stmt.teradata.TTeradataCreateMacro node) {}
    public void preVisit(evriro.gsqlparser.nodes.dax.TDaxIsOnOrAfter node) {}
    public void postVisit(evriro.gsqlparser.nodes.dax.TDaxIsOnOrAfter node) {}
    public void preVisit(evriro.gsqlparser.nodes.dax.TDaxExprPair node) {}
    public void postVisit(evriro.gsqlparser.nodes.dax.TDaxExprPair node) {}
    public void preVisit(evriro.gsqlparser.nodes.dax.TDaxSubstituteWithIndex node) {}
    public void postVisit(evriro.gsqlparser.nodes.dax.TDaxSubstituteWithIndex node) {}
    public void preVisit(evriro.gsqlparser.nodes.dax.TDaxAddMissingItems node) {}
    public void postVisit(evriro.gsqlparser.nodes.dax.TDaxAddMissingItems node) {}
    public void preVisit(evriro.gsqlparser.nodes.dax.TDaxFunction node) {}
    public void postVisit(evriro.gsqlparser.nodes.dax.TDaxFunction node) {}
    public void preVisit(evriro.gsqlparser.stmt.dax.TDaxEvaluateStmt node) {}
    public void postVisit(evriro.gsqlparser.stmt.dax.TDaxEvaluateStmt node) {}
    public void preVisit(evriro.gsqlparser.stmt.dax.TDaxExprStmt node) {}
    public void postVisit(evriro.gsqlparser.stmt.dax.TDaxExprStmt node) {}
    /**
     * THintClause is one of several hint types with separate overloads; the others are TQueryHint,
     * TTableHint, THiveHintClause and THiveHintItem.
     */
    public void preVisit(evriro.gsqlparser.nodes.THintClause node) {}
    public void postVisit(evriro.gsqlparser.nodes.THintClause node) {}
    /**
     * TMssqlCreateXmlSchemaCollectionStmt is declared apart from the imported stmt.mssql types
     * grouped further down.
     */
    public void preVisit(evriro.gsqlparser.stmt.mssql.TMssqlCreateXmlSchemaCollectionStmt node) {}
    public void postVisit(evriro.gsqlparser.stmt.mssql.TMssqlCreateXmlSchemaCollectionStmt node) {}
    /**
     * TSelectDistinct is a nodes-package type with its own overload, separate from the
     * TSelectSqlStatement pair.
     */
    public void preVisit(evriro.gsqlparser.nodes.TSelectDistinct node) {}
    public void postVisit(evriro.gsqlparser.nodes.TSelectDistinct node) {}
    /**
     * TExpressionCallTarget is separate from TFunctionCall and TAnalyticFunction, which have their
     * own pairs.
     */
    public void preVisit(evriro.gsqlparser.nodes.TExpressionCallTarget node) {}
    public void postVisit(evriro.gsqlparser.nodes.TExpressionCallTarget node) {}
    /**
     * TExecuteAsClause is in nodes.mssql, whereas TMssqlExecuteAs is in stmt.mssql. These are two
     * unrelated overloads, even though both concern execute-as.
     */
    public void preVisit(evriro.gsqlparser.nodes.mssql.TExecuteAsClause node) {}
    public void postVisit(evriro.gsqlparser.nodes.mssql.TExecuteAsClause node) {}
    public void preVisit(evriro.gsqlparser.nodes.mssql.TProcedureOption node) {}
    public void postVisit(evriro.gsqlparser.nodes.mssql.TProcedureOption node) {}
    /**
     * TExecParameterList and its element type TExecParameter are declared far apart but work as a
     * list and element pair. The empty list handler does not forward to the element handler.
     */
    public void preVisit(evriro.gsqlparser.nodes.TExecParameterList node) {}
    public void postVisit(evriro.gsqlparser.nodes.TExecParameterList node) {}
    /**
     * This TMssqlCreateType is in evriro.gsqlparser.stmt, not stmt.mssql. A subclass that imports
     * a same-named type from another package adds an overload instead of overriding this one.
     */
    public void preVisit(evriro.gsqlparser.stmt.TMssqlCreateType node) {}
    public void postVisit(evriro.gsqlparser.stmt.TMssqlCreateType node) {}
    /**
     * TGroupConcatParam comes from nodes.mysql and TExpandOnClause from nodes.teradata; both are
     * clause-level nodes rather than statements.
     */
    public void preVisit(evriro.gsqlparser.nodes.mysql.TGroupConcatParam node) {}
    public void postVisit(evriro.gsqlparser.nodes.mysql.TGroupConcatParam node) {}
    public void preVisit(evriro.gsqlparser.nodes.teradata.TExpandOnClause node) {}
    public void postVisit(evriro.gsqlparser.nodes.teradata.TExpandOnClause node) {}
    /**
     * These nodes.oracle clause types cover XML passing and attributes, timing points, streaming,
     * result cache, parallel enable and invoker rights. Each has its own pair.
     */
    public void preVisit(evriro.gsqlparser.nodes.oracle.TXMLPassingClause node) {}
    public void postVisit(evriro.gsqlparser.nodes.oracle.TXMLPassingClause node) {}
    public void preVisit(evriro.gsqlparser.nodes.oracle.TXMLAttributesClause node) {}
    public void postVisit(evriro.gsqlparser.nodes.oracle.TXMLAttributesClause node) {}
    public void preVisit(evriro.gsqlparser.nodes.oracle.TTimingPoint node) {}
    public void postVisit(evriro.gsqlparser.nodes.oracle.TTimingPoint node) {}
    public void preVisit(evriro.gsqlparser.nodes.oracle.TStreamingClause node) {}
    public void postVisit(evriro.gsqlparser.nodes.oracle.TStreamingClause node) {}
    public void preVisit(evriro.gsqlparser.nodes.oracle.TResultCacheClause node) {}
    public void postVisit(evriro.gsqlparser.nodes.oracle.TResultCacheClause node) {}
    public void preVisit(evriro.gsqlparser.nodes.oracle.TParallelEnableClause node) {}
    public void postVisit(evriro.gsqlparser.nodes.oracle.TParallelEnableClause node) {}
    public void preVisit(evriro.gsqlparser.nodes.oracle.TInvokerRightsClause node) {}
    public void postVisit(evriro.gsqlparser.nodes.oracle.TInvokerRightsClause node) {}
    /**
     * TModeChoice and TReclaimChoice are the nodes.netezza types; the netezza statements appear
     * later under stmt.netezza.
     */
    public void preVisit(evriro.gsqlparser.nodes.netezza.TModeChoice node) {}
    public void postVisit(evriro.gsqlparser.nodes.netezza.TModeChoice node) {}
    public void preVisit(evriro.gsqlparser.nodes.netezza.TReclaimChoice node) {}
    public void postVisit(evriro.gsqlparser.nodes.netezza.TReclaimChoice node) {}
    public void preVisit(evriro.gsqlparser.nodes.TQueryHint node) {}
    public void postVisit(evriro.gsqlparser.nodes.TQueryHint node) {}
    /**
     * TOptionClause in nodes.mssql is separate from TProcedureOption, which is also in
     * nodes.mssql.
     */
    public void preVisit(evriro.gsqlparser.nodes.mssql.TOptionClause node) {}
    public void postVisit(evriro.gsqlparser.nodes.mssql.TOptionClause node) {}
    /**
     * TMssqlCreateTriggerUpdateColumn is imported from nodes.mssql at the top rather than written
     * in full like its neighbours. Either form refers to the same class.
     */
    public void preVisit(TMssqlCreateTriggerUpdateColumn node){}
    public void postVisit(TMssqlCreateTriggerUpdateColumn node) {}
    /**
     * The nodes.hive clause types begin here, covering row format, buckets, partitions,
     * properties, privileges, lateral views and hints. THiveSortBy, THiveDistributeBy and
     * THiveClusterBy come later.
     */
    public void preVisit(evriro.gsqlparser.nodes.hive.THiveRecordReader node) {}
    public void postVisit(evriro.gsqlparser.nodes.hive.THiveRecordReader node) {}
    public void preVisit(evriro.gsqlparser.nodes.hive.THivePrivilegeDef node) {}
    public void postVisit(evriro.gsqlparser.nodes.hive.THivePrivilegeDef node) {}
    public void preVisit(evriro.gsqlparser.nodes.hive.THiveRecordWriter node) {}
    public void postVisit(evriro.gsqlparser.nodes.hive.THiveRecordWriter node) {}
    public void preVisit(evriro.gsqlparser.nodes.hive.THiveRowFormat node) {}
    public void postVisit(evriro.gsqlparser.nodes.hive.THiveRowFormat node) {}
    public void preVisit(evriro.gsqlparser.nodes.hive.THiveTableBuckets node) {}
    public void postVisit(evriro.gsqlparser.nodes.hive.THiveTableBuckets node) {}
    public void preVisit(evriro.gsqlparser.nodes.hive.THiveTableFileFormat node) {}
    public void postVisit(evriro.gsqlparser.nodes.hive.THiveTableFileFormat node) {}
    public void preVisit(evriro.gsqlparser.nodes.hive.THiveTablePartition node) {}
    public void postVisit(evriro.gsqlparser.nodes.hive.THiveTablePartition node) {}
    public void preVisit(evriro.gsqlparser.nodes.hive.THiveTableProperties node) {}
    public void postVisit(evriro.gsqlparser.nodes.hive.THiveTableProperties node) {}
    public void preVisit(evriro.gsqlparser.nodes.hive.THiveTableSkewed node) {}
    public void postVisit(evriro.gsqlparser.nodes.hive.THiveTableSkewed node) {}
    public void preVisit(evriro.gsqlparser.nodes.hive.THiveTerminatedIdentifier node) {}
    public void postVisit(evriro.gsqlparser.nodes.hive.THiveTerminatedIdentifier node) {}
    public void preVisit(evriro.gsqlparser.nodes.hive.THiveTransformClause node) {}
    public void postVisit(evriro.gsqlparser.nodes.hive.THiveTransformClause node) {}
    public void preVisit(evriro.gsqlparser.nodes.hive.THiveVariable node) {}
    public void postVisit(evriro.gsqlparser.nodes.hive.THiveVariable node) {}
    public void preVisit(evriro.gsqlparser.nodes.hive.THiveWithDBPropertiesClause node) {}
    public void postVisit(evriro.gsqlparser.nodes.hive.THiveWithDBPropertiesClause node) {}
    public void preVisit(evriro.gsqlparser.nodes.hive.THivePrincipalName node) {}
    public void postVisit(evriro.gsqlparser.nodes.hive.THivePrincipalName node) {}
    public void preVisit(evriro.gsqlparser.nodes.hive.THivePartitionedTableFunction node) {}
    public void postVisit(evriro.gsqlparser.nodes.hive.THivePartitionedTableFunction node) {}
    public void preVisit(evriro.gsqlparser.nodes.hive.THiveLateralView node) {}
    public void postVisit(evriro.gsqlparser.nodes.hive.THiveLateralView node) {}
    public void preVisit(evriro.gsqlparser.nodes.hive.THiveKeyValueProperty node) {}
    public void postVisit(evriro.gsqlparser.nodes.hive.THiveKeyValueProperty node) {}
    public void preVisit(evriro.gsqlparser.nodes.hive.THiveIndexProperties node) {}
    public void postVisit(evriro.gsqlparser.nodes.hive.THiveIndexProperties node) {}
    public void preVisit(evriro.gsqlparser.nodes.hive.THiveHintItem node) {}
    public void postVisit(evriro.gsqlparser.nodes.hive.THiveHintItem node) {}
    public void preVisit(evriro.gsqlparser.nodes.hive.THiveHintClause node) {}
    public void postVisit(evriro.gsqlparser.nodes.hive.THiveHintClause node) {}
    public void preVisit(evriro.gsqlparser.nodes.hive.THiveDescTablePartition node) {}
    public void postVisit(evriro.gsqlparser.nodes.hive.THiveDescTablePartition node) {}
    /**
     * The window types are TWindowSpecification, TWindowPartitioningSpec, TWindowFrameBoundary,
     * TWindowFrame, TWindowDefinition, TWindowDef and TWindowClause. TWindowDefinition and
     * TWindowDef are different types with different overloads.
     */
    public void preVisit(evriro.gsqlparser.nodes.TWindowSpecification node){}
    public void postVisit(evriro.gsqlparser.nodes.TWindowSpecification node){}
    public void preVisit(evriro.gsqlparser.nodes.TWindowPartitioningSpec node){}
    public void postVisit(evriro.gsqlparser.nodes.TWindowPartitioningSpec node) {}
    public void preVisit(evriro.gsqlparser.nodes.TWindowFrameBoundary node) {}
    public void postVisit(evriro.gsqlparser.nodes.TWindowFrameBoundary node) {}
    public void preVisit(evriro.gsqlparser.nodes.TWindowFrame node) {}
    public void postVisit(evriro.gsqlparser.nodes.TWindowFrame node) {}
    public void preVisit(evriro.gsqlparser.nodes.TWindowDefinition node) {}
    public void postVisit(evriro.gsqlparser.nodes.TWindowDefinition node) {}
    public void preVisit(evriro.gsqlparser.nodes.TWindowDef node) {}
    public void postVisit(evriro.gsqlparser.nodes.TWindowDef node) {}
    public void preVisit(evriro.gsqlparser.nodes.TWindowClause node){}
    public void postVisit(evriro.gsqlparser.nodes.TWindowClause node){}
    /**
     * TSubscripts is separate from TArrayAccess, which has its own pair near the end.
     */
    public void preVisit(evriro.gsqlparser.nodes.TSubscripts node) {}
    public void postVisit(evriro.gsqlparser.nodes.TSubscripts node) {}
    /**
     * TSimpleDmlTriggerClause is a nodes-package clause type, not a trigger statement; the trigger
     * statements have their own overloads.
     */
    public void preVisit(evriro.gsqlparser.nodes.TSimpleDmlTriggerClause node) {}
    public void postVisit(evriro.gsqlparser.nodes.TSimpleDmlTriggerClause node) {}
    public void preVisit(evriro.gsqlparser.nodes.TExecParameter node) {}
    public void postVisit(evriro.gsqlparser.nodes.TExecParameter node) {}
    /**
     * TCreateSchemaSqlStatement is separate from TRedshiftCreateSchema and from the drop types
     * TDropSchemaSqlStatement and TRedshiftDropSchema.
     */
    public void preVisit(evriro.gsqlparser.stmt.TCreateSchemaSqlStatement node) {}
    public void postVisit(evriro.gsqlparser.stmt.TCreateSchemaSqlStatement node) {}
    /**
     * TCompoundTriggerBody is in stmt.oracle and has its own pair, separate from
     * TPlsqlCreateTrigger.
     */
    public void preVisit(evriro.gsqlparser.stmt.oracle.TCompoundTriggerBody node) {}
    public void postVisit(evriro.gsqlparser.stmt.oracle.TCompoundTriggerBody node) {}
    public void preVisit(evriro.gsqlparser.nodes.TKeepDenseRankClause node) {}
    public void postVisit(evriro.gsqlparser.nodes.TKeepDenseRankClause node) {}
    public void preVisit(evriro.gsqlparser.nodes.TTableSample node) {}
    public void postVisit(evriro.gsqlparser.nodes.TTableSample node) {}
    /**
     * TInsertCondition and TInsertIntoValue are parts of insert statements. TInsertSqlStatement,
     * TInsertBulk and TMssqlBulkInsert are separate overloads.
     */
    public void preVisit(evriro.gsqlparser.nodes.TInsertCondition node) {}
    public void postVisit(evriro.gsqlparser.nodes.TInsertCondition node) {}
    public void preVisit(evriro.gsqlparser.nodes.TInsertIntoValue node) {}
    public void postVisit(evriro.gsqlparser.nodes.TInsertIntoValue node) {}
    /**
     * The merge clause types are TMergeDeleteClause here and TMergeWhenClause, TMergeUpdateClause
     * and TMergeInsertClause further down. The statement itself is TMergeSqlStatement. Short
     * parameter names such as mdc have no effect on overriding.
     */
    public void preVisit(evriro.gsqlparser.nodes.TMergeDeleteClause mdc) {}
    public void postVisit(evriro.gsqlparser.nodes.TMergeDeleteClause mdc) {}
    /**
     * TAnalyticFunction is distinct from TFunctionCall. An override of the TFunctionCall pair sees
     * an analytic function node only if the caller passes it with a type that selects that
     * overload.
     */
    public void preVisit(evriro.gsqlparser.nodes.TAnalyticFunction af) {}
    public void postVisit(evriro.gsqlparser.nodes.TAnalyticFunction af) {}
    public void preVisit(evriro.gsqlparser.stmt.mssql.TReconfigure node) {}
    public void postVisit(evriro.gsqlparser.stmt.mssql.TReconfigure node) {}
    /**
     * TConnectByClause is separate from THierarchical, which is declared in the unqualified block.
     */
    public void preVisit(evriro.gsqlparser.nodes.TConnectByClause node) {}
    public void postVisit(evriro.gsqlparser.nodes.TConnectByClause node) {}
    /**
     * The pivot and unpivot nodes are TUnpivotInClauseItem, TUnpivotInClause, TPivotInClause and
     * TPivotedTable here, plus TPivotClause below and TTDUnpivot above. Each has its own pair.
     */
    public void preVisit(evriro.gsqlparser.nodes.TUnpivotInClauseItem node) {}
    public void postVisit(evriro.gsqlparser.nodes.TUnpivotInClauseItem node) {}
    public void preVisit(evriro.gsqlparser.nodes.TUnpivotInClause node) {}
    public void postVisit(evriro.gsqlparser.nodes.TUnpivotInClause node) {}
    public void preVisit(evriro.gsqlparser.nodes.TPivotInClause node) {}
    public void postVisit(evriro.gsqlparser.nodes.TPivotInClause node) {}
    public void preVisit(evriro.gsqlparser.nodes.TPivotedTable table) {}
    public void postVisit(evriro.gsqlparser.nodes.TPivotedTable table) {}
    /**
     * TTableElement and TAlterTableOption are parts of create and alter table statements. Their
     * handlers do not run when only the statement overloads are overridden.
     */
    public void preVisit(evriro.gsqlparser.nodes.TTableElement te) {}
    public void postVisit(evriro.gsqlparser.nodes.TTableElement te) {}
    public void preVisit(evriro.gsqlparser.nodes.TAlterTableOption atp) {}
    public void postVisit(evriro.gsqlparser.nodes.TAlterTableOption atp) {}
    /**
     * A run of core nodes-package types begins here, mostly as element and list pairs such as
     * TObjectName with TObjectNameList and TExpression with TExpressionList. No list handler
     * forwards to its element handler.
     */
    public void preVisit(evriro.gsqlparser.nodes.TObjectName tobjectname) {}
    public void postVisit(evriro.gsqlparser.nodes.TObjectName tobjectname) {}
    public void preVisit(evriro.gsqlparser.nodes.TObjectNameList tobjectnamelist) {}
    public void postVisit(evriro.gsqlparser.nodes.TObjectNameList tobjectnamelist) {}
    public void preVisit(evriro.gsqlparser.nodes.TConstant tconstant) {}
    public void postVisit(evriro.gsqlparser.nodes.TConstant tconstant) {}
    public void preVisit(evriro.gsqlparser.nodes.TConstantList tconstantlist) {}
    public void postVisit(evriro.gsqlparser.nodes.TConstantList tconstantlist) {}
    public void preVisit(evriro.gsqlparser.nodes.TExpression tExpression) {}
    public void postVisit(evriro.gsqlparser.nodes.TExpression tExpression) {}
    public void preVisit(evriro.gsqlparser.nodes.TExpressionList tExpressionList) {}
    public void postVisit(evriro.gsqlparser.nodes.TExpressionList tExpressionList) {}
    /**
     * TInExpr has its own pair, separate from TExpression.
     */
    public void preVisit(evriro.gsqlparser.nodes.TInExpr tInExpr) {}
    public void postVisit(evriro.gsqlparser.nodes.TInExpr tInExpr) {}
    /**
     * TGroupingExpressionItem and its list sit apart from TGroupBy, TGroupByItem, TGroupingSet,
     * TGroupingSetItem and TRollupCube, which are all declared elsewhere in this class.
     */
    public void preVisit(evriro.gsqlparser.nodes.TGroupingExpressionItem group) {}
    public void postVisit(evriro.gsqlparser.nodes.TGroupingExpressionItem group) {}
    public void preVisit(evriro.gsqlparser.nodes.TGroupingExpressionItemList groupList) {}
    public void postVisit(evriro.gsqlparser.nodes.TGroupingExpressionItemList groupList) {}
    /**
     * TResultColumn and TResultColumnList form the select-list element and list pair.
     */
    public void preVisit(evriro.gsqlparser.nodes.TResultColumn column) {}
    public void postVisit(evriro.gsqlparser.nodes.TResultColumn column) {}
    public void preVisit(evriro.gsqlparser.nodes.TResultColumnList columnList) {}
    public void postVisit(evriro.gsqlparser.nodes.TResultColumnList columnList) {}
    /**
     * TTable, TCTE and TCTEList are separate overloads; the CTE list and its elements have their
     * own pairs.
     */
    public void preVisit(evriro.gsqlparser.nodes.TTable table) {}
    public void postVisit(evriro.gsqlparser.nodes.TTable table) {}
    public void preVisit(evriro.gsqlparser.nodes.TCTE cte) {}
    public void postVisit(evriro.gsqlparser.nodes.TCTE cte) {}
    public void preVisit(evriro.gsqlparser.nodes.TCTEList cteList) {}
    public void postVisit(evriro.gsqlparser.nodes.TCTEList cteList) {}
    /**
     * TTopClause and TLimitClause are separate types. A visitor that handles row limits overrides
     * both pairs.
     */
    public void preVisit(evriro.gsqlparser.nodes.TTopClause topClause) {}
    public void postVisit(evriro.gsqlparser.nodes.TTopClause topClause) {}
    public void preVisit(evriro.gsqlparser.nodes.TIntoClause intoClause) {}
    public void postVisit(evriro.gsqlparser.nodes.TIntoClause intoClause) {}
    public void preVisit(evriro.gsqlparser.nodes.TPivotClause pivotedClause) {}
    public void postVisit(evriro.gsqlparser.nodes.TPivotClause pivotedClause) {}
    /**
     * The case-expression nodes, TCaseExpression, TWhenClauseItem and TWhenClauseItemList, are
     * distinct from the statement forms TCaseStmt, TDb2CaseStmt and TMySQLCaseStmt and from
     * TMdxCaseNode and TMdxWhenNode.
     */
    public void preVisit(evriro.gsqlparser.nodes.TCaseExpression node) {}
    public void postVisit(evriro.gsqlparser.nodes.TCaseExpression node) {}
    public void preVisit(evriro.gsqlparser.nodes.TWhenClauseItem item) {}
    public void postVisit(evriro.gsqlparser.nodes.TWhenClauseItem item) {}
    public void preVisit(evriro.gsqlparser.nodes.TWhenClauseItemList list) {}
    public void postVisit(evriro.gsqlparser.nodes.TWhenClauseItemList list) {}
    /**
     * The join types come as four pairs: TJoin, TJoinList, TJoinItem and TJoinItemList. Handling a
     * join and its items means overriding more than one pair.
     */
    public void preVisit(evriro.gsqlparser.nodes.TJoin node) {}
    public void postVisit(evriro.gsqlparser.nodes.TJoin node) {}
    public void preVisit(evriro.gsqlparser.nodes.TJoinList node) {}
    public void postVisit(evriro.gsqlparser.nodes.TJoinList node) {}
    public void preVisit(evriro.gsqlparser.nodes.TJoinItem node) {}
    public void postVisit(evriro.gsqlparser.nodes.TJoinItem node) {}
    public void preVisit(evriro.gsqlparser.nodes.TJoinItemList node) {}
    public void postVisit(evriro.gsqlparser.nodes.TJoinItemList node) {}
    /**
     * TWhereClause is separate from TMdxWhereNode.
     */
    public void preVisit(evriro.gsqlparser.nodes.TWhereClause node) {}
    public void postVisit(evriro.gsqlparser.nodes.TWhereClause node) {}
    /**
     * The table-source nodes TOpenDatasource, TContainsTable, TOpenXML and TOpenRowSet each have a
     * pair separate from TTable.
     */
    public void preVisit(evriro.gsqlparser.nodes.TOpenDatasource node) {}
    public void postVisit(evriro.gsqlparser.nodes.TOpenDatasource node) {}
    public void preVisit(evriro.gsqlparser.nodes.TContainsTable node) {}
    public void postVisit(evriro.gsqlparser.nodes.TContainsTable node) {}
    public void preVisit(evriro.gsqlparser.nodes.TOpenXML node) {}
    public void postVisit(evriro.gsqlparser.nodes.TOpenXML node) {}
    public void preVisit(evriro.gsqlparser.nodes.TOpenRowSet node) {}
    public void postVisit(evriro.gsqlparser.nodes.TOpenRowSet node) {}
    /**
     * TTypeAttribute and TTypeAttributeList form an element and list pair. TErrorLoggingClause,
     * from nodes.oracle, follows them.
     */
    public void preVisit(evriro.gsqlparser.nodes.TTypeAttribute node) {}
    public void postVisit(evriro.gsqlparser.nodes.TTypeAttribute node) {}
    public void preVisit(evriro.gsqlparser.nodes.TTypeAttributeList node) {}
    public void postVisit(evriro.gsqlparser.nodes.TTypeAttributeList node) {}
    public void preVisit(evriro.gsqlparser.nodes.oracle.TErrorLoggingClause node) {}
    public void postVisit(evriro.gsqlparser.nodes.oracle.TErrorLoggingClause node) {}
    public void preVisit(evriro.gsqlparser.nodes.TMergeWhenClause node) {}
    public void postVisit(evriro.gsqlparser.nodes.TMergeWhenClause node) {}
    public void preVisit(evriro.gsqlparser.nodes.TMergeUpdateClause node) {}
    public void postVisit(evriro.gsqlparser.nodes.TMergeUpdateClause node) {}
    public void preVisit(evriro.gsqlparser.nodes.TMergeInsertClause node) {}
    public void postVisit(evriro.gsqlparser.nodes.TMergeInsertClause node) {}
    /**
     * The stmt.db2 procedural statements begin here, covering cursor, declaration, loop, branch,
     * signal and set forms. Each is separate from the same construct in other dialects.
     */
    public void preVisit(evriro.gsqlparser.stmt.db2.TDb2CallStmt node) {}
    public void postVisit(evriro.gsqlparser.stmt.db2.TDb2CallStmt node) {}
    public void preVisit(evriro.gsqlparser.stmt.db2.TDb2CaseStmt node) {}
    public void postVisit(evriro.gsqlparser.stmt.db2.TDb2CaseStmt node) {}
    public void preVisit(evriro.gsqlparser.stmt.db2.TDb2CloseCursorStmt node) {}
    public void postVisit(evriro.gsqlparser.stmt.db2.TDb2CloseCursorStmt node) {}
    public void preVisit(evriro.gsqlparser.stmt.db2.TDb2ConditionDeclaration node) {}
    public void postVisit(evriro.gsqlparser.stmt.db2.TDb2ConditionDeclaration node) {}
    public void preVisit(evriro.gsqlparser.stmt.db2.TDb2CreateFunction node) {}
    public void postVisit(evriro.gsqlparser.stmt.db2.TDb2CreateFunction node) {}
    public void preVisit(evriro.gsqlparser.stmt.db2.TDb2CreateProcedure node) {}
    public void postVisit(evriro.gsqlparser.stmt.db2.TDb2CreateProcedure node) {}
    public void preVisit(evriro.gsqlparser.stmt.db2.TDb2CreateTrigger node) {}
    public void postVisit(evriro.gsqlparser.stmt.db2.TDb2CreateTrigger node) {}
    public void preVisit(evriro.gsqlparser.stmt.db2.TDb2DeclareCursorStatement node) {}
    public void postVisit(evriro.gsqlparser.stmt.db2.TDb2DeclareCursorStatement node) {}
    public void preVisit(evriro.gsqlparser.stmt.db2.TDb2DummyStmt node) {}
    public void postVisit(evriro.gsqlparser.stmt.db2.TDb2DummyStmt node) {}
    public void preVisit(evriro.gsqlparser.stmt.db2.TDb2FetchCursorStmt node) {}
    public void postVisit(evriro.gsqlparser.stmt.db2.TDb2FetchCursorStmt node) {}
    public void preVisit(evriro.gsqlparser.stmt.db2.TDb2ForStmt node) {}
    public void postVisit(evriro.gsqlparser.stmt.db2.TDb2ForStmt node) {}
    public void preVisit(evriro.gsqlparser.stmt.db2.TDb2GotoStmt node) {}
    public void postVisit(evriro.gsqlparser.stmt.db2.TDb2GotoStmt node) {}
    public void preVisit(evriro.gsqlparser.stmt.db2.TDb2HandlerDeclaration node) {}
    public void postVisit(evriro.gsqlparser.stmt.db2.TDb2HandlerDeclaration node) {}
    public void preVisit(evriro.gsqlparser.stmt.db2.TDb2IfStmt node) {}
    public void postVisit(evriro.gsqlparser.stmt.db2.TDb2IfStmt node) {}
    public void preVisit(evriro.gsqlparser.stmt.db2.TDb2IterateStmt node) {}
    public void postVisit(evriro.gsqlparser.stmt.db2.TDb2IterateStmt node) {}
    public void preVisit(evriro.gsqlparser.stmt.db2.TDb2LeaveStmt node) {}
    public void postVisit(evriro.gsqlparser.stmt.db2.TDb2LeaveStmt node) {}
    public void preVisit(evriro.gsqlparser.stmt.db2.TDb2LoopStmt node) {}
    public void postVisit(evriro.gsqlparser.stmt.db2.TDb2LoopStmt node) {}
    public void preVisit(evriro.gsqlparser.stmt.db2.TDb2OpenCursorStmt node) {}
    public void postVisit(evriro.gsqlparser.stmt.db2.TDb2OpenCursorStmt node) {}
    public void preVisit(evriro.gsqlparser.stmt.db2.TDb2RepeatStmt node) {}
    public void postVisit(evriro.gsqlparser.stmt.db2.TDb2RepeatStmt node) {}
    public void preVisit(evriro.gsqlparser.stmt.db2.TDb2ReturnCodesDeclaration node) {}
    public void postVisit(evriro.gsqlparser.stmt.db2.TDb2ReturnCodesDeclaration node) {}
    public void preVisit(evriro.gsqlparser.stmt.db2.TDb2ReturnStmt node) {}
    public void postVisit(evriro.gsqlparser.stmt.db2.TDb2ReturnStmt node) {}
    public void preVisit(evriro.gsqlparser.stmt.db2.TDb2SetStmt node) {}
    public void postVisit(evriro.gsqlparser.stmt.db2.TDb2SetStmt node) {}
    public void preVisit(evriro.gsqlparser.stmt.db2.TDb2SetVariableStmt node) {}
    public void postVisit(evriro.gsqlparser.stmt.db2.TDb2SetVariableStmt node) {}
    /**
     * TSetAssignment is a nodes-package type in the middle of the db2 statements. It has its own
     * pair apart from TDb2SetStmt and TDb2SetVariableStmt.
     */
    public void preVisit(evriro.gsqlparser.nodes.TSetAssignment node) {}
    public void postVisit(evriro.gsqlparser.nodes.TSetAssignment node) {}
    public void preVisit(evriro.gsqlparser.stmt.db2.TDb2SignalStmt node) {}
    public void postVisit(evriro.gsqlparser.stmt.db2.TDb2SignalStmt node) {}
    public void preVisit(evriro.gsqlparser.stmt.db2.TDb2SqlVariableDeclaration node) {}
    public void postVisit(evriro.gsqlparser.stmt.db2.TDb2SqlVariableDeclaration node) {}
    public void preVisit(evriro.gsqlparser.stmt.db2.TDb2StatementDeclaration node) {}
    public void postVisit(evriro.gsqlparser.stmt.db2.TDb2StatementDeclaration node) {}
    public void preVisit(evriro.gsqlparser.stmt.db2.TDb2WhileStmt node) {}
    public void postVisit(evriro.gsqlparser.stmt.db2.TDb2WhileStmt node) {}
    /**
     * The stmt.mysql procedural statements begin here. TMySQLSet is one of several distinct set
     * types, along with TSetStmt, TMssqlSet, TDb2SetStmt, THiveSet and TVerticaSetStmt.
     */
    public void preVisit(evriro.gsqlparser.stmt.mysql.TMySQLCaseStmt node) {}
    public void postVisit(evriro.gsqlparser.stmt.mysql.TMySQLCaseStmt node) {}
    public void preVisit(evriro.gsqlparser.stmt.mysql.TMySQLBlock node) {}
    public void postVisit(evriro.gsqlparser.stmt.mysql.TMySQLBlock node) {}
    public void preVisit(evriro.gsqlparser.stmt.mysql.TMySQLCallStmt node) {}
    public void postVisit(evriro.gsqlparser.stmt.mysql.TMySQLCallStmt node) {}
    public void preVisit(evriro.gsqlparser.stmt.mysql.TMySQLFetchCursor node) {}
    public void postVisit(evriro.gsqlparser.stmt.mysql.TMySQLFetchCursor node) {}
    public void preVisit(evriro.gsqlparser.stmt.mysql.TMySQLIfStmt node) {}
    public void postVisit(evriro.gsqlparser.stmt.mysql.TMySQLIfStmt node) {}
    public void preVisit(evriro.gsqlparser.stmt.mysql.TMySQLLoopStmt node) {}
    public void postVisit(evriro.gsqlparser.stmt.mysql.TMySQLLoopStmt node) {}
    public void preVisit(evriro.gsqlparser.stmt.mysql.TMySQLOpenCursor node) {}
    public void postVisit(evriro.gsqlparser.stmt.mysql.TMySQLOpenCursor node) {}
    public void preVisit(evriro.gsqlparser.stmt.mysql.TMySQLPrepareStmt node) {}
    public void postVisit(evriro.gsqlparser.stmt.mysql.TMySQLPrepareStmt node) {}
    public void preVisit(evriro.gsqlparser.stmt.mysql.TMySQLRepeatStmt node) {}
    public void postVisit(evriro.gsqlparser.stmt.mysql.TMySQLRepeatStmt node) {}
    public void preVisit(evriro.gsqlparser.stmt.mysql.TMySQLReturn node) {}
    public void postVisit(evriro.gsqlparser.stmt.mysql.TMySQLReturn node) {}
    public void preVisit(evriro.gsqlparser.stmt.mysql.TMySQLSet node) {}
    public void postVisit(evriro.gsqlparser.stmt.mysql.TMySQLSet node) {}
    public void preVisit(evriro.gsqlparser.stmt.mysql.TMySQLWhileStmt node) {}
    public void postVisit(evriro.gsqlparser.stmt.mysql.TMySQLWhileStmt node) {}
    public void preVisit(evriro.gsqlparser.stmt.mysql.TMySQLSignal node) {}
    public void postVisit(evriro.gsqlparser.stmt.mysql.TMySQLSignal node) {}
    /**
     * Generic evriro.gsqlparser.stmt statements follow, covering alter, create, describe, drop,
     * explain, grant, rename and revoke forms.
     */
    public void preVisit(evriro.gsqlparser.stmt.TAlterDatabaseStmt node) {}
    public void postVisit(evriro.gsqlparser.stmt.TAlterDatabaseStmt node) {}
    public void preVisit(evriro.gsqlparser.stmt.TAlterIndexStmt node) {}
    public void postVisit(evriro.gsqlparser.stmt.TAlterIndexStmt node) {}
    public void preVisit(evriro.gsqlparser.stmt.TAlterTriggerStmt node) {}
    public void postVisit(evriro.gsqlparser.stmt.TAlterTriggerStmt node) {}
    public void preVisit(evriro.gsqlparser.stmt.TAlterViewStatement node) {}
    public void postVisit(evriro.gsqlparser.stmt.TAlterViewStatement node) {}
    public void preVisit(evriro.gsqlparser.stmt.TCreateDatabaseSqlStatement node) {}
    public void postVisit(evriro.gsqlparser.stmt.TCreateDatabaseSqlStatement node) {}
    /**
     * TDescribeStmt is distinct from THiveDescribe.
     */
    public void preVisit(evriro.gsqlparser.stmt.TDescribeStmt node) {}
    public void postVisit(evriro.gsqlparser.stmt.TDescribeStmt node) {}
    public void preVisit(evriro.gsqlparser.stmt.TDropSchemaSqlStatement node) {}
    public void postVisit(evriro.gsqlparser.stmt.TDropSchemaSqlStatement node) {}
    public void preVisit(evriro.gsqlparser.stmt.TDropSequenceStmt node) {}
    public void postVisit(evriro.gsqlparser.stmt.TDropSequenceStmt node) {}
    public void preVisit(evriro.gsqlparser.stmt.TDropSynonymStmt node) {}
    public void postVisit(evriro.gsqlparser.stmt.TDropSynonymStmt node) {}
    /**
     * TExplainPlan is distinct from THiveExplain and TRedshiftExplain.
     */
    public void preVisit(evriro.gsqlparser.stmt.TExplainPlan node) {}
    public void postVisit(evriro.gsqlparser.stmt.TExplainPlan node) {}
    public void preVisit(evriro.gsqlparser.stmt.TGrantStmt node) {}
    public void postVisit(evriro.gsqlparser.stmt.TGrantStmt node) {}
    /**
     * TParseErrorSqlStatement and TUnknownSqlStatement are separate types with separate pairs.
     */
    public void preVisit(evriro.gsqlparser.stmt.TParseErrorSqlStatement node) {}
    public void postVisit(evriro.gsqlparser.stmt.TParseErrorSqlStatement node) {}
    public void preVisit(evriro.gsqlparser.stmt.TRenameStmt node) {}
    public void postVisit(evriro.gsqlparser.stmt.TRenameStmt node) {}
    public void preVisit(evriro.gsqlparser.stmt.TRevokeStmt node) {}
    public void postVisit(evriro.gsqlparser.stmt.TRevokeStmt node) {}
    /**
     * The stmt.teradata statements begin here. TEndTran, a generic stmt type, appears among them.
     */
    public void preVisit(evriro.gsqlparser.stmt.teradata.TTeradataExecute node) {}
    public void postVisit(evriro.gsqlparser.stmt.teradata.TTeradataExecute node) {}
    public void preVisit(evriro.gsqlparser.stmt.TEndTran node) {}
    public void postVisit(evriro.gsqlparser.stmt.TEndTran node) {}
    public void preVisit(evriro.gsqlparser.stmt.teradata.TTeradataEndLogging node) {}
    public void postVisit(evriro.gsqlparser.stmt.teradata.TTeradataEndLogging node) {}
    public void preVisit(evriro.gsqlparser.stmt.teradata.TTeradataDropDbObject node) {}
    public void postVisit(evriro.gsqlparser.stmt.teradata.TTeradataDropDbObject node) {}
    public void preVisit(evriro.gsqlparser.stmt.teradata.TTeradataCreateTrigger node) {}
    public void postVisit(evriro.gsqlparser.stmt.teradata.TTeradataCreateTrigger node) {}
    public void preVisit(evriro.gsqlparser.stmt.teradata.TTeradataCreateFunction node) {}
    public void postVisit(evriro.gsqlparser.stmt.teradata.TTeradataCreateFunction node) {}
    public void preVisit(evriro.gsqlparser.stmt.teradata.TTeradataCommit node) {}
    public void postVisit(evriro.gsqlparser.stmt.teradata.TTeradataCommit node) {}
    public void preVisit(evriro.gsqlparser.stmt.teradata.TTeradataCollectStatistics node) {}
    public void postVisit(evriro.gsqlparser.stmt.teradata.TTeradataCollectStatistics node) {}
    /**
     * TTeradataBTEQCmd and TTeradataNotImplement are ordinary overloads like the rest; the names
     * are used as declared.
     */
    public void preVisit(evriro.gsqlparser.stmt.teradata.TTeradataBTEQCmd node) {}
    public void postVisit(evriro.gsqlparser.stmt.teradata.TTeradataBTEQCmd node) {}
    public void preVisit(evriro.gsqlparser.stmt.teradata.TTeradataBeginTransaction node) {}
    public void postVisit(evriro.gsqlparser.stmt.teradata.TTeradataBeginTransaction node) {}
    public void preVisit(evriro.gsqlparser.stmt.teradata.TTeradataSetTimezone node) {}
    public void postVisit(evriro.gsqlparser.stmt.teradata.TTeradataSetTimezone node) {}
    public void preVisit(evriro.gsqlparser.stmt.teradata.TTeradataSetSession node) {}
    public void postVisit(evriro.gsqlparser.stmt.teradata.TTeradataSetSession node) {}
    public void preVisit(evriro.gsqlparser.stmt.teradata.TTeradataSetRole node) {}
    public void postVisit(evriro.gsqlparser.stmt.teradata.TTeradataSetRole node) {}
    public void preVisit(evriro.gsqlparser.stmt.teradata.TTeradataRollback node) {}
    public void postVisit(evriro.gsqlparser.stmt.teradata.TTeradataRollback node) {}
    public void preVisit(evriro.gsqlparser.stmt.teradata.TTeradataNotImplement node) {}
    public void postVisit(evriro.gsqlparser.stmt.teradata.TTeradataNotImplement node) {}
    public void preVisit(evriro.gsqlparser.stmt.teradata.TTeradataGrant node) {}
    public void postVisit(evriro.gsqlparser.stmt.teradata.TTeradataGrant node) {}
    public void preVisit(evriro.gsqlparser.stmt.teradata.TTeradataLock node) {}
    public void postVisit(evriro.gsqlparser.stmt.teradata.TTeradataLock node) {}
    public void preVisit(evriro.gsqlparser.stmt.teradata.TTeradataUsing node) {}
    public void postVisit(evriro.gsqlparser.stmt.teradata.TTeradataUsing node) {}
    public void preVisit(evriro.gsqlparser.stmt.teradata.TTeradataBeginLogging node) {}
    public void postVisit(evriro.gsqlparser.stmt.teradata.TTeradataBeginLogging node) {}
    public void preVisit(evriro.gsqlparser.stmt.teradata.TTeradataAbort node) {}
    public void postVisit(evriro.gsqlparser.stmt.teradata.TTeradataAbort node) {}
    /**
     * The stmt.sybase types come next, and TInsertBulk is among them.
     */
    public void preVisit(evriro.gsqlparser.stmt.sybase.TSybaseDumpTran node) {}
    public void postVisit(evriro.gsqlparser.stmt.sybase.TSybaseDumpTran node) {}
    public void preVisit(evriro.gsqlparser.stmt.sybase.TSybaseDeleteStatistics node){}
    public void postVisit(evriro.gsqlparser.stmt.sybase.TSybaseDeleteStatistics node){}
    public void preVisit(evriro.gsqlparser.stmt.sybase.TInsertBulk node){}
    public void postVisit(evriro.gsqlparser.stmt.sybase.TInsertBulk node){}
    public void preVisit(evriro.gsqlparser.stmt.sybase.TSybaseUpdateIndexStatistics node){}
    public void postVisit(evriro.gsqlparser.stmt.sybase.TSybaseUpdateIndexStatistics node){}
    public void preVisit(evriro.gsqlparser.stmt.sybase.TSybaseWritetext node){}
    public void postVisit(evriro.gsqlparser.stmt.sybase.TSybaseWritetext node){}
    /**
     * The stmt.redshift statements begin here. TFetchFromStmt is one of several fetch types, along
     * with TFetchStmt, TMssqlFetch, TDb2FetchCursorStmt and TMySQLFetchCursor.
     */
    public void preVisit(evriro.gsqlparser.stmt.redshift.TFetchFromStmt node) {}
    public void postVisit(evriro.gsqlparser.stmt.redshift.TFetchFromStmt node) {}
    public void preVisit(evriro.gsqlparser.stmt.redshift.TRedshiftAbort node) {}
    public void postVisit(evriro.gsqlparser.stmt.redshift.TRedshiftAbort node) {}
    public void preVisit(evriro.gsqlparser.stmt.redshift.TRedshiftAlterGroup node) {}
    public void postVisit(evriro.gsqlparser.stmt.redshift.TRedshiftAlterGroup node) {}
    public void preVisit(evriro.gsqlparser.stmt.redshift.TRedshiftAlterSchema node) {}
    public void postVisit(evriro.gsqlparser.stmt.redshift.TRedshiftAlterSchema node) {}
    public void preVisit(evriro.gsqlparser.stmt.redshift.TRedshiftAlterUser node) {}
    public void postVisit(evriro.gsqlparser.stmt.redshift.TRedshiftAlterUser node) {}
    public void preVisit(evriro.gsqlparser.stmt.redshift.TRedshiftAnalyze node) {}
    public void postVisit(evriro.gsqlparser.stmt.redshift.TRedshiftAnalyze node) {}
    public void preVisit(evriro.gsqlparser.stmt.redshift.TRedshiftAnalyzeCompression node) {}
    public void postVisit(evriro.gsqlparser.stmt.redshift.TRedshiftAnalyzeCompression node) {}
    public void preVisit(evriro.gsqlparser.stmt.redshift.TRedshiftBegin node) {}
    public void postVisit(evriro.gsqlparser.stmt.redshift.TRedshiftBegin node) {}

    public void preVisit(evriro.gsqlparser.stmt.redshift.TRedshiftCancel node) {}
    public void postVisit(evriro.gsqlparser.stmt.redshift.TRedshiftCancel node) {}

    public void preVisit(evriro.gsqlparser.stmt.redshift.TRedshiftClose node){}
    public void postVisit(evriro.gsqlparser.stmt.redshift.TRedshiftClose node){}
    public void preVisit(evriro.gsqlparser.stmt.redshift.TRedshiftComment node) {}
    public void postVisit(evriro.gsqlparser.stmt.redshift.TRedshiftComment node) {}
    public void preVisit(evriro.gsqlparser.stmt.redshift.TRedshiftCommit node) {}
    public void postVisit(evriro.gsqlparser.stmt.redshift.TRedshiftCommit node) {}
    public void preVisit(evriro.gsqlparser.stmt.redshift.TRedshiftCopy node) {}
    public void postVisit(evriro.gsqlparser.stmt.redshift.TRedshiftCopy node) {}
    public void preVisit(evriro.gsqlparser.stmt.redshift.TRedshiftCreateGroup node) {}
    public void postVisit(evriro.gsqlparser.stmt.redshift.TRedshiftCreateGroup node) {}
    public void preVisit(evriro.gsqlparser.stmt.redshift.TRedshiftCreateSchema node) {}
    public void postVisit(evriro.gsqlparser.stmt.redshift.TRedshiftCreateSchema node) {}
    public void preVisit(evriro.gsqlparser.stmt.redshift.TRedshiftCreateUser node) {}
    public void postVisit(evriro.gsqlparser.stmt.redshift.TRedshiftCreateUser node) {}
    public void preVisit(evriro.gsqlparser.stmt.redshift.TRedshiftDeallocate node) {}
    public void postVisit(evriro.gsqlparser.stmt.redshift.TRedshiftDeallocate node) {}
    public void preVisit(evriro.gsqlparser.stmt.redshift.TRedshiftDeclare node) {}
    public void postVisit(evriro.gsqlparser.stmt.redshift.TRedshiftDeclare node) {}
    /**
     * TDropDatabaseStmt is generic and separate from THiveDropDatabase.
     */
    public void preVisit(evriro.gsqlparser.stmt.TDropDatabaseStmt node) {}
    public void postVisit(evriro.gsqlparser.stmt.TDropDatabaseStmt node) {}
    public void preVisit(evriro.gsqlparser.stmt.redshift.TRedshiftDropGroup node) {}
    public void postVisit(evriro.gsqlparser.stmt.redshift.TRedshiftDropGroup node) {}
    public void preVisit(evriro.gsqlparser.stmt.redshift.TRedshiftDropSchema node) {}
    public void postVisit(evriro.gsqlparser.stmt.redshift.TRedshiftDropSchema node) {}
    public void preVisit(evriro.gsqlparser.stmt.redshift.TRedshiftDropUser node) {}
    public void postVisit(evriro.gsqlparser.stmt.redshift.TRedshiftDropUser node) {}
    public void preVisit(evriro.gsqlparser.stmt.redshift.TRedshiftEnd node) {}
    public void postVisit(evriro.gsqlparser.stmt.redshift.TRedshiftEnd node) {}
    public void preVisit(evriro.gsqlparser.stmt.redshift.TRedshiftExplain node) {}
    public void postVisit(evriro.gsqlparser.stmt.redshift.TRedshiftExplain node) {}
    public void preVisit(evriro.gsqlparser.stmt.redshift.TRedshiftLock node) {}
    public void postVisit(evriro.gsqlparser.stmt.redshift.TRedshiftLock node) {}
    public void preVisit(evriro.gsqlparser.stmt.redshift.TRedshiftReset node) {}
    public void postVisit(evriro.gsqlparser.stmt.redshift.TRedshiftReset node) {}
    public void preVisit(evriro.gsqlparser.stmt.redshift.TRedshiftRollback node) {}
    public void postVisit(evriro.gsqlparser.stmt.redshift.TRedshiftRollback node) {}
    public void preVisit(evriro.gsqlparser.stmt.redshift.TRedshiftSessionAuthorization node) {}
    public void postVisit(evriro.gsqlparser.stmt.redshift.TRedshiftSessionAuthorization node) {}
    /**
     * TSetStmt and TShowStmt are generic stmt types placed among the redshift ones.
     */
    public void preVisit(evriro.gsqlparser.stmt.TSetStmt node) {}
    public void postVisit(evriro.gsqlparser.stmt.TSetStmt node) {}
    public void preVisit(evriro.gsqlparser.stmt.TShowStmt node) {}
    public void postVisit(evriro.gsqlparser.stmt.TShowStmt node) {}
    public void preVisit(evriro.gsqlparser.stmt.redshift.TRedshiftStartTransaction node) {}
    public void postVisit(evriro.gsqlparser.stmt.redshift.TRedshiftStartTransaction node) {}
    public void preVisit(evriro.gsqlparser.stmt.redshift.TRedshiftUnload node) {}
    public void postVisit(evriro.gsqlparser.stmt.redshift.TRedshiftUnload node) {}
    public void preVisit(evriro.gsqlparser.stmt.redshift.TRedshiftVacuum node) {}
    public void postVisit(evriro.gsqlparser.stmt.redshift.TRedshiftVacuum node) {}
    public void preVisit(evriro.gsqlparser.stmt.redshift.TRedshiftPrepare node) {}
    public void postVisit(evriro.gsqlparser.stmt.redshift.TRedshiftPrepare node) {}
    /**
     * The stmt.postgresql types begin here. TPlsqlCreateTriggerSqlStatement is in this postgresql
     * package and is not TPlsqlCreateTrigger from stmt.oracle; the two have different overloads.
     */
    public void preVisit(evriro.gsqlparser.stmt.postgresql.TPostgresqlCreateFunction node) {}
    public void postVisit(evriro.gsqlparser.stmt.postgresql.TPostgresqlCreateFunction node) {}
    public void preVisit(evriro.gsqlparser.stmt.postgresql.TPlsqlCreateTriggerSqlStatement node) {}
    public void postVisit(evriro.gsqlparser.stmt.postgresql.TPlsqlCreateTriggerSqlStatement node) {}
    /**
     * The postgresql TNullStmt differs from TPlsqlNullStmt, and each has its own pair.
     */
    public void preVisit(evriro.gsqlparser.stmt.postgresql.TNullStmt node) {}
    public void postVisit(evriro.gsqlparser.stmt.postgresql.TNullStmt node) {}
    public void preVisit(evriro.gsqlparser.stmt.postgresql.TMoveStmt node) {}
    public void postVisit(evriro.gsqlparser.stmt.postgresql.TMoveStmt node) {}
    public void preVisit(evriro.gsqlparser.stmt.postgresql.TGetDiagStmt node) {}
    public void postVisit(evriro.gsqlparser.stmt.postgresql.TGetDiagStmt node) {}
    public void preVisit(evriro.gsqlparser.stmt.postgresql.TForEachStmt node) {}
    public void postVisit(evriro.gsqlparser.stmt.postgresql.TForEachStmt node) {}
    /**
     * TExecuteSqlStatement is one of many execute-like types with separate overloads, alongside
     * TExecutePreparedStatement, TMssqlExecute, TTeradataExecute, TPlsqlExecImmeStmt and the
     * informix execute types.
     */
    public void preVisit(evriro.gsqlparser.stmt.postgresql.TExecuteSqlStatement node) {}
    public void postVisit(evriro.gsqlparser.stmt.postgresql.TExecuteSqlStatement node) {}
    /**
     * TDropTriggerSqlStatement is a generic stmt type placed among the postgresql ones.
     */
    public void preVisit(evriro.gsqlparser.stmt.TDropTriggerSqlStatement node) {}
    public void postVisit(evriro.gsqlparser.stmt.TDropTriggerSqlStatement node) {}
    public void preVisit(evriro.gsqlparser.stmt.postgresql.TDropRoleSqlStatement node) {}
    public void postVisit(evriro.gsqlparser.stmt.postgresql.TDropRoleSqlStatement node) {}
    /**
     * TNetezzaGroomTable and TNetezzaGenerateStatistics come from stmt.netezza, separate from the
     * nodes.netezza choices above.
     */
    public void preVisit(evriro.gsqlparser.stmt.netezza.TNetezzaGroomTable node){}
    public void postVisit(evriro.gsqlparser.stmt.netezza.TNetezzaGroomTable node){}
    public void preVisit(evriro.gsqlparser.stmt.netezza.TNetezzaGenerateStatistics node){}
    public void postVisit(evriro.gsqlparser.stmt.netezza.TNetezzaGenerateStatistics node){}
    /**
     * These stmt.mssql types are written in full, while other stmt.mssql types are imported. Both
     * forms name the same classes.
     */
    public void preVisit(evriro.gsqlparser.stmt.mssql.TMssqlWaitFor node) {}
    public void postVisit(evriro.gsqlparser.stmt.mssql.TMssqlWaitFor node) {}
    public void preVisit(evriro.gsqlparser.stmt.mssql.TMssqlSetRowCount node) {}
    public void postVisit(evriro.gsqlparser.stmt.mssql.TMssqlSetRowCount node) {}
    public void preVisit(evriro.gsqlparser.stmt.mssql.TMssqlDropDbObject node) {}
    public void postVisit(evriro.gsqlparser.stmt.mssql.TMssqlDropDbObject node) {}
    public void preVisit(evriro.gsqlparser.stmt.mssql.TMssqlDummyStmt node) {}
    public void postVisit(evriro.gsqlparser.stmt.mssql.TMssqlDummyStmt node) {}
    /**
     * The stmt.informix types begin here. TInformixAlterAccess_MethodStmt is used as declared,
     * underscore included.
     */
    public void preVisit(evriro.gsqlparser.stmt.informix.TInformixAllocateCollectionStmt node) {}
    public void postVisit(evriro.gsqlparser.stmt.informix.TInformixAllocateCollectionStmt node) {}
    public void preVisit(evriro.gsqlparser.stmt.informix.TInformixAllocateDescriptorStmt node) {}
    public void postVisit(evriro.gsqlparser.stmt.informix.TInformixAllocateDescriptorStmt node) {}
    public void preVisit(evriro.gsqlparser.stmt.informix.TInformixAllocateRow node) {}
    public void postVisit(evriro.gsqlparser.stmt.informix.TInformixAllocateRow node) {}
    public void preVisit(evriro.gsqlparser.stmt.informix.TInformixAlterAccess_MethodStmt node) {}
    public void postVisit(evriro.gsqlparser.stmt.informix.TInformixAlterAccess_MethodStmt node) {}
    public void preVisit(evriro.gsqlparser.stmt.informix.TInformixAlterFragment node) {}
    public void postVisit(evriro.gsqlparser.stmt.informix.TInformixAlterFragment node) {}
    public void preVisit(evriro.gsqlparser.stmt.informix.TInformixCreateFunction node) {}
    public void postVisit(evriro.gsqlparser.stmt.informix.TInformixCreateFunction node) {}
    public void preVisit(evriro.gsqlparser.stmt.informix.TInformixCreateProcedure node) {}
    public void postVisit(evriro.gsqlparser.stmt.informix.TInformixCreateProcedure node) {}
    public void preVisit(evriro.gsqlparser.stmt.informix.TInformixCreateRowTypeStmt node) {}
    public void postVisit(evriro.gsqlparser.stmt.informix.TInformixCreateRowTypeStmt node) {}
    public void preVisit(evriro.gsqlparser.stmt.informix.TInformixCreateTrigger node) {}
    public void postVisit(evriro.gsqlparser.stmt.informix.TInformixCreateTrigger node) {}
    public void preVisit(evriro.gsqlparser.stmt.informix.TInformixDropRowTypeStmt node) {}
    public void postVisit(evriro.gsqlparser.stmt.informix.TInformixDropRowTypeStmt node) {}
    public void preVisit(evriro.gsqlparser.stmt.informix.TInformixExecuteFunction node) {}
    public void postVisit(evriro.gsqlparser.stmt.informix.TInformixExecuteFunction node) {}
    public void preVisit(evriro.gsqlparser.stmt.informix.TInformixExecuteImmediate node) {}
    public void postVisit(evriro.gsqlparser.stmt.informix.TInformixExecuteImmediate node) {}
    public void preVisit(evriro.gsqlparser.stmt.informix.TInformixExecuteProcedure node) {}
    public void postVisit(evriro.gsqlparser.stmt.informix.TInformixExecuteProcedure node) {}
    public void preVisit(evriro.gsqlparser.stmt.informix.TInformixExecuteStmt node) {}
    public void postVisit(evriro.gsqlparser.stmt.informix.TInformixExecuteStmt node) {}
    /**
     * The stmt.hive statements begin here, including grant, revoke, role, show, set and describe
     * forms that are separate from their generic counterparts.
     */
    public void preVisit(evriro.gsqlparser.stmt.hive.THiveLoad node) {}
    public void postVisit(evriro.gsqlparser.stmt.hive.THiveLoad node) {}
    public void preVisit(evriro.gsqlparser.stmt.hive.THiveImportTable node) {}
    public void postVisit(evriro.gsqlparser.stmt.hive.THiveImportTable node) {}
    public void preVisit(evriro.gsqlparser.stmt.hive.THiveGrantRole node) {}
    public void postVisit(evriro.gsqlparser.stmt.hive.THiveGrantRole node) {}
    public void preVisit(evriro.gsqlparser.stmt.hive.THiveGrant node) {}
    public void postVisit(evriro.gsqlparser.stmt.hive.THiveGrant node) {}
    public void preVisit(evriro.gsqlparser.stmt.hive.THiveExportTable node) {}
    public void postVisit(evriro.gsqlparser.stmt.hive.THiveExportTable node) {}
    public void preVisit(evriro.gsqlparser.stmt.hive.THiveExplain node) {}
    public void postVisit(evriro.gsqlparser.stmt.hive.THiveExplain node) {}
    public void preVisit(evriro.gsqlparser.stmt.hive.THiveDropRole node) {}
    public void postVisit(evriro.gsqlparser.stmt.hive.THiveDropRole node) {}
    public void preVisit(evriro.gsqlparser.stmt.hive.THiveDropFunction node) {}
    public void postVisit(evriro.gsqlparser.stmt.hive.THiveDropFunction node) {}
    public void preVisit(evriro.gsqlparser.stmt.hive.THiveDropDatabase node) {}
    public void postVisit(evriro.gsqlparser.stmt.hive.THiveDropDatabase node) {}
    public void preVisit(evriro.gsqlparser.stmt.hive.THiveDescribe node) {}
    public void postVisit(evriro.gsqlparser.stmt.hive.THiveDescribe node) {}
    public void preVisit(evriro.gsqlparser.stmt.hive.THiveCreateRole node) {}
    public void postVisit(evriro.gsqlparser.stmt.hive.THiveCreateRole node) {}
    public void preVisit(evriro.gsqlparser.stmt.hive.THiveFromQuery node) {}
    public void postVisit(evriro.gsqlparser.stmt.hive.THiveFromQuery node) {}
    public void preVisit(evriro.gsqlparser.stmt.hive.THiveAnalyzeTable node) {}
    public void postVisit(evriro.gsqlparser.stmt.hive.THiveAnalyzeTable node) {}
    public void preVisit(evriro.gsqlparser.stmt.hive.THiveCreateFunction node) {}
    public void postVisit(evriro.gsqlparser.stmt.hive.THiveCreateFunction node) {}
    public void preVisit(evriro.gsqlparser.stmt.hive.THiveUnlockTable node) {}
    public void postVisit(evriro.gsqlparser.stmt.hive.THiveUnlockTable node) {}
    public void preVisit(evriro.gsqlparser.stmt.hive.THiveSwitchDatabase node) {}
    public void postVisit(evriro.gsqlparser.stmt.hive.THiveSwitchDatabase node) {}
    public void preVisit(evriro.gsqlparser.stmt.hive.THiveShowRoleGrant node) {}
    public void postVisit(evriro.gsqlparser.stmt.hive.THiveShowRoleGrant node) {}
    public void preVisit(evriro.gsqlparser.stmt.hive.THiveShowGrant node) {}
    public void postVisit(evriro.gsqlparser.stmt.hive.THiveShowGrant node) {}
    public void preVisit(evriro.gsqlparser.stmt.hive.THiveShow node) {}
    public void postVisit(evriro.gsqlparser.stmt.hive.THiveShow node) {}
    public void preVisit(evriro.gsqlparser.stmt.hive.THiveSet node) {}
    public void postVisit(evriro.gsqlparser.stmt.hive.THiveSet node) {}
    public void preVisit(evriro.gsqlparser.stmt.hive.THiveRevokeRole node) {}
    public void postVisit(evriro.gsqlparser.stmt.hive.THiveRevokeRole node) {}
    public void preVisit(evriro.gsqlparser.stmt.hive.THiveRevoke node) {}
    public void postVisit(evriro.gsqlparser.stmt.hive.THiveRevoke node) {}
    public void preVisit(evriro.gsqlparser.stmt.hive.THiveMetaStoreCheck node) {}
    public void postVisit(evriro.gsqlparser.stmt.hive.THiveMetaStoreCheck node) {}
    /**
     * The parameter types from here on are written unqualified. Those imported at the top, such as
     * TLockTableStmt from stmt, come from their import. The others, such as THierarchical,
     * TGroupBy and TOrderBy, have no import, so Java resolves them within evriro.gsqlparser.nodes.
     */
    public void preVisit(TLockTableStmt node) {}
    public void postVisit(TLockTableStmt node) {}
    public void preVisit(THierarchical node) {}
    public void postVisit(THierarchical node) {}
    /**
     * The group-by types come as three pairs, TGroupBy, TGroupByItem and TGroupByItemList, which
     * are separate from the grouping-set and grouping-expression types.
     */
    public void preVisit(TGroupBy node) {}
    public void postVisit(TGroupBy node) {}
    public void preVisit(TGroupByItem node) {}
    public void postVisit(TGroupByItem node) {}
    public void preVisit(TGroupByItemList node) {}
    public void postVisit(TGroupByItemList node) {}
    /**
     * The order-by types come as three pairs: TOrderBy, TOrderByItem and TOrderByItemList.
     */
    public void preVisit(TOrderBy node) {}
    public void postVisit(TOrderBy node) {}
    public void preVisit(TOrderByItem node) {}
    public void postVisit(TOrderByItem node) {}
    public void preVisit(TOrderByItemList node) {}
    public void postVisit(TOrderByItemList node) {}
    /**
     * TForUpdate, the compute clause family and TAliasClause are unimported, so they are
     * nodes-package types.
     */
    public void preVisit(TForUpdate node) {}
    public void postVisit(TForUpdate node) {}
    public void preVisit(TComputeClause node) {}
    public void postVisit(TComputeClause node) {}
    public void preVisit(TComputeClauseItem node) {}
    public void postVisit(TComputeClauseItem node) {}
    public void preVisit(TComputeClauseItemList node) {}
    public void postVisit(TComputeClauseItemList node) {}
    public void preVisit(TAliasClause node) {}
    public void postVisit(TAliasClause node) {}
    /**
     * TStatementList is imported from the top-level evriro.gsqlparser package; it is the only
     * parameter type here from that package.
     */
    public void preVisit(TStatementList node) {}
    public void postVisit(TStatementList node) {}
    /**
     * TCommonBlock is imported from stmt. The exception types that follow are unimported and so
     * resolve within nodes.
     */
    public void preVisit(TCommonBlock node) {}
    public void postVisit(TCommonBlock node) {}
    public void preVisit(TExceptionClause node) {}
    public void postVisit(TExceptionClause node) {}
    public void preVisit(TExceptionHandler node) {}
    public void postVisit(TExceptionHandler node) {}
    public void preVisit(TExceptionHandlerList node) {}
    public void postVisit(TExceptionHandlerList node) {}
    /**
     * TAssignStmt, TCaseStmt and TCloseStmt come from stmt, while TBasicStmt comes from
     * stmt.oracle.
     */
    public void preVisit(TAssignStmt node) {}
    public void postVisit(TAssignStmt node) {}
    public void preVisit(TBasicStmt node) {}
    public void postVisit(TBasicStmt node) {}
    public void preVisit(TCaseStmt node) {}
    public void postVisit(TCaseStmt node) {}
    public void preVisit(TCloseStmt node) {}
    public void postVisit(TCloseStmt node) {}
    /**
     * The stmt.oracle create types follow: function, package, procedure, trigger, type and type
     * body.
     */
    public void preVisit(TPlsqlCreateFunction node) {}
    public void postVisit(TPlsqlCreateFunction node) {}
    public void preVisit(TPlsqlCreatePackage node) {}
    public void postVisit(TPlsqlCreatePackage node) {}
    public void preVisit(TPlsqlCreateProcedure node) {}
    public void postVisit(TPlsqlCreateProcedure node) {}
    public void preVisit(TPlsqlCreateTrigger node) {}
    public void postVisit(TPlsqlCreateTrigger node) {}
    public void preVisit(TPlsqlCreateType node) {}
    public void postVisit(TPlsqlCreateType node) {}
    /**
     * TPlsqlCreateType_Placeholder is a different type from TPlsqlCreateType, so each pair is
     * overridden separately.
     */
    public void preVisit(TPlsqlCreateType_Placeholder node) {}
    public void postVisit(TPlsqlCreateType_Placeholder node) {}
    public void preVisit(TPlsqlCreateTypeBody node) {}
    public void postVisit(TPlsqlCreateTypeBody node) {}
    /**
     * TCallStatement is distinct from TDb2CallStmt, TMySQLCallStmt and TMdxCall.
     */
    public void preVisit(TCallStatement node) {}
    public void postVisit(TCallStatement node) {}
    public void preVisit(TOracleCreateDirectoryStmt node) {}
    public void postVisit(TOracleCreateDirectoryStmt node) {}
    public void preVisit(TPlsqlContinue node) {}
    public void postVisit(TPlsqlContinue node) {}
    public void preVisit(TOracleCreateLibraryStmt node) {}
    public void postVisit(TOracleCreateLibraryStmt node) {}
    /**
     * Here the postVisit methods for a run of procedural statement types are declared first, and
     * the matching preVisit methods follow in the same order from the TCursorDeclStmt preVisit
     * onward. Declaration order has no effect in Java, but a type added to one list should also be
     * added to the other to keep the pair complete.
     */
    public void postVisit(TCursorDeclStmt node) {}
    public void postVisit(TPlsqlDummyStmt node) {}
    public void postVisit(TElsifStmt node) {}
    public void postVisit(TPlsqlExecImmeStmt node) {}
    public void postVisit(TExitStmt node) {}
    public void postVisit(TFetchStmt node) {}
    public void postVisit(TPlsqlForallStmt node) {}
    public void postVisit(TPlsqlGotoStmt node) {}
    public void postVisit(TIfStmt node) {}
    public void postVisit(TLoopStmt node) {}
    public void postVisit(TPlsqlNullStmt node) {}
    public void postVisit(TOpenforStmt node) {}
    public void postVisit(TOpenStmt node) {}
    public void postVisit(TPlsqlPipeRowStmt node) {}
    public void postVisit(TPlsqlPragmaDeclStmt node) {}
    public void postVisit(TPlsqlProcedureSpecStmt node) {}
    public void postVisit(TRaiseStmt node) {}
    public void postVisit(TPlsqlRecordTypeDefStmt node) {}
    public void postVisit(TReturnStmt node) {}
    public void postVisit(TPlsqlSqlStmt node) {}
    public void postVisit(TPlsqlSubProgram node) {}
    public void postVisit(TPlsqlTableTypeDefStmt node) {}
    /**
     * TVarDeclStmt is not imported, so it is evriro.gsqlparser.nodes.TVarDeclStmt, unlike the stmt
     * and stmt.oracle types around it.
     */
    public void postVisit(TVarDeclStmt node) {}
    public void postVisit(TPlsqlVarrayTypeDefStmt node) {}
    public void postVisit(TSqlplusCmdStatement node) {}
    /**
     * This preVisit list mirrors the postVisit list above type for type, ending with
     * TSqlplusCmdStatement.
     */
    public void preVisit(TCursorDeclStmt node) {}
    public void preVisit(TPlsqlDummyStmt node) {}
    public void preVisit(TElsifStmt node) {}
    public void preVisit(TPlsqlExecImmeStmt node) {}
    public void preVisit(TExitStmt node) {}
    public void preVisit(TFetchStmt node) {}
    public void preVisit(TPlsqlForallStmt node) {}
    public void preVisit(TPlsqlGotoStmt node) {}
    public void preVisit(TIfStmt node) {}
    public void preVisit(TLoopStmt node) {}
    public void preVisit(TPlsqlNullStmt node) {}
    public void preVisit(TOpenforStmt node) {}
    public void preVisit(TOpenStmt node) {}
    public void preVisit(TPlsqlPipeRowStmt node) {}
    public void preVisit(TPlsqlPragmaDeclStmt node) {}
    public void preVisit(TPlsqlProcedureSpecStmt node) {}
    public void preVisit(TRaiseStmt node) {}
    public void preVisit(TPlsqlRecordTypeDefStmt node) {}
    public void preVisit(TReturnStmt node) {}
    public void preVisit(TPlsqlSqlStmt node) {}
    public void preVisit(TPlsqlSubProgram node) {}
    public void preVisit(TPlsqlTableTypeDefStmt node) {}
    public void preVisit(TVarDeclStmt node) {}
    public void preVisit(TPlsqlVarrayTypeDefStmt node) {}
    public void preVisit(TSqlplusCmdStatement node) {}
    /**
     * The core statement overloads for select, alter table, create index and create table follow,
     * all imported from stmt.
     */
    public void preVisit(TSelectSqlStatement node) {}
    public void postVisit(TSelectSqlStatement node) {}
    public void preVisit(TAlterTableStatement node) {}
    public void postVisit(TAlterTableStatement node) {}
    public void preVisit(TCreateIndexSqlStatement node) {}
    public void postVisit(TCreateIndexSqlStatement node) {}
    public void preVisit(TCreateTableSqlStatement node) {}
    public void postVisit(TCreateTableSqlStatement node) {}
    /**
     * TTypeName, TColumnDefinition and TConstraint each come with a list type, and each list has
     * its own pair. All of them resolve within nodes.
     */
    public void preVisit(TTypeName node) {}
    public void postVisit(TTypeName node) {}
    public void preVisit(TTypeNameList node) {}
    public void postVisit(TTypeNameList node) {}
    public void preVisit(TColumnDefinition node) {}
    public void postVisit(TColumnDefinition node) {}
    public void preVisit(TColumnDefinitionList node) {}
    public void postVisit(TColumnDefinitionList node) {}
    public void preVisit(TConstraint node) {}
    public void postVisit(TConstraint node) {}
    public void preVisit(TConstraintList node) {}
    public void postVisit(TConstraintList node) {}
    /**
     * TMultiTarget and TMultiTargetList are an element and list pair within nodes.
     */
    public void preVisit(TMultiTarget node) {}
    public void postVisit(TMultiTarget node) {}
    public void preVisit(TMultiTargetList node) {}
    public void postVisit(TMultiTargetList node) {}
    public void preVisit(TFunctionCall node) {}
    public void postVisit(TFunctionCall node) {}
    /**
     * TOutputClause and TReturningClause are separate overloads for the two forms of returned-row
     * clauses.
     */
    public void preVisit(TOutputClause node) {}
    public void postVisit(TOutputClause node) {}
    public void preVisit(TReturningClause node) {}
    public void postVisit(TReturningClause node) {}
    /**
     * The create-view, drop and merge statement types are imported from stmt.
     */
    public void preVisit(TCreateViewSqlStatement node) {}
    public void postVisit(TCreateViewSqlStatement node) {}
    public void preVisit(TDropIndexSqlStatement node) {}
    public void postVisit(TDropIndexSqlStatement node) {}
    public void preVisit(TDropTableSqlStatement node) {}
    public void postVisit(TDropTableSqlStatement node) {}
    public void preVisit(TDropViewSqlStatement node) {}
    public void postVisit(TDropViewSqlStatement node) {}
    public void preVisit(TMergeSqlStatement node) {}
    public void postVisit(TMergeSqlStatement node) {}
    public void preVisit(TUnknownSqlStatement node) {}
    public void postVisit(TUnknownSqlStatement node) {}
    /**
     * The delete, update and insert statements are the DML overloads imported from stmt.
     */
    public void preVisit(TDeleteSqlStatement node) {}
    public void postVisit(TDeleteSqlStatement node) {}
    public void preVisit(TUpdateSqlStatement node) {}
    public void postVisit(TUpdateSqlStatement node) {}
    public void preVisit(TInsertSqlStatement node) {}
    public void postVisit(TInsertSqlStatement node) {}
    /**
     * The imported stmt.mssql statement types begin here.
     */
    public void preVisit(TMssqlCommit node) {}
    public void postVisit(TMssqlCommit node) {}
    public void preVisit(TMssqlRollback node) {}
    public void postVisit(TMssqlRollback node) {}
    public void preVisit(TMssqlSaveTran node) {}
    public void postVisit(TMssqlSaveTran node) {}
    public void preVisit(TMssqlBlock node) {}
    public void postVisit(TMssqlBlock node) {}
    public void preVisit(TMssqlCreateProcedure node) {}
    public void postVisit(TMssqlCreateProcedure node) {}
    public void preVisit(TMssqlCreateFunction node) {}
    public void postVisit(TMssqlCreateFunction node) {}
    public void preVisit(TMssqlCreateTrigger node) {}
    public void postVisit(TMssqlCreateTrigger node) {}
    public void preVisit(TMssqlBulkInsert node) {}
    public void postVisit(TMssqlBulkInsert node) {}
    public void preVisit(TMssqlUpdateText node) {}
    public void postVisit(TMssqlUpdateText node) {}
    public void preVisit(TMssqlDeclare node) {}
    public void postVisit(TMssqlDeclare node) {}
    public void preVisit(TMssqlReturn node) {}
    public void postVisit(TMssqlReturn node) {}
    public void preVisit(TMssqlIfElse node) {}
    public void postVisit(TMssqlIfElse node) {}
    public void preVisit(TMssqlPrint node) {}
    public void postVisit(TMssqlPrint node) {}
    public void preVisit(TUseDatabase node) {}
    public void postVisit(TUseDatabase node) {}
    /**
     * TMssqlGo has its own pair, separate from the other batch-level types.
     */
    public void preVisit(TMssqlGo node) {}
    public void postVisit(TMssqlGo node) {}
    /**
     * TMssqlContinue and TMssqlBreak are separate from TPlsqlContinue, TExitStmt, TDb2IterateStmt
     * and TDb2LeaveStmt.
     */
    public void preVisit(TMssqlContinue node) {}
    public void postVisit(TMssqlContinue node) {}
    public void preVisit(TMssqlBreak node) {}
    public void postVisit(TMssqlBreak node) {}
    public void preVisit(TMssqlGrant node) {}
    public void postVisit(TMssqlGrant node) {}
    public void preVisit(TMssqlFetch node) {}
    public void postVisit(TMssqlFetch node) {}
    public void preVisit(TMssqlClose node) {}
    public void postVisit(TMssqlClose node) {}
    public void preVisit(TMssqlOpen node) {}
    public void postVisit(TMssqlOpen node) {}
    public void preVisit(TMssqlDeallocate node) {}
    public void postVisit(TMssqlDeallocate node) {}
    public void preVisit(TMssqlExecute node) {}
    public void postVisit(TMssqlExecute node) {}
    public void preVisit(TMssqlExecuteAs node) {}
    public void postVisit(TMssqlExecuteAs node) {}
    /**
     * TBeginTran is imported from the generic stmt package, not stmt.mssql, although it sits among
     * the mssql types.
     */
    public void preVisit(TBeginTran node) {}
    public void postVisit(TBeginTran node) {}
    /**
     * TMssqlRaiserror, TMssqlThrow and TRaiseStmt are separate error-raising types.
     */
    public void preVisit(TMssqlRaiserror node) {}
    public void postVisit(TMssqlRaiserror node) {}
    /**
     * TMssqlLabel and TMssqlGoTo are separate from TPlsqlGotoStmt and TDb2GotoStmt.
     */
    public void preVisit(TMssqlLabel node) {}
    public void postVisit(TMssqlLabel node) {}
    public void preVisit(TMssqlGoTo node) {}
    public void postVisit(TMssqlGoTo node) {}
    public void preVisit(TMssqlRevert node) {}
    public void postVisit(TMssqlRevert node) {}
    public void preVisit(TMssqlEndConversation node) {}
    public void postVisit(TMssqlEndConversation node) {}
    public void preVisit(TMssqlBeginDialog node) {}
    public void postVisit(TMssqlBeginDialog node) {}
    public void preVisit(TMssqlSendOnConversation node) {}
    public void postVisit(TMssqlSendOnConversation node) {}
    /**
     * The stub statement types TMssqlStmtStub, TDb2StmtStub, TMySQLStmtStub and TTeradataStmtStub
     * each have their own pair.
     */
    public void preVisit(TMssqlStmtStub node) {}
    public void postVisit(TMssqlStmtStub node) {}
    /**
     * TIntervalExpression and TQualifyClause are unimported nodes-package types.
     */
    public void preVisit(TIntervalExpression node) {}
    public void postVisit(TIntervalExpression node) {}
    public void preVisit(TQualifyClause node) {}
    public void postVisit(TQualifyClause node) {}
    /**
     * TCreateMaterializedSqlStatement is imported from stmt and is the create counterpart of the
     * materialized-view alter and drop types.
     */
    public void preVisit(TCreateMaterializedSqlStatement node) {}
    public void postVisit(TCreateMaterializedSqlStatement node) {}
    public void preVisit(TLimitClause node) {}
    public void postVisit(TLimitClause node) {}
    /**
     * The imported stmt.mysql declare and create types appear here, apart from the mysql
     * procedural statements above.
     */
    public void preVisit(TMySQLDeclare node) {}
    public void postVisit(TMySQLDeclare node) {}
    public void preVisit(TMySQLCreateFunction node) {}
    public void postVisit(TMySQLCreateFunction node) {}
    public void preVisit(TMySQLCreateProcedure node) {}
    public void postVisit(TMySQLCreateProcedure node) {}
    public void preVisit(TMySQLCreateTrigger node) {}
    public void postVisit(TMySQLCreateTrigger node) {}
    /**
     * TValueRowItem, TValueRowItemList and TValueClause form a nested set, each with its own pair.
     * The blank line inside the TValueClause pair has no effect.
     */
    public void preVisit(TValueRowItem node) {}
    public void postVisit(TValueRowItem node) {}
    public void preVisit(TValueRowItemList node) {}
    public void postVisit(TValueRowItemList node) {}
    public void preVisit(TValueClause node) {}

    public void postVisit(TValueClause node) {}

    public void preVisit(TDb2StmtStub node) {}
    public void postVisit(TDb2StmtStub node) {}
    public void preVisit(TMySQLStmtStub node) {}
    public void postVisit(TMySQLStmtStub node) {}
    /**
     * TTrimArgument is a nodes-package type with its own pair.
     */
    public void preVisit(TTrimArgument node) {}
    public void postVisit(TTrimArgument node) {}
    /**
     * TLockingClause and TLockingClauseList are an element and list pair, separate from the other
     * locking types.
     */
    public void preVisit(TLockingClause node) {}
    public void postVisit(TLockingClause node) {}
    public void preVisit(TLockingClauseList node) {}
    public void postVisit(TLockingClauseList node) {}
    /**
     * TParameterDeclaration and TParameterDeclarationList form an element and list pair within
     * nodes.
     */
    public void preVisit(TParameterDeclaration node) {}
    public void postVisit(TParameterDeclaration node) {}
    public void preVisit(TParameterDeclarationList node) {}
    public void postVisit(TParameterDeclarationList node) {}
    /**
     * TViewAliasClause, TViewAliasItem and TViewAliasItemList are three nested overload pairs.
     */
    public void preVisit(TViewAliasClause node) {}
    public void postVisit(TViewAliasClause node) {}
    public void preVisit(TViewAliasItem node) {}
    public void postVisit(TViewAliasItem node) {}
    public void preVisit(TViewAliasItemList node) {}
    public void postVisit(TViewAliasItemList node) {}
    /**
     * TPTNodeList is unimported, so it is evriro.gsqlparser.nodes.TPTNodeList. Whether list types
     * such as TExpressionList would also fit this overload depends on their type hierarchy; Java
     * picks the most specific applicable method.
     */
    public void preVisit(TPTNodeList node) {}
    public void postVisit(TPTNodeList node) {}

    /**
     * The imported mdx types begin here: TMdxSelect from stmt.mdx and the node types from
     * nodes.mdx.
     */
    public void preVisit(TMdxSelect node) {}
    public void postVisit(TMdxSelect node) {}
    public void preVisit(TMdxAxisNode node) {}
    public void postVisit(TMdxAxisNode node) {}
    public void preVisit(TMdxExpNode node) {}
    public void postVisit(TMdxExpNode node) {}
    public void preVisit(TMdxBinOpNode node) {}
    public void postVisit(TMdxBinOpNode node) {}
    public void preVisit(TMdxCalcPropNode node) {}
    public void postVisit(TMdxCalcPropNode node) {}
    public void preVisit(TMdxCaseNode node) {}
    public void postVisit(TMdxCaseNode node) {}
    public void preVisit(TMdxEmptyNode node) {}
    public void postVisit(TMdxEmptyNode node) {}
    public void preVisit(TMdxFloatConstNode node) {}
    public void postVisit(TMdxFloatConstNode node) {}
    public void preVisit(TMdxFunctionNode node) {}
    public void postVisit(TMdxFunctionNode node) {}
    public void preVisit(TMdxIdentifierNode node) {}
    public void postVisit(TMdxIdentifierNode node) {}
    public void preVisit(TMdxIntegerConstNode node) {}
    public void postVisit(TMdxIntegerConstNode node) {}
    public void preVisit(TMdxNonEmptyNode node) {}
    public void postVisit(TMdxNonEmptyNode node) {}
    public void preVisit(TMdxPropertyNode node) {}
    public void postVisit(TMdxPropertyNode node) {}
    public void preVisit(TMdxSetNode node) {}
    public void postVisit(TMdxSetNode node) {}
    public void preVisit(TMdxStringConstNode node) {}
    public void postVisit(TMdxStringConstNode node) {}
    public void preVisit(TMdxTupleNode node) {}
    public void postVisit(TMdxTupleNode node) {}
    public void preVisit(TMdxUnaryOpNode node) {}
    public void postVisit(TMdxUnaryOpNode node) {}
    public void preVisit(TMdxWhenNode node) {}
    public void postVisit(TMdxWhenNode node) {}
    public void preVisit(TMdxWhereNode node) {}
    public void postVisit(TMdxWhereNode node) {}
    public void preVisit(TMdxWithNode node) {}
    public void postVisit(TMdxWithNode node) {}
    /**
     * These mdx statement types are written in full from stmt.mdx, while TMdxSelect is imported.
     */
    public void preVisit(evriro.gsqlparser.stmt.mdx.TMdxCreateMember node) {}
    public void postVisit(evriro.gsqlparser.stmt.mdx.TMdxCreateMember node) {}
    public void preVisit(evriro.gsqlparser.stmt.mdx.TMdxCreateSubCube node) {}
    public void postVisit(evriro.gsqlparser.stmt.mdx.TMdxCreateSubCube node) {}
    public void preVisit(evriro.gsqlparser.stmt.mdx.TMdxDrillthrough node) {}
    public void postVisit(evriro.gsqlparser.stmt.mdx.TMdxDrillthrough node) {}
    public void preVisit(evriro.gsqlparser.stmt.mdx.TMdxCall node) {}
    public void postVisit(evriro.gsqlparser.stmt.mdx.TMdxCall node) {}
    /**
     * The nodes.mdx dimension, measure, group, level and member types are imported, each with its
     * own pair.
     */
    public void preVisit(TMdxDimensionNode node) {}
    public void postVisit(TMdxDimensionNode node) {}
    public void preVisit(TMdxMeasureNode node) {}
    public void postVisit(TMdxMeasureNode node) {}
    public void preVisit(TMdxGroupNode node) {}
    public void postVisit(TMdxGroupNode node) {}
    public void preVisit(TMdxLevelNode node) {}
    public void postVisit(TMdxLevelNode node) {}
    public void preVisit(TMdxMemberNode node) {}
    public void postVisit(TMdxMemberNode node) {}
    public void preVisit(TMdxDimContentNode node) {}
    public void postVisit(TMdxDimContentNode node) {}
    public void preVisit(TMdxLevelContentNode node) {}
    public void postVisit(TMdxLevelContentNode node) {}
    /**
     * More stmt.mdx types, written in full, follow.
     */
    public void preVisit(evriro.gsqlparser.stmt.mdx.TMdxCreateSessionCube node) {}
    public void postVisit(evriro.gsqlparser.stmt.mdx.TMdxCreateSessionCube node) {}
    public void preVisit(evriro.gsqlparser.stmt.mdx.TMdxScope node) {}
    public void postVisit(evriro.gsqlparser.stmt.mdx.TMdxScope node) {}
    public void preVisit(evriro.gsqlparser.stmt.mdx.TMdxExpression node) {}
    public void postVisit(evriro.gsqlparser.stmt.mdx.TMdxExpression node) {}
    /**
     * TCommentOnSqlStmt is separate from TRedshiftComment.
     */
    public void preVisit(evriro.gsqlparser.stmt.TCommentOnSqlStmt node) {}
    public void postVisit(evriro.gsqlparser.stmt.TCommentOnSqlStmt node) {}
    /**
     * TOracleExecuteProcedure in stmt.oracle is another separate execute-like overload.
     */
    public void preVisit(evriro.gsqlparser.stmt.oracle.TOracleExecuteProcedure node) {}
    public void postVisit(evriro.gsqlparser.stmt.oracle.TOracleExecuteProcedure node) {}
    /**
     * TArrayAccess is distinct from TSubscripts.
     */
    public void preVisit(evriro.gsqlparser.nodes.TArrayAccess node) {}
    public void postVisit(evriro.gsqlparser.nodes.TArrayAccess node) {}
    /**
     * TGroupingSet, TGroupingSetItem and TRollupCube each have their own pair.
     */
    public void preVisit(evriro.gsqlparser.nodes.TGroupingSet node) {}
    public void postVisit(evriro.gsqlparser.nodes.TGroupingSet node) {}
    public void preVisit(evriro.gsqlparser.nodes.TGroupingSetItem node) {}
    public void postVisit(evriro.gsqlparser.nodes.TGroupingSetItem node) {}
    public void preVisit(evriro.gsqlparser.nodes.TRollupCube node) {}
    public void postVisit(evriro.gsqlparser.nodes.TRollupCube node) {}
    /**
     * TTruncateStatement is generic and separate from TTruncateCollectionStmt.
     */
    public void preVisit(evriro.gsqlparser.stmt.TTruncateStatement node) {}
    public void postVisit(evriro.gsqlparser.stmt.TTruncateStatement node) {}
    /**
     * TAlterSessionStatement is separate from TAlterSystemStmt.
     */
    public void preVisit(evriro.gsqlparser.stmt.TAlterSessionStatement node) {}
    public void postVisit(evriro.gsqlparser.stmt.TAlterSessionStatement node) {}
    /**
     * TCreateSynonymStmt and TCreateSequenceStmt complete the synonym and sequence families
     * declared elsewhere.
     */
    public void preVisit(evriro.gsqlparser.stmt.TCreateSynonymStmt node) {}
    public void postVisit(evriro.gsqlparser.stmt.TCreateSynonymStmt node) {}
    public void preVisit(evriro.gsqlparser.stmt.TCreateSequenceStmt node) {}
    public void postVisit(evriro.gsqlparser.stmt.TCreateSequenceStmt node) {}
    /**
     * THiveSortBy, THiveDistributeBy and THiveClusterBy come from nodes.hive, while
     * TPartitionByClause between them is a generic nodes type.
     */
    public void preVisit(evriro.gsqlparser.nodes.hive.THiveSortBy node) {}
    public void postVisit(evriro.gsqlparser.nodes.hive.THiveSortBy node) {}
    public void preVisit(evriro.gsqlparser.nodes.hive.THiveDistributeBy node) {}
    public void postVisit(evriro.gsqlparser.nodes.hive.THiveDistributeBy node) {}
    public void preVisit(evriro.gsqlparser.nodes.TPartitionByClause node) {}
    public void postVisit(evriro.gsqlparser.nodes.TPartitionByClause node) {}
    public void preVisit(evriro.gsqlparser.nodes.hive.THiveClusterBy node) {}
    public void postVisit(evriro.gsqlparser.nodes.hive.THiveClusterBy node) {}
    /**
     * TTeradataStmtStub is one of the stub statement types.
     */
    public void preVisit(evriro.gsqlparser.stmt.teradata.TTeradataStmtStub node) {}
    public void postVisit(evriro.gsqlparser.stmt.teradata.TTeradataStmtStub node) {}
    /**
     * TTableHint is one of the hint types with a separate pair.
     */
    public void preVisit(evriro.gsqlparser.nodes.TTableHint node) {}
    public void postVisit(evriro.gsqlparser.nodes.TTableHint node) {}
    /**
     * TDeclareVariable and TDeclareVariableList are separate from TMssqlDeclare, TMySQLDeclare,
     * TRedshiftDeclare and TVarDeclStmt.
     */
    public void preVisit(evriro.gsqlparser.nodes.TDeclareVariable node) {}
    public void postVisit(evriro.gsqlparser.nodes.TDeclareVariable node) {}
    public void preVisit(evriro.gsqlparser.nodes.TDeclareVariableList node) {}
    public void postVisit(evriro.gsqlparser.nodes.TDeclareVariableList node) {}
    /**
     * TMssqlSet is another of the distinct set types.
     */
    public void preVisit(evriro.gsqlparser.stmt.mssql.TMssqlSet node) {}
    public void postVisit(evriro.gsqlparser.stmt.mssql.TMssqlSet node) {}
    /**
     * TExecutePreparedStatement is a generic execute type with its own pair.
     */
    public void preVisit(evriro.gsqlparser.stmt.TExecutePreparedStatement node) {}
    public void postVisit(evriro.gsqlparser.stmt.TExecutePreparedStatement node) {}
    /**
     * The nodes.teradata index, lock clause and collect option types each have their own pair.
     */
    public void preVisit(evriro.gsqlparser.nodes.teradata.TIndexDefinition node) {}
    public void postVisit(evriro.gsqlparser.nodes.teradata.TIndexDefinition node) {}
    public void preVisit(evriro.gsqlparser.nodes.teradata.TTeradataLockClause node) {}
    public void postVisit(evriro.gsqlparser.nodes.teradata.TTeradataLockClause node) {}
    public void preVisit(evriro.gsqlparser.nodes.teradata.TCollectColumnIndex node) {}
    public void postVisit(evriro.gsqlparser.nodes.teradata.TCollectColumnIndex node) {}
    public void preVisit(evriro.gsqlparser.nodes.teradata.TCollectFromOption node) {}
    public void postVisit(evriro.gsqlparser.nodes.teradata.TCollectFromOption node) {}
    /**
     * TTeradataGive and TTeradataCreateProcedure are stmt.teradata types placed apart from the
     * other teradata statements.
     */
    public void preVisit(evriro.gsqlparser.stmt.teradata.TTeradataGive node) {}
    public void postVisit(evriro.gsqlparser.stmt.teradata.TTeradataGive node) {}
    public void preVisit(evriro.gsqlparser.stmt.teradata.TTeradataCreateProcedure node) {}
    public void postVisit(evriro.gsqlparser.stmt.teradata.TTeradataCreateProcedure node) {}
    /**
     * TMssqlThrow is separate from TMssqlRaiserror.
     */
    public void preVisit(evriro.gsqlparser.stmt.mssql.TMssqlThrow node) {}
    public void postVisit(evriro.gsqlparser.stmt.mssql.TMssqlThrow node) {}
    /**
     * TColumnAttributes is a nodes-package type distinct from TColumnDefinition.
     */
    public void preVisit(evriro.gsqlparser.nodes.TColumnAttributes node) {}
    public void postVisit(evriro.gsqlparser.nodes.TColumnAttributes node) {}
}
