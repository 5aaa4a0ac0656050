/*
 * Supplies Redshift SQL generators for script execution: table and view existence checks, renames,
 * table creation, session query-tag commands and publication-property validation. Existence checks
 * reuse the Postgres generators on a database/schema path built by getSchemaFqn, quoting names
 * with both the Redshift user-input quoter and the caller's platform quoter. Most getters return
 * lambdas, so the SQL is built only when the generator is invoked. The SqlProcessor is the only
 * instance state and is used only to escape query-tag values.
 */
package com.quabevel.pro.platform.redshift.core.aginityscript;

import static com.quabevel.pro.platform.commonapi.model.EntityCategory.DATABASES;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.SCHEMAS;
import static com.quabevel.pro.platform.redshift.core.identifier.RedshiftUserInputSqlQuoter.REDSHIFT_INPUT_SQL_QUOTER;

import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.SessionQueryTagSqlGenerator;
import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.providers.SessionQueryTagSqlGeneratorProvider;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.model.fqn.FqnComponent;
import com.quabevel.pro.platform.commonapi.aginityscript.RelationProperties;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.BaseQuabevelScriptRenameTableWithNewNameSqlGenerator;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.CreateTableSqlGenerator;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.RenameTableWithNewNameSqlGenerator;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.RenameViewWithNewNameSqlGenerator;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.ViewExistsSqlGenerator;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.provider.QuabevelScriptSqlGeneratorProvider;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.provider.DeleteUsingUniqueKeysSqlGeneratorProvider;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.provider.MergeIntoSqlGeneratorProvider;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.provider.PlatformSpecificPublicationProperties;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoterContainer;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.sql.SqlPathSource;
import com.quabevel.pro.platform.commonapi.sql.parsing.SqlProcessor;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.TableExistsSqlGenerator;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.provider.TransactionSqlGeneratorProvider;
import com.quabevel.pro.platform.postgres.base.core.sql.sqlgenerator.PostgresPlatformTableExistsGenerator;
import com.quabevel.pro.platform.postgres.base.core.sql.sqlgenerator.PostgresPlatformViewExistsGenerator;
import com.quabevel.pro.platform.redshift.core.model.objectwithcolumns.regular.RedshiftTable;
import com.quabevel.pro.platform.redshift.core.model.objectwithcolumns.regular.RedshiftView;
import com.quabevel.pro.platform.redshift.core.sql.sqlgenerator.aginityscript.RedshiftCreateTableSqlGenerator;

import java.util.Map;

import javax.annotation.Nonnull;

public class RedshiftSqlGeneratorProvider
        implements QuabevelScriptSqlGeneratorProvider, TransactionSqlGeneratorProvider, SessionQueryTagSqlGeneratorProvider,
        MergeIntoSqlGeneratorProvider, DeleteUsingUniqueKeysSqlGeneratorProvider {

    /**
     * Used only when building SET query_group, to escape the tag value.
     */
    private final SqlProcessor sqlProcessor;

    public RedshiftSqlGeneratorProvider(SqlProcessor sqlProcessor) {
        this.sqlProcessor = sqlProcessor;
    }

    @Override
    public TableExistsSqlGenerator getTableExistsGenerator(
            DbObjectName tableName,
            Map<EntityCategory, DbObjectName> parentNames,
            SqlQuoter platformSqlQuoter) {
        // The returned generator ignores driverVersionSupplier and rebuilds the SQL on each call.
        // The table name is qualified by whatever schema path getSchemaFqn derives from
        // parentNames.
        return driverVersionSupplier -> new PostgresPlatformTableExistsGenerator(
                RedshiftTable.fqn(
                        getSchemaFqn(parentNames),
                        tableName),
                new SqlQuoterContainer(REDSHIFT_INPUT_SQL_QUOTER, platformSqlQuoter))
                .generateTableExists();
    }

    @Override
    public ViewExistsSqlGenerator getViewExistsGenerator(
            DbObjectName viewName,
            Map<EntityCategory, DbObjectName> parentNames,
            SqlQuoter platformSqlQuoter
    ) {
        // Same construction as the table check, but through RedshiftView and the Postgres
        // view-exists generator.
        return driverVersionSupplier -> new PostgresPlatformViewExistsGenerator(
                RedshiftView.fqn(
                        getSchemaFqn(parentNames),
                        viewName),
                new SqlQuoterContainer(REDSHIFT_INPUT_SQL_QUOTER, platformSqlQuoter))
                .generateViewExists();
    }

    @Override
    public PlatformSpecificPublicationProperties platformSpecificPublication() {
        // Ties validation to the "redshift" key. validate wraps the raw map in RelationProperties
        // and throws IllegalArgumentException on inconsistent dist or sort settings.
        return new PlatformSpecificPublicationProperties() {
            @Override
            public String platformKey() {
                return "redshift";
            }

            @Override
            public void validate(Map<String, Object> properties) {
                RedshiftPublicationPropertiesSupport.validatePublication(new RelationProperties(properties));
            }
        };
    }

    @Override
    public RenameTableWithNewNameSqlGenerator getRenameTableWithNewNameSqlGenerator(SqlPathSource table) {
        // The table's own SQL path is the rename source. The new name is supplied only when the
        // generator runs.
        return newName -> new BaseQuabevelScriptRenameTableWithNewNameSqlGenerator(
                table.getSqlPath(),
                REDSHIFT_INPUT_SQL_QUOTER)
                .generateRenameWithNewNameSql(newName);
    }

    @Override
    public RenameViewWithNewNameSqlGenerator getRenameViewWithNewNameSqlGenerator(SqlPathSource view) {
        // Views are renamed with the same generator as tables, fed the view's SQL path.
        return newName -> new BaseQuabevelScriptRenameTableWithNewNameSqlGenerator(
                view.getSqlPath(),
                REDSHIFT_INPUT_SQL_QUOTER)
                .generateRenameWithNewNameSql(newName);
    }

    @Override
    public CreateTableSqlGenerator getCreateTableSqlGenerator() {
        // A new generator is created on each call, carrying only the Redshift user-input quoter.
        return new RedshiftCreateTableSqlGenerator(REDSHIFT_INPUT_SQL_QUOTER);
    }

    @Override
    public SessionQueryTagSqlGenerator getSessionQueryTagSqlGenerator() {
        // Redshift's query_group setting serves as the session query tag: SHOW reads it, SET
        // assigns it and RESET clears it.
        return new SessionQueryTagSqlGenerator() {
            @Override
            public String generateGetCurrentQueryTag() {
                return "SHOW query_group";
            }

            @Override
            public String generateSetQueryTag(String value) {
                // The value is passed through the SqlProcessor before it goes between the single
                // quotes added here, so the tag text never reaches the statement unescaped.
                return "SET query_group TO '%s'".formatted(sqlProcessor.escapeValue(value));
            }

            @Override
            public String generateResetQueryTag() {
                return "RESET query_group";
            }
        };
    }

    @Nonnull
    private static DbObjectFqn getSchemaFqn(Map<EntityCategory, DbObjectName> parentNames) {
        var schemaFqn = new DbObjectFqn();
        var databaseName = parentNames.get(DATABASES);
        if (databaseName != null) {
            schemaFqn = schemaFqn.append(new FqnComponent(databaseName, DATABASES));
            // If no SCHEMAS entry exists, a DbObjectName built from an empty string still adds a
            // schema component. The null check below fails only when the map explicitly maps
            // SCHEMAS to null.
            var schemaName = parentNames.getOrDefault(SCHEMAS, new DbObjectName(""));
            if (schemaName != null) {
                schemaFqn = schemaFqn.append(new FqnComponent(schemaName, SCHEMAS));
            }
        }
        // An empty path is returned when no database name is present, so callers get an
        // unqualified object name.
        return schemaFqn;
    }
}
