/*
 * Hands out the PostgreSQL SQL generators the entity creator uses for table creation, renames,
 * existence checks, transactions and statement tags. It also supplies a publication validator
 * keyed "postgres". Generators are built on each call. The rename and existence generators are
 * lambdas that build the base generator only when invoked. Names are quoted with the Postgres
 * user-input quoter, and existence checks resolve database and schema from the parent-name map.
 */
package com.quabevel.pro.platform.postgres.core.aginityscript;

import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.model.fqn.FqnComponent;
import com.quabevel.pro.platform.commonapi.aginityscript.RelationProperties;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.BaseQuabevelScriptRenameTableWithNewNameSqlGenerator;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.BaseRenameViewWithNewNameSqlGenerator;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.CommentStatementQueryTagSqlGenerator;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.RenameTableWithNewNameSqlGenerator;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.RenameViewWithNewNameSqlGenerator;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.StatementQueryTagSqlGenerator;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.ViewExistsSqlGenerator;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.provider.QuabevelScriptSqlGeneratorProvider;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.provider.DeleteUsingUniqueKeysSqlGeneratorProvider;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.provider.MergeIntoSqlGeneratorProvider;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.provider.PlatformSpecificPublicationProperties;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.provider.StatementQueryTagSqlGeneratorProvider;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoterContainer;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.sql.SqlPathSource;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.TableExistsSqlGenerator;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.provider.TransactionSqlGeneratorProvider;
import com.quabevel.pro.platform.postgres.base.core.sql.sqlgenerator.PostgresPlatformTableExistsGenerator;
import com.quabevel.pro.platform.postgres.base.core.sql.sqlgenerator.PostgresPlatformViewExistsGenerator;
import com.quabevel.pro.platform.postgres.core.identifier.PostgresUserInputSqlQuoter;
import com.quabevel.pro.platform.postgres.core.model.objectwithcolumns.PostgresTable;
import com.quabevel.pro.platform.postgres.core.model.objectwithcolumns.PostgresView;
import com.quabevel.pro.platform.postgres.core.sql.sqlgenerator.aginityscript.PostgresCreateTableSqlGenerator;

import java.util.Map;

import javax.annotation.Nonnull;

public class PostgresSqlGeneratorProvider implements QuabevelScriptSqlGeneratorProvider,
        MergeIntoSqlGeneratorProvider,
        TransactionSqlGeneratorProvider,
        DeleteUsingUniqueKeysSqlGeneratorProvider,
        StatementQueryTagSqlGeneratorProvider {

    @Override
    public PlatformSpecificPublicationProperties platformSpecificPublication() {
        // The validator runs the same partition checks as partitioned table creation. Bad
        // partition settings are therefore rejected when properties are validated, before any
        // table is built.
        return new PlatformSpecificPublicationProperties() {

            @Override
            public String platformKey() {
                return "postgres";
            }

            @Override
            public void validate(final Map<String, Object> properties) {
                // Wraps the raw property map so the partition checks can read strings, string
                // lists and object lists from it.
                PostgresPartitionSupport.validatePartition(new RelationProperties(properties));
            }
        };
    }

    @Override
    public PostgresCreateTableSqlGenerator getCreateTableSqlGenerator() {
        // Each call returns a new generator with the Postgres user-input quoter.
        return new PostgresCreateTableSqlGenerator(PostgresUserInputSqlQuoter.POSTGRES_INPUT_SQL_QUOTER);
    }

    @Override
    public RenameTableWithNewNameSqlGenerator getRenameTableWithNewNameSqlGenerator(final SqlPathSource table) {
        // The table path is captured now. The base generator is built only when a new name is
        // supplied, and its rename SQL is returned.
        return newName -> new BaseQuabevelScriptRenameTableWithNewNameSqlGenerator(table.getSqlPath(),
                PostgresUserInputSqlQuoter.POSTGRES_INPUT_SQL_QUOTER).generateRenameWithNewNameSql(newName);
    }

    @Override
    public RenameViewWithNewNameSqlGenerator getRenameViewWithNewNameSqlGenerator(final SqlPathSource view) {
        // Uses the same deferred construction as the table rename, here for views.
        return newName -> new BaseRenameViewWithNewNameSqlGenerator(view.getSqlPath(),
                PostgresUserInputSqlQuoter.POSTGRES_INPUT_SQL_QUOTER).generateRenameWithNewNameSql(newName);
    }

    @Override
    public TableExistsSqlGenerator getTableExistsGenerator(final DbObjectName tableName,
                                                           final Map<EntityCategory, DbObjectName> parentNames,
                                                           final SqlQuoter platformSqlQuoter) {
        // The driverVersion argument is ignored. The check targets the table's fully qualified
        // name under the schema from getSchemaFqn, and pairs the Postgres user-input quoter with
        // the caller's platform quoter.
        return driverVersion -> new PostgresPlatformTableExistsGenerator(
                PostgresTable.fqn(getSchemaFqn(parentNames), tableName),
                new SqlQuoterContainer(PostgresUserInputSqlQuoter.POSTGRES_INPUT_SQL_QUOTER, platformSqlQuoter)
        ).generateTableExists();
    }

    @Override
    public ViewExistsSqlGenerator getViewExistsGenerator(final DbObjectName viewName,
                                                         final Map<EntityCategory, DbObjectName> parentNames,
                                                         final SqlQuoter platformSqlQuoter) {
        // Mirrors the table existence check for views, built from the same schema path and quoter
        // pairing.
        return driverVersion -> new PostgresPlatformViewExistsGenerator(
                PostgresView.fqn(getSchemaFqn(parentNames), viewName),
                new SqlQuoterContainer(PostgresUserInputSqlQuoter.POSTGRES_INPUT_SQL_QUOTER, platformSqlQuoter)
        ).generateViewExists();
    }

    @Override
    public StatementQueryTagSqlGenerator getStatementQueryTagSqlGenerator() {
        // Statement tags are produced by the comment-based tag generator.
        return new CommentStatementQueryTagSqlGenerator();
    }

    @Nonnull
    private static DbObjectFqn getSchemaFqn(final Map<EntityCategory, DbObjectName> parentNames) {
        DbObjectFqn schemaFqn = new DbObjectFqn();
        final DbObjectName databaseName = parentNames.get(EntityCategory.DATABASES);
        if (databaseName != null) {
            schemaFqn = schemaFqn.append(new FqnComponent(databaseName, EntityCategory.DATABASES));

            final DbObjectName schemaName = parentNames.getOrDefault(EntityCategory.SCHEMAS, new DbObjectName(""));
            // getOrDefault returns null only when SCHEMAS is explicitly mapped to null, and in
            // that case the schema component is skipped.
            if (schemaName != null) {
                schemaFqn = schemaFqn.append(new FqnComponent(schemaName, EntityCategory.SCHEMAS));
            }
        }
        return schemaFqn;
    }
}
