/*
 * Supplies the SQL generators the plugin framework asks for when it scripts Netezza objects: row
 * inserts, table DDL, table and view existence checks, renames, temporary table creation,
 * statement query tags and drops. Each method builds a new generator from its arguments on every
 * call, and the class keeps no fields, so no state is shared between calls. Generators that quote
 * names get NetezzaUserInputSqlQuoter.NETEZZA_INPUT_SQL_QUOTER, and the existence checks pair it
 * with the platform quoter the caller passes in. Methods that take an AbstractTable expect the
 * Netezza model type and cast to it.
 */
package platforms.netezza.sqlscript.provider;

import com.quabevel.amp.platformplugin.api.dataimport.datainsert.sqlgenerator.provider.DataInsertSqlGeneratorProvider;
import com.quabevel.amp.platformplugin.model.entities.api.Column;
import com.quabevel.amp.platformplugin.model.entities.base.table.AbstractTable;
import com.quabevel.amp.platformplugin.sqlgenerator.BaseRenameTableWithNewPrefixedNameSqlGenerator;
import com.quabevel.amp.platformplugin.sqlgenerator.BaseRenameViewWithNewPrefixedNameSqlGenerator;
import com.quabevel.amp.platformplugin.sqlgenerator.BaseTableDdlGenerator;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.CommentStatementQueryTagSqlGenerator;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.CreateTableSqlGenerator;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.RenameTableWithNewNameSqlGenerator;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.RenameViewWithNewNameSqlGenerator;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.StatementQueryTagSqlGenerator;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.ViewExistsSqlGenerator;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.provider.QuabevelScriptSqlGeneratorProvider;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.provider.CreateTableSqlGeneratorProvider;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.provider.MergeIntoSqlGeneratorProvider;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.provider.StatementQueryTagSqlGeneratorProvider;
import com.quabevel.pro.platform.commonapi.dataimport.datainsert.sqlgenerator.InsertWithRowsScriptGenerator;
import com.quabevel.pro.platform.commonapi.dataimport.datainsert.sqlgenerator.option.AdvancedQueryGeneratorOptions;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoterContainer;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.sql.SqlPathSource;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.BaseDropTableSqlGenerator;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.DropTableSqlGenerator;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.TableExistsSqlGenerator;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.builder.DropTableSqlBuilder;

import java.util.List;
import java.util.Map;

import platforms.netezza.model.entities.NetezzaTable;
import platforms.netezza.sql.NetezzaUserInputSqlQuoter;
import platforms.netezza.sqlscript.NetezzaInsertWithRowsScriptGenerator;
import platforms.netezza.sqlscript.NetezzaTableDdlGenerator;
import platforms.netezza.sqlscript.NetezzaTableExistsGenerator;
import platforms.netezza.sqlscript.NetezzaViewExistsGenerator;

/**
 * One instance serves the script, query tag, merge-into and data insert provider contracts; since
 * it holds no fields, a single instance can be reused for all of them.
 */
public class NetezzaSqlGeneratorProvider
        implements QuabevelScriptSqlGeneratorProvider, StatementQueryTagSqlGeneratorProvider, MergeIntoSqlGeneratorProvider,
        DataInsertSqlGeneratorProvider {

    @Override
    public InsertWithRowsScriptGenerator getInsertIntoTableGenerator(AbstractTable table,
            List<Column<?>> projectableColumns, AdvancedQueryGeneratorOptions queryOptions) {
        // The table, the projectable column list and the options are handed to the generator
        // unchanged; this method adds no filtering of its own.
        return new NetezzaInsertWithRowsScriptGenerator(table, projectableColumns, queryOptions);
    }

    @Override
    public BaseTableDdlGenerator<NetezzaTable> getTableDdlGenerator(AbstractTable table) {
        // The cast requires a NetezzaTable; any other AbstractTable subclass throws
        // ClassCastException here, before any DDL is built.
        return new NetezzaTableDdlGenerator((NetezzaTable) table);
    }

    @Override
    public BaseTableDdlGenerator<NetezzaTable> getTableDdlGenerator(AbstractTable table,
            boolean isTemporary) {
        // Same cast as the one-argument overload, with isTemporary forwarded unchanged to the DDL
        // generator.
        return new NetezzaTableDdlGenerator((NetezzaTable) table, isTemporary);
    }

    @Override
    public TableExistsSqlGenerator getTableExistsGenerator(DbObjectName tableName,
            Map<EntityCategory, DbObjectName> parentNames, SqlQuoter platformSqlQuoter) {
        // The container carries both quoters, the Netezza user-input quoter first and the caller's
        // platformSqlQuoter second, and the generator chooses between them itself.
        return new NetezzaTableExistsGenerator(tableName, parentNames,
                new SqlQuoterContainer(NetezzaUserInputSqlQuoter.NETEZZA_INPUT_SQL_QUOTER, platformSqlQuoter));
    }

    @Override
    public ViewExistsSqlGenerator getViewExistsGenerator(DbObjectName viewName,
            Map<EntityCategory, DbObjectName> parentNames, SqlQuoter platformSqlQuoter) {
        // Built exactly like the table check, with the same quoter pair, so table and view lookups
        // quote names alike.
        return new NetezzaViewExistsGenerator(viewName, parentNames,
                new SqlQuoterContainer(NetezzaUserInputSqlQuoter.NETEZZA_INPUT_SQL_QUOTER, platformSqlQuoter));
    }

    @Override
    public RenameTableWithNewNameSqlGenerator getRenameTableWithNewNameSqlGenerator(
            SqlPathSource table) {
        // The table is read only through its SQL prefix and SQL path, and the new prefixed name is
        // quoted with the Netezza user-input quoter.
        return new BaseRenameTableWithNewPrefixedNameSqlGenerator(table.getSqlPrefix(),
                table.getSqlPath(), NetezzaUserInputSqlQuoter.NETEZZA_INPUT_SQL_QUOTER);
    }

    @Override
    public RenameViewWithNewNameSqlGenerator getRenameViewWithNewNameSqlGenerator(
            SqlPathSource view) {
        // Mirrors the table rename, using the generic view rename generator with the same quoter.
        return new BaseRenameViewWithNewPrefixedNameSqlGenerator(view.getSqlPrefix(),
                view.getSqlPath(), NetezzaUserInputSqlQuoter.NETEZZA_INPUT_SQL_QUOTER);
    }

    @Override
    public CreateTableSqlGenerator getCreateTableSqlGenerator() {
        // Returns the shared temporary-table generator from CreateTableSqlGeneratorProvider, so
        // every create-table request to this provider goes through that one generator.
        return new CreateTableSqlGeneratorProvider.BaseCreateTempTableSqlGenerator(
                NetezzaUserInputSqlQuoter.NETEZZA_INPUT_SQL_QUOTER);
    }

    @Override
    public StatementQueryTagSqlGenerator getStatementQueryTagSqlGenerator() {
        // Query tags are written as SQL comments; the generator takes no arguments, so tagging
        // depends on neither the table nor a quoter.
        return new CommentStatementQueryTagSqlGenerator();
    }

    @Override
    public DropTableSqlGenerator getDropTableSqlGenerator(String sqlPath) {
        // Anonymous subclass: all behaviour inherited from BaseDropTableSqlGenerator stays, and
        // only the IF EXISTS form is replaced.
        return new BaseDropTableSqlGenerator(sqlPath) {
            @Override
            public String generateDropTableIfExists() {
                // Builds the drop statement from the path given to the constructor, with IF EXISTS
                // placed after the path.
                return DropTableSqlBuilder.generateIfExistsAfterPath(this.sqlPath);
            }
        };
    }
}
