/*
 * Builds the Athena SQL that checks whether a table exists, choosing between an information_schema
 * query and a SHOW TABLES statement by the connected driver version. Both forms lower-case the
 * table name with the English locale and quote it through the base class's quoted helper, with a
 * single quote as both quote and escape character. When a parent name of category ATHENA_DATABASES
 * is present, it narrows the search to that database.
 */
package platform.athena.sqlscript;

import com.quabevel.amp.platformplugin.sqlgenerator.AbstractTableExistsGenerator;
import com.quabevel.pro.platform.commonapi.connection.info.ProviderConnectionDriverVersion;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoterContainer;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;

import java.util.Locale;
import java.util.Map;
import java.util.function.Supplier;

import platform.athena.AthenaEntityCategories;
import platform.athena.jdbc.AthenaJdbcConnectionInfo;

public class AthenaTableExistsGenerator extends AbstractTableExistsGenerator {
    public AthenaTableExistsGenerator(DbObjectName tableName, Map<EntityCategory, DbObjectName> parentNames, SqlQuoterContainer sqlQuoterContainer) {
        super(tableName, parentNames, sqlQuoterContainer);
    }

    @Override
    protected char getQuoteChar() {
        return '\'';
    }

    @Override
    protected char getEscapeChar() {
        return '\'';
    }

    @Override
    protected String generateSystemTableSelect(Supplier<ProviderConnectionDriverVersion> driverVersionProvider) {
        // The driver version supplier is asked once per call here, so each generated statement
        // follows the driver in use at that moment.
        return AthenaJdbcConnectionInfo.isNewDriver(driverVersionProvider.get())
                ? getNewDriverTableExistsSql()
                : getOldDriverTableExistsSql();
    }

    /**
     * The first placeholder is either the schema condition followed by AND, or just four spaces
     * for indentation. With database Sales and table Orders, the WHERE clause holds table_schema =
     * quoted(sales) AND table_name = quoted(orders). Without a database it holds only the
     * table_name condition.
     */
    private String getNewDriverTableExistsSql() {
        return """
                SELECT
                    table_name
                FROM
                    information_schema.tables
                WHERE
                %s%s"""
                .formatted(
                        getParentNameByCategory(AthenaEntityCategories.ATHENA_DATABASES)
                                .map(schema -> "    table_schema = %s\n    AND ".formatted(quoted(schema.getUnquotedName().toLowerCase(Locale.ENGLISH))))
                                .orElse("    "),
                        "table_name = " + quoted(tableName().getUnquotedName().toLowerCase(Locale.ENGLISH))
                );
    }

    private String getOldDriverTableExistsSql() {
        StringBuilder sb = new StringBuilder();
        sb
                .append("SHOW").append(' ')
                .append("TABLES");
        // The database is appended with getName() as is, unlike the table name, which is unquoted
        // and lower-cased.
        getParentNameByCategory(AthenaEntityCategories.ATHENA_DATABASES)
                .ifPresent(db -> sb.append(' ').append("IN").append(' ').append(db.getName()));
        sb
                // Always use unquoted name in 'like' expressions
                .append(' ').append(quoted(tableName().getUnquotedName().toLowerCase(Locale.ENGLISH)));
        return sb.toString();
    }
}
