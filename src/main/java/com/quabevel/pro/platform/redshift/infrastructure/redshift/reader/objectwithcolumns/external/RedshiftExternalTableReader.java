/*
 * Reads Redshift external tables from svv_external_tables for a whole schema, a list of tables, or
 * a single table. All three public methods funnel into one private readExternalTables, which
 * builds the query from a RedshiftFqnList and maps each row to a table fqn under the list's
 * schema. Only the single-table read asks for options; this adds columns to the query and fills
 * RedshiftExternalTableProperties from each row. Property parameters are decoded by
 * RedshiftExternalTableContentUtils and then filtered.
 */
package com.quabevel.pro.platform.redshift.infrastructure.redshift.reader.objectwithcolumns.external;

import com.quabevel.pro.platform.api.infrastructure.MetadataReaderContext;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.sql.sqlgenerator.MetadataSqlUtil;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectNameUtil;
import com.quabevel.pro.platform.commonapi.model.KeyValue;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderResultSet;
import com.quabevel.pro.platform.postgres.base.core.sql.PostgresPlatformScriptBuilder;
import com.quabevel.pro.platform.redshift.core.model.objectwithcolumns.external.RedshiftExternalTable;
import com.quabevel.pro.platform.redshift.core.model.objectwithcolumns.external.RedshiftExternalTableProperties;
import com.quabevel.pro.platform.redshift.core.model.objectwithcolumns.storage.RedshiftStorageProperties;
import com.quabevel.pro.platform.redshift.infrastructure.redshift.reader.util.RedshiftFqnList;

import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.function.UnaryOperator;

public final class RedshiftExternalTableReader {

    private static final String OPERATION_READING_EXTERNAL_TABLES =
        "reading external tables";

    /**
     * Parameter keys dropped from the decoded properties, compared in lower case.
     */
    private static final List<String> EXTERNAL_TABLE_PROPERTIES_TO_IGNORE =
        List.of("external", "transient_lastddltime");

    private RedshiftExternalTableReader() {
    }

    /**
     * Lists the tables of a schema by name only, leaving their options null.
     */
    public static List<RedshiftExternalTable> readExternalTables(DbObjectFqn schemaFqn, MetadataReaderContext context) {
        return readExternalTables(RedshiftFqnList.getRedshiftFqnListForSchema(schemaFqn), false, context);
    }

    public static List<RedshiftExternalTable> readExternalTablesByFqns(List<DbObjectFqn> externalTableFqns, MetadataReaderContext context) {
        return readExternalTables(
            RedshiftFqnList.getRedshiftFqnListForObjects(externalTableFqns, OPERATION_READING_EXTERNAL_TABLES), false, context);
    }

    /**
     * Reads with options enabled and returns the first row, or empty when no row matches.
     */
    public static Optional<RedshiftExternalTable> readExternalTable(DbObjectFqn externalTableFqn, MetadataReaderContext context) {
        return readExternalTables(RedshiftFqnList.getRedshiftFqnListForObject(externalTableFqn), true, context)
            .stream().findFirst();
    }

    private static List<RedshiftExternalTable> readExternalTables(
        RedshiftFqnList tableFqnList, boolean readOptions, MetadataReaderContext context
    ) {
        // The options argument is null whenever readOptions is false, so the list methods return
        // tables without properties.
        return context.getProvider().getSingleResultRows(
            getExternalTableQuery(tableFqnList, readOptions, context.getEscapeValue()), context.getAbortedSource())
            .stream().map(row -> new RedshiftExternalTable(
                RedshiftExternalTable.fqn(tableFqnList.getSchemaFqn(),
                    DbObjectNameUtil.readDbObjectNameOrThrow(row, "name", context.getQuoter())),
                readOptions ? readOptions(row) : null)).toList();
    }


    private static String getExternalTableQuery(RedshiftFqnList tableFqnList, boolean readOptions,
        UnaryOperator<String> escapeValue
    ) {
        // The first select line is formatted as four spaces followed by tablename, aliased as
        // name, to match the other lines' indent. The option columns are written only when
        // readOptions is true, and ORDER BY tablename is added only for list reads.
        return new PostgresPlatformScriptBuilder(escapeValue)
            .append("SELECT")
            .nwLine(String.format("%4s%s", "", RedshiftExternalTableContentUtils.COLUMNS_TABLE)).as("name")
            .nwLine("    , " + RedshiftExternalTableContentUtils.COLUMNS_LOCATION, readOptions)
            .nwLine("    , input_format", readOptions)
            .nwLine("    , output_format", readOptions)
            .nwLine("    , serialization_lib", readOptions)
            .nwLine("    , serde_parameters", readOptions)
            .nwLine("    , compressed", readOptions)
            .nwLine("    , parameters", readOptions)
            .nwLine("FROM")
            .nwLine("    " + RedshiftExternalTableContentUtils.EXTERNAL_TABLE_VIEW)
            .nwLine("WHERE")
            .nwLine("    schemaname = ").literal(tableFqnList.getSchemaFqn())
            .nwLine(sb -> MetadataSqlUtil.appendNameFilter(sb,
                "    AND " + RedshiftExternalTableContentUtils.COLUMNS_TABLE, tableFqnList.getObjectNames()))
            .nwLine("ORDER BY", tableFqnList.isList())
            .nwLine("    " + RedshiftExternalTableContentUtils.COLUMNS_TABLE, tableFqnList.isList())
            .toString();
    }

    /**
     * Builds the storage properties from the location, the input and output formats, the serde
     * library and the serde parameters, then decodes and filters the parameters text.
     */
    private static RedshiftExternalTableProperties readOptions(ProviderResultSet.ProviderResultRow row) {

        RedshiftStorageProperties storage = RedshiftStorageProperties.createStorageProperties(
            row.<String>getByName(RedshiftExternalTableContentUtils.COLUMNS_LOCATION),
            row.getByName("input_format"),
            row.getByName("output_format"),
            row.getByName("serialization_lib"),
            row.getByName("serde_parameters"));

        // The source label svv_external_tables.parameters appears in the warning entry when the
        // text is truncated.
        List<KeyValue> properties = RedshiftExternalTableContentUtils.decodeNamedValueList(
            row.getByName("parameters"),
            RedshiftExternalTableContentUtils.EXTERNAL_TABLE_VIEW + "." + "parameters");

        properties = filterExternalTableProperties(properties);

        // compressed is read as an Integer and counts as true only when it equals 1.
        Integer compressed = row.getByName("compressed");

        return new RedshiftExternalTableProperties(
            storage,
            properties,
            compressed == 1);
    }

    /**
     * Null stays null, and a list left empty after removing ignored keys also becomes null, so
     * properties are either absent or non-empty; e.g. a list holding only external and
     * transient_lastddltime gives null.
     */
    private static List<KeyValue> filterExternalTableProperties(List<KeyValue> properties) {
        if (properties == null) {
            return null;
        }
        List<KeyValue> result = properties.stream()
            .filter(entry -> !EXTERNAL_TABLE_PROPERTIES_TO_IGNORE
                .contains(entry.key().toString().toLowerCase(Locale.ENGLISH)))
            .toList();
        return result.isEmpty() ? null : result;
    }

}
