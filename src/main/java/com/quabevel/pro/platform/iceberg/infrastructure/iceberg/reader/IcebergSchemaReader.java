/*
 * Reads schema metadata through the context's data provider. One path lists every schema of a
 * database with SHOW SCHEMAS IN DATABASE, and the other finds one schema with SHOW SCHEMAS LIKE
 * ... IN DATABASE. Each row becomes a schema model whose FQN joins the caller's database name with
 * the row's name, read through the quoter.
 */
package com.quabevel.pro.platform.iceberg.infrastructure.iceberg.reader;

import com.quabevel.pro.platform.api.infrastructure.MetadataReaderContext;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectNameUtil;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderResultSet;
import com.quabevel.pro.platform.iceberg.core.model.IcebergSchema;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class IcebergSchemaReader {

  private static final Logger log =
      LoggerFactory.getLogger(IcebergSchemaReader.class);

  private static final String SELECT = "SHOW SCHEMAS";
  /**
   * Both clause text blocks begin with an empty line, so each clause starts on a new line after
   * SHOW SCHEMAS.
   */
  private static final String WHERE_SCHEMAS = """

      IN DATABASE %s""";
  /**
   * The placeholder order is the schema pattern first and the database second, which readSchema
   * must follow when formatting.
   */
  private static final String WHERE_SCHEMA = """

      LIKE '%s' IN DATABASE %s""";

  private static final String QUERY_SCHEMAS = SELECT + WHERE_SCHEMAS;
  private static final String QUERY_SCHEMA = SELECT + WHERE_SCHEMA;

  private IcebergSchemaReader() {
  }

  public static List<IcebergSchema> readSchemas(
      final DbObjectName databaseName,
      final MetadataReaderContext context) {
    final DataProvider provider = context.getProvider();
    final SqlQuoter quoter =
        provider.getOrCreateAndCacheSqlQuoter();
    // The database name's getName() is placed as is after IN DATABASE, outside any quotes, unlike
    // the LIKE value in readSchema.
    final String sql = QUERY_SCHEMAS.formatted(databaseName.getName());
    return provider
        .getSingleResultRows(sql, context.getAbortedSource())
        .stream()
        .map(row -> IcebergSchemaReader.toSchema(row, databaseName, quoter))
        .toList();
  }

  public static IcebergSchema readSchema(
      final DbObjectFqn schemaFqn,
      final MetadataReaderContext context) {
    final DataProvider provider = context.getProvider();
    final SqlQuoter quoter =
        provider.getOrCreateAndCacheSqlQuoter();
    // Escaped because the schema name is placed inside the single-quoted LIKE pattern.
    final String schemaName = provider.getSqlProcessor().escapeValue(
        schemaFqn.getUnquotedNameOrThrow());
    final String sql = QUERY_SCHEMA.formatted(
        schemaName,
        schemaFqn.getNameOrThrow(EntityCategory.DATABASES));
    // The database part of each resulting FQN comes from schemaFqn, not from the rows. Rows whose
    // unquoted name differs from the requested one, such as LIKE wildcard matches, are dropped,
    // and the method returns null if none remain.
    return provider
        .getSingleResultRows(sql, context.getAbortedSource())
        .stream()
        .map(
            row -> IcebergSchemaReader.toSchema(
                row,
                schemaFqn.getObjectNameOrThrow(EntityCategory.DATABASES),
                quoter))
        .filter(
            schema -> schema
                .getFqn()
                .getUnquotedNameOrThrow()
                .equals(schemaFqn.getUnquotedNameOrThrow()))
        .findFirst()
        .orElse(null);
  }

  /**
   * Only the "name" and "comment" fields are read; the database name is supplied by the caller,
   * not taken from the row.
   */
  private static IcebergSchema toSchema(
      final ProviderResultSet.ProviderResultRow row,
      final DbObjectName databaseName,
      final SqlQuoter quoter) {
    final String unquotedName = row.getByName("name");
    final String description = row.getByName("comment");
    return new IcebergSchema(
        IcebergSchema.fqn(
            databaseName,
            DbObjectNameUtil.readDbObjectName(unquotedName, quoter)),
        description);
  }

}
