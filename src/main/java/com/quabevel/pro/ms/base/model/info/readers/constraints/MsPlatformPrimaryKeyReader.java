/*
 * Reads primary key metadata from the sys catalog views key_constraints, indexes and
 * index_columns. It reads either a whole schema in one query, keyed by table or constraint id, or
 * a single table. Each query is built with MsPlatformScriptBuilder from a shared base plus an
 * appender that adds conditions and ordering. Each result row is then mapped to key info or key
 * column info. Subclasses can widen the key query through two hooks that add a bucket count column
 * and its join.
 */
package com.quabevel.pro.ms.base.model.info.readers.constraints;

import com.quabevel.amp.platformplugin.model.info.base.EntityWithIdHeader;
import com.quabevel.pro.ms.base.enums.MsPlatformIndexType;
import com.quabevel.pro.ms.base.model.entities.api.MsPlatformEntityWithColumns;
import com.quabevel.pro.ms.base.model.entities.costraints.MsPlatformPrimaryKeyOptions;
import com.quabevel.pro.ms.base.model.info.constraints.MsPlatformConstraintColumnInfo;
import com.quabevel.pro.ms.base.model.info.constraints.MsPlatformKeyInfo;
import com.quabevel.pro.ms.base.model.info.constraints.MsPlatformPrimaryKeyInfo;
import com.quabevel.pro.ms.base.sqlscript.MsPlatformScriptBuilder;
import com.quabevel.pro.platform.commonapi.abort.AbortedSource;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.metadatareader.ScriptBuilder;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderResultSet;

import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.UnaryOperator;
import java.util.stream.Collectors;

/**
 * MS Platform Primary Key reader.
 */
public class MsPlatformPrimaryKeyReader {

  /**
   * Gives one entry per primary key in the schema, keyed by its parent table id. toMap throws
   * IllegalStateException if two rows share a table id.
   */
  public Map<String, MsPlatformPrimaryKeyInfo> readPrimaryKeysByTableId(String schemaId, DataProvider dbProvider,
      SqlQuoter quoter, AbortedSource abortedSource) {
    return dbProvider.getSingleResultRows(getSchemaPkQuery(schemaId, dbProvider.getSqlProcessor()::escapeValue),
            abortedSource).stream()
        .map(x -> toPrimaryKey(x, quoter)).collect(Collectors.toMap(MsPlatformKeyInfo::getTableId, pk -> pk));
  }

  public Map<String, List<MsPlatformConstraintColumnInfo>> readPrimaryKeyColumnsByPkId(String schemaId,
      DataProvider dbProvider, AbortedSource abortedSource) {
    // Rows are grouped by pk_id, so each list holds the columns of one key.
    Map<String, List<MsPlatformConstraintColumnInfo>> result =
        dbProvider.getSingleResultRows(getSchemaPkColumnsQuery(schemaId, dbProvider.getSqlProcessor()::escapeValue),
                abortedSource).stream()
            .map(MsPlatformPrimaryKeyReader::toPrimaryKeyColumn)
            .collect(Collectors.groupingBy(MsPlatformConstraintColumnInfo::getConstraintId));
    // Sorts each list by key ordinal so it follows key column order whatever the row order. For a
    // key on (b, a), b has position_in_constraint 1 and comes first even if its column_id is
    // larger.
    result.values().forEach(c -> c.sort(Comparator.comparing(
        MsPlatformConstraintColumnInfo::getPositionInConstraint)));
    return result;
  }

  public MsPlatformPrimaryKeyInfo readPrimaryKey(MsPlatformEntityWithColumns entity, DataProvider dbProvider,
      SqlQuoter quoter, AbortedSource abortedSource) {
    // Tables whose children don't support PRIMARY_KEYS skip the query and get null.
    if (!entity.getChildren().supports(EntityCategory.PRIMARY_KEYS)) {
      return null;
    }
    // Only a single row is taken; when there is no row the result is null.
    return dbProvider.getSingleRow(getTablePkQuery(entity.getId(), dbProvider.getSqlProcessor()::escapeValue),
            abortedSource)
        .map(x -> toPrimaryKey(x, quoter))
        .orElse(null);
  }

  public List<MsPlatformConstraintColumnInfo> readTablePrimaryKeyColumns(MsPlatformEntityWithColumns entity,
      DataProvider dbProvider, AbortedSource abortedSource) {
    // Returns an empty list, not null, when primary keys aren't supported. Otherwise the rows keep
    // the query's key_ordinal order, and toList gives an unmodifiable list.
    if (!entity.getChildren().supports(EntityCategory.PRIMARY_KEYS)) {
      return List.of();
    }
    return dbProvider.getSingleResultRows(getTablePkColumnsQuery(entity.getId(),
            dbProvider.getSqlProcessor()::escapeValue), abortedSource).stream()
        .map(MsPlatformPrimaryKeyReader::toPrimaryKeyColumn)
        .toList();
  }

  private static MsPlatformPrimaryKeyInfo toPrimaryKey(ProviderResultSet.ProviderResultRow row, SqlQuoter quoter) {
    // The raw name is kept next to its quoted form. object_id becomes the key id and
    // parent_object_id the owning table id.
    var unquotedName = row.<String>getByName("name");
    return new MsPlatformPrimaryKeyInfo(
        new EntityWithIdHeader(row.getByName("object_id").toString(),
            new DbObjectName(
                quoter.quoteIdentifier(unquotedName),
                unquotedName)),
        toKeyOptions(row),
        row.getByName("parent_object_id").toString());
  }

  /**
   * total_bucket_count is read only when the query includes that column, for example through a
   * subclass hook; otherwise it is null.
   */
  private static MsPlatformPrimaryKeyOptions toKeyOptions(ProviderResultSet.ProviderResultRow row) {
    return new MsPlatformPrimaryKeyOptions(
        MsPlatformIndexType.getExistingValue(row.<Short>getByName("idx_type")),
        row.readIfColumnPresentOrElse("total_bucket_count", null),
        isEnforced(row),
        row.<Boolean>getByName("is_system_named"));
  }

  /**
   * A missing is_enforced column counts as enforced. An Integer means enforced when it is above
   * zero (1 gives true, 0 gives false). Any other value is cast to boolean, so a null or
   * non-Boolean value throws.
   */
  static boolean isEnforced(ProviderResultSet.ProviderResultRow row) {
    if (!row.hasColumn("is_enforced")) {
      return true;
    }
    Object value = row.getByName("is_enforced");
    if (value instanceof Integer i) {
      return i > 0;
    }
    return (boolean) value;
  }

  /**
   * Maps the pk_id, position_in_constraint and position_in_table aliases built by
   * getPkColumnsQuery.
   */
  private static MsPlatformConstraintColumnInfo toPrimaryKeyColumn(ProviderResultSet.ProviderResultRow row) {
    return new MsPlatformConstraintColumnInfo(
        row.getByName("pk_id").toString(),
        row.<Short>getByName("position_in_constraint"),
        row.<Integer>getByName("position_in_table"));
  }

  /**
   * Adds the schema condition and orders rows by key object_id.
   */
  private String getSchemaPkQuery(String schemaId, UnaryOperator<String> escapeValue) {
    return getPkQuery(escapeValue,
        sb -> sb.nwLine("    AND pk.schema_id = ")
            .append(schemaId)

            .nwLine("ORDER BY")
            .nwLine("    pk.object_id")
    );
  }

  /**
   * Adds only the table condition with no ORDER BY; readPrimaryKey takes a single row from this
   * query.
   */
  private String getTablePkQuery(String tableId, UnaryOperator<String> escapeValue) {
    return getPkQuery(escapeValue,
        sb -> sb.nwLine("    AND pk.parent_object_id = ")
            .append(tableId)
    );
  }

  /**
   * Selects every key_constraints column plus the type of the table's primary-key index. The
   * appender runs after pk.type = 'PK', so its text must begin with AND. The hooks add the bucket
   * count field before FROM and its join after the index join.
   */
  protected String getPkQuery(UnaryOperator<String> escapeValue,
      Consumer<ScriptBuilder> queryAppender) {
    ScriptBuilder sb = new MsPlatformScriptBuilder(escapeValue);
    return sb.append("SELECT").nwLine("    pk.*")
        .nwLine("    , i.type idx_type")
        .accept(this::appendTotalBucketCountField)
        .nwLine("FROM")
        .nwLine("    sys.key_constraints pk")
        .nwLine("    INNER JOIN sys.indexes i")
        .nwLine("        ON pk.parent_object_id = i.object_id")
        .nwLine("        AND i.is_primary_key = 1")
        .accept(this::appendTotalBucketCountJoin)
        .nwLine("WHERE")
        .nwLine("    pk.type = 'PK'")
        .accept(queryAppender)
        .toString();
  }

  /**
   * An override must produce valid SQL at its spot. The field follows the idx_type line, so it
   * must start with a comma, and the join follows the i.is_primary_key line.
   */
  protected void appendTotalBucketCountField(ScriptBuilder scriptBuilder) {
    // default implementation empty
  }

  protected void appendTotalBucketCountJoin(ScriptBuilder scriptBuilder) {
    // default implementation empty
  }

  /**
   * Orders by key and then by key ordinal, so each key's columns come out together and in key
   * order.
   */
  private static String getSchemaPkColumnsQuery(String schemaId, UnaryOperator<String> escapeValue) {
    return getPkColumnsQuery(escapeValue,
        sb -> sb.nwLine("    AND pk.schema_id = ")
            .append(schemaId)

            .nwLine("ORDER BY")
            .nwLine("    pk.object_id")
            .nwLine("    , c.key_ordinal")
    );
  }

  /**
   * Orders by key_ordinal, giving the table's key columns in key order, which
   * readTablePrimaryKeyColumns keeps as is.
   */
  private static String getTablePkColumnsQuery(String tableId, UnaryOperator<String> escapeValue) {
    return getPkColumnsQuery(escapeValue,
        sb -> sb.nwLine("    AND pk.parent_object_id = ")
            .append(tableId)
            .nwLine("ORDER BY")
            .nwLine("    c.key_ordinal")
    );
  }

  /**
   * Joins the primary-key index to its index columns. key_ordinal gives the position in the key
   * and column_id the position in the table.
   */
  private static String getPkColumnsQuery(UnaryOperator<String> escapeValue, Consumer<ScriptBuilder> whereExtender) {
    ScriptBuilder sb = new MsPlatformScriptBuilder(escapeValue);
    return sb.append("SELECT")
        .nwLine("    pk.object_id pk_id")
        .nwLine("    , c.key_ordinal position_in_constraint")
        .nwLine("    , c.column_id position_in_table")
        .nwLine("FROM")
        .nwLine("    sys.key_constraints pk")
        .nwLine("    INNER JOIN sys.indexes i")
        .nwLine("        ON pk.parent_object_id = i.object_id")
        .nwLine("        AND i.is_primary_key = 1")
        .nwLine("    INNER JOIN sys.index_columns c")
        .nwLine("        ON i.object_id = c.object_id")
        .nwLine("        AND i.index_id = c.index_id")
        .nwLine("WHERE")
        .nwLine("    pk.type = 'PK'")
        .accept(whereExtender)
        .toString();
  }
}
