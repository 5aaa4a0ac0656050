/*
 * Reads every EXPLAIN_OBJECT row that matches the context filter and maps each one to a
 * Db2PlanObjectInfo. Each result carries the explain id, the object's schema and name, its type
 * and a statistics block. readObjects formats the query, fetches the rows through the provider and
 * maps them in the order they arrive. toInfo builds the identity part and hands the same row to
 * toStatistics, which calls toFirstKeyValueCountInfo for the four leading-key cardinality columns.
 * Unlike the instance reader, no row count is enforced, so any number of matches is accepted. The
 * class has no state.
 */
package com.quabevel.pro.db2.explainplan.reader.table;

import com.quabevel.pro.db2.explainplan.enums.Db2PlanBoolean;
import com.quabevel.pro.db2.explainplan.enums.Db2PlanNullableBoolean;
import com.quabevel.pro.db2.explainplan.enums.Db2PlanObjectType;
import com.quabevel.pro.db2.explainplan.info.auxiliary.Db2PlanAverageInfo;
import com.quabevel.pro.db2.explainplan.info.auxiliary.Db2PlanIndexFirstKeyValueNumberInfo;
import com.quabevel.pro.db2.explainplan.info.auxiliary.Db2PlanObjectStatistics;
import com.quabevel.pro.db2.explainplan.info.auxiliary.stream.Db2PlanObjectReference;
import com.quabevel.pro.db2.explainplan.info.table.Db2PlanObjectInfo;
import com.quabevel.pro.db2.explainplan.reader.auxiliary.Db2PlanExplainIdHelper;
import com.quabevel.pro.db2.explainplan.reader.auxiliary.Db2PlanReaderContext;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderResultSet;

import java.util.List;

public final class Db2PlanObjectReader {

  /**
   * The first %s is the schema that qualifies EXPLAIN_OBJECT and the second is the raw WHERE
   * condition. The query has no ORDER BY, so rows come back in whatever order the database returns
   * them. The six leading columns (the source name, schema and version, EXPLAIN_LEVEL, STMTNO and
   * SECTNO) match those the operator reader selects before it calls the same explain-id helper.
   */
  private static final String SQL = """
      SELECT
          TRIM(SOURCE_NAME) SOURCE_NAME
          , TRIM(SOURCE_SCHEMA) SOURCE_SCHEMA
          , TRIM(SOURCE_VERSION) SOURCE_VERSION
          , EXPLAIN_LEVEL
          , STMTNO
          , SECTNO
          , OBJECT_SCHEMA
          , OBJECT_NAME
          , OBJECT_TYPE
          , CREATE_TIME
          , STATISTICS_TIME
          , DECODE(COLUMN_COUNT, -1, NULL::INTEGER) COLUMN_COUNT
          , DECODE(ROW_COUNT, -1, NULL::BIGINT) ROW_COUNT
          , DECODE(WIDTH, -1, NULL::INTEGER) WIDTH
          , DECODE(PAGES, -1, NULL::BIGINT) PAGES
          , DECODE(DISTINCT, ' ', NULL::INTEGER) DISTINCT
          , TABLESPACE_NAME
          , DECODE(OVERHEAD, -1, NULL::DOUBLE) OVERHEAD
          , DECODE(TRANSFER_RATE, -1, NULL::DOUBLE) TRANSFER_RATE
          , DECODE(PREFETCHSIZE, -1, NULL::INTEGER) PREFETCHSIZE
          , DECODE(EXTENTSIZE, -1, NULL::INTEGER) EXTENTSIZE
          , DECODE(CLUSTER, -1, NULL::DOUBLE) CLUSTER
          , DECODE(NLEAF, -1, NULL::BIGINT) NLEAF
          , DECODE(NLEVELS, -1, NULL::INTEGER) NLEVELS
          , DECODE(FULLKEYCARD, -1, NULL::BIGINT) FULLKEYCARD
          , DECODE(OVERFLOW, -1, NULL::BIGINT) OVERFLOW
          , DECODE(FIRSTKEYCARD, -1, NULL::BIGINT) FIRSTKEYCARD
          , DECODE(FIRST2KEYCARD, -1, NULL::BIGINT) FIRST2KEYCARD
          , DECODE(FIRST3KEYCARD, -1, NULL::BIGINT) FIRST3KEYCARD
          , DECODE(FIRST4KEYCARD, -1, NULL::BIGINT) FIRST4KEYCARD
          , DECODE(SEQUENTIAL_PAGES, -1, NULL::BIGINT) SEQUENTIAL_PAGES
          , DECODE(DENSITY, -1, NULL::INTEGER) DENSITY
          , STATS_SRC
          , DECODE(AVERAGE_SEQUENCE_GAP, -1, NULL::DOUBLE) AVERAGE_SEQUENCE_GAP
          , DECODE(AVERAGE_SEQUENCE_FETCH_GAP, -1, NULL::DOUBLE) AVERAGE_SEQUENCE_FETCH_GAP
          , DECODE(AVERAGE_SEQUENCE_PAGES, -1, NULL::DOUBLE) AVERAGE_SEQUENCE_PAGES
          , DECODE(AVERAGE_SEQUENCE_FETCH_PAGES, -1, NULL::DOUBLE) AVERAGE_SEQUENCE_FETCH_PAGES
          , DECODE(AVERAGE_RANDOM_PAGES, -1, NULL::DOUBLE) AVERAGE_RANDOM_PAGES
          , DECODE(AVERAGE_RANDOM_FETCH_PAGES, -1, NULL::DOUBLE) AVERAGE_RANDOM_FETCH_PAGES
          , DECODE(NUMRIDS, -1, NULL::BIGINT) NUMRIDS
          , DECODE(NUMRIDS_DELETED, -1, NULL::BIGINT) NUMRIDS_DELETED
          , DECODE(NUM_EMPTY_LEAFS, -1, NULL::BIGINT) NUM_EMPTY_LEAFS
          , DECODE(ACTIVE_BLOCKS, -1, NULL::BIGINT) ACTIVE_BLOCKS
          , DECODE(NUM_DATA_PARTS, 1, NULL::INTEGER) NUM_DATA_PARTS
          , NULLKEYS
      FROM
          %s.EXPLAIN_OBJECT
      WHERE
          %s
      """;

  private Db2PlanObjectReader() {
  }

  /**
   * The schema and filter are substituted as plain text. Stream.toList returns an unmodifiable
   * list, so callers must copy it before adding or removing entries.
   */
  public static List<Db2PlanObjectInfo> readObjects(Db2PlanReaderContext context) {
    var sql = String.format(SQL, context.getSchema(), context.getFilter());
    return context.getProvider()
        .getSingleResultRows(sql, context.getAbortedSource())
        .stream()
        .map(Db2PlanObjectReader::toInfo)
        .toList();
  }

  /**
   * The explain id is built by Db2PlanExplainIdHelper from the same row, so the columns it reads
   * must stay in the SELECT list. The object's schema and name are bundled into a
   * Db2PlanObjectReference.
   */
  private static Db2PlanObjectInfo toInfo(ProviderResultSet.ProviderResultRow row) {
    return new Db2PlanObjectInfo(
        Db2PlanExplainIdHelper.toExplainId(row),
        new Db2PlanObjectReference(
            row.getByName("OBJECT_SCHEMA"),
            row.getByName("OBJECT_NAME")
        ),
        Db2PlanObjectType.getExistingValue(row.getByName("OBJECT_TYPE")),
        toStatistics(row)
    );
  }

  /**
   * The arguments are positional and must line up with the Db2PlanObjectStatistics constructor.
   * The three Db2PlanAverageInfo values each pair a measure with its FETCH counterpart: sequence
   * gap, sequence pages and random pages, in that order. DISTINCT goes through Db2PlanBoolean, and
   * NULLKEYS goes through the nullable variant. Each of these also passes a label string alongside
   * the value.
   */
  private static Db2PlanObjectStatistics toStatistics(ProviderResultSet.ProviderResultRow row) {
    return new Db2PlanObjectStatistics(
        row.getByName("CREATE_TIME"),
        row.getByName("STATISTICS_TIME"),
        row.getByName("COLUMN_COUNT"),
        row.getByName("ROW_COUNT"),
        row.getByName("WIDTH"),
        row.getByName("PAGES"),
        Db2PlanBoolean.getExistingValue(row.getByName("DISTINCT"), "distinct"),
        row.getByName("TABLESPACE_NAME"),
        row.getByName("OVERHEAD"),
        row.getByName("TRANSFER_RATE"),
        row.getByName("PREFETCHSIZE"),
        row.getByName("EXTENTSIZE"),
        row.getByName("CLUSTER"),
        row.getByName("NLEAF"),
        row.getByName("NLEVELS"),
        row.getByName("FULLKEYCARD"),
        row.getByName("OVERFLOW"),
        toFirstKeyValueCountInfo(row),
        row.getByName("SEQUENTIAL_PAGES"),
        row.getByName("DENSITY"),
        row.getByName("STATS_SRC"),
        new Db2PlanAverageInfo(
            row.getByName("AVERAGE_SEQUENCE_GAP"),
            row.getByName("AVERAGE_SEQUENCE_FETCH_GAP")
        ),
        new Db2PlanAverageInfo(
            row.getByName("AVERAGE_SEQUENCE_PAGES"),
            row.getByName("AVERAGE_SEQUENCE_FETCH_PAGES")
        ),
        new Db2PlanAverageInfo(
            row.getByName("AVERAGE_RANDOM_PAGES"),
            row.getByName("AVERAGE_RANDOM_FETCH_PAGES")
        ),
        row.getByName("NUMRIDS"),
        row.getByName("NUMRIDS_DELETED"),
        row.getByName("NUM_EMPTY_LEAFS"),
        row.getByName("ACTIVE_BLOCKS"),
        row.getByName("NUM_DATA_PARTS"),
        Db2PlanNullableBoolean.getExistingValue(row.getByName("NULLKEYS"), "null keys indexed")
    );
  }

  /**
   * This groups FIRSTKEYCARD through FIRST4KEYCARD in ascending key-count order, the order the
   * Db2PlanIndexFirstKeyValueNumberInfo constructor takes them.
   */
  private static Db2PlanIndexFirstKeyValueNumberInfo toFirstKeyValueCountInfo(ProviderResultSet.ProviderResultRow row) {
    return new Db2PlanIndexFirstKeyValueNumberInfo(
        row.getByName("FIRSTKEYCARD"),
        row.getByName("FIRST2KEYCARD"),
        row.getByName("FIRST3KEYCARD"),
        row.getByName("FIRST4KEYCARD")
    );
  }
}
