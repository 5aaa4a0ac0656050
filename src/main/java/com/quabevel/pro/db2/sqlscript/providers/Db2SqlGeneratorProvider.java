/*
 * Supplies DB2-specific SQL generators to the platform's script, query-tag, merge and data-insert
 * extension points. Each method builds and returns a new generator without caching anything.
 * Several of them pass in the shared DB2 user-input quoter, and the existence checks pair it with
 * the platform quoter the caller supplies. The nested record writes CREATE-AS statements that wrap
 * a caller's select query and returns the name of the created object. View renaming is not
 * supported and throws.
 */
package com.quabevel.pro.db2.sqlscript.providers;

import com.quabevel.amp.platformplugin.api.dataimport.datainsert.sqlgenerator.provider.DataInsertSqlGeneratorProvider;
import com.quabevel.amp.platformplugin.model.entities.api.Column;
import com.quabevel.amp.platformplugin.model.entities.base.table.AbstractTable;
import com.quabevel.amp.platformplugin.sqlgenerator.BaseTableDdlGenerator;
import com.quabevel.pro.db2.model.entities.Db2Table;
import com.quabevel.pro.db2.sql.Db2UserInputSqlQuoter;
import com.quabevel.pro.db2.sqlscript.Db2InsertWithRowsScriptGenerator;
import com.quabevel.pro.db2.sqlscript.Db2RenameTableWithNewNameSqlGenerator;
import com.quabevel.pro.db2.sqlscript.Db2TableDdlGenerator;
import com.quabevel.pro.db2.sqlscript.Db2TableExistsGenerator;
import com.quabevel.pro.db2.sqlscript.Db2ViewExistsGenerator;
import com.quabevel.pro.platform.commonapi.aginityscript.RelationProperties;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.CommentStatementQueryTagSqlGenerator;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.CreateDbObject;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.CreateTableSqlGenerator;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.QueryRange;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.RenameTableWithNewNameSqlGenerator;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.RenameViewWithNewNameSqlGenerator;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.StatementQueryTagSqlGenerator;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.ViewExistsSqlGenerator;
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

/**
 * Has no fields, so one instance can serve any number of calls; it implements four provider
 * interfaces, and each method belongs to one of them.
 */
public class Db2SqlGeneratorProvider implements QuabevelScriptSqlGeneratorProvider,
        StatementQueryTagSqlGeneratorProvider,
        MergeIntoSqlGeneratorProvider,
        DataInsertSqlGeneratorProvider {

    @Override
    public InsertWithRowsScriptGenerator getInsertIntoTableGenerator(
            final AbstractTable table,
            final List<Column<?>> projectableColumns,
            final AdvancedQueryGeneratorOptions queryOptions) {
        // Hands the table, the projected columns and the options straight to a new DB2 insert
        // generator on every call.
        return new Db2InsertWithRowsScriptGenerator(table, projectableColumns, queryOptions);
    }

    @Override
    public BaseTableDdlGenerator<Db2Table> getTableDdlGenerator(final AbstractTable table) {
        // The cast needs a Db2Table; passing a table of any other kind fails here with a
        // ClassCastException before any DDL is built.
        return new Db2TableDdlGenerator((Db2Table) table);
    }

    @Override
    public BaseTableDdlGenerator<Db2Table> getTableDdlGenerator(final AbstractTable table, final boolean isTemporary) {
        // Same cast as the one-argument overload; the temporary flag is forwarded to the DDL
        // generator unchanged.
        return new Db2TableDdlGenerator((Db2Table) table, isTemporary);
    }

    @Override
    public TableExistsSqlGenerator getTableExistsGenerator(final DbObjectName tableName,
                                                           final Map<EntityCategory, DbObjectName> parentNames,
                                                           final SqlQuoter platformSqlQuoter) {
        // The container holds both quoters, so the generator gets DB2 quoting for user input and
        // the caller's platform quoter together.
        return new Db2TableExistsGenerator(
                tableName,
                parentNames,
                new SqlQuoterContainer(Db2UserInputSqlQuoter.DB2_INPUT_SQL_QUOTER, platformSqlQuoter));
    }

    @Override
    public ViewExistsSqlGenerator getViewExistsGenerator(final DbObjectName viewName,
                                                         final Map<EntityCategory, DbObjectName> parentNames,
                                                         final SqlQuoter platformSqlQuoter) {
        // Built the same way as the table existence check, with the same pairing of the DB2 input
        // quoter and the platform quoter.
        return new Db2ViewExistsGenerator(
                viewName,
                parentNames,
                new SqlQuoterContainer(Db2UserInputSqlQuoter.DB2_INPUT_SQL_QUOTER, platformSqlQuoter));
    }

    @Override
    public RenameTableWithNewNameSqlGenerator getRenameTableWithNewNameSqlGenerator(final SqlPathSource table) {
        // Only the SQL path of the source reaches the generator, together with the DB2 input
        // quoter.
        return new Db2RenameTableWithNewNameSqlGenerator(table.getSqlPath(), Db2UserInputSqlQuoter.DB2_INPUT_SQL_QUOTER);
    }

    @Override
    public CreateTableSqlGenerator getCreateTableSqlGenerator() {
        return new Db2CreateTableSqlGenerator(Db2UserInputSqlQuoter.DB2_INPUT_SQL_QUOTER);
    }


    /**
     * Both methods place the caller's select text unchanged inside a CREATE-AS statement. Each
     * returns the full statement, the name of the created object and a range built from the
     * statement and the select.
     */
    private record Db2CreateTableSqlGenerator(SqlQuoter quoter) implements CreateTableSqlGenerator {

        @Override
        public CreateDbObject generateTempTable(DbObjectName name, String selectQuery) {
            // DB2 declared global temporary tables are qualified by the SESSION schema. Only
            // getName() is used, so any parent names carried by the DbObjectName are dropped; for
            // example, name T1 becomes SESSION.T1.
            final var qualifiedName = "SESSION.%s".formatted(name.getName());
            // The text block strips the shared indentation and ends with no newline because the
            // closing quotes sit on the last line. The select sits on its own line between the
            // parentheses, and WITH DATA fills the table with its rows.
            final var statement = """
                    DECLARE GLOBAL TEMPORARY TABLE %s AS (
                    %s
                    ) WITH DATA""".formatted(qualifiedName, selectQuery);

            // The SESSION-qualified name is returned, because later statements have to use that
            // name to reach the temporary table.
            return new CreateDbObject(
                    statement,
                    qualifiedName,
                    QueryRange.of(statement, selectQuery)
            );
        }

        @Override
        public CreateDbObject generateTable(SqlPathSource sqlPathSource, RelationProperties properties, String selectQuery) {
            // The path is inserted exactly as returned by the source; this method applies no extra
            // quoting to it.
            final var sqlPath = sqlPathSource.getSqlPath();
            final var statement = """
                    CREATE TABLE %s AS (
                    %s
                    ) WITH DATA""".formatted(sqlPath, selectQuery);

            // The returned name is the same path that appears in the statement.
            return new CreateDbObject(
                    statement,
                    sqlPath,
                    QueryRange.of(statement, selectQuery)
            );
        }
    }

    @Override
    public RenameViewWithNewNameSqlGenerator getRenameViewWithNewNameSqlGenerator(final SqlPathSource view) {
        // Always throws, so DB2 callers must not ask for a view-rename generator.
        throw new UnsupportedOperationException();
    }

    @Override
    public StatementQueryTagSqlGenerator getStatementQueryTagSqlGenerator() {
        // Query tags are produced by the comment-based generator, and a new instance is created on
        // every call.
        return new CommentStatementQueryTagSqlGenerator();
    }
}
