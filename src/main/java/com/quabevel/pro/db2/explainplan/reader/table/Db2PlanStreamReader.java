/*
 * Reads the data streams of an explain plan from EXPLAIN_STREAM and maps each row, in STREAM_ID
 * order, to a Db2PlanStreamInfo. Each stream links a source to a target, so toInfo builds two
 * references through Db2PlanStreamReferenceFactory from the type and id columns of each end. Like
 * the other table readers, it takes the schema, filter, provider and aborted source from
 * Db2PlanReaderContext and runs one query per call.
 */
package com.quabevel.pro.db2.explainplan.reader.table;

import com.quabevel.pro.db2.explainplan.enums.Db2PlanReferenceType;
import com.quabevel.pro.db2.explainplan.enums.Db2PlanStreamOn;
import com.quabevel.pro.db2.explainplan.info.auxiliary.stream.Db2PlanStreamReferenceFactory;
import com.quabevel.pro.db2.explainplan.info.table.Db2PlanStreamInfo;
import com.quabevel.pro.db2.explainplan.reader.auxiliary.Db2PlanExplainIdHelper;
import com.quabevel.pro.db2.explainplan.reader.auxiliary.Db2PlanReaderContext;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderResultSet;

import java.util.List;

public final class Db2PlanStreamReader {
    /**
     * Aliases on the TRIM and DECODE expressions keep the original column names, which toInfo
     * relies on for its lookups by name.
     */
    private static final String SQL = """
            SELECT
                TRIM(SOURCE_NAME) SOURCE_NAME
                , TRIM(SOURCE_SCHEMA) SOURCE_SCHEMA
                , TRIM(SOURCE_VERSION) SOURCE_VERSION
                , EXPLAIN_LEVEL
                , STMTNO
                , SECTNO
                , STREAM_ID
                , SOURCE_TYPE
                , SOURCE_ID
                , TARGET_TYPE
                , TARGET_ID
                , OBJECT_SCHEMA
                , OBJECT_NAME
                , STREAM_COUNT
                , COLUMN_COUNT
                , DECODE(PREDICATE_ID, -1, NULL::INTEGER) PREDICATE_ID
                , COLUMN_NAMES
                , PMID
                , SINGLE_NODE
                , PARTITION_COLUMNS
                , SEQUENCE_SIZES
            FROM
                %s.EXPLAIN_STREAM
            WHERE
                %s
            ORDER BY
                STREAM_ID""";

    private Db2PlanStreamReader() {
    }

    /**
     * Returns an unmodifiable list sorted by STREAM_ID because of the query's ORDER BY, and a
     * query with no rows gives an empty list.
     */
    public static List<Db2PlanStreamInfo> readStreams(final Db2PlanReaderContext context) {
        final String sql = String.format(SQL, context.getSchema(), context.getFilter());
        return context.getProvider().getSingleResultRows(sql, context.getAbortedSource()).stream()
                .map(Db2PlanStreamReader::toInfo)
                .toList();
    }

    private static Db2PlanStreamInfo toInfo(final ProviderResultSet.ProviderResultRow row) {
        // Both references receive the same PREDICATE_ID, OBJECT_SCHEMA and OBJECT_NAME, and only
        // the reference type and id differ between source and target. The type codes are resolved
        // to Db2PlanReferenceType before each factory call, and each lookup passes its own
        // descriptive string.
        return new Db2PlanStreamInfo(Db2PlanExplainIdHelper.toExplainId(row),
                (Integer) row.getByName("STREAM_ID"),
                Db2PlanStreamReferenceFactory.createReference(
                        Db2PlanReferenceType.getExistingValue((String) row.getByName("SOURCE_TYPE"), "source type"),
                        (Integer) row.getByName("SOURCE_ID"),
                        (Integer) row.getByName("PREDICATE_ID"),
                        (String) row.getByName("OBJECT_SCHEMA"),
                        (String) row.getByName("OBJECT_NAME")),
                Db2PlanStreamReferenceFactory.createReference(
                        Db2PlanReferenceType.getExistingValue((String) row.getByName("TARGET_TYPE"), "target type"),
                        (Integer) row.getByName("TARGET_ID"),
                        (Integer) row.getByName("PREDICATE_ID"),
                        (String) row.getByName("OBJECT_SCHEMA"),
                        (String) row.getByName("OBJECT_NAME")),
                (Double) row.getByName("STREAM_COUNT"),
                (Integer) row.getByName("COLUMN_COUNT"),
                (String) row.getByName("COLUMN_NAMES"),
                (Integer) row.getByName("PMID"),
                Db2PlanStreamOn.getExistingValue((String) row.getByName("SINGLE_NODE")),
                (String) row.getByName("PARTITION_COLUMNS"),
                (String) row.getByName("SEQUENCE_SIZES"));
    }
}
