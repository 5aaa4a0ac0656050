/*
 * Reads PostgreSQL index metadata for one schema or one table from the system catalogs and turns
 * it into index infos with per-column items. Both public SQL builders share getIndexQuery and
 * differ only in an optional table filter. The read methods run that SQL through a DataProvider
 * and pass the rows to getIndexInfos. The query returns one row per index column, and
 * getIndexInfos folds adjacent rows of one index into a single info built by toIndexInfo, whose
 * column list toIndexColumnInfo fills. Optional columns are queried and read only when the
 * matching metadata feature is supported.
 */
package com.quabevel.pro.postgres.base.old.model.info.reader.index;

import com.quabevel.amp.platformplugin.model.entities.api.baseentities.EntityWithColumns;
import com.quabevel.amp.platformplugin.model.info.base.EntityWithIdHeader;
import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.platform.commonapi.abort.AbortedSource;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectNameUtil;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.metadatareader.ScriptBuilder;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.model.OrderType;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderResultSet;
import com.quabevel.pro.postgres.base.old.model.entity.index.PostgresIndexType;
import com.quabevel.pro.postgres.base.old.model.entity.index.PostgresIndexTypeId;
import com.quabevel.pro.platform.postgres.base.core.model.server.feature.PostgresPlatformMetadataFeature;
import com.quabevel.pro.postgres.base.old.model.info.index.PostgresPlatformIndexInfo;
import com.quabevel.pro.postgres.base.old.model.info.index.PostgresPlatformIndexItemInfo;
import com.quabevel.pro.postgres.base.old.model.info.index.PostgresPlatformIndexProperties;
import com.quabevel.pro.postgres.base.old.model.info.reader.PostgresPlatformReaderUtil;
import com.quabevel.pro.postgres.base.old.model.info.reader.RowAndSupportedFeatures;
import com.quabevel.pro.postgres.base.old.model.info.reader.constraint.PostgresPlatformIndexDefinitionParser;
import com.quabevel.pro.postgres.base.old.sqlscript.PostgresPlatformScriptBuilder;

import io.vavr.control.Try;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;
import java.util.function.UnaryOperator;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Holds no state apart from the logger; the query and mapping helpers are static, and both read
 * methods log failures before returning them in a Try.
 */
@SuppressWarnings("unused")
public final class PostgresPlatformIndexReader {

  private static final Logger log = LoggerFactory.getLogger(PostgresPlatformIndexReader.class);

  /**
   * Appended to the inner WHERE clause after the schema condition; %s receives the table name
   * already passed through escapeValue, and the quotes make it a string literal.
   */
  private static final String TABLE_FILTER_TEMPLATE = "        AND t.relname = '%s'";
  /**
   * Bits of pg_index.indoption for one index column: 0x0001 marks descending order and 0x0002
   * marks nulls first, so 3 means DESC NULLS FIRST and 2 means ascending with nulls first.
   */
  private static final int OPTION_DESC = 0x0001;
  private static final int OPTION_NULLS_FIRST = 0x0002;

  /**
   * Adds an equality filter on the table's unquoted name, so only that table's indexes are
   * returned.
   */
  public static String getReadTableIndexesSql(DbObjectName schema,
                                              DbObjectName table,
                                              UnaryOperator<String> escapeValue,
                                              Set<PostgresPlatformMetadataFeature> supportedFeatures) {
    return getIndexQuery(schema, escapeValue, supportedFeatures,
                         sb -> sb.nwLnFm(
                             TABLE_FILTER_TEMPLATE,
                             escapeValue.apply(table.getUnquotedName())));
  }

  /**
   * Passes no extra filter, so every index on tables in the schema is returned.
   */
  public static String getReadSchemaIndexesSql(DbObjectName schema,
                                               UnaryOperator<String> escapeValue,
                                               Set<PostgresPlatformMetadataFeature> supportedFeatures) {
    return getIndexQuery(schema, escapeValue, supportedFeatures, null);
  }

  /**
   * Groups the schema's index infos by getTableName; no rows gives an empty map, and any exception
   * from building, running or mapping the query ends in a failed Try.
   */
  public Try<Map<String, List<PostgresPlatformIndexInfo>>> readIndexesForSchema(
      DbObjectName schema,
      DataProvider provider,
      SqlQuoter quoter,
      Set<PostgresPlatformMetadataFeature> supportedFeatures,
      AbortedSource abortedSource) {
    return Try
        .of(() -> {
          final String query = getReadSchemaIndexesSql(schema, provider.getSqlProcessor()::escapeValue,
                                                       supportedFeatures);
          return getIndexInfos(provider, quoter, query, supportedFeatures, abortedSource)
              .stream()
              .collect(Collectors.groupingBy(PostgresPlatformIndexInfo::getTableName));
        })
        .onFailure(e -> log.error(e.getMessage(), e));
  }

  /**
   * Returns an empty list without querying when the entity does not support index children;
   * otherwise filters by the parent schema and the entity's name, with no abort source.
   */
  public Try<List<PostgresPlatformIndexInfo>> readIndexesForTable(
      EntityWithColumns entity,
      DataProvider provider,
      SqlQuoter quoter,
      Set<PostgresPlatformMetadataFeature> supportedFeatures) {
    return Try

        .of(() -> {
          if (!entity.getChildren().supports(EntityCategory.INDEXES)) {
            return List.<PostgresPlatformIndexInfo>of();
          }
          final String query = getReadTableIndexesSql(entity.getParent().getDbObjectName(), entity.getDbObjectName(),
                                                       provider.getSqlProcessor()::escapeValue, supportedFeatures);
          return getIndexInfos(provider, quoter, query, supportedFeatures, null);
        })
        .onFailure(e -> log.error(e.getMessage(), e));
  }

  /**
   * Walks the rows once and starts a new info whenever the index id differs, ignoring case, from
   * the current one. Rows with ids 101, 101, 202 give two infos, the first with two column items
   * and the second with one; no rows gives an empty list.
   */
  private static List<PostgresPlatformIndexInfo> getIndexInfos(
      DataProvider provider,
      SqlQuoter quoter,
      String query,
      Set<PostgresPlatformMetadataFeature> supportedFeatures,
      AbortedSource abortedSource) {
    final Collection<ProviderResultSet.ProviderResultRow> data = provider
        .getSingleResultRows(query, abortedSource);

    final List<PostgresPlatformIndexInfo> result = new ArrayList<>();
    PostgresPlatformIndexInfo current = null;
    // Rows come ordered by index id, one row per index column; consecutive rows of the same index add columns
    for (ProviderResultSet.ProviderResultRow row : data) {
      final String indexId = row.getByName("index_id").toString();
      final RowAndSupportedFeatures context = new RowAndSupportedFeatures(row, supportedFeatures);

      final PostgresPlatformIndexItemInfo columnInfo;
      if (current != null && current.getId().equalsIgnoreCase(indexId)) {
        columnInfo = toIndexColumnInfo(context);
      } else {
        current = toIndexInfo(row, quoter, indexId, supportedFeatures);
        result.add(current);
        columnInfo = toIndexColumnInfo(context);
      }
      current.getIndexColumnInfos().add(columnInfo);
    }
    return result;
  }

  /**
   * Reads the index-level fields from the first row of each index, since getIndexInfos calls it
   * only when the id changes. The type combines the clustered, unique, partial and primary flags,
   * where partial means a non-blank predicate. index_ddl feeds both the stored definition and the
   * storage parameter parser.
   */
  private static PostgresPlatformIndexInfo toIndexInfo(ProviderResultSet.ProviderResultRow row, SqlQuoter quoter, String id,
                                                       Set<PostgresPlatformMetadataFeature> supportedFeatures) {
    final String unquotedName = (String) row.getByName("index_name");
    final String tableName = (String) row.getByName("table_name");
    final int columnCount = (int) row.getByName("col_count");
    // The tablespace column is read only with INDEX_TABLESPACE support, because the query omits it
    // otherwise; without that support, null goes to readDbObjectName.
    return new PostgresPlatformIndexInfo(
        new EntityWithIdHeader(
            id,
            quoter.quoteIdentifier(unquotedName),
            unquotedName,
            (String) row.getByName("description")),
        PostgresIndexType.getType(new PostgresIndexTypeId(
            (Boolean) row.getByName("is_clustered"),
            (Boolean) row.getByName("is_unique"),
            !CommonStringUtils.isBlank((String) row.getByName("index_predicate")),
            (Boolean) row.getByName("is_primary"))),
        quoter.quoteIdentifier(tableName),
        columnCount,
        new PostgresPlatformIndexProperties(
            (String) row.getByName("access_method"),
            (String) row.getByName("index_predicate"),
            (Boolean) PostgresPlatformReaderUtil.readIfSupported(
                row,
                "is_valid",
                PostgresPlatformMetadataFeature.INDEX_IS_INVALID,
                supportedFeatures),
            (String) row.getByName("index_ddl"),
            DbObjectNameUtil.readDbObjectName(
                supportedFeatures.contains(PostgresPlatformMetadataFeature.INDEX_TABLESPACE)
                    ? quoter.quoteIdentifier((String) row.getByName("tablespace"))
                    : null,
                quoter),
            PostgresPlatformIndexDefinitionParser.parseStorageParameters(
                (String) row.getByName("index_ddl"))));
  }

  /**
   * col_no comes from pg_index.indkey, where 0 marks an expression column. For that case the
   * trimmed col_expression is kept, and a plain column gets a null expression.
   */
  private static PostgresPlatformIndexItemInfo toIndexColumnInfo(RowAndSupportedFeatures context) {
    int columnInTablePosition = (int) context.row().getByName("col_no");
    String expression = columnInTablePosition <= 0
        ? CommonStringUtils.trimIfNotNull((String) context.row().getByName("col_expression"))
        : null;
    // A null options value, including when the feature is unsupported, yields ascending order with
    // nulls not first.
    Integer options = (Integer) PostgresPlatformReaderUtil.readIfSupported(
        "col_option",
        PostgresPlatformMetadataFeature.INDEX_COLUMN_OPTION,
        context);
    // The last argument is true only for a plain table column whose option came back null even
    // though col_option was queried.
    return new PostgresPlatformIndexItemInfo(
        columnInTablePosition,
        expression,
        (Integer) context.row().getByName("index_pos"),
        isSet(OPTION_DESC, options) ? OrderType.DESC : OrderType.ASC,
        isSet(OPTION_NULLS_FIRST, options),
        columnInTablePosition > 0 && (options == null) && context.supportedFeatures()
            .contains(PostgresPlatformMetadataFeature.INDEX_COLUMN_OPTION));
  }

  /**
   * Treats a null options value as having no bits set; for options 1, OPTION_DESC is set and
   * OPTION_NULLS_FIRST is not.
   */
  private static boolean isSet(int value, Integer options) {
    return options != null && (options & value) != 0;
  }

  /**
   * The inner query yields one row per index column: generate_series over 0 to relnatts - 1
   * repeats each index row once per column. index_col_no then indexes the zero-based indkey and
   * indoption arrays, while index_pos adds one to give the column number pg_get_indexdef expects.
   * Each feature-dependent line carries the same flag at both levels, so the outer select names
   * only columns the inner one produces.
   */
  private static String getIndexQuery(
      DbObjectName schema,
      UnaryOperator<String> escapeValue,
      Set<PostgresPlatformMetadataFeature> supportedFeatures,
      Consumer<ScriptBuilder> extraWhereSupplier) {
    // Guards the tablespace columns and two joins. The pg_indexes join uses indn.nspname, so it
    // must follow the pg_namespace join.
    final boolean tableSpaceSupported = supportedFeatures.contains(PostgresPlatformMetadataFeature.INDEX_TABLESPACE);
    // The pg_class row named pg_class supplies the class id for relation comments, so the LEFT
    // JOIN keeps indexes without a comment, leaving description null. getIndexInfos groups only
    // adjacent rows, and the inner ORDER BY on i.indexrelid is what puts each index's column rows
    // together.
    return new PostgresPlatformScriptBuilder(escapeValue)
        .append("SELECT").nwLine("    index_id")
        .nwLine("    , table_name")
        .nwLine("    , index_name")
        .nwLine("    , access_method")
        .nwLine("    , index_predicate")
        .nwLine("    , is_primary")
        .nwLine("    , is_unique")
        .nwLine("    , is_clustered")
        .nwLine("    , is_valid", supportedFeatures.contains(PostgresPlatformMetadataFeature.INDEX_IS_INVALID))
        .nwLine("    , col_count")
        .nwLine("    , index_col_no + 1 AS index_pos")
        .nwLine("    , col_nums[index_col_no] AS col_no")
        .nwLine("    , pg_catalog.pg_get_indexdef(index_id, index_col_no + 1, true) AS col_expression")
        .nwLine("    , col_options[index_col_no] AS col_option",
                supportedFeatures.contains(PostgresPlatformMetadataFeature.INDEX_COLUMN_OPTION))
        .nwLine("    , pg_catalog.pg_get_indexdef(index_id) AS index_ddl")
        .nwLine("    , tablespace", tableSpaceSupported)
        .nwLine("    , description")
        .nwLine("FROM (")
        .nwLine("    SELECT")
        .nwLine("        i.indexrelid AS index_id")
        .nwLine("        , i.indrelid AS table_id")
        .nwLine("        , s.nspname AS schema_name")
        .nwLine("        , t.relname AS table_name")
        .nwLine("        , indc.relname AS index_name")
        .nwLine("        , am.amname AS access_method")
        .nwLine("        , pg_catalog.pg_get_expr(i.indpred, i.indrelid) AS index_predicate")
        .nwLine("        , i.indisprimary AS is_primary")
        .nwLine("        , i.indisunique AS is_unique")
        .nwLine("        , i.indisclustered AS is_clustered")
        .nwLine("        , i.indisvalid AS is_valid", supportedFeatures.contains(PostgresPlatformMetadataFeature.INDEX_IS_INVALID))
        .nwLine("        , indc.relnatts AS col_count")
        .nwLine("        , i.indkey AS col_nums")
        .nwLine("        , i.indoption AS col_options", supportedFeatures.contains(PostgresPlatformMetadataFeature.INDEX_COLUMN_OPTION))
        .nwLine("        , pg_catalog.generate_series(0, indc.relnatts - 1) AS index_col_no")
        .nwLine("        , inds.tablespace", tableSpaceSupported)
        .nwLine("        , dsc.description")
        .nwLine("    FROM")
        .nwLine("        pg_catalog.pg_index i")
        .nwLine("        JOIN pg_catalog.pg_class cls_dsc")
        .nwLine("            ON cls_dsc.relname = 'pg_class'")
        .nwLine("        JOIN pg_catalog.pg_class indc")
        .nwLine("            ON indc.oid = i.indexrelid")
        .nwLine("        JOIN pg_catalog.pg_namespace indn\n            ON indn.oid = indc.relnamespace",
                tableSpaceSupported)
        .nwLine("        JOIN pg_catalog.pg_class t")
        .nwLine("            ON t.oid = i.indrelid")
        .nwLine("        JOIN pg_catalog.pg_namespace s")
        .nwLine("            ON s.oid = t.relnamespace ")
        .nwLine("        JOIN pg_catalog.pg_am am")
        .nwLine("            ON am.oid = indc.relam")
        .nwLine("        JOIN pg_catalog.pg_indexes inds\n            ON inds.schemaname = indn.nspname\n               AND inds.tablename = t.relname\n               AND inds.indexname = indc.relname",
                tableSpaceSupported)
        .nwLine("        LEFT JOIN pg_description dsc")
        .nwLine("            ON dsc.objoid = i.indexrelid")
        .nwLine("            AND dsc.classoid = cls_dsc.oid")
        .nwLine("    WHERE")
        .nwLnFm("        s.nspname = ")
          .literal(schema)
        .accept(extraWhereSupplier)
        .nwLine("    ORDER BY")
        .nwLine("        i.indexrelid")
        .nwLine(") q")
        .toString();
  }
}
