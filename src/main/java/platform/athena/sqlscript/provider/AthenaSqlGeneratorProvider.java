/*
 * Supplies the Athena implementations of the script SQL generators: create table and view, rename,
 * drop, select-all, table-exists and statement query tags. It also supplies the publication key
 * "athena" with its property validation. Each getter builds a new generator object per call. The
 * rename and table-exists generators use the Athena user-input quoter, and the table-exists one
 * pairs it with the platform quoter passed in. Merge is reported as unsupported, and
 * ATHENA_DATABASES is the category treated as the schema level.
 */
package platform.athena.sqlscript.provider;

import com.quabevel.pro.platform.commonapi.aginityscript.RelationProperties;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.BaseQuabevelScriptRenameTableWithNewNameSqlGenerator;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.BaseRenameViewWithNewNameSqlGenerator;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.CommentStatementQueryTagSqlGenerator;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.CreateDbObject;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.CreateTableSqlGenerator;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.CreateViewSqlGenerator;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.QueryRange;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.RenameTableWithNewNameSqlGenerator;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.RenameViewWithNewNameSqlGenerator;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.SelectAllSqlGenerator;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.StatementQueryTagSqlGenerator;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.provider.QuabevelScriptSqlGeneratorProvider;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.provider.MergeIntoSqlGeneratorProvider;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.provider.PlatformSpecificPublicationProperties;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.provider.StatementQueryTagSqlGeneratorProvider;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoterContainer;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.sql.SqlPathSource;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.DropTableSqlGenerator;

import java.util.Map;

import platform.athena.AthenaEntityCategories;
import platform.athena.sql.AthenaUserInputSqlQuoter;
import platform.athena.sqlscript.AthenaCreateTableSqlGenerator;
import platform.athena.sqlscript.AthenaPublicationPropertiesSupport;
import platform.athena.sqlscript.AthenaSelectAllSqlGenerator;
import platform.athena.sqlscript.AthenaTableExistsGenerator;

public class AthenaSqlGeneratorProvider implements QuabevelScriptSqlGeneratorProvider, StatementQueryTagSqlGeneratorProvider, MergeIntoSqlGeneratorProvider {
    @Override
    public PlatformSpecificPublicationProperties platformSpecificPublication() {
        return new PlatformSpecificPublicationProperties() {
            @Override
            public String platformKey() {
                return "athena";
            }

            @Override
            public void validate(Map<String, Object> properties) {
                // Validation is delegated to AthenaPublicationPropertiesSupport with the raw map
                // wrapped in RelationProperties.
                AthenaPublicationPropertiesSupport.validatePublication(new RelationProperties(properties));
            }
        };
    }

    @Override
    public CreateTableSqlGenerator getCreateTableSqlGenerator() {
        return new AthenaCreateTableSqlGenerator();
    }

    @Override
    public CreateViewSqlGenerator getCreateViewSqlGenerator() {
        // The select text sits on its own lines inside parentheses after AS, so the outer
        // statement is CREATE OR REPLACE VIEW, path, AS and the parenthesised select on separate
        // lines. The same path string is returned as the object name. The range is built from the
        // full statement and the select text.
        return (sqlPath, properties, selectQuery) -> {
            String createTableQuery = "CREATE OR REPLACE VIEW %s\nAS\n(\n%s\n)".formatted(sqlPath.getSqlPath(), selectQuery);
            return new CreateDbObject(createTableQuery, sqlPath.getSqlPath(), QueryRange.of(createTableQuery, selectQuery));
        };
    }

    @Override
    public RenameTableWithNewNameSqlGenerator getRenameTableWithNewNameSqlGenerator(final SqlPathSource table) {
        return new BaseQuabevelScriptRenameTableWithNewNameSqlGenerator(table.getSqlPath(), AthenaUserInputSqlQuoter.ATHENA_USER_INPUT_SQL_QUOTER);
    }

    @Override
    public RenameViewWithNewNameSqlGenerator getRenameViewWithNewNameSqlGenerator(final SqlPathSource view) {
        return new BaseRenameViewWithNewNameSqlGenerator(view.getSqlPath(), AthenaUserInputSqlQuoter.ATHENA_USER_INPUT_SQL_QUOTER);
    }

    @Override
    public AthenaTableExistsGenerator getTableExistsGenerator(DbObjectName tableName, Map<EntityCategory, DbObjectName> parentNames, SqlQuoter platformSqlQuoter) {
        // The container holds the Athena user-input quoter first and the caller's platform quoter
        // second.
        return new AthenaTableExistsGenerator(tableName, parentNames, new SqlQuoterContainer(AthenaUserInputSqlQuoter.ATHENA_USER_INPUT_SQL_QUOTER, platformSqlQuoter));
    }


    @Override
    public SelectAllSqlGenerator getSelectAllSqlGenerator() {
        return new AthenaSelectAllSqlGenerator();
    }

    @Override
    public EntityCategory schemaLikeCategory() {
        return AthenaEntityCategories.ATHENA_DATABASES;
    }

    @Override
    public StatementQueryTagSqlGenerator getStatementQueryTagSqlGenerator() {
       return new CommentStatementQueryTagSqlGenerator();
    }

    @Override
    public boolean isMergeSupported() {
        // Returning false tells callers that Athena has no MERGE INTO support through this
        // provider.
        return false;
    }

    @Override
    public DropTableSqlGenerator getDropTableSqlGeneratorForTable(SqlPathSource sqlPathSource) {
        // The default drop generator receives a wrapper whose prefix and name have identifier
        // quotes removed. Every other SqlPathSource method comes from the interface's own
        // defaults, since only these two are overridden.
        return QuabevelScriptSqlGeneratorProvider.super.getDropTableSqlGeneratorForTable(new SqlPathSource() {
            @Override
            public String getSqlPrefix() {
                // A null prefix becomes an empty string, so the unquote call never sees null.
                return sqlPathSource.getSqlPrefix() != null
                        ? AthenaUserInputSqlQuoter.ATHENA_USER_INPUT_SQL_QUOTER.unquoteIdentifierIfQuoted(sqlPathSource.getSqlPrefix())
                        : "";
            }

            @Override
            public String getName() {
                // The name has no null check, unlike the prefix, so a null name goes straight to
                // unquoteIdentifierIfQuoted.
                return AthenaUserInputSqlQuoter.ATHENA_USER_INPUT_SQL_QUOTER.unquoteIdentifierIfQuoted(sqlPathSource.getName());
            }
        });
    }

}
