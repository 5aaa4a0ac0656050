/*
 * Supplies Greenplum-specific SQL generators to the platform through one class that implements the
 * script, statement query tag, transaction, delete-by-unique-keys and data-insert provider
 * interfaces. Each method builds and returns a new generator on every call and the class keeps no
 * fields, so callers never share generator state through it. Identifiers supplied by users are
 * quoted with the shared Greenplum input quoter. The table and view exists-check generators also
 * receive the caller's platform quoter, paired with the Greenplum one in a quoter container.
 */
package com.quabevel.pro.greenplum.sqlscript.provider;

import com.quabevel.amp.platformplugin.api.dataimport.datainsert.sqlgenerator.provider.DataInsertSqlGeneratorProvider;
import com.quabevel.amp.platformplugin.model.entities.api.Column;
import com.quabevel.amp.platformplugin.model.entities.base.table.AbstractTable;
import com.quabevel.amp.platformplugin.sqlgenerator.BaseTableDdlGenerator;
import com.quabevel.pro.greenplum.model.entities.tables.GreenplumTable;
import com.quabevel.pro.greenplum.sqlscript.GreenplumInsertWithRowsScriptGenerator;
import com.quabevel.pro.greenplum.sqlscript.GreenplumTableDdlGenerator;
import com.quabevel.pro.greenplum.sqlscript.GreenplumTableExistsGenerator;
import com.quabevel.pro.greenplum.sqlscript.GreenplumViewExistsGenerator;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.BaseQuabevelScriptRenameTableWithNewNameSqlGenerator;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.BaseRenameViewWithNewNameSqlGenerator;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.CommentStatementQueryTagSqlGenerator;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.CreateTableSqlGenerator;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.RenameTableWithNewNameSqlGenerator;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.RenameViewWithNewNameSqlGenerator;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.StatementQueryTagSqlGenerator;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.ViewExistsSqlGenerator;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.provider.QuabevelScriptSqlGeneratorProvider;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.provider.CreateTableSqlGeneratorProvider;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.provider.DeleteUsingUniqueKeysSqlGeneratorProvider;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.provider.StatementQueryTagSqlGeneratorProvider;
import com.quabevel.pro.platform.commonapi.dataimport.datainsert.sqlgenerator.InsertWithRowsScriptGenerator;
import com.quabevel.pro.platform.commonapi.dataimport.datainsert.sqlgenerator.option.AdvancedQueryGeneratorOptions;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoterContainer;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.sql.SqlPathSource;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.TableExistsSqlGenerator;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.provider.TransactionSqlGeneratorProvider;

import java.util.List;
import java.util.Map;

import static com.quabevel.pro.greenplum.sql.GreenplumUserInputSqlQuoter.GREENPLUM_INPUT_SQL_QUOTER;

/**
 * Stateless, so a single instance can serve any number of callers; each getter simply wires its
 * arguments into a Greenplum or base generator.
 */
public class GreenplumSqlGeneratorProvider implements QuabevelScriptSqlGeneratorProvider,
                                                      StatementQueryTagSqlGeneratorProvider,
                                                      TransactionSqlGeneratorProvider,
                                                      DeleteUsingUniqueKeysSqlGeneratorProvider,
                                                      DataInsertSqlGeneratorProvider {
    @Override
    public InsertWithRowsScriptGenerator getInsertIntoTableGenerator(AbstractTable table,
                                                                     List<Column<?>> projectableColumns,
                                                                     AdvancedQueryGeneratorOptions queryOptions) {
        // The table, projectable columns and query options are passed through unchanged; any
        // filtering of columns or option handling happens inside the Greenplum insert generator.
        return new GreenplumInsertWithRowsScriptGenerator(table, projectableColumns, queryOptions);
    }

    @Override
    public RenameTableWithNewNameSqlGenerator getRenameTableWithNewNameSqlGenerator(SqlPathSource table) {
        // Only the SQL path is taken from the source, so the rename generator is bound to that
        // path at creation and never sees the source object itself.
        return new BaseQuabevelScriptRenameTableWithNewNameSqlGenerator(table.getSqlPath(),
                                                                       GREENPLUM_INPUT_SQL_QUOTER);
    }

    @Override
    public RenameViewWithNewNameSqlGenerator getRenameViewWithNewNameSqlGenerator(SqlPathSource view) {
        // Views are renamed with the same pattern as tables: the path read once here, plus the
        // Greenplum quoter for the new name.
        return new BaseRenameViewWithNewNameSqlGenerator(view.getSqlPath(), GREENPLUM_INPUT_SQL_QUOTER);
    }

    @Override
    public BaseTableDdlGenerator<GreenplumTable> getTableDdlGenerator(AbstractTable table) {
        // The cast throws ClassCastException when a table from another platform reaches this
        // provider, so callers must pass a GreenplumTable.
        return new GreenplumTableDdlGenerator((GreenplumTable) table);
    }

    @Override
    public BaseTableDdlGenerator<GreenplumTable> getTableDdlGenerator(AbstractTable table, boolean isTemporary) {
        // Same cast rule as the single-argument overload; the temporary flag is handed to the DDL
        // generator as given.
        return new GreenplumTableDdlGenerator((GreenplumTable) table, isTemporary);
    }

    @Override
    public TableExistsSqlGenerator getTableExistsGenerator(DbObjectName tableName,
                                                           Map<EntityCategory, DbObjectName> parentNames,
                                                           SqlQuoter platformSqlQuoter) {
        // The container holds two quoters: the Greenplum input quoter for user-entered names and
        // the platform quoter supplied by the caller, which changes with each call.
        return new GreenplumTableExistsGenerator(tableName, parentNames, new SqlQuoterContainer(GREENPLUM_INPUT_SQL_QUOTER, platformSqlQuoter));
    }

    @Override
    public ViewExistsSqlGenerator getViewExistsGenerator(DbObjectName viewName,
                                                         Map<EntityCategory, DbObjectName> parentNames,
                                                         SqlQuoter platformSqlQuoter) {
        // Mirrors the table exists check, with the same two-quoter container built afresh for each
        // request.
        return new GreenplumViewExistsGenerator(viewName, parentNames, new SqlQuoterContainer(GREENPLUM_INPUT_SQL_QUOTER, platformSqlQuoter));
    }

    @Override
    public CreateTableSqlGenerator getCreateTableSqlGenerator() {
        // Uses the temp-table generator nested in the create-table provider interface, configured
        // only with the Greenplum input quoter.
        return new CreateTableSqlGeneratorProvider.BaseCreateTempTableSqlGenerator(GREENPLUM_INPUT_SQL_QUOTER);
    }

    @Override
    public StatementQueryTagSqlGenerator getStatementQueryTagSqlGenerator() {
        // Unlike the other generators, this one takes no quoter or other argument here.
        return new CommentStatementQueryTagSqlGenerator();
    }
}
