/*
 * Supplies the MS platform's SQL generators to the script, query-tag, merge and data-insert
 * frameworks through a single class. Each getter builds a new generator on every call and passes
 * through the arguments it receives. The MS user-input quoter is supplied where a generator needs
 * to quote names entered by users.
 */
package com.quabevel.pro.ms.base.sqlscript.provider;

import com.quabevel.amp.platformplugin.api.dataimport.datainsert.sqlgenerator.provider.DataInsertSqlGeneratorProvider;
import com.quabevel.amp.platformplugin.model.entities.api.Column;
import com.quabevel.amp.platformplugin.model.entities.base.table.AbstractTable;
import com.quabevel.amp.platformplugin.sqlgenerator.BaseTableDdlGenerator;
import com.quabevel.pro.ms.base.model.entities.AbstractMsPlatformTable;
import com.quabevel.pro.ms.base.sql.MsUserInputSqlQuoter;
import com.quabevel.pro.ms.base.sqlscript.MsCreateTableSqlGenerator;
import com.quabevel.pro.ms.base.sqlscript.MsCreateViewSqlGenerator;
import com.quabevel.pro.ms.base.sqlscript.MsPlatformInsertWithRowsScriptGenerator;
import com.quabevel.pro.ms.base.sqlscript.MsPlatformTableDdlGenerator;
import com.quabevel.pro.ms.base.sqlscript.MsRenameObjectWithNewNameSqlGenerator;
import com.quabevel.pro.ms.base.sqlscript.MsTableExistsGenerator;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.BaseMergeIntoSqlGenerator;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.CommentStatementQueryTagSqlGenerator;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.CreateTableSqlGenerator;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.CreateViewSqlGenerator;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.MergeIntoSqlGenerator;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.RenameTableWithNewNameSqlGenerator;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.RenameViewWithNewNameSqlGenerator;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.StatementQueryTagSqlGenerator;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.provider.QuabevelScriptSqlGeneratorProvider;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.provider.MergeIntoSqlGeneratorProvider;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.provider.StatementQueryTagSqlGeneratorProvider;
import com.quabevel.pro.platform.commonapi.dataimport.datainsert.sqlgenerator.InsertWithRowsScriptGenerator;
import com.quabevel.pro.platform.commonapi.dataimport.datainsert.sqlgenerator.option.AdvancedQueryGeneratorOptions;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoterContainer;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.sql.SqlPathSource;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.TableExistsSqlGenerator;

import java.util.List;
import java.util.Map;

public class MsPlatformSqlGeneratorProvider
        implements QuabevelScriptSqlGeneratorProvider,
        StatementQueryTagSqlGeneratorProvider,
        MergeIntoSqlGeneratorProvider,
        DataInsertSqlGeneratorProvider {

    @Override
    public CreateTableSqlGenerator getCreateTableSqlGenerator() {
        // Table creation is given the MS user-input quoter, so user-entered names are quoted the
        // MS way.
        return new MsCreateTableSqlGenerator(MsUserInputSqlQuoter.MS_INPUT_SQL_QUOTER);
    }

    @Override
    public CreateViewSqlGenerator getCreateViewSqlGenerator() {
        return new MsCreateViewSqlGenerator();
    }

    @Override
    public RenameTableWithNewNameSqlGenerator getRenameTableWithNewNameSqlGenerator(final SqlPathSource table) {
        // Table renames and view renames share one generator class. Each is built from the
        // object's current SQL path, with the new name quoted by the MS user-input quoter.
        return new MsRenameObjectWithNewNameSqlGenerator(table.getSqlPath(), MsUserInputSqlQuoter.MS_INPUT_SQL_QUOTER);
    }

    @Override
    public RenameViewWithNewNameSqlGenerator getRenameViewWithNewNameSqlGenerator(final SqlPathSource view) {
        return new MsRenameObjectWithNewNameSqlGenerator(view.getSqlPath(), MsUserInputSqlQuoter.MS_INPUT_SQL_QUOTER);
    }

    @Override
    public TableExistsSqlGenerator getTableExistsGenerator(final DbObjectName tableName, final Map<EntityCategory, DbObjectName> parentNames,
                                                           final SqlQuoter platformSqlQuoter) {
        // Pairs the MS user-input quoter with the caller's platform quoter, so the existence check
        // has both at hand when quoting the table and parent names.
        return new MsTableExistsGenerator(tableName, parentNames, new SqlQuoterContainer(MsUserInputSqlQuoter.MS_INPUT_SQL_QUOTER,
                                                                                         platformSqlQuoter));
    }

    @Override
    public InsertWithRowsScriptGenerator getInsertIntoTableGenerator(final AbstractTable table, final List<Column<?>> projectableColumns,
                                                                     final AdvancedQueryGeneratorOptions queryOptions) {
        // Passes the table, the projectable columns and the query options through unchanged.
        return new MsPlatformInsertWithRowsScriptGenerator(table, projectableColumns, queryOptions);
    }

    @Override
    public BaseTableDdlGenerator<AbstractMsPlatformTable> getTableDdlGenerator(final AbstractTable table) {
        // The cast needs an MS platform table. Any other AbstractTable makes it throw
        // ClassCastException.
        return new MsPlatformTableDdlGenerator((AbstractMsPlatformTable) table);
    }

    @Override
    public BaseTableDdlGenerator<AbstractMsPlatformTable> getTableDdlGenerator(final AbstractTable table, final boolean isTemporary) {
        // Same cast as the single-argument overload, with the temporary flag passed on to the DDL
        // generator.
        return new MsPlatformTableDdlGenerator((AbstractMsPlatformTable) table, isTemporary);
    }

    @Override
    public StatementQueryTagSqlGenerator getStatementQueryTagSqlGenerator() {
        return new CommentStatementQueryTagSqlGenerator();
    }

    @Override
    public MergeIntoSqlGenerator getMergeIntoSqlGenerator(final SqlPathSource target, final SqlPathSource source, final List<String> uniqueKeys,
                                                          final List<String> updateOnChangesIn, final List<String> columnNames, final SqlQuoter quoter) {
        // Every argument is passed straight through to the shared merge generator, together with
        // two fixed flags, false and true.
        return new BaseMergeIntoSqlGenerator(target, source, uniqueKeys, updateOnChangesIn, columnNames, quoter, false, true);
    }
}
