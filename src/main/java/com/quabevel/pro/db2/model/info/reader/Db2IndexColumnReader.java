/*
 * Reads index key columns from syscat.indexes joined with syscat.indexcoluse, for a whole schema
 * or for one table. Only indexes stored in the same schema as their table are kept, and columns
 * flagged virtual 'Y' in any case are skipped. Each row becomes a Db2IndexColumnInfo through
 * toDb2IndexColumn. Rows ordered by index name and colseq are grouped by index name, and also by
 * table for the schema variant. Failures are logged and returned as a failed Try.
 */
package com.quabevel.pro.db2.model.info.reader;

import com.quabevel.pro.common.utils.ValueUtils;
import com.quabevel.pro.db2.model.entities.api.Db2EntityWithColumns;
import com.quabevel.pro.db2.model.enums.Db2IndexType;
import com.quabevel.pro.db2.model.info.Db2IndexColumnInfo;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectNameUtil;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.model.OrderType;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderResultSet;

import io.vavr.control.Try;

import java.util.List;
import java.util.Map;
import java.util.function.UnaryOperator;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

final class Db2IndexColumnReader {
  private static final Logger log = LoggerFactory.getLogger(Db2IndexColumnReader.class);

  //language=Sql
  private static final String QUERY_INDEX_COLUMNS = """
      SELECT
          i.tabname
          , i.indname
          , i.indschema
          , i.indextype
          , i.uniquerule
          , ico.colname
          , ico.colseq
          , ico.colorder
          , ico.virtual
          , ico.text
      FROM
          syscat.indexes i
          , syscat.indexcoluse ico
      WHERE
          i.indschema = '%s'
      %s    AND i.tabschema = i.indschema
          AND ico.indschema = i.indschema
          AND ico.indname = i.indname
          AND UPPER(ico.virtual) != 'Y'
      ORDER BY
          i.indname
          , ico.colseq
      WITH UR""";

  /**
   * This is inserted as the second placeholder after the schema condition. Its trailing newline
   * keeps the next "AND" on its own line, and the empty string drops the table filter.
   */
  private static final String TABLE_FILTER_TEMPLATE = "    AND i.tabname = '%s'\n";

  /**
   * These are the catalog COLORDER codes. A code that is not one of these four keys gives null
   * from get.
   */
  private static final Map<String, OrderType> DB2_ORDER_TYPE = Map.of(
      "A", OrderType.ASC,
      "D", OrderType.DESC,
      "R", OrderType.RANDOM,
      "I", OrderType.IGNORE);

  /**
   * These are the upper-case result labels used with getByName to read each row.
   */
  private static final String TABLE_NAME = "TABNAME";
  private static final String INDEX_NAME = "INDNAME";
  private static final String NAME = "COLNAME";
  private static final String POSITION = "COLSEQ";
  private static final String ORDER = "COLORDER";
  private static final String INDEX_TYPE = "INDEXTYPE";
  private static final String UNIQUE_TYPE = "UNIQUERULE";
  private static final String EXPRESSION = "TEXT";

  private Db2IndexColumnReader() {
  }

  public static String getIndexColumnQueryForSchema(DbObjectName schema, UnaryOperator<String> escapeValue) {
    return QUERY_INDEX_COLUMNS.formatted(escapeValue.apply(schema.getUnquotedName()), "");
  }

  public static String getIndexColumnQueryForEntityWithColumns(DbObjectName schema, DbObjectName entityWithColumns,
      UnaryOperator<String> escapeValue) {
    return QUERY_INDEX_COLUMNS.formatted(
        escapeValue.apply(schema.getUnquotedName()),
        TABLE_FILTER_TEMPLATE.formatted(escapeValue.apply(entityWithColumns.getUnquotedName())));
  }

  /**
   * The outer key is the table name and the inner key is the index name. Each list stays in colseq
   * order, because grouping keeps the order rows were read in.
   */
  static Try<Map<DbObjectName, Map<DbObjectName, List<Db2IndexColumnInfo>>>>
      readIndexColumnsForSchema(DbObjectName schema, DataProvider provider, SqlQuoter quoter) {
    return Try.of(() -> provider
            .getSingleResultRows(getIndexColumnQueryForSchema(schema, provider.getSqlProcessor()::escapeValue), null)
            .stream()
            .map(r -> toDb2IndexColumn(r, quoter))
            .collect(Collectors.groupingBy(
                Db2IndexColumnInfo::getTableName,
                Collectors.groupingBy(Db2IndexColumnInfo::getIndexName))))
        .onFailure(e -> log.error(e.getMessage(), e));
  }

  /**
   * This checks supports on the entity itself, not on its children, and returns an empty map
   * without querying when INDEXES is not supported. Otherwise it returns one list per index name.
   */
  static Try<Map<DbObjectName, List<Db2IndexColumnInfo>>> readIndexColumnsForEntityWithColumns(
      Db2EntityWithColumns entity, DataProvider provider, SqlQuoter quoter) {
    return Try.<Map<DbObjectName, List<Db2IndexColumnInfo>>>of(() -> {
          if (!entity.supports(EntityCategory.INDEXES)) {
            return Map.of();
          }

          return provider
              .getSingleResultRows(getIndexColumnQueryForEntityWithColumns(
                  entity.getSchema().getDbObjectName(),
                  entity.getDbObjectName(),
                  provider.getSqlProcessor()::escapeValue), null)
              .stream()
              .map(r -> toDb2IndexColumn(r, quoter))
              .collect(Collectors.groupingBy(Db2IndexColumnInfo::getIndexName));
        })
        .onFailure(e -> log.error(e.getMessage(), e));
  }

  /**
   * The TEXT value is trimmed if present and left null otherwise. Uniqueness is true only when the
   * trimmed UNIQUERULE equals "U" ignoring case, so " u" gives true while "P" or "D" gives false.
   * The index type and order code are normalized by ValueUtils before they are looked up.
   */
  private static Db2IndexColumnInfo toDb2IndexColumn(ProviderResultSet.ProviderResultRow row, SqlQuoter quoter) {
    String expression = row.getByName(EXPRESSION);
    int position = row.getByName(POSITION);
    String uniqueType = row.getByName(UNIQUE_TYPE);
    String indexType = row.getByName(INDEX_TYPE);
    String order = row.getByName(ORDER);

    return new Db2IndexColumnInfo(
        DbObjectNameUtil.readDbObjectName(row.getByName(INDEX_NAME), quoter),
        DbObjectNameUtil.readDbObjectName(row.getByName(TABLE_NAME), quoter),
        DbObjectNameUtil.readDbObjectName(row.getByName(NAME), quoter),
        expression != null ? expression.trim() : null,
        position,
        "U".equalsIgnoreCase(uniqueType.trim()),
        Db2IndexType.getExistingValue(ValueUtils.normalizeValue(indexType)),
        DB2_ORDER_TYPE.get(ValueUtils.normalizeValue(order)));
  }
}
