/*
 * Builds the Databricks statement that checks whether a table exists. It starts with SHOW TABLE
 * EXTENDED, is optionally scoped to a schema, and ends with LIKE followed by the table name as a
 * single-quoted literal with backslash escaping.
 */
package platform.databricks.sqlscript;

import com.quabevel.amp.platformplugin.sqlgenerator.AbstractTableExistsGenerator;
import com.quabevel.pro.platform.commonapi.connection.info.ProviderConnectionDriverVersion;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoterContainer;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.builder.SelectSqlBuilder;

import java.util.Map;
import java.util.function.Supplier;

import platform.databricks.DatabricksEntityCategories;

public class DatabricksTableExistsGenerator extends AbstractTableExistsGenerator {
    private static final char QUOTE_CHAR = '\'';
    private static final char ESCAPE_CHAR = '\\';

    public DatabricksTableExistsGenerator(DbObjectName tableName, Map<EntityCategory, DbObjectName> parentNames, SqlQuoterContainer sqlQuoterContainer) {
        super(tableName, parentNames, sqlQuoterContainer);
    }

    @Override
    protected String generateSystemTableSelect(Supplier<ProviderConnectionDriverVersion> driverVersionProvider) {
        final StringBuilder builder = new StringBuilder();
        builder.append("SHOW TABLE EXTENDED");
        // A catalog is used only together with a schema. With both, the scope is catalog.schema;
        // with a schema alone, just the schema; with no schema, no scope is added even if a
        // catalog is present.
        getParentNameByCategory(EntityCategory.SCHEMAS)
                .ifPresent(schema -> getParentNameByCategory(DatabricksEntityCategories.CATALOGS)
                        .ifPresentOrElse(catalog -> SelectSqlBuilder.appendFrom(builder, "%s.%s".formatted(catalog.getName(), schema.getName())),
                        () -> SelectSqlBuilder.appendFrom(builder, schema.getName())));
        builder.append(' ').append("LIKE").append(' ');
        // The name is taken without identifier quotes, so the LIKE pattern holds the bare name,
        // quoted with the quote and escape characters below.
        builder.append(quoted(tableName().getUnquotedName()));
        return builder.toString();
    }

    @Override
    protected char getQuoteChar() {
        return QUOTE_CHAR;
    }

    @Override
    protected char getEscapeChar() {
        return ESCAPE_CHAR;
    }

}
