/*
 * Builds the SQL query that checks whether a table exists in Snowflake by looking it up in
 * INFORMATION_SCHEMA.TABLES. It builds the SELECT with the shared SelectSqlBuilder helpers and
 * filters on schema and table name. The case-sensitive name comparisons come from the base class,
 * and the quote and escape characters returned here are the hooks it consults.
 */
package platforms.snowflake.model.entities.sqlgeneration;

import com.quabevel.amp.platformplugin.sqlgenerator.AbstractTableExistsGenerator;
import com.quabevel.pro.platform.commonapi.connection.info.ProviderConnectionDriverVersion;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoterContainer;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.builder.SelectSqlBuilder;

import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

public class SnowflakeTableExistsGenerator extends AbstractTableExistsGenerator {
    /**
     * Catalog view queried; each row names one table with its schema.
     */
    private static final String SYSTEM_TABLE_PATH = "INFORMATION_SCHEMA.TABLES";
    private static final String SCHEMA_COLUMN = "TABLE_SCHEMA";
    private static final String TABLE_COLUMN = "TABLE_NAME";

    public SnowflakeTableExistsGenerator(DbObjectName tableName, Map<EntityCategory, DbObjectName> parentNames, SqlQuoterContainer sqlQuoterContainer) {
        super(tableName, parentNames, sqlQuoterContainer);
    }

    @Override
    protected String generateSystemTableSelect(final Supplier<ProviderConnectionDriverVersion> driverVersionProvider) {
        final StringBuilder sb = new StringBuilder();

        SelectSqlBuilder.appendSelect(sb);
        SelectSqlBuilder.appendChildren(sb, List.of("TRUE"));
        SelectSqlBuilder.appendFrom(sb, SYSTEM_TABLE_PATH);
        SelectSqlBuilder.appendWhere(sb);

        // With a known schema parent, its unquoted name is compared case-sensitively. Without one,
        // the match falls back to the session's current_schema(), so the result depends on the
        // connection's active schema.
        getParentNameByCategory(EntityCategory.SCHEMAS).ifPresentOrElse(
                schemaName -> appendCaseSensitiveColumnComparison(sb, schemaName.getUnquotedName(), SCHEMA_COLUMN),
                () -> sb.append(SCHEMA_COLUMN).append(" = ").append("current_schema()")
        );

        // The AND is added only after one schema condition has been written on either branch, so
        // the WHERE clause is always well formed.
        sb.append(' ').append("AND").append(' ');
        appendCaseSensitiveColumnComparison(sb, tableName().getUnquotedName(), TABLE_COLUMN);

        return sb.toString();
    }

    @Override
    protected char getQuoteChar() {
        return '\'';
    }

    @Override
    protected char getEscapeChar() {
        return '\\';
    }
}
