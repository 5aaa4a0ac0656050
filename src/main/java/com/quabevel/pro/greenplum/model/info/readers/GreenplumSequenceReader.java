/*
 * Reads the sequences of one schema in two round trips: first their names from
 * information_schema.sequences, then one UNION query that selects each sequence's own state row.
 * Raw database and schema names go into the first query as escaped literals, while the detail
 * query puts the database and schema names into a qualified FROM path exactly as passed. Each
 * detail row becomes a GreenplumSequenceInfo that also carries the database and schema names.
 */
package com.quabevel.pro.greenplum.model.info.readers;

import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.pro.greenplum.model.entities.GreenplumDatabase;
import com.quabevel.pro.greenplum.model.info.GreenplumSequenceInfo;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectNameUtil;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.metadatareader.ConnectedMetadataReaderContextWithQuoter;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderResultSet;

import io.vavr.control.Try;

import java.util.Collection;
import java.util.List;
import java.util.function.UnaryOperator;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Only static members; the private constructor keeps it from being instantiated.
 */
public final class GreenplumSequenceReader {
    private static final Logger log = LoggerFactory.getLogger(GreenplumSequenceReader.class);

    /**
     * The first placeholder takes the catalog (database) name and the second the schema, both as
     * quoted string literals.
     */
    private static final String QUERY_SEQUENCES = """
            SELECT
                sequence_name AS name
            FROM
                information_schema.sequences
            WHERE
                sequence_catalog = '%s' AND
                sequence_schema = '%s'""";
    /**
     * The two plain %s take arguments one and two (database, schema) in order, independent of the
     * indexed ones; %3$s is the name as a string literal and %4$s the relation name. For arguments
     * (db, sch, seq1, Q) the FROM clause reads db.sch.Q and the row's name column is 'seq1'.
     */
    private static final String QUERY_SEQUENCE = """
                SELECT
                    '%3$s' AS name
                    , last_value
                    , increment_by
                    , max_value
                    , min_value
                    , cache_value
                    , log_cnt
                    , is_cycled
                    , is_called
                FROM
                    %s.%s.%4$s""";

    /**
     * Column labels shared by the detail query's aliases and the row mapping below.
     */
    private static final String COLUMN_NAME = "name";
    private static final String COLUMN_INTERVAL = "increment_by";
    private static final String COLUMN_LAST_VALUE = "last_value";
    private static final String COLUMN_MAX_VALUE = "max_value";
    private static final String COLUMN_MIN_VALUE = "min_value";
    private static final String COLUMN_CACHED_VALUE = "cache_value";
    private static final String COLUMN_LOG_COUNT = "log_cnt";
    private static final String COLUMN_IS_CYCLED = "is_cycled";
    private static final String COLUMN_IS_CALLED = "is_called";

    private GreenplumSequenceReader() {
        // static
    }

    /**
     * Both names are escaped before being placed in quotes.
     */
    public static String getSequenceNameListSql(String unquotedDatabase, String unquotedSchema, UnaryOperator<String> escapeValue) {
        return String.format(QUERY_SEQUENCES, escapeValue.apply(unquotedDatabase), escapeValue.apply(unquotedSchema));
    }

    /**
     * The same string fills both the literal and the relation position, so each name must already
     * suit both. Per-sequence SELECTs are joined with UNION, which also removes identical rows; an
     * empty collection gives an empty string.
     */
    public static String getSequenceDetailListSql(String database, String schema, Collection<String> names) {
        return names.stream()
                .map(seqName -> String.format(QUERY_SEQUENCE, database, schema, seqName, seqName))
                .collect(Collectors.joining("\nUNION\n"));
    }

    /**
     * Escapes each raw name for the literal and quotes it for the relation, while database and
     * schema are used unchanged.
     */
    private static String getSequenceDetailListSql(String database, String schema, Collection<String> unquotedNames,
                                                   SqlQuoter quoter, UnaryOperator<String> escapeValue) {
        return unquotedNames.stream()
                .map(seqName -> String.format(QUERY_SEQUENCE, database, schema, escapeValue.apply(seqName), quoter.quoteIdentifier(seqName)))
                .collect(Collectors.joining("\nUNION\n"));
    }

    /**
     * Any exception is logged and returned as a failed Try.
     */
    public static Try<List<GreenplumSequenceInfo>> readSequences(GreenplumDatabase database, String schema, String unquotedSchema,
                                                                 ConnectedMetadataReaderContextWithQuoter context) {
        return Try.of(() -> readSequencesWithExceptions(database, schema, unquotedSchema, context))
                .onFailure(e -> log.error(e.getMessage(), e));
    }

    /**
     * schema is used in the FROM path and in the result objects, unquotedSchema only in the name
     * lookup.
     */
    private static List<GreenplumSequenceInfo> readSequencesWithExceptions(GreenplumDatabase database,
                                                                           String schema,
                                                                           String unquotedSchema,
                                                                           ConnectedMetadataReaderContextWithQuoter context) {
        List<String> sequenceNames = context.getProvider().getSingleResultRows(
                getSequenceNameListSql(database.getUnquotedName(), unquotedSchema, context.getEscapeValue()), context.getAbortedSource()).stream()
                .map(x -> (String) x.getByName(COLUMN_NAME))
                .toList();
        // Stops before the second query, since no names would join into an empty SQL string.
        if (sequenceNames.isEmpty()) {
            return List.of();
        }
        // Unlike the name lookup, this passes database.getName() rather than the unquoted name.
        return context.getProvider().getSingleResultRows(
                        getSequenceDetailListSql(database.getName(), schema, sequenceNames, context.getQuoter(), context.getEscapeValue()),
                        context.getAbortedSource())
                .stream()
                .map(s -> toGreenplumSequenceInfo(database.getName(), schema, s, context.getQuoter()))
                .toList();
    }

    /**
     * The name column is turned into an entity name by DbObjectNameUtil with the quoter. Numeric
     * columns are cast to Long and flags to Boolean, so any other driver type fails with a
     * ClassCastException. The constructor takes increment before last value and minimum before
     * maximum.
     */
    private static GreenplumSequenceInfo toGreenplumSequenceInfo(String databaseName, String schemaName, ProviderResultSet.ProviderResultRow row,
                                                                 SqlQuoter quoter) {
        return new GreenplumSequenceInfo(
                new EntityHeader(
                        DbObjectNameUtil.readDbObjectName((String) row.getByName(COLUMN_NAME), quoter)),
                (Long) row.getByName(COLUMN_INTERVAL),
                (Long) row.getByName(COLUMN_LAST_VALUE),
                databaseName,
                schemaName,
                (Long) row.getByName(COLUMN_MIN_VALUE),
                (Long) row.getByName(COLUMN_MAX_VALUE),
                (Long) row.getByName(COLUMN_CACHED_VALUE),
                (Long) row.getByName(COLUMN_LOG_COUNT),
                (Boolean) row.getByName(COLUMN_IS_CYCLED),
                (Boolean) row.getByName(COLUMN_IS_CALLED));
    }
}
