/*
 * Builds and runs a Db2 catalog query joining sysibm.systables, sysexttab and sysexttabfileobj,
 * and turns each result row into key-value pairs named by the Db2ExternalTableOptions enum. Two
 * builders fill one template: one for a whole schema, and one that adds a table-name filter. Two
 * readers run those builders through a DataProvider. Both readers first work out which enum
 * options have a matching result column, then read only those options from each row. Any exception
 * is caught in a vavr Try and logged before the Try is returned.
 */
package com.quabevel.pro.db2.model.info.reader;

import com.quabevel.pro.db2.model.entities.Db2ExternalTable;
import com.quabevel.pro.db2.model.enums.Db2ExternalTableOptions;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectNameUtil;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.model.CommonPlatformKeyValueUtils;
import com.quabevel.pro.platform.commonapi.model.KeyValue;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;
import com.quabevel.pro.platform.commonapi.query.execution.Messages;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderColumn;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderResultSet;

import io.vavr.control.Try;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.UnaryOperator;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The template's CASE blocks turn single-character catalog codes into words such as TRUE, FALSE or
 * format names, passing unknown codes through. RTRIM strips trailing x'00' bytes. WITH UR runs the
 * query under uncommitted-read isolation.
 */
final class Db2ExternalTableOptionsReader {
    /**
     * Both readers' onFailure handlers use this logger to log the exception message along with its
     * stack trace.
     */
    private static final Logger log = LoggerFactory.getLogger(Db2ExternalTableOptionsReader.class);
    /**
     * A label, not SQL: the message supplier in readExternalTableOptions uses it so the
     * no-single-row error names this query.
     */
    private static final String EXTERNAL_TABLE_OPTIONS_QUERY = "External table options";
    // First placeholder: schema name; second: optional table filter (FILTER_TABLE) or empty
    private static final String QUERY_EXTERNAL_TABLE_OPTIONS = """
            SELECT
                t.name AS tabname
                , f.datafile AS filename
                , RTRIM(e.fielddelim, x'00') AS fielddelimiter
                , RTRIM(e.recdelim, x'00') AS recorddelimiter
                , RTRIM(e.decimaldelim, x'00') AS decimaldelimiter
                , RTRIM(e.datedelim, x'00') AS datedelimiter
                , RTRIM(e.timedelim, x'00') AS timedelimiter
                , RTRIM(e.datestyle, x'00') AS datestyle
                , CASE
                    WHEN e.timestyle = 'Q' THEN '24HOUR'
                    WHEN e.timestyle = 'R' THEN '12HOUR'
                    ELSE RTRIM(e.timestyle, x'00')
                END AS timestyle
                , RTRIM(e.boolstyle, x'00') AS booleanstyle
                , RTRIM(RTRIM(e.nullvalue, x'00')) AS nullvalue
                , RTRIM(e.quotedvalue, x'00') AS quotedvalue
                , CASE
                    WHEN e.requirequotes = 'N' THEN 'FALSE'
                    WHEN e.requirequotes = 'Y' THEN 'TRUE'
                    ELSE RTRIM(e.requirequotes, x'00')
                END AS requirequotes
                , e.recordlength
                , e.maxerrors
                , e.maxrows
                , e.y2base
                , CASE
                    WHEN e.format = '0' THEN 'TEXT'
                    WHEN e.format = '1' THEN 'INTERNAL'
                    WHEN e.format = '2' THEN 'FIXED'
                    WHEN e.format = '3' THEN 'BINARY'
                    WHEN e.format = '4' THEN 'GENERIC'
                    WHEN e.format = '5' THEN 'NZ_REPL'
                    WHEN e.format = '6' THEN 'DB2Z_BRF'
                    WHEN e.format = '7' THEN 'DB2Z_RRF'
                    ELSE RTRIM(e.format, x'00')
                END AS format
                , RTRIM(e.encoding, x'00') AS encoding
                , CASE
                    WHEN e.remotesource = '0' THEN 'LOCAL'
                    WHEN e.remotesource = '1' THEN 'ODBC'
                    WHEN e.remotesource = '2' THEN 'JDBC'
                    WHEN e.remotesource = '3' THEN 'OLEDB'
                    WHEN e.remotesource = '4' THEN 'NZ_REPLSRV'
                    ELSE RTRIM(e.remotesource, x'00')
                END AS remotesource
                , e.socketbufsize AS socketbuffersize
                , e.skiprows
                , CASE
                    WHEN e.isfillrecord = 'N' THEN 'FALSE'
                    WHEN e.isfillrecord = 'Y' THEN 'TRUE'
                    ELSE RTRIM(e.isfillrecord, x'00')
                END AS isfillrecord
                , RTRIM(e.isescape, x'00') AS isescape
                , CASE
                    WHEN e.iscrinstring = 'N' THEN 'FALSE'
                    WHEN e.iscrinstring = 'Y' THEN 'TRUE'
                    ELSE RTRIM(e.iscrinstring, x'00')
                END AS iscrinstring
                , CASE
                    WHEN e.istruncstring = 'N' THEN 'FALSE'
                    WHEN e.istruncstring = 'Y' THEN 'TRUE'
                    ELSE RTRIM(e.istruncstring, x'00')
                END AS istruncstring
                , CASE
                    WHEN e.isctrlchars = 'N' THEN 'FALSE'
                    WHEN e.isctrlchars = 'Y' THEN 'TRUE'
                    ELSE RTRIM(e.isctrlchars, x'00')
                END AS iscontrolcharacters
                , CASE
                    WHEN e.isignorezero = 'N' THEN 'FALSE'
                    WHEN e.isignorezero = 'Y' THEN 'TRUE'
                    ELSE RTRIM(e.isignorezero, x'00')
                END AS isignorezero
                , CASE
                    WHEN e.istimeroundnanos = 'N' THEN 'FALSE'
                    WHEN e.istimeroundnanos = 'Y' THEN 'TRUE'
                    ELSE RTRIM(e.istimeroundnanos, x'00')
                END AS istimeroundnanos
                , CASE
                    WHEN e.iscompress = 'N' THEN 'FALSE'
                    WHEN e.iscompress = 'Y' THEN 'TRUE'
                    ELSE RTRIM(e.iscompress, x'00')
                END AS iscompress
                , CASE
                    WHEN e.isincludeheader = 'N' THEN 'FALSE'
                    WHEN e.isincludeheader = 'Y' THEN 'TRUE'
                    ELSE RTRIM(e.isincludeheader, x'00')
                END AS isincludeheader
                , CASE
                    WHEN e.isincludezeroseconds = 'N' THEN 'FALSE'
                    WHEN e.isincludezeroseconds = 'Y' THEN 'TRUE'
                    ELSE RTRIM(e.isincludezeroseconds, x'00')
                END AS isincludezeroseconds
                , e.logpath
            FROM
                sysibm.systables AS t
                , sysibm.sysexttab AS e
                , sysibm.sysexttabfileobj AS f
            WHERE
                t.type = 'T'
                AND t.creator = '%s'
            %s    AND e.etid = t.fid
                AND f.etid = t.fid
                AND e.etid = f.etid
            WITH UR""";

    /**
     * This text fills the template's second placeholder. Because the block ends with a newline,
     * the line "%s    AND e.etid" becomes "    AND t.name = 'X'" with "    AND e.etid ..." on the
     * next line. An empty filter leaves only the indented AND e.etid line.
     */
    private static final String FILTER_TABLE = """
                AND t.name = '%s'
            """;

    /**
     * The private constructor stops instantiation, so all use goes through the static methods.
     */
    private Db2ExternalTableOptionsReader() {}

    /**
     * The schema's unquoted name passes through escapeValue before it lands between the quotes of
     * t.creator = '%s'. The filter slot gets an empty string, so every type 'T' table of that
     * creator that has matching sysexttab and sysexttabfileobj rows is returned.
     */
    public static String getExternalTableOptionQueryForSchema(DbObjectName schema,
                                                               UnaryOperator<String> escapeValue) {
        return QUERY_EXTERNAL_TABLE_OPTIONS
                .formatted(
                        escapeValue.apply(schema.getUnquotedName()),
                        "");
    }

    /**
     * This uses the same template with the filter filled in, escaping the schema and table names
     * separately. For example, schema S and table T give creator = 'S' and name = 'T' after
     * escaping.
     */
    public static String getExternalTableOptionQueryForTable(DbObjectName schema,
                                                          DbObjectName entityWithColumns,
                                                          UnaryOperator<String> escapeValue) {
        return QUERY_EXTERNAL_TABLE_OPTIONS
                .formatted(
                        escapeValue.apply(schema.getUnquotedName()),
                        FILTER_TABLE.formatted(escapeValue.apply(entityWithColumns.getUnquotedName())));
    }

    /**
     * Maps each row's table name, read with the quoter into a DbObjectName, to that row's option
     * list. The key TABNAME is upper case because Db2 folds the unquoted alias tabname to upper
     * case. An empty result gives an empty map. Collectors.toMap throws IllegalStateException when
     * two rows yield the same name, and that becomes a logged, failed Try like any other
     * exception.
     */
    static Try<Map<DbObjectName, List<KeyValue>>> readExternalTablesOptionsForSchema(DbObjectName schema,
                                                                                     DataProvider provider,
                                                                                     SqlQuoter quoter) {
        return Try.of(() -> {
            var result = provider.getSingleProviderResult(getExternalTableOptionQueryForSchema(schema,
                    provider.getSqlProcessor()::escapeValue), null);
            var optionalResultSet = result.getResultSet();
            // The allowed options are computed once from the result set's columns and then reused
            // for every row.
            var allowedOptions = optionalResultSet
                    .map(rs -> getAllowedOptions(rs.getColumns()))
                    .orElseGet(Set::of);

            return optionalResultSet
                    .map(ProviderResultSet::getData)
                    .orElse(List.of())
                    .stream()
                    .collect(Collectors.toMap(
                            row -> DbObjectNameUtil.readDbObjectName((String) row.getByName("TABNAME"), quoter),
                            row -> readRow(allowedOptions, row)));
        }).onFailure(e -> log.error(e.getMessage(), e));
    }

    /**
     * Runs the single-table query for the table and its own schema through getSingleRowOrThrow.
     * The supplier passed in builds the no-single-row message from the query label, so an absent
     * row ends up as a logged, failed Try.
     */
    static Try<List<KeyValue>> readExternalTableOptions(Db2ExternalTable table,
                                                         DataProvider provider) {
        return Try.of(() -> {
            var row = provider.getSingleRowOrThrow(
                    getExternalTableOptionQueryForTable(
                            table.getSchema().getDbObjectName(),
                            table.getDbObjectName(),
                            provider.getSqlProcessor()::escapeValue),
                    null,
                    () -> Messages.getNoSingleRowResultObtainedForQueryMessage(EXTERNAL_TABLE_OPTIONS_QUERY));

            var allowedOptions = getAllowedOptions(row.getColumns());

            return readRow(allowedOptions, row);
        }).onFailure(e -> log.error(e.getMessage(), e));
    }

    /**
     * Walks the enum in declaration order, so the returned list follows that order rather than the
     * column order. For each allowed option, it reads the column named by getColumnName() and adds
     * the value under getUiName(). Null values are skipped, so an option whose catalog value is
     * null does not appear. An empty allowed set returns an empty list.
     */
    private static List<KeyValue> readRow(Set<Db2ExternalTableOptions> allowedOptions,
                                           ProviderResultSet.ProviderResultRow row) {
        var result = new ArrayList<KeyValue>();

        for (var option : Arrays.stream(Db2ExternalTableOptions.values())
                .filter(allowedOptions::contains)
                .toList()) {
            var value = row.getByName(option.getColumnName());

            if (value != null) {
                CommonPlatformKeyValueUtils.add(result, option.getUiName(), value);
            }
        }
        return result;
    }

    /**
     * Intersects the enum with the result's column names by exact, case-sensitive string match.
     * For example, columns TABNAME and FORMAT keep only an option whose column name equals FORMAT,
     * if the enum has one. As a result, readRow never looks up an option whose column is absent.
     */
    private static Set<Db2ExternalTableOptions> getAllowedOptions(Collection<ProviderColumn> providerColumns) {
        var columns = providerColumns
                .stream()
                .map(ProviderColumn::getName)
                .collect(Collectors.toSet());

        return Arrays.stream(Db2ExternalTableOptions.values())
                .filter(o -> columns.contains(o.getColumnName()))
                .collect(Collectors.toSet());
    }
}
