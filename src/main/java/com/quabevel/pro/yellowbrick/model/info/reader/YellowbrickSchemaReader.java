/*
 * Lists the schemas of the connected Yellowbrick database, or looks one up by name, from the
 * Postgres catalogue tables. Both queries share a header that selects each namespace's name and
 * optional description. The list adds a filter for temporary schemas and the lookup adds a name
 * equality. Each row becomes schema info whose header holds the quoted name, the unquoted name and
 * the description.
 */
package com.quabevel.pro.yellowbrick.model.info.reader;

import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.identifier.EntityByNameComparator;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderResultSet;
import com.quabevel.pro.yellowbrick.model.info.YellowbrickSchemaInfo;

import io.vavr.control.Try;

import java.util.List;
import java.util.function.UnaryOperator;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This static utility class encapsulates the ability to read Yellowbrick schema metadata.
 */
public final class YellowbrickSchemaReader {

  private static final Logger log = LoggerFactory.getLogger(YellowbrickSchemaReader.class);

  /**
   * Re-sorts the schema list by entity name after collection.
   */
  private static final EntityByNameComparator<YellowbrickSchemaInfo> ENTITY_BY_NAME_COMPARATOR =
      new EntityByNameComparator<>();

  /**
   * The inner join picks the pg_class row for pg_namespace, so only descriptions attached to
   * namespaces match. The left join keeps schemas that have no description, with a null
   * description. The text ends at WHERE with no newline, so each query appends a newline and its
   * own condition.
   */
  private static final String QUERY_HEADER = """
        SELECT
            n.nspname schema_name
            , dsc.description
        FROM
            pg_catalog.pg_namespace n
            INNER JOIN pg_catalog.pg_class cls_dsc
                ON cls_dsc.relname = 'pg_namespace'
            LEFT JOIN pg_catalog.pg_description dsc
                ON dsc.objoid = n.oid
                AND dsc.classoid = cls_dsc.oid
        WHERE""";

  /**
   * Drops the per-session temporary schemas matched by the two patterns.
   */
  private static final String QUERY_SCHEMAS = QUERY_HEADER + "\n" + """
        n.nspname NOT LIKE 'pg_temp_%'
        AND n.nspname NOT LIKE 'pg_toast_temp_%'
    ORDER BY
        nspname""";

  /**
   * getSchemaSql fills %s with the escaped unquoted name; for example, sales gives n.nspname =
   * 'sales'.
   */
  private static final String QUERY_SCHEMA = QUERY_HEADER + "\n    n.nspname = '%s'";

  private YellowbrickSchemaReader() {
  }

  public static String getSchemaListSql() {
    return QUERY_SCHEMAS;
  }

  public static String getSchemaSql(final DbObjectName schemaName, UnaryOperator<String> escapeValue) {
    // The name is escaped before formatting because it lands inside a quoted SQL literal.
    return QUERY_SCHEMA.formatted(escapeValue.apply(schemaName.getUnquotedName()));
  }

  public static Try<List<YellowbrickSchemaInfo>> readSchemas(final DataProvider provider, final SqlQuoter quoter) {
    // A failure is logged and returned as a failed Try instead of being thrown.
    return Try.of(() -> readSchemasWithExceptions(provider, quoter))
        .onFailure(e -> log.error(e.getMessage(), e));
  }

  public static List<YellowbrickSchemaInfo> readSchemasWithExceptions(final DataProvider provider,
      final SqlQuoter quoter) {
    // The SQL already orders by nspname, and the collected list is then sorted in place with the
    // entity comparator.
    return provider.getSingleResultRows(getSchemaListSql(), null)
        .stream()
        .map(row -> toSchemaInfo(quoter, row))
        .collect(Collectors.collectingAndThen(Collectors.toList(), l -> {
          l.sort(ENTITY_BY_NAME_COMPARATOR);
          return l;
        }));
  }

  public static YellowbrickSchemaInfo readSchema(final DbObjectName schemaName, final DataProvider provider,
      final SqlQuoter quoter) {
    // Returns null when no row matches the name.
    return provider.getSingleRow(getSchemaSql(schemaName, provider.getSqlProcessor()::escapeValue), null)
        .map(row -> toSchemaInfo(quoter, row))
        .orElse(null);
  }

  private static YellowbrickSchemaInfo toSchemaInfo(final SqlQuoter quoter, final ProviderResultSet.ProviderResultRow row) {
    final String unquotedSchema = (String) row.getByName("schema_name");
    final String description = (String) row.getByName("description");

    // The header holds the identifier as quoted by the quoter, then the raw name, then the
    // description, which may be null.
    return new YellowbrickSchemaInfo(new EntityHeader(quoter.quoteIdentifier(unquotedSchema),
        unquotedSchema, description));
  }

}
