/*
 * Reads table partition metadata by running the queries of BigQueryPartitionReaderSql through the
 * context's provider and turning the result rows into statistics and partition value objects.
 * Every query receives the context's escape function and aborted source. The statistics read is
 * wrapped in ValueOrError and logs failures, while the two partition-value reads let provider
 * exceptions propagate. Rows are read by the column aliases the SQL class writes, so both classes
 * must change together.
 */
package com.quabevel.pro.platform.bigquery.infrastructure.bigquery.reader.objectwithcolumns;

import com.quabevel.pro.common.Messages;
import com.quabevel.pro.platform.api.infrastructure.MetadataReaderContext;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.model.value.ValueOrError;
import com.quabevel.pro.platform.bigquery.core.model.objectwithcolumns.BigQueryPartitionValue;
import com.quabevel.pro.platform.bigquery.core.model.objectwithcolumns.property.BigQueryPartitionStorageTier;
import com.quabevel.pro.platform.bigquery.core.model.objectwithcolumns.property.BigQueryPartitionValueProperties;
import com.quabevel.pro.platform.bigquery.core.model.objectwithcolumns.property.BigQueryTableStatistics;
import com.quabevel.pro.platform.bigquery.infrastructure.bigquery.reader.util.BigQueryValueUtil;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderResultSet;

import java.util.List;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class BigQueryPartitionReader {
    private static final Logger log = LoggerFactory.getLogger(BigQueryPartitionReader.class);

    /**
     * Storage tier strings as they appear in the storage_tier column; STORAGE_TIER names the value
     * in unknown-value log messages.
     */
    private static final String STORAGE_TIER_ACTIVE = "ACTIVE";
    private static final String STORAGE_TIER_LONG_TERM = "LONG_TERM";
    private static final String STORAGE_TIER = "Storage tier";

    private BigQueryPartitionReader() {}

    /**
     * The statistics query aggregates without GROUP BY, so it returns one row even for a table
     * with no partitions, with partition_count 0 and the sums and max null. EMPTY_TABLE_STATISTICS
     * is used only when the provider returns no row at all. Any exception is logged and becomes
     * the error side of the result.
     */
    public static ValueOrError<BigQueryTableStatistics> readObjectWithColumnsStatistics(
            DbObjectFqn tableFqn, MetadataReaderContext context) {

        return ValueOrError.of(() -> context
                        .getProvider()
                        .getSingleRow(
                                BigQueryPartitionReaderSql.getTableStatisticsSql(tableFqn, context.getEscapeValue()),
                                context.getAbortedSource())
                        .map(BigQueryPartitionReader::toStatistics)
                        .orElse(BigQueryTableStatistics.EMPTY_TABLE_STATISTICS))
                .onFailure(log::error);
    }

    /**
     * Returns one value per partition row in partition_id order, each named by a child FQN built
     * from its partition_id under tableFqn.
     */
    public static List<BigQueryPartitionValue> readPartitionValues(DbObjectFqn tableFqn, MetadataReaderContext context) {

        return context
                .getProvider()
                .getSingleResultRows(
                        BigQueryPartitionReaderSql.getPartitionValuesSql(tableFqn, context.getEscapeValue()),
                        context.getAbortedSource())
                .stream()
                .map(row -> toPartitionValue(tableFqn, row))
                .toList();
    }

    /**
     * Looks up one partition by its partition FQN. An empty Optional means no row matched, and
     * provider failures are thrown to the caller.
     */
    public static Optional<BigQueryPartitionValue> readPartitionValueWithExceptions(
            DbObjectFqn partitionFqn, MetadataReaderContext context) {

        return context
                .getProvider()
                .getSingleRow(
                        BigQueryPartitionReaderSql.getPartitionValueSql(partitionFqn, context.getEscapeValue()),
                        context.getAbortedSource())
                .map(row -> toPartitionValue(partitionFqn, row));
    }

    private static BigQueryTableStatistics toStatistics(ProviderResultSet.ProviderResultRow row) {
        // The casts require the provider to return these columns as Long; partition_count is
        // narrowed to int, so 12L becomes 12.
        var partitionCount = (Long) row.getByName("partition_count");
        return BigQueryTableStatistics.of(
                (Long) row.getByName("total_rows"),
                (Long) row.getByName("total_logical_bytes"),
                (Long) row.getByName("total_billable_bytes"),
                BigQueryValueUtil.timestampTzToZonedDateTime(row.getByName("last_modified_time")),
                partitionCount == null ? null : partitionCount.intValue());
    }

    /**
     * The FQN depends on what was asked for. A lookup by partition FQN (category TABLE_PARTITIONS)
     * reuses that FQN, while a table FQN gets a child named by the row's partition_id, so a row
     * with partition_id "p1" yields child p1 under the table.
     */
    private static BigQueryPartitionValue toPartitionValue(DbObjectFqn contextFqn, ProviderResultSet.ProviderResultRow row) {
        return new BigQueryPartitionValue(
                contextFqn.getCategoryOrThrow() == EntityCategory.TABLE_PARTITIONS
                        ? contextFqn
                        : BigQueryPartitionValue.fqn(contextFqn, new DbObjectName((String) row.getByName("partition_id"))),
                new BigQueryPartitionValueProperties(
                        (Long) row.getByName("total_rows"),
                        (Long) row.getByName("total_logical_bytes"),
                        (Long) row.getByName("total_billable_bytes"),
                        BigQueryValueUtil.timestampTzToZonedDateTime(row.getByName("last_modified_time")),
                        readStorageTier((String) row.getByName("storage_tier"))));
    }

    /**
     * A null storage_tier stays null, and ACTIVE and LONG_TERM map to their enum values. Any other
     * string is logged and mapped to UNKNOWN instead of failing the read.
     */
    private static BigQueryPartitionStorageTier readStorageTier(String value) {
        return Optional.ofNullable(value)
                .map(v -> {
                    switch (v) {
                        case STORAGE_TIER_ACTIVE:
                            return BigQueryPartitionStorageTier.ACTIVE;
                        case STORAGE_TIER_LONG_TERM:
                            return BigQueryPartitionStorageTier.LONG_TERM;
                        default:
                            return logUnknownStorageTier(value);
                    }
                })
                .orElse(null);
    }

    private static BigQueryPartitionStorageTier logUnknownStorageTier(String value) {
        log.error(Messages.getUnknownEnumIdMessage(value, STORAGE_TIER));
        return BigQueryPartitionStorageTier.UNKNOWN;
    }
}
