/*
 * Reads Oracle table partition, subpartition and subpartition-template metadata from the
 * ALL_TAB_PARTITIONS, ALL_TAB_SUBPARTITIONS and ALL_SUBPARTITION_TEMPLATES dictionary views and
 * turns each row into a model object. Each public read method takes a quoter from the context's
 * provider, builds SQL with a private query builder, runs it with the context's abort source and
 * maps rows through a matching converter. Partition and subpartition reads share one query builder
 * each; a callback appends either an ORDER BY for list reads or a name filter for single-object
 * reads. Status and compress-for strings map to enums: blank or not-accessible values give null,
 * and unknown values throw.
 */
package com.quabevel.pro.platform.oracle.infrastructure.oracle.reader.objectwithcolumns;

import static com.quabevel.pro.platform.commonapi.identifier.DbObjectNameUtil.readDbObjectNameOrThrow;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.TABLE_PARTITIONS;
import static com.quabevel.pro.platform.oracle.core.OracleEntityCategories.TABLE_SUBPARTITIONS;
import static com.quabevel.pro.platform.oracle.infrastructure.oracle.reader.objectwithcolumns.OracleObjectWithColumnsReader.readCompression;
import static com.quabevel.pro.platform.oracle.infrastructure.oracle.reader.util.OracleMetadataReaderUtil.isBlankOrNotAccessible;
import static com.quabevel.pro.platform.oracle.infrastructure.oracle.reader.util.OracleMetadataReaderUtil.readBigDecimalAsIntegerOrThrow;
import static com.quabevel.pro.platform.oracle.infrastructure.oracle.reader.util.OracleMetadataReaderUtil.readOracleBoolean;
import static com.quabevel.pro.platform.oracle.infrastructure.oracle.reader.util.OracleMetadataReaderUtil.readOracleBooleanOrThrow;

import com.quabevel.pro.common.Messages;
import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.platform.api.infrastructure.MetadataReaderContext;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.metadatareader.ScriptBuilder;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderResultSet.ProviderResultRow;
import com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.partition.OracleTablePartition;
import com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.partition.OracleTableSubpartition;
import com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.partition.OracleTableSubpartitionTemplate;
import com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.partition.property.CompressFor;
import com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.partition.property.OracleTablePartitionInstanceProperties;
import com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.partition.property.OracleTableSubpartitionInstanceProperties;
import com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.partition.property.PartitionStatus;
import com.quabevel.pro.platform.oracle.core.sql.OracleScriptBuilder;

import java.math.BigDecimal;
import java.util.List;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.UnaryOperator;

/**
 * Holds only static members; the private constructor keeps it from being instantiated.
 */
public final class OracleTablePartitionReader {
    /**
     * Status strings matched exactly and case-sensitively by readPartitionStatus, so "usable" in
     * lower case is rejected as unknown.
     */
    private static final String STATUS_USABLE = "USABLE";
    private static final String STATUS_UNUSABLE = "UNUSABLE";

    /**
     * Compress-for labels as the dictionary spells them, with a space rather than an underscore,
     * so "QUERY LOW" maps to CompressFor.QUERY_LOW; "NONE" is matched inline in readCompressFor.
     */
    private static final String COMPRESS_FOR_BASIC = "BASIC";
    private static final String COMPRESS_FOR_ADVANCED = "ADVANCED";
    private static final String COMPRESS_FOR_QUERY_LOW = "QUERY LOW";
    private static final String COMPRESS_FOR_QUERY_HIGH = "QUERY HIGH";
    private static final String COMPRESS_FOR_ARCHIVE_LOW = "ARCHIVE LOW";
    private static final String COMPRESS_FOR_ARCHIVE_HIGH = "ARCHIVE HIGH";

    private OracleTablePartitionReader() {}

    /**
     * Returns the table's subpartition templates in SUBPARTITION_POSITION order, or an empty list
     * when the table has none. The quoter is fetched once and shared by every row conversion.
     */
    public static List<OracleTableSubpartitionTemplate> readTableSubpartitionTemplates(DbObjectFqn tableFqn,
            MetadataReaderContext context) {
        var quoter = context.getProvider().getOrCreateAndCacheSqlQuoter();

        return context.getProvider().getSingleResultRows(
                getSubpartitionTemplatesQuery(tableFqn, context.getEscapeValue()),
                context.getAbortedSource()).stream()
                .map(row -> toSubpartitionTemplate(row, quoter))
                .toList();
    }

    /**
     * count(*) always yields exactly one row, so the OrThrow single-value call fits. The value
     * arrives as a BigDecimal and is narrowed with intValue. A table with no partitions gives 0.
     */
    public static int readTablePartitionCount(DbObjectFqn tableFqn, MetadataReaderContext context) {
        return ((BigDecimal) context.getProvider().getSingleValueOrThrow(
                getPartitionCountQuery(tableFqn, context.getEscapeValue()), context.getAbortedSource()))
                .intValue();
    }

    /**
     * Passes the table FQN to toPartition, so each partition's FQN is built from the row's
     * PARTITION_NAME. The callback adds the ORDER BY, so partitions come back in
     * PARTITION_POSITION order.
     */
    public static List<OracleTablePartition> readTablePartitions(DbObjectFqn tableFqn, MetadataReaderContext context) {
        var quoter = context.getProvider().getOrCreateAndCacheSqlQuoter();

        return context.getProvider().getSingleResultRows(
                getPartitionQuery(tableFqn, context.getEscapeValue(),
                        sb -> sb.append("ORDER BY").nwLine("    P.PARTITION_POSITION")),
                context.getAbortedSource()).stream()
                .map(row -> toPartition(tableFqn, row, quoter))
                .toList();
    }

    /**
     * The query is scoped to the parent table and narrowed to one PARTITION_NAME. Because the
     * partition FQN itself goes to toPartition, it is reused as the result's FQN, not rebuilt. The
     * Optional is empty when no partition matches.
     */
    public static Optional<OracleTablePartition> readTablePartition(DbObjectFqn partitionFqn,
            MetadataReaderContext context) {
        var quoter = context.getProvider().getOrCreateAndCacheSqlQuoter();

        return context.getProvider().getSingleRow(
                getPartitionQuery(partitionFqn.getParentFqnOrThrow(), context.getEscapeValue(),
                        sb -> sb.append("    AND P.PARTITION_NAME = ").literal(partitionFqn)),
                context.getAbortedSource()).map(row -> toPartition(partitionFqn, row, quoter));
    }

    /**
     * The partition FQN supplies the owner, table and partition name for the filter. Subpartitions
     * are returned in SUBPARTITION_POSITION order, and each FQN is built under this partition from
     * the row's SUBPARTITION_NAME.
     */
    public static List<OracleTableSubpartition> readTableSubpartitions(DbObjectFqn partitionFqn,
            MetadataReaderContext context) {
        var quoter = context.getProvider().getOrCreateAndCacheSqlQuoter();

        return context.getProvider().getSingleResultRows(
                getSubpartitionQuery(partitionFqn, context.getEscapeValue(),
                        sb -> sb.append("ORDER BY").nwLine("    SP.SUBPARTITION_POSITION")),
                context.getAbortedSource()).stream()
                .map(row -> toSubpartition(partitionFqn, row, quoter))
                .toList();
    }

    /**
     * Queries the parent partition's subpartitions and narrows them to one SUBPARTITION_NAME. The
     * given FQN becomes the result's FQN, and the Optional is empty when nothing matches.
     */
    public static Optional<OracleTableSubpartition> readTableSubpartition(DbObjectFqn subpartitionFqn,
            MetadataReaderContext context) {
        var quoter = context.getProvider().getOrCreateAndCacheSqlQuoter();

        return context.getProvider().getSingleRow(
                        getSubpartitionQuery(subpartitionFqn.getParentFqnOrThrow(), context.getEscapeValue(),
                                sb -> sb.append("    AND SP.SUBPARTITION_NAME = ").literal(subpartitionFqn)),
                        context.getAbortedSource())
                .map(row -> toSubpartition(subpartitionFqn, row, quoter));
    }

    /**
     * The table FQN's parent object name is the owning schema, so it fills TABLE_OWNER.
     */
    private static String getPartitionCountQuery(DbObjectFqn tableFqn,
            UnaryOperator<String> escapeValue) {
        return new OracleScriptBuilder(escapeValue)
                .append("SELECT").nwLine("    count(*)").as("CNT")
                .nwLine("FROM").nwLine("    ALL_TAB_PARTITIONS P")
                .nwLine("WHERE").nwLine("    P.TABLE_OWNER = ").literal(tableFqn.getParentObjectNameOrThrow())
                .nwLine("    AND P.TABLE_NAME = ").literal(tableFqn)
                .toString();
    }

    /**
     * ALL_SUBPARTITION_TEMPLATES keys the owner as USER_NAME rather than TABLE_OWNER. Ordering by
     * position keeps the returned list in template order.
     */
    private static String getSubpartitionTemplatesQuery(DbObjectFqn tableFqn,
            UnaryOperator<String> escapeValue) {
        return new OracleScriptBuilder(escapeValue)
                .append("SELECT")
                .nwLine("    SUBPARTITION_NAME")
                .nwLine("    , T.SUBPARTITION_POSITION")
                .nwLine("    , T.HIGH_BOUND")
                .nwLine("    , T.TABLESPACE_NAME")
                .nwLine("    , T.COMPRESSION")
                .nwLine("    , T.INDEXING")
                .nwLine("    , T.READ_ONLY")
                .nwLine("FROM")
                .nwLine("    ALL_SUBPARTITION_TEMPLATES T")
                .nwLine("WHERE")
                .nwLine("    T.USER_NAME = ").literal(tableFqn.getParentObjectNameOrThrow())
                .nwLine("    AND T.TABLE_NAME = ").literal(tableFqn)
                .nwLine("ORDER BY")
                .nwLine("    T.SUBPARTITION_POSITION")
                .toString();
    }

    /**
     * The callback's text is written on a new line after the table filter, so it must emit either
     * more AND conditions or an ORDER BY clause. Both read methods use it for one or the other.
     * The selected columns must stay in line with what toPartition reads by name.
     */
    private static String getPartitionQuery(DbObjectFqn tableFqn, UnaryOperator<String> escapeValue,
            Consumer<ScriptBuilder> extraWhereAndOrderBySupplier) {
        return new OracleScriptBuilder(escapeValue)
                .append("SELECT").nwLine("    P.PARTITION_NAME")
                .nwLine("    , P.PARTITION_POSITION")
                .nwLine("    , P.NUM_ROWS")
                .nwLine("    , P.COMPOSITE")
                .nwLine("    , P.SUBPARTITION_COUNT")
                .nwLine("    , P.HIGH_VALUE")
                .nwLine("    , P.TABLESPACE_NAME")
                .nwLine("    , P.INTERVAL")
                .nwLine("    , P.INDEXING")
                .nwLine("    , P.READ_ONLY")
                .nwLine("    , P.COMPRESSION")
                .nwLine("    , P.COMPRESS_FOR")
                .nwLine("    , P.LOGGING")
                .nwLine("FROM")
                .nwLine("    ALL_TAB_PARTITIONS P")
                .nwLine("WHERE")
                .nwLine("    P.TABLE_OWNER = ").literal(tableFqn.getParentObjectNameOrThrow())
                .nwLine("    AND P.TABLE_NAME = ").literal(tableFqn)
                .nwLine(extraWhereAndOrderBySupplier)
                .toString();
    }

    /**
     * The FQN chain runs schema, then table, then partition, so the owner is the grandparent and
     * the table is the parent of the partition FQN. The callback follows the partition filter, as
     * in getPartitionQuery.
     */
    private static String getSubpartitionQuery(DbObjectFqn partitionFqn, UnaryOperator<String> escapeValue,
            Consumer<ScriptBuilder> extraWhereAndOrderBySupplier) {
        return new OracleScriptBuilder(escapeValue)
                .append("SELECT").nwLine("    SP.SUBPARTITION_NAME")
                .nwLine("    , SP.SUBPARTITION_POSITION")
                .nwLine("    , SP.NUM_ROWS")
                .nwLine("    , SP.HIGH_VALUE")
                .nwLine("    , SP.TABLESPACE_NAME")
                .nwLine("    , SP.INTERVAL")
                .nwLine("    , SP.INDEXING")
                .nwLine("    , SP.READ_ONLY")
                .nwLine("    , SP.COMPRESSION")
                .nwLine("    , SP.COMPRESS_FOR")
                .nwLine("    , SP.LOGGING")
                .nwLine("FROM")
                .nwLine("    ALL_TAB_SUBPARTITIONS SP")
                .nwLine("WHERE")
                .nwLine("    SP.TABLE_OWNER = ").literal(partitionFqn.getGrandParentObjectNameOrThrow())
                .nwLine("    AND SP.TABLE_NAME = ").literal(partitionFqn.getParentObjectNameOrThrow())
                .nwLine("    AND SP.PARTITION_NAME = ").literal(partitionFqn)
                .nwLine(extraWhereAndOrderBySupplier)
                .toString();
    }

    /**
     * The position is cast from BigDecimal and truncated to int. High bound and tablespace are
     * taken as raw strings, and compression is read through the shared column reader with its own
     * label for error messages.
     */
    private static OracleTableSubpartitionTemplate toSubpartitionTemplate(ProviderResultRow row, SqlQuoter quoter) {
        return OracleTableSubpartitionTemplate.builder()
                .objectName(readDbObjectNameOrThrow(row, "SUBPARTITION_NAME", quoter))
                .position(((BigDecimal) row.getByName("SUBPARTITION_POSITION")).intValue())
                .highBound((String) row.getByName("HIGH_BOUND"))
                .tableSpace((String) row.getByName("TABLESPACE_NAME"))
                .compression(readCompression(row, "COMPRESSION", "Subpartition template compression"))
                .indexing(readOracleBoolean(row, "INDEXING"))
                .readOnly(readOracleBoolean(row, "READ_ONLY"))
                .build();
    }

    /**
     * contextFqn is either the table, for a list read, or the partition itself, for a single read.
     * isObject(TABLE_PARTITIONS) tells them apart. For example, readTablePartitions passes the
     * table FQN, so a row with PARTITION_NAME P1 gets a new FQN P1 under that table.
     */
    private static OracleTablePartition toPartition(DbObjectFqn contextFqn, ProviderResultRow row, SqlQuoter quoter) {
        var partitionFqn = contextFqn.isObject(TABLE_PARTITIONS) ? contextFqn : OracleTablePartition.fqn(
                contextFqn, readDbObjectNameOrThrow(row, "PARTITION_NAME", quoter));

        return new OracleTablePartition(partitionFqn, OracleTablePartitionInstanceProperties.builder()
                .partitionPosition(readBigDecimalAsIntegerOrThrow(row, "PARTITION_POSITION"))
                .rowNumber((BigDecimal) row.getByName("NUM_ROWS"))
                .composite(readOracleBooleanOrThrow(row, "COMPOSITE"))
                .subpartitionCount(readBigDecimalAsIntegerOrThrow(row, "SUBPARTITION_COUNT"))
                .highValue((String) row.getByName("HIGH_VALUE"))
                .tablespace((String) row.getByName("TABLESPACE_NAME"))
                .interval(readOracleBoolean(row, "INTERVAL"))
                .indexing(readOracleBoolean(row, "INDEXING"))
                .readOnly(readOracleBoolean(row, "READ_ONLY"))
                .compression(readCompression(row, "COMPRESSION", "Table partition compression"))
                .compressFor(readCompressFor(row, "COMPRESS_FOR", "Table partition compress for"))
                .logging(readOracleBoolean(row, "LOGGING"))
                .build());
    }

    /**
     * Follows the same rule as toPartition. A subpartition-typed FQN from readTableSubpartition is
     * kept, while a partition FQN from readTableSubpartitions gets a child built from
     * SUBPARTITION_NAME.
     */
    private static OracleTableSubpartition toSubpartition(DbObjectFqn contextFqn, ProviderResultRow row,
            SqlQuoter quoter) {
        var subpartitionFqn = contextFqn.isObject(TABLE_SUBPARTITIONS) ? contextFqn : OracleTableSubpartition.fqn(
                contextFqn, readDbObjectNameOrThrow(row, "SUBPARTITION_NAME", quoter));

        return new OracleTableSubpartition(subpartitionFqn, OracleTableSubpartitionInstanceProperties.builder()
                .subpartitionPosition(readBigDecimalAsIntegerOrThrow(row, "SUBPARTITION_POSITION"))
                .rowNumber((BigDecimal) row.getByName("NUM_ROWS"))
                .highValue((String) row.getByName("HIGH_VALUE"))
                .tablespace((String) row.getByName("TABLESPACE_NAME"))
                .interval(readOracleBoolean(row, "INTERVAL"))
                .indexing(readOracleBoolean(row, "INDEXING"))
                .readOnly(readOracleBoolean(row, "READ_ONLY"))
                .compression(readCompression(row, "COMPRESSION", "Table subpartition compression"))
                .compressFor(readCompressFor(row, "COMPRESS_FOR", "Table subpartition compress for"))
                .logging(readOracleBoolean(row, "LOGGING"))
                .build());
    }

    /**
     * Takes a raw string, not a row. It returns null when the value is blank or not accessible.
     * Otherwise "USABLE" gives PartitionStatus.USABLE, "UNUSABLE" gives UNUSABLE, and anything
     * else throws with uiColumn named in the message.
     */
    public static PartitionStatus readPartitionStatus(String value, String uiColumn) {
        if (isBlankOrNotAccessible(value)) {
            return null;
        }

        return switch (value) {
            case STATUS_USABLE -> PartitionStatus.USABLE;
            case STATUS_UNUSABLE -> PartitionStatus.UNUSABLE;
            default -> throw new QuabevelRuntimeException(Messages.getUnknownEnumIdMessage(value, uiColumn));
        };
    }

    /**
     * Reads the column as a String and returns null for a blank or not-accessible value. It
     * matches exactly, so "QUERY HIGH" gives CompressFor.QUERY_HIGH, while "QUERY_HIGH" or lower
     * case throws an unknown-enum error labelled with uiColumn.
     */
    public static CompressFor readCompressFor(ProviderResultRow row, String columnName, String uiColumn) {
        var value = (String) row.getByName(columnName);
        if (isBlankOrNotAccessible(value)) {
            return null;
        }

        return switch (value) {
            case "NONE" -> CompressFor.NONE;
            case COMPRESS_FOR_BASIC -> CompressFor.BASIC;
            case COMPRESS_FOR_ADVANCED -> CompressFor.ADVANCED;
            case COMPRESS_FOR_QUERY_LOW -> CompressFor.QUERY_LOW;
            case COMPRESS_FOR_QUERY_HIGH -> CompressFor.QUERY_HIGH;
            case COMPRESS_FOR_ARCHIVE_LOW -> CompressFor.ARCHIVE_LOW;
            case COMPRESS_FOR_ARCHIVE_HIGH -> CompressFor.ARCHIVE_HIGH;
            default -> throw new QuabevelRuntimeException(Messages.getUnknownEnumIdMessage(value, uiColumn));
        };
    }
}
