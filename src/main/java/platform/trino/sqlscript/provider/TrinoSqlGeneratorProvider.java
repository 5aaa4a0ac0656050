/*
 * Supplies every Trino-specific SQL generator the platform asks for through its script, query-tag,
 * merge and data-insert provider interfaces. Each getter builds a new generator per call and keeps
 * no state between calls. Generators that handle user-entered names receive the shared
 * TRINO_INPUT_SQL_QUOTER. The table-exists generator also receives the caller's platform quoter.
 * Publication validation is delegated to TrinoPublicationPropertiesSupport, which parses the
 * nested "iceberg" section.
 */
package platform.trino.sqlscript.provider;

import com.quabevel.amp.platformplugin.api.dataimport.datainsert.sqlgenerator.provider.DataInsertSqlGeneratorProvider;
import com.quabevel.amp.platformplugin.model.entities.api.Column;
import com.quabevel.amp.platformplugin.model.entities.base.table.AbstractTable;
import com.quabevel.amp.platformplugin.sqlgenerator.BaseTableDdlGenerator;
import com.quabevel.pro.platform.commonapi.aginityscript.RelationProperties;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.BaseRenameViewWithNewNameSqlGenerator;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.CommentStatementQueryTagSqlGenerator;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.CreateDbObject;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.CreateTableSqlGenerator;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.CreateViewSqlGenerator;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.QueryRange;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.RenameTableWithNewNameSqlGenerator;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.RenameViewWithNewNameSqlGenerator;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.StatementQueryTagSqlGenerator;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.provider.QuabevelScriptSqlGeneratorProvider;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.provider.MergeIntoSqlGeneratorProvider;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.provider.PlatformSpecificPublicationProperties;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.provider.StatementQueryTagSqlGeneratorProvider;
import com.quabevel.pro.platform.commonapi.dataimport.datainsert.sqlgenerator.InsertWithRowsScriptGenerator;
import com.quabevel.pro.platform.commonapi.dataimport.datainsert.sqlgenerator.option.AdvancedQueryGeneratorOptions;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoterContainer;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.sql.SqlPathSource;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.BaseInsertSelectSqlGenerator;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.InsertSelectSqlGenerator;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.TableExistsSqlGenerator;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.provider.InsertSelectGeneratorParams;

import java.util.List;
import java.util.Map;

import platform.trino.model.entity.TrinoTable;
import platform.trino.sql.TrinoUserInputSqlQuoter;
import platform.trino.sqlscript.TrinoCreateTableSqlGenerator;
import platform.trino.sqlscript.TrinoDisconnectedTableDdlGenerator;
import platform.trino.sqlscript.TrinoInsertWithRowsScriptGenerator;
import platform.trino.sqlscript.TrinoPublicationPropertiesSupport;
import platform.trino.sqlscript.TrinoRenameTableSqlGenerator;
import platform.trino.sqlscript.TrinoTableExistsGenerator;

public class TrinoSqlGeneratorProvider implements QuabevelScriptSqlGeneratorProvider,
        StatementQueryTagSqlGeneratorProvider, MergeIntoSqlGeneratorProvider, DataInsertSqlGeneratorProvider {

    @Override
    public PlatformSpecificPublicationProperties platformSpecificPublication() {
        // The anonymous object ties the "trino" key to the Trino validation routine for the
        // platform-specific part of a publication.
        return new PlatformSpecificPublicationProperties() {
            @Override
            public String platformKey() {
                return "trino";
            }

            @Override
            public void validate(Map<String, Object> properties) {
                // The raw map is wrapped in RelationProperties so the typed accessors can read it.
                // Any exception raised while parsing the iceberg section propagates out as the
                // validation failure.
                TrinoPublicationPropertiesSupport.validatePublication(new RelationProperties(properties));
            }
        };
    }

    @Override
    public CreateTableSqlGenerator getCreateTableSqlGenerator() {
        // Table creation DDL quotes user-entered identifiers through the Trino input quoter.
        return new TrinoCreateTableSqlGenerator(TrinoUserInputSqlQuoter.TRINO_INPUT_SQL_QUOTER);
    }

    @Override
    public CreateViewSqlGenerator getCreateViewSqlGenerator() {
        // OR REPLACE means an existing view at the same path is overwritten instead of causing an
        // error. The select text is placed on its own lines inside parentheses.
        return (sqlPath, properties, selectQuery) -> {
            String createTableQuery = """
                    CREATE OR REPLACE VIEW %s AS (
                    %s
                    )""".formatted(sqlPath.getSqlPath(), selectQuery);
            // The result carries the full statement, the created view's path and the range
            // computed from the statement and the embedded select text.
            return new CreateDbObject(createTableQuery, sqlPath.getSqlPath(),
                    QueryRange.of(createTableQuery, selectQuery));
        };
    }

    @Override
    public RenameTableWithNewNameSqlGenerator getRenameTableWithNewNameSqlGenerator(SqlPathSource table) {
        // The table path is handed over unquoted and the rename generator adds no quoting. The
        // view rename below receives the Trino quoter.
        return new TrinoRenameTableSqlGenerator(table.getSqlPath());
    }

    @Override
    public RenameViewWithNewNameSqlGenerator getRenameViewWithNewNameSqlGenerator(SqlPathSource view) {
        return new BaseRenameViewWithNewNameSqlGenerator(view.getSqlPath(),
                TrinoUserInputSqlQuoter.TRINO_INPUT_SQL_QUOTER);
    }

    @Override
    public TableExistsSqlGenerator getTableExistsGenerator(final DbObjectName tableName,
                                                           final Map<EntityCategory, DbObjectName> parentNames,
                                                           final SqlQuoter platformSqlQuoter) {
        // The container pairs the Trino user-input quoter with the platform quoter supplied by the
        // caller, so the existence check has both available.
        return new TrinoTableExistsGenerator(tableName, parentNames, new SqlQuoterContainer(
                TrinoUserInputSqlQuoter.TRINO_INPUT_SQL_QUOTER, platformSqlQuoter));
    }

    @Override
    public InsertSelectSqlGenerator getInsertSelectSqlGenerator(final InsertSelectGeneratorParams params) {
        // Source and destination are forwarded unchanged to the shared base insert-select
        // generator.
        return new BaseInsertSelectSqlGenerator(params.source(), params.destination(), false);
    }

    @Override
    public InsertWithRowsScriptGenerator getInsertIntoTableGenerator(final AbstractTable table,
                                                                     final List<Column<?>> projectableColumns,
                                                                     final AdvancedQueryGeneratorOptions queryOptions) {
        // Row-by-row insert scripts use the Trino-specific generator with the given columns and
        // query options.
        return new TrinoInsertWithRowsScriptGenerator(table, projectableColumns, queryOptions);
    }

    @Override
    public BaseTableDdlGenerator<TrinoTable> getTableDdlGenerator(AbstractTable table) {
        // The cast requires a TrinoTable. Any other AbstractTable subtype throws
        // ClassCastException here, before a generator is built.
        return new TrinoDisconnectedTableDdlGenerator((TrinoTable) table);
    }

    @Override
    public BaseTableDdlGenerator<TrinoTable> getTableDdlGenerator(AbstractTable table, boolean isTemporary) {
        // Same cast requirement as above; the temporary flag is passed through to the DDL
        // generator.
        return new TrinoDisconnectedTableDdlGenerator((TrinoTable) table, isTemporary);
    }

    @Override
    public StatementQueryTagSqlGenerator getStatementQueryTagSqlGenerator() {
        // Query tags use the shared comment-based generator, with nothing Trino-specific added.
        return new CommentStatementQueryTagSqlGenerator();
    }
}
