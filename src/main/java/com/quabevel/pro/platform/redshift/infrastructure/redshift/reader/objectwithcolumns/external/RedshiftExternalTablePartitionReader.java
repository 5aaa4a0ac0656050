/*
 * Reads partition data of one Redshift external table from svv_external_partitions: the number of
 * partitions, and each partition's location with its list of values. Both readers filter by the
 * table's schema and name, run the query through the context's provider and map the resulting
 * rows. The partition values arrive as one encoded string, which splitPartitionValueList breaks
 * into separate strings.
 */
package com.quabevel.pro.platform.redshift.infrastructure.redshift.reader.objectwithcolumns.external;

import com.quabevel.pro.platform.api.infrastructure.MetadataReaderContext;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.commonapi.metadatareader.ScriptBuilder;
import com.quabevel.pro.platform.postgres.base.core.sql.PostgresPlatformScriptBuilder;
import com.quabevel.pro.platform.redshift.core.model.objectwithcolumns.external.RedshiftExternalTablePartitionValue;

import java.util.List;
import java.util.function.Consumer;
import java.util.function.UnaryOperator;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class RedshiftExternalTablePartitionReader {

    private static final Logger log = LoggerFactory.getLogger(RedshiftExternalTablePartitionReader.class);

    private static final String PARTITION_VALUE_LIST_PREFIX = "[\"";
    private static final String PARTITION_VALUE_LIST_SUFFIX = "\"]";

    private RedshiftExternalTablePartitionReader() {
    }

    /**
     * The count query groups by tablename under a filter on a single table, so it returns one row
     * when partitions exist and none otherwise; no row maps to null, not zero.
     */
    public static Integer readExternalTablePartitionCount(DbObjectFqn tableFqn, MetadataReaderContext context) {
        return context.getProvider().getSingleRow(
            getPartitionCountQuery(tableFqn, context.getEscapeValue()), context.getAbortedSource())
            .map(row -> ((Long) row.getByName("cnt")).intValue()).orElse(null);
    }

    public static List<RedshiftExternalTablePartitionValue> readExternalTablePartitionValues(
        DbObjectFqn tableFqn, MetadataReaderContext context
    ) {
        return context.getProvider().getSingleResultRows(
            getPartitionValuesQuery(tableFqn, context.getEscapeValue()), context.getAbortedSource())
            .stream().map(row ->
                new RedshiftExternalTablePartitionValue(
                    row.getByName(RedshiftExternalTableContentUtils.COLUMNS_LOCATION),
                    splitPartitionValueList(row.getByName("values")))).toList();
    }

    /**
     * Supplies the WHERE clause for the shared count query, comparing schemaName with
     * parentLiteral of the table fqn and tableName with literal of it.
     */
    private static String getPartitionCountQuery(DbObjectFqn externalTableFqn, UnaryOperator<String> escapeValue) {
        return getPartitionCountQuery(
            sb -> sb.nwLine("WHERE")
                .nwLine("    schemaName = ").parentLiteral(externalTableFqn)
                .nwLine("    AND tableName = ").literal(externalTableFqn),
            escapeValue);
    }

    /**
     * The consumer runs between FROM and GROUP BY, so it must write the whole WHERE clause,
     * keyword included.
     */
    private static String getPartitionCountQuery(
        Consumer<ScriptBuilder> whereSupplier, UnaryOperator<String> escapeValue
    ) {
        return new PostgresPlatformScriptBuilder(escapeValue)
            .append("SELECT")
            .nwLine("    " + RedshiftExternalTableContentUtils.COLUMNS_TABLE)
            .nwLine("    , count(*)").as("cnt")
            .nwLine("FROM")
            .nwLine("    svv_external_partitions")
            .accept(whereSupplier)
            .nwLine("GROUP BY")
            .nwLine("    " + RedshiftExternalTableContentUtils.COLUMNS_TABLE)
            .toString();
    }

    /**
     * Rows come back ordered by the stored values text of each partition.
     */
    private static String getPartitionValuesQuery(DbObjectFqn externalTableFqn, UnaryOperator<String> escapeValue) {
        return new PostgresPlatformScriptBuilder(escapeValue)
            .append("SELECT")
            .nwLine("    values")
            .nwLine("    , " + RedshiftExternalTableContentUtils.COLUMNS_LOCATION)
            .nwLine("FROM")
            .nwLine("    svv_external_partitions")
            .nwLine("WHERE")
            .nwLine("    schemaName = ").parentLiteral(externalTableFqn)
            .nwLine("    AND tableName = ").literal(externalTableFqn)
            .nwLine("ORDER BY")
            .nwLine("    values")
            .toString();
    }

    /**
     * Null or empty input gives an empty list; the surrounding [" and "] are removed only when
     * both are present, so ["us","east"] becomes us","east and then the two items us and east.
     */
    private static List<String> splitPartitionValueList(String values) {
        if (values == null || values.isEmpty()) {
            return List.of();
        } else {
            String buf = values;
            if (buf.startsWith(PARTITION_VALUE_LIST_PREFIX) && buf.endsWith(PARTITION_VALUE_LIST_SUFFIX)) {
                buf = buf.substring(PARTITION_VALUE_LIST_PREFIX.length(), buf.length() - PARTITION_VALUE_LIST_SUFFIX.length());
            }
            // Text without both brackets is split as it is, so any partial bracket stays on the
            // first or last item.
            return List.of(buf.split(RedshiftExternalTableContentUtils.VALUE_LIST_SEPARATOR));
        }
    }
}
