/*
 * Builds and runs queries on gp_distribution_policy to get each table's distribution key columns
 * and, from Greenplum 6 on, its operator classes. VERSION_NEW_FORMAT decides both the SQL shape
 * and how the returned id lists are parsed, so the same version must reach both query building and
 * parsing. Operator classes are read once into an oid-to-qualified-name map, which is then passed
 * into each row's conversion. The schema path keys its results by quoted table name, while the
 * table path returns one entry or null. The public read methods wrap failures in a logged Try.
 */
package com.quabevel.pro.greenplum.model.info.readers;

import com.quabevel.amp.platformplugin.util.MetadataReaderSqlUtils;
import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.greenplum.model.info.GreenplumDistributedByInfo;
import com.quabevel.pro.platform.commonapi.metadatareader.ConnectedMetadataReaderContextWithQuoter;
import com.quabevel.pro.platform.commonapi.model.Version;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderResultSet.ProviderResultRow;
import com.quabevel.pro.postgres.base.old.model.info.reader.PostgresPlatformReaderUtil;

import io.vavr.control.Try;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.UnaryOperator;
import java.util.stream.Collectors;

import lombok.experimental.UtilityClass;
import lombok.extern.slf4j.Slf4j;

@Slf4j
@UtilityClass
public class GreenplumDistributedByReader {

  /**
   * Boundary of the layout change: below it the policy has attrnums as a "{a,b}" literal and no
   * distclass, and at or above it distkey and distclass are space-separated lists.
   */
  private static final Version VERSION_NEW_FORMAT = new Version(6, 0, 0, 0);
  private static final String COLUMN_TABLE_NAME = "relname";
  private static final String COLUMN_KEY = "distkey";
  private static final String COLUMN_OPERATORS = "distclass";
  private static final String COLUMN_OPERATOR_ID = "oid";
  private static final String COLUMN_OPERATOR_SCHEMA = "nspname";
  private static final String COLUMN_OPERATOR_NAME = "opcname";

  /**
   * Lists every operator class with its namespace, unfiltered, so ids found in distclass can be
   * looked up locally.
   */
  private static final String QUERY_OPERATORS =
      "SELECT\n"
          + "    o.oid\n"
          + "    , o.opcname\n"
          + "    , n.nspname\n"
          + "FROM\n"
          + "    pg_opclass o\n"
          + "    INNER JOIN pg_namespace n ON o.opcnamespace = n.oid";

  // Queries

  public static String getTableDistributeBySql(String unquotedTable, String unquotedSchema, Version version,
                                                UnaryOperator<String> escapeValue) {
    // Adds an escaped table-name equality to the WHERE clause and no ORDER BY.
    return getDistributedByQuery(
        unquotedSchema,
        sb -> sb.append(" AND\n    c.relname = '").append(escapeValue.apply(unquotedTable)).append("'"),
        null,
        version,
        escapeValue
    );
  }

  /**
   * Adds no extra filter and orders by table name, so one query returns the distributed tables of
   * the whole schema.
   */
  public static String getSchemaDistributeBySql(String unquotedSchema, Version version,
                                                       UnaryOperator<String> escapeValue) {
    return getDistributedByQuery(
        unquotedSchema,
        null,
        sb -> sb.append("\nORDER BY\n").append("    c.relname"),
        version,
        escapeValue
    );
  }

  public static String getDistributedByOperatorListSql() {
    return QUERY_OPERATORS;
  }

  public static Try<Map<String, GreenplumDistributedByInfo>> readSchemaDistributeBy(
      String unquotedSchema, Version version, ConnectedMetadataReaderContextWithQuoter context) {
    return Try.of(() -> readSchemaDistributeByWithExceptions(unquotedSchema, version, context))
        .onFailure(e -> log.error(e.getMessage(), e));
  }

  public static Try<GreenplumDistributedByInfo> readTableDistributeBy(
      String unquotedTable,
      String unquotedSchema,
      Version version,
      Try<Map<Long, String>> tryOperatorById,
      ConnectedMetadataReaderContextWithQuoter context) {
    return Try.of(() -> readTableDistributeByWithExceptions(
        unquotedTable, unquotedSchema, version, tryOperatorById, context))
        .onFailure(e -> log.error(e.getMessage(), e));
  }

  public static Try<Map<Long, String>> readDistrubutedByOperators(
      Version version,
      ConnectedMetadataReaderContextWithQuoter context) {
    // Before version 6 there is no distclass, so no query runs and an empty map is returned.
    // Otherwise each opclass oid maps to "schema"."name" built with the quoter. A duplicate oid
    // would make toMap throw, which ends up as a logged, failed Try.
    return version.compareTo(VERSION_NEW_FORMAT) < 0
        ? Try.success(Map.of())
        : Try.of(() -> context.getProvider()
            .getSingleResultRows(getDistributedByOperatorListSql(), context.getAbortedSource()).stream()
            .collect(Collectors.toMap(r -> PostgresPlatformReaderUtil.readId(r, COLUMN_OPERATOR_ID),
                r -> String.format(
                    "%s.%s",
                    context.getQuoter().quoteIdentifier((String) r.getByName(COLUMN_OPERATOR_SCHEMA)),
                    context.getQuoter().quoteIdentifier((String) r.getByName(COLUMN_OPERATOR_NAME))
                ))
            )
        ).onFailure(e -> log.error(e.getMessage(), e));
  }

  // Internal methods

  private static Map<String, GreenplumDistributedByInfo> readSchemaDistributeByWithExceptions(String unquotedSchema, Version version,
                                                                                              ConnectedMetadataReaderContextWithQuoter context) {
    // Operator names are read once for the whole schema, and the same Try is reused for every row;
    // if that read failed, the column lists are still returned and only the operator lists carry
    // the failure.
    Try<Map<Long, String>> tryOperatorById = readDistrubutedByOperators(version, context);

    // Rows are keyed by quoted table name; two rows with the same name would make toMap throw.
    return context.getProvider()
        .getSingleResultRows(
            getSchemaDistributeBySql(unquotedSchema, version, context.getEscapeValue()), context.getAbortedSource()
        ).stream()
        .collect(Collectors.toMap(r -> context.getQuoter().quoteIdentifier((String) r.getByName(COLUMN_TABLE_NAME)),
            r -> toInfo(r, version, tryOperatorById)));
  }

  private static GreenplumDistributedByInfo readTableDistributeByWithExceptions(String unquotedTable, String unquotedSchema, Version version,
                                                                                Try<Map<Long, String>> tryOperatorById,
                                                                                ConnectedMetadataReaderContextWithQuoter context) {
    // A missing row becomes null, which readTableDistributeBy wraps as a successful Try holding
    // null.
    return context.getProvider()
        .getSingleRow(
            getTableDistributeBySql(unquotedTable, unquotedSchema, version, context.getEscapeValue()), context.getAbortedSource()
        )
        .map(r -> toInfo(r, version, tryOperatorById))
        .orElse(null);
  }

  private static String getDistributedByQuery(String unquotedSchema, Consumer<StringBuilder> extraWhereProvider,
                                              Consumer<StringBuilder> orderByProvider, Version version, UnaryOperator<String> escapeValue) {
    StringBuilder sb = new StringBuilder();

    sb.append("SELECT\n")
        .append("    c.relname\n");
    // The old layout aliases attrnums as distkey, so COLUMN_KEY reads the key column of either
    // version.
    MetadataReaderSqlUtils.ifSupported(
        "    , p.distkey\n"
            + "    , p.distclass\n",
        "    , p.attrnums distkey\n",
        version, VERSION_NEW_FORMAT, sb
    );
    sb.append("FROM\n")
        .append("    gp_distribution_policy p\n")
        .append("    INNER JOIN pg_catalog.pg_class c on c.oid = p.localoid\n")
        .append("    INNER JOIN pg_catalog.pg_namespace n on c.relnamespace = n.oid\n")
        .append("WHERE\n")
        .append("    n.nspname = ").append("'").append(escapeValue.apply(unquotedSchema)).append("'").append(" AND\n");
    // Keeps only policies whose key array has an upper bound of at least 0; a null key array makes
    // the condition null and drops the row.
    MetadataReaderSqlUtils.ifSupported(
        "    ARRAY_UPPER(p.distkey, 1) >= 0",
        "    ARRAY_UPPER(p.attrnums, 1) >= 0",
        version, VERSION_NEW_FORMAT, sb
    );
    // The extra filter must be appended before the ORDER BY, since it continues the WHERE clause
    // with AND.
    if (extraWhereProvider != null) {
      extraWhereProvider.accept(sb);
    }
    if (orderByProvider != null) {
      orderByProvider.accept(sb);
    }

    return sb.toString();
  }

  private static GreenplumDistributedByInfo toInfo(ProviderResultRow row, Version version,
                                                   Try<Map<Long, String>> tryOperatorById) {
    return new GreenplumDistributedByInfo(getColumnList(row, version), getOperatorList(row, version, tryOperatorById));
  }

  private static List<Integer> getColumnList(ProviderResultRow row, Version version) {
    // Example: the new format "1 3" and the old "{1,3}" both give [1, 3].
    return Arrays.stream(splitIdList(row.getByName(COLUMN_KEY).toString(), version))
        .map(Integer::parseInt)
        .toList();
  }

  private static Try<List<String>> getOperatorList(ProviderResultRow row, Version version,
                                             Try<Map<Long, String>> tryOperatorById) {
    // Pre-6 rows get an empty list. Otherwise distclass ids such as "5 7" become longs and are
    // looked up, and an id missing from the map gives a null entry.
    return version.compareTo(VERSION_NEW_FORMAT) < 0
        ? Try.success(List.of())
        : tryOperatorById.map(
            operatorById -> Arrays.stream(splitIdList(row.getByName(COLUMN_OPERATORS).toString(), version))
            .map(Long::parseLong)
            .map(operatorById::get)
            .toList()
    );
  }

  // New format lists ids separated by spaces, older versions return a "{a,b}" array literal
  private static String[] splitIdList(String ids, Version version) {
    return version.compareTo(VERSION_NEW_FORMAT) >= 0
        ? ids.split(" ")
        : CommonStringUtils.removeCurlyBrackets(ids).split(",");
  }
}
