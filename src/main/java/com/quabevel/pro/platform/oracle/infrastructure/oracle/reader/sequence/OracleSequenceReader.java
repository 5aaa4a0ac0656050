/*
 * Reads Oracle sequence metadata for one schema or one named sequence and maps each row to an
 * OracleSequence with its properties and application details. Both read paths first obtain
 * application-reading info for the fqn, then let
 * OracleObjectApplicationReaderUtil.readWithApplicationInfo run a query built from that info. One
 * query builder serves both paths, differing only in the clause appended after the owner filter:
 * an ORDER BY for the list, an extra name predicate for a single sequence. Each row is turned into
 * sequence properties, common object properties and application properties by shared helper
 * readers.
 */
package com.quabevel.pro.platform.oracle.infrastructure.oracle.reader.sequence;

import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.metadatareader.ScriptBuilder;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderResultSet;
import com.quabevel.pro.platform.oracle.core.model.sequence.OracleSequence;
import com.quabevel.pro.platform.oracle.core.model.sequence.OracleSequenceProperties;
import com.quabevel.pro.platform.oracle.core.sql.OracleScriptBuilder;
import com.quabevel.pro.platform.oracle.infrastructure.oracle.reader.OracleMetadataReaderContext;
import com.quabevel.pro.platform.oracle.infrastructure.oracle.reader.multitenant.application.OracleObjectApplicationReaderUtil;
import com.quabevel.pro.platform.oracle.infrastructure.oracle.reader.multitenant.application.ReadOracleObjectApplicationInfo;

import java.math.BigDecimal;
import java.util.List;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.UnaryOperator;

import static com.quabevel.pro.platform.commonapi.identifier.DbObjectNameUtil.readDbObjectNameOrThrow;
import static com.quabevel.pro.platform.oracle.infrastructure.oracle.reader.multitenant.application.OracleObjectApplicationPropertiesReader.readObjectApplicationProperties;
import static com.quabevel.pro.platform.oracle.infrastructure.oracle.reader.multitenant.application.OracleObjectApplicationReaderUtil.appendObjectApplicationInfoColumns;
import static com.quabevel.pro.platform.oracle.infrastructure.oracle.reader.multitenant.application.OracleObjectApplicationReaderUtil.appendObjectApplicationInfoJoins;
import static com.quabevel.pro.platform.oracle.infrastructure.oracle.reader.multitenant.application.OracleObjectApplicationReaderUtil.getReadObjectApplicationInfo;
import static com.quabevel.pro.platform.oracle.infrastructure.oracle.reader.util.OracleMetadataReaderUtil.appendObjectPropertyColumns;
import static com.quabevel.pro.platform.oracle.infrastructure.oracle.reader.util.OracleMetadataReaderUtil.readObjectProperties;
import static com.quabevel.pro.platform.oracle.infrastructure.oracle.reader.util.OracleMetadataReaderUtil.readOracleBoolean;
import static com.quabevel.pro.platform.oracle.infrastructure.oracle.reader.util.OracleMetadataReaderUtil.readOracleBooleanOrThrow;

public final class OracleSequenceReader {

    private OracleSequenceReader() {
    }

    /**
     * schemaFqn must name a schema; each row's SEQUENCE_NAME is quoted into a child fqn under it,
     * and the ORDER BY clause keeps the list sorted by sequence name.
     */
    public static List<OracleSequence> readSequences(DbObjectFqn schemaFqn, OracleMetadataReaderContext context) {
        // The lambda receives the resolved application info so the query's extra columns and joins
        // match what readObjectApplicationProperties later reads.
        return OracleObjectApplicationReaderUtil.readWithApplicationInfo(
                        getReadObjectApplicationInfo(schemaFqn, context),
                        readApplicationInfo -> context.getProvider().getSingleResultRows(
                                getSequenceQuery(schemaFqn.getObjectNameOrThrow(), readApplicationInfo,
                                        sb -> sb.append("ORDER BY").nwLine("    S.SEQUENCE_NAME"),
                                        context.getEscapeValue()
                                ),
                                context.getAbortedSource()
                        )
                )
                .stream()
                .map(row -> toSequence(
                        OracleSequence.fqn(
                                schemaFqn,
                                readDbObjectNameOrThrow(row, "SEQUENCE_NAME", context.getQuoter())
                        ),
                        row,
                        context.getQuoter()
                ))
                .toList();
    }

    /**
     * The owner comes from the parent of sequenceFqn and the sequence name from the fqn itself; an
     * empty Optional means no visible sequence with that name.
     */
    public static Optional<OracleSequence> readSequence(
            DbObjectFqn sequenceFqn, OracleMetadataReaderContext context
    ) {
        // The appended "AND S.SEQUENCE_NAME = ..." fragment relies on getSequenceQuery emitting it
        // straight after the WHERE owner predicate.
        return OracleObjectApplicationReaderUtil.readWithApplicationInfo(
                        getReadObjectApplicationInfo(sequenceFqn, context),
                        readApplicationInfo -> context.getProvider().getSingleRow(
                                getSequenceQuery(sequenceFqn.getParentObjectNameOrThrow(), readApplicationInfo,
                                        sb -> sb.append("    AND S.SEQUENCE_NAME = ")
                                                .literal(sequenceFqn.getObjectNameOrThrow()),
                                        context.getEscapeValue()
                                ),
                                context.getAbortedSource()
                        )
                )
                .map(row -> toSequence(sequenceFqn, row, context.getQuoter()));
    }

    /**
     * Combines the caller-supplied fqn with properties and application properties read from the
     * same row.
     */
    private static OracleSequence toSequence(
            DbObjectFqn sequenceFqn, ProviderResultSet.ProviderResultRow row, SqlQuoter quoter
    ) {
        return new OracleSequence(
                sequenceFqn,
                readSequenceProperties(row, quoter),
                readObjectApplicationProperties(row, quoter)
        );
    }

    /**
     * The numeric columns are cast to BigDecimal as returned by the provider; CACHE_SIZE is
     * narrowed with intValue.
     */
    private static OracleSequenceProperties readSequenceProperties(ProviderResultSet.ProviderResultRow row,
                                                                   SqlQuoter quoter) {
        // All flags go through readOracleBooleanOrThrow except SHARDED_FLAG, which uses
        // readOracleBoolean; IDENTITY_SEQUENCE is the Y/N value computed in the query, not a
        // catalog column.
        final OracleSequenceProperties.OracleSequencePropertiesBuilder<?, ?> builder = OracleSequenceProperties.builder()
                .isIdentitySequence(readOracleBooleanOrThrow(row, "IDENTITY_SEQUENCE"))
                .minValue((BigDecimal) row.getByName("MIN_VALUE"))
                .maxValue((BigDecimal) row.getByName("MAX_VALUE"))
                .incrementBy((BigDecimal) row.getByName("INCREMENT_BY"))
                .lastNumber((BigDecimal) row.getByName("LAST_NUMBER"))
                .cycled(readOracleBooleanOrThrow(row, "CYCLE_FLAG"))
                .ordered(readOracleBooleanOrThrow(row, "ORDER_FLAG"))
                .cacheSize(((BigDecimal) row.getByName("CACHE_SIZE")).intValue())
                .scaled(readOracleBooleanOrThrow(row, "SCALE_FLAG"))
                .extended(readOracleBooleanOrThrow(row, "EXTEND_FLAG"))
                .sharded(readOracleBoolean(row, "SHARDED_FLAG"))
                .sessionPrivate(readOracleBooleanOrThrow(row, "SESSION_FLAG"))
                .keepValue(readOracleBooleanOrThrow(row, "KEEP_VALUE"));

        // Fills the common object fields from the O.* columns added by
        // appendObjectPropertyColumns, and must run before build so they are part of the result.
        readObjectProperties(row, builder, quoter);
        return builder.build();
    }

    /**
     * orderBySupplier is written after the owner predicate, so it may append either an ORDER BY or
     * further WHERE conditions, as the two callers do.
     */
    private static String getSequenceQuery(
            DbObjectName schemaName,
            ReadOracleObjectApplicationInfo readApplicationInfo,
            Consumer<ScriptBuilder> orderBySupplier,
            UnaryOperator<String> escapeValue
    ) {
        // Both joins are LEFT joins, so every sequence owned by the schema appears even without a
        // matching ALL_OBJECTS row; a sequence is flagged 'Y' as an identity sequence when
        // ALL_TAB_IDENTITY_COLS has an entry with the same owner and name, otherwise 'N'.
        return new OracleScriptBuilder(escapeValue)
                .append("SELECT")
                .nwLine("    S.*")
                .nwLine("    , O.APPLICATION")
                .nwLine("    , O.SHARING")
                .nwLine("    , CASE WHEN IDN.SEQUENCE_NAME IS NULL THEN 'N' ELSE 'Y' END").as("IDENTITY_SEQUENCE")
                .nwLine(sb -> appendObjectPropertyColumns(sb, "    , O."))
                .accept(sb -> appendObjectApplicationInfoColumns(sb, readApplicationInfo))
                .nwLine("FROM")
                .nwLine("    ALL_SEQUENCES S")
                .nwLine("    LEFT JOIN ALL_OBJECTS O")
                .nwLine("        ON O.OWNER = S.SEQUENCE_OWNER")
                .nwLine("        AND O.OBJECT_NAME = S.SEQUENCE_NAME")
                .nwLine("        AND O.OBJECT_TYPE = 'SEQUENCE'")
                .nwLine("    LEFT JOIN ALL_TAB_IDENTITY_COLS IDN")
                .nwLine("        ON IDN.OWNER = S.SEQUENCE_OWNER")
                .nwLine("        AND IDN.SEQUENCE_NAME = S.SEQUENCE_NAME")
                .accept(sb -> appendObjectApplicationInfoJoins(sb, readApplicationInfo))
                .nwLine("WHERE")
                .nwLine("    S.SEQUENCE_OWNER = ").literal(schemaName)
                .nwLine(orderBySupplier)
                .toString();
    }

}
