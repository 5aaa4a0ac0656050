/*
 * Reads the options of Netezza external tables, either for all external tables of a schema or for
 * a single table, as lists of KeyValue pairs named after ExternalTableOptions constants. Both
 * paths first derive, via getAllowedOptions, the set of options whose columns actually appear in
 * the result, then let readRow pick the non-null values of just those columns. Failures are logged
 * and returned as failed Try values, except that a missing single row is rethrown.
 */
package platforms.netezza.model.info.reader;

import com.quabevel.pro.common.exceptions.QuabevelRequiredRowNotObtainedException;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectNameUtil;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.model.KeyValue;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderColumn;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderResultSet;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderResultSet.ProviderResultRow;

import io.vavr.control.Try;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import lombok.extern.slf4j.Slf4j;

import platforms.netezza.model.entities.ExternalTableOptions;
import platforms.netezza.model.entities.NetezzaExternalTable;

@Slf4j
public final class NetezzaExternalTableOptionsReader {
    private static final String EXTERNAL_TABLE_OPTIONS_QUERY = "External table options";
    private static final String SCHEMA_TABLES_QUERY_TEMPLATE =
            "select * from _V_EXTOBJECT_XDB o " +
                    "left join _V_EXTERNAL_XDB e on o.objid=e.relid " +
                    "where UPPER(o.objtype)='EXTERNAL TABLE' and o.schema='%s'";
    private static final String OPTIONS_COLUMN_TABLE = "TABLENAME";
    private static final String TABLE_QUERY_TEMPLATE =
            "select * from _V_EXTOBJECT_XDB o left join _V_EXTERNAL_XDB e on o.objid=e.relid where UPPER(o.objtype)='EXTERNAL TABLE' and o.schema='%s' and o.objid = %s";

    private NetezzaExternalTableOptionsReader() {
    }

    static Try<Map<DbObjectName, List<KeyValue>>> readSchemaExternalTablesOptions(
            DataProvider provider, SqlQuoter quoter, DbObjectName schema) {
        // The schema name is escaped by the provider's SQL processor before being placed between
        // the quotes of the template.
        return Try.of(() -> {
            String query = SCHEMA_TABLES_QUERY_TEMPLATE.formatted(
                    provider.getSqlProcessor().escapeValue(schema.getUnquotedName()));
            Optional<ProviderResultSet> optionalResultSet =
                    provider.getSingleProviderResult(query, null).getResultSet();

            // Without a result set there are no allowed options and the stream below is empty,
            // giving an empty map.
            Set<ExternalTableOptions> allowedOptions =
                    optionalResultSet.map(rs -> getAllowedOptions(rs.getColumns())).orElseGet(Set::of);

            return optionalResultSet
                    .map(ProviderResultSet::getData)
                    .orElse(List.of())
                    .stream()
                    .collect(Collectors.toMap(
                            row -> DbObjectNameUtil.readDbObjectName(row.getByName(OPTIONS_COLUMN_TABLE), quoter),
                            row -> readRow(allowedOptions, row))
                    );
        }).onFailure(e -> log.error(e.getMessage(), e));
    }

    /**
     * Fills the schema's unquoted name and the table id into the single-table query.
     */
    public static String getExternalTableOptionsSql(NetezzaExternalTable table) {
        return String.format(TABLE_QUERY_TEMPLATE,
                table.getSchema().getUnquotedName(),
                table.getId());
    }

    static Try<List<KeyValue>> readExternalTableOptions(
            final DataProvider provider, final NetezzaExternalTable table) {
        return Try.of(() -> {
            ProviderResultRow row = provider.getSingleRowOrThrow(getExternalTableOptionsSql(table),
                    null,
                    () -> com.quabevel.pro.platform.commonapi.query.execution.Messages.getNoSingleRowResultObtainedForQueryMessage(EXTERNAL_TABLE_OPTIONS_QUERY));

            // Allowed options are computed from this row's own columns, so the single-table path
            // tolerates result sets lacking some option columns.
            Set<ExternalTableOptions> allowedOptions = getAllowedOptions(row.getColumns());
            return readRow(allowedOptions, row);
        }).onFailure(e -> {
            log.error(e.getMessage(), e);
            if (e instanceof QuabevelRequiredRowNotObtainedException rowNotObtainedException) {
                throw rowNotObtainedException; // a missing row is propagated to the caller
            }
        });
    }

    /**
     * Options are visited in enum declaration order, so the output order is fixed whatever the
     * column order; a null column value is left out, so an unset option produces no pair.
     */
    private static List<KeyValue> readRow(Set<ExternalTableOptions> allowedOptions, ProviderResultRow row) {
        ArrayList<KeyValue> result = new ArrayList<>();
        List<ExternalTableOptions> values = Arrays.stream(ExternalTableOptions.values())
                .filter(allowedOptions::contains).toList();
        for (ExternalTableOptions option : values) {
            Object value = row.getByName(option.getColumnName());
            if (value != null) {
                result.add(new KeyValue(option.name(), value));
            }
        }
        return result;
    }


    /**
     * Column names are upper-cased with Locale.ENGLISH before comparison, so an option is allowed
     * only when its getColumnName matches a result column in upper case; options without a column
     * are never looked up.
     */
    private static Set<ExternalTableOptions> getAllowedOptions(Collection<ProviderColumn> providerColumns) {
        Set<String> columns = providerColumns.stream()
                .map(p -> p.getName().toUpperCase(Locale.ENGLISH)).collect(Collectors.toSet());
        return Arrays.stream(ExternalTableOptions.values())
                .filter(o -> columns.contains(o.getColumnName()))
                .collect(Collectors.toSet());
    }
}
